/*
 * Binds a Swing check box to a field model holding "1" or "0". A user click writes the new state
 * to the model. When the model rejects it, the box goes back to the model's value and the error
 * message is shown. Model changes drive the selection through modelChanged. The error state swaps
 * the text colour and keeps the original so it can be restored.
 */
package zallavo.IDPC.studi2014.services.view.swing.components;

import zallavo.IDPC.studi2014.common.Messaggio;
import zallavo.IDPC.studi2014.services.view.GericoViewComponent;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ModelEvent;
import zallavo.IDTE.studi2014.beansModel.ModelListener;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

/**
 * Casella di un quadro: selezionata quando il modello vale "1", altrimenti "0".
 */
public class CheckBox extends JCheckBox implements GericoViewComponent, ModelListener, ActionListener {

	private static final String SELEZIONATO = "1";
	private static final String NON_SELEZIONATO = "0";

	private GericoModel gericoModel = null;
	private Color coloreTesto = null;

	public CheckBox(String codice) {
		setName(codice);
		setOpaque(false);
		addActionListener(this);
	}

	public void setModel(GericoModel gericoModel) {
		if (this.gericoModel != null)
			this.gericoModel.removeModelListener(this);
		this.gericoModel = gericoModel;
		gericoModel.addModelListener(this, false);
		// Any value other than "1", including null, shows the box unchecked.
		setSelected(SELEZIONATO.equals(gericoModel.getValue()));
	}

	public void actionPerformed(ActionEvent e) {
		// Clicks before setModel change only the box, not any model.
		if (gericoModel == null)
			return;
		try {
			gericoModel.setValue(isSelected() ? SELEZIONATO : NON_SELEZIONATO);
		} catch (ControlloFormaleException ex) {
			// The box is reset to the value the model still holds, so view and model agree after a
			// rejected change.
			setSelected(SELEZIONATO.equals(gericoModel.getValue()));
			new Messaggio().lanciaMessaggio(this, new String[] { "E", ex.getMessage() });
		}
	}

	public void modelChanged(ModelEvent me) {
		// Only called by a model this box listens to, which setModel registers, so gericoModel is
		// set.
		setSelected(SELEZIONATO.equals(gericoModel.getValue()));
	}

	public void showErrors() {
		// The original colour is saved only on the first call, so repeated calls never save the
		// error red as the colour to restore.
		if (coloreTesto == null)
			coloreTesto = getForeground();
		setForeground(IConstGraphics.CAMPO_ERRATO_COLOR);
	}

	public void hideErrors() {
		if (coloreTesto != null) {
			setForeground(coloreTesto);
			coloreTesto = null;
		}
	}
}
