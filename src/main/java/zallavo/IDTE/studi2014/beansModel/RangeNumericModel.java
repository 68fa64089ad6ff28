package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

/**
 * Intero non negativo (formato Numerico) compreso tra 0 e il massimo delle sue cifre.
 */
public class RangeNumericModel extends NumericModel {

	/**
	 * Default and blank value are "0". Decimals are rounded by NumericModel.
	 */
	public RangeNumericModel(String id, TipologiaFormatoModel formato, int lunghezza) {
		super(id, formato, lunghezza);
	}
}
