/*
 * Computes the normality indicator KN005/KR005, residual management costs as a percentage of a
 * revenue base, in three stages that share state through fields. valorizzaProprieta must run
 * first: it copies massimoSogliaVentile into ind_max, coeffMR into COEFF_COSTI, and reads RIC_TEO
 * from field KGRIST. A CA method then fills costiResid and the percentage valoreCalcolato. A CO
 * method sets coerente by comparing costiResid with costi_MAX, which is ind_max percent of the
 * base. An MR method turns the excess over costi_MAX into maggiorRicavo and valoreNormale. The
 * numbered variants differ in the fields forming numerator and base, and in extra weighting
 * factors.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNImprese2013;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Calcolo del Fattore di Normalita' NE relativo all'indicatore
 * "Incidenza dei costi residuali di gestione sui ricavi", con codice KN005/KR005.
 */

public class IncCosGestRicNE extends IndiceNormalitaNE {
	public static final String CODICE_INDICE = "KN005";

	public static final String CODICE_INDICE_RICALCOLO = "KR005";

	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi residuali di gestione sui ricavi";

	/**
	 * Residual costs shared between stages: written by the CA methods and read by the CO and MR
	 * methods, so a CO or MR call made before any CA call sees 0. Most CA methods store it
	 * multiplied by 100, which is why most checks divide it by 100; formulaCA2013_VG73B stores the
	 * plain amount.
	 */
	double costiResid = 0;

	/**
	 * Upper threshold percentage, copied from massimoSogliaVentile in valorizzaProprieta; every
	 * costi_MAX below is the revenue base times ind_max / 100.
	 */
	double ind_max = 0;

	/**
	 * Copy of coeffMR taken in valorizzaProprieta, holding the same value as COEFF_COSTI.
	 */
	double COEFF = 0;

	/**
	 * Theoretical revenue read from field KGRIST; it is part of every denominator and threshold in
	 * this class, so it must be loaded before any CA, CO or MR method runs.
	 */
	double RIC_TEO = 0;

	/**
	 * Multiplier applied to the cost excess in every MR method; each MR method also writes it back
	 * into coeffMR.
	 */
	double COEFF_COSTI = 0;

	/**
	 * Passes every argument unchanged to IndiceNormalitaNE; this class adds no construction logic,
	 * and its own fields stay 0 until valorizzaProprieta runs.
	 */
	public IncCosGestRicNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi,
			int progressivoIndicatore, 
			boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato,
			boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {

		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile,
				massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, 
				mRSeCalcolabile,normaleSeIndeterminato,
				normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta() throws Exception {
		ind_max = massimoSogliaVentile;
		sogliaRiferimento = massimoSogliaVentile;
		COEFF = coeffMR;
		COEFF_COSTI = coeffMR;
		RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
	}

	// CA01_740
	//
	// costi residuali * 100 / (RIC_TEO + maggiori ricavi parziali)
	protected void formulaCA01_740() throws Exception {
		// Scaling the numerator by 100 makes valoreCalcolato a percentage. For example, costs of
		// 5,000 give costiResid 500,000, and with a base of 100,000 valoreCalcolato is 5.00.
		costiResid = CalcoliUtili.getCostiResiduali(hashcampi) * 100d;

		// The base adds sommaParzialeMaggiorRicavi, received at construction, to RIC_TEO.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		valoreCalcolato = costiResid / ricCongNorEc;

		// A zero base yields Infinity when costs are non-zero and NaN when costs are also zero.
		// Both cases raise an ArithmeticException instead of storing a value, so the caller
		// decides how an undefined ratio is handled.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			// Otherwise the ratio is rounded to two decimals with roundSas8.
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CA02_740
	//
	// costi residuali * 100 / RIC_TEO
	protected void formulaCA02_740() throws Exception {
		costiResid = CalcoliUtili.getCostiResiduali(hashcampi) * 100d;

		// The base here is RIC_TEO alone, without the partial sum of maggiori ricavi.
		valoreCalcolato = costiResid / RIC_TEO;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CA03_740
	//
	// costi residuali * 100 / (RIC_TEO + maggior ricavo dell'indicatore precedente)
	protected void formulaCA03_740() throws Exception {
		costiResid = CalcoliUtili.getCostiResiduali(hashcampi) * 100d;

		// Uses the maggior ricavo that beanMaggiorRicavo holds for position progressivoIndicatore
		// - 1, in place of the partial sum.
		double ricCongNorEc = RIC_TEO
				+ beanMaggiorRicavo.getMaggiorRicavo(progressivoIndicatore - 1);

		valoreCalcolato = costiResid / ricCongNorEc;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CA04_740
	//
	// (Max(F02201 - F02202 - F02203, 0) + Max(F02301 - F02302, 0)) * 100 /
	// (RIC_TEO + maggiori ricavi parziali)
	protected void formulaCA04_740() throws Exception {
		// Costs come directly from fields F02201-F02203 and F02301-F02302 instead of
		// getCostiResiduali. Each difference is clamped at 0 separately, so a negative one cannot
		// offset the other: differences of 1,000 and -300 give 1,000, not 700.
		costiResid = (Math.max(CalcoliUtili.getDoubleValue("F02201", hashcampi)
				- CalcoliUtili.getDoubleValue("F02202", hashcampi)
				- CalcoliUtili.getDoubleValue("F02203", hashcampi), 0) + Math
				.max(CalcoliUtili.getDoubleValue("F02301", hashcampi)
						- CalcoliUtili.getDoubleValue("F02302", hashcampi), 0)) * 100d;

		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		valoreCalcolato = costiResid / ricCongNorEc;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}

	}

	// CA05_740
	//
	// Max(costi residuali - oneri giornali omaggio, 0) * 100 / RIC_TEO
	protected void formulaCA05_740() throws Exception {
		// The oneri giornali omaggio are subtracted before the clamp at 0, so costs below them
		// count as zero.
		costiResid = Math.max(CalcoliUtili.getCostiResiduali(hashcampi)
				- CalcoliUtili.getOneriGiornaliOmaggio(hashcampi), 0) * 100d;

		double ricCongNorEc = RIC_TEO;

		valoreCalcolato = costiResid / ricCongNorEc;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}

	}

	// CA06_740
	//
	// Max(costi residuali - oneri giornali omaggio, 0) * 100 /
	// (RIC_TEO + maggiori ricavi parziali + ricavi aggi - Max(costo venduto aggi, 0))
	protected void formulaCA06_740() throws Exception {
		costiResid = Math.max(CalcoliUtili.getCostiResiduali(hashcampi)
				- CalcoliUtili.getOneriGiornaliOmaggio(hashcampi), 0) * 100d;

		// The base adds ricavi aggi and removes costo venduto aggi only when it is positive; a
		// negative getCvAggi never raises the base.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);

		valoreCalcolato = costiResid / ricCongNorEc;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}

	}

	// CA07_740
	//
	// Max(F02201 - F02202 - F02203, 0) * 100 / (RIC_TEO + maggiori ricavi parziali)
	protected void formulaCA07_740() throws Exception {
		// Same as formulaCA04_740 without the F02301/F02302 term.
		costiResid = Math.max(CalcoliUtili.getDoubleValue("F02201", hashcampi)
				- CalcoliUtili.getDoubleValue("F02202", hashcampi)
				- CalcoliUtili.getDoubleValue("F02203", hashcampi), 0) * 100d;

		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		valoreCalcolato = costiResid / ricCongNorEc;
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CA08_740
	//
	// (Max(F02201 - F02202 - F02203, 0) + Max(F02301 - F02302, 0)) * 100 / RIC_TEO
	protected void formulaCA08_740() throws Exception {
		costiResid = (Math.max(CalcoliUtili.getDoubleValue("F02201", hashcampi)
				- CalcoliUtili.getDoubleValue("F02202", hashcampi)
				- CalcoliUtili.getDoubleValue("F02203", hashcampi), 0) + Math
				.max(CalcoliUtili.getDoubleValue("F02301", hashcampi)
						- CalcoliUtili.getDoubleValue("F02302", hashcampi), 0)) * 100d;

		double ricCongNorEc = RIC_TEO;

		valoreCalcolato = costiResid / ricCongNorEc;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}

	}

	// CA2013_01_740
	//
	// (Max(OneriDiversiGestioneNetto, 0) + Max(DeltaComponentiNegativi, 0)) * 100 /
	// (RIC_TEO + maggiori ricavi parziali)
	protected void formulaCA2013_01_740() throws Exception {
		// CalcoliQuadroF supplies the net oneri diversi di gestione and the delta componenti
		// negativi; each is clamped at 0 before they are summed and scaled by 100.
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		costiResid = (Math.max(calcoliF
				.getOneriDiversiGestioneNetto(hashcampi), 0) + Math
				.max(calcoliF.getDeltaComponentiNegativi(hashcampi), 0)) * 100d;
		valoreCalcolato = costiResid
				/ (RIC_TEO + sommaParzialeMaggiorRicavi);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CA2013_VG73A_740
	//
	// (Max(OneriDiversiGestioneNetto, 0) + Max(F02301 - F02302 - Z00101, 0)) * 100 /
	// (RIC_TEO + maggiori ricavi parziali)
	protected void formulaCA2013_VG73A_740() throws Exception {
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		// Unlike the other variants, F02301, F02302 and Z00101 are read through
		// calcolo.getDoubleValue rather than from hashcampi, and Z00101 is subtracted before the
		// clamp at 0.
		costiResid = (Math.max(calcoliF
				.getOneriDiversiGestioneNetto(hashcampi), 0) 
				+ Math.max(calcolo.getDoubleValue("F02301")
						- calcolo.getDoubleValue("F02302") - calcolo.getDoubleValue("Z00101"), 0)) * 100d;
		valoreCalcolato = costiResid
				/ (RIC_TEO + sommaParzialeMaggiorRicavi);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CA2013_02_740
	//
	// (Max(OneriDiversiGestioneNetto, 0) + Max(DeltaComponentiNegativi, 0)) * 100 /
	// (RIC_TEO + maggiori ricavi parziali + F00801 - Max(CV_AGGI, 0))
	protected void formulaCA2013_02_740() throws Exception {
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		costiResid = (Math.max(calcoliF
				.getOneriDiversiGestioneNetto(hashcampi), 0) + Math
				.max(calcoliF.getDeltaComponentiNegativi(hashcampi), 0)) * 100d;
		// The CV built on hashcampi provides CV_AGGI and F00801; the base adds F00801 and removes
		// CV_AGGI only when it is positive.
		CV cv = new CV(hashcampi);
		double cv_AGGI = cv.getCV_AGGI();
		valoreCalcolato = costiResid
				/ (RIC_TEO + sommaParzialeMaggiorRicavi
						+ cv.getF00801(hashcampi) - Math.max(cv_AGGI, 0));

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}
	}

	// CO01_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO01_740() throws Exception {
		// After most CA methods costiResid holds costs times 100, so it is divided by 100 before
		// the comparison. Example: a base of 100,000 with ind_max 4 gives costi_MAX 4,000. Costs
		// of 5,000 exceed it and set coerente to 1; costs of exactly 4,000 give 0, because the
		// test is strict.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO09_740
	//
	// ricavi e costi residuali entrambi nulli => 0
	// altrimenti costiResid / 100 > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO09_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		// When both base and costs are 0, coerente is forced to 0; a CA method using this base
		// would have hit NaN and thrown in that case.
		if (ricCongNorEc == 0 && costiResid == 0) {
			coerente = 0;
		} else {
			double costi_MAX = (ricCongNorEc * ind_max) / 100d;

			if ((costiResid / 100d) > costi_MAX)
				coerente = 1;
			else
				coerente = 0;
		}
	}

	// CO02_740
	//
	// costiResid / 100 > RIC_TEO * ind_max / 100
	protected void formulaCO02_740() throws Exception {
		// Threshold on RIC_TEO alone, the same base used by formulaCA02_740, formulaCA05_740 and
		// formulaCA08_740.
		double costi_MAX = (RIC_TEO * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO03_740
	//
	// costiResid / 100 > (RIC_TEO + maggior ricavo dell'indicatore precedente) * ind_max / 100
	protected void formulaCO03_740() throws Exception{
		// The base uses the maggior ricavo at position progressivoIndicatore - 1, as
		// formulaCA03_740 does.
		double ricCongNorEc = RIC_TEO + beanMaggiorRicavo
				.getMaggiorRicavo(progressivoIndicatore - 1);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO04_740
	//
	// costiResid / 100 > (RIC_TEO + maggior ricavo dell'indicatore precedente) * ind_max / 100
	protected void formulaCO04_740() throws Exception {
		// Computes exactly the same test as formulaCO03_740.
		double ricCongNorEc = RIC_TEO + beanMaggiorRicavo
				.getMaggiorRicavo(progressivoIndicatore - 1);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO07_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO07_740() throws Exception {
		// The unary plus in "+ +sommaParzialeMaggiorRicavi" leaves the value unchanged, so this
		// method equals formulaCO01_740.
		double ricCongNorEc = RIC_TEO + +sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO14_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali + ricavi aggi
	// - Max(costo venduto aggi, 0)) * ind_max / 100
	protected void formulaCO14_740() throws Exception {
		// The base includes ricavi aggi minus the positive part of costo venduto aggi, matching
		// the denominator of formulaCA06_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO12_740
	//
	// CA non calcolato => 0
	// altrimenti costiResid / 100 > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO12_740() throws Exception {
		// A NaN valoreCalcolato sets coerente to 0 without looking at the costs; otherwise the
		// test equals formulaCO01_740.
		if (Double.isNaN(valoreCalcolato))
			coerente = 0;
		else {
			double ricCongNorEc = RIC_TEO + +sommaParzialeMaggiorRicavi;
			double costi_MAX = (ricCongNorEc * ind_max) / 100d;
			if ((costiResid / 100d) > costi_MAX)
				coerente = 1;
			else
				coerente = 0;
		}
	}
	
	// CO12BIS_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO12_740_bis() throws Exception {
		// Same test as formulaCO12_740 without the NaN guard.
		double ricCongNorEc = RIC_TEO + +sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}
	
	// CO08_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali + ricavi aggi
	// - Max(costo venduto aggi, 0)) * ind_max / 100
	protected void formulaCO08_740() throws Exception {
		// Same comparison as formulaCO14_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		if ((costiResid / 100d) > costi_MAX) {
			coerente = 1;
		} else {
			coerente = 0;
		}

	}

	// CO10_740
	//
	// costiResid > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO10_740() throws Exception {
		// costiResid is compared as stored, without dividing by 100, so the test is in plain cost
		// units only when costiResid was not scaled, as after formulaCA2013_VG73B.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		if (costiResid > costi_MAX) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

	// CO11_740
	//
	// costiResid > (RIC_TEO + maggiori ricavi parziali + ricavi aggi
	// - Max(costo venduto aggi, 0)) * ind_max / 100
	protected void formulaCO11_740() throws Exception {
		// Same as formulaCO14_740 but without dividing costiResid by 100.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if (costiResid > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO13_740
	//
	// costiResid / 100 > RIC_TEO * ind_max / 100
	protected void formulaCO13_740() throws Exception {
		// Same test as formulaCO02_740.
		double ricCongNorEc = RIC_TEO;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO2014_01_740
	//
	// costiResid / 100 > arrotondamento di (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO2014_01_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		// Rounding costi_MAX to whole units before the strict comparison changes borderline cases:
		// a raw threshold of 3,999.6 becomes 4,000, so costs of 4,000 no longer exceed it.
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO2014_02_740
	//
	// costiResid / 100 > arrotondamento di (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO2014_02_740() throws Exception {
		// Identical in result to formulaCO2014_01_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// CO2014_03_740
	//
	// costiResid / 100 > arrotondamento di (RIC_TEO + maggiori ricavi parziali
	// + F00801 - Max(CV_AGGI, 0)) * ind_max / 100
	protected void formulaCO2014_03_740() throws Exception {
		// The base is the one from formulaCA2013_02_740, with F00801 added and positive CV_AGGI
		// removed; the threshold is rounded to whole units, as in the other CO2014 variants.
		CV cv = new CV(hashcampi);
		double cv_AGGI = cv.getCV_AGGI();
		double ricCongNorEc = RIC_TEO
				+ sommaParzialeMaggiorRicavi
				+ cv.getF00801(hashcampi)
				- Math.max(cv_AGGI, 0);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		if ((costiResid / 100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}
	
	// MR07_740
	//
	// maggiorRicavo: (costiResid / 100 - costi_MAX) * COEFF_COSTI
	// valoreNormale: costi_MAX = RIC_TEO * ind_max / 100
	protected void formulaMR07_740() throws Exception {
		// The base is RIC_TEO alone. The excess is not clamped, so costs below the threshold give
		// a negative maggiorRicavo: costs of 3,000 against costi_MAX 4,000 with COEFF_COSTI 1.5
		// give -1,500.
		double ricCongNorEc = RIC_TEO 
				;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR01_740
	//
	// (costiResid / 100 - (RIC_TEO + maggiori ricavi parziali) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR01_740() throws Exception {
		// Example: costs of 5,000 (costiResid 500,000), a base of 100,000, ind_max 4 and
		// COEFF_COSTI 1.5 give costi_MAX 4,000 and maggiorRicavo (5,000 - 4,000) × 1.5 = 1,500,
		// rounded to whole units.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100d - costi_MAX) * COEFF_COSTI, 0);
		// valoreNormale exposes the rounded threshold and coeffMR is overwritten with COEFF_COSTI;
		// every MR method ends this way.
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR11_740
	//
	// (costiResid / 100 - (RIC_TEO + maggiori ricavi parziali + ricavi aggi
	// - Max(costo venduto aggi, 0)) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR11_740() throws Exception {
		// Uses the aggi-adjusted base of formulaCO14_740; otherwise works as formulaMR01_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100d - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR10_740
	//
	// (costiResid - (RIC_TEO + maggiori ricavi parziali) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR10_740() throws Exception {
		// The excess uses costiResid without dividing by 100, so it is in plain cost units only
		// when costiResid was not scaled by its CA method.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR12_740
	//
	// (costiResid - (RIC_TEO + maggiori ricavi parziali + ricavi aggi
	// - Max(costo venduto aggi, 0)) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR12_740() throws Exception {
		// Combines the aggi-adjusted base of formulaMR11_740 with the undivided costiResid of
		// formulaMR10_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);

		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR13_740
	//
	// come MR11, con il maggior ricavo pesato per la quota privata (PESO_SSN)
	// calcolata da D00101 e dalle differenze positive D067-D071
	protected void formulaMR13_740() throws Exception {
		// Each diff counts only when both fields of its pair are positive, and then only as the
		// increase of the second field over the first. For example, D06701 100 and D06702 150 give
		// 50, while D06701 0 gives 0.
		double diff67 = (CalcoliUtili.getDoubleValue("D06701", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D06702", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D06702", hashcampi)
						- CalcoliUtili.getDoubleValue("D06701", hashcampi))
				: 0);
		double diff68 = (CalcoliUtili.getDoubleValue("D06801", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D06802", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D06802", hashcampi)
						- CalcoliUtili.getDoubleValue("D06801", hashcampi))
				: 0);
		double diff69 = (CalcoliUtili.getDoubleValue("D06901", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D06902", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D06902", hashcampi)
						- CalcoliUtili.getDoubleValue("D06901", hashcampi))
				: 0);
		double diff70 = (CalcoliUtili.getDoubleValue("D07001", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D07002", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D07002", hashcampi)
						- CalcoliUtili.getDoubleValue("D07001", hashcampi))
				: 0);
		double diff71 = (CalcoliUtili.getDoubleValue("D07101", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D07102", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D07102", hashcampi)
						- CalcoliUtili.getDoubleValue("D07101", hashcampi))
				: 0);

		double Delta = diff67 + diff68 + diff69 + diff70 + diff71;
		double ricavi = CalcoliUtili.getRicavi2007(hashcampi);
		// Delta1 takes the D00101 percentage of ricavi, adds Delta, and expresses the sum as a
		// share of ricavi plus Delta. For example, D00101 40, ricavi 1,000 and Delta 200 give (400
		// + 200) / 1,200 × 100 = 50. When ricavi plus Delta is not positive, Delta1 falls back to
		// D00101 itself.
		double Delta1 = (ricavi + Delta) > 0 ? (((ricavi * CalcoliUtili
				.getDoubleValue("D00101", hashcampi)) / 100d) + Delta)
				/ (ricavi + Delta) * 100
				: CalcoliUtili.getDoubleValue("D00101", hashcampi);

		// With those numbers PESO_SSN is (100 - 50) / 100 = 0.5. When D00101 is not positive,
		// PESO_SSN is 1 and the excess stays unweighted.
		double PESO_SSN = CalcoliUtili.getDoubleValue("D00101", hashcampi) > 0 ? (100d - Delta1) / 100d
				: 1;

		// From here the method works as formulaMR11_740, with PESO_SSN as an extra factor on the
		// excess.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);

		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100d - costi_MAX) * PESO_SSN * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR14_740
	//
	// (costiResid / 100 - (RIC_TEO + maggiori ricavi parziali + ricavi aggi
	// - Max(costo venduto aggi, 0)) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR14_740() throws Exception {
		// Computes the same result as formulaMR11_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ CalcoliUtili.getRicaviAggi(hashcampi)
				- Math.max(CalcoliUtili.getCvAggi(hashcampi), 0);
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);

		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100d - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR02_740
	//
	// (costiResid / 100 - RIC_TEO * ind_max / 100) * COEFF_COSTI
	protected void formulaMR02_740() throws Exception {
		// Same result as formulaMR07_740.
		double costi_MAX = (RIC_TEO * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100d - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR03_740
	//
	// (costiResid / 100 - (RIC_TEO + maggior ricavo dell'indicatore precedente)
	// * ind_max / 100) * COEFF_COSTI
	protected void formulaMR03_740() throws Exception {
		// The base uses the maggior ricavo for the previous position from beanMaggiorRicavo, as
		// formulaCO03_740 does.
		double ricCongNorEc = RIC_TEO
				+ beanMaggiorRicavo.getMaggiorRicavo(progressivoIndicatore - 1);
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR04_740
	//
	// (costiResid / 100 - costi_MAX) * (1 - D00201 / 100) * COEFF_COSTI
	protected void formulaMR04_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		// Keeps only the share not covered by D00201: D00201 30 gives SSN 0.7, so an excess of
		// 1,000 with COEFF_COSTI 1 yields 700.
		double SSN = 1 - CalcoliUtili.getDoubleValue("D00201", hashcampi) / 100;
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - costi_MAX) * SSN * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR06_740
	//
	// (costiResid / 100 - costi_MAX) * (1 - D02101 / 100) * COEFF_COSTI
	protected void formulaMR06_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);

		// Same weighting as formulaMR04_740, but taken from field D02101.
		double SSN = 1 - CalcoliUtili.getDoubleValue("D02101", hashcampi)/100;
		maggiorRicavo = CalcoliUtili.roundSas8((costiResid/100 - costi_MAX) * SSN
				* COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// MR05_740
	//
	// (costiResid / 100 - costi_MAX) * PESO_SSN * COEFF_COSTI
	protected void formulaMR05_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		double diff67 = (CalcoliUtili.getDoubleValue("D06701", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D06702", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D06702", hashcampi)
						- CalcoliUtili.getDoubleValue("D06701", hashcampi))
				: 0);
		double diff68 = (CalcoliUtili.getDoubleValue("D06801", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D06802", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D06802", hashcampi)
						- CalcoliUtili.getDoubleValue("D06801", hashcampi))
				: 0);
		double diff69 = (CalcoliUtili.getDoubleValue("D06901", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D06902", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D06902", hashcampi)
						- CalcoliUtili.getDoubleValue("D06901", hashcampi))
				: 0);
		double diff70 = (CalcoliUtili.getDoubleValue("D07001", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D07002", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D07002", hashcampi)
						- CalcoliUtili.getDoubleValue("D07001", hashcampi))
				: 0);
		double diff71 = (CalcoliUtili.getDoubleValue("D07101", hashcampi) > 0
				&& CalcoliUtili.getDoubleValue("D07102", hashcampi) > 0 ? Math
				.max(0, CalcoliUtili.getDoubleValue("D07102", hashcampi)
						- CalcoliUtili.getDoubleValue("D07101", hashcampi))
				: 0);

		double Delta = diff67 + diff68 + diff69 + diff70 + diff71;
		// Unlike formulaMR13_740, revenues come from getRicavi, and a non-positive ricavi + Delta
		// gives Delta1 0. In that case PESO_SSN is 1 even when D00101 is positive.
		double ricavi = CalcoliUtili.getRicavi(hashcampi);
		double Delta1 = (ricavi + Delta) > 0 ? (((ricavi * CalcoliUtili
				.getDoubleValue("D00101", hashcampi)) / 100d) + Delta) * 100
				/ (ricavi + Delta) : 0d;

		double PESO_SSN = CalcoliUtili.getDoubleValue("D00101", hashcampi) > 0 ? (100d - Delta1) / 100d
				: 1;

		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - costi_MAX) * PESO_SSN * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}

	// CAUG72B_740
	//
	// costi residuali * 100 / (RIC_TEO + D01401 + maggiori ricavi parziali)
	protected void formulaCAUG72B_740() throws Exception {
		costiResid = CalcoliUtili.getCostiResiduali(hashcampi) * 100d;

		// Adds field D01401 to the base, alongside RIC_TEO and the partial sum.
		double ricCongNorEc = RIC_TEO + CalcoliUtili
				.getDoubleValue("D01401", hashcampi) + sommaParzialeMaggiorRicavi;

		valoreCalcolato = costiResid / ricCongNorEc;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}

	}

	// COUG72B_740
	//
	// costiResid / 100 > (RIC_TEO + D01401 + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCOUG72B_740() throws Exception {
		// Same base as formulaCAUG72B_740, so the threshold also grows with D01401.
		double ricCongNorEc = RIC_TEO + CalcoliUtili
				.getDoubleValue("D01401", hashcampi) + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid / 100d > costi_MAX))
			coerente = 1;
		else
			coerente = 0;

	}

	// MRUG72B_740
	//
	// (costiResid / 100 - (RIC_TEO + D01401 + maggiori ricavi parziali) * ind_max / 100)
	// * COEFF_COSTI
	protected void formulaMRUG72B_740() throws Exception {

		// Same base as formulaCOUG72B_740; the threshold is rounded and applied as in the other MR
		// methods.
		double ricCongNorEc = RIC_TEO + CalcoliUtili
				.getDoubleValue("D01401", hashcampi) + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100d - costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;

	}

	// MR2013_01_740
	//
	// (costiResid / 100 - (RIC_TEO + maggiori ricavi parziali) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR2013_01_740() throws Exception {		

		// Same result as formulaMR01_740, with the threshold computed inline.
		double Costi_MAX = (RIC_TEO + sommaParzialeMaggiorRicavi) * ind_max / 100;
		Costi_MAX = CalcoliUtili.roundSas8(Costi_MAX, 0);
		
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - Costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = Costi_MAX;
		coeffMR = COEFF_COSTI;

	}
	
	// MR2013_02_740
	//
	// (costiResid / 100 - Costi_MAX) * COEFF_COSTI * (1 - peso SSN da D036NEW03)
	protected void formulaMR2013_02_740() throws Exception {		

		double Costi_MAX = (RIC_TEO + sommaParzialeMaggiorRicavi) * ind_max / 100;
		Costi_MAX = CalcoliUtili.roundSas8(Costi_MAX, 0);
		
		CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();		
		// The SSN weight comes from CalcoloPesoSSNImprese2013, using field D036NEW03 and two false
		// flags. Its complement is passed to setCoeffPRIV and also scales maggiorRicavo: a weight
		// of 0.25 leaves 0.75, so an excess of 1,000 with COEFF_COSTI 1 gives 750.
		double PESO_SSN_I = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, "D036NEW03", false, false);
		
	    double COEFFPRIV_I = (1 - PESO_SSN_I);
	    super.setCoeffPRIV(COEFFPRIV_I);		
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - Costi_MAX) * COEFF_COSTI * COEFFPRIV_I, 0);
		valoreNormale = Costi_MAX;
		coeffMR = COEFF_COSTI;

	}
	
	// MR2013_03_740
	//
	// (costiResid / 100 - Costi_MAX) * COEFF_COSTI * (1 - peso SSN da D04901_NEW_3)
	protected void formulaMR2013_03_740() throws Exception {		

		double Costi_MAX = (RIC_TEO + sommaParzialeMaggiorRicavi) * ind_max / 100;
		Costi_MAX = CalcoliUtili.roundSas8(Costi_MAX, 0);
		
		CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();		
		// Same as formulaMR2013_02_740, but the SSN weight is computed from D04901_NEW_3.
		double PESO_SSN_I = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, "D04901_NEW_3", false, false);
		
	    double COEFFPRIV_I = (1 - PESO_SSN_I);
	    super.setCoeffPRIV(COEFFPRIV_I);		
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - Costi_MAX) * COEFF_COSTI * COEFFPRIV_I, 0);
		valoreNormale = Costi_MAX;
		coeffMR = COEFF_COSTI;

	}
	
	// MR2013_04_740
	//
	// (costiResid / 100 - (RIC_TEO + maggiori ricavi parziali + F00801
	// - Max(CV_AGGI, 0)) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR2013_04_740() throws Exception {		

		// The base adds F00801 and removes positive CV_AGGI, mirroring formulaCO2013_02_740.
		CV cv = new CV(hashcampi);
		double cv_AGGI = cv.getCV_AGGI();
		
		double Costi_MAX = (RIC_TEO + sommaParzialeMaggiorRicavi + cv.getF00801(hashcampi) 
				- Math.max(cv_AGGI, 0)) * ind_max / 100;
		
		Costi_MAX = CalcoliUtili.roundSas8(Costi_MAX, 0);
		
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - Costi_MAX) * COEFF_COSTI, 0);
		valoreNormale = Costi_MAX;
		coeffMR = COEFF_COSTI;

	}
	
	// FORMULE CA-CO-MR ASSOCIATE AL VG73B

	// CA2013_VG73B
	//
	// CA = (costiResiduali * 100) / (RIC_TEO + maggiori ricavi parziali)
	// costiResid qui non e' moltiplicato per 100
	protected void formulaCA2013_VG73B() throws Exception {
		
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		
		 // Here costiResid is the plain amount, not multiplied by 100. The factor 100 is applied
		 // only inside valoreCalcolato, which is why the VG73B CO and MR methods compare
		 // costiResid without dividing it.
		 double oneri = Math.max(calcoliF
				.getOneriDiversiGestioneNetto(hashcampi), 0);
		 
		 // Z00201 is read from calcolo and subtracted from the delta before the clamp at 0.
		 double altreCompNeg = Math.max(calcoliF.getDeltaComponentiNegativi(hashcampi) - 
				 calcolo.getDoubleValue("Z00201"), 0);

		costiResid = oneri + altreCompNeg;

		valoreCalcolato = costiResid * 100d /
				(RIC_TEO + sommaParzialeMaggiorRicavi);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		}

	}
	
	// CO2013_VG73B
	//
	// CO = costiResid > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO2013_VG73B() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		// After formulaCA2013_VG73B costiResid is unscaled, so it is compared directly with
		// costi_MAX.
		if (costiResid > costi_MAX) {
			coerente = 1;
		}
		else
			coerente = 0;
	
	}
	
	
	// CO2013_01_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali) * ind_max / 100
	protected void formulaCO2013_01_740() throws Exception {
		// Same test as formulaCO01_740.
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid/100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}
	
	// CO2013_02_740
	//
	// costiResid / 100 > (RIC_TEO + maggiori ricavi parziali + F00801
	// - Max(CV_AGGI, 0)) * ind_max / 100
	protected void formulaCO2013_02_740() throws Exception {
		// Same base and test as formulaCO2014_03_740, except that costi_MAX is not rounded here.
		CV cv = new CV(hashcampi);
		double cv_AGGI = cv.getCV_AGGI();
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi
				+ cv.getF00801(hashcampi)
				- Math.max(cv_AGGI, 0);

		double costi_MAX = (ricCongNorEc * ind_max) / 100d;

		if ((costiResid/100d) > costi_MAX)
			coerente = 1;
		else
			coerente = 0;
	}

	// MR2013_VG73B
	//
	// (costiResid - (RIC_TEO + maggiori ricavi parziali) * ind_max / 100) * COEFF_COSTI
	protected void formulaMR2013_VG73B() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = (ricCongNorEc * ind_max) / 100d;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);
		// The excess is in plain units, matching the unscaled costiResid from formulaCA2013_VG73B;
		// it is not clamped, so it may be negative.
		double MAGG_RIC_COSTI_RESID_RIST = ((costiResid-costi_MAX) *
				COEFF_COSTI);
		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_COSTI_RESID_RIST, 0);
		valoreNormale = costi_MAX;
		coeffMR = COEFF_COSTI;
	}
	
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
	
	// MR2014_01_740
	//
	// (costiResid / 100 - Costi_MAX) * COEFF_COSTI * (1 - peso SSN da D039NEW1)
	protected void formulaMR2014_01_740() throws Exception {
		// al RIC_TEO si somma anche la somma parziale dei maggiori ricavi
		double Costi_MAX = (RIC_TEO + sommaParzialeMaggiorRicavi) * ind_max / 100;
		Costi_MAX = CalcoliUtili.roundSas8(Costi_MAX, 0);

		CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();		
		// The SSN weight is computed from D039NEW1 with the first flag set to true, unlike the
		// 2013 variants, which pass false. Its complement goes to setCoeffPRIV and also scales
		// maggiorRicavo.
		double PESO_SSN = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, "D039NEW1", true, false);
		
		double COEFFPRIV = 1 - PESO_SSN; 
		super.setCoeffPRIV(COEFFPRIV);		
		maggiorRicavo = CalcoliUtili.roundSas8(
				(costiResid/100 - Costi_MAX) * COEFF_COSTI * COEFFPRIV, 0);
		valoreNormale = Costi_MAX;
		coeffMR = COEFF_COSTI;
	}

}
