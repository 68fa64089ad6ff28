package zallavo.IDTE.studi2014.motore.common.fsm;

/**
 * Stati del Motore di Calcolo
 */
public enum StatoMotoreCalcolo {

	/**
	 * MotoreCtrl.log compares these with compareTo(...) == 0, which is an equality test, so
	 * reordering the constants does not change which case matches.
	 */
	INIZIALIZZAZIONE_MOTORE, // Stato di interdizione di inizializzazione del
								// motore
	CALCOLO, // Stato per il calcolo del Ricavo Stimato
	RICALCOLO_NE, // Stato per un ricalcolo del Ricavo Stimato dopo le modifiche apportate dalla Normalità
	SIMULAZIONE_RICAVI // Stato per un ricalcolo del Ricavo Stimato in funzione
						// dei Ricavi Simulati

}
