package zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

/**
 * Regressione GLS con un'unica equazione: lo studio pesa da se' le variabili con le probabilita'
 * dei cluster, le matrici hanno una sola riga.
 */
public class CaricatoreMatriciRegrDirettoUnica extends CaricatoreMatrici {

	/**
	 * @param calcolo il calcolo dello studio; le matrici sono individuate dal codice studio e dalla
	 *            regione che il motore passa a caricaMatrici
	 */
	public CaricatoreMatriciRegrDirettoUnica(Calcolo calcolo) {
	}

	/**
	 * A single row, so pondera returns its estimate without weighting by the probabilities.
	 */
	@Override
	protected int getNumeroEquazioni(int numCluster) {
		return 1;
	}
}
