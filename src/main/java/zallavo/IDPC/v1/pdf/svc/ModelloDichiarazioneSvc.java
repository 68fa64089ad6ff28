/*
 * Maps a numeric declaration model from 1 to 10 to a display label, and to an income type: 2 for
 * models 1, 4 and 8, and 1 for the rest.
 */
package zallavo.IDPC.v1.pdf.svc;

public class ModelloDichiarazioneSvc
{
	String[] MODELLI_DICHIARAZIONE = new String[]{
			" - Persone fisiche - Quadro RE",
			" - Persone fisiche - Quadro RF",
			" - Persone fisiche - Quadro RG",
			" - Societa' di persone - Quadro RE",
			" - Societa' di persone - Quadro RF",
			" - Societa' di persone - Quadro RG",
			" - Societa' di capitali - Quadro RF",
			" - Enti non commerciali - Quadro RE",
			" - Enti non commerciali - Quadro RF",
			" - Enti non commerciali - Quadro RG" };
	
	public String getDescrizioneModelloDichiarazione(int modDichiarazione)
	{
		String descr = "-";
		// Only the upper bound is checked, so values above 10 return "-", and 0 or a negative
		// value throws ArrayIndexOutOfBoundsException. For example, 7 gives the capital companies
		// RF label.
		if (modDichiarazione <= 10)
			descr = MODELLI_DICHIARAZIONE[modDichiarazione - 1];
		return descr;
	}
	
	public String getTipoRedditoFromModelloDichiarazione(String modelloDichiarazione)
	{
	    String autonomo = "2";
	    String impresa = "1";
	    // A non-numeric string throws NumberFormatException before the switch is reached.
	    switch (Integer.parseInt(modelloDichiarazione))
	    {
	        case 1: case 4: case 8:
	            return autonomo;
	        case 2: case 5: case 9:
	        case 3: case 6: case 10:
	        case 7:
	            return impresa;
	        default:
	            throw new IllegalArgumentException("Modello dichiarazione non valido: " + modelloDichiarazione);
	    }
	}
	
}
