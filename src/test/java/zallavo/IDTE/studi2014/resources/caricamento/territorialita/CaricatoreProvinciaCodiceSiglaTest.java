/*
 * Checks that CaricatoreProvinciaCodiceSigla maps a three-digit province code to its two-letter
 * abbreviation, and that an unknown code gives null.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class CaricatoreProvinciaCodiceSiglaTest {

	@Test
	public void siglaDelCodiceProvincia() throws Exception {
		CaricatoreProvinciaCodiceSigla caricatore = new CaricatoreProvinciaCodiceSigla();
		assertEquals("RM", caricatore.getSiglaProvincia("058"));
		assertNull(caricatore.getSiglaProvincia("999"));
	}

}
