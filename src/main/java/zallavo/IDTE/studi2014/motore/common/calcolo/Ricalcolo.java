package zallavo.IDTE.studi2014.motore.common.calcolo;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the study's calculation again on a position whose fields are raised by given increments
 * (e.g. KNMACV, the greater stock, or MaggiorTempo), so a caller can read the theoretical revenue
 * (KGRIST) that results.
 */
public class Ricalcolo {

    /**
     * @param incrementi field code to amount added to it (a field the position lacks counts as 0);
     *            null to run again on the position as it is
     * @param posizione the position, left untouched
     * @param applicaSconto false to run without the discounts of the IStudioConSconto studies
     *            (FLAG_SCONTO_DISATTIVO), whose discount itself runs a recalculation
     * @return a copy of the position recalculated, KGRIST included
     */
    public Hashtable ricalcolo(Map incrementi, Hashtable posizione, boolean applicaSconto) throws Exception {
        // The increments and the flag are written into this result, not into posizione, which the
        // contract says is left untouched.
        Hashtable copia = CalcoliUtili.mergeHashtable(posizione, null);
        if (incrementi != null) {
            for (Iterator it = incrementi.entrySet().iterator(); it.hasNext();) {
                Map.Entry incremento = (Map.Entry) it.next();
                String codice = (String) incremento.getKey();
                double valore = copia.containsKey(codice) ? CalcoliUtili.getDoubleValue(codice, copia) : 0;
                // The increment must be a Number, or the cast throws ClassCastException.
                valore += ((Number) incremento.getValue()).doubleValue();
                // Stored as a String, a form D parses. For example, 1000 in the position plus an
                // increment of 250 stores "1250.0".
                copia.put(codice, String.valueOf(valore));
            }
        }
        // Set before the constructor below, which reads the copy as it stands when it is built.
        if (!applicaSconto)
            copia.put("FLAG_SCONTO_DISATTIVO", "1");
        // The constructor of Calcolo<studio> runs the whole calculation on the copy.
        Class.forName(GericoConstants.PACKAGE_CLASSI_AD_REG + ".Calcolo" + copia.get("CodiceStudio"))
                .getConstructor(Hashtable.class).newInstance(copia);
        return copia;
    }
}
