package zallavo.IDPC.studi2014.controller;

import zallavo.IDPC.studi2014.beansUtility.BeanStudioInElaborazione;
import zallavo.IDPC.studi2014.gerico.utility.VisualizzatoreEccezione;
import zallavo.IDPC.studi2014.libreria.xml.io.territorialita.TerritorialitaXmlSet;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.CodStudioModel;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.util.MyVector;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.xml.bind.JAXBException;

/**
 * Controller for the outcome window. Each estraiDati call rebuilds the Esito model and the
 * FrmEsito panel from the filter vector.
 */
public class EsitoCtrl extends Controller implements ActionListener,GericoConstants{

	private boolean esenzioneIva=false;
	private boolean isQuadroG=false;
	private boolean isCongruo=false;
	private boolean isRiduzioni=false;
	private boolean mostraIRAP=false;
	private double abbattimentoIRAP = 0; 
	private int numTerr=0;
	private boolean isTerrPond=false;
	private boolean isTerrSempl=false;
	private int numTerrDiff=0;
	private FrmEsito myMP=null;
	private Esito es = null;
	public int myFont=12;
	public int myTitleFont=14;
	public String myTipoFont="dialog";

	private final String INE_NORMALE = "NORMALE";
	private final String INE_NON_NORMALE = "NON NORMALE";
	private final String INE_NON_NORMALE_NON_CALCOLABILE = "NON NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE_NON_CALCOLABILE = "NORMALE / NON CALCOLABILE";
	private final String INE_NON_NORMALE_INDETERMINATO = "NON NORMALE / INDETERMINATO";
	private final String INE_NORMALE_INDETERMINATO ="NORMALE / INDETERMINATO";

	private Hashtable hashCampi=null;
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	
	private IndiceNE[] indiciNormalitaNE = null;

	//costanti possibile esito di coerenza
	private final String CO_COERENTE = "COERENTE";
	private final String CO_NON_COERENTE = "NON COERENTE";
	private final String CO_COERENTE_NON_CALCOLABILE = "COERENTE / NON CALCOLABILE";
	private final String CO_NON_COERENTE_NON_CALCOLABILE = "NON COERENTE / NON CALCOLABILE";
	private final String CO_COERENTE_INDETERMINATO = "COERENTE / INDETERMINATO";
	private final String CO_NON_COERENTE_INDETERMINATO = "NON COERENTE / INDETERMINATO";



	public EsitoCtrl(MainCtrl mc)
	{
		super(mc);
	}

	/**
	 * @param evt
	 * Gestisce i menu item della finestra
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {

		String cmd = evt.getActionCommand();

		// super.actionPerformed runs for every command. Other commands are then forwarded to
		// PosizioneCtrl when it is the second controller.
		if(cmd.equals("ModalitaOperative") || cmd.equals("Versione"))
		{
			super.actionPerformed(evt);
		}
		else
		{
			super.actionPerformed(evt);

			if(cmd.equalsIgnoreCase("Chiudi"))
				owner.rimuoviPannello();
			else if (owner.getVecController().size() > 1) {
				// The match is on the exact class name, so a subclass of PosizioneCtrl is not
				// forwarded.
				if (owner.getVecController().elementAt(1).getClass().getName().equals("zallavo.IDPC.studi2014.controller.PosizioneCtrl")) {
					((PosizioneCtrl) owner.getVecController().elementAt(1)).actionPerformed(evt);
				}
			}
			
		}
	}

	@Override
	public boolean estraiDati(Vector filtro) {

		// Expected filtro layout: index 1 is the Calcolo, and index 2 is the Hashtable of fields,
		// which must contain "CodiceStudio", "ModelloDichiarazione" and "KFCONG". Index 3 is
		// optional and, if present, must be a String.
		Calcolo calcolo = (Calcolo) filtro.elementAt(1);
		hashCampi = (Hashtable)filtro.elementAt(2);
		String codStudio = ( (CodStudioModel)hashCampi.get("CodiceStudio")).getValue();

		int numIndNorm = 0;
		boolean adeguato = false;	
		int tipoReddito = calcolo.tipoReddito;


		es = new Esito(calcolo,hashCampi);

		es.setClusters();

		es.caricaIndicatori();

		BeanStudioInElaborazione beanStudio = null;

		try {
			beanStudio = new BeanStudioInElaborazione(codStudio,hashCampi,calcolo);
		} catch (Exception e1) {
			MetodiUtili.logEccezioni(e1);
			VisualizzatoreEccezione.showErrorMessage(e1,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;
		}
		//inizializzo il vector e la hash con le variabili di reddito
		try {
			// A failure here is only logged and the panel is still built, so the variable lists
			// may be partly loaded.
			es.caricaVettoriElenchiVariabili(beanStudio);
		} catch (Exception e1) {
			MetodiUtili.logEccezioni(e1);
		}


		List<String> listaFileTerr = null;

		try {		

			// This must run after es is created, because it calls es.caricaParametriTerrPond. It
			// must also run before the frame is built, since the isTerrPond, isTerrSempl and
			// numTerrDiff it sets are passed to the FrmEsito constructor.
			listaFileTerr = caricaParametriTerritorialita(calcolo);

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;
		}

		indiciNormalitaNE = es.getIstanzaCalcolo().getIndiciNormalitaNE();
		numIndNorm=indiciNormalitaNE.length;	
		try {	
			adeguato = isAdeguato(numIndNorm);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;
		}	

		isQuadroG = false;
		GericoModel modDich=(GericoModel) hashCampi.get("ModelloDichiarazione");
		// Only model values "1", "4" and "8" select the G layout. This flag chooses the
		// professional normality analysis below and is passed to the frame.
		if(modDich.getValue().equals("1") || modDich.getValue().equals("4") || modDich.getValue().equals("8")) isQuadroG = true;  

		isCongruo = false;
		// A KFCONG value of "0" (case ignored) marks the position as congruous, which excludes
		// reductions further down.
		if(((ToggleButtonModelGerico)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("0")) isCongruo=true;

		try{
			double esenzioneIvaF = 0;
			double esenzioneIvaG = 0;
			// This branch tests quadroG on the calculation instance, not the isQuadroG flag
			// derived from the model. Only one exemption is computed, and the other stays 0. The
			// flag is raised only when a value equals exactly 1.
			if(es.getIstanzaCalcolo().quadroG){
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			}
			else{
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			}
			if(esenzioneIvaG==1 || esenzioneIvaF==1)esenzioneIva=true;	
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// Reductions need a non-congruous result and a reduction calculation that is both present
		// and applicable.
		if(!isCongruo && calcolo.getCalcoloConRiduzione() != null && calcolo.getCalcoloConRiduzione().isApplicabile()){
			isRiduzioni=true;
		}

		// The frame is sized from counts gathered above, so every flag and array must be ready
		// before this point.
		myMP=new FrmEsito(es.myClusterS.length,
				es.myIndicatori.length,numIndNorm,
				es.myTerrPondParamS,isTerrSempl,isTerrPond,numTerrDiff,
				isQuadroG,adeguato,es.elencoVariabiliAD.size(),es.elencoVariabiliReg.size() );

		impostaElencoAd(es.elencoVariabiliAD.size());
		impostaElencoReg(es.elencoVariabiliReg.size());
		impostaAnalisiDiscriminante();
		impostaCoerenza();
		
		try {
			impostaNormalita(codStudio,tipoReddito); 
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		if(CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito)){
			// This assumes the normality tab sits at index 2 of the frame's tabbed pane.
			myMP.giveJTabbedPane().removeTabAt(2);
		}
		else{				
			if(!isQuadroG){
				try {
					impostaAnalisiNormalitaImpr(tipoReddito); 
				}catch(Exception e){
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e,
							MainCtrl.getFinestra(),
							"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
							"Eccezione", false);
					return false;		
				}
			}
			else{
				try {
					impostaAnalisiNormalitaProf(tipoReddito); 
				}catch(Exception e){
					MetodiUtili.logEccezioni(e);
					VisualizzatoreEccezione.showErrorMessage(e,
							MainCtrl.getFinestra(),
							"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
							"Eccezione", false);
					return false;		
				}
			}
		} // end else


		try {
			impostaIRAP(codStudio); 
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// This repeats the normality check at 226. Listeners are installed only in the normality
		// branch.
		if(CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito)){
			try{
				impostaRisultatiCongruita(codStudio,calcolo.isPresenzaNaN());
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e,
						MainCtrl.getFinestra(),
						"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
						"Eccezione", false);
				return false;		
			}		
		}
		else{
			try{
				impostaRisultatiCongruitaNormalita(tipoReddito,codStudio,calcolo.isPresenzaNaN());
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e,
						MainCtrl.getFinestra(),
						"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
						"Eccezione", false);
				return false;		
			}

			try{
				impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito,codStudio);
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e,
						MainCtrl.getFinestra(),
						"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
						"Eccezione", false);
				return false;		
			}

			impostaListener();

		}


		try{
			impostaWarningEDettagli();
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		impostaRiduzioni(codStudio, calcolo.getCalcoloConRiduzione(), tipoReddito);

		try {
			// Territoriality errors are only logged, and the outcome panel is still shown.
			impostaTerritorialita(listaFileTerr,codStudio,tipoReddito);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		// When the caller passes "Chiusura", components are disabled only after every section has
		// been filled.
		if(filtro.size() > 3 && ((String)filtro.elementAt(3)).equals("Chiusura")){
			myMP.disabilitaComponentiGrafici();
		}

		ManagerFiltri managerFiltri = new ManagerFiltri();
		
		try {
			// Coherence indices are filtered before being passed on.
			Indice[] indiciCoerenzaNoNiceNonApplicabili = es.getIstanzaCalcolo().depuraConBrioNiceNonApplicabili(es.getIstanzaCalcolo().getIndici());

			managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_COERENZA, 
					new Object[] {myMP, codStudio, indiciCoerenzaNoNiceNonApplicabili, hashCampi});
			
			managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_NORMALITA, 
					new Object[] {myMP, codStudio, indiciNormalitaNE});
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}
		
		try {
			// The general visual filter runs last and receives the whole filter vector along with
			// the territoriality file list.
			managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE, new Object[] {filtro, myMP, es, listaFileTerr});
		} catch (Exception e1) {
			MetodiUtili.logEccezioni(e1);
			VisualizzatoreEccezione.showErrorMessage(e1,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// pannelloAttivo changes only on full success. Every early return false leaves it as it
		// was.
		myMP.validate();
		pannelloAttivo=myMP;
		return true;
	}



	/**
	 * Carica i parametri della territorialità (ponderata o semplice) del calcolo.
	 * @param calcolo oggetto calcolo
	 * @return la lista dei file di territorialità dello studio
	 */
	private List<String> caricaParametriTerritorialita(Calcolo calcolo) throws JAXBException, IOException{
		List<String> listaFileTerr = null;
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(),
				String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
		
		if(calcolo.hasTerritorialitaPonderata())
		{
			numTerr = calcolo.getNumeroTerrPond();
			isTerrPond=true;
			// For example, a numTerr of 3 passes 2.
			es.caricaParametriTerrPond(numTerr-1,listaFileTerr);
		}
		else if(calcolo.hasTerritorialitaSemplice()){
			numTerr = calcolo.getNumeroTerrSempl();
			isTerrSempl=true;
		}
		// numTerrDiff is only assigned when there are more files than territories. For example, 5
		// files and numTerr 3 give 2. Otherwise it keeps its previous value.
		if(listaFileTerr.size()-numTerr > 0) numTerrDiff = listaFileTerr.size()-numTerr;	
		
		return listaFileTerr;
	}


	/**
	 * Every tab is recoloured on each change, so exactly one tab carries the selected colour.
	 */
	public void stateChanged(ChangeEvent e) {
		JTabbedPane tabbed = (JTabbedPane) e.getSource();
		// Ciclo su tutti i tab...
		for (int i = 0; i <tabbed.getTabCount(); i++)
			// Quello selezionato prende il colore di selezione
			if (i != tabbed.getSelectedIndex())
				tabbed.setBackgroundAt(i, IConstGraphics.TABBED_DEFAULT_COLOR);
			else
				tabbed.setBackgroundAt(i,IConstGraphics.TABBED_SELECTED_COLOR);
	}

	@Override
	protected String[] menuItemsDaAttivare() {
		
		MyVector temp = new MyVector();
		temp.addElement(Controller.MenuItems.JMenuItemChiudi.name());
		temp.addElement(Controller.MenuItems.JMenuItemModalitaOperative.name());
		
		// The study-specific items appear only when the first controller is a PosizioneCtrl whose
		// menu is not empty.
		if(owner.getVecController().elementAt(0) instanceof PosizioneCtrl && !((PosizioneCtrl)owner.getVecController().elementAt(0)).menuVuoto)
		{
			temp.addElement(Controller.MenuItems.JMenuItemIstruzioni.name());
			temp.addElement(Controller.MenuItems.JMenuItemCluster.name());
			temp.addElement(Controller.MenuItems.JMenuItemTerritorialita.name());
			temp.addElement(Controller.MenuItems.JMenuItemIndici.name());
			temp.addElement(Controller.MenuItems.JMenuItemNormalita.name());
		}
		
		// Versione is added last, after any study-specific items.
		temp.addElement(Controller.MenuItems.JMenuItemVersione.name());
		
		return (String[])temp.toArray(String.class);
	}
}
