/*
 * Loads, once per study, the sets of field codes for each argument from the calcolo resource, then
 * colours the view components whose codes fall in the chosen sets. sfondiOriginali remembers each
 * coloured component's previous background, so togliEvidenziazione can undo what evidenzia did.
 * evidenzia always clears first, so repeated calls replace the highlighting rather than add to it.
 */
package zallavo.IDPC.studi2014.gerico.utility.evidenziazione;

import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;

import java.awt.Color;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

/**
 * Evidenzia i campi usati da una parte del calcolo dello studio. I campi sono elencati nella
 * risorsa GERICO_DATI/<studio>/<studio>_campicalcolo.txt, righe "ARGOMENTO*codice" (i campi dei
 * quadri dell'altro tipo reddito non sono nella vista); un codice del quadro multiplo evidenzia il
 * campo in tutti i quadri.
 */
public class EvidenziatoreCampi {

	private static final String DESCRIZIONE_EVIDENZIATO = "campo utilizzato nel calcolo";

	private final Map<ArgomentoDaEvidenziare, Set<String>> campiPerArgomento =
			new EnumMap<ArgomentoDaEvidenziare, Set<String>>(ArgomentoDaEvidenziare.class);
	private final Map<String, String> mappaInfoAccessibilita;
	private final Map<JComponent, Color> sfondiOriginali = new HashMap<JComponent, Color>();

	public EvidenziatoreCampi(String codiceStudio, int tipoReddito, Map<String, JComponent> mappaComponentiView,
			Map<String, String> mappaInfoAccessibilita) {
		this.mappaInfoAccessibilita = mappaInfoAccessibilita == null ? new HashMap<String, String>() : mappaInfoAccessibilita;
		for (ArgomentoDaEvidenziare argomento : ArgomentoDaEvidenziare.values())
			campiPerArgomento.put(argomento, new HashSet<String>());
		String studio = codiceStudio.toLowerCase();
		String risorsa = SystemPath.GERICO_DATI + studio + SystemPath.FILE_SEPARATOR_JAR + studio + "_campicalcolo.txt";
		for (Object oggetto : MetodiUtili.leggiFile(risorsa)) {
			// Example: the line REGRESSIONE*CA001 adds CA001 to the REGRESSIONE set. Lines that do
			// not split into exactly two columns are skipped. A first column that is not a
			// constant name makes valueOf throw IllegalArgumentException.
			String[] colonne = ((String) oggetto).trim().split("\\*");
			if (colonne.length == 2)
				campiPerArgomento.get(ArgomentoDaEvidenziare.valueOf(colonne[0])).add(colonne[1]);
		}
	}

	/**
	 * Evidenzia solo i campi degli argomenti indicati.
	 */
	public void evidenzia(Map<String, JComponent> mappaComponentiView, ArgomentoDaEvidenziare... argomenti) {
		// Clearing first keeps the real original colour in sfondiOriginali; otherwise a second
		// call would save the highlight colour as the background to restore.
		togliEvidenziazione(mappaComponentiView);
		Set<String> codici = new HashSet<String>();
		for (ArgomentoDaEvidenziare argomento : argomenti)
			codici.addAll(campiPerArgomento.get(argomento));
		for (Map.Entry<String, JComponent> voce : mappaComponentiView.entrySet()) {
			String codice = voce.getKey();
			// The second test strips the last two characters, for multiple-frame codes: with CA001
			// listed, the key CA00103 is highlighted too. Keys of two characters or fewer are
			// matched only whole.
			boolean usato = codici.contains(codice)
					|| (codice.length() > 2 && codici.contains(codice.substring(0, codice.length() - 2)));
			if (usato) {
				JComponent componente = voce.getValue();
				sfondiOriginali.put(componente, componente.getBackground());
				componente.setBackground(IConstGraphics.CAMPO_EVIDENZIATO_COLOR);
				String descrizione = mappaInfoAccessibilita.get(codice);
				componente.getAccessibleContext().setAccessibleDescription(
						descrizione == null ? DESCRIZIONE_EVIDENZIATO : descrizione + ", " + DESCRIZIONE_EVIDENZIATO);
			}
		}
	}

	/**
	 * Riporta i campi evidenziati al loro sfondo e alla loro descrizione.
	 */
	public void togliEvidenziazione(Map<String, JComponent> mappaComponentiView) {
		for (Map.Entry<String, JComponent> voce : mappaComponentiView.entrySet()) {
			JComponent componente = voce.getValue();
			// Only components found both in this map and in sfondiOriginali are restored. remove
			// makes a repeated call do nothing, and components missing from the map stay coloured.
			Color sfondo = sfondiOriginali.remove(componente);
			if (sfondo != null) {
				componente.setBackground(sfondo);
				componente.getAccessibleContext().setAccessibleDescription(mappaInfoAccessibilita.get(voce.getKey()));
			}
		}
	}
}
