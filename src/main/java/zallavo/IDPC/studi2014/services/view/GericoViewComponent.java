package zallavo.IDPC.studi2014.services.view;

import zallavo.IDTE.studi2014.beansModel.GericoModel;

/**
 * Componente della vista di un campo della posizione, legato al modello del campo.
 */
public interface GericoViewComponent {

	/**
	 * Binds the component to the model of the field it shows and edits.
	 */
	void setModel(GericoModel gericoModel);

	/** Segnala il campo come errato */
	void showErrors();

	/** Toglie la segnalazione di errore */
	void hideErrors();
}
