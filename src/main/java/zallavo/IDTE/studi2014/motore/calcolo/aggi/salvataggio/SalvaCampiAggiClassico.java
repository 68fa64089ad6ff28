/*
 * Copies personnel fields and six cost and value fields from the position into
 * valoriCampiSenzaAggi, keeping the same codes as keys. calcolaNumeroCampiPersonale sets how many
 * personnel rows are read; the 01 field of each row is required, while its 02 field is copied only
 * when present. Every required read goes through getStringValue, which throws on a missing field
 * and leaves the target map partly filled.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Map;

public class SalvaCampiAggiClassico extends SalvaCampiAggi {

	@Override
	public void salva(Map<String, String> posizione, Map<String, String> valoriCampiSenzaAggi) throws Exception 
	{
		String codiceCampo = null;
		// With a count of 0 the loop is skipped and only the six mapped fields are copied.
		int numeroCampi = calcolaNumeroCampiPersonale(posizione);
		
		// Rows 1 to numeroCampi must all have an 01 field; a gap, such as a missing A00501 when
		// the count is 12, makes getStringValue throw.
		for (int i = 1; i <= numeroCampi; i++) 
		{
			// Codes are padded to three digits after the A, so i=7 gives A00701 and i=13 gives
			// A01301.
			if (i < 10)
				codiceCampo = "A00" + i + "01";
			else
				codiceCampo = "A0" + i + "01";
			
			valoriCampiSenzaAggi.put(codiceCampo, getStringValue(posizione, codiceCampo));
			
			// The first four characters name the row, for example A013, which makes the companion
			// code A01302.
			String appo = codiceCampo.substring(0, 4);

			codiceCampo = appo + "02";

			if (posizione.containsKey(codiceCampo))
			{
				valoriCampiSenzaAggi.put(codiceCampo, getStringValue(posizione, codiceCampo));
				
			}
		}
		
		// Each mapped code is resolved twice, once for the key and once for the read; if the field
		// is absent from the position, the copy stops here with an exception.
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("SPESE_LAV_DIP")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("VAL_BENI_STRUM_LOCAZIONE")));
		
		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("ALTRI_COSTI_SERV")));

		valoriCampiSenzaAggi.put(
				CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE") , 
				getStringValue(posizione,
						CalcoliUtili.getCodiceCampoDaMappatura("COSTO_GOD_BENI_TER_LOCAZIONE")));

		
	}
	
	/**
	 * Tests 19, 18, 17, 16, 14, 13 and 12 in that order and returns the first count whose 01 field
	 * is present. If A01901 exists, the result is 19 no matter which lower rows exist.
	 */
	private int calcolaNumeroCampiPersonale(Map<String, String> posizione)
	{
		//si va a ritroso dal valore piu` alto al piu` basso
		if (posizione.get("A01901") != null)
		{
			return 19;
		}
		else if (posizione.get("A01801") != null)
		{
			return 18;
		}
		else if (posizione.get("A01701") != null)
		{
			return 17;
		}
		else if (posizione.get("A01601") != null)
		{
			return 16;
		}
		else if (posizione.get("A01401") != null)
		{
			return 14;
		}
		else if (posizione.get("A01301") != null)
		{
			return 13;
		}
		else if (posizione.get("A01201") != null)
		{
			return 12;
		}

		// With none of these codes present the count is 0, so only the mapped fields are saved.
		return 0;
	}


}
