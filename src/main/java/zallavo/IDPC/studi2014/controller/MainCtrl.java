package zallavo.IDPC.studi2014.controller;

import zallavo.IDPC.studi2014.common.Messaggio;
import zallavo.IDPC.studi2014.gerico.utility.VisualizzatoreEccezione;
import zallavo.IDPC.studi2014.modelEntity.RecoverySet;
import zallavo.IDPC.studi2014.viewWin.FrmPrincipale;
import zallavo.IDPC.studi2014.viewWin.PannelloApriEliminaPosizione;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Avvio del programma e pila dei controller della finestra principale: il controller in testa
 * (indice 0) mostra il suo pannello e ascolta il menu e il bottone Chiudi della barra.
 */
public class MainCtrl implements ActionListener {

	/** Pagine della guida distribuite nel classpath e copiate in GERICO_GUIDA */
	private static final String GUIDA_CLASSPATH = "/zallavo/IDPC/studi2014/risorse/guida/";
	/**
	 * Each line names a page relative to GUIDA_CLASSPATH, with "/" as separator.
	 */
	private static final String ELENCO_PAGINE_GUIDA = "pagine.txt";

	/**
	 * Static so dialogs can take the main window as owner through getFinestra; it is null until
	 * avvia runs.
	 */
	private static FrmPrincipale finestra = null;

	/**
	 * Index 0 is the top: its panel is shown and it listens to the menu.
	 */
	private final Vector<Controller> vecController = new Vector<Controller>();

	public static void main(String[] args) {
		// Everything in avvia runs on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new MainCtrl().avvia();
			}
		});
	}

	public static FrmPrincipale getFinestra() {
		return finestra;
	}

	/**
	 * Apre la finestra senza posizioni; se il programma si e' interrotto con una posizione aperta
	 * ne propone il ripristino.
	 */
	public void avvia() {
		installaGuida();
		finestra = new FrmPrincipale(this);
		finestra.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				chiudiFinestra();
			}
		});
		// With an empty stack MainCtrl itself listens to the menu, and only these two items are
		// enabled.
		attivaMenu(this, new String[] { Controller.MenuItems.JMenuItemModalitaOperative.name(),
				Controller.MenuItems.JMenuItemVersione.name() });
		finestra.setVisible(true);
		// Asked after the window is visible, so the question has the window as its parent.
		proponiRecovery();
	}

	private void proponiRecovery() {
		RecoverySet recovery = new RecoverySet();
		if (!recovery.isRecoveryPresente())
			return;
		String[] domanda = { "Q", "Il programma non e' stato chiuso correttamente con la posizione:",
				"C.F. " + recovery.getCodFiscale() + ", Studio " + recovery.getCodiceStudio() + ", Cod. Att. "
						+ recovery.getCodiceAttivita() + ", Prog. " + recovery.getProgressivo(),
				"Si vuole ripristinare la posizione?" };
		// 0 is "Si"; "No" or closing the dialog (-1) deletes the recovery file, so the question is
		// not asked again.
		if (new Messaggio().lanciaMessaggio(finestra, domanda) == 0) {
			// "Recovery" is handled by a PosizioneCtrl, like every command except Esito and
			// CalcoloRiduzioni.
			Vector<Object> filtro = new Vector<Object>();
			filtro.addElement("Recovery");
			filtro.addElement(recovery);
			filtro.addElement("fase2");
			aggiungiController(filtro);
		} else {
			recovery.cancellaRecovery();
		}
	}

	/**
	 * Crea il controller del comando nell'elemento 0 del vettore, gli fa eseguire l'operazione e,
	 * se ha un pannello, lo mette in testa alla pila.
	 */
	public void aggiungiController(Vector vettore) {
		// Element 0 must be the command String.
		String comando = (String) vettore.elementAt(0);
		Controller controller;
		if (comando.equals("Esito")) {
			controller = new EsitoCtrl(this);
		} else if (comando.equals("CalcoloRiduzioni")) {
			// Element 1 must be a Posizione; nothing is pushed here, and calcoloRiduzioni comes
			// back with an Esito vector.
			calcoloRiduzioni((Posizione) vettore.elementAt(1));
			return;
		} else {
			controller = new PosizioneCtrl(this);
		}
		// On false the stack, the panel and the menu stay as they were.
		if (!controller.estraiDati(vettore))
			return;
		// La scelta della nuova posizione cede il posto alla posizione creata
		if (comando.equals("Nuova") && vettore.lastElement().equals("fase2"))
			vecController.removeElementAt(0);
		// EsitoCtrl legge in testa alla pila il PosizioneCtrl: le voci si calcolano prima
		// dell'inserimento.
		String[] vociDaAttivare = controller.menuItemsDaAttivare();
		vecController.insertElementAt(controller, 0);
		finestra.mostraPannello(controller.pannelloAttivo);
		attivaMenu(controller, vociDaAttivare);
	}

	/**
	 * Calcolo con le riduzioni: il motore in simulazione dei ricavi applica le riduzioni, e
	 * l'esito le mostra nel suo tab.
	 */
	private void calcoloRiduzioni(Posizione posizione) {
		try {
			// Any exception leaves the stack unchanged; it is logged and shown.
			Calcolo calcolo = posizione.calcolaConRiduzioni();
			Vector<Object> esito = new Vector<Object>();
			esito.addElement("Esito");
			esito.addElement(calcolo);
			esito.addElement(posizione.getCampi());
			// The Esito vector holds the command, the Calcolo and the position's fields.
			aggiungiController(esito);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e, finestra,
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
		}
	}

	/**
	 * Toglie il controller in testa e mostra il pannello di quello sottostante; l'elenco di Apri
	 * che torna in testa si ricarica dall'archivio.
	 */
	public void rimuoviPannello() {
		// With nothing to remove, the panel and menu are left as they are.
		if (vecController.isEmpty())
			return;
		vecController.removeElementAt(0);
		// The Apri list is dropped and pushed again with "refresh", so it reads the archive again
		// after the panel just removed.
		if (!vecController.isEmpty() && vecController.elementAt(0).pannelloAttivo instanceof PannelloApriEliminaPosizione) {
			vecController.removeElementAt(0);
			Vector<Object> filtro = new Vector<Object>();
			filtro.addElement("Apri");
			filtro.addElement("refresh");
			aggiungiController(filtro);
			// aggiungiController has already shown the new panel and set the menu; if it pushed
			// nothing, the code below handles what remains.
			if (!vecController.isEmpty())
				return;
		}
		if (vecController.isEmpty()) {
			finestra.mostraPannello(null);
			attivaMenu(this, new String[] { Controller.MenuItems.JMenuItemModalitaOperative.name(),
					Controller.MenuItems.JMenuItemVersione.name() });
		} else {
			Controller controller = vecController.elementAt(0);
			finestra.mostraPannello(controller.pannelloAttivo);
			// Menu items are recomputed from the new top controller.
			attivaMenu(controller, controller.menuItemsDaAttivare());
		}
	}

	public Vector<Controller> getVecController() {
		return vecController;
	}

	/**
	 * Comandi senza controller: le operazioni sulle posizioni (con la finestra vuota), la chiusura,
	 * modalita' operative e versione.
	 */
	public void actionPerformed(ActionEvent evt) {
		String comando = evt.getActionCommand();
		// Each of these starts a controller through aggiungiController, with the command as the
		// only element.
		if (comando.equals("Apri") || comando.equals("Nuova") || comando.equals("Elimina")
				|| comando.equals("Predisposizione")) {
			Vector<Object> filtro = new Vector<Object>();
			filtro.addElement(comando);
			aggiungiController(filtro);
		} else if (comando.equals("Chiudi")) {
			chiudiFinestra();
		} else if (comando.equals("ModalitaOperative")) {
			modalitaOperative();
		} else if (comando.equals("Versione")) {
			versione();
		}
	}

	void modalitaOperative() {
		apriPaginaGuida("generale" + SystemPath.FILE_SEPARATOR + "modalita.htm");
	}

	void versione() {
		new Messaggio().lanciaMessaggio(finestra, new String[] { "I", "GE.RI.CO. 2014",
				"Versione " + MetodiUtili.formattaVersione(GericoConstants.REC_A_VERSIONE) });
	}

	/**
	 * Con una posizione aperta la chiusura della finestra passa dal Chiudi del controller in testa.
	 */
	private void chiudiFinestra() {
		// With no position open, the process ends with status 0.
		if (vecController.isEmpty()) {
			finestra.dispose();
			System.exit(0);
		} else {
			// The top controller decides; the window stays open unless its Chiudi closes it.
			vecController.elementAt(0).actionPerformed(new ActionEvent(finestra, ActionEvent.ACTION_PERFORMED, "Chiudi"));
		}
	}

	/**
	 * Il controller (o MainCtrl con la finestra vuota) diventa l'ascoltatore del menu e del bottone
	 * Chiudi; si attivano solo le voci indicate, e le operazioni sulle posizioni solo a finestra vuota.
	 */
	private void attivaMenu(ActionListener ascoltatore, String[] vociDaAttivare) {
		List<String> attive = Arrays.asList(vociDaAttivare);
		for (Controller.MenuItems voce : Controller.MenuItems.values()) {
			javax.swing.JMenuItem menuItem = finestra.getMenuItem(voce.name());
			// All earlier listeners are removed, so only the current top controller (or MainCtrl)
			// gets the commands.
			for (ActionListener vecchio : menuItem.getActionListeners())
				menuItem.removeActionListener(vecchio);
			menuItem.addActionListener(ascoltatore);
			menuItem.setEnabled(attive.contains(voce.name()));
		}
		javax.swing.JButton chiudi = finestra.giveJToolBarButtonChiudi();
		for (ActionListener vecchio : chiudi.getActionListeners())
			chiudi.removeActionListener(vecchio);
		// The button always sends "Chiudi", whichever listener receives it.
		chiudi.setActionCommand("Chiudi");
		chiudi.addActionListener(ascoltatore);
		// This reads the stack after aggiungiController has pushed the controller, so position
		// operations are off while any controller is stacked.
		finestra.abilitaOperazioniPosizioni(vecController.isEmpty());
	}

	private void apriPaginaGuida(String pagina) {
		String percorso = SystemPath.GERICO_GUIDA + pagina;
		// A missing page gives an information message, not an error.
		if (new LettoreRisorse().fileEsistenteSuDisco(percorso)) {
			try {
				MetodiUtili.exec(percorso);
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, finestra,
						"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
			}
		} else {
			new Messaggio().lanciaMessaggio(finestra,
					new String[] { "I", "Componente non presente. Installare la guida operativa." });
		}
	}

	/**
	 * Copia in GERICO_GUIDA le pagine della guida che vi mancano (elencate in pagine.txt).
	 */
	private void installaGuida() {
		for (Object pagina : MetodiUtili.leggiFile(GUIDA_CLASSPATH + ELENCO_PAGINE_GUIDA)) {
			File file = new File(SystemPath.GERICO_GUIDA + ((String) pagina).replace("/", SystemPath.FILE_SEPARATOR));
			// Pages already on disk are kept as they are, even if the classpath copy differs.
			if (file.exists())
				continue;
			// A page that is listed but missing from the classpath gives a null stream; Files.copy
			// then throws, and that page is logged and skipped.
			try (InputStream is = MainCtrl.class.getResourceAsStream(GUIDA_CLASSPATH + pagina)) {
				// Creates the folders for pages kept in subfolders.
				file.getParentFile().mkdirs();
				Files.copy(is, file.toPath());
			} catch (Exception e) {
				// A failed page stops neither startup nor the other pages.
				MetodiUtili.logEccezioni(e);
			}
		}
	}
}
