package zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventile;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.generici.BasicCsvCodec;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.ArrayList;
import java.util.List;

/**
 * Carica la tabella ventili dello studio dal file &lt;studio&gt;_ventili.txt della cartella dello
 * studio (o della sua sottocartella regionale &lt;regione&gt;_&lt;studio&gt;). Ogni riga, separata da
 * ";", e': nome indicatore;cluster;distribuzione;minimo;massimo.
 */
public class CaricatoreVentiliDiretto implements CaricatoreVentili {

	/**
	 * @param calcolo il calcolo dello studio; la tabella e' individuata dal codice studio e dalla
	 *            regione passati a caricaVentili
	 */
	public CaricatoreVentiliDiretto(Calcolo calcolo) {
	}

	public List<Ventile> caricaVentili(String codiceStudio, String codiceRegione, boolean isImpresa) throws CaricatoreRisorsaException {
		// codiceStudio must not be null. It is lower-cased only for the file name, while
		// getPercorso receives it unchanged. An empty region selects the study folder.
		String nomeRisorsa = CaricatoreMatrici.getPercorso(codiceStudio, codiceRegione,
				getNomeFile(codiceStudio.toLowerCase(), isImpresa));

		InputStreamResourcesService<List<List<String>>> resourceSvc = new InputStreamResourcesService<List<List<String>>>();
		List<List<String>> righe;
		try {
			righe = resourceSvc.getResource(nomeRisorsa, new BasicCsvCodec(";"));
		} catch (ResourceServiceException e) {
			throw new CaricatoreRisorsaException(e);
		}

		List<Ventile> tabellaVentili = new ArrayList<Ventile>();
		try {
			// Each row needs at least five columns. Extra columns are ignored and spaces around
			// each value are trimmed, so "IND1 ; 3 ; 999 ; 1.5 ; 2.5" loads.
			for (List<String> riga : righe) {
				tabellaVentili.add(new Ventile(
						riga.get(0).trim(),
						Integer.parseInt(riga.get(1).trim()),
						Integer.parseInt(riga.get(2).trim()),
						Double.parseDouble(riga.get(3).trim()),
						Double.parseDouble(riga.get(4).trim())));
			}
		} catch (RuntimeException e) {
			// A missing column or an unparsable number in any row rejects the whole table, and the
			// message names the resource.
			throw new CaricatoreRisorsaException("Tabella ventili non valida: " + nomeRisorsa);
		}
		return tabellaVentili;
	}

	/**
	 * Nome del file dei ventili nella cartella dello studio.
	 */
	protected String getNomeFile(String codiceStudioLowerCase, boolean isImpresa) {
		// isImpresa does not change the name here, so both incomes read the same file;
		// CaricatoreVentiliDirettoDoppio splits them.
		return codiceStudioLowerCase + "_ventili.txt";
	}
}
