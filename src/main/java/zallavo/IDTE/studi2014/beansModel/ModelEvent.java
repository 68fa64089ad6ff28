package zallavo.IDTE.studi2014.beansModel;

import java.util.EventObject;

/**
 * Modifica del valore di un GericoModel: la sorgente e' il model.
 */
public class ModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public ModelEvent(GericoModel model) {
		// The source is the model whose value changed.
		super(model);
	}
}
