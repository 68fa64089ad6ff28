/*
 * Contract for copying selected position fields into valoriCampiSenzaAggi, with a declared
 * Exception for failures.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio;

import java.util.Map;

public interface ISalvaCampiAggi {

	public void salva(Map<String, String> posizione,
			Map<String, String> valoriCampiSenzaAggi) throws Exception;
	
}
