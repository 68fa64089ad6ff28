package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Gravita' dell'errore di un controllo (Controllo.getGravitaErrore).
 */
public enum TipologieGravita {
}
