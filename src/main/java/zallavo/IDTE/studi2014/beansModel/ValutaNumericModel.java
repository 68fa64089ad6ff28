package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

/**
 * Importo in euro senza decimali (formati Importo e ImportoSegno).
 */
public class ValutaNumericModel extends NumericModel {

	/**
	 * Decimals are rounded to whole euros, so "10.5" is stored as "11".
	 */
	public ValutaNumericModel(String id, TipologiaFormatoModel formato, int lunghezza) {
		super(id, formato, lunghezza);
	}
}
