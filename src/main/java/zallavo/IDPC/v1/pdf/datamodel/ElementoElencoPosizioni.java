/*
 * Holds one row of a positions list: the identifiers of the position, the name, three revenue
 * figures and a note, all as strings. Values are set only through the constructor, because every
 * setter is private, and the getters return them exactly as passed, with no parsing, formatting or
 * null check.
 */
package zallavo.IDPC.v1.pdf.datamodel;

/*
 * Classe utilizzata per rappresentare e valorizzare un elemento della lista 
 * 
 */
public class ElementoElencoPosizioni {

		private String cf;
		private String codiceStudio;
		private String codiceAttivita;
		private String progressivo;
		private String anno;
		private String cognomeNomeDenominazione;
		/**
		 * The revenue values stay text, so any arithmetic needs a parse by the caller, and sorting
		 * them as strings puts "900" after "1000".
		 */
		private String ricavoDichiarato;
		private String ricavoMinimo;
		private String ricavoPuntuale;
		private String note;
		
		
		/**
		 * All ten parameters are strings, so passing two in the wrong order still compiles;
		 * callers must follow this exact order, for example ricavoMinimo before ricavoPuntuale.
		 */
		public ElementoElencoPosizioni(String cf, String codiceStudio, String codiceAttivita, String progressivo, String anno, String cognomeNomeDenominazione, String ricavoDichiarato, String ricavoMinimo, String ricavoPuntuale, String note) {
			
			this.setCf(cf);		
			this.setCodiceStudio(codiceStudio);		
			this.setCodiceAttivita(codiceAttivita);
			this.setProgressivo(progressivo);
			this.setAnno(anno);
			this.setCognomeNomeDenominazione(cognomeNomeDenominazione);
			this.setRicavoDichiarato(ricavoDichiarato);
			this.setRicavoMinimo(ricavoMinimo);
			this.setRicavoPuntuale(ricavoPuntuale);
			this.setNote(note);
			
		}


		private void setCf(String cf) {
			this.cf = cf;
		}


		private void setCodiceStudio(String codiceStudio) {
			this.codiceStudio = codiceStudio;
		}


		private void setCodiceAttivita(String codiceAttivita) {
			this.codiceAttivita = codiceAttivita;
		}


		private void setProgressivo(String progressivo) {
			this.progressivo = progressivo;
		}


		private void setAnno(String anno) {
			this.anno = anno;
		}


		private void setCognomeNomeDenominazione(String cognomeNomeDenominazione) {
			this.cognomeNomeDenominazione = cognomeNomeDenominazione;
		}


		private void setRicavoDichiarato(String ricavoDichiarato) {
			this.ricavoDichiarato = ricavoDichiarato;
		}


		private void setRicavoMinimo(String ricavoMinimo) {
			this.ricavoMinimo = ricavoMinimo;
		}


		private void setRicavoPuntuale(String ricavoPuntuale) {
			this.ricavoPuntuale = ricavoPuntuale;
		}


		private void setNote(String note) {
			this.note = note;
		}

		/**
		 * A null passed to the constructor comes back as null; no default is put in its place.
		 */
		public String getCf() {
			return cf;
		}


		public String getCodiceStudio() {
			return codiceStudio;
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


		public String getCognomeNomeDenominazione() {
			return cognomeNomeDenominazione;
		}


		public String getRicavoDichiarato() {
			return ricavoDichiarato;
		}


		public String getRicavoMinimo() {
			return ricavoMinimo;
		}


		public String getRicavoPuntuale() {
			return ricavoPuntuale;
		}


		public String getNote() {
			return note;
		}
		
		
}
