package zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo;

/**
 * Un campo del ricalcolo di un indicatore di normalita': il campo dichiarato e il campo che ne
 * contiene il valore ricalcolato.
 */
public class InformazioneCampiRicalcolo
{
    private final String mCodiceDichiarato;
    private final String mCodiceRicalcolo;

    public InformazioneCampiRicalcolo (String codiceDichiarato, String codiceRicalcolo)
    {
        // Both codes are stored as given, null included, and never change.
        mCodiceDichiarato = codiceDichiarato;
        mCodiceRicalcolo = codiceRicalcolo;
    }

    public String getCodiceDichiarato ()
    {
        return mCodiceDichiarato;
    }

    public String getCodiceRicalcolo ()
    {
        return mCodiceRicalcolo;
    }
}
