package zallavo.IDTE.studi2014.services.model;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelloType;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlAnalysisService;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;

/**
 * Analizza il modello di uno studio per un tipo di reddito: toglie dal modello i quadri dell'altro
 * tipo di reddito e trova il quadro multiplo (il suo grid e il numero massimo di quadri).
 */
public class ModelService
{
    /**
     * Types are looked up by simple name in this package; a ModelloType element uses
     * trasversale.ModelloTypeAnalyzer if it exists.
     */
    private static final String[] ANALYZERS_PACKAGES = { "zallavo.IDTE.studi2014.services.model.analisi.trasversale" };

    private final int mTipoReddito;
    private String mIdGridQuadroMultiplo;
    private int mNumeroMaxQuadriMultipli;

    /**
     * @param tipoReddito il tipo di reddito dei quadri da tenere; con 0 si tengono tutti
     */
    public ModelService (String szJaxbContext, ModelloType modello, int tipoReddito)
        throws JaxbedXmlException
    {
        // Must be set before the analysis below, which hands this to the analyzers while the
        // object is still being built.
        mTipoReddito = tipoReddito;
        // The analysis runs here, in the constructor. If no analyzer calls the setters, the grid
        // id stays null and the count stays 0.
        new JaxbedXmlAnalysisService<ModelService>().analizza(this, szJaxbContext, modello, ANALYZERS_PACKAGES);
    }

    public int getTipoReddito ()
    {
        return mTipoReddito;
    }

    public String getIdGridQuadroMultiplo ()
    {
        return mIdGridQuadroMultiplo;
    }

    public void setIdGridQuadroMultiplo (String idGridQuadroMultiplo)
    {
        mIdGridQuadroMultiplo = idGridQuadroMultiplo;
    }

    /**
     * @return 0 se lo studio non ha quadri multipli
     */
    public int getNumeroMaxQuadriMultipli ()
    {
        return mNumeroMaxQuadriMultipli;
    }

    public void setNumeroMaxQuadriMultipli (int numeroMaxQuadriMultipli)
    {
        mNumeroMaxQuadriMultipli = numeroMaxQuadriMultipli;
    }
}
