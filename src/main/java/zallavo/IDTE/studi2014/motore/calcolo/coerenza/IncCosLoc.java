package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe relativa all'indice di coerenza "Incidenza dei costi per beni mobili
 * acquisiti in dipendenza di contratti di locazione finanziaria rispetto al
 * valore degli stessi"
 */
public class IncCosLoc extends Indice {

	public static final String CODICE_INDICE = "KC062";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria rispetto al valore degli stessi";

	public IncCosLoc(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore,
			Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per riflessione il metodo di calcolo indicato da formulaCO
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/*
	 * 1) Valore calcolato = ([Costo per godimento di beni in locazione
	 * finanziaria] * 100) / (max([Beni strumentali mobili in locazione
	 * finanziaria], 0) * [Ponderazione mesi])
	 */
	private void formula1() throws Exception {
		// The numerator is scaled to a percentage before the division.
		double numeratore = CalcoliUtili.getCostoGodBeniLocFin(this.calcolo.getPosizione()) * 100;
		// Clamping at zero means negative asset values make the denominator 0, so the result
		// becomes Infinity or NaN.
		double denominatore = Math.max(CalcoliUtili
				.getBeniStrumentaliMobLocFin(this.calcolo.getPosizione()), 0)
				* this.calcolo.getPonderazioneMesi();
		valoreCalcolato = numeratore / denominatore;
		// This is the only variant in these classes that passes the month weighting and TRUE as
		// the second flag to the control.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(Boolean.FALSE,
				Boolean.TRUE, this.calcolo.getPonderazioneMesi()));
	}

	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
