/*
 * Picks the class named CVPROD followed by the study code from calcolo, falling back to CVPROD
 * itself when no such class is found. It builds that class from the position table by reflection
 * and returns its clamped value.
 */
package zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.lang.reflect.Constructor;
import java.util.Hashtable;

public class CVPRODService {

    public double getCVPROD_POS_EURO(Calcolo calcolo) throws Exception {
        StringBuilder sb = new StringBuilder("zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD");
        sb.append(calcolo.getCodiceStudio());
        Class clazz = null;
        try {
            clazz = Class.forName(sb.toString());
        } catch (ClassNotFoundException e) {
            clazz = Class.forName("zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD");
        }
        // The chosen class needs a public constructor taking exactly a Hashtable and must extend
        // CVPROD; otherwise the lookup or the cast throws.
        Constructor constructor = clazz.getConstructor(Hashtable.class);
        CVPROD cvprod = (CVPROD) constructor.newInstance(calcolo.getPosizione());
        double CVPROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
        return CVPROD_POS_EURO;
    }
}
