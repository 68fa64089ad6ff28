/*
 * Applies the scorporo coefficient by plain multiplication with no rounding, so 0.3 and 1234 give
 * 370.2.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo;

public class MetodologiaScorporaValoriNoApprox implements
		IMetodologiaScorporaValori {

	@Override
	public double scorporaValore(double coeff_sc, double fatturatoAggi) {
		double valoreScorporato = coeff_sc * fatturatoAggi;
		return valoreScorporato;
	}
}
