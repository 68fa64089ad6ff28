/*
 * Loads a key/value table from a file path given directly, with no resolution of a symbolic name.
 * It decodes the table with TerrChiaveValoreCodecCaseInsensitive into a
 * TerrChiaveValoreResultCaseInsensitive. Decoding happens once in the constructor, and the result
 * is exposed whole through getResult, which leaves the lookups to the caller.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore;

import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreCodecCaseInsensitive;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;

public class CaricatoreTerritorialitaChiaveValoreCaseInsensitive {
	
	TerrChiaveValoreResultCaseInsensitive mTerrChiaveValoreResult;
	
	public CaricatoreTerritorialitaChiaveValoreCaseInsensitive(String file) throws CaricatoreRisorsaException {
		// Uses the same defaults as the other key/value loaders: a semicolon separator, the key in
		// column 0 and the value in column 1.
		this(file, ";", 0, 1);
	}

	public CaricatoreTerritorialitaChiaveValoreCaseInsensitive(String file, String splittingToken, int indiceColonnaChiave,
			int indiceColonnaValore) throws CaricatoreRisorsaException {
		mTerrChiaveValoreResult = caricaResult(file, splittingToken, indiceColonnaChiave, indiceColonnaValore);
	}

	/**
	 * Any ResourceServiceException is wrapped into CaricatoreRisorsaException, which makes
	 * construction fail.
	 */
	private TerrChiaveValoreResultCaseInsensitive caricaResult(String file, String splittingToken, int indiceColonnaChiave,
			int indiceColonnaValore) throws CaricatoreRisorsaException {
		InputStreamResourcesService<TerrChiaveValoreResultCaseInsensitive> isResService = new InputStreamResourcesService<TerrChiaveValoreResultCaseInsensitive>();
		TerrChiaveValoreCodecCaseInsensitive codec = new TerrChiaveValoreCodecCaseInsensitive(splittingToken, indiceColonnaChiave, indiceColonnaValore);
		TerrChiaveValoreResultCaseInsensitive result = null;
		try {
			result = isResService.getResource(file, codec);
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}
		return result;
	}

	/**
	 * Returns the stored result object itself rather than building a new one.
	 */
	public TerrChiaveValoreResultCaseInsensitive getResult() {
		return mTerrChiaveValoreResult;
	}
	
}
