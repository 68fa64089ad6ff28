/*
 * Tag analyzer for form elements: it reads the requested income type from the model service and
 * passes the element, its parent list and its index to a shared FormHelper, which may remove the
 * element from that list.
 */
package zallavo.IDTE.studi2014.services.model.analisi.trasversale;

import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.model.ModelService;

public class FormTypeAnalyzer implements TagAnalyzer<ModelService>
{
    private FormHelper mFormHelper;

    public FormTypeAnalyzer()
    {
        mFormHelper = new FormHelper();
    }

    @Override
    public void analyze (ModelService modelService, Object xmlElementParent, Object xmlElement, int index)
        throws JaxbedXmlException
    {
        FormType formType = (FormType) xmlElement;
        int tipoReddito = modelService.getTipoReddito();
        // The removal flag is discarded here.
        mFormHelper.rimuoviFormSeNecessario(xmlElementParent, formType, index, tipoReddito);
    }
}
