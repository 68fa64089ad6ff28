/*
 * Builds a small JAXB model in memory and runs JaxbedXmlAnalysisService over it with the test
 * analyzers of the prova package. Each analyzer records what it visits in a shared list and may
 * remove or replace the element it is given. The expected list fixes the traversal order: depth
 * first, with each element reported before its children. After a removal the traversal carries on
 * at the same index, and a replaced element is visited in its new form. The same model object is
 * checked afterwards to confirm that the changes stay in place.
 */
package zallavo.IDTE.studi2014.services.binding;

import static org.junit.Assert.assertEquals;

import zallavo.IDTE.studi.libreria.xml.modello.v1.ChildrenType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormsType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.IncludeType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelloType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ObjectFactory;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TextfieldType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class JaxbedXmlAnalysisServiceTest
{
    /**
     * The ObjectFactory wraps each textfield in a JAXBElement, so the test covers cells held in
     * that form.
     */
    private final ObjectFactory mFactory = new ObjectFactory();

    /**
     * Un form tolto non e' visitato e si passa al successivo, anche quando e' l'ultimo; un include
     * sostituito e' visitato come il grid che lo sostituisce; le celle sono estratte dai JAXBElement.
     */
    @Test
    public void visitaInProfonditaDopoRimozioniESostituzioni ()
        throws JaxbedXmlException
    {
        ModelloType modello = new ModelloType();
        modello.setForms(new FormsType());
        // The first and last forms have tipoReddito 1 and are removed by FormTypeAnalyzer. Grids
        // g1 and g3 are therefore never reached.
        modello.getForms().getForm().add(form(1, grid("g1", "F00101")));
        modello.getForms().getForm().add(form(2, include("inc"), grid("g2", "G00101")));
        modello.getForms().getForm().add(form(1, grid("g3", "F00201")));

        List<String> visitati = new ArrayList<String>();
        // The arguments are the shared list, the JAXB package of the model, the root object and
        // the packages holding the analyzers.
        new JaxbedXmlAnalysisService<List<String>>().analizza(visitati, "zallavo.IDTE.studi.libreria.xml.modello.v1", modello,
            new String[] { "zallavo.IDTE.studi2014.services.binding.prova" });

        // "grid inc" has no "campo" after it, because the grid that replaces the include has no
        // children. "grid g2" keeps index 1 after the replacement.
        assertEquals(Arrays.asList("form 1", "form 2", "grid inc @0", "grid g2 @1", "campo G00101", "form 1"),
            visitati);
        // Only the form with tipoReddito 2 is left, and it now holds the grid that replaced the
        // include.
        assertEquals(1, modello.getForms().getForm().size());
        assertEquals("inc", ((GridType) modello.getForms().getForm().get(0).getIncludeOrGrid().get(0)).getId());
    }

    private static FormType form (int tipoReddito, Object... elementi)
    {
        FormType form = new FormType();
        form.setTipoReddito(BigInteger.valueOf(tipoReddito));
        form.getIncludeOrGrid().addAll(Arrays.asList(elementi));
        return form;
    }

    private static IncludeType include (String url)
    {
        IncludeType include = new IncludeType();
        include.setUrl(url);
        return include;
    }

    /**
     * Builds a grid holding one row with one cell. The cell is a textfield with the given code,
     * wrapped as a JAXBElement.
     */
    private GridType grid (String id, String codice)
    {
        TextfieldType campo = new TextfieldType();
        campo.setCodice(codice);
        RowType row = new RowType();
        row.getCell().add(mFactory.createTextfield(campo));
        GridType grid = new GridType();
        grid.setId(id);
        grid.setChildren(new ChildrenType());
        grid.getChildren().getRow().add(row);
        return grid;
    }
}
