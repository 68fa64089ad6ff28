package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDPC.studi2014.viewWin.PannelloApriEliminaPosizione;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;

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
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
		TextField importo = ProvaGui.leggi(() -> primoImporto(posizione, (PosizionePanel) posizioneCtrl.pannelloAttivo));
		String codice = importo.getName();
		ProvaGui.leggi(() -> {
			importo.setText("1500");
			return null;
		});
		assertEquals("1500", ProvaGui.leggi(() -> posizione.getCampo(codice).getValue()));

		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemSalva.name()).doClick());
		ProvaGui.attendi(() -> ProvaGui.posizioneSalvata("VM22B"), "il salvataggio");

		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		assertTrue(ProvaGui.rispondi("Si").contains("chiudere la posizione"));
		ProvaGui.attendi(() -> !(mainCtrl.getVecController().get(0).pannelloAttivo instanceof PosizionePanel),
				"la chiusura della posizione");
		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().isEmpty(), "la finestra vuota");

		confermaDallElenco("Apri", ProvaGui.CODICE_FISCALE);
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
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
		TextField importo = ProvaGui.leggi(() -> primoImporto(posizione, (PosizionePanel) posizioneCtrl.pannelloAttivo));
		ProvaGui.esegui(() -> {
			importo.setText("12a");
			java.awt.event.FocusEvent uscita = new java.awt.event.FocusEvent(importo, java.awt.event.FocusEvent.FOCUS_LOST);
			for (java.awt.event.FocusListener ascoltatore : importo.getFocusListeners())
				ascoltatore.focusLost(uscita);
		});
		assertTrue(ProvaGui.rispondi("Ok").contains("sono ammesse solo cifre"));
		assertEquals("0", ProvaGui.leggi(() -> posizione.getCampo(importo.getName()).getValue()));
		assertEquals("0", ProvaGui.leggi(() -> importo.getText()));
	}

	/**
	 * Con l'elenco delle posizioni aperto, Stampa scrive lista.pdf con le posizioni salvate.
	 */
	@Test
	public void stampaDellElencoDiDuePosizioni() throws Exception {
		salvaCalcolata(new ChiaveStudio("RSSMRA80A01H501U", 2014, "464610", "1", "VM22B"), 1, "02", "F00101", "850000");
		salvaCalcolata(new ChiaveStudio("VRDLGU65B02F205X", 2014, "869021", "1", "VK56U"), 2, "01", "G00101", "80000");
		mainCtrl = ProvaGui.avvia();
		ProvaGui.esegui(() -> mainCtrl.actionPerformed(new ActionEvent(mainCtrl, 0, "Apri")));
		ProvaGui.attendi(() -> !mainCtrl.getVecController().isEmpty(), "l'elenco delle posizioni");
		File lista = new File(SystemPath.GERICO_STAMPE + "lista.pdf");
		lista.delete();
		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemStampa.name()).doClick());
		assertTrue(ProvaGui.rispondi("Ok").contains("La stampa sar"));
		// finita la stampa (l'apertura del PDF senza visualizzatore lascia un messaggio, chiuso con la finestra)
		ProvaGui.leggi(() -> null);

		String testo = ProvaGui.testoPdf(lista);
		assertTrue(testo.contains("RSSMRA80A01H501U"));
		assertTrue(testo.contains("VRDLGU65B02F205X"));
		assertTrue(testo.contains("850000"));
	}

	/**
	 * Predisposizione dall'elenco segna la posizione scelta come predisposta per il trasferimento;
	 * Elimina, confermata la domanda, la toglie dall'elenco.
	 */
	@Test
	public void predisposizioneEdEliminazioneDallElenco() throws Exception {
		String trasferita = "GLLPLA60D15L219K";
		String eliminata = "BNCLRA75C41F205Y";
		salvaCalcolata(new ChiaveStudio(trasferita, 2014, "464610", "1", "VM22B"), 1, "02", "F00101", "850000");
		salvaCalcolata(new ChiaveStudio(eliminata, 2014, "464610", "1", "VM22B"), 1, "02", "F00101", "850000");
		mainCtrl = ProvaGui.avvia();
		PannelloApriEliminaPosizione elenco = elencoAggiornato(confermaDallElenco("Predisposizione", trasferita));
		assertEquals("Predisposta per il trasferimento",
				ProvaGui.leggi(() -> elenco.getPanListaRisultati().getTabellaRisultati().getValueAt(riga(elenco, trasferita), 10)));
		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().isEmpty(), "la finestra vuota");

		PannelloApriEliminaPosizione primaDellEliminazione = confermaDallElenco("Elimina", eliminata);
		assertTrue(ProvaGui.rispondi("Si").contains("eliminare la posizione"));
		PannelloApriEliminaPosizione dopo = elencoAggiornato(primaDellEliminazione);
		assertEquals(-1, (int) ProvaGui.leggi(() -> riga(dopo, eliminata)));
		assertTrue(ProvaGui.leggi(() -> riga(dopo, trasferita)) >= 0);
	}

	/**
	 * Dalla finestra vuota: il comando (Apri, Elimina, Predisposizione), nell'elenco la posizione
	 * VM22B del codice fiscale e Conferma.
	 * @return l'elenco su cui si e' confermato
	 */
	private PannelloApriEliminaPosizione confermaDallElenco(String comando, String codiceFiscale) throws Exception {
		ProvaGui.esegui(() -> mainCtrl.actionPerformed(new ActionEvent(mainCtrl, 0, comando)));
		ProvaGui.attendi(() -> !mainCtrl.getVecController().isEmpty(), "l'elenco delle posizioni");
		PannelloApriEliminaPosizione elenco = (PannelloApriEliminaPosizione) mainCtrl.getVecController().get(0).pannelloAttivo;
		ProvaGui.esegui(() -> {
			int riga = riga(elenco, codiceFiscale);
			elenco.getPanListaRisultati().getTabellaRisultati().setRowSelectionInterval(riga, riga);
			ProvaGui.trovaBottone(elenco, "Conferma").doClick();
		});
		return elenco;
	}

	/** L'elenco che il programma ricarica dopo l'operazione confermata su quello dato */
	private PannelloApriEliminaPosizione elencoAggiornato(PannelloApriEliminaPosizione elenco) throws Exception {
		ProvaGui.attendi(() -> !mainCtrl.getVecController().isEmpty()
				&& mainCtrl.getVecController().get(0).pannelloAttivo != elenco, "l'elenco aggiornato");
		return (PannelloApriEliminaPosizione) mainCtrl.getVecController().get(0).pannelloAttivo;
	}

	/** La riga dell'elenco con la posizione VM22B del codice fiscale, -1 se non c'e' */
	private static int riga(PannelloApriEliminaPosizione elenco, String codiceFiscale) {
		JTable tabella = elenco.getPanListaRisultati().getTabellaRisultati();
		for (int riga = 0; riga < tabella.getRowCount(); riga++)
			if (codiceFiscale.equals(tabella.getValueAt(riga, 1)) && "VM22B".equals(tabella.getValueAt(riga, 2)))
				return riga;
		return -1;
	}

	private static void salvaCalcolata(ChiaveStudio cs, int tipoReddito, String modello, String codice, String valore)
			throws Exception {
		cs.setTipoReddito(tipoReddito);
		cs.setModelloDic(modello);
		Posizione posizione = new Posizione(cs,
				StudioService.creaStudioService(cs, "zallavo.IDTE.studi.libreria.xml.modello.v1"));
		posizione.valorizzaBean(cs);
		posizione.getCampo(codice).setValue(valore);
		posizione.calcola();
		posizione.salva();
	}

	private static TextField primoImporto(Posizione posizione, PosizionePanel panel) {
		for (Component campo : ProvaGui.campi(panel))
			if (campo instanceof TextField && posizione.getCampo(campo.getName()) instanceof ValutaNumericModel)
				return (TextField) campo;
		throw new AssertionError("Nessun importo nel pannello");
	}
}
