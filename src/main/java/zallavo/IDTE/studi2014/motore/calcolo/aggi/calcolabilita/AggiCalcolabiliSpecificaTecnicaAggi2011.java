/*
 * Checks through CalcoliUtili whether aggi can be calculated. The result is false when the aggi
 * cost reaches the aggi revenue or when the production cost is not positive.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class AggiCalcolabiliSpecificaTecnicaAggi2011 implements IAggiCalcolabili {

	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		
		double RICAVI_AGGI = CalcoliUtili.getRicaviAggi(posizione);
		double CVCPS_NOAGGI = CalcoliUtili.getCvProdDeltaArt93SenzaMagMag(posizione);
		double CV_AGGI = CalcoliUtili.getCvAggi(posizione);
		
		// A production cost of exactly 0 already fails, because the test is <= 0.
		if (CV_AGGI >= RICAVI_AGGI || CVCPS_NOAGGI <= 0) {
			return false;
		} else {
			return true;
		}
	
	}

}
