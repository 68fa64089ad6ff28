package zallavo.IDTE.studi2014.libreria.risorse.corrispondenza;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Traduce i nomi simbolici delle risorse ("IMMC", "gentr.txt", "TERR_REDDITO_AREA", ...) nel nome
 * del file usato dallo studio.
 * <p>
 * La tabella e' la risorsa &lt;studio&gt;/&lt;studio&gt;_risorse.txt sotto SystemPath.GERICO_DATI
 * (studio in minuscolo), righe "simbolico;file" oppure "simbolico;file;modello": queste ultime
 * valgono solo per quel modello di dichiarazione. Un nome che la tabella non traduce, o uno studio
 * senza tabella, danno il nome simbolico stesso.
 */
public class CorrispondenzaRisorseStudio {

	private final Map<String, String> mRisorse = new HashMap<String, String>();

	public CorrispondenzaRisorseStudio(String codiceStudio, String modelloDichiarazione) {
		// A null codiceStudio throws NullPointerException. A null modelloDichiarazione matches no
		// model line.
		String studio = codiceStudio.toLowerCase();
		String tabella = SystemPath.GERICO_DATI + studio + SystemPath.FILE_SEPARATOR_JAR + studio + GericoConstants.SUFFISSO_FILE_RISORSE;
		try (BufferedReader reader = new LettoreRisorse().leggiFileDaJar(tabella)) {
			String riga;
			while ((riga = reader.readLine()) != null) {
				String[] campi = riga.split(";");
				// Blank lines and lines without ";" are skipped.
				if (campi.length < 2)
					continue;
				// la riga del modello prevale su quella generale
				if (campi.length == 2)
					mRisorse.putIfAbsent(campi[0].trim(), campi[1].trim());
				else if (campi[2].trim().equals(modelloDichiarazione))
					mRisorse.put(campi[0].trim(), campi[1].trim());
			}
		} catch (FileNotFoundException e) {
			// lo studio usa i nomi simbolici come nomi dei file
		} catch (IOException e) {
			// On another read error the lines read so far stay in the map.
			MetodiUtili.logEccezioni(e);
		}
	}

	public String getNomeRisorsa(String nomeSimbolico) {
		String nomeFile = mRisorse.get(nomeSimbolico);
		return nomeFile == null ? nomeSimbolico : nomeFile;
	}
}
