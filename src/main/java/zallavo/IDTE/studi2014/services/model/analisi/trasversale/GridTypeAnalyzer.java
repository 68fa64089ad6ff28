/*
 * Tag analyzer for grid elements that marks a grid as a repeatable frame on the model service when
 * the grid declares a positive occurrence count.
 */
package zallavo.IDTE.studi2014.services.model.analisi.trasversale;

import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.model.ModelService;

import java.math.BigInteger;

public class GridTypeAnalyzer implements TagAnalyzer<ModelService>
{
    @Override
    public void analyze (ModelService modelService, Object xmlElementParent, Object xmlElement, int index)
        throws JaxbedXmlException
    {
        GridType gridType = (GridType) xmlElement;
        BigInteger numeroMaxQuadriMultipli = gridType.getOccorrenze(); 
        // Null, zero or negative counts leave the service untouched; each qualifying grid calls
        // both setters again with its own id and count.
        if (numeroMaxQuadriMultipli != null && numeroMaxQuadriMultipli.signum() > 0)
        {
            modelService.setIdGridQuadroMultiplo(gridType.getId());
            modelService.setNumeroMaxQuadriMultipli(numeroMaxQuadriMultipli.intValue());
        }
    }
}
