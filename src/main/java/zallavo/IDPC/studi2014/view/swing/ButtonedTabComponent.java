package zallavo.IDPC.studi2014.view.swing;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Etichetta di un tab di quadro multiplo con il suo bottone (elimina il quadro, o ne aggiunge uno
 * nel tab finale).
 */
public class ButtonedTabComponent extends JPanel {

	private final String titoloTabPrefix;
	private final JLabel label;
	private final JButton button;

	public ButtonedTabComponent(String titoloTabPrefix, String titolo, JButton button) {
		// Left-aligned with a 4 px gap between label and button and no vertical gap, so the tab
		// header keeps its height.
		super(new FlowLayout(FlowLayout.LEFT, 4, 0));
		this.titoloTabPrefix = titoloTabPrefix;
		this.button = button;
		// Transparent, so the tab's own background shows through.
		setOpaque(false);
		label = new JLabel(titolo);
		add(label);
		add(button);
	}

	public JButton getButton() {
		return button;
	}

	public JLabel getLabel() {
		return label;
	}

	public String getTitoloTabPrefix() {
		return titoloTabPrefix;
	}
}
