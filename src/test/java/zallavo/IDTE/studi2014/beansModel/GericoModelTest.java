/*
 * Checks the formal rules of the field models. Each format and length accepts or rejects input, a
 * rejected value leaves the previous one in place, emptying an amount sets it to "0", and
 * impostaValore rounds computed results.
 */
package zallavo.IDTE.studi2014.beansModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GericoModelTest {

	/**
	 * Passes only if setValue throws ControlloFormaleException and the stored value is the same as
	 * before the call.
	 */
	private static void rifiutato(GericoModel model, String valore) {
		String prima = model.getValue();
		try {
			model.setValue(valore);
			fail(model.getFormato() + " non deve accettare " + valore);
		} catch (ControlloFormaleException e) {
			assertEquals(prima, model.getValue());
		}
	}

	@Test
	public void formatoELunghezzaDelModel() throws Exception {
		GericoModel importo = new ValutaNumericModel("F00101", TipologiaFormatoModel.Importo, 5);
		importo.setValue("99999");
		// With length 5, "99999" fits and six digits do not; Importo also rejects a sign, while
		// ImportoSegno accepts "-99999", so the sign is not counted in the length.
		rifiutato(importo, "100000");
		rifiutato(importo, "-5");
		GericoModel importoSegno = new ValutaNumericModel("F02401", TipologiaFormatoModel.ImportoSegno, 5);
		importoSegno.setValue("-99999");
		GericoModel percentuale = new DefaultNumericModel("D03301", TipologiaFormatoModel.Percentuale, 5);
		percentuale.setValue("12.5");
		// Percentuale accepts 12.5 but rejects 100.5, which is above 100.
		rifiutato(percentuale, "100.5");
		GericoModel provincia = new GericoModel("Provincia", TipologiaFormatoModel.Provincia, 2);
		provincia.setValue("RM");
		// Provincia accepts "RM" but rejects the same code in mixed case.
		rifiutato(provincia, "Rm");
		rifiutato(new ToggleButtonModelGerico("X00101"), "2");
	}

	@Test
	public void campoNumericoSvuotatoValeZeroERisultatiArrotondati() throws Exception {
		GericoModel importo = new ValutaNumericModel("KGRIST", TipologiaFormatoModel.Importo, 11);
		List<ModelEvent> eventi = new ArrayList<ModelEvent>();
		// The listener collects every event the model sends.
		importo.addModelListener(eventi::add, false);
		importo.setValue("1200");
		importo.setValue("");
		assertEquals("0", importo.getValue());
		assertTrue(importo.isDefaultValue());
		importo.impostaValore("694600.62");
		assertEquals("694601", importo.getValue());
		// Three value changes give three events: "1200", the clear to "0", and 694600.62 rounded
		// to "694601".
		assertEquals(3, eventi.size());
	}
}
