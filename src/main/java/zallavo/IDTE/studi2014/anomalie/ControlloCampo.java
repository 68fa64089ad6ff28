/*
 * Describes one anomaly found on one field: the constructor records that single field both as
 * checked and as wrong, so each list starts with exactly one entry. The getters return the lists
 * themselves, not copies.
 */
package zallavo.IDTE.studi2014.anomalie;

import zallavo.IDTE.studi2014.libreria.gerico.Controllo;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieControlli;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieGravita;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Anomalia di un campo della posizione. Ogni campo errato e' descritto da {codice, valore, messaggio}.
 */
public class ControlloCampo implements Controllo {

	private final String codiceErrore;
	private final TipologieControlli tipologia;
	private final String nomeQuadro;
	/**
	 * Both lists are final but mutable, and callers get the same instances, so anything they add
	 * to them changes this anomaly.
	 */
	private final List<String> campiControllati = new ArrayList<String>();
	private final List<String[]> campiErrati = new ArrayList<String[]>();

	public ControlloCampo(String codiceErrore, TipologieControlli tipologia, String nomeQuadro,
			String codiceCampo, String valore, String messaggio) {
		this.codiceErrore = codiceErrore;
		this.tipologia = tipologia;
		this.nomeQuadro = nomeQuadro;
		campiControllati.add(codiceCampo);
		// The array order is fixed: index 0 is the field code, 1 the value, 2 the message.
		campiErrati.add(new String[] { codiceCampo, valore, messaggio });
	}

	public String getCodiceErrore() {
		return codiceErrore;
	}

	public List<String> getCampiControllati() {
		return campiControllati;
	}

	public List<String[]> getCampiErrati() {
		return campiErrati;
	}

	public TipologieControlli getTipologiaControllo() {
		return tipologia;
	}

	/** I controlli dei campi non hanno gravita' ne' tipo record propri */
	public TipologieGravita getGravitaErrore() {
		return null;
	}

	public TipologieRecord getTipoRecord() {
		return null;
	}

	public String getNomeQuadro() {
		return nomeQuadro;
	}
}
