package zallavo.IDTE.studi2014.anomalie;

import zallavo.IDTE.studi2014.libreria.gerico.Controllo;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieControlli;

import java.util.ArrayList;
import java.util.List;

/**
 * Anomalie trovate dall'ultimo controllo eseguito sulla posizione.
 */
public class ManagerAnomalie {

	private final List<Controllo> anomalie = new ArrayList<Controllo>();

	public void svuota() {
		anomalie.clear();
	}

	public void aggiungi(Controllo anomalia) {
		anomalie.add(anomalia);
	}

	public List<Controllo> getListaAnomalieDiTipo(TipologieControlli tipologia) {
		List<Controllo> lista = new ArrayList<Controllo>();
		for (Controllo anomalia : anomalie)
			if (anomalia.getTipologiaControllo() == tipologia)
				lista.add(anomalia);
		return lista;
	}

	/** Codici dei campi controllati dalle anomalie del tipo dato, nell'ordine in cui sono state trovate */
	public List<String> getListaCampiControllati(TipologieControlli tipologia) {
		List<String> campi = new ArrayList<String>();
		for (Controllo anomalia : getListaAnomalieDiTipo(tipologia))
			for (String campo : anomalia.getCampiControllati())
				if (!campi.contains(campo))
					campi.add(campo);
		return campi;
	}
}
