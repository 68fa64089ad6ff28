package zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo;

/**
 * Operazione eseguita dopo l'aggiunta di un tab di quadro multiplo.
 */
public interface AfterAddingTab {

	/**
	 * addedIndex is the index of the tab just added; any exception goes to the caller.
	 */
	void afterAddingTab(int addedIndex) throws Exception;
}
