/*
 * Computes coherence indicator KC015, a daily margin per non-employee worker, using the formula
 * variant named at construction. The constructor hands its inputs to Indice, then invokes by
 * reflection the private method named by formulaCO. Both variants take the numerator from
 * CalcoliUtili as value added less the F12 reduction. They scale a headcount by a day-based weight
 * and divide by that headcount times 312. The result is then passed to StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Map;

//MOL GIORNALIERO per addetto non dipendente

public class MolAddGio extends Indice {

   public static final String CODICE_INDICE = "KC015";
   public static final String DESCRIZIONE_DEFAULT = "Mol giornaliero per addetto non dipendente";

   public MolAddGio(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

      super(calcolo, descrizione, ventilatore, mappaMetaDati);
      Class c = Class.forName(this.getClass().toString().substring(6));
      Method m = null;

      m = c.getDeclaredMethod(formulaCO);
      m.invoke(this);
   }

   private void formula1_740() throws Exception {
      double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
      // pond is the share of 312 days covered by the summed B00401 unit values plus B08201 and
      // B08301, capped at 1. For example, 156 days give 0.5 and 400 days give 1.
      double pond = min(1, (calcolo.getSommaUnitaLocali("B00401") + calcolo.getDoubleValue("B08201") + calcolo.getDoubleValue("B08301")) / 312);
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

      // The A fields are divided by 100, so they act as percentages added to a weighted base of
      // one.
      double numNonAdd = 1 * pond + (CalcoliUtili.getDoubleValue("A00702", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione())) / 100;
      // With a base of 1 * pond, this bound applies only when the percentage sum is negative,
      // because otherwise numNonAdd already reaches pond. It then lifts numNonAdd to pond minus
      // the value NumeroAddetti computes for getDipendenti(3).
      if (numNonAdd < pond) {
         numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
      }

      // Example: numeratore 31200 with numNonAdd 1 gives 31200 / 312 = 100 per day. A zero
      // numNonAdd produces an infinite or NaN double.
      this.valoreCalcolato = numeratore / (numNonAdd * 312);
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   private void formula1_760() throws Exception {
      double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
      double pond = min(1, (calcolo.getSommaUnitaLocali("B00401") + calcolo.getDoubleValue("B08201") + calcolo.getDoubleValue("B08301")) / 312);
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

      // Unlike formula1_740, the base is A01301 weighted by pond rather than a fixed 1, and the
      // percentage fields run from A00802 to A01202. Because of this, the lower bound below can
      // apply even with non-negative percentages.
      double numNonAdd = CalcoliUtili.getDoubleValue("A01301", calcolo.getPosizione()) * pond + (CalcoliUtili.getDoubleValue("A00802", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A00902", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01002", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01102", calcolo.getPosizione()) + CalcoliUtili.getDoubleValue("A01202", calcolo.getPosizione())) / 100;
      if (numNonAdd < pond) {
         numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
      }

      this.valoreCalcolato = numeratore / (numNonAdd * 312);
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   @Override
   public String getCodiceIndice() {
      return CODICE_INDICE;
   }

   @Override
   String getDescrizioneDefault() {
      return DESCRIZIONE_DEFAULT;
   }

}
