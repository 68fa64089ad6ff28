/*
 * Returns the non-partner administrator value for a personnel block by picking one position field
 * per constant and reading it as a number through CalcoliUtili.getDoubleValue. Several blocks
 * share the same field, so the switch is a lookup table, not one formula. Every constant except
 * MATTONE_A05 and NON_VALORIZZATO reads a field ending in 01.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class AmministratoriNonSoci implements SezionePersonale {

    @Override
    public double getValore(MattoniPersonale mattone, Hashtable<String, String> posizione) throws Exception {
        switch (mattone) {
            // A05 returns 0 without touching posizione, so it works even when the fields are
            // absent.
            case MATTONE_A05:
                return 0;
            case MATTONE_A10:
                return CalcoliUtili.getDoubleValue("A01601", posizione);
            // A11, A16 and VG82U all read A01701.
            case MATTONE_A11:
                return CalcoliUtili.getDoubleValue("A01701", posizione);
            // A12, A13 and A17 share A01201.
            case MATTONE_A12:
                return CalcoliUtili.getDoubleValue("A01201", posizione);
            case MATTONE_A13:
                return CalcoliUtili.getDoubleValue("A01201", posizione);
            case MATTONE_A14:
                return CalcoliUtili.getDoubleValue("A01101", posizione);
            // A10, A15, VG46U, VG69U, VG77U and VG79U all read A01601, so changing one of them
            // does not change the others.
            case MATTONE_A15:
                return CalcoliUtili.getDoubleValue("A01601", posizione);
            case MATTONE_A16:
                return CalcoliUtili.getDoubleValue("A01701", posizione);
            case MATTONE_A17:
                return CalcoliUtili.getDoubleValue("A01201", posizione);
            case QUADRO_A_VG41U:
                return CalcoliUtili.getDoubleValue("A01301", posizione);
            case QUADRO_A_VG46U:
                return CalcoliUtili.getDoubleValue("A01601", posizione);
            // VG53U, VG87U and VG91U share A01501.
            case QUADRO_A_VG53U:
                return CalcoliUtili.getDoubleValue("A01501", posizione);
            case QUADRO_A_VG69U:
                return CalcoliUtili.getDoubleValue("A01601", posizione);
            case QUADRO_A_VG77U:
                return CalcoliUtili.getDoubleValue("A01601", posizione);
            case QUADRO_A_VG79U:
                return CalcoliUtili.getDoubleValue("A01601", posizione);
            case QUADRO_A_VG82U:
                return CalcoliUtili.getDoubleValue("A01701", posizione);
            case QUADRO_A_VG87U:
                return CalcoliUtili.getDoubleValue("A01501", posizione);
            case QUADRO_A_VG91U:
                return CalcoliUtili.getDoubleValue("A01501", posizione);
            case QUADRO_A_VG93U:
                return CalcoliUtili.getDoubleValue("A01401", posizione);
            // A14 and VG94U both read A01101.
            case QUADRO_A_VG94U:
                return CalcoliUtili.getDoubleValue("A01101", posizione);
            // Only NON_VALORIZZATO reaches this branch. A null block fails earlier, because
            // switching on a null enum throws NullPointerException.
            default:
                throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
        }

    }

}
