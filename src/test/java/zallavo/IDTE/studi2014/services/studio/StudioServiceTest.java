/*
 * Loads study models through StudioService.creaStudioService and checks the model it returns. It
 * verifies that an include is replaced by its grid, and it checks the fields and row count of the
 * multiple-frame data. Constructing a ModelService on the same model object for income type 2
 * removes the business frame F and keeps the later frames, so the titles are read from
 * studioService after that construction. generaPathCompleto is checked for resolving "../"
 * segments against a folder path.
 */
package zallavo.IDTE.studi2014.services.studio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi2014.libreria.gerico.quadromultiplo.QuadroMultiploInfo;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.services.model.ModelService;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StudioServiceTest
{
    /**
     * The JAXB package name, passed both to the service and to ModelService.
     */
    private static final String CONTESTO = "zallavo.IDTE.studi.libreria.xml.modello.v1";

    @Test
    public void caricaIlModelloDelloStudioPerIlTipoDiReddito ()
        throws Exception
    {
        // The study code is given in lower case here and in upper case for VK56U below, and both
        // load.
        StudioService studioService = StudioService.creaStudioService(
            new ChiaveStudio("RSSMRA70A01H501U", 2014, "464610", "1", "vm22b"), CONTESTO);

        // l'include del quadro X e' sostituito dal suo grid
        List<Object> quadroX = forma(studioService, "Quadro X").getIncludeOrGrid();
        assertEquals(1, quadroX.size());
        assertEquals("quadroX", ((GridType) quadroX.get(0)).getId());

        // il quadro multiplo delle unita' locali, con i suoi campi
        assertEquals(1, studioService.getQuadriMultipli().size());
        QuadroMultiploInfo unitaLocali = studioService.getQuadriMultipli().get(0);
        assertEquals(Arrays.asList("B00101", "B00201"), unitaLocali.getCodiciCampi());
        assertEquals(10, studioService.getNumeroRighiQuadroMultiplo());

        // per il lavoro autonomo si toglie il quadro F (impresa) e si tengono quelli dopo
        ModelService modelService = new ModelService(CONTESTO, studioService.getModello(), 2);
        // "Quadro F" is missing from the list, while the frames that followed it, "Quadro X" and
        // "Quadro Z", are still there.
        assertEquals(Arrays.asList("Dati", "Quadro A", "Quadro B", "Quadro D", "Quadro X", "Quadro Z"), titoli(studioService));
        assertEquals("multiploB", modelService.getIdGridQuadroMultiplo());
        assertEquals(10, modelService.getNumeroMaxQuadriMultipli());

        // lo studio dei professionisti tiene il suo quadro G
        StudioService vk56u = StudioService.creaStudioService(
            new ChiaveStudio("RSSMRA70A01H501U", 2014, "869021", "1", "VK56U"), CONTESTO);
        // The ModelService is discarded. It is built only for its effect on the model of vk56u.
        new ModelService(CONTESTO, vk56u.getModello(), 2);
        assertEquals(BigInteger.valueOf(2), forma(vk56u, "Quadro G").getTipoReddito());
        assertTrue(vk56u.getQuadriMultipli().get(0).getCodiciCampi().contains("B00301"));
    }

    @Test
    public void generaPathCompletoRisaleDiDueCartelle ()
    {
        // One "../" removes "vm22b", giving "/dati/common/quadro_x.xml". Two also remove "dati",
        // giving "/common/quadro_x.xml".
        assertEquals("/dati/common/quadro_x.xml", StudioService.generaPathCompleto("/dati/vm22b", "../common/quadro_x.xml"));
        assertEquals("/common/quadro_x.xml", StudioService.generaPathCompleto("/dati/vm22b", "../../common/quadro_x.xml"));
    }

    /**
     * Finds a form by the content of its first title. If none matches, the test fails with the
     * title that was sought.
     */
    private static FormType forma (StudioService studioService, String titolo)
    {
        for (FormType form : studioService.getModello().getForms().getForm())
        {
            if (form.getTitolo().get(0).getContent().equals(titolo))
            {
                return form;
            }
        }
        throw new AssertionError("quadro assente: " + titolo);
    }

    /**
     * Returns the first titles of the forms in model order, so the assertion also checks the order
     * of the frames.
     */
    private static List<String> titoli (StudioService studioService)
    {
        List<String> titoli = new ArrayList<String>();
        for (FormType form : studioService.getModello().getForms().getForm())
        {
            titoli.add(form.getTitolo().get(0).getContent());
        }
        return titoli;
    }
}
