package zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo;

public class MetodologiaScorporaValoriClassico implements
		IMetodologiaScorporaValori {

	@Override
	public double scorporaValore(double coeff_sc, double fatturatoAggi) {
		// Il valore scorporato viene arrotondato all'intero piu` vicino
		double valoreScorporato = Math.round(coeff_sc * fatturatoAggi);
		return valoreScorporato;
	}
	
}
