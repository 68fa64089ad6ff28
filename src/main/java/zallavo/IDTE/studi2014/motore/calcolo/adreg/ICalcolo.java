package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import java.util.Vector;

/**
 * Variabili di uno studio per il motore di calcolo.
 */
public interface ICalcolo {

	/**
	 * @return le variabili dell'analisi discriminante (Double), nell'ordine dei coefficienti
	 */
	Vector getAD() throws Exception;

	/**
	 * @return le variabili di regressione (Double), nell'ordine dei coefficienti
	 */
	Vector getRegressione() throws Exception;

	/**
	 * @return le descrizioni dei gruppi omogenei; la loro posizione e' l'ordine dei cluster
	 */
	String[] getDescrizioniGruppiOmogenei();
}
