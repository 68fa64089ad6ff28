package zallavo.IDTE.studi2014.motore.common.calcolo.nice;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.lang.reflect.Method;

/**
 * Weighting of a calculation for the indicators: the one of the class Pond followed by the study
 * code (e.g. PondWM03A) when the study has one, otherwise the month weighting.
 */
public class PondService {

    public double getPond(Calcolo calcolo) throws Exception {
        Class clazz;
        try {
            clazz = Class.forName(GericoConstants.PACKAGE_BASE_CLASSI_COMMON_POND + calcolo.getCodiceStudio());
        } catch (ClassNotFoundException e) {
            // Only a missing class falls back to the month weighting. A class without a public
            // no-argument constructor or getPond(Calcolo) throws instead.
            return calcolo.getPonderazioneMesi();
        }
        Method metodo = clazz.getMethod("getPond", Calcolo.class);
        // getPond must return a double or Double; any other return type fails this cast.
        return ((Double) metodo.invoke(clazz.getConstructor().newInstance(), calcolo)).doubleValue();
    }
}
