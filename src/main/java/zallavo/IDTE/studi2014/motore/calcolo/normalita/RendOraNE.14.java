package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * This class holds the MR11 to MR17 normality rules on annual hours worked, with one variant per
 * model (740, 750). Each method sets valoreNormale to the theoretical hours. It then sets
 * maggiorRicavo to the rise in theoretical revenue after the hour gap is fed into the regression
 * as "MaggiorTempo".
 */
public class RendOraNE extends IndiceNormalitaNE{
	
	/**
	 * This starts at 0.0. Every hour threshold divides it by sogliaRiferimento, so it must be set
	 * before any formula runs, or the theoretical hours come only from the cap and the subtracted
	 * hours.
	 */
	double valAgg = 0.0;
	/**
	 * This is the baseline revenue. Each maggiorRicavo is RIC_TEO_NEW minus this value, so while
	 * it stays 0.0 the result is the whole recomputed revenue, not an increment.
	 */
	double RIC_TEO=0.0;
	
    /**
     * This is kept as a field so the theoretical hours from the MR11 and MR12 rules stay readable
     * after the call. It is the same value copied into valoreNormale.
     */
    double ORE_ANNUE_TEO;
    
    /**
	 * 740: Contribuente che dichiara un reddito d'impresa: 
         *      numero di ore dichiarate in nr. di addetti inferiori a quelli risultanti dalla formula 
         *      applicando alla Base Produttiva la soglia di riferimento
	 * 
     */
    protected void formulaMR11_740() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        
        //Ore dipendenti teo = addetti * 40 * 45
        double ORE_DIPENDENTI = numAdd * 40.0 *45;
        
        // Multiplying by 100, rounding to a whole number and dividing back keeps two decimals. For
        // example, 1.37 addetti gives 1.37*40*45 = 2466.0, then 246600, then 2466.00.
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
        ORE_DIPENDENTI = arrot/100.0;
        
        // The theoretical hours are the hours justified by value added less the employee hours,
        // capped at 1800 per weighted year. For example, with valAgg 90000 and soglia 20, 4500 -
        // 2700 = 1800, and the cap at pondMesi 1 is also 1800.
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
                1800.0 * pondMesi);
        
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
        
        double ORE_DICHIARATE = 
                CalcoliUtili.getDoubleValue("D02701", hashcampi) * CalcoliUtili.getDoubleValue("D02801", hashcampi);
        
        // The shortfall is floored at zero, so declaring more hours than the threshold never
        // lowers revenue.
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICHIARATE, 0.0);
        
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        // The key OreAnnue_MaggOre must already hold a numeric string, because Double.parseDouble
        // throws on a missing or non-numeric value. The value is a running total, so each run of
        // this method adds MAGG_ORE to it again. For example, with 100.0 stored and MAGG_ORE
        // 250.5, it becomes "350.5". A second call would make it 601.0.
        double oreAnnueDichirate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
        
        hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueDichirate+MAGG_ORE));
        
        // The regression key "MaggiorTempo" receives the hour gap, and the result is the new
        // theoretical revenue.
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
        
        
        // Revenue is rounded to whole units after subtraction, so the difference is computed at
        // full precision first.
        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);

       
    }
    
    /**
	 * 750: ◦Contribuente/Società di persone: 
         *      numero di ore dichiarate in nr. di addetti inferiori a quelli risultanti dalla formula 
         *      applicando alla Base Produttiva la soglia di riferimento
	 * 
     */
    protected void formulaMR11_750() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        
        //Ore dipendenti teo = addetti * 40 * 45
        double ORE_DIPENDENTI = numAdd * 40.0 *45;
        
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
        ORE_DIPENDENTI = arrot/100.0;
        
        // In the 750 variant the cap grows with A00501: 1800 * pondMesi per unit. For example,
        // with A00501 = 3 and pondMesi 1, the cap is 5400.
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
                1800.0 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
        
        // troncall...
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
                
        // Declared hours are divided by A00501 here but not in the 740 variant, so this figure is
        // per unit of A00501 while the cap above is a total.
        double ORE_DICHIARATE = 
        		CalcoliUtili.getDoubleValue("D02701", hashcampi) * 
        		CalcoliUtili.getDoubleValue("D02801", hashcampi) / 
        		CalcoliUtili.getDoubleValue("A00501", hashcampi) ;
        
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICHIARATE, 0.0);
        
        // troncall...
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        // The same accumulation applies here: the shared running total in OreAnnue_MaggOre grows
        // by MAGG_ORE on every call, and the key has to be present and parseable first.
        double oreAnnueDichiarate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
        
        hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueDichiarate+MAGG_ORE));
        
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);   
        
        maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
        
    }
    
    /**
	 * 740: ◦Contribuente che dichiara un reddito d'impresa: 
         *      nr. di ore dichiarate da soci/familiari impiegati stabilmente nella attività di lavoro 
         *      inferiore a quello teorico risultante dalla formula di calcolo (considerando anche il 
         *      lavoro normalmente prestato da persone non dipendenti, comprendendo anche il personale 
         *      non qualificabile quale dipendente - dati forniti dalla dichiarazione ovvero, in mancanza, 
         *      i dati comunicati in fase di accesso) previsto per ciascun anno in 2400 ore
	 * 
     */
    protected void formulaMR12_740() throws Exception {
        
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        
        //ORE_NON_DIP caso semplice...
        double ORE_NON_DIP = numAdd * 50.0 * 48.0;
        
        
        double arrot = CalcoliUtili.roundSas8(ORE_NON_DIP*100.0, 0);
        ORE_NON_DIP = arrot/100.0;
        
        // This count is both the divisor of declared hours and the multiplier of the 2400-hour cap
        // below.
        double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_87, hashcampi);
        
        //ORE_DICHIARATE si estrae ora dai form
        double ORE_DICH_NON_DIP = 
        		CalcoliUtili.getDoubleValue("D03701", hashcampi) * 
        		CalcoliUtili.getDoubleValue("D03801", hashcampi)/ 
        		Tot_nodipendenti ;
        
        // troncall...
        arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP*100.0, 0);
        // Dividing by the integer 100 still gives a double result, because arrot is a double.
        ORE_DICH_NON_DIP = arrot/100;
        
        // soglia teorica ore lavorate
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_NON_DIP, 
                2400.0 * pondMesi * Tot_nodipendenti);
        
        // The threshold is rounded to two decimals before comparison, so MAGG_ORE is derived from
        // the rounded value.
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
                
        // This is floored at zero like MR11, so a surplus of declared hours leaves maggiorRicavo
        // at zero or above.
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICH_NON_DIP, 0.0);
        
        // troncall...
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
        
        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
        
    }
    
    /**
	 * ◦750: ◦Contribuente/Società di persone: 
         *      nr. di ore dichiarate da soci impiegati stabilmente nella attività di lavoro 
         *      inferiore a quello teorico risultante dalla formula di calcolo (considerando anche il 
         *      lavoro normalmente prestato da persone non dipendenti, comprendendo anche il personale 
         *      non qualificabile quale dipendente - dati forniti dalla dichiarazione ovvero, in mancanza, 
         *      i dati comunicati in fase di accesso) previsto per ciascun anno in 2400 ore per socio
	 * 
     */
    protected void formulaMR12_750() throws Exception {
        
        
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        
        //ORE_NON_DIP caso semplice...
        double ORE_NON_DIP = numAdd * 50.0 * 48.0;
        
        // troncall...
        double arrot = CalcoliUtili.roundSas8(ORE_NON_DIP*100.0, 0);
        ORE_NON_DIP = arrot/100.0;
        
        //Nr. di soci
        double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_86, hashcampi);
        
        // evita la divisione per zero
        if(Tot_nodipendenti == 0)
            Tot_nodipendenti = 1.0;
        
        //ORE_DICHIARATE si estrae ora dai form
        double ORE_DICH_NON_DIP = 
        		CalcoliUtili.getDoubleValue("D03701", hashcampi) * 
        		CalcoliUtili.getDoubleValue("D03801", hashcampi)/
        		Tot_nodipendenti;
        
        // troncall...
        arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP*100.0, 0);
        ORE_DICH_NON_DIP = arrot/100;
        
        // soglia teorica ore lavorate
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_NON_DIP, 
                2400.0 * pondMesi * Tot_nodipendenti);
        
        // troncall...
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
        
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICH_NON_DIP, 0.0);
        
             
        // troncall...
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
        
    }
    
    /**
	 * ◦Contribuente che dichiara un reddito d'impresa: 
         *      ore teoriche lavorate da soci/familiari impiegati stabilmente nella attività di lavoro 
         *      "inferiore" a quelle "calcolate" dal numero di addetti diverso da quello dichiarato
    */
    protected void formulaMR13_740() throws Exception {

        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE = 
				CalcoliUtili.getDoubleValue("D03701", hashcampi) * 
				CalcoliUtili.getDoubleValue("D03801", hashcampi);

		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8( 
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi), 2);

 
		// No floor at zero here, unlike the MR11 and MR12 rules. If declared hours exceed
		// valoreNormale, a negative increment is passed to the regression and maggiorRicavo can
		// come out negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
                
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

                
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);

		 
     }
    
    /**
	 * ◦750: ◦Contribuente/Società di persone: 
         *      ore teoriche lavorate dai soci impiegati stabilmente nella attività di lavoro 
         *      inferiore a quelle "calcolate" dal numero di soci diverso da quello dichiarato
    */
    protected void formulaMR13_750() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
		
		//numero di soci associati
		double associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE =
				CalcoliUtili.getDoubleValue("D03701", hashcampi) *
				CalcoliUtili.getDoubleValue("D03801", hashcampi)/
				associati;

		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		// Not clamped at zero, so MAGG_TEMPO and maggiorRicavo may be negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
                
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
		 
    }
    
    /**
	 * ◦Contribuente che dichiara un reddito d'impresa:
         *      ore teoriche lavorate dal titolare o dai collaboratori familiari impiegati
         *      stabilmente nella attività di lavoro "inferiore" a quelle "calcolate" 
         *      dal numero di addetti diverso da quello dichiarato
    */
    protected void formulaMR14_740() throws Exception {
        
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
		
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE = 
				CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				CalcoliUtili.getDoubleValue("D04001", hashcampi);

		// troncall...
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi), 2);

		// Not clamped at zero, so a declared total above valoreNormale gives a negative MAGG_TEMPO
		// and a negative maggiorRicavo.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦750: ◦Contribuente/Società di persone: 
         *      ore teoriche lavorate dal titolare o dai collaboratori familiari impiegati
         *      stabilmente nella attività di lavoro "inferiore" a quelle "calcolate" 
         *      dal numero di soci diverso da quello dichiarato
    */
    protected void formulaMR14_750() throws Exception {
        
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
	
		//numero di soci associati
		double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE = 
				CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				CalcoliUtili.getDoubleValue("D04001", hashcampi)/
				associati;

		// troncall...
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		// Not clamped at zero, so MAGG_TEMPO and maggiorRicavo may be negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
               
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦Contribuente che dichiara un reddito d'impresa:
         *      numero ore teoriche lavorate da soci/familiari nell’impresa diverse da quelle
         *      dichiarate con numero di addetti coincidente a quello dichiarato.
         *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti,
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR15_740() throws Exception {
        
		// Only the MR15 to MR17 rules build NumeroAddetti with pondMesi; MR11 to MR14 pass 1.0.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi) / 	
				 numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi));
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi), 2);

		// The extra hours come from oreTeoriche, which is built on getValoreAggiunto2010, not on
		// valAgg. So valoreNormale and MAGG_TEMPO can rest on different bases and need not agree.
		// For example, with valoreNormale 1800 and oreTeoriche 2000, MAGG_TEMPO still uses 2000.
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);

                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);


                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦750: ◦LUT PF: 
         *      numero ore teoriche lavorate dai soci nella impresa diverse da quelle
         *      dichiarate con numero di soci coincidente a quello dichiarato.
         *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti,
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR15_750() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi) / 	
				 numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
                 
		// This is the same FORMULA_114 value used as the divisor just above, recomputed.
		double associati = numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * associati);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
              
                
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦Contribuente che svolge un’ attività di lavoro autonomo: 
         *      numero di ore teoriche lavorate dal titolare o dai collaboratori familiari diverse
         *      da quelle dichiarate con numero di addetti coincidente a quello dichiarato.
         *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti,
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR16_740() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi);                 
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi), 2);

		// MAGG_TEMPO uses oreTeoriche, which is built on getValoreAggiuntoQuadroG. valoreNormale
		// above uses valAgg, so the two figures can differ.
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦L.U.T. di persone fisiche: 
         *      numero di ore teoriche lavorate dal titolare o dai collaboratori
         *      s.c. coincidente a quello dichiarato. Confronto nr. di ore dichiarate
         *      con quelle risultanti dalla formula di calcolo (considerando anche il lavoro
         *      normalmente prestato da persone non dipendenti, comprendendo 
         *      anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR16_750() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
                
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi) /
                                CalcoliUtili.getDoubleValue("A00501", hashcampi);              
		
                // This repeats the A00501 read used as the divisor above and scales the cap per
                // unit.
                double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);
                
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * associati);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
              
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
        
    }
    
    /**
	 * ◦Soggetti in RTS  e soggetti in contabilità semplificata: 
         *      numero di ore teoriche lavorate da soci/familiari diverse da quelle dichiarate con 
         *      numero di addetti coincidente a quello dichiarato.
     *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo 
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti, 
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR17_740() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D06801", hashcampi);                 
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi ), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
                
                
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦Soggetti in RTS  e soggetti in contabilità semplificata: 
         *      numero di ore teoriche lavorate da soci/familiari diverse da quelle dichiarate con 
         *      numero di addetti coincidente a quello dichiarato.
     *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo 
     *      (considerando anche il lavoro normalmente prestato da persone non dipendenti, 
     *      comprendendo anche il personale non qualificabile quale dipendente)
	 * 
    */
    protected void formulaMR17_750() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D06801", hashcampi)/ 	
                 CalcoliUtili.getDoubleValue("A00501", hashcampi);
                
                
                // This repeats the A00501 read used as the divisor above and scales both caps.
                double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * associati);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
              
				
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    
 
}
