/*
 * Exercises Posizione across its life. It is first built from the VM22B model through
 * StudioService and valorizzaBean. The tests then cover formal rejection of bad input, document
 * checks after raw data is read, and calculation with its computed fields. Further tests cover
 * save, list, reopen and delete through PosizioneSet, and the normality recalculation with saving
 * and restoring of its recalculation fields. The last test writes the recovery and reads it back
 * as at startup. All files go under a temporary folder set by a system property before the tests
 * run.
 */
package zallavo.IDTE.studi2014.modelSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import zallavo.IDPC.studi2014.modelEntity.RecoverySet;
import zallavo.IDPC.studi2014.report.ReportErroriPacchettoCompilazione;
import zallavo.IDTE.studi2014.anomalie.report.ManagerReport;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieControlli;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.modelEntity.RigaPosizioneSet;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.io.File;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PosizioneTest {

	/**
	 * Package of the JAXB model classes, passed to StudioService.creaStudioService for every
	 * position built here.
	 */
	private static final String CONTESTO_JAXB = "zallavo.IDTE.studi.libreria.xml.modello.v1";

	@BeforeClass
	public static void cartellaDiLavoro() throws Exception {
		// Le posizioni e il recovery vanno in una cartella temporanea (se SystemPath non e' gia' caricata)
		System.setProperty("studi2014.cartella", Files.createTempDirectory("studi2014").toString());
	}

	/**
	 * Removes only the saved files whose names start with the fiscal code used by the save test.
	 */
	@AfterClass
	public static void togliPosizioniDiProva() {
		for (File file : new File(SystemPath.GERICO_POSIZIONI).listFiles())
			if (file.getName().startsWith("12345678901_"))
				file.delete();
	}

	/**
	 * Every key uses study VM22B, year 2014, activity 464410, income type 1 and model "02"; only
	 * the fiscal code varies between tests.
	 */
	private static ChiaveStudio chiave(String codiceFiscale) {
		ChiaveStudio chiave = new ChiaveStudio(codiceFiscale, 2014, "464410", "1", "VM22B");
		chiave.setTipoReddito(1);
		chiave.setModelloDic("02");
		return chiave;
	}

	/**
	 * After valorizzaBean the identifying fields, such as CodiceStudio and CodiceFiscale, already
	 * hold the key's values.
	 */
	private static Posizione nuovaPosizione(ChiaveStudio chiave) throws Exception {
		Posizione posizione = new Posizione(chiave, StudioService.creaStudioService(chiave, CONTESTO_JAXB));
		posizione.valorizzaBean(chiave);
		return posizione;
	}

	/**
	 * The null check fails with the missing field code in its message, instead of failing on
	 * setValue.
	 */
	private static void imposta(Posizione posizione, String codice, String valore) throws ControlloFormaleException {
		GericoModel model = posizione.getCampo(codice);
		assertNotNull("campo del modello VM22B: " + codice, model);
		model.setValue(valore);
	}

	@Test
	public void nuovaPosizioneDalModelloDelloStudio() throws Exception {
		Posizione posizione = nuovaPosizione(chiave("01234567890"));
		assertTrue(posizione.getCampo("F00101") instanceof ValutaNumericModel);
		assertEquals("0", posizione.getCampo("F00101").getValue());
		assertEquals("VM22B", posizione.getCampo("CodiceStudio").getValue());
		assertEquals("01234567890", posizione.getCampo("CodiceFiscale").getValue());
		// A fresh position holding only default values passes the document checks.
		assertTrue(posizione.eseguiControlliDocumento());
	}

	@Test
	public void valoreFuoriFormatoRifiutato() throws Exception {
		Posizione posizione = nuovaPosizione(chiave("01234567890"));
		GericoModel ricavi = posizione.getCampo("F00101");
		ricavi.setValue("150000");
		try {
			// "15O000" contains the letter O, so it is rejected and the field keeps 150000.
			ricavi.setValue("15O000");
			fail("un importo con una lettera deve essere rifiutato");
		} catch (ControlloFormaleException e) {
			assertEquals("150000", ricavi.getValue());
		}
		try {
			// A six-character fiscal code is rejected, and the code set from the key stays.
			posizione.getCampo("CodiceFiscale").setValue("RSSMRA");
			fail("un codice fiscale troppo corto deve essere rifiutato");
		} catch (ControlloFormaleException e) {
			assertEquals("01234567890", posizione.getCampo("CodiceFiscale").getValue());
		}
	}

	@Test
	public void valoreErratoNeiDatiLettiSegnalatoDaiControlliDelDocumento() throws Exception {
		Posizione posizione = nuovaPosizione(chiave("01234567890"));
		// Writing "abc" straight into the saved-data table skips setValue, so leggi still returns
		// true. The bad value shows up only when the document checks run: F00101 becomes the first
		// blocking field, with one report message.
		Hashtable<String, String> dati = posizione.getStudioDaSalvare();
		dati.put("F00101", "abc");
		assertTrue(posizione.leggi(dati));
		assertFalse(posizione.eseguiControlliDocumento());
		assertEquals("F00101", posizione.getManagerAnomalie().getListaCampiControllati(TipologieControlli.CONTROLLO_BLOCCANTE).get(0));
		List<String> messaggi = new ManagerReport().getListaMessaggiErrori(
				posizione.getManagerAnomalie().getListaAnomalieDiTipo(TipologieControlli.CONTROLLO_BLOCCANTE),
				new ReportErroriPacchettoCompilazione());
		assertEquals(1, messaggi.size());
		assertTrue(messaggi.get(0).contains("F00101"));
	}

	@Test
	public void calcoloSalvataggioRiaperturaEliminazione() throws Exception {
		ChiaveStudio chiave = chiave("12345678901");
		Posizione posizione = nuovaPosizione(chiave);
		imposta(posizione, "F00101", "850000");
		imposta(posizione, "F01401", "600000");
		imposta(posizione, "F01201", "120000");
		imposta(posizione, "F01301", "130000");
		imposta(posizione, "D03301", "60");

		// After calcola, KGRIST holds the engine's estimated revenue rounded to a whole number,
		// and KFCONG is copied from the engine's position map.
		Calcolo calcolo = posizione.calcola();
		assertEquals(String.valueOf(Math.round(calcolo.getRicavoStimato())), posizione.getCampo("KGRIST").getValue());
		assertTrue(Double.parseDouble(posizione.getCampo("KNRIST").getValue()) > 0);
		assertEquals(calcolo.getPosizione().get("KFCONG"), posizione.getCampo("KFCONG").getValue());
		// il segnale -1 "costo del venduto da ricalcolare" dato al motore non torna come importo
		assertEquals("0", posizione.getCampo("KNNUCV").getValue());
		// ogni indicatore di normalita' calcolato ha la sua soglia di riferimento
		for (String codice : posizione.getCampi().keySet())
			if (codice.matches("KN\\d{3}A"))
				assertTrue(codice, posizione.getCampi().containsKey(codice.substring(0, 5) + "G"));

		// Once salva has run, a new PosizioneSet must list a row with this fiscal code.
		posizione.salva();
		PosizioneSet posizioneSet = new PosizioneSet();
		boolean elencata = false;
		for (RigaPosizioneSet riga : posizioneSet.getElencoPosizioni())
			elencata = elencata || riga.getChiave().getCodiceFiscale().equals("12345678901");
		assertTrue(elencata);

		// A separate Posizione opened from the same key must give exactly the same table of saved
		// fields.
		Posizione riaperta = new Posizione(chiave, StudioService.creaStudioService(chiave, CONTESTO_JAXB));
		assertTrue(riaperta.apriPosizione(chiave));
		assertEquals(posizione.getStudioDaSalvare(), riaperta.getStudioDaSalvare());

		// Deletion only marks the document with flag "1": getDocumento still returns it, but
		// apriPosizione returns false and the list no longer shows it.
		assertTrue(posizioneSet.eliminaStudio(chiave));
		assertEquals("1", posizioneSet.getDocumento(chiave).getFlagEliminato());
		assertFalse(new Posizione(chiave, StudioService.creaStudioService(chiave, CONTESTO_JAXB)).apriPosizione(chiave));
		for (RigaPosizioneSet riga : posizioneSet.getElencoPosizioni())
			assertFalse(riga.getChiave().getCodiceFiscale().equals("12345678901"));
	}

	@Test
	public void ricalcoloDellaNormalitaConIDatiModificati() throws Exception {
		Posizione posizione = nuovaPosizione(chiave("01234567890"));
		imposta(posizione, "F00101", "850000");
		imposta(posizione, "F01401", "600000");
		imposta(posizione, "F01201", "300000");
		imposta(posizione, "F01301", "320000");
		posizione.calcola();
		String ricavoNormalita = posizione.getCampo("KNRIST").getValue();
		String ricavoCongruita = posizione.getCampo("KGRIST").getValue();
		// The flag field code is the normality indicator code for DuScorteNE plus "M"; after a
		// calculation it holds "0".
		String flag = UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M";
		assertEquals("0", posizione.getCampo(flag).getValue());

		// Apertura del pannello di ricalcolo: i dati di ricalcolo partono dai dichiarati
		posizione.salvaCampiRicalcolo("DuScorteNE");
		// salvaCampiRicalcolo keeps a copy of the recalculation fields so they can be restored
		// later; the call with false then fills the Ricalc fields from the declared ones, so
		// F01301Ricalc takes 320000.
		posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati("DuScorteNE", false);
		assertEquals("320000", posizione.getCampo("F01301Ricalc").getValue());
		posizione.getCampo("F01301Ricalc").setValue("150000");
		posizione.getCampo(flag).setValue("2");
		posizione.ricalcola();

		// The recalculation leaves KNRIST, KGRIST and the declared F01301 as they were, and writes
		// its result to KRRIST.
		assertEquals(ricavoNormalita, posizione.getCampo("KNRIST").getValue());
		assertEquals(ricavoCongruita, posizione.getCampo("KGRIST").getValue());
		assertEquals("320000", posizione.getCampo("F01301").getValue());
		assertTrue(Double.parseDouble(posizione.getCampo("KRRIST").getValue()) > 0);
		assertTrue(posizione.verificaNonApplicoOrRicalcoloNE(new String[] { "DuScorteNE" }));

		// Chiusura senza salvare il ricalcolo: tornano i valori di prima dell'apertura
		posizione.caricaCampiRicalcoloDaSalvataggio();
		// F01301Ricalc goes back to "0", the value it had when salvaCampiRicalcolo ran, not 320000
		// or 150000.
		assertEquals("0", posizione.getCampo("F01301Ricalc").getValue());
	}

	@Test
	public void recoveryScrittoERiletto() throws Exception {
		ChiaveStudio chiave = chiave("23456789012");
		Posizione posizione = nuovaPosizione(chiave);
		imposta(posizione, "F00101", "99000");
		RecoverySet recovery = new RecoverySet(chiave);
		recovery.setEsistenzaRecovery(false);
		// The RecoverySet built from the key writes the current field table.
		recovery.scriviRecovery(posizione.getStudioDaSalvare());

		// A RecoverySet built without a key reads the recovery as at startup: it is present, with
		// the fiscal code, income type 1 under "TipRedd", and the same fields that were written.
		RecoverySet allAvvio = new RecoverySet();
		assertTrue(allAvvio.isRecoveryPresente());
		assertEquals("23456789012", allAvvio.getCodFiscale());
		assertEquals(1, allAvvio.getTipoReddito("TipRedd"));
		assertEquals(posizione.getStudioDaSalvare(), allAvvio.apriRecovery());

		// Once cancelled, a new RecoverySet finds no recovery.
		allAvvio.cancellaRecovery();
		assertFalse(new RecoverySet().isRecoveryPresente());
	}
}
