/*
 * Computes the hourly profitability index KC028 for a position. The constructor picks one private
 * formula method by name through reflection and runs it. Each formula stores numerator /
 * denominator in the inherited valoreCalcolato, then hands the index to StimaIndiceCoerenzaSvc for
 * analysis. Every formula uses the same numerator: declared fees minus employee, co.co.co.,
 * third-party, consumption and other expenses, all read through CalcoliUtili. The formulas differ
 * only in which declared fields give weekly hours, weeks and partner count. Hours are capped at 40
 * and weeks at 45, and the _760 variants split them across a partner-count field and multiply the
 * denominator back by it.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class RedOraProf extends Indice {

  public static final String CODICE_INDICE = "KC028";
  public static final String DESCRIZIONE_DEFAULT = "Redditivita' oraria del professionista";
  /**
   * Field codes for weekly hours, weeks and partner count used by the formula that ran, read back
   * through the getters. formula1, 2 and 4 set them, with soci empty in their _740 variants.
   * formula16, 5 and 6 never assign them, so they stay null on an instance built with those
   * formulas.
   */
  private String ore, settimane, soci;

  public RedOraProf(Calcolo calcoloPcm, String formulaCO, String descrizione, Ventilatore ventilatore,
      Map<String, String> mappaMetaDati) throws Exception {
    super(calcoloPcm, descrizione, ventilatore, mappaMetaDati);
    // invoca per reflection il metodo di calcolo indicato dalla formula
    Class c = Class.forName(this.getClass().toString().substring(6));
    Method m = c.getDeclaredMethod(formulaCO);
    // The formula runs inside the constructor, after super(...), so the value is computed and
    // analysed as soon as the index is built. An exception thrown by the formula reaches the
    // caller wrapped in InvocationTargetException.
    m.invoke(this);
  }

  /**
   * Zero hours or weeks fall back to the caps, so the denominator is at most 40 * 45 = 1800. For
   * example, D08701 = 50 and D08801 = 0 give min(40, 50) * min(45, 45) = 1800, and a numerator of
   * 90000 yields 50.
   */
  private void formula16_740() throws Exception {
    calcolo.getPonderazioneMesi();
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    double d08701 = getDoubleValue("D08701");
    double d08801 = getDoubleValue("D08801");
    if (d08701 == 0)
      d08701 = 40;
    if (d08801 == 0)
      d08801 = 45;
    double denominatore = Math.min(40, d08701) * Math.min(45, d08801);
    valoreCalcolato = numeratore / denominatore;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Hours and weeks are divided by A00601 (taken as 1 when zero), capped, and turned into weights
   * over 40 and 45. For example, A00601 = 2, D08701 = 100 and D08801 = 60 give peso_ore = min(40,
   * 50) / 40 = 1 and peso_set = min(45, 30) / 45 ≈ 0.667, so the denominator is 2 * 40 * 30 =
   * 2400.
   */
  private void formula16_760() throws Exception {
    calcolo.getPonderazioneMesi();
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    double d08701 = getDoubleValue("D08701");
    double d08801 = getDoubleValue("D08801");
    double a00601 = getDoubleValue("A00601");
    if (a00601 == 0)
      a00601 = 1;
    double peso_ore = Math.min(40, d08701 / a00601) / 40;
    double peso_set = Math.min(45, d08801 / a00601) / 45;
    // The zero check runs on the weight, after the division, so a missing hours or weeks value
    // falls back to the full 40 or 45 per partner.
    if (peso_ore == 0)
      peso_ore = 1;
    if (peso_set == 0)
      peso_set = 1;
    // Multiplying each weight back by its cap returns the capped per-partner hours and weeks,
    // which are then scaled by the partner count.
    double denominatore = a00601 * (peso_ore * 40) * (peso_set * 45);
    valoreCalcolato = numeratore / denominatore;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Hours and weeks are read by the field codes just stored in ore and settimane, then capped at
   * 40 and 45. For example, 50 hours and 30 weeks give 40 * 30 = 1200 hours.
   */
  private void formula1_740() throws Exception {
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    ore = "OreLavSett";
    settimane = "SettLav";
    soci = "";
    double pesoOre = min(40, CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()));
    double pesoSetti = min(45, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()));
    double oreLavProf = pesoOre * pesoSetti;
    valoreCalcolato = numeratore / oreLavProf;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Hours and weeks are first split per partner (A00501, taken as 1 when zero), capped, then
   * multiplied back by the partner count. For example, 2 partners, 60 hours and 100 weeks give
   * min(40, 30) * min(45, 50) * 2 = 2700.
   */
  private void formula1_760() throws Exception {
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    ore = "OreLavSett";
    settimane = "SettLav";
    soci = "A00501";
    double numSoci = CalcoliUtili.getDoubleValue(soci, calcolo.getPosizione());
    if (numSoci == 0)
      numSoci = 1;
    double pesoOre = min(40, (CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()) / numSoci));
    double pesoSetti = min(45, (CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()) / numSoci));
    double oreLavProf = pesoOre * pesoSetti * numSoci;
    valoreCalcolato = numeratore / oreLavProf;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Same computation as formula1_740, with hours and weeks read from D05101 and D05201.
   */
  private void formula2_740() throws Exception {
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    ore = "D05101";
    settimane = "D05201";
    soci = "";
    double pesoOre = min(40, CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()));
    double pesoSetti = min(45, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()));
    double oreLavProf = pesoOre * pesoSetti;
    valoreCalcolato = numeratore / oreLavProf;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Same computation as formula1_760, with hours and weeks read from D05101 and D05201; the
   * partner field stays A00501.
   */
  private void formula2_760() throws Exception {
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    ore = "D05101";
    settimane = "D05201";
    soci = "A00501";
    double numSoci = CalcoliUtili.getDoubleValue(soci, calcolo.getPosizione());
    if (numSoci == 0)
      numSoci = 1;
    double pesoOre = min(40, (CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()) / numSoci));
    double pesoSetti = min(45, (CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()) / numSoci));
    double oreLavProf = pesoOre * pesoSetti * numSoci;
    valoreCalcolato = numeratore / oreLavProf;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Same computation as formula1_740, with hours and weeks read from D05801 and D05901.
   */
  private void formula4_740() throws Exception {
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    ore = "D05801";
    settimane = "D05901";
    soci = "";
    double pesoOre = min(40, CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()));
    double pesoSetti = min(45, CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()));
    double oreLavProf = pesoOre * pesoSetti;
    valoreCalcolato = numeratore / oreLavProf;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Same computation as formula1_760, with hours and weeks read from D05801 and D05901 and
   * partners from A00501.
   */
  private void formula4_760() throws Exception {
    double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    ore = "D05801";
    settimane = "D05901";
    soci = "A00501";
    double numSoci = CalcoliUtili.getDoubleValue(soci, calcolo.getPosizione());
    if (numSoci == 0)
      numSoci = 1;
    double pesoOre = min(40, (CalcoliUtili.getDoubleValue(ore, calcolo.getPosizione()) / numSoci));
    double pesoSetti = min(45, (CalcoliUtili.getDoubleValue(settimane, calcolo.getPosizione()) / numSoci));
    double oreLavProf = pesoOre * pesoSetti * numSoci;
    valoreCalcolato = numeratore / oreLavProf;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  private void formula5_740() throws Exception {
    /*
     * (compensi - spese lavoro dipendente - compensi a terzi - co.co.co. - consumi
     * - altre spese) / (ore settimanali * settimane), con ore e settimane
     * limitate a 40 e 45 e poste a 40 e 45 se non indicate
     */
    double md04901 = 40;
    double md05001 = 45;
    // Each field is read twice, once for the test and once for the value. For example, MD04901 = 0
    // and MD05001 = 30 leave 40 and 30, giving a denominator of 1200.
    if (getDoubleValue("MD04901")!=0)
    	md04901 = getDoubleValue("MD04901");
    if (getDoubleValue("MD05001")!=0)
    	md05001 = getDoubleValue("MD05001");
    // Third-party fees are subtracted before co.co.co. costs here, unlike the other formulas, but
    // the resulting numerator is the same sum.
    valoreCalcolato = (
    		(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
    				-CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
    				-CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
    				-CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
    				-CalcoliUtili.getConsumiG(calcolo.getPosizione())
    				-CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))/
    				(Math.min(40, md04901)*Math.min(45, md05001))
    				);
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  private void formula5_760() throws Exception {
    /*
     * Come la formula 740, ma con ore e settimane ripartite sul numero di soci
     * (A00801) e denominatore moltiplicato per il numero di soci
     */
    double a00801 = getDoubleValue("A00801");
    if (a00801 == 0)
      a00801 = 1;
    // The division happens before the zero check, so only a field that is exactly zero falls back
    // to 40 or 45. For example, A00801 = 3, MD04901 = 150 and MD05001 = 0 give 3 * min(40, 50) *
    // 45 = 5400.
    double md04901 = getDoubleValue("MD04901") / a00801;
    double md05001 = getDoubleValue("MD05001") / a00801;
    if (md04901 == 0)
      md04901 = 40;
    if (md05001 == 0)
      md05001 = 45;
    valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))
        / ((a00801 * Math.min(40, md04901) * Math.min(45, md05001)));
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Same computation as formula5_740, but with hours and weeks read from MD06601 and MD06701.
   */
  private void formula6_740() throws Exception {
    /*
     * (compensi - spese lavoro dipendente - compensi a terzi - co.co.co. - consumi
     * - altre spese) / (ore settimanali * settimane), con ore e settimane
     * limitate a 40 e 45 e poste a 40 e 45 se non indicate
     */
    double md06601 = 40;
    double md06701 = 45;
    if (getDoubleValue("MD06601")!=0)
    	md06601 = getDoubleValue("MD06601");
    if (getDoubleValue("MD06701")!=0)
    	md06701 = getDoubleValue("MD06701");
    valoreCalcolato = (
    		(CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
    				-CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
    				-CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
    				-CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
    				-CalcoliUtili.getConsumiG(calcolo.getPosizione())
    				-CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))/
    				(Math.min(40, md06601)*Math.min(45, md06701))
    				);
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Same computation as formula5_760, with A00901 as the partner count and MD06601 and MD06701 as
   * hours and weeks.
   */
  private void formula6_760() throws Exception {
    /*
     * Come la formula 740, ma con ore e settimane ripartite sul numero di soci
     * (A00901) e denominatore moltiplicato per il numero di soci
     */
    double a00901 = getDoubleValue("A00901");
    if (a00901 == 0)
      a00901 = 1;
    double md06601 = getDoubleValue("MD06601") / a00901;
    double md06701 = getDoubleValue("MD06701") / a00901;
    if (md06601 == 0)
      md06601 = 40;
    if (md06701 == 0)
      md06701 = 45;
    valoreCalcolato = (CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
        - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
        - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione())
        - CalcoliUtili.getConsumiG(calcolo.getPosizione())
        - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione()))
        / ((a00901 * Math.min(40, md06601) * Math.min(45, md06701)));
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Returns the hours field code set by formula1, 2 or 4, or null when another formula ran.
   */
  public String getOre() {
    return ore;
  }

  public String getSettimane() {
    return settimane;
  }

  /**
   * Empty after the _740 variants of formula1, 2 and 4, A00501 after their _760 variants, and null
   * otherwise.
   */
  public String getSoci() {
    return soci;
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
