package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/**
 * Computes the hourly-yield normality index for each sector/model pair; every formula leaves the
 * result in valoreCalcolato and records the non-employee hours with setNOre.
 */
public class RendOraNE extends IndiceNormalitaNE {

  /**
   * Holds the value added of the last formula run, because each formula overwrites it.
   */
  double valAgg = 0.0;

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

}
