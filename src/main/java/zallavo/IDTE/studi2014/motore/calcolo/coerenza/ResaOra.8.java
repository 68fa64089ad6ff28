package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG41U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG53U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG91U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG93U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG94U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiWG74U;

/*
 * Hourly-yield index: net fees divided by the staff count weighted
 * over 48 weeks of 50 hours each.
 */
public class ResaOra extends Indice {
	private String ore;
	private String settimane;
	private String soci;
	private double numAddNorm;
	
	/**
	 * The A13 variant derives staff from NumeroAddettiA13 and handles failures itself. A NaN or
	 * infinite result is reset to 0 and flagged as not calculable and not coherent. Other
	 * exceptions propagate.
	 */
	private void formula2013_A13_750() throws Exception {  
		
		try
		{
		
			// Net fees are declared fees (G00101) minus the two cost items G00601 and G00701.
			// Subtraction is order-free, so the operand order seen in other variants gives the
			// same result.
			CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
		   double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
		   double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;
		   
		   NumeroAddettiA13 formulaNumAdd= new NumeroAddettiA13(calcolo.getPosizione());
	      
		   // The last argument is fixed to false here. The A14 variant passes calcolo.isCodFisc()
		   // instead.
		   double numAdd_temp=formulaNumAdd.getADD_N_PROF(calcolo, calcolo.getPonderazioneMesi(), false);
		   		   
		   // The divisor is staff times 50 hours times 48 weeks, i.e. 2400 hours per full-time
		   // person. For example, net fees of 96000 with 2 staff gives 96000 / 4800 = 20 per hour.
		   // Dividing by zero staff gives NaN or Infinity in double arithmetic, not an exception.
		   valoreCalcolato=numeratore/(numAdd_temp*50*48);
		   // This runs before the NaN check below, so the analysis sees the raw quotient.
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));
		   
		   // Double division never throws on zero. This check turns NaN or Infinity into an
		   // ArithmeticException so the catch block can handle it.
		   if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
			{
				throw new ArithmeticException();
			}
		   
		   // The sign flag is set for a negative yield, which happens when costs exceed declared
		   // fees.
		   if (valoreCalcolato<0)segno=1;
		   
		   // Outside the [min, max] range the index is marked not coherent (1). Inside it,
		   // coerente keeps whatever value it already had.
		   if(valoreCalcolato<min || valoreCalcolato>max){
				  coerente=1;   
		   }
		}
		catch (ArithmeticException ae){
			// After a failed division the reported value is 0 and the index is flagged as not
			// calculable.
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
		finally{
			// with no months of activity the index is always coherent
			if(calcolo.getPonderazioneMesi()==0)coerente=0;
			
		}
	}
	
	/**
	 * Same formula as the A13 variant, but with no NaN handling. A zero staff count leaves NaN or
	 * Infinity in valoreCalcolato.
	 */
	private void formula2013_A14_740_750() throws Exception {     
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
		   double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
		   double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;
		   
		   NumeroAddettiA14 formulaNumAdd= new NumeroAddettiA14(calcolo.getPosizione());
	      
		   double numAdd_temp=formulaNumAdd.getADD_N_PROF(calcolo, calcolo.getPonderazioneMesi(), calcolo.isCodFisc());
		   		   
		   valoreCalcolato = numeratore/(numAdd_temp*50*48);
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));
		   
	}
	
	/**
	 * This variant weights the owner's work by declared hours and weeks, then adds employees. The
	 * same pattern is repeated for VG41U, VG91U, VG93U, VG94U, A05 and WG74U. Only the staff class
	 * and the count field (A00501 to A00901) differ.
	 */
	private void formula2013_VG53U_740_750() throws Exception {
		
		double resaOra = 0;
		
		boolean isCodFisc=calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG53U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
		// calcolo must implement IStudioConOreSettimane, or this cast throws ClassCastException.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// Hours are capped at 50 and scaled to the range 0..1. For example, 40 hours gives 0.8.
		// When isCodFisc is false, the declared hours are first divided by the A00901 count, so
		// 120 hours over 3 gives 40, which gives 0.8. A zero count makes this NaN or Infinity.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00901"))/50;
		// Weeks are capped at 48 times the month weighting, then divided by 48. For example, with
		// pond 0.5 and 30 weeks, the cap is 24, giving 0.5. With pond 0 the weight is always 0.
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00901"))/48;
		// The product of the two weights is the owner's share of a full-time year. For example,
		// 0.8 × 0.5 = 0.4.
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG53U = new NumeroAddettiVG53U(calcolo.getPosizione()).getDipendenti();
		
		// When isCodFisc is false, the per-person factor is multiplied back by the A00901 count.
		// For example, 3 × 0.4 + 2 employees = 3.2 staff.
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG53U: nDipendentiVG53U + (getDoubleValue("A00901") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   
		   // The divisor is the same 48 × 50 hours per staff unit used in the A13 and A14
		   // variants. With zero hours or weeks and no employees, the divisor is 0 and the result
		   // is NaN or Infinity.
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}

	private void formula2014_VG41U_740_750() throws Exception {
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG41U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double spesePrestazioniCol = 0;
		double compensiTerzi = 0;
		
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// Same weighting as the VG53U variant, but the per-person count comes from A00701.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00701"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00701"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG41U = new NumeroAddettiVG41U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG41U: nDipendentiVG41U + (getDoubleValue("A00701") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
	private void formula2014_VG91U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG91U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String WEEK_N_STR = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		String ORE_SET_N_STR = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		
		double WEEK_N = getDoubleValue(WEEK_N_STR);
		double ORE_SET_N = getDoubleValue(ORE_SET_N_STR);
		
		// Same weighting as the VG53U variant. The weeks and hours codes are read in the opposite
		// order, which does not change the result.
		PESO_ORE=isCodFisc?min(50, ORE_SET_N)/50:min(50, (ORE_SET_N/getDoubleValue("A00901")) )/50;
		PESO_SETT=isCodFisc?min(48*pond, WEEK_N)/48:min(48*pond, (WEEK_N/getDoubleValue("A00901")))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG91U = new NumeroAddettiVG91U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG91U: nDipendentiVG91U + (getDoubleValue("A00901") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
    private void formula2014_VG93U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG93U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// Same weighting as the VG53U variant, with the count taken from A00801.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00801"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00801"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG93U = new NumeroAddettiVG93U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG93U:nDipendentiVG93U + (getDoubleValue("A00801") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   // The variable names here are swapped relative to the other variants. Both values are
		   // subtracted, so the result is the same.
		   compensiTerzi = calcoliG.getG00601(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
    private void formula2014_VG94U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG94U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// Same weighting as the VG53U variant, with the count taken from A00501.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00501"))/50;
		
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00501"))/48;
		
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG94U = new NumeroAddettiVG94U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG94U:nDipendentiVG94U + (getDoubleValue("A00501") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
    private void formula2014_A05_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiA05 = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00501"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00501"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		// Unlike the other variants, this uses getNumAddetti rather than getDipendenti from the
		// staff class.
		nDipendentiA05 = new NumeroAddettiA05(calcolo.getPosizione()).getNumAddetti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiA05: nDipendentiA05 + (getDoubleValue("A00501") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
    
    private void formula2014_WG74U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiWG74U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// Same weighting as the VG53U variant, with the count taken from A00601.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00601"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00601"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiWG74U = new NumeroAddettiWG74U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiWG74U: nDipendentiWG74U + (getDoubleValue("A00601") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   // As in the VG93U variant, the names are swapped but the net-fee result is unchanged.
		   compensiTerzi = calcoliG.getG00601(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
	}

	public double getNumAddNorm() {
		return numAddNorm;
	}

	public String getOre() {
		return ore;
	}

	public String getSettimane() {
		return settimane;
	}

	public String getSoci() {
		return soci;
	}

	@Override
	public String getCodiceIndice() {
		// Fixed index code that identifies this indicator.
		return "KC037";
	}

	@Override
	String getDescrizioneDefault() {
		return "Resa oraria";
	}

	
}
