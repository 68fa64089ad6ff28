package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Tipo di record a cui appartiene un controllo (Controllo.getTipoRecord).
 */
public enum TipologieRecord {
}
