package zallavo.IDPC.studi2014.modelEntity;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Copia di recovery della posizione aperta, scritta a ogni cambio di quadro e proposta all'avvio
 * se il programma non e' stato chiuso normalmente: un file (formato properties, codice campo =
 * valore) nella cartella SystemPath.GERICO_RECOVERY.
 */
public class RecoverySet {

	private static final String NOME_FILE = "recovery.txt";

	/**
	 * There is one fixed file, so each write replaces the previous position's recovery.
	 */
	private final File file = new File(SystemPath.GERICO_RECOVERY, NOME_FILE);
	/**
	 * Empty until read; apriRecovery can set it to null, which isRecoveryPresente reports as
	 * false, so check that before calling the getters.
	 */
	private Hashtable<String, String> dati = new Hashtable<String, String>();
	private boolean esistenzaRecovery;
	private final Vector<String> messaggio = new Vector<String>();

	/** Recovery della posizione aperta: la chiave e' tra i valori che scriviRecovery scrive */
	public RecoverySet(ChiaveStudio chiave) {
	}

	/** Recovery lasciato dall'ultima esecuzione, se c'e' (vedi isRecoveryPresente) */
	public RecoverySet() {
		// Only a regular file counts.
		esistenzaRecovery = file.isFile();
		if (esistenzaRecovery)
			dati = apriRecovery();
	}

	public boolean isRecoveryPresente() {
		return esistenzaRecovery && dati != null;
	}

	public void setEsistenzaRecovery(boolean esistenzaRecovery) {
		this.esistenzaRecovery = esistenzaRecovery;
	}

	public void scriviRecovery(Map<String, String> valori) {
		Properties p = new Properties();
		// Properties is a Hashtable, so a null key or value throws NullPointerException.
		p.putAll(valori);
		// Replaces any existing file; the UTF-8 used here must match apriRecovery. On failure the
		// error is logged and esistenzaRecovery keeps its value.
		try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			// store also writes a comment line with the timestamp, which load skips.
			p.store(writer, null);
			esistenzaRecovery = true;
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
		}
	}

	/**
	 * @return i valori salvati, null se il recovery non esiste o non si legge
	 */
	public Hashtable<String, String> apriRecovery() {
		// Follows the flag, not the file; the flag is set by the constructor, scriviRecovery,
		// setEsistenzaRecovery and cancellaRecovery.
		if (!esistenzaRecovery)
			return null;
		Properties p = new Properties();
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			p.load(reader);
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
			errore("Impossibile leggere i dati di recovery");
			return null;
		}
		Hashtable<String, String> letti = new Hashtable<String, String>();
		for (String nome : p.stringPropertyNames())
			letti.put(nome, p.getProperty(nome));
		return letti;
	}

	public void cancellaRecovery() {
		file.delete();
		esistenzaRecovery = false;
	}

	public String getCodFiscale() {
		return dati.get("CodiceFiscale");
	}

	public String getCodiceStudio() {
		return dati.get("CodiceStudio");
	}

	public String getCodiceAttivita() {
		return dati.get("CodiceAttivita");
	}

	public String getProgressivo() {
		return dati.get("Progressivo");
	}

	public String getAnnomodello() {
		return dati.get("Anno");
	}

	/**
	 * @param codice codice del campo del tipo reddito
	 * @return il tipo reddito salvato, -1 (con il messaggio in getMessaggio) se manca o non e' un numero
	 */
	public int getTipoReddito(String codice) {
		try {
			// A missing key passes null, and parseInt throws NumberFormatException for that too,
			// so it also gives -1.
			return Integer.parseInt(dati.get(codice));
		} catch (NumberFormatException e) {
			errore("Tipo reddito non valido nei dati di recovery");
			return -1;
		}
	}

	public Vector<String> getMessaggio() {
		return messaggio;
	}

	private void errore(String testo) {
		// Only the last error is kept, in the vector form Messaggio.lanciaMessaggio takes: "E"
		// then the text.
		messaggio.clear();
		messaggio.addElement("E");
		messaggio.addElement(testo);
	}
}
