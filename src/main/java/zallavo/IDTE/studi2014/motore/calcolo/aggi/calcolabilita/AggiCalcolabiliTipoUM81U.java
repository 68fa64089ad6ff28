/*
 * Checks through CalcoliUtili whether aggi can be calculated, raising both cost values to zero
 * when they are negative before comparing them.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/*
 * Aggi calcolabili se max(CVProd delta art. 93, 0) > 0 AND max(CV_AGGI, 0) < RICAVI_AGGI
 */
public class AggiCalcolabiliTipoUM81U implements IAggiCalcolabili {

	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		double cvProdPos = Math.max(CalcoliUtili.getCvProdDeltaArt93SenzaMagMag (posizione), 0);
		double RICAVI_AGGI = CalcoliUtili.getRicaviAggi (posizione);
		double CV_AGGI = Math.max( CalcoliUtili.getCvAggi (posizione), 0);
		
		// cvProdPos is never negative, so the first test fires only when the production cost is 0
		// or below; a tie between the aggi cost and the aggi revenue also fails.
		if (cvProdPos <= 0 || CV_AGGI >= RICAVI_AGGI) {
			return false;
		} else {
			return true;
		}
	
	}	
	
}
