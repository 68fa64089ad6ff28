/*
 * Checks that the VbsNE-removing filter finds the indicator list as the first element of its
 * argument array, edits it in place, and keeps the other indicators in their order.
 */
package zallavo.IDTE.studi2014.filtri;

import static org.junit.Assert.assertEquals;

import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class ManagerFiltriTest {

	@Test
	public void senzaIlSettaggioCvbsneLIndicatoreVbsNENonSiCalcola() {
		Vector<String> indicatori = new Vector<String>(Arrays.asList("DuScorteNE", "VbsNE", "IncCvProdNE"));
		new ManagerFiltri().filtra(TipologieFiltri.FILTRO_CALCOLO_ELENCO_INE_ELIMINA_VBS_NE, new Object[] { indicatori });
		assertEquals(Arrays.asList("DuScorteNE", "IncCvProdNE"), indicatori);
	}
}
