package zallavo.IDPC.v1.pdf.stampasdsxml.common;

import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import zallavo.IDPC.v1.pdf.risorse.PathBuilder;
import zallavo.IDPC.v1.pdf.risorse.xml.ReaderXML;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.DatiStampa;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ChildrenType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ColumnConstraintsType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridConstraintsType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.HboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.IncludeType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TitoloType;

import java.awt.Color;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Metodi utilizzati dalla stampa SDS del Certificato
 * 
 */
 public class CreatoreStrutture {
	
	
	protected BaseFont  helv;
	
	public static final Color AZZURRO_CHIARO   = new Color(0xD8EFF5);	
	public static final Color AZZURRO_SCURO    = new Color(0x20C0DB);	
	public static final Color NERO             = Color.black;
	public static final Color GRIGIO           = (Color.gray);
	public static final Color GRIGIO_SCURO     = Color.darkGray;
	public static final Color ROSSO            = Color.red;
	
	public static final float[] LARGHEZZA_COLONNE_BASE                         = {12f, 88f};
	public static final float[] LARGHEZZA_COLONNE_INTESTAZIONE                 = {12f, 30f, 58f};
	public static final float[] LARGHEZZA_COLONNE_INTESTAZIONE_BOX             = {12f, 30f, 58f};
	public static final float[] LARGHEZZA_COLONNE_COPERTINA                    = {10f, 80f, 10f};
	public static final float[] LARGHEZZA_COLONNE_COPERTINA_RIEPILOGO_POSIZIONE= {25f, 75f};

	
	/**
	 * 
	 * Stampa l'intestazione con il logo, il codice fiscale e il nome del modello.
	 * 
	 * @param  doc       = L'objetto PDF di iText.
	 * @param  datiStampa = il contenitore con tutti i Campi e i valori dei quadri.
	 * @throws DocumentException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public void  stampaIntestazionePaginaConLogoModello(Document doc, DatiStampa datiStampa) throws DocumentException, MalformedURLException, IOException {
		


		// The header table is built fresh on each call and added at the current position of the
		// document.
		PdfPTable table = creaHeaderPagina(datiStampa);
		doc.add(table);

	}
	
	
	
	
	
	/**
	 * 
	 * Stampa la copertina del certificato.
	 * 
	 * @param  datiStampa     il contenitore con tutti i Campi e i valori dei quadri.
	 * @param  doc            the iText Document object
	 * @param  writer         the iText PdfWriter object
	 * @throws DocumentException
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public void stampaCopertina(DatiStampa datiStampa, Document doc, PdfWriter writer) throws MalformedURLException, DocumentException, IOException {
		
		PdfPTable table = creaCopertina(datiStampa, writer, doc);
		doc.add(table);
		
		// The cover always ends its page, so the content starts on a new page.
		doc.newPage();
		
	}	
	
	@SuppressWarnings("unchecked")
	public void stampaQuadro(	Document doc, FormType formQuadro, DatiStampa datiStampa, PdfWriter writer) 
							    throws Exception {
		
		List<GridType> gridDelQuadro = new ArrayList<GridType>();
		
		CreatoreCelle creatoreCelle = new CreatoreCelle();		
		
		Titoli titoliForm = new Titoli(formQuadro.getTitolo());
		
		String annoModello = datiStampa.getCampiChiave().getAnnoModello();
		
		PdfPTable tabellaFormBase = new PdfPTable(LARGHEZZA_COLONNE_BASE);
		creatoreCelle.inserisciRighetta(tabellaFormBase, NERO, 1 );




		creaCellaLateraleConTitoloQuadro(tabellaFormBase, creatoreCelle, titoliForm.getTitoloQuadro(), titoliForm.getTitoloPannello());

		boolean titoloFormAppenaStampato = true;
		
		/*
		 * Loop sulle singole Grid del FORM
		 */
		List<Object> listaSottoTag = formQuadro.getIncludeOrGrid();
		// Include elements are resolved into grids for the model year, and grids are kept in their
		// XML order.
		gridDelQuadro = ricostruisciListaGrid(listaSottoTag, annoModello);
		
		for (GridType myGrid : gridDelQuadro) {

			// The first grid shares the side cell already added with the form titles. Every later
			// grid needs its own left cell so the two-column base table (12/88) stays aligned.
			if(!titoloFormAppenaStampato) {
				if(myGrid.getTitolo() != null) {
					Titoli titoliGrid = new Titoli(myGrid.getTitolo());
					creaCellaLateraleConTitoloQuadro(tabellaFormBase, creatoreCelle, titoliGrid.getTitoloQuadro(), titoliGrid.getTitoloPannello() );
					
				}else {
					// An empty cell fills the left column when the grid has no title, so the grid
					// still lands in the right-hand column.
					creatoreCelle.inserisciCellaVuota(tabellaFormBase);
				}
			}

			titoloFormAppenaStampato = false;

			int occorrenzeGrid = (myGrid.getOccorrenze() == null ? 1 : myGrid.getOccorrenze().intValue() );

			
			if (occorrenzeGrid > 1){

				// Repetitions are driven by the filled count, not by the declared occurrences.
				int unitaLocaleValorizzate = determinaNumeroQuadriMultipliDaStampare(myGrid, datiStampa);

				for(int indiceGridMultipla = 0; indiceGridMultipla < unitaLocaleValorizzate; indiceGridMultipla++){
					
					// The first repetition uses the side cell added above. Each later one gets a
					// separator line and a title with its 1-based number, for example "... - n:
					// 2".
					if(indiceGridMultipla != 0) {
						creatoreCelle.inserisciRighetta(tabellaFormBase, NERO, 1 );
						
						String nome = titoliForm.getTitoloQuadro();
						
						String descrizione = titoliForm.getTitoloPannello();

						descrizione = descrizione.concat(" - n: ").concat(Integer.toString(indiceGridMultipla+1));
						
						creaCellaLateraleConTitoloQuadro(tabellaFormBase, creatoreCelle, nome ,descrizione );
					}
					
					int incrementoCodiceCampoPerMultiplo = determinaNumeroCampiPerIncrementoCodiceDelMultiplo(myGrid, datiStampa);
					// This shifts every field code of this repetition by a whole block. For
					// example, with an increment of 45, the third repetition (index 2) reads its
					// codes 90 higher than the first.
					int offSet = incrementoCodiceCampoPerMultiplo * indiceGridMultipla;
					
					PdfPTable tabellaGrid = stampaGrid(doc, myGrid, datiStampa, offSet);
					tabellaFormBase.addCell(tabellaGrid);
					tabellaFormBase.completeRow();
				}
				tabellaFormBase.completeRow();
				

			}else{

				PdfPTable tabellaGrid = stampaGrid(doc, myGrid, datiStampa, 0);
				tabellaFormBase.addCell(tabellaGrid);
				tabellaFormBase.completeRow();
			}

			
			
		}
		
		// This closes a row left half-filled, so its cells are not dropped when the table is
		// added.
		tabellaFormBase.completeRow();
		// Rows that do not fit in the remaining page space move to the next page instead of being
		// split there.
		tabellaFormBase.setSplitLate(true);
		doc.add(tabellaFormBase); 
		
		
	}

	private int determinaNumeroCampiPerIncrementoCodiceDelMultiplo(GridType myGrid, DatiStampa datiStampa) {
		
		
		int incremento = 0;
		
		/*
		 * Come incremento si usa il numero contenuto nel codice dell'ultimo campo del multiplo
		 * (caratteri dalla posizione 1 alla 3), non il conteggio dei campi.
		 */
		
		String ultimoCodiceLetto = "";
		// Scans every row and cell in document order, so only the last ModelCellType found decides
		// the increment. Hbox and other cell types are skipped.
		List<RowType> righeDelQuadro = myGrid.getChildren().getRow();
		for(RowType rowType : righeDelQuadro){
			List<JAXBElement<? extends CellType>> rowElements = rowType.getCell();
			for(JAXBElement<? extends CellType> jaxbElement : rowElements){
				if(jaxbElement.getValue() instanceof ModelCellType){
					ultimoCodiceLetto = ((ModelCellType)jaxbElement.getValue()).getCodice();
				}
			}
		}
		// Takes the characters at positions 1 to 3 of the last model-cell code as the increment;
		// for example, a code "B045xx" gives "045", which parses to 45. The result is the distance
		// between the field codes of one repetition and the next.
		String n =   ultimoCodiceLetto.substring(1, 4).trim();
		incremento = Integer.parseInt(n);
		
		return incremento;
	}

	private int determinaNumeroQuadriMultipliDaStampare(GridType grid, DatiStampa datiStampa) {
		
		int occorrenzeGrid = (grid.getOccorrenze() == null ? 1 : grid.getOccorrenze().intValue() );
		
		// Any grid other than "multiploB" is printed exactly once, even when its declared
		// occurrences are more than one.
		int occorrenzeValorizzate = 1; //Di default metto che sia stato compilato un quadro

		int B00001  = 0;
		
		String gridName = grid.getId();
		
		if(gridName.equals("multiploB")){
			 
			 // The number of filled repetitions is read from field B00001, trimmed and parsed. If
			 // the key is absent, it is 0, so no repetition of the grid is printed.
			 B00001    = (datiStampa.getValoriCampi().containsKey("B00001")  ? Integer.parseInt(datiStampa.getValoriCampi().get("B00001").trim()) : 0 );   
			 occorrenzeValorizzate = B00001;
			 // A count above the declared occurrences is only logged. The larger value is still
			 // returned, so the caller prints that many repetitions.
			 if(occorrenzeValorizzate > occorrenzeGrid){
				 System.out.println("Ci sono più unità compilate di quelle previste!? O_o");
			 }
		}

		
		
		

		return occorrenzeValorizzate;
	}
	
	
	private List<GridType> ricostruisciListaGrid(List<Object> listaSottoTag, String annoModello) {
		
		
		
		List<GridType> list = new ArrayList<GridType>();
		
		GridType grid = null;
		
		for(Object objElement : listaSottoTag){
			
			if(objElement instanceof IncludeType){
				grid = new ReaderXML().getGridFromInclude( ((IncludeType)objElement).getUrl(), annoModello); 
				list.add(grid);
			}else if(objElement instanceof GridType){
				grid = (GridType) objElement;
				list.add(grid);
			}
			
		}
		return list;
	}
	
	/**
	 * 
	 * Stampa un Grid di una form.
	 * 
	 * @param  doc               the iText Document object
	 * @param  grid              Il Grid da stampare
	 * @param  datiStampa        il contenitore con tutti i Campi e i valori dei quadri
	 * @param  incrementoCodicePerMultiplo incremento da applicare ai codici dei campi del multiplo
	 * @return la struttura di un'intera pagina del form
	 * @throws Exception
	 */
	private PdfPTable stampaGrid(Document doc, GridType grid, DatiStampa datiStampa, int incrementoCodicePerMultiplo) throws Exception {
		
		CreatoreCelle creatoreCelle = new CreatoreCelle();		
		
		PdfPTable tableDatiQuadro = new PdfPTable(getLarghezzaColonne(grid.getColumnConstraints()));
		tableDatiQuadro.setWidthPercentage(GestioneStyleClass.getTablesWidthPercentage());
		tableDatiQuadro.getDefaultCell().setBorder(GestioneStyleClass.getDefaultCellBorder());	
		
		ChildrenType children = grid.getChildren();
		
		for (RowType row : children.getRow()) {
			elaboraRow(row, tableDatiQuadro, datiStampa, incrementoCodicePerMultiplo);
			// A thin dark-blue line follows every row of the grid.
			creatoreCelle.inserisciRighetta(tableDatiQuadro, AZZURRO_SCURO, 0.5f);
		}
		// This pads the last row so a row with fewer cells than columns is still rendered.
		tableDatiQuadro.completeRow();
		
		return tableDatiQuadro;
	}
	
	private float[] getLarghezzaColonne(ColumnConstraintsType columnsConstraints) {
		 return new StrutturaColonneTabella().getStrutturaColonneTabella(columnsConstraints.getGridColumnConstraints());
	}
	

	/**
	 * 
	 * Inserisce nella tabella passata la struttura di una row di un Form.
	 * Le celle delle HBOX vengono stampate direttamente nella tabella.
	 * 
	 * 
	 * @param tag          = rowElement dell'XML
	 * @param table        = La tabella di iText
	 * @param datiStampa   = i campi dei quadri con id e valori
	 * @param incrementoCodicePerMultiplo = incremento da applicare ai codici dei campi del multiplo
	 * @throws Exception
	 */
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void  elaboraRow_(RowType tag, PdfPTable table, DatiStampa datiStampa, int incrementoCodicePerMultiplo) throws Exception{

		CreatoreCelle creatoreCelle = new CreatoreCelle();
		List<?> celleRiga = tag.getCell();
		List<JAXBElement<? extends CellType>>  elementList = (List<JAXBElement<? extends CellType>>) celleRiga;
		
		for(JAXBElement<? extends CellType>  jaxbElement : elementList){
			CellType myCell = jaxbElement.getValue();
			
			// In this variant, hbox cells go straight into the outer table, each taking its own
			// column.
			if(myCell instanceof HboxType){
				// HBOX DETECTED!!!!!
				
				for(JAXBElement<? extends CellType> jaxbElemInHbox : ((HboxType) myCell).getCell()){

					creatoreCelle.stampaOggetto(jaxbElemInHbox.getValue(), table, datiStampa, incrementoCodicePerMultiplo);
				}
			
				
			}else{
				creatoreCelle.stampaOggetto(myCell, table, datiStampa, incrementoCodicePerMultiplo);
			}
		}
		
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	//Le HBOX vengono stampate in una tabella annidata con colonne di uguale larghezza
	private void  elaboraRow(RowType tag, PdfPTable table, DatiStampa datiStampa, int incrementoCodicePerMultiplo) throws Exception{

		CreatoreCelle creatoreCelle = new CreatoreCelle();
		List<?> celleRiga = tag.getCell();
		List<JAXBElement<? extends CellType>>  elementList = (List<JAXBElement<? extends CellType>>) celleRiga;
		
		for(JAXBElement<? extends CellType>  jaxbElement : elementList){
			CellType myCell = jaxbElement.getValue();
			
			if(myCell instanceof HboxType){
				// HBOX DETECTED!!!!!

				int numeroTagInHBox = ((HboxType) myCell).getCell().size();
				
				float[] LARGHEZZA_COLONNE = new float[numeroTagInHBox]; 
				
				/*
				 * Calcolo in modalità elementare (tanto una dimensione vale l'altra)
				 * Valore espresso in percentuale (devo calcolare in base alla tipogia di elemento fourCampi, singleCampo ecc?)
				 */
				float spazioMedioPerTag = 100 / numeroTagInHBox;
				for(int i = 0; i < LARGHEZZA_COLONNE.length; i++){
					
					LARGHEZZA_COLONNE[i] = spazioMedioPerTag; 
					
				}

				// Each hbox becomes a nested table with equal-width columns, added as one cell of
				// the outer row. It then spans only one column of the grid table.
				PdfPTable hboxTable = new PdfPTable(LARGHEZZA_COLONNE);
				for(JAXBElement<? extends CellType> jaxbElemInHbox : ((HboxType) myCell).getCell()){

					creatoreCelle.stampaOggetto(jaxbElemInHbox.getValue(), hboxTable, datiStampa, incrementoCodicePerMultiplo);
				}
				table.addCell(hboxTable);
				
			}else{
				creatoreCelle.stampaOggetto(myCell, table, datiStampa, incrementoCodicePerMultiplo);
			}
		}
		
	}
	

	/**
	 * 
	 * Stampa il nome del quadro con la descrizione.
	 * 
	 * @param  nomeQuadro   = Il nome del quadro da utilizzare nella label
	 * @param  descrizione  = la descrizione del quadro
	 * @return la cella generata
	 */
	protected PdfPCell creaCellaNomeQuadro(String nomeQuadro, String descrizione) {

		Font fontNomeQuadro = GestioneStyleClass.getLabelFont(CLASSI_STILE.CLASSE_NOME_QUADRO);  
		Chunk chunkNomeQuadro = new Chunk(nomeQuadro, fontNomeQuadro);
		
		Font fontDescrizioneQuadro = GestioneStyleClass.getLabelFont(CLASSI_STILE.CLASSE_DESCRIZIONE_QUADRO);  
		// A leading space separates the description from the quadro name in the same phrase.
		Chunk chunkDescrizioneQuadro = new Chunk( " ".concat(descrizione) , fontDescrizioneQuadro);			
		
		Phrase phrase = new Phrase();
		phrase.add(new Paragraph(chunkNomeQuadro));
		phrase.add(new Paragraph(chunkDescrizioneQuadro));

		PdfPCell cell = new PdfPCell(new Phrase(phrase));

		return cell;
	}
	 
	
	
	/**
	 * 
	 * 
	 * Crea la tabella di intestazione contenente il logo, il CF e il Modello con il codice studio.
	 * 
	 * @param   datiStampa  = Contiene i dati della stampa
	 * @return la struttura della pagina richiesta
	 * @throws DocumentException 
	 * 
	 * 
	 */
	public PdfPTable creaHeaderPagina(DatiStampa datiStampa) throws DocumentException, MalformedURLException, IOException{
	
		PdfPCell cell = null;
		
		CreatoreCelle creatoreCelle = new CreatoreCelle();
	
		// This uses three columns (12/30/58). The empty cell, logo and CF fill the first row; the
		// next empty cell and the model name (colspan 2) fill the second.
		PdfPTable table = new PdfPTable(LARGHEZZA_COLONNE_INTESTAZIONE);
		table.setWidthPercentage(GestioneStyleClass.getTablesWidthPercentage());
		table.getDefaultCell().setBorder(GestioneStyleClass.getDefaultCellBorder());
		
		
		//Cella vuota
		creatoreCelle.inserisciCellaVuota(table);		
		
		//IMPOSTO LOGO E DIMENSIONI
			String anno = datiStampa.getCampiChiave().getAnno();
			
			// The header logo depends on the year in the key fields.
			String urlImgUnico = new PathBuilder().buildImgUnicoAnnoPerCopertina(anno);
			URL url = this.getClass().getResource(urlImgUnico);
			/*Recupero l'immagine e la ridimensiono*/
			Image img = Image.getInstance(url);
			// The image is scaled to fit 120x99 while keeping its proportions.
			img.scaleToFit(120, 99);
			/*Inserisco il logo nella cella*/
			cell = new PdfPCell(img);
			cell.setBorder(GestioneStyleClass.getDefaultCellBorder());
			table.addCell(cell);
			
			
		/*===============================================================
		 * 
		 *                 Inizio intestazione CF
		 *               
		 ===============================================================*/	


		
		//Cella con CF
		Font fontCFPrincipale = GestioneStyleClass.getLabelFont(CLASSI_STILE.CLASSE_CF_PRINCIPALE);  
		Chunk chunkCFPrincipale = new Chunk("CODICE FISCALE", fontCFPrincipale);
		fontCFPrincipale.setColor(new Color(6605798));
		
		Font fontCFPrincipaleValore = GestioneStyleClass.getLabelFont(CLASSI_STILE.CLASSE_CF_PRINCIPALE_VALORE);  
		String cfPiva = Utility.formattaCFoPIVAxTestata(datiStampa.getCf());
		Chunk chunkCFrincipaleValore = new Chunk("\n".concat(cfPiva) , fontCFPrincipaleValore);
		
		Phrase phrase = new Phrase();
		phrase.add(new Paragraph(chunkCFPrincipale));
		phrase.add(new Paragraph(chunkCFrincipaleValore));

		cell = new PdfPCell(new Phrase(phrase));
		cell.setIndent(50f);
		cell.setBorder(GestioneStyleClass.getDefaultCellBorder());
		table.addCell(cell);		
		
		//Cella vuota
		creatoreCelle.inserisciCellaVuota(table);
		
	

		/*===============================================================
		 * 
		 *                 NOME MODELLO
		 *               
		 ===============================================================*/	
		
		Font fontNomeModelloPrincipale = GestioneStyleClass.getLabelFont(CLASSI_STILE.CLASSE_NOME_MODELLO_PRINCIPALE);
		Chunk chunkNomeModelloPrincipale = new Chunk("Modello ", fontNomeModelloPrincipale);
		
		Font fontNomeStudioPrincipale = GestioneStyleClass.getLabelFont(CLASSI_STILE.CLASSE_NOME_STUDIO_PRINCIPALE);
		Chunk chunkNomeStudioPrincipale = new Chunk(datiStampa.getCodiceStudio().toUpperCase(), fontNomeStudioPrincipale);
		
		
		phrase = new Phrase();
		phrase.add(chunkNomeModelloPrincipale);
		phrase.add(chunkNomeStudioPrincipale);
		
		cell = new PdfPCell(phrase);
		cell.setColspan(2);
		cell.setBorder(GestioneStyleClass.getDefaultCellBorder());		
		table.addCell(cell);		
		
		// This cell starts a new row, which completeRow then pads to full width.
		creatoreCelle.inserisciCellaVuota(table);	
		table.completeRow();
	
		
		//Riga vuota di stacco
		creatoreCelle.inserisciCellaVuota(table);
		table.completeRow();
		
		return table;
		
		
	};
	
	
	public PdfPTable creaCopertina(DatiStampa datiStampa, PdfWriter writer, Document doc) throws MalformedURLException, DocumentException, IOException{
		
		PdfPCell cell=null;;
		
		CreatoreCelle creatoreCelle = new CreatoreCelle();		
		// The cover uses three columns (10/80/10). The image and the summary box each sit in the
		// middle column between empty side cells.
		PdfPTable table = new PdfPTable(LARGHEZZA_COLONNE_COPERTINA);
		table.setWidthPercentage(GestioneStyleClass.getTablesWidthPercentage());
		table.getDefaultCell().setBorder(GestioneStyleClass.getDefaultCellBorder());
		
		/*========================================================
		 * Cella vuota
		 *========================================================*/
		for(int i=0; i< 10;i++){
			creatoreCelle.inserisciCellaVuota(table, "3");
		}
		creatoreCelle.inserisciCellaVuota(table);
		
		
		
		// This is a fixed resource path, not dependent on the year as the header logo is.
		URL url =  this.getClass().getResource("/finanze/IDPC/v1/pdf/resources" + "/imgs/splash.gif");
		/*Recupero l'immagine e la ridimensiono*/
		Image img = Image.getInstance(url);
		img.scaleToFit(420, 250);
		/*Inserisco il logo nella cella*/
		cell = new PdfPCell(img);
		cell.setBorder(GestioneStyleClass.getDefaultCellBorder());
		table.addCell(cell);
		creatoreCelle.inserisciCellaVuota(table);
		

		/*Celle vuote di stacco prima del riepilogo*/
		for(int i=0; i< 10;i++){
			creatoreCelle.inserisciCellaVuota(table,"3");
		}
		creatoreCelle.inserisciCellaVuota(table);
		

		// This is placed after the empty cell above, so the summary box lands in the middle
		// column.
		PdfPTable tabellaDatiChiave = creaTabellaBoxRiepilogoPosizione(datiStampa);
		cell = new PdfPCell(tabellaDatiChiave); 
		table.addCell(cell);

		table.completeRow();

			

		return table;
		
	};	
	
	

	
	private PdfPTable creaTabellaBoxRiepilogoPosizione(DatiStampa datiStampa){
		
		// Label and value cells alternate, so each key field fills one two-column row.
		PdfPTable tabelleDatiChiave = new PdfPTable(LARGHEZZA_COLONNE_COPERTINA_RIEPILOGO_POSIZIONE);
		
		CreatoreCelle creatoreCelle = new CreatoreCelle();
		
		String codiceStudio = datiStampa.getCampiChiave().getCodiceStudio();
		String codiceFiscale = datiStampa.getCampiChiave().getCodiceFiscale();
		String codiceAttivita = datiStampa.getCampiChiave().getCodiceAttivita();
		String progressivo = datiStampa.getCampiChiave().getProgressivo();
		String modelloDichiarazione = datiStampa.getCampiChiave().getModelloDichiarazione_descr();
		String versioneGerico = datiStampa.getCampiChiave().getVersioneGerico();
		
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, "Codice Studio");
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, codiceStudio);
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, "Codice Fiscale");
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, codiceFiscale);
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, "Codice Attività");
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, codiceAttivita);
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, "Progressivo");
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, progressivo);
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, "Modello Dichiarazione");
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, modelloDichiarazione);
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, "Versione Gerico");
		creatoreCelle.aggiungiCella(tabelleDatiChiave, CLASSI_STILE.CLASSE_CELLA_COPERTINA, versioneGerico);
		
			
		tabelleDatiChiave.completeRow();
		
		return tabelleDatiChiave;
		
	}
	
	
	
	/**
	 * Crea la cella laterale sinistra con dentro: il numero del quadro e la sua descrizione.
	 * 
	 * @param tableBase
	 * @param creatoreCelle
	 * @param nome
	 * @param descrizione
	 * @return la tabella passata
	 */
	private PdfPTable creaCellaLateraleConTitoloQuadro(PdfPTable tableBase, CreatoreCelle creatoreCelle, String nome, String descrizione){
		
		PdfPCell cellNomeQuadro = null;
		
		// This resets the base table's width, default border and light-blue default background
		// every time a title cell is added.
		tableBase.setWidthPercentage(GestioneStyleClass.getTablesWidthPercentage());
		tableBase.getDefaultCell().setBorder(GestioneStyleClass.getDefaultCellBorder());
		tableBase.getDefaultCell().setBackgroundColor(AZZURRO_CHIARO);
		
		
		cellNomeQuadro = creaCellaNomeQuadro(nome, descrizione);
		cellNomeQuadro.setBorder(GestioneStyleClass.getDefaultCellBorder());
		tableBase.addCell(cellNomeQuadro);
	
		return tableBase;
	}
	

	private class StrutturaColonneTabella{
		
		/**
		 * 
		 * Con una sola colonna la larghezza e' 100; altrimenti la prima colonna vale 5, dalla terza in poi
		 * si usano le percentuali dell'XML e la seconda (DESCRIZIONE) occupa lo spazio restante.
		 * 
		 * @return le larghezze delle colonne
		 */
		private float[] getStrutturaColonneTabella(List<GridConstraintsType> columnCostrainsDaXml){
			
			int numeroColonnePrevisteSuXml = columnCostrainsDaXml.size();
			 
			float[] struttura = new float[numeroColonnePrevisteSuXml];
			
			// A single column fills the whole width, and indexes 1 and up are never touched.
			if(struttura.length == 1){
				struttura[0] = 100f;
				return struttura;
			}
			
			// The value 95 is replaced below once the other widths are known.
			struttura[0] = 5f;
			struttura[1] = 95f;
			
			// This starts at 5 because it already counts the first column.
			int calcoloLunghezzaDescrizione = 5;
			
			for(int i= 2; i < columnCostrainsDaXml.size(); i++){
				
				String percentOnXml = (columnCostrainsDaXml.get(i).getPercent() == null ? null : columnCostrainsDaXml.get(i).getPercent().toString());
				if(percentOnXml != null){
					calcoloLunghezzaDescrizione+= Float.parseFloat(percentOnXml);
					struttura[i] = Float.parseFloat(percentOnXml);
				}else{
					struttura[i] = 0.0f;
				}
			
			}
			
			// The second column (description) takes whatever the fixed first column and the XML
			// percentages leave. For example, four columns with 20 and 30 give 5+20+30=55, so the
			// widths are {5, 45, 20, 30}.
			struttura[1] = (100 - calcoloLunghezzaDescrizione); //DESCRIZIONE
			
			return struttura;
			 
		}
	}
	
	
	
	/**
	 * Each title keeps "" when no title with its style class is present. Callers concatenate onto
	 * these values, for example the panel title.
	 */
	private class Titoli{
		
		
		private String titoloTab     = ""; 
		private String titoloPannello= "";
		private String titoloQuadro  = "";

		/**
		 * Costruttore con parametro
		 * @param titoli
		 */
		protected Titoli(List<TitoloType> titoli){
				
			init(titoli);
			
		}
		
		private void init(List<TitoloType> titoli){

			String styleClass = "";
			// Titles with unknown style classes are ignored. If a class repeats, the last one
			// wins.
			for(TitoloType titolo : titoli){

				styleClass = titolo.getStyleClass();

				if(styleClass.equals("titoloTab")){

					setTitoloTab(titolo.getContent());

				}else if(styleClass.equals("titoloPannello")){

					setTitoloPannello(titolo.getContent());

				}else if(styleClass.equals("titoloQuadro")){

					setTitoloQuadro(titolo.getContent());

				}
			}
			
		}
		
		protected String getTitoloTab() {
			return titoloTab;
		}
		

		protected String getTitoloPannello() {
			return titoloPannello;
		}
	
		protected String getTitoloQuadro() {
			return titoloQuadro;
		}

		private void setTitoloTab(String titoloTab) {
			this.titoloTab = titoloTab;
		}

		private void setTitoloPannello(String titoloPannello) {
			this.titoloPannello = titoloPannello;
		}

		private void setTitoloQuadro(String titoloQuadro) {
			this.titoloQuadro = titoloQuadro;
		} 
		
	}
	
}
