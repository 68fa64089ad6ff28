package zallavo.IDTE.studi2014.motore.calcolo.adreg;

/**
 * Contrassegna un calcolo che produce l'esito di uno studio (ricavi, aliquota media, IVA dovuta).
 */
public interface IEsito {
}
