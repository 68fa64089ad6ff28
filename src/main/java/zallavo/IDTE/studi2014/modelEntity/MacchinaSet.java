package zallavo.IDTE.studi2014.modelEntity;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * Blocco delle operazioni sull'archivio delle posizioni: una sola postazione alla volta lavora
 * sull'archivio. Il blocco e' il lock del file delle macchine nella cartella delle posizioni, che
 * contiene la postazione che lo tiene e la posizione aperta; lo rilascia chiudiOperazione o la fine
 * del programma.
 */
public class MacchinaSet {

	/**
	 * Static, so there is one lock per JVM shared by every instance. messaggiErrore stays per
	 * instance.
	 */
	private static final File FILE_MACCHINE = new File(SystemPath.GERICO_POSIZIONI, "macchine.lck");
	private static FileChannel canale;
	private static FileLock blocco;

	private final Vector<String> messaggiErrore = new Vector<String>();

	/**
	 * Prende il blocco dell'archivio per l'operazione; riesce anche se lo tiene gia' questo programma.
	 * @return false, con il messaggio in getMessaggiErrore, se lo tiene un'altra postazione
	 */
	public boolean operazioneFileMacchine(int operazione, Object dati) {
		// The class monitor guards canale and blocco, which are static and shared across threads.
		synchronized (MacchinaSet.class) {
			// Already held here, so tryLock is not called again. In the same JVM that call would
			// throw OverlappingFileLockException.
			if (blocco != null && blocco.isValid())
				return true;
			try {
				canale = new RandomAccessFile(FILE_MACCHINE, "rw").getChannel();
				// Returns null at once if another process holds the lock. It does not wait.
				blocco = canale.tryLock();
				if (blocco == null) {
					// Closed so a refused attempt keeps no open handle on the file.
					canale.close();
					canale = null;
					errore("Un'altra postazione sta lavorando sull'archivio delle posizioni: riprovare piu' tardi");
					return false;
				}
				// Records user and host with an empty position until registraUtente writes one.
				scriviPostazione("");
				return true;
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
				errore("Impossibile accedere all'archivio delle posizioni: " + e.getMessage());
				return false;
			}
		}
	}

	/** Rilascia il blocco dell'archivio */
	public void chiudiOperazione() {
		synchronized (MacchinaSet.class) {
			try {
				if (blocco != null)
					blocco.release();
				if (canale != null)
					canale.close();
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
			}
			// Reset even if release failed, so the next call tries a fresh lock.
			blocco = null;
			canale = null;
		}
	}

	/**
	 * Registra nel file delle macchine la posizione aperta da questa postazione, prendendo il blocco se serve.
	 */
	public void registraUtente(int operazione, ChiaveStudio chiave) {
		// If the lock is refused nothing is written, and the reason is in getMessaggiErrore.
		if (operazioneFileMacchine(operazione, null))
			scriviPostazione(chiave.getCodiceFiscale() + " " + chiave.getCodiceStudio() + " " + chiave.getCodiceAttivita()
					+ " " + chiave.getProgressivo() + " " + chiave.getAnno());
	}

	public Vector<String> getMessaggiErrore() {
		return messaggiErrore;
	}

	/**
	 * Precondition: the lock is held and canale is open. A null canale throws
	 * NullPointerException.
	 */
	private void scriviPostazione(String posizione) {
		synchronized (MacchinaSet.class) {
			try {
				String riga = System.getProperty("user.name") + "@" + InetAddress.getLocalHost().getHostName() + " " + posizione;
				// Truncate first so a shorter line leaves no tail of the previous one. The
				// positional write does not move the channel position.
				canale.truncate(0);
				canale.write(ByteBuffer.wrap(riga.getBytes(StandardCharsets.UTF_8)), 0);
			} catch (IOException e) {
				MetodiUtili.logEccezioni(e);
			}
		}
	}

	private void errore(String testo) {
		messaggiErrore.clear();
		// Format: "E" followed by the text. The clear above keeps only the latest error.
		messaggiErrore.addElement("E");
		messaggiErrore.addElement(testo);
	}
}
