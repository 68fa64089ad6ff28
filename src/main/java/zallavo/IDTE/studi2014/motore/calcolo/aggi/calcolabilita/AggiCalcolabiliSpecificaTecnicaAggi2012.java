/*
 * Checks whether aggi can be calculated using RICAVI, CVPROD and CV objects, each built from the
 * same position. The result is false when the aggi cost, clamped at zero, reaches the aggi
 * revenue, or when the production value is not positive.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.util.Hashtable;

/*
 * Requisiti("aggi").calcolabili() = CV_AGGI < RICAVI_AGGI AND 
 * CVPROD_EURO > 0
 */
public class AggiCalcolabiliSpecificaTecnicaAggi2012 implements IAggiCalcolabili {

	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		
		RICAVI ricavi = new RICAVI (posizione);
		double RICAVI_AGGI = ricavi.getRICAVI_AGGI ();
		CVPROD cvProd = new CVPROD (posizione);
		double CVCPS_NOAGGI = cvProd.getCVPROD_EURO ();
		CV cv = new CV (posizione);
		// A negative aggi cost counts as 0, so an aggi revenue of 0 still fails (0 >= 0), and a
		// negative revenue fails as well.
		double CV_AGGI = Math.max(cv.getCV_AGGI(), 0);
		
		if (CV_AGGI >= RICAVI_AGGI || CVCPS_NOAGGI <= 0) {
			return false;
		} else {
			return true;
		}
	}
}
