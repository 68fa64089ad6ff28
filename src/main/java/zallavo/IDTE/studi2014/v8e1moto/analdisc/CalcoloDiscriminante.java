package zallavo.IDTE.studi2014.v8e1moto.analdisc;

import java.util.Vector;

/**
 * Modulo di analisi discriminante di uno studio: dalle variabili discriminanti ricava la
 * probabilita' di appartenenza a ciascun gruppo omogeneo.
 */
public abstract class CalcoloDiscriminante {

	/**
	 * Carica i coefficienti dello studio per il numero di gruppi indicato.
	 */
	public abstract void caricaCoefficienti(String codiceStudio, String codiceRegione, int numCluster)
			throws CalcoloDiscriminanteException;

	/**
	 * @param variabili le variabili discriminanti, nell'ordine dei coefficienti
	 * @return le probabilita' (da 0 a 1, somma 1) nell'ordine dei gruppi
	 */
	public abstract Vector<Double> calcolaProbabilita(Vector<Double> variabili) throws CalcoloDiscriminanteException;
}
