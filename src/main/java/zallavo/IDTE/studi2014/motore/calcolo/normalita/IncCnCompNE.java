/*
 * Computes an index that expresses the other negative components as a percentage of theoretical
 * revenue, checks them against a ceiling, and derives extra revenue from the excess.
 * valorizzaProprieta fills the shared fields altreComponenti, RIC_TEO and Compo_MAX, so it must
 * run before any formula method reads them. The CA formulas write valoreCalcolato, formulaCO01_740
 * writes coerente, and the MR formulas write maggiorRicavo and valoreNormale, all of them
 * inherited fields. The 2013 and 2014 CA variants overwrite altreComponenti with a net value, so
 * any CO or MR formula that runs after them uses that net value.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNProfessionisti2013;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Incidenza delle altre componenti negative sui compensi
 * 
 *         Questo indicatore è soggetto a maggior ricavi
 * 
 */
public class IncCnCompNE extends IndiceNormalitaNE {

	// Attributi della classe

	double altreComponenti = 0d;
	/**
	 * Theoretical revenue read from field KGRIST; together with sommaParzialeMaggiorRicavi it
	 * forms the base for both the percentage and the ceiling.
	 */
	double RIC_TEO = 0d;
	/**
	 * Ceiling on the other negative components, rounded to whole units; valorizzaProprieta sets it
	 * and formulaCO01_740 sets it again with the same expression.
	 */
	double Compo_MAX = 0d;

	// Costanti
	public static final String CODICE_INDICE = "KN017";
	public static final String CODICE_INDICE_RICALCOLO = "KR017";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza delle altre componenti negative sui compensi";

	// Costruttore della classe
	public IncCnCompNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile,
			double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException,
			Exception {

		// Every argument is passed unchanged to the superclass, which holds the thresholds,
		// coefficients and field map that the formulas below read.
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile,
				massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato,
				normaleSeNonCalcolabile, mappaMetaDati);

	}

	// Calcolo delle proprieta comuni
	@Override
	public void valorizzaProprieta() throws Exception {
		// Altre componenti negative
		altreComponenti = CalcoliUtili.getAltreComponentiNegativeG(hashcampi);
		// The upper ventile bound is the reference threshold. Example: RIC_TEO 50000,
		// sommaParzialeMaggiorRicavi 10000 and threshold 12.5 give 60000 * 12.5 / 100 = 7500 as
		// Compo_MAX.
		sogliaRiferimento = massimoSogliaVentile;
		RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// Componenti_Max
		Compo_MAX = CalcoliUtili.roundSas8((RIC_TEO + sommaParzialeMaggiorRicavi) * sogliaRiferimento / 100, 0);
	}

	// Calcolo formule
	protected void formulaCA01_740() throws Exception {
		// Incidenza (%) delle altre componenti negative sui compensi
		valoreCalcolato = altreComponenti * 100 / (RIC_TEO + sommaParzialeMaggiorRicavi);
		// A zero denominator gives NaN (0/0) or infinity (x/0); the method then throws instead of
		// storing the result. Example: 9000 * 100 / 60000 = 15.00 after rounding to two decimals.
		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else {
			throw new ArithmeticException();
		}
	}
	
	/**
	 * Replaces altreComponenti with the net amount from CalcoliQuadroG, floored at zero by
	 * Math.max, so a negative net amount counts as 0 here and in any later CO or MR formula.
	 */
	protected void formulaCA2013_01_740() throws Exception {

		CalcoliQuadroG formuleG = new CalcoliQuadroG(hashcampi);
		altreComponenti = Math.max(formuleG.getAltreComponentiNegativeNette(hashcampi), 0);
		valoreCalcolato = altreComponenti * 100 / (RIC_TEO + sommaParzialeMaggiorRicavi);

		if (!Double.isNaN(valoreCalcolato)
				&& !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else {
			throw new ArithmeticException();
		}
	}
	
	/**
	 * Uses the same net, zero-floored amount, but the divisor is RIC_TEO alone, without
	 * sommaParzialeMaggiorRicavi. Example: 9000 * 100 / 50000 = 18.00. A zero RIC_TEO still
	 * reaches the throw below.
	 */
	protected void formulaCA2014_01_740() throws Exception {
		

		CalcoliQuadroG formuleG = new CalcoliQuadroG(hashcampi);
		altreComponenti = Math.max(formuleG.getAltreComponentiNegativeNette(hashcampi), 0);
		valoreCalcolato = altreComponenti * 100 / (RIC_TEO);

		if (!Double.isNaN(valoreCalcolato)
				&& !Double.isInfinite(valoreCalcolato)) {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		} else {
			throw new ArithmeticException();
		}
	}

	/**
	 * The check is strict, so components exactly equal to the ceiling count as coherent (coerente
	 * = 0). Example: 9000 against a ceiling of 7500 gives coerente = 1.
	 */
	protected void formulaCO01_740() throws Exception {
		/*Componenti max*/
		Compo_MAX = CalcoliUtili.roundSas8((RIC_TEO + sommaParzialeMaggiorRicavi) * sogliaRiferimento / 100, 0);

		/*Controllo Coerenza*/
		if (altreComponenti > Compo_MAX) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

	/**
	 * Extra revenue is the excess over the ceiling times coeffMR, rounded to whole units. Example:
	 * (9000 - 7500) * 1 = 1500. valoreNormale is set to the ceiling.
	 */
	protected void formulaMR01_740() throws Exception {
		/*Maggiori ricavi sulle altre componenti negative*/
		double MAGG_RIC_ALTRE_COMP_NEG =  (altreComponenti - Compo_MAX) * coeffMR;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR02_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D03501", hashcampi)) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG =  (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	/**
	 * Same as formulaMR02_740, except that the percentage subtracted from 100 is read from D02101.
	 */
	protected void formulaMR03_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D02101", hashcampi)) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	/**
	 * Same computation, with the percentage read from D05501.
	 */
	protected void formulaMR04_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D05501", hashcampi)) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	/**
	 * Same computation, with the percentage read from D04401.
	 */
	protected void formulaMR05_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D04401", hashcampi)) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	/**
	 * Unlike the variants above, the eight percentages are summed as they are, not subtracted from
	 * 100, so the weight grows as the fields grow.
	 */
	protected void formulaMR06_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (CalcoliUtili.getDoubleValue("D01602NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01702NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01802NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01902NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02002NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02102NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02202NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02302NEW", hashcampi)) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR2013_01_740() throws Exception {
		// Each pair adds an integer percentage and its hundredths (the second field divided by
		// 100); the total is then divided by 100. Example: Z02402 = 40, Z02403 = 50, Z02502 = 10,
		// Z02503 = 0 give 50.5 / 100 = 0.505.
		double PESO = (calcolo.getDoubleValue("Z02402")
				+ (calcolo.getDoubleValue("Z02403") / 100)
				+ calcolo.getDoubleValue("Z02502")
				+ (calcolo.getDoubleValue("Z02503") / 100)) / 100;

		// Hands the weight to formulaMR2013_param, which applies the same excess, coeffMR and
		// rounding steps used by the older MR formulas.
		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_02_740() throws Exception {
		// Same pairing scheme as formulaMR2013_01_740, on fields Z01102/Z01103 and Z01502/Z01503.
		double PESO = (calcolo.getDoubleValue("Z01102")
				+ (calcolo.getDoubleValue("Z01103") / 100)
				+ calcolo.getDoubleValue("Z01502")
				+ (calcolo.getDoubleValue("Z01503") / 100)) / 100;

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_03_740() throws Exception {
		// Same pairing scheme, on the D fields with the _NEW suffix.
		double PESO = (calcolo.getDoubleValue("D04102_NEW")
				+ (calcolo.getDoubleValue("D04103_NEW") / 100)
				+ calcolo.getDoubleValue("D05002_NEW")
				+ (calcolo.getDoubleValue("D05003_NEW") / 100)) / 100;

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_05_740() throws Exception {

		// The weight is the complement of the value returned by getPesoSSN for field D06901_NEW_2.
		// It is also stored through setCoeffPRIV before the extra revenue is computed.
		CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
		double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(calcolo,
				hashcampi, "D06901_NEW_2", false, false);

		double COEFFPRIV_A = 1 - PESO_SSN_A;
		double PESO = COEFFPRIV_A;
		super.setCoeffPRIV(COEFFPRIV_A);

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_06_740() throws Exception {

		CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
		// Same as formulaMR2013_05_740, with getPesoSSN reading field D04101_new_2.
		double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(calcolo,
				hashcampi, "D04101_new_2", false, false);

		double COEFFPRIV_A = 1 - PESO_SSN_A;
		double PESO = COEFFPRIV_A;
		super.setCoeffPRIV(COEFFPRIV_A);

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_04_740() throws Exception {
		// Five integer-and-hundredths pairs summed and divided by 100, using the same scheme as
		// the other 2013 weights.
		double PESO = (calcolo.getDoubleValue("Z01902")
				+ (calcolo.getDoubleValue("Z01903") / 100)
				+ calcolo.getDoubleValue("Z02102")
				+ (calcolo.getDoubleValue("Z02103") / 100)
				+ calcolo.getDoubleValue("Z02302")
				+ (calcolo.getDoubleValue("Z02303") / 100)
				+ calcolo.getDoubleValue("Z02502")
				+ (calcolo.getDoubleValue("Z02503") / 100)
				+ calcolo.getDoubleValue("Z02602")
				+ (calcolo.getDoubleValue("Z02603") / 100)) / 100;

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_11_740() throws Exception {
		// A weight of 1 leaves the excess scaled only by coeffMR.
		double PESO = 1;
		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_08_740() throws Exception {
		// Same pairing scheme, on fields Z04102/Z04103 and Z04202/Z04203.
		double PESO = (calcolo.getDoubleValue("Z04102")
				+ (calcolo.getDoubleValue("Z04103") / 100)
				+ calcolo.getDoubleValue("Z04202")
				+ (calcolo.getDoubleValue("Z04203") / 100)) / 100;

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_07_740() throws Exception {
		// Same pairing scheme, on fields Z03302/Z03303 and Z03402/Z03403.
		double PESO = (calcolo.getDoubleValue("Z03302")
				+ (calcolo.getDoubleValue("Z03303") / 100)
				+ calcolo.getDoubleValue("Z03402")
				+ (calcolo.getDoubleValue("Z03403") / 100)) / 100;

		formulaMR2013_param(PESO);
	}

	protected void formulaMR2013_param(double PESO) throws Exception {
		// Shared tail of the 2013 and 2014 MR formulas. Example: an excess of 1500, coeffMR 1 and
		// weight 0.505 give 757.5, which is rounded to 758 if roundSas8 rounds halves up.
		double MAGG_RIC_ALTRE_COMP_NEG = ((altreComponenti - Compo_MAX)
				* coeffMR * PESO);

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;
	}

	/**
	 * Same steps as formulaMR2013_05_740, for field D036NEW03, but the multiplication is written
	 * out here instead of calling formulaMR2013_param.
	 */
	protected void formulaMR2013_09_740() throws Exception {

		CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
		double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(calcolo,
				hashcampi, "D036NEW03", false, false);

		double COEFFPRIV_A = 1 - PESO_SSN_A;
		super.setCoeffPRIV(COEFFPRIV_A);

		double MAGG_RIC_ALTRE_COMP_NEG = ((altreComponenti - Compo_MAX)
				* coeffMR * COEFFPRIV_A);

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;
	}

	protected void formulaMR2013_10_740() throws Exception {

		CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
		// Same as formulaMR2013_09_740, with getPesoSSN reading field D04901_NEW_3.
		double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(calcolo,
				hashcampi, "D04901_NEW_3", false, false);

		double COEFFPRIV_A = 1 - PESO_SSN_A;
		super.setCoeffPRIV(COEFFPRIV_A);

		double MAGG_RIC_ALTRE_COMP_NEG = ((altreComponenti - Compo_MAX)
				* coeffMR * COEFFPRIV_A);

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;
	}

	protected void formulaMR2013_12_740() throws Exception {
		double PESO = 0;
		// The initial 0 is always overwritten here; the pairs Z02702/Z02703 and Z03002/Z03003
		// follow the usual integer-and-hundredths scheme.
		PESO = (calcolo.getDoubleValue("Z02702")
				+ (calcolo.getDoubleValue("Z02703") / 100)
				+ calcolo.getDoubleValue("Z03002")
				+ (calcolo.getDoubleValue("Z03003") / 100)) / 100;
		double MAGG_RIC_ALTRE_COMP_NEG = ((altreComponenti - Compo_MAX)
				* coeffMR * PESO);

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR2014_01_740() throws Exception {
		// Same pairing scheme as the 2013 weights, applied to the D035NEW and D044NEW fields.
		double PESO = (calcolo.getDoubleValue("D035NEW02")
				+ (calcolo.getDoubleValue("D035NEW03") / 100)
				+ calcolo.getDoubleValue("D044NEW02")
				+ (calcolo.getDoubleValue("D044NEW03") / 100)) / 100;
		formulaMR2013_param(PESO);
	}

	protected void formulaMR07_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (100 - (CalcoliUtili.getDoubleValue("D00102", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00202", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00302", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00402", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00502", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00602", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00702", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00902", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01002", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01102", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01202", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01302", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01402", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01502", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01702", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01902", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02202", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02302", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02402", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02502", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02602", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02702", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02802", hashcampi)
				+ CalcoliUtili.getDoubleValue("D02902", hashcampi) + CalcoliUtili.getDoubleValue(
				"D20NEW0102", hashcampi))) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR09_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		
		/*Peso di prodotti/servizi ssn*/
		double PESO_SSN = (100 - (CalcoliUtili.getDoubleValue("D01NEW0102", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01NEW0202", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01NEW0302", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01NEW0402", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01NEW0502", hashcampi) + CalcoliUtili.getDoubleValue(
				"D01NEW0602", hashcampi))) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX)
				* coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR10_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = (100 - (CalcoliUtili.getDoubleValue("D00102NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00202NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00302NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00402NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00502NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00602NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00702NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00802NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D00902NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01002NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01102NEW", hashcampi)
				+ CalcoliUtili.getDoubleValue("D01202NEW", hashcampi) + CalcoliUtili.getDoubleValue(
				"D01302NEW", hashcampi))) / 100;

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR11_740() throws Exception {
		double PESO_SSN = 0d;
		// If G00101 is zero or negative, the weight stays 0, so the product below is 0 and no
		// division by G00101 takes place.
		double denappoggio = CalcoliUtili.getDoubleValue("G00101", hashcampi);
		if (denappoggio > 0d) {
			// The D01101 amount counts in full and the rest of G00101 counts at the rate (D00803 +
			// D00403) / 100. Example: G00101 = 1000, D01101 = 200 and a rate sum of 50 give (200 +
			// 800 * 0.5) / 1000 = 0.6.
			PESO_SSN = (CalcoliUtili.getDoubleValue("D01101", hashcampi) + (denappoggio - CalcoliUtili.getDoubleValue(
					"D01101", hashcampi))
					* (CalcoliUtili.getDoubleValue("D00803", hashcampi) + CalcoliUtili.getDoubleValue("D00403",
							hashcampi)) / 100)
					/ (denappoggio);
		}

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	protected void formulaMR12_740() throws Exception {
		// **MAGGIORI RICAVI CON PESO PRODOTTI SSN ********
		// Calcolo del peso dei prodotti soggetti a spesa sanitaria
		double PESO_SSN = 0d;
		// The study code is compared without regard to case. Hashtable.get returns null for an
		// absent key, so a missing CodiceStudio makes this call throw NullPointerException.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk56u")) {
			PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D01101", hashcampi)) / 100;

		} else {
			// Every other study code takes its percentage from D03301, using the same complement
			// formula.
			PESO_SSN = (100 - CalcoliUtili.getDoubleValue("D03301", hashcampi)) / 100;
		}

		double MAGG_RIC_ALTRE_COMP_NEG = (altreComponenti - Compo_MAX) * coeffMR * PESO_SSN;

		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_ALTRE_COMP_NEG, 0);

		valoreNormale = Compo_MAX;

	}

	@Override
	String getDescrizioneDefault() {
		// Returns the fixed description held in DESCRIZIONE_DEFAULT.
		return DESCRIZIONE_DEFAULT;
	}
}
