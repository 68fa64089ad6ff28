/*
 * Colour constants shared by the graphics code; CAMPO_ERRATO_COLOR is the text colour the field
 * components use to mark an error.
 */
package zallavo.IDPC.studi2014.view;

import java.awt.Color;

/**
 * Colori comuni della grafica.
 */
public interface IConstGraphics {

	public static final Color STATUSBAR_FG_COLOR = Color.BLACK;
	public static final Color TABBED_DEFAULT_COLOR = new Color(220, 228, 238);
	public static final Color TABBED_SELECTED_COLOR = new Color(255, 255, 204);
	public static final Color CAMPO_ERRATO_COLOR = Color.RED;
	public static final Color CAMPO_EVIDENZIATO_COLOR = new Color(255, 236, 150);
}
