package zallavo.IDTE.studi2014.libreria.io;

import java.io.File;

/**
 * Percorsi usati dall'applicazione.
 * <p>
 * Le costanti GERICO_DATI, GERICO_IMMAGINI e quelle che ne derivano sono percorsi del classpath
 * (separatore "/"), letti con LettoreRisorse. Quelle dei file territoriali sono nomi simbolici che
 * CorrispondenzaRisorseStudio traduce nel file dello studio.
 * <p>
 * I file scritti durante l'esecuzione (trace, stampe, posizioni salvate, recovery) stanno su disco
 * sotto la cartella di lavoro: la proprieta' di sistema "studi2014.cartella" se impostata
 * (java -Dstudi2014.cartella=...), altrimenti "studi2014" nella home dell'utente. Le cartelle sono
 * create al primo uso della classe se mancano.
 */
public final class SystemPath {

	/**
	 * Holds only constants and is not instantiable.
	 */
	private SystemPath() {
	}

	/** Separatore dei percorsi nel classpath */
	public static final String FILE_SEPARATOR_JAR = "/";

	/** Separatore dei percorsi su disco */
	public static final String FILE_SEPARATOR = File.separator;

	/** Radice del classpath dei dati */
	public static final String GERICO_DATI = "/zallavo/IDTE/studi2014/risorse/dati/";

	/** Radice del classpath delle immagini */
	public static final String GERICO_IMMAGINI = "/zallavo/IDTE/studi2014/risorse/immagini/";

	/** Icona di attenzione dell'esito */
	public static final String ICONA_ATTENZ = GERICO_IMMAGINI + "attenz.gif";

	/** Estensione dei file di territorialita' */
	public static final String FILE_EXT = ".txt";

	/** Tabelle dei codici attivita' (righe separate da "*") */
	public static final String FILE_GRC = GERICO_DATI + "grcfile.txt";
	/**
	 * Classpath paths. GERICO_DATI already ends with "/", so no separator is added.
	 */
	public static final String GRCNOFILE_FILE = GERICO_DATI + "grcnofile.txt";
	public static final String GRCFILESALVAANNO_FILE = GERICO_DATI + "grcfilesalvaanno.txt";

	/** Campi da ricalcolare per gli indicatori di normalita' */
	public static final String FILE_RICALCOLO_XML = GERICO_DATI + "ricalcolo.xml";

	/** Tabelle territoriali comuni a tutti gli studi */
	public static final String FILE_CODICE_CATASTALE_PROVINCIA_REGIONE = GERICO_DATI + "territorialita/comprovreg.txt";
	/**
	 * Full classpath paths shared by all studies, not translated per study.
	 */
	public static final String FILE_PROVINCIA_CODICE_SIGLA = GERICO_DATI + "territorialita/provsigla.txt";

	/** Territorialita' (nomi simbolici) */
	public static final String FILE_GENTR = "gentr.txt";
	/**
	 * Not paths. CorrispondenzaRisorseStudio maps each to the study's file, or returns this name
	 * itself when the study's table has no line for it.
	 */
	public static final String FILE_COMTR = "comtr.txt";
	public static final String FILE_SGPROVTR = "sgprovtr.txt";
	public static final String FILE_SM21TER = "sm21ter.txt";
	public static final String FILE_SG50TREG = "sg50treg.txt";

	/** Differenziali territoriali (nomi simbolici) */
	public static final String FILE_DIFFERENZIALI_COMUNALE_REDDITO = "diffcomredd.txt";
	/**
	 * Symbolic names as well, resolved through CorrispondenzaRisorseStudio.getNomeRisorsa and used
	 * as the file name when the table does not translate them.
	 */
	public static final String FILE_DIFFERENZIALI_PROVINCIALE_REDDITO = "diffprovredd.txt";
	public static final String FILE_DIFFERENZIALI_REGIONALE_REDDITO = "diffregredd.txt";
	public static final String FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI = "diffcomcanaffloc.txt";
	public static final String FILE_DIFFERENZIALI_SDCOMP1 = "diffsdcomp1.txt";
	public static final String FILE_DIFFERENZIALI_SDCOMP2 = "diffsdcomp2.txt";
	public static final String FILE_DIFFERENZIALI_SDCOMP3 = "diffsdcomp3.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP1 = "diffsgcomp1.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP3 = "diffsgcomp3.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP4 = "diffsgcomp4.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP5 = "diffsgcomp5.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP6 = "diffsgcomp6.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP7 = "diffsgcomp7.txt";
	public static final String FILE_DIFFERENZIALI_SGCOMP8 = "diffsgcomp8.txt";
	public static final String FILE_DIFFERENZIALI_SMCOMP1 = "diffsmcomp1.txt";
	public static final String FILE_DIFFERENZIALI_SMCOMP2 = "diffsmcomp2.txt";
	public static final String FILE_DIFFERENZIALI_SMCOMP3 = "diffsmcomp3.txt";
	public static final String FILE_TERR_PREZZI_IMMOBILI_COMUNE = "diffcomimmobili.txt";
	public static final String FILE_TERR_PREZZI_IMMOBILI_PROVINCIA = "diffprovimmobili.txt";
	public static final String FILE_TERR_PREZZI_IMMOBILI_REGIONE = "diffregimmobili.txt";

	/** Territorialita' per area (nomi simbolici senza file di default) */
	public static final String TERR_PREZZI_IMMOBILI_AREA = "TERR_PREZZI_IMMOBILI_AREA";
	/**
	 * If the study's table has no line for them, getNomeRisorsa returns these names unchanged, and
	 * they carry no file extension.
	 */
	public static final String TERR_REDDITO_AREA = "TERR_REDDITO_AREA";
	public static final String TERR_REDDITO_IMPONIB_AREA = "TERR_REDDITO_IMPONIB_AREA";

	/** Cartella di lavoro su disco, terminata dal separatore */
	public static final String GERICO_CARTELLA = cartella(System.getProperty("studi2014.cartella",
			System.getProperty("user.home") + FILE_SEPARATOR + "studi2014"));

	/** Trace dei calcoli */
	public static final String FILE_TRACE = GERICO_CARTELLA + "trace.txt";

	/** Stampe PDF */
	public static final String GERICO_STAMPE = cartella(GERICO_CARTELLA + "stampe");

	/** Posizioni salvate */
	public static final String GERICO_POSIZIONI = cartella(GERICO_CARTELLA + "posizioni");

	/** Copie di recovery delle posizioni aperte */
	public static final String GERICO_RECOVERY = cartella(GERICO_CARTELLA + "recovery");

	/** Pagine della guida (htm), una cartella per studio */
	public static final String GERICO_GUIDA = GERICO_CARTELLA + "guida" + FILE_SEPARATOR;

	/**
	 * Crea la cartella se manca e ne restituisce il percorso terminato dal separatore.
	 */
	private static String cartella(String percorso) {
		// Runs during class initialization, in declaration order. FILE_SEPARATOR is declared above
		// GERICO_CARTELLA and is already set here. File.separator is not a compile-time constant,
		// so declared below it would still be null.
		File dir = new File(percorso);
		// Also creates missing parent folders and does nothing for an existing one. Its result is
		// not checked.
		dir.mkdirs();
		// A relative path resolves against the working directory. With the default,
		// <home>/studi2014 becomes <home>/studi2014/ and FILE_TRACE becomes
		// <home>/studi2014/trace.txt.
		String path = dir.getAbsolutePath();
		// A root path already ends with the separator, so it is not doubled.
		return path.endsWith(FILE_SEPARATOR) ? path : path + FILE_SEPARATOR;
	}
}
