/*
 * Turns a position, a Hashtable keyed by field codes, into accounting figures. Every number is
 * read through getDoubleValue. That method first swaps a mnemonic name for the field code held at
 * index 0 of its entry in mappaturaCampiContabili, then returns a Double as is or parses a String.
 * One-line getters wrap that lookup, and the derived methods add, subtract, average, divide or
 * clamp at zero those reads, often by calling one another, so a change to a base sum such as getCv
 * flows into every method built on it. The mapping is the only shared state and is filled once, at
 * class initialization, before any method can run.
 */
package zallavo.IDTE.studi2014.motore.common;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Enumeration;
import java.util.Hashtable;

public class CalcoliUtili implements GericoConstants {

    /**
     * Maps each mnemonic name to a two-element String array of field codes; the lookups in this
     * class read only index 0. The table is public, static and mutable, so an entry a caller adds
     * or replaces changes every later lookup in the process.
     */
    public static Hashtable mappaturaCampiContabili = new Hashtable();


    static {
        // Runs once when the class is initialized, so the mapping is complete before any static
        // method reads it. Without it every mnemonic would be looked up in the position as if it
        // were itself a field code.
        caricaMappaturaCampiContabile();
    }

    /**
     * Builds the key for row multiplo of a repeated block. Rows are numbered from one and padded
     * to two digits, so with codice "X", multiplo 0 gives "X01", 8 gives "X09" and 12 gives "X13".
     * Returns null when the position has no such key.
     */
    public static String getStringValueQuadroMultiplo(String codice, int multiplo, Hashtable<String, String> posizione) {
        String valore = null;
        StringBuffer sbCodice = new StringBuffer(codice);
        // Pads only while multiplo + 1 is a single digit; from multiplo 9 upward the row number
        // already has two digits.
        if (multiplo < 9) sbCodice.append("0");

        sbCodice.append(multiplo + 1);
        valore = posizione.get(sbCodice.toString());
        return valore;
    }


    /**
     * Compone il codice del campo accodando a codice il numero di riga (multiplo + 1, su due cifre)
     * e restituisce il valore numerico corrispondente nella posizione
     */
    public static double getDoubleValueQuadroMultiplo(String codice, int multiplo, Hashtable<String, String> posizione) {
        double valore = 0;
        StringBuffer sbCodice = new StringBuffer(codice);
        if (multiplo < 9) sbCodice.append("0");
        sbCodice.append(multiplo + 1);
        // The text read is handed to the Double constructor, so a missing key
        // (NullPointerException) or non-numeric text (NumberFormatException) throws instead of
        // yielding the initial 0.
        valore = new Double(posizione.get(sbCodice.toString()));
        return valore;
    }

    /**
     * Restituisce il valore numerico del campo; se code e' un nome mnemonico viene prima
     * convertito nel codice campo tramite la mappatura
     */
    public static double getDoubleValue(String code, Hashtable posizione) throws Exception {
        String campoF = "";

        // Only index 0 of the mapped array is used. Any name that is not a mapping key, such as
        // KNMACV, X00401_NEW or the raw F and D codes used further down, is looked up in the
        // position unchanged.
        if (mappaturaCampiContabili.containsKey(code)) {
            String[] listaCodici = (String[])mappaturaCampiContabili.get(code);
            campoF = listaCodici[0];
        } else {
            campoF = code;
        }

        Object obj = posizione.get(campoF);

        // The stored value's type picks the path: a Double is returned directly, a String goes
        // through Double.parseDouble (NumberFormatException on non-numeric text), and anything
        // else, including the null of an absent key, reaches the error branch.
        if (obj instanceof Double)
            return ((Double) obj).doubleValue();
        else if (obj instanceof String)
            return Double.parseDouble((String)obj);
        else {
            // The message carries the position's CodiceFiscale, CodiceAttivita and Progressivo
            // entries and the resolved code, so a failing read can be traced to its position and
            // field; an absent identity entry is appended as the text null.
            StringBuilder sbMsg = new StringBuilder();
            sbMsg.append("Eccezione in CalcoliUtili.getDoubleValue. Dettagli: ");
            sbMsg.append("CF= ");
            sbMsg.append(posizione.get("CodiceFiscale"));
            sbMsg.append(", codice attivita'= ");
            sbMsg.append(posizione.get("CodiceAttivita"));
            sbMsg.append(", progressivo= ");
            sbMsg.append(posizione.get("Progressivo"));
            sbMsg.append(", codice in errore passato: ");
            sbMsg.append(campoF);
            throw new Exception(sbMsg.toString());
        }
    }

    /**
     * Unlike getDoubleValue there is no fallback. A name that is not a mapping key makes get
     * return null, and indexing that null array throws NullPointerException.
     */
    public static String getCodiceCampoDaMappatura(String nomeMnemonico) {
        String[] listaCodici = (String[])mappaturaCampiContabili.get(nomeMnemonico);
        return listaCodici[0];
    }

    /**
     * ESISTENZE_NON_ULTRA plus ACQUISTI minus RIMANENZE_NON_ULTRA, with KNMACV added afterwards.
     * Example: 100 + 50 - 30 + 5 = 125. The result is not floored; getCvCond applies the zero
     * floor.
     */
    public static double getCv(Hashtable posizione) throws Exception {
        double cv = 0;
        cv = getDoubleValue("ESISTENZE_NON_ULTRA", posizione) + getDoubleValue("ACQUISTI", posizione) - getDoubleValue("RIMANENZE_NON_ULTRA", posizione);
        // KNMACV is not a mapping key, so it is read as a raw field code. It is the only term that
        // the SenzaMagMag variants leave out.
        cv = cv + getDoubleValue("KNMACV", posizione);
        return cv;
    }

    /**
     * Sum of four mapped fields. The last two are the same pair that getOneriGiornaliOmaggio adds,
     * so this equals ALTRI_COSTI_SERV plus COSTO_GOD_BENI_TER_LOCAZIONE plus that method's result.
     */
    public static double getAltsCanOmagLibEuro(Hashtable posizione) throws Exception {
        double res = 0;
        res = getDoubleValue("ALTRI_COSTI_SERV", posizione) +
              getDoubleValue("COSTO_GOD_BENI_TER_LOCAZIONE", posizione) +
              getDoubleValue("CONT_ONERI_DIVERSI_GIORNALI", posizione) +
              getDoubleValue("CONT_ONERI_DIVERSI_OMAGGIO", posizione);
        return res;
    }
    
    /**
     * Same shape as getCeSpsDipEuro, but the base is calcolaAbbattimentoF12 instead of
     * SPESE_LAV_DIP. Example: SPESE_LAV_DIP 1000, RIDUZIONI_APPRENDISTI 100, SPESE_APPRENDISTI 300
     * and QF_SPS_AMM_EURO 50 give 800 - 50 = 750. There is no floor, so the result can be
     * negative.
     */
    public static double getCeSpsDipEuroAbbattimento(Hashtable posizione) throws Exception {
        double res = 0;
        res = calcolaAbbattimentoF12(posizione) - getDoubleValue("QF_SPS_AMM_EURO", posizione);
        return res;
    }

    /**
     * SPESE_LAV_DIP minus QF_SPS_AMM_EURO with no floor. The denominators below subtract a further
     * raw code from it before flooring.
     */
    public static double getCeSpsDipEuro(Hashtable posizione) throws Exception {
        double res = 0;
        res = getDoubleValue("SPESE_LAV_DIP", posizione) - getDoubleValue("QF_SPS_AMM_EURO", posizione);
        return res;
    }

    /**
     * Floored version of getCeSpsDipEuro: SPESE_LAV_DIP 40 and QF_SPS_AMM_EURO 60 give 0 here,
     * where getCeSpsDipEuro gives -20.
     */
    public static double getCeSpsDipEuroMax(Hashtable posizione) throws Exception {
        double res = 0;
        res = getDoubleValue("SPESE_LAV_DIP", posizione) - getDoubleValue("QF_SPS_AMM_EURO", posizione);
        return Math.max(res, 0D);
    }

    /**
     * SPESE_ACQ_SER minus QF_SERVIZI_AMM_EURO, which can go below zero. getCeServiziEuroMax is the
     * floored form.
     */
    public static double getCeServiziEuro(Hashtable posizione) throws Exception {
        double res = 0;
        res = getDoubleValue("SPESE_ACQ_SER", posizione) - getDoubleValue("QF_SERVIZI_AMM_EURO", posizione);
        return res;
    }

    /**
     * Floored form of getCeServiziEuro. The FC denominators and getValoreAggiunto2010 use this
     * floored value.
     */
    public static double getCeServiziEuroMax(Hashtable posizione) throws Exception {
        double res = 0;
        res = getDoubleValue("SPESE_ACQ_SER", posizione) - getDoubleValue("QF_SERVIZI_AMM_EURO", posizione);
        return Math.max(0D, res);
    }

    /**
     * Same sum as getCv without KNMACV. Every SenzaMagMag variant below builds on this instead of
     * getCv.
     */
    public static double getCvSenzaMagMag(Hashtable posizione) throws Exception {
        double cv = 0;
        cv = getDoubleValue("ESISTENZE_NON_ULTRA", posizione) + getDoubleValue("ACQUISTI", posizione) - getDoubleValue("RIMANENZE_NON_ULTRA", posizione);
        return cv;
    }

    /**
     * Each Cond variant floors the result of the method it wraps at zero: a getCv of -12 becomes
     * 0, while 125 stays 125.
     */
    public static double getCvCond(Hashtable posizione) throws Exception {
        double cv = 0;
        cv = Math.max(getCv(posizione), 0D);
        return cv;
    }

    public static double getCvCondSenzaMagMag(Hashtable posizione) throws Exception {
        double cv = 0;
        cv = Math.max(getCvSenzaMagMag(posizione), 0D);
        return cv;
    }

    /**
     * getCv plus COSTO_PROD_SER with no floor; getCvProdCond and getValoreAggiunto build on it.
     */
    public static double getCvProd(Hashtable posizione) throws Exception {
        double cvProd = 0;
        cvProd = getCv(posizione) + getDoubleValue("COSTO_PROD_SER", posizione);
        return cvProd;
    }

    public static double getCvProdSenzaMagMag(Hashtable posizione) throws Exception {
        double cvProd = 0;
        cvProd = getCvSenzaMagMag(posizione) + getDoubleValue("COSTO_PROD_SER", posizione);
        return cvProd;
    }

    /**
     * Adds ESISTENZE_ULTRA_ART93 and subtracts RIMANENZE_ULTRA_ART93 on top of getCv. Example:
     * getCv 125, esistenze 20 and rimanenze 35 give 110.
     */
    public static double getCvDeltaArt93(Hashtable posizione) throws Exception {
        double cvDeltaArt93 = 0;
        cvDeltaArt93 = getCv(posizione) + getEsistenzeUltraArt93(posizione) - getRimanenzeUltraArt93(posizione);
        return cvDeltaArt93;
    }

    public static double getCvDeltaArt93SenzaMagMag(Hashtable posizione) throws Exception {
        double cvDeltaArt93 = 0;
        cvDeltaArt93 = getCvSenzaMagMag(posizione) + getEsistenzeUltraArt93(posizione) - getRimanenzeUltraArt93(posizione);
        return cvDeltaArt93;
    }

    /**
     * Same delta as getCvDeltaArt93 plus COSTO_PROD_SER, which gives getCvProd plus the ART93
     * delta.
     */
    public static double getCvProdDeltaArt93(Hashtable posizione) throws Exception {
        double cvProdDeltaArt93 = 0;
        cvProdDeltaArt93 = getCvDeltaArt93(posizione) + getDoubleValue("COSTO_PROD_SER", posizione);
        return cvProdDeltaArt93;
    }

    public static double getCvProdDeltaArt93SenzaMagMag(Hashtable posizione) throws Exception {
        double cvProdDeltaArt93 = 0;
        cvProdDeltaArt93 = getCvDeltaArt93SenzaMagMag(posizione) + getDoubleValue("COSTO_PROD_SER", posizione);
        return cvProdDeltaArt93;
    }
    
    /**
     * The floor applies to the whole of getCvProd, not to its parts, so a negative getCv can still
     * be offset by COSTO_PROD_SER before flooring.
     */
    public static double getCvProdCond(Hashtable posizione) throws Exception {
        double cvProd = 0;
        cvProd = Math.max(getCvProd(posizione), 0D);
        return cvProd;
    }

    /**
     * Floors the whole sum of getCv, COSTO_PROD_SER and the ART93 delta; getValoreAggiunto2010
     * subtracts this value.
     */
    public static double getCvProdCondDeltaArt93(Hashtable posizione) throws Exception {
        double cvProdCondDeltaArt93 = 0;
        cvProdCondDeltaArt93 = Math.max(getCvProdDeltaArt93(posizione), 0D);
        return cvProdCondDeltaArt93;
    }
    
    public static double getCvProdCondDeltaArt93SenzaMaggMag(Hashtable posizione) throws Exception {
        double cvProdCondDeltaArt93 = 0;
        cvProdCondDeltaArt93 = Math.max(getCvProdDeltaArt93SenzaMagMag(posizione), 0D);
        return cvProdCondDeltaArt93;
    }    
    
    public static double getCvProdCondSenzaMagMag(Hashtable posizione) throws Exception {
        double cvProd = 0;
        cvProd = Math.max(getCvProdSenzaMagMag(posizione), 0D);
        return cvProd;
    }

    /**
     * getCvProd plus SPESE_ACQ_SER, with no floor on either step.
     */
    public static double getCvProse(Hashtable posizione) throws Exception {
        double cvProd = 0;
        cvProd = getCvProd(posizione) + getDoubleValue("SPESE_ACQ_SER", posizione);
        return cvProd;
    }

    /**
     * ESISTENZE_AGGI minus RIMANENZE_AGGI plus ACQUISTI_AGGI, floored: 10 - 40 + 20 = -10 returns
     * 0.
     */
    public static double getCvAggi(Hashtable posizione) throws Exception {
        double max = 0;
        max = Math.max(getDoubleValue("ESISTENZE_AGGI", posizione) - getDoubleValue("RIMANENZE_AGGI", posizione) + getDoubleValue("ACQUISTI_AGGI", posizione), 0D);
        return max;
    }

    /**
     * SPESE_LAV_DIP plus RIDUZIONI_APPRENDISTI minus SPESE_APPRENDISTI. The two apprentice names
     * map to X00101 and X00201. Example: 1000 + 100 - 300 = 800.
     */
    public static double calcolaAbbattimentoF12(Hashtable posizione) throws Exception {
        double abbattimento = 0;
        abbattimento = getDoubleValue("SPESE_LAV_DIP", posizione) + getDoubleValue("RIDUZIONI_APPRENDISTI", posizione) - getDoubleValue("SPESE_APPRENDISTI", posizione);
        return abbattimento;
    }

    /**
     * Same formula as calcolaAbbattimentoF12, with G_SPESE_PREST_LAV_DIP as the base.
     */
    public static double calcolaAbbattimentoG05(Hashtable posizione) throws Exception {
        double abbattimento = 0;
        abbattimento = getDoubleValue("G_SPESE_PREST_LAV_DIP", posizione) + getDoubleValue("RIDUZIONI_APPRENDISTI", posizione) - getDoubleValue("SPESE_APPRENDISTI", posizione);
        return abbattimento;
    }

    /**
     * This and the one-line getters that follow each resolve a single mnemonic through
     * getDoubleValue, so each throws the same Exception when its field is absent or of another
     * type.
     */
    public static double getSpeseLavDip(Hashtable posizione) throws Exception {
        double speseLavDip = 0;
        speseLavDip = getDoubleValue("SPESE_LAV_DIP", posizione);
        return speseLavDip;
    }
    
    public static double getSpeseLavDipProf(Hashtable posizione) throws Exception {
        double speseLavDipProf=0;
        speseLavDipProf=getDoubleValue("SPESE_LAV_DIP_PROF", posizione);
        return speseLavDipProf;
    }

    public static double getRicaviAggi(Hashtable posizione) throws Exception {
        double ricaviAggi = 0;
        ricaviAggi = getDoubleValue("RICAVI_AGGI", posizione);
        return ricaviAggi;
    }


    public static double getRicaviArt85ab(Hashtable posizione) throws Exception {
        double ricavi = 0;
        ricavi = getDoubleValue("RICAVI_85AB", posizione);
        return ricavi;
    }

    public static double getSpeseAcquistiServizi(Hashtable posizione) throws Exception {
        double serv = 0;
        serv = getDoubleValue("SPESE_ACQ_SER", posizione);
        return serv;
    }

    public static double getAltriProventi(Hashtable posizione) throws Exception {
        double prov = 0;
        prov = getDoubleValue("ALTRI_PROVENTI", posizione);
        return prov;
    }

    public static double getAltriProventi85F(Hashtable posizione) throws Exception {
        double prov = 0;
        prov = getDoubleValue("ALTRI_PROVENTI_85F", posizione);
        return prov;
    }

    public static double getAdeguamento(Hashtable posizione) throws Exception {
        double ad = 0;
        ad = getDoubleValue("ADEGUAMENTO", posizione);
        return ad;
    }

    public static double getAcquistiAggi(Hashtable posizione) throws Exception {
        double ad = 0;
        ad = getDoubleValue("ACQUISTI_AGGI", posizione);
        return ad;
    }

    public static double getRimanenzeAggi(Hashtable posizione) throws Exception {
        double ad = 0;
        ad = getDoubleValue("RIMANENZE_AGGI", posizione);
        return ad;
    }

    public static double getEsistenzeAggi(Hashtable posizione) throws Exception {
        double ad = 0;
        ad = getDoubleValue("ESISTENZE_AGGI", posizione);
        return ad;
    }

    public static double getAltriCostiServizi(Hashtable posizione) throws Exception {
        double serv = 0;
        serv = getDoubleValue("ALTRI_COSTI_SERV", posizione);
        return serv;
    }

    public static double getAccantonamenti(Hashtable posizione) throws Exception {
        double serv = 0;
        serv = getDoubleValue("ACCANTONAMENTI", posizione);
        return serv;
    }

    public static double getCostoProduzioneServizi(Hashtable posizione) throws Exception {
        double serv = 0;
        serv = getDoubleValue("COSTO_PROD_SER", posizione);
        return serv;
    }

    /**
     * Adds the three service-related fields with no floor: COSTO_PROD_SER, SPESE_ACQ_SER and
     * ALTRI_COSTI_SERV.
     */
    public static double getServizi(Hashtable posizione) throws Exception {
        double serv = 0;
        serv = getDoubleValue("COSTO_PROD_SER", posizione) + getDoubleValue("SPESE_ACQ_SER", posizione) + getDoubleValue("ALTRI_COSTI_SERV", posizione);
        return serv;
    }

    public static double getAltreComponentiNegative(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("ALTRE_COMP_NEG", posizione);
        return d;
    }

    public static double getAltreComponentiNegativeG(Hashtable posizione) throws Exception {
        double d = 0;
        // The name ends with a space, which matches the key stored in
        // caricaMappaturaCampiContabile. Removing the space in only one of the two places turns
        // this into a raw-code lookup of the name itself.
        d = getDoubleValue("G_ALTRE_COMP_NEG ", posizione);
        return d;
    }

    public static double getOneriDiversi(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("ONERI_DIVERSI", posizione);
        return d;
    }

    public static double getCostoGodBeniTer(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("COSTO_GOD_BENI_TER", posizione);
        return d;
    }

    public static double getCostoGodBeniTerCanoni(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("COSTO_GOD_BENI_TER_CANONI", posizione);
        return d;
    }

    public static double getCostoGodBeniTerLocazione(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("COSTO_GOD_BENI_TER_LOCAZIONE", posizione);
        return d;
    }

    public static double getRimanenzeUltra(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("RIMANENZE_ULTRA", posizione);
        return rimanenze;
    }

    public static double getRimanenzeUltraArt93(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("RIMANENZE_ULTRA_ART93", posizione);
        return rimanenze;
    }

    public static double getEsistenzeUltra(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("ESISTENZE_ULTRA", posizione);
        return rimanenze;
    }

    public static double getEsistenzeUltraArt93(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("ESISTENZE_ULTRA_ART93", posizione);
        return rimanenze;
    }

    public static double getRimanenzeNonUltra(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("RIMANENZE_NON_ULTRA", posizione);
        return rimanenze;
    }

    public static double getEsistenzeNonUltra(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("ESISTENZE_NON_ULTRA", posizione);
        return rimanenze;
    }

    public static double getAcquisti(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("ACQUISTI", posizione);
        return rimanenze;
    }

    /**
     * Combines a stock-and-purchase term with floored cost blocks into a denominator, reading some
     * values by mnemonic and some by raw code.
     */
    public static double getdenomFC_UK23U(Hashtable posizione) throws Exception {
        // The expression uses the codes that ESISTENZE_NON_ULTRA (F01201), RIMANENZE_NON_ULTRA
        // (F01301) and ACQUISTI (F01401) map to. D05301 and D06101 are taken off the first, and
        // D05401 and D06201 off the second. GestisciFormule.calcolaEspressione evaluates it
        // against the same position.
        double CV_COSTR_EURO = GestisciFormule.calcolaEspressione("(F01201-D05301-D06101)-(F01301-D05401-D06201)+F01401", posizione);
        double denomFC = 0;
        // The outer max wraps only CV_COSTR_EURO plus the floored services block. The three
        // remaining terms are each floored and added after it, so the denominator is never
        // negative. Example: CV_COSTR_EURO -50 and services block 30 give 0, and adding rent 10,
        // staff 0 and finance 5 gives 15. X00401_NEW, X00201_NEW and X00301_NEW are raw codes.
        denomFC = new Double(Math.max(
                CV_COSTR_EURO +
                Math.max(getCeServiziEuroMax(posizione) + getCostoProduzioneServizi(posizione) +
                             getAltriCostiServizi(posizione) + getOneriGiornaliOmaggio(posizione) +
                             getAmmortamentiMobStrum(posizione) - getDoubleValue("X00401_NEW", posizione), 0D), 0D) +
                Math.max(getCostoGodBeniTer(posizione) - getCostoGodBeniTerCanoni(posizione), 0D) +
                Math.max(getCeSpsDipEuro(posizione) - getDoubleValue("X00201_NEW", posizione), 0D) +
                Math.max(getIntOneriFin(posizione) - getDoubleValue("X00301_NEW", posizione), 0D));
        return denomFC;
    }

    public static double getnumFC_UK23U(Hashtable posizione) throws Exception {
        double numFC = 0;
        // RIMANENZE_ULTRA_ART93 + D05401 + D06201 minus (D05301 + D06101 + ESISTENZE_ULTRA_ART93),
        // floored at zero. The D codes sit on the same sides as in the matching denominator
        // expression. Example: 35 + 5 + 0 - (10 + 0 + 20) = 10.
        numFC = new Double(Math.max(getRimanenzeUltraArt93(posizione) + getDoubleValue("D05401", posizione) + getDoubleValue("D06201", posizione) - (getDoubleValue("D05301", posizione) + getDoubleValue("D06101", posizione) + getEsistenzeUltraArt93(posizione)), 0D));
        return numFC;
    }

    public static double getnumFC_UG40U(Hashtable posizione) throws Exception {
        double numFC = 0;
        // Same pattern as getnumFC_UK23U, with D08101 and D07901 on the RIMANENZE side and D07801
        // and D08001 on the ESISTENZE side, matching getdenomFC_UG40U.
        numFC = new Double(Math.max(getRimanenzeUltraArt93(posizione) + getDoubleValue("D08101", posizione) + getDoubleValue("D07901", posizione) - (getDoubleValue("D07801", posizione) + getDoubleValue("D08001", posizione) + getEsistenzeUltraArt93(posizione)), 0D));
        return numFC;
    }

    public static double getdenomFC_UG40U(Hashtable posizione, boolean abbattimento) throws Exception {
        double CV_COSTR_EURO = GestisciFormule.calcolaEspressione("(F01201-D07801-D08001)-(F01301-D07901-D08101)+F01401", posizione);

        double denomFC = 0;
        // When abbattimento is true the staff term starts from getCeSpsDipEuroAbbattimento, which
        // is based on calcolaAbbattimentoF12; otherwise it starts from getCeSpsDipEuro. Either way
        // the term can be negative until the floor below.
        double CeSpsDipEuro = abbattimento ? getCeSpsDipEuroAbbattimento(posizione) : getCeSpsDipEuro(posizione);
        // Same layout as getdenomFC_UK23U, with raw X00501, X00301 and X00401 subtracted from the
        // services, staff and finance terms. The sum of floored terms is never negative.
        denomFC = new Double(
                Math.max(
                    CV_COSTR_EURO +
                    Math.max(getCeServiziEuroMax(posizione) + getCostoProduzioneServizi(posizione) +
                             getAltriCostiServizi(posizione) + getOneriGiornaliOmaggio(posizione) +
                             getAmmortamentiMobStrum(posizione) - getDoubleValue("X00501", posizione), 0D), 0D)
                    + Math.max(getCostoGodBeniTer(posizione) - getCostoGodBeniTerCanoni(posizione), 0D)
                    + Math.max(CeSpsDipEuro - getDoubleValue("X00301", posizione), 0D)
                    + Math.max(getIntOneriFin(posizione) - getDoubleValue("X00401", posizione), 0D));
        return denomFC;
    }

    /**
     * Although the method name says denominator, it returns a ratio: 1 minus the floored numerator
     * over the denominator, forced to 1 or 0 at the edges. It therefore stays between 0 and 1.
     */
    public static double getdenomFC_VG40U(Hashtable posizione, boolean abbattimento) throws Exception {
        double numFC = 0;

        // The floors nest. F01201 + F01401 - F03601 is floored, then D09501 and D09701 are taken
        // off and floored again. The F01301 side is floored on its own and subtracted, so this
        // value can be negative.
        double CV_COSTR_EURO = Math.max(Math.max(getDoubleValue("F01201", posizione) + getDoubleValue("F01401", posizione) - getDoubleValue("F03601", posizione), 0D) - getDoubleValue("D09501", posizione) - getDoubleValue("D09701", posizione), 0D) - Math.max(getDoubleValue("F01301", posizione) - getDoubleValue("D09801", posizione) - getDoubleValue("D09601", posizione), 0D);
        // F01601 and F01602 are the codes of SPESE_ACQ_SER and QF_SERVIZI_AMM_EURO, so this
        // matches getCeServiziEuroMax read by raw code.
        double CE_SERVIZI_EURO = Math.max(getDoubleValue("F01601", posizione) - getDoubleValue("F01602", posizione), 0D);
        // With abbattimento the base is calcolaAbbattimentoF12; without it the base is F01901, the
        // code of SPESE_LAV_DIP. F01905 (QF_SPS_AMM_EURO) is then taken off and the difference
        // floored.
        double CE_SPS_DIP_EURO = Math.max((abbattimento ? calcolaAbbattimentoF12(posizione) : getDoubleValue("F01901", posizione)) - getDoubleValue("F01905", posizione), 0D);

        // Every term is read by raw code. F01501, F01701, F02002, F02202 and F02203 are the codes
        // of COSTO_PROD_SER, ALTRI_COSTI_SERV, AMMORTAMENTI_MOB_STRUM and the two
        // CONT_ONERI_DIVERSI entries, and D09401 is subtracted before that block is floored. Each
        // added term is at least zero.
        double denomFC = Math.max(
                           CV_COSTR_EURO +
                           Math.max(getDoubleValue("F01501", posizione) + CE_SERVIZI_EURO + getDoubleValue("F01701", posizione) + getDoubleValue("F02002", posizione) + getDoubleValue("F02202", posizione) + getDoubleValue("F02203", posizione) - getDoubleValue("D09401", posizione), 0D), 0D)
                           + Math.max(getDoubleValue("F01801", posizione) - getDoubleValue("F01802", posizione), 0)
                           + Math.max(CE_SPS_DIP_EURO - getDoubleValue("D09201", posizione), 0D)
                           + Math.max(getDoubleValue("F02501", posizione) - getDoubleValue("D09301", posizione), 0D);


        // A zero denominator returns 1 instead of dividing.
        if (denomFC == 0) {
            numFC = 1;
        } else {
            // The numerator is F00702 + D09601 + D09801 minus the floored F00602 - F03801 and
            // D09501 + D09701. It is compared unfloored, and any value above the denominator gives
            // 0: with a denominator of 200, a numerator of 250 returns 0.
            if (getDoubleValue("F00702", posizione) + getDoubleValue("D09601", posizione) + getDoubleValue("D09801", posizione) - (Math.max(getDoubleValue("F00602", posizione) - getDoubleValue("F03801", posizione), 0D) + getDoubleValue("D09501", posizione) + getDoubleValue("D09701", posizione)) > denomFC) {
                numFC = 0;
            } else {
                // Otherwise the floored numerator is divided by the positive denominator: 50 over
                // 200 gives 0.75, and a negative numerator floors to 0 and gives 1.
                numFC = 1 - Math.max(getDoubleValue("F00702", posizione) + getDoubleValue("D09601", posizione) + getDoubleValue("D09801", posizione) - (Math.max(getDoubleValue("F00602", posizione) - getDoubleValue("F03801", posizione), 0D) + getDoubleValue("D09501", posizione) + getDoubleValue("D09701", posizione)), 0D) / denomFC;
            }
        }
        return numFC;
    }

    public static double getnumFC_UG69U(Hashtable posizione) throws Exception {
        double numFC = 0;
        // Same pattern as getnumFC_UK23U, with D05401 and D02901 added alongside
        // RIMANENZE_ULTRA_ART93 and D05301 and D02801 alongside ESISTENZE_ULTRA_ART93.
        numFC = new Double(Math.max(getRimanenzeUltraArt93(posizione) + getDoubleValue("D05401", posizione) + getDoubleValue("D02901", posizione) - (getDoubleValue("D05301", posizione) + getDoubleValue("D02801", posizione) + getEsistenzeUltraArt93(posizione)), 0D));
        return numFC;
    }

    public static double getdenomFC_UG69U(Hashtable posizione, boolean abbattimento) throws Exception {
        // The D codes match getnumFC_UG69U: D05301 and D02801 come off F01201, and D05401 and
        // D02901 off F01301.
        double CV_COSTR_EURO = GestisciFormule.calcolaEspressione("(F01201-D05301-D02801)-(F01301-D05401-D02901)+F01401", posizione);
        double denomFC = 0;
        // The abbattimento flag picks the staff base as in getdenomFC_UG40U, and the summed terms
        // below repeat that method's layout.
        double CeSpsDipEuro = abbattimento ? getCeSpsDipEuroAbbattimento(posizione) : getCeSpsDipEuro(posizione);
        denomFC = new Double(
                Math.max(
                    CV_COSTR_EURO +
                    Math.max(getCeServiziEuroMax(posizione) + getCostoProduzioneServizi(posizione) +
                             getAltriCostiServizi(posizione) + getOneriGiornaliOmaggio(posizione) +
                             getAmmortamentiMobStrum(posizione) - getDoubleValue("X00501", posizione), 0D), 0D)
                    + Math.max(getCostoGodBeniTer(posizione) - getCostoGodBeniTerCanoni(posizione), 0D)
                    + Math.max(CeSpsDipEuro - getDoubleValue("X00301", posizione), 0D)
                    + Math.max(getIntOneriFin(posizione) - getDoubleValue("X00401", posizione), 0D));
        return denomFC;
    }

    public static double getEsistenze(Hashtable posizione) throws Exception {
        double esistenze = 0;
        // ESISTENZE_ULTRA minus its ART93 part, with no floor; getRimanenze mirrors it. Both feed
        // getRicaviEdilizia and getRicavi2007.
        esistenze = getDoubleValue("ESISTENZE_ULTRA", posizione) - getDoubleValue("ESISTENZE_ULTRA_ART93", posizione);
        return esistenze;
    }

    public static double getEsistenzeIniziali(Hashtable posizione) throws Exception {
        double esistenze = 0;
        esistenze = getDoubleValue("ESISTENZE_NON_ULTRA", posizione);
        return esistenze;
    }

    /**
     * Unlike getEsistenze, this adds the ART93 part to ESISTENZE_NON_ULTRA rather than subtracting
     * it from ESISTENZE_ULTRA.
     */
    public static double getEsistenzeInizialiTotali(Hashtable posizione) throws Exception {
        double esistenze = 0;
        esistenze = getDoubleValue("ESISTENZE_ULTRA_ART93", posizione) + getDoubleValue("ESISTENZE_NON_ULTRA", posizione);
        return esistenze;
    }

    public static double getRimanenze(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("RIMANENZE_ULTRA", posizione) - getDoubleValue("RIMANENZE_ULTRA_ART93", posizione);
        return rimanenze;
    }

    public static double getRimanenzeFinali(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("RIMANENZE_NON_ULTRA", posizione);
        return rimanenze;
    }

    /**
     * Adds RIMANENZE_ULTRA_ART93 to RIMANENZE_NON_ULTRA, mirroring getEsistenzeInizialiTotali.
     */
    public static double getRimanenzeFinaliTotali(Hashtable posizione) throws Exception {
        double rimanenze = 0;
        rimanenze = getDoubleValue("RIMANENZE_ULTRA_ART93", posizione) + getDoubleValue("RIMANENZE_NON_ULTRA", posizione);
        return rimanenze;
    }

    public static double getRicavoDichiarato(Hashtable posizione) throws Exception {
        double ricavoDichiarato = 0;
        // RICAVI_85AB + ALTRI_PROVENTI - ALTRI_PROVENTI_85F with no floor. getRicavi2007 floors
        // the proventi difference instead.
        ricavoDichiarato = getRicaviArt85ab(posizione) + getDoubleValue("ALTRI_PROVENTI", posizione) - getDoubleValue("ALTRI_PROVENTI_85F", posizione);
        return ricavoDichiarato;
    }

    public static double getRicavi(Hashtable posizione) throws Exception {
        // Floors getRicaviEdilizia at zero. getValoreAggiunto, getValoreAggiunto2005 and
        // getValoreAggiunto2007 all start from this.
        return Math.max(0D, getRicaviEdilizia(posizione));
    }

    public static double getRicavi2007(Hashtable posizione) throws Exception {
        double ricavo = 0;
        double ricaviArt85b = getRicaviArt85ab(posizione);
        double altriProventi = getAltriProventi(posizione);
        double altriProventi85F = getAltriProventi85F(posizione);
        double esistenze = getEsistenze(posizione);
        double rimanenze = getRimanenze(posizione);

        // Each adjustment is floored separately before combining. Example: ricavi 1000, proventi
        // 50 against 85F 70 adds max(0, -20) = 0, rimanenze 30 adds 30, and esistenze -5 subtracts
        // 0, giving 1030.
        ricavo = ricaviArt85b + Math.max(0D, (altriProventi - altriProventi85F)) +
                 Math.max(0D, rimanenze) - Math.max(0D, esistenze);

        return ricavo;
    }

    public static double getComponentiNegativeNettoUtili(Hashtable posizione) throws Exception {
        double compNeg = 0;
        // ALTRE_COMP_NEG minus ALTRE_COMP_NEG_UTILI, floored: 40 - 60 gives 0.
        compNeg = Math.max(0D, (getDoubleValue("ALTRE_COMP_NEG", posizione) - getDoubleValue("ALTRE_COMP_NEG_UTILI", posizione)));
        return compNeg;
    }

    public static double getCostiResiduali(Hashtable posizione) throws Exception {
        double costiRes = 0;
        costiRes = getOneriDiversi(posizione) + getComponentiNegativeNettoUtili(posizione);
        return costiRes;
    }

    public static double getRicaviEdilizia(Hashtable posizione) throws Exception {
        double ricavo = 0;
        // ModelloDichiarazione must be present and must be a String. An absent entry makes equals
        // throw NullPointerException, and another type fails the cast.
        String modDic = (String)posizione.get("ModelloDichiarazione");
        // Models 01, 04 and 08 take G_COMPENSI_DICHIARATI alone. Every other model uses
        // getRicavoDichiarato adjusted by getRimanenze and getEsistenze: 1000 + 30 - 10 = 1020.
        if (modDic.equals("01") || modDic.equals("04") || modDic.equals("08")) {
            ricavo = CalcoliUtili.getCompensiDichiaratiG(posizione);
        } else {
            double esistenze = CalcoliUtili.getEsistenze(posizione);
            double rimanenze = CalcoliUtili.getRimanenze(posizione);
            ricavo = getRicavoDichiarato(posizione) + rimanenze - esistenze;
        }
        return ricavo;
    }

    public static double getEsenzioneIva(Hashtable posizione) throws Exception {
        double esenzioneIva = 0;
        esenzioneIva = getDoubleValue("ESENZIONE_IVA", posizione);
        return esenzioneIva;
    }

    public static double getEsenzioneIvaG(Hashtable posizione) throws Exception {
        double esenzioneIva = 0;
        esenzioneIva = getDoubleValue("G_ESENZIONE_IVA", posizione);
        return esenzioneIva;
    }

    public static double getNumeratoreIvaG(Hashtable posizione) throws Exception {
        double id1 = 0;
        // Numerator and denominator of the G IVA ratio are returned separately by this method and
        // the next, so the caller does the division.
        id1 = getDoubleValue("G_IVA_OPER_IMPONIBILI", posizione) - getDoubleValue("G_ALTRA_IVA", posizione);
        return id1;
    }

    public static double getDenominatoreIvaG(Hashtable posizione) throws Exception {
        double id2 = 0;
        id2 = getDoubleValue("G_VOLUME_AFFARI", posizione) + getDoubleValue("G_ALTRE_OPERAZIONI_IVA", posizione);
        return id2;
    }

    public static double getCalcoloIva(Hashtable posizione) throws Exception {
        double id1 = 0;
        double id2 = 0;
        id1 = getDoubleValue("IVA_OPER_IMPONIBILI", posizione) + getDoubleValue("IVA_OPER_INTRATTENIMENTO", posizione) - getDoubleValue("ALTRA_IVA", posizione);
        id2 = getDoubleValue("VOLUME_AFFARI", posizione) + getDoubleValue("ALTRE_OPERAZIONI_IVA", posizione);
        // Plain double division: when VOLUME_AFFARI + ALTRE_OPERAZIONI_IVA is 0 the result is
        // Infinity or NaN, with no exception. Example: 22 / 100 × 100 = 22.
        double id3 = (id1 / id2) * 100D;
        return id3;
    }

    public static double getGm(Hashtable posizione) throws Exception {
        double gm = 0;
        // Mean of opening and closing NON_ULTRA values: (80 + 120) / 2 = 100.
        gm = (getDoubleValue("ESISTENZE_NON_ULTRA", posizione) + getDoubleValue("RIMANENZE_NON_ULTRA", posizione)) / 2;
        return gm;
    }

    public static double getGmMagazzino (Hashtable posizione) throws Exception {
        double gmMag = 0;
        // Same mean as getGm, with both ART93 parts added to the two sides before halving.
        gmMag = (getDoubleValue("ESISTENZE_NON_ULTRA", posizione) + getDoubleValue("ESISTENZE_ULTRA_ART93", posizione) + getDoubleValue("RIMANENZE_NON_ULTRA", posizione) +getDoubleValue("RIMANENZE_ULTRA_ART93", posizione) ) / 2;
        return gmMag;
    }

    public static double getStock(Hashtable posizione) throws Exception {
        double stock = 0;
        stock = getDoubleValue("VAL_BENI_STRUM", posizione);
        return stock;
    }

    public static double getValBeniStrumMobLocazione(Hashtable posizione) throws Exception {
        double stock = 0;
        stock = getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione);
        return stock;
    }

    public static double getStockSconti(Hashtable posizione) throws Exception {
        double stock = 0;
        // X00301 and X00401 are not mapping keys, so they are read as raw codes. The first is
        // subtracted from VAL_BENI_STRUM and the second added.
        stock = getDoubleValue("VAL_BENI_STRUM", posizione) - getDoubleValue("X00301", posizione) + getDoubleValue("X00401", posizione);
        return stock;
    }

    public static double getValoreAggiunto(Hashtable posizione) throws Exception {
        double valoreAggiunto = 0;
        // Uses the unfloored getCvProd; getValoreAggiunto2005 is the same formula with the floored
        // getCvProdCond.
        valoreAggiunto = getRicavi(posizione) - getCvProd(posizione) - getDoubleValue("SPESE_ACQ_SER", posizione);
        return valoreAggiunto;
    }

    public static double getValoreAggiunto2005(Hashtable posizione) throws Exception {
        double valoreAggiunto = 0;
        valoreAggiunto = getRicavi(posizione) - getCvProdCond(posizione) - getDoubleValue("SPESE_ACQ_SER", posizione);
        return valoreAggiunto;
    }

    public static double getValoreAggiunto2007(Hashtable posizione) throws Exception {
        double valAdd = 0;
        // The cost-of-goods term is floored inline over getCvProd plus the ART93 delta, the same
        // quantity getCvProdCondDeltaArt93 returns. Aggi revenue is added and the floored
        // getCvAggi subtracted.
        valAdd = getRicavi(posizione) + getRicaviAggi(posizione) - getCvAggi(posizione) - Math.max(0D, (getCvProd(posizione) + getEsistenzeUltraArt93(posizione) - getRimanenzeUltraArt93(posizione))) - getSpeseAcquistiServizi(posizione) - getAltriCostiServizi(posizione) - getCostoGodBeniTer(posizione) - getOneriDiversi(posizione) - getComponentiNegativeNettoUtili(posizione);
        return valAdd;
    }

    public static double getValoreAggiunto2010(Hashtable posizione) throws Exception {
        double valAdd = 0;
        // Starts from getRicavi2007 instead of getRicavi and subtracts the floored
        // getCeServiziEuroMax. Unlike getValoreAggiunto2007, it does not subtract
        // getCostoGodBeniTer.
        valAdd = getRicavi2007(posizione) + getRicaviAggi(posizione) - getCvAggi(posizione) - getCvProdCondDeltaArt93(posizione) - getCeServiziEuroMax(posizione) - getAltriCostiServizi(posizione) - getOneriDiversi(posizione) - getComponentiNegativeNettoUtili(posizione);
        return valAdd;
    }

    public static double getBeniStrumentaliMobili(Hashtable posizione) throws Exception {
        double beniStrumentaliMobili = 0;
        // VAL_BENI_STRUM minus VAL_BENI_STRUM_LOCAZIONE, with no floor; getBeniStrumMobiliElevatoA
        // floors whatever this returns.
        beniStrumentaliMobili = getDoubleValue("VAL_BENI_STRUM", posizione) - getDoubleValue("VAL_BENI_STRUM_LOCAZIONE", posizione);
        return beniStrumentaliMobili;
    }

    public static double getBeniStrumentaliMobiliProp(Hashtable posizione) throws Exception {
        double beniStrumentaliMobiliProp = 0;
        // Subtracts VAL_BENI_STRUM_LOCAZIONE_FIN as well, so three fields are combined in total.
        beniStrumentaliMobiliProp = getBeniStrumentaliMobili(posizione) - getBeniStrumentaliMobLocFin(posizione);
        return beniStrumentaliMobiliProp;
    }

    public static double getBeniStrumentaliMobLocFin(Hashtable posizione) throws Exception {
        double beniStrumentaliMobLocFin = 0;
        beniStrumentaliMobLocFin = getDoubleValue("VAL_BENI_STRUM_LOCAZIONE_FIN", posizione);
        return beniStrumentaliMobLocFin;
    }

    public static double getCostoGodBeniLocFin(Hashtable posizione) throws Exception {
        double costoGodBeniLocFin = 0;
        costoGodBeniLocFin = getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", posizione);
        return costoGodBeniLocFin;
    }

    public static double getCostiDispBeniStrMob(Hashtable posizione) throws Exception {
        double costiDispbeniStrumentaliMobili = 0;
        // CONT_COSTO_GOD_BENI_TER_LOC_FIN (F01804) plus AMMORTAMENTI_MOB_STRUM, read through two
        // separate lookups.
        costiDispbeniStrumentaliMobili = getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", posizione) + getAmmortamentiMobStrum(posizione);
        return costiDispbeniStrumentaliMobili;
    }

    public static double getSerDip(Hashtable posizione) throws Exception {
        double d = 0;
        // calcolaAbbattimentoF12 plus SPESE_ACQ_SER: 800 + 200 = 1000.
        d = calcolaAbbattimentoF12(posizione) + getDoubleValue("SPESE_ACQ_SER", posizione);
        return d;
    }

    public static double getAmmortamentiMobStrum(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("AMMORTAMENTI_MOB_STRUM", posizione);
        return d;
    }

    public static double getAmmortamentiMobStrumG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_AMMORTAMENTI_MOB_STRUM", posizione);
        return d;
    }

    public static double getAmmortamentiG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_AMMORTAMENTI", posizione);
        return d;
    }

    public static double getIntOneriFin(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("INT_ONERI_FIN", posizione);
        return d;
    }

    public static double getCompensiDichiaratiG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_COMPENSI_DICHIARATI", posizione);
        return d;
    }

    public static double getSpeseLavDipG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_SPESE_PREST_LAV_DIP", posizione);
        return d;
    }

    public static double getSpeseLavDipCoCoCoG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_SPESE_PREST_LAV_DIP_COCOCO", posizione);
        return d;
    }

    public static double getSpeseCoCoCoG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_SPESE_PREST_COCOCO", posizione);
        return d;
    }

    public static double getCompensiTerziG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_COMPENSI_TERZI", posizione);
        return d;
    }

    public static double getConsumiG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_CONSUMI", posizione);
        return d;
    }

    public static double getAltreSpeseG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_ALTRE_SPESE", posizione);
        return d;
    }

    public static double getValBeniStrumMobG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_VAL_BENI_STRUM_MOB", posizione);
        return d;
    }

    public static double getValBeniStrumMobLocazioneG(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_VAL_BENI_STRUM_MOB_LOCAZIONE", posizione);
        return d;
    }

    public static double getValBenStrMob(Hashtable posizione) throws Exception {
        double valBen = 0;
        // Floored difference of the two G asset values: 30 - 50 gives 0.
        valBen = Math.max(0, getValBeniStrumMobG(posizione) - getValBeniStrumMobLocazioneG(posizione));
        return valBen;
    }

    public static double getValoreAggiuntoQuadroG(Hashtable posizione) throws Exception {
        double valAgg = 0;
        // Subtracts G_SPESE_PREST_COCOCO; getValoreAggiunto2QuadroG is the same sum without that
        // term.
        valAgg = getCompensiDichiaratiG(posizione) - getSpeseCoCoCoG(posizione) - getCompensiTerziG(posizione) - getConsumiG(posizione) - getAltreSpeseG(posizione);
        return valAgg;
    }

    public static double getValoreAggiunto2QuadroG(Hashtable posizione) throws Exception {
        double valAgg = 0;
        valAgg = getCompensiDichiaratiG(posizione) - getCompensiTerziG(posizione) - getConsumiG(posizione) - getAltreSpeseG(posizione);
        return valAgg;
    }

    public static double getAltriProventiLordi(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_ALTRI_PROVENTI", posizione);
        return d;
    }

    public static double getPlusvalenzePatrimoniali(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_PLUSVALENZE", posizione);
        return d;
    }

    public static double getMinusvalenzePatrimoniali(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_MINUSVALENZE", posizione);
        return d;
    }

    public static double getGestioneStraordinariaG(Hashtable posizione) throws Exception {
        double d = 0;
        // G_PLUSVALENZE minus G_MINUSVALENZE, with no floor, so the result can be negative.
        d = getPlusvalenzePatrimoniali(posizione) - getMinusvalenzePatrimoniali(posizione);
        return d;
    }

    public static double getAdeguamentoStudiSettore(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("G_ADEGUAMENTO", posizione);
        return d;
    }

    public static double getRisultGestFinanzStraord(Hashtable posizione) throws Exception {
        double d = 0;
        double d1 = 0;
        d1 = getDoubleValue("RISULT_GEST_FIN", posizione);
        // A flag value of exactly 1 in F02402 turns RISULT_GEST_FIN negative: 40 becomes -40. Any
        // other value keeps the sign.
        if (getDoubleValue("F02402", posizione) == 1) {
            d1 *= -1;
        }
        // Adds ALTRI_PROVENTI_85F, the signed financial result, INCREM_IMMOB, ALTRI_COMP_POS and
        // PROV_STRAORD, then subtracts INT_ONERI_FIN and ONERI_STRAORD.
        d = getDoubleValue("ALTRI_PROVENTI_85F", posizione) + d1 + getDoubleValue("INCREM_IMMOB", posizione) + getDoubleValue("ALTRI_COMP_POS", posizione) + getDoubleValue("PROV_STRAORD", posizione) - getDoubleValue("INT_ONERI_FIN", posizione) - getDoubleValue("ONERI_STRAORD", posizione);
        return d;
    }

    public static double getUtili(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("ALTRE_COMP_NEG_UTILI", posizione);
        return d;
    }

    public static double getAmmortamenti(Hashtable posizione) throws Exception {
        double d = 0;
        d = getDoubleValue("AMMORTAMENTI", posizione);
        return d;
    }

    public static double getOneriGiornaliOmaggio(Hashtable posizione) throws Exception {
        double d = 0;
        // Sum of the CONT_ONERI_DIVERSI_GIORNALI and CONT_ONERI_DIVERSI_OMAGGIO fields, used
        // inside the FC denominators.
        d = getDoubleValue("CONT_ONERI_DIVERSI_GIORNALI", posizione) +
            getDoubleValue("CONT_ONERI_DIVERSI_OMAGGIO", posizione);
        return d;
    }

    /**
     * Called only from the static initializer. Some index-0 codes here also appear raw elsewhere
     * in this class, such as F01201 in the calcolaEspressione strings and F01905 in
     * getdenomFC_VG40U, so changing a code here leaves those raw reads on the old field. put
     * replaces any earlier entry with the same key.
     */
    private static void caricaMappaturaCampiContabile() {

        mappaturaCampiContabili.put("RICAVI_85AB", new String[]{"F00101", "F01401"});
        mappaturaCampiContabili.put("ALTRI_PROVENTI", new String[]{"F00201", "F01601"});
        mappaturaCampiContabili.put("ALTRI_PROVENTI_85F", new String[]{"F00202", "F01602"});
        mappaturaCampiContabili.put("ADEGUAMENTO", new String[]{"F00301", "F01701"});
        mappaturaCampiContabili.put("INCREM_IMMOB", new String[]{"F00401", "F01801"});
        mappaturaCampiContabili.put("ALTRI_COMP_POS", new String[]{"F00501", "F01901"});
        mappaturaCampiContabili.put("ESISTENZE_ULTRA", new String[]{"F00601", "F00301"});
        mappaturaCampiContabili.put("ESISTENZE_ULTRA_ART93", new String[]{"F00602", "F00401"});
        mappaturaCampiContabili.put("RIMANENZE_ULTRA", new String[]{"F00701", "F00701"});
        mappaturaCampiContabili.put("RIMANENZE_ULTRA_ART93", new String[]{"F00702", "F00801"});
        mappaturaCampiContabili.put("RICAVI_AGGI", new String[]{"F00801", "F01501"});
        mappaturaCampiContabili.put("ESISTENZE_AGGI", new String[]{"F00901", "F03201"});
        mappaturaCampiContabili.put("RIMANENZE_AGGI", new String[]{"F01001", "F03301"});
        mappaturaCampiContabili.put("ACQUISTI_AGGI", new String[]{"F01101", "F03101"});
        mappaturaCampiContabili.put("ESISTENZE_NON_ULTRA", new String[]{"F01201", "F00101"});
        mappaturaCampiContabili.put("RIMANENZE_NON_ULTRA", new String[]{"F01301", "F00501"});
        mappaturaCampiContabili.put("ACQUISTI", new String[]{"F01401", "F00901"});
        mappaturaCampiContabili.put("COSTO_PROD_SER", new String[]{"F01501", "F01001"});
        mappaturaCampiContabili.put("SPESE_ACQ_SER", new String[]{"F01601", "F01301"});
        mappaturaCampiContabili.put("QF_SERVIZI_AMM_EURO", new String[]{"F01602", ""});
        mappaturaCampiContabili.put("ALTRI_COSTI_SERV", new String[]{"F01701", "F02101"});
        mappaturaCampiContabili.put("COSTO_GOD_BENI_TER", new String[]{"F01801", "F02001"});
        mappaturaCampiContabili.put("COSTO_GOD_BENI_TER_CANONI", new String[]{"F01802", "F02002"});
        mappaturaCampiContabili.put("COSTO_GOD_BENI_TER_LOCAZIONE", new String[]{"F01803", "F02003"});
        mappaturaCampiContabili.put("CONT_COSTO_GOD_BENI_TER_LOC_FIN", new String[]{"F01804", "ntf1"});
        mappaturaCampiContabili.put("SPESE_LAV_DIP", new String[]{"F01901", "F01201"});
        mappaturaCampiContabili.put("SPESE_LAV_DIP_PROF", new String[]{"F01902", "F01202"});
        mappaturaCampiContabili.put("SPESE_LAV_DIP_DISTAC", new String[]{"F01903", "F01203"});
        mappaturaCampiContabili.put("SPESE_LAV_DIP_COCOCO", new String[]{"F01904", "F01201"});
        mappaturaCampiContabili.put("QF_SPS_AMM_EURO", new String[]{"F01905", ""});
        mappaturaCampiContabili.put("AMMORTAMENTI", new String[]{"F02001", "F02201"});
        mappaturaCampiContabili.put("AMMORTAMENTI_MOB_STRUM", new String[]{"F02002", "F02202"});
        mappaturaCampiContabili.put("ACCANTONAMENTI", new String[]{"F02101", "F02301"});
        mappaturaCampiContabili.put("ONERI_DIVERSI", new String[]{"F02201", "F02401"});
        mappaturaCampiContabili.put("CONT_ONERI_DIVERSI_GIORNALI", new String[]{"F02202", "ntf2"});
        mappaturaCampiContabili.put("CONT_ONERI_DIVERSI_OMAGGIO", new String[]{"F02203", "ntf3"});
        mappaturaCampiContabili.put("ALTRE_COMP_NEG", new String[]{"F02301", "F02501"});
        mappaturaCampiContabili.put("ALTRE_COMP_NEG_UTILI", new String[]{"F02302", "ntf5"});
        mappaturaCampiContabili.put("RISULT_GEST_FIN", new String[]{"F02401", "F02601"});
        mappaturaCampiContabili.put("INT_ONERI_FIN", new String[]{"F02501", "F02701"});
        mappaturaCampiContabili.put("PROV_STRAORD", new String[]{"F02601", "F02801"});
        mappaturaCampiContabili.put("ONERI_STRAORD", new String[]{"F02701", "F02901"});
        mappaturaCampiContabili.put("REDD_IMPR", new String[]{"F02801", "F03001"});
        mappaturaCampiContabili.put("VAL_BENI_STRUM", new String[]{"F02901", "F01101"});
        mappaturaCampiContabili.put("VAL_BENI_STRUM_LOCAZIONE", new String[]{"F02902", "F01102"});
        mappaturaCampiContabili.put("VAL_BENI_STRUM_LOCAZIONE_FIN", new String[]{"F02903", "F01102"});
        mappaturaCampiContabili.put("ESENZIONE_IVA", new String[]{"F03001", "F03401"});
        mappaturaCampiContabili.put("VOLUME_AFFARI", new String[]{"F03101", "F03501"});
        mappaturaCampiContabili.put("ALTRE_OPERAZIONI_IVA", new String[]{"F03201", "F03601"});
        mappaturaCampiContabili.put("IVA_OPER_IMPONIBILI", new String[]{"F03301", "F03701"});
        mappaturaCampiContabili.put("IVA_OPER_INTRATTENIMENTO", new String[]{"F03401", "F03801"});
        mappaturaCampiContabili.put("ALTRA_IVA", new String[]{"F03501", "F03901"});
        mappaturaCampiContabili.put("MAT_BENI_DISTR_SOTTR", new String[]{"F03601", ""});
        mappaturaCampiContabili.put("BENI_AGGIO_RIC_FISSO", new String[]{"F03701", ""});
        mappaturaCampiContabili.put("SIST_BENI_DISTR_SOTTR", new String[]{"F03801", ""});
        mappaturaCampiContabili.put("SPESE_BENI_STRUM", new String[]{"F03901", ""});
        mappaturaCampiContabili.put("NUM_SOCI_COCOCO", new String[]{"F04001", ""});
        mappaturaCampiContabili.put("PERC_LAV_COCOCO", new String[]{"F04002", ""});
        mappaturaCampiContabili.put("SPESE_COMP_COCOCO", new String[]{"F04003", ""});
        mappaturaCampiContabili.put("NUM_SOCI_LAV_DIP", new String[]{"F04101", ""});
        mappaturaCampiContabili.put("PERC_LAV_LAV_DIP", new String[]{"F04102", ""});
        mappaturaCampiContabili.put("SPESE_COMP_LAV_DIP", new String[]{"F04103", ""});
        mappaturaCampiContabili.put("NUM_SOCI_ALTRI_RAP", new String[]{"F04201", ""});
        mappaturaCampiContabili.put("PERC_LAV_ALTRI_RAP", new String[]{"F04202", ""});
        mappaturaCampiContabili.put("SPESE_COMP_ALTRI_RAP", new String[]{"F04203", ""});
        mappaturaCampiContabili.put("SPESE_APPRENDISTI", new String[]{"X00101", "X00101"});
        mappaturaCampiContabili.put("RIDUZIONI_APPRENDISTI", new String[]{"X00201", "X00201"});
        mappaturaCampiContabili.put("G_COMPENSI_DICHIARATI", new String[]{"G00101", "G00701"});
        mappaturaCampiContabili.put("G_ADEGUAMENTO", new String[]{"G00201", "G00702"});
        mappaturaCampiContabili.put("G_ALTRI_PROVENTI", new String[]{"G00301", ""});
        mappaturaCampiContabili.put("G_PLUSVALENZE", new String[]{"G00401", ""});
        mappaturaCampiContabili.put("G_SPESE_PREST_LAV_DIP", new String[]{"G00501", "G00201"});
        mappaturaCampiContabili.put("G_SPESE_PREST_LAV_DIP_COCOCO", new String[]{"G00502", "G00202"});
        mappaturaCampiContabili.put("G_SPESE_PREST_COCOCO", new String[]{"G00601", "G00301"});
        mappaturaCampiContabili.put("G_COMPENSI_TERZI", new String[]{"G00701", "G00401"});
        mappaturaCampiContabili.put("G_CONSUMI", new String[]{"G00801", "G00501"});
        mappaturaCampiContabili.put("G_ALTRE_SPESE", new String[]{"G00901", "G00601"});
        mappaturaCampiContabili.put("G_MINUSVALENZE", new String[]{"G01001", ""});
        mappaturaCampiContabili.put("G_AMMORTAMENTI", new String[]{"G01101", ""});
        mappaturaCampiContabili.put("G_AMMORTAMENTI_MOB_STRUM", new String[]{"G01102", "G00801"});
        // The key keeps its trailing space to match the name passed by
        // getAltreComponentiNegativeG.
        mappaturaCampiContabili.put("G_ALTRE_COMP_NEG ", new String[]{"G01201", ""});
        mappaturaCampiContabili.put("G_REDD_PROF", new String[]{"G01301", ""});
        mappaturaCampiContabili.put("G_VAL_BENI_STRUM_MOB", new String[]{"G01401", "G00101"});
        mappaturaCampiContabili.put("G_VAL_BENI_STRUM_MOB_LOCAZIONE", new String[]{"G01402", "G00102"});
        mappaturaCampiContabili.put("G_ESENZIONE_IVA", new String[]{"G01501", "G00901"});
        mappaturaCampiContabili.put("G_VOLUME_AFFARI", new String[]{"G01601", "G01001"});
        mappaturaCampiContabili.put("G_ALTRE_OPERAZIONI_IVA", new String[]{"G01701", "G01101"});
        mappaturaCampiContabili.put("G_IVA_OPER_IMPONIBILI", new String[]{"G01801", "G01201"});
        mappaturaCampiContabili.put("G_ALTRA_IVA", new String[]{"G01901", "G01301"});
        mappaturaCampiContabili.put("G_CANONI_BENI_IMM", new String[]{"G02001", ""});
        mappaturaCampiContabili.put("G_BENI_STRUM_MOB", new String[]{"G02101", ""});
        mappaturaCampiContabili.put("G_SPESE_BENI_STRUM", new String[]{"G02201", ""});
    }

    /**
     * Only a positive value is raised to esponente: 100 with exponent 0.5 gives 10. A zero or
     * negative value skips pow and is floored to 0 by the max below.
     */
    public static double getBeniStrumMobiliElevatoA(double esponente, Hashtable posizione) throws Exception {
        double n = 0D;
        n = getBeniStrumentaliMobili(posizione);
        if (n > 0) {
            n = Math.pow(n, esponente);
        }

        return Math.max(n, 0D);
    }

    /**
     * Copies pos1 into a new table, then writes pos2 over it, so on a duplicate key the pos2 value
     * wins. Neither input is modified, and the copied values are the same object references.
     */
    public static Hashtable mergeHashtable(Hashtable pos1, Hashtable pos2) {
        if (pos1 == null)
            return null;

        Hashtable posizioneSenzaAggi = new Hashtable();
        Enumeration keys = pos1.keys();
        Object key;
        while (keys.hasMoreElements()) {
            key = keys.nextElement();
            posizioneSenzaAggi.put(key, pos1.get(key));
        }

        // A null or empty pos2 returns the copy of pos1 unchanged. The pos1 instance itself is
        // never returned.
        if (pos2 != null && !pos2.isEmpty()) {
            keys = pos2.keys();
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                posizioneSenzaAggi.put(key, pos2.get(key));
            }
            return posizioneSenzaAggi;
        } else {
            return posizioneSenzaAggi;
        }
    }

    /**
     * Arrotonda in stile SAS al prec esimo decimale
     */
    public static double roundSas8(double value, int prec) {
        // NaN, infinity and zero are returned unchanged. new BigDecimal(double) throws
        // NumberFormatException on NaN or infinity, so this check must come first.
        if (!Double.isNaN(value) && !Double.isInfinite(value) && value != 0D) {
            BigDecimal bd = new BigDecimal(value);
            // Rounding to 9 decimals first removes binary noise. new BigDecimal(2.345) is slightly
            // below 2.345, but after this step it reads 2.345000000, so scaling by 100 gives
            // exactly 234.5 and it rounds up.
            bd = bd.setScale(9, RoundingMode.HALF_UP);
            bd = bd.multiply(new BigDecimal(Math.pow(10, prec)));
            // tolleranza di 0,5 + 1x10e-12 (con il segno del numero) prima del troncamento verso lo zero
            bd = bd.doubleValue() >= 0 ? bd.add(new BigDecimal(0.500000000001)) : bd.subtract(new BigDecimal(0.500000000001));
            // Truncates toward zero, floor for positive and ceil for negative, so together with
            // the signed 0.5 shift it rounds half away from zero. Example: -234.5 becomes
            // -235.000000000001, then ceil gives -235, and with prec 2 the result is -2.35.
            bd = bd.doubleValue() >= 0 ? new BigDecimal(Math.floor(bd.doubleValue())) : new BigDecimal(Math.ceil(bd.doubleValue()));
            // Scales back by the same power of ten used in the multiplication, so prec acts as the
            // number of decimal places kept.
            bd = bd.divide(new BigDecimal(Math.pow(10, prec)));
            value = bd.doubleValue();
        }
        return value;
    }
}
