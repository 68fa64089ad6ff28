/*
 * Builds the input vectors for one study calculation from the field values of the current position
 * held by the Calcolo base class. getAD derives nine values, mostly as percentage shares of the
 * sum of Z00101 and Z00201. getRegressione first loads the territorial clusters and hands their
 * weighting to the base class, then derives nine regressors from costs, staff count and movable
 * capital goods. The remaining methods return a new module instance on each call, which sets how
 * discriminant analysis, matrix loading, value separation and ventile loading run for this study.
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

public class CalcoloVM21D extends Calcolo {
  public CalcoloVM21D(Hashtable currentPosition) throws Exception
  {
    super(currentPosition);
  }
  
  public Vector getAD() throws Exception
  {
    Vector vettAD = new Vector();
    double pond = getPonderazioneMesi();
    
    NumeroAddetti.getInstance(pond);

    vettAD.addElement(new Double(sommaCampi("Z00501","Z00601")));
    vettAD.addElement(new Double(getDoubleValue("Z00401")));
    // Share Z01101 applied to the summed base, e.g. 30 with a base of 200 gives 60; the entries at
    // 44 and 47 follow the same pattern.
    vettAD.addElement(new Double(getDoubleValue("Z01101") * sommaCampi("Z00101","Z00201") / 100));
    vettAD.addElement(new Double(getDoubleValue("Z00301")));
    // Residual share after four listed shares, e.g. shares totalling 70 with base 200 give 30 ×
    // 200 / 100 = 60; nothing clamps it, so shares above 100 make it negative.
    vettAD.addElement(new Double((100-sommaCampi("Z01101","Z01001","Z00901","Z02101")) * sommaCampi("Z00101","Z00201") / 100));
    vettAD.addElement(new Double(getDoubleValue("Z01001") * sommaCampi("Z00101","Z00201") / 100));
    vettAD.addElement(new Double(getDoubleValue("Z04601")));
    vettAD.addElement(new Double(getDoubleValue("Z04801")));
    vettAD.addElement(new Double(getDoubleValue("Z00901") * sommaCampi("Z00101","Z00201") / 100));
    
    return vettAD;  
  }
  
  
  public Vector getRegressione() throws Exception
  {
          Vector vettREG = new Vector();
          // Clusters come from sm21ter.txt keyed on B00101 and must be passed to
          // impostaTerrPonderata before the regressors below are built.
          double[] TERPOND = getClustersTerritoriali("sm21ter.txt",new String[] {"B00101"},false,true);
          impostaTerrPonderata(TERPOND);
          getPonderazioneMesi();
          
          double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
          double CVPROD_POS_EURO;
          // A KNNUCV of "-1" (case-insensitive) switches to the value computed by
          // getCvProdCondDeltaArt93; the null check stops a missing field from throwing, and any
          // other value is read directly.
          if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
          else
            CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));  
          NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
          // Formula 91 is added to formula 92, with the latter floored at zero so a negative
          // result cannot reduce the count.
          double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91,getPosizione()) + max(numeroAddetti.calcola(numeroAddetti.FORMULA_92,getPosizione()),0));
          // The summed municipal differentials are rounded to four decimals before they scale the
          // staff count.
          double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3,"B00101",new String[] {"B00101"},true),4);
          // Flooring at zero keeps the powers and the logarithm below defined.
          double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.0));
          // Uses the unclamped CVPROD_POS_EURO, unlike the second regressor, so a negative value
          // lowers the total.
          double TOT_COSTI = new Double(CVPROD_POS_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
          
          vettREG.addElement(new Double(AL_COSTI_SPS_EURO));
          // The clamp applies only to this entry, not to the values at 74 and 76.
          vettREG.addElement(new Double(max(CVPROD_POS_EURO,0.0)));
          // Share Z03101 of CVPROD_POS_EURO, e.g. 20 with 50000 gives 10000.
          vettREG.addElement(new Double(getDoubleValue("Z03101") * CVPROD_POS_EURO / 100.0));
          vettREG.addElement(new Double(SOCI_COL_N) * df2ret);
          vettREG.addElement(new Double(TOT_COSTI));
          // Each capital-goods term is scaled by the month weighting; e.g. VBS_EURO 1024 gives
          // 1024^0.4 = 16 before weighting.
          vettREG.addElement(new Double(Math.pow(VBS_EURO,0.4)) * getPonderazioneMesi());
          vettREG.addElement(new Double(Math.pow(VBS_EURO,0.9)) * getPonderazioneMesi());
          // Adding 1 keeps the argument at 1 or more, since VBS_EURO is never negative.
          vettREG.addElement(new Double(log10(VBS_EURO + 1)) * getPonderazioneMesi());
          vettREG.addElement(new Double(VBS_EURO) * getPonderazioneMesi());
          
          return vettREG;    
  }
    
  public String[] getDescrizioniGruppiOmogenei()
  {
        // Returns eight fixed descriptions built anew on each call.
        return new String[] { "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di carne bovina",
                                                  "Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry)",
                                                  "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di carne suina",
                                                  "Ingrossi che effettuano in prevalenza vendita sul territorio tramite telefono, fax, on line, ecc.",
                                                  "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di carne avicola (comprese anatre, oche e faraone)",
                                                  "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti)",
                                                  "Ingrossi che acquistano per lo più da imprese estere (importazione)",
                                                  "Imprese che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)"};
  }
  
  /**
   * Only mattone 3 is computed; any other value returns 0. With soci 250, pond 1, associati 100
   * and fam 50 the result is max(0, 2.5 − 1) + 1 + 0.5 = 3.0; with soci 0 the weighting is not
   * subtracted.
   */
  protected double getSociFam(int mattone) throws Exception
  {
    double sociFam = 0;
    double soci = 0;
    double associati = 0;
    double fam = 0;
    double pond = getPonderazioneMesi();
    
    switch (mattone)
    {
      case 3:
        soci = getDoubleValue("A01102") + getDoubleValue("A01202");
        associati = getDoubleValue("A00902") + getDoubleValue("A01002");
        fam = getDoubleValue("A00702") + getDoubleValue("A00802");
        // Skipping the subtraction when soci is 0 means the max floor matters only when soci/100
        // is below pond.
        if (soci == 0)
          sociFam = fam / 100 + associati / 100;
        else
          sociFam = max(0,soci / 100 - pond) + associati / 100 + fam / 100;
        break;
    }
    
    return sociFam;
  }
  
  /**
   * Each call builds a new Fisher discriminant module bound to this calculation.
   */
  public CalcoloDiscriminante getModuloCalcoloDiscriminante() { return new CalcoloDiscriminanteFunzioneFisher(this); }
  public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() { return new CaricatoreMatriciRegrDirettoPerCluster(this); }
  
  /**
   * Value separation is applied to regression only.
   */
  protected TipologiaScorporo getTipologiaScorporo() { return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE; }
  protected ISalvaCampiAggi getModuloSalvaCampiAggi() { return  new SalvaCampiAggiSpecificaTecnicaAggi2010(); }
  protected IAggiCalcolabili getModuloAggiCalcolabili() { return new AggiCalcolabiliSpecificaTecnicaAggi2011(); }
  protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() { return new CoefficienteScorporoSpecificaTecnicaAggi2011(this); }
  protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() { return new MetodologiaScorporaValoriNoApprox();  }
  public CaricatoreVentili getModuloCaricatoreVentili() { return new CaricatoreVentiliDiretto(this); }
  /**
   * Null means no regression variable is singled out for separation.
   */
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() { return null; }
  
}
