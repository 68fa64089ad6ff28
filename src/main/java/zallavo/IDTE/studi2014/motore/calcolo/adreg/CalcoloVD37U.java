/*
 * Builds the two input vectors that the inherited Calcolo machinery consumes for a second sector
 * model: getAD collects declared fields, a pair of one-hot flags and a surface sum for the
 * discriminant analysis. getRegressione combines head counts, an aged-equipment stock, costs,
 * territorial weights and capped equipment-value transforms. It also calls impostaTerrPonderata
 * with the territorial weights it reads, so calling it changes inherited state as well as
 * returning a list. Values have no labels and are read by position, so the order of each
 * addElement is part of the contract. The factory methods choose the same Fisher, per-cluster,
 * double-ventile and Aggi 2012 modules, and limit scorporo to the regression.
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

public class CalcoloVD37U extends Calcolo {

    /**
     * Holds no state of its own; the posizione table is passed to Calcolo, which supplies the
     * getters used below.
     */
    public CalcoloVD37U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Returns 53 values: 50 fields read as they are, followed by two flags and one surface sum.
     */
    public Vector getAD() throws Exception {
    	
    	Vector variabiliAD = new Vector();

    	  // inizializza variabili AD

    	  double NUM_COM1_SN=0;
    	  double NUM_COM2_SN=0;
    	  // C00501 is split into two exclusive flags: 1 sets only the first and 2 sets only the
    	  // second, while any other value leaves both at 0.
    	  if(getDoubleValue("C00501")==1) NUM_COM1_SN=1;
    	  if(getDoubleValue("C00501")==2)NUM_COM2_SN=1;
    	  // Adds the local-unit sums of B00401 and B00501; unlike a floored sum, a negative total
    	  // passes through unchanged.
    	  double PROD_COPERT_SCOPERT=getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501");

    	  // riempie l'elenco delle variabili per l'AD
    	  variabiliAD.addElement(new Double(getDoubleValue("C00201")));
    	  variabiliAD.addElement(new Double(getDoubleValue("C00301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("C00601")));
    	  variabiliAD.addElement(new Double(getDoubleValue("C01101")));
    	  variabiliAD.addElement(new Double(getDoubleValue("C01301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("C01501")));
    	  variabiliAD.addElement(new Double(getDoubleValue("C01801")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00101")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00401")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00501")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00601")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00701")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00801")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D00901")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01001")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01101")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01201")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01401")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01501")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01601")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D01801")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02001")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02101")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02501")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02601")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02701")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02801")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D02901")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03001")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03101")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03201")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03401")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03601")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03701")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03801")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D03901")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D04201")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D04301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D04401")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D04501")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D04701")));
    	  variabiliAD.addElement(new Double(getDoubleValue("D04801")));
    	  variabiliAD.addElement(new Double(getDoubleValue("E00301")));
    	  variabiliAD.addElement(new Double(getDoubleValue("E00601")));
    	  variabiliAD.addElement(new Double(getDoubleValue("E00701")));
    	  variabiliAD.addElement(new Double(getDoubleValue("E01401")));
    	  variabiliAD.addElement(new Double(getDoubleValue("E01601")));
    	  variabiliAD.addElement(new Double(NUM_COM1_SN));
    	  variabiliAD.addElement(new Double(NUM_COM2_SN));
    	  variabiliAD.addElement(new Double(PROD_COPERT_SCOPERT));

    	  return variabiliAD;

    }//getAD

    /**
     * Returns nine group descriptions as a fresh array on each call, in a fixed order.
     */
    public String[] getDescrizioniGruppiOmogenei(){
    	return new String[] {
		"Imprese di manutenzione/riparazione specializzate nella verniciatura/lucidatura",
		"Imprese che costruiscono imbarcazioni a motore prevalentemente in conto proprio",
		"Imprese specializzate nell'installazione, manutenzione e riparazione di impianti e attrezzature di coperta",
		"Imprese specializzate nella manutenzione/riparazione e costruzione di imbarcazioni da pesca",
		"Imprese specializzate negli allestimenti interni ed esterni, soprattutto in legno",
		"Imprese che effettuano servizi di manutenzione e riparazione, prevalentemente di imbarcazioni da diporto",
		"Imprese che costruiscono imbarcazioni a motore in conto terzi",
		"Imprese specializzate nella costruzione e manutenzione/riparazione di barche a vela",
		"Imprese che forniscono servizi di rimessaggio e manutenzione/riparazione",
    	};
    }

    /**
     * Returns 15 values: two head-count terms, two aged-stock terms, two cost terms and nine
     * transforms of the equipment value.
     */
    public Vector getRegressione() throws Exception {

    	Vector variabiliReg = new Vector();

    	  // inizializza variabili Regressione
    	  NumeroAddettiA16 numeroAddettiA16 = new NumeroAddettiA16(posizione);

      	  // Members and collaborators come as one month-weighted count from NumeroAddettiA16.
      	  double SOCI_COL_N=numeroAddettiA16.getSOCI_COL_N(posizione, getPonderazioneMesi());

    	  // The municipal differential for the units keyed by B00101 is rounded to 4 decimals via
    	  // roundSas8 before it scales the head count.
    	  double df2ret=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] {"B00101"},false), 4);
    	  // E.g. 3 people with df2ret 0.25 give 0.75.
    	  double SOCI_COL_RETR=SOCI_COL_N*df2ret;

    	  zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS vbs = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS(posizione);
    	  double VBS_EURO = vbs.getVBS_EURO();

    	  // The aged stock is Z00902 + Z00802 but never more than VBS_EURO: 300,000 + 100,000 with
    	  // VBS 350,000 gives 350,000.
    	  double VETUSTA_O5=min(sommaCampi("Z00902", "Z00802"), VBS_EURO);
    	  // The stock is capped, then raised to a power and month-weighted: a stock of 600,000 is
    	  // cut to 400,000 here and to 500,000 on the next line. No lower floor is applied, unlike
    	  // the VBS terms below.
    	  double STOCK_O5_04_400000= Math.pow(min(VETUSTA_O5, 400000), .4) * getPonderazioneMesi();
    	  double STOCK_O5_05_500000= Math.pow(min(VETUSTA_O5, 500000), .5) * getPonderazioneMesi();

    	  zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD cvProd = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD(posizione);
    	  double CVPROD_EURO = cvProd.getCVPROD_EURO();
    	  // Production costs are floored at 0 before KNMACV is added, so -500 plus 200 gives 200.
    	  double CVPROD_POS_EURO = Calcolo.max(CVPROD_EURO, 0d);
    	  CVPROD_POS_EURO += getDoubleValue("KNMACV");

    	  zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS alCostiSps = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS(posizione, true);
    	  double AL_COSTI_SPS1 = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
    	  // Total costs are the floored production costs plus the figure from
    	  // getAL_COSTI_SPS_EURO_2.
    	  double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS1;

    	  // calcola i pesi territoriali
    	  double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[] {"B00101"}, false, false); //pesi territoriali
    	  double n2=TERPOND[1];
    	  double n5=TERPOND[4];
    	  // The number of filled-in units is the divisor that turns the summed weights into a
    	  // share.
    	  double n=getUnitaLocaliCompilate(new String[] {"B00101"});
    	  // Must run on every call, since it hands the weights just computed to the superclass.
    	  impostaTerrPonderata(TERPOND);

    	  // Costs are scaled by the share of weight in clusters 2 and 5: TOT_COSTI 100,000 with n2
    	  // 0.5, n5 0.25 and n 1 gives 75,000.
    	  double TOT_COSTI_CC25 = TOT_COSTI * (n2 + n5) / n;

    	  // riempie l'elenco delle variabili per la regressione
    	  variabiliReg.addElement(new Double(SOCI_COL_N));
    	  variabiliReg.addElement(new Double(SOCI_COL_RETR));
    	  variabiliReg.addElement(new Double(STOCK_O5_04_400000));
    	  variabiliReg.addElement(new Double(STOCK_O5_05_500000));
    	  variabiliReg.addElement(new Double(TOT_COSTI));
    	  variabiliReg.addElement(new Double(TOT_COSTI_CC25));
    	  // Each equipment term floors VBS_EURO at 400, caps it, raises it to a power and
    	  // multiplies by the month weighting; VBS 100 gives 400^0.3 ≈ 6.03 times the weighting.
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 150000), 0.3) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 500000), 0.3) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 190000), 0.4) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 200000), 0.4) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 400000), 0.4) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 450000), 0.4) * getPonderazioneMesi()));
    	  // The largest cap: a VBS of 1,000,000 is treated as 770,000 before the 0.4 power.
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 770000), 0.4) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 400000), 0.5) * getPonderazioneMesi()));
    	  variabiliReg.addElement(new Double(Math.pow(min(Calcolo.max(VBS_EURO, 400), 500000), 0.5) * getPonderazioneMesi()));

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

} //classe CalcoloVD37U
