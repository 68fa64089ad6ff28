package zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.minimi.provinciali.CaricatoreMinimiProvinciali;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreComuneProvinciaRegione;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreProvinciaCodiceSigla;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Minimi (tariffe minime) per provincia di uno studio. La tabella e' nella cartella dello studio,
 * separatore "*": la prima riga da' i nomi dei minimi, le altre la sigla della provincia e i suoi
 * valori.
 */
public class MinimiProvinciali {

	/**
	 * @param file nome simbolico della tabella, tradotto con la corrispondenza risorse dello studio
	 * @param campoComune campo del quadro multiplo con il codice catastale del comune
	 * @param campi campi che rendono compilata un'unita' locale
	 * @param anagrafica senza unita' locali compilate vale il comune anagrafico
	 * @param media con piu' unita' locali la media dei loro minimi, altrimenti i minimi della prima
	 * @return nome del minimo - valore
	 */
	public Map<String, Double> getMinimiProvinciali(Calcolo calcolo, String file, String campoComune, String[] campi,
			boolean anagrafica, boolean media) throws Exception {
		Map<String, Map<String, Double>> minimiPerProvincia = caricaTabella(calcolo, file);

		CaricatoreComuneProvinciaRegione comuneProvinciaRegione = new CaricatoreComuneProvinciaRegione();
		CaricatoreProvinciaCodiceSigla provinciaCodiceSigla = new CaricatoreProvinciaCodiceSigla();
		List<Map<String, Double>> minimiUnitaLocali = new ArrayList<Map<String, Double>>();
		for (String codiceCatastale : getComuni(calcolo, campoComune, campi, anagrafica)) {
			// The comune is mapped to a province code and then to a sigla. The sigla must match
			// the first column of the table exactly.
			String sigla = provinciaCodiceSigla.getSiglaProvincia(comuneProvinciaRegione.getCodiceProvincia(codiceCatastale));
			Map<String, Double> minimi = minimiPerProvincia.get(sigla);
			// A province missing from the table aborts the calculation instead of skipping the
			// unit.
			if (minimi == null)
				throw new CaricatoreRisorsaException("Provincia " + sigla + " del comune " + codiceCatastale
						+ " assente nella tabella " + file);
			minimiUnitaLocali.add(minimi);
		}
		// Without media, only the first compiled unit counts. get(0) never fails because getComuni
		// never returns an empty list.
		return media ? media(minimiUnitaLocali) : minimiUnitaLocali.get(0);
	}

	/**
	 * Legge una tabella di minimi "*"-separata della cartella dello studio.
	 */
	public static Map<String, Map<String, Double>> caricaTabella(Calcolo calcolo, String file)
			throws CaricatoreRisorsaException {
		String codiceStudio = calcolo.getCodiceStudio().toLowerCase();
		String nomeRisorsa = SystemPath.GERICO_DATI + codiceStudio + SystemPath.FILE_SEPARATOR_JAR
				+ calcolo.getCorrispondenzaRisorseStudio().getNomeRisorsa(file);
		return new CaricatoreMinimiProvinciali(nomeRisorsa, "*").carica();
	}

	/**
	 * @return i codici catastali delle unita' locali compilate; se non ce ne sono e anagrafica e'
	 *         true, il comune anagrafico
	 */
	public static List<String> getComuni(Calcolo calcolo, String campoComune, String[] campi, boolean anagrafica)
			throws Exception {
		List<String> comuni = new ArrayList<String>();
		// Units are indexed from 0. A unit counts when at least one of campi is compiled. Repeated
		// comuni are kept, so a comune is weighted by its number of units.
		for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++)
			if (calcolo.isUnitaLocaleCompilataSeAlmenoUnCampo(i, campi))
				comuni.add(calcolo.getStringValueQuadroMultiplo(campoComune, i));
		// The anagraphic comune is used only when no unit is compiled.
		if (comuni.isEmpty() && anagrafica)
			comuni.add(calcolo.getStringValue("CodiceCatastale"));
		// An empty list is never returned: with no comune at all, the study cannot be computed.
		if (comuni.isEmpty())
			throw new CaricatoreRisorsaException("Nessuna unita' locale compilata per i minimi dello studio "
					+ calcolo.getCodiceStudio());
		return comuni;
	}

	/**
	 * @return per ogni minimo la media dei valori delle unita' locali
	 */
	public static Map<String, Double> media(List<Map<String, Double>> minimiUnitaLocali) {
		Map<String, Double> media = new HashMap<String, Double>();
		// Minimum names are taken from the first unit. Every other unit must have the same names,
		// or get returns null and unboxing throws. For example, values of 100 and 140 average to
		// 120.
		for (String nome : minimiUnitaLocali.get(0).keySet()) {
			double somma = 0;
			for (Map<String, Double> minimi : minimiUnitaLocali)
				somma += minimi.get(nome);
			media.put(nome, somma / minimiUnitaLocali.size());
		}
		return media;
	}
}
