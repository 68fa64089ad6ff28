/*
 * Computes index KC049, average revenue per service, by running from the constructor the private
 * formula named in formulaCO. Both formulas add aggi revenue minus CV aggi to getRicavi and divide
 * by a service count summed from three D fields. formula3 first keeps only the percentage share
 * given by three more fields and sets both control flags true. formula2 passes false for both
 * flags.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class RicServ extends Indice
{
	public static final String CODICE_INDICE="KC049";
	public static final String DESCRIZIONE_DEFAULT="Ricavo medio per servizio";

	public RicServ(Calcolo calcolo, String formulaCO, String descrizione,
			Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception
	{
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per nome il metodo della formula richiesta
		Class c=Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this,new Object[]{});
	}

	private void formula2() throws Exception
	{
		double num_serv=getDoubleValue("D02901")+getDoubleValue("D03001")+getDoubleValue("D03101");
		double ricavi=CalcoliUtili.getRicavi(calcolo.getPosizione());
		double aggi=CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione());
		// Example: revenue 60000, aggi 3000 and 210 services give 300.
		valoreCalcolato=(ricavi+aggi)/num_serv;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
	}

	
	private void formula3() throws Exception
	{
		double num_serv=getDoubleValue("D02601")+getDoubleValue("D02701")+getDoubleValue("D02801");
		double serv_compl=getDoubleValue("D00101")+getDoubleValue("D00201")+getDoubleValue("D00301");
		double ricavi=CalcoliUtili.getRicavi(calcolo.getPosizione());
		double aggi=CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione());
		// The division by 100 comes last, so the percentage applies after dividing by the count:
		// 60000*50/300/100 = 100.
		valoreCalcolato=(ricavi+aggi)*serv_compl/num_serv/100;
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
