/*
 * Replaces an include element in its parent list with the content it points to: the URL is loaded
 * through StudioService.getInclude, and the unwrapped value takes the include's place at the same
 * index.
 */
package zallavo.IDTE.studi2014.services.studio.analisi.includeresolver;

import zallavo.IDTE.studi.libreria.xml.modello.v1.IncludeType;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.studio.StudioService;
import zallavo.IDTE.studi2014.services.studio.StudioServiceException;

import java.util.List;

import javax.xml.bind.JAXBElement;

public class IncludeTypeAnalyzer implements TagAnalyzer<StudioService>
{    
    @Override
    @SuppressWarnings("unchecked")
    public void analyze (StudioService studioService, Object xmlElementParent, Object xmlElement, int index)
        throws JaxbedXmlException
    {
        List<Object> includeList = (List<Object>) xmlElementParent;
        IncludeType includeType = (IncludeType) xmlElement;
        
        String url = includeType.getUrl();
        
        JAXBElement<?> jaxbElement = null;
        try
        {
            // Loading happens before the list is touched, so on failure the include stays in place
            // and the error is rewrapped as JaxbedXmlException.
            jaxbElement = studioService.getInclude(url);
        }
        catch (StudioServiceException e)
        {
            throw new JaxbedXmlException(e);
        }
        
        includeList.remove(index);
        includeList.add(index, jaxbElement.getValue());
    }
}
