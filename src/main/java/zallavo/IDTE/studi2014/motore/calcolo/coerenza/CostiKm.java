/*
 * Computes a ratio of fuel figures to distance figures as an index. The constructor receives the
 * name of one formula method and invokes it by reflection on the concrete class, so the formula
 * runs during construction, after the Indice constructor. Each formula reads declaration values
 * through getDoubleValue, stores the ratio in valoreCalcolato and hands the index to
 * StimaIndiceCoerenzaSvc with a default coherence controller. The formulas differ in which fields
 * they read, in whether the ratio is scaled by 100 and in the controller flags.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class CostiKm  extends Indice {

	public static final String CODICE_INDICE = "KC003";
	public static final String DESCRIZIONE_DEFAULT = "Costo dei carburanti per chilometri percorsi";


	//il metodo formulaCO viene invocato per riflessione
	public CostiKm(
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
		// An exception thrown inside the formula reaches the caller wrapped in
		// InvocationTargetException.
		m.invoke(this);			
	}
	

	private void formula1() throws Exception{
		double carburanti = getDoubleValue("D01401"); 
		double percorrenza = getDoubleValue("D01001"); 

		// Scaled by 100: 450 of fuel over 3000 gives 15; a zero percorrenza yields Infinity, or
		// NaN when both are zero, and the controller receives it with both flags false.
		valoreCalcolato =  (carburanti * 100) / percorrenza;

		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false));	
	}


	private void formula2() throws Exception{
		double carburanti = getDoubleValue("D04501"); 
		double percorrenza = getDoubleValue("D05501"); 
		
		// Unlike formula1, the ratio is not scaled by 100.
		valoreCalcolato =  carburanti / percorrenza;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}

	
	private void formula3() throws Exception{
		double carburanti = getDoubleValue("D03601") * 100; 
		double percorrenza = getDoubleValue("D01501") + getDoubleValue("D02001");
		
		valoreCalcolato =  carburanti / percorrenza;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}
	
	private void formula5() throws Exception {
		double carburanti = getDoubleValue("D03601") * 100; 
		double percorrenza = getDoubleValue("D01501") + getDoubleValue("D02001");

		valoreCalcolato =  (carburanti / percorrenza) ;
		
		// Identical to formula3 except that the controller is built with both flags true.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(true,true));
	}

	private void formula4() throws Exception {		
		// The four fuel fields are summed before scaling: 100 + 200 + 50 + 150 = 500, times 100
		// over a distance of 2000, gives 25.
		double carburanti = getDoubleValue("Z00201") + getDoubleValue("Z00301")
						  + getDoubleValue("Z00401") + getDoubleValue("Z00501");
		double percorrenza = getDoubleValue("D02101"); 

		valoreCalcolato =  (carburanti * 100 / percorrenza) ;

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
