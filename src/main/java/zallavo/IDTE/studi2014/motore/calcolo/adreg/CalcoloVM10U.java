/*
 * Supplies another study's inputs from the position table given to the constructor: twelve group
 * descriptions, a twelve-value discriminant vector read almost field by field, and a
 * fourteen-value regression vector built from the product value, municipal differentials, partner
 * counts and asset values. The module factories and aggi settings match those of CalcoloVM09B.
 * getSociNew works out a partner count from four A fields for mattone 3 only. As in CalcoloVM09B,
 * the vectors are positional, so the order of the addElement calls fixes each value's slot.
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

public class CalcoloVM10U extends Calcolo {

	public CalcoloVM10U(Hashtable posizione) throws Exception 
	{
		super(posizione);
	}



	
	/**
	 * Every entry except the eleventh is a single field; the eleventh adds Z01001 and Z01201 into
	 * one slot.
	 */
	public Vector getAD() throws Exception 
	{
		Vector<Double> vettAD = new Vector<Double>();
		
		double pond = getPonderazioneMesi();
		
		NumeroAddetti.getInstance(pond);
		

		vettAD.addElement(new Double(getDoubleValue("Z00201")));
		vettAD.addElement(new Double(getDoubleValue("Z00301")));
		vettAD.addElement(new Double(getDoubleValue("Z00401")));		
		vettAD.addElement(new Double(getDoubleValue("Z00501")));
		vettAD.addElement(new Double(getDoubleValue("Z00601")));
		vettAD.addElement(new Double(getDoubleValue("Z00701")));
		vettAD.addElement(new Double(getDoubleValue("Z00801")));
		vettAD.addElement(new Double(getDoubleValue("Z01101")));
		vettAD.addElement(new Double(getDoubleValue("Z01301")));
		vettAD.addElement(new Double(getDoubleValue("Z01401")));
		vettAD.addElement(new Double(getDoubleValue("Z01001") + getDoubleValue("Z01201")));
		vettAD.addElement(new Double(getDoubleValue("Z02601")));
		
		
		return vettAD;

	}



	


	/**
	 * Returns fourteen values; after CE_SPS_DIP_EURO_max come seven forms of CV_PROD_POS_EURO,
	 * then SOCI_COL_RETR, a services sum, two forms of VBS_EURO and two forms of the Z04501 to
	 * Z04901 total.
	 */
	public Vector getRegressione() throws Exception {

		Vector<Double> vettREG = new Vector<Double>();

		double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
				CalcoliUtili.getCeServiziEuroMax(getPosizione()) +
				CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

		double CE_SERVIZI_EURO_max =  CalcoliUtili.getCeServiziEuroMax(posizione);

		double CE_SPS_DIP_EURO_max =  CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);

		


		getPonderazioneMesi();

		getUnitaLocaliCompilate(new String[] {"B00101"});
		
		
		
		
		
		// This plain value, not the three-part sum above, is what the tenth entry adds to
		// CE_SERVIZI_EURO.
		double ALTS_CAN_OMAG_LIB = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		

		//CALCOLO E COMMENTO DEL DFL2RET 
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
				"B00101",new String[]{"B00101"},true),4);


		double CV_PROD_POS_EURO = 0;
		
		// Con KNNUCV pari a -1 il valore viene calcolato, altrimenti si usa quello indicato
		if (posizione.get("KNNUCV") !=null && (((String)posizione.get("KNNUCV"))).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		double df2red_p = 
			CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
						"B00101",new String[]{"B00101"},true),4);


		// Only the FORMULA_92 count is floored at zero before the FORMULA_91 count is added.
		double SOCI_COL_N = max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, 
				getPosizione()),0) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, 
						getPosizione());

		
		double SOCI_COL_RETR = SOCI_COL_N * df2ret;
		
		double CE_SERVIZI_EURO =  CalcoliUtili.getCeServiziEuroMax(posizione);
		
		
		
		// Flooring at zero keeps the square root in the eleventh entry from returning NaN.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		
		vettREG.addElement(new Double(CE_SPS_DIP_EURO_max));
		// Six capped or floored copies of the product value: caps at 10000, 100000, 30000, 50000
		// and 600000, then a floor at 0. For 40000 they are 10000, 40000, 30000, 40000, 40000 and
		// 40000; for -500 the caps all pass -500 through while the floor gives 0.
		vettREG.addElement(new Double(min(CV_PROD_POS_EURO,10000)));
		vettREG.addElement(new Double(min(CV_PROD_POS_EURO,100000)));
		vettREG.addElement(new Double(min(CV_PROD_POS_EURO,30000)));
		vettREG.addElement(new Double(min(CV_PROD_POS_EURO,50000)));
		vettREG.addElement(new Double(min(CV_PROD_POS_EURO,600000)));
		vettREG.addElement(new Double(max(CV_PROD_POS_EURO,0)));
		// Unlike the slot before it, this product uses the raw value, so a negative product value
		// stays negative here.
		vettREG.addElement(new Double(CV_PROD_POS_EURO * df2red_p));
		
		vettREG.addElement(new Double(SOCI_COL_RETR));
		vettREG.addElement(new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB));
		// Square root of the asset value, then the month weight; with 10000 and a weight of 0.5
		// the entry is 50.
		vettREG.addElement(new Double(Math.pow(VBS_EURO,0.5)) * getPonderazioneMesi());
		vettREG.addElement(new Double(VBS_EURO)* getPonderazioneMesi());
		// The same five fields summed by hand and capped at 500000, then passed to sommaCampi for
		// the last entry.
		vettREG.addElement(new Double(min(getDoubleValue("Z04501")+getDoubleValue("Z04601")+getDoubleValue("Z04701")+getDoubleValue("Z04801")
						+getDoubleValue("Z04901"),500000)));
		vettREG.addElement(new Double(sommaCampi("Z04501","Z04601","Z04701","Z04801","Z04901")));

		return vettREG;

	}
	

	
	public String[] getDescrizioniGruppiOmogenei() {
		return (new String[]{"Imprese che effettuano in prevalenza vendita al dettaglio per lo più di gomme e ruote",
				"Imprese che effettuano in prevalenza vendita al dettaglio per lo più di ricambi e accessori moto",
				"Attività rappresentata prevalentemente da intermediazione di vendita in conto terzi e/o conto deposito",
				"Imprese che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) per lo più di gomme e ruote",
				"Imprese che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) per lo più di pezzi di ricambio auto",
				"Imprese che effettuano prevalentemente vendita al banco",
				"Imprese che effettuano in prevalenza vendita sul territorio tramite telefono, fax, on line, ecc.",
				"Imprese che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti)",
				"Imprese che effettuano prevalentemente vendita al banco per lo più di gomme e ruote",
				"Imprese che effettuano in prevalenza vendita al dettaglio",
				"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
				"Imprese che effettuano in prevalenza vendita al dettaglio per lo più di pezzi di ricambio auto"
		});
	}


	/**
	 * Computes a partner count only for mattone 3; any other value returns 0. The sums of A01102
	 * with A01202 and of A00902 with A01002 are each divided by 100, and when the first sum is
	 * nonzero the month weight is taken off it, floored at zero. For 150, 50 and a weight of 1 the
	 * result is 0.5 plus 0.5, that is 1.0; with the first sum at 0 only 0.5 is returned.
	 */
	protected double getSociNew(int mattone) throws Exception {
		
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();

		
		switch (mattone) {
			case 3: soci = getDoubleValue("A01102") + getDoubleValue("A01202");
					associati = getDoubleValue("A00902") + getDoubleValue("A01002");
					if(soci == 0.0)  {
						sociFam = associati / 100;
					}
					else {
						sociFam = max(0,soci/100 - pond) + associati / 100;
					}
					break;
			default:break;
		}
		return sociFam;		
	}	
	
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

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

}
