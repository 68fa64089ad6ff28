package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

/**
 * Codice dello studio, sempre in maiuscolo (e' il suffisso della classe Calcolo dello studio).
 */
public class CodStudioModel extends GericoModel {

	public CodStudioModel(String id) {
		super(id, TipologiaFormatoModel.CodiceStudio, 5);
	}

	@Override
	protected String normalizza(String v) {
		// Null becomes "", not the default. Lowercase input passes the check because it is
		// uppercased first.
		return v == null ? "" : v.toUpperCase();
	}
}
