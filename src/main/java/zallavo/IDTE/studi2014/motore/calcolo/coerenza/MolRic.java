/*
 * Computes coherence indicator KC017, a gross margin expressed as a percentage of revenue, using
 * one of six formula variants chosen by name at construction. The constructor passes its inputs to
 * Indice and reflectively invokes the private method named by formulaCO. Each variant builds a
 * margin from CalcoliUtili aggregates and declared fields read for the current position. It
 * divides that margin by a revenue figure, scaled by 100, stores the result in valoreCalcolato and
 * calls StimaIndiceCoerenzaSvc.analizza with the instance.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

//MARGINE LORDO sui RICAVI 

public class MolRic extends Indice {

   public static final String CODICE_INDICE = "KC017";
   public static final String DESCRIZIONE_DEFAULT = "Margine lordo sui ricavi";

   public MolRic(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

      super(calcolo, descrizione, ventilatore, mappaMetaDati);
      // substring(6) drops the "class " prefix that Class.toString() adds. A formula that throws,
      // such as the ArithmeticException in formula5, reaches the caller wrapped in
      // InvocationTargetException.
      Class c = Class.forName(this.getClass().toString().substring(6));
      Method m = null;

      m = c.getDeclaredMethod(formulaCO);
      m.invoke(this);
   }

   private void formula3_740() throws Exception {
      // Value added less the F12 reduction, as a percentage of revenue: a margin of 30 over
      // revenue of 200 gives 15.
      this.valoreCalcolato = ((CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione())) * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione()));
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   private void formula4() throws Exception {
      double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
      // A negative production cost is clamped to zero so it cannot raise the margin. Example:
      // ricavi 1000, CvProd -50 and the three other costs summing to 300 give (1000 - 0 - 300) *
      // 100 / 1000 = 70.
      double CVPROD_pos = Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()));
      double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
      double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
      double altriCostiServ = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

      this.valoreCalcolato = (ricavi - CVPROD_pos - speseAcqSer - speseLavDip - altriCostiServ) * 100 / ricavi;
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   private void formula5() throws Exception {
      double Ric1 = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + (CalcoliUtili.getRimanenze(calcolo.getPosizione()) - CalcoliUtili.getEsistenze(calcolo.getPosizione()));
      // Floating-point division by zero would not throw, so a non-positive denominator is rejected
      // explicitly before any further value is read.
      if (Ric1 <= 0)
         throw new ArithmeticException();
      double varRim = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione()) - CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
      // Closing minus opening stock of finished products across the D and MD fields. It is added
      // to the numerator and also enters the cost base through costi.
      double varRimProdFin = getDoubleValue("D08101") + getDoubleValue("MD02501") - getDoubleValue("D08001") - getDoubleValue("MD02401");
      // Costs are floored at zero, so a large negative stock change cannot make them negative.
      double costi = max(CalcoliUtili.getCvProd(calcolo.getPosizione()) + varRimProdFin, 0d);
      double ricavi = CalcoliUtili.getRicavoDichiarato(calcolo.getPosizione());
      double numeratore = ricavi + varRim + varRimProdFin - costi - CalcoliUtili.getSerDip(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());

      this.valoreCalcolato = (numeratore * 100) / Ric1;
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

   }

   private void formula6() throws Exception {
      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
      // Aggi combine the CalcoliUtili value with field F00801 and are added to both numerator and
      // denominator, so the margin is measured on revenue plus aggi.
      double aggi = CalcoliUtili.getCvAggi(calcolo.getPosizione()) + getDoubleValue("F00801");
      double CV_PROD = CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione());
      // Here the factor 100 is applied inside numeratore, whereas formula7 applies it at the
      // division.
      double numeratore = (ricavi + aggi - CV_PROD - CalcoliUtili.getCeServiziEuro(calcolo.getPosizione()) - getDoubleValue("F01701") - getDoubleValue("F01801") - getDoubleValue("F02201") - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione()) - CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione())) * 100;
      double denominatore = ricavi + aggi;

      this.valoreCalcolato = numeratore / denominatore;
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
   }

   private void formula7() throws Exception {

      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
      // Same structure as formula6, but the extra aggi come from getRicaviAggi. The subtracted
      // costs are all CalcoliUtili aggregates, not F fields.
      double aggi = CalcoliUtili.getCvAggi(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione());
      double CV_PROD = CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione());
      double numeratore = ricavi + aggi - CV_PROD -
            CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) -
            CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
            CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) -
            CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) -
            CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione()) -
            CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione());
      double denominatore = ricavi + aggi;

      this.valoreCalcolato = (numeratore * 100) / denominatore;
      StimaIndiceCoerenzaSvc stima = new StimaIndiceCoerenzaSvc();
      stima.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
   }

   private void formula8() throws Exception {
      double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());

      // Purchases F01201 net of D07801 and D08001, minus F01301 net of D07901 and D08101, plus
      // F01401 and F01501, floored at zero. The boxed Double is unboxed straight back to double.
      double CVPROD_POS_COSTR_ABB_EURO =
            new Double(
                  max(
                        getDoubleValue("F01201") - getDoubleValue("D07801") - getDoubleValue("D08001") -
                        (getDoubleValue("F01301") - getDoubleValue("D07901") - getDoubleValue("D08101")) +
                        getDoubleValue("F01401") +
                        getDoubleValue("F01501"), 0d));

      // Opening minus closing amounts for the same D fields plus the Art93 ultra values. For
      // example, opening 80 and closing 50 give costr = 30, which lowers the margin.
      double costr = getDoubleValue("D07801") + getDoubleValue("D08001") + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
            (getDoubleValue("D07901") + getDoubleValue("D08101") + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));

      double numeratore = ricavi - CVPROD_POS_COSTR_ABB_EURO - costr -
            CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) -
            CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) -
            CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione()) -
            CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione());

      // A zero ricavi produces an infinite or NaN double rather than an exception, since this
      // variant has no guard like the one in formula5.
      this.valoreCalcolato = numeratore * 100 / ricavi;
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
