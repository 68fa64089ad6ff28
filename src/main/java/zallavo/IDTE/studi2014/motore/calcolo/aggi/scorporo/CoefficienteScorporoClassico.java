package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Applica il metodo classico al calcolo del coefficiente di scorporo.
 */
public class CoefficienteScorporoClassico implements ICoefficienteScorporo
{
	/**
	 * Share of the aggi margin over the total margin: ml_aggi / (ml_noaggi + ml_aggi). With no
	 * guard, a zero total yields NaN or infinity, and negative margins can push the result outside
	 * 0..1.
	 */
	public double calcola(Hashtable posizione) throws Exception 
	{
		double coeff_sc = 0.0;
		//Recupero il valore di CV_AGGI
		double cvAggi = CalcoliUtili.getCvAggi(posizione);
		//Recupero il valore di RICAVI
		double ricavi = CalcoliUtili.getRicaviArt85ab(posizione);
		//Recupero il valore di RICAVI_AGGI
		double ricaviAggi = CalcoliUtili.getRicaviAggi(posizione);
		//Calcolo il valore di ML_AGGI
		double ml_aggi = ricaviAggi - cvAggi;
		//Recupero il valore di CVPROD
		double cvProd = CalcoliUtili.getCvProdCondSenzaMagMag(posizione);
		//Calcolo il valore di ML_NOAGGI
		double ml_noaggi = ricavi - cvProd;
		//Calcolo il coefficiente di scorporo
		coeff_sc = ml_aggi / (ml_noaggi + ml_aggi);
		// Example: ricaviAggi 100, cvAggi 40, ricavi 500, cvProd 320 gives 60 / (180 + 60) = 0.25.
		return coeff_sc;
	}
}
