package zallavo.IDPC.v1.pdf.risorse;

/*
 * Percorsi (nel classpath) delle risorse della stampa.
 */
public class PathBuilder
{
	private static final String PATH_IMMAGINI = "/finanze/IDPC/v1/pdf/resources/imgs/";

	/**
	 * @return il logo del modello UNICO dell'anno, es. ".../imgs/unico2014.gif"
	 */
	public String buildImgUnicoAnnoPerCopertina(String anno)
	{
		// The year is used verbatim, with no check or padding.
		return PATH_IMMAGINI + "unico" + anno + ".gif";
	}
}
