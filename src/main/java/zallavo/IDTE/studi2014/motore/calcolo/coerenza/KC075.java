/*
 * Computes the KC075 index, revenue per square metre sold: the D00101 percentage of RICAVI plus
 * net aggi, divided by the square metres held in sixteen D0xx fields. The only formula method
 * declared is formula2013_01, which the constructor reaches when formulaCO names it.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

public class KC075 extends Indice {

	public static final String CODICE_INDICE = "KC075";
	public static final String DESCRIZIONE_DEFAULT = "Ricavi al metro quadro venduto";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC075(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	@Override
	public String getCodiceIndice() {
		return KC075.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

	@SuppressWarnings("unused")
	private void formula2013_01() throws Exception {

		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
		CV formuleCV = new CV(calcolo.getPosizione());

		double ricavi = formuleRicavi.getRICAVI();

		// Net aggi is RICAVI_AGGI less CV_AGGI, and a negative CV_AGGI counts as 0 so it can never
		// raise aggi. Example: 15,000 − max(5,000, 0) = 10,000.
		double aggi = formuleRicavi.getRICAVI_AGGI() - Math.max(formuleCV.getCV_AGGI(), 0.0);
		//Considerare solo la % dei ricavi in riferimento al fabbricato
		double percentuale_sui_ricavi_vendita_fabbricati = getDoubleValue("D00101");
		// Four groups (D016, D018, D020, D022) of four columns each, sixteen fields in all, make
		// up the denominator.
		double Totale_metri_quadri_fabbricati_venduti = getDoubleValue("D01601") + getDoubleValue("D01602") + getDoubleValue("D01603") + getDoubleValue("D01604")
				+ getDoubleValue("D01801") + getDoubleValue("D01802") + getDoubleValue("D01803") + getDoubleValue("D01804")
				+ getDoubleValue("D02001") + getDoubleValue("D02002") + getDoubleValue("D02003") + getDoubleValue("D02004")
				+ getDoubleValue("D02201") + getDoubleValue("D02202") + getDoubleValue("D02203") + getDoubleValue("D02204");

		// Example: ricavi 200,000 and aggi 10,000 at D00101 60 give 126,000. Over 420 m² the index
		// is 300.
		valoreCalcolato = (ricavi + aggi) * percentuale_sui_ricavi_vendita_fabbricati / 100 / Totale_metri_quadri_fabbricati_venduti;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
	}
}
