/*
 * Loads a nested map of doubles from a named resource: carica builds an
 * InputStreamResourcesService and a MinimiProvincialiCodec set up with the stored separator, asks
 * the service to decode the resource, and rethrows any ResourceServiceException as
 * CaricatoreRisorsaException.
 */
package zallavo.IDTE.studi2014.resources.caricamento.minimi.provinciali;

import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.minimi.provinciali.MinimiProvincialiCodec;

import java.util.Map;

public class CaricatoreMinimiProvinciali {
	
	private String mName;
	private String mSeparator;
	
	public CaricatoreMinimiProvinciali(String name, String separator) {
		mName = name;
		mSeparator = separator;
	}

	/**
	 * Each call builds a new service and codec and decodes the resource again, because no result
	 * is cached on the instance.
	 */
	public Map<String, Map<String, Double>> carica() throws CaricatoreRisorsaException {
		InputStreamResourcesService<Map<String, Map<String, Double>>> resourceSvc = new InputStreamResourcesService<Map<String, Map<String, Double>>>();
		MinimiProvincialiCodec codec = new MinimiProvincialiCodec(mSeparator);
		
		Map<String, Map<String, Double>> resource = null;
		
		try {
			resource = resourceSvc.getResource(mName, codec);
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}
		return resource;
	}

}
