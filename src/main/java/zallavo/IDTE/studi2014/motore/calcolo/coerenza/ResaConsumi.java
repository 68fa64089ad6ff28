/*
 * Computes the index as revenue divided by a quantity taken from the local units or from a single
 * position field. Each formula method is one variant, selected by name in the constructor. The
 * older variants take revenue and aggi from CalcoliUtili. The formula2013 and formula2014 variants
 * build a RICAVI object from the position and add its aggi figure. Every variant stores the ratio
 * and then sends this object to the analysis service.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

//KC033
public class ResaConsumi extends Indice {

	public static final String CODICE_INDICE = "KC033";
	public static final String DESCRIZIONE_DEFAULT = "Resa dei consumi di energia elettrica";

	public ResaConsumi(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// Reflection runs the method named by formulaCO during construction. A name missing from
		// this class makes the constructor throw.
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	private void formula1() throws Exception {
		// The parentheses do not change the result, so this numerator is identical to the ones in
		// formula2 and formula3.
		double numeratore = CalcoliUtili.getRicavi(this.calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) - CalcoliUtili.getCvAggi(this.calcolo.getPosizione()));
		// The sum over local units of the B00401 field; if every unit has zero there, the ratio
		// becomes Infinity or NaN.
		double denominatore = calcolo.getSommaUnitaLocali("B00401");
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula2() throws Exception {
		double numeratore = CalcoliUtili.getRicavi(this.calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) - CalcoliUtili.getCvAggi(this.calcolo.getPosizione());
		double denominatore = calcolo.getSommaUnitaLocali("B00301");
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula3() throws Exception {
		double numeratore = CalcoliUtili.getRicavi(this.calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) - CalcoliUtili.getCvAggi(this.calcolo.getPosizione());
		// Uses calcolo's conditional sum over local units, keyed by B00401 and B00801, instead of
		// the plain sum.
		double denominatore = calcolo.getSommaCondizionataUnitaLocali("B00401", "B00801");
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula2013_1() throws Exception {
		// RICAVI is built from the same position that CalcoliUtili reads, so its revenue and aggi
		// come from the same data.
		RICAVI ricavi = new RICAVI(this.calcolo.getPosizione());
		double numeratore = ricavi.getRICAVI() + ricavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		// The denominator is read directly from this position's D04501 field through the inherited
		// getDoubleValue.
		double denominatore = this.getDoubleValue("D04501");
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));	
	}
	
	private void formula2014_1() throws Exception {
		RICAVI ricavi = new RICAVI(this.calcolo.getPosizione());
		double numeratore = ricavi.getRICAVI() + ricavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		double denominatore = calcolo.getSommaUnitaLocali("B00401");
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula2014_02() throws Exception {
		RICAVI ricavi = new RICAVI(this.calcolo.getPosizione());
		double numeratore = ricavi.getRICAVI() + ricavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		// Same numerator as formula2014_1, with the conditional local-unit sum used in formula3.
		double denominatore = calcolo.getSommaCondizionataUnitaLocali("B00401", "B00801");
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
