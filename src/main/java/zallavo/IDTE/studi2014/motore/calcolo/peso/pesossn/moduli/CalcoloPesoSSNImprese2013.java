package zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.ICalcoloSSN;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Peso SSN delle imprese (2013): la percentuale dei ricavi da SSN indicata nel campo, divisa per
 * 100.
 */
public class CalcoloPesoSSNImprese2013 implements ICalcoloSSN {

	public double getPesoSSN(Calcolo calcolo, Hashtable posizione, String codiceCampo, boolean opzione1,
			boolean opzione2) throws Exception {
		// A field holding 35 gives 0.35, which leaves a private share of 0.65.
		return CalcoliUtili.getDoubleValue(codiceCampo, posizione) / 100.0;
	}
}
