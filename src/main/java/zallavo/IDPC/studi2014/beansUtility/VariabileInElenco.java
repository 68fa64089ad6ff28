package zallavo.IDPC.studi2014.beansUtility;

/**
 * Variabile di un elenco dell'esito (analisi discriminante o regressione): numero d'ordine e
 * descrizione.
 */
public class VariabileInElenco {

	private final int numero;
	private final String descrizione;

	/**
	 * numero starts at 1 in list order; descrizione holds the value already formatted as text.
	 */
	public VariabileInElenco(int numero, String descrizione) {
		this.numero = numero;
		this.descrizione = descrizione;
	}

	public int getNumero() {
		return numero;
	}

	public String getDescrizione() {
		return descrizione;
	}
}
