/*
 * Checks whether aggi can be calculated by comparing two costs, read through CalcoliUtili, with
 * the 2007 revenue and the aggi revenue; if either cost reaches its revenue, the result is false.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class AggiCalcolabiliSpecificaTecnicaAggi2010 implements IAggiCalcolabili {

	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		double ricavi = CalcoliUtili.getRicavi2007 (posizione);
		double ricaviAggi = CalcoliUtili.getRicaviAggi (posizione);
		// A negative production cost becomes 0, so this test then fails only when ricavi is 0 or
		// below.
		double cvProdPos = Math.max(CalcoliUtili.getCvProdDeltaArt93SenzaMagMag (posizione), 0);
		double cvAggi  = CalcoliUtili.getCvAggi (posizione);			
		if (cvProdPos >= ricavi || cvAggi >= ricaviAggi) {
			return false;
		} else {
			return true;
		}
	}	
}
