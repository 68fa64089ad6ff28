/*
 * Supplies the study-specific inputs for a bookshop calculation on top of Calcolo, working from
 * the position Hashtable passed to the constructor. getAD reads thirteen D fields plus a staff
 * count and two local-unit sums into a fixed-order vector of sixteen values. getRegressione builds
 * seven regression values from cost and revenue fields, scaled by municipal differentials and the
 * month weighting. The remaining overrides pick the strategy objects: a Fisher discriminant,
 * per-cluster regression matrices, a double ventili loader, and the 2012 aggi save, computability
 * and coefficient modules with no-approximation scorporo applied to regression only.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM12U extends Calcolo {

    public CalcoloVM12U(Hashtable posizione) throws Exception {
        super(posizione);

    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // Returns ten descriptions, and a new array is built on every call, so callers may alter
        // it freely; the order of the strings is their only link to a group index.
        String[] descr = {"Librerie con offerta prevalente di libri nuovi con sconti elevati (remainders)",
                "Librerie in franchising o affiliate oppure associate a gruppo di acquisto e/o ad unione volontaria",
                "Librerie con offerta prevalente di testi universitari",
                "Librerie con offerta prevalente di testi scolastici",
                "Librerie con offerta prevalente di pubblicazioni e testi a carattere religioso",
                "Librerie con offerta integrata da articoli di cartoleria, bollettari, manuali, modulistica e materiale per ufficio",
                "Librerie con offerta prevalente di manuali per uso professionale (tributario, informatica, ecc.) e pubblicazioni specialistiche (medicina,architettura, ingegneria, ecc.)",
                "Librerie di più grandi dimensioni",
                "Librerie con assortimento ampio e despecializzato",
                "Librerie con offerta prevalente di libri di narrativa, saggistica e pubblicazioni per l'infanzia"
        };

        return descr;
    }

    @Override
    public Vector getAD() throws Exception {


        // creazione array list variabili
        Vector<Double> variabiliAD = new Vector<Double>();

        double D00201 = getDoubleValue("D00201");

        double D00301 = getDoubleValue("D00301");

        double D00601 = getDoubleValue("D00601");

        double D01001 = getDoubleValue("D01001");

        double D01101 = getDoubleValue("D01101");

        double D01201 = getDoubleValue("D01201");

        double D01301 = getDoubleValue("D01301");

        double D01801 = getDoubleValue("D01801");

        double D02701 = getDoubleValue("D02701");

        double D03501 = getDoubleValue("D03501");

        double D03601 = getDoubleValue("D03601");

        double D04001 = getDoubleValue("D04001");

        double D04401 = getDoubleValue("D04401");

        NumeroAddettiA12 numAdd = new NumeroAddettiA12(posizione);
        // The codice-fiscale check becomes the company-type flag that getADD_N uses, together with
        // the month weighting, to compute the staff count.
        boolean tipoSocieta = isCodFisc(); // Verificare se ad un soggetto

        // codfisc corrisponde sempre un
        // flag di societa' di persone
        double ADD_N = numAdd.getADD_N(getPonderazioneMesi(), tipoSocieta);

        // Both totals are summed over all local units, not taken from a single one.
        double B00401_tot = getSommaUnitaLocali("B00401");
        double B00301_tot = getSommaUnitaLocali("B00301");


        variabiliAD.addElement(new Double(D00201));

        variabiliAD.addElement(new Double(D00301));

        variabiliAD.addElement(new Double(D00601));

        variabiliAD.addElement(new Double(D01001));

        variabiliAD.addElement(new Double(D01101));

        variabiliAD.addElement(new Double(D01201));

        variabiliAD.addElement(new Double(D01301));

        variabiliAD.addElement(new Double(D01801));

        variabiliAD.addElement(new Double(D02701));

        variabiliAD.addElement(new Double(D03501));

        variabiliAD.addElement(new Double(D03601));

        variabiliAD.addElement(new Double(D04001));

        variabiliAD.addElement(new Double(D04401));

        variabiliAD.addElement(new Double(ADD_N));

        variabiliAD.addElement(new Double(B00401_tot));

        variabiliAD.addElement(new Double(B00301_tot));

        return variabiliAD;
    }

    @Override
    public Vector getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();


        NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);

        AL_COSTI_SPS costEur = new AL_COSTI_SPS(posizione, true);
        double AL_COSTI_SPS_EURO = costEur.getAL_COSTI_SPS_EURO_2(true);

        CVPROD cvprod = new CVPROD(posizione);
        double CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();

        // A KNNUCV of "-1" (any case) keeps the computed CVPROD and adds KNMACV, e.g. 1000 + 200 =
        // 1200. Any other KNNUCV, including a missing key, discards CVPROD and uses
        // getDoubleValue("KNNUCV") instead, e.g. "500" gives 500.
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CV_PROD_POS_EURO += getDoubleValue("KNMACV");
        else
            CV_PROD_POS_EURO = getDoubleValue("KNNUCV");

        // Sums the possibly overridden CV_PROD_POS_EURO with AL_COSTI_SPS_EURO, so the KNNUCV
        // branch above also changes this total.
        double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

        // Sums the SMCOMP2 municipal differential keyed by B00101 and rounds it to 4 decimals with
        // roundSas8; it scales SOCI_COL_N below.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101",
                new String[]{"B00101"}, false), 4);

        double SOCI_COL_N = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi());

        // Clamped at zero, so F02901 = 100 and F02902 = 150 give 0 rather than -50. This also
        // keeps the log10 argument below at 10 or more.
        double VBS_EURO = max(getDoubleValue("F02901") - getDoubleValue("F02902"), 0.0);


        // canone medio di affitto dei locali, pesato sulla superficie dei locali (B00301)
        double df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(
                SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"},
                "B00301") / (getSommaUnitaLocali("B00301") == 0 ? 1 : getSommaUnitaLocali("B00301")), 4);


        // df2afve divides the B00301-weighted product of municipal rent differentials by the
        // B00301 total, using 1 when that total is 0 to avoid dividing by zero. With a total of 0
        // the raw product is therefore used unscaled. The first regression value is
        // CV_PROD_POS_EURO times that result.
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2afve));

        variabiliReg.addElement(new Double(CV_PROD_POS_EURO));

        variabiliReg.addElement(AL_COSTI_SPS_EURO);

        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));

        variabiliReg.addElement(new Double(TOT_COSTI));

        // Adding 10 keeps the logarithm at 1 or more; e.g. VBS_EURO = 990 gives log10(1000) = 3,
        // then multiplied by the month weighting.
        variabiliReg.addElement(new Double(log10(VBS_EURO + 10) * getPonderazioneMesi()));

        variabiliReg.addElement(new Double(VBS_EURO * getPonderazioneMesi()));

        return variabiliReg;

    }

    /**
     * Each module getter returns a new instance on every call, and most of them are bound to this
     * calculation through this.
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
     * Scorporo is limited to the regression part, so the progressive returned at the end of the
     * class refers to regression variables.
     */
    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

    /**
     * The list holds the single fixed progressive 4, whatever the position data.
     */
    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        return new int[]{4};
    }


}
