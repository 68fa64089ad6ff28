package zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo;

/**
 * Controllo eseguito prima dell'aggiunta di un tab di quadro multiplo.
 */
public interface PreAddingTab {

	/**
	 * @return true se il tab di indice addedIndex puo' essere aggiunto
	 */
	boolean preAddingTab(int addedIndex) throws Exception;
}
