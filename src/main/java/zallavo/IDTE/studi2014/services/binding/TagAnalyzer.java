package zallavo.IDTE.studi2014.services.binding;

/**
 * Analizzatore di un elemento del modello JAXB, chiamato da JaxbedXmlAnalysisService. Il nome
 * della classe e' quello del tipo dell'elemento seguito da "Analyzer" (es. FormTypeAnalyzer).
 *
 * @param <T> il servizio per cui si analizza il modello
 */
public interface TagAnalyzer<T>
{
    /**
     * @param service il servizio che ha chiesto l'analisi
     * @param xmlElementParent la lista che contiene l'elemento (o l'oggetto che lo contiene, se non e' in una lista)
     * @param xmlElement l'elemento, gia' estratto dal suo JAXBElement
     * @param index la posizione dell'elemento nella lista, -1 se non e' in una lista
     */
    void analyze (T service, Object xmlElementParent, Object xmlElement, int index)
        throws JaxbedXmlException;
}
