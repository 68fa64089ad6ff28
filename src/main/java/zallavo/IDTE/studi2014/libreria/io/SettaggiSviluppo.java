package zallavo.IDTE.studi2014.libreria.io;

import zallavo.IDTE.studi2014.libreria.common.ApplicationContext;

/**
 * Interruttori dell'applicazione, letti dal file di impostazioni distribuito
 * (ApplicationContext.FILE_SETTAGGI) con le chiavi "settaggio.&lt;nome&gt;" e valore true/false:
 * "n" calcolo della normalita' economica, "lx" log dei calcoli, "vc" verifica crisi.
 */
public final class SettaggiSviluppo {

	private SettaggiSviluppo() {
	}

	/**
	 * @return true se il settaggio e' attivo; un settaggio assente vale false
	 */
	public static boolean getEsito(String settaggio) {
		// Only "true", in any case, is true. A missing key, "1", or "true " with a trailing space
		// (Properties keeps it) gives false.
		return Boolean.parseBoolean(ApplicationContext.getProprieta("settaggio." + settaggio));
	}
}
