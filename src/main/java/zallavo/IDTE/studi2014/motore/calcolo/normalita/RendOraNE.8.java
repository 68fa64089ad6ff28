package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;

/**
 * Il calcolo dell’Indice rappresenta il rapporto fra l’ammontare del valore aggiunto
 * e il numero di ore complessivamente lavorate.
 *  Questo indice viene determinato ponendo una soglia di valore aggiunto orario
 * percepibile da ciascun addetto in ragione delle ore da questi lavorate
 */
public class RendOraNE extends IndiceNormalitaNE {

	/**
	 * This field is shared between methods: the index formulas set it, and the CO coherence checks
	 * read it. An index formula must run on the same instance before any CO check, otherwise the
	 * checks see 0.0.
	 */
	double valAgg =0.0;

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

}
