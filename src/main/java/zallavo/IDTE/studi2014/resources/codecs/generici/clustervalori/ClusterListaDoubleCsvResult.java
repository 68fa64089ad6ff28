package zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori;

import zallavo.IDTE.studi2014.resources.codecs.generici.Valore;

import java.util.List;

/**
 * Una riga di una tabella per cluster: il numero di cluster (da 1) e i suoi valori.
 */
public class ClusterListaDoubleCsvResult {

	private final int mCluster;
	private final List<Valore> mListaValori;

	public ClusterListaDoubleCsvResult(int cluster, List<Valore> listaValori) {
		mCluster = cluster;
		// Keeps the list itself, so later changes by the caller show through getListaValori.
		mListaValori = listaValori;
	}

	public int getCluster() {
		return mCluster;
	}

	public List<Valore> getListaValori() {
		return mListaValori;
	}
}
