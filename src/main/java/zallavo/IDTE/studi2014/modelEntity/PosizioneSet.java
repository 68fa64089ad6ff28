package zallavo.IDTE.studi2014.modelEntity;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Archivio locale delle posizioni: un file di testo (formato properties, codice campo = valore) per
 * posizione nella cartella SystemPath.GERICO_POSIZIONI, con i flag di eliminazione e di
 * trasferimento. L'eliminazione e' logica: il file resta ma la posizione non si apre piu'.
 * I metodi che falliscono lasciano in getMessaggioErrore il messaggio da mostrare (elemento 0 il tipo).
 */
public class PosizioneSet {

	static final String FLAG_ELIMINATO = "FlagEliminato";
	static final String FLAG_TRASFERITO = "FlagTrasferito";
	private static final String ESTENSIONE = ".pos";

	/**
	 * Only errore writes here, replacing the whole content. A later successful call leaves the
	 * last message in place.
	 */
	private final Vector<String> messaggioErrore = new Vector<String>();

	public Vector<String> getMessaggioErrore() {
		return messaggioErrore;
	}

	/**
	 * @return i valori della posizione, null se non esiste o e' stata eliminata
	 */
	public Hashtable<String, String> leggiPosizione(ChiaveStudio chiave) {
		Map<String, String> valori = leggi(chiave);
		// Only the value "1" marks a position as eliminated. A missing flag or "0" counts as
		// present.
		if (valori == null || "1".equals(valori.get(FLAG_ELIMINATO))) {
			errore("La posizione non e' presente nell'archivio locale");
			return null;
		}
		// The flags are dropped so that a caller loading these values does not turn them into
		// fields of its own.
		valori.remove(FLAG_ELIMINATO);
		valori.remove(FLAG_TRASFERITO);
		return new Hashtable<String, String>(valori);
	}

	/**
	 * Salva la posizione; un salvataggio toglie i flag di eliminazione e di trasferimento.
	 */
	public boolean salva(ChiaveStudio chiave, Map<String, String> valori) {
		// Works on a copy, so the caller's map gets no flags. Resetting FlagEliminato brings an
		// eliminated position back.
		Map<String, String> riga = new HashMap<String, String>(valori);
		riga.put(FLAG_ELIMINATO, "0");
		riga.put(FLAG_TRASFERITO, "0");
		return scrivi(chiave, riga);
	}

	public boolean esiste(ChiaveStudio chiave) {
		// True also for eliminated positions, since elimination keeps the file.
		return file(chiave).isFile();
	}

	/**
	 * @return i valori dei codici richiesti (assenti i codici non salvati), null se la posizione non esiste
	 */
	public Map<String, String> getValori(ChiaveStudio chiave, String[] codici) {
		// Eliminated positions answer here too. Only a missing or unreadable file gives null.
		Map<String, String> valori = leggi(chiave);
		if (valori == null) {
			errore("La posizione non e' presente nell'archivio locale");
			return null;
		}
		Map<String, String> richiesti = new HashMap<String, String>();
		for (String codice : codici)
			if (valori.containsKey(codice))
				richiesti.put(codice, valori.get(codice));
		return richiesti;
	}

	/**
	 * @return la riga della posizione; per una posizione non salvata, una riga vuota con i flag a "0"
	 */
	public RigaPosizioneSet getDocumento(ChiaveStudio chiave) {
		Map<String, String> valori = leggi(chiave);
		return new RigaPosizioneSet(valori == null ? new HashMap<String, String>() : valori);
	}

	/** Elenco delle posizioni non eliminate */
	public List<RigaPosizioneSet> getElencoPosizioni() {
		List<RigaPosizioneSet> elenco = new ArrayList<RigaPosizioneSet>();
		// listFiles gives null when the folder is missing or cannot be read, and the list is then
		// empty.
		File[] files = new File(SystemPath.GERICO_POSIZIONI).listFiles();
		if (files == null)
			return elenco;
		// Sorted by file name, since listFiles returns files in no defined order.
		Arrays.sort(files);
		for (File f : files) {
			if (!f.getName().endsWith(ESTENSIONE))
				continue;
			// An unreadable file is skipped, and its message stays in getMessaggioErrore.
			Map<String, String> valori = leggi(f);
			if (valori != null && !"1".equals(valori.get(FLAG_ELIMINATO)))
				elenco.add(new RigaPosizioneSet(valori));
		}
		return elenco;
	}

	public boolean eliminaStudio(ChiaveStudio chiave) {
		return impostaFlag(chiave, FLAG_ELIMINATO);
	}

	/** Predispone le posizioni al trasferimento */
	public boolean trasferimento(ChiaveStudio[] chiavi) {
		boolean esito = true;
		// impostaFlag comes first so every key is flagged even after a failure. The result is
		// false if any one failed.
		for (ChiaveStudio chiave : chiavi)
			esito = impostaFlag(chiave, FLAG_TRASFERITO) && esito;
		return esito;
	}

	/**
	 * Descrizione del codice attivita' dalla tabella dei codici (righe "codice*descrizione*studio");
	 * per gli anni precedenti dalla tabella di conversione (righe "codice*descrizione*studio*codice nuovo").
	 * @return "" se il codice non c'e'
	 */
	public String getDescrizioneCodAtt(String codiceAttivita, int anno) {
		// Years before 2014 use the conversion table; 2014 and later use the current one.
		String tabella = anno < 2014 ? SystemPath.GRCFILESALVAANNO_FILE : SystemPath.FILE_GRC;
		Vector righe = MetodiUtili.leggiFile(tabella);
		// Codes compare ignoring case, and the first matching row wins.
		for (Object riga : righe)
			if (MetodiUtili.getElementAt((String) riga, 0, "*").equalsIgnoreCase(codiceAttivita))
				return MetodiUtili.getElementAt((String) riga, 1, "*");
		return "";
	}

	/**
	 * Nomi per l'accessibilita' dei campi dello studio, dalla risorsa facoltativa
	 * GERICO_DATI/&lt;studio&gt;/accessibilita.txt (righe "codice*nome"); vuota se la risorsa non c'e'.
	 */
	public Map<String, String> getInfoAccessibilita(String codiceStudio) {
		Map<String, String> mappa = new HashMap<String, String>();
		// codiceStudio must not be null, since it is lowercased to build the resource path.
		String risorsa = SystemPath.GERICO_DATI + codiceStudio.toLowerCase() + SystemPath.FILE_SEPARATOR_JAR + "accessibilita.txt";
		for (Object riga : MetodiUtili.leggiFile(risorsa))
			mappa.put(MetodiUtili.getElementAt((String) riga, 0, "*"), MetodiUtili.getElementAt((String) riga, 1, "*"));
		return mappa;
	}

	private boolean impostaFlag(ChiaveStudio chiave, String flag) {
		Map<String, String> valori = leggi(chiave);
		if (valori == null) {
			errore("La posizione non e' presente nell'archivio locale");
			return false;
		}
		// Only the flag changes. The whole file is rewritten with the other values as read.
		valori.put(flag, "1");
		return scrivi(chiave, valori);
	}

	private File file(ChiaveStudio chiave) {
		// The five key parts are joined by "_", and any character other than a letter, digit or
		// "_" becomes "-". For example, codice attivita' "12.34.5" gives "..._12-34-5_...". Keys
		// that differ only in such characters share one file.
		String nome = chiave.getCodiceFiscale() + "_" + chiave.getCodiceStudio() + "_" + chiave.getCodiceAttivita()
				+ "_" + chiave.getProgressivo() + "_" + chiave.getAnno();
		return new File(SystemPath.GERICO_POSIZIONI, nome.replaceAll("[^A-Za-z0-9_]", "-") + ESTENSIONE);
	}

	private Map<String, String> leggi(ChiaveStudio chiave) {
		File f = file(chiave);
		return f.isFile() ? leggi(f) : null;
	}

	private Map<String, String> leggi(File f) {
		Properties p = new Properties();
		// Reading and writing both use UTF-8 through a Reader and a Writer, so the two must stay
		// paired.
		try (Reader reader = Files.newBufferedReader(f.toPath(), StandardCharsets.UTF_8)) {
			p.load(reader);
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			errore("Errore nella lettura della posizione " + f.getName());
			return null;
		}
		Map<String, String> valori = new HashMap<String, String>();
		for (String nome : p.stringPropertyNames())
			valori.put(nome, p.getProperty(nome));
		return valori;
	}

	private boolean scrivi(ChiaveStudio chiave, Map<String, String> valori) {
		Properties p = new Properties();
		// Properties is a Hashtable, so a null key or value throws NullPointerException here,
		// outside the IOException catch.
		p.putAll(valori);
		// The writer truncates the file, so every save rewrites all values. store also adds a date
		// comment line.
		try (Writer writer = Files.newBufferedWriter(file(chiave).toPath(), StandardCharsets.UTF_8)) {
			p.store(writer, null);
			return true;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			errore("Errore nel salvataggio della posizione: " + e.getMessage());
			return false;
		}
	}

	private void errore(String messaggio) {
		// Element 0 is always "E" and element 1 the message, so lastElement is the message.
		messaggioErrore.clear();
		messaggioErrore.addElement("E");
		messaggioErrore.addElement(messaggio);
	}
}
