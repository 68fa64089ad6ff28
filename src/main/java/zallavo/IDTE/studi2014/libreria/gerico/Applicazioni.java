/*
 * Lists application identifiers, each holding a lower-case name string, and maps NomeType values
 * from the XML binding onto them.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

import zallavo.IDTE.studi2014.libreria.xml.controlli.NomeType;

public enum Applicazioni {

	GERICO("gerico"),
	GERICOINVISIBILE("gericoinvisibile"),
	GERICOW("gericow"),
	TELEMATICOGERICO("telematicogerico"),
	PARAMETRI("parametri");
	private String nome;

	private Applicazioni(String nomeApplicazione) {
		this.nome = nomeApplicazione;
	}

	public String getNome() {
		return this.nome;
	}

	/**
	 * Maps one to one by constant name. A NomeType constant with no case here throws
	 * IllegalArgumentException, and a null nt makes the switch throw NullPointerException.
	 */
	public static Applicazioni impostaNome(NomeType nt) throws IllegalArgumentException {
		switch (nt) {
		case GERICO:
			return GERICO;
		case GERICOINVISIBILE:
			return GERICOINVISIBILE;
		case GERICOW:
			return GERICOW;
		case TELEMATICOGERICO:
			return TELEMATICOGERICO;
		case PARAMETRI:
			return PARAMETRI;
		default:
			throw new IllegalArgumentException();
		}
	}
}
