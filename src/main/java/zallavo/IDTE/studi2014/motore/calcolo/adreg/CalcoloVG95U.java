/*
 * Computes the discriminant-analysis and regression inputs for a study with seven homogeneous
 * groups, then applies a discount step to the resulting estimate. getAD and getRegressione read
 * declaration fields from the posizione table held by Calcolo. Every regression variable is a euro
 * amount scaled by COEFFPRIV, which is 1 minus an SSN weight unless the position carries the
 * override key. The module getters choose the Fisher discriminant, per-cluster regression
 * matrices, direct ventile loading and the 2013 scorporo rules, applied to the regression only.
 * applicaSconto reruns the calculation with COEFFPRIV forced to 1 and clamps the expected and
 * minimum results around D039NEW1.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConCalcoloPesoSSN;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConSconto;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.ICalcoloSSN;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNImprese2013;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.Esito;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class CalcoloVG95U extends Calcolo implements IStudioConCalcoloPesoSSN, IStudioConSconto {

    /**
     * Key shared by two methods: getRegressione lets a value stored under it replace 1 - PESO_SSN,
     * and applicaSconto sets it to 1 for the rerun.
     */
    public static final String CODICE_INCREMENTO_COEFFPRIV = "ricalcoloCOEFFPRIV";

    /**
     * Costruttore
     *
     * @param posizione
     * @throws Exception
     */
    public CalcoloVG95U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    @Override
    public Vector<Double> getAD() throws Exception {
        // The order of the add calls fixes each variable's position, giving 11 values. ADD_N comes
        // from NumeroAddettiA12 using the months weighting and the isCodFisc flag, and
        // CENTRO_BENESSERE combines five Z fields into one position.
        Vector<Double> variabiliAD = new Vector<Double>();

        double Z00101 = getDoubleValue("Z00101");
        NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
        double ADD_N = numeroAddettiA12.getADD_N(getPonderazioneMesi(), isCodFisc());

        // Summed over all local units rather than read as a single field.
        double CUM_CURA_TERMALE_MQ = getSommaUnitaLocali("B01301");
        double E02001 = getDoubleValue("E02001");

        double Z00201 = getDoubleValue("Z00201");
        double Z00301 = getDoubleValue("Z00301");
        double Z00701 = getDoubleValue("Z00701");
        double Z00801 = getDoubleValue("Z00801");
        double Z01201 = getDoubleValue("Z01201");
        double CENTRO_BENESSERE = Z00201 + Z00301 + Z00701 + Z00801 + Z01201;

        double Z00401 = getDoubleValue("Z00401");
        double Z00501 = getDoubleValue("Z00501");
        double E02301 = getDoubleValue("E02301");
        double E02401 = getDoubleValue("E02401");
        double E02501 = getDoubleValue("E02501");
        double Z00601 = getDoubleValue("Z00601");

        variabiliAD.add(Z00101);
        variabiliAD.add(ADD_N);
        variabiliAD.add(CUM_CURA_TERMALE_MQ);
        variabiliAD.add(E02001);
        variabiliAD.add(CENTRO_BENESSERE);
        variabiliAD.add(Z00401);
        variabiliAD.add(Z00501);
        variabiliAD.add(E02301);
        variabiliAD.add(E02401);
        variabiliAD.add(E02501);
        variabiliAD.add(Z00601);

        return variabiliAD;
    }

    @Override
    public Vector<Double> getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();

        // The SSN share is computed against field D039NEW1, and COEFFPRIV keeps its complement.
        // For example, a PESO_SSN of 0.3 gives 0.7, and every amount below is multiplied by that
        // value.
        double PESO_SSN = getModuloCalcoloPesoSSN().getPesoSSN(this, posizione, "D039NEW1", true, false);
        double COEFFPRIV = 1 - PESO_SSN;
        // The mere presence of the key is enough to take the override, whatever the SSN weight;
        // applicaSconto relies on this to rerun with a value of 1.
        if (posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV)) {
            COEFFPRIV = getDoubleValue(CODICE_INCREMENTO_COEFFPRIV);
        }

        ALTS_CAN_OMAG_LIB_DIP altsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO();
        double SSN_ALTS_CAN_OMAG_LIB = ALTS_CAN_OMAG_LIB_EURO * COEFFPRIV;

        CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
        double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();
        double SSN_CE_SERVIZI = CE_SERVIZI_EURO * COEFFPRIV;

        CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(posizione, true);
        double CE_SPS_DIP_EURO = ce_SPS_DIP.getMAX_CE_SPS_DIP_EURO(true);
        double SSN_CE_SPS_DIP = CE_SPS_DIP_EURO * COEFFPRIV;

        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
        // KNMACV is added before scaling, so it also flows unscaled into TOT_COSTI below.
        CVPROD_POS_EURO += getDoubleValue("KNMACV");
        double SSN_CVPROD_POS = CVPROD_POS_EURO * COEFFPRIV;

        NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
        double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());
        double sommaDifferenzialiComunali = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP4,
                "B00101", new String[]{"B00101"}, true);
        // The municipal differential sum is rounded to 4 decimals before it multiplies the partner
        // and collaborator count. For example, 2 persons and 0.87654 give 0.8765 and a
        // SOCI_COL_RETR of 1.753.
        double df2ret = CalcoliUtili.roundSas8(sommaDifferenzialiComunali, 4);
        double SOCI_COL_RETR = SOCI_COL_N * df2ret;
        double SSN_SOCI_COL_RETR = SOCI_COL_RETR * COEFFPRIV;

        // The two amounts are summed unscaled and then scaled once, which gives the same result as
        // adding the two SSN values.
        double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO;
        double SSN_TOTSER_CAN_OMAG_LIB = TOTSER_CAN_OMAG_LIB_EURO * COEFFPRIV;
        double TOT_COSTI = CVPROD_POS_EURO + TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
        double SSN_TOT_COSTI = TOT_COSTI * COEFFPRIV;

        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();
        // Square root of VBS times the months weighting. For example, a VBS of 40000 and a
        // weighting of 0.5 give 100, and a COEFFPRIV of 0.8 turns that into 80.
        double VBS_05_POND_EURO = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi();
        double SSN_VBS_05_POND = VBS_05_POND_EURO * COEFFPRIV;
        double VBS_POND_EURO = VBS_EURO * getPonderazioneMesi();
        double SSN_VBS_POND = VBS_POND_EURO * COEFFPRIV;

        // Nine regression variables in fixed order; the scorporo progressive 5 listed further down
        // refers to a position in this vector.
        variabiliReg.add(SSN_ALTS_CAN_OMAG_LIB);
        variabiliReg.add(SSN_CE_SERVIZI);
        variabiliReg.add(SSN_CE_SPS_DIP);
        variabiliReg.add(SSN_CVPROD_POS);
        variabiliReg.add(SSN_SOCI_COL_RETR);
        variabiliReg.add(SSN_TOTSER_CAN_OMAG_LIB);
        variabiliReg.add(SSN_TOT_COSTI);
        variabiliReg.add(SSN_VBS_05_POND);
        variabiliReg.add(SSN_VBS_POND);
        return variabiliReg;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[]{"Centro massaggi", // gruppo omogeneo 1
                "Centro dimagrimento", // gruppo omogeneo 2
                "Solarium con offerta estesa all'estetica", // gruppo omogeneo 3
                "Solarium", // gruppo omogeneo 4
                "Altri servizi per il benessere fisico", // gruppo omogeneo 5
                "Centro benessere", // gruppo omogeneo 6
                "Stabilimenti termali" // gruppo omogeneo 7
        };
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
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2013();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2013();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Only progressive 5 of the regression vector is listed, consistent with
        // SCORPORO_SOLO_REGRESSIONE above.
        return new int[]{5};
    }

    @Override
    public ICalcoloSSN getModuloCalcoloPesoSSN() {
        // A new module is created on each call, including the call made inside getRegressione.
        return new CalcoloPesoSSNImprese2013();
    }

    @Override
    public boolean isApplicabile(Hashtable posizione) throws Exception {
        // Only the presence of FLAG_SCONTO_DISATTIVO matters; its value is never read.
        if (posizione.containsKey("FLAG_SCONTO_DISATTIVO")) {
            return false;
        }
        return true;
    }

    @Override
    public void applicaSconto(Hashtable posizione, Esito esito) throws Exception {
        // ricalcolo con COEFFPRIV pari a 1; il risultato resta compreso tra D039NEW1 e la stima aumentata di D039NEW1
        Map mapValoriInc = new Hashtable();
        // The value 1 is stored under the same key that getRegressione checks. Ricalcolo receives
        // the original posizione and returns the Hashtable from which KGRIST and KGRIMI are read
        // below.
        mapValoriInc.put(CODICE_INCREMENTO_COEFFPRIV, 1D);
        Ricalcolo ricalcolo = new Ricalcolo();
        Hashtable hashValori = ricalcolo.ricalcolo(mapValoriInc, posizione, false);

        double D039NEW1 = CalcoliUtili.getDoubleValue("D039NEW1", posizione);
        double STIMA_TEORICO_TOTALE = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
        // Example: with D039NEW1 1000, a current expected value of 5000 and KGRIST 7000, min(7000,
        // 6000) gives 6000. A KGRIST of 500 instead gives a min of 500, which is raised to the
        // floor of 1000.
        double COMPENSO_TEORICO = Math.max(Math.min(STIMA_TEORICO_TOTALE, esito.getRicavoAtteso() + D039NEW1), D039NEW1);
        double STIMA_MINIMO_TOTALE = CalcoliUtili.getDoubleValue("KGRIMI", hashValori);
        // Same clamp for the minimum, using KGRIMI and the current minimum revenue, both read
        // before either value in esito is replaced.
        double COMPENSO_MINIMO = Math.max(Math.min(STIMA_MINIMO_TOTALE, esito.getRicavoMinimo() + D039NEW1), D039NEW1);

        // Both results are rounded to the nearest whole unit before they are stored back into
        // esito.
        esito.setRicavoAtteso(Math.round(COMPENSO_TEORICO));
        esito.setRicavoMinimo(Math.round(COMPENSO_MINIMO));
    }
}
