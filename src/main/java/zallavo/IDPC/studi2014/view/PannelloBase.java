package zallavo.IDPC.studi2014.view;

/**
 * Pannello di un quadro; quando il quadro e' multiplo ha un navigatore.
 */
public class PannelloBase extends PannelloPerTabbed {

	/**
	 * Starts null; a quadro that isn't multiplo has no navigatore, so callers must check for null.
	 */
	private PannelloNavigatore pannelloNavigatore = null;

	public PannelloNavigatore getPannelloNavigatore() {
		return pannelloNavigatore;
	}
}
