package zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.sezioni;

import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.quadropersonale.MattoniPersonale;

import java.util.Hashtable;

/**
 * Un'istanza di questa classe implementa la formula di calcolo per una specifica sezione del personale.
 */
public interface SezionePersonale {

	/**
	 * Returned for bricklets where the section has no field. Being zero, it adds nothing when
	 * sections are summed. It is an interface constant, so it is implicitly static and public.
	 */
	final double VALORE_NON_PREVISTO = 0;

	/**
	 * Calcola il valore per un elemento di pertinenza (mattone) della specifica sezione (personale) del contribuente.
	 * @param mattone elemento di pertinenza (mattone) che si vuole interrogare.
	 * @param posizione posizione da cui leggere i valori.
	 * @return il valore per l'elemento di pertinenza (mattone) della specifica sezione (personale) del contribuente.
	 * @throws Exception
	 */
	double getValore(MattoniPersonale mattone, Hashtable<String, String> posizione) throws Exception;

}
