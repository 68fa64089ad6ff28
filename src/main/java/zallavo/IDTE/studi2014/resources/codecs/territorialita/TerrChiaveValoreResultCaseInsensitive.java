package zallavo.IDTE.studi2014.resources.codecs.territorialita;

/**
 * Come TerrChiaveValoreResult, con le chiavi confrontate senza distinguere maiuscole e minuscole.
 */
public class TerrChiaveValoreResultCaseInsensitive extends TerrChiaveValoreResult {

	@Override
	protected String normalizza(String chiave) {
		// Applied to stored and looked-up keys alike, so "roma" matches "ROMA".
		return chiave.toUpperCase();
	}
}
