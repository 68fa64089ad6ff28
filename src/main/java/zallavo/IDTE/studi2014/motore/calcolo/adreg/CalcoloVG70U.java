/*
 * Turns the fields of the position map given to the constructor into two ordered lists of doubles:
 * getAD builds one and getRegressione builds the other, mostly through inherited accessors and
 * CalcoliUtili/NumeroAddetti helpers. Neither list carries names, so the order in which elements
 * are appended is the only thing that identifies each value. getDescrizioniGruppiOmogenei returns
 * eleven fixed labels. The remaining methods each return one fixed module choice: a Fisher
 * discriminant, a per-cluster direct matrix loader, a direct ventile loader and the listed
 * scorporo settings.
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

public class CalcoloVG70U extends Calcolo {

	public CalcoloVG70U(Hashtable posizione) throws Exception {
		super( posizione);
	}
	
	/**
	 * Builds 20 values in a fixed order. D03501 selects the branch: if positive, the first slot
	 * holds the staff count and the last slot is 1.0. If zero, the second and third slots are
	 * filled instead. If negative, the first three slots are all zero.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// The staff count uses formula 121 or 122 depending on isCodFisc(). It is floored at
		// getPonderazioneMesi() before it is stored.
		double ADD_N = 0;
		
		if (isCodFisc())
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121, getPosizione());
		else
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122, getPosizione());
						
		if (getDoubleValue("D03501")>0) 
			variabiliAD.addElement(new Double(max(ADD_N,getPonderazioneMesi())));
		else
			variabiliAD.addElement(new Double(0));
		
		if (getDoubleValue("D03501") == 0)
			variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi())));
		else
			variabiliAD.addElement(new Double(0));

		if (getDoubleValue("D03501") == 0)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
		else
			variabiliAD.addElement(0.0);

		variabiliAD.addElement(new Double(getDoubleValue("D00102")));
		
		variabiliAD.addElement(new Double(getDoubleValue("D00202") + getDoubleValue("D00302")));
		
		variabiliAD.addElement(new Double(getDoubleValue("D00402")));

		variabiliAD.addElement(new Double(getDoubleValue("D00502")));

		variabiliAD.addElement(new Double(getDoubleValue("D01002")));
		
		variabiliAD.addElement(new Double(getDoubleValue("D01102")));
		
		// Shared denominator for the six share values that follow. For example, D00101 = 30 with
		// the other listed fields totalling 70 gives a share of 30/100 = 0.3.
		double Divisore_10 = sommaCampi("D00101","D00201","D00301","D00401","D00501","D00601","D00901","D01001","D01101","D01201")  +getDoubleValue("D00701_NEW"); 
		
		// A share is only computed when its numerator is positive; otherwise 0.0 is appended, so
		// each slot is always filled.
		if (getDoubleValue("D00101") > 0) variabiliAD.addElement(new Double(getDoubleValue("D00101")/ Divisore_10));
		else
		    variabiliAD.addElement(0.0);
		
		double Numeratore_11 = sommaCampi("D00201","D00301");  
		if (Numeratore_11 > 0) variabiliAD.addElement(new Double(Numeratore_11/ Divisore_10));
		else
		    variabiliAD.addElement(0.0);
		
		if (getDoubleValue("D00401") > 0) variabiliAD.addElement(new Double(getDoubleValue("D00401")/ Divisore_10)); 
		else
		    variabiliAD.addElement(0.0); 
		
		if (getDoubleValue("D00501") > 0) variabiliAD.addElement(new Double(getDoubleValue("D00501")/ Divisore_10)); 
		else
		    variabiliAD.addElement(0.0);
		
		if (getDoubleValue("D01001") > 0) variabiliAD.addElement(new Double(getDoubleValue("D01001")/ Divisore_10));
		else
			variabiliAD.addElement(0.0);
		
		if (getDoubleValue("D01101") > 0) variabiliAD.addElement(new Double(getDoubleValue("D01101")/ Divisore_10));
		else
		    variabiliAD.addElement(0.0); 
		
		// A product scaled down by 100. For example, D01801 = 200 and D02901 = 50 give 200 * 50 /
		// 100 = 100.
		variabiliAD.addElement(new Double(getDoubleValue("D01801") * getDoubleValue("D02901") / 100));

		variabiliAD.addElement(new Double(getDoubleValue("D03001")));
		variabiliAD.addElement(new Double(getDoubleValue("D03201")));
		
		if (getDoubleValue("D03501")>0) 
			variabiliAD.addElement(1.0);
		else
			variabiliAD.addElement(0.0);

		return variabiliAD;
	}

	/**
	 * Builds 15 regression values. Several of them are partial sums of the same cost pieces:
	 * TOTSER = services + ALTS, AL_COSTI = TOTSER + SPS, and TOT_COSTI = CVPROD + AL_COSTI.
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		
		double CE_SERVIZI_EURO_MAX = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		
		double CE_SPS_DIP_EURO_MAX = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		
		double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO_MAX+ALTS_CAN_OMAG_LIB_EURO;
		
		double AL_COSTI_SPS_EURO = TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO_MAX;

		double CVPROD_POS_EURO = CalcoliUtili.getCvProdCondDeltaArt93(posizione);
		
		// Negative values from getBeniStrumentaliMobili are raised to 0.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		
		double TOT_COSTI = CVPROD_POS_EURO +AL_COSTI_SPS_EURO;

		// Sum of the comune differentials over the B00101 units, passed to roundSas8 with
		// precision argument 4.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[] {"B00101"}, true),4);
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// Only the formula 92 term is floored at zero; the formula 91 term is added as it is.
		double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
		
		variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);

		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		
		variabiliReg.addElement(CE_SERVIZI_EURO_MAX);
		
		variabiliReg.addElement(CE_SPS_DIP_EURO_MAX);
		
		variabiliReg.addElement(CVPROD_POS_EURO);
		
		variabiliReg.addElement(CE_SERVIZI_EURO_MAX+CE_SPS_DIP_EURO_MAX);
		
		variabiliReg.addElement(SOCI_COL_N*df2ret);
		
		// Recomputes the same sum that getAD uses as its share denominator.
		variabiliReg.addElement(sommaCampi("D00101","D00201","D00301","D00401","D00501","D00601","D00901","D01001","D01101","D01201")  +getDoubleValue("D00701_NEW")); 
		
		// TOT_COSTI capped at 800000. For example, 950000 becomes 800000.
		variabiliReg.addElement(min(TOT_COSTI,800000));

		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);

		variabiliReg.addElement(TOT_COSTI);
		
		variabiliReg.addElement(Math.pow(TOT_COSTI,0.9));
		
		// The argument is floored at 1, so this value is never negative. For example, a TOT_COSTI
		// of 0 gives log10(1) = 0.
		variabiliReg.addElement(log10(max(TOT_COSTI,1)));

		// The goods value is floored at 500 before the power and the month weighting are applied.
		// For example, 100 is treated as 500, giving 500^0.4 ≈ 12.0 times the weighting.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,500),0.4) * getPonderazioneMesi()));

		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,500),0.5) * getPonderazioneMesi()));

		return variabiliReg;
	}
	
	public String [] getDescrizioniGruppiOmogenei() {
		return new String [] {"Imprese specializzate nella pulizia di strutture ospedaliere/ambulatori/laboratori",
		"Imprese specializzate nella pulizia di condomini/abitazioni",
		"Imprese specializzate nella pulizia di stabilimenti/reparti industriali",
		"Imprese di pulizia organizzate in forma cooperativa",
		"Imprese di medie dimensioni",
		"Imprese di grandi dimensioni operanti prevalentemente per appalto pubblico",
		"Imprese di grandi dimensioni",
	 	"Imprese operanti prevalentemente per appalto pubblico",
		"Imprese specializzate nella pulizia di uffici/scuole/negozi/centri commerciali",
		"Imprese specializzate nella manutenzione ordinaria di immobili",
		"Imprese specializzate nella manutenzione di aree verdi"};
	}
	
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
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
		return null;
	}

}
