package zallavo.IDTE.studi2014.modelEntity;

import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;

import java.util.Map;

/**
 * Una posizione dell'archivio locale: i valori dei campi salvati e i flag di eliminazione e di
 * trasferimento ("1" impostato, "0" no).
 */
public class RigaPosizioneSet {

	private final Map<String, String> valori;

	/**
	 * The map is kept as given, without copying. Only classes of this package create rows.
	 */
	RigaPosizioneSet(Map<String, String> valori) {
		this.valori = valori;
	}

	/** Chiave ricostruita dai campi salvati, con tipo reddito e modello di dichiarazione */
	public ChiaveStudio getChiave() {
		// Anno must be saved. On the empty row of an unsaved position, parseInt("") throws
		// NumberFormatException.
		ChiaveStudio chiave = new ChiaveStudio(getValore("CodiceFiscale"), Integer.parseInt(getValore("Anno")),
				getValore("CodiceAttivita"), getValore("Progressivo"), getValore("CodiceStudio"));
		// Without TipRedd the key keeps tipo reddito 0.
		if (valori.containsKey("TipRedd"))
			chiave.setTipoReddito(Integer.parseInt(getValore("TipRedd")));
		chiave.setModelloDic(valori.get("ModelloDichiarazione"));
		return chiave;
	}

	/** @return il valore salvato del campo, "" se il campo non c'e' */
	public String getValore(String codice) {
		String valore = valori.get(codice);
		return valore == null ? "" : valore;
	}

	public String getFlagEliminato() {
		return flag(PosizioneSet.FLAG_ELIMINATO);
	}

	public String getFlagTrasferito() {
		return flag(PosizioneSet.FLAG_TRASFERITO);
	}

	private String flag(String nome) {
		// Anything but "1", a missing flag included, reads as "0".
		return "1".equals(valori.get(nome)) ? "1" : "0";
	}
}
