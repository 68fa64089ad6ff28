/*
 * Formats decimal and percentage values as plain text without trailing zeros.
 */
package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

import java.math.BigDecimal;

/**
 * Numero con decimali (formati Decimale e Percentuale).
 */
public class DefaultNumericModel extends NumericModel {

	public DefaultNumericModel(String id, TipologiaFormatoModel formato, int lunghezza) {
		super(id, formato, lunghezza);
	}

	@Override
	protected String formatta(double valore) {
		// 12.50 gives "12.5"; toPlainString turns 100.0 into "100" rather than "1E+2".
		return BigDecimal.valueOf(valore).stripTrailingZeros().toPlainString();
	}
}
