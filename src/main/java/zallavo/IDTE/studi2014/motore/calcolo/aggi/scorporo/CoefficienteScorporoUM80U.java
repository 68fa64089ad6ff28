package zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Calcolo del coefficiente di scorporo nella variante UM80U,
 * con margini negativi ricondotti a zero.
 */
public class CoefficienteScorporoUM80U implements ICoefficienteScorporo
{
	public double calcola(Hashtable posizione) throws Exception 
	{
		double coeff_sc = 0.0;
		//Recupero il valore di CV_AGGI
		double cvAggi = CalcoliUtili.getCvAggi(posizione);
		//Recupero il valore di RICAVI_AGGI
		double ricaviAggi = CalcoliUtili.getRicaviAggi(posizione);
		//Calcolo il valore di ML_AGGI
		double ml_aggi = ricaviAggi - cvAggi;
		//Recupero il valore di RICAVI
		double ricavi = CalcoliUtili.getRicavi2007(posizione);
		//Calcolo il valore di CV e di ML_NOAGGI
		double cv = (CalcoliUtili.getDoubleValue("ESISTENZE_NON_ULTRA", posizione) - CalcoliUtili.getDoubleValue("RIMANENZE_NON_ULTRA", posizione) +  CalcoliUtili.getDoubleValue("ACQUISTI", posizione) +
				CalcoliUtili.getDoubleValue("ESISTENZE_ULTRA_ART93", posizione) - CalcoliUtili.getDoubleValue("RIMANENZE_ULTRA_ART93", posizione));
		// A negative cost of goods is treated as zero, so the non-aggi margin is never more than
		// ricavi.
		if(cv < 0.0)
		{
			cv = 0.0;
		}
		double ml_noaggi = ricavi - cv;

		// Both margins are floored at zero, which keeps the coefficient within 0..1.
		if(ml_aggi < 0.0)
		{
			ml_aggi = 0.0;
		}
		
		if (ml_noaggi < 0.0)
		{
			ml_noaggi = 0.0;
		}
		
		// Both margins zero would divide 0 by 0, so the coefficient is defined as 0.
		if (ml_noaggi + ml_aggi == 0.0)
		{
			coeff_sc = 0.0;
		}
		else
		{
			// Example: ml_aggi 60, ml_noaggi 180 gives 0.25; ml_aggi -10 is floored to 0 and gives
			// 0.
			coeff_sc = ml_aggi / (ml_noaggi + ml_aggi);
		}		
	
		return coeff_sc;
	}
}
