package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Applica la specifica tecnica "Aggi 2010" al calcolo del coefficiente di scorporo.
 */
public class CoefficienteScorporoSpecificaTecnicaAggi2010 implements ICoefficienteScorporo
{
	public double calcola(Hashtable posizione) throws Exception 
	{
		double coeff_sc = 0.0;
		//Recupero il valore di RICAVI
		double ricavi = CalcoliUtili.getRicavi2007(posizione);
		//Recupero il valore di RICAVI_AGGI
		double ricaviAggi = CalcoliUtili.getRicaviAggi(posizione);
		//Recupero il valore di CVPROD_POS
		double cvProdPos = Math.max(CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(posizione), 0.0);
		//Recupero il valore di CV_AGGI
		double cvAggi = CalcoliUtili.getCvAggi(posizione);
		//Calcolo il coefficiente di scorporo
		if(cvProdPos >= ricavi || cvAggi >= ricaviAggi)
		{
			// When either margin is zero or negative the coefficient is forced to zero, which also
			// keeps the division below from hitting a zero or negative denominator.
			coeff_sc = 0.0;
		}
		else
		{
			// Example: ricavi 500, cvProdPos 320, ricaviAggi 100, cvAggi 40 gives 60 / (180 + 60)
			// = 0.25.
			coeff_sc =(ricaviAggi-cvAggi)/(ricavi-cvProdPos+ricaviAggi-cvAggi);
		}
		return coeff_sc;
	}
}
