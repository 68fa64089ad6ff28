/*
 * Loads a study model XML from classpath resources into a ModelloType through JAXB, then hands the
 * model, with this service as context, to JaxbedXmlAnalysisService along with the given analyzer
 * packages. Analyzers call back into the service: getInclude loads include URLs against the stored
 * base path, and the frame list and row count are held here for analyzers to fill and callers to
 * read. creaStudioService builds an instance from a study key.
 */
package zallavo.IDTE.studi2014.services.studio;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelloType;
import zallavo.IDTE.studi2014.libreria.gerico.quadromultiplo.QuadroMultiploInfo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlAnalysisService;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.transform.stream.StreamSource;

public class StudioService
{
    private final static String FILE_SEPARATOR_JAR = "/";

    private final JAXBContext mJaxbContext;
    private String mXmlPath;
    /**
     * Directory part of the model path; include URLs are resolved against it, so it must be set
     * before analysis runs.
     */
    private String mXmlBasePath;
    private ModelloType mModello;
    private int mNumeroRighi;
    /**
     * Created in the constructor before analysis, so analyzers can append to it through
     * addQuadroMultiplo.
     */
    private List<QuadroMultiploInfo> mQuadriMultipliList;

    public StudioService (String szJaxbContext, JAXBContext jaxbContext, String xmlBasePath, String xmlFileName,
        String[] analyzersPackages)
        throws StudioServiceException
    {
        mJaxbContext = jaxbContext;

        // Checked before any path is built, because generaPathCompleto would throw on a null base.
        if (jaxbContext == null || xmlBasePath == null || xmlFileName == null)
        {
            throw new StudioServiceException("Contesto jaxb e/o percorso xml e/o nome del modello nullo");
        }

        /*
         * se il percorso del file è cambiato, ricarico
         */
        String xmlPath = generaPathCompleto(xmlBasePath, xmlFileName);
        if (mXmlPath == null || !mXmlPath.equals(xmlPath))
        {
            mXmlBasePath = xmlBasePath;
            mXmlPath = xmlPath;
            load(mXmlPath);
        }

        mQuadriMultipliList = new ArrayList<QuadroMultiploInfo>();
        if (analyzersPackages != null)
        {
            JaxbedXmlAnalysisService<StudioService> jaxbedXmlAnalysisService = //
            new JaxbedXmlAnalysisService<StudioService>();
            try
            {
                // Runs the analyzers over the freshly loaded model; a JaxbedXmlException they
                // raise is rewrapped as StudioServiceException.
                jaxbedXmlAnalysisService.analizza(this, szJaxbContext, mModello, analyzersPackages);
            }
            catch (JaxbedXmlException e)
            {
                throw new StudioServiceException(e);
            }
        }
    }

    private void load (String xmlPath)
        throws StudioServiceException
    {
        try
        {
            // Class.getResourceAsStream treats a path without a leading slash as relative to this
            // class's package.
            InputStream is = StudioService.class.getResourceAsStream(xmlPath);
            Unmarshaller unmarsh = mJaxbContext.createUnmarshaller();
            JAXBElement<ModelloType> jaxbElement = //
            unmarsh.unmarshal(new StreamSource(is), ModelloType.class);

            mModello = jaxbElement.getValue();
        }
        catch (Exception e)
        {
            throw new StudioServiceException(e);
        }
    }

    public JAXBElement<?> getInclude (String url)
        throws StudioServiceException
    {
        String includePath = generaPathCompleto(mXmlBasePath, url);

        try
        {
            InputStream is = StudioService.class.getResourceAsStream(includePath);
            Unmarshaller unmarsh = mJaxbContext.createUnmarshaller();
            // Unlike load, no root type is fixed here; the result must be a JAXBElement, and if it
            // is not, the cast throws and the catch wraps that error with the URL.
            JAXBElement<?> includeObj = (JAXBElement<?>) unmarsh.unmarshal(new StreamSource(is));
            return includeObj;
        }
        catch (Exception e)
        {
            throw new StudioServiceException("Eccezione in fase di caricamento dell'include: " + url, e);
        }
    }

    /**
     * Joins base and file name with a single "/" and folds each "/.." into the preceding segment.
     * Example: "a/b" and "../c.xml" give "a/b/../c.xml", which splits into "a/b" and "/c.xml"; the
     * first loop cuts "a/b" to "a", and the join yields "a/c.xml".
     */
    public static String generaPathCompleto (String pathBase, String fileName)
    {
        StringBuilder sbXmlPath = new StringBuilder();
        sbXmlPath.append(pathBase);
        if (!pathBase.endsWith(FILE_SEPARATOR_JAR))
        {
            sbXmlPath.append(FILE_SEPARATOR_JAR);
        }
        sbXmlPath.append(fileName);
        String xmlPath = sbXmlPath.toString();

        // split drops trailing empty strings, so a path ending in "/.." yields one token fewer
        // than its count of "/.." would otherwise give.
        String[] tokens = xmlPath.split("/\\.\\.");
        for (int index = 0; index < tokens.length - 1; index++)
        {
            // Each "/.." drops the last segment of the nearest earlier token that still has a "/".
            // Two "/.." segments in a row leave an empty token, so the climb goes further back.
            int target = index;
            while (target > 0 && tokens[target].lastIndexOf("/") < 0)
            {
                target--;
            }
            // If no earlier token has a "/", lastIndexOf returns -1 and substring throws
            // StringIndexOutOfBoundsException, so a path cannot climb above its first segment.
            String token = tokens[target].substring(0, tokens[target].lastIndexOf("/"));
            tokens[target] = token;
        }

        StringBuilder sbResolvedXmlPath = new StringBuilder();
        int adjustment = 0;
        if (xmlPath.endsWith("/.."))
        {
            adjustment = 1;
        }
        for (int index = 0; index < tokens.length - adjustment; index++)
        {
            String token = tokens[index];
            sbResolvedXmlPath.append(token);
        }
        String xmlResolvedPath = sbResolvedXmlPath.toString();
        return xmlResolvedPath;
    }

    public String getXmlBasePath ()
    {
        return mXmlBasePath;
    }

    public ModelloType getModello ()
    {
        return mModello;
    }

    public int getNumeroRighiQuadroMultiplo ()
    {
        return mNumeroRighi;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<QuadroMultiploInfo> getQuadriMultipli ()
    {
        return mQuadriMultipliList;
    }

    public void setNumeroRighiQuadroMultiplo (int numeroRighi)
    {
        mNumeroRighi = numeroRighi;
    }

    public boolean addQuadroMultiplo (QuadroMultiploInfo quadroMultiplo)
    {
        return mQuadriMultipliList.add(quadroMultiplo);
    }

    public static StudioService creaStudioService (ChiaveStudio chiaveStudio, String szJaxbContext)
        throws JAXBException, StudioServiceException
    {
        // The base path is GERICO_DATI followed directly by the lower-cased study code, with no
        // separator added here; the model file name is the upper-cased code plus ".xml".
        StringBuilder sbXmlBasePath = new StringBuilder(SystemPath.GERICO_DATI);
        sbXmlBasePath.append(chiaveStudio.getCodiceStudio().toLowerCase());
        String xmlBasePath = sbXmlBasePath.toString();

        StringBuilder sbXmlFilename = new StringBuilder();
        sbXmlFilename.append(chiaveStudio.getCodiceStudio().toUpperCase());
        sbXmlFilename.append(".xml");
        String xmlFilename = sbXmlFilename.toString();

        JAXBContext jaxbContext = JAXBContext.newInstance(szJaxbContext);

        // The first package holds IncludeTypeAnalyzer, which replaces include elements with their
        // loaded content.
        String[] analyzersPackages = new String[] { "zallavo.IDTE.studi2014.services.studio.analisi.includeresolver",//
                "zallavo.IDTE.studi2014.services.studio.analisi.multiploresolver" };

        StudioService studioService =//
        new StudioService(szJaxbContext, jaxbContext, xmlBasePath, xmlFilename, analyzersPackages);

        return studioService;
    }
}
