package zallavo.IDTE.studi2014.motore.calcolo.correttivi;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.LettoreCoeffNE;

import java.util.Hashtable;

/**
 * Correttivo congiunturale automatico (con la verifica crisi attiva): applica ai ricavi puntuale e
 * minimo (KNRIST, KNRIMI) il coefficiente congiunturale strutturale dello studio, media dei
 * coefficienti dei gruppi omogenei pesata con le probabilita' di appartenenza, e segna KFCORR = "1".
 * I coefficienti sono nella risorsa &lt;studio&gt;_coeffcongiunturale.txt della cartella dello studio,
 * una riga "cluster;coefficiente" per gruppo.
 */
public class CorrettivoAutomatico implements GericoConstants {

	private Hashtable hashCampi;

	private Calcolo calcolo;

	public CorrettivoAutomatico(Hashtable hashCampi, Calcolo calcolo) {
		this.hashCampi = hashCampi;
		this.calcolo = calcolo;
	}

	public boolean isDaApplicare() {
		return SettaggiSviluppo.getEsito(VERIFICA_CRISI);
	}

	public void applicaCorrettivoAutomatico() throws Exception {
		// The coefficient comes from the study's own resource, named after the lower-cased study
		// code.
		double coefficiente = new LettoreCoeffNE().calcolaCoeffMR(calcolo, calcolo.getCodiceStudio(),
				calcolo.getCodiceStudio().toLowerCase() + "_coeffcongiunturale.txt", false);

		// Both revenue fields must already hold numeric strings, or parsing throws. The values are
		// multiplied in place: a coefficient of 0.95 turns 100000 into 95000, and calling this
		// twice applies the coefficient twice.
		hashCampi.put(CODE_RICAVO_STIMATO_NORMALITA,
				String.valueOf(Double.parseDouble((String) hashCampi.get(CODE_RICAVO_STIMATO_NORMALITA)) * coefficiente));
		hashCampi.put(CODE_RICAVO_MINIMO_NORMALITA,
				String.valueOf(Double.parseDouble((String) hashCampi.get(CODE_RICAVO_MINIMO_NORMALITA)) * coefficiente));
		hashCampi.put(CODE_CONGIUNTURALE, "1");
	}
}
