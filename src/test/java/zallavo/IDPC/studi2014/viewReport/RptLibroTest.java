/*
 * Tests how RptLibro prints report pages into a PDF built with the com.lowagie iText API. The
 * first test checks that texts placed below the bottom of the sheet continue on a second PDF page.
 * The second test checks that RptTesto.dividi wraps a long string at word boundaries. Each piece
 * must be no wider than the given width, and each following piece must sit one line height lower.
 * Results are checked by reading the generated bytes back, or by inspecting the split pieces.
 */
package zallavo.IDPC.studi2014.viewReport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.Dimension;
import java.awt.Font;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class RptLibroTest {

	@Test
	public void unaPaginaPiuAltaDelFoglioProsegueSulFoglioSuccessivo() throws Exception {
		RptLibro libro = new RptLibro();
		// The page takes its size from the book, so its sheet matches what stampa will lay out.
		RptPagina pagina = new RptPagina(libro.getDimensioniPagina(), new Dimension(0, 0));
		Font font = new Font("dialog", Font.PLAIN, 8);
		pagina.aggiungiTesto(new RptTesto("Esito del Calcolo", font, 20, 0));
		// A y of 1200 lies past the height of an A4 sheet (842 points), so this text has to move
		// to a second sheet, while the text at y 0 stays on the first.
		pagina.aggiungiTesto(new RptTesto("Valori di adeguamento", font, 20, 1200));
		libro.aggiungiPagina(pagina);

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Document document = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(document, os);
		// The document must be open before stampa writes into it, and closed before the bytes are
		// read, because closing writes out the finished PDF.
		document.open();
		libro.stampa(document, writer);
		document.close();

		PdfReader reader = new PdfReader(os.toByteArray());
		assertEquals(2, reader.getNumberOfPages());
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		assertTrue(extractor.getTextFromPage(1).contains("Esito del Calcolo"));
		assertTrue(extractor.getTextFromPage(2).contains("Valori di adeguamento"));
	}

	@Test
	public void dividiVaACapoTraLeParoleEScendeDiUnaRiga() {
		Font font = new Font("dialog", Font.PLAIN, 8);
		RptTesto testo = new RptTesto("Ingrossi che effettuano prevalentemente vendita al banco", font, 20, 100);

		// The limit is the measured width of the first three words in this font, so the wrap must
		// break right after "effettuano".
		int massimo = RptTesto.getLunghezza("Ingrossi che effettuano", font);
		RptTesto[] righe = testo.dividi(massimo, 0);

		assertEquals("Ingrossi che effettuano", righe[0].getTesto());
		// The second piece starts at the original y of 100 plus one line height of the font.
		assertEquals(100 + RptTesto.getAltezza(font), righe[1].getY());
		for (RptTesto riga : righe)
			assertTrue(riga.getLunghezza() <= massimo);
	}
}
