package zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo;

/**
 * Operazione eseguita dopo la rimozione di un tab di quadro multiplo.
 */
public interface AfterRemovingTab {

	/**
	 * removedIndex is the index the removed tab had; any exception goes to the caller.
	 */
	void afterRemovingTab(int removedIndex) throws Exception;
}
