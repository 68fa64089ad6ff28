package zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

import java.util.HashMap;
import java.util.Map;

/**
 * Coefficienti IMMC con righe "cluster;coefficiente" in qualsiasi ordine, anche incomplete: il
 * risultato associa al numero di cluster il suo coefficiente.
 */
public class CoeffIMMCCodecV2 extends LinearResourceCodec<Map<Integer, Double>> {

	public CoeffIMMCCodecV2() {
		super(";");
	}

	@Override
	protected Map<Integer, Double> creaRisultato() {
		return new HashMap<Integer, Double>();
	}

	@Override
	protected void decodificaRiga(Map<Integer, Double> risultato, String[] campi) {
		// With a repeated cluster number the last row wins; a non-numeric cluster or value fails
		// the whole file.
		risultato.put(Integer.valueOf(campi[0]), Double.valueOf(campi[1]));
	}
}
