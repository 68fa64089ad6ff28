/*
 * Supplies one sector model's inputs to the inherited Calcolo engine, reading everything from the
 * posizione table passed to the constructor. getAD gathers eight values, and getRegressione
 * derives five regression variables from costs, the SOCI_COL count, territorial cluster weights
 * and VBS. getRegressione also passes the territorial weights to impostaTerrPonderata, so calling
 * it changes state held by the parent. The remaining methods return a new strategy object on each
 * call, choosing the loaders, the discriminant and the extraction modules the parent uses.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG46U;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG46U extends Calcolo {

    public CalcoloVG46U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Returns eight values in a fixed order: three raw fields, then the computed ADD_N, then four
     * totals summed over local units. Consumers read the vector by position, so reordering these
     * calls shifts every later entry.
     */
    public Vector getAD() throws Exception {

        Vector variabiliAD = new Vector();

        NumeroAddettiVG46U numeroAddetti46 = new NumeroAddettiVG46U(posizione);
        // ADD_N depends on both the month weighting and the isCodFisc() flag, so the same staff
        // fields can give different counts.
        double ADD_N = numeroAddetti46.getADD_N(getPonderazioneMesi(), isCodFisc());

        variabiliAD.addElement(getDoubleValue("D00101"));
        variabiliAD.addElement(getDoubleValue("D00201"));
        variabiliAD.addElement(getDoubleValue("E00101"));
        variabiliAD.addElement(ADD_N);
        variabiliAD.addElement(getSommaUnitaLocali("B00601"));
        variabiliAD.addElement(getSommaUnitaLocali("B00401"));
        variabiliAD.addElement(getSommaUnitaLocali("B00301"));
        variabiliAD.addElement(getSommaUnitaLocali("B00501"));

        return variabiliAD;

    }

    /**
     * Three descriptions whose array position identifies each group, so keep entries in this
     * order.
     */
    public String[] getDescrizioniGruppiOmogenei() {

        return new String[]{
                "Imprese di più grandi dimensioni",
                "Imprese che effettuano riparazione e manutenzione di trattori e attrezzi agricoli",
                "Imprese specializzate nella riparazione e manutenzione di trattori"
        };

    }

    /**
     * Builds five variables in fixed order: SOCI_COL_RETR, TOT_COSTI, TOT_COSTI_CC25,
     * VBS_03_POND_EURO, VBS_LOG.
     */
    public Vector getRegressione() throws Exception {

        Vector variabiliReg = new Vector();

        // calcoli necessari per la regressione
        NumeroAddettiVG46U numeroAddetti46 = new NumeroAddettiVG46U(posizione);
        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_EURO = cvProd.getCVPROD_EURO();
        // Negative production cost is clamped to zero before any adjustment, e.g. -1200 becomes 0.
        double CVPROD_POS_EURO = max(CVPROD_EURO, 0);
        // Only when KNNUCV holds the text -1, compared ignoring case, is KNMACV added on top of
        // the clamped value.
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
            CVPROD_POS_EURO += getDoubleValue("KNMACV");
        } else {
            // WARNING: il valore viene semplicemente sovrascritto?!
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");
        }
        // The municipal differential for B00101 is rounded to four decimals and then multiplies
        // the SOCI_COL count, e.g. 2 × 1.0375 = 2.075.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP3, "B00101", new String[]{"B00101"}, true), 4);
        double SOCI_COL_RETR = numeroAddetti46.getSOCI_COL(getPonderazioneMesi()) * df2ret;
        AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
        double TOT_COSTI = CVPROD_POS_EURO + alCostiSps.getAL_COSTI_SPS_EURO_2(true);
        // TERPOND holds per-cluster territorial weights, and only indices 1 and 4 (the second and
        // fifth) feed TOT_COSTI_CC25.
        double TERPOND[] = getClustersTerritoriali(SystemPath.FILE_SGPROVTR, new String[]{"B00101"}, true, true);
        // calcolo cluster territoriale
        double n2 = TERPOND[1];
        double n5 = TERPOND[4];
        double n = getUnitaLocaliCompilate(new String[]{"B00101"});
        impostaTerrPonderata(TERPOND);
        if (n == 0) {
            n = 1; //per evitare la divisione per zero
        }
        // Share of total costs carried by those two clusters, e.g. TOT_COSTI 80000 with n2 = 1, n5
        // = 1 and n = 4 gives 80000 × 2 / 4 = 40000. When n was forced to 1, the result is
        // TOT_COSTI × (n2 + n5).
        double TOT_COSTI_CC25 = TOT_COSTI * (n2 + n5) / n;
        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();
        // Values below 500 are raised to 500 before the 0.3 power, so VBS 0 gives about 6.45,
        // which is then multiplied by the month weighting.
        double VBS_03_POND_EURO = Math.pow(max(VBS_EURO, 500), 0.3) * getPonderazioneMesi();
        // The +10 keeps the logarithm defined at zero: VBS 0 gives log10(10) = 1 and VBS 990 gives
        // 3, each multiplied by the month weighting.
        double VBS_LOG = Math.log10(VBS_EURO + 10) * getPonderazioneMesi();

        variabiliReg.addElement(SOCI_COL_RETR);
        variabiliReg.addElement(TOT_COSTI);
        variabiliReg.addElement(TOT_COSTI_CC25);
        variabiliReg.addElement(VBS_03_POND_EURO);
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
     * The number refers to a position in the getRegressione vector, so reordering its addElement
     * calls changes which variable is extracted.
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {

        return new int[]{1};

    }

}
