package zallavo.IDTE.studi2014.resources.caricamento;

/**
 * Una risorsa dei dati non si e' potuta caricare o non contiene il valore cercato.
 */
public class CaricatoreRisorsaException extends Exception {

	private static final long serialVersionUID = 1L;

	public CaricatoreRisorsaException(String message) {
		super(message);
	}

	public CaricatoreRisorsaException(Throwable cause) {
		// The message becomes the cause's toString(), which carries the resource name.
		super(cause);
	}
}
