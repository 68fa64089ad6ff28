package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import java.util.HashMap;
import java.util.Map;

/**
 * Provincia e regione di ogni comune, per codice catastale.
 */
public class ComuneProvinciaRegioneResult {

	private final Map<String, String[]> mProvinciaRegione = new HashMap<String, String[]>();

	void aggiungi(String codiceCatastale, String codiceProvincia, String codiceRegione) {
		// Keys are stored upper-case and looked up trimmed and upper-cased, so " a123 " finds
		// A123. A later row with the same code replaces the earlier one.
		mProvinciaRegione.put(codiceCatastale.toUpperCase(), new String[] { codiceProvincia, codiceRegione });
	}

	/** @return il codice della provincia del comune, null se il comune non e' in tabella */
	public String getCodiceProvincia(String codiceCatastale) {
		// The code must not be null, since trim() is called on it.
		String[] valori = mProvinciaRegione.get(codiceCatastale.trim().toUpperCase());
		return valori == null ? null : valori[0];
	}

	/** @return il codice della regione del comune ("01".."20"), null se il comune non e' in tabella */
	public String getCodiceRegione(String codiceCatastale) {
		String[] valori = mProvinciaRegione.get(codiceCatastale.trim().toUpperCase());
		return valori == null ? null : valori[1];
	}
}
