package zallavo.IDTE.studi2014.resources.codecs;

/**
 * Il contenuto di una risorsa non corrisponde al formato atteso.
 */
public class ResourceCodecException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceCodecException(String message) {
		super(message);
	}

	public ResourceCodecException(String message, Throwable cause) {
		// Used when a row fails with a runtime error; that error is kept as cause.
		super(message, cause);
	}
}
