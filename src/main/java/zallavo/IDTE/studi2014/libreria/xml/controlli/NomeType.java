package zallavo.IDTE.studi2014.libreria.xml.controlli;

/**
 * Applicazioni a cui si riferiscono i controlli (vedi Applicazioni).
 */
public enum NomeType {
	/**
	 * valueOf needs the exact upper-case constant name.
	 */
	GERICO,
	GERICOINVISIBILE,
	GERICOW,
	TELEMATICOGERICO,
	PARAMETRI
}
