/*
 * Computes the index as net declared compensation divided by the sum of a fixed set of position
 * fields. The constructor selects the formula by name and runs it at once, and the result is then
 * passed to the analysis service.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.GestisciFormule;

import java.lang.reflect.Method;
import java.util.Map;

//KC034
public class ResaGior extends Indice {

	public static final String CODICE_INDICE = "KC034";
	public static final String DESCRIZIONE_DEFAULT = "Resa Giornaliera per Addetto";

	public ResaGior(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	private void formula1() throws Exception {
		// The numerator subtracts third-party compensation from declared compensation.
		this.valoreCalcolato =
				(CalcoliUtili.getCompensiDichiaratiG(this.calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(this.calcolo.getPosizione()))
						/ GestisciFormule.calcolaEspressione("D00101+ D00201+ D00301+ D00401 + D00501 + D00601 + D00701 + D00801 + D00901 " +
								"+D01001 + D01101 + D01201 + D01301 + D01401 " +
								"+D01501 + D01601 + D01701 + D01801 + D01901 + D02001 + D02101 + D02201 + D02301 + D02401 + D02501 + D02601 + D02701 + D02801 + D02901 + D03001 + D03101 " +
								"+D03201 + D03301 + D03401 + D03501 + D03601 + D03701 + D03801 + D03901 + D04001 + D04101", this.calcolo.getPosizione());
		// The service is called only after valoreCalcolato is set, since it receives this object.
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
