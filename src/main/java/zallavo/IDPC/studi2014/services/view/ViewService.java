/*
 * Builds the Swing view of a position from the study's form model. The constructor runs the JAXB
 * analysis on this service, and FormTypeAnalyzer calls aggiungiForm for each form that applies to
 * the income type. Each form becomes a scrolling tab. Each grid becomes a GridBagLayout panel of
 * rows, or, when it has occurrences, one panel per possible frame. Every field component is styled
 * through Css and registered in hashview under its code, which carries the two-digit frame number
 * in a multiple grid. These components are later bound to the models with the same code.
 */
package zallavo.IDPC.studi2014.services.view;

import zallavo.IDPC.studi2014.services.css.Css;
import zallavo.IDPC.studi2014.services.view.swing.components.CheckBox;
import zallavo.IDPC.studi2014.services.view.swing.components.Panel;
import zallavo.IDPC.studi2014.services.view.swing.components.ScrollPane;
import zallavo.IDPC.studi2014.services.view.swing.components.TextArea;
import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.view.swing.FormsTabbedPane;
import zallavo.IDPC.studi2014.view.swing.MultiplePanelTabbedPane;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CheckboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridConstraintsType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.HboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.LabelType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TextareaType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TextfieldType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TitoloType;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlAnalysisService;
import zallavo.IDTE.studi2014.services.binding.JaxbedXmlException;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import javax.xml.bind.JAXBElement;

/**
 * Costruisce la vista di una posizione dal modello dei quadri dello studio: un tab per form, una
 * griglia di righe per grid, un componente per ogni campo, legato poi al modello con lo stesso
 * codice (getHashview). Il grid con occorrenze e' il quadro multiplo: un pannello per quadro
 * possibile, con il numero del quadro su due cifre in coda ai codici dei campi.
 */
public class ViewService {

	/**
	 * Upper limit on the width in columns of a text field sized from the model length.
	 */
	private static final int COLONNE_CAMPO_MAX = 30;

	private final int tipoReddito;
	private final Css css;
	private final FormsTabbedPane formsTabbedPane = new FormsTabbedPane();
	/**
	 * Keyed by field code plus suffix; a code seen twice replaces the earlier component.
	 */
	private final Map<String, JComponent> hashview = new HashMap<String, JComponent>();
	private final PosizionePanel posizionePanel;

	public ViewService(String szJaxbContext, StudioService studioService, int tipoReddito, Css css,
			String[] analyzersPackages) throws JaxbedXmlException {
		this.tipoReddito = tipoReddito;
		this.css = css;
		// The analysis runs inside the constructor, so tipoReddito and css must already be set:
		// the forms it adds read both.
		new JaxbedXmlAnalysisService<ViewService>().analizza(this, szJaxbContext, studioService.getModello(),
				analyzersPackages);
		// Created only after analizza returns, so it receives formsTabbedPane once the analysis
		// has added its tabs.
		posizionePanel = new PosizionePanel(css, formsTabbedPane);
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

	public PosizionePanel getPosizionePanel() {
		return posizionePanel;
	}

	/**
	 * @return codice del campo -> componente che lo mostra
	 */
	public Map<String, JComponent> getHashview() {
		return hashview;
	}

	/**
	 * Aggiunge il tab del form: il titolo del tab (che nomina il quadro nei controlli) e' il titolo
	 * "titoloTab", in sua assenza il primo titolo; il contenuto i titoli e i grid del form.
	 */
	public void aggiungiForm(FormType form) {
		String titoloTab = getTitolo(form.getTitolo(), "titoloTab");
		if (titoloTab == null)
			titoloTab = form.getTitolo().isEmpty() ? "" : form.getTitolo().get(0).getContent();
		Panel righe = new Panel(titoloTab, null);
		righe.setLayout(new BoxLayout(righe, BoxLayout.Y_AXIS));
		aggiungiTitoli(righe, form.getTitolo());
		// Only grid elements are rendered here; any other element of getIncludeOrGrid is ignored.
		for (Object elemento : form.getIncludeOrGrid()) {
			if (elemento instanceof GridType) {
				JComponent grid = creaGrid((GridType) elemento);
				grid.setAlignmentX(JComponent.LEFT_ALIGNMENT);
				righe.add(grid);
			}
		}
		// In alto nel tab, senza allungare le righe
		Panel contenuto = new Panel(titoloTab, new BorderLayout());
		contenuto.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		// Placing the rows in NORTH of a BorderLayout keeps them at their preferred height at the
		// top of the tab instead of stretching them.
		contenuto.add(righe, BorderLayout.NORTH);
		Panel tab = new Panel(titoloTab, new BorderLayout());
		tab.add(new ScrollPane(contenuto), BorderLayout.CENTER);
		formsTabbedPane.addTab(titoloTab, tab);
		JLabel etichettaTab = new JLabel(titoloTab);
		// The tab header is a JLabel styled through Css, so its font follows the scale changes
		// like the field fonts.
		css.applica(etichettaTab, "titoloTab");
		// getTabCount() - 1 is the tab just added by addTab.
		formsTabbedPane.setTabComponentAt(formsTabbedPane.getTabCount() - 1, etichettaTab);
	}

	private JComponent creaGrid(GridType grid) {
		// A missing or non-positive occurrence count means a single panel whose codes get no
		// suffix.
		int occorrenze = grid.getOccorrenze() == null ? 0 : grid.getOccorrenze().intValue();
		if (occorrenze <= 0)
			return creaPannelloGrid(grid, "");
		List<Panel> pannelliQuadri = new ArrayList<Panel>();
		for (int quadro = 0; quadro < occorrenze; quadro++) {
			// Frame numbers start at 1 and are zero-padded: with 3 occurrences the suffixes are
			// "01", "02" and "03", so field X becomes X01, X02 and X03. From 100 upward the suffix
			// has three digits.
			String suffisso = String.format("%02d", quadro + 1);
			Panel pannelloQuadro = new Panel(getTitolo(grid.getTitolo(), "titoloPannello"), new BorderLayout());
			pannelloQuadro.add(creaPannelloGrid(grid, suffisso), BorderLayout.NORTH);
			pannelliQuadri.add(pannelloQuadro);
		}
		MultiplePanelTabbedPane multiplePanelTabbedPane = new MultiplePanelTabbedPane(pannelliQuadri);
		formsTabbedPane.setMultiplePanelTabbedPane(multiplePanelTabbedPane);
		return multiplePanelTabbedPane;
	}

	/**
	 * Una riga della griglia per row; la cella i di una riga sta nella colonna i, larga quanto la
	 * percentuale della colonna.
	 */
	private Panel creaPannelloGrid(GridType grid, String suffisso) {
		Panel pannello = new Panel(getTitolo(grid.getTitolo(), "titoloPannello"), new GridBagLayout());
		pannello.setBorder(BorderFactory.createEmptyBorder(4, 0, 8, 0));
		// Without column constraints the list is empty and every cell gets weight 0.
		List<GridConstraintsType> colonne = grid.getColumnConstraints() == null ? new ArrayList<GridConstraintsType>()
				: grid.getColumnConstraints().getGridColumnConstraints();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 4, 2, 4);
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridy = 0;
		// Each grid title takes a full-width row of its own, and the field rows start below them.
		for (TitoloType titolo : grid.getTitolo()) {
			gbc.gridx = 0;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			pannello.add(creaTitolo(titolo), gbc);
			gbc.gridy++;
		}
		gbc.gridwidth = 1;
		float pesoColonne = 0;
		for (RowType riga : grid.getChildren().getRow()) {
			gbc.gridx = 0;
			for (JAXBElement<? extends CellType> cella : riga.getCell()) {
				// The weight is the column's percent over 100: 25 gives 0.25. Cells beyond the
				// listed columns, or columns with no percent, get 0.
				gbc.weightx = gbc.gridx < colonne.size() && colonne.get(gbc.gridx).getPercent() != null
						? colonne.get(gbc.gridx).getPercent() / 100f : 0;
				// Summed over every cell of every row, so one cell with a width is enough to skip
				// the glue below.
				pesoColonne += gbc.weightx;
				JComponent componente = creaCella(cella.getValue(), suffisso);
				// Labels stretch across their cell; input components keep their preferred width.
				gbc.fill = componente instanceof JLabel ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
				pannello.add(componente, gbc);
				gbc.gridx++;
			}
			gbc.gridy++;
		}
		// Senza larghezze delle colonne le righe restano a sinistra
		if (pesoColonne == 0) {
			gbc.weightx = 1;
			// The glue takes all the spare width at weight 1, so the columns stay packed to the
			// left.
			pannello.add(Box.createHorizontalGlue(), gbc);
		}
		return pannello;
	}

	private JComponent creaCella(CellType cella, String suffisso) {
		// An hbox lays its cells out in a row and may nest further hboxes through the recursive
		// call. It is not opaque, so the grid's background shows through.
		if (cella instanceof HboxType) {
			Panel hbox = new Panel(null, new FlowLayout(FlowLayout.LEFT, 4, 0));
			hbox.setOpaque(false);
			for (JAXBElement<? extends CellType> interna : ((HboxType) cella).getCell())
				hbox.add(creaCella(interna.getValue(), suffisso));
			return hbox;
		}
		if (cella instanceof LabelType) {
			LabelType label = (LabelType) cella;
			JLabel etichetta = new JLabel(label.getText() == null ? "" : label.getText());
			css.applica(etichetta, label.getStyleClass() == null ? "label" : label.getStyleClass());
			return etichetta;
		}
		// Any cell that is neither an hbox nor a label must be a model field; another type fails
		// this cast with ClassCastException.
		ModelCellType campo = (ModelCellType) cella;
		String codice = campo.getCodice() + suffisso;
		JComponent componente;
		if (campo instanceof CheckboxType) {
			componente = new CheckBox(codice);
		} else if (campo instanceof TextareaType) {
			componente = new TextArea(codice);
		} else {
			// Un combobox non ha nel modello un elenco di valori: e' un campo di testo.
			int colonne = 10;
			if (campo instanceof TextfieldType && ((TextfieldType) campo).getModel().getLunghezza() != null)
				colonne = Math.min(Math.max(((TextfieldType) campo).getModel().getLunghezza() + 1, 4), COLONNE_CAMPO_MAX);
			componente = new TextField(codice, colonne);
		}
		css.applica(componente, campo.getStyleClass() == null ? "campo" : campo.getStyleClass());
		// Registered under the suffixed code, so each frame of a multiple grid is bound to its own
		// model.
		hashview.put(codice, componente);
		return componente;
	}

	private void aggiungiTitoli(JPanel pannello, List<TitoloType> titoli) {
		for (TitoloType titolo : titoli) {
			// The "titoloTab" title is already shown on the tab header, so it is not repeated in
			// the body.
			if (!"titoloTab".equals(titolo.getStyleClass()))
				pannello.add(creaTitolo(titolo));
		}
	}

	private JLabel creaTitolo(TitoloType titolo) {
		JLabel etichetta = new JLabel(titolo.getContent(), SwingConstants.LEFT);
		etichetta.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		css.applica(etichetta, titolo.getStyleClass() == null ? "titoloPannello" : titolo.getStyleClass());
		return etichetta;
	}

	/**
	 * Returns the content of the first title with the given style class, or null when none
	 * matches.
	 */
	private static String getTitolo(List<TitoloType> titoli, String styleClass) {
		for (TitoloType titolo : titoli) {
			if (styleClass.equals(titolo.getStyleClass()))
				return titolo.getContent();
		}
		return null;
	}
}
