/*
 * Returns the partnership share for a personnel block, reading one position field per constant and
 * dividing it by 100. The table mirrors the non-partner administrator section. Each field here
 * uses column 02 and a row three lower than its counterpart: A10 reads A01302 here, against A01601
 * there.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class AssociatiPartecipazione implements SezionePersonale {

    @Override
    public double getValore(MattoniPersonale mattone, Hashtable<String, String> posizione) throws Exception {
        switch (mattone) {
        // A05 yields 0 without reading any field, matching the administrator section.
        case MATTONE_A05:
            return 0;
        // A10, A15, VG46U, VG69U, VG77U and VG79U all read A01302.
        case MATTONE_A10:
            return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
        case MATTONE_A11:
            return CalcoliUtili.getDoubleValue("A01402", posizione) / 100;
        // A12, A13 and A17 share A00902.
        case MATTONE_A12:
            return CalcoliUtili.getDoubleValue("A00902", posizione) / 100;
        case MATTONE_A13:
            return CalcoliUtili.getDoubleValue("A00902", posizione) / 100;
        // A14 and VG94U both read A00802.
        case MATTONE_A14:
            return CalcoliUtili.getDoubleValue("A00802", posizione) / 100;
        case MATTONE_A15:
            return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
        case MATTONE_A16:
            return CalcoliUtili.getDoubleValue("A01402", posizione) / 100;
        case MATTONE_A17:
            return CalcoliUtili.getDoubleValue("A00902", posizione) / 100;
        case QUADRO_A_VG41U:
            return CalcoliUtili.getDoubleValue("A01002", posizione) / 100;
        case QUADRO_A_VG46U:
            return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
        // VG53U, VG87U and VG91U share A01202.
        case QUADRO_A_VG53U:
            return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
        case QUADRO_A_VG69U:
            return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
        case QUADRO_A_VG77U:
            return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
        case QUADRO_A_VG79U:
            return CalcoliUtili.getDoubleValue("A01302", posizione) / 100;
        case QUADRO_A_VG82U:
            return CalcoliUtili.getDoubleValue("A01402", posizione) / 100;
        case QUADRO_A_VG87U:
            return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
        case QUADRO_A_VG91U:
            return CalcoliUtili.getDoubleValue("A01202", posizione) / 100;
        // VG93U is the only block reading A01102.
        case QUADRO_A_VG93U:
            return CalcoliUtili.getDoubleValue("A01102", posizione) / 100;
        case QUADRO_A_VG94U:
            return CalcoliUtili.getDoubleValue("A00802", posizione) / 100;
        // NON_VALORIZZATO has no case and ends here with IllegalArgumentException.
        default:
            throw new IllegalArgumentException("Valore non previsto per il mattone del personale: " + mattone);
        }

    }

}
