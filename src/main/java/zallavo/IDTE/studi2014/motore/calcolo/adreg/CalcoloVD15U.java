/*
 * Supplies the VD15U study calculation: getAD reads raw fields, a month-weighted staff count and
 * two local-unit sums floored at zero. getRegressione builds a cost total, a partner count
 * weighted by a rounded municipal differential, and floored, sometimes capped, power transforms of
 * VBS scaled by month weighting. The remaining overrides choose the discriminant, matrix loader,
 * ventili loader and scorporo components, each as a new instance per call. Scorporo covers
 * regression only and lists a single variable progressive.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo dello studio VD15U (produzione di formaggi e yogurt).
 */
public class CalcoloVD15U extends Calcolo {


  public CalcoloVD15U(final Hashtable posizione) throws Exception {
        super(posizione);
  }
  /**************************** REGRESSIONE E AD *********************************/
  @Override
  public Vector getAD() throws Exception {
    // Fifteen raw fields come first, then ADD_N and two local-unit sums, eighteen entries whose
    // positions identify them.
    Vector variabiliAD = new Vector();
    variabiliAD.add(new Double(getDoubleValue("C00201")));
    variabiliAD.add(new Double(getDoubleValue("C00501")));
    variabiliAD.add(new Double(getDoubleValue("D00801")));
    variabiliAD.add(new Double(getDoubleValue("D01001")));
    variabiliAD.add(new Double(getDoubleValue("D01801")));
    variabiliAD.add(new Double(getDoubleValue("D01802")));
    variabiliAD.add(new Double(getDoubleValue("D02001")));
    variabiliAD.add(new Double(getDoubleValue("D02002")));
    variabiliAD.add(new Double(getDoubleValue("D03001")));
    variabiliAD.add(new Double(getDoubleValue("D03101")));
    variabiliAD.add(new Double(getDoubleValue("D03301")));
    variabiliAD.add(new Double(getDoubleValue("D03701")));
    variabiliAD.add(new Double(getDoubleValue("D04401")));
    variabiliAD.add(new Double(getDoubleValue("D04501")));
    variabiliAD.add(new Double(getDoubleValue("D05001")));

    NumeroAddettiA16 numAdd=new NumeroAddettiA16(posizione);
    // ADD_N takes the month weighting and the isCodFisc flag, with no seasonal factor, unlike the
    // getADD_N_STAG call in VD11U.
    double ADD_N = numAdd.getADD_N(getPonderazioneMesi() ,isCodFisc());
    variabiliAD.addElement(ADD_N);
    // The local-unit sums are floored at 0.0, so a negative total enters as 0.0.
    variabiliAD.add(new Double(Math.max(getSommaUnitaLocali("B00401"),0.0)));
    variabiliAD.add(new Double(Math.max(getSommaUnitaLocali("B00501"),0.0)));

    return variabiliAD;
  }

  @Override
  public Vector getRegressione() throws Exception {
    Vector variabiliReg = new Vector();
    AL_COSTI_SPS alCostiSps=new AL_COSTI_SPS(posizione,true);
    double AL_COSTI_SPS_EURO=alCostiSps.getAL_COSTI_SPS_EURO_2(true);
    CVPROD cvProd=new CVPROD(posizione);
    double CVPROD_EURO=cvProd.getCVPROD_EURO();
    double CVPROD_POS_EURO=Math.max(CVPROD_EURO,0.0);
    // KNMACV is added after flooring CVPROD at zero, as in VD11U. Example: CVPROD_EURO = -3000 and
    // KNMACV = 500 give 500 before AL_COSTI_SPS_EURO is added.
    CVPROD_POS_EURO=CVPROD_POS_EURO+getDoubleValue("KNMACV");
    double TOT_COSTI=CVPROD_POS_EURO+AL_COSTI_SPS_EURO;

    VBS vbs=new VBS(posizione);
    double VBS_EURO=Math.max(vbs.getVBS_EURO(),0.0);

    // get municipal differentials
    double df2ret = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP2, "B00101", new String[] { "B00101" }, false);

    // round to 4 decimals with the SAS rounding policy
    df2ret = CalcoliUtili.roundSas8(df2ret, 4);

    // number of partners and collaborators
    NumeroAddettiA16 numAdd=new NumeroAddettiA16(posizione);
    // SOCI_COL_N is month-weighted and then multiplied by the rounded differential. Example:
    // SOCI_COL_N = 2 and a differential sum of 0.123456, rounded to 0.1235, give 0.247 as the
    // first regression entry.
    double SOCI_COL_N=numAdd.getSOCI_COL_N(getPonderazioneMesi());

    // copy regression variables and differential values
    variabiliReg.addElement(SOCI_COL_N*df2ret);

    // TOT_COSTI goes in uncapped; this study has no min() cost variants.
    variabiliReg.addElement(TOT_COSTI);
    // Each term floors VBS_EURO at 1000, caps it where a min() is present, applies the exponent
    // and scales by getPonderazioneMesi. Example: VBS_EURO = 100000 in the 67000-capped 0.5 term
    // gives sqrt(67000) ≈ 258.8 times the weighting.
    variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO, 1000), 755000), 0.3) * getPonderazioneMesi()));
    // This term and the uncapped 0.5 term have no upper limit: VBS_EURO = 4000000 gives
    // 4000000^0.5 = 2000 in the square-root version.
    variabiliReg.addElement(new Double(Math.pow(Math.max(VBS_EURO, 1000), 0.4) * getPonderazioneMesi()));
    variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO, 1000), 345000), 0.4) * getPonderazioneMesi()));
    variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO, 1000), 650000), 0.4) * getPonderazioneMesi()));
    variabiliReg.addElement(new Double(Math.pow(Math.max(VBS_EURO, 1000), 0.5) * getPonderazioneMesi()));
    variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO, 1000), 214000), 0.5) * getPonderazioneMesi()));
    variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO, 1000), 67000), 0.5) * getPonderazioneMesi()));

    return variabiliReg;

  }

  /**************************** DISCRIMINANTE ***************************************/

  @Override
  public String[] getDescrizioniGruppiOmogenei() {

    // Seven labels in fixed order, built as a new array on each call.
    String[] descrizioniGO = {
        "Imprese con attivit\u00E0 focalizzata nella produzione di formaggi semiduri e duri, ovini e vaccini",
        "Imprese operanti in conto proprio specializzate nella produzione di formaggi duri con marchio del consorzio",
        "Imprese operanti in conto proprio specializzate nella produzione di formaggi freschi bufalini",
        "Piccole imprese con produzione prevalente di formaggi freschi e molli",
        "Imprese di pi\u00F9 grandi dimensioni specializzate nella produzione di formaggi freschi e molli",
        "Imprese operanti in conto terzi specializzate nella produzione di formaggi duri con marchio del consorzio",
        "Imprese operanti in conto proprio specializzate nella produzione di yogurt con vendita diretta a privati"
    };

    return descrizioniGO;
 }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each module getter constructs a new instance per call; those given this receive the
        // calculation object itself.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
       return  new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
       return new CaricatoreVentiliDirettoDoppio(this);
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
         // Together with the list below, this restricts scorporo to regression variables only.
         return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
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

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Exactly one progressive, 1, is handed to the scorporo step.
        int[] variabiliDaScorporare={1};
        return variabiliDaScorporare;
    }
}
