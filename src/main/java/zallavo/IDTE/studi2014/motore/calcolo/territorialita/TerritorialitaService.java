/*
 * Resolves a symbolic resource name to a file path under the territorial data folder, and loads
 * that file as a key/value table. getPath asks the study's resource mapping for the physical file
 * name and puts the folder in front of it. caricaMappaChiaveValore builds on getPath and hands the
 * path and the parsing settings to a loader.
 */
package zallavo.IDTE.studi2014.motore.calcolo.territorialita;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreCaseInsensitive;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;

public class TerritorialitaService
{
    /**
     * Base folder for every path built here. getPath appends the file name directly, so this
     * constant must supply the trailing slash.
     */
    public static final String PATH_TERRITORIALITA = SystemPath.GERICO_DATI + "territorialita/";

    public String getPath(
            final CorrispondenzaRisorseStudio corrispondenzaRisorseStudio,
            final String nomeSimbolico )
    {
        // If the mapping yields null, StringBuilder appends the text "null", so the path ends in
        // that word and nothing fails here.
        String nomeFileFisico = corrispondenzaRisorseStudio.getNomeRisorsa(nomeSimbolico);
        StringBuilder sbPathFileFisico = new StringBuilder();
        sbPathFileFisico.append(PATH_TERRITORIALITA);
        sbPathFileFisico.append(nomeFileFisico);
        return sbPathFileFisico.toString();
    }

    public TerrChiaveValoreResultCaseInsensitive caricaMappaChiaveValore(
            final CorrispondenzaRisorseStudio corrispondenzaRisorseStudio,
            final String nomeSimbolico,
            final String tokenSeparator,
            final int indiceColonnaChiave,
            final int indiceColonnaValore) throws CaricatoreRisorsaException
    {
        String file = getPath(corrispondenzaRisorseStudio, nomeSimbolico);
        // A new loader is created on every call, and nothing is cached in this class between
        // calls. The separator and both column indexes reach the loader unchanged.
        CaricatoreTerritorialitaChiaveValoreCaseInsensitive caricatore = new CaricatoreTerritorialitaChiaveValoreCaseInsensitive(
                file,
                tokenSeparator,
                indiceColonnaChiave,
                indiceColonnaValore);
        return caricatore.getResult();
    }
}
