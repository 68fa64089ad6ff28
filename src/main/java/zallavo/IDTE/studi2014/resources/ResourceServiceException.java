package zallavo.IDTE.studi2014.resources;

/**
 * Una risorsa non si e' potuta leggere o decodificare.
 */
public class ResourceServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ResourceServiceException(String message, Throwable cause) {
		// The cause is kept so the underlying read or codec error stays visible.
		super(message, cause);
	}
}
