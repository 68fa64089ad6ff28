/*
 * Checks that CaricatoreComuneProvinciaRegione looks up the province and region codes for a
 * cadastral municipality code from its default table. An unknown code yields null. Construction
 * with an explicit file, separator and three column indexes throws CaricatoreRisorsaException when
 * the file is absent or a column index does not exist in the file.
 */
package zallavo.IDTE.studi2014.resources.caricamento.territorialita;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

public class CaricatoreComuneProvinciaRegioneTest {

	@Test
	public void comuneInTabellaDaProvinciaERegione() throws Exception {
		CaricatoreComuneProvinciaRegione caricatore = new CaricatoreComuneProvinciaRegione();
		// Roma
		assertEquals("058", caricatore.getCodiceProvincia("H501"));
		assertEquals("12", caricatore.getCodiceRegione("H501"));
	}

	@Test
	public void comuneNonInTabellaDaNull() throws Exception {
		CaricatoreComuneProvinciaRegione caricatore = new CaricatoreComuneProvinciaRegione();
		assertNull(caricatore.getCodiceProvincia("Z999"));
		assertNull(caricatore.getCodiceRegione("Z999"));
	}

	@Test(expected = CaricatoreRisorsaException.class)
	public void tabellaMancanteFallisceLaCostruzione() throws Exception {
		// The arguments are the path, the ";" separator and the column indexes 0, 1 and 2. The
		// file named here does not exist.
		new CaricatoreComuneProvinciaRegione(SystemPath.GERICO_DATI + "territorialita/assente.txt", ";", 0, 1, 2);
	}

	@Test(expected = CaricatoreRisorsaException.class)
	public void colonnaAssenteRendeLaTabellaNonValida() throws Exception {
		// This uses the same default file as the no-argument constructor, but column 3 replaces 2
		// and does not exist.
		new CaricatoreComuneProvinciaRegione(SystemPath.FILE_CODICE_CATASTALE_PROVINCIA_REGIONE, ";", 0, 1, 3);
	}
}
