/*
 * Computes a stock-duration index from four declaration fields. The single formula is chosen by
 * name and invoked reflectively in the constructor. It divides the mean of two fields by a derived
 * cost figure, scales the result by 365 and passes the index to StimaIndiceCoerenzaSvc with both
 * controller flags false.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class DuScorteRicambi extends Indice {

	public static final String CODICE_INDICE = "KC029";
	public static final String DESCRIZIONE_DEFAULT = "Durata delle scorte relativa all'attivita' di vendita di ricambi e accessori";


	//il metodo formulaCO viene invocato per riflessione
	public DuScorteRicambi(
			Calcolo calcolo,
			String formulaCO,
			String descrizione,
			Ventilatore ventilatore,
			Map<String, String> mappaMetaDati) throws Exception {
		
		super(calcolo, descrizione, ventilatore, mappaMetaDati);

		@SuppressWarnings("rawtypes")
		Class c = Class.forName(this.getClass().toString().substring(6));
		@SuppressWarnings("unchecked")
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);			
	}
	

	private void formula1() throws Exception {
		double gmRicambi = ( getDoubleValue("D02301") + getDoubleValue("D02401") )/2;
		// The first pair enters the cost term as a difference: with 1000 and 3000, gm is 2000, and
		// with 20000 and 0 the cost is 20000 + 1000 - 3000 = 18000, giving 2000 / 18000 * 365,
		// about 40.6.
		double cvRicambi = getDoubleValue("D02501") - getDoubleValue("D02601") 
						 + getDoubleValue("D02301") - getDoubleValue("D02401") ;

		valoreCalcolato =  (gmRicambi/cvRicambi) * 365 ;

		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false));	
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
