package zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

import java.util.ArrayList;
import java.util.List;

/**
 * Coefficienti IMMC: una riga "cluster;coefficiente" per ogni gruppo omogeneo, in ordine di cluster.
 * Il risultato e' la lista dei coefficienti nell'ordine del file.
 */
public class CoeffIMMCCodec extends LinearResourceCodec<List<Double>> {

	public CoeffIMMCCodec() {
		super(";");
	}

	@Override
	protected List<Double> creaRisultato() {
		return new ArrayList<Double>();
	}

	@Override
	protected void decodificaRiga(List<Double> risultato, String[] campi) {
		// Column 0 is ignored and the list position stands for the cluster, so a missing row
		// shifts every later coefficient.
		risultato.add(Double.valueOf(campi[1]));
	}
}
