package zallavo.IDPC.studi2014.viewReport;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Pagina del report: i testi posizionati e l'eventuale intestazione.
 */
public class RptPagina {

	/**
	 * Printed in insertion order.
	 */
	private List<RptTesto> testi = new ArrayList<RptTesto>();
	/**
	 * Null or empty means no heading line and no downward shift of the content.
	 */
	private RptTesto[] intestazione;

	/**
	 * I testi hanno gia' la loro posizione in punti sulla pagina del libro (A4): le dimensioni della
	 * pagina e del componente stampato non li spostano.
	 */
	public RptPagina(Dimension dimensioniPagina, Dimension dimensioniComponente) {
	}

	public void aggiungiTesto(RptTesto testo) {
		testi.add(testo);
	}

	public void setIntestazione(RptTesto[] intestazione) {
		this.intestazione = intestazione;
	}

	public RptTesto[] getIntestazione() {
		return intestazione;
	}

	public List<RptTesto> getTesti() {
		return testi;
	}
}
