/*
 * Holds the fields that identify one position (studio, fiscal code, activity, progressivo, year)
 * together with a declaration-model value, whose description and income type are looked up through
 * ModelloDichiarazioneSvc when the full constructor runs. After construction only the activity
 * description, the model description and versioneGerico can change from outside, since the other
 * setters are private.
 */
package zallavo.IDPC.v1.pdf.datamodel;

import zallavo.IDPC.v1.pdf.svc.ModelloDichiarazioneSvc;

public class ChiavePosizione {

	String codiceStudio;
	String codiceFiscale;
	String codiceAttivita;
	String codiceAttivitaDescrizione;
	String progressivo;
	String anno;
	String modelloDichiarazione_valore;
	String modelloDichiarazione_descr;
	String tipoReddito;
	String annoModello;
	String versioneGerico="";
	
	/**
	 * codiceAttivitaDescrizione is not set here and stays null until setCodiceAttivitaDescrizione
	 * is called; the model description is built by setModelloDichiarazione from the model value
	 * and year.
	 */
	public ChiavePosizione(String codiceStudio, String codiceFiscale, String codiceAttivita, String progressivo, String anno, String modelloDichiarazione_valore, String modelloDichiarazione_descr) {
		this.setCodiceStudio(codiceStudio);
		this.setCodiceFiscale(codiceFiscale);
		this.setCodiceAttivita(codiceAttivita);;
		this.setProgressivo(progressivo);
		this.setAnno(anno);
		this.setModelloDichiarazione(modelloDichiarazione_valore,anno);
		}

	/**
	 * Leaves every field null except versioneGerico, which starts as "".
	 */
	public ChiavePosizione() {
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}
	public String getCodiceFiscale() {
		return codiceFiscale;
	}

	public String getCodiceAttivita() {
		return codiceAttivita;
	}
	public String getProgressivo() {
		return progressivo;
	}

	public String getAnno() {
		return anno;
	}

	public String getModelloDichiarazione_valore() {
		return modelloDichiarazione_valore;
	}
	public String getModelloDichiarazione_descr() {
		return modelloDichiarazione_descr;
	}
	public void setModelloDichiarazione_descr(String modelloDichiarazione_descr) {
		this.modelloDichiarazione_descr = modelloDichiarazione_descr;
	}

	public String getTipoReddito() {
		return tipoReddito;
	}

	public String getCodiceAttivitaDescrizione() {
		return codiceAttivitaDescrizione;
	}
	
	public String getAnnoModello() {
		return annoModello;
	}
	
	//*********SETTER
	public void setCodiceAttivitaDescrizione(String codiceAttivitaDescrizione) {
		this.codiceAttivitaDescrizione = codiceAttivitaDescrizione;
	}
	
	//*********PRIVATI
	private void setModelloDichiarazione(String modelloDichiarazione, String anno) {
		//valore
		this.modelloDichiarazione_valore = modelloDichiarazione;
		
		//descrizione
		StringBuilder sb = new StringBuilder();
	    sb.append("UNICO");
	    sb.append(anno);
	    // Example: year "2011" gives "UNICO2011" followed by the service's description for the
	    // parsed model number; a model value that is not an integer throws NumberFormatException
	    // here.
	    sb.append(new ModelloDichiarazioneSvc().getDescrizioneModelloDichiarazione(Integer.parseInt(modelloDichiarazione)));
	    
		// The income-type lookup that follows passes the raw string, so leading zeros reach the
		// service unchanged, unlike the parsed int used for the description.
		this.modelloDichiarazione_descr = sb.toString();
		
		//tipo reddito
		this.tipoReddito = new ModelloDichiarazioneSvc().getTipoRedditoFromModelloDichiarazione(this.modelloDichiarazione_valore);
	}
	
	private void setCodiceStudio(String codiceStudio) {
		this.codiceStudio = codiceStudio;
	}

	private void setCodiceFiscale(String codiceFiscale) {
		// Stored upper-case, so a fiscal code given in lower case reads back upper-case; a null
		// fiscal code throws NullPointerException.
		this.codiceFiscale = codiceFiscale.toUpperCase();
	}
	
	private void setCodiceAttivita(String codiceAttivita) {		
		this.codiceAttivita = codiceAttivita;
	}

	private void setProgressivo(String progressivo) {
		this.progressivo = progressivo;
	}

	private void setAnno(String anno) {
		this.anno = anno;
		// Within this class annoModello is set only here, so it always mirrors anno.
		this.annoModello = anno; 
	}

	private void setTipoReddito(String tipoReddito) {
		this.tipoReddito = tipoReddito;
	}
	
	public String getVersioneGerico() {
		return versioneGerico;
	}

	public void setVersioneGerico(String versioneGerico) {
		this.versioneGerico = versioneGerico;
	}
	
	
}
