package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Normality check on hours worked. Each formulaMR method fills valoreNormale (except MR30 and
 * MR31) and always sets maggiorRicavo as the regression result with extra hours minus RIC_TEO.
 */
public class RendOraNE extends IndiceNormalitaNE {
	/**
	 * Read by every formula when it computes valoreNormale (and oreTeoriche in MR31). It stays 0
	 * unless something else assigns it, which makes valAgg/sogliaRiferimento zero.
	 */
	double valAgg=0;
	/**
	 * Baseline revenue. maggiorRicavo is the recomputed revenue minus this value, so it must hold
	 * the result without extra hours before any formula runs.
	 */
	double RIC_TEO=0;
	
	// Formula MR: 18, numero 740
	protected void formulaMR18_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		// Employee hours are the FORMULA_15 headcount times 50*48. For example, 1.5 staff gives
		// 3600 hours.
		double ORE_DIPENDENTI=numAdd*50*48; 
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi);
		// Hours the value added can pay for beyond employee hours, capped at 2400 hours scaled by
		// pondMesi. This uses the quadro G value added, not valAgg.
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  		
		// Same bound as oreTeoriche but built on valAgg, rounded to 2 decimals. It only feeds
		// valoreNormale, not the extra-time increment.
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*pondMesi),2);
		// Clamped at zero, so the regression never gets a negative increment and maggiorRicavo
		// cannot come from fewer hours.
		double MAGG_TEMPO=Math.max(CalcoliUtili.roundSas8(oreTeoriche-oreAddNoDip,2),0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		// Rounded to whole units. Zero when MAGG_TEMPO is zero, provided the regression then
		// reproduces RIC_TEO.
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}

	// Formula MR: 18, numero 750
	protected void formulaMR18_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		// The declared hours are divided by A00501 to give a per-associate figure. An A00501 of 0
		// gives an infinite or NaN result here.
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi)/CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double associati=CalcoliUtili.getDoubleValue("A00501",hashcampi);
		// The cap scales with the number of associates. For example, 3 associates with pondMesi 1
		// give 7200 hours.
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*associati);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*associati*pondMesi),2);
		double MAGG_TEMPO=Math.max(CalcoliUtili.roundSas8(oreTeoriche-oreAddNoDip,2),0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}

	// Formula MR: 19, numero 740
	protected void formulaMR19_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
		// A zero count is replaced by 1 so the per-person division below stays finite. The cap
		// then works as if there were one person.
		if(totNoDipendenti==0)totNoDipendenti=1; 
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*(CalcoliUtili.getDoubleValue("D05201",hashcampi)/ totNoDipendenti);
		// Uses the 2010 value added, and the cap grows with the non-employee count. valoreNormale
		// on the next line keeps the single-person cap.
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento - ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*pondMesi),2);		
		// Not rounded before clamping, unlike MR18, so fractional hours reach the regression.
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 19, numero 750
	protected void formulaMR19_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		// Same as MR19_740 but the non-employee count comes from FORMULA_114. Here valoreNormale
		// is also scaled by that count.
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*(CalcoliUtili.getDoubleValue("D05201",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento - ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*totNoDipendenti*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 20, numero 740
	protected void formulaMR20_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}

	// Formula MR: 20, numero 750
	protected void formulaMR20_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double associati=CalcoliUtili.getDoubleValue("A00501",hashcampi);
		// An A00501 of 0 makes this division infinite or NaN. No fallback to 1 is applied here.
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi)/associati;
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*associati);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*associati*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}
	

	// Formula MR: 21, numero 740
	protected void formulaMR21_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		// FORMULA_128 drives employee hours here. FORMULA_126 and FORMULA_127 give the
		// non-employee counts for variants 740 and 750.
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_126, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi) /sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 21, numero 750
	protected void formulaMR21_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_127, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*totNoDipendenti*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 30, numero 740
	protected void formulaMR30_740() throws Exception
	{
	
		// Headcount is the sum of four fields divided by 312. For example, a sum of 624 gives 2
		// staff and 4800 employee hours.
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)+ CalcoliUtili.getDoubleValue("A00401",hashcampi) + CalcoliUtili.getDoubleValue("A00501",hashcampi) + CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
  	    double ORE_DIPENDENTI=numAdd*50*48;
        // Starts at 1.0, so the divisor is never below 1 when the fields are non-negative, and no
        // zero guard is used.
        double tot_nodipendenti=1.0+ CalcoliUtili.getDoubleValue("A01001",hashcampi) + CalcoliUtili.getDoubleValue("A01101",hashcampi)+ CalcoliUtili.getDoubleValue("A01201_NEW",hashcampi) ;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/tot_nodipendenti);
		double oreAnnueLavorate=ORE_DIPENDENTI + oreAddNoDip;
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*tot_nodipendenti);
		 
		// Here the worked hours include employee hours as well, so the increment is oreTeoriche
		// minus employee plus declared hours.
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAnnueLavorate,0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
        maggiorRicavo =	CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 30, numero 750
	protected void formulaMR30_750() throws Exception
	{
		double Tot_nodipendenti	;
		double RIC_TEO_NEW;
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)
				+CalcoliUtili.getDoubleValue("A00401",hashcampi)
				+CalcoliUtili.getDoubleValue("A00501",hashcampi)
				+CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
  	    double ORE_DIPENDENTI=numAdd*50*48; 
		 
		// The divisor is built from four fields without the 1.0 base used in variant 740. It falls
		// back to 1 only when their sum is exactly 0.
		Tot_nodipendenti=CalcoliUtili.getDoubleValue("A01101",hashcampi)
		+CalcoliUtili.getDoubleValue("A01201_NEW",hashcampi)
		+CalcoliUtili.getDoubleValue("A01301_NEW",hashcampi)
		+CalcoliUtili.getDoubleValue("A01401_NEW",hashcampi);
		if(Tot_nodipendenti==0)Tot_nodipendenti=1.;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ Tot_nodipendenti);
		double oreTeoriche=Math.min( CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento - ORE_DIPENDENTI, 2400.0d*pondMesi*Tot_nodipendenti);
		// Computed but not used. MAGG_TEMPO below subtracts only the declared non-employee hours.
		double oreAnnueLavorate=ORE_DIPENDENTI + oreAddNoDip;
		// Only non-employee hours are subtracted here, unlike variant 740, which also subtracts
		// employee hours.
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAddNoDip,0);   
		RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 31, numero 740
	protected void formulaMR31_740() throws Exception
	{
		
		double RIC_TEO_NEW;
		double oreAddNoDip;
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)+CalcoliUtili.getDoubleValue("A00401",hashcampi)+CalcoliUtili.getDoubleValue("A00501",hashcampi)+CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
        double ORE_DIPENDENTI=numAdd*50*48;
		// Declared hours are used as a product, not divided by a headcount. The cap below is a
		// single 2400*pondMesi.
		oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*CalcoliUtili.getDoubleValue("D05101",hashcampi); 
        // Based on valAgg rather than a value-added helper. valoreNormale is not set by this
        // formula.
        double oreTeoriche=Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);   
		RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 31, numero 750
	protected void formulaMR31_750() throws Exception
	{
		double RIC_TEO_NEW;
	
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)
				+CalcoliUtili.getDoubleValue("A00401",hashcampi)  
				+CalcoliUtili.getDoubleValue("A00501",hashcampi)  
				+CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
  	    double ORE_DIPENDENTI=numAdd*50*48;
		// Divided by A00901 with no zero guard. A zero gives an infinite or NaN value here and in
		// the cap below.
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/CalcoliUtili.getDoubleValue("A00901",hashcampi));
		double oreTeoriche=Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*CalcoliUtili.getDoubleValue("A00901",hashcampi));  
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 22, numero 740
	protected void formulaMR22_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		// Same as MR21 but oreTeoriche uses the quadro G value added instead of the 2010 one.
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_126, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1; 
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) /sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 22, numero 750
	protected void formulaMR22_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_127, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*totNoDipendenti*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}

	// Formula MR: 23, numero 740
	protected void formulaMR23_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		// Headcount comes from FORMULA_22, and declared hours come from D04801 times D04901.
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D04801",hashcampi)*CalcoliUtili.getDoubleValue("D04901",hashcampi);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW1=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW1-RIC_TEO),0);
	}

}
