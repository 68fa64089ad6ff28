package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Base di un indice di normalita' economica. Il costruttore valorizza le proprieta' dell'indice e
 * lancia per riflessione le formule indicate dalla mappatura: la formula di calcolo (formulaCA...),
 * quella di coerenza (formulaCO...) e, per un indice non normale, quella del maggior ricavo
 * (formulaMR...).
 */
public abstract class IndiceNormalitaNE implements IndiceNE {

	/**
	 * calcolabile takes one of these three codes and coerente one of the two below. The fields
	 * start as CALCOLABILE and COERENTE, and only the formulas or the division-by-zero catch move
	 * them away from that.
	 */
	protected static final int CALCOLABILE = 0;
	protected static final int NON_CALCOLABILE = 1;
	protected static final int INDETERMINATO = 2;
	protected static final int COERENTE = 0;
	protected static final int NON_COERENTE = 1;

	protected String codiceIndice;
	protected String descrizione;
	protected Calcolo calcolo;
	protected Hashtable<String, String> hashcampi;
	protected double sommaParzialeMaggiorRicavi;
	protected MaggiorRicavo beanMaggiorRicavo;
	protected double minimoSogliaVentile;
	protected double massimoSogliaVentile;
	protected double indRiferimento;
	protected double coeffMR;
	protected double pondMesi;
	protected int progressivoIndicatore;
	protected boolean mRSeCalcolabile;
	protected boolean normaleSeIndeterminato;
	protected boolean normaleSeNonCalcolabile;
	protected HashMap<String, String> mappaMetaDati;

	// esito del calcolo
	protected double valoreCalcolato;
	protected double valoreNormale;
	protected double sogliaRiferimento;
	protected double maggiorRicavo;
	protected double maggiorPrest;
	protected double valoreDich;
	protected double numOre;
	protected double numOreNonAzzerate;
	protected double numGiorni;
	protected double consumi;
	protected double valoreRF;
	protected double sogliaRF;
	protected double coeffPRIV;
	protected int calcolabile = CALCOLABILE;
	protected int coerente = COERENTE;
	protected int segno;
	protected int valoreRFcalcolabile = CALCOLABILE;

	public IndiceNormalitaNE(String codiceIndice, String descrizione, Calcolo calcolo,
			Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		this.codiceIndice = codiceIndice;
		// getDescrizioneDefault, and valorizzaProprieta below, run from this constructor before
		// the subclass's own field initializers and constructor body. They must not rely on fields
		// the subclass sets itself.
		this.descrizione = (descrizione != null) ? descrizione : getDescrizioneDefault();
		this.calcolo = calcolo;
		this.hashcampi = hashcampi;
		this.sommaParzialeMaggiorRicavi = sommaParzialeMaggiorRicavi;
		this.beanMaggiorRicavo = beanMaggiorRicavo;
		this.minimoSogliaVentile = minimoSogliaVentile;
		this.massimoSogliaVentile = massimoSogliaVentile;
		this.indRiferimento = indRiferimento;
		this.coeffMR = coeffMR;
		this.pondMesi = pondMesi;
		this.progressivoIndicatore = progressivoIndicatore;
		this.mRSeCalcolabile = mRSeCalcolabile;
		this.normaleSeIndeterminato = normaleSeIndeterminato;
		this.normaleSeNonCalcolabile = normaleSeNonCalcolabile;
		this.mappaMetaDati = mappaMetaDati;

		// Must come before the calculation formula, which reads the properties set here.
		valorizzaProprieta();

		// Formula di calcolo: una divisione per zero la chiude con ArithmeticException; 0/0 (NaN)
		// rende l'indice indeterminato, x/0 non calcolabile.
		try {
			eseguiFormula(formulaCA);
		} catch (ArithmeticException ae) {
			// The test reads whatever valoreCalcolato the formula stored before throwing, so a
			// formula must assign the quotient before raising the exception for 0/0 to be told
			// apart. The value is then reset to 0, so the getters and the sign never see NaN or
			// Infinity.
			calcolabile = Double.isNaN(valoreCalcolato) ? INDETERMINATO : NON_CALCOLABILE;
			valoreCalcolato = 0;
		}
		// Worked out after the reset, so a failed calculation is never negative; NaN is never
		// below 0 either.
		segno = (valoreCalcolato < 0) ? 1 : 0;

		// An index made normal by these flags skips both the coherence and the maggior ricavo
		// formulas, so maggiorRicavo stays 0.
		if ((calcolabile == INDETERMINATO && normaleSeIndeterminato)
				|| (calcolabile == NON_CALCOLABILE && normaleSeNonCalcolabile)) {
			coerente = COERENTE;
		} else {
			// Only the coherence formula can set NON_COERENTE here. With mRSeCalcolabile true, an
			// index that is not calculable gets no maggior ricavo even when it is not coherent.
			eseguiFormula(formulaCO);
			// il maggior ricavo si calcola solo per un indice non normale
			if (coerente == NON_COERENTE && (isCalcolabile() || !mRSeCalcolabile))
				eseguiFormula(formulaMR);
		}
	}

	/**
	 * Lancia il metodo senza argomenti di nome nomeFormula della classe concreta. Un nome che non
	 * inizia per "formula" indica che la mappatura non prevede quella formula per il modello.
	 */
	private void eseguiFormula(String nomeFormula) throws Exception {
		// A null, empty or other marker returns here without any call.
		if (nomeFormula == null || !nomeFormula.startsWith("formula"))
			return;
		// getDeclaredMethod looks only in the runtime class, not in its superclasses. Each formula
		// must therefore be declared, with no parameters, in the concrete class and be accessible
		// from this package; otherwise NoSuchMethodException or IllegalAccessException propagates.
		Method m = this.getClass().getDeclaredMethod(nomeFormula);
		try {
			m.invoke(this);
		} catch (InvocationTargetException ite) {
			// Unwrapping lets an ArithmeticException from formulaCA reach the catch in the
			// constructor; a cause that is an Error stays wrapped.
			if (ite.getCause() instanceof Exception)
				throw (Exception) ite.getCause();
			throw ite;
		}
	}

	/**
	 * Valorizza le proprieta' lette dalle formule; e' chiamato prima della formula di calcolo.
	 */
	public abstract void valorizzaProprieta() throws Exception;

	abstract String getDescrizioneDefault();

	/**
	 * Rilancia la regressione aggiungendo incremento al campo codiceIncremento e restituisce il
	 * ricavo teorico (KGRIST) che ne risulta.
	 */
	protected double ricalcolaConIncrementoRegressione(String codiceIncremento, double incremento) throws Exception {
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put(codiceIncremento, incremento);
		// Only KGRIST is read from the recomputed values; hashcampi is the base of the
		// recomputation.
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		return CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
	}

	/**
	 * Probabilita' di appartenenza ai gruppi omogenei, in ordine di cluster, come numeri tra 0 e 1
	 * (la stringa "0735" vale 0.735).
	 */
	protected Vector<Double> calcolaProbabilitaAppartenenzaCluster() {
		Vector<Double> probabilita = new Vector<Double>();
		// Order follows the array from calcolo. An empty string fails in substring, and "1000"
		// gives 1.0.
		for (String prob : calcolo.getValoriProbabilitaCluster())
			probabilita.addElement(Double.valueOf(prob.substring(0, 1) + "." + prob.substring(1)));
		return probabilita;
	}

	/**
	 * Azzera l'indice: nessun maggior ricavo e indice normale.
	 */
	public void azzeraIndice() {
		// Fields such as valoreRF, sogliaRiferimento and numOre keep their values.
		valoreCalcolato = 0;
		valoreNormale = 0;
		maggiorRicavo = 0;
		coerente = COERENTE;
		calcolabile = CALCOLABILE;
		segno = 0;
	}

	public double getCoeffPRIV() {
		return coeffPRIV;
	}

	protected void setCoeffPRIV(double coeffPRIV) {
		this.coeffPRIV = coeffPRIV;
	}

	public boolean isCoerente() {
		return coerente == COERENTE;
	}

	public boolean isCalcolabile() {
		return calcolabile == CALCOLABILE;
	}

	/**
	 * segno is 1 only when valoreCalcolato was negative before the coherence step.
	 */
	public boolean isNegativo() {
		return segno == 1;
	}

	public String getDescrizione() {
		return descrizione;
	}

	public double getMaggiorRicavo() {
		return maggiorRicavo;
	}

	public String getCodiceIndice() {
		return codiceIndice;
	}

	public double getValoreCalcolato() {
		return valoreCalcolato;
	}

	public double getValoreNormale() {
		return valoreNormale;
	}

	public double getCoeff() {
		return coeffMR;
	}

	public double getNumOre() {
		return numOre;
	}

	public double getNumOreNonAzzerate() {
		return numOreNonAzzerate;
	}

	public double getNumGiorni() {
		return numGiorni;
	}

	public double getConsumi() {
		return consumi;
	}

	public double getIndRiferimento() {
		return indRiferimento;
	}

	public double getSogliaRiferimento() {
		return sogliaRiferimento;
	}

	public double getMaggiorPrest() {
		return maggiorPrest;
	}

	public double getValoreDich() {
		return valoreDich;
	}

	public double getMassimoSogliaVentile() {
		return massimoSogliaVentile;
	}

	public double getValoreRF() {
		return valoreRF;
	}

	public double getSogliaRF() {
		return sogliaRF;
	}

	public boolean isRFCalcolabile() {
		return valoreRFcalcolabile == CALCOLABILE;
	}

	public int getCalcolabile() {
		return calcolabile;
	}
}
