package zallavo.IDTE.studi2014.resources;

import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;
import zallavo.IDTE.studi2014.resources.codecs.ResourceCodecException;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Legge una risorsa di testo del classpath e la decodifica con il codec dato.
 *
 * @param <T> tipo prodotto dal codec
 */
public class InputStreamResourcesService<T> {

	/**
	 * @param name percorso della risorsa nel classpath, es. SystemPath.GERICO_DATI + "territorialita/provsigla.txt"
	 * @throws ResourceServiceException se la risorsa manca, non si legge o ha una riga non valida
	 */
	public T getResource(String name, LinearResourceCodec<T> codec) throws ResourceServiceException {
		// try-with-resources closes the reader on every path, also when the codec throws.
		try (BufferedReader reader = new LettoreRisorse().leggiFileDaJar(name)) {
			return codec.decodifica(reader);
		} catch (IOException e) {
			// Read failures and format errors become the same exception type; only the message and
			// the cause tell them apart.
			throw new ResourceServiceException("Errore di lettura della risorsa " + name, e);
		} catch (ResourceCodecException e) {
			throw new ResourceServiceException("Risorsa " + name + " non valida", e);
		}
	}
}
