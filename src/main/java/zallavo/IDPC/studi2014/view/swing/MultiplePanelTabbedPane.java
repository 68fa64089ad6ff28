package zallavo.IDPC.studi2014.view.swing;

import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.AfterAddingTab;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.AfterRemovingTab;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.PreAddingTab;
import zallavo.IDPC.studi2014.services.css.Css;
import zallavo.IDPC.studi2014.services.view.swing.components.Panel;
import zallavo.IDPC.studi2014.services.view.swing.components.TabbedPane;
import zallavo.IDTE.studi2014.libreria.gerico.ExceptionReceiver;

import java.awt.Insets;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.event.ChangeListener;

/**
 * I quadri multipli (unita' locali) di una posizione, un tab per quadro aperto e un tab finale per
 * aggiungerne uno. I pannelli di tutti i quadri possibili sono gia' costruiti (i loro campi sono
 * legati ai modelli fin dall'apertura): aggiungere e togliere un quadro mostra o nasconde il suo
 * tab. Si toglie l'ultimo quadro, cosi' che i codici dei campi restino in ordine.
 */
public class MultiplePanelTabbedPane extends TabbedPane {

	/**
	 * Pre-built panels, one per possible quadro, by position. Opening quadro i uses entry i, so
	 * the list size limits how many quadri can be opened.
	 */
	private final List<Panel> pannelliQuadri;
	private String titoloTabPrefix;
	private ImageIcon iconaElimina;
	private String testoElimina;
	private Css css;
	private PreAddingTab preAddingTab;
	private AfterAddingTab afterAddingTab;
	private AfterRemovingTab afterRemovingTab;
	private ExceptionReceiver exceptionReceiver;

	public MultiplePanelTabbedPane(List<Panel> pannelliQuadri) {
		this.pannelliQuadri = pannelliQuadri;
	}

	/**
	 * Crea il tab finale di aggiunta e imposta le operazioni da eseguire all'aggiunta e alla
	 * rimozione di un quadro.
	 */
	public void setup(Css css, String titoloTabPrefix, String testoNuova, String testoElimina, String iconaNuova,
			String iconaElimina, PreAddingTab preAddingTab, AfterAddingTab afterAddingTab,
			AfterRemovingTab afterRemovingTab, ExceptionReceiver exceptionReceiver) {
		this.css = css;
		this.titoloTabPrefix = titoloTabPrefix;
		this.testoElimina = testoElimina;
		// Resolved with Class.getResource: relative to this class's package unless the path starts
		// with "/".
		this.iconaElimina = new ImageIcon(MultiplePanelTabbedPane.class.getResource(iconaElimina));
		this.preAddingTab = preAddingTab;
		this.afterAddingTab = afterAddingTab;
		this.afterRemovingTab = afterRemovingTab;
		this.exceptionReceiver = exceptionReceiver;

		JButton bottoneNuova = creaBottone(testoNuova, new ImageIcon(MultiplePanelTabbedPane.class.getResource(iconaNuova)));
		bottoneNuova.addActionListener(e -> aggiungiQuadro());
		Panel pannelloVuoto = new Panel(testoNuova, null);
		// setup must run once, before apriQuadri. The add tab is expected at index 0 here and
		// stays the last tab from then on.
		addTab(testoNuova, pannelloVuoto);
		// Il testo del tab finale e' quello del suo bottone
		ButtonedTabComponent tabNuova = new ButtonedTabComponent(titoloTabPrefix, "", bottoneNuova);
		css.applica(tabNuova.getLabel(), "titoloTab");
		setTabComponentAt(0, tabNuova);
	}

	/**
	 * Apre i primi numeroQuadri quadri senza i controlli dell'aggiunta (posizione letta).
	 */
	public void apriQuadri(int numeroQuadri) {
		// Listeners are detached so the inserts and the new selection fire no ChangeEvent to
		// outside listeners.
		ChangeListener[] ascoltatori = staccaAscoltatori();
		for (int indice = 0; indice < numeroQuadri; indice++)
			inserisciQuadro(indice);
		// With 0 quadri, index 0 is the add tab.
		setSelectedIndex(0);
		setPreviousSelectedIndex(0);
		riattaccaAscoltatori(ascoltatori);
	}

	public int getNumeroQuadri() {
		// Minus the final add tab: 3 tabs mean 2 quadri.
		return getTabCount() - 1;
	}

	private void aggiungiQuadro() {
		// The new quadro goes just before the add tab, at the current count.
		int indice = getNumeroQuadri();
		try {
			// Se rifiuta l'aggiunta, preAddingTab lascia gia' la selezione sul quadro precedente
			if (!preAddingTab.preAddingTab(indice))
				return;
			ChangeListener[] ascoltatori = staccaAscoltatori();
			inserisciQuadro(indice);
			setSelectedIndex(indice);
			setPreviousSelectedIndex(indice);
			riattaccaAscoltatori(ascoltatori);
			// Called after the listeners are back, with the index of the new quadro.
			afterAddingTab.afterAddingTab(indice);
		} catch (Exception e) {
			exceptionReceiver.onExceptionReceived(e);
		}
	}

	private void rimuoviUltimoQuadro() {
		// Only the last quadro shows an elimina button, so there is at least one quadro here.
		int indice = getNumeroQuadri() - 1;
		ChangeListener[] ascoltatori = staccaAscoltatori();
		removeTabAt(indice);
		// Selects the new last quadro. Removing the only quadro selects index 0, which is now the
		// add tab.
		int selezionato = Math.max(0, indice - 1);
		setSelectedIndex(selezionato);
		setPreviousSelectedIndex(selezionato);
		// Shows the elimina button on the new last quadro.
		aggiornaBottoniElimina();
		riattaccaAscoltatori(ascoltatori);
		try {
			// A failure here doesn't undo the removal.
			afterRemovingTab.afterRemovingTab(indice);
		} catch (Exception e) {
			exceptionReceiver.onExceptionReceived(e);
		}
	}

	private void inserisciQuadro(int indice) {
		// Titles are 1-based: index 0 gives the prefix followed by " 1".
		String titolo = titoloTabPrefix + " " + (indice + 1);
		// Inserting at indice shifts the add tab right; the pre-built panel keeps its bindings.
		insertTab(titolo, null, pannelliQuadri.get(indice), null, indice);
		JButton bottoneElimina = creaBottone(testoElimina, iconaElimina);
		bottoneElimina.addActionListener(e -> rimuoviUltimoQuadro());
		ButtonedTabComponent tab = new ButtonedTabComponent(titoloTabPrefix, titolo, bottoneElimina);
		css.applica(tab.getLabel(), "titoloTab");
		setTabComponentAt(indice, tab);
		// Moves the visible elimina button to the new last quadro.
		aggiornaBottoniElimina();
	}

	/** Solo l'ultimo quadro aperto si puo' eliminare */
	private void aggiornaBottoniElimina() {
		// The cast needs every quadro tab to carry a ButtonedTabComponent, as inserisciQuadro
		// sets.
		for (int indice = 0; indice < getNumeroQuadri(); indice++)
			((ButtonedTabComponent) getTabComponentAt(indice)).getButton().setVisible(indice == getNumeroQuadri() - 1);
	}

	private JButton creaBottone(String testo, ImageIcon icona) {
		JButton bottone = new JButton(testo, icona);
		bottone.setToolTipText(testo);
		bottone.getAccessibleContext().setAccessibleName(testo);
		// Zero margins keep the button from enlarging the tab header.
		bottone.setMargin(new Insets(0, 0, 0, 0));
		// Not focusable, so a click leaves keyboard focus where it was.
		bottone.setFocusable(false);
		return bottone;
	}

	private ChangeListener[] staccaAscoltatori() {
		// Returned in their original order, so riattaccaAscoltatori restores them in that same
		// order.
		ChangeListener[] ascoltatori = getChangeListeners();
		for (ChangeListener ascoltatore : ascoltatori)
			removeChangeListener(ascoltatore);
		return ascoltatori;
	}

	private void riattaccaAscoltatori(ChangeListener[] ascoltatori) {
		for (ChangeListener ascoltatore : ascoltatori)
			addChangeListener(ascoltatore);
		// Tabs were added or removed, so layout and painting are redone.
		revalidate();
		repaint();
	}
}
