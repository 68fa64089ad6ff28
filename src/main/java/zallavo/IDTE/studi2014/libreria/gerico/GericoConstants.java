package zallavo.IDTE.studi2014.libreria.gerico;

import zallavo.IDTE.studi2014.libreria.common.ApplicationContext;

import java.util.Map;

/**
 * Contiene costanti relative al tipo di dato oppure al progetto in generale di
 * Gerico.
 */
public interface GericoConstants {

	// Costanti di dominio
	public static final String MODELLI_DICHIARAZIONE[] = new String[] {
			"UNICO - Persone fisiche - Quadro RE",
			"UNICO - Persone fisiche - Quadro RF",
			"UNICO - Persone fisiche - Quadro RG",
			"UNICO - Società di persone - Quadro RE",
			"UNICO - Società di persone - Quadro RF",
			"UNICO - Società di persone - Quadro RG",
			"UNICO - Società di capitali",
			"UNICO - Enti non commerciali - Quadro RE",
			"UNICO - Enti non commerciali - Quadro RF",
			"UNICO - Enti non commerciali - Quadro RG"};
	/**
	 * The range is inclusive at both ends if checked as ANNO_MIN <= anno <= ANNO_MAX.
	 */
	public static final int ANNO_MIN = 2013;
	public static final int ANNO_MAX = 2014;

	/**
	 * These record and area markers are single letters, except NUMERO_QUADRI, which has two.
	 */
	public static final String RECORD_POSIZIONALE_S = "S";
	public static final String RECORD_NON_POSIZIONALE_T = "T";
	public static final String AREA_FISSA = "F";
	public static final String AREA_MULTIPLA = "M";
	public static final String NUMERO_QUADRI = "NQ";
	public static final String QUADRO_MULTIPLO = "B";
	
	
	/**
	 * The flags are strings, so they match text read from files and not numeric values.
	 */
	public static final String FLAG_ZERO = "0";
	public static final String FLAG_UNO = "1";
	public static final String FLAG_DUE_INDETER = "2";
	
	
	/** Prefisso per il codice di modifica di un campo che produce incrementi reddituali */
	public static final String CODICE_INCREMENTO_COD_CAMPO = "Maggior";
	/** Prefisso per il codice di modifica dei cumulatori sui KWH di carburante*/
	public static final String CODICE_INCREMENTO_CUM_KWH = CODICE_INCREMENTO_COD_CAMPO + "KWH";
	
	/** Prefisso per il codice del campo di modifica relativo al Tempo determinato*/
	public static final String CODICE_INCREMENTO_TEMPO = CODICE_INCREMENTO_COD_CAMPO + "Tempo";
	/**
	 * The Ricalc variants chain prefixes. For example, "Maggior" + "Tempo" + "Ricalc" gives
	 * "MaggiorTempoRicalc". Changing CODICE_INCREMENTO_COD_CAMPO changes every derived code.
	 */
	public static final String CODICE_INCREMENTO_TEMPO_RIC = CODICE_INCREMENTO_TEMPO + "Ricalc";
	/** Prefisso per il codice del campo di modifica relativo alla quantita derivata totale giorni*/
	public static final String CODICE_INCREMENTO_TOT_GG = CODICE_INCREMENTO_COD_CAMPO + "Giornate";
	/**
	 * This yields "MaggiorGiornateRicalc".
	 */
	public static final String CODICE_INCREMENTO_TOT_GG_RIC =  CODICE_INCREMENTO_TOT_GG + "Ricalc";
	/** Prefisso per il codice del campo di modifica relativo alla quantita derivata giornate lavorate nell'anno*/
	public static final String CODICE_INCREMENTO_QCD_DAYS_N = CODICE_INCREMENTO_COD_CAMPO + "GiornateLavorateAnno";
	/**
	 * This yields "MaggiorGiornateLavorateAnnoRicalc".
	 */
	public static final String CODICE_INCREMENTO_QCD_DAYS_N_RIC =  CODICE_INCREMENTO_QCD_DAYS_N + "Ricalc";
	/** Prefisso per il codice del campo di modifica relativo alla quantita derivata VBS*/
	public static final String CODICE_INCREMENTO_VBS = CODICE_INCREMENTO_COD_CAMPO + "VBS";
	/**
	 * This yields "MaggiorVBSRicalc".
	 */
	public static final String CODICE_INCREMENTO_VBS_RIC =  CODICE_INCREMENTO_VBS + "Ricalc";
	
	/** codice campo se si usa il nuovo campo */
	public static final String CODICE_NEW_CARB = "NEW_CARB";
	
	/** codice maggior km */
	public static final String CODICE_MAGG_KM = "MAGG_KM" ;
	
	/**codice riduzione x99901 */
	public static final String CODICE_RIDUZIONE_1 = "X99901";
	
	/** codice riduzione x99902 */
	public static final String CODICE_RIDUZIONE_2 = "X99902";
	
	// Prefisso per il codice campo che identifica i campi dell'area calcolo
	public static final String PREFISSO_AREA_CALCOLO = "K";
	
	/** Codici Generali */
	public static final String CODE_CALCOLABILE = PREFISSO_AREA_CALCOLO + "FCALC";
	/**
	 * The prefix makes these "KFCONG" and "KFCORR", both six characters, in line with
	 * LUNGHEZZA_CODICE_CAMPO.
	 */
	public static final String CODE_NON_CONGRUITA = PREFISSO_AREA_CALCOLO + "FCONG";
	public static final String CODE_CONGIUNTURALE = PREFISSO_AREA_CALCOLO + "FCORR";

	/**
	 * These have no modifier, yet they are public like every interface field.
	 */
	static final String CODE_RICAVO_STIMATO_CONG = "KGRIST";
	static final String CODE_RICAVO_MINIMO_CONG = "KGRIMI";
	static final String CODE_RICAVO_STIMATO_SIMULATO = "KSRIST";
	static final String CODE_RICAVO_MINIMO_SIMULATO = "KSRIMI";
	static final String CODE_RICAVO_STIMATO_NORMALITA = "KNRIST";
	static final String CODE_RICAVO_MINIMO_NORMALITA = "KNRIMI";
	/** Ricavi finali, dopo i correttivi per la crisi */
	static final String CODE_RICAVO_STIMATO_CRISI = "KARIST";
	static final String CODE_RICAVO_MINIMO_CRISI = "KARIMI";

	/**
	 * These six-character codes are literals, not built from PREFISSO_RICALCOLO. Changing that
	 * prefix does not update them.
	 */
	public static final String CODE_RICAVO_STIMATO_RICALC = "KRRIST";
	public static final String CODE_RICAVO_MINIMO_RICALC = "KRRIMI";

	public static final String CODE_ALIQUOTA_MEDIA = "KIALME";
	public static final String CODE_IVA_DOVUTA_STIMATO = "KIRIST";
	public static final String CODE_IVA_DOVUTA_MINIMO = "KIRIMI";
	
	/**
	 * Each K-prefixed pair below shares its last four characters, so "KNMACV" pairs with "KRMACV".
	 * The N and R second letters match PREFISSO_NORMALITA and PREFISSO_RICALCOLO.
	 */
	public static final String CODICE_INCREMENTO_MAGAZZINO = "KNMACV";
	public static final String CODE_MAGGIOR_CV_RICALCOLO = "KRMACV";
	
	/**
	 * The pairing follows the same pattern as above: "KNNUCV" with "KRNUCV".
	 */
	public static final String CODICE_NUOVO_INCREMENTO_MAGAZZINO = "KNNUCV";
	public static final String CODE_NUOVO_CV_RICALCOLO = "KRNUCV";
	
	/**
	 * The pairing follows the same pattern: "KNCARB" with "KRCARB".
	 */
	public static final String CODICE_MAGGIOR_CARBURANTE = "KNCARB";
	public static final String CODE_MAGGIOR_CARBURANTE_RICALCOLO = "KRCARB";

	/**
	 * The pairing follows the same pattern: "KNNADD" with "KRNADD".
	 */
	public static final String CODICE_NUMERO_ADDETTI_NE = "KNNADD";
	public static final String CODE_NUMERO_ADDETTI_NE_RICALCOLO = "KRNADD";
	
	/**
	 * Both codes start with "KN", the normalita prefix.
	 */
	public static final String CODE_FC_DICH = "KNFCDI";
	public static final String CODE_FC_NEW = "KNFCNO";
	
	/**
	 * The value is identical to the constant name.
	 */
	public static final String CODICE_INDICE_RICALCOLA_INCREMENTO_REG = "CODICE_INDICE_RICALCOLA_INCREMENTO_REG";
	
	/**
	 * These keys are mixed-case words, not six-character field codes.
	 */
	public static final String CODICE_INDICE_COSTO_CARB_NE = "CostoCarbNE";
	public static final String CODICE_INDICE_COSTO_BENZ_NE = "CostoBenzNE";
	
	/** Coefficienti */
	public static final String PREFISSO_PROBABILITA = PREFISSO_AREA_CALCOLO + "P";
	
	/** Indici di Coerenza */
	public static final String PREFISSO_COERENZA = PREFISSO_AREA_CALCOLO + "C";

	/** Indici di Coerenza Nice */
	public static final String PREFISSO_COERENZA_NICE = PREFISSO_AREA_CALCOLO + "E";
	
	/** Indici di Normalita */
	public static final String PREFISSO_NORMALITA = PREFISSO_AREA_CALCOLO + "N";

	/** Indici di Ricalcolo */
	public static final String PREFISSO_RICALCOLO = PREFISSO_AREA_CALCOLO + "R";
	
	/** Indici di territorialita' */
	public static final String PREFISSO_TERRITORIALITA = PREFISSO_AREA_CALCOLO + "T";
	/**
	 * This yields "KTGENE", six characters. The two constants below are only prefixes ("KTS" and
	 * "KTP"), so a full code is completed by appending further characters.
	 */
	public static final String CODE_CLUSTER_GENERALE = PREFISSO_TERRITORIALITA + "GENE";
	public static final String PREFISSO_CLUSTER_SPECIFICO = PREFISSO_TERRITORIALITA + "S";
	public static final String PREFISSO_TERRITORIALITA_PONDERATA = PREFISSO_TERRITORIALITA + "P";
	
	/**
	 * Fields without modifiers in an interface are still implicitly public static final. The
	 * suffix letters below are all distinct (A to V, then X and J). A new suffix needs an unused
	 * letter, or two field kinds would produce the same code.
	 */
	static final String SUFFISSO_FLAG_CALCOLABILE = "A";
	static final String SUFFISSO_FLAG_COERENTE = "B";
	static final String SUFFISSO_FLAG_SEGNO = "C";
	static final String SUFFISSO_VALORE_CALCOLATO = "D";
	static final String SUFFISSO_VALORE_MINIMO = "E";
	static final String SUFFISSO_VALORE_MASSIMO = "F";
	static final String SUFFISSO_VALORE_RIFERIMENTO = "G";
	static final String SUFFISSO_VALORE_NORMALE = "H";
	static final String SUFFISSO_COEFFICIENTE = "I";
	static final String SUFFISSO_MAGGIOR_RICAVO = "L";
	static final String SUFFISSO_FLAG_APPLICAZIONE = "M";
	static final String SUFFISSO_NUM_ORE = "N";
	static final String SUFFISSO_MAGGIOR_ORE = "O";
	static final String SUFFISSO_MAGGIOR_PREST = "P";
	static final String SUFFISSO_NUM_GIORN = "Q";
	static final String SUFFISSO_CONSUMI = "R";
	static final String SUFFISSO_FLAG_SEGNO_VALORE_NORMALE = "S";
	/**
	 * Every field kind from here on has its own suffix letter. J sits last although it is
	 * alphabetically earlier, and it does not collide with any other letter.
	 */
	public static final String SUFFISSO_VALORE_CALCOLATO_RF = "T";
	public static final String SUFFISSO_VALORE_RIFERIMENTO_RF = "U";
	public static final String SUFFISSO_FLAG_CALCOLABILITA_RF = "V";
	public static final String SUFFISSO_FLAG_APPLICABILITA = "X";
	public static final String SUFFISSO_FLAG_SEGNO_VALORE_MINIMO = "J";

	
	//Descrizione Codice Suffisso
	/**
	 * Descrizioni dei suffissi del nome campo degli elementi dell'area
	 * calcolo.
	 */
	public static final String DESCRIZIONE_SUFFISSO_FLAG_CALCOLABILE = "flag calcolabilita'";
	/**
	 * These descriptions pair by name with the SUFFISSO_ constants above. Only the congiunturale
	 * description has no matching suffix constant.
	 */
	public static final String DESCRIZIONE_SUFFISSO_FLAG_COERENTE = "flag coerenza";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO = "segno";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_CONGIUNTURALE = "Flag congiunturale";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_CALCOLATO = "valore calcolato";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_MINIMO = "valore minimo";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_MASSIMO = "valore massimo";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_RIFERIMENTO = "valore di riferimento";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_NORMALE = "valore normale";
	public static final String DESCRIZIONE_SUFFISSO_COEFFICIENTE = "coefficiente";
	public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_RICAVO = "maggior ricavo";
	public static final String DESCRIZIONE_SUFFISSO_NUM_ORE = "numero ore";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_APPLICAZIONE = "flag applicazione";
	public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_ORE = "maggiori ore";
	public static final String DESCRIZIONE_SUFFISSO_MAGGIOR_PREST = "maggiori prestazioni";
	public static final String DESCRIZIONE_SUFFISSO_NUM_GIORN = "numero giorni";
	public static final String DESCRIZIONE_SUFFISSO_CONSUMI = "consumi";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO_VALORE_NORMALE = "segno valore normale";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_CALCOLATO_RF = "valore calcolato rimanenze finali sui ricavi";
	public static final String DESCRIZIONE_SUFFISSO_VALORE_RIFERIMENTO_RF = "valore di riferimento rimanenze finali sui ricavi";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_CALCOLABILITA_RF = "flag calcolabilita' Rimanenze finali sui ricavi";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_APPLICABILITA = "flag applicabilita'";
	public static final String DESCRIZIONE_SUFFISSO_FLAG_SEGNO_VALORE_MINIMO = "segno valore minimo";
	

	/**
	 * This map is built by a static call during interface initialization, so it exists before any
	 * caller can read it. Any exception thrown by the call leaves the whole interface unusable.
	 * UtilityGerico must not read non-constant fields of this interface that are not yet
	 * initialized.
	 */
	public static final Map<String, String> mappaturaCampiApprendisti = UtilityGerico
		.inizializzaCodiciCampoApprendisti();

	
	/** 
	 * Costante che identifica il valore del flag relativo alla modifica
	 * di particolari campi 
	 */
	public static final String FLAG_MARCATORE_1 = "FLAG_MARCATORE_1";
	
	/**
	 * Costanti che contengono il valore degli indicatori di modifica per un campo.
	 */
	public static final String FLAG_INDICATORE_NON_MODIFICATO = "0";
	/**
	 * These values are the same strings as FLAG_ZERO and FLAG_UNO. Compare them with equals, not
	 * ==, since values read from files are not interned.
	 */
	public static final String FLAG_INDICATORE_NON_APPLICATO = "1";
	public static final String FLAG_INDICATORE_MODIFICATO = "2";
	
	
	/**
	 * This is platform dependent and read at initialization. It differs from
	 * STRINGA_CR_LF_FINE_RECORD, which is always "\r\n". Use that fixed value wherever record
	 * layout must not vary by system.
	 */
	public static final String LINE_SEPARATOR = System
		.getProperty("line.separator");
	
	/** Segnala se il GRC file e' vuoto	 */
	public static final int GRCFILE_VUOTO = 0;
	
	/** Segnala se il GRC file e' pieno	 */
	public static final int GRCFILE_PIENO = 1;
	
	/** Segnala se il GRC file e' errato	 */
	public static final int GRCFILE_ERRATO = -1; 

	/** chiave che indica se vanno azzerati i campi del calcolo al caricamento del file grc */
	public static final String AZZERA_CAMPI_CALCOLO = "acc";
	/** chiave che indica se effettuare il calcolo dell'impresa in perdita professionale */
	public static final String PERDITA_IMPRESA_PROF = "pip";
	/** chiave relativa alla verifica fornitura */
	public static final String VERIFICAFORNITURA = "vf";
	/** chiave che indica se effettuare la normalita */
	public static final String NORMALITA = "n";
	/** chiave che indica se effettuare la verifica crisi */
	public static final String VERIFICA_CRISI = "vc";
	/** chiave che indica il nome del file xml di log da creare */
	public static final String LOGXML = "lx";
	/** chiave relativa al log del correttivo */
	public static final String LOG_CORRETTIVO = "lc";
	/** chiave che indica se tenere conto degli ine vbs in ne */ 
	public static final String CONSIDERA_INE_VBS_NE = "cvbsne";
	/** chiave che indica se eseguire i controlli */
	public static final String ESEGUI_CONTROLLI = "ec";

	/**
	 * Field codes in this file are six characters long. For example, "K" + "FCALC" gives "KFCALC",
	 * and "F02401" and "KGRIST" are also six. Changing a prefix or a code length breaks this
	 * match.
	 */
	public static final int LUNGHEZZA_CODICE_CAMPO = 6;

	/**
	 * Valore del flag CVPROD quando non e' stato reimpostato.
	 */
	public static final String FLAG_CVPROD_NON_REIMPOSTATO = "-1";

	// Costanti di separazione per file GRC
	/** Separatore tra i campi relativi ad uno specifico quadro in un file
	 * d'impostazione della fornitura
	 */
	public static final String TOKEN_FIELD_SEPARATOR = "*";
	/**
	 * String.split takes a regular expression, and a bare "*" is a metacharacter there. Keep this
	 * escaped form in step with TOKEN_FIELD_SEPARATOR whenever either one changes.
	 */
	public static final String TOKEN_FIELD_SEPARATOR_REG_EX = "\\*";
	/** Separatore tra i blocchi relativi a quadri diversi in un file
	 * d'impostazione della fornitura
	 */
	public static final String TOKEN_BLOCK_SEPARATOR = "#";
	/** Separatore dell'identificativo del pannello
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_ID_PANNELLO = "$";
	/** Separatore tra i codici oggetto di controllo per un quadro 
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_CONTROLLI_SEPARATOR = "@";

	/** Separatore del model del pannello
	 * in un file d'impostazione della fornitura
	 */	
	public static final String TOKEN_MODEL_PANNELLO = "!";

	/** Separatore del messaggio di controllo
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_CONTROLLI_MSG = "%";


	/** Separatore dei campi del messaggio di controllo
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_CONTROLLI_MSG_CAMPI = "&";

	/** Separatore tra il resto dei dati per un quadro 
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_CONTROLLI_RE_SEPARATOR = "^";

	/** Separatore tra i codici sottoprogetto per un quadro 
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_CONTROLLI_CT_SEPARATOR = "_";

	/** Separatore tra i record logici 
	 * in un file d'impostazione della fornitura
	 */
	public static final String TOKEN_CONTROLLI_LREC_SEPARATOR = "|";
	/** Separatore che indica un range di valori di campi per lo stesso
	 * tipo di record
	 */
	public static final String TOKEN_CONTROLLI_XML_INTERVALLO = "-";
	
	/** Segno */
	public static final String TOKEN_SEGNO = "-";
	
	/** Apice */
	public static final String TOKEN_APICE = "'";
	
	/** Intestazione sezione Coda */
	public static final String INTESTAZIONE_SEZIONE_CODA = "[S*Coda]";
	
	/** codice model quadro  note */
	public static final String CODICE_MODEL_QUADRO_NOTE = "AMML";
	
	/** Tipo Record quadro Note */
	public static final String TIPO_RECORD_QUADRO_NOTE = "X";
	
	/** codice campo note aggiuntive*/
	public static final String CODICE_CAMPO_NOTE_AGGIUNTIVE = "H00101";
	
	/** dati model campo codice campo */
	public static final String DATI_MODEL_CAMPO_NOTE_AGGIUNTIVE = CODICE_CAMPO_NOTE_AGGIUNTIVE + TOKEN_FIELD_SEPARATOR + "H01" + TOKEN_FIELD_SEPARATOR + 1790;
	
	/** descrizione  pannello note */
	public static final String DESCRIZIONE_PANNELLO_NOTE = "Note aggiuntive";
	
	/** nome classe del pannello note */
	public static final String NOME_CLASSE_PANNELLO_NOTE = "pnlnoteaggiuntive";
	
	/** Nomi delle proprieta' lette dal contesto applicativo */
	public static final String REC_A_CODICE_FORNITURA = ApplicationContext
		.getProprieta("zallavo.IDTE.studi.gerico.nomeproprieta.reacodicefornitura");
	/**
	 * These values come from ApplicationContext, so they are not compile-time constants. They are
	 * read once, when the interface is first initialized, and never reread afterwards. The context
	 * must already hold its properties by then.
	 */
	public static final String REC_A_VERSIONE = ApplicationContext
		.getProprieta("zallavo.IDTE.studi.gerico.nomeproprieta.recaversione");
	public static final String REC_A_DATA_VERSIONE = ApplicationContext
		.getProprieta("zallavo.IDTE.studi.gerico.nomeproprieta.recadataversione");
	public static final String REC_A_FLAG_CONTROLLO = ApplicationContext
		.getProprieta("zallavo.IDTE.studi.gerico.nomeproprieta.recaflagcontrollo");
	/**
	 * Integer.parseInt runs when the interface is initialized. A missing or non-numeric property
	 * throws NumberFormatException at that point. That surfaces as ExceptionInInitializerError,
	 * and every later access to a non-constant field of this interface then fails with
	 * NoClassDefFoundError.
	 */
	public static final int REC_A_FLAG_INTERNET = Integer.parseInt(ApplicationContext
		.getProprieta("zallavo.IDTE.studi.gerico.nomeproprieta.regaflaginternet"));
	/**
	 * This has the same start-up failure mode as the line above: the property must be present and
	 * hold a plain integer, or initialization of the whole interface aborts.
	 */
	public static final int REC_A_FLAG_COMPILAZIONE = Integer.parseInt(ApplicationContext
		.getProprieta("zallavo.IDTE.studi.gerico.nomeproprieta.recaflagcompilazione"));
	
	/**
	 * These are key names, not six-character field codes. The entries from
	 * CODE_RISULTATO_GESTIONE_FINANZIARIA onward are real field codes instead.
	 */
	public static final String CODE_STUDIO = "CodiceStudio";
	public static final String CODE_FISCALE = "CodiceFiscale";
	public static final String CODE_ATTIVITA = "CodiceAttivita";
	public static final String CODE_PROGRESSIVO = "Progressivo";
	public static final String CODE_MODELLO_DICHIARAZIONE = "ModelloDichiarazione";
	public static final String CODE_ANNO = "Anno";
	public static final String CODE_EURO = "Euro";
	public static final String CODE_OMOCODICE = "Omocodice";
	public static final String CODE_OMOFISCCAF2 = "OmocodiceCAF2";
	public static final String CODE_COGNOME = "Cognome";
	public static final String CODE_NOME = "Nome";
	public static final String CODE_DENOMINAZIONE = "Denominazione";
	public static final String CODE_DESCRIZIONE = "DescrCodAtt";
	public static final String CODE_TIPO_REDDITO = "TipRedd";
	public static final String CODE_ANOMALIE = "FlagAnomalie";
	public static final String CODE_NUMERO_QUADRI_MULTIPLI = "QuadriMultipli";
	public static final String CODE_INIZIO_CESSAZIONE = "InizioCessazione";
	public static final String CODE_MESI_ATTIVITA = "MesiAttPerImp";
	public static final String CODE_COMUNE_ANAGRAFICO = "CodiceCatastale";
	public static final String CODE_STUDIO_RICAVI = "CodiceStudioRicavi";
	public static final String CODE_STUDIO_SECONDARIO_2 = "CodiceStudioSecondario2";
	public static final String CODE_STUDIO_SECONDARIO_2_RICAVI = "CodiceStudioSecondario2Ricavi";
	public static final String CODE_STUDIO_SECONDARIO_3 = "CodiceStudioSecondario3";
	public static final String CODE_STUDIO_SECONDARIO_3_RICAVI = "CodiceStudioSecondario3Ricavi";
	public static final String CODE_STUDIO_SECONDARIO_4 = "CodiceStudioSecondario4";
	public static final String CODE_STUDIO_SECONDARIO_4_RICAVI = "CodiceStudioSecondario4Ricavi";
	public static final String CODE_RICAVI_ALTRE_ATT_STUDI = "RicaviAltreAttStudi";
	public static final String CODE_RICAVI_ALTRE_ATT_NON_STUDI = "RicaviAltreAttNonStudi";
	public static final String CODE_RICAVI_AGGI_FISSI = "RicaviAggiFissi";
	/**
	 * The value here is the code "F02401" itself. The field named F02401 further down holds a
	 * label, "RISULT_GEST_FIN", not the code.
	 */
	public static final String CODE_RISULTATO_GESTIONE_FINANZIARIA = "F02401";
	public static final String CODE_SEGNO_RISULTATO_GESTIONE_FINANZIARIA = "F02402";
	/**
	 * The value and segno codes pair by their last two digits: 01 holds the value and 02 holds the
	 * segno.
	 */
	public static final String CODE_REDDITO_PERDITA_IMPRESA = "F02801";
	public static final String CODE_SEGNO_REDDITO_PERDITA_IMPRESA = "F02802";
	/**
	 * The pairing follows the same pattern: "G01301" for the value and "G01302" for the segno.
	 */
	public static final String CODE_REDDITO_PERDITA_PROF = "G01301";
	public static final String CODE_SEGNO_REDDITO_PERDITA_PROF = "G01302";

	public static final String CODE_COMUNE1 = "comune1QuadroMultiplo";
	public static final String CODE_PROVINCIA1 = "provincia1QuadroMultiplo";

	/** Codici tipici del GERICO */
	// Area Fissa RE
	public static final String F00101 = "RICAVI_85AB";
	public static final String F00201 = "ALTRI_PROVENTI";
	public static final String F00202 = "ALTRI_PROVENTI_85F";
	public static final String F00301 = "ADEGUAMENTO";
	public static final String F00401 = "INCREM_IMMOB";
	public static final String F00501 = "ALTRI_COMP_POS";
	public static final String F00601 = "ESISTENZE_ULTRA";
	public static final String F00602 = "ESISTENZE_ULTRA_ART93";
	public static final String F00701 = "RIMANENZE_ULTRA";
	public static final String F00702 = "RIMANENZE_ULTRA_ART93";
	public static final String F00801 = "RICAVI_AGGI";
	public static final String F00901 = "ESISTENZE_AGGI";
	public static final String F01001 = "RIMANENZE_AGGI";
	public static final String F01101 = "ACQUISTI_AGGI";
	public static final String F01201 = "ESISTENZE_NON_ULTRA";
	public static final String F01301 = "RIMANENZE_NON_ULTRA";
	public static final String F01401 = "ACQUISTI";
	public static final String F01501 = "COSTO_PROD_SER";
	public static final String F01601 = "SPESE_ACQ_SER";
	public static final String F01701 = "ALTRI_COSTI_SERV";
	public static final String F01801 = "COSTO_GOD_BENI_TER";
	public static final String F01802 = "COSTO_GOD_BENI_TER_CANONI";
	public static final String F01803 = "COSTO_GOD_BENI_TER_LOCAZIONE";
	public static final String F01804 = "CONT_COSTO_GOD_BENI_TER_LOC_FIN";
	public static final String F01901 = "SPESE_LAV_DIP";
	public static final String F01902 = "SPESE_LAV_DIP_PROF";
	public static final String F01903 = "SPESE_LAV_DIP_DISTAC";
	public static final String F01904 = "SPESE_LAV_DIP_COCOCO";
	public static final String F01905 = "QF_SPS_AMM_EURO";
	public static final String F01602 = "QF_SERVIZI_AMM_EURO";
	
	// Numero soci possesori di auto per uso promiscuo
	public static final String CONT_QA_SOCI_AMMIN_P = "QA_SOCI_AMMIN_P";
	/**
	 * These values share the "QA_" form and end in "_P". The constant names add "CONT_" in front.
	 */
	public static final String CONT_QA_SOCI_NOAMMIN_P = "QA_SOCI_NOAMMIN_P";	
	public static final String CONT_QA_ASS_TOT_P = "QA_ASS_TOT_P";
	public static final String CONT_QA_COLFAM_P = "QA_COLFAM_P";
	public static final String CONT_QA_FAMIL_P = "QA_FAMIL_P";


	public static final String F03601 = "MAT_BENI_DISTR_SOTTR";
	public static final String F03701 = "BENI_AGGIO_RIC_FISSO";
	public static final String F03801 = "SIST_BENI_DISTR_SOTTR";
	public static final String F03901 = "SPESE_BENI_STRUM";
	
	/**
	 * Within each group, the codes share the first four characters and differ in the last two. For
	 * example, F04001, F04002 and F04003 all belong to the COCOCO group.
	 */
	public static final String F04001 = "NUM_SOCI_COCOCO";
	public static final String F04002 = "PERC_LAV_COCOCO";
	public static final String F04003 = "SPESE_COMP_COCOCO";
	public static final String F04101 = "NUM_SOCI_LAV_DIP";
	public static final String F04102 = "PERC_LAV_LAV_DIP";
	public static final String F04103 = "SPESE_COMP_LAV_DIP";
	public static final String F04201 = "NUM_SOCI_ALTRI_RAP";
	public static final String F04202 = "PERC_LAV_ALTRI_RAP";
	public static final String F04203 = "SPESE_COMP_ALTRI_RAP";

	public static final String F02001 = "AMMORTAMENTI";
	public static final String F02002 = "AMMORTAMENTI_MOB_STRUM";
	public static final String F02101 = "ACCANTONAMENTI";
	public static final String F02201 = "ONERI_DIVERSI";
	public static final String F02202 = "CONT_ONERI_DIVERSI_GIORNALI";
	public static final String F02203 = "CONT_ONERI_DIVERSI_OMAGGIO";
	public static final String F02301 = "ALTRE_COMP_NEG";
	public static final String F02302 = "ALTRE_COMP_NEG_UTILI";
	public static final String F02401 = "RISULT_GEST_FIN";
	public static final String F02501 = "INT_ONERI_FIN";
	public static final String F02601 = "PROV_STRAORD";
	public static final String F02701 = "ONERI_STRAORD";
	public static final String F02801 = "REDD_IMPR";
	public static final String F02901 = "VAL_BENI_STRUM";
	public static final String F02902 = "VAL_BENI_STRUM_LOCAZIONE";
	public static final String F02903 = "VAL_BENI_STRUM_LOCAZIONE_FIN";

	public static final String F03001 = "ESENZIONE_IVA";
	public static final String F03101 = "VOLUME_AFFARI";
	public static final String F03201 = "ALTRE_OPERAZIONI_IVA";
	public static final String F03301 = "IVA_OPER_IMPONIBILI";
	public static final String F03401 = "IVA_OPER_INTRATTENIMENTO";
	public static final String F03501 = "ALTRA_IVA";

	// Area Fissa RG
	public static final String X00101 = "SPESE_APPRENDISTI";
	public static final String X00201 = "RIDUZIONI_APPRENDISTI";
	
	// Area Calcolo RF
	public static final String G00101 = "G_COMPENSI_DICHIARATI";
	public static final String G00201 = "G_ADEGUAMENTO";
	public static final String G00301 = "G_ALTRI_PROVENTI";
	public static final String G00401 = "G_PLUSVALENZE";
	public static final String G00501 = "G_SPESE_PREST_LAV_DIP";
	public static final String G00502 = "G_SPESE_PREST_LAV_DIP_COCOCO";
	public static final String G00601 = "G_SPESE_PREST_COCOCO";
	public static final String G00701 = "G_COMPENSI_TERZI";
	public static final String G00801 = "G_CONSUMI";
	public static final String G00901 = "G_ALTRE_SPESE";
	public static final String G01001 = "G_MINUSVALENZE";
	public static final String G01101 = "G_AMMORTAMENTI";
	public static final String G01102 = "G_AMMORTAMENTI_MOB_STRUM";
	public static final String G01201 = "G_ALTRE_COMP_NEG ";
	public static final String G01301 = "G_REDD_PROF";
	public static final String G01401 = "G_VAL_BENI_STRUM_MOB";
	public static final String G01402 = "G_VAL_BENI_STRUM_MOB_LOCAZIONE";
	public static final String G01501 = "G_ESENZIONE_IVA";
	public static final String G01601 = "G_VOLUME_AFFARI";
	public static final String G01701 = "G_ALTRE_OPERAZIONI_IVA";
	public static final String G01801 = "G_IVA_OPER_IMPONIBILI";
	public static final String G01901 = "G_ALTRA_IVA";
	public static final String G02001 = "G_CANONI_BENI_IMM";
	public static final String G02101 = "G_BENI_STRUM_MOB";
	public static final String G02201 = "G_SPESE_BENI_STRUM";

	/**
	 * This is a key name, not a six-character field code.
	 */
	public static final String CODE_RIC_CONG_ANNO_PRECEDENTE = "RICAVI_1AP_EURO";
	
	/**
	 * These keys use camel case, unlike the upper-case field labels.
	 */
	public static final String CODE_INC_CORSO_COMPL_PERC = "percIncCorsoCompl";
	public static final String CODE_INC_ALTRI = "percIncAltri";

	/**
	 * The value is identical to the constant name.
	 */
	public static final String CODE_IS_CAMPO_MODIFICATO = "IS_CAMPO_MODIFICATO";
	
	/** Nomi package */
	public static final String PACKAGE_BASE_CLASSI = "zallavo.IDTE.studi2014";
	/**
	 * These are plain strings. Renaming or moving a package does not update them, so they must be
	 * edited by hand to stay valid.
	 */
	public static final String PACKAGE_BASE_CLASSI_MOTORE_CALCOLO = "zallavo.IDTE.studi2014.motore.calcolo";
	public static final String PACKAGE_BASE_CLASSI_MOTORE_COMMON_CALCOLO = "zallavo.IDTE.studi2014.motore.common.calcolo";
	public static final String PACKAGE_CLASSI_AD_REG = "zallavo.IDTE.studi2014.motore.calcolo.adreg";
	public static final String PACKAGE_CLASSI_INDICI_COERENZA = "zallavo.IDTE.studi2014.motore.calcolo.coerenza";
	public static final String PACKAGE_NORMALITA = "zallavo.IDTE.studi2014.motore.calcolo.normalita";
	public static final String PACKAGE_COMMON_COERENZA = "zallavo.IDTE.studi2014.motore.common.calcolo.coerenza";
	public static final String PACKAGE_COMMON_NUMEROADDETTI = "zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti";
	public static final String PACKAGE_BASE_CLASSI_COMMON_NICE = "zallavo.IDTE.studi2014.motore.common.calcolo.nice";
	public static final String PACKAGE_BASE_CLASSI_COMMON_POND = "zallavo.IDTE.studi2014.motore.common.calcolo.nice.Pond";
	public static final String PACKAGE_BASE_CLASSI_COMMON_CVPROD = "zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD";
	public static final String PACKAGE_BASE_CLASSI_COMMON_FATT_MOLTIPLICATIVO = "zallavo.IDTE.studi2014.motore.common.calcolo.nice.FattoreMoltiplicativoKC064";
	//	inizio package per JAXB
	public static final String JAXB_CONTEXT_LOG_XML = "zallavo.IDTE.studi2014.libreria.xml.log";
	/**
	 * JAXBContext.newInstance with a string context path resolves each named package at run time.
	 * A misspelt package name only shows up then, not at compile time.
	 */
	public static final String JAXB_CONTEXT_RICALCOLO_XML = "zallavo.IDTE.studi2014.libreria.xml.normalita.ricalcolo";
	public static final String JAXB_CONTEXT_CORRETTIVI_XML = "zallavo.IDTE.studi2014.motore.crisi.io.xmlbinding";
	public static final String JAXB_CONTEXT_COEFFICIENTI_MR_NO_POND = "zallavo.IDTE.studi2014.libreria.xml.normalita.coeffnopond";
	public static final String JAXB_CONTEXT_COEFFICIENTI_MR_POND = "zallavo.IDTE.studi2014.libreria.xml.normalita.coeff";
	public static final String JAXB_CONTEXT_MAPPA_FORMULE_NORMALITA = "zallavo.IDTE.studi2014.libreria.xml.normalita.formule";
	public static final String JAXB_CONTEXT_PROPRIETA_CONTROLLI = "zallavo.IDTE.studi2014.libreria.xml.controlli";
	public static final String JAXB_CONTEXT_MODELLO_XML_V1 = "zallavo.IDTE.studi.libreria.xml.modello.v1";
	//	fine JAXB
	/** file con mappatura delle formule per la normalita */ 
	public static final String SUFFISSO_FILE_MAPPATURA_FORMULE = "_ne_mappaturaformule.xml";
	
	/** file con mappatura delle formule per la coerenza */ 
	public static final String SUFFISSO_FILE_MAPPATURA_FORMULE_COERENZA = "_co_mappaturaformule.xml";
	
	/** Suffisso per i file di risorse */
	public static final String SUFFISSO_FILE_RISORSE = "_risorse.txt";
	/**
	 * The resource file names are built by appending these suffixes to a base name.
	 */
	public static final String SUFFISSO_FILE_RISORSE_PROF = "_risorseprof.txt";
	
	/** Nome Applicazione */
	public static final String NOME_APPLICAZIONE_GERICO = "Gerico2014";
	/**
	 * The leading dot is part of the directory name.
	 */
	public static final String NOME_GRUPPO_HOME_SDS = ".studidisettore";
	public static final String NOME_FILE_CONFIG_JWS = "configjws";
	
	/** Tipo Errore */
	public static final String PRE_TIPO_ERRORE = "8";
	
	/** Codici di errore */
	public static final String CODICE_ERRORE_INCONGRUENZA_NUMERO_QM = "800";
	/**
	 * Error codes are three-character strings.
	 */
	public static final String CODICE_ERRORE_MODDICH_CODFISC = "802";
	public static final String CODICE_ERRORE_MODDICH_TIPORED = "806";
	public static final String CODICE_ERRORE_MODDICH_CODSTUD = "807";
	public static final String ERR_CAMPODUPLICATO = "808";
	public static final String CODICE_ERRORE_CODICE_CAMPO_ERRATO = "809";
	public static final String CODICE_ERRORE_OMOCODICE_CODFISC = "810";
	public static final String CODICE_ERRORE_CODICE_FISCALE_ERRATO = "813";
	
	/**
	 * These codes have a leading zero. Keeping them as strings preserves it, where an int would
	 * print 11.
	 */
	public static final String CODICE_ERRORE_NUMERICITA_CAMPO = "011";
	public static final String CODICE_ERRORE_VALORE_NON_AMMESSO = "012";
	public static final String CODICE_ERRORE_CAMPO_ASSENTE = "016";
	public static final String CODICE_ERRORE_CAMPO_ERRATO = "020";
	public static final String CODICE_ERRORE_LUNGHEZZA_CAMPO_ERRATO = "022";
	public static final String CODICE_ERRORE_MODDICH_OMOCODICE = "024";
	
	/** Utile per capire quando un codice di errore e' stato tentato di recuperare sui quadri multipli ma senza successo */
	public static final String CODICE_ERRORE_CON_TENTATIVO_RECUPERO_SU_QUADRI_MULTIPLI = "990";
	
	
	//Stringhe utili
	public static final String STRINGA_LETTERA_FINE_RECORD = "A";
	/**
	 * This is a fixed CR LF pair, independent of the running platform, unlike LINE_SEPARATOR.
	 */
	public static final String STRINGA_CR_LF_FINE_RECORD = "\r\n";
	
	/** Messaggi di log d'errore */
	
	public static final String MSG_MODELLO_DICHIARAZIONE_ERRATO = "Modello dichiarazione errato";
	
	/**
	 * The message text ends with a trailing space, so text appended after it stays separated.
	 */
	public static final String MSG_ECCEZIONE_GENERAZIONE_MESSAGGIO_CONTROLLO =
		"Si e' verificata un'eccezione durante la generazione del messaggio del controllo, contattare l'assistenza. ";
	/**
	 * This message also ends with a trailing space, for the same reason.
	 */
	public static final String MSG_ECCEZIONE_CARICAMENTO_RISORSE_GENERAZIONE_MESSAGGIO_CONTROLLO =
		"Si e' verificata un'eccezione durante il caricamento delle risorse per la generazione del messaggio del controllo, contattare l'assistenza. ";	
	
}
