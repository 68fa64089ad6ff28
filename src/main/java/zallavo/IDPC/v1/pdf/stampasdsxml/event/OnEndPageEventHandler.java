/*
 * Writes a footer on every PDF page with the generation time and "Pagina N di T". The total T is
 * not known while pages are produced. So a template is created when the document opens, drawn
 * still empty at each page end, and filled with the final count when the document closes. This
 * order of events is what lets the same total appear on every page.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.event;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfTemplate;
import com.lowagie.text.pdf.PdfWriter;

import zallavo.IDPC.v1.pdf.stampasdsxml.model.SdsStampa;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OnEndPageEventHandler extends PdfPageEventHelper
{

    private final int FONT_SIZE = 8;

    private final int FONT_SIZE_6 = 6;

    private final String fontName = "Helvetica";

    protected PdfTemplate total;
    protected BaseFont helv;


    private SdsStampa sdsStampa = null;

    private String timestamp = "";

    public OnEndPageEventHandler(SdsStampa sdsStampa)
    {
        this.sdsStampa = sdsStampa;
    }

    @Override
    public void onOpenDocument(PdfWriter writer, Document document) {
        // The bounding box extends 20 units past the origin on the lower and left sides, so
        // content drawn around (0,0) in the template stays inside it.
        total = writer.getDirectContent().createTemplate(100, 100);
        total.setBoundingBox(new Rectangle(-20, -20, 100, 100));
        try {
            helv = BaseFont.createFont(fontName, BaseFont.WINANSI, false);
            // The timestamp is taken once here, so every page shows the same time.
            timestamp = creaTimeStamp();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEndPage(PdfWriter writer, Document document) {
        String timeStamp = "Documento prodotto in data: " + timestamp + " - http://www.agenziaentrate.it/ ";
        PdfContentByte cb = writer.getDirectContent();
        cb.saveState();
        String text = timeStamp.concat(" - Pagina " + writer.getPageNumber() + " di ");
        // The line sits 20 units below the bottom margin and is right-aligned. It starts at the
        // right edge minus the text width minus the width of one "0", and the total template is
        // placed in that last digit-wide gap.
        float textBase = document.bottom() - 20;
        float textSize = helv.getWidthPoint(text, FONT_SIZE);
        cb.beginText();
        cb.setFontAndSize(helv, FONT_SIZE);
        float adjust = helv.getWidthPoint("0", FONT_SIZE);
        cb.setTextMatrix(document.right() - textSize - adjust, textBase);
        cb.showText(text);
        cb.endText();
        cb.addTemplate(total, document.right() - adjust, textBase);
        cb.restoreState();
    }

    @Override
    public void onCloseDocument(PdfWriter writer, Document document) {
        total.beginText();
        total.setFontAndSize(helv, FONT_SIZE);
        total.setTextMatrix(0, 0);
        // At close the writer's page counter stands one past the last written page, hence the
        // minus one.
        total.showText(String.valueOf(writer.getPageNumber()-1));
        total.endText();

    }

    private String creaTimeStamp() {
        Date data = new Date();
        Timestamp timestamp = new Timestamp(data.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy H:mm");
        return sdf.format(timestamp);
    }
}
