/*
 * Computes the KC073 index, an average revenue per automobile case: the D01202 percentage share of
 * RICAVI plus aggi, divided by the D01201 count. The constructor invokes the formula named by
 * formulaCO reflectively, so evaluation and the StimaIndiceCoerenzaSvc analysis finish during
 * construction.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class KC073 extends Indice {

	public static final String CODICE_SOSE = "S_IND_RICMED_PRAT_AUTO_EURO";
	public static final String CODICE_INDICE = "KC073";
	public static final String DESCRIZIONE_DEFAULT = "Ricavo medio per pratica automobilistica (euro)";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC073(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/**
	 * Rapporto tra D01202*RICAVI e numero pratiche
	 * @throws java.lang.Exception
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {

		Hashtable hashCampi = calcolo.getPosizione();
		double numeroPratiche = this.getDoubleValue("D01201");
		double ricaviAggi = this.getRicaviAggi(hashCampi);
		double ricavi = this.getRicavi(hashCampi);
		// Evaluated left to right, and D01202 is treated as a percentage by dividing it by 100.
		// Example: D01202 40, ricavi 90,000, aggi 10,000 and D01201 200 give 0.4 × 100,000 / 200 =
		// 200. A D01201 of 0 yields Infinity or NaN, not an exception.
		double ricavoMedioPerPraticaAutomobilistica = this.getDoubleValue("D01202") / 100 * (ricavi + ricaviAggi) / numeroPratiche;
		valoreCalcolato = ricavoMedioPerPraticaAutomobilistica;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
	}

	private double getRicavi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getRICAVI();
	}

	/**
	 * Builds its own RICAVI over the same table, separate from the one getRicavi builds.
	 */
	private double getRicaviAggi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
	}

	@Override
	public String getCodiceIndice() {
		return KC073.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
