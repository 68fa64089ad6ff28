/*
 * Adds two numeric entries of the position table for each supported MattoniPersonale constant and
 * divides the sum by 100, implementing SezionePersonale. Each case names a fixed pair of keys, and
 * the two keys differ by one step in their middle digits. Only MATTONE_A05 yields the interface's
 * zero constant. The class has no fields, so results depend only on the arguments.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Implementa la formula per la sezione dei soci dei mattoni (personale).
 */
public class Soci implements SezionePersonale {

	/**
	 * The result is (getDoubleValue(first) + getDoubleValue(second)) / 100. For MATTONE_A10, with
	 * A01402 = 120 and A01502 = 80, this gives 200 / 100 = 2.0. Both lookups run before the
	 * division, so a failure in either read propagates as the declared Exception. A null mattone
	 * throws NullPointerException from the switch.
	 */
	@Override
	public double getValore(MattoniPersonale mattone, Hashtable<String, String> posizione) throws Exception {
		switch (mattone) {
			case MATTONE_A05:
				// Returns 0 without reading the table, the same as the A05 case in the scaled
				// section that reads one key.
				return VALORE_NON_PREVISTO;
			case MATTONE_A10:
				return (CalcoliUtili.getDoubleValue("A01402", posizione) + CalcoliUtili.getDoubleValue("A01502", posizione)) / 100;
			case MATTONE_A11:
				return (CalcoliUtili.getDoubleValue("A01502", posizione) + CalcoliUtili.getDoubleValue("A01602", posizione)) / 100;
			case MATTONE_A12:
				return (CalcoliUtili.getDoubleValue("A01002", posizione) + CalcoliUtili.getDoubleValue("A01102", posizione)) / 100;
			case MATTONE_A13:
				// This pair is identical to the one for A12 and A17. Changing the keys for one
				// case leaves the others unchanged.
				return (CalcoliUtili.getDoubleValue("A01002", posizione) + CalcoliUtili.getDoubleValue("A01102", posizione)) / 100;
			case MATTONE_A14:
				return (CalcoliUtili.getDoubleValue("A00902", posizione) + CalcoliUtili.getDoubleValue("A01002", posizione)) / 100;
			case MATTONE_A15:
				return (CalcoliUtili.getDoubleValue("A01402", posizione) + CalcoliUtili.getDoubleValue("A01502", posizione)) / 100;
			case MATTONE_A16:
				return (CalcoliUtili.getDoubleValue("A01502", posizione) + CalcoliUtili.getDoubleValue("A01602", posizione)) / 100;
			case MATTONE_A17:
				return (CalcoliUtili.getDoubleValue("A01002", posizione) + CalcoliUtili.getDoubleValue("A01102", posizione)) / 100;
			case QUADRO_A_VG41U:
				return (CalcoliUtili.getDoubleValue("A01102", posizione) + CalcoliUtili.getDoubleValue("A01202", posizione)) / 100;
			case QUADRO_A_VG46U:
				return (CalcoliUtili.getDoubleValue("A01402", posizione) + CalcoliUtili.getDoubleValue("A01502", posizione)) / 100;
			case QUADRO_A_VG53U:
				return (CalcoliUtili.getDoubleValue("A01302", posizione) + CalcoliUtili.getDoubleValue("A01402", posizione)) / 100;
			case QUADRO_A_VG69U:
				return (CalcoliUtili.getDoubleValue("A01402", posizione) + CalcoliUtili.getDoubleValue("A01502", posizione)) / 100;
			case QUADRO_A_VG77U:
				return (CalcoliUtili.getDoubleValue("A01402", posizione) + CalcoliUtili.getDoubleValue("A01502", posizione)) / 100;
			case QUADRO_A_VG79U:
				return (CalcoliUtili.getDoubleValue("A01402", posizione) + CalcoliUtili.getDoubleValue("A01502", posizione)) / 100;
			case QUADRO_A_VG82U:
				return (CalcoliUtili.getDoubleValue("A01502", posizione) + CalcoliUtili.getDoubleValue("A01602", posizione)) / 100;
			case QUADRO_A_VG87U:
				return (CalcoliUtili.getDoubleValue("A01302", posizione) + CalcoliUtili.getDoubleValue("A01402", posizione)) / 100;
			case QUADRO_A_VG91U:
				return (CalcoliUtili.getDoubleValue("A01302", posizione) + CalcoliUtili.getDoubleValue("A01402", posizione)) / 100;
			case QUADRO_A_VG93U:
				return (CalcoliUtili.getDoubleValue("A01202", posizione) + CalcoliUtili.getDoubleValue("A01302", posizione)) / 100;
			case QUADRO_A_VG94U:
				// This uses the same pair as MATTONE_A14, so the two constants always return equal
				// values for the same position.
				return (CalcoliUtili.getDoubleValue("A00902", posizione) + CalcoliUtili.getDoubleValue("A01002", posizione)) / 100;
			default:
				// Any constant without a case here is rejected, so a new MattoniPersonale value
				// needs a case added.
				throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
		}
	}

}
