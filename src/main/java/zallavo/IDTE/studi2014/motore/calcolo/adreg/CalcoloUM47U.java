/*
 * Supplies the inputs for another Calcolo subclass. getAD returns fifteen D fields read without
 * weighting, in a fixed order. getRegressione returns nine values built from cost helpers in
 * CalcoliUtili, a production-cost figure, a worker count from NumeroAddetti, a municipal
 * differential and a weighted asset value. The remaining methods return new module objects for the
 * discriminant, matrix, ventili and aggi steps, using the 2010 saving module and the 2011
 * calculability and coefficient modules.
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

public class CalcoloUM47U extends Calcolo {

	public CalcoloUM47U (Hashtable posizione) throws Exception 
	{
		super(posizione);
	}
	
	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[] {
				"Negozi con assortimento alquanto ampio",
				"Negozi con offerta focalizzata prevalentemente sulle imbarcazioni",
				"Negozi di nautica con offerta integrata da motori e imbarcazioni",
				"Negozi con offerta rappresentata prevalentemente da forniture nautiche"};
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public Vector<Double> getAD() throws Exception
	{	
		Vector<Double> variabiliAD=new Vector<Double> ();
		getPonderazioneMesi();
		
		// Variabili di accertamento da non ponderare
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));
		variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		variabiliAD.addElement(new Double(getDoubleValue("D03201")));
		
		return variabiliAD;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public Vector<Double> getRegressione() throws Exception
	{
		Vector<Double> variabiliREG = new Vector<Double> ();	// Vettori di variabili regressione
		double pond = getPonderazioneMesi();
		// The worker calculator is obtained for the current month weighting, so it is fetched
		// after pond is computed.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		
		// Adds three helper totals. The eighth vector entry repeats the first two terms without
		// the CE_SPS_DIP part.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double CE_SPS_DIP_EURO  = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		double CVPROD = 0;
		
		// A KNNUCV value of "-1" switches to the computed getCvProdCondDeltaArt93 figure. Any
		// other value is read directly, and an absent key also takes the direct read.
		if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){	
			CVPROD = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()) );
		}else{
			CVPROD = new Double(getDoubleValue("KNNUCV"));
		}
		
		// Only the FORMULA_92 term is clamped at zero. Example: results of -1 and 2 give 0 + 2 =
		// 2.
		double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
		
		// The summed differential is passed through roundSas8 with precision argument 4 before it
		// multiplies SOCI_COL_N.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[] { "B00101" }, false),4);

		// Negative asset values are raised to 0 before the month weighting is applied.
		double VBS_EURO  = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		
		/**{AL_COSTI_SPS_EURO, 		*/ variabiliREG.addElement(AL_COSTI_SPS_EURO);
		/**{CE_SPS_DIP_EURO, 		*/ variabiliREG.addElement(CE_SPS_DIP_EURO);
		/**{CVPROD_MAX-150000,  	*/ variabiliREG.addElement(new Double(min(CVPROD,150000)));
		/**{CVPROD_MAX-250000,  	*/ variabiliREG.addElement(new Double(min(CVPROD,250000)));
		/**{CVPROD_EURO, 		  	*/ variabiliREG.addElement(new Double(CVPROD));
		/**{SOCI_COL_N,  			*/ variabiliREG.addElement(new Double(SOCI_COL_N));
		/**{df2ret,  			  	*/ variabiliREG.addElement(new Double(SOCI_COL_N*df2ret));
		/**{ALTRISPS_EURO,       	*/ variabiliREG.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione())));
		/**{VBS_POND_EURO,        	*/ variabiliREG.addElement(new Double(VBS_EURO * getPonderazioneMesi()));
		
		// The vector holds CVPROD three times: capped at 150000, capped at 250000, and uncapped.
		// Example: 200000 yields 150000, 200000 and 200000.
		return variabiliREG;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
		
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
		
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}
	
	/** 
	 * GESTIONE SCORPORO AGGI (REGRESSIONE):
	 */

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Like CalcoloUK30U, scorporo applies to regression only and no variable positions are
		// listed. This class differs in its saving, calculability and coefficient modules.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}
	
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
}
