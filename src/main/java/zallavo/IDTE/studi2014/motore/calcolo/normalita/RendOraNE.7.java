package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;

/**
 * Indice di normalità del parametro 'Rendimento medio orario' modulo 2014
 * gestione calcolo indice per parametro 'Rendimento medio orario'
 */
public class RendOraNE extends IndiceNormalitaNE
{
	/**
	 * Value added from the last formula run; each formula overwrites it before dividing by the
	 * annual hours, so it is not reset between calls.
	 */
	double valAgg = 0.0;

	/**
	 * Valore Aggiunto diviso il numero di ore specificate; valAgg =
	 * Ricavi + aggi - CVPROD - CE_SERVIZI - F017 -
	 * F022 - deltacomponenti negativi (Δ non può essere
	 * negativo); le ore sono quelle dei dipendenti più quelle degli addetti non dipendenti
	 */
	protected void formulaCA2013_05_param(double oreAddettiNonDipendenti, final double oreDipendenti) throws Exception
	{
		final RICAVI formuleRicavi = new RICAVI(this.hashcampi);
		final double Ricavi = formuleRicavi.getRICAVI();
		final double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		final CVPROD formuleCvProd = new CVPROD(this.hashcampi);
		final double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		final CE_SERVIZI formuleCeServizi = new CE_SERVIZI(this.hashcampi);
		final double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		final CalcoliQuadroF formuleF = new CalcoliQuadroF();
		final double F01701 = formuleF.getF01701(this.hashcampi);
		final double F02201 = formuleF.getF02201(this.hashcampi);
		// Clamping with Math.max keeps a negative delta from being subtracted as a positive
		// addition to valAgg.
		final double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(this.hashcampi), 0);

		// Ricavi and aggi add; every other term subtracts. deltaComponentiNegativi was clamped at
		// 0 above, so a negative delta can never raise the value added.
		this.valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		// setNOre receives only the non-employee hours, already rounded, not the annual total used
		// as the divisor.
		this.setNOre(oreAddettiNonDipendenti);

		double oreAnnueLav;

		// aggiunta delle ore dei dipendenti
		oreAnnueLav = CalcoliUtili.roundSas8(oreDipendenti, 2);
		// Both addends are rounded to two decimals before the sum and the sum is rounded again, so
		// the result matches a step-by-step Sas rounding rather than one final rounding. Example:
		// 1000.004 + 500.004 gives 1000.00 + 500.00 = 1500.00.
		oreAnnueLav += oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		// Division by zero hours yields infinite (or NaN when valAgg is also 0) instead of an
		// exception in double arithmetic, so it is turned into an ArithmeticException here;
		// valoreCalcolato still holds the invalid value when it is thrown.
		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		// The final index is rounded to two decimals only after the validity check, so rounding
		// never hides a NaN or infinity.
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * calcolo indice CA2013_14_750: le ore degli addetti non dipendenti e dei dipendenti, lette da NumeroAddettiVG87U,
	 * vengono passate alla funzione formulaCA2013_05_param
	 */
	protected void formulaCA2013_14_750() throws Exception
	{
		final NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(this.hashcampi);
		final double oreAddettiNonDipendenti = numeroAddetti.getOreAddettiNonDipendentiSocieta();
		final double oreDipendenti = numeroAddetti.getOreDipendenti();

		this.formulaCA2013_05_param(oreAddettiNonDipendenti, oreDipendenti);
	}

	/**
	 * Valore Aggiunto diviso il numero di ore specificate; valAgg = Ricavi + aggi - CVPROD - CE_SERVIZI - F017 - F022 - deltacomponenti negativi (Δ non può essere negativo);
	 */
	protected void formulaCA2013_11_740() throws Exception
	{
		final RICAVI formuleRicavi = new RICAVI(this.hashcampi);
		final double Ricavi = formuleRicavi.getRICAVI();
		final double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		final CVPROD formuleCvProd = new CVPROD(this.hashcampi);
		final double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		final CE_SERVIZI formuleCeServizi = new CE_SERVIZI(this.hashcampi);
		final double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		final CalcoliQuadroF formuleF = new CalcoliQuadroF();
		final double F01701 = formuleF.getF01701(this.hashcampi);
		final double F02201 = formuleF.getF02201(this.hashcampi);
		final double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(this.hashcampi), 0);

		this.valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		// The true argument selects the non-employee total used for modulo 740;
		// formulaCA2013_11_750 passes false instead.
		final double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);

		// The cast requires this.calcolo to implement IStudioConOreSettimane; otherwise a
		// ClassCastException is thrown before any hours are computed.
		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// Tot_nodipendenti divides settimaneAnno before the multiplication; with 0 non-employees
		// the result is infinite (or NaN when settimaneAnno is also 0), and setNOre stores it
		// before the final check throws. Example: 40 weekly hours, 46 weeks, 2 non-employees gives
		// 40 * 23 = 920.00.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		this.setNOre(oreAddettiNonDipendenti);

		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// Employee hours are converted to annual hours with fixed factors, 50 times 48 = 2400 per
		// unit; 1.5 gives 3600.00 after rounding.
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * come CA2013_11_740, ma con il totale dei non dipendenti getTotNoDipendenti(false) e senza impostare le ore con setNOre
	 */
	protected void formulaCA2013_11_750() throws Exception
	{
		final RICAVI formuleRicavi = new RICAVI(this.hashcampi);
		final double Ricavi = formuleRicavi.getRICAVI();
		final double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		final CVPROD formuleCvProd = new CVPROD(this.hashcampi);
		final double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		final CE_SERVIZI formuleCeServizi = new CE_SERVIZI(this.hashcampi);
		final double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		final CalcoliQuadroF formuleF = new CalcoliQuadroF();
		final double F01701 = formuleF.getF01701(this.hashcampi);
		final double F02201 = formuleF.getF02201(this.hashcampi);
		final double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(this.hashcampi), 0);

		this.valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		final double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// Same hours-per-non-employee formula as CA2013_11_740, but the value is never passed to
		// setNOre, so the hours recorded for this index stay whatever was set before.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);

		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * valAgg = G001 - G006 - G007 - G008 - G009, diviso per le ore dichiarate più le ore dei dipendenti
	 */
	protected void formulaCA2013_02_740() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// Declared professional hours are weekly hours times weeks in the year, with no division
		// by the number of people for modulo 740.
		double oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		// Like the quadro F formulas, each addend and the sum are rounded separately to two
		// decimals before dividing.
		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * Modulo 750 variant of CA2013_02: the declared hours are divided by A00601, while the
	 * employee hours still come from NumeroAddettiA13.
	 */
	protected void formulaCA2013_02_750() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// The A00601 divisor is not guarded here: if it is 0 the hours become NaN or infinite,
		// which propagates to valoreCalcolato and triggers the ArithmeticException below, after
		// setNOre has already stored the bad value.
		double oreDichProf = (oreSettimanali * settimaneAnno) / this.calcolo.getDoubleValue("A00601"); // mod 750 in A006
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * come la formula CA2013_02, con le ore dei dipendenti da NumeroAddettiA14
	 */
	protected void formulaCA2013_12_740() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		double oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * Modulo 750 variant of CA2013_12: declared hours divided by A00501 and employee hours from
	 * NumeroAddettiA14.
	 */
	protected void formulaCA2013_12_750() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// The A00501 divisor is not guarded here; a zero value makes oreDichProf NaN or infinite,
		// setNOre receives it, and the later division check turns it into an ArithmeticException.
		double oreDichProf = (oreSettimanali * settimaneAnno) / this.calcolo.getDoubleValue("A00501"); // mod 750 in A005
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/*
	 * calcolo indice per modulo 740; ore dichiarate = D05901 * D06001
	 */
	protected void formulaCA2013_03_740() throws Exception
	{
		// The product of the two D fields gives the declared hours; they are passed unrounded, and
		// any rounding happens in formula2013_03_param.
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D05901") * this.calcolo.getDoubleValue("D06001");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	/*
	 * calcolo indice per modulo 750; ore dichiarate = D05901 * D06001 diviso A00501
	 */
	protected void formulaCA2013_03_750() throws Exception
	{
		// The 750 variants divide the same product by A00501, with no zero check before
		// formula2013_03_param.
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D05901") * this.calcolo.getDoubleValue("D06001")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_04_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D04901") * this.calcolo.getDoubleValue("D05001");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_04_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D04901") * this.calcolo.getDoubleValue("D05001")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_05_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D05401") * this.calcolo.getDoubleValue("D05501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_05_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D05401") * this.calcolo.getDoubleValue("D05501")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_09_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D07701") * this.calcolo.getDoubleValue("D07801");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_09_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D07701") * this.calcolo.getDoubleValue("D07801")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_10_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D07501") * this.calcolo.getDoubleValue("D07601");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_10_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D07501") * this.calcolo.getDoubleValue("D07601")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	/*
	 * ore dichiarate = D04201 * D04301, calcolo con formula2013_04_param
	 */
	protected void formulaCA2013_13_740() throws Exception
	{
		// Only the _13 pair passes through formula2013_04_param; all other D-field variants use
		// formula2013_03_param.
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D04201") * this.calcolo.getDoubleValue("D04301");

		this.formula2013_04_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_13_750() throws Exception
	{
		// Unlike the other 750 variants, this one divides by A00901, not A00501.
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D04201") * this.calcolo.getDoubleValue("D04301")) / this.calcolo.getDoubleValue("A00901");

		this.formula2013_04_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_08_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D04501") * this.calcolo.getDoubleValue("D04601");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_08_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D04501") * this.calcolo.getDoubleValue("D04601")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_07_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D07001") * this.calcolo.getDoubleValue("D07101");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_07_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D07001") * this.calcolo.getDoubleValue("D07101")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_06_740() throws Exception
	{
		// Only a 740 variant exists for the D05801 * D05901 pair.
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D05801") * this.calcolo.getDoubleValue("D05901");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

}
