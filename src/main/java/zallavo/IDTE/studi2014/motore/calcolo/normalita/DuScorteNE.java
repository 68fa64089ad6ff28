/*
 * Computes the "durata delle scorte" normality index (index codes KN002 and KR002) from the
 * accounting fields in hashcampi, and runs in three kinds of step. valorizzaProprieta loads the
 * average stock and the two cost bases, then lets a crisis filter set the reference threshold
 * (sogliaRiferimento) and the rf_crisi allowance. The formulaCA methods turn average stock over a
 * cost base into days (times 365) in valoreCalcolato. The formulaCO methods compare that value,
 * the stock increase and sometimes an RF ratio against thresholds to set coerente to 1 or 0. The
 * formulaMR methods size the excess stock and turn it into maggiorRicavo by re-running the
 * regression with KNMACV raised.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_WM04U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.GiacenzaMediaDelMagazzino;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RF;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * Durata delle scorte<br/>
 */
public class DuScorteNE extends IndiceNormalitaNE {

    /**
     * Codice indice
     */
    public static final String CODICE_INDICE = "KN002";

    /**
     * Codice indice nei ricalcoli
     */
    public static final String CODICE_INDICE_RICALCOLO = "KR002";

    /**
     * Descrizione
     */
    public static final String DESCRIZIONE_DEFAULT = "Durata delle scorte";

    /**
     * Chiave dei metadati che indica se lo studio prevede la condizione RF
     */
    public static final String METADATA_DUSCORTE_NE_CONDIZIONE_RF_PRESENZA = "metadata.ine.condizionerf.presenza";

    /**
     * Chiave dei metadati con il coefficiente della soglia RF
     */
    public static final String METADATA_DUSCORTE_NE_CONDIZIONE_RF_COEFFICIENTE = "metadata.ine.condizionerf.coefficiente";

    /**
     * Contenitore del valore rf_crisi modificabile dai filtri
     */
    public class RFCrisi {

        /**
         * Holder for the crisis allowance. It is passed to the filter inside an Object[] so the
         * filter can change a value a plain double argument could not carry back.
         */
        private double rf_crisi = 0;

        /**
         *
         * @return the rf_crisi
         */
        public double getRf_crisi() {
            return rf_crisi;
        }

        /**
         *
         * @param rf_crisi the rf_crisi to set
         */
        public void setRf_crisi(final double rf_crisi) {
            this.rf_crisi = rf_crisi;
        }
    }

    /**
     * Contenitore del valore massimo dell'indicatore modificabile dai filtri
     */
    public class Ind_Max {

        /**
         * Holder for the index ceiling, passed to the filter by reference for the same reason; it
         * starts from massimoSogliaVentile before filtering.
         */
        private double ind_max = 0;

        /**
         * @return the ind_max
         */
        public double getInd_Max() {
            return ind_max;
        }

        /**
         * @param ind_max the ind_max to set
         */
        public void setInd_Max(final double ind_max) {
            this.ind_max = ind_max;
        }
    }

    // Transitorie
    double gmMag = 0;
    /**
     * Cost of sales plus production, loaded by valorizzaProprieta and overwritten by
     * formulaCA2013_01_740 and formulaCAWM04U_740 with their own cost bases.
     */
    double cvProd = 0;
    /**
     * Cost of sales without production, used only by formulaCA02_740.
     */
    double cv = 0;
    /**
     * Crisis allowance the stock increase must exceed in the CO formulas and that is subtracted
     * from excess stock in the MR formulas; it stays 0 unless the filter sets it.
     */
    double rf_crisi = 0;

    /**
     * Passes every argument to IndiceNormalitaNE unchanged; no state of this class is set here,
     * since the transient fields are filled later by valorizzaProprieta.
     */
    public DuScorteNE(final String codiceIndice, final String descrizione, final Calcolo calcolo,
        final Hashtable<String, String> hashcampi,
        final double sommaParzialeMaggiorRicavi,
        final MaggiorRicavo beanMaggiorRicavo,
        final String formulaCA, final String formulaCO, final String formulaMR,
        final double minimoSogliaVentile, final double massimoSogliaVentile,
        final double indRiferimento, final double coeffMR, final double pondMesi, final int progressivoIndicatore,
        final boolean mRSeCalcolabile,
        final boolean normaleSeIndeterminato, final boolean normaleSeNonCalcolabile,
        final HashMap<String, String> mappaMetaDati)
        throws ClassNotFoundException, Exception {

        super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
            formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
            progressivoIndicatore, mRSeCalcolabile,
            normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);

    }

    /**
     * Valorizza le proprietà; il filtro di crisi può modificare la soglia di riferimento e rf_crisi.
     *
     * @throws Exception
     */
    @Override
    public void valorizzaProprieta() throws Exception {
        // Giacenza media del magazzino
        this.gmMag = CalcoliUtili.getGmMagazzino(this.hashcampi);
        // Costo del venduto e della produzione
        this.cvProd = CalcoliUtili.getCvProdDeltaArt93(this.hashcampi);
        // Costo del venduto
        this.cv = CalcoliUtili.getCvDeltaArt93(this.hashcampi);

        // Valore massimo dell'indicatore, modificabile dal filtro
        final Ind_Max indMax = new Ind_Max();
        // Seeds the ceiling with the configured maximum, so with no filter action
        // sogliaRiferimento ends up equal to massimoSogliaVentile.
        indMax.setInd_Max(this.massimoSogliaVentile);

        // A fresh holder per call, explicitly zeroed, so an rf_crisi from an earlier run cannot
        // leak into this one.
        final RFCrisi rfCrisiInner = new RFCrisi();
        rfCrisiInner.setRf_crisi(0);

        final ManagerFiltri managerFiltri = new ManagerFiltri();
        // The filter receives the input fields and both holders, and may rewrite either holder in
        // place; what it changes depends on the filter configuration, not on this class.
        managerFiltri.filtra(TipologieFiltri.FILTRO_CALCOLO_CRISI_DU_SCORTE_NE_VALORIZZA_PROPRIETA,
            new Object[]{hashcampi, rfCrisiInner, indMax});

        // The filtered ceiling becomes the reference threshold that every CO comparison
        // "valoreCalcolato > sogliaRiferimento" and every RF_MAX calculation in the MR formulas
        // uses.
        this.sogliaRiferimento = indMax.getInd_Max();
        // Copies the filtered allowance into the field read by the CO and MR formulas; with no
        // filter change it stays 0, so the CO tests reduce to "stock increase > 0".
        this.rf_crisi = rfCrisiInner.getRf_crisi();
    }

    /**
     * Calcola il rapporto tra rimanenze e ricavi e imposta la soglia RF dai metadati.
     */
    private void impostaValoreESogliaRF() throws Exception {
        // Closing stock over revenue. With zero revenue the double division gives Infinity for
        // positive stock or NaN for zero stock, with no exception;
        // impostaFlagCalcolabilitaValoreRF later turns either into 0 plus a flag.
        this.valoreRF = (CalcoliUtili.getRimanenzeNonUltra(hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(hashcampi)) / CalcoliUtili.getRicaviArt85ab(hashcampi);
        
        // Read only to build the error message below.
        String codiceStudio= hashcampi.get("CodiceStudio");        
        String presenzaRF = mappaMetaDati.get(METADATA_DUSCORTE_NE_CONDIZIONE_RF_PRESENZA);

        // The presence flag must be exactly the string "true" (case-sensitive equals); a missing
        // key or any other value makes the method throw, so every CO formula that calls it fails
        // for studies without this metadata.
        if (presenzaRF != null && presenzaRF.equals("true")) {
            String szSogliaRF = mappaMetaDati.get(METADATA_DUSCORTE_NE_CONDIZIONE_RF_COEFFICIENTE);
            // A missing or non-numeric coefficient makes parseDouble throw, so the metadata must
            // carry both keys whenever presence is "true".
            sogliaRF = Double.parseDouble(szSogliaRF);
        } else
            throw new Exception("Il codice studio" + codiceStudio + " non prevede il valore e la soglia RF (cfr. mappattura formule di normalita')");
    }

    /**
     * Calcola il valore RF con le formule RF e imposta la soglia RF dai metadati.
     */
    private void impostaValoreESogliaRF2013() throws Exception {
        
        // Unlike impostaValoreESogliaRF, the ratio comes from the RF class built on the same
        // fields instead of the inline rimanenze/ricavi division; the metadata threshold lookup
        // that follows is the same.
        final RF rf = new RF(hashcampi);
        this.valoreRF = rf.getRF();
        
        String codiceStudio= hashcampi.get("CodiceStudio");        
        String presenzaRF = mappaMetaDati.get(METADATA_DUSCORTE_NE_CONDIZIONE_RF_PRESENZA);

        // Same presence rule as in impostaValoreESogliaRF: only the exact string "true" lets the
        // threshold load; anything else throws.
        if (presenzaRF != null && presenzaRF.equals("true")) {
            String szSogliaRF = mappaMetaDati.get(METADATA_DUSCORTE_NE_CONDIZIONE_RF_COEFFICIENTE);
            sogliaRF = Double.parseDouble(szSogliaRF);
        } else
            throw new Exception("Il codice studio" + codiceStudio + " non prevede il valore e la soglia RF (cfr. mappattura formule di normalita')");
    }

    /**
     * Se il valore RF non è un numero finito lo azzera e lo segna come non calcolabile.
     */
    private void impostaFlagCalcolabilitaValoreRF() {
        // NaN and Infinity arise from a zero denominator in the RF ratio. Callers run this after
        // their comparison, so the comparison still sees the raw non-finite value.
        if (Double.isNaN(valoreRF) || Double.isInfinite(valoreRF)) {
            valoreRF = 0;
            // The flag is 1 when RF could not be computed and 0 when it could; valoreRF is reset
            // to 0 so no non-finite number is kept.
            valoreRFcalcolabile = 1;
        } else
            valoreRFcalcolabile = 0;
    }

    /**
     * (Giacenza media del magazzino / Costo del venduto e della produzione) * 365
     */
    protected void formulaCA01_740() {
        // Example: gmMag 50000 and cvProd 365000 give 50000/365000*365 = 50 days. With cvProd 0
        // the division yields Infinity (or NaN if gmMag is also 0) rather than an exception.
        valoreCalcolato = (this.gmMag / this.cvProd) * 365;
        // Non-finite results are turned into an ArithmeticException for the caller; finite ones
        // pass through roundSas8 with 2 as the digits argument, the same rounding every CA formula
        // applies.
        if ((!Double.isNaN(valoreCalcolato)) && (!Double.isInfinite(valoreCalcolato)))
            this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
        else
            throw new ArithmeticException();
    }

    /**
     * (Giacenza media del magazzino / Costo del venduto) * 365
     */
    protected void formulaCA02_740() {
        // Same shape as formulaCA01_740 but over cost of sales only; a zero cv leads to the
        // ArithmeticException below.
        valoreCalcolato = (this.gmMag / this.cv) * 365;
        if ((!Double.isNaN(valoreCalcolato)) && (!Double.isInfinite(valoreCalcolato)))
            this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
        else
            throw new ArithmeticException();
    }

    /**
     * (Giacenza media del magazzino / (Costo del venduto e della produzione - D05401)) * 365
     */
    protected void formulaCA03_740() throws Exception {
        double cvProd2 = 0;
        // D05401 is read from the input fields and taken off the production-inclusive cost before
        // dividing; if the result is 0 the division is non-finite and the method throws.
        cvProd2 = this.cvProd - CalcoliUtili.getDoubleValue("D05401", hashcampi);
        // Example: gmMag 40000, cvProd 300000, D05401 100000 give 40000/200000*365 = 73 days.
        valoreCalcolato = (this.gmMag / cvProd2) * 365;
        if ((!Double.isNaN(valoreCalcolato)) && (!Double.isInfinite(valoreCalcolato)))
            this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
        else
            throw new ArithmeticException();
    }

    /**
     * (Giacenza media del magazzino / (Costo del venduto e della produzione - D05101)) * 365
     */
    protected void formulaCA04_740() throws Exception {
        double cvProd2 = 0;
        // Same as formulaCA03_740 but subtracting D05101 instead of D05401.
        cvProd2 = this.cvProd - CalcoliUtili.getDoubleValue("D05101", hashcampi);
        this.valoreCalcolato = (this.gmMag / cvProd2) * 365;
        if ((!Double.isNaN(valoreCalcolato)) && (!Double.isInfinite(valoreCalcolato)))
            this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
        else
            throw new ArithmeticException();
    }

    /**
     * Giacenza media del magazzino * 365 / CVPROD
     */
    protected void formulaCA2013_01_740() throws Exception {

        // Recomputes the average stock with the GiacenzaMediaDelMagazzino formulas and overwrites
        // the value loaded in valorizzaProprieta, so later readers of gmMag see this version.
        final GiacenzaMediaDelMagazzino giacenzaMediaDelMagazzino = new GiacenzaMediaDelMagazzino(hashcampi);
        this.gmMag = giacenzaMediaDelMagazzino.getGiacenzaMediaDelMagazzino();

        // The cost base is likewise replaced with CVPROD's euro value, overwriting the cvProd set
        // by valorizzaProprieta.
        final CVPROD formuleCvProd = new CVPROD(hashcampi);
        this.cvProd = formuleCvProd.getCVPROD_EURO();

        // Multiplying before dividing gives the same days figure as the older CA formulas; a zero
        // cvProd still yields a non-finite value and the exception below.
        this.valoreCalcolato = this.gmMag * 365 / this.cvProd;

        if ((!Double.isNaN(valoreCalcolato)) && (!Double.isInfinite(valoreCalcolato))) {
            this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
        } else
            throw new ArithmeticException();

    }

    /**
     * Giacenza media del magazzino * 365 / CVPROD del quadro F WM04U
     */
    protected void formulaCAWM04U_740() throws Exception {

        final GiacenzaMediaDelMagazzino giacenzaMediaDelMagazzino = new GiacenzaMediaDelMagazzino(hashcampi);
        this.gmMag = giacenzaMediaDelMagazzino.getGiacenzaMediaDelMagazzino();

        // The WM04U cost base is built from the calculation's position object rather than from
        // hashcampi.
        final CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(this.calcolo.getPosizione());
        this.cvProd = calcoliQuadroF_WM04U.getCVPROD_F_EURO();

        // Same computation and non-finite handling as formulaCA2013_01_740, differing only in
        // where the cost base comes from.
        this.valoreCalcolato = this.gmMag * 365 / this.cvProd;

        if ((!Double.isNaN(valoreCalcolato)) && (!Double.isInfinite(valoreCalcolato))) {
            this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
        } else
            throw new ArithmeticException();

    }

    // Formule Co
    /**
     * Coerente se (non calcolabile, negativo o oltre soglia) e la variazione rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO01_740() throws Exception {
        // Stock increase over the year: closing stock (both kinds) minus opening stock (both
        // kinds). A fall in stock gives a negative app, which can never exceed a non-negative
        // rf_crisi.
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Example: soglia 90, valoreCalcolato 120, app 5000, rf_crisi 0 gives 1. The same figures
        // with app -200 give 0, since every branch also needs app above rf_crisi.
        if (((!isCalcolabile()) || (isNegativo()) || (valoreCalcolato > this.sogliaRiferimento)) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Coerente se il valore supera la soglia e la variazione rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO07_740() throws Exception {
        // Same stock increase as formulaCO01_740.
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Does not look at calcolabilità or sign; only the threshold comparison and the stock
        // increase decide.
        if ((valoreCalcolato > this.sogliaRiferimento) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Coerente se non calcolabile, oppure se il valore supera la soglia e la variazione rimanenze-esistenze supera
     * rf_crisi.
     */
    protected void formulaCO13_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Not calcolabile is enough for 1 on its own, with no stock-increase check; otherwise both
        // the threshold and the stock-increase tests must hold.
        if ((!isCalcolabile()) || ((valoreCalcolato > this.sogliaRiferimento) && (app > this.rf_crisi)))
            this.coerente = 1;
        else
            this.coerente = 0;

    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO09_740() throws Exception {
        // Same stock increase as formulaCO01_740; it is computed before the RF setup, which may
        // throw.
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // se i Ricavi sono a 0 il valore RF non sarà calcolabile
        impostaValoreESogliaRF();
        // impostaValoreESogliaRF has just set valoreRF and sogliaRF. A NaN or Infinity RF caused
        // by zero revenue: NaN > sogliaRF is false, so NaN forces 0, while Infinity passes this
        // test.
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (this.valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        // Runs after the decision so the comparison used the raw ratio, and only then zeroes a
        // non-finite valoreRF and flags it.
        impostaFlagCalcolabilitaValoreRF();

    }

    /**
     * Confronta il rapporto tra rimanenze e ricavi con il 6%.
     */
    protected void formulaCO02_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Closing stock as a share of revenue. With zero revenue this is Infinity (positive stock,
        // passing every "> 0.06" test) or NaN (no stock, failing it).
        final double app1 = (CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)) / CalcoliUtili.getRicaviArt85ab(this.hashcampi);
        // Precedence matters: isNegativo alone satisfies the left group without the 6% test, while
        // non-calcolabile and over-threshold each need app1 > 0.06. Example: stock 70, revenue
        // 1000 gives 0.07, which passes.
        if (((((!isCalcolabile()) && (app1 > 0.06)) || (isNegativo())) || ((valoreCalcolato > this.sogliaRiferimento) && (app1 > 0.06)))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Compara la 'Durata delle scorte' (rispetto ai limiti per i valori normali)
     */
    protected void formulaCO03_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same as formulaCO01_740 without the isNegativo branch.
        if (((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Variant of formulaCO03_740 with no calcolabilità branch: only over-threshold plus stock
     * increase above rf_crisi give 1.
     */
    protected void formulaCO03_740_bis() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // When the index is not calcolabile, the outcome rests on whatever valoreCalcolato holds,
        // because no calcolabilità test is made here.
        if ((valoreCalcolato > this.sogliaRiferimento) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Confronta la durata delle scorte e il valore RF con le rispettive soglie.
     */
    protected void formulaCO04_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Sets valoreRF and sogliaRF before they are compared; throws when the study's metadata
        // does not enable RF.
        impostaValoreESogliaRF();
        // Non-calcolabile and over-threshold each need RF above its threshold, while a negative
        // value needs only the stock increase above rf_crisi.
        if (((((!isCalcolabile()) && (valoreRF > this.sogliaRF)) || (isNegativo()))
            || ((valoreCalcolato > this.sogliaRiferimento) && (valoreRF > this.sogliaRF))) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        // Normalises a non-finite valoreRF only after the decision above has used it.
        impostaFlagCalcolabilitaValoreRF();
    }

    /**
     * Confronta il rapporto tra rimanenze e ricavi con il 10%.
     */
    protected void formulaCO05_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same stock-to-revenue ratio as formulaCO02_740, with the same zero-revenue behaviour.
        final double app1 = (CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)) / CalcoliUtili.getRicaviArt85ab(this.hashcampi);
        // Same structure as formulaCO02_740 with a 10% cut-off. Example: stock 90 on revenue 1000
        // gives 0.09, which fails here but would pass the 6% version.
        if (((((!isCalcolabile()) && (app1 > 0.10)) || (isNegativo())) || ((valoreCalcolato > this.sogliaRiferimento)
            && (app1 > 0.10))) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Confronta il rapporto tra rimanenze e ricavi con il 14%.
     */
    protected void formulaCO06_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same ratio again, here tested against 14%.
        final double app1 = (CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)) / CalcoliUtili.getRicaviArt85ab(this.hashcampi);
        // Same structure as formulaCO02_740 with a 14% cut-off, the strictest of the three ratio
        // variants.
        if (((((!isCalcolabile()) && (app1 > 0.14)) || (isNegativo())) || ((valoreCalcolato > this.sogliaRiferimento)
            && (app1 > 0.14))) && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO08_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // RF setup first, since the condition below reads valoreRF and sogliaRF; throws when RF is
        // not enabled in the metadata.
        impostaValoreESogliaRF();
        // The condition is identical to formulaCO09_740's, so both methods give the same coerente
        // for the same inputs.
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();

    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO10_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same RF setup and condition as formulaCO08_740.
        impostaValoreESogliaRF();
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();
    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO11_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same RF setup and condition as formulaCO08_740.
        impostaValoreESogliaRF();
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();

    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO12_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same RF setup and condition as formulaCO08_740.
        impostaValoreESogliaRF();
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();
    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO14_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same RF setup and condition as formulaCO08_740.
        impostaValoreESogliaRF();
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();

    }

    /**
     * Coerente se (non calcolabile o oltre soglia), il valore RF supera la soglia RF e la variazione
     * rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO15_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Same RF setup and condition as formulaCO08_740.
        impostaValoreESogliaRF();
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (valoreRF > this.sogliaRF))
            && (app > this.rf_crisi))
            this.coerente = 1;
        else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();
    }

    /**
     * Coerente se (non calcolabile o oltre soglia) e la variazione rimanenze-esistenze supera rf_crisi.
     */
    protected void formulaCO16_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Logically the same test as formulaCO03_740.
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (app > this.rf_crisi)))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Logically the same test as formulaCO03_740_bis: there is no calcolabilità branch.
     */
    protected void formulaCO16_740_bis() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Both the threshold and the stock-increase tests must hold.
        if (((valoreCalcolato > this.sogliaRiferimento) && (app > this.rf_crisi)))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Coerente solo se calcolabile, oltre soglia e con variazione rimanenze-esistenze oltre rf_crisi.
     */
    protected void formulaCO18_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Non-calcolabile gives 0 here, the reverse of formulaCO03_740 where it can give 1.
        if (!isCalcolabile())
            this.coerente = 0;
        else if (((valoreCalcolato > this.sogliaRiferimento) && (app > this.rf_crisi)))
            this.coerente = 1;
        else
            this.coerente = 0;
    }

    /**
     * Come CO08, ma un valore RF non calcolabile non esclude la coerenza.
     */
    protected void formulaCO19_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // RF is loaded before the test; like the other RF formulas this throws if the metadata
        // does not enable RF.
        impostaValoreESogliaRF();
        // The explicit NaN and Infinity checks make a non-calculable RF count as exceeding the
        // threshold. They work only because impostaFlagCalcolabilitaValoreRF runs after this test;
        // called first, it would turn NaN into 0.
        if (((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && ((valoreRF > this.sogliaRF)
            || (Double.isNaN(valoreRF)) || (Double.isInfinite(valoreRF))))
            && (app > this.rf_crisi))) {
            this.coerente = 1;
        } else
            this.coerente = 0;
        // Still records the RF flag, so valoreRFcalcolabile reports a non-finite ratio even though
        // it led to 1.
        impostaFlagCalcolabilitaValoreRF();
    }

    /**
     * Come CO03, ma la variazione rimanenze-esistenze è confrontata con 0 invece che con rf_crisi.
     */
    protected void formulaCO20_740() throws Exception {
        final double app = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi)
            - CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) - CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Compares the stock increase with 0, so a filter-set rf_crisi has no effect here.
        if (((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento)) && (app > 0))))
            this.coerente = 1;
        else
            this.coerente = 0;
        // No RF value is set in this method, so the flag is derived from whatever valoreRF
        // currently holds.
        impostaFlagCalcolabilitaValoreRF();

    }
    
    /**
     * Formula della durata massima rispetto al posizionamento nel magazzino atteso
     */
    protected void formulaCO2013_01_740() throws Exception {

        // CalcoliQuadroF supplies the stock change directly, in place of the four CalcoliUtili
        // sums used by the older CO formulas.
        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();
        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);
        // Uses the RF class for valoreRF, with the same metadata rules and exception as
        // impostaValoreESogliaRF.
        impostaValoreESogliaRF2013();

        // Needs (not calcolabile or over threshold), a stock change above rf_crisi, and RF above
        // sogliaRF or non-finite. The non-finite checks rely on the flag step running afterwards.
        if (((((!isCalcolabile())
            || (valoreCalcolato > this.sogliaRiferimento)) && (deltaRimanenzeEsistenze > this.rf_crisi))
            && ((valoreRF > this.sogliaRF) || (Double.isNaN(valoreRF)) || (Double.isInfinite(valoreRF))))) {
            this.coerente = 1;
        } else
            this.coerente = 0;
        impostaFlagCalcolabilitaValoreRF();
    }

    /**
     * Formula della durata massima rispetto al posizionamento nel magazzino atteso
     */
    protected void formulaCO2013_02_740() throws Exception {

        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();
        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);

        // No RF and no calcolabilità test: only the threshold and the stock-change comparison
        // decide.
        if (((valoreCalcolato > this.sogliaRiferimento) && (deltaRimanenzeEsistenze > this.rf_crisi))) {
            this.coerente = 1;
        } else
            this.coerente = 0;
    }

    /**
     * Formula della durata massima rispetto al posizionamento nel magazzino atteso
     */
    protected void formulaCO2013_03_740() throws Exception {

        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();
        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);

        // As formulaCO03_740, but with the stock change taken from CalcoliQuadroF.
        if ((((!isCalcolabile()) || (valoreCalcolato > this.sogliaRiferimento))
            && (deltaRimanenzeEsistenze > this.rf_crisi))) {
            this.coerente = 1;
        } else
            this.coerente = 0;
    }

    /**
     * Formula della durata massima rispetto al posizionamento nel magazzino atteso
     */
    protected void formulaCO2013_04_740() throws Exception {

        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();
        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);

        // As formulaCO18_740, but with the stock change taken from CalcoliQuadroF.
        if (!isCalcolabile())
            this.coerente = 0;
        else if (((valoreCalcolato > this.sogliaRiferimento) && (deltaRimanenzeEsistenze > this.rf_crisi))) {
            this.coerente = 1;
        } else
            this.coerente = 0;
    }

    /**
     * Maggiori ricavi dal ricalcolo con incremento KNMACV pari al maggior magazzino.
     */
    protected void formulaMR01_740() throws Exception {
        // Ricavi teorici del bilancio attuale
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);
        // Esistenze + acquisti + costo della produzione
        double app = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi)
            + CalcoliUtili.getAcquisti(this.hashcampi)
            + CalcoliUtili.getCostoProduzioneServizi(this.hashcampi);
        // Opening stock (both kinds), the E in the RF_MAX expression below.
        final double app2 = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        // Closing stock (both kinds), used to size the excess stock.
        final double app3 = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi);
        // Valore massimo della scorta
        double RF_MAX = (2 * this.sogliaRiferimento * app - app2 * 365)
            / (2 * this.sogliaRiferimento + 365);
        // RF_MAX is the closing stock R that solves soglia = ((app2+R)/2)/(app-R)*365. Example:
        // soglia 100, app 1000, app2 200 give (200000-73000)/565, about 224.78, before roundSas8
        // with 0 digits.
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
        // Excess stock is the smaller of the stock increase and the stock above RF_MAX, each less
        // rf_crisi, floored at 0. Example: app3 500, app2 200, RF_MAX 225, rf_crisi 0 give
        // min(300, 275) = 275.
        final double MAGG_MAG = Math.max(0, Math.min((app3 - app2 - rf_crisi), (app3 - RF_MAX - rf_crisi)));
        // Re-runs the regression with KNMACV raised by MAGG_MAG; a zero MAGG_MAG should leave the
        // theoretical revenue unchanged, giving a maggiorRicavo near 0.
        final double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        // Extra revenue is the new theoretical revenue minus the current KGRIST taken from the
        // input fields.
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        // valoreNormale reports the stock ceiling, not a days figure.
        this.valoreNormale = RF_MAX;
    }

    /**
     * Come MR01, sottraendo D05401 dai costi.
     */
    protected void formulaMR02_740() throws Exception {
        // Ricavi teorici del bilancio attuale
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);
        final double app2 = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        final double app3 = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi);
        // The cost base is the same as formulaMR01_740's less D05401, matching formulaCA03_740;
        // RF_MAX and MAGG_MAG then follow the MR01 steps.
        double app = 0;
        app = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi)
            + CalcoliUtili.getAcquisti(this.hashcampi)
            + CalcoliUtili.getCostoProduzioneServizi(this.hashcampi)
            - CalcoliUtili.getDoubleValue("D05401", this.hashcampi);
        // Valore massimo della scorta
        double RF_MAX = (2 * this.sogliaRiferimento * app - app2 * 365)
            / (2 * this.sogliaRiferimento + 365);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
        // Same excess-stock rule as formulaMR01_740, using this method's smaller cost base in
        // RF_MAX.
        final double MAGG_MAG = Math.max(0, Math.min((app3 - app2 - rf_crisi), (app3 - RF_MAX - rf_crisi)));
        final double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        this.valoreNormale = RF_MAX;
    }

    /**
     * Come MR01, sottraendo D05101 dai costi.
     */
    protected void formulaMR04_740() throws Exception {
        // Ricavi teorici del bilancio attuale
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);
        final double app2 = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        final double app3 = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi);
        double app = 0;
        // The cost base here is less D05101, matching formulaCA04_740.
        app = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi)
            + CalcoliUtili.getAcquisti(this.hashcampi)
            + CalcoliUtili.getCostoProduzioneServizi(this.hashcampi)
            - CalcoliUtili.getDoubleValue("D05101", this.hashcampi);
        // Valore massimo della scorta
        double RF_MAX = (2 * this.sogliaRiferimento * app - app2 * 365)
            / (2 * this.sogliaRiferimento + 365);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
        final double MAGG_MAG = Math.max(0, Math.min((app3 - app2 - rf_crisi), (app3 - RF_MAX - rf_crisi)));
        final double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        this.valoreNormale = RF_MAX;
    }

    /**
     * Come MR01, senza il costo della produzione.
     */
    protected void formulaMR03_740() throws Exception {
        // Ricavi teorici del bilancio attuale
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);
        // Esistenze + acquisti
        final double app = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi)
            + CalcoliUtili.getAcquisti(this.hashcampi);
        // The cost base app above leaves out the production cost, so the RF_MAX it yields is lower
        // than formulaMR01_740's for the same inputs.
        final double app2 = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        final double app3 = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi);
        // Valore massimo della scorta
        double RF_MAX = (2 * this.sogliaRiferimento * app - app2 * 365)
            / (2 * this.sogliaRiferimento + 365);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
        final double MAGG_MAG = Math.max(0, Math.min((app3 - app2 - rf_crisi), (app3 - RF_MAX - rf_crisi)));
        // Same regression re-run on KNMACV as the other MR formulas.
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        this.valoreNormale = RF_MAX;
    }

    /**
     * Maggiori ricavi dal ricalcolo con incremento KNMACV pari al maggior magazzino.
     */
    protected void formulaMR05_740() throws Exception {
        // Ricavi teorici del bilancio attuale
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);
        // Esistenze + acquisti + costo della produzione
        final double app = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi)
            + CalcoliUtili.getAcquisti(this.hashcampi)
            + CalcoliUtili.getCostoProduzioneServizi(this.hashcampi);
        // formulaMR05_740 computes the same values as formulaMR01_740 step for step.
        final double app2 = CalcoliUtili.getEsistenzeNonUltra(this.hashcampi) + CalcoliUtili.getEsistenzeUltraArt93(this.hashcampi);
        final double app3 = CalcoliUtili.getRimanenzeNonUltra(this.hashcampi)
            + CalcoliUtili.getRimanenzeUltraArt93(this.hashcampi);
        // Valore massimo della scorta
        double RF_MAX = (2 * this.sogliaRiferimento * app - app2 * 365)
            / (2 * this.sogliaRiferimento + 365);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);
        final double MAGG_MAG = Math.max(0, Math.min((app3 - app2 - rf_crisi), (app3 - RF_MAX - rf_crisi)));
        final double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        this.valoreNormale = RF_MAX;

    }

    /**
     * Formula della regressione sulla variabile “magazzino”
     */
    protected void formulaMR2013_01_740() throws Exception {

        /**
         * Ricavi teorici del bilancio attuale
         */
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);

        final RF formuleRF = new RF(hashcampi);

        // RF_MAX comes from the RF formulas for the current threshold instead of the inline
        // expression used by the older MR methods; it is rounded with 0 digits as there.
        double RF_MAX = formuleRF.getRF_MAX(sogliaRiferimento);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);

        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();

        // The stock change comes from CalcoliQuadroF, replacing app3 - app2 in the excess-stock
        // rule.
        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);

        // Closing stock for the stock-above-RF_MAX branch, taken as the sum of two quadro F
        // fields.
        final double rimanenze = calcoliF.getF01301(hashcampi) + calcoliF.getF00702(hashcampi);

        // Same min/max rule as formulaMR01_740: excess stock can never be negative, and rf_crisi
        // is subtracted from both branches.
        final double MAGG_MAG = Math.max(0, Math.min((deltaRimanenzeEsistenze - rf_crisi), (rimanenze - RF_MAX - rf_crisi)));
        final double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        this.valoreNormale = RF_MAX;
    }

    /**
     * Formule della regressione sulla variabile “magazzino” con RF_MAX del quadro F WM04U
     */
    protected void formulaMRWM04U_740() throws Exception {

        /**
         * Ricavi teorici del bilancio attuale
         */
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", this.hashcampi);

        // The ceiling is computed on the calculation's position object, as in formulaCAWM04U_740;
        // the stock figures still come from CalcoliQuadroF on hashcampi.
        final CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(calcolo.getPosizione());

        // The current sogliaRiferimento is passed in, so the ceiling follows any change the filter
        // made in valorizzaProprieta.
        double RF_MAX = calcoliQuadroF_WM04U.getRF_MAX(sogliaRiferimento);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);

        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();

        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);

        final double rimanenze = calcoliF.getF01301(hashcampi) + calcoliF.getF00702(hashcampi);

        final double MAGG_MAG = Math.max(0, Math.min((deltaRimanenzeEsistenze - rf_crisi), (rimanenze - RF_MAX - rf_crisi)));
        final double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("KNMACV", MAGG_MAG);
        final double mr = RIC_TEO_NEW - RIC_TEO;
        this.maggiorRicavo = CalcoliUtili.roundSas8(mr, 0);
        this.valoreNormale = RF_MAX;
    }

    /**
     * Minori costi per extra-sconti: differenza tra il ricalcolo con incremento KNMACV e quello senza incremento.
     */
    protected void formulaMR2014_SCONTO() throws Exception {

        // RF_MAX and MAGG_MAG are derived exactly as in formulaMR2013_01_740.
        final RF formuleRF = new RF(hashcampi);
        double RF_MAX = formuleRF.getRF_MAX(sogliaRiferimento);
        RF_MAX = CalcoliUtili.roundSas8(RF_MAX, 0);

        final CalcoliQuadroF calcoliF = new CalcoliQuadroF();
        final double deltaRimanenzeEsistenze = calcoliF.getDeltaRimanenzeEsistenza(hashcampi);
        final double rimanenze = calcoliF.getF01301(hashcampi) + calcoliF.getF00702(hashcampi);
        final double MAGG_MAG = Math.max(0, Math.min((deltaRimanenzeEsistenze - this.rf_crisi), (rimanenze - RF_MAX - this.rf_crisi)));

        // Here both revenue figures come from ricalcolo results, instead of the input KGRIST being
        // used as the baseline.
        final Ricalcolo ricalcolo = new Ricalcolo();

        // ricalcolo con incremento minori costi per extra-sconti
        final Map mapValoriInc = new Hashtable<>();
        // The excess stock is passed as the KNMACV increment for the first run.
        mapValoriInc.put("KNMACV", MAGG_MAG);
        // First run, with the increment; its KGRIST is the raised theoretical revenue.
        final Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, this.hashcampi, false);
        final double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

        // ricalcolo senza incremento
        final Hashtable hashValori = ricalcolo.ricalcolo(null, this.hashcampi, false);
        // The baseline KGRIST comes from a second run given null instead of an increment map, so
        // both figures are produced by the same ricalcolo path.
        final double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);

        // The difference of the two runs is rounded with 0 digits.
        this.maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
        this.valoreNormale = RF_MAX;

        // Writes the increment into the shared input fields only after both runs, so neither
        // ricalcolo sees it in hashcampi. Code reading hashcampi later will find KNMACV as the
        // string form of the double.
        this.hashcampi.put("KNMACV", String.valueOf(MAGG_MAG));
    }

    /**
     * Supplies this index's fixed description to the superclass.
     */
    @Override
    String getDescrizioneDefault() {
        return DESCRIZIONE_DEFAULT;
    }
}
