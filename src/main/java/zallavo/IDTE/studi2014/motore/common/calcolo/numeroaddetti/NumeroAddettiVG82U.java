/*
 * Ties the position table to MattoniPersonale.QUADRO_A_VG82U and adds two entry points that
 * forward to inherited methods without changing any value.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;
import java.util.Map;

public class NumeroAddettiVG82U extends NumeroAddettiMattone {

    public enum Campo {
        /**
         * The enum name is the field code string that the inherited D looks up.
         */
        A01101
    }

    public NumeroAddettiVG82U(Hashtable posizione) throws Exception {
        super(posizione, MattoniPersonale.QUADRO_A_VG82U);
    }

    public double D(Campo codiceCampo, Map hashCampi) throws Exception {
        // Uses the constant's name, so Campo.A01101 reads the field "A01101" from hashCampi.
        return super.D(codiceCampo.name(), hashCampi);
    }

    public double getADD_N(double pond, boolean isCodFisc, int tipoReddito) throws Exception {
        // The arguments keep their order, and tipoReddito selects the income-type count.
        return getAddettiPerReddito(pond, isCodFisc, tipoReddito);
    }
}
