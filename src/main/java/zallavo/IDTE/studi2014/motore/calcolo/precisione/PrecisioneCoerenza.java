package zallavo.IDTE.studi2014.motore.calcolo.precisione;

/**
 * Precisione con cui si memorizzano i valori degli indicatori di coerenza: una potenza di dieci,
 * 100 per due decimali.
 */
public class PrecisioneCoerenza {

	public static final double PRECISIONE_DEFAULT = 100;

	/**
	 * @return la precisione dell'indicatore dello studio; tutti gli indicatori hanno due decimali
	 */
	public static double getPrecisione(String codiceStudio, String codiceIndicatore) {
		// Neither argument changes the result: every study and indicator gets 100.
		return PRECISIONE_DEFAULT;
	}
}
