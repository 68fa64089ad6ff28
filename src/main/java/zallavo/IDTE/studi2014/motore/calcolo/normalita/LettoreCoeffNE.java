package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto.CoeffIMMCCodecV2;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.Map;

/**
 * Legge il file dei coefficienti del maggior ricavo di un indice di normalita' (una riga per
 * cluster: cluster;coefficiente, nella cartella dello studio) e ne restituisce la media pesata con
 * le probabilita' di appartenenza ai cluster della posizione.
 */
public class LettoreCoeffNE {

	public double calcolaCoeffMR(Calcolo calcolo, String codiceStudio, String coeffFile, boolean isImpresa) throws Exception {
		InputStreamResourcesService<Map<Integer, Double>> resourceSvc = new InputStreamResourcesService<Map<Integer, Double>>();
		Map<Integer, Double> coefficienti;
		try {
			// The empty region argument means the file always comes from the study folder itself.
			coefficienti = resourceSvc.getResource(CaricatoreMatrici.getPercorso(codiceStudio, "", coeffFile),
					new CoeffIMMCCodecV2());
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}

		// le probabilita' sono stringhe con la parte intera in prima cifra: "0735" vale 0.735
		String[] probabilita = calcolo.getValoriProbabilitaCluster();
		double coeffMR = 0;
		for (Map.Entry<Integer, Double> coefficiente : coefficienti.entrySet()) {
			// Cluster keys are 1-based: key n reads probability n-1, and a key of 0 or above the
			// number of probabilities throws. Clusters absent from the file add nothing; a
			// coefficient of 2.0 with "0500" adds 1.0.
			String prob = probabilita[coefficiente.getKey() - 1];
			coeffMR += coefficiente.getValue() * Double.parseDouble(prob.substring(0, 1) + "." + prob.substring(1));
		}
		return coeffMR;
	}
}
