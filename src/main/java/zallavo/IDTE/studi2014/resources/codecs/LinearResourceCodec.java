package zallavo.IDTE.studi2014.resources.codecs;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * Codec di un file di testo letto riga per riga: ogni riga non vuota e' divisa dal separatore e
 * aggiunta al risultato.
 *
 * @param <T> tipo del risultato
 */
public abstract class LinearResourceCodec<T> {

	private final Pattern mSeparatore;

	protected LinearResourceCodec(String separatore) {
		// quote() makes the separator literal, so "|" or "." are not read as regex syntax.
		mSeparatore = Pattern.compile(Pattern.quote(separatore));
	}

	public T decodifica(BufferedReader reader) throws IOException, ResourceCodecException {
		T risultato = creaRisultato();
		String riga;
		int numeroRiga = 0;
		while ((riga = reader.readLine()) != null) {
			// Blank lines are counted too, so the number in an error matches the line in the file.
			numeroRiga++;
			if (riga.trim().length() == 0)
				continue;
			// Limit -1 keeps trailing empty fields: "a;b;" gives three fields, not two.
			String[] campi = mSeparatore.split(riga, -1);
			for (int i = 0; i < campi.length; i++)
				campi[i] = campi[i].trim();
			try {
				decodificaRiga(risultato, campi);
			} catch (RuntimeException e) {
				// colonna mancante o numero non valido
				throw new ResourceCodecException("Riga " + numeroRiga + " non valida: " + riga, e);
			}
		}
		return risultato;
	}

	protected abstract T creaRisultato();

	/**
	 * @param campi la riga divisa dal separatore, campi senza spazi ai lati
	 */
	protected abstract void decodificaRiga(T risultato, String[] campi) throws ResourceCodecException;
}
