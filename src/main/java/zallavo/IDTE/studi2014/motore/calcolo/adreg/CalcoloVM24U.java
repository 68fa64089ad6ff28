/*
 * Supplies the case-specific inputs that Calcolo needs for one position table. getAD reads sixteen
 * D-fields as doubles, and getRegressione derives fourteen regression values from accounting
 * elements, territorial cluster weights, municipal differentials, addetti formula 12 and month
 * weighting. Both results are positional Vectors, so the order of the addElement calls is what
 * consumers see. The getter overrides fix which discriminant, matrix loader, ventile loader and
 * aggi modules are returned for this case, with splitting limited to regression.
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
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>
 * <b>CalcoloVM24U.java</b> <br>
 * Questa classe contiene le operazioni per il calcolo della
 * variabile metodologa 24U.
 * </p>
 */
public class CalcoloVM24U extends Calcolo {
	
	// **************************** METODI COSTRUTTORI ****************************
	
	/**
	 * Popola lo HashMap dei valori
	 * @param posizione Hashtable con vettore di valori
	 */
	public CalcoloVM24U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	// **************************** METODI PUBBLICI ****************************
	
	/**
	 * Ritorna le varibili AD
	 * @return Vector
	 */
	@Override
	public Vector getAD() throws Exception {
		
		// Each field is read through getDoubleValue and boxed, and its index in the result is its
		// only identity, so inserting or reordering a line shifts every value after it.
		Vector variabiliAD = new Vector();
		
		// The codes are not consecutive (D00401, D00501, D01301 and others are skipped), so the
		// list cannot be rebuilt from a numeric range.
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D03801")));
		variabiliAD.addElement(new Double(getDoubleValue("D03901")));
		variabiliAD.addElement(new Double(getDoubleValue("D04201")));
		
		return variabiliAD;
	}
	
	/**
	 * Restituisce le descrizioni dei gruppi omogenei
	 * @return String[]
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Eight descriptions, one per homogeneous group; nothing in the strings names the group,
		// so their array position carries the link.
		return new String[] {
			"Ingrossi che effettuano in prevalenza vendita al banco per lo più di cartone e articoli in carta per uso imballaggio",
			"Ingrossi che effettuano in prevalenza vendita sul territorio per lo più di carta da stampa e altro (per pacchi, per la casa)",
			"Ingrossi che effettuano in prevalenza vendita sul territorio",
			"Ingrossi che effettuano vendita sul territorio prevalentemente tramite agenti, venditori e/o altri intermediari",
			"Ingrossi che effettuano prevalentemente vendita a libero servizio (cash & carry)",
			"Ingrossi che effettuano prevalentemente vendita al banco",
			"Ingrossi che effettuano in prevalenza vendita sul territorio per lo più di articoli di cartoleria e per ufficio",
			"Ingrossi che effettuano in prevalenza vendita sul territorio per lo più di cartone e articoli in carta per uso imballaggio"};
	}

	/**
	 * Calcola la Regressione
	 * @return Vector
	 */
	@Override
	public Vector getRegressione() throws Exception {
		
		// All values are computed first and appended only at the end, because CVP_CC14 and
		// TOT_COSTI depend on CVPROD_POS_EURO after its KNNUCV adjustment.
		Vector variabiliReg = new Vector();
		
		// calcolo AL_COSTI_SPS
		//============================================================================
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO(true);
		
		// calcolo CE_SPS_DIP
		//============================================================================
		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
		
		// calcolo CVPROD
		//============================================================================
		CVPROD cvprod = new CVPROD(posizione);
		double CVPROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		// A non-String value under KNNUCV makes the cast throw ClassCastException. The text -1
		// keeps the computed CVPROD and adds KNMACV to it, while any other case, including a
		// missing key, replaces it with the number read for KNNUCV. Example: computed 40000,
		// KNNUCV -1 and KNMACV 5000 give 45000; KNNUCV 12000 gives 12000 whatever was computed.
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")){

			CVPROD_POS_EURO += getDoubleValue("KNMACV");
		}
		else {

			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
		}
		
		// calcolo CVP_CC14 (ponderazione territoriale)
		//============================================================================
	    double TERPOND[] = getClustersTerritoriali(SystemPath.FILE_SM21TER, new String[]{"B00101"}, false, true);
	    // One weight per territorial cluster for the B00101 local units; only the first and fourth
	    // slots feed CVP_CC14, while the whole array is passed to impostaTerrPonderata.
	    double n1 = TERPOND[0];
		double n4 = TERPOND[3];
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});
		impostaTerrPonderata(TERPOND);
					   
	    // Scales the adjusted CVPROD by (n1 + n4) / n, e.g. 60000 * ((1 + 1) / 4) = 30000; with n
	    // of zero the double division gives NaN or infinity instead of throwing.
	    double CVP_CC14 = CVPROD_POS_EURO * ((n1 + n4) / n);
		//============================================================================
		
		// CAMPO df2ret
		//============================================================================
		double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, 
				"B00101", 
				new String[]{"B00101"}, false), 4);
		//============================================================================
		
		// NUM ADDETTI - Formula 12
		//============================================================================
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
		//============================================================================
		
		// CAMPO SOCI_COL_RETR
		//============================================================================
		double SOCI_COL_RETR = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()) * df2ret;
		//============================================================================
		
		// calcolo TOTSER_CAN_OMAG_LIB
		//============================================================================
		TOTSER_CAN_OMAG_LIB totSerCanOmagLib = new TOTSER_CAN_OMAG_LIB(posizione);
		// TOT_COSTI just below sums the already adjusted CVPROD_POS_EURO with AL_COSTI_SPS_EURO,
		// so moving it above the KNNUCV branch would change the result.
		double TOTSER_CAN_OMAG_LIB_EURO = totSerCanOmagLib.getTOTSER_CAN_OMAG_LIB_2();
		
		// CAMPO TOT_COSTI
		//============================================================================
		double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;
		
		// calcolo VBS
		//============================================================================
		VBS vbs = new VBS(posizione);
		// VBS_EURO enters twice: raised to 0.2 then month-weighted, and month-weighted as is.
		// Example: VBS 100000 with weighting 0.5 gives 100000^0.2 = 10, so 5, and 50000; a
		// negative VBS makes Math.pow return NaN.
		double VBS_02_POND_EURO = Math.pow(vbs.getVBS_EURO(), 0.2) * getPonderazioneMesi();
		double VBS_POND_EURO = vbs.getVBS_EURO() * getPonderazioneMesi();
		
		// aggiungo le variabili Regressione al Vector
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		// TOT_COSTI and CVPROD_POS_EURO are capped by min at 200000, 100000, 30000, 50000 and
		// 70000, then also added uncapped; with CVPROD 80000 its entries read 80000, 30000, 50000,
		// 70000, 80000.
		variabiliReg.addElement(new Double(min(TOT_COSTI, 200000D)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 100000D)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 30000D)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 50000D)));
		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO, 70000D)));
		variabiliReg.addElement(new Double(CVPROD_POS_EURO));
		variabiliReg.addElement(new Double(CVP_CC14));
		// SOCI_COL_RETR is the formula 12 getSOCI_COL_N value, month-weighted, times df2ret, the
		// B00101 municipal differential sum rounded to four decimals by roundSas8; e.g. 2 and
		// 0.8500 give 1.7.
		variabiliReg.addElement(new Double(SOCI_COL_RETR));
		variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(TOT_COSTI));
		variabiliReg.addElement(new Double(VBS_02_POND_EURO));
		variabiliReg.addElement(new Double(VBS_POND_EURO));
		
		return variabiliReg;
	}
	
	// **************************** METODI GETTERS ****************************
	
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each getter below returns a new object on every call, and those taking this receive the
		// current calculation; nothing is cached.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The save, computability and coefficient modules here all come from the 2012 aggi
		// specification.
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}
	
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}
	
	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}
	
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Holds only 10; with fourteen regression entries that stays inside the list whether
		// counted from zero or one.
		return new int[]{10};
	}
}
