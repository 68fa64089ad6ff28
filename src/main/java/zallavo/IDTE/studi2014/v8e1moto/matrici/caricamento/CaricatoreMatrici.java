package zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.generici.BasicCsvCodec;

import java.util.List;

import v8e1moto.Matrice;

/**
 * Caricatore dei coefficienti di regressione di uno studio. Le risorse sono nella cartella dello
 * studio (GERICO_DATI/&lt;studio&gt;/, con la sottocartella &lt;regione&gt;_&lt;studio&gt;/ se la regione
 * e' indicata), valori separati da ";" con il punto decimale, un coefficiente per variabile di
 * regressione:
 * <li>&lt;studio&gt;_regressione.txt: i coefficienti del ricavo puntuale, una riga per equazione;
 * <li>&lt;studio&gt;_regressione_minimo.txt: i coefficienti del ricavo minimo, stesse righe.
 * <br>Le matrici dei professionisti degli studi con doppio quadro contabile hanno il prefisso
 * &lt;studio&gt;_prof_ al posto di &lt;studio&gt;_.
 */
public abstract class CaricatoreMatrici {

	private Matrice coefficientiRicavoAtteso;
	private Matrice coefficientiRicavoMinimo;

	/**
	 * @return il numero di equazioni di regressione dello studio: una per cluster, oppure una sola
	 *         se lo studio pesa da se' le variabili con le probabilita' dei cluster
	 */
	protected abstract int getNumeroEquazioni(int numCluster);

	/**
	 * Carica le due matrici dei coefficienti.
	 * 
	 * @param prof true per le matrici dei professionisti
	 * @throws CaricatoreRisorsaException se una risorsa manca, ha righe in numero diverso dalle
	 *             equazioni, righe di lunghezza diversa o valori non numerici
	 */
	public void caricaMatrici(String codiceStudio, String codiceRegione, int numCluster, boolean prof)
			throws CaricatoreRisorsaException {
		// Example: study "VM22B" with prof true gives "vm22b_prof_regressione.txt" and
		// "vm22b_prof_regressione_minimo.txt".
		String prefisso = codiceStudio.toLowerCase() + (prof ? "_prof" : "");
		int numeroEquazioni = getNumeroEquazioni(numCluster);
		// Both matrices expect the same row count; if the minimum matrix fails to load, the
		// expected matrix has already been replaced.
		coefficientiRicavoAtteso = leggiMatrice(getPercorso(codiceStudio, codiceRegione, prefisso + "_regressione.txt"),
				numeroEquazioni);
		coefficientiRicavoMinimo = leggiMatrice(
				getPercorso(codiceStudio, codiceRegione, prefisso + "_regressione_minimo.txt"), numeroEquazioni);
	}

	public Matrice getCoefficientiRicavoAtteso() {
		return coefficientiRicavoAtteso;
	}

	public Matrice getCoefficientiRicavoMinimo() {
		return coefficientiRicavoMinimo;
	}

	/**
	 * @return GERICO_DATI + studio in minuscolo [+ "/" + regione + "_" + studio] + "/" + nomeFile
	 */
	public static String getPercorso(String codiceStudio, String codiceRegione, String nomeFile) {
		// The study folder is lowercased, the region is used as given: region "08" and study
		// "VM22B" give GERICO_DATI + "vm22b", the separator, "08_vm22b", the separator, then the
		// file name.
		String codiceStudioLowerCase = codiceStudio.toLowerCase();
		StringBuilder sbPercorso = new StringBuilder(SystemPath.GERICO_DATI);
		sbPercorso.append(codiceStudioLowerCase);
		// codiceRegione must not be null; an empty string means no region subfolder.
		if (!codiceRegione.equals("")) {
			sbPercorso.append(SystemPath.FILE_SEPARATOR_JAR);
			sbPercorso.append(codiceRegione);
			sbPercorso.append("_");
			sbPercorso.append(codiceStudioLowerCase);
		}
		sbPercorso.append(SystemPath.FILE_SEPARATOR_JAR);
		sbPercorso.append(nomeFile);
		return sbPercorso.toString();
	}

	/**
	 * Legge una matrice di coefficienti separati da ";".
	 * 
	 * @param numeroRighe le righe attese
	 * @throws CaricatoreRisorsaException se la risorsa manca o non ha la forma attesa
	 */
	public static Matrice leggiMatrice(String nomeRisorsa, int numeroRighe) throws CaricatoreRisorsaException {
		InputStreamResourcesService<List<List<String>>> resourceSvc = new InputStreamResourcesService<List<List<String>>>();
		List<List<String>> righe = null;
		try {
			righe = resourceSvc.getResource(nomeRisorsa, new BasicCsvCodec(";"));
		} catch (ResourceServiceException e) {
			// Any failure to read the resource is reported as a missing resource, keeping the
			// original as cause.
			throw new CaricatoreRisorsaException(e);
		}

		// The row count must match exactly; with zero expected rows an empty resource gives a
		// matrix with no rows.
		if (righe.size() != numeroRighe)
			throw new CaricatoreRisorsaException("La risorsa " + nomeRisorsa + " ha " + righe.size() + " righe invece di "
					+ numeroRighe);
		double[][] valori = new double[numeroRighe][];
		for (int i = 0; i < numeroRighe; i++) {
			List<String> riga = righe.get(i);
			// The first row fixes the width, so every row must have as many values as the first.
			if (riga.size() != righe.get(0).size())
				throw new CaricatoreRisorsaException("La riga " + (i + 1) + " della risorsa " + nomeRisorsa + " ha "
						+ riga.size() + " valori invece di " + righe.get(0).size());
			valori[i] = new double[riga.size()];
			for (int j = 0; j < riga.size(); j++) {
				try {
					// Spaces around values are allowed; parseDouble accepts only a dot as decimal
					// separator, whatever the locale.
					valori[i][j] = Double.parseDouble(riga.get(j).trim());
				} catch (NumberFormatException e) {
					throw new CaricatoreRisorsaException("Valore non numerico alla riga " + (i + 1) + " della risorsa "
							+ nomeRisorsa + ": " + riga.get(j));
				}
			}
		}
		return new Matrice(valori);
	}
}
