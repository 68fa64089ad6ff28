/*
 * Builds a printed report of a calculation outcome. `stampa` unpacks a parameter array holding the
 * book, the cover headings and the position. It checks the position's documents, optionally adds a
 * cover page and runs the calculation. It then fills one results page through
 * `stampaCalcoloCongruita`. That page is laid out top to bottom: each section printer takes the
 * current vertical offset y, adds `RptTesto` items at fixed x positions and returns the new y.
 * That running offset is the only state passed between the printers. Amounts are right-aligned by
 * subtracting their font-metric width from a fixed right edge. `ManagerFiltri` filters get the
 * page plus mutable holders (a `Point`, lists, one-element arrays), so they can add text or change
 * values the caller then reads back.
 */
package zallavo.IDPC.studi2014.viewReport;

import zallavo.IDPC.studi2014.libreria.xml.io.territorialita.TerritorialitaXmlSet;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.beans.BeanRicavi;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.DuScorte;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.CostoCarbNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosCarNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ResaConsumiNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.VbsNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

/**
 * 
 * ReportCalcolo.java è responsabile della stampa dell'esito del calcolo
 *
 */
public class ReportCalcolo {
	
	
	/**
	 * Labels for the result column of normality indicators in `stampaNormalita`. The computable
	 * case uses the first two. The others pair normal or non-normal with the non-computable or
	 * indeterminate code held in `indiceNON_CALCOLABILE` and `indiceINDETERMINATO`.
	 */
	String INE_NORMALE = "Normale";
	String INE_NON_NORMALE = "Non normale";
	String INE_NORMALE_NON_CALCOLABILE = "Normale / non calcolabile";
	String INE_NON_NORMALE_NON_CALCOLABILE = "Non normale / non calcolabile";
	String INE_NORMALE_INDETERMINATO = "Normale / indeterminato";
	String INE_NON_NORMALE_INDETERMINATO = "Non normale / indeterminato";
	// COERENZA
	String CO_COERENTE = "Coerente";
	/**
	 * `stampaCoerenza` uses the four "non calcolabile" and "indeterminato" labels below for
	 * indices that cannot be computed. For computable indices it writes its own literals
	 * "Coerente" and "Non Coerente", not these fields.
	 */
	String CO_NON_COERENTE = "Non coerente";
	String CO_COERENTE_NON_CALCOLABILE = "Coerente / non calcolabile";
	String CO_NON_COERENTE_NON_CALCOLABILE = "Non coerente / non calcolabile";
	String CO_COERENTE_INDETERMINATO = "Coerente / indeterminato";
	String CO_NON_COERENTE_INDETERMINATO = "Non coerente / indeterminato";
	
	
	/**
	 * Codes compared with `Indice.calcolabile()` and `IndiceNE.getCalcolabile()`. In
	 * `stampaCoerenza`, 0 means computable. For any code other than 0, 1 or 2, no result label is
	 * chosen and the result column gets a null text.
	 */
	int indiceNON_CALCOLABILE=1;
	int indiceINDETERMINATO=2;

	/**
	 * Costruisce il report dell'esito del calcolo nel libro passato
	 * 
	 * @param obj array con libro, intestazioni e posizione
	 * @return boolean false se non riesce a costruire il report true se riesce
	 */
	public boolean stampa(Object obj) throws Exception
	{
		
		// The argument must be an `Object[]` of at least three elements in this order: book,
		// `String[]` headings (may be null), `Posizione`. Any other shape fails here with a cast
		// or index exception.
		Object[] parametri=(Object[])obj;
		RptLibro libro=(RptLibro)parametri[0];
		String[] intestazioni=(String[])parametri[1];
		Posizione posizione=(Posizione)parametri[2];
		
		// If the document checks fail, nothing is added to the book and the caller gets false.
		if(!posizione.eseguiControlliDocumento())
		{
			return false;
		}
		
		RptTesto[] tempIntestazioni = null;
		
		if(intestazioni!=null)
		{
			tempIntestazioni = new RptTesto[intestazioni.length];
			for(int i=0;i<tempIntestazioni.length;i++)
				tempIntestazioni[i] = new RptTesto(
						intestazioni[i]+";",
						null
						);
			// A cover page is added only for a non-empty headings array. `stampaCopertina` reads
			// indexes 0 to 5, so a non-empty array needs at least six entries.
			if(intestazioni.length>0)
			{
				// Each page is sized from the book's page dimensions. The cover is added to the
				// book before the calculation runs.
				RptPagina copertina=new RptPagina(libro.getDimensioniPagina(),new Dimension(0, 0));
				this.stampaCopertina(copertina, intestazioni);
				libro.aggiungiPagina(copertina);
			}
		}
		
		// If `calcola()` returns null the method returns false. A cover page added above stays in
		// the book.
		Calcolo calcolo = posizione.calcola();
		
		if(calcolo==null)
		{
			return false;
		}
		
		// The indicator names are passed to the position, which reports whether the user chose
		// not-apply or recalculate for any of them. This flag later selects the one-column or the
		// two-column layout of the normality and adjustment sections.
		String[] elencoNomiIndiciNE = calcolo.creaElencoNomiIndiciNE();
		boolean isNonApplicoOrRicalcolo = posizione.verificaNonApplicoOrRicalcoloNE(elencoNomiIndiciNE);

		Map<String, GericoModel> campi = posizione.getCampi();
		
		// Aggiungo Esito calcolo
		stampaCalcoloCongruita(libro,calcolo, campi,isNonApplicoOrRicalcolo);
		return true;
	}
	
	/**
	 * Aggiunge alla pagina passata come parametro la copertina del report
	 * 
	 * @param copertina
	 * @param intestazione
	 */
	private void stampaCopertina(RptPagina copertina,String[] intestazione)
	{
		// The title goes at (30,150) in bold 24pt. Each of the five following lines is drawn 25
		// points lower in bold 14pt, so they land at y = 175, 200, 225, 250 and 275. Every line
		// prefixes a fixed label to the heading of the same index.
		int x=30,y=150;
		copertina.aggiungiTesto(new RptTesto(
				"Studio : " + intestazione[0],
				new Font("dialog", Font.BOLD, 24),
				x,y
				));
		Font font = new Font("dialog", Font.BOLD, 14);
		String s = "Codice Fiscale : " + intestazione[1];
		y+=25;
		copertina.aggiungiTesto(new RptTesto(
				s,
				font,
				x,y
				));
		s = "Codice Attività : " + intestazione[2];
		y+=25;
		copertina.aggiungiTesto(new RptTesto(
				s,
				font,
				x,y
				));
		s = "Progressivo Posizione : " + intestazione[3];
		y+=25;
		copertina.aggiungiTesto(new RptTesto(
				s,
				font,
				x,y
				));
		s = "Modello dichiarazione : " + intestazione[4];
		y+=25;
		copertina.aggiungiTesto(new RptTesto(
				s,
				font,
				x,y
				));
		s = "Gli importi all'interno sono espressi in : " +intestazione[5];
		y+=25;
		copertina.aggiungiTesto(new RptTesto(
				s,
				font,
				x,y
				));
		
	}
	
	/**
	 * Aggiunge al libro la pagina con l'esito del calcolo
	 * 
	 * @param libro
	 * @param calcolo
	 */
	private void stampaCalcoloCongruita(RptLibro libro,Calcolo calcolo,Map<String, GericoModel> campi, boolean isNonApplicoOrRicalcolo) throws Exception
	{
		// All sections share this single page. y starts at 0, so the title sits at the top and
		// each section printer advances y from where the previous one stopped.
		RptPagina paginaEsitoCalcolo=new RptPagina(libro.getDimensioniPagina(),new Dimension(0, 0));
		int y=0;
		Font font18 = new Font("dialog", Font.BOLD, 18);

		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
		"Esito del Calcolo",
		font18,
		20,y
		));
		
		// `isUK` is true for studies that `isNoNormalita` flags from study code and income type.
		// For those, the separate normality-indicator table is skipped.
		boolean isUK = (CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito));

		// ANALISI DISCRIMINANTE
		y = stampaAnalisiDiscriminante(paginaEsitoCalcolo, calcolo,y);
	
		//COERENZA
		y = stampaCoerenza(paginaEsitoCalcolo, calcolo,y);
	
		//ANALISI DELLA NORMALITA ECONOMICA
		y = stampaAnalisiNormalita(paginaEsitoCalcolo, calcolo,y);
	
		//NORMALITA
		if(!isUK)
			y = stampaNormalita(paginaEsitoCalcolo, calcolo,y);
		
		//RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DELLA NORMALITA'
		// ECONOMICA
		y = stampaRisultatiCongruitaNormalita(paginaEsitoCalcolo, calcolo,campi,y,isNonApplicoOrRicalcolo);
	
		// RIDUZIONI
		y = stampaRiduzioni(paginaEsitoCalcolo, calcolo,y);
				
		// TERRITORIALITA' PONDERATA
		int numTerr = 0;
		// Weighted territoriality takes precedence over simple territoriality; at most one of the
		// two is printed. `numTerr` records how many territory files they consumed, so the
		// particular section prints only the files after those.
		if (calcolo.hasTerritorialitaPonderata()) {
			y = stampaTerritorialitaPonderata(paginaEsitoCalcolo, calcolo,
					campi, y);
			numTerr = calcolo.getNumeroTerrPond();
		}
		// TERRITORIALITA' SEMPLICE
		else if (calcolo.hasTerritorialitaSemplice()) {
			y = stampaTerritorialitaSemplice(paginaEsitoCalcolo, calcolo,
					campi, y);
			numTerr = calcolo.getNumeroTerrSempl();
		}

		// `titolo` asks the particular section to print its own "TERRITORIALITA'" heading. This
		// happens only when neither the weighted nor the simple section already printed one.
		boolean titolo = (numTerr == 0);

		// TERRITORIALITA' PARTICOLARE
		int yTemp = stampaTerritorialitaParticolare(paginaEsitoCalcolo,
				calcolo, campi, numTerr, y, titolo);

		// -1 is the sentinel for "no particular territoriality printed". In that case y is left
		// unchanged.
		if (yTemp != -1)
			y = yTemp;
		
		// Recomputed for the crisis filter. It is true only when no territoriality heading of any
		// kind has been printed yet.
		titolo = (numTerr == 0 && yTemp == -1);
	
		// The filter receives y and `titolo` as boxed values inside the array, so it can add text
		// to the page but cannot move this method's y. Nothing after it reads y anyway.
		ManagerFiltri managerFiltri = new ManagerFiltri();
		managerFiltri.filtra(
				TipologieFiltri.FILTRO_STAMPA_TERRITORIALITA_CRISI,
				new Object[] { paginaEsitoCalcolo, calcolo,
						campi, numTerr, y, titolo });
		
		// The page is appended last, so filter output and all sections above end up on it.
		libro.aggiungiPagina(paginaEsitoCalcolo);
		
	}

	/**
	 * Stampa i parametri calcolati per l' Analisi Discriminante
	 *
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaAnalisiDiscriminante(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y)
	{
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		
		// Leaves 10 points after the title and then 30 more, so the section heading sits 40 points
		// below the incoming y.
		y+=10;
		// Sezione: Analisi Discriminante
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
			"ANALISI DISCRIMINANTE",
			font16,
			20,y
		));
		
		// Gruppi omogenei
		y+=45;
		
		// Two-column header: group description at x=20 and probability at x=450.
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Gruppi omogenei",
				font12,
				20, y
				));
		
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Probabilita'",
				font12,
				450, y
				));
		
		// The two arrays are used index by index. The probability array must have at least as many
		// entries as the description array.
		String[] descrizioniGruppiOmogenei = calcolo.getDescrizioniGruppiOmogenei();
		String[] valoriProbabilitaCluster = calcolo.getValoriProbabilitaCluster();
		
		y+=20;
		
		// Each row is numbered from 1, e.g. "1 - description". The probability goes at x=475 on
		// the same row.
		for(int i = 0; i < descrizioniGruppiOmogenei.length; i ++){
			RptTesto testo = new RptTesto(
				(i+1) + " - " + descrizioniGruppiOmogenei[i],
				font8,
				20,y
			);
			
			// Descriptions wider than 320 points are split into several fragments by `dividi`.
			final int lunghezzaMassima = 320;
			
			if (testo.getLunghezza() > lunghezzaMassima)
			{
				RptTesto[] tempTesto = testo.dividi(lunghezzaMassima, 0);
				for(int j = 0; j < tempTesto.length; j ++) {
					if (j > 0){
						// Continuation fragments after the first are shifted right by the width of
						// six spaces in the 8pt font, so they read as indented under the first
						// fragment.
						tempTesto[j].setX(tempTesto[j].getX() + RptTesto.getLunghezza("      ", font8));
					}
					
					paginaEsitoCalcolo.aggiungiTesto(tempTesto[j]);
					// The probability is printed once, on the last fragment. `formattaStringhe`
					// with position 1 inserts a comma after the first character, e.g. "9512"
					// becomes "9,512" and "05" becomes "0,5".
					if(j >= tempTesto.length - 1) {
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							formattaStringhe(valoriProbabilitaCluster[i], 1),
							font8,
							475,y
							));
					}
					// y advances by the height of the unsplit text once per fragment, so a
					// description split in three takes three line heights.
					y+=testo.getAltezza();
				}	
			} else {
				paginaEsitoCalcolo.aggiungiTesto(testo);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					formattaStringhe(valoriProbabilitaCluster[i], 1),
					font8,
					475,y
					));
				y+=testo.getAltezza();
			}
		}
		return y;
	}
	
	/**
	 * Stampa i parametri calcolati per la Coerenza
	 *
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	
	private int stampaCoerenza(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y)
	{
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font10B = new Font("dialog", Font.BOLD, 10);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		//Sezione coerenza
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
			"COERENZA",
			font16,
			20,y
			));
	
		// Indici di Coerenza
		y+=30;
		
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Indici di Coerenza",
				font14,
				20,y
				));
	
		// The five columns of the coherence table. Header labels are drawn only while printing the
		// first index.
		String[] tempArrayColonne = {"Nome indice", "Calcolato", "Minimo", "Massimo",  "Risultato"};
	
		Indice[] indici = calcolo.getIndici();
		
		//INDICI
		y+=40;
		// `tempY` keeps the header row's position. Data rows start 20 points below it.
		int tempY=y;
		y+=20;
	
		String codiceStudio = null;
		for(int i=0;i<indici.length;i++)
		{
			codiceStudio=calcolo.getCodiceStudio();
	
			RptTesto testo;
			int x=20;
			double d = 0;
			String calcolabile = null;
			String risultato = null;
			// CALCOLABILE
				if(indici[i].calcolabile()==0)
				{
					if(indici[i].segno()==0)
					{
						d=(Double.valueOf(indici[i].getValoreCalcolato()))/indici[i].getPrecisione();
						calcolabile = formattaDouble(d);
					}
					else
					{
						d=(Double.valueOf(indici[i].getValoreCalcolato()))/indici[i].getPrecisione();
						// A non-zero sign prefixes "-" to the magnitude, but a zero result is
						// never printed as "-0".
						calcolabile = (d==0)?formattaDouble(d):"-"+formattaDouble(d);
					}
					// Risultato COERENTE
					if (indici[i].coerente()==0)
					{
						risultato="Coerente";
					
					}
					//Risultato NON COERENTE
					else
					{
						risultato = "Non Coerente";
					}
				}
				else
				{
					// Non-computable and indeterminate indices show "--" in the computed column.
					// The result label then also says whether the index was still judged coherent.
					calcolabile="--";
					if (indici[i].calcolabile()==this.indiceNON_CALCOLABILE)
					{//Non calcolabile
						risultato = indici[i].coerente()==0? this.CO_COERENTE_NON_CALCOLABILE:this.CO_NON_COERENTE_NON_CALCOLABILE;
					}
					if (indici[i].calcolabile()==this.indiceINDETERMINATO)
					{
						//Indeterminato
						risultato = indici[i].coerente()==0? this.CO_COERENTE_INDETERMINATO:this.CO_NON_COERENTE_INDETERMINATO;
					}
				}
				
				//Valore minimo
				d=(Double.valueOf(indici[i].getValoreMinimo()))/indici[i].getPrecisione();
				String minimo = formattaDouble(d);
				//Valore massimo
				d=(Double.valueOf(indici[i].getValoreMassimo()))/indici[i].getPrecisione();
				String massimo = formattaDouble(d);
	
				String[] tempArrayValori = {indici[i].getDescrizione(), calcolabile, minimo, massimo,  risultato};
	
				// Columns advance left to right. The first column is 230 points wide and the
				// others 70, giving x = 20, 250, 320, 390, 460.
				for(int colonna = 0; colonna < tempArrayColonne.length; colonna++) {
					if (i<=0)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(tempArrayColonne[colonna], font10B, x, tempY));
					testo=new RptTesto(tempArrayValori[colonna], font8, x, y);
					// Descriptions wider than 180 points are wrapped. When the first fragment is
					// printed, y jumps to the last fragment's y, so the remaining columns of this
					// row line up with the last wrapped line.
					if(colonna == 0 && testo.getLunghezza() > 180) {
						
						RptTesto[] tempTesto = testo.dividi(180, 0);
						for(int k =0; k < tempTesto.length; k ++) {
							if(k > 0)
								tempTesto[k].setX(
									tempTesto[k].getX() + RptTesto.getLunghezza("      ", font8)
									);
							else 
								y = tempTesto[tempTesto.length - 1].getY();
							paginaEsitoCalcolo.aggiungiTesto(tempTesto[k]);
						}
						
					} else {
						paginaEsitoCalcolo.aggiungiTesto(testo);	
					}
					if(colonna==0)
						x+=160;
					x+=70;
				}
			
				// For `DuScorte` indices in studies listed in
				// `CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF`, one extra row follows for final
				// stock over revenues. The string values are parsed and divided by 100, e.g.
				// "1250" becomes 12.5.
				if( indici[i] instanceof DuScorte && CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
						CodiciStudio.CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF)){
					y+=RptTesto.getAltezza(font8);
					DuScorte duScorte = (DuScorte)indici[i];
					boolean isRFCalcolabile = false;
					// `isRFCalcolabile()` returning 0 means the RF value can be shown. Otherwise
					// the helper prints "--" in its place.
					if (duScorte.isRFCalcolabile() == 0) {
						isRFCalcolabile = true;
					}
					
					// Value at x=250 and threshold at x=320, formatted with 0 to 2 decimals.
					stampaRimanenzeFinaliDuScorte(paginaEsitoCalcolo, font8, y, 250, 320, Double.parseDouble(duScorte.getValoreRF())/100, Double.parseDouble(duScorte.getSogliaRF())/100,0,2, isRFCalcolabile, "--");
				}
				// Each index row ends one 8pt line lower. `DuScorte` rows with the extra RF row
				// take two lines.
				y+=RptTesto.getAltezza(font8);
		}
		return y;
	}
	
	
	/**
	 * Stampa i parametri calcolati per le Analisi della Normalità Economica 
	 *
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaAnalisiNormalita(RptPagina paginaEsitoCalcolo,Calcolo calcolo, int y)
	{
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		
		int interLinea = 0;
		
		int w = 0;
		String stringApp = null;
		// `nf` forces at least two decimals for money, e.g. 1500 prints as "1,500.00" in an
		// English locale. `nf0` is used only for the kWh row.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		NumberFormat nf0 = NumberFormat.getInstance();
		nf0.setMinimumFractionDigits(0);
		
		// Sezione numero 1 (Analisi Normalità)
		y+=30;
		
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"ANALISI NORMALITA' ECONOMICA",
				font16,
				20, y
				));
		// Line spacing for the whole section is the height of the plain 8pt font. Totals use
		// double spacing to set them apart.
		interLinea = RptTesto.getAltezza(font8);
		
		// `campiCalcolo` is the calculation's raw field table. The `CalcoliUtili` getters read
		// their amounts from it.
		Hashtable campiCalcolo = calcolo.getPosizione();
		boolean isUK = (CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito));
				
		// `quadroG` selects the professional-income layout (fees, costs, income). Otherwise the
		// business accounts layout follows (revenues, value added, margin, business income).
		if (calcolo.quadroG)
		{	
			try
			{
				// Studies without normality analysis (`isUK`) get a summary of declared services
				// instead of the income statement.
				if (!isUK)
				{
					// *** PROSPETTO ECONOMICO ***
					y += 30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Prospetto economico",
							font14,
							20, y
							));
					
					// Compensi dichiarati
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Compensi dichiarati",
							font8,
							20,  y += (30 + interLinea)
							));
					double compensi = CalcoliUtili.getCompensiDichiaratiG(campiCalcolo);
					stringApp = nf.format(compensi);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w, y
							));
					
					// Adeguamento agli Studi di Settore
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Adeguamento agli Studi di Settore",
							font8,
							20,  y += interLinea
							));
					double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore(campiCalcolo);
					stringApp = nf.format(adeguamento);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Altri proventi lordi
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Altri proventi lordi",
							font8,
							20, y += interLinea
							));
					double altri_prov = CalcoliUtili.getAltriProventiLordi(campiCalcolo);
					stringApp = nf.format(altri_prov);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// COMPENSI TOTALI
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"COMPENSI TOTALI",
							font8B,
							20, y += 2*interLinea
							));
					// Total fees are the sum of the three lines above, e.g. 80000 + 5000 + 2000 =
					// 87000.
					double compensi_tot = compensi + adeguamento + altri_prov;
					stringApp = nf.format(compensi_tot);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8B,
							480-w,
							y
							));
					
					// Spese per prestazioni di lavoro dipendente
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Spese per prestazioni di lavoro dipendente",
							font8,
							20, y += 2*interLinea
							));
					double spese_lav_dip = CalcoliUtili.getSpeseLavDipG(campiCalcolo);
					stringApp = nf.format(spese_lav_dip);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Spese per prestazioni di collaborazione coordinata e continuativa
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Spese per prestazioni di collaborazione coordinata e continuativa",
							font8,
							20, y += interLinea
							));
					double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(campiCalcolo);
					stringApp = nf.format(spese_lav_cococo);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Compensi corrisposti a terzi per prestazioni direttamente afferenti l'attività professionale e artistica
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Compensi corrisposti a terzi per prestazioni direttamente afferenti l'attivita' professionale e artistica",
							font8,
							20, y += interLinea
							));
					double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(campiCalcolo);
					stringApp = nf.format(spese_compensi_terzi);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Consumi
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Consumi",
							font8,
							20, y += interLinea
							));
					double consumi = CalcoliUtili.getConsumiG(campiCalcolo);
					stringApp = nf.format(consumi);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Altre spese
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Altre spese",
							font8,
							20, y += interLinea
							));
					double altre_spese = CalcoliUtili.getAltreSpeseG(campiCalcolo);
					stringApp = nf.format(altre_spese);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Ammortamenti
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Ammortamenti",
							font8,
							20, y += interLinea
							));
					double ammortamenti = CalcoliUtili.getAmmortamentiG(campiCalcolo);
					stringApp = nf.format(ammortamenti);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Altre componenti negative
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Altre componenti negative",
							font8,
							20, y += interLinea
							));
					double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG(campiCalcolo);
					stringApp = nf.format(altre_comp_neg);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// COSTI TOTALI
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"COSTI TOTALI",
							font8B,
							20, y += 2*interLinea
							));
					// Total costs sum the seven cost lines printed just above, in the same order.
					double costi_tot = spese_lav_dip
									+ spese_lav_cococo
									+ spese_compensi_terzi
									+ consumi
									+ altre_spese
									+ ammortamenti
									+ altre_comp_neg;
					stringApp = nf.format(costi_tot);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8B,
							480-w,
							y
							));
					
					// Gestione straordinaria (Plusvalenze - Minusvalenze patrimoniali)
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Gestione straordinaria (Plusvalenze - Minusvalenze patrimoniali)",
							font8,
							20, y += 2*interLinea
							));
					double gest_straord = CalcoliUtili.getGestioneStraordinariaG(campiCalcolo);
					stringApp = nf.format(gest_straord);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// Reddito (o perdita) delle attività professionali e artistiche
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Reddito (o perdita) delle attivita' professionali e artistiche",
							font8,
							20, y += 2*interLinea
							));
					// Net income is total fees minus total costs plus the extraordinary result,
					// e.g. 87000 - 50000 + 1000 = 38000. A negative result prints as a loss with a
					// minus sign.
					double redd_perd =  compensi_tot
									  - costi_tot
									  + gest_straord;
					stringApp = nf.format(redd_perd);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					
					// ALTRI ELEMENTI UTILI PER LA CONGRUITA'
					y += 30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Altri elementi utili per la congruita'",
							font14,
							20,y
							));
					
					// VALORE DEI BENI STRUMENTALI
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"VALORE DEI BENI STRUMENTALI",
							font8,
							20, y += 2*interLinea+10
							));
					// The instrumental goods value excludes goods held under non-financial leases.
					// The next line says so in the report.
					double val_ben_strum =  CalcoliUtili.getValBeniStrumMobG(campiCalcolo)
										  - CalcoliUtili.getValBeniStrumMobLocazioneG(campiCalcolo);
					stringApp = nf.format(val_ben_strum);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							480-w,
							y
							));
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"(al netto del valore relativo a beni acquisiti in dipendenza di contratti di locazione non finanziaria)",
							font8,
							20, y += interLinea
							));
					
					// The normality indicators are scanned by code. Each of the three recognised
					// codes adds its own row, so the number and order of extra rows follow the
					// indicator array.
					for (int k = 0; k < calcolo.getIndiciNormalitaNE().length; k ++)
					{	
						if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendOraNE"))
						{
							// Numero ore lavorate dal professionista
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"Numero delle ore lavorate dal professionista",
									font8,
									20, y += 2*interLinea
									));
						
							// Hours are rounded to a whole number. The leading space in the
							// printed text keeps it slightly apart from the right edge at 480.
							long numero_ore = Math.round(calcolo.getIndiciNormalitaNE()[k].getNumOreNonAzzerate());
							stringApp = String.valueOf(numero_ore);
							// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
							w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									" "+stringApp,
									font8,
									480-w,
									y
							));
						}
						if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendGiorNE"))
						{
							// Numero giorni lavorati dal professionista
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"Numero delle giornate lavorate dal professionista",
									font8,
									20, y += 2*interLinea
									));
							long numero_giorni = Math.round(calcolo.getIndiciNormalitaNE()[k].getNumGiorni());
							stringApp = String.valueOf(numero_giorni);
							// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
							w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									" "+stringApp,
									font8,
									480-w,
									y
							));
						}
						
						
						if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("VbsNE"))
						{
							VbsNE vbsNE = (VbsNE)calcolo.getIndiciNormalitaNE()[k];
							//Valore beni strumentali
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"VALORE BENI STRUMENTALI",
									font8,
									20, y += 2*interLinea
									));
							// `Math.round` yields a whole number, but it is stored in a double, so
							// `String.valueOf` prints it with a trailing ".0", e.g. "12500.0".
							double valoreVBS = Math.round(vbsNE.getmValoreBeniStrumentali());
							stringApp = String.valueOf(valoreVBS);
							// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
							w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									" "+stringApp,
									font8,
									480-w,
									y
							));
							
						}
					}
				}
				else
				{
		    	
			    	//RIEPILOGO DELLE PRESTAZIONI
			    	if(calcolo.getIndiciNormalitaNE()!=null)
					{
						// The loop stops before the last indicator. The first pass prints the
						// headings and the hours taken from the first indicator; later passes
						// print one service count per indicator.
						for(int i=0;i<(calcolo.getIndiciNormalitaNE().length-1);i++)
						{
							if(i==0)
							{
								//ELEMENTI UTILI PER LA CONGRUITA'
								y+=30;
								
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										"Riepilogo delle prestazioni",
										font14,
										20, y
										));
								
								y+=20;
								
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										"ELEMENTI UTILI PER LA CONGRUITA'",
										font12,
										20, y
										));
								
								
								// Ore dichiarate
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										"Numero delle ore lavorate dal professionista",
										font8,
										20,  y += 30+interLinea
										));
								// `Double.toString` of a whole value ends in ".0". Dropping the
								// last two characters turns "120.0" into "120".
								stringApp= Double.toString(calcolo.getIndiciNormalitaNE()[i].getValoreDich());
								stringApp = stringApp.substring(0, stringApp.length()-2);
								
								//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
								w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										" "+stringApp,
										font8,
										480-w,
										y
								));
								// NUMERO DELLE PRESTAZIONI
								y+=20;
								
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										"NUMERO DELLE PRESTAZIONI",
										font12,
										20, y
										));
								y+=10;
							}
							else
							{
						
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										calcolo.getIndiciNormalitaNE()[i].getDescrizione(),
										font8,
										20, y +=interLinea
								));
								stringApp= Double.toString(calcolo.getIndiciNormalitaNE()[i].getValoreDich());
								stringApp = stringApp.substring(0, stringApp.length()-2);
								//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
								w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										" "+stringApp,
										font8,
										480-w,
										y
								));

							}
						}
					}
				}//Fine di operazioni stampa disposizioni UK
			} catch (Exception e)
			{
				// Any exception in this layout is printed and the section stops where it failed.
				// The y reached so far is still returned, so later sections continue below it.
				e.printStackTrace();
			}
		} else {
			// *** PROSPETTO RIEPILOGATIVO DEI DATI CONTABILI ***
			try
			{
				// These description fragments are printed once in mixed case under other service
				// costs and again in upper case under sundry charges.
				String descrF02202 = " costi per abbonamenti a riviste e giornali, acquisto di libri, spese per cancelleria, ";
				String descrF02203 = "spese per omaggio a clienti ed articoli promozionali ";
				String descrF02203eUtili = "e utili spettanti agli associati in partecipazione con apporti di solo lavoro)";
				
				// Titolo Sezione
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Prospetto riepilogativo dei dati contabili",
						font14,
						20, y
						));
				
				// RICAVI
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Ricavi dichiarati ai fini della congruita'",
						font8,
						20, y += (30+interLinea)
						));
				// For studies UM81U and VG72B, one extra field value is added to the declared
				// revenues. `CodiceStudio` must be present in the table, or the call on null
				// throws and the catch below ends the section.
				double ricavi = CalcoliUtili.getRicaviEdilizia(campiCalcolo);
				String codiceStudio = (String)campiCalcolo.get("CodiceStudio");
				if (codiceStudio.equalsIgnoreCase("UM81U"))
					ricavi += calcolo.getDoubleValue("D03801");
				else if (codiceStudio.equalsIgnoreCase("VG72B"))
					ricavi += calcolo.getDoubleValue("D01401");
				stringApp = nf.format(ricavi);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w, y
						));
				
				// Adeguamento agli Studi di Settore	
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Adeguamento agli Studi di Settore",
						font8,
						20,  y += interLinea
						));
				double adeguamento = CalcoliUtili.getAdeguamento(campiCalcolo);
				stringApp = nf.format(adeguamento);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// Aggi Derivanti dalla vendita di generi
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Aggi derivanti dalla vendita di generi soggetti ad aggio o ricavo fisso",
						font8,
						20,  y += interLinea
						));
				// Commission income is shown net: revenues from goods with fixed commission minus
				// their cost, e.g. 30000 - 24000 = 6000.
				double aggi = CalcoliUtili.getRicaviAggi(campiCalcolo)-CalcoliUtili.getCvAggi(campiCalcolo);
				stringApp = nf.format(aggi);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// TOTALE RICAVI DA GESTIONE CARATTERISTICA
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"TOTALE RICAVI DA GESTIONE CARATTERISTICA",
						font8B,
						20,  y += 2*interLinea
						));
				double totRicavi = ricavi + adeguamento + aggi;
				stringApp = nf.format(totRicavi);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8B,
						480-w,
						y
						));
		
				// COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI 
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI",
						font8B,
						20,  y += 2*interLinea
						));
				// Cost of goods sold is reduced by the `KNMACV` field. That value is read as a
				// string and parsed, so a missing or non-numeric value throws and skips the rest
				// of the section.
				double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(campiCalcolo);
				double mCV = new Double((String)campiCalcolo.get("KNMACV"));
				costoVenduto -= mCV;
				
				stringApp = nf.format(costoVenduto);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8B,
						480-w,
						y
						));
				
				// Spese per acquisti di servizi
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Spese per acquisti di servizi",
						font8,
						20,  y += 2*interLinea
						));
				double spese = CalcoliUtili.getSpeseAcquistiServizi(campiCalcolo);	
				stringApp = nf.format(spese);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// Altri costi per servizi (comprensivi di costi per abbonamenti a riviste e giornali, acquisto di libri, spese per cancelleria)
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Altri costi servizi (comprensivi di "+descrF02202,
						font8,
						20,  y += interLinea
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						descrF02203,
						font8,
						20,  y += interLinea
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						descrF02203eUtili,
						font8,
						20,  y += interLinea
						));
				
				// The gifts and publications charge is added here and subtracted from sundry
				// charges below. It moves between the two lines without changing value added.
				double altriCosti = CalcoliUtili.getAltriCostiServizi(campiCalcolo);
				altriCosti+=CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);
				stringApp = nf.format(altriCosti);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				
				// Costi per il godimento di beni di terzi
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Costi per il godimento di beni di terzi",
						font8,
						20,  y += interLinea
						));
				double costiTerzi = CalcoliUtili.getCostoGodBeniTer(campiCalcolo);
				stringApp = nf.format(costiTerzi);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// ONERI DIVERSI DI GESTIONE ED ALTRE COMPONENTI NEGATIVE (escluse)
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"ONERI DIVERSI DI GESTIONE ED ALTRE COMPONENTI NEGATIVE (ESCLUSI",
						font8B,
						20,  y += 2*interLinea
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						descrF02202.toUpperCase(),
						font8B,
						20,  y += 1*interLinea
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						descrF02203.toUpperCase(),
						font8B,
						20,  y += 1*interLinea
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						descrF02203eUtili.toUpperCase(),
						font8B,
						20,  y += 1*interLinea
						));
				double oneri = CalcoliUtili.getOneriDiversi(campiCalcolo) + CalcoliUtili.getComponentiNegativeNettoUtili(campiCalcolo);
				oneri-= CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);
				stringApp = nf.format(oneri);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8B,
						480-w,
						y
						));
				
				//  VALORE AGGIUNTO
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"VALORE AGGIUNTO",
						font8B,
						20,  y += 2*interLinea
						));
				// Value added is total revenues minus the five cost lines, e.g. 200000 - (90000 +
				// 20000 + 15000 + 10000 + 5000) = 60000.
				double valAgg = totRicavi-(costoVenduto + spese + altriCosti + costiTerzi + oneri);
				stringApp = nf.format(valAgg);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8B,
						480-w,
						y
						));
				
				// Spese per lavoro dipendente
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Spese per lavoro dipendente",
						font8,
						20,  y += 2*interLinea
						));
				double speseLavDip = CalcoliUtili.getSpeseLavDip(campiCalcolo);
				stringApp = nf.format(speseLavDip);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// MARGINE OPERATIVO LORDO
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"MARGINE OPERATIVO LORDO",
						font8B,
						20,  y += 2*interLinea
						));
				// Gross operating margin is value added minus staff costs, e.g. 60000 - 25000 =
				// 35000.
				double mol = valAgg - speseLavDip;
				stringApp = nf.format(mol);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8B,
						480-w,
						y
						));
				
				// Ammortamenti e accantonamenti
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Ammortamenti e accantonamenti",
						font8,
						20,  y += 2*interLinea
						));
				double ammorEaccant = CalcoliUtili.getAmmortamenti(campiCalcolo) + CalcoliUtili.getAccantonamenti(campiCalcolo);
				stringApp = nf.format(ammorEaccant);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// Risultato della gestione finanziaria e straordinaria
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Risultato della gestione finanziaria e straordinaria",
						font8,
						20,  y += interLinea
						));
				double risGest = CalcoliUtili.getRisultGestFinanzStraord(campiCalcolo);
				stringApp = nf.format(risGest);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// Utili spettanti agli associati in partecipazione con apporti di solo lavoro
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Utili spettanti agli associati in partecipazione con apporti di solo lavoro",
						font8,
						20,  y += interLinea
						));
				double utili = CalcoliUtili.getUtili(campiCalcolo);
				stringApp = nf.format(utili);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w,
						y
						));
				
				// REDDITO D'IMPRESA
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"REDDITO D'IMPRESA",
						font8B,
						20,  y += 2*interLinea
						));
		
				// Business income is margin minus depreciation and provisions, plus the financial
				// and extraordinary result, minus profit shares to associates. For example, 35000
				// - 8000 + 500 - 2000 = 25500.
				double redditoImpresa = mol - ammorEaccant + risGest - utili;
				stringApp = nf.format(redditoImpresa);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8B,
						480-w,
						y
						));
				
				// ALTRI ELEMENTI UTILI PER LA CONGRUITA'
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Altri elementi utili per la congruita'",
						font14,
						20, y
						));
				
				// VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'",
						font8,
						20,  y += 2*interLinea+10
						));
				double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp(campiCalcolo);
				stringApp = nf.format(valBenStrumProp);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				// The goods and lease rows in this block align their amounts to a right edge of
				// 490 instead of 480.
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						490-w,
						y
						));
				
				// VALORE DEI BENI STRUMENTALI MOBILI IN LEASING FINANZIARIO
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"VALORE DEI BENI STRUMENTALI MOBILI RELATIVO A BENI ACQUISITI IN DIPENDENZA DI CONTRATTI",
						font8,
						20,  y += 2*interLinea
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"DI LOCAZIONE FINANZIARIA",
						font8,
						20,  y += interLinea
						));
				double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin(campiCalcolo);
				stringApp = nf.format(valBenStrumFin);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						490-w,
						y
						));
				
				// VALORE DEI CANONI PER BENI MOBILI STRUMENTALI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE NON FINANZIARIA
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"CANONI PER BENI MOBILI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE NON FINANZIARIA",
						font8,
						20,  y += 2*interLinea
						));
		
				double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione(campiCalcolo);
				stringApp = nf.format(valCostiBenNFin);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						490-w,
						y
						));
				
				
				// As in the professional layout, each recognised indicator code adds its own row
				// in array order.
				for (int k = 0; k < calcolo.getIndiciNormalitaNE().length; k ++)
				{
					
					if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE"))
					{
						//Consumi di energia elettrica
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"Consumi di energia elettrica",
								font8,
								20,  y += 2*interLinea
								));
						// Electricity use is rounded and printed with `nf0` plus a " kwh" suffix,
						// e.g. 12345.6 becomes "12,346 kwh" in an English locale.
						double consumi = Math.round(((ResaConsumiNE)calcolo.getIndiciNormalitaNE()[k]).getConsumi());
						stringApp = nf0.format(consumi); 
						stringApp+=" kwh";
						// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								" "+stringApp,
								font8,
								480-w,
								y
						));
						
					}
					if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendOraNE"))
					{
						//Numero ore lavorate da addetti non dipendenti
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"Numero delle ore lavorate dagli addetti non dipendenti",
								font8,
								20, y += 2*interLinea
								));
						long numero_ore = Math.round(calcolo.getIndiciNormalitaNE()[k].getNumOreNonAzzerate());
						stringApp = String.valueOf(numero_ore);
						// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								" "+stringApp,
								font8,
								490-w,
								y
						));
						
					}
					
					if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE"))
					{
						//Costo carburanti e lubrificanti
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"Costi per carburanti e lubrificanti",
								font8,
								20, y += 2*interLinea
								));

						double costoCarb = Math.round(((IncCosCarNE)calcolo.getIndiciNormalitaNE()[k]).getCostoCarb() );
						stringApp = String.valueOf(costoCarb);
						// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								" "+stringApp,
								font8,
								490-w,
								y
						));
						
					}
					
					if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("CostoCarbNE"))
					{
						CostoCarbNE costoCarbNE = (CostoCarbNE)calcolo.getIndiciNormalitaNE()[k];
						// Consumi di Carburante
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"SPESE PER CARBURANTE, AL NETTO DELLE SPESE PER BENZINA",
								font8,
								20, y += 2*interLinea
								));
						double speseCarb = Math.round(costoCarbNE.getSpesePerCarburante());
						stringApp = String.valueOf(speseCarb);
						
						// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								" "+stringApp,
								font8,
								490-w, y
						));
						
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"QUANTITA' DI CARBURANTE, AL NETTO DELLA QUANTITA' DI BENZINA, CONSUMATO NEL CORSO",
								font8,
								20, y += 2*interLinea
								));	

						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"DEL PERIODO DI IMPOSTA",
								font8,
								20, y += interLinea
								));
						
						double quantitaCarb = Math.round(costoCarbNE.getQuantitaCarburante());
						stringApp = String.valueOf(quantitaCarb);
						
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								" "+stringApp,
								font8,
								490-w,
								y
						));
						
					}
					
					if (calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("VbsNE"))
					{
						VbsNE vbsNE = (VbsNE)calcolo.getIndiciNormalitaNE()[k];
						//Valore beni strumentali
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"VALORE BENI STRUMENTALI",
								font8,
								20, y += 2*interLinea
								));
						double valoreVBS = Math.round(vbsNE.getmValoreBeniStrumentali());
						stringApp = String.valueOf(valoreVBS);
						// Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								" "+stringApp,
								font8,
								490-w,
								y
						));
						
					}
				}
			} catch (Exception e)
			{
				// A failure anywhere in this layout is printed and the rest of the section is
				// skipped. y keeps the position reached.
				e.printStackTrace();
			}
		}
		return y;
	} 
	
	/**
	 * Stampa i parametri calcolati per la Normalita' 
	 *
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaNormalita(RptPagina paginaEsitoCalcolo,Calcolo calcolo, int y) throws Exception
	{
		// Nessun indicatore di normalita' da stampare
		if(calcolo.getIndiciNormalitaNE().length==0)
			return y;
		
		// The result column uses a 7pt font so labels such as "Non normale / non calcolabile" fit
		// between x=410 and the extra-revenue column.
		Font font7 = new Font("dialog", Font.PLAIN, 7);
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		
		// "Compenso" or "Ricavo" completes the header of the last column, following the same
		// `quadroG` split as the other sections.
		String str = "";
		if (calcolo.quadroG)
			str = "Compenso";
		else
			str = "Ricavo";
		
		// Headers take two rows. "Valore calcolato" and "Valore di riferimento" are each split
		// across the two rows at slightly different x positions so the words centre over their
		// columns.
		y+=45;
		
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"NORMALITA' ECONOMICA",
				font16,
				20, y
				));
		
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Indicatori di normalita' economica",
				font14,
				20,y
				));
		
		y+=15;
		int x = 300;

		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Valore",
				font8B,
				x,y
				));
		
		x=355;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Valore",
				font8B,
				x,y
				));
		
		x=420;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Normalita'",
				font8B,
				x,y
				));
		
		x=480;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Maggior "+str,
				font8B,
				x,y
				));
		
		y+=10;
		x=297;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"calcolato",
				font8B,
				x,y
				));
		
		x=345;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"di riferimento",
				font8B,
				x,y
				));
		
		y+=5;
		// `maggiorRicavoNE` accumulates each indicator's extra revenue as rows are printed.
		IndiceNE[] indiciNE = null;
		double maggiorRicavoNE=0;
		int iIndiceNorm=0;
		int indexPannello = 0;
		String val = "";
		int w = 0;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		// Rows are spaced by the plain 8pt line height plus 2 points.
		int interLinea = RptTesto.getAltezza(font8);
		indiciNE = calcolo.getIndiciNormalitaNE();
		String codiceIndice = null;
		String codiceStudio = null;
		for (iIndiceNorm=0;iIndiceNorm< calcolo.getIndiciNormalitaNE().length; iIndiceNorm++)
		{
			y=y+interLinea+2;
			
			String nomeIndicatore = indiciNE[iIndiceNorm].getDescrizione();
			codiceIndice = indiciNE[iIndiceNorm].getCodiceIndice();
			codiceStudio = calcolo.getCodiceStudio();
			
			nomeIndicatore = "- "+nomeIndicatore;
			
			int riga = y;
			int i=0;
			// Names longer than 50 characters are split into chunks by `spezzaStringa`, one chunk
			// per line. After the loop, i holds the number of lines printed.
			if(nomeIndicatore.length() > 50)
			{
				List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
				for (i=0;i<nomeInd.size(); i++)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						(String)nomeInd.get(i),
						font8,
						20,riga+i*interLinea
						));
				}
				// Values are placed on the middle wrapped line: i/2 uses integer division, so two
				// or three lines put them one line down and four lines put them two down.
				riga = y+i/2*interLinea;
			} else {
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				nomeIndicatore,
				font8,
				20,riga
				));
			}

			// Non-computable indicators show "-". The assignment inside the call also sets x to
			// 310.
			if (!indiciNE[iIndiceNorm].isCalcolabile())
			{
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"-",
						font8,
						x=310,riga
						));
			} 
			else
			{	
				// Computed values are right-aligned to x=320.
				val=nf.format(indiciNE[iIndiceNorm].getValoreCalcolato());
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(val);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						val,
						font8,
						320 - w,riga
						));
			}

			// The reference threshold is shown only when the position holds the indicator's field
			// code followed by "G". Otherwise " - " is shown.
			if (calcolo.getPosizione().containsKey(
					UtilityGerico
							.getCodiceIndicatoreNormalita(indiciNE[iIndiceNorm]
									.getCodiceIndice(), false)
							+ "G")) {
				val = nf.format(indiciNE[iIndiceNorm]
						.getSogliaRiferimento());
			} else
				val = " - ";

			w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(val);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					val,
					font8,
					380 - w ,riga
					));

			// The label combines normality (`isCoerente`) with the computability code. Computed
			// results go at x=420; the longer combined labels start at x=410.
			if(indiciNE[iIndiceNorm].isCalcolabile())
			{	//SE E' CALCOLABILE
				if(indiciNE[iIndiceNorm].isCoerente())
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					this.INE_NORMALE,
					font7,
					420, riga
					));
				}
				else
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					this.INE_NON_NORMALE,
					font7,
					420, riga
					));
				}
			}
			else
			{
				//SE NON E' CALCOLABILE
				if(indiciNE[iIndiceNorm].getCalcolabile()==this.indiceNON_CALCOLABILE)
				{
					if(indiciNE[iIndiceNorm].isCoerente())
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						this.INE_NORMALE_NON_CALCOLABILE,
						font7,
						410, riga
						));
					}
					else
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						this.INE_NON_NORMALE_NON_CALCOLABILE,
						font7,
						410, riga
						));
					}
				}
				if(indiciNE[iIndiceNorm].getCalcolabile()==this.indiceINDETERMINATO)
				{
					if(indiciNE[iIndiceNorm].isCoerente())
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						this.INE_NORMALE_INDETERMINATO,
						font7,
						410, riga
						));
					}
					else
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						this.INE_NON_NORMALE_INDETERMINATO,
						font7,
						410, riga
						));
					}
				}
			}
			
			// The extra revenue is right-aligned to x=520 and added to the running total.
			val=nf.format(indiciNE[iIndiceNorm].getMaggiorRicavo());
			w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(val);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					val,
					font8,
					520 - w ,riga
					));
			maggiorRicavoNE+=indiciNE[iIndiceNorm].getMaggiorRicavo();
			indexPannello ++;
			// Wrapped names need extra vertical space: a name on three lines adds two more lines
			// here, on top of the per-row step at the top of the loop.
			if (i>0)
				y=y+(i-1)*interLinea;
			
			// The `DuScorteNE` indicator in studies listed in
			// `CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF` gets one more row for final stock
			// over revenues, printed below the indicator row.
			if (codiceIndice.equalsIgnoreCase("DuScorteNE") && CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
					CodiciStudio.CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF)){
				
				y=y+interLinea+2;
				riga = y;
				
				// The value is rounded to two decimals only to measure the width of its formatted
				// text. The x positions derived from it right-align the RF row with the columns
				// ending at 320 and 380.
				double roundValRF = (double)Math.round(indiciNE[iIndiceNorm].getValoreRF() * 100)/100;
				val = nf.format(roundValRF);
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(val);
				int x1 = 320 - w;
				
				double roundSogliaRF = (double)Math.round(indiciNE[iIndiceNorm].getSogliaRF() * 100)/100;
				val = nf.format(roundSogliaRF);
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(val);
				int x2 = 380 - w;
				
				IndiceNE duScorte = indiciNE[iIndiceNorm];
				// The unrounded values are passed on; the helper rounds them again to the
				// two-decimal maximum before formatting.
				stampaRimanenzeFinaliDuScorte(paginaEsitoCalcolo, font8, riga, x1, x2, duScorte.getValoreRF(), duScorte.getSogliaRF(),2,2, indiciNE[iIndiceNorm].isRFCalcolabile(), "-");
			}

		}
		return y;
	}

	/**
	 * Stampa la riga delle rimanenze finali sui ricavi
	 * 
	 * @param paginaEsitoCalcolo
	 * @param font8
	 * @param riga
	 * @param x1 ascissa del valore
	 * @param x2 ascissa della soglia
	 * @param valoreRF
	 * @param sogliaRF
	 * @param minimum cifre decimali minime
	 * @param maximum cifre decimali massime
	 * @param isRicalc true se il valore e' calcolabile
	 * @param str testo stampato se il valore non e' calcolabile
	 */
	private void stampaRimanenzeFinaliDuScorte(RptPagina paginaEsitoCalcolo, Font font8,
			int riga, int x1, int x2, double valoreRF, double sogliaRF, int minimum, int maximum, boolean isRicalc, String str) {
		// Both values are rounded half-up to `maximum` decimals, e.g. 0.12345 with maximum 2 gives
		// round(12.345) = 12, then 0.12.
		valoreRF = Math.round(valoreRF * Math.pow(10, maximum))/Math.pow(10, maximum);
		sogliaRF = Math.round(sogliaRF * Math.pow(10, maximum))/Math.pow(10, maximum);
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(minimum);
		nf.setMaximumFractionDigits(maximum);
		
		// The label is drawn at x=30, slightly indented from the x=20 used by the indicator rows.
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				("\t Rimanenze finali sui ricavi"),
				font8,
				30,riga
				));
		
		// When the value cannot be recalculated, the caller-supplied placeholder takes its place.
		// The threshold is printed in both cases.
		if (!isRicalc) {
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					(str),
					font8,
					x1,riga
					));
		} else {
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					(nf.format(valoreRF)),
					font8,
					x1,riga
					));
		}

		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				(nf.format(sogliaRF)),
				font8,
				x2,riga
				));
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaRisultatiCongruitaNormalita(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> campi, int y, boolean isNonApplicoOrRicalcolo) 
	{
		
		// RISULTATI CONGRUITA E NORMALITA'
		y = stampaRisultatiCongruitaNormalitaRICAVI(paginaEsitoCalcolo, calcolo, y);
		
		// Any exception in this block is logged. The y reached so far is returned, so the sections
		// that follow still print.
		try
		{
			// RICAVI STIMATI con ANALISI CONGRUITA'..
			y = stampaRisultatiCongruitaNormalitaAC(paginaEsitoCalcolo, calcolo, y);
			
			// Per gli studi elencati non si stampa l'analisi della normalita'
			if (!calcolo.getCodiceStudio().equalsIgnoreCase("TK29U") && 
					!calcolo.getCodiceStudio().equalsIgnoreCase("UK24U") &&
					!calcolo.getCodiceStudio().equalsIgnoreCase("UK25U") && 
					!calcolo.getCodiceStudio().equalsIgnoreCase("VK03U") && 
					!calcolo.getCodiceStudio().equalsIgnoreCase("VK04U") && 
					!calcolo.getCodiceStudio().equalsIgnoreCase("VK05U") &&
					!calcolo.getCodiceStudio().equalsIgnoreCase("VK18U")	&&
					!(calcolo.getCodiceStudio().equalsIgnoreCase("UK23U")&&calcolo.getTipoReddito()==2))
			{
				// RICAVI STIMATI con ANALISI NORMALITA'..
				y = stampaRisultatiCongruitaNormalitaAN(paginaEsitoCalcolo, calcolo, campi, y,isNonApplicoOrRicalcolo);
				
				// The `Point` carries y into the crisis filters and back. Whatever they set in
				// `point.y` becomes the new y.
				ManagerFiltri managerFiltri = new ManagerFiltri();
				Point point = new Point(0,y);
				managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_APPLICAZIONE_CRISI, new Object[]{paginaEsitoCalcolo,calcolo,campi,point});
				managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_RISULTATI_CRISI, new Object[]{paginaEsitoCalcolo,calcolo,campi,point, isNonApplicoOrRicalcolo});
				y = point.y;

				//BEGIN - RICAVI MINIMO/STIMATO e ricalcolo Minimo/Stimato
				String codiceRicavoMin = "KNRIMI";String codiceRicavoStim = "KNRIST";String codiceRicavoMinRical = "KRRIMI";String codiceRicavoStimRical= "KRRIST";
				// The bean starts with the standard field codes for minimum and estimated revenue,
				// plus their recalculated versions. The filter may replace them, and the
				// adjustment section reads its amounts through whatever codes the bean then holds.
				BeanRicavi beanRicavi = new BeanRicavi(codiceRicavoMin,codiceRicavoStim,codiceRicavoMinRical,codiceRicavoStimRical);
				
				managerFiltri.filtra(TipologieFiltri.FILTRO_CRISI_PER_CODICI_CAMPO_RICAVI, new Object[]{beanRicavi});
				//END - RICAVI MINIMO/STIMATO e ricalcolo Minimo/Stimato
            
				// ADEGUAMENTO A FINI IVA
				y = stampaRisultatiCongruitaNormalitaAdeguamentoIVA(paginaEsitoCalcolo, calcolo,campi,y,isNonApplicoOrRicalcolo, beanRicavi);
			} else {
				// The branch for studies without normality analysis runs the same crisis filters
				// and bean setup. It then prints only the basic adjustment and VAT values.
				ManagerFiltri managerFiltri = new ManagerFiltri();
				Point point = new Point(0,y);
				managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_APPLICAZIONE_CRISI, new Object[]{paginaEsitoCalcolo,calcolo,campi,point});
				managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_RISULTATI_CRISI, new Object[]{paginaEsitoCalcolo,calcolo,campi,point, isNonApplicoOrRicalcolo});
				y = point.y;

				//BEGIN - RICAVI MINIMO/STIMATO e ricalcolo Minimo/Stimato
				String codiceRicavoMin = "KNRIMI";String codiceRicavoStim = "KNRIST";String codiceRicavoMinRical = "KRRIMI";String codiceRicavoStimRical= "KRRIST";
				BeanRicavi beanRicavi = new BeanRicavi(codiceRicavoMin,codiceRicavoStim,codiceRicavoMinRical,codiceRicavoStimRical);
				
				managerFiltri.filtra(TipologieFiltri.FILTRO_CRISI_PER_CODICI_CAMPO_RICAVI, new Object[]{beanRicavi});
				//END - RICAVI MINIMO/STIMATO e ricalcolo Minimo/Stimato
                        
				// ADEGUAMENTO A FINI IVA
				y = stampaRisultatiCongruitaAdeguamentoIVA(paginaEsitoCalcolo, calcolo,campi,y,beanRicavi);
			}
		} 
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}

		return y;
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaRiduzioni(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		String stringApp = "";
		int w = 0;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		int interLinea = RptTesto.getAltezza(font8);
		
		// Labels switch between fees and revenues by `quadroG`, in plural and singular forms.
		String ricaviCompensi = "", ricavoCompenso = "";
		if (calcolo.quadroG)
		{
			ricaviCompensi = "Compensi";
			ricavoCompenso = "Compenso";
		} else
		{
			ricaviCompensi = "Ricavi";
			ricavoCompenso = "Ricavo";
		}

		// Reductions are printed only when `getFlagCongruita()` is false and a reduction
		// calculation exists and is applicable. In every other case y comes back unchanged.
		if(!calcolo.getFlagCongruita())//CONGRUITA
		{
			// SEZIONE RIDUZIONI
			if(calcolo.getCalcoloConRiduzione()!=null && calcolo.getCalcoloConRiduzione().isApplicabile())
			{
				try
				{
					double dRicavoStimatoSimulato = calcolo.getDoubleValue("KSRIST");
					double ricavoMinimo = calcolo.getDoubleValue("KNRIMI");
					
					//RIDUZIONI APPLICATE
					y+=10;
					y+=30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"CORRETTIVO NON AUTOMATICO",
							font14,
							20, y
							));
					String messaggioCodiciCampoRiduzioni = calcolo.getCalcoloConRiduzione().getCodiciCampoRiduzioni();
					StringBuilder sbTesto = new StringBuilder();
					sbTesto.append("Riduzioni applicabili alla stima dei ");
					sbTesto.append(ricaviCompensi);
					sbTesto.append(" ");
					sbTesto.append(messaggioCodiciCampoRiduzioni);
					// With development setting "vc" on, the heading notes that the figures come
					// before crisis correctives.
					if(SettaggiSviluppo.getEsito("vc"))
						sbTesto.append("(ante correttivi crisi)");
					String s= sbTesto.toString();
					y+= 45;
					
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							s,
							font12,
							20, y
							));
					y+=20;
					double dRicavoStimatoNormalita = calcolo.getDoubleValue("KNRIST");
					double dRicavoMinimoSimulato = calcolo.getDoubleValue("KSRIMI");
					//Riduzione ricavo puntuale
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Riduzione "+ricavoCompenso+" puntuale",
							font8,
							20,  y += interLinea
							));
					// The point reduction is the simulated estimate minus the normality estimate,
					// e.g. 95000 - 100000 = -5000. The sign is printed as is.
					double riduzionePuntuale = dRicavoStimatoSimulato - dRicavoStimatoNormalita;
					stringApp = nf.format(riduzionePuntuale);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							470-w, y
							));
					//Riduzione ricavo minimo
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Riduzione "+ricavoCompenso+" minimo",
							font8,
							20,  y += 2*interLinea
							));
					// The minimum reduction is the simulated minimum minus the minimum, computed
					// the same way.
					double riduzioneMinima = dRicavoMinimoSimulato - ricavoMinimo;
					stringApp = nf.format(riduzioneMinima);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							470-w,
							y
							));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return y;
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaTerritorialitaPonderata(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> campi, int y) 
					throws ControlloFormaleException, JAXBException, IOException 
	{
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font10 = new Font("dialog", Font.BOLD, 10);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		NumberFormat nf = NumberFormat.getInstance();
		// Weighted territoriality values are printed with no decimals.
		nf.setMinimumFractionDigits(0);
		nf.setMaximumFractionDigits(0);
		int interLinea = RptTesto.getAltezza(font8);
		String stringApp = "";

		
		// TERRITORIALITA' Ponderata
		int numTerrPond = calcolo.getNumeroTerrPond();
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		// The list of territoriality files is chosen by study code, income type and file
		// extension. The same list is loaded again by the simple and particular sections.
		List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
		Esito es = new Esito(calcolo, campi);
		// The parameters for the weighted territorialities are loaded before the loop, which reads
		// `myTerrPondParamS` per territoriality.
		es.caricaParametriTerrPond(numTerrPond - 1, listaFileTerr);
		// TERRITORIALITA'
		Esito.myDescrzioniValore[] arrayTerrPond = null;
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"TERRITORIALITA'",
				font14,
				20,y
				));
		for (int i=0;i<numTerrPond;i++)
		{
			// Each territoriality's cluster count is parsed from text. A non-numeric value throws
			// out of this method and, through the caller, out of `stampa`.
			int numClusterTerritoriali = Integer.parseInt(es.myTerrPondParamS[i].numCluster);
			String tipoTerrit = es.myTerrPondParamS[i].tipoTerr;
			y+=30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					tipoTerrit,
					font12,
					20, y
					));
			y+=45;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"Cluster Territoriali",
					font10,
					20, y
					));
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"Probabilita'",
					font10,
					450, y
					));
			
			// The descriptions and values for territoriality i are read again per iteration. The
			// array must hold at least as many entries as the cluster count.
			arrayTerrPond = es.setTerrPond(i,listaFileTerr);
			
			y+=20;
			for (int j=0;j<numClusterTerritoriali;j++)
			{
				List appList = null;
				
				// Descriptions over 100 characters are split into chunks of 100, each on its own
				// line.
				if (arrayTerrPond[j].miaDescrizione.length() > 100)
				{

					appList = MetodiUtili.spezzaStringa("- "+arrayTerrPond[j].miaDescrizione,100);
					for(int k=0; k<appList.size();k++)
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								(String)appList.get(k),
								font8,20,y+=interLinea
								));
				}
				else
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"- "+arrayTerrPond[j].miaDescrizione,
						font8,20,y+=interLinea
						));
				
				
				// The value is right-aligned to x=470 on the last line of its description.
				stringApp = String.valueOf(nf.format(arrayTerrPond[j].mioValore));
				int w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						470-w, y
						));
			}
		}
		return y;
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaTerritorialitaSemplice(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> campi, int y) throws ControlloFormaleException, JAXBException, IOException
	{
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		int interLinea = RptTesto.getAltezza(font8);
		
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);

		Esito.myDescrzioniDue[] arrayTerrSempl = null;
		
		Esito es = new Esito(calcolo, campi);
		
		// Only the first `numTerr` files of the list are simple territorialities. The list must be
		// at least that long, or `get` throws.
		int numTerr = calcolo.getNumeroTerrSempl();
		
		List<String> listaTerrSempl = new ArrayList<String>();
		for(int k=0; k < numTerr; k++)
			listaTerrSempl.add(listaFileTerr.get(k));

		
		arrayTerrSempl = es.setTerrSempl(listaTerrSempl);
		
		// ETICHETTE TERRITORIALITA'
		if(arrayTerrSempl.length >= 1)
		{
			y+=30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"TERRITORIALITA'",
					font14,
					20,y
					));
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrSempl[0].miaDescrizione,
					font8B, 20, y += 30+2*interLinea
					));
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrSempl[0].mioDescValore,
					font8, 20, y += interLinea
					));
			
		}
		if(arrayTerrSempl.length >= 2)
		{
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrSempl[1].miaDescrizione,
					font8B, 20, y += 2*interLinea
					));
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrSempl[1].mioDescValore,
					font8, 20, y += interLinea
					));
		}
		if(arrayTerrSempl.length >= 3)
		{
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrSempl[2].miaDescrizione,
					font8B, 20, y += 2*interLinea
					));
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrSempl[2].mioDescValore,
					font8, 20, y += interLinea
					));
		}
		return y;
	}
	
	
	private int stampaTerritorialitaParticolare(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> campi, int numTerr, int y, boolean titolo) throws ControlloFormaleException, JAXBException, IOException
	{
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		int interLinea = RptTesto.getAltezza(font8);
		
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);

		List<String> listaSoloDescr = new ArrayList<String>();
		int numTerrDiff = 0;	//Numero di territorialità particolari: quelle dello studio oltre le prime numTerr gia' stampate
		
		// The particular territorialities are the files after the first `numTerr`, e.g. 5 files
		// with `numTerr` 2 gives three, at indexes 2 to 4. A list no longer than `numTerr` gives
		// none.
		if((listaFileTerr.size()-numTerr) > 0)
			numTerrDiff = (listaFileTerr.size()-numTerr);
		
		// -1 tells the caller nothing was printed, so it keeps its own y.
		if(numTerrDiff == 0)
			return -1;
		
		for(int k=numTerr; k < numTerr+numTerrDiff; k++)
			listaSoloDescr.add(listaFileTerr.get(k));
		
		
		Esito.myDescrzioniDue[] arrayTerrPart = null;
		
		Esito es = new Esito(calcolo, campi);
		
		arrayTerrPart = es.setTerrSoloDescr(listaSoloDescr);
		
		// The "TERRITORIALITA'" heading is added only when no earlier territoriality section
		// printed one.
		if (titolo) {
			y += 30;

			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"TERRITORIALITA'",
					font14,
					20, y
					));
		}
		
		
		// ETICHETTE TERRITORIALITA'
		for (int w=0; w < arrayTerrPart.length; w++)
		{
			// The sub-heading is printed once, before the first entry, with 30 points of space on
			// each side.
			if (w == 0) {
				
				y+=30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"TERRITORIALITA' SPECIFICA PREVISTA PER LO STUDIO",
						font12,
						20, y
						));
				
				y+=30;
			}
				
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrPart[w].miaDescrizione,
					font8B, 20, y += 2* interLinea
					));
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					arrayTerrPart[w].mioDescValore,
					font8, 20, y += interLinea
					));
		}
		
		return y;
	}
	
	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaRisultatiCongruitaNormalitaRICAVI(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		
		// This block and the ones it leads into use the bold 8pt line height as spacing.
		int interLinea = RptTesto.getAltezza(font8B);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		
		// Sezione 4 (Risultati Congruita e Normalita')
		String ricaviCompensi = "";
		if (calcolo.quadroG)
			ricaviCompensi = "Compensi";
		else
			ricaviCompensi = "Ricavi";
		
		y+=45;
		//Sezione: Risultati Congruità e normalità economica
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"RISULTATI CONGRUITA' E NORMALITA'",
				font16,
				20,y
				));
		
		y+=45;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
				"Esito",
				font8,
				20, y
				));
		
		// The outcome labels are drawn at x=420 unless the congruity filter moves them.
		int x = 420;
	
		// Creo il testo per l'esito
		try {
			// `KFCONG` equal to 0 means congruous. The label and its x are passed to the filter in
			// one-element lists, so whatever the filter leaves in element 0 is what gets printed.
			if(calcolo.getDoubleValue("KFCONG")==0)
			{
				List<String> listStringaApp = new ArrayList<String>();
				listStringaApp.add("CONGRUO");
				List<Integer> listX = new ArrayList<Integer>();
				listX.add(420);
				ManagerFiltri managerFiltri = new ManagerFiltri();
				managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_CONGRUO_PER_EFFETTO_CRISI, new Object[]{calcolo,listStringaApp,listX});
				
				stringApp = listStringaApp.get(0);
				x = listX.get(0);
			}
			else
			{
				stringApp="NON CONGRUO";
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		// Testo per l'esito calcolo
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font12,x, y));
		
		// Normalità
		if (!CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito))
		{	
			if (isNormale(calcolo))
				stringApp = "NORMALE";
			else
				stringApp = "NON NORMALE";
			y+=30;
		
			// Testo per l'esito della normalità
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					stringApp,
					font12,
					x,y
					));
		}
		// Coerenza
		if (isCoerente(calcolo))
			stringApp = "COERENTE";
		else
			stringApp = "NON COERENTE";
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					stringApp,
					font12,
					x, y
					));
		
		// RICAVI DICHIARATI AI FINI DELLA CONGRUITA'
		String s = ricaviCompensi.toUpperCase()+" DICHIARATI AI FINI DELLA CONGRUITA'";
		y+=30;
		paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s,font14,20, y));
		
		// Ricavi dichiarati
		try {
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					ricaviCompensi+" dichiarati ai fini della congruita'",
					font8, 20,y+=30+interLinea
					));
			// The declared amount starts at x=470 rather than being right-aligned.
			double ricavoDichiarato = calcolo.getRicavoDichiarato();
			stringApp = nf.format(ricavoDichiarato);
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					stringApp,
					font8,470, y
					));
			

		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
	
		return y;
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaRisultatiCongruitaNormalitaAC(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, int y) 
	{
			Font font8 = new Font("dialog", Font.PLAIN, 8);
			Font font8B = new Font("dialog", Font.BOLD, 8);
			Font font14 = new Font("dialog", Font.BOLD, 14);
			
			int interLinea = RptTesto.getAltezza(font8B);
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumFractionDigits(2);
			String stringApp = "";
			
		try
		{
				// The heading depends on study UG68U and on development setting "vc". Multi-line
				// headings step 12 points per line.
				if (calcolo.getCodiceStudio().equalsIgnoreCase("UG68U"))
				{
					if(SettaggiSviluppo.getEsito("vc"))
					{
						y+=30;
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI",
								font14,
								20, y
								));
						
						y+=12;
						
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"(AD ECCEZIONE DEI CORRETTIVI RELATIVI AL CREDITO D'IMPOSTA",
								font14,
								20, y
								));

						y+=12;

						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"PER CARO PETROLIO E AL FAMILIARE CHE SVOLGE ESCLUSIVAMENTE",
								font14,
								20, y
								));
						
						y+=12;

						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"ATTIVITA' DI SEGRETERIA) E DI QUELLI NON AUTOMATICI",
								font14,
								20, y
								));
					}
					else
					{
						y+=30;
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"ANALISI CONGRUITA'",
								font14,
								20, y
								));
					}
				}
				else if(SettaggiSviluppo.getEsito("vc"))
				{
					y+=30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ",
							font14,
							20, y
							));
					y+=12;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"ALLA CRISI E DI QUELLI NON AUTOMATICI)",
							font14,
							20, y
							));
				}
				else
				{
					y+=30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"ANALISI CONGRUITA'",
							font14,
							20, y
							));
				}
			
			
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Valore puntuale",
						font8,
						20,y+=(30+interLinea)
						));
			
			// The point estimate and the minimum from congruity analysis come from `KGRIST` and
			// `KGRIMI`. They are printed from x=470.
			double ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
			stringApp =  nf.format(ricavoPuntualeCongruita);
	
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					stringApp,
					font8,
					470,y
					));
	
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"Valore minimo",
					font8,
					20,y+=interLinea
					));
			
			double ricavoMinimo = calcolo.getDoubleValue("KGRIMI");
			stringApp = nf.format(ricavoMinimo);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					stringApp,
					font8,
					470,y
					));
			
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return y;
	}
	
	/**
	 * Stampa i valori di adeguamento e l'IVA per gli studi senza analisi della normalita'
	 * 
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param campi
	 * @param y
	 * @param beanRicavi
	 * @return
	 */
	private int stampaRisultatiCongruitaAdeguamentoIVA(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> campi, int y, BeanRicavi beanRicavi) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		String ricavoCompenso="";
		if (calcolo.quadroG)
			ricavoCompenso="Compenso";
		else
			ricavoCompenso="Ricavo";
		
		// The estimated revenue is read through the bean's field code, which the crisis filter may
		// have replaced.
		String codiceCampoRicavoStim = beanRicavi.getCodiceCampoRicavoStimato();
		
		try
		{
			double ricavoDichiarato = calcolo.getRicavoDichiarato();
			double ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue(codiceCampoRicavoStim);
			// The extra revenue for adjustment never goes below zero, e.g. estimate 120000 and
			// declared 100000 give 20000, while declared 130000 gives 0.
			double maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita-ricavoDichiarato, 0);
			
			// VALORI DI ADEGUAMENTO
			y+=30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"VALORI DI ADEGUAMENTO",
					font12,
					20, y
					));
			
			y+=15;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"Valore",
					font8B,
					470, y
					));
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					calcolo.getMessaggioRicavi(),
					font8,
					20, y += 2*RptTesto.getAltezza(font12)
					));
			
			y+=20;
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					"Maggior "+ricavoCompenso+" ai fini dell'adeguamento",
					font8, 20,y += interLinea
					));
			stringApp = nf.format(maggiorRicavoPuntualeIVA);
			//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
			w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
					stringApp,
					font8,
					480-w, y
					));
			
			double esenzioneIvaF = 0;
			double esenzioneIvaG = 0;
			
			if(calcolo.quadroG) 
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			else
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			
			// IVA
			if(esenzioneIvaG + esenzioneIvaF == 0)
			{
				y+=30;
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"IVA",
						font12,
						20, y
						));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Aliquota media (%)",
						font8, 20,y += (20+interLinea)
						));
				// The average rate field is divided by 100 for display, e.g. 2150 prints as 21.50.
				double aliquota = calcolo.getDoubleValue("KIALME")/100.0;
				stringApp = nf.format(aliquota);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w, y
						));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"IVA relativa al maggior volume d'affari stimato",
						font8, 20,y += interLinea
						));
				
				double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
				stringApp = nf.format(ivaDovutaStimato);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						480-w, y
						));
			}
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return y;
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param hashCampi
	 * @param y
	 * @return
	 */
	private int stampaRisultatiCongruitaNormalitaAN(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> hashCampi, int y, boolean isNonApplicoOrRicalcolo) {
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		String ricavoCompenso = "", ricaviCompensi = "";
		
		if (calcolo.quadroG)
		{
			ricavoCompenso = "Compenso";
			ricaviCompensi = "Compensi";
		}
		else
		{
			ricavoCompenso = "Ricavo";
			ricaviCompensi = "Ricavi";
		}
		
		boolean isUK = (CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito));
		
		// `congiunturale` is true when the `KFCORR` toggle holds "1". It adds the structural
		// coefficient wording to the result labels below. A field of another model type would fail
		// the cast and end the section through the catch.
		boolean congiunturale = false;
		ToggleButtonModelGerico beanCongiunturale = (ToggleButtonModelGerico)hashCampi.get("KFCORR");
		if (beanCongiunturale!=null)
			congiunturale =(beanCongiunturale.getValue().equals("1"))?true:false;
		
		int i=0;
		
		try
		{
			// With development setting "vc" on, the heading spans two lines noting the crisis
			// changes.
			if( SettaggiSviluppo.getEsito("vc") )
			{
				y+=30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"ANALISI NORMALITA' ECONOMICA (INTEGRATA CON LE ",
								font14,
								20, y
								));
				y+=12;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						" MODIFICHE RIFERITE ALLA CRISI)",
						font14,
						20, y
						));
			}
			else
			{
					y+=30;
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"ANALISI NORMALITA' ECONOMICA",
									font14,
									20, y
									));
			}
			
			
			String s = "MAGGIORI "+ricaviCompensi.toUpperCase()+" DA INDICATORI DI NORMALITA' ECONOMICA";
			
			y+=30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(s, font12,20, y));
			y+=10;
			
			double abbattimentoMaggRedd = 0.0;
			double abbattimentoMaggReddRicalc = 0.0;
			GericoModel beanMaggiorCV = hashCampi.get("KNMACV");
			GericoModel beanMaggiorCVRicalc = hashCampi.get("KRMACV");
			GericoModel beanNuovoCV = hashCampi.get("KNNUCV");
			GericoModel beanNuovoCVRicalc = hashCampi.get("KRNUCV");
			GericoModel beanMaggiorCarb = hashCampi.get("KNCARB");
			GericoModel beanMaggiorCarbRicalc = hashCampi.get("KRCARB");

			if (beanMaggiorCV!=null)
				abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNMACV").getValue());
			if (beanMaggiorCVRicalc!=null)
				abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRMACV").getValue());
			if (beanNuovoCV!=null)
				abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNNUCV").getValue());
			if (beanNuovoCVRicalc!=null)
				abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRNUCV").getValue());
			
			double costoCarb = getCostoCarb(calcolo);
			if (beanMaggiorCarb!=null)
			{
				if (calcolo.getCodiceStudio().equalsIgnoreCase("VG72A"))
				{
					abbattimentoMaggRedd += Math.max(0, costoCarb +Double.parseDouble(hashCampi.get("KNCARB").getValue()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				}
				else
					abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNCARB").getValue());
			}
			if (beanMaggiorCarbRicalc!=null)
			{
				if (calcolo.getCodiceStudio().equalsIgnoreCase("VG72A"))
				{
					abbattimentoMaggRedd += Math.max(0, costoCarb +Double.parseDouble(hashCampi.get("KRCARB").getValue()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				}
				else
					abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KRCARB").getValue());
			}
			
			int numIndNorm = calcolo.getIndiciNormalitaNE().length;
			
			// With not-apply or recalculate chosen, rows show three columns: standard value,
			// application status and the recalculated value proposed by the taxpayer.
			if(isNonApplicoOrRicalcolo)
			{
				y+=15;
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Valore",
							font8B,
							320, y
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Applicazione",
						font8B,
						390, y
						));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"Valore ricalcolato",
						font8B,
						470, y
						));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"proposto dal",
							font8B,
							470, y += interLinea
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"contribuente",
							font8B,
							470, y += interLinea
							));
				
				y+=5;
				
				double maggiorRicavo = 0;
				for( i = 0; i < numIndNorm; i++)
				{
					// For studies flagged by isNoNormalita, only the last indicator is printed:
					// adding numIndNorm−1 ends the loop after one pass. The application flag is
					// also read from the last indicator.
					if (isUK)
					{
						String nomeIndicatore = "- " + calcolo.getIndiciNormalitaNE()[numIndNorm-1].getDescrizione();
	
						if(nomeIndicatore.length() > 50)
						{
							List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
							for (int j=0;j<nomeInd.size(); j++)
							{
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								(String)nomeInd.get(j),
								font8,
								20,y+=interLinea
								));
							}
						}
						else
						{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								nomeIndicatore,
								font8,
								20,y+=interLinea
								));
						}
						
						double maggRic = calcolo.getIndiciNormalitaNE()[numIndNorm-1].getMaggiorRicavo();
	
						stringApp = nf.format(maggRic);
						//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								stringApp,
								font8,
								340-w, y
								));
						// The application flag is read from the indicator's field code followed by
						// "M": 0 means applied, so the standard value is repeated in the
						// recalculated column. Any other value prints "Non Applicato" with 0.
						double flagApplicazione = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[numIndNorm-1].getCodiceIndice(), true)+"M");
						
						if (flagApplicazione==0)
						{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"Applicato",
									font8,
									400, y
									));
									
							stringApp = nf.format(maggRic);
							w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									stringApp,
									font8,
									510-w, y
									));
							
							maggiorRicavo +=maggRic;
						}
						else
						{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"Non Applicato",
									font8,
									400, y
							));
									
							double maggRicRicalc = 0;
							
							stringApp = nf.format(maggRicRicalc);
							w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									stringApp,
									font8,
									510-w, y
									));
							maggiorRicavo +=maggRicRicalc;
						}
						i+=numIndNorm-1;
					}
					else
					{
						
						String nomeIndicatore = "- " + calcolo.getIndiciNormalitaNE()[i].getDescrizione();
						
						
						String codiceIndiceDS = calcolo.getIndiciNormalitaNE()[i].getCodiceIndice();
						String[] arrayTemporaneoPerFiltro = new String[]{nomeIndicatore};
						
						ManagerFiltri managerFiltri = new ManagerFiltri();
						// The filter gets the description in a one-element array and may rewrite
						// it. Element 0 is read back as the text to print.
						managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_DESCRIZIONE_DU_SCORTE_PER_EFFETTO_CRISI, new Object[]{calcolo.getPosizione(),codiceIndiceDS,arrayTemporaneoPerFiltro});
						
						nomeIndicatore = arrayTemporaneoPerFiltro[0];
						
						
						if(nomeIndicatore.length() > 50)
						{
							List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
							for (int j=0;j<nomeInd.size(); j++)
							{
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								(String)nomeInd.get(j),
								font8,
								20,y+=interLinea
								));
							}
						}
						else
						{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									nomeIndicatore,
									font8,
									20,y+=interLinea
									));
						}
						
						double maggRic = calcolo.getIndiciNormalitaNE()[i].getMaggiorRicavo();
						stringApp = nf.format(maggRic);
						//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								stringApp,
								font8,
								340-w, y
								));
						
						// The flag from the "M" field picks the label: 0 applied, 1 not applied,
						// anything else recalculated.
						double flagApplicazione = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[i].getCodiceIndice(), true)+"M");
						
						if (flagApplicazione==0)
						{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"Applicato",
									font8,
									400, y
									));
						}
						else
							if (flagApplicazione==1)
							{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
									"Non Applicato",
									font8,
									400, y
							));
							}
							else
							{
								paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
										"Ricalcolato",
										font8,
										400, y
								));
							}
								
						// The recalculated column always reads the indicator's field code followed
						// by "L", whatever the application status.
						double maggRicRicalc = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[i].getCodiceIndice(), true)+"L");
						
						stringApp = nf.format(maggRicRicalc);
						w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								stringApp,
								font8,
								510-w, y
								));
						maggiorRicavo +=maggRicRicalc;
						
					}//Fine blocco di operazioni per disposizioni diverse per UK
				}
				
				y+=30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'",
							font12,
							20, y
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"E DELLA NORMALITA' ECONOMICA",
							font12,
							20, y+=RptTesto.getAltezza(font12)
							));
				y+=10;
				
				y+=15;
	
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Valore",
							font8B,
							355, y
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Valore Ricalcolato",
							font8B,
							420, y
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"proposto dal",
							font8B,
							420, y += interLinea
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"contribuente",
							font8B,
							420, y += interLinea
							));
				y+=5;
				
				double ricavoPuntualeCongruitaNormalita = 0;
				double ricavoPuntualeCongruitaNormalitaRicalc = 0;
				double ricavoMinimoCongruitaNormalita = 0;
				double ricavoMinimoCongruitaNormalitaRicalc = 0;
				//Stampo il valore puntuale da congruita e normalita
				if (!congiunturale)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" puntuale da congruita' e normalita'",
							font8, 20, y+=interLinea
							));
				}
				else
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" puntuale da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
							font8, 20, y+=interLinea
							));
				}
				
				ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
				stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						370-w, y
						));
				
				// Stampa il ricavo ricalcolato puntuale
				ricavoPuntualeCongruitaNormalitaRicalc = (isUK)?calcolo.getDoubleValue("KGRIST"):calcolo.getDoubleValue("KRRIST");
				stringApp = nf.format(ricavoPuntualeCongruitaNormalitaRicalc);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						460-w, y
						));
				
				if (!congiunturale)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" minimo da congruita' e normalita'",
							font8, 20,y+=interLinea
							));
				}
				else
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" minimo da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
							font8, 20,y+=interLinea
							));
				}
				//Stampo il valore minimo
				ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
				stringApp = nf.format(ricavoMinimoCongruitaNormalita);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						370-w, y
						));
				
				// Stampa il ricavo ricalcolato minimo
				ricavoMinimoCongruitaNormalitaRicalc = (isUK)?calcolo.getDoubleValue("KGRIMI"):calcolo.getDoubleValue("KRRIMI");
				stringApp = nf.format(ricavoMinimoCongruitaNormalitaRicalc);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						460-w, y
						));
			}
			
			else //se NonApplico/Ricalcolo=Non selezionato quindi Applico
			{
				// With everything applied, one value column at right edge 460 is enough.
				y+=15;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", font8B, 450, y));
				y+=5;
				
				double maggiorRicavo = 0;
				for( i = 0; i < numIndNorm; i++)
				{
					// For `isNoNormalita` studies, i jumps to the last index, so only the last
					// indicator is printed and the loop then ends.
					if (isUK)
					{
						i+=numIndNorm-1;
					}
						
					String nomeIndicatore = "- " + calcolo.getIndiciNormalitaNE()[i].getDescrizione();
					String codiceIndiceDS = calcolo.getIndiciNormalitaNE()[i].getCodiceIndice();
					String[] arrayTemporaneoPerFiltro = new String[]{nomeIndicatore};
					
					ManagerFiltri managerFiltri = new ManagerFiltri();
					managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_DESCRIZIONE_DU_SCORTE_PER_EFFETTO_CRISI, new Object[]{calcolo.getPosizione(),codiceIndiceDS,arrayTemporaneoPerFiltro});
					
					nomeIndicatore = arrayTemporaneoPerFiltro[0];
						
					// Here names are split only above 100 characters, into chunks of 70, unlike
					// the 50-character rule of the other layout.
					if(nomeIndicatore.length() > 100)
					{
						List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 70);
						for (int j=0;j<nomeInd.size(); j++)
						{
							paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							(String)nomeInd.get(j),
							font8,
							20, y+=interLinea
							));
						}
					}
					else
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							nomeIndicatore,
							font8,
							20,y+=interLinea
							));
					}
						
					double maggRic = calcolo.getIndiciNormalitaNE()[i].getMaggiorRicavo();
						
					stringApp = nf.format(maggRic);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
					
					maggiorRicavo +=maggRic;
				}
				
				y+=30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'",
							font12,
							20, y
							));
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"E DELLA NORMALITA' ECONOMICA",
							font12,
							20, y+=RptTesto.getAltezza(font12)
							));
				y+=10;
	
				y+=15;
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Valore",
							font8B,
							450, y
							));
				
				y+=5;
				
				//stampa ricavi puntuale e minimo da congruita e normalita
				double ricavoPuntualeCongruitaNormalita = 0;
				double ricavoMinimoCongruitaNormalita = 0;
				if (!congiunturale)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" puntuale da congruita' e normalita'",
							font8, 20, y+=interLinea
							));
				}
				else
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" puntuale da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
							font8, 20, y+=interLinea
							));
				}
				
				ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
				
				stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
				//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						460-w, y
						));
			
				//Stampa ricavo minimo
				if (!congiunturale)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" minimo da congruita' e normalita'",
							font8, 20,y+=interLinea
							));
				}
				else
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							ricavoCompenso+" minimo da congruita' e normalita' (a seguito dell'applicazione del coefficiente congiunturale strutturale)",
							font8, 20,y+=interLinea
							));
				}
				
				ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
				stringApp = nf.format(ricavoMinimoCongruitaNormalita);
				w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						stringApp,
						font8,
						460-w, y
						));
			}
		} catch (Exception e)
		{
			// Failures are printed and the section stops. The y reached so far is returned.
			e.printStackTrace();
		}
		
		return y;
	}

	/**
	 * @param paginaEsitoCalcolo
	 * @param calcolo
	 * @param y
	 * @return
	 */
	private int stampaRisultatiCongruitaNormalitaAdeguamentoIVA(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> hashCampi, int y,boolean isNonApplicoOrRicalcolo, BeanRicavi beanRicavi) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String stringApp = "";
		String ricavoCompenso="";
		if (calcolo.quadroG)
			ricavoCompenso="Compenso";
		else
			ricavoCompenso="Ricavo";
		
		// All four amounts are read through the bean's field codes, as the filter left them.
		String codiceCampoRicavoMinimo = beanRicavi.getCodiceCampoRicavoMinimo();
		String codiceCampoRicavoStim = beanRicavi.getCodiceCampoRicavoStimato();
		String codiceCampoRicavoMinimoRical = beanRicavi.getCodiceCampoRicavoMinimoRicalc();
		String codiceCampoRicavoStimRical = beanRicavi.getCodiceCampoRicavoStimatoRicalc();
		
		try
		{
			// Reductions to extra income add up the `KNMACV` and `KNNUCV` fields and their
			// recalculated `KR` versions, when present. A non-numeric value throws and is logged
			// by the catch, skipping the whole section.
			double abbattimentoMaggRedd = 0.0;
			double abbattimentoMaggReddRicalc = 0.0;
			GericoModel beanMaggiorCV = hashCampi.get("KNMACV");
			GericoModel beanMaggiorCVRicalc = hashCampi.get("KRMACV");
			GericoModel beanNuovoCV = hashCampi.get("KNNUCV");
			GericoModel beanNuovoCVRicalc = hashCampi.get("KRNUCV");
			GericoModel beanMaggiorCarb = hashCampi.get("KNCARB");
			GericoModel beanMaggiorCarbRicalc = hashCampi.get("KRCARB");
			if (beanMaggiorCV!=null)
					abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNMACV").getValue());
			if (beanMaggiorCVRicalc!=null)
				abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRMACV").getValue());
			if (beanNuovoCV!=null)
				abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNNUCV").getValue());
			if (beanNuovoCVRicalc!=null)
				abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRNUCV").getValue());
			
			// For study VG72A the fuel reduction is `costoCarb` plus the fuel field minus the cost
			// of producing services, floored at 0. For example, 3000 + 2000 - 4000 = 1000, while
			// 1000 + 500 - 4000 gives 0. Other studies add the fuel field directly.
			double costoCarb = this.getCostoCarb(calcolo);
			if (beanMaggiorCarb!=null)
			{
				if (calcolo.getCodiceStudio().equalsIgnoreCase("VG72A"))
				{
					abbattimentoMaggRedd += Math.max(0, costoCarb +Double.parseDouble(hashCampi.get("KNCARB").getValue()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				}
				else
					abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNCARB").getValue());
			}
			if (beanMaggiorCarbRicalc!=null)
			{
				if (calcolo.getCodiceStudio().equalsIgnoreCase("VG72A"))
				{
					abbattimentoMaggReddRicalc += Math.max(0, costoCarb +Double.parseDouble(hashCampi.get("KRCARB").getValue()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				}
				else
					abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRCARB").getValue());
			}
			if (isNonApplicoOrRicalcolo)
			{
				// VALORI DI ADEGUAMENTO
				y+=30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"VALORI DI ADEGUAMENTO",
						font12,
						20, y
						));
				
				double ricavoPuntuale = 0;
				double ricavoPuntualeRicalc = 0;
				
				y += 2*RptTesto.getAltezza(font12);
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						calcolo.getMessaggioRicavi(),
						font8,
						20, y
				));
				
				y+=20;
				
				ricavoPuntuale = calcolo.getDoubleValue(codiceCampoRicavoStim);
				ricavoPuntualeRicalc= calcolo.getDoubleValue(codiceCampoRicavoStimRical);
				
				double ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				// Extra revenue for VAT is estimate minus declared, floored at 0. The
				// income-tax/IRAP figure then subtracts the reductions, again floored at 0, e.g.
				// 20000 - 5000 = 15000.
				double maggiorRicavoPuntualeIVA =Math.max(ricavoPuntuale-ricavoDichiarato, 0);
				double maggiorRicavoPuntualeIVARicalc=Math.max(ricavoPuntualeRicalc-ricavoDichiarato,0);
				
				double maggiorRicavoPuntualeIRAP = Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoMaggRedd);
				double maggiorRicavoPuntualeIRAPRicalc =Math.max(0,maggiorRicavoPuntualeIVARicalc-abbattimentoMaggReddRicalc);
				
				// With no reductions, the VAT and income-tax amounts are equal, so one combined
				// row is shown. Its label mentions both taxes only when a `KNMACV` field exists.
				if (abbattimentoMaggRedd == 0 && abbattimentoMaggReddRicalc == 0 )
				{
					if (beanMaggiorCV!=null)
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Maggior "+ricavoCompenso+" / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA",
							font8, 20,y += (20+interLinea)
							));
					}
					else
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"Maggior "+ricavoCompenso+" ai fini dell'adeguamento",
								font8, 20,y += (20+interLinea)
								));
					}
					
					
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							370-w, y
							));
					
					stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
					
				}
				else
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Maggior volume di affari ai fini dell'IVA",
							font8, 20,y += (20+interLinea)
							));
					
					stringApp =  nf.format(maggiorRicavoPuntualeIVA);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							370-w, y
							));
					
					stringApp =  nf.format(maggiorRicavoPuntualeIVARicalc);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
					
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Maggior "+ricavoCompenso+" ai fini delle Imposte Dirette e dell'IRAP",
							font8, 20,y += interLinea
							));
					
					stringApp =  nf.format(maggiorRicavoPuntualeIRAP);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							370-w, y
							));
					
					stringApp = nf.format(maggiorRicavoPuntualeIRAPRicalc);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
				}
			}//Fine ramo TRUE di applico/non applico/ricalcolo
			else
			{//Ramo applico
				
				// In the apply-all branch only standard values are shown, right-aligned to 460.
				// The split into VAT and IRAP rows depends only on the standard reductions.
				double ricavoPuntuale = calcolo.getDoubleValue(codiceCampoRicavoStim);
				y+=30;

				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"VALORI DI ADEGUAMENTO",
						font12,
						20, y
						));
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						calcolo.getMessaggioRicavi(),
						font8,
						20, y += 2*RptTesto.getAltezza(font12)
						));
				
				y += 20;

				double ricavoDichiarato = calcolo.getRicavoDichiarato();
				double maggiorRicavoPuntualeIVA =0;
				double maggiorRicavoPuntualeIRAP = 0;
				if (abbattimentoMaggRedd != 0)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Maggior volume di affari ai fini dell'IVA",
							font8, 20,y += interLinea
							));
		
					maggiorRicavoPuntualeIVA =Math.max(ricavoPuntuale-ricavoDichiarato, 0);
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
					
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Maggior "+ricavoCompenso+" ai fini delle Imposte Dirette e dell'IRAP",
							font8, 20,y += interLinea
							));
		
					maggiorRicavoPuntualeIRAP =Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoMaggRedd);
					stringApp = nf.format(maggiorRicavoPuntualeIRAP);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
					
				}
				else
				{
					if (beanMaggiorCV!=null)
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Maggior "+ricavoCompenso+" / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA",
							font8, 20,y += interLinea
							));
					}
					else
					{
						paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
								"Maggior "+ricavoCompenso+" ai fini dell'adeguamento",
								font8, 20,y += interLinea
								));
					}
						
					maggiorRicavoPuntualeIVA =Math.max(ricavoPuntuale-ricavoDichiarato, 0);
					
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
				}
			}//Chiusura ramo applico
			
			
			// REQUISITO DI ESENZIONE IVA
			double esenzioneIvaF = 0;
			double esenzioneIvaG = 0;
			boolean esenzioneIva = false;
			
			if(calcolo.quadroG) 
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			else
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			
			// A value of 1 in the exemption field read for the current layout marks the taxpayer
			// as VAT-exempt. Any other value prints the VAT block.
			if(esenzioneIvaG==1 || esenzioneIvaF==1)
				esenzioneIva=true;
			
			
			// IVA
			if(!esenzioneIva)//SE NON SONO ESENTE DALL'IVA
			{
				y+=30;
				
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
						"IVA",
						font12,
						20, y
						));
				
				if(isNonApplicoOrRicalcolo)
				{
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Aliquota media (%)",
							font8, 20,y += (20+interLinea)
							));
					
					// The rate is divided by 100 for display and printed in both columns, so the
					// standard and recalculated columns show the same rate.
					double aliquota = calcolo.getDoubleValue("KIALME")/100;
					stringApp = nf.format(aliquota);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							370-w, y
							));
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
					
					// Adds 8 points of spacing before the VAT amounts in the two-column layout.
					y+=8;
					
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"IVA relativa al maggior volume d'affari stimato",
							font8, 20,y += interLinea
							));
					
					double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
					stringApp = nf.format(ivaDovutaStimato);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							370-w, y
							));
					// IVA sul maggior volume d'affari ricalcolato
					double ricavoSogliaRicalc = 0;
					ricavoSogliaRicalc = calcolo.getDoubleValue(codiceCampoRicavoStimRical);
					
					// The recalculated VAT is the recalculated extra revenue times the displayed
					// rate over 100, rounded, e.g. 10000 at 21.50 gives round(2150.0) = 2150.
					double maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc-calcolo.getRicavoDichiarato(), 0);
					double ivaDovutaRicalc = Math.round(maggiorRicavoPuntualeIVARicalc*aliquota/100.0);
					stringApp = nf.format(ivaDovutaRicalc);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w, y
							));
				}
				else
				{
					// Single-column VAT rows right-aligned to 460, showing only the stored
					// estimated VAT from `KIRIST`.
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"Aliquota media (%)",
							font8, 20,y += (20+interLinea)
							));
					double aliquota = calcolo.getDoubleValue("KIALME")/100.0;
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					stringApp = nf.format(aliquota);
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w,
							y
							));
					
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							"IVA relativa al maggior volume d'affari stimato",
							font8, 20,y += interLinea
							));
					
					double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
					stringApp = nf.format(ivaDovutaStimato);
					//Formattazione della stringa contenente l'importo in modo da stampare l'importo allineato alla destra
					w=(Toolkit.getDefaultToolkit().getFontMetrics(font8)).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(new RptTesto(
							stringApp,
							font8,
							460-w,
							y
							));
				}
			}
		} catch (Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return y;
	}
	
	/**
	 * Returns the fuel cost of the first indicator coded "ConsumiGiorNE", or 0 if there is none.
	 * The adjustment sections use it in the VG72A fuel reduction.
	 */
	private double getCostoCarb(Calcolo calcolo)
	{
		IndiceNE[] indiciNormalitaNE = calcolo.getIndiciNormalitaNE();
		String codiceIndicatore;
		double costoCarb = 0;
		for( int i = 0; i < indiciNormalitaNE.length; i++)
		{
			codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
			if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE"))
			{
				ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE)indiciNormalitaNE[i];
				costoCarb = consumiGiorNE.getCostoCarb();
				break;
			}
		}
		return costoCarb;
	}
	
	/**
	 * Formatta il double con il formato numerico di default;
	 * i valori in notazione esponenziale negativa diventano "0"
     * 
	 * @param d
	 * @return
	 */
	private String formattaDouble(double d)
                                                       
	{
		//Tramite questa funzione formatto i double che hanno la virgola a cifre tipo 0.00000 ecc..
		//se non fatto compare un numero in formato 10e-6 ecc...
		String s=String.valueOf(d);
		// The default-locale format keeps at most three decimals, e.g. 12.3456 prints as "12.346"
		// in an English locale. Grouping and decimal marks follow the locale.
		NumberFormat nf = NumberFormat.getInstance();
		// `String.valueOf` switches to scientific notation below 0.001, e.g. 0.00005 gives
		// "5.0E-5". Any such value with a negative exponent is printed as "0".
		if(s.lastIndexOf("E-")==-1)
		{
			String valore=nf.format(d);
			return valore;
		}
			
		return "0";
	}
	
	
	/**
	 * Inserisce una virgola nella stringa passata 
	 * nella posizione a partire da sinistra
	 * 
	 * @return
	 */
	private String formattaStringhe(String s,int j)
                                                       
	{
			//Se la posizione da cui inserire la virgola è maggiore
			// della lunghezza della stringa allora restituisco la
			//stringa inalterata
			if(j>=s.length())
				return s;
			
			// Inserts a comma after the first j characters, e.g. "1234" with j=2 gives "12,34".
			// When j is at least the length, the string is returned unchanged.
			String s1=s.substring(0,j);
			String s2=s.substring(j,s.length());
			return s1+","+s2;
	}


	/**
	 * Ritorna true se tutti gli indicatori di normalita' sono normali, false altrimenti
	 * 
	 * @param calcolo 
	 * @return
	 */
	private boolean isNormale(Calcolo calcolo)
	{
		// Returns false at the first non-normal indicator, and true for an empty array.
		IndiceNE[] indiciNormalitaNE = calcolo.getIndiciNormalitaNE();
		
		for (IndiceNE indiceNE : indiciNormalitaNE)
		{
			if (!indiceNE.isCoerente())
				return false;
		}
		return true;
	}

	/**
	 * Ritorna true se tutti gli indici di coerenza sono coerenti, false altrimenti
	 * 
	 * @param calcolo 
	 * @return
	 */
	private boolean isCoerente(Calcolo calcolo)
	{
		// Uses `isCoerente()` on each index and returns false at the first non-coherent one. An
		// empty array counts as coherent.
		Indice[] indiceCoerenza = calcolo.getIndici();
		
		for (Indice indice : indiceCoerenza)
		{
			if (!indice.isCoerente())
				return false;
		}
		return true;
	}
}
