package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.beansView.GericoTextField;
import zallavo.IDPC.studi2014.services.view.swing.components.CheckBox;
import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDPC.studi2014.view.swing.MultiplePanelTabbedPane;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.HboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBElement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * GUI tests of a single open position: field binding, recovery, guide, highlighting, print,
 * multiple frames and saving for another year.
 */
public class PosizioneCtrlTest {

	/**
	 * Package of the JAXB classes for the study models, passed to StudioService.creaStudioService.
	 */
	private static final String JAXB_CONTEXT = "zallavo.IDTE.studi.libreria.xml.modello.v1";

	private MainCtrl mainCtrl;

	@BeforeClass
	public static void cartella() throws Exception {
		ProvaGui.cartellaDiLavoro();
	}

	@After
	public void chiudi() throws Exception {
		ProvaGui.chiudiFinestra();
	}

	/**
	 * Ogni campo del modello VM22B (impresa; nel quadro multiplo in ogni quadro) ha il suo
	 * componente, legato al model della posizione con lo stesso codice.
	 */
	@Test
	public void pannelloVM22BConICampiLegati() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		// This is the repeat count of the study's multiple frame, read from the model rather than
		// the GUI.
		int occorrenze = occorrenze("VM22B");
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
		// Codes come from forms with tipoReddito 1 and from forms with no tipoReddito.
		List<String> codici = codiciDelModello("VM22B", 1);
		assertTrue(codici.size() > 0);
		Map<String, Component> legati = ProvaGui.leggi(() -> {
			// I pannelli dei quadri multipli stanno nella finestra quando i quadri sono aperti
			((PosizionePanel) posizioneCtrl.pannelloAttivo).apriQuadriMultipli(occorrenze);
			Map<String, Component> mappa = new HashMap<String, Component>();
			for (Component campo : ProvaGui.campi(posizioneCtrl.pannelloAttivo))
				mappa.put(campo.getName(), campo);
			// Un componente legato mostra il valore che il model riceve
			for (String codice : codici)
				if (posizione.getCampo(codice) != null)
					posizione.getCampo(codice).impostaValore("1");
			return mappa;
		});
		for (String codice : codici) {
			assertTrue("Campo senza componente: " + codice, legati.containsKey(codice));
			assertNotNull("Campo senza model: " + codice, posizione.getCampo(codice));
			// A checkbox is compared as "1" or "0".
			assertEquals("Componente non legato: " + codice, posizione.getCampo(codice).getValue(), ProvaGui.leggi(() -> valore(legati.get(codice))));
		}
	}

	/**
	 * Il cambio di quadro scrive la copia di recovery della posizione aperta: se il programma
	 * finisce senza chiuderla, all'avvio successivo il ripristino accettato riporta i dati.
	 */
	@Test
	public void ripristinoDopoUnaFineNonRegolare() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		ProvaGui.leggi(() -> {
			// Changing the tab after typing is what writes the recovery copy.
			ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, "F00101").setText("850000");
			((PosizionePanel) posizioneCtrl.pannelloAttivo).getFormsTabbedPane().setSelectedIndex(1);
			return null;
		});
		// fine senza la chiusura della posizione, poi un nuovo avvio che trova la copia
		ProvaGui.chiudiFinestra();
		// ProvaGui.avvia is not used, because it deletes the recovery copy. esegui is needed
		// because the start shows a modal question.
		MainCtrl riavvio = new MainCtrl();
		ProvaGui.esegui(riavvio::avvia);
		// The restore question names the fiscal code and the study of the copy.
		assertTrue(ProvaGui.rispondi("Si").contains("C.F. " + ProvaGui.CODICE_FISCALE + ", Studio VM22B"));
		ProvaGui.attendi(() -> !riavvio.getVecController().isEmpty()
				&& riavvio.getVecController().get(0).pannelloAttivo instanceof PosizionePanel, "la posizione ripristinata");
		assertEquals("850000", ProvaGui.leggi(() -> ProvaGui.trova(riavvio.getVecController().get(0).pannelloAttivo,
				TextField.class, "F00101").getText()));
	}

	/**
	 * L'avvio copia le pagine della guida nella cartella di lavoro (guida/); i comandi della guida
	 * di una posizione passano la pagina dello studio al programma che apre i file: senza un
	 * browser, come sotto i test, il messaggio d'errore ne riporta il percorso.
	 */
	@Test
	public void comandiDellaGuida() throws Exception {
		// Each row holds the menu item, the page path under the guide folder, and the start of the
		// page title, matched as a prefix.
		String[][] comandi = { { Controller.MenuItems.JMenuItemIstruzioni.name(), "generale/istruzioni.htm", "Istruzioni" },
				{ Controller.MenuItems.JMenuItemCluster.name(), "vm22b/cluster.htm", "Studio VM22B - Gruppi omogenei" },
				{ Controller.MenuItems.JMenuItemTerritorialita.name(), "vm22b/territor.htm", "Studio VM22B - Territorialit" },
				{ Controller.MenuItems.JMenuItemIndici.name(), "vm22b/indici.htm", "Studio VM22B - Indicatori di coerenza" },
				{ Controller.MenuItems.JMenuItemNormalita.name(), "vm22b/indici_ne.htm", "Studio VM22B - Indicatori di normalit" } };
		// The pages are deleted first, so finding them afterwards proves the start copied them.
		for (String[] comando : comandi)
			new File(SystemPath.GERICO_GUIDA + comando[1]).delete();
		mainCtrl = ProvaGui.avvia();
		ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		for (String[] comando : comandi) {
			String pagina = SystemPath.GERICO_GUIDA + comando[1];
			ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(comando[0]).doClick());
			// The error comes from a standard option pane, so its button label is the Look and
			// Feel's localized OK text.
			assertTrue(ProvaGui.rispondi(UIManager.getString("OptionPane.okButtonText")).contains(pagina));
			assertTrue(new String(Files.readAllBytes(Paths.get(pagina)), StandardCharsets.UTF_8).contains("<title>" + comando[2]));
		}
	}

	/**
	 * Le voci del menu Calcolo evidenziano i campi usati dalla congruita' (il costo del venduto, non
	 * i ricavi) o dalla coerenza e normalita' (anche i ricavi) e tolgono l'evidenziazione; i bottoni
	 * dei caratteri ingrandiscono i caratteri dei campi e li riportano ai normali.
	 */
	@Test
	public void evidenziazioneEDimensioneDeiCaratteri() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		TextField ricavi = ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, "F00101");
		TextField costo = ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, "F01401");
		// The default background is kept to check that highlighting is removed again.
		Color sfondo = ProvaGui.leggi(ricavi::getBackground);
		premi(MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemEvidenziaCong.name()));
		// Congruity highlights the cost field (F01401) but leaves the revenue field (F00101) as it
		// was.
		assertEquals(IConstGraphics.CAMPO_EVIDENZIATO_COLOR, ProvaGui.leggi(costo::getBackground));
		assertEquals(sfondo, ProvaGui.leggi(ricavi::getBackground));
		premi(MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemEvidenziaCoer.name()));
		assertEquals(IConstGraphics.CAMPO_EVIDENZIATO_COLOR, ProvaGui.leggi(ricavi::getBackground));
		premi(MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemNonEvidenziare.name()));
		assertEquals(sfondo, ProvaGui.leggi(ricavi::getBackground));
		assertEquals(sfondo, ProvaGui.leggi(costo::getBackground));

		int normali = ProvaGui.leggi(ricavi::getFont).getSize();
		premi(MainCtrl.getFinestra().getRadioButtonCaratteriMedi());
		int medi = ProvaGui.leggi(ricavi::getFont).getSize();
		premi(MainCtrl.getFinestra().getRadioButtonCaratteriGrandi());
		// Normal, medium and large must give strictly increasing font sizes.
		assertTrue(normali < medi && medi < ProvaGui.leggi(ricavi::getFont).getSize());
		premi(MainCtrl.getFinestra().getRadioButtonCaratteriNormali());
		assertEquals(normali, ProvaGui.leggi(ricavi::getFont).getSize());
	}

	/**
	 * Clicks on the EDT and waits for it. Use it only for buttons that open no modal message, or
	 * leggi would block until the message closes.
	 */
	private static void premi(AbstractButton bottone) throws Exception {
		ProvaGui.leggi(() -> {
			bottone.doClick();
			return null;
		});
	}

	/**
	 * Posizione > Stampa di una posizione calcolata scrive nella cartella delle stampe il PDF del
	 * codice fiscale (CF_2014.pdf), con i quadri e le pagine dell'esito del calcolo, e lo passa al programma che
	 * apre i file (senza, il messaggio d'errore ne riporta il percorso).
	 */
	@Test
	public void stampaDellaPosizioneCalcolata() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		ProvaGui.leggi(() -> {
			// A revenue and a cost are set so the calculation has data to work on.
			ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, "F00101").setText("850000");
			ProvaGui.trova(posizioneCtrl.pannelloAttivo, TextField.class, "F01401").setText("600000");
			return null;
		});
		// The calculation shows the result controller at index 0, and closing it must bring back
		// the same position controller.
		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemApplicaStudio.name()).doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().get(0) instanceof EsitoCtrl, "l'esito");
		ProvaGui.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		ProvaGui.attendi(() -> mainCtrl.getVecController().get(0) == posizioneCtrl, "il ritorno alla posizione");
		File pdf = new File(SystemPath.GERICO_STAMPE + ProvaGui.CODICE_FISCALE + "_2014.pdf");
		// The old PDF is deleted so that only this print can satisfy the checks.
		pdf.delete();
		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemStampa.name()).doClick());
		// Two messages come in order: the print notice, then the error from opening the PDF, which
		// carries its path.
		assertTrue(ProvaGui.rispondi("Ok").contains("La stampa sar"));
		assertTrue(ProvaGui.rispondi(UIManager.getString("OptionPane.okButtonText")).contains(pdf.getPath()));

		String testo = ProvaGui.testoPdf(pdf);
		assertTrue(testo.contains(ProvaGui.CODICE_FISCALE));
		// This text comes from the result pages, which are present only after a calculation.
		assertTrue(testo.contains("ANALISI DISCRIMINANTE"));
	}

	/**
	 * Il quadro multiplo non aggiunge un quadro oltre il numero massimo: lo dice un messaggio.
	 */
	@Test
	public void quadroMultiploRifiutaOltreIlMassimo() throws Exception {
		mainCtrl = ProvaGui.avvia();
		PosizioneCtrl posizioneCtrl = ProvaGui.nuovaPosizione(mainCtrl, "VM22B", 2);
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
		MultiplePanelTabbedPane quadri = ((PosizionePanel) posizioneCtrl.pannelloAttivo).getFormsTabbedPane()
				.getMultiplePanelTabbedPane();
		// With no tabs the maximum is 0, and the assertion below fails.
		int massimo = ProvaGui.leggi(() -> quadri.getTabCount() > 0 ? occorrenze("VM22B") : 0);
		assertTrue("VM22B senza quadro multiplo", massimo > 0);
		for (int quadro = 0; quadro < massimo; quadro++) {
			// This is a copy of the loop index, because the lambdas need an effectively final
			// value.
			int indice = quadro;
			ProvaGui.esegui(() -> bottoneNuova(quadri).doClick());
			ProvaGui.attendi(() -> quadri.getNumeroQuadri() == indice + 1, "il quadro " + (indice + 1));
			// Each value is tried on each text field until the model takes one. The first accepted
			// value ends the whole fill, so one field per frame gets a value.
			ProvaGui.leggi(() -> {
				// Un quadro senza dati non lascia aggiungere il successivo
				for (Component campo : ProvaGui.campi((java.awt.Container) quadri.getComponentAt(indice)))
					for (String valore : new String[] { "1", "RM", "H501" })
						if (campo instanceof GericoTextField) {
							((GericoTextField) campo).setText(valore);
							if (valore.equals(posizione.getCampo(campo.getName()).getValue()))
								return null;
						}
				return null;
			});
		}
		// This is one click past the maximum, and it must be refused with a message.
		ProvaGui.esegui(() -> bottoneNuova(quadri).doClick());
		assertTrue(ProvaGui.rispondi("Ok").contains("Non è possibile inserire ulteriori"));
		// The refused click must leave the frame count at the maximum.
		assertEquals(massimo, (int) ProvaGui.leggi(() -> quadri.getNumeroQuadri()));
	}

	/**
	 * "Salva per l'anno 2014" di una posizione 2013 aperta dall'elenco: la posizione 2014 e' salvata
	 * con il codice attivita' convertito dalla tabella, che ne da' anche la descrizione.
	 */
	@Test
	public void salvaPerLAnno2014() throws Exception {
		// The 2013 position is saved directly, so it appears in the list that Apri opens.
		ChiaveStudio chiave = new ChiaveStudio("BNCGPP75C03L219K", 2013, "464610", "1", "VM22B");
		chiave.setTipoReddito(1);
		chiave.setModelloDic("02");
		Posizione posizione2013 = new Posizione(chiave, StudioService.creaStudioService(chiave, JAXB_CONTEXT));
		posizione2013.valorizzaBean(chiave);
		posizione2013.salva();
		// la posizione 2014 di un'esecuzione precedente, eliminata, non e' nell'elenco e si sostituisce
		ChiaveStudio chiave2014 = new ChiaveStudio("BNCGPP75C03L219K", 2014, "464610", "1", "VM22B");
		new PosizioneSet().eliminaStudio(chiave2014);
		mainCtrl = ProvaGui.avvia();
		Posizione aperta = ProvaGui.posizione(ProvaGui.apri(mainCtrl, chiave.getCodiceFiscale(), "VM22B"));

		ProvaGui.esegui(() -> MainCtrl.getFinestra().getMenuItem(Controller.MenuItems.JMenuItemSalvaAnnoAttuale.name()).doClick());
		// Saving for 2014 changes the year in the key of the open position.
		ProvaGui.attendi(() -> aperta.getChiave().getAnno() == 2014, "il salvataggio per il 2014");
		// In this test, 464610 converts to the same code in the 2014 table.
		assertEquals("464610", new PosizioneSet().leggiPosizione(chiave2014).get("CodiceAttivita"));
		assertEquals("Commercio all'ingrosso di medicinali", ProvaGui.leggi(() -> aperta.getChiave().getDescrCodAtt()));
	}

	private static JButton bottoneNuova(MultiplePanelTabbedPane quadri) {
		// The new-frame button sits on the tab component of the last tab.
		return ((zallavo.IDPC.studi2014.view.swing.ButtonedTabComponent) quadri
				.getTabComponentAt(quadri.getTabCount() - 1)).getButton();
	}

	private static String valore(Component campo) {
		// This matches the values a checkbox model holds, "1" or "0".
		if (campo instanceof CheckBox)
			return ((CheckBox) campo).isSelected() ? "1" : "0";
		return ((JTextComponent) campo).getText();
	}

	private static StudioService studio(String codiceStudio) throws Exception {
		// The activity code is left empty because only the study's model is read.
		return StudioService.creaStudioService(new ChiaveStudio(ProvaGui.CODICE_FISCALE, 2014, "", "1", codiceStudio), JAXB_CONTEXT);
	}

	private static int occorrenze(String codiceStudio) throws Exception {
		// Returns the count of the first grid that has occorrenze, in any form and whatever its
		// tipoReddito. Returns 0 when there is none.
		for (FormType form : studio(codiceStudio).getModello().getForms().getForm())
			for (Object grid : form.getIncludeOrGrid())
				if (grid instanceof GridType && ((GridType) grid).getOccorrenze() != null)
					return ((GridType) grid).getOccorrenze().intValue();
		return 0;
	}

	/** Codici dei campi dei form del tipo reddito; nel quadro multiplo uno per quadro */
	private static List<String> codiciDelModello(String codiceStudio, int tipoReddito) throws Exception {
		List<String> codici = new ArrayList<String>();
		for (FormType form : studio(codiceStudio).getModello().getForms().getForm()) {
			// A form with no tipoReddito applies to every tipoReddito.
			if (form.getTipoReddito() != null && form.getTipoReddito().intValue() != tipoReddito)
				continue;
			for (Object elemento : form.getIncludeOrGrid()) {
				if (!(elemento instanceof GridType))
					continue;
				GridType grid = (GridType) elemento;
				List<String> codiciGrid = new ArrayList<String>();
				for (RowType riga : grid.getChildren().getRow())
					codiciCelle(riga.getCell(), codiciGrid);
				// A grid with occorrenze 3 turns code A001 into A00101, A00102 and A00103. Without
				// occorrenze, the code is used as it is.
				int occorrenze = grid.getOccorrenze() == null ? 0 : grid.getOccorrenze().intValue();
				for (String codice : codiciGrid) {
					if (occorrenze == 0)
						codici.add(codice);
					for (int quadro = 1; quadro <= occorrenze; quadro++)
						codici.add(codice + String.format("%02d", quadro));
				}
			}
		}
		return codici;
	}

	private static void codiciCelle(List<JAXBElement<? extends CellType>> celle, List<String> codici) {
		for (JAXBElement<? extends CellType> cella : celle) {
			// An hbox holds nested cells, so it is searched recursively.
			if (cella.getValue() instanceof HboxType)
				codiciCelle(((HboxType) cella.getValue()).getCell(), codici);
			else if (cella.getValue() instanceof ModelCellType)
				codici.add(((ModelCellType) cella.getValue()).getCodice());
		}
	}
}
