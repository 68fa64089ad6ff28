/*
 * Supplies one sector model's inputs to the inherited Calcolo engine, reading everything from the
 * posizione table passed to the constructor. getAD copies five raw fields. getRegressione derives
 * thirteen regression variables from the cost aggregates, capped production costs, the SOCI_COL_N
 * count, TOTSER_CAN_OMAG_LIB and power and log transforms of VBS. The remaining methods return a
 * new strategy object on each call, choosing the loaders, the discriminant and the extraction
 * modules the parent uses. The group descriptions and the returned vectors are positional, so
 * their order is part of what callers rely on.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG48U extends Calcolo {

    public CalcoloVG48U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Only raw fields are returned, in this fixed order, and nothing here is derived.
     */
    public Vector getAD() throws Exception {

        Vector variabiliAD = new Vector();

        variabiliAD.addElement(getDoubleValue("D00101"));
        variabiliAD.addElement(getDoubleValue("D00201"));
        variabiliAD.addElement(getDoubleValue("D00301"));
        variabiliAD.addElement(getDoubleValue("Z00101"));
        variabiliAD.addElement(getDoubleValue("Z00201"));

        return variabiliAD;

    }

    /**
     * Eight descriptions whose array position identifies each group, so keep entries in this
     * order.
     */
    public String[] getDescrizioniGruppiOmogenei() {

        return new String[]{
                "Centri di assistenza tecnica specializzati nella riparazione di elettrodomestici bianchi",
                "Centri di assistenza tecnica autorizzati specializzati nella riparazione di elettrodomestici bruni",
                "Centri di assistenza tecnica specializzati nella riparazione di piccoli elettrodomestici",
                "Centri di assistenza tecnica autorizzati",
                "Centri di assistenza tecnica",
                "Centri di assistenza tecnica autorizzati specializzati nella riparazione di piccoli elettrodomestici",
                "Centri di assistenza tecnica autorizzati specializzati nella riparazione di elettrodomestici bianchi",
                "Centri di assistenza tecnica specializzati nella riparazione di elettrodomestici bruni"
        };

    }

    /**
     * Returns thirteen variables in fixed order, with CVPROD_POS_EURO appearing five times: four
     * capped at rising thresholds and one uncapped.
     */
    public Vector getRegressione() throws Exception {

        Vector variabiliReg = new Vector();

        // calcoli necessari per la regressione
        NumeroAddettiA12 numeroAddetti12 = new NumeroAddettiA12(posizione);
        AL_COSTI_SPS alCostiSPS = new AL_COSTI_SPS(posizione, true);
        double AL_COSTI_SPS_EURO = alCostiSPS.getAL_COSTI_SPS_EURO_2(true);

        CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
        double CE_SPS_DIP_EURO = ceSpsDip.getCE_SPS_DIP_EURO(true);
        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_EURO = cvProd.getCVPROD_EURO();
        // Negative production cost is clamped to zero before any adjustment, e.g. -500 becomes 0.
        double CVPROD_POS_EURO = max(CVPROD_EURO, 0);
        // Only when KNNUCV holds the text -1, compared ignoring case, is KNMACV added on top of
        // the clamped value.
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
            CVPROD_POS_EURO += getDoubleValue("KNMACV");
        } else {
            // WARNING: il valore viene semplicemente sovrascritto?!
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");
        }
        TOTSER_CAN_OMAG_LIB totSerCanOmagLib = new TOTSER_CAN_OMAG_LIB(posizione);
        double TOTSER_CAN_OMAG_LIB_EURO = totSerCanOmagLib.getTOTSER_CAN_OMAG_LIB();
        VBS valutaBeniStrumentali = new VBS(posizione);
        double VBS_EURO = valutaBeniStrumentali.getVBS_EURO();
        // The +10 keeps the logarithm defined at zero: VBS 0 gives 1 and VBS 90 gives 2, each
        // multiplied by the month weighting.
        double VBS_LOG = Math.log10(VBS_EURO + 10) * getPonderazioneMesi();
        // The B00101 differential comes from the SGCOMP8 file and is rounded to four decimals. It
        // then multiplies the weighted SOCI_COL_N count from NumeroAddettiA12, e.g. 1.5 × 0.98 =
        // 1.47.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[]{"B00101"}, true), 4);
        double SOCI_COL_RETR = numeroAddetti12.getSOCI_COL_N(getPonderazioneMesi()) * df2ret;

        variabiliReg.addElement(AL_COSTI_SPS_EURO);
        variabiliReg.addElement(CE_SPS_DIP_EURO);
        // The caps form a ladder: with CVPROD_POS_EURO = 40000 the five entries are 30000, 35000,
        // 40000, 40000 and 40000, and at 20000 all five equal 20000.
        variabiliReg.addElement(min(CVPROD_POS_EURO, 30000));
        variabiliReg.addElement(min(CVPROD_POS_EURO, 35000));
        variabiliReg.addElement(min(CVPROD_POS_EURO, 48000));
        variabiliReg.addElement(min(CVPROD_POS_EURO, 50000));
        variabiliReg.addElement(CVPROD_POS_EURO);
        variabiliReg.addElement(SOCI_COL_RETR);
        variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
        // These are three power transforms of VBS_EURO, each multiplied by the month weighting,
        // with no floor or offset applied. For example, VBS 10000 gives about 6.31, 15.85 and
        // 39.81.
        variabiliReg.addElement(Math.pow(VBS_EURO, 0.2) * getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(VBS_EURO, 0.3) * getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(VBS_EURO, 0.4) * getPonderazioneMesi());
        variabiliReg.addElement(VBS_LOG);

        return variabiliReg;

    }

    /**
     * This and each factory method below builds a fresh object per call, and the ones taking this
     * read from this calculation.
     */
    public CaricatoreVentili getModuloCaricatoreVentili() {

        return new CaricatoreVentiliDirettoDoppio(this);

    }

    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {

        return new CaricatoreMatriciRegrDirettoPerCluster(this);

    }

    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {

        return new CalcoloDiscriminanteFunzioneFisher(this);

    }

    /**
     * Regression-only extraction, applied to the variables listed by
     * getElencoProgressiviVariabiliRegressioneDaScorporare.
     */
    protected TipologiaScorporo getTipologiaScorporo() {

        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;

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

    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {

        return new SalvaCampiAggiSpecificaTecnicaAggi2012();

    }

    /**
     * The number refers to a position in the thirteen-entry getRegressione vector, so inserting or
     * moving an addElement call there changes which variable is extracted.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {

        return new int[]{8};

    }

}
