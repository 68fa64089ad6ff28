/*
 * Renders a list of positions as one ten-column iText PdfPTable and appends it to a Document.
 * stampaElenco calls creaElenco to build the whole table in memory, then adds it in one step. The
 * table holds a title between inserisciInterlinea and rule calls, a bold header row, and ten cells
 * per list element each followed by a rule, with width and border taken from GestioneStyleClass.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.PdfPTable;

import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

/**
 * Questa classe crea le strutture utilizzate per la stampa dei dati dell'elenco
 * posizioni
 */
public class CreatoreStruttureElenco extends CreatoreStrutture {
	/**
	 * Chiama creaElenco e aggiunge la tabella ottenuta al documento
	 * 
	 * @param document
	 * @param listPosizioni
	 * @throws DocumentException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public void stampaElenco(Document document, List<ElementoElencoPosizioni> listPosizioni)
			throws DocumentException, MalformedURLException, IOException {
		// Because the table is finished before it is added, a failure inside creaElenco leaves the
		// document unchanged; document.add itself can still throw DocumentException.
		PdfPTable esito = creaElenco(listPosizioni);
		document.add(esito);
	}

	/**
	 * Questo metodo effettua l'effettivo "disegno" dell'elenco con la tabella.
	 * 
	 * @param listPosizioni
	 * @return PdfPTable
	 */
	private PdfPTable creaElenco(List<ElementoElencoPosizioni> listPosizioni) {
		// larghezze relative delle colonne
		float[] LARG_TAB = { 11.1f, 4.0f, 5.0f, 7.0f, 5.0f, 24.0f, 9.3f, 9.3f, 9.3f, 15.0f };

		CreatoreCelle cc = new CreatoreCelle();

		// The ten widths are relative and sum to 99, so for example the name column gets 24/99,
		// about 24%, of the table width; the header and each data row below add exactly ten cells,
		// one per width.
		PdfPTable tabella = new PdfPTable(LARG_TAB);
		// getTablesWidthPercentage returns 100, so the table spans the full width between the page
		// margins.
		tabella.setWidthPercentage(GestioneStyleClass.getTablesWidthPercentage());
		// TOP when StampaSdsSvc.stampaBordo is set, NO_BORDER otherwise; it applies to cells the
		// table builds from its default cell.
		tabella.getDefaultCell().setBorder(GestioneStyleClass.getDefaultCellBorder());

		cc.inserisciInterlinea(2, tabella);
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_TITOLO_SEZIONE, "Elenco Posizioni", "10");
		cc.inserisciInterlinea(1, tabella);
		cc.inserisciRighetta(tabella, NERO, 0.5f);
		// creo la riga iniziale bold con i nomi delle colonne
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Codice fiscale / Partita iva");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Codice studio");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Codice attività");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Progressivo");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Anno modello");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Denominazione / Cognome Nome");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Ricavo/Compenso dichiarato");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Ricavo/Compenso minimo");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Ricavo/Compenso stimato");
		cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO_BOLD, "Note");
		cc.inserisciRighetta(tabella, NERO, 0.5f);
		// per ognuna delle posizioni ne salvo i dati nelle apposite celle
		for (ElementoElencoPosizioni elementoElencoPosizioni : listPosizioni) {
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getCf());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getCodiceStudio());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,
					elementoElencoPosizioni.getCodiceAttivita());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getProgressivo());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getAnno());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,
					elementoElencoPosizioni.getCognomeNomeDenominazione());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO,
					elementoElencoPosizioni.getRicavoDichiarato());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getRicavoMinimo());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getRicavoPuntuale());
			cc.aggiungiCella(tabella, CLASSI_STILE.CLASSE_CELLA_DATO_ESITO, elementoElencoPosizioni.getNote());
			// Each position is closed by its own AZZURRO_SCURO rule, while the header is closed by
			// a NERO one.
			cc.inserisciRighetta(tabella, AZZURRO_SCURO, 0.5f);
		}
		return tabella;
	}
}
