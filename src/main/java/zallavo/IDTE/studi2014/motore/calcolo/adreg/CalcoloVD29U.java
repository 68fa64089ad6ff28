/*
 * Builds the model inputs for one taxpayer record, held in the inherited posizione table, and
 * selects the modules that use them. getAD returns 36 values for the discriminant analysis: 32 raw
 * fields, then employee count, warehouse and production areas, and a services total.
 * getRegressione returns 11 regression values derived from partners, asset age, costs and
 * turnover. The remaining overrides supply seven group labels and new instances of the Fisher
 * discriminant, the per-cluster regression matrix loader, the double ventile loader and the 2012
 * aggi modules. Each vector carries no names, so its values are identified only by position.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD29U extends Calcolo
{

    /**
     * posizione goes to Calcolo and is also handed to each helper (NumeroAddettiA16, VBS, CVPROD,
     * AL_COSTI_SPS) built in the methods below.
     */
    public CalcoloVD29U(Hashtable posizione) throws Exception
    {
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception
    {
        // costruisco il vettore delle variabili
        Vector variabiliAD = new Vector();

        // ADDETTI AZIENDALI

        NumeroAddettiA16 numeroAddettiA16 = new NumeroAddettiA16(posizione);

        // The employee count is weighted by getPonderazioneMesi() and also depends on the
        // isCodFisc() flag.
        double ADD_N = numeroAddettiA16.getADD_N(getPonderazioneMesi(),
            isCodFisc());

        // NUMERO CUMULATO M2 DI MAGAZZINO RIFERITI ALLE UNITA' LOCALI
        double CUM_MAG_EST_MQ = getSommaUnitaLocali("B00701");

        // NUMERO CUMULATO M2 DI PRODUZIONE RIFERITI ALLE UNITA' LOCALI
        double CUM_PROD_MQ = getSommaUnitaLocali("B00401");

        // CAMPO GENERALE SERVIZI
        double SERVIZI = sommaCampi("D02801", "D02901", "D03001", "D03101",
            "D03201");

        // Preparo il vettore delle variabili da ritornare

        variabiliAD.addElement(getDoubleValue("C00601"));
        // The 32 raw fields are appended in a fixed order ahead of the derived values, so
        // inserting a field here shifts the position of every later value.
        variabiliAD.addElement(getDoubleValue("C00701"));
        variabiliAD.addElement(getDoubleValue("D00401"));
        variabiliAD.addElement(getDoubleValue("D00501"));
        variabiliAD.addElement(getDoubleValue("D00701"));
        variabiliAD.addElement(getDoubleValue("D00801"));
        variabiliAD.addElement(getDoubleValue("D00901"));
        variabiliAD.addElement(getDoubleValue("D01201"));
        variabiliAD.addElement(getDoubleValue("D01501"));
        variabiliAD.addElement(getDoubleValue("D01901"));
        variabiliAD.addElement(getDoubleValue("D02001"));
        variabiliAD.addElement(getDoubleValue("D02101"));
        variabiliAD.addElement(getDoubleValue("D02201"));
        variabiliAD.addElement(getDoubleValue("D02301"));
        variabiliAD.addElement(getDoubleValue("D02401"));
        variabiliAD.addElement(getDoubleValue("D02701"));
        variabiliAD.addElement(getDoubleValue("D03301"));
        variabiliAD.addElement(getDoubleValue("D04201"));
        variabiliAD.addElement(getDoubleValue("D04501"));
        variabiliAD.addElement(getDoubleValue("D04601"));
        variabiliAD.addElement(getDoubleValue("D04901"));
        variabiliAD.addElement(getDoubleValue("D05001"));
        variabiliAD.addElement(getDoubleValue("E00301"));
        variabiliAD.addElement(getDoubleValue("E00401"));
        variabiliAD.addElement(getDoubleValue("E00601"));
        variabiliAD.addElement(getDoubleValue("E00801"));
        variabiliAD.addElement(getDoubleValue("E00901"));
        variabiliAD.addElement(getDoubleValue("E01301"));
        variabiliAD.addElement(getDoubleValue("E01401"));
        variabiliAD.addElement(getDoubleValue("E01501"));
        variabiliAD.addElement(getDoubleValue("E02001"));
        variabiliAD.addElement(getDoubleValue("E02401"));

        // ADD_N e altri valori in coda
        variabiliAD.addElement(ADD_N);
        // The last four positions hold the derived values in this order: ADD_N, warehouse area,
        // production area, services sum.
        variabiliAD.addElement(CUM_MAG_EST_MQ);
        variabiliAD.addElement(CUM_PROD_MQ);
        variabiliAD.addElement(SERVIZI);

        // The vector always has 36 elements, whatever the input values.
        return variabiliAD;

    }

    /**
     * The 11 values are, in order: retributed partners, two capped asset-age powers, total costs,
     * and seven turnover powers, all weighted by months except the costs.
     */
    @Override
    public Vector getRegressione() throws Exception {

        // creo il vettore delle variabili
        Vector<Double> variabiliReg = new Vector<Double>();

        NumeroAddettiA16 numeroAddetti16 = new NumeroAddettiA16( posizione );

        // DIFFERENZIALI COMUNALI
        double df2ret = CalcoliUtili.roundSas8( getSommaDifferenzialiComunali(  SystemPath.FILE_DIFFERENZIALI_SDCOMP1,
                                                "B00101",
                                                new String[]{"B00101"},
                                                false ), 4 );

        // The partner count uses the same month weighting as ADD_N.
        double SOCI_COL_N = numeroAddetti16.getSOCI_COL_N( getPonderazioneMesi() );

        // The municipal differential read for field B00101 is rounded to 4 decimals before use.
        // For example, 2 partners with df2ret 1.0532 give 2.1064.
        double SOCI_COL_RETR = SOCI_COL_N * df2ret;

        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();

        // vetusta' O5 limitata al VBS
        double VETUSTA_O5 = min(sommaCampi("Z00902","Z00802"),VBS_EURO);

        // VETUSTA_O5 is the sum of Z00902 and Z00802, never above VBS_EURO. A sum of 2,000,000
        // with a higher VBS is capped at 1,600,000, and 1,600,000^0.3 ≈ 72.67 is then multiplied
        // by the month weight.
        double STOCK_O5_03_1600000 = Math.pow(min(VETUSTA_O5, 1600000),0.3) * getPonderazioneMesi();

        // Same base as above, with a lower cap of 370,000 and exponent 0.4.
        double STOCK_O5_04_370000 = Math.pow(min(VETUSTA_O5, 370000),0.4) * getPonderazioneMesi();

        // due voci costi: TOT_COSTI = CVPROD + AL_COSTI_SPS

        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_EURO = cvProd.getCVPROD_EURO();

        // Negative production cost is floored at zero before KNMACV is added. For example, CVPROD
        // -5,000 with KNMACV 1,200 gives 1,200.
        double CVPROD_POS_EURO = max(CVPROD_EURO,0);

        CVPROD_POS_EURO += getDoubleValue("KNMACV");

        AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
        // The constructor flag true and the argument false select a variant of the service-cost
        // figure inside AL_COSTI_SPS.
        double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(false);

        // TOT_COSTI is the only regression value not multiplied by getPonderazioneMesi().
        double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

        variabiliReg.addElement(SOCI_COL_RETR);

        variabiliReg.addElement(STOCK_O5_03_1600000);
        variabiliReg.addElement(STOCK_O5_04_370000);

        variabiliReg.addElement(TOT_COSTI);

        // variabili VBS (fatturato azienda) ponderate con i mesi
        variabiliReg.addElement(Math.pow(min(max(VBS_EURO, 1000), 1400000),
            0.2) *
            getPonderazioneMesi());
        // Every turnover term first floors VBS_EURO at 1,000, so zero or negative turnover still
        // gives a positive base. For example, VBS 500 becomes 1,000, and 1,000^0.2 ≈ 3.98.
        variabiliReg.addElement(Math.pow(min(max(VBS_EURO, 1000), 1600000),
            0.3) *
            getPonderazioneMesi());
        // This term and the exponent-0.5 term below have no upper cap. The others cap at
        // 1,400,000, 1,600,000, 1,500,000, 370,000 or 600,000.
        variabiliReg.addElement(Math.pow(max(VBS_EURO, 1000), 0.4) *
            getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(min(max(VBS_EURO, 1000), 1500000),
            0.4) *
            getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(min(max(VBS_EURO, 1000), 370000),
            0.4) *
            getPonderazioneMesi());
        variabiliReg.addElement(Math.pow(max(VBS_EURO, 1000), 0.5) *
            getPonderazioneMesi());
        // With VBS 900,000 the base is capped at 600,000, and 600,000^0.5 ≈ 774.6 before the month
        // weight.
        variabiliReg.addElement(Math.pow(min(max(VBS_EURO, 1000), 600000), 0.5) *
            getPonderazioneMesi());

        // The vector always has 11 elements.
        return variabiliReg;

    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // Seven homogeneous groups, each labelled by its position in this array.
        return new String[] {   "Imprese specializzate nella realizzazione di strutture per solai",
                                "Imprese che realizzano prodotti vari",
                                "Imprese che realizzano prevalentemente elementi prefabbricati, in particolare tubi e blocchi",
                                "Imprese che realizzano prevalentemente strutture prefabbricate",
                                "Imprese che realizzano prevalentemente prodotti per arredo urbano ed elementi decorativi",
                                "Imprese di più piccole dimensioni che producono calcestruzzo",
                                "Imprese di più grandi dimensioni che producono calcestruzzo" };
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // Each module getter builds a new instance on every call, and several receive this so they
        // can read this calculation's values.
        return new CalcoloDiscriminanteFunzioneFisher( this );
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster( this );
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDirettoDoppio( this );
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        // The saving, computability and coefficient modules all follow the same 2012 aggi
        // specification.
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012( this );
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        // Values are split off without approximation.
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // The split is applied only to regression values, not to discriminant values.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Only the regression variable with progressive 1 is split.
        return new int[]{ 1 };
    }

}
