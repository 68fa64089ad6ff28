/*
 * Supplies one calculation variant of the Calcolo engine, working from the record held in
 * posizione. From that record it builds the grouping (AD) variable vector, the labels of five
 * homogeneous groups and a vector of ten regression variables. The field reads go through the
 * inherited getDoubleValue, and the accounting-element objects are each built on the same
 * posizione table. The remaining getters choose the strategy objects used for scorporo, aggi
 * saving, ventili and matrix loading and the discriminant function, and each returns a new object
 * on every call, several of them bound to this instance.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM39U extends Calcolo {
	/**
	 * Creates a new instance of CalcoloVM39U
	 */
	
	public CalcoloVM39U(Hashtable posizione)throws Exception {
		// Hands the field table to Calcolo; the methods below read it through the inherited
		// posizione and getDoubleValue.
		super(posizione);
	
	}

	/**
	 * Returns thirteen values in a fixed order, each a single field as read, except entries 11 and
	 * 12, which each add two fields (for example D00202 = 3 and D00402 = 2 give 5).
	 */
	public Vector getAD() throws Exception{
        Vector<Double> variabiliAD = new Vector<>();
               
         //calcolo variabili AD		
         //1) variabile D00502 
         variabiliAD.addElement(new Double(getDoubleValue("D00502")));
         //2) Variabile D00702  
         variabiliAD.addElement(new Double(getDoubleValue("D00702")));
         //3)Variabile D01001
         variabiliAD.addElement(new Double(getDoubleValue("D01001")));
         //4) Variabile D02401
         variabiliAD.addElement(new Double(getDoubleValue("D02401")));
         //5) Variabile D02501
         variabiliAD.addElement(new Double(getDoubleValue("D02501")));
         //6) Variabile D02901 
         variabiliAD.addElement(new Double(getDoubleValue("D02901")));
         //7) Variabile D03001
         variabiliAD.addElement(new Double(getDoubleValue("D03001")));
         //8) Variabile D03201
         variabiliAD.addElement(new Double(getDoubleValue("D03201")));
         //9) Variabile D04201
         variabiliAD.addElement(new Double(getDoubleValue("D04201")));
         //10) Variabile E00101
         variabiliAD.addElement(new Double(getDoubleValue("E00101")));
         //11) Variabile D00202+ D00402 
         variabiliAD.addElement(new Double(getDoubleValue("D00202")+getDoubleValue("D00402") ));
         //12) Variabile D00801+ D00901 
         variabiliAD.addElement(new Double(getDoubleValue("D00801")+getDoubleValue("D00901")));
         //13) Varibile Z00602
         variabiliAD.addElement(new Double(getDoubleValue("Z00602")));
 
        
         return variabiliAD;
       
    }
    
    /**
     * Builds a new five-label array on each call, so a caller that changes it does not affect
     * later calls.
     */
    public String[] getDescrizioniGruppiOmogenei() {
		String[] descGruppiOmogenei = { "Punti vendita con offerta costituita prevalentemente da GPL in bombole",
              "Punti vendita con assortimento alquanto ampio", "Punti vendita con offerta costituita prevalentemente da gasolio sfuso",
              "Punti vendita con offerta costituita prevalentemente da GPL sfuso", "Punti vendita con offerta costituita prevalentemente da legna" };
     return descGruppiOmogenei;
    }
    
    /**
     * Each value is computed from an accounting-element object built on posizione or from raw
     * fields, and all are appended at the end, so the order of the additionElement calls fixes
     * each value's position in the returned vector.
     */
    public Vector getRegressione() throws Exception{
          double CE_SERVIZI_EURO = 0.0;
          double ALTS_CAN_OMAG_LIB_EURO = 0.0;
          double TOT_COSTI = 0.0;

          double SOCI_COL_RETR = 0.0;
          double SOCI_COL_N = 0.0;
          double df = 0.0;
          double df2ret = 0.0;
          double TOTSER_CAN_OMAG_LIB_EURO = 0.0;
          double CE_SPS_DIP_EURO = 0.0;
          double CVPROD_POS_EURO = 0.0;
          double VBS_EURO = 0.0;

          Vector<Double> variabiliReg = new Vector<>();

       NumeroAddettiA12 numeroAddetti =new NumeroAddettiA12(posizione);
       CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);  
       CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO_2();
       ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibEuro = new ALTS_CAN_OMAG_LIB_DIP(posizione);
       ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLibEuro.getALTS_CAN_OMAG_LIB_DIP_EURO();
       // Service costs plus the ALTS amount; this total is appended separately from its two parts.
       TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;

       AL_COSTI_SPS costEur = new AL_COSTI_SPS(posizione,true);  
       costEur.getAL_COSTI_SPS_EURO(true);  
       
       CVPROD cvprod = new CVPROD(posizione); 
       CVPROD_POS_EURO = cvprod.getCVPROD_POS_EURO();       
       // With KNNUCV equal to "-1" (any case) the computed value is increased by KNMACV, e.g.
       // 10000 + 500 = 10500. With any other value, or no KNNUCV entry, the computed value is
       // replaced by the KNNUCV field itself, e.g. "8000" gives 8000.
       if ((posizione.get("KNNUCV") != null) && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) 
         CVPROD_POS_EURO = CVPROD_POS_EURO + getDoubleValue("KNMACV");
       else
         CVPROD_POS_EURO = getDoubleValue("KNNUCV");
                
       CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione,true);  
       CE_SPS_DIP_EURO = ceSpsDip.getCE_SPS_DIP_EURO(true);  

       // Sum of the four cost components used for the capped variables below, e.g. 20000 + 5000 +
       // 3000 + 2000 = 30000.
       TOT_COSTI = CVPROD_POS_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
                   
       // The municipal differential is looked up from the SMCOMP2 file by the B00101 code of the
       // local units, then passed to CalcoliUtili.roundSas8 with 4 before it scales the partner
       // count.
       df = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
           "B00101",new String[] {"B00101"}, false);     
       df2ret = CalcoliUtili.roundSas8(df, 4);

       // The partner count is weighted by getPonderazioneMesi and then multiplied by the rounded
       // differential, e.g. 2 partners × 1.1500 = 2.3.
       SOCI_COL_N = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi());
       SOCI_COL_RETR = new Double(SOCI_COL_N*df2ret);
     //Modalita' unica di ricerca
       VBS_EURO = max(getDoubleValue("F02901")-getDoubleValue("F02902"),0);
         
       //Updating della variabili di regressione
       variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
       variabiliReg.addElement(CE_SERVIZI_EURO);
       variabiliReg.addElement(CE_SPS_DIP_EURO);
       // The same total enters twice with different caps, so 30000 gives 30000 and 30000, while
       // 120000 gives 100000 and 50000.
       variabiliReg.addElement(min(TOT_COSTI,100000));
       variabiliReg.addElement(min(TOT_COSTI,50000));
       variabiliReg.addElement(CVPROD_POS_EURO);
       variabiliReg.addElement(new Double(SOCI_COL_RETR));
       variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
       variabiliReg.addElement(TOT_COSTI);
       // The +1 keeps the logarithm defined when VBS_EURO is 0 (log10(1) = 0). A VBS_EURO of 99
       // gives log10(100) = 2, which is then multiplied by the month weighting.
       variabiliReg.addElement(log10(VBS_EURO+1)* getPonderazioneMesi() );

       return variabiliReg;
    }    

     protected TipologiaScorporo getTipologiaScorporo(){
    	 return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
     }

     protected IAggiCalcolabili getModuloAggiCalcolabili (){
    	return new  AggiCalcolabiliSpecificaTecnicaAggi2012();
     }
             
             
    protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
    	return  new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
    	return new  CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
    	return new MetodologiaScorporaValoriNoApprox();
    }
    /**
     * Returns a new one-element array holding the progressive number 7 as the regression variable
     * to separate.
     */
    protected  int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){
    	int[] elementi = { 7};
    	return  elementi;
    }
    
    /**
     * Each module getter builds a new instance per call; the loaders and the Fisher discriminant
     * receive this instance.
     */
    public CaricatoreVentili getModuloCaricatoreVentili(){
        return new CaricatoreVentiliDirettoDoppio(this);	
     }
   
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
        return new CaricatoreMatriciRegrDirettoPerCluster(this);	
     }

    public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
    	return new CalcoloDiscriminanteFunzioneFisher(this);
    }    
}
