package zallavo.IDTE.studi2014.resources.codecs.generici;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File di testo con valori separati: una lista di campi per ogni riga non vuota.
 */
public class BasicCsvCodec extends LinearResourceCodec<List<List<String>>> {

	public BasicCsvCodec(String separator) {
		super(separator);
	}

	@Override
	protected List<List<String>> creaRisultato() {
		return new ArrayList<List<String>>();
	}

	@Override
	protected void decodificaRiga(List<List<String>> risultato, String[] campi) {
		// Copies into a mutable list; rows may have different lengths and trailing empty fields
		// are kept.
		risultato.add(new ArrayList<String>(Arrays.asList(campi)));
	}
}
