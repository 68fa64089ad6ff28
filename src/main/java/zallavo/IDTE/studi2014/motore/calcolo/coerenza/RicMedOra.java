package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * KC045 = rapporto tra ricavi e numero ore di lavoro.
 *
 */
public class RicMedOra extends Indice {

	public static final String CODICE_INDICE = "KC045";
	public static final String DESCRIZIONE_DEFAULT = "Ricavo medio orario";


	public RicMedOra(Calcolo cal, String formulaCO, String descr, Ventilatore v, Map<String, String> mMetaDati) throws Exception {
		super(cal, descr, v, mMetaDati);

		// toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula indicata
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);		
	}

	/**
	 * KC045 - Rapporto tra ricavi e somma delle ore D001 : D012
	 *
	 * @throws Exception
	 *             the exception
	 */
	private void formula1() throws Exception {

		// Sums the twelve hour fields D001..D012.
		double oreLav = getDoubleValue("D00101") + getDoubleValue("D00201")
				+ getDoubleValue("D00301") + getDoubleValue("D00401")
				+ getDoubleValue("D00501") + getDoubleValue("D00601")
				+ getDoubleValue("D00701")	+ getDoubleValue("D00801")
				+ getDoubleValue("D00901")	+ getDoubleValue("D01001")
				+ getDoubleValue("D01101")
				+ getDoubleValue("D01201");
		// There is no guard. Zero hours give infinity, or NaN with zero revenue, and the result
		// goes to the service unchanged. 60000 over 2000 hours gives 30.
		valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / oreLav;

		// Chiamata di StimaIndiceCoerenzaSvc
		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * KC045 - Rapporto tra ricavi e somma delle ore (D007_NEW al posto di D007 e D008)
	 *
	 * @throws Exception
	 *             the exception
	 */
	private void formula2() throws Exception {

		// D007_NEW takes the place of D007 and D008. D008 is not read here.
		double oreLav = getDoubleValue("D00101") + getDoubleValue("D00201")
				+ getDoubleValue("D00301") + getDoubleValue("D00401")
				+ getDoubleValue("D00501") + getDoubleValue("D00601")
				+ getDoubleValue("D00701_NEW")	+ getDoubleValue("D00901")
				+ getDoubleValue("D01001")
				+ getDoubleValue("D01101")
				+ getDoubleValue("D01201");
		valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / oreLav;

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
