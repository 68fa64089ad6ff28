/*
 * Copies ten cost and value fields, whose codes come from CalcoliUtili.getCodiceCampoDaMappatura,
 * from the position into valoriCampiSenzaAggi under the same codes. These are the same mapped
 * fields the 2010 saver copies, without any personnel fields. Every field is required:
 * getStringValue throws on the first one missing, and the entries already put stay in the target
 * map.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Map;

public class SalvaCampiAggiSpecificaTecnicaAggi2012 extends SalvaCampiAggi 
{
	
	@Override
	public void salva(Map<String, String> posizione, Map<String, String> valoriCampiSenzaAggi) throws Exception 
	{
		// Each mapping name is resolved twice, once for the target key and once for reading the
		// position, so both must resolve to the same code.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("QF_SERVIZI_AMM_EURO") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("QF_SERVIZI_AMM_EURO")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));

		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));

		// SPESE_LAV_DIP is taken from the mapping here, with no personnel fields saved alongside
		// it.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("QF_SPS_AMM_EURO") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("QF_SPS_AMM_EURO")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_GIORNALI") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_GIORNALI")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_OMAGGIO") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("CONT_ONERI_DIVERSI_OMAGGIO")));
		
		// The two VAL_BENI_STRUM fields come last, so after a failure on an earlier field they are
		// not in the target map.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
		
		// This is the last put; reaching its end means all ten values were found and copied.
		valoriCampiSenzaAggi.put(
			CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
	}

}
