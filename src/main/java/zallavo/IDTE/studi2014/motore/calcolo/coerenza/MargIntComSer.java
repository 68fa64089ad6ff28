/*
 * Computes coherence indicator KC013 as a percentage: D00801 over D00401, with D00401 reduced by
 * three further declared values. The formula variant is chosen by name at construction. The
 * constructor lets Indice store its inputs, then invokes reflectively the private method named by
 * formulaCO. Each variant sets valoreCalcolato and passes the instance to StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

//MARGINE D'INTERMEDIAZIONE COMMERCIALE relativo alla vendita di biglietterie ed altri servizi (al netto delle quote non commissionabili)

public class MargIntComSer extends Indice {

   public static final String CODICE_INDICE = "KC013";
   public static final String DESCRIZIONE_DEFAULT = "Margine d'intermediazione commerciale relativo alla vendita di biglietterie ed altri servizi (al netto delle quote non commissionabili)";

   public MargIntComSer(Calcolo calcolo, String formulaCO,String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

      super(calcolo,descrizione, ventilatore, mappaMetaDati);
      // substring(6) removes the "class " prefix of Class.toString(). Exceptions thrown inside the
      // chosen formula reach the caller wrapped in InvocationTargetException.
      Class c = Class.forName(this.getClass().toString().substring(6));
      Method m = null;

      m = c.getDeclaredMethod(formulaCO);
      m.invoke(this);
   }

   private void formula1() throws Exception {
      // Example: D00801 = 10, D00401 = 120 and D04601..D04801 summing to 20 give 100 * 10 / 100 =
      // 10.
      this.valoreCalcolato = (100 * getDoubleValue("D00801")) / (getDoubleValue("D00401") - (getDoubleValue("D04601") + getDoubleValue("D04701") + getDoubleValue("D04801")));
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   private void formula2() throws Exception {
      // Differs from formula1 only in subtracting D05601..D05801 instead of D04601..D04801.
      this.valoreCalcolato = (100 * getDoubleValue("D00801")) / (getDoubleValue("D00401") - (getDoubleValue("D05601") + getDoubleValue("D05701") + getDoubleValue("D05801")));
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   private void formula2013_2() throws Exception {
      // Subtracts D05001..D05201. Unlike the other two variants, it passes true as the second flag
      // of ControlloCalcoloIndiceCoerenzaDefault.
      this.valoreCalcolato = (100 * getDoubleValue("D00801")) / (getDoubleValue("D00401") - (getDoubleValue("D05001") + getDoubleValue("D05101") + getDoubleValue("D05201")));
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));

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
