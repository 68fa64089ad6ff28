/*
 * Tests the outcome controller and the outcome panel against the result fields of a computed
 * position. The first two tests build a position in memory through StudioService and compute it.
 * They pass the label "Esito", the result and the fields to estraiDati, then compare panel labels
 * with field values formatted as euro amounts. The other tests start the whole application through
 * ProvaGui and drive menu items and buttons. They wait for the first controller or a label to
 * change, and always close the window in a finally block.
 */
package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.beansView.GericoTextField;
import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

public class EsitoCtrlTest {

	/**
	 * Package of the JAXB model classes that creaStudioService uses to read the studio
	 * definitions.
	 */
	private static final String CONTESTO_JAXB = "zallavo.IDTE.studi.libreria.xml.modello.v1";

	/** Ricavi, costo del venduto, esistenze e rimanenze finali: durata delle scorte non normale */
	private static final String[][] DATI_VM22B = { { "F00101", "850000" }, { "F01401", "600000" },
			{ "F01201", "300000" }, { "F01301", "320000" } };

	/**
	 * Runs once for the class and sets a temporary working folder only when none is configured, so
	 * a folder given from outside is kept.
	 */
	@BeforeClass
	public static void cartellaDiLavoro() throws Exception {
		if (System.getProperty("studi2014.cartella") == null)
			System.setProperty("studi2014.cartella", Files.createTempDirectory("studi2014").toString());
	}

	/**
	 * The tax-return type is derived from the model code parsed as an integer, so the model must
	 * be numeric: "02" becomes 2. Fields are written in array order after valorizzaBean, and a
	 * rejected value ends the test with ControlloFormaleException.
	 */
	private static Posizione posizione(String studio, String codiceAttivita, String modello, String[][] dati)
			throws Exception {
		ChiaveStudio chiave = new ChiaveStudio("01234567890", 2014, codiceAttivita, "1", studio);
		chiave.setTipoReddito(UtilityGerico.modelloDichiarazioneToTipologiaReddito(Integer.parseInt(modello)));
		chiave.setModelloDic(modello);
		Posizione posizione = new Posizione(chiave, StudioService.creaStudioService(chiave, CONTESTO_JAXB));
		posizione.valorizzaBean(chiave);
		for (String[] campo : dati)
			imposta(posizione, campo[0], campo[1]);
		return posizione;
	}

	/**
	 * The filter must hold the label, the computed result and the fields, in that order. The
	 * assertion fails the test if estraiDati reports that it could not extract the data.
	 */
	private static EsitoCtrl esito(Posizione posizione) throws Exception {
		EsitoCtrl esitoCtrl = new EsitoCtrl(new MainCtrl());
		Vector<Object> filtro = new Vector<Object>();
		filtro.addElement("Esito");
		filtro.addElement(posizione.calcola());
		filtro.addElement(posizione.getCampi());
		assertTrue(esitoCtrl.estraiDati(filtro));
		return esitoCtrl;
	}

	private static void imposta(Posizione posizione, String codice, String valore) throws ControlloFormaleException {
		posizione.getCampo(codice).setValue(valore);
	}

	/**
	 * Parses the stored field value as a double, so an empty or non-numeric field throws
	 * NumberFormatException rather than producing a string.
	 */
	private static String euro(Posizione posizione, String codice) {
		return "\u20ac " + numero(Double.parseDouble(posizione.getCampo(codice).getValue()));
	}

	/**
	 * Uses the JVM default locale with at least two decimals, so expected texts follow that
	 * locale: 850000 is "850,000.00" under a US locale and "850.000,00" under an Italian one.
	 */
	private static String numero(double valore) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		return numberFormat.format(valore);
	}

	/**
	 * L'esito di una posizione VM22B calcolata mostra i ricavi di congruita' e di normalita' dei
	 * campi dei risultati della posizione.
	 */
	@Test
	public void esitoVM22BMostraIRicaviDellaPosizione() throws Exception {
		Posizione posizione = posizione("VM22B", "464410", "02", DATI_VM22B);
		EsitoCtrl esitoCtrl = esito(posizione);

		FrmEsito esito = (FrmEsito) esitoCtrl.pannelloAttivo;
		assertEquals(euro(posizione, "KGRIST"), esito.getJLabelRicaviPuntualeValue().getText());
		assertEquals(euro(posizione, "KGRIMI"), esito.getJLabelRicaviMinimiValue().getText());
		assertEquals(euro(posizione, "KNRIST"), esito.getJLabelRicavoPuntualeCongrNormVal().getText());
		assertEquals(euro(posizione, "KNRIMI"), esito.getJLabelRicavoMinimoCongrNormVal().getText());
		// The VM22B studio is expected to yield four homogeneous groups.
		assertEquals(4, esito.getGruppiOmogeneiVect().size());
	}

	/**
	 * Un professionista (modello "01", quadro G) ha l'analisi della normalita' sui compensi del
	 * quadro G.
	 */
	@Test
	public void esitoVK56USuiCompensiDelQuadroG() throws Exception {
		// Model "01" marks a professional, so the panel shows compensation taken from G00101.
		Posizione posizione = posizione("VK56U", "869011", "01", new String[][] { { "G00101", "120000" },
				{ "D01101", "20" }, { "D02301", "40" }, { "D02401", "48" }, { "G00501", "10000" } });
		FrmEsito esito = (FrmEsito) esito(posizione).pannelloAttivo;
		assertEquals(euro(posizione, "G00101"), esito.getJLabelCompensiVal().getText());
		assertEquals(euro(posizione, "KGRIST"), esito.getJLabelRicaviPuntualeValue().getText());
	}

	/** Nuova posizione VM22B con i dati di DATI_VM22B scritti nei campi, poi Applica studio fino all'esito */
	private static PosizioneCtrl applicaStudioVM22B(MainCtrl mainCtrl) throws Exception {
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		ProvaGui.leggi(() -> {
			for (String[] campo : DATI_VM22B)
				ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, campo[0]).setText(campo[1]);
			return null;
		});
		// After clicking the menu item, the test waits until the first controller in the list has
		// become the outcome controller.
		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemApplicaStudio.name()).doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().get(0) instanceof EsitoCtrl, "l'esito");
		return posizioneCtrl;
	}

	/**
	 * Dall'esito di una posizione VM22B: attestazione di non adeguamento, Ricalcola della durata
	 * delle scorte con rimanenze finali minori, Ricalcola nel pannello: l'indicatore ricalcolato
	 * diventa normale con i valori dei campi di ricalcolo della posizione; Chiudi salvando mostra
	 * il ricavo ricalcolato, il Chiudi successivo torna alla posizione; con le esistenze iniziali
	 * cambiate (lasciate al dichiarato nel ricalcolo) Applica studio ricalcola anche il ricavo
	 * ricalcolato sui dati nuovi, e l'esito lo mostra.
	 */
	@Test
	public void ricalcoloDellaDurataDelleScorte() throws Exception {
		ProvaGui.cartellaDiLavoro();
		MainCtrl mainCtrl = ProvaGui.avvia();
		try {
			PosizioneCtrl posizioneCtrl = applicaStudioVM22B(mainCtrl);
			FrmEsito esito = (FrmEsito) mainCtrl.getVecController().get(0).pannelloAttivo;
			// The position is read from a private field through reflection, because the test needs
			// the live field values behind the panel.
			Field campoPosizione = PosizioneCtrl.class.getDeclaredField("posizione");
			campoPosizione.setAccessible(true);
			Posizione posizione = (Posizione) campoPosizione.get(posizioneCtrl);
			// The returned code is the prefix of the indicator's result fields, read below with
			// the suffixes M, D and L.
			String codice = UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true);

			ProvaGui.esegui(() -> esito.giveJCheckBoxNonAdeguamento().doClick());
			ProvaGui.esegui(() -> ProvaGui.trovaBottone(esito, "DuScorteNE").doClick());
			ProvaGui.attendi(() -> esito.giveJButtonRicalcola() != null && esito.giveJButtonRicalcola().isShowing(),
					"il pannello di ricalcolo");
			// With the declared final stock of 320000, the indicator starts out not normal.
			assertEquals("NON NORMALE", esito.getJLabelRisultatoValRN().getText());
			ProvaGui.esegui(() -> {
				ProvaGui.trova(esito, GericoTextField.class, "F01301Ricalc").setText("150000");
				esito.giveJButtonRicalcola().doClick();
			});
			ProvaGui.attendi(() -> "NORMALE".equals(esito.getJLabelRisultatoRicalcolatoRN().getText()), "il ricalcolo");
			// The D field is compared after dividing it by 100: a stored value of 4530 must appear
			// as 45.30 in a US locale.
			assertEquals("2", posizione.getCampo(codice + "M").getValue());
			assertEquals(numero(Double.parseDouble(posizione.getCampo(codice + "D").getValue()) / 100),
					esito.getJLabelValoreRicalcolatoRN().getText());
			assertEquals(numero(Double.parseDouble(posizione.getCampo(codice + "L").getValue())),
					esito.getJLabelMaggiorRicavoRicalcolatoRN().getText());

			ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
			// Answers the save prompt that the Close button raises.
			ProvaGui.rispondi("Si");
			ProvaGui.attendi(() -> esito.giveJTabbedPane().isShowing(), "le schede dell'esito");
			assertEquals(euro(posizione, "KRRIST"), esito.getJLabelRicavoPuntualeReload().getText());
			assertTrue(!esito.getJLabelRicavoPuntualeReload().getText().equals(esito.getJLabelRicavoPuntualeCongrNormVal().getText()));

			// The first recalculated revenue is kept so the run with changed data can be shown to
			// produce a different one.
			String ricalcolato = posizione.getCampo("KRRIST").getValue();
			ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
			ProvaGui.attendi(() -> mainCtrl.getVecController().get(0) == posizioneCtrl, "il ritorno alla posizione");

			ProvaGui.leggi(() -> {
				// Opening stock goes from 300000 to 200000, while the recalculation keeps the
				// declared value.
				ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, "F01201").setText("200000");
				return null;
			});
			ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemApplicaStudio.name()).doClick());
			ProvaGui.attendi(() -> mainCtrl.getVecController().get(0) instanceof EsitoCtrl, "il nuovo esito");
			FrmEsito nuovoEsito = (FrmEsito) mainCtrl.getVecController().get(0).pannelloAttivo;
			assertTrue(!ricalcolato.equals(posizione.getCampo("KRRIST").getValue()));
			assertEquals(euro(posizione, "KRRIST"), nuovoEsito.getJLabelRicavoPuntualeReload().getText());
			assertTrue(!nuovoEsito.getJLabelRicavoPuntualeReload().getText().equals(nuovoEsito.getJLabelRicavoPuntualeCongrNormVal().getText()));
		} finally {
			ProvaGui.chiudiFinestra();
		}
	}

	/**
	 * Dall'esito di una posizione VM22B con l'attestazione di non adeguamento: Non applico della
	 * durata delle scorte ne toglie il maggior ricavo e il ricavo ricalcolato torna quello di
	 * congruita'; nel pannello di ricalcolo, dopo un Ricalcola con rimanenze minori, Ripristina
	 * dati dichiarati riporta il campo e il risultato ricalcolato ai dati dichiarati.
	 */
	@Test
	public void nonApplicoERipristinoDeiDatiDichiarati() throws Exception {
		ProvaGui.cartellaDiLavoro();
		MainCtrl mainCtrl = ProvaGui.avvia();
		try {
			PosizioneCtrl posizioneCtrl = applicaStudioVM22B(mainCtrl);
			FrmEsito esito = (FrmEsito) mainCtrl.getVecController().get(0).pannelloAttivo;
			ProvaGui.esegui(() -> esito.giveJCheckBoxNonAdeguamento().doClick());
			// Index of the indicator's button among the recalculation buttons; the same index
			// selects that row's extra-revenue label and its Non applico button. An index of -1
			// would make get throw.
			int riga = ProvaGui.leggi(() -> esito.getRisCongrNormRicalcoloVet().indexOf(ProvaGui.trovaBottone(esito, "DuScorteNE")));
			JLabel maggiorRicavo = esito.getRisCongrNormRicalcoloValVet().get(riga);
			String zero = "\u20ac " + numero(0);
			assertNotEquals(zero, ProvaGui.leggi(maggiorRicavo::getText));
			ProvaGui.esegui(() -> esito.getRisCongrNormNonApplicoVet().get(riga).doClick());
			assertEquals(zero, ProvaGui.leggi(maggiorRicavo::getText));
			// Once the indicator is not applied, the recalculated revenue falls back to the
			// congruity revenue KGRIST.
			assertEquals(euro(ProvaGui.posizione(posizioneCtrl), "KGRIST"), ProvaGui.leggi(esito.getJLabelRicavoPuntualeReload()::getText));

			ProvaGui.esegui(() -> ProvaGui.trovaBottone(esito, "DuScorteNE").doClick());
			ProvaGui.attendi(() -> esito.giveJButtonRicalcola() != null && esito.giveJButtonRicalcola().isShowing(),
					"il pannello di ricalcolo");
			GericoTextField rimanenze = ProvaGui.trova(esito, GericoTextField.class, "F01301Ricalc");
			ProvaGui.esegui(() -> {
				rimanenze.setText("150000");
				esito.giveJButtonRicalcola().doClick();
			});
			ProvaGui.attendi(() -> "NORMALE".equals(esito.getJLabelRisultatoRicalcolatoRN().getText()), "il ricalcolo");
			ProvaGui.esegui(() -> esito.giveJButtonRipristina().doClick());
			ProvaGui.attendi(() -> "NON NORMALE".equals(esito.getJLabelRisultatoRicalcolatoRN().getText()), "il ripristino");
			// Ripristina puts back the declared final stock, and the recalculated extra revenue
			// equals the declared one again.
			assertEquals("320000", ProvaGui.leggi(rimanenze::getText));
			assertEquals(ProvaGui.leggi(esito.getJLabelMaggiorRicavoValRN()::getText),
					ProvaGui.leggi(esito.getJLabelMaggiorRicavoRicalcolatoRN()::getText));
		} finally {
			ProvaGui.chiudiFinestra();
		}
	}

	/**
	 * Calcolo con riduzioni di una posizione VM22B non congrua con una riduzione del 20%: i ricavi
	 * di normalita' sui dati dichiarati vanno in KSRIST e KSRIMI, l'esito e' quello del calcolo
	 * ridotto, il tab delle riduzioni mostra di quanto si riducono i ricavi e i dati dichiarati
	 * restano quelli indicati.
	 */
	@Test
	public void calcoloConRiduzioni() throws Exception {
		ProvaGui.cartellaDiLavoro();
		MainCtrl mainCtrl = ProvaGui.avvia();
		try {
			PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
			Field campoPosizione = PosizioneCtrl.class.getDeclaredField("posizione");
			campoPosizione.setAccessible(true);
			Posizione posizione = (Posizione) campoPosizione.get(posizioneCtrl);
			ProvaGui.leggi(() -> {
				// Revenue of 350000 against a cost of sold goods of 600000 feeds the reduced
				// calculation; only these two fields are set.
				for (String[] campo : new String[][] { { "F00101", "350000" }, { "F01401", "600000" } })
					ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, campo[0]).setText(campo[1]);
				Hashtable<String, String> riduzioni = new Hashtable<String, String>();
				// A 20 percent reduction under the first reduction code is passed to the position.
				// The value that leggi returns comes back through ProvaGui.leggi.
				riduzioni.put(GericoConstants.CODICE_RIDUZIONE_1, "20");
				return posizione.leggi(riduzioni);
			});
			ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemCalcoloRiduzioni.name()).doClick());
			ProvaGui.attendi(() -> mainCtrl.getVecController().get(0) instanceof EsitoCtrl, "l'esito");
			FrmEsito esito = (FrmEsito) mainCtrl.getVecController().get(0).pannelloAttivo;

			assertEquals("1", posizione.getCampo("KFCONG").getValue());
			assertTrue(esito.giveJTabbedPane().indexOfTab("Riduzioni") >= 0);
			assertTrue(esito.getJLabelRiduzioniTitle().getText().endsWith("(X99901, X99902)"));
			assertEquals(riduzione(posizione, "KSRIST", "KNRIST"), esito.getJLabelRiduzione1Val().getText());
			assertEquals(riduzione(posizione, "KSRIMI", "KNRIMI"), esito.getJLabelRiduzione2Val().getText());
			assertTrue(!esito.getJLabelRiduzione1Val().getText().equals("\u20ac " + numero(0)));
			// The cost of sold goods keeps its declared value after the reduced calculation.
			assertEquals("600000", posizione.getCampo("F01401").getValue());
			assertEquals(esito.getJLabelRicavoPuntualeCongrNormVal().getText(), euro(posizione, "KNRIST"));
		} finally {
			ProvaGui.chiudiFinestra();
		}
	}

	/**
	 * Simulated revenue minus normality revenue, floored at zero: 1000 against 1200 gives 0, shown
	 * as the euro sign followed by zero with two decimals.
	 */
	private static String riduzione(Posizione posizione, String simulato, String normalita) {
		return "\u20ac " + numero(Math.max(Double.parseDouble(posizione.getCampo(simulato).getValue())
				- Double.parseDouble(posizione.getCampo(normalita).getValue()), 0.0));
	}
}
