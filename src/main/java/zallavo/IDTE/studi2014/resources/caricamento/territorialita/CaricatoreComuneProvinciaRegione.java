/*
 * Loads a lookup table keyed by codiceCatastaleComune that gives a province code and a region
 * code, then answers those two lookups. The constructor decodes the whole resource once through
 * InputStreamResourcesService and ComuneProvinciaRegioneCodec and keeps the decoded result in a
 * field. The two getters only delegate to that stored result.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.ComuneProvinciaRegioneCodec;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.ComuneProvinciaRegioneResult;

public class CaricatoreComuneProvinciaRegione {

	private ComuneProvinciaRegioneResult mComuneProvinciaRegioneResult;

	/**
	 * Default layout is the SystemPath raccordo file, separated by semicolons, with the cadastral
	 * code in column 0, the province in column 1 and the region in column 2.
	 */
	public CaricatoreComuneProvinciaRegione() throws CaricatoreRisorsaException {
		this(SystemPath.FILE_CODICE_CATASTALE_PROVINCIA_REGIONE, ";", 0, 1, 2);
	}

	/**
	 * Loading happens eagerly here, so a resource failure makes construction throw and no instance
	 * without data is returned.
	 */
	public CaricatoreComuneProvinciaRegione(String fileRaccordo, String separator, int codCatIndex, int provinciaIndex,
			int regioneIndex) throws CaricatoreRisorsaException {
		mComuneProvinciaRegioneResult = caricaCodici(fileRaccordo, separator, codCatIndex, provinciaIndex,
				regioneIndex);
	}

	private ComuneProvinciaRegioneResult caricaCodici(String fileRaccordo, String separator, int codCatIndex,
			int provinciaIndex, int regioneIndex) throws CaricatoreRisorsaException {
		InputStreamResourcesService<ComuneProvinciaRegioneResult> resourceSvc = new InputStreamResourcesService<ComuneProvinciaRegioneResult>();
		ComuneProvinciaRegioneCodec codec = new ComuneProvinciaRegioneCodec(separator, codCatIndex, provinciaIndex,
				regioneIndex);
		ComuneProvinciaRegioneResult resource = null;
		try {
			resource = resourceSvc.getResource(fileRaccordo, codec);
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}
		return resource;
	}

	/**
	 * Returns whatever the decoded result holds for the key. What happens with an unknown code is
	 * left to ComuneProvinciaRegioneResult.
	 */
	public String getCodiceProvincia(String codiceCatastaleComune) {
		return mComuneProvinciaRegioneResult.getCodiceProvincia(codiceCatastaleComune);
	}

	public String getCodiceRegione(String codiceCatastaleComune) {
		return mComuneProvinciaRegioneResult.getCodiceRegione(codiceCatastaleComune);
	}

}
