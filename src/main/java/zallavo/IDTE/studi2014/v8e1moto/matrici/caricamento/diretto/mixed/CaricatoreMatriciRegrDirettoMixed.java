package zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoUnica;

/**
 * Modello misto con un'unica equazione: le variabili pesate con le probabilita' dei cluster sono
 * costruite dallo studio, le matrici hanno una sola riga.
 */
public class CaricatoreMatriciRegrDirettoMixed extends CaricatoreMatriciRegrDirettoUnica {

	/**
	 * @param calcolo il calcolo dello studio; le matrici sono individuate dal codice studio e dalla
	 *            regione che il motore passa a caricaMatrici
	 */
	public CaricatoreMatriciRegrDirettoMixed(Calcolo calcolo) {
		// Inherits a single row; only the model type differs from the GLS loader.
		super(calcolo);
	}
}
