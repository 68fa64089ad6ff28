package zallavo.IDPC.studi2014.services.view.swing.components;

import zallavo.IDPC.studi2014.view.GericoPannello;

import java.awt.LayoutManager;

/**
 * Pannello della vista di un quadro; il titolo e' quello del form o della griglia del modello.
 */
public class Panel extends GericoPannello {

	private final String title;

	public Panel(String title, LayoutManager layout) {
		this.title = title;
		// A null layout leaves absolute positioning until a layout is set.
		setLayout(layout);
	}

	public String getTitle() {
		return title;
	}
}
