/*
 * Supplies the inputs of one calculation over the posizione Hashtable passed to the Calcolo
 * constructor. getAD appends 5 values: a worker count floored at the months weighting, a B00301
 * unit sum and three Z fields. getRegressione appends 11 values from cost totals, the production
 * value (taken from KNNUCV or estimated), municipal differentials and instrumental goods.
 * getDescrizioniGruppiOmogenei returns 4 group texts, and the remaining overrides return fresh
 * discriminant, matrix-loader, ventili-loader and scorporo modules.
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

public class CalcoloVM06B extends Calcolo {

	public CalcoloVM06B(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Values are identified only by position. Unlike CalcoloVM06A, the worker count comes first
	 * here and the unit sum second.
	 */
	public Vector getAD() throws Exception {
		Vector vettAD = new Vector();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		double NUM_ADD=0;
		if (this.isCodFisc()) {
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_121, this.posizione);
		} else {
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_122, this.posizione);
		}
		// The count is floored at the months weighting: a weighting of 1 and a computed 0.4 give
		// 1, while a computed 3 stays 3.
		vettAD.addElement(new Double(this.max(this.getPonderazioneMesi(),NUM_ADD)));
		//1x
		vettAD.addElement(new Double(this.getSommaUnitaLocali("B00301")));
		//2x
		vettAD.addElement(new Double(this.getDoubleValue("Z00101")));
		//3x
		vettAD.addElement(new Double(this.getDoubleValue("Z01201")));
		//4x
		vettAD.addElement(new Double(this.getDoubleValue("Z01301")));
		//5x
		return vettAD;
	}

	/**
	 * The derived quantities are computed first and then appended as 11 values in a fixed order.
	 */
	public Vector getRegressione() throws Exception {
		Vector vettREG = new Vector();
		double CE_SPS_DIP_EURO;
		double AL_COSTI_SPS_EURO;
		double TOTSER_CAN_OMAG_LIB_EURO;
		double ALTS_CAN_OMAG_LIB_EURO;
		double CE_SERVIZI_EURO;
		double CVPROD_POS_EURO;
		double CVPROD_AFVE;
		double DF2AFVE;
		getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] {"B00101"}, false, false);
		getPonderazioneMesi();
		CalcoliUtili.getBeniStrumentaliMobili(posizione);
		double df2ret;
		NumeroAddetti numeroAddetti;
		numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		double CVPMIN90000;
		double SOCI_COL_N;
		df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"}, false),4);
		// The differential product for B00301 units is averaged over the B00301 unit sum and
		// rounded to 4 decimals. It then scales the production value in CVPROD_AFVE.
		DF2AFVE = CalcoliUtili.roundSas8(this.getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
																			"B00101",
																			new String[]{"B00101"},
																			"B00301")
										/	this.getSommaUnitaLocali("B00301"),	4);
		// Only the FORMULA_92 count is floored at 0 before FORMULA_91 is added, so -1 and 2 give
		// 2.
		SOCI_COL_N = new Double(this.max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92,this.posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_91,this.posizione));
		CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		// The three cost terms sum to TOTSER_CAN_OMAG_LIB_EURO plus CE_SPS_DIP_EURO. For example,
		// 1000, 2000 and 500 give 3500.
		AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuro(getPosizione());
		ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
		CVPROD_POS_EURO = 0;
		// A KNNUCV of "-1", matched case-insensitively, selects the estimate. An absent key falls
		// to the else branch, which reads KNNUCV through getDoubleValue.
		if ((this.posizione.get("KNNUCV") != null) && (((String)this.posizione.get("KNNUCV")).equalsIgnoreCase("-1"))) {
			// SE KNNUCV è -1 ==> eseguiamo la stima
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		}
		else {
			// altrimenti si usa il valore di KNNUCV
			CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		}
		double VBS_EURO = 0;
		// Negative instrumental-goods values are raised to 0 before the log term uses them.
		VBS_EURO = new Double(this.max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()),0));
		double ln;

		vettREG.addElement(new Double(AL_COSTI_SPS_EURO));
		vettREG.addElement(new Double(CE_SPS_DIP_EURO));
		// The production value is capped: 120000 becomes 90000, while 50000 stays 50000.
		CVPMIN90000 = min(CVPROD_POS_EURO, 90000);
		vettREG.addElement(new Double(CVPMIN90000));
		CVPROD_AFVE = CVPROD_POS_EURO * DF2AFVE;
		vettREG.addElement(new Double(CVPROD_AFVE));
		vettREG.addElement(new Double(CVPROD_POS_EURO));
		// Z01801, D03301 and Z01401 are read as percentages, so a value of 40 contributes
		// 0.4*CVPROD_POS_EURO.
		vettREG.addElement(new Double(CVPROD_POS_EURO * this.getDoubleValue("Z01801") / 100));
		vettREG.addElement(new Double(CVPROD_POS_EURO * this.getDoubleValue("D03301") / 100));
		vettREG.addElement(new Double(CVPROD_POS_EURO * this.getDoubleValue("Z01401") / 100));
		vettREG.addElement(new Double(SOCI_COL_N * df2ret));
		vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		// Adding 10 keeps the log10 argument at 10 or more, since VBS_EURO is never below 0. The
		// result is scaled by the months weighting.
		ln = log10(VBS_EURO + 10) * getPonderazioneMesi();
		vettREG.addElement(new Double(ln));
		return vettREG;
	}

	/**
	 * A new array is built on each call, and each text is tied to its group only by its index.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		return (new String[] {
				"Negozi con offerta diversificata di strumenti musicali di più grandi dimensioni",
				"Negozi con offerta diversificata di strumenti musicali",
				"Negozi con offerta diversificata di strumenti musicali integrata da servizi",
				"Negozi di strumenti musicali con offerta prevalente di pianoforti"});
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// This getter and the module getters below create a new instance on every call. Those
		// constructed with this are bound to this calculation.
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

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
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
		// No list of regression variable indices is supplied here: the method returns null, not an
		// empty array.
		return null;
	}
}
