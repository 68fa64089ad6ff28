/*
 * Runs NormalitaCtrl over CalcoloVK56U and CalcoloVM22B positions and inspects the IndiceNE
 * objects it produces. It looks at each indicator's computed value, its threshold, its normal or
 * abnormal outcome, its extra revenue and whether it could be computed. The position is a
 * Hashtable whose get fills in "0" for model fields, so only the fields under test need to be set.
 * Each check first builds a controller and then calls calcolaNormalita before reading the
 * indicators. The calculation also writes results back into the same table, such as KGRIST and
 * KN017B.
 */
package zallavo.IDTE.studi2014.motore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.CalcoloVK56U;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.CalcoloVM22B;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

/**
 * Normalita' di VK56U: incidenza delle altre componenti negative sui compensi (IncCnCompNE)
 * contro i ventili spediti con lo studio.
 */
public class NormalitaCtrlTest {

	/**
	 * The overridden get answers "0" for an absent key only if the key looks like a model field:
	 * one capital letter and five digits, optionally followed by two more. "G01201" therefore
	 * reads as "0", while "KGRIST" or "CodiceStudio" still read as null. The cast to String fails
	 * on a non-String key.
	 */
	private static Hashtable<String, String> posizione(String altreComponentiNegative) {
		Hashtable<String, String> p = new Hashtable<String, String>() {
			// i campi del modello non compilati valgono 0, come nella posizione del modulo
			@Override
			public synchronized String get(Object codice) {
				// get keeps the synchronized modifier of the Hashtable method it overrides.
				String valore = super.get(codice);
				return (valore == null && ((String) codice).matches("[A-Z]\\d{5}(\\d{2})?")) ? "0" : valore;
			}
		};
		p.put("CodiceStudio", "VK56U");
		p.put("ModelloDichiarazione", "01");
		p.put("CodiceFiscale", "RSSMRA70A01H501U");
		p.put("QuadriMultipli", "0");
		p.put("MesiAttPerImp", "12");
		p.put("InizioCessazione", "0");
		p.put("AnnoInizioAtt", "2000");
		p.put("G00101", "120000");
		p.put("G00801", "10000");
		p.put("G01201", altreComponentiNegative);
		p.put("D01101", "20");
		p.put("D02301", "40");
		p.put("D02401", "46");
		return p;
	}

	/**
	 * Searches the computed indicators by code, one after another. A missing indicator fails the
	 * test with its name, instead of yielding null.
	 */
	private static IndiceNE indice(NormalitaCtrl ctrl, String nome) {
		for (IndiceNE indice : ctrl.getIndiciNormalita())
			if (indice.getCodiceIndice().equals(nome))
				return indice;
		throw new AssertionError(nome + " non calcolato");
	}

	@Test
	public void incidenzaDelleAltreComponentiNegativeDentroEFuoriDallaSoglia() throws Exception {
		Hashtable<String, String> normale = posizione("0");
		NormalitaCtrl ctrl = new NormalitaCtrl(new CalcoloVK56U(normale));
		// The controller must be run before getIndiciNormalita returns anything to search.
		ctrl.calcolaNormalita("VK56U", 2, false);
		IndiceNE indice = indice(ctrl, "IncCnCompNE");
		assertEquals(0.0, indice.getValoreCalcolato(), 0.001);
		// soglia: massimo dei ventili (10..14) pesato con le probabilita' dei cluster
		assertTrue(indice.getSogliaRiferimento() >= 10 && indice.getSogliaRiferimento() <= 14);
		assertTrue(indice.isCoerente());
		assertEquals(0.0, indice.getMaggiorRicavo(), 0.001);

		// G01201 = 60000 pushes the other negative components beyond the threshold that the zero
		// case stays within.
		Hashtable<String, String> anomala = posizione("60000");
		ctrl = new NormalitaCtrl(new CalcoloVK56U(anomala));
		ctrl.calcolaNormalita("VK56U", 2, false);
		indice = indice(ctrl, "IncCnCompNE");
		// KGRIST is read from the position after the run, so the expected ratio 60000 * 100 /
		// KGRIST, rounded to two decimals by roundSas8, uses the theoretical revenue that the
		// calculation left there.
		double ricaviTeorici = CalcoliUtili.getDoubleValue("KGRIST", anomala);
		assertEquals(CalcoliUtili.roundSas8(60000 * 100 / ricaviTeorici, 2), indice.getValoreCalcolato(), 0.001);
		assertFalse(indice.isCoerente());
		assertTrue(indice.getMaggiorRicavo() > 0);
		// Besides the indicator object, the outcome is also written into the position, where
		// KN017B becomes "1".
		assertEquals("1", anomala.get("KN017B"));
	}

	@Test
	public void ammortamentiSenzaBeniNonCalcolabiliEZeroSuZeroIndeterminato() throws Exception {
		// VK56U senza ammortamenti ne' beni: 0/0, indice indeterminato e normale
		NormalitaCtrl ctrl = new NormalitaCtrl(new CalcoloVK56U(posizione("0")));
		ctrl.calcolaNormalita("VK56U", 2, false);
		// With no amortization and no assets the ratio is 0/0. getCalcolabile reports 2 and the
		// indicator still counts as normal.
		IndiceNE indeterminato = indice(ctrl, "AmmBeniNE");
		assertEquals(2, indeterminato.getCalcolabile());
		assertTrue(indeterminato.isCoerente());

		// VM22B con 9000 di ammortamenti e nessun bene: x/0, non calcolabile, fuori normalita'
		// con maggior ricavo sull'intero ammortamento
		Hashtable<String, String> p = posizione("0");
		// Changing the study code and model turns the same base position into a VM22B one. KNNUCV
		// and KNMACV are set as in the engine's full positions.
		p.put("CodiceStudio", "VM22B");
		p.put("ModelloDichiarazione", "02");
		p.put("KNNUCV", "-1");
		p.put("KNMACV", "0");
		p.put("F00101", "500000");
		p.put("F01401", "365000");
		p.put("F02002", "9000");
		ctrl = new NormalitaCtrl(new CalcoloVM22B(p));
		// The second argument is 1 here, where the VK56U runs pass 2.
		ctrl.calcolaNormalita("VM22B", 1, false);
		IndiceNE nonCalcolabile = indice(ctrl, "AmmBeniNE");
		// 9000 of amortization over zero assets gives getCalcolabile 1 and a value of 0, yet the
		// indicator is abnormal. Its extra revenue is round(9000 * getCoeff()).
		assertEquals(1, nonCalcolabile.getCalcolabile());
		assertEquals(0.0, nonCalcolabile.getValoreCalcolato(), 0);
		assertFalse(nonCalcolabile.isCoerente());
		assertEquals(Math.round(9000 * nonCalcolabile.getCoeff()), nonCalcolabile.getMaggiorRicavo(), 0);
	}
}
