package zallavo.IDTE.studi2014.libreria.xml.io;

import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.transform.stream.StreamSource;

/**
 * Legge con JAXB un file XML del classpath.
 */
public class LettoreJAXBXml
{
    /**
     * @param contextPath il package JAXB del file
     * @param percorsoRisorsa il percorso del file nel classpath
     * @param tipoRadice il tipo dell'elemento radice
     * @return l'elemento radice
     * @throws IOException se il file non esiste
     */
    public <T> JAXBElement<T> unmarshRootElement (String contextPath, String percorsoRisorsa, Class<T> tipoRadice)
        throws JAXBException, IOException
    {
        try (InputStream is = new LettoreRisorse().creaInputStreamDaJar(percorsoRisorsa))
        {
            // unmarshal with a declared type binds the root element to tipoRadice whatever its
            // name, so RicalcoloType needs no root annotation. The stream is closed after parsing.
            return JAXBContext.newInstance(contextPath).createUnmarshaller().unmarshal(new StreamSource(is), tipoRadice);
        }
    }
}
