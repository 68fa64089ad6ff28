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

/**
 * Calculation for VD25U: supplies 24 AD values, 18 regressors, eight group descriptions and the
 * modules for discriminant, matrices, ventiles and adjustments.
 */
public class CalcoloVD25U extends Calcolo {

    /**
     * Costruttore.
     *
     * @param posizione Posizione da analizzare
     */
    public CalcoloVD25U (Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Funzione che permette di popolare il Vector dei necessari Addetti Disponibili (AD).
     * Da implementare a secondo delle sta esigenze.
     *
     * @return Ritorna il Vector contenente i valori dei necessari AD.
     * @exception Eccezione generica
     */
    public Vector getAD () throws Exception {

        // The order of the 24 elements is positional and must stay aligned with the discriminant
        // coefficients.
        Vector variabiliAD = new Vector();

        variabiliAD.addElement( getDoubleValue("C00101") );
        variabiliAD.addElement( getDoubleValue("C00201") );
        variabiliAD.addElement( getDoubleValue("C00501") );
        variabiliAD.addElement( getDoubleValue("C00601") );
        variabiliAD.addElement( getDoubleValue("C01101") );
        variabiliAD.addElement( getDoubleValue("C01201") );
        variabiliAD.addElement( getDoubleValue("D00701") );
        variabiliAD.addElement( getDoubleValue("D00901") );
        variabiliAD.addElement( getDoubleValue("D01201") );
        variabiliAD.addElement( getDoubleValue("D02401") );
        variabiliAD.addElement( getDoubleValue("D02501") );
        variabiliAD.addElement( getDoubleValue("D02601") );
        variabiliAD.addElement( getDoubleValue("D03001") );
        variabiliAD.addElement( getDoubleValue("D03101") );
        variabiliAD.addElement( getDoubleValue("D03301") );
        variabiliAD.addElement( getDoubleValue("D03401") );
        variabiliAD.addElement( getDoubleValue("D03501") );
        variabiliAD.addElement( getDoubleValue("E00401") );
        variabiliAD.addElement( getDoubleValue("E00501") );
        variabiliAD.addElement( getDoubleValue("E00701") );
        variabiliAD.addElement( getDoubleValue("E01001") );
        variabiliAD.addElement( getDoubleValue("E01201") );
        variabiliAD.addElement( getDoubleValue("E01701") );
        variabiliAD.addElement( getDoubleValue("E02001") );

        return variabiliAD;
    }

    /**
     * Funzione che permette di popolare il Vector dei necessari Regressori (REG).
     * Da implementare a secondo delle varie esigenze.
     *
     * @return Ritorna il Vector contenente i valori dei necessari REG.
     * @exception Eccezione generica
     */
    public Vector getRegressione() throws Exception {

        Vector variabiliReg = new Vector();

        // oggetti e valori utilizzati in piu' punti della funzione.

        // calcolo dell'altso
        AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione,true);
        double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);

        // calcolo del cvprod, limitato ai valori positivi
        CVPROD cvProd = new CVPROD(posizione);
        double CVPROD_EURO = cvProd.getCVPROD_EURO();
        // Negative CVPROD values are clamped to zero, e.g. -3000 becomes 0 while 5000 stays 5000.
        double CVPROD_POS_EURO = Math.max(CVPROD_EURO,0);

        // KNMACV is added after the clamp, so a negative KNMACV can still bring the total below
        // zero.
        CVPROD_POS_EURO += this.getDoubleValue("KNMACV");

        double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

        // beni strumentali mobili.
        VBS vbs = new VBS(posizione);
        double VBS_EURO = vbs.getVBS_EURO();

        // oggetto utilizzato per il calcolo degli addetti
        NumeroAddettiA16 numAdd = new NumeroAddettiA16(posizione);

        double COL_REG_N = numAdd.getCOL_REG_N();
        double SOCI_REG_N = numAdd.getSOCI_REG_N(getPonderazioneMesi());
        double SOCI_COL_N = SOCI_REG_N + COL_REG_N;

        // The municipal differential is rounded to four decimals before it is used, e.g. 1.23456
        // becomes 1.2346.
        double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP3,"B00101",new String[]{"B00101"},false),4);
        double SOCI_COL_RETR = SOCI_COL_N * df2ret;

        // The value is capped at the movable capital goods total, e.g. Z00902 = 90000 with
        // VBS_EURO = 60000 gives 60000.
        double VETUSTA_O9 = Math.min(getDoubleValue("Z00902"),VBS_EURO);



        // Regressor order is positional and must match the loaded coefficients; the first is total
        // costs capped at 1400000.
        variabiliReg.addElement( Math.min(TOT_COSTI,1400000) );
        variabiliReg.addElement( SOCI_COL_RETR );
        // Capped power terms weighted by months, e.g. VETUSTA_O9 = 100000 gives 100000^0.4 = 100
        // times the month weight.
        double STOCK_O9_04_1400000 = Math.pow(Math.min(VETUSTA_O9,1400000),0.4) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_04_1400000 );
        double STOCK_O9_04_1500000 = Math.pow(Math.min(VETUSTA_O9,1500000),0.4) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_04_1500000 );
        double STOCK_O9_05_1000000 = Math.pow(Math.min(VETUSTA_O9,1000000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_05_1000000 );
        double STOCK_O9_05_1200000 = Math.pow(Math.min(VETUSTA_O9,1200000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_05_1200000 );
        double STOCK_O9_05_560000 = Math.pow(Math.min(VETUSTA_O9,560000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_05_560000 );
        double STOCK_O9_05_850000 = Math.pow(Math.min(VETUSTA_O9,850000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_05_850000);
        double STOCK_O9_06_200000 = Math.pow(Math.min(VETUSTA_O9,200000),0.6) * getPonderazioneMesi();
        variabiliReg.addElement( STOCK_O9_06_200000 );
        // Uncapped total costs; unlike the first regressor it can exceed 1400000.
        variabiliReg.addElement( TOT_COSTI );

        // VBS is floored at 700 before capping, so zero or negative values give 700^0.4 times the
        // month weight instead of zero or NaN.
        double VBS_04_POND_EURO_1400000 = Math.pow(Math.min(Math.max(VBS_EURO,700),1400000),0.4) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_04_POND_EURO_1400000 );
        double VBS_04_POND_EURO_1500000 = Math.pow(Math.min(Math.max(VBS_EURO,700),1500000),0.4) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_04_POND_EURO_1500000 );
        double VBS_04_POND_EURO_500000 = Math.pow(Math.min(Math.max(VBS_EURO,700),500000),0.4) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_04_POND_EURO_500000 );
        double VBS_05_POND_EURO_1000000 = Math.pow(Math.min(Math.max(VBS_EURO,700),1000000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_05_POND_EURO_1000000 );
        double VBS_05_POND_EURO_1200000 = Math.pow(Math.min(Math.max(VBS_EURO,700),1200000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_05_POND_EURO_1200000 );
        double VBS_05_POND_EURO_560000 = Math.pow(Math.min(Math.max(VBS_EURO,700),560000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_05_POND_EURO_560000 );
        double VBS_05_POND_EURO_850000 = Math.pow(Math.min(Math.max(VBS_EURO,700),850000),0.5) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_05_POND_EURO_850000 );
        double VBS_06_POND_EURO_200000 = Math.pow(Math.min(Math.max(VBS_EURO,700),200000),0.6) * getPonderazioneMesi();
        variabiliReg.addElement( VBS_06_POND_EURO_200000 );


        return variabiliReg;

    }

    /**
     * Funzione che permette di popolare l'array che contiene le descrizioni dei gruppi
     * omogenei di appartenenza in fase di finalizzazione della classe.
     *
     * @return Ritorna l'array contenente le descrizioni dei GO.
     */
    public String[] getDescrizioniGruppiOmogenei() {

        // Eight descriptions, indexed from zero in the same order as the homogeneous groups.
        String[] retVal = new String[8];

        retVal[0] = "Imprese operanti in conto terzi specializzate nella fase di messa al vento";
        retVal[1] = "Imprese di più grandi dimensioni operanti in conto proprio con ciclo di produzione integrato";
        retVal[2] = "Imprese di più piccola dimensione operanti prevalentemente in conto proprio";
        retVal[3] = "Imprese operanti in conto terzi specializzate nella rifinitura di pelli ad uso industriale";
        retVal[4] = "Imprese operanti in conto terzi specializzate nella rifinitura";
        retVal[5] = "Imprese operanti in conto terzi specializzate nella rifinitura di pelli destinate ai settori delle calzature e dell'abbigliamento";
        retVal[6] = "Imprese operanti in conto terzi specializzate nella rifinitura di pelli destinate al settore delle calzature";
        retVal[7] = "Imprese operanti in conto terzi specializzate nella rifinitura di pelli destinate al settore arredamento/carrozzeria";

        return retVal;
    }

    /**
     * Ritorna l'oggetto per il calcolo discriminante.
     *
     * @return Ritorna l'oggetto che si occuperà di tutte le fasi per l'esecuzione
     * del discriminante.
     */
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    /**
     * Ritorna l'oggetto per il caricamento delle matrici/coefficienti da utilizzare per i calcoli
     * della regressione
     *
     * @return Ritorna l'oggetto che si occuperà di tutte le fasi relative al caricamento delle
     * matrici/coefficienti da utilizzare per l'esecuzione della regressione
     */
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    /**
     * Ritorna l'oggetto per il caricamento/costruzione del ventile
     *
     * @return Ritorna l'oggetto che si occupera di tutte le fasi relative al caricamento/costruzione del ventile
     */
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDirettoDoppio(this);
    }

    /**
     * Ritorna l'oggetto per il salvataggio dei campi relativi agli aggiustamenti (obbligatori e non)
     *
     * Tale oggetto verra' successivamente utilizzato anche per stabilire quali aggiustamenti utilizzare
     *
     * @return Ritorna l'oggetto che si occupera' di tutte le fasi relative al salvataggio dei campi
     * relativi agli aggiustamenti da utilizzare
     */
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2012();
    }

    /**
     * Ritorna l'oggetto per il calcolo dell'elenco degli aggiustamenti da utilizzare nel calcolo
     *
     * @return Ritorna l'oggetto che si occupera' di calcolare l'elenco degli aggiustamenti da utilizzare
     */
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2012();
    }

    /**
     * Ritorna l'oggetto per il calcolo del coefficiente di scorporo da utilizzare per scorporare l'aggiustamento
     * dalla variabile di regressione
     *
     * @return Ritorna l'oggetto che si occupera' di calcolare il coefficiente di scorporo
     */
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
    }

    /**
     * Ritorna l'oggetto responsabile di eseguire lo scorporamento dei valori di ogni variabile
     * di regressione dagli aggiustamenti stabiliti in precedenza
     *
     * @return Ritorna l'oggetto che si occupera' di eseguire lo scorporamento
     */
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    /**
     * Restituisce la tipologia di scorporo da utilizzare nel calcolo
     *
     * @return la tipologia di scorporo da utilizzare nel calcolo
     */
    protected TipologiaScorporo getTipologiaScorporo() {
        // Adjustments are removed only from the regression variables.
        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    /**
     * Ritorna l'elenco di progressivi specificati nell'elenco delle variabili
     * di regressione che devono essere scorporate dagli aggiustamenti calcolati
     *
     * @return Ritorna l'elenco di progressivi da scorporare
     */
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // Only regressor progressive 2 is adjusted by the scorporo step.
        return new int[]{2};
    }

}
