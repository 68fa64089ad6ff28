/*
 * Builds, for one study, the two numeric input vectors that the inherited Calcolo pipeline
 * consumes, and supplies the modules that pipeline runs with. getAD turns unit-local sums
 * (getSommaUnitaLocali) and D fields into a 25-value vector. In it, each quantity goes into either
 * a "with" or a "without" slot, depending on whether a sum is positive or zero. getRegressione
 * builds a 22-value vector of cost caps, capacity weightings and powers of instrumental goods,
 * using getPondStag, calcolaCumPondLoca and getFattoreCorrezione, which in turn uses
 * getPesoStrutture. These helpers read the multiple frames by index through
 * getDoubleValueQuadroMultiplo. Each value's position in a vector is set only by the order of the
 * addElement calls.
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

public class CalcoloVG60U extends Calcolo {

    /**
     * The position table is handed unchanged to Calcolo, and every later getter reads from it.
     */
    public CalcoloVG60U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    public Vector getAD() throws Exception {
    	Vector<Double> variabiliAD = new Vector<Double>();
    	
    	// The same instance, keyed by the month weighting, is reused below for both FORMULA_93 and
    	// FORMULA_94.
    	NumeroAddetti numeroAddetti= NumeroAddetti.getInstance(getPonderazioneMesi());
		
	    double b241b251 = getSommaUnitaLocali("B02401")+getSommaUnitaLocali("B02501");
	    double b242b252 = getSommaUnitaLocali("B02402")+getSommaUnitaLocali("B02502");
	    double b20b21  = getSommaUnitaLocali("B02001") + getSommaUnitaLocali("B02101");
	    double b05b06  = getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00601");
	    double b16 = getSommaUnitaLocali("B01601");
	    double b11 = getSommaUnitaLocali("B01101");
	    double b281 = getSommaUnitaLocali("B02801");
	    double b282 = getSommaUnitaLocali("B02802");
	    double b18 = getSommaUnitaLocali("B01801");
	    double ADD_N=0.0;
	    if (isCodFisc()) {
	    	ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione());
	    }
	    else {
	    	ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione());
	    }
	    ADD_N = max(ADD_N,getPonderazioneMesi());

	    // Every split variable starts at 0, so whichever branch below is not taken leaves its
	    // slots at zero in the output vector.
	    double SEROFF_INGR_OMBR_NOCAB=0;
	    double SEROFF_INGR_OMBR_CAB=0;
	    double SEROFF_INGR_OMBR_CAB_INDIR=0;
	    double SEROFF_BAR_NOCAB=0;
	    double SEROFF_BAR_CAB=0;
	    double NO_BAR_CUM_SDRAIO_LETTINI_N=0;
	    double BAR_CUM_SDRAIO_LETTINI_N=0;
	    double CUM_AREA_BAR_NOCAB=0;
	    double CUM_AREA_BAR_CAB=0;
	    double NO_BAR_ADD_ASSIST_N=0;
	    double BAR_ADD_ASSIST_N=0;
	    double NO_BAR_CUM_COP_SCOP_MQ=0;
	    double BAR_CUM_COP_SCOP_MQ=0;
	    double NO_BAR_CUM_OMBRELLONE_N=0;
	    double BAR_CUM_OMBRELLONE_N=0;
	    double NO_BAR_ADD_N=0;
	    double BAR_ADD_N=0;
	    double STAB_BALN_STAG = sommaCampi("D00201","D00301","D00401") * (getDoubleValue("D01502")/100);
	    double PISCINA_MQ = getSommaUnitaLocali("B02202_NEW1")+getSommaUnitaLocali("B02202_NEW2")+getSommaUnitaLocali("B02202_NEW3");
	    double PISCINA_N = getSommaUnitaLocali("B02201_NEW1")+getSommaUnitaLocali("B02201_NEW2")+getSommaUnitaLocali("B02201_NEW3");

	    // A positive b16 fills the CAB slots and a zero b16 fills the NOCAB slots; a negative b16
	    // matches neither test, so both stay 0. The D00201..D00401 total goes into
	    // SEROFF_INGR_OMBR_* only when b241b251 + b242b252 is exactly 0.
	    if (b16>0) {
	        SEROFF_BAR_CAB = getDoubleValue("D00601");
	        CUM_AREA_BAR_CAB=b11;
	        if (b241b251+b242b252 == 0) {
	          SEROFF_INGR_OMBR_CAB = sommaCampi("D00201","D00301","D00401");
	        }
	    }
	    else if (b16==0) {
	        SEROFF_BAR_NOCAB = getDoubleValue("D00601");
	        CUM_AREA_BAR_NOCAB=b11;
	        if (b241b251+b242b252 == 0) {
	          SEROFF_INGR_OMBR_NOCAB = sommaCampi("D00201","D00301","D00401");
	        }
	    }
	    // Set independently of the b16 branch, whenever b242b252 + b282 is positive.
	    if (b242b252+b282 > 0) {
	        SEROFF_INGR_OMBR_CAB_INDIR = sommaCampi("D00201","D00301","D00401") * (1-(getDoubleValue("D01502") /100));
	    }
	    // The same five quantities go into the BAR_ set when b241b251 is positive and into the
	    // NO_BAR_ set when it is zero. Only one set is non-zero, and a negative b241b251 leaves
	    // both at 0.
	    if (b241b251>0) {
	        BAR_CUM_SDRAIO_LETTINI_N = b20b21;
	        BAR_ADD_ASSIST_N = getDoubleValue("D02601");
	        BAR_CUM_COP_SCOP_MQ = b05b06;
	        BAR_CUM_OMBRELLONE_N = b18;
	        BAR_ADD_N = ADD_N;
	    }
	    else if (b241b251==0) {
	        NO_BAR_CUM_SDRAIO_LETTINI_N = b20b21;
	        NO_BAR_ADD_ASSIST_N = getDoubleValue("D02601");
	        NO_BAR_CUM_COP_SCOP_MQ = b05b06;
	        NO_BAR_CUM_OMBRELLONE_N = b18;
	        NO_BAR_ADD_N = ADD_N;
	    }
        variabiliAD.addElement(new Double(SEROFF_INGR_OMBR_NOCAB));
        variabiliAD.addElement(new Double(SEROFF_INGR_OMBR_CAB_INDIR));
        variabiliAD.addElement(new Double(SEROFF_BAR_NOCAB));
        variabiliAD.addElement(new Double(SEROFF_INGR_OMBR_CAB));
        variabiliAD.addElement(new Double(STAB_BALN_STAG));
        variabiliAD.addElement(new Double(PISCINA_MQ));
        variabiliAD.addElement(new Double(getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(NO_BAR_CUM_SDRAIO_LETTINI_N));
        variabiliAD.addElement(new Double(SEROFF_BAR_CAB));
        variabiliAD.addElement(new Double(BAR_CUM_SDRAIO_LETTINI_N));
        variabiliAD.addElement(new Double(CUM_AREA_BAR_NOCAB));
        variabiliAD.addElement(new Double(NO_BAR_ADD_ASSIST_N));
        variabiliAD.addElement(new Double(NO_BAR_ADD_N));
        variabiliAD.addElement(new Double(BAR_ADD_ASSIST_N));
        variabiliAD.addElement(new Double(NO_BAR_CUM_COP_SCOP_MQ));
        variabiliAD.addElement(new Double(b242b252));
        variabiliAD.addElement(new Double(b281));
        variabiliAD.addElement(new Double(BAR_CUM_COP_SCOP_MQ));
        variabiliAD.addElement(new Double(b241b251));
        variabiliAD.addElement(new Double(PISCINA_N));
        variabiliAD.addElement(new Double(NO_BAR_CUM_OMBRELLONE_N));
        variabiliAD.addElement(new Double(CUM_AREA_BAR_CAB));
        variabiliAD.addElement(new Double(BAR_CUM_OMBRELLONE_N));
        variabiliAD.addElement(new Double(b282));
        variabiliAD.addElement(new Double(BAR_ADD_N));
        return variabiliAD;
    }

    public Vector getRegressione() throws Exception {

    	Vector<Double> variabiliReg = new Vector<Double>();
		double ALTS_CAN_OMAG_LIB_EURO = 0;
		double CE_SERVIZI_EURO = 0;
		double CE_SPS_DIP_EURO = 0;
	    double CV_PROD_POS_EURO = 0;
	    double CVPROD_BAR_25 = 0;
	    double TOTSER_CAN_OMAG_LIB_EURO = 0;
	    double SOCI_COL_N = 0;
		double cumPondLoca[];
		double MINPOND;
		double POND_STAG;
		double df2ret;

	    double TOT_COSTI = 0;
	    double VBS_EURO = 0;
	    
	    double ponderazioneMesi = getPonderazioneMesi();

      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(ponderazioneMesi);
      VBS_EURO = max(0,CalcoliUtili.getBeniStrumentaliMobili(getPosizione()));
      POND_STAG = getPondStag();
      // MINPOND is the smaller of the month weighting and the seasonal weighting, so it never
      // exceeds either.
      MINPOND = min(getPonderazioneMesi(),POND_STAG);
      // Sums the municipal-differential products weighted by B02001 and by B02101, then divides by
      // the B02001 + B02101 total. The result is a weighted average, rounded to 4 decimals by
      // roundSas8.
      df2ret = CalcoliUtili.roundSas8(
	    			(
	    			  getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP7,"B00101", new String[]{"B00101"}, "B02001")+
	    			  getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP7,"B00101", new String[]{"B00101"}, "B02101")
	    			)
	    				/
	    				(
	    					getSommaUnitaLocali("B02001")
	    					+getSommaUnitaLocali("B02101")
	    				)
	    				,4);
      cumPondLoca = calcolaCumPondLoca(MINPOND);
      // FORMULA_92 is floored at 0 before FORMULA_91 is added; FORMULA_91 itself is not floored.
      SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)).doubleValue();
      CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione());
      CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuroMax(getPosizione());
      ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());
      CV_PROD_POS_EURO = CalcoliUtili.getCvProdCondDeltaArt93(getPosizione());
      TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
      CVPROD_BAR_25 = 0;
      TOT_COSTI=CV_PROD_POS_EURO+CE_SERVIZI_EURO+CE_SPS_DIP_EURO+ALTS_CAN_OMAG_LIB_EURO;

      variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
      variabiliReg.addElement(new Double(CE_SERVIZI_EURO+CE_SPS_DIP_EURO+ALTS_CAN_OMAG_LIB_EURO));
      variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
      variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
      // The first cumulative weighting is added twice: first scaled by the structure correction
      // factor, then as it is.
      variabiliReg.addElement(new Double(cumPondLoca[0]*getFattoreCorrezione()));
      variabiliReg.addElement(new Double(cumPondLoca[0]));
      variabiliReg.addElement(new Double(cumPondLoca[1]));
      // Four caps on CV_PROD_POS_EURO; for example, 32000 yields 10000, 30000, 32000 and 32000.
      variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,10000)));
      variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,30000)));
      variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,35000)));
      variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,57000)));
      // Applies the excess of the D00601 percentage over 25 to CV_PROD_POS_EURO. For example,
      // D00601 = 40 with a CV of 10000 gives 10000 × 0.15 = 1500. At exactly 25 the result is 0,
      // and below 25 the value stays 0.
      if (getDoubleValue("D00601")>=25) {
          CVPROD_BAR_25 = CV_PROD_POS_EURO*((getDoubleValue("D00601")/100)-0.25);
      }
      variabiliReg.addElement(new Double(CVPROD_BAR_25));
	  // Uses the combined D00601 + D00701 percentages; for example, 30 + 10 on 10000 gives 4000.
	  variabiliReg.addElement(new Double(CV_PROD_POS_EURO * (getDoubleValue("D00601") + getDoubleValue("D00701")) / 100));
	  variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
	  variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D00701") / 100));
	  variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
	  variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
	  variabiliReg.addElement(new Double(min(TOT_COSTI,30000)));
	  // Instrumental goods floored at 1000 are raised to 0.3, 0.5, 0.7 and 1, each times MINPOND.
	  // For example, VBS 0 with MINPOND 1 gives 1000^0.5 ≈ 31.62 for element 20.
	  variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.3)*MINPOND));
	  variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.5)*MINPOND));
	  variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO,1000),0.7)*MINPOND));
	  variabiliReg.addElement(new Double(max(VBS_EURO,1000)*MINPOND));
	  return variabiliReg;
    }

	/**
	 * Ottiene ponderazione dei mesi di stagionalità.
	 */
    private double getPondStag() throws Exception {

        // For each frame, takes the largest of B03101+B03102, B02701 and B03001, then the largest
        // across frames. This is capped at 365 and divided by 365, so 200 gives about 0.548 and
        // any value ≥ 365 gives 1.
        double POND_STAG  = 0;
        int nQm = getNumeroQuadriMultipli();
        double maxqm[];
        double maxarray[] = new double[nQm];
        for (int i = 0;i < nQm; i++) {
          maxqm = new double[]{
            getDoubleValueQuadroMultiplo("B03101",i)+getDoubleValueQuadroMultiplo("B03102",i),
            getDoubleValueQuadroMultiplo("B02701",i),
            getDoubleValueQuadroMultiplo("B03001",i)
          };
          maxarray[i] = max(maxqm);
        }
        POND_STAG  = (min(max(maxarray), 365)/365);
        return POND_STAG;
    }

    /**
     * Returns two sums over all frames of (B02001 + B02101) × minpond: index 0 covers every frame,
     * index 1 only frames whose B02301 equals 2. For example, frames with 10 and 6 where only the
     * second has B02301 = 2, with minpond 0.5, give [8, 3].
     */
    private double[] calcolaCumPondLoca(double minpond) {
		double calc;
		double resarray[] = new double[]{0,0};
		int nqm = getNumeroQuadriMultipli();
		for (int i = 0; i< nqm; i++) {
			calc = ((getDoubleValueQuadroMultiplo("B02001",i)+getDoubleValueQuadroMultiplo("B02101",i)) * minpond);
			resarray[0] += calc;
			if (getDoubleValueQuadroMultiplo("B02301",i) == 2) {
				resarray[1] += calc;
			}
		}
		return resarray;
    }

	/**
	 * Definisce i pesi relativi alle singole classi di numero di strutture presenti nel quadro inserito.
	 */
    private double getPesoStrutture(int qm)
    {
      // For each of the ten prefixes, averages the fields ending in 1 and 2; a positive average is
      // divided by that prefix's divisor and capped at 1. For example, B03201 = 30 and B03202 = 12
      // give 21/21 = 1. The ratios collected are combined by mediaValori; a negative qm or no
      // positive average yields 0.
      double peso = 0;
      Vector peso_campi = new Vector();
      String prefix_campi[] = new String[]{"B0320","B0330","B0340","B0350","B0360","B0370","B0380","B0390","B0400","B0410"};
      double _divisori[] = new double[]{21,34,13,30,95,12,43,259,900,1348};
      if (qm>=0) {
        for(int ci=0;ci<prefix_campi.length;ci++) {
		   peso = new Double((getDoubleValueQuadroMultiplo(prefix_campi[ci]+Integer.toString(1),qm)+getDoubleValueQuadroMultiplo(prefix_campi[ci]+Integer.toString(2),qm))/2).doubleValue();
		   // Zero or negative averages are left out rather than added as 0, so they do not lower
		   // the combination.
		   if(peso>0)
		   peso_campi.addElement(new Double(min(1,peso/_divisori[ci])));
		}
      }
      if (!peso_campi.isEmpty()) {
        return mediaValori(peso_campi);
      }
      else {
        return 0;
      }
    }

    /**
     * A weighted mean of getPesoStrutture with weights B02001 + B02101. Frames with no positive
     * weight add to neither numerator nor denominator. For example, weight 0.75 on 10 and 0.5 on
     * 30 gives (7.5 + 15) / 40 = 0.5625.
     */
    private double getFattoreCorrezione()
    {
      double tot_pres = new Double(0).doubleValue();
      double fattore_correzione = new Double(0).doubleValue();
      double fattore_correzione_int = new Double(0).doubleValue();
      double pss,check;
      int[] qm = getQMConCampiOr(new String[]{"B02001","B02101"});
      // Runs once per entry of qm, reading frame i at each step.
      for(int i=0;i<qm.length;i++)
      {
        pss = getPesoStrutture(i);
        check = getDoubleValueQuadroMultiplo("B02001",i)+getDoubleValueQuadroMultiplo("B02101",i);
        if(pss>0)
        {

          if(check>0)
          {
            fattore_correzione_int += pss * check;
          }
          else
          {
            fattore_correzione_int += 0;
          }
          tot_pres += check;
        }
      }
      // With no counted frames, the factor is 0, which also zeroes element 4 of the regression
      // vector.
      if(tot_pres>0)
      {
        fattore_correzione = fattore_correzione_int/tot_pres;
      }
      else
      {
        fattore_correzione = 0;
      }
      return fattore_correzione;
    }

    /**
     * Ten fixed labels, returned in a constant order on every call.
     */
    public String[] getDescrizioniGruppiOmogenei() {
    	return new String[] {
							    "Stabilimenti di grandi dimensioni con bar",
							    "Stabilimenti con piscina",
							    "Stabilimenti con soli servizi di spiaggia non dotati di cabine",
							    "Stabilimenti con soli servizi di spiaggia",
							    "Stabilimenti con bar e/o servizio di ristorazione a gestione indiretta",
							    "Stabilimenti con bar",
							    "Stabilimenti che operano prevalentemente con abbonamenti stagionali",
							    "Stabilimenti con bar e servizio di ristorazione",
							    "Stabilimenti con bar non dotati di cabine",
							    "Stabilimenti di grandi dimensioni con soli servizi di spiaggia"};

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

    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
    	return null;
    }
    
    /**
     * Scorporo is applied to the regression stage only.
     */
    protected TipologiaScorporo getTipologiaScorporo() {
    	return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }
    /**
     * The save, calculability, coefficient and value-splitting modules are each built anew on
     * every call. Only the coefficient module receives this instance.
     */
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

}
