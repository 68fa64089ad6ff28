package zallavo.IDTE.studi2014.motore.calcolo.iva;

import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Aliquota IVA media dai dati IVA del quadro F (imprese).
 */
public class IvaImpresa extends Iva {

	public IvaImpresa(Hashtable posizione) {
		super(posizione);
	}

	@Override
	protected double getEsenzione() throws Exception {
		return CalcoliUtili.getEsenzioneIva(posizione);
	}

	@Override
	protected double calcolaAliquota() throws Exception {
		// Must already be a percentage. A non-finite result is replaced with 20 by getIva.
		return CalcoliUtili.getCalcoloIva(posizione);
	}
}
