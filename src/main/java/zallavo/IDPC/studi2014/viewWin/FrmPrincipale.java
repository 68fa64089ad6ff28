/*
 * Builds the application's main window: a menu bar, a toolbar with a Chiudi button and a hidden
 * font-size chooser, a central area that shows one panel at a time, and a status bar. Only the
 * four position items (Nuova, Apri, Elimina, Predisposizione) get MainCtrl as listener here. Every
 * other menu item, the toolbar button and the radio buttons are only named and given action
 * commands, and are reached from outside through getters such as getMenuItem.
 */
package zallavo.IDPC.studi2014.viewWin;

import zallavo.IDPC.studi2014.controller.Controller.MenuItems;
import zallavo.IDPC.studi2014.controller.MainCtrl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;
import javax.swing.WindowConstants;

/**
 * Finestra principale: menu, barra con il bottone Chiudi e la scelta dei caratteri, pannello del
 * controller attivo e barra di stato.
 */
public class FrmPrincipale extends JFrame {

	/**
	 * Holds the menu items built by voceController, keyed by the MenuItems constant's name.
	 * getMenuItem looks them up with the same key, so any other string returns null.
	 */
	private final Map<String, JMenuItem> vociController = new HashMap<String, JMenuItem>();
	/**
	 * Filled once in the constructor with the four items that abilitaOperazioniPosizioni enables
	 * and disables together.
	 */
	private final JMenuItem[] vociPosizioni;
	/**
	 * Empty-titled, disabled menu pushed to the right end of the menu bar; its text is left for
	 * callers of getJMenuImporto to set.
	 */
	private final JMenu jMenuImporto = new JMenu("");
	private final JPanel panelCaratteri = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
	private final JRadioButton radioButtonCaratteriNormali = new JRadioButton("Normali", true);
	private final JRadioButton radioButtonCaratteriMedi = new JRadioButton("Medi");
	private final JRadioButton radioButtonCaratteriGrandi = new JRadioButton("Grandi");
	private final JButton jToolBarButtonChiudi = new JButton("Chiudi");
	/**
	 * Starts with a single space rather than empty text, so the label keeps the height of a line
	 * of text before the first message.
	 */
	private final JLabel statusBar = new JLabel(" ");
	private final JPanel contenuto = new JPanel(new BorderLayout());

	public FrmPrincipale(MainCtrl mainCtrl) {
		super("GE.RI.CO. 2014 - Studi di settore");
		// The frame does not hide or dispose itself when the window's close box is clicked.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		JMenu menuPosizione = new JMenu("Posizione");
		// For these items the name and the action command are the same string, unlike the
		// controller items below, whose name is the MenuItems constant.
		vociPosizioni = new JMenuItem[] { voce("Nuova", "Nuova", mainCtrl), voce("Apri", "Apri", mainCtrl),
				voce("Elimina", "Elimina", mainCtrl), voce("Predisposizione per il trasferimento", "Predisposizione", mainCtrl) };
		for (JMenuItem voce : vociPosizioni)
			menuPosizione.add(voce);
		menuPosizione.addSeparator();
		menuPosizione.add(voceController(MenuItems.JMenuItemSalva, "Salva", "Salva"));
		menuPosizione.add(voceController(MenuItems.JMenuItemSalvaAnnoAttuale, "Salva per l'anno 2014", "SalvaAnno2014"));
		menuPosizione.add(voceController(MenuItems.JMenuItemStampa, "Stampa", "Stampa"));
		menuPosizione.addSeparator();
		menuPosizione.add(voceController(MenuItems.JMenuItemChiudi, "Chiudi", "Chiudi"));

		JMenu menuCalcolo = new JMenu("Calcolo");
		menuCalcolo.add(voceController(MenuItems.JMenuItemApplicaStudio, "Applica studio", "ApplicaStudio"));
		menuCalcolo.add(voceController(MenuItems.JMenuItemCalcoloRiduzioni, "Calcolo con riduzioni", "CalcoloRiduzioni"));
		menuCalcolo.addSeparator();
		menuCalcolo.add(voceController(MenuItems.JMenuItemNonEvidenziare, "Non evidenziare i campi del calcolo",
				"VOCE_NON_EVINDENZIARE_CAMPI_CALCOLO"));
		menuCalcolo.add(voceController(MenuItems.JMenuItemEvidenziaCong, "Evidenzia i campi della congruita'",
				"VOCE_EVINDENZIA_CAMPI_CONGRUITA"));
		menuCalcolo.add(voceController(MenuItems.JMenuItemEvidenziaCoer, "Evidenzia i campi di coerenza e normalita'",
				"VOCE_EVINDENZIA_CAMPI_COERENZA"));

		JMenu menuGuida = new JMenu("Guida");
		menuGuida.add(voceController(MenuItems.JMenuItemModalitaOperative, "Modalita' operative", "ModalitaOperative"));
		menuGuida.add(voceController(MenuItems.JMenuItemIstruzioni, "Istruzioni", "Istruzioni"));
		menuGuida.add(voceController(MenuItems.JMenuItemCluster, "Gruppi omogenei", "Cluster"));
		menuGuida.add(voceController(MenuItems.JMenuItemTerritorialita, "Territorialita'", "Territorialita"));
		menuGuida.add(voceController(MenuItems.JMenuItemIndici, "Indicatori di coerenza", "Indici"));
		menuGuida.add(voceController(MenuItems.JMenuItemNormalita, "Indicatori di normalita'", "Normalita"));
		menuGuida.addSeparator();
		menuGuida.add(voceController(MenuItems.JMenuItemVersione, "Versione", "Versione"));

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(menuPosizione);
		menuBar.add(menuCalcolo);
		menuBar.add(menuGuida);
		// The glue takes up the free width, so the amount menu added after it sits at the right
		// edge.
		menuBar.add(Box.createHorizontalGlue());
		jMenuImporto.setEnabled(false);
		menuBar.add(jMenuImporto);
		setJMenuBar(menuBar);

		ButtonGroup gruppoCaratteri = new ButtonGroup();
		panelCaratteri.add(new JLabel("Caratteri:"));
		caratteri(gruppoCaratteri, radioButtonCaratteriNormali, "VOCE_CARATTERI_NORMALI");
		caratteri(gruppoCaratteri, radioButtonCaratteriMedi, "VOCE_CARATTERI_MEDI");
		caratteri(gruppoCaratteri, radioButtonCaratteriGrandi, "VOCE_CARATTERI_GRANDI");
		panelCaratteri.setVisible(false);

		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		// Uses the same "Chiudi" command as the Chiudi menu item, so a listener keyed on the
		// command treats both alike.
		jToolBarButtonChiudi.setName("Chiudi");
		jToolBarButtonChiudi.setActionCommand("Chiudi");
		toolBar.add(jToolBarButtonChiudi);
		toolBar.addSeparator();
		toolBar.add(panelCaratteri);

		statusBar.setBorder(BorderFactory.createLoweredBevelBorder());

		JPanel principale = new JPanel(new BorderLayout());
		principale.add(toolBar, BorderLayout.NORTH);
		principale.add(contenuto, BorderLayout.CENTER);
		principale.add(statusBar, BorderLayout.SOUTH);
		setContentPane(principale);
		// Sizes the frame to 1024 by 740 pixels, then centres it on the screen because the
		// reference component is null.
		setSize(1024, 740);
		setLocationRelativeTo(null);
	}

	private JMenuItem voce(String testo, String comando, MainCtrl mainCtrl) {
		JMenuItem voce = new JMenuItem(testo);
		voce.setName(comando);
		voce.setActionCommand(comando);
		voce.addActionListener(mainCtrl);
		return voce;
	}

	/**
	 * Registers the item under nome.name() and attaches no listener. A second call with the same
	 * constant would replace the map entry while the first item stays in its menu.
	 */
	private JMenuItem voceController(MenuItems nome, String testo, String comando) {
		JMenuItem voce = new JMenuItem(testo);
		voce.setName(nome.name());
		voce.setActionCommand(comando);
		vociController.put(nome.name(), voce);
		return voce;
	}

	/**
	 * The buttons share one group, so selecting one clears the others; Normali starts selected.
	 * They are not focusable, so clicking them does not take keyboard focus.
	 */
	private void caratteri(ButtonGroup gruppo, JRadioButton bottone, String comando) {
		bottone.setActionCommand(comando);
		bottone.setFocusable(false);
		gruppo.add(bottone);
		panelCaratteri.add(bottone);
	}

	/**
	 * Mostra il pannello del controller attivo (null: finestra vuota).
	 */
	public void mostraPannello(JComponent pannello) {
		// Removing everything first keeps at most one panel in the centre; with null the area
		// stays empty.
		contenuto.removeAll();
		if (pannello != null)
			contenuto.add(pannello, BorderLayout.CENTER);
		// Revalidate and repaint are needed because the container changes while the frame is
		// already showing; without them the old panel can stay on screen.
		contenuto.revalidate();
		contenuto.repaint();
	}

	/** Voce di menu di nome Controller.MenuItems */
	public JMenuItem getMenuItem(String nome) {
		return vociController.get(nome);
	}

	/** Nuova, Apri, Elimina e Predisposizione solo a finestra vuota */
	public void abilitaOperazioniPosizioni(boolean abilita) {
		for (JMenuItem voce : vociPosizioni)
			voce.setEnabled(abilita);
	}

	public void settaStatusBar(String testo, Color colore) {
		// Text and colour are set together, and a later call replaces both.
		statusBar.setText(testo);
		statusBar.setForeground(colore);
	}

	public JMenu getJMenuImporto() {
		return jMenuImporto;
	}

	public JPanel getPanelCaratteri() {
		return panelCaratteri;
	}

	public AbstractButton getRadioButtonCaratteriNormali() {
		return radioButtonCaratteriNormali;
	}

	public AbstractButton getRadioButtonCaratteriMedi() {
		return radioButtonCaratteriMedi;
	}

	public AbstractButton getRadioButtonCaratteriGrandi() {
		return radioButtonCaratteriGrandi;
	}

	public JButton giveJToolBarButtonChiudi() {
		return jToolBarButtonChiudi;
	}
}
