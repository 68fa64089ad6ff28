package zallavo.IDTE.studi2011.risorse.dati;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LettoreRes {
	
	/**
	 * Metodo che restituisce un oggetto per la lettura di un file nelle risorse
	 * @param fileName Nome file. Puo' contenere la directory in cui si trova il file (Es. dsmc/verdi.csv).
	 * @param anno Anno (Es. 2010), non utilizzato
	 */
	public BufferedReader getFile(String fileName, String anno) {
		// A name without a leading slash resolves inside this class's package folder; a missing
		// resource gives null.
		InputStream is = LettoreRes.class.getResourceAsStream(fileName);
		// A null stream throws NullPointerException here; bytes decode with the platform default
		// charset.
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		return br;
	}
	
	/**
	 * Metodo che restituisce un oggetto per la lettura di un file nella cartella di risorse relativa al codice studio, 
	 * quest'ultimo corrisponde a un valore in input
	 * @param fileName Nome File (Es. dsmc.csv)
	 * @param anno Anno (Es. 2010)
	 * @param codiceStudio Codice studio, usato in lowercase come nome della cartella (Es. dsmc)
	 */
	public BufferedReader getFile(String fileName, String anno, String codiceStudio) {
		StringBuilder buf = new StringBuilder();
		buf.append(codiceStudio.toLowerCase());
		buf.append("/");
		buf.append(fileName);
		// Example: codiceStudio "DSMC" and fileName "verdi.csv" give "dsmc/verdi.csv".
		BufferedReader br = getFile(buf.toString(), anno);
		return br;
	}
}
