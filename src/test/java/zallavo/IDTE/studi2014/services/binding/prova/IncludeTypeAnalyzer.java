/*
 * Test analyzer for includes. It replaces the include in its parent list with a new, childless
 * GridType whose id is the include's url. It records nothing itself, so the grid appears in the
 * list only when it is visited.
 */
package zallavo.IDTE.studi2014.services.binding.prova;

import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.IncludeType;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;

import java.util.List;

/**
 * Sostituisce l'include con un grid il cui id e' l'url.
 */
public class IncludeTypeAnalyzer implements TagAnalyzer<List<String>>
{
    @Override
    @SuppressWarnings ("unchecked")
    public void analyze (List<String> visitati, Object parent, Object element, int index)
    {
        // The new grid gets no children, so visiting it reaches no cells.
        GridType grid = new GridType();
        grid.setId(((IncludeType) element).getUrl());
        ((List<Object>) parent).set(index, grid);
    }
}
