package zallavo.IDTE.studi2014.libreria.gerico.quadromultiplo;

import java.util.List;

/**
 * Un quadro multiplo (unita' locali) del modello di uno studio: i codici dei suoi campi. Nella
 * posizione un campo del quadro n (da 1) ha il codice seguito da n su due cifre.
 */
public class QuadroMultiploInfo
{
    private final List<String> mCodiciCampi;

    /**
     * The list is kept as passed, so later changes by the caller show through getCodiciCampi.
     */
    public QuadroMultiploInfo (List<String> codiciCampi)
    {
        mCodiciCampi = codiciCampi;
    }

    public List<String> getCodiciCampi ()
    {
        return mCodiciCampi;
    }
}
