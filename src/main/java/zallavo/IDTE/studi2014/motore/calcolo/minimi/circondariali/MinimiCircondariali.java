package zallavo.IDTE.studi2014.motore.calcolo.minimi.circondariali;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali.MinimiProvinciali;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.generici.BasicCsvCodec;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Minimi per circondario di tribunale. Due tabelle nella cartella dello studio, separatore "*": i
 * circondari (righe "codice catastale*circondario") e i minimi (prima riga i nomi dei minimi, le
 * altre il circondario e i suoi valori).
 */
public class MinimiCircondariali {

	/**
	 * @param fileCircondari nome simbolico della tabella comune - circondario
	 * @param fileMinimi nome simbolico della tabella dei minimi per circondario
	 * @param campoComune campo del quadro multiplo con il codice catastale del comune
	 * @param campi campi che rendono compilata un'unita' locale
	 * @param anagrafica senza unita' locali compilate vale il comune anagrafico
	 * @return nome del minimo - media dei valori delle unita' locali
	 */
	public Map<String, Double> getMinimiPerCircondario(Calcolo calcolo, String fileCircondari, String fileMinimi,
			String campoComune, String[] campi, boolean anagrafica) throws Exception {
		Map<String, String> circondari = caricaCircondari(calcolo, fileCircondari);
		Map<String, Map<String, Double>> minimiPerCircondario = MinimiProvinciali.caricaTabella(calcolo, fileMinimi);

		List<Map<String, Double>> minimiUnitaLocali = new ArrayList<Map<String, Double>>();
		for (String codiceCatastale : MinimiProvinciali.getComuni(calcolo, campoComune, campi, anagrafica)) {
			// Catastal codes are compared upper-case on both sides, since caricaCircondari stores
			// its keys upper-cased.
			String circondario = circondari.get(codiceCatastale.toUpperCase());
			// A comune missing from the circondari table and a circondario missing from the minimi
			// table both end here. Either one fails the whole calculation rather than skipping the
			// unit.
			Map<String, Double> minimi = circondario == null ? null : minimiPerCircondario.get(circondario);
			if (minimi == null)
				throw new CaricatoreRisorsaException("Circondario del comune " + codiceCatastale + " assente nelle tabelle "
						+ fileCircondari + ", " + fileMinimi);
			minimiUnitaLocali.add(minimi);
		}
		// Unlike getMinimiProvinciali, this always averages. Each local unit weighs equally, so
		// two units in the same circondario count twice.
		return MinimiProvinciali.media(minimiUnitaLocali);
	}

	private Map<String, String> caricaCircondari(Calcolo calcolo, String file) throws CaricatoreRisorsaException {
		String nomeRisorsa = SystemPath.GERICO_DATI + calcolo.getCodiceStudio().toLowerCase()
				+ SystemPath.FILE_SEPARATOR_JAR + calcolo.getCorrispondenzaRisorseStudio().getNomeRisorsa(file);
		List<List<String>> righe = null;
		try {
			righe = new InputStreamResourcesService<List<List<String>>>().getResource(nomeRisorsa, new BasicCsvCodec("*"));
		} catch (ResourceServiceException e) {
			// Wrapped so callers see only the loading exception type.
			throw new CaricatoreRisorsaException(e);
		}
		Map<String, String> circondari = new HashMap<String, String>();
		// Every row needs at least two columns, or get(1) throws. If a code is repeated, the last
		// row wins.
		for (List<String> riga : righe)
			circondari.put(riga.get(0).toUpperCase(), riga.get(1));
		return circondari;
	}
}
