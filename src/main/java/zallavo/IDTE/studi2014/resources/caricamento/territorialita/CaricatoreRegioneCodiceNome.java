/*
 * Maps a two-digit region code, written as a string from "01" to "20", to the region's name
 * through a fixed chain of comparisons, without loading any resource.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita;

public class CaricatoreRegioneCodiceNome {
	
	/**
	 * Matching is exact string equality, so "1" or " 01" do not match "01". A null argument fails
	 * every equals check, because the literal is the receiver, and ends in the exception below
	 * rather than a NullPointerException.
	 */
	public String getNomeRegioneDaCodice(String codiceRegione){
		if("01".equals(codiceRegione)){
			return "Piemonte";
		}else if("02".equals(codiceRegione)){
			return "Valle D'Aosta";
		}else if("03".equals(codiceRegione)){
			return "Lombardia";
		}else if("04".equals(codiceRegione)){
			return "Trentino Alto Adige";
		}else if("05".equals(codiceRegione)){
			return "Veneto";
		}else if("06".equals(codiceRegione)){
			return "Friuli Venezia Giulia";
		}else if("07".equals(codiceRegione)){
			return "Liguria";
		}else if("08".equals(codiceRegione)){
			return "Emilia Romagna";
		}else if("09".equals(codiceRegione)){
			return "Toscana";
		}else if("10".equals(codiceRegione)){
			return "Umbria";
		}else if("11".equals(codiceRegione)){
			return "Marche";
		}else if("12".equals(codiceRegione)){
			return "Lazio";
		}else if("13".equals(codiceRegione)){
			return "Abruzzo";
		}else if("14".equals(codiceRegione)){
			return "Molise";
		}else if("15".equals(codiceRegione)){
			return "Campania";
		}else if("16".equals(codiceRegione)){
			return "Puglia";
		}else if("17".equals(codiceRegione)){
			return "Basilicata";
		}else if("18".equals(codiceRegione)){
			return "Calabria";
		}else if("19".equals(codiceRegione)){
			return "Sicilia";
		}else if("20".equals(codiceRegione)){
			return "Sardegna";
		}
		// Reached for any code outside the twenty listed, including null. The message carries the
		// rejected value, for example "Codice regione non previsto: 21".
		throw new IllegalArgumentException("Codice regione non previsto: "+codiceRegione);
	}

}
