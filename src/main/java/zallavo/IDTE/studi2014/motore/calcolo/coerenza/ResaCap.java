/*
 * Holds several alternative ratios for the same index, each a private formula method. The
 * constructor selects one of them by the name in formulaCO and invokes it once. Every formula
 * writes valoreCalcolato before calling the analysis service, because the service receives this
 * object and reads the stored value. The formulas differ in the revenue measure they use as
 * numerator and in the capital measure (mobile goods or stock) they use as denominator, each
 * multiplied by the month weighting from calcolo.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

//KC031
public class ResaCap extends Indice {

	public static final String CODICE_INDICE = "KC031";
	public static final String DESCRIZIONE_DEFAULT = "Resa del capitale rispetto al valore aggiunto lordo";

	public ResaCap(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// formulaCO must exactly match one of the formula method names below. Exceptions thrown
		// inside a formula reach the caller wrapped in InvocationTargetException.
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	private void formula4() throws Exception {
		// Type 2 uses the declared-compensation pair and type 1 uses revenue over mobile goods.
		// Any other value sets nothing, so valoreCalcolato keeps whatever it held before and is
		// still sent to analizza.
		if (this.calcolo.getTipoReddito() == 2) {
			this.valoreCalcolato =
					CalcoliUtili.getCompensiDichiaratiG(this.calcolo.getPosizione()) /
							(CalcoliUtili.getValBeniStrumMobG(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi());

		} else if (this.calcolo.getTipoReddito() == 1) {
			this.valoreCalcolato =
					CalcoliUtili.getRicavi(this.calcolo.getPosizione()) /
							(CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi());
		}
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula5() throws Exception {
		// These are double divisions, so a zero stock or zero weighting gives Infinity or NaN
		// instead of throwing.
		this.valoreCalcolato =
				CalcoliUtili.getRicavi(this.calcolo.getPosizione()) /
						(CalcoliUtili.getStock(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi());
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula6() throws Exception {
		// Subtracts getCvProdCond from revenue before dividing by stock; otherwise this is the
		// same as formula5.
		this.valoreCalcolato =
				(CalcoliUtili.getRicavi(this.calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(this.calcolo.getPosizione())) /
						(CalcoliUtili.getStock(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi());
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula7() throws Exception {
		this.valoreCalcolato =
				CalcoliUtili.getCompensiDichiaratiG(this.calcolo.getPosizione()) /
						(CalcoliUtili.getValBeniStrumMobG(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi());
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula8() throws Exception {
		this.valoreCalcolato =
				(CalcoliUtili.getRicavi(this.calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(this.calcolo.getPosizione())) /
						(Math.max(CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()), 1) * this.calcolo.getPonderazioneMesi());
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula9() throws Exception {
		this.valoreCalcolato =
				CalcoliUtili.getRicavi(this.calcolo.getPosizione()) /
						(CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()) * this.calcolo.getPonderazioneMesi());
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula11() throws Exception {
		double ricavi = CalcoliUtili.getRicavi2007(this.calcolo.getPosizione());
		double aggi = CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) - CalcoliUtili.getCvAggi(this.calcolo.getPosizione());
		double cvProd = CalcoliUtili.getCvProdCondDeltaArt93(this.calcolo.getPosizione());
		// Negative goods values are clamped to zero, which, unlike the floor in formula8, still
		// leaves a zero denominator possible.
		double valBeni = Math.max(0, CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()));
		
		double numeratore = ricavi + aggi - cvProd;
		double denominatore = valBeni * this.calcolo.getPonderazioneMesi();
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula10() throws Exception {
		double ricavi = CalcoliUtili.getRicavi2007(this.calcolo.getPosizione());
		double aggi = CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) - CalcoliUtili.getCvAggi(this.calcolo.getPosizione());
		double cvProd = CalcoliUtili.getCvProdCondDeltaArt93(this.calcolo.getPosizione());
		double spsServizi = CalcoliUtili.getCeServiziEuroMax(this.calcolo.getPosizione());
		double altriCosti = CalcoliUtili.getAltriCostiServizi(this.calcolo.getPosizione());
		double oneri = CalcoliUtili.getOneriDiversi(this.calcolo.getPosizione());
		double altreCompNeg = CalcoliUtili.getComponentiNegativeNettoUtili(this.calcolo.getPosizione());
		double valBeni = Math.max(0, CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()));
		
		// Worked example: 200000 + 2000 − 50000 − 30000 − 10000 − 5000 − 7000 = 100000; with goods
		// 40000 and a weighting of 1 the value is 2.5.
		double numeratore = ricavi + aggi - cvProd - spsServizi - altriCosti - oneri - altreCompNeg;
		double denominatore = valBeni * this.calcolo.getPonderazioneMesi();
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
