package zallavo.IDTE.studi2014.resources.codecs.generici;

/**
 * Un valore numerico letto da una tabella.
 */
public class Valore {

	/**
	 * Holds one table value, fixed at construction.
	 */
	private final double mValore;

	public Valore(double valore) {
		mValore = valore;
	}

	public double getValore() {
		return mValore;
	}
}
