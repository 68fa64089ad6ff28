package zallavo.IDPC.studi2014.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Controller di un pannello della finestra principale. MainCtrl lo crea per un comando, gli fa
 * estrarre i dati (estraiDati), ne mostra il pannelloAttivo e ne attiva le voci di menu.
 */
public abstract class Controller implements ActionListener {

	/**
	 * Voci di menu della finestra principale che i controller attivano per nome.
	 */
	public enum MenuItems {
		/**
		 * attivaMenu looks up every constant by name in the main window, so each needs a menu item
		 * with that name.
		 */
		JMenuItemModalitaOperative,
		JMenuItemChiudi,
		JMenuItemStampa,
		JMenuItemSalva,
		JMenuItemApplicaStudio,
		JMenuItemCalcoloRiduzioni,
		JMenuItemNonEvidenziare,
		JMenuItemEvidenziaCong,
		JMenuItemEvidenziaCoer,
		JMenuItemIstruzioni,
		JMenuItemCluster,
		JMenuItemTerritorialita,
		JMenuItemIndici,
		JMenuItemNormalita,
		JMenuItemSalvaAnnoAttuale,
		JMenuItemVersione
	}

	/**
	 * The MainCtrl whose stack holds this controller.
	 */
	protected MainCtrl owner = null;
	/**
	 * Set by estraiDati; MainCtrl shows it while this controller is at the top of its stack.
	 */
	protected JComponent pannelloAttivo = null;

	public Controller(MainCtrl owner) {
		this.owner = owner;
	}

	/**
	 * Comandi comuni a tutti i controller: modalita' operative e versione.
	 */
	public void actionPerformed(ActionEvent evt) {
		// Other commands are ignored here.
		String comando = evt.getActionCommand();
		if (comando.equals("ModalitaOperative"))
			owner.modalitaOperative();
		else if (comando.equals("Versione"))
			owner.versione();
	}

	/**
	 * Esegue l'operazione richiesta dal filtro (elemento 0 il comando).
	 * @return true se il controller ha un pannello da mostrare
	 */
	protected abstract boolean estraiDati(Vector filtro);

	/**
	 * @return i nomi (MenuItems) delle voci di menu da attivare
	 */
	protected abstract String[] menuItemsDaAttivare();
}
