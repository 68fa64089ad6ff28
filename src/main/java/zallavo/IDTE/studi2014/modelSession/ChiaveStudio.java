/*
 * Carries the key of a position. PosizioneSet names the archive file only from the fiscal code,
 * study, activity code, progressive and year, so changing the year or activity code of a saved key
 * points it to a different file.
 */
package zallavo.IDTE.studi2014.modelSession;

/**
 * Chiave di una posizione: codice fiscale, anno del modello, codice attivita', progressivo e studio,
 * con il tipo reddito, il modello di dichiarazione e la descrizione del codice attivita'.
 */
public class ChiaveStudio {

	private String codiceFiscale;
	private int anno;
	private String codiceAttivita;
	private String progressivo;
	private String codiceStudio;
	/**
	 * Stays 0 unless set, and valorizzaBean copies it into the position even then.
	 */
	private int tipoReddito;
	/**
	 * May be null, and then valorizzaBean leaves the position's declaration model field unchanged.
	 */
	private String modelloDic;
	private String descrCodAtt;

	public ChiaveStudio(String codiceFiscale, int anno, String codiceAttivita, String progressivo, String codiceStudio) {
		this.codiceFiscale = codiceFiscale;
		this.anno = anno;
		this.codiceAttivita = codiceAttivita;
		this.progressivo = progressivo;
		this.codiceStudio = codiceStudio;
	}

	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public int getAnno() {
		return anno;
	}

	public void setAnno(int anno) {
		this.anno = anno;
	}

	public String getCodiceAttivita() {
		return codiceAttivita;
	}

	public void setCodiceAttivita(String codiceAttivita) {
		this.codiceAttivita = codiceAttivita;
	}

	public String getProgressivo() {
		return progressivo;
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	public int getTipoReddito() {
		return tipoReddito;
	}

	public void setTipoReddito(int tipoReddito) {
		this.tipoReddito = tipoReddito;
	}

	public String getModelloDic() {
		return modelloDic;
	}

	public void setModelloDic(String modelloDic) {
		this.modelloDic = modelloDic;
	}

	public String getDescrCodAtt() {
		return descrCodAtt;
	}

	public void setDescrCodAtt(String descrCodAtt) {
		this.descrCodAtt = descrCodAtt;
	}
}
