/*
 * Static helpers used by the sector-study calculation: they turn declaration model numbers into
 * income types, "1" flags into booleans, and study codes into macro-areas. They also build two
 * fixed lookup tables: one from normality indicator names to three-digit codes, one from study
 * codes to apprentice field codes. Indicator-code lookups are handed to RecuperaCodiceIndiceNE
 * with a fixed package name, and the apprentice lookups read
 * GericoConstants.mappaturaCampiApprendisti. Two helpers work on session data: one makes the
 * CodiceStudio field agree with the ChiaveStudio, the other reports whether any field of a
 * position's multiple frame differs from its default.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.libreria.gerico.utility.studix.IsX;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and constants; the GericoConstants interface is implemented so its
 * constants can be used here without qualification.
 */
public class UtilityGerico implements GericoConstants {

	/** Identifica una macroarea non identificata */
	public static final int MACROAREA_NON_IDENTIFICATA = -1;
	/**
	 * The four macro-area values 0 to 3 are what getMacroarea returns for the letters K, M, D and
	 * G; anything else gives MACROAREA_NON_IDENTIFICATA.
	 */
	public static final int MACROAREA_PROFESSIONISTI = 0;
	public static final int MACROAREA_COMMERCIO = 1;
	public static final int MACROAREA_MANIFATTURE = 2;
	public static final int MACROAREA_SERVIZI = 3;


	/**
	 * Conversione modelloDichiarazione in tipologiaReddito
	 *
	 * @param modelloDichiarazione
	 * @return
	 */
	public static int modelloDichiarazioneToTipologiaReddito(int modelloDichiarazione) {

		// The 0 start value is never returned, because every case either assigns 1 or 2 or throws.
		int tipologiaReddito = 0;

		// Models 1, 4 and 8 give income type 2, and models 2, 3, 5, 6, 7, 9 and 10 give type 1;
		// for example 4 gives 2 and 7 gives 1.
		switch (modelloDichiarazione) {
			case 1:
			case 4:
			case 8:
				tipologiaReddito = 2;
				break;
			case 2:
			case 3:
			case 5:
			case 6:
			case 7:
			case 9:
			case 10:
				tipologiaReddito = 1;
				break;
			default:
				// Any other number, such as 0, 11 or a negative value, stops processing with an
				// IllegalArgumentException instead of returning a default type.
				throw new IllegalArgumentException("Modello dichiarazione non valido: " + modelloDichiarazione);
		}

		return tipologiaReddito;

	}

	public static boolean stringToBoolean(String valore) {
		// Only the exact string "1" counts as true; null, "", " 1", "01" and "true" all give
		// false.
		if (valore != null && valore.equals("1")) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Alias with exactly the same behaviour as stringToBoolean, so "1" is the only true input here
	 * too.
	 */
	public static boolean toBoolean(String valore) {
		return stringToBoolean(valore);
	}


	public static int getMacroarea(String codiceStudio) {

		// The macro-area comes from the second character alone, without regard to case, so "VM21A"
		// gives MACROAREA_COMMERCIO (1) and "uk30u" gives MACROAREA_PROFESSIONISTI (0). A code
		// shorter than two characters makes substring throw StringIndexOutOfBoundsException, and a
		// null code throws NullPointerException.
		if (codiceStudio.substring(1, 2).equalsIgnoreCase("k")) {
			return MACROAREA_PROFESSIONISTI;
		}
		else if (codiceStudio.substring(1, 2).equalsIgnoreCase("m")) {
			return MACROAREA_COMMERCIO;
		}
		else if (codiceStudio.substring(1, 2).equalsIgnoreCase("d")) {
			return MACROAREA_MANIFATTURE;
		}
		else if (codiceStudio.substring(1, 2).equalsIgnoreCase("g")) {
			return MACROAREA_SERVIZI;
		}
		// Reached when the second letter is none of K, M, D or G, for example "UX01U".
		return MACROAREA_NON_IDENTIFICATA;

	}

	/**
	 * @return Mappa dichiarazioneNE/codiceindice
	 */
	@SuppressWarnings("rawtypes")
	public static Map inizializzaMappaIndiciNormalita() {
		// A new Hashtable is built on every call, so a caller may change its copy without
		// affecting others; Hashtable refuses null keys and values. The method's return type is a
		// raw Map, so callers must cast when reading the String values.
		Map<String,String> mappaIndiciNormalita = new Hashtable<String,String>();
		// Codes are zero-padded three-digit strings and are not contiguous: 003, 006, 007 and 011
		// to 013 do not appear, and the list jumps from 023 to 082.
		mappaIndiciNormalita.put("AmmBeniNE", "001");
		mappaIndiciNormalita.put("DuScorteNE", "002");
		mappaIndiciNormalita.put("IncCosDispNE", "004");
		mappaIndiciNormalita.put("IncCosGestRicNE", "005");
		mappaIndiciNormalita.put("RendGiorNE", "008");
		mappaIndiciNormalita.put("RendOraNE", "009");
		mappaIndiciNormalita.put("ResaConsumiNE", "010");
		mappaIndiciNormalita.put("IncCosLocFNE", "014");
		mappaIndiciNormalita.put("IncCosLocNFNE", "015");
		mappaIndiciNormalita.put("IncCvProdNE", "016");
		mappaIndiciNormalita.put("IncCnCompNE", "017");
		mappaIndiciNormalita.put("IncCosCarNE", "018");
		mappaIndiciNormalita.put("IncOnDivRicNE", "019");
		mappaIndiciNormalita.put("ConsumiGiorNE", "020");
		mappaIndiciNormalita.put("PercGiorNE", "021");
		mappaIndiciNormalita.put("RendOraPrestNE", "022");
		mappaIndiciNormalita.put("PerformanceNE", "023");
		mappaIndiciNormalita.put("IncCosGestValProdNE", "082");
		mappaIndiciNormalita.put("CostoCarbNE", "083");
		mappaIndiciNormalita.put("RendGiorImprNE", "084");
		mappaIndiciNormalita.put("CostoBenzNE", "085");
		mappaIndiciNormalita.put("VbsNE", "086");
		return mappaIndiciNormalita;
	}


	/**
	 * Recupera il Codice dell'Indicatore corrispondente al nomeIndicatore passato
	 *
	 * @param nomeIndicatore
	 * @return codice indicatore.
	 * @throws ClassNotFoundException
	 * @throws NoSuchFieldException
	 * @throws SecurityException
	 * @throws IllegalArgumentException
	 * @throws IllegalAccessException
	 */
	public static String getCodiceIndicatoreNormalita(String nomeIndicatore, boolean isRicalcolo) throws ClassNotFoundException,
		NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {

		// Stays null only if the chosen RecuperaCodiceIndiceNE method itself returns null; any
		// exception it throws reaches the caller through the declared throws clause.
		String codiceIndicatore = null;
		RecuperaCodiceIndiceNE recuperaCodiceIndiceNE = new RecuperaCodiceIndiceNE();
		// A recalculation uses recuperaCodiceIndiceNERicalcolo and a normal run uses
		// recuperaCodiceIndiceNE; both get the same normality package name and the same indicator
		// name.
		if(isRicalcolo){
			codiceIndicatore = recuperaCodiceIndiceNE.recuperaCodiceIndiceNERicalcolo("zallavo.IDTE.studi2014.motore.calcolo.normalita", nomeIndicatore);
		}
		else {
			codiceIndicatore = recuperaCodiceIndiceNE.recuperaCodiceIndiceNE("zallavo.IDTE.studi2014.motore.calcolo.normalita", nomeIndicatore);
		}
		return codiceIndicatore;
	}


	public static boolean isStudioConCampoApprendista(String codiceStudio) {
		// True exactly when the study code is a key of the shared apprentice mapping; the stored
		// value is not checked.
		if (GericoConstants.mappaturaCampiApprendisti.containsKey(codiceStudio)) {
			return true;
		}
		else {
			return false;
		}
	}


	public static String getCampoApprendista(String codiceStudio) {
		// Returns the apprentice field code for the study, or null when the study is not in the
		// shared mapping, so callers must check for null before using the result.
		if (GericoConstants.mappaturaCampiApprendisti.containsKey(codiceStudio)) {
			return GericoConstants.mappaturaCampiApprendisti.get(codiceStudio);
		}
		else {
			return null;
		}
	}


	/**
	 * @return Mappa campiApprendisti
	 */
	public static Map<String,String> inizializzaCodiciCampoApprendisti() {

		// A fresh HashMap is built on each call, so repeated calls return separate maps with equal
		// contents. Keys are five-character study codes; values are apprentice field codes, and
		// only A00201, A00301, A00501 and A00701 appear.
		Map<String,String> mStudiApprendisti = new HashMap<String, String>();

		// The second letter of each key is the same letter getMacroarea reads: "VG53U" maps to
		// "A00501" here, and getMacroarea gives MACROAREA_SERVIZI for it.
		mStudiApprendisti.put("UG57U", "A00301");
		mStudiApprendisti.put("UG96U", "A00301");
		mStudiApprendisti.put("UG98U", "A00301");
		mStudiApprendisti.put("UG99U", "A00201");
		mStudiApprendisti.put("UK30U", "A00201");
		mStudiApprendisti.put("UM47U", "A00301");
		mStudiApprendisti.put("UM81U", "A00301");
		mStudiApprendisti.put("UM87U", "A00301");
		mStudiApprendisti.put("UM88U", "A00301");
		mStudiApprendisti.put("VD03U", "A00701");
		mStudiApprendisti.put("VD04A", "A00701");
		mStudiApprendisti.put("VD04B", "A00701");
		mStudiApprendisti.put("VD05U", "A00701");
		mStudiApprendisti.put("VD09A", "A00701");
		mStudiApprendisti.put("VD09B", "A00701");
		mStudiApprendisti.put("VD11U", "A00701");
		mStudiApprendisti.put("VD15U", "A00701");
		mStudiApprendisti.put("VD16U", "A00701");
		mStudiApprendisti.put("VD17U", "A00701");
		mStudiApprendisti.put("VD19U", "A00701");
		mStudiApprendisti.put("VD20U", "A00701");
		mStudiApprendisti.put("VD21U", "A00701");
		mStudiApprendisti.put("VD22U", "A00701");
		mStudiApprendisti.put("VD23U", "A00701");
		mStudiApprendisti.put("VD24U", "A00701");
		mStudiApprendisti.put("VD25U", "A00701");
		mStudiApprendisti.put("VD26U", "A00701");
		mStudiApprendisti.put("VD27U", "A00701");
		mStudiApprendisti.put("VD28U", "A00701");
		mStudiApprendisti.put("VD29U", "A00701");
		mStudiApprendisti.put("VD30U", "A00301");
		mStudiApprendisti.put("VD31U", "A00701");
		mStudiApprendisti.put("VD32U", "A00701");
		mStudiApprendisti.put("VD33U", "A00701");
		mStudiApprendisti.put("VD35U", "A00701");
		mStudiApprendisti.put("VD36U", "A00701");
		mStudiApprendisti.put("VD37U", "A00701");
		mStudiApprendisti.put("VD38U", "A00701");
		mStudiApprendisti.put("VD39U", "A00701");
		mStudiApprendisti.put("VD40U", "A00701");
		mStudiApprendisti.put("VD41U", "A00701");
		mStudiApprendisti.put("VD42U", "A00701");
		mStudiApprendisti.put("VD43U", "A00701");
		mStudiApprendisti.put("VD44U", "A00701");
		mStudiApprendisti.put("VD45U", "A00701");
		mStudiApprendisti.put("VD46U", "A00701");
		mStudiApprendisti.put("VD47U", "A00701");
		mStudiApprendisti.put("VD49U", "A00701");
		mStudiApprendisti.put("VG31U", "A00301");
		mStudiApprendisti.put("VG33U", "A00301");
		mStudiApprendisti.put("VG34U", "A00301");
		mStudiApprendisti.put("VG36U", "A00301");
		mStudiApprendisti.put("VG38U", "A00301");
		mStudiApprendisti.put("VG40U", "A00301");
		mStudiApprendisti.put("VG41U", "A00301");
		mStudiApprendisti.put("VG46U", "A00301");
		mStudiApprendisti.put("VG48U", "A00301");
		mStudiApprendisti.put("VG50U", "A00301");
		mStudiApprendisti.put("VG51U", "A00701");
		mStudiApprendisti.put("VG52U", "A00701");
		mStudiApprendisti.put("VG53U", "A00501");
		mStudiApprendisti.put("VG54U", "A00301");
		mStudiApprendisti.put("VG55U", "A00301");
		mStudiApprendisti.put("VG58U", "A00301");
		mStudiApprendisti.put("VG60U", "A00301");
		mStudiApprendisti.put("VG68U", "A00301");
		mStudiApprendisti.put("VG69U", "A00301");
		mStudiApprendisti.put("VG70U", "A00301");
		mStudiApprendisti.put("VG72A", "A00301");
		mStudiApprendisti.put("VG72B", "A00701");
		mStudiApprendisti.put("VG73A", "A00301");
		mStudiApprendisti.put("VG73B", "A00201");
		mStudiApprendisti.put("VG75U", "A00701");
		mStudiApprendisti.put("VG76U", "A00301");
		mStudiApprendisti.put("VG77U", "A00301");
		mStudiApprendisti.put("VG78U", "A00301");
		mStudiApprendisti.put("VG79U", "A00301");
		mStudiApprendisti.put("VG81U", "A00701");
		mStudiApprendisti.put("VG82U", "A00301");
		mStudiApprendisti.put("VG83U", "A00301");
		mStudiApprendisti.put("VG85U", "A00301");
		mStudiApprendisti.put("VG87U", "A00501");
		mStudiApprendisti.put("VG88U", "A00301");
		mStudiApprendisti.put("VG89U", "A00701");
		mStudiApprendisti.put("VG90U", "A00301");
		mStudiApprendisti.put("VG91U", "A00501");
		mStudiApprendisti.put("VG92U", "A00301");
		mStudiApprendisti.put("VG95U", "A00301");
		mStudiApprendisti.put("VK08U", "A00201");
		mStudiApprendisti.put("VM06A", "A00301");
		mStudiApprendisti.put("VM06B", "A00301");
		mStudiApprendisti.put("VM08U", "A00301");
		mStudiApprendisti.put("VM09A", "A00301");
		mStudiApprendisti.put("VM09B", "A00301");
		mStudiApprendisti.put("VM10U", "A00301");
		mStudiApprendisti.put("VM11U", "A00301");
		mStudiApprendisti.put("VM12U", "A00301");
		mStudiApprendisti.put("VM13U", "A00301");
		mStudiApprendisti.put("VM15B", "A00301");
		mStudiApprendisti.put("VM16U", "A00301");
		mStudiApprendisti.put("VM17U", "A00301");
		mStudiApprendisti.put("VM18A", "A00301");
		mStudiApprendisti.put("VM18B", "A00301");
		mStudiApprendisti.put("VM19U", "A00301");
		mStudiApprendisti.put("VM20U", "A00301");
		mStudiApprendisti.put("VM21A", "A00301");
		mStudiApprendisti.put("VM21B", "A00301");
		mStudiApprendisti.put("VM21C", "A00301");
		mStudiApprendisti.put("VM21D", "A00301");
		mStudiApprendisti.put("VM21E", "A00301");
		mStudiApprendisti.put("VM22A", "A00301");
		mStudiApprendisti.put("VM22B", "A00301");
		mStudiApprendisti.put("VM22C", "A00301");
		mStudiApprendisti.put("VM23U", "A00301");
		mStudiApprendisti.put("VM24U", "A00301");
		mStudiApprendisti.put("VM25A", "A00301");
		mStudiApprendisti.put("VM25B", "A00301");
		mStudiApprendisti.put("VM29U", "A00301");
		mStudiApprendisti.put("VM30U", "A00301");
		mStudiApprendisti.put("VM31U", "A00301");
		mStudiApprendisti.put("VM32U", "A00301");
		mStudiApprendisti.put("VM33U", "A00301");
		mStudiApprendisti.put("VM34U", "A00301");
		mStudiApprendisti.put("VM35U", "A00301");
		mStudiApprendisti.put("VM36U", "A00301");
		mStudiApprendisti.put("VM37U", "A00301");
		mStudiApprendisti.put("VM39U", "A00301");
		mStudiApprendisti.put("VM40B", "A00301");
		mStudiApprendisti.put("VM41U", "A00301");
		mStudiApprendisti.put("VM42U", "A00301");
		mStudiApprendisti.put("VM43U", "A00301");
		mStudiApprendisti.put("VM44U", "A00301");
		mStudiApprendisti.put("VM45U", "A00301");
		mStudiApprendisti.put("VM46U", "A00301");
		mStudiApprendisti.put("VM48U", "A00301");
		mStudiApprendisti.put("VM80U", "A00301");
		mStudiApprendisti.put("VM82U", "A00301");
		mStudiApprendisti.put("VM83U", "A00301");
		mStudiApprendisti.put("VM84U", "A00301");
		mStudiApprendisti.put("VM85U", "A00301");
		mStudiApprendisti.put("VM86U", "A00301");
		mStudiApprendisti.put("WD01U", "A00301");
		mStudiApprendisti.put("WD02U", "A00701");
		mStudiApprendisti.put("WD06U", "A00701");
		mStudiApprendisti.put("WD07A", "A00701");
		mStudiApprendisti.put("WD07B", "A00701");
		mStudiApprendisti.put("WD08U", "A00701");
		mStudiApprendisti.put("WD10U", "A00701");
		mStudiApprendisti.put("WD12U", "A00301");
		mStudiApprendisti.put("WD13U", "A00701");
		mStudiApprendisti.put("WD14U", "A00701");
		mStudiApprendisti.put("WD18U", "A00701");
		mStudiApprendisti.put("WD34U", "A00701");
		mStudiApprendisti.put("WG37U", "A00301");
		mStudiApprendisti.put("WG39U", "A00301");
		mStudiApprendisti.put("WG44U", "A00301");
		mStudiApprendisti.put("WG61A", "A00301");
		mStudiApprendisti.put("WG61B", "A00301");
		mStudiApprendisti.put("WG61C", "A00301");
		mStudiApprendisti.put("WG61D", "A00301");
		mStudiApprendisti.put("WG61E", "A00301");
		mStudiApprendisti.put("WG61F", "A00301");
		mStudiApprendisti.put("WG61G", "A00301");
		mStudiApprendisti.put("WG61H", "A00301");
		mStudiApprendisti.put("WG66U", "A00701");
		mStudiApprendisti.put("WG67U", "A00301");
		mStudiApprendisti.put("WG74U", "A00201");
		mStudiApprendisti.put("WM01U", "A00301");
		mStudiApprendisti.put("WM02U", "A00301");
		mStudiApprendisti.put("WM03A", "A00301");
		mStudiApprendisti.put("WM03B", "A00301");
		mStudiApprendisti.put("WM03C", "A00301");
		mStudiApprendisti.put("WM03D", "A00301");
		mStudiApprendisti.put("WM04U", "A00301");
		mStudiApprendisti.put("WM05U", "A00301");
		mStudiApprendisti.put("WM07U", "A00301");
		mStudiApprendisti.put("WM15A", "A00301");
		mStudiApprendisti.put("WM27A", "A00301");
		mStudiApprendisti.put("WM27B", "A00301");
		mStudiApprendisti.put("WM28U", "A00301");
		mStudiApprendisti.put("WM40A", "A00301");
		return mStudiApprendisti;
	}



	/**
	 * Ritorna la traduzione del codice attività interno passato come parametro.
	 *
	 * @param codiceAttivita Codice attività interno da tradurre.
	 *
	 * @return Codice attività specifica relativo al codice interno passato.
	 */
	public static String getCodiceAttivitaDaSpecifica(String codiceAttivita) {
		// All translation is done by IsX.traduciCodiceAttivita, and its result is returned
		// unchanged.
		String codiceAttivitaTradotto = IsX.traduciCodiceAttivita(codiceAttivita);
		return codiceAttivitaTradotto;
	}



	/**
	 * @param campi
	 * @param chiaveStudio
	 * @throws ControlloFormaleException
	 */
	public static void correggiCodiceStudio(Map<String,GericoModel> campi, ChiaveStudio chiaveStudio) throws ControlloFormaleException {

		//Aggiustiamo il codice studio
		String codiceStudio = campi.get("CodiceStudio").getValue();
		// The ChiaveStudio code is the reference value. The "CodiceStudio" field must be present
		// in campi and hold a non-null value, otherwise the lines above and below throw
		// NullPointerException.
		String codiceStudioDaCodAtt = chiaveStudio.getCodiceStudio();
		//Verifica che il codice studio di chiaveStudio corrisponda al codice studio contenuto nei campi
		if (!codiceStudio.equalsIgnoreCase(codiceStudioDaCodAtt)) {
			// The comparison ignores case, so "vm21a" against "VM21A" leaves the field as it is.
			// Only a truly different code, such as "VM21A" against "VM22A", is overwritten with
			// the ChiaveStudio value.
			campi.get("CodiceStudio").setValue(codiceStudioDaCodAtt);
		}

	}


	/**
	 * Scans the position's multiple-frame field codes in list order and stops at the first field
	 * whose value differs from its default.
	 */
	public static boolean isQuadroMultiploCompilato(Posizione posizione) {

		GericoModel campo = null;
		// An empty list skips the loop and gives false.
		List<String> elementiQM = posizione.getQuadroMultiplo();
		for (String codiceCampo : elementiQM) {

			// A code with no field in the position gives null, and the null check that follows
			// skips it, so missing fields count as not filled in.
			campo = posizione.getCampo(codiceCampo);
			//Nel caso in cui trovo anche solo una variabile del quadro multiplo compilata, ritorno true: il quadro multiplo non è vuoto
			if (campo != null && campo.isDefaultValue() == false) {
				// One changed field is enough: with codes A, B and C, where only B differs from
				// its default, the scan returns true at B and never reads C.
				return true;
			}
		}
		// Reached only when every listed field is missing or still holds its default value.
		return false;
	}

}
