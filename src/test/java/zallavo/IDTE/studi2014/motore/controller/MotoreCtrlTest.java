package zallavo.IDTE.studi2014.motore.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.correttivi.CorrettivoAutomatico;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.fsm.StatoMotoreCalcolo;

import java.util.Hashtable;
import java.util.Map;

import org.junit.Test;

/**
 * Calcolo completo di una posizione con i coefficienti distribuiti di VM22B (impresa, modello 02) e
 * VK56U (professionista, modello 01), normalita' attiva.
 */
public class MotoreCtrlTest {

	/** Quadri D, Z e F di VM22B; i ricavi e i dati IVA li aggiunge ogni caso */
	private static final String[][] VM22B = {{"Z00201", "40"}, {"D03801", "100000"}, {"D03901", "50000"},
			{"Z00401", "10"}, {"Z00501", "20"}, {"Z00101", "60"}, {"Z00301", "40"}, {"D03301", "30"}, {"Z00701", "25"},
			{"F01401", "200000"}, {"F01601", "20000"}, {"F01901", "30000"}, {"F01701", "10000"}};

	/** Quadri D e G di VK56U; compensi e dati IVA li aggiunge ogni caso */
	private static final String[][] VK56U = {{"D01101", "20"}, {"D01201", "10"}, {"D01301", "50"},
			{"D01401", "20"}, {"D01501", "0"}, {"D01601", "0"}, {"D01701", "0"}, {"AnnoInizioAtt", "2000"}, {"D02301", "40"},
			{"D02401", "48"}, {"OreLavSett", "40"}, {"SettLav", "48"}, {"G00501", "10000"}, {"G00701", "5000"},
			{"G00801", "3000"}, {"G00901", "7000"}, {"G01401", "20000"}};

	/**
	 * Posizione con tutti i campi contabili e del personale a zero.
	 */
	private Hashtable<String, String> posizione(String codiceStudio, String modello, String codiceFiscale,
			String[][] valori) {
		// Every accounting field in CalcoliUtili.mappaturaCampiContabili starts at "0". Element 0
		// of each String[] value is the field code, and entries with an empty code are skipped.
		Hashtable<String, String> posizione = new Hashtable<String, String>();
		for (Object codici : CalcoliUtili.mappaturaCampiContabili.values())
			if (!((String[]) codici)[0].equals(""))
				posizione.put(((String[]) codici)[0], "0");
		// Quadro A grid, rows 1 to 19 and columns 1 to 3: row 7, column 2 formats as "A00702".
		for (int riga = 1; riga <= 19; riga++)
			for (int colonna = 1; colonna <= 3; colonna++)
				posizione.put(String.format("A%03d%02d", riga, colonna), "0");
		// Header fields are set after the zeros and before the case values, so valori can override
		// any of them.
		posizione.put("CodiceStudio", codiceStudio);
		posizione.put("ModelloDichiarazione", modello);
		posizione.put("CodiceFiscale", codiceFiscale);
		posizione.put("CodiceAttivita", "000000");
		posizione.put("Progressivo", "1");
		posizione.put("Anno", "2013");
		posizione.put("QuadriMultipli", "0");
		posizione.put("MesiAttPerImp", "12");
		posizione.put("InizioCessazione", "0");
		posizione.put("CodiceCatastale", "H501");
		posizione.put("KNNUCV", "-1");
		posizione.put("KNMACV", "0");
		// Case values go in last and win over the zero defaults.
		for (String[] campo : valori)
			posizione.put(campo[0], campo[1]);
		return posizione;
	}

	private Calcolo calcola(Hashtable<String, String> posizione) throws Exception {
		// A fresh controller for each run. The results are written back into the same Hashtable,
		// which the assertions then read.
		MotoreCtrl motoreCtrl = new MotoreCtrl(posizione);
		motoreCtrl.setStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
		return motoreCtrl.calcola();
	}

	private double valore(Hashtable<String, String> posizione, String codice) {
		// Throws NullPointerException when the field is missing from the position.
		return Double.parseDouble(posizione.get(codice));
	}

	/**
	 * @return la somma dei maggiori ricavi (campi KNnnnL) scritti dagli indicatori di normalita'
	 */
	private double maggioriRicavi(Hashtable<String, String> posizione) {
		double somma = 0;
		for (Map.Entry<String, String> campo : posizione.entrySet())
			if (campo.getKey().matches("KN[0-9]{3}L"))
				somma += Double.parseDouble(campo.getValue());
		return somma;
	}

	/**
	 * Ogni indicatore di coerenza calcolato ha i suoi campi A..F nella posizione.
	 */
	private void assertCampiCoerenza(Calcolo calcolo, Hashtable<String, String> posizione) {
		// Guards against an empty array, which would let the loop below pass vacuously.
		assertTrue(calcolo.getIndici().length > 0);
		for (Indice indice : calcolo.getIndici())
			for (String suffisso : new String[] {"A", "B", "C", "D", "E", "F"})
				assertTrue(indice.getCodiceIndice() + suffisso,
						posizione.containsKey(indice.getCodiceIndice() + suffisso));
	}

	/**
	 * VM22B, variabili discriminanti (40, 100000, 50000, 10, 20, 30, 70), con Z00101 + Z00301 = 100
	 * ripartito da D03301 = 30: punteggi di Fisher f = (-1.975, -0.86, -1.64, -0.34), p = exp(f)/somma =
	 * (0.094545, 0.288322, 0.132168, 0.484965).
	 * Regressione: AL_COSTI_SPS = 10000 + 30000 + 20000 = 60000, CVPROD = 200000, TOT_COSTI =
	 * 260000, SOCI_COL_N = 1, VBS = 0: x = (60000, 174000, 200000, 200000, 50000, 60000, 1, 260000,
	 * 0, 0, 0); stime puntuali (319100, 319910, 318290, 319250), minime (273332, 272784, 271486,
	 * 271448); atteso 319299.23, minimo 272016.34. Aliquota IVA 20%. I ricavi di normalita' aggiungono
	 * i maggiori ricavi scritti dagli indicatori.
	 */
	@Test
	public void calcolaVM22B() throws Exception {
		// ricavi dichiarati 500000: congruo
		Hashtable<String, String> congruo = posizione("VM22B", "02", "01234567890", VM22B);
		congruo.putAll(Map.of("F00101", "500000", "F03101", "500000", "F03301", "100000"));
		Calcolo calcolo = calcola(congruo);
		// KP fields are probability × 100000, rounded and zero-padded to six digits: 0.094545 →
		// "009455".
		assertEquals("009455", congruo.get("KP0001"));
		assertEquals("028832", congruo.get("KP0002"));
		assertEquals("013217", congruo.get("KP0003"));
		assertEquals("048496", congruo.get("KP0004"));
		assertEquals(319299.23, valore(congruo, "KGRIST"), 0.01);
		assertEquals(272016.34, valore(congruo, "KGRIMI"), 0.01);
		// The VAT rate is stored × 100: 20% → "2000".
		assertEquals("2000", congruo.get("KIALME"));
		double maggioriRicavi = maggioriRicavi(congruo);
		// The normality revenue is the regression estimate plus whatever greater revenues the
		// indicators wrote, which may be 0.
		assertEquals(319299.23 + maggioriRicavi, valore(congruo, "KNRIST"), 0.01);
		assertEquals(272016.34 + maggioriRicavi, valore(congruo, "KNRIMI"), 0.01);
		assertTrue(valore(congruo, "KNRIST") <= 500000);
		// Declared revenue of at least the normality revenue means no VAT is due and KFCONG = "0".
		assertEquals(0, valore(congruo, "KIRIST"), 0);
		assertEquals(0, valore(congruo, "KIRIMI"), 0);
		assertEquals("0", congruo.get("KFCONG"));
		assertCampiCoerenza(calcolo, congruo);

		// ricavi dichiarati 300000: non congruo, IVA al 20% sul ricavo di normalita' oltre il dichiarato
		// (senza maggiori ricavi (319299.23 - 300000) * 20% = 3860)
		Hashtable<String, String> nonCongruo = posizione("VM22B", "02", "01234567890", VM22B);
		nonCongruo.putAll(Map.of("F00101", "300000", "F03101", "300000", "F03301", "60000"));
		calcola(nonCongruo);
		maggioriRicavi = maggioriRicavi(nonCongruo);
		assertEquals(319299.23 + maggioriRicavi, valore(nonCongruo, "KNRIST"), 0.01);
		// VAT is 20% of the normality revenue above the declared amount, rounded: without greater
		// revenues, 19299.23 * 0.2 = 3860.
		assertEquals(Math.round((319299.23 + maggioriRicavi - 300000) * 0.2), valore(nonCongruo, "KIRIST"), 0);
		// The minimum 272016.34 is below the declared 300000, so the difference can go negative
		// and the expected value is clamped at 0.
		assertEquals(Math.max(Math.round((272016.34 + maggioriRicavi - 300000) * 0.2), 0), valore(nonCongruo, "KIRIMI"), 0);
		assertEquals("1", nonCongruo.get("KFCONG"));
	}

	/**
	 * VK56U, variabili discriminanti (30, 1, 70, 1): f = (0.1, 1.7, 1.25), p = (0.109755, 0.543619,
	 * 0.346627). Regressione con PESO_SSN = 0.8, g701 = 5000, TEMPO = 0.8 * 2400 = 1920: x = (8000,
	 * 12000, 0, 1536, 20000, 16000); stime puntuali (66400, 60392, 72408), minime (56676.8,
	 * 51323.2, 61556.8); atteso 65216.47, minimo 55458.02, piu' compensi * 20% (sconti VK56U),
	 * arrotondati. Aliquota IVA 22%.
	 */
	@Test
	public void calcolaVK56U() throws Exception {
		// compensi 120000: 65216.47 + 24000 = 89216, minimo 55458.02 + 24000 = 79458; congruo
		Hashtable<String, String> congruo = posizione("VK56U", "01", "RSSMRA70A01H501U", VK56U);
		congruo.putAll(Map.of("G00101", "120000", "G01601", "120000", "G01801", "26400"));
		Calcolo calcolo = calcola(congruo);
		assertEquals("010975", congruo.get("KP0001"));
		assertEquals("054362", congruo.get("KP0002"));
		assertEquals("034663", congruo.get("KP0003"));
		// VK56U results are whole numbers, hence the zero tolerance.
		assertEquals(89216, valore(congruo, "KGRIST"), 0);
		assertEquals(79458, valore(congruo, "KGRIMI"), 0);
		// A 22% rate is stored as "2200".
		assertEquals("2200", congruo.get("KIALME"));
		double maggioriRicavi = maggioriRicavi(congruo);
		assertEquals(89216 + maggioriRicavi, valore(congruo, "KNRIST"), 0);
		assertEquals(79458 + maggioriRicavi, valore(congruo, "KNRIMI"), 0);
		assertTrue(valore(congruo, "KNRIST") <= 120000);
		assertEquals("0", congruo.get("KFCONG"));
		assertCampiCoerenza(calcolo, congruo);

		// compensi 80000: 65216.47 + 16000 = 81216, minimo 71458; con i maggiori ricavi oltre i compensi
		Hashtable<String, String> nonCongruo = posizione("VK56U", "01", "RSSMRA70A01H501U", VK56U);
		nonCongruo.putAll(Map.of("G00101", "80000", "G01601", "80000", "G01801", "17600"));
		calcola(nonCongruo);
		maggioriRicavi = maggioriRicavi(nonCongruo);
		assertEquals(81216 + maggioriRicavi, valore(nonCongruo, "KNRIST"), 0);
		// The excess over the declared 80000 is taxed at 22% and rounded.
		assertEquals(Math.round((81216 + maggioriRicavi - 80000) * 0.22), valore(nonCongruo, "KIRIST"), 0);
		// The minimum 71458 is below 80000, so the expected value is clamped at 0 as for VM22B.
		assertEquals(Math.max(Math.round((71458 + maggioriRicavi - 80000) * 0.22), 0), valore(nonCongruo, "KIRIMI"), 0);
		assertEquals("1", nonCongruo.get("KFCONG"));
	}

	/**
	 * VK56U di un'associazione (codice fiscale di 11 cifre) senza soci in A00501 e senza ore e
	 * settimane: TEMPO = 0, x = (8000, 12000, 0, 0, 20000, 16000); stime puntuali (28000, 26600,
	 * 29400), minime (23960, 22600, 25000); atteso 27724.24 + 24000 = 51724, minimo 23581.19 +
	 * 24000 = 47581.
	 */
	@Test
	public void calcolaVK56USenzaSoci() throws Exception {
		// The 11-digit CodiceFiscale makes this an association case. Together with the zero hours
		// and weeks, TEMPO comes out 0.
		Hashtable<String, String> posizione = posizione("VK56U", "01", "01234567890", VK56U);
		posizione.putAll(Map.of("D02301", "0", "D02401", "0", "OreLavSett", "0", "SettLav", "0",
				"G00101", "120000", "G01601", "120000", "G01801", "26400"));
		calcola(posizione);
		// 27724.24 + 120000 * 20% = 51724 after rounding.
		assertEquals(51724, valore(posizione, "KGRIST"), 0);
		assertEquals(47581, valore(posizione, "KGRIMI"), 0);
	}

	/**
	 * Correttivo automatico (verifica crisi): coefficiente congiunturale di VM22B pesato con le
	 * probabilita' KP, 0.09455 * 0.96 + 0.28832 * 0.945 + 0.13217 * 0.97 + 0.48496 * 0.955 =
	 * 0.954572; KNRIST 319299.23 * 0.954572 = 304794.14, KNRIMI 272016.34 * 0.954572 = 259659.21.
	 */
	@Test
	public void correttivoAutomatico() throws Exception {
		Hashtable<String, String> posizione = posizione("VM22B", "02", "01234567890", VM22B);
		posizione.putAll(Map.of("F00101", "500000", "F03101", "500000", "F03301", "100000"));
		Calcolo calcolo = calcola(posizione);
		// The correction runs on an already calculated position and rewrites KNRIST and KNRIMI in
		// place: 319299.23 * 0.954572 = 304794.14.
		new CorrettivoAutomatico(posizione, calcolo).applicaCorrettivoAutomatico();
		assertEquals(304794.14, valore(posizione, "KNRIST"), 0.01);
		assertEquals(259659.21, valore(posizione, "KNRIMI"), 0.01);
		// KFCORR = "1" marks that the correction was applied.
		assertEquals("1", posizione.get("KFCORR"));
	}

	/**
	 * Ricalcolo della normalita': gli indicatori con il flag di modifica (codice di ricalcolo + "M") a
	 * "1" si azzerano e i loro maggiori ricavi non entrano nel ricavo di normalita'. Le altre
	 * componenti negative G01201 = 30000 danno un maggior ricavo nel calcolo.
	 */
	@Test
	public void ricalcoloNormalitaAzzeraGliIndicatoriModificati() throws Exception {
		Hashtable<String, String> posizione = posizione("VK56U", "01", "RSSMRA70A01H501U", VK56U);
		posizione.putAll(Map.of("G00101", "120000", "G01201", "30000", "G01601", "120000", "G01801", "26400"));
		MotoreCtrl motoreCtrl = new MotoreCtrl(posizione);
		motoreCtrl.setStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
		motoreCtrl.calcola();
		// Precondition: without a greater revenue here, the zero check after the recalculation
		// would pass trivially.
		assertTrue(maggioriRicavi(posizione) > 0);

		for (IndiceNE indice : motoreCtrl.normalitaCtrl.getIndiciNormalita())
			posizione.put(UtilityGerico.getCodiceIndicatoreNormalita(indice.getClass().getSimpleName(), true) + "M", "1");
		// The recalculation runs in the RICALCOLO_NE state, and the state is restored to CALCOLO
		// afterwards.
		motoreCtrl.setStatoCalcolo(StatoMotoreCalcolo.RICALCOLO_NE);
		motoreCtrl.ricalcolaNormalita("VK56U", motoreCtrl.calcolaCongruita("VK56U"));
		motoreCtrl.setStatoCalcolo(StatoMotoreCalcolo.CALCOLO);
		assertEquals(0, maggioriRicavi(posizione), 0);
		// With every indicator zeroed, the normality revenue falls back to the regression
		// estimate.
		assertEquals(valore(posizione, "KGRIST"), valore(posizione, "KNRIST"), 0);
	}
}
