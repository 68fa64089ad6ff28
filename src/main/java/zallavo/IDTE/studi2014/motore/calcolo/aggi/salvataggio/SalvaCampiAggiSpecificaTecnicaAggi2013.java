/*
 * Copies a fixed set of cost and asset fields from a position map into the map of values without
 * aggi. Each field code is resolved by CalcoliUtili.getCodiceCampoDaMappatura, and its value is
 * read with the inherited getStringValue. Each value is stored under the same code it was read
 * from.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Map;

public class SalvaCampiAggiSpecificaTecnicaAggi2013 extends SalvaCampiAggi
{

	/**
	 * Each put replaces any value already stored under that code in valoriCampiSenzaAggi.
	 * Exceptions from the code lookup or from getStringValue reach the caller, and the puts
	 * already made stay in the map.
	 */
	public void salva(Map<String, String> posizione, Map<String, String> valoriCampiSenzaAggi) throws Exception {
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("QF_SERVIZI_AMM_EURO"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("QF_SERVIZI_AMM_EURO")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
		String codiceSpeseApprendisti = CalcoliUtili.getCodiceCampoDaMappatura("SPESE_APPRENDISTI");
		String codiceRiduzioniApprendisti = CalcoliUtili.getCodiceCampoDaMappatura("RIDUZIONI_APPRENDISTI");
		// The two apprentice fields are written only when posizione holds both codes. If either is
		// missing, neither is written, so the target never gets just one of the pair. All the
		// other fields are written even when posizione lacks their code.
		if (posizione.containsKey(codiceSpeseApprendisti)
			&& posizione.containsKey(codiceRiduzioniApprendisti))
		{
			valoriCampiSenzaAggi.put(codiceSpeseApprendisti, getStringValue(posizione, codiceSpeseApprendisti));
			valoriCampiSenzaAggi.put(codiceRiduzioniApprendisti, getStringValue(posizione, codiceRiduzioniApprendisti));
		}
		// The remaining fields are copied without condition, like the first five.
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("QF_SPS_AMM_EURO"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("QF_SPS_AMM_EURO")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_GIORNALI"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_GIORNALI")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_OMAGGIO"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_OMAGGIO")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
		valoriCampiSenzaAggi.put(CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE"), getStringValue(posizione, CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
	}
}
