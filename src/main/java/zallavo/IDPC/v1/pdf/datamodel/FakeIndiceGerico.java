/*
 * Holds one index result (code, name, description, thresholds, computed and reference values,
 * extra revenue and three flags) and turns the flags into a text outcome. Numeric setters parse
 * their argument as a double and most divide it by 100 before storing Double.toString of the
 * result, so values read back are decimal strings. The two derived values, maggiorRicavoPresente
 * and esitoCalcoloIndice, are computed from the current fields only when their no-argument setters
 * are called. Those calls must therefore come after the fields they read have been set.
 */
package zallavo.IDPC.v1.pdf.datamodel;

public class FakeIndiceGerico {
	
	private String 	nome = "";
	private String 	codiceIndice = "";
	private String 	descrizione = "";
	private boolean calcolabile = true;
	private boolean coerente = true;
	private boolean indeterminato = false;
	private String valoreCalcolato = "0";
	private String segno = "0";
	String sogliaMassima = "0"; 
	String sogliaMinima = "0"; 
	private String valoreRiferimento = "0";
	private String maggioriRicavi = "0";
	private boolean maggiorRicavoPresente=false;
	private String esitoCalcoloIndice = "";

	
	public String getValoreRiferimento() {
		return valoreRiferimento;
	}


	public void setValoreRiferimento(String valoreRiferimento) {
		
		// Example: "12345" becomes 123.45 and is stored as "123.45"; "0" is stored as "0.0", not
		// the default "0". Non-numeric input throws NumberFormatException and null throws
		// NullPointerException.
		double d = Double.parseDouble(valoreRiferimento);
		d = d/100;
		
		this.valoreRiferimento = Double.toString(d);
	}
	
	
	
	public String getMaggioriRicavi() {
		return maggioriRicavi;
	}


	public void setMaggioriRicavi(String maggioriRicavi) {
		// No division here: "000150" is stored as "150.0".
		maggioriRicavi = Double.toString( Double.parseDouble(maggioriRicavi));		
		this.maggioriRicavi = maggioriRicavi;
	}


	public boolean isMaggiorRicavoPresente() {
		return maggiorRicavoPresente;
	}


	public void setMaggiorRicavoPresente(boolean maggiorRicavoPresente) {
		this.maggiorRicavoPresente = maggiorRicavoPresente;
	}
	
	public void setMaggiorRicavoPresente() {
		// Reads maggioriRicavi as it is now, so it must follow setMaggioriRicavi; with the default
		// "0" the flag is false, and any non-zero value, negative included, makes it true.
		this.maggiorRicavoPresente = Double.parseDouble(maggioriRicavi) == 0 ? false:true;
	}

	public String getSogliaMassima() {
		return sogliaMassima;
	}


	public void setSogliaMassima(String sogliaMassima) {
		// Same scaling as setValoreRiferimento, e.g. "500" is stored as "5.0".
		double d = Double.parseDouble(sogliaMassima);
		d = d/100;
		
		this.sogliaMassima = Double.toString(d);
	}


	public String getSogliaMinima() {
		return sogliaMinima;
	}


	public void setSogliaMinima(String sogliaMinima) {
		double d = Double.parseDouble(sogliaMinima);
		d = d/100;
		
		this.sogliaMinima = Double.toString(d);
	}


	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}


	public String getCodiceIndice() {
		return codiceIndice;
	}


	public void setCodiceIndice(String codiceIndice) {
		this.codiceIndice = codiceIndice;
	}


	public boolean isCalcolabile() {
		return calcolabile;
	}


	public void setCalcolabile(boolean calcolabile) {
		this.calcolabile = calcolabile;
	}


	public String getDescrizione() {
		return descrizione;
	}


	public void setDescrizione(String descrizione) {
		this.descrizione = descrizione;
	}


	public String getValoreCalcolato() {
		return valoreCalcolato;
	}


	public void setValoreCalcolato(String valoreCalcolato) {
		double d = Double.parseDouble(valoreCalcolato);
		d = d/100;
		
		this.valoreCalcolato = Double.toString(d);
	}


	public String getSegno() {
		return segno;
	}


	public void setSegno(String segno) {
		// Stored unchanged, without the parsing or scaling the numeric setters apply.
		this.segno = segno;
	}


	public boolean isCoerente() {
		return coerente;
	}


	public void setCoerente(boolean coerente) {
		this.coerente = coerente;
	}


	/**
	 * Returns "" until setEsitoCalcoloIndice has been called, and does not follow flag changes
	 * made after that call.
	 */
	public String getEsitoCalcoloIndice() {
		return esitoCalcoloIndice;
	}


	public boolean isIndeterminato() {
		return indeterminato;
	}


	public void setIndeterminato(boolean indeterminato) {
		this.indeterminato = indeterminato;
	}
	
	

	public void setEsitoCalcoloIndice() {
		
		String INE_NORMALE 							= "Normale";
		String INE_NON_NORMALE 						= "Non normale";
		String INE_NORMALE_NON_CALCOLABILE 			= "Normale / non calcolabile";
		String INE_NON_NORMALE_NON_CALCOLABILE 		= "Non normale / non calcolabile";
		String INE_NORMALE_INDETERMINATO 			= "Normale / indeterminato";
		String INE_NON_NORMALE_INDETERMINATO 		= "Non normale / indeterminato";
		 
		String CO_COERENTE 							= "Coerente";
		String CO_NON_COERENTE 						= "Non coerente";
		String CO_COERENTE_NON_CALCOLABILE 			= "Coerente / non calcolabile";
		String CO_NON_COERENTE_NON_CALCOLABILE 		= "Non coerente / non calcolabile";
		String CO_COERENTE_INDETERMINATO 			= "Coerente / indeterminato";
		String CO_NON_COERENTE_INDETERMINATO 		= "Non coerente / indeterminato";
		
		// Codes starting with "KC" (case-sensitive) get Coerente labels, all others get Normale
		// labels. calcolabile is checked first, and indeterminato matters only when calcolabile is
		// false. Example: a KC code with calcolabile false, indeterminato true and coerente false
		// gives "Non coerente / indeterminato". With the defaults (empty code, calcolabile and
		// coerente true) the result is "Normale".
		if (this.getCodiceIndice().startsWith("KC")) {
			// coerente
			if(this.isCalcolabile()) {
				if (this.isCoerente()) {
					esitoCalcoloIndice = CO_COERENTE;
				} else {
					esitoCalcoloIndice = CO_NON_COERENTE;				
				}			
			}else {
				if (this.isIndeterminato()) {
					if (this.isCoerente()) {
						esitoCalcoloIndice = CO_COERENTE_INDETERMINATO;
					} else {
						esitoCalcoloIndice = CO_NON_COERENTE_INDETERMINATO;
					}
				}else {
					if (this.isCoerente()) { 
						esitoCalcoloIndice = CO_COERENTE_NON_CALCOLABILE;
					} else {
						esitoCalcoloIndice = CO_NON_COERENTE_NON_CALCOLABILE;
					}			
				}
			}
		} else 
		{ //INDICI NORMALITA'
			if(this.isCalcolabile()) {
				if (this.isCoerente()) {
					esitoCalcoloIndice = INE_NORMALE;
				} else {
					esitoCalcoloIndice = INE_NON_NORMALE;				
				}			
			}else {
				if (this.isIndeterminato()) {
					if (this.isCoerente()) {
						esitoCalcoloIndice = INE_NORMALE_INDETERMINATO;
					} else {
						esitoCalcoloIndice = INE_NON_NORMALE_INDETERMINATO;
					}
				}else {
					if (this.isCoerente()) {
						esitoCalcoloIndice = INE_NORMALE_NON_CALCOLABILE;
					} else {
						esitoCalcoloIndice = INE_NON_NORMALE_NON_CALCOLABILE;
					}			
				}
			}
		}
	}

	

}
