package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

/**
 * Numero con decimali (formati Decimale e Percentuale).
 */
public class DefaultNumericModel extends NumericModel {

	public DefaultNumericModel(String id, TipologiaFormatoModel formato, int lunghezza) {
		super(id, formato, lunghezza);
	}
}
