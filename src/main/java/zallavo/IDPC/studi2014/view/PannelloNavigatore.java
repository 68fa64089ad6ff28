package zallavo.IDPC.studi2014.view;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Pannello di navigazione tra i quadri multipli: contiene il pannello multiplo.
 */
public class PannelloNavigatore extends JPanel {

	private final PannelloMultiplo pannelloMultiplo;

	public PannelloNavigatore(PannelloMultiplo pannelloMultiplo) {
		super(new BorderLayout());
		this.pannelloMultiplo = pannelloMultiplo;
		add(pannelloMultiplo, BorderLayout.CENTER);
	}

	public PannelloMultiplo getPannelloMultiplo() {
		return pannelloMultiplo;
	}
}
