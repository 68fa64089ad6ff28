/*
 * Computes the KC072 index, CVPROD_EURO as a percentage of RICAVI, from the calcolo position
 * table. The constructor runs the formula chosen by name, so the value is set and passed to
 * StimaIndiceCoerenzaSvc before construction ends.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class KC072 extends Indice {

	public static final String CODICE_SOSE = "S_IND_INCID_CVPN_P";
	public static final String CODICE_INDICE = "KC072";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza del costo del venduto e del costo per la produzione di servizi sui ricavi (%)";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC072(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// Class.toString() returns "class " plus the qualified name, so substring(6) leaves the
		// runtime class name. getDeclaredMethod then needs formulaCO to name a no-argument method
		// declared there, or NoSuchMethodException propagates out of the constructor.
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/**
	 * Rapporto tra CVPROD_EURO e RICAVI
	 * @throws java.lang.Exception
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {

		Hashtable hashCampi = calcolo.getPosizione();
		double CVPROD_EURO = new CVPROD(calcolo.getPosizione()).getCVPROD_EURO();
		double ricavi = this.getRicavi(hashCampi);
		// Example: CVPROD_EURO 30,000 and ricavi 120,000 give 25.0. With ricavi 0 the double
		// division gives Infinity, or NaN if both are 0, instead of throwing.
		double incidenzaCv = (CVPROD_EURO * 100) / ricavi;

		valoreCalcolato = incidenzaCv;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private double getRicavi(Hashtable hashCampi) throws Exception {
		return new RICAVI(hashCampi).getRICAVI();
	}

	@Override
	public String getCodiceIndice() {
		return KC072.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
