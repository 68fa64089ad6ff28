/*
 * A single-line field of a frame, named by its field code, with its width in columns chosen by
 * ViewService. Binding goes through the GericoTextField setter, and the error state swaps the text
 * colour.
 */
package zallavo.IDPC.studi2014.services.view.swing.components;

import zallavo.IDPC.studi2014.beansView.GericoTextField;
import zallavo.IDPC.studi2014.services.view.GericoViewComponent;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDTE.studi2014.beansModel.GericoModel;

import java.awt.Color;

/**
 * Campo di testo di un quadro, legato al modello del campo con lo stesso codice.
 */
public class TextField extends GericoTextField implements GericoViewComponent {

	private Color coloreTesto = null;

	public TextField(String codice, int colonne) {
		super();
		setName(codice);
		setColumns(colonne);
	}

	public void setModel(GericoModel gericoModel) {
		setGericoModel(gericoModel);
	}

	public void showErrors() {
		// Saving only when nothing is stored keeps repeated error calls from losing the original
		// colour.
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
