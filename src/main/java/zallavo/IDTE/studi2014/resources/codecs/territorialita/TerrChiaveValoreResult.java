package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

import java.util.HashMap;
import java.util.Map;

/**
 * Valori di una tabella territoriale chiave-valore (comune, provincia, regione o area).
 */
public class TerrChiaveValoreResult {

	private final Map<String, Double> mValori = new HashMap<String, Double>();

	void aggiungi(String chiave, double valore) {
		// Keys pass through normalizza on both store and lookup, so a subclass changes matching in
		// one place.
		mValori.put(normalizza(chiave), valore);
	}

	/** Forma della chiave usata nella mappa: qui la chiave stessa. */
	protected String normalizza(String chiave) {
		return chiave;
	}

	/**
	 * @throws CaricatoreRisorsaException se la chiave non e' in tabella
	 */
	public double getValore(String chiave) throws CaricatoreRisorsaException {
		// A null or absent key throws instead of returning 0, so missing data is never taken as a
		// zero value.
		Double valore = chiave == null ? null : mValori.get(normalizza(chiave));
		if (valore == null)
			throw new CaricatoreRisorsaException("Chiave non presente nella tabella territoriale: " + chiave);
		return valore.doubleValue();
	}
}
