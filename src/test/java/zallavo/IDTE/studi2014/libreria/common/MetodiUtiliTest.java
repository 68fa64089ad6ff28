package zallavo.IDTE.studi2014.libreria.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MetodiUtiliTest {

	@Test
	public void trasformaComeDaSpecificaConDecimaliImpliciti() {
		assertEquals("2200", MetodiUtili.trasformaComeDaSpecifica(4, 22.0, 2));
		assertEquals("00000012346", MetodiUtili.trasformaComeDaSpecifica(11, 123.456, 2));
		assertEquals("-0000000150", MetodiUtili.trasformaComeDaSpecifica(11, -1.5, 2));
	}

	@Test
	public void getElementAtContaAncheICampiVuoti() {
		assertEquals("VM22B", MetodiUtili.getElementAt("464310**VM22B*464311", 2, "*"));
		assertEquals("", MetodiUtili.getElementAt("464310*descrizione", 3, "*"));
	}
}
