/*
 * Computes the personnel value for the wage-integration section: getValore sums the same field
 * ranges as the matching Dipendenti cases for MATTONE_A15, A16 and A17, subtracts one extra field
 * from the sum, and then divides by 312. Only these three constants are accepted.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

import static zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getDoubleValue;

public class DipendentiCassaIntegrazione implements SezionePersonale {

	@Override
	public double getValore(final MattoniPersonale mattone, final Hashtable<String, String> posizione) throws Exception {
		switch (mattone) {
		// Example: the fields A00101 to A00801 add up to 936 and A01701 is 312, so (936 - 312) /
		// 312 = 2.0. The result can be negative if the subtracted field is larger than the sum.
		case MATTONE_A15:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione) + getDoubleValue("A00601", posizione)
					+ getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione) - getDoubleValue("A01701", posizione)) / 312d;
		// In this case A01801 is subtracted from the nine-key sum A00101 to A00901.
		case MATTONE_A16:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione) + getDoubleValue("A00601", posizione)
					+ getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione) + getDoubleValue("A00901", posizione)
					- getDoubleValue("A01801", posizione)) / 312d;
		case MATTONE_A17:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) - getDoubleValue("A01301", posizione)) / 312d;
		// Any other constant, including the QUADRO ones, throws an IllegalArgumentException.
		default:
			throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
		}
	}
}
