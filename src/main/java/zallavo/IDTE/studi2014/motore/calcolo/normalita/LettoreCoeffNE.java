package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.generici.BasicCsvCodec;

import java.util.List;

/**
 * Legge il file dei coefficienti del maggior ricavo di un indice di normalita' (una riga per
 * cluster: cluster;coefficiente, nella cartella dello studio) e ne restituisce la media pesata con
 * le probabilita' di appartenenza ai cluster della posizione.
 */
public class LettoreCoeffNE {

	public double calcolaCoeffMR(Calcolo calcolo, String codiceStudio, String coeffFile, boolean isImpresa) throws Exception {
		StringBuilder sbFilePath = new StringBuilder();
		sbFilePath.append(SystemPath.GERICO_DATI);
		sbFilePath.append(codiceStudio.toLowerCase());
		sbFilePath.append(SystemPath.FILE_SEPARATOR_JAR);
		sbFilePath.append(coeffFile);

		InputStreamResourcesService<List<List<String>>> resourceSvc = new InputStreamResourcesService<List<List<String>>>();
		List<List<String>> righe;
		try {
			righe = resourceSvc.getResource(sbFilePath.toString(), new BasicCsvCodec(";"));
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}

		// le probabilita' sono stringhe con la parte intera in prima cifra: "0735" vale 0.735
		String[] probabilita = calcolo.getValoriProbabilitaCluster();
		double coeffMR = 0;
		for (List<String> riga : righe) {
			int cluster = Integer.parseInt(riga.get(0).trim());
			String prob = probabilita[cluster - 1];
			coeffMR += Double.parseDouble(riga.get(1).trim())
					* Double.parseDouble(prob.substring(0, 1) + "." + prob.substring(1));
		}
		return coeffMR;
	}
}
