/*
 * Same line handling as TerrChiaveValoreCodec, but it fills a
 * TerrChiaveValoreResultCaseInsensitive. That result upper-cases keys both when storing and when
 * looking them up.
 */
package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

/**
 * Come TerrChiaveValoreCodec, con un risultato che non distingue maiuscole e minuscole nelle chiavi.
 */
public class TerrChiaveValoreCodecCaseInsensitive extends LinearResourceCodec<TerrChiaveValoreResultCaseInsensitive> {

	private final int mChiaveIndex;
	private final int mValoreIndex;

	public TerrChiaveValoreCodecCaseInsensitive(String separator, int indiceColonnaChiave, int indiceColonnaValore) {
		super(separator);
		mChiaveIndex = indiceColonnaChiave;
		mValoreIndex = indiceColonnaValore;
	}

	@Override
	protected TerrChiaveValoreResultCaseInsensitive creaRisultato() {
		return new TerrChiaveValoreResultCaseInsensitive();
	}

	@Override
	protected void decodificaRiga(TerrChiaveValoreResultCaseInsensitive risultato, String[] campi) {
		// Example: a key read as "h501" is stored as "H501", so getValore("h501") and
		// getValore("H501") both find it. Keys that differ only in case overwrite each other.
		risultato.aggiungi(campi[mChiaveIndex], Double.parseDouble(campi[mValoreIndex]));
	}
}
