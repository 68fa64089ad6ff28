package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.beansView.GericoTextField;
import zallavo.IDPC.studi2014.services.view.swing.components.CheckBox;
import zallavo.IDPC.studi2014.view.swing.MultiplePanelTabbedPane;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.HboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBElement;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class PosizioneCtrlTest {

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
		int occorrenze = occorrenze("VM22B");
		Posizione posizione = ProvaGui.posizione(posizioneCtrl);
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
			assertEquals("Componente non legato: " + codice, posizione.getCampo(codice).getValue(), ProvaGui.leggi(() -> valore(legati.get(codice))));
		}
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
		int massimo = ProvaGui.leggi(() -> quadri.getTabCount() > 0 ? occorrenze("VM22B") : 0);
		assertTrue("VM22B senza quadro multiplo", massimo > 0);
		for (int quadro = 0; quadro < massimo; quadro++) {
			int indice = quadro;
			ProvaGui.esegui(() -> bottoneNuova(quadri).doClick());
			ProvaGui.attendi(() -> quadri.getNumeroQuadri() == indice + 1, "il quadro " + (indice + 1));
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
		ProvaGui.esegui(() -> bottoneNuova(quadri).doClick());
		assertTrue(ProvaGui.rispondi("Ok").contains("Non è possibile inserire ulteriori"));
		assertEquals(massimo, (int) ProvaGui.leggi(() -> quadri.getNumeroQuadri()));
	}

	/**
	 * "Salva per l'anno 2014" di una posizione 2013 aperta dall'elenco: la posizione 2014 e' salvata
	 * con il codice attivita' convertito dalla tabella, che ne da' anche la descrizione.
	 */
	@Test
	public void salvaPerLAnno2014() throws Exception {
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
		ProvaGui.attendi(() -> aperta.getChiave().getAnno() == 2014, "il salvataggio per il 2014");
		assertEquals("464610", new PosizioneSet().leggiPosizione(chiave2014).get("CodiceAttivita"));
		assertEquals("Commercio all'ingrosso di medicinali", ProvaGui.leggi(() -> aperta.getChiave().getDescrCodAtt()));
	}

	private static JButton bottoneNuova(MultiplePanelTabbedPane quadri) {
		return (JButton) ((zallavo.IDPC.studi2014.view.swing.ButtonedTabComponent) quadri
				.getTabComponentAt(quadri.getTabCount() - 1)).getButton();
	}

	private static String valore(Component campo) {
		if (campo instanceof CheckBox)
			return ((CheckBox) campo).isSelected() ? "1" : "0";
		return ((JTextComponent) campo).getText();
	}

	private static StudioService studio(String codiceStudio) throws Exception {
		return StudioService.creaStudioService(new ChiaveStudio(ProvaGui.CODICE_FISCALE, 2014, "", "1", codiceStudio), JAXB_CONTEXT);
	}

	private static int occorrenze(String codiceStudio) throws Exception {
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
			if (form.getTipoReddito() != null && form.getTipoReddito().intValue() != tipoReddito)
				continue;
			for (Object elemento : form.getIncludeOrGrid()) {
				if (!(elemento instanceof GridType))
					continue;
				GridType grid = (GridType) elemento;
				List<String> codiciGrid = new ArrayList<String>();
				for (RowType riga : grid.getChildren().getRow())
					codiciCelle(riga.getCell(), codiciGrid);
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
			if (cella.getValue() instanceof HboxType)
				codiciCelle(((HboxType) cella.getValue()).getCell(), codici);
			else if (cella.getValue() instanceof ModelCellType)
				codici.add(((ModelCellType) cella.getValue()).getCodice());
		}
	}
}
