package zallavo.IDTE.studi2014.libreria.common;

import zallavo.IDTE.studi2014.motore.modelEntity.CalcoloSet;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Metodi di utilita' comuni al motore e al client.
 */
public final class MetodiUtili {

	private MetodiUtili() {
	}

	/**
	 * Trasforma un valore nel formato dei campi della specifica: intero con dec decimali impliciti,
	 * allineato a destra con zeri fino a lunghezza caratteri (il segno precede gli zeri).
	 * Esempio: (4, 22.0, 2) da' "2200"; (6, 0.5, 2) da' "000050".
	 */
	public static String trasformaComeDaSpecifica(int lunghezza, double valore, int dec) {
		// Implied decimals: 22.0 with dec 2 gives 2200. Math.round rounds halves up.
		long intero = Math.round(valore * Math.pow(10, dec));
		StringBuilder sb = new StringBuilder(Long.toString(Math.abs(intero)));
		// The minus sign takes one of the lunghezza characters: (5, -1.5, 2) gives "-0150". A
		// value with more digits than lunghezza is not truncated.
		int lunghezzaCifre = intero < 0 ? lunghezza - 1 : lunghezza;
		while (sb.length() < lunghezzaCifre)
			sb.insert(0, '0');
		if (intero < 0)
			sb.insert(0, '-');
		return sb.toString();
	}

	/** Toglie virgole e punti: "0,25" e "0.25" danno "025". */
	public static String togliVirgoleOPunti(String valore) {
		// Only removes the separators and does not scale: "1.5" and "15" both give "15".
		return valore.replace(",", "").replace(".", "");
	}

	/** Data e ora nel formato del trace, es. "12/12/2014 10:30:00 ". */
	public static String dataAStringa(Date data) {
		// SimpleDateFormat keeps state while formatting, so a new instance is made on each call.
		// The trailing space is part of the pattern.
		return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss ").format(data);
	}

	/**
	 * @return l'elemento di posizione indice (da 0) della riga divisa dal separatore, "" se la
	 *         riga ha meno elementi
	 */
	public static String getElementAt(String riga, int indice, String separatore) {
		// Pattern.quote makes "*" or "." split literally. The -1 limit keeps trailing empty
		// fields, so index 2 of "a;;" gives "".
		String[] elementi = riga.split(Pattern.quote(separatore), -1);
		return indice < elementi.length ? elementi[indice] : "";
	}

	/**
	 * Legge le righe di una risorsa di testo del classpath; una risorsa assente da' un Vector vuoto.
	 */
	public static Vector leggiFile(String nomeRisorsa) {
		Vector righe = CalcoloSet.leggi(nomeRisorsa);
		// Callers never receive null.
		return righe == null ? new Vector() : righe;
	}

	/** Scrive l'eccezione sullo standard error. */
	public static void logEccezioni(Throwable e) {
		e.printStackTrace();
	}

	/** Apre il file (pdf, pagina della guida) con il programma associato dal sistema. */
	public static void exec(String percorso) throws IOException {
		// Without Desktop support the failure surfaces as the same IOException callers already
		// handle.
		if (!Desktop.isDesktopSupported())
			throw new IOException("Apertura dei file non supportata: " + percorso);
		Desktop.getDesktop().open(new File(percorso));
	}

	public static void cambiaCursore(int tipoCursore, Component componente) {
		componente.setCursor(Cursor.getPredefinedCursor(tipoCursore));
	}

	/**
	 * Divide il testo in righe di al piu' lunghezza caratteri, andando a capo sugli spazi; una parola
	 * piu' lunga della riga resta intera.
	 */
	public static List<String> spezzaStringa(String testo, int lunghezza) {
		List<String> righe = new ArrayList<String>();
		StringBuilder riga = new StringBuilder();
		// The result always has at least one line: empty text gives a single empty line.
		for (String parola : testo.split(" ")) {
			if (riga.length() > 0 && riga.length() + 1 + parola.length() > lunghezza) {
				righe.add(riga.toString());
				riga.setLength(0);
			}
			if (riga.length() > 0)
				riga.append(' ');
			riga.append(parola);
		}
		righe.add(riga.toString());
		return righe;
	}

	/** Come spezzaStringa, con le righe unite in html per una JLabel. */
	public static String spezzaStringaPerJLabel(String testo, int lunghezza) {
		return "<html>" + String.join("<br>", spezzaStringa(testo, lunghezza)) + "</html>";
	}

	/** Versione del record A in forma leggibile: "100" da' "1.0.0". */
	public static String formattaVersione(String versione) {
		// split("") yields one string per character, so each character becomes one part.
		return String.join(".", versione.split(""));
	}
}
