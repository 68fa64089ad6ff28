package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;

/**
 * This object contains methods for calculating the normality indicator known as
 * value added per hour worked.
 */
public class RendOraNE extends IndiceNormalitaNE {

	/**
	 * This field is overwritten at the start of every formula, so it only holds the value added of
	 * the last formula run.
	 */
	double valAgg = 0;

	protected void formulaCA37_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		// FORMULA_64 gives the employee count for CA37 and CA35, while CA38 and CA39 use
		// FORMULA_15.
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		// Each unit returned by the formula counts as 50 * 48 = 2400 hours. For example, 1.5 units
		// gives 3600 hours.
		ORE_DIPENDENTI = numAdd * 50 * 48;
		// Multiplying by 100, rounding to 0 decimals and dividing by 100 keeps two decimals with
		// roundSas8. For example, 1234.5678 becomes 123456.78, then 123457, then 1234.57. Every
		// intermediate value below is rounded the same way, so results depend on this order.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		oreDichProf = (numSettLavAnno) * (numOreLavSett);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		// Only the hours of the declared weeks and hours go to setNOre, not the total including
		// employees, and they are set before the sum is formed.
		setNOre(oreDichProf);
		// Employee hours and declared hours are summed after each has been rounded on its own, and
		// the sum is then rounded again.
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		// Double division never throws, so a zero or NaN total of hours shows up here as Infinity
		// or NaN. It is turned into an ArithmeticException so that no such value becomes the
		// indicator.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		// The indicator is stored rounded to two decimals, as value added per hour. For example,
		// 60000 / 4800 = 12.5.
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA37_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		// The weeks-times-hours product is divided by field A00601. A zero in that field makes the
		// quotient Infinity or NaN.
		oreDichProf = (numSettLavAnno * numOreLavSett) / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;

	}

	protected void formulaCA38_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Here the fields are D03601 and D03701, one position later than in the CA37 formulas. The
		// product does not depend on which of the two is read as weeks.
		numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);
		oreDichProf = (numSettLavAnno * numOreLavSett);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA38_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);
		// Here the divisor is field A00501 rather than A00601 as in CA37_750.
		oreDichProf = (numSettLavAnno * numOreLavSett) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA39_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// The fields are read in the order D02401, D02301. The product is the same in either
		// order.
		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02301", hashcampi);
		oreDichProf = (numSettLavAnno * numOreLavSett);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA39_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02301", hashcampi);
		oreDichProf = (numSettLavAnno * numOreLavSett) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA35_740() throws Exception {
		// Value added comes from getValoreAggiunto2010 here, while the CA37 to CA39 formulas use
		// getValoreAggiuntoQuadroG.
		valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreAddettiNoDip = 0;
		double tot_noDipendenti = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

		tot_noDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_137, hashcampi);

		// A zero count makes this Infinity or NaN before any rounding.
		oreAddettiNoDip = (numSettLavAnno * numOreLavSett) / (tot_noDipendenti);
		arrot = CalcoliUtili.roundSas8(oreAddettiNoDip * 100, 0);
		oreAddettiNoDip = arrot / 100;

		setNOre(oreAddettiNoDip);
		double oreAnnueLav = ORE_DIPENDENTI + oreAddettiNoDip;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA35_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreAddettiNoDip = 0;
		double tot_noDipendenti = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

		tot_noDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_138, hashcampi);
		// Only this variant replaces a zero count with 1. The hours are then split over one person
		// instead of producing Infinity. CA35_740 has no such guard, so a zero count there reaches
		// the division below unchanged.
		if (tot_noDipendenti == 0)
			tot_noDipendenti = 1;

		oreAddettiNoDip = (numSettLavAnno * numOreLavSett) / (tot_noDipendenti);
		arrot = CalcoliUtili.roundSas8(oreAddettiNoDip * 100, 0);
		oreAddettiNoDip = arrot / 100;

		setNOre(oreAddettiNoDip);
		double oreAnnueLav = ORE_DIPENDENTI + oreAddettiNoDip;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA2013_01_740() throws Exception {
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		double Ricavi = formuleRicavi.getRICAVI();
		double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		CVPROD formuleCvProd = new CVPROD(hashcampi);
		double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		CalcoliQuadroF formuleF = new CalcoliQuadroF();
		double F01701 = formuleF.getF01701(hashcampi);
		double F02201 = formuleF.getF02201(hashcampi);
		// Negative deltas are clamped to zero, so this term can only lower the value added and
		// never raise it.
		double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(hashcampi), 0);

		// This is value added built from its components: revenues plus aggi, minus production
		// costs, service costs, F01701, F02201 and the clamped delta.
		valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);

		// The cast throws ClassCastException unless the current calcolo implements
		// IStudioConOreSettimane. The field codes for hours and weeks come from it rather than
		// being fixed here.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;

		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);

		// Weeks are divided by the count before multiplying by hours. A zero count yields
		// Infinity, which the later check rejects. For example, 40 hours * (48 weeks / 2) = 960.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		// From here on rounding uses roundSas8 with 2 decimals directly, instead of the
		// scale-by-100 form of the older formulas.
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		setNOre(oreAddettiNonDipendenti);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// Like the older formulas, each employee unit counts as 2400 hours. For example, 0.5 gives
		// 1200.
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;

		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA2013_01_750() throws Exception {
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		double Ricavi = formuleRicavi.getRICAVI();
		double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		CVPROD formuleCvProd = new CVPROD(hashcampi);
		double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		CalcoliQuadroF formuleF = new CalcoliQuadroF();
		double F01701 = formuleF.getF01701(hashcampi);
		double F02201 = formuleF.getF02201(hashcampi);
		double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(hashcampi), 0);

		valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		// This passes false to getTotNoDipendenti, where the 740 variant passes true.
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;

		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		
		// As in the 740 variant, a zero count makes this Infinity.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA2013_14_740() throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double oreAddettiNonDipendenti = numeroAddetti.getOreAddettiNonDipendentiDittaIndividuale();
		double oreDipendenti = numeroAddetti.getOreDipendenti();
		// This formula only gathers the two hour figures from NumeroAddettiVG87U. The rest of the
		// computation is delegated to formulaCA2013_05_param.
		formulaCA2013_05_param(oreAddettiNonDipendenti, oreDipendenti);
	}
}
