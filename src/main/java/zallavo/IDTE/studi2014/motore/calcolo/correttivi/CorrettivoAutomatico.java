package zallavo.IDTE.studi2014.motore.calcolo.correttivi;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.resources.InputStreamResourcesService;
import zallavo.IDTE.studi2014.resources.codecs.aggi.immc.diretto.CoeffIMMCCodec;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.util.Hashtable;
import java.util.List;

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
		String nomeRisorsa = CaricatoreMatrici.getPercorso(calcolo.getCodiceStudio(), calcolo.getCodiceRegione(),
				calcolo.getCodiceStudio().toLowerCase() + "_coeffcongiunturale.txt");
		List<Double> coefficienti = new InputStreamResourcesService<List<Double>>().getResource(nomeRisorsa,
				new CoeffIMMCCodec());

		// le probabilita' sono stringhe con la virgola implicita dopo la prima cifra: "073500" = 0.735
		String[] probabilita = calcolo.getValoriProbabilitaCluster();
		double coefficiente = 0;
		for (int k = 0; k < probabilita.length; k++)
			coefficiente += coefficienti.get(k) * Double.parseDouble(probabilita[k].substring(0, 1) + "."
					+ probabilita[k].substring(1));

		hashCampi.put(CODE_RICAVO_STIMATO_NORMALITA,
				String.valueOf(Double.parseDouble((String) hashCampi.get(CODE_RICAVO_STIMATO_NORMALITA)) * coefficiente));
		hashCampi.put(CODE_RICAVO_MINIMO_NORMALITA,
				String.valueOf(Double.parseDouble((String) hashCampi.get(CODE_RICAVO_MINIMO_NORMALITA)) * coefficiente));
		hashCampi.put(CODE_CONGIUNTURALE, "1");
	}
}
