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

/**
 * Vengono impostati i metodi corretti per il calcolo necessario:
 *  (AD) necessari 09 addetti disponibili.
 *  (REG) necessari 07 regressori.
 */
public class CalcoloVD26U extends Calcolo {

    /**
     * Costruttore.
     *
     * @param posizione Posizione da analizzare
     */
    public CalcoloVD26U(Hashtable posizione) throws Exception {
        super(posizione);
    }

    /**
     * Funzione che permette di popolare il Vector dei necessari Addetti Disponibili (AD).
     * Da implementare a secondo delle sta esigenze.
     *
     * @return Ritorna il Vector contenente i valori dei necessari AD.
     * @exception Eccezione generica
     */
    public Vector<Double> getAD() throws Exception {

        // The nine AD values are positional; adding or reordering one shifts every later value.
        Vector<Double> variabiliAD = new Vector<Double>();

        variabiliAD.addElement(new Double(getDoubleValue("C00101")));
        variabiliAD.addElement(new Double(getDoubleValue("C00201")));
        variabiliAD.addElement(new Double(getDoubleValue("C00501")));
        // C00801 is turned into a 0/1 flag, so any value other than exactly 1.0 counts as 0.
        if (getDoubleValue("C00801") == 1.0) {
            variabiliAD.addElement(new Double(1.0));
        } else {
            variabiliAD.addElement(new Double(0.0));
        }
        variabiliAD.addElement(new Double(getDoubleValue("C01101")));
        variabiliAD.addElement(new Double(getDoubleValue("C01201")));
        variabiliAD.addElement(new Double(getDoubleValue("C01601")));
        variabiliAD.addElement(new Double(getDoubleValue("C01801")));
        variabiliAD.addElement(new Double(getDoubleValue("D02201")));     // D: prog 009


        return variabiliAD;
    }

    /**
     * Funzione che permette di popolare l'array che contiene le descrizioni dei gruppi
     * omogenei di appartenenza in fase di finalizzazione della classe.
     *
     * @return Ritorna l'array contenente le descrizioni dei GO.
     */
    public String[] getDescrizioniGruppiOmogenei() {

        String[] retVal = new String[3];

        retVal[0] = "Piccoli laboratori con vendita a privati ";
        retVal[1] = "Imprese integrate operanti in conto proprio con prevalente vendita a commercianti al dettaglio";
        retVal[2] = "Imprese operanti in conto terzi con forte dipendenza dal committente principale";

        return retVal;
    }

    /**
     * Funzione che permette di popolare il Vector dei necessari Regressori (REG).
     * Da implementare a secondo delle varie esigenze.
     *
     * @return Ritorna il Vector contenente i valori dei necessari REG.
     * @exception Eccezione generica
     */
    public Vector<Double> getRegressione() throws Exception {

        Vector<Double> variabiliReg = new Vector<Double>();

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi() );

        // calcoli utilizzati in piu' punti della funzione.
        double CV_PROD_POS_EURO = new Double( CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()) );
        double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+
                                              CalcoliUtili.getCeServiziEuroMax(getPosizione())+
                                              CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
        // The municipal differential is rounded to four decimals before it scales the staff count.
        double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP3,"B00101",new String[]{"B00101"},false),4);
        // The FORMULA_90 count is floored at zero before the FORMULA_89 count is added.
        double SOCI_COL_N = new Double( max(0,numeroAddetti.calcola( numeroAddetti.FORMULA_90, posizione )) +
                                        numeroAddetti.calcola( numeroAddetti.FORMULA_89, posizione ) );
        // Movable capital goods are floored at zero, so later terms never see a negative value.
        double VBS_EURO = new Double( max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.0) );

        // popoliamo il vector delle 07 regressioni. L'ordine è importante
        variabiliReg.addElement( new Double(AL_COSTI_SPS_EURO) );
        variabiliReg.addElement( new Double(CV_PROD_POS_EURO) );
        variabiliReg.addElement( new Double(getDoubleValue("C00601")) );
        variabiliReg.addElement( new Double( SOCI_COL_N * df2ret ) );
        // Sum of the first two regressors, kept as its own variable.
        variabiliReg.addElement( new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO) );
        // VBS is floored at 500 for this term, e.g. VBS_EURO = 0 gives 500^0.2, about 3.47, times
        // the month weight.
        variabiliReg.addElement( new Double( Math.pow( max(VBS_EURO,500),0.2 ) * getPonderazioneMesi()) );
        // Adding 10 keeps the logarithm defined when VBS is zero, giving log10(10) = 1 times the
        // month weight.
        variabiliReg.addElement( new Double( log10(VBS_EURO + 10) * getPonderazioneMesi()) );

        return variabiliReg;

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
     * @return Ritorna l'oggetto che si occupera' di tutte le fasi relative al caricamento/costruzione del ventile
     */
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDiretto(this);
    }

    /**
     * Restituisce la tipologia di scorporo da utilizzare nel calcolo
     *
     * @return la tipologia di scorporo da utilizzare nel calcolo
     */
    @Override
    protected TipologiaScorporo getTipologiaScorporo() {

        return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }

    /**
     * Ritorna l'oggetto per il salvataggio dei campi relativi agli aggiustamenti (obbligatori e non)
     *
     * Tale oggetto verra' successivamente utilizzato anche per stabilire quali aggiustamenti utilizzare
     *
     * @return Ritorna l'oggetto che si occupera' di tutte le fasi relative al salvataggio dei campi
     * relativi agli aggiustamenti da utilizzare
     */
    @Override
    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
        return new SalvaCampiAggiSpecificaTecnicaAggi2010();
    }

    /**
     * Ritorna l'oggetto per il calcolo dell'elenco degli aggiustamenti da utilizzare nel calcolo
     *
     * @return Ritorna l'oggetto che si occupera' di calcolare l'elenco degli aggiustamenti da utilizzare
     */
    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
        return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }

    /**
     * Ritorna l'oggetto per il calcolo del coefficiente di scorporo da utilizzare per scorporare l'aggiustamento
     * dalla variabile di regressione
     *
     * @return Ritorna l'oggetto che si occupera' di calcolare il coefficiente di scorporo
     */
    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
        return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
    }

    /**
     * Ritorna l'oggetto responsabile di eseguire lo scorporamento dei valori di ogni variabile
     * di regressione dagli aggiustamenti stabiliti in precedenza
     *
     * @return Ritorna l'oggetto che si occupera' di eseguire lo scorporamento
     */
    @Override
    protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
        return new MetodologiaScorporaValoriNoApprox();
    }

    /**
     * Ritorna l'elenco di progressivi specificati nell'elenco delle variabili
     * di regressione che devono essere scorporate dagli aggiustamenti calcolati
     *
     * @return Ritorna l'elenco di progressivi da scorporare
     */
    @Override
    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
        // No regression variables are named here for scorporo.
        return null;
    }

}
