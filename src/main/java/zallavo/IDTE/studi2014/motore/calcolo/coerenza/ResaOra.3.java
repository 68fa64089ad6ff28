package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/*
 * Indice di resa oraria: le formule calcolano (compensi - compensi terzi - spese)
 * per numero addetti normalizzato e impostano i flag di coerenza.
 */
public class ResaOra 
        extends Indice {

    private String ore;
    private String settimane;
    private String soci;
    private double numAddNorm;


    //----------------------------------------------------------------------	
    // FORMULE 72
    //----------------------------------------------------------------------	
	
	
    /**
     * formula: 72_760----------760-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula44_760() throws Exception {
        try {
            // The NumeroAddetti instance is taken with the months weighting of the calculation.
            // Formule 22 and 64, and most of the formule 15, pass a fixed 1 instead.
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // false together with "A00501" counts partners from that field. The 740 variants pass
            // true and an empty partner field. 50 and 48 are passed the same way in every formula
            // here except formula 22.
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, "OreLavSett", "SettLav", "A00501", calcolo.getPosizione());

            // numAddNorm is stored before the division. It therefore keeps the divisor, including
            // 0, even when the catch path runs.
            this.numAddNorm						= numAdd;          

            // ore, settimane and soci record which fields fed the head count. Here they are field
            // names rather than D codes.
            this.ore							= "OreLavSett";
            this.settimane						= "SettLav";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            // Only the variants with partners assign soci. A 740 variant run on the same instance
            // leaves any earlier soci value in place.
            this.soci							= "A00501";
            
            // Worked example: compensi 60000, compensi terzi 5000 and spese 3000 over numAdd 2
            // give (60000 - 5000 - 3000) / 2 = 26000. With numAdd 0.5 the same amounts give
            // 104000, so a fractional head count raises the value.
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            // Dividing doubles never throws, so a zero divisor gives Infinity, or NaN when the
            // numerator is also zero (0/0). This check turns both cases into an
            // ArithmeticException so they reach the catch below instead of being stored as the
            // index value.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            // segno and coerente are only ever set to 1 in this method. A value inside [min, max]
            // and not negative leaves both flags as they were before the call.
            if (valoreCalcolato < 0.0) segno 	= 1;
            // Coerente is set to 1 when the value falls outside the range, so 1 here marks an
            // incoherent value. A value equal to min or max is inside the range.
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        } catch (ArithmeticException ae) {
            // When the value is not computable it is forced to 0 and calcolabile is set to 1.
            // Coerente then follows the same zero-ponderazione rule as the normal path, so with no
            // ponderazione the index stays coherent even when it cannot be computed.
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }
	
    /**
     * formula: 72_740 ----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula46_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // true with an empty partner field means the head count uses no partner field. The
            // hours and weeks come from D05801 and D05901.
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50, 48, "D05801", "D05901", "", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05801";
            this.settimane						= "D05901";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            // Same guard as in the other formulas: a zero head count produces NaN or Infinity, not
            // an exception, so it is raised here explicitly.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }

    /**
     * formula: 72_760----------760-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula46_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, "D05801", "D05901", "A00501", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05801";
            this.settimane						= "D05901";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            this.soci							= "A00501";
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            // Same guard: NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }

    /**
     * formula: 72_740 ----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula47_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50, 48, "D05501", "D05601", "", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05501";
            this.settimane						= "D05601";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            // Same guard: NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }

    /**
     * formula: 72_760----------760-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula47_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, "D05501", "D05601", "A00501", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05501";
            this.settimane						= "D05601";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            this.soci							= "A00501";
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }
	
	//----------------------------------------------------------------------	
	// FORMULE 22
	//----------------------------------------------------------------------

	 /**
     * formula: 22----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula19_740() throws Exception {
        try {
            // Formula 22 uses a fixed weighting of 1, so the months ponderazione of the
            // calculation does not affect the head count.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            // Formula 22 is the only one here to pass 40 and 45 instead of 50 and 48.
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_22, true, 40, 45, "D04901", "D05001", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D04901";
            this.settimane = "D05001";
            
            // Spese is subtracted before compensi terzi here, the reverse of formule 72. The
            // result is the same amount, apart from floating-point rounding.
            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // Unlike formule 72, this catch marks the index incoherent whatever the ponderazione
            // is.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
	

	//----------------------------------------------------------------------	
	// FORMULE 64
	//----------------------------------------------------------------------

    	/**
     * formula: 64----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula14_740() throws Exception {
        try {
            // The weighting is fixed at 1, as in formula 22.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D09801", "D09901", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D09801";
            this.settimane = "D09901";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The index is always incoherent when it cannot be computed, with no ponderazione
            // exception.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

	/**
     * formula: 64----------750-------CON SOCI (A00601)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula14_750() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            // In formule 64 the partners come from A00601, not A00501.
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D09801", "D09901", "A00601", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D09801";
            this.settimane = "D09901";
            // soci is set only in the variants with partners.
            this.soci = "A00601";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The index is always incoherent when it cannot be computed.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

	
	//----------------------------------------------------------------------	
	// FORMULE 15
	//----------------------------------------------------------------------
	
    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula1_740() throws Exception {
        try {
            // The weighting is fixed at 1 here. formula5_740 and formula5_750 use the months
            // ponderazione instead.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05001", "D05101", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05001";
            this.settimane = "D05101";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The index is always incoherent when it cannot be computed.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
	
	/**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula1_750() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            // This variant counts partners from A00501 with the same hours and weeks fields as
            // formula1_740.
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D05001", "D05101", "A00501", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05001";
            this.settimane = "D05101";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula2_740() throws Exception {
        try {
            // The weighting is fixed at 1.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04501", "D04601", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D04501";
            this.settimane = "D04601";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula2_750() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D04501", "D04601", "A00501", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D04501";
            this.settimane = "D04601";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula3_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05301", "D05401", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05301";
            this.settimane = "D05401";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula5_750() throws Exception {
        try {
            // The initial 0 is overwritten on the next call. If that call throws, numAddNorm is
            // not updated.
            double numadd = 0;
            // Unlike the other formule 15, this variant is weighted by the months ponderazione.
            // Even so, its catch has no zero-ponderazione exception.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D05101", "D05201", "A00501", calcolo.getPosizione());
            this.numAddNorm = numadd;
            this.ore = "D05101";
            this.settimane = "D05201";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The index is always marked incoherent when it cannot be computed, even with zero
            // ponderazione.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula5_740() throws Exception {
        try {
            double numadd = 0;
            // This variant is weighted by the months ponderazione, like formula5_750.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05101", "D05201", "", calcolo.getPosizione());
            this.numAddNorm = numadd;
            this.ore = "D05101";
            this.settimane = "D05201";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The index is always incoherent when it cannot be computed, even with zero
            // ponderazione.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula3_750() throws Exception {
        try {
            // The weighting is fixed at 1, unlike formula5_750.
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D05301", "D05401", "A00501", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05301";
            this.settimane = "D05401";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            // NaN or Infinity from a zero head count is sent to the catch.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The index is always incoherent when it cannot be computed.
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

}
