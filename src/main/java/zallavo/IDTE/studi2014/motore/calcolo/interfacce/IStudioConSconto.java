package zallavo.IDTE.studi2014.motore.calcolo.interfacce;

import zallavo.IDTE.studi2014.v8e1moto.Esito;

import java.util.Hashtable;

/**
 * Studio che riduce i ricavi stimati quando la posizione ne ha diritto.
 */
public interface IStudioConSconto {

	/**
	 * Tells whether this position qualifies for the revenue reduction.
	 */
	public boolean isApplicabile(Hashtable posizione) throws Exception;

	/**
	 * Reduces the estimated revenues recorded in esito.
	 */
	public void applicaSconto(Hashtable posizione, Esito esito) throws Exception;
}
