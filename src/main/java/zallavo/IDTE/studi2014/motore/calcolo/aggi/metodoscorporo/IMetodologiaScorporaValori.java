package zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo;

/**
 * Implementations differ only in whether the product coeff_sc * fatturatoAggi is rounded.
 */
public interface IMetodologiaScorporaValori {

	/**
	 * Applica il coefficiente di scorporo coeff_sc al valore indicato
	 * @param coeff_sc il coefficiente di scorporo
	 * @param fatturatoAggi il valore da scorporare
	 * @return il valore scorporato
	 */
	public double scorporaValore(double coeff_sc, double fatturatoAggi);
	
}
