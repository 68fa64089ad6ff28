/*
 * Builds, from one input record, the two numeric vectors the Calcolo engine consumes: getAD
 * returns twelve discriminant values and getRegressione returns seventeen regression values. Both
 * read posizione through getDoubleValue and the elementicontabili helper classes. Several AD
 * values route one field into one of two slots by a 0/1 flag, and several regression values are
 * capped, clamped or raised to fractional powers of a shared cost total. The vectors carry no
 * names, so the order of the addElement calls fixes each variable's position. The remaining
 * overrides only choose the engine modules and leave the scorporo progressive list empty.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG77U extends Calcolo {

    public CalcoloVG77U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {

        Vector variabiliAD = new Vector();

        // TraspGondola acts as a switch: 1 puts Z00201 in TRASP_GOND, 0 puts it in TRASP_NO_GOND,
        // and any other value leaves both at 0, so Z00201 never lands in both slots.
        double ATT_TRASP_GONDOLA_SN = getDoubleValue("TraspGondola");
        double TRASP_GOND = 0;
        if (ATT_TRASP_GONDOLA_SN == 1) TRASP_GOND = getDoubleValue("Z00201");
        double TRASP_NO_GOND = 0;
        if (ATT_TRASP_GONDOLA_SN == 0) TRASP_NO_GOND = getDoubleValue("Z00201");

        double TRASP_FLUV_LAG = 0;
        // Same switch on D01801 for Z00501 + Z00601: 1 fills TRASP_FLUV_LAG, 0 fills
        // TRASP_NO_FLUV_LAG further down, and other values fill neither.
        if (getDoubleValue("D01801") == 1)
            // TRASP_FLUV_LAG = (Z00501+Z00601)*(D01801=1)
            TRASP_FLUV_LAG = getDoubleValue("Z00501") + getDoubleValue("Z00601");

        double QZ_IMBARCAZIONI_F10_P = 0;
        // Share of Z02101 in the sum of four fields, computed only when that sum is positive and 0
        // otherwise. Example: Z02101 = 3 and the other three = 1 each give 3 / 6 = 0.5.
        if (getDoubleValue("Z02101") + getDoubleValue("Z02601") + getDoubleValue("Z02901") + getDoubleValue("Z03201") > 0)
            QZ_IMBARCAZIONI_F10_P = getDoubleValue("Z02101") / (getDoubleValue("Z02101") + getDoubleValue("Z02601") + getDoubleValue("Z02901") + getDoubleValue("Z03201"));
        // Z00401 is split by that share: the rounded part goes to F10 and the remainder to O10, so
        // the two always add back to Z00401. With a share of 1/3 and Z00401 = 9, F10 = 3 and O10 =
        // 6.
        double QZ_NOLO_IMBARC_F10_NOEQUIP_P = round(QZ_IMBARCAZIONI_F10_P * getDoubleValue("Z00401"));
        double QZ_NOLO_IMBARC_O10_NOEQUIP_P = getDoubleValue("Z00401") - QZ_NOLO_IMBARC_F10_NOEQUIP_P;

        double TRASP_NO_FLUV_LAG = 0;
        if (getDoubleValue("D01801") == 0)
            // TRASP_NO_FLUV_LAG = (Z00501+Z00601)*(D01801=0)
            TRASP_NO_FLUV_LAG = getDoubleValue("Z00501") + getDoubleValue("Z00601");

        // Twelve values; positions are fixed, so TRASP_NO_FLUV_LAG and
        // QZ_NOLO_IMBARC_F10_NOEQUIP_P sit after unrelated raw fields rather than next to their
        // partners.
        variabiliAD.addElement(TRASP_GOND);
        variabiliAD.addElement(TRASP_NO_GOND);
        variabiliAD.addElement(TRASP_FLUV_LAG);
        variabiliAD.addElement(getDoubleValue("Z00301"));
        variabiliAD.addElement(getDoubleValue("Z01601"));
        variabiliAD.addElement(getDoubleValue("Z00101"));
        variabiliAD.addElement(QZ_NOLO_IMBARC_O10_NOEQUIP_P);
        variabiliAD.addElement(TRASP_NO_FLUV_LAG);
        variabiliAD.addElement(getDoubleValue("Z00901"));
        variabiliAD.addElement(QZ_NOLO_IMBARC_F10_NOEQUIP_P);
        variabiliAD.addElement(getDoubleValue("Z01101"));
        variabiliAD.addElement(getDoubleValue("E00401"));

        return variabiliAD;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Twelve descriptions, returned in this fixed order.
        String[] descrizioniGruppiOmogenei = {"Gestione di porti turistici", "Altri servizi connessi al trasporto per vie d'acqua", "Rimessaggio e/o manutenzione di imbarcazioni", "Trasporto con gondola", "Trasporto fluviale/lagunare di merci", "Noleggio senza equipaggio di imbarcazioni da diporto oltre 10 metri", "Noleggio con equipaggio di imbarcazioni da diporto", "Agenzia marittima", "Noleggio senza equipaggio di imbarcazioni da diporto fino 10 metri", "Trasporto marittimo di merci", "Trasporto non di linea passeggeri", "Trasporto di linea di passeggeri"};

        return descrizioniGruppiOmogenei;
    }

    @Override
    public Vector getRegressione() throws Exception {

        Vector variabiliReg = new Vector();

        ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibDip = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLibDip.getALTS_CAN_OMAG_LIB_DIP_EURO();
        // The same helper yields two values, the plain amount and the variant requested with the
        // true flag, and both enter the regression.
        double ALTS_CAN_OMAG_LIB_SPS_EURO = altsCanOmagLibDip.getR_ALTS_CAN_OMAG_LIB_DIP_EURO(true);

        AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
        double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO(true);

        CE_SPS_DIP rCeSpsEuro = new CE_SPS_DIP(posizione, true);
        double CE_SPS_DIP_EURO = rCeSpsEuro.getMAX_CE_SPS_DIP_EURO(true);

        CVPROD cvProd = new CVPROD(posizione);
        // CVPROD_POS_EURO = KNNUCV se valorizzato e diverso da “-1”
        double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
        // Keeps getCVPROD_POS_EURO() unless KNNUCV is present and not "-1" (case ignored), in
        // which case KNNUCV replaces it outright; nothing is added for "-1". The null check guards
        // the String cast.
        if (posizione.get("KNNUCV") != null && !((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) CVPROD_POS_EURO = getDoubleValue("KNNUCV");

        // CVPROSE_POS_DECAR_EURO is clamped at 0: CVPROD_POS_EURO = 1000, CE_SERVIZI_EURO = 200
        // and D03401 = 1500 give max(−300, 0) = 0.
        CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
        // CVPROSE_POS_DECAR_EURO = MAX(CVPROD_POS_EURO + CE_SERVIZI_EURO - D03401, 0)
        double CVPROSE_POS_DECAR_EURO = max(CVPROD_POS_EURO + ceServizi.getCE_SERVIZI_EURO() - getDoubleValue("D03401"), 0);

        // GG_NLINEA = (D01602 - D01702)*(D01602 > 0 and D01602 >= D01702)
        double GG_NLINEA = 0;
        // D01602 = 200 and D01702 = 50 give 150; D01702 = 250 fails the guard and leaves 0 instead
        // of −50.
        if (getDoubleValue("D01602") > 0 && getDoubleValue("D01602") >= getDoubleValue("D01702")) GG_NLINEA = getDoubleValue("D01602") - getDoubleValue("D01702");

        // Provincial differential sum for B00101, rounded through roundSas8 to four decimals; it
        // weights both _REDD terms.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101", new String[]{"B00101"}, false, true), 4);
        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();
        double STR_05_EURO_POND_REDD = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi() * df2red;

        // STR_05_NAVIG_REDD=(vbs**0.5*min(ponderazionemesi, POND_NAVIG)*REDD)
        // D01601 = D01601 + (365 - D01601)*(D01601 > 365)
        // D01602 = D01602 + (365 - D01602)*(D01602 > 365)
        double D01601 = getDoubleValue("D01601");
        double D01602 = getDoubleValue("D01602");
        // Only the local copies are capped at 365, while the tests read the raw fields again. A
        // raw D01601 of 400 leaves D01601 = 365 for POND_NAVIG.
        if (getDoubleValue("D01601") > 365) D01601 = 365;
        if (getDoubleValue("D01602") > 365) D01602 = 365;

        // POND_NAVIG = (MAX((D01601 - D01701), 0) + MAX((D01602 - D01702), 0))/(D01601 + D01602)
        double POND_NAVIG = 0;
        // Share of the capped days left after subtracting D01701 and D01702, with each part
        // floored at 0. Example: D01601 = 365, D01701 = 65 and D01602 = D01702 = 0 give 300 / 365
        // ≈ 0.822. When both day counts sum to 0 the division is skipped and getPonderazioneMesi()
        // is used instead.
        if (D01601 + D01602 > 0)
            POND_NAVIG = (max(D01601 - getDoubleValue("D01701"), 0) + max(D01602 - getDoubleValue("D01702"), 0)) / (D01601 + D01602);
        else
            POND_NAVIG = getPonderazioneMesi();

        // min keeps POND_NAVIG from exceeding getPonderazioneMesi(): with 0.822 against 1 and
        // VBS_EURO = 10000 the result is 100 × 0.822 = 82.2. The _REDD variant then multiplies
        // this by df2red.
        double STR_05_NAVIG = Math.pow(VBS_EURO, 0.5) * min(POND_NAVIG, getPonderazioneMesi());
        double STR_05_NAVIG_REDD = STR_05_NAVIG * df2red;

        // Cost total behind the last five regression values.
        double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

        // Seventeen values in fixed order; moving any element shifts the variable at every later
        // position.
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_SPS_EURO);
        variabiliReg.addElement(AL_COSTI_SPS_EURO);
        variabiliReg.addElement(CE_SPS_DIP_EURO);
        variabiliReg.addElement(CVPROD_POS_EURO);
        variabiliReg.addElement(CVPROSE_POS_DECAR_EURO);
        variabiliReg.addElement(GG_NLINEA);
        variabiliReg.addElement(getDoubleValue("D03401"));
        variabiliReg.addElement(getDoubleValue("D03701"));
        variabiliReg.addElement(STR_05_EURO_POND_REDD);
        variabiliReg.addElement(STR_05_NAVIG);
        variabiliReg.addElement(STR_05_NAVIG_REDD);
        variabiliReg.addElement(TOT_COSTI);
        // Four fractional powers of the same total, each growing less than linearly: TOT_COSTI =
        // 10000 gives about 4365, 6918, 8318 and 9120.
        variabiliReg.addElement(Math.pow(TOT_COSTI, 0.91));
        variabiliReg.addElement(Math.pow(TOT_COSTI, 0.96));
        variabiliReg.addElement(Math.pow(TOT_COSTI, 0.98));
        variabiliReg.addElement(Math.pow(TOT_COSTI, 0.99));

        return variabiliReg;
    }

    /*
     * PARAMETRI SPECIFICI E PERSONALIZZATI X IMPLEMENTARE IL CALCOLO REGRESSIONE
     */

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each call builds a new Fisher discriminant module bound to this instance; the matrix and
        // ventili loaders below follow the same pattern.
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
        // Scorporo is limited to regression values, chosen by the progressive list below.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // No progressive is listed, and an empty array is returned rather than null.
        int[] elencoProgressiviVariabiliRegressioneDaScorporare = {};
        return elencoProgressiviVariabiliRegressioneDaScorporare;
    }

}
