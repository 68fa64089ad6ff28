/*
 * Computes a cost-to-consumption ratio index. Its single formula, formula1_740, is named by the
 * caller and invoked reflectively from the constructor, and the result goes to
 * StimaIndiceCoerenzaSvc with a default controller.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class CostoBenz extends Indice {

	public static final String CODICE_INDICE = "KC060";
	public static final String DESCRIZIONE_DEFAULT = "Costo per litro di benzina o gasolio consumato durante il periodo d'imposta";


	//il metodo formulaCO viene invocato per riflessione
	public CostoBenz(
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
	

	@SuppressWarnings("unused")
	private void formula1_740() throws Exception{
		double costi    = 0;
		double consumi  = 0;
		
		// Only studio VG68U loads the inputs; for any other studio both stay 0, and 0/0 gives NaN,
		// which the controller receives with its second flag true.
		if(calcolo.getCodiceStudio().equalsIgnoreCase("VG68U")){
		    costi = getDoubleValue("D04601_NEW");
			consumi = getDoubleValue("D05801");
		}

		valoreCalcolato =  costi / consumi;

		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,true));	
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
