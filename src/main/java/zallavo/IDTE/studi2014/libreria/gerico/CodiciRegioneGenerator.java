/*
 * Keeps a shared table mapping Italian region names to two-digit region codes. It serves as the
 * fallback that CodiciRegionali calls when a study has no direct region value, and each call to
 * generaCodiciRegione reloads the table first.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

import java.io.IOException;
import java.util.Hashtable;

public class CodiciRegioneGenerator {

	/**
	 * Public and static, so every caller shares one table. The empty braces declare an anonymous
	 * Hashtable subclass with no added behaviour.
	 */
	public static Hashtable<String, String> htRegioni = new Hashtable<String, String>() {
		
	};

	public static String generaCodiciRegione (String codiceStudio, Hashtable<String, String> posizione) throws IOException {

		caricaHtRegioni ();
		
		String codRegione = ""; 
		
		
		return codRegione;
	}


	/**
	 * put replaces an existing entry, so repeated loads leave the same twenty entries rather than
	 * duplicates. Codes are zero-padded strings; for example LAZIO maps to "12".
	 */
	private static void caricaHtRegioni () {

		htRegioni.put("PIEMONTE", "01");
		htRegioni.put("VALLE D'AOSTA", "02");
		htRegioni.put("LOMBARDIA", "03");
		htRegioni.put("TRENTINO ALTO ADIGE", "04");
		htRegioni.put("VENETO", "05");
		htRegioni.put("FRIULI VENEZIA GIULIA", "06");
		htRegioni.put("LIGURIA", "07");
		htRegioni.put("EMILIA ROMAGNA", "08");
		htRegioni.put("TOSCANA", "09");
		htRegioni.put("UMBRIA", "10");
		htRegioni.put("MARCHE", "11");
		htRegioni.put("LAZIO", "12");
		htRegioni.put("ABRUZZO", "13");
		htRegioni.put("MOLISE", "14");
		htRegioni.put("CAMPANIA", "15");
		htRegioni.put("PUGLIA", "16");
		htRegioni.put("BASILICATA", "17");
		htRegioni.put("CALABRIA", "18");
		htRegioni.put("SICILIA", "19");
		htRegioni.put("SARDEGNA", "20");

	}


	private static double max(double[] values) {

		double maggiore= 0.0; 
		for (int i = 0; i< values.length; i++) {			
			maggiore = Math.max(maggiore, values[i]);
		}

		return maggiore;
		
	}
	
}
