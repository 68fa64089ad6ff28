/*
 * Fills one ProvinciaCodiceSiglaResult, taking the province code and the sigla from the column
 * indexes fixed at construction.
 */
package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

/**
 * Tabella provincia-sigla: codice provincia e sigla nelle colonne indicate.
 */
public class ProvinciaCodiceSiglaCodec extends LinearResourceCodec<ProvinciaCodiceSiglaResult> {

	private final int mCodiceIndex;
	private final int mSiglaIndex;

	public ProvinciaCodiceSiglaCodec(String separator, int codiceProvinciaIndex, int siglaProvinciaIndex) {
		super(separator);
		mCodiceIndex = codiceProvinciaIndex;
		mSiglaIndex = siglaProvinciaIndex;
	}

	@Override
	protected ProvinciaCodiceSiglaResult creaRisultato() {
		return new ProvinciaCodiceSiglaResult();
	}

	@Override
	protected void decodificaRiga(ProvinciaCodiceSiglaResult risultato, String[] campi) {
		// Codes are stored as read, apart from trimming, so lookups must match exactly. A repeated
		// code keeps the last sigla read.
		risultato.aggiungi(campi[mCodiceIndex], campi[mSiglaIndex]);
	}
}
