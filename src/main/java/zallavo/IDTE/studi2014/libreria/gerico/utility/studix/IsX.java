package zallavo.IDTE.studi2014.libreria.gerico.utility.studix;

/**
 * Codici attivita': dal codice usato all'interno (ATECO, anche con i punti: 46.46.10) al codice
 * della specifica tecnica (sole cifre: 464610).
 */
public class IsX
{
    /**
     * @return il codice senza i separatori; null se il codice e' null
     */
    public static String traduciCodiceAttivita (String codiceAttivita)
    {
        if (codiceAttivita == null)
        {
            return null;
        }
        // Dots are removed before the trim: "46.46.10" gives "464610". Inner spaces are kept.
        return codiceAttivita.replace(".", "").trim();
    }
}
