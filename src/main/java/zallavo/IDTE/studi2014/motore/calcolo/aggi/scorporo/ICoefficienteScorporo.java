package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import java.util.Hashtable;

/**
 * Interfaccia che definisce un metodo per il calcolo del coefficiente di scorporo.
 */
public interface ICoefficienteScorporo {

    /**
     * Returns the split coefficient for the given position; implementations read their inputs from
     * its keys.
     */
    double calcola(Hashtable posizione) throws Exception;
}
