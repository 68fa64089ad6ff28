package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import java.util.Hashtable;
import java.util.Map;

public class RendOraNE extends IndiceNormalitaNE {	
	
	double valAgg;
	double RIC_TEO;
	
	
	protected void formulaMR33_740() throws Exception{
		

		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,hashcampi);
		double arrot;
		// Employee hours are the head count times 50 times 48; e.g. 1.5 employees gives 3600.
		// Multiplying by 100, rounding to 0 decimals and dividing back keeps two decimals.
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		// Theoretical hours are value added over the threshold minus employee hours, capped at
		// 2400 times pondMesi. With valAgg 60000, sogliaRiferimento 20, 3600 employee hours and
		// pondMesi 1: min(3000-3600, 2400) = -600. The result can be negative and is stored as
		// valoreNormale unchanged.
		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400d * pondMesi);
		valoreNormale = oreTeoProf;
		// Extra hours are clamped at zero, so declared hours above the theoretical value never
		// lower revenue; e.g. 2400 theoretical and 1800 declared gives 600.
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot =CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;


		// The extra hours are fed back as the "MaggiorTempo" increment; the added revenue is the
		// new theoretical revenue minus the field RIC_TEO, rounded to whole units. RIC_TEO must be
		// set before this method runs.
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}

	protected void formulaMR33_750() throws Exception{
			
		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,hashcampi);
		double arrot;
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		// In the 750 variant the 2400-hour cap is multiplied by field A00901, so a missing or zero
		// value drives the cap, and thus oreTeoProf, to at most zero.
		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,
				2400d  * pondMesi * CalcoliUtili.getDoubleValue("A00901",hashcampi));
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot = CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}
	
	protected void formulaMR34_740() throws Exception{
		
		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0;
		// Study code vk08u (case-insensitive) uses FORMULA_64, all others FORMULA_15. A missing
		// CodiceStudio key makes get return null and throws NullPointerException.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		}else{
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,hashcampi);
		}
		
		double arrot;
		
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,
				2400d  * pondMesi );
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot = CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}
	
	protected void formulaMR34_750() throws Exception{

		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0;
		double campoA =0;
		// The cap multiplier follows the same split: A00601 for vk08u, A00501 otherwise.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
			campoA = CalcoliUtili.getDoubleValue("A00601",hashcampi);
		}else{
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,hashcampi);
			campoA = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		}
		
		double arrot;
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,
				2400d  * pondMesi *campoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot = CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;
		
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);


		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}
	
	protected void formulaMR2013_01_740() throws Exception {

		double oreTeoProf;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;
		double dividendoA;

		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
		// The boolean passed to getTotNoDipendenti and getNoDipendenti is true in the 740 variants
		// and false in the 750 variants; both calls in a method must agree.
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
		// The cast assumes calcolo implements IStudioConOreSettimane; otherwise a
		// ClassCastException is thrown before any field is set.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Weekly hours times weeks, divided by Tot_nodipendenti; e.g. 40 hours, 46 weeks, 2
		// non-employees gives 40*(46/2) = 920. A zero Tot_nodipendenti yields Infinity or NaN, not
		// an exception.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);

		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		// The computed hours are stored with setNOre and then replace numOreNonAzzerate as
		// declared hours, so the earlier assignment of oreDichProf has no effect.
		setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		// Here the employee hours from NumeroAddettiA13 are scaled by 50*48 and rounded directly
		// to two decimals, rather than through the times-100 form used in the older formulas.
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 

		dividendoA = numeroAddetti.getNoDipendenti(true);

		// The 2400-hour cap is scaled by the non-employee count from getNoDipendenti.
		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi
				* dividendoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		// Extra hours are rounded to two decimals before the regression increment, so the result
		// matches the stored precision.
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);


		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	protected void formulaMR2013_01_750() throws Exception {

		double oreTeoProf;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;
		double dividendoA;

		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);

		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 

		dividendoA = numeroAddetti.getNoDipendenti(false);

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi
				* dividendoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);


		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);


	}
	
	protected void formulaMR2013_04_740() throws Exception {

		double oreTeoProf;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;
		double dividendoA;

		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);

		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;

		
		
		
		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 

		dividendoA = numeroAddetti.getNoDipendenti(true);

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi
				* dividendoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2); 

		
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put( "MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		// The "MaggiorTempo" increment is applied through a fresh Ricalcolo on hashcampi, and
		// KGRIST is read from the returned table rather than through
		// ricalcolaConIncrementoRegressione.
		RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

		// ricavo teorico ricalcolato senza incrementi
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		// This local RIC_TEO shadows the field: here the baseline is recomputed by Ricalcolo
		// without increments, so the field value is ignored and both sides of the difference come
		// from the same recalculation.
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}
	
	protected void formulaMR2013_04_750() throws Exception   {
					
		
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double dividendoA;
			
		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA14 numeroAddetti   = new NumeroAddettiA14(hashcampi);		
		

		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
	  	String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
	  	
	  	double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
	  	double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
	  	double oreAddettiNonDipendenti =  oreSettimanali*(settimaneAnno/Tot_nodipendenti);

	  	oreAddettiNonDipendenti=CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2); 
	  	setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;	
		
		
		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 
		
		dividendoA = numeroAddetti.getNoDipendenti(false);

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi * dividendoA);
	valoreNormale = oreTeoProf;
	MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
	MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2); 


	Ricalcolo ricalcolo = new Ricalcolo();
	Map mapValoriInc = new Hashtable();
	mapValoriInc.put( "MaggiorTempo", MAGG_ORE);
	// Same pattern as the 2013_04 740 variant: the incremented theoretical revenue is taken from
	// KGRIST of the recalculated table.
	Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
    double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);	
	
	
	// A local RIC_TEO is recomputed with no increments (null map); the field RIC_TEO is not used
	// in this method.
	Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi,false);
	double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);

	
	
	
	maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0 );
		
		                                        
	}
	
    protected void formulaMR35_740() throws Exception	{
		
	
	double numAdd ;
	double ORE_DIPENDENTI ;
	double oreTeoProf ;
	double oreDichProf = 0.0;
	double MAGG_ORE ;
	double RIC_TEO_NEW;	
	
	
	oreDichProf = numOreNonAzzerate;

	
	NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
	numAdd = 0; 
	double campoA=0;
	numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
	// The cap multiplier comes from FORMULA_137 in the 740 variant and from FORMULA_138 in the 750
	// variant.
	campoA = numeroAddetti.calcola(numeroAddetti.FORMULA_137,hashcampi);	
	ORE_DIPENDENTI = numAdd *50*48 ;
	double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
	ORE_DIPENDENTI = arrot / 100d ;	
	
	
	oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi * campoA);
	valoreNormale = oreTeoProf;
	MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
	MAGG_ORE = arrot / 100d ;	

	RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
	maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
	
		 
	 }
		
	protected void formulaMR35_750() throws Exception {
			
		double numAdd ;
		double ORE_DIPENDENTI ;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE ;
		double RIC_TEO_NEW;	
		
		
		oreDichProf = numOreNonAzzerate;

		
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0; 
		double campoA=0;
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		campoA = numeroAddetti.calcola(numeroAddetti.FORMULA_138,hashcampi);	
		ORE_DIPENDENTI = numAdd *50*48 ;
		double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI = arrot / 100d ;	
		
		
		oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi * campoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
	    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
		MAGG_ORE = arrot / 100d ;	
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
		
		maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
		
			 
	}

	protected void formulaMR36_740() throws Exception {
		
		
		double numAdd ;
		double ORE_DIPENDENTI ;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE ;
		double RIC_TEO_NEW;
		
	
		oreDichProf = numOreNonAzzerate;
		
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0; 
		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		
		ORE_DIPENDENTI = numAdd *50*48 ;
		double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI = arrot / 100d ;	
		
		// Unlike the 750 variant, this cap is not scaled by a head-count field.
		oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
	    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
		MAGG_ORE = arrot / 100d ;	
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
		
		maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
		 	
	}
		
	protected void formulaMR36_750() throws Exception {
			
		
		double numAdd ;
		double ORE_DIPENDENTI ;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE ;
		double RIC_TEO_NEW;
		
	
		oreDichProf = numOreNonAzzerate;
		
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0; 
		double campoA=0;
		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		// Field A00601 scales the cap; a zero value limits theoretical hours to at most zero and
		// therefore the extra hours to zero.
		campoA = CalcoliUtili.getDoubleValue("A00601",hashcampi);
		ORE_DIPENDENTI = numAdd *50*48 ;
		double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI = arrot / 100d ;	
		
		oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi * campoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
	    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
		MAGG_ORE = arrot / 100d ;	
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
		
		maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
		 	
	}
}
