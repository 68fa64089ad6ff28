/*
 * Base for loaders that hold a key/value table decoded into a TerrChiaveValoreResult. The
 * constructor first asks TerritorialitaService to turn a symbolic name and a
 * CorrispondenzaRisorseStudio into a file path. It then decodes that file through
 * InputStreamResourcesService and TerrChiaveValoreCodec. Subclasses read the shared
 * package-private result field to answer lookups by municipality, province or region key.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore;

import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreCodec;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResult;

public abstract class CaricatoreTerritorialitaChiaveValore {
	
	/**
	 * Package-private so that subclasses in this package can query it. It is assigned once by the
	 * constructor.
	 */
	TerrChiaveValoreResult mTerrChiaveValoreResult;
	
	public CaricatoreTerritorialitaChiaveValore(String nomeSimbolico, CorrispondenzaRisorseStudio corrispondenzaRisorseStudio) throws CaricatoreRisorsaException {
		// Defaults are a semicolon separator, the key in column 0 and the value in column 1.
		this(nomeSimbolico, ";", 0, 1, corrispondenzaRisorseStudio);
	}

	public CaricatoreTerritorialitaChiaveValore(String nomeSimbolico, String splittingToken, int indiceColonnaChiave,
			int indiceColonnaValore, CorrispondenzaRisorseStudio corrispondenzaRisorseStudio) throws CaricatoreRisorsaException {
		TerritorialitaService territorialitaSvc = new TerritorialitaService();
		// The file that is loaded is the path returned for this name and correspondence, not the
		// symbolic name itself.
		String file = territorialitaSvc.getPath(corrispondenzaRisorseStudio, nomeSimbolico);
		mTerrChiaveValoreResult = caricaResult(file, splittingToken, indiceColonnaChiave, indiceColonnaValore);
	}

	private TerrChiaveValoreResult caricaResult(String file, String splittingToken, int indiceColonnaChiave,
			int indiceColonnaValore) throws CaricatoreRisorsaException {
		InputStreamResourcesService<TerrChiaveValoreResult> isResService = new InputStreamResourcesService<TerrChiaveValoreResult>();
		TerrChiaveValoreCodec codec = new TerrChiaveValoreCodec(splittingToken, indiceColonnaChiave, indiceColonnaValore);
		TerrChiaveValoreResult result = null;
		try {
			// A ResourceServiceException from reading or decoding becomes a
			// CaricatoreRisorsaException, which aborts the subclass constructor.
			result = isResService.getResource(file, codec);
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}
		return result;
	}
	
}
