package zallavo.IDPC.studi2014.gerico.utility.evidenziazione;

/**
 * Parti del calcolo di cui si possono evidenziare i campi.
 */
public enum ArgomentoDaEvidenziare {
	/**
	 * Names must match the first column of the campicalcolo files exactly, since they are read
	 * with valueOf.
	 */
	DISCRIMINANTE,
	REGRESSIONE,
	COERENZA,
	NORMALITA
}
