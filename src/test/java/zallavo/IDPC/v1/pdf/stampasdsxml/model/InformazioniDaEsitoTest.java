/*
 * Tests how InformazioniDaEsito turns the flat map of computed values into display beans. These
 * cover cluster membership probabilities, coherence and normality indicators with their outcome
 * text, and the adjustment amounts measured against the declared revenue. Each assertion pins one
 * conversion, for example a zero-padded digit string shown as a decimal with a comma, or a value
 * stored in hundredths shown as a decimal.
 */
package zallavo.IDPC.v1.pdf.stampasdsxml.model;

import static org.junit.Assert.assertEquals;

import zallavo.IDPC.v1.pdf.datamodel.FakeIndiceGerico;
import zallavo.IDPC.v1.pdf.datamodel.InfoCrisiBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class InformazioniDaEsitoTest {

	/**
	 * The description table holds only KP0002, mapped to an array of its code and its text; the
	 * other arguments are an empty InfoCrisiBean, "1" and the declared revenue.
	 */
	private static InformazioniDaEsito info(Map<String, String> valori, double ricavoDichiarato) {
		Map<String, String[]> descrizioni = new HashMap<String, String[]>();
		descrizioni.put("KP0002", new String[] {"KP0002", "Ingrossi con vendita al banco"});
		return new InformazioniDaEsito(valori, new InfoCrisiBean(), descrizioni, "1", ricavoDichiarato);
	}

	@Test
	public void indicatoriEGruppiDaiCampiDelCalcolo() {
		Map<String, String> valori = new HashMap<String, String>();
		valori.put("KP0002", "75000");
		// The test expects KP0001 first even though the input is an unordered HashMap. Its
		// "025000" is shown as "0,25000" and KP0002's "75000" as "0,75000": the digits are read as
		// hundred-thousandths and printed with a comma.
		valori.put("KP0001", "025000");
		// coerenza: non calcolabile (A=1) ma coerente; indeterminato (A=2) e non coerente
		valori.put("KC004A", "1");
		valori.put("KC004B", "0");
		valori.put("KC053A", "2");
		valori.put("KC053B", "1");
		// The signed value -3463 is shown as "-34.63" and the threshold 15000 as "150.0", both
		// divided by 100.
		valori.put("KC053D", "-00000003463");
		valori.put("KC053E", "00000015000");
		// normalita': calcolabile e non normale, con il maggior ricavo
		valori.put("KN016A", "0");
		valori.put("KN016B", "1");
		valori.put("KN016D", "00000008800");
		// The reference value 7500 is shown as "75.0", divided by 100; the larger revenue "1200.0"
		// in KN016L is passed through unchanged.
		valori.put("KN016G", "00000007500");
		valori.put("KN016L", "1200.0");
		valori.put("KNRIST", "270000");

		// A new InformazioniDaEsito is built from the same map for each getter the test checks.
		Iterator<InformazioniDaEsito.ClusterBean> gruppi = info(valori, 0).getElencoProbabilitaAppartenenzaCluster().iterator();
		InformazioniDaEsito.ClusterBean primo = gruppi.next();
		assertEquals("KP0001", primo.getCodice());
		assertEquals("0,25000", primo.getValore());
		// il model numerico della posizione toglie lo zero iniziale
		InformazioniDaEsito.ClusterBean secondo = gruppi.next();
		assertEquals("0,75000", secondo.getValore());
		assertEquals("Ingrossi con vendita al banco", secondo.getDescrizione());

		List<FakeIndiceGerico> coerenza = info(valori, 0).getIndicatoriCorenzaList();
		assertEquals("Coerente / non calcolabile", coerenza.get(0).getEsitoCalcoloIndice());
		assertEquals("Non coerente / indeterminato", coerenza.get(1).getEsitoCalcoloIndice());
		assertEquals("-34.63", coerenza.get(1).getValoreCalcolato());
		assertEquals("150.0", coerenza.get(1).getSogliaMinima());

		FakeIndiceGerico normalita = info(valori, 0).getIndicatoriNormalitaList().get(0);
		assertEquals("Non normale", normalita.getEsitoCalcoloIndice());
		assertEquals("KN016", normalita.getDescrizione());
		assertEquals("75.0", normalita.getValoreRiferimento());
		assertEquals("1200.0", normalita.getMaggioriRicavi());
	}

	@Test
	public void maggiorRicavoDaAdeguamentoConESenzaCarburante() {
		Map<String, String> valori = new HashMap<String, String>();
		valori.put("KARIST", "270000");
		// KARIST 270000 minus the declared 250000 gives an adjustment of 20000.0; with no KNCARB
		// value the second amount is 0.0.
		InformazioniDaEsito.ValoriAdeguamentoBean adeguamento = info(valori, 250000).getValoriAdeguamentoBean();
		assertEquals("20000.0", adeguamento.getValore());
		assertEquals("0.0", adeguamento.getValoreStorno());

		// il carburante riduce il maggior ricavo ai fini delle imposte dirette
		valori.put("KNCARB", "4000");
		// With KNCARB at 4000 the adjustment stays 20000.0, and the second amount becomes 20000 -
		// 4000 = 16000.0.
		adeguamento = info(valori, 250000).getValoriAdeguamentoBean();
		assertEquals("20000.0", adeguamento.getValore());
		assertEquals("16000.0", adeguamento.getValoreStorno());

		// A declared 300000 is above KARIST 270000, so the adjustment is 0.0 rather than negative.
		assertEquals("0.0", info(valori, 300000).getValoriAdeguamentoBean().getValore());
	}
}
