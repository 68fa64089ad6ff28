/*
 * Builds the position view: a header grid of six caption and value pairs sits at the top, and the
 * forms tab pane fills the centre. setupTestata writes the header values by index. The two
 * multiple-frame methods forward to the MultiplePanelTabbedPane held by formsTabbedPane, so that
 * pane must be set with setMultiplePanelTabbedPane before they are called.
 */
package zallavo.IDPC.studi2014.view.swing;

import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.AfterAddingTab;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.AfterRemovingTab;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.PreAddingTab;
import zallavo.IDPC.studi2014.services.css.Css;
import zallavo.IDTE.studi2014.libreria.gerico.ExceptionReceiver;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Vista di una posizione: la testata con la chiave e i quadri del modello dello studio.
 */
public class PosizionePanel extends JPanel {

	/**
	 * Testata con i dati della chiave della posizione.
	 */
	public static class TestataPanel extends JPanel {

		/**
		 * One value label per caption, in the same order as nomi; setupTestata writes them by this
		 * index.
		 */
		private final JLabel[] valori = new JLabel[6];

		private TestataPanel(Css css) {
			// Two rows of six: GridLayout fills row by row in add order, so the captions take the
			// first row and the value labels the second.
			super(new GridLayout(2, 6, 8, 2));
			setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
			String[] nomi = { "Codice fiscale", "Studio", "Modello", "Anno modello", "Codice attivita'", "Progressivo" };
			for (String nome : nomi) {
				JLabel etichetta = new JLabel(nome);
				css.applica(etichetta, "label");
				add(etichetta);
			}
			// The value labels are added after every caption, which puts each one under its
			// caption in the second row.
			for (int i = 0; i < valori.length; i++) {
				valori[i] = new JLabel();
				css.applica(valori[i], "testata");
				add(valori[i]);
			}
		}

		public JLabel getLabelValoreAnnoModello() {
			// Index 3 matches the fourth caption, Anno modello.
			return valori[3];
		}
	}

	private final FormsTabbedPane formsTabbedPane;
	private final TestataPanel testataPanel;

	public PosizionePanel(Css css, FormsTabbedPane formsTabbedPane) {
		super(new BorderLayout());
		this.formsTabbedPane = formsTabbedPane;
		testataPanel = new TestataPanel(css);
		add(testataPanel, BorderLayout.NORTH);
		add(formsTabbedPane, BorderLayout.CENTER);
	}

	public void setupTestata(String codiceFiscale, String codiceStudio, String modelloDichiarazione, String annoModello,
			String codiceAttivita, String progressivo) {
		// The order must match nomi in TestataPanel; for example annoModello goes into valori[3].
		// The tooltip repeats the same text.
		String[] testi = { codiceFiscale, codiceStudio, modelloDichiarazione, annoModello, codiceAttivita, progressivo };
		for (int i = 0; i < testi.length; i++) {
			testataPanel.valori[i].setText(testi[i]);
			testataPanel.valori[i].setToolTipText(testi[i]);
		}
	}

	public void setupMultiplePanelTabbedPane(Css css, String titoloTabPrefix, String testoNuova, String testoElimina,
			String iconaNuova, String iconaElimina, PreAddingTab preAddingTab, AfterAddingTab afterAddingTab,
			AfterRemovingTab afterRemovingTab, ExceptionReceiver exceptionReceiver) {
		formsTabbedPane.getMultiplePanelTabbedPane().setup(css, titoloTabPrefix, testoNuova, testoElimina, iconaNuova,
				iconaElimina, preAddingTab, afterAddingTab, afterRemovingTab, exceptionReceiver);
	}

	public void apriQuadriMultipli(int numeroQuadri) {
		// Must follow setupMultiplePanelTabbedPane, because opening frames uses the title prefix,
		// delete icon and css that setup stores.
		formsTabbedPane.getMultiplePanelTabbedPane().apriQuadri(numeroQuadri);
	}

	public FormsTabbedPane getFormsTabbedPane() {
		return formsTabbedPane;
	}

	public TestataPanel getTestataPanel() {
		return testataPanel;
	}
}
