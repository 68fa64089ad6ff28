/*
 * Holds the style rules parsed from the stylesheet as a map from class name to property map, and
 * styles AWT components from them. Each applica call records the component with its class in two
 * parallel lists, then sets its font and colours. The three simulazione methods change the font
 * scale and restyle every recorded component, so fonts grow or shrink together. Font size is the
 * rule's font-size, or 12 when absent, times the scale and then rounded.
 */
package zallavo.IDPC.studi2014.services.css;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Regole di stile lette dal foglio css. Ricorda i componenti a cui ha applicato una classe, cosi'
 * che la dimensione dei caratteri (normali, medi, grandi) si possa cambiare su tutti insieme.
 */
public class Css {

	private static final float SCALA_NORMALI = 1f;
	private static final float SCALA_MEDI = 1.25f;
	private static final float SCALA_GRANDI = 1.5f;

	private final Map<String, Map<String, String>> regole;
	/**
	 * Kept in step with classiComponenti: index i pairs a component with the class it was given.
	 * Nothing in this class removes entries, and a component applied twice is restyled twice.
	 */
	private final List<Component> componenti = new ArrayList<Component>();
	private final List<String> classiComponenti = new ArrayList<String>();
	private float scala = SCALA_NORMALI;

	public Css(Map<String, Map<String, String>> regole) {
		this.regole = regole;
	}

	/**
	 * Applica al componente la classe di stile (il nome senza il punto iniziale) e lo ricorda.
	 */
	public void applica(Component componente, String classe) {
		componenti.add(componente);
		classiComponenti.add(classe);
		stile(componente, classe);
	}

	public Font getFont(String classe) {
		Map<String, String> regola = getRegola(classe);
		// A rule without font-family falls back to the Dialog logical font.
		String famiglia = regola.containsKey("font-family") ? regola.get("font-family") : Font.DIALOG;
		int stile = Font.PLAIN;
		if ("bold".equals(regola.get("font-weight")))
			stile |= Font.BOLD;
		if ("italic".equals(regola.get("font-style")))
			stile |= Font.ITALIC;
		// font-size must be a bare number such as 11 or 11.5; a unit suffix like "11px" makes
		// parseFloat throw NumberFormatException.
		float dimensione = regola.containsKey("font-size") ? Float.parseFloat(regola.get("font-size")) : 12f;
		// Example: font-size 10 at SCALA_MEDI gives 12.5, which rounds to 13; the default 12 at
		// SCALA_GRANDI gives 18.
		return new Font(famiglia, stile, Math.round(dimensione * scala));
	}

	public void simulazioneNormali() {
		cambiaScala(SCALA_NORMALI);
	}

	public void simulazioneMedi() {
		cambiaScala(SCALA_MEDI);
	}

	public void simulazioneGrandi() {
		cambiaScala(SCALA_GRANDI);
	}

	private void cambiaScala(float nuovaScala) {
		scala = nuovaScala;
		for (int i = 0; i < componenti.size(); i++) {
			stile(componenti.get(i), classiComponenti.get(i));
			componenti.get(i).invalidate();
		}
		// Parents are validated only after every component has its new font and is invalidated, so
		// each layout is recomputed with the new sizes. A parent shared by several components is
		// validated and repainted once per child.
		for (Component componente : componenti) {
			if (componente.getParent() != null) {
				componente.getParent().validate();
				componente.getParent().repaint();
			}
		}
	}

	private void stile(Component componente, String classe) {
		Map<String, String> regola = getRegola(classe);
		componente.setFont(getFont(classe));
		if (regola.containsKey("color"))
			componente.setForeground(Color.decode(regola.get("color")));
		if (regola.containsKey("background-color"))
			componente.setBackground(Color.decode(regola.get("background-color")));
	}

	private Map<String, String> getRegola(String classe) {
		Map<String, String> regola = regole.get(classe);
		// An unknown class yields a fresh empty map, so the component gets a plain Dialog font at
		// 12 times the scale and keeps its colours.
		return regola == null ? new HashMap<String, String>() : regola;
	}
}
