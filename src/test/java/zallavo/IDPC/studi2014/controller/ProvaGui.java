package zallavo.IDPC.studi2014.controller;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import zallavo.IDPC.studi2014.modelEntity.RecoverySet;
import zallavo.IDPC.studi2014.services.view.GericoViewComponent;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDPC.studi2014.viewWin.FrmSceltaPosizione;
import zallavo.IDPC.studi2014.viewWin.PannelloApriEliminaPosizione;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.Posizione;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Avvio del programma e guida della finestra per i test: i comandi partono con invokeLater (un
 * messaggio modale blocca l'EDT) e le finestre di messaggio si chiudono premendo un loro tasto.
 */
final class ProvaGui {

	/**
	 * Fiscal code used for every position the tests create through the GUI. nuovaPosizione deletes
	 * saved files that carry it.
	 */
	static final String CODICE_FISCALE = "01234567890";
	/**
	 * Upper limit for both attendi and rispondi.
	 */
	private static final long ATTESA_MS = 30000;

	private ProvaGui() {
	}

	/**
	 * Cartella di lavoro temporanea, da impostare prima del primo uso di SystemPath. Senza schermo
	 * (ad esempio fuori da xvfb-run) i test della finestra non si eseguono.
	 */
	static void cartellaDiLavoro() throws Exception {
		// Called from @BeforeClass, a failed assumption skips the whole test class.
		org.junit.Assume.assumeFalse(java.awt.GraphicsEnvironment.isHeadless());
		// The property is set only once per JVM, so all test classes share one folder. It must be
		// set before SystemPath is first read.
		if (System.getProperty("studi2014.cartella") == null)
			System.setProperty("studi2014.cartella", Files.createTempDirectory("studi2014").toString());
	}

	/** Avvio senza una copia di recovery lasciata da un test precedente */
	static MainCtrl avvia() throws Exception {
		// A leftover recovery copy would make the start ask to restore it.
		new RecoverySet().cancellaRecovery();
		AtomicReference<MainCtrl> mainCtrl = new AtomicReference<MainCtrl>();
		// The constructor and avvia run on the EDT, and the call returns only when they finish. A
		// modal shown by avvia would block it here.
		SwingUtilities.invokeAndWait(() -> {
			mainCtrl.set(new MainCtrl());
			mainCtrl.get().avvia();
		});
		return mainCtrl.get();
	}

	static void chiudiFinestra() throws Exception {
		SwingUtilities.invokeAndWait(() -> MainCtrl.getFinestra().dispose());
	}

	static void esegui(Runnable azione) {
		// Does not wait. An action that opens a modal message therefore leaves the test thread
		// free to answer it with rispondi.
		SwingUtilities.invokeLater(azione);
	}

	/**
	 * Runs on the EDT and waits for the result, and rethrows a checked exception on the test
	 * thread. Errors such as AssertionError reach the caller wrapped by invokeAndWait in
	 * InvocationTargetException.
	 */
	static <T> T leggi(Callable<T> lettura) throws Exception {
		AtomicReference<T> valore = new AtomicReference<T>();
		AtomicReference<Exception> errore = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				valore.set(lettura.call());
			} catch (Exception e) {
				errore.set(e);
			}
		});
		if (errore.get() != null)
			throw errore.get();
		return valore.get();
	}

	static void attendi(Callable<Boolean> condizione, String descrizione) throws Exception {
		long fine = System.currentTimeMillis() + ATTESA_MS;
		// The condition is evaluated on the EDT about every 50 ms.
		while (!leggi(condizione)) {
			// Any message that appears while waiting fails at once. A step that expects a message
			// must use rispondi instead.
			String messaggio = messaggioAperto();
			if (messaggio != null)
				throw new AssertionError("In attesa di " + descrizione + " e' comparso il messaggio: " + messaggio);
			if (System.currentTimeMillis() > fine)
				throw new AssertionError("Scaduta l'attesa di " + descrizione);
			Thread.sleep(50);
		}
	}

	/**
	 * Attende un messaggio, ne preme il tasto e ne restituisce il testo.
	 */
	static String rispondi(String tasto) throws Exception {
		long fine = System.currentTimeMillis() + ATTESA_MS;
		// Polls every 50 ms for the first showing dialog that holds a JOptionPane. The button is
		// clicked on the EDT.
		while (System.currentTimeMillis() < fine) {
			String testo = leggi(() -> {
				for (Window finestra : Window.getWindows()) {
					JOptionPane pane = finestra instanceof JDialog && finestra.isShowing()
							? trova(finestra, JOptionPane.class, null) : null;
					if (pane != null) {
						AbstractButton bottone = trovaBottone(pane, tasto);
						// A message without the expected button fails at once rather than after
						// the timeout.
						if (bottone == null)
							throw new AssertionError("Tasto " + tasto + " assente nel messaggio " + pane.getMessage());
						bottone.doClick();
						return String.valueOf(pane.getMessage());
					}
				}
				return null;
			});
			if (testo != null)
				return testo;
			Thread.sleep(50);
		}
		throw new AssertionError("Nessun messaggio con il tasto " + tasto);
	}

	private static String messaggioAperto() throws Exception {
		return leggi(() -> {
			for (Window finestra : Window.getWindows()) {
				JOptionPane pane = finestra instanceof JDialog && finestra.isShowing()
						? trova(finestra, JOptionPane.class, null) : null;
				if (pane != null)
					return String.valueOf(pane.getMessage());
			}
			return null;
		});
	}

	/**
	 * Dalla finestra vuota: Nuova, scelta della posizione (studio, primo codice attivita', modello)
	 * e conferma; attende il pannello della posizione. La chiave salvata da un test precedente si
	 * toglie prima, perche' Nuova la rifiuterebbe.
	 */
	static PosizioneCtrl nuovaPosizione(MainCtrl mainCtrl, String studio, int modelloDichiarazione) throws Exception {
		// Matches files for this fiscal code and study ending in _1_2014.pos, the name that Nuova
		// refuses when it already exists.
		for (File salvata : new File(SystemPath.GERICO_POSIZIONI).listFiles(
				(cartella, nome) -> nome.startsWith(CODICE_FISCALE + "_" + studio + "_") && nome.endsWith("_1_2014.pos")))
			salvata.delete();
		confermaNuova(mainCtrl, studio, modelloDichiarazione);
		// Index 0 of the controller list is treated as the controller shown.
		attendi(() -> mainCtrl.getVecController().get(0).pannelloAttivo instanceof PosizionePanel,
				"il pannello della posizione");
		return (PosizioneCtrl) mainCtrl.getVecController().get(0);
	}

	/**
	 * Nuova, scelta della posizione (il modello e' il numero in MODELLI_DICHIARAZIONE) e conferma;
	 * restituisce il pannello della scelta.
	 */
	static JComponent confermaNuova(MainCtrl mainCtrl, String studio, int modelloDichiarazione) throws Exception {
		// Counting from the size before the command, the wait also works when other controllers
		// are already open.
		int controllerIniziali = mainCtrl.getVecController().size();
		esegui(() -> mainCtrl.actionPerformed(new java.awt.event.ActionEvent(mainCtrl, 0, "Nuova")));
		attendi(() -> mainCtrl.getVecController().size() == controllerIniziali + 1, "la scelta della nuova posizione");
		JComponent scelta = leggi(() -> mainCtrl.getVecController().get(0).pannelloAttivo);
		esegui(() -> {
			((JComboBox<?>) trova(scelta, JComboBox.class, "Studio")).setSelectedItem(studio);
			((JComboBox<?>) trova(scelta, JComboBox.class, "ModelloDichiarazione"))
					.setSelectedItem(GericoConstants.MODELLI_DICHIARAZIONE[modelloDichiarazione - 1]);
			trova(scelta, JTextField.class, "CodiceFiscale").setText(CODICE_FISCALE);
			// Conferma can open a modal message, which is why the whole fill runs through esegui.
			trovaBottone(scelta, "Conferma").doClick();
		});
		return scelta;
	}

	/**
	 * Dalla finestra vuota: Apri, scelta nell'elenco della posizione del codice fiscale e dello
	 * studio e conferma; attende il pannello della posizione.
	 */
	static PosizioneCtrl apri(MainCtrl mainCtrl, String codiceFiscale, String studio) throws Exception {
		confermaDallElenco(mainCtrl, "Apri", codiceFiscale, studio);
		attendi(() -> mainCtrl.getVecController().get(0).pannelloAttivo instanceof PosizionePanel, "la posizione aperta");
		return (PosizioneCtrl) mainCtrl.getVecController().get(0);
	}

	/**
	 * Dalla finestra vuota: il comando (Apri, Elimina, Predisposizione), nell'elenco la posizione
	 * del codice fiscale e dello studio e Conferma.
	 * @return l'elenco su cui si e' confermato
	 */
	static PannelloApriEliminaPosizione confermaDallElenco(MainCtrl mainCtrl, String comando, String codiceFiscale,
			String studio) throws Exception {
		// The wait only needs the list to be non-empty, which holds only when the window started
		// empty.
		esegui(() -> mainCtrl.actionPerformed(new java.awt.event.ActionEvent(mainCtrl, 0, comando)));
		attendi(() -> !mainCtrl.getVecController().isEmpty(), "l'elenco delle posizioni");
		PannelloApriEliminaPosizione elenco = (PannelloApriEliminaPosizione) mainCtrl.getVecController().get(0).pannelloAttivo;
		esegui(() -> {
			int riga = riga(elenco, codiceFiscale, studio);
			elenco.getPanListaRisultati().getTabellaRisultati().setRowSelectionInterval(riga, riga);
			trovaBottone(elenco, "Conferma").doClick();
		});
		return elenco;
	}

	/** La riga dell'elenco con la posizione del codice fiscale e dello studio, -1 se non c'e' */
	static int riga(PannelloApriEliminaPosizione elenco, String codiceFiscale, String studio) {
		JTable tabella = elenco.getPanListaRisultati().getTabellaRisultati();
		// Column 1 is compared with the fiscal code and column 2 with the study, using equals, so
		// both cells must hold Strings.
		for (int riga = 0; riga < tabella.getRowCount(); riga++)
			if (codiceFiscale.equals(tabella.getValueAt(riga, 1)) && studio.equals(tabella.getValueAt(riga, 2)))
				return riga;
		return -1;
	}

	/** La posizione del controller, i cui model sono legati ai componenti dei campi */
	static Posizione posizione(PosizioneCtrl posizioneCtrl) throws Exception {
		// Reads the private field "posizione" by name, so renaming it breaks these tests only at
		// run time.
		java.lang.reflect.Field posizione = PosizioneCtrl.class.getDeclaredField("posizione");
		posizione.setAccessible(true);
		return (Posizione) posizione.get(posizioneCtrl);
	}

	/** Componenti dei campi (GericoViewComponent) del pannello, per codice */
	static List<Component> campi(Container contenitore) {
		List<Component> campi = new ArrayList<Component>();
		// The search is depth-first, and a field component that is also a container is searched
		// too.
		for (Component figlio : contenitore.getComponents()) {
			if (figlio instanceof GericoViewComponent)
				campi.add(figlio);
			if (figlio instanceof Container)
				campi.addAll(campi((Container) figlio));
		}
		return campi;
	}

	/**
	 * Depth-first, returning the first match. A null nome matches any name, and null is returned
	 * when nothing matches.
	 */
	static <T> T trova(Container contenitore, Class<T> tipo, String nome) {
		for (Component figlio : contenitore.getComponents()) {
			if (tipo.isInstance(figlio) && (nome == null || nome.equals(figlio.getName())))
				return tipo.cast(figlio);
			if (figlio instanceof Container) {
				T trovato = trova((Container) figlio, tipo, nome);
				if (trovato != null)
					return trovato;
			}
		}
		return null;
	}

	static AbstractButton trovaBottone(Container contenitore, String testo) {
		for (Component figlio : contenitore.getComponents()) {
			// A button matches by its label or by its component name.
			if (figlio instanceof AbstractButton && (testo.equals(((AbstractButton) figlio).getText())
					|| testo.equals(figlio.getName())))
				return (AbstractButton) figlio;
			if (figlio instanceof Container) {
				AbstractButton trovato = trovaBottone((Container) figlio, testo);
				if (trovato != null)
					return trovato;
			}
		}
		return null;
	}

	/** Il testo di tutte le pagine di un PDF scritto dal programma */
	static String testoPdf(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getPath());
		StringBuilder testo = new StringBuilder();
		// PdfReader numbers pages from 1.
		for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++)
			testo.append(new PdfTextExtractor(reader).getTextFromPage(pagina));
		return testo.toString();
	}

	static boolean posizioneSalvata(String codiceStudio) {
		// The check reads the "posizioni" folder under the property directly. The study is matched
		// case-insensitively against the file name, while the fiscal code must match exactly. A
		// missing folder gives false.
		File[] files = new File(System.getProperty("studi2014.cartella"), "posizioni").listFiles();
		if (files == null)
			return false;
		for (File f : files)
			if (f.getName().contains(CODICE_FISCALE) && f.getName().toUpperCase().contains(codiceStudio))
				return true;
		return false;
	}
}
