/*
 * Test analyzer for textfields. It records the code of each textfield reached and leaves the model
 * untouched.
 */
package zallavo.IDTE.studi2014.services.binding.prova;

import zallavo.IDTE.studi.libreria.xml.modello.v1.TextfieldType;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;

import java.util.List;

public class TextfieldTypeAnalyzer implements TagAnalyzer<List<String>>
{
    @Override
    public void analyze (List<String> visitati, Object parent, Object element, int index)
    {
        visitati.add("campo " + ((TextfieldType) element).getCodice());
    }
}
