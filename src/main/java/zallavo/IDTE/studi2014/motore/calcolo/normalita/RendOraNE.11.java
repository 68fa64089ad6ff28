package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;

/**
 * Formule che verificano la coerenza degli indicatori di normalita' basati sulle ore,
 * confrontando le ore dichiarate con le ore teoriche ricavate dal numero di addetti
 * e dal valore aggiunto.
 */
public class RendOraNE extends IndiceNormalitaNE {
	/**
	 * Valore aggiunto
	 */
	double valAgg =0;
	/**
	 * CO27.7.40 Formula Normale se ValAgg modificato
	 * ValoreAggiuntoQuadroG==0. and (NumOreTeoriche + NOre)==0. -> coerente = 0
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi)>ore dichiarate
	 * -> coerente = 1, altrimenti -> coerente = 0
	 * @throws Exception su errore
	 */
	protected void formulaCO27_740() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		// Each addetto counts 50 * 48 = 2400 hours a year, the same figure as the 2400 * pondMesi
		// cap; for example 1.5 addetti gives 3600 hours.
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// arrotondamento a due decimali
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		// The declared hours are the product of two fields and are rounded the same way before
		// being compared, so the test sees the same value that setNOre stores.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
		ORE_DICHIARATE = arrot / 100;
		// The rounded declared hours are published through setNOre before the coherence test,
		// whatever its outcome.
		setNOre(ORE_DICHIARATE);
		
		// && binds tighter than ||, so this reads as (valore aggiunto quadro G zero and both hour
		// totals zero) or pondMesi zero.
		if(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI+ORE_DICHIARATE) == 0 || pondMesi==0) {
			coerente = 0;
		}
		// sogliaRiferimento is a double, so a zero divisor gives Infinity or NaN rather than an
		// exception. With NaN, Math.min returns NaN and the comparison is false, which gives
		// coerente 0.
		double campo38 = valAgg/sogliaRiferimento; 
		// The theoretical hours are the smaller of what the value added can pay for, after the
		// employee hours, and the yearly cap scaled by pondMesi.
		if (Math.min((campo38-ORE_DIPENDENTI),2400 * pondMesi)>ORE_DICHIARATE)  {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	/**
	 * CO27.7.50 Formula Normale se ValAgg modificato
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi*A00501)>ore dichiarate/A00501
	 * @throws Exception su errore
	 */
	protected void formulaCO27_750() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
				
		// Dividing by A00501 puts the declared hours on a per-unit basis, so the cap below is
		// multiplied by the same field to keep both sides comparable.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = Math.round(ORE_DICHIARATE*100);
		// This result replaces the Math.round value on the line above.
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);
		
		if( (CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI+ ORE_DICHIARATE)==0) || pondMesi == 0) {
			coerente = 0;			
		} 
		
		double campo38 =  (valAgg /sogliaRiferimento);
		double  campo39 = campo38- ORE_DIPENDENTI;
		// The cap grows with A00501, matching the per-unit division of the declared hours.
		double   campo41 = (2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		if(( Math.min(campo39,campo41) > ORE_DICHIARATE)) {		
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO28.7.40 Formula Normale se ValAgg modificato
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi)>ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO28_740() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
		ORE_DICHIARATE = arrot / 100;
		setNOre(ORE_DICHIARATE);
		//Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi)>ore dichiarate
		double  campo97 = 2400 * pondMesi;
		double  campo96 = valAgg/sogliaRiferimento - ORE_DIPENDENTI;
		if(Math.min(campo96, campo97) >ORE_DICHIARATE)  {			
			coerente = 1;
		} else {
			coerente = 0;
		}
		// This zero check runs after the comparison, so when it matches it takes precedence over
		// the 1 set just above.
		if(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) ==0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0) || pondMesi ==0) {
			coerente = 0;				
		}
	}
	
	/**
	 * CO28.7.50 Formula Normale se ValAgg modificato
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi*A00501)>ore dichiarate/A00501
	 * @throws Exception su errore
	 */
	protected void formulaCO28_750() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		
		// The declared hours are divided by A00501 here, and the cap below is multiplied by it.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
		ORE_DICHIARATE = arrot / 100;
		setNOre(ORE_DICHIARATE);
		
		double  campo97 = 2400 * pondMesi* CalcoliUtili.getDoubleValue("A00501", hashcampi);
		double  campo96 = valAgg / sogliaRiferimento - ORE_DIPENDENTI;
		if(Math.min(campo96, campo97) > ORE_DICHIARATE)  {			
			coerente = 1;
		} else {		
			coerente = 0;			
		}
		// This runs after the comparison, so it takes precedence over it; && binds tighter than
		// ||, as in formulaCO28_740.
		if (CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)==0 && ORE_DIPENDENTI + ORE_DICHIARATE == 0 || pondMesi == 0) {
			coerente = 0;				
		}
	}
	
	/**
	 * CO29.7.40 Formula Normale se ValAgg modificato
	 * -> coerente = 1 se Min((ValoreAggiunto/RifNorm - NumOreTeoriche),2400*pondMesi)>ore addetti non dipendenti
	 * -> altrimenti coerente = 0
	 * @throws Exception su errore
	 */
	protected void formulaCO29_740() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		// FORMULA_64 is used here, while CO27 and CO28 use FORMULA_15. Neither the employee hours
		// nor the declared hours are rounded in this formula.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi);
		// This formula reads the value added from quadro G, not from the valAgg field.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI,2400 * pondMesi);
		if (oreTeoriche  > oreAddNoDip) {	
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	/**
	 * CO29.7.50 Formula Normale se ValAgg modificato
	 * -> coerente = 1 se Min((ValoreAggiunto/RifNorm - NumOreTeoriche),2400*pondMesi*A00601)>ore addetti non dipendenti/A00601
	 * -> altrimenti coerente = 0
	 * @throws Exception su errore
	 */
	protected void formulaCO29_750() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// The per-unit basis here uses A00601, and the cap on the next line is multiplied by the
		// same field.
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi)/ CalcoliUtili.getDoubleValue("A00601", hashcampi);
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00601", hashcampi));			
		if (oreTeoriche  > oreAddNoDip) {
			coerente = 1;
		} else {
			coerente = 0;

		}
	}
	/**
	 * CO30.7.40 Formula Normale
	 * Min((ValAgg/RifNorm - Ore dip), 2400*pondMesi ) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO30_740() throws Exception {
		// This is the negation of the guard in formulaCO30_750: a result is computed unless both
		// valAgg and sogliaRiferimento are zero, or pondMesi is zero.
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			// Here the declared hours come from numOreNonAzzerate and are not published through
			// setNOre.
			double oreDichProf = numOreNonAzzerate;
			// The count is taken with weight 1.0, not pondMesi, so the employee hours are not
			// scaled by the months; pondMesi only caps the theoretical hours through 2400 *
			// pondMesi.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
			double ORE_DIPENDENTI = numAdd * 50 * 48;
			double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;	
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,2400 * pondMesi);
			if (oreTeoProf > oreDichProf) {	
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}

	/**
	 * CO30.7.50 Formula Normale
	 * Min((ValAgg/RifNorm - Ore dip), 2400*pondMesi*A00901 ) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO30_750() throws Exception {
		// This is equivalent to the guard in formulaCO30_740 by De Morgan, written the other way
		// round.
		if (valAgg == 0 && sogliaRiferimento == 0 || pondMesi == 0) {
			coerente = 0;
		} else {
			double oreDichProf = numOreNonAzzerate;			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
			double ORE_DIPENDENTI = numAdd * 50 * 48;
			double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;			
			// The cap is scaled by A00901, while oreDichProf is used as it is, without being
			// divided.
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi));		
			if (oreTeoProf > oreDichProf) {	
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO31.7.40 Formula Normale
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO31_740() throws Exception {
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = 0;
			double ORE_DIPENDENTI = 0;
			double arrot = 0;
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
			ORE_DIPENDENTI = numAdd * 50 * 48;
			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;			
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}
	/**
	 * CO31.7.40 Formula aggiuntiva
	 * Come formulaCO31_740, senza il controllo preliminare su valore aggiunto e pondMesi
	 * @throws Exception su errore
	 */
	protected void formulaCO31_740_bis() throws Exception {
		// Without the guard, a zero pondMesi gives a cap of 0, so coerente can only be 1 if the
		// theoretical hours exceed oreDichProf under that zero cap.
		double oreDichProf = numOreNonAzzerate;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
		if (  oreTeoProf > oreDichProf) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}	
	/**
	 * CO31.7.50 Formula normale
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi*A00501) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO31_750() throws Exception {
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);		
			double ORE_DIPENDENTI = numAdd * 50 * 48;
			double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;
			// The cap is scaled by A00501; oreDichProf is not divided by it here.
			double oreTeoProf = Math.min((valAgg / sogliaRiferimento) - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO31.7.50 Formula aggiuntiva
	 * Come formulaCO31_750, senza il controllo preliminare su valore aggiunto e pondMesi
	 * @throws Exception su errore
	 */
	protected void formulaCO31_750_bis() throws Exception {
		double oreDichProf = numOreNonAzzerate;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);		
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		if (  oreTeoProf > oreDichProf) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO32.7.40 Formula Normale
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO32_740() throws Exception {
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = 0;
			double ORE_DIPENDENTI = 0;
			double arrot = 0;
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
			ORE_DIPENDENTI = numAdd * 50 * 48;
			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;	
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO32.7.40 Formula aggiuntiva
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi) > ore dichiarate,
	 * con il solo controllo preliminare su pondMesi
	 * @throws Exception su errore
	 */
	protected void formulaCO32_740_bis() throws Exception {
		// Only pondMesi is checked, so a zero valAgg together with a zero sogliaRiferimento still
		// goes on to the comparison.
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = 0;
			double ORE_DIPENDENTI = 0;
			double arrot = 0;
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);		
			ORE_DIPENDENTI = numAdd * 50 * 48;
			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;	
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	/**
	 * CO20.13.02.7.40 Version 2013_02 Formula Normale
	 *
	 * SE pondmesi == 0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi) > ore dichiarate
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_02_740() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			// calcolo must implement IStudioConOreSettimane, otherwise the cast throws
			// ClassCastException. The field codes for weekly hours and weeks per year come from
			// the study.
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			// The value read from numOreNonAzzerate is replaced here by weekly hours times weeks.
			// For example, 40 hours over 46 weeks gives 1840.00.
			oreDichProf = ((oreSettimanali * settimaneAnno));
			// This rounding uses the two-decimal argument of roundSas8 directly, instead of the
			// scale-by-100 form used in the earlier formulas.
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			// The 2013_02 formulas take the employee count from NumeroAddettiA13, while 2013_05
			// uses NumeroAddettiA14.
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			// For example, 2 employees give 2 * 2400 = 4800 hours, rounded to two decimals.
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO20.13.02.7.50 Version 2013_02 Formula Normale
	 *
	 * SE pondmesi ==0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi*A00601) > ore dichiarate/A00601
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_02_750() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			// The declared hours are divided by A00601, and the cap below is multiplied by the
			// same field, dividendoA.
			oreDichProf = ((oreSettimanali * settimaneAnno) / CalcoliUtili.getDoubleValue("A00601", hashcampi));
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);			
			double dividendoA =  CalcoliUtili.getDoubleValue("A00601", hashcampi);			
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO20.13.05.7.40 Version 2013_05 Formula Normale
	 *
	 * SE pondmesi == 0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi) > ore dichiarate
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_05_740() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			oreDichProf = ((oreSettimanali * settimaneAnno));
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO20.13.05.7.50 Version 2013_05 Formula Normale
	 *
	 * SE pondmesi ==0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi*A00501) > ore dichiarate/A00501
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_05_750() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			// A00501 is read through calcolo here, not from hashcampi as in the other per-unit
			// formulas.
			oreDichProf = ((oreSettimanali * settimaneAnno) / calcolo.getDoubleValue("A00501"));
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);			
			// The field is read again through calcolo, so the cap uses the same divisor that was
			// applied to the declared hours.
			double dividendoA =  calcolo.getDoubleValue("A00501");			
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
}
