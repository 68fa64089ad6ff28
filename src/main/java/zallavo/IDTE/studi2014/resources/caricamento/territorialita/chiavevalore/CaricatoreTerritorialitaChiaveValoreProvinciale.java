/*
 * Key/value loader whose table is keyed by province, answering queries made with a municipality's
 * cadastral code. valoreProvinciale first turns that code into the province key, which is either
 * the province code from the raccordo table or, when the file uses sigle, the sigla found by a
 * second lookup. It then reads the value from the table loaded by the base class.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore;

import zallavo.IDTE.studi2014.libreria.risorse.corrispondenza.CorrispondenzaRisorseStudio;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreComuneProvinciaRegione;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.CaricatoreProvinciaCodiceSigla;

public class CaricatoreTerritorialitaChiaveValoreProvinciale extends CaricatoreTerritorialitaChiaveValore {

	public CaricatoreTerritorialitaChiaveValoreProvinciale(String file, CorrispondenzaRisorseStudio corrispondenzaRisorseStudio)
			throws CaricatoreRisorsaException {
		super(file, corrispondenzaRisorseStudio);
	}

	/**
	 * Example: with isProvinciaFileCodificataConSigla true, the cadastral code becomes a province
	 * code through CaricatoreComuneProvinciaRegione, then a sigla through
	 * CaricatoreProvinciaCodiceSigla, and that sigla is the lookup key.
	 */
	public double valoreProvinciale(String codiceCatastaleComune, boolean isProvinciaFileCodificataConSigla) throws CaricatoreRisorsaException {
		String chiaveProvincia = null;
		if(isProvinciaFileCodificataConSigla){
			chiaveProvincia = getSiglaProvincia(codiceCatastaleComune);
		} else {
			chiaveProvincia = getCodiceProvincia(codiceCatastaleComune);
		} 
		return mTerrChiaveValoreResult.getValore(chiaveProvincia);
	}

	private String getSiglaProvincia(String codiceCatastaleComune) throws CaricatoreRisorsaException {
		// Both tables are loaded from their default files on every call, so each query reads them
		// again, and a load failure surfaces as CaricatoreRisorsaException from this method.
		CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione();
		CaricatoreProvinciaCodiceSigla caricatoreProvinciaCodiceSigla = new CaricatoreProvinciaCodiceSigla();
		String codiceProvincia = caricatoreComuneProvinciaRegione.getCodiceProvincia(codiceCatastaleComune);
		String siglaProvincia = caricatoreProvinciaCodiceSigla.getSiglaProvincia(codiceProvincia);
		return siglaProvincia;
	}

	private String getCodiceProvincia(String codiceCatastaleComune) throws CaricatoreRisorsaException {
		CaricatoreComuneProvinciaRegione caricatoreComuneProvinciaRegione = new CaricatoreComuneProvinciaRegione();
		String codiceProvincia = caricatoreComuneProvinciaRegione.getCodiceProvincia(codiceCatastaleComune);
		return codiceProvincia;
	}

}
