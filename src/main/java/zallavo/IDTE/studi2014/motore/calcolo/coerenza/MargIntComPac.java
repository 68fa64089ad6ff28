/*
 * Computes the coherence indicator KC012 as a percentage ratio of two declared values, then hands
 * the instance to StimaIndiceCoerenzaSvc for assessment. The constructor first passes its inputs
 * to Indice, then runs by reflection the formula method named in formulaCO, so the whole
 * calculation happens during construction.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

//MARGINE di INTERMEDIAZIONE COMMERCIALE relativo alla vendita di pacchetti e servizi turistici

public class MargIntComPac extends Indice {

   public static final String CODICE_INDICE = "KC012";
   public static final String DESCRIZIONE_DEFAULT = "Margine di intermediazione commerciale relativo alla vendita di pacchetti e servizi turistici";

   public MargIntComPac(Calcolo calcolo,String formulaCO ,String descrizione,  Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

      super(calcolo,descrizione, ventilatore, mappaMetaDati);
      // Class.toString() yields "class " followed by the qualified name, and substring(6) strips
      // that prefix for forName. A formulaCO that names no declared no-argument method makes
      // getDeclaredMethod throw NoSuchMethodException.
      Class c = Class.forName(this.getClass().toString().substring(6));
      Method m = null;

      m = c.getDeclaredMethod(formulaCO);
      m.invoke(this);
   }

   private void formula1() throws Exception {
      // Example: D00701 = 30 and D00301 = 200 give 100 * 30 / 200 = 15. A zero D00301 produces an
      // infinite or NaN double, not an exception.
      this.valoreCalcolato = (100 * getDoubleValue("D00701")) / getDoubleValue("D00301");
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
