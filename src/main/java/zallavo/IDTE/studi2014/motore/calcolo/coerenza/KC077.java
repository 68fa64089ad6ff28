/*
 * Computes the KC077 index, the margin from MargineService as a percentage of RICAVI plus aggi.
 * The constructor runs the formula named by formulaCO reflectively, so the value is set and passed
 * to StimaIndiceCoerenzaSvc during construction.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineService;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class KC077 extends Indice {

	public static final String CODICE_SOSE = "S_IND_MOL_LD_VENDITE_CVPN_P";
	public static final String CODICE_INDICE = "KC077";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza del Margine sui ricavi (%)";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC077(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/**
	 * Rapporto tra Margine e RICAVI 
	 * @throws java.lang.Exception
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {

		double margine = 0;
		Hashtable hc = calcolo.getPosizione();
		double ricavi = this.getRicavi(hc);
		double aggi = this.getAggi(hc);

		margine = new MargineService().calcolaMargine(calcolo);
		// Example: margine 30,000 over ricavi 140,000 plus aggi 10,000 gives 20.0. When the two
		// revenue figures sum to 0, the double division gives Infinity or NaN.
		double incidenzaMargineSuiRicavi = (margine * 100) / (ricavi + aggi);
		valoreCalcolato = incidenzaMargineSuiRicavi;

		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Protected, unlike the private helpers in the sibling indices, so a subclass can change which
	 * revenue figures feed the denominator.
	 */
	protected double getRicavi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getRICAVI();
	}

	protected double getAggi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
	}

	@Override
	public String getCodiceIndice() {
		return KC077.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
