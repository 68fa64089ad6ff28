/*
 * GUI tests that start the program on the Swing event thread, drive it through menu commands and
 * ProvaGui helpers, answer its modal messages and check the results in the position models, the
 * saved files and the printed PDFs. Each test starts its own MainCtrl and keeps it in the field,
 * and the window is disposed after every test. The positions for the list tests are written
 * directly with salvaCalcolata before startup, so the list already shows them.
 */
package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDPC.studi2014.viewWin.PannelloApriEliminaPosizione;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainCtrlTest {

	/**
	 * Set at the start of each test; elencoAggiornato reads it, so a test must assign it before
	 * calling that helper.
	 */
	private MainCtrl mainCtrl;

	@BeforeClass
	public static void cartella() throws Exception {
		// Must run before the first use of SystemPath, and skips every test when there is no
		// screen.
		ProvaGui.cartellaDiLavoro();
	}

	@After
	public void chiudi() throws Exception {
		// Disposing the window lets the next test start from a new MainCtrl.
		ProvaGui.chiudiFinestra();
	}

	/**
	 * Nuova posizione VM22B (il primo modello offerto) con un importo, Salva, Chiudi: la finestra
	 * torna vuota. Una seconda Nuova con la stessa chiave e' rifiutata senza toccare il file salvato;
	 * la scelta offre a VM22B solo i modelli senza quadro RE, a VK56U solo quelli del quadro RE.
	 * Apri dall'elenco: l'importo torna.
	 */
	@Test
	public void nuovaSalvaApri() throws Exception {
		mainCtrl = ProvaGui.avvia();
		// Model 2 is the second entry of MODELLI_DICHIARAZIONE; nuovaPosizione first deletes any
		// file saved for this key, since Nuova would refuse it.
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
		TextField importo = ProvaGui.leggi(() -> primoImporto(posizione, (PosizionePanel) posizioneCtrl.pannelloAttivo));
		String codice = importo.getName();
		// The text is set on the event thread, and the next assertion proves the component writes
		// through to the model with the same code.
		ProvaGui.leggi(() -> {
			importo.setText("1500");
			return null;
		});
		assertEquals("1500", ProvaGui.leggi(() -> posizione.getCampo(codice).getValue()));

		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemSalva.name()).doClick());
		// attendi polls every 50 ms for up to 30 s and fails at once if a message dialog appears
		// instead.
		ProvaGui.attendi(() -> ProvaGui.posizioneSalvata("VM22B"), "il salvataggio");

		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		// rispondi waits for the confirmation, presses "Si" and returns the message text.
		assertTrue(ProvaGui.rispondi("Si").contains("chiudere la posizione"));
		ProvaGui.attendi(() -> mainCtrl.getVecController().isEmpty(), "la finestra vuota");
		assertTrue(ProvaGui.leggi(() -> MainCtrl.getFinestra().getJMenuBar().getMenu(0).getItem(0).isEnabled()));

		File salvata = new File(SystemPath.GERICO_POSIZIONI, ProvaGui.CODICE_FISCALE + "_VM22B_464610_1_2014.pos");
		// The bytes are read before the second Nuova, so the comparison after the refusal proves
		// the file was not rewritten.
		byte[] contenuto = Files.readAllBytes(salvata.toPath());
		JComponent scelta = ProvaGui.confermaNuova(mainCtrl, "VM22B", 2);
		// After the refusal the choice panel stays open, which lets modelli query its combo boxes.
		assertTrue(ProvaGui.rispondi("Ok").contains("stessa chiave"));
		assertArrayEquals(contenuto, Files.readAllBytes(salvata.toPath()));
		// These are 1-based positions in MODELLI_DICHIARAZIONE, as modelli computes them.
		assertEquals(Arrays.asList(2, 3, 5, 6, 7, 9, 10), modelli(scelta, "VM22B"));
		assertEquals(Arrays.asList(1, 4, 8), modelli(scelta, "VK56U"));
		// The choice is cancelled and the window must be empty again, because apri starts from the
		// empty window.
		ProvaGui.esegui(() -> ProvaGui.trovaBottone(scelta, "Annulla").doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().isEmpty(), "la finestra vuota");

		PosizionePanel aperta = (PosizionePanel) ProvaGui.apri(mainCtrl, ProvaGui.CODICE_FISCALE, "VM22B").pannelloAttivo;
		assertEquals("1500", ProvaGui.leggi(() -> ProvaGui.trova(aperta, TextField.class, codice).getText()));
	}

	/**
	 * Un importo scritto con lettere e' rifiutato dal controllo formale: il messaggio lo dice
	 * all'uscita dal campo, e campo e modello tornano al valore di prima della modifica (non a "12",
	 * accettato mentre si scriveva).
	 */
	@Test
	public void importoConLettereRifiutato() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
		TextField importo = ProvaGui.leggi(() -> primoImporto(posizione, (PosizionePanel) posizioneCtrl.pannelloAttivo));
		// Scritto tasto per tasto, come lo riceve il documento, poi l'uscita dal campo
		for (String scritto : new String[] { "7", "12a" })
			ProvaGui.esegui(() -> {
				importo.setText("");
				// Each character goes through replaceSelection, so the document receives "12a"
				// keystroke by keystroke and accepts "12" before the "a".
				for (char tasto : scritto.toCharArray())
					importo.replaceSelection(String.valueOf(tasto));
				// The focus-lost event is delivered straight to the listeners, so no real focus
				// change is needed to trigger the formal check.
				java.awt.event.FocusEvent uscita = new java.awt.event.FocusEvent(importo, java.awt.event.FocusEvent.FOCUS_LOST);
				for (java.awt.event.FocusListener ascoltatore : importo.getFocusListeners())
					ascoltatore.focusLost(uscita);
			});
		assertTrue(ProvaGui.rispondi("Ok").contains("sono ammesse solo cifre"));
		// The first round left "7", so the rejected second round must restore "7" and not the "12"
		// accepted while typing.
		assertEquals("7", ProvaGui.leggi(() -> posizione.getCampo(importo.getName()).getValue()));
		assertEquals("7", ProvaGui.leggi(() -> importo.getText()));
	}

	/**
	 * Con l'elenco delle posizioni aperto, Stampa scrive lista.pdf con le posizioni salvate.
	 */
	@Test
	public void stampaDellElencoDiDuePosizioni() throws Exception {
		// Both positions are saved without the GUI before startup, so the list shows them.
		salvaCalcolata(new ChiaveStudio("RSSMRA80A01H501U", 2014, "464610", "1", "VM22B"), 1, "02", "F00101", "850000");
		salvaCalcolata(new ChiaveStudio("VRDLGU65B02F205X", 2014, "869021", "1", "VK56U"), 2, "01", "G00101", "80000");
		mainCtrl = ProvaGui.avvia();
		ProvaGui.esegui(() -> mainCtrl.actionPerformed(new ActionEvent(mainCtrl, 0, "Apri")));
		ProvaGui.attendi(() -> !mainCtrl.getVecController().isEmpty(), "l'elenco delle posizioni");
		File lista = new File(SystemPath.GERICO_STAMPE + "lista.pdf");
		// Deleting the old file makes sure the text read afterwards comes from this print.
		lista.delete();
		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemStampa.name()).doClick());
		assertTrue(ProvaGui.rispondi("Ok").contains("La stampa sar"));
		// finita la stampa (l'apertura del PDF senza visualizzatore lascia un messaggio, chiuso con la finestra)
		ProvaGui.leggi(() -> null);

		// testoPdf joins the text of every page, so the values may appear on any page.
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
		// elencoAggiornato waits until the list on which Conferma was pressed is replaced by the
		// reloaded one.
		PannelloApriEliminaPosizione elenco = elencoAggiornato(
				ProvaGui.confermaDallElenco(mainCtrl, "Predisposizione", trasferita, "VM22B"));
		assertEquals("Predisposta per il trasferimento", ProvaGui.leggi(() -> elenco.getPanListaRisultati()
				.getTabellaRisultati().getValueAt(ProvaGui.riga(elenco, trasferita, "VM22B"), 10)));
		// Closing the list returns to the empty window, which confermaDallElenco expects.
		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().isEmpty(), "la finestra vuota");

		PannelloApriEliminaPosizione primaDellEliminazione = ProvaGui.confermaDallElenco(mainCtrl, "Elimina", eliminata, "VM22B");
		assertTrue(ProvaGui.rispondi("Si").contains("eliminare la posizione"));
		PannelloApriEliminaPosizione dopo = elencoAggiornato(primaDellEliminazione);
		// riga returns -1 when no row matches both the fiscal code and the study.
		assertEquals(-1, (int) ProvaGui.leggi(() -> ProvaGui.riga(dopo, eliminata, "VM22B")));
		assertTrue(ProvaGui.leggi(() -> ProvaGui.riga(dopo, trasferita, "VM22B")) >= 0);
	}

	/** L'elenco che il programma ricarica dopo l'operazione confermata su quello dato */
	private PannelloApriEliminaPosizione elencoAggiornato(PannelloApriEliminaPosizione elenco) throws Exception {
		// The comparison is by identity: the reload puts a new panel in the first controller, so
		// any other object means the list was rebuilt.
		ProvaGui.attendi(() -> !mainCtrl.getVecController().isEmpty()
				&& mainCtrl.getVecController().get(0).pannelloAttivo != elenco, "l'elenco aggiornato");
		return (PannelloApriEliminaPosizione) mainCtrl.getVecController().get(0).pannelloAttivo;
	}

	private static void salvaCalcolata(ChiaveStudio cs, int tipoReddito, String modello, String codice, String valore)
			throws Exception {
		// Income type and declaration model are set on the key before the Posizione is built from
		// it.
		cs.setTipoReddito(tipoReddito);
		cs.setModelloDic(modello);
		Posizione posizione = new Posizione(cs,
				StudioService.creaStudioService(cs, "zallavo.IDTE.studi.libreria.xml.modello.v1"));
		posizione.valorizzaBean(cs);
		posizione.getCampo(codice).setValue(valore);
		// The calculation runs before the save, so the stored position is the calculated one.
		posizione.calcola();
		posizione.salva();
	}

	/** I numeri (posizione in MODELLI_DICHIARAZIONE) dei modelli offerti per lo studio */
	private static List<Integer> modelli(JComponent scelta, String studio) throws Exception {
		return ProvaGui.leggi(() -> {
			// Selecting the study refills the model combo, and it is read in the same event-thread
			// call.
			ProvaGui.trova(scelta, JComboBox.class, "Studio").setSelectedItem(studio);
			JComboBox<?> modelli = ProvaGui.trova(scelta, JComboBox.class, "ModelloDichiarazione");
			List<Integer> numeri = new ArrayList<Integer>();
			for (int indice = 0; indice < modelli.getItemCount(); indice++)
				numeri.add(Arrays.asList(GericoConstants.MODELLI_DICHIARAZIONE).indexOf(modelli.getItemAt(indice)) + 1);
			return numeri;
		});
	}

	private static TextField primoImporto(Posizione posizione, PosizionePanel panel) {
		// The search is depth-first in component order and returns the first text field whose
		// model is a ValutaNumericModel.
		for (Component campo : ProvaGui.campi(panel))
			if (campo instanceof TextField && posizione.getCampo(campo.getName()) instanceof ValutaNumericModel)
				return (TextField) campo;
		// Raised when the panel has no amount field, so the test fails at once.
		throw new AssertionError("Nessun importo nel pannello");
	}
}
