package zallavo.IDPC.studi2014.view;

import javax.swing.JScrollPane;

/**
 * Scroll pane di un tab del FrmPosizione: la vista e' un PannelloPerTabbed.
 */
public class GericoScrollPane extends JScrollPane {
}
