package zallavo.IDTE.studi2014.anomalie.report;

import zallavo.IDTE.studi2014.libreria.gerico.Controllo;

/**
 * Trasforma un'anomalia nel testo mostrato all'utente.
 */
public interface FormattatoreReport {

	/**
	 * Returns the text for one anomaly.
	 */
	public String formatta(Controllo anomalia);
}
