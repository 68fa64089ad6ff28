package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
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
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/**
 * <p>Title: Indice di Normalità della Congruità</p>
 *
 * <p>Description: mappatura delle formule degli indici della Normalità di uno studio.</p>
 *
 */
public class MappaturaNormalita implements GericoConstants {

    public static final String METADATA_INE_VENTILI_PREVISTI="metadata.ine.ventili.previsti";


    //tipi di formule previste
    public static final int FORMULE_CALCOLO = 1;
    public static final int FORMULE_COERENZA= 2;
    public static final int FORMULE_MAGGIOR_RICAVO= 3;

    private FormuleIndiciNormalitaType rootElement;
    
    
    /**
     * Costruttore
     *
     */
    public MappaturaNormalita(String codiceStudio) throws JAXBException, IOException {
        super();
        //costruzione del nome della risorsa
        StringBuilder sbRisorsaMappaturaFormule = new StringBuilder();
        // Resource path is GERICO_DATI + studio + separator + studio + suffix, with the study code
        // lowercased in both places.
        sbRisorsaMappaturaFormule.append(SystemPath.GERICO_DATI);
        sbRisorsaMappaturaFormule.append(codiceStudio.toLowerCase());
        sbRisorsaMappaturaFormule.append(SystemPath.FILE_SEPARATOR_JAR);
        sbRisorsaMappaturaFormule.append(codiceStudio.toLowerCase());
        sbRisorsaMappaturaFormule.append("_ne_mappaturaformule.xml");
        //Unmarshalling del file XML nel rootElement
        rootElement = new LettoreJAXBXml().unmarshRootElement(
        		"zallavo.IDTE.studi2014.libreria.xml.normalita.formule",
        		sbRisorsaMappaturaFormule.toString(),
        		FormuleIndiciNormalitaType.class).getValue();
    }

    /**
     * Individua tutti gli indicatori che e' necessario calcolare per uno studio.
     *
     * @return Vector<String> elenco degli indicatori.
     */
    public Vector<String> getTabellaIndicatoriPerStudio(boolean isImpresa) {
        // With doppio reddito "true", only indicators whose isImpresa matches the flag are listed;
        // otherwise every indicator is returned.
        Vector<String> listaIndicatoriPerStudio = new Vector<String>();

        CodiceStudioType codStudioElement = ottieniElementoCodiceStudio();

        //riempie la tabella degli indicatori
        for (IndiceType indice : codStudioElement.getIndice()) {
			// getDoppioReddito() is dereferenced directly, so a mapping without that attribute
			// fails here with NullPointerException.
			if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")) {
				if (indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa))) {
					listaIndicatoriPerStudio.addElement(indice.getNome());
				}
			} else {
				listaIndicatoriPerStudio.addElement(indice.getNome());
			}
		}
		return listaIndicatoriPerStudio;
    }

    /**
     * Restituisce il primo elemento codice studio della mappatura.
     *
     * @return CodiceStudioType
     */
    private CodiceStudioType ottieniElementoCodiceStudio() {
    	// Only the first codice studio element is ever read; an empty list throws
    	// IndexOutOfBoundsException.
    	CodiceStudioType temp = rootElement.getCodiceStudio().get(0);
		return temp;
	}

    /**
     * Descrizione dell'indice
     *
     * @param nomeIndicatore : String
     * @return : String: la descrizione
     */
    public String getDescrizione(String nomeIndicatore, boolean isImpresa) {
        // getNodoIndice returns null for an unknown indicator, so this call then throws
        // NullPointerException.
        IndiceType nodoIndice = getNodoIndice(nomeIndicatore, isImpresa);
        return nodoIndice.getDescrizione();
    }


    /**
     * Ottiene la formula modello
     *
     * @param nomeIndicatore String: il codice dell'indicatore
     * @param tipoFormula int: il tipo di formula (formule di calcolo, formula di coerenza,..)
     * @param isPersonaFisica boolean: true se trattasi di persona fisica
     * @param isImpresa boolean: true se trattasi di impresa
     * @return String: la formula richiesta
     */
    public String getFormula(String nomeIndicatore, int tipoFormula, boolean isPersonaFisica, boolean isImpresa) {
        IndiceType nodoIndice = getNodoIndice(nomeIndicatore, isImpresa);

        // All three known types take the same path; the type is passed on and selects the formula
        // list inside recuperaFormuleDiTipo.
        switch(tipoFormula) {
            case FORMULE_CALCOLO:
                return recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);

            case FORMULE_COERENZA:
                return recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);

            case FORMULE_MAGGIOR_RICAVO:
                return recuperaFormuleDiTipo(tipoFormula, nodoIndice, isPersonaFisica);

            default:
                // The exception is created but never thrown; callers receive the marker string
                // below instead of an error.
                new IllegalArgumentException("Mappatura Normalita': codice tipo formula non previsto");
                return "MappaturaNormalita.getFormula(): risultato inatteso";
        }
    }

	/**
	 * metodo privato che restituisce un nodo di tipo IndiceType
	 * 
	 * @see getDescrizione, getFormula
	 * 
	 * @param nomeIndicatore
	 * @return il nodo trovato, null se assente
	 */
	private IndiceType getNodoIndice(String nomeIndicatore, boolean isImpresa) {
		IndiceType indice;
		CodiceStudioType codStudioElement = ottieniElementoCodiceStudio();
		// In doppio reddito mode both name and isImpresa must match, because the same name can
		// appear once per model kind.
		if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")) {
			// Istruttoria derivante da modelli multipli
			for (Iterator iterator = codStudioElement.getIndice().iterator(); iterator.hasNext();) {
				indice = (IndiceType) iterator.next();
				if (indice.getNome().equals(nomeIndicatore) && 
						indice.getIsImpresa().equalsIgnoreCase(String.valueOf(isImpresa))) {
					// trovato valore
					return indice;
				}
			} 
		} else {
			// Istruttoria derivante da modelli singoli
			for (IndiceType indiceLoop : codStudioElement.getIndice()) {
				if (indiceLoop.getNome().equals(nomeIndicatore)) {
					// trovato valore
					return indiceLoop;
				}
			}
		}
		// valore non trovato
		return null;
	}

	/**
	 * Restituisce il nome della formula del tipo richiesto per il modello del contribuente.
	 *
	 * @param tipoFormula
	 * @param nodoIndice
	 * @param isPersonaFisica
	 * @return String
	 */
	private String recuperaFormuleDiTipo(int tipoFormula, IndiceType nodoIndice, boolean isPersonaFisica) {
		// Persons match model "740"; everyone else matches "750" or "760". The first matching
		// formula wins, and its name gets the prefix for its type (e.g. nome "01" gives
		// "formulaCA01").
		switch(tipoFormula) {
    	case FORMULE_CALCOLO:
			for (Iterator iterator = nodoIndice.getFormulaCalcolo().iterator(); iterator.hasNext();) {
                FormulaType temp = (FormulaType) iterator.next();
                if (isPersonaFisica && temp.getModello().equals("740")) {
                    return "formulaCA".concat(temp.getNome());
                } else if (!isPersonaFisica && (temp.getModello().equals("750") || temp.getModello().equals("760")) ) {
                    return "formulaCA".concat(temp.getNome());
                }
            }	
    		break;
		
		case FORMULE_COERENZA:
			for (Iterator iterator = nodoIndice.getFormulaCoerenza().iterator(); iterator.hasNext();) {
				FormulaType temp = (FormulaType) iterator.next();
                if (isPersonaFisica && temp.getModello().equals("740")) {
                    return "formulaCO".concat(temp.getNome());
                } else if (!isPersonaFisica && (temp.getModello().equals("750") || temp.getModello().equals("760")) ) {
                    return "formulaCO".concat(temp.getNome());
                }
            }
			break;
		
		case FORMULE_MAGGIOR_RICAVO:
			for (Iterator iterator = nodoIndice.getFormulaMR().iterator(); iterator.hasNext();) {
				FormulaType temp = (FormulaType) iterator.next();
                if (isPersonaFisica && temp.getModello().equals("740")) {
                    return "formulaMR".concat(temp.getNome());
                } else if (!isPersonaFisica && (temp.getModello().equals("750") || temp.getModello().equals("760")) ) {
                    return "formulaMR".concat(temp.getNome());
                }
            }
    		break;
    		
    	default:
            new IllegalArgumentException("Mappatura Normalita': codice tipo formula non previsto");
            break;
        }
    	// Reached when no formula matches the model or the type is unknown; this text is returned
    	// as if it were a formula name.
    	return "MappaturaNormalita.recuperaFormuleDiTipo(): risultato inatteso";
	}

	/**
	 * Ottiene il coefficiente per il calcolo del maggiore ricavo
	 *
	 * @param nomeIndicatore String
	 * @param isPersonaFisica boolean
	 * @param isImpresa boolean
	 * @return String
	 */
	public String getCoefficienteMR(String nomeIndicatore, boolean isPersonaFisica, boolean isImpresa) {
	    IndiceType nodoIndice = getNodoIndice(nomeIndicatore, isImpresa);
	    FormulaType formulaMR = null;
	    String coeff = null;
	    
	    // Unlike recuperaFormuleDiTipo, this does not stop at the first match: the last matching
	    // formula's coefficient wins, and null is returned if none matches.
	    for (int i=0; i<nodoIndice.getFormulaMR().size(); i++) {
	        formulaMR = nodoIndice.getFormulaMR().get(i);
	        if (isPersonaFisica && formulaMR.getModello().equals("740")) {
	            coeff = formulaMR.getCoeff();
	        } else if (!isPersonaFisica && ( formulaMR.getModello().equals("750") || formulaMR.getModello().equals("760") )) {
	            coeff = formulaMR.getCoeff();
	        }
	
	    }
	    return coeff;
	}

    /**
     * Verifica se l'indicatore ha formula di Maggior Ricavo dove e' configurato "v"
     *
     * @param codiceIndicatore String
     * @param isImpresa boolean
     * @return boolean
     */
    public boolean getMRSeCalcolabile(String codiceIndicatore, boolean isImpresa) {
        String tmpFlag = null;
        
        IndiceType nodoIndice = getNodoIndice(codiceIndicatore, isImpresa);

        tmpFlag = nodoIndice.getMRSeCalcolabile();

        // Only presence counts: any non-null attribute value, even "false", yields true.
        if (tmpFlag == null) {
            return false;
        } else {
            return true;
        }
    }
  
    /**
     * Verifica se l'indicatore e' configurato "valori inferiori o uguali normali se indeterminato",
     * cioe' se i valori inferiori o uguali al ventile minimo previsto per lo studio vengono
     * considerati in NORMALITA'. Questo succede se un indicatore NEA non riesce a calcolare un
     * valore di Normalita' oppure CA e il calcolo ha riportato un indeterminato.
     *
     * @param codiceIndicatore String
     * @param isImpresa boolean
     * @return boolean
     */
    public boolean getNormaleSeIndeterminato(String codiceIndicatore, boolean isImpresa) {
        String tmpFlag = null;
        
        IndiceType nodoIndice = getNodoIndice(codiceIndicatore, isImpresa);
        
        tmpFlag = nodoIndice.getNormaleSeIndeterminato();
 
        // As with MRSeCalcolabile, any non-null value enables the flag.
        if (tmpFlag == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Verifica se l'indicatore e' configurato "valori inferiori o uguali normali se non calcolabile",
     * cioe' se i valori inferiori o uguali al ventile minimo previsto per lo studio vengono
     * considerati in NORMALITA' se l'indicatore non e' computalo a motivo di regole logiche.
     *
     * @param codiceIndicatore String
     * @param isImpresa boolean
     * @return boolean
     */
    public boolean getNormaleSeNonCalcolabile(String codiceIndicatore, boolean isImpresa) {
        String tmpFlag = null;
        
        IndiceType nodoIndice = getNodoIndice(codiceIndicatore, isImpresa);
        
        tmpFlag = nodoIndice.getNormaleSeNonCalcolabile();
        
        // Any non-null value enables the flag, whatever its content.
        if (tmpFlag == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Restituisce una mappa coppia chiave-valore contenente i metadati associati all'indicatore.
     * Ogni metadato appartiene ad un namespace in forma GLOBAL~nome_metadato, STUDIO~nome_metadato oppure
     * INDICE~nome_metadato;
     * questo namespace viene inserito nella chiave del metadato per evidenziare il suo "livello" di utilizzo.
     *
     * @param codiceIndicatore String
     * @param isImpresa boolean
     * @return HashMap
     */
    public HashMap<String, String> getMetaData(String codiceIndicatore, boolean isImpresa) {
        // Keys are taken as stored in the XML; a duplicate name keeps the last value read.
        HashMap<String, String> mappaMetaData = new HashMap<String, String>();
        
        IndiceType nodoIndice = getNodoIndice(codiceIndicatore, isImpresa);
        
        
        // ottiene la lista dei metadati dall'indicatore
        List<MetaDataType> listaMetaData = nodoIndice.getMetaData();
 
        // costruisce la mappa
        for (MetaDataType metaDataTag : listaMetaData) {
			String name = metaDataTag.getName();
			String value = metaDataTag.getValue();
			mappaMetaData.put(name, value);
        }

        return mappaMetaData;
    }

	public List<IndiceType> getIndicatori(boolean isImpresa) {
        List<IndiceType> listaIndicatoriPerStudio = new ArrayList<IndiceType>();

        //var temporanee
        String szIsImpresa = null;

        CodiceStudioType codStudioElement = ottieniElementoCodiceStudio();

        //riempie la tabella degli indicatori
        for (IndiceType indice : codStudioElement.getIndice()) {
			// Under doppio reddito only indicators whose isImpresa equals the requested nature, or
			// that carry no isImpresa value, are returned.
			if (codStudioElement.getDoppioReddito().equalsIgnoreCase("true")) {
				szIsImpresa = indice.getIsImpresa();
				if (szIsImpresa != null && szIsImpresa.equalsIgnoreCase(String.valueOf(isImpresa))) {
					listaIndicatoriPerStudio.add(indice);
				} else if (szIsImpresa == null) {
					listaIndicatoriPerStudio.add(indice);
				}
			} else {
				listaIndicatoriPerStudio.add(indice);
			}
		}
		return listaIndicatoriPerStudio;
    }

}
