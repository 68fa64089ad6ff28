package zallavo.IDPC.studi2014.gerico.utility;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Mostra all'utente un'eccezione non gestita.
 */
public class VisualizzatoreEccezione {

	/**
	 * @param esci true quando dopo l'eccezione il programma non puo' proseguire: dopo il messaggio termina
	 */
	public static void showErrorMessage(Exception e, Component parent, String messaggio, String titolo, boolean esci) {
		// Without a message the class name is shown, so the text never reads "null".
		String dettaglio = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
		JOptionPane.showMessageDialog(parent, messaggio + "\n" + dettaglio, titolo, JOptionPane.ERROR_MESSAGE);
		// Reached only after the modal dialog is closed; the status is 1.
		if (esci)
			System.exit(1);
	}
}
