package zallavo.IDTE.studi2014.motore.common.calcolo;

import java.util.Map;

/**
 * Base of the accounting-element calculators: reads fields of a position as numbers.
 */
public class Calcoli {

    /**
     * The field as a double; a field missing from the position, or not numeric, throws.
     */
    public double D(String codiceCampo, Map hashCampi) throws Exception {
        // A key missing from the map gives null, which fails both instanceof tests and reaches the
        // throw below. A non-numeric string throws NumberFormatException from parseDouble instead
        // of this message.
        Object obj = hashCampi.get(codiceCampo);
        if (obj instanceof Number)
            return ((Number) obj).doubleValue();
        if (obj instanceof String)
            return Double.parseDouble((String) obj);
        throw new Exception("Campo non presente nella posizione: " + codiceCampo + ", CF= " + hashCampi.get("CodiceFiscale"));
    }

    public double MAX(double a, double b) {
        return Math.max(a, b);
    }
}
