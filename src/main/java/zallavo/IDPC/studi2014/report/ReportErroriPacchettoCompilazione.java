package zallavo.IDPC.studi2014.report;

import zallavo.IDTE.studi2014.anomalie.report.FormattatoreReport;
import zallavo.IDTE.studi2014.libreria.gerico.Controllo;

/**
 * Messaggio di un'anomalia per il pacchetto di compilazione: il quadro, se noto, e il messaggio
 * di ogni campo errato.
 */
public class ReportErroriPacchettoCompilazione implements FormattatoreReport {

	public String formatta(Controllo anomalia) {
		StringBuilder sb = new StringBuilder();
		if (anomalia.getNomeQuadro() != null && anomalia.getNomeQuadro().length() > 0)
			sb.append(anomalia.getNomeQuadro()).append(" - ");
		for (int i = 0; i < anomalia.getCampiErrati().size(); i++) {
			if (i > 0)
				sb.append("; ");
			// Element 2 of each wrong-field array is the message. Messages are separated by "; ",
			// and the quadro prefix is left out when its name is null or empty.
			sb.append(anomalia.getCampiErrati().get(i)[2]);
		}
		return sb.toString();
	}
}
