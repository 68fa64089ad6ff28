package zallavo.IDTE.studi2014.anomalie.report;

import zallavo.IDTE.studi2014.libreria.gerico.Controllo;

import java.util.ArrayList;
import java.util.List;

/**
 * Elenco dei messaggi delle anomalie, nel formato del formattatore dato.
 */
public class ManagerReport {

	/**
	 * One message per anomaly, in the same order. An empty list gives an empty list.
	 */
	public List<String> getListaMessaggiErrori(List<Controllo> anomalie, FormattatoreReport formattatore) {
		List<String> messaggi = new ArrayList<String>();
		for (Controllo anomalia : anomalie)
			messaggi.add(formattatore.formatta(anomalia));
		return messaggi;
	}
}
