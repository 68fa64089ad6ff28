/*
 * Controls one open position, made of a Posizione model and its PosizionePanel, and the dialogs
 * that open, create, recover, delete or transfer positions. estraiDati dispatches on the filter
 * vector. The opening paths call creaPosizioneEGrafica, which sets posizione, pannelloAttivo and
 * mMappaComponentiView, and only after it do associaModelView, iscriviAscoltoModel and the
 * observer, synchroniser and highlighter setup run, since they read those fields. Menu commands
 * arrive in actionPerformed, while tab changes reach stateChanged and the inner multiple-quadro
 * listeners, which run the checks of the quadro being left and can move the selection back.
 * documentoSalvato, esitoVisualizzato, menuVuoto and the recovery set tie saving, closing and
 * printing together, and recalculation work is shared with the EsitoCtrl held first in the owner's
 * controller list.
 */
package zallavo.IDPC.studi2014.controller;

import zallavo.IDPC.studi2014.beansView.GericoProgressDialog;
import zallavo.IDPC.studi2014.common.Messaggio;
import zallavo.IDPC.studi2014.gerico.utility.OsservatoreCampi;
import zallavo.IDPC.studi2014.gerico.utility.Sincronizzatore;
import zallavo.IDPC.studi2014.gerico.utility.VisualizzatoreEccezione;
import zallavo.IDPC.studi2014.gerico.utility.evidenziazione.ArgomentoDaEvidenziare;
import zallavo.IDPC.studi2014.gerico.utility.evidenziazione.EvidenziatoreCampi;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.AfterAddingTab;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.AfterRemovingTab;
import zallavo.IDPC.studi2014.libreria.gerico.quadromultiplo.PreAddingTab;
import zallavo.IDPC.studi2014.modelEntity.RecoverySet;
import zallavo.IDPC.studi2014.report.ReportErroriPacchettoCompilazione;
import zallavo.IDPC.studi2014.services.css.Css;
import zallavo.IDPC.studi2014.services.css.CssService;
import zallavo.IDPC.studi2014.services.view.GericoViewComponent;
import zallavo.IDPC.studi2014.services.view.ViewService;
import zallavo.IDPC.studi2014.services.view.swing.components.Panel;
import zallavo.IDPC.studi2014.services.view.swing.components.ScrollPane;
import zallavo.IDPC.studi2014.services.view.swing.components.TabbedPane;
import zallavo.IDPC.studi2014.services.view.swing.components.TextField;
import zallavo.IDPC.studi2014.view.GericoPannello;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDPC.studi2014.view.swing.ButtonedTabComponent;
import zallavo.IDPC.studi2014.view.swing.FormsTabbedPane;
import zallavo.IDPC.studi2014.view.swing.MultiplePanelTabbedPane;
import zallavo.IDPC.studi2014.view.swing.PosizionePanel;
import zallavo.IDPC.studi2014.viewReport.ReportCalcolo;
import zallavo.IDPC.studi2014.viewReport.RptLibro;
import zallavo.IDPC.studi2014.viewWin.FrmApriEliminaPosizione;
import zallavo.IDPC.studi2014.viewWin.FrmSceltaPosizione;
import zallavo.IDPC.studi2014.viewWin.PannelloApriEliminaPosizione;
import zallavo.IDPC.v1.pdf.datamodel.ChiavePosizione;
import zallavo.IDPC.v1.pdf.datamodel.ElementoElencoPosizioni;
import zallavo.IDPC.v1.pdf.datamodel.ScatolaCinese;
import zallavo.IDPC.v1.pdf.stampasdsxml.StampaSdsSvc;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.Contesto;
import zallavo.IDPC.v1.pdf.stampasdsxml.model.NomeClasseEstrattore;
import zallavo.IDTE.studi2014.anomalie.report.ManagerReport;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ModelEvent;
import zallavo.IDTE.studi2014.beansModel.ModelListener;
import zallavo.IDTE.studi2014.beansModel.NumericModel;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.ExceptionReceiver;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieControlli;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.modelEntity.MacchinaSet;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.modelEntity.RigaPosizioneSet;
import zallavo.IDTE.studi2014.modelSession.ChiaveStudio;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableModel;
import javax.swing.text.JTextComponent;
import javax.xml.bind.JAXBException;

/**
 * Acts as model listener for every field of the open position, as change listener of the main
 * forms tab pane, and as exception receiver for the multiple-quadro tab pane set up in
 * creaPosizioneEGrafica.
 */
public class PosizioneCtrl extends Controller implements ModelListener, ChangeListener, ExceptionReceiver {
	
	/**
	 * Built by initEvidenziatoreCampi once a position is open; the three highlight commands in
	 * actionPerformed use it without a null check, and menuItemsDaAttivare enables those items
	 * only when menuVuoto is false.
	 */
	private EvidenziatoreCampi mEvidenziatoreCampi=null;
	/**
	 * True while only the open, delete or transfer dialogs are shown; estraiDati sets it false
	 * when the filter ends with "fase2", and nothing in this class sets it back. It chooses the
	 * set of menu items, whether chiudi closes without asking, and whether stampa prints the
	 * position or the list.
	 */
	protected boolean menuVuoto = true;
	/**
	 * Cleared when the filter ends with "refresh" and read by others through isShowDialog; this
	 * class never sets it back to true.
	 */
	protected boolean showDialog = true;
	/**
	 * Set true by iscriviAscoltoModel and false by rimuoviAscoltoModel, which every listener
	 * callback runs, so the first edit after a save marks the position unsaved. salvaDocumento
	 * saves only while it is false, and chiudi asks whether to save while it is false.
	 */
	private boolean documentoSalvato = true;
	private Posizione posizione= null;
	/**
	 * Allocated once as 1000 rows by 4 columns the first time applicaRiduzioni runs and passed
	 * again on later calls, so whatever the reductions controller writes into it stays across
	 * calls.
	 */
	private String [][] datiTabella;
	/**
	 * Recovery copy of the study being edited: creaRecovery creates and rewrites it when the user
	 * leaves a quadro, recovery() takes it from the filter, and rimuoviRecovery deletes it after a
	 * save, after a load from recovery and on close.
	 */
	private RecoverySet recovery = null;
	/**
	 * Set true when applicaStudio shows the result and false when a save with passing checks
	 * recalculates; chiudi reads it only when the document is already saved.
	 */
	private boolean esitoVisualizzato = true;
	
	private final String CHIUDI_POSIZIONE = "Sei sicuro di voler chiudere la posizione?";
	private final String SALVA_POSIZIONE = "Vuoi salvare la posizione?";
	private final String SALVA_DATI_RICALCOLO = "Vuoi salvare i dati del ricalcolo? ATTENZIONE: in caso di valori modificati dall'ultimo ricalcolo, il risultato sarà aggiornato";
	private final String E_TERRITOR_ASSENTE = "Territorialità non presente";
	private final String E_CHIAVE_PRESENTE = "La posizione non può essere memorizzata per GE.RI.CO. "+2014+" perché una posizione con la stessa chiave è già presente sulla base informativa locale";
	private final String E_FORMATO_PRESENTE="La posizione è già presente nel formato per GE.RI.CO. "+2014;
	/**
	 * Accessibility labels keyed by model id; associaModelView loads them only while this is null,
	 * so they are read for the study of the first position this controller binds and kept for
	 * later ones.
	 */
	private Map <String, String> mappaInfoAccessibilita =null;
	private MainCtrl p_gf = null;
	private OsservatoreCampi osservatoreCampi = null;
	/**
	 * Map from field code to Swing component of the current panel, replaced by
	 * creaPosizioneEGrafica; arrossaCampi, annerisceCampi, the highlighter and
	 * impostaTestoBeanSenzaModel all look components up here by code.
	 */
	private Map <String,JComponent> mMappaComponentiView;
	/**
	 * Font-size listener created for each position and added to the three radio buttons;
	 * chiusuraDiBase removes this same instance, so the field must still hold the listener of the
	 * position being closed.
	 */
	private ActionListener caratteriActionListener = null;
	
	/**
	 * Classe che gestisce il cambio della selezione tra i quadri multipli
	 */
	private class QuadroMultiploChangeListener implements ChangeListener 
	{
		/**
		 * Number of tabs allowed, so the accepted quadro indexes run from 0 to this value minus
		 * one.
		 */
		private int mNumeroMassimoQuadriMultipli;
		
		/**
		 * Costruttore della classe
		 * @param numeroMassimoQuadriMultipli Numero massimo di quadri multipli
		 */
		public QuadroMultiploChangeListener(int numeroMassimoQuadriMultipli)
		{
			mNumeroMassimoQuadriMultipli = numeroMassimoQuadriMultipli;
		}
		
		/**
		 * @see ChangeListener#stateChanged(ChangeEvent)
		 */
		public void stateChanged(ChangeEvent changeEvent)
		{
			// The tab pane keeps its own previous selection; every branch below either restores it
			// through selezionaQuadroMultiploPrecedente or, only when all checks pass, overwrites
			// it with the new index.
			MultiplePanelTabbedPane multiplePanelTabbedPane = (MultiplePanelTabbedPane)changeEvent.getSource();
			int selectedIndex = multiplePanelTabbedPane.getSelectedIndex();
			int tabCount = multiplePanelTabbedPane.getTabCount();
			// Selecting the index equal to the maximum means reaching a tab past the allowed ones:
			// with a maximum of 3, indexes 0 to 2 are accepted and index 3 is reverted with a
			// message.
			if (selectedIndex == mNumeroMassimoQuadriMultipli)
			{
				//Numero massimo di quadri multipli raggiunto
				selezionaQuadroMultiploPrecedente(multiplePanelTabbedPane);
				visualizzaMessaggioNumeroMassimoQuadriMultipli();
			}
			else
			{
				// The last tab holds the add button rather than a quadro, so selecting it clicks
				// that button, which goes through ControlloAggiuntaQuadroMultiplo and
				// AfterAddingTabQuadroMultiplo instead of the checks below.
				if (selectedIndex == tabCount - 1)
				{
					//E' stato selezionato il tab del bottone di aggiunta di un nuovo quadro
					ButtonedTabComponent buttonedTab = (ButtonedTabComponent)multiplePanelTabbedPane.getTabComponentAt(selectedIndex);
					buttonedTab.getButton().doClick();
				}
				else
				{
					//Verifica l'esistenza di quadri Multipli senza dati 
					int[] indiciTabVuoti = posizione.getIndiciQuadriMultipliAssenti();
					// Any multiple quadro with no data blocks the move, whichever one the user was
					// on, and the return skips the controls of the quadro being left.
					if (indiciTabVuoti.length > 0)
					{
						selezionaQuadroMultiploPrecedente(multiplePanelTabbedPane);
						visualizzaMessaggioCompilazioneQuadroMultiplo(indiciTabVuoti);
						return;
					}
					// Runs the controls bound to the quadro being left; when they refuse, the
					// selection goes back and the stored previous index stays unchanged.
					if (!verificaControlliQM(multiplePanelTabbedPane)){
						selezionaQuadroMultiploPrecedente(multiplePanelTabbedPane);
					}else{
						//Tutto è a posto => viene memorizzato il nuovo indice selezionato
						multiplePanelTabbedPane.setPreviousSelectedIndex(selectedIndex);
					}
				}
			} 
		}
	}
	
	/**
	 * Controlla il Quadro multiplo che sta per essere lasciato   
	 * @param multiplePanelTabbedPane
	 * @return true se può essere lasciato, false altrimenti
	 */
	private boolean verificaControlliQM(MultiplePanelTabbedPane multiplePanelTabbedPane){
		// The index of the quadro being left is read before any new selection is stored, so the
		// checks apply to the quadro the user is leaving and not to the new one.
		int previousSelectedIndex = multiplePanelTabbedPane.getPreviousSelectedIndex();
		
		// Controls exist only for indexes below the size of the control list; with two controls,
		// for example, leaving quadro 2 or any later one skips every check and returns true.
		if (posizione.getControlliQM().size()>previousSelectedIndex){
			Messaggio messaggio = new Messaggio();
			// A failing blocking control marks the fields red and shows the "W" list; button 0
			// keeps the user on the quadro (false), any other button lets the move go ahead
			// (true).
			if(!posizione.eseguiControlloQM(previousSelectedIndex)){
				//controllo bloccante
				arrossaCampi();
				int tastoPremuto = messaggio.lanciaMessaggio(MainCtrl.getFinestra(), getListaMessErrori("W"));
				if(tastoPremuto == 0){
					return false;
				}else{
					return true;
				}
			}else if (posizione.getWarningQM().size()>previousSelectedIndex)
				//lancia il warning associato al quadro
				if(!posizione.eseguiWarningQuadroQM(previousSelectedIndex)){
					// Warnings are looked at only when the blocking control passed and the warning
					// list is long enough for this index, and after the message the move is always
					// allowed.
					Vector msWarning = getListaMesWarning("I");
					messaggio.lanciaMessaggio(MainCtrl.getFinestra(), msWarning);
					return true;}
		}
		
		return true;
	}
	
	/**
	 * Classe che gestisce il controllo da eseguire prima dell'aggiunta del tab
	 */
	private class ControlloAggiuntaQuadroMultiplo implements PreAddingTab 
	{
		/**
		 * Maximum number of quadri, where preAddingTab reads -1 as no limit.
		 */
		private int mNumeroMassimoQuadriMultipli;
		
		/**
		 * Costruttore della classe
		 * @param numeroMassimoQuadriMultipli Numero massimo di quadri multipli
		 */
		public ControlloAggiuntaQuadroMultiplo(int numeroMassimoQuadriMultipli)
		{
			mNumeroMassimoQuadriMultipli = numeroMassimoQuadriMultipli;
		}
		
		/**
		 * @see PreAddingTab#preAddingTab(int)
		 */
		public boolean preAddingTab(int addedIndex) throws Exception
		{
			//Se si sta aggiungendo il primo tab non devono essere eseguite anomalie particolari
			 if (addedIndex == 0)
				return true;
			
			//Controllo che non sia stato raggiunto il numero massimo di quadri multipli inseribili
			if ((mNumeroMassimoQuadriMultipli != -1) && (addedIndex >= mNumeroMassimoQuadriMultipli))
			{
				// With a maximum of 3, adding at index 3 or higher is refused; adding the first
				// tab at index 0 returns before this check.
				visualizzaMessaggioNumeroMassimoQuadriMultipli();
				return false;
			}
			
			//Controllo che non esistano quadri multipli senza dati 
			MultiplePanelTabbedPane multiplePanelTabbedPane = ((PosizionePanel)pannelloAttivo).getFormsTabbedPane().getMultiplePanelTabbedPane();
			// Adding a quadro is refused while any existing one is empty, and the selection moves
			// back to the last accepted tab.
			int[] indiciTabVuoti = posizione.getIndiciQuadriMultipliAssenti();
			if (indiciTabVuoti.length > 0)
			{
				selezionaQuadroMultiploPrecedente(multiplePanelTabbedPane);
				visualizzaMessaggioCompilazioneQuadroMultiplo(indiciTabVuoti);
				return false;
			}
			// The quadro being left must also pass its controls before a new tab is created.
			if (!verificaControlliQM(multiplePanelTabbedPane)){
				selezionaQuadroMultiploPrecedente(multiplePanelTabbedPane);
				return false;
			}
			
			return true;
		}
	}
	
	/**
	 * Classe che gestisce l'operazione da eseguire dopo l'aggiunta del tab
	 */
	private class AfterAddingTabQuadroMultiplo implements AfterAddingTab 
	{
		/**
		 * @see AfterAddingTab#afterAddingTab(int)
		 */
		public void afterAddingTab(int addedIndex) throws ControlloFormaleException, Exception {
			// The count of quadri is kept as text in the position field whose code
			// getCodiceNumeroQM gives; a value such as "2" becomes "3", and a non-numeric value
			// makes parseInt throw.
			String codiceCampoNumeroQM = posizione.getCodiceNumeroQM();
			GericoModel gmNumeroQM = posizione.getCampo(codiceCampoNumeroQM);
			String szPrecedentemente = gmNumeroQM.getValue();
			int precedentemente = Integer.parseInt(szPrecedentemente);
			// The control is built with the count read before the increment, so going from 2 to 3
			// quadri passes 2; adding the first tab (index 0) builds no control.
			gmNumeroQM.setValue(String.valueOf(precedentemente + 1));
			//Crea il controllo QM
			if (addedIndex != 0)
				posizione.costruisciControlloQM(precedentemente);
		}
	}
	
	/**
	 * Classe che gestisce l'operazione da eseguire dopo la rimozione del tab
	 */
	private class AfterRemovingTabQuadroMultiplo implements AfterRemovingTab {
		
		/**
		 * @see AfterRemovingTab#afterRemovingTab(int)
		 */
		public void afterRemovingTab(int removedIndex) throws ControlloFormaleException {
			// Every model of the removed quadro goes back to its default value before the count
			// field is decremented, for example from "3" to "2".
			Vector modelsQM = posizione.getQuadroMultiplo(removedIndex,0);
			for (int index = 0; index < modelsQM.size(); index++) {
				GericoModel gm = (GericoModel)modelsQM.get(index);
				gm.setDefaultValue();
			}
			String codiceCampoNumeroQM = posizione.getCodiceNumeroQM();
			GericoModel gmNumeroQM = posizione.getCampo(codiceCampoNumeroQM);
			String szPrecedentemente = gmNumeroQM.getValue();
			int precedentemente = Integer.parseInt(szPrecedentemente);
			gmNumeroQM.setValue(String.valueOf(precedentemente - 1));
			
			//Si cancella eventuale controllo QM creato prima dal removedIndex
			if (removedIndex != 0){
				// Only the last control is dropped, whichever index was removed, and nothing is
				// dropped when index 0 goes; the warning list is trimmed only while it holds more
				// than one entry, so its first entry stays.
				int sizeControlliQM = posizione.getControlliQM().size();
				if (sizeControlliQM>0){
					posizione.getControlliQM().removeElementAt(sizeControlliQM-1);}
				
				int sizeWarningQM = posizione.getWarningQM().size();
				if (sizeWarningQM>1){
					posizione.getWarningQM().removeElementAt(sizeWarningQM-1);}
				
			}
		}
	}
	
	public PosizioneCtrl(MainCtrl gf) {
		super(gf);
		this.p_gf = gf;
	}
	
	private void initSynch(){
		// The Sincronizzatore is built over the field map and no reference to it is kept, so this
		// controller cannot reach it afterwards.
		new Sincronizzatore(posizione.getCampi());
	}
	
	private void initOsservatore(){
		// A new observer replaces the previous one each time a position is opened, created or
		// recovered.
		osservatoreCampi = new OsservatoreCampi(posizione.getCampi());
	}
	
	/**
	 * Method actionPerformed.
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		// The superclass handles the event first; the branches below then match this controller's
		// own commands, and a command matching none of them is ignored here.
		super.actionPerformed(evt);
		String actionCommand = evt.getActionCommand().toString();
		LettoreRisorse lettoreRisorse = new LettoreRisorse();
		
		if (actionCommand.equals("Chiudi")) {
			// Each command runs inside its own try, so an exception is logged and shown without
			// leaving actionPerformed; only the close path passes true as the last argument of
			// showErrorMessage.
			try{
				chiudi();
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", true);
			}
		} else if (actionCommand.equals("Salva")){
			try{
				salvaDocumento();
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
			}
		}else if (actionCommand.equals("SalvaAnno2014")){
			try{
				salvaGericoAnnoAttuale();
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
			}
		} else if (actionCommand.equals("Stampa")) {
			try{
				stampa();
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
			}
		}else if (actionCommand.equals("ApplicaStudio")){
			try{
				applicaStudio();
			}catch(Exception e){
				// applicaStudio switches to the wait cursor before calculating, so the default
				// cursor is restored here in case the exception came after that switch.
				MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
			}
		} else if (actionCommand.startsWith("AttestazioneNonAdeguamento")){
			// The source must be a check box; its state after the click chooses between clearing
			// and restoring the recalculation values.
			JCheckBox cb = (JCheckBox)evt.getSource();
			try{
				impostaValoriPannelloAttestazioneNonAdeguamento(cb.isSelected());
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione", false);
			}
		} else if (actionCommand.startsWith("RicalcolaIndicatore_")){
			// The indicator code is whatever follows the last underscore:
			// "RicalcolaIndicatore_ABC" gives "ABC", so a code that itself contained an underscore
			// would be cut to its last part.
			String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_")+1);
			try{
				apriPannelloRicalcoloIndicatore(codiceIndicatore);
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione", false);
			}
		} else if (actionCommand.startsWith("ChiudiRicalcolo_")){
			String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_")+1);
			try{
				chiudiPannelloRicalcoloIndicatore(codiceIndicatore);
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione", false);
			}
		} else if (actionCommand.startsWith("Ricalcola_")){
			String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_")+1);
			try{
				// "Ricalcola_" passes action "2" and "NonApplico_" passes "1"; ricalcolaStudio
				// branches on this action code.
				ricalcolaStudio(codiceIndicatore, "2");
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione", false);
			}
		} else if (actionCommand.startsWith("NonApplico_")){
			String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_")+1);
			try{
				ricalcolaStudio(codiceIndicatore, "1");
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione", false);
			}
		} else if (actionCommand.startsWith("RipristinaDatiDichiarati_")){
			String codiceIndicatore = actionCommand.substring(actionCommand.lastIndexOf("_")+1);
			try{
				ripristinaDatiDichiarati(codiceIndicatore);
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione", false);
			}
		} else if(actionCommand.equals("CalcoloRiduzioni")) {
			// Unlike the other commands, this call is not wrapped in a try.
			applicaRiduzioni();
		} else if (actionCommand.equals("Istruzioni")){
			// The guide files live under SystemPath.GERICO_GUIDA: the general instructions in a
			// "generale" folder, the other pages in a folder named after the study code.
			String path = new StringBuilder().append(SystemPath.GERICO_GUIDA).append("generale").append(SystemPath.FILE_SEPARATOR).append("istruzioni.htm").toString();
			if(lettoreRisorse.fileEsistenteSuDisco(path)){
				try{
					MetodiUtili.exec(path);
				}catch(IOException e){
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				}
			}else{
				assenzaFileGuida();
			}
		}else if (actionCommand.equals("Cluster")){
			// Only the study code is lower-cased here, while the Indici and Normalita paths
			// lower-case the code, separator and file name together.
			String path = new StringBuilder().append(SystemPath.GERICO_GUIDA).append(posizione.getChiave().getCodiceStudio().toLowerCase()).append(SystemPath.FILE_SEPARATOR).append("cluster.htm").toString();
			if (lettoreRisorse.fileEsistenteSuDisco(path)){
				try{
					MetodiUtili.exec(path);
				}catch(IOException e){
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				}
			}else{
				assenzaFileGuida();
			}
		}else if (actionCommand.equals("Territorialita")){
			String path = new StringBuilder().append(SystemPath.GERICO_GUIDA).append(posizione.getChiave().getCodiceStudio().toLowerCase()).append(SystemPath.FILE_SEPARATOR).append("territor.htm").toString();
			if(lettoreRisorse.fileEsistenteSuDisco(path)){
				try{
					MetodiUtili.exec(path);
				}catch(IOException e){
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				}
			}else{
				// A missing territorial page gets its own error message instead of the generic
				// missing-guide notice.
				lanciaMessaggio("E",E_TERRITOR_ASSENTE);
			}
		}else if (actionCommand.equals("Indici")){
			String path = new StringBuilder().append(SystemPath.GERICO_GUIDA).append(new StringBuilder(posizione.getChiave().getCodiceStudio()).append(SystemPath.FILE_SEPARATOR).append("indici.htm").toString().toLowerCase()).toString();
			if(lettoreRisorse.fileEsistenteSuDisco(path)){
				try{
					MetodiUtili.exec(path);
				}catch(IOException e){
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				}
			}else{
				assenzaFileGuida();
			}
		}else if (actionCommand.equals("Normalita")){
			String path = new StringBuilder().append(SystemPath.GERICO_GUIDA).append(new StringBuilder(posizione.getChiave().getCodiceStudio()).append(SystemPath.FILE_SEPARATOR).append("indici_ne.htm").toString().toLowerCase()).toString();
			if(lettoreRisorse.fileEsistenteSuDisco(path)){
				try{
					MetodiUtili.exec(path);
				}catch (IOException e) {
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				}
			}else{
				assenzaFileGuida();
			}
		}else if(actionCommand.equals("VOCE_NON_EVINDENZIARE_CAMPI_CALCOLO")){
			// These three commands need mEvidenziatoreCampi, which exists only after a position
			// has been opened.
			mEvidenziatoreCampi.togliEvidenziazione(mMappaComponentiView);
		}else if(actionCommand.equals("VOCE_EVINDENZIA_CAMPI_CONGRUITA")){
			mEvidenziatoreCampi.evidenzia(mMappaComponentiView, ArgomentoDaEvidenziare.DISCRIMINANTE, ArgomentoDaEvidenziare.REGRESSIONE);
		}else if(actionCommand.equals("VOCE_EVINDENZIA_CAMPI_COERENZA")){
			mEvidenziatoreCampi.evidenzia(mMappaComponentiView, ArgomentoDaEvidenziare.COERENZA, ArgomentoDaEvidenziare.NORMALITA);
		}
	}
	
	private void assenzaFileGuida(){
		Messaggio m = new Messaggio();
		// The first element "I" is the message type read by Messaggio and the following elements
		// are the text lines; every message vector in this class uses this layout.
		Vector<String> v = new Vector<String>();
		v.addElement("I");
		v.addElement("Componente non presente. Installare la guida operativa.");
		m.lanciaMessaggio(MainCtrl.getFinestra(), v);
	}
	
	/**
	 * Metodo che recupera dalla tabella posizioni
	 * il tipo reddito e il modello dichiarazione
	 * @param chiaveStudio
	 * @return
	 */
	private ChiaveStudio aggiornaTipoRedditoEModelloDichiarazione(ChiaveStudio chiaveStudio){
		//Recuperiamo il tipo reddito dalla tabella delle posizioni
		//in base alla chiave 
		PosizioneSet posizioneSet = new PosizioneSet();
		
		// Both columns are read in one query for the key; a null map means the read failed, and
		// posizioneSet already holds the error text that is shown.
		Map<String,String> valori = posizioneSet.getValori(chiaveStudio, new String[]{"TipRedd","ModelloDichiarazione"});
		if(valori == null){
			lanciaErrore(posizioneSet.getMessaggioErrore());
			return null;
		}
		String szTipoReddito = valori.get("TipRedd");
		// A missing income type is taken as "0", while a present but non-numeric value makes
		// parseInt throw out of this method.
		if(szTipoReddito==null)
			szTipoReddito="0";
		
		int tipoReddito = Integer.parseInt(szTipoReddito);
			
		// Accepted income types are 0, 1 and 2, and accepted declaration models 0 to 10; a stored
		// TipRedd of "3", for example, appends "E" and a message to the set's error list, shows it
		// and returns null.
		if(tipoReddito>=0 && tipoReddito<=2){
			chiaveStudio.setTipoReddito(tipoReddito);
		}else{
			posizioneSet.getMessaggioErrore().add("E");
			posizioneSet.getMessaggioErrore().add("Valore non ammesso per il tipo reddito");
			lanciaErrore(posizioneSet.getMessaggioErrore());
			return null;
		}
		
		//Recuperiamo il valore del campo ModelloDichiarazione
		String szModelloDichiarazione = valori.get("ModelloDichiarazione");
		// A missing declaration model is an error rather than getting a default like the income
		// type.
		if(szModelloDichiarazione == null){
			posizioneSet.getMessaggioErrore().add("E");
			posizioneSet.getMessaggioErrore().add("Valore non presente per il modello dichiarazione");
			lanciaErrore(posizioneSet.getMessaggioErrore());
			return null;
		}
		
		int modelloDichiarazione = Integer.parseInt(szModelloDichiarazione);
		
		if(modelloDichiarazione>=0 && modelloDichiarazione<=10){
			// The key is updated in place and returned, so on success the caller's key and the
			// result are the same object; null means an error was already shown.
			chiaveStudio.setModelloDic(valori.get("ModelloDichiarazione"));
		}else{
			posizioneSet.getMessaggioErrore().add("E");
			posizioneSet.getMessaggioErrore().add("Valore non ammesso per il modello dichiarazione");
			lanciaErrore(posizioneSet.getMessaggioErrore());
			return null;
		}
		
		return chiaveStudio;
	}
	
	private void annerisceCampi(){
		JComponent componente = null;
		// Clears the error look of every mapped component, while the Panel overload below clears
		// only the components inside one panel.
		Iterator<String> keysIterator = mMappaComponentiView.keySet().iterator();
		while (keysIterator.hasNext()) {
			String key = keysIterator.next();
			componente = mMappaComponentiView.get(key);
			if (componente instanceof GericoViewComponent){
				((GericoViewComponent)componente).hideErrors();
			}
		}
	}
	
	private void annerisceCampi(Panel panel) {
		// Walks the panel tree through nested panels, the view of each scroll pane (which must be
		// a Panel) and the panel of each tab, so fields at any depth are reset.
		Component[] componenti = panel.getComponents();
		for (Component componente : componenti) {
			if(componente instanceof GericoViewComponent){
				((GericoViewComponent)componente).hideErrors();
			}else if (componente instanceof Panel) {
				annerisceCampi((Panel)componente);
			}else if (componente instanceof ScrollPane) {
				annerisceCampi((Panel)((ScrollPane)componente).getViewport().getView());
			} else if (componente instanceof TabbedPane) {
				TabbedPane tabbedPane = (TabbedPane)componente;
				for (int tabIndex = 0; tabIndex < tabbedPane.getTabCount(); tabIndex++) {
					Component tabComponent = tabbedPane.getComponentAt(tabIndex);
					if (tabComponent instanceof Panel) {
						annerisceCampi((Panel)tabComponent);
					}
				}
			}
		}
	}
	
	private void applicaRiduzioni() {
		
		// The vector is the request handed to owner.aggiungiController: command name, the
		// position, the shared result table and this controller, in that order.
		Vector<Object> vec = new Vector<Object>();
		vec.addElement("CalcoloRiduzioni"); 
		vec.addElement(posizione);
		if(datiTabella == null)
			datiTabella = new String[1000][4];
		vec.addElement(datiTabella);
		vec.addElement(this);
		owner.aggiungiController(vec);
	}
	
	/**
	 * Method applicaStudio.
	 */
	private void applicaStudio()throws Exception {
			
			//Controllare preliminarmente che siano stati aperti e compilati tutti i quadri multipli
			if (!controllaQMAssentiConMessaggio())
				return;
			
			// Blocking document controls must pass before calculating; warnings are shown but do
			// not stop the calculation.
			if(posizione.eseguiControlliDocumento()) {
				if (!posizione.eseguiWarningDocumento()){
					Vector m = getListaMesWarning("I");
					Messaggio messaggio = new Messaggio();
					messaggio.lanciaMessaggio(MainCtrl.getFinestra(), m);
				}
				
				// Error highlighting is cleared here because every blocking control has just
				// passed.
				annerisceCampi();
				MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
				// The "Esito" request carries the Calcolo result and the field map;
				// esitoVisualizzato becomes true so that a later chiudi of a saved position closes
				// directly.
				Calcolo calcolo = posizione.calcola();
				Vector app = new Vector();
				app.addElement("Esito");
				app.addElement(calcolo);
				app.addElement(posizione.getCampi());
				esitoVisualizzato = true;
				owner.aggiungiController(app);	
				MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
			} else {
				// With blocking errors the calculation area is only formatted, not computed, and
				// the "C" list of errors is shown.
				posizione.formattaAreaCalcolo();
				Messaggio messaggio = new Messaggio();
				Vector messaggioFinale = getListaMessErrori("C");
				messaggio.lanciaMessaggio(MainCtrl.getFinestra(), messaggioFinale);
			}
	}
	
	private boolean apri() {
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		FrmApriEliminaPosizione frm = new FrmApriEliminaPosizione(owner, this);	
		// The open dialog replaces pannelloAttivo; a null panel means nothing was shown and
		// estraiDati reports failure.
		pannelloAttivo = frm.visualizzaApri();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		if(pannelloAttivo == null)
			return false;
		else
			return true;	
	}
	
	private void arrossaCampi() {
		String codiceModel = null;
		GericoViewComponent gw = null;
		// Only fields with a failed blocking control are marked; codes with no component in the
		// view map, such as fields not placed on the panel, are skipped.
		List <String> listaCampi = posizione.getManagerAnomalie().getListaCampiControllati(TipologieControlli.CONTROLLO_BLOCCANTE);
		for (int i = 0; i < listaCampi.size(); i++) {
		 	codiceModel = listaCampi.get(i);
		 	gw = (GericoViewComponent) mMappaComponentiView.get(codiceModel);
			if(gw!=null){
				gw.showErrors();
			} 
		}
	}
	
	private void azzeraCampiValuta(){
			// Resets every currency field of the position to its default value and leaves the
			// other fields untouched.
			Iterator <GericoModel> modelIterator = posizione.getCampi().values().iterator();
		 	while (modelIterator.hasNext()) {
		 		GericoModel gm = modelIterator.next();
		 		if (gm instanceof ValutaNumericModel){
		 			gm.setDefaultValue();
		 		}
		 	}
	}
	private boolean cancellaQM(){
		return cancellaQM("Sei sicuro di voler cancellare il quadro selezionato?");
	}
	
	private boolean cancellaQM(String msg){ 
		return false;
	}
	
	public void changedUpdate(ChangeEvent ce){
		// Any change event marks the position unsaved and detaches this controller from every
		// model, so only the first edit after a save does this work until iscriviAscoltoModel
		// attaches it again.
		rimuoviAscoltoModel();
	}
	
	private void chiudi() throws ControlloFormaleException, Exception {
		// Without an open position the close needs no confirmation.
		if (menuVuoto){
			chiusuraDiBase();
		}
		else {
			// Answer 0 means yes; any other answer leaves the position open.
			int rispostaMessaggio = lanciaMessaggio("Q",CHIUDI_POSIZIONE);
			//La risposta e' Si
			if (rispostaMessaggio == 0){		
				if (documentoSalvato == false){
					// When unsaved, answer 0 saves, calculates and closes, 1 closes without
					// saving, and any other answer, such as closing the dialog, leaves the
					// position open.
					switch(lanciaMessaggio("Q",SALVA_POSIZIONE)){
						case 0 : salvaAlChiudi(); break;
						case 1 : visualizzaEsitoSalvato();break;
						default : break;
					}
				}else{
					// A saved position closes in both branches, since visualizzaEsito only calls
					// chiusuraDiBase.
					if (documentoSalvato && !esitoVisualizzato){
						visualizzaEsito();
					}else if (documentoSalvato && esitoVisualizzato){
						chiusuraDiBase();
					}
				}
			}
		}
	}
	
	private void chiusuraDiBase(){
		 // Ends the machine operation, deletes the recovery copy and removes the panel before
		 // resetting the status bar, the amount menu and the font panel.
		 MacchinaSet macchinaSet = new MacchinaSet();
		 macchinaSet.chiudiOperazione();
		 rimuoviRecovery();
		 owner.rimuoviPannello();
		 MainCtrl.getFinestra().settaStatusBar(" ",IConstGraphics.STATUSBAR_FG_COLOR);
		 MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		 settaMenuBarImporto("");
		 MainCtrl.getFinestra().getPanelCaratteri().setVisible(false);
		 // The font-size listeners of the position go with it, so the next position adds its own.
		 MainCtrl.getFinestra().getRadioButtonCaratteriNormali().removeActionListener(caratteriActionListener);
		 MainCtrl.getFinestra().getRadioButtonCaratteriMedi().removeActionListener(caratteriActionListener);
		 MainCtrl.getFinestra().getRadioButtonCaratteriGrandi().removeActionListener(caratteriActionListener);
	}
	
	private Vector cleanVecView(Vector oldVecView){
		// For studies with two accounting quadri, drops from the panel list the one that does not
		// fit the income type: type 1 removes the first spec whose path ends in
		// "elementicontabiliprof", type 2 the first ending in "elementicontabili". Each spec is a
		// String array whose element 1 is the path.
		String codiceStudio = posizione.getChiave().getCodiceStudio();
		if (CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio)){
			int tipoReddito = posizione.getChiave().getTipoReddito();
			for(int indice = 0; indice < oldVecView.size(); indice++){
				String [] specPannello = (String[])oldVecView.elementAt(indice);
				String pathPannello = specPannello[1];
				if (tipoReddito == 1 && 
					pathPannello.endsWith("elementicontabiliprof")){
					// The vector is changed in place and returned right after the first removal,
					// so the index shift caused by remove never reaches the loop.
					oldVecView.remove(indice);
					return oldVecView;
				}else if (tipoReddito == 2 &&
					pathPannello.endsWith("elementicontabili")){
					oldVecView.remove(indice);
					return oldVecView;
				}
			}
			return oldVecView;
		}else{
			return oldVecView;
		}
	}

	public static boolean controllaNoStudi(String codiceStudio){
		// Returns false when the study code is one of the lines of the GRCNOFILE list and true
		// otherwise; elenchi then refuses listed studies whose key year differs from the current
		// model year.
		Vector v_grcnofile = MetodiUtili.leggiFile(SystemPath.GRCNOFILE_FILE);
		if(v_grcnofile.contains(codiceStudio)){
			return false;
		}else{
			return true;
		}
	}
	
	public boolean controlloFlagEliminato(ChiaveStudio chiaveStudio){
		// The stored row must exist for the key; flag "1" means deleted and any other value means
		// not deleted.
		String flagEliminato = new PosizioneSet().getDocumento(chiaveStudio).getFlagEliminato();
		if (flagEliminato.equals("1"))
			return true;
		else
			return false;
	}
	
	public boolean controlloFlagTrasferito(ChiaveStudio chiaveStudio){
		// Same rule as the deleted flag: "1" means transferred.
		String flagTrasferito = new PosizioneSet().getDocumento(chiaveStudio).getFlagTrasferito();
		if (flagTrasferito.equals("1"))
			return true;
		else
			return false;
	}
	
	private boolean controlloOperazione(){
		MacchinaSet macchinaSet = new MacchinaSet();
		Messaggio messaggio = new Messaggio();
		// Operation 1 on the machine file must succeed before any filter operation; on failure its
		// messages are shown and estraiDati returns false.
		if(!macchinaSet.operazioneFileMacchine(1,null)){
			messaggio.lanciaMessaggio(MainCtrl.getFinestra(), macchinaSet.getMessaggiErrore());
			return false;
		}else{
			return true;
		}
	}
	
	private void creaRecovery(){
		// The recovery set is created lazily for the current key and marked as not yet existing;
		// each call then rewrites it with the current study data.
		if (recovery == null){
			recovery = new RecoverySet(posizione.getChiave());
			recovery.setEsistenzaRecovery(false);
		}
		recovery.scriviRecovery(posizione.getStudioDaSalvare());
	}
	
	private boolean elenchi(Vector filtro) throws Exception {
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		// Element 1 of the filter must be exactly a ChiaveStudio, not a subclass, or the request
		// is refused.
		if (filtro.elementAt(1).getClass()!=ChiaveStudio.class)
			return false;
		
		ChiaveStudio chiaveStudio = (ChiaveStudio)filtro.elementAt(1);
		
		// Checks run in order: deleted positions are refused, listed studies need the current
		// model year, transferred positions need a confirmation where answer 1 aborts, and then
		// income type and model are refreshed from the table.
		if (controlloFlagEliminato(chiaveStudio)){
			MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
			lanciaMessaggio("I","La posizione è stata eliminata");
			return false;
		}
	
		if (!controllaNoStudi(chiaveStudio.getCodiceStudio())){
			if (chiaveStudio.getAnno() != 2014){
				MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
				lanciaMessaggio("I","La posizione non può essere aperta con anno modello 2014");
				return false;
			}
		}
		
		if (controlloFlagTrasferito(chiaveStudio)){
			MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
			if (lanciaMessaggio("Q","La posizione è stata trasferita. Si vuole procedere con l'operazione?") == 1)
				return false;
		}
		
		chiaveStudio = aggiornaTipoRedditoEModelloDichiarazione(chiaveStudio);
		if (chiaveStudio==null){
			MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR,MainCtrl.getFinestra());
			return false;
		}
		
		// The model and panel are built before apriPosizione loads the data, because apriPosizione
		// and every later step work on the new posizione and pannelloAttivo.
		creaPosizioneEGrafica(chiaveStudio);
		
		if (!posizione.apriPosizione(chiaveStudio)){
			return false;
		}
		
		posizione.valorizzaBean(posizione.getChiave());
		
		// A position with saved multiple quadri gets that many tabs opened before the models are
		// bound to the view.
		int numeroQM = posizione.getNumeroQuadriMultipli();
		if(numeroQM>0){
			PosizionePanel posizionePanel = (PosizionePanel)pannelloAttivo;
			posizionePanel.apriQuadriMultipli(numeroQM);
		}
		
		associaModelView(posizione.getCampi(),mMappaComponentiView);
		iscriviAscoltoModel();
		// Blocking errors in the loaded data only turn fields red; the position still opens.
		if (!posizione.eseguiControlliDocumento()){
			arrossaCampi();
		}
		ManagerFiltri managerFiltri = new ManagerFiltri();
		managerFiltri.filtra(TipologieFiltri.FILTRO_AZZERA_CAMPI_CRISI, new Object[] {posizione});
		initSynch();
		initOsservatore();
		initEvidenziatoreCampi(chiaveStudio.getTipoReddito());
		// Status code 6 gives a blank status text once loading is complete.
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6), IConstGraphics.STATUSBAR_FG_COLOR);
		settaMenuBarImporto(getValutaImporti());
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR,MainCtrl.getFinestra());
		return true;
	}
		
	private boolean elimina() {
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		FrmApriEliminaPosizione frm = new FrmApriEliminaPosizione(owner, this);	
		pannelloAttivo = frm.visualizzaElimina();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		if(pannelloAttivo == null)
			return false;
		else
			return true;	
	}
	
	public boolean eliminaPosizione(FrmSceltaPosizione frmScelta){
		// Always returns false, whether or not the deletion succeeded; a failure only shows the
		// set's error messages before the machine operation is closed.
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(5), IConstGraphics.STATUSBAR_FG_COLOR);
		PosizioneSet posizioneSet = new PosizioneSet();
		if(!posizioneSet.eliminaStudio(frmScelta.getChiaveSelezionata())){
			Messaggio mess = new Messaggio();
			mess.lanciaMessaggio(MainCtrl.getFinestra(), posizioneSet.getMessaggioErrore());
		}
		MainCtrl.getFinestra().settaStatusBar(" ",IConstGraphics.STATUSBAR_FG_COLOR);
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.chiudiOperazione();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return false;
	}
	
	
	private boolean trasferimento() {
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		FrmApriEliminaPosizione frm = new FrmApriEliminaPosizione(owner, this);	
		pannelloAttivo = frm.visualizzaTrasferisci();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		if(pannelloAttivo == null)
			return false;
		else
			return true;	
	}
	
	public boolean trasferimentoPosizione(FrmSceltaPosizione frmScelta){
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(5), IConstGraphics.STATUSBAR_FG_COLOR);
		PosizioneSet posizioneSet = new PosizioneSet();
		// The selected key is passed as a one-element array, and the result follows the same
		// pattern as eliminaPosizione, always returning false.
		if(!posizioneSet.trasferimento(new ChiaveStudio[] {frmScelta.getChiaveSelezionata()})){
			Messaggio mess = new Messaggio();
			mess.lanciaMessaggio(MainCtrl.getFinestra(), posizioneSet.getMessaggioErrore());
		}
		MainCtrl.getFinestra().settaStatusBar(" ",IConstGraphics.STATUSBAR_FG_COLOR);
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.chiudiOperazione();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return false;
	}
	
	private String eseguiSalvaDocumento() throws Exception{
		
		//Controllare preliminarmente che siano stati aperti e compilati tutti i quadri multipli
		if (!controllaQMAssentiConMessaggio())
			return "";
		
		// Returns "" when a multiple quadro is missing, so salvaDocumento skips the progress
		// dialog; otherwise the text the dialog shows.
		String esito= "";
		
		// The position is saved even with blocking errors: valid data is calculated and
		// esitoVisualizzato cleared, invalid data only gets its calculation area formatted.
		if(posizione.eseguiControlliDocumento()) {
			posizione.calcola();
			esitoVisualizzato = false;
			esito = "Salvataggio in corso...";
		}else{
			posizione.formattaAreaCalcolo();
			esito = "Salvataggio in corso...";
		}
		
		posizione.salva();
		// Re-attaching the listeners sets documentoSalvato back to true, and the recovery copy is
		// deleted once the save is done.
		iscriviAscoltoModel();
		rimuoviRecovery();
		
		return esito;
	}
	
	private String eseguiSalvaGericoAnnoAttuale(String codiceAttivita, String descrizione) throws Exception{
		
		// The crisis-field filter runs before the QM check, so it applies even when the save stops
		// there.
		ManagerFiltri managerFiltri = new ManagerFiltri();
		managerFiltri.filtra(TipologieFiltri.FILTRO_AZZERA_CAMPI_CRISI, new Object[] {posizione});
		
		//Controllare preliminarmente che siano stati aperti e compilati tutti i quadri multipli
		if (!controllaQMAssentiConMessaggio())
			return "";
		
		String esito= "";
		// The old activity code and description are kept so they can be put back if the new key is
		// refused.
		String oldCodiceAttivita = posizione.getChiave().getCodiceAttivita(); 
		String oldDescrizione = posizione.getChiave().getDescrCodAtt();
		posizione.getChiave().setCodiceAttivita(codiceAttivita);
		posizione.getChiave().setDescrCodAtt(descrizione);
		posizione.getChiave().setAnno(2014);
		//Devo controllare se la chiave è gia presente e poi inserirla
		
		PosizioneSet posizioneSet = new PosizioneSet();
		RigaPosizioneSet riga = posizioneSet.getDocumento(posizione.getChiave());
		// The save goes ahead when controllaPresenzaChiave returns true, or when it returns false
		// and the stored row for the new key is flagged deleted; that second case reads the row's
		// flag, so the row must exist. Otherwise the key goes back to the previous model year with
		// its old code and description, and an error is shown.
		if (posizione.controllaPresenzaChiave(posizione.getChiave()) || ( 
			!posizione.controllaPresenzaChiave(posizione.getChiave())  && riga.getFlagEliminato().equals("1"))){
			String szAnnoModello = String.valueOf(2014);
			// The "Anno" and "CodiceAttivita" fields and the header label are updated to match the
			// new key before calculating and saving.
			posizione.getCampo("Anno").setValue(szAnnoModello);
			posizione.getCampo("CodiceAttivita").setValue(codiceAttivita);
			
			((PosizionePanel)pannelloAttivo).getTestataPanel().getLabelValoreAnnoModello().setText(szAnnoModello);
			
			if(posizione.eseguiControlliDocumento()) {
				posizione.calcola();
				esitoVisualizzato = false;
				esito = "Salvataggio 2014 in corso...";
			}else{
				posizione.formattaAreaCalcolo();
				esito = "Salvataggio 2014 in corso...";
			}
		
			posizione.salva();
			iscriviAscoltoModel();
			rimuoviRecovery();
		}else{
			posizione.getChiave().setAnno(2013);
			posizione.getChiave().setCodiceAttivita(oldCodiceAttivita);
			posizione.getChiave().setDescrCodAtt(oldDescrizione);
			lanciaMessaggio("E",E_CHIAVE_PRESENTE);
		}
		
		return esito;
	}
	
	
	/**
	 * Metodo che esegue l'operazione richiesta dal filtro
	 */
	protected boolean estraiDati(Vector filtro) {
		// The filter holds the operation name in element 0 and may end with "fase2" or "refresh";
		// {"Nuova", frmScelta, "fase2"}, for example, creates the chosen position, while {"Nuova"}
		// only shows the choice dialog.
		if(!controlloOperazione())
			return false;
		
		// These flags are set before dispatch and stay set for the life of the controller.
		if ((filtro.size() > 1)  && (filtro.lastElement().equals("fase2"))){
			menuVuoto = false;
		}
		
		if ((filtro.size() > 1)  && (filtro.lastElement().equals("refresh"))){
			showDialog = false;
		}
		
		if(filtro.elementAt(0).equals("Apri")){
			return apri();
		}else if(filtro.elementAt(0).equals("Nuova")){
			if ((filtro.size() > 1)  && (filtro.lastElement().equals("fase2"))) {
				boolean risultato = false;
				try {
					risultato = nuovaPosizione((FrmSceltaPosizione)filtro.elementAt(1));
				} catch (Exception e) {
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
					risultato = false;
				}
				return risultato;
			}
			else
				return nuova();
		}else if (filtro.elementAt(0).equals("Elimina")){
			return elimina();
		}else if (filtro.elementAt(0).equals("Predisposizione")){
			return trasferimento();
		}else if (filtro.elementAt(0).equals("ApriElenchi")){
			boolean risultato = false;
			try {
				risultato = elenchi(filtro);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				risultato = false;
			}
			return risultato;
		}else if(filtro.elementAt(0).equals("Recovery")){
			boolean risultato = false;
			try {
				risultato = recovery(filtro);
			} catch (Exception e) {
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(),"Si e' verificata un'eccezione, si prega di contattare l'assistenza","Eccezione",false);
				risultato = false;
			}
			return risultato;
		}
		
		// An unknown operation name returns false.
		return false;
	}
	
	private String[] getArrayStampa(ChiaveStudio chiave){
		// Builds {study, tax code, activity code, progressive, model description, "Euro"}; the
		// model code must be numeric for stringaModello.
		String eu = null;
		String cs = chiave.getCodiceStudio();
		String cf = chiave.getCodiceFiscale(); 
		String ca = chiave.getCodiceAttivita();
		String md = chiave.getModelloDic();
		String pr = String.valueOf(chiave.getProgressivo());
		
		//Stringa per euro uguale per tutte le posizioni 
		eu = "Euro"; 
		md = stringaModello(md);
		String[] stringaPerStampa = new String[] {cs,cf,ca,pr,md,eu};
		return stringaPerStampa;
	}

	/**
	 * 
	 * @param codiceModel
	 * @return
	 */
	private String getCodiceViewQM(String codiceModel){
		// Field codes and view codes are the same, so the code is returned unchanged.
		return codiceModel;
	}
	
	/**
	 * Method getDescrCodAtt.
	 * @param codiceAttivita
	 * @return String
	 */
	private String getDescrCodAtt(String codiceAttivita) {
		PosizioneSet posizioneSet = new PosizioneSet();
		// The description is looked up for the activity code and the key's current year, so it
		// follows whichever year the key holds.
		String descrCodAtt = posizioneSet.getDescrizioneCodAtt(codiceAttivita, posizione.getChiave().getAnno());
		return descrCodAtt;
	}
	
	/**
	 *Metodo che restituisce la lista con i soli messaggi di errore bloccanti
	 *@return messaggioFinale
	 */
	private Vector getListaMessErrori(String tipoErrore) {
		// Only blocking anomalies are listed; the type string becomes the first element of the
		// message vector.
		return getListaMessaggi(tipoErrore, TipologieControlli.CONTROLLO_BLOCCANTE);
	}
	
	/**
	 *Metodo che restituisce la lista con i messaggi di Warning
	 *@return messaggioFinale
	 */
	Vector getListaMesWarning(String tipoMess) {
		return getListaMessaggi(tipoMess, TipologieControlli.CONTROLLO_NON_BLOCCANTE);
	}
	
	/**
	 * 
	 * @param tipoErrore
	 * @param tipoControllo
	 * @return
	 */
	private Vector getListaMessaggi(String tipoErrore, TipologieControlli tipoControllo) {
		Vector messaggioFinale = new Vector();
		ManagerReport managerReport = new ManagerReport();
		// Messages come from the anomalies of the given control type, formatted by ManagerReport;
		// the result is the type marker followed by one element per message, the layout
		// Messaggio.lanciaMessaggio takes.
		List<String> elencoMessaggiDaLanciare = managerReport.getListaMessaggiErrori(posizione.getManagerAnomalie().getListaAnomalieDiTipo(tipoControllo), new ReportErroriPacchettoCompilazione());
		messaggioFinale.addElement(tipoErrore);
		for(int i = 0; i< elencoMessaggiDaLanciare.size();i++) {
			messaggioFinale.addElement(elencoMessaggiDaLanciare.get(i));
		}
		return messaggioFinale;
	}
	/**
	 * Chiede conferma della stampa nella directory indicata.
	 * @param directory
	 * @return true se l'utente conferma
	 */
	private boolean chiediConfermaStampa(String directory){
		String tasti [] = { "Ok", "Annulla" };
		String messaggio ="La stampa sarà prodotta nella directory:\n\"" + directory + "\"\nSi desidera continuare?";
		LettoreRisorse lettoreRisorse = new LettoreRisorse();
		Icon icona = new ImageIcon(lettoreRisorse.leggiUrlDaJar(new StringBuilder(SystemPath.GERICO_IMMAGINI).append("domanda.gif").toString()));
		int tastoPremuto;
		// Option 0 is "Ok"; "Annulla" or closing the dialog, which returns -1, counts as a
		// refusal.
		tastoPremuto = JOptionPane.showOptionDialog(MainCtrl.getFinestra(), messaggio,
			"Stampa in formato PDF", JOptionPane.DEFAULT_OPTION,
			JOptionPane.QUESTION_MESSAGE, icona, tasti, tasti[0]);
        if(tastoPremuto == 0)
        	return true;
        else
        	return false;
	}
	
	/**
	* Method getTitoloframe.
	* @return String
	*/	
	private String getTitoloframe(ChiaveStudio chiaveStudio){
		String cf     = chiaveStudio.getCodiceFiscale();
		String cs = chiaveStudio.getCodiceStudio();
		String ca = chiaveStudio.getCodiceAttivita();
		String pr = String.valueOf(chiaveStudio.getProgressivo());
		String aa = String.valueOf(chiaveStudio.getAnno());
		
		// Builds text such as "C.F.: X, Studio: Y, Cod. Att.: Z, Prog.: 1, Anno Modello: N, "
		// followed by the model description, which is read from posizione's key rather than from
		// the key passed in.
		String titoloFramePrincipale = new StringBuilder().append("C.F.: ").append(cf).append(", Studio: ").append(cs).
									append(", Cod. Att.: ").append(ca).append(", Prog.: ").append(pr).
									append(", Anno Modello: ").append(aa).append(", ").append(stringaModello(posizione.getChiave().getModelloDic())).toString();
		return titoloFramePrincipale;
	}
	
	/**
	 * Method getValutaImporti.
	 * @return String
	 */
	private String getValutaImporti(){
String finale = " Importi in Euro";
		return finale;
	}
	
	
	/**
	 * 
	 *Metodo che imposti i valori di elementi grafici che non sono associati ad
	 *alcun campo del documento posizione mediante il campo modello.
	 * 
	 **/
	private void impostaTestoBeanSenzaModel(){
		// The "DescrCodAtt" component must be in the view map and be a text component; the caret
		// goes to 0 so a long description shows from its start.
		String descrCodAtt = getDescrCodAtt(posizione.getChiave().getCodiceAttivita());
		((JTextComponent)mMappaComponentiView.get("DescrCodAtt")).setText(descrCodAtt);
		((JTextComponent)mMappaComponentiView.get("DescrCodAtt")).setCaretPosition(0);
		((JTextComponent)mMappaComponentiView.get("DescrCodAtt")).getAccessibleContext().setAccessibleName("Codice Attività");
		((JTextComponent)mMappaComponentiView.get("DescrCodAtt")).getAccessibleContext().setAccessibleDescription("Descrizione Codice Attività");
	}
	
	public void insertUpdate(ChangeEvent ce){
		// Same as changedUpdate: the first change marks the position unsaved and detaches the
		// listeners.
		rimuoviAscoltoModel();
	}
	
	private void iscriviAscoltoModel(){
	 	// Marks the document saved and adds this controller as listener to every field, so the
	 	// next change goes through rimuoviAscoltoModel.
	 	documentoSalvato = true;
	 	Iterator <GericoModel> modelIterator = posizione.getCampi().values().iterator();
	 	while (modelIterator.hasNext()) {
	 		GericoModel gericoModel = modelIterator.next();
	 		gericoModel.addModelListener(this,false);
	 	}
	 }
	
	public void itemStateChanged(ItemEvent ie) {
		// Same as changedUpdate: the first change marks the position unsaved and detaches the
		// listeners.
		rimuoviAscoltoModel();
	}
	
	private void lanciaErrore(Vector messaggio){
		Messaggio classeMessaggio = new Messaggio();
		classeMessaggio.lanciaMessaggio(MainCtrl.getFinestra(), messaggio);
	}
	
	private int lanciaMessaggio(String tipoErrore, String messaggioErrore){
		Messaggio msg = new Messaggio();
		Vector vettoreFinale = new Vector();
		vettoreFinale.addElement(tipoErrore);
		vettoreFinale.addElement(messaggioErrore);
		// Returns the index of the pressed button; callers treat 0 as the affirmative answer.
		return msg.lanciaMessaggio(MainCtrl.getFinestra(), vettoreFinale);
	}
	
	/**
	 * Metodo che stabilisce quali voci del menu attivare
	 * @see Controller#menuItemsDaAttivare()
	 */
	protected String[] menuItemsDaAttivare() {
		Vector<String> app = new Vector<String>();
		// Without an open position only mode and close are enabled, plus print when the list
		// dialog is shown; with a position the full set is enabled, plus "save as current year"
		// while the key still holds the previous model year.
		if (menuVuoto){
		
			app.addElement(MenuItems.JMenuItemModalitaOperative.name());
			app.addElement(MenuItems.JMenuItemChiudi.name());
			if(pannelloAttivo instanceof PannelloApriEliminaPosizione)
				app.addElement(MenuItems.JMenuItemStampa.name());
			
		} else { 
			app.addElement(MenuItems.JMenuItemSalva.name());
			app.addElement(MenuItems.JMenuItemStampa.name());
			app.addElement(MenuItems.JMenuItemChiudi.name());
			app.addElement(MenuItems.JMenuItemApplicaStudio.name());
			app.addElement(MenuItems.JMenuItemCalcoloRiduzioni.name());
			app.addElement(MenuItems.JMenuItemNonEvidenziare.name());
			app.addElement(MenuItems.JMenuItemEvidenziaCong.name());
			app.addElement(MenuItems.JMenuItemEvidenziaCoer.name());
			app.addElement(MenuItems.JMenuItemModalitaOperative.name());
			app.addElement(MenuItems.JMenuItemIstruzioni.name());
			app.addElement(MenuItems.JMenuItemCluster.name());
			app.addElement(MenuItems.JMenuItemTerritorialita.name());
			app.addElement(MenuItems.JMenuItemIndici.name());
			app.addElement(MenuItems.JMenuItemNormalita.name());
			if (posizione.getChiave().getAnno() == 2013)
				app.addElement(MenuItems.JMenuItemSalvaAnnoAttuale.name());
		}
		//sia nel caso di menu vuoto, sia nel caso di menu "normale" va aggiunta la possibilità di fare la "versione"
		app.addElement(MenuItems.JMenuItemVersione.name());
		 
		//Porto il vector in un array
		String[] temp = new String[app.size()];	
		// copyInto needs an array at least as long as the vector, hence the size used above.
		app.copyInto(temp);
		return temp;
	}

	public void modelChanged(ModelEvent me){
		// Same as changedUpdate: the first model change marks the position unsaved and detaches
		// the listeners.
		rimuoviAscoltoModel();
	}
	
	private boolean nuova() {
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		// Returns true even if the user cancels the choice dialog; the position itself is built
		// later by nuovaPosizione.
		FrmSceltaPosizione frmScelta = new FrmSceltaPosizione(owner, this);
		pannelloAttivo = frmScelta.visualizzaNuova();
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return true;
	}
	
	public boolean nuovaPosizione(FrmSceltaPosizione frmScelta) throws Exception{
		ChiaveStudio chiaveStudio = frmScelta.getChiaveSelezionata();
		// As in the save for 2014, the key of a stored position is refused unless that position
		// was deleted.
		if (new PosizioneSet().esiste(chiaveStudio) && !controlloFlagEliminato(chiaveStudio)){
			lanciaMessaggio("E",E_CHIAVE_PRESENTE);
			return false;
		}
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		// Status code 1 shows the new-position text while the model and panel are built.
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(1),IConstGraphics.STATUSBAR_FG_COLOR);				
		//Creo la posizione e la Grafica
		creaPosizioneEGrafica(chiaveStudio);
		//Visualizzo la posizione
		posizione.valorizzaBean(posizione.getChiave());
		
		associaModelView(posizione.getCampi(), mMappaComponentiView);
		iscriviAscoltoModel();
		initSynch();
		initOsservatore();
		initEvidenziatoreCampi(chiaveStudio.getTipoReddito());
		// Set after iscriviAscoltoModel, which marks the document saved, so a new position counts
		// as unsaved until it is saved.
		documentoSalvato = false;
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6), IConstGraphics.STATUSBAR_FG_COLOR);
		settaMenuBarImporto(getValutaImporti());
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return true;
	}
	
	private boolean recovery(Vector filtro) throws Exception {
		// Element 1 of the filter is the recovery set, which becomes the current one so that a
		// later save or close deletes it.
		recovery = (RecoverySet)filtro.elementAt(1);
		String  cf = recovery.getCodFiscale();
		String  cs = recovery.getCodiceStudio();
		String  ca = recovery.getCodiceAttivita();
		String  pr = recovery.getProgressivo();
		int    aa = Integer.parseInt(recovery.getAnnomodello());
		int tipRedd = recovery.getTipoReddito("TipRedd");
		
		// A negative income type is an error, reported with the set's own messages.
		if (tipRedd < 0){
			lanciaErrore(recovery.getMessaggio());
			return false;
		}
	
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(7), IConstGraphics.STATUSBAR_FG_COLOR);
		MetodiUtili.cambiaCursore(Cursor.WAIT_CURSOR, MainCtrl.getFinestra());
		
		ChiaveStudio chiave= new ChiaveStudio(cf,aa,ca,pr,cs);
		chiave.setTipoReddito(tipRedd);
		registraUtente(chiave);
		
		// The set is marked as existing before its data are read, and the declaration model comes
		// from the recovered data rather than from the table.
		recovery.setEsistenzaRecovery(true);
		Hashtable datiRecovery = recovery.apriRecovery();
		//Setto il modello di dichiarazione
		chiave.setModelloDic((String)datiRecovery.get("ModelloDichiarazione"));
		
		creaPosizioneEGrafica(chiave);
		
		//Apertura studio
		if (!posizione.leggi(datiRecovery)) {
			return false;
		}
		//Visualizzo la posizione
		posizione.valorizzaBean(posizione.getChiave());
		
		int numeroQM = posizione.getNumeroQuadriMultipli();
		if(numeroQM>0){
			PosizionePanel posizionePanel = (PosizionePanel)pannelloAttivo;
			posizionePanel.apriQuadriMultipli(numeroQM);
		}
		
		associaModelView(posizione.getCampi(),mMappaComponentiView);
		iscriviAscoltoModel();
		initSynch();
		initOsservatore();
		initEvidenziatoreCampi(chiave.getTipoReddito());
		if (!posizione.eseguiControlliDocumento()){
			arrossaCampi();
		}
		// Once the data is in the model, the recovery copy is deleted and the position is marked
		// unsaved, so the user must save to keep it.
		rimuoviRecovery();
		documentoSalvato=false;
		MainCtrl.getFinestra().settaStatusBar(settaStringaStatusBar(6), IConstGraphics.STATUSBAR_FG_COLOR);
		settaMenuBarImporto(getValutaImporti());
		MetodiUtili.cambiaCursore(Cursor.DEFAULT_CURSOR, MainCtrl.getFinestra());
		return true;
	}
	
	private void registraUtente(ChiaveStudio chiave){
		MacchinaSet macchinaSet = new MacchinaSet();
		macchinaSet.registraUtente(1,chiave);
	}
	
	public void removeUpdate(ChangeEvent ce){
		// Same as changedUpdate: the first change marks the position unsaved and detaches the
		// listeners.
		rimuoviAscoltoModel();
	}
	
	private void rimuoviAscoltoModel(){
	 	documentoSalvato = false;
	 	Iterator <GericoModel> modelIterator = posizione.getCampi().values().iterator();
	 	while (modelIterator.hasNext()) {
	 		GericoModel gericoModel = modelIterator.next();
	 		gericoModel.removeModelListener(this);
	 	}
	}
	
	private void rimuoviRecovery(){
		// Clearing the field lets the next creaRecovery build a fresh set for whichever key is
		// current.
		if(recovery != null){
			recovery.cancellaRecovery();
			recovery = null;
		}
	}
	
	private void salvaAlChiudi() throws ControlloFormaleException, Exception {
		//Controllare preliminarmente che siano stati aperti e compilati tutti i quadri multipli
		if (!controllaQMAssentiConMessaggio())
			return;
		// Unlike eseguiSalvaDocumento, this path shows warnings and, with valid data, opens the
		// result after closing the position.
		if(posizione.eseguiControlliDocumento()) {
			if (!posizione.eseguiWarningDocumento()){
				Vector m = getListaMesWarning("I");
				Messaggio messaggio = new Messaggio();
				messaggio.lanciaMessaggio(MainCtrl.getFinestra(), m);
			}
			
			Calcolo calcolo = posizione.calcola();
			Vector app = new Vector();
			app.addElement("Esito");
			app.addElement(calcolo);
			app.addElement(posizione.getCampi());
			// The request carries a fourth element, "Chiusura", that the applicaStudio request
			// lacks; the position is saved and its panel removed before the result controller is
			// added.
			app.addElement("Chiusura");
			posizione.salva();
			chiusuraDiBase();
			owner.aggiungiController(app);
		}else {		
			Messaggio messaggio = new Messaggio();
			Vector messaggioFinale = getListaMessErrori("C");
			messaggio.lanciaMessaggio(MainCtrl.getFinestra(), messaggioFinale);
			// With blocking errors the messages are shown, and the position is still saved with a
			// formatted calculation area and then closed.
			posizione.formattaAreaCalcolo();
			posizione.salva();
			chiusuraDiBase();
		}
	}
	
	private void salvaDocumento() throws Exception{
		// Nothing happens when the document is already saved; an empty result from
		// eseguiSalvaDocumento means the save stopped at the QM check, so no progress dialog is
		// shown.
		if(!documentoSalvato){
			String esito = eseguiSalvaDocumento();
			if (!esito.equals("")){
				GericoProgressDialog gpd = new GericoProgressDialog("",esito,6);
				gpd.start();
			}	
		}
	}
	
	private void salvaGericoAnnoAttuale() throws Exception{
		// A position whose "Anno" field already holds the current model year is refused.
		if (posizione.getCampo("Anno").getValue().equals(String.valueOf(2014))){
			lanciaMessaggio("E",E_FORMATO_PRESENTE);
		}
		else{
			String codiceAttivita = posizione.getChiave().getCodiceAttivita();
			
			String descrizione = posizione.getChiave().getDescrCodAtt();
			String codStudio = posizione.getChiave().getCodiceStudio();
			// The activity code may change with the year: ricercaGrcFileSalvaAnno returns the
			// mapped code and description, and each null element falls back to the position's
			// current value.
			String[] codAttDescr = ricercaGrcFileSalvaAnno(codiceAttivita,posizione.getChiave().getCodiceStudio());
			String esito = eseguiSalvaGericoAnnoAttuale(codAttDescr[0] == null ? codiceAttivita : codAttDescr[0],codAttDescr[1] == null ? descrizione : codAttDescr[1]);
			if (!esito.equals("")){
				GericoProgressDialog gpd = new GericoProgressDialog("",esito,6);
				gpd.start();
			}	
		}
	}
	
	private String[] ricercaGrcFileSalvaAnno(String codAttAnnoPrecedente,String codStudio){
		String[] arResult = new String[2];
		// Each line is split on "*": field 0 is the old activity code, field 2 the study ("0" for
		// any study), field 3 the new code. The new code is then looked up in FILE_GRC by code
		// (field 0) and study (field 2), giving {new code, field 1 as description}.
		Vector v_grcfileSalvaAnno = MetodiUtili.leggiFile(SystemPath.GRCFILESALVAANNO_FILE);
		Vector v_grcfile = null;
		for (int i = 0; i<v_grcfileSalvaAnno.size();i++){
			// With the old code A and study S, for example, a line "A*x*S*B" selects B, and a
			// FILE_GRC line "B*desc*S" then yields {"B", "desc"}.
			String currentCodice = MetodiUtili.getElementAt((String) v_grcfileSalvaAnno.elementAt(i),0,"*");
			if ( currentCodice.equalsIgnoreCase(codAttAnnoPrecedente)){
				String studio = MetodiUtili.getElementAt((String) v_grcfileSalvaAnno.elementAt(i),2,"*");
				String codiceAssociato = MetodiUtili.getElementAt((String) v_grcfileSalvaAnno.elementAt(i),3,"*");
				// caso con priorita' sullo studio 
				if (codStudio == null  ||
					studio.equalsIgnoreCase(codStudio) ||
					studio.equals("0"))
					{
						v_grcfile = MetodiUtili.leggiFile(SystemPath.FILE_GRC);
						for (int k= 0; k<v_grcfile.size();k++){
							currentCodice = MetodiUtili.getElementAt((String) v_grcfile.elementAt(k),0,"*");
							if ( currentCodice.equalsIgnoreCase(codiceAssociato) &&
								 MetodiUtili.getElementAt((String) v_grcfile.elementAt(k),2,"*").equalsIgnoreCase(codStudio)){
								arResult[0] = codiceAssociato;
								arResult[1] = MetodiUtili.getElementAt((String) v_grcfile.elementAt(k),1,"*");
								return arResult;
							}
						}
						// The first line matching both code and study ends the search; if its new
						// code has no FILE_GRC entry, both elements stay null and later mapping
						// lines are not tried.
						return arResult;
					}
				}	
		}
		return arResult;
	}

	public void settaMenuBarImporto(String testo){
		MainCtrl.getFinestra().getJMenuImporto().setText(testo);
	}
	
	private String settaStringaStatusBar(int identificativo){
		String stringaStatus = " ";
		// Codes 1 to 7 map to fixed texts, with 6 giving a blank; any other code also gives a
		// blank.
		switch(identificativo){
			case 1:	
				stringaStatus = "Creazione di una nuova posizione in corso... ";
			break;
			case 2:	
				stringaStatus = "Apertura della posizione in corso... ";
			break;
			case 3: 
				stringaStatus = "Chiusura posizione in corso ";
			break;
			case 4:
				stringaStatus = "Salvataggio Posizione in Corso ";
			break;
			case 5: 
				stringaStatus = "Eliminazione della posizione in corso... ";
			break;
			case 6 : 
				stringaStatus = " ";
			break;
			case 7:
				stringaStatus = "Ripristino posizione in corso...";
			break;
			
		}
		return stringaStatus;
	}
	
	private void stampa() throws Exception{
		// The print service is built before the branch and shared by both print paths.
		StampaSdsSvc stampaSdsSvc = new StampaSdsSvc(new Contesto(NomeClasseEstrattore.ESTRATTORE_VALORE.getClassName()));
		//Controllo se è lista oppure posizione.getChiave()
		if (!menuVuoto){
		
			//Chiedere conferma della stampa
			boolean confermaStampa = chiediConfermaStampa(SystemPath.GERICO_STAMPE);
			// The full position print asks for confirmation before opening any file, while the
			// list print opens its file first.
			if(!confermaStampa)
				return;	
			stampaStudioCompleto(stampaSdsSvc);

		}else{
			stampaElenco(stampaSdsSvc);
		}
	}	

	private void stampaStudioCompleto(StampaSdsSvc stampaSdsSvc) throws Exception {
		
		ChiaveStudio cs = posizione.getChiave();
		// The print key always carries the current model year as text, while the file name below
		// uses the key's year: tax code "X" and year N give "X_N.pdf" in the print folder.
		ChiavePosizione chiavePosizione = new ChiavePosizione(cs.getCodiceStudio(),
				 cs.getCodiceFiscale(),
				 cs.getCodiceAttivita(),
				 cs.getProgressivo(),
				 Integer.toString(2014),
				 cs.getModelloDic(),
				 "");
		chiavePosizione.setVersioneGerico(MetodiUtili.formattaVersione(GericoConstants.REC_A_VERSIONE));
		
		String path = SystemPath.GERICO_STAMPE + cs.getCodiceFiscale() + "_" + cs.getAnno()+ ".pdf";
		File file = new File (path);
		OutputStream os = null;
		
		try{
			// Opening fails, for example, when the PDF is still open in a viewer; the user is told
			// and nothing is printed.
			os = new FileOutputStream(file);
		}catch (IOException e){
			new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), new String[]{"I","Impossibile produrre il file PDF","Controllare che la stampa non sia già aperta"});
			return;
		}
		
			// The print service takes plain text, so each field's current value is copied into a
			// map from field code to string.
			Map <String,GericoModel> map = posizione.getCampi();
			Map <String,String> hashcampi_P = new HashMap<String, String>();
			String chiave="";
			GericoModel gm = null;
			for (Map.Entry<String,GericoModel> entry : map.entrySet()) {
				chiave = entry.getKey();
				gm = entry.getValue();
				hashcampi_P.put(chiave, gm.getValue());
			}

			ScatolaCinese scatolaCinese = stampaSdsSvc.stampaStudioCompleto(os, chiavePosizione, hashcampi_P);
			
			String[] intestazione = null;
			RptLibro rptLibro = new RptLibro();
			Object parametri = new Object[] { rptLibro , intestazione,  posizione };
			ReportCalcolo reportCalcolo = new ReportCalcolo();
			// Only the next statement belongs to this if: when ReportCalcolo.stampa returns true
			// the book pages are added, and in both cases the document is then closed and the PDF
			// opened.
			if(reportCalcolo.stampa(parametri))
				rptLibro.stampa(scatolaCinese.getMyDocument(),scatolaCinese.getMyPdfWriter());				
				
				//chiudo il documento
				stampaSdsSvc.close(scatolaCinese.getMyDocument());
				MetodiUtili.exec(path);
	}
	
	private void stampaElenco(StampaSdsSvc stampaSdsSvc) throws Exception {
		
		// prendo il tablemodel
		TableModel table = ((PannelloApriEliminaPosizione)pannelloAttivo).getPanListaRisultati().getTabellaRisultatiSorter().getModel();
		// The rows come from the model returned by the results table's sorter.
		List<ElementoElencoPosizioni> listPosizioni = getModelPerStampaElenco(table);
		String path =new StringBuilder().append(SystemPath.GERICO_STAMPE).append("lista.pdf").toString();
		File file = new File (path);
		OutputStream os = null;
		
		try{
			// The file is opened, and so created or emptied, before the user confirms; cancelling
			// leaves it that way.
			os = new FileOutputStream(file);
		}catch (IOException e){
			new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), new String[]{"I","Impossibile produrre il file PDF","Controllare che la stampa non sia già aperta"});
			return;
		}
		boolean confermaStampa = chiediConfermaStampa(SystemPath.GERICO_STAMPE);
		if(!confermaStampa)
			return;
		
		stampaSdsSvc.stampaElenco(os, listPosizioni);
		MetodiUtili.exec(path);
	}

	/**
	 * @param table
	 * @return
	 */
	private List<ElementoElencoPosizioni> getModelPerStampaElenco(TableModel table) {
		
		List<ElementoElencoPosizioni> myList = new Vector<ElementoElencoPosizioni>();
		ElementoElencoPosizioni elemento = null;
		
		// Columns 1 to 10 of each row become the element's ten values; column 0 is not printed,
		// and every cell must be a String or null for the casts.
		for (int i=0; i< table.getRowCount(); i++){
			elemento= new ElementoElencoPosizioni((String)table.getValueAt(i, 1), 
					(String)table.getValueAt(i, 2), 
					(String)table.getValueAt(i, 3), 
					(String)table.getValueAt(i, 4), 
					(String)table.getValueAt(i, 5), 
					(String)table.getValueAt(i, 6), 
					(String)table.getValueAt(i, 7), 
					(String)table.getValueAt(i, 8), 
					(String)table.getValueAt(i, 9), 
					(String)table.getValueAt(i, 10));
			myList.add(elemento);
		}
		
		return myList;
	}

	/**
	 * Gestisce il cambio di quadro nel tab principale eseguendo i controlli
	 * sul quadro che si sta lasciando.
	 */
	public void stateChanged(ChangeEvent e) {
		Vector msg = new Vector();
		FormsTabbedPane formsTabbedPane = (FormsTabbedPane)e.getSource();
		int tabPartenza = formsTabbedPane.getPreviousSelectedIndex();
		
		//Verifico l'esistenza di quadri Multipli senza dati se il tab di partenza e' quello di indice 2
		int[] indiciTabVuoti = posizione.getIndiciQuadriMultipliAssenti();
		// Leaving the tab at index 2 while a multiple quadro is empty reverts both the inner and
		// the outer tab selection and lists the quadri that need data.
		if ((tabPartenza == 2) && (indiciTabVuoti.length > 0))
		{
			MultiplePanelTabbedPane tabbedQuadroMultiplo = ((PosizionePanel)pannelloAttivo).getFormsTabbedPane().getMultiplePanelTabbedPane();
			selezionaQuadroMultiploPrecedente(tabbedQuadroMultiplo);
			selezionaQuadroPrecedente(formsTabbedPane);
			visualizzaMessaggioCompilazioneQuadroMultiplo(indiciTabVuoti);
			return;
		}
		
		int tabSelezionato = formsTabbedPane.getSelectedIndex();
		// The panel being left supplies the title used to pick its controls, and its fields lose
		// their red marks before those controls run again.
		Panel panelPartenza = (Panel)formsTabbedPane.getComponentAt(tabPartenza);
		String nomeTabPannello = panelPartenza.getTitle();
		//ESEGUO DA ANNERIRE
		annerisceCampi(panelPartenza);
		//Si rimuove il ChangeListener
		formsTabbedPane.removeChangeListener(this);
		Messaggio messaggio = new Messaggio();
		if(!posizione.eseguiControlliQuadro(nomeTabPannello)){
			//Se e' bloccante
			formsTabbedPane.setSelectedIndex(tabPartenza);
			arrossaCampi();
			int tastoPremuto;
			Vector m = null;
			m = getListaMessErrori("W");
			if (msg != null){
				m.add(" ");
				m.addAll(msg);
			}
			tastoPremuto = messaggio.lanciaMessaggio(MainCtrl.getFinestra(), m);
			if(tastoPremuto == 0){
				formsTabbedPane.setSelectedIndex(tabPartenza);
			}else if(tastoPremuto == 1){
				creaRecovery();
				formsTabbedPane.setSelectedIndex(tabSelezionato);
				formsTabbedPane.setPreviousSelectedIndex(tabSelezionato);
			}
		}else{
			
			// When the quadro passes, warnings are shown but do not stop the move; the recovery
			// copy is rewritten and the new tab becomes the previous index.
			if (!posizione.eseguiWarningQuadro(nomeTabPannello)){
				Vector m = getListaMesWarning("I");
				if (msg.size() != 0){
					m.add(" ");
					m.addAll(msg);
				}
				messaggio.lanciaMessaggio(MainCtrl.getFinestra(), m);
			}else{
				if (msg.size() != 0){
					msg.insertElementAt("I", 0);
					messaggio.lanciaMessaggio(MainCtrl.getFinestra(), msg);
				}
			}
			creaRecovery();
			formsTabbedPane.setPreviousSelectedIndex(tabSelezionato);
		}
		//Si ripristina il ChangeListener.
		formsTabbedPane.addChangeListener(this);
	}
	private String stringaModello(String modello){
		String descrizioneModello = "";
		// Model codes 1 to 10 get a description and any other number gives ""; a non-numeric code
		// makes parseInt throw.
		int modelloNum = Integer.parseInt(modello);
		switch (modelloNum) {
			case 1: descrizioneModello = "UNICO 2014 - Persone fisiche - Quadro RE";break;
			case 2: descrizioneModello = "UNICO 2014 - Persone fisiche - Quadro RF";break;
			case 3: descrizioneModello = "UNICO 2014 - Persone fisiche Quadro RG"; break;
			case 4: descrizioneModello = "UNICO 2014 - Societa' di persone - Quadro RE";break;
			case 5: descrizioneModello = "UNICO 2014 - Societa' di persone - Quadro RF";break;
			case 6: descrizioneModello = "UNICO 2014 - Societa' di persone - Quadro RG";break;
			case 7: descrizioneModello = "UNICO 2014 - Societa' di capitali"; break;
			case 8: descrizioneModello = "UNICO 2014 - Enti non commerciali - Quadro RE";break;
			case 9: descrizioneModello = "UNICO 2014 - Enti non commerciali - Quadro RF";break;
			case 10:descrizioneModello = "UNICO 2014 - Enti non commerciali - Quadro RG";break;
		}
		return descrizioneModello;
	}
	
	/**
	 * Sposta il focus sul primo campo con errore bloccante.
	 * @param pannelloCorrente
	 */
	private void trasferisciFuocoCampoErrato(GericoPannello pannelloCorrente){
		// The first field with a blocking anomaly is the target; get(0) throws when there is none,
		// so this needs at least one blocking error.
		List <String> listaCampi = posizione.getManagerAnomalie().getListaCampiControllati(TipologieControlli.CONTROLLO_BLOCCANTE);
		String campoErrato = getCodiceViewQM(listaCampi.get(0));
		Component[] arrayComponenti = pannelloCorrente.getComponents();
		for (int i = 0; i < pannelloCorrente.getComponentCount(); i++) 
		{
			if (arrayComponenti[i] instanceof GericoPannello){
				// Nested panels are searched first and then given their name as accessible name
				// and description; a match found inside a nested panel does not stop the loop over
				// this panel.
				trasferisciFuocoCampoErrato((GericoPannello)arrayComponenti[i]);
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleName(arrayComponenti[i].getName());
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleDescription(arrayComponenti[i].getName());
			}else if (arrayComponenti[i].getName().equalsIgnoreCase(campoErrato)){
				JComponent jc = (JComponent)arrayComponenti[i];
				jc.requestFocus();
				pannelloCorrente.validate();	
				return;
			}
		}
		}
	
	/**
	 * Imposta il focus sul componente con errore bloccante.
	 * @param pannelloCorrente
	 */
	private void trasferisciFuocoErrato(GericoPannello pannelloCorrente){
		// A new DefaultFocusManager is installed on every call, before the search.
		FocusManager.setCurrentManager(new DefaultFocusManager());
		List <String> listaCampi = posizione.getManagerAnomalie().getListaCampiControllati(TipologieControlli.CONTROLLO_BLOCCANTE);
		String campoErrato = getCodiceViewQM(listaCampi.get(0));
		Component[] arrayComponenti = pannelloCorrente.getComponents();
		for (int i = 0; i < pannelloCorrente.getComponentCount(); i++) 
		{
			if (arrayComponenti[i] instanceof GericoPannello){
				//imposto il valore del nome del pannello
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleName(arrayComponenti[i].getName());
				((GericoPannello)arrayComponenti[i]).getAccessibleContext().setAccessibleDescription(arrayComponenti[i].getName());

				trasferisciFuocoErrato((GericoPannello)arrayComponenti[i]);
			}else if (arrayComponenti[i].getName().equalsIgnoreCase(campoErrato)){
				JComponent jc = (JComponent)arrayComponenti[i];
				// The matched component is stored as the panel's last focused component and then
				// gets the focus.
				pannelloCorrente.ultimoComponenteConFuoco = jc;
				pannelloCorrente.ultimoComponenteConFuoco.requestFocus();
				return;
			}
		}
		}
	
	
	
	private void visualizzaEsito() throws ControlloFormaleException, Exception{
		// Only closes the position.
		chiusuraDiBase();
	}
	
	private void visualizzaEsitoSalvato() throws ControlloFormaleException, Exception{
		chiusuraDiBase();
	}
	
	/**
	 * 
	 * @param isSelezionatoAttestazioneNonAdeg
	 * @throws Exception
	 */
	private void impostaValoriPannelloAttestazioneNonAdeguamento(boolean isSelezionatoAttestazioneNonAdeg) throws Exception{
		if (isSelezionatoAttestazioneNonAdeg){
			// When the attestation is selected, the revenue and NE greater-revenue recalculation
			// fields are set with false; when cleared, those groups plus the other NE fields are
			// set with true and every NE flag goes back to "0".
			posizione.azzeraOValorizzaRicaviRicalcoloConValoriDichiarati(false);
			posizione.azzeraOValorizzaMaggiorRicavoIndicatoriNERicalcoloConValoriDichiarati(false);
			// The first controller in the owner's list must be the EsitoCtrl, or the cast fails.
			EsitoCtrl esitoCtrl= (EsitoCtrl)owner.getVecController().get(0);
			String codiceStudio = posizione.getChiave().getCodiceStudio();
			int modelloDichiarazione = Integer.parseInt(posizione.getCampo("ModelloDichiarazione").getValue());
			// The income type is derived from the declaration model stored in the field, not from
			// the key.
			int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);
			//Solo se lo studio prevede gli indicatori NE
			if (!CodiciStudio.CodiciStudioService.isNoNormalita(codiceStudio, tipoReddito)){
				ManagerFiltri managerFiltri = new ManagerFiltri();
				managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_CRISI_PANNELLO_ATTESTAZIONE_NON_ADEGUAMENTO, new Object[] {posizione,esitoCtrl});
				esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codiceStudio);
			}			
		}else{
			posizione.azzeraOValorizzaRicaviRicalcoloConValoriDichiarati(true);
			posizione.azzeraOValorizzaAltriCampiIndicatoriNERicalcoloConValoriDichiarati(true);
			posizione.azzeraOValorizzaMaggiorRicavoIndicatoriNERicalcoloConValoriDichiarati(true);
			//impostare il flag applicazione a 0 per ogni indicatore NE
			posizione.impostaFlagApplicazioneIndicatoriNE("0");
		}
	}
	
	/**
	 * 
	 * @param codiceIndicatore
	 * @throws JAXBException
	 * @throws ControlloFormaleException
	 * @throws IOException
	 * @throws Exception
	 */
	private void ripristinaDatiDichiarati(String codiceIndicatore) throws JAXBException, ControlloFormaleException, IOException, Exception{
		// Restores the three recalculation groups of one indicator with false and then redraws
		// that indicator's results through EsitoCtrl.
		posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
		posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
		posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
		EsitoCtrl esitoCtrl= (EsitoCtrl)owner.getVecController().get(0);
		esitoCtrl.impostaRisultatiRicalcolo(codiceIndicatore);
	}
	
	/**
	 * 
	 * @param codiceIndicatore
	 * @param azioneRichiesta
	 * @throws Exception
	 */
	private void ricalcolaStudio(String codiceIndicatore, String azioneRichiesta) throws Exception{
		EsitoCtrl esitoCtrl = (EsitoCtrl)owner.getVecController().get(0);
		String codiceStudio = posizione.getChiave().getCodiceStudio();
		
		//Verifica il tipo reddito e la tipologia del codice normalita'
		int tipoRedd = 0;
		// A position without a "TipRedd" field counts as income type 0.
		GericoModel tipoReddModel = posizione.getCampo("TipRedd");
		if (tipoReddModel != null)
			tipoRedd = Integer.parseInt(tipoReddModel.getValue());
		// Studies with normality indicators branch on the action: "1" switches between not applied
		// and declared values, "2" marks the indicator recalculated; other studies use the UK
		// variants and look only at the NonApplico check box.
		if (!CodiciStudio.CodiciStudioService.isNoNormalita(codiceStudio, tipoRedd)){
			//caso con priorita' sulla tipologia dell'indicatore NE
			if (azioneRichiesta.equalsIgnoreCase("1")){
				// The check box state after the click decides: checked sets flag "1" and fills the
				// indicator's fields with true, unchecked sets "0" and resets all three groups
				// with false.
				if (esitoCtrl.isSelezionatoNonApplico(codiceIndicatore)){
					impostaFlagApplicazioneNE(codiceIndicatore,"1");
					posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, true);
					posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, true);
				}else{
					impostaFlagApplicazioneNE(codiceIndicatore,"0");
					posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
					posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
					posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
				}
				posizione.ricalcola();
				int modelloDichiarazione = Integer.parseInt(posizione.getCampo("ModelloDichiarazione").getValue());
				int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);
				esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codiceStudio);
			}else if (azioneRichiesta.equalsIgnoreCase("2")){
				// For action "2" the action code itself is stored as the flag before
				// recalculating.
				impostaFlagApplicazioneNE(codiceIndicatore,azioneRichiesta);
				posizione.ricalcola();	
				esitoCtrl.impostaRisultatiRicalcolo(codiceIndicatore);
			}
		}else {
			//caso con priorita' sullo studio 
			//Se e' selezionato Non applico
			if (esitoCtrl.isSelezionatoNonApplico(codiceIndicatore)){
				impostaFlagApplicazioneNE(codiceIndicatore,"1");
				posizione.azzeraOValorizzaRicaviRicalcoloConValoriDichiaratiUK(false);
				esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
			}else{
				impostaFlagApplicazioneNE(codiceIndicatore,"0");
				posizione.ricalcolaUK();
				esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
			}
		}
		ManagerFiltri managerFiltri = new ManagerFiltri();
		// The crisis filter runs after every branch, with the fields, the result panel and the
		// indicator code.
		managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_CRISI_RICALCOLO, new Object[] {posizione.getCampi(), esitoCtrl.pannelloAttivo, codiceIndicatore});
	}
	
	/**
	 * 
	 * @param codiceIndicatore
	 * @throws JAXBException
	 * @throws ControlloFormaleException
	 * @throws IOException
	 * @throws Exception
	 */
	private void apriPannelloRicalcoloIndicatore(String codiceIndicatore) throws JAXBException, ControlloFormaleException, IOException, Exception{
		//Controllo il flag applicazione per il codice
		GericoModel gm = getGericoModelFlagApplicazioneNE(codiceIndicatore);
			
		// Flag values are "0" for declared results, "1" for not applied and "2" for already
		// recalculated. For "0" and "1" the fields are saved and then reset; for "2" they are only
		// saved, so the previous recalculation stays in the panel.
		if(gm.getValue().equals("0")){
			//siamo nel caso con risultati dichiarati e poi RIcalcola
			//Andremo a mandare il vector dei campi nello storico
			//E andiamo ad azzerare i valori
			posizione.salvaCampiRicalcolo(codiceIndicatore);
			posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
			posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
			posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
		}else if(gm.getValue().equals("2")){
			//siamo nel caso con risultati ricalcolati e poi Ri_Ricalcola
			//Andremo a mandare il vector dei campi nello storico
			posizione.salvaCampiRicalcolo(codiceIndicatore);
		}else if (gm.getValue().equals("1")){
			//siamo nel caso Non applico
			//Andremo a mandare il vector dei campi nello storico
			//E andiamo ad azzerare i valori
			posizione.salvaCampiRicalcolo(codiceIndicatore);
			posizione.azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(codiceIndicatore, false);
			posizione.azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(codiceIndicatore, false);
			posizione.azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(codiceIndicatore, false);
		}else{
			// Any other flag value is logged and the panel still opens.
			MetodiUtili.logEccezioni(new Exception("PosizioneCtrl::apriPannelloRicalcoloIndicatore(...), valore 'flag di applicazione' non gestito."));
		}
		EsitoCtrl esitoCtrl= (EsitoCtrl)owner.getVecController().get(0);
		esitoCtrl.impostaPannelloRicalcolo(codiceIndicatore);
	}
	
	/**
	 * 
	 * @param codiceIndicatore
	 * @throws Exception
	 */
	private void chiudiPannelloRicalcoloIndicatore(String codiceIndicatore) throws Exception{
		EsitoCtrl esitoCtrl= (EsitoCtrl)owner.getVecController().get(0);
		// Answer 0 keeps the edit with flag "2" and a recalculation; any other answer reloads the
		// fields saved by salvaCampiRicalcolo when the panel was opened.
		int rispostaMessaggio = lanciaMessaggio("Q",SALVA_DATI_RICALCOLO);
		if (rispostaMessaggio == 0)
		{
			impostaFlagApplicazioneNE(codiceIndicatore,"2");
			posizione.ricalcola();
		}else{
			posizione.caricaCampiRicalcoloDaSalvataggio();
		}
		
		esitoCtrl.rimuoviPannelloRicalcolo();
		String codiceStudio = posizione.getChiave().getCodiceStudio();
		int modelloDichiarazione = Integer.parseInt(posizione.getCampo("ModelloDichiarazione").getValue());
		int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modelloDichiarazione);
		esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito, codiceStudio);
		
	}
	
	/**
	 * 
	 * @param codiceIndicatore
	 * @return
	 * @throws Exception
	 */
	private GericoModel getGericoModelFlagApplicazioneNE(String codiceIndicatore) throws Exception{
		// The flag field code is the normality indicator code from UtilityGerico followed by "M".
		StringBuffer sbCodiceFlagApplicazioneIndicatore = new StringBuffer(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndicatore, true));
		sbCodiceFlagApplicazioneIndicatore.append("M");
		return posizione.getCampo(sbCodiceFlagApplicazioneIndicatore.toString());
	}
	
	/**
	 * 
	 * @param codiceIndicatore
	 * @param azioneRichiesta
	 * @throws ControlloFormaleException
	 * @throws Exception
	 */
	private void impostaFlagApplicazioneNE(String codiceIndicatore, String azioneRichiesta) throws ControlloFormaleException, Exception{
		GericoModel gm = getGericoModelFlagApplicazioneNE(codiceIndicatore);
		// The value is the action code "0", "1" or "2" passed by the callers.
		gm.setValue(azioneRichiesta);
	}
	
	/**
	 * 
	 * @return
	 */
	public boolean isShowDialog(){
		return showDialog;
	}

	/**
	 * @param tipoReddito
	 */
	private void initEvidenziatoreCampi(int tipoReddito){
		// Runs after associaModelView in every opening path, since that call loads
		// mappaInfoAccessibilita the first time.
		mEvidenziatoreCampi = new EvidenziatoreCampi(posizione.getChiave().getCodiceStudio(),tipoReddito,mMappaComponentiView,mappaInfoAccessibilita);
	}
	
	/**
	 * 
	 * 
	 * @param hashcampi
	 * @param hashview
	 */
	public void associaModelView(Map<String,GericoModel> hashcampi, Map<String,JComponent> hashview){
		
		PosizioneSet posSet= null;
		// Loaded only on the first call for this controller.
		if(mappaInfoAccessibilita==null){
			posSet= new PosizioneSet();
			mappaInfoAccessibilita = posSet.getInfoAccessibilita(posizione.getChiave().getCodiceStudio());
		}
		
		GericoModel gericoModel=null;
		GericoViewComponent gericoViewComponent =null;
		String codice =null;
		AccessibleContext accessibleContext = null;
		Iterator<String> codiciIterator = hashcampi.keySet().iterator();
		while(codiciIterator.hasNext()){
			codice = codiciIterator.next();
			gericoModel = hashcampi.get(codice);
			// Components are looked up by the same code as the model, and models without a
			// component are skipped.
			gericoViewComponent = (GericoViewComponent)hashview.get(codice);
			if(gericoViewComponent!=null){
				gericoViewComponent.setModel(gericoModel);
				// Numeric models are right-aligned, and their component must be a TextField for
				// the cast.
				if (gericoModel instanceof NumericModel){
					((TextField)gericoViewComponent).setHorizontalAlignment(TextField.RIGHT);
				}
				String id_view = gericoModel.getId();
				// Accessible name and description both take the label stored for the model id,
				// when one exists.
				if(mappaInfoAccessibilita.get(id_view)!=null){

					accessibleContext = ( (JComponent) gericoViewComponent).getAccessibleContext();
					accessibleContext.setAccessibleName(mappaInfoAccessibilita.get(id_view));
					accessibleContext.setAccessibleDescription(mappaInfoAccessibilita.get(id_view));
				}
			}
		}
	}
	
	private void creaPosizioneEGrafica(ChiaveStudio chiaveStudio) throws Exception {
//		CREAZIONE POSIZIONE
		String szJaxbContext = "zallavo.IDTE.studi.libreria.xml.modello.v1";
		// The study service is created from the key and the JAXB context and then shared by the
		// Posizione and the ViewService, so model and panel come from the same study.
		StudioService studioService = StudioService.creaStudioService(chiaveStudio, szJaxbContext);
		posizione = new Posizione(chiaveStudio, studioService);
		
//		CREAZIONE GRAFICA
		int tipoReddito = chiaveStudio.getTipoReddito();
		CssService cssService = new CssService("/zallavo/IDPC/studi2014/risorse/default.css");
		Css css = cssService.getCss();
		String[] analyzersPackages = new String[] {"zallavo.IDPC.studi2014.services.view.swing.analisi.creaview"};
		ViewService viewService = new ViewService(szJaxbContext, studioService, tipoReddito, css, analyzersPackages);
		PosizionePanel posizionePanel = viewService.getPosizionePanel();
		
		String cf = chiaveStudio.getCodiceFiscale(); 
		String codiceStudio = chiaveStudio.getCodiceStudio();
		String modelloDichiarazione = chiaveStudio.getModelloDic();
		// The declaration model code is 1-based: "3" selects MODELLI_DICHIARAZIONE[2], so the code
		// must be numeric and at least 1.
		String modelloDichiarazioneDescrizione = GericoConstants.MODELLI_DICHIARAZIONE[Integer.parseInt(modelloDichiarazione)-1];
		String szAnno = String.valueOf(chiaveStudio.getAnno());
		String codiceAttivita = chiaveStudio.getCodiceAttivita();
		String progressivo = chiaveStudio.getProgressivo();
		posizionePanel.setupTestata(cf, codiceStudio, modelloDichiarazioneDescrizione, szAnno, codiceAttivita, progressivo);
		
		int numeroMassimoQuadriMultipli = posizione.getNumeroMaxQuadri();
		// The multiple-quadro pane is set up only for studies that allow at least one quadro; it
		// gets the add check, the after-add and after-remove handlers, this controller as
		// exception receiver, and the selection listener.
		if (numeroMassimoQuadriMultipli > 0)
		{
			posizionePanel.setupMultiplePanelTabbedPane(css, "Unità", "Nuova", "Elimina", "/zallavo/IDPC/studi2014/risorse/immagini/ico_tab_new.png", "/zallavo/IDPC/studi2014/risorse/immagini/ico_tab_delete.png", new ControlloAggiuntaQuadroMultiplo(numeroMassimoQuadriMultipli), new AfterAddingTabQuadroMultiplo(), new AfterRemovingTabQuadroMultiplo(), this);
			ChangeListener quadroMultiploChangeListener = new QuadroMultiploChangeListener(numeroMassimoQuadriMultipli);
			posizionePanel.getFormsTabbedPane().getMultiplePanelTabbedPane().addChangeListener(quadroMultiploChangeListener);
		}
		// This controller checks each switch between main quadri through stateChanged.
		posizionePanel.getFormsTabbedPane().addChangeListener(this);
		
		// The panel and its component map replace the previous ones, and every later binding step
		// reads them.
		pannelloAttivo = posizionePanel;
		mMappaComponentiView=viewService.getHashview();
		
		// The listener captures this position's Css, so font-size changes apply to the open
		// position only; chiusuraDiBase removes it.
		caratteriActionListener = new ActionListener(){
			public void actionPerformed(ActionEvent actionEvent){
				String actionCommand = actionEvent.getActionCommand();
				if (actionCommand.equals("VOCE_CARATTERI_NORMALI")){
					css.simulazioneNormali();
				}else if(actionCommand.equals("VOCE_CARATTERI_MEDI")){
					css.simulazioneMedi();
				}else if(actionCommand.equals("VOCE_CARATTERI_GRANDI")){
					css.simulazioneGrandi();
				}
			}
		};
		
		// comportamanto di default
		MainCtrl.getFinestra().getRadioButtonCaratteriNormali().addActionListener(caratteriActionListener);
		MainCtrl.getFinestra().getRadioButtonCaratteriMedi().addActionListener(caratteriActionListener);
		MainCtrl.getFinestra().getRadioButtonCaratteriGrandi().addActionListener(caratteriActionListener);
		
		// azioni di startup
		if (MainCtrl.getFinestra().getRadioButtonCaratteriNormali().isSelected()){
			MainCtrl.getFinestra().getRadioButtonCaratteriNormali().doClick();
		}else if (MainCtrl.getFinestra().getRadioButtonCaratteriMedi().isSelected()){
			MainCtrl.getFinestra().getRadioButtonCaratteriMedi().doClick();
		}else if (MainCtrl.getFinestra().getRadioButtonCaratteriGrandi().isSelected()){
			MainCtrl.getFinestra().getRadioButtonCaratteriGrandi().doClick();
		}
		
		MainCtrl.getFinestra().getPanelCaratteri().setVisible(true);
	}
	
	public void onExceptionReceived(Exception e) {
		// Exceptions from the multiple-quadro pane are logged and shown without closing the
		// position.
		MetodiUtili.logEccezioni(e);
		VisualizzatoreEccezione.showErrorMessage(e, MainCtrl.getFinestra(), "Si e' verificata un'eccezione, si prega di contattare l'assistenza", "Eccezione", false);
	}
	
	private void visualizzaMessaggioNumeroMassimoQuadriMultipli()
	{
		// The prefix is the title prefix of the first tab's component.
		String titoloTabPrefix = getPrefissoTitoloTabQuadroMultiplo();
		
		Vector contenutoMessaggio = new Vector();
		contenutoMessaggio.addElement("I");
		contenutoMessaggio.addElement("Non è possibile inserire ulteriori "+titoloTabPrefix);
		
		Messaggio messaggio = new Messaggio();
		messaggio.lanciaMessaggio(MainCtrl.getFinestra(), contenutoMessaggio);
	}
	
	private void visualizzaMessaggioCompilazioneQuadroMultiplo(int[] indiciTabVuoti)
	{
		String titoloTabPrefix = getPrefissoTitoloTabQuadroMultiplo();
		
		Vector vecMsg = new Vector();
		vecMsg.addElement("E");
		int indice = -1;
		// Indexes are shown 1-based: with prefix "P" and indices {0, 2} the text is "P 1, P 3".
		// The array must hold at least one index.
		StringBuilder sbVecMsg = new StringBuilder().append(titoloTabPrefix).append(" ").append(indiciTabVuoti[0]+1);
		for (int index = 1; index < indiciTabVuoti.length; index++)
		{
			indice = indiciTabVuoti[index]+1;
			sbVecMsg.append(", ").append(titoloTabPrefix).append(" ").append(indice);
		}
		vecMsg.addElement(sbVecMsg.toString());
		vecMsg.addElement("Per poter procedere, occorre effettuare la compilazione di almeno un campo oppure eliminare il quadro.");
		
		Messaggio messaggio = new Messaggio();
		messaggio.lanciaMessaggio(MainCtrl.getFinestra(), vecMsg);
	}
	
	private String getPrefissoTitoloTabQuadroMultiplo() {
		MultiplePanelTabbedPane tabbedQuadroMultiplo = ((PosizionePanel)pannelloAttivo).getFormsTabbedPane().getMultiplePanelTabbedPane(); 
		// Tab 0 must exist and carry a ButtonedTabComponent.
		ButtonedTabComponent buttonedTabComponent = (ButtonedTabComponent)tabbedQuadroMultiplo.getTabComponentAt(0);
		String titoloTabPrefix = buttonedTabComponent.getTitoloTabPrefix();
		return titoloTabPrefix;
	}
	
	private void selezionaQuadroMultiploPrecedente(MultiplePanelTabbedPane multiplePanelTabbedPane)
	{
		//Rimuovo momentaneamente il listener per evitare che venga generato l'evento con l'indice di selezione precedente 
		ChangeListener[] changeListenerList = multiplePanelTabbedPane.getChangeListeners();
		for (ChangeListener changeListener : changeListenerList)
		{
			multiplePanelTabbedPane.removeChangeListener(changeListener);
		}
		int previousSelectedIndex = multiplePanelTabbedPane.getPreviousSelectedIndex();
		multiplePanelTabbedPane.setSelectedIndex(previousSelectedIndex);
		multiplePanelTabbedPane.repaint();
		
		//Ripristino il change listener
		for (ChangeListener changeListener : changeListenerList)
		{
			multiplePanelTabbedPane.addChangeListener(changeListener);
		}
	}
	
	private void selezionaQuadroPrecedente(FormsTabbedPane formsTabbedPane)
	{
		//Rimuovo momentaneamente il listener per evitare che venga generato l'evento con l'indice di selezione precedente 
		ChangeListener[] changeListenerList = formsTabbedPane.getChangeListeners();
		for (ChangeListener changeListener : changeListenerList){
			formsTabbedPane.removeChangeListener(changeListener);
		}
		int previousSelectedIndex = formsTabbedPane.getPreviousSelectedIndex();
		formsTabbedPane.setSelectedIndex(previousSelectedIndex);
		formsTabbedPane.repaint();
		//Ripristino il change listener
		for (ChangeListener changeListener : changeListenerList){
			formsTabbedPane.addChangeListener(changeListener);
		}
	}
	
	private boolean controllaQMAssentiConMessaggio(){
		// -1 means every multiple quadro has data; otherwise the first missing index is shown
		// 1-based and the caller stops.
		int indiceAssenza = posizione.getIndiceAssenzaQM();
		if(indiceAssenza != -1) {
			visualizzaMessaggioCompilazioneQuadroMultiplo(new int[] {indiceAssenza});
			return false;
		}
	return true;
	}
}
