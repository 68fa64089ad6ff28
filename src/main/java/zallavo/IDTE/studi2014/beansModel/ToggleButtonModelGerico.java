/*
 * Checkbox field model of one character whose default is "0".
 */
package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

/**
 * Casella: "1" selezionata, "0" (default) non selezionata.
 */
public class ToggleButtonModelGerico extends GericoModel {

	public ToggleButtonModelGerico(String id) {
		super(id, TipologiaFormatoModel.Casella, 1, "0");
	}

	@Override
	protected String normalizza(String v) {
		// Null or empty input becomes "0"; any other text is kept as given, without trimming.
		return v == null || v.length() == 0 ? "0" : v;
	}
}
