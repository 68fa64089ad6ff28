/*
 * Holds the calculation engine's current state in one shared instance, created on first request
 * and starting at INIZIALIZZAZIONE_MOTORE; callers switch it with cambiaStatoCalcolo and read it
 * with getStatoCalcolo.
 */
package zallavo.IDTE.studi2014.motore.common.fsm;

public class FSMMotoreCalcolo {
	private StatoMotoreCalcolo m_eStatoCalcolo;

	private static FSMMotoreCalcolo m_kFSMMotoreCalcolo;

	private FSMMotoreCalcolo(StatoMotoreCalcolo stato) {
		m_eStatoCalcolo = stato;
	}

	public static FSMMotoreCalcolo getIstance() {
		if (m_kFSMMotoreCalcolo == null)
			m_kFSMMotoreCalcolo = new FSMMotoreCalcolo(
					StatoMotoreCalcolo.INIZIALIZZAZIONE_MOTORE);

		return m_kFSMMotoreCalcolo;
	}

	public StatoMotoreCalcolo getStatoCalcolo() {
		return m_eStatoCalcolo;
	}

	/**
	 * Cambia lo Stato dello Automa.
	 */
	public void cambiaStatoCalcolo(StatoMotoreCalcolo statoCalcolo) {
		// No transition is checked: any value, null included, replaces the current state.
		m_eStatoCalcolo = statoCalcolo;
	}

}
