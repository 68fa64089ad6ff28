/*
 * Loads the recalculation file for the normality indicators through JAXB once, at construction,
 * and answers lookups from the parsed tree. For a study code and income type, it maps each
 * requested indicator name to its pairs of declared and recalculated field codes, in file order.
 * The parsed root is never changed after construction.
 */
package zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.xml.io.LettoreJAXBXml;
import zallavo.IDTE.studi2014.libreria.xml.normalita.ricalcolo.CampoType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.ricalcolo.IndiceType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.ricalcolo.RicalcoloType;
import zallavo.IDTE.studi2014.libreria.xml.normalita.ricalcolo.StudioType;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.JAXBException;

/**
 * Legge il file dei campi del ricalcolo degli indicatori di normalita'.
 */
public class RicalcoloXmlSet
{
    private final RicalcoloType mRicalcolo;

    public RicalcoloXmlSet (String percorsoFile)
        throws JAXBException, IOException
    {
        // A missing resource surfaces as IOException and malformed XML as JAXBException, so the
        // constructor fails instead of building an empty instance.
        mRicalcolo = new LettoreJAXBXml().unmarshRootElement(GericoConstants.JAXB_CONTEXT_RICALCOLO_XML, percorsoFile,
            RicalcoloType.class).getValue();
    }

    /**
     * @param codiciNE i nomi degli indicatori di normalita' richiesti
     * @return per ogni indicatore richiesto che il file elenca per lo studio e il tipo di reddito,
     *         i suoi campi nell'ordine del file
     */
    public Map<String, Vector<InformazioneCampiRicalcolo>> ottieniHtInformazioniCampiRicalcolo (String[] codiciNE,
        String studio, int tipoReddito)
    {
        Map<String, Vector<InformazioneCampiRicalcolo>> informazioni = new HashMap<String, Vector<InformazioneCampiRicalcolo>>();
        List<String> richiesti = Arrays.asList(codiciNE);
        for (StudioType studioType : mRicalcolo.getStudio())
        {
            // Study codes match ignoring case, and the income type must be equal; every matching
            // study entry is scanned, not only the first.
            if (studioType.getCodice().equalsIgnoreCase(studio) && studioType.getTipoReddito() == tipoReddito)
            {
                for (IndiceType indice : studioType.getIndice())
                {
                    // Indicators that were not requested are skipped; a requested name absent from
                    // the file simply has no key in the result.
                    if (richiesti.contains(indice.getNome()))
                    {
                        Vector<InformazioneCampiRicalcolo> campi = new Vector<InformazioneCampiRicalcolo>();
                        for (CampoType campo : indice.getCampo())
                        {
                            campi.add(new InformazioneCampiRicalcolo(campo.getDichiarato(), campo.getRicalcolo()));
                        }
                        // A repeated indicator name for the matching study keeps only its last
                        // list.
                        informazioni.put(indice.getNome(), campi);
                    }
                }
            }
        }
        return informazioni;
    }
}
