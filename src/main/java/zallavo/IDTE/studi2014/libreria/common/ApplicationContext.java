package zallavo.IDTE.studi2014.libreria.common;

import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;

import java.io.IOException;
import java.io.Reader;
import java.util.Properties;

/**
 * Proprieta' dell'applicazione, lette una volta dal file di impostazioni distribuito nel classpath.
 */
public final class ApplicationContext {

	/** File delle impostazioni (formato properties) */
	public static final String FILE_SETTAGGI = "/zallavo/IDTE/studi2014/risorse/settaggi.properties";

	/**
	 * Loaded when the class initializes. A missing or unreadable file throws
	 * ExceptionInInitializerError, and later uses get NoClassDefFoundError.
	 */
	private static final Properties proprieta = carica();

	private ApplicationContext() {
	}

	private static Properties carica() {
		Properties p = new Properties();
		try (Reader reader = new LettoreRisorse().leggiFileDaJar(FILE_SETTAGGI)) {
			p.load(reader);
		} catch (IOException e) {
			// Wrapped in an unchecked exception because it is thrown during static initialization.
			throw new IllegalStateException("Impossibile leggere " + FILE_SETTAGGI, e);
		}
		return p;
	}

	/**
	 * @return il valore della proprieta', null se assente
	 */
	public static String getProprieta(String nome) {
		return proprieta.getProperty(nome);
	}
}
