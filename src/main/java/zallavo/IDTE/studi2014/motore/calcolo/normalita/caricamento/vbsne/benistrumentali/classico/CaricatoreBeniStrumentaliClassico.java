package zallavo.IDTE.studi2014.motore.calcolo.normalita.caricamento.vbsne.benistrumentali.classico;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.caricamento.vbsne.benistrumentali.CaricatoreBeniStrumentali;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.ResourceServiceException;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.codecs.generici.BasicCsvCodec;

import java.util.List;

/**
 * Loads the asset field codes for one study from a single-row CSV file under the data folder, in a
 * subfolder named after the study code in lower case.
 */
public class CaricatoreBeniStrumentaliClassico implements CaricatoreBeniStrumentali {
    /**
     * Il codice dello studio per il quale richiedere i codici campo dei beni strumentali.
     */
    private String mCodiceStudio;

    /**
     * Il nome del file da caricare.
     */
    private String mFilename;

    /**
     * Crea il caricatore
     * 
     * @param codiceStudio per il quale caricare i beni strumentali
     * @param filename il nome del file contentente l'elenco dei beni strumentali
     */
    public CaricatoreBeniStrumentaliClassico(String codiceStudio, String filename) {
        // Both values are stored as given and used only when loading; a null study code fails
        // there with a NullPointerException.
        mCodiceStudio = codiceStudio;
        mFilename = filename;
    }

    /**
     * Every failure surfaces as CaricatoreRisorsaException: read errors wrap the cause, and a bad
     * shape gets a message naming the study.
     */
    @Override
    public List<String> caricaCodiciCampoBeniStrumentali() throws CaricatoreRisorsaException {
        // Il percorso è composto dalla cartella dei dati, dal codice studio in minuscolo
        // e dal nome del file.
        String codiceStudioLowerCase = mCodiceStudio.toLowerCase();
        // Example: study "XY01U" with file "beni.csv" gives GERICO_DATI + "xy01u" +
        // FILE_SEPARATOR_JAR + "beni.csv".
        StringBuilder sbFilePath = new StringBuilder();
        sbFilePath.append(SystemPath.GERICO_DATI);
        sbFilePath.append(codiceStudioLowerCase);
        sbFilePath.append(SystemPath.FILE_SEPARATOR_JAR);
        sbFilePath.append(mFilename);
        String name = sbFilePath.toString();

        // Carica la risorsa: mi aspetto di leggere una lista di liste di stringhe (una sola
        // riga)
        InputStreamResourcesService<List<List<String>>> resourceSvc = new InputStreamResourcesService();
        // Fields are split on commas, so each code is one comma-separated value of the row.
        BasicCsvCodec codec = new BasicCsvCodec(",");
        List<List<String>> resource = null;
        try {
            resource = resourceSvc.getResource(name, codec);
        } catch (ResourceServiceException e) {
            // Incapsulo l'errore in uno di mia scelta
            throw new CaricatoreRisorsaException(e);
        }

        // Devo tirare fuori il testo del file: mi aspetto una unica lista di codici
        if (resource != null && resource.size() == 1) {
            // The first and only row is returned, so the codes come back in file order.
            return resource.get(0);
        } else {
            // An empty file, a null result or more than one row are all treated as the same error.
            StringBuilder sbMsg = new StringBuilder();
            sbMsg.append("Problemi nel caricamento della lista dei beni strumentali per lo studio ");
            sbMsg.append(mCodiceStudio);
            throw new CaricatoreRisorsaException(sbMsg.toString());
        }
    }

}
