package zallavo.IDTE.studi2014.beansModel;

import java.util.EventObject;

/**
 * Modifica del valore di un GericoModel: la sorgente e' il model, con il valore precedente e il nuovo.
 */
public class ModelEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final String valorePrecedente;
	private final String valoreNuovo;

	public ModelEvent(GericoModel model, String valorePrecedente, String valoreNuovo) {
		super(model);
		this.valorePrecedente = valorePrecedente;
		this.valoreNuovo = valoreNuovo;
	}

	public GericoModel getModel() {
		return (GericoModel) getSource();
	}

	public String getValorePrecedente() {
		return valorePrecedente;
	}

	public String getValoreNuovo() {
		return valoreNuovo;
	}
}
