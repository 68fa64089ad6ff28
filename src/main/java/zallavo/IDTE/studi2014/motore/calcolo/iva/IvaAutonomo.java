/*
 * Supplies the quadro G exemption flag and rate ratio that the inherited getIva combines into the
 * position's average rate.
 */
package zallavo.IDTE.studi2014.motore.calcolo.iva;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Aliquota IVA media dai dati IVA del quadro G (professionisti).
 */
public class IvaAutonomo extends Iva {

	public IvaAutonomo(Hashtable posizione) {
		super(posizione);
	}

	@Override
	protected double getEsenzione() throws Exception {
		return CalcoliUtili.getEsenzioneIvaG(posizione);
	}

	@Override
	protected double calcolaAliquota() throws Exception {
		// A zero denominator gives NaN or infinity, which getIva replaces with the forced 20; for
		// example, 22 over 100 gives 22.
		return CalcoliUtili.getNumeratoreIvaG(posizione) / CalcoliUtili.getDenominatoreIvaG(posizione) * 100D;
	}
}
