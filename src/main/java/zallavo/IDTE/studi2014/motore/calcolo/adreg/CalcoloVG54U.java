/*
 * Builds, for one position held in the inherited posizione table, the two numeric input lists of
 * the calculation. getAD returns eleven discriminant-analysis values, including a seasonal flag
 * derived from the multiple-quadro B01001 entries. getRegressione returns twenty-two regression
 * values: cost aggregates, spline-like bands of the E00101 time field, a partner count scaled by a
 * municipal differential, and capped, powered and logged cost totals. The remaining overrides
 * return the module objects used by the superclass: a Fisher discriminant, per-cluster regression
 * matrices, a double ventili loader and the 2012 scorporo modules, with scorporo set to regression
 * only.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.R_COSTI_NO_SPSDIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class define the calculus for gruppo 54: "Sale giochi/bowling".
 *
 */
public class CalcoloVG54U extends Calcolo {
  /**
   * Hands the position table to Calcolo. The methods below read it through getDoubleValue,
   * sommaCampi and the unit-level helpers, and getRegressione also reads the KNNUCV key directly
   * from posizione.
   */
  public CalcoloVG54U(Hashtable posizione) throws Exception {
    super(posizione);
  }

  /**
   * Returns eleven values in a fixed order: single fields, two-field or multi-field sums, two
   * unit-level sums clamped at zero, and the derived flag STAGIO_ALL_SN in tenth place.
   */
  @Override
  public Vector getAD() throws Exception {
    Vector<Double> variabiliAD = new Vector<Double>();

    // The seasonal work values start at zero, so STAGIO_ALL_SN stays 0 unless both tests below
    // pass.
    double CUM_DAYS_N          = 0.;
    double STAGIO              = 0.;
    double STAGIO_ALL_SN       = 0.;

    //***********************************************************************************
    // DA VERIFICARE INSERIMENTO SE E' IN STAGIONALE NON TUTTI I PERIODI
    CUM_DAYS_N = getMaxUnitaLocali("B01001","B01001");
    // Counts the multiple-quadro entries whose B01001 is greater than 0 and at most 186; entries
    // of 0, negative entries and entries above 186 add nothing to STAGIO.
    for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
      if (getDoubleValueQuadroMultiplo("B01001",i) > 0. && getDoubleValueQuadroMultiplo("B01001",i)<=186.) STAGIO+=1.;
    }
    // The flag is 1 only when at least one entry was counted and CUM_DAYS_N is also at most 186.
    // Example: entries 120 and 200 give STAGIO 1, but if CUM_DAYS_N is 200 the flag stays 0;
    // entries 120 and 150 with CUM_DAYS_N 150 give 1.
    if (STAGIO > 0. && CUM_DAYS_N <= 186.) STAGIO_ALL_SN =1.;

    //D01201 numero di Sale da ballo in concessione
    variabiliAD.addElement(new Double(getDoubleValue("D01201"))); 

    //E01001 - AMMORTAMENTI E ACCANTONAMENTI
    variabiliAD.addElement(new Double(getDoubleValue("E01001"))); 

    //SALE 
    //D00301 D00401 
    variabiliAD.addElement(new Double(sommaCampi("D00301", "D00401"))); 
    //D00101 D00201 
    variabiliAD.addElement(new Double(sommaCampi("D00101", "D00201"))); 

    //COSTI 
    variabiliAD.addElement(new Double(sommaCampi("E00102", "E00202", "E00302", "E00502",
                                                 "E00602", "E00702", "E00802", "E00902", "E01102"))); 
    
    //B00601 
    variabiliAD.addElement(new Double(Math.max(0,getSommaUnitaLocali("B00601")))); 
    
    //B00301 
    variabiliAD.addElement(new Double(Math.max(0,getSommaUnitaLocali("B00301")))); 

    //D00501 D00601 
    variabiliAD.addElement(new Double(sommaCampi("D00501", "D00601"))); 

    //D01101
    variabiliAD.addElement(new Double(getDoubleValue("D01101"))); 

    //STAGIO ALL SN
    variabiliAD.addElement(new Double(STAGIO_ALL_SN));

    //D00801
    variabiliAD.addElement(new Double(getDoubleValue("D00801"))); 

    return variabiliAD;
  }


  /**
   * Builds a new eight-element array on every call, so a caller that changes it does not alter
   * what later calls return.
   */
  @Override
  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioni = { "Sale bowling",
                             "Gestione di apparecchi da intrattenimento presso esercizi propri",
                             "Sale biliardo", 
                             "Sale giochi stagionali",
                             "Sale giochi con bar", 
                             "Imprese che gestiscono apparecchi da intrattenimento presso terzi",
                             "Sale giochi",
                             "Imprese di grandi dimensioni che gestiscono apparecchi da intrattenimento presso terzi"};
    return descrizioni;
  }

  /**
   * Computes the cost, staffing and differential aggregates first, then appends twenty-two values
   * in a fixed order. Every time field, and E01001, is multiplied by getPonderazioneMesi() before
   * it is added.
   */
  @Override
  public Vector getRegressione() throws Exception {
    Vector variabiliReg = new Vector();
    NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);

    // R_CE_SPS_DIP_EURO is used twice: as its own entry and inside R_TOT_COSTI.
    CE_SPS_DIP               rCeSpsDip                 = new CE_SPS_DIP(posizione, true);
    double                   R_CE_SPS_DIP_EURO         = rCeSpsDip.getMAX_CE_SPS_DIP_EURO(true);
    ALTS_CAN_OMAG_LIB_DIP    altsCanOmagLibEuro        = new ALTS_CAN_OMAG_LIB_DIP(posizione);
    double                   R_ALTS_CAN_OMAG_LIB_DIP_EURO = altsCanOmagLibEuro.getR_ALTS_CAN_OMAG_LIB_DIP_EURO(true);
    CVPROD                   cvProd                    = new CVPROD(posizione);
    double                   CVPROD_POS_EURO           = cvProd.getCVPROD_POS_EURO();
    CE_SERVIZI               ceServizi                 = new CE_SERVIZI(posizione);
    double                   CE_SERVIZI_EURO           = ceServizi.getCE_SERVIZI_EURO();
    // A KNNUCV value that is present and not "-1" (in any letter case) replaces the computed
    // CVPROD_POS_EURO. The override comes before the two sums below, so R_CVPROSE and
    // R_COSTI_NO_SPSDIP1 both use the replaced value. An absent key or "-1" keeps the CVPROD
    // result.
    if(posizione.get("KNNUCV") != null && (!((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))) {
      CVPROD_POS_EURO = getDoubleValue("KNNUCV");
    }
    double                   R_CVPROSE                 = CVPROD_POS_EURO + CE_SERVIZI_EURO;
    R_COSTI_NO_SPSDIP        rCostiNoSpeseDip          = new R_COSTI_NO_SPSDIP(posizione, true);
    // Adds the cost-of-goods figure to the R_COSTI_NO_SPSDIP_4 result, so a KNNUCV override also
    // changes R_TOT_COSTI and every capped, powered or logged cost entry built from it.
    double                   R_COSTI_NO_SPSDIP1        = CVPROD_POS_EURO + rCostiNoSpeseDip.getR_COSTI_NO_SPSDIP_4();

    // The partner count is taken with the month weighting from getPonderazioneMesi().
    double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());
    // Sum of the municipal differentials for B00101, rounded to four decimals by roundSas8. It
    // scales the count: SOCI_COL_N 2 and df2ret 0.8512 give R_SOCI_COL_RETR 1.7024.
    double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP7, "B00101", new String[]{"B00101"}, true), 4);
    double R_SOCI_COL_RETR = SOCI_COL_N * df2ret;
    // R_TOT_COSTI feeds the last five cost entries except the one capped at 50000.
    double R_TOT_COSTI = R_COSTI_NO_SPSDIP1 + R_CE_SPS_DIP_EURO;

    // R_ALTS_CAN_OMAG_LIB_DIP_EURO
    variabiliReg.addElement(new Double(R_ALTS_CAN_OMAG_LIB_DIP_EURO)); 

    // R_CE_SPS_DIP_EURO
    variabiliReg.addElement(new Double(R_CE_SPS_DIP_EURO)); 

    // R_COSTI_NO_SPSDIP1
    variabiliReg.addElement(new Double(R_COSTI_NO_SPSDIP1)); 

    // R_CVPROSE
    variabiliReg.addElement(new Double(R_CVPROSE)); 

    // 2) TEMPO INFRASTAGIONALE NON SUPERIORE ALLA QUOTA FISSA = 30 G OVERA E CAPPATA DI 70 G.
    variabiliReg.addElement(new Double(min(max(getDoubleValue("E00101")-30,0),70)*getPonderazioneMesi()));

    // 3) TEMPO INFRASTAGIONALE NON SUPERIORE ALLA QUOTA FISSA = 30 G OVERA E CAPPATA DI 170 G.
    variabiliReg.addElement(new Double(min(max(getDoubleValue("E00101")-30,0),170)*getPonderazioneMesi()));

    // 6) TEMPO INFRASTAGIONALE NON SUPERIORE ALLA QUOTA
    variabiliReg.addElement(new Double(min(getDoubleValue("E00101"),10)*getPonderazioneMesi()));

    // 7) TEMPO INFRASTAGIONALE NON SUPERIORE ALLA QUOTA
    variabiliReg.addElement(new Double(min(getDoubleValue("E00101"),30)*getPonderazioneMesi()));

    // 8) TEMPO INFRASTAGIONALE SUPERIORE ALLA QUOTA
    variabiliReg.addElement(new Double(max(getDoubleValue("E00101")-10,0)*getPonderazioneMesi()));

    // 9) TEMPO INFRASTAGIONALE SUPERIORE ALLA QUOTA
    variabiliReg.addElement(new Double(max(getDoubleValue("E00101")-100,0)*getPonderazioneMesi()));

    // 10) TEMPO INFRASTAGIONALE SUPERIORE ALLA QUOTA
    variabiliReg.addElement(new Double(max(getDoubleValue("E00101")-200,0)*getPonderazioneMesi()));

    // 11) TEMPO INFRASTAGIONALE SU INFRASTAGIONALE
    variabiliReg.addElement(new Double(getDoubleValue("E00101")*getPonderazioneMesi()));

    // 12) TEMPO DELLE SALE IN STAGIONALE
    variabiliReg.addElement(new Double(getDoubleValue("E00401")*getPonderazioneMesi()));

    // 13) ULTERIORI TIPOLOGIE DI SALA
    variabiliReg.addElement(new Double(sommaCampi("E00201", "E00301", "E00501","E00601", "E00701",
                                                  "E00801", "E00901", "E01101")*getPonderazioneMesi()));

    // 14) SOMMA DEI TEMPI
    variabiliReg.addElement(new Double(sommaCampi("E00101", "E00201", "E00301", "E00501","E00601",
                                                  "E00701","E00801","E00901","E01101")*getPonderazioneMesi()));

    // 16) AMMORTAMENTI E ACCANTONAMENTI
    variabiliReg.addElement(new Double(getDoubleValue("E01001")*getPonderazioneMesi()));

    // 17) SOCI COLLABORATORI RETRIBUITI
    variabiliReg.addElement(new Double(R_SOCI_COL_RETR));

    // 18) COSTI NETTI DA BILANCIO
    variabiliReg.addElement(new Double(min(R_TOT_COSTI,30000.)));

    // 20) COSTI NETTI DA BILANCIO
    variabiliReg.addElement(new Double(min(R_COSTI_NO_SPSDIP1,50000.)));

    // COSTI NETTI DA BILANCIO
    variabiliReg.addElement(new Double(R_TOT_COSTI));

    // COSTI NETTI DA BILANCIO
    variabiliReg.addElement(new Double(Math.pow(R_TOT_COSTI,.98)));

    // LOG DEI COSTI NETTI DA BILANCIO
    variabiliReg.addElement(new Double(Math.log10(Math.max(1,R_TOT_COSTI))));

    // Worked case for the E00101 entries, with E00101 at 150 and weight 1. The 30/70 band gives 70
    // and the 30/170 band gives 120. The caps at 10 and 30 give 10 and 30. The excesses over 10,
    // 100 and 200 give 140, 50 and 0, and the raw entry gives 150. Cost entries cap R_TOT_COSTI at
    // 30000 and R_COSTI_NO_SPSDIP1 at 50000. They also raise R_TOT_COSTI to the power 0.98 and
    // take log10 of at least 1, so totals at or below 1 yield 0.
    return variabiliReg;
  }

  /**
   * Each module getter builds a new object per call. The discriminant, matrix and ventili modules
   * receive this instance.
   */
  @Override
  public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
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

  /**
   * The save, computability and coefficient modules are the 2012 variants, and the value-splitting
   * method is the no-approximation one.
   */
  @Override
  protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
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

  /**
   * Scorporo is limited to regression variables; the position list for it comes from the method
   * below.
   */
  @Override
  protected TipologiaScorporo getTipologiaScorporo() {
    return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  /**
   * A one-element array holding 17, rebuilt on each call.
   */
  @Override
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
    return new int[]{17};
  }

}
