package zallavo.IDTE.studi2014.v8e1moto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminanteException;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

/**
 * Motore sui coefficienti distribuiti dello studio VK56U (3 gruppi, 4 variabili discriminanti, 6
 * di regressione).
 */
public class MotoreTest {

	private Motore creaMotore(String codiceStudio, int numCluster, Esito esito) throws Exception {
		Motore motore = new Motore(codiceStudio, "", new CalcoloDiscriminanteFunzioneFisher(null),
				new CaricatoreMatriciRegrDirettoPerCluster(null));
		motore.setEsito(esito);
		motore.setNumCluster(numCluster);
		motore.caricaMatrici();
		return motore;
	}

	/**
	 * Variabili discriminanti (0, 0, 100, 1): punteggi di Fisher f = (1.50 + 0.010*100 + 0.80,
	 * 0.90 + 0.040*100 - 0.50, -2.40 + 0.005*100 + 0.30) = (3.30, 4.40, -1.60); exp = (27.1126,
	 * 81.4509, 0.2019), somma 108.7654, p = (0.249276, 0.748867, 0.001856).
	 * Regressione su (10000, 5000, 0, 1920, 15000, 20000): stime puntuali (71000, 63790, 78210),
	 * minime (60546, 54254, 66446); atteso = somma p*y = 65614.05, minimo = 55845.08.
	 */
	@Test
	public void calcolaProbabilitaERicaviPesati() throws Exception {
		Esito esito = new Esito();
		Motore motore = creaMotore("VK56U", 3, esito);
		motore.setVettoreDiscriminante(new Vector<Double>(Arrays.asList(0.0, 0.0, 100.0, 1.0)));
		motore.setMatriceVariabiliRegressione(Motore.vector2matrix(
				new Vector<Double>(Arrays.asList(10000.0, 5000.0, 0.0, 1920.0, 15000.0, 20000.0))));

		motore.calcola();

		Vector<Double> p = motore.calcolaAnalisiDiscriminante();
		assertEquals(0.249276, p.get(0), 1e-6);
		assertEquals(0.748867, p.get(1), 1e-6);
		assertEquals(0.001856, p.get(2), 1e-6);
		assertEquals(1.0, p.get(0) + p.get(1) + p.get(2), 1e-12);
		assertEquals(65614.05, esito.getRicavoAtteso(), 0.01);
		assertEquals(55845.08, esito.getRicavoMinimo(), 0.01);
		assertArrayEquals(new String[] {"1", "24.927631"}, esito.getVettoreCluster().get(0));
		assertArrayEquals(new String[] {"3", "0.185626"}, esito.getVettoreCluster().get(2));
	}

	/**
	 * Coefficienti mancanti o con meno righe dei gruppi: il caricamento fallisce con l'eccezione del
	 * caricatore, non produce un numero sbagliato.
	 */
	@Test
	public void coefficientiMancantiOIncompleti() throws Exception {
		try {
			new CaricatoreMatriciRegrDirettoPerCluster(null).caricaMatrici("XX00X", "", 3, false);
			fail();
		} catch (CaricatoreRisorsaException e) {
		}
		// vk56u_regressione.txt ha 3 righe, non 4
		try {
			new CaricatoreMatriciRegrDirettoPerCluster(null).caricaMatrici("VK56U", "", 4, false);
			fail();
		} catch (CaricatoreRisorsaException e) {
		}
		try {
			new CalcoloDiscriminanteFunzioneFisher(null).caricaCoefficienti("XX00X", "", 3);
			fail();
		} catch (CalcoloDiscriminanteException e) {
		}
	}
}
