package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;
import java.util.Hashtable;
import java.util.Map;

/**
 * Computes normal hours from value added and derives the extra revenue that the missing hours
 * would imply in the regression model. One formulaMR2013_* method exists per plan formula.
 */
public class RendOraNE extends IndiceNormalitaNE {

	double valAgg = 0;
	double RIC_TEO = 0;

	/**
	 * formula del piano: FORMULE_06_740
	 */
	protected void formulaMR2013_06_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		// Theoretical hours are value added per reference threshold minus the hours covered by
		// employees, capped at 2400 per weighted year. For example, numAdd 2 gives 4800 hours;
		// valAgg 100000 over threshold 20 gives 5000, so 5000 - 4800 = 200, which is below a cap
		// of 2400 when pondMesi is 1.
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		// valoreNormale keeps the uncapped-below result, so it can be negative when employee hours
		// exceed value added per threshold.
		valoreNormale = oreTeoProf;

		// Only a shortfall counts. If declared hours meet or exceed theoretical hours, the
		// increment is 0 and so is the extra revenue.
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		// The first run adds the hour shortfall as MaggiorTempo. The second run, without an
		// increment map, gives the baseline. Their difference in KGRIST is the extra revenue.
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		
		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// Rounded to whole units, as for every maggiorRicavo in this class.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_06_750
	 */
	protected void formulaMR2013_06_750() throws Exception {

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		// Rounding x*100 to 0 decimals and dividing by 100 keeps two decimals. For example,
		// 4800.004 becomes 4800.0.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		valoreNormale = oreTeoProf;

		// Dichiarate
		double oreDichProf = numOre;
		// Uses numOre, not numOreNonAzzerate as the 740 variants do.
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValori = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		
		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// The key is removed from hashcampi before the baseline run, so the baseline cannot pick
		// up an increment left there by the previous run.
		hashcampi.remove("MaggiorTempo");
		hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// The baseline run must come after the increment run and after the removal. Reordering
		// changes which values the baseline sees.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_03_740
	 */
	protected void formulaMR2013_03_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_03_750
	 */
	protected void formulaMR2013_03_750() throws Exception {

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		valoreNormale = oreTeoProf;

		// Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_09_740
	 */
	protected void formulaMR2013_09_740() throws Exception {

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);

		// In this study, employee hours come directly from NumeroAddettiVG87U instead of headcount
		// * 50 * 48.
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		//Teoriche
		double oreTeoriche = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * numeroAddetti.getTotNonDipendentiDittaIndividuale());
		valoreNormale = oreTeoriche;

		//Dichiarate
		double MAGG_ORE = Math.max(oreTeoriche - numOreNonAzzerate, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	/**
	 * formula del piano: FORMULE_09_750
	 */
	protected void formulaMR2013_09_750() throws Exception {

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);

		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		//Teoriche
		double oreTeoricheProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * numeroAddetti.getTotNonDipendentiSocietaSenzaCheckZero());
		valoreNormale = oreTeoricheProf;

		//Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoricheProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_08_740
	 */
	protected void formulaMR2013_08_740() throws Exception {

		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);

		// Headcount comes from getNumAddettiIndividuale with argument 0, then goes through the
		// same 50 * 48 hours-per-employee rule.
		double numAdd = numeroAddetti.getNumAddettiIndividuale(0);

		//DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	/**
	 * formula del piano: FORMULE_08_750
	 */
	protected void formulaMR2013_08_750() throws Exception {

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double numAdd = numeroAddetti.getNumAddettiIndividuale(0);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		//Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi));
		valoreNormale = oreTeoProf;

		//Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_07_740
	 */
	protected void formulaMR2013_07_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		
		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_07_750
	 */
	protected void formulaMR2013_07_750() throws Exception {

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		valoreNormale = oreTeoProf;

		// Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);

		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_02_740
	 */
	protected void formulaMR2013_02_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		// The calcolo object must implement IStudioConOreSettimane. Otherwise the cast throws
		// ClassCastException.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Declared hours are recomputed as weekly hours * weeks in the year, replacing
		// numOreNonAzzerate. For example, 40 * 46 = 1840.
		oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// The recomputed hours are stored through setNOre before the comparison, so later steps
		// see the same value.
		setNOre(oreDichProf);
		
		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		// The value from NumeroAddettiA13 is multiplied by 50 * 48, the same as a headcount would
		// be.
		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_02_750
	 */
	protected void formulaMR2013_02_750() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Declared hours are divided by A00601, giving hours per that unit. A zero A00601 yields
		// Infinity or NaN in double arithmetic rather than an exception.
		oreDichProf = oreSettimanali * settimaneAnno / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double dividendoA = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		// The cap is scaled by the same A00601 used as the divisor above, so both sides of the
		// comparison use one measure.
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_10_740
	 */
	protected void formulaMR2013_10_740() throws Exception{

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	/**
	 * formula del piano: FORMULE_10_750
	 */
	protected void formulaMR2013_10_750() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Same as the 02_750 formula, but it divides by A00501 and uses NumeroAddettiA14.
		oreDichProf = oreSettimanali * settimaneAnno / CalcoliUtili.getDoubleValue("A00501", hashcampi);

		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double dividendoA = CalcoliUtili.getDoubleValue("A00501", hashcampi);

		// The cap is scaled by A00501, which matches the divisor applied to declared hours.
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);

		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
		
		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

}
