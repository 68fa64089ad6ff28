package zallavo.IDPC.studi2014.beansView;

/**
 * Componente grafico legato al modello di un campo.
 */
public interface GericoView {

	/**
	 * Stacca il componente dal modello e dagli ascoltatori che lo aggiornano.
	 */
	void removeAllListeners();
}
