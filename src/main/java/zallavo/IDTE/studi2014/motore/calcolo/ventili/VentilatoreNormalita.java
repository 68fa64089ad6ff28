package zallavo.IDTE.studi2014.motore.calcolo.ventili;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

/**
 * Ventilatore degli indici di normalita': le soglie di un indicatore sono la media, pesata con le
 * probabilita' dei cluster, dei ventili del suo codice di distribuzione piu' basso.
 */
public class VentilatoreNormalita extends Ventilatore {

	/**
	 * Codice restituito da trovaIndiceDiDistribuzioneMinimo quando l'indicatore non ha ventili.
	 */
	private static final int DISTRIBUZIONE_ASSENTE = 9999;

	/**
	 * Precisione, in cifre decimali, delle soglie di normalita'.
	 */
	private static final int PRECISIONE_NORMALITA = 2;

	public VentilatoreNormalita(Calcolo calcolo, String codiceStudio, boolean isImpresa) throws CaricatoreRisorsaException,
			Exception {
		super(calcolo, codiceStudio, isImpresa);
	}

	/**
	 * Restituisce null quando la tabella non ha righe per l'indicatore.
	 */
	@Override
	public SogliaMinimaMassima individuaSoglie(String nomeIndicatore) throws Exception {
		// The lowest distribution code is the one used; 9999 comes back when the table has no rows
		// for the indicator.
		int codificaVentili = trovaIndiceDiDistribuzioneMinimo(nomeIndicatore);
		// Callers must handle the null, which means no thresholds rather than a zero range.
		if (codificaVentili == DISTRIBUZIONE_ASSENTE)
			return null;
		return impostaRange(nomeIndicatore, String.valueOf(codificaVentili));
	}

	@Override
	public int getPrecisione(String codiceStudio, String nomeIndicatore) {
		// Both arguments are ignored: every normality threshold has two decimals, the same
		// precision PrecisioneCoerenza gives as the factor 100.
		return PRECISIONE_NORMALITA;
	}
}
