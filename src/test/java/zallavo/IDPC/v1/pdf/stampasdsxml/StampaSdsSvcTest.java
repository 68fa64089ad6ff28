/*
 * Checks the full study print from start to end. A VM22B position is filled in and computed. Its
 * field values are copied into a plain map and passed to StampaSdsSvc, which writes the forms and
 * the summary outcome into a PDF. The service hands back the still-open document and writer inside
 * a ScatolaCinese. ReportCalcolo then fills an RptLibro, which is printed into that same document
 * before the service closes it. The text of every page is then searched for the fiscal code,
 * declared figures, the second multiple-form entry and computed results.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml;

import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import zallavo.IDPC.studi2014.viewReport.ReportCalcolo;
import zallavo.IDPC.studi2014.viewReport.RptLibro;
import zallavo.IDPC.v1.pdf.datamodel.ChiavePosizione;
import zallavo.IDPC.v1.pdf.datamodel.ScatolaCinese;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.Contesto;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.NomeClasseEstrattore;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class StampaSdsSvcTest {

	/**
	 * The service is built with a context that names the value-extractor class; JUnit creates a
	 * new test object for each test method, so each test gets its own service.
	 */
	private StampaSdsSvc svc = new StampaSdsSvc(new Contesto(NomeClasseEstrattore.ESTRATTORE_VALORE.getClassName()));

	@BeforeClass
	public static void cartellaDiLavoro() throws Exception {
		// il trace del calcolo va in una cartella temporanea (se SystemPath non e' gia' caricata)
		System.setProperty("studi2014.cartella", Files.createTempDirectory("studi2014").toString());
	}

	/**
	 * Joins the text of every page, counted from 1 as PdfReader numbers them, with a newline after
	 * each, so assertions can search the whole PDF without knowing which page holds a value.
	 */
	private static String testo(byte[] pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf);
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder testo = new StringBuilder();
		for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++)
			testo.append(extractor.getTextFromPage(pagina)).append('\n');
		return testo.toString();
	}

	/**
	 * Come PosizioneCtrl.stampaStudioCompleto: quadri ed esito sintetico, poi le pagine di
	 * ReportCalcolo nello stesso documento.
	 */
	@Test
	public void posizioneVM22BCalcolata() throws Exception {
		// Income type and declaration model are set on the key before the study service and
		// position are built from it.
		ChiaveStudio cs = new ChiaveStudio("RSSMRA80A01H501U", 2014, "464610", "1", "VM22B");
		cs.setTipoReddito(1);
		cs.setModelloDic("02");
		Posizione posizione = new Posizione(cs,
				StudioService.creaStudioService(cs, "zallavo.IDTE.studi.libreria.xml.modello.v1"));
		posizione.valorizzaBean(cs);
		posizione.getCampo("F00101").setValue("850000");
		posizione.getCampo("F01401").setValue("600000");
		posizione.getCampo("F01201").setValue("120000");
		posizione.getCampo("F01301").setValue("130000");
		posizione.getCampo("D03301").setValue("60");
		posizione.getCampo("QuadriMultipli").setValue("2");
		posizione.getCampo("B0010102").setValue("F205");
		// The calculation must run before the fields are copied, so that the map also holds the
		// computed fields KGRIST, KNRIST and KNRIMI that the assertions read.
		posizione.calcola();

		// The print key repeats the parts of the study key, with the year passed as the text
		// "2014" and an empty last part.
		ChiavePosizione chiave = new ChiavePosizione(cs.getCodiceStudio(), cs.getCodiceFiscale(), cs.getCodiceAttivita(),
				cs.getProgressivo(), "2014", cs.getModelloDic(), "");
		Map<String, String> campi = new HashMap<String, String>();
		// Only each model's current string value is copied, because the service takes a map of
		// plain strings.
		for (Map.Entry<String, GericoModel> campo : posizione.getCampi().entrySet())
			campi.put(campo.getKey(), campo.getValue().getValue());

		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The service writes into os and returns the open document and writer, so further pages
		// can still be added to the same PDF.
		ScatolaCinese scatola = svc.stampaStudioCompleto(os, chiave, campi);
		RptLibro libro = new RptLibro();
		// ReportCalcolo.stampa takes an array of the book, null and the computed position, and
		// returns true when it has filled the book.
		assertTrue(new ReportCalcolo().stampa(new Object[] {libro, null, posizione}));
		libro.stampa(scatola.getMyDocument(), scatola.getMyPdfWriter());
		// Only after the service closes the document do the bytes in os form a complete PDF for
		// the text extraction below.
		svc.close(scatola.getMyDocument());

		String testo = testo(os.toByteArray());
		assertTrue(testo.contains("RSSMRA80A01H501U"));
		// The declared 850000 appears as "850000.0", so the PDF prints the amount as a double.
		assertTrue(testo.contains("Ricavi dichiarati ai fini della congruit\u00e0 850000.0"));
		// la seconda unita' locale del quadro multiplo
		assertTrue(testo.contains("F205"));
		// ricavo puntuale di congruita' nell'esito sintetico e pagine dell'esito del calcolo
		assertTrue(testo.contains("Valore puntuale " + Double.parseDouble(campi.get("KGRIST"))));
		// i ricavi finali del blocco dei correttivi per la crisi, quelli dell'esito a video
		assertTrue(testo.contains("Ricavo puntuale " + Double.parseDouble(campi.get("KNRIST"))));
		// The expected strings pass the stored values through Double.parseDouble, so a stored
		// "270000" is looked for as "270000.0", matching how the PDF prints numbers.
		assertTrue(testo.contains("Ricavo minimo " + Double.parseDouble(campi.get("KNRIMI"))));
		assertTrue(testo.contains("ANALISI DISCRIMINANTE"));
	}
}
