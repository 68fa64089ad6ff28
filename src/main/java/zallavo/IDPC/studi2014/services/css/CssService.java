/*
 * Loads a stylesheet from the classpath, relative to this class unless the path starts with "/",
 * and turns it into a Css. The text is read as UTF-8 and block comments are removed. Each ".class
 * { ... }" block is split on ";" into declarations and on the first ":" into a trimmed name and
 * value.
 */
package zallavo.IDPC.studi2014.services.css;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Legge dal classpath un foglio di stile con regole ".classe { proprieta: valore; ... }".
 */
public class CssService {

	/**
	 * Group 1 is the class name, made of word characters and hyphens; group 2 is the body up to
	 * the first "}". For ".a, .b { ... }" only .b matches, because after ".a" the pattern needs
	 * "{" but finds ",". Selectors without a leading dot are skipped.
	 */
	private static final Pattern REGOLA = Pattern.compile("\\.([\\w-]+)\\s*\\{([^}]*)\\}");

	private final String percorso;

	public CssService(String percorso) {
		this.percorso = percorso;
	}

	public Css getCss() throws IOException {
		InputStream is = CssService.class.getResourceAsStream(percorso);
		if (is == null)
			throw new IOException("Foglio di stile non trovato: " + percorso);
		String testo;
		try {
			testo = new String(is.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?s)/\\*.*?\\*/", "");
		} finally {
			is.close();
		}
		Map<String, Map<String, String>> regole = new HashMap<String, Map<String, String>>();
		Matcher matcher = REGOLA.matcher(testo);
		while (matcher.find()) {
			Map<String, String> proprieta = new HashMap<String, String>();
			for (String dichiarazione : matcher.group(2).split(";")) {
				int dueP = dichiarazione.indexOf(':');
				// Declarations with no colon, or with an empty name, are dropped; splitting at the
				// first colon keeps any later colons in the value.
				if (dueP > 0)
					proprieta.put(dichiarazione.substring(0, dueP).trim(), dichiarazione.substring(dueP + 1).trim());
			}
			// A class declared twice keeps only its later block; properties are not merged.
			regole.put(matcher.group(1), proprieta);
		}
		return new Css(regole);
	}
}
