package zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.ICalcoloSSN;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Peso SSN dei professionisti (2013): la percentuale dei compensi da SSN indicata nel campo, divisa
 * per 100.
 */
public class CalcoloPesoSSNProfessionisti2013 implements ICalcoloSSN {

	public double getPesoSSN(Calcolo calcolo, Hashtable posizione, String codiceCampo, boolean opzione1,
			boolean opzione2) throws Exception {
		// A field holding 80 gives 0.8, which leaves a private share of 0.2; this is the same rule
		// as the imprese module.
		return CalcoliUtili.getDoubleValue(codiceCampo, posizione) / 100.0;
	}
}
