package zallavo.IDTE.studi2014.v8e1moto;

/**
 * Eccezione sollevata quando un vettore di variabili passato al motore non e' utilizzabile.
 */
public class VettoreException extends Exception {

	/**
	 * The message from vector2matrix names the element by its 1-based position.
	 */
	public VettoreException(String messaggio) {
		super(messaggio);
	}
}
