/*
 * Test analyzer for forms. It records "form " plus tipoReddito and removes forms with tipoReddito
 * 1 from the parent list at the given index, so the traversal must continue at that same index.
 */
package zallavo.IDTE.studi2014.services.binding.prova;

import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;

import java.util.List;

/**
 * Toglie dalla lista i form con tipoReddito 1.
 */
public class FormTypeAnalyzer implements TagAnalyzer<List<String>>
{
    @Override
    public void analyze (List<String> visitati, Object parent, Object element, int index)
    {
        FormType form = (FormType) element;
        visitati.add("form " + form.getTipoReddito());
        // intValue throws if tipoReddito is null.
        if (form.getTipoReddito().intValue() == 1)
        {
            ((List<?>) parent).remove(index);
        }
    }
}
