package zallavo.IDPC.studi2014.libreria.xml.io.territorialita;

import zallavo.IDPC.studi2014.libreria.xml.territorialita.FileType;
import zallavo.IDPC.studi2014.libreria.xml.territorialita.StudioType;
import zallavo.IDPC.studi2014.libreria.xml.territorialita.TerritorialitaType;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.io.LettoreJAXBXml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBException;

/**
 * Legge l'elenco dei file di territorialita' degli studi.
 */
public class TerritorialitaXmlSet
{
    private static final String CONTEXT_PATH = "zallavo.IDPC.studi2014.libreria.xml.territorialita";
    /**
     * Fixed path under GERICO_DATI, with "/" as separator.
     */
    private static final String FILE_TERRITORIALITA_XML = SystemPath.GERICO_DATI + "territorialita/territorialita.xml";

    /**
     * @param estensione l'estensione aggiunta al nome di ogni file
     * @return i file di territorialita' dello studio per il tipo di reddito, nell'ordine del file:
     *         prima quelli usati dal calcolo, poi quelli solo descrittivi; vuota se lo studio non ne ha
     */
    public List<String> ottieniListaTerritorialita (String studio, String tipoReddito, String estensione)
        throws JAXBException, IOException
    {
        // The XML is read again on every call.
        TerritorialitaType territorialita = new LettoreJAXBXml().unmarshRootElement(CONTEXT_PATH, FILE_TERRITORIALITA_XML,
            TerritorialitaType.class).getValue();
        List<String> listaFile = new ArrayList<String>();
        for (StudioType studioType : territorialita.getStudio())
        {
            // The study code is compared ignoring case and the income type exactly; every matching
            // study entry adds its files, in file order.
            if (studioType.getCodice().equalsIgnoreCase(studio) && studioType.getTipoReddito().equals(tipoReddito))
            {
                for (FileType file : studioType.getFile())
                {
                    // estensione is appended as given, dot included: "abc" with ".txt" gives
                    // "abc.txt".
                    listaFile.add(file.getNome() + estensione);
                }
            }
        }
        return listaFile;
    }
}
