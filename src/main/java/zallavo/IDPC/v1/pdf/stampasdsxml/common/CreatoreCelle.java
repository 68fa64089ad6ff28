package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import com.lowagie.text.Chunk;
import com.lowagie.text.Font;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;

import zallavo.IDPC.v1.pdf.exception.StampaStudioCompletoException;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.DatiStampa;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.LabelType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;

import java.awt.Color;
import java.util.Vector;

/**
 * Crea le celle delle tabelle della stampa con lo stile della loro classe (GestioneStyleClass).
 */
public class CreatoreCelle {

	/**
	 * Aggiunge una cella di testo con lo stile della classe.
	 */
	public void aggiungiCella(PdfPTable table, CLASSI_STILE classeStile, String testo) {
		// A null text is printed as an empty cell.
		table.addCell(creaCella(classeStile, testo));
	}

	/**
	 * Come aggiungiCella, con la cella estesa su colspan colonne (al piu' fino a fine riga).
	 */
	public void aggiungiCella(PdfPTable table, CLASSI_STILE classeStile, String testo, String colspan) {
		PdfPCell cell = creaCella(classeStile, testo);
		// colspan must be a whole number in text form. Otherwise parseInt throws
		// NumberFormatException.
		cell.setColspan(Integer.parseInt(colspan));
		table.addCell(cell);
	}

	/**
	 * Lo styleClass dell'xml puo' elencare piu' classi separate da ";" (es. "dicituraEsito;a_destra"):
	 * la prima da' lo stile della cella, le altre ne cambiano l'allineamento.
	 */
	public void aggiungiCella(PdfPTable table, String styleClass, String testo) {
		Vector<String> stili = new InterpreteStile().parserStyleClassMultiplo(styleClass);
		// An empty styleClass passes a null style class.
		CLASSI_STILE classeStile = InterpreteStile.getClasseStileDaStyleClass(stili.isEmpty() ? null : stili.get(0));
		PdfPCell cell = creaCella(classeStile, testo);
		// Each extra class overwrites the alignment, so the last one wins.
		for (int i = 1; i < stili.size(); i++)
			cell.setHorizontalAlignment(GestioneStyleClass.getHAlign(InterpreteStile.getClasseStileDaStyleClass(stili.get(i))));
		table.addCell(cell);
	}

	/**
	 * Stampa una cella del modello: il valore del campo (con il codice incrementato per le
	 * ripetizioni del quadro multiplo) oppure il testo dell'etichetta.
	 */
	public void stampaOggetto(CellType cella, PdfPTable table, DatiStampa datiStampa, int incrementoCodicePerMultiplo)
			throws StampaStudioCompletoException {
		if (cella instanceof ModelCellType) {
			ModelCellType campo = (ModelCellType) cella;
			String codice = campo.getCodice();
			// An increment of 0 is the first unit, whose code is used as it is.
			if (incrementoCodicePerMultiplo != 0)
				codice = Utility.incrementaCodiceCampoPerMultiplo(codice, incrementoCodicePerMultiplo);
			// The printed value comes from the value manager, not from the raw field map.
			aggiungiCella(table, InterpreteStile.getClasseStileDaType(campo), datiStampa.getGestoreValori().getValore(codice));
		} else if (cella instanceof LabelType) {
			LabelType etichetta = (LabelType) cella;
			aggiungiCella(table, etichetta.getStyleClass(), etichetta.getText());
		} else {
			inserisciCellaVuota(table);
		}
	}

	/**
	 * Riga di separazione su tutta la larghezza della tabella.
	 */
	public void inserisciRighetta(PdfPTable table, Color colore, float spessore) {
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setColspan(table.getNumberOfColumns());
		cell.setBorder(Rectangle.BOTTOM);
		cell.setBorderColor(colore);
		cell.setBorderWidthBottom(spessore);
		// The fixed height of 2 keeps the cell to little more than its bottom border, drawn as a
		// line.
		cell.setFixedHeight(2f);
		table.addCell(cell);
	}

	public void inserisciCellaVuota(PdfPTable table) {
		table.addCell(creaCellaVuota());
	}

	/**
	 * Cella vuota estesa su colspan colonne.
	 */
	public void inserisciCellaVuota(PdfPTable table, String colspan) {
		PdfPCell cell = creaCellaVuota();
		cell.setColspan(Integer.parseInt(colspan));
		table.addCell(cell);
	}

	public void inserisciCellaVuota(PdfPTable table, Color sfondo) {
		PdfPCell cell = creaCellaVuota();
		cell.setBackgroundColor(sfondo);
		table.addCell(cell);
	}

	/**
	 * Aggiunge righe vuote su tutta la larghezza della tabella.
	 */
	public void inserisciInterlinea(int righe, PdfPTable table) {
		for (int i = 0; i < righe; i++) {
			// The space gives each row the height of a line of text.
			PdfPCell cell = new PdfPCell(new Phrase(" "));
			cell.setColspan(table.getNumberOfColumns());
			cell.setBorder(GestioneStyleClass.getDefaultCellBorder());
			table.addCell(cell);
		}
	}

	private PdfPCell creaCellaVuota() {
		PdfPCell cell = new PdfPCell(new Phrase(""));
		cell.setBorder(GestioneStyleClass.getDefaultCellBorder());
		return cell;
	}

	private PdfPCell creaCella(CLASSI_STILE classeStile, String testo) {
		Font font = GestioneStyleClass.getLabelFont(classeStile);
		Chunk chunk = new Chunk(GestioneStyleClass.formattaTesto(classeStile, testo == null ? "" : testo), font);
		Color sfondoTesto = GestioneStyleClass.getChunkBGColor(classeStile);
		// This colours only the text, while the cell background below fills the whole cell.
		if (sfondoTesto != null)
			chunk.setBackground(sfondoTesto);

		PdfPCell cell = new PdfPCell(new Phrase(chunk));
		cell.setHorizontalAlignment(GestioneStyleClass.getHAlign(classeStile));
		cell.setVerticalAlignment(GestioneStyleClass.getVAlign(classeStile));
		Color sfondo = GestioneStyleClass.getCellColor(classeStile);
		if (sfondo != null)
			cell.setBackgroundColor(sfondo);
		cell.setBorder(GestioneStyleClass.getCellBorder(classeStile));
		return cell;
	}
}
