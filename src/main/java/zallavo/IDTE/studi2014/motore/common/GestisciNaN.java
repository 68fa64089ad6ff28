package zallavo.IDTE.studi2014.motore.common;

import java.util.Vector;

/**
 * Tells whether a vector of computed variables holds a NaN value.
 */
public class GestisciNaN {

    private final Vector valori;

    public GestisciNaN(Vector valori) {
        this.valori = valori;
    }

    public boolean isNaN() {
        for (Object valore : valori) {
            // Only Number elements count. A null, a string or an infinite value does not make the
            // vector NaN, and an empty vector gives false.
            if (valore instanceof Number && Double.isNaN(((Number) valore).doubleValue()))
                return true;
        }
        return false;
    }
}
