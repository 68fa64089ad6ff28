/*
 * Builds a tabbed pane of scroll-wrapped form panels for one position, indexes their GericoView
 * fields and multi-panel labels, and prints both the forms and a calculation-result page into an
 * RptLibro. inizializzaHtView walks every tab's component tree through analizzaContainer and fills
 * the view and labelMultiplo tables, which the lookup getters and reset then read. stampa adds an
 * optional cover page and then asks each printable tab panel to draw itself. stampaCalcolo runs
 * the position's checks and calculation and hands the resulting Calcolo to stampaCalcoloCongruita,
 * which chains the section printers. Each section printer takes the current vertical offset y,
 * appends RptTesto items at absolute coordinates and returns the advanced y for the next printer.
 */
package zallavo.IDPC.studi2014.viewWin;

import zallavo.IDPC.studi2014.beansView.GericoView;
import zallavo.IDPC.studi2014.controller.PosizioneCtrl;
import zallavo.IDPC.studi2014.libreria.xml.io.territorialita.TerritorialitaXmlSet;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.view.GericoScrollPane;
import zallavo.IDPC.studi2014.view.PannelloBase;
import zallavo.IDPC.studi2014.view.PannelloMultiplo;
import zallavo.IDPC.studi2014.view.PannelloPerTabbed;
import zallavo.IDPC.studi2014.viewReport.RptComponenteStampabile;
import zallavo.IDPC.studi2014.viewReport.RptLibro;
import zallavo.IDPC.studi2014.viewReport.RptPagina;
import zallavo.IDPC.studi2014.viewReport.RptTesto;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.beans.BeanRicavi;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.GestioneQuadroMultiplo;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.DuScorte;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.CostoCarbNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosCarNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ResaConsumiNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.xml.bind.JAXBException;

/**
 * Implements RptComponenteStampabile through stampa. Each tab component is expected to be a scroll
 * pane whose view is a panel; getPanelTab, setSelectedIndex and stampa all cast on that basis.
 */
public class FrmPosizione extends JTabbedPane
implements RptComponenteStampabile, GericoConstants {

	/**
	 * Maps component name to GericoView and is filled by analizzaContainer. Hashtable rejects null
	 * keys, so every registered view needs a name. When a name repeats, only the last component
	 * found is kept.
	 */
	@SuppressWarnings("rawtypes")
	protected java.util.Hashtable view = null;

	/**
	 * Maps the label text before the first " - " to the JLabel, only for labels directly inside a
	 * PannelloMultiplo. For example, a label reading "Totale - parte" is stored under "Totale".
	 */
	@SuppressWarnings("rawtypes")
	protected java.util.Hashtable labelMultiplo = null;
	

	/**
	 * Tab whose panel setSelectedIndex inspects for focus. It changes only through setIndexOldTab,
	 * so callers must keep it pointing at an existing tab before a selection happens.
	 */
	private int indexOldTab;
	
	/**
	 * Last index passed to setSelectedIndex, recorded before the new tab's panel is looked up.
	 */
	private int indexNewTab;
	
	private final int VIEW_TAB_NAME = 0;

	
	private final int VIEW_PANEL_NAME = 1;
	
	public boolean tabbedSconti = false;
		
	
	private PosizioneCtrl ascoltatore;
	
	/**
	 * Creates the empty lookup tables through initialize, so only this constructor prepares the
	 * pane for inizializzaHtView and the lookup getters.
	 */
	public FrmPosizione() {
		super();
		initialize();
	}
	
	/**
	 * Sets only the tab placement; the lookup tables are created solely by initialize, which this
	 * constructor does not call.
	 */
	public FrmPosizione(int tabPlacement) {
		super(tabPlacement);
	}
	
	/**
	 * Depth-first walk: any child that has children of its own is scanned before the child itself
	 * is examined, so nested views are registered too. A GericoView is stored by its name.
	 * Otherwise, when the container being scanned is a PannelloMultiplo, a JLabel whose text
	 * contains " - " is stored under the text before the separator. A GericoView that is also a
	 * container is both scanned and registered.
	 */
	@SuppressWarnings("unchecked")
	protected void analizzaContainer(final java.awt.Container	c){
		Component comp[] = c.getComponents();
		
		for (int i = 0; i < comp.length; i++) {
			if (((Container)comp[i]).getComponents().length > 0)
				this.analizzaContainer((Container)comp[i]);
			
			if (comp[i] instanceof GericoView)
				view.put(comp[i].getName(), comp[i]);
		
			else if (c instanceof PannelloMultiplo) {
				if (comp[i] instanceof JLabel) {
					JLabel label = (JLabel)comp[i];
					String testo = label.getText();
					// indexOf gives -1 when the separator is absent, and such labels are left out
					// of the table.
					int indice = testo.indexOf(" - ");
					if (indice != -1)
						labelMultiplo.put(testo.substring(0, indice), comp[i]);
				}
			}				
		}
			
	}
	
	/**
	 * Relies on Double.toString switching to scientific notation with a negative exponent for
	 * magnitudes below 0.001. Such values print as "0": for example, 0.0004 becomes "4.0E-4" and
	 * then "0". Every other value goes through the default-locale NumberFormat, which groups
	 * digits and keeps at most three fraction digits. Large values such as 1.0E7 are formatted
	 * normally because their exponent has no minus sign.
	 */
	private String formattaDouble(final double d) {

		String s = String.valueOf(d);
		NumberFormat nf = NumberFormat.getInstance();

		int i = s.lastIndexOf("E-");
		if (i == -1) {
			String valore = nf.format(d);
			return valore;
		}
		return "0";
	}

	/**
	 * Inserts a comma before position i; with i=1, "9876" becomes "9,876". A string of length i or
	 * shorter is returned unchanged. The discriminant section uses it on the cluster probability
	 * strings.
	 */
	private String formattaStringhe(final String s, final int i) {
		if (i >= s.length())
			return s;
		else {
			String s1 = s.substring(0, i);
			String s2 = s.substring(i, s.length());

			return s1 + "," + s2;
		}
	}
	
	/**
	 * Returns null for an unknown name. The cast holds because analizzaContainer stores only
	 * GericoView values in this table.
	 */
	public GericoView getComponenteView(final String nameComp) {
		return (GericoView) view.get(nameComp);
	}
	
	/**
	 * Returns the live table itself, so entries a caller adds or removes also change what the
	 * getters and reset see.
	 */
	public Hashtable getGericoViews() {
		return view;
	}

	public int getIndexNewTab() {
		return indexNewTab;
	}

	public int getIndexOldTab() {
		return indexOldTab;
	}

	/**
	 * Keyed by the text before " - ", as stored by analizzaContainer; returns null when no label
	 * has that prefix.
	 */
	public JLabel getLabelMultiplo(final String nome){
		return (JLabel)labelMultiplo.get(nome);
	}
	
	public int getNumeroLabelsMultiplo(){
		return labelMultiplo.size();
	}
	
	/**
	 * Casts the tab at index to a JScrollPane and its viewport view to a JPanel; a tab of another
	 * shape throws ClassCastException.
	 */
	public JPanel getPanelTab(final int index){
		return(JPanel)((JScrollPane)this.getComponentAt(index)).getViewport().
		getView();
	}
	
	private void handleException(final java.lang.Throwable exception){
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		exception.printStackTrace(System.out);
	}
	
	/**
	 * Creates the two lookup tables, which stay empty until inizializzaHtView runs after the tabs
	 * are added.
	 */
	private void initialize() {
		
		view = new Hashtable();
		labelMultiplo = new java.util.Hashtable();
		this.setName("GericoTabbedPane");
		this.setDoubleBuffered(true);
		this.setSize(160, 120);

	}
	
	/**
	 * Must run after all tabs are added, because it scans only the components present now. A
	 * second call rescans and overwrites matching keys; it does not clear entries first.
	 */
	public void inizializzaHtView() {
			int size = this.getTabCount();
			for (int i = 0; i < size; i++) {				
				this.analizzaContainer((java.awt.Container) this.getComponent(i));
			}
	}
	
	/**
	 * Detaches listeners from every registered view but keeps the entries, so the same components
	 * can still be looked up and wired again afterwards.
	 */
	public void reset() {
		
		Enumeration en = view.elements();
		while (en.hasMoreElements()) {
			GericoView gw = (GericoView) en.nextElement();
			gw.removeAllListeners();
		}
	}

	public void setIndexOldTab(final int indexOldTab) {
		this.indexOldTab = indexOldTab;
	}

	
	/**
	 * Before the new index is recorded, the panel of the tab at indexOldTab stores its first
	 * focusable GericoView, or null, in ultimoComponenteConFuoco. For a PannelloBase with a
	 * navigator, the same is done for its PannelloMultiplo. Each tab must be a GericoScrollPane
	 * whose viewport's first child is a PannelloPerTabbed, and the current FocusManager must be a
	 * DefaultFocusManager; otherwise a ClassCastException follows. Finally index goes into
	 * indexNewTab and the new tab's panel is resolved.
	 */
	@Override
	public void setSelectedIndex(final int index){
		PannelloPerTabbed pannello =(PannelloPerTabbed)
								((GericoScrollPane)
								this.getComponentAt(
										this.indexOldTab))
								.getViewport().getComponent(0);
		DefaultFocusManager DFM = (DefaultFocusManager)FocusManager.getCurrentManager();
		
		// The navigator's multi panel is handled first; without a navigator this step is skipped.
		if((pannello instanceof PannelloBase) &&
				(((PannelloBase)pannello).getPannelloNavigatore()!=null)){
			PannelloMultiplo pannelloMB = ((PannelloBase)pannello).
										getPannelloNavigatore().
										   getPannelloMultiplo();
			
			// getFirstComponent asks the DefaultFocusManager for the first component in the focus
			// traversal cycle of the given container.
			Component c = DFM.getFirstComponent(pannelloMB);
			
			// Only a focusable GericoView is remembered; a plain Swing field or a null result
			// clears the remembered component.
			if((c != null) && (c.isFocusable()) && (c instanceof GericoView))
				pannelloMB.ultimoComponenteConFuoco = c;
			else
				pannelloMB.ultimoComponenteConFuoco = null;
		}
	
		Component c = DFM.getFirstComponent(pannello);
		
		if((c != null) && (c.isFocusable()) && (c instanceof GericoView))
			pannello.ultimoComponenteConFuoco = c;
		else
			pannello.ultimoComponenteConFuoco = null;
		
		this.indexNewTab = index;
		
			pannello = (PannelloPerTabbed)
					((GericoScrollPane)
			this.getComponentAt(
					this.indexNewTab)).getViewport().getComponent(0);		
	}

	/**
	 * Expects Object[]{RptLibro, String[] headings, GestioneQuadroMultiplo}; any other shape
	 * returns false without printing. Walks the tab components in order and adds one page to the
	 * book for each JScrollPane whose view is printable. A cover is added before the first tab's
	 * page when headings are given, and only that first page carries the headings. Each panel is
	 * printed with Object[]{this, page, quadro}, so it can reach this pane's lookups while
	 * drawing.
	 */
	@SuppressWarnings("unchecked")
	public boolean stampa(final Object oParam)
	{
		
		if (!(oParam instanceof Object[]))
			return false;
		
		Object[] parametri = (Object[])oParam;
		
		if (parametri.length != 3
			|| !(parametri[0] instanceof RptLibro)
			|| !(parametri[1] instanceof String[])
			|| !(parametri[2] instanceof GestioneQuadroMultiplo))
			return false;
		
		RptLibro libro = (RptLibro)parametri[0];
		String[] intestazioni = (String[])parametri[1];

		RptTesto[] tempIntestazioni = null;
		if (intestazioni != null) {
			tempIntestazioni = new RptTesto[intestazioni.length];
			for (int i=0; i<tempIntestazioni.length; i++) {
				// Each heading becomes a header text with a trailing semicolon, so "X" prints as
				// "X;".
				tempIntestazioni[i] = new RptTesto(intestazioni[i] + ";", null);
			}
		}
			
		Component[] sp = this.getComponents();
		
		for (int i=0; i<sp.length; i++) {
			
			if (sp[i] instanceof JScrollPane) {
				// Assumes each scroll pane's view is a JPanel.
				JPanel componente = (JPanel)((JScrollPane)sp[i]).getViewport().getView();
				
				// The condition uses the first child's index, so the cover is added only when that
				// first child is a scroll pane.
				if (i==0 && intestazioni != null && intestazioni.length > 0) {
					// Pages are sized from the panel's current on-screen size, so a panel that has
					// never been laid out gives a zero-size page area.
					RptPagina copertina = new RptPagina(libro.getDimensioniPagina(), componente.getSize());
					stampaCopertina(copertina, intestazioni);
					libro.aggiungiPagina(copertina);
				}				

				if (componente instanceof RptComponenteStampabile) {
					RptPagina pagina = new RptPagina(libro.getDimensioniPagina(), componente.getSize());
					RptComponenteStampabile componenteStampabile = (RptComponenteStampabile)componente;
					if (i == 0)
						pagina.setIntestazione(tempIntestazioni);
					componenteStampabile.stampa(new Object[] {this, pagina, parametri[2]});
					libro.aggiungiPagina(pagina);
				}
			}
		}
		
		return true;
	}

	/**
	 * Expects Object[]{RptLibro, String[], Posizione}; the headings are not read here. Returns
	 * false when the shape is wrong, when the position's document checks fail, or when calcola
	 * yields null, and in these cases no page is added. Otherwise one result page is appended and
	 * true is returned. Exceptions from the section printers reach the caller.
	 */
	public boolean stampaCalcolo(final Object oParam) throws Exception
	{
		if (!(oParam instanceof Object[]))
			return false;
		
		Object[] parametri = (Object[])oParam;
		
		if (parametri.length != 3
				|| !(parametri[0] instanceof RptLibro)
				|| !(parametri[1] instanceof String[])
				|| !(parametri[2] instanceof Posizione))
				return false;
		
		RptLibro libro = (RptLibro)parametri[0];
		Posizione posizione = (Posizione) parametri[2];
		
		// Document checks come first, so no calculation runs on a position that fails them.
		if(!posizione.eseguiControlliDocumento())
			return false;
		
		Calcolo calcolo = posizione.calcola();
		
		if (calcolo == null)
			return false;
		
		// The flag computed from these NE index names decides, in the result sections, whether the
		// two-column layout with recalculated values is printed.
		String[] elencoNomiIndiciNE = calcolo.creaElencoNomiIndiciNE();
		boolean isNonApplicoOrRicalcolo = posizione.verificaNonApplicoOrRicalcoloNE(elencoNomiIndiciNE);
		
		Map<String, GericoModel> campi = posizione.getCampi();
		
		this.stampaCalcoloCongruita(libro, calcolo, campi, isNonApplicoOrRicalcolo);
		
		return true;
	}
	

	/**
	 * Builds a single result page, passing a size of 0x0, by chaining the section printers in a
	 * fixed order, each starting from the y returned by the previous one. The order is
	 * discriminant analysis, coherence, normality analysis, normality indicators, congruity
	 * results, reductions and territoriality. The normality indicators are skipped for studies
	 * that isNoNormalita reports. Because every coordinate is absolute, reordering these calls
	 * moves whole sections on the page. The page is added only after every section, so an
	 * exception thrown out of a section leaves the book unchanged.
	 */
	private void stampaCalcoloCongruita(final RptLibro libro, final Calcolo  calcolo, 
			final Map<String, GericoModel> campi, boolean isNonApplicoOrRicalcolo) throws Exception
	{
		RptPagina paginaEsitoCalcolo = new RptPagina(libro.getDimensioniPagina(), new Dimension(0,0));
		int y = 0;
		// The title sits at y=0; the discriminant section then adds 10 and 30, so its heading
		// lands at 40.
		Font font18 = new Font("dialog", Font.BOLD, 18);
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Esito del Calcolo", font18, 20, y));

		boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(),calcolo.tipoReddito);
		
		y = stampaAnalisiDiscriminante(paginaEsitoCalcolo, calcolo, y);
		y = stampaCoerenza(paginaEsitoCalcolo, calcolo, y);
		y = stampaAnalisiNormalita(paginaEsitoCalcolo, calcolo, y);

		if(!isUK)	
			y = stampaNormalita(paginaEsitoCalcolo, calcolo, y);
		
		y = stampaRisultatiCongruitaNormalita(paginaEsitoCalcolo, calcolo, campi, y, isNonApplicoOrRicalcolo);
		y = stampaRiduzioni(paginaEsitoCalcolo, calcolo, y);
		
		int numTerr = 0;
		// Weighted territoriality takes precedence; the simple form is printed only when there is
		// no weighted one. numTerr counts the entries already used, so the specific entries start
		// after them.
		if (calcolo.hasTerritorialitaPonderata()) {
			y = stampaTerritorialitaPonderata(paginaEsitoCalcolo, calcolo, campi, y);
			numTerr = calcolo.getNumeroTerrPond();
		}
		else if (calcolo.hasTerritorialitaSemplice()) {
			 y = stampaTerritorialitaSemplice(paginaEsitoCalcolo, calcolo, campi, y);
			numTerr = calcolo.getNumeroTerrSempl();
		}
		
		// The specific-territoriality printer shows the TERRITORIALITA' heading only when no
		// earlier territoriality section printed one.
		boolean titolo = numTerr == 0;
		int yTemp = stampaTerritorialitaParticolare(paginaEsitoCalcolo, calcolo, campi, numTerr, y, titolo);
		// -1 means no specific entries were printed, so y keeps its previous value.
		if(yTemp != -1){
			 y = yTemp;
		}
		
		// The crisis territoriality filter gets a heading flag that is true only when nothing
		// territorial was printed at all. It also receives the page, calculation, fields, entry
		// count and current y.
		titolo = (numTerr == 0 && yTemp==-1);
		ManagerFiltri managerFiltri = new ManagerFiltri();
		managerFiltri.filtra(TipologieFiltri.
				FILTRO_STAMPA_TERRITORIALITA_CRISI, new Object[]
			{paginaEsitoCalcolo, calcolo, campi, numTerr, y, titolo});
			
		libro.aggiungiPagina(paginaEsitoCalcolo);	
	}

	/**
	 * Reads exactly six headings by position, in the order of the printed labels; fewer than six
	 * throws ArrayIndexOutOfBoundsException. The study line is 24-point bold at y=150. Each
	 * following 14-point line steps 25 points, so the last lands at 275.
	 */
	private void stampaCopertina(RptPagina copertina, String[] intestazione) {
		int x = 30;
		int y = 150;
		copertina.aggiungiTesto(
				new RptTesto("Studio : " + intestazione[0], new Font("dialog", Font.BOLD, 24), x, y));
		
		Font font = new Font("dialog", Font.BOLD, 14);
		String s = "Codice Fiscale : " + intestazione[1];
		y+=25;
		copertina.aggiungiTesto(
				new RptTesto(s, font, x, y));
		s = "Codice Attivita' : " + intestazione[2];
		y+=25;
		copertina.aggiungiTesto(
				new RptTesto(s, font, x, y));
		s = "Progressivo Posizione : " + intestazione[3];
		y+=25;
		copertina.aggiungiTesto(
				new RptTesto(s, font, x, y));
		s = "Modello dichiarazione : " + intestazione[4];
		y+=25;
		copertina.aggiungiTesto(
				new RptTesto(s, font, x, y));
		s = "Gli importi all'interno sono espressi in : " + intestazione[5];
		y+=25;
		copertina.aggiungiTesto(
				new RptTesto(s, font, x, y));
	}

	/**
	 * Prints each homogeneous group with a running number and its probability at x=475. Starting
	 * from y=0, the title lands at 40, the column headings at 85 and the first row at 105.
	 * Descriptions and probabilities are paired by index, so the probability array must be at
	 * least as long as the description array.
	 */
	private int stampaAnalisiDiscriminante(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, int y){
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		
		int interLinea = 10;
		
		y = y + interLinea;
		
		y = y + 30;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("ANALISI DISCRIMINANTE", font16, 20, y));
		
		y = y + 45;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Gruppi omogenei", font12, 20, y));
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Probabilita'", font12, 450, y));
		
		String[] descrizioniGruppiOmogenei = calcolo.getDescrizioniGruppiOmogenei();
		String[] valoriProbabilitaCluster = calcolo.getValoriProbabilitaCluster();
		
		y = y + 20;
		for(int i=0; i < descrizioniGruppiOmogenei.length; i++){
			
			RptTesto testo = new RptTesto((i+1)+ " - " + descrizioniGruppiOmogenei[i], font8, 20, y);
			// Rows wider than 320 points are split by RptTesto.dividi. Continuation pieces are
			// indented by the width of six spaces in the 8-point font.
			int lunghezzaMassima = 320;
			if (testo.getLunghezza() > lunghezzaMassima) {
				RptTesto[] tempTesto = testo.dividi(lunghezzaMassima, 0);
				for (int j=0; j < tempTesto.length; j++) {
					if (j > 0) {
						tempTesto[j].setX(tempTesto[j].getX() + RptTesto.getLunghezza("      ", font8));
					}
					paginaEsitoCalcolo.aggiungiTesto(tempTesto[j]);
					// True only for the last piece, so the probability is printed once, beside the
					// final line of the description.
					if (j >= tempTesto.length -1)
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(formattaStringhe(valoriProbabilitaCluster[i], 1),  font8, 475,  y));
					// y grows by the height of the unsplit text for every piece, so a description
					// split into three pieces takes three lines.
					y = y + testo.getAltezza();
				}
			}
			else {
				paginaEsitoCalcolo.aggiungiTesto(testo);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(formattaStringhe(valoriProbabilitaCluster[i], 1),  font8, 475,  y));
				y = y + testo.getAltezza();
			}
		}
		
		return y;
	}
	
	/**
	 * Prints one row per coherence index with five columns at x 20, 250, 320, 390 and 460: the
	 * first column advances 160+70 points and each of the others 70. Calculated, minimum and
	 * maximum values are the index strings parsed as double and divided by the index precision.
	 * For example, "1250" with precision 100 prints as 12.5 in locale format. Headings are drawn
	 * only while handling the first index, at the row saved in tempY. With no indices y still
	 * advances by 120 for the titles and the empty header band.
	 */
	private int stampaCoerenza(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y){
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font10B = new Font("dialog", Font.BOLD, 10);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		String codiceStudio = null;
		
		y = y + 30;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("COERENZA", font16, 20, y));
		
		y = y + 30;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Indici di Coerenza", font14, 20, y));
		
		String[] tempArrayColonne = {
				"Nome indice", "Calcolato", "Minimo","Massimo", "Risultato"
		};
		
		Indice[] indici = calcolo.getIndici();
		String[] tempArrayValori = null;
		
		y = y + 40;
		int tempY = y;
		y = y + 20;
		for(int i = 0; i < indici.length; i++){
			codiceStudio = calcolo.getCodiceStudio();
			int x = 20;
			double d = 0;
			String calcolabile = null;
			String risultato = null;
			
			// calcolabile() and coerente() return 0 in the positive case, meaning calculable and
			// coherent.
			if(indici[i].calcolabile() == 0 ){
				if (indici[i].segno() == 0) {
					d = (double)Double.valueOf(indici[i].getValoreCalcolato()) / indici[i].getPrecisione();					
					calcolabile = formattaDouble(d);
				}
				else {				
					d = (double)Double.valueOf(indici[i].getValoreCalcolato()) / indici[i].getPrecisione();
					calcolabile = (d == 0 )? formattaDouble(d): 
							"-" + formattaDouble(d);
				}
				
				if(indici[i].coerente() == 0)
					risultato = "Coerente";
				else
					risultato = "Non Coerente";
			}
			else{
				// For a non-calculable index the value column shows "--", but minimum and maximum
				// are still printed from the index.
				calcolabile = "--";
				risultato = "Non Calcolabile";
			}

			d = ((double)Double.valueOf(indici[i].getValoreMinimo())/indici[i].getPrecisione());	
			String minimo = formattaDouble(d);
			
			d = (double)Double.valueOf(indici[i].getValoreMassimo())/indici[i].getPrecisione();	
			String massimo = formattaDouble(d);
			
			tempArrayValori = new String[]
   			{
   				indici[i].getDescrizione(),
   				calcolabile, minimo, massimo, risultato
   			};
			
			for(int colonna=0; colonna < tempArrayColonne.length; colonna++){
				if(i <= 0){
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(tempArrayColonne[colonna], font10B, x, tempY));
				}
				RptTesto testo = new RptTesto(	tempArrayValori[colonna], font8, x, y);
				// Only the name column wraps, at 180 points. The row's y then takes the y of the
				// last piece, so the remaining columns and the next row follow the wrapped text.
				if (colonna == 0 && testo.getLunghezza() > 180 ) {
					RptTesto[] tempTesto = testo.dividi(180, 0);
					for (int k=0; k < tempTesto.length; k++) {
						if (k > 0) {
							tempTesto[k].setX(tempTesto[k].getX() + RptTesto.getLunghezza("      ", font8));							
						}
						else {
							y = tempTesto[tempTesto.length-1].getY();
						}
						paginaEsitoCalcolo.aggiungiTesto(tempTesto[k]);
					}					
				}
				else
					paginaEsitoCalcolo.aggiungiTesto(testo);
				if (colonna == 0)
					x = x + 160;
				x = x + 70;
			}
			
			// the cast through Object is needed: Indice and DuScorte are not directly convertible
			if(indici[i] instanceof DuScorte){
				
				// The remaining-stock row is added only for studies listed in
				// CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF, one line below the index. It sits
				// under the Calcolato (250) and Minimo (320) columns. The RF value and threshold
				// strings are divided by 100 and shown with 0 to 2 decimals.
				if((CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio, CodiciStudio.CODICI_STUDIO_DUSCORTE_COERENZA_CONDIZIONE_RF))){
				
					y = y + RptTesto.getAltezza(font8);
					DuScorte duScorte = (DuScorte)indici[i];	
					boolean isRFCalcolabile = false;
					// isRFCalcolabile follows the same rule as the other flags: 0 means
					// calculable.
					if(duScorte.isRFCalcolabile() == 0)
						isRFCalcolabile = true;
					stampaRimanenzeFinaliDuScorte(
							paginaEsitoCalcolo, font8, y, 250, 320, 
							Double.parseDouble(duScorte.getValoreRF())/100, 
							Double.parseDouble(duScorte.getSogliaRF())/100,
							0, 2,
							isRFCalcolabile, "--");						
				}
			}
			
			// Each row advances one 8-point line height beyond any wrap or remaining-stock row it
			// produced.
			y = y + RptTesto.getAltezza(font8);
		}
		
		return y;
	}
	
	/**
	 * Prints the accounting summary behind the normality analysis. Labels are at x=20, and values
	 * are right-aligned at 480 (490 for some lines in the second layout) by subtracting each
	 * string's measured width. quadroG selects the compensation layout: an income statement, or a
	 * service summary for isNoNormalita studies. Otherwise the revenue layout builds value added,
	 * gross operating margin and business income. Any exception prints a stack trace and ends the
	 * section early, returning the y reached so far.
	 */
	private int stampaAnalisiNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
				
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		int interLinea = 0;

		String stringApp = null;
		
		int w = 0;
		
		// nf always shows at least two decimals, while nf0 prints whole amounts, such as the kWh
		// total, without them.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		NumberFormat nf0 = NumberFormat.getInstance();
		nf0.setMinimumFractionDigits(0);
		

		y = y + 30;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("ANALISI NORMALITA' ECONOMICA", font16, 20, y));
		// One 8-point line height; subtotal rows skip two of them.
		interLinea = RptTesto.getAltezza(font8);

		// Raw position fields by code, read by the CalcoliUtili helpers below.
		Hashtable campiCalcolo = calcolo.getPosizione();
		boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(),calcolo.tipoReddito);
		
		if(calcolo.quadroG){
			try {

				if(!isUK){
				
					y = y + 30;
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Prospetto economico", font14, 20, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Compensi dichiarati", font8, 20, y+=30+interLinea));
					double compensi = CalcoliUtili.getCompensiDichiaratiG(campiCalcolo);
					stringApp = nf.format(compensi);
					// x=480-w puts the end of the string at 480 whatever its length, which keeps
					// the amounts right-aligned.
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Adeguamento agli Studi di Settore", font8, 20, y+=interLinea));
					double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore(campiCalcolo);
					stringApp = nf.format(adeguamento);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Altri proventi lordi", font8, 20, y+=interLinea));
					double altri_prov = CalcoliUtili.getAltriProventiLordi(campiCalcolo);
					stringApp = nf.format(altri_prov);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("COMPENSI TOTALI", font8B, 20, y+=2*interLinea));
					// For example, 100000 + 2000 + 500 gives 102500.
					double compensi_tot = compensi + adeguamento + altri_prov;
					stringApp = nf.format(compensi_tot);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8B, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Spese per prestazioni di lavoro dipendente", font8, 20, y+=2*interLinea));
					double spese_lav_dip = CalcoliUtili.getSpeseLavDipG(campiCalcolo);
					stringApp = nf.format(spese_lav_dip);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Spese per prestazioni di collaborazione coordinata e continuativa", font8, 20, y+=interLinea));
					double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(campiCalcolo);
					stringApp = nf.format(spese_lav_cococo);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Compensi corrisposti a terzi per prestazioni direttamente afferenti l'attivita' professionale e artistica", font8, 20, y+=interLinea));
					double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(campiCalcolo);
					stringApp = nf.format(spese_compensi_terzi);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Consumi", font8, 20, y+=interLinea));
					double consumi = CalcoliUtili.getConsumiG(campiCalcolo);
					stringApp = nf.format(consumi);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
		
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Altre spese", font8, 20, y+=interLinea));
					double altre_spese = CalcoliUtili.getAltreSpeseG(campiCalcolo);
					stringApp = nf.format(altre_spese);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
		
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Ammortamenti", font8, 20, y+=interLinea));
					double ammortamenti = CalcoliUtili.getAmmortamentiG(campiCalcolo);
					stringApp = nf.format(ammortamenti);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
		
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Altre componenti negative", font8, 20, y+=interLinea));
					double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG(campiCalcolo);
					stringApp = nf.format(altre_comp_neg);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("COSTI TOTALI", font8B, 20, y+=2*interLinea));
					// Sum of the seven cost lines printed just above.
					double costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi +
								altre_spese + ammortamenti + altre_comp_neg;
					stringApp = nf.format(costi_tot);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8B, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Gestione straordinaria (Plusvalenze - Minusvalenze patrimoniali)", font8, 20, y+=2*interLinea));
					double gest_straord = CalcoliUtili.getGestioneStraordinariaG(campiCalcolo);
					stringApp = nf.format(gest_straord);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Reddito (o perdita) delle attivita' professionali e artistiche", font8, 20, y+=2*interLinea));
					// Income equals total compensation minus total costs plus the extraordinary
					// result; for example, 102500 - 60000 + 1000 = 43500.
					double redd_perd = compensi_tot - costi_tot + gest_straord;
					stringApp = nf.format(redd_perd);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					y = y + 30;
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Altri elementi utili per la congruita'", font14, 20, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("VALORE DEI BENI STRUMENTALI", font8, 20, y+=2*interLinea+10));
					// Value of owned movable assets less those under non-financial lease, matching
					// the note printed on the next line.
					double val_ben_strum = CalcoliUtili.getValBeniStrumMobG(campiCalcolo) - CalcoliUtili.getValBeniStrumMobLocazioneG(campiCalcolo);
					stringApp = nf.format(val_ben_strum);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 480-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("(al netto del valore relativo a beni acquisiti in dipendenza di contratti di locazione non finanziaria)", font8, 20, y+=interLinea));
	
					// Hour and day counts are printed only when the matching NE indicator is among
					// the calculated ones. Hours come from the non-zeroed count, and both counts
					// are rounded.
					for(int k=0; k<calcolo.getIndiciNormalitaNE().length; k++){
						if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")){
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Numero delle ore lavorate dal professionista", font8, 20, y+=2*interLinea));
							long numero_ore =  Math.round(calcolo.getIndiciNormalitaNE()[k].getNumOreNonAzzerate());
							stringApp = String.valueOf(numero_ore);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(" " + stringApp, font8, 480-w, y));
						}
						if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendGiorNE")){
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Numero delle giornate lavorate dal professionista", font8, 20, y+=2*interLinea));
							long numero_giorni =  Math.round(calcolo.getIndiciNormalitaNE()[k].getNumGiorni());
							stringApp = String.valueOf(numero_giorni);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(" " + stringApp, font8, 480-w, y));
						}
					}
					
				}
				else{
					// For studies without normality, the NE indicators serve as a service summary.
					// The loop stops one short of the last entry. Entry 0 supplies the hours line
					// and the headings, and each later entry adds one description line.
					if(calcolo.getIndiciNormalitaNE()!= null){
						for (int i=0; i<calcolo.getIndiciNormalitaNE().length-1; i++) {
							if(i == 0){
								y += 30;
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto("Riepilogo delle prestazioni", font14, 20, y));
							
								y += 20;
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto("ELEMENTI UTILI PER LA CONGRUITA'", font12, 20, y));
								
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto("Numero delle ore lavorate dal professionista", font8, 20, y+=30+interLinea));
								
								stringApp = Double.toString(calcolo.getIndiciNormalitaNE()[i].getValoreDich());
								// Drops the last two characters of Double.toString, turning a
								// whole number such as 12.0 into "12".
								stringApp = stringApp.substring(0, stringApp.length()-2);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto(" " + stringApp, font8, 480-w, y));
								
								y += 20;
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto("NUMERO DELLE PRESTAZIONI", font12, 20, y));
								y += 10; 
							}
							else {
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto((calcolo.getIndiciNormalitaNE()[i].getDescrizione()), font8, 20, y+=interLinea));
								stringApp = Double.toString(calcolo.getIndiciNormalitaNE()[i].getValoreDich());
								stringApp = stringApp.substring(0, stringApp.length()-2);

								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto(" " + stringApp, font8, 480-w, y));
								}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			
			// Revenue layout: each computed amount is both printed and reused in the totals below,
			// so the order of these blocks matters.
			try {
				String descrF02202 = " costi per abbonamenti a riviste e giornali, acquisto di libri, spese per cancelleria, ";
				String descrF02203 = "spese per omaggio a clienti ed articoli promozionali ";
				String descrF02203eUtili = "e utili spettanti agli associati in partecipazione con apporti di solo lavoro)";

				y = y + 30;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Prospetto riepilogativo dei dati contabili", font14, 20, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Ricavi dichiarati ai fini della congruita\'", font8, 20, y+=30+interLinea));
				double ricavi = CalcoliUtili.getRicaviEdilizia(campiCalcolo);
				
				// For the two study codes below, one extra field is added to the declared revenue;
				// other studies use the helper's value alone.
				String codiceStudio = (String)campiCalcolo.get("CodiceStudio");
				if(codiceStudio.equalsIgnoreCase("UM81U")){
					ricavi += calcolo.getDoubleValue("D03801");
				}
				else if(codiceStudio.equalsIgnoreCase("VG72B")){
					ricavi += calcolo.getDoubleValue("D01401");
				}
				
				stringApp = nf.format(ricavi);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Adeguamento agli Studi di Settore", font8, 20, y+=interLinea));
				double adeguamento = CalcoliUtili.getAdeguamento(campiCalcolo);
				stringApp = nf.format(adeguamento);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Aggi derivanti dalla vendita di generi soggetti ad aggio o ricavo fisso", font8, 20, y+=interLinea));
				// Commissions are shown net, as commission revenue minus its cost.
				double aggi = CalcoliUtili.getRicaviAggi(campiCalcolo) - CalcoliUtili.getCvAggi(campiCalcolo);
				stringApp = nf.format(aggi);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("TOTALE RICAVI DA GESTIONE CARATTERISTICA", font8B, 20, y+=2*interLinea));
				// For example, 200000 + 5000 + 3000 = 208000.
				double totRicavi = ricavi + adeguamento + aggi;
				stringApp = nf.format(totRicavi);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8B, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("COSTO DEL VENDUTO E COSTO PER LA PRODUZIONE DEI SERVIZI", font8B, 20, y+=2*interLinea));
				double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(campiCalcolo);
				
				// The KNMACV field is subtracted from the cost of goods. A missing or non-numeric
				// value throws, and the catch below ends the section.
				double mCV = new Double( (String)campiCalcolo.get("KNMACV"));
				costoVenduto -= mCV;
				
				stringApp = nf.format(costoVenduto);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8B, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Spese per acquisti di servizi", font8, 20, y+=2*interLinea));
				double spese = CalcoliUtili.getSpeseAcquistiServizi(campiCalcolo);
				stringApp = nf.format(spese);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Altri costi servizi (comprensivi di " + descrF02202, font8, 20, y+=interLinea));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(descrF02203, font8, 20, y+=interLinea));
				double altriCosti = CalcoliUtili.getAltriCostiServizi(campiCalcolo);
				// Newspaper and gift costs are added here and subtracted from the sundry charges
				// below, so they move between lines without changing value added.
				altriCosti += CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);
				stringApp = nf.format(altriCosti);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Costi per il godimento di beni di terzi", font8, 20, y+=interLinea));
				double costiTerzi = CalcoliUtili.getCostoGodBeniTer(campiCalcolo);
				stringApp = nf.format(costiTerzi);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("ONERI DIVERSI DI GESTIONE ED ALTRE COMPONENTI NEGATIVE (ESCLUSI", font8B, 20, y+=2*interLinea));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(descrF02202.toUpperCase(), font8B, 20, y+=1*interLinea));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(descrF02203.toUpperCase(), font8B, 20, y+=1*interLinea));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(descrF02203eUtili.toUpperCase(), font8B, 20, y+=1*interLinea));

				// Sundry charges include the negative components net of associates' profits, minus
				// the amount moved to the other-services line.
				double oneri = CalcoliUtili.getOneriDiversi(campiCalcolo);
				double power = CalcoliUtili.getComponentiNegativeNettoUtili(campiCalcolo);
				oneri += power;
				oneri -= CalcoliUtili.getOneriGiornaliOmaggio(campiCalcolo);
									
				stringApp = nf.format(oneri);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8B, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("VALORE AGGIUNTO", font8B, 20, y+=2*interLinea));
				// Value added is total revenue minus cost of goods, services, other services,
				// third-party assets and sundry charges; for example, 208000 - 150000 = 58000.
				double valAgg = totRicavi - (costoVenduto + spese + altriCosti + costiTerzi + oneri);
				stringApp = nf.format(valAgg);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8B, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Spese per lavoro dipendente", font8, 20, y+=2*interLinea));
				double speseLavDip = CalcoliUtili.getSpeseLavDip(campiCalcolo);
				stringApp = nf.format(speseLavDip);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("MARGINE OPERATIVO LORDO", font8B, 20, y+=2*interLinea));
				// For example, 58000 - 30000 = 28000.
				double mol = valAgg - speseLavDip;
				stringApp = nf.format(mol);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8B, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Ammortamenti e accantonamenti", font8, 20, y+=2*interLinea));
				double ammorEaccant = CalcoliUtili.getAmmortamenti(campiCalcolo) + CalcoliUtili.getAccantonamenti(campiCalcolo);
				stringApp = nf.format(ammorEaccant);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Risultato della gestione finanziaria e straordinaria", font8, 20, y+=interLinea));
				double risGest = CalcoliUtili.getRisultGestFinanzStraord(campiCalcolo);
				stringApp = nf.format(risGest);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Utili spettanti agli associati in partecipazione con apporti di solo lavoro", font8, 20, y+=interLinea));
				double utili = CalcoliUtili.getUtili(campiCalcolo);
				stringApp = nf.format(utili);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("REDDITO D'IMPRESA", font8B, 20, y+=2*interLinea));
				// Business income is the margin minus depreciation and provisions, plus the
				// financial and extraordinary result, minus associates' profits; for example,
				// 28000 - 5000 + 1000 - 0 = 24000.
				double redditoImpresa = mol - ammorEaccant + risGest - utili;
				stringApp = nf.format(redditoImpresa);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8B, 480-w, y));
				
				y = y + 30;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Altri elementi utili per la congruita'", font14, 20, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'", font8, 20, y+=2*interLinea + 10));
				double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp(campiCalcolo);
				stringApp = nf.format(valBenStrumProp);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 490-w, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("VALORE DEI BENI STRUMENTALI MOBILI RELATIVO A BENI ACQUISITI IN DIPENDENZA DI CONTRATTI", font8, 20, y+=2*interLinea));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("DI LOCAZIONE FINANZIARIA", font8, 20, y+=interLinea));
				double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin(campiCalcolo);
				stringApp = nf.format(valBenStrumFin);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 490-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("CANONI PER BENI MOBILI ACQUISITI IN DIPENDENZA DI CONTRATTI DI LOCAZIONE NON FINANZIARIA", font8, 20, y+=2*interLinea));
				double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione(campiCalcolo);
				stringApp = nf.format(valCostiBenNFin);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 490-w, y));
				// Extra lines appear only for indicators present in the calculation. Energy is
				// rounded, formatted with nf0 and suffixed with kWh. The fuel amounts are rounded
				// but printed through String.valueOf, so they keep a ".0" ending, as in "150.0".
				for(int k=0; k<calcolo.getIndiciNormalitaNE().length; k++){
					if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE")){
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Consumi di energia elettrica", font8, 20, y+=2*interLinea));
						double consumi =  Math.round (((ResaConsumiNE)calcolo.getIndiciNormalitaNE()[k]).getConsumi());
						stringApp = nf0.format(consumi);
						stringApp = stringApp + " kwh";
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(" " + stringApp, font8, 480-w, y));
					}
					
					if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")){
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Numero delle ore lavorate dagli addetti non dipendenti", font8, 20, y+=2*interLinea));
						long numero_ore =  Math.round(calcolo.getIndiciNormalitaNE()[k].getNumOreNonAzzerate());
						stringApp = String.valueOf(numero_ore);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(" " + stringApp, font8, 490-w, y));
					}
					if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")){
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Costi per carburanti e lubrificanti", font8, 20, y+=2*interLinea));
						double costoCarb = Math.round(((IncCosCarNE)calcolo.getIndiciNormalitaNE()[k]).getCostoCarb());
						stringApp = String.valueOf(costoCarb);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(" " + stringApp, font8, 490-w, y));
					}
					if(calcolo.getIndiciNormalitaNE()[k].getCodiceIndice().equalsIgnoreCase("CostoCarbNE")){
						// The cast assumes an indicator with this code is a CostoCarbNE; the
						// ResaConsumiNE and IncCosCarNE casts above rely on the same pairing of
						// code and class.
						CostoCarbNE costoCarbNE = (CostoCarbNE)calcolo.getIndiciNormalitaNE()[k];
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("SPESE PER CARBURANTE, AL NETTO DELLE SPESE PER BENZINA", font8, 20, y+=2*interLinea));
						double speseCarb = Math.round(costoCarbNE.getSpesePerCarburante());
						stringApp = String.valueOf(speseCarb);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(" " + stringApp, font8, 490-w, y));
						
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("QUANTITA' DI CARBURANTE, AL NETTO DELLA QUANTITA' DI BENZINA, CONSUMATO NEL CORSO", font8, 20, y+=2*interLinea));
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("DEL PERIODO DI IMPOSTA", font8, 20, y+=interLinea));
						double quantitaCarb = Math.round(costoCarbNE.getQuantitaCarburante());
						stringApp = String.valueOf(quantitaCarb);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(" " + stringApp, font8, 490-w, y));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return y;
	}
	
	/**
	 * Prints the normality indicator table. The name is at 20, the calculated value right-aligned
	 * at 320, the reference value at 380, the status at 410 or 420 and the extra revenue
	 * right-aligned at 520. Returns y unchanged when there are no indicators. Names over 50
	 * characters are split by MetodiUtili.spezzaStringa, and the numbers go on the middle piece.
	 * The header word switches between Compenso and Ricavo with quadroG.
	 */
	private int stampaNormalita(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) throws Exception{
		
		if(calcolo.getIndiciNormalitaNE().length == 0)
			return y;
		
		Font font7 = new Font("dialog", Font.PLAIN, 7);
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		
		String str ="";
		if(calcolo.quadroG)
			str = "Compenso";
		else
			str = "Ricavo";
		
		String nomeIndicatore = "";
		String val = "";
		
		int interLinea = 0;
		int w = 0;
		
		IndiceNE[] indiciNE = null;
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		// From the incoming y, the title lands 45 points lower, the subtitle 30 below that and the
		// two header rows 15 and 10 further down.
		y = y + 45;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("NORMALITA' ECONOMICA", font16, 20, y));
		
		y = y + 30;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Indicatori di normalita' economica", font14, 20, y));
		
		y = y + 15;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Valore", font8B, 300, y));
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Valore", font8B, 355, y));
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Normalita'", font8B, 420, y));
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Maggior " + str, font8B, 480, y));
		y = y + 10;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("calcolato", font8B, 297, y));
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("di riferimento", font8B, 345, y));
		double maggiorRicavoNE = 0.00;
		
		y = y + 5;
		
		int iIndiceNorm = 0;
		
		String codiceIndice = null;
        String codiceStudio = null;
        
		int indexPannello = 0;

		interLinea = RptTesto.getAltezza(font8);
		
		indiciNE = calcolo.getIndiciNormalitaNE();

		for(iIndiceNorm=0; iIndiceNorm < calcolo.getIndiciNormalitaNE().length; iIndiceNorm++) {
			
			// Each indicator starts one line height plus two points below the previous one.
			y = y + interLinea + 2;
		    
			nomeIndicatore = 
				indiciNE[iIndiceNorm].getDescrizione();
			
			codiceIndice = 
				indiciNE[iIndiceNorm].getCodiceIndice();
            codiceStudio = calcolo.getCodiceStudio();
            
            nomeIndicatore = "- " + nomeIndicatore;

			int riga = y;
			
			int i = 0;
			
			if (nomeIndicatore.length() > 50) {
				List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
				for (i=0; i<nomeInd.size(); i++) {
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto((String)nomeInd.get(i), font8, 20, riga + i * interLinea));					
				}
				// Places the values on the middle piece: three pieces give i=3 and riga = y plus
				// one line, and two pieces also give y plus one line.
				riga = y + (i / 2) * interLinea;
			}
			else {
				paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(nomeIndicatore, font8, 20, riga));
			}
			
			
			// A non-calculable indicator shows "-" instead of its value.
			if(!indiciNE[iIndiceNorm].isCalcolabile()){
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("-", font8, 310, riga));
			}
			else{
				val = nf.format(indiciNE[iIndiceNorm].getValoreCalcolato()); 
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
					paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(val, font8, 320-w, riga));
			}
			
			// The reference value is shown only when the position holds the indicator's derived
			// code plus "G"; otherwise " - " is printed.
			if(calcolo.getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiciNE[iIndiceNorm].getCodiceIndice(),false) + "G")){
				val = nf.format(indiciNE[iIndiceNorm].getSogliaRiferimento());
			}
			else{
				val = " - ";
			}
			

			w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
			
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(val, font8, 380-w, riga));
			
			// Four status texts combine calculability and coherence. The non-calculable ones start
			// ten points further left to fit their longer wording.
			if(indiciNE[iIndiceNorm].isCalcolabile()){
				if(indiciNE[iIndiceNorm].isCoerente()){
					 paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Normale", font7, 420, riga));
				}
				else{
					 paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Non normale", font7, 420, riga));
				}
			}
			else{
				if(indiciNE[iIndiceNorm].isCoerente()){
					 paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Normale / non calcolabile", font7, 410, riga));
				}
				else{
					 paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Non normale / non calcolabile", font7, 410, riga));
				}
			}
			
			val = nf.format(indiciNE[iIndiceNorm].getMaggiorRicavo());
			w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(val);
			paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto(val, font8, 520-w, riga));
			
			maggiorRicavoNE = maggiorRicavoNE + indiciNE[iIndiceNorm].getMaggiorRicavo();
																	
			indexPannello++;
			
			// After wrapping, y moves to the last name line so the next indicator starts below it;
			// three pieces add two lines.
			if (i > 0)
				y = y + (i -1) * interLinea;
			
			// For DuScorteNE in the studies listed by
			// CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF, an extra remaining-stock row follows
			// one line below, aligned with the value and reference columns.
			if (codiceIndice.equalsIgnoreCase("DuScorteNE")){
				if(CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio, CodiciStudio.CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF)){
					y = y + interLinea + 2;
					riga = y;
					
					// The value is rounded to two decimals only to measure its width for right
					// alignment. stampaRimanenzeFinaliDuScorte receives the raw values and rounds
					// and formats them itself.
					double roundValRF = Math.round(indiciNE[iIndiceNorm].getValoreRF()*100)/(double)100;
					val = nf.format(roundValRF);
					w = Toolkit.getDefaultToolkit().
							getFontMetrics(font8).
								stringWidth(val);
					int x1 = 320 - w;
					
					double roundSogliaRF = Math.round(indiciNE[iIndiceNorm].getSogliaRF()*100)/(double)100;
					val = nf.format(roundSogliaRF);
					w = Toolkit.getDefaultToolkit().
							getFontMetrics(font8).
								stringWidth(val);
					int x2 = 380 - w;
					
					IndiceNE duScorte = indiciNE[iIndiceNorm];
					// This row does not advance y again, because riga already equals y.
					stampaRimanenzeFinaliDuScorte(paginaEsitoCalcolo, font8, riga, x1, x2,
							duScorte.getValoreRF(), 
							duScorte.getSogliaRF(), 2, 2,
							indiciNE[iIndiceNorm].isRFCalcolabile(), "-");
				}
			}
		}
		return y;
	}
	
	
	/**
	 * Prints one remaining-stock row at riga: the label at x=30, the value at x1 and the threshold
	 * at x2. When the value is not calculable, valoreRFNonCalc is printed in its place. Both
	 * numbers are first rounded to maximumFractionDigits decimals; with 2 digits, 12.346 becomes
	 * round(1234.6)/100 = 12.35. The formatter then shows between the given minimum and maximum
	 * number of decimals.
	 */
	private void stampaRimanenzeFinaliDuScorte(
			RptPagina paginaEsitoCalcolo, Font font8, int riga, int x1, int x2,
			double valoreRF, double sogliaRF, int minimumFractionDigits, int maximumFractionDigits, 
			boolean isRFCalcolabile, String valoreRFNonCalc){
		
		valoreRF = (double)Math.round(valoreRF*Math.pow(10.0, maximumFractionDigits))/Math.pow(10.0, maximumFractionDigits);
		sogliaRF = (double)Math.round(sogliaRF*Math.pow(10.0, maximumFractionDigits))/Math.pow(10.0, maximumFractionDigits);
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(minimumFractionDigits);
		nf.setMaximumFractionDigits(maximumFractionDigits);
		
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("\t Rimanenze finali sui ricavi", font8, 30, riga));
		
		if (!isRFCalcolabile) {
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(valoreRFNonCalc, font8, x1, riga));
		}
		else {		
			paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto(nf.format(valoreRF), font8, x1, riga));
		}
		
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto(nf.format(sogliaRF), font8, x2, riga));
		
	}
	
	
	/**
	 * Adds the non-automatic corrective section only when the position is not congruous and a
	 * reduction calculation exists and is applicable; otherwise y is returned unchanged. Both
	 * reductions are simulated value minus normal value: KSRIST - KNRIST for the point value and
	 * KSRIMI - KNRIMI for the minimum. For example, 95000 - 100000 prints -5000 in locale format.
	 * Amounts are right-aligned at 470. An exception prints a stack trace and keeps the y reached
	 * so far.
	 */
	private int stampaRiduzioni(RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y){
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		String stringApp = "";
		String ricaviCompensi = "";
		String ricavoCompenso = "";
		double dRicavoMinimoSimulato;
		double dRicavoStimatoSimulato;
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		int interLinea = RptTesto.getAltezza(font8);
		int w = 0;
		
		if ( calcolo.quadroG) {
			ricaviCompensi = "Compensi";
			ricavoCompenso = "Compenso";
		}
		else {
			ricaviCompensi = "Ricavi";
			ricavoCompenso = "Ricavo";
		}
		
		if(!calcolo.getFlagCongruita() && calcolo.getCalcoloConRiduzione()!= null 
				&& calcolo.getCalcoloConRiduzione().isApplicabile()){
			try {
				dRicavoStimatoSimulato = calcolo.getDoubleValue("KSRIST");
				double ricavoMinimo = calcolo.getDoubleValue("KNRIMI");
				
				y = y + 10;
				
				y = y + 30;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("CORRETTIVO NON AUTOMATICO", font14, 20, y));
				
				String messaggioCodiciCampoRiduzioni = calcolo.getCalcoloConRiduzione().getCodiciCampoRiduzioni();
				
				StringBuilder sbTesto = new StringBuilder();
				sbTesto.append("Riduzioni applicabili alla stima dei ");
				sbTesto.append(ricaviCompensi);
				sbTesto.append(" ");
				sbTesto.append(messaggioCodiciCampoRiduzioni);
				// With the "vc" setting on, the heading adds a note that the values come before
				// the crisis correctives.
				if (SettaggiSviluppo.getEsito("vc"))
					sbTesto.append("(ante correttivi crisi)");
				String s = sbTesto.toString();
				
				y = y + 45;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(s, font12, 20, y));
				
				y = y + 20;
				double dRicavoStimatoNormalita = calcolo.getDoubleValue("KNRIST");
				dRicavoMinimoSimulato = calcolo.getDoubleValue("KSRIMI");
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Riduzione " + ricavoCompenso + " puntuale",font8,20,y+=interLinea));
				
				double riduzionePuntuale = dRicavoStimatoSimulato - dRicavoStimatoNormalita;
				stringApp = nf.format(riduzionePuntuale);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 470-w, y));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Riduzione " + ricavoCompenso + " minimo",font8,20,y+=2*interLinea));
				
				double riduzioneMinima = dRicavoMinimoSimulato - ricavoMinimo;
				stringApp = nf.format(riduzioneMinima);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 470-w, y));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return y;
	}

	
	/**
	 * Prints the outcome block and the congruity analysis, then follows one of two paths. For the
	 * listed study codes, with UK23U only when tipoReddito is 2, the normality table is skipped
	 * and the simpler adjustment section follows. For all other codes the normality results come
	 * first, and the adjustment section adds IRAP and recalculated columns. In both paths the
	 * crisis filters receive a Point, and y is read back from it, so their output shifts what
	 * follows. Exceptions after the outcome block are logged, and y keeps its last value.
	 */
	private int stampaRisultatiCongruitaNormalita(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> hashCampi, int y, boolean isNonApplicoOrRicalcolo){

		y = stampaRisultatiCongruitaNormalitaRICAVI(paginaEsitoCalcolo, calcolo, y);
		
		try {
			y = stampaRisultatiCongruitaNormalitaAC(paginaEsitoCalcolo, calcolo, y);
		
			if (calcolo.getCodiceStudio().equalsIgnoreCase("TK29U") || 
					calcolo.getCodiceStudio().equalsIgnoreCase("UK24U") ||
					calcolo.getCodiceStudio().equalsIgnoreCase("UK25U") ||
					calcolo.getCodiceStudio().equalsIgnoreCase("VK03U") ||
					calcolo.getCodiceStudio().equalsIgnoreCase("VK04U") ||
					calcolo.getCodiceStudio().equalsIgnoreCase("VK05U") ||
					calcolo.getCodiceStudio().equalsIgnoreCase("VK18U") ||
					(calcolo.getCodiceStudio().equalsIgnoreCase("UK23U") && calcolo.getTipoReddito() == 2)) {
								
				ManagerFiltri managerFiltri = new ManagerFiltri();
				// The Point acts as a mutable holder through which the filters hand back the y
				// after their output.
				Point point = new Point(0, y);
				managerFiltri.filtra(TipologieFiltri.
						FILTRO_STAMPA_APPLICAZIONE_CRISI, new Object[]
											{paginaEsitoCalcolo, calcolo, hashCampi, point});
					
				managerFiltri.filtra(TipologieFiltri.
						FILTRO_STAMPA_RISULTATI_CRISI, new Object[]
								{paginaEsitoCalcolo, calcolo, hashCampi, point, isNonApplicoOrRicalcolo});
				
				y = point.y;
				
				String codiceRicavoMin = "KNRIMI";
				String codiceRicavoStim = "KNRIST";

				String codiceRicavoMinRical = "KRRIMI";
				String codiceRicavoStimRical = "KRRIST";

				BeanRicavi beanRicavi = 
					new BeanRicavi(
							codiceRicavoMin, 
							codiceRicavoStim,
							codiceRicavoMinRical,
							codiceRicavoStimRical);
				
				// The bean goes through the filter before any code is read from it, so the
				// adjustment section uses whatever field codes it holds afterwards.
				managerFiltri.filtra(
						TipologieFiltri.FILTRO_CRISI_PER_CODICI_CAMPO_RICAVI, new Object[]{beanRicavi});
				
				y = this.stampaRisultatiCongruitaAdeguamentoIVA(paginaEsitoCalcolo, 
						calcolo, hashCampi, y, beanRicavi);
			}
			else{
				// For these codes the normality results are printed before the crisis filters run,
				// so the filters start below them.
				y = stampaRisultatiCongruitaNormalitaAN(paginaEsitoCalcolo, calcolo, hashCampi, y, isNonApplicoOrRicalcolo);
				
				ManagerFiltri managerFiltri = new ManagerFiltri();
				Point point = new Point(0, y);
				managerFiltri.filtra(TipologieFiltri.
						FILTRO_STAMPA_APPLICAZIONE_CRISI, new Object[]
								{paginaEsitoCalcolo, calcolo, hashCampi, point});
					
				managerFiltri.filtra(TipologieFiltri.
						FILTRO_STAMPA_RISULTATI_CRISI, new Object[]
								{paginaEsitoCalcolo, calcolo, hashCampi, point, isNonApplicoOrRicalcolo});
				
				y = point.y;
												
				String codiceRicavoMin = "KNRIMI";
				String codiceRicavoStim = "KNRIST";

				String codiceRicavoMinRical = "KRRIMI";
				String codiceRicavoStimRical = "KRRIST";

				BeanRicavi beanRicavi = 
					new BeanRicavi(
							codiceRicavoMin, 
							codiceRicavoStim,
							codiceRicavoMinRical,
							codiceRicavoStimRical);
				
				managerFiltri.filtra(
						TipologieFiltri.FILTRO_CRISI_PER_CODICI_CAMPO_RICAVI, new Object[]{beanRicavi});

					y = this.stampaRisultatiCongruitaNormalitaAdeguamentoIVA(paginaEsitoCalcolo, 
							calcolo, hashCampi, y, isNonApplicoOrRicalcolo, beanRicavi);
			}
				
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return y;
	}

	/**
	 * Prints the adjustment values and, unless a VAT exemption applies, the VAT section. The
	 * abatement totals add the KNMACV, KNNUCV and KNCARB fields when present, and the KR fields
	 * for the recalculated column. For VG72A the fuel part is max(0, costoCarb + field -
	 * production service cost). With isNonApplicoOrRicalcolo two columns appear, at 370 for the
	 * estimate and 460 for the recalculation; otherwise only the 460 column is used.
	 */
	private int stampaRisultatiCongruitaNormalitaAdeguamentoIVA(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> hashCampi, int y, 
			boolean isNonApplicoOrRicalcolo, 
			BeanRicavi beanRicavi) {
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		String stringApp = "";
		String ricavoCompenso = "";
		
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		if ( calcolo.quadroG) {
			ricavoCompenso = "Compenso";
		}
		else {
			ricavoCompenso = "Ricavo";
		}
		
		String codiceCampoRicavoMinimo = beanRicavi.getCodiceCampoRicavoMinimo();
		String codiceCampoRicavoStim = beanRicavi.getCodiceCampoRicavoStimato();
		
		String codiceCampoRicavoMinimoRical = beanRicavi.getCodiceCampoRicavoMinimoRicalc();
		String codiceCampoRicavoStimRical = beanRicavi.getCodiceCampoRicavoStimatoRicalc();
		
		try {
			double ricavoDichiarato=0;
			double ricavoPuntualeCongruitaNormalita = 0;
			
			double ricavoPuntualeCongruitaNormalitaRicalc = 0;
			
			double maggiorRicavoPuntualeIVA = 0;
			
			double ivaDovutaStimato = 0;
			
			double ivaDovutaRicalc = 0;
			
			double maggiorRicavoPuntualeIVARicalc = 0;
			
			double abbattimentoMaggRedd = 0;
			double abbattimentoMaggReddRicalc = 0;
			
			GericoModel beanMaggiorCV = hashCampi.get("KNMACV");
			GericoModel beanMaggiorCVRicalc = hashCampi.get("KRMACV");
			
			GericoModel beanNuovoCV = hashCampi.get("KNNUCV");
			GericoModel beanNuovoCVRicalc = hashCampi.get("KRNUCV");
			
			GericoModel beanMaggiorCarb = hashCampi.get("KNCARB");
			GericoModel beanMaggiorCarbRicalc = hashCampi.get("KRCARB");
			
			// An absent field adds nothing. A present field with a non-numeric value throws, and
			// the catch abandons the rest of the section.
			if(beanMaggiorCV != null)
				abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNMACV").getValue());
			
			if(beanMaggiorCVRicalc != null)
				abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRMACV").getValue());
			
			if(beanNuovoCV != null)
				abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNNUCV").getValue());
			
			if(beanNuovoCVRicalc != null)
				abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRNUCV").getValue());


			// The fuel cost is looked up once and used in both the estimated and recalculated
			// VG72A adjustments.
			double costoCarb = this.getCostoCarb(calcolo);
			
			if(beanMaggiorCarb != null){
				if(calcolo.getCodiceStudio().equalsIgnoreCase("VG72A")){
					abbattimentoMaggRedd += Math.max(0, costoCarb + Double.parseDouble(hashCampi.get("KNCARB").getValue()) -
							CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())); 
				}
				else
					abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNCARB").getValue());
			}
			
			if(beanMaggiorCarbRicalc != null){
				if(calcolo.getCodiceStudio().equalsIgnoreCase("VG72A")){
					abbattimentoMaggReddRicalc += Math.max(0,  costoCarb + Double.parseDouble(hashCampi.get("KRCARB").getValue()) -
							CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
				}
				else
					abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRCARB").getValue());
			}
				
			
			if(isNonApplicoOrRicalcolo){
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", 
			    		font12, 20, y));
			
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(),
						font8, 20, y+=2*RptTesto.getAltezza(font12)));
			
				y += 20;
				
				ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue(codiceCampoRicavoStim);
				ricavoPuntualeCongruitaNormalitaRicalc = calcolo.getDoubleValue(codiceCampoRicavoStimRical);
				
				ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				// Extra revenue is never negative: an estimate of 120000 against 100000 declared
				// gives 20000, while 130000 declared gives 0.
				maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato,0);
				maggiorRicavoPuntualeIVARicalc = Math.max(ricavoPuntualeCongruitaNormalitaRicalc - ricavoDichiarato, 0);
				
				// The IRAP figure subtracts the abatement and is floored at 0: 20000 - 5000 =
				// 15000.
				double maggiorRicavoPuntualeIRAP = Math.max(0,(maggiorRicavoPuntualeIVA-abbattimentoMaggRedd));
				double maggiorRicavoPuntualeIRAPRicalc = Math.max(0,(maggiorRicavoPuntualeIVARicalc - abbattimentoMaggReddRicalc));
				
				// With no abatement in either column, the VAT and IRAP figures coincide and one
				// combined line is printed; its label depends on whether KNMACV exists.
				if(abbattimentoMaggRedd ==0 && abbattimentoMaggReddRicalc == 0 ){
					if(beanMaggiorCV != null)
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Maggior " + ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA",
										font8, 20, y+=20+interLinea));
					else
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento",
										font8, 20, y+=20+interLinea));
					
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 370-w, y));
					
					stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
					
				}
				else{
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Maggior volume di affari ai fini dell'IVA",
									font8, 20, y+=20+interLinea));
					
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 370-w, y));

					stringApp = nf.format(maggiorRicavoPuntualeIVARicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell'IRAP",
									font8, 20, y+=interLinea));
					
					stringApp = nf.format(maggiorRicavoPuntualeIRAP);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 370-w, y));

					stringApp = nf.format(maggiorRicavoPuntualeIRAPRicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
					
				}
			}
			else{
				ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue(codiceCampoRicavoStim);
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", 
			    		font12, 20, y));
			
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(),
						font8, 20, y+=2*RptTesto.getAltezza(font12)));
			
				y += 20;
				
				ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				maggiorRicavoPuntualeIVA = 0.00;
				double maggiorRicavoPuntualeIRAP = 0.00;
				
				// In the single-column variant, the separate VAT and IRAP lines appear only when
				// the estimated abatement is non-zero.
				if(abbattimentoMaggRedd!=0){
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Maggior volume di affari ai fini dell'IVA",
									font8, 20, y+=interLinea));
						
					maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
					
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Maggior " + ricavoCompenso + " ai fini delle Imposte Dirette e dell'IRAP",
									font8, 20, y+=interLinea));
					maggiorRicavoPuntualeIRAP = Math.max(0,(maggiorRicavoPuntualeIVA-abbattimentoMaggRedd));
					stringApp = nf.format(maggiorRicavoPuntualeIRAP);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y)); 
				}
				else{
					if(beanMaggiorCV != null)
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Maggior " + ricavoCompenso + " / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA",
										font8, 20, y+=interLinea));
					else
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento",
										font8, 20, y+=interLinea));
					
					maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
					
					stringApp = nf.format(maggiorRicavoPuntualeIVA);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
				}
			}

			double esenzioneIvaF = 0.0;
			double esenzioneIvaG = 0.0;
			
			boolean esenzioneIva = false;
			
			if(calcolo.quadroG){
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			}
			else{
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			}
			
			// The exemption applies when the helper for the layout in use returns 1; only then is
			// the VAT section skipped.
			if(esenzioneIvaG == 1 || esenzioneIvaF == 1 ){
				esenzioneIva = true;
			}
			
			if(!esenzioneIva){
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", font12, 20, y));
				
				if(isNonApplicoOrRicalcolo){
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Aliquota media (%)", font8, 20, y+=20+interLinea));
					// The rate is KIALME divided by 100, so 2200 prints as 22.00. In this branch
					// the same string and width are reused for both columns.
					double aliquota = calcolo.getDoubleValue("KIALME")/(double)100;
					stringApp = nf.format(aliquota);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 370-w, y));
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
				
					// Eight extra points separate the rate line from the VAT amounts.
					y +=8;
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y+=interLinea));
					
					ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
											
					stringApp = nf.format(ivaDovutaStimato);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 370-w, y));
				
					double ricavoSogliaRicalc =0;
					
					ricavoSogliaRicalc = calcolo.getDoubleValue(codiceCampoRicavoStimRical);
					
					maggiorRicavoPuntualeIVARicalc = Math.max(ricavoSogliaRicalc - calcolo.getRicavoDichiarato(), 0);
					
					// Recalculated VAT is derived here rather than read from a field: round(20000
					// * 22 / 100) = 4400. The estimated VAT is read from KIRIST.
					ivaDovutaRicalc = Math.round(maggiorRicavoPuntualeIVARicalc*aliquota/(double)100);
					stringApp = nf.format(ivaDovutaRicalc);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
				}
				else{

					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Aliquota media (%)", font8, 20, y+=20+interLinea));
					double aliquota = calcolo.getDoubleValue("KIALME")/(double)100;
					stringApp = nf.format(aliquota);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y+=interLinea));
					
					ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
											
					stringApp = nf.format(ivaDovutaStimato);
					w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 460-w, y));
				}
			}
			
		} 
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return y;
	}
	
	/**
	 * Prints the outcome block: a title, then the congruity verdict at x=420, then the normality
	 * verdict (unless isNoNormalita) and the coherence verdict, each 30 points lower, then the
	 * declared revenue. KFCONG equal to 0 means congruous. In that case the text and its x go in
	 * one-element lists to FILTRO_STAMPA_CONGRUO_PER_EFFETTO_CRISI, and whatever the lists hold
	 * afterwards is printed. If reading KFCONG fails, the error is logged and an empty verdict is
	 * printed.
	 */
	private int stampaRisultatiCongruitaNormalitaRICAVI(RptPagina paginaEsitoCalcolo,Calcolo calcolo,int y)  {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font16 = new Font("dialog", Font.BOLD, 16);
		
		Font font12 = new Font("dialog", Font.BOLD, 12);
		
		int interLinea = RptTesto.getAltezza(font8B);
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String stringApp = "";
		String ricaviCompensi = "";
		
		if ( calcolo.quadroG)
			ricaviCompensi = "Compensi";
		else
			ricaviCompensi = "Ricavi";
		
		y = y + 45;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("RISULTATI CONGRUITA\' E NORMALITA\'", font16, 20, y));
		
		y = y + 45;
		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto("Esito", font8, 20, y));			
		
		int x = 420;
		try {

			if ((calcolo.getDoubleValue("KFCONG"))==0) {
				List<String> listStringaApp = new ArrayList<String>();		
				listStringaApp.add("CONGRUO");
				
				List<Integer> listX = new ArrayList<Integer>();
				listX.add(Integer.valueOf(x));
				
				ManagerFiltri managerFiltri = new ManagerFiltri();
				managerFiltri.filtra(TipologieFiltri.FILTRO_STAMPA_CONGRUO_PER_EFFETTO_CRISI, new Object[]{calcolo, listStringaApp, listX});
				
				stringApp =listStringaApp.get(0); 
				x = listX.get(0); 
			}
			else {
				stringApp = "NON CONGRUO";
			}
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		paginaEsitoCalcolo.aggiungiTesto(
				new RptTesto(stringApp, font12, x, y));
	
		if(!CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito)){
			// Normal only when every NE indicator is coherent; the coherence verdict likewise
			// requires every coherence index to be coherent.
			if(this.isNormale(calcolo))
				stringApp = "NORMALE";
			else
				stringApp = "NON NORMALE";
			
			y = y + 30;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(stringApp, font12, x, y));
		}
			if(this.isCoerente(calcolo))
				stringApp = "COERENTE";
			else
				stringApp = "NON COERENTE";
			
			y = y + 30;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(stringApp ,font12,x,y));
			
			
			stringApp = ricaviCompensi.toUpperCase() + " DICHIARATI AI FINI DELLA CONGRUITA\'";
			
			y = y + 30;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(stringApp, font14, 20, y));
			
			try {
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(ricaviCompensi + " dichiarati ai fini della congruita\'",
									font8, 20, y+=30+interLinea));
				
				double ricavoDichiarato = calcolo.getRicavoDichiarato();
				
				stringApp = nf.format(ricavoDichiarato);		
				// Unlike most amounts, this one is left-aligned at 470 rather than right-aligned.
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 470, y));
			} 
			catch (Exception e) {
				MetodiUtili.logEccezioni(e);
			}
		
		return y;
	}


	/**
	 * Prints the congruity analysis heading, whose wording depends on study UG68U and the "vc"
	 * setting. The point value from KGRIST and the minimum from KGRIMI follow, left-aligned at
	 * 470. A failing field read is logged, and y keeps the value reached.
	 */
	private int stampaRisultatiCongruitaNormalitaAC(
			RptPagina paginaEsitoCalcolo, Calcolo calcolo, int y) {
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		
		int interLinea = RptTesto.getAltezza(font8B);
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		String stringApp = "";
		
		try {
			if(calcolo.getCodiceStudio().equalsIgnoreCase("UG68U")){
				if (SettaggiSviluppo.getEsito("vc")) 
				{	
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto("ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI", font14, 20, y));	
					 y = y + 12;
					 paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("(AD ECCEZIONE DEI CORRETTIVI RELATIVI AL CREDITO D'IMPOSTA", font14, 20, y));	
					 y = y + 12;
					 paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("PER CARO PETROLIO E AL FAMILIARE CHE SVOLGE ESCLUSIVAMENTE", font14, 20, y));	
					 y = y + 12;
					 paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("ATTIVITA' DI SEGRETERIA) E DI QUELLI NON AUTOMATICI", font14, 20, y));	
				}
				else{
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto("ANALISI CONGRUITA'", font14, 20, y));	
				}
			}
			else{
				if (SettaggiSviluppo.getEsito("vc")) 
				{	
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto("ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ", font14, 20, y));	
					 y = y + 12;
					 paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("ALLA CRISI E DI QUELLI NON AUTOMATICI)", font14, 20, y));	
				}
				else{
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto("ANALISI CONGRUITA'", font14, 20, y));	
				}
			}
		
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Valore puntuale", font8, 20, y+=30+interLinea));
					double ricavoPuntualeCongruita = calcolo.getDoubleValue("KGRIST");
					stringApp = nf.format(ricavoPuntualeCongruita);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 470, y));

					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto("Valore minimo", font8, 20, y+=interLinea));
					double ricavoMinimo = calcolo.getDoubleValue("KGRIMI");
					stringApp = nf.format(ricavoMinimo);
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 470, y));

				}
				catch (Exception e) {
					MetodiUtili.logEccezioni(e);
				}
				
				return y;
	}
	
	/**
	 * Returns the fuel cost of the first ConsumiGiorNE indicator, or 0 when there is none. The
	 * cast assumes an indicator with that code is a ConsumiGiorNE.
	 */
	private double getCostoCarb(final Calcolo calcolo){
		  IndiceNE[] indiciNormalitaNE = calcolo.getIndiciNormalitaNE();
		  String codiceIndicatore;
		  ConsumiGiorNE consumiGiorNE;
		  double costoCarb = 0;
		  for (int i=0; i < indiciNormalitaNE.length; i++) {
			codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();

			if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
				consumiGiorNE = (ConsumiGiorNE)indiciNormalitaNE[i];
				costoCarb = consumiGiorNE.getCostoCarb();
				break;
			}
		 }
		  return costoCarb;
	}

	/**
	 * Prints the extra revenue per normality indicator and the resulting point and minimum values
	 * from congruity and normality. With isNonApplicoOrRicalcolo, each row also shows whether the
	 * indicator was applied and the value proposed by the contribuente. Otherwise only the
	 * computed extra revenue is listed, in one column at 460. For isNoNormalita studies only the
	 * last indicator is printed. KFCORR equal to "1" adds the structural coefficient note to the
	 * total labels. Errors print a stack trace and return the y reached.
	 */
	private int stampaRisultatiCongruitaNormalitaAN(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String, GericoModel> hashCampi, int y, boolean isNonApplicoOrRicalcolo) {
			Font font8 = new Font("dialog", Font.PLAIN, 8);
			Font font8B = new Font("dialog", Font.BOLD, 8);
			Font font14 = new Font("dialog", Font.BOLD, 14);
			Font font12 = new Font("dialog", Font.PLAIN, 12);
			
			int interLinea = RptTesto.getAltezza(font8B);
			
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMinimumFractionDigits(2);
			
			int w = 0;
			String stringApp = "";
			
			String ricavoCompenso = "";
			String ricaviCompensi = "";
			
			if ( calcolo.quadroG) {
				ricavoCompenso = "Compenso";
				ricaviCompensi = "Compensi";
			}
			else {
				ricavoCompenso = "Ricavo";
				ricaviCompensi = "Ricavi";
			}

			boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(calcolo.getCodiceStudio(), calcolo.tipoReddito);

			boolean congiunturale = false;
			// The cast assumes KFCORR, when present, is a ToggleButtonModelGerico.
			ToggleButtonModelGerico beanCongiunturale = ((ToggleButtonModelGerico)hashCampi.get("KFCORR"));
			if (beanCongiunturale != null)
				congiunturale = beanCongiunturale.getValue().equals("1");

			int numIndNorm = 0;
			String nomeIndicatore;
			double maggRic;
			boolean isCrisiApplicabile = false;
			
			try
			{
				 if (SettaggiSviluppo.getEsito("vc")) 
				 {
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto("ANALISI NORMALITA' ECONOMICA (INTEGRATA CON LE ", font14, 20, y));	
					 y = y + 12;
					 paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(" MODIFICHE RIFERITE ALLA CRISI)", font14, 20, y));	
				}
				else{
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto("ANALISI NORMALITA' ECONOMICA", font14, 20, y));	
				 }
					 
					 String s = "MAGGIORI " + ricaviCompensi.toUpperCase() + " DA INDICATORI DI NORMALITA\' ECONOMICA";
					 
					 y = y + 30;
					 paginaEsitoCalcolo.aggiungiTesto(
							 new RptTesto(s, font12, 20, y));
					 
					y = y + 10;
					double abbattimentoMaggRedd = 0;
					double abbattimentoMaggReddRicalc = 0;
					
					GericoModel beanMaggiorCV = hashCampi.get("KNMACV");
					GericoModel beanMaggiorCVRicalc = hashCampi.get("KRMACV");
					
					GericoModel beanNuovoCV = hashCampi.get("KNNUCV");
					GericoModel beanNuovoCVRicalc = hashCampi.get("KRNUCV");
					
					GericoModel beanMaggiorCarb = hashCampi.get("KNCARB");
					GericoModel beanMaggiorCarbRicalc = hashCampi.get("KRCARB");
					
					if(beanMaggiorCV != null)
						abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNMACV").getValue());
					
					if(beanMaggiorCVRicalc != null)
						abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRMACV").getValue());
					
					if(beanNuovoCV != null)
						abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNNUCV").getValue());
					
					if(beanNuovoCVRicalc != null)
						abbattimentoMaggReddRicalc += Double.parseDouble(hashCampi.get("KRNUCV").getValue());


					double costoCarb = this.getCostoCarb(calcolo);
					
					if(beanMaggiorCarb != null){
						if(calcolo.getCodiceStudio().equalsIgnoreCase("VG72A")){
							abbattimentoMaggRedd += Math.max(0, costoCarb + Double.parseDouble(hashCampi.get("KNCARB").getValue()) -
									CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione())); 
						}
						else
							abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KNCARB").getValue());
					}
					
					if(beanMaggiorCarbRicalc != null){
						if(calcolo.getCodiceStudio().equalsIgnoreCase("VG72A")){
							abbattimentoMaggRedd += Math.max(0,  costoCarb + Double.parseDouble(hashCampi.get("KRCARB").getValue()) -
									CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()));
						}
						else
							abbattimentoMaggRedd += Double.parseDouble(hashCampi.get("KRCARB").getValue());
					}
					
					// Every indicator loop below runs over this count, taken once from the
					// calculation.
					numIndNorm = calcolo.getIndiciNormalitaNE().length;

					if(isNonApplicoOrRicalcolo){
						
						// The header rows take three lines: Valore at 320, Applicazione at 390,
						// and the proposed-value heading at 470 spread over two extra lines.
						y = y + 15;
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Valore", font8B, 320, y));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Applicazione", font8B, 390, y));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Valore ricalcolato", font8B, 470, y));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("proposto dal", font8B, 470, y+=interLinea));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("contribuente", font8B, 470, y+=interLinea));

						y = y + 5;
						double maggiorRicavo=0;
						
						String codiceIndicatoreDati = null;
						double flagApplicazione;
						double maggRicRicalc;

						for (int i=0; i<numIndNorm; i++){
							
							// The last indicator is printed once; i += numIndNorm-1, followed by
							// the loop's i++, ends the loop after that single pass.
							if(isUK){
								nomeIndicatore = "- " + calcolo.getIndiciNormalitaNE()[numIndNorm-1].getDescrizione();
								
								if (nomeIndicatore.length() > 50) {
									List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
									for (int j=0; j<nomeInd.size(); j++) {
										paginaEsitoCalcolo.aggiungiTesto(
												new RptTesto((String)nomeInd.get(j), font8, 20, y+=interLinea));					
									}
								}
								else {
									paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto(nomeIndicatore, font8, 20, y+=interLinea));
								}
								
								maggRic = calcolo.getIndiciNormalitaNE()[numIndNorm-1].getMaggiorRicavo();
								stringApp = nf.format(maggRic);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto(stringApp, font8, 340-w, y));
								
								codiceIndicatoreDati = UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[numIndNorm-1].getCodiceIndice(), true);
								
								// The flag field is the indicator's data code plus "M". A value of
								// 0 means applied, so the extra revenue is copied to the proposed
								// column; any other value prints 0 there.
								flagApplicazione = calcolo.getDoubleValue(codiceIndicatoreDati + "M");
								
								if(flagApplicazione == 0){
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto("Applicato", font8, 400, y));
									stringApp = nf.format(maggRic);
									w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto(stringApp, font8, 510-w, y));
									maggiorRicavo += maggRic;
								}
								else{
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto("Non Applicato", font8, 400, y));
									maggRicRicalc = 0;
									stringApp = nf.format(maggRicRicalc);
									w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto(stringApp, font8, 510-w, y));
									maggiorRicavo += maggRicRicalc;
								}
								
								i += numIndNorm-1;
							}

							else{
								nomeIndicatore = "- " + calcolo.getIndiciNormalitaNE()[i].getDescrizione();
								String codiceIndice = calcolo.getIndiciNormalitaNE()[i].getCodiceIndice();

								if(isCrisiApplicabile && codiceIndice.equalsIgnoreCase("DuScorteNE")){
									nomeIndicatore = nomeIndicatore.concat(
											" (indicatore corretto per effetto crisi ")
											.concat(String.valueOf(2013))
											.concat(")");
								}
								
								if (nomeIndicatore.length() > 50) {
									List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 50);
									for (int j=0; j<nomeInd.size(); j++) {
										paginaEsitoCalcolo.aggiungiTesto(
												new RptTesto((String)nomeInd.get(j), font8, 20, y+=interLinea));					
									}
								}
								else {
									paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto(nomeIndicatore, font8, 20, y+=interLinea));
								}

								maggRic = calcolo.getIndiciNormalitaNE()[i].getMaggiorRicavo();
								stringApp = nf.format(maggRic);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto(stringApp, font8, 340-w, y));
								
								codiceIndicatoreDati = UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[i].getCodiceIndice(), true);
								
								flagApplicazione = calcolo.getDoubleValue(codiceIndicatoreDati + "M");
								
								// Three cases: 0 means applied, 1 not applied and any other value
								// recalculated. The proposed value always comes from the data code
								// plus "L".
								if (flagApplicazione == 0)
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto("Applicato", font8, 400, y));
								else if (flagApplicazione == 1)
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto("Non Applicato", font8, 400, y));
								else
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto("Ricalcolato", font8, 400, y));
							
								maggRicRicalc = calcolo.getDoubleValue(UtilityGerico.getCodiceIndicatoreNormalita(calcolo.getIndiciNormalitaNE()[i].getCodiceIndice(), true) + "L");
								
								stringApp = nf.format(maggRicRicalc);
								w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
								paginaEsitoCalcolo.aggiungiTesto(
										new RptTesto(stringApp, font8, 510-w, y));
								
								maggiorRicavo = maggiorRicavo + maggRicRicalc;
							}
						}
				
						y = y + 30;
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA\'", font12, 20, y));
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("E DELLA NORMALITA\' ECONOMICA", font12, 20, y+=RptTesto.getAltezza(font12)));
						
						y = y + 10;
						y = y + 15;
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Valore", font8B, 355, y));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Valore Ricalcolato", font8B, 420, y));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("proposto dal", font8B, 420, y+=interLinea));
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("contribuente", font8B, 420, y+=interLinea));

						y = y + 5;

						double ricavoPuntualeCongruitaNormalita=0;
						double ricavoPuntualeCongruitaNormalitaRicalc =0; 
						
						double ricavoMinimoCongruitaNormalita=0;
						double ricavoMinimoCongruitaNormalitaRicalc=0; 

						if(!congiunturale)
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " puntuale da congruita\' e normalita\'", font8, 20, y+=interLinea));
						else 
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " puntuale da congruita\' e normalita\' (a seguito " +
											"dell'applicazione del coefficiente congiunturale strutturale)", font8, 20, y+=interLinea));

						// The proposed column reads the KR totals, or the KG congruity totals for
						// isNoNormalita studies.
						ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
						
						if(isUK)
							ricavoPuntualeCongruitaNormalitaRicalc= calcolo.getDoubleValue("KGRIST");
						else
							ricavoPuntualeCongruitaNormalitaRicalc= calcolo.getDoubleValue("KRRIST");
						
						stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(stringApp, font8, 370-w, y));
						
						stringApp = nf.format(ricavoPuntualeCongruitaNormalitaRicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(stringApp, font8, 460-w, y));
						
						if(!congiunturale)
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " minimo da congruita\' e normalita\'", font8, 20, y+=interLinea));
						else 
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " minimo da congruita\' e normalita\' (a seguito " +
											"dell'applicazione del coefficiente congiunturale strutturale)", font8, 20, y+=interLinea));

						ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
						
						if(isUK)
							ricavoMinimoCongruitaNormalitaRicalc= calcolo.getDoubleValue("KGRIMI");
						else
							ricavoMinimoCongruitaNormalitaRicalc= calcolo.getDoubleValue("KRRIMI");

						stringApp = nf.format(ricavoMinimoCongruitaNormalita);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(stringApp, font8, 370-w, y));
						
						stringApp = nf.format(ricavoMinimoCongruitaNormalitaRicalc);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(stringApp, font8, 460-w, y));
						
						return y;
					}
					else{

						y = y + 15;
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("Valore", font8B, 450, y));

						y = y + 5;
						double maggiorRicavo=0;
						for (int i=0; i<numIndNorm; i++) {
							// For isNoNormalita studies the first pass jumps straight to the last
							// indicator, so only that one is printed.
							if(isUK){
								i += numIndNorm-1;
							}
							
							nomeIndicatore = "- " + calcolo.getIndiciNormalitaNE()[i].getDescrizione();
							String codiceIndice = calcolo.getIndiciNormalitaNE()[i].getCodiceIndice();
							
							if(isCrisiApplicabile && codiceIndice.equalsIgnoreCase("DuScorteNE")){
								nomeIndicatore = nomeIndicatore.concat(
										" (indicatore corretto per effetto crisi")
										.concat(String.valueOf(2013))
										.concat(")");
							}
							
							// This layout wraps only names over 100 characters, and splits them
							// into 70-character pieces.
							if (nomeIndicatore.length() > 100) {
								List nomeInd = MetodiUtili.spezzaStringa(nomeIndicatore, 70);
								for (int j=0; j<nomeInd.size(); j++) {
									paginaEsitoCalcolo.aggiungiTesto(
											new RptTesto((String)nomeInd.get(j), font8, 20, y+=interLinea));					
								}
							}
							else {
								paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(nomeIndicatore, font8, 20, y+=interLinea));
							}
							
							maggRic = calcolo.getIndiciNormalitaNE()[i].getMaggiorRicavo();
							stringApp = nf.format(maggRic);
							w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
							
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(stringApp, font8, 460-w, y));
							maggiorRicavo = maggiorRicavo + maggRic;
						}

						y = y + 30;
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA\'", font12, 20, y));
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("E DELLA NORMALITA\' ECONOMICA", font12, 20, y+=RptTesto.getAltezza(font12)));
						
						y = y + 10;
						y = y + 15;
						paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto("Valore", font8B, 450, y));
						
						y = y + 5;

						double ricavoPuntualeCongruitaNormalita=0;
						double ricavoMinimoCongruitaNormalita=0;

						if(!congiunturale)
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " puntuale da congruita\' e normalita\'", font8, 20, y+=interLinea));
						else 
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " puntuale da congruita\' e normalita\' (a seguito " +
											"dell'applicazione del coefficiente congiunturale strutturale)", font8, 20, y+=interLinea));

						ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue("KNRIST");
						
						stringApp = nf.format(ricavoPuntualeCongruitaNormalita);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(stringApp, font8, 460-w, y));
						
						if(!congiunturale)
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " minimo da congruita\' e normalita\'", font8, 20, y+=interLinea));
						else 
							paginaEsitoCalcolo.aggiungiTesto(
									new RptTesto(ricavoCompenso + " minimo da congruita\' e normalita\' (a seguito " +
											"dell'applicazione del coefficiente congiunturale strutturale)", font8, 20, y+=interLinea));

						ricavoMinimoCongruitaNormalita = calcolo.getDoubleValue("KNRIMI");
						
						stringApp = nf.format(ricavoMinimoCongruitaNormalita);
						w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto(stringApp, font8, 460-w, y));

						return y;
					}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		
		return y;
		
	}
	
	/**
	 * Simpler adjustment section for the listed study codes. It prints one column at 480 with
	 * max(estimate - declared, 0), taking the estimate code from beanRicavi. The VAT rate and the
	 * KIRIST amount follow only when the two exemption values add up to 0.
	 */
	private int stampaRisultatiCongruitaAdeguamentoIVA(
			RptPagina paginaEsitoCalcolo, Calcolo calcolo, Map<String,GericoModel> hashCampi, 
			int y, BeanRicavi beanRicavi) {
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		Font font12 = new Font("dialog", Font.PLAIN, 12);
		
		String stringApp = "";
		String ricavoCompenso = "";
		
		int interLinea = RptTesto.getAltezza(font8B);
		int w = 0;
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		
		if ( calcolo.quadroG) {
			ricavoCompenso = "Compenso";
		}
		else {
			ricavoCompenso = "Ricavo";
		}
		
		String codiceCampoRicavoMinimo = beanRicavi.getCodiceCampoRicavoMinimo();
		String codiceCampoRicavoStim = beanRicavi.getCodiceCampoRicavoStimato();
		
		String codiceCampoRicavoMinimoRical = beanRicavi.getCodiceCampoRicavoMinimoRicalc();
		String codiceCampoRicavoStimRical = beanRicavi.getCodiceCampoRicavoStimatoRicalc();
		
		try {
			double ricavoDichiarato=0;
			double ricavoPuntualeCongruitaNormalita = 0;
			
			double maggiorRicavoPuntualeIVA = 0;
			
			ricavoDichiarato = calcolo.getRicavoDichiarato();
			
			ricavoPuntualeCongruitaNormalita = calcolo.getDoubleValue(codiceCampoRicavoStim);
			
			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
			
			y += 30;
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("VALORI DI ADEGUAMENTO", 
		    		font12, 20, y));
			
			y += 15;
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto("Valore", 
		    		font8B, 470, y));
			
			paginaEsitoCalcolo.aggiungiTesto(new RptTesto(calcolo.getMessaggioRicavi(),
					font8, 20, y+=2*RptTesto.getAltezza(font12)));
			
			y += 20;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto("Maggior " + ricavoCompenso + " ai fini dell'adeguamento",
							font8, 20, y+=interLinea));
			
			stringApp = nf.format(maggiorRicavoPuntualeIVA);
			w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(stringApp, font8, 480-w, y));
						
			double esenzioneIvaF = 0.0;
			double esenzioneIvaG = 0.0;
		
			if(calcolo.quadroG){
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			}
			else{
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			}
			
			// Only one of the two exemption values is filled, depending on quadroG, so their sum
			// checks the layout in use.
			if((esenzioneIvaG + esenzioneIvaF) == 0){
				
				y += 30;
				paginaEsitoCalcolo.aggiungiTesto(new RptTesto("IVA", font12, 20, y));
				
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Aliquota media (%)", font8, 20, y+=20+interLinea));
				double aliquota = calcolo.getDoubleValue("KIALME")/(double)100;
				stringApp = nf.format(aliquota);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));

				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("IVA relativa al maggior volume d'affari stimato", font8, 20, y+=interLinea));
						
				double ivaDovutaStimato = calcolo.getDoubleValue("KIRIST");
											
				stringApp = nf.format(ivaDovutaStimato);
				w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(stringApp, font8, 480-w, y));
				
			}
			
		} 
		catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
		
		return y;
	}

	/**
	 * Takes the first getNumeroTerrSempl entries of the study's territoriality list, so the list
	 * must hold at least that many or get throws. It prints a heading plus a description and value
	 * for at most the first three results from Esito.setTerrSempl.
	 */
	private int stampaTerritorialitaSemplice(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String,GericoModel> campi, int y) throws ControlloFormaleException,JAXBException, IOException{

		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		int interLinea = RptTesto.getAltezza(font8);
		
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		
		List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(
						calcolo.getCodiceStudio(),String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
		
		Esito.myDescrzioniDue[] arrayTerrSempl = null;
		Esito es = new Esito(calcolo, campi);

		int numTerr = calcolo.getNumeroTerrSempl();
		
		List<String> listaTerrSempl = new ArrayList<String>();
		
		for(int k = 0; k < numTerr ; k++){
			listaTerrSempl.add(listaFileTerr.get(k));
		}
		arrayTerrSempl = es.setTerrSempl(listaTerrSempl);
		
		// With no results nothing is printed and y is returned unchanged.
		if(arrayTerrSempl.length >= 1){
			y = y + 30;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto("TERRITORIALITA'", font14, 20, y));
		
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrSempl[0].miaDescrizione, font8B, 20, y+=30+2*interLinea));
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrSempl[0].mioDescValore, font8, 20, y+=interLinea));
		}
		if(arrayTerrSempl.length >= 2){
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrSempl[1].miaDescrizione, font8B, 20, y+=2*interLinea));
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrSempl[1].mioDescValore, font8, 20, y+=interLinea));
		}
		if(arrayTerrSempl.length >= 3){
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrSempl[2].miaDescrizione,	font8B, 20, y+=2*interLinea));
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrSempl[2].mioDescValore, font8, 20, y+=interLinea));
		}

		return y;
	}
	
	/**
	 * Prints the territoriality entries after the first numTerr ones as description-only items;
	 * for example, a list of 5 with numTerr 2 prints entries 2 to 4. Returns -1 without printing
	 * when there are none, which also happens when the list is shorter than numTerr. The main
	 * heading appears only when titolo is true, and the study-specific subheading precedes the
	 * first item.
	 */
	private int stampaTerritorialitaParticolare(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String,GericoModel> campi, int numTerr, int y,boolean titolo)
	throws  ControlloFormaleException, JAXBException, IOException{

		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font8B = new Font("dialog", Font.BOLD, 8);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		int interLinea = RptTesto.getAltezza(font8);
		
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		
		List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(
						calcolo.getCodiceStudio(),String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
		
		List<String> listaSoloDescr = new ArrayList<String>();
		int numTerrDiff = 0;
		
		// A negative difference is left at 0, so it ends in the -1 return below.
		if (listaFileTerr.size() - numTerr > 0)
			 numTerrDiff = listaFileTerr.size() - numTerr;
		
		if(numTerrDiff == 0)
			return -1;
		
		for(int k = numTerr; k < (numTerr + numTerrDiff) ; k++){
			listaSoloDescr.add(listaFileTerr.get(k));
		}

		Esito.myDescrzioniDue[] arrayTerrPart = null;
		Esito es = new Esito(calcolo, campi);
		
		arrayTerrPart = es.setTerrSoloDescr(listaSoloDescr);
		
		if(titolo){
			y = y + 30;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto("TERRITORIALITA'", font14, 20, y));
		}
		
		for (int w = 0; w < arrayTerrPart.length; w++) {
			if(w==0){
				y = y + 30;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("TERRITORIALITA\' SPECIFICA PREVISTA PER LO STUDIO",
								font12, 20, y));
				
				y = y + 30;
			}
			
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrPart[w].miaDescrizione, font8B, 20, y+=2*interLinea));
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto(arrayTerrPart[w].mioDescValore, font8, 20, y+=interLinea));
		}
		
		return y;
		
	}
	
	/**
	 * Loads the weighted parameters from Esito, passing numTerrPond - 1 and the file list. Then,
	 * for each weighted territoriality, it prints the type and its clusters with probabilities
	 * right-aligned at 470, using at least three decimals. The cluster count is parsed from a
	 * string, so a non-numeric count throws NumberFormatException to the caller. The array from
	 * setTerrPond must hold at least that many clusters.
	 */
	private int stampaTerritorialitaPonderata(RptPagina paginaEsitoCalcolo,
			Calcolo calcolo, Map<String,GericoModel> campi, int y)
	throws  ControlloFormaleException, JAXBException, IOException{
		
		Font font8 = new Font("dialog", Font.PLAIN, 8);
		Font font10 = new Font("dialog", Font.BOLD, 10);
		Font font12 = new Font("dialog", Font.BOLD, 12);
		Font font14 = new Font("dialog", Font.BOLD, 14);

		String stringApp = "";
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(3);
		int interLinea = RptTesto.getAltezza(font8);
		
		int numTerrPond = calcolo.getNumeroTerrPond();

		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		
		List<String> listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(), 
				String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
		
		Esito es = new Esito(calcolo, campi);
		
		es.caricaParametriTerrPond(numTerrPond - 1, listaFileTerr);
		
		Esito.myDescrzioniValore[] arrayTerrPond = null;
		int numClusterTerritoriali;
		String tipoTerrit;
			
			y = y + 30;
			paginaEsitoCalcolo.aggiungiTesto(
					new RptTesto("TERRITORIALITA'", font14, 20, y));
			
			for (int i = 0; i < numTerrPond; i++) {
				// Each territoriality's parameters give its cluster count and type text; the count
				// bounds the inner loop below.
				numClusterTerritoriali = Integer.parseInt(es.myTerrPondParamS[i].numCluster);
				tipoTerrit = es.myTerrPondParamS[i].tipoTerr;
				
				y = y + 30;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto(tipoTerrit, font12, 20, y));
				
				y = y + 45;
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Cluster Territoriali", font10, 20, y));
				paginaEsitoCalcolo.aggiungiTesto(
						new RptTesto("Probabilita'", font10, 450, y));
				
				arrayTerrPond = es.setTerrPond(i, listaFileTerr);
					
				List appList = null;
				y = y + 20;
				for (int j = 0; j < numClusterTerritoriali; j++) {

					// Descriptions over 100 characters are split with "- " prefixed, and the
					// probability sits on the line of the last piece.
					if (arrayTerrPond[j].miaDescrizione.length() > 100) {
						appList = MetodiUtili.spezzaStringa("- " + arrayTerrPond[j].miaDescrizione, 100);
						for (int k=0; k<appList.size(); k++) {
							paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto((String)appList.get(k), font8, 20, y+=interLinea));
						}
					}
					else {
						paginaEsitoCalcolo.aggiungiTesto(
								new RptTesto("- " + arrayTerrPond[j].miaDescrizione, font8, 20, y+=interLinea));
					}
					
					stringApp = String.valueOf(nf.format(arrayTerrPond[j].mioValore));
					int w = Toolkit.getDefaultToolkit().getFontMetrics(font8).stringWidth(stringApp);
					
					paginaEsitoCalcolo.aggiungiTesto(
							new RptTesto(stringApp, font8, 470-w, y));
				}
			}
			
		return y;
		
	}
	
	/**
	 * First half of a two-line note naming the indicator; generaNota2 supplies the continuation.
	 */
	private String generaNota1(final String ind){
		String s = "Si applica l\'indicatore " + ind + " in quanto il maggior compenso risulta piu\' elevato";
		return s;
	}
	
	private String generaNota2(final String ind){	
		String s = "di quello derivante dall\'applicazione dell\'indicatore " + ind;
		return s;
	}

	
	/**
	 * Stores the controller reference, replacing any earlier one.
	 */
	public void addAscoltatore(final PosizioneCtrl ctrl){
		this.ascoltatore = ctrl;
	}
	
	
	/**
	 * True when every NE indicator is coherent, including when there are none.
	 */
	private boolean isNormale(final Calcolo calcolo){
		
		for (IndiceNE nes : calcolo.getIndiciNormalitaNE()) {
			if (nes.isCoerente() == false)
				return false;
		}
				
		return true;
	}

	/**
	 * True when every coherence index is coherent; an empty array also gives true.
	 */
	private boolean isCoerente(final Calcolo calcolo){
		Indice[] indiciCoerenza = calcolo.getIndici();
		
		for (Indice indice: indiciCoerenza) 
			if (indice.isCoerente() == false) 
				return false;
		
		return true;
	}

}
