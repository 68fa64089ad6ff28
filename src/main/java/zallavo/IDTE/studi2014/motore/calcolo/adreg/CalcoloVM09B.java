/*
 * Builds one study's inputs from the position table given to the constructor: eight group
 * descriptions, a ten-value vector for the discriminant step and a fifteen-value vector for the
 * regression. It also supplies the modules that run the Fisher discriminant, load the per-cluster
 * regression matrices and ventili, and handle the aggi split. Values come from that table, through
 * inherited getters or CalcoliUtili helpers given getPosizione() or the posizione field. The
 * vectors carry no names, so the order of the addElement calls is the only link between a value
 * and its slot.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM09B extends Calcolo 
{

	public CalcoloVM09B(Hashtable posizione) throws Exception
	{
		super(posizione);	
	}




	/**
	 * Builds a fresh array on every call, so a caller that changes it does not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() 
	{
		return (new String[] {"Rivenditori/subconcessionari specializzati nella vendita di veicoli nuovi",
							  "Concessionari di più piccole dimensioni",
							  "Rivenditori di veicoli nuovi e usati, con vendita di parti di ricambio e accessori",
							  "Concessionari di più grandi dimensioni",
							  "Concessionari con vendita di ricambi e accessori",
							  "Rivenditori/subconcessionari con vendita di parti di ricambio e accessori e attività di officina",
							  "Commercianti di motoveicoli, parti di ricambio e accessori",
							  "Rivenditori/subconcessionari con vendita di ricambi e accessori"
							});
	}




	
	/**
	 * Returns ten values in a fixed order; the two share percentages sit together after D00201,
	 * and D00101 is always last.
	 */
	public Vector<Double> getAD() throws Exception
	{

		Vector<Double> variabiliAD = new Vector<Double>();

		double pond = getPonderazioneMesi();

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		double NUM_ADD = 0;
		// isCodFisc() selects FORMULA_121 or FORMULA_122; both are evaluated on the same position
		// table.
		if(isCodFisc())
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_121, getPosizione());
		else
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_122, getPosizione());
		
		
		// Il numero addetti non scende sotto la ponderazione mesi
		NUM_ADD = max(NUM_ADD,getPonderazioneMesi());
		variabiliAD.addElement(new Double(NUM_ADD));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		
		// Share of D00601 in D00601 plus D00701, as a percentage; the next entry is the share of
		// D00701, so the two add up to 100 when the sum is positive. For 30 and 70 the entries are
		// 30.0 and 70.0; a sum of zero or below yields 0.0 for both, which avoids dividing by
		// zero.
		if(getDoubleValue("D00601")+getDoubleValue("D00701")>0)
			variabiliAD.addElement(new Double (getDoubleValue("D00601")/(getDoubleValue("D00601")+getDoubleValue("D00701"))*100));
		else
			variabiliAD.addElement(new Double (0.0));
		
		if(getDoubleValue("D00601")+getDoubleValue("D00701")>0)
			variabiliAD.addElement(new Double (getDoubleValue("D00701")/(getDoubleValue("D00601")+getDoubleValue("D00701"))*100));
		else
			variabiliAD.addElement(new Double (0.0));
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		return variabiliAD;
	}





	

	/**
	 * Returns fifteen values in a fixed order, mixing raw fields, capped copies of the product
	 * value and products with the two municipal differentials.
	 */
	public Vector<Double> getRegressione() throws Exception
	{

		Vector<Double> variabiliReg = new Vector<Double>();

		double COSTI_TOT_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
												CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
										CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

		double CE_SERVIZI_EURO =  CalcoliUtili.getCeServiziEuroMax(posizione);

		double CE_SPS_DIP_EURO =  CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);

		getPonderazioneMesi();

		getUnitaLocaliCompilate(new String[] {"B00101"});

		double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())).doubleValue();
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	
		//CALCOLO E COMMENTO DEL DFL2RET 
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
				"B00101",new String[]{"B00101"},true),4);

		
		double CV_PROD_POS_EURO = 0;
		
		
		
		// Always computed from the position table here; unlike CalcoloVM10U, no KNNUCV value is
		// consulted.
		CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		
		// Same lookup as df2ret but on FILE_DIFFERENZIALI_COMUNALE_REDDITO; it multiplies the
		// product value in the seventh entry.
		double df2red_p = 
			CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
						"B00101",new String[]{"B00101"},true),4);
		
		// Only the FORMULA_92 count is floored at zero; the FORMULA_91 count is added as it comes,
		// so for -1 and 2 the result is 2.
		double SOCI_COL_N = 
			max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, 
					getPosizione()),0) + 
					numeroAddetti.calcola(numeroAddetti.FORMULA_91, 
							getPosizione());				

		double SOCI_COL_RETR = SOCI_COL_N * df2ret;
		
		// Negative results of getBeniStrumentaliMobili become 0 before the value is weighted by
		// months in the fourteenth entry.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		

		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(CE_SERVIZI_EURO);
		variabiliReg.addElement(CE_SPS_DIP_EURO);		
		// The product value enters three times, capped at 100000, capped at 30000 and uncapped;
		// for 45000 the three entries are 45000, 30000 and 45000.
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,100000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,30000)));		
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2red_p));
		
		// D00401 is read as a percentage: with 20 the entry is a fifth of the product value.
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO * (getDoubleValue("D00401")/ 100)));
		
		
		// D02301 minus D02401 plus D02501, floored at zero; 100, 150 and 20 give 0 rather than
		// -30.
		variabiliReg.addElement(new Double(max(0,getDoubleValue("D02301")-getDoubleValue("D02401")+getDoubleValue("D02501"))));			
		variabiliReg.addElement(new Double(getDoubleValue("D02601")));		
		variabiliReg.addElement(new Double(getDoubleValue("D01101")));
		variabiliReg.addElement(new Double(SOCI_COL_RETR));		
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO));
		// The Double is unboxed, multiplied by the month weight and boxed again before it is
		// added.
		variabiliReg.addElement(new Double(VBS_EURO)*getPonderazioneMesi());
		variabiliReg.addElement(new Double(getDoubleValue("Z01201") + getDoubleValue("Z01301")));
		return variabiliReg;
	}




	/**
	 * Each call creates a new Fisher discriminant module that receives this calculation.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() 
	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}




	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() 
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	

	public CaricatoreVentili getModuloCaricatoreVentili() 
	{		
		return new CaricatoreVentiliDiretto(this);
	}


	/*
	 *  Scorporo sui soli valori di riferimento della regressione
	 */
	
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * Returns null instead of an index array, so nothing here names regression entries to split
	 * out.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

}
