/*
 * Reports whether aggi can be calculated for a position by reading four values through
 * CalcoliUtili and comparing each cost with its revenue.
 */
package zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

public class AggiCalcolabiliClassico implements IAggiCalcolabili {

	@Override
	public boolean aggiCalcolabili(Hashtable posizione) throws Exception {
		
		boolean aggiCalcolabili = true;
		
		double CVAggi  = CalcoliUtili.getCvAggi (posizione);
		double ricavi = CalcoliUtili.getRicaviArt85ab (posizione);
		double ricaviAggi = CalcoliUtili.getRicaviAggi (posizione);
		double CVProd = CalcoliUtili.getCvProdCondSenzaMagMag (posizione);
		
		// A tie also fails the check: CVProd 500 against ricavi 500 makes the result false.
		if (CVProd >= ricavi || CVAggi >= ricaviAggi)
			aggiCalcolabili = false;
		
		return aggiCalcolabili;
	}
}
