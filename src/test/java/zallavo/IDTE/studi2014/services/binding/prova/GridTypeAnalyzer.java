/*
 * Test analyzer for grids. It records each grid's id with its index in the parent list and leaves
 * the model untouched.
 */
package zallavo.IDTE.studi2014.services.binding.prova;

import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;

import java.util.List;

public class GridTypeAnalyzer implements TagAnalyzer<List<String>>
{
    @Override
    public void analyze (List<String> visitati, Object parent, Object element, int index)
    {
        visitati.add("grid " + ((GridType) element).getId() + " @" + index);
    }
}
