/*
 * Computes index KC048, revenue per presence, in one private formula method that the constructor
 * invokes by the name in formulaCO. Each formula scales a revenue figure by summed percentage
 * fields over 100 and divides by a presence count drawn from calcolo. It then writes
 * valoreCalcolato and runs StimaIndiceCoerenzaSvc on the index. The formulas differ in revenue
 * source, fields summed, count and control object.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

public class RicPres extends Indice
{
	public static final String CODICE_INDICE="KC048";
	public static final String DESCRIZIONE_DEFAULT="Ricavi per presenza";

	public RicPres(Calcolo calcolo, String formulaCO, String descrizione,
			Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception
	{
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per nome il metodo della formula richiesta
		Class c=Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this,new Object[]{});
	}

	private void formula3() throws Exception 
	{
		valoreCalcolato=(getDoubleValue("D00601")+getDoubleValue("D00701")+getDoubleValue("D00801")+getDoubleValue("D00901"))/100*
		CalcoliUtili.getRicavi(calcolo.getPosizione())/getPresenze_tg44u();
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}
	
	private void formula4() throws Exception 
	{
		valoreCalcolato=(getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301")+getDoubleValue("D00401")+getDoubleValue("D00501"))/100*
		CalcoliUtili.getRicavi(calcolo.getPosizione())/getPresenze_tg58u();
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}
	
	private void formula5() throws Exception 
	{
		// Uses the same expression and control object as formula3.
		valoreCalcolato=(getDoubleValue("D00601")+getDoubleValue("D00701")+getDoubleValue("D00801")+getDoubleValue("D00901"))/100*
		CalcoliUtili.getRicavi(calcolo.getPosizione())/getPresenze_tg44u();
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}

	private void formula6() throws Exception 
	{
		// Example: 80000 + 4000 - 1000 = 83000; with the four percentages summing to 50 and 415
		// presences, the value is 83000*50/100/415 = 100.
		double ricavi=CalcoliUtili.getRicavi2007(calcolo.getPosizione())+ 
		CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione());
		valoreCalcolato=ricavi*(getDoubleValue("D00301")+getDoubleValue("D00401")+getDoubleValue("D00501")+getDoubleValue("D00601"))/100/getPresenze_tg44u();
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}

	/**
	 * Keeps only the D01301 share of the percentage-weighted revenue and divides it by
	 * calcolo.getSommaUnitaLocali("B00401_NEW"), the same denominator RicPresFo uses with a
	 * different revenue figure.
	 */
	private void formula7() throws Exception 
	{
		// D01301 is the forfait share in percent, as in RicPresFo.
		valoreCalcolato=((getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301")+getDoubleValue("D00401")+getDoubleValue("D00501"))/100*
		CalcoliUtili.getRicavi(calcolo.getPosizione())*getDoubleValue("D01301")/100)/
		calcolo.getSommaUnitaLocali("B00401_NEW");
		// Only this formula passes calcolo.getPonderazioneMesi() to the control, through
		// ControlloCalcoloIndiceCoerenzaDefaultPondMesi.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false, calcolo.getPonderazioneMesi()));
	}

	private void formula2014_1() throws Exception
	{
	    RICAVI r = new RICAVI(calcolo.getPosizione());
	    double ricavi = r.getRICAVI();
	    double aggi = r.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
	    double ricPer = (ricavi + aggi) * (getDoubleValue("D00101") + getDoubleValue("D00201") + 
	            getDoubleValue("D00301") + getDoubleValue("D00401")) / 100;
	    // The presence count comes from getSommaUnitaLocali on B01501 rather than from a
	    // getPresenze method.
	    double totPres = calcolo.getSommaUnitaLocali("B01501");
	    valoreCalcolato = ricPer/totPres;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
		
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
