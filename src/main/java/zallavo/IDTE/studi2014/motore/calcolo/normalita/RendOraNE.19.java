package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;
import java.util.Hashtable;
import java.util.Map;

/*
 * Indice di normalita' "Rendimento orario": valore aggiunto per ora lavorata,
 * ore teoriche e maggiori ricavi.
 */
public class RendOraNE extends IndiceNormalitaNE {

	double valAgg=0.0;      // valore aggiunto
	double RIC_TEO=0.0;     // Ricavi teorici a valore aggiunto normale
	double ORE_ANNUE_TEO; // ore annue teoriche

	// formule master
	protected void formulaMR2013_05_740() throws Exception {
		Hashtable hashValori;
		double RIC_TEO_NEW;

		double oreDichProf=numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);

		oreDichProf = oreSettimanali  * settimaneAnno;
		oreDichProf=CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
		double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
		// Employee hours are converted with a fixed 50 hours per week times 48 weeks, so 1.5
		// employees give 3600 hours.
		double TotOreDipendenti=oreDipendenti*50.0*48.0;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		// valAgg and sogliaRiferimento must already be set, by a CA formula for valAgg, before
		// this runs; otherwise valAgg is 0.0. Example: valAgg 60000, soglia 20, 1 employee gives
		// 3000 - 2400 = 600, against a cap of 2400*pond.
		double oreTeoProf=Math.min((valAgg/sogliaRiferimento-TotOreDipendenti), (2400.0*pondMesi));
		valoreNormale=oreTeoProf;

		// Only a shortfall counts: when declared hours exceed theoretical hours, MAGG_ORE is 0 and
		// the regression sees no extra time.
		double MAGG_ORE=Math.max(oreTeoProf-oreDichProf, 0.0);
		MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2);

		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc= new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		// The regression is run twice on the same hashcampi, once with the extra hours as
		// "MaggiorTempo" and once with no increments; maggiorRicavo is the KGRIST difference
		// rounded to whole units, and it is not floored at zero here.
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		RIC_TEO_NEW=CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

		// determino il ricavo teorico senza le maggiori ore
		hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		// This local RIC_TEO shadows the field of the same name, so the field keeps its value; the
		// VG82U MR formulas subtract the field, not this value.
		double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0);
	}

	protected void formulaMR2013_05_750() throws Exception {
		Hashtable hashValori;
		double RIC_TEO_NEW;

		double oreDichProf=numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);

		oreDichProf = (oreSettimanali  * settimaneAnno)/calcolo.getDoubleValue("A00501");
		oreDichProf=CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
		double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50.0*48.0;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double dividendoA=calcolo.getDoubleValue("A00501");
		// The cap of 2400 hours per month-weighted year is multiplied by A00501 here, matching the
		// division of the declared hours by the same field on line 81; if A00501 is zero, line 81
		// yields infinity or NaN and no exception is raised in this method.
		double oreTeoProf=Math.min((valAgg/sogliaRiferimento-TotOreDipendenti), (2400.0*pondMesi * dividendoA));
		valoreNormale=oreTeoProf;

		double MAGG_ORE=Math.max(oreTeoProf-oreDichProf, 0.0);
		MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2);

		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc= new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		RIC_TEO_NEW=CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

		// determino il ricavo teorico senza le maggiori ore
		hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0);
	}

	// formule CA
	protected void formulaCA21_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);	// ponderazione ininfluente
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		double ORE_DIPENDENTI=numAdd*50.0*48.0;
		// The value is rounded to cents by scaling by 100 and rounding to zero decimals, e.g.
		// 2399.996 gives 240000 and then 2400.00.
		double arrot=CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100.0), 0);
		ORE_DIPENDENTI=arrot/100.0;

		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi);
		arrot=CalcoliUtili.roundSas8((ORE_DICHIARATE * 100.0), 0);
		ORE_DICHIARATE=arrot/100.0;
		setNOre(ORE_DICHIARATE);
		double oreLav=ORE_DIPENDENTI+ORE_DICHIARATE;

		// If both hour totals are zero the division gives NaN or infinity, and an
		// ArithmeticException is thrown instead of storing it.
		valoreCalcolato=valAgg/oreLav;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
		arrot=CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0);
		valoreCalcolato=arrot/100.0;
	}

	protected void formulaCA21_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);	// ponderazione ininfluente
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		double ORE_DIPENDENTI=numAdd*50.0*48.0;
		double arrot=CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100.0), 0);
		ORE_DIPENDENTI=arrot/100.0;

		// A00901 is used as divisor only when positive; zero or negative falls back to 1, so the
		// declared hours stay undivided.
		double A00601= CalcoliUtili.getDoubleValue("A00901", hashcampi)>0?CalcoliUtili.getDoubleValue("A00901", hashcampi):1.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi)) / A00601;
		arrot=CalcoliUtili.roundSas8((ORE_DICHIARATE * 100.0), 0);
		ORE_DICHIARATE=arrot/100.0;
		setNOre(ORE_DICHIARATE);
		double oreLav=ORE_DIPENDENTI+ORE_DICHIARATE;

		valoreCalcolato=valAgg/oreLav;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
		arrot=CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0);
		valoreCalcolato=arrot/100.0;
	}

	protected void formulaCA2013_VG82U_01_740() throws Exception {
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		double ricavi = formuleRicavi.getRICAVI();
		double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		CVPROD formuleCvProd = new CVPROD(hashcampi);
		double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();
		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		// f01701 - altri costi per servizi: nessun controllo sul valore deducibile
		CalcoliQuadroF formuleF = new CalcoliQuadroF();
		double altriCostiServ = formuleF.getF01701(hashcampi);
		double oneriDiversi = formuleF.getF02201(hashcampi);
		double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(hashcampi), 0.0);

		// Negative deltas of deductible components are ignored by clamping at zero, so they can
		// only lower the value added.
		valAgg = ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - altriCostiServ - oneriDiversi - deltaComponentiNegativi;

		NumeroAddettiVG82U numeroAddetti = new NumeroAddettiVG82U(hashcampi);
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();

		double oreAddettiNonDipendenti = calcoliVG82U.calcolaOreAddettiNonDipendentiVG82U(calcolo.isCodFisc());
		setNOre(oreAddettiNonDipendenti);

		double nDipendenti = numeroAddetti.getNumeroAddetti();
		double ORE_DIPENDENTI = nDipendenti * 50.0 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double oreAnnueLav = ORE_DIPENDENTI + oreAddettiNonDipendenti;
		// The sum is rounded again because the employee hours and the non-employee hours are each
		// rounded to two decimals first.
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);  // al netto della eventuale ponderazione

		valoreCalcolato = valAgg / oreAnnueLav;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA2013_VG82U_02_740() throws Exception {
		CalcoliQuadroG quadroG = new CalcoliQuadroG(hashcampi);
		double compensiDichiarati = quadroG.getG00101(hashcampi);
		double spesePerPrestazioniCollaborazioneCoCo = quadroG.getG00601(hashcampi);  // collaborazione coordinata e continuativa
		double compensiCorrispostiTerziPrestazioniDirettamente = quadroG.getG00701(hashcampi);
		double consumi = quadroG.getG00801(hashcampi);
		double altrespese = quadroG.getG00901(hashcampi);

		double valoreAggiunto = compensiDichiarati - spesePerPrestazioniCollaborazioneCoCo - compensiCorrispostiTerziPrestazioniDirettamente - consumi - altrespese;
		valAgg = valoreAggiunto;

		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();
		double ORE_DIPENDENTI = new NumeroAddettiVG82U(hashcampi).getNumeroAddetti() * 50.0 * 48.0;
		double oreDichiarateDalProfessionista = calcoliVG82U.calcolaOreDichiarateDalProfessionistaVG82U();
		double oreAnnueLavorate = ORE_DIPENDENTI + oreDichiarateDalProfessionista;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);  // al netto della eventuale ponderazione

		setNOre(oreDichiarateDalProfessionista);

		valoreCalcolato = valAgg / oreAnnueLavorate;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	// formule CO
	protected void formulaCO2013_VG82U_01_740() throws Exception {
		// With zero month weighting the theoretical-hours cap would be zero, so the test is
		// declared not coherent without computing it.
		if (calcolo.getPonderazioneMesi() == 0.0) {
			coerente = 0;
			return;
		}

		double pond = calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();
		double oreTeoricheAddettiNonDipendenti = calcoliVG82U.calcolaOreTeoricheAddettiNonDipendentiVG82U(pond, isCodFisc);
		double oreAddettiNonDipendenti = calcoliVG82U.calcolaOreAddettiNonDipendentiVG82U(isCodFisc);
		// Coherent only when the theoretical hours strictly exceed the declared ones; equal values
		// give 0.
		coerente = (oreTeoricheAddettiNonDipendenti > oreAddettiNonDipendenti) ? 1 : 0;
	}

	protected void formulaCO2013_VG82U_02_740() throws Exception {
		if (calcolo.getPonderazioneMesi() == 0.0) {
			coerente = 0;
			return;
		}

		double pond = calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();	// minimo tra x1 e x2 dove: x1 = VA/soglia - ore annue lavoro dipendente e x2 = 2400 ore annue ponderate
		double oreTeoricheProfessionista = calcoliVG82U.calcolaOreTeoricheDelProfessionistaVG82U(pond, isCodFisc);

		double oreDichiarateDalProfessionista = calcoliVG82U.calcolaOreDichiarateDalProfessionistaVG82U();
		coerente = (oreTeoricheProfessionista > oreDichiarateDalProfessionista) ? 1 : 0;
	}

	// formule MR
	protected void formulaMR2013_VG82U_01_740() throws Exception {
		double RIC_TEO_NEW;

		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();

		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();
		double oreAddettiNonDip = calcoliVG82U.calcolaOreAddettiNonDipendentiVG82U(isCodFisc);
		double oreTeoricheAddettiNonDip = calcoliVG82U.calcolaOreTeoricheAddettiNonDipendentiVG82U(pond, isCodFisc);

		double MAGG_ORE_I = Math.max(oreTeoricheAddettiNonDip - oreAddettiNonDip, 0.0);

		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE_I);
		// Here the result is floored at zero and measured against the RIC_TEO field rather than a
		// fresh regression without increments.
		maggiorRicavo = Math.max(CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0), 0.0);
	}

	protected void formulaMR2013_VG82U_02_740() throws Exception {
		double RIC_TEO_NEW;

		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();	// minimo tra x1 e x2 dove: x1 = VA/soglia - ore annue lavoro dipendente e x2 = 2400 ore annue ponderate
		double oreDichiarateProfessionista = calcoliVG82U.calcolaOreDichiarateDalProfessionistaVG82U();
		double oreTeoricheProfessionista = calcoliVG82U.calcolaOreTeoricheDelProfessionistaVG82U(pond, isCodFisc);

		double MAGG_ORE = Math.max(oreTeoricheProfessionista - oreDichiarateProfessionista, 0.0);

		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = Math.max(CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0), 0.0);
	}

	public void setNGiorni (double giorni) {
		numGiorni=giorni;
	}

	/**
	 * numOreNonAzzerate receives the same value as numOre; the MR formulas read it as the starting
	 * declared hours.
	 */
	public void setNOre (double ore) {
		numOre=ore;
		numOreNonAzzerate=ore;
	}

	/**
	 * ORE_ANNUE_TEO is only read here and is never assigned in this class, so it is 0.0 unless set
	 * elsewhere.
	 */
	public double getOreAnnueValoreNormale() {
		return ORE_ANNUE_TEO;
	}

	private class CalcoliVG82U {

		private double calcolaOreTeoricheAddettiNonDipendentiVG82U(double pond, boolean isCodFisc) throws Exception {
			double oreTeoricheAddettiNonDipendenti = 0.0;
			NumeroAddettiVG82U nAddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione());
			double tot_nodipendenti = nAddVG82U.getNoDipendenti(isCodFisc, false);
			// Employee hours are counted from the position-based counter, while the other branches
			// use the counter built from hashcampi.
			double ORE_DIPENDENTI = nAddVG82U.getNumeroAddetti() * 50.0 * 48.0;			// ore annue lavoro dipendente

			// The theoretical hours are the lesser of value added over the threshold net of
			// employee hours and 2400 weighted hours per non-employee worker; a can be negative
			// when employee hours dominate.
			double a = valAgg / sogliaRiferimento - ORE_DIPENDENTI;
			double b = 2400.0 * pond * tot_nodipendenti;
			oreTeoricheAddettiNonDipendenti = Math.min(a, b);
			oreTeoricheAddettiNonDipendenti = CalcoliUtili.roundSas8(oreTeoricheAddettiNonDipendenti, 2);
			return oreTeoricheAddettiNonDipendenti;
		}

		private double calcolaOreTeoricheDelProfessionistaVG82U(double pond, boolean isCodFisc) throws Exception {
			NumeroAddettiVG82U nAddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione());
			double ORE_DIPENDENTI = nAddVG82U.getNumeroAddetti() * 50.0 * 48.0;			// ore annue lavoro dipendente

			double a = valAgg / sogliaRiferimento - ORE_DIPENDENTI;
			// For a tax code holder one professional is assumed; otherwise A01101 weighs the cap
			// and also divides the declared hours on line 343.
			double A01101 = isCodFisc ? 1.0 : new NumeroAddettiVG82U(hashcampi).D(NumeroAddettiVG82U.Campo.A01101, hashcampi);
			double b = 2400.0 * pond * A01101; 
			double oreTeoricheDelProfessionista = Math.min(a, b);
			oreTeoricheDelProfessionista = CalcoliUtili.roundSas8(oreTeoricheDelProfessionista, 2);
			return oreTeoricheDelProfessionista;
		}

		private double calcolaOreAddettiNonDipendentiVG82U(boolean isCodFisc) throws Exception {
			double oreAddettiNonDipendenti = 0.0;
			NumeroAddettiVG82U nAddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione());
			double tot_nodipendenti = nAddVG82U.getNoDipendenti(isCodFisc, true);

			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double D04601 = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
			double D04701 = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);
			// The weeks are divided by the number of non-employee workers; if that number is zero
			// the result is infinite or NaN.
			oreAddettiNonDipendenti = D04601 * (D04701/tot_nodipendenti);
			oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
			return oreAddettiNonDipendenti;
		}

		private double calcolaOreDichiarateDalProfessionistaVG82U() throws Exception {
			double oreDichiarateDalProfessionista = 0.0;
			boolean isCodFisc = calcolo.isCodFisc();

			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double D04601 = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
			double D04701 = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);

			// With a non-tax-code holder, a zero A01101 makes this division infinite or NaN before
			// rounding.
			double tmp = isCodFisc ? (D04601 * D04701) : ((D04601 * D04701) / ( new NumeroAddettiVG82U(hashcampi).D(NumeroAddettiVG82U.Campo.A01101, hashcampi) ));
			oreDichiarateDalProfessionista = CalcoliUtili.roundSas8(tmp, 2);
			return oreDichiarateDalProfessionista;
		}

	}

	@Override
	String getDescrizioneDefault() {
		return "Rendimento orario";
	}
}
