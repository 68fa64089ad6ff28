/*
 * Computes the KN016 index, cvProd as a percentage of a revenue base, and from it a coherence flag
 * and an extra revenue amount. valorizzaProprieta loads cvProd, ricavi, sogliaRiferimento and the
 * KGRIST-based estimate from hashcampi. Most formulaCA variants call it first and then change the
 * numerator source or the denominator. Each CA variant stores the percentage in valoreCalcolato
 * and throws ArithmeticException when the division gives NaN or infinity. The formulaCO variants
 * turn valoreCalcolato, isNegativo and isCalcolabile into coerente. The formulaMR variants read
 * the ricavi field, which stays 0.0 until valorizzaProprieta or a CA variant sets it, so a CA
 * variant must run before them.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_WM04U;

import java.util.HashMap;
import java.util.Hashtable;

public class IncCvProdNE extends IndiceNormalitaNE implements IndiceNE {
	public final static String CODICE_INDICE = "KN016";
	public final static String CODICE_INDICE_RICALCOLO = "KR016";
	public final static String DESCRIZIONE_DEFAULT = "Incidenza del costo del venduto e del costo per la produzione di servizi sui ricavi";
	double ind_max = 0.00;
	double cvProd = 0.00;
	double ricavi = 0.00;
	/**
	 * Recomputed revenue written by each formulaMR variant and returned by getRicavoNormalizzato;
	 * it stays 0.0 until one of them runs.
	 */
	double RIC_TEO_NEW3;
	/**
	 * KGRIST plus sommaParzialeMaggiorRicavi, set only in valorizzaProprieta. formulaCA2013_01_740
	 * and formulaCAWM04U_740 use the same sum as their base but do not refresh this field.
	 */
	private double stimatoCongruitaConMaggiorRicaviParziali;

	public IncCvProdNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA,
			String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento, double coeffMR,
			double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile, boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
				minimoSogliaVentile, massimoSogliaVentile, indRiferimento,
				coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato,
				normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta() throws Exception {

		// Example: opening 10000 and art.93 opening 0, closing 8000 and art.93 closing 0,
		// purchases 50000, service production 5000 give 10000 - 8000 + 50000 + 5000 = 57000.
		cvProd = CalcoliUtili.getEsistenzeIniziali(hashcampi)
				+ CalcoliUtili.getEsistenzeUltraArt93(hashcampi)
				- (CalcoliUtili.getRimanenzeFinali(hashcampi) + CalcoliUtili
						.getRimanenzeUltraArt93(hashcampi))
				+ CalcoliUtili.getAcquisti(hashcampi)
				+ CalcoliUtili.getCostoProduzioneServizi(hashcampi);

		ricavi = CalcoliUtili.getRicavi(hashcampi);

		ind_max = massimoSogliaVentile;

		this.sogliaRiferimento = massimoSogliaVentile;
		
		stimatoCongruitaConMaggiorRicaviParziali = CalcoliUtili.getDoubleValue("KGRIST", hashcampi) + sommaParzialeMaggiorRicavi;
	}

	protected void formulaCA01_740() throws Exception {
		valorizzaProprieta();

		// Example: 57000 * 100 / 190000 = 30.0. With ricavi 0 the result is infinite, or NaN when
		// cvProd is also 0; both are rejected below.
		this.valoreCalcolato = cvProd * 100.0 / ricavi;
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}
	
	protected void formulaCA02_740() throws Exception {
		valorizzaProprieta();

		double campo = 0.0;
		
		campo = CalcoliUtili.getDoubleValue("D04301", hashcampi);
		// D04301 widens the base; if it equals -ricavi the denominator is zero and the exception
		// follows.
		this.valoreCalcolato = cvProd * 100.0
				/ (ricavi + campo);
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}
	
	protected void formulaCA04_740() throws Exception {
		valorizzaProprieta();

		double campo = 0.0;

		campo = CalcoliUtili.getDoubleValue("D03001", hashcampi);

		this.valoreCalcolato = cvProd * 100.0
				/ (ricavi + campo);
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}
	
	
	protected void formulaCA05_740() throws Exception {
		valorizzaProprieta();

		double campo = 0.0;

		campo = CalcoliUtili.getDoubleValue("D03001", hashcampi);

		// D05101 comes off the numerator and D03001 off the base. Math.max turns a negative base
		// into 0, so D03001 >= ricavi ends in the exception instead of a sign-flipped percentage.
		// Example: (50000 - 10000) * 100 / (100000 - 20000) = 50.0.
		this.valoreCalcolato = (cvProd - CalcoliUtili.getDoubleValue("D05101", hashcampi)) * 100.0
				/ Math.max(0.0, ricavi - campo);
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	protected void formulaCA06_740() throws Exception {
		// This call still sets ind_max, sogliaRiferimento and the estimate field; its cvProd and
		// ricavi are overwritten by the next two lines.
		valorizzaProprieta();
		cvProd = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(hashcampi);
		ricavi = CalcoliUtili.getDoubleValue("KGRIST", hashcampi) + sommaParzialeMaggiorRicavi;

		this.valoreCalcolato = cvProd * 100.0 / ricavi;
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);

	}
	
	protected void formulaCA03_740() throws Exception {
		valorizzaProprieta();
		// Only the base changes, to getRicavi2007; cvProd keeps the value from valorizzaProprieta.
		ricavi = CalcoliUtili.getRicavi2007(hashcampi);
		this.valoreCalcolato = cvProd * 100.0 / ricavi;
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	protected void formulaCA2013_01_740() throws Exception {
		
		// valorizzaProprieta is not called here, so sogliaRiferimento, ind_max and the estimate
		// field keep whatever they held before.
		CVPROD formulevProd = new CVPROD(hashcampi);
		cvProd = formulevProd.getCVPROD_EURO();
		
		ricavi = CalcoliUtili.getDoubleValue("KGRIST", hashcampi) + sommaParzialeMaggiorRicavi;
		this.valoreCalcolato = cvProd * 100.0 / ricavi;
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}
	
	
	protected void formulaCAWM04U_740() throws Exception {
	
		CalcoliQuadroF_WM04U calcoliQF_WM04U = new CalcoliQuadroF_WM04U(hashcampi);
		cvProd = calcoliQF_WM04U.getCVPROD_F_EURO();
		// Unlike the other fields, this one is read through calcolo rather than hashcampi.
		double D02901 = calcolo.getDoubleValue("D02901");
		// Example: KGRIST 100000, partial sum 5000 and D02901 20000 give 85000. A result at or
		// below 0 is clamped to 0, which triggers the exception.
		ricavi = Math.max(0, CalcoliUtili.getDoubleValue("KGRIST", hashcampi)
				+ sommaParzialeMaggiorRicavi - D02901);
		
		this.valoreCalcolato = cvProd * 100.0 / ricavi;
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	protected void formulaCO01_740() throws Exception {
		// coerente is 0 only when the index is both non-negative and calculable.
		if (!this.isNegativo() && this.isCalcolabile()) {
			this.coerente = 0;
		} else {
			this.coerente = 1;
		}
	}

	protected void formulaCO03_740() throws Exception {
		if (!this.isNegativo() && this.isCalcolabile()) {
			// Flags 1 only for a calculable, non-negative index whose value is below zero. Every
			// other case gives 0.
			if (this.valoreCalcolato < 0.0) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}
		} else {
			this.coerente = 0;
		}
	}


	protected void formulaCO06_740() throws Exception {
		// Same rule as formulaCO03_740 without the isNegativo check.
		if (!this.isCalcolabile()) {
			this.coerente = 0;
		} else if (valoreCalcolato < 0.0) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}
	

	protected void formulaCO06_740_bis() throws Exception {
		// Skips the calculability check and judges whatever valoreCalcolato currently holds.
		if (valoreCalcolato < 0.0) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}
	
	
	protected void formulaCO05_740() throws Exception {
		if (!this.isCalcolabile()) {
			this.coerente = 0;
		} else if (valoreCalcolato <= 0.0) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}
	
	protected void formulaCO05_740_bis() throws Exception {
		if (valoreCalcolato <= 0.0) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}

	protected void formulaCO02_740() throws Exception {
		// No calculability check; a zero or negative value gives 1.
		if (valoreCalcolato <= 0.0) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}

	protected void formulaCO04_740() throws Exception {
		// Written as !(v <= 0.0), so a NaN value counts as positive and yields 0 when calculable.
		if (!(valoreCalcolato <= 0.0) && this.isCalcolabile()) {
			this.coerente = 0;
		} else {
			this.coerente = 1;
		}
	}

	protected void formulaMR01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// NUOVO VALORE DI NORMALITA'
		double MAGG_CV = CalcoliUtili.roundSas8(coeffMR * ricavi / 100.0, 0);

		RIC_TEO_NEW3 = ricalcolaConIncrementoRegressione("KNNUCV", MAGG_CV);

		this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(RIC_TEO_NEW3
				- RIC_TEO, 0), 0);

		this.valoreNormale = CalcoliUtili.roundSas8(MAGG_CV, 2);
	}

	protected void formulaCAUG72B_740() throws Exception {
		valorizzaProprieta();

		// The base adds D01401 to ricavi; formulaMRUG72B_740 uses the same sum so both steps share
		// one base.
		this.valoreCalcolato = cvProd
				* 100.0
				/ (ricavi + CalcoliUtili.getDoubleValue("D01401", hashcampi));
		if (Double.isNaN(this.valoreCalcolato)
				|| Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	protected void formulaCOUG72B_740() throws Exception {
		if (!this.isNegativo() && this.isCalcolabile()) {
			this.coerente = 0;
		} else {
			this.coerente = 1;
		}
	}

	protected void formulaMRUG72B_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// NUOVO VALORE DI NORMALITA'
		double MAGG_CV = CalcoliUtili.roundSas8(coeffMR
				* (ricavi + CalcoliUtili.getDoubleValue("D01401", hashcampi))
				/ 100.0, 0);

		RIC_TEO_NEW3 = ricalcolaConIncrementoRegressione("KNNUCV", MAGG_CV);

		this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(RIC_TEO_NEW3
				- RIC_TEO, 0), 0);

		this.valoreNormale = CalcoliUtili.roundSas8(MAGG_CV, 2);
	}

	protected void formulaMRVM45U_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// NUOVO VALORE DI NORMALITA'
		double MAGG_CV = CalcoliUtili.roundSas8(coeffMR * ricavi / 100.0, 0);

		RIC_TEO_NEW3 = ricalcolaConIncrementoRegressione("KNNUCV", MAGG_CV);

		this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(RIC_TEO_NEW3
				- RIC_TEO, 0), 0);

		this.valoreNormale = CalcoliUtili.roundSas8(MAGG_CV, 2);
	}

	protected void formulaMRVM23U_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// NUOVO VALORE DI NORMALITA'
		double MAGG_CV = CalcoliUtili.roundSas8(coeffMR * ricavi / 100.0, 0);

		RIC_TEO_NEW3 = ricalcolaConIncrementoRegressione("KNNUCV", MAGG_CV);

		this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(RIC_TEO_NEW3
				- RIC_TEO, 0), 0);

		this.valoreNormale = CalcoliUtili.roundSas8(MAGG_CV, 2);
	}

	protected void formulaMR2013_01_740() throws Exception {
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// NUOVO VALORE DI NORMALITA'
		double MAGG_CV = CalcoliUtili.roundSas8(coeffMR * ricavi / 100.0, 0);

		RIC_TEO_NEW3 = ricalcolaConIncrementoRegressione("KNNUCV", MAGG_CV);

		this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(RIC_TEO_NEW3
				- RIC_TEO, 0), 0);

		this.valoreNormale = CalcoliUtili.roundSas8(MAGG_CV, 2);
	}

	
	public double getRicavoNormalizzato() {
		return RIC_TEO_NEW3;
	}

	public double getStimatoCongruitaConMaggiorRicaviParziali() {
			return stimatoCongruitaConMaggiorRicaviParziali;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
