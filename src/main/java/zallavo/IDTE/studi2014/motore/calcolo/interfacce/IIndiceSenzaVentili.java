package zallavo.IDTE.studi2014.motore.calcolo.interfacce;

/**
 * Indice le cui soglie non si leggono dai ventili.
 */
public interface IIndiceSenzaVentili {
}
