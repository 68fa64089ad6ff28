/*
 * Holds four revenue field codes: the minimum and the point estimate, each as declared and as
 * recalculated. The constructor sets them once, and the getters return them unchanged, with no
 * checks, so null codes pass straight through.
 */
package zallavo.IDTE.studi2014.libreria.beans;

/**
 * Codici dei campi dei ricavi (minimo e puntuale, dichiarati e ricalcolati) da mostrare nell'esito.
 */
public class BeanRicavi {

	private String codiceCampoRicavoMinimo;
	private String codiceCampoRicavoStimato;
	private String codiceCampoRicavoMinimoRicalc;
	private String codiceCampoRicavoStimatoRicalc;

	/**
	 * The argument order is minimum, estimate, then their recalculated counterparts; swapping two
	 * strings still compiles but mixes up the codes.
	 */
	public BeanRicavi(String codiceCampoRicavoMinimo, String codiceCampoRicavoStimato,
			String codiceCampoRicavoMinimoRicalc, String codiceCampoRicavoStimatoRicalc) {
		this.codiceCampoRicavoMinimo = codiceCampoRicavoMinimo;
		this.codiceCampoRicavoStimato = codiceCampoRicavoStimato;
		this.codiceCampoRicavoMinimoRicalc = codiceCampoRicavoMinimoRicalc;
		this.codiceCampoRicavoStimatoRicalc = codiceCampoRicavoStimatoRicalc;
	}

	public String getCodiceCampoRicavoMinimo() {
		return codiceCampoRicavoMinimo;
	}

	public String getCodiceCampoRicavoStimato() {
		return codiceCampoRicavoStimato;
	}

	public String getCodiceCampoRicavoMinimoRicalc() {
		return codiceCampoRicavoMinimoRicalc;
	}

	public String getCodiceCampoRicavoStimatoRicalc() {
		return codiceCampoRicavoStimatoRicalc;
	}
}
