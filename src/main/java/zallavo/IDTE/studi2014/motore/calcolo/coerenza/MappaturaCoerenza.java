package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.io.LettoreJAXBXml;
import zallavo.IDTE.studi2014.libreria.xml.normalita.formule.CodiceStudioType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.formule.FormulaType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.formule.FormuleIndiciNormalitaType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.formule.IndiceType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.formule.MetaDataType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * Loads the coherence-index mapping of one study from an XML resource once, at construction; every
 * later query reads only the first codiceStudio element of that root.
 */
public class MappaturaCoerenza {

   private FormuleIndiciNormalitaType mRootElement;

   public MappaturaCoerenza(String codiceStudio) throws JAXBException, IOException {

      // Resource path is GERICO_DATI + lower-cased code + separator + lower-cased code +
      // "_co_mappaturaformule.xml", so the study code must match the resource folder and file name
      // ignoring case.
      StringBuilder sbRisorsaMappaturaFormule = new StringBuilder();
      sbRisorsaMappaturaFormule.append(SystemPath.GERICO_DATI);
      sbRisorsaMappaturaFormule.append(codiceStudio.toLowerCase());
      sbRisorsaMappaturaFormule.append(SystemPath.FILE_SEPARATOR_JAR);
      sbRisorsaMappaturaFormule.append(codiceStudio.toLowerCase());
      sbRisorsaMappaturaFormule.append("_co_mappaturaformule.xml");
      // A missing resource or invalid XML surfaces here as JAXBException or IOException, so no
      // instance exists without a loaded root.
      this.mRootElement = new LettoreJAXBXml().unmarshRootElement("zallavo.IDTE.studi2014.libreria.xml.normalita.formule", sbRisorsaMappaturaFormule.toString(), FormuleIndiciNormalitaType.class).getValue();
   }

   /**
    * Consente di ottenere l'elenco degli indicatori. A seconda della natura
    * fiscale del procedimento vengono restituiti solo gli indicatori compatibili.
    */
   public String[] getElencoIndicatoriCoerenza(boolean isImpresa) {
      List<String> listaIndicatoriPerStudio = new ArrayList<String>();
      CodiceStudioType codStudioElement = ottieniElementoCodiceStudio();

      // When doppioReddito is "true" only indices whose isImpresa equals the requested nature are
      // kept; otherwise every index is returned regardless of isImpresa.
      for (IndiceType indice : codStudioElement.getIndice()) {
         // A null doppioReddito or isImpresa attribute makes this comparison throw
         // NullPointerException.
         if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")) {
            if (indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa))) {
               listaIndicatoriPerStudio.add(indice.getNome());
            }
         } else {
            listaIndicatoriPerStudio.add(indice.getNome());
         }
      }

      // Array keeps the XML order of the indices; an empty study yields an empty array, not null.
      String[] elencoIndicatoriCoerenza = new String[listaIndicatoriPerStudio.size()];
      for (int index = 0; index < listaIndicatoriPerStudio.size(); index++) {
         String nomeIndice = listaIndicatoriPerStudio.get(index);
         elencoIndicatoriCoerenza[index] = nomeIndice;
      }

      return elencoIndicatoriCoerenza;
   }

   /**
    * x ogni indicatore di coerenza: la sua formula in funzione dei quadri co mappati
    * 
    * @param nomeIndicatore codice indicatore di coerenza
    * @param isPersonaFisica
    * @param isImpresa
    * @return la formula dalla mappatura xml
    * @throws Exception 
    */
   public String getFormula(String nomeIndicatore, boolean isPersonaFisica, boolean isImpresa) throws Exception {

      // getNodoIndice returns null for an unknown name, which makes the loop below throw
      // NullPointerException rather than the descriptive exception.
      IndiceType nodoIndice = getNodoIndice(nomeIndicatore, isImpresa);
      for (FormulaType formulaTag : nodoIndice.getFormulaCoerenza()) {
         // Model "740" is picked for natural persons and "750" for everyone else; the first
         // matching formula wins, and isImpresa only affects which index node is chosen.
         if (isPersonaFisica && formulaTag.getModello().equals("740")) {
            return formulaTag.getNome();
         } else if (!isPersonaFisica && formulaTag.getModello().equals("750")) {
            return formulaTag.getNome();
         }
      }

      // Reached when the index has no formula for the requested model.
      throw new Exception("Impossibile determinare la formula per l'indicatore " + nomeIndicatore + ", persona fisica = " + isPersonaFisica + ", impresa = " + isImpresa);
   }

   /**
    * Consente di ottenere il nodo indice richiesto
    * 
    * @param nomeIndicatore
    * @param isImpresa
    * @return
    */
   private IndiceType getNodoIndice(String nomeIndicatore, boolean isImpresa) {
      CodiceStudioType codStudioElement = ottieniElementoCodiceStudio();
      if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")) {
         for (IndiceType indice : codStudioElement.getIndice()) {
            if (indice.getNome().equals(nomeIndicatore) && indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa))) {
               return indice;
            }
         }
      } else {
         for (IndiceType indice : codStudioElement.getIndice()) {
            if (indice.getNome().equals(nomeIndicatore)) {
               return indice;
            }
         }
      }

      return null;
   }

   /**
    * Consente di ottenere l'oggetto <codiceStudio> 
    * 
    * @return
    */
   private CodiceStudioType ottieniElementoCodiceStudio() {
      // Throws IndexOutOfBoundsException if the XML holds no codiceStudio element.
      return mRootElement.getCodiceStudio().get(0);
   }

   //Consentire di ottenere la descrizione dell'indicatore => campo utilizzato nella tabella a comparsa
   public String getDescrizione(String nomeIndicatore, boolean isImpresa) {

      IndiceType nodoIndice = getNodoIndice(nomeIndicatore, isImpresa);
      // Throws NullPointerException when the indicator is not found.
      return nodoIndice.getDescrizione();
   }

   /**
    * Restituisce una mappa con tutti i metaDati associati a un indice
    * 
    * @param codiceIndicatore
    * @param isImpresa
    * @return
    */
   public Map<String, String> getMetaData(String codiceIndicatore, boolean isImpresa) {
      // Duplicate metadata names keep the last value read; an unknown indicator throws
      // NullPointerException at getMetaData.
      Map<String, String> mappaMetaData = new HashMap<String, String>();

      IndiceType nodoIndice = getNodoIndice(codiceIndicatore, isImpresa);
      List<MetaDataType> listaMetaData = nodoIndice.getMetaData();
      for (MetaDataType metaDataTag : listaMetaData) {
         String name = metaDataTag.getName();
         String value = metaDataTag.getValue();
         mappaMetaData.put(name, value);
      }

      return mappaMetaData;
   }

   /**
    * Restituisce una lista di tutti gli indicatori estraendo
    * le informazioni provenienti dalle risorse *_mappaturaFormule_*.xml.
    * 
    * @param isImpresa
    * @return
    */
   public List<IndiceType> getIndicatori(boolean isImpresa) {
      List<IndiceType> listaIndicatoriPerStudio = new ArrayList<IndiceType>();
      CodiceStudioType codStudioElement = ottieniElementoCodiceStudio();

      for (IndiceType indice : codStudioElement.getIndice()) {
         // Under doppioReddito only indices whose isImpresa equals the requested nature, or that
         // carry no isImpresa value, are returned.
         if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")) {
            String szIsImpresa = indice.getIsImpresa();
            if (szIsImpresa != null && szIsImpresa.equalsIgnoreCase(String.valueOf(isImpresa))) {
               listaIndicatoriPerStudio.add(indice);
            } else if (szIsImpresa == null)
               listaIndicatoriPerStudio.add(indice);
         } else {
            listaIndicatoriPerStudio.add(indice);
         }
      }
      return listaIndicatoriPerStudio;
   }
}
