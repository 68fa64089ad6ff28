package zallavo.IDPC.v1.pdf.datamodel;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

/*
 * Contenitore del documento PDF aperto e del suo writer, per aggiungere altre pagine prima della chiusura.
 */
public class ScatolaCinese {

	private Document myDocument;
	private PdfWriter myPdfWriter;

	/**
	 * Holds both references only; closing the document, which ends further pages, is left to the
	 * caller.
	 */
	public ScatolaCinese(Document myDocument, PdfWriter myPdfWriter) {
		this.myDocument = myDocument;
		this.myPdfWriter = myPdfWriter;
	}

	public Document getMyDocument() {
		return myDocument;
	}

	public PdfWriter getMyPdfWriter() {
		return myPdfWriter;
	}
}
