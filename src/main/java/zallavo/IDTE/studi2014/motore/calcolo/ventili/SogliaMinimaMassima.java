package zallavo.IDTE.studi2014.motore.calcolo.ventili;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

public class SogliaMinimaMassima
{
	
    private double minimo;
    private double massimo;
    
	/**
	 * Istanzia un nuovo oggetto di tipo {@link SogliaMinimaMassima}.
	 * 
	 * @param minimo
	 * @param massimo
	 */
	public SogliaMinimaMassima(
			final double minimo,
			final double massimo)
	{
		this.minimo = minimo;
		this.massimo = massimo;
	}
    
	/**
	 * Istanzia un nuovo oggetto di tipo {@link SogliaMinimaMassima}.
	 * 
	 * @param minimo
	 * @param massimo
	 * @param precisione
	 */
	public SogliaMinimaMassima(
			final double minimo,
			final double massimo,
			final int precisione)
	{
		// The second constructor rounds both bounds to precisione digits with roundSas8, and the
		// first keeps them as given. Neither checks that minimo is at most massimo.
		this.minimo = CalcoliUtili.roundSas8( minimo, precisione );
		this.massimo = CalcoliUtili.roundSas8( massimo, precisione );
	}
	
	/*-------------*\
	 * Metodi Get  *
	\*-------------*/
	
	public double getMassimo()
	{
		return this.massimo;
	}
	
	public double getMinimo()
	{
		return this.minimo;
	}
}
