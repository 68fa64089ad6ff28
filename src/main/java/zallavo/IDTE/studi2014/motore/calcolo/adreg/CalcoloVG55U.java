/*
 * Builds, for one position held in the inherited posizione table, the two numeric input lists of
 * the calculation. getAD returns six discriminant-analysis values: an employee count with a floor,
 * field sums, a conditional service total and a capped percentage. getRegressione returns nineteen
 * regression values. Before use, it passes territorial cluster fractions to impostaTerrPonderata,
 * and it scales some values by two municipal differentials. The remaining overrides return the
 * Fisher discriminant, per-cluster regression matrices, a direct ventili loader and the 2010/2011
 * scorporo modules, with scorporo set to regression only.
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

/**
 * This class define the calculus for gruppo 55: "Servizi relativi alle pratiche
 * funerarie ed alla manutenzione ed allestimento di locali".
 *
 */
public class CalcoloVG55U extends Calcolo {
  /**
   * Passes the position table to Calcolo. Later methods read it through helpers such as
   * getPosizione() and also through the posizione field.
   */
  public CalcoloVG55U(Hashtable posizione) throws Exception {
    super(posizione);
  }

  /**
   * A new seven-element array on every call.
   */
  @Override
  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioni = {"Imprese di onoranze funebri di piccole dimensioni",
                            "Imprese di onoranze funebri che ampliano l'offerta con la lavorazione e la vendita di marmi",
                            "Imprese di servizi cimiteriali",
                            "Imprese che effettuano servizi funebri per altre imprese del settore",
                            "Imprese di onoranze funebri di medie dimensioni",
                            "Imprese di onoranze funebri (agenzie) con servizi esternalizzati",
                            "Imprese di onoranze funebri di grandi dimensioni"};
    return descrizioni;
  }

  /**
   * Returns six values in a fixed order. ADD_N uses FORMULA_93 when isCodFisc() is true and
   * FORMULA_94 otherwise.
   */
  @Override
  public Vector<Double> getAD() throws Exception {
    Vector<Double> variabiliAD = new Vector<Double>();
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
    double CV_PROD_POS_EURO = 0.0, ADD_N = 0.0;
    // Cost of goods for the percentage below, taken from getCvProdDeltaArt93SenzaMagMag and
    // independent of KNNUCV.
    CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(getPosizione())).doubleValue();
    if (isCodFisc()) {
      ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione());
    } else {
      ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione());
    }
    // ADD_N is raised to at least getPonderazioneMesi(); for example, 0.3 with a weight of 0.5
    // becomes 0.5.
    variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi()))); //ADD_N
    variabiliAD.addElement(new Double(getDoubleValue("D03601"))); //D03601
    // The difference D01501 minus D05501 is clamped at 0, so a larger D05501 yields 0, not a
    // negative value.
    variabiliAD.addElement(new Double(max(0, getDoubleValue("D01501") - getDoubleValue("D05501")))); //D01501-D05501 
    variabiliAD.addElement(new Double(sommaCampi("D01801", "D02201", "D02301", "D02401"))); //Attività di parchi e distribuzione energia
    double TOT_SERVIZI = 0.0;

    //R+L+Q8 e O+P+Q12
    if (sommaCampi("D00101", "D00201", "D00301") > 0) {
      // TOT_SERVIZI stays 0 unless D00101, D00201 and D00301 add up to more than 0; only then are
      // the three service fields summed.
      TOT_SERVIZI = sommaCampi("D02601", "D02701", "D02801"); //Tanatopraxi+Confezione+Trasporto salme
    }
    variabiliAD.addElement(new Double(TOT_SERVIZI)); //TOT_SERVIZI

    double SPS_ACQ_SERV_IMPRFUN_P = 0.0;
    // D04301 as a percentage of CV_PROD_POS_EURO, capped at 100. A cost of 0 or below skips the
    // division and leaves 0. Example: 3000 over 12000 gives 25, and 15000 over 12000 gives 100.
    if (CV_PROD_POS_EURO > 0) {
      SPS_ACQ_SERV_IMPRFUN_P = min(100, getDoubleValue("D04301") / CV_PROD_POS_EURO * 100);
    }
    variabiliAD.addElement(new Double(SPS_ACQ_SERV_IMPRFUN_P)); //SPS_ACQ_SERV_IMPRFUN_P
    return variabiliAD;
  }

  /**
   * Computes differentials, territorial fractions, costs and counts first, then appends nineteen
   * values in a fixed order.
   */
  @Override
  public Vector<Double> getRegressione() throws Exception {
    Vector<Double> variabiliReg = new Vector<Double>();

    // Both differentials are summed for B00101 and rounded to four decimals. df2ret scales
    // SOCI_COL_N and df2red scales the log of total costs.
    double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP5, "B00101", new String[]{"B00101"}, true), 4);
    double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, true), 4);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

    // TERPOND is handed to impostaTerrPonderata before its second and fifth elements are kept as
    // FR_CLP2 and FR_CLP5 for TOT_SERV25.
    double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SGPROVTR, new String[]{"B00101"}, false, true);
    impostaTerrPonderata(TERPOND);
    double FR_CLP2 = new Double(TERPOND[1]).doubleValue(); //cl1....cl8
    double FR_CLP5 = new Double(TERPOND[4]).doubleValue();
    // Movable capital goods are clamped at 0, so the square roots below never take a negative
    // base, which would give NaN.
    double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0)).doubleValue(); //VBS_EURO
    double CV_PROD_POS_EURO = 0;
    // KNNUCV a "-1": stima del costo del venduto dai dati dichiarati, altrimenti valore KNNUCV
    if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
      // Here "-1" selects the estimate from the declared data. Any other value, including an
      // absent key, is read through getDoubleValue: the reverse of the test used in CalcoloVG54U.
      CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
    } else {
      CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
    }
    double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())).doubleValue(); //(B00501-D05501) Alts_can_omag_lib_euro 
    double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())).doubleValue(); //categoria 1.3.01.04     
    double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue(); //ce_SPS_DIP_EURO
    // Only the FORMULA_92 count is clamped at 0 before the FORMULA_91 count is added.
    double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)).doubleValue(); //SOCI_COL_N   
    double TOTALE_SERVIZI = new Double(sommaCampi("D02601", "D02701", "D02801")).doubleValue();
    // Sum of the four cost parts; it feeds only the logged entry below.
    double TOT_COSTI = new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO + CV_PROD_POS_EURO).doubleValue();
    // Adding 10 keeps the log argument positive for costs of 0 or more, so zero costs give 1
    // before df2red is applied.
    double TOT_COSTI_LOG = new Double(log10(TOT_COSTI + 10)).doubleValue();
    // Number of compiled local units for B00101, used as the divisor of TOT_SERV25.
    double TOT_UL = getUnitaLocaliCompilate(new String[]{"B00101"});
    // Le variabili ridondanti sono dal blocco "Variabili di allestimento" fino al blocco variabili "Tariffa e Spesa addetti"
    variabiliReg.addElement(new Double(CE_SPS_DIP_EURO + ALTS_CAN_OMAG_LIB_EURO)); //CE_ALLSTM_EURO
    variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO)); //alts_can_omag_lib_euro
    variabiliReg.addElement(new Double(CE_SERVIZI_EURO)); //categoria 1.3.01.04
    variabiliReg.addElement(new Double(CE_SPS_DIP_EURO)); //ce_SPS_DIP_EURO    
    // Cost of goods capped at 15000; the next entry carries it uncapped.
    variabiliReg.addElement(new Double(min(15000, CV_PROD_POS_EURO)));
    variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
    variabiliReg.addElement(new Double(CV_PROD_POS_EURO + CE_SERVIZI_EURO)); //@Var1.1.01@; STIMACVPROD
    variabiliReg.addElement(new Double(getDoubleValue("D02701") + getDoubleValue("D02801"))); //Confez+trast
    //@ DEVI RETROCEDERE D04301 SE NECESSARIO @
    double QCD_SPS_SERV_FUNEB_EURO_CALC = 0.0;
    // D04301 enters only when it does not exceed CV_PROD_POS_EURO. Above that it is not trimmed
    // but replaced by 0. Example: 5000 against 4000 gives 0, and 3000 against 4000 gives 3000.
    if (getDoubleValue("D04301") <= CV_PROD_POS_EURO) {
      QCD_SPS_SERV_FUNEB_EURO_CALC = getDoubleValue("D04301");
    }
    variabiliReg.addElement(new Double(QCD_SPS_SERV_FUNEB_EURO_CALC));
    //FINE RETROCESSIONE
    variabiliReg.addElement(new Double(getDoubleValue("D02601"))); //Tanataprassi
    variabiliReg.addElement(new Double(getDoubleValue("E00101") * getPonderazioneMesi())); //@Var per utilizzigiovani@; //xSTAGIONE
    variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
    variabiliReg.addElement(new Double(TOTALE_SERVIZI));
    variabiliReg.addElement(new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO));
    // Log of total costs times df2red: costs 990 give log10(1000) = 3, and with df2red 0.9 the
    // entry is 2.7.
    variabiliReg.addElement(new Double(TOT_COSTI_LOG * df2red));
    //variabili ausiliare
    double TOT_SERV25 = 0;
    // The guard avoids dividing by zero units. Example: 40 services, fractions 0.5 and 0.25 and
    // two units give 40 * 0.75 / 2 = 15.
    if (TOT_UL > 0) {
      TOT_SERV25 = TOTALE_SERVIZI * ((FR_CLP2 + FR_CLP5) / TOT_UL);
    }
    variabiliReg.addElement(new Double(TOT_SERV25));
    variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi()));
    // VBS_EURO is floored at 800 both under the square root and in the plain term. VBS 400 gives
    // sqrt(800), about 28.28, and 800 before the weight.
    variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 800), 0.5) * getPonderazioneMesi()));
    variabiliReg.addElement(new Double(max(VBS_EURO, 800) * getPonderazioneMesi()));
    return variabiliReg;
  }

  /**
   * The discriminant and matrix modules are built on this instance, as is the single direct
   * ventili loader below.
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
    return new CaricatoreVentiliDiretto(this);
  }

  @Override
  protected TipologiaScorporo getTipologiaScorporo() {
    return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  /**
   * Pairs the 2010 save module with the 2011 computability and coefficient modules and the
   * no-approximation splitting method.
   */
  @Override
  protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
    return new SalvaCampiAggiSpecificaTecnicaAggi2010();
  }

  @Override
  protected IAggiCalcolabili getModuloAggiCalcolabili() {
    return new AggiCalcolabiliSpecificaTecnicaAggi2011();
  }

  @Override
  protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
    return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
  }

  @Override
  protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
    return new MetodologiaScorporaValoriNoApprox();
  }

  /**
   * Returns null, supplying no position list alongside regression-only scorporo.
   */
  @Override
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
    return null;
  }

}
