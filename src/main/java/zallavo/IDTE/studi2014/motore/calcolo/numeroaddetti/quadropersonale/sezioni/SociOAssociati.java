/*
 * Returns one numeric entry of the position table for each supported MattoniPersonale constant,
 * unscaled, implementing SezionePersonale. Unlike the per-100 sections, the value is passed
 * through exactly as getDoubleValue gives it. Ten constants return the interface's zero constant
 * without any lookup.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Implementa la formula per la sezione dei soci od associati dei mattoni (personale).
 */
public class SociOAssociati implements SezionePersonale {

	/**
	 * The result is either getDoubleValue of a fixed key or 0, with no arithmetic. For example, an
	 * entry read as 3 returns 3, not 0.03. A null mattone throws NullPointerException from the
	 * switch.
	 */
	@Override
	public double getValore(MattoniPersonale mattone, Hashtable<String, String> posizione) throws Exception {
		switch (mattone) {
			case MATTONE_A05:
				return CalcoliUtili.getDoubleValue("A00501", posizione);
			case MATTONE_A10:
				// A10 to A12, A15 to A17, VG46U, VG69U, VG77U and VG79U return 0 here.
				return VALORE_NON_PREVISTO;
			case MATTONE_A11:
				return VALORE_NON_PREVISTO;
			case MATTONE_A12:
				return VALORE_NON_PREVISTO;
			case MATTONE_A13:
				return CalcoliUtili.getDoubleValue("A00601", posizione);
			case MATTONE_A14:
				return CalcoliUtili.getDoubleValue("A00501", posizione);
			case MATTONE_A15:
				return VALORE_NON_PREVISTO;
			case MATTONE_A16:
				return VALORE_NON_PREVISTO;
			case MATTONE_A17:
				return VALORE_NON_PREVISTO;
			case QUADRO_A_VG41U:
				return CalcoliUtili.getDoubleValue("A00701", posizione);
			case QUADRO_A_VG46U:
				return VALORE_NON_PREVISTO;
			case QUADRO_A_VG53U:
				return CalcoliUtili.getDoubleValue("A00901", posizione);
			case QUADRO_A_VG69U:
				return VALORE_NON_PREVISTO;
			case QUADRO_A_VG77U:
				return VALORE_NON_PREVISTO;
			case QUADRO_A_VG79U:
				return VALORE_NON_PREVISTO;
			case QUADRO_A_VG82U:
				return CalcoliUtili.getDoubleValue("A01101", posizione);
			case QUADRO_A_VG87U:
				return CalcoliUtili.getDoubleValue("A00901", posizione);
			case QUADRO_A_VG91U:
				return CalcoliUtili.getDoubleValue("A00901", posizione);
			case QUADRO_A_VG93U:
				return CalcoliUtili.getDoubleValue("A00801", posizione);
			case QUADRO_A_VG94U:
				return CalcoliUtili.getDoubleValue("A00501", posizione);
			default:
				// Unlisted constants fail with IllegalArgumentException instead of defaulting to
				// 0.
				throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
		}
	}

}
