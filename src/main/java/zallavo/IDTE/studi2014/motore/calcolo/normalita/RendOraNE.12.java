package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;

/**
 * Normality indices based on hours worked. Each formulaCO* method sets coerente to 1 only when the
 * theoretical hours for the professional exceed the declared hours, and to 0 otherwise. Each
 * formulaMR* method sets valoreNormale and maggiorRicavo.
 */
public class RendOraNE extends IndiceNormalitaNE{

	/**
	 * valAgg is divided by sogliaRiferimento in every formula to turn a value into theoretical
	 * hours.
	 */
	double valAgg = 0.0D;
	/**
	 * RIC_TEO is the baseline that each recalculated theoretical revenue is compared against when
	 * computing maggiorRicavo.
	 */
	double RIC_TEO = 0D;
	
	 //formula di coerenza ore (750), addetti da A00601
		protected void formulaCO32_750() throws Exception
		{
			// The condition groups as (valAgg zero AND sogliaRiferimento zero) OR pondMesi zero.
			// So a zero pondMesi alone, or both valAgg and sogliaRiferimento being zero, marks the
			// case not coherent without computing anything.
			if ( ( valAgg  == 0D  ) && ( sogliaRiferimento == 0D)|| ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			// The declared hours default to numOreNonAzzerate. The formula compares them with the
			// theoretical hours.
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;

			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			// Each employee counts as 50 hours for 48 weeks, which is 2400 hours. For example,
			// numAdd 1.5 gives 3600 hours.
			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;

			dividendoA = CalcoliUtili.getDoubleValue("A00601", hashcampi);

			// The theoretical hours are whatever valAgg / sogliaRiferimento leaves after the
			// employees' hours, capped at 2400 hours per unit of dividendoA scaled by pondMesi.
			// For example, 10000 - 2400 = 7600 against 2400 * 1 * 1 gives 2400.
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			// A strict comparison: theoretical hours equal to the declared hours count as not
			// coherent.
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (750), controlla solo pondMesi
		protected void formulaCO32_750_bis() throws Exception
		{
			// Only pondMesi is checked here. A zero sogliaRiferimento with a nonzero valAgg makes
			// the first term of the min infinite, so the pondMesi cap decides. If both are zero,
			// the first term is NaN and coerente ends up 0.
			if (  pondMesi == 0D )
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			dividendoA = CalcoliUtili.getDoubleValue("A00601", hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (740)
		protected void formulaCO33_740() throws Exception
		{

			if ( ( valAgg  == 0D  ) && ( sogliaRiferimento == 0D) || ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			// In this variant the cap is scaled by the FORMULA_137 count instead of field A00601.
			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_137, hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}


		//formula di coerenza ore (740), controlla solo pondMesi
		protected void formulaCO33_740_bis() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_137, hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA13 (740)
		protected void formulaCO2013_01_740() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			// In the 740 variants the A13 and A14 counts are requested with true, and in the 750
			// variants with false. The same flag feeds both the total and dividendoA.
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
			// The cast requires calcolo to implement IStudioConOreSettimane. If it does not, a
			// ClassCastException is thrown.
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			// The weekly hours times the weeks per non-employee. If Tot_nodipendenti is zero, this
			// becomes infinite or NaN.
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);

			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 
			
			// The computed hours are stored with setNOre and replace numOreNonAzzerate as the
			// declared hours for the comparison below.
			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			// getOREDIPENDENTI is taken as a headcount and turned into 2400 hours each. Here
			// roundSas8 rounds to 2 decimals directly, not through the x100 step.
			double TotOreDipendenti = oreDipendenti * 50D * 48D;
			
			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 
			
			double dividendoA = numeroAddetti.getNoDipendenti(true);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA13 (750)
		protected void formulaCO2013_01_750() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			// Same as the 740 version except that the counts are requested with false.
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);
			
			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 
			
			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50D * 48D;

			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 

			double dividendoA = numeroAddetti.getNoDipendenti(false);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA14 (740)
		protected void formulaCO2013_04_740() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);

			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 
			
			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50D * 48D;
			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 
			
			double dividendoA = numeroAddetti.getNoDipendenti(true);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA14 (750)
		protected void formulaCO2013_04_750() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);

			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 

			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50D * 48D;
			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 
			
			double dividendoA = numeroAddetti.getNoDipendenti(false);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (750)
		protected void formulaCO33_750() throws Exception
		{
			if ( ( valAgg  == 0D  ) && ( sogliaRiferimento == 0D) || ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			// The 750 variant scales the cap by the FORMULA_138 count.
			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_138, hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (750), controlla solo pondMesi
		protected void formulaCO33_750_bis() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;

			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;

			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_138, hashcampi);

			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA); 
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula maggior ricavo MR 1 (740)
		protected void formulaMR01_740() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			// The revenue formulas count 40 hours for 45 weeks, which is 1800 hours per employee.
			// For example, numAdd 2 gives 3600.
			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			// The declared hours are the product of the two fields, rounded to two decimals.
			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi) * CalcoliUtili.getDoubleValue("MD06701", hashcampi);
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The normal hours are capped at 1800 times pondMesi and rounded to two decimals.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * pondMesi ) ,2 );

			// The extra time is fed into the regression as the "MaggiorTempo" variable, and the
			// difference in revenue becomes maggiorRicavo.
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// Only this formula and formulaMR01_750 clamp maggiorRicavo at zero.
			maggiorRicavo = Math.max( CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0) , 0D );
		}

		//formula maggior ricavo MR 1 con associati (750)
		protected void formulaMR01_750() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);
			// The declared hours are split across the associates from A00901. A zero value there
			// makes the result infinite or NaN.
			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi) * CalcoliUtili.getDoubleValue("MD06701", hashcampi) / associati;
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The cap scales with the number of associates as well as with pondMesi.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * associati * pondMesi ) ,2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			maggiorRicavo = Math.max( CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0) , 0D );
		}
		
		//formula maggior ricavo MR 2 (740)
		protected void formulaMR02_740() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue( "OreLavSett" , hashcampi) * CalcoliUtili.getDoubleValue("SettLav" , hashcampi);
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The cap is a flat 1800 hours, not scaled by pondMesi.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D) ,2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// There is no clamp here, so maggiorRicavo can be negative when the recalculated
			// revenue is below RIC_TEO.
			maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0);
		}

		//formula maggior ricavo MR 2 con associati (750)
		protected void formulaMR02_750() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);
			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue( "OreLavSett" , hashcampi) * CalcoliUtili.getDoubleValue("SettLav" , hashcampi) / associati;
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The cap is 1800 hours per associate, with no pondMesi.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * associati ) , 2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// There is no clamp, so the result may be negative.
			maggiorRicavo= CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0);
		}

		//formula maggior ricavo MR 3 (740)
		protected void formulaMR03_740() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			// This formula uses FORMULA_22 for the employee count instead of FORMULA_21.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue( "MD04901" , hashcampi) * CalcoliUtili.getDoubleValue( "MD05001" , hashcampi);
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * pondMesi) ,2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// There is no clamp, so a negative difference is kept as it is.
			maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0);
		}



}
