/*
 * Computes the KC020 index: a place total built from the local-unit sums of B01201 and B01301,
 * times calcolo's month weighting, divided by the staff count NumeroAddetti returns for that same
 * weighting. The constructor finds a private no-argument formula by its name through reflection
 * and runs it at once. The four formulas differ only in the NumeroAddetti formula constant they
 * pass. Each one hands its raw value to StimaIndiceCoerenzaSvc.analizza with both flags false.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Map;

public class NumPostAdd extends Indice {

	public static final String		CODICE_INDICE		= "KC020";
	public static final String		DESCRIZIONE_DEFAULT	= "Numero posti per addetto";

	/**
	 * formulaCO must match one of the formula method names exactly, e.g. "formula2_750". An
	 * unknown name fails construction with NoSuchMethodException.
	 */
	public NumPostAdd(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore venti, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, venti, mappaMetaDati);

		// invoca per riflessione la formula indicata da formulaCO
		Class clazz = Class.forName(this.getClass().toString().substring(6));
		// The previous line cuts the "class " prefix off Class.toString() to get a name that
		// Class.forName accepts.
		Method method = clazz.getDeclaredMethod(formulaCO);
		method.invoke(this);

	}

	// ***************************************formule su 740***************************************************************
	private void formula1_740() throws Exception {
		double pond = calcolo.getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		// max is neither declared here nor statically imported, so it is inherited. Its two
		// arguments are B01201 plus a quarter of B01301, and B01301 alone; sums of 10 and 20 give
		// 15 and 20.
		double postiTot = max(calcolo.getSommaUnitaLocali("B01201") + 0.25 * calcolo.getSommaUnitaLocali("B01301"), calcolo.getSommaUnitaLocali("B01301"));
		// There is no guard on the division, so a zero staff count leaves Infinity or NaN for
		// analizza to receive.
		valoreCalcolato = (postiTot * pond)
				/ (numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), pond));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	// fine formula 1
	private void formula1_750() throws Exception {
		double pond = calcolo.getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		double postiTot = max(calcolo.getSommaUnitaLocali("B01201") + 0.25 * calcolo.getSommaUnitaLocali("B01301"), calcolo.getSommaUnitaLocali("B01301"));
		// Identical to formula1_740 except that it passes FORMULA_8 to NumeroAddetti.
		valoreCalcolato = (postiTot * pond)
				/ (numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), pond));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	// fine formula 1_750
	private void formula2_740() throws Exception {
		double pond = calcolo.getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		double postiTot = max(calcolo.getSommaUnitaLocali("B01201") + 0.25 * calcolo.getSommaUnitaLocali("B01301"), calcolo.getSommaUnitaLocali("B01301"));
		valoreCalcolato = (postiTot * pond)
				/ (numeroAddetti.calcola(numeroAddetti.FORMULA_121, calcolo.getPosizione(), pond));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	// fine formula 2
	private void formula2_750() throws Exception {
		double pond = calcolo.getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		double postiTot = max(calcolo.getSommaUnitaLocali("B01201") + 0.25 * calcolo.getSommaUnitaLocali("B01301"), calcolo.getSommaUnitaLocali("B01301"));
		valoreCalcolato = (postiTot * pond)
				/ (numeroAddetti.calcola(numeroAddetti.FORMULA_122, calcolo.getPosizione(), pond));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	// fine formula 2_750
	// ************************ fine formule su 740***************************************

	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
