/*
 * Computes the KC070 index during construction, by reflective dispatch on formulaCO: meals served
 * per worker. The worker count comes from NumeroAddettiA12, using the month weighting and the
 * isCodFisc flag of the calculation. The meal count comes from D00701.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;

import java.lang.reflect.Method;
import java.util.Map;

/**
 *  Indice numero di pasti per addetto
 */
public class KC070 extends Indice {

	public static final String CODICE_SOSE="S_IND_PASTI_EROGATI_ADD_N";
	public static final String CODICE_INDICE="KC070";
	public static final String DESCRIZIONE_DEFAULT="Numero di pasti erogati per addetto";
	
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
	
	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
	
    public KC070(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
    private  void formulaStandard() throws Exception {
		double pond=calcolo.getPonderazioneMesi();
		boolean isCodFisc=calcolo.isCodFisc();
		double numeroAddetti= new NumeroAddettiA12(calcolo.getPosizione()).getADD_N(pond,isCodFisc);
		
		double numeroPastiErogati=getDoubleValue("D00701");
		
		
		// Example: 12000 meals over 4 workers give 3000; zero workers gives an infinite or NaN
		// double.
		double indiceCopertura=numeroPastiErogati/numeroAddetti; 
		valoreCalcolato=indiceCopertura;
		
		// Unlike the sibling indices, both flags of the default control are false here.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false));
    
    }
	
	
}
