/*
 * Builds the VD28U model inputs for the shared Calcolo machinery. getAD collects 58 ordered
 * discriminant values: mostly single fields, but also summed field pairs, a worker-count formula
 * and local-unit totals floored at zero. getRegressione derives eleven regression values from
 * costs (with two capped variants), worker counts, capital and two municipal differentials read
 * from separate files. The other overrides pick the discriminant, matrix, ventili and
 * aggi/scorporo modules, and each getter creates its module anew on every call. Because the
 * vectors carry no names, the order of the appends is what identifies each value.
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
 * Si occupa della gestione del modello VD28U per il calcolo dei parametri di
 * Analisi Discriminante e Regressione.
 *
 */
public class CalcoloVD28U extends Calcolo {

    /**
     * Costruttore Modello VD28U.
     *
     * @param posizione La struttura contenente i dati della posizione che si
     * vuole elaborare.
     *
     * @throws Exception
     */
    public CalcoloVD28U(Hashtable posizione)
            throws Exception {
        // The table is handed unchanged to Calcolo; this constructor keeps no state of its own,
        // and any exception from the superclass constructor propagates out.
        super(posizione);
    }

    @Override
    public Vector getAD()
            throws Exception {
        // Values are appended in sequence and only their index identifies them, so an insertion
        // shifts every later element; the finished vector holds 58 values, indexes 0 to 57.
        Vector<Double> variabiliAD = new Vector<Double>();

        // Built with a fixed 1.0 rather than getPonderazioneMesi(), unlike the instance in
        // getRegressione, and used solely for the worker formula at index 10.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);

        variabiliAD.addElement(new Double(getDoubleValue("D01201")));
        variabiliAD.addElement(new Double(getDoubleValue("D04201")));
        variabiliAD.addElement(new Double(getDoubleValue("D05701")));
        variabiliAD.addElement(new Double(getDoubleValue("D00701")));
        variabiliAD.addElement(new Double(getDoubleValue("E00301")));
        variabiliAD.addElement(new Double(getDoubleValue("D00101")));
        variabiliAD.addElement(new Double(getDoubleValue("D02601")));
        variabiliAD.addElement(new Double(getDoubleValue("D05901")));
        variabiliAD.addElement(new Double(getDoubleValue("E00401")));
        // Two fields are summed into the single element at index 9, so their separate values are
        // not kept in the vector.
        variabiliAD.addElement(new Double(getDoubleValue("D05001") + getDoubleValue("D05601")));
        // formula "dipendenti-giornate di sospensione" sul rigo 22
        variabiliAD.addElement(new Double(numeroAddetti.calcola(numeroAddetti.getDipendenti(22) + "-" + numeroAddetti.getGiornateSospensione(22), getPosizione())));
        variabiliAD.addElement(new Double(getDoubleValue("D02901")));
        variabiliAD.addElement(new Double(getDoubleValue("C01201")));
        variabiliAD.addElement(new Double(getDoubleValue("D02201")));
        variabiliAD.addElement(new Double(getDoubleValue("D01501")));
        // Another summed pair, stored as one element at index 15.
        variabiliAD.addElement(new Double(getDoubleValue("D05101") + getDoubleValue("D05201")));
        variabiliAD.addElement(new Double(getDoubleValue("E01301")));
        variabiliAD.addElement(new Double(getDoubleValue("D05801")));
        variabiliAD.addElement(new Double(getDoubleValue("D03601")));
        variabiliAD.addElement(new Double(getDoubleValue("D03501")));
        variabiliAD.addElement(new Double(getDoubleValue("E01401")));
        variabiliAD.addElement(new Double(getDoubleValue("D01601")));
        variabiliAD.addElement(new Double(getDoubleValue("D04501")));
        variabiliAD.addElement(new Double(getDoubleValue("D03701")));
        // The local-unit total for B00701 is floored at zero, so a negative sum contributes 0.0 at
        // index 24; B00401 and B00501 below get the same floor.
        variabiliAD.addElement(new Double(max(0.0, getSommaUnitaLocali("B00701"))));
        variabiliAD.addElement(new Double(getDoubleValue("D00201")));
        variabiliAD.addElement(new Double(getDoubleValue("D02501")));
        variabiliAD.addElement(new Double(getDoubleValue("E00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D03001")));
        variabiliAD.addElement(new Double(getDoubleValue("E01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D02401")));
        variabiliAD.addElement(new Double(getDoubleValue("D00301")));
        variabiliAD.addElement(new Double(getDoubleValue("E00801")));
        variabiliAD.addElement(new Double(getDoubleValue("C02001")));
        variabiliAD.addElement(new Double(getDoubleValue("D04701")));
        variabiliAD.addElement(new Double(getDoubleValue("D04101")));
        variabiliAD.addElement(new Double(getDoubleValue("D00601")));
        variabiliAD.addElement(new Double(getDoubleValue("D04001")));
        variabiliAD.addElement(new Double(getDoubleValue("D03101")));
        variabiliAD.addElement(new Double(getDoubleValue("C00601")));
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));
        variabiliAD.addElement(new Double(getDoubleValue("D01801")));
        variabiliAD.addElement(new Double(getDoubleValue("E00501")));
        variabiliAD.addElement(new Double(getDoubleValue("C01101")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D02801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01701")));
        variabiliAD.addElement(new Double(getDoubleValue("D03401")));
        variabiliAD.addElement(new Double(getDoubleValue("E00201")));
        variabiliAD.addElement(new Double(max(0.0, getSommaUnitaLocali("B00401"))));
        variabiliAD.addElement(new Double(getDoubleValue("D03901")));
        variabiliAD.addElement(new Double(getDoubleValue("E00601")));
        variabiliAD.addElement(new Double(max(0.0, getSommaUnitaLocali("B00501"))));
        variabiliAD.addElement(new Double(getDoubleValue("D03801")));
        variabiliAD.addElement(new Double(getDoubleValue("E00901")));
        variabiliAD.addElement(new Double(getDoubleValue("D02701")));
        // Last element, index 57.
        variabiliAD.addElement(new Double(getDoubleValue("C00201")));
        return variabiliAD;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // A fresh array on each call, so callers cannot alter later results; the nine descriptions
        // are indexed 0 to 8 as marked.
        return new String[]{
            /* 0 */ "Imprese produttrici di cristalleria e vetri per complementi d'arredo",
            /* 1 */ "Laboratori specializzati nella lavorazione delle vetrate artistiche",
            /* 2 */ "Imprese produttrici di vetro piano tagliato",
            /* 3 */ "Imprese produttrici di vetrocamera per infissi",
            /* 4 */ "Imprese specializzate nella produzione di bigiotteria ed oggettistica in vetro",
            /* 5 */ "Imprese specializzate nella produzione di vetro a specchio per edilizia/arredamento e ciclo di produzione parzialmente esternalizzato",
            /* 6 */ "Imprese produttrici di articoli vari in vetro piano",
            /* 7 */ "Imprese produttrici di vetrocamera per infissi e ciclo di produzione parzialmente esternalizzato",
            /* 8 */ "Imprese specializzate nella lavorazione e/o fabbricazione di vetro a mano ed a soffio"
        };
    }

    @Override
    public Vector<Double> getRegressione()
            throws Exception {
        // Eleven values in a fixed order; the first seven are named in the trailing comments, and
        // the last four are capital terms.
        Vector<Double> variabiliReg = new Vector<Double>();
        // Created from getPonderazioneMesi(), the factor that also scales the capital terms; here
        // it is used only for the two worker formulas in SOCI_COL_N.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

        double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
        // Sum of three cost components; the new Double wrapper is unboxed straight back to double
        // and does not change the value.
        double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
                + CalcoliUtili.getCeServiziEuroMax(getPosizione())
                + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
        // Total costs are computed once here and reused for both capped variants and for index 6.
        double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
        // Caps total costs: TOT_COSTI 300000 stays 300000 here but becomes 228561 on the next
        // line, while TOT_COSTI 1500000 gives 1000000 and 228561.
        double COSTIMIN_1000000 = min(TOT_COSTI, 1000000.00);
        double COSTIMIN_228561 = min(TOT_COSTI, 228561.00);
        // Flooring capital at 0.0 also keeps the log10 argument at the end at least 10, so that
        // factor is never below 1.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));
        // The max floors only the FORMULA_90 result; the FORMULA_89 result is added outside it, so
        // -2 and 3 give 3, while 2 and -1 give 1.
        double SOCI_COL_N = new Double(max(0.0, numeroAddetti.calcola(numeroAddetti.FORMULA_90, this.posizione))
                + numeroAddetti.calcola(numeroAddetti.FORMULA_89, this.posizione));
        // Differential from the SDCOMP1 file, rounded to four decimals (0.123456 becomes 0.1235);
        // it is used only to scale SOCI_COL_N at index 5.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101",
                new String[]{"B00101"}, false), 4);
        // Second differential, read from the income file with the same rounding; it is used only
        // in the logarithmic capital term.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101",
                new String[]{"B00101"}, false), 4);

        variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO)); /* AL_COSTI_SPS_EURO */
        variabiliReg.addElement(new Double(COSTIMIN_1000000)); /* COSTIMIN_1000000   */
        variabiliReg.addElement(new Double(COSTIMIN_228561)); /* COSTIMIN_228561   */
        variabiliReg.addElement(new Double(CV_PROD_POS_EURO)); /* CV_PROD_POS_EURO */
        variabiliReg.addElement(new Double(SOCI_COL_N)); /* SOCI_COL_N */
        // Interaction term: SOCI_COL_N 3 with df2ret 0.1235 gives 0.3705.
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret)); /* SOCI_DF2_N */
        variabiliReg.addElement(new Double(TOT_COSTI)); /* TOT_COSTI */
        // Here the capital floor is 500, so VBS_EURO 0 gives 500^0.3 ≈ 6.45 times the weighting.
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 500.0), 0.3) * getPonderazioneMesi()));
        // With exponent 0.5, VBS_EURO 10000 gives 100 times the weighting, and any value up to 500
        // gives about 22.36 times it.
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 500.0), 0.5) * getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 500.0), 0.7) * getPonderazioneMesi()));
        // Uses VBS_EURO without the 500 floor: VBS_EURO 990 gives log10(1000) = 3, so the element
        // is 3 × weighting × df2red; with df2red 0 it is 0 whatever the capital.
        variabiliReg.addElement(new Double(log10(VBS_EURO + 10.0) * getPonderazioneMesi() * df2red));
        return variabiliReg;
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // This getter and the module getters below build a new object on every call; those given
        // this are bound to this model instance, the others take no arguments.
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
        // Scorporo applies to regression only, while the list of regression positions below is
        // null.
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
        // Returns null rather than an empty array, so anything reading this list has to treat null
        // as meaning no positions.
        return null;
    }
}
