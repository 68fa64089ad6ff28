/*
 * Decides whether the negative cost-of-sold check applies to a position and, if so, runs it. The
 * constructor calls the superclass constructor and then, by reflection, calls the no-argument
 * method named in pFormulaCO, so the result is ready as soon as the object is built. formula1
 * checks the position's study codes against LISTA_CODICI_STUDIO_DI_APPLICAZIONE and records the
 * outcome in mFlagApplicabilita. It computes the sum only when the codes qualify, and sets
 * coerente from the sign of that sum. Callers read the outcome through the getters after
 * construction.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceConApplicabilita;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceSenzaVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Classe che rappresenta l'indice nice "KE002 - Incoerenza B - Valore negativo del costo del venduto, comprensivo del costo per la produzione di servizi"<br>
 */
public class KE002 extends IndiceNice implements IIndiceSenzaVentili, IIndiceConApplicabilita {

	public static final String CODICE_INDICE = "KE002";
	public static final String DESCRIZIONE_DEFAULT = "Incoerenza B - Valore negativo del costo del venduto, comprensivo del costo per la produzione di servizi";
    /**
     * Study codes for which the check applies, filled once by the static block. Lookups use
     * List.contains, so entries must be stored in upper case to match the values that
     * valutaApplicabilitaCodiciStudio upper-cases.
     */
    private static final List<String> LISTA_CODICI_STUDIO_DI_APPLICAZIONE = new ArrayList<String>();
	/**
	 * Holds 0 when formula1 judged the position applicable and 1 when it did not. It is written
	 * only inside formula1, which runs from the constructor, so it is meaningful only if
	 * pFormulaCO named that method.
	 */
	private int mFlagApplicabilita;
	static {
		// Entries are exact, case-sensitive codes that the applicability test matches with equals;
		// adding a code here widens the set of positions that get the check.
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UG57U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UG96U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UG98U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UG99U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UK30U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UM47U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UM81U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UM87U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("UM88U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG31U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG33U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG34U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG36U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG38U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG41U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG46U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG48U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG51U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG52U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG53U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG54U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG55U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG58U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG60U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG68U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG70U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG72A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG72B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG73A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG73B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG76U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG77U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG78U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG79U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG81U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG82U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG83U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG85U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG87U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG88U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG89U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG90U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG91U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG92U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG93U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG95U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VK08U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VK16U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VK19U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VK26U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VK28U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM06A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM06B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM08U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM09A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM09B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM10U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM11U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM12U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM13U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM15B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM16U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM17U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM18A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM18B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM19U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM20U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM21A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM21B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM21C");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM21D");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM21E");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM22A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM22B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM22C");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM23U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM24U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM25A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM25B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM29U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM30U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM31U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM32U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM33U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM34U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM35U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM36U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM37U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM39U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM40B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM41U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM42U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM43U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM44U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM45U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM46U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM48U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM80U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM82U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM83U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM84U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM85U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VM86U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG37U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG39U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG44U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61C");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61D");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61E");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61F");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61G");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG61H");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG67U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WG74U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM01U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM02U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM03A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM03B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM03C");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM03D");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM04U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM05U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM07U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM15A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM27A");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM27B");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM28U");
		LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("WM40A");
	}

	/**
	 * Costruttore<br>
	 * 
	 */
	public KE002(Calcolo pCalcolo, String pFormulaCO, String pDescrizione, Ventilatore pVentilatore, Map<String, String> pMappaMetaDati) throws Exception {
		// The superclass must be set up first because formula1 reads the inherited calcolo field
		// and writes valoreCalcolato and coerente.
		super(pCalcolo, pDescrizione, pVentilatore, pMappaMetaDati);
		// recupera la classe
		Class<?> cls = Class.forName(this.getClass().toString().substring(6));

		// recupera il metodo
		Method method = cls.getDeclaredMethod(pFormulaCO);

		// invoca il metodo
		method.invoke(this);
	}

	/**
	 * Verifica se il costo del venduto, comprensivo del costo per la produzione di servizi, e' negativo<br>
	 */
	private void formula1() throws Exception {

		// The check yields only a flag in coerente, so the calculated value is reset to 0 on both
		// the applicable and the non-applicable path.
		valoreCalcolato = 0;

		// Passes the key names of the primary and three secondary study-code fields rather than
		// their values; valutaApplicabilitaCodiciStudio reads them from the position map itself.
		boolean isApplicabile=valutaApplicabilitaCodiciStudio(calcolo.getPosizione(),"CodiceStudio","CodiceStudioSecondario2","CodiceStudioSecondario3","CodiceStudioSecondario4",LISTA_CODICI_STUDIO_DI_APPLICAZIONE);
		
		if (isApplicabile){
			// Records applicability before the sum is computed, so getFlagApplicabilita reports 0
			// whatever the sign of the result.
			mFlagApplicabilita=0;
			Hashtable posizione = calcolo.getPosizione();
			// Builds the cost of sold goods including service production: opening stocks plus
			// purchases minus closing stocks plus service cost, less goods subtracted from
			// distribution. For example, stocks 100 + purchases 50 − closing stocks 200, with the
			// other terms 0, gives −50.
			double valoreCondizione = CalcoliUtili.getDoubleValue("ESISTENZE_NON_ULTRA", posizione)
					+ CalcoliUtili.getDoubleValue("ESISTENZE_ULTRA_ART93", posizione)
					+ CalcoliUtili.getDoubleValue("ACQUISTI", posizione)
					- CalcoliUtili.getDoubleValue("RIMANENZE_NON_ULTRA", posizione)
					- CalcoliUtili.getDoubleValue("RIMANENZE_ULTRA_ART93", posizione)
					+ CalcoliUtili.getDoubleValue("COSTO_PROD_SER", posizione)
					- CalcoliUtili.getDoubleValue("MAT_BENI_DISTR_SOTTR", posizione)
					- CalcoliUtili.getDoubleValue("SIST_BENI_DISTR_SOTTR", posizione);
			// Only a strictly negative sum sets coerente to 1; exactly 0 counts as 0. In the
			// example, −50 < 0 gives 1.
			if (valoreCondizione < 0) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}else{
			// When the codes do not qualify, the sum is never computed and coerente is forced to
			// 0, so callers must use the flag to tell "not applicable" apart from "checked and not
			// negative".
			mFlagApplicabilita=1;
			coerente=0;
		}
	}
    /**
     * Returns true only when all four conditions hold. The primary code must be in the list, and
     * each secondary code must be either empty or in the list.
     */
    private boolean valutaApplicabilitaCodiciStudio(Map posizione,String codiceCampoStudio,String codiceCampoStudioSecondario2,String codiceCampoStudioSecondario3,
		String codiceCampoStudioSecondario4,List<String> listaCodiciStudioDiApplicazione) {
    	// Each of the four keys must be present in posizione. A missing key makes the cast value
    	// null, and toUpperCase then throws NullPointerException. Upper-casing lets "vg31u" match
    	// the stored "VG31U".
    	String codiceStudio = ((String)posizione.get(codiceCampoStudio)).toUpperCase();
    	String codiceStudioSecondario2 = ((String)posizione.get(codiceCampoStudioSecondario2)).toUpperCase();
    	String codiceStudioSecondario3 = ((String)posizione.get(codiceCampoStudioSecondario3)).toUpperCase();
    	String codiceStudioSecondario4 = ((String)posizione.get(codiceCampoStudioSecondario4)).toUpperCase();
    	// The primary code uses contains directly, so an empty primary code never matches and
    	// makes the whole result false.
    	boolean presenzaCodiceStudio=listaCodiciStudioDiApplicazione.contains(codiceStudio);
    	boolean presenzaCodiceStudioSecondario2=verificaPresenza(codiceStudioSecondario2,listaCodiciStudioDiApplicazione);
       	boolean presenzaCodiceStudioSecondario3=verificaPresenza(codiceStudioSecondario3,listaCodiciStudioDiApplicazione);
    	boolean presenzaCodiceStudioSecondario4=verificaPresenza(codiceStudioSecondario4,listaCodiciStudioDiApplicazione);
    	// Example: primary "VG31U" is in the list, secondary2 "" counts as present, and secondary3
    	// "AB12C" is not in the list. The result is then false and the position is not applicable.
    	boolean condizione = presenzaCodiceStudio && presenzaCodiceStudioSecondario2 && presenzaCodiceStudioSecondario3 && presenzaCodiceStudioSecondario4;
    	return condizione;
	}
    private boolean verificaPresenza(String codiceStudio,List<String> listaCodiciStudioDiApplicazione){
    	// An empty secondary code means no secondary study was given, so it is treated as a match
    	// and does not block applicability.
    	if (codiceStudio.equals("")){
    		return true;
    	}else if (listaCodiciStudioDiApplicazione.contains(codiceStudio)){
    		return true;
    	}else{
    		return false;
    	}
    }

    /**
     * Returns the value left by the last formula1 run: 0 for applicable, 1 for not applicable.
     */
    public int getFlagApplicabilita(){
		return mFlagApplicabilita;
	}
    /**
	 * Ritorna il codice dell'indice Nice<br>
	 * 
	 * @return				Codice dell'indice Nice
	 */
	public String getCodiceIndice() {

		return CODICE_INDICE;
	}

	/**
	 * Ritorna la descrizione dell'indice Nice<br>
	 * 
	 * @return				Descrizione dell'indice Nice
	 */
	String getDescrizioneDefault() {

		return DESCRIZIONE_DEFAULT;
	}
}
