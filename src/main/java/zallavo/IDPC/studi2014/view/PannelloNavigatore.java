package zallavo.IDPC.studi2014.view;

import javax.swing.JPanel;

/**
 * Pannello di navigazione tra i quadri multipli: contiene il pannello multiplo.
 */
public class PannelloNavigatore extends JPanel {

	/**
	 * Starts null, so getPannelloMultiplo can return null.
	 */
	private PannelloMultiplo pannelloMultiplo = null;

	public PannelloMultiplo getPannelloMultiplo() {
		return pannelloMultiplo;
	}
}
