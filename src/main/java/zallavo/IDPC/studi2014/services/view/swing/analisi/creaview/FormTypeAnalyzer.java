/*
 * Handles the form elements met by the analysis of the view model. It asks FormHelper whether the
 * form must be removed for the view's income type, passing the parent, the element and its index.
 * Only when the answer is false does it have ViewService add a tab for the form.
 */
package zallavo.IDPC.studi2014.services.view.swing.analisi.creaview;

import zallavo.IDPC.studi2014.services.view.ViewService;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.model.analisi.trasversale.FormHelper;

/**
 * Crea il tab di un form del modello, se il form vale per il tipo reddito della vista.
 */
public class FormTypeAnalyzer implements TagAnalyzer<ViewService>
{
    private final FormHelper mFormHelper = new FormHelper();

    @Override
    public void analyze (ViewService viewService, Object xmlElementParent, Object xmlElement, int index)
        throws JaxbedXmlException
    {
        FormType formType = (FormType) xmlElement;
        if (!mFormHelper.rimuoviFormSeNecessario(xmlElementParent, formType, index, viewService.getTipoReddito()))
        {
            viewService.aggiungiForm(formType);
        }
    }
}
