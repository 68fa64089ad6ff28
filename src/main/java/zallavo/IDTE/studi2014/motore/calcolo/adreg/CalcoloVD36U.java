/*
 * Builds the two input vectors that the inherited Calcolo machinery consumes for one sector model:
 * getAD turns declared fields and a few derived values into the discriminant-analysis list, and
 * getRegressione derives head counts, costs and equipment-value transforms for the regression
 * list. The vectors carry no labels, so a value's meaning rests only on its position, and
 * inserting, removing or reordering an addElement shifts every value after it. The remaining
 * methods are factories that pick the Fisher discriminant, per-cluster regression matrices, double
 * ventile loading and the Aggi 2012 technical-specification modules. They also fix the scorporo
 * kind and the variables it applies to.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD36U extends Calcolo {

	/**
	 * Stores nothing of its own; the posizione table is handed to Calcolo, and the getters used
	 * below are inherited from it.
	 */
	public CalcoloVD36U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Returns 37 values: 31 fields read as they are, followed by 6 derived values.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();

		 // inizializza variabili AD e Regressione
		  NumeroAddettiA16 numAddA16 = new NumeroAddettiA16(posizione);
		
		  // Floors the local-unit sum of B00701 at 0, so a total of -50 becomes 0 while 120 stays
		  // 120.
		  double CUM_UFF_MQ=Calcolo.max(0, getSommaUnitaLocali("B00701"));
		  // The employee count comes from a NumeroAddettiA16 built on the same posizione table.
		  double DIP_N=numAddA16.getDIP_N();
		
		  // Each MATPROD value is the sum of its listed fields, so several declared quantities
		  // enter the list as a single entry.
		  double MATPROD_ACQ_TOTGHISA_P=sommaCampi("D00401", "D00501");
		  double MATPROD_LEGGERO_P=sommaCampi("D00801", "D00802", "D00901", "D00902");
		  double MATPROD_NASTRO_P=sommaCampi("D01501", "D01502");
		  double NUM_COM3_SN;
		  // The flag is 1 only when C00401 equals exactly 3; any other value, such as 2 or 4,
		  // gives 0.
		  if (getDoubleValue("C00401")==3) NUM_COM3_SN=1; else NUM_COM3_SN=0;

		  // riempie l'elenco delle variabili per l'AD
		  variabiliAD.addElement(new Double(getDoubleValue("C00201")));
		  variabiliAD.addElement(new Double(getDoubleValue("C00501")));
		  variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		  variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		  variabiliAD.addElement(new Double(getDoubleValue("D01802")));
		  variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02002")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02101")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02102")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02501")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02601")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02701")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02801")));
		  variabiliAD.addElement(new Double(getDoubleValue("D02901")));
		  variabiliAD.addElement(new Double(getDoubleValue("D03001")));
		  variabiliAD.addElement(new Double(getDoubleValue("D03401")));
		  variabiliAD.addElement(new Double(getDoubleValue("D03501")));
		  variabiliAD.addElement(new Double(getDoubleValue("D03601")));
		  variabiliAD.addElement(new Double(getDoubleValue("D03901")));
		  variabiliAD.addElement(new Double(getDoubleValue("E00101")));
		  variabiliAD.addElement(new Double(getDoubleValue("E00401")));
		  variabiliAD.addElement(new Double(getDoubleValue("E00801")));
		  variabiliAD.addElement(new Double(getDoubleValue("E00901")));
		  variabiliAD.addElement(new Double(getDoubleValue("E01201")));
		  variabiliAD.addElement(new Double(getDoubleValue("E01301")));
		  variabiliAD.addElement(new Double(getDoubleValue("E01801")));
		  variabiliAD.addElement(new Double(getDoubleValue("E02201")));
		  // The six derived values close the list, in the order in which they were computed above.
		  variabiliAD.addElement(new Double(CUM_UFF_MQ));
		  variabiliAD.addElement(new Double(DIP_N));
		  variabiliAD.addElement(new Double(MATPROD_ACQ_TOTGHISA_P));
		  variabiliAD.addElement(new Double(MATPROD_LEGGERO_P));
		  variabiliAD.addElement(new Double(MATPROD_NASTRO_P));
		  variabiliAD.addElement(new Double(NUM_COM3_SN));

		  return variabiliAD;

    }//getAD

    /**
     * Returns nine group descriptions as a fresh array on each call, in a fixed order.
     */
    public String[] getDescrizioniGruppiOmogenei(){
    	return new String[] {
		"Imprese operanti in conto terzi specializzate nella lavorazione a freddo di metalli",
		"Imprese di più grandi dimensioni operanti in conto terzi specializzate nella pressofusione",
		"Imprese operanti prevalentemente in conto terzi specializzate nella fusione in terra",
		"Imprese operanti in conto proprio specializzate nella progettazione e realizzazione di prodotti in metallo mediante lavorazione a freddo",
		"Imprese operanti in conto terzi che effettuano prevalentemente fusioni in conchiglia",
		"Imprese operanti prevalentemente in conto terzi specializzate nella progettazione e realizzazione di prodotti in metallo ottenuti mediante lavorazione a freddo",
		"Imprese operanti in conto proprio specializzate nella lavorazione a freddo di metalli",
		"Imprese operanti in conto proprio specializzate nella trafilatura",
		"Imprese operanti in conto terzi specializzate nella pressofusione",
    	};
    }


    /**
     * Returns 11 values: two head-count terms, one total cost and eight transforms of the
     * equipment value.
     */
    public Vector getRegressione() throws Exception {
    	Vector variabiliReg = new Vector();

		  // inizializza variabili Regressione
		  NumeroAddettiA16 numAddA16 = new NumeroAddettiA16(posizione);

		  // differenziali comunali
		  double df2ret=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] {"B00101"},false), 4);
		  // The member count is month-weighted through getPonderazioneMesi, while the collaborator
		  // count on the next line is taken with no weighting argument.
		  double SOCI_REG_N=numAddA16.getSOCI_REG_N(getPonderazioneMesi());
		  double COL_REG_N=numAddA16.getCOL_REG_N();
		  double SOCI_COL_N=SOCI_REG_N+COL_REG_N;
		  // Scales heads by the differential, e.g. 2 members plus 1 collaborator = 3, and with
		  // df2ret 0.1234 this gives 0.3702.
		  double SOCI_COL_RETR=SOCI_COL_N*df2ret;

		  // costi di produzione
		  zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD cvProd = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD(posizione);
		  double CVPROD_EURO = cvProd.getCVPROD_EURO();
		  // Production costs are floored at 0 before KNMACV is added, so CVPROD -500 with KNMACV
		  // 200 gives 200, not -300.
		  double CVPROD_POS_EURO = Calcolo.max(CVPROD_EURO, 0d);
		  CVPROD_POS_EURO += getDoubleValue("KNMACV");
		
		  zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS alCostiSps = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS(posizione, true);
		  double AL_COSTI_SPS1 = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		  // Total costs are the floored production costs plus the figure from
		  // getAL_COSTI_SPS_EURO_2.
		  double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS1;
		

    	  // valore dei beni strumentali
		  zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS vbs = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS(posizione);
		  double VBS_EURO = vbs.getVBS_EURO();
		  
		  // riempie l'elenco delle variabili per la regressione
		  variabiliReg.addElement(new Double(SOCI_COL_N));
		  variabiliReg.addElement(new Double(SOCI_COL_RETR));
		  variabiliReg.addElement(new Double(TOT_COSTI));
		  // Each equipment term floors VBS_EURO at 1000, in some cases caps it, raises it to a
		  // power and multiplies by the month weighting; VBS 500 gives 1000^0.3 ≈ 7.94 times the
		  // weighting.
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.max(VBS_EURO, 1000), 0.3) * getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.max(VBS_EURO, 1000), 0.4) * getPonderazioneMesi()));
		  // With the cap, a VBS of 4,000,000 is treated as 2,100,000 before the 0.4 power, so the
		  // term stops growing above the cap.
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.min(Calcolo.max(VBS_EURO, 1000), 2100000), 0.4) * getPonderazioneMesi()));
		  // No cap here: VBS 500 gives 1000^0.5 ≈ 31.62 times the weighting.
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.max(VBS_EURO, 1000), 0.5) * getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.min(Calcolo.max(VBS_EURO, 1000), 1500000), 0.6) * getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.min(Calcolo.max(VBS_EURO, 1000), 2300000), 0.6) * getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.min(Calcolo.max(VBS_EURO, 1000), 630000), 0.6) * getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(Math.pow(Calcolo.min(Calcolo.max(VBS_EURO, 1000), 1000000), 0.8) * getPonderazioneMesi()));

		  return variabiliReg;

    }//getRegressione

    /**
     * Each factory method creates a new module object on every call; those built with this hand it
     * the current Calcolo.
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
     * Applies the scorporo to the regression only.
     */
    protected TipologiaScorporo getTipologiaScorporo() {
    	return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    /**
     * Lists regression variables 1 and 2 as the ones to scorporo.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
    	return new int[] {1,2};
    }

}//classe CalcoloVD36U
