package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * KC067 - Indice di acquisto dei ricambi sulla riparazione
 * (totale sezione D01101 colonne da D00101 a D00701)/(ricavi x prc rigo D00101 + prc rigo D00201 + prc rigo D00301 + prc rigo D00401 + prc rigo D00501 + prc rigo D00601 + prc rigo D00701)
 */
public class KC067 extends Indice {

	public static final String CODICE_SOSE="S_IND_CST_ACQ_ACC_RIC_CVPN_P";
	public static final String CODICE_INDICE="KC067";
	public static final String DESCRIZIONE_DEFAULT="Incidenza del costo per acquisto di ricambi e accessori sui ricavi (%)";
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	 String getDescrizioneDefault() {
			return DESCRIZIONE_DEFAULT;
	}
		
	public KC067(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
		// Same reflective dispatch as the other indices; formulaCO must name a no-argument method
		// declared here.
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
	
	private  void formulaStandard() throws Exception {
		//totale sezione D01101 colonne da D00101 a D00701)
		//(ricavi x prc rigo D00101 + prc rigo D00201 + prc rigo D00301 + prc rigo D00401 + prc rigo D00501 + prc rigo D00601 + prc rigo D00701)
		
		double costiSostenutiAcquistoRicambi= getDoubleValue("D01101");
		double ricavi=getRicavi(calcolo.getPosizione());
		// D00101 to D00701 are percentages of ricavi, and their sum gives the repair share.
		double percRicaviRiparazione=	calcolo.sommaCampi("D00101",
				"D00201","D00301","D00401",
				"D00501","D00601","D00701"); 
		
		// Percentage of cost over the repair share of ricavi. Example: cost 2000, ricavi 100000
		// and percentages summing to 40 give 200000 / 40000 = 5. Zero ricavi or percentages give
		// Infinity or NaN.
		double incidenza= (costiSostenutiAcquistoRicambi*100)/((ricavi*percRicaviRiparazione)/100);
		valoreCalcolato=incidenza;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,true));
	}

	private double getRicavi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getRICAVI();
	}

}
