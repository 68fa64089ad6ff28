package zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminanteException;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.Vector;

import v8e1moto.Matrice;

/**
 * Analisi discriminante con le funzioni lineari di Fisher: per ogni gruppo k il punteggio e'
 * f_k = c_k0 + somma_j c_kj * x_j e la probabilita' e' p_k = exp(f_k) / somma_i exp(f_i).
 * <p>
 * I coefficienti sono nella risorsa &lt;studio&gt;_fisher.txt della cartella dello studio: una riga
 * per gruppo, valori separati da ";" (costante seguita da un coefficiente per variabile).
 */
public class CalcoloDiscriminanteFunzioneFisher extends CalcoloDiscriminante {

	private Matrice coefficienti;

	/**
	 * @param calcolo il calcolo dello studio; i coefficienti sono individuati dal codice studio e
	 *            dalla regione che il motore passa a caricaCoefficienti
	 */
	public CalcoloDiscriminanteFunzioneFisher(Calcolo calcolo) {
	}

	@Override
	public void caricaCoefficienti(String codiceStudio, String codiceRegione, int numCluster)
			throws CalcoloDiscriminanteException {
		String nomeRisorsa = CaricatoreMatrici.getPercorso(codiceStudio, codiceRegione,
				codiceStudio.toLowerCase() + "_fisher.txt");
		try {
			// The resource must have exactly one row per cluster, in the order of the groups.
			coefficienti = CaricatoreMatrici.leggiMatrice(nomeRisorsa, numCluster);
		} catch (CaricatoreRisorsaException e) {
			throw new CalcoloDiscriminanteException("Coefficienti discriminanti dello studio " + codiceStudio
					+ " non disponibili", e);
		}
	}

	@Override
	public Vector<Double> calcolaProbabilita(Vector<Double> variabili) throws CalcoloDiscriminanteException {
		// The constant takes column 0, so n variables need n + 1 columns: 3 variables need 4.
		if (variabili.size() + 1 != coefficienti.getNumeroColonne())
			throw new CalcoloDiscriminanteException("Il vettore discriminante ha " + variabili.size()
					+ " variabili, i coefficienti ne prevedono " + (coefficienti.getNumeroColonne() - 1));

		int numGruppi = coefficienti.getNumeroRighe();
		double[] punteggi = new double[numGruppi];
		double punteggioMax = Double.NEGATIVE_INFINITY;
		for (int k = 0; k < numGruppi; k++) {
			punteggi[k] = coefficienti.getValore(k, 0);
			for (int j = 0; j < variabili.size(); j++)
				punteggi[k] += coefficienti.getValore(k, j + 1) * variabili.get(j).doubleValue();
			punteggioMax = Math.max(punteggioMax, punteggi[k]);
		}

		// exp(f_k - max) al posto di exp(f_k): stesso rapporto, senza overflow per punteggi grandi
		double somma = 0;
		for (int k = 0; k < numGruppi; k++) {
			// The largest shifted score is exp(0) = 1, so the sum is at least 1 whenever there is
			// a group. Scores 1000 and 998 give 1 and about 0.135, so probabilities about 0.881
			// and 0.119.
			punteggi[k] = Math.exp(punteggi[k] - punteggioMax);
			somma += punteggi[k];
		}
		// Probabilities sum to 1 up to rounding; with no groups the result is empty.
		Vector<Double> probabilita = new Vector<Double>();
		for (int k = 0; k < numGruppi; k++)
			probabilita.add(punteggi[k] / somma);
		return probabilita;
	}
}
