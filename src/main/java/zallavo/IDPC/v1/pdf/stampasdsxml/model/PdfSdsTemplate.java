package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;

import java.util.List;

/*
 * Template di stampa: le sottoclassi definiscono la stampa del documento secondo le specifiche del modello.
 */

public abstract class PdfSdsTemplate
{
    /**
     * Writes the whole document for one position into an already opened Document.
     */
    public abstract void stampa( Document document, DatiStampa datiStampa, PdfWriter writer ) throws Exception;
    
    /**
     * Writes a list of positions into the given Document, independently of stampa.
     */
    public abstract void stampaElenco( Document document, List<ElementoElencoPosizioni> vPosizioni ) throws Exception;
}
