/*
 * Computes the KC074 index, an average revenue per nautical licence: the five fields D00601,
 * D00701, D00801, D00901 and D01001 are summed as a percentage and applied to RICAVI plus aggi,
 * then divided by the D07701 count. As in the sibling indices, the constructor runs the named
 * formula method reflectively, so the value is computed and analysed before it returns.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class KC074 extends Indice {

	public static final String CODICE_SOSE = "S_IND_RICMED_PAT_NAUTICA_EURO";

	public static final String CODICE_INDICE = "KC074";
	public static final String DESCRIZIONE_DEFAULT = "Ricavo medio per patente nautica (euro)";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC074(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/**
	 * Rapporto tra sommaCampi("D00601", "D00701", "D00801", "D00901", "D01001") * RICAVI_TOTALI e numero patenti Nautiche
	 * @throws Exception 
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {

		Hashtable hashCampi = calcolo.getPosizione();
		double ricavi = this.getRicavi(hashCampi);
		double ricaviAggi = this.getRicaviAggi(hashCampi);
		double sommaD = calcolo.sommaCampi("D00601", "D00701", "D00801", "D00901", "D01001");
		// The five fields are summed first and the total is divided by 100 once, so shares spread
		// over several fields add up before they are applied. Example: a sum of 25 with ricavi
		// 180,000 and aggi 20,000 gives 50,000. With D07701 at 100 the index is 500.
		double numeratore = sommaD / 100 * (ricavi + ricaviAggi);
		double numeroIscrittiPatentiNautiche = this.getDoubleValue("D07701");

		// A D07701 of 0 gives Infinity, or NaN when the numerator is also 0, since this is double
		// division.
		double ricavoMedioPerPatenteNautica = numeratore / numeroIscrittiPatentiNautiche;
		valoreCalcolato = ricavoMedioPerPatenteNautica;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
	}

	private double getRicavi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getRICAVI();
	}

	private double getRicaviAggi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
	}

	@Override
	public String getCodiceIndice() {
		return KC074.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
