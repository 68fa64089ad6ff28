package zallavo.IDPC.studi2014.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.nio.file.Files;
import java.text.NumberFormat;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class EsitoCtrlTest {

	private static final String CONTESTO_JAXB = "zallavo.IDTE.studi.libreria.xml.modello.v1";

	@BeforeClass
	public static void cartellaDiLavoro() throws Exception {
		if (System.getProperty("studi2014.cartella") == null)
			System.setProperty("studi2014.cartella", Files.createTempDirectory("studi2014").toString());
	}

	private static Posizione posizioneVM22B() throws Exception {
		ChiaveStudio chiave = new ChiaveStudio("01234567890", 2014, "464410", "1", "VM22B");
		chiave.setTipoReddito(1);
		chiave.setModelloDic("02");
		Posizione posizione = new Posizione(chiave, StudioService.creaStudioService(chiave, CONTESTO_JAXB));
		posizione.valorizzaBean(chiave);
		imposta(posizione, "F00101", "850000");
		imposta(posizione, "F01401", "600000");
		imposta(posizione, "F01201", "300000");
		imposta(posizione, "F01301", "320000");
		return posizione;
	}

	private static void imposta(Posizione posizione, String codice, String valore) throws ControlloFormaleException {
		posizione.getCampo(codice).setValue(valore);
	}

	private static String euro(Posizione posizione, String codice) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		return "\u20ac " + numberFormat.format(Double.parseDouble(posizione.getCampo(codice).getValue()));
	}

	/**
	 * L'esito di una posizione VM22B calcolata mostra i ricavi di congruita' e di normalita' dei
	 * campi dei risultati della posizione.
	 */
	@Test
	public void esitoVM22BMostraIRicaviDellaPosizione() throws Exception {
		Posizione posizione = posizioneVM22B();
		Calcolo calcolo = posizione.calcola();
		EsitoCtrl esitoCtrl = new EsitoCtrl(new MainCtrl());
		Vector<Object> filtro = new Vector<Object>();
		filtro.addElement("Esito");
		filtro.addElement(calcolo);
		filtro.addElement(posizione.getCampi());
		assertTrue(esitoCtrl.estraiDati(filtro));

		FrmEsito esito = (FrmEsito) esitoCtrl.pannelloAttivo;
		assertEquals(euro(posizione, "KGRIST"), esito.getJLabelRicaviPuntualeValue().getText());
		assertEquals(euro(posizione, "KGRIMI"), esito.getJLabelRicaviMinimiValue().getText());
		assertEquals(euro(posizione, "KNRIST"), esito.getJLabelRicavoPuntualeCongrNormVal().getText());
		assertEquals(euro(posizione, "KNRIMI"), esito.getJLabelRicavoMinimoCongrNormVal().getText());
		assertEquals(calcolo.getDescrizioniGruppiOmogenei().length, esito.getGruppiOmogeneiVect().size());
	}
}
