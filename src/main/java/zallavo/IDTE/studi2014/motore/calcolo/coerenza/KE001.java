/*
 * Builds the KE001 consistency indicator for a position held in a Calcolo, and picks the formula
 * by name while the object is being built. The constructor calls the superclass and then
 * reflectively runs the no-argument method named by formulaCO. formula1 first checks the study
 * codes in the position against a fixed list and records the outcome in mFlagApplicabilita. Only
 * when the codes are admitted does it set coerente from the sum of two values read through
 * CalcoliUtili. formula1 always leaves valoreCalcolato at 0, and callers read the outcome through
 * the inherited fields and getFlagApplicabilita after construction.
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

public class KE001 extends IndiceNice implements IIndiceSenzaVentili, IIndiceConApplicabilita {
	
	public static final String CODICE_INDICE = "KE001";
    public static final String DESCRIZIONE_DEFAULT = "Incoerenza A - Incoerenza nel valore delle rimanenze finali e/o delle esistenze iniziali relative ad opere, forniture e servizi di durata ultrannuale";
    /**
     * Study codes for which the indicator applies. The static block below fills the list once, and
     * afterwards it is only read through contains. Since contains compares exact strings, entries
     * must be upper case with no spaces to match the upper-cased codes taken from the position.
     */
    private static final List<String> LISTA_CODICI_STUDIO_DI_APPLICAZIONE = new ArrayList<String>();
    
    static {
    	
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
    	LISTA_CODICI_STUDIO_DI_APPLICAZIONE.add("VG94U");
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
     * Applicability outcome of formula1: 1 when the study codes rule the indicator out, 0 when
     * they admit it. It keeps the int default 0 until formula1 runs.
     */
    private int mFlagApplicabilita;
    
    /**
     * Costruttore da cui parte l'avvio del calcolo dell'indicatore.<br>
	 * L'algoritmo di calcolo viene scelto dinamicamente dallo strumento di calcolo
	 * basandosi sui meta dati relativi all'indicatore per lo studio oggetto di analisi.
     * 
     * @param calcolo contenitore dei dati necessari all'esecuzione del calcolo
     * @param formulaCO formula di calcolo da applicare (in standard, alternativa1, etc.
     * @param descrizione descrizione dell'indicatore valorizzata nei metainformazioni relative all'indicatore
     * @param ventilatore valorizzato se sono gestiti i ventilatori
     * @param mappaMetaDati la mappa dei meta dati relativi all'indicatore per lo studio oggetto di analisi
     * @throws Exception
     */
    public KE001(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		
		// Class.toString() yields "class " followed by the fully qualified name, so substring(6)
		// strips that prefix and Class.forName loads the runtime class of this object by name.
		Class c = Class.forName(this.getClass().toString().substring(6));
		// formulaCO must name a no-argument method declared in that class, such as "formula1". Any
		// other name makes getDeclaredMethod throw NoSuchMethodException.
		Method m = c.getDeclaredMethod(formulaCO);
		// The formula runs inside the constructor, so the indicator's fields are set before the
		// caller gets the object. An exception thrown inside the formula reaches the caller
		// wrapped in InvocationTargetException.
		m.invoke(this);
	}
    
    /**
     * The method is private and reached only through the reflective call in the constructor, hence
     * the suppressed unused warning.
     */
    @SuppressWarnings("unused")
	private void formula1() throws Exception {
    	
    	// Set first so that every branch below leaves the value at 0; only coerente and
    	// mFlagApplicabilita differ between outcomes.
    	valoreCalcolato = 0d;
    	
    	// The four strings are keys of the position map. The primary code must be in the list,
    	// while each secondary code may also be blank.
    	boolean isApplicabile = valutaApplicabilitaCodiciStudio(calcolo.getPosizione(), "CodiceStudio", "CodiceStudioSecondario2", "CodiceStudioSecondario3", "CodiceStudioSecondario4", LISTA_CODICI_STUDIO_DI_APPLICAZIONE);
    	
    	 if (isApplicabile) {
    		 
    		 mFlagApplicabilita = 0;
    		 
    		 Hashtable posizione = calcolo.getPosizione();
      
      		 // Only the sum matters: 1200 and 0 give 1200 and coerente 1, while 0 and 0 give 0 and
      		 // coerente 0. Two values of opposite sign that cancel, such as 500 and -500, also
      		 // give coerente 0.
      		 double valoreCondizione = CalcoliUtili.getRimanenzeUltra(posizione) + CalcoliUtili.getEsistenzeUltra(posizione);

      		 if (valoreCondizione != 0d) {
      			 coerente = 1;
	         } else {
	        	 coerente = 0;
	         }
         } else {
        	 // Not applicable: the flag becomes 1 and coerente is forced to 0 without reading the
        	 // CalcoliUtili values.
        	 mFlagApplicabilita = 1;
        	 coerente = 0;
         }
	}
    
    /**
     * Each of the four keys must hold a String in posizione; a missing key yields null, and the
     * toUpperCase call below then throws NullPointerException.
     */
    private boolean valutaApplicabilitaCodiciStudio(Map posizione, String codiceCampoStudio, String codiceCampoStudioSecondario2, String codiceCampoStudioSecondario3, String codiceCampoStudioSecondario4, List<String> listaCodiciStudioDiApplicazione) {
		// Upper-casing lets lower-case input match the list, e.g. "vg31u" becomes "VG31U". Nothing
		// is trimmed, so surrounding spaces still cause a mismatch.
		String codiceStudio = ((String) posizione.get(codiceCampoStudio)).toUpperCase();
		String codiceStudioSecondario2 = ((String) posizione.get(codiceCampoStudioSecondario2)).toUpperCase();
		String codiceStudioSecondario3 = ((String) posizione.get(codiceCampoStudioSecondario3)).toUpperCase();
		String codiceStudioSecondario4 = ((String) posizione.get(codiceCampoStudioSecondario4)).toUpperCase();
		
    	// The primary code is checked directly, without the blank exemption. An empty primary code
    	// is never in the list, so it makes the whole result false.
    	boolean presenzaCodiceStudio = listaCodiciStudioDiApplicazione.contains(codiceStudio);
		
    	boolean presenzaCodiceStudioSecondario2 = verificaPresenza(codiceStudioSecondario2, listaCodiciStudioDiApplicazione);
    	boolean presenzaCodiceStudioSecondario3 = verificaPresenza(codiceStudioSecondario3, listaCodiciStudioDiApplicazione);
    	boolean presenzaCodiceStudioSecondario4 = verificaPresenza(codiceStudioSecondario4, listaCodiciStudioDiApplicazione);
    	
    	// All four checks must pass. Primary VG31U with secondaries VG33U, "" and "" is
    	// applicable, but a single non-empty secondary outside the list makes the position not
    	// applicable.
    	boolean condizione = presenzaCodiceStudio &&
				presenzaCodiceStudioSecondario2 &&
				presenzaCodiceStudioSecondario3 &&
				presenzaCodiceStudioSecondario4;
    	
    	return condizione;
	}

	// Un codice secondario vuoto non esclude l'applicabilita'
	private boolean verificaPresenza(String codiceStudio, List<String> listaCodiciStudioDiApplicazione) {
		// Returns false only for a non-empty code missing from the list: "" gives true and "VG31U"
		// gives true.
		if (!codiceStudio.equals("") && !listaCodiciStudioDiApplicazione.contains(codiceStudio)) {
			return false;
		}
		
		return true;
	}
    
    @Override
	public int getFlagApplicabilita() {
		return mFlagApplicabilita;
	}
	
	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
	
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
    
}
