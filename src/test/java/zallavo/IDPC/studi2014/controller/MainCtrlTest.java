package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDPC.studi2014.viewWin.PannelloApriEliminaPosizione;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JTable;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainCtrlTest {

	private MainCtrl mainCtrl;

	@BeforeClass
	public static void cartella() throws Exception {
		ProvaGui.cartellaDiLavoro();
	}

	@After
	public void chiudi() throws Exception {
		ProvaGui.chiudiFinestra();
	}

	/**
	 * Nuova posizione VM22B con un importo, Salva, Chiudi, poi Apri dall'elenco: l'importo torna.
	 */
	@Test
	public void nuovaSalvaApri() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		TextField importo = ProvaGui.leggi(() -> primoImporto((PosizionePanel) posizioneCtrl.pannelloAttivo));
		String codice = importo.getName();
		ProvaGui.leggi(() -> {
			importo.setText("1500");
			return null;
		});
		assertEquals("1500", ProvaGui.leggi(() -> importo.getGericoModel().getValue()));

		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemSalva.name()).doClick());
		ProvaGui.attendi(() -> ProvaGui.posizioneSalvata("VM22B"), "il salvataggio");

		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		assertTrue(ProvaGui.rispondi("Si").contains("chiudere la posizione"));
		ProvaGui.attendi(() -> !(mainCtrl.getVecController().get(0).pannelloAttivo instanceof PosizionePanel),
				"la chiusura della posizione");
		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().isEmpty(), "la finestra vuota");

		ProvaGui.esegui(() -> mainCtrl.actionPerformed(new ActionEvent(mainCtrl, 0, "Apri")));
		ProvaGui.attendi(() -> !mainCtrl.getVecController().isEmpty(), "l'elenco delle posizioni");
		PannelloApriEliminaPosizione elenco = (PannelloApriEliminaPosizione) mainCtrl.getVecController().get(0).pannelloAttivo;
		ProvaGui.esegui(() -> {
			JTable tabella = elenco.getPanListaRisultati().getTabellaRisultati();
			for (int riga = 0; riga < tabella.getRowCount(); riga++)
				if (ProvaGui.CODICE_FISCALE.equals(tabella.getValueAt(riga, 1)) && "VM22B".equals(tabella.getValueAt(riga, 2)))
					tabella.setRowSelectionInterval(riga, riga);
			ProvaGui.trovaBottone(elenco, "Conferma").doClick();
		});
		ProvaGui.attendi(() -> mainCtrl.getVecController().get(0).pannelloAttivo instanceof PosizionePanel,
				"la posizione aperta");
		PosizionePanel aperta = (PosizionePanel) mainCtrl.getVecController().get(0).pannelloAttivo;
		assertEquals("1500", ProvaGui.leggi(() -> ProvaGui.trova(aperta, TextField.class, codice).getText()));
	}

	/**
	 * Un importo scritto con lettere e' rifiutato dal controllo formale: il messaggio lo dice
	 * all'uscita dal campo, che torna al valore del modello.
	 */
	@Test
	public void importoConLettereRifiutato() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		TextField importo = ProvaGui.leggi(() -> primoImporto((PosizionePanel) posizioneCtrl.pannelloAttivo));
		ProvaGui.esegui(() -> {
			importo.setText("12a");
			java.awt.event.FocusEvent uscita = new java.awt.event.FocusEvent(importo, java.awt.event.FocusEvent.FOCUS_LOST);
			for (java.awt.event.FocusListener ascoltatore : importo.getFocusListeners())
				ascoltatore.focusLost(uscita);
		});
		assertTrue(ProvaGui.rispondi("Ok").contains("sono ammesse solo cifre"));
		assertEquals("0", ProvaGui.leggi(() -> importo.getGericoModel().getValue()));
		assertEquals("0", ProvaGui.leggi(() -> importo.getText()));
	}

	private static TextField primoImporto(PosizionePanel panel) {
		for (Component campo : ProvaGui.campi(panel))
			if (campo instanceof TextField && ((TextField) campo).getGericoModel() instanceof ValutaNumericModel)
				return (TextField) campo;
		throw new AssertionError("Nessun importo nel pannello");
	}
}
