/*
 * Fills one ComuneProvinciaRegioneResult from a separated table. The cadastral, province and
 * region codes are read from column indexes fixed at construction, so one codec serves files with
 * different layouts.
 */
package zallavo.IDTE.studi2014.resources.codecs.territorialita;

import zallavo.IDTE.studi2014.resources.codecs.LinearResourceCodec;

/**
 * Tabella comune-provincia-regione: codice catastale, codice provincia e codice regione nelle
 * colonne indicate.
 */
public class ComuneProvinciaRegioneCodec extends LinearResourceCodec<ComuneProvinciaRegioneResult> {

	private final int mCodCatIndex;
	private final int mProvinciaIndex;
	private final int mRegioneIndex;

	public ComuneProvinciaRegioneCodec(String separator, int codCatIndex, int provinciaIndex, int regioneIndex) {
		super(separator);
		mCodCatIndex = codCatIndex;
		mProvinciaIndex = provinciaIndex;
		mRegioneIndex = regioneIndex;
	}

	@Override
	protected ComuneProvinciaRegioneResult creaRisultato() {
		return new ComuneProvinciaRegioneResult();
	}

	@Override
	protected void decodificaRiga(ComuneProvinciaRegioneResult risultato, String[] campi) {
		// A line too short for any index throws and is reported as invalid. A repeated cadastral
		// code replaces the earlier entry under its upper-case form.
		risultato.aggiungi(campi[mCodCatIndex], campi[mProvinciaIndex], campi[mRegioneIndex]);
	}
}
