/*
 * Computes the index as revenue divided by distance-type fields read from the position. There are
 * four variants, and the constructor chooses one by name. Only formula5 builds its control with
 * both flags set to true; the others pass false, false.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

//KC036
public class ResaKm extends Indice {

	public static final String CODICE_INDICE = "KC036";
	public static final String DESCRIZIONE_DEFAULT = "Resa chilometrica";

	public ResaKm(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	private void formula2() throws Exception {
		this.valoreCalcolato =
				CalcoliUtili.getRicavi(this.calcolo.getPosizione()) / this.getDoubleValue("D01001");
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}	

	private void formula3() throws Exception {
		this.valoreCalcolato = 
			(CalcoliUtili.getRicavi(this.calcolo.getPosizione()) + this.getDoubleValue("D01401")) / (this.getDoubleValue("D01501") + this.getDoubleValue("D02001"));				
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}		

	private void formula5() throws Exception {	
		 this.valoreCalcolato =
		           (CalcoliUtili.getRicavi2007(this.calcolo.getPosizione()) + this.getDoubleValue("D01401")) / (this.getDoubleValue("D01501") + this.getDoubleValue("D02001"));    
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		// This is the only variant whose control object is built with both flags set to true.
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(true, true));
	}	

	private void formula4() throws Exception {	
		this.valoreCalcolato =
				  CalcoliUtili.getRicavi(this.calcolo.getPosizione()) / this.getDoubleValue("D02101");				
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}		
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
