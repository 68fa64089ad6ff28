package zallavo.IDTE.studi2014.resources.codecs.generici.clustervalori;

/**
 * Tabella per cluster nel formato classico, con il codice studio in testa a ogni riga:
 * "codiceStudio;cluster;valore1;valore2;...".
 */
public class CodiceStudioClusterListaDoubleCsvCodec extends ClusterListaDoubleCsvCodec {

	public CodiceStudioClusterListaDoubleCsvCodec(String separator) {
		super(separator);
	}

	@Override
	protected int getIndiceColonnaCluster() {
		// Column 0 holds the study code, which the parent skips and never checks.
		return 1;
	}
}
