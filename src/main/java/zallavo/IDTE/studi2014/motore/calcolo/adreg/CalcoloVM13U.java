/*
 * Supplies the study-specific inputs for a newsstand calculation on top of Calcolo, reading from
 * the position Hashtable. getAD combines ten D fields with three 0/1 flags, derived from the
 * local-unit codes that getQMConSommaMaxPrimo returns for B01001 and B00901, and with the summed
 * B00401. getRegressione builds one total-cost figure, emits it capped at four thresholds and
 * uncapped, and adds a retribution-weighted staff count. The module overrides mirror the bookshop
 * study except for the aggi-computability module, and the scorporo progressive is 5.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliTipoVM13U;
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM13U extends Calcolo {

    public CalcoloVM13U(Hashtable posizione) throws Exception {
        super(posizione);

    }

    /**
     * Returns fourteen values in a fixed order: ten D fields, CENTROCOM_SN, CUM_CHIOSCO_MQ,
     * CUM_LOC_POLI_TRAFF_SN and CUM_STAGIO_SN.
     */
    @Override
    public Vector getAD() throws Exception {
        Vector<Double> variabiliAD = new Vector<Double>();

        double d00101 = getDoubleValue("D00101");

        double d00301 = getDoubleValue("D00301");

        double d00401 = getDoubleValue("D00401");

        double d00601 = getDoubleValue("D00601");

        double d00901 = getDoubleValue("D00901");

        double d01101 = getDoubleValue("D01101");

        double d01201 = getDoubleValue("D01201");

        double d01301 = getDoubleValue("D01301");

        double d01401 = getDoubleValue("D01401");

        double d03901 = getDoubleValue("D03901");

        // The flags start at 0 and become 1 only when their code test below matches.
        double CENTROCOM_SN = 0;
        double CUM_CHIOSCO_MQ = 0;
        double CUM_LOC_POLI_TRAFF_SN = 0;
        double CUM_STAGIO_SN = 0;

        // The same call is repeated in every comparison, so each test recomputes it; code 7 for
        // B01001 sets CENTROCOM_SN.
        if (getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 7)
            CENTROCOM_SN = 1;

        // Overwrites the initial 0 with the all-units B00401 sum, regardless of any code.
        CUM_CHIOSCO_MQ = getSommaUnitaLocali("B00401");

        // Codes 1 to 6, 8 and 9 set this flag. For any B01001 code from 1 to 9, exactly one of
        // this flag and CENTROCOM_SN is 1, and outside that range both stay 0.
        if (getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 1 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 2 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 3 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 4 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 5 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 6 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 8 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B01001") == 9)
            CUM_LOC_POLI_TRAFF_SN = 1;

        // B00901 codes 1, 2 or 3 set CUM_STAGIO_SN; any other code leaves it 0.
        if (getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B00901") == 1 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B00901") == 2 ||
                getQMConSommaMaxPrimo(new String[]{"B00401", "B00501"}, "B00901") == 3)
            CUM_STAGIO_SN = 1;


        variabiliAD.addElement(new Double(d00101));

        variabiliAD.addElement(new Double(d00301));

        variabiliAD.addElement(new Double(d00401));

        variabiliAD.addElement(new Double(d00601));

        variabiliAD.addElement(new Double(d00901));

        variabiliAD.addElement(new Double(d01101));

        variabiliAD.addElement(new Double(d01201));

        variabiliAD.addElement(new Double(d01301));

        variabiliAD.addElement(new Double(d01401));

        variabiliAD.addElement(new Double(d03901));

        variabiliAD.addElement(new Double(CENTROCOM_SN));

        variabiliAD.addElement(new Double(CUM_CHIOSCO_MQ));

        variabiliAD.addElement(new Double(CUM_LOC_POLI_TRAFF_SN));

        variabiliAD.addElement(new Double(CUM_STAGIO_SN));

        return variabiliAD;
    }



    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // Nine descriptions; the trailing comma adds no element.
        String[] descr = {"Punti vendita con offerta focalizzata prevalentemente sui fumetti",
                "Edicole organizzate prevalentemente in chioschi",
                "Edicole stagionali",
                "Edicole localizzate in luoghi ad alta intensità di traffico",
                "Edicole con offerta generalmente affiancata da articoli di cartoleria",
                "Edicole con offerta diversificata",
                "Edicole tradizionali",
                "Edicole con offerta generalmente affiancata da articoli turistici",
                "Edicole localizzate all'interno di centri commerciali",
        };

        return descr;
    }

    @Override
    public Vector getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();


        CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);

        CVPROD cvprod = new CVPROD(posizione);
        double CVPROD_POS_EURO = cvprod.getCVPROD_POS_EURO();

        // Same override as in the bookshop study: "-1" adds KNMACV to the computed CVPROD, and any
        // other value, including a missing key, replaces it with KNNUCV.
        if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
            CVPROD_POS_EURO += getDoubleValue("KNMACV");
        else
            CVPROD_POS_EURO = getDoubleValue("KNNUCV");

        // F01602 is the only subtracted term. A large F01602 can therefore make R_TOT_COSTI
        // negative, and a negative value then passes through every cap below unchanged.
        double R_TOT_COSTI = CVPROD_POS_EURO + getDoubleValue("F01601") - getDoubleValue("F01602") +
                getDoubleValue("F01701") + getDoubleValue("F01803") +
                ceSpsDip.getCE_SPS_DIP_EURO(true) + getDoubleValue("F02202") + getDoubleValue("F02203");

        double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101",
                new String[]{"B00101"}, false), 4);

        NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
        // The staff count from the month weighting is scaled by df2ret, the municipal differential
        // rounded to 4 decimals.
        double R_SOCI_COL_RETR = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()) * df2ret;

        // The four capped copies form a piecewise profile of R_TOT_COSTI. For example, 35000
        // yields 20000, 30000, 35000 and 35000, and the uncapped 35000 follows after
        // R_SOCI_COL_RETR.
        variabiliReg.addElement(new Double(min(R_TOT_COSTI, 20000)));

        variabiliReg.addElement(new Double(min(R_TOT_COSTI, 30000)));

        variabiliReg.addElement(new Double(min(R_TOT_COSTI, 40000)));

        variabiliReg.addElement(new Double(min(R_TOT_COSTI, 60000)));

        variabiliReg.addElement(new Double(R_SOCI_COL_RETR));

        variabiliReg.addElement(new Double(R_TOT_COSTI));

        return variabiliReg;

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
        return new CaricatoreVentiliDirettoDoppio(this);
    }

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
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // The list holds the single fixed progressive 5.
        return new int[]{5};
    }


    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        // This study's computability module is AggiCalcolabiliTipoVM13U, unlike the 2012
        // specification module used by CalcoloVM12U.
        return new AggiCalcolabiliTipoVM13U();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

}
