package zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.util.Hashtable;

/**
 * Modulo di calcolo del peso dell'attivita' svolta in regime di accreditamento o convenzione con il
 * Servizio Sanitario Nazionale.
 */
public interface ICalcoloSSN {

	/**
	 * @param codiceCampo campo della posizione con la percentuale SSN
	 * @param opzione1 indicazione del chiamante che i moduli 2013 non usano
	 * @param opzione2 indicazione del chiamante che i moduli 2013 non usano
	 * @return il peso SSN, da 0 a 1 (la quota privata e' 1 - peso)
	 */
	double getPesoSSN(Calcolo calcolo, Hashtable posizione, String codiceCampo, boolean opzione1, boolean opzione2)
			throws Exception;
}
