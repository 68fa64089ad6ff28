/*
 * Computes the index as an added-value figure divided by the mobile-goods value times the month
 * weighting. The constructor selects formula1 or formula2 by name and runs it. Both formulas
 * subtract getGodBeniTer, so that helper must read from the same position that calcolo exposes.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

//KC032
public class ResaCapVal extends Indice {

	public static final String CODICE_INDICE = "KC032";
	public static final String DESCRIZIONE_DEFAULT = "Resa del capitale rispetto al valore aggiunto";

	public ResaCapVal(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	private void formula1() throws Exception {
		// Clamping at zero keeps a negative cost figure from increasing the numerator.
		double cvProd = Math.max(CalcoliUtili.getCvProdDeltaArt93(this.calcolo.getPosizione()), 0);
		double numeratore = CalcoliUtili.getRicavi(this.calcolo.getPosizione()) +
				(CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) -
						CalcoliUtili.getCvAggi(this.calcolo.getPosizione())) -
				cvProd -
				CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione()) -
				CalcoliUtili.getAltriCostiServizi(this.calcolo.getPosizione()) -
				getGodBeniTer(this.calcolo.getPosizione()) -
				CalcoliUtili.getOneriDiversi(this.calcolo.getPosizione()) -
				CalcoliUtili.getComponentiNegativeNettoUtili(this.calcolo.getPosizione());

		// A negative goods value becomes zero here, so the division can give Infinity or NaN.
		double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()), 0) * this.calcolo.getPonderazioneMesi();
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula2() throws Exception{
		double cvProd = Math.max(CalcoliUtili.getCvProdDeltaArt93(this.calcolo.getPosizione()), 0);
		// Unlike formula1, this uses getRicavi2007 with no aggi term, and getCeServiziEuroMax for
		// services.
		double numeratore = CalcoliUtili.getRicavi2007(this.calcolo.getPosizione()) -
				cvProd -
				CalcoliUtili.getCeServiziEuroMax(this.calcolo.getPosizione()) -
				CalcoliUtili.getAltriCostiServizi(this.calcolo.getPosizione()) -
				getGodBeniTer(this.calcolo.getPosizione()) -
				CalcoliUtili.getOneriDiversi(this.calcolo.getPosizione()) -
				CalcoliUtili.getComponentiNegativeNettoUtili(this.calcolo.getPosizione());
		
		double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(this.calcolo.getPosizione()), 0) * this.calcolo.getPonderazioneMesi();
		this.valoreCalcolato = numeratore / denominatore;
		StimaIndiceCoerenzaSvc simulatoreAnalisi = new StimaIndiceCoerenzaSvc();
		simulatoreAnalisi.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Returns the COSTO_GOD_BENI_TER value minus the CONT_COSTO_GOD_BENI_TER_LOC_FIN value,
	 * floored at zero. Example: 800 − 500 = 300, while 500 − 800 gives 0.
	 */
	public double getGodBeniTer(Hashtable posizione) throws Exception {
	    double cosGod = 0;
	    cosGod = Math.max(0, CalcoliUtili.getDoubleValue("COSTO_GOD_BENI_TER",this.calcolo.getPosizione()) -
	                CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN",this.calcolo.getPosizione()));
	    return cosGod;  
	}

	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
