package zallavo.IDTE.studi2014.motore.calcolo.exception;

/**
 * Il valore calcolato dell'indicatore e' infinito (divisione per zero).
 */
public class IndicatoreNonCalcolabileException extends Exception {

	/**
	 * A fixed serial version keeps the serialized form stable across recompilation.
	 */
	private static final long serialVersionUID = 1L;
}
