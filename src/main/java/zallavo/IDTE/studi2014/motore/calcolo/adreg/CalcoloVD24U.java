/*
 * Builds the discriminant and regression input vectors for another sector from a position table
 * and plugs in its calculation modules. getAD reads 24 raw fields, two 0/1 flags and one
 * local-unit sum. getRegressione draws cost and asset amounts from CalcoliUtili static helpers and
 * partner counts from a NumeroAddetti instance. It weights these with two municipal differentials,
 * each rounded to 4 decimals, and returns 7 elements. The aggi modules come from the 2010 and 2011
 * technical specifications.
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

public class CalcoloVD24U extends Calcolo{
	
	
	public CalcoloVD24U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	/**
	 * Returns 27 Double elements in fixed order: 8 C fields, 16 D fields, the flags for C00501 and
	 * C00901, then the B00701 sum.
	 */
	public Vector getAD() throws Exception {
		Vector variabiiAD = new Vector();
		variabiiAD.addElement(new Double (getDoubleValue("C00101")));
		variabiiAD.addElement(new Double (getDoubleValue("C00301")));
		variabiiAD.addElement(new Double (getDoubleValue("C00401")));
		variabiiAD.addElement(new Double (getDoubleValue("C00601")));
		variabiiAD.addElement(new Double (getDoubleValue("C00701")));
		variabiiAD.addElement(new Double (getDoubleValue("C01201")));
		variabiiAD.addElement(new Double (getDoubleValue("C01301")));
		variabiiAD.addElement(new Double (getDoubleValue("C01801")));
		variabiiAD.addElement(new Double (getDoubleValue("D00401")));
		variabiiAD.addElement(new Double (getDoubleValue("D00701")));
		variabiiAD.addElement(new Double (getDoubleValue("D00801")));
		variabiiAD.addElement(new Double (getDoubleValue("D00901")));
		variabiiAD.addElement(new Double (getDoubleValue("D01001")));
		variabiiAD.addElement(new Double (getDoubleValue("D01101")));
		variabiiAD.addElement(new Double (getDoubleValue("D01201")));
		variabiiAD.addElement(new Double (getDoubleValue("D01301")));		
		variabiiAD.addElement(new Double (getDoubleValue("D01501")));
		variabiiAD.addElement(new Double (getDoubleValue("D01601")));
		variabiiAD.addElement(new Double (getDoubleValue("D01901")));
		variabiiAD.addElement(new Double (getDoubleValue("D02001")));
		variabiiAD.addElement(new Double (getDoubleValue("D02201")));
		variabiiAD.addElement(new Double (getDoubleValue("D02301")));
		variabiiAD.addElement(new Double (getDoubleValue("D02401")));
		variabiiAD.addElement(new Double (getDoubleValue("D02501")));
		// Only a value exactly equal to 1 yields 1. Any other value, such as 0, 2 or 0.5, yields
		// 0.
		if(getDoubleValue("C00501")==1){
			variabiiAD.addElement(new Double(1d));
		}else{
			variabiiAD.addElement(new Double(0d));
		}
		if(getDoubleValue("C00901")==1){
			variabiiAD.addElement(new Double(1d));
		}else{
			variabiiAD.addElement(new Double(0d));
		}
		// Unlike the other sector's local-unit sums, this one is not clamped at 0, so a negative
		// sum passes through unchanged.
		variabiiAD.addElement(new Double (getSommaUnitaLocali("B00701")));
		return variabiiAD;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioni={
				"Laboratori specializzati nella produzione di capi su misura",
				"Laboratori di pellicceria operanti in conto terzi caratterizzati dalla monocommittenza",
				"Laboratori di pellicceria con commercializzazione di prodotti di terzi",
				"Laboratori di pellicceria operanti in conto terzi",
				"Esercizi commerciali specializzati nella prestazione di servizi vari",
				"Laboratori di servizi e riparazioni",
				"Pelliccerie"
		};
		
		return descrizioni;
	}


	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();
		// The instance is obtained with the current month weighting, and its FORMULA_90 and
		// FORMULA_89 results make up SOCI_COL_N below.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		//CV_PROD_POS_EURO
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		//AL_COSTI_SPS_EURO
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+
				CalcoliUtili.getCeServiziEuro(getPosizione())+
				CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();				
		//TOT_COSTI		
		double TOT_COSTI = new Double(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO).doubleValue();
		//df2afve 
		double df2afve = 0.;
		// The guard makes the division below happen only when the B00701 sum is positive. A sum of
		// 0 or less leaves df2afve at 0.
		double sommaB07 = getSommaUnitaLocali("B00701");	
		// The differential product, which is also passed the B00701 field, is divided by that
		// field's summed value.
		if(sommaB07>0){ df2afve = getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
				"B00101", new String[]{"B00101"}, "B00701")/sommaB07;
			}
		// Rounding happens after the division, so a quotient of 1.234567 becomes 1.2346.
		df2afve =  CalcoliUtili.roundSas8(df2afve, 4);
		
		
		//SOCI_COL_N
		double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_90,posizione))+
				numeroAddetti.calcola(numeroAddetti.FORMULA_89,posizione)).doubleValue();
		
		//df2ret
		double df2ret = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP3, "B00101", 
				new String[]{"B00101"}, false);
		// Like df2afve, df2ret is rounded to 4 decimals before it multiplies SOCI_COL_N.
		df2ret = CalcoliUtili.roundSas8(df2ret, 4);
		
		//VBS_EURO
		double vbs_euro = new Double(
				max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0)).doubleValue();

		// This element is 0 whenever df2afve stayed 0, that is, when the B00701 sum is not
		// positive.
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO*df2afve));
		// The FORMULA_90 part was clamped at 0 above, but the FORMULA_89 part was not, so the
		// total can still be negative.
		variabiliReg.addElement(new Double(SOCI_COL_N));
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
		// Added as an autoboxed double, while the other elements are wrapped explicitly; both
		// store a Double.
		variabiliReg.addElement(TOT_COSTI);
		// The asset value is floored at 150 before the power is taken. For example, a value of 0
		// gives 150^0.3 ≈ 4.50, times the month weighting; the next two elements use exponents 0.4
		// and 0.5.
		variabiliReg.addElement(new Double(Math.pow(max(vbs_euro, 150),0.3)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(max(vbs_euro, 150),0.4)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(max(vbs_euro, 150),0.5)*getPonderazioneMesi()));
		
		return variabiliReg;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}	

	
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// Uses the single direct ventili loader, where CalcoloVD23U uses the double one.
		return new CaricatoreVentiliDiretto(this);
	}
	
	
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
		// Returns null rather than an array of progressives.
		return null;
	}
}
