package zallavo.IDPC.studi2014.viewReport;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

/**
 * Testo di una pagina del report: la stringa, il font e la posizione (x dal margine sinistro,
 * y dall'alto della pagina).
 */
public class RptTesto {

	/**
	 * Used whenever a null font is passed.
	 */
	private static final Font FONT_DEFAULT = new Font("dialog", Font.PLAIN, 10);

	private String testo;
	private Font font;
	private int x;
	private int y;

	public RptTesto(String testo, Font font) {
		// Position 0, 0: top left of the page.
		this(testo, font, 0, 0);
	}

	public RptTesto(String testo, Font font, int x, int y) {
		this.testo = testo;
		// le intestazioni sono costruite senza font
		this.font = (font == null) ? FONT_DEFAULT : font;
		this.x = x;
		this.y = y;
	}

	public String getTesto() {
		return testo;
	}

	public Font getFont() {
		return font;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public int getLunghezza() {
		return getLunghezza(testo, font);
	}

	public int getAltezza() {
		return getAltezza(font);
	}

	/**
	 * Divide il testo a parole in righe larghe al piu' maxLarghezza; ogni riga scende di
	 * un'altezza del font piu' interlinea. Una parola piu' larga del massimo resta su una riga.
	 */
	public RptTesto[] dividi(int maxLarghezza, int interlinea) {
		List<RptTesto> righe = new ArrayList<RptTesto>();
		String riga = "";
		int yRiga = y;
		// Consecutive spaces give empty words, which leave an extra space in the line.
		for (String parola : testo.split(" ")) {
			String prova = riga.isEmpty() ? parola : riga + " " + parola;
			// The first word of a line is always taken, even when it is wider than maxLarghezza.
			if (!riga.isEmpty() && getLunghezza(prova, font) > maxLarghezza) {
				righe.add(new RptTesto(riga, font, x, yRiga));
				// Example: a height of 13 and an interlinea of 2 put the lines at y, y + 15 and y
				// + 30.
				yRiga += getAltezza() + interlinea;
				riga = parola;
			} else {
				riga = prova;
			}
		}
		// The last line is always added, so an empty text gives one empty line.
		righe.add(new RptTesto(riga, font, x, yRiga));
		return righe.toArray(new RptTesto[righe.size()]);
	}

	public static int getLunghezza(String testo, Font font) {
		return getMetrics(font).stringWidth(testo);
	}

	public static int getAltezza(Font font) {
		return getMetrics(font).getHeight();
	}

	@SuppressWarnings("deprecation")
	private static FontMetrics getMetrics(Font font) {
		// Measures come from the AWT toolkit, not from the PDF font used when printing.
		return Toolkit.getDefaultToolkit().getFontMetrics(font);
	}
}
