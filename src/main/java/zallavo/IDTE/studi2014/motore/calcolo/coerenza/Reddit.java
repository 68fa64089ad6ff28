/*
 * Computes the profitability index KC027 as revenue divided by yearly costs for a position. As in
 * RedOraProf, the constructor resolves the private formula named by formulaCO through reflection
 * and runs it once. Each formula writes valoreCalcolato and passes the index to
 * StimaIndiceCoerenzaSvc. formula8, formula7 and formula10 assemble costs from CalcoliUtili
 * helpers and raw field values. The formula2013 variants build them from per-position calculators
 * such as RICAVI and CE_SERVIZI. formula2013_* and formula10 pass true flags to the control
 * object, while the others pass false.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VG69U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

public class Reddit extends Indice {

  public static final String CODICE_INDICE = "KC027";
  public static final String DESCRIZIONE_DEFAULT = "Redditivita'";

  public Reddit(Calcolo calcoloPcm, String formulaCO, String descrizione, Ventilatore ventilatore,
      Map<String, String> mappaMetaDati) throws Exception {
    super(calcoloPcm, descrizione, ventilatore, mappaMetaDati);
    // invoca per reflection il metodo di calcolo indicato dalla formula
    Class c = Class.forName(this.getClass().toString().substring(6));
    Method m = c.getDeclaredMethod(formulaCO);
    m.invoke(this);
  }

  /**
   * Only the first cost term is floored at 0. The service, rental and F12 amounts are added as
   * returned by their helpers.
   */
  private void formula8() throws Exception {
    double costiAnnui = Math.max(0, CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()))
        + CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
        + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
        + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione())
        + CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
    double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
    valoreCalcolato = ricavi / costiAnnui;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Revenue comes from getRicavi2007, and the whole cost sum is floored at 0 rather than a single
   * term.
   */
  private void formula7() throws Exception {
    // ricavi
    double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
    // costi lavorazioni
    double costr = getDoubleValue("D05301") + getDoubleValue("D06101")
        + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())
        - (getDoubleValue("D05401") + getDoubleValue("D06201")
            + CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));
    // Adding costr cancels every D-field term, so this value plus costr equals F01201 + F01401 -
    // F01301 + F01501 plus the art. 93 opening stock minus closing stock.
    double CVPROD_POS_COSTR_ABB_EURO = new Double(getDoubleValue("F01201") - getDoubleValue("D06101")
        - getDoubleValue("D05301") + getDoubleValue("F01401")
        - (getDoubleValue("F01301") - getDoubleValue("D06201") - getDoubleValue("D05401")) + getDoubleValue("F01501"));
    // costi monetari
    double costiAnnui = max(
        CVPROD_POS_COSTR_ABB_EURO
            + costr
            + CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione())
            + CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
            + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione())
            + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()),
        0);
    // risultato
    valoreCalcolato = ricavi / costiAnnui;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
  }

  /**
   * Ricavi / max(costo del venduto costruzioni + variazione esistenze costruzioni
   * + spese per servizi + F01701 + F01803 + spese per dipendenti, 0)
   */
  private void formula2013_VG69U() throws Exception {

    // Each calculator is built on the current position. CE_SPS_DIP gets true here and false in
    // formula2013_VK23U; the only other difference between the two formulas is the quadro F
    // calculator class.
    RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
    CalcoliQuadroF_VG69U formuleQuadroF_VG69U = new CalcoliQuadroF_VG69U(calcolo.getPosizione());
    CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI(calcolo.getPosizione());
    CalcoliQuadroF formuleQuadroF = new CalcoliQuadroF();
    CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(calcolo.getPosizione(), true);

    double ricavi = formuleRicavi.getRICAVI();

    double CVPROD_COSTR_EURO = formuleQuadroF_VG69U.getCVPROD_COSTR_EURO();
    double Esistenze_iniziali_costr_euro = formuleQuadroF_VG69U.getEsistenze_iniziali_costr_euro();
    double Rimanenze_finali_costr_euro = formuleQuadroF_VG69U.getRimanenze_finali_costr_euro();
    double speseAcquistiServizi = formuleSpeseServizi.getCE_SERVIZI_EURO();
    double dF01701 = formuleQuadroF.getF01701(calcolo.getPosizione());
    double dF01803 = formuleQuadroF.getF01803(calcolo.getPosizione());
    double MAX_CE_SPS_DIP_EURO = formuleCeSpsDip.getMAX_CE_SPS_DIP_EURO(false);

    // The stock change is opening minus closing stock. For example, 1000 opening and 400 closing
    // add 600 to costs before the total is floored at 0.
    double costiAnnui = Math.max(CVPROD_COSTR_EURO + (Esistenze_iniziali_costr_euro - Rimanenze_finali_costr_euro)
        + speseAcquistiServizi + dF01701 + dF01803 + MAX_CE_SPS_DIP_EURO, 0);

    valoreCalcolato = ricavi / costiAnnui;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(true, true));
  }

  /**
   * Ricavi / max(costo del venduto costruzioni + variazione esistenze costruzioni
   * + spese per servizi + F01701 + F01803 + spese per dipendenti, 0)
   */
  private void formula2013_VK23U() throws Exception {

    // Follows formula2013_VG69U step for step, using CalcoliQuadroF_VK23U and passing false to
    // CE_SPS_DIP.
    RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
    CalcoliQuadroF_VK23U formuleQuadroF_VK23U = new CalcoliQuadroF_VK23U(calcolo.getPosizione());
    CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI(calcolo.getPosizione());
    CalcoliQuadroF formuleQuadroF = new CalcoliQuadroF();
    CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(calcolo.getPosizione(), false);

    double ricavi = formuleRicavi.getRICAVI();

    double CVPROD_COSTR_EURO = formuleQuadroF_VK23U.getCVPROD_COSTR_EURO();
    double Esistenze_iniziali_costr_euro = formuleQuadroF_VK23U.getEsistenze_iniziali_costr_euro();
    double Rimanenze_finali_costr_euro = formuleQuadroF_VK23U.getRimanenze_finali_costr_euro();
    double speseAcquistiServizi = formuleSpeseServizi.getCE_SERVIZI_EURO();
    double dF01701 = formuleQuadroF.getF01701(calcolo.getPosizione());
    double dF01803 = formuleQuadroF.getF01803(calcolo.getPosizione());
    double MAX_CE_SPS_DIP_EURO = formuleCeSpsDip.getMAX_CE_SPS_DIP_EURO(false);

    double costiAnnui = Math.max(CVPROD_COSTR_EURO + (Esistenze_iniziali_costr_euro - Rimanenze_finali_costr_euro)
        + speseAcquistiServizi + dF01701 + dF01803 + MAX_CE_SPS_DIP_EURO, 0);

    valoreCalcolato = ricavi / costiAnnui;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(true, true));
  }

  /**
   * No term or total is floored at 0 here, and employee costs come from getCeSpsDipEuroMax rather
   * than getCeSpsDipEuro.
   */
  private void formula10() throws Exception {
    double costiAnnui = CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione())
        + CalcoliUtili.getCeSpsDipEuroMax(calcolo.getPosizione())
        + CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione())
        + CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
        + CalcoliUtili.getCostoGodBeniTerLocazione(calcolo.getPosizione());
    // ricavi
    double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
    // risultato
    valoreCalcolato = ricavi / costiAnnui;
    new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(true, true));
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
