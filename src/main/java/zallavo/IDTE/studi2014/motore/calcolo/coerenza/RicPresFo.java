/*
 * Computes index KC058 through formula1_740, the only formula here, which the constructor selects
 * by name. It takes getRicavi2007 plus aggi revenue minus CV aggi, keeps the percentage share
 * given by five D fields, and then keeps the D01301 share of that. It divides the result by
 * calcolo.getSommaUnitaLocali("B00401_NEW") and runs StimaIndiceCoerenzaSvc with both control
 * flags true.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class RicPresFo extends Indice
{
	public static final String CODICE_INDICE="KC058";
	public static final String DESCRIZIONE_DEFAULT="Ricavo medio per presenza relativo ad utenza a forfait mensile/stagionale/annuale";

	public RicPresFo(Calcolo calcolo, String formulaCO, String descrizione,
			Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception
	{
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per nome il metodo della formula richiesta
		Class c=Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this,new Object[]{});
	}

	private void formula1_740() throws Exception 
	{
		double ricavi=CalcoliUtili.getRicavi2007(calcolo.getPosizione())+
	    CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione());
		double tot_ric = (getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301")+ 
		getDoubleValue("D00401") + getDoubleValue("D00501")) /100*ricavi*getDoubleValue("D01301")/100;
		double tot_pres = calcolo.getSommaUnitaLocali("B00401_NEW");
		valoreCalcolato = tot_ric/tot_pres;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(true,true));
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
