/*
 * A wrapping text area for a long field of a frame. Its binding to the field model is handled by a
 * LegameTesto, and the error state swaps the text colour while keeping the original.
 */
package zallavo.IDPC.studi2014.services.view.swing.components;

import zallavo.IDPC.studi2014.beansView.LegameTesto;
import zallavo.IDPC.studi2014.services.view.GericoViewComponent;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDTE.studi2014.beansModel.GericoModel;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;

/**
 * Area di testo di un quadro, legata al modello del campo con lo stesso codice.
 */
public class TextArea extends JTextArea implements GericoViewComponent {

	private final LegameTesto legame = new LegameTesto(this);
	private Color coloreTesto = null;

	public TextArea(String codice) {
		// Three rows by thirty columns set its initial preferred size.
		super(3, 30);
		setName(codice);
		setLineWrap(true);
		// Lines wrap at word boundaries instead of breaking words.
		setWrapStyleWord(true);
		setBorder(BorderFactory.createEtchedBorder());
	}

	public void setModel(GericoModel gericoModel) {
		legame.setGericoModel(gericoModel);
	}

	public void showErrors() {
		// The colour is saved only on the first call, so hideErrors restores the one in use before
		// any error was shown.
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
