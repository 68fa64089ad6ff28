/*
 * Computes a per-section value for the personnel data section: getValore picks a fixed set of
 * field keys from the posizione table according to the MattoniPersonale constant, sums the numbers
 * read for those keys through CalcoliUtili.getDoubleValue, and divides the sum by 312. The class
 * holds no state, so each call depends only on its two arguments and an instance can be reused for
 * any number of positions.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

import static zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getDoubleValue;

public class Dipendenti implements SezionePersonale {

	@Override
	public double getValore(final MattoniPersonale mattone, final Hashtable<String, String> posizione) throws Exception {
		switch (mattone) {
		// Example: A00101 = 624 and A00201 = 312 gives (624 + 312) / 312 = 3.0.
		case MATTONE_A05:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)) / 312d;
		case MATTONE_A10:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione) + getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione)
					+ getDoubleValue("A00601", posizione) + getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione)) / 312d;
		// This case uses the same eight keys as MATTONE_A10, plus A00901.
		case MATTONE_A11:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione) + getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione)
					+ getDoubleValue("A00601", posizione) + getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione)
					+ getDoubleValue("A00901", posizione)) / 312d;
		// The sum here is limited to the first four keys, A00101 to A00401, and MATTONE_A17 and
		// QUADRO_A_VG41U use the same four keys.
		case MATTONE_A12:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione) + getDoubleValue("A00401", posizione)) / 312d;
		case MATTONE_A13:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione)) / 312d;
		case MATTONE_A14:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)) / 312d;
		case MATTONE_A15:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione) + getDoubleValue("A00601", posizione)
					+ getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione)) / 312d;
		case MATTONE_A16:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione) + getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione)
					+ getDoubleValue("A00601", posizione) + getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione)
					+ getDoubleValue("A00901", posizione)) / 312d;
		case MATTONE_A17:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione) + getDoubleValue("A00401", posizione)) / 312d;

		// The QUADRO_A constants are handled in the same switch and with the same divisor, but
		// several of them read keys with suffixes, such as _NEW or _NEW1, that the MATTONE cases
		// do not use.
		case QUADRO_A_VG41U:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione)
					+ getDoubleValue("A00301", posizione) + getDoubleValue("A00401", posizione)) / 312d;
		case QUADRO_A_VG46U:
			// Key A00101_NEW takes the place of the A00101 to A00501 range in this sum, and A00601
			// is added to it.
			return (getDoubleValue("A00101_NEW", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG53U:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG69U:
			return (getDoubleValue("A00101_NEW1", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG77U:
			// QUADRO_A_VG77U and QUADRO_A_VG79U read the same two keys, NEW_1 and A00601, so they
			// always return equal values for the same posizione.
			return (getDoubleValue("NEW_1", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG79U:
			return (getDoubleValue("NEW_1", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG82U:
			return (getDoubleValue("NEW1", posizione) + getDoubleValue("A00601", posizione) + getDoubleValue("A00701", posizione) + getDoubleValue("A00801", posizione)) / 312d;
		case QUADRO_A_VG87U:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG91U:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00501", posizione) + getDoubleValue("A00601", posizione)) / 312d;
		case QUADRO_A_VG93U:
			// Both A00401 and A00401_NEW are added here, so a value present under both keys is
			// counted twice.
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00301", posizione)
					+ getDoubleValue("A00401", posizione) + getDoubleValue("A00401_NEW", posizione) + getDoubleValue("A00501", posizione)) / 312d;
		case QUADRO_A_VG94U:
			return (getDoubleValue("A00101", posizione) + getDoubleValue("A00201", posizione) + getDoubleValue("A00201_NEW", posizione)) / 312d;
		// Any MattoniPersonale constant not listed above ends up here, and the exception message
		// names that constant.
		default:
			throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
		}
	}
}
