/*
 * Resolves a region code for a study. The study code is mapped to a field name, that field's value
 * is read from a caller's table and formatted, and when no mapping or value exists the work passes
 * to CodiciRegioneGenerator. Both static maps are built lazily on first use by either getter.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

public class CodiciRegionali {
	/**
	 * Keys are study codes and values are field names in the table passed to
	 * getValoreCodiceRegione. The map stays null until the first lookup.
	 */
	private static HashMap<String, String> htMappaturaCampiRegionePerStudio = null;
	private static HashMap<String, String> htMappaturaCampiRegioneConCodiceGericoModel = null;

	/**
	 * Creates both maps together, so an initialisation triggered by either getter also resets the
	 * other map.
	 */
	private static void inizializzaMappaturaCampiRegionePerStudio () {
		
		htMappaturaCampiRegionePerStudio = new HashMap<String, String>();

		htMappaturaCampiRegioneConCodiceGericoModel = new HashMap<String, String>();

	}
		
	public static String getCodiceCampoRegione(String codiceStudio) {
		
		if (htMappaturaCampiRegionePerStudio == null)
			inizializzaMappaturaCampiRegionePerStudio ();

		if (htMappaturaCampiRegionePerStudio.containsKey(codiceStudio))
			return htMappaturaCampiRegionePerStudio.get(codiceStudio);
		
		return null;
	}
	
	public static String getCodiceCampoRegioneDaModello(String codiceStudio) {
		
		if (htMappaturaCampiRegioneConCodiceGericoModel == null)
			inizializzaMappaturaCampiRegionePerStudio ();
		
		if (htMappaturaCampiRegioneConCodiceGericoModel.containsKey(codiceStudio))
			return htMappaturaCampiRegioneConCodiceGericoModel.get(codiceStudio);
		
		return null;
	}


	public static String getValoreCodiceRegione(String codiceStudio, Hashtable<String, String> ht) throws IOException {
			
		if (getCodiceCampoRegione(codiceStudio) != null && ht.containsKey(getCodiceCampoRegione(codiceStudio))) {
			int i = Integer.parseInt(ht.get(getCodiceCampoRegione(codiceStudio)));
			// Pads to two digits: a stored "7" gives "07", while "12" stays "12". A value that is
			// not an integer makes parseInt throw NumberFormatException.
			String codice = i < 10 ? "0".concat(Integer.toString(i)) : Integer.toString(i);
			return codice;
		}
		
		// Reached when the study has no field mapping or when ht lacks that field.
		return CodiciRegioneGenerator.generaCodiciRegione(codiceStudio, ht);
	}

	public static int getValoreCodiceRegione1Byte(String codiceStudio, Hashtable<String, String> ht){

		if (getCodiceCampoRegione(codiceStudio) != null && ht.containsKey(getCodiceCampoRegione(codiceStudio))) {
			int i = Integer.parseInt(ht.get(getCodiceCampoRegione(codiceStudio)));
			return i;
		}

		// Returns 0, not a generator result, when there is no mapping or value.
		return 0;
	}

}
