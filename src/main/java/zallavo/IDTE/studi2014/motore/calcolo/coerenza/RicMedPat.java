package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * KC046 il ricavo medio per patente è dato dai ricavi moltiplicati per la percentuale
 * (D001 + D002) e divisi per il numero indicato nel quadro D.
 *
 */
public class RicMedPat extends Indice {

	public static final String CODICE_INDICE = "KC046";
	public static final String DESCRIZIONE_DEFAULT = "Ricavo medio per patente";


	public RicMedPat(Calcolo cal, String formulaCO, String descr, Ventilatore v, Map<String, String> mMetaDati) throws Exception {
		super(cal, descr, v, mMetaDati);

		// toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula indicata
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);		
	}

	/**
	 * KC046 - (Ricavi * (D001 + D002) / 100) / D071
	 *
	 * @throws Exception
	 *             the exception
	 */
	private void formula1() throws Exception {

		double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());

		// D001 + D002 as a percentage. 30 + 20 gives 0.5, and revenue 40000 over D071 = 10 gives
		// 2000. A zero D071 is not guarded.
		valoreCalcolato = ((getDoubleValue("D00101") + getDoubleValue("D00201")) / 100) * ricavi / getDoubleValue("D07101");

		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * KC046 - ((Ricavi + aggi) * (D001 + D002) / 100) / D070
	 *
	 * @throws Exception
	 *             the exception
	 */
	private void formula2013_1() throws Exception {

		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
		double ricavi =formuleRicavi.getRICAVI();
		
		CV formuleCV=new CV(calcolo.getPosizione());
		// Cost aggi is clipped at 0 before subtracting. Revenue aggi 800 with cost -100 stays 800.
		double aggi=formuleRicavi.getRICAVI_AGGI()-Math.max(formuleCV.getCV_AGGI(), 0);
		
		double NumeroIscrittiPatenti = getDoubleValue("D07001");  
		// The divisor is D070. A zero D070 yields infinity or NaN, which is passed to the service.
		valoreCalcolato = (((getDoubleValue("D00101") + getDoubleValue("D00201")) / 100) * (ricavi+aggi) / NumeroIscrittiPatenti);

		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,true));
	}

	/**
	 * KC046 - (Ricavi * (D001 + D002) / 100) / D074
	 *
	 * @throws Exception
	 *             the exception
	 */
	private void formula2() throws Exception {

		double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
		double aggi = CalcoliUtili.getCvAggi(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione());

		// The divisor is D074, and only the revenue figure enters the value.
		valoreCalcolato = (((getDoubleValue("D00101") + getDoubleValue("D00201")) / 100) * ricavi / getDoubleValue("D07401"));
		// Chiamata di StimaIndiceCoerenzaSvc
		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}


	@Override
	String getDescrizioneDefault()
	{
		return DESCRIZIONE_DEFAULT;
	}

}
