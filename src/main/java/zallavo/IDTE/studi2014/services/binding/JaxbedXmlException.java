package zallavo.IDTE.studi2014.services.binding;

/**
 * Errore durante l'analisi di un modello JAXB.
 */
@SuppressWarnings ("serial")
public class JaxbedXmlException
    extends Exception
{
    public JaxbedXmlException (Throwable cause)
    {
        // The cause carries the reflection or getter failure.
        super(cause);
    }
}
