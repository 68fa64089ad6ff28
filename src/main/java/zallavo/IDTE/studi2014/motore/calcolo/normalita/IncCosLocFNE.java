/*
 * Computes a ratio index from two amounts read out of hashcampi: lease charges times 100 divided
 * by the asset value times pondMesi, rounded by roundSas8 to 2 places. The CA methods fill
 * canoniBeniMobFin and valBeniMobFin, and the CO and MR methods then read those fields, so a CA
 * method must run first on the same instance. ind_max is set only by valorizzaProprieta; until
 * then it is 0. The CO methods set coerente by comparing the charges with the ceiling
 * valBeniMobFin * pondMesi * ind_max / 100. The MR methods take the excess over that ceiling,
 * times coeffMR and a per-variant weight, as maggiorRicavo, and store the ceiling as
 * valoreNormale.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNImprese2013;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;

import java.util.HashMap;
import java.util.Hashtable;

public class IncCosLocFNE extends IndiceNormalitaNE implements IndiceNE {

	public static final String CODICE_INDICE = "KN014";
	public static final String CODICE_INDICE_RICALCOLO = "KR014";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria rispetto al valore degli stessi";

	/**
	 * Per-instance state shared between the CA, CO and MR steps; ind_max holds the upper ventile
	 * threshold, and the other two hold the amounts read by the last CA method.
	 */
	double ind_max = 0;
	double canoniBeniMobFin = 0;
	double valBeniMobFin = 0;

	public IncCosLocFNE(String codiceIndice, String descrizione, Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati)
			throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	/**
	 * Copies massimoSogliaVentile into both ind_max and sogliaRiferimento, so the threshold used
	 * in the ceiling and the reference threshold are always the same value.
	 */
	public void valorizzaProprieta() throws Exception {

		ind_max = this.massimoSogliaVentile;
		this.sogliaRiferimento = this.massimoSogliaVentile;
	}

	protected void formulaCA01_740() throws Exception {

		// This variant loads the threshold itself, before reading the amounts.
		valorizzaProprieta();
		canoniBeniMobFin = CalcoliUtili.getCostoGodBeniLocFin(hashcampi);
		valBeniMobFin = CalcoliUtili.getBeniStrumentaliMobLocFin(hashcampi);
		// Example: charges 1200, value 10000, pondMesi 1 give 1200 * 100 / 10000 = 12.
		this.valoreCalcolato = canoniBeniMobFin * 100  / (valBeniMobFin * this.pondMesi);
		// A zero divisor gives NaN when the charges are also 0, and Infinity otherwise; either
		// case is turned into an ArithmeticException.
		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
			throw new java.lang.ArithmeticException();
		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	/**
	 * Same ratio as formulaCA01_740, but the amounts come from the CalcoliQuadroF fields, and
	 * valorizzaProprieta is not called here, so ind_max keeps whatever value it already has.
	 */
	protected void formulaCA2013_01_740() throws Exception {

		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
	    canoniBeniMobFin = calcoliF.getF01804(hashcampi);
		valBeniMobFin = calcoliF.getF02903(hashcampi);
		this.valoreCalcolato = canoniBeniMobFin * 100  / (valBeniMobFin * this.pondMesi);
		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
			throw new java.lang.ArithmeticException();
		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCO01_740() throws Exception {

		// Example: value 10000, pondMesi 1, ind_max 10 give a ceiling of 1000; charges of 1200
		// exceed it, so coerente becomes 1. If pondMesi is 0, the ceiling is 0 and any positive
		// charge gives 1.
		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;

		if (canoniBeniMobFin > Amm_Fin_MAX) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}

	protected void formulaCO01_740_bis() throws Exception {

		// Unlike formulaCO01_740, a zero pondMesi forces coerente to 0 instead of comparing
		// against a ceiling of 0.
		if (this.pondMesi == 0) {

			this.coerente = 0;
		} 
		else {

			double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;

			if (canoniBeniMobFin > Amm_Fin_MAX) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}

		}

	}

	protected void formulaCO02_740() throws Exception {

		// Both parts zero is exactly the 0/0 case of the CA ratio; it counts as coherent (0), as
		// does a zero pondMesi. Otherwise the plain ceiling comparison applies.
		if (canoniBeniMobFin * 100  == 0 && valBeniMobFin * this.pondMesi == 0) {

			this.coerente = 0;
		} else if (this.pondMesi == 0) {
			
				this.coerente = 0;
		} else {

			double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;

			if (canoniBeniMobFin > Amm_Fin_MAX) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}

		}

	}

	/**
	 * Same result as formulaCO01_740_bis: 0 when pondMesi is 0, otherwise the ceiling comparison.
	 */
	protected void formulaCO02_740_bis() throws Exception {

		if (this.pondMesi == 0) {
			
				this.coerente = 0;
		} else {

			double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;

			if (canoniBeniMobFin > Amm_Fin_MAX) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}

		}

	}

	protected void formulaCO2013_01_740() throws Exception {

		if (this.pondMesi == 0) {
			
				this.coerente = 0;
		} else {

			double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
			// The ceiling is rounded to 0 places before the comparison, as the MR methods do. For
			// example, a ceiling of 999.6 rounds to 1000, so charges of 1000 no longer exceed it.
			Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

			if (canoniBeniMobFin > Amm_Fin_MAX) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}

		}

	}

	protected void formulaMR01_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

		// The difference is not clamped at zero here. Example: charges 1200, ceiling 1000, coeffMR
		// 1 give 200.
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}
	
	protected void formulaMR03_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

		// Weight is the complement of the D02101 percentage: D02101 = 30 gives 0.7, so an excess
		// of 200 with coeffMR 1 gives 140.
		Double PESO_SSN = new Double( (100 - CalcoliUtili.getDoubleValue("D02101", hashcampi)) / 100 );
		
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * PESO_SSN, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}

	/**
	 * Weights the excess by one minus a share Delta1. Delta1 blends the D00101 percentage of
	 * ricavi with the positive increases Delta found in five pairs of fields.
	 */
	protected void formulaMR02_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);
		
		
		double diff67 = 0;
		double diff68 = 0;
		double diff69 = 0;
		double diff70 = 0;
		double diff71 = 0;

		// Each pair adds its second field minus its first only when both are positive, and a
		// negative difference counts as 0.
		if (CalcoliUtili.getDoubleValue("D06701", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06702", hashcampi) > 0)
			diff67 =  Math.max(0, CalcoliUtili.getDoubleValue("D06702", hashcampi) - CalcoliUtili.getDoubleValue("D06701", hashcampi));
		if (CalcoliUtili.getDoubleValue("D06801", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06802", hashcampi) > 0)
			diff68 = Math.max(0,CalcoliUtili.getDoubleValue("D06802", hashcampi) - CalcoliUtili.getDoubleValue("D06801", hashcampi));
		if (CalcoliUtili.getDoubleValue("D06901", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06902", hashcampi) > 0)
			diff69 = Math.max(0,CalcoliUtili.getDoubleValue("D06902", hashcampi) - CalcoliUtili.getDoubleValue("D06901", hashcampi));
		if (CalcoliUtili.getDoubleValue("D07001", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D07002", hashcampi) > 0)
			diff70 = Math.max(0,CalcoliUtili.getDoubleValue("D07002", hashcampi) - CalcoliUtili.getDoubleValue("D07001", hashcampi));
		if (CalcoliUtili.getDoubleValue("D07101", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D07102", hashcampi) > 0)
			diff71 = Math.max(0,CalcoliUtili.getDoubleValue("D07102", hashcampi) - CalcoliUtili.getDoubleValue("D07101", hashcampi));

		double Delta = diff67+diff68+diff69+diff70+diff71;
		double ricavi = CalcoliUtili.getRicavi(hashcampi);
		double Delta1 = 0;
		// Example: ricavi 1000, D00101 20, Delta 0 give Delta1 = 200 * 100 / 1000 = 20. With Delta
		// 250 it becomes 450 * 100 / 1250 = 36. If ricavi + Delta is not positive, Delta1 stays 0.
		if((ricavi + Delta) > 0) {
			 Delta1 = (ricavi * CalcoliUtili.getDoubleValue("D00101", hashcampi)/100 + Delta) *100 / (ricavi + Delta);
		}
		
		// The weight stays 1 unless D00101 is positive, so the D0670x to D0710x pairs alone never
		// change the result.
		Double PESO_SSN = 1.00;
		if (CalcoliUtili.getDoubleValue("D00101", hashcampi) > 0)
			PESO_SSN = new Double( (100 - Delta1) / 100 );
		
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * PESO_SSN, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}

	/**
	 * Same computation as formulaMR02_740, except for the fallback when ricavi + Delta is not
	 * positive.
	 */
	protected void formulaMR07_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

		double diff67 = 0;
		double diff68 = 0;
		double diff69 = 0;
		double diff70 = 0;
		double diff71 = 0;

		if (CalcoliUtili.getDoubleValue("D06701", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06702", hashcampi) > 0)
			diff67 =  Math.max(0, CalcoliUtili.getDoubleValue("D06702", hashcampi) - CalcoliUtili.getDoubleValue("D06701", hashcampi));
		if (CalcoliUtili.getDoubleValue("D06801", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06802", hashcampi) > 0)
			diff68 = Math.max(0,CalcoliUtili.getDoubleValue("D06802", hashcampi) - CalcoliUtili.getDoubleValue("D06801", hashcampi));
		if (CalcoliUtili.getDoubleValue("D06901", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D06902", hashcampi) > 0)
			diff69 = Math.max(0,CalcoliUtili.getDoubleValue("D06902", hashcampi) - CalcoliUtili.getDoubleValue("D06901", hashcampi));
		if (CalcoliUtili.getDoubleValue("D07001", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D07002", hashcampi) > 0)
			diff70 = Math.max(0,CalcoliUtili.getDoubleValue("D07002", hashcampi) - CalcoliUtili.getDoubleValue("D07001", hashcampi));
		if (CalcoliUtili.getDoubleValue("D07101", hashcampi) > 0 && CalcoliUtili.getDoubleValue("D07102", hashcampi) > 0)
			diff71 = Math.max(0,CalcoliUtili.getDoubleValue("D07102", hashcampi) - CalcoliUtili.getDoubleValue("D07101", hashcampi));

		double Delta = diff67+diff68+diff69+diff70+diff71;

		double ricavi = CalcoliUtili.getRicavi(hashcampi);
		
		double Delta1 = 0;
		if((ricavi + Delta) > 0) {
			 Delta1 = (ricavi * CalcoliUtili.getDoubleValue("D00101", hashcampi)/100 + Delta) *100 / (ricavi + Delta);
		} else {
			// Falls back to the raw D00101 percentage. With D00101 = 20 the weight becomes 0.8,
			// where formulaMR02_740 would give 1.
			Delta1 = CalcoliUtili.getDoubleValue("D00101", hashcampi);
		}
		
		Double PESO_SSN = 1.00;
		if (CalcoliUtili.getDoubleValue("D00101", hashcampi) > 0)
			PESO_SSN = new Double( (100 - Delta1) / 100 );

		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * PESO_SSN, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}
	protected void formulaMR04_740() throws Exception {
		
		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);
		
		// The weight is the complement of the D00801 percentage. KNFCNO is clamped at 0, so a
		// negative value makes maggiorRicavo 0.
		Double PESO_TA = new Double( (100 - CalcoliUtili.getDoubleValue("D00801", hashcampi)) / 100 );
		Double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO",hashcampi),0);
		
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * PESO_TA * FC_NEW, 0);
		
		this.valoreNormale = Amm_Fin_MAX;
		
	}
	
	/**
	 * The excess is scaled by coeffMR and KNFCNO clamped at 0; this gives the same result as
	 * formulaMR05_740.
	 */
	protected void formulaMR2013_01_740() throws Exception {
		
		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);
	
		Double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO",hashcampi),0);
		
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * FC_NEW, 0);
		
		this.valoreNormale = Amm_Fin_MAX;
		
	}
	
	protected void formulaMR2013_02_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

		// Unlike formulaMR2013_01_740, KNFCNO is not clamped here, so a negative value flips the
		// sign of maggiorRicavo.
		double FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);

		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * FC_NEW, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}

	protected void formulaMR2013_03_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

		CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();

		// The weight comes from CalcoloPesoSSNImprese2013 for the field key D036NEW03. Its
		// complement is passed to the superclass through setCoeffPRIV before it scales the excess;
		// for example, a weight of 0.25 gives 0.75.
		double PESO_SSN_I = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, "D036NEW03", false, false);
		double COEFFPRIV_I = 1 - PESO_SSN_I;
		super.setCoeffPRIV(COEFFPRIV_I);

		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * COEFFPRIV_I, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}

	/**
	 * Same as formulaMR2013_03_740, but the weight is read for the key D04901_NEW_3.
	 */
	protected void formulaMR2013_04_740() throws Exception {

		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);

		CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
		
		double PESO_SSN_I = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, "D04901_NEW_3", false, false);
		double COEFFPRIV_I = 1 - PESO_SSN_I;
		super.setCoeffPRIV(COEFFPRIV_I);

		this.maggiorRicavo =  CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * COEFFPRIV_I, 0);

		this.valoreNormale = Amm_Fin_MAX;

	}

	protected void formulaMR2014_01_740() throws Exception {
		
		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);
		
		CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
		
		// Same scheme as formulaMR2013_03_740, with the key D039NEW1 and the first flag set to
		// true.
		double PESO_SSN = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, "D039NEW1", true, false);
		double COEFFPRIV = 1 - PESO_SSN;
		super.setCoeffPRIV(COEFFPRIV);
		
		this.maggiorRicavo =  CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * COEFFPRIV, 0);
		
		this.valoreNormale = Amm_Fin_MAX;
		
	}
	
	/**
	 * Scales the excess by coeffMR and KNFCNO clamped at 0.
	 */
	protected void formulaMR05_740() throws Exception {
		
		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);
		
		double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO",hashcampi),0);
		
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * FC_NEW, 0);
		
		this.valoreNormale = Amm_Fin_MAX;
		
	}
	
	protected void formulaMR06_740() throws Exception {
		
		double Amm_Fin_MAX = valBeniMobFin * this.pondMesi * ind_max / 100;
		Amm_Fin_MAX = CalcoliUtili.roundSas8(Amm_Fin_MAX, 0);
		
		
		// Same as formulaMR03_740, but the complement is taken of the D00201 percentage.
		Double PESO_SSN = new Double( (100 - CalcoliUtili.getDoubleValue("D00201", hashcampi)) / 100 );
		
		this.maggiorRicavo = CalcoliUtili.roundSas8((canoniBeniMobFin - (Amm_Fin_MAX)) * this.coeffMR * PESO_SSN, 0);
		
		this.valoreNormale = Amm_Fin_MAX;
		
	}
	
	/**
	 * Returns the fixed description text held in DESCRIZIONE_DEFAULT.
	 */
	String getDescrizioneDefault() {

		return DESCRIZIONE_DEFAULT;

	}
}
