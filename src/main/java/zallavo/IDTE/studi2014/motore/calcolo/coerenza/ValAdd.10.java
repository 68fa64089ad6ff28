package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_WM04U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA10;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA17;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG41U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG53U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG91U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG93U;

/**
 * Coherence index: gross added value per employee.
 * The formulas derive the added value and the number of employees
 * for each study and compute the resulting indicator.
 */
public class ValAdd extends Indice {

	private void formula2013_A14_740_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA14 formulaNumAdd= new NumeroAddettiA14( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getNUMADD(calcolo.getPonderazioneMesi(), calcolo.isCodFisc() );	
		// The result is in thousands per employee: 90,000 of value added over 1.5 employees gives
		// 90000/1500 = 60. A zero employee count gives Infinity or NaN rather than an exception.
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		// Evaluation of sign, range and computability is delegated here. formula2013_VM23U sets
		// segno, coerente and calcolabile itself instead.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_A17_740() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA17 formulaNumAdd= new NumeroAddettiA17( calcolo.getPosizione() );
		// The 740 variant always passes true, whatever calcolo.isCodFisc() returns; the 750
		// variant below always passes false.
		double numAdd  = formulaNumAdd.getADD_N( calcolo.getPonderazioneMesi(), true /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_A17_750() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA17 formulaNumAdd= new NumeroAddettiA17( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getADD_N( calcolo.getPonderazioneMesi(), false /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_A16_740_2() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA16 formulaNumAdd= new NumeroAddettiA16( calcolo.getPosizione() );
		// This is D03701 as a fraction of 365, e.g. 146/365 = 0.4. It is passed to getADD_N_STAG
		// together with the month weighting.
		double pondStag = getDoubleValue("D03701")/365;
		double numAdd  = formulaNumAdd.getADD_N_STAG( calcolo.getPonderazioneMesi(), pondStag, true /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_A16_750_2() throws Exception {
		double valoreAggiunto = getValoreAggiunto2013();
		NumeroAddettiA16 formulaNumAdd= new NumeroAddettiA16( calcolo.getPosizione() );
		double pondStag = getDoubleValue("D03701")/365;
		double numAdd  = formulaNumAdd.getADD_N_STAG( calcolo.getPonderazioneMesi(), pondStag, false /*codfisc*/);	
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_A10() throws Exception {
		double pond = calcolo.getPonderazioneMesi(); 
		boolean isCodFisc =  calcolo.isCodFisc();
		double valoreAggiunto = getValoreAggiunto2013();		
		NumeroAddettiA10 formulaNumAdd= new NumeroAddettiA10( calcolo.getPosizione() );
		double numAdd  = formulaNumAdd.getNumeroAddetti(pond, isCodFisc);		
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	
	/**
	 * Value added shared by most formulas: revenues plus net aggi, minus the clamped CVPROD,
	 * service costs, F01701, F02201 and the clamped delta of negative components.
	 */
	private double getValoreAggiunto2013() throws Exception {
		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CVPROD formuleCVProd = new CVPROD( calcolo.getPosizione() );
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );
		
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		
		
		double ricavi  										 = formuleRicavi.getRICAVI();
		// Only a positive CV_AGGI is deducted from RICAVI_AGGI; a negative one is clamped to 0.
		// For example, 5,000 with -200 gives 5,000, and 5,000 with 1,200 gives 3,800.
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		// Clamped to 0 so that a negative amount can never increase the value added.
		double CVPROD_POS_EURO 								 = Math.max( formuleCVProd.getCVPROD_EURO(), 0 );
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();  
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		// Also clamped to 0, for the same reason.
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max( calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );
		
		
		// Example: 200,000 + 3,800 - 60,000 - 40,000 - 10,000 - 2,000 - 1,800 = 90,000. The result
		// can be negative, and then so is the index.
		double valoreAggiunto =    ricavi + aggi
				-CVPROD_POS_EURO 
				-speseAcquistiServizi
				-altriCostiPerServizi
				-oneriDiversiDiGestione
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;
		return valoreAggiunto;
	}

	/**
	 * Same terms as getValoreAggiunto2013, except that CVPROD comes from CalcoliQuadroF_WM04U and
	 * is not clamped in this method.
	 */
	private double getValoreAggiuntoWM04U() throws Exception {
		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(calcolo.getPosizione());
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );
		
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		
		
		double ricavi  										 = formuleRicavi.getRICAVI();
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		double CVPROD_POS_EURO 								 = calcoliQuadroF_WM04U.getCVPROD_POS_F_EURO();
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();  
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max( calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );
		
		
		double valoreAggiunto =    ricavi + aggi
				-CVPROD_POS_EURO 
				-speseAcquistiServizi
				-altriCostiPerServizi
				-oneriDiversiDiGestione
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;
		return valoreAggiunto;	
	}
	
	private void formula2013_VG81U() throws Exception {		
		double pond = calcolo.getPonderazioneMesi(); 
		calcolo.isCodFisc();
		double valoreAggiunto = getValoreAggiunto2013();		
		double numAdd = 0;
		// Only tipoReddito 1 and 2 set numAdd. Otherwise it stays 0, and the Infinity or NaN
		// quotient goes to analizza without any check in this method.
		if(calcolo.getTipoReddito() == 1){
			// By operator precedence, only A00801 is divided by 312 and only A00901 is weighted by
			// pond; A00101 to A00701 are added unscaled. The last three fields are summed and
			// divided by 100, e.g. 50+30+20 gives 1.0.
			numAdd=1*pond+(
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")+
					getDoubleValue("A00501")+
					getDoubleValue("A00601")+
					getDoubleValue("A00701")+
					getDoubleValue("A00801")/312+
					getDoubleValue("A00901")*pond+
					(
						getDoubleValue("A01102")+
						getDoubleValue("A01202")+
						getDoubleValue("A01302")
					)/100
				);
		}else if(calcolo.getTipoReddito() == 2){
			// Here all eight fields are summed before a single division by 312, e.g. a total of
			// 624 gives 2.0. A00901 and A01601 are weighted by pond together.
			numAdd=(
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")+
					getDoubleValue("A00501")+
					getDoubleValue("A00601")+
					getDoubleValue("A00701")+
					getDoubleValue("A00801")
				)/312+(
					getDoubleValue("A01202")+
    				getDoubleValue("A01302")+
    				getDoubleValue("A01402")+
    				getDoubleValue("A01502")
    			)/100+(
    				getDoubleValue("A00901")+
					getDoubleValue("A01601")
				)*pond;
		}
		if(numAdd==pond){
			numAdd=pond;
		}
		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_VM23U() throws Exception {
		try {
			
			double pond = calcolo.getPonderazioneMesi();
			calcolo.isCodFisc();
			double valoreAggiunto = getValoreAggiunto2013();		
			double numAdd = 0;
			// Only tipoReddito 1 and 2 set numAdd. For any other value it stays 0, the division
			// yields Infinity or NaN, and the check below routes that to the catch.
			if(calcolo.getTipoReddito() == 1){
				// Same precedence rule as formula2013_VG81U: only A00401 is divided by 312 and
				// only A00501 is weighted by pond, while the four fields in the inner parentheses
				// are summed and divided by 100.
				numAdd= 1*pond+(
						getDoubleValue("A00101")+
						getDoubleValue("A00201")+
						getDoubleValue("A00301")+
						getDoubleValue("A00401")/312+
						getDoubleValue("A00501")*pond+(
							getDoubleValue("A01202")+
							getDoubleValue("A00702")+
							getDoubleValue("A00802")+
							getDoubleValue("A00902")
							)/100
					);
			}else if(calcolo.getTipoReddito() == 2){
				numAdd=(
					getDoubleValue("A00101")+
					getDoubleValue("A00201")+
					getDoubleValue("A00301")+
					getDoubleValue("A00401")
					)/312+(
						getDoubleValue("A00802")+
						getDoubleValue("A00902")+
						getDoubleValue("A01002")+
						getDoubleValue("A01102")/100
					)+
					getDoubleValue("A01201")*pond;
			}
			if(numAdd==pond){
				numAdd=pond;
			}
			valoreCalcolato =  valoreAggiunto/(1000*numAdd);
			// Dividing a double by zero throws nothing in Java. It yields Infinity, or NaN when
			// the value added is also 0. This check turns both results into an ArithmeticException
			// so that the catch below handles them.
			if(Double.isNaN(valoreCalcolato) ||  Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}		
			// segno is set for any negative result, independently of the range check, so both
			// flags can be 1 at once.
			if(valoreCalcolato<0){
				segno=1;
			}		
			// A value exactly equal to min or max still counts as coherent; only values strictly
			// outside the range set coerente.
			if(valoreCalcolato<min || valoreCalcolato>max){
				coerente=1;
			}
			return;
			
		}catch (ArithmeticException ae) {
			// Any zero or undefined divisor ends here: the value is reset to 0 and the index is
			// flagged both not computable and incoherent. Only ArithmeticException is caught, so
			// other exceptions from the value-added or field reads still propagate.
			valoreCalcolato = 0;
			calcolabile=1;
			coerente=1;
			return;		

		}finally{
			// The finally block runs after either return. With a month weighting of exactly 0.0,
			// coerente is therefore always reset to 0, overriding both the out-of-range flag and
			// the catch branch.
			if(calcolo.getPonderazioneMesi() == 0.0)
				coerente=0;
		}
	}
	
	private void formula2013_VG69U_740_760() throws Exception {

		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CalcoliQuadroF_VG69U formuleQuadroF_VG69U = new CalcoliQuadroF_VG69U(calcolo.getPosizione());
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );

		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		

		double ricavi  										 = formuleRicavi.getRICAVI();
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		// Taken as returned; unlike getValoreAggiunto2013, this method applies no clamp to 0.
		double CVPROD_POS_COSTR_EURO                         = formuleQuadroF_VG69U.getCVPROD_POS_COSTR_EURO() ;               
		double Esistenze_iniziali_costr_euro 				 = formuleQuadroF_VG69U.getEsistenze_iniziali_costr_euro();
		double Rimanenze_finali_costr_euro					 = formuleQuadroF_VG69U.getRimanenze_finali_costr_euro();
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();               
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max(calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );


		// The inventory change is subtracted: 10,000 initial and 4,000 final remove 6,000. If the
		// final amount exceeds the initial one, the value added rises.
		double valoreAggiunto =    
				ricavi + aggi
				- CVPROD_POS_COSTR_EURO                         
				-( Esistenze_iniziali_costr_euro - Rimanenze_finali_costr_euro ) 				
				-speseAcquistiServizi                          
				-altriCostiPerServizi 						 
				-oneriDiversiDiGestione 						 
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;

		NumeroAddettiVG69U numeroAddetti = new NumeroAddettiVG69U( calcolo.getPosizione() );
		double numAdd  = numeroAddetti.getNumeroAddetti(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());	

		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2013_VK23U_740_750() throws Exception {

		RICAVI formuleRicavi = new RICAVI( calcolo.getPosizione() );
		CV 	   formuleCV     = new CV( calcolo.getPosizione() );
		CalcoliQuadroF_VK23U formuleQuadroF_VK23U = new CalcoliQuadroF_VK23U(calcolo.getPosizione());
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI( calcolo.getPosizione() );

		CalcoliQuadroF calcoliF = new CalcoliQuadroF();		

		double ricavi  										 = formuleRicavi.getRICAVI();
		double aggi    										 = formuleRicavi.getRICAVI_AGGI() - Math.max( formuleCV.getCV_AGGI(), 0 );
		double CVPROD_POS_COSTR_EURO                         = formuleQuadroF_VK23U.getCVPROD_POS_COSTR_EURO() ;               
		double Esistenze_iniziali_costr_euro 				 = formuleQuadroF_VK23U.getEsistenze_iniziali_costr_euro();
		double Rimanenze_finali_costr_euro					 = formuleQuadroF_VK23U.getRimanenze_finali_costr_euro();
		double speseAcquistiServizi                          = formuleSpeseServizi.getCE_SERVIZI_EURO();               
		double altriCostiPerServizi 						 = calcoliF.getF01701(calcolo.getPosizione());
		double oneriDiversiDiGestione 						 = calcoliF.getF02201(calcolo.getPosizione());
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max( calcoliF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0 );


		double valoreAggiunto =    
				ricavi + aggi
				- CVPROD_POS_COSTR_EURO                         
				-( Esistenze_iniziali_costr_euro - Rimanenze_finali_costr_euro ) 				
				-speseAcquistiServizi                          
				-altriCostiPerServizi 						 
				-oneriDiversiDiGestione 						 
				-altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;

		// The employee count uses the A14 formula, the same one as formula2013_A14_740_750.
		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14( calcolo.getPosizione() );
		double numAdd  = numeroAddetti.getNUMADD(calcolo.getPonderazioneMesi(), calcolo.isCodFisc());	

		valoreCalcolato =  valoreAggiunto/(1000*numAdd);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}	
	
	private void formula2013_VG82U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		int tipoReddito=calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG82U formulaNumAdd = new NumeroAddettiVG82U( calcolo.getPosizione() );
		// Unlike the other employee formulas here, VG82U also receives tipoReddito.
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc,tipoReddito);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}

	private void formula2013_VG53U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG53U formulaNumAdd = new NumeroAddettiVG53U( calcolo.getPosizione() );
		// The argument order is codFisc first, then the weighting, which is the reverse of the
		// other getADD_N calls.
		double numeroAddetti=formulaNumAdd.getNumeroAddetti(isCodFisc,POND);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2014_VG41U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG41U formulaNumAdd = new NumeroAddettiVG41U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2014_VG91U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG91U formulaNumAdd = new NumeroAddettiVG91U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}
	
	private void formula2014_VG93U_740_750() throws Exception {

		double POND= calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		calcolo.getTipoReddito();
		double valoreAggiunto = getValoreAggiunto2013();	
		NumeroAddettiVG93U formulaNumAdd = new NumeroAddettiVG93U( calcolo.getPosizione() );
		double numeroAddetti=formulaNumAdd.getADD_N(POND, isCodFisc);
		valoreCalcolato =  valoreAggiunto/(1000*numeroAddetti);	
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()) );
	}

	@Override
	public
	String getCodiceIndice(){
		return "KC053";
	}

	@Override
	String getDescrizioneDefault() {
		return "Valore aggiunto lordo per addetto";
	}	

}
