/*
 * Computes the KC071 index during construction, by reflective dispatch on formulaCO: rental
 * revenue per kilometre. The D00101, D00201, D00301, D00701 and D00801 percentages select the
 * rental share of RICAVI. That share is divided by the kilometres in D03501 and analysed with the
 * default control.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * KC071 Indice di resa chilometrica
 * (prc D00101 + prc D00201+ prc D00301+ prc D00701+ prc D00801) x RICAVI / D03501
 */
public class KC071 extends Indice {

	public static final String CODICE_SOSE="S_IND_RESA_CHILOM_EURO";
	public static final String CODICE_INDICE="KC071";
	public static final String DESCRIZIONE_DEFAULT="Resa chilometrica (euro)";
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
	
	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
		
	public KC071(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
	
	private  void formulaStandard() throws Exception {
		Hashtable hashCampi=calcolo.getPosizione();
		
		double kmPercorsi=getDoubleValue("D03501");
		
		//SommaD
		//D00101+ D00201+ D00301+ D00701+ D00801
		double sommaD= calcolo.sommaCampi("D00101","D00201","D00301","D00701","D00801");
		// Example: percentages summing to 80 on revenue 50000 give 40000 of rental revenue.
		double ricaviDaNoleggio=(sommaD/100)*getRicavi(hashCampi);
		
		// With 20000 km the result is 2.0 euro per kilometre; zero km yields an infinite or NaN
		// double.
		double resaKm= ricaviDaNoleggio/kmPercorsi;
		valoreCalcolato=resaKm;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,true));
	}


	/**
	 * The position returned by calcolo is a Hashtable, so it is passed to RICAVI as is.
	 */
	private double getRicavi(Hashtable hashCampi) throws Exception{
		return new RICAVI(hashCampi).getRICAVI();
	}

}
