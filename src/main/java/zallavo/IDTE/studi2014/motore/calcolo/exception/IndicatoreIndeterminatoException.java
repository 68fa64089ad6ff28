package zallavo.IDTE.studi2014.motore.calcolo.exception;

/**
 * Il valore calcolato dell'indicatore e' indeterminato (NaN, es. zero diviso zero).
 */
public class IndicatoreIndeterminatoException extends Exception {

	/**
	 * A fixed serial version keeps the serialized form stable across recompilation.
	 */
	private static final long serialVersionUID = 1L;
}
