/*
 * A text field whose text is bound to a GericoModel through the LegameTesto it builds at creation;
 * both methods only forward to that binding.
 */
package zallavo.IDPC.studi2014.beansView;

import zallavo.IDTE.studi2014.beansModel.GericoModel;

import javax.swing.JTextField;

/**
 * Campo di testo legato a un GericoModel (vedi LegameTesto).
 */
public class GericoTextField extends JTextField implements GericoView {

	private final LegameTesto legame = new LegameTesto(this);

	public void setGericoModel(GericoModel gericoModel) {
		legame.setGericoModel(gericoModel);
	}

	public void removeAllListeners() {
		legame.removeAllListeners();
	}
}
