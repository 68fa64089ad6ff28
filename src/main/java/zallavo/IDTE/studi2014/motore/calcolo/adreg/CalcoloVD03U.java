/*
 * Builds, for one position, the two ordered input vectors that a Calcolo subclass supplies, and
 * names the modules that process them. getAD copies 21 declared fields straight from the position.
 * getRegressione derives eight regressors from cost totals, a staff count, a municipal
 * differential and the movable capital goods value, scaling the capital goods terms by the month
 * weighting from getPonderazioneMesi. The remaining overrides return five group descriptions and
 * new module objects: a Fisher discriminant, a per-cluster direct matrix loader, a direct ventili
 * loader and the scorporo settings. In both vectors the append order fixes each value's index.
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

public class CalcoloVD03U extends Calcolo {

    /**
     * Hands the position table to Calcolo unchanged; every field read later through getDoubleValue
     * and the CalcoliUtili helpers comes from it, and any exception raised there propagates to the
     * caller.
     */
    public CalcoloVD03U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Returns 21 raw values, six C fields then fifteen D fields, with no transformation;
     * inserting, removing or reordering a field shifts the index of every later value.
     */
    @Override
    public Vector<Double> getAD() throws Exception {

        Vector<Double> variabiliAD = new Vector<Double>();

        variabiliAD.addElement(new Double(getDoubleValue("C00101")));

        variabiliAD.addElement(new Double(getDoubleValue("C00201")));

        variabiliAD.addElement(new Double(getDoubleValue("C01401")));

        variabiliAD.addElement(new Double(getDoubleValue("C02001")));

        variabiliAD.addElement(new Double(getDoubleValue("C02101")));

        variabiliAD.addElement(new Double(getDoubleValue("C02601")));

        variabiliAD.addElement(new Double(getDoubleValue("D00101")));

        variabiliAD.addElement(new Double(getDoubleValue("D00201")));

        variabiliAD.addElement(new Double(getDoubleValue("D00301")));

        variabiliAD.addElement(new Double(getDoubleValue("D00501")));

        variabiliAD.addElement(new Double(getDoubleValue("D00901")));

        variabiliAD.addElement(new Double(getDoubleValue("D01001")));

        variabiliAD.addElement(new Double(getDoubleValue("D01201")));

        variabiliAD.addElement(new Double(getDoubleValue("D01601")));

        variabiliAD.addElement(new Double(getDoubleValue("D02301")));

        variabiliAD.addElement(new Double(getDoubleValue("D02601")));

        variabiliAD.addElement(new Double(getDoubleValue("D02701")));

        variabiliAD.addElement(new Double(getDoubleValue("D02801")));

        variabiliAD.addElement(new Double(getDoubleValue("D02901")));

        variabiliAD.addElement(new Double(getDoubleValue("D03001")));

        variabiliAD.addElement(new Double(getDoubleValue("D03101")));

        return variabiliAD;
    }

    /**
     * Returns eight regressors in the order they are appended: the staff count, the staff count
     * times the differential, total costs, then five capital goods terms.
     */
    @Override
    public Vector<Double> getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();

        double CV_PROD_POS_EURO = 0;
        double AL_COSTI_SPS_EURO = 0;

        // One NumeroAddetti instance, obtained for the current month weighting, serves both staff
        // formulas below.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());

        CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(this.getPosizione())).doubleValue();
        // Non-production costs are the sum of three CalcoliUtili amounts, using the Max variant of
        // the services cost; the Double wrapper is unboxed back into the double.
        AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione()) + CalcoliUtili.getCeServiziEuroMax(this.getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(this.getPosizione()));

        // The capital goods value is floored at 0, so the later log10(VBS_EURO + 10.0) always gets
        // an argument of at least 10.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()), 0.0)).doubleValue();
        // The second term is floored at zero, so a negative FORMULA_99 result cannot lower the
        // FORMULA_98 count; for example 2.0 and -0.5 give 2.0.
        double SOCI_COL_N = numeroAddetti.calcola(numeroAddetti.FORMULA_98, this.getPosizione()) + max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, this.getPosizione()), 0.0);

        // The differential is getSommaDifferenzialiComunali on field B00101 in the SDCOMP2 file,
        // with the last flag false, passed through roundSas8 with 4; it is used only to scale
        // SOCI_COL_N.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP2, "B00101", new String[]{"B00101"}, false), 4);
        

        double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO).doubleValue();

        variabiliReg.addElement(new Double(SOCI_COL_N));
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
        variabiliReg.addElement(new Double(TOT_COSTI));
        
        // These three terms raise capital goods to 0.3, 0.4 and 0.5 after a floor of 1000. For
        // VBS_EURO = 500 and weighting 1, the 0.5 term is 1000^0.5 ≈ 31.62, the same as for
        // VBS_EURO = 0.
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1000.0), 0.3) * this.getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1000.0), 0.4) * this.getPonderazioneMesi()));
        variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1000.0), 0.5) * this.getPonderazioneMesi()));

        // The value is clamped into 1000..315000 before the power, so 400000 gives 315000^0.7 and
        // every value above the cap yields the same regressor.
        double VBS_07_POND_EURO_315000 = new Double(Math.pow(min(max(VBS_EURO, 1000.0), 315000), 0.7) * this.getPonderazioneMesi()).doubleValue();
        variabiliReg.addElement(VBS_07_POND_EURO_315000);

        // This term has no 1000 floor: VBS_EURO = 0 gives log10(10) = 1, times the weighting.
        variabiliReg.addElement(new Double(log10(VBS_EURO + 10.0) * this.getPonderazioneMesi()));

        return variabiliReg;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // A new array is built on each call, so a caller may change it without affecting later
        // calls.
        String[] ret = {"Mulini specializzati nella lavorazione del mais e di altri cereali",
            "Mulini specializzati nella lavorazione del grano duro",
            "Mulini che lavorano prevalentemente materie prime di terzi",
            "Mulini specializzati nella lavorazione del riso",
            "Mulini specializzati nella lavorazione del grano tenero"};

        return ret;
    }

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
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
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
        // Returns null, not an empty array, as the list of regressor indices.
        return null;
    }

}
