package zallavo.IDTE.studi2014.libreria.io;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Legge le risorse distribuite con l'applicazione (classpath, percorsi assoluti come
 * SystemPath.GERICO_DATI + "vm22b/...") e verifica i file su disco.
 */
public class LettoreRisorse {

	/**
	 * Apre una risorsa di testo (UTF-8) del classpath.
	 * @throws FileNotFoundException se la risorsa non esiste
	 */
	public BufferedReader leggiFileDaJar(String nomeRisorsa) throws IOException {
		// UTF-8 is fixed regardless of the platform charset. The caller closes the reader.
		return new BufferedReader(new InputStreamReader(creaInputStreamDaJar(nomeRisorsa), StandardCharsets.UTF_8));
	}

	/**
	 * Apre una risorsa del classpath come flusso di byte.
	 * @throws FileNotFoundException se la risorsa non esiste
	 */
	public InputStream creaInputStreamDaJar(String nomeRisorsa) throws IOException {
		// A name starting with "/" is absolute in the classpath. Otherwise it is relative to this
		// class's package.
		InputStream is = LettoreRisorse.class.getResourceAsStream(nomeRisorsa);
		// Null becomes FileNotFoundException so callers can tell a missing resource from a read
		// error.
		if (is == null)
			throw new FileNotFoundException("Risorsa non trovata: " + nomeRisorsa);
		return is;
	}

	/**
	 * @return l'URL della risorsa del classpath, null se non esiste
	 */
	public URL leggiUrlDaJar(String nomeRisorsa) {
		return LettoreRisorse.class.getResource(nomeRisorsa);
	}

	public boolean fileEsistenteSuDisco(String percorso) {
		// Returns false for a directory as well as for a missing path.
		return new File(percorso).isFile();
	}
}
