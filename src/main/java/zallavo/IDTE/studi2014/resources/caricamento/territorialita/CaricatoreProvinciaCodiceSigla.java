/*
 * Loads a table from province code to province sigla and answers lookups on it. Construction reads
 * and decodes the whole resource once through InputStreamResourcesService and
 * ProvinciaCodiceSiglaCodec, and fails with CaricatoreRisorsaException if the service fails.
 * getSiglaProvincia then only delegates to the stored result.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.ProvinciaCodiceSiglaCodec;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.ProvinciaCodiceSiglaResult;

public class CaricatoreProvinciaCodiceSigla {
	
	private ProvinciaCodiceSiglaResult mProvinciaCodiceSiglaResult;

	/**
	 * Default layout is SystemPath.FILE_PROVINCIA_CODICE_SIGLA, separated by semicolons, with the
	 * province code in column 0 and the sigla in column 1.
	 */
	public CaricatoreProvinciaCodiceSigla() throws CaricatoreRisorsaException {
		this(SystemPath.FILE_PROVINCIA_CODICE_SIGLA, ";", 0, 1);
	}
	
	public CaricatoreProvinciaCodiceSigla(String fileRaccordo, String separator, int codiceProvinciaIndex, int siglaProvinciaIndex) throws CaricatoreRisorsaException {
		mProvinciaCodiceSiglaResult = caricaCodici(fileRaccordo, separator, codiceProvinciaIndex, siglaProvinciaIndex);
	}
	
	/**
	 * Builds a new service and codec for each call and wraps ResourceServiceException, so callers
	 * see only the loader's exception type.
	 */
	private ProvinciaCodiceSiglaResult caricaCodici(String fileRaccordo, String separator, int codiceProvinciaIndex,
			int siglaProvinciaIndex) throws CaricatoreRisorsaException {
		InputStreamResourcesService<ProvinciaCodiceSiglaResult> resourceSvc = new InputStreamResourcesService<ProvinciaCodiceSiglaResult>();
		ProvinciaCodiceSiglaCodec codec = new ProvinciaCodiceSiglaCodec(separator, codiceProvinciaIndex, siglaProvinciaIndex);
		ProvinciaCodiceSiglaResult resource = null;
		try {
			resource = resourceSvc.getResource(fileRaccordo, codec);
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}
		return resource;
	}
	
	/**
	 * A lookup on the data loaded at construction, with no reading of the resource here.
	 */
	public String getSiglaProvincia(String codiceProvincia) {
		return mProvinciaCodiceSiglaResult.getSiglaProvincia(codiceProvincia);
	}

}
