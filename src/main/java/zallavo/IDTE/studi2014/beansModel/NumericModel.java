package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

/**
 * Campo numerico: il default e il campo svuotato valgono "0", perche' il motore legge ogni campo
 * numerico come numero.
 */
public abstract class NumericModel extends GericoModel {

	protected NumericModel(String id, TipologiaFormatoModel formato, int lunghezza) {
		super(id, formato, lunghezza, "0");
	}

	@Override
	protected String normalizza(String v) {
		// A null, empty or blank value becomes "0", so parsing below never sees an empty string.
		if (v == null || v.trim().length() == 0)
			return "0";
		return v.trim();
	}

	/**
	 * I valori numerici (come il motore li scrive, es. "1234.56") sono riportati nella forma del campo.
	 */
	@Override
	public void impostaValore(String nuovoValore) {
		String v = normalizza(nuovoValore);
		try {
			// Decimals are rounded away with Math.round, which rounds halves up: "1234.56" becomes
			// "1235" and "-2.5" becomes "-2".
			v = formatta(Double.parseDouble(v));
		} catch (NumberFormatException e) {
			// non numerico: resta com'e', lo segnalano i controlli del documento
		}
		super.impostaValore(v);
	}

	protected String formatta(double valore) {
		return Long.toString(Math.round(valore));
	}
}
