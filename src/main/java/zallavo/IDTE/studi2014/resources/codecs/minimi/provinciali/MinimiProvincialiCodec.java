package zallavo.IDTE.studi2014.resources.codecs.minimi.provinciali;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;
import zallavo.IDTE.studi2014.resources.codecs.ResourceCodecException;

import java.util.HashMap;
import java.util.Map;

/**
 * Minimi provinciali: la prima riga da' i nomi delle colonne (provincia, poi un nome per ogni
 * minimo, es. "PROVINCIA*QZ_PROG_EDILIZIA_PR*QZ_PROG_VERDE_PR"), le altre la provincia e i suoi
 * valori. Il risultato associa a ogni provincia la mappa nome del minimo - valore.
 */
public class MinimiProvincialiCodec extends LinearResourceCodec<Map<String, Map<String, Double>>> {

	private String[] mNomiColonne;

	public MinimiProvincialiCodec(String separator) {
		super(separator);
	}

	@Override
	protected Map<String, Map<String, Double>> creaRisultato() {
		// creaRisultato runs once per decodifica, so each file starts again from its own header
		// line.
		mNomiColonne = null;
		return new HashMap<String, Map<String, Double>>();
	}

	@Override
	protected void decodificaRiga(Map<String, Map<String, Double>> risultato, String[] campi) throws ResourceCodecException {
		// The first non-blank line is the header and adds no entry. Because the header lives in a
		// field, an instance decodes one file at a time.
		if (mNomiColonne == null) {
			mNomiColonne = campi;
			return;
		}
		// A header with n columns needs exactly n fields per row; column 0 is the province key and
		// is not parsed.
		if (campi.length != mNomiColonne.length)
			throw new ResourceCodecException("Numero di colonne diverso dall'intestazione per la provincia " + campi[0]);
		Map<String, Double> minimi = new HashMap<String, Double>();
		for (int i = 1; i < campi.length; i++)
			minimi.put(mNomiColonne[i], Double.valueOf(campi[i]));
		risultato.put(campi[0], minimi);
	}
}
