package zallavo.IDTE.studi2014.libreria.gerico.quadromultiplo;

import java.util.List;

/**
 * Un quadro multiplo (unita' locali) del modello di uno studio: il grid che lo descrive, quante
 * volte puo' ripetersi e i codici dei suoi campi. Nella posizione un campo del quadro n (da 1) ha
 * il codice seguito da n su due cifre.
 */
public class QuadroMultiploInfo
{
    private final String mIdGrid;
    private final int mNumeroMassimo;
    private final List<String> mCodiciCampi;

    public QuadroMultiploInfo (String idGrid, int numeroMassimo, List<String> codiciCampi)
    {
        mIdGrid = idGrid;
        mNumeroMassimo = numeroMassimo;
        mCodiciCampi = codiciCampi;
    }

    public String getIdGrid ()
    {
        return mIdGrid;
    }

    public int getNumeroMassimo ()
    {
        return mNumeroMassimo;
    }

    public List<String> getCodiciCampi ()
    {
        return mCodiciCampi;
    }
}
