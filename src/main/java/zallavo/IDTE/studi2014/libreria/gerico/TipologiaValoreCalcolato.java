package zallavo.IDTE.studi2014.libreria.gerico;

/**
 * Three constants with no fields and no behaviour.
 */
public enum TipologiaValoreCalcolato {


	CALCOLABILE,
	NON_CALCOLABILE,
	INDETERMINATO;

}
