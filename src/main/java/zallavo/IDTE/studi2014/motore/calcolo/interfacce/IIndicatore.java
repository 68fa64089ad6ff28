package zallavo.IDTE.studi2014.motore.calcolo.interfacce;

/**
 * Indicatore calcolato da uno studio.
 */
public interface IIndicatore {

	/** @return il codice dell'indicatore, radice dei codici dei campi dei suoi risultati */
	public String getCodiceIndice();

	/**
	 * Text describing the indicator, shown alongside its code.
	 */
	public String getDescrizione();
}
