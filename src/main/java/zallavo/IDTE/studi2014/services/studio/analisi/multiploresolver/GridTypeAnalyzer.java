/*
 * Registers a grid element as a multiple-entry panel in the studio service, but only when its
 * occurrence count is present and positive. It walks every row of the grid and collects the field
 * codes of its model cells in document order, descending into nested hbox cells. It then hands the
 * code list to the service, followed by the occurrence count as the number of rows. Grids with no
 * count, or with a count of zero or less, leave the service unchanged.
 */
package zallavo.IDTE.studi2014.services.studio.analisi.multiploresolver;

import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.HboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi2014.libreria.gerico.quadromultiplo.QuadroMultiploInfo;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.binding.TagAnalyzer;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Registra come quadro multiplo ogni grid con occorrenze positive, con i codici dei suoi campi;
 * il numero dei righi del quadro multiplo e' quello delle sue occorrenze.
 */
public class GridTypeAnalyzer implements TagAnalyzer<StudioService>
{
    @Override
    public void analyze (StudioService studioService, Object xmlElementParent, Object xmlElement, int index)
        throws JaxbedXmlException
    {
        GridType gridType = (GridType) xmlElement;
        // The null check must come first, since calling signum on a missing count would throw.
        if (gridType.getOccorrenze() != null && gridType.getOccorrenze().signum() > 0)
        {
            // One list gathers the codes of all rows, so the panel gets a single flat sequence of
            // field codes.
            List<String> codiciCampi = new ArrayList<String>();
            for (RowType row : gridType.getChildren().getRow())
            {
                aggiungiCodici(row.getCell(), codiciCampi);
            }
            studioService.addQuadroMultiplo(new QuadroMultiploInfo(codiciCampi));
            studioService.setNumeroRighiQuadroMultiplo(gridType.getOccorrenze().intValue());
        }
    }

    /**
     * Works depth first: an hbox adds its inner codes where it stands, so the order of the codes
     * follows the markup. Any cell type other than hbox or model cell adds nothing.
     */
    private void aggiungiCodici (List<JAXBElement<? extends CellType>> celle, List<String> codiciCampi)
    {
        for (JAXBElement<? extends CellType> cella : celle)
        {
            CellType cellType = cella.getValue();
            if (cellType instanceof HboxType)
            {
                aggiungiCodici(((HboxType) cellType).getCell(), codiciCampi);
            }
            else if (cellType instanceof ModelCellType)
            {
                // Codes are appended as they come, with no check for duplicates.
                codiciCampi.add(((ModelCellType) cellType).getCodice());
            }
        }
    }
}
