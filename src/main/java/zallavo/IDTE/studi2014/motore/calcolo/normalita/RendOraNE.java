package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.util.HashMap;
import java.util.Hashtable;

/*
 * Hourly-yield indicator: value added divided by the hours worked by
 * employees and by the declaring subjects, for each formula case.
 */
public class RendOraNE extends IndiceNormalitaNE {

    double valAgg = 0;
    double RIC_TEO = 0;
    double COEFF_COSTI = 0;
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
}
