/*
 * Computes the hourly-yield coherence index KC037 for one calculation. The constructor looks up a
 * private no-argument formula method by the name passed in _formulaCO and runs it once through
 * reflection. Most formulas take declared compensation minus third-party compensation and
 * collaborator costs, read through CalcoliUtili or CalcoliQuadroG for calcolo's position, and
 * divide it by a result of NumeroAddetti.calcolaProfessionisti or by a worker count times 2400 (50
 * x 48) or 1800 (40 x 45). The value lands in the inherited valoreCalcolato, and the flags segno,
 * coerente and calcolabile are set either inline or by StimaIndiceCoerenzaSvc.analizza. Many
 * formulas also record the field codes used for hours, weeks and partners, plus the divisor, which
 * the getters read back later.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Map;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG41U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG53U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG91U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG93U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG94U;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiWG74U;

/*
 * Coherence index for the hourly yield: the formula routines compute the
 * declared fees, net of costs, per normalised number of workers.
 */
public class ResaOra extends Indice{     
    /**
     * Same code that getCodiceIndice returns as a literal, so a change to one must be copied to
     * the other or callers reading the constant and the method will disagree.
     */
    public static final String CODICE_INDICE = "KC037";
    /**
     * Same text that getDescrizioneDefault returns as a literal; the two are kept in step by hand,
     * not by reference.
     */
    public static final String DESCRIZIONE_DEFAULT = "Resa oraria";
    /**
     * Holds a field code such as D05001 or OreLavSett, not an hour count. Formulas that never
     * assign it, such as formula6E_740, formula4_740 or the 2013 wrappers whose locals shadow it,
     * leave it null.
     */
    private String ore;
    /**
     * Field code of the weeks-per-year entry the chosen formula read. Like ore it is a code rather
     * than a number, and it stays null when the formula does not assign it.
     */
    private String settimane;
    /**
     * Field code of the partner count. Only association variants (750 or 760) assign a real code
     * such as A00501, A00601, A00801, A00901 or A01101. Individual variants leave it null, and
     * some formula45_740 branches set it to an empty string.
     */
    private String soci;
    /**
     * Divisor stored for getNumAddNorm. When a formula multiplies its own count by the hours, as
     * formula6E, formula20, formula21 and formula23 do, it stores count times hours, e.g. 2.5
     * workers x 1800 = 4500. Formulas that never assign it, such as formulaUG41U, formula28 to
     * formula31 or the 2013 and 2014 ones, leave it 0.0.
     */
    private double numAddNorm;

    /**
     * Calls super first, as Java requires, and only then runs the formula, which reads inherited
     * state such as calcolo, min and max. A formula that throws makes invoke wrap the exception in
     * an InvocationTargetException. A name with no matching method fails with
     * NoSuchMethodException. In either case no object is returned.
     */
    public ResaOra(Calcolo _calcolo, String _formulaCO, String _descrizione,
            Ventilatore _ventilatore, Map<String, String> _mappaMetaDati) throws Exception {
        super(_calcolo, _descrizione, _ventilatore, _mappaMetaDati);
        // Runs the formula method whose name is given by _formulaCO.
        Class _c = Class.forName(this.getClass().toString().substring(6));
        // getDeclaredMethod with no parameter types only finds no-argument methods declared
        // directly on this class. The formula2013_02_param and formula2013_03_param helpers take
        // arguments, so a _formulaCO value can never select them.
        Method _m = _c.getDeclaredMethod(_formulaCO);
        // invoke can reach a private method here because the calling code is the declaring class
        // itself. The return value is dropped, since every formula is void and works only through
        // fields.
        _m.invoke(this);
    }

    /**
     * Individual variant: it passes true and an empty partner code. The divisor stays 1 unless the
     * study code equals ug82u, ignoring case, in which case FORMULA_55 on D06201 and D06301 with a
     * 50 x 48 base supplies it, from a NumeroAddetti built with the month ponderation. For other
     * codes the index is the plain net amount, e.g. 30000 - 5000 - 1000 = 24000.
     */
    private void formula24_740() throws Exception {
        try {
            double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // The default of 1 means a study code other than ug82u divides by one and leaves ore
            // and settimane untouched.
            double numadd = 1.;
            if(calcolo.getCodiceStudio().equalsIgnoreCase("ug82u")){
                numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55, true, 50., 48., "D06201", "D06301", "", calcolo.getPosizione());
                ore = "D06201";
                settimane = "D06301";
            }
            // Stored before the division so getNumAddNorm reports the divisor even if the catch
            // later zeroes the value.
            this.numAddNorm = numadd;
            valoreCalcolato = (compensi_dich - compensi_corr - spese)/numadd;
            // A zero or NaN divisor makes the division return infinity or NaN rather than throw.
            // Throwing here sends both cases into the single catch below.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // segno only ever moves to 1 here; a non-negative result leaves it at whatever value
            // the object already held.
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            // The range is inclusive: with min 20 and max 80, a value of 80 passes and 85 sets
            // coerente to 1.
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                this.coerente = 1;
            }
            
        } catch (ArithmeticException ae) {
            // Zeroes the value and sets calcolabile and coerente to 1. segno is not touched,
            // because the sign test never ran for the infinite or NaN value.
            this.valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }

    }


    /**
     * Association counterpart of formula24_740: for ug82u it passes false and partner code A01101
     * to FORMULA_55. It has no try/catch, so an infinite or NaN quotient reaches
     * StimaIndiceCoerenzaSvc.analizza as is. The control object is a
     * ControlloCalcoloIndiceCoerenzaDefault built from two false flags, with no month ponderation.
     */
    private void formula24_750() throws Exception {
        double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
        double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
        double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        double numadd = 1.;
        if(calcolo.getCodiceStudio().equalsIgnoreCase("ug82u")){
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55, false, 50., 48., "D06201", "D06301", "A01101", calcolo.getPosizione());
            ore = "D06201";
            settimane = "D06301";
            soci = "A01101";
        }
        // Assigned for every study code, so for non-ug82u studies getNumAddNorm returns 1.0.
        this.numAddNorm = numadd;
        valoreCalcolato = (compensi_dich - compensi_corr - spese)/numadd;
        // analizza receives this object after valoreCalcolato is set. Moving the assignment after
        // this call would hand analizza the previous value.
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        ControlloCalcoloIndiceCoerenzaDefault controllo = new ControlloCalcoloIndiceCoerenzaDefault(false, false);
        svc.analizza(this, controllo);
    }

    /**
     * Builds NumeroAddetti with a fixed 1 instead of the month ponderation and uses FORMULA_15 on
     * D07001 and D07101 with a 50 x 48 base. The checks are left to analizza. Spese are subtracted
     * before third-party compensation, which gives the same difference as the other order.
     */
    private void formula15_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd=numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50., 48., "D07001", "D07101", "", calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D07001";
        settimane = "D07101";
        // The quotient is the index directly: with a divisor of 2400 and net 48000 the value is
        // 20.
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }


    /**
     * Association form of formula15_740: same fields and base, false for the individual flag, and
     * A00501 as the partner code. No try/catch, so an infinite or NaN value goes to analizza
     * unchanged.
     */
    private void formula15_750() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50., 48., "D07001", "D07101", "A00501", this.calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D07001";
        settimane = "D07101";
        soci = "A00501";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    /**
     * Same shape as formula15_740 but on a 40 x 45 base with D05101 and D05201 as hour and week
     * codes. It still uses FORMULA_15 and an instance built from 1.
     */
    private void formula16_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 40., 45., "D05101", "D05201", "", calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D05101";
        settimane = "D05201";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    /**
     * Association form of formula16_740 with partner code A00501, 40 x 45 base and FORMULA_15.
     * Flags come only from analizza.
     */
    private void formula16_760() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 40., 45., "D05101", "D05201", "A00501", this.calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D05101";
        settimane = "D05201";
        soci = "A00501";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    /**
     * FORMULA_15 on the named entries OreLavSett and SettLav with a 40 x 45 base. Unlike formula15
     * and formula16 it runs its own checks and never calls analizza, so the flags depend only on
     * this method.
     */
    private void formula35_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 40., 45., "OreLavSett", "SettLav", "", calcolo.getPosizione());
            this.numAddNorm = numadd;
            ore = "OreLavSett";
            settimane = "SettLav";
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                               - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                               - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
            // Catches both a zero divisor (infinity, or NaN when the numerator is also 0) and a
            // NaN divisor from calcolaProfessionisti.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            // No month-ponderation override follows here, so an out-of-range value stays
            // incoherent even with ponderation 0.
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                this.coerente = 1;
            }

        } catch (ArithmeticException ae) {
            // The catch always sets coerente to 1, whatever the month ponderation.
            this.valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }

    }

    /**
     * Association form of formula35_740 with A00501; same fields, base and inline checks.
     */
    private void formula35_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 40., 45., "OreLavSett", "SettLav", "A00501", this.calcolo.getPosizione());
            this.numAddNorm = numadd;
            ore = "OreLavSett";
            settimane = "SettLav";
            soci = "A00501";
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                               - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                               - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                this.coerente = 1;
            }

        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }

    }
    
    /**
     * FORMULA_21 on D06601 and D06701 with a 40 x 45 base and an instance built from 1. The result
     * goes unguarded to analizza with the plain default control.
     */
    private void formula17_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 40., 45., "D06601", "D06701", "", calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D06601";
        settimane = "D06701";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    /**
     * Association form of formula17_740; partner code A00901 and the same FORMULA_21 call with
     * false.
     */
    private void formula17_760() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 40., 45., "D06601", "D06701", "A00901", this.calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D06601";
        settimane = "D06701";
        soci = "A00901";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    /**
     * Individual FORMULA_21 variant on OreLavSett and SettLav with a 40 x 45 base. Unlike
     * formula18_760 it has no try/catch and passes the value to analizza.
     */
    private void formula18_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        // Passes and records SettLav, as formula18_760 does.
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 40., 45., "OreLavSett", "SettLav", "", calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "OreLavSett";
        settimane = "SettLav";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }


    /**
     * Association form of formula18_740 with A00901, but with the checks done inline; analizza is
     * not called.
     */
    private void formula18_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 40., 45., "OreLavSett", "SettLav", "A00901", this.calcolo.getPosizione());
            this.numAddNorm = numadd;
            ore = "OreLavSett";
            settimane = "SettLav";
            soci = "A00901";
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                               - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                               - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                this.coerente = 1;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }

    }

    /**
     * Builds its own worker count instead of calling NumeroAddetti. The owner adds PESO_ORE x
     * PESO_SETTI, and the counts NEW1, A00401, A00501 and A00601 add their sum over 312. Net
     * compensation is divided by that count times 50 x 48. Example: 45 hours and 48 weeks at
     * ponderation 1 give 0.9 x 1 = 0.9; counts summing to 312 add 1, so numadd is 1.9 and the
     * divisor 4560.
     */
    private void formulaUG41U_740() throws Exception {
        try {
            // Hours above 50 count as 50, so 60 hours gives 1 and 25 hours gives 0.5.
            double PESO_ORE = Math.min(50., getDoubleValue("D05001"))/50.;
            // The week cap scales with the month ponderation: at 0.5 it is 24, so 30 declared
            // weeks give 24/48 = 0.5. At ponderation 0 the weight becomes 0, leaving only the
            // declared counts.
            double PESO_SETTI = Math.min((48. * calcolo.getPonderazioneMesi()), getDoubleValue("D05101"))/48.;
            double fattCorIndi = PESO_ORE * PESO_SETTI;
            // The 312 divisor turns the summed counts into full units: 156 gives 0.5.
            double numadd = fattCorIndi +
                            ((getDoubleValue("NEW1") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601"))/312);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                               - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                               - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/((numadd)*50.*48.);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                this.coerente = 1;
            }
            // With ponderation 0 the index is forced coherent, overriding the range test just
            // above. This statement must stay after that test.
            if(calcolo.getPonderazioneMesi() == 0){
                this.coerente = 0;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0;
            calcolabile = 1;
            // The catch keeps the same rule: a non-computable value at ponderation 0 still reports
            // coerente 0, while calcolabile is 1.
            if(calcolo.getPonderazioneMesi() == 0){
                this.coerente = 0;
            }else{
                this.coerente = 1;
            }
        }
    }
    
    /**
     * Association form: declared hours and weeks are first divided by the partner count A00901,
     * then capped, and the resulting weight is multiplied back by A00901. Example: 2 partners, 80
     * hours and 96 weeks at ponderation 1 give 40/50 = 0.8 and 48/48 = 1, so the partners add 2 x
     * 0.8 = 1.6.
     */
    private void formulaUG41U_760() throws Exception {
        try  {
            // With A00901 at 0, a positive entry divides to infinity, which Math.min caps, so the
            // partner term becomes 0 x 1 = 0. A zero entry gives 0/0 = NaN, which spreads through
            // numadd into valoreCalcolato and ends in the catch.
            double PESO_ORE = Math.min(50., (getDoubleValue("D05001")/getDoubleValue("A00901")))/50.;
            double PESO_SETTI = Math.min((48. * calcolo.getPonderazioneMesi()), (getDoubleValue("D05101")/getDoubleValue("A00901")))/48.;
            double fattCorAsso = PESO_ORE * PESO_SETTI;
            // Same divisor of 312 for the declared counts as in the individual form; only the
            // owner term differs.
            double numadd = ((getDoubleValue("NEW1") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601"))/312) +
                            (getDoubleValue("A00901")*fattCorAsso);
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                               - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                               - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/((numadd)*50.*48.);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                this.coerente = 1;
            }
            // Forces coherence at ponderation 0, after and over the range test, as in
            // formulaUG41U_740.
            if(calcolo.getPonderazioneMesi() == 0){
                this.coerente = 0;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0;
            calcolabile = 1;
            if(calcolo.getPonderazioneMesi() == 0){
                this.coerente = 0;
            }else{
                this.coerente = 1;
            }
        }

    }

    /**
     * Picks field codes and the formula constant by study code, ignoring case. UK29U, VK01U,
     * VK16U, VK20U and VK56U use FORMULA_72, and VK08U uses FORMULA_64, each from a NumeroAddetti
     * built with the month ponderation. Any other code falls back to FORMULA_121 on D05001 and
     * D05101, using the instance built from 1.
     */
    private void formula45_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        // Every branch, the final else included, assigns numadd, so this 0 never reaches the
        // division.
        double numadd = 0;
        if (calcolo.getCodiceStudio().equalsIgnoreCase("UK29U")) {
            // Replaces the instance built from 1 with one built from the month ponderation; only
            // the final else keeps the first instance.
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D04401";
            settimane = "D04501";
            soci = "";
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50., 48., ore, settimane, soci, calcolo.getPosizione());
            this.numAddNorm = numadd;
        } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK01U")) {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D02401";
            settimane = "D02501";
            soci = "";
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50., 48., ore, settimane, soci, calcolo.getPosizione());
            this.numAddNorm = numadd;
        } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK08U")) {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D03501";
            settimane = "D03601";
            soci = "";
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50., 48., ore, settimane, soci, calcolo.getPosizione());
            this.numAddNorm = numadd;
        } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK16U")) {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D06001";
            settimane = "D06101";
            soci = "";
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50., 48., ore, settimane, soci, calcolo.getPosizione());
            this.numAddNorm = numadd;
        }else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK20U")) {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D03601";
            settimane = "D03701";
            soci = "";
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50., 48., ore, settimane, soci, calcolo.getPosizione());
            this.numAddNorm = numadd;
        }else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK56U")) {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D02301";
            settimane = "D02401";
            soci = "";
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50., 48., ore, settimane, soci, calcolo.getPosizione());
            this.numAddNorm = numadd;
        } else {
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_121, true, 50., 48., "D05001", "D05101", "", calcolo.getPosizione());
            this.numAddNorm = numadd;
            ore = "D05001";
            settimane = "D05101";
        }

        // No try/catch: an infinite or NaN quotient reaches analizza unchanged.
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        // The PondMesi control also receives the month ponderation, unlike the plain default
        // control used by formula15 to formula18.
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this,
                     new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

	/**
	 * Association counterpart of formula45_740. Partner codes are A00501, or A00601 for VK08U,
	 * with A00901 and FORMULA_122 in the fallback. UK29U, VK16U, VK20U and VK56U rebuild
	 * NumeroAddetti from the month ponderation, while VK01U, VK08U and the fallback use the
	 * instance built from 1.0.
	 */
	private void formula45_760 () throws Exception {
		
		//normalizzati
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0); 
		// Every branch assigns numadd before the division, so this initial 0 is never used.
		double numadd = 0.0;

		if (calcolo.getCodiceStudio().equalsIgnoreCase("UK29U"))
		{
			numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

			ore  = "D04401";
			settimane = "D04501";
			soci = "A00501";
			numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
			numAddNorm = numadd;
		}
		else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK01U"))

		{ 
			
			ore  = "D02401";
			settimane = "D02501";
			soci = "A00501";
			numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
			numAddNorm = numadd;

		}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK08U"))
{
	
	ore  = "D03501";
	settimane = "D03601";
	soci = "A00601";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;

}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK16U"))

{
	numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
	
	ore  = "D06001";
	settimane = "D06101";
	soci = "A00501";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;
}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK20U"))

{
	numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
	
	ore  = "D03601";
	settimane = "D03701";
	soci = "A00501";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;
}
else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK56U"))

{
	numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
	
	ore  = "D02301";
	settimane = "D02401";
	soci = "A00501";
	numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, ore, settimane, soci, calcolo.getPosizione());
	numAddNorm = numadd;
}
		else
	{
		numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_122, false, 50, 48, "D05001", "D05101", "A00901", calcolo.getPosizione());
		numAddNorm = numadd;
		ore  = "D05001";
		settimane = "D05101";
		soci = "A00901";
	}	

 			// Same numerator as the 740 form, with no NaN or infinity guard before analizza.
 			valoreCalcolato = (( CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);
 			
			// Flags are left to analizza with the PondMesi control; this method sets none itself.
			new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));

}
	
	/**
	 * FORMULA_21 on OreLavSett and SettLav with a 50 x 48 base, from a NumeroAddetti built with
	 * the month ponderation. The checks are inline. formula40 to formula44, formula46 and
	 * formula47 follow the same pattern: coerente is forced to 0 at ponderation 0, both after the
	 * range test and in the catch.
	 */
	private void formula39_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21,true,50,48,"OreLavSett","SettLav","",calcolo.getPosizione());
			numAddNorm = numadd;
			ore  = "OreLavSett";
			settimane = "SettLav";

 			// A divisor of 2400 with net 36000 gives 15; a divisor of 0 gives infinity, or NaN
 			// with a zero numerator.
 			valoreCalcolato = (( CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			// Placed after the range test so that ponderation 0 wins over an out-of-range value.
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			// In the catch, calcolabile is still 1, but coerente depends on the ponderation: 0
			// when it is 0, otherwise 1.
			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	/**
	 * Association form of formula39_740 with partner code A00901 and false for the individual
	 * flag; the checks and the ponderation override are the same.
	 */
	private void formula39_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21,false,50,48,"OreLavSett","SettLav","A00901",calcolo.getPosizione());
			numAddNorm = numadd;
			ore  = "OreLavSett";
			settimane = "SettLav";
			soci= "A00901";

 			valoreCalcolato = (( CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	/**
	 * FORMULA_125 on D04801 and D04901 with a 50 x 48 base and a ponderation-weighted instance.
	 * The three amounts are read into locals first, then combined as compensi minus terzi minus
	 * spese.
	 */
	private void formula40_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

		 	double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_125,true,50,48,"D04801","D04901","",calcolo.getPosizione());
		 	numAddNorm = numAdd;
		 	ore  = "D04801";
			settimane = "D04901";

			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			// At ponderation 0 the index reports coherent even when it falls outside [min, max].
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	/**
	 * Association form of formula40_740 with A00801. The partner code is recorded after the
	 * amounts are read, which does not affect the value.
	 */
	private void formula40_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

		 	double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_125,false,50,48,"D04801","D04901","A00801",calcolo.getPosizione());
		 	numAddNorm = numAdd;
		 	ore  = "D04801";
			settimane = "D04901";

			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00801";

			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
		
	/**
	 * FORMULA_72 on D06701 and D06801 with a 50 x 48 base. The inline checks include the
	 * ponderation override in both the normal path and the catch.
	 */
	private void formula41_740() throws Exception {
		try{

			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,true,50,48,"D06701","D06801","",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D06701";
			settimane = "D06801";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 
	
	/**
	 * Association form of formula41_740 with partner code A00501 and false for the individual
	 * flag.
	 */
	private void formula41_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,false,50,48,"D06701","D06801","A00501",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D06701";
			settimane = "D06801";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00501";

			
 			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	/**
	 * FORMULA_64 on D07201 and D07301 with a 50 x 48 base and a ponderation-weighted instance.
	 * Otherwise the flow matches formula41_740.
	 */
	private void formula42_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());


			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64,true,50,48,"D07201","D07301","",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D07201";
			settimane = "D07301";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			
 			valoreCalcolato =  ( (compensi - compensiTerzi - spese)/ numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 
	
	/**
	 * Association form of formula42_740 with partner code A00601.
	 */
	private void formula42_760() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());


			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64,false,50,48,"D07201","D07301","A00601",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "D07201";
			settimane = "D07301";
			 
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			soci = "A00601";

			
 			valoreCalcolato =  ( (compensi - compensiTerzi - spese)/ numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 
	
	/**
	 * FORMULA_72 on D04501 and D04601 with a 50 x 48 base. Same inline checks and ponderation
	 * override as formula41_740.
	 */
	private void formula43_740() throws Exception {
	try{
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
		double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,true,50,48,"D04501","D04601","",calcolo.getPosizione());
		numAddNorm = numAdd;
	 	ore  = "D04501";
		settimane = "D04601";
		 
		double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
		double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
		double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());

		valoreCalcolato = ( (compensi - compensiTerzi - spese)/ numAdd );
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
				throw new ArithmeticException();  
		if(valoreCalcolato<0)
				segno = 1;
		if (valoreCalcolato<min||valoreCalcolato>max)
				coerente = 1;
		if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;

	} catch(ArithmeticException ae) {
		valoreCalcolato = 0;
		calcolabile = 1;

		if (calcolo.getPonderazioneMesi()==0)
			coerente = 0;
		else
			coerente = 1;
	}
} 


/**
 * Association form of formula43_740 with partner code A00501.
 */
private void formula43_760() throws Exception {
	try{
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

		double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,false,50,48,"D04501","D04601","A00501",calcolo.getPosizione());
		numAddNorm = numAdd;
	 	ore  = "D04501";
		settimane = "D04601";
		 
		double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
		double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
		double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
		soci = "A00501";

		
		valoreCalcolato = ( (compensi - compensiTerzi - spese)/ numAdd );
		if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
				throw new ArithmeticException();  
		if(valoreCalcolato<0)
				segno = 1;
		if (valoreCalcolato<min||valoreCalcolato>max)
				coerente = 1;
		if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;

	} catch(ArithmeticException ae) {
		valoreCalcolato = 0;
		calcolabile = 1;

		if (calcolo.getPonderazioneMesi()==0)
			coerente = 0;
		else
			coerente = 1;
	}
} 

	/**
	 * FORMULA_72 on OreLavSett and SettLav with a 50 x 48 base and a ponderation-weighted
	 * instance. At ponderation 0 coerente ends at 0 on both the normal and the catch path.
	 */
	private void formula44_740() throws Exception {
		try{
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72,true,50,48,"OreLavSett","SettLav","",calcolo.getPosizione());
			numAddNorm = numAdd;
		 	ore  = "OreLavSett";
			settimane = "SettLav";
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			valoreCalcolato = ( (compensi - compensiTerzi - spese)/numAdd );
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato) )
					throw new ArithmeticException();  
			if(valoreCalcolato<0)
					segno = 1;
			if (valoreCalcolato<min||valoreCalcolato>max)
					coerente = 1;
			if (calcolo.getPonderazioneMesi()==0)
					coerente = 0;

		} catch(ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;

			if (calcolo.getPonderazioneMesi()==0)
				coerente = 0;
			else
				coerente = 1;
		}
	} 

    /*
     * Indice di resa oraria: le formule calcolano (compensi - compensi terzi - spese)
     * per numero addetti normalizzato e impostano i flag di coerenza.
     */
    //----------------------------------------------------------------------	
    // FORMULE 72
    //----------------------------------------------------------------------	
	
	
    /**
     * formula: 72_760----------760-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula44_760() throws Exception {
        // Same flow as formula44_740 but passes false and partner code A00501 to FORMULA_72. The
        // field soci is written after the amounts are read; the order has no effect on the value.
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, "OreLavSett", "SettLav", "A00501", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "OreLavSett";
            this.settimane						= "SettLav";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            this.soci							= "A00501";
            
            // The divisor already comes from calcolaProfessionisti, so no 2400 factor is applied
            // here.
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            // The catch applies the same zero-ponderation rule: the index is not computable but
            // still reported coherent when the ponderation is 0.
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }
	
    /**
     * formula: 72_740 ----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula46_740() throws Exception {
        // FORMULA_72 individual variant on D05801 and D05901 with a 50 x 48 base. It checks inline
        // with the ponderation override, like formula44_740.
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50, 48, "D05801", "D05901", "", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05801";
            this.settimane						= "D05901";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            // Zeroes the value and marks it not computable; coerente then follows the ponderation
            // test below.
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }

    /**
     * formula: 72_760----------760-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula46_760() throws Exception {
        // Association form of formula46_740 with partner code A00501.
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, "D05801", "D05901", "A00501", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05801";
            this.settimane						= "D05901";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            this.soci							= "A00501";
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }

    /**
     * formula: 72_740 ----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula47_740() throws Exception {
        // FORMULA_72 individual variant on D05501 and D05601, same base, checks and ponderation
        // override as formula46_740.
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, true, 50, 48, "D05501", "D05601", "", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05501";
            this.settimane						= "D05601";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }

    /**
     * formula: 72_760----------760-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula47_760() throws Exception {
        // Association form of formula47_740 with partner code A00501.
        try {
            NumeroAddetti numeroAddetti 		= NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd		 				= numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_72, false, 50, 48, "D05501", "D05601", "A00501", calcolo.getPosizione());

            this.numAddNorm						= numAdd;          

            this.ore							= "D05501";
            this.settimane						= "D05601";

            double compensi, compensiTerzi, spese;
            compensi 							= CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            compensiTerzi 						= CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            spese 								= CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            this.soci							= "A00501";
            
            valoreCalcolato 					= ((compensi - compensiTerzi - spese) / numAdd);
            
            
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            
            if (valoreCalcolato < 0.0) segno 	= 1;
            if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
            /*
             * con ponderazione mesi nulla l'indice resta coerente
             */
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }            
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            } else {
                coerente = 1;
            }
        }
    }
	
	//----------------------------------------------------------------------	
	// FORMULE 22
	//----------------------------------------------------------------------

	 /**
     * formula: 22----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula19_740() throws Exception {
        // FORMULA_22 on D04901 and D05001 with a 40 x 45 base and an instance built from 1. There
        // is no ponderation override: the catch always sets coerente to 1.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_22, true, 40, 45, "D04901", "D05001", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D04901";
            this.settimane = "D05001";
            
            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
	

	//----------------------------------------------------------------------	
	// FORMULE 64
	//----------------------------------------------------------------------

    	/**
     * formula: 64----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula14_740() throws Exception {
        // FORMULA_64 on D09801 and D09901 with a 50 x 48 base and an instance built from 1. Inline
        // checks, no ponderation override.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D09801", "D09901", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D09801";
            this.settimane = "D09901";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

	/**
     * formula: 64----------750-------CON SOCI (A00601)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula14_750() throws Exception {
        // Association form of formula14_740 with partner code A00601.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D09801", "D09901", "A00601", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D09801";
            this.settimane = "D09901";
            this.soci = "A00601";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

	
	//----------------------------------------------------------------------	
	// FORMULE 15
	//----------------------------------------------------------------------
	
    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula1_740() throws Exception {
        // FORMULA_15 on D05001 and D05101 with a 50 x 48 base and an instance built from 1. Inline
        // checks without a ponderation override.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05001", "D05101", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05001";
            this.settimane = "D05101";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }
	
	/**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
	 * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula1_750() throws Exception {
        // Association form of formula1_740 with partner code A00501.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D05001", "D05101", "A00501", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05001";
            this.settimane = "D05101";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula2_740() throws Exception {
        // FORMULA_15 on D04501 and D04601 with a 50 x 48 base, otherwise identical to
        // formula1_740.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04501", "D04601", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D04501";
            this.settimane = "D04601";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula2_750() throws Exception {
        // Association form of formula2_740 with partner code A00501.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D04501", "D04601", "A00501", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D04501";
            this.settimane = "D04601";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula3_740() throws Exception {
        // FORMULA_15 on D05301 and D05401 with a 50 x 48 base and an instance built from 1.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05301", "D05401", "", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05301";
            this.settimane = "D05401";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula5_750() throws Exception {
        // Unlike formula1 to formula3, this builds NumeroAddetti from the month ponderation. It
        // uses FORMULA_15 with partner code A00501 on D05101 and D05201. The initial 0 of numadd
        // is always overwritten before use.
        try {
            double numadd = 0;
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D05101", "D05201", "A00501", calcolo.getPosizione());
            this.numAddNorm = numadd;
            this.ore = "D05101";
            this.settimane = "D05201";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------740-------SENZA SOCI--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula5_740() throws Exception {
        // Individual form of formula5_750: same ponderation-weighted instance and fields, true for
        // the individual flag and no partner code.
        try {
            double numadd = 0;
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D05101", "D05201", "", calcolo.getPosizione());
            this.numAddNorm = numadd;
            this.ore = "D05101";
            this.settimane = "D05201";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * formula: 15----------750-------CON SOCI (A00501)--------------------------
     * REDDITO/NUMERO ADDETTI NORMALIZZATO
     *
     * @throws Exception
     */
    private void formula3_750() throws Exception {
        // Association form of formula3_740 with partner code A00501.
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D05301", "D05401", "A00501", calcolo.getPosizione());

            this.numAddNorm = numadd;
            this.ore = "D05301";
            this.settimane = "D05401";
            this.soci = "A00501";

            valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numadd);

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0.0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula19_740 with partner code A00801, FORMULA_22 and a 40 x 45 base.
     * It tests the finite case first and throws only in the else branch. The outcome matches the
     * throw-first pattern of the other formulas.
     */
    private void formula19_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_22,
                    false, 40.0, 45.0, "D04901", "D05001", "A00801", calcolo.getPosizione());

            numAddNorm = numadd;
            ore = "D04901";
            settimane = "D05001";
            soci = "A00801";
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                    - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                    - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / (numadd);

            // The sign and range tests run only for a finite value; the else throws so the catch
            // handles infinity and NaN.
            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Uses revenue from CalcoliUtili.getRicavi instead of net compensation, and
     * NumeroAddetti.calcola with FORMULA_1 instead of calcolaProfessionisti. It records no field
     * codes and no divisor. Each worker counts 312 x 8 = 2496 hours: 2 workers give 4992, so
     * revenue of 99840 yields 20.
     */
    private void formula4_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            // The ponderation-weighted instance is used here; calcola receives only the formula
            // constant and the position.
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.
                    calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione()) * 312.0 * 8.0);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same revenue-per-hour shape as formula4_740, but calcola is called with FORMULA_6 and
     * receives the month ponderation as an extra argument.
     */
    private void formula4_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / (numeroAddetti.
                    calcola(numeroAddetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi()) * 312.0 * 8.0);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Counts workers itself: (A00101 + A00201) / 312 plus fattoreCorrettivoProf740(). The divisor
     * is 1800 times that count. Example: 468/312 = 1.5 plus a factor of 1 gives 2.5, so net 45000
     * over 4500 gives 10. ore, settimane and soci are not set.
     */
    private void formula6E_740() throws Exception {

        try {

            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201"))
                    / 312.0 + fattoreCorrettivoProf740();
            // Stored as count times 40 x 45 so getNumAddNorm matches the 1800 used in the
            // division.
            numAddNorm = numeroAddetti * 40.0 * 45.0;

            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.
                    getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.
                    getSpeseCoCoCoG(calcolo.getPosizione())) / (1800.0 * numeroAddetti);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form: the factor from fattoreCorrettivoProf750760() is multiplied by the partner
     * count A00501. With 3 partners and a factor of 0.8 the partners add 2.4. With A00501 at 0
     * they add nothing and only the declared counts remain.
     */
    private void formula6E_760() throws Exception {

        try {

            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201"))
                    / 312.0 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 40.0 * 45.0;

            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.
                    getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.
                    getSpeseCoCoCoG(calcolo.getPosizione())) / (1800.0 * numeroAddetti);

            if (!Double.isNaN(valoreCalcolato)
                    && !Double.isInfinite(valoreCalcolato)) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The study code only picks which field codes go into ore and settimane. The value uses the
     * same count for every code, divided by 2400 x count. A code not listed leaves both fields
     * null without affecting the result.
     */
    private void formula20_740() throws Exception {

        try {

            // Same count as formula6E_740, e.g. 312/312 = 1 plus a factor of 0.75 gives 1.75 and a
            // divisor of 4200.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201"))
                    / 312.0 + fattoreCorrettivoProf740();
            // Count times 50 x 48, matching the 2400 divisor below.
            numAddNorm = numeroAddetti * 50.0 * 48.0;

            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u")) {
                ore = "D02701";
                settimane = "D02801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk10u")) {
                ore = "D06701";
                settimane = "D06801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK05U")) {
                ore = "D04401";
                settimane = "D04501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk19u")) {
                ore = "D03901";
                settimane = "D04001";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U")) {
                ore = "D04101";
                settimane = "D04201";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")) {
                ore = "D04801";
                settimane = "D04901";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK22U")) {
                ore = "D04701";
                settimane = "D04801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK24U")) {
                ore = "D06001";
                settimane = "D06101";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK25U")) {
                ore = "D06501";
                settimane = "D06601";
            }

            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.
                    getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.
                    getSpeseCoCoCoG(calcolo.getPosizione())) / (2400.0 * numeroAddetti);

            // Same finite test as elsewhere, written as a negated OR; the sign and range checks
            // run only for a finite value.
            if (!(Double.isNaN(valoreCalcolato)
                    || Double.isInfinite(valoreCalcolato))) {
                if (valoreCalcolato < 0) {
                    segno = 1;
                }
                if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                    coerente = 1;
                }
            } else {
                throw new ArithmeticException();
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Reads G00101, G00601 and G00701 through CalcoliQuadroG. The worker count comes from
     * NumeroAddettiA05.getNumAddettiIndividuale, given the owner's correction factor. The finally
     * block runs after both the normal path and the catch, so at ponderation 0 coerente ends at 0
     * even when the value was not computable.
     */
    @Deprecated
    private void formula2013_01_740() throws Exception {
        try {
            CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
            double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
            double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
            double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
            double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

            NumeroAddettiA05 formulaNumAdd = new NumeroAddettiA05(calcolo.getPosizione());

            // These locals shadow the String fields, so no field codes are recorded. For example,
            // 45 hours and 40 weeks at ponderation 1 give 0.9 x 0.8333 = 0.75.
            double ore = Math.min(this.getDoubleValue("D05901"), 50.0) / 50.0;
            double settimane = Math.min(this.getDoubleValue("D06001"), 48.0 * calcolo.getPonderazioneMesi()) / 48.0;
            double fattoreCorr = ore * settimane;

            double numAdd = formulaNumAdd.getNumAddettiIndividuale(fattoreCorr);
            // 2400 is 50 x 48, the same base used to cap hours and weeks above.
            valoreCalcolato = numeratore / (2400 * numAdd);

            if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        } finally {
            //mesi ponderazione
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        }
    }

    /**
     * Association form of formula2013_01_740. Hours and weeks are split by A00501 before capping,
     * and the count comes from getNumAddettiAssociazioni. The same finally block enforces
     * coherence at ponderation 0.
     */
    @Deprecated
    private void formula2013_01_750() throws Exception {
        try {
            CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
            double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
            double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
            double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
            double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

            NumeroAddettiA05 formulaNumAdd = new NumeroAddettiA05(calcolo.getPosizione());

            // Two partners declaring 120 hours give 60 each, capped at 50, so the weight is 1.
            // With A00501 at 0 a positive entry becomes infinity and is capped, while a zero entry
            // gives NaN.
            double ore = (Math.min((this.getDoubleValue("D05901") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
            double settimane = (Math.min((this.getDoubleValue("D06001") / this.getDoubleValue("A00501")),
                    48.0 * calcolo.getPonderazioneMesi())) / 48.0;
            double fattoreCorr = ore * settimane;

            double numAdd = formulaNumAdd.getNumAddettiAssociazioni(fattoreCorr);
            valoreCalcolato = numeratore / (2400 * numAdd);

            if ((Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        } finally {
            //mesi ponderazione
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        }
    }

    /**
     * Wrapper that computes the capped hour and week weights from D05901 and D06001 and hands
     * them, with true, to formula2013_02_param. The locals shadow the String fields, so ore and
     * settimane stay null.
     */
    private void formula2013_02_740() throws Exception {
        double ore = (Math.min(this.getDoubleValue("D05901"), 50.0)) / 50.0;
        double settimane = (Math.min(this.getDoubleValue("D06001"), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D05901 and D06001: both entries are divided by A00501 before the
     * caps, then passed with false.
     */
    private void formula2013_02_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05901") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D06001") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Same wrapper shape on D04901 and D05001. Like the other 2013_0x wrappers it calls
     * formula2013_02_param; only formula2013_10 uses formula2013_03_param.
     */
    private void formula2013_03_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04901")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05001")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D04901 and D05001, split per partner by A00501 before capping.
     */
    private void formula2013_03_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04901") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05001") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Individual wrapper on D07501 and D07601. The week cap is 48 times the ponderation, so at
     * 0.25 it allows 12 weeks, giving a weight of at most 0.25.
     */
    private void formula2013_09_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07601")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D07501 and D07601 divided by A00501.
     */
    private void formula2013_09_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07501") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07601") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Individual wrapper on D07701 and D07801 feeding formula2013_02_param.
     */
    private void formula2013_08_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07701")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07801")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D07701 and D07801 divided by A00501.
     */
    private void formula2013_08_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07701") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07801") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Individual wrapper on D04501 and D04601; e.g. 50 hours and 24 weeks at ponderation 1 give 1
     * x 0.5 = 0.5.
     */
    private void formula2013_07_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D04601")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D04501 and D04601 divided by A00501.
     */
    private void formula2013_07_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D04501") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D04601") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Individual wrapper on D07001 and D07101.
     */
    private void formula2013_06_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07001")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07101")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D07001 and D07101 divided by A00501.
     */
    private void formula2013_06_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D07001") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D07101") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Individual wrapper on D05801 and D05901.
     */
    private void formula2013_05_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05801")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05901")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D05801 and D05901 divided by A00501.
     */
    private void formula2013_05_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05801") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05901") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Individual wrapper on D05401 and D05501.
     */
    private void formula2013_04_740() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05401")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05501")), 48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, true);
    }

    /**
     * Association wrapper on D05401 and D05501 divided by A00501.
     */
    private void formula2013_04_750() throws Exception {
        double ore = (Math.min((this.getDoubleValue("D05401") / this.getDoubleValue("A00501")), 50.0)) / 50.0;
        double settimane = (Math.min((this.getDoubleValue("D05501") / this.getDoubleValue("A00501")),
                48.0 * calcolo.getPonderazioneMesi())) / 48.0;
        formula2013_02_param(ore, settimane, false);
    }

    /**
     * Formula per studi VG82U
     */
    private void formula2013_VG82U_740_750() throws Exception {

        // Serves both returns, with calcolo.isCodFisc() choosing the branch. The hour and week
        // field codes come from calcolo, which must implement IStudioConOreSettimane or the cast
        // throws ClassCastException. Individuals add their weight to the NumeroAddettiVG82U count;
        // associations add A01101 partners times the per-partner weight. There is no try/catch, so
        // the value goes to analizza unchanged.
        double resaOra = 0.0;
        boolean isCodFisc = calcolo.isCodFisc();
        double pond = calcolo.getPonderazioneMesi();
        double PESO_ORE = 0.0;
        double PESO_SETT = 0.0;
        double fattoreCorrettivo = 0.0;
        double naddVG82U = 0.0;
        double numeroAddetti = 0.0;

        double compensiDichiarati = 0.0;
        double compensiTerzi = 0.0;
        double spesePrestazioniCol = 0.0;

        IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane) calcolo;
        String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
        String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();

        double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
        double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);

        // Association example: 100 hours over 2 partners gives 50, so the weight is 1; 80 weeks
        // over 2 gives 40, so at ponderation 1 the week weight is 40/48 = 0.833.
        PESO_ORE = isCodFisc ? (min(50.0, oreSettimanali)) / 50.0 : (min(50.0, oreSettimanali / getDoubleValue("A01101"))) / 50.0;
        PESO_SETT = isCodFisc ? (min(48.0 * pond, settimaneAnno)) / 48.0 : (min(48.0 * pond,
                settimaneAnno / getDoubleValue("A01101"))) / 48.0;

        fattoreCorrettivo = PESO_ORE * PESO_SETT;
        naddVG82U = new NumeroAddettiVG82U(calcolo.getPosizione()).getNumeroAddetti();
        // An individual adds the single weight, e.g. 0.75 + 1.5 = 2.25. An association multiplies
        // the weight by A01101, so 2 partners at 0.833 add 1.667.
        numeroAddetti = isCodFisc ? fattoreCorrettivo + naddVG82U : naddVG82U + getDoubleValue("A01101") * fattoreCorrettivo;

        CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
        compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
        compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
        spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());

        // 48 x 50 = 2400 hours per worker: with 2.5 workers and net 60000 the index is 10.
        resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48.0 * 50.0);

        valoreCalcolato = resaOra;
        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

    /**
     * Shared body of the 2013_02 to 2013_09 wrappers: net G-quadro compensation over 2400 times a
     * NumeroAddettiA05 count, individual or association according to the flag. The factor is just
     * ore x settimane, so callers must pass weights that are already capped and scaled. Nothing
     * guards against infinity or NaN before analizza.
     */
    private void formula2013_02_param(double ore, double settimane, boolean isAttivitaIndividuale) throws Exception {
        CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
        double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
        double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
        double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
        double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

        NumeroAddettiA05 formulaNumAdd = new NumeroAddettiA05(calcolo.getPosizione());


        // Example: weights 0.9 and 0.75 give 0.675, which NumeroAddettiA05 turns into the worker
        // count.
        double fattoreCorr = ore * settimane;

        double numAdd = 0.0;
        if (isAttivitaIndividuale) {
            numAdd = formulaNumAdd.getNumAddettiIndividuale(fattoreCorr);
        } else {
            numAdd = formulaNumAdd.getNumAddettiAssociazioni(fattoreCorr);
        }

        // Assigned before analizza is called, since that call receives this object and reads its
        // state.
        valoreCalcolato = numeratore / (2400 * numAdd);

        // the coherence checks are delegated to the shared analysis service
        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

    /*
     * Hourly-yield consistency index: declared compensation, net of third-party
     * compensation and co.co.co. costs, divided by the normalized worker hours.
     * Each formula stores the result and the consistency flags.
     */
    private void formula2013_03_param(double ore, double settimane, boolean isAttivitaIndividuale) throws Exception {
        // Same calculation as formula2013_02_param but with NumeroAddettiVG87U, and with checks
        // done here instead of in analizza; only formula2013_10 calls it. The return in the catch
        // still runs the finally, so a zero ponderation sets coerente back to 0 on every path.
        try {
            CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());
            double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
            double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
            double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());

            double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;
            NumeroAddettiVG87U formulaNumAdd = new NumeroAddettiVG87U(calcolo.getPosizione());
            double fattoreCorr = ore * settimane;
            double numAdd = 0;
            if (isAttivitaIndividuale) {
                numAdd = formulaNumAdd.getNumAddettiIndividuale(fattoreCorr);
            } else {
                numAdd = formulaNumAdd.getNumAddettiAssociazioni(fattoreCorr);
            }
            // Example: net 36000 with 1.5 workers gives 36000 / 3600 = 10.
            valoreCalcolato = numeratore / (2400 * numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
            return;
        } finally {
            if (calcolo.getPonderazioneMesi() == 0) {
                coerente = 0;
            }
        }
    }

    /**
     * Math.min of a double and the int 50 returns a double, so / 50 is a floating division here:
     * 40 hours give 0.8, not 0.
     */
    private void formula2013_10_740() throws Exception {
        double ore = Math.min(getDoubleValue("D04201"), 50) / 50;
        double settimane = Math.min(getDoubleValue("D04301"), 48 * calcolo.getPonderazioneMesi()) / 48;
        formula2013_03_param(ore, settimane, true);

    }

    /**
     * Association wrapper: D04201 and D04301 are divided by A00901 before the caps, then passed
     * with false.
     */
    private void formula2013_10_750() throws Exception {
        double ore = Math.min(getDoubleValue("D04201") / getDoubleValue("A00901"), 50) / 50;
        double settimane = Math.min(getDoubleValue("D04301") / getDoubleValue("A00901"), 48 * calcolo.getPonderazioneMesi()) / 48;
        formula2013_03_param(ore, settimane, false);
    }

    /**
     * The study code only picks the field codes recorded; soci is always A00501, the same partner
     * count that scales fattoreCorrettivoProf750760() in the count. An unlisted code leaves all
     * three fields null and gives the same value. The divisor is 2400 x count.
     */
    private void formula20_760() throws Exception {
        try {
            // Example: 624/312 = 2 plus a factor of 0.5 x 2 partners = 1 gives 3 workers and a
            // divisor of 7200.
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 50 * 48;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("uk01u")) {
                ore = "D02701";
                settimane = "D02801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk10u")) {
                ore = "D06701";
                settimane = "D06801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk16u")) {
                ore = "D07001";
                settimane = "D07101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk20u")) {
                ore = "D04201";
                settimane = "D04301";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK19U")) {
                ore = "D03901";
                settimane = "D04001";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK22U")) {
                ore = "D04701";
                settimane = "D04801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK03U")) {
                ore = "D04601";
                settimane = "D04701";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U")) {
                ore = "D04101";
                settimane = "D04201";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK05U")) {
                ore = "D04401";
                settimane = "D04501";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK04U")) {
                ore = "D04101";
                settimane = "D04201";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")) {
                ore = "D04801";
                settimane = "D04901";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")) {
                ore = "D06001";
                settimane = "D06101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK24U")) {
                ore = "D06001";
                settimane = "D06101";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("UK25U")) {
                ore = "D06501";
                settimane = "D06601";
                soci = "A00501";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }


            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * tk30u uses a 50 x 48 base (2400) with D08301 and D08401; every other code uses 40 x 45
     * (1800) with D08701 and D08801. The count adds A00301 to the two counts used by formula6E and
     * formula20. Example: 936/312 = 3 plus a factor of 1 gives 4, so the divisor is 9600 for tk30u
     * and 7200 otherwise.
     */
    private void formula21_740() throws Exception {
        try {
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf740() * 1.0;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk30u")) {
                // numAddNorm uses the same base as the division in its branch, so it always equals
                // the divisor.
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D08301";
                settimane = "D08401";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            } else {
                numAddNorm = numeroAddetti * 40 * 45;
                ore = "D08701";
                settimane = "D08801";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            }
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula21_740: the correction factor is scaled by A00601, which is also
     * recorded as soci in both branches.
     */
    private void formula21_760() throws Exception {
        try {
            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00601");
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk30u")) {
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D08301";
                settimane = "D08401";
                soci = "A00601";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (2400 * numeroAddetti);
            } else {
                numAddNorm = numeroAddetti * 40 * 45;
                ore = "D08701";
                settimane = "D08801";
                soci = "A00601";
                valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            }

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Divides by numAddNorm, not by a local, so each branch stores the full divisor there. tk25u
     * stores the FORMULA_15 result directly; uk08u stores count x 2400. For any other code
     * numAddNorm keeps its initial 0.0, the division gives infinity or NaN, and the catch marks
     * the index not computable.
     */
    private void formula22_740() throws Exception {
        try {
            NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u")) {
                // The result of calcolaProfessionisti is used as the divisor without a 2400
                // factor, the same way formula15_740 uses it.
                double numeroAddetti = numAdd.calcolaProfessionisti(numAdd.FORMULA_15, true, 50, 48, "D07101", "D07201", "", calcolo.getPosizione());
                numAddNorm = numeroAddetti;
                ore = "D07101";
                settimane = "D07201";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u")) {
                double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf740() * 1.0;
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D03701";
                settimane = "D03801";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (numAddNorm);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }


    /**
     * Association form of formula22_740: tk25u passes A00501 to FORMULA_15, uk08u scales the
     * factor by A00601. Other codes end in the catch as in the 740 form.
     */
    private void formula22_760() throws Exception {
        try {
            NumeroAddetti numAdd = NumeroAddetti.getInstance(1.0);
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk25u")) {
                double numeroAddetti = numAdd.calcolaProfessionisti(numAdd.FORMULA_15, false, 50, 48, "D07101", "D07201", "A00501", calcolo.getPosizione());
                numAddNorm = numeroAddetti;
                ore = "D07101";
                settimane = "D07201";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk08u")) {
                double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00601");
                numAddNorm = numeroAddetti * 50 * 48;
                ore = "D03701";
                settimane = "D03801";
                soci = "A00601";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (numAddNorm);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Count from (A00101 + A00201) / 312 plus fattoreCorrettivoProf740(), divided by 1800 times
     * that count. tk29u, tk19u, tk22u and uk56u only change the recorded field codes; any other
     * code records none and gives the same value.
     */
    private void formula23_740() throws Exception {

        try {

            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf740();
            numAddNorm = numeroAddetti * 40 * 45;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u")) {
                ore = "D04801";
                settimane = "D04901";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u")) {
                ore = "D03901";
                settimane = "D04001";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u")) {
                ore = "D04701";
                settimane = "D04801";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u")) {
                ore = "D02701";
                settimane = "D02801";
            }

            // Example: a count of 2 gives 3600, so net 54000 yields 15.
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula23_740: the factor is scaled by A00501, which each listed study
     * code also records as soci.
     */
    private void formula23_760() throws Exception {

        try {

            double numeroAddetti = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + fattoreCorrettivoProf750760() * getDoubleValue("A00501");
            numAddNorm = numeroAddetti * 40 * 45;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("tk29u")) {
                ore = "D04801";
                settimane = "D04901";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk19u")) {
                ore = "D03901";
                settimane = "D04001";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("tk22u")) {
                ore = "D04701";
                settimane = "D04801";
                soci = "A00501";
            } else if (calcolo.getCodiceStudio().equalsIgnoreCase("uk56u")) {
                ore = "D02701";
                settimane = "D02801";
                soci = "A00501";
            }
            valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numeroAddetti);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_64 on a 40 x 45 base from an instance built with 1. sg99u reads D04001 and D04101;
     * every other code reads MD04601 and MD04701. Both branches set numAdd, so the division always
     * has a value.
     */
    private void formula25_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numAdd;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 40, 45, "D04001", "D04101", "", calcolo.getPosizione());
                numAddNorm = numAdd;
                ore = "D04001";
                settimane = "D04101";
            } else {
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 40, 45, "MD04601", "MD04701", "", calcolo.getPosizione());
                numAddNorm = numAdd;
                ore = "MD04601";
                settimane = "MD04701";
            }
            double compensi=CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi=CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese=CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / (numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula25_740 with A00601. numAddNorm is written after the branch, which
     * gives the same result as setting it inside each branch.
     */
    private void formula25_760() throws Exception {
        try {
            
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.0);
            double numAdd;
            if (calcolo.getCodiceStudio().equalsIgnoreCase("sg99u")) {
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 40, 45, "D04001", "D04101", "A00601", calcolo.getPosizione());
                ore = "D04001";
                settimane = "D04101";
            } else {
                numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 40, 45, "MD04601", "MD04701", "A00601", calcolo.getPosizione());
                ore = "MD04601";
                settimane = "MD04701";
            }
            double compensi=CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi=CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese=CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            numAddNorm = numAdd;
            soci = "A00601";
            valoreCalcolato = (compensi - compensiTerzi - spese) / (numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Counts workers without NumeroAddetti: the five counts A00101, A00201, A00301, A00401 and
     * A00501 over 312, plus the owner's weight from MD04901 and MD05001 on a 40 x 45 base. The
     * divisor is 1800 x count. None of ore, settimane, soci or numAddNorm is set.
     */
    private void formula28_740() throws Exception {
        try {
            // default hours (40) and weeks (45) when not declared
            double md04901 = 40;
            double md05001 = 45;
            // Only an entry of exactly 0 is replaced by the default, so it counts as full time
            // (weight 1). A negative entry is kept and gives a negative weight.
            if (getDoubleValue("MD04901") != 0) {
                md04901 = getDoubleValue("MD04901");
            }
            if (getDoubleValue("MD05001") != 0) {
                md05001 = getDoubleValue("MD05001");
            }
            // Example: counts summing to 624 give 2; 20 hours and 45 weeks give 0.5 x 1; the total
            // 2.5 gives a divisor of 4500.
            double numAdd = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501")) / 312 + ((Math.min(40, md04901) / 40) * (Math.min(45, md05001) / 45));
            valoreCalcolato  =(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * numAdd);
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            if (valoreCalcolato < 0) {
                segno = 1;
            }
            if (valoreCalcolato < min || valoreCalcolato > max) {
                coerente = 1;
            }
        } catch (ArithmeticException ae) {
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /*
     * Private formula routines that compute the hourly yield check. Each
     * routine derives the number of workers from the declared values, computes the
     * yield, and flags the result as negative, out of range, or not computable.
     */
	private void formula28_760() throws Exception {

		// Partner count A00801 is read as a number, and 0 becomes 1, so the per-partner split
		// never divides by zero. The product in nadrd uses this adjusted value, so with no
		// partners declared one partner is still counted. formula29_760 and formula30_760 multiply
		// by the raw A00901 instead.
		try {

			String A008 = "A00801";
			String MD049 = "MD04901";
			String MD050 = "MD05001";

			// This numeric local shadows the String field soci, so no partner code is recorded.
			double soci = getDoubleValue(A008);
			if (soci == 0) {
				soci = 1;
			}
			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";

			double d049s = getDoubleValue(MD049) / soci;
			double d050s = getDoubleValue(MD050) / soci;


			// Hours are capped at 40 and weeks at 45 per partner, so each weight is at most 1.
			d049s = Math.min(d049s, 40) / 40;
			d050s = Math.min(d050s, 45) / 45;

			// A weight of zero or below, from a zero or negative entry, is replaced by 1, so
			// missing hours count as full time. Example: 2 partners with 60 hours give 30/40 =
			// 0.75, which is kept.
			if (d049s <= 0)
				d049s = 1;
			if (d050s <= 0)
				d050s = 1;

			// Example: counts summing to 624 give 2, and partners add 0.75 x 1 x 2 = 1.5, so nadrd
			// is 3.5 and the divisor 6300.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005)) / 312 + d049s * d050s * soci;
			valoreCalcolato = ((CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd));

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}



	/**
	 * Individual count on MD06601 and MD06701 with six declared counts, A00101 to A00601, over
	 * 312. Zero entries default to 40 hours and 45 weeks, i.e. weight 1. The checks are inline,
	 * with no ponderation override.
	 */
	private void formula29_740() throws Exception {

		try {
			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			String D049 = "MD06601";
			String D050 = "MD06701";
			double d049 = 40;
			double d050 = 45;

			if (getDoubleValue(D049) != 0)
				d049 = getDoubleValue(D049);

			if (getDoubleValue(D050) != 0)
				d050 = getDoubleValue(D050);

			// Math.min(40, d049) / 40 * (...) evaluates left to right, so it is the product of the
			// two weights; 30 hours and 45 weeks give 0.75.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005) + getDoubleValue(A006)) / 312
					+ Math.min(40, d049) / 40 * (Math.min(45, d050) / 45);
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}


	/**
	 * Association form on MD06601 and MD06701. The partner count A00901 is raised to 1 only for
	 * the per-partner division; the final product uses the raw A00901, so with none declared the
	 * partner term is 0. Zero per-partner values default to 40 and 45 after the division.
	 */
	private void formula29_760() throws Exception {

		try {

			String A009 = "A00901";
			String D049 = "MD06601";
			String D050 = "MD06701";

			double soci = getDoubleValue(A009);
			if (soci == 0) {
				soci = 1;
			}

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			double d049 = getDoubleValue(D049) / soci;
			double d050 = getDoubleValue(D050) / soci;

			// The test is exact, so only a zero becomes the default; a negative value stays and
			// gives a negative weight.
			if (d049 == 0)
				d049 = 40;
			if (d050 == 0)
				d050 = 45;

			// Example: 3 partners at 30 hours and 45 weeks each add 3 x 0.75 x 1 = 2.25 to the
			// counts over 312.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005)
					+ getDoubleValue(A006)) / 312 + getDoubleValue(A009) * (Math.min(40, d049) / 40) * (Math.min(45, d050) / 45);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * Same count as formula29_740 but on the named entries OreLavSett and SettLav, with zero
	 * entries defaulting to 40 and 45.
	 */
	private void formula30_740() throws Exception {

		try {

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			String D049 = "OreLavSett";
			String D050 = "SettLav";
			double oresett = 40;
			double sett = 45;

			if (getDoubleValue(D049) != 0)
				oresett = getDoubleValue(D049);

			if (getDoubleValue(D050) != 0)
				sett = getDoubleValue(D050);

			// Example: counts summing to 312 give 1, plus 40 hours and 36 weeks giving 1 x 0.8, so
			// nadrd is 1.8 and the divisor 3240.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005) + getDoubleValue(A006))
					/ 312 + Math.min(40, oresett) / 40 * (Math.min(45, sett) / 45);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}



	/**
	 * Association form on OreLavSett and SettLav: the per-partner split uses A00901 raised to 1
	 * when zero, while the product uses the raw A00901.
	 */
	private void formula30_760() throws Exception {

		try {

			String A009 = "A00901";
			String OresettD = "OreLavSett";
			String sett = "SettLav";

			double soci = getDoubleValue(A009);
			if (soci == 0) {
				soci = 1;
			}

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";
			String A004 = "A00401";
			String A005 = "A00501";
			String A006 = "A00601";

			double oresett = getDoubleValue(OresettD) / soci;
			double setta = getDoubleValue(sett) / soci;

			if (oresett == 0)
				oresett = 40;
			if (setta == 0)
				setta = 45;

			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003) + getDoubleValue(A004) + getDoubleValue(A005)
					+ getDoubleValue(A006)) / 312 + getDoubleValue(A009) * (Math.min(40, oresett) / 40) * (Math.min(45, setta) / 45);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * FORMULA_72 with a 50 x 48 base from a ponderation-weighted instance. The fields ore and
	 * settimane are set before the call because they are passed to it as the field codes. Inline
	 * checks without a ponderation override.
	 */
	private void formula26_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			ore = "D05901";
			settimane = "D06001";
			numadd = na.calcolaProfessionisti(na.FORMULA_72, true, 50.0, 48.0, ore, settimane, "", calcolo.getPosizione());
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Association form of formula26_740; soci is set to A00501 before the call for the same
	 * reason.
	 */
	private void formula26_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			ore = "D05901";
			settimane = "D06001";
			soci = "A00501";
			numadd = na.calcolaProfessionisti(na.FORMULA_72, false, 50.0, 48.0, ore, settimane, soci, calcolo.getPosizione());
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Only tg94u computes a divisor, through calcolaProfessionistiCondizionato with FORMULA_15 on
	 * a 40 x 45 base and an extra true argument. Any other code leaves numadd at 0, stores 0 in
	 * numAddNorm, and ends in the not-computable path.
	 */
	private void formula27_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u")) {
				ore = "D05801";
				settimane = "D05901";
				numadd = na.calcolaProfessionistiCondizionato(na.FORMULA_15, true, 40.0, 45.0, ore, settimane, "", calcolo.getPosizione(), true);

			}
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Individual count on D08701 and D08801: three declared counts, A00101 to A00301, over 312
	 * plus the owner's weight on a 40 x 45 base. The divisor is 1800 x count.
	 */
	private void formula31_740() throws Exception {
		try {

			String D087 = "D08701";
			String D088 = "D08801";

			double ore = getDoubleValue(D087);
			double gio = getDoubleValue(D088);

			ore = Math.min(ore, 40) / 40;
			gio = Math.min(gio, 45) / 45;

			// A zero entry gives weight 0, which is replaced by 1; a negative entry keeps its
			// negative weight.
			if (ore == 0)
				ore = 1;
			if (gio == 0)
				gio = 1;

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";

			// Example: 936/312 = 3, and 40 hours with 36 weeks give 1 x 0.8, so nadrd is 3.8 and
			// the divisor 6840.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003)) / 312 + ore * gio;

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}


	/**
	 * Association form on D08701 and D08801 with A00601 partners, raised to 1 when zero. Here the
	 * raised value is also the multiplier, so no declared partners still counts one.
	 */
	private void formula31_760() throws Exception {
		try {

			String A006 = "A00601";

			double soci = getDoubleValue(A006);
			if (soci == 0) {
				soci = 1;
			}

			String D087 = "D08701";
			String D088 = "D08801";

			double ore = getDoubleValue(D087) / soci;
			double gio = getDoubleValue(D088) / soci;

			ore = Math.min(40, ore) / 40;
			gio = Math.min(45, gio) / 45;

			if (ore == 0)
				ore = 1;
			if (gio == 0)
				gio = 1;

			String A001 = "A00101";
			String A002 = "A00201";
			String A003 = "A00301";

			// Example: 2 partners at 20 hours and 45 weeks each give 0.5 x 1, adding 2 x 0.5 = 1.
			double nadrd = (getDoubleValue(A001) + getDoubleValue(A002) + getDoubleValue(A003)) / 312 + soci * (ore * gio);

			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
					- CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())) / (1800 * nadrd);

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new java.lang.ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}

	}


	/**
	 * Association form of formula27_740 for tg94u. It calls the plain calcolaProfessionisti with
	 * A00501 rather than the conditional variant. Any other code divides by 0 and ends in the
	 * catch.
	 */
	private void formula27_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
			double compensiterzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
			double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
			double numadd = 0;
			if (calcolo.getCodiceStudio().equalsIgnoreCase("tg94u")) {
				ore = "D05801";
				settimane = "D05901";
				soci = "A00501";
				numadd = na.calcolaProfessionisti(na.FORMULA_15, false, 40.0, 45.0, ore, settimane, soci, calcolo.getPosizione());

			}
			this.numAddNorm = numadd;
			valoreCalcolato = (compensi - compensiterzi - spese) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_15 on D05801 and D05901 with a 50 x 48 base and an instance built from 1. Inline
	 * checks, no ponderation override.
	 */
	private void formula32_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, true, 50.0, 48.0, "D05801", "D05901", "", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05801";
			settimane = "D05901";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Association form of formula32_740 with partner code A00501.
	 */
	private void formula32_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, false, 50.0, 48.0, "D05801", "D05901", "A00501", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05801";
			settimane = "D05901";
			soci = "A00501";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * FORMULA_15 on D05501 and D05601 with a 50 x 48 base, otherwise the same as formula32_740.
	 */
	private void formula33_740() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, true, 50.0, 48.0, "D05501", "D05601", "", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05501";
			settimane = "D05601";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Association form of formula33_740 with partner code A00501.
	 */
	private void formula33_760() throws Exception {
		try {
			NumeroAddetti na = NumeroAddetti.getInstance(1.0);
			double numadd = na.calcolaProfessionisti(na.FORMULA_15, false, 50.0, 48.0, "D05501", "D05601", "A00501", calcolo.getPosizione());
			this.numAddNorm = numadd;
			ore = "D05501";
			settimane = "D05601";
			soci = "A00501";
			valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili
					.getCompensiTerziG(calcolo.getPosizione())) / numadd;
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new java.lang.ArithmeticException();
			if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (java.lang.ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

    /*
     * Formula routines that compute a per-hour yield indicator, check the result against its
     * limits and flag it as not computable or inconsistent when needed.
     */
    private void formula34_740() throws Exception {

        // FORMULA_15 on D04301 and D04401 with a 50 x 48 base and an instance built from 1. A NaN
        // or infinite quotient goes to the catch, which sets coerente to 1 regardless of the
        // ponderation.
        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04301", "D04401", "", calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula34_740 with partner code A00501.
     */
    private void formula34_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D04301", "D04401", "A00501",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";
            soci = "A00501";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_15 on D02701 and D02801 with a 50 x 48 base and an instance built from 1.
     */
    private void formula36_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D02701", "D02801", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D02701";
            settimane = "D02801";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula36_740 with partner code A00501.
     */
    private void formula36_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1);
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D02701", "D02801","A00501",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D02701";
            settimane = "D02801";
            soci = "A00501";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_21 on D06701 and D06801 with a 50 x 48 base, using a ponderation-weighted instance.
     * Unlike formula39 to formula47 there is no ponderation override of coerente.
     */
    private void formula37_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 50, 48, "D06701", "D06801", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D06701";
            settimane = "D06801";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula37_740 with partner code A00901.
     */
    private void formula37_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 50, 48, "D06701", "D06801", "A00901",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D06701";
            settimane = "D06801";
            soci = "A00901";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_64 on D08301 and D08401 with a 50 x 48 base and a ponderation-weighted instance.
     * Inline checks only.
     */
    private void formula38_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D08301", "D08401", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D08301";
            settimane = "D08401";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula38_740 with partner code A00601.
     */
    private void formula38_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D08301", "D08401", "A00601",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D08301";
            settimane = "D08401";
            soci = "A00601";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_64 on D03301 and D03401 with a 50 x 48 base and a ponderation-weighted instance. The
     * amounts are read into locals before the division.
     */
    private void formulaTG99U_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D03301", "D03401", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03301";
            settimane = "D03401";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formulaTG99U_740 with partner code A00601.
     */
    private void formulaTG99U_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D03301", "D03401", "A00601",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03301";
            settimane = "D03401";
            soci = "A00601";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_21 on D03901 and D04001 with a 50 x 48 base and a ponderation-weighted instance.
     * Inline checks without a ponderation override.
     */
    private void formulaUG87U_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 50, 48, "D03901", "D04001", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03901";
            settimane = "D04001";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;


            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formulaUG87U_740; partner code A00901 is recorded after the amounts are
     * read, which does not change the value.
     */
    private void formulaUG87U_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 50, 48, "D03901", "D04001", "A00901",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D03901";
            settimane = "D04001";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            soci = "A00901";
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * FORMULA_64 on D04001 and D04101 with a 50 x 48 base and a ponderation-weighted instance.
     */
    private void formulaUG73B_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, true, 50, 48, "D04001", "D04101", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04001";
            settimane = "D04101";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formulaUG73B_740 with partner code A00601.
     */
    private void formulaUG73B_760() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_64, false, 50, 48, "D04001", "D04101", "A00601",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04001";
            settimane = "D04101";
            soci = "A00601";

            double compensi = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensiTerzi = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            valoreCalcolato = (compensi - compensiTerzi - spese) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Same fields as formula34_740 (D04301 and D04401, FORMULA_15, 50 x 48), but the NumeroAddetti
     * instance is built from the month ponderation instead of 1.
     */
    private void formula50_740() throws Exception {

        try {

            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50, 48, "D04301", "D04401", "",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";

            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * Association form of formula50_740 with partner code A00501.
     */
    private void formula50_760() throws Exception {

        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numAdd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, false, 50, 48, "D04301", "D04401", "A00501",calcolo.getPosizione());
            numAddNorm = numAdd;
            ore = "D04301";
            settimane = "D04401";
            soci = "A00501";
            
            valoreCalcolato =
                    (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())) / numAdd;

            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }

            if (valoreCalcolato < 0) {
                segno = 1;
            }

            if ((valoreCalcolato < min) || (valoreCalcolato > max)) {
                coerente = 1;
            }

        } catch (ArithmeticException ae) {
            valoreCalcolato = 0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    /**
     * The count comes from NumeroAddettiA13.getADD_N_PROF, given calcolo, the month ponderation
     * and true. The divisor is that count times 50 x 48. No try/catch and no field codes; the
     * flags come from analizza.
     */
    private void formula2013_A13_740() throws Exception {

        CalcoliQuadroG calcoliG = new CalcoliQuadroG(calcolo.getPosizione());

        double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
        double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
        double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());

        double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;

        NumeroAddettiA13 formulaNumAdd = new NumeroAddettiA13(calcolo.getPosizione());
        double numAdd = formulaNumAdd.getADD_N_PROF(this.calcolo, calcolo.getPonderazioneMesi(), true);

        // Example: a count of 1.5 gives 3600, so net 54000 yields 15.
        valoreCalcolato = numeratore / (numAdd * 50 * 48);

        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }

    /*
     * Hourly-yield index: net fees divided by the staff count weighted
     * over 48 weeks of 50 hours each.
     */
	private void formula2013_A13_750() throws Exception {  
		
		// Calls analizza first and then repeats the NaN, sign and range checks itself. Those later
		// checks only ever raise flags to 1, and the finally block then clears coerente at
		// ponderation 0. An infinite or NaN value reaches analizza before the catch zeroes it.
		try
		{
		
			CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
		   double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
		   double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;
		   
		   NumeroAddettiA13 formulaNumAdd= new NumeroAddettiA13(calcolo.getPosizione());
	      
		   // false selects the association count, the counterpart of the true passed in
		   // formula2013_A13_740.
		   double numAdd_temp=formulaNumAdd.getADD_N_PROF(calcolo, calcolo.getPonderazioneMesi(), false);
		   		   
		   valoreCalcolato=numeratore/(numAdd_temp*50*48);
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));
		   
		   if(Double.isNaN(valoreCalcolato)||Double.isInfinite(valoreCalcolato))
			{
				throw new ArithmeticException();
			}
		   
		   if (valoreCalcolato<0)segno=1;
		   
		   if(valoreCalcolato<min || valoreCalcolato>max){
				  coerente=1;   
		   }
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0;
			calcolabile=1;
			coerente=1;
		}
		finally{
			// with no months of activity the index is always coherent
			if(calcolo.getPonderazioneMesi()==0)coerente=0;
			
		}
	}
	
	/**
	 * Serves both returns: calcolo.isCodFisc() is passed straight to
	 * NumeroAddettiA14.getADD_N_PROF, which returns the count. The divisor is count x 2400, with
	 * no guard before analizza.
	 */
	private void formula2013_A14_740_750() throws Exception {     
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   double compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   double speseCoCo = calcoliG.getG00601(calcolo.getPosizione());
		   double compensiATerzi = calcoliG.getG00701(calcolo.getPosizione());
		   double numeratore = compensiDichiarati - speseCoCo - compensiATerzi;
		   
		   NumeroAddettiA14 formulaNumAdd= new NumeroAddettiA14(calcolo.getPosizione());
	      
		   double numAdd_temp=formulaNumAdd.getADD_N_PROF(calcolo, calcolo.getPonderazioneMesi(), calcolo.isCodFisc());
		   		   
		   valoreCalcolato = numeratore/(numAdd_temp*50*48);
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));
		   
	}
	
	/**
	 * Same structure as formula2013_VG82U_740_750 with A00901 as the partner count and
	 * NumeroAddettiVG53U.getDipendenti as the employee count. calcolo must implement
	 * IStudioConOreSettimane. Individuals add one weight; associations add A00901 times the
	 * per-partner weight.
	 */
	private void formula2013_VG53U_740_750() throws Exception {
		
		double resaOra = 0;
		
		boolean isCodFisc=calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG53U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
		// A calcolo that does not implement IStudioConOreSettimane makes this cast throw
		// ClassCastException, which leaves the constructor.
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// Example: an individual with 45 hours gets 0.9. An association declaring 90 hours with 3
		// partners gets 30/50 = 0.6.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00901"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00901"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG53U = new NumeroAddettiVG53U(calcolo.getPosizione()).getDipendenti();
		
		// Example: 2 employees plus a 0.75 weight give 2.75; an association with 3 partners at 0.5
		// adds 1.5 instead.
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG53U: nDipendentiVG53U + (getDoubleValue("A00901") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   
		   // Divides by 2400 per worker, so 2.75 workers and net 66000 give 10.
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}

	/**
	 * VG41U version of the same structure: the partner count is A00701 and the employee count
	 * comes from NumeroAddettiVG41U.getDipendenti. The result is passed unguarded to analizza.
	 */
	private void formula2014_VG41U_740_750() throws Exception {
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG41U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double spesePrestazioniCol = 0;
		double compensiTerzi = 0;
		
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		// The week cap 48 x ponderation applies to both branches; at ponderation 0 the week weight
		// is 0 and only employees count.
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00701"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00701"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG41U = new NumeroAddettiVG41U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG41U: nDipendentiVG41U + (getDoubleValue("A00701") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
	/**
	 * VG91U version with partner count A00901 and NumeroAddettiVG91U. The weeks code is read
	 * before the hours code, which has no effect on the result.
	 */
	private void formula2014_VG91U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG91U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
		IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String WEEK_N_STR = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		String ORE_SET_N_STR = studioConOreSettimane.getCodiceOldCampoOreSettimanali();
		
		double WEEK_N = getDoubleValue(WEEK_N_STR);
		double ORE_SET_N = getDoubleValue(ORE_SET_N_STR);
		
		// Association example: 100 hours over 4 partners gives 25, so the weight is 0.5.
		PESO_ORE=isCodFisc?min(50, ORE_SET_N)/50:min(50, (ORE_SET_N/getDoubleValue("A00901")) )/50;
		PESO_SETT=isCodFisc?min(48*pond, WEEK_N)/48:min(48*pond, (WEEK_N/getDoubleValue("A00901")))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG91U = new NumeroAddettiVG91U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG91U: nDipendentiVG91U + (getDoubleValue("A00901") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
    /**
     * VG93U version with partner count A00801 and NumeroAddettiVG93U. Both G00601 and G00701 are
     * subtracted, so which local holds which amount does not change the result.
     */
    private void formula2014_VG93U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG93U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00801"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00801"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG93U = new NumeroAddettiVG93U(calcolo.getPosizione()).getDipendenti();
		
		// With A00801 at 0, an association's per-partner division gives infinity or NaN, but the
		// product 0 x weight is 0 only when the weight is finite; a NaN weight makes the count
		// NaN.
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG93U:nDipendentiVG93U + (getDoubleValue("A00801") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00601(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
    /**
     * VG94U version with partner count A00501 and NumeroAddettiVG94U.getDipendenti. The result
     * goes to analizza with the PondMesi control.
     */
    private void formula2014_VG94U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiVG94U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00501"))/50;
		
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00501"))/48;
		
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiVG94U = new NumeroAddettiVG94U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiVG94U:nDipendentiVG94U + (getDoubleValue("A00501") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
	
    /**
     * A05 version: same weights with partner count A00501, but the base count comes from
     * NumeroAddettiA05.getNumAddetti instead of a getDipendenti method.
     */
    private void formula2014_A05_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiA05 = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00501"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00501"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiA05 = new NumeroAddettiA05(calcolo.getPosizione()).getNumAddetti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiA05: nDipendentiA05 + (getDoubleValue("A00501") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00601(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00701(calcolo.getPosizione());
		   
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
		
	}
    
    /**
     * WG74U version with partner count A00601 and NumeroAddettiWG74U. As in the VG93U formula,
     * G00601 and G00701 are both subtracted, so their order among the locals does not change the
     * value.
     */
    private void formula2014_WG74U_740_750() throws Exception{
		
		double resaOra = 0;
		
		boolean isCodFisc = calcolo.isCodFisc();
		double pond = calcolo.getPonderazioneMesi();
		double PESO_ORE = 0;
		double PESO_SETT = 0;
		double fattoreCorrettivo = 0;
		double nDipendentiWG74U = 0;
		double numeroAddetti = 0;
		double compensiDichiarati = 0;
		double compensiTerzi = 0;
		double spesePrestazioniCol = 0;
		
          IStudioConOreSettimane studioConOreSettimane = (IStudioConOreSettimane)calcolo ;
		
		String codiceCampoOreSettimanali = studioConOreSettimane.getCodiceOldCampoOreSettimanali();		
		String codiceCampoSettimaneAnno = studioConOreSettimane.getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = getDoubleValue(codiceCampoOreSettimanali);
		double settimaneAnno = getDoubleValue(codiceCampoSettimaneAnno);
		
		PESO_ORE=isCodFisc?min(50, oreSettimanali)/50:min(50, oreSettimanali/getDoubleValue("A00601"))/50;
		PESO_SETT=isCodFisc?min(48*pond, settimaneAnno)/48:min(48*pond, settimaneAnno/getDoubleValue("A00601"))/48;
		fattoreCorrettivo = PESO_ORE * PESO_SETT;
		
		nDipendentiWG74U = new NumeroAddettiWG74U(calcolo.getPosizione()).getDipendenti();
		
		numeroAddetti = isCodFisc?fattoreCorrettivo + nDipendentiWG74U: nDipendentiWG74U + (getDoubleValue("A00601") * fattoreCorrettivo);
		
		CalcoliQuadroG  calcoliG=new CalcoliQuadroG(calcolo.getPosizione());
		   
		   compensiDichiarati = calcoliG.getG00101(calcolo.getPosizione());
		   compensiTerzi = calcoliG.getG00601(calcolo.getPosizione());
		   spesePrestazioniCol = calcoliG.getG00701(calcolo.getPosizione());
		   
		   // Example: 1 employee plus a 1.0 weight gives 2 workers, so net 48000 over 4800 yields
		   // 10.
		   resaOra = (compensiDichiarati - compensiTerzi - spesePrestazioniCol) / (numeroAddetti * 48 * 50);
		   
		   valoreCalcolato=resaOra;
		   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));   
	}

	/**
	 * Meaningful only for formulas that assign the field; after any other formula it returns 0.0.
	 */
	public double getNumAddNorm() {
		return numAddNorm;
	}

	/**
	 * Returns a field code, not an hour count; null when the formula run set none.
	 */
	public String getOre() {
		return ore;
	}

	/**
	 * Returns the weeks field code, or null when the formula run did not set it.
	 */
	public String getSettimane() {
		return settimane;
	}

	/**
	 * null after individual formulas and after formulas that do not record a partner code; an
	 * empty string after some formula45_740 branches.
	 */
	public String getSoci() {
		return soci;
	}

	/**
	 * Returns the literal rather than CODICE_INDICE; both currently read KC037.
	 */
	@Override
	public String getCodiceIndice() {
		return "KC037";
	}

	/**
	 * Package-private override returning the literal that DESCRIZIONE_DEFAULT also holds.
	 */
	@Override
	String getDescrizioneDefault() {
		return "Resa oraria";
	}
}
