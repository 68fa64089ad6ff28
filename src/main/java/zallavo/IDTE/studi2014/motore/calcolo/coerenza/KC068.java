/*
 * Computes the KC068 index during construction, by reflective dispatch on formulaCO: translation
 * revenue per translated page. Revenue is the D00701 percentage of total RICAVI. Pages are D03201
 * plus D03301 and D03401 converted at 25 and 250 per page. The result is analysed with the default
 * control.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 *  Indice di resa delle cartelle tradotte
 *  SEZ D
 *  RICAVI*prc D007 / (D032 + D033/25 + D034/250)
 */
public class KC068 extends Indice {

	public static final String CODICE_SOSE="S_IND_RESA_CARTE_I_EURO";
	public static final String CODICE_INDICE="KC068";
	public static final String DESCRIZIONE_DEFAULT="Resa delle cartelle tradotte (euro)";
	
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
    
    String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
	
    public KC068(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
    private  void formulaStandard() throws Exception {
		
		double ricavi=getRicavi(calcolo.getPosizione());
		double ricaviAttivitaTraduzione=(getDoubleValue("D00701")/100)*ricavi;
		
		double D03201= getDoubleValue("D03201");
		double D03301= getDoubleValue("D03301");
		double D03401= getDoubleValue("D03401");
		double cartelleDaD03301 = (D03301/25);
		double cartelleDaD03401 = (D03401/250);
		// Each converted quantity is rounded to 0 decimals before summing: D03201 100, D03301 500
		// and D03401 1000 give 100 + 20 + 4 = 124.
		double numeroCartelleTradotte= D03201+CalcoliUtili.roundSas8(cartelleDaD03301, 0)+CalcoliUtili.roundSas8(cartelleDaD03401, 0);
		
		// Example: D00701 40 on revenue 50000 gives 20000, and 20000/124 is about 161.29; a page
		// total of zero gives an infinite or NaN double.
		double resaCartelle=ricaviAttivitaTraduzione/numeroCartelleTradotte;
		
		valoreCalcolato=resaCartelle;

		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,true));

    }
    
    
    private double getRicavi(Hashtable hashCampi) throws Exception{
		return new RICAVI(hashCampi).getRICAVI();
	}
	
}
