/*
 * Loads a cluster table from a classpath resource. carica decodes the stored resource name with
 * the stored codec through a new InputStreamResourcesService.
 */
package zallavo.IDTE.studi2014.resources.caricamento.generici;

import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;
import zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori.ClusterListaDoubleCsvResult;

import java.util.List;

/**
 * Carica una tabella per cluster con il codec indicato (ClusterListaDoubleCsvCodec o
 * CodiceStudioClusterListaDoubleCsvCodec).
 */
public class CaricatoreClusterListaDoubleCsvV1 {

	/**
	 * Name and codec never change after construction, so every carica call decodes the same
	 * resource again with the same codec instance.
	 */
	private String mName;
	private LinearResourceCodec<List<ClusterListaDoubleCsvResult>> mCodec;

	public CaricatoreClusterListaDoubleCsvV1(String name, LinearResourceCodec<List<ClusterListaDoubleCsvResult>> codec) {
		mName = name;
		mCodec = codec;
	}

	/**
	 * Legge la risorsa a ogni chiamata.
	 */
	public List<ClusterListaDoubleCsvResult> carica() throws CaricatoreRisorsaException {
		InputStreamResourcesService<List<ClusterListaDoubleCsvResult>> resourceSvc = new InputStreamResourcesService<List<ClusterListaDoubleCsvResult>>();
		try {
			return resourceSvc.getResource(mName, mCodec);
		} catch (ResourceServiceException e) {
			// The service error, which already names the resource and the cause, is kept whole as
			// the cause of the loader exception.
			throw new CaricatoreRisorsaException(e);
		}
	}
}
