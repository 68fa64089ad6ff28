package zallavo.IDTE.studi2014.motore.calcolo.coerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

public class ValAdd extends Indice {
  private void formula1N_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;
        double var;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        if (CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) <= 0)
        {
          // Building-sector revenue of zero or less makes the index not computable even when the
          // division would give a finite number. The exception goes to the same catch as the NaN
          // check.
          throw (new ArithmeticException());
        }

        par = CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
          CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
        var = CalcoliUtili.getRicaviEdilizia(calcolo.getPosizione()) - par -
              CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        // Values are in thousands per employee. Example: revenue 200000, par 80000, purchases
        // 40000 gives var 80000. With 2 employees that is 80000 / 2000 = 40.
        valoreCalcolato = var / (numadd * 1000);

        // Java double division never throws on a zero divisor: 0.0/0.0 gives NaN and 80000/0.0
        // gives Infinity. This check turns both into an ArithmeticException so the catch below
        // marks the index as not computable. It also covers zero employees and a NaN coming from
        // any operand.
        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        // A negative value is flagged through segno but still goes through the range test below.
        // Both flags can end up set.
        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        // min and max are inclusive bounds, so a value equal to either one stays coherent.
        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        // the index cannot be computed: mark it as such
        valoreCalcolato = 0.0;
        // An index that cannot be computed is also counted as not coherent. valoreCalcolato is
        // reset to 0 so no NaN or Infinity is left behind. segno is untouched, because every throw
        // happens before it is set.
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1P_740() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        // A negative Cv is treated as 0, so it is never subtracted as a negative that would raise
        // the value added. Example: Cv -2000 counts as 0, Cv 5000 counts as 5000.
        par = max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        // The thousands factor is applied here rather than in the division, which gives the same
        // result as the other formulas.
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_3, calcolo.getPosizione()) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1P_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        par = max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) + CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione());
        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - par - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = (numero_addetti.calcola(numero_addetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi())) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1Q_740() throws Exception
    {
      try
      {
        double var;
        double numadd = 0.0;
        double ponderaz = calcolo.getPonderazioneMesi();

        // The returned instance is not used; the count below does not go through it.
        NumeroAddetti.getInstance(ponderaz);

        var = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + this.getDoubleValue("D01401");
        // Employees are built inline here instead of through calcola. One unit per month
        // weighting, plus day fields summed over 312, plus A00901 scaled by the weighting, plus
        // percentage fields summed over 100. Example: weighting 1, days 312, A00901 0, percentages
        // 50 gives 1 + 1 + 0 + 0.5 = 2.5.
        numadd = 1.0 * ponderaz + (this.getDoubleValue("A00101") + this.getDoubleValue("A00201") +
                                this.getDoubleValue("A00301") + this.getDoubleValue("A00401") +
                                this.getDoubleValue("A00501") + this.getDoubleValue("A00601") +
                                this.getDoubleValue("A00701") + this.getDoubleValue("A00801")) / 312.0 +
                     (this.getDoubleValue("A00901") * ponderaz) +
                     (this.getDoubleValue("A01102") + this.getDoubleValue("A01202") +
                     this.getDoubleValue("A01302") + this.getDoubleValue("A01402")) / 100.0;

        // The employee count is floored at the month weighting. This also caps negative field
        // values, but if the weighting itself is 0 the divisor is still 0 and the NaN check
        // handles it.
        if (numadd < ponderaz)
        {
          numadd = ponderaz;
        }

        valoreCalcolato = var / (numadd * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1Q_760() throws Exception
    {
      try
      {
        double var;
        double numadd = 0.0;
        double ponderaz = calcolo.getPonderazioneMesi();

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(ponderaz);

        var = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) + this.getDoubleValue("D01401");
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_6, calcolo.getPosizione(), calcolo.getPonderazioneMesi());

        // Same floor as formula1Q_740, applied to the count from FORMULA_6.
        if (numadd < ponderaz)
        {
          numadd = ponderaz;
        }

        valoreCalcolato = var / (numadd * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula2Q_740() throws Exception
    {
      double var;
      double numadd = 0.0;
      double ponderaz = calcolo.getPonderazioneMesi();

      NumeroAddetti numero_addetti = NumeroAddetti.getInstance(ponderaz);

      var = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + this.getDoubleValue("D01401");
      numadd = numero_addetti.calcola(numero_addetti.FORMULA_96, calcolo.getPosizione());

      // Same floor at the month weighting as formula1Q_740.
      if (numadd < ponderaz)
      {
        numadd = ponderaz;
      }

      valoreCalcolato = var / (numadd * 1000);

      // This method has no try/catch and sets no segno, coerente or calcolabile flags. Judging the
      // result is left entirely to the analizza call, which receives this index and the month
      // weighting. A zero divisor here yields NaN or Infinity in valoreCalcolato rather than an
      // exception.
      new StimaIndiceCoerenzaSvc().analizza(this, 
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
  private void formula2Q_760() throws Exception
    {
      double var;
      double numadd = 0.0;
      double ponderaz = calcolo.getPonderazioneMesi();

      NumeroAddetti numero_addetti = NumeroAddetti.getInstance(ponderaz);

      var = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione()) + this.getDoubleValue("D01401");
      numadd = numero_addetti.calcola(numero_addetti.FORMULA_97, calcolo.getPosizione());

      if (numadd < ponderaz)
      {
        numadd = ponderaz;
      }

      valoreCalcolato = var / (numadd * 1000);

      // Same delegation as formula2Q_740; only the employee formula differs, FORMULA_97 instead of
      // FORMULA_96.
      new StimaIndiceCoerenzaSvc().analizza(this, 
        new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, calcolo.getPonderazioneMesi()));
    }
  private void formula1R_740() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) -
              CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = numero_addetti.calcola(numero_addetti.FORMULA_3, calcolo.getPosizione()) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1R_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) -
              CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        numadd = (numero_addetti.calcola(numero_addetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi())) * 1000.0;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1T_740() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance((calcolo.getPonderazioneMesi()));

        // Only td17u also subtracts the other service costs. The match ignores case. A null study
        // code would throw NullPointerException, which this catch does not handle.
        if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u"))
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
        }
        else
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        }

        numadd = numero_addetti.calcola(numero_addetti.FORMULA_25, calcolo.getPosizione()) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1T_760() throws Exception
    {
      try
      {
        double par;
        double numadd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        // Same td17u split as in formula1T_740.
        if (calcolo.getCodiceStudio().equalsIgnoreCase("td17u"))
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
        }
        else
        {
          par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
                CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        }

        numadd = (numero_addetti.calcola(numero_addetti.FORMULA_26, calcolo.getPosizione(), calcolo.getPonderazioneMesi())) * 1000;
        valoreCalcolato = par / (numadd);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1X_740() throws Exception
    {
      try
      {
        double par;
        double numAdd = 0.0;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        numAdd = numero_addetti.calcola(numero_addetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());

        // Every cost term is subtracted as returned, with no clamping.
        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvCond(calcolo.getPosizione()) -
              CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
              CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

        valoreCalcolato = par / (numAdd * 1000.0);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula1X_760() throws Exception
    {
      try
      {
        double par;
        double numAdd = 0.0;
        double numadd_SAP;

        NumeroAddetti numero_addetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
        numadd_SAP = numero_addetti.calcola(numero_addetti.FORMULA_8, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        // The count from FORMULA_8 is used unchanged as the divisor.
        numAdd = numadd_SAP;

        // Unlike formula1X_740, which uses getCvCond, this subtracts Cv clamped at 0.
        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) -
          max(CalcoliUtili.getCv(calcolo.getPosizione()), 0.0) -
          CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) -
          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
          CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

        valoreCalcolato = par / (numAdd * 1000.0);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
  private void formula15_740() throws Exception
    {
      try
      {
        double par;
        // Every branch below assigns n, so this initial 1 never reaches the division.
        double n = 1;

        par = CalcoliUtili.getRicavi(calcolo.getPosizione()) -
              CalcoliUtili.getCvProdCond(calcolo.getPosizione()) -
              CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
              CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        // the employee-count formula depends on the study code
        if (calcolo.getCodiceStudio().equalsIgnoreCase("tg38u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg83u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("sg98u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg85u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg76u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg54u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg78u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg88u") ||
            calcolo.getCodiceStudio().equalsIgnoreCase("tg48u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("td30u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_61, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("td11u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("td05u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("td15u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("td23u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_52, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("td31u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73b") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("sg99u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_4, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg52u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_2, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg87u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg53u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_65, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg77u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg79u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg81u") ||
                 calcolo.getCodiceStudio().equalsIgnoreCase("tg89u"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_1, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else if (calcolo.getCodiceStudio().equalsIgnoreCase("tg73a"))
        {
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_30, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }
        else
        {
          // Study codes not listed above fall back to FORMULA_51. The branches are tested in order
          // and the first match wins.
          n = numeroAddetti.calcola(numeroAddetti.FORMULA_51, calcolo.getPosizione(), calcolo.getPonderazioneMesi());
        }

        valoreCalcolato = par / (n * 1000);

        if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
          {
            throw (new ArithmeticException());
          }

        if (valoreCalcolato < 0.0)
        {
          segno = 1;
        }

        if ((valoreCalcolato < min) || (valoreCalcolato > max))
        {
          coerente = 1;
        }
      }
      catch (ArithmeticException ae)
      {
        valoreCalcolato = 0.0;
        calcolabile = 1;
        coerente = 1;
      }
    }
}
