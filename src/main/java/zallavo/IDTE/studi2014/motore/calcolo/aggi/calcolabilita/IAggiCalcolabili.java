package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import java.util.Hashtable;

/**
 * Interfaccia che deve essere implementata per verificare se gli aggi sono calcolabili
 * (pattern strategy)
 *
 */
public interface IAggiCalcolabili {

	/**
	 * Returns true when aggi can be computed for the given posizione.
	 */
	boolean aggiCalcolabili(Hashtable posizione) throws Exception;
}
