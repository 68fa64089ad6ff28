package zallavo.IDPC.studi2014.view;

import java.awt.Component;

import javax.swing.JPanel;

/**
 * Pannello che ricorda l'ultimo componente che ha avuto il fuoco.
 */
public class GericoPannello extends JPanel {

	/**
	 * Null until set. The field is public and anyone may write it.
	 */
	public Component ultimoComponenteConFuoco = null;
}
