/*
 * Supplies this section's value for each personnel brick. getValore picks a fixed key of the
 * combined table for each MattoniPersonale constant, reads it with CalcoliUtili.getDoubleValue and
 * divides the result by 100. MATTONE_A05 is the one case that reads nothing and yields 0. Like
 * CoCoCoPrevImpresa it has no fields, but its keys end in 02.
 */
package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class CollaboratoriImpresaFamiliare implements SezionePersonale {

    @Override
    public double getValore(MattoniPersonale mattone, Hashtable<String,String> quadroGconQuadroA) throws Exception {

        switch(mattone){
            // Returned directly without touching the table, so no key is looked up for this brick.
            case MATTONE_A05: return 0;
            // Division by 100 scales the stored figure: a value of 250 under A01102 gives 2.5, and
            // 50 gives 0.5.
            case MATTONE_A10: return CalcoliUtili.getDoubleValue("A01102",quadroGconQuadroA)/100;
            case MATTONE_A11: return CalcoliUtili.getDoubleValue("A01202",quadroGconQuadroA)/100;
            // MATTONE_A12, MATTONE_A13 and MATTONE_A17 all read A00702, and MATTONE_A10,
            // MATTONE_A15, QUADRO_A_VG46U, QUADRO_A_VG69U, QUADRO_A_VG77U and QUADRO_A_VG79U share
            // A01102.
            case MATTONE_A12: return CalcoliUtili.getDoubleValue("A00702",quadroGconQuadroA)/100;
            case MATTONE_A13: return CalcoliUtili.getDoubleValue("A00702",quadroGconQuadroA)/100;
            case MATTONE_A14: return CalcoliUtili.getDoubleValue("A00602",quadroGconQuadroA)/100;
            case MATTONE_A15: return CalcoliUtili.getDoubleValue("A01102",quadroGconQuadroA)/100;
            case MATTONE_A16: return CalcoliUtili.getDoubleValue("A01202",quadroGconQuadroA)/100;
            case MATTONE_A17: return CalcoliUtili.getDoubleValue("A00702",quadroGconQuadroA)/100;
            case QUADRO_A_VG41U: return CalcoliUtili.getDoubleValue("A00802",quadroGconQuadroA)/100;
            case QUADRO_A_VG46U: return CalcoliUtili.getDoubleValue("A01102",quadroGconQuadroA)/100;
            case QUADRO_A_VG53U: return CalcoliUtili.getDoubleValue("A01002",quadroGconQuadroA)/100;
            case QUADRO_A_VG69U: return CalcoliUtili.getDoubleValue("A01102",quadroGconQuadroA)/100;
            case QUADRO_A_VG77U: return CalcoliUtili.getDoubleValue("A01102",quadroGconQuadroA)/100;
            case QUADRO_A_VG79U: return CalcoliUtili.getDoubleValue("A01102",quadroGconQuadroA)/100;
            case QUADRO_A_VG82U: return CalcoliUtili.getDoubleValue("A01202",quadroGconQuadroA)/100;
            case QUADRO_A_VG87U: return CalcoliUtili.getDoubleValue("A01002",quadroGconQuadroA)/100;
            case QUADRO_A_VG91U: return CalcoliUtili.getDoubleValue("A01002",quadroGconQuadroA)/100;
            case QUADRO_A_VG93U: return CalcoliUtili.getDoubleValue("A00902",quadroGconQuadroA)/100;
            case QUADRO_A_VG94U: return CalcoliUtili.getDoubleValue("A00602",quadroGconQuadroA)/100;

            // Unlisted constants throw IllegalArgumentException naming the constant, so a new
            // brick needs its own case here and in CoCoCoPrevImpresa.
            default: throw new IllegalArgumentException("Valore non previsto per il mattone del personale: "+mattone);

        }

    }



}
