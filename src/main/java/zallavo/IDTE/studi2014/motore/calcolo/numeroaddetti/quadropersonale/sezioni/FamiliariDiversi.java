/*
 * Reads one numeric entry of the position table for each supported MattoniPersonale constant and
 * divides it by 100, implementing SezionePersonale. Control goes straight through a single switch
 * with no state, so instances can be shared and calls can come in any order.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Implementa la formula per la sezione dei familiari diversi dei mattoni (personale).
 */
public class FamiliariDiversi implements SezionePersonale {

	/**
	 * Each case fixes one key, and the result is getDoubleValue of that key divided by 100. For
	 * example, 350 becomes 3.5. Several constants share a key (A12, A13 and A17 all read A00802),
	 * but each case stands alone, so changing one leaves the others as they are. A null mattone
	 * makes the switch itself throw NullPointerException before any lookup.
	 */
	@Override
	public double getValore(MattoniPersonale mattone, Hashtable<String, String> posizione) throws Exception {
		switch (mattone) {
			case MATTONE_A05:
				// No key is read here, and VALORE_NON_PREVISTO is 0 in the interface, so the
				// caller gets the same value as for an entry that reads as 0.
				return VALORE_NON_PREVISTO;
			case MATTONE_A10:
				return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
			case MATTONE_A11:
				return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
			case MATTONE_A12:
				return CalcoliUtili.getDoubleValue("A00802", posizione) / 100;
			case MATTONE_A13:
				return CalcoliUtili.getDoubleValue("A00802", posizione) / 100;
			case MATTONE_A14:
				return CalcoliUtili.getDoubleValue("A00702", posizione) / 100;
			case MATTONE_A15:
				return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
			case MATTONE_A16:
				return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
			case MATTONE_A17:
				return CalcoliUtili.getDoubleValue("A00802", posizione) / 100;
			case QUADRO_A_VG41U:
				return CalcoliUtili.getDoubleValue("A00902", posizione) / 100;
			case QUADRO_A_VG46U:
				return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
			case QUADRO_A_VG53U:
				return CalcoliUtili.getDoubleValue("A01102", posizione) / 100;
			case QUADRO_A_VG69U:
				return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
			case QUADRO_A_VG77U:
				return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
			case QUADRO_A_VG79U:
				return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
			case QUADRO_A_VG82U:
				return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
			case QUADRO_A_VG87U:
				return CalcoliUtili.getDoubleValue("A01102", posizione) / 100;
			case QUADRO_A_VG91U:
				return CalcoliUtili.getDoubleValue("A01102", posizione) / 100;
			case QUADRO_A_VG93U:
				return CalcoliUtili.getDoubleValue("A01002", posizione) / 100;
			case QUADRO_A_VG94U:
				return CalcoliUtili.getDoubleValue("A00702", posizione) / 100;
			default:
				// Reached by any constant not listed above. Adding a constant to MattoniPersonale
				// therefore makes this method fail until it gets its own case.
				throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
		}
	}

}
