/*
 * Builds the form that collects the key of a new position and turns it into a ChiaveStudio.
 * visualizzaNuova reads the activity table once into righeAttivita, fills the study combo with its
 * distinct studies, and refills the activity and model combos each time the study changes.
 * conferma checks the inputs and hands a request back to MainCtrl, and getChiaveSelezionata then
 * reads the same fields to build the key. The combos and fields exist only after visualizzaNuova,
 * so the other methods need it to have run first.
 */
package zallavo.IDPC.studi2014.viewWin;

import zallavo.IDPC.studi2014.common.Messaggio;
import zallavo.IDPC.studi2014.controller.MainCtrl;
import zallavo.IDPC.studi2014.controller.PosizioneCtrl;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Scelta della chiave di una nuova posizione: studio, codice attivita' (dalla tabella dei codici
 * attivita', righe "codice*descrizione*studio"), codice fiscale, progressivo e modello di
 * dichiarazione.
 */
public class FrmSceltaPosizione {

	/**
	 * matches() must cover the whole string: 16 upper-case letters or digits, or exactly 11
	 * digits. Input is trimmed and upper-cased first, so a lower-case code such as
	 * "abcdef12g34h567i" passes.
	 */
	private static final String PATTERN_CODICE_FISCALE = "[A-Z0-9]{16}|\\d{11}";

	protected final MainCtrl owner;
	protected final PosizioneCtrl posizioneCtrl;
	private JComboBox<String> comboStudio;
	private JComboBox<String> comboAttivita;
	private JComboBox<String> comboModello;
	private JTextField campoCodiceFiscale;
	private JTextField campoProgressivo;
	/**
	 * Holds the lines of the activity table in file order; field 2 (counting from 0, separated by
	 * "*") is the study.
	 */
	private Vector<String> righeAttivita;

	public FrmSceltaPosizione(MainCtrl owner, PosizioneCtrl posizioneCtrl) {
		this.owner = owner;
		this.posizioneCtrl = posizioneCtrl;
	}

	public JComponent visualizzaNuova() {
		righeAttivita = MetodiUtili.leggiFile(SystemPath.FILE_GRC);
		comboStudio = new JComboBox<String>();
		for (String riga : righeAttivita) {
			String studio = MetodiUtili.getElementAt(riga, 2, "*");
			// The no-argument JComboBox uses a DefaultComboBoxModel, so the cast holds. getIndexOf
			// keeps each study once, in order of first appearance.
			if (((javax.swing.DefaultComboBoxModel<String>) comboStudio.getModel()).getIndexOf(studio) < 0)
				comboStudio.addItem(studio);
		}
		comboStudio.setName("Studio");
		comboAttivita = new JComboBox<String>();
		comboAttivita.setName("CodiceAttivita");
		comboModello = new JComboBox<String>();
		comboModello.setName("ModelloDichiarazione");
		// The listener is added only after the study combo is filled and the other two combos
		// exist, so filling it does not call caricaAttivita on a missing combo.
		comboStudio.addActionListener(e -> {
			caricaAttivita();
			caricaModelli();
		});
		// Called directly once, because the study selected by the first addItem was chosen before
		// the listener existed.
		caricaAttivita();
		caricaModelli();
		campoCodiceFiscale = new JTextField(16);
		campoCodiceFiscale.setName("CodiceFiscale");
		campoProgressivo = new JTextField("1", 3);
		campoProgressivo.setName("Progressivo");

		JPanel campi = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(4, 4, 4, 4);
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		riga(campi, gbc, "Studio di settore", comboStudio);
		riga(campi, gbc, "Codice attivita'", comboAttivita);
		riga(campi, gbc, "Codice fiscale", campoCodiceFiscale);
		riga(campi, gbc, "Progressivo", campoProgressivo);
		riga(campi, gbc, "Modello di dichiarazione", comboModello);

		JButton conferma = new JButton("Conferma");
		conferma.setName("Conferma");
		conferma.addActionListener(e -> conferma());
		JButton annulla = new JButton("Annulla");
		// Sends the "Chiudi" command to posizioneCtrl, the same command the Chiudi menu item
		// carries.
		annulla.addActionListener(e -> posizioneCtrl.actionPerformed(new ActionEvent(annulla, ActionEvent.ACTION_PERFORMED, "Chiudi")));
		JPanel bottoni = new JPanel(new FlowLayout(FlowLayout.LEFT));
		bottoni.add(conferma);
		bottoni.add(annulla);
		// riga has already advanced gridy past the five rows, so the buttons go under the fields
		// in column 1.
		gbc.gridx = 1;
		campi.add(bottoni, gbc);

		JPanel pannello = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pannello.setBorder(BorderFactory.createTitledBorder("Nuova posizione"));
		pannello.add(campi);
		return pannello;
	}

	/**
	 * Puts the label in column 0 and the component in column 1, then moves gridy down; the shared
	 * constraints object carries the row count from one call to the next.
	 */
	private void riga(JPanel pannello, GridBagConstraints gbc, String etichetta, JComponent componente) {
		gbc.gridx = 0;
		pannello.add(new JLabel(etichetta), gbc);
		gbc.gridx = 1;
		pannello.add(componente, gbc);
		gbc.gridy++;
	}

	private void caricaAttivita() {
		comboAttivita.removeAllItems();
		String studio = (String) comboStudio.getSelectedItem();
		for (String riga : righeAttivita) {
			if (MetodiUtili.getElementAt(riga, 2, "*").equals(studio))
				comboAttivita.addItem(MetodiUtili.getElementAt(riga, 0, "*") + " - " + MetodiUtili.getElementAt(riga, 1, "*"));
		}
	}

	/**
	 * I modelli di dichiarazione dello studio: quelli del quadro RE (lavoro autonomo) per gli studi
	 * del lavoro autonomo, gli altri per le imprese.
	 */
	private void caricaModelli() {
		comboModello.removeAllItems();
		boolean lavoroAutonomo = CodiciStudio.CodiciStudioService.isLavoroAutonomo((String) comboStudio.getSelectedItem());
		// Models are numbered from 1 while the array is 0-based, hence modello - 1. A model is
		// kept when its income type is 2 exactly when the study is a self-employment one.
		for (int modello = 1; modello <= GericoConstants.MODELLI_DICHIARAZIONE.length; modello++)
			if ((UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello) == 2) == lavoroAutonomo)
				comboModello.addItem(GericoConstants.MODELLI_DICHIARAZIONE[modello - 1]);
	}

	private void conferma() {
		String codiceFiscale = campoCodiceFiscale.getText().trim().toUpperCase();
		if (!codiceFiscale.matches(PATTERN_CODICE_FISCALE)) {
			new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(),
					new String[] { "E", "Il codice fiscale ha 16 caratteri alfanumerici o 11 cifre" });
			return;
		}
		// Progressivo is only checked for being non-blank, not for being a number.
		if (campoProgressivo.getText().trim().length() == 0 || comboAttivita.getSelectedItem() == null) {
			new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(),
					new String[] { "E", "Indicare il codice attivita' e il progressivo" });
			return;
		}
		// The request is the command "Nuova", this form and "fase2", in that order.
		Vector<Object> filtro = new Vector<Object>();
		filtro.addElement("Nuova");
		filtro.addElement(this);
		filtro.addElement("fase2");
		owner.aggiungiController(filtro);
	}

	/**
	 * @return la chiave della posizione scelta, con tipo reddito e modello di dichiarazione
	 */
	public ChiaveStudio getChiaveSelezionata() {
		String attivita = (String) comboAttivita.getSelectedItem();
		// Splits at the first " - ", so "X1 - Desc" gives code "X1" and description "Desc" (index
		// + 3 skips the separator). An activity must be selected, which conferma checks.
		String codiceAttivita = attivita.substring(0, attivita.indexOf(" - "));
		// The 1-based model number is the selected text's position in the array plus one; with 3,
		// the key gets "03" below.
		int modello = Arrays.asList(GericoConstants.MODELLI_DICHIARAZIONE).indexOf(comboModello.getSelectedItem()) + 1;
		// The year is fixed at 2014, and the fiscal code is normalised the same way conferma
		// checked it.
		ChiaveStudio chiave = new ChiaveStudio(campoCodiceFiscale.getText().trim().toUpperCase(), 2014, codiceAttivita,
				campoProgressivo.getText().trim(), (String) comboStudio.getSelectedItem());
		chiave.setModelloDic(String.format("%02d", modello));
		chiave.setTipoReddito(UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello));
		chiave.setDescrCodAtt(attivita.substring(attivita.indexOf(" - ") + 3));
		return chiave;
	}
}
