/*
 * Computes a normality index that compares the depreciation of movable capital goods with the
 * value of those goods. A CA method loads the two amounts from the declaration fields in hashcampi
 * into ammortamenti and valBeniStrMob, then stores their percentage ratio, scaled by pondMesi, in
 * valoreCalcolato. CO methods set coerente to 1 when the depreciation exceeds the cap
 * valBeniStrMob * pondMesi * ind_max / 100. MR methods turn the excess over that cap into
 * maggiorRicavo, weighted by coeffMR and a factor that differs per variant, and store the cap as
 * valoreNormale. Except for the CO03 pair, CO and MR methods read the fields left by an earlier CA
 * call, and all of them read ind_max, which valorizzaProprieta fills from massimoSogliaVentile.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNImprese2013;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNProfessionisti2013;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;

import java.util.HashMap;
import java.util.Hashtable;

public class AmmBeniNE extends IndiceNormalitaNE{
		
	    /**
	     * Index code, recalculation code and default description for this indicator;
	     * getDescrizioneDefault returns the description.
	     */
	    public final static String CODICE_INDICE = "KN001";
	    public final static String CODICE_INDICE_RICALCOLO = "KR001";
	    public final static String DESCRIZIONE_DEFAULT = "Incidenza degli ammortamenti per beni strumentali mobili rispetto al valore degli stessi";
	    /**
	     * Upper percentage threshold used to build the depreciation cap. It stays 0 until
	     * valorizzaProprieta runs, and with 0 every positive ammortamenti exceeds a cap of 0.
	     */
	    double ind_max = 0d;
		/**
		 * Depreciation amount shared between the CA methods that load it and the CO and MR methods
		 * that compare it with the cap.
		 */
		double ammortamenti = 0;
		/**
		 * Value of the movable capital goods; it forms the denominator of the ratio and the base
		 * of the cap.
		 */
		double valBeniStrMob = 0;
		
		
		/**
		 * Passes every parameter to IndiceNormalitaNE unchanged; the three amount fields keep
		 * their 0 defaults until a CA method or valorizzaProprieta sets them.
		 */
		public AmmBeniNE(String codiceIndice, String descrizione, Calcolo calcolo, Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
				String formulaCA, String formulaCO, String formulaMR, double minimoSogliaVentile,
				double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi,
				int progressivoIndicatore, boolean mRSeCalcolabile, boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
			super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
					formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
					progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
			
		}
		
		@Override
		public void valorizzaProprieta() {
			// Makes the threshold used for the cap the same number as the reference threshold in
			// sogliaRiferimento. For example, an upper ventile threshold of 12 gives a cap of 12%
			// of the weighted goods value.
			ind_max = massimoSogliaVentile;
			sogliaRiferimento = massimoSogliaVentile;	
			}
		
		/**
		 * Calls valorizzaProprieta first, so ind_max is set before any later CO or MR step uses
		 * it. It then reads the amounts through CalcoliUtili.
		 */
		protected void formulaCA02_740() throws Exception {
			valorizzaProprieta();
			valBeniStrMob = CalcoliUtili.getBeniStrumentaliMobiliProp(hashcampi);
			ammortamenti = CalcoliUtili.getAmmortamentiMobStrum(hashcampi);				
			// Worked case: 3000 of depreciation on 20000 of goods with pondMesi 1 gives 3000 * 100
			// / 20000 = 15.0. A zero denominator yields Infinity (or NaN when the depreciation is
			// also 0), which the check below turns into an ArithmeticException.
			valoreCalcolato =((ammortamenti * 100)/(valBeniStrMob* pondMesi));
			if(!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)){
				// Keeps two decimals; the CO and MR steps still work on the unrounded fields.
				valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
			}else{
				// A ratio that cannot be computed is signalled to the caller by exception instead
				// of storing NaN or Infinity in valoreCalcolato.
				throw new ArithmeticException();
			}
		}
		
		/**
		 * Unlike formulaCA02_740, this method does not call valorizzaProprieta, so ind_max must
		 * already hold the threshold when a CO or MR method follows.
		 */
		protected void formulaCA2013_01_740() throws Exception {
			  
			      CalcoliQuadroF formuleF = new CalcoliQuadroF();
                  // ammortamenti = max(F02002 - F03901; 0)
                  ammortamenti = Math.max(formuleF.getF02002(hashcampi) - formuleF.getF03901(hashcampi), 0d);
          
                  VBS formuleVBS = new VBS(hashcampi);
                  // Not clamped at zero, so a negative goods value passes straight into the
                  // denominator.
                  valBeniStrMob = formuleVBS.getValoreBeniStrumentaliMobiliInProprietaAlNettoBeniNonSuperiori();
          
                  valoreCalcolato = ((ammortamenti * 100) / (valBeniStrMob * pondMesi));
          
                  if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
                      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
                  } else {
                      throw new ArithmeticException();
                  }

		}
		
		/**
		 * Takes both amounts from the quadro G calculations and floors each at 0. With a floored
		 * goods value of 0 the division gives Infinity or NaN, which ends in the
		 * ArithmeticException below.
		 */
		protected void formulaCA2013_02_740() throws Exception {
			
            CalcoliQuadroG formuleG = new CalcoliQuadroG(hashcampi);
            
            ammortamenti = Math.max(formuleG.getAmmortamentiBeniMobiliNetto(hashcampi), 0d);
            
            valBeniStrMob = Math.max(formuleG.getVbsMobiliNetto(hashcampi), 0d);
            
            valoreCalcolato =((ammortamenti * 100)/(valBeniStrMob* pondMesi));

            if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
                valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
            } else {
                throw new ArithmeticException();
            }		
		}
		
		
		/**
		 * Same flow as formulaCA02_740, but with the CalcoliUtili getters that read the goods
		 * value and the quadro G depreciation.
		 */
		protected void formulaCA01_740() throws Exception {
			
			valorizzaProprieta();
			valBeniStrMob = CalcoliUtili.getValBenStrMob(hashcampi);
			ammortamenti = CalcoliUtili.getAmmortamentiMobStrumG(hashcampi);
			valoreCalcolato =((ammortamenti * 100)/(valBeniStrMob* pondMesi));
			if(!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)){
				valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
			}else{
				throw new ArithmeticException();
			}		
		}
		
		protected void formulaCO01_740() throws Exception {
			
			// Cap in currency units, for example 20000 * 1 * 12 / 100 = 2400. Depreciation of 3000
			// is above it, so coerente becomes 1. This variant has no zero guard and does not
			// round the cap.
			double Amm_Max = valBeniStrMob * pondMesi * ind_max/100;		
			
			if (ammortamenti > Amm_Max){
				coerente = 1;
			}							
			else {
				coerente = 0;
			}
			
		}
		
		protected void formulaCO04_740() throws Exception {
			// With pondMesi 0 the cap is 0, and any positive depreciation would then be flagged.
			// This guard forces coerente to 0 in that case, and also when both amounts are 0.
			if((valBeniStrMob == 0 && ammortamenti == 0) || pondMesi ==0){
				coerente = 0;
			} else{
				double Amm_Max = valBeniStrMob * pondMesi * ind_max/100;		
				if (ammortamenti > Amm_Max){
					coerente = 1;
				}							
				else {
					coerente = 0;
				}		
			}			
		}
		
		protected void formulaCO04_740_bis() throws Exception {
			// Since && binds tighter than ||, this condition groups the same way as in
			// formulaCO04_740, so both methods give identical results.
			if(valBeniStrMob ==0 &&  ammortamenti == 0 || pondMesi ==0){
				coerente = 0;
			}else{
				double Amm_Max = valBeniStrMob * pondMesi * ind_max/100;		
				if (ammortamenti > Amm_Max){
					coerente = 1;
				}								
				else {
					coerente = 0;
				}	
			}
		}
		
		protected void formulaCO2013_01_740() throws Exception {
	            // Only the zero-month case is guarded; zero goods with positive depreciation still
	            // gives coerente 1.
	            if (pondMesi==0) {
	                coerente = 0;
	            } else {
	                double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max / 100;
	          
	                // The cap is rounded to whole units before the comparison. A cap of 2400.4
	                // becomes 2400, so depreciation of 2400.3 counts as above it here, although it
	                // is below the unrounded value.
	                Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX, 0);
	               
	                if (ammortamenti > Amm_Prop_MAX) {
	                    coerente = 1;
	                } else {
	                    coerente = 0;                   
	                }
	            }
	}
	
		protected void formulaCO02_740() throws Exception {
		
			// Compares against the unrounded cap with no guard. When pondMesi is 0, any positive
			// depreciation gives coerente 1.
			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
			if (ammortamenti > Amm_Prop_MAX){
				coerente = 1;
			}							
			else {
				coerente = 0;
			}					
		
		}
		
		protected void formulaCO02_740_bis() throws Exception {
			// The _bis form adds only the pondMesi guard; when it passes, the test matches
			// formulaCO02_740.
			if(pondMesi ==0){
				coerente = 0;
			}else{
				double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
				if (ammortamenti > Amm_Prop_MAX){
					coerente = 1;
				}							
				else {
					coerente = 0;
				}			
			}			
		}
		
		protected void formulaCO03_740() throws Exception {
			
			// This CO variant loads both fields itself instead of relying on a preceding CA call.
			// It overwrites whatever the CA step stored, and any MR step run afterwards sees these
			// values.
			valBeniStrMob = CalcoliUtili.getBeniStrumentaliMobiliProp(hashcampi);
			ammortamenti = CalcoliUtili.getAmmortamentiMobStrum(hashcampi);
			if((valBeniStrMob ==0 &&  ammortamenti == 0) || pondMesi ==0){
				coerente = 0;
			}else{
				double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
				if (ammortamenti > Amm_Prop_MAX){
					coerente = 1;
				}							
				else {
					coerente = 0;
				}		
			}			
		
		}
		
		protected void formulaCO03_740_bis() throws Exception {
			
			// Reloads the fields like formulaCO03_740 but guards only on pondMesi, so zero goods
			// with positive depreciation gives coerente 1.
			valBeniStrMob = CalcoliUtili.getBeniStrumentaliMobiliProp(hashcampi);
			ammortamenti = CalcoliUtili.getAmmortamentiMobStrum(hashcampi);
			if(pondMesi ==0){
				coerente = 0;
			}else{
				double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
				if (ammortamenti > Amm_Prop_MAX){
					coerente = 1;
				}							
				else {
					coerente = 0;
				}			
			}		
		}
		
		protected void formulaCO2014_01_740() throws Exception {
			
			double Amm_Max = valBeniStrMob * pondMesi * ind_max/100;		
			// Rounds the cap to whole units before comparing, matching the rounded cap that the MR
			// methods store in valoreNormale.
			Amm_Max = CalcoliUtili.roundSas8(Amm_Max,0);
			if (ammortamenti > Amm_Max){
				coerente = 1;
			}							
			else {
				coerente = 0;
			}					
		
		}
		
		protected void formulaMR01_740() throws Exception {
		
			double Amm_Max = valBeniStrMob * pondMesi * ind_max/100;
			Amm_Max = CalcoliUtili.roundSas8(Amm_Max,0);	
			// Excess over the rounded cap times coeffMR, rounded to whole units: (3000 - 2400) * 1
			// = 600. Nothing clamps the result, so depreciation below the cap gives a negative
			// value.
			maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Max)*coeffMR),0);
			valoreNormale = Amm_Max;					
		
		}
		
		protected void formulaMR02_740() throws Exception {
			
		   			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;		
					Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX,0);
					maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR),0);
					valoreNormale = Amm_Prop_MAX;   
		}
		
		/**
		 * Weights the excess by the private share, which is 1 minus the SSN weight that the
		 * professional-activity calculator returns for field D06901_NEW_2.
		 */
		protected void formulaMR2013_01_740() throws Exception {
            double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max / 100;
         
            Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX, 0);
         
            CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
            double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
            		"D06901_NEW_2", false, false);
            
            // quota privata = 1 - peso SSN
            double COEFFPRIV_A = 1d - PESO_SSN_A;
            // Stores the private coefficient in the base class as well, so it is available beyond
            // this method's result.
            super.setCoeffPRIV(COEFFPRIV_A);
            
            // Example: an SSN weight of 0.25 gives a coefficient of 0.75, so an excess of 600 with
            // coeffMR 1 becomes 450.
            maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR * COEFFPRIV_A), 0); 
            valoreNormale = Amm_Prop_MAX;
		}
		
		protected void formulaMR2013_02_740() throws Exception {
			
			double Amm_MAX = CalcoliUtili.roundSas8(valBeniStrMob * pondMesi * ind_max/100,0);
		
			//si usa f_new
			double FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", hashcampi);
		
			maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_MAX)*coeffMR*FC_NEW),0);
			
			valoreNormale = Amm_MAX;
					
		}
		
		protected void formulaMR2013_03_740() throws Exception {
		
	        double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max / 100;
	     
	        Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX, 0);
	       
	        // Same scheme as formulaMR2013_01_740, but using the business calculator and field
	        // D036NEW03.
	        CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
	        double PESO_SSN_I  = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
	        		"D036NEW03", false, false);
	        
	        double COEFFPRIV_I = 1d - PESO_SSN_I;
	        super.setCoeffPRIV(COEFFPRIV_I);
	        
	        maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR * COEFFPRIV_I), 0);
	     
	        valoreNormale = Amm_Prop_MAX;
			
		}
		
		protected void formulaMR2013_04_740() throws Exception {
			
			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
			Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX,0);	
			
		        // Uses the professional calculator with field D036NEW03 for the SSN weight.
		        CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN= new CalcoloPesoSSNProfessionisti2013();
			    double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
			    		"D036NEW03", false, false);
			    
			    double COEFFPRIV_A = 1d - PESO_SSN_A;
		        super.setCoeffPRIV(COEFFPRIV_A);
		        
		        maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR * COEFFPRIV_A), 0); 
					
				valoreNormale = Amm_Prop_MAX;
		}
		
		protected void formulaMR2013_05_740() throws Exception {
			
			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
			Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX,0);
					
			// Uses the business calculator with field D04901_NEW_3; the complement of the weight
			// becomes the private coefficient.
			CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
	        double PESO_SSN_I  = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
	        		"D04901_NEW_3", false, false);
	        
	        
	        double COEFFPRNIV_I = 1 - PESO_SSN_I;
	        
	        super.setCoeffPRIV(COEFFPRNIV_I);
	        
	        maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR * COEFFPRNIV_I), 0);
			valoreNormale = Amm_Prop_MAX;
	        
		}
		
		protected void formulaMR2013_06_740() throws Exception {
			
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);
			
			// The KNFCNO factor multiplies the result directly, with no floor, as in
			// formulaMR2013_02_740.
			double FC_NEW  = CalcoliUtili.getDoubleValue("KNFCNO",hashcampi);
			maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_MAX)*coeffMR*FC_NEW), 0);
			valoreNormale = Amm_MAX;			
		}
		
		protected void formulaMR2013_07_740() throws Exception {
			
			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX,0);
				
		// Uses the professional calculator with field D04901_NEW_3. Here the product is rounded
		// after multiplying by the coefficient, the same arithmetic as the sibling methods.
		CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
        double PESO_SSN_A  = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
        		"D04901_NEW_3", false, false);
        
        double COEFFPRIV_I = 1 - PESO_SSN_A;
        
        super.setCoeffPRIV(COEFFPRIV_I);
        
        maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX) * coeffMR) * COEFFPRIV_I, 0);
	    valoreNormale = Amm_Prop_MAX;			
	}
		
		
		protected void formulaMR2014_01_740() throws Exception {
			
			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_Prop_MAX  = CalcoliUtili.roundSas8(Amm_Prop_MAX,0);			
			
			// This variant passes true as the first flag to the professional calculator for field
			// D039NEW1; the business counterpart formulaMR2014_02_740 passes false.
			CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
			double PESO_SSN = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
					"D039NEW1", true, false);
			
			double COEFFPRIV = 1 - PESO_SSN;
			super.setCoeffPRIV(COEFFPRIV);
			
			maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR * COEFFPRIV),0);
			valoreNormale = Amm_Prop_MAX;
	
		}
		
		protected void formulaMR2014_02_740() throws Exception {
			
			double Amm_Prop_MAX = valBeniStrMob * pondMesi * ind_max/100;	
			Amm_Prop_MAX = CalcoliUtili.roundSas8(Amm_Prop_MAX,0);			
						
			CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
	        double PESO_SSN_I  = calcoloPesoSSN.getPesoSSN(calcolo, hashcampi, 
	        		"D039NEW1", false, false);
			
	        double COEFFPRIV_I = 1 - PESO_SSN_I;
	        super.setCoeffPRIV(COEFFPRIV_I);
	        maggiorRicavo = CalcoliUtili.roundSas8(((ammortamenti - Amm_Prop_MAX)*coeffMR * COEFFPRIV_I), 0);
	        
			 valoreNormale = Amm_Prop_MAX;
			
		}
		
		protected void formulaMR03_740() throws Exception {
			
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);	
			// Reads D01101 as a percentage and keeps its complement as the weight: a value of 40
			// gives (100 - 40) / 100 = 0.6.
			double PESO_SSN = new Double((100-CalcoliUtili.getDoubleValue("D01101", hashcampi))/100);
			maggiorRicavo = CalcoliUtili.roundSas8((((ammortamenti - Amm_MAX)*PESO_SSN)*coeffMR),0);
			valoreNormale = Amm_MAX;	

		}
		
		protected void formulaMR05_740() throws Exception {
		
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);	
			// Same complement weighting, read from D02101.
			double PESO_SSN =  new Double((100-CalcoliUtili.getDoubleValue("D02101", hashcampi))/100);
			maggiorRicavo = CalcoliUtili.roundSas8((((ammortamenti - Amm_MAX)*PESO_SSN)*coeffMR),0);
			valoreNormale = Amm_MAX;
		}
		
		protected void formulaMR06_740() throws Exception {
		
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);	
			// Same complement weighting, read from D05501.
			double PESO_SSN = new Double((100-CalcoliUtili.getDoubleValue("D05501", hashcampi))/100);
			maggiorRicavo = CalcoliUtili.roundSas8((((ammortamenti - Amm_MAX)*PESO_SSN)*coeffMR),0);
			valoreNormale = Amm_MAX;				
		}
		
		protected void formulaMR07_740() throws Exception {
			
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);
			
			// PESO_TA is the complement of the D00801 percentage. The result multiplies the excess
			// by this weight, by coeffMR and by the KNFCNO factor floored at 0.
			double PESO_TA = new Double((100 - (CalcoliUtili.getDoubleValue("D00801", hashcampi)))/100);
			
			//Si usa f_new
			double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0);
			maggiorRicavo = CalcoliUtili.roundSas8((((ammortamenti - Amm_MAX)*PESO_TA)*coeffMR)*FC_NEW,0);
			valoreNormale = Amm_MAX;				
		}
		
		protected void formulaMR08_740() throws Exception {
			
 			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);
			//Si usa f_new
			double FC_NEW = Math.max(CalcoliUtili.getDoubleValue("KNFCNO", hashcampi),0);
			// Only the floored KNFCNO factor weights the excess here; a negative KNFCNO value
			// makes maggiorRicavo 0.
			maggiorRicavo = CalcoliUtili.roundSas8((ammortamenti - Amm_MAX)*coeffMR*FC_NEW,0);
			valoreNormale = Amm_MAX;
		}
		
		/**
		 * Weights the excess by a share derived from D00101 that also counts the positive
		 * differences from rows D067 to D071.
		 */
		protected void formulaMR04_740() throws Exception {
			
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);			
			
			double diff67 = 0.0, diff68= 0.0, diff69 =0.0, diff70 =0.0,diff71 =0.0,Delta =0.0;
			
			/*Righe D067-D071: differenza (non negativa) tra colonna 2 e colonna 1,
			 solo se entrambe maggiori di 0, altrimenti 0*/
			if(CalcoliUtili.getDoubleValue("D06701",hashcampi) > 0 &&  CalcoliUtili.getDoubleValue("D06702",hashcampi)>0)
				diff67 = Math.max(0d, CalcoliUtili.getDoubleValue("D06702",hashcampi) - CalcoliUtili.getDoubleValue("D06701",hashcampi));
			if(CalcoliUtili.getDoubleValue("D06801",hashcampi)>0 && CalcoliUtili.getDoubleValue("D06802",hashcampi)>0)
				diff68 = Math.max(0d, CalcoliUtili.getDoubleValue("D06802",hashcampi) -CalcoliUtili.getDoubleValue("D06801",hashcampi));
			if(CalcoliUtili.getDoubleValue("D06901",hashcampi)>0 && CalcoliUtili.getDoubleValue("D06902",hashcampi)>0)
				diff69 = Math.max(0d, CalcoliUtili.getDoubleValue("D06902",hashcampi) - CalcoliUtili.getDoubleValue("D06901",hashcampi));
			if(CalcoliUtili.getDoubleValue("D07001",hashcampi)>0 && CalcoliUtili.getDoubleValue("D07002",hashcampi)>0)
				diff70 = Math.max(0d, CalcoliUtili.getDoubleValue("D07002",hashcampi) - CalcoliUtili.getDoubleValue("D07001",hashcampi));
			if(CalcoliUtili.getDoubleValue("D07101",hashcampi)>0 && CalcoliUtili.getDoubleValue("D07102",hashcampi)>0)
				diff71 = Math.max(0d, CalcoliUtili.getDoubleValue("D07102",hashcampi) - CalcoliUtili.getDoubleValue("D07101",hashcampi));			
			
			// Delta sums the non-negative column-2-minus-column-1 differences of the five rows; a
			// row with either column at 0 or below contributes nothing.
			Delta = diff67 + diff68 + diff69 + diff70 + diff71;
			
			double ricavi= CalcoliUtili.getRicavi(hashcampi);
			double Delta1 = 0;
			
			if( (ricavi + Delta) > 0 ){
				// Percentage of D00101 applied to revenue, plus Delta, over revenue plus Delta.
				// For example, revenue 100000, D00101 = 20 and Delta 10000 give (20000 + 10000) *
				// 100 / 110000 = 27.27. When the denominator is not positive, Delta1 stays 0.
				Delta1 =(( ((ricavi * CalcoliUtili.getDoubleValue("D00101",hashcampi)/100) + Delta )*100) / (ricavi + Delta));
			}
			
			
			// In the example the weight is (100 - 27.27) / 100 = 0.7273. When D00101 is 0 or
			// below, the weight is 1. When revenue plus Delta is not positive, Delta1 is 0 and the
			// weight is also 1.
			double PESO_SSN = CalcoliUtili.getDoubleValue("D00101",hashcampi) > 0 ? (100 - Delta1) / 100: 1 ; 
			maggiorRicavo = CalcoliUtili.roundSas8((ammortamenti - Amm_MAX)*PESO_SSN*coeffMR,0);
			valoreNormale = Amm_MAX;
			
		}
		
		/**
		 * Same as formulaMR04_740 except for the case where revenue plus Delta is not positive.
		 */
		protected void formulaMR10_740() throws Exception {
			
			
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX,0);
			
			double diff67 = 0.0, diff68= 0.0, diff69 =0.0, diff70 =0.0,diff71 =0.0,Delta =0.0;
			
			/*Righe D067-D071: differenza (non negativa) tra colonna 2 e colonna 1,
			 solo se entrambe maggiori di 0, altrimenti 0*/
			if(CalcoliUtili.getDoubleValue("D06701",hashcampi) > 0 &&  CalcoliUtili.getDoubleValue("D06702",hashcampi)>0)
				diff67 = Math.max(0d, CalcoliUtili.getDoubleValue("D06702",hashcampi) - CalcoliUtili.getDoubleValue("D06701",hashcampi));
			if(CalcoliUtili.getDoubleValue("D06801",hashcampi)>0 && CalcoliUtili.getDoubleValue("D06802",hashcampi)>0)
				diff68 = Math.max(0d, CalcoliUtili.getDoubleValue("D06802",hashcampi) -CalcoliUtili.getDoubleValue("D06801",hashcampi));
			if(CalcoliUtili.getDoubleValue("D06901",hashcampi)>0 && CalcoliUtili.getDoubleValue("D06902",hashcampi)>0)
				diff69 = Math.max(0d, CalcoliUtili.getDoubleValue("D06902",hashcampi) - CalcoliUtili.getDoubleValue("D06901",hashcampi));
			if(CalcoliUtili.getDoubleValue("D07001",hashcampi)>0 && CalcoliUtili.getDoubleValue("D07002",hashcampi)>0)
				diff70 = Math.max(0d, CalcoliUtili.getDoubleValue("D07002",hashcampi) - CalcoliUtili.getDoubleValue("D07001",hashcampi));
			if(CalcoliUtili.getDoubleValue("D07101",hashcampi)>0 && CalcoliUtili.getDoubleValue("D07102",hashcampi)>0)
				diff71 = Math.max(0d, CalcoliUtili.getDoubleValue("D07102",hashcampi) - CalcoliUtili.getDoubleValue("D07101",hashcampi));			
			
			Delta = diff67 + diff68 + diff69 + diff70 + diff71;
			
			double ricavi= CalcoliUtili.getRicavi(hashcampi);
			double Delta1 = 0;
			
			// When the denominator is not positive, Delta1 falls back to D00101 itself, so the
			// weight becomes (100 - D00101) / 100 instead of 1.
			if( (ricavi + Delta) > 0 )
				Delta1 =(( ((ricavi * CalcoliUtili.getDoubleValue("D00101",hashcampi)/100) + Delta )*100) / (ricavi + Delta));
			else
				Delta1= CalcoliUtili.getDoubleValue("D00101",hashcampi);
						
			double PESO_SSN = CalcoliUtili.getDoubleValue("D00101",hashcampi) > 0 ? (100 - Delta1) / 100: 1 ; 
			maggiorRicavo = CalcoliUtili.roundSas8((ammortamenti - Amm_MAX)*PESO_SSN*coeffMR,0);
			valoreNormale = Amm_MAX;
			
		}
		
		protected void formulaMR09_740() throws Exception {
			
			double Amm_MAX = valBeniStrMob * pondMesi * ind_max/100;
			Amm_MAX = CalcoliUtili.roundSas8(Amm_MAX, 0);			
			
			// Complement of the D00201 percentage, applied the same way as the D01101 weighting in
			// formulaMR03_740.
			double PESO_SSN = new Double((100 - (CalcoliUtili.getDoubleValue("D00201", hashcampi)))/100);
			
			maggiorRicavo = CalcoliUtili.roundSas8((ammortamenti - Amm_MAX) * PESO_SSN * coeffMR,0);
			valoreNormale = Amm_MAX;
		
		}
		
		
		@Override
		String getDescrizioneDefault() {
			return DESCRIZIONE_DEFAULT;
		}

				
	}
