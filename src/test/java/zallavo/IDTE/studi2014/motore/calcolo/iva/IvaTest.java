package zallavo.IDTE.studi2014.motore.calcolo.iva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

public class IvaTest {

	/**
	 * Quadro F: esenzione F03001, volume d'affari F03101, altre operazioni F03201, IVA sulle
	 * operazioni imponibili F03301, su intrattenimenti F03401, altra IVA F03501.
	 */
	private Hashtable<String, String> datiIva(String esenzione, String volumeAffari, String imposta) {
		// The other three quadro F amounts are zero, so the rate depends only on F03301 over
		// F03101.
		Hashtable<String, String> posizione = new Hashtable<String, String>();
		for (String codice : new String[] {"F03201", "F03401", "F03501"})
			posizione.put(codice, "0");
		posizione.put("F03001", esenzione);
		posizione.put("F03101", volumeAffari);
		posizione.put("F03301", imposta);
		return posizione;
	}

	@Test
	public void aliquotaCalcolataForzataOEsente() throws Exception {
		Iva iva = new IvaImpresa(datiIva("0", "1000", "220"));
		// 220 / 1000 is returned as the percentage 22, not as 0.22.
		assertEquals(22, iva.getIva(), 1e-9);
		assertFalse(iva.isIvaForzata());

		// volume d'affari nullo: aliquota non calcolabile
		iva = new IvaImpresa(datiIva("0", "0", "0"));
		assertEquals(Iva.ALIQUOTA_FORZATA, iva.getIva(), 0);
		assertTrue(iva.isIvaForzata());

		// Exemption "1" gives rate 0 even with volume and tax present.
		assertEquals(0, new IvaImpresa(datiIva("1", "1000", "220")).getIva(), 0);
	}
}
