/*
 * Computes the coherence index returned by getCodiceIndice as a single ratio and hands the result
 * to StimaIndiceCoerenzaSvc for analysis. The constructor picks a formula method by name through
 * reflection and runs it immediately, so a newly built object already holds its value and has
 * already been analysed.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

//KC030
public class ResaBeniMob extends Indice {

	public static final String CODICE_INDICE = "KC030";
	public static final String DESCRIZIONE_DEFAULT = "Resa dei beni strumentali mobili";

	public ResaBeniMob(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// Class.toString() yields "class " followed by the qualified name, so substring(6) leaves
		// just the name. getDeclaredMethod then finds a no-argument method declared in this class,
		// private ones included; an unknown formulaCO throws NoSuchMethodException.
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	private void formula1() throws Exception {
		// Worked example: ricavi 100000, aggi 5000 and aggi costs 3000 give 102000; with goods
		// 51000 and a weighting of 1 the value is 2.0.
		double numeratore = CalcoliUtili.getRicavi(this.calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) - CalcoliUtili.getCvAggi(this.calcolo.getPosizione()));
		double denominatore = CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi();
		this.valoreCalcolato = numeratore / denominatore;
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
