package zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

/**
 * Regressione GLS con un'equazione per cluster: le matrici hanno una riga per cluster, nell'ordine
 * dei gruppi omogenei.
 */
public class CaricatoreMatriciRegrDirettoPerCluster extends CaricatoreMatrici {

	/**
	 * @param calcolo il calcolo dello studio; le matrici sono individuate dal codice studio e dalla
	 *            regione che il motore passa a caricaMatrici
	 */
	public CaricatoreMatriciRegrDirettoPerCluster(Calcolo calcolo) {
	}

	/**
	 * One coefficient row per cluster, in the same order as the discriminant probabilities.
	 */
	@Override
	protected int getNumeroEquazioni(int numCluster) {
		return numCluster;
	}
}
