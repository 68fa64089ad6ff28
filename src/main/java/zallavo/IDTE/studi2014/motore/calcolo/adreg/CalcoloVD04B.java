/*
 * Supplies the sector-specific inputs that the generic calculation in Calcolo consumes: eleven
 * labels for homogeneous groups, a vector of discriminant-analysis variables, and a vector of
 * regression variables. The regression variables are built from worker and partner counts, cost
 * totals, territorial cluster weights and the value of capital goods. The factory overrides near
 * the end choose the pluggable modules: Fisher discriminant, per-cluster direct regression
 * matrices, direct ventile loading, and the aggi saving, computability, coefficient and split
 * strategies. Both vectors are built only by appending, so a variable has no name and is known
 * only by its index.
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

public class CalcoloVD04B extends Calcolo {

    /**
     * The position table goes straight to Calcolo, which serves every later getDoubleValue and
     * getPosizione lookup.
     */
    public CalcoloVD04B(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // The eleven labels are in a fixed order. Their order is the only link between a label and
        // its group. The split string literals are joined at compile time and change no text.
        return new String[]{
                    "Imprese che realizzano oggettistica ed altri prodotti per " + "arredamento/arte",
                    "Imprese che producono pavimenti e rivestimenti in porfido",
                    "Imprese di più grandi dimensioni che realizzano " + "prevalentemente pavimenti e rivestimenti",
                    "Imprese che producono prevalentemente articoli per arredo",
                    "Terzisti",
                    "Imprese che realizzano prevalentemente pavimenti/rivestimenti in " + "marmo, " + "granito e travertino",
                    "Imprese che realizzano mosaici ed altri prodotti artistici",
                    "Imprese di più grandi dimensioni che realizzano prevalentemente " + "lastre in marmo e granito",
                    "Imprese di più piccole dimensioni che producono lastre ed altri "
                    + "prodotti",
                    "Imprese che producono inerti, ghiaia e sabbie",
                    "Imprese che realizzano prevalentemente prodotti per arte funeraria"};
    }

    @Override
    public Vector<Double> getAD() throws Exception {

        // A raw Vector is filled by plain appends, so the order of the addElement calls below
        // defines the index of each variable. This method adds 40 elements in total.
        Vector<Double> variabiliAD = new Vector();
        double pond = this.getPonderazioneMesi();
        double numAdd = 0;

        // The first variable sums four fields into one value. sommaCampi, used further down, does
        // the same job through a helper.
        variabiliAD.addElement(new Double(getDoubleValue("D05301") + getDoubleValue("D05401") + getDoubleValue("D05501") + getDoubleValue("D05601")));
        variabiliAD.addElement(new Double(getDoubleValue("D00801")));
        variabiliAD.addElement(new Double(getDoubleValue("D08001")));
        variabiliAD.addElement(new Double(getDoubleValue("C01301")));
        variabiliAD.addElement(new Double(getDoubleValue("D07401") + getDoubleValue("D07701") + getDoubleValue("D07801")));
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));
        variabiliAD.addElement(new Double(getDoubleValue("D08201")));

        double ADD_N;
        double appo;
        NumeroAddetti numeroAddetti;
        numeroAddetti = NumeroAddetti.getInstance(pond);
        // The worker-count formula depends on isCodFisc: FORMULA_96 when it holds, FORMULA_97
        // otherwise. In both branches the same suspension-day term is subtracted.
        if (isCodFisc()) {

            appo = numeroAddetti.calcola(numeroAddetti.FORMULA_96, getPosizione()) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), getPosizione());
        } else {
            appo = numeroAddetti.calcola(numeroAddetti.FORMULA_97, getPosizione()) - numeroAddetti.calcola(numeroAddetti.getGiornateSospensione(17), getPosizione());
        }
        ADD_N = appo;

        // The worker count is floored at the month weighting. For example, ADD_N 0.2 with a
        // weighting of 0.5 adds 0.5. ADD_N 1.8 with the same weighting adds 1.8.
        variabiliAD.addElement(max(ADD_N, this.getPonderazioneMesi()));
        variabiliAD.addElement(new Double(getDoubleValue("D07601")));
        variabiliAD.addElement(new Double(getDoubleValue("D07201")));
        variabiliAD.addElement(new Double(getDoubleValue("D08301")));
        variabiliAD.addElement(new Double(getDoubleValue("E00201")));
        variabiliAD.addElement(new Double(getDoubleValue("C02301")));
        variabiliAD.addElement(new Double(sommaCampi("D05801",
                "D05901",
                "D06001",
                "D06101")));
        variabiliAD.addElement(new Double(getDoubleValue("D06801")));
        variabiliAD.addElement(new Double(getDoubleValue("E02301")));
        variabiliAD.addElement(new Double(getDoubleValue("C00201")));
        variabiliAD.addElement(new Double(getDoubleValue("C02001")));
        variabiliAD.addElement(new Double(getDoubleValue("E01201")));
        variabiliAD.addElement(new Double(getDoubleValue("E01101")));
        variabiliAD.addElement(new Double(getDoubleValue("D06601")));
        variabiliAD.addElement(new Double(getDoubleValue("D08101")));
        variabiliAD.addElement(new Double(getDoubleValue("D06501")));
        variabiliAD.addElement(new Double(sommaCampi("D06401",
                "D06701")));
        // getSommaUnitaLocali sums this field over the local units, not a single declaration cell.
        // The same applies to B00501 and B00401 below.
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
        variabiliAD.addElement(new Double(getDoubleValue("C00601")));
        variabiliAD.addElement(new Double(getDoubleValue("C02101")));
        variabiliAD.addElement(new Double(getDoubleValue("D07301")));
        variabiliAD.addElement(new Double(getDoubleValue("E01401")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
        variabiliAD.addElement(new Double(getDoubleValue("E00501")));
        variabiliAD.addElement(new Double(getDoubleValue("C01901")));
        variabiliAD.addElement(new Double(getDoubleValue("E00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C01501")));
        variabiliAD.addElement(new Double(getDoubleValue("D01301")));
        variabiliAD.addElement(new Double(getDoubleValue("E01301")));
        variabiliAD.addElement(new Double(getDoubleValue("C01201")));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
        variabiliAD.addElement(new Double(getDoubleValue("E00701")));
        variabiliAD.addElement(new Double(getDoubleValue("E00401")));

        // Forty values are returned, so any added, removed or reordered line shifts every later
        // index.
        return variabiliAD;
    }

    @Override
    public Vector<Double> getRegressione() throws Exception {
        // This method adds 15 elements, in the order of the addElement block at the end.
        Vector<Double> variabiliReg = new Vector();
        double pond = this.getPonderazioneMesi();
        double GUI_FORMULA1, GUI_FORMULA2;
        GUI_FORMULA1 = GUI_FORMULA2 = 0;
        double cvProd = 0;
        double COSTI_INTERMEDI = 0;
        double COSTI_TOTALI = 0;
        double QF_SPS_DIP_EURO = 0;
        double appo = 0;

        double SOCI_COL_N;
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
        // Only the FORMULA_99 term is floored at zero, so a negative FORMULA_98 result still
        // lowers SOCI_COL_N.
        SOCI_COL_N = numeroAddetti.calcola(numeroAddetti.FORMULA_98, getPosizione()) + max(numeroAddetti.calcola(numeroAddetti.FORMULA_99, getPosizione()), 0.0);

        // roundSas8 rounds the municipal differential to 4 decimals. The factor multiplies
        // SOCI_COL_N in the second regression variable.
        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
                SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101",
                new String[]{"B00101"},
                false), 4);

        // Four cost components are summed. Wrapping the sum in a Double is unboxed again straight
        // away and does not change the value.
        double TOT_COSTI = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())
                + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
                + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

        double TOT_COSTI_CC25;
        // Territorial cluster weights are read from the general territory file for field B00101.
        // The array is indexed from zero.
        double[] TERPOND = this.getClustersTerritoriali(SystemPath.FILE_GENTR,
                new String[]{"B00101"},
                false,
                false);

        double n2, n5;
        // n2 and n5 are the second and fifth weights, indexes 1 and 4.
        n2 = TERPOND[1];
        n5 = TERPOND[4];

        double VBS_LOG_REDD;
        // Total costs are scaled by the combined weight of the two clusters, then divided by the
        // compiled local-unit count. For example, costs 100000, n2 0.3, n5 0.2 and one unit give
        // 50000. The int count is widened to double, so a zero count gives Infinity or NaN rather
        // than an exception.
        TOT_COSTI_CC25 = TOT_COSTI * (n2 + n5) / 
        		this.getUnitaLocaliCompilate(new String[]{"B00101"});


        // The same weight array is handed to the base class, after n2 and n5 have been read from
        // it.
        impostaTerrPonderata(TERPOND);

        // Capital goods are floored at zero, so every transform below starts from a value of at
        // least 0.
        double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
        // Each VBS variable uses the same pattern: clamp to the range 700 to the cap in its name,
        // raise to the exponent in its name, multiply by the month weighting. For example,
        // VBS_EURO 0 becomes 700, and 700^0.3 is about 7.14. VBS_EURO 1000000 is capped at 300000,
        // and 300000^0.3 is about 43.96, both with a weighting of 1.
        double VBS_03_POND_EURO_300000 = Math.pow(min(max(VBS_EURO, 700), 300000), 0.3) * this.getPonderazioneMesi();
        double VBS_03_POND_EURO_800000 = Math.pow(min(max(VBS_EURO, 700), 800000), 0.3) * this.getPonderazioneMesi();

        double VBS_04_POND_EURO_2000000 = Math.pow(min(max(VBS_EURO, 700), 2000000), 0.4) * this.getPonderazioneMesi();
        double VBS_04_POND_EURO_300000 = Math.pow(min(max(VBS_EURO, 700), 300000), 0.4) * this.getPonderazioneMesi();
        double VBS_04_POND_EURO_400000 = Math.pow(min(max(VBS_EURO, 700), 400000), 0.4) * this.getPonderazioneMesi();
        double VBS_04_POND_EURO_450000 = Math.pow(min(max(VBS_EURO, 700), 450000), 0.4) * this.getPonderazioneMesi();
        double VBS_04_POND_EURO_70000 = Math.pow(min(max(VBS_EURO, 700), 70000), 0.4) * this.getPonderazioneMesi();
        double VBS_04_POND_EURO_900000 = Math.pow(min(max(VBS_EURO, 700), 900000), 0.4) * this.getPonderazioneMesi();
        double VBS_06_POND_EURO_1800000 = Math.pow(min(max(VBS_EURO, 700), 1800000), 0.6) * this.getPonderazioneMesi();
        double VBS_08_POND_EURO_1000000 = Math.pow(min(max(VBS_EURO, 700), 1000000), 0.8) * this.getPonderazioneMesi();

        // This is the income differential, read from a different file with the last flag set to
        // true. It is rounded to 4 decimals like df2ret.
        double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
                SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101",
                new String[]{"B00101"},
                true), 4);
        // Adding 10 keeps the log argument at least 10, so the log is at least 1. For example,
        // VBS_EURO 990 gives log10(1000) = 3, which is then multiplied by the weighting and
        // df2red.
        VBS_LOG_REDD = log10(VBS_EURO + 10) * this.getPonderazioneMesi() * df2red;

        // Fifteen regression values are appended in this fixed order. Their index is their only
        // identity.
        variabiliReg.addElement(new Double(SOCI_COL_N));
        variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
        variabiliReg.addElement(new Double(TOT_COSTI));
        variabiliReg.addElement(new Double(TOT_COSTI_CC25));
        variabiliReg.addElement(new Double(VBS_03_POND_EURO_300000));
        variabiliReg.addElement(new Double(VBS_03_POND_EURO_800000));
        variabiliReg.addElement(new Double(VBS_04_POND_EURO_2000000));
        variabiliReg.addElement(new Double(VBS_04_POND_EURO_300000));
        variabiliReg.addElement(new Double(VBS_04_POND_EURO_400000));
        variabiliReg.addElement(new Double(VBS_04_POND_EURO_450000));
        variabiliReg.addElement(new Double(VBS_04_POND_EURO_70000));
        variabiliReg.addElement(new Double(VBS_04_POND_EURO_900000));
        variabiliReg.addElement(new Double(VBS_06_POND_EURO_1800000));
        variabiliReg.addElement(new Double(VBS_08_POND_EURO_1000000));
        variabiliReg.addElement(new Double(VBS_LOG_REDD));

        return variabiliReg;
    }

    @Override
    protected double getSociNew(int mattone) throws Exception {
        double sociNew = 0.0;
        double soci = 0.0;
        double associati = 0.0;
        double pond = getPonderazioneMesi();
        switch (mattone) {
            case 1:
                // Both counts are divided by 100 before use.
                soci = getDoubleValue("A01502") + getDoubleValue("A01602");
                associati = getDoubleValue("A01302") + getDoubleValue("A01402");
                // With no partners, only the associates count. Otherwise the month weighting is
                // subtracted from the partners, floored at zero. For example, soci 200, associati
                // 50 and pond 1 give max(0, 2 - 1) + 0.5 = 1.5.
                if (soci == 0) {
                    sociNew = associati / 100;
                } else {
                    sociNew = max(0, (soci / 100) - pond) + (associati / 100);
                }
                break;
        }
        return sociNew;
    }

    @Override
    protected double getSociFam(int mattone) throws Exception {
        double sociFam = 0.0;
        double soci = 0.0;
        double associati = 0.0;
        double fam = 0.0;
        double pond = getPonderazioneMesi();
        switch (mattone) {
            case 1:
                soci = getDoubleValue("A01502") + getDoubleValue("A01602");
                associati = getDoubleValue("A01302") + getDoubleValue("A01402");
                fam = getDoubleValue("A01102") + getDoubleValue("A01202");
                // The family term fam/100 is added in both branches. With soci 200, associati 50,
                // fam 100 and pond 1 the result is 1 + 0.5 + 1 = 2.5.
                if (soci == 0) {
                    sociFam = (fam / 100) + (associati / 100);
                } else {
                    sociFam = max(0, (soci / 100) - pond) + (associati / 100) + (fam / 100);
                }
                break;
        }
        return sociFam;
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // Selects split handling for the regression side only, not the discriminant side.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each module getter builds a new instance on every call. This one and the two loaders
        // below receive this calculation so they can read its data.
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
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        // The saving module follows the 2010 technical spec, while the computability and
        // coefficient modules below follow the 2011 one.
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
        // Returns null, not an empty array, as the list of regression variable indexes to split.
        return null;
    }
}
