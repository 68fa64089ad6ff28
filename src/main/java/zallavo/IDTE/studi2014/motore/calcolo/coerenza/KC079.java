package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineService;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.ProfessionistaTitolareDelloStudioService;
import zallavo.IDTE.studi2014.motore.common.calcolo.nice.PondService;

import java.lang.reflect.Method;
import java.util.Map;

public class KC079 extends Indice {
	
	public static final String CODICE_SOSE = "S_IND_MOL_NODIP_PROF_EURO";
	public static final String CODICE_INDICE = "KC079";
	public static final String DESCRIZIONE_DEFAULT = "Margine del professionista";
			
	
	/**
	 * Costruttore da cui parte l'avvio del calcolo dell'indicatore.<br>
	 * L'algoritmo di calcolo viene scelto dinamicamente dallo strumento di calcolo
	 * basandosi sui meta dati relativi all'indicatore per lo studio oggetto di analisi.
	 *
	 * 
	 * @param calcolo contenitore dei dati necessari all'esecuzione del calcolo
	 * @param formulaCO formula di calcolo da applicare (in standard, alternativa1, etc.
	 * @param descrizione descrizione dell'indicatore valorizzata nei metainformazioni relative all'indicatore 
	 * @param ventilatore valorizzato se sono gestiti i ventilatori
	 * @param mappaMetaDati la mappa dei meta dati relativi all'indicatore per lo studio oggetto di analisi
	 * @throws Exception
	 */
	public KC079(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		
		// toString() of a Class yields "class " plus the qualified name, so substring(6) leaves
		// the plain name and reloads this same class. formulaCO must name a no-argument method
		// declared here, otherwise getDeclaredMethod throws NoSuchMethodException.
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
	/**
	 * Formula di calcolo standar per la determinazione del valore dell'indicatore. 
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {
		double margine = 0;
		// The weight is read before the margin and is passed to the coherence check, which
		// receives it with both boolean options false.
		double pond = calcolaPonderazione(calcolo);
		double pts = 0;

		margine = new MargineService().calcolaMargine(calcolo);
		pts = new ProfessionistaTitolareDelloStudioService(calcolo).getValore();
		
		// The headcount is scaled by 1000, so margine 50000 with pts 1 gives 50. If pts is 0,
		// the indicator is marked non-calculable according to the weight.
		if (pts == 0) {
			impostaNonCalcolabilitaCoerenzaValutandoPond(pond);
			return;
		}
		valoreCalcolato = margine / (pts * 1000);
		
		// Determinazione della coerenza dell'indicatore
        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, pond));        
	}
	 
	/**
	 * Calcola la ponderazione per il calcolo dell'indicatore.<br>
	 * 
	 * @param calcolo
	 * @return
	 * @throws Exception 
	 */
	private double calcolaPonderazione(Calcolo calcolo) throws Exception {
		double pond = new PondService().getPond(calcolo);
		return pond;
	}
	
	private void stimaCoerenzaIndicatoreSegno(double pond) {
		if (pond == 0)
			coerente = 0;
		else
			stimaCoerenzaIndicatoreSegno();
	}
	
	private void impostaNonCalcolabilitaCoerenzaValutandoPond(double pond) {
		if (pond == 0)
			impostaNonCalcolabileCoerente();
		else
			impostaNonCalcolabileNonCoerente();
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
