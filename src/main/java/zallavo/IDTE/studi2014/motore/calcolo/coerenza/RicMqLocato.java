/*
 * Computes index KC047 while the object is built: the constructor calls one private formula
 * method, chosen by the name passed in formulaCO. Each formula takes a revenue figure for
 * calcolo's position and keeps the share given by summed percentage fields. It divides that share
 * by a square-metre total multiplied by calcolo.getPonderazioneMesi() and stores the result in
 * valoreCalcolato. Only after that does it pass the index to StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.GestisciFormule;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

public class RicMqLocato extends Indice
{
	public static final String CODICE_INDICE="KC047";
	public static final String DESCRIZIONE_DEFAULT="Ricavi per metro quadro locato";

	public RicMqLocato(Calcolo calcolo, String formulaCO, String descrizione,
			Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception
	{
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per nome il metodo della formula richiesta
		Class c=Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this,new Object[]{});
	}

	private void formula1() throws Exception
	{
		double ricavi=CalcoliUtili.getRicavi2007(calcolo.getPosizione());
		double percRic=GestisciFormule.calcolaEspressione("D00401+D00601+D00701", calcolo.getPosizione())
				+getDoubleValue("D00501_NEW1")+getDoubleValue("D00501_NEW2");
		
		double tot_mq=GestisciFormule.calcolaEspressione("D03201+D03202+D03203+D03204", calcolo.getPosizione())*calcolo.getPonderazioneMesi();
		
		// Example: ricavi 100000, percRic 30 and tot_mq 200 with a weighting of 1 give
		// 100000*30/100/200 = 150.
		valoreCalcolato=ricavi*percRic/100/tot_mq;
		
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
		
	}

	
	private void formula2013_1() throws Exception
	{
	    RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
	    CV formuleCV = new CV(calcolo.getPosizione());
	    
	    double ricavi = formuleRicavi.getRICAVI();
	    // Taking the max with zero means a negative CV_AGGI cannot raise aggi: RICAVI_AGGI 5000
	    // with CV_AGGI -200 gives 5000, and with CV_AGGI 1000 gives 4000.
	    double aggi = formuleRicavi.getRICAVI_AGGI()-Math.max(formuleCV.getCV_AGGI(),0.0);
	    
	    double percentuale_sui_ricavi_locazione_fabbricati = getDoubleValue("D00401")+getDoubleValue("D00501")+
	            getDoubleValue("D00601")+getDoubleValue("D00701")+getDoubleValue("D00801");
			
		double totale_metri_quadri_fabbricati_locati = (getDoubleValue("D03401") + getDoubleValue("D03402") 
		        + getDoubleValue("D03403") + getDoubleValue("D03404")) * calcolo.getPonderazioneMesi();
		
		valoreCalcolato = ((ricavi + aggi) * percentuale_sui_ricavi_locazione_fabbricati/100) / totale_metri_quadri_fabbricati_locati;
		
		// Unlike formula1, the second flag passed to the control object is true.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,true));		
		
	}
	
	@Override
	public String getCodiceIndice()
	{
		return CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault()
	{
		return DESCRIZIONE_DEFAULT;
	}

}
