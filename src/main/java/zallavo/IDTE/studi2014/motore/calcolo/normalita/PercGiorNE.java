package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * <p>Title: Indice di Normalità della Congruità</p>
 *
 * <p>Description: indice di Normalita' "Percorrenza giornaliera".</p>
 *
 */
public class PercGiorNE extends IndiceNormalitaNE implements IndiceNE {

    //codice indicatore
    public static final String CODICE_INDICE = "KN021";

    //chiave del campo temporaneo con il codice stringa per gestire il ricalcolo
    public static final String CODICE_INDICE_RICALCOLO = "KR021";

    //descrizione di default
    public static final String DESCRIZIONE_DEFAULT = "Percorrenza giornaliera per l'attivita' di taxi";

    //valore della proprieta' necessario per la Formula COERENZA
    double ind_min=0d;

    //informazioni impiegate per il ricalcolo
    double percAnnua;
    /**
     * Set by valorizzaProprieta and overwritten by formulaCA02_740, so MR01 uses whichever value
     * the last CA formula loaded.
     */
    double numeroTurni;
    double RIC_TEO_NEW1;


    /**
     * Costruttore
     *
     * @param codiceIndice String
     * @param descrizione String
     * @param calcolo Calcolo
     * @param hashcampi Hashtable
     * @param sommaParzialeMaggiorRicavi double
     * @param beanMaggiorRicavo MaggiorRicavo
     * @param formulaCA String
     * @param formulaCO String
     * @param formulaMR String
     * @param minimoSogliaVentile double
     * @param massimoSogliaVentile double
     * @param indRiferimento double
     * @param coeffMR double
     * @param pondMesi double
     * @param progressivoIndicatore int
     * @param mRSeCalcolabile boolean
     * @param normaleSeIndeterminato boolean
     * @param normaleSeNonCalcolabile boolean
     * @param mappaMetaDati HashMap
     * @throws ClassNotFoundException
     * @throws Exception
     */
    public PercGiorNE(
            String codiceIndice,
            String descrizione,
            Calcolo calcolo,
            Hashtable<String,String> hashcampi,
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
            HashMap<String, String> mappaMetaDati
    ) throws ClassNotFoundException,Exception {
        //prepara i dati dello studio
        super(
                codiceIndice,
                descrizione,
                calcolo,
                hashcampi,
                sommaParzialeMaggiorRicavi,
                beanMaggiorRicavo,
                formulaCA,
                formulaCO,
                formulaMR,
                minimoSogliaVentile,
                massimoSogliaVentile,
                indRiferimento,
                coeffMR,
                pondMesi,
                progressivoIndicatore,
                mRSeCalcolabile,
                normaleSeIndeterminato,
                normaleSeNonCalcolabile,
                mappaMetaDati
        );
    }

    /**
     * Inizializza le variabili comuni a quelle necessarie per il calcolo
     *
     * @throws Exception
     */
    @Override
    public void valorizzaProprieta () throws Exception {
        //percorrenza annua
        this.percAnnua = CalcoliUtili.getDoubleValue("D01001", hashcampi);

        //numero di turni
        this.numeroTurni = CalcoliUtili.getDoubleValue("D02601", hashcampi);

        //il valore minimo per l'indicatore
        this.ind_min = this.minimoSogliaVentile;
        // The reference threshold is the minimum ventile: this indicator is anomalous when it
        // falls below normal.
        this.sogliaRiferimento = this.minimoSogliaVentile;
    }

    /**
     * CA01 - studi di settore (modelli CA740U/T/V)
     *
     * @throws Exception
     */
    protected void formulaCA01_740() throws Exception {
        // Zero turni yields Infinity or NaN, which becomes an ArithmeticException rather than a
        // stored value; e.g. 60000 km / 240 turni = 250.00.
        this.valoreCalcolato = this.percAnnua/this.numeroTurni;

        if(Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
            throw new ArithmeticException();
        }

        //arrotondamento come in SAS (metodo ROUND dell'OS)
        this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato,2);
    }

    /**
     * CA02 - studi di settore (modelli CA200U/T/V)
     *
     * @throws Exception
     */
    protected void formulaCA02_740() throws Exception {
        // The CA02 model reads its km and turni from different fields, replacing the values loaded
        // in valorizzaProprieta.
        this.percAnnua =
                CalcoliUtili.getDoubleValue("D02101", hashcampi);
        this.numeroTurni =
                CalcoliUtili.getDoubleValue("D02201", hashcampi);

        this.valoreCalcolato = this.percAnnua/this.numeroTurni;

        if(Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
            throw new ArithmeticException();
        }

        //arrotondamento come in SAS (metodo ROUND dell'OS)
        this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato,2);
    }

    /**
     * CO01 - studi di settore (modelli CA740U/T/V)
     *
     * @throws Exception
     */
    protected void formulaCO01_740() throws Exception {
        //var temporanee
        boolean licenza = CalcoliUtili.getDoubleValue("D02001", hashcampi) != 0d;

        // Incoherent (1) only below the minimum, with a nonzero licence field, and only when
        // calcolabile; CO02 omits the calcolabile test.
        if (this.valoreCalcolato < this.ind_min && this.isCalcolabile() && licenza) {
            this.coerente = 1;
        } else {
            this.coerente = 0;
        }
    }

    /**
     * CO02 - studi di settore (modelli CA200U/T/V)
     *
     * @throws Exception
     */
    protected void formulaCO02_740() throws Exception {
        //var temporanee
        boolean licenza = CalcoliUtili.getDoubleValue("D00101", hashcampi) != 0d;

        if (this.valoreCalcolato < this.ind_min && licenza) {
            this.coerente = 1;
        } else {
            this.coerente = 0;
        }
    }

    /**
     * MR01 - studi di settore (modelli CA740U/T/V)
     *
     * @throws Exception
     */
    protected void formulaMR01_740() throws Exception {
        //var temporanee
        double MAGG_KM;
        // Missing km are rounded to whole units; e.g. (250 - 200) * 240 = 12000 km fed to the
        // regression.
        double RIC_TEO;

        //calcolo della formula
        MAGG_KM=CalcoliUtili.roundSas8((this.ind_min-this.valoreCalcolato)*this.numeroTurni,0);

        //ricavo teorico
        RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

        //il ricavo normalizzato e' calcolato solo per la formula MR01

        this.RIC_TEO_NEW1= this.ricalcolaConIncrementoRegressione("MAGG_KM", MAGG_KM);

        //azzero la chiave MAGG_KM
        this.hashcampi.put("MAGG_KM", "-1");

        // Clamped at zero, so a recomputed ricavo below the declared one gives no maggior ricavo.
        this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, this.RIC_TEO_NEW1 - RIC_TEO), 0);
    }

    /**
     * Restituisce il numero di turni
     *
     * @return double
     */
    public double getNumeroTurni() {
        return this.numeroTurni;
    }

    /**
     * Restituisce la percorrenza annua.
     *
     * @return double
     */
    public double getPercAnnua() {
        return this.percAnnua;
    }

    /**
     * Restituisce il ricavo normalizzato.
     *
     * @return double
     */
    public double getRicavoNormalizzato() {
        return this.RIC_TEO_NEW1;
    }

    /**
     *
     * @see zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNormalitaNE#getDescrizioneDefault()
     */
    @Override
    String getDescrizioneDefault() {
        return DESCRIZIONE_DEFAULT;
    }
}
