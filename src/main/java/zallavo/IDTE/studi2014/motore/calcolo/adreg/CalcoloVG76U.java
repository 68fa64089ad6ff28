/*
 * Turns the fields of one input record into the two numeric vectors the Calcolo engine works on.
 * getAD derives ten values for the discriminant step and getRegressione derives twelve for the
 * regression. Both read raw fields through getDoubleValue and composite amounts through the
 * elementicontabili helper classes, each built on posizione. Neither vector carries names, so the
 * order of the addElement calls alone decides which value sits at which position. The other
 * overrides only pick the modules for discriminant, matrix and ventili loading and for the aggi
 * scorporo, and name the regression progressive to scorporate.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG76U extends Calcolo {

    /**
     * Passes the input hashtable up to Calcolo; every later lookup in this class goes through
     * posizione and getDoubleValue.
     */
    public CalcoloVG76U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {
        Vector<Double> variabiliAD = new Vector<Double>();

        double MENSE_CON_CUC_P = 0;
        // Share of D00101 that matches the D00801 − D00901 part of D00801. When D00801 is zero or
        // negative the division is skipped and the share stays 0. Example: D00801 = 10, D00901 =
        // 4, D00101 = 50 gives (10 − 4) / 10 × 50 = 30.
        if (getDoubleValue("D00801") > 0) MENSE_CON_CUC_P = (getDoubleValue("D00801") - getDoubleValue("D00901")) / getDoubleValue("D00801") * getDoubleValue("D00101");

        NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
        // ADD_N depends on getPonderazioneMesi() and isCodFisc(), and three AD values below scale
        // it by a percentage.
        double ADD_N = numeroAddettiA12.getADD_N(getPonderazioneMesi(), isCodFisc());

        // The shares act as percentages, hence the division by 100: ADD_N = 20 and MENSE_CON_CUC_P
        // = 30 give 6.
        double ADD_MENSE_N = ADD_N * MENSE_CON_CUC_P / 100.0;
        double QCD_PASTI_MENSA_N = getDoubleValue("D00701") * MENSE_CON_CUC_P / 100.0;

        double MENSE_NO_CUC_P = 0;
        // Complementary share, D00901 / D00801 of D00101, under the same zero guard. With the
        // figures above it is 4 / 10 × 50 = 20, so the two shares add back to D00101 = 50. Adding
        // D00201 (say 10) gives CATE_MENSE_NO_CUC_P = 30.
        if (getDoubleValue("D00801") > 0) MENSE_NO_CUC_P = getDoubleValue("D00901") / getDoubleValue("D00801") * getDoubleValue("D00101");
        double CATE_MENSE_NO_CUC_P = getDoubleValue("D00201") + MENSE_NO_CUC_P;

        double ADD_CATERING_N = ADD_N * CATE_MENSE_NO_CUC_P / 100.0;
        double QCD_PASTI_CATERING_N = getDoubleValue("D00701") * CATE_MENSE_NO_CUC_P / 100.0;

        // The total from getSommaUnitaLocali for B00601 is scaled by the same percentage as the
        // two values before it.
        double CUM_LAB_GASTR_MQ = getSommaUnitaLocali("B00601");
        double LAB_GASTR_CATE_MQ = CUM_LAB_GASTR_MQ * CATE_MENSE_NO_CUC_P / 100.0;

        // D00301 is used as a percentage directly, with no share derived from D00801.
        double ADD_BANQUETING_N = ADD_N * getDoubleValue("D00301") / 100.0;
        double QCD_BANQUET_BANQ_N = getDoubleValue("D01201") * getDoubleValue("D00301") / 100.0;

        // Ten values; D00301 itself sits in the eighth slot, between derived figures.
        variabiliAD.addElement(MENSE_CON_CUC_P);
        variabiliAD.addElement(ADD_MENSE_N);
        variabiliAD.addElement(QCD_PASTI_MENSA_N);
        variabiliAD.addElement(CATE_MENSE_NO_CUC_P);
        variabiliAD.addElement(ADD_CATERING_N);
        variabiliAD.addElement(QCD_PASTI_CATERING_N);
        variabiliAD.addElement(LAB_GASTR_CATE_MQ);
        variabiliAD.addElement(getDoubleValue("D00301"));
        variabiliAD.addElement(ADD_BANQUETING_N);
        variabiliAD.addElement(QCD_BANQUET_BANQ_N);
        
        return variabiliAD;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Seven descriptions, returned in this fixed order on every call.
        String[] descrizioniGruppiOmogenei = {"Imprese di grandi dimensioni che forniscono servizio di catering e/o gestione mensa senza cucina annessa", "Imprese di grandi dimensioni che forniscono servizio di banqueting", "Imprese di grandi dimensioni che forniscono servizio di gestione mensa con cucina annessa",
                "Imprese che forniscono altri servizi", "Imprese di piccole dimensioni che forniscono servizio di gestione mensa con cucina annessa", "Imprese di piccole dimensioni che forniscono servizio di banqueting", "Imprese di piccole dimensioni che forniscono servizio di catering e/o gestione mensa senza cucina annessa"};
        return descrizioniGruppiOmogenei;
    }

    @Override
    public Vector getRegressione() throws Exception {

        Vector<Double> variabiliReg = new Vector<Double>();

        NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
        CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
        CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
        CVPROD cvProd = new CVPROD(posizione);
        R_COSTI_NO_SPSDIP rCostiNoSpsDip = new R_COSTI_NO_SPSDIP(posizione, true);

        ALTS_CAN_OMAG_LIB_DIP altsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO();
        double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();
        double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
        double CVPROD_EURO = cvProd.getCVPROD_EURO();

        // CVPROD_POS_EURO = MAX(CVPROD_EURO, 0) + KNMACV se KNNUCV = “-1”, altrimenti KNNUCV
        double CVPROD_POS_EURO = max(CVPROD_EURO, 0);
        // With KNNUCV present and equal to "-1" (case ignored), KNMACV is added to the
        // non-negative CVPROD, so CVPROD_EURO = −500 and KNMACV = 300 give 0 + 300 = 300. In every
        // other case, an absent KNNUCV included, the clamped value is discarded and replaced by
        // getDoubleValue("KNNUCV"). The null check comes first so the String cast is never applied
        // to a missing entry.
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CVPROD_POS_EURO = CVPROD_POS_EURO + getDoubleValue("KNMACV");
        else
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");

        double TOT_COSTI = CVPROD_POS_EURO + rCostiNoSpsDip.getR_COSTI_NO_SPSDIP_2(true);
        // Caps the total at 20000: TOT_COSTI = 35000 gives 20000, while 12000 stays 12000.
        double COSTIMIN20 = min(TOT_COSTI, 20000.0);
        double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());

        // Municipal differential sum for B00101, rounded through roundSas8 to four decimals; it
        // multiplies both size terms below.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, true), 4);

        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();
        // Square root of VBS_EURO weighted by getPonderazioneMesi() and df2red: VBS_EURO = 10000,
        // weight 1 and df2red = 1.05 give 100 × 1 × 1.05 = 105.
        double STR_05_EURO_POND_REDD = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi() * df2red;
        
        TOTSER_CAN_OMAG_LIB totserCanOmagLibEuro = new TOTSER_CAN_OMAG_LIB(posizione);
        double TOTSER_CAN_OMAG_LIB_EURO = totserCanOmagLibEuro.getTOTSER_CAN_OMAG_LIB();

        // max(1, VBS_EURO) keeps log10 defined and never negative: VBS_EURO = 0 or 0.5 gives 0,
        // and VBS_EURO = 1000 gives 3 before weighting.
        double VBS_LOG_REDD = Math.log10(max(1.0, VBS_EURO)) * getPonderazioneMesi() * df2red;

        // Twelve values in fixed order. getElencoProgressiviVariabiliRegressioneDaScorporare
        // refers to one of them by progressive, so inserting or moving an element changes which
        // variable that progressive points at.
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(CE_SERVIZI_EURO);
        variabiliReg.addElement(CE_SPS_DIP_EURO);
        variabiliReg.addElement(COSTIMIN20);
        // Same amount capped at 100000, kept alongside the uncapped value added next.
        variabiliReg.addElement(min(CVPROD_POS_EURO, 100000.0));
        variabiliReg.addElement(CVPROD_POS_EURO);
        variabiliReg.addElement(getDoubleValue("D01201"));
        variabiliReg.addElement(SOCI_COL_N);
        variabiliReg.addElement(STR_05_EURO_POND_REDD);
        variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(Math.pow(TOT_COSTI, 0.99));
        variabiliReg.addElement(VBS_LOG_REDD);

        return variabiliReg;
    }

    /*
     * PARAMETRI SPECIFICI E PERSONALIZZATI X IMPLEMENTARE IL CALCOLO REGRESSIONE
     */

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each call returns a new Fisher discriminant module bound to this instance; the two
        // loaders below are built the same way.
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

    /*
     * PARAMETRI SPECIFICI E PERSONALIZZATI X IMPLEMENTARE IL CALCOLO AGGI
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
        // Only the coefficient module is handed this instance; the other aggi modules are built
        // without it.
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // Scorporo is applied to regression values only, using the progressive listed below.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Names one regression variable by its progressive, 8.
        int[] elencoProgressiviVariabiliRegressioneDaScorporare = {8};
        return elencoProgressiviVariabiliRegressioneDaScorporare;
    }

}
