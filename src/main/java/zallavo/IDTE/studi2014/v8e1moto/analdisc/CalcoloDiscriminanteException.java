package zallavo.IDTE.studi2014.v8e1moto.analdisc;

/**
 * Eccezione dell'analisi discriminante: coefficienti mancanti o non validi, vettore delle
 * variabili non compatibile con i coefficienti.
 */
public class CalcoloDiscriminanteException extends Exception {

	public CalcoloDiscriminanteException(String messaggio) {
		super(messaggio);
	}

	/**
	 * Used to keep the resource loading failure as cause when coefficients are missing.
	 */
	public CalcoloDiscriminanteException(String messaggio, Throwable causa) {
		super(messaggio, causa);
	}
}
