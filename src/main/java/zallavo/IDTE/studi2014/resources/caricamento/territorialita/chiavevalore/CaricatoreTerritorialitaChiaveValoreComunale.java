/*
 * Key/value loader whose keys are cadastral codes of municipalities. valoreComunale looks the
 * given code up directly in the table loaded by the base class.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore;

import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

public class CaricatoreTerritorialitaChiaveValoreComunale extends CaricatoreTerritorialitaChiaveValore {

	public CaricatoreTerritorialitaChiaveValoreComunale(String file, CorrispondenzaRisorseStudio corrispondenzaRisorseStudio) throws CaricatoreRisorsaException {
		super(file, corrispondenzaRisorseStudio);
	}

	/**
	 * The argument is passed unchanged as the key.
	 */
	public double valoreComunale(String codiceCatastaleComune) throws CaricatoreRisorsaException {
		return mTerrChiaveValoreResult.getValore(codiceCatastaleComune);
	}

}
