/*
 * Checks whether aggi can be calculated from values read by RICAVI, CVPROD and CV objects built on
 * the position. It returns false if the aggi cost, clamped at zero, reaches the aggi revenue or if
 * the production value is 0 or less.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.util.Hashtable;

public class AggiCalcolabiliSpecificaTecnicaAggi2013 implements IAggiCalcolabili{
	
	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		
		RICAVI ricavi = 
			new RICAVI (posizione);
		
		double RICAVI_AGGI = ricavi.getRICAVI_AGGI ();

		CVPROD cvProd = 
			new CVPROD (posizione);
		
		double CVCPS_NOAGGI = cvProd.getCVPROD_EURO ();
		
		CV cv = new CV (posizione);
		// Clamping makes a cost of -200 count as 0, so the first test then fails only when
		// RICAVI_AGGI is 0 or negative.
		double CV_AGGI = Math.max(cv.getCV_AGGI(), 0);
		
		if (CV_AGGI >= RICAVI_AGGI || CVCPS_NOAGGI <= 0) {
			return false;
		} else {
			return true;
		}
	
	}

}
