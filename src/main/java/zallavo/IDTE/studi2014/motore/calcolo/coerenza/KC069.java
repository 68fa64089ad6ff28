/*
 * Computes the KC069 index during construction, by reflective dispatch on formulaCO: interpreting
 * revenue per interpreting day. The interpreting share is the sum of the D00401, D00501 and D00601
 * percentages applied to RICAVI. That share is divided by the day count in D03501 and analysed
 * with the default control.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * KC069 - Indice di resa delle giornate di interpretariato
 */
public class KC069 extends Indice {
	public static final String CODICE_SOSE="S_IND_RESA_GG_INTE_I_EURO";
	public static final String CODICE_INDICE="KC069";
	public static final String DESCRIZIONE_DEFAULT="Resa delle giornate di interpretariato (euro)";
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

	 
	 public KC069(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
			super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
			Class c= Class.forName(this.getClass().toString().substring(6));
			Method m=c.getDeclaredMethod(formulaCO);
			m.invoke(this);
		}
	 
	 
    private  void formulaStandard() throws Exception {
		
		double numeroGionateInterpretariato = getDoubleValue("D03501");
		double ricavi=getRicavi(calcolo.getPosizione());
		double  sommatoriaD= calcolo.sommaCampi("D00401","D00501","D00601");
		
		// Example: percentages summing to 30 on revenue 100000 give 30000; over 60 days in D03501
		// the index is 500.
		double ricaviAttivitaInterpretariato=(sommatoriaD/100)*ricavi;
		
		// Zero days in D03501 makes this double division infinite or NaN rather than throwing.
		double resaGiorInterp=ricaviAttivitaInterpretariato/numeroGionateInterpretariato;
		valoreCalcolato=resaGiorInterp;
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,true));
	    
    }
    
    /**
     * Builds a new RICAVI over the position Hashtable on each call.
     */
    private double getRicavi(Hashtable hashCampi) throws Exception{
		return new RICAVI(hashCampi).getRICAVI();
	}
	
}
