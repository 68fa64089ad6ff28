/*
 * Computes, for one position held in a Hashtable, the inputs of a two-stage model: a discriminant
 * vector read from form fields, then 39 regression variables weighted by cluster probabilities.
 * getRegressione first calls getProbabilitaCluster, which builds a Motore, loads its matrices,
 * feeds it the getAD vector and receives one probability per group. Those probabilities then scale
 * CVPROD_POS_EURO in getRC, getRT and several inline terms that use territorial weights and
 * municipality codes from field B00101. The remaining overrides choose the discriminant, matrix,
 * ventili and scorporo modules that the inherited Calcolo flow uses.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA10;
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed.CaricatoreMatriciRegrDirettoMixed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo per la famiglia VG89U
 *
 */
public class CalcoloVG89U extends Calcolo {

    /**
     * Costruttore.
     *
     * @param posizione
     * @throws Exception
     */
    public CalcoloVG89U(Hashtable posizione) throws Exception {
        // The position table is kept by Calcolo, and every field helper used below
        // (getDoubleValue, sommaCampi, getDoubleValueQuadroMultiplo) reads from it.
        super(posizione);
    }

    @Override
    public Vector getAD() throws Exception {
        // Collects 14 values; the order of the addElement calls fixes each value's position in the
        // vector that getProbabilitaCluster hands to Motore.setVettoreDiscriminante, so reordering
        // or inserting a line changes what each position carries.
        Vector variabiliAD = new Vector();

        NumeroAddettiA10 numeroAddetti = new NumeroAddettiA10(posizione);

        double DATTILOGRAFIA = sommaCampi("D00401", "D00501");
        variabiliAD.addElement(DATTILOGRAFIA);

        // Only entries equal to exactly 1 are added, so the sum is a count: B00601 values 1, 0, 1,
        // 2 across the multiple forms give 2.
        double CUM_UNI = 0.0;
        double B00601_i = 0.0;
        for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
            B00601_i = getDoubleValueQuadroMultiplo("B00601", i);
            if (B00601_i == 1) {
                CUM_UNI += B00601_i;
            }
        }
        variabiliAD.addElement(CUM_UNI);

        double QE_STAMPANTE_N = getDoubleValue("E00301");
        variabiliAD.addElement(QE_STAMPANTE_N);

        double ADD_N = 0.0;
        // The employee count is weighted by getPonderazioneMesi and also depends on isCodFisc.
        variabiliAD.addElement(numeroAddetti.getNumeroAddetti(getPonderazioneMesi(), isCodFisc()));


        double TIPSPE_CARTOLERIA_P = getDoubleValue("D02301");
        variabiliAD.addElement(TIPSPE_CARTOLERIA_P);

        // Sums B00301 over all local units and boxes the result as a Double, like the other
        // elements.
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));

        double SEROFF_STUDENTE_SN = getDoubleValue("D03801");
        variabiliAD.addElement(SEROFF_STUDENTE_SN);

        double TIPSPE_TRASCRIZIONE_P = getDoubleValue("D00101");
        variabiliAD.addElement(TIPSPE_TRASCRIZIONE_P);

        double TIPSPE_REDAZIONE_ATTI_P = getDoubleValue("D00201");
        variabiliAD.addElement(TIPSPE_REDAZIONE_ATTI_P);

        double TIPSPE_STENOTIPIA_P = getDoubleValue("D00301");
        variabiliAD.addElement(TIPSPE_STENOTIPIA_P);

        double QCD_COPIA_DIGIT_P = getDoubleValue("D02501");
        variabiliAD.addElement(QCD_COPIA_DIGIT_P);

        double SEROFF_GEOMETRA_SN = getDoubleValue("D03901");
        variabiliAD.addElement(SEROFF_GEOMETRA_SN);

        double TIPSPE_ELIOGRAFIA_P = getDoubleValue("D01301");
        variabiliAD.addElement(TIPSPE_ELIOGRAFIA_P);

        double TIPSPE_STAMPA_PLOTTER_P = getDoubleValue("D01401");
        variabiliAD.addElement(TIPSPE_STAMPA_PLOTTER_P);

        return variabiliAD;
    }

    @Override
    public String[] getDescrizioniGruppiOmogenei() {
        // The array length (7) becomes the cluster count in getProbabilitaCluster, and entry i
        // corresponds to cluster i+1, which getRC and getRT read at probability index i.
        String[] gmo = {
                "Imprese specializzate nei servizi di dattilografia, impaginazione, fotocomposizione",
                "Copisterie specializzate nel servizio a studenti ed istituzioni universitarie e scolastiche",
                "Imprese specializzate nella trascrizione da nastri o da dischi e nei servizi di stenotipia e redazione atti di convegno",
                "Centri stampa di pi\u00f9 grandi dimensioni",
                "Copisterie tradizionali/generaliste",
                "Copisterie con vendita di articoli di cartoleria e per ufficio",
                "Copisterie specializzate in lavori di stampa e copiatura di tipo tecnico e professionale"};
        return gmo;
    }

    @Override
    public Vector getRegressione() throws Exception {
        Vector<Double> variabiliReg = new Vector<Double>();
        // Must run first: every variable from position 8 onward multiplies by one of these
        // probabilities, and this call recomputes getAD internally.
        final Vector<Double> probabilitaAD = this.getProbabilitaCluster();
        // TERPOND holds one territorial weight per cluster, cluster k at index k-1; it is handed
        // to impostaTerrPonderata before getNx and getRT read it.
        final double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"}, true, false);
        impostaTerrPonderata(TERPOND);
        final double n1 = this.getNx(TERPOND, 1);
        final double n2 = this.getNx(TERPOND, 2);
        final double n3 = this.getNx(TERPOND, 3);
        final double n4 = this.getNx(TERPOND, 4);
        final double n5 = this.getNx(TERPOND, 5);
        // These code lists feed getNumeroQMComuniSpecificiEsclusi for variables 28 and 34 to 38,
        // while getRC takes the same codes one at a time.
        final String[] lista_clu2 = {"F839", "H501", "L219", "A662", "G224"};
        final String[] lista_clu5 = {"A944", "F205", "L219", "C351", "G273"};
        final String[] lista_clu6 = {"H501", "F205", "C351", "G702"};
        final String[] lista_clu7 = {"H501", "F205", "L219"};
        double tmp = 0.0;

        // df2red is rounded to 4 decimals and only multiplies the log of total costs in variable
        // 7.
        final double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, true), 4);

        final double CVPROD_POS_EURO = getCVPROD_POS_EURO();

        final ALTS_CAN_OMAG_LIB_DIP alts_can_omag_lib_dip = new ALTS_CAN_OMAG_LIB_DIP(posizione);
        final double ALTS_CAN_OMAG_LIB_EURO = alts_can_omag_lib_dip.getALTS_CAN_OMAG_LIB_DIP_EURO();

        final CE_SERVIZI ce_servizi = new CE_SERVIZI(posizione);
        final double CE_SERVIZI_EURO = ce_servizi.getCE_SERVIZI_EURO();

        final CE_SPS_DIP ce_sps_dip = new CE_SPS_DIP(posizione, true);
        final double CE_SPS_DIP_EURO = ce_sps_dip.getCE_SPS_DIP_EURO(true);

        final VBS vbs = new VBS(posizione);
        final double VBS_EURO = vbs.getVBS_EURO();

        variabiliReg.addElement(CVPROD_POS_EURO); // 1
        variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO); // 2
        variabiliReg.addElement(CE_SERVIZI_EURO); // 3
        variabiliReg.addElement(CE_SPS_DIP_EURO); // 4

        // Square root of VBS_EURO scaled by the month weight; VBS_EURO of 400 with weight 0.5
        // gives 10.
        tmp = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi(); // 5
        variabiliReg.addElement(tmp);

        // df2ret, also rounded to 4 decimals, weights only the partner and collaborator count in
        // variable 6.
        final double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[]{"B00101"}, true), 4);

        // numero di soci e collaboratori, pesato con il differenziale retributivo
        final double SOCI_REG_N = max(0, sommaCampi("A01402", "A01502") / 100 - 1 * this.getPonderazioneMesi()) +
                getDoubleValue("A01302") / 100;
        // Field values are divided by 100, so 150 in A01102 counts as 1.5; in SOCI_REG_N above,
        // one month-weighted unit is subtracted from A01402+A01502 and floored at zero, so 250
        // with weight 1 gives 1.5 before A01302/100 is added.
        final double COL_REG_N = sommaCampi("A01102", "A01202") / 100;
        final double SOCI_COL_N = SOCI_REG_N + COL_REG_N;
        // This product is regression position 6, the position named in
        // getElencoProgressiviVariabiliRegressioneDaScorporare.
        final double SOCI_COL_RETR = (SOCI_COL_N) * (df2ret);

        variabiliReg.addElement(SOCI_COL_RETR); // 6

        // Sum of the first four regression variables.
        final double TOT_COSTI = CVPROD_POS_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;

        // Adding 10 keeps the logarithm defined when costs are zero, where it yields 1; costs of
        // 990 yield 3.
        final double TOT_COSTI_LOG = log10(TOT_COSTI + 10);

        final double TOT_COSTI_LOG_REDD = TOT_COSTI_LOG * (df2red); // 7
        variabiliReg.addElement(TOT_COSTI_LOG_REDD);

        // Variables 8 to 24 pair a 1-based cluster number with one municipality code; each is
        // CVPROD_POS_EURO times that cluster's probability times the share of local units in that
        // municipality.
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 2, "A662", probabilitaAD)); // 8
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 2, "F839", probabilitaAD)); // 9
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 2, "G224", probabilitaAD)); // 10
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 2, "H501", probabilitaAD)); // 11
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 2, "L219", probabilitaAD)); // 12

        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 5, "A944", probabilitaAD)); // 13
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 5, "C351", probabilitaAD)); // 14
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 5, "F205", probabilitaAD)); // 15
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 5, "G273", probabilitaAD)); // 16
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 5, "L219", probabilitaAD)); // 17

        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 6, "C351", probabilitaAD)); // 18
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 6, "F205", probabilitaAD)); // 19
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 6, "G702", probabilitaAD)); // 20
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 6, "H501", probabilitaAD)); // 21

        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 7, "F205", probabilitaAD)); // 22
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 7, "H501", probabilitaAD)); // 23
        variabiliReg.addElement(this.getRC(CVPROD_POS_EURO, 7, "L219", probabilitaAD)); // 24

        // RT_P
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 1, 1, 2, 4, 5)); // 25
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 1, 3)); // 26
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 2, 1, 2, 4, 5)); // 27


        double nLocaliCompilati = getUnitaLocaliCompilate(new String[]{"B00101"});
        // Zero compiled local units is replaced by 1 so the divisions in variables 28 and 34 to 38
        // never divide by zero.
        nLocaliCompilati = (nLocaliCompilati == 0) ? (nLocaliCompilati = 1) : nLocaliCompilati;

        // DECRIZIONE GRUPPI OMOGENEI II CLUSTER RIGA 28
        tmp = CVPROD_POS_EURO * probabilitaAD.get(1) *
                getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_GENTR, "B00101", lista_clu2, 0, 3, true)
                / nLocaliCompilati;
        // Variable 28 uses probabilitaAD.get(1), the second cluster, with the count for lista_clu2
        // under arguments 0 and 3.
        variabiliReg.addElement(tmp);

        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 3, 1, 3, 4)); // 29
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 3, 2, 5)); // 30

        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 4, 1, 2, 4, 5)); // 31
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 4, 3)); // 32

        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 5, 1, 4)); // 33

        // DECRIZIONE GRUPPI OMOGENEI V CLUSTER RIGA 34
        tmp = CVPROD_POS_EURO * probabilitaAD.get(4) *
                ((getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_GENTR, "B00101", lista_clu5, 0, 2, true) + n5) /
                nLocaliCompilati);
        // Variable 34 adds the cluster-5 territorial weight n5 to the lista_clu5 count before
        // dividing by the unit count.
        variabiliReg.addElement(tmp);

        // DECRIZIONE GRUPPI OMOGENEI V CLUSTER RIGA 35
        tmp = CVPROD_POS_EURO * probabilitaAD.get(4) *
                getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_GENTR, "B00101", lista_clu5, 0, 3, true) / nLocaliCompilati;
        // Variable 35 repeats the lista_clu5 count with 3 in place of 2 as the last numeric
        // argument and adds no territorial weight.
        variabiliReg.addElement(tmp);

        // DECRIZIONE GRUPPI OMOGENEI VI CLUSTER RIGA 36
        tmp = CVPROD_POS_EURO * probabilitaAD.get(5) *
                ((n1 + getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_GENTR, "B00101", lista_clu6, 0, 3, true) + n4)
                / nLocaliCompilati);
        // Variable 36 uses the sixth cluster's probability and adds territorial weights n1 and n4
        // to the lista_clu6 count.
        variabiliReg.addElement(tmp);

        // RT_P
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 6, 2, 5)); // 37

        // DECRIZIONE GRUPPI OMOGENEI VII CLUSTER RIGA 38
        tmp = CVPROD_POS_EURO * probabilitaAD.get(6) *
                ((n1 + getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_GENTR, "B00101", lista_clu7, 0, 3, true) + n4)
                / nLocaliCompilati);
        // Same form as variable 36, for the seventh cluster with lista_clu7.
        variabiliReg.addElement(tmp);

        // RT_p
        variabiliReg.addElement(this.getRT(CVPROD_POS_EURO, probabilitaAD, TERPOND, 7, 2, 5)); // 39

        // The returned vector has 39 entries in the order of the markers above.
        return variabiliReg;
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        // A new Fisher discriminant module is made on each call; getProbabilitaCluster passes it
        // to Motore.
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        // A new mixed direct matrix loader is made on each call; getProbabilitaCluster passes it
        // to Motore before caricaMatrici.
        return new CaricatoreMatriciRegrDirettoMixed(this);
    }

    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDirettoDoppio(this);
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // Scorporo is applied only to the regression side, using the variable positions listed in
        // getElencoProgressiviVariabiliRegressioneDaScorporare.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }

    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Position 6 must stay in step with getRegressione: adding or removing a variable before
        // SOCI_COL_RETR shifts which value this refers to.
        return new int[]{6};
    }

    /**
     * @return vettore delle probabilita'
     * @throws Exception
     */
    private Vector<Double> getProbabilitaCluster() throws Exception {
        // The engine takes the study and region codes plus this class's discriminant and matrix
        // modules.
        Motore m = new Motore(this.getCodiceStudio(), this.getCodiceRegione(),
                this.getModuloCalcoloDiscriminante(), this.getModuloCaricatoreMatriciRegressione());
        // Setting the cluster count before loading lets Motore size its work to the seven groups.
        m.setNumCluster(getDescrizioniGruppiOmogenei().length);
        Vector<Double> probabilita = new Vector<Double>();
        // Matrices must be loaded before the discriminant vector is set and the analysis run; the
        // result has one probability per cluster, cluster k at index k-1.
        m.caricaMatrici();
        Vector<Double> ad = getAD();
        m.setVettoreDiscriminante(ad);
        probabilita = m.calcolaAnalisiDiscriminante();
        return probabilita;
    }

    /**
     * @param CV_PROD_POS_EURO
     * @param pI
     * @param codiceComune
     * @param probabilitaCluster
     * @return
     * @throws Exception
     */
    protected Double getRC(final double CV_PROD_POS_EURO, int pI, final String codiceComune,
                           final Vector<Double> probabilitaCluster) throws Exception {

        // pI is 1-based, so pI 2 reads index 1.
        final double pX = probabilitaCluster.get(pI - 1);
        // Counts the multiple-form entries whose B00101 equals the single requested code.
        final double numeroQMComuneRichiesto = this.getNumeroQMComuniSpecifici(new String[]{codiceComune},
                "B00101", true);
        double n = getUnitaLocaliCompilate(new String[]{"B00101"});
        n = (n == 0) ? (n = 1) : n;
        // For example, CV_PROD_POS_EURO 10000, pX 0.4 and 2 matching entries out of 5 units give
        // 10000 * 0.4 * 2 / 5 = 1600.
        final double rc = CV_PROD_POS_EURO * pX * numeroQMComuneRichiesto / n;

        return rc;

    }

    /**
     * @param CVPROD_POS_EURO
     * @param probabilitaClusterAD
     * @param TERPOND
     * @param cluster
     * @param clusterRange
     * @return
     * @throws IOException
     * @throws Exception
     */
    private Double getRT(double CVPROD_POS_EURO,
                         final Vector<Double> probabilitaClusterAD, final double[] TERPOND, int cluster, int... clusterRange)
            throws IOException, Exception {

        double n = getUnitaLocaliCompilate(new String[]{"B00101"});

        // Zero units becomes 1, as in getRC, so nNorm is always defined.
        n = (n == 0) ? (n = 1) : n;
        double sommaNi = 0;

        // Each index is 1-based: clusterRange 1, 2, 4, 5 sums TERPOND[0], [1], [3] and [4]; an
        // index of 0 or above the array length throws ArrayIndexOutOfBoundsException.
        for (int index : clusterRange)
            sommaNi += TERPOND[index - 1];
        final double nNorm = sommaNi / n;
        // cluster is 1-based, like pI in getRC.
        final double pX = probabilitaClusterAD.get(cluster - 1);

        // rt_p
        final double rt_p = CVPROD_POS_EURO * pX * nNorm;
        // For example, CVPROD_POS_EURO 10000, pX 0.5, summed weights 0.6 and one unit give 10000 *
        // 0.5 * 0.6 = 3000.
        return rt_p;
    }

    /**
     * @return
     * @throws Exception
     */
    private double getCVPROD_POS_EURO() throws Exception {
        double CV_PROD_POS_EURO = 0.0;
        // The stored value is read directly when the key is absent or holds anything other than
        // -1, compared case-insensitively as text; only -1 takes the CVPROD path and adds KNMACV.
        if (getPosizione().get(("KNNUCV")) == null || !(getPosizione().get(("KNNUCV")).toString().equalsIgnoreCase("-1"))) {
            CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
        } else {
            // continua con i calcoli relativi ai KNNUCV sconosciuti
            final CVPROD cvprod = new CVPROD(getPosizione());
            CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
            CV_PROD_POS_EURO += getDoubleValue("KNMACV");
        }
        return CV_PROD_POS_EURO;
    }

    /**
     * @param TERRPOND
     * @param clusterRichiesto indice a partire da 1!
     * @return
     */
    private double getNx(final double[] TERRPOND, int clusterRichiesto) {
        // clusterRichiesto is 1-based: 1 reads index 0, and values outside 1 to TERRPOND.length
        // throw ArrayIndexOutOfBoundsException.
        return TERRPOND[clusterRichiesto - 1];
    }

}
