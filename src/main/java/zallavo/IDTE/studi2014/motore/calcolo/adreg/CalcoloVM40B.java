/*
 * Supplies another calculation variant of the Calcolo engine for the record in posizione. getAD
 * scans the local-unit (quadro B) entries to build a vector of six grouping values, which include
 * day totals, an itinerant figure and a flag for units whose B00501 is 2. getRegressione produces
 * five regression values from VBS, CVPROD and AL_COSTI_SPS, and it applies the same KNNUCV
 * override as the sibling class. Two private helpers work over the same multiple-quadro entries,
 * one averaging B00301 and one summing municipal differentials, and getCumGiorni simply adds
 * twenty day arguments. The module getters return new strategy objects on every call, and this
 * variant lists no regression variable to separate.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM40B extends Calcolo {

	/** Creates a new instance of CalcoloVM40B */

	public CalcoloVM40B(Hashtable posizione) throws Exception{
		super(posizione);
	}

	/**
	 * Returns six values; the numbered comments below skip the itinerant value, so entries are
	 * D00101, D02701, total days, itinerant value, days of units with B00501 = 2, and the 0/1
	 * flag.
	 */
	public Vector getAD() throws Exception{
        //Dichiarazione dei vettori di variabili
		Vector variabiliAD = new Vector();

		double cumGiorni = 0.0;
        double itineranteBis = 0.0;
        boolean cond= false;

        // Used only to derive the itinerant value from B10201, B10301 and the summed days.
        NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
        
        
        //Calcolo le variabili di raggruppamento dei record (AD)

        //1) Variabile D00101
        variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));

        //2) Variabile D02701
        variabiliAD.addElement(new Double(this.getDoubleValue("D02701")));

        //3) Somma di B00401 sulle unita' locali e itinerante
        cumGiorni = this.getSommaUnitaLocali("B00401");
        variabiliAD.addElement(new Double(cumGiorni));

        // Depends on cumGiorni, so the day sum must be computed before this call.
        itineranteBis= numeroAddetti.getItineranteBis(this.getDoubleValue("B10201"),this.getDoubleValue("B10301"),cumGiorni);
        variabiliAD.addElement(new Double(itineranteBis));

        //4) Somma di B00401 sulle unita' locali con B00501 pari a 2
        variabiliAD.addElement(new Double(this.getSommaCondizionataUnitaLocali("B00401", "B00501", "2" )) );


        //5) 1 se almeno un'unita' locale ha B00501 pari a 2, altrimenti 0
        cond = false;
        // Scans the local units and stops at the first one whose B00501 equals 2. If there
        // are no units, cond stays false and 0 is added.
        for(int i = 0; i < getNumeroQuadriMultipli(); i++) {
          // Exact equality on the double read; a value stored as 2.0 matches, 2.5 does not.
          cond = (this.getDoubleValueQuadroMultiplo("B00501",i)==2);
          if (cond) {
            break;
          }
        }
        // Adds 1.0 when any unit matched and 0.0 otherwise, including when there are no units.
        if (cond) {
          variabiliAD.addElement(new Double(1));
        }
        else {
          variabiliAD.addElement(new Double(0));
        }
                    
        return variabiliAD ;

	}

    public String[] getDescrizioniGruppiOmogenei()
	{
		String[] descGruppiOmogenei = {"Ambulanti che operano principalmente a posteggio fisso",
            "Ambulanti organizzati prevalentemente in chioschi",
            "Ambulanti organizzati prevalentemente in chioschi e localizzati generalmente in prossimit\u00E0 di cimiteri",
            "Ambulanti che operano principalmente a posteggio fisso, localizzati generalmente in mercati rionali",
            "Ambulanti con attivit\u00E0 per lo pi\u00F9 itinerante",
            "Ambulanti che operano principalmente a posteggio fisso, localizzati generalmente in prossimit\u00E0 di cimiteri" };
      return descGruppiOmogenei;
	}

	/**
	 * Appends five values whose order fixes their position in the returned vector; the first is
	 * the AL_COSTI_SPS amount from its _2 getter.
	 */
	public Vector getRegressione() throws Exception{

		double VBS_EURO = 0.0;
		double CV_PROD_POS_EURO=0.0;

        Vector variabiliReg = new Vector();
     
        new NumeroAddettiA12(posizione);
        
        //Calcolo le variabili di regressione
        //Estrazione e calcolo delle singole variabili
 
        //Modalita' Unica di ricerca
      
                                //Richiamo le classi che mi forniscono il valore delle variabili di regressione
        VBS vbs =new VBS(posizione);
        VBS_EURO = new Double(vbs.getVBS_EURO()).doubleValue();

        CVPROD cv = new CVPROD(posizione);
        CV_PROD_POS_EURO = new Double(cv.getCVPROD_POS_EURO()).doubleValue();
        // KNNUCV equal to "-1" adds KNMACV to the computed CVPROD; any other value or a missing
        // entry replaces it with the KNNUCV field, e.g. "12000" gives 12000.
        if ((posizione.get("KNNUCV") != null) && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
          CV_PROD_POS_EURO = CV_PROD_POS_EURO + getDoubleValue("KNMACV");
        else
          CV_PROD_POS_EURO = getDoubleValue("KNNUCV");

        AL_COSTI_SPS al = new AL_COSTI_SPS(posizione,true);
        variabiliReg.addElement(new Double(al.getAL_COSTI_SPS_EURO_2(true)));
        // Two caps on the same amount: 35000 becomes 30000 and 35000, while 25000 stays 25000 in
        // both.
        variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,30000)));
        variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,40000)));
        // Floors the amount at zero, so -500 becomes 0.
        variabiliReg.addElement(max(new Double(CV_PROD_POS_EURO).doubleValue(),0));

        // The +10 makes a zero VBS give log10(10) = 1 rather than 0; a VBS of 90 gives log10(100)
        // = 2, then it is multiplied by the month weighting.
        variabiliReg.addElement(new Double(log10(VBS_EURO+10)* getPonderazioneMesi()));

        return variabiliReg;
	}

   /**
    * Averages B00301 over the local units counted as filled for that field by
    * getUnitaLocaliCompilate; returns 0 when the count is not positive.
    */
   private double getMq_med()throws Exception{
   //cumulato metri quadri diviso il numero di quadri
       double contatore_metri_quadri=0;
       double mq_med=0;
       String[] campo={"B00301"};
       contatore_metri_quadri = getUnitaLocaliCompilate(campo);
       // The guard prevents a division by zero; with 300 total and 3 filled units the result is
       // 100.
       if (contatore_metri_quadri>0) {
       mq_med =  getSommaUnitaLocali("B00301") / contatore_metri_quadri;
       }
   return mq_med;
   }
  
  
    /**
    * Calcolo la somma dei prodotti delle unita' locali (B) per differenziale comunale e per B00401
    * piu' (B10201 + B10301) / count_qb
    *
    * @return double
    */
   private double getProdottoDifferenzialiComunaliUM40B(double count_qb)throws Exception{
     String nomeFile=SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO;
     String[] campiRichiesti={"B00101"};//Campi di cui vogliamo fare il prodotto (es: B00101, B00102, ...)
     String campoDaMoltiplicare = "B00401";//Variabile B... con la quale vogliamo moltiplicare
     double sommaProdotti=0.0;
     // Maps each municipal code to its differential as a string, parsed below; a code absent from
     // the table yields null, which makes Double.parseDouble throw a NullPointerException.
     Hashtable differenzialiComunali = leggiFileDifferenzialeComunale(nomeFile);
     int nQuadriM = getNumeroQuadriMultipli();
     int somaQuadriVal = 0;

     for(int i = 0; i < nQuadriM; i++){

       //Conto quanti campi dei campiRichiesti sono diversi da null e da 0
       int valorizzato = 0;

       for(int j = 0; j < campiRichiesti.length; j++){
         String valore = getStringValueQuadroMultiplo(campiRichiesti[j],i);
         // Normalises "0.0" to "0" so that both textual zeros count as unfilled.
         if (valore.equals("0.0")){
           valore = "0";
         }
         if ((valore != null && !valore.equals("0")))
           valorizzato++;
       }

       //Se almeno un campo e' diverso da 0 faccio il prodotto
       if(valorizzato > 0){
         // For a filled unit, the differential found by its B00101 code multiplies B00401 plus the
         // share (B10201 + B10301) / count_qb; with differential 1.2, B00401 = 200, B10201 +
         // B10301 = 30 and count_qb = 3 this adds 1.2 × (200 + 10) = 252.
         String codiceCatastaleQuadroB = getStringValueQuadroMultiplo("B00101",i);
         String moltiplicatore = getStringValueQuadroMultiplo(campoDaMoltiplicare,i);
         sommaProdotti += ((Double.parseDouble( (String) differenzialiComunali.get(codiceCatastaleQuadroB))) * (Double.parseDouble(moltiplicatore)+ ((this.getDoubleValue("B10201"))+  this.getDoubleValue("B10301") )/count_qb ));
         somaQuadriVal++;
       }
     }
     return sommaProdotti ;
   }

    public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
    	return new CalcoloDiscriminanteFunzioneFisher(this);
    }
    
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
         return new CaricatoreMatriciRegrDirettoPerCluster(this);	
    }

    public CaricatoreVentili getModuloCaricatoreVentili(){
    	return new CaricatoreVentiliDirettoDoppio(this);
    }
    
    protected TipologiaScorporo getTipologiaScorporo(){
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }
    
    protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
        return new  SalvaCampiAggiSpecificaTecnicaAggi2012();
    }
            
    protected IAggiCalcolabili getModuloAggiCalcolabili (){
        return new  AggiCalcolabiliSpecificaTecnicaAggi2012();
    }

    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
        return new  CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
        return new MetodologiaScorporaValoriNoApprox();
    }
    
    /**
     * Returns an empty array on each call, so no regression variable is listed for separation in
     * this variant.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){
        return new int[]{
        };
    }

    /**
     * Pure arithmetic over its twenty arguments with no read of posizione; callers pass the day
     * fields in any order since only their sum is returned.
     */
    public double getCumGiorni(double B00401,double B00901,double B01401,double B01901,double B02401,double B02901,double B03401,double B03901,double B04401,double B04901,double B05401,double B05901,double B06401,double B06901,double B07401,double B07901,double B08401,double B08901,double B09401,double B09901)throws Exception{
        return B00401+B00901+B01401+B01901+B02401+B02901+B03401+B03901+B04401+B04901+B05401+B05901+B06401+B06901+B07401+B07901+B08401+B08901+B09401+B09901;
    }                    


}
