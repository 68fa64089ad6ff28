package zallavo.IDPC.studi2014.viewReport;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Libro del report: raccoglie le pagine e le scrive in un documento PDF gia' aperto.
 */
public class RptLibro {

	/**
	 * Spazio lasciato in fondo al foglio per l'ultima riga di testo (i font del report arrivano a 24 punti).
	 */
	private static final int ALTEZZA_ULTIMA_RIGA = 24;

	private List<RptPagina> pagine = new ArrayList<RptPagina>();

	/**
	 * Le pagine sono A4 verticali, in punti.
	 */
	public Dimension getDimensioniPagina() {
		return new Dimension((int) PageSize.A4.getWidth(), (int) PageSize.A4.getHeight());
	}

	public void aggiungiPagina(RptPagina pagina) {
		pagine.add(pagina);
	}

	/**
	 * Scrive ogni pagina del libro su una nuova pagina del documento. Una pagina piu' alta del
	 * foglio prosegue sui fogli successivi: i testi con y oltre l'altezza utile passano al foglio
	 * dopo, con la y ridotta di quell'altezza.
	 */
	public void stampa(Document document, PdfWriter writer) throws DocumentException, IOException {
		// Standard Helvetica with WinAnsi encoding, not embedded. Only these two weights are ever
		// used.
		BaseFont normale = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
		BaseFont grassetto = BaseFont.createFont(BaseFont.HELVETICA_BOLD, BaseFont.WINANSI, false);
		// Example: with 36-point top and bottom margins on A4 (842 high), this is 770 - 24 = 746
		// points per sheet.
		int altezzaUtile = (int) (document.top() - document.bottom()) - ALTEZZA_ULTIMA_RIGA;

		for (RptPagina pagina : pagine) {
			List<RptTesto> testi = new ArrayList<RptTesto>();
			int yInizio = 0;
			// l'intestazione e' una riga in cima alla pagina, il contenuto scende di due righe
			if (pagina.getIntestazione() != null && pagina.getIntestazione().length > 0) {
				StringBuilder intestazione = new StringBuilder();
				for (RptTesto testo : pagina.getIntestazione())
					intestazione.append(testo.getTesto()).append(" ");
				RptTesto primo = pagina.getIntestazione()[0];
				testi.add(new RptTesto(intestazione.toString().trim(), primo.getFont(), 0, 0));
				// The content moves down by two heights of the first heading text.
				yInizio = 2 * primo.getAltezza();
			}
			for (RptTesto testo : pagina.getTesti())
				testi.add(new RptTesto(testo.getTesto(), testo.getFont(), testo.getX(), Math.max(0, testo.getY() + yInizio)));

			// TreeMap walks sheets in ascending order, and a sheet with no text gets no page.
			// Example: y = 1500 with a height of 746 falls on sheet 2, at 1500 - 1492 = 8.
			TreeMap<Integer, List<RptTesto>> fogli = new TreeMap<Integer, List<RptTesto>>();
			for (RptTesto testo : testi) {
				int foglio = testo.getY() / altezzaUtile;
				if (!fogli.containsKey(foglio))
					fogli.put(foglio, new ArrayList<RptTesto>());
				fogli.get(foglio).add(testo);
			}
			for (Integer foglio : fogli.keySet()) {
				document.newPage();
				PdfContentByte cb = writer.getDirectContent();
				for (RptTesto testo : fogli.get(foglio)) {
					Font font = testo.getFont();
					cb.beginText();
					// Only bold is kept from the AWT font; family and italic are replaced by
					// Helvetica.
					cb.setFontAndSize(font.isBold() ? grassetto : normale, font.getSize());
					// y e' il bordo alto della riga di testo
					cb.showTextAligned(PdfContentByte.ALIGN_LEFT, testo.getTesto(), document.left() + testo.getX(),
							document.top() - (testo.getY() - foglio * altezzaUtile) - font.getSize(), 0);
					cb.endText();
				}
			}
		}
	}
}
