package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.CalcoloVM22B;

/**
 * Durata delle scorte di VM22B (formula10 della mappatura) contro i ventili spediti con lo studio.
 */
public class DuScorteTest {

	/**
	 * A minimal VM22B position; only opening and closing stock vary.
	 */
	private static Hashtable<String, String> posizione(String esistenze, String rimanenze) {
		Hashtable<String, String> p = new Hashtable<String, String>() {
			// i campi del modello non compilati valgono 0, come nella posizione del modulo
			@Override
			public synchronized String get(Object codice) {
				String valore = super.get(codice);
				// Absent codes of one letter and five digits, optionally two more, read as "0";
				// any other missing key stays null.
				return (valore == null && ((String) codice).matches("[A-Z]\\d{5}(\\d{2})?")) ? "0" : valore;
			}
		};
		p.put("CodiceStudio", "VM22B");
		p.put("ModelloDichiarazione", "02");
		p.put("CodiceFiscale", "RSSMRA70A01H501U");
		p.put("QuadriMultipli", "0");
		p.put("MesiAttPerImp", "12");
		p.put("InizioCessazione", "0");
		// The -1 signal asks the engine to recalculate the cost of goods sold.
		p.put("KNNUCV", "-1");
		p.put("KNMACV", "0");
		p.put("F00101", "500000");
		p.put("F01201", esistenze);
		p.put("F01301", rimanenze);
		p.put("F01401", "365000");
		p.put("Z00101", "60");
		p.put("Z00301", "40");
		p.put("D03301", "30");
		return p;
	}

	private static DuScorte duScorte(CalcoloVM22B calcolo) {
		for (Indice indice : calcolo.getIndici())
			if (indice instanceof DuScorte)
				return (DuScorte) indice;
		throw new AssertionError("DuScorte non calcolato");
	}

	@Test
	public void durataDelleScorteDentroEFuoriDallaSoglia() throws Exception {
		// giacenza media 50000 su un costo del venduto di 365000: 50 giorni, dentro tutti i ventili
		DuScorte dentro = duScorte(new CalcoloVM22B(posizione("50000", "50000")));
		// With equal opening and closing stock the cost of goods sold is F01401, so 50000 / 365000
		// × 365 = 50.
		assertEquals(50.0, dentro.valoreCalcolato, 0.001);
		// The thresholds are checked as ranges, not exact values.
		assertTrue(dentro.min >= 10 && dentro.min <= 20);
		assertTrue(dentro.max >= 70 && dentro.max <= 110);
		assertEquals(Indice.COERENTE, dentro.coerente());

		// giacenza media 300000: 300 giorni, oltre il massimo di ogni cluster
		DuScorte fuori = duScorte(new CalcoloVM22B(posizione("300000", "300000")));
		// 300000 / 365000 × 365 = 300.
		assertEquals(300.0, fuori.valoreCalcolato, 0.001);
		assertEquals(Indice.NON_COERENTE, fuori.coerente());
	}
}
