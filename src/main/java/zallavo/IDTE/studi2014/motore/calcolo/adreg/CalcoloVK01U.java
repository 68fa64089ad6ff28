/*
 * Builds the regression inputs for a single-group notarial study. getAD returns a constant.
 * getRegressione assigns the coherence cluster and derives three things: a time variable from
 * weekly hours and weeks, a weight PESO from fee fields, and per-activity amounts floored by
 * provincial minimums. Six activity variables come first, followed by five amounts scaled by PESO,
 * the last of which is also scaled by TEMPO and a rounded provincial income differential. The
 * module getters choose the Fisher discriminant, per-cluster regression matrices and direct
 * ventile loading. They report D02401 and D02501 as the hours and weeks fields, and turn scorporo
 * off with null modules.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali.MinimiProvinciali;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Attivita' degli studi notarili
 */
public class CalcoloVK01U extends Calcolo implements IStudioConOreSettimane {

    /**
     * Costruttore
     *
     * @param posizione
     * @throws Exception
     */
    public CalcoloVK01U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{"Attivita' degli studi notarili"};
    }

    @Override
    public Vector getAD() throws Exception {
        Vector<Double> vettAD = new Vector<Double>();

        // A single constant 1.0: with one homogeneous group, the discriminant vector carries no
        // declaration data.
        vettAD.addElement(new Double(1.0));
        return vettAD;

    }

    @Override
    public Vector getRegressione() throws Exception {
        Vector<Double> vettREG = new Vector<Double>();
        //=================================================//
// inizio calcolo Cluster di coerenza               //
//=================================================//			
        terrCoerenza = getCluster(SystemPath.FILE_SGPROVTR, new String[]{"B00101"}, true, true, 2, 5);
        // dati differenziali
        double TEMPO = 0;
        // TEMPO, PESO and FATT_CORR start at 0 and stay there when their branch below is skipped.
        double PESO = 0;
        double FATT_CORR = 0;
        // Provincial income differential summed for B00101 and rounded to 4 decimals; it
        // multiplies only the last regression variable.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO,
                "B00101", new String[]{"B00101"}, false, true), 4);
        ////////////////
        //calcolo del tempo
        ////////////////
        if (isCodFisc()) {
            // Hours are capped at 50 a week and weeks at 48 times the months weighting, each taken
            // as a fraction of its cap. For example, 40 hours, 44 weeks and a weighting of 1 give
            // 0.8 x 0.9167 = 0.7333, so TEMPO is 1760 out of a full 2400.
            FATT_CORR = min(50D, getDoubleValue("D02401")) / 50D
                    * (min(48D * getPonderazioneMesi(), getDoubleValue("D02501"))
                    / 48D);
            TEMPO = FATT_CORR * 2400;
        } else if (getDoubleValue("A00501") != 0) {
            // In the other branch, hours and weeks are divided per A00501 before capping, and
            // TEMPO is multiplied back by A00501. An A00501 of zero leaves FATT_CORR and TEMPO at 0.
            FATT_CORR = min(50D, getDoubleValue("D02401") / getDoubleValue("A00501"))
                    / 50D * (min(48D * getPonderazioneMesi(),
                            getDoubleValue("D02501") / getDoubleValue("A00501"))
                    / 48D);
            TEMPO = FATT_CORR * 2400 * getDoubleValue("A00501");
        }

        // eventuale maggior tempo
        if (posizione.get("MaggiorTempo") != null) {
            // A MaggiorTempo of "-1", in any letter case, is skipped; any other value is added to
            // TEMPO. The value is cast to String, so it must be stored as one.
            if (!(((String) posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))) {
                TEMPO += getDoubleValue("MaggiorTempo");
            }
        }

        ////////////////
        //calcolo del peso
        ////////////////
        if (getDoubleValue("G00101") > 0) {
            // Example: G00101 100000, D01101 20000 and a sommaCampi result of 50 give (20000 +
            // 80000 x 0.5) / 100000 = 0.6. When G00101 is 0 or less, PESO stays 0, which zeroes
            // the last five variables.
            PESO = new Double((getDoubleValue("D01101")
                    + (getDoubleValue("G00101") - getDoubleValue("D01101"))
                    * sommaCampi("D00803", "D00403") / 100)
                    / getDoubleValue("G00101"));
        }

        // calcolo dei minimi provinciali
        MinimiProvinciali minimiProvinciali = new MinimiProvinciali();
        // Each of the six keys read below must be present in the returned map; a missing key gives
        // null, and doubleValue then throws NullPointerException.
        Map<String, Double> mappaMinimiProvinciali = minimiProvinciali.getMinimiProvinciali(this,
                "VK01U_MINIMI_PROV_V1.txt", "B00101", new String[]{"B00101"}, true, true);
        // These minimums floor the per-act fee share in the six activity variables below. Each
        // variable is the act count times the larger of the fee share per act and its minimum,
        // divided by a per-activity constant. It is 0 unless the count and G00101 - D01101 are
        // both positive, which also keeps the division by the count away from zero. For example,
        // 10 acts, 80000 and 25% give 2000 per act; with a minimum of 1500, the value is 10 x 2000
        // / 474 = 42.19.
        double CU_MODATT_COSTITUZ_SC_MIN = mappaMinimiProvinciali.get("MODATT_COSTITUZ_SC_PR").doubleValue();
        double CU_MODATT_COSTITUZ_ASS_MIN = mappaMinimiProvinciali.get("MODATT_COSTITUZ_ASS_PR").doubleValue();
        double CU_MODATT_STES_ATTO_MIN = mappaMinimiProvinciali.get("MODATT_STES_ATTO_PR").doubleValue();
        double CU_MODATT_TRASF_IMMOB_MIN = mappaMinimiProvinciali.get("MODATT_TRASF_IMMOB_PR").doubleValue();
        double CU_MODATT_MUTUO_FIN_MIN = mappaMinimiProvinciali.get("MODATT_MUTUO_FIN_PR").doubleValue();
        double CU_MODATT_REG_TESTAM_MIN = mappaMinimiProvinciali.get("MODATT_REG_TESTAM_PR").doubleValue();
        // X00101 is subtracted in full and also taken out of the local-unit sum before the 30%
        // share. For example, G00701 50000, X00101 10000 and unit sums totalling 30000 give 40000
        // - 0.3 x 20000 = 34000.
        double G00701 = getDoubleValue("G00701") - getDoubleValue("X00101")
                - 0.30 * (
                getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00101"));

        // costituzione associazioni
        if (getDoubleValue("D00201") > 0 && (getDoubleValue("G00101") - getDoubleValue("D01101")) > 0) vettREG.addElement(
                new Double(getDoubleValue("D00201") * (max((getDoubleValue("G00101") - getDoubleValue("D01101")) * (
                        getDoubleValue("D00203") / 100) / getDoubleValue("D00201"), CU_MODATT_COSTITUZ_ASS_MIN)
                        / 474)));
        else vettREG.addElement(new Double(0));
        //costituzione societa'
        if (getDoubleValue("D00101") > 0 && (getDoubleValue("G00101") - getDoubleValue("D01101")) > 0) vettREG.addElement(
                new Double(getDoubleValue("D00101") * (max((getDoubleValue("G00101") - getDoubleValue("D01101")) * (
                        getDoubleValue("D00103") / 100) / getDoubleValue("D00101"), CU_MODATT_COSTITUZ_SC_MIN)
                        / 417)));
        else vettREG.addElement(new Double(0));
        //mutui e finanz.
        if (getDoubleValue("D00601") > 0 && (getDoubleValue("G00101") - getDoubleValue("D01101")) > 0) vettREG.addElement(
                new Double(getDoubleValue("D00601") * (max((getDoubleValue("G00101") - getDoubleValue("D01101")) * (
                        getDoubleValue("D00603") / 100) / getDoubleValue("D00601"), CU_MODATT_MUTUO_FIN_MIN)
                        / 582)));
        else vettREG.addElement(new Double(0));
        //regolamentazione testamenti
        if (getDoubleValue("D00701") > 0 && (getDoubleValue("G00101") - getDoubleValue("D01101")) > 0) vettREG.addElement(
                new Double(getDoubleValue("D00701") * (max((getDoubleValue("G00101") - getDoubleValue("D01101")) * (
                        getDoubleValue("D00703") / 100) / getDoubleValue("D00701"), CU_MODATT_REG_TESTAM_MIN)
                        / 258)));
        else vettREG.addElement(new Double(0));
        //stesura atti
        if (getDoubleValue("D00301") > 0 && (getDoubleValue("G00101") - getDoubleValue("D01101")) > 0) vettREG.addElement(
                new Double(getDoubleValue("D00301") * (max((getDoubleValue("G00101") - getDoubleValue("D01101")) * (
                        getDoubleValue("D00303") / 100) / getDoubleValue("D00301"), CU_MODATT_STES_ATTO_MIN)
                        / 132)));
        else vettREG.addElement(new Double(0));
        //trasferimenti immobiliari
        if (getDoubleValue("D00501") > 0 && (getDoubleValue("G00101") - getDoubleValue("D01101")) > 0) vettREG.addElement(
                new Double(getDoubleValue("D00501") * (max((getDoubleValue("G00101") - getDoubleValue("D01101")) * (
                        getDoubleValue("D00503") / 100) / getDoubleValue("D00501"), CU_MODATT_TRASF_IMMOB_MIN)
                        / 648)));
        else vettREG.addElement(new Double(0));

        // After the six activity variables come five PESO-scaled amounts, giving 11 values in all;
        // the order of the addElement calls fixes each position.
        vettREG.addElement(new Double(sommaCampi("G00901", "G00801") * PESO));
        vettREG.addElement(new Double(G00701 * PESO));
        vettREG.addElement(new Double(getDoubleValue("G00601") * PESO));
        vettREG.addElement(new Double(getDoubleValue("G00501") * PESO));
        // new Double(TEMPO) is unboxed, so the product is a plain double that addElement boxes
        // again. For example, TEMPO 1760, PESO 0.6 and df2red 1.05 give 1108.8.
        vettREG.addElement(new Double(TEMPO) * PESO * df2red);

        return vettREG;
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
    public String getCodiceOldCampoOreSettimanali() {
        // Same field used for weekly hours in the TEMPO calculation of getRegressione.
        return "D02401";
    }

    @Override
    public String getCodiceOldCampoSettimaneNellAnno() {
        // Same field used for weeks in the year in the TEMPO calculation of getRegressione.
        return "D02501";
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // No progressive is listed, matching SCORPORO_ASSENTE below; the four scorporo module
        // getters likewise return null.
        return null;
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_ASSENTE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return null;
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return null;
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return null;
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return null;
    }
}
