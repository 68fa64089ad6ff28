/*
 * Turns each non-empty line into a ClusterListaDoubleCsvResult. The field at
 * getIndiceColonnaCluster is parsed as the cluster number, and every field after it is parsed as a
 * Valore.
 */
package zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;
import zallavo.IDTE.studi2014.resources.codecs.generici.Valore;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabella per cluster con righe "cluster;valore1;valore2;...".
 */
public class ClusterListaDoubleCsvCodec extends LinearResourceCodec<List<ClusterListaDoubleCsvResult>> {

	public ClusterListaDoubleCsvCodec(String separator) {
		super(separator);
	}

	/** Colonna del numero di cluster; i valori seguono. */
	protected int getIndiceColonnaCluster() {
		// Columns before this index are ignored, which lets a subclass skip leading columns.
		return 0;
	}

	@Override
	protected List<ClusterListaDoubleCsvResult> creaRisultato() {
		return new ArrayList<ClusterListaDoubleCsvResult>();
	}

	@Override
	protected void decodificaRiga(List<ClusterListaDoubleCsvResult> risultato, String[] campi) {
		int indiceCluster = getIndiceColonnaCluster();
		List<Valore> valori = new ArrayList<Valore>();
		// Example: with index 0, the fields "3","1.5","2" give cluster 3 with values 1.5 and 2. A
		// trailing separator leaves an empty field, and parsing it throws.
		for (int i = indiceCluster + 1; i < campi.length; i++)
			valori.add(new Valore(Double.parseDouble(campi[i])));
		// Parse or index errors are RuntimeExceptions, which decodifica reports as the invalid
		// line together with its number.
		risultato.add(new ClusterListaDoubleCsvResult(Integer.parseInt(campi[indiceCluster]), valori));
	}
}
