package zallavo.IDPC.studi2014.services.view.swing.components;

import javax.swing.JScrollPane;

/**
 * Scroll pane il cui contenuto e' un Panel.
 */
public class ScrollPane extends JScrollPane {

	public ScrollPane(Panel panel) {
		super(panel);
		// One scroll step moves 16 pixels.
		getVerticalScrollBar().setUnitIncrement(16);
	}
}
