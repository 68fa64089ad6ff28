package zallavo.IDTE.studi2014.libreria.xml.log;

/**
 * Tipo di calcolo registrato nel log: calcolo ordinario, simulazione dei ricavi, ricalcolo della
 * normalita' economica.
 */
public enum TipologiaCalcoloType {
	/**
	 * The ordinary calculation, not an unset value.
	 */
	DEFAULT,
	CALCOLO_RICAVI_SIMULATI,
	RICALCOLO_NE
}
