package zallavo.IDPC.studi2014.view.swing;

import zallavo.IDPC.studi2014.services.view.swing.components.TabbedPane;

/**
 * I quadri della posizione, un tab per form del modello; ogni tab e' un Panel col titolo del form.
 */
public class FormsTabbedPane extends TabbedPane {

	/**
	 * Must be set before PosizionePanel sets up or opens the quadri multipli, because those calls
	 * use it directly.
	 */
	private MultiplePanelTabbedPane multiplePanelTabbedPane = null;

	public MultiplePanelTabbedPane getMultiplePanelTabbedPane() {
		return multiplePanelTabbedPane;
	}

	public void setMultiplePanelTabbedPane(MultiplePanelTabbedPane multiplePanelTabbedPane) {
		this.multiplePanelTabbedPane = multiplePanelTabbedPane;
	}
}
