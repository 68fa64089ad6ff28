package zallavo.IDPC.studi2014.services.view.swing.components;

import javax.swing.JTabbedPane;

/**
 * Tabbed pane che ricorda il tab selezionato prima del cambio, cosi' che i controlli del quadro
 * lasciato possano riportarvi la selezione.
 */
public class TabbedPane extends JTabbedPane {

	/**
	 * Starts at 0 and changes only through the setter; switching tabs does not update it by
	 * itself.
	 */
	private int previousSelectedIndex = 0;

	public int getPreviousSelectedIndex() {
		return previousSelectedIndex;
	}

	public void setPreviousSelectedIndex(int previousSelectedIndex) {
		this.previousSelectedIndex = previousSelectedIndex;
	}
}
