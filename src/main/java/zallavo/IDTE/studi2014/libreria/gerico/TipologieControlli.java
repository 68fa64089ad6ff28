package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Un controllo bloccante impedisce il calcolo; uno non bloccante da' solo un avvertimento.
 */
public enum TipologieControlli {
	/**
	 * Declaration order fixes ordinal(). Reordering changes it for any code that uses ordinals.
	 */
	CONTROLLO_BLOCCANTE,
	CONTROLLO_NON_BLOCCANTE
}
