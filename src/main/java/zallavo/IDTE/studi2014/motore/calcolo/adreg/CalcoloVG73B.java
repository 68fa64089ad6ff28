/*
 * Builds the two input vectors of a sector-study calculation from a taxpayer position held in a
 * Hashtable, reading field values through getDoubleValue and sommaCampi inherited from Calcolo.
 * getAD derives a fixed 17-element vector of business activity variables, some taken only when
 * other fields meet a condition. getRegressione computes the provincial differential df2red once,
 * then builds 20 cost and revenue variables for income type 1, 4 time and expense variables for
 * type 2, and an empty vector otherwise. The remaining overrides choose fixed modules for the
 * Fisher discriminant, cluster regression matrices, ventili loading and the aggi and scorporo
 * steps.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG73B extends Calcolo implements IStudioConOreSettimane {

	/**
	 * The position is handed unchanged to Calcolo, which holds it for all later field reads in
	 * this class.
	 */
	public CalcoloVG73B(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	public Vector getAD() throws Exception {
	    Vector<Double> variabiliAD = new Vector<>();
	    // Every variable starts at 0, so a conditional one that is never assigned still goes into
	    // the vector as 0.
	    double INTERMED_ALTRO = 0, RECAPITO_NOURB = 0, RECAPITO_URB = 0, OPERAZ_DOG = 0, SPEDIZ_STRAD = 0, ADD_N = 0;
	    
	    INTERMED_ALTRO = sommaCampi("D00901", "D01401");
	    // The percentage in D02601 to D02901 is applied to the total of D01001 and D01101; for
	    // example 30 and 200 give 30 * 200 / 100 = 60.
	    RECAPITO_NOURB = (sommaCampi("D02601", "D02701", "D02801", "D02901") * sommaCampi("D01001", "D01101")) / 100.0;
	    RECAPITO_URB = (getDoubleValue("D02501") * sommaCampi("D01001", "D01101")) / 100.0;
	    // OPERAZ_DOG copies D01501 only when D00801 is positive; D00801 itself is still added
	    // later as the fourteenth element.
	    if (this.getDoubleValue("D00801") > 0) {
	        OPERAZ_DOG = getDoubleValue("D01501");
	    }
	    NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(this.posizione);
	    // The employee count depends on income type, the tax-code flag, month weighting and the
	    // D04001 and D04101 fields, which are the same codes returned by the hours and weeks
	    // getters below.
	    ADD_N = numeroAddetti.getADD_N_VG73B(this.getTipoReddito(), this.isCodFisc(), this.getPonderazioneMesi(), getDoubleValue("D04001"), getDoubleValue("D04101"));
	    // SPEDIZ_STRAD takes D00701 only when both D02001 and D01901 are zero; if either is
	    // non-zero it stays 0.
	    if (getDoubleValue("D02001") == 0 && getDoubleValue("D01901") == 0) {
	        SPEDIZ_STRAD = getDoubleValue("D00701");
	    }
	    
	    // Elements are positional, so adding, removing or reordering any of these 17 lines shifts
	    // every later variable.
	    variabiliAD.addElement(new Double(INTERMED_ALTRO));
	    variabiliAD.addElement(new Double(getDoubleValue("D02001")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01201")));
	    variabiliAD.addElement(new Double(RECAPITO_NOURB));
	    variabiliAD.addElement(new Double(getDoubleValue("E00101")));
	    variabiliAD.addElement(new Double(RECAPITO_URB));
	    variabiliAD.addElement(new Double(getDoubleValue("D00501")));
	    variabiliAD.addElement(new Double(getDoubleValue("D03101")));
	    variabiliAD.addElement(new Double(getDoubleValue("D00401")));
	    variabiliAD.addElement(new Double(getDoubleValue("D01901")));
	    variabiliAD.addElement(new Double(getDoubleValue("E00501")));
	    variabiliAD.addElement(new Double(getDoubleValue("E00601")));
	    variabiliAD.addElement(new Double(OPERAZ_DOG));
	    variabiliAD.addElement(new Double(getDoubleValue("D00801")));
	    variabiliAD.addElement(new Double(ADD_N));
	    variabiliAD.addElement(new Double(SPEDIZ_STRAD));
	    variabiliAD.addElement(new Double(getDoubleValue("D03301")));
	    
	    return variabiliAD;
	}

	/**
	 * Returns a new 14-entry array on each call, so callers cannot alter a shared copy.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
	    String[] descrizioniGruppiOmogenei = {"Spedizionieri vettori specializzati in spedizioni marittime", 
	                                          "Corrieri postali che operano in ambito extra-urbano",
	                                          "Spedizionieri marittimi che operano ex art. 1737 del codice civile",
	                                          "Operatori doganali di grandi dimensioni", "Operatori doganali di piccole dimensioni",
	                                          "Spedizionieri vettori specializzati in spedizioni stradali",
	                                          "Spedizionieri che operano prevalentemente ex art.1737 del codice civile", 
	                                          "Spedizionieri stradali che impiegano veicoli nella propria disponibilità", "Spedizionieri aerei",
	                                          "Corrieri postali che operano in ambito urbano", "Altri intermediari dei trasporti", "Spedizionieri vettori",
	                                          "Spedizionieri stradali che operano ex art. 1737 del codice civile", "Agenzie marittime"};
	    return descrizioniGruppiOmogenei;
	}

	public Vector getRegressione() throws Exception {
	    Vector<Double> variabiliReg = new Vector<>();
	    // df2red is rounded to 4 decimals by roundSas8 and is computed before the branch because
	    // both income types scale their *_REDD variables by it.
	    double df2red = CalcoliUtili.roundSas8(this.getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO,
	            "B00101", new String[] {"B00101"}, false, true), 4);
	    
	    // Type 1 fills 20 variables and type 2 fills 4; any other type returns the vector empty.
	    if (this.getTipoReddito() == 1) {
	        double ALTS_CAN_OMAG_LIB_EURO = 0, ALTS_CAN_OMAG_LIB_SPS_EURO = 0, CE_SPS_DIP_EURO = 0, CVPROD_POS_EURO = 0, CVPROSE_POS_EURO = 0,
	               CVPROSE_POS_DECAR_EURO = 0, SOCI_COL_RETR = 0, STR_03_EURO_POND = 0, STR_05_EURO_POND = 0, STR_05_EURO_POND_REDD = 0,
	               STR_06_EURO_POND_REDD = 0, STR_07_EURO_POND_REDD = 0, TOT_COSTI = 0, TOT_COSTI_LOG = 0, TOT_COSTI_LOG_REDD = 0, TOT_COSTI_QDR = 0;
	        
	        ALTS_CAN_OMAG_LIB_EURO = sommaCampi("F01701", "F01803", "F02202", "F02203");
	        ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibDip = new ALTS_CAN_OMAG_LIB_DIP(posizione);
	        ALTS_CAN_OMAG_LIB_SPS_EURO = altsCanOmagLibDip.getR_ALTS_CAN_OMAG_LIB_DIP_EURO(true);
	        CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(this.posizione, true);
	        CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
	        new CVPROD(this.posizione);
	        CVPROD_POS_EURO = getCVPROD_POS_EURO();
	        // Only a positive F01601 minus F01602 is added; for example CVPROD 1000 with 300 and
	        // 500 gives 1000 + max(-200, 0) = 1000.
	        CVPROSE_POS_EURO =  CVPROD_POS_EURO + max(getDoubleValue("F01601") - getDoubleValue("F01602"), 0);
	        // Subtracting D03601 is floored at 0, so this variable is never negative.
	        CVPROSE_POS_DECAR_EURO = max(CVPROSE_POS_EURO - getDoubleValue("D03601"), 0);
	        
	        // Unlike df2red, this differential comes from the municipal file and only scales the
	        // SOCI_COL_N count.
	        double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8,
	        "B00101", new String[]{"B00101"}, true), 4);
	        
	        NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(this.posizione);
	        SOCI_COL_RETR = numeroAddetti.getSOCI_COL_N(this.getPonderazioneMesi()) * df2ret;
	        VBS vbs = new VBS(this.posizione);
	        // The VBS value is raised to powers from 0.3 to 0.7 and multiplied by month weighting;
	        // for example VBS 10000 with weighting 0.5 gives 100 * 0.5 = 50 for the 0.5 power.
	        STR_03_EURO_POND = Math.pow(vbs.getVBS_EURO(), 0.3) * this.getPonderazioneMesi();
	        STR_05_EURO_POND = Math.pow(vbs.getVBS_EURO(), 0.5) * this.getPonderazioneMesi();
	        STR_05_EURO_POND_REDD = Math.pow(vbs.getVBS_EURO(), 0.5) * this.getPonderazioneMesi() * df2red;
	        STR_06_EURO_POND_REDD = Math.pow(vbs.getVBS_EURO(), 0.6) * this.getPonderazioneMesi() * df2red;
	        STR_07_EURO_POND_REDD = Math.pow(vbs.getVBS_EURO(), 0.7) * this.getPonderazioneMesi() * df2red;
	        // Total costs are the sum of the positive production costs with services, the
	        // ALTS_CAN_OMAG_LIB fields and the employee costs computed above.
	        TOT_COSTI = CVPROSE_POS_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
	        // max(1, TOT_COSTI) keeps log10 defined for zero or negative totals; any total of 1 or
	        // less yields 0.
	        TOT_COSTI_LOG = Math.log10(max(1, TOT_COSTI));
	        TOT_COSTI_LOG_REDD = TOT_COSTI_LOG * df2red;
	        // The square is divided by one million to keep it in a workable range; for example
	        // 2000 gives 4.
	        TOT_COSTI_QDR = TOT_COSTI * TOT_COSTI / 1000000.0;

	        variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
	        variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_SPS_EURO));
	        variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
	        variabiliReg.addElement(new Double(CVPROSE_POS_DECAR_EURO));
	        variabiliReg.addElement(new Double(CVPROSE_POS_EURO));
	        variabiliReg.addElement(new Double(this.getDoubleValue("D01801")));
	        variabiliReg.addElement(new Double(this.getDoubleValue("D03601")));
	        variabiliReg.addElement(new Double(this.getDoubleValue("D03501")));
	        variabiliReg.addElement(new Double(this.getDoubleValue("D03101")));
	        variabiliReg.addElement(new Double(this.getDoubleValue("D01501")));
	        variabiliReg.addElement(new Double(SOCI_COL_RETR));
	        variabiliReg.addElement(new Double(STR_03_EURO_POND));
	        variabiliReg.addElement(new Double(STR_05_EURO_POND));
	        variabiliReg.addElement(new Double(STR_05_EURO_POND_REDD));
	        variabiliReg.addElement(new Double(STR_06_EURO_POND_REDD));
	        variabiliReg.addElement(new Double(STR_07_EURO_POND_REDD));
	        variabiliReg.addElement(new Double(TOT_COSTI));
	        // This element is the total cost capped at 500000.
	        variabiliReg.addElement(new Double(min(TOT_COSTI, 500000.0)));
	        variabiliReg.addElement(new Double(TOT_COSTI_LOG_REDD));
	        variabiliReg.addElement(new Double(TOT_COSTI_QDR));
	        
	    } else if (this.getTipoReddito() == 2) { 
	        double FAT_CORR = 0, TEMPO_A = 0, TOT_SPE = 0, VBS_PROF_05_REDD = 0;
	        
	        if (this.isCodFisc()) {
	            // Hours are capped at 50 and weeks at 48 times month weighting; for example 40
	            // hours and 48 weeks with weighting 1 give 0.8 * 1 = 0.8, and TEMPO_A = 0.8 * 2400
	            // = 1920.
	            FAT_CORR = (min(50.0, getDoubleValue("D04001")) / 50.0) * (min(48.0 * this.getPonderazioneMesi(), getDoubleValue("D04101")) / 48.0);
	            TEMPO_A = FAT_CORR * 40.0 * 60.0;
	        } else if (getDoubleValue("A00601") != 0) {
	            // Here hours and weeks are first divided per unit of A00601, and TEMPO_A is scaled
	            // back by A00601 afterwards. With A00601 equal to 0 FAT_CORR and TEMPO_A stay
	            // 0.
	            FAT_CORR = (min(50.0, getDoubleValue("D04001") / getDoubleValue("A00601")) / 50.0) * (min(48.0 * this.getPonderazioneMesi(),
	            getDoubleValue("D04101") / getDoubleValue("A00601")) / 48.0);
	            TEMPO_A = FAT_CORR * 40.0 * 60.0 * getDoubleValue("A00601");
	        }
	        // TOT_SPE is the plain sum of the five G fields from G00501 to G00901.
	        TOT_SPE = sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901");
	        // Square root of G01401, weighted by months and by df2red, the type 2 counterpart of
	        // STR_05_EURO_POND_REDD.
	        VBS_PROF_05_REDD = Math.pow(getDoubleValue("G01401"), 0.5) * this.getPonderazioneMesi() * df2red;
	        
            variabiliReg.addElement(new Double(getDoubleValue("D01501")));
            variabiliReg.addElement(new Double(TEMPO_A));
            variabiliReg.addElement(new Double(TOT_SPE));
            variabiliReg.addElement(new Double(VBS_PROF_05_REDD));
            
	    }
	    return variabiliReg;
	}

	/**
	 * Each module getter passes this instance, so the module reads the same position and the
	 * vectors built above.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	/**
	 * Scorporo is applied only to the regression results, not to the discriminant step.
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * These two codes name the hours-per-week and weeks-per-year fields required by
	 * IStudioConOreSettimane; getAD and the type 2 branch read the same fields.
	 */
	public String getCodiceOldCampoOreSettimanali() {
		return "D04001";
	}
	
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D04101";
	}
	
	/**
	 * Only regression variable with progressive number 11 is subject to scorporo.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[]{11};
	}
	
	/**
	 * If KNNUCV is present and equals -1, ignoring case, the value is computed by CVPROD;
	 * otherwise the KNNUCV field value is returned directly. The null check is done first, so a
	 * missing key never reaches toString.
	 */
	private double getCVPROD_POS_EURO() throws Exception {
		double CV_PROD_POS_EURO = 0;
		// KNNUCV pari a -1: il valore viene calcolato dagli elementi contabili
		if (getPosizione().get("KNNUCV") != null && getPosizione().get("KNNUCV").toString().equalsIgnoreCase("-1")) {
			CVPROD cvprod = new CVPROD(this.getPosizione());
			CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		} else {
			CV_PROD_POS_EURO = this.getDoubleValue("KNNUCV");
		}
		return CV_PROD_POS_EURO;
	}
	
}
