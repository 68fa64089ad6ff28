package zallavo.IDTE.studi2014.motore.calcolo.iva;

import java.util.Hashtable;

/**
 * Aliquota IVA media di una posizione, in percentuale (22 per il 22%). Per chi e' esente l'aliquota
 * e' 0; se i dati IVA non la rendono calcolabile (volume d'affari nullo) e' forzata al 20%.
 */
public abstract class Iva {

	public static final double ALIQUOTA_FORZATA = 20;

	protected Hashtable posizione;

	private boolean ivaForzata = false;

	public Iva(Hashtable posizione) {
		this.posizione = posizione;
	}

	/**
	 * @return 1 se il contribuente ha indicato l'esenzione IVA
	 */
	protected abstract double getEsenzione() throws Exception;

	/**
	 * @return imposta sulle operazioni imponibili (al netto dell'altra IVA) su volume d'affari e
	 *         altre operazioni, per 100
	 */
	protected abstract double calcolaAliquota() throws Exception;

	public double getIva() throws Exception {
		// An exemption returns 0 before any rate is computed, so ivaForzata stays false.
		if (getEsenzione() == 1)
			return 0;
		double aliquota = calcolaAliquota();
		// NaN (zero over zero) or infinity (non-zero over zero) falls back to 20. The flag is
		// never reset, so once forced it stays true for this instance.
		if (Double.isNaN(aliquota) || Double.isInfinite(aliquota)) {
			ivaForzata = true;
			return ALIQUOTA_FORZATA;
		}
		return aliquota;
	}

	/**
	 * @return true se getIva ha forzato l'aliquota
	 */
	public boolean isIvaForzata() {
		return ivaForzata;
	}
}
