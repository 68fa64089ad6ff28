/*
 * Keeps the income-type field TipRedd derived from the declaration-model field each time the
 * latter changes. It listens only if the map holds both fields.
 */
package zallavo.IDPC.studi2014.gerico.utility;

import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ModelEvent;
import zallavo.IDTE.studi2014.beansModel.ModelListener;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;

import java.util.Map;

/**
 * Osserva il modello di dichiarazione della posizione e ne ricava il tipo reddito (TipRedd):
 * 2 lavoro autonomo, 1 impresa.
 */
public class OsservatoreCampi implements ModelListener {

	private final GericoModel modelloDichiarazione;
	private final GericoModel tipoReddito;

	public OsservatoreCampi(Map<String, GericoModel> campi) {
		modelloDichiarazione = campi.get("ModelloDichiarazione");
		tipoReddito = campi.get("TipRedd");
		if (modelloDichiarazione != null && tipoReddito != null)
			modelloDichiarazione.addModelListener(this, false);
	}

	public void modelChanged(ModelEvent me) {
		String valore = modelloDichiarazione.getValue();
		// Only digits from 1 to 10 are mapped. Text such as 0, 11 or an empty value leaves TipRedd
		// as it was.
		if (valore.matches("\\d+") && Integer.parseInt(valore) >= 1 && Integer.parseInt(valore) <= 10)
			tipoReddito.impostaValore(String.valueOf(UtilityGerico.modelloDichiarazioneToTipologiaReddito(Integer.parseInt(valore))));
	}
}
