/*
 * Computes a daily yield index from the hashcampi input fields: a value from CalcoliUtili divided
 * by a count of days. The CA formulas call valorizzaProprieta to load ind_max, valAgg and RIC_TEO.
 * They then store the index in valoreCalcolato, rounded to two decimals, and record the day count
 * through setNGiorni. The CO formulas turn valAgg/ind_max into theoretical days and set coerente
 * to 1 or 0 by comparing them with declared days. The MR formulas feed the shortfall of days to
 * ricalcolaConIncrementoRegressione and set maggiorRicavo and valoreNormale. CO and MR read the
 * fields a CA call leaves behind, so a CA formula must run before them on the same object.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * The formula methods read hashcampi, pondMesi, massimoSogliaVentile and calcolabile from
 * IndiceNormalitaNE and write its result fields valoreCalcolato, numGiorni, coerente,
 * maggiorRicavo and valoreNormale.
 */
public class RendGiorNE extends IndiceNormalitaNE {

	
	public final static String CODICE_INDICE = "KN008";
	public final static String CODICE_INDICE_RICALCOLO = "KR008";
	/**
	 * Text returned by getDescrizioneDefault.
	 */
	public final static String DESCRIZIONE_DEFAULT = "Rendimento giornaliero";
	/**
	 * Copy of massimoSogliaVentile set in valorizzaProprieta; every CO and MR formula divides
	 * valAgg by it to get theoretical days, so while it is still 0 that division gives Infinity or
	 * NaN.
	 */
	double ind_max = 0;
	/**
	 * Numerator of every formula: set by valorizzaProprieta from getValoreAggiuntoQuadroG, then
	 * replaced in CA03 and CA05 by getValoreAggiunto2QuadroG; CO and MR use whichever value the
	 * last CA call left.
	 */
	double valAgg = 0;
	/**
	 * Value of field KGRIST; each MR formula subtracts it from the re-estimate returned by
	 * ricalcolaConIncrementoRegressione to get maggiorRicavo.
	 */
	double RIC_TEO = 0;
	
	
	/**
	 * Hands every argument unchanged to the superclass; nothing else is set here, so ind_max,
	 * valAgg and RIC_TEO stay 0 until valorizzaProprieta runs.
	 */
	public RendGiorNE(String codiceIndice, String descrizione, Calcolo calcolo,
			Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile,
			double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile,
				indRiferimento, coeffMR, pondMesi, progressivoIndicatore,
				mRSeCalcolabile, normaleSeIndeterminato,
				normaleSeNonCalcolabile, mappaMetaDati);
	}
	
	@Override
	public void valorizzaProprieta() throws Exception{
		// Both ind_max and sogliaRiferimento take the upper ventile threshold, so the reference
		// threshold and the divisor of the CO/MR formulas are always equal after this call.
		ind_max = massimoSogliaVentile;
		sogliaRiferimento = massimoSogliaVentile;
		valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
	}
	
	
	/**
	 * Index = valAgg / (employee days A00101+A00201 + declared days D01001..D01801 capped at 312),
	 * each partial sum rounded to 2 decimals with roundSas8. Example: employee days 200, declared
	 * sum 400 capped to 312, total 512; valAgg 51200 gives 100.00.
	 */
	protected void formulaCA01_740() throws Exception{
		
		
		valorizzaProprieta();
		
		double TOT_DIPG=CalcoliUtili.getDoubleValue("A00101", hashcampi)+CalcoliUtili.getDoubleValue("A00201", hashcampi);
		TOT_DIPG = CalcoliUtili.roundSas8(TOT_DIPG,2);
		
		double app = CalcoliUtili.getDoubleValue("D01001", hashcampi) +  CalcoliUtili.getDoubleValue("D01101", hashcampi)+ CalcoliUtili.getDoubleValue("D01201", hashcampi)+ CalcoliUtili.getDoubleValue("D01301", hashcampi) +CalcoliUtili.getDoubleValue("D01401", hashcampi) +  CalcoliUtili.getDoubleValue("D01501", hashcampi)+ CalcoliUtili.getDoubleValue("D01601", hashcampi)+ CalcoliUtili.getDoubleValue("D01701", hashcampi) +CalcoliUtili.getDoubleValue("D01801", hashcampi);
		// giornate dichiarate limitate a 312 giornate lavorative annue
		double giorDich = Math.min(app, 312);
		giorDich = CalcoliUtili.roundSas8(giorDich, 2);
		
		double giornAnnue = TOT_DIPG+giorDich;
		giornAnnue = CalcoliUtili.roundSas8(giornAnnue, 2);
		
		// Stores only the capped declared days, without the employee days that are part of the
		// divisor.
		setNGiorni(giorDich);
		
		// A zero divisor gives Infinity, or NaN when valAgg is also 0; both are turned into
		// ArithmeticException below, so no result is stored for that case.
		valoreCalcolato = valAgg/giornAnnue;
		
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else{
			// Keeps two decimals: for example 123.456 becomes 12345.6, roundSas8 to 0 digits gives
			// 12346, and dividing by 100 gives 123.46.
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
			valoreCalcolato = arrot / 100;
		}		
			
			
	}
	
	
	/**
	 * Same steps as formulaCA01_740, but the cap on declared days is 312 times A00501: A00501 = 2
	 * allows up to 624 days, and A00501 = 0 caps a positive declared sum at 0.
	 */
	protected void formulaCA01_750() throws Exception{
			
		valorizzaProprieta();
		
		double TOT_DIPG=CalcoliUtili.getDoubleValue("A00101", hashcampi)+CalcoliUtili.getDoubleValue("A00201", hashcampi);
		TOT_DIPG = CalcoliUtili.roundSas8(TOT_DIPG,2);
		
		double app = CalcoliUtili.getDoubleValue("D01001", hashcampi) +  CalcoliUtili.getDoubleValue("D01101", hashcampi)+ CalcoliUtili.getDoubleValue("D01201", hashcampi)+ CalcoliUtili.getDoubleValue("D01301", hashcampi) +CalcoliUtili.getDoubleValue("D01401", hashcampi) +  CalcoliUtili.getDoubleValue("D01501", hashcampi)+ CalcoliUtili.getDoubleValue("D01601", hashcampi)+ CalcoliUtili.getDoubleValue("D01701", hashcampi) +CalcoliUtili.getDoubleValue("D01801", hashcampi);
		double giorDich = Math.min(app, 312*CalcoliUtili.getDoubleValue("A00501", hashcampi));
		giorDich = CalcoliUtili.roundSas8(giorDich, 2);
		
		double giornAnnue = TOT_DIPG+giorDich;
		giornAnnue = CalcoliUtili.roundSas8(giornAnnue, 2);
		
		setNGiorni(giorDich);
		
		valoreCalcolato = valAgg/giornAnnue;
		
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else{
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
			valoreCalcolato = arrot / 100;
		}		
			
	}
	
	
	
	/**
	 * Uses D06101 alone as the divisor, with no cap, no rounding and no employee days; D06101 = 0
	 * always ends in ArithmeticException, because the division then gives Infinity or NaN.
	 */
	protected void formulaCA02_740() throws Exception{
		
		valorizzaProprieta();
		
		double giorDich = CalcoliUtili.getDoubleValue("D06101", hashcampi) ;
		setNGiorni(giorDich);
		
		valoreCalcolato = valAgg/CalcoliUtili.getDoubleValue("D06101", hashcampi);
		
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else{
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
			valoreCalcolato = arrot / 100;
		}
		
	}
	
	
	protected void formulaCA03_740() throws Exception{
		
		valorizzaProprieta();
		
		// Overwrites the value just loaded by valorizzaProprieta, so this formula and any later CO
		// or MR call on this object work on the getValoreAggiunto2QuadroG variant.
		valAgg=CalcoliUtili.getValoreAggiunto2QuadroG(hashcampi);
		
		// Days are the plain sum of five fields, not capped or rounded; formulaCO04 reads the same
		// five fields again on its own.
		double giorDich =  CalcoliUtili.getDoubleValue("D00501", hashcampi)+CalcoliUtili.getDoubleValue("D00601", hashcampi)+CalcoliUtili.getDoubleValue("D00701", hashcampi)+CalcoliUtili.getDoubleValue("Z00101", hashcampi)+CalcoliUtili.getDoubleValue("D00901_NEW", hashcampi);
		
		setNGiorni(giorDich);
		
		valoreCalcolato = valAgg/giorDich;
		
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else{
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
			valoreCalcolato = arrot / 100;
		}		
	}
	
	
	
	
	protected void formulaCA05_740() throws Exception{
		
		valorizzaProprieta();
		
		// Same replacement of valAgg as in formulaCA03_740.
		valAgg=CalcoliUtili.getValoreAggiunto2QuadroG(hashcampi);
		
		// Sums the 41 fields D00101 to D04101 in steps of 100, with no cap and no rounding.
		double giorDich = CalcoliUtili.getDoubleValue("D00101", hashcampi) + CalcoliUtili.getDoubleValue("D00201", hashcampi) + CalcoliUtili.getDoubleValue("D00301", hashcampi) + CalcoliUtili.getDoubleValue("D00401", hashcampi) + CalcoliUtili.getDoubleValue("D00501", hashcampi)
							+ CalcoliUtili.getDoubleValue("D00601", hashcampi) + CalcoliUtili.getDoubleValue("D00701", hashcampi) + CalcoliUtili.getDoubleValue("D00801", hashcampi) + CalcoliUtili.getDoubleValue("D00901", hashcampi) + CalcoliUtili.getDoubleValue("D01001", hashcampi)
							+ CalcoliUtili.getDoubleValue("D01101", hashcampi) + CalcoliUtili.getDoubleValue("D01201", hashcampi) + CalcoliUtili.getDoubleValue("D01301", hashcampi) + CalcoliUtili.getDoubleValue("D01401", hashcampi) + CalcoliUtili.getDoubleValue("D01501", hashcampi)
							+ CalcoliUtili.getDoubleValue("D01601", hashcampi) + CalcoliUtili.getDoubleValue("D01701", hashcampi) + CalcoliUtili.getDoubleValue("D01801", hashcampi) + CalcoliUtili.getDoubleValue("D01901", hashcampi) + CalcoliUtili.getDoubleValue("D02001", hashcampi)
							+ CalcoliUtili.getDoubleValue("D02101", hashcampi) + CalcoliUtili.getDoubleValue("D02201", hashcampi) + CalcoliUtili.getDoubleValue("D02301", hashcampi) + CalcoliUtili.getDoubleValue("D02401", hashcampi) + CalcoliUtili.getDoubleValue("D02501", hashcampi)
							+ CalcoliUtili.getDoubleValue("D02601", hashcampi) + CalcoliUtili.getDoubleValue("D02701", hashcampi) + CalcoliUtili.getDoubleValue("D02801", hashcampi) + CalcoliUtili.getDoubleValue("D02901", hashcampi) + CalcoliUtili.getDoubleValue("D03001", hashcampi)
							+ CalcoliUtili.getDoubleValue("D03101", hashcampi) + CalcoliUtili.getDoubleValue("D03201", hashcampi) + CalcoliUtili.getDoubleValue("D03301", hashcampi) + CalcoliUtili.getDoubleValue("D03401", hashcampi) + CalcoliUtili.getDoubleValue("D03501", hashcampi)
							+ CalcoliUtili.getDoubleValue("D03601", hashcampi) + CalcoliUtili.getDoubleValue("D03701", hashcampi) + CalcoliUtili.getDoubleValue("D03801", hashcampi) + CalcoliUtili.getDoubleValue("D03901", hashcampi) + CalcoliUtili.getDoubleValue("D04001", hashcampi)
							+ CalcoliUtili.getDoubleValue("D04101", hashcampi) ;
	
		
		setNGiorni(giorDich);
		
		valoreCalcolato = valAgg/giorDich;
		
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
		else{
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
			valoreCalcolato = arrot / 100;
		}
			
	}
	

	/////////////////
	//////liv 2
	//////
	//////
	
	protected void formulaCO01_740() throws Exception{
	
		
		// Does not call valorizzaProprieta: ind_max and valAgg must already be set by a CA
		// formula, otherwise valAgg/ind_max below is Infinity or NaN.
		double TOT_DIPG=CalcoliUtili.getDoubleValue("A00101", hashcampi)+CalcoliUtili.getDoubleValue("A00201", hashcampi);
		TOT_DIPG = CalcoliUtili.roundSas8(TOT_DIPG,2);
		
		double app = CalcoliUtili.getDoubleValue("D01001", hashcampi) +  CalcoliUtili.getDoubleValue("D01101", hashcampi)+ CalcoliUtili.getDoubleValue("D01201", hashcampi)+ CalcoliUtili.getDoubleValue("D01301", hashcampi) +CalcoliUtili.getDoubleValue("D01401", hashcampi) +  CalcoliUtili.getDoubleValue("D01501", hashcampi)+ CalcoliUtili.getDoubleValue("D01601", hashcampi)+ CalcoliUtili.getDoubleValue("D01701", hashcampi) +CalcoliUtili.getDoubleValue("D01801", hashcampi);
		double giorDich = Math.min(app, 312);
		giorDich = CalcoliUtili.roundSas8(giorDich, 2);
		
		// Theoretical days net of employee days, capped at 312 times pondMesi. Example: valAgg
		// 60000, ind_max 100 and employee days 200 give 400; with pondMesi 1 the cap makes it 312.
		double gioTeo = Math.min((valAgg/ind_max -TOT_DIPG),312*pondMesi);
		gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
		
		// Only a strict excess of theoretical over declared days gives 1; equal values give 0.
		if (gioTeo > giorDich)coerente = 1;
		else coerente = 0;
	
	}
	
	
	/**
	 * Differs from formulaCO01_740 only in that both caps, on declared days and on theoretical
	 * days, are multiplied by A00501.
	 */
	protected void formulaCO01_750() throws Exception{
	
		
		double TOT_DIPG=CalcoliUtili.getDoubleValue("A00101", hashcampi)+CalcoliUtili.getDoubleValue("A00201", hashcampi);
		TOT_DIPG = CalcoliUtili.roundSas8(TOT_DIPG,2);
		
		double app = CalcoliUtili.getDoubleValue("D01001", hashcampi) +  CalcoliUtili.getDoubleValue("D01101", hashcampi)+ CalcoliUtili.getDoubleValue("D01201", hashcampi)+ CalcoliUtili.getDoubleValue("D01301", hashcampi) +CalcoliUtili.getDoubleValue("D01401", hashcampi) +  CalcoliUtili.getDoubleValue("D01501", hashcampi)+ CalcoliUtili.getDoubleValue("D01601", hashcampi)+ CalcoliUtili.getDoubleValue("D01701", hashcampi) +CalcoliUtili.getDoubleValue("D01801", hashcampi);
		double giorDich = Math.min(app, 312*CalcoliUtili.getDoubleValue("A00501", hashcampi));
		
		giorDich = CalcoliUtili.roundSas8(giorDich, 2);
		
		double gioTeo = Math.min((valAgg/ind_max -TOT_DIPG),312*pondMesi*CalcoliUtili.getDoubleValue("A00501", hashcampi));
		gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
		
		if (gioTeo > giorDich)coerente = 1;
		else coerente = 0;
	
	}
	
	
	
	

/**
 * Compares with D06101 directly; unlike CO01, employee days are not subtracted and declared days
 * are not capped.
 */
protected void formulaCO02_740() throws Exception{
	
	
		double gioTeo = Math.min((valAgg/ind_max),312*pondMesi);
		gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
		
		double gioLavAnno = CalcoliUtili.getDoubleValue("D06101", hashcampi);
		
		if (gioTeo > gioLavAnno)coerente =1;
		else coerente=0;
}
	


/**
 * Same as formulaCO02_740 with the theoretical-day cap multiplied by A00501.
 */
protected void formulaCO02_750() throws Exception{
		
		
			double gioTeo = Math.min((valAgg/ind_max),312*pondMesi*CalcoliUtili.getDoubleValue("A00501", hashcampi));
			gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
			
			double gioLavAnno = CalcoliUtili.getDoubleValue("D06101", hashcampi);
			
			if (gioTeo > gioLavAnno)coerente =1;
			else coerente=0;
}
	
	
    protected void formulaCO03_740() throws Exception{
	
	
	 	NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
		// The cap is 312 times the result of NumeroAddetti.calcolaProfessionisti (called with
		// true, 50, 48 and an empty third field name), and gioTeo is compared without rounding.
		double gioTeo = Math.min((valAgg/ind_max),312*num.calcolaProfessionisti(num.FORMULA_73,true,50,48,"D04501","D04601","", hashcampi));
		// If gioTeo or numGiorni is 0, no comparison is made and coerente becomes 1; in both
		// branches pondMesi 0 forces coerente to 0. numGiorni is whatever setNGiorni last stored.
		if(gioTeo!=0 && numGiorni!=0){
			if(gioTeo > numGiorni)coerente =1;
			else coerente=0;
			//overriding mese di produzione pari a zero
			if(pondMesi==0){
				coerente = 0;
			}
		}
		else{
			//overriding mese di produzione pari a zero
			if(pondMesi==0){
				coerente = 0;
			}
			else{
				coerente=1;
			}
		}
	 	
}

/**
 * Same decision as formulaCO03_740, but calcolaProfessionisti gets false, 48, 50 and A00501 as its
 * third field.
 */
protected void formulaCO03_750() throws Exception{
	
	
 	NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
	double gioTeo = Math.min((valAgg/ind_max),312*num.calcolaProfessionisti(num.FORMULA_73,false,48,50,"D04501","D04601","A00501", hashcampi));
	if(gioTeo!=0 && numGiorni!=0){
		if(gioTeo > numGiorni)coerente =1;
		else coerente=0;
		//overriding mese di produzione pari a zero
		if(pondMesi==0){
			coerente = 0;
		}
	}
	else{
		//overriding mese di produzione pari a zero
		if(pondMesi==0){
			coerente = 0;
		}
		else{
			coerente=1;
		}
	}
 	
}




protected void formulaCO05_740() throws Exception{
	
	
 	NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
	// The multiplier is pondMesi plus calcola(FORMULA_73), floored at 0. Example: pondMesi 1 and
	// calcola -0.5 give 0.5, so the cap is 156; a negative sum makes the cap 0 and gioTeo at most
	// 0.
	double gioTeo = Math.min((valAgg/ind_max),312*Math.max((1*pondMesi+ num.calcola(num.FORMULA_73, hashcampi)),0));
	if(gioTeo!=0 && numGiorni!=0){
		if(gioTeo > numGiorni)coerente =1;
		else coerente=0;
		//overriding mese di produzione pari a zero
		if(pondMesi==0){
			coerente = 0;
		}
	}
	else{
		//overriding mese di produzione pari a zero
		if(pondMesi==0){
			coerente = 0;
		}
		else{
			coerente=1;
		}
	}
 	
}


protected void formulaCO05_750() throws Exception{
	
	
 	NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
	// Here the multiplier is calcola(FORMULA_73) + A00502/100, floored at pondMesi rather than at
	// 0. Example: calcola 0.2 and A00502 50 give 0.7; with pondMesi 1 the floor lifts it to 1, so
	// the cap is 312.
	double gioTeo = Math.min((valAgg/ind_max),312*Math.max(num.calcola(num.FORMULA_73, hashcampi)+(CalcoliUtili.getDoubleValue("A00502", hashcampi)/100), pondMesi));
	if(gioTeo!=0 && numGiorni!=0){
		if(gioTeo > numGiorni)coerente =1;
		else coerente=0;
		//overriding mese di produzione pari a zero
		if(pondMesi==0){
			coerente = 0;
		}
	}
	else{
		//overriding mese di produzione pari a zero
		if(pondMesi==0){
			coerente = 0;
		}
		else{
			coerente=1;
		}
	}
 	
}

/**
 * Compares with the five-field day sum used by formulaCA03_740, read again from hashcampi instead
 * of numGiorni. When both values are 0, or pondMesi is 0, the result is 0 rather than 1.
 */
protected void formulaCO04_740() throws Exception{
	
	 	NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
		double gioTeo = Math.min((valAgg/ind_max),312*num.calcolaProfessionisti(num.FORMULA_73,true,50,48,"D04501","D04601","", hashcampi,false));
		// Rounded to 2 decimals before comparing; formulaCO04_750 compares gioTeo unrounded.
		gioTeo =CalcoliUtili.roundSas8(gioTeo, 2);
		double gioLavAnno = CalcoliUtili.getDoubleValue("D00501", hashcampi)+CalcoliUtili.getDoubleValue("D00601", hashcampi)+CalcoliUtili.getDoubleValue("D00701", hashcampi)+CalcoliUtili.getDoubleValue("Z00101", hashcampi)+CalcoliUtili.getDoubleValue("D00901_NEW", hashcampi);
		if((gioTeo==0 && gioLavAnno==0)||(pondMesi==0)){
			coerente=0;
		}else{
			if(gioTeo>gioLavAnno)coerente =1;
			else coerente=0;	
		}
	 	
}

protected void formulaCO04_750() throws Exception{
	
 	NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
	// calcolaProfessionisti gets false and A00501 here, plus a final false, as in formulaCO04_740.
	double gioTeo = Math.min((valAgg/ind_max),312*num.calcolaProfessionisti(num.FORMULA_73,false,50,48,"D04501","D04601","A00501", hashcampi,false));
	double gioLavAnno = CalcoliUtili.getDoubleValue("D00501", hashcampi)+CalcoliUtili.getDoubleValue("D00601", hashcampi)+CalcoliUtili.getDoubleValue("D00701", hashcampi)+CalcoliUtili.getDoubleValue("Z00101", hashcampi)+CalcoliUtili.getDoubleValue("D00901_NEW", hashcampi);
	if((gioTeo==0 && gioLavAnno==0)||(pondMesi==0)){
		coerente=0;
	}else{
		if(gioTeo>gioLavAnno)coerente =1;
		else coerente=0;	
	}
 	
}


//////////////
//// MAGGIORI RICAVI
protected void formulaMR01_740() throws Exception{
	
	
	// When calcolabile is 1, the method returns and leaves maggiorRicavo and valoreNormale as they
	// were.
	if (calcolabile==1) return;
	
	double TOT_DIPG=CalcoliUtili.getDoubleValue("A00101", hashcampi)+CalcoliUtili.getDoubleValue("A00201", hashcampi);
	TOT_DIPG = CalcoliUtili.roundSas8(TOT_DIPG,2);
	
	// Same theoretical days as formulaCO01_740, recomputed here instead of reused.
	double giorTeo = Math.min((valAgg/ind_max -TOT_DIPG),312*pondMesi);
	giorTeo = CalcoliUtili.roundSas8(giorTeo,2);
	
	double giorDich = Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi)+CalcoliUtili.getDoubleValue("D01101", hashcampi)+CalcoliUtili.getDoubleValue("D01201", hashcampi)+CalcoliUtili.getDoubleValue("D01301", hashcampi) +
			CalcoliUtili.getDoubleValue("D01401", hashcampi)+CalcoliUtili.getDoubleValue("D01501", hashcampi)+CalcoliUtili.getDoubleValue("D01601", hashcampi)+CalcoliUtili.getDoubleValue("D01701", hashcampi) +
			CalcoliUtili.getDoubleValue("D01801", hashcampi),312);
	giorDich = CalcoliUtili.roundSas8(giorDich, 2);
	
	// Declared days above the theoretical ones give a shortfall of 0, never a negative value.
	double MAGG_GIO = Math.max(0,giorTeo - giorDich);
	
	MAGG_GIO = CalcoliUtili.roundSas8(MAGG_GIO,2);
		
		// The shortfall goes to ricalcolaConIncrementoRegressione under key MaggiorGiornate;
		// maggiorRicavo is the re-estimate minus RIC_TEO, rounded to whole units.
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornate", MAGG_GIO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
		// valoreNormale holds the theoretical days, not an index value, rounded to two decimals
		// the same way as valoreCalcolato.
		valoreNormale=giorTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;

		
		
}


/**
 * Same steps as formulaMR01_740 with both caps multiplied by A00501, read once into associati.
 */
protected void formulaMR01_750() throws Exception{
	
	
	if (calcolabile==1) return;
	
	double TOT_DIPG=CalcoliUtili.getDoubleValue("A00101", hashcampi)+CalcoliUtili.getDoubleValue("A00201", hashcampi);
	TOT_DIPG = CalcoliUtili.roundSas8(TOT_DIPG,2);
	
	double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);
	double giorTeo = Math.min((valAgg/ind_max -TOT_DIPG),312*pondMesi*associati);
	giorTeo = CalcoliUtili.roundSas8(giorTeo,2);
	
	double giorDich = Math.min(CalcoliUtili.getDoubleValue("D01001", hashcampi)+CalcoliUtili.getDoubleValue("D01101", hashcampi)+CalcoliUtili.getDoubleValue("D01201", hashcampi)+CalcoliUtili.getDoubleValue("D01301", hashcampi) +
			CalcoliUtili.getDoubleValue("D01401", hashcampi)+CalcoliUtili.getDoubleValue("D01501", hashcampi)+CalcoliUtili.getDoubleValue("D01601", hashcampi)+CalcoliUtili.getDoubleValue("D01701", hashcampi) +
			CalcoliUtili.getDoubleValue("D01801", hashcampi),312*associati);
	giorDich = CalcoliUtili.roundSas8(giorDich, 2);
	
	double MAGG_GIO = Math.max(0,giorTeo - giorDich);
	
	MAGG_GIO = CalcoliUtili.roundSas8(MAGG_GIO,2);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornate", MAGG_GIO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
		valoreNormale=giorTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
		
		
}


protected void formulaMR02_740() throws Exception{
	
	if (calcolabile==1) return;
		 
    // Theoretical days with no employee-day subtraction, as in formulaCO02_740; the shortfall is
    // measured against D06101.
    double gioTeo = Math.min((valAgg/ind_max),312*pondMesi);
	gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
    
	double gioLavAnno = CalcoliUtili.getDoubleValue("D06101", hashcampi);
	
    double MAGG_GIO = Math.max(0,gioTeo-gioLavAnno);
    MAGG_GIO = CalcoliUtili.roundSas8(MAGG_GIO,2);
	
	    // Uses the key MaggiorGiornateLavorateAnno instead of MaggiorGiornate, which is also the
	    // key used by the MR03 and MR05 formulas.
	    double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);

	    maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
	    valoreNormale=gioTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
	
}


/**
 * Same as formulaMR02_740 with the cap multiplied by A00501.
 */
protected void formulaMR02_750() throws Exception{
	
	if (calcolabile==1) return;
		 
	
	double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);
    double gioTeo = Math.min((valAgg/ind_max),312*pondMesi*associati);
	gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
    
	double gioLavAnno = CalcoliUtili.getDoubleValue("D06101", hashcampi);
	
    double MAGG_GIO = Math.max(0,gioTeo-gioLavAnno);
    MAGG_GIO = CalcoliUtili.roundSas8(MAGG_GIO,2);
	
	    double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);

	    maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
	    valoreNormale=gioTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
	
}

	

/**
 * No calcolabile check here, so the results are written every time; the shortfall is measured
 * against numGiorni as stored by setNGiorni.
 */
protected void formulaMR03_740() throws Exception{
    
    NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
	// Same calcolaProfessionisti call as formulaCO04_740, but rounded, and compared with numGiorni
	// instead of the five-field sum.
	double gioTeo = Math.min((valAgg/ind_max),312*num.calcolaProfessionisti(num.FORMULA_73,true,50,48,"D04501","D04601","", hashcampi,false));
	gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
    
    double MAGG_GIO = Math.max(0,gioTeo-numGiorni);
    MAGG_GIO= CalcoliUtili.roundSas8(MAGG_GIO,2);
	
	    double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);

	    maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
	    valoreNormale=gioTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
			
}

/**
 * Same as formulaMR03_740, with false and A00501 passed to calcolaProfessionisti, keeping the 50,
 * 48 order.
 */
protected void formulaMR03_750() throws Exception{
    
    NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
	double gioTeo = Math.min((valAgg/ind_max),312*num.calcolaProfessionisti(num.FORMULA_73,false,50,48,"D04501","D04601","A00501", hashcampi,false));
	gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
    
    double MAGG_GIO = Math.max(0,gioTeo-numGiorni);
    MAGG_GIO= CalcoliUtili.roundSas8(MAGG_GIO,2);
	
	    double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);

	    maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
	    valoreNormale=gioTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
			
}


protected void formulaMR05_740() throws Exception{
	
    NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
    // Same cap as formulaCO05_740: pondMesi plus calcola, floored at 0.
    double gioTeo = Math.min((valAgg/ind_max),312*Math.max((1*pondMesi+ num.calcola(num.FORMULA_73, hashcampi)),0));
	gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
    
    double MAGG_GIO = Math.max(0,gioTeo-numGiorni);
    MAGG_GIO= CalcoliUtili.roundSas8(MAGG_GIO,2);
	
	    double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);

	    maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
	    valoreNormale=gioTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
			
}

protected void formulaMR05_750() throws Exception{
	
    NumeroAddetti num=NumeroAddetti.getInstance(pondMesi);
    // Same cap as formulaCO05_750: calcola + A00502/100, floored at pondMesi.
    double gioTeo = Math.min((valAgg/ind_max),312*Math.max((num.calcola(num.FORMULA_73, hashcampi)+(CalcoliUtili.getDoubleValue("A00502", hashcampi)/100)), pondMesi));
	gioTeo = CalcoliUtili.roundSas8(gioTeo,2);
    
    double MAGG_GIO = Math.max(0,gioTeo-numGiorni);
    MAGG_GIO= CalcoliUtili.roundSas8(MAGG_GIO,2);
	
	    double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);

	    maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
	    valoreNormale=gioTeo;
		double arrot = CalcoliUtili.roundSas8(valoreNormale * 100, 0);
		valoreNormale = arrot / 100;
			
}

/**
 * Called by every CA formula; CO03, CO05, MR03 and MR05 then compare theoretical days with this
 * value.
 */
public void setNGiorni(double giorni){
	this.numGiorni = giorni;
}

/**
 * Writes the same value into both numOre and numOreNonAzzerate.
 */
public void setNOre(double ore){
	this.numOre = ore;
	this.numOreNonAzzerate = ore;
}

/**
 * Returns DESCRIZIONE_DEFAULT.
 */
@Override
String getDescrizioneDefault() {
	return DESCRIZIONE_DEFAULT;
	}	
	
}
