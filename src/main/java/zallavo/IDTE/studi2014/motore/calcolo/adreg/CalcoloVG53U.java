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
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.TOT_SPE;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG53U;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Questo modulo vale per UTSO VG53U relativo alla specifica tecnica Aggi 2012
 * nello specifico riguarda attivita' di traduzione, interpretariato e organizzazione di eventi
*/

public class CalcoloVG53U extends Calcolo implements
                                           IStudioConOreSettimane {

    public CalcoloVG53U(Hashtable posizione) throws java.lang.Exception {
        super(posizione);
    }//fine del costruttore CalcoloVG53U

    /**
     *  Quadro D
     *
     * @return
     * @throws java.lang.Exception
     */
    @Override
    public Vector<Double> getAD() throws java.lang.Exception {

        // The order of values here must follow the column order of the discriminant and cluster
        // data. INTERPRET_TRATT_ALTRO merges two fields into one slot.
        Vector<Double> vAd = new Vector<Double>();

        //prendo il valore dei campi del genitore
        double D00101 = getDoubleValue("D00101");
        double D00201 = getDoubleValue("D00201");
        double D00301 = getDoubleValue("D00301");
        double D00401 = getDoubleValue("D00401");
        double D00501 = getDoubleValue("D00501");
        double D00601 = getDoubleValue("D00601");
        double D00701 = getDoubleValue("D00701");
        double D03601 = getDoubleValue("D03601");
        double D03603 = getDoubleValue("D03603");
        double D03701 = getDoubleValue("D03701");
        double D03703 = getDoubleValue("D03703");
        double D03801 = getDoubleValue("D03801");
        double D03803 = getDoubleValue("D03803");
        double D03901 = getDoubleValue("D03901");
        double D03903 = getDoubleValue("D03903");

        //attribuico a variabili con nome uguale a quelle della regressione al fine di fare i conti
        double MODATT_ORG_EVENTI_COMM_P = D00101;
        vAd.addElement(MODATT_ORG_EVENTI_COMM_P);

        double MODATT_ORG_EVENTI_CULT_P = D00201;
        vAd.addElement(MODATT_ORG_EVENTI_CULT_P);

        double MODATT_ORG_EVENTI_AZIEN_P = D00301;
        vAd.addElement(MODATT_ORG_EVENTI_AZIEN_P);

        double MODATT_INTERP_CONFERENZA_P = D00401;
        vAd.addElement(MODATT_INTERP_CONFERENZA_P);

        double INTERPRET_TRATT_ALTRO = D00501 + D00601;
        vAd.addElement(INTERPRET_TRATT_ALTRO);

        double MODATT_TRADUZ_P = D00701;
        vAd.addElement(MODATT_TRADUZ_P);

        double TRADUTTORI = D03601 + D03603;
        vAd.addElement(TRADUTTORI);

        double INTERPRETI = D03701 + D03703;
        vAd.addElement(INTERPRETI);

        double HOSTESS = D03801 + D03803;
        vAd.addElement(HOSTESS);

        double SEGRETERIA = D03901 + D03903;
        vAd.addElement(SEGRETERIA);

        // ADD_N is computed by NumeroAddettiVG53U from the whole position, not from the fields
        // read above.
        double ADD_N = new NumeroAddettiVG53U(this.posizione).getADD_N(this);
        vAd.addElement(ADD_N);

        return vAd;

    }//fine del metodo getAD

    /**
     *  metodo che ritorna i nomi dei gruppi omogenei
     *
     * @return
     */
    @Override
    public String[] getDescrizioniGruppiOmogenei() {

        // The index of each description is meant to match the group number produced by the
        // discriminant, so the order of this list matters.
        String[] desc = {"Interpreti di conferenza",
                         "Interpreti",
                         "Organizzatori di eventi culturali",
                         "Organizzatori di eventi commerciali",
                         "Imprese di grandi dimensioni che organizzano eventi aziendali",
                         "Traduttori",
                         "Organizzatori di eventi aziendali",
                         "Centri di traduzione e interpretariato"
        };

        return desc;
    }//fine del metodo getDescrizioniGruppiOmogenei

    /**
     * Metodo che ritorna il modulo di calcolo del Discriminante da utilizzare per il modello di tipo Cluster
     * @return
     */
    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }//fine del metodo getModuloCalcoloDiscriminante

    /**
     * Metodo che ritorna il modulo Caricatore Matrici di Regressione da utilizzare per il modello di tipo Cluster
     * @return
     */
    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }//fine del metodo getModuloCaricatoreMatriciRegressione

    /**
     * Metodo che ritorna il modulo Caricatore dei Ventili da utilizzare per il modello di tipo Cluster
     * @return
     */
    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDirettoDoppio(this);
    }//fine del metodo getModuloCaricatoreVentili


    /**
     * Metodo che calcola i valori dei campi di regressione in base alla tipologia di reddito
     * @return
     * @throws java.lang.Exception
     */
    @Override
    public Vector<Double> getRegressione() throws java.lang.Exception {
        Vector<Double> vReg = new Vector<Double>();

        //se e' una reddito di impresa utilizzo la regressione relativa alla tipologia reddito di impresa
        //altrimenti utilizzo quella relativa alla tipologia autonomi
        vReg = getTipoReddito() == 1 ? getRegressioneImpresa() : getRegressioneAutonomo();

        return vReg;

    }//fine del metodo getRegressione

    /**
     * Metodo che calcola i valori dei campi di regressione relativi alla tipologia REDDITO
     * IMPRESA
     *
     * @return
     * @throws java.lang.Exception
     */
    private Vector<Double> getRegressioneImpresa() throws java.lang.Exception {

        Vector<Double> vReg = new Vector<Double>();

        //prendo il valore dei campi del genitore
        double D03501 = getDoubleValue("D03501");

        //ponderazione mesi
        double POND=getPonderazioneMesi();

        //prendo il differenziale comunale relativo ai REDDITI
        double df2red=getDifferenzialeTerritoriale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO);

        //prendo il differenziale comunale relativo al COMPETITOR 4
        double df2ret=getDifferenzialeTerritoriale(SystemPath.FILE_DIFFERENZIALI_SGCOMP4);

        //tutti i dati elementari vanno qui
        //INIZIO
        CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(this.posizione, true);
        double CE_SPS_DIP_EURO = ce_SPS_DIP.getCE_SPS_DIP_EURO(true);
        double VBS_EURO = (new VBS(this.posizione)).getVBS_EURO();
        double ALTS_CAN_OMAG_LIB_EURO = (new ALTS_CAN_OMAG_LIB_DIP(
            this.posizione)).getALTS_CAN_OMAG_LIB_DIP_EURO();
        // The order of addElement calls is the positional contract with the loaded regression
        // matrix. Each value must stay at its index, so a new variable can't be inserted or moved
        // without the coefficients also changing.
        vReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
        double ALTS_CAN_OMAG_LIB_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
        vReg.addElement(ALTS_CAN_OMAG_LIB_SPS_EURO);

        double CARTELLA_REG = calcolaCARTELLA_REG();
        vReg.addElement(CARTELLA_REG);

        double CE_SERVIZI_EURO = (new CE_SERVIZI(this.posizione)).getCE_SERVIZI_EURO();
        vReg.addElement(CE_SERVIZI_EURO);

        // CE_SPS_DIP_EURO was computed early so it could feed ALTS_CAN_OMAG_LIB_SPS_EURO. It is
        // added here, and not at that point, to keep its position in the vector.
        vReg.addElement(CE_SPS_DIP_EURO);

        double CVPROD_POS_EURO = getCVPROD_POS_EURO();
        vReg.addElement(CVPROD_POS_EURO);

        double CVPROSE_POS_EURO = CVPROD_POS_EURO + CE_SERVIZI_EURO;
        vReg.addElement(CVPROSE_POS_EURO);

        double QCD_INTERPRET_DAYS_N = D03501;
        vReg.addElement(QCD_INTERPRET_DAYS_N);

        // Both counts are weighted by the same month weighting, POND, so they stay consistent with
        // the other pondered variables.
        double SOCI_REG_N = (new NumeroAddettiVG53U(this.posizione)).getSOCI_REG_N(POND);
        double COL_REG_N = (new NumeroAddettiVG53U(this.posizione)).getCOL_REG_N(POND);
        // The combined count of soci and collaboratori is scaled by the competitor-4 differential,
        // not by the reddito differential used for the VBS terms.
        double SOCI_COL_RETR = (SOCI_REG_N + COL_REG_N)*df2ret;
        vReg.addElement(SOCI_COL_RETR);

        // Each VBS power term is weighted by the months of activity and, in the _REDD variants,
        // also by the territorial reddito differential.
        double STR_02_EURO_POND_REDD = Math.pow(VBS_EURO, 0.2) * POND*df2red;
        vReg.addElement(STR_02_EURO_POND_REDD);

        double STR_05_EURO_POND = Math.pow(VBS_EURO, 0.5) * POND;
        vReg.addElement(STR_05_EURO_POND);

        double STR_05_EURO_POND_REDD = Math.pow(VBS_EURO, 0.5) * POND*df2red;
        vReg.addElement(STR_05_EURO_POND_REDD);

        // CE_SPS_DIP_EURO is added on its own here, not through ALTS_CAN_OMAG_LIB_SPS_EURO, so it
        // is counted once.
        double TOT_COSTI = CVPROSE_POS_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
        vReg.addElement(TOT_COSTI);

        // Math.pow with fractional exponents returns NaN for a negative base. These terms assume
        // TOT_COSTI and VBS_EURO are not negative.
        double TOT_COSTI05 = Math.pow(TOT_COSTI, 0.5);
        vReg.addElement(TOT_COSTI05);

        double TOT_COSTI_095 = Math.pow(TOT_COSTI, 0.95);
        vReg.addElement(TOT_COSTI_095);

        // The value is clamped to at least 1, so a zero or negative total gives log10(1)=0 and not
        // -Infinity or NaN. The same guard appears on the other log10 terms.
        double TOT_COSTI_LOG = Math.log10(Math.max(1,TOT_COSTI));
        vReg.addElement(TOT_COSTI_LOG);

        // Dividing by one million keeps the square within a similar scale to the other variables.
        // For example, TOT_COSTI=50000 gives 2500.
        double TOT_COSTI_QDR = TOT_COSTI * TOT_COSTI / 1000000;
        vReg.addElement(TOT_COSTI_QDR);

        double VBS_LOG_REDD = Math.log10(Math.max(1,VBS_EURO)) * POND*df2red;
        vReg.addElement(VBS_LOG_REDD);
        //FINE

        return vReg;

    }//fine del metodo getRegressioneImpresa

    /**
     * Metodo che calcola i valori dei campi di regressione relativi alla tipologia REDDITO
     * AUTONOMO
     *
     * @return
     * @throws java.lang.Exception
     */
    private Vector<Double> getRegressioneAutonomo() throws java.lang.Exception {

        Vector<Double> vReg = new Vector<Double>();

        CalcoliQuadroG quadroG=new CalcoliQuadroG(this.posizione);

        //ponderazione mesi
        double POND=getPonderazioneMesi();

        //prendo il valore dei campi del genitore
        double D03501 = getDoubleValue("D03501");

        // The quadro G values come from CalcoliQuadroG and not from raw fields, so any derivation
        // there applies before use here.
        double G00901 = quadroG.getG00901(posizione);

        double G00801 = quadroG.getG00801(posizione);

        double G01401 = quadroG.getG01401(posizione);

        //prendo il differenziale comunale relativo ai REDDITI
        double df2red=getDifferenzialeTerritoriale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO);

        //tutti i dati elementari vanno qui
        //INIZIO

        double CARTELLA_REG = calcolaCARTELLA_REG();

        vReg.addElement(CARTELLA_REG);

        double QCD_INTERPRET_DAYS_N = D03501;
        vReg.addElement(QCD_INTERPRET_DAYS_N);

        double QG_ALTRO_SPS_EURO = G00901;
        vReg.addElement(QG_ALTRO_SPS_EURO);

        double QG_CONS_EURO = G00801;
        vReg.addElement(QG_CONS_EURO);

        double SPSLAVTERZ = quadroG.getSPS_DIP_COCO_TERZ_EURO();
        vReg.addElement(SPSLAVTERZ);

        double TOT_SPE1 = (new TOT_SPE(this.posizione)).getTOT_SPE();
        vReg.addElement(TOT_SPE1);

        double TOT_SPE_LOG = Math.log10(Math.max(1,TOT_SPE1));
        vReg.addElement(TOT_SPE_LOG);

        // G01401 feeds the fractional powers, so it must not be negative, or the terms become NaN.
        // Its log10 term below is clamped to at least 1.
        double VBS_PROF_02_REDD = Math.pow(G01401, 0.2) * POND*df2red;
        vReg.addElement(VBS_PROF_02_REDD);

        double VBS_PROF_05_REDD = Math.pow(G01401, 0.5) * POND*df2red;
        vReg.addElement(VBS_PROF_05_REDD);

        double VBS_PROF_LOG_REDD = Math.log10(Math.max(1,G01401)) * POND*df2red;
        vReg.addElement(VBS_PROF_LOG_REDD);

        //FINE

        return vReg;

    }//fine del metodo getRegressioneAutonomo



    /**
     *  Metodo che ritorna il Differenziale territoriale letto dal file di differenziali indicato
     *
     */
    private double getDifferenzialeTerritoriale(String nomeFileDifferenziale) throws java.lang.Exception{
        // Both the reddito and competitor differentials are keyed on field B00101. The
        // differential file is the only thing that varies between the two calls.
        double differenziale=getSommaDifferenzialiComunali(
            nomeFileDifferenziale,"B00101", new String[] {"B00101"}, true);
        return differenziale;
    }//fine del metodo getDifferenzialeTerritoriale

    /**
     *  Metodo che calcola il valore della CARTELLA usato nella regressione
     *
     * @return
     */

    private double calcolaCARTELLA_REG() throws java.lang.Exception{

        //prendo il valore dei campi del genitore
        double D03201 = getDoubleValue("D03201");
        double D03301 = getDoubleValue("D03301");
        double D03401 = getDoubleValue("D03401");

        // The thousand-unit figures are scaled down before being added to the D03201 count. For
        // example, D03201=10, D03301=60, D03401=600 gives 10 + round(2.4) + round(2.4) = 12.
        double CARTELLA_REG = D03201 +
                              CalcoliUtili.roundSas8(D03301 / 25, 0) +
                              CalcoliUtili.roundSas8(D03401 / 250, 0);

        return CARTELLA_REG;

    }//fine del metodo calcolaCARTELLA_REG

    /**
     * Codice del campo indicante le ore settimanali
     *
     *
     */
     @Override
     public String getCodiceOldCampoOreSettimanali(){

         // These old field codes tell IStudioConOreSettimane where to read weekly hours (D04501)
         // and weeks worked in the year (D04601).
         return "D04501";
     }//fine del metodo getCodiceOldCampoOreSettimanali

    /**
     * Codice del campo indicante il numero di settimane nell'anno
     *
     *
     * @return
     */
     @Override
     public String getCodiceOldCampoSettimaneNellAnno(){

         return "D04601";
     }//fine del metodo getCodiceOldCampoSettimaneNellAnno



    /**
     * Metodo che ritorna la tipologia di scorporo da utilizzare
     *
     * @return
     */
    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        // Only the regression variables listed in
        // getElencoProgressiviVariabiliRegressioneDaScorporare are scorporated. The AD values are
        // left untouched.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }//fine del metodo getTipologiaScorporo



    //****************non modifcare questi metodi seguenti essendoci un modulo per ogni specifica**********

    /**
     * Ritorna il modulo per effettuare il salvataggio dei dati relativi agli aggi
     * per la specifica tecnica dell' Aggi 2012
     * @return
     */
    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }//fine del metodo getModuloSalvaCampiAggi

    /**
     * Ritorna il modulo per verificare la calcolabilita' degli aggi
     * per la specifica tecnica dell' Aggi 2012
     * @return
     */
    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }//fine del metodo getModuloAggiCalcolabili

    /**
    * Metodo che ritorna il modulo di calcolo per il Coefficiente di Scorporo
     * per la specifica tecnica dell' Aggi 2012
    * @return
    */
    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }//fine del metodo getModuloCalcoloCoefficienteScorporo

    /**
     * Ritorna il modulo per scorporare i valori
     * per la specifica tecnica dell' Aggi 2012
     * @return
     */
    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }//fine del metodo getModuloMetodologiaScorporaValori

    /**
     * Ritorna l' elenco dei progressivi delle variabili di regressione da scorporare
     * per la specifica tecnica dell' Aggi 2012
     * @return
     */
    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Index 9 picks the tenth value of the regression vector. In the impresa order that is
        // STR_05_EURO_POND (0-based) or STR_05_EURO_POND_REDD (1-based). Any insertion or removal
        // in getRegressioneImpresa shifts which variable gets scorporated.
        return new int[]{9};
    }//fine del metodo getElencoProgressiviVariabiliRegressioneDaScorporare


    /**
    *
    * Valore CVPROD_POS_EURO, dall'attributo K-NN se presente
    * @return
    * @throws java.lang.Exception
    */

   private double getCVPROD_POS_EURO() throws java.lang.Exception {

       // When KNNUCV is present and not "-1", its value replaces the computed CVPROD. When it is
       // absent, the else branch reads it through getDoubleValue all the same, so the result then
       // depends on how that call treats a missing field.
       double CV_PROD_POS_EURO=0;


       //se l'attributo K-NN vale -1
       if (getPosizione().get("KNNUCV")!=null &&
           getPosizione().get("KNNUCV").toString().equalsIgnoreCase("-1")) {
           //lo calcolo normalmente
           CVPROD cvprod = new CVPROD(getPosizione());
           CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
       } else {
           //altrimenti utilizzo l' attributo K-NN
           CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
       }

       return CV_PROD_POS_EURO;

   }//fine del metodo getCVPROD_POS_EURO

}//fine della classe CalcoloVG53U
