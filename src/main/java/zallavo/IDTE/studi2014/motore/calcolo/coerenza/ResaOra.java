package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Map;

/*
 * Coherence index for the hourly yield: the formula routines compute the
 * declared fees, net of costs, per normalised number of workers.
 */
public class ResaOra extends Indice{     
    public static final String CODICE_INDICE = "KC037";
    public static final String DESCRIZIONE_DEFAULT = "Resa oraria";
    private String ore;
    private String settimane;
    private String soci;
    private double numAddNorm;

    public ResaOra(Calcolo _calcolo, String _formulaCO, String _descrizione,
            Ventilatore _ventilatore, Map<String, String> _mappaMetaDati) throws Exception {
        // The formula method is picked by reflection after the superclass constructor has run, so
        // calcolo, min and max are already set when it runs. A _formulaCO that names no method of
        // this class ends construction with NoSuchMethodException.
        super(_calcolo, _descrizione, _ventilatore, _mappaMetaDati);
        // Runs the formula method whose name is given by _formulaCO.
        Class _c = Class.forName(this.getClass().toString().substring(6));
        Method _m = _c.getDeclaredMethod(_formulaCO);
        // The formula methods are private, and Method.invoke on them from inside this class needs
        // no setAccessible call. Any exception they throw reaches the caller wrapped in
        // InvocationTargetException.
        _m.invoke(this);
    }

    /**
     * Checks inline instead of through StimaIndiceCoerenzaSvc. For studies other than ug82u the
     * divisor stays 1, so the value is the plain net amount and ore and settimane stay unset.
     */
    private void formula24_740() throws Exception {
        try {
            double compensi_dich = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione());
            double compensi_corr = CalcoliUtili.getCompensiTerziG(calcolo.getPosizione());
            double spese = CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione());
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            double numadd = 1.;
            // The comparison ignores case, so "UG82U" also takes this branch.
            if(calcolo.getCodiceStudio().equalsIgnoreCase("ug82u")){
                numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_55, true, 50., 48., "D06201", "D06301", "", calcolo.getPosizione());
                ore = "D06201";
                settimane = "D06301";
            }
            this.numAddNorm = numadd;
            valoreCalcolato = (compensi_dich - compensi_corr - spese)/numadd;
            // Dividing a double by zero does not throw in Java, so infinity or NaN is turned into
            // an ArithmeticException here to reach the fallback below.
            if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
                throw new ArithmeticException();
            }
            // The sign flag is set only for a negative value and is never cleared here, so a value
            // set earlier is kept.
            if (valoreCalcolato < 0) {
                this.segno = 1;
            }
            // Values strictly outside [min, max] are flagged, and both bounds themselves count as
            // coherent.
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
     * Same as formula24_740 except that the partner field A01101 is passed for the 750 variant,
     * with the boolean false. Range and sign checks are left to StimaIndiceCoerenzaSvc, and
     * nothing here guards the division.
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
        this.numAddNorm = numadd;
        valoreCalcolato = (compensi_dich - compensi_corr - spese)/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        ControlloCalcoloIndiceCoerenzaDefault controllo = new ControlloCalcoloIndiceCoerenzaDefault(false, false);
        svc.analizza(this, controllo);
    }

    /**
     * The 740 and 750 variants differ only in the boolean flag and in the partner field, which is
     * empty for 740. Here the weighting is fixed at 1 instead of the month weighting.
     */
    private void formula15_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        double numadd=numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 50., 48., "D07001", "D07101", "", calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "D07001";
        settimane = "D07101";
        // Subtraction order does not change the result: declared fees minus costs minus fees paid
        // to third parties.
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }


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
    
    private void formula35_740() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
            // Uses the field names OreLavSett and SettLav, not D-codes, and checks inline as
            // formula24_740 does.
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_15, true, 40., 45., "OreLavSett", "SettLav", "", calcolo.getPosizione());
            this.numAddNorm = numadd;
            ore = "OreLavSett";
            settimane = "SettLav";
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
    
    private void formula18_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        // Passes SettLav to the calculation but records SettLavAnno in settimane. formula18_760
        // passes and records SettLavAnno.
        double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, true, 40., 45., "OreLavSett", "SettLav", "", calcolo.getPosizione());
        this.numAddNorm = numadd;
        ore = "OreLavSett";
        settimane = "SettLavAnno";
        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        svc.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }


    private void formula18_760() throws Exception {
        try {
            NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
            double numadd = numeroAddetti.calcolaProfessionisti(numeroAddetti.FORMULA_21, false, 40., 45., "OreLavSett", "SettLavAnno", "A00901", this.calcolo.getPosizione());
            this.numAddNorm = numadd;
            ore = "OreLavSett";
            settimane = "SettLavAnno";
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
     * Computes the workers inline instead of through NumeroAddetti. Hours are capped at 50 and
     * weeks at 48 times the month weighting, and each is scaled. For example, 40 hours and 24
     * weeks with a weighting of 1 give 0.8 * 0.5 = 0.4. The four staff fields are divided by 312,
     * and the divisor is then turned into hours with *50*48.
     */
    private void formulaUG41U_740() throws Exception {
        try {
            double PESO_ORE = Math.min(50., getDoubleValue("D05001"))/50.;
            // With a month weighting of 0 the cap is 0, so the factor is 0 whatever the weeks
            // field holds.
            double PESO_SETTI = Math.min((48. * calcolo.getPonderazioneMesi()), getDoubleValue("D05101"))/48.;
            double fattCorIndi = PESO_ORE * PESO_SETTI;
            // 312 is an integer literal, but the numerator is double, so this is floating-point
            // division.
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
            // With a zero month weighting the index is always reported coherent, overriding the
            // range check above. It is checked after the range check so that it wins.
            if(calcolo.getPonderazioneMesi() == 0){
                this.coerente = 0;
            }
        } catch (ArithmeticException ae) {
            this.valoreCalcolato = 0;
            calcolabile = 1;
            // The same zero-weighting exemption applies when the value could not be computed.
            if(calcolo.getPonderazioneMesi() == 0){
                this.coerente = 0;
            }else{
                this.coerente = 1;
            }
        }
    }
    
    private void formulaUG41U_760() throws Exception {
        try  {
            // Hours and weeks are per partner, divided by A00901. When A00901 is 0 the quotients
            // are infinite or NaN. Math.min returns NaN when either argument is NaN, and that
            // reaches the ArithmeticException path through the NaN check.
            double PESO_ORE = Math.min(50., (getDoubleValue("D05001")/getDoubleValue("A00901")))/50.;
            double PESO_SETTI = Math.min((48. * calcolo.getPonderazioneMesi()), (getDoubleValue("D05101")/getDoubleValue("A00901")))/48.;
            double fattCorAsso = PESO_ORE * PESO_SETTI;
            // The partner count multiplies the per-partner factor, so three partners each at full
            // 50 hours and 48 weeks add 3.0 workers.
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
     * Studies named below take their own hours and weeks fields and the month-weighted
     * NumeroAddetti. Every other study uses FORMULA_121 with weighting 1 and fields D05001/D05101.
     */
    private void formula45_740() throws Exception {
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(1.);
        // numadd starts at 0, but every branch, including the final else, assigns it before the
        // division.
        double numadd = 0;
        if (calcolo.getCodiceStudio().equalsIgnoreCase("UK29U")) {
            numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
            ore = "D04401";
            settimane = "D04501";
            // The empty partner field goes with the 740 boolean true, as in the other 740
            // formulas.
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
            // VK08U is the only study here that uses FORMULA_64.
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

        valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
                           - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
                           - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione()))/numadd;
        StimaIndiceCoerenzaSvc svc = new StimaIndiceCoerenzaSvc();
        // The month-weighted check variant receives the weighting, unlike the default check used
        // by the other formulas.
        svc.analizza(this,
                     new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
}
