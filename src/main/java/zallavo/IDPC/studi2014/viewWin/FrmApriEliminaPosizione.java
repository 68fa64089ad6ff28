/*
 * Lists the stored positions so the user can open, delete or mark one for transfer. Each
 * visualizza* method builds the same list panel with its own title and confirm label and passes an
 * action. The confirm button runs that action only when a row is selected. The action reads the
 * chosen key back from the selected table row through getChiaveSelezionata, which depends on the
 * panel kept in the pannello field. After a delete or a transfer, the panel is removed and the
 * owner is asked to rebuild the list.
 */
package zallavo.IDPC.studi2014.viewWin;

import zallavo.IDPC.studi2014.common.Messaggio;
import zallavo.IDPC.studi2014.controller.MainCtrl;
import zallavo.IDPC.studi2014.controller.PosizioneCtrl;
import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.modelEntity.RigaPosizioneSet;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.table.TableModel;

/**
 * Elenco delle posizioni memorizzate per aprirne, eliminarne o trasferirne una. La posizione scelta
 * e' la chiave della riga selezionata.
 */
public class FrmApriEliminaPosizione extends FrmSceltaPosizione {

	/**
	 * Replaced by visualizza on every call; getChiaveSelezionata reads the current one, so it
	 * stays null until a list has been shown.
	 */
	private PannelloApriEliminaPosizione pannello = null;

	public FrmApriEliminaPosizione(MainCtrl owner, PosizioneCtrl posizioneCtrl) {
		super(owner, posizioneCtrl);
	}

	public PannelloApriEliminaPosizione visualizzaApri() {
		return visualizza("Apri posizione", "Apri", () -> {
			// The owner gets a command vector: the command name, the selected key, then the phase
			// tag.
			Vector<Object> filtro = new Vector<Object>();
			filtro.addElement("ApriElenchi");
			filtro.addElement(getChiaveSelezionata());
			filtro.addElement("fase2");
			owner.aggiungiController(filtro);
		});
	}

	public PannelloApriEliminaPosizione visualizzaElimina() {
		return visualizza("Elimina posizione", "Elimina", () -> {
			String[] domanda = { "Q", "Si vuole eliminare la posizione selezionata?" };
			// The position is deleted and the list reloaded only when the dialog returns 0.
			if (new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), domanda) == 0) {
				posizioneCtrl.eliminaPosizione(this);
				aggiornaElenco("Elimina");
			}
		});
	}

	public PannelloApriEliminaPosizione visualizzaTrasferisci() {
		return visualizza("Predisposizione per il trasferimento", "Trasferisci", () -> {
			posizioneCtrl.trasferimentoPosizione(this);
			aggiornaElenco("Predisposizione");
		});
	}

	/**
	 * @return il pannello con l'elenco, null se non ci sono posizioni memorizzate
	 */
	private PannelloApriEliminaPosizione visualizza(String titolo, String testoConferma, Runnable conferma) {
		List<ElementoElencoPosizioni> posizioni = getElencoPosizioni();
		// With no stored positions nothing is built; the notice appears only if posizioneCtrl
		// allows dialogs, and callers must handle the null return.
		if (posizioni.isEmpty()) {
			if (posizioneCtrl.isShowDialog())
				new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), new String[] { "I", "Nessuna posizione presente" });
			return null;
		}
		pannello = new PannelloApriEliminaPosizione(titolo, posizioni, testoConferma, e -> {
			// A negative selected row means nothing is selected: the action is skipped and the
			// user is asked to select a position.
			if (pannello.getPanListaRisultati().getRigaSelezionata() < 0)
				new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), new String[] { "I", "Selezionare una posizione" });
			else
				conferma.run();
		});
		return pannello;
	}

	/**
	 * Le posizioni memorizzate: la chiave, il nominativo, il ricavo (compenso) dichiarato, il minimo e
	 * il puntuale dell'ultimo calcolo; nelle note la predisposizione al trasferimento.
	 */
	private List<ElementoElencoPosizioni> getElencoPosizioni() {
		PosizioneSet posizioneSet = new PosizioneSet();
		List<ElementoElencoPosizioni> elenco = new ArrayList<ElementoElencoPosizioni>();
		for (RigaPosizioneSet riga : posizioneSet.getElencoPosizioni()) {
			ChiaveStudio chiave = riga.getChiave();
			// Uses Denominazione when it is non-empty; otherwise surname and name are joined by a
			// space and trimmed, so an empty name leaves just the surname.
			String nominativo = riga.getValore("Denominazione").length() > 0 ? riga.getValore("Denominazione")
					: (riga.getValore("Cognome") + " " + riga.getValore("Nome")).trim();
			String dichiarato;
			try {
				Hashtable valori = posizioneSet.leggiPosizione(chiave);
				// Income type 2 takes the declared fees from the G computation, any other type the
				// declared revenue; Math.round turns the figure into a whole number.
				dichiarato = String.valueOf(Math.round(chiave.getTipoReddito() == 2 ? CalcoliUtili.getCompensiDichiaratiG(valori)
						: CalcoliUtili.getRicavoDichiarato(valori)));
			} catch (Exception e) {
				// Any failure while reading or computing the position leaves the declared column
				// blank instead of dropping the row.
				dichiarato = "";
			}
			// Only the flag value "1" produces the transfer note; any other value gives an empty
			// note.
			String note = riga.getFlagTrasferito().equals("1") ? "Predisposta per il trasferimento" : "";
			elenco.add(new ElementoElencoPosizioni(chiave.getCodiceFiscale(), chiave.getCodiceStudio(),
					chiave.getCodiceAttivita(), chiave.getProgressivo(), String.valueOf(chiave.getAnno()), nominativo,
					dichiarato, riga.getValore("KNRIMI"), riga.getValore("KNRIST"), note));
		}
		return elenco;
	}

	/** Dopo l'operazione l'elenco si ricarica senza il messaggio di elenco vuoto */
	private void aggiornaElenco(String comando) {
		owner.rimuoviPannello();
		Vector<Object> filtro = new Vector<Object>();
		filtro.addElement(comando);
		// A vector of the command and the refresh tag tells the owner to rebuild the list.
		filtro.addElement("refresh");
		owner.aggiungiController(filtro);
	}

	@Override
	public ChiaveStudio getChiaveSelezionata() {
		TableModel modello = pannello.getPanListaRisultati().getTabellaRisultatiSorter().getModel();
		int riga = pannello.getPanListaRisultati().getRigaSelezionata();
		// Rebuilds the key from columns 1 to 5 of the table model at the selected row. Column 5 is
		// parsed as an integer, so a non-numeric value there throws NumberFormatException.
		return new ChiaveStudio((String) modello.getValueAt(riga, 1), Integer.parseInt((String) modello.getValueAt(riga, 5)),
				(String) modello.getValueAt(riga, 3), (String) modello.getValueAt(riga, 4), (String) modello.getValueAt(riga, 2));
	}
}
