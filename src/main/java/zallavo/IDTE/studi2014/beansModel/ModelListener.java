package zallavo.IDTE.studi2014.beansModel;

import java.util.EventListener;

/**
 * Ascoltatore delle modifiche del valore di un GericoModel.
 */
public interface ModelListener extends EventListener {

	/**
	 * Receives each change of value reported by the model it is registered on.
	 */
	public void modelChanged(ModelEvent me);
}
