package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import java.util.HashMap;
import java.util.Map;

/**
 * Sigla di ogni provincia, per codice provincia.
 */
public class ProvinciaCodiceSiglaResult {

	private final Map<String, String> mSigle = new HashMap<String, String>();

	void aggiungi(String codiceProvincia, String sigla) {
		mSigle.put(codiceProvincia, sigla);
	}

	/** @return la sigla della provincia, null se il codice non e' in tabella */
	public String getSiglaProvincia(String codiceProvincia) {
		// Matches exactly, with no trim or case change, so "1" and "001" are different keys.
		return mSigle.get(codiceProvincia);
	}
}
