package v8e1moto;

/**
 * Eccezione sollevata da un'operazione su matrici con dimensioni non compatibili.
 */
public class MatriceException extends Exception {

	/**
	 * The message names both sizes, e.g. "Prodotto non definito: matrice 2x3 per matrice 2x2".
	 */
	public MatriceException(String messaggio) {
		super(messaggio);
	}
}
