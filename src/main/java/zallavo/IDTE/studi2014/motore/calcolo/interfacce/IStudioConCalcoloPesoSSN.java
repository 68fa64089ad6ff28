package zallavo.IDTE.studi2014.motore.calcolo.interfacce;

import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.ICalcoloSSN;

/**
 * Studio che pesa le variabili con il peso dei servizi sanitari nazionali.
 */
public interface IStudioConCalcoloPesoSSN {

	/**
	 * Module that computes the SSN weight for this study's variables.
	 */
	public ICalcoloSSN getModuloCalcoloPesoSSN();
}
