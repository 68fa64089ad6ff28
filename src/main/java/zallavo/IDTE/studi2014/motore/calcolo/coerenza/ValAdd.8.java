package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/*
 * Coherence index on the value added per employee: each formula routine divides
 * the value added by the number of employees (times 1000) computed with the
 * formula of its study.
 */
public class ValAdd extends Indice {
  /**
   * formulaUG91U_760 and the UG93U pair use the same flow; they differ only in the FORMULA
   * constant passed to calcola.
   */
  private void formulaUG91U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_103,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      // Value added per employee, in thousands. For example, 150000 / (2.5 * 1000) = 60.
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      // Dividing doubles never throws, so a zero count shows up as NaN or infinity. Rethrowing it
      // as ArithmeticException sends it to the catch below, which stores 0 and marks the index not
      // computable.
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      // segno only flags a negative value and does not affect coerente.
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      // The bounds are exclusive, so a value equal to min or max stays coherent. coerente is only
      // ever set to 1 here, so an in-range result keeps whatever value it already had.
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      // This comes after the range test so that it overrides it. With a zero month weighting the
      // index is always reported coherent (0), even when the value lies outside min..max.
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;

      // On failure the coherence flag again depends on the weighting: 0 when it is zero, otherwise
      // 1.
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }
    }
  }

  private void formulaUG91U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_104,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;

      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }

    }
  }

  private void formulaUG93U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_134,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }
    }
  }

  private void formulaUG93U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_135,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      if (this.calcolo.getPonderazioneMesi() == 0d) {
        this.coerente = 0;
      } else {
        this.coerente = 1;
      }
    }
  }

  /**
   * Nothing here catches or tests a NaN or infinite ratio. The raw value goes straight to
   * analizza, which also receives the month weighting. UG94U_760 and the VG routines follow the
   * same pattern.
   */
  private void formulaUG94U_740() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());

    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111,
        this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

    this.valoreCalcolato = numeratore / (numAdd * 1000d);

    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  private void formulaUG94U_760() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());

    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112,
        this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

    this.valoreCalcolato = numeratore / (numAdd * 1000d);

    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * This follows the same flow as the UG91U routines but has no zero-weighting override. An
   * out-of-range or non-computable value always gives coerente 1, whatever the weighting. UG82U,
   * UK19U, A16 and A12 share this flow.
   */
  private void formulaTK30U_740() throws Exception {
    try {

      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_106,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }

    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaTK30U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_107,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }
  }

  /**
   * Same flow as TK30U, except that the employee count cannot fall below the month weighting.
   */
  private void formulaA12_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      // The count is floored at the month weighting. For example, weighting 0.5 and a formula
      // result of 0.2 give 0.5, so the denominator is zero only when both are zero.
      double numAdd = max(this.calcolo.getPonderazioneMesi(),
          numeroAddetti.calcola(numeroAddetti.FORMULA_93,
              this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi()));
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }
  }

  private void formulaA12_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = max(this.calcolo.getPonderazioneMesi(),
          numeroAddetti.calcola(numeroAddetti.FORMULA_94,
              this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi()));
      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;

    }
  }

  private void formulaUG82U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_108,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaUG82U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_109,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaUK19U_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_111,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaUK19U_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_112,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaA16_740() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_115,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaA16_760() throws Exception {
    try {
      double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
          .getPosizione());
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
          .getPonderazioneMesi());
      double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_116,
          this.calcolo.getPosizione(), this.calcolo.getPonderazioneMesi());

      this.valoreCalcolato = numeratore / (numAdd * 1000d);
      if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
        throw new ArithmeticException();
      }
      if (this.valoreCalcolato < 0d) {
        this.segno = 1;
      }
      if ((this.valoreCalcolato < this.min)
          || (this.valoreCalcolato > this.max)) {
        this.coerente = 1;
      }
    } catch (ArithmeticException ae) {
      this.valoreCalcolato = 0d;
      this.calcolabile = 1;
      this.coerente = 1;
    }

  }

  private void formulaVG50U_740() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    // Z00801 / 312 is subtracted from the formula count before flooring. For example, 3 - 624 /
    // 312 = 1. Any result below the weighting, even a negative one, is raised to the weighting on
    // the next line.
    double numAdd = numeroAddetti
        .calcola(numeroAddetti.FORMULA_121, this.calcolo.getPosizione(),
            this.calcolo.getPonderazioneMesi())
        - (getDoubleValue("Z00801") / 312d);
    numAdd = max(numAdd, this.calcolo.getPonderazioneMesi());
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  /**
   * Same as formulaVG50U_740 except for FORMULA_122.
   */
  private void formulaVG50U_760() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    double numAdd = numeroAddetti
        .calcola(numeroAddetti.FORMULA_122, this.calcolo.getPosizione(),
            this.calcolo.getPonderazioneMesi())
        - (getDoubleValue("Z00801") / 312d);
    numAdd = max(numAdd, this.calcolo.getPonderazioneMesi());
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  private void formulaVG55U_740() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    // Here calcola receives only the position. The weighting reaches NumeroAddetti only through
    // getInstance, and the floor at the weighting is applied inside the division.
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
        this.calcolo.getPosizione());
    this.valoreCalcolato = numeratore
        / (Math.max(this.calcolo.getPonderazioneMesi(), numAdd) * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  private void formulaVG55U_760() throws Exception {
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.calcolo
        .getPonderazioneMesi());
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
        this.calcolo.getPosizione());
    this.valoreCalcolato = numeratore
        / (Math.max(this.calcolo.getPonderazioneMesi(), numAdd) * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  private void formulaVG58U_740() throws Exception {
    double pond = this.calcolo.getPonderazioneMesi();
    double pond_stag = getPondStag();

    // The count and its floor both use the smaller of the month weighting and getPondStag(). For
    // example, 1 and 0.5 give 0.5.
    double nuovoPond = Math.min(pond, pond_stag);
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
        this.calcolo.getPosizione(), nuovoPond);
    // Same floor as in the A12 routines: the count never drops below nuovoPond, so the denominator
    // is zero only when nuovoPond is zero.
    if (numAdd < nuovoPond) {
      numAdd = nuovoPond;
    }
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    // analizza still receives the unreduced month weighting, not nuovoPond.
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));

  }

  /**
   * Same as formulaVG58U_740 except for FORMULA_94.
   */
  private void formulaVG58U_760() throws Exception {
    double pond = this.calcolo.getPonderazioneMesi();
    double pond_stag = getPondStag();
    double nuovoPond = Math.min(pond, pond_stag);
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94,
        this.calcolo.getPosizione(), nuovoPond);
    if (numAdd < nuovoPond) {
      numAdd = nuovoPond;
    }
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false,
            this.calcolo.getPonderazioneMesi()));
  }

  private void formulaVG60U_740() throws Exception {

    double pond = this.calcolo.getPonderazioneMesi();
    // Days are capped at 365, so pond_stag never exceeds 1. For example, 182.5 days give 0.5,
    // while 400 days are cut to 365 and give 1.
    double MAX_DAYS = getMaxVBS_VG60U() > 365 ? 365 : getMaxVBS_VG60U();
    double pond_stag = MAX_DAYS / 365d;

    double nuovoPond = Math.min(pond, pond_stag);
    double numeratore = CalcoliUtili.getValoreAggiunto2010(this.calcolo
        .getPosizione());
    NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(nuovoPond);
    double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93,
        this.calcolo.getPosizione(), nuovoPond);
    if (numAdd < nuovoPond) {
      numAdd = nuovoPond;
    }
    this.valoreCalcolato = numeratore / (numAdd * 1000d);
    // Unlike the other VG routines, this one passes a control object that does not carry the
    // weighting.
    new StimaIndiceCoerenzaSvc().analizza(this,
        new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

}
