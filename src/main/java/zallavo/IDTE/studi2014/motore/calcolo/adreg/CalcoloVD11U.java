/*
 * Builds, from the inherited posizione table, the two ordered input vectors for this study's
 * scoring, and picks the components the inherited Calcolo machinery uses. getAD appends raw
 * declared fields, a seasonal staff count, local-unit sums and two conditional values.
 * getRegressione derives a cost total, capped cost variants, some of them weighted by a
 * territorial-cluster share, and capped power transforms of VBS and VETUSTA. Each module getter
 * returns a new component instance on every call, and scorporo is limited to regression with no
 * variable listed for it.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo dello studio VD11U (molitura di olive).
 */
public class CalcoloVD11U extends Calcolo {

  public CalcoloVD11U(final Hashtable posizione) throws Exception {
         super(posizione);
  }

  /*** -------------------------------- REGRESSIONE E AD -------------------*/

  @Override
  public Vector getAD() throws Exception {
        // Each element's index is its only identity in the returned Vector, so adding, removing or
        // reordering a line shifts every later variable; the first 19 entries are raw values read
        // through getDoubleValue.
        Vector variabiliAD = new Vector();

        variabiliAD.addElement(getDoubleValue("C00101"));
        variabiliAD.addElement(getDoubleValue("C00201"));
        variabiliAD.addElement(getDoubleValue("C00901"));
        variabiliAD.addElement(getDoubleValue("C01101"));
        variabiliAD.addElement(getDoubleValue("C01201"));
        variabiliAD.addElement(getDoubleValue("C01501"));
        variabiliAD.addElement(getDoubleValue("C01601"));
        variabiliAD.addElement(getDoubleValue("D00201"));
        variabiliAD.addElement(getDoubleValue("D00301"));
        variabiliAD.addElement(getDoubleValue("D00901"));
        variabiliAD.addElement(getDoubleValue("D01601"));
        variabiliAD.addElement(getDoubleValue("D01701"));
        variabiliAD.addElement(getDoubleValue("D02001"));
        variabiliAD.addElement(getDoubleValue("D02301"));
        variabiliAD.addElement(getDoubleValue("D02501"));
        variabiliAD.addElement(getDoubleValue("D03701"));
        variabiliAD.addElement(getDoubleValue("D03801"));
        variabiliAD.addElement(getDoubleValue("E00201"));
        variabiliAD.addElement(getDoubleValue("E00301"));

        NumeroAddettiA16 numAdd=new NumeroAddettiA16(posizione);
        // D03701 is divided by 365 before it reaches the staff helper, so 73 becomes 0.2 and 365
        // becomes 1.0; the same field is also appended raw above.
        double pondStag = getDoubleValue("D03701") / 365;
        double ADD_N_STAG = numAdd.getADD_N_STAG(getPonderazioneMesi(), pondStag, isCodFisc());
        variabiliAD.addElement(ADD_N_STAG);
        // The three B-codes are summed over the local units with no clamping here, unlike the zero
        // floor the VD15U calculation applies to its local-unit sums.
        variabiliAD.addElement(getSommaUnitaLocali("B00501"));
        variabiliAD.addElement(getSommaUnitaLocali("B00701"));
        variabiliAD.addElement(getSommaUnitaLocali("B00801"));

        double sum1 =
              getDoubleValue("C00101") + getDoubleValue("C00201") + getDoubleValue("C00301");
        double sum2 =
              getDoubleValue("C00901") + getDoubleValue("C01001");
        double sum3 =
              getDoubleValue("C01101") + getDoubleValue("C01201") + getDoubleValue("C01301") +
              getDoubleValue("C01401") + getDoubleValue("C01501") + getDoubleValue("C01601") +
              getDoubleValue("C01701");

        // C00401 enters only when it strictly exceeds sum1 and sum2 is strictly below sum3;
        // otherwise 0. keeps the slot so later indexes stay fixed. Example: C00401 = 10, sum1 = 8,
        // sum2 = 2, sum3 = 5 gives 10; with sum1 = 10 it gives 0.
        if (getDoubleValue("C00401") >sum1 && sum2 < sum3)
            variabiliAD.addElement(getDoubleValue("C00401"));
        else variabiliAD.addElement(0.);

        double sum =
              getDoubleValue("E00201") + getDoubleValue("E00301") +
              getDoubleValue("E00401") + getDoubleValue("E00501") +
              getDoubleValue("E00701");
        // E00601 is used only when the five E values sum to exactly 0.; any other total appends
        // 0., again keeping the slot.
        if (sum == 0.)
            variabiliAD.addElement(getDoubleValue("E00601"));
        else variabiliAD.addElement(0.);

        return variabiliAD;
  }

  @Override
  public Vector getRegressione() throws Exception {
        Vector variabiliReg = new Vector();
        AL_COSTI_SPS alCostiSps=new AL_COSTI_SPS(posizione,true);
        double AL_COSTI_SPS_EURO=alCostiSps.getAL_COSTI_SPS_EURO_2(true);
        CVPROD cvProd=new CVPROD(posizione);
        double CVPROD_EURO=cvProd.getCVPROD_EURO();
        // Only CVPROD is floored; KNMACV is added after the clamp, so it can still lower the
        // total. Example: CVPROD_EURO = -5000 and KNMACV = 2000 give CVPROD_POS_EURO = 2000, and
        // TOT_COSTI adds AL_COSTI_SPS_EURO on top.
        double CVPROD_POS_EURO=Math.max(CVPROD_EURO,0.0);
        CVPROD_POS_EURO=CVPROD_POS_EURO+getDoubleValue("KNMACV");
        double TOT_COSTI=CVPROD_POS_EURO+AL_COSTI_SPS_EURO;


        VBS vbs=new VBS(posizione);
        double VBS_EURO=vbs.getVBS_EURO();
        // VETUSTA_O9 is Z00802 capped at VBS_EURO, e.g. Z00802 = 900000 and VBS_EURO = 600000 give
        // 600000; it feeds the 0.5 and 0.6 power terms below.
        double VETUSTA_O9=Math.min(getDoubleValue("Z00802"),VBS_EURO);

        // ************************************************************

        // territorial clusters of the local units
        double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[] {
          "B00101"
        }, false, false);
        // n5 is the fifth element of the cluster array for B00101; divided by n it gives the share
        // applied to every *_CC5 cost term.
        double n5 = TERPOND[4];

        // number of local units filled in
        double n = getUnitaLocaliCompilate(new String[] {
          "B00101"
        });


        // store the weighted territorial values
        impostaTerrPonderata(TERPOND);

        // copy regression variables
        variabiliReg.addElement(AL_COSTI_SPS_EURO);
        variabiliReg.addElement(Math.min(TOT_COSTI,100000.0));
        double COSTIMIN_100000_CC5=0.0;
        // Example: TOT_COSTI = 120000, n5 = 1, n = 2 give min(120000, 100000) * 0.5 = 50000. With
        // n = 0 the double division yields Infinity or NaN instead of throwing. Plain caps and CC5
        // terms are interleaved, and that order is what the Vector carries.
        COSTIMIN_100000_CC5 = Math.min(TOT_COSTI,100000.0) * (n5/n);
        variabiliReg.addElement(COSTIMIN_100000_CC5);
        variabiliReg.addElement(Math.min(TOT_COSTI,40000.0));
        double COSTIMIN_40000_CC5=0.0;
        COSTIMIN_40000_CC5 = Math.min(TOT_COSTI,40000.0) * (n5/n);
        variabiliReg.addElement(COSTIMIN_40000_CC5);
        variabiliReg.addElement(Math.min(TOT_COSTI,50000.0));
        variabiliReg.addElement(Math.min(TOT_COSTI,500000.0));
        double COSTIMIN_500000_CC5=0.0;
        COSTIMIN_500000_CC5= Math.min(TOT_COSTI,500000.0) * (n5/n);
        variabiliReg.addElement(COSTIMIN_500000_CC5);
        double COSTIMIN_50000_CC5=0.0;
        COSTIMIN_50000_CC5=Math.min(TOT_COSTI,50000.0) * (n5/n);
        variabiliReg.addElement(COSTIMIN_50000_CC5);
        variabiliReg.addElement(Math.min(TOT_COSTI,700000.0));
        variabiliReg.addElement(CVPROD_POS_EURO);
        // VETUSTA_O9 is capped but not floored before the power, while every VBS_EURO term below
        // is first raised to at least 1000; all power terms are scaled by getPonderazioneMesi.
        variabiliReg.addElement( Math.pow(Math.min(VETUSTA_O9, 1200000), 0.5)*getPonderazioneMesi());
        variabiliReg.addElement(new Double(Math.pow(Math.min(VETUSTA_O9, 700000.0), 0.5)*getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(Math.min(VETUSTA_O9, 700000.0), 0.6)*getPonderazioneMesi()));
        variabiliReg.addElement(TOT_COSTI);
        // Each VBS term clamps VBS_EURO into [1000, cap] before the power. Example: VBS_EURO = 500
        // becomes 1000, and 1000^0.4 ≈ 15.85; VBS_EURO = 2000000 in the 1000000-capped 0.5 term
        // gives 1000 times the month weighting.
        variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO,1000.0),350000.0), 0.4)*getPonderazioneMesi()));

        variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO,1000.0),700000.0), 0.4)*getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO,1000.0),1000000.0), 0.5)*getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO,1000.0),1200000.0), 0.5)*getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO,1000.0),700000.0), 0.5)*getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(Math.min(Math.max(VBS_EURO,1000.0),700000.0), 0.6)*getPonderazioneMesi()));
        return variabiliReg;
  }


  /*** -------------------------------- DISCRIMINANTE ----------------------*/

  @Override
  public String[] getDescrizioniGruppiOmogenei() {
        // Six labels in fixed order, built fresh on each call, so a caller changing the returned
        // array does not affect later calls.
        String[] descrizioniGO = {
                                "Piccoli frantoi tradizionali che effettuano quasi esclusivamente attivit\u00E0 di molitura in conto terzi",
                                "Oleifici strutturati a tecnologia avanzata che svolgono attivit\u00E0 mista",
                                "Oleifici tradizionali che svolgono prevalentemente attivit\u00E0 di molitura in conto proprio",
                                "Piccoli frantoi a tecnologia avanzata che effettuano quasi esclusivamente attivit\u00E0 di molitura in conto terzi",
                                "Imprese specializzate nel confezionamento di oli alimentari",
                                "Frantoi che affiancano alla molitura in conto proprio di oli extravergini la produzione di oli di oliva vergini e lampanti"};
        return descrizioniGO;
  }

  @Override
  public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
      // Each module getter constructs a new instance per call; the ones given this receive the
      // calculation object itself.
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

  @Override
  protected TipologiaScorporo getTipologiaScorporo() {
      // Scorporo is restricted to the regression side for this study.
      return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  @Override
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
      // An empty array lists no regression variable for scorporo, whereas VD15U lists one.
      return new int[0];
  }

}
