/*
 * Three fields carry the state between the listeners: the re-entrancy flag, the pending rejection
 * and the last value shown. Document events feed passaTestoAlModello, focus loss feeds
 * verificaValore, and model events feed mostraValoreModello. Edits reach no model until
 * setGericoModel has been called.
 */
package zallavo.IDPC.studi2014.beansView;

import zallavo.IDPC.studi2014.common.Messaggio;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ModelEvent;
import zallavo.IDTE.studi2014.beansModel.ModelListener;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Lega il testo di un componente a un GericoModel: ogni modifica del testo passa al modello, che ne
 * fa il controllo formale; un valore rifiutato viene segnalato all'uscita dal campo, e campo e
 * modello tornano al valore di prima della modifica. Una modifica del modello si vede nel campo.
 */
public class LegameTesto implements ModelListener {

	private final JTextComponent componente;
	private GericoModel gericoModel = null;
	/**
	 * True while this class is itself writing the field or the model. setText fires document
	 * events and setValue may notify modelChanged, and the flag stops either from being sent back
	 * the other way.
	 */
	private boolean aggiornamentoInCorso = false;
	private ControlloFormaleException erroreFormale = null;
	/**
	 * The model value last copied into the field. It changes only in mostraValoreModello, so it is
	 * what a rejected edit falls back to.
	 */
	private String valorePrecedente = null;

	private final DocumentListener ascoltoTesto = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			passaTestoAlModello();
		}
		public void removeUpdate(DocumentEvent e) {
			passaTestoAlModello();
		}
		public void changedUpdate(DocumentEvent e) {
		}
	};

	private final FocusListener ascoltoFuoco = new FocusAdapter() {
		public void focusLost(FocusEvent e) {
			verificaValore();
		}
	};

	public LegameTesto(JTextComponent componente) {
		this.componente = componente;
		componente.getDocument().addDocumentListener(ascoltoTesto);
		componente.addFocusListener(ascoltoFuoco);
	}

	public void setGericoModel(GericoModel gericoModel) {
		// The old model is detached first so it no longer pushes values into this field. With null
		// the field keeps its text and edits reach no model.
		if (this.gericoModel != null)
			this.gericoModel.removeModelListener(this);
		this.gericoModel = gericoModel;
		if (gericoModel != null) {
			gericoModel.addModelListener(this, false);
			mostraValoreModello();
		}
	}

	public void modelChanged(ModelEvent me) {
		if (!aggiornamentoInCorso)
			mostraValoreModello();
	}

	public void removeAllListeners() {
		if (gericoModel != null)
			gericoModel.removeModelListener(this);
		componente.getDocument().removeDocumentListener(ascoltoTesto);
		componente.removeFocusListener(ascoltoFuoco);
	}

	private void mostraValoreModello() {
		aggiornamentoInCorso = true;
		try {
			valorePrecedente = gericoModel.getValue();
			componente.setText(valorePrecedente);
		} finally {
			aggiornamentoInCorso = false;
		}
		erroreFormale = null;
	}

	private void passaTestoAlModello() {
		if (aggiornamentoInCorso || gericoModel == null)
			return;
		aggiornamentoInCorso = true;
		try {
			gericoModel.setValue(componente.getText());
			erroreFormale = null;
		} catch (ControlloFormaleException e) {
			erroreFormale = e;
		} finally {
			aggiornamentoInCorso = false;
		}
	}

	private void verificaValore() {
		if (gericoModel == null)
			return;
		if (erroreFormale != null) {
			// Example: the model holds 10, the user types 10x and the model throws. On leaving the
			// field the error dialog shows, the model is set to 10 and the field shows 10 again.
			String testo = erroreFormale.getMessage() == null ? "Valore non ammesso" : erroreFormale.getMessage();
			new Messaggio().lanciaMessaggio(componente, new String[] { "E", testo });
			gericoModel.impostaValore(valorePrecedente);
		}
		// This runs even without an error, so after focus loss the field always shows what
		// getValue returns and no rejection stays pending.
		mostraValoreModello();
	}
}
