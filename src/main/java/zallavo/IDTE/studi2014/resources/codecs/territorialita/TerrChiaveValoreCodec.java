/*
 * Fills one TerrChiaveValoreResult, taking the key and the numeric value from the column indexes
 * given at construction.
 */
package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

/**
 * Tabella chiave-valore: chiave e valore numerico nelle colonne indicate.
 */
public class TerrChiaveValoreCodec extends LinearResourceCodec<TerrChiaveValoreResult> {

	private final int mChiaveIndex;
	private final int mValoreIndex;

	public TerrChiaveValoreCodec(String separator, int indiceColonnaChiave, int indiceColonnaValore) {
		super(separator);
		mChiaveIndex = indiceColonnaChiave;
		mValoreIndex = indiceColonnaValore;
	}

	@Override
	protected TerrChiaveValoreResult creaRisultato() {
		return new TerrChiaveValoreResult();
	}

	@Override
	protected void decodificaRiga(TerrChiaveValoreResult risultato, String[] campi) {
		// A non-numeric or empty value makes parseDouble throw, which decodifica reports with the
		// line number. A repeated key keeps the last value.
		risultato.aggiungi(campi[mChiaveIndex], Double.parseDouble(campi[mValoreIndex]));
	}
}
