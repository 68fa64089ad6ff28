/*
 * Supplies the VD27U model inputs to the shared Calcolo machinery. getAD reads 35 values from the
 * position into an ordered vector, turning two of them into 0/1 indicators. getRegressione derives
 * ten regression values from costs, worker counts, a municipal differential and floored capital.
 * The remaining overrides choose the discriminant, matrix, ventili and aggi/scorporo modules, and
 * each getter builds a new object on every call. The vectors carry no names, so position in the
 * vector is what links each value to its meaning downstream.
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
 * Si occupa della gestione del modello VD27U per il calcolo dei parametri di
 * Analisi Discriminante e Regressione.
 *
 */
public class CalcoloVD27U extends Calcolo {

    /**
     * Costruttore Modello VD27U.
     *
     * @param posizione La struttura contenente i dati della posizione che si
     * vuole elaborare.
     *
     * @throws Exception
     */
    public CalcoloVD27U(Hashtable posizione)
            throws Exception {
        // The table is passed straight to Calcolo; this constructor adds no state of its own, and
        // any exception from the superclass constructor propagates unchanged.
        super(posizione);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is returned on each call, so a caller that edits it does not affect later
        // calls; the nine entries are indexed 0 to 8 as marked.
        return new String[]{
            /* 0 */ "Imprese operanti in conto proprio specializzate nella produzione di cinture e piccola pelletteria",
            /* 1 */ "Imprese operanti in conto proprio specializzate nella produzione di borse da donna di fascia qualitativa economica",
            /* 2 */ "Imprese operanti in conto proprio specializzate nella produzione di borse da donna",
            /* 3 */ "Imprese operanti in conto terzi specializzate nella produzione di articoli da viaggio e valigeria",
            /* 4 */ "Aziende specializzate nella produzione di articoli destinati ad ufficio, cartoleria e gadget aziendali",
            /* 5 */ "Piccoli laboratori di pelletteria con vendita a privati",
            /* 6 */ "Imprese operanti in conto terzi specializzate nella produzione di borse da donna e pelletteria con forte incidenza delle lavorazioni affidate a terzi",
            /* 7 */ "Imprese operanti in conto terzi specializzate nella produzione di piccola pelletteria e cinture",
            /* 8 */ "Imprese operanti in conto terzi specializzate nel montaggio di borse da donna"
        };
    }

    @Override
    public Vector getAD()
            throws Exception {
        // Values are appended strictly in sequence and only their index identifies them, so
        // inserting, removing or swapping a line shifts every later element; the finished vector
        // holds 35 values, indexes 0 to 34.
        Vector<Double> variabiliAD = new Vector<Double>();

        variabiliAD.addElement(new Double(getDoubleValue("C01801")));
        variabiliAD.addElement(new Double(getDoubleValue("C00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D01501")));
        variabiliAD.addElement(new Double(getDoubleValue("D02401")));
        variabiliAD.addElement(new Double(getDoubleValue("D00902")));
        variabiliAD.addElement(new Double(getDoubleValue("D00301")));
        variabiliAD.addElement(new Double(getDoubleValue("D00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D01301")));
        variabiliAD.addElement(new Double(getDoubleValue("D01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02001")));
        variabiliAD.addElement(new Double(getDoubleValue("D01102")));
        variabiliAD.addElement(new Double(getDoubleValue("D02501")));
        variabiliAD.addElement(new Double(getDoubleValue("D02101")));
        variabiliAD.addElement(new Double(getDoubleValue("D02201")));
        variabiliAD.addElement(new Double(getDoubleValue("C01501")));
        variabiliAD.addElement(new Double(getDoubleValue("C00601")));
        variabiliAD.addElement(new Double(getDoubleValue("D01701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));
        variabiliAD.addElement(new Double(getDoubleValue("C01601")));
        // indicatore 1/0 sul valore del campo C00801
        if (getDoubleValue("C00801") == 1.0) {
            variabiliAD.addElement(new Double(1.0));
        } else {
            variabiliAD.addElement(new Double(0.0));
        }
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D01201")));
        variabiliAD.addElement(new Double(getDoubleValue("E01201")));
        variabiliAD.addElement(new Double(getDoubleValue("C00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C01701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00601")));
        variabiliAD.addElement(new Double(getDoubleValue("D01002")));
        variabiliAD.addElement(new Double(getDoubleValue("D00901")));
        variabiliAD.addElement(new Double(getDoubleValue("D00801")));
        variabiliAD.addElement(new Double(getDoubleValue("C01101")));
        variabiliAD.addElement(new Double(getDoubleValue("D01101")));
        // indicatore 1/0 sul valore del campo C00401
        if (getDoubleValue("C00401") == 1.0) {
            variabiliAD.addElement(new Double(1.0));
        } else {
            variabiliAD.addElement(new Double(0.0));
        }
        return variabiliAD;
    }

    @Override
    public Vector getRegressione()
            throws Exception {
        // Ten values in a fixed order; the first five are named in the trailing comments, and the
        // last five are powers of the same floored capital figure.
        Vector<Double> variabiliReg = new Vector<Double>();
        // Created from getPonderazioneMesi(), the factor that also multiplies the five capital
        // terms; here it is used only for the two worker formulas that make up SOCI_COL_N.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
        // Sum of three cost components; wrapping the sum in new Double and assigning it to a
        // double only unboxes it, so the wrapper does not change the value.
        double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
                + CalcoliUtili.getCeServiziEuroMax(getPosizione())
                + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

        double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));

        // The parentheses matter: max floors only the FORMULA_90 result at zero, and the
        // FORMULA_89 result is added afterwards without a floor, so -2 and 3 give 0 + 3 = 3, while
        // 2 and -1 give 1.
        double SOCI_COL_N = new Double(max(0.0, numeroAddetti.calcola(numeroAddetti.FORMULA_90, this.posizione))
                + numeroAddetti.calcola(numeroAddetti.FORMULA_89, this.posizione));

        // Municipal differential summed over B00101 from the SDCOMP3 file and rounded to four
        // decimals (0.123456 becomes 0.1235); it is used only as the multiplier for SOCI_COL_N.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP3, "B00101",
                new String[]{"B00101"}, false), 4);

        // Negative capital is floored to 0.0 here, before the separate 400 floor that each power
        // term applies.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));

        variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO)); /* AL_COSTI_SPS_EURO */
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO)); /* CV_PROD_POS_EURO */
        variabiliReg.addElement(new Double(SOCI_COL_N)); /* SOCI_COL_N */
        // Interaction term: SOCI_COL_N 2.5 with df2ret 0.1235 gives 0.30875.
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret)); /* SOCI_DF2_N */
        // Reuses the two values already stored at indexes 1 and 0, so this element always equals
        // their sum.
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO)); /* TOT_COSTI */
        // Capital below 400, including 0, is raised to 400 before the power, so the smallest
        // result is 400^0.2 ≈ 3.31 times the weighting; VBS_EURO 100000 gives 100000^0.2 = 10
        // times it.
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 400.0), 0.2) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 400.0), 0.3) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 400.0), 0.4) * getPonderazioneMesi()));
        // Same floor with exponent 0.5: VBS_EURO 10000 gives 100 times the weighting, and any
        // value up to 400 gives 20 times it.
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 400.0), 0.5) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 400.0), 0.8) * getPonderazioneMesi()));
        return variabiliReg;
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // This getter and the module getters below create a new object on each call; those given
        // this are tied to this model instance, and the others take no arguments.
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
        // Scorporo is limited to regression, and the list of regression positions to scorporare
        // below is null.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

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

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Returns null rather than an empty array, so any reader of this list has to treat null as
        // no positions.
        return null;
    }
}
