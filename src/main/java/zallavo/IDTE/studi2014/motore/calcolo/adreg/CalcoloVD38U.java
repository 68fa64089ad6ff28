/*
 * Computes one study model's input vectors for the engine in the Calcolo base class. getAD returns
 * eleven discriminant-analysis values and getRegressione returns nine regression values, both read
 * from the position table given to the constructor. getDescrizioniGruppiOmogenei supplies three
 * group labels. The other overrides choose the helpers the base class uses: a Fisher discriminant
 * function, per-cluster regression matrix loading, direct ventili loading and the 2010/2011 aggi
 * and scorporo strategy objects. No fields are declared, so the getters share only base-class
 * state.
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

public class CalcoloVD38U extends Calcolo {


	/**
	 * The Hashtable is passed unchanged to the Calcolo constructor, and any exception from it
	 * propagates; nothing else is initialised here.
	 */
	public CalcoloVD38U(Hashtable posizione) throws Exception {
		super(posizione);
		
	}

    /**
     * A new three-element array is built on every call, so a caller that edits the returned array
     * does not affect later calls.
     */
    public String[] getDescrizioniGruppiOmogenei() 
	{
    	return new String[] {"Produttori in conto proprio di mobili metallici ",
							 "Produttori in conto terzi di componenti e mobili metallici ",
							 "Produttori in conto proprio di mobili metallici e con rilevante attivit\u00e0 di esportazione"
    	};
	}
	
	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getAD()
	 */
	public Vector<Double> getAD() throws Exception {
		// The eleven values are added in a fixed sequence, so the order of the addElement calls
		// sets each value's index: headcount first, then the two unit-location sums, then eight
		// fields read by code with getDoubleValue.
		Vector<Double> variabiliAD = new Vector<Double>();
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// The formula given to calcola is text that joins the results of getDipendenti(22) and
		// getGiornateSospensione(22) with a hyphen, evaluated against getPosizione().
		variabiliAD.addElement(new Double(numeroAddetti.calcola(numeroAddetti.getDipendenti(22) + "-" + numeroAddetti.getGiornateSospensione(22),getPosizione())));
		// Each of the two unit-location sums is passed through max with 0 before it is stored.
		variabiliAD.addElement(new Double(max(getSommaUnitaLocali("B00401"),0)));
		variabiliAD.addElement(new Double(max(getSommaUnitaLocali("B00501"),0)));
		variabiliAD.addElement(new Double(getDoubleValue("C00101")));
		variabiliAD.addElement(new Double(getDoubleValue("C00201")));
		variabiliAD.addElement(new Double(getDoubleValue("C00901")));
		variabiliAD.addElement(new Double(getDoubleValue("C01001")));
		variabiliAD.addElement(new Double(getDoubleValue("C02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		return variabiliAD;
	}



	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getRegressione()
	 */
	public Vector<Double> getRegressione() throws Exception {
		// The derived amounts are computed first so that TOT_COSTI can reuse both CV_PROD_POS_EURO
		// and AL_COSTI_SPS_EURO.
		Vector<Double> variabiliReg = new Vector<Double>();
		

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// The municipal differential sum over field B00101 goes through roundSas8 with a second
		// argument of 4; the result later multiplies the partner count.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
				SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[]{"B00101"}, false), 4);
	
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		// AL_COSTI_SPS_EURO already includes CE_SPS_DIP_EURO, which is why the sixth variable
		// subtracts it. For example, 10,000 + 5,000 + 20,000 gives 35,000; with CV_PROD_POS_EURO
		// at 50,000, TOT_COSTI is 85,000 and TOT_COSTI minus CE_SPS_DIP_EURO is 65,000.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) 
													+ CE_SPS_DIP_EURO);
		double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
		// The parenthesis closes after the first calcola, so only the FORMULA_90 result is wrapped
		// in max with 0 and the FORMULA_89 result is added afterwards without that bound.
		double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_90,posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_89,posizione));

		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		// With SOCI_COL_N of 2 and df2ret of 1.2345, this element is 2.469.
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
		variabiliReg.addElement(new Double(TOT_COSTI));
		variabiliReg.addElement(new Double(TOT_COSTI-CE_SPS_DIP_EURO));
		// The three VBS terms differ only in their bounds and exponent. For a VBS_EURO of 10,000
		// that lies within the bounds, this term is 10,000^0.4 ≈ 39.8 and the next is 10,000^0.5 =
		// 100, each multiplied by getPonderazioneMesi().
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,2000), 0.4)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO,2000),3000000), 0.5)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO,2000),800000), 0.7)*getPonderazioneMesi()));

		return variabiliReg;
	}

	
	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloDiscriminante()
	 * Metodo per l'estrazione del discriminante.
	 */
	@Override 
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreMatriciRegressione()
	 * Metodo per il caricamento delle matrici.
	 */
	@Override public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreVentili()
	 */
	@Override public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getTipologiaScorporo()
	 */
	@Override protected TipologiaScorporo getTipologiaScorporo() {
		// Regression-only scorporo is selected; the next three overrides supply the 2010 saving
		// rules and the 2011 calculability and coefficient rules used with it.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloSalvaCampiAggi()
	 */
	@Override protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloAggiCalcolabili()
	 */
	@Override protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloCoefficienteScorporo()
	 */
	@Override protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloMetodologiaScorporaValori()
	 */
	@Override protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getElencoProgressiviVariabiliRegressioneDaScorporare()
	 */
	@Override protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// No regression positions are listed here: the method returns null rather than an array of
		// indices.
		return null;
	}
	
}
