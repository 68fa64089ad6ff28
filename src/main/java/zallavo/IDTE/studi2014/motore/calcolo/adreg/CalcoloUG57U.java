/*
 * Builds, from the input record held in the posizione Hashtable, the two numeric vectors that the
 * superclass calculation consumes: getAD for the Fisher discriminant analysis and getRegressione
 * for the regression. Every field is read through the superclass helpers getDoubleValue,
 * sommaCampi and getSommaUnitaLocali. The vectors carry no labels, so each element's meaning is
 * fixed only by its position. The other methods return the fixed modules the superclass uses for
 * this group: a Fisher discriminant, per-cluster direct matrix loading, direct ventili loading,
 * and the scorporo, calculability and saving modules.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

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

/**
 * Implementa l'algoritmo di calcolo per il Gruppo N 57 URP.
 */
public class CalcoloUG57U extends Calcolo {

	/**
	 * Costruttore.
	 * Inizializza i valori provenienti dalla tabella posizione
	 * 
	 * @param posizione Hashtable: dati provenienti dalla tabella.
	 */
	public CalcoloUG57U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	/**
	 * A new array of eleven descriptions is built on each call, so a caller that changes it does
	 * not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
				"Laboratori di radiologia tradizionale ed ecografia", 
				"Ambulatori di diagnostica strumentale", 
				"Laboratori di radiologia-diagnostica per immagini", 
				"Ambulatori specialistici", 
				"Centri di terapie fisiche e riabilitative di piccole dimensioni", 
				"Laboratori di analisi cliniche specialistiche", 
				"Centri di dialisi", 
				"Laboratori di analisi cliniche di base di grandi dimensioni",
				"Centri di terapie fisiche e riabilitative di grandi dimensioni",
				"Laboratori di analisi cliniche di base di piccole dimensioni",
				"Poliambulatori"};
	}

	/**
	 * Calcola le variabili per la discriminante.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
        // Adds the "01" column of rows D034 through D066; the next line adds the "02" column of
        // the same rows.
        double SOMMA_STRUM = sommaCampi("D03401","D03501","D03601","D03701","D03801","D03901","D04001","D04101","D04201","D04301","D04401","D04501","D04601","D04701","D04801","D04901","D05001","D05101","D05201","D05301","D05401","D05501","D05601","D05701","D05801","D05901","D06001","D06101","D06201","D06301","D06401","D06501","D06601");
        double SOMMA_NOSTRUM = sommaCampi("D03402","D03502","D03602","D03702","D03802","D03902","D04002","D04102","D04202","D04302","D04402","D04502","D04602","D04702","D04802","D04902","D05002","D05102","D05202","D05302","D05402","D05502","D05602","D05702","D05802","D05902","D06002","D06102","D06202","D06302","D06402","D06502","D06602");
        // Both sums become 0/1 flags. SOMMA_NOSTRUM tests the already-converted SOMMA_STRUM, so at
        // most one flag is 1. For example, sums of 0 and 5 give STRUM 0 and NOSTRUM 1, while sums
        // of 3 and 5 give STRUM 1 and NOSTRUM 0.
        SOMMA_STRUM=SOMMA_STRUM>0?1:0;
        SOMMA_NOSTRUM=SOMMA_NOSTRUM>0&&SOMMA_STRUM==0?1:0;
        // Appends 21 elements in a fixed order; inserting or moving one shifts the position of
        // every later variable.
        variabiliAD.addElement(new Double(getDoubleValue("E01601"))); 
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02301")));
        variabiliAD.addElement(new Double(getDoubleValue("D03301")));
        variabiliAD.addElement(new Double(getDoubleValue("E01201")));
        variabiliAD.addElement(new Double(getDoubleValue("E01301")));
        variabiliAD.addElement(new Double(getDoubleValue("E01501")));
        variabiliAD.addElement(new Double(getDoubleValue("D02501")));
        variabiliAD.addElement(new Double(getDoubleValue("D02801")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
        variabiliAD.addElement(new Double(sommaCampi("D00501","D00601","D00701","D00801")));
        variabiliAD.addElement(new Double(sommaCampi("D01101","D01201","D01301","D01401","D01501"))); 
        variabiliAD.addElement(new Double(sommaCampi("D02001","D02101","D02201"))); 
        // D02501+D02701 is kept only when the NOSTRUM flag is 1; otherwise this element is 0.
        variabiliAD.addElement(new Double(sommaCampi("D02501","D02701")*SOMMA_NOSTRUM));
        variabiliAD.addElement(new Double(sommaCampi("E00901","E00903"))); 
        variabiliAD.addElement(new Double(sommaCampi("E01001","E01003")));
        variabiliAD.addElement(new Double(sommaCampi("D08201","D08202"))); 
        variabiliAD.addElement(new Double(getDoubleValue("D00401"))); 
        variabiliAD.addElement(new Double(sommaCampi("D00901","D01001")));
        // The same sum as the next element plus D02701, kept only when the STRUM flag is 1. The
        // following element is unconditioned and omits D02701.
        variabiliAD.addElement(new Double(sommaCampi("D01601","D01701","D01801","D01901","D02701")*SOMMA_STRUM));
        variabiliAD.addElement(new Double(sommaCampi("D01601","D01701","D01801","D01901")));
		return variabiliAD;
	}


	/**
	 * Calcola le variabili per la regressione.
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
	    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());					
	    
	    // Each diff term is the excess of the "02" column over the "01" column of its row, counted
	    // only when both are positive. For example, 100 and 150 give 50, 100 and 80 give 0, and 0
	    // and 150 give 0.
	    double diff67=getDoubleValue("D06701")>0&&getDoubleValue("D06702")>0?max(0,getDoubleValue("D06702")-getDoubleValue("D06701")):0;
	    double diff68=getDoubleValue("D06801")>0&&getDoubleValue("D06802")>0?max(0,getDoubleValue("D06802")-getDoubleValue("D06801")):0;
	    double diff69=getDoubleValue("D06901")>0&&getDoubleValue("D06902")>0?max(0,getDoubleValue("D06902")-getDoubleValue("D06901")):0;
	    double diff70=getDoubleValue("D07001")>0&&getDoubleValue("D07002")>0?max(0,getDoubleValue("D07002")-getDoubleValue("D07001")):0;
	    double diff71=getDoubleValue("D07101")>0&&getDoubleValue("D07102")>0?max(0,getDoubleValue("D07102")-getDoubleValue("D07101")):0;

	    double Delta=diff67+diff68+diff69+diff70+diff71;
	    double ricavi=CalcoliUtili.getRicavi2007(posizione);
	    // Treats D00101 as a percentage of ricavi and blends it with Delta. With ricavi 1000,
	    // D00101 20 and Delta 250, the result is (200+250)/1250*100 = 36. When ricavi+Delta is not
	    // positive, D00101 is used as it stands, which avoids a zero or negative divisor.
	    double Delta1=ricavi+Delta>0? ((ricavi*getDoubleValue("D00101")/100.0)+Delta)/(ricavi+Delta)*100.0:getDoubleValue("D00101");
	    
	    // The weight is the share left after Delta1; for Delta1 36 it is 0.64. When D00101 is not
	    // positive, the weight is 1 and the variables stay unscaled, even if Delta is positive.
	    double PESO_SSN=getDoubleValue("D00101")>0?(100.0-Delta1)/100.0:1.0;
	    double ALTS_CAN_OMAG_LIB_EURO=new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
	    double CV_PROD_POS_EURO=0;
		// A KNNUCV value of "-1" switches to the value computed by CalcoliUtili; any other value
		// is read as a number. A non-String value makes the cast throw ClassCastException.
		if (posizione.get("KNNUCV")!=null&&((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CV_PROD_POS_EURO=new Double(getDoubleValue("KNNUCV"));
	    double CE_SERVIZI_EURO=new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));	   
	    double CE_SPS_DIP_EURO=new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));	   
	    // Sums B00601 over the local units and scales it by the months weighting.
	    double CUM_LAB_ANALISI_POND_MQ=new Double(getSommaUnitaLocali("B00601")*getPonderazioneMesi());
		double VBS_EURO = new Double(max(0,CalcoliUtili.getBeniStrumentaliMobili(posizione)));
	    // Only the FORMULA_92 result is clamped at zero; the FORMULA_91 result is added as
	    // returned.
	    double SOCI_COL_N=new Double(max(0,numeroAddetti.calcola(NumeroAddetti.FORMULA_92,posizione))+numeroAddetti.calcola(NumeroAddetti.FORMULA_91,posizione));		 	    
	    
	    // Appends 14 elements in a fixed order, each multiplied by PESO_SSN.
	    variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO*PESO_SSN));
	    variabiliReg.addElement(new Double((ALTS_CAN_OMAG_LIB_EURO+CE_SERVIZI_EURO+CE_SPS_DIP_EURO)*PESO_SSN));
	    variabiliReg.addElement(new Double(CUM_LAB_ANALISI_POND_MQ*PESO_SSN));
	    variabiliReg.addElement(new Double(CV_PROD_POS_EURO*PESO_SSN));
	    // These four elements cap CV_PROD_POS_EURO at 30000, 40000, 400000 and 50000, in that
	    // positional order.
	    variabiliReg.addElement(new Double(min(30000,CV_PROD_POS_EURO)*PESO_SSN));
	    variabiliReg.addElement(new Double(min(40000,CV_PROD_POS_EURO)*PESO_SSN));
	    variabiliReg.addElement(new Double(min(400000,CV_PROD_POS_EURO)*PESO_SSN));
	    variabiliReg.addElement(new Double(min(50000,CV_PROD_POS_EURO)*PESO_SSN));
	    variabiliReg.addElement(new Double(CE_SPS_DIP_EURO*PESO_SSN));
	    variabiliReg.addElement(new Double(CE_SERVIZI_EURO*PESO_SSN));
	    variabiliReg.addElement(new Double(getDoubleValue("D03201")*PESO_SSN));
	    variabiliReg.addElement(new Double(SOCI_COL_N*PESO_SSN));
	    variabiliReg.addElement(new Double((ALTS_CAN_OMAG_LIB_EURO+CE_SERVIZI_EURO)*PESO_SSN));
	    // VBS_EURO is clamped at zero before it is scaled by the months weighting.
	    variabiliReg.addElement(new Double((VBS_EURO*getPonderazioneMesi())*PESO_SSN));
		return variabiliReg;
	}

	/**
	 * Each module getter returns a new instance on every call; those given this read the
	 * calculation state through it.
	 */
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
