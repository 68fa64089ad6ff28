/*
 * Checks whether aggi can be calculated from RICAVI, CVPROD and CV objects built on the position.
 * It returns false when the aggi cost, clamped at zero, reaches the aggi revenue or when the
 * production value is negative.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.util.Hashtable;

/*
 * Aggi calcolabili se max(CV_AGGI, 0) < RICAVI_AGGI AND CVPROD_EURO >= 0
 */
public class AggiCalcolabiliTipoVM13U implements IAggiCalcolabili {

	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		
		RICAVI ricavi = new RICAVI (posizione);
		double RICAVI_AGGI = ricavi.getRICAVI_AGGI ();
		CVPROD cvProd = new CVPROD (posizione);
		double CVCPS_NOAGGI = cvProd.getCVPROD_EURO ();
		CV cv = new CV (posizione);
		double CV_AGGI = Math.max(cv.getCV_AGGI(), 0);
		
		// The production test is strict, so a value of exactly 0 passes and -1 fails; an aggi cost
		// of 300 against an aggi revenue of 300 fails.
		if (CV_AGGI >= RICAVI_AGGI || CVCPS_NOAGGI < 0) {
			return false;
		} else {
			return true;
		}
	
	}

}
