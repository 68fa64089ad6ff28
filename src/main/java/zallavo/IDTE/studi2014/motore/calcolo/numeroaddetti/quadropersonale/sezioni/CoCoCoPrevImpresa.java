/*
 * Supplies this section's value for each personnel brick. getValore maps the requested
 * MattoniPersonale constant to a fixed key of the combined table and returns the number
 * CalcoliUtili.getDoubleValue reads there, with no scaling. The class has no fields, so calls are
 * independent and can come in any order. Constants without a case are rejected.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * A SezionePersonale whose lookups all use keys ending in 01, unlike the 02 keys read by
 * CollaboratoriImpresaFamiliare.
 */
public class CoCoCoPrevImpresa implements SezionePersonale {

    @Override
    public double getValore(MattoniPersonale mattone, Hashtable<String,String> quadroGconQuadroA) throws Exception {

        // Switching on a null mattone throws NullPointerException before any case is tried.
        switch(mattone) {
            // Several constants share one key: MATTONE_A05, MATTONE_A14 and QUADRO_A_VG94U all
            // read A00301, so changing one mapping means checking the others that use that key.
            case MATTONE_A05: return CalcoliUtili.getDoubleValue("A00301",quadroGconQuadroA);
            case MATTONE_A10: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case MATTONE_A11: return CalcoliUtili.getDoubleValue("A01001",quadroGconQuadroA);
            case MATTONE_A12: return CalcoliUtili.getDoubleValue("A00501",quadroGconQuadroA);
            case MATTONE_A13: return CalcoliUtili.getDoubleValue("A00401",quadroGconQuadroA);
            case MATTONE_A14: return CalcoliUtili.getDoubleValue("A00301",quadroGconQuadroA);
            case MATTONE_A15: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case MATTONE_A16: return CalcoliUtili.getDoubleValue("A01001",quadroGconQuadroA);
            case MATTONE_A17: return CalcoliUtili.getDoubleValue("A00501",quadroGconQuadroA);
            case QUADRO_A_VG41U: return CalcoliUtili.getDoubleValue("A00501",quadroGconQuadroA);
            case QUADRO_A_VG46U: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case QUADRO_A_VG53U: return CalcoliUtili.getDoubleValue("A00701",quadroGconQuadroA);
            case QUADRO_A_VG69U: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case QUADRO_A_VG77U: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case QUADRO_A_VG79U: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case QUADRO_A_VG82U: return CalcoliUtili.getDoubleValue("A00901",quadroGconQuadroA);
            case QUADRO_A_VG87U: return CalcoliUtili.getDoubleValue("A00701",quadroGconQuadroA);
            case QUADRO_A_VG91U: return CalcoliUtili.getDoubleValue("A00701",quadroGconQuadroA);
            case QUADRO_A_VG93U: return CalcoliUtili.getDoubleValue("A00601",quadroGconQuadroA);
            case QUADRO_A_VG94U: return CalcoliUtili.getDoubleValue("A00301",quadroGconQuadroA);

            // Any MattoniPersonale constant without a case here, including ones added to the enum
            // later, lands in this branch, so callers get an IllegalArgumentException naming the
            // constant instead of a number.
            default: throw new IllegalArgumentException("Valore non previsto per il mattone del personale: "+mattone);

        }


    }


}
