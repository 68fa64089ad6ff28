/*
 * Key/value loader keyed by region code. Values can be read directly by region code, or by a
 * municipality's cadastral code, which is first mapped to its region code through the default
 * CaricatoreComuneProvinciaRegione table.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore;

import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreComuneProvinciaRegione;

public class CaricatoreTerritorialitaChiaveValoreRegionale extends CaricatoreTerritorialitaChiaveValore {

	public CaricatoreTerritorialitaChiaveValoreRegionale(String file, CorrispondenzaRisorseStudio corrispondenzaRisorseStudio) throws CaricatoreRisorsaException {
		super(file, corrispondenzaRisorseStudio);
	}

	public double valoreRegionaleDaCodiceRegione(String codiceRegione) throws CaricatoreRisorsaException {
		return mTerrChiaveValoreResult.getValore(codiceRegione);
	}

	/**
	 * Two-step lookup: the cadastral code gives a region code, and the region code gives the
	 * value. The intermediate code is passed on as returned, without checks.
	 */
	public double valoreRegionale(String codiceCatastaleComune) throws CaricatoreRisorsaException {
		String codiceRegione = getCodiceRegione(codiceCatastaleComune);
		return mTerrChiaveValoreResult.getValore(codiceRegione);
	}

	private String getCodiceRegione(String codiceCatastaleComune) throws CaricatoreRisorsaException {
		// A new raccordo loader is built for each call, so each query loads the default file
		// again.
		CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione();
		String codiceRegione = caricatoreComuneProvinciaRegione.getCodiceRegione(codiceCatastaleComune);
		return codiceRegione;
	}

}
