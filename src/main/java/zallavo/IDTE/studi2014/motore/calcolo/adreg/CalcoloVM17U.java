/*
 * For one input record in the inherited posizione table, builds the Calcolo subclass's AD and
 * regression vectors. The regression terms are computed mostly by element classes (CVPROD,
 * AL_COSTI_SPS, CE_SPS_DIP, TOTSER_CAN_OMAG_LIB, VBS) and by NumeroAddettiA12, each constructed
 * from the same table. getVBS_EXP_POND_EURO supplies the power-of-assets terms. The remaining
 * methods create the strategy modules and list which regression variables are scorporo targets.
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


public class CalcoloVM17U extends Calcolo {
	
	
	public CalcoloVM17U(Hashtable posizione) throws Exception {
		super(posizione);		
	}
	
	/**
	 * Returns seven values. The last one is the combined D00101 and D00201 from sommaCampi.
	 */
	public Vector getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
			
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(sommaCampi("D00101", "D00201")));		
	
		return variabiliAD;
	}
	
    public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {"Ingrossi che effettuano in prevalenza vendita al banco per lo più di grano",
							 "Ingrossi che effettuano in prevalenza vendita al banco",
							 "Imprese che effettuano prevalentemente vendita al dettaglio",
				             "Ingrossi che effettuano per lo più vendita al banco integrata da vendita al dettaglio",
				             "Ingrossi che effettuano per lo più vendita sul territorio (tramite venditori e/o via fax, modem, ecc.) con offerta costituita prevalentemente da mais e semi oleosi",
				             "Ingrossi che effettuano in prevalenza vendita sul territorio (tramite venditori e/o via fax, modem, ecc.) per lo più di mangimi zootecnici",
				             "Ingrossi che effettuano in prevalenza vendita sul territorio (tramite venditori e/o via fax, modem, ecc.) per lo più di grano",
				             "Ingrossi che effettuano in prevalenza vendita sul territorio (tramite venditori e/o via fax, modem, ecc.)"};
	}	
    
	public Vector getRegressione() throws Exception {
		Vector<Double>  variabiliReg = new Vector<Double>();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
		
		// The differential file differs from the one the VM16U calculation uses. The sum is
		// rounded to 4 decimals before it scales the staff count.
		double df2ret =  CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, false), 4);
		// SOCI_COL_N is computed twice with the same weighting; the first result is multiplied by
		// df2ret.
		double SOCI_COL_RETR = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()) * df2ret);
	    double SOCI_COL_N = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()));
	    
	    CVPROD cv = new CVPROD(posizione);	    
		double CV_PROD_POS_EURO = new Double(cv.getCVPROD_POS_EURO());
		
		// A KNNUCV of "-1" adds KNMACV to the CVPROD value: 80000 plus 5000 gives 85000. Otherwise
		// the CVPROD value is discarded and KNNUCV is used instead.
		if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO += getDoubleValue("KNMACV");
		else
			CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
				
		AL_COSTI_SPS al = new AL_COSTI_SPS(posizione, true);
		// Indexes 0 and 1 are the AL_COSTI_SPS and CE_SPS_DIP amounts, both requested with the
		// true flag.
		variabiliReg.addElement(new Double(al.getAL_COSTI_SPS_EURO_2(true)));
		
		CE_SPS_DIP ce = new CE_SPS_DIP(posizione, true);
		variabiliReg.addElement(new Double(ce.getCE_SPS_DIP_EURO(true)));		
		
		
		// Four capped copies of revenue follow. With CV_PROD_POS_EURO = 160000 they are 160000,
		// 150000, 160000 and 160000.
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 1150000.0)));		
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 150000.0)));		
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 1700000.0)));		
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 1800000.0)));
        
        
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
        variabiliReg.addElement(new Double(SOCI_COL_N));
        variabiliReg.addElement(new Double(SOCI_COL_RETR));
        
        TOTSER_CAN_OMAG_LIB to = new TOTSER_CAN_OMAG_LIB(posizione);
        variabiliReg.addElement(new Double(to.getTOTSER_CAN_OMAG_LIB()));        
        // The total calls getAL_COSTI_SPS_EURO_2(true) again instead of reusing the element added
        // at index 0.
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO + al.getAL_COSTI_SPS_EURO_2(true)));
                
        
        VBS vbs = new VBS(posizione);
        // Each call builds its own VBS from posizione. The weighted powers 0.2 and 0.3 therefore
        // come from the same asset value as the two terms after them.
        variabiliReg.addElement(getVBS_EXP_POND_EURO(0.2));            
        variabiliReg.addElement(getVBS_EXP_POND_EURO(0.3));
        // Adding 1 makes an asset value of 0 give log10(1) = 0.
        variabiliReg.addElement(new Double(log10(vbs.getVBS_EURO()+1)) * getPonderazioneMesi());		
		variabiliReg.addElement(new Double(vbs.getVBS_EURO()) * getPonderazioneMesi());
		        
		return variabiliReg;
	}
	
	
	
	/**
	 * Raises the VBS asset value to exp and multiplies by the month weighting. For VBS 100000, exp
	 * 0.2 and weighting 0.5 the result is 10 * 0.5 = 5. A null exp throws NullPointerException on
	 * unboxing.
	 */
	public Double getVBS_EXP_POND_EURO(Double exp) throws Exception {
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		double POND = getPonderazioneMesi();
		return new Double(Math.pow(VBS_EURO, exp.doubleValue()) * POND);
	}
	
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	/**
	 * Uses the double direct loader, not the single CaricatoreVentiliDiretto that VM16U uses.
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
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
	 * Names regression variables by progressive number, so they depend on the element order in
	 * getRegressione; reordering that method changes which terms are scorporo targets.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[] { 8, 9 };
	}
}
