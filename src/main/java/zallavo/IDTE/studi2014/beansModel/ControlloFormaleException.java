package zallavo.IDTE.studi2014.beansModel;

/**
 * Valore rifiutato dal controllo formale di un campo (formato o lunghezza del model).
 */
public class ControlloFormaleException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * The message already names the field and the reason.
	 */
	public ControlloFormaleException(String messaggio) {
		super(messaggio);
	}
}
