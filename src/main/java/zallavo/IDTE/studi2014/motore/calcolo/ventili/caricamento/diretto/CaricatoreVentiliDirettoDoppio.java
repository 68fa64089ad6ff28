package zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

/**
 * Caricatore dei ventili per gli studi a doppio reddito: la tabella del reddito d'impresa
 * (&lt;studio&gt;_ventili_impresa.txt) e' distinta da quella del lavoro autonomo
 * (&lt;studio&gt;_ventili_autonomo.txt).
 */
public class CaricatoreVentiliDirettoDoppio extends CaricatoreVentiliDiretto {

	public CaricatoreVentiliDirettoDoppio(Calcolo calcolo) {
		super(calcolo);
	}

	@Override
	protected String getNomeFile(String codiceStudioLowerCase, boolean isImpresa) {
		// Study "ab1" reads ab1_ventili_impresa.txt when isImpresa is true, and
		// ab1_ventili_autonomo.txt otherwise.
		return codiceStudioLowerCase + (isImpresa ? "_ventili_impresa.txt" : "_ventili_autonomo.txt");
	}
}
