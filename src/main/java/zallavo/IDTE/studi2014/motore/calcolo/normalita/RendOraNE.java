package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.util.HashMap;
import java.util.Hashtable;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import java.util.Map;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;

/*
 * Hourly-yield indicator: value added divided by the hours worked by
 * employees and by the declaring subjects, for each formula case.
 */
public class RendOraNE extends IndiceNormalitaNE {

    // Holds the last value added read by whichever formula method ran, and it is overwritten on
    // every call.
    /**
     * Kept as a field so the last value added read by any formula stays available after the call,
     * including when the index throws.
     */
    /**
     * Holds the value added of the last formula run, because each formula overwrites it.
     */
    /**
     * Value added read by the last formula run; shared by all the formula methods of this class.
     */
    /**
     * This field is overwritten at the start of every formula, so it only holds the value added of
     * the last formula run.
     */
    /**
     * Value added from the last formula run; each formula overwrites it before dividing by the
     * annual hours, so it is not reset between calls.
     */
    /**
     * This field is shared between methods: the index formulas set it, and the CO coherence checks
     * read it. An index formula must run on the same instance before any CO check, otherwise the
     * checks see 0.0.
     */
    /**
     * Added value used by the CO09 to CO13 formulas. It starts at 0, and nothing shown changes it,
     * so with 0 the ceiling reduces to the negated other hours.
     */
    /**
     * Valore aggiunto
     */
    /**
     * valAgg is divided by sogliaRiferimento in every formula to turn a value into theoretical
     * hours.
     */
    /**
     * This starts at 0.0. Every hour threshold divides it by sogliaRiferimento, so it must be set
     * before any formula runs, or the theoretical hours come only from the cap and the subtracted
     * hours.
     */
    /**
     * Read by every formula when it computes valoreNormale (and oreTeoriche in MR31). It stays 0
     * unless something else assigns it, which makes valAgg/sogliaRiferimento zero.
     */
    // valore aggiunto
    double valAgg = 0;
    /**
     * RIC_TEO is the baseline that each recalculated theoretical revenue is compared against when
     * computing maggiorRicavo.
     */
    /**
     * This is the baseline revenue. Each maggiorRicavo is RIC_TEO_NEW minus this value, so while
     * it stays 0.0 the result is the whole recomputed revenue, not an increment.
     */
    /**
     * Baseline revenue. maggiorRicavo is the recomputed revenue minus this value, so it must hold
     * the result without extra hours before any formula runs.
     */
    /**
     * maggiorRicavo is measured against this value, so it must already hold the base estimate
     * before any formula method runs.
     */
    // Ricavi teorici a valore aggiunto normale
    double RIC_TEO = 0;
    double COEFF_COSTI = 0;
    /**
     * This is kept as a field so the theoretical hours from the MR11 and MR12 rules stay readable
     * after the call. It is the same value copied into valoreNormale.
     */
    // ore annue teoriche
    double ORE_ANNUE_TEO;

    public static final String CODICE_INDICE="KN009";
    public static final String CODICE_INDICE_RICALCOLO="KR009";
    public static final String DESCRIZIONE_DEFAULT="Rendimento orario";
    /**
     * All parameters are passed unchanged to IndiceNormalitaNE; this class adds only the value
     * setup and the formula cases.
     */
    public RendOraNE(String codiceIndice, String descrizione,
                        Calcolo calcolo, Hashtable<String, String> hashcampi,
                        double sommaParzialeMaggiorRicavi,
                        MaggiorRicavo beanMaggiorRicavo,
                        String formulaCA, String formulaCO,String formulaMR,
                        double minimoSogliaVentile,
                        double massimoSogliaVentile, double indRiferimento,
                        double coeffMR, double pondMesi, int progressivoIndicatore,
                        boolean mRSeCalcolabile, boolean normaleSeIndeterminato,
                        boolean normaleSeNonCalcolabile,HashMap<String,String> mappaMetaDati) throws ClassNotFoundException,
            Exception {
            super(codiceIndice,descrizione, calcolo, hashcampi,
                            sommaParzialeMaggiorRicavi, beanMaggiorRicavo,
                            formulaCA, formulaCO,formulaMR, minimoSogliaVentile,
                            massimoSogliaVentile, indRiferimento,
                            coeffMR, pondMesi, progressivoIndicatore,mRSeCalcolabile,
                            normaleSeIndeterminato, normaleSeNonCalcolabile,mappaMetaDati);

    }

    @Override
    public void valorizzaProprieta() throws Exception {
        // RIC_TEO and COEFF_COSTI are filled here but not read by any formula in this class.
        RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
        // The reference threshold is the upper ventile bound, not the lower one.
        sogliaRiferimento = this.massimoSogliaVentile;
        COEFF_COSTI = coeffMR;
        // The extra-hours entry is always reset to "0.0" in the shared field map, so any earlier
        // value is overwritten before a formula runs.
        hashcampi.put ("OreAnnue_MaggOre", "0.0");
    }

    /**
     * The 740 variants take the declared hours as reported; each 750 variant divides them by one
     * more field (A00901, A00801, A00501 or A00601), so a zero there yields an infinite or NaN
     * value that the check below turns into ArithmeticException.
     */
    protected void formulaCA01_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        // Scaling by 100, rounding to zero decimals and dividing back keeps two decimals, e.g. 1.5
        // employees give 2700.0 hours, unchanged; 0.333 employees give 599.4.
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi) *
            CalcoliUtili.getDoubleValue("MD06701", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        // setNOre receives only the declared hours, after their own two-decimal rounding and
        // before the employee hours are added.
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        // Zero total hours gives an infinite value, or NaN when value added is also zero; the
        // check below rejects both before rounding, so valoreCalcolato keeps the unrounded
        // non-finite value when the exception is thrown.
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        // The ratio is rounded to two decimals the same way, e.g. 50000 / 2700 = 18.5185...
        // becomes 18.52.
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA01_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi) *
            CalcoliUtili.getDoubleValue("MD06701", hashcampi) /
            CalcoliUtili.getDoubleValue("A00901", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    /**
     * Same as formulaCA01_740 except that the declared hours come from OreLavSett * SettLav.
     */
    protected void formulaCA02_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett",
            hashcampi) * CalcoliUtili.getDoubleValue("SettLav",
                                                     hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA02_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
         NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett",
            hashcampi) *
            CalcoliUtili.getDoubleValue("SettLav", hashcampi) /
            CalcoliUtili.getDoubleValue("A00901", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    /**
     * Uses FORMULA_22 for the employee count and MD04901 * MD05001 for the declared hours.
     */
    protected void formulaCA03_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 *45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD04901", hashcampi) *
            CalcoliUtili.getDoubleValue("MD05001", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA03_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD04901", hashcampi) *
            CalcoliUtili.getDoubleValue("MD05001", hashcampi) /
            CalcoliUtili.getDoubleValue("A00801", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    /**
     * Uses FORMULA_15 for the employee count and OreLavSett * SettLav for the declared hours.
     */
    protected void formulaCA04_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett",
            hashcampi) * CalcoliUtili.getDoubleValue("SettLav",
                                                     hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA04_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett",
            hashcampi) *
            CalcoliUtili.getDoubleValue("SettLav", hashcampi) /
            CalcoliUtili.getDoubleValue("A00501", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    /**
     * Uses FORMULA_64 for the employee count and D08701 * D08801 for the declared hours.
     */
    protected void formulaCA05_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi) *
            CalcoliUtili.getDoubleValue("D08801", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA05_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI = numAdd * 40 * 45;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi) *
            CalcoliUtili.getDoubleValue("D08801", hashcampi) /
            CalcoliUtili.getDoubleValue("A00601", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA06_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        // This case and CA07 count 50 * 48 = 2400 hours per employee instead of the 40 * 45 = 1800
        // used by CA01 to CA05.
        double ORE_DIPENDENTI = numAdd * 50 * 48;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi) *
            CalcoliUtili.getDoubleValue("D08401", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA06_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI = numAdd * 50 * 48;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi) *
            CalcoliUtili.getDoubleValue("D08401", hashcampi) /
            CalcoliUtili.getDoubleValue("A00601", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    /**
     * Uses FORMULA_64 with 2400 hours per employee and D03301 * D03401 for the declared hours.
     */
    protected void formulaCA07_740() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI = numAdd * 50 * 48;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301", hashcampi) *
            CalcoliUtili.getDoubleValue("D03401", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    protected void formulaCA07_750() throws Exception {
        this.valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI = numAdd * 50 * 48;
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
        ORE_DIPENDENTI = arrot / 100.0;
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301", hashcampi) *
            CalcoliUtili.getDoubleValue("D03401", hashcampi) /
            CalcoliUtili.getDoubleValue("A00601", hashcampi);
        arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
        ORE_DICHIARATE = arrot / 100.0;
        setNOre(ORE_DICHIARATE);
        double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
        this.valoreCalcolato = valAgg / oreLav;
        if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
            throw new ArithmeticException();
        arrot = CalcoliUtili.roundSas8(this.valoreCalcolato * 100, 0);
        this.valoreCalcolato = arrot / 100.0;
    }

    @SuppressWarnings({"rawtypes","unchecked"})
	protected void formulaCA09_740() throws Exception{
		// Unlike the other variants, the worker count is built with a weight of 1 rather than
		// pondMesi, and the hourly factors are 40 and 45 instead of 50 and 48.
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1d);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		
		// With numAdd 2 this is 2 * 40 * 45 = 3600 hours.
		double ORE_DIPENDENTI = (numAdd*40d*45d);
		ORE_DIPENDENTI=CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
						
		// The hours stored through setNOre are the ones entered as D04801 times D04901, before any
		// employee hours are added.
		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D04801",this.hashcampi) * CalcoliUtili.getDoubleValue("D04901",this.hashcampi);
		oreAnnueLavorateDalProf=CalcoliUtili.roundSas8(oreAnnueLavorateDalProf,2);
		this.setNOre(oreAnnueLavorateDalProf);
		double oreAnnueLavorate= ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate,2);
		//valAgg = Valore aggiunto	
		valoreDich = oreAnnueLavorateDalProf;
		// The divisor is the rounded total of hours, so the quotient depends on the rounding done
		// above. For example, valAgg 96000 over 4800 + 1800 = 6600 hours gives 14.545..., stored
		// as 14.55.
		this.valoreCalcolato = valAgg/oreAnnueLavorate;
			// A zero total of hours gives an infinite or NaN quotient here; it is turned into an
			// ArithmeticException so that no non-finite value reaches the rounding or the stored
			// result.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
			// The unrounded-to-string total is published under OreAnnue_MaggOre so later steps can
			// read the same hours used as the divisor.
			hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
	}
	
	protected void formulaCA09_750() throws Exception{
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1d);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		
		double ORE_DIPENDENTI = (numAdd*40d*45d);
		ORE_DIPENDENTI=CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		double a00501 = CalcoliUtili.getDoubleValue("A00501",this.hashcampi);
		// A zero A00501 is replaced by 1 so the declared hours are left undivided instead of
		// producing an infinite value.
		if(a00501 == 0) a00501 = 1d;
		
		// Here the declared hours are split across A00501; for example 1800 * 1 / 3 = 600.
		double oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D04801",this.hashcampi) * CalcoliUtili.getDoubleValue("D04901",this.hashcampi)/a00501;
		oreAnnueLavorateDalProf=CalcoliUtili.roundSas8(oreAnnueLavorateDalProf,2);
		this.setNOre(oreAnnueLavorateDalProf);
		double oreAnnueLavorate= ORE_DIPENDENTI + oreAnnueLavorateDalProf;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate,2);
		//valAgg = Valore aggiunto	
		valoreDich = oreAnnueLavorateDalProf;
		this.valoreCalcolato = valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
			hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
	}
	
	
	protected void formulaCA15_740() throws Exception {
		valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		// Employee hours are not rounded in this variant, unlike most of the others.
		double ORE_DIPENDENTI = (numAdd*50d*48d);

		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D03901", hashcampi) 
							* (CalcoliUtili.getDoubleValue("D04001", hashcampi)))/numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
		
		// NOre gets the value rounded to two decimals through a scale by 100, while the division
		// below uses the unrounded oreAddNoDip.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);
		this.setNOre(arrot/100d);
		// The divisor here is the sum of unrounded and rounded parts; changing it to the rounded
		// NOre value would move the result.
		this.valoreCalcolato=valAgg/(ORE_DIPENDENTI+oreAddNoDip);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	protected void formulaCA15_750() throws Exception {
		valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);

		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D03901", hashcampi) 
				* (CalcoliUtili.getDoubleValue("D04001", hashcampi)))
					/Math.max((numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi)),1);
			
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);
		this.setNOre(arrot/100d);
		this.valoreCalcolato=valAgg/(ORE_DIPENDENTI+oreAddNoDip);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA16_740()throws Exception{
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
				
		double oredichiarate = (CalcoliUtili.getDoubleValue("D03901",hashcampi) * CalcoliUtili.getDoubleValue("D04001",hashcampi));
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);				
		
		this.setNOre(arrot/100d);
		//sas8 return arrotondamento
		double oreLav = CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	protected void formulaCA16_750()throws Exception{
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
						
		double associati = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double oredichiarate = (CalcoliUtili.getDoubleValue("D03901",hashcampi) * CalcoliUtili.getDoubleValue("D04001",hashcampi))
								/associati;
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);
		
		this.setNOre(arrot/100d);
		//sas8 return arrotondamento
		double oreLav = CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA17_740() throws Exception {
		//TODO CONTROLLARE a chi serve il round )
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double oredichiarate = (CalcoliUtili.getDoubleValue("D06701",hashcampi) * CalcoliUtili.getDoubleValue("D06801",hashcampi));
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);
		
		this.setNOre(arrot/100d);
		// The divisor is the unrounded sum, unlike the CA16 and CA18 variants, which round it to
		// two decimals first.
		this.valoreCalcolato = valAgg/(ORE_DIPENDENTI + oredichiarate);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	protected void formulaCA17_750() throws Exception {
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double associati = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double oredichiarate = (CalcoliUtili.getDoubleValue("D06701",hashcampi) * CalcoliUtili.getDoubleValue("D06801",hashcampi))/associati;
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);			
		
		this.setNOre(arrot/100d);
		this.valoreCalcolato = valAgg/(ORE_DIPENDENTI + oredichiarate);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	protected void formulaCA18_740() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		// Employee hours are left unrounded; only the final sum is rounded before the division.
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		
		double oredichiarate = (CalcoliUtili.getDoubleValue("D04701",hashcampi) * CalcoliUtili.getDoubleValue("D04801",hashcampi));
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);
		
		this.setNOre(arrot/100d);
		//TODO la divisione va fatta con i valori arrotondati?
		double oreLav = CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	protected void formulaCA18_750() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = (numAdd*50d*48d);
		
		double associati = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double oredichiarate = (CalcoliUtili.getDoubleValue("D04701",hashcampi) * CalcoliUtili.getDoubleValue("D04801",hashcampi))
						/associati;
		
		double arrot = CalcoliUtili.roundSas8(oredichiarate*100d,0);			
		
		this.setNOre(arrot/100d);
		//TODO la divisione va fatta con i valori arrotondati?
		this.valoreCalcolato = valAgg/CalcoliUtili.roundSas8(ORE_DIPENDENTI + oredichiarate,2);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA22_740() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
		// The worker count is computed directly from four fields divided by 312 rather than
		// through NumeroAddetti. With a total of 624 this gives 2, so 4800 hours follow.
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);

		// The count always includes 1, so the divisor is never zero as long as the added fields
		// are not negative.
		double totAddNoDip = 1d+CalcoliUtili.getDoubleValue("A01001", hashcampi)+CalcoliUtili.getDoubleValue("A01101", hashcampi)+CalcoliUtili.getDoubleValue("A01201_NEW", hashcampi);
		//TODO controllare a chi serve il round
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/totAddNoDip));
		// The hours are already rounded to two decimals here, so the scaled rounding below gives
		// back the same value.
		oreAddNoDip=CalcoliUtili.roundSas8(oreAddNoDip, 2);	
		
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);
		this.setNOre(arrot/100d);
		double oreAnnueLavorate = ORE_DIPENDENTI+oreAddNoDip;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	protected void formulaCA22_750() throws Exception {
		
		this.valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double totAddNoDip = CalcoliUtili.getDoubleValue("A01101", hashcampi)+CalcoliUtili.getDoubleValue("A01201_NEW", hashcampi)+CalcoliUtili.getDoubleValue("A01301_NEW", hashcampi)+CalcoliUtili.getDoubleValue("A01401_NEW", hashcampi);
		// A zero count is replaced by 1, so D05001 * D05101 is kept whole.
		if(totAddNoDip ==0) totAddNoDip =1d;
		
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/totAddNoDip));
		oreAddNoDip=CalcoliUtili.roundSas8(oreAddNoDip, 2);	
		
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip*100d,0);			
		this.setNOre(arrot/100d);
		
		double oreAnnueLavorate = ORE_DIPENDENTI+oreAddNoDip;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	protected void formulaCA23_740() throws Exception {
		
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		double oreDicProf = (CalcoliUtili.getDoubleValue("D05001",hashcampi)*CalcoliUtili.getDoubleValue("D05101",hashcampi));
		//TODO controllare a chi serve il round 
		oreDicProf = CalcoliUtili.roundSas8(oreDicProf, 2);
		double arrot = CalcoliUtili.roundSas8(oreDicProf*100d,0);			
		this.setNOre(arrot/100d);
		
		double oreAnnueLavorate = ORE_DIPENDENTI+oreDicProf;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	protected void formulaCA23_750() throws Exception {
		this.valAgg=CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);		
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi)+CalcoliUtili.getDoubleValue("A00401", hashcampi)+CalcoliUtili.getDoubleValue("A00501", hashcampi)+CalcoliUtili.getDoubleValue("A00601", hashcampi))/312;
		double ORE_DIPENDENTI = (numAdd*50d*48d);
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI,2);
		
		// A00901 divides the declared hours with no zero guard.
		double oreDicProf = (CalcoliUtili.getDoubleValue("D05001",hashcampi) * CalcoliUtili.getDoubleValue("D05101",hashcampi)/CalcoliUtili.getDoubleValue("A00901",hashcampi));
		oreDicProf = CalcoliUtili.roundSas8(oreDicProf, 2);
		
		double arrot = CalcoliUtili.roundSas8(oreDicProf*100d,0);			
		this.setNOre(arrot/100d);
						
		double oreAnnueLavorate = ORE_DIPENDENTI+oreDicProf;
		this.valoreCalcolato=valAgg/oreAnnueLavorate;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();

			this.valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}
	
	protected void formulaCA24_740()throws Exception{
		this.valAgg=CalcoliUtili.getValoreAggiunto2010(this.hashcampi);
				
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		// This variant uses FORMULA_125 for employees and FORMULA_129 for the others, unlike the
		// FORMULA_15 used elsewhere.
		double numAdd  = numeroAddetti.calcola(numeroAddetti.FORMULA_125, hashcampi);
		double ORE_DIPENDENTI = numAdd*50d*48d;
		
		// Rounding to two decimals is done by scaling by 100 and rounding to zero decimals. For
		// example, 4800.456 becomes 480046 and then 4800.46.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100d,0);			
		ORE_DIPENDENTI = arrot/100d;					
		
		double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_129, hashcampi);
		
		// A zero count becomes 1 so the declared hours are not divided by zero.
		if(Tot_nodipendenti == 0) Tot_nodipendenti = 1d;
		
		
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04801",hashcampi)
							  * CalcoliUtili.getDoubleValue("D04901",hashcampi)/Tot_nodipendenti;

		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100d,0);			
		ORE_DICHIARATE = arrot/100d;					
		this.setNOre(ORE_DICHIARATE);
		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
		// Both parts are already rounded, so the divisor matches the values stored or shown.
		this.valoreCalcolato = valAgg/oreLav;
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();

				arrot = CalcoliUtili.roundSas8(valoreCalcolato*100d,0);			
				this.valoreCalcolato = arrot/100d;
	}

    /*
     * Formula routines that compute the hourly-yield indicator for the normality checks.
     * Each variant combines employee hours and declared hours, then validates and rounds
     * the result.
     */
	protected void formulaCA24_750() throws Exception
	{
		// The CA24 variant takes value added from the 2010 computation, whereas the other variants
		// use the quadro G figure.
		valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);

		// Ore lavorate = ore dipendenti + ore non dipendenti
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		// FORMULA_125 chooses how employees are counted for this study; pondMesi is passed to
		// getInstance so the count is weighted by months worked.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_125, hashcampi);

		// calcolo ore dipendenti:
		// numero_dipendenti * 50 settimane lavorate * contratto di lavoro pari
		// a 48 ore
		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		// Rounding is done by scaling to hundredths, rounding to zero decimals and dividing back,
		// e.g. 2.5 addetti gives 6000.0 hours, and 1.337 gives 3208.8 which stays 3208.8.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// ore dichiarate dai non dipendenti, divise per il totale dei non dipendenti
		// (1 se non ce ne sono)
		double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_130, hashcampi);
		// A zero count of non-employees is replaced by 1, so the declared hours are left undivided
		// instead of producing NaN or infinity; negative counts pass through unchanged.
		if (Tot_nodipendenti == 0) Tot_nodipendenti = 1;

		// Declared non-employee hours are the product of two form fields, e.g. 40 weekly hours
		// over 45 weeks gives 1800, then divided by the non-employee total.
		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi)) / Tot_nodipendenti;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		// The stored hours are the rounded declared hours, not the total; setNOre must run before
		// the division so it is recorded even when the index then throws.
		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		// calcolo dell'indice
		valoreCalcolato = valAgg / oreLav;

		// A zero total of hours (no employees and no declared hours) makes the division yield NaN
		// or infinity; the method then throws instead of storing an unusable index, leaving
		// valoreCalcolato holding the unrounded bad value.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		// The final index is rounded to two decimals, e.g. 52345.0 value added over 7200 hours
		// gives 7.2701..., stored as 7.27.
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA25_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		// Ore dipendenti: 50 settimane lavorate * contratto di lavoro pari a
		// 48 ore

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		// CA25 counts employees with FORMULA_22, while CA26 to CA30 use FORMULA_15 and CA31 uses
		// FORMULA_64; changing the constant changes every hour figure below.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		// The 2014 CA25/CA26 variants round directly to two decimals with roundSas8(x, 2) rather
		// than through the scale-by-100 form used elsewhere; the two are meant to give the same
		// hundredths.
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// ore lavorate non dipendenti
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);
		// This second rounding at scale 100 only feeds setNOre; the divisor below uses oreAddNoDip
		// directly, so the stored hours and the hours used in the index can differ if the two
		// roundings disagree.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA25_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		// Ore dipendenti: 50 settimane lavorate * contratto di lavoro pari a 48
		// ore
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// ore lavorate non dipendenti
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi)) / CalcoliUtili.getDoubleValue("A00801", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);
		// Only setNOre receives this re-rounded value; the index below divides by oreAddNoDip as
		// rounded on the previous line.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCA26_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		// 50 settimane lavorate * contratto di lavoro pari a 48 ore
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);
		// ore lavorate non dipendenti
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);

		// Only setNOre receives this re-rounded value; the index below divides by oreAddNoDip as
		// rounded on the previous line.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCA26_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// ore lavorate non dipendenti
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);

		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCA27_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// ore dichiarate: ore settimanali lavorate per settimane lavorate

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA27_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// The divisor A00501 is not guarded here; a zero makes ORE_DICHIARATE NaN or infinite,
		// which reaches oreLav and is then rejected by the check on valoreCalcolato.
		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA28_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// The 740 variants use the plain product of the two fields, while the matching 750
		// variants divide the same product by an addetti field.
		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA28_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA29_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA29_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA30_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA30_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA31_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA31_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi)) / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

    /**
     * Computes the hourly-yield normality index for each sector/model pair; every formula leaves the
     * result in valoreCalcolato and records the non-employee hours with setNOre.
     */
  /**
   * CA19->740
   *
   * @throws Exception
   */
  protected void formulaCA19_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    // Each unit from FORMULA_15 counts as 50 * 48 = 2400 hours, so 2 units give 4800.
    double ORE_DIPENDENTI = numAdd * 50 * 48;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

    double oreAddNoDip = 0.0;
    oreAddNoDip = CalcoliUtili.getDoubleValue("D05101", hashcampi) * CalcoliUtili.getDoubleValue("D05201", hashcampi)
            / numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
    oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);
    // Scaling by 100 and rounding to 0 decimals, then dividing by 100 on the next line, keeps two
    // decimals; 12.345 becomes 1234.5, is rounded and comes back with two decimals.
    double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100, 0);
    setNOre(arrot / 100.0);
    // A zero sum of hours gives Infinity or NaN here rather than an exception, so the check below
    // is what reports it.
    valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);
    // Only finite results are rounded; NaN or infinity becomes an ArithmeticException, so callers
    // see a zero-hours case as a failure, not as a value.
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA19->750
   *
   * @throws Exception
   */
  protected void formulaCA19_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    double ORE_DIPENDENTI = numAdd * 50 * 48;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

    double oreAddNoDip = 0.0;
    // the divisor is never below 1
    oreAddNoDip = CalcoliUtili.getDoubleValue("D05101", hashcampi) * CalcoliUtili.getDoubleValue("D05201", hashcampi)
            / Math.max(numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi), 1.0);
    oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);

    double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100, 0);
    setNOre(arrot / 100.0);
    valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA20->740
   *
   * @throws Exception
   */
  protected void formulaCA20_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    double ORE_DIPENDENTI = numAdd * 50 * 48;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);
    //CA7083 = D05101 * D05201
    double oreAddNoDip = 0.0;
    // The product is not divided here, unlike the 750 variant.
    oreAddNoDip = CalcoliUtili.getDoubleValue("D05101", hashcampi) * CalcoliUtili.getDoubleValue("D05201", hashcampi);
    double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100, 0);
    setNOre(arrot / 100.0);
    // The denominator uses the two-decimal hours passed to setNOre, so the index and the recorded
    // hours agree.
    valoreCalcolato = valAgg / (ORE_DIPENDENTI + (arrot / 100.0));
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA20->750
   *
   * @throws Exception
   */
  protected void formulaCA20_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    double ORE_DIPENDENTI = numAdd * 50 * 48;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);
    double oreAddNoDip = 0.0;
    double A00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
    // A00501 is used as read.
    oreAddNoDip = CalcoliUtili.getDoubleValue("D05101", hashcampi) * CalcoliUtili.getDoubleValue("D05201", hashcampi) / A00501;

    double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100, 0);
    setNOre(arrot / 100.0);
    // As in CA20_740, the rounded hours set with setNOre form the denominator.
    valoreCalcolato = valAgg / (ORE_DIPENDENTI + (arrot / 100.0));
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA10->740
   *
   * @throws Exception
   */
  protected void formulaCA10_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    // Weight 1.0 is passed here in place of pondMesi, so FORMULA_15 is not weighted by the months
    // value.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    double ORE_DIPENDENTI = numAdd * 50 * 48;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);
    //CA7108 = D02701 * D02801
    double oreAnnueLavorateDalProf = 0.0;
    oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D02701", hashcampi) * CalcoliUtili.getDoubleValue("D02801", hashcampi);
    oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
    setNOre(oreAnnueLavorateDalProf);
    double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
    oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);
    // valoreDich gets the professional's own hours only, without the employee hours.
    valoreDich = (oreAnnueLavorateDalProf);
    valoreCalcolato = valAgg / oreAnnueLavorate;
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
      // OreAnnue_MaggOre is written into hashcampi only after a finite result, so a failed run
      // leaves any earlier value in place.
      hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA10->750
   *
   * @throws Exception
   */
  protected void formulaCA10_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    double ORE_DIPENDENTI = numAdd * 50 * 48;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);
    double oreAnnueLavorateDalProf = 0.0;
    double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
    // A zero A00501 counts as 1, so the D02701 * D02801 product is used undivided; negative values
    // are still used as they are.
    if (a00501 == 0) {
      a00501 = 1;
    }

    oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D02701", hashcampi) * CalcoliUtili.getDoubleValue("D02801", hashcampi) / (a00501);
    oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);

    setNOre(oreAnnueLavorateDalProf);
    double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
    oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);
    valoreDich = (oreAnnueLavorateDalProf);
    valoreCalcolato = valAgg / oreAnnueLavorate;
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
      hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA11->740
   *
   * @throws Exception
   */
  protected void formulaCA11_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    // This sector counts 40 * 45 = 1800 hours per unit, not 2400; 2 units give 3600.
    double ORE_DIPENDENTI = numAdd * 40 * 45;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

    //CA7118 = D02701 * D02801
    double oreAnnueLavorateDalProf = 0.0;
    oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D02701", hashcampi) * CalcoliUtili.getDoubleValue("D02801", hashcampi);
    oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);
    setNOre(oreAnnueLavorateDalProf);
    double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
    // The total hours are rounded before the division, so the index and OreAnnue_MaggOre both use
    // the two-decimal total.
    oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);
    valoreDich = (oreAnnueLavorateDalProf);
    valoreCalcolato = valAgg / oreAnnueLavorate;
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
      hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA11->750
   *
   * @throws Exception
   */
  protected void formulaCA11_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
    double ORE_DIPENDENTI = numAdd * 40 * 45;
    ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

    double oreAnnueLavorateDalProf = 0.0;
    double a00501 = CalcoliUtili.getDoubleValue("A00501", hashcampi);
    // Same zero-to-1 rule for A00501 as in CA10_750.
    if (a00501 == 0) {
      a00501 = 1;
    }
    oreAnnueLavorateDalProf = CalcoliUtili.getDoubleValue("D02701", hashcampi) * CalcoliUtili.getDoubleValue("D02801", hashcampi) / (a00501);
    oreAnnueLavorateDalProf = CalcoliUtili.roundSas8(oreAnnueLavorateDalProf, 2);

    setNOre(oreAnnueLavorateDalProf);
    double oreAnnueLavorate = ORE_DIPENDENTI + oreAnnueLavorateDalProf;
    oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);
    valoreDich = (oreAnnueLavorateDalProf);
    valoreCalcolato = valAgg / oreAnnueLavorate;
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
      hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate));
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA12->740
   *
   * @throws Exception
   */
  protected void formulaCA12_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiunto2007(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // FORMULA_64 feeds the employee hours here, where other sectors use FORMULA_15.
    double numMesi = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
    double ORE_DIPENDENTI = numMesi * 50 * 48;
    double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
    ORE_DIPENDENTI = arrot / 100;

    double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_87, hashcampi);
    //CA7124 = D03701 * D03801 / Tot_nodipendenti
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi) / Tot_nodipendenti;
    arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
    ORE_DICHIARATE = arrot / 100;
    setNOre(ORE_DICHIARATE);
    // The two hour values are each rounded to two decimals, but their sum is not rounded again
    // before the division.
    double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
    valoreCalcolato = valAgg / oreLav;
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      // The result is rounded the same way as the hours: scaled by 100, rounded to 0 decimals,
      // divided by 100.
      arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA12->750
   *
   * @throws Exception
   */
  protected void formulaCA12_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiunto2007(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numMesi = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
    double ORE_DIPENDENTI = numMesi * 50 * 48;
    double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
    ORE_DIPENDENTI = arrot / 100;
    //CA7137
    double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_86, hashcampi);
    // Only an exact zero from FORMULA_86 becomes 1; negative results are still used as the
    // divisor.
    if (Tot_nodipendenti == 0) {
      Tot_nodipendenti = 1;
    }
    //CA7137 = D03701 * D03801 / Tot_nodipendenti
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi) / Tot_nodipendenti;
    arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
    ORE_DICHIARATE = arrot / 100;
    setNOre(ORE_DICHIARATE);
    double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
    valoreCalcolato = valAgg / oreLav;
    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new java.lang.ArithmeticException();
    }

  }

  /**
   * CA13->740
   *
   * @throws Exception
   */
  protected void formulaCA13_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // CA13 and the CA14_740 variant take employee hours from FORMULA_21.
    double numMesi = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

    double ORE_DIPENDENTI = numMesi * 50 * 48;
    double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
    ORE_DIPENDENTI = arrot / 100;
    //CA7140 = D03901 * D04001
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901", hashcampi) * CalcoliUtili.getDoubleValue("D04001", hashcampi);
    arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
    ORE_DICHIARATE = arrot / 100;

    setNOre(ORE_DICHIARATE);
    double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
    valoreCalcolato = valAgg / oreLav;

    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA13->750
   *
   * @throws Exception
   */
  protected void formulaCA13_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numMesi = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

    double ORE_DIPENDENTI = numMesi * 50 * 48;
    double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
    ORE_DIPENDENTI = arrot / 100;
    //CA7146 = D03901 * D04001 / A00901
    double A00601 = CalcoliUtili.getDoubleValue("A00901", hashcampi) > 0 ? CalcoliUtili.getDoubleValue("A00901", hashcampi) : 1;
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901", hashcampi) * CalcoliUtili.getDoubleValue("D04001", hashcampi) / A00601;
    arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
    ORE_DICHIARATE = arrot / 100;
    setNOre(ORE_DICHIARATE);
    double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
    valoreCalcolato = valAgg / oreLav;

    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new java.lang.ArithmeticException();
    }

  }

  /**
   * CA14->740
   *
   * @throws Exception
   */
  protected void formulaCA14_740() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double numMesi = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

    double ORE_DIPENDENTI = numMesi * 50 * 48;
    double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
    ORE_DIPENDENTI = arrot / 100;

    //CA7153 = D03701 * D03801
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi);
    arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
    ORE_DICHIARATE = arrot / 100;
    setNOre(ORE_DICHIARATE);
    double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
    valoreCalcolato = valAgg / oreLav;

    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

  /**
   * CA14->750
   *
   * @throws Exception
   */
  protected void formulaCA14_750() throws Exception {
    valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // Unlike CA14_740, this variant uses FORMULA_64 for the employee hours.
    double numMesi = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
    double ORE_DIPENDENTI = numMesi * 50 * 48;
    double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
    ORE_DIPENDENTI = arrot / 100;
    //CA7158 = D03701 * D03801 / A00601
    double A00601 = CalcoliUtili.getDoubleValue("A00601", hashcampi) > 0 ? CalcoliUtili.getDoubleValue("A00601", hashcampi) : 1;
    // D03701 and D03801 are the same fields used in CA12, but the divisor comes from A00601, not
    // from a FORMULA call.
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi) / A00601;
    arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
    ORE_DICHIARATE = arrot / 100;
    setNOre(ORE_DICHIARATE);
    double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;
    valoreCalcolato = valAgg / oreLav;

    if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
      arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
      valoreCalcolato = arrot / 100;
    } else {
      throw new java.lang.ArithmeticException();
    }
  }

    /*
     * Formula routines that compute the hourly-yield indicators from worked hours
     * and added value.
     */
	// COLONNA 740 - 32
	protected void formulaCA32_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,
				hashcampi);

		// Each worker counts for 50 weeks of 48 hours: 1.5 workers give 1.5 * 50 * 48 = 3600
		// hours.
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		// Scaling by 100, rounding to 0 decimals and dividing back keeps two decimals, e.g.
		// 1234.5678 becomes 123456.78, then 123457, then 1234.57. Every intermediate value is
		// rounded this way before it is used, so the result depends on this order of rounding.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav",
				hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett",
				hashcampi);

		double oreDichProf = numSettLavAnno * numOreLavSett;

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		// The professional hours are stored already rounded and before the employee hours are
		// added, so the stored value never includes employee hours.
		setNOre(oreDichProf);

		// Both addends are already rounded to cents, yet the sum is rounded again because adding
		// two doubles can leave a tiny binary error.
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		// valAgg is a field set at the start of each formula method, so it always reflects the
		// latest call.
		valoreCalcolato = valAgg / oreAnnueLav;

		// Zero total hours, or a NaN coming from the inputs, would give an infinite or NaN yield;
		// the method throws instead of leaving such a value in valoreCalcolato.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			// Only a finite result is rounded to two decimals; on the exception path
			// valoreCalcolato keeps the unrounded non-finite value.
			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 32
	protected void formulaCA32_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,
				hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav",
				hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett",
				hashcampi);

		// Dividing by A00901 gives hours per unit of that field; if it is 0 the quotient is
		// Infinity or NaN, which passes through the sums and is caught by the check on the final
		// result.
		double oreDichProf = (numSettLavAnno * numOreLavSett)
				/ CalcoliUtili.getDoubleValue("A00901", hashcampi);

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 740 - 33
	protected void formulaCA33_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		// The 33 columns count workers with FORMULA_15 and read weeks and weekly hours from D06701
		// and D06801 rather than SettLav and OreLavSett.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,
				hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili
				.getDoubleValue("D06701", hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("D06801", hashcampi);

		double oreDichProf = numSettLavAnno * numOreLavSett;

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 33
	protected void formulaCA33_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,
				hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		double numSettLavAnno = CalcoliUtili
				.getDoubleValue("D06701", hashcampi);
		double numOreLavSett = CalcoliUtili.getDoubleValue("D06801", hashcampi);

		// Same split as the 750 column of 32, but the divisor is A00501 and the hour fields are
		// D06701 and D06801.
		double oreDichProf = (numSettLavAnno * numOreLavSett)
				/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 740 - 34
	protected void formulaCA34_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		// Only the five study codes listed below set any hours; for any other code numAdd,
		// ORE_DIPENDENTI and arrot stay 0, so oreAnnueLav is 0 and the division below throws
		// ArithmeticException. A null CodiceStudio throws a NullPointerException here instead.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("uk29u")) {

			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D04401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D04501", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			// Each branch rounds but leaves the division by 100 to the shared line after the
			// chain, so arrot must hold the rounded professional hours, scaled by 100, when the
			// chain ends.
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk01u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			// vk08u is the only study code here counting workers with FORMULA_64; the others use
			// FORMULA_15.
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk20u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		} else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk56u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			// vk56u reads the same SettLav and OreLavSett fields as the formulas of column 32.
			numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi);

			oreDichProf = numSettLavAnno * numOreLavSett;
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		// This is the only place the branch results are scaled back; an added branch that skips
		// setting arrot would hand the rounded employee hours on as professional hours.
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 34
	protected void formulaCA34_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("uk29u")) {

			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D04401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D04501", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			// Only the vk08u branch below divides by A00601; every other study code in this method
			// divides by A00501.
			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk01u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

			// A00601 here, unlike the A00501 divisor of the other branches.
			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00601", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk20u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		else if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk56u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

			ORE_DIPENDENTI = numAdd * 50 * 48;

			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
			ORE_DIPENDENTI = arrot / 100d;

			numSettLavAnno = CalcoliUtili.getDoubleValue("SettLav", hashcampi);
			numOreLavSett = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi);

			oreDichProf = (numSettLavAnno * numOreLavSett)
					/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

			arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		}

		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 740 - 36
	protected void formulaCA36_740() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		ORE_DIPENDENTI = numAdd * 50 * 48;

		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		// Column 36 has no branch on the study code and always reads D02401 and D02501.
		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

		oreDichProf = numSettLavAnno * numOreLavSett;
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);

		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

	// COLONNA 750 - 36
	protected void formulaCA36_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;

		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		ORE_DIPENDENTI = numAdd * 50 * 48;

		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0);
		ORE_DIPENDENTI = arrot / 100d;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02501", hashcampi);

		// Professional hours are divided by A00501 before rounding; a zero there makes the final
		// check throw.
		oreDichProf = (numSettLavAnno * numOreLavSett)
				/ CalcoliUtili.getDoubleValue("A00501", hashcampi);

		arrot = CalcoliUtili.roundSas8(oreDichProf * 100d, 0);
		oreDichProf = arrot / 100d;

		setNOre(oreDichProf);

		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;

		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100d, 0);
		oreAnnueLav = arrot / 100d;

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		} else {

			arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100d, 0);
			valoreCalcolato = arrot / 100d;
		}
	}

    /**
     * This object contains methods for calculating the normality indicator known as
     * value added per hour worked.
     */
	protected void formulaCA37_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		// FORMULA_64 gives the employee count for CA37 and CA35, while CA38 and CA39 use
		// FORMULA_15.
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		// Each unit returned by the formula counts as 50 * 48 = 2400 hours. For example, 1.5 units
		// gives 3600 hours.
		ORE_DIPENDENTI = numAdd * 50 * 48;
		// Multiplying by 100, rounding to 0 decimals and dividing by 100 keeps two decimals with
		// roundSas8. For example, 1234.5678 becomes 123456.78, then 123457, then 1234.57. Every
		// intermediate value below is rounded the same way, so results depend on this order.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		oreDichProf = (numSettLavAnno) * (numOreLavSett);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		// Only the hours of the declared weeks and hours go to setNOre, not the total including
		// employees, and they are set before the sum is formed.
		setNOre(oreDichProf);
		// Employee hours and declared hours are summed after each has been rounded on its own, and
		// the sum is then rounded again.
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		// Double division never throws, so a zero or NaN total of hours shows up here as Infinity
		// or NaN. It is turned into an ArithmeticException so that no such value becomes the
		// indicator.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		// The indicator is stored rounded to two decimals, as value added per hour. For example,
		// 60000 / 4800 = 12.5.
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA37_750() throws Exception {

		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		// The weeks-times-hours product is divided by field A00601. A zero in that field makes the
		// quotient Infinity or NaN.
		oreDichProf = (numSettLavAnno * numOreLavSett) / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;

	}

	protected void formulaCA38_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Here the fields are D03601 and D03701, one position later than in the CA37 formulas. The
		// product does not depend on which of the two is read as weeks.
		numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);
		oreDichProf = (numSettLavAnno * numOreLavSett);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA38_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03601", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03701", hashcampi);
		// Here the divisor is field A00501 rather than A00601 as in CA37_750.
		oreDichProf = (numSettLavAnno * numOreLavSett) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA39_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// The fields are read in the order D02401, D02301. The product is the same in either
		// order.
		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02301", hashcampi);
		oreDichProf = (numSettLavAnno * numOreLavSett);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA39_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreDichProf = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D02401", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D02301", hashcampi);
		oreDichProf = (numSettLavAnno * numOreLavSett) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(oreDichProf * 100, 0);
		oreDichProf = arrot / 100;

		setNOre(oreDichProf);
		double oreAnnueLav = ORE_DIPENDENTI + oreDichProf;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA35_740() throws Exception {
		// Value added comes from getValoreAggiunto2010 here, while the CA37 to CA39 formulas use
		// getValoreAggiuntoQuadroG.
		valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreAddettiNoDip = 0;
		double tot_noDipendenti = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

		tot_noDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_137, hashcampi);

		// A zero count makes this Infinity or NaN before any rounding.
		oreAddettiNoDip = (numSettLavAnno * numOreLavSett) / (tot_noDipendenti);
		arrot = CalcoliUtili.roundSas8(oreAddettiNoDip * 100, 0);
		oreAddettiNoDip = arrot / 100;

		setNOre(oreAddettiNoDip);
		double oreAnnueLav = ORE_DIPENDENTI + oreAddettiNoDip;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA35_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		double numSettLavAnno = 0;
		double numOreLavSett = 0;
		double oreAddettiNoDip = 0;
		double tot_noDipendenti = 0;

		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		numSettLavAnno = CalcoliUtili.getDoubleValue("D03501", hashcampi);
		numOreLavSett = CalcoliUtili.getDoubleValue("D03601", hashcampi);

		tot_noDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_138, hashcampi);
		// Only this variant replaces a zero count with 1. The hours are then split over one person
		// instead of producing Infinity. CA35_740 has no such guard, so a zero count there reaches
		// the division below unchanged.
		if (tot_noDipendenti == 0)
			tot_noDipendenti = 1;

		oreAddettiNoDip = (numSettLavAnno * numOreLavSett) / (tot_noDipendenti);
		arrot = CalcoliUtili.roundSas8(oreAddettiNoDip * 100, 0);
		oreAddettiNoDip = arrot / 100;

		setNOre(oreAddettiNoDip);
		double oreAnnueLav = ORE_DIPENDENTI + oreAddettiNoDip;
		arrot = CalcoliUtili.roundSas8(oreAnnueLav * 100, 0);
		oreAnnueLav = arrot / 100;

		valoreCalcolato = (valAgg) / (oreAnnueLav);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100, 0);
		valoreCalcolato = arrot / 100;
	}

	protected void formulaCA2013_01_740() throws Exception {
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		double Ricavi = formuleRicavi.getRICAVI();
		double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		CVPROD formuleCvProd = new CVPROD(hashcampi);
		double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		CalcoliQuadroF formuleF = new CalcoliQuadroF();
		double F01701 = formuleF.getF01701(hashcampi);
		double F02201 = formuleF.getF02201(hashcampi);
		// Negative deltas are clamped to zero, so this term can only lower the value added and
		// never raise it.
		double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(hashcampi), 0);

		// This is value added built from its components: revenues plus aggi, minus production
		// costs, service costs, F01701, F02201 and the clamped delta.
		valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);

		// The cast throws ClassCastException unless the current calcolo implements
		// IStudioConOreSettimane. The field codes for hours and weeks come from it rather than
		// being fixed here.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;

		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);

		// Weeks are divided by the count before multiplying by hours. A zero count yields
		// Infinity, which the later check rejects. For example, 40 hours * (48 weeks / 2) = 960.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		// From here on rounding uses roundSas8 with 2 decimals directly, instead of the
		// scale-by-100 form of the older formulas.
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		setNOre(oreAddettiNonDipendenti);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// Like the older formulas, each employee unit counts as 2400 hours. For example, 0.5 gives
		// 1200.
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;

		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA2013_01_750() throws Exception {
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		double Ricavi = formuleRicavi.getRICAVI();
		double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		CVPROD formuleCvProd = new CVPROD(hashcampi);
		double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		CalcoliQuadroF formuleF = new CalcoliQuadroF();
		double F01701 = formuleF.getF01701(hashcampi);
		double F02201 = formuleF.getF02201(hashcampi);
		double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(hashcampi), 0);

		valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		// This passes false to getTotNoDipendenti, where the 740 variant passes true.
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;

		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		
		// As in the 740 variant, a zero count makes this Infinity.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		valoreCalcolato = valAgg / oreAnnueLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new java.lang.ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA2013_14_740() throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double oreAddettiNonDipendenti = numeroAddetti.getOreAddettiNonDipendentiDittaIndividuale();
		double oreDipendenti = numeroAddetti.getOreDipendenti();
		// This formula only gathers the two hour figures from NumeroAddettiVG87U. The rest of the
		// computation is delegated to formulaCA2013_05_param.
		formulaCA2013_05_param(oreAddettiNonDipendenti, oreDipendenti);
	}

    /**
     * Indice di normalità del parametro 'Rendimento medio orario' modulo 2014
     * gestione calcolo indice per parametro 'Rendimento medio orario'
     */
	/**
	 * Valore Aggiunto diviso il numero di ore specificate; valAgg =
	 * Ricavi + aggi - CVPROD - CE_SERVIZI - F017 -
	 * F022 - deltacomponenti negativi (Δ non può essere
	 * negativo); le ore sono quelle dei dipendenti più quelle degli addetti non dipendenti
	 */
	protected void formulaCA2013_05_param(double oreAddettiNonDipendenti, final double oreDipendenti) throws Exception
	{
		final RICAVI formuleRicavi = new RICAVI(this.hashcampi);
		final double Ricavi = formuleRicavi.getRICAVI();
		final double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		final CVPROD formuleCvProd = new CVPROD(this.hashcampi);
		final double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		final CE_SERVIZI formuleCeServizi = new CE_SERVIZI(this.hashcampi);
		final double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		final CalcoliQuadroF formuleF = new CalcoliQuadroF();
		final double F01701 = formuleF.getF01701(this.hashcampi);
		final double F02201 = formuleF.getF02201(this.hashcampi);
		// Clamping with Math.max keeps a negative delta from being subtracted as a positive
		// addition to valAgg.
		final double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(this.hashcampi), 0);

		// Ricavi and aggi add; every other term subtracts. deltaComponentiNegativi was clamped at
		// 0 above, so a negative delta can never raise the value added.
		this.valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		// setNOre receives only the non-employee hours, already rounded, not the annual total used
		// as the divisor.
		this.setNOre(oreAddettiNonDipendenti);

		double oreAnnueLav;

		// aggiunta delle ore dei dipendenti
		oreAnnueLav = CalcoliUtili.roundSas8(oreDipendenti, 2);
		// Both addends are rounded to two decimals before the sum and the sum is rounded again, so
		// the result matches a step-by-step Sas rounding rather than one final rounding. Example:
		// 1000.004 + 500.004 gives 1000.00 + 500.00 = 1500.00.
		oreAnnueLav += oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		// Division by zero hours yields infinite (or NaN when valAgg is also 0) instead of an
		// exception in double arithmetic, so it is turned into an ArithmeticException here;
		// valoreCalcolato still holds the invalid value when it is thrown.
		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		// The final index is rounded to two decimals only after the validity check, so rounding
		// never hides a NaN or infinity.
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * calcolo indice CA2013_14_750: le ore degli addetti non dipendenti e dei dipendenti, lette da NumeroAddettiVG87U,
	 * vengono passate alla funzione formulaCA2013_05_param
	 */
	protected void formulaCA2013_14_750() throws Exception
	{
		final NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(this.hashcampi);
		final double oreAddettiNonDipendenti = numeroAddetti.getOreAddettiNonDipendentiSocieta();
		final double oreDipendenti = numeroAddetti.getOreDipendenti();

		this.formulaCA2013_05_param(oreAddettiNonDipendenti, oreDipendenti);
	}

	/**
	 * Valore Aggiunto diviso il numero di ore specificate; valAgg = Ricavi + aggi - CVPROD - CE_SERVIZI - F017 - F022 - deltacomponenti negativi (Δ non può essere negativo);
	 */
	protected void formulaCA2013_11_740() throws Exception
	{
		final RICAVI formuleRicavi = new RICAVI(this.hashcampi);
		final double Ricavi = formuleRicavi.getRICAVI();
		final double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		final CVPROD formuleCvProd = new CVPROD(this.hashcampi);
		final double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		final CE_SERVIZI formuleCeServizi = new CE_SERVIZI(this.hashcampi);
		final double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		final CalcoliQuadroF formuleF = new CalcoliQuadroF();
		final double F01701 = formuleF.getF01701(this.hashcampi);
		final double F02201 = formuleF.getF02201(this.hashcampi);
		final double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(this.hashcampi), 0);

		this.valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		// The true argument selects the non-employee total used for modulo 740;
		// formulaCA2013_11_750 passes false instead.
		final double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);

		// The cast requires this.calcolo to implement IStudioConOreSettimane; otherwise a
		// ClassCastException is thrown before any hours are computed.
		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// Tot_nodipendenti divides settimaneAnno before the multiplication; with 0 non-employees
		// the result is infinite (or NaN when settimaneAnno is also 0), and setNOre stores it
		// before the final check throws. Example: 40 weekly hours, 46 weeks, 2 non-employees gives
		// 40 * 23 = 920.00.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		this.setNOre(oreAddettiNonDipendenti);

		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// Employee hours are converted to annual hours with fixed factors, 50 times 48 = 2400 per
		// unit; 1.5 gives 3600.00 after rounding.
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * come CA2013_11_740, ma con il totale dei non dipendenti getTotNoDipendenti(false) e senza impostare le ore con setNOre
	 */
	protected void formulaCA2013_11_750() throws Exception
	{
		final RICAVI formuleRicavi = new RICAVI(this.hashcampi);
		final double Ricavi = formuleRicavi.getRICAVI();
		final double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

		final CVPROD formuleCvProd = new CVPROD(this.hashcampi);
		final double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();

		final CE_SERVIZI formuleCeServizi = new CE_SERVIZI(this.hashcampi);
		final double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		final CalcoliQuadroF formuleF = new CalcoliQuadroF();
		final double F01701 = formuleF.getF01701(this.hashcampi);
		final double F02201 = formuleF.getF02201(this.hashcampi);
		final double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(this.hashcampi), 0);

		this.valAgg = Ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - F01701 - F02201 - deltaComponentiNegativi;

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		final double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// Same hours-per-non-employee formula as CA2013_11_740, but the value is never passed to
		// setNOre, so the hours recorded for this index stay whatever was set before.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);
		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);

		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreAddettiNonDipendenti;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * valAgg = G001 - G006 - G007 - G008 - G009, diviso per le ore dichiarate più le ore dei dipendenti
	 */
	protected void formulaCA2013_02_740() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// Declared professional hours are weekly hours times weeks in the year, with no division
		// by the number of people for modulo 740.
		double oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		// Like the quadro F formulas, each addend and the sum are rounded separately to two
		// decimals before dividing.
		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * Modulo 750 variant of CA2013_02: the declared hours are divided by A00601, while the
	 * employee hours still come from NumeroAddettiA13.
	 */
	protected void formulaCA2013_02_750() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// The A00601 divisor is not guarded here: if it is 0 the hours become NaN or infinite,
		// which propagates to valoreCalcolato and triggers the ArithmeticException below, after
		// setNOre has already stored the bad value.
		double oreDichProf = (oreSettimanali * settimaneAnno) / this.calcolo.getDoubleValue("A00601"); // mod 750 in A006
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * come la formula CA2013_02, con le ore dei dipendenti da NumeroAddettiA14
	 */
	protected void formulaCA2013_12_740() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		double oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/**
	 * Modulo 750 variant of CA2013_12: declared hours divided by A00501 and employee hours from
	 * NumeroAddettiA14.
	 */
	protected void formulaCA2013_12_750() throws Exception
	{
		final CalcoliQuadroG formuleG = new CalcoliQuadroG(this.hashcampi);
		final double G00101 = formuleG.getG00101(this.hashcampi);
		final double G00601 = formuleG.getG00601(this.hashcampi);
		final double G00701 = formuleG.getG00701(this.hashcampi);
		final double G00801 = formuleG.getG00801(this.hashcampi);
		final double G00901 = formuleG.getG00901(this.hashcampi);

		this.valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

		final IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) this.calcolo;
		final String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		final String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		final double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, this.hashcampi);
		final double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, this.hashcampi);
		// The A00501 divisor is not guarded here; a zero value makes oreDichProf NaN or infinite,
		// setNOre receives it, and the later division check turns it into an ArithmeticException.
		double oreDichProf = (oreSettimanali * settimaneAnno) / this.calcolo.getDoubleValue("A00501"); // mod 750 in A005
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// arrotondamento alla seconda cifra decimale (modalita' Sas) prima di setNOre
		this.setNOre(oreDichProf);

		final NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(this.hashcampi);
		final double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreAnnueLav = TotOreDipendenti + oreDichProf;
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);

		// calcolo del valore dell'indice
		this.valoreCalcolato = this.valAgg / oreAnnueLav;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) // NaN o infinito se le ore annue sono 0
			throw new ArithmeticException();

		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	/*
	 * calcolo indice per modulo 740; ore dichiarate = D05901 * D06001
	 */
	protected void formulaCA2013_03_740() throws Exception
	{
		// The product of the two D fields gives the declared hours; they are passed unrounded, and
		// any rounding happens in formula2013_03_param.
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D05901") * this.calcolo.getDoubleValue("D06001");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	/*
	 * calcolo indice per modulo 750; ore dichiarate = D05901 * D06001 diviso A00501
	 */
	protected void formulaCA2013_03_750() throws Exception
	{
		// The 750 variants divide the same product by A00501, with no zero check before
		// formula2013_03_param.
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D05901") * this.calcolo.getDoubleValue("D06001")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_04_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D04901") * this.calcolo.getDoubleValue("D05001");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_04_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D04901") * this.calcolo.getDoubleValue("D05001")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_05_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D05401") * this.calcolo.getDoubleValue("D05501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_05_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D05401") * this.calcolo.getDoubleValue("D05501")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_09_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D07701") * this.calcolo.getDoubleValue("D07801");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_09_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D07701") * this.calcolo.getDoubleValue("D07801")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_10_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D07501") * this.calcolo.getDoubleValue("D07601");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_10_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D07501") * this.calcolo.getDoubleValue("D07601")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	/*
	 * ore dichiarate = D04201 * D04301, calcolo con formula2013_04_param
	 */
	protected void formulaCA2013_13_740() throws Exception
	{
		// Only the _13 pair passes through formula2013_04_param; all other D-field variants use
		// formula2013_03_param.
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D04201") * this.calcolo.getDoubleValue("D04301");

		this.formula2013_04_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_13_750() throws Exception
	{
		// Unlike the other 750 variants, this one divides by A00901, not A00501.
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D04201") * this.calcolo.getDoubleValue("D04301")) / this.calcolo.getDoubleValue("A00901");

		this.formula2013_04_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_08_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D04501") * this.calcolo.getDoubleValue("D04601");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_08_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D04501") * this.calcolo.getDoubleValue("D04601")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_07_740() throws Exception
	{
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D07001") * this.calcolo.getDoubleValue("D07101");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_07_750() throws Exception
	{
		final double ORE_DICHIARATE = (this.calcolo.getDoubleValue("D07001") * this.calcolo.getDoubleValue("D07101")) / this.calcolo.getDoubleValue("A00501");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

	protected void formulaCA2013_06_740() throws Exception
	{
		// Only a 740 variant exists for the D05801 * D05901 pair.
		final double ORE_DICHIARATE = this.calcolo.getDoubleValue("D05801") * this.calcolo.getDoubleValue("D05901");

		this.formula2013_03_param(ORE_DICHIARATE);
	}

    /**
     * Il calcolo dell’Indice rappresenta il rapporto fra l’ammontare del valore aggiunto
     * e il numero di ore complessivamente lavorate.
     *  Questo indice viene determinato ponendo una soglia di valore aggiunto orario
     * percepibile da ciascun addetto in ragione delle ore da questi lavorate
     */
    /**
     * Weekly hours times weeks worked, divided by A00501. If A00501 is 0 the quotient is NaN or
     * Infinity, and the check in the called formula stops the calculation.
     */
    protected void formulaCA2013_06_750() throws Exception {
        //ORE_DICHIARATE = ORE SETTIMANALI*NSett lavorate / A00501
        double ORE_DICHIARATE =(calcolo.getDoubleValue("D05801") * calcolo.getDoubleValue("D05901"))/calcolo.getDoubleValue("A00501");
        formula2013_03_param(ORE_DICHIARATE);
    }

    /**
     * Computes the index as value added divided by total hours, where employee hours are the
     * headcount from NumeroAddettiA05 times 50*48. The method also updates valAgg and the stored
     * number of hours.
     */
    private void formula2013_03_param(double ORE_DICHIARATE) throws Exception {

        CalcoliQuadroG formuleG = new CalcoliQuadroG(hashcampi);
        double G00101 = formuleG.getG00101(hashcampi);
        double G00601 = formuleG.getG00601(hashcampi);
        double G00701 = formuleG.getG00701(hashcampi);
        double G00801 = formuleG.getG00801(hashcampi);
        double G00901 = formuleG.getG00901(hashcampi);

        // Value added is G00101 minus the four G cost items. It can be negative, and then the
        // index is negative too.
        valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

        NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05( hashcampi );
        double  numAdd = numeroAddetti.getNumAddetti();

        // ore dipendenti = n addetti * 50 * 48
        double ORE_DIPENDENTI = numAdd * 50 * 48;

        // Scaling by 100, rounding to an integer and dividing back keeps two decimals, e.g.
        // 1234.567 becomes 123456.7, then 123457, then 1234.57.
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // Declared hours are rounded to two decimals before they are stored and summed, so the
        // index is built from the rounded value and not the raw quotient.
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);
        double  oreLav= ORE_DIPENDENTI+ORE_DICHIARATE;

        // valAgg comes from the G-frame totals; with no employees and no declared hours oreLav is
        // 0, which gives Infinity, or NaN when valAgg is also 0.
        valoreCalcolato = valAgg / oreLav ;
        // Division by zero on doubles throws nothing in Java, so an exception is raised explicitly
        // here; the rounding below would otherwise turn NaN into a number or pass Infinity
        // through.
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
        {
            throw new ArithmeticException();
        }

        // The index is rounded to two decimals only after the NaN and Infinity check, so a valid
        // result is always finite.
        arrot= CalcoliUtili.roundSas8(valoreCalcolato*100.0,0);
        valoreCalcolato =  arrot/100;

    }

    /**
     * Same as formula2013_03_param except that employee hours come directly from
     * NumeroAddettiVG87U.getOreDipendenti() instead of headcount times a fixed number of hours.
     * Nothing in the class calls it.
     */
    private void formula2013_04_param(double ORE_DICHIARATE) throws Exception {

        CalcoliQuadroG formuleG = new CalcoliQuadroG(hashcampi);
        double G00101 = formuleG.getG00101(hashcampi);
        double G00601 = formuleG.getG00601(hashcampi);
        double G00701 = formuleG.getG00701(hashcampi);
        double G00801 = formuleG.getG00801(hashcampi);
        double G00901 = formuleG.getG00901(hashcampi);

        valAgg = G00101 - G00601 - G00701 - G00801 - G00901;

        NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U( hashcampi );
        double  ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();

        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);
        //somma ore totali = ore dip + ore dichiarate
        double  oreAnnueLav= ORE_DIPENDENTI+ORE_DICHIARATE;

        valoreCalcolato = valAgg / oreAnnueLav ;
        if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
        {
            throw new ArithmeticException();
        }

        arrot= CalcoliUtili.roundSas8(valoreCalcolato*100.0,0);
        valoreCalcolato =  arrot/100;

    }


    /**
     * Coerenza: coerente se il minimo fra le ore ricavabili dal valore aggiunto
     * (valAgg/sogliaRiferimento) al netto delle ore dipendenti e il tetto di ore
     * supera le ore dichiarate.
     */
    protected void formulaCO01_740() throws Exception {
        // The CO methods run in pairs. The _740 variants compare total declared hours with a fixed
        // cap. The _750 variants divide declared hours by the number of partners and multiply the
        // cap by the same count, so the comparison is made per partner.
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        // Employee hours in the 40*45 variants. For example, 2 employees give 3600 hours.
        double  ORE_DIPENDENTI = numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        //MD06601*MD06701
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi)*CalcoliUtili.getDoubleValue("MD06701", hashcampi);
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        // The declared hours are stored before the coherence test, so they are available whatever
        // the outcome.
        setNOre(ORE_DICHIARATE);


        // valAgg is only assigned by the index formulas; if none ran on this instance it is still
        // 0.0, so the first term of the min is just minus ORE_DIPENDENTI and the result is not
        // coherent unless the declared hours are negative.
        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800*pondMesi)) > ORE_DICHIARATE) {
            // Coherent only when both the hours that value added can pay at the threshold (after
            // subtracting employee hours) and the cap strictly exceed the declared hours. A tie is
            // not coherent.
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO01_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00901
        double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);

        // MD06601*MD06701
        double ORE_DICHIARATE = (	CalcoliUtili.getDoubleValue("MD06601", hashcampi)*
                CalcoliUtili.getDoubleValue("MD06701", hashcampi))/associati; //con soci
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        // The cap scales with the number of partners and pondMesi, e.g. 2 partners with pondMesi 1
        // give 3600 hours.
        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800 * associati * pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO02_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // ore dich = numore lavsett * num sett lavorate
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi)*CalcoliUtili.getDoubleValue("SettLav", hashcampi);
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        // Unlike CO01, the cap here is a fixed 1800 with no pondMesi factor.
        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),1800) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO02_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
        double ORE_DIPENDENTI = numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00901
        double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);


        // ore dich = numore settimanali * numsettim lavorate
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("OreLavSett", hashcampi)*CalcoliUtili.getDoubleValue("SettLav", hashcampi))/associati; //con soci
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        // Unlike the other _750 variants, the cap here is not weighted by pondMesi.
        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800 * associati)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO03_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
        double ORE_DIPENDENTI= numAdd*40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;


        // ore dich =  MD04901*MD05001
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD04901", hashcampi)*CalcoliUtili.getDoubleValue("MD05001", hashcampi);
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);

        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO03_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
        double ORE_DIPENDENTI= numAdd*40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00801
        double associati = CalcoliUtili.getDoubleValue("A00801", hashcampi);


        // ore dich =  MD04901*MD05001
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("MD04901", hashcampi)*CalcoliUtili.getDoubleValue("MD05001", hashcampi))/ associati; //con soci
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);

        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800*associati*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO04_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI= numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;


        // ore dich = numore lavsett * num sett lavorate
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi)*CalcoliUtili.getDoubleValue("SettLav", hashcampi);
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(1800*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO04_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI= numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00501
        double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);


        // ore dich = numore lavsett * num sett lavorate
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("OreLavSett", hashcampi)*CalcoliUtili.getDoubleValue("SettLav", hashcampi))/associati;
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(1800*associati*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO05_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti* 40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI= numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // ore dich = numore lavsett(D08701) * num sett lavorate(D08801)
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi)*CalcoliUtili.getDoubleValue("D08801", hashcampi);
        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(1800*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO05_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI= numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00601
        double associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

        // ore dich = numore lavsett(D08701) * num sett lavorate(D08801)
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D08701", hashcampi)*CalcoliUtili.getDoubleValue("D08801", hashcampi))/associati;

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;

        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(1800*associati*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO06_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti* 50*48
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        // The CO06 and CO07 pairs use 50*48, which is 2400 hours per employee, and set their cap
        // to 2400 to match.
        double ORE_DIPENDENTI= numAdd* 50*48;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // ore dich = numore lavsett(D08301) * num sett lavorate(D08401)
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi)*CalcoliUtili.getDoubleValue("D08401", hashcampi);

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        // The 2400 cap matches the 50*48 hours per employee used above.
        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO06_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*50*48
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        double ORE_DIPENDENTI= numAdd* 50*48;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00601
        double associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

        // ore dich = numore lavsett(D08301) * num sett lavorate(D08401)
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D08301", hashcampi)*CalcoliUtili.getDoubleValue("D08401", hashcampi))/associati;

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO07_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti* 50*48
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI= numAdd* 50*48;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // ore dich = numore lavsett(d02701) * num sett lavorate(d02801)
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D02701", hashcampi)*CalcoliUtili.getDoubleValue("D02801", hashcampi);

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO07_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti*50*48
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI= numAdd* 50*48;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // soci = A00501
        double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);

        // ore dich = numore lavsett(d02701) * num sett lavorate(d02801)
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D02701", hashcampi)*CalcoliUtili.getDoubleValue("D02801", hashcampi))/associati;

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        if (Math.min((valAgg/sogliaRiferimento - ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
            coerente=1;
        }
        else {
            coerente=0;
        }

    }

    protected void formulaCO08_740() throws Exception {

        //ORE_DIPENDENTI = numAddetti* 40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI= numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;

        // ore dich = numore lavsett(d02701) * num sett lavorate(d02801)
        double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D02701", hashcampi)*CalcoliUtili.getDoubleValue("D02801", hashcampi);

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800*pondMesi)) > ORE_DICHIARATE	) {

            coerente=1;
        }
        else {
            coerente=0;
        }




    }

    protected void formulaCO08_750() throws Exception {

        //ORE_DIPENDENTI = numAddetti* 40*45
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( 1.0);
        double numAdd= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        double ORE_DIPENDENTI= numAdd* 40*45;
        //round
        double arrot= CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0,0);
        ORE_DIPENDENTI = arrot/100;


        // Partner count for the CO08 pair, read from A00501. If it is zero, ORE_DICHIARATE becomes
        // NaN or Infinity, and the result is coerente = 0 (with NaN every comparison is false).
        double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);

        // ore dich = numore lavsett(d02701) * num sett lavorate(d02801)
        double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D02701", hashcampi)*CalcoliUtili.getDoubleValue("D02801", hashcampi))/associati;

        //round
        arrot= CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0,0);
        ORE_DICHIARATE = arrot/100;
        setNOre(ORE_DICHIARATE);


        if (Math.min(((valAgg/sogliaRiferimento) - ORE_DIPENDENTI),(1800*associati*pondMesi)	) > ORE_DICHIARATE) {

            coerente=1;
        }
        else {
            coerente=0;
        }




    }

    /**
     * Normality checks on hours worked: each formula sets coerente to 1 when the theoretical hours
     * exceed the declared hours, else 0, and most also publish the declared hours via setNOre.
     */
  /***************** CO09 **********************/

  protected void formulaCO09_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // Hours of the FORMULA_64 count at 40 per week for 45 weeks. For example, 1.5 gives 1.5*40*45
    // = 2700.
    double ORE_NON_DIP = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*40*45;
    // Rounds to two decimals by scaling by 100, rounding to an integer and dividing back. For
    // example, 2700.456 becomes 270045.6, then 270046, then 2700.46.
    double arrot=CalcoliUtili.roundSas8(ORE_NON_DIP*100, 0);
    ORE_NON_DIP=arrot/100;

    double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_87, hashcampi);
    double ORE_DICH_NON_DIP = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi)/Tot_nodipendenti;
    arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP * 100, 0);
    ORE_DICH_NON_DIP = arrot / 100;
    this.setNOre(ORE_DICH_NON_DIP);
    // The theoretical ceiling is the smaller of the hours the added value can pay at
    // sogliaRiferimento, minus the other hours, and 2400 hours per person scaled by pondMesi. The
    // comparison is strict, so equal values give coerente 0. If Tot_nodipendenti is zero the
    // division above yields infinity or NaN, and coerente ends up 0.
    if (Math.min(((valAgg/this.sogliaRiferimento))-ORE_NON_DIP,(2400*pondMesi*Tot_nodipendenti)) > ORE_DICH_NON_DIP) {
      coerente=1;
    }else{
      coerente=0;
    }
}
  
protected void formulaCO09_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_NON_DIP = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*40*45;
    double arrot=CalcoliUtili.roundSas8(ORE_NON_DIP*100, 0);
    ORE_NON_DIP=arrot/100;

    double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_86, hashcampi);
    // A zero FORMULA_86 count is forced to 1, so the declared hours are not divided by zero and
    // the 2400-hour cap covers one person.
    if(Tot_nodipendenti==0){
      Tot_nodipendenti=1;
    }
    double ORE_DICH_NON_DIP = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi)/Tot_nodipendenti;
    arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP * 100, 0);
    ORE_DICH_NON_DIP = arrot / 100;
    this.setNOre(ORE_DICH_NON_DIP);
    if (Math.min(((valAgg/this.sogliaRiferimento))-ORE_NON_DIP, (2400*pondMesi*Tot_nodipendenti)) > ORE_DICH_NON_DIP) {
      coerente=1;
    }else{
         coerente=0;
       }
}
  
  /*************** CO10 *****************/
  
  protected void formulaCO10_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // Hours of the FORMULA_64 count at 50 per week for 48 weeks, so 2400 per full unit, which is
    // the same figure as the per-person cap.
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
    double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      // Declared hours are the product of the two fields, then rounded to two decimals like the
      // computed hours.
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      // The cap here is a single 2400*pondMesi, not multiplied by a head count, because the
      // declared hours are not divided per person.
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO10_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double associati = CalcoliUtili.getDoubleValue("A00601",hashcampi);
      // Declared hours are averaged over A00601. The same value multiplies the cap below, so both
      // sides are on a per-person basis. A zero A00601 is not guarded.
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701",hashcampi)*CalcoliUtili.getDoubleValue("D03801",hashcampi)/(associati);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }

  /********************* CO11 *****************/
  
  protected void formulaCO11_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI=numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301",hashcampi)*CalcoliUtili.getDoubleValue("D03401",hashcampi);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO11_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double associati = CalcoliUtili.getDoubleValue("A00601",hashcampi);
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301",hashcampi)*CalcoliUtili.getDoubleValue("D03401",hashcampi)/(associati);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }
  
/*************** CO13 *********/
  
  protected void formulaCO13_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    // CO13 takes the other hours from FORMULA_21 instead of FORMULA_64.
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO13_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi)*50*48;
      double arrot=CalcoliUtili.roundSas8(ORE_DIPENDENTI*100, 0);
      ORE_DIPENDENTI=arrot/100;

      // The CO13_750 divisor is A00901, unlike the A00601 used by CO10 and CO11.
      double associati = CalcoliUtili.getDoubleValue("A00901",hashcampi);
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi)/(associati);
      arrot=CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
      ORE_DICHIARATE=arrot/100;
      this.setNOre(ORE_DICHIARATE);
      if (Math.min((valAgg/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*associati*pondMesi)) > ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }
  
  /*************** CO14 *******************/
  
  protected void formulaCO14_740() throws Exception {
    // From CO14 on, NumeroAddetti is built with pondMesi, not 1.0, and no two-decimal rounding is
    // applied. These formulas never call setNOre.
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      // Per-person declared hours over the FORMULA_113 count. The same count scales the cap, and a
      // zero count is not guarded.
      double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
      // Unlike CO09 to CO13, the added value comes from getValoreAggiunto2010 rather than the
      // valAgg field.
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi)));
     
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

protected void formulaCO14_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi)));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
      
  }
  
  /*********** CO15 *****************/
  
  protected void formulaCO15_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      // CO15, CO16, CO17 and CO19 use the added value from getValoreAggiuntoQuadroG.
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
      
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
  
protected void formulaCO15_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D03901",hashcampi)*CalcoliUtili.getDoubleValue("D04001",hashcampi);
      // Per-person declared hours over A00501, which also scales the cap on the next line.
      double ORE_DICHIARATE = ore_dich_altre_colloc/(CalcoliUtili.getDoubleValue("A00501",hashcampi));
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*(CalcoliUtili.getDoubleValue("A00501",hashcampi)));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }
  
  /**************** CO16 ********************/
  
protected void formulaCO16_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D06701",hashcampi)*CalcoliUtili.getDoubleValue("D06801",hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

protected void formulaCO16_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D06701",hashcampi)*CalcoliUtili.getDoubleValue("D06801",hashcampi);
      double ORE_DICHIARATE = ore_dich_altre_colloc/(CalcoliUtili.getDoubleValue("A00501",hashcampi));
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*CalcoliUtili.getDoubleValue("A00501",hashcampi));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
    }

/******************* CO17 ********************/

protected void formulaCO17_740() throws Exception {
  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
  double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi);
    double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
   
    if (ORE_TEORICHE >  ORE_DICHIARATE) {
      coerente=1;
    }else{
      coerente=0;
    }
}

protected void formulaCO17_750() throws Exception {
  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
  double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi);
    double ORE_DICHIARATE = ore_dich_altre_colloc/(CalcoliUtili.getDoubleValue("A00501",hashcampi));
    double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*CalcoliUtili.getDoubleValue("A00501",hashcampi));
   
    if (ORE_TEORICHE >  ORE_DICHIARATE) {
      coerente=1;
    }else{
      coerente=0;
    }
  }
  
  /*********** CO18 ************/
  
protected void formulaCO18_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
      double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),(2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi)));
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
}

protected void formulaCO18_750() throws Exception {
  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
  double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
    double ore_dich_altre_colloc=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
    double ORE_DICHIARATE = ore_dich_altre_colloc/numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
    double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi));
   
    if (ORE_TEORICHE >  ORE_DICHIARATE) {
      coerente=1;
    }else{
      coerente=0;
    }
}
  
  /**************** CO19 *****************/
  
protected void formulaCO19_740() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi);
     
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }
protected void formulaCO19_750() throws Exception {
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
    double ORE_DIPENDENTI= numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi)*50*48;
      double associati=CalcoliUtili.getDoubleValue("A00501",hashcampi);
      double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi)/associati;
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*associati);
      
      if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

  /**************** CO20 ********************/
  
protected void formulaCO20_740() throws Exception {
    // Days declared for employees across four fields. Dividing by 312 turns them into full-year
    // units. For example, 624 days gives 2 units, which is 4800 hours.
    double ore_dip= CalcoliUtili.getDoubleValue("NEW1",hashcampi)+CalcoliUtili.getDoubleValue("A00401",hashcampi)+CalcoliUtili.getDoubleValue("A00501",hashcampi)+CalcoliUtili.getDoubleValue("A00601",hashcampi);
    double numAdd=ore_dip/312;
    double ORE_DIPENDENTI= numAdd *50*48;
    // The leading 1 counts the holder, so the divisor is at least 1 when the other fields are not
    // negative.
    double tot_nodipendenti = 1+ CalcoliUtili.getDoubleValue("A01001",hashcampi)+ CalcoliUtili.getDoubleValue("A01101",hashcampi)+CalcoliUtili.getDoubleValue("A01201_NEW",hashcampi);
    // Declared hours are D05001 times the per-person share of D05101.
    double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/tot_nodipendenti);
    double oreAnnueLavorate =ORE_DIPENDENTI + ORE_DICHIARATE;
      double ORE_TEORICHE= Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi)/this.sogliaRiferimento-ORE_DIPENDENTI),2400*pondMesi*tot_nodipendenti);
      
      // No added value together with no hours worked, or a zero pondMesi, forces coerente to 0
      // before the ceiling comparison. valAgg is still the field value here, even though
      // ORE_TEORICHE uses getValoreAggiunto2010.
      if((valAgg==0 && oreAnnueLavorate==0) || pondMesi==0){     
    	  coerente=0;
      }else  if (ORE_TEORICHE >  ORE_DICHIARATE) {
        coerente=1;
      }else{
        coerente=0;
      }
  }

    /**
     * Normality-check formulas for the RendOraNE indicator: they compare the
     * theoretical hours with the declared or computed hours.
     */
    protected void formulaCO20_750 ()  throws Exception {
		// The four A-section counts summed here are divided by 312 to turn them into persons. For
		// example, 624 summed gives 2 persons, and 2 * 50 * 48 = 4800 employee hours.
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi) + CalcoliUtili.getDoubleValue("A00401", hashcampi) + CalcoliUtili.getDoubleValue("A00501", hashcampi) + CalcoliUtili.getDoubleValue("A00601", hashcampi)) / 312;
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double Tot_nodipendenti = CalcoliUtili.getDoubleValue("A01101", hashcampi) + CalcoliUtili.getDoubleValue("A01201_NEW", hashcampi) + CalcoliUtili.getDoubleValue("A01301_NEW", hashcampi) + CalcoliUtili.getDoubleValue("A01401_NEW", hashcampi);
		// Hours of one non-employee: D05001 * D05101 is shared across Tot_nodipendenti. When that
		// total is 0 the result is Infinity or NaN, and the comparison below then yields 0
		// (Infinity) or false (NaN).
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001", hashcampi) * (CalcoliUtili.getDoubleValue("D05101", hashcampi) / Tot_nodipendenti));
		// Theoretical hours are the lower of two limits. The first is the value-added capacity,
		// valAgg / sogliaRiferimento minus employee hours. The second is 2400 hours per
		// non-employee scaled by pondMesi. For example, with valAgg=60000, soglia=10 and 4800
		// employee hours, the capacity is 1200; with pondMesi=1 and 1 person the cap is 2400, so
		// min = 1200.
		double oreTeoriche = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * Tot_nodipendenti));
		double oreAnnueLavorate = ORE_DIPENDENTI + oreAddNoDip;
	
		// No data, or zero months of activity, is never treated as coherent, whatever the hours
		// give.
		if ((valAgg == 0 && oreAnnueLavorate == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO21_740 ()  throws Exception {
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi) + CalcoliUtili.getDoubleValue("A00401", hashcampi) + CalcoliUtili.getDoubleValue("A00501", hashcampi) + CalcoliUtili.getDoubleValue("A00601", hashcampi)) / 312;
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D05001", hashcampi) * CalcoliUtili.getDoubleValue("D05101", hashcampi);
		// The 740 variants cap at 2400 * pondMesi for a single person with no headcount factor.
		// Declared hours are not divided either.
		double oreTeoriche = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
		double oreAnnueLavorate = ORE_DIPENDENTI + oreAddNoDip;
	
		if ((valAgg == 0 && oreAnnueLavorate == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO21_750 ()  throws Exception {
		double numAdd = (CalcoliUtili.getDoubleValue("NEW1", hashcampi) + CalcoliUtili.getDoubleValue("A00401", hashcampi) + CalcoliUtili.getDoubleValue("A00501", hashcampi) + CalcoliUtili.getDoubleValue("A00601", hashcampi)) / 312;
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// The 750 variant spreads declared hours over A00901 persons and multiplies the cap by the
		// same count, so both sides stay per person.
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D05001", hashcampi) * CalcoliUtili.getDoubleValue("D05101", hashcampi))/ CalcoliUtili.getDoubleValue("A00901", hashcampi);
		double oreTeoriche = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi)));
		double oreAnnueLavorate = ORE_DIPENDENTI + oreAddNoDip;
	
		if((valAgg == 0 && oreAnnueLavorate == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO22_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi))/numeroAddetti.calcola(numeroAddetti.FORMULA_129, hashcampi);
		// The per-person cap multiplies by FORMULA_129.intValue(), the formula identifier itself,
		// not by the value calcola returns on line 66.
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.FORMULA_129.intValue()));
	
		// The guard tests numAdd+oreTeoriche rather than the worked hours used by the CO20/CO21
		// variants. It also checks the valAgg field, while oreTeoriche is built from
		// getValoreAggiunto2010, so the guard and the formula may look at different amounts.
		if ((valAgg == 0 && (numAdd+oreTeoriche) == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO22_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double app = numeroAddetti.calcola(numeroAddetti.FORMULA_130, hashcampi);
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi))/app;
		// As in CO22_740, the cap uses FORMULA_130.intValue() rather than app.
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiunto2010(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.FORMULA_130.intValue()));
	
		if ((valAgg == 0 && (numAdd+oreTeoriche) == 0) || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO23_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi);
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
	
		// The && binds tighter than ||, so this reads as (no hours and no valAgg) or no months.
		if ((oreAddNoDip+ORE_DIPENDENTI) == 0 && valAgg == 0 || pondMesi == 0)
			coerente = 0;
		else if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO23_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = ((CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi))/CalcoliUtili.getDoubleValue("A00801", hashcampi));

		if ((oreAddNoDip+ORE_DIPENDENTI) == 0 && valAgg == 0 || pondMesi == 0)
			coerente = 0;
		else {
			// Unlike CO23_740, the theoretical hours are computed only after the guard passes.
			// When A00801 is 0 the division above yields Infinity or NaN; NaN compares false, so
			// coerente ends 0.
			double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00801", hashcampi)));
	
			if (oreTeoriche > oreAddNoDip)
				coerente = 1;
			else
				coerente = 0;
		}
	}

	protected void formulaCO24_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi);
		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));

		// CO24 has no zero or months guard, so with pondMesi 0 the cap is 0 and any positive hours
		// give 0, but zero hours still compare 0 > 0 as false.
		if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO24_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = ((CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi))/CalcoliUtili.getDoubleValue("A00501", hashcampi));

		double oreTeoriche = Math.min((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));

		if (oreTeoriche > oreAddNoDip)
			coerente = 1;
		else
			coerente = 0;
	}

	protected void formulaCO25_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// Employee and declared hours are rounded to two decimals through the ×100 / round / ÷100
		// step, so the strict > comparison works on the same precision. Dropping it changes
		// results at the boundary.
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		// Records the rounded declared hours for later use. Call this before the comparison so the
		// stored value matches the one compared.
		setNOre(ORE_DICHIARATE);
		// Two-step rule shared by the CO25 and CO26 variants: the hours comparison sets coerente
		// first, then the zero-data/zero-months guard below overrides it to 0. Reordering these
		// two blocks would let a zero-data case come out coherent.
		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi)) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		// This guard runs after the comparison on purpose, so it always wins. It reads the QuadroG
		// value directly rather than valAgg, so the two can differ if valAgg was not set from the
		// same source.
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO25_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		// Declared hours are divided by A00501, the same factor that scales the cap below. When it
		// is 0 the hours become Infinity and the check fails.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);
		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi))) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO26_740 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);
		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi)) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO26_750 ()  throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8((ORE_DICHIARATE * 100),0) ;
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);

		if (Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi))) > ORE_DICHIARATE) // s'intende, ha lavorato piu' di quello che ho stimato
			coerente = 1;
		else
			coerente = 0;
		if ((CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0)) || pondMesi == 0)
			coerente = 0;
	}

	/**
	 * The 2013 variants take their hours from numOreNonAzzerate or numOre set elsewhere. Their
	 * only guard is pondMesi == 0, applied last so it overrides the comparison.
	 */
	protected void formulaCO2013_07_740 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		// The cap is scaled by the non-employee count of a sole proprietorship. The 750 variant
		// below uses the company count without the zero check.
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.getTotNonDipendentiDittaIndividuale()));

		if (oreTeoricheProf > numOreNonAzzerate)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_07_750 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * numeroAddetti.getTotNonDipendentiSocietaSenzaCheckZero()));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_06_740 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_06_750 ()  throws Exception {
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi)));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_03_740 ()  throws Exception {
		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();
		// Employees here come from NumeroAddettiA05 instead of the 312-day conversion, and are
		// then turned into 50*48 = 2400 hours each.
		double ORE_DIPENDENTI = numAdd * 50 * 48;
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

	protected void formulaCO2013_03_750 ()  throws Exception {
		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();
		double ORE_DIPENDENTI = numAdd * 50 * 48;
			// arrotondamento
		double arrot = CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100),0) ;
		ORE_DIPENDENTI = arrot/100;			
		double oreTeoricheProf = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));
		double ORE_DICHIARATE = numOre;
		if (oreTeoricheProf > ORE_DICHIARATE)
			coerente = 1;
		else
			coerente = 0;
		if (pondMesi == 0)
			coerente = 0;
	}

    /**
     * Formule che verificano la coerenza degli indicatori di normalita' basati sulle ore,
     * confrontando le ore dichiarate con le ore teoriche ricavate dal numero di addetti
     * e dal valore aggiunto.
     */
	/**
	 * CO27.7.40 Formula Normale se ValAgg modificato
	 * ValoreAggiuntoQuadroG==0. and (NumOreTeoriche + NOre)==0. -> coerente = 0
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi)>ore dichiarate
	 * -> coerente = 1, altrimenti -> coerente = 0
	 * @throws Exception su errore
	 */
	protected void formulaCO27_740() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		// Each addetto counts 50 * 48 = 2400 hours a year, the same figure as the 2400 * pondMesi
		// cap; for example 1.5 addetti gives 3600 hours.
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// arrotondamento a due decimali
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		// The declared hours are the product of two fields and are rounded the same way before
		// being compared, so the test sees the same value that setNOre stores.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
		ORE_DICHIARATE = arrot / 100;
		// The rounded declared hours are published through setNOre before the coherence test,
		// whatever its outcome.
		setNOre(ORE_DICHIARATE);
		
		// && binds tighter than ||, so this reads as (valore aggiunto quadro G zero and both hour
		// totals zero) or pondMesi zero.
		if(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI+ORE_DICHIARATE) == 0 || pondMesi==0) {
			coerente = 0;
		}
		// sogliaRiferimento is a double, so a zero divisor gives Infinity or NaN rather than an
		// exception. With NaN, Math.min returns NaN and the comparison is false, which gives
		// coerente 0.
		double campo38 = valAgg/sogliaRiferimento; 
		// The theoretical hours are the smaller of what the value added can pay for, after the
		// employee hours, and the yearly cap scaled by pondMesi.
		if (Math.min((campo38-ORE_DIPENDENTI),2400 * pondMesi)>ORE_DICHIARATE)  {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	/**
	 * CO27.7.50 Formula Normale se ValAgg modificato
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi*A00501)>ore dichiarate/A00501
	 * @throws Exception su errore
	 */
	protected void formulaCO27_750() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
				
		// Dividing by A00501 puts the declared hours on a per-unit basis, so the cap below is
		// multiplied by the same field to keep both sides comparable.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = Math.round(ORE_DICHIARATE*100);
		// This result replaces the Math.round value on the line above.
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100, 0);
		ORE_DICHIARATE = arrot/100;
		setNOre(ORE_DICHIARATE);
		
		if( (CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) == 0 && (ORE_DIPENDENTI+ ORE_DICHIARATE)==0) || pondMesi == 0) {
			coerente = 0;			
		} 
		
		double campo38 =  (valAgg /sogliaRiferimento);
		double  campo39 = campo38- ORE_DIPENDENTI;
		// The cap grows with A00501, matching the per-unit division of the declared hours.
		double   campo41 = (2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		if(( Math.min(campo39,campo41) > ORE_DICHIARATE)) {		
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO28.7.40 Formula Normale se ValAgg modificato
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi)>ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO28_740() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
		ORE_DICHIARATE = arrot / 100;
		setNOre(ORE_DICHIARATE);
		//Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi)>ore dichiarate
		double  campo97 = 2400 * pondMesi;
		double  campo96 = valAgg/sogliaRiferimento - ORE_DIPENDENTI;
		if(Math.min(campo96, campo97) >ORE_DICHIARATE)  {			
			coerente = 1;
		} else {
			coerente = 0;
		}
		// This zero check runs after the comparison, so when it matches it takes precedence over
		// the 1 set just above.
		if(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) ==0 && (ORE_DIPENDENTI + ORE_DICHIARATE == 0) || pondMesi ==0) {
			coerente = 0;				
		}
	}
	
	/**
	 * CO28.7.50 Formula Normale se ValAgg modificato
	 * Min((ValoreAggiunto/RifNorm-NumOreTeoriche),2400*pondMesi*A00501)>ore dichiarate/A00501
	 * @throws Exception su errore
	 */
	protected void formulaCO28_750() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		
		// The declared hours are divided by A00501 here, and the cap below is multiplied by it.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100, 0);
		ORE_DICHIARATE = arrot / 100;
		setNOre(ORE_DICHIARATE);
		
		double  campo97 = 2400 * pondMesi* CalcoliUtili.getDoubleValue("A00501", hashcampi);
		double  campo96 = valAgg / sogliaRiferimento - ORE_DIPENDENTI;
		if(Math.min(campo96, campo97) > ORE_DICHIARATE)  {			
			coerente = 1;
		} else {		
			coerente = 0;			
		}
		// This runs after the comparison, so it takes precedence over it; && binds tighter than
		// ||, as in formulaCO28_740.
		if (CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)==0 && ORE_DIPENDENTI + ORE_DICHIARATE == 0 || pondMesi == 0) {
			coerente = 0;				
		}
	}
	
	/**
	 * CO29.7.40 Formula Normale se ValAgg modificato
	 * -> coerente = 1 se Min((ValoreAggiunto/RifNorm - NumOreTeoriche),2400*pondMesi)>ore addetti non dipendenti
	 * -> altrimenti coerente = 0
	 * @throws Exception su errore
	 */
	protected void formulaCO29_740() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		// FORMULA_64 is used here, while CO27 and CO28 use FORMULA_15. Neither the employee hours
		// nor the declared hours are rounded in this formula.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi);
		// This formula reads the value added from quadro G, not from the valAgg field.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI,2400 * pondMesi);
		if (oreTeoriche  > oreAddNoDip) {	
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	/**
	 * CO29.7.50 Formula Normale se ValAgg modificato
	 * -> coerente = 1 se Min((ValoreAggiunto/RifNorm - NumOreTeoriche),2400*pondMesi*A00601)>ore addetti non dipendenti/A00601
	 * -> altrimenti coerente = 0
	 * @throws Exception su errore
	 */
	protected void formulaCO29_750() throws Exception {
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		// The per-unit basis here uses A00601, and the cap on the next line is multiplied by the
		// same field.
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi)/ CalcoliUtili.getDoubleValue("A00601", hashcampi);
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00601", hashcampi));			
		if (oreTeoriche  > oreAddNoDip) {
			coerente = 1;
		} else {
			coerente = 0;

		}
	}
	/**
	 * CO30.7.40 Formula Normale
	 * Min((ValAgg/RifNorm - Ore dip), 2400*pondMesi ) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO30_740() throws Exception {
		// This is the negation of the guard in formulaCO30_750: a result is computed unless both
		// valAgg and sogliaRiferimento are zero, or pondMesi is zero.
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			// Here the declared hours come from numOreNonAzzerate and are not published through
			// setNOre.
			double oreDichProf = numOreNonAzzerate;
			// The count is taken with weight 1.0, not pondMesi, so the employee hours are not
			// scaled by the months; pondMesi only caps the theoretical hours through 2400 *
			// pondMesi.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
			double ORE_DIPENDENTI = numAdd * 50 * 48;
			double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;	
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,2400 * pondMesi);
			if (oreTeoProf > oreDichProf) {	
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}

	/**
	 * CO30.7.50 Formula Normale
	 * Min((ValAgg/RifNorm - Ore dip), 2400*pondMesi*A00901 ) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO30_750() throws Exception {
		// This is equivalent to the guard in formulaCO30_740 by De Morgan, written the other way
		// round.
		if (valAgg == 0 && sogliaRiferimento == 0 || pondMesi == 0) {
			coerente = 0;
		} else {
			double oreDichProf = numOreNonAzzerate;			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
			double ORE_DIPENDENTI = numAdd * 50 * 48;
			double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;			
			// The cap is scaled by A00901, while oreDichProf is used as it is, without being
			// divided.
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi));		
			if (oreTeoProf > oreDichProf) {	
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO31.7.40 Formula Normale
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO31_740() throws Exception {
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = 0;
			double ORE_DIPENDENTI = 0;
			double arrot = 0;
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
			ORE_DIPENDENTI = numAdd * 50 * 48;
			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;			
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}
	/**
	 * CO31.7.40 Formula aggiuntiva
	 * Come formulaCO31_740, senza il controllo preliminare su valore aggiunto e pondMesi
	 * @throws Exception su errore
	 */
	protected void formulaCO31_740_bis() throws Exception {
		// Without the guard, a zero pondMesi gives a cap of 0, so coerente can only be 1 if the
		// theoretical hours exceed oreDichProf under that zero cap.
		double oreDichProf = numOreNonAzzerate;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = 0;
		double ORE_DIPENDENTI = 0;
		double arrot = 0;
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
		if (  oreTeoProf > oreDichProf) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}	
	/**
	 * CO31.7.50 Formula normale
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi*A00501) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO31_750() throws Exception {
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);		
			double ORE_DIPENDENTI = numAdd * 50 * 48;
			double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;
			// The cap is scaled by A00501; oreDichProf is not divided by it here.
			double oreTeoProf = Math.min((valAgg / sogliaRiferimento) - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO31.7.50 Formula aggiuntiva
	 * Come formulaCO31_750, senza il controllo preliminare su valore aggiunto e pondMesi
	 * @throws Exception su errore
	 */
	protected void formulaCO31_750_bis() throws Exception {
		double oreDichProf = numOreNonAzzerate;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);		
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot /100;
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		if (  oreTeoProf > oreDichProf) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO32.7.40 Formula Normale
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi) > ore dichiarate
	 * @throws Exception su errore
	 */
	protected void formulaCO32_740() throws Exception {
		if ((valAgg != 0 || sogliaRiferimento != 0) && pondMesi != 0) {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = 0;
			double ORE_DIPENDENTI = 0;
			double arrot = 0;
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
			ORE_DIPENDENTI = numAdd * 50 * 48;
			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;	
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		} else {
			coerente = 0;
		}
	}
	
	/**
	 * CO32.7.40 Formula aggiuntiva
	 * Min((ValAgg/RifNorm - ORE_DIPENDENTI), 2400*pondMesi) > ore dichiarate,
	 * con il solo controllo preliminare su pondMesi
	 * @throws Exception su errore
	 */
	protected void formulaCO32_740_bis() throws Exception {
		// Only pondMesi is checked, so a zero valAgg together with a zero sogliaRiferimento still
		// goes on to the comparison.
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
			double numAdd = 0;
			double ORE_DIPENDENTI = 0;
			double arrot = 0;
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);		
			ORE_DIPENDENTI = numAdd * 50 * 48;
			arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
			ORE_DIPENDENTI = arrot /100;	
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	/**
	 * CO20.13.02.7.40 Version 2013_02 Formula Normale
	 *
	 * SE pondmesi == 0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi) > ore dichiarate
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_02_740() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			// calcolo must implement IStudioConOreSettimane, otherwise the cast throws
			// ClassCastException. The field codes for weekly hours and weeks per year come from
			// the study.
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			// The value read from numOreNonAzzerate is replaced here by weekly hours times weeks.
			// For example, 40 hours over 46 weeks gives 1840.00.
			oreDichProf = ((oreSettimanali * settimaneAnno));
			// This rounding uses the two-decimal argument of roundSas8 directly, instead of the
			// scale-by-100 form used in the earlier formulas.
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			// The 2013_02 formulas take the employee count from NumeroAddettiA13, while 2013_05
			// uses NumeroAddettiA14.
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			// For example, 2 employees give 2 * 2400 = 4800 hours, rounded to two decimals.
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO20.13.02.7.50 Version 2013_02 Formula Normale
	 *
	 * SE pondmesi ==0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi*A00601) > ore dichiarate/A00601
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_02_750() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			// The declared hours are divided by A00601, and the cap below is multiplied by the
			// same field, dividendoA.
			oreDichProf = ((oreSettimanali * settimaneAnno) / CalcoliUtili.getDoubleValue("A00601", hashcampi));
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);			
			double dividendoA =  CalcoliUtili.getDoubleValue("A00601", hashcampi);			
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO20.13.05.7.40 Version 2013_05 Formula Normale
	 *
	 * SE pondmesi == 0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi) > ore dichiarate
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_05_740() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			oreDichProf = ((oreSettimanali * settimaneAnno));
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}
	
	/**
	 * CO20.13.05.7.50 Version 2013_05 Formula Normale
	 *
	 * SE pondmesi ==0
	 * 		coerente = 0
	 * ALTRIMENTI
	 * 		coerente = 1 se Min(ValAgg/RifNorm - ore dipendenti, 2400*pondMesi*A00501) > ore dichiarate/A00501
	 * 		coerente = 0 altrimenti
	 * @throws Exception su errore
	 */
	protected void formulaCO2013_05_750() throws Exception {
		if (pondMesi == 0) {
			coerente =  0;
		} else {
			double oreDichProf = numOreNonAzzerate;	
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String  codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double oreSettimanali=CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
			double settimaneAnno=CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
			// A00501 is read through calcolo here, not from hashcampi as in the other per-unit
			// formulas.
			oreDichProf = ((oreSettimanali * settimaneAnno) / calcolo.getDoubleValue("A00501"));
			oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
			setNOre(oreDichProf);
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50 * 48;			
			TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);			
			// The field is read again through calcolo, so the cap uses the same divisor that was
			// applied to the declared hours.
			double dividendoA =  calcolo.getDoubleValue("A00501");			
			double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);
			if (  oreTeoProf > oreDichProf) {
				coerente = 1;
			} else {
				coerente = 0;
			}
		}
	}

    /**
     * Normality indices based on hours worked. Each formulaCO* method sets coerente to 1 only when the
     * theoretical hours for the professional exceed the declared hours, and to 0 otherwise. Each
     * formulaMR* method sets valoreNormale and maggiorRicavo.
     */
	 //formula di coerenza ore (750), addetti da A00601
		protected void formulaCO32_750() throws Exception
		{
			// The condition groups as (valAgg zero AND sogliaRiferimento zero) OR pondMesi zero.
			// So a zero pondMesi alone, or both valAgg and sogliaRiferimento being zero, marks the
			// case not coherent without computing anything.
			if ( ( valAgg  == 0D  ) && ( sogliaRiferimento == 0D)|| ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			// The declared hours default to numOreNonAzzerate. The formula compares them with the
			// theoretical hours.
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;

			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			// Each employee counts as 50 hours for 48 weeks, which is 2400 hours. For example,
			// numAdd 1.5 gives 3600 hours.
			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;

			dividendoA = CalcoliUtili.getDoubleValue("A00601", hashcampi);

			// The theoretical hours are whatever valAgg / sogliaRiferimento leaves after the
			// employees' hours, capped at 2400 hours per unit of dividendoA scaled by pondMesi.
			// For example, 10000 - 2400 = 7600 against 2400 * 1 * 1 gives 2400.
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			// A strict comparison: theoretical hours equal to the declared hours count as not
			// coherent.
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (750), controlla solo pondMesi
		protected void formulaCO32_750_bis() throws Exception
		{
			// Only pondMesi is checked here. A zero sogliaRiferimento with a nonzero valAgg makes
			// the first term of the min infinite, so the pondMesi cap decides. If both are zero,
			// the first term is NaN and coerente ends up 0.
			if (  pondMesi == 0D )
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			dividendoA = CalcoliUtili.getDoubleValue("A00601", hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (740)
		protected void formulaCO33_740() throws Exception
		{

			if ( ( valAgg  == 0D  ) && ( sogliaRiferimento == 0D) || ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			// In this variant the cap is scaled by the FORMULA_137 count instead of field A00601.
			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_137, hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}


		//formula di coerenza ore (740), controlla solo pondMesi
		protected void formulaCO33_740_bis() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_137, hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA13 (740)
		protected void formulaCO2013_01_740() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			// In the 740 variants the A13 and A14 counts are requested with true, and in the 750
			// variants with false. The same flag feeds both the total and dividendoA.
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
			// The cast requires calcolo to implement IStudioConOreSettimane. If it does not, a
			// ClassCastException is thrown.
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			// The weekly hours times the weeks per non-employee. If Tot_nodipendenti is zero, this
			// becomes infinite or NaN.
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);

			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 
			
			// The computed hours are stored with setNOre and replace numOreNonAzzerate as the
			// declared hours for the comparison below.
			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			// getOREDIPENDENTI is taken as a headcount and turned into 2400 hours each. Here
			// roundSas8 rounds to 2 decimals directly, not through the x100 step.
			double TotOreDipendenti = oreDipendenti * 50D * 48D;
			
			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 
			
			double dividendoA = numeroAddetti.getNoDipendenti(true);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA13 (750)
		protected void formulaCO2013_01_750() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
			// Same as the 740 version except that the counts are requested with false.
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);
			
			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 
			
			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50D * 48D;

			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 

			double dividendoA = numeroAddetti.getNoDipendenti(false);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA14 (740)
		protected void formulaCO2013_04_740() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);

			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 
			
			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50D * 48D;
			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 
			
			double dividendoA = numeroAddetti.getNoDipendenti(true);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore con NumeroAddettiA14 (750)
		protected void formulaCO2013_04_750() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
			double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			
			double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali , hashcampi  );
			double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno , hashcampi  );
			double oreAddettiNonDipendenti =oreSettimanali*(settimaneAnno/Tot_nodipendenti);

			oreAddettiNonDipendenti = CalcoliUtili.roundSas8 ( oreAddettiNonDipendenti , 2 ); 

			setNOre( oreAddettiNonDipendenti );
			oreDichProf=oreAddettiNonDipendenti;
			
			
			double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
			double TotOreDipendenti = oreDipendenti * 50D * 48D;
			//arrotondamento a due decimali
			TotOreDipendenti = CalcoliUtili.roundSas8 ( TotOreDipendenti , 2 ); 
			
			double dividendoA = numeroAddetti.getNoDipendenti(false);
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - TotOreDipendenti )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (750)
		protected void formulaCO33_750() throws Exception
		{
			if ( ( valAgg  == 0D  ) && ( sogliaRiferimento == 0D) || ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate; 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;
			
			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;
			
			// The 750 variant scales the cap by the FORMULA_138 count.
			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_138, hashcampi);
			
			
			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA);
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula di coerenza ore (750), controlla solo pondMesi
		protected void formulaCO33_750_bis() throws Exception
		{
			if ( ( pondMesi == 0D ))
			{
				coerente = 0;
				return  ;
			}
			double oreDichProf = numOreNonAzzerate;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = 0D;
			double ORE_DIPENDENTI = 0D ;
			double arrot = 0D;
			double dividendoA = 0D ;

			numAdd = numeroAddetti.calcola( numeroAddetti.FORMULA_64, hashcampi);

			ORE_DIPENDENTI = numAdd * 50D * 48D;
			//arrotondamento a due decimali
			arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI = arrot /100D;

			dividendoA = numeroAddetti.calcola(numeroAddetti.FORMULA_138, hashcampi);

			double oreTeoProf = Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  ,  2400D * pondMesi * dividendoA); 
			if (oreTeoProf > oreDichProf)
			{
				coerente = 1;
			}
			else
			{
				coerente = 0;
			}
		}

		//formula maggior ricavo MR 1 (740)
		protected void formulaMR01_740() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			// The revenue formulas count 40 hours for 45 weeks, which is 1800 hours per employee.
			// For example, numAdd 2 gives 3600.
			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			// The declared hours are the product of the two fields, rounded to two decimals.
			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi) * CalcoliUtili.getDoubleValue("MD06701", hashcampi);
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The normal hours are capped at 1800 times pondMesi and rounded to two decimals.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * pondMesi ) ,2 );

			// The extra time is fed into the regression as the "MaggiorTempo" variable, and the
			// difference in revenue becomes maggiorRicavo.
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// Only this formula and formulaMR01_750 clamp maggiorRicavo at zero.
			maggiorRicavo = Math.max( CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0) , 0D );
		}

		//formula maggior ricavo MR 1 con associati (750)
		protected void formulaMR01_750() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);
			// The declared hours are split across the associates from A00901. A zero value there
			// makes the result infinite or NaN.
			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD06601", hashcampi) * CalcoliUtili.getDoubleValue("MD06701", hashcampi) / associati;
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The cap scales with the number of associates as well as with pondMesi.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * associati * pondMesi ) ,2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			maggiorRicavo = Math.max( CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0) , 0D );
		}
		
		//formula maggior ricavo MR 2 (740)
		protected void formulaMR02_740() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue( "OreLavSett" , hashcampi) * CalcoliUtili.getDoubleValue("SettLav" , hashcampi);
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The cap is a flat 1800 hours, not scaled by pondMesi.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D) ,2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// There is no clamp here, so maggiorRicavo can be negative when the recalculated
			// revenue is below RIC_TEO.
			maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0);
		}

		//formula maggior ricavo MR 2 con associati (750)
		protected void formulaMR02_750() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);
			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue( "OreLavSett" , hashcampi) * CalcoliUtili.getDoubleValue("SettLav" , hashcampi) / associati;
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			// The cap is 1800 hours per associate, with no pondMesi.
			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * associati ) , 2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// There is no clamp, so the result may be negative.
			maggiorRicavo= CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0);
		}

		//formula maggior ricavo MR 3 (740)
		protected void formulaMR03_740() throws Exception
		{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1D);
			// This formula uses FORMULA_22 for the employee count instead of FORMULA_21.
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);

			double ORE_DIPENDENTI = numAdd * 40D * 45D;
			double arrot = CalcoliUtili.roundSas8 ( ORE_DIPENDENTI *100D, 0 );
			ORE_DIPENDENTI= arrot /100D;

			double ORE_DICHIARATE = CalcoliUtili.getDoubleValue( "MD04901" , hashcampi) * CalcoliUtili.getDoubleValue( "MD05001" , hashcampi);
			arrot = CalcoliUtili.roundSas8 ( ORE_DICHIARATE *100D, 0 );
			ORE_DICHIARATE = arrot /100D;

			valoreNormale = CalcoliUtili.roundSas8 ( Math.min( ( ( valAgg / sogliaRiferimento ) - ORE_DIPENDENTI )  , 1800D * pondMesi) ,2 );
			double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE ;
			double RIC_TEO_NEW = ricalcolaConIncrementoRegressione(  "MaggiorTempo", MAGG_TEMPO );
			// There is no clamp, so a negative difference is kept as it is.
			maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0);
		}

	protected void formulaMR03_750() throws Exception
	{
		double arrot, associati;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		
		// Employee hours are the headcount times 40 weekly hours times 45 weeks, for example 2 *
		// 40 * 45 = 3600.
		double ORE_DIPENDENTI = numAdd * 40 * 45;
		// Scaling by 100, rounding to 0 decimals and dividing back gives two decimals. For
		// example, 3600.004 becomes 360000.4, then 360000, then 3600.00.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00801", hashcampi);

		// Declared hours are divided by the A00801 count. A zero count gives Infinity or NaN in
		// double arithmetic.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("MD04901", hashcampi) * CalcoliUtili.getDoubleValue("MD05001", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		// The theoretical hours are the value-added implied hours minus employee hours, capped at
		// 1800 per associate scaled by pondMesi. For example, 2 associates and pondMesi 0.5 give a
		// cap of 1800.
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 1800 * associati * pondMesi), 2);
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		// The gap is fed into the regression as "MaggiorTempo". The extra revenue is the new
		// estimate minus RIC_TEO, so RIC_TEO must hold the base estimate before this runs.
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	protected void formulaMR04_740() throws Exception
	{
		
		double arrot;
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav",hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		// The rounding happens after the min, so the cap of 1800 * pondMesi is itself rounded to
		// two decimals.
		valoreNormale = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), 1800 * pondMesi);
		arrot = CalcoliUtili.roundSas8(valoreNormale * 1e2, 0);
		valoreNormale = arrot / 1e2;

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
	
	protected void formulaMR04_750() throws Exception {

		double arrot, associati;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);

		// This is the per-associate average, using A00501 as the divisor.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi)
				* CalcoliUtili.getDoubleValue("SettLav", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(1800 * associati * pondMesi));
		arrot = CalcoliUtili.roundSas8(valoreNormale * 1e2, 0);
		valoreNormale = arrot / 1e2;

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	protected void formulaMR05_740() throws Exception
	{

		double ORE_DICHIARATE, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi) * CalcoliUtili.getDoubleValue("D08801", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), (1800 * pondMesi)), 2);

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	protected void formulaMR05_750() throws Exception {

		double arrot, associati;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		double ORE_DIPENDENTI = numAdd * 40 * 45;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 0);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		// This is the per-associate average, using A00601 as the divisor.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08701", hashcampi)
				* CalcoliUtili.getDoubleValue("D08801", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 0);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(1800 * associati * pondMesi)), 2);

		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	
	protected void formulaMR06_740() throws Exception
	{

		double ORE_DIPENDENTI, ORE_DICHIARATE, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		// This family uses 50 hours over 48 weeks, for example 1.5 * 50 * 48 = 3600, with an
		// annual cap of 2400 per unit.
		ORE_DIPENDENTI = numAdd * 50 * 48;
		// Here the value is rounded to two decimals after scaling by 100, so dividing by 100 keeps
		// four decimals. In MR03 to MR05 the rounding is to 0 decimals, which leaves two.
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi) * CalcoliUtili.getDoubleValue("D08401", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), (2400 * pondMesi)), 2);

		// Negative gaps are clamped to 0, so fewer theoretical than declared hours never lowers
		// the revenue. MR03, MR04 and MR05 pass negative values through unchanged.
		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		// Revenue is kept to two decimals here, while the 40*45 formulas round it to whole units.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);
	}
	
	protected void formulaMR06_750() throws Exception {
		double ORE_DIPENDENTI, ORE_DICHIARATE, associati, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		// The product is divided by A00601 before rounding, so each associate's share is rounded,
		// not the total.
		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D08301", hashcampi) * CalcoliUtili.getDoubleValue("D08401", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * associati * pondMesi)),2);

		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);

	}

	
	protected void formulaMR07_740() throws Exception
	{

		double ORE_DIPENDENTI, ORE_DICHIARATE, arrot;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301", hashcampi) * CalcoliUtili.getDoubleValue("D03401", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI), (2400 * pondMesi)), 2);

		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);
	}
	
	protected void formulaMR07_750() throws Exception {

		double ORE_DIPENDENTI, ORE_DICHIARATE, associati, arrot;

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		ORE_DIPENDENTI = numAdd * 50 * 48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 1e2, 2);
		ORE_DIPENDENTI = arrot / 1e2;

		associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03301", hashcampi) * CalcoliUtili.getDoubleValue("D03401", hashcampi) / associati;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 1e2, 2);
		ORE_DICHIARATE = arrot / 1e2;

		valoreNormale = CalcoliUtili.roundSas8(Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * associati * pondMesi)), 2);

		double MAGG_TEMPO = Math.max((valoreNormale - ORE_DICHIARATE), 0.0);

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 2);

	}
	

	/**
	 * Accumula le maggiori ore in OreAnnue_MaggOre.
	 * 
	 * @throws Exception
	 */
	protected void formulaMR09_740() throws Exception
	{

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		// This variant divides by indRiferimento, while the other formulas divide by
		// sogliaRiferimento.
		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (1800 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);

		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
		
		// Memorizzo 
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		// The stored total must already be in hashcampi under "OreAnnue_MaggOre" as a parseable
		// number, or Double.parseDouble throws. Each call adds MAGG_ORE to it, so running this
		// formula twice for one return counts the extra hours twice.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));
		
		maggiorRicavo = 0.0;
		// The extra hours are published under the indicator code plus "O", formatted with two
		// decimals. maggiorRicavo is left at zero, so this formula contributes no revenue
		// directly.
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(11, MAGG_ORE, 2));

	}
	

	/**
	 * Accumula le maggiori ore in OreAnnue_MaggOre.
	 * 
	 * @throws Exception
	 */
	protected void formulaMR09_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 40 * 45;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D04801", hashcampi)
				* CalcoliUtili.getDoubleValue("D04901", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		// The annual cap scales with the A00501 count, for example 1800 * 1.0 * 2 = 3600 hours for
		// two associates.
		ORE_ANNUE_TEO = Math.min((valAgg / indRiferimento - ORE_DIPENDENTI), (1800 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);

		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		// Memorizzo
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		// Same accumulation as the 740 variant: it needs a prior numeric value and adds once per
		// call.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		maggiorRicavo = 0.0;
		// Only the hours are published here. maggiorRicavo stays zero.
		hashcampi.put(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, false) + "O",
				MetodiUtili.trasformaComeDaSpecifica(11, MAGG_ORE, 2));

	}

	/**
	 * Accumula le maggiori ore in OreAnnue_MaggOre.
	 * 
	 * @throws Exception
	 */
	
	protected void formulaMR10_740() throws Exception 
	{
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D02701", hashcampi)
				* CalcoliUtili.getDoubleValue("D02801", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);

		ORE_ANNUE_TEO = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * pondMesi));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
		// valoreNormale exposes the capped theoretical hours, unlike MR09, which leaves it unset.
		valoreNormale = ORE_ANNUE_TEO;

		// COEFF weights D01101 in full and the rest of the declared compensation by the D00803
		// percentage. For example, D01101=1000, compensation=5000 and D00803=50 give (1000 +
		// 4000*0.5)/5000 = 0.6. With compensation at zero, the double division yields NaN or
		// Infinity rather than an exception.
		double COEFF = (CalcoliUtili.getDoubleValue("D01101", hashcampi) + (CalcoliUtili.getCompensiDichiaratiG(hashcampi) - CalcoliUtili.getDoubleValue("D01101", hashcampi)) * (CalcoliUtili.getDoubleValue("D00803", hashcampi) / 100)) / CalcoliUtili.getCompensiDichiaratiG(hashcampi);

		// The max is taken before weighting, so COEFF never turns a clamped zero into a negative
		// value.
		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0) * COEFF;
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		// Memorizzo
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		// Accumulates the coefficient-weighted MAGG_ORE, not the raw hour gap. A second call for
		// the same data adds the amount again.
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	
	protected void formulaMR10_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_72, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// Hours are averaged over A00501, and the same count scales the cap below.
		double ORE_ANNUE_LAVORATE = CalcoliUtili.getDoubleValue("D02701", hashcampi)
				* CalcoliUtili.getDoubleValue("D02801", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		ORE_ANNUE_LAVORATE = CalcoliUtili.roundSas8(ORE_ANNUE_LAVORATE, 2);
                                   
		ORE_ANNUE_TEO = Math.min((valAgg / sogliaRiferimento - ORE_DIPENDENTI),
				(2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi)));
		ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
		// This mirrors the 740 variant, with the cap multiplied by A00501.
		valoreNormale = ORE_ANNUE_TEO;

		// Same weighting as the 740 variant, for example (1000 + 4000*0.5)/5000 = 0.6.
		double COEFF = (CalcoliUtili.getDoubleValue("D01101", hashcampi) + (CalcoliUtili.getCompensiDichiaratiG(hashcampi) - CalcoliUtili.getDoubleValue("D01101", hashcampi)) * (CalcoliUtili.getDoubleValue("D00803", hashcampi) / 100)) / CalcoliUtili.getCompensiDichiaratiG(hashcampi);

		double MAGG_ORE = Math.max((ORE_ANNUE_TEO - ORE_ANNUE_LAVORATE), 0.0) * COEFF;
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		// Memorizzo
		double oreAnnueLavorate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
		hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueLavorate + MAGG_ORE));

		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

    /**
     * This class holds the MR11 to MR17 normality rules on annual hours worked, with one variant per
     * model (740, 750). Each method sets valoreNormale to the theoretical hours. It then sets
     * maggiorRicavo to the rise in theoretical revenue after the hour gap is fed into the regression
     * as "MaggiorTempo".
     */
    /**
	 * 740: Contribuente che dichiara un reddito d'impresa: 
         *      numero di ore dichiarate in nr. di addetti inferiori a quelli risultanti dalla formula 
         *      applicando alla Base Produttiva la soglia di riferimento
	 * 
     */
    protected void formulaMR11_740() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        
        //Ore dipendenti teo = addetti * 40 * 45
        double ORE_DIPENDENTI = numAdd * 40.0 *45;
        
        // Multiplying by 100, rounding to a whole number and dividing back keeps two decimals. For
        // example, 1.37 addetti gives 1.37*40*45 = 2466.0, then 246600, then 2466.00.
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
        ORE_DIPENDENTI = arrot/100.0;
        
        // The theoretical hours are the hours justified by value added less the employee hours,
        // capped at 1800 per weighted year. For example, with valAgg 90000 and soglia 20, 4500 -
        // 2700 = 1800, and the cap at pondMesi 1 is also 1800.
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
                1800.0 * pondMesi);
        
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
        
        double ORE_DICHIARATE = 
                CalcoliUtili.getDoubleValue("D02701", hashcampi) * CalcoliUtili.getDoubleValue("D02801", hashcampi);
        
        // The shortfall is floored at zero, so declaring more hours than the threshold never
        // lowers revenue.
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICHIARATE, 0.0);
        
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        // The key OreAnnue_MaggOre must already hold a numeric string, because Double.parseDouble
        // throws on a missing or non-numeric value. The value is a running total, so each run of
        // this method adds MAGG_ORE to it again. For example, with 100.0 stored and MAGG_ORE
        // 250.5, it becomes "350.5". A second call would make it 601.0.
        double oreAnnueDichirate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
        
        hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueDichirate+MAGG_ORE));
        
        // The regression key "MaggiorTempo" receives the hour gap, and the result is the new
        // theoretical revenue.
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
        
        
        // Revenue is rounded to whole units after subtraction, so the difference is computed at
        // full precision first.
        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);

       
    }
    
    /**
	 * 750: ◦Contribuente/Società di persone: 
         *      numero di ore dichiarate in nr. di addetti inferiori a quelli risultanti dalla formula 
         *      applicando alla Base Produttiva la soglia di riferimento
	 * 
     */
    protected void formulaMR11_750() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
        
        //Ore dipendenti teo = addetti * 40 * 45
        double ORE_DIPENDENTI = numAdd * 40.0 *45;
        
        double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
        ORE_DIPENDENTI = arrot/100.0;
        
        // In the 750 variant the cap grows with A00501: 1800 * pondMesi per unit. For example,
        // with A00501 = 3 and pondMesi 1, the cap is 5400.
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
                1800.0 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
        
        // troncall...
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
                
        // Declared hours are divided by A00501 here but not in the 740 variant, so this figure is
        // per unit of A00501 while the cap above is a total.
        double ORE_DICHIARATE = 
        		CalcoliUtili.getDoubleValue("D02701", hashcampi) * 
        		CalcoliUtili.getDoubleValue("D02801", hashcampi) / 
        		CalcoliUtili.getDoubleValue("A00501", hashcampi) ;
        
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICHIARATE, 0.0);
        
        // troncall...
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        // The same accumulation applies here: the shared running total in OreAnnue_MaggOre grows
        // by MAGG_ORE on every call, and the key has to be present and parseable first.
        double oreAnnueDichiarate = Double.parseDouble(hashcampi.get("OreAnnue_MaggOre"));
        
        hashcampi.put("OreAnnue_MaggOre", Double.toString(oreAnnueDichiarate+MAGG_ORE));
        
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);   
        
        maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
        
    }
    
    /**
	 * 740: ◦Contribuente che dichiara un reddito d'impresa: 
         *      nr. di ore dichiarate da soci/familiari impiegati stabilmente nella attività di lavoro 
         *      inferiore a quello teorico risultante dalla formula di calcolo (considerando anche il 
         *      lavoro normalmente prestato da persone non dipendenti, comprendendo anche il personale 
         *      non qualificabile quale dipendente - dati forniti dalla dichiarazione ovvero, in mancanza, 
         *      i dati comunicati in fase di accesso) previsto per ciascun anno in 2400 ore
	 * 
     */
    protected void formulaMR12_740() throws Exception {
        
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        
        //ORE_NON_DIP caso semplice...
        double ORE_NON_DIP = numAdd * 50.0 * 48.0;
        
        
        double arrot = CalcoliUtili.roundSas8(ORE_NON_DIP*100.0, 0);
        ORE_NON_DIP = arrot/100.0;
        
        // This count is both the divisor of declared hours and the multiplier of the 2400-hour cap
        // below.
        double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_87, hashcampi);
        
        //ORE_DICHIARATE si estrae ora dai form
        double ORE_DICH_NON_DIP = 
        		CalcoliUtili.getDoubleValue("D03701", hashcampi) * 
        		CalcoliUtili.getDoubleValue("D03801", hashcampi)/ 
        		Tot_nodipendenti ;
        
        // troncall...
        arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP*100.0, 0);
        // Dividing by the integer 100 still gives a double result, because arrot is a double.
        ORE_DICH_NON_DIP = arrot/100;
        
        // soglia teorica ore lavorate
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_NON_DIP, 
                2400.0 * pondMesi * Tot_nodipendenti);
        
        // The threshold is rounded to two decimals before comparison, so MAGG_ORE is derived from
        // the rounded value.
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
                
        // This is floored at zero like MR11, so a surplus of declared hours leaves maggiorRicavo
        // at zero or above.
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICH_NON_DIP, 0.0);
        
        // troncall...
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
        
        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
        
    }
    
    /**
	 * ◦750: ◦Contribuente/Società di persone: 
         *      nr. di ore dichiarate da soci impiegati stabilmente nella attività di lavoro 
         *      inferiore a quello teorico risultante dalla formula di calcolo (considerando anche il 
         *      lavoro normalmente prestato da persone non dipendenti, comprendendo anche il personale 
         *      non qualificabile quale dipendente - dati forniti dalla dichiarazione ovvero, in mancanza, 
         *      i dati comunicati in fase di accesso) previsto per ciascun anno in 2400 ore per socio
	 * 
     */
    protected void formulaMR12_750() throws Exception {
        
        
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
        double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
        
        //ORE_NON_DIP caso semplice...
        double ORE_NON_DIP = numAdd * 50.0 * 48.0;
        
        // troncall...
        double arrot = CalcoliUtili.roundSas8(ORE_NON_DIP*100.0, 0);
        ORE_NON_DIP = arrot/100.0;
        
        //Nr. di soci
        double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_86, hashcampi);
        
        // evita la divisione per zero
        if(Tot_nodipendenti == 0)
            Tot_nodipendenti = 1.0;
        
        //ORE_DICHIARATE si estrae ora dai form
        double ORE_DICH_NON_DIP = 
        		CalcoliUtili.getDoubleValue("D03701", hashcampi) * 
        		CalcoliUtili.getDoubleValue("D03801", hashcampi)/
        		Tot_nodipendenti;
        
        // troncall...
        arrot = CalcoliUtili.roundSas8(ORE_DICH_NON_DIP*100.0, 0);
        ORE_DICH_NON_DIP = arrot/100;
        
        // soglia teorica ore lavorate
        ORE_ANNUE_TEO = Math.min((valAgg/sogliaRiferimento) - ORE_NON_DIP, 
                2400.0 * pondMesi * Tot_nodipendenti);
        
        // troncall...
        ORE_ANNUE_TEO = CalcoliUtili.roundSas8(ORE_ANNUE_TEO, 2);
        
        valoreNormale = ORE_ANNUE_TEO;
        
        double MAGG_ORE = Math.max(ORE_ANNUE_TEO - ORE_DICH_NON_DIP, 0.0);
        
             
        // troncall...
        MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
        
        double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
        maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW-RIC_TEO, 0);
        
    }
    
    /**
	 * ◦Contribuente che dichiara un reddito d'impresa: 
         *      ore teoriche lavorate da soci/familiari impiegati stabilmente nella attività di lavoro 
         *      "inferiore" a quelle "calcolate" dal numero di addetti diverso da quello dichiarato
    */
    protected void formulaMR13_740() throws Exception {

        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE = 
				CalcoliUtili.getDoubleValue("D03701", hashcampi) * 
				CalcoliUtili.getDoubleValue("D03801", hashcampi);

		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8( 
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi), 2);

 
		// No floor at zero here, unlike the MR11 and MR12 rules. If declared hours exceed
		// valoreNormale, a negative increment is passed to the regression and maggiorRicavo can
		// come out negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
                
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);

                
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);

		 
     }
    
    /**
	 * ◦750: ◦Contribuente/Società di persone: 
         *      ore teoriche lavorate dai soci impiegati stabilmente nella attività di lavoro 
         *      inferiore a quelle "calcolate" dal numero di soci diverso da quello dichiarato
    */
    protected void formulaMR13_750() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
		
		//numero di soci associati
		double associati = CalcoliUtili.getDoubleValue("A00601", hashcampi);
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE =
				CalcoliUtili.getDoubleValue("D03701", hashcampi) *
				CalcoliUtili.getDoubleValue("D03801", hashcampi)/
				associati;

		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		// Not clamped at zero, so MAGG_TEMPO and maggiorRicavo may be negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
                
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
		 
    }
    
    /**
	 * ◦Contribuente che dichiara un reddito d'impresa:
         *      ore teoriche lavorate dal titolare o dai collaboratori familiari impiegati
         *      stabilmente nella attività di lavoro "inferiore" a quelle "calcolate" 
         *      dal numero di addetti diverso da quello dichiarato
    */
    protected void formulaMR14_740() throws Exception {
        
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
		
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE = 
				CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				CalcoliUtili.getDoubleValue("D04001", hashcampi);

		// troncall...
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi), 2);

		// Not clamped at zero, so a declared total above valoreNormale gives a negative MAGG_TEMPO
		// and a negative maggiorRicavo.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦750: ◦Contribuente/Società di persone: 
         *      ore teoriche lavorate dal titolare o dai collaboratori familiari impiegati
         *      stabilmente nella attività di lavoro "inferiore" a quelle "calcolate" 
         *      dal numero di soci diverso da quello dichiarato
    */
    protected void formulaMR14_750() throws Exception {
        
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		// troncall...
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI*100.0, 0);
		ORE_DIPENDENTI = arrot/100.0;
	
		//numero di soci associati
		double associati = CalcoliUtili.getDoubleValue("A00901", hashcampi);
		
		//ORE_DICHIARATE si estrae ora dai form
		double ORE_DICHIARATE = 
				CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				CalcoliUtili.getDoubleValue("D04001", hashcampi)/
				associati;

		// troncall...
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE*100.0, 0);
		ORE_DICHIARATE = arrot/100.0;
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		// Not clamped at zero, so MAGG_TEMPO and maggiorRicavo may be negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
               
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦Contribuente che dichiara un reddito d'impresa:
         *      numero ore teoriche lavorate da soci/familiari nell’impresa diverse da quelle
         *      dichiarate con numero di addetti coincidente a quello dichiarato.
         *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti,
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR15_740() throws Exception {
        
		// Only the MR15 to MR17 rules build NumeroAddetti with pondMesi; MR11 to MR14 pass 1.0.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi) / 	
				 numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi));
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi), 2);

		// The extra hours come from oreTeoriche, which is built on getValoreAggiunto2010, not on
		// valAgg. So valoreNormale and MAGG_TEMPO can rest on different bases and need not agree.
		// For example, with valoreNormale 1800 and oreTeoriche 2000, MAGG_TEMPO still uses 2000.
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);

                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);


                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦750: ◦LUT PF: 
         *      numero ore teoriche lavorate dai soci nella impresa diverse da quelle
         *      dichiarate con numero di soci coincidente a quello dichiarato.
         *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti,
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR15_750() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi) / 	
				 numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
                 
		// This is the same FORMULA_114 value used as the divisor just above, recomputed.
		double associati = numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * associati);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
              
                
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦Contribuente che svolge un’ attività di lavoro autonomo: 
         *      numero di ore teoriche lavorate dal titolare o dai collaboratori familiari diverse
         *      da quelle dichiarate con numero di addetti coincidente a quello dichiarato.
         *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti,
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR16_740() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi);                 
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi), 2);

		// MAGG_TEMPO uses oreTeoriche, which is built on getValoreAggiuntoQuadroG. valoreNormale
		// above uses valAgg, so the two figures can differ.
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
               
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦L.U.T. di persone fisiche: 
         *      numero di ore teoriche lavorate dal titolare o dai collaboratori
         *      s.c. coincidente a quello dichiarato. Confronto nr. di ore dichiarate
         *      con quelle risultanti dalla formula di calcolo (considerando anche il lavoro
         *      normalmente prestato da persone non dipendenti, comprendendo 
         *      anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR16_750() throws Exception {
        
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
                
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D03901", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D04001", hashcampi) /
                                CalcoliUtili.getDoubleValue("A00501", hashcampi);              
		
                // This repeats the A00501 read used as the divisor above and scales the cap per
                // unit.
                double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);
                
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * associati);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                 //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
              
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
        
    }
    
    /**
	 * ◦Soggetti in RTS  e soggetti in contabilità semplificata: 
         *      numero di ore teoriche lavorate da soci/familiari diverse da quelle dichiarate con 
         *      numero di addetti coincidente a quello dichiarato.
     *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo 
         *      (considerando anche il lavoro normalmente prestato da persone non dipendenti, 
         *      comprendendo anche il personale non qualificabile quale dipendente)
    */
    protected void formulaMR17_740() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D06801", hashcampi);                 
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 2400.0 * pondMesi ), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
                
                
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }
    
    /**
	 * ◦Soggetti in RTS  e soggetti in contabilità semplificata: 
         *      numero di ore teoriche lavorate da soci/familiari diverse da quelle dichiarate con 
         *      numero di addetti coincidente a quello dichiarato.
     *      Confronto nr. di ore dichiarate con quelle risultanti dalla formula di calcolo 
     *      (considerando anche il lavoro normalmente prestato da persone non dipendenti, 
     *      comprendendo anche il personale non qualificabile quale dipendente)
	 * 
    */
    protected void formulaMR17_750() throws Exception {
        
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		//Dipendenti 
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		//ORE_NON_DIP caso semplice...
		double ORE_DIPENDENTI = numAdd * 50.0 * 48.0;
		
		//NR. di ore dichiarate da soci/familiari
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * 
				 CalcoliUtili.getDoubleValue("D06801", hashcampi)/ 	
                 CalcoliUtili.getDoubleValue("A00501", hashcampi);
                
                
                // This repeats the A00501 read used as the divisor above and scales both caps.
                double associati = CalcoliUtili.getDoubleValue("A00501", hashcampi);
		
		//Ore Teoriche
		double oreTeoriche = Math.min(
				(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * pondMesi * associati);
		
		// soglia teorica ore lavorate
		valoreNormale = CalcoliUtili.roundSas8(
				Math.min((valAgg/sogliaRiferimento) - ORE_DIPENDENTI, 
				2400.0 * associati * pondMesi), 2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip, 0.0);
                
                //RICALCOLO RICAVI-COSTI
                double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
              
				
                maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO), 0);
    }

    /**
     * Normality check on hours worked. Each formulaMR method fills valoreNormale (except MR30 and
     * MR31) and always sets maggiorRicavo as the regression result with extra hours minus RIC_TEO.
     */
	// Formula MR: 18, numero 740
	protected void formulaMR18_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		// Employee hours are the FORMULA_15 headcount times 50*48. For example, 1.5 staff gives
		// 3600 hours.
		double ORE_DIPENDENTI=numAdd*50*48; 
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi);
		// Hours the value added can pay for beyond employee hours, capped at 2400 hours scaled by
		// pondMesi. This uses the quadro G value added, not valAgg.
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  		
		// Same bound as oreTeoriche but built on valAgg, rounded to 2 decimals. It only feeds
		// valoreNormale, not the extra-time increment.
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*pondMesi),2);
		// Clamped at zero, so the regression never gets a negative increment and maggiorRicavo
		// cannot come from fewer hours.
		double MAGG_TEMPO=Math.max(CalcoliUtili.roundSas8(oreTeoriche-oreAddNoDip,2),0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		// Rounded to whole units. Zero when MAGG_TEMPO is zero, provided the regression then
		// reproduces RIC_TEO.
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}

	// Formula MR: 18, numero 750
	protected void formulaMR18_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		// The declared hours are divided by A00501 to give a per-associate figure. An A00501 of 0
		// gives an infinite or NaN result here.
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D04701",hashcampi)*CalcoliUtili.getDoubleValue("D04801",hashcampi)/CalcoliUtili.getDoubleValue("A00501",hashcampi);
		double associati=CalcoliUtili.getDoubleValue("A00501",hashcampi);
		// The cap scales with the number of associates. For example, 3 associates with pondMesi 1
		// give 7200 hours.
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*associati);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*associati*pondMesi),2);
		double MAGG_TEMPO=Math.max(CalcoliUtili.roundSas8(oreTeoriche-oreAddNoDip,2),0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}

	// Formula MR: 19, numero 740
	protected void formulaMR19_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_113, hashcampi);
		// A zero count is replaced by 1 so the per-person division below stays finite. The cap
		// then works as if there were one person.
		if(totNoDipendenti==0)totNoDipendenti=1; 
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*(CalcoliUtili.getDoubleValue("D05201",hashcampi)/ totNoDipendenti);
		// Uses the 2010 value added, and the cap grows with the non-employee count. valoreNormale
		// on the next line keeps the single-person cap.
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento - ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*pondMesi),2);		
		// Not rounded before clamping, unlike MR18, so fractional hours reach the regression.
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 19, numero 750
	protected void formulaMR19_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		// Same as MR19_740 but the non-employee count comes from FORMULA_114. Here valoreNormale
		// is also scaled by that count.
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_114, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*(CalcoliUtili.getDoubleValue("D05201",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento - ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*totNoDipendenti*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 20, numero 740
	protected void formulaMR20_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}

	// Formula MR: 20, numero 750
	protected void formulaMR20_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double associati=CalcoliUtili.getDoubleValue("A00501",hashcampi);
		// An A00501 of 0 makes this division infinite or NaN. No fallback to 1 is applied here.
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05101",hashcampi)*CalcoliUtili.getDoubleValue("D05201",hashcampi)/associati;
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*associati);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*associati*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
	}
	

	// Formula MR: 21, numero 740
	protected void formulaMR21_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		// FORMULA_128 drives employee hours here. FORMULA_126 and FORMULA_127 give the
		// non-employee counts for variants 740 and 750.
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_126, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi) /sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 21, numero 750
	protected void formulaMR21_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_127, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*totNoDipendenti*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 30, numero 740
	protected void formulaMR30_740() throws Exception
	{
	
		// Headcount is the sum of four fields divided by 312. For example, a sum of 624 gives 2
		// staff and 4800 employee hours.
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)+ CalcoliUtili.getDoubleValue("A00401",hashcampi) + CalcoliUtili.getDoubleValue("A00501",hashcampi) + CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
  	    double ORE_DIPENDENTI=numAdd*50*48;
        // Starts at 1.0, so the divisor is never below 1 when the fields are non-negative, and no
        // zero guard is used.
        double tot_nodipendenti=1.0+ CalcoliUtili.getDoubleValue("A01001",hashcampi) + CalcoliUtili.getDoubleValue("A01101",hashcampi)+ CalcoliUtili.getDoubleValue("A01201_NEW",hashcampi) ;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/tot_nodipendenti);
		double oreAnnueLavorate=ORE_DIPENDENTI + oreAddNoDip;
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*tot_nodipendenti);
		 
		// Here the worked hours include employee hours as well, so the increment is oreTeoriche
		// minus employee plus declared hours.
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAnnueLavorate,0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
        maggiorRicavo =	CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 30, numero 750
	protected void formulaMR30_750() throws Exception
	{
		double Tot_nodipendenti	;
		double RIC_TEO_NEW;
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)
				+CalcoliUtili.getDoubleValue("A00401",hashcampi)
				+CalcoliUtili.getDoubleValue("A00501",hashcampi)
				+CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
  	    double ORE_DIPENDENTI=numAdd*50*48; 
		 
		// The divisor is built from four fields without the 1.0 base used in variant 740. It falls
		// back to 1 only when their sum is exactly 0.
		Tot_nodipendenti=CalcoliUtili.getDoubleValue("A01101",hashcampi)
		+CalcoliUtili.getDoubleValue("A01201_NEW",hashcampi)
		+CalcoliUtili.getDoubleValue("A01301_NEW",hashcampi)
		+CalcoliUtili.getDoubleValue("A01401_NEW",hashcampi);
		if(Tot_nodipendenti==0)Tot_nodipendenti=1.;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ Tot_nodipendenti);
		double oreTeoriche=Math.min( CalcoliUtili.getValoreAggiunto2010(hashcampi)/sogliaRiferimento - ORE_DIPENDENTI, 2400.0d*pondMesi*Tot_nodipendenti);
		// Computed but not used. MAGG_TEMPO below subtracts only the declared non-employee hours.
		double oreAnnueLavorate=ORE_DIPENDENTI + oreAddNoDip;
		// Only non-employee hours are subtracted here, unlike variant 740, which also subtracts
		// employee hours.
		double MAGG_TEMPO=Math.max(oreTeoriche - oreAddNoDip,0);   
		RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 31, numero 740
	protected void formulaMR31_740() throws Exception
	{
		
		double RIC_TEO_NEW;
		double oreAddNoDip;
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)+CalcoliUtili.getDoubleValue("A00401",hashcampi)+CalcoliUtili.getDoubleValue("A00501",hashcampi)+CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
        double ORE_DIPENDENTI=numAdd*50*48;
		// Declared hours are used as a product, not divided by a headcount. The cap below is a
		// single 2400*pondMesi.
		oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*CalcoliUtili.getDoubleValue("D05101",hashcampi); 
        // Based on valAgg rather than a value-added helper. valoreNormale is not set by this
        // formula.
        double oreTeoriche=Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);   
		RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 31, numero 750
	protected void formulaMR31_750() throws Exception
	{
		double RIC_TEO_NEW;
	
		double numAdd=(CalcoliUtili.getDoubleValue("NEW1",hashcampi)
				+CalcoliUtili.getDoubleValue("A00401",hashcampi)  
				+CalcoliUtili.getDoubleValue("A00501",hashcampi)  
				+CalcoliUtili.getDoubleValue("A00601",hashcampi))/312;
  	    double ORE_DIPENDENTI=numAdd*50*48;
		// Divided by A00901 with no zero guard. A zero gives an infinite or NaN value here and in
		// the cap below.
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/CalcoliUtili.getDoubleValue("A00901",hashcampi));
		double oreTeoriche=Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi*CalcoliUtili.getDoubleValue("A00901",hashcampi));  
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 22, numero 740
	protected void formulaMR22_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		// Same as MR21 but oreTeoriche uses the quadro G value added instead of the 2010 one.
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_126, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1; 
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi) /sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}
	
	// Formula MR: 22, numero 750
	protected void formulaMR22_750() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_128, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48; 
		double totNoDipendenti=numeroAddetti.calcola(numeroAddetti.FORMULA_127, hashcampi);
		if(totNoDipendenti==0)totNoDipendenti=1;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D05001",hashcampi)*(CalcoliUtili.getDoubleValue("D05101",hashcampi)/ totNoDipendenti);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400.0d*pondMesi*totNoDipendenti);
		valoreNormale=CalcoliUtili.roundSas8(Math.min(valAgg/sogliaRiferimento-ORE_DIPENDENTI, 2400.d*totNoDipendenti*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);  
		double RIC_TEO_NEW=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW-RIC_TEO),0);
		
	}

	// Formula MR: 23, numero 740
	protected void formulaMR23_740() throws Exception
	{
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pondMesi);
		// Headcount comes from FORMULA_22, and declared hours come from D04801 times D04901.
		double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI=numAdd*50*48;
		double oreAddNoDip=CalcoliUtili.getDoubleValue("D04801",hashcampi)*CalcoliUtili.getDoubleValue("D04901",hashcampi);
		double oreTeoriche=Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/sogliaRiferimento-ORE_DIPENDENTI, 2400*pondMesi);  		
		valoreNormale=CalcoliUtili.roundSas8(Math.min((valAgg/sogliaRiferimento-ORE_DIPENDENTI), 2400*pondMesi),2);		
		double MAGG_TEMPO=Math.max(oreTeoriche-oreAddNoDip,0);
		double RIC_TEO_NEW1=ricalcolaConIncrementoRegressione("MaggiorTempo",MAGG_TEMPO);
		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW1-RIC_TEO),0);
	}

    /**
     * Each formulaMRxx_yyy method sets valoreNormale and maggiorRicavo for one variant. Hours for
     * employees are always counted as addetti times 50 times 48, which is 2400 hours per addetto.
     */
	protected void formulaMR23_750() throws Exception {
		

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		// Worked example: 1.5 addetti from FORMULA_22 gives 1.5 * 50 * 48 = 3600 hours.
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		// The D04901 share is divided by A00801. With double arithmetic a zero A00801 gives
		// Infinity or NaN, not an exception.
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * 
				( CalcoliUtili.getDoubleValue("D04901", hashcampi) 
						/  CalcoliUtili.getDoubleValue("A00801", hashcampi));
		
		// The upper bound grows with A00801, so it is 2400 hours per unit of A00801, scaled by
		// pondMesi.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00801", hashcampi));
		// valoreNormale repeats the oreTeoriche expression but is rounded to two decimals. The
		// unrounded oreTeoriche is what feeds MAGG_TEMPO below.
		valoreNormale = CalcoliUtili.roundSas8( Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI  ,
									2400 * CalcoliUtili.getDoubleValue("A00801", hashcampi) * pondMesi),2);

		// Clamped at zero, so a negative gap never lowers the recomputed revenue.
		double MAGG_TEMPO =  Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		// The difference is rounded to whole units. It is a delta against RIC_TEO, not a total.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW1 - RIC_TEO, 0);
		
	}

	protected void formulaMR24_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) *
								CalcoliUtili.getDoubleValue("D06801", hashcampi);
		
		// Here oreTeoriche uses getValoreAggiuntoQuadroG, while valoreNormale uses valAgg. Only
		// oreTeoriche reaches maggiorRicavo, so changing valoreNormale does not change the revenue
		// result.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );

		// The cap here is 2400 * pondMesi with no per-addetto multiplier, unlike the _750 variants
		// of MR25 to MR29.
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ),2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}
	
	protected void formulaMR24_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) *
				(CalcoliUtili.getDoubleValue("D06801", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi));
		
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
		
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ),2);

		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	protected void formulaMR25_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		// Multiplying by 100, rounding to zero decimals and dividing by 100 keeps two decimals.
		// For example, 1234.567 becomes 123456.7, then 123457, then 1234.57.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) *
				CalcoliUtili.getDoubleValue("SettLav", hashcampi);  
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		// In this family, valoreNormale itself is rounded and then used directly to compute
		// MAGG_TEMPO, so its rounding affects maggiorRicavo.
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ) ;
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		// There is no clamp at zero here. If declared hours exceed the normal value, MAGG_TEMPO is
		// negative and maggiorRicavo can be negative.
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
		
	}
	
	protected void formulaMR25_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		// The declared hours are divided by A00501, and line 119 multiplies the cap by A00501.
		// Both sides of the subtraction are therefore scaled by the same field.
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) *
				CalcoliUtili.getDoubleValue("SettLav", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) ) ;
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
		
	}
	
	protected void formulaMR26_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) *
				CalcoliUtili.getDoubleValue("D05901", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		// The two-decimal rounding of valoreNormale below has to happen before MAGG_TEMPO is
		// computed. Otherwise the unrounded value would feed the regression.
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi);
		
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	protected void formulaMR26_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05801", hashcampi) *
				CalcoliUtili.getDoubleValue("D05901", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) ) ;
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	
	protected void formulaMR27_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		// This variant rounds the scaled value to two decimals before dividing by 100, so four
		// decimals survive. For example, 12.345678 becomes 1234.5678, then 1234.57, then 12.3457.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,2);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) *
				CalcoliUtili.getDoubleValue("D05601", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,2);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
									
		// valoreNormale still goes through the zero-decimal step, so it ends with two decimals,
		// while ORE_DIPENDENTI and ORE_DICHIARATE keep four.
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	
	protected void formulaMR27_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,2);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D05501", hashcampi) *
				CalcoliUtili.getDoubleValue("D05601", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,2);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) );
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	

	protected void formulaMR28_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) *
				CalcoliUtili.getDoubleValue("D04401", hashcampi);
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		// Only the MR28 variants round MAGG_TEMPO to two decimals before passing it to the
		// regression.
		arrot = CalcoliUtili.roundSas8(MAGG_TEMPO * 100,0);
		MAGG_TEMPO = arrot / 100;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}
	
	protected void formulaMR28_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100,0);
		ORE_DIPENDENTI = arrot / 100;
		
		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D04301", hashcampi) *
				CalcoliUtili.getDoubleValue("D04401", hashcampi) / CalcoliUtili.getDoubleValue("A00501", hashcampi) ;
		 
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100,0);
		ORE_DICHIARATE = arrot / 100;
		
		valoreNormale =  Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi) );
									
		arrot = CalcoliUtili.roundSas8(valoreNormale * 100,0);
		valoreNormale = arrot / 100;
		
		double MAGG_TEMPO = valoreNormale - ORE_DICHIARATE;
		
		arrot = CalcoliUtili.roundSas8(MAGG_TEMPO * 100,0);
		MAGG_TEMPO = arrot / 100;
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO , 0);

	}

	protected void formulaMR29_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		// Addetti here come from FORMULA_64 instead of FORMULA_15 or FORMULA_22.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi);
		
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi );
		
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi ), 2);
		
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
	
	protected void formulaMR29_750() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;
		
		// The divisor and the cap multiplier are A00601 in this variant, not A00501 or A00801.
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi) / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00601", hashcampi) );
		
		valoreNormale = CalcoliUtili.roundSas8(Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi  * CalcoliUtili.getDoubleValue("A00601", hashcampi)), 2);
		
		double MAGG_TEMPO = Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO);
				
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}
	
		

	protected void formulaMR32_740() throws Exception {

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		
		
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		// The non-employee count comes from FORMULA_129. It both splits the D04901 hours and
		// scales the cap in oreTeoriche.
		double totNoDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_129, hashcampi);
		
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * 
				( CalcoliUtili.getDoubleValue("D04901", hashcampi) 
						/  totNoDipendenti);
		
		double oreTeoriche = Math.min(
				CalcoliUtili.getValoreAggiunto2010(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI,		2400 * pondMesi * totNoDipendenti);
		valoreNormale = CalcoliUtili.roundSas8( Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI  ,
									2400 * pondMesi),2);

		double MAGG_TEMPO =  Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW1 - RIC_TEO, 0);
		
	}	
	
	
	protected void formulaMR32_750() throws Exception {
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);

		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double totNoDipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_130, hashcampi);
		
		// A zero count is replaced with 1 before it is used as a divisor. The D04901 share then
		// stays finite, and the cap becomes 2400 * pondMesi instead of zero.
		if (totNoDipendenti == 0)
			totNoDipendenti = 1;

		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) *
								( CalcoliUtili.getDoubleValue("D04901", hashcampi) / totNoDipendenti);
		
		// getValoreAggiunto2010 is used here in place of getValoreAggiuntoQuadroG. The cap scales
		// with the guarded non-employee count.
		double oreTeoriche = Math.min(CalcoliUtili.getValoreAggiunto2010(hashcampi)/ sogliaRiferimento - ORE_DIPENDENTI , 2400 * pondMesi * totNoDipendenti);
		
		// Unlike MR32_740, valoreNormale here uses the same totNoDipendenti cap as oreTeoriche.
		valoreNormale = CalcoliUtili.roundSas8( Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI  ,
									2400 * totNoDipendenti * pondMesi),2);

		double MAGG_TEMPO =  Math.max(oreTeoriche - oreAddNoDip,0);
		
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_TEMPO) ;
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW1 - RIC_TEO, 0);
		
	}

	protected void formulaMR33_740() throws Exception{
		

		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,hashcampi);
		double arrot;
		// Employee hours are the head count times 50 times 48; e.g. 1.5 employees gives 3600.
		// Multiplying by 100, rounding to 0 decimals and dividing back keeps two decimals.
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		// Theoretical hours are value added over the threshold minus employee hours, capped at
		// 2400 times pondMesi. With valAgg 60000, sogliaRiferimento 20, 3600 employee hours and
		// pondMesi 1: min(3000-3600, 2400) = -600. The result can be negative and is stored as
		// valoreNormale unchanged.
		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400d * pondMesi);
		valoreNormale = oreTeoProf;
		// Extra hours are clamped at zero, so declared hours above the theoretical value never
		// lower revenue; e.g. 2400 theoretical and 1800 declared gives 600.
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot =CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;


		// The extra hours are fed back as the "MaggiorTempo" increment; the added revenue is the
		// new theoretical revenue minus the field RIC_TEO, rounded to whole units. RIC_TEO must be
		// set before this method runs.
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}

	protected void formulaMR33_750() throws Exception{
			
		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21,hashcampi);
		double arrot;
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		// In the 750 variant the 2400-hour cap is multiplied by field A00901, so a missing or zero
		// value drives the cap, and thus oreTeoProf, to at most zero.
		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,
				2400d  * pondMesi * CalcoliUtili.getDoubleValue("A00901",hashcampi));
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot = CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}
	
	protected void formulaMR34_740() throws Exception{
		
		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0;
		// Study code vk08u (case-insensitive) uses FORMULA_64, all others FORMULA_15. A missing
		// CodiceStudio key makes get return null and throws NullPointerException.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		}else{
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,hashcampi);
		}
		
		double arrot;
		
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,
				2400d  * pondMesi );
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot = CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}
	
	protected void formulaMR34_750() throws Exception{

		double numAdd;
		double ORE_DIPENDENTI;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;	
			
		oreDichProf = numOreNonAzzerate;	
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0;
		double campoA =0;
		// The cap multiplier follows the same split: A00601 for vk08u, A00501 otherwise.
		if (hashcampi.get("CodiceStudio").equalsIgnoreCase("vk08u")) {
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
			campoA = CalcoliUtili.getDoubleValue("A00601",hashcampi);
		}else{
			numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15,hashcampi);
			campoA = CalcoliUtili.getDoubleValue("A00501",hashcampi);
		}
		
		double arrot;
		ORE_DIPENDENTI=numAdd*50d*48;
		arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI=arrot / 100d;

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI,
				2400d  * pondMesi *campoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		arrot = CalcoliUtili.roundSas8(MAGG_ORE * 100.0, 0);
		MAGG_ORE = arrot / 100.0;
		
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);


		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0 );
	}
	
	protected void formulaMR2013_01_740() throws Exception {

		double oreTeoProf;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;
		double dividendoA;

		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
		// The boolean passed to getTotNoDipendenti and getNoDipendenti is true in the 740 variants
		// and false in the 750 variants; both calls in a method must agree.
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
		// The cast assumes calcolo implements IStudioConOreSettimane; otherwise a
		// ClassCastException is thrown before any field is set.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Weekly hours times weeks, divided by Tot_nodipendenti; e.g. 40 hours, 46 weeks, 2
		// non-employees gives 40*(46/2) = 920. A zero Tot_nodipendenti yields Infinity or NaN, not
		// an exception.
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);

		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		// The computed hours are stored with setNOre and then replace numOreNonAzzerate as
		// declared hours, so the earlier assignment of oreDichProf has no effect.
		setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		// Here the employee hours from NumeroAddettiA13 are scaled by 50*48 and rounded directly
		// to two decimals, rather than through the times-100 form used in the older formulas.
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 

		dividendoA = numeroAddetti.getNoDipendenti(true);

		// The 2400-hour cap is scaled by the non-employee count from getNoDipendenti.
		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi
				* dividendoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		// Extra hours are rounded to two decimals before the regression increment, so the result
		// matches the stored precision.
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);


		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	protected void formulaMR2013_01_750() throws Exception {

		double oreTeoProf;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;
		double dividendoA;

		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);

		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 

		dividendoA = numeroAddetti.getNoDipendenti(false);

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi
				* dividendoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);


		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);


	}
	
	protected void formulaMR2013_04_740() throws Exception {

		double oreTeoProf;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double RIC_TEO_NEW;
		double dividendoA;

		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(true);
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		double oreAddettiNonDipendenti = oreSettimanali * (settimaneAnno / Tot_nodipendenti);

		oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
		setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;

		
		
		
		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 

		dividendoA = numeroAddetti.getNoDipendenti(true);

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi
				* dividendoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
		MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2); 

		
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put( "MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		// The "MaggiorTempo" increment is applied through a fresh Ricalcolo on hashcampi, and
		// KGRIST is read from the returned table rather than through
		// ricalcolaConIncrementoRegressione.
		RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

		// ricavo teorico ricalcolato senza incrementi
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		// This local RIC_TEO shadows the field: here the baseline is recomputed by Ricalcolo
		// without increments, so the field value is ignored and both sides of the difference come
		// from the same recalculation.
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}
	
	protected void formulaMR2013_04_750() throws Exception   {
					
		
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE;
		double dividendoA;
			
		oreDichProf = numOreNonAzzerate;
		NumeroAddettiA14 numeroAddetti   = new NumeroAddettiA14(hashcampi);		
		

		double Tot_nodipendenti = numeroAddetti.getTotNoDipendenti(false);
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
	  	String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
	  	
	  	double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
	  	double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
	  	double oreAddettiNonDipendenti =  oreSettimanali*(settimaneAnno/Tot_nodipendenti);

	  	oreAddettiNonDipendenti=CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2); 
	  	setNOre(oreAddettiNonDipendenti);

		oreDichProf = oreAddettiNonDipendenti;	
		
		
		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50*48;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2); 
		
		dividendoA = numeroAddetti.getNoDipendenti(false);

		oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400d * pondMesi * dividendoA);
	valoreNormale = oreTeoProf;
	MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0d);
	MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2); 


	Ricalcolo ricalcolo = new Ricalcolo();
	Map mapValoriInc = new Hashtable();
	mapValoriInc.put( "MaggiorTempo", MAGG_ORE);
	// Same pattern as the 2013_04 740 variant: the incremented theoretical revenue is taken from
	// KGRIST of the recalculated table.
	Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
    double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);	
	
	
	// A local RIC_TEO is recomputed with no increments (null map); the field RIC_TEO is not used
	// in this method.
	Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi,false);
	double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);

	
	
	
	maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO ,0 );
		
		                                        
	}
	
    protected void formulaMR35_740() throws Exception	{
		
	
	double numAdd ;
	double ORE_DIPENDENTI ;
	double oreTeoProf ;
	double oreDichProf = 0.0;
	double MAGG_ORE ;
	double RIC_TEO_NEW;	
	
	
	oreDichProf = numOreNonAzzerate;

	
	NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
	numAdd = 0; 
	double campoA=0;
	numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
	// The cap multiplier comes from FORMULA_137 in the 740 variant and from FORMULA_138 in the 750
	// variant.
	campoA = numeroAddetti.calcola(numeroAddetti.FORMULA_137,hashcampi);	
	ORE_DIPENDENTI = numAdd *50*48 ;
	double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
	ORE_DIPENDENTI = arrot / 100d ;	
	
	
	oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi * campoA);
	valoreNormale = oreTeoProf;
	MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
	MAGG_ORE = arrot / 100d ;	

	RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
	maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
	
		 
	 }
		
	protected void formulaMR35_750() throws Exception {
			
		double numAdd ;
		double ORE_DIPENDENTI ;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE ;
		double RIC_TEO_NEW;	
		
		
		oreDichProf = numOreNonAzzerate;

		
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0; 
		double campoA=0;
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		campoA = numeroAddetti.calcola(numeroAddetti.FORMULA_138,hashcampi);	
		ORE_DIPENDENTI = numAdd *50*48 ;
		double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI = arrot / 100d ;	
		
		
		oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi * campoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
	    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
		MAGG_ORE = arrot / 100d ;	
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
		
		maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
		
			 
	}

	protected void formulaMR36_740() throws Exception {
		
		
		double numAdd ;
		double ORE_DIPENDENTI ;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE ;
		double RIC_TEO_NEW;
		
	
		oreDichProf = numOreNonAzzerate;
		
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0; 
		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		
		ORE_DIPENDENTI = numAdd *50*48 ;
		double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI = arrot / 100d ;	
		
		// Unlike the 750 variant, this cap is not scaled by a head-count field.
		oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
	    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
		MAGG_ORE = arrot / 100d ;	
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
		
		maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
		 	
	}
		
	protected void formulaMR36_750() throws Exception {
			
		
		double numAdd ;
		double ORE_DIPENDENTI ;
		double oreTeoProf ;
		double oreDichProf = 0.0;
		double MAGG_ORE ;
		double RIC_TEO_NEW;
		
	
		oreDichProf = numOreNonAzzerate;
		
		NumeroAddetti numeroAddetti   = NumeroAddetti.getInstance(1.0);		
		numAdd = 0; 
		double campoA=0;
		
		numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64,hashcampi);
		// Field A00601 scales the cap; a zero value limits theoretical hours to at most zero and
		// therefore the extra hours to zero.
		campoA = CalcoliUtili.getDoubleValue("A00601",hashcampi);
		ORE_DIPENDENTI = numAdd *50*48 ;
		double arrot = CalcoliUtili.roundSas8( ORE_DIPENDENTI * 100d, 0 );
		ORE_DIPENDENTI = arrot / 100d ;	
		
		oreTeoProf = Math.min( valAgg / sogliaRiferimento -  ORE_DIPENDENTI , 2400d * pondMesi * campoA);
		valoreNormale = oreTeoProf;
		MAGG_ORE = Math.max( oreTeoProf - oreDichProf , 0d);
	    arrot = CalcoliUtili.roundSas8( MAGG_ORE * 100d, 0 );
		MAGG_ORE = arrot / 100d ;	
		
		RIC_TEO_NEW = ricalcolaConIncrementoRegressione( "MaggiorTempo", MAGG_ORE);
		
		maggiorRicavo = CalcoliUtili.roundSas8( RIC_TEO_NEW - RIC_TEO , 0 );	
		 	
	}

    /**
     * Computes normal hours from value added and derives the extra revenue that the missing hours
     * would imply in the regression model. One formulaMR2013_* method exists per plan formula.
     */
	/**
	 * formula del piano: FORMULE_06_740
	 */
	protected void formulaMR2013_06_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		// Theoretical hours are value added per reference threshold minus the hours covered by
		// employees, capped at 2400 per weighted year. For example, numAdd 2 gives 4800 hours;
		// valAgg 100000 over threshold 20 gives 5000, so 5000 - 4800 = 200, which is below a cap
		// of 2400 when pondMesi is 1.
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		// valoreNormale keeps the uncapped-below result, so it can be negative when employee hours
		// exceed value added per threshold.
		valoreNormale = oreTeoProf;

		// Only a shortfall counts. If declared hours meet or exceed theoretical hours, the
		// increment is 0 and so is the extra revenue.
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		// The first run adds the hour shortfall as MaggiorTempo. The second run, without an
		// increment map, gives the baseline. Their difference in KGRIST is the extra revenue.
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		
		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// Rounded to whole units, as for every maggiorRicavo in this class.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_06_750
	 */
	protected void formulaMR2013_06_750() throws Exception {

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		// Rounding x*100 to 0 decimals and dividing by 100 keeps two decimals. For example,
		// 4800.004 becomes 4800.0.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		valoreNormale = oreTeoProf;

		// Dichiarate
		double oreDichProf = numOre;
		// Uses numOre, not numOreNonAzzerate as the 740 variants do.
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValori = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		
		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// The key is removed from hashcampi before the baseline run, so the baseline cannot pick
		// up an increment left there by the previous run.
		hashcampi.remove("MaggiorTempo");
		hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		// The baseline run must come after the increment run and after the removal. Reordering
		// changes which values the baseline sees.
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_03_740
	 */
	protected void formulaMR2013_03_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_03_750
	 */
	protected void formulaMR2013_03_750() throws Exception {

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		valoreNormale = oreTeoProf;

		// Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_09_740
	 */
	protected void formulaMR2013_09_740() throws Exception {

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);

		// In this study, employee hours come directly from NumeroAddettiVG87U instead of headcount
		// * 50 * 48.
		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		//Teoriche
		double oreTeoriche = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * numeroAddetti.getTotNonDipendentiDittaIndividuale());
		valoreNormale = oreTeoriche;

		//Dichiarate
		double MAGG_ORE = Math.max(oreTeoriche - numOreNonAzzerate, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	/**
	 * formula del piano: FORMULE_09_750
	 */
	protected void formulaMR2013_09_750() throws Exception {

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);

		double ORE_DIPENDENTI = numeroAddetti.getOreDipendenti();

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		//Teoriche
		double oreTeoricheProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * numeroAddetti.getTotNonDipendentiSocietaSenzaCheckZero());
		valoreNormale = oreTeoricheProf;

		//Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoricheProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_08_740
	 */
	protected void formulaMR2013_08_740() throws Exception {

		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);

		// Headcount comes from getNumAddettiIndividuale with argument 0, then goes through the
		// same 50 * 48 hours-per-employee rule.
		double numAdd = numeroAddetti.getNumAddettiIndividuale(0);

		//DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	/**
	 * formula del piano: FORMULE_08_750
	 */
	protected void formulaMR2013_08_750() throws Exception {

		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(hashcampi);
		double numAdd = numeroAddetti.getNumAddettiIndividuale(0);

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		//Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00901", hashcampi));
		valoreNormale = oreTeoProf;

		//Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_07_740
	 */
	protected void formulaMR2013_07_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = numAdd * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		
		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_07_750
	 */
	protected void formulaMR2013_07_750() throws Exception {

		NumeroAddettiA05 numeroAddetti = new NumeroAddettiA05(hashcampi);
		double numAdd = numeroAddetti.getNumAddetti();

		double ORE_DIPENDENTI = numAdd * 50 * 48;

		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100, 0);
		ORE_DIPENDENTI = arrot / 100;

		// Teoriche
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - ORE_DIPENDENTI, 2400 * pondMesi * CalcoliUtili.getDoubleValue("A00501", hashcampi));
		valoreNormale = oreTeoProf;

		// Dichiarate
		double oreDichProf = numOre;
		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);

		double RIC_TEO_NEW = CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);
		Hashtable hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_02_740
	 */
	protected void formulaMR2013_02_740() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		// The calcolo object must implement IStudioConOreSettimane. Otherwise the cast throws
		// ClassCastException.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Declared hours are recomputed as weekly hours * weeks in the year, replacing
		// numOreNonAzzerate. For example, 40 * 46 = 1840.
		oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		// The recomputed hours are stored through setNOre before the comparison, so later steps
		// see the same value.
		setNOre(oreDichProf);
		
		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		// The value from NumeroAddettiA13 is multiplied by 50 * 48, the same as a headcount would
		// be.
		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_02_750
	 */
	protected void formulaMR2013_02_750() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Declared hours are divided by A00601, giving hours per that unit. A zero A00601 yields
		// Infinity or NaN in double arithmetic rather than an exception.
		oreDichProf = oreSettimanali * settimaneAnno / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(hashcampi);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double dividendoA = CalcoliUtili.getDoubleValue("A00601", hashcampi);

		// The cap is scaled by the same A00601 used as the divisor above, so both sides of the
		// comparison use one measure.
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);

	}

	/**
	 * formula del piano: FORMULE_10_740
	 */
	protected void formulaMR2013_10_740() throws Exception{

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		oreDichProf = oreSettimanali * settimaneAnno;
		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi);
		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);

		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

	/**
	 * formula del piano: FORMULE_10_750
	 */
	protected void formulaMR2013_10_750() throws Exception {

		// Dichiarata
		double oreDichProf = numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, hashcampi);
		// Same as the 02_750 formula, but it divides by A00501 and uses NumeroAddettiA14.
		oreDichProf = oreSettimanali * settimaneAnno / CalcoliUtili.getDoubleValue("A00501", hashcampi);

		oreDichProf = CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);

		double oreDipendenti = numeroAddetti.getOREDIPENDENTI();

		// DPG008DU ORE AMMESSE PER UN DIPENDENTE
		double TotOreDipendenti = oreDipendenti * 50 * 48;
		TotOreDipendenti = CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double dividendoA = CalcoliUtili.getDoubleValue("A00501", hashcampi);

		// The cap is scaled by A00501, which matches the divisor applied to declared hours.
		double oreTeoProf = Math.min(valAgg / sogliaRiferimento - TotOreDipendenti, 2400 * pondMesi * dividendoA);

		valoreNormale = oreTeoProf;

		double MAGG_ORE = Math.max(oreTeoProf - oreDichProf, 0);
		MAGG_ORE = CalcoliUtili.roundSas8(MAGG_ORE, 2);
		
		//Inizio Ricalcolo Regressione Lineare
		double RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = CalcoliUtili.roundSas8(RIC_TEO_NEW - RIC_TEO, 0);
	}

    /*
     * Indice di normalita' "Rendimento orario": valore aggiunto per ora lavorata,
     * ore teoriche e maggiori ricavi.
     */
	// formule master
	protected void formulaMR2013_05_740() throws Exception {
		Hashtable hashValori;
		double RIC_TEO_NEW;

		double oreDichProf=numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);

		oreDichProf = oreSettimanali  * settimaneAnno;
		oreDichProf=CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
		double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
		// Employee hours are converted with a fixed 50 hours per week times 48 weeks, so 1.5
		// employees give 3600 hours.
		double TotOreDipendenti=oreDipendenti*50.0*48.0;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		// valAgg and sogliaRiferimento must already be set, by a CA formula for valAgg, before
		// this runs; otherwise valAgg is 0.0. Example: valAgg 60000, soglia 20, 1 employee gives
		// 3000 - 2400 = 600, against a cap of 2400*pond.
		double oreTeoProf=Math.min((valAgg/sogliaRiferimento-TotOreDipendenti), (2400.0*pondMesi));
		valoreNormale=oreTeoProf;

		// Only a shortfall counts: when declared hours exceed theoretical hours, MAGG_ORE is 0 and
		// the regression sees no extra time.
		double MAGG_ORE=Math.max(oreTeoProf-oreDichProf, 0.0);
		MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2);

		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc= new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		// The regression is run twice on the same hashcampi, once with the extra hours as
		// "MaggiorTempo" and once with no increments; maggiorRicavo is the KGRIST difference
		// rounded to whole units, and it is not floored at zero here.
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		RIC_TEO_NEW=CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

		// determino il ricavo teorico senza le maggiori ore
		hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		// This local RIC_TEO shadows the field of the same name, so the field keeps its value; the
		// VG82U MR formulas subtract the field, not this value.
		double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0);
	}

	protected void formulaMR2013_05_750() throws Exception {
		Hashtable hashValori;
		double RIC_TEO_NEW;

		double oreDichProf=numOreNonAzzerate;

		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
		double settimaneAnno = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);

		oreDichProf = (oreSettimanali  * settimaneAnno)/calcolo.getDoubleValue("A00501");
		oreDichProf=CalcoliUtili.roundSas8(oreDichProf, 2);
		setNOre(oreDichProf);

		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(hashcampi);
		double oreDipendenti=numeroAddetti.getOREDIPENDENTI();
		double TotOreDipendenti=oreDipendenti*50.0*48.0;
		TotOreDipendenti=CalcoliUtili.roundSas8(TotOreDipendenti, 2);

		double dividendoA=calcolo.getDoubleValue("A00501");
		// The cap of 2400 hours per month-weighted year is multiplied by A00501 here, matching the
		// division of the declared hours by the same field on line 81; if A00501 is zero, line 81
		// yields infinity or NaN and no exception is raised in this method.
		double oreTeoProf=Math.min((valAgg/sogliaRiferimento-TotOreDipendenti), (2400.0*pondMesi * dividendoA));
		valoreNormale=oreTeoProf;

		double MAGG_ORE=Math.max(oreTeoProf-oreDichProf, 0.0);
		MAGG_ORE=CalcoliUtili.roundSas8(MAGG_ORE, 2);

		Ricalcolo ricalcolo = new Ricalcolo();
		Map mapValoriInc= new Hashtable();
		mapValoriInc.put("MaggiorTempo", MAGG_ORE);
		Hashtable hashValoriNew = ricalcolo.ricalcolo(mapValoriInc, hashcampi, false);
		RIC_TEO_NEW=CalcoliUtili.getDoubleValue("KGRIST", hashValoriNew);

		// determino il ricavo teorico senza le maggiori ore
		hashValori = ricalcolo.ricalcolo(null, hashcampi, false);
		double RIC_TEO=CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		maggiorRicavo=CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0);
	}

	// formule CA
	protected void formulaCA21_740() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);	// ponderazione ininfluente
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		double ORE_DIPENDENTI=numAdd*50.0*48.0;
		// The value is rounded to cents by scaling by 100 and rounding to zero decimals, e.g.
		// 2399.996 gives 240000 and then 2400.00.
		double arrot=CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100.0), 0);
		ORE_DIPENDENTI=arrot/100.0;

		double ORE_DICHIARATE = CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi);
		arrot=CalcoliUtili.roundSas8((ORE_DICHIARATE * 100.0), 0);
		ORE_DICHIARATE=arrot/100.0;
		setNOre(ORE_DICHIARATE);
		double oreLav=ORE_DIPENDENTI+ORE_DICHIARATE;

		// If both hour totals are zero the division gives NaN or infinity, and an
		// ArithmeticException is thrown instead of storing it.
		valoreCalcolato=valAgg/oreLav;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
		arrot=CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0);
		valoreCalcolato=arrot/100.0;
	}

	protected void formulaCA21_750() throws Exception {
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);	// ponderazione ininfluente
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_21, hashcampi);
		double ORE_DIPENDENTI=numAdd*50.0*48.0;
		double arrot=CalcoliUtili.roundSas8((ORE_DIPENDENTI * 100.0), 0);
		ORE_DIPENDENTI=arrot/100.0;

		// A00901 is used as divisor only when positive; zero or negative falls back to 1, so the
		// declared hours stay undivided.
		double A00601= CalcoliUtili.getDoubleValue("A00901", hashcampi)>0?CalcoliUtili.getDoubleValue("A00901", hashcampi):1.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D03701", hashcampi) * CalcoliUtili.getDoubleValue("D03801", hashcampi)) / A00601;
		arrot=CalcoliUtili.roundSas8((ORE_DICHIARATE * 100.0), 0);
		ORE_DICHIARATE=arrot/100.0;
		setNOre(ORE_DICHIARATE);
		double oreLav=ORE_DIPENDENTI+ORE_DICHIARATE;

		valoreCalcolato=valAgg/oreLav;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();
		arrot=CalcoliUtili.roundSas8((valoreCalcolato * 100.0), 0);
		valoreCalcolato=arrot/100.0;
	}

	protected void formulaCA2013_VG82U_01_740() throws Exception {
		RICAVI formuleRicavi = new RICAVI(hashcampi);
		double ricavi = formuleRicavi.getRICAVI();
		double aggi = formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		CVPROD formuleCvProd = new CVPROD(hashcampi);
		double CVPROD_POS_EURO = formuleCvProd.getCVPROD_POS_EURO();
		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(hashcampi);
		double speseAcquistoServizi = formuleCeServizi.getCE_SERVIZI_EURO();

		// f01701 - altri costi per servizi: nessun controllo sul valore deducibile
		CalcoliQuadroF formuleF = new CalcoliQuadroF();
		double altriCostiServ = formuleF.getF01701(hashcampi);
		double oneriDiversi = formuleF.getF02201(hashcampi);
		double deltaComponentiNegativi = Math.max(formuleF.getDeltaComponentiNegativi(hashcampi), 0.0);

		// Negative deltas of deductible components are ignored by clamping at zero, so they can
		// only lower the value added.
		valAgg = ricavi + aggi - CVPROD_POS_EURO - speseAcquistoServizi - altriCostiServ - oneriDiversi - deltaComponentiNegativi;

		NumeroAddettiVG82U numeroAddetti = new NumeroAddettiVG82U(hashcampi);
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();

		double oreAddettiNonDipendenti = calcoliVG82U.calcolaOreAddettiNonDipendentiVG82U(calcolo.isCodFisc());
		setNOre(oreAddettiNonDipendenti);

		double nDipendenti = numeroAddetti.getNumeroAddetti();
		double ORE_DIPENDENTI = nDipendenti * 50.0 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		double oreAnnueLav = ORE_DIPENDENTI + oreAddettiNonDipendenti;
		// The sum is rounded again because the employee hours and the non-employee hours are each
		// rounded to two decimals first.
		oreAnnueLav = CalcoliUtili.roundSas8(oreAnnueLav, 2);  // al netto della eventuale ponderazione

		valoreCalcolato = valAgg / oreAnnueLav;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA2013_VG82U_02_740() throws Exception {
		CalcoliQuadroG quadroG = new CalcoliQuadroG(hashcampi);
		double compensiDichiarati = quadroG.getG00101(hashcampi);
		double spesePerPrestazioniCollaborazioneCoCo = quadroG.getG00601(hashcampi);  // collaborazione coordinata e continuativa
		double compensiCorrispostiTerziPrestazioniDirettamente = quadroG.getG00701(hashcampi);
		double consumi = quadroG.getG00801(hashcampi);
		double altrespese = quadroG.getG00901(hashcampi);

		double valoreAggiunto = compensiDichiarati - spesePerPrestazioniCollaborazioneCoCo - compensiCorrispostiTerziPrestazioniDirettamente - consumi - altrespese;
		valAgg = valoreAggiunto;

		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();
		double ORE_DIPENDENTI = new NumeroAddettiVG82U(hashcampi).getNumeroAddetti() * 50.0 * 48.0;
		double oreDichiarateDalProfessionista = calcoliVG82U.calcolaOreDichiarateDalProfessionistaVG82U();
		double oreAnnueLavorate = ORE_DIPENDENTI + oreDichiarateDalProfessionista;
		oreAnnueLavorate = CalcoliUtili.roundSas8(oreAnnueLavorate, 2);  // al netto della eventuale ponderazione

		setNOre(oreDichiarateDalProfessionista);

		valoreCalcolato = valAgg / oreAnnueLavorate;
		if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) throw new ArithmeticException();

		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	// formule CO
	protected void formulaCO2013_VG82U_01_740() throws Exception {
		// With zero month weighting the theoretical-hours cap would be zero, so the test is
		// declared not coherent without computing it.
		if (calcolo.getPonderazioneMesi() == 0.0) {
			coerente = 0;
			return;
		}

		double pond = calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();
		double oreTeoricheAddettiNonDipendenti = calcoliVG82U.calcolaOreTeoricheAddettiNonDipendentiVG82U(pond, isCodFisc);
		double oreAddettiNonDipendenti = calcoliVG82U.calcolaOreAddettiNonDipendentiVG82U(isCodFisc);
		// Coherent only when the theoretical hours strictly exceed the declared ones; equal values
		// give 0.
		coerente = (oreTeoricheAddettiNonDipendenti > oreAddettiNonDipendenti) ? 1 : 0;
	}

	protected void formulaCO2013_VG82U_02_740() throws Exception {
		if (calcolo.getPonderazioneMesi() == 0.0) {
			coerente = 0;
			return;
		}

		double pond = calcolo.getPonderazioneMesi();
		boolean isCodFisc = calcolo.isCodFisc();
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();	// minimo tra x1 e x2 dove: x1 = VA/soglia - ore annue lavoro dipendente e x2 = 2400 ore annue ponderate
		double oreTeoricheProfessionista = calcoliVG82U.calcolaOreTeoricheDelProfessionistaVG82U(pond, isCodFisc);

		double oreDichiarateDalProfessionista = calcoliVG82U.calcolaOreDichiarateDalProfessionistaVG82U();
		coerente = (oreTeoricheProfessionista > oreDichiarateDalProfessionista) ? 1 : 0;
	}

	// formule MR
	protected void formulaMR2013_VG82U_01_740() throws Exception {
		double RIC_TEO_NEW;

		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();

		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();
		double oreAddettiNonDip = calcoliVG82U.calcolaOreAddettiNonDipendentiVG82U(isCodFisc);
		double oreTeoricheAddettiNonDip = calcoliVG82U.calcolaOreTeoricheAddettiNonDipendentiVG82U(pond, isCodFisc);

		double MAGG_ORE_I = Math.max(oreTeoricheAddettiNonDip - oreAddettiNonDip, 0.0);

		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE_I);
		// Here the result is floored at zero and measured against the RIC_TEO field rather than a
		// fresh regression without increments.
		maggiorRicavo = Math.max(CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0), 0.0);
	}

	protected void formulaMR2013_VG82U_02_740() throws Exception {
		double RIC_TEO_NEW;

		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		CalcoliVG82U calcoliVG82U = new CalcoliVG82U();	// minimo tra x1 e x2 dove: x1 = VA/soglia - ore annue lavoro dipendente e x2 = 2400 ore annue ponderate
		double oreDichiarateProfessionista = calcoliVG82U.calcolaOreDichiarateDalProfessionistaVG82U();
		double oreTeoricheProfessionista = calcoliVG82U.calcolaOreTeoricheDelProfessionistaVG82U(pond, isCodFisc);

		double MAGG_ORE = Math.max(oreTeoricheProfessionista - oreDichiarateProfessionista, 0.0);

		RIC_TEO_NEW = ricalcolaConIncrementoRegressione("MaggiorTempo", MAGG_ORE);
		maggiorRicavo = Math.max(CalcoliUtili.roundSas8((RIC_TEO_NEW - RIC_TEO),0), 0.0);
	}

	public void setNGiorni (double giorni) {
		numGiorni=giorni;
	}

	/**
	 * numOreNonAzzerate receives the same value as numOre; the MR formulas read it as the starting
	 * declared hours.
	 */
	public void setNOre (double ore) {
		numOre=ore;
		numOreNonAzzerate=ore;
	}

	/**
	 * ORE_ANNUE_TEO is only read here and is never assigned in this class, so it is 0.0 unless set
	 * elsewhere.
	 */
	public double getOreAnnueValoreNormale() {
		return ORE_ANNUE_TEO;
	}

	private class CalcoliVG82U {

		private double calcolaOreTeoricheAddettiNonDipendentiVG82U(double pond, boolean isCodFisc) throws Exception {
			double oreTeoricheAddettiNonDipendenti = 0.0;
			NumeroAddettiVG82U nAddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione());
			double tot_nodipendenti = nAddVG82U.getNoDipendenti(isCodFisc, false);
			// Employee hours are counted from the position-based counter, while the other branches
			// use the counter built from hashcampi.
			double ORE_DIPENDENTI = nAddVG82U.getNumeroAddetti() * 50.0 * 48.0;			// ore annue lavoro dipendente

			// The theoretical hours are the lesser of value added over the threshold net of
			// employee hours and 2400 weighted hours per non-employee worker; a can be negative
			// when employee hours dominate.
			double a = valAgg / sogliaRiferimento - ORE_DIPENDENTI;
			double b = 2400.0 * pond * tot_nodipendenti;
			oreTeoricheAddettiNonDipendenti = Math.min(a, b);
			oreTeoricheAddettiNonDipendenti = CalcoliUtili.roundSas8(oreTeoricheAddettiNonDipendenti, 2);
			return oreTeoricheAddettiNonDipendenti;
		}

		private double calcolaOreTeoricheDelProfessionistaVG82U(double pond, boolean isCodFisc) throws Exception {
			NumeroAddettiVG82U nAddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione());
			double ORE_DIPENDENTI = nAddVG82U.getNumeroAddetti() * 50.0 * 48.0;			// ore annue lavoro dipendente

			double a = valAgg / sogliaRiferimento - ORE_DIPENDENTI;
			// For a tax code holder one professional is assumed; otherwise A01101 weighs the cap
			// and also divides the declared hours on line 343.
			double A01101 = isCodFisc ? 1.0 : new NumeroAddettiVG82U(hashcampi).D(NumeroAddettiVG82U.Campo.A01101, hashcampi);
			double b = 2400.0 * pond * A01101; 
			double oreTeoricheDelProfessionista = Math.min(a, b);
			oreTeoricheDelProfessionista = CalcoliUtili.roundSas8(oreTeoricheDelProfessionista, 2);
			return oreTeoricheDelProfessionista;
		}

		private double calcolaOreAddettiNonDipendentiVG82U(boolean isCodFisc) throws Exception {
			double oreAddettiNonDipendenti = 0.0;
			NumeroAddettiVG82U nAddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione());
			double tot_nodipendenti = nAddVG82U.getNoDipendenti(isCodFisc, true);

			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double D04601 = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
			double D04701 = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);
			// The weeks are divided by the number of non-employee workers; if that number is zero
			// the result is infinite or NaN.
			oreAddettiNonDipendenti = D04601 * (D04701/tot_nodipendenti);
			oreAddettiNonDipendenti = CalcoliUtili.roundSas8(oreAddettiNonDipendenti, 2);
			return oreAddettiNonDipendenti;
		}

		private double calcolaOreDichiarateDalProfessionistaVG82U() throws Exception {
			double oreDichiarateDalProfessionista = 0.0;
			boolean isCodFisc = calcolo.isCodFisc();

			IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
			String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
			double D04601 = CalcoliUtili.getDoubleValue( codiceCampoOreSettimanali, hashcampi);
			double D04701 = CalcoliUtili.getDoubleValue( codiceCampoSettimaneAnno, hashcampi);

			// With a non-tax-code holder, a zero A01101 makes this division infinite or NaN before
			// rounding.
			double tmp = isCodFisc ? (D04601 * D04701) : ((D04601 * D04701) / ( new NumeroAddettiVG82U(hashcampi).D(NumeroAddettiVG82U.Campo.A01101, hashcampi) ));
			oreDichiarateDalProfessionista = CalcoliUtili.roundSas8(tmp, 2);
			return oreDichiarateDalProfessionista;
		}

	}

	@Override
	String getDescrizioneDefault() {
		return "Rendimento orario";
	}
}
