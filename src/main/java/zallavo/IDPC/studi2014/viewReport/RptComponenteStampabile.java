package zallavo.IDPC.studi2014.viewReport;

/**
 * Componente che sa aggiungere il proprio contenuto a una pagina del report.
 */
public interface RptComponenteStampabile {

	/**
	 * @param obj parametri della stampa (array di oggetti, secondo il componente)
	 * @return true se il contenuto e' stato aggiunto
	 */
	public boolean stampa(Object obj);
}
