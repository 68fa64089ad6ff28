package zallavo.IDPC.studi2014.common;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Finestra di messaggio. L'elemento 0 e' il tipo, i successivi sono le righe del testo:
 * "E" errore, "I" informazione, "W" errori bloccanti all'uscita da un quadro (0 resta, 1 prosegue),
 * "Q" domanda (0 Si, 1 No), "C" errori bloccanti del calcolo.
 */
public class Messaggio {

	/**
	 * @return l'indice del tasto premuto, -1 se la finestra e' chiusa senza scegliere
	 */
	public int lanciaMessaggio(Component parent, Vector messaggio) {
		// Element 0 must be a String; types other than Q, W and I, "E" included, are shown as
		// errors.
		String tipo = (String) messaggio.elementAt(0);
		StringBuilder testo = new StringBuilder();
		for (int i = 1; i < messaggio.size(); i++) {
			// Lines are joined with newlines; a vector holding only the type shows no text.
			if (i > 1)
				testo.append("\n");
			testo.append(messaggio.elementAt(i));
		}
		String[] tasti;
		int tipoIcona;
		String titolo;
		if (tipo.equals("Q")) {
			tasti = new String[] { "Si", "No" };
			tipoIcona = JOptionPane.QUESTION_MESSAGE;
			titolo = "Domanda";
		} else if (tipo.equals("W")) {
			tasti = new String[] { "Correggi", "Prosegui" };
			tipoIcona = JOptionPane.WARNING_MESSAGE;
			titolo = "Attenzione";
		} else if (tipo.equals("I")) {
			tasti = new String[] { "Ok" };
			tipoIcona = JOptionPane.INFORMATION_MESSAGE;
			titolo = "Informazione";
		} else {
			tasti = new String[] { "Ok" };
			tipoIcona = JOptionPane.ERROR_MESSAGE;
			titolo = tipo.equals("C") ? "Calcolo non eseguibile" : "Errore";
		}
		// With DEFAULT_OPTION and custom buttons, the result is the index in tasti (the first
		// button is the default), or -1 when the dialog is closed.
		return JOptionPane.showOptionDialog(parent, testo.toString(), titolo, JOptionPane.DEFAULT_OPTION, tipoIcona, null,
				tasti, tasti[0]);
	}

	public int lanciaMessaggio(Component parent, String[] messaggio) {
		Vector<String> v = new Vector<String>();
		for (String riga : messaggio)
			v.addElement(riga);
		return lanciaMessaggio(parent, v);
	}
}
