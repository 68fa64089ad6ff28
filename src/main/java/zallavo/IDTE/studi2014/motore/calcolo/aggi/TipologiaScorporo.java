package zallavo.IDTE.studi2014.motore.calcolo.aggi;

// Enum per suddividere il calcolo dell'aggi in base alla tipologia di scorporo scelta
public enum TipologiaScorporo {

	/**
	 * SCORPORO_ASSENTE means no scorporo is applied; the other two constants select how it is
	 * applied.
	 */
	SCORPORO_ASSENTE, 
	SCORPORO_CLASSICO, 
	SCORPORO_SOLO_REGRESSIONE;
	
}
