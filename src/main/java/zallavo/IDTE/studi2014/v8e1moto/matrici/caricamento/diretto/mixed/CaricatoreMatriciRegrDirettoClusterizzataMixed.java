package zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

/**
 * Modello misto stimato per cluster: le matrici hanno una riga per cluster, nell'ordine dei gruppi
 * omogenei.
 */
public class CaricatoreMatriciRegrDirettoClusterizzataMixed extends CaricatoreMatrici {

	/**
	 * @param calcolo il calcolo dello studio; le matrici sono individuate dal codice studio e dalla
	 *            regione che il motore passa a caricaMatrici
	 */
	public CaricatoreMatriciRegrDirettoClusterizzataMixed(Calcolo calcolo) {
	}

	@Override
	protected int getNumeroEquazioni(int numCluster) {
		return numCluster;
	}
}
