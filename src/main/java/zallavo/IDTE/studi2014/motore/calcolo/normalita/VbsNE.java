/*
 * Computes a capital-goods normality indicator. valorizzaProprieta sums the capital-goods fields
 * listed for the study code. A CA formula reads the declared capital-goods value into
 * mValoreBeniStrumentali and valoreCalcolato. The CO formula compares the two, so both must be set
 * before it runs. MR formulas turn a time-weighting factor into a worker count and call calcoloMR,
 * which weights per-cluster reference tables by cluster membership probabilities to get the normal
 * value and extra revenue. hashcampi, mappaMetaDati and calcolo are shared by every step; table
 * file names and codecs come from mappaMetaDati, and resource paths are built from the study and
 * region codes.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConCalcoloPesoSSN;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.caricamento.vbsne.benistrumentali.CaricatoreBeniStrumentali;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.caricamento.vbsne.benistrumentali.classico.CaricatoreBeniStrumentaliClassico;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.NumeroAddetti2;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.ICalcoloSSN;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.nice.PondWM03A;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.generici.CaricatoreClusterListaDoubleCsvV1;
import zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori.ClusterListaDoubleCsvCodec;
import zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori.ClusterListaDoubleCsvResult;
import zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori.CodiceStudioClusterListaDoubleCsvCodec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Indicator whose formula methods each set inherited state (valoreCalcolato, coerente,
 * maggiorRicavo, valoreNormale, sogliaRiferimento, coeffMR) rather than returning a value.
 */
public class VbsNE extends IndiceNormalitaNE {

    public static final String CODICE_INDICE = "KN086";
    public static final String CODICE_INDICE_RICALCOLO = "KR086";
    public static final String DESCRIZIONE_DEFAULT = "Assenza del valore dei beni strumentali";

    // **********************************************************************************
    // Valori dei metadati
    // **********************************************************************************

    public static final String METADATA_VBSNE_ELENCO_CODICI_BENI_STRUMENTALI_FILENAME = "metadata.ine.vbsne.elenco_codici_beni_strumentali.filename";
    public static final String METADATA_VBSNE_ELENCO_CODICI_BENI_STRUMENTALI_CODECNAME = "metadata.ine.vbsne.elenco_codici_beni_strumentali.codecname";
    public static final String METADATA_VBSNE_TABELLA_VBS_PER_ADDETTO_NORMALE_DI_RIF_FILENAME = "metadata.ine.vbsne.tabella_vbs_per_addetto_normale_di_riferimento.filename";
    public static final String METADATA_VBSNE_TABELLA_VBS_PER_ADDETTO_NORMALE_DI_RIF_CODECNAME = "metadata.ine.vbsne.tabella_vbs_per_addetto_normale_di_riferimento.codecname";
    public static final String METADATA_VBSNE_TABELLA_COEFF_DETERMINAZIONE_MR_FILENAME = "metadata.ine.vbsne.tabella_coefficienti_determinazione_maggior_ricavi_compensi.filename";
    public static final String METADATA_VBSNE_TABELLA_COEFF_DETERMINAZIONE_MR_CODECNAME = "metadata.ine.vbsne.tabella_coefficienti_determinazione_maggior_ricavi_compensi.codecname";

    /**
     * These values equal the simple class names that the loader factories compare against, so they
     * select the corresponding loader or codec when placed in the metadata map.
     */
    public static final String METADATA_VBSNE_ELENCO_CODICI_BENI_STRUMENTALI_CODEC_CLASSICO_VALUE = "CaricatoreBeniStrumentaliClassico";
    public static final String METADATA_VBSNE_TABELLA_VBS_PER_ADDETTO_NORMALE_DI_RIF_CODEC_CLASSICO_VALUE = "CodiceStudioClusterListaDoubleCsvCodec";
    public static final String METADATA_VBSNE_TABELLA_VBS_PER_ADDETTO_NORMALE_DI_RIF_CODEC_V2_VALUE = "ClusterListaDoubleCsvCodec";
    public static final String METADATA_VBSNE_TABELLA_COEFF_DETERMINAZIONE_MR_CODEC_CLASSICO_VALUE = "CodiceStudioClusterListaDoubleCsvCodec";
    public static final String METADATA_VBSNE_TABELLA_COEFF_DETERMINAZIONE_MR_CODEC_V2_VALUE = "ClusterListaDoubleCsvCodec";

    // **********************************************************************************
    // Proprietà calcolate
    // **********************************************************************************

    private double mBeniStrumentali; // somma dei campi beni strumentali
    /**
     * Stays 0 until a CA formula runs, and formulaCO01_740 reads it as is.
     */
    private double mValoreBeniStrumentali; // variabile di comodo F02901/G01401

    /**
     * Passes every argument to the superclass unchanged; no state of its own is set here.
     */
    public VbsNE(String codiceIndice,
            String descrizione,
            Calcolo calcolo,
            Hashtable<String, String> hashcampi,
            double sommaParzialeMaggiorRicavi,
            MaggiorRicavo beanMaggiorRicavo,
            String formulaCA,
            String formulaCO,
            String formulaMR,
            double minimoSogliaVentile,
            double massimoSogliaVentile,
            double indRiferimento,
            double coeffMR,
            double pondMesi,
            int progressivoIndicatore,
            boolean mRSeCalcolabile,
            boolean normaleSeIndeterminato,
            boolean normaleSeNonCalcolabile,
            HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {

        super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
                minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile,
                normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);

    }

    @Override
    public void valorizzaProprieta() throws Exception {
        // The field list is reloaded from the resource on every call, not cached.
        List<String> listaCampiBS = caricaListaCampiBeniStrumentali();
        // Reset before summing so a repeated call does not add onto the previous total.
        mBeniStrumentali = 0;
        for (String codiceCampoBS : listaCampiBS) {
            mBeniStrumentali = mBeniStrumentali + CalcoliUtili.getDoubleValue(codiceCampoBS, hashcampi);
        }
    }

    /**
     * The CA variants differ only in the source of the declared value; each copies it into both
     * mValoreBeniStrumentali and valoreCalcolato.
     */
    protected void formulaCA01_740() throws Exception {
        mValoreBeniStrumentali = CalcoliUtili.getStock(hashcampi);
        valoreCalcolato = mValoreBeniStrumentali;
    }

    protected void formulaCA02_740() throws Exception {
        mValoreBeniStrumentali = CalcoliUtili.getValBeniStrumMobG(hashcampi);
        valoreCalcolato = mValoreBeniStrumentali;
    }

    /**
     * A new CalcoliQuadroF is created on each call, so no state is kept between calls.
     */
    protected void formulaCA2013_01_740() throws Exception {
        CalcoliQuadroF calcoliF = new CalcoliQuadroF();
        mValoreBeniStrumentali = calcoliF.getF02901(hashcampi);
        valoreCalcolato = mValoreBeniStrumentali;
    }

    protected void formulaCA2013_02_740() throws Exception {
        CalcoliQuadroG calcoliG = new CalcoliQuadroG(hashcampi);
        mValoreBeniStrumentali = calcoliG.getG01401(hashcampi);
        valoreCalcolato = mValoreBeniStrumentali;
    }

    /**
     * Sets coerente to 1 only when the listed capital-goods fields sum above zero while the
     * declared value is exactly zero. For example, a sum of 3 with a value of 0 gives 1, and a sum
     * of 0 gives 0 whatever the value. The non-short-circuit & still evaluates both double
     * comparisons, with the same result as &&.
     */
    protected void formulaCO01_740() throws Exception {
        if ((mBeniStrumentali > 0) & (mValoreBeniStrumentali == 0)) {
            coerente = 1;
        } else {
            coerente = 0;
        }
    }

    /**
     * The worker count is raised to at least the month weighting. For example, with a weighting of
     * 0.5 (six months), either 0 or 0.3 workers becomes 0.5. The extra revenue is then rounded to
     * whole units.
     */
    protected void formulaMR01_740() throws Exception {
        double NumeroDiMesiDiSvolgimentoDellAttivita = calcolo.getPonderazioneMesi();
        double Addetti = calcoloAddetti(NumeroDiMesiDiSvolgimentoDellAttivita, false);
        //Se gli addetti sono 0, si considerano sempre come minimo i mesi di svolgimento dell attivita
        if (Addetti < NumeroDiMesiDiSvolgimentoDellAttivita) {
            Addetti = NumeroDiMesiDiSvolgimentoDellAttivita;
        }
        double MAGG_RIC_VBS = calcoloMR(Addetti);
        this.maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_VBS, 0);
    }

    /**
     * Same as formulaMR01_740, except that true is passed as the cassaIntegrazione flag to
     * NumeroAddetti2.
     */
    protected void formulaMR01_CASSA_INTEG_740() throws Exception {
        double NumeroDiMesiDiSvolgimentoDellAttivita = calcolo.getPonderazioneMesi();
        double Addetti = calcoloAddetti(NumeroDiMesiDiSvolgimentoDellAttivita, true);
        //Se gli addetti sono 0, si considerano sempre come minimo i mesi di svolgimento dell attivita
        if (Addetti < NumeroDiMesiDiSvolgimentoDellAttivita) {
            Addetti = NumeroDiMesiDiSvolgimentoDellAttivita;
        }
        double MAGG_RIC_VBS = calcoloMR(Addetti);
        this.maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_VBS, 0);
    }

    /**
     * The weighting is the smaller of the month fraction and the opening days in field D03701
     * divided by 365. For example, a month weighting of 1.0 and 182.5 days give 0.5, and the
     * worker count is then raised to at least that value.
     */
    protected void formulaMR01_VD11U_740() throws Exception {
        double ponderazioneMesi = calcolo.getPonderazioneMesi();
        double ponderazioneNumeroGiorniAperturaNellAnno = CalcoliUtili.getDoubleValue("D03701", calcolo.getPosizione()) / 365;
        double ponderazione = Math.min(ponderazioneMesi, ponderazioneNumeroGiorniAperturaNellAnno);
        double Addetti = calcoloAddetti(ponderazione, false);
        // Se gli addetti sono 0, si considerano sempre come minimo i mesi di svolgimento dell attivita
        if (Addetti < ponderazione) {
            Addetti = ponderazione;
        }
        double MAGG_RIC_VBS = calcoloMR(Addetti);
        this.maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_VBS, 0);
    }

    /**
     * Requires calcolo to implement IStudioConCalcoloPesoSSN, or the cast below throws
     * ClassCastException. After the usual floor, the extra revenue is scaled by 1 minus the SSN
     * weight: 10000 with a weight of 0.3 becomes 7000.
     */
    protected void formulaMR01_VG95U() throws Exception {
        double NumeroDiMesiDiSvolgimentoDellAttivita = calcolo.getPonderazioneMesi();
        double Addetti = calcoloAddetti(NumeroDiMesiDiSvolgimentoDellAttivita, false);
        // Se gli addetti sono 0, si considerano sempre come minimo i mesi di svolgimento dell attivita
        if (Addetti < NumeroDiMesiDiSvolgimentoDellAttivita) {
            Addetti = NumeroDiMesiDiSvolgimentoDellAttivita;
        }
        // ora applico la regola proprio del WB-VG95U
        double MAGG_RIC_VBS = calcoloMR(Addetti);
        ICalcoloSSN calcoloSSN = ((IStudioConCalcoloPesoSSN) calcolo).getModuloCalcoloPesoSSN();
        double PESO_SSN = calcoloSSN.getPesoSSN(calcolo, calcolo.getPosizione(), "D039NEW1", true, false);
        MAGG_RIC_VBS = MAGG_RIC_VBS * (1 - PESO_SSN);
        this.maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_VBS, 0);
    }

    /**
     * The weighting comes from PondWM03A instead of the month fraction. Like the other MR01
     * variants, it also serves as the minimum worker count.
     */
    protected void formulaMR01_WM03() throws Exception {
        PondWM03A pondWM03A = new PondWM03A();
        double pond_giorn = pondWM03A.getPond(calcolo);
        double Addetti = calcoloAddetti(pond_giorn, false);
        // Se gli addetti sono 0, si considerano sempre come minimo i mesi di svolgimento dell attivita
        if (Addetti < pond_giorn) {
            Addetti = pond_giorn;
        }
        double MAGG_RIC_VBS = calcoloMR(Addetti);
        this.maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_VBS, 0);
    }

    /**
     * Unlike the MR01 variants, only a count of exactly zero is replaced. With a weighting of 1.0,
     * 0.3 workers stays 0.3 while 0 becomes 1.0.
     */
    protected void formulaMR02_740() throws Exception {
        double NumeroDiMesiDiSvolgimentoDellAttivita = calcolo.getPonderazioneMesi();
        double Addetti = calcoloAddetti(NumeroDiMesiDiSvolgimentoDellAttivita, false);
        //Se gli addetti sono 0, si considerano sempre come minimo i mesi di svolgimento dell attivita
        if (0 == Addetti) {
            Addetti = NumeroDiMesiDiSvolgimentoDellAttivita;
        }
        double MAGG_RIC_VBS = calcoloMR(Addetti);
        this.maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_VBS, 0);
    }

    /**
     * A fresh NumeroAddetti2 is built per call. The second argument is always false here, and the
     * weighting and cassaIntegrazione flag are passed through.
     */
    private double calcoloAddetti(double fattorePonderativo, boolean cassaIntegrazione) throws Exception {
        NumeroAddetti2 numeroAddetti = new NumeroAddetti2();
        double Addetti = numeroAddetti.calcolaPerNormalita(calcolo, false, fattorePonderativo, cassaIntegrazione);
        return Addetti;
    }

    /**
     * Each table is loaded into exactly as many values as there are cluster probabilities, so
     * index i of a table pairs with p.get(i). The per-worker reference value is the
     * probability-weighted sum, rounded to an integer. For example, p=[0.6,0.4] and values
     * [10000,20000] give 14000, and 1.5 workers give a normal value of 21000. Coefficients
     * [0.1,0.2] then give 0.14, rounded to four decimals, so the extra revenue is 2940. The result
     * is returned unrounded, and the callers round it.
     */
    private double calcoloMR(double Addetti) throws Exception {
        Vector<Double> p = calcolaProbabilitaAppartenenzaCluster();
        String metadataCodecname = mappaMetaDati.get(METADATA_VBSNE_TABELLA_VBS_PER_ADDETTO_NORMALE_DI_RIF_CODECNAME);
        String metadataFilename = mappaMetaDati.get(METADATA_VBSNE_TABELLA_VBS_PER_ADDETTO_NORMALE_DI_RIF_FILENAME);
        List<Double> terzo_q_vbs_add = caricaListaValoriTabelle(p.size(), metadataCodecname, metadataFilename);
        // Salvo gli addetti in KNNADD
        hashcampi.put("KNNADD", MetodiUtili.trasformaComeDaSpecifica(11, Addetti, 2));
        // The worker count is stored in KNNADD before the weighted sums, using the same value
        // later multiplied into the normal value.
        double VBS_ADD_VAL_RIFERIMENTO = 0;
        for (int index = 0; index < p.size(); index++) {
            VBS_ADD_VAL_RIFERIMENTO = VBS_ADD_VAL_RIFERIMENTO + (p.get(index)) * terzo_q_vbs_add.get(index);
        }
        VBS_ADD_VAL_RIFERIMENTO = CalcoliUtili.roundSas8(VBS_ADD_VAL_RIFERIMENTO, 0);
        double VBS_NORM = VBS_ADD_VAL_RIFERIMENTO * Addetti;
        VBS_NORM = CalcoliUtili.roundSas8(VBS_NORM, 0);
        // sogliaRiferimento, valoreNormale and coeffMR are written as side effects, so they
        // reflect the last MR formula run.
        this.sogliaRiferimento = VBS_ADD_VAL_RIFERIMENTO;
        this.valoreNormale = VBS_NORM;
        metadataCodecname = mappaMetaDati.get(METADATA_VBSNE_TABELLA_COEFF_DETERMINAZIONE_MR_CODECNAME);
        metadataFilename = mappaMetaDati.get(METADATA_VBSNE_TABELLA_COEFF_DETERMINAZIONE_MR_FILENAME);
        List<Double> coeff_determ_vbs = caricaListaValoriTabelle(p.size(), metadataCodecname, metadataFilename);
        double COEFF_DETERM_VBS = 0;
        for (int index = 0; index < p.size(); index++) {
            COEFF_DETERM_VBS = COEFF_DETERM_VBS + (p.get(index)) * coeff_determ_vbs.get(index);
        }
        COEFF_DETERM_VBS = CalcoliUtili.roundSas8(COEFF_DETERM_VBS, 4);
        double MAGG_RIC_VBS = VBS_NORM * COEFF_DETERM_VBS;

        // Salvo coefficiente di determinazione
        coeffMR = COEFF_DETERM_VBS;

        return MAGG_RIC_VBS;
    }

    /**
     * Errors from choosing the loader are wrapped in CaricatoreRisorsaException; errors thrown
     * while loading are not wrapped here.
     */
    private List<String> caricaListaCampiBeniStrumentali() throws CaricatoreRisorsaException {
        String codecname = mappaMetaDati.get(METADATA_VBSNE_ELENCO_CODICI_BENI_STRUMENTALI_CODECNAME);
        CaricatoreBeniStrumentali caricatoreBS = null;
        try {
            caricatoreBS = creaIstanzaCaricatoreBeniStrumentali(codecname);
        } catch (Exception e) {
            throw new CaricatoreRisorsaException(e);
        }
        List<String> listaCampi = caricatoreBS.caricaCodiciCampoBeniStrumentali();
        return listaCampi;
    }

    /**
     * Returns a list of exactly numeroCluster values, where position 0 holds cluster 1. Clusters
     * outside 1..numeroCluster are dropped, and a cluster repeated in the file keeps its last row.
     * For example, with numeroCluster=3 and loaded rows for clusters 2 and 1, the result is [v1,
     * v2, 0.0].
     */
    private List<Double> caricaListaValoriTabelle(int numeroCluster, String metadataCodecname, String metadataFilename) throws CaricatoreRisorsaException {

        CaricatoreClusterListaDoubleCsvV1 caricatore = null;
        try {
            caricatore = creaIstanzaCaricatoreListaValoriTabelle(metadataCodecname, metadataFilename);
        } catch (Exception e) {
            throw new CaricatoreRisorsaException(e);
        }

        List<ClusterListaDoubleCsvResult> listaCaricata = caricatore.carica();
        // Rendo indipendente il numero di cluster della tabella rispetto alla lista dei cluster caricata:
        // popolo una mappa per cluster perché non è detto che i cluster siano ordinati e completi,
        // quindi la lista potrebbe non corrispondere con l'indice (partendo da 1) della posizione
        // del cluster corrente; i cluster mancanti valgono 0
        Map<Integer, ClusterListaDoubleCsvResult> mappa = new HashMap<>();
        for (ClusterListaDoubleCsvResult elemento : listaCaricata) {
            int cluster = elemento.getCluster();
            mappa.put(cluster, elemento);
        }
        List<Double> lista = new ArrayList<>();
        for (int index = 1; index < (numeroCluster + 1); index++) {
            ClusterListaDoubleCsvResult elemento = mappa.get(index);
            if (elemento == null) {
                lista.add(0.0);
            } else {
                // Ogni lista ha una sola colonna
                double d = elemento.getListaValori().get(0).getValore();
                lista.add(d);
            }
        }
        return lista;
    }

    /**
     * A null codec name falls back to the classic loader, and any other unknown name throws
     * IllegalArgumentException. The caller wraps that in CaricatoreRisorsaException.
     */
    private CaricatoreBeniStrumentali creaIstanzaCaricatoreBeniStrumentali(String codecname) throws Exception {

        // controlla che il codecname corrisponda al caricatore previsto al momento
        if (codecname == null || CaricatoreBeniStrumentaliClassico.class.getSimpleName().equals(codecname)) {
            // The study code from hashcampi and the file name from metadata are handed to the
            // loader, which resolves the resource itself.
            String codiceStudio = hashcampi.get("CodiceStudio");
            String filename = mappaMetaDati.get(METADATA_VBSNE_ELENCO_CODICI_BENI_STRUMENTALI_FILENAME);
            return new CaricatoreBeniStrumentaliClassico(codiceStudio, filename);
        }
        throw new IllegalArgumentException(new StringBuilder("Caricatore beni strumentali non previsto: ")
                .append(codecname)
                .toString());
    }

    /**
     * A null codec name falls back to the study-code codec. Both codecs use ';' as the separator
     * and read from the same resource path; only the codec class differs.
     */
    private CaricatoreClusterListaDoubleCsvV1 creaIstanzaCaricatoreListaValoriTabelle(String metadataCodecname, String metadataFilename) throws Exception {

        // controlla che il codecname corrisponda al caricatore previsto al momento
        if (metadataCodecname == null || CodiceStudioClusterListaDoubleCsvCodec.class.getSimpleName().equals(metadataCodecname)) {
            String name = creaNomeRisorsa(metadataFilename);
            CodiceStudioClusterListaDoubleCsvCodec codec = new CodiceStudioClusterListaDoubleCsvCodec(";");
            return new CaricatoreClusterListaDoubleCsvV1(name, codec);
        } else if (ClusterListaDoubleCsvCodec.class.getSimpleName().equals(metadataCodecname)) {
            String name = creaNomeRisorsa(metadataFilename);
            ClusterListaDoubleCsvCodec codec = new ClusterListaDoubleCsvCodec(";");
            return new CaricatoreClusterListaDoubleCsvV1(name, codec);
        }
        throw new IllegalArgumentException(new StringBuilder("Caricatore ListaValoriTabelle non previsto: ")
                .append(metadataCodecname)
                .toString());
    }

    /**
     * Builds GERICO_DATI, then the lowercased study code and a separator, then an optional region
     * folder "<region>_<study>" with a separator, then the file name. For example, study VD11U,
     * region 05 and file t.csv give GERICO_DATI + "vd11u" + sep + "05_vd11u" + sep + "t.csv". A
     * null study code or region code throws NullPointerException when it is dereferenced.
     */
    private String creaNomeRisorsa(String filename) throws Exception {
        String codiceStudio = hashcampi.get("CodiceStudio");
        String codiceRegione = calcolo.getCodiceRegione();
        String codiceStudioLowerCase = codiceStudio.toLowerCase();
        StringBuilder sbFilePath = new StringBuilder();
        sbFilePath.append(SystemPath.GERICO_DATI);
        sbFilePath.append(codiceStudioLowerCase);
        sbFilePath.append(SystemPath.FILE_SEPARATOR_JAR);
        // Se non c'è il codice regione cerca il file direttamente nella directory dello studio
        if (!codiceRegione.equals("")) {
            sbFilePath.append(codiceRegione);
            sbFilePath.append("_");
            sbFilePath.append(codiceStudioLowerCase);
            sbFilePath.append(SystemPath.FILE_SEPARATOR_JAR);
        }
        sbFilePath.append(filename);
        String name = sbFilePath.toString();
        return name;
    }

    /**
     * Exposes the declared value set by the last CA formula, or 0 if none ran.
     */
    public double getmValoreBeniStrumentali() {
        return mValoreBeniStrumentali;
    }

    /**
     * Supplies the fallback description used by the superclass.
     */
    @Override
    String getDescrizioneDefault() {
        return DESCRIZIONE_DEFAULT;
    }
}
