/*
 * Fills the outcome window of a study calculation. estraiDati reads a Calcolo and the field
 * Hashtable from the filter vector, builds an Esito model and a FrmEsito frame sized from it, then
 * runs a fixed chain of imposta steps that set texts, icons, visibility and tab removals. The
 * steps share state set earlier in the chain (hashCampi, es, myMP, indiciNormalitaNE and flags
 * such as isQuadroG, isRiduzioni, mostraIRAP), so their order matters. Afterwards, public methods
 * refresh the recalculation panel, the non-apply checkboxes and the reload labels, while the
 * frame's buttons report to the first PosizioneCtrl in the owner's controller list.
 */
package zallavo.IDPC.studi2014.controller;

import zallavo.IDPC.studi2014.beansUtility.BeanStudioInElaborazione;
import zallavo.IDPC.studi2014.beansUtility.VariabileInElenco;
import zallavo.IDPC.studi2014.gerico.utility.VisualizzatoreEccezione;
import zallavo.IDPC.studi2014.libreria.xml.io.territorialita.TerritorialitaXmlSet;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.view.IConstGraphics;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.CodStudioModel;
import zallavo.IDTE.studi2014.beansModel.DefaultNumericModel;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.RangeNumericModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.beans.BeanRicavi;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.util.MyVector;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.IndiceNice;
import zallavo.IDTE.studi2014.motore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceConApplicabilita;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.AmmBeniNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.CostoBenzNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.CostoCarbNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCnCompNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosCarNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosGestRicNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosGestValProdNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosLocFNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCosLocNFNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IncCvProdNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNormalitaNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.PercGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ResaConsumiNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.VbsNE;
import zallavo.IDTE.studi2014.motore.calcolo.precisione.PrecisioneCoerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.xml.bind.JAXBException;

/**
 * Controller for the outcome window. Each estraiDati call rebuilds the Esito model and the
 * FrmEsito panel from the filter vector.
 */
// Needed because the raw Hashtable fields and locals are read and written without generics.
@SuppressWarnings("unchecked")
public class EsitoCtrl extends Controller implements ActionListener,GericoConstants{

	/**
	 * Only estraiDati writes this flag, and only to true, when the calculation reports a VAT
	 * exemption value of exactly 1. When it is true, rendiIVAInvisibile hides every VAT row and
	 * the result methods skip reading KIALME and KIRIST, so those fields are not needed in that
	 * case.
	 */
	private boolean esenzioneIva=false;
	/**
	 * True when the ModelloDichiarazione value parses to 1, 4 or 8. It picks
	 * impostaAnalisiNormalitaProf instead of impostaAnalisiNormalitaImpr, the word Compenso
	 * instead of Ricavo in result captions, and the G01 description of declared revenue. For a
	 * non-coherent RendOraNE it also routes the warning to the NumeroOre slot instead of
	 * CostiCarb.
	 */
	private boolean isQuadroG=false;
	/**
	 * True when the KFCONG toggle holds "0". When false, both result methods paint the congruity
	 * message red with NON CONGRUO, and only then can estraiDati set isRiduzioni.
	 */
	private boolean isCongruo=false;
	// per sapere se ci sono le riduzioni
	private boolean isRiduzioni=false;
	/** Indica se visualizzare l'abbattimento IRAP. */
	private boolean mostraIRAP=false;
	/** Importo dell'abbattimento IRAP. */
	private double abbattimentoIRAP = 0; 
	// per sapere se ci sono i territori
	private int numTerr=0;
	/**
	 * Set by caricaParametriTerritorialita when the calculation has weighted territoriality. That
	 * check comes before the simple one, so a call never sets both this flag and isTerrSempl. When
	 * true, impostaTerritorialita fills one group of description and value labels for each level
	 * in es.myTerrPondParamS.
	 */
	private boolean isTerrPond=false;
	/**
	 * Set only when there is no weighted territoriality but a simple one; impostaTerritorialita
	 * then shows up to three description pairs. With neither flag, no CORR3 result and no
	 * description-only files, the territoriality tab is removed.
	 */
	private boolean isTerrSempl=false;
	// territori per cui si puo' dare solo la descrizione
	private int numTerrDiff=0;
	/** Form degli esiti. */
	private FrmEsito myMP=null;
	/** Memorizza informazioni necessarie per la restituzione degli esiti. */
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

	/** Tabella di hash contenente i campi. */
	private Hashtable hashCampi=null;
	// lista delle informazioni che servono per applicare il ricalcolo di un indicatore
	// accoppiati per ogni indicatore
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	
	/** Tabella degli indicatori di normalita'. */
	private IndiceNE[] indiciNormalitaNE = null;

	//costanti possibile esito di coerenza
	private final String CO_COERENTE = "COERENTE";
	private final String CO_NON_COERENTE = "NON COERENTE";
	private final String CO_COERENTE_NON_CALCOLABILE = "COERENTE / NON CALCOLABILE";
	private final String CO_NON_COERENTE_NON_CALCOLABILE = "NON COERENTE / NON CALCOLABILE";
	private final String CO_COERENTE_INDETERMINATO = "COERENTE / INDETERMINATO";
	private final String CO_NON_COERENTE_INDETERMINATO = "NON COERENTE / INDETERMINATO";



	/**
	 * Only hands the main controller to the Controller base. myMP, es and hashCampi stay null
	 * until estraiDati has run, so the public display methods below need a completed estraiDati
	 * first.
	 */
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

		// Every command first goes to the base class. ModalitaOperative and Versione, matched with
		// exact case, stop there. Otherwise Chiudi in any letter case removes the panel through
		// the owner, and any other command is passed on to a PosizioneCtrl if one sits at index 1
		// of the owner's controller list.
		String cmd = evt.getActionCommand();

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
				// The test compares the fully qualified runtime class name, so only an object of
				// exactly PosizioneCtrl at index 1 receives the event, not a subclass. With one
				// controller or none, the event ends after the base class. estraiPosizioneCtrl, by
				// contrast, scans the whole list with instanceof.
				if (owner.getVecController().elementAt(1).getClass().getName().equals("zallavo.IDPC.studi2014.controller.PosizioneCtrl")) {
					((PosizioneCtrl) owner.getVecController().elementAt(1)).actionPerformed(evt);
				}
			}
			
		}
	}

	/**
	 * Rebuilds the outcome view from filtro: element 1 must be the Calcolo, element 2 the field
	 * Hashtable, and an optional element 3 may be the string Chiusura. Each guarded step that
	 * throws is logged, shown in an error dialog, and ends the method with false, so
	 * pannelloAttivo is not set. Loading the variable lists and the territoriality labels only log
	 * a failure and go on. Unguarded steps let their exceptions reach the caller.
	 */
	@Override
	public boolean estraiDati(Vector filtro) {

		// hashCampi is stored in the field before anything else because isAdeguato and every
		// imposta step read it from there. The casts throw ClassCastException if the elements have
		// other types.
		Calcolo calcolo = (Calcolo) filtro.elementAt(1);
		hashCampi = (Hashtable)filtro.elementAt(2);
		// The study code comes from the CodiceStudio model. This read is outside any try, so a
		// missing entry ends the method with a NullPointerException instead of returning false.
		String codStudio = ( (CodStudioModel)hashCampi.get("CodiceStudio")).getValue();

		int numIndNorm = 0;
		boolean adeguato = false;	
		int tipoReddito = calcolo.tipoReddito;


		// setClusters and caricaIndicatori must run before the frame is built. FrmEsito is sized
		// from es.myClusterS and es.myIndicatori, and later loops index those arrays by frame row.
		es = new Esito(calcolo,hashCampi);

		es.setClusters();

		es.caricaIndicatori();

		BeanStudioInElaborazione beanStudio = null;

		try {
			// This bean is only used to fill the AD and regression variable lists below. Failing
			// to build it ends the outcome with false.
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
			// A failure here is only logged. The method goes on, and the list sizes read
			// afterwards still size the frame and drive impostaElencoAd and impostaElencoReg.
			es.caricaVettoriElenchiVariabili(beanStudio);
		} catch (Exception e1) {
			MetodiUtili.logEccezioni(e1);
		}


		List<String> listaFileTerr = null;

		try {		

			// Territoriality must be loaded before FrmEsito is created, because it sets
			// isTerrPond, isTerrSempl, numTerrDiff and es.myTerrPondParamS, all passed to the
			// constructor. The returned file list is kept for impostaTerritorialita and for the
			// final visual filter.
			listaFileTerr = caricaParametriTerritorialita(calcolo);

		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;
		}

		// The normality indicators are fetched once and shared through the field. isAdeguato reads
		// that field, so this assignment must come first. The array length becomes the normality
		// row count given to the frame, and later loops bounded by myMP.getNumIndNormalita index
		// this same array.
		indiciNormalitaNE = es.getIstanzaCalcolo().getIndiciNormalitaNE();
		numIndNorm=indiciNormalitaNE.length;	
		try {	
			// adeguato is true when any normality indicator has an M flag other than "0". A
			// missing M field raises a NullPointerException inside isAdeguato, which this try
			// turns into the error dialog and false.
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
		// The model value must be numeric text: Integer.parseInt throws on an empty or non-numeric
		// value, and this parse is not guarded.
		GericoModel modDich=(GericoModel) hashCampi.get("ModelloDichiarazione");
		// Only models 1, 4 and 8 (stored with two digits, "01") select the G layout. This flag
		// chooses the professional normality analysis below and is passed to the frame.
		int modello = Integer.parseInt(modDich.getValue());
		if(modello == 1 || modello == 4 || modello == 8) isQuadroG = true;  

		isCongruo = false;
		// Only "0", in any letter case, means congruous; "1" or any other text leaves isCongruo
		// false. A missing KFCONG entry fails unguarded here.
		if(((ToggleButtonModelGerico)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("0")) isCongruo=true;

		// The source of the exemption follows the calculation's own quadroG flag, not the
		// isQuadroG value just computed from the model number. Only a result of exactly 1 from
		// either helper sets esenzioneIva; the helper that is not called leaves its variable at 0.
		try{
			double esenzioneIvaF = 0;
			double esenzioneIvaG = 0;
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

		// Reductions need three things: a non-congruous outcome, a non-null CalcoloConRiduzione
		// and isApplicabile true. The flag decides whether impostaRiduzioni fills or removes its
		// tab, and it moves the tab index that impostaTerritorialita removes.
		if(!isCongruo && calcolo.getCalcoloConRiduzione() != null && calcolo.getCalcoloConRiduzione().isApplicabile()){
			isRiduzioni=true;
		}

		// Every count that sizes the frame is fixed from here on. All later steps index the
		// vectors FrmEsito creates from these counts row by row, so the counts and the arrays
		// behind them (clusters, indicators, normality indices, variable lists) must match.
		myMP=new FrmEsito(es.myClusterS.length,
				es.myIndicatori.length,numIndNorm,
				es.myTerrPondParamS,isTerrSempl,isTerrPond,numTerrDiff,
				isQuadroG,adeguato,es.elencoVariabiliAD.size(),es.elencoVariabiliReg.size() );

		// These four steps are not guarded, so a runtime exception in them reaches the caller of
		// estraiDati. Their order among themselves does not matter, but all of them need myMP and
		// es built above.
		impostaElencoAd(es.elencoVariabiliAD.size());
		impostaElencoReg(es.elencoVariabiliReg.size());
		impostaAnalisiDiscriminante();
		impostaCoerenza();
		
		try {
			// For studies without normality, impostaNormalita removes tab 3 before the check below
			// removes tab 2. Removing the higher index first keeps tab 2 where it was.
			impostaNormalita(codStudio,tipoReddito); 
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// Without normality the analysis tab at index 2 is dropped and no income statement is
		// filled. Otherwise isQuadroG chooses between the two income statement fillers, each
		// guarded with the usual dialog and false.
		if(CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito)){
			myMP.giveJTabbedPane().removeTabAt(2);
		}
		else{				
			if(!isQuadroG){
				try {
					// The business income statement needs the KNMACV entry in the position; its
					// absence throws and ends the outcome here.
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
			// impostaIRAP must run before the result methods, because it sets mostraIRAP and
			// abbattimentoIRAP, which impostaRisultatiCongruitaNormalita reads to show or hide the
			// IRAP rows.
			impostaIRAP(codStudio); 
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// Without normality only the congruity results are filled. With normality the combined
		// results, then the recalculated values, then the row button listeners are set, in that
		// order. The first of these also loads infoCampiRicalcoloHt, which
		// impostaPannelloRicalcolo needs later. Both result methods throw when the calculation
		// reports NaN, which ends the method with false.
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
				// The three-argument overload throws on NaN before it fills anything.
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
				// The recalculated values come from the M flags and KR fields already present in
				// hashCampi, so the reload column is filled at first display too.
				impostaValoriRicalcolatiRisultatiCongruitaNormalita(tipoReddito,codStudio);
			}catch(Exception e){
				MetodiUtili.logEccezioni(e);
				VisualizzatoreEccezione.showErrorMessage(e,
						MainCtrl.getFinestra(),
						"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
						"Eccezione", false);
				return false;		
			}

			// Listeners are attached after impostaRisultatiCongruitaNormalita gave the row buttons
			// their action commands. This call is outside any try.
			impostaListener();

		}


		try{
			// Warnings run after the analysis fillers because they overwrite some value labels
			// those set, such as the consumption and fuel labels, and they reveal error labels and
			// buttons next to them.
			impostaWarningEDettagli();
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
			VisualizzatoreEccezione.showErrorMessage(e,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// Reductions are handled before territoriality: impostaTerritorialita picks its tab index
		// assuming the reductions tab is already gone when isRiduzioni is false. This call is not
		// guarded.
		impostaRiduzioni(codStudio, calcolo.getCalcoloConRiduzione(), tipoReddito);

		try {
			// A territoriality failure is only logged. The outcome is still shown with whatever
			// labels were already filled.
			impostaTerritorialita(listaFileTerr,codStudio,tipoReddito);
		}catch(Exception e){
			MetodiUtili.logEccezioni(e);
		}

		// The fourth element is optional. When present it is cast to String, and Chiusura with
		// exact case makes the frame call disabilitaComponentiGrafici.
		if(filtro.size() > 3 && ((String)filtro.elementAt(3)).equals("Chiusura")){
			myMP.disabilitaComponentiGrafici();
		}

		// One ManagerFiltri runs the three visual hooks below. Each hook receives an Object array
		// whose element order is part of its contract with that filter.
		ManagerFiltri managerFiltri = new ManagerFiltri();
		
		try {
			// The same depuration as impostaCoerenza is applied, so the coherence hook sees the
			// rows as they were laid out in the frame.
			Indice[] indiciCoerenzaNoNiceNonApplicabili = es.getIstanzaCalcolo().depuraConBrioNiceNonApplicabili(es.getIstanzaCalcolo().getIndici());

			managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_COERENZA, 
					new Object[] {myMP, codStudio, indiciCoerenzaNoNiceNonApplicabili, hashCampi});
			
			// The normality hook gets the frame, the study code and the shared normality array,
			// after all normality rows and warnings are filled.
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
			// The last hook receives the whole filter vector, the frame, the Esito and the
			// territoriality file list. Its failure ends the method with false like the other
			// steps.
			managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE, new Object[] {filtro, myMP, es, listaFileTerr});
		} catch (Exception e1) {
			MetodiUtili.logEccezioni(e1);
			VisualizzatoreEccezione.showErrorMessage(e1,
					MainCtrl.getFinestra(),
					"Si e' verificata un'eccezione, si prega di contattare l'assistenza",
					"Eccezione", false);
			return false;		
		}

		// The frame is validated and published as the active panel only after every step has
		// succeeded.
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
		// Reads the territoriality file list for the study code and income type, then records
		// which kind applies. Weighted territoriality is tested first, so a call sets at most one
		// of isTerrPond and isTerrSempl. numTerrDiff counts the listed files beyond numTerr: 5
		// files with numTerr 3 give 2. A JAXBException or IOException from the reader propagates
		// to estraiDati, which shows the error and returns false.
		List<String> listaFileTerr = null;
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet();
		// The income type is passed as its decimal text, together with SystemPath.FILE_EXT.
		listaFileTerr = terrXmlSet.ottieniListaTerritorialita(calcolo.getCodiceStudio(),
				String.valueOf(calcolo.tipoReddito), SystemPath.FILE_EXT);
		
		if(calcolo.hasTerritorialitaPonderata())
		{
			numTerr = calcolo.getNumeroTerrPond();
			isTerrPond=true;
			// The weighted parameters are loaded into es here, with numTerr-1 passed as given,
			// because es.myTerrPondParamS must be filled before FrmEsito is built.
			es.caricaParametriTerrPond(numTerr-1,listaFileTerr);
		}
		else if(calcolo.hasTerritorialitaSemplice()){
			numTerr = calcolo.getNumeroTerrSempl();
			isTerrSempl=true;
		}
		// The guard keeps numTerrDiff from going negative. With 2 files and numTerr 3 it keeps its
		// previous value, 0 on a new controller, instead of becoming -1.
		if(listaFileTerr.size()-numTerr > 0) numTerrDiff = listaFileTerr.size()-numTerr;	
		
		return listaFileTerr;
	}


	public void stateChanged(ChangeEvent e) {
		// Recolours the tabs on every selection change: the selected index gets
		// TABBED_SELECTED_COLOR and every other tab gets TABBED_DEFAULT_COLOR. The event source
		// must be a JTabbedPane or the cast throws.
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
		
		// Lists the names of the menu items to enable, in order: Chiudi and ModalitaOperative
		// always, the five analysis items only under the condition below, and Versione always
		// last.
		MyVector temp = new MyVector();
		temp.addElement(Controller.MenuItems.JMenuItemChiudi.name());
		temp.addElement(Controller.MenuItems.JMenuItemModalitaOperative.name());
		
		// The analysis items need a non-empty owner list with a PosizioneCtrl at index 0 whose
		// menuVuoto is false. The isEmpty test comes first, so elementAt(0) cannot fail on an
		// empty list.
		if(!owner.getVecController().isEmpty() && owner.getVecController().elementAt(0) instanceof PosizioneCtrl && !((PosizioneCtrl)owner.getVecController().elementAt(0)).menuVuoto)
		{
			temp.addElement(Controller.MenuItems.JMenuItemIstruzioni.name());
			temp.addElement(Controller.MenuItems.JMenuItemCluster.name());
			temp.addElement(Controller.MenuItems.JMenuItemTerritorialita.name());
			temp.addElement(Controller.MenuItems.JMenuItemIndici.name());
			temp.addElement(Controller.MenuItems.JMenuItemNormalita.name());
		}
		
		temp.addElement(Controller.MenuItems.JMenuItemVersione.name());
		
		// The names are returned as a String array in the order they were added.
		return (String[])temp.toArray(String.class);
	}

	/**
	 * Imposta l'abbattimento IRAP in base al codice dello studio di settore
	 * @throws Exception in caso di recupero di beans non esistenti
	 */
	private void impostaIRAP(String codStudio) throws Exception {
		// Sums the IRAP abatement from KNMACV, KNNUCV and KNCARB when their beans exist, each
		// parsed with Double.parseDouble. For VG72A the fuel part is max(0, indicator fuel cost +
		// KNCARB - cost of producing services): 1000 + 500 - 1200 gives 300. The result replaces
		// abbattimentoIRAP, and mostraIRAP turns on when the sum is non-zero or an applicability
		// flag is "1".
		double abbattimentoMaggiorReddito = 0;
		// Abbattimenti diversi a seconda del tipo di campo
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
		ValutaNumericModel beanNuovoCV = (ValutaNumericModel)hashCampi.get("KNNUCV");
		ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel)hashCampi.get("KNCARB");
		// Se il bean KNMACV esiste
		if (beanMaggiorCV != null) {
			// Aggiungi la valuta
			abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCV.getValue());
		}
		// Se il bean KNNUCV esiste
		if (beanNuovoCV != null) {
			// Aggiungi la valuta al reddito
			abbattimentoMaggiorReddito += Double.parseDouble(beanNuovoCV.getValue());
		}
		// Se il bean KNCARB esiste
		if (beanMaggiorCarb != null) {
			// Se lo studio e' VG72A
			if (codStudio.equalsIgnoreCase("VG72A")) {
				// Calcola il costo del carburante
				double costoCarb = 0;
				// The loop runs to the frame's normality count and indexes indiciNormalitaNE. The
				// first ConsumiGiorNE wins; if there is none, costoCarb stays 0 and only KNCARB
				// minus the services cost counts.
				for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
					// Recupero codice indicatore di normalita'
					String codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					// Se il codice e' consumi giornalieri
					if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
						// Ri-cast
						ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE) indiciNormalitaNE[i];
						// Recupero costo carburante
						costoCarb = consumiGiorNE.getCostoCarb();
						break;
					}
				}
				// Aggiunge la parte non negativa eccedente il costo di produzione servizi
				abbattimentoMaggiorReddito += Math.max(0, costoCarb + Double.parseDouble(beanMaggiorCarb.getValue()) 
					- CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
			} 			
			// Altrimenti
			else {
				// Aggiungi la valuta al reddito
				abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCarb.getValue());
			}
		}
		// Dichiara i flag di applicabilita'
		GericoModel beanDuScorteAppl = null;
		// Applicability flags are stored under the normality code of DuScorteNE, IncCvProdNE and
		// IncCosCarNE plus "M". A code with no entry in hashCampi gives null, which the condition
		// below treats as not applicable.
		GericoModel beanNuovoCVAppl = null;
		GericoModel beanMaggiorCarbAppl = null;
		// Recupera i flag di applicabilita'
		beanDuScorteAppl		= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		beanNuovoCVAppl			= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		beanMaggiorCarbAppl 	= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");
		// Se null, prova con la chiave di ConsumiGiorNE
		if (beanMaggiorCarbAppl == null) {
			// After this fallback mostraIRAP is decided. && binds tighter than ||, so each null
			// test guards only its own equals call. One flag equal to "1" is enough, even when the
			// abatement sum is 0.
			beanMaggiorCarbAppl	= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true) + "M"); 
		}
		// Se e' stato rilevato un importo abbattimento
		if ((abbattimentoMaggiorReddito != 0) ||
				beanDuScorteAppl != null && beanDuScorteAppl.getValue().equals("1")	||
				beanNuovoCVAppl != null && beanNuovoCVAppl.getValue().equals("1") 	||
				beanMaggiorCarbAppl != null && beanMaggiorCarbAppl.getValue().equals("1")) {
			// Imposta il segnale di visualizzazione IRAP
			mostraIRAP = true;
		}

		// Imposta l'abbattimento IRAP
		abbattimentoIRAP = abbattimentoMaggiorReddito;
	}

	/**
	 * Imposta i probabilita' di rientro per l'analisi discriminante
	 */
	private void impostaAnalisiDiscriminante() {
		// Cluster corrente
		Esito.myCluster cluster;
		// Probabilita' del cluster
		double probabilita;
		// Probabilita' formattata
		String prob;					
		// Formatta le stringhe di percentuale in decimale
		NumberFormat numero = NumberFormat.getInstance();
		// The formatter uses five minimum fraction digits and the default locale. Its text is
		// shown and is also parsed back for the bar weights, so its decimal separator matters
		// below.
		numero.setMinimumFractionDigits(5);
		// Constraints per la JLabel dell'istogramma di probabilita di rientro (valore)
		GridBagConstraints constraintsLabelIstoValore;
		// Constraints per la JLabel dell'istogramma di probabilita di rientro (sfondo)
		GridBagConstraints constraintsLabelIstoSfondo;
				
		// Per tutti i gruppi omogenei trovati, imposta il cluster e la probabilita di rientro
		for (int i = 0; i < myMP.getNumGruppiOmogenei(); i++) {
			// Rows run to the frame's group count and index es.myClusterS; FrmEsito was given
			// myClusterS.length as that count.
			cluster = es.myClusterS[i];
			// La probabilita' e' memorizzata moltiplicata per centomila
			probabilita = (Double.valueOf(es.myClusterS[i].ValoreCluster).doubleValue() / 100000);
			// Rounds to five decimals and formats. ValoreCluster 12345 gives 0.12345; times 100000
			// this is 12345, rounded and divided back to 0.12345, then shown with five fraction
			// digits.
			prob = numero.format(Math.round(probabilita*100000) / 100000.0d);

			// Imposta descrizione gruppo omogeneo (cluster)
			myMP.getGruppiOmogeneiVect().elementAt(i).setText(" " + cluster.DescrizioneCluster);
			// Imposta la probabilita di rientro
			myMP.getLabelProbVect().elementAt(i).setText(prob);

			// Imposta costraints per istogramma valore
			constraintsLabelIstoValore = myMP.getConstraintsLabelIstoValoreVect().elementAt(i);
			// The bar is split by weight: the value label gets the probability and the background
			// label the rest, for example 0.25 and 0.75. The formatted text is parsed again after
			// commas are replaced with dots, so a comma text such as 0,25000 reads as 0.25.
			constraintsLabelIstoValore.weightx = Double.parseDouble(prob.replace(",","."));
			// Imposta costraints  per istogramma sfondo
			constraintsLabelIstoSfondo = myMP.getConstraintsLabelIstoSfondoVect().elementAt(i);
			constraintsLabelIstoSfondo.weightx = 1 - Double.parseDouble(prob.replace(",","."));

			/*
			 * Aggiungi la JLabel Valore e Sfondo al pannello istogramma e valida
			 */
			myMP.getPanelIstoVect().elementAt(i).add(myMP.getLabelIstoValoreVect().elementAt(i), constraintsLabelIstoValore);
			myMP.getPanelIstoVect().elementAt(i).add(myMP.getLabelIstoSfondoVect().elementAt(i), constraintsLabelIstoSfondo);
			myMP.getPanelIstoVect().elementAt(i).validate();
		}
				
	}

	/**
	 * Imposta gli indici di coerenza
	 */
	private void impostaCoerenza() {
		// Memorizza una stringa di appoggio
		String stringApp = "";
		// Oggetto per il dettaglio coerenza studi
		GericoModel gm = null;
		// Segno string per indicatore coerenza
		String segno = "";
		// Indici di coerenza depurati
		Indice[] indiciCoerenza;
		// Formatta i decimali
		NumberFormat nf = NumberFormat.getInstance();
		// Fills one row per coherence indicator after depuraConBrioNiceNonApplicabili; row i of
		// every frame vector belongs to indiciCoerenza[i]. NICE indicators show only a name and a
		// verdict. Ordinary ones read fields named by the indicator code plus a suffix: D, E and F
		// for the calculated, minimum and maximum values, C and J for the signs of D and E, A for
		// calculability and B for the verdict. A missing suffix field makes getValue throw.
		nf.setMinimumFractionDigits(2);
		// Recupera codice studio
		String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
		// Recupera tabella corrispondente
		String[] codiciCoerenza = (String[])es.getIstanzaCalcolo().getTabellaIndicatoriEconomici().get(codiceStudio);
		// Recupera array indici coerenza
		indiciCoerenza = es.getIstanzaCalcolo().depuraConBrioNiceNonApplicabili(
				es.getIstanzaCalcolo().getIndici());
		// Per tutti gli indici di coerenza
		for (int i = 0; i < (indiciCoerenza.length); i++) {
			// Se oggetto indice nice
			if (indiciCoerenza[i] instanceof IndiceNice) {
				// Imposta il nome dell'indice
				myMP.getNomeIndicatoreCoVect().elementAt(i).setText(MetodiUtili.spezzaStringaPerJLabel(indiciCoerenza[i].getDescrizione(), 70));
				// Nascondi tutti gli altri campi
				myMP.getLabelValoreCalcolatoCoVect().elementAt(i).setVisible(false);
				// For NICE indicators every value and caption label of the row is hidden, leaving
				// the name and the verdict.
				myMP.getLabelValoreMinimoCoVect().elementAt(i).setVisible(false);
				myMP.getLabelValoreMassimoCoVect().elementAt(i).setVisible(false);
				myMP.getLabelCalcolatoCoVect().elementAt(i).setVisible(false);
				myMP.getLabelMinimoCoVect().elementAt(i).setVisible(false);
				myMP.getLabelMassimoCoVect().elementAt(i).setVisible(false);
				// Ricast a nice
				IndiceNice indiceNice = (IndiceNice) indiciCoerenza[i];
				// Recupera codice indice nice
				String codiceIndiceNice = indiceNice.getCodiceIndice();
				// Applicability is checked only for indicators implementing
				// IIndiceConApplicabilita. Their code plus "X" must exist in hashCampi, and "1"
				// there means not applicable.
				boolean isApplicabile = true;
				// Se l'indice ha un flag di applicabilita'
				if (indiciCoerenza[i] instanceof IIndiceConApplicabilita) {
					// Recupera codice campo di applicabilita'
					String codiceCampoApplicabile = codiceIndiceNice + "X";		
					// recupero flag non applicabile
					GericoModel gmApplicabile = (GericoModel)hashCampi.get(codiceCampoApplicabile);
					// se tale indice non e' applicabile
					if (gmApplicabile.getValue().equals("1")) {
						isApplicabile = false;
					}
				}
				// se e' applicabile
				if (isApplicabile) {
					// Cambia la JLabel per la coerenza in base al codice B
					impostaCoerenzaGestisciMessaggio(codiceIndiceNice+"B", i);
				} else {
					// A non-applicable NICE indicator gets a plain text verdict with no icon, and
					// its B flag is not read.
					myMP.getCoerenteVect().elementAt(i).setText("NON APPLICABILE");
				}
			}
			// Altrimenti indice di coerenza ordinario
			else {
				// calcolo precisione
				double dPrecisione =  PrecisioneCoerenza.getPrecisione(codiceStudio, indiciCoerenza[i].getDescrizione());
				
				// normale
				int denominatore = (int) dPrecisione;
				// The precision is both the divisor and the decimal count. Precision 100 gives
				// denominatore 100 and log10 = 2 fraction digits, so a stored 1234 shows as 12.34;
				// precision 1000 gives three digits. The int cast truncates, and the formatter
				// goes back to two digits at the end of the branch.
				nf.setMinimumFractionDigits((int) Math.log10(dPrecisione));
				// Memorizza la descrizione dell'indicatore
				myMP.getNomeIndicatoreCoVect().elementAt(i).setText(
						indiciCoerenza[i].getDescrizione());
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "D");
				// The calculated value is D divided by the precision. C equal to "1" puts a minus
				// sign before the formatted text; any other value leaves it positive.
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / denominatore);
				// Recupero segno
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "C");
				segno = gm.getValue().equals("1") ? "-" : "";
				stringApp = segno + stringApp;
				myMP.getLabelValoreCalcolatoCoVect().elementAt(i).setText(stringApp);
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "E");
				// The minimum reads E but takes its sign from J, the field read just after it.
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / denominatore);
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "J");
				
				// Recupero segno
				segno = gm.getValue().equals("1") ? "-" : "";
				stringApp = segno + stringApp;
				
				myMP.getLabelValoreMinimoCoVect().elementAt(i).setText(stringApp);
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "F");
				// The maximum has no sign field and is always shown as the formatted F value.
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / denominatore);
				myMP.getLabelValoreMassimoCoVect().elementAt(i).setText(stringApp);
				// Recupera il flag di calcolabilita'
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "A");
				// Se gm e' a 0
				if (gm.getValue().equalsIgnoreCase("0")) {
					// La coerenza e' calcolabile
					gm = (GericoModel)hashCampi.get(
							indiciCoerenza[i].getCodiceIndice() + "B");
					// Se gm e' zero 
					if (gm.getValue().equalsIgnoreCase("0")) {
						// e' coerente
						myMP.getCoerenteVect().elementAt(i).setText("COERENTE");
					} else {
						// Non e' coerente
						myMP.getCoerenteVect().elementAt(i).setText("NON COERENTE");
						// Only negative verdicts get the attention icon, read from the jar each
						// time it is set. A equal to "0" means calculable, so the verdict here is
						// B alone.
						myMP.getCoerenteVect().elementAt(i).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
					}
				}
				else
				if (gm.getValue().equalsIgnoreCase("1")) {
					// A equal to "1" pairs the B verdict with NON CALCOLABILE, and "2" pairs it
					// with INDETERMINATO. Any other A value leaves the verdict label as the frame
					// built it.
					gm = (GericoModel)hashCampi.get(
							indiciCoerenza[i].getCodiceIndice() + "B");
					if (gm.getValue().equalsIgnoreCase("0")) {
						myMP.getCoerenteVect().elementAt(i).setText("COERENTE / NON CALCOLABILE");
					} else {
						myMP.getCoerenteVect().elementAt(i).setText("NON COERENTE / NON CALCOLABILE");
						myMP.getCoerenteVect().elementAt(i).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
					}
				}
				else
				if (gm.getValue().equalsIgnoreCase("2")) {
					gm = (GericoModel)hashCampi.get(
							indiciCoerenza[i].getCodiceIndice() + "B");
					if (gm.getValue().equalsIgnoreCase("0")) {
						myMP.getCoerenteVect().elementAt(i).setText("COERENTE / INDETERMINATO");
					} else {
						myMP.getCoerenteVect().elementAt(i).setText("NON COERENTE / INDETERMINATO");
						myMP.getCoerenteVect().elementAt(i).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
					}
				}
				// Resetta a 2 decimali il formattatore numerico
				nf.setMinimumFractionDigits(2);
			}
		}
	}

	/**
	 * Imposta l'esito NICE utilizzando il codice dell'indicatore passato come parametro
	 * @param codiceCampoFlagCoerenza Codice del livello e dell'indicatore su cui impostare la coerenza 
	 * @param indiceIndex L'indice intero del campo
	 */
	private void impostaCoerenzaGestisciMessaggio(String codiceCampoFlagCoerenza, int indiceIndex) {
		// Recupero flag dal valore di coerenza
		GericoModel gm = (GericoModel)hashCampi.get(codiceCampoFlagCoerenza);
		// Se gm e' a 0
		if (gm.getValue().equalsIgnoreCase("0")) {
			// Il valore di coerenza e' a 0
			myMP.getCoerenteVect().elementAt(indiceIndex).setText("COERENTE");
		} else {
			// Il valore di coerenza e' diverso da 0
			myMP.getCoerenteVect().elementAt(indiceIndex).setText("NON COERENTE");
			// Any flag value other than "0", not only "1", counts as non-coherent and gets the
			// attention icon. A missing flag field throws a NullPointerException.
			myMP.getCoerenteVect().elementAt(indiceIndex).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
		}
	}

	/**
	 * Imposta i dati di normalita'
	 */
	private void impostaNormalita(String codStudio, int tipoReddito) throws Exception {
		// memorizza una stringa di appoggio
		String stringApp = "";
		// riferimento al campo
		String codiceIndicatoreNormalita = "";
		// Formatta i decimali
		NumberFormat numberFormat = NumberFormat.getInstance();
		// For studies with normality, fills one row per normality indicator: name, calculated
		// value, threshold, maggior ricavo and a verdict. For studies without normality it only
		// removes tab 3, which estraiDati relies on before it removes tab 2.
		numberFormat.setMinimumFractionDigits(2);
		// flag per sapere se non ci sono indicatori di normalita
		boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito);
		// Se ci sono indicatori di normalita'
		if (!isUK)
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
				// The null test runs once per row. The loop bound comes from the frame while the
				// rows index the array, so both rely on the count given to the FrmEsito
				// constructor.
				if (indiciNormalitaNE != null) {
					// Memorizza il nome dell'indice
					myMP.getNomeIndicatoreNormVect().elementAt(i)
							.setText(indiciNormalitaNE[i].getDescrizione());
					// memorizza valore calcolato
					stringApp = numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato());
					myMP.getLabelValoreCalcolatoNormVect().elementAt(i).setText(stringApp);
					// recupera codice
					codiceIndicatoreNormalita = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false);
					// se c'e' una soglia di riferimento
					if (es.getIstanzaCalcolo().getPosizione().containsKey(codiceIndicatoreNormalita + "G")) {
						// memorizza il minimo
						stringApp = numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento());
					} else {
						// Without a code plus "G" key in the position, the threshold shows " --- "
						// instead of the indicator's getSogliaRiferimento.
						stringApp = " --- ";
					}
					// imposta il minimo
					myMP.getLabelValoreMinimoNormVect().elementAt(i).setText(stringApp);
					// memorizza il maggior ricavo
					stringApp = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					myMP.getLabelValoreMassimoNormVect().elementAt(i).setText(stringApp);
					// The verdict starts empty. A non-calculable indicator whose getCalcolabile is
					// neither 1 nor 2 keeps it empty and gets no icon.
					String normaleCalcolabile = "";
					// mostra conclusioni normalita' a seconda dei flag (calcolabile o coerente)
					if (indiciNormalitaNE[i].isCalcolabile()) {
						// if coerente
						if (indiciNormalitaNE[i].isCoerente()) {
							normaleCalcolabile = "NORMALE";
						} else {
							// not coerente
							normaleCalcolabile = "NON NORMALE";
							myMP.getNormaleVect().elementAt(i).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
						}
					} else {
						// Non e' calcolabile quindi il valore calcolato non viene mostrato
						myMP.getLabelValoreCalcolatoNormVect().elementAt(i).setText(" --- ");
						// For non-calculable indicators getCalcolabile gives the kind: 1 adds NON
						// CALCOLABILE and 2 adds INDETERMINATO to the NORMALE or NON NORMALE
						// verdict, and the non-normal case also gets the attention icon.
						int esitoCalcolo = indiciNormalitaNE[i].getCalcolabile();
						if (esitoCalcolo == 1) {
							// Non calcolabile
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = "NORMALE / NON CALCOLABILE";
							} else {
								normaleCalcolabile = "NON NORMALE / NON CALCOLABILE";
								myMP.getNormaleVect().elementAt(i).setIcon(
										new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
							}
						}
						if (esitoCalcolo == 2) {
							// Indeterminato
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = "NORMALE / INDETERMINATO";
							} else {
								normaleCalcolabile = "NON NORMALE / INDETERMINATO";
								myMP.getNormaleVect().elementAt(i).setIcon(
										new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
							}
						}
					}
					// Imposta il dettaglio della normalita'
					myMP.getNormaleVect().elementAt(i).setText(normaleCalcolabile);
				}
			}
		else {
			// rimuovi la scheda degli indicatori di normalita'
			myMP.giveJTabbedPane().removeTabAt(3);
		}		
	}

	/**
	 * Imposta visibilità e contenuto della finestra che presenta le risultanze dell'analisi di normalità
	 * @param tipoReddito tipo di reddito
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	private void impostaAnalisiNormalitaImpr( int tipoReddito ) throws Exception{

		// Builds the business income statement from the calculation's position, each figure
		// formatted with two decimals after a euro sign. Totals are derived here: totRicavi 100000
		// with costs of 60000 gives valAgg 40000; speseLavDip 15000 leaves mol 25000; with
		// ammortamenti 5000, risGest 1000 and utili 0, redditoImpresa is 21000. A helper that
		// throws ends estraiDati with false.
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;

	    NumberFormat numberFormat = NumberFormat.getInstance();
	    numberFormat.setMinimumFractionDigits(2);


		// Ricavi
		double ricavi = CalcoliUtili.getRicaviEdilizia(posizione);
		// Two studies add a study-specific field to revenues: UM81U adds D03801 and VG72B adds
		// D01401. These match the extra terms shown in the declared revenue description.
		String codiceStudio = (String)posizione.get("CodiceStudio");
		if( codiceStudio.equalsIgnoreCase("UM81U") ){
			ricavi = ricavi + es.getIstanzaCalcolo().getDoubleValue("D03801");
		}
		else if( codiceStudio.equalsIgnoreCase("VG72B") ){
			ricavi = ricavi + es.getIstanzaCalcolo().getDoubleValue("D01401");
		}
		app = numberFormat.format(ricavi);
		myMP.getJLabelRicaviVal().setText("€ " + app );

		// Adeguamento
		double adeguamento = CalcoliUtili.getAdeguamento(posizione);
		app = numberFormat.format(adeguamento);
		myMP.getJLabelAdeguamentoVal().setText("€ " + app );

		// Aggi
		double aggi = CalcoliUtili.getRicaviAggi(posizione) - CalcoliUtili.getCvAggi(posizione);
		// Commissions are taken net: aggi revenue of 3000 minus their cost of 1000 adds 2000 to
		// the total.
		app = numberFormat.format(aggi);
		myMP.getJLabelAggiVal().setText("€ " + app );

		// Totale Ricavi
		double totRicavi = ricavi + adeguamento + aggi;
		app = numberFormat.format(totRicavi);
		myMP.getJLabelTotRicaviVal().setText("€ " + app );

		// Costo del Venduto
		double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(posizione);
		// KNMACV is read from the position as a String and subtracted from the delta-art93 cost of
		// goods sold, for example 50000 - 2000 = 48000. A missing key makes the Double constructor
		// throw a NullPointerException.
		String app_fabbric = (String)posizione.get("KNMACV");
		double mCV = new Double(app_fabbric).doubleValue();
		costoVenduto = costoVenduto -mCV;
		app = numberFormat.format(costoVenduto);
		myMP.getJLabelCostoDelVendutoVal().setText("€ " + app );

		// Spese per acquisti di servizi
		double spese = CalcoliUtili.getSpeseAcquistiServizi(posizione);
		app = numberFormat.format(spese);
		myMP.getJLabelSpeseAcquisiVal().setText("€ " + app );

		// Altri costi per servizi
		double altriCosti = CalcoliUtili.getAltriCostiServizi(posizione);
		// Giornali omaggio charges move from oneri to altri costi: they are added here and
		// subtracted from oneri below, so value added does not change because of the move.
		altriCosti = altriCosti + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(altriCosti);
		myMP.getJLabelAltriCostiVal().setText("€ " + app );

		// Costi per godimento beni di terzi
		double costiTerzi = CalcoliUtili.getCostoGodBeniTer(posizione);
		app = numberFormat.format(costiTerzi);
		myMP.getJLabelCostiTerziVal().setText("€ " + app );

		// Oneri diversi di gestione
		double oneri = CalcoliUtili.getOneriDiversi(posizione) + CalcoliUtili.getComponentiNegativeNettoUtili(posizione);
		// Oneri include the net negative components and exclude the giornali omaggio amount
		// already counted in altri costi.
		oneri = oneri  - CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(oneri);
		myMP.getJLabelOneriDiversiVal().setText("€ " + app );

		// Valore Aggiunto
		double valAgg = totRicavi - (costoVenduto +spese + altriCosti + costiTerzi + oneri);
		app = numberFormat.format(valAgg);
		myMP.getJLabelValAggVal().setText("€ " + app );

		//Spese per prestazioni di lavoro dipendente
		double speseLavDip = CalcoliUtili.getSpeseLavDip(posizione);
		app = numberFormat.format(speseLavDip);
		myMP.getJLabelSpeseLavDipVal().setText("€ " + app );

		//Margine operativo lordo
		double mol = valAgg - speseLavDip;
		app = numberFormat.format(mol);
		myMP.getJLabelMolVal().setText("€ " + app );

		//Ammortamenti e accantonamenti
		double ammorEaccant = CalcoliUtili.getAmmortamenti(posizione) + CalcoliUtili.getAccantonamenti(posizione);
		app = numberFormat.format(ammorEaccant);
		myMP.getJLabelAmmorEAccanVal().setText("€ " + app );

		//Risultato della gestione finanziaria e straordinaria
		double risGest = CalcoliUtili.getRisultGestFinanzStraord(posizione);
		app = numberFormat.format(risGest);
		myMP.getJLabelRisGestVal().setText("€ " + app );

		// Utili spettanti ai collaboratori
		double utili = CalcoliUtili.getUtili(posizione);
		app = numberFormat.format(utili);
		myMP.getJLabelUtiliVal().setText("€ " + app );

		//Reddito di impresa
		double redditoImpresa = mol - ammorEaccant + risGest - utili;
		app = numberFormat.format(redditoImpresa);
		myMP.getJLabelRedditoImprVal().setText("€ " + app );

		// Valore dei beni strumentali mobili
		double valBenStrum = CalcoliUtili.getBeniStrumentaliMobili(posizione);
		app = numberFormat.format(valBenStrum);
		myMP.getJLabelValBeniStrumVal1().setText("€ " + app );


		// Each normality indicator may reveal extra label pairs by its code, and several codes
		// share a pair: IncCosCarNE, PercGiorNE and RendOraNE all use the CostiCarb labels, and
		// RendOraNE renames the caption to hours. The warning step later fills some of these
		// values.
		for( int k=0 ; k < indiciNormalitaNE.length;k++){
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE") ){
				myMP.getJLabelConsumiEnerg().setVisible(true);
				myMP.getJLabelConsumiEnergVal().setVisible(true);
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendOraNE") ){
				// A new formatter is made in each matching branch, so the zero-digit setting of
				// one branch does not carry into another.
				NumberFormat numberFormat_zero = NumberFormat.getInstance();
				numberFormat_zero.setMinimumFractionDigits(0);
				myMP.getJLabelCostiCarb().setText("NUMERO DELLE ORE LAVORATE DAGLI ADDETTI NON DIPENDENTI");
				myMP.getJLabelCostiCarb().setVisible( true );
				myMP.getJLabelCostiCarbVal().setVisible( true );
				double numero_ore_appo = indiciNormalitaNE[k].getNumOreNonAzzerate();
				// Hours are rounded to whole units before formatting, so 1523.6 becomes 1524.
				double numero_ore = Math.round(numero_ore_appo);
				app = numberFormat_zero.format(numero_ore);
				myMP.getJLabelCostiCarbVal().setText(  app + "" );
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")
				|| indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("PercGiorNE")){
				myMP.getJLabelCostiCarb().setVisible( true );
				myMP.getJLabelCostiCarbVal().setVisible( true );
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ConsumiGiorNE") ){
					myMP.getJLabelConsumiEnerg().setVisible(true);
					myMP.getJLabelConsumiEnergVal().setVisible(true);
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("CostoCarbNE") ){
				myMP.getJLabelSpeseCarb().setVisible(true);
				myMP.getJLabelSpeseCarbVal().setVisible(true);

				myMP.getJLabelQuantitaCarb().setVisible(true);
				myMP.getJLabelQuantitaCarbVal().setVisible(true);
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("CostoBenzNE") ){
				myMP.getJLabelSpeseBenz().setVisible(true);
				myMP.getJLabelSpeseBenzVal().setVisible(true);

				NumberFormat numberFormat_zero = NumberFormat.getInstance();
				numberFormat_zero.setMinimumFractionDigits(0);
				// The fuel purchase figure is read from D04601_NEW. With zero minimum digits, a
				// whole amount shows without decimals.
				app = numberFormat_zero.format(CalcoliUtili.getDoubleValue("D04601_NEW", posizione));
				myMP.getJLabelSpeseBenzVal().setText("" + "€ " + app);
			}

			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("VbsNE") ){
				// The cast requires any indicator coded VbsNE to be a VbsNE instance. Its asset
				// value is shown with two decimals.
				VbsNE vbsNE = ( VbsNE ) indiciNormalitaNE[k];
				myMP.getjLabelVbsNe().setVisible(true);
				myMP.getjLabelVbsNEVal().setVisible(true);
				NumberFormat numberFormat_zero = NumberFormat.getInstance();
				numberFormat_zero.setMinimumFractionDigits(2);
				app = numberFormat_zero.format(vbsNE.getmValoreBeniStrumentali());
				myMP.getjLabelVbsNEVal().setText("" + "€ " + app);
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendGiorImprNE") ){
				NumberFormat numberFormat_zero = NumberFormat.getInstance();
				numberFormat_zero.setMinimumFractionDigits(0);
				// Days are rounded like hours: 219.5 becomes 220, since Math.round rounds halves
				// up.
				myMP.getJLabelNumeroGiorni().setText("Numero giornate lavorate dagli addetti non dipendenti");
				myMP.getJLabelNumeroGiorni().setVisible(true);
				myMP.getJLabelNumeroGiorniVal().setVisible(true);
				double numero_giorni_appo = indiciNormalitaNE[k].getNumGiorni();
				double numero_giorni = Math.round(numero_giorni_appo);
				app = numberFormat_zero.format(numero_giorni);
				myMP.getJLabelNumeroGiorniVal().setText( app + "" );
			}
		}

		// Valore dei beni strumentali mobili IN PROPRIETA'
		myMP.getJLabelValBeniStrum1().setText("VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'");
		// This replaces both the caption and the value written earlier from
		// getBeniStrumentaliMobili, so only the owned-assets figure stays in that slot.
		double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp(posizione);
		app = numberFormat.format(valBenStrumProp);
		myMP.getJLabelValBeniStrumVal1().setText("" + "€ " + app );

		// Valore dei beni strumentali mobili in LOCAZIONE FINANZIARIA
		double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin(posizione);
		app = numberFormat.format(valBenStrumFin);
		myMP.getJLabelValBeniStrumVal2().setText("" + "€ " + app );
		myMP.getJLabelValBeniStrumVal2().setVisible(true);
		myMP.getJLabelValBeniStrum3().setVisible(true);
		// costo dei beni strumentali mobili LOCAZIONE NON FINANZIARIA
		double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		app = numberFormat.format(valCostiBenNFin);
		myMP.getJLabelValBeniStrum2().setVisible(true);
		myMP.getJLabelCostoBeniNFinVal().setVisible(true);
		myMP.getJLabelCostoBeniNFinVal().setText("" + "€ " + app );

		// For VG72B the D01401 value is shown. A lookup failure here is swallowed and the label
		// shows 0.
		if( es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("VG72B") ){
			double contrOrd = 0;
			try{
				contrOrd = CalcoliUtili.getDoubleValue( "D01401",  posizione );
			}
			catch( Exception e ){}
			app = numberFormat.format(contrOrd);
			myMP.getJLabelContrOrd().setVisible(true);
			myMP.getJLabelContrOrdVal().setVisible(true);
			myMP.getJLabelContrOrdVal().setText("" + "€ " + app );
		}


	}

	/**
	 * Imposta visibilità e contenuto della finestra che presenta le risultanze dell'analisi di normalità
	 * @param tipoReddito tipo di reddito
	 * @throws Exception
	 */
	private void impostaAnalisiNormalitaProf( int tipoReddito ) throws Exception{

		// Builds the professional income statement. Compensi, adjustment and other income give the
		// total, for example 80000 + 0 + 2000 = 82000. Seven cost items give costi_tot, and
		// redd_perd = 82000 - 50000 + (-1000) = 31000 with those costs and that gestione
		// straordinaria. Each figure shows two decimals after a euro sign.
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;
		double numero_giorni_appo = 0;
		double numero_giorni = 0;
		double numero_ore_appo = 0;
		double numero_ore = 0;

	    NumberFormat numberFormat = NumberFormat.getInstance();
	    numberFormat.setMinimumFractionDigits(2);
	    // numberFormat_zero is shared by the three branches below. Once VbsNE sets its minimum to
	    // two digits it stays that way, so an hours or days row that comes later in the array is
	    // shown with two decimals, such as 1524,00.
	    NumberFormat numberFormat_zero = NumberFormat.getInstance();
	    numberFormat_zero.setMinimumFractionDigits(0);

		// Compensi dichiarati
		double compensi = CalcoliUtili.getCompensiDichiaratiG(posizione);
		app = numberFormat.format(compensi);
		myMP.getJLabelCompensiVal().setText("€ " + app );

		// Adeguamento agli studi di settore
		double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore(posizione);
		app = numberFormat.format(adeguamento);
		myMP.getJLabelAdeguamentoVal().setText("€ " + app );

		// Altri proventi
		double altri_prov = CalcoliUtili.getAltriProventiLordi(posizione);
		app = numberFormat.format(altri_prov);
		myMP.getJLabelAltriProventiVal().setText("€ " + app );

		// Totale compensi
		double compensi_tot = compensi + adeguamento + altri_prov;
		app = numberFormat.format(compensi_tot);
		myMP.getJLabelTotCompensiVal().setText("€ " + app );

		// Spese per prestazioni di lavoro
		double spese_lav_dip = CalcoliUtili.getSpeseLavDipG(posizione);
		app = numberFormat.format(spese_lav_dip);
		myMP.getJLabelSpesePrestVal().setText("€ " + app );

		// Spese per prestazioni di lavoro CoCoCo
		double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG(posizione);
		app = numberFormat.format(spese_lav_cococo);
		myMP.getJLabelSpesePrestCoCoCoVal().setText("€ " + app );

		// Compensi a terzi
		double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG(posizione);
		app = numberFormat.format(spese_compensi_terzi);
		myMP.getJLabelCompensiTerziVal().setText("€ " + app );

		// Consumi
		double consumi = CalcoliUtili.getConsumiG(posizione);
		app = numberFormat.format(consumi);
		myMP.getJLabelConsumiVal().setText("€ " + app );

		// Altre spese
		double altre_spese = CalcoliUtili.getAltreSpeseG(posizione);
		app = numberFormat.format(altre_spese);
		myMP.getJLabelAltreSpeseVal().setText("€ " + app );

		// Ammortamenti
		double ammortamenti = CalcoliUtili.getAmmortamentiG(posizione);
		app = numberFormat.format(ammortamenti);
		myMP.getJLabelAmmortVal().setText("€ " + app );

		// Altri componenti negativi
		double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG(posizione);
		app = numberFormat.format(altre_comp_neg);
		myMP.getJLabelAltreCompNegVal().setText("€ " + app );

		// Totale costi
		double costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi + altre_spese + ammortamenti + altre_comp_neg;
		app = numberFormat.format(costi_tot);
		myMP.getJLabelCostiTotVal().setText("€ " + app );

		// Gestione straordinaria
		double gest_straord = CalcoliUtili.getGestioneStraordinariaG(posizione);
		app = numberFormat.format(gest_straord);
		myMP.getJLabelGestStraordVal().setText("€ " + app );

		// Reddito o perdita
		double redd_perd = compensi_tot - costi_tot + gest_straord;
		app = numberFormat.format(redd_perd);
		myMP.getJLabelReddPerdVal().setText("€ " + app );

		// Valore dei beni strumentali mobili
		double val_ben_strum = CalcoliUtili.getValBeniStrumMobG(posizione) -
		                       CalcoliUtili.getValBeniStrumMobLocazioneG(posizione);
		// The asset value excludes the part held under lease: total mobile assets minus the leased
		// ones.
		app = numberFormat.format(val_ben_strum);
		myMP.getJLabelValBeniStrumVal1().setText("€ " + app );

		// Only RendOraNE, RendGiorNE and VbsNE reveal extra rows here, each showing a value read
		// from the matching indicator.
		for( int i=0 ; i<indiciNormalitaNE.length; i++ ){
			if( indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendOraNE") ){
				myMP.getJLabelNumeroOre().setVisible(true);
				myMP.getJLabelNumeroOreVal().setVisible(true);
				// RendOraNE hours are rounded before display, so 1523.4 becomes 1523.
				numero_ore_appo = indiciNormalitaNE[i].getNumOreNonAzzerate();
				numero_ore = Math.round(numero_ore_appo);
				app = numberFormat_zero.format(numero_ore);
				myMP.getJLabelNumeroOreVal().setText( app + "" );
			}
			if( indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendGiorNE") ){
				myMP.getJLabelNumeroGiorni().setVisible(true);
				myMP.getJLabelNumeroGiorniVal().setVisible(true);
				numero_giorni_appo = indiciNormalitaNE[i].getNumGiorni();
				numero_giorni = Math.round(numero_giorni_appo);
				app = numberFormat_zero.format(numero_giorni);
				myMP.getJLabelNumeroGiorniVal().setText( app + "" );
			}
			if( indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("VbsNE") ){
				VbsNE vbsNE = ( VbsNE ) indiciNormalitaNE[i];
				myMP.getjLabelVbsNe().setVisible(true);
				myMP.getjLabelVbsNEVal().setVisible(true);
				numberFormat_zero.setMinimumFractionDigits(2);
				app = numberFormat_zero.format(vbsNE.getmValoreBeniStrumentali());
				myMP.getjLabelVbsNEVal().setText("" + "€ " + app);
			}
		}
	}

    /**
     * Elabora le informazioni che verranno visualizzate nelle label di avviso
     * e nei dettagli degli indicatori di normalità economica.
     */
    @SuppressWarnings("deprecation")
    private void impostaWarningEDettagli () throws Exception {

        // For each normality indicator that fails its test, builds an HTML detail table, shows a
        // short warning label and reveals the matching error button. Details are keyed by the
        // frame slot they explain. Some keys are shared, so a later indicator writing the same key
        // replaces an earlier one, as IncCvProdNE does after DuScorteNE on CostoDelVenduto. Reads
        // of KGRIST and other position fields must succeed, or the exception ends estraiDati with
        // false.
        Hashtable posizione =
            es.getIstanzaCalcolo().getPosizione();
        // Maps a warning slot name to its HTML detail. The table is handed to the frame after each
        // row.
        Hashtable dettagli = new Hashtable();
        String dettaglio = "";
        String nomeIndicatore = "";
        String codiceIndicatore = "";

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);

        // The extra cost of goods sold defaults to 0 when there is no KNMACV bean. For DuScorteNE
        // it both triggers the detail and fills row F and the warning amount.
        double maggiorCV = 0;

        ValutaNumericModel beanMaggiorCV =
            (ValutaNumericModel) hashCampi.get("KNMACV");
        if (beanMaggiorCV != null) {
            maggiorCV =
                Double.parseDouble(beanMaggiorCV.getValue());
        }

        // The code is upper-cased because it feeds ricercaCodStudio and the exact equals tests for
        // VG73A and VG73B.
        String codStudio = ((CodStudioModel) hashCampi.get("CodiceStudio")).getValue().toUpperCase();

        // Rows run to the frame's normality count and index indiciNormalitaNE. Each indicator code
        // selects one branch, and a code with no branch leaves no detail.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalitaNE != null) {
                nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
                codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();

                if (codiceIndicatore.equalsIgnoreCase("DuScorteNE")) {
                    if (indiciNormalitaNE[i].getMaggiorRicavo() > 0 || maggiorCV > 0) {
                        dettaglio =
                                "<html><body>" + "<p>è stata analizzata la gestione del magazzino ed è stato riscontrato che, in presenza di una significativa incoerenza dell'indicatore \"" +
                                nomeIndicatore + "\"";
                        // Studies in the RF list get an extra clause about closing inventories
                        // against revenues and, below, rows L and M.
                        if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                CodiciStudio.CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF))
                            dettaglio = dettaglio + "<BR>e di una incidenza delle rimanenze finali sui ricavi superiore a quella massima ammissibile";
                        dettaglio = dettaglio + ", <BR>nel corso del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali.</p>" +
                                "<table style=\"width:700px;\">" +
                                "<tr><td>- " + nomeIndicatore + " (valore calcolato)                       </td><td>(A)\t\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
                                "<tr><td>- " + nomeIndicatore + " (soglia massima)                 \t\t   </td><td>(B)\t\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>" +
                                "<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)\t\t\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getEsistenzeInizialiTotali(posizione)) + "</td></tr>" +
                                "<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)\t\t\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getRimanenzeFinaliTotali(posizione)) + "</td></tr>" +
                                "<tr><td>- Rimanenze finali (valore normale)                           </td><td>(E)\t\t\t</td><td>\u20AC  " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>" +
                                "<tr><td>- Maggior costo del venduto                                   </td><td>(F)\t\t\t</td><td>\u20AC " +
                                numberFormat.format(maggiorCV) + "</td></tr>" +
                                "<tr><td>- Ricavo Teorico con Costo del Venduto dichiarato </td><td>(G)\t\t\t</td><td>\u20AC  " +
                                numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue()) +
                                " </td></tr>" +
                                "<tr><td>- Ricavo Teorico con Costo del Venduto normalizzato   </td><td>(H)\t\t\t</td><td>\u20AC  " +
                                numberFormat.format(new Double((String)posizione.get("KGRIST")).doubleValue() +
                                                    indiciNormalitaNE[i].getMaggiorRicavo()) + " </td></tr>" +
                                "<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(I)=(H-G)\t</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>" +
                                "</body>" + "</html>";

                        // The L and M rows come from getValoreRF and getSogliaRF and are added
                        // only for the same RF study list.
                        if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                CodiciStudio.CODICI_STUDIO_DUSCORTE_NORMALITA_CONDIZIONE_RF))
                            dettaglio = dettaglio +
                                    "<tr><td>- Rimanenze finali sui ricavi (valore calcolato)                       </td><td>(L)\t\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreRF()) + "</td></tr>" +
                                    "<tr><td>- Rimanenze finali sui ricavi (soglia massima)                       </td><td>(M)\t\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRF()) + "</td></tr>";

                        // IncCvProdNE also uses the CostoDelVenduto key; whichever of the two is
                        // processed later keeps the slot.
                        dettagli.put("CostoDelVenduto", dettaglio);

                        myMP.getJLabelCostoDelVendutoError().setVisible(true);

                        // The warning quotes maggiorCV, not the maggior ricavo, and is passed
                        // through spezzaStringaPerJLabel with 50.
                        String errTmp =
                            "Il costo del venduto è al di sotto del valore di normalità per \u20AC " +
                            numberFormat.format(maggiorCV) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelCostoDelVendutoError().setText(errTmp);
                        myMP.getErrorButtonHash().get("CostoDelVenduto").
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("IncCosGestRicNE")) {
                    // Residual costs exclude giornali omaggio charges, and VG73A and VG73B also
                    // subtract Z00101 or Z00201 respectively, which fits the ristorni wording
                    // chosen below. Row E is C minus the normal value D, for example 12000 - 9000
                    // = 3000.
                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    NumberFormat nf2 = NumberFormat.getInstance();
                    nf2.setMinimumFractionDigits(2);

                    double costiResiduali =
                            CalcoliUtili.getCostiResiduali(posizione);
                    costiResiduali =
                            costiResiduali - CalcoliUtili.getOneriGiornaliOmaggio(posizione);

                    if (codStudio.equals("VG73A"))
                        costiResiduali -= es.getIstanzaCalcolo().getDoubleValue("Z00101");
                    if (codStudio.equals("VG73B"))
                        costiResiduali -= es.getIstanzaCalcolo().getDoubleValue("Z00201");

                    // Only non-coherent results get a detail; the maggior ricavo is not checked in
                    // this branch.
                    if (indiciNormalitaNE[i].isCoerente() == false) {
                        dettaglio =
                                "<html><body><p>È stato calcolato l'indicatore \"" +
                                nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
                                "(cluster) di appartenenza. La parte di detti costi ";
                        // The cost description differs for VG73A and VG73B. This test uses the
                        // calculation's own study code rather than the upper-cased one above.
                        if (! es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("VG73A") &&
                            ! es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase("VG73B"))
                            dettaglio = dettaglio + "(oneri diversi di gestione ed altre componenti negative) ";
                        else
                            dettaglio = dettaglio + "(oneri diversi di gestione, altre componenti negative al netto dell'ammontare dei ristorni erogati ai soci) ";
                        dettaglio = dettaglio + "eccedente rispetto al valore considerato normale viene<br>" +
                                              "utilizzata ai fini dei ricavi teorici di riferimento.</p>" +
                                              "<table style=\"width:700px;\">" +
                                              "<tr><td>- Incidenza dei costi residuali sui ricavi (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Incidenza dei costi residuali sui ricavi (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali) + "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali -
                                                                  indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>";
                        // Studies in COEFF_PRIV_I show F as the coeffPRIV factor, G as the
                        // coefficient and H = E*F*G, then close the table. The flag stops the
                        // generic F and G = E*F rows from being added after the closing tags.
                        boolean dettaglioChiusoPrecedentemente = false;

                        if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                            dettaglio = dettaglio +
                                "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                (numberFormat.format(((IncCosGestRicNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                            dettaglio = dettaglio +
                                "<tr><td>- Coefficiente di determinazione del Maggior Ricavo</td><td>(G)\t\t</td><td>  " +
                                (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                            dettaglio = dettaglio +
                                "<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                "</td></tr>" + "</table>" + "</body>" + "</html>";
                            dettaglioChiusoPrecedentemente = true;
                        }
                        if (!dettaglioChiusoPrecedentemente) {
                            dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>";
                            dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                        }
                        // IncCosGestValProdNE and IncOnDivRicNE share the OneriDiversi key; the
                        // last one processed keeps the slot.
                        dettagli.put("OneriDiversi", dettaglio);

                        myMP.getJLabelOneriDiversiError().setVisible(true);

                        // The warning shows the same excess as row E and is passed through
                        // spezzaStringaPerJLabel with 60.
                        String errTmp =
                            "I costi diversi sono al di sopra del valore di normalità per \u20AC " +
                            numberFormat.format(costiResiduali -
                                                indiciNormalitaNE[i].getValoreNormale()) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                        myMP.getJLabelOneriDiversiError().setText(errTmp);
                        myMP.getErrorButtonHash().get("OneriDiversi").
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("IncCosGestValProdNE")) {

                    // Same layout as the previous branch but on production value, plus two
                    // abatement factors and two theoretical revenues; M is labelled E*F*H + (L-I).
                    NumberFormat nf5 = NumberFormat.getInstance();
                    nf5.setMinimumFractionDigits(5);

                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    NumberFormat nf2 = NumberFormat.getInstance();
                    nf2.setMinimumFractionDigits(2);

                    double costiResiduali =
                            CalcoliUtili.getCostiResiduali(posizione);
                    costiResiduali =
                            costiResiduali - CalcoliUtili.getOneriGiornaliOmaggio(posizione);

                    if (indiciNormalitaNE[i].isCoerente() == false) {

                        // The factors are stored scaled by 100000, so KNFCDI 85000 gives 0.85000.
                        // A failing lookup keeps -1, which is then shown as -1.00000.
                        double FC_DICH = -1;
                        try { FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI", posizione) / 100000; } catch (Exception ee) { }
                        double FC_NEW = -1;
                        try { FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", posizione) / 100000; } catch (Exception ee) { }

                        dettaglio =
                                "<html><body><p>È stato calcolato l'indicatore \"" +
                                nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>" +
                                "(cluster) di appartenenza. La parte di detti costi ";
                        dettaglio = dettaglio + "(oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>" +
                                              "utilizzata ai fini dei ricavi teorici di riferimento.</p>" +
                                              "<table style=\"width:700px;\">" +
                                              "<tr><td>- Incidenza dei costi residuali sul valore della produzione (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Incidenza dei costi residuali sul valore della produzione (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> " +
                                              numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                              " %</td></tr>" +
                                              "<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali) + "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                              numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>" +
                                              "<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                              numberFormat.format(costiResiduali -
                                                                  indiciNormalitaNE[i].getValoreNormale()) +
                                              "</td></tr>" +

                                              "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  " +
                                              (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                              "</td></tr>" +

                                              "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t</td><td>(G)\t\t</td><td>  " +
                                              nf5.format(FC_DICH) +
                                              "</td></tr>" +

                                              "<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t</td><td>(H)\t\t</td><td>  " +
                                              nf5.format(FC_NEW) +
                                              "</td></tr>" +

                                              "<tr><td>- Ricavo teorico con fattore di abbattimento dichiarato\t\t\t\t\t</td><td>(I)\t\t</td><td>\u20AC " +
                                              numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) + "</td></tr>" +

                                              "<tr><td>- Ricavo teorico con fattore di abbattimento normalizzato\t\t\t\t</td><td>(L)\t\t</td><td>\u20AC " +
                                              numberFormat.format(((IncCosGestValProdNE)indiciNormalitaNE[i]).getRicavoNormalizzato()) + "</td></tr>" +

                                              "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t</td><td>(M)=(E*F*H + (L-I))\t</td><td>\u20AC " +
                                              numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                              "</td></tr>" + "</table>" + "</body>" + "</html>";
                        dettagli.put("OneriDiversi", dettaglio);

                        myMP.getJLabelOneriDiversiError().setVisible(true);

                        String errTmp =
                            "I costi diversi sono al di sopra del valore di normalità per \u20AC " +
                            numberFormat.format(costiResiduali -
                                                indiciNormalitaNE[i].getValoreNormale()) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                        myMP.getJLabelOneriDiversiError().setText(errTmp);
                        myMP.getErrorButtonHash().get("OneriDiversi").
                            setVisible(true);
                    }

                } else if (codiceIndicatore.equalsIgnoreCase("IncCosDispNE")) {
                    // Disposability costs get a detail only when not coherent and with a positive
                    // maggior ricavo. C comes from getCostiDispBeniStrMob and E = C - D.
                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    if (indiciNormalitaNE[i].isCoerente() == false &&
                        indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
                        dettaglio =
                                "<html><body><p>È stato calcolato l'indicatore \"" +
                                nomeIndicatore + "\", che si è rilevato essere superiore<br> " +
                                "ai valori normali riscontrabili " +
                                "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria<br>" +
                                " di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                "</p>" + "<table style=\"width:700px;\">" +
                                "<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)\t</td><td>(A)\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                " %</td></tr>" +
                                "<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)   </td><td>(B)\t\t</td><td>  " +
                                numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                " %</td></tr>" +
                                "<tr><td>- Costi di disponibilita' (valore dichiarato)              </td><td>(C)\t\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getCostiDispBeniStrMob(posizione)) +
                                "</td></tr>" +
                                "<tr><td>- Costi di disponibilita' (valore normale)                 </td><td>(D)\t\t</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                "</td></tr>" +
                                "<tr><td>- Costi di disponibilita' (valore eccedente)               </td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                numberFormat.format(CalcoliUtili.getCostiDispBeniStrMob(posizione) -
                                                    indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>" +
                                "<tr><td>- Coefficiente di determinazione del Maggior Ricavo        </td><td>(F)\t\t</td><td>  " +
                                (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>" +
                                "<tr><td>- Maggiori Ricavi da Normalità Economica                   </td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                "</td></tr>" + "</table>" + "</body>" + "</html>";
                        // AmmBeniNE shares the ValBeniStrum key. This warning text carries no
                        // amount.
                        dettagli.put("ValBeniStrum", dettaglio);

                        String errTmp =
                            "Il valore dei beni strumentali non rispetta le condizioni di normalità.";

                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelValBeniStrumError1().setVisible(true);
                        myMP.getJLabelValBeniStrumError1().setText(errTmp);
                        myMP.getErrorButtonHash().get("ValBeniStrum").
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("ResaConsumiNE")) {
                    // The consumption label is filled for every ResaConsumiNE, coherent or not.
                    ResaConsumiNE resaConsumiNE =
                        (ResaConsumiNE) indiciNormalitaNE[i];

                    // The last three characters of the formatted text are cut, which removes a
                    // separator and two decimals: a formatted 1.234,00 keeps 1.234 before kwh.
                    myMP.getJLabelConsumiEnergVal().setText((numberFormat.format(resaConsumiNE.
                        getConsumi())).substring(0,
                                                 (numberFormat.format(resaConsumiNE.
                        getConsumi())).
                                                 length() - 3) + " kwh");

                    // E is normal minus declared consumption, D - C, for example 5000 - 3800 =
                    // 1200 kwh. G is KGRIST plus the maggior ricavo.
                    if (indiciNormalitaNE[i].isCoerente() == false) {
                        dettaglio = "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili " +
                                    "per il settore di attività di appartenenza.<BR> L'elevato livello di tale indicatore può essere attribuito al ridotto valore" +
                                    "dichiarato dei consumi di energia elettrica.Il valore normalizzato di energia elettrica <BR>viene utilizzato ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p>" + "<table style=\"width:700px;\">" +
                                    "<tr><td>- Resa dei consumi di energia elettrica (valore calcolato)                 </td><td>(A)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Resa dei consumi di energia elettrica (soglia massima)                   </td><td>(B)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    "</td></tr>" +
                                    "<tr><td>- Consumi di energia elettrica (valore dichiarato)                      \t</td><td>(C)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getConsumi()) +
                                    " kwh</td></tr>" +
                                    "<tr><td>- Consumi di energia elettrica (valore normale)                        \t</td><td>(D)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    " kwh</td></tr>" +
                                    "<tr><td>- Maggiori consumi di energia elettrica                         \t\t\t</td><td>(E)=(D-C)\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale() -
                                                        indiciNormalitaNE[i].getConsumi()) +
                                    " kwh</td></tr>" +
                                    "<tr><td>- Ricavo Teorico calcolato senza i maggiori consumi di energia elettrica\t</td><td>(F)\t\t</td><td>\u20AC " +
                                    numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                                        doubleValue()) + "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico calcolato con i maggiori consumi di energia elettrica\t\t</td><td>(G)\t\t</td><td>\u20AC " +
                                    numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                                        doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica \t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" +
                                    "</body>" + "</html>";
                        // ConsumiGiorNE shares the ConsumiEnerg key and reuses this label pair for
                        // fuel costs.
                        dettagli.put("ConsumiEnerg", dettaglio);

                        myMP.getJLabelConsumiEnergError().setVisible(true);

                        String errTmp =
                            "I consumi di energia elettrica non rispettano le condizioni di normalità.";

                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelConsumiEnergError().setText(errTmp);

                        myMP.getErrorButtonHash().get("ConsumiEnerg").
                            setVisible(true);
                    }
                } else if (codiceIndicatore.equalsIgnoreCase("AmmBeniNE")) {

                    // AmmBeniNE builds one of two tables, chosen by isImpresa: a business one
                    // using getAmmortamentiMobStrum and Ricavi wording, or a professional one
                    // using getAmmortamentiMobStrumG and Compensi wording.
                    NumberFormat nf5 = NumberFormat.getInstance();
                    nf5.setMinimumFractionDigits(5);

                    NumberFormat nf4 = NumberFormat.getInstance();
                    nf4.setMinimumFractionDigits(4);

                    NumberFormat nf2 = NumberFormat.getInstance();
                    nf2.setMinimumFractionDigits(2);

                    String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
                    int tipoReddito = es.getIstanzaCalcolo().tipoReddito;
                    // isImpresa is true unless the study is lavoro autonomo, or has a double
                    // accounting section while tipoReddito is 2. A double-section study with
                    // tipoReddito 1 therefore counts as a business.
                    boolean isImpresa = (!CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio) &&
                                         (!CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio) ||
                                         tipoReddito != 2));

                    // A detail needs both non-coherence and a positive maggior ricavo.
                    if (indiciNormalitaNE[i].isCoerente() == false &&
                        indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
                        if (isImpresa) {
                            double ammortamenti =
                                CalcoliUtili.getAmmortamentiMobStrum(posizione);

                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore +
                                    "\", che si è rilevato essere superiore ai valori normali riscontrabili<BR>per il settore di attività di appartenenza." +
                                    " La parte ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p><table style=\"width:700px;\"><tr><td>- " + nomeIndicatore +
                                    " (valore calcolato)                \t\t\t\t\t</td><td>(A)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr><tr><td>- " + nomeIndicatore +
                                    " (soglia massima)                 \t\t \t\t\t\t</td><td>(B)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>";

                            // Studies in the SENZA_AL_NETTO list show gross depreciation. The
                            // others subtract SPESE_BENI_STRUM before rows C and E, for example
                            // 20000 - 1500 = 18500.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_AMMBENINE_SENZA_AL_NETTO_DI_IMPRESA)) {
                                dettaglio = dettaglio +
                                            "<tr><td>- Ammortamenti per beni strumentali mobili (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                            numberFormat.format(ammortamenti) + "</td></tr>" +
                                            "<tr><td>- Ammortamenti per beni strumentali mobili (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                            numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                            "</td></tr>" +
                                            "<tr><td>- Ammortamenti per beni strumentali mobili (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                            numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) +
                                            "</td></tr>";
                            } else {
                                ammortamenti = ammortamenti - CalcoliUtili.getDoubleValue("SPESE_BENI_STRUM", posizione);

                                dettaglio = dettaglio +
                                    "<tr><td>- Ammortamenti per beni strumentali mobili al netto dei beni di costo unitario non superiore a 516,46 euro (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti) + "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni strumentali mobili al netto dei beni di costo unitario non superiore a 516,46 euro (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni strumentali mobili al netto dei beni di costo unitario non superiore a 516,46 euro (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";
                            }

                            // COEFF_PRIV_I studies close the table with F, G and H = E*F*G. The
                            // flag keeps the generic rows from being appended after the closing
                            // tags.
                            boolean dettaglioChiusoPrecedentemente = false;
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                    (numberFormat.format(((AmmBeniNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo</td><td>(G)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                                dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                                dettaglioChiusoPrecedentemente = true;
                            }

                            if (!dettaglioChiusoPrecedentemente) {
                                dettaglio = dettaglio +
                                        "<tr><td>- Coefficiente di determinazione del Maggior Ricavo\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";

                                // Studies with the 2010 corrective factor add rows G and H from
                                // KNFCDI and KNFCNO divided by 100000 and label the result I =
                                // E*F*H. Other studies end with G = E*F.
                                if (CodiciStudio.CodiciStudioService.isStudioFattoreCorrettivo2010(codiceStudio)) {

                                    double FC_DICH = -1;
                                    try { FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI", posizione) / 100000; } catch (Exception e) { }
                                    double FC_NEW = -1;
                                    try { FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", posizione) / 100000; } catch (Exception e) { }

                                    dettaglio = dettaglio +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  " +
                                        nf5.format(FC_DICH) +
                                        "</td></tr>" +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  " +
                                        nf5.format(FC_NEW) +
                                        "</td></tr>" +

                                        "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(I)=(E*F*H)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" +

                                        "</table>" + "</body>" + "</html>";
                                } else {
                                    dettaglio = dettaglio +
                                        "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";
                                }
                            }
                        } else {
                            // Professional path: depreciation comes from the G section, and the
                            // rows say Compensi.
                            double ammortamenti =
                                CalcoliUtili.getAmmortamentiMobStrumG(posizione);

                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore +
                                    "\", che si è rilevato essere superiore ai valori normali riscontrabili" +
                                    "<BR>per il settore di attività di appartenenza. La parte delle quote di ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p>" + "<table style=\"width:700px;\">" +
                                    "<tr><td>- " + nomeIndicatore +
                                    " (valore calcolato)                </td><td>(A)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr>" +
                                    "<tr><td>- " + nomeIndicatore +
                                    " (soglia massima)                   </td><td>(B)\t\t</td><td>  " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>";

                            // Studies in AMMBENINE_AL_NETTO_DI_AUTONOMO subtract
                            // G_SPESE_BENI_STRUM before row C; the others show the plain
                            // depreciation quotas.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_AMMBENINE_AL_NETTO_DI_AUTONOMO)) {
                                ammortamenti = ammortamenti - CalcoliUtili.getDoubleValue("G_SPESE_BENI_STRUM", posizione);

                                dettaglio = dettaglio +
                                    "<tr><td>- Ammortamenti per beni mobili strumentali al netto dei beni di costo unitario non superiore a 516,46 euro (valore dichiarato)</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti) + "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni mobili strumentali al netto dei beni di costo unitario non superiore a 516,46 euro (valore normale)\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Ammortamenti per beni mobili strumentali al netto dei beni di costo unitario non superiore a 516,46 euro (valore eccedente)\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti - indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";
                            } else {
                                dettaglio = dettaglio +
                                    "<tr><td>- Quote di ammortamento (valore dichiarato)</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti) + "</td></tr>" +
                                    "<tr><td>- Quote di ammortamento (valore normale)\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Quote di ammortamento (valore eccedente)</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(ammortamenti -
                                                        indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";
                            }

                            // COEFF_PRIV_A studies get F as coeffPRIV, G as the coefficient and H
                            // = E*F*G with the closing tags. Other studies get F as the
                            // coefficient and are finished below.
                            boolean dettaglioChiusoPrecedentemente = false;
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_AMMBENINE_COEFF_PRIV_A)) {
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                    (numberFormat.format(((AmmBeniNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Compenso</td><td>(G)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                                dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                                dettaglioChiusoPrecedentemente = true;
                            } else {
                                dettaglio = dettaglio + "<tr><td>- Coefficiente di determinazione del Maggior Compenso</td><td>(F)\t\t</td><td>  " +
                                          (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                          " </td></tr>";
                            }

                            if (!dettaglioChiusoPrecedentemente) {
                                if (codiceStudio.equalsIgnoreCase("VK56U")) {
                                    // For VK56U the share not from the national health service is
                                    // 100 minus D01101, so 30 gives 70.00 %. It is shown as G,
                                    // with H = E*F*G.
                                    double g =
                                        100 - CalcoliUtili.getDoubleValue("D01101",
                                                                          posizione);
                                    dettaglio = dettaglio +
                                            "<tr><td>- Percentuale dei compensi non derivanti da Servizio Sanitario Nazionale </td><td>(G)</td><td>  " +
                                            nf2.format(g) + " %</td></tr>";

                                    dettaglio = dettaglio +
                                            "<tr><td>- Maggiori Compensi da Normalità Economica</td>" +
                                            "<td>(H)=(E*F*G)</td>" +
                                            "<td>\u20AC " + numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td>" + "</tr>";
                                    dettaglio = dettaglio + "</table></body></html>";
                                } else
                                    dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                            }
                        }
                        // Both paths store the detail under ValBeniStrum, the key IncCosDispNE
                        // also uses.
                        dettagli.put("ValBeniStrum", dettaglio);

                        // This warning quotes the maggior ricavo, not the excess E.
                        String errTmp =
                            "Il valore dei beni strumentali non rispetta le condizioni di normalità per \u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + ".";
                        errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                        myMP.getJLabelValBeniStrumError1().setVisible(true);
                        myMP.getJLabelValBeniStrumError1().setText(errTmp);
                        myMP.getErrorButtonHash().get("ValBeniStrum").
                            setVisible(true);
                    }
                } else if (!codiceIndicatore.equalsIgnoreCase("RendGiorNE") &&
                           !codiceIndicatore.equalsIgnoreCase("RendGiorImprNE")) {
                    if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
                        // RendOraNE chooses its wording by isImpresa: addetti non dipendenti,
                        // Ricavo and ricavi for businesses; professionista, Compenso and compensi
                        // otherwise.
                        String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
                        int tipoReddito = es.getIstanzaCalcolo().tipoReddito;
                        boolean isImpresa = (!CodiciStudio.CodiciStudioService.isLavoroAutonomo(codiceStudio) &&
                                             (!CodiciStudio.CodiciStudioService.hasDoppioQuadroContabile(codiceStudio) ||
                                              tipoReddito != 2));

                        // app holds " Ore " with surrounding spaces. Its lower-cased form is
                        // spliced into sentences, so the spacing around it comes from these
                        // literals.
                        String app = " Ore ";
                        String app1 = " dal professionista";
                        double app2 = indiciNormalitaNE[i].getNumOreNonAzzerate();
                        String app3 = "Compenso ";
                        String app4 = " compensi ";
                        if (isImpresa) {
                            app1 = " dagli addetti non dipendenti";
                            app3 = "Ricavo ";
                            app4 = " ricavi ";
                        }

                        // Non-calculable indicators get no detail even when they are not coherent.
                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            indiciNormalitaNE[i].isCalcolabile()) {
                            StringBuilder sbDettaglio = new StringBuilder();
                            sbDettaglio.append("<html><body><p> È stato calcolato l'indicatore \"");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append("\", che si è rilevato essere superiore ai valori normali riscontrabili ");
                            sbDettaglio.append("per il modello organizzativo (cluster) di appartenenza.<BR>");
                            sbDettaglio.append("L'elevato livello di tale indicatore può essere attribuito al ridotto numero di ore annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(", dichiarato nel modello studi di settore.<BR>");
                            sbDettaglio.append("Il valore normalizzato delle");
                            sbDettaglio.append(app.toLowerCase());
                            sbDettaglio.append("annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(" viene utilizzato ai fini della stima dei");
                            sbDettaglio.append(app4);
                            sbDettaglio.append("teorici di riferimento.");
                            sbDettaglio.append("</p><table style=\"width:700px;\"><tr><td>- ");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append(" (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()));
                            sbDettaglio.append("</td></tr><tr><td>- ");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append(" (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()));
                            sbDettaglio.append("</td></tr><tr><td>-");
                            sbDettaglio.append(app);
                            sbDettaglio.append("annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(" (valore dichiarato)\t</td><td>(C)\t\t</td><td>  ");
                            // Declared and normal hours are rounded to whole numbers for display.
                            sbDettaglio.append(Math.round(app2));
                            sbDettaglio.append("</td></tr><tr><td>-");
                            sbDettaglio.append(app);
                            sbDettaglio.append("annue lavorate");
                            sbDettaglio.append(app1);
                            sbDettaglio.append(" (valore normale) \t</td><td>(D)\t\t</td><td>  ");
                            sbDettaglio.append(Math.round(indiciNormalitaNE[i].getValoreNormale()));
                            sbDettaglio.append("</td></tr><tr><td>-  ");
                            sbDettaglio.append(app3);
                            sbDettaglio.append("Teorico con le");
                            sbDettaglio.append(app.toLowerCase());
                            sbDettaglio.append("dichiarate\t\t\t\t\t</td><td>(E)\t\t</td><td>\u20AC ");
                            // E is KGRIST and F is KGRIST plus the maggior ricavo, so G = F - E
                            // equals the maggior ricavo.
                            sbDettaglio.append(numberFormat.format(new Double((String)posizione.get("KGRIST"))
                                    .doubleValue()));
                            sbDettaglio.append("</td></tr><tr><td>-  ");
                            sbDettaglio.append(app3);
                            sbDettaglio.append("Teorico con le");
                            sbDettaglio.append(app.toLowerCase());
                            sbDettaglio.append("normalizzate\t\t\t\t\t</td><td>(F)\t\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(new Double((String)posizione.get("KGRIST"))
                                    .doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()));
                            sbDettaglio.append("</td></tr><tr><td>- Maggiori");
                            sbDettaglio.append(app4);
                            sbDettaglio.append("da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>\u20AC ");
                            sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));
                            sbDettaglio.append("</td></tr></table></body></html>");
                            dettaglio = sbDettaglio.toString();

                            if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
                                // With isQuadroG the detail goes to the NumeroOre slot; otherwise
                                // it goes to CostiCarb, the pair the business analysis relabels
                                // for hours. The warning amount is normal minus declared hours,
                                // rounded: 1800 - 1523.6 gives 276.
                                if (isQuadroG) {
                                    dettagli.put("NumeroOre", dettaglio);

                                    myMP.getJLabelNumeroOreError().
                                        setVisible(true);

                                    String errTmp = "Il numero delle" + app.toLowerCase() +
                                                    "lavorate è al di sotto del valore di normalità per " +
                                                    Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                                               app2) + " " +
                                                    app.toLowerCase() + ".";

                                    errTmp =
                                            MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);
                                    myMP.getJLabelNumeroOreError().setText(errTmp);
                                    myMP.getErrorButtonHash().get(
                                            "NumeroOre").setVisible(true);
                                } else {
                                    // IncCosCarNE and PercGiorNE share the CostiCarb slot; the
                                    // last one processed keeps the detail.
                                    dettagli.put("CostiCarb", dettaglio);

                                    myMP.getJLabelCostiCarbError().setVisible(true);

                                    String errTmp = "Il numero delle" + app.toLowerCase() +
                                                    "lavorate è al di sotto del valore di normalità per " +
                                                    Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                                               app2) + " " +
                                                    app.toLowerCase() + ".";

                                    errTmp =
                                            MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                                    myMP.getJLabelCostiCarbError().setText(errTmp);
                                    myMP.getErrorButtonHash().get("CostiCarb").
                                        setVisible(true);
                                }
                            } else {
                                dettagli.put("NumeroGiorni", dettaglio);

                                myMP.getJLabelNumeroGiorniError().setVisible(true);

                                String errTmp = "Il numero delle" + app.toLowerCase() +
                                                "lavorate è al di sotto del valore di normalità per  " +
                                                Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                                           app2) + " " +
                                                app.toLowerCase() + ".";

                                errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                                myMP.getJLabelNumeroGiorniError().setText(errTmp);

                                myMP.getErrorButtonHash().get(
                                        "NumeroGiorni").setVisible(true);

                            }
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCosLocFNE")) {
                        // Finance lease costs: C comes from getCostoGodBeniLocFin and E = C - D. A
                        // detail is built only when not coherent and with a positive maggior
                        // ricavo.
                        NumberFormat nf5 = NumberFormat.getInstance();
                        nf5.setMinimumFractionDigits(5);

                        NumberFormat nf4 = NumberFormat.getInstance();
                        nf4.setMinimumFractionDigits(4);

                        NumberFormat nf2 = NumberFormat.getInstance();
                        nf2.setMinimumFractionDigits(2);

                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\",";
                            dettaglio = dettaglio +
                                    " che si è<br>rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo (cluster) di appartenenza." +
                                    " La parte di detti costi eccedente rispetto al valore<br>considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento." +
                                    "</p><table style=\"width:700px;\"><tr><td>" +
                                    "- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr><tr><td>" +
                                    "- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (soglia massima)\t\t\t\t\t</td><td>(B)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr><tr><td>" +
                                    "- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria, ad esclusione dei canoni fiscalmente deducibili oltre il periodo di durata del contratto (valore dichiarato)\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione)) +
                                    "</td></tr><tr><td>" +
                                    "- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (valore normale)\t\t\t                    </td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr><tr><td>" +
                                    "- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione finanziaria (valore eccedente)\t\t\t                </td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) -
                                                        indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>";

                            // As for the other cost indicators, COEFF_PRIV_I studies close with H
                            // = E*F*G. Studies with the 2010 factor close with I = E*F*H, and the
                            // rest with G = E*F.
                            boolean dettaglioChiusoPrecedentemente = false;

                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>" +
                                    (numberFormat.format(((IncCosLocFNE)indiciNormalitaNE[i]).getCoeffPRIV()));
                                dettaglio = dettaglio +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo</td><td>(G)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) + " </td></tr>";
                                dettaglio = dettaglio +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(H)=(E*F*G)</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                                dettaglioChiusoPrecedentemente = true;
                            }
                            if (!dettaglioChiusoPrecedentemente) {

                                dettaglio = dettaglio +
                                        "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>";

                                if (CodiciStudio.CodiciStudioService.isStudioFattoreCorrettivo2010(es.getIstanzaCalcolo().getCodiceStudio())) {

                                    double FC_DICH = -1;
                                    try { FC_DICH = CalcoliUtili.getDoubleValue("KNFCDI", posizione) / 100000; } catch (Exception ee) { }
                                    double FC_NEW = -1;
                                    try { FC_NEW = CalcoliUtili.getDoubleValue("KNFCNO", posizione) / 100000; } catch (Exception ee) { }

                                    dettaglio = dettaglio +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati dichiarati)       \t\t\t\t</td><td>(G)\t\t\t</td><td>  " +
                                        nf5.format(FC_DICH) +
                                        "</td></tr>" +

                                        "<tr><td>- Fattore di abbattimento (calcolato sui dati normalizzati)     \t\t\t\t</td><td>(H)\t\t\t</td><td>  " +
                                        nf5.format(FC_NEW) +
                                        "</td></tr>" +

                                        "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(I)=(E*F*H)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";
                                } else {
                                    dettaglio = dettaglio +
                                        "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";
                                }
                            }
                            // Only this indicator writes ValBeniStrumFin, and it has its own error
                            // label.
                            dettagli.put("ValBeniStrumFin", dettaglio);

                            myMP.getJLabelValBeniStrumError2().setVisible(true);

                            String errTmp =
                                "I canoni per beni mobili in dipendenza di contratti di locazione finanziaria sono al di sopra del valore di normalità per \u20AC " +
                                numberFormat.format(CalcoliUtili.getCostoGodBeniLocFin(posizione) -
                                                    indiciNormalitaNE[i].getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelValBeniStrumError2().setText(errTmp);
                            myMP.getErrorButtonHash().get("ValBeniStrumFin").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCosLocNFNE")) {
                        // Non-finance leases: a detail is triggered when not coherent and the
                        // maggior ricavo is non-zero, negative values included. F is E - D, the
                        // difference between the two theoretical revenues.
                        IncCosLocNFNE incCosLocNFNE = (IncCosLocNFNE)indiciNormalitaNE[i];

                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            indiciNormalitaNE[i].getMaggiorRicavo() != 0) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"" + nomeIndicatore +
                                    "\", che si è<br>rilevato essere nullo e quindi non normale. In assenza di detti costi, il relativo valore dei beni strumentali mobili" +
                                    " viene utilizzato ai fini dei ricavi teorici di riferimento." +
                                    "</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore calcolato)\t\t\t\t\t\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(incCosLocNFNE.getValoreCalcolato()) + " %</td></tr>" +
                                    "<tr><td>- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getCostoGodBeniTerLocazione(posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Valore beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t        \t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getValBeniStrumMobLocazione(posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo teorico calcolato sulla base dei canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria\t\t\t\t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosLocNFNE.getRicavoTeoricoCanoni()) + "</td></tr>" +
                                    "<tr><td>- Ricavo teorico calcolato sulla base del valore per beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria     </td><td>(E)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosLocNFNE.getRicavoTeoricoVal()) + "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)=(E-D)\t</td><td>\u20AC " +
                                    numberFormat.format(incCosLocNFNE.getMaggiorRicavo()) + "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("ValBeniStrumNFin", dettaglio);

                            myMP.getJLabelValBeniStrumError3().setVisible(true);

                            // The warning states that the canons are nil and carries no amount.
                            String errTmp =
                                "I canoni per beni mobili in dipendenza di contratti di locazione non finanziaria sono nulli.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelValBeniStrumError3().setText(errTmp);
                            myMP.getErrorButtonHash().get("ValBeniStrumNFin").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCvProdNE")) {

                        // IncCvProdNE also requires the calculation's KNNUCV value to be positive.
                        if (indiciNormalitaNE[i].isCoerente() == false &&
                            es.getIstanzaCalcolo().getDoubleValue("KNNUCV") > 0) {
                            IncCvProdNE incCvProd =
                                (IncCvProdNE)indiciNormalitaNE[i];

                            // Declared B is getCvProdSenzaMagMag plus getEsistenzeUltraArt93 minus
                            // getRimanenzeUltraArt93, for example 40000 + 2000 - 3000 = 39000.
                            double cvProd =
                                CalcoliUtili.getCvProdSenzaMagMag(posizione) +
                                CalcoliUtili.getEsistenzeUltraArt93(posizione) -
                                CalcoliUtili.getRimanenzeUltraArt93(posizione);

                            dettaglio = "<html><body><p>" + "È stato calcolato l'indicatore \"" + nomeIndicatore +
                                    "\", che si è rilevato essere <br>non positivo e, quindi, non normale." +
                                    " In presenza di tale anomalia, il valore del costo del venduto e del costo " +
                                    "per la produzione <br>di servizi viene stimato sulla base dei valori normali riscontrabili per il modello " +
                                    "organizzativo (cluster) di appartenenza<br>e tale valore viene utilizzato ai fini della " +
                                    "stima dei ricavi teorici di riferimento.<br>" +
                                    "</p>" + "<table style=\"width:700px;\">" + "<tr><td>- " +
                                    nomeIndicatore + " (valore calcolato)\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(incCvProd.getValoreCalcolato()) + " %</td></tr>" +
                                    "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore dichiarato)</td><td>(B)\t\t</td><td>\u20AC " +
                                    numberFormat.format(cvProd) +
                                    " </td></tr>";

                            dettaglio = dettaglio + "<tr><td>- Ricavi da congruità e da normalità economica</td><td>(C) </td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getStimatoCongruitaConMaggiorRicaviParziali()) +
                                    "</td></tr>";

                            // E is labelled C*D: row C, read from
                            // getStimatoCongruitaConMaggiorRicaviParziali, times the normal
                            // percentage, both taken from the indicator.
                            dettaglio = dettaglio + "<tr><td>- " + nomeIndicatore +
                                    " (valore normale)\t\t</td><td>(D)\t\t</td><td> " +
                                    numberFormat.format(incCvProd.getCoeff()) + " %</td></tr>" +
                                    "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(E)=(C*D)\t</td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getValoreNormale()) + "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(F)\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(G)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getRicavoNormalizzato()) + "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>\u20AC " +
                                    numberFormat.format(incCvProd.getMaggiorRicavo()) + "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("CostoDelVenduto", dettaglio);

                            myMP.getJLabelCostoDelVendutoError().setVisible(true);

                            // The warning quotes the normal value rounded to whole euro, so
                            // 41234.6 gives 41235.
                            String errTmp =
                                "Il costo del venduto è al di sotto del valore di normalità per \u20AC " +
                                Math.round(incCvProd.getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);

                            myMP.getJLabelCostoDelVendutoError().setText(errTmp);
                            myMP.getErrorButtonHash().get("CostoDelVenduto").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCosCarNE")) {
                        // The fuel cost label is filled for every IncCosCarNE, coherent or not.
                        IncCosCarNE incCosCarNE =
                            (IncCosCarNE)indiciNormalitaNE[i];
                        myMP.getJLabelCostiCarbVal().setText("\u20AC " +
                            numberFormat.format(incCosCarNE.getCostoCarb()));
                        // Row G is computed here rather than read: (revenues - subvezione costs) *
                        // normal percentage / 100, for example (200000 - 50000) * 10 / 100 =
                        // 15000.
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere inferiore ai valori<br>normali riscontrabili per il modello organizzativo (cluster) " +
                                    "di appartenenza. In presenza di tale anomalia, il valore del costo<br>" +
                                    "per carburanti e lubrificanti viene stimato sulla base dei valori normali e tale valore viene utilizzato ai fini della stima<br>" +
                                    "dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore calcolato)\t\t</td><td>(A)\t\t\t</td><td> " +
                                    numberFormat.format(incCosCarNE.getValoreCalcolato()) + " %</td></tr>" +
                                    "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (soglia minima)\t\t</td><td>(B)\t\t\t</td><td> " +
                                    numberFormat.format(incCosCarNE.getSogliaRiferimento()) + " %</td></tr>" +
                                    "<tr><td>- Costo per carburanti e lubrificanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getCostoCarb()) + "</td></tr>" +
                                    "<tr><td>- Ricavi (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(D)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getRicavi(posizione)) + "</td></tr>" +
                                    "<tr><td>- Costi per subvezione (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t</td><td>(E)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getCostiSubvezione()) + "</td></tr>" +
                                    "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore normale)\t\t</td><td>(F)\t\t\t</td><td> " +
                                    numberFormat.format(incCosCarNE.getValoreNormale()) + " %</td></tr>" +
                                    "<tr><td>- Costo per caburanti e lubrificanti\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G=(D-E)*F)\t</td><td>\u20AC " +
                                    numberFormat.format((CalcoliUtili.getRicavi(posizione) -
                                                         incCosCarNE.getCostiSubvezione()) *
                                                        incCosCarNE.getValoreNormale() / 100) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarati\t\t\t                \t\t\t\t\t\t</td><td>(H)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzati            \t\t\t\t\t\t\t\t\t\t</td><td>(I)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getRicavoNormalizzato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(L=I-H)\t\t</td><td>\u20AC " +
                                    numberFormat.format(incCosCarNE.getMaggiorRicavo()) + "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("CostiCarb", dettaglio);

                            myMP.getJLabelCostiCarbError().setVisible(true);

                            String errTmp =
                                "I costi per carburanti e lubrificanti non rispettano le condizioni di normalità.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelCostiCarbError().setText(errTmp);
                            myMP.getErrorButtonHash().get("CostiCarb").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncOnDivRicNE")) {
                        // Oneri diversi exclude giornali omaggio charges and are floored at 0, so
                        // 1000 - 1500 gives 0. E = C - D, and the warning quotes the same excess.
                        NumberFormat nf4 = NumberFormat.getInstance();
                        nf4.setMinimumFractionDigits(4);

                        double oneriDiversi = Math.max(CalcoliUtili.getOneriDiversi(posizione) - CalcoliUtili.getOneriGiornaliOmaggio(posizione), 0);

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio =
                                    "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) " +
                                    "di appartenenza. La parte di detti<br>" +
                                    "costi (oneri diversi di gestione) eccedente rispetto al valore considerato normale viene<br>" +
                                    "utilizzata ai fini dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr>" +
                                    "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (soglia massima)\t\t</td><td>(B)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>" +
                                    "<tr><td>- Oneri diversi di gestione (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                    numberFormat.format(oneriDiversi) +
                                    "</td></tr>" +
                                    "<tr><td>- Oneri diversi di gestione (valore normale)\t\t\t                   \t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Oneri diversi di gestione (valore eccedente)\t\t\t                \t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                    numberFormat.format(oneriDiversi -
                                                        indiciNormalitaNE[i].getValoreNormale()) +
                                    "</td></tr>" +
                                    "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t</td><td>(F)\t\t</td><td>  " +
                                    (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                    numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                    "</td></tr>" +
                                    "</table>" + "</body>" + "</html>";

                            dettagli.put("OneriDiversi", dettaglio);

                            myMP.getJLabelOneriDiversiError().setVisible(true);

                            String errTmp =
                                "Gli oneri diversi sono al di sopra del valore di normalità per \u20AC " +
                                numberFormat.format(oneriDiversi -
                                                    indiciNormalitaNE[i].getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);

                            myMP.getJLabelOneriDiversiError().setText(errTmp);
                            myMP.getErrorButtonHash().get("OneriDiversi").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("IncCnCompNE")) {
                        NumberFormat nf4 = NumberFormat.getInstance();
                        nf4.setMinimumFractionDigits(4);

                        NumberFormat nf2 = NumberFormat.getInstance();
                        nf2.setMinimumFractionDigits(2);

                        String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();

                        // Eleven listed study codes use the phrase dette spese; all others use
                        // detti costi.
                        String speseOcosti = (codiceStudio.equalsIgnoreCase("UK29U") ||
                                              codiceStudio.equalsIgnoreCase("VK01U") ||
                                              codiceStudio.equalsIgnoreCase("VK20U") ||
                                              codiceStudio.equalsIgnoreCase("VK56U") ||
                                              codiceStudio.equalsIgnoreCase("WK03U") ||
                                              codiceStudio.equalsIgnoreCase("WK04U") ||
                                              codiceStudio.equalsIgnoreCase("WK05U") ||
                                              codiceStudio.equalsIgnoreCase("WK18U") ||
                                              codiceStudio.equalsIgnoreCase("VK24U") ||
                                              codiceStudio.equalsIgnoreCase("VK23U") ||
                                              codiceStudio.equalsIgnoreCase("VK25U")) ? "dette spese " : "detti costi ";

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"" +
                                    nomeIndicatore + "\", che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) " +
                                    "di appartenenza. La parte di " + speseOcosti +
                                    "(altre componenti negative) eccedente rispetto al valore considerato normale viene<br>" +
                                    "utilizzata ai fini dei compensi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Incidenza delle altre componenti negative sui compensi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) +
                                    " %</td></tr>" +
                                    "<tr><td>- Incidenza delle altre componenti negative sui compensi (soglia massima)\t\t\t</td><td>(B)\t\t</td><td> " +
                                    numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                                    " %</td></tr>";

                            // Declared C starts from the G-section negative components. Studies in
                            // INCCNCOMPNE_AL_NETTO_DI subtract G_CANONI_BENI_IMM and
                            // G_SPESE_BENI_STRUM, for example 10000 - 3000 - 500 = 6500.
                            double altreComponentiNegative =
                                    CalcoliUtili.getAltreComponentiNegativeG(posizione);

                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_AL_NETTO_DI)) {
                                altreComponentiNegative = altreComponentiNegative -
                                                          CalcoliUtili.getDoubleValue("G_CANONI_BENI_IMM",
                                        posizione) -
                                                          CalcoliUtili.getDoubleValue("G_SPESE_BENI_STRUM",
                                        posizione);

                                dettaglio = dettaglio +
                                        "<tr><td>- Altre componenti negative al netto dei canoni di locazione (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative) +
                                        "</td></tr>" +
                                        "<tr><td>- Altre componenti negative al netto dei canoni di locazione (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>" +
                                        "<tr><td>- Altre componenti negative al netto dei canoni di locazione (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative -
                                                            indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>";
                            } else {
                                dettaglio = dettaglio +
                                        "<tr><td>- Altre componenti negative (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative) + "</td></tr>" +
                                        "<tr><td>- Altre componenti negative (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>" +
                                        "<tr><td>- Altre componenti negative (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>\u20AC " +
                                        numberFormat.format(altreComponentiNegative -
                                                            indiciNormalitaNE[i].getValoreNormale()) +
                                        "</td></tr>";
                            }
                            // COEFF_PRIV_A studies get F as coeffPRIV, G as the coefficient and H
                            // = E*F*G with the closing tags. Other studies get F as the
                            // coefficient.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_COEFF_PRIV_A)) {
                                dettaglio = dettaglio +
                                        "<tr><td> - Coefficiente di determinazione dell'incidenza delle prestazioni effettuate non in regime di accreditamento/convenzione con il Servizio Sanitario Nazionale </td><td>(F)\t\t</td><td>" +
                                        (numberFormat.format(((IncCnCompNE)indiciNormalitaNE[i]).getCoeffPRIV())) + "</td></tr>";
                                dettaglio = dettaglio +
                                        "<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(G)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) + "</td></tr>";
                                dettaglio = dettaglio +
                                        "<tr><td>- Maggiori Compensi da Normalità Economica</td><td>(H)=(E*F*G)\t</td><td>\u20AC " +
                                        numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                        "</td></tr>" + "</table>" + "</body>" + "</html>";

                            } else {
                                dettaglio = dettaglio + "<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(F)\t\t</td><td>  " +
                                        (nf4.format(indiciNormalitaNE[i].getCoeff())) +
                                        "</td></tr>";
                            }

                            // Studies in the PESO list show G from getPESO as a percentage, with H
                            // = E*F*G. VK20U and VK56U show 100 minus D03301 or D01101. The rest
                            // end with G = E*F.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_INCCNCOMPNE_PESO)) {
                                // PESO is an inner class, so it is created through this. It reads
                                // only the study code and the position passed to it.
                                PESO myPESO = this.new PESO();

                                double PESO1 = myPESO.getPESO(codiceStudio, posizione);

                                dettaglio = dettaglio + "<tr><td>- Percentuale delle spese utilizzate per la stima dei compensi\t\t\t\t\t\t\t\t\t</td><td>(G)\t</td><td>  " +
                                            (nf2.format(PESO1)) + " %</td></tr>" +
                                            "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(E*F*G)\t</td><td>\u20AC " +
                                            numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                            "</td></tr>" + "</table>" + "</body>" + "</html>";
                            } else {
                                // For VK20U a D03301 of 25 gives 75.00 %; VK56U applies the same
                                // rule to D01101.
                                if (codiceStudio.equalsIgnoreCase("VK20U") || codiceStudio.equalsIgnoreCase("VK56U")) {
                                    double Pesos = 0;
                                    if (codiceStudio.equalsIgnoreCase("VK20U"))
                                        Pesos = 100 - CalcoliUtili.getDoubleValue("D03301", posizione);
                                    else if (codiceStudio.equalsIgnoreCase("VK56U"))
                                        Pesos = 100 - CalcoliUtili.getDoubleValue("D01101", posizione);

                                    dettaglio = dettaglio + "<tr><td>- Percentuale compensi non derivanti da Servizio Sanitario Nazionale </td><td>(G)\t</td><td>  " +
                                                (nf2.format(Pesos)) + " %</td></tr>" +
                                                "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(E*F*G)\t</td><td>\u20AC " +
                                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                                "</td></tr>" + "</table>" + "</body>" + "</html>";
                                } else {
                                    dettaglio = dettaglio + "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>\u20AC " +
                                                numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) +
                                                "</td></tr></table></body></html>";
                                }
                            }
                            // Only this branch writes the CompNegative slot.
                            dettagli.put("CompNegative", dettaglio);

                            myMP.getJLabelCompNegativeError().setVisible(true);

                            String errTmp =
                                "Le altre componenti negative sono al di sopra del valore di normalità per \u20AC " +
                                numberFormat.format(CalcoliUtili.getAltreComponentiNegativeG(posizione) -
                                                    indiciNormalitaNE[i].getValoreNormale()) + ".";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);

                            myMP.getJLabelCompNegativeError().setText(errTmp);
                            myMP.getErrorButtonHash().get("CompNegative").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
                        // ConsumiGiorNE reuses the consumption label pair with the caption COSTI
                        // PER CARBURANTI and the fuel cost as value, set even when the indicator
                        // is coherent.
                        NumberFormat nf0 = NumberFormat.getInstance();
                        nf0.setMinimumFractionDigits(0);
                        ConsumiGiorNE consumiGiorNE =
                            (ConsumiGiorNE)indiciNormalitaNE[i];

                        myMP.getJLabelConsumiEnerg().setText("COSTI PER CARBURANTI");
                        myMP.getJLabelConsumiEnergVal().setText("\u20AC " +
                            numberFormat.format(consumiGiorNE.getCostoCarb()));

                        // E is not computed here; it is read from the calculation's KNCARB value
                        // while the row is labelled (B-A)*D. D is shown with no decimals.
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"Consumo medio giornaliero di carburanti per l'attività di taxi\"," +
                                    " che si è rilevato essere inferiore ai valori minimi di coerenza<br>riscontrabili per il modello " +
                                    "organizzativo (cluster) di appartenenza. In presenza di tale anomalia," +
                                    " il costo per carburanti viene stimato sulla base dei valori<br>normali riscontrabili per " +
                                    "il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima<br>" +
                                    "dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Consumo medio giornaliero di carburanti per l'attività di taxi (valore calcolato)\t\t\t\t</td><td>(A)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getValoreCalcolato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Consumo medio giornaliero di carburanti per l'attività di taxi (soglia minima)\t\t\t\t\t</td><td>(B)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getSogliaRiferimento()) +
                                    "</td></tr>" +
                                    "<tr><td>- Costo per carburanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getCostoCarb()) +
                                    "</td></tr>" +
                                    "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t\t\t\t</td><td>(D)\t\t\t\t</td><td>  " +
                                    nf0.format(consumiGiorNE.getNumeroTurni()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiore Costo per carburanti\t\t\t                    \t\t\t\t\t\t\t\t\t</td><td>(E=(B-A)*D)\t\t</td><td>\u20AC " +
                                    numberFormat.format(es.getIstanzaCalcolo().getDoubleValue("KNCARB")) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti dichiarati\t\t\t                \t\t\t\t\t</td><td>(F)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Costo per carburanti normalizzati            \t\t\t\t\t\t\t\t\t</td><td>(G)\t\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getRicavoNormalizzato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t</td><td>(H=G-F)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(consumiGiorNE.getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                            dettagli.put("ConsumiEnerg", dettaglio);

                            myMP.getJLabelConsumiEnergError().setVisible(true);

                            String errTmp =
                                "Il costo per carburanti non rispetta le condizioni di normalità.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelConsumiEnergError().setText(errTmp);
                            myMP.getErrorButtonHash().get("ConsumiEnerg").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("PercGiorNE")) {
                        // PercGiorNE reuses the CostiCarb pair for the annual kilometres, filled
                        // for every result. Row E is computed as (B - A) * D, for example (150 -
                        // 120) * 250 = 7500 km.
                        NumberFormat nf0 = NumberFormat.getInstance();
                        nf0.setMinimumFractionDigits(0);
                        PercGiorNE percGiorNE =
                            (PercGiorNE)indiciNormalitaNE[i];

                        myMP.getJLabelCostiCarb().setText(
                            "PERCORRENZA CHILOMETRICA ANNUA");
                        myMP.getJLabelCostiCarbVal().setText(numberFormat.format(percGiorNE.
                            getPercAnnua()) + " Km");

                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            dettaglio = "<html><body><p>È stato calcolato l'indicatore \"Percorrenza giornaliera per l'attività di taxi\"," +
                                    " che si è rilevato essere inferiore ai valori minimi di coerenza riscontrabili per il modello<br>" +
                                    "organizzativo (cluster) di appartenenza. In presenza di tale anomalia," +
                                    " la percorrenza chilometrica annua viene stimata sulla base dei valori normali riscontrabili<br>" +
                                    "per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.</p>" +
                                    "<table style=\"width:700px;\">" +
                                    "<tr><td>- Percorrenza giornaliera per l'attività di taxi (valore calcolato)\t\t\t\t\t</td><td>(A)\t\t\t</td><td> " +
                                    numberFormat.format(percGiorNE.getValoreCalcolato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Percorrenza giornaliera per l'attività di taxi (soglia minima)\t\t\t\t\t\t</td><td>(B)\t\t\t</td><td> " +
                                    numberFormat.format(percGiorNE.getSogliaRiferimento()) +
                                    "</td></tr>" +
                                    "<tr><td>- Percorrenza chilometrica annua (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td> " +
                                    numberFormat.format(percGiorNE.getPercAnnua()) +
                                    "</td></tr>" +
                                    "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t</td><td>(D)\t\t\t</td><td> " +
                                    nf0.format(percGiorNE.getNumeroTurni()) + "</td></tr>" +
                                    "<tr><td>- Maggiore Percorrenza chilometrica annua\t                    \t\t\t\t\t\t</td><td>(E=(B-A)*D)\t</td><td> " +
                                    numberFormat.format((percGiorNE.getSogliaRiferimento() -
                                                         percGiorNE.getValoreCalcolato()) *
                                                        percGiorNE.getNumeroTurni()) + "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua dichiarata\t                \t\t</td><td>(F)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST", posizione)) +
                                    "</td></tr>" +
                                    "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua normalizzata  \t\t\t\t\t\t</td><td>(G)\t\t\t</td><td>\u20AC " +
                                    numberFormat.format(percGiorNE.getRicavoNormalizzato()) +
                                    "</td></tr>" +
                                    "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t</td><td>(H=G-F)\t\t</td><td>\u20AC " +
                                    numberFormat.format(percGiorNE.getMaggiorRicavo()) +
                                    "</td></tr>" + "</table>" + "</body>" + "</html>";
                            dettagli.put("CostiCarb", dettaglio);

                            myMP.getJLabelCostiCarbError().setVisible(true);

                            String errTmp =
                                "La percorrenza chilometrica non rispetta le condizioni di normalità.";
                            errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 60);
                            myMP.getJLabelCostiCarbError().setText(errTmp);
                            myMP.getErrorButtonHash().get("CostiCarb").
                                setVisible(true);
                        }

                    } else if (codiceIndicatore.equalsIgnoreCase("CostoCarbNE")) {
                        // CostoCarbNE fills the fuel spend and quantity labels for every result.
                        // The detail and the QuantitaCarb warning appear only when it is not
                        // coherent.
                        CostoCarbNE costoCarbNE =
                            (CostoCarbNE)indiciNormalitaNE[i];

                        // Spend is shown with a euro sign and quantity after litri, both with two
                        // decimals.
                        myMP.getJLabelSpeseCarbVal().setText("\u20AC " +
                            numberFormat.format(costoCarbNE.getSpesePerCarburante()));
                        myMP.getJLabelQuantitaCarbVal().setText("litri " +
                            numberFormat.format(costoCarbNE.getQuantitaCarburante()));

                        // setta la label in caso di anomalia
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            StringBuffer sbDettaglio = new StringBuffer();
                            sbDettaglio.append("<html><body><p>È stato calcolato l'indicatore \"");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append("\", che è risultato essere superiore ai valori normali riscontrabili per il modello<br>");
                            sbDettaglio.append("organizzativo (cluster) di appartenenza. In presenza di tale anomalia, la quantità di carburante viene stimata sulla base dei valori normali<br>");
                            sbDettaglio.append("riscontrabili per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.");
                            sbDettaglio.append("</p><table style=\"width:700px;\">");

                            sbDettaglio.append("<tr><td>- Costo del carburante al litro (valore calcolato)</td><td>(A)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoCarbNE.getValoreCalcolato()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            sbDettaglio.append("<tr><td>- Costo del carburante al litro (soglia massima)</td><td>(B)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoCarbNE.getSogliaRiferimento()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double quantitaCarburanteCostoCarbNE = costoCarbNE.getQuantitaCarburante();
                            sbDettaglio.append("<tr><td>- Quantità di carburante (al netto della quantità di benzina) consumato nel corso del periodo d'imposta (valore dichiarato)</td><td>(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(quantitaCarburanteCostoCarbNE));

                            sbDettaglio.append(" litri</td></tr>");

                            double valoreNormaleCostoCarbNE = costoCarbNE.getValoreNormale();
                            sbDettaglio.append("<tr><td>- Quantità di carburante (al netto della quantità di benzina) consumato nel corso del periodo d'imposta (valore normale)</td><td>(D)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreNormaleCostoCarbNE));

                            sbDettaglio.append(" litri</td></tr>");

                            // E is normal minus declared litres, for example 12000 - 10000 = 2000.
                            // The warning below appends this same double.
                            double maggiorQuantitaCarbCostoCarbNE = valoreNormaleCostoCarbNE - quantitaCarburanteCostoCarbNE;
                            sbDettaglio.append("<tr><td>- Maggior quantità di carburante</td><td>(E)=(D-C)</td><td>");
                            sbDettaglio.append(numberFormat.format(maggiorQuantitaCarbCostoCarbNE));

                            sbDettaglio.append(" litri</td></tr>");

                            double ricavoTeoricoQtaCarbDichCostoCarbNE = CalcoliUtili.getDoubleValue("KGRIST", posizione);
                            sbDettaglio.append("<tr><td>- Ricavo Teorico calcolato con la quantità di carburante (al netto della quantità di benzina) dichiarata</td><td>(F)</td><td>");
                            sbDettaglio.append(ricavoTeoricoQtaCarbDichCostoCarbNE);

                            sbDettaglio.append(" \u20AC</td></tr>");

                            double ricavoTeoricoQtaCarbNormCostoCarbNE = costoCarbNE.getRicavoNormalizzato();
                            sbDettaglio.append("<tr><td>- Ricavo Teorico calcolato con il valore normalizzato della quantità di carburante (al netto della quantità di benzina)</td><td>(G)</td><td>");
                            sbDettaglio.append(numberFormat.format(ricavoTeoricoQtaCarbNormCostoCarbNE));

                            sbDettaglio.append(" \u20AC</td></tr>");

                            sbDettaglio.append("<tr><td>- Maggiori Ricavi da Normalità Economica</td><td>(H)=(G-F)</td><td>");

                            // H is computed here as G minus KGRIST instead of being read from the
                            // indicator.
                            sbDettaglio.append(numberFormat.format(ricavoTeoricoQtaCarbNormCostoCarbNE - ricavoTeoricoQtaCarbDichCostoCarbNE));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            dettaglio = sbDettaglio.toString();
                            dettagli.put("CostoCarb", dettaglio);

                            // setta la label come errore
                            myMP.getJLabelQuantitaCarbError().setVisible(true);

                            // StringBuffer appends the double E without the number formatter.
                            StringBuffer sbErrTmp = new StringBuffer();
                            sbErrTmp.append("La quantità di carburante è al di sotto del valore di normalità per litri ");
                            sbErrTmp.append(maggiorQuantitaCarbCostoCarbNE);
                            String errTmp = MetodiUtili.spezzaStringaPerJLabel(sbErrTmp.toString(), 60);
                            myMP.getJLabelQuantitaCarbError().setText(errTmp);

                            myMP.getErrorButtonHash().get("CostoCarb").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equalsIgnoreCase("CostoBenzNE")) {
                        // CostoBenzNE shows D04601_NEW as the spend for every result. The detail
                        // computes F = B * E, for example 1.60 * 1000 litres = 1600, and I = H - G
                        // locally.
                        CostoBenzNE costoBenzNE =
                            (CostoBenzNE)indiciNormalitaNE[i];

                        double D04601_NEW = CalcoliUtili.getDoubleValue("D04601_NEW", posizione);

                        myMP.getJLabelSpeseBenzVal().setText("\u20AC " +
                            numberFormat.format(D04601_NEW));

                        // setta la label al manifestarsi di una anomalia
                        if (indiciNormalitaNE[i].isCoerente() == false) {
                            StringBuffer sbDettaglio = new StringBuffer();
                            sbDettaglio.append("<html><body><p>È stato calcolato l'indicatore \"");
                            sbDettaglio.append(nomeIndicatore);
                            sbDettaglio.append("\", che si è rilavato essere inferiore al valori minimo di coerenza<br>");
                            sbDettaglio.append("In presenza di tale anomalia, il valore dei Costi sostenuti per l'acquisto di gasolio o benzina viene stimato sulla base del valore ritenuto normale. <br>");
                            sbDettaglio.append("Il Costo per Carburanti e lubrificanti, che include il valore normalizzato dei Costi sostenuti per l'acquisto di gasolio o benzina, viene utilizzato ai fini della stima ");
                            sbDettaglio.append("dei ricavi teorici.<br>");
                            sbDettaglio.append("</p><table style=\"width:700px;\">");

                            sbDettaglio.append("<tr><td>- Costo per litro di benzina o gasolio consumato durante il periodo di imposta (valore calcolato) </td><td>(A)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoBenzNE.getValoreCalcolato()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            sbDettaglio.append("<tr><td>- Costo per litro di benzina o gasolio consumato durante il periodo di imposta (soglia minima) </td><td>(B)</td><td>");
                            sbDettaglio.append(numberFormat.format(costoBenzNE.getSogliaRiferimento()));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double D04901 = CalcoliUtili.getDoubleValue("D04601", posizione);

                            sbDettaglio.append("<tr><td>- Costo per Carburanti e lubrificanti (valore dichiarato)</td><td>(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(D04901));
                            sbDettaglio.append(" litri</td></tr>");

                            double D05001 = CalcoliUtili.getDoubleValue("D04601_NEW", posizione);

                            sbDettaglio.append("<tr><td>- Costi sostenuti per l'acquisto di gasolio o benzina  (valore dichiarato)</td><td>(D)</td><td>");
                            sbDettaglio.append(numberFormat.format(D05001));
                            sbDettaglio.append(" litri</td></tr>");

                            double D06201 = CalcoliUtili.getDoubleValue("D05801", posizione);

                            sbDettaglio.append("<tr><td>- Litri di gasolio o benziana consumati durante il periodo di imposta (valore dichiarato)</td><td>(E)</td><td>");
                            sbDettaglio.append(numberFormat.format(D06201));
                            sbDettaglio.append(" litri</td></tr>");

                            double F = costoBenzNE.getSogliaRiferimento() * D06201;

                            sbDettaglio.append("<tr><td>- Costi sostenuti per l'acquisto di gasolio o benzina (valore normale)</td><td>(F)=(B*E)</td><td>");
                            sbDettaglio.append(F);
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double ricavoCongruita = CalcoliUtili.getDoubleValue("KGRIST", posizione);

                            sbDettaglio.append("<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarato </td><td>(G)</td><td>");
                            sbDettaglio.append(numberFormat.format(ricavoCongruita));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double ricavoCongrIncremento = costoBenzNE.getRicavoNormalizzato();

                            sbDettaglio.append("<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzato</td><td>(H)</td><td>");
                            sbDettaglio.append(numberFormat.format(ricavoCongrIncremento));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double maggiorRicavo = ricavoCongrIncremento - ricavoCongruita;

                            sbDettaglio.append("<tr><td>-Maggiori Ricavi da Normalità Economica </td><td>(I)=(H-G) </td><td>");

                            sbDettaglio.append(numberFormat.format(maggiorRicavo));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            dettaglio = sbDettaglio.toString();
                            dettagli.put("CostoBenz", dettaglio);

                            // setta la label come errore
                            myMP.getJLabelSpeseBenzError().setVisible(true);

                            StringBuffer sbErrTmp = new StringBuffer();
                            sbErrTmp.append("I costi sostenuti per l'acquisto di gasolio o benzina non rispettano le condizioni di normalità");
                            String errTmp = MetodiUtili.spezzaStringaPerJLabel(sbErrTmp.toString(), 60);
                            myMP.getJLabelSpeseBenzError().setText(errTmp);

                            myMP.getErrorButtonHash().get("CostoBenz").
                                setVisible(true);
                        }
                    } else if (codiceIndicatore.equals("VbsNE")) {
                        // Unlike the other branches, this code comparison is case-sensitive. The
                        // detail is built only when the indicator is not coherent.
                        VbsNE vbsNE = (VbsNE)indiciNormalitaNE[i];
                        if (!indiciNormalitaNE[i].isCoerente()) {
                            String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
                            StringBuffer sbDettaglio = new StringBuffer();

                            sbDettaglio.append("<html><body><p>È stata riscontrata una incoerenza dovuta alla dichiarazione di uno o più beni strumentali tra i dati strutturali e alla contestuale mancata indicazione del valore dei beni strumentali tra i dati contabili.<br>");
                            sbDettaglio.append("In presenza di tale anomalia, il valore dei beni strumentali è determinato sulla base dei valori per addetto normali di riferimento riscontrabili per il modello organizzativo (cluster) di appartenenza <br>e tale valore viene utilizzato ai fini della stima dei ricavi/compensi da normalità economica.<br>");
                            sbDettaglio.append("</p><table style=\"width:700px;\">");

                            double valoreDeiBeniStrumentaliDichiarato = vbsNE.getValoreCalcolato();
                            sbDettaglio.append("<tr><td>- Valore dei beni strumentali (valore dichiarato)</td><td>(A)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreDeiBeniStrumentaliDichiarato));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double valoreDeiBeniStrumentaliPerAddetto = vbsNE.getSogliaRiferimento();
                            sbDettaglio.append("<tr><td>- Valore dei beni strumentali per addetto (valore normale di riferimento)</td><td>(B)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreDeiBeniStrumentaliPerAddetto));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            // KNNADD is stored in hundredths: 250 shows as 2.50 addetti. Row D is
                            // labelled B*C.
                            double numeroAddetti = CalcoliUtili.getDoubleValue("KNNADD", posizione);
                            sbDettaglio.append("<tr><td>- Numero di Addetti (valore dichiarato)</td><td>(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(numeroAddetti / 100d));
                            sbDettaglio.append(" </td></tr>");

                            double valoreDeiBeniStrumentaliNormale = vbsNE.getValoreNormale();
                            sbDettaglio.append("<tr><td>- Valore dei beni strumentali da normalità economica</td><td>(D)=(B)*(C)</td><td>");
                            sbDettaglio.append(numberFormat.format(valoreDeiBeniStrumentaliNormale));
                            sbDettaglio.append(" \u20AC</td></tr>");

                            double coefficienteDiDeterminazione = vbsNE.getCoeff();
                            NumberFormat nf4 = NumberFormat.getInstance();
                            nf4.setMinimumFractionDigits(4);

                            sbDettaglio.append("<tr><td>- Coefficiente di determinazione del maggior ricavo/compenso </td><td>(E)</td><td>");
                            sbDettaglio.append(nf4.format(coefficienteDiDeterminazione));
                            sbDettaglio.append(" </td></tr>");

                            // COEFF_PRIV_I studies add F as coeffPRIV and G = D*E*F. Other studies
                            // show F = D*E from getMaggiorRicavo.
                            if (CodiciStudio.CodiciStudioService.ricercaCodStudio(codiceStudio,
                                    CodiciStudio.CODICI_STUDIO_ALERT_2013_COEFF_PRIV_I)) {
                                sbDettaglio.append("<tr><td>- Coefficiente di determinazione dell'incidenza delle prestazioni effettuate ");
                                sbDettaglio.append("non in regime di accreditamento/convenzione con in Servizio Sanitario Nazionale </td><td>(F)</td><td>");
                                sbDettaglio.append(numberFormat.format(((IndiceNormalitaNE)indiciNormalitaNE[i]).getCoeffPRIV()));

                                sbDettaglio.append("<tr><td>- Maggiori Ricavi da Normalità Economica            \t\t</td><td>(G)=(D*E*F)</td><td>\u20AC ");
                                sbDettaglio.append(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));
                                sbDettaglio.append("</td></tr>");

                            } else {
                                double maggioriRicavi = vbsNE.getMaggiorRicavo();
                                sbDettaglio.append("<tr><td>- Maggiori ricavi/compensi da normalità economica (valore calcolato) </td><td>(F)=(D)*(E)</td><td>");
                                sbDettaglio.append(numberFormat.format(maggioriRicavi));
                                sbDettaglio.append(" </td></tr>");
                            }

                            dettaglio = sbDettaglio.toString();
                            dettagli.put("VbsNE", dettaglio);

                            myMP.getjLabelVbsNEError().setVisible(true);

                            StringBuffer sbErrTmp = new StringBuffer("È stata riscontrata una incoerenza dovuta alla dichiarazione di uno o più beni strumentali tra i dati strutturali e alla contestuale mancata indicazione del valore dei beni strumentali tra i dati contabili.");
                            String errTmp = MetodiUtili.spezzaStringaPerJLabel(sbErrTmp.toString(), 60);
                            myMP.getjLabelVbsNEError().setText(errTmp);

                            myMP.getErrorButtonHash().get("VbsNE").setVisible(true);
                        }
                    }
                } else if (!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].isCalcolabile()) {
                    // indicatori di rendimento giornaliero: numero complessivo di giorni
                    dettaglio =
                            "<html><body><p>È stato calcolato l'indicatore \"" +
                            nomeIndicatore + "\", che si è rilevato essere superiore ai valori normali riscontrabili " +
                            "per il modello organizzativo (cluster) di appartenenza.<BR>" +
                            "L'elevato livello di tale indicatore può essere attribuito al ridotto numero di giorni di lavoro prestato, dichiarato nel modello studi di settore.<BR>" +
                            "Il valore normalizzato del numero complessivo di giorni " +
                            "viene utilizzato ai fini della stima dei compensi teorici di riferimento." +
                            "</p>" + "<table style=\"width:700px;\">" + "<tr><td>- " +
                            nomeIndicatore +
                            " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
                            "<tr><td>- " + nomeIndicatore +
                            " (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>\u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) +
                            "</td></tr>" + "<tr><td>- " +
                            "Numero complessivo di giorni (valore dichiarato)\t</td><td>(C)\t\t</td><td>  " +
                            Math.round(indiciNormalitaNE[i].getNumGiorni()) + "</td></tr>" +
                            "<tr><td>- " +
                            "Numero complessivo di giorni (valore normale) \t</td><td>(D)\t\t</td><td>  " +
                            Math.round(indiciNormalitaNE[i].getValoreNormale()) + "</td></tr>" +
                            "<tr><td>-  Compenso Teorico con numero complessivo di giorni dichiarati\t\t\t\t\t</td><td>(E)\t\t</td><td>\u20AC " +
                            numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                doubleValue()) +
                            "</td></tr>" + "<tr><td>-  Compenso Teorico con " +
                            "numero complessivo di giorni normalizzato\t\t\t\t\t</td><td>(F)\t\t</td><td>\u20AC " +
                            numberFormat.format(new Double((String)posizione.get("KGRIST")).
                                doubleValue() + indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>" +
                            "<tr><td>- Maggiori Compensi da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>\u20AC " +
                            numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()) + "</td></tr>" +
                            "</table>" + "</body>" + "</html>";

                    // Only this branch writes the NumeroGiorni slot.
                    dettagli.put("NumeroGiorni", dettaglio);

                    myMP.getJLabelNumeroGiorniError().setVisible(true);

                    // The warning quotes normal minus declared days, rounded: 220 - 180.4 gives
                    // 40.
                    String errTmp =
                        "Il numero complessivo di giorni dichiarati è al di sotto del valore di normalità per  " +
                        Math.round(indiciNormalitaNE[i].getValoreNormale() -
                                   indiciNormalitaNE[i].getNumGiorni()) + " giorni.";

                    errTmp = MetodiUtili.spezzaStringaPerJLabel(errTmp, 50);

                    myMP.getJLabelNumeroGiorniError().setText(errTmp);

                    myMP.getErrorButtonHash().get("NumeroGiorni").
                        setVisible(true);

                }
            }
            // Runs on every loop pass with the same table, so each time the frame receives the
            // details collected so far and the last pass carries them all. With no rows it is not
            // called.
            myMP.setDettaglioWarning(dettagli);
        }
    }

    private void impostaRisultatiCongruita(String codStudio, boolean isNaN) throws Exception {
        // A NaN in the calculation ends with an exception, which estraiDati turns into the error
        // dialog and false.
        if (isNaN) {
            throw new Exception("Problema nel calcolo: isNaN = true");
        }
        impostaRisultatiCongruita();
    }

    /**
     * Fills the congruity results for studies without normality: declared revenue and its
     * description, the congruity and coherence messages, KGRIST and KGRIMI, the extra revenue for
     * adjustment and the VAT rows. The normality area, its message and all IRAP rows are hidden.
     */
    private void impostaRisultatiCongruita() {
        String app = null;
        double ricavoDichiarato = 0;
        double ricavoPuntualeCongruita = 0;
        double ricavoMinimoCongruita = 0;
        double maggiorRicavoPuntualeIVA = 0;
        double ricavoPuntualeCongruitaNormalita = 0;
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);


        // Declared revenue comes from getRicavoDichiarato. The description text lists its sources
        // for the section in use.
        ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        // Compenso or Ricavo, chosen by isQuadroG, is used lower-cased in the adjustment caption.
        String ricavoCompenso = isQuadroG ? "Compenso" : "Ricavo";
        String ricaviDichDidasc = "";
        if (this.isQuadroG) {
            ricaviDichDidasc = "G01(Compensi)";
        } else {
            ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
        }
        myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
        app = numberFormat.format(ricavoDichiarato);
        myMP.getJLabelRicaviDichValue().setText("€ " + app);

        if (!isCongruo) {
            // Negative messages are painted red (230, 50, 20) and relabelled; positive ones keep
            // the frame's defaults.
            myMP.getJLabelMessaggioCongruita().setBackground(new Color(230, 50, 20));
            myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
        }

        // The normality message is hidden in this variant.
        myMP.getjLabelMessaggioCongruitaIndiceNE().setVisible(false);

        // Coherence checks every index from getIndici, including those removed by depuration for
        // display.
        if (!this.isCoerente()) {
            myMP.getjLabelMessaggioCongruitaIndiceCO().setBackground(new Color(230, 50, 20));
            myMP.getjLabelMessaggioCongruitaIndiceCO().setText("NON COERENTE");
        }

        // KGRIST and KGRIMI must hold numeric text. A missing entry or bad value throws, and
        // estraiDati catches it.
        ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue());
        app = numberFormat.format(ricavoPuntualeCongruita);
        myMP.getJLabelRicaviPuntualeValue().setText("€ " + app);
        ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIMI")).getValue());
        app = numberFormat.format(ricavoMinimoCongruita);
        myMP.getJLabelRicaviMinimiValue().setText("€ " + app);

        // The adjustment below is measured against KNRIST, not KGRIST.
        ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());

        boolean congiunturale = false;
        // KFCORR equal to "1" appends the coefficient note to both revenue captions; a missing
        // toggle means no note.
        ToggleButtonModelGerico beanCongiunturale = (ToggleButtonModelGerico) hashCampi.get("KFCORR");
        if (beanCongiunturale != null) {
            congiunturale = beanCongiunturale.getValue().equals("1");
        }

        if (congiunturale) {
            myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText() + " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
            myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText() + " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
        }

        StringBuilder sbTmp = new StringBuilder();
        sbTmp.append("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA'");
        myMP.getJLabelCorrCrisi2().setText(sbTmp.toString());

        // Hides the normality part of the results area.
        myMP.setAreaNormalitaVisible(false);

        if (esenzioneIva) {
            rendiIVAInvisibile();
        }

        // Caption reads Maggior compenso or Maggior ricavo, followed by ai fini dell'adeguamento.
        myMP.getJLabelMAggRicPuntIVA().setText("Maggior " + ricavoCompenso.toLowerCase() + " ai fini dell'adeguamento");

        // il maggior ricavo non deve essere negativo
        maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0d);

        // Example: KNRIST 120000 against a declared 100000 gives 20000; with a declared 130000 the
        // floor gives 0.
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAVal().setText("€ " + app);

        if (!esenzioneIva) {
            // KIALME is divided by 100 for display, so 2150 shows as 21.50. KIRIST is shown as
            // stored.
            double aliquota = Double.parseDouble(((DefaultNumericModel) hashCampi.get("KIALME")).getValue()) / 100;
            app = numberFormat.format(aliquota);
            myMP.getJLabelAliquotaMediaVal().setText(app);

            double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KIRIST")).getValue());
            app = numberFormat.format(ivaDovutaStimato);
            myMP.getJLabelIVADovutaStimatoVal().setText(app);
        }

        // non mostro IRAP
        myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
        myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);


        GericoModel gm = (GericoModel) hashCampi.get("CodiceStudio");
        String codiceStudio = gm.getValue();
        // The ricavi message is appended only for studies not evolved in 2014.
        if (!CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codiceStudio, 2014)) {
            myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText() + es.getMessaggioRicavi());
        }

    }

    private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean isNaN) throws JAXBException, IOException, Exception {
        // Same NaN guard as in the congruity-only variant.
        if (isNaN) {
            throw new Exception("Problema nel calcolo: isNaN = true");
        }
        impostaRisultatiCongruitaNormalita(tipoReddito, codStudio);
    }

  	private void impostaRisultatiCongruitaNormalita(int tipoReddito, final String codStudio) throws Exception {
  		// isCorrCrisi comes from the development setting vc and is only passed to
  		// setRisultatiCongruitaNormalitaVisible.
  		final boolean isCorrCrisi = SettaggiSviluppo.getEsito("vc");
  		String app=null;
  		
  		// codici degli indicatori di normalità
      final String[] codiceIndicatoreNormalita = new String[myMP.getNumIndNormalita()];
  		// valori dei ricavi per congruità e normalità
  		double maggiorRicavo=0;
  		double ricavoDichiarato=0;
  		double ricavoPuntualeCongruita=0;
  		double ricavoMinimoCongruita=0;
  		double maggiorRicavoPuntualeIVA=0;
  		double maggiorRicavoPuntualeIRAP=0;
  		double ricavoPuntualeCongruitaNormalita=0;
  		double ricavoMinimoCongruitaNormalita=0;
  		boolean adeguabile=false;
  		final boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito);
  		
      final StringBuilder sbDescr = new StringBuilder();
  		sbDescr.append("ANALISI CONGRUITA'");
      myMP.getJLabelAnalisiCongruitaTitle().setText(sbDescr.toString());
      
      final StringBuilder sbTmp = new StringBuilder();
      sbTmp.append("ANALISI NORMALITA' ECONOMICA");
      myMP.getJLabelAnalisiNormalitaTitle().setText(sbTmp.toString());
      
      // Only whether these three beans exist matters here: any of them chooses the longer
      // VAT-and-IRAP caption when IRAP is not shown.
      final ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
      final ValutaNumericModel beanNuovoCV = (ValutaNumericModel)hashCampi.get("KNNUCV");
      final ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel)hashCampi.get("KNCARB");
  		
      boolean congiunturale=false;
      final ToggleButtonModelGerico beanCongiunturale = (ToggleButtonModelGerico)hashCampi.get("KFCORR");
      if(beanCongiunturale!=null)
        congiunturale=beanCongiunturale.getValue().equals("1");
  		
      final NumberFormat numberFormat = NumberFormat.getInstance();
  		numberFormat.setMinimumFractionDigits(2);
  		
  		// costruisco la string dettaglio del ricavo dichiarato
  		ricavoDichiarato=es.getIstanzaCalcolo().getRicavoDichiarato();
  		String ricaviDichDidasc="";
  		if(isQuadroG){
  			ricaviDichDidasc="G01(Compensi)";
  		}else{
	  			ricaviDichDidasc="F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + " +
	  					"F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
  		}
  		// The declared revenue description gains the same study-specific terms that
  		// impostaAnalisiNormalitaImpr adds to revenues.
  		if(codStudio.equalsIgnoreCase("UM81U")){
  			ricaviDichDidasc+=" + D67(Accise rimbors. U.T.F.)";
  		}
  		if(codStudio.equalsIgnoreCase("VG72B")){
  			ricaviDichDidasc+=" + D14(Contr.ord. in C.Eserc.)";
  		}
  		myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
  		app=numberFormat.format(ricavoDichiarato);
  		myMP.getJLabelRicaviDichValue().setText("\u20ac "+app);
  		if(!isCongruo){
  			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
  			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
  		}
	      
	    // isNormale returns false at the first non-coherent normality indicator; an empty array
	    // counts as normal.
	    if (!isNormale()) {
	      myMP.getjLabelMessaggioCongruitaIndiceNE().setBackground(new Color(230,50,20));
	      myMP.getjLabelMessaggioCongruitaIndiceNE().setText("NON NORMALE");
	    }
        	
	    if (!isCoerente()) {
	     myMP.getjLabelMessaggioCongruitaIndiceCO().setBackground(new Color(230,50,20));
	     myMP.getjLabelMessaggioCongruitaIndiceCO().setText("NON COERENTE");
	    }
  		// KGRIST and KGRIMI are shown before the normality rows and must both parse as doubles.
  		ricavoPuntualeCongruita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KGRIST")).getValue());
  		app=numberFormat.format(ricavoPuntualeCongruita);
  		myMP.getJLabelRicaviPuntualeValue().setText("\u20ac "+app);
  		ricavoMinimoCongruita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KGRIMI")).getValue());
  		app=numberFormat.format(ricavoMinimoCongruita);
  		myMP.getJLabelRicaviMinimiValue().setText("\u20ac "+app);
  		
  		String ricavoCompenso="";
  		if(isQuadroG)
  			ricavoCompenso="Compenso";
  		else
  			ricavoCompenso="Ricavo";
  		
  		// Wires each normality row: action commands RicalcolaIndicatore_ and NonApplico_ followed
  		// by the code, the code as button name, then description and amount. adeguabile becomes
  		// true when any shown amount is non-zero, and each row's code is collected for the
  		// recalculation info.
  		for (int i=0; i<myMP.getNumIndNormalita(); i++){
        if (indiciNormalitaNE!=null) {
          if (isUK)
          {
            // When isUK is true, every row takes its commands from the first indicator and its
            // text and amount from the last; with 3 indicators, each row shows the one at index 2.
            final int numInd = indiciNormalitaNE.length;
            
  	  				myMP.getRisCongrNormRicalcoloVet().elementAt(i).setActionCommand("RicalcolaIndicatore_"+indiciNormalitaNE[0].getCodiceIndice());
  	  				myMP.getRisCongrNormRicalcoloVet().elementAt(i).setName(indiciNormalitaNE[0].getCodiceIndice());
  	  				myMP.getRisCongrNormNonApplicoVet().elementAt(i).setActionCommand("NonApplico_"+indiciNormalitaNE[0].getCodiceIndice());
            app = numberFormat.format(indiciNormalitaNE[numInd-1].getMaggiorRicavo());
            myMP.getRisCongrNormIndVet().elementAt(i).setText(indiciNormalitaNE[numInd-1].getDescrizione());
            myMP.getRisCongrNormValVet().elementAt(i).setText("\u20ac "+app);
            maggiorRicavo += indiciNormalitaNE[numInd-1].getMaggiorRicavo();
            if(indiciNormalitaNE[numInd-1].getMaggiorRicavo()!=0)
              adeguabile=true;
            codiceIndicatoreNormalita[i] = indiciNormalitaNE[numInd-1].getCodiceIndice();
          } else
          {
  	  				// impostaValoriDichiaratiRicalcolo later finds the indicator by testing
  	  				// whether a command ends with its code.
  	  				myMP.getRisCongrNormRicalcoloVet().elementAt(i).setActionCommand("RicalcolaIndicatore_"+indiciNormalitaNE[i].getCodiceIndice());
  	  				myMP.getRisCongrNormRicalcoloVet().elementAt(i).setName(indiciNormalitaNE[i].getCodiceIndice());
  	  				myMP.getRisCongrNormNonApplicoVet().elementAt(i).setActionCommand("NonApplico_"+indiciNormalitaNE[i].getCodiceIndice());
            app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
            myMP.getRisCongrNormIndVet().elementAt(i).setText(indiciNormalitaNE[i].getDescrizione());
            myMP.getRisCongrNormValVet().elementAt(i).setText("\u20ac "+app);
            maggiorRicavo += indiciNormalitaNE[i].getMaggiorRicavo();
            if(indiciNormalitaNE[i].getMaggiorRicavo()!=0)
              adeguabile=true;
            codiceIndicatoreNormalita[i] = indiciNormalitaNE[i].getCodiceIndice();
          }
        }
	    }
  		/****************** FINE NORMALITA' ****************/
  		
  		// imposto i checkButton e i relativi eventi + il non applico
      impostaNonApplicoRicalcolo(isUK);
      
  		// With no non-zero amount, the non-adjustment checkbox is disabled and cleared; otherwise
  		// the PosizioneCtrl is added as its listener.
  		if(!adeguabile){
  			myMP.giveJCheckBoxNonAdeguamento().setEnabled(false);
  			myMP.giveJCheckBoxNonAdeguamento().setSelected(false);
  		}else{
  			myMP.giveJCheckBoxNonAdeguamento().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
  		}
        	// VAT rows are hidden before the branches below, which then skip reading KIALME and
        	// KIRIST.
        	if(esenzioneIva)
    				rendiIVAInvisibile();
  		
  		// The recalculation info is loaded only when isUK is false, keyed by the codes collected
  		// above; impostaPannelloRicalcolo depends on it.
  		if(!isUK){
  			myMP.setRisultatiCongruitaNormalitaVisible(false, isCorrCrisi);
  			// A failure of RicalcoloXmlSet propagates as JAXBException or IOException to
  			// estraiDati.
  			final RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
  			infoCampiRicalcoloHt = ricalcoloXmlSet.ottieniHtInformazioniCampiRicalcolo(codiceIndicatoreNormalita, codStudio, tipoReddito);
  			
  			if(congiunturale){
  				myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
  				myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
  				myMP.getJLabelCorr3().setText(myMP.getJLabelCorr3().getText()+" (applicazione del coefficiente congiunturale territoriale)");
  			}
  			
  			// KNRIST and KNRIMI fill the combined congruity and normality values, and the
  			// adjustment is measured against KNRIST.
  			ricavoPuntualeCongruitaNormalita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIST")).getValue());
  			app=numberFormat.format(ricavoPuntualeCongruitaNormalita);
  			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("\u20ac "+app);
  			ricavoMinimoCongruitaNormalita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIMI")).getValue());
  			app=numberFormat.format(ricavoMinimoCongruitaNormalita);
  			myMP.getJLabelRicavoMinimoCongrNormVal().setText("\u20ac "+app);
  			
	  		// Example: KNRIST 120000 against a declared 100000 gives 20000, shown both in the
	  		// result and in the reload label.
	  		maggiorRicavoPuntualeIVA=Math.max(ricavoPuntualeCongruitaNormalita-ricavoDichiarato,0);
	  		app=numberFormat.format(maggiorRicavoPuntualeIVA);
	  		myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
	  		myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);
	  		
	  		// With mostraIRAP the IRAP amount is the VAT amount minus abbattimentoIRAP, floored at
	  		// 0: 20000 - 5000 = 15000, and an abatement of 25000 gives 0. In this case the ricavi
	  		// message is appended without the 2014 check.
	  		if(mostraIRAP){
	  			maggiorRicavoPuntualeIRAP=Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoIRAP);
	  			app=numberFormat.format(maggiorRicavoPuntualeIRAP);
	  			myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
	  			myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
	  			myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
	  		}else{
		  		// Without IRAP, the caption names direct taxes, IRAP and VAT together when any
		  		// KNMACV, KNNUCV or KNCARB bean exists, and the plain adjustment caption
		  		// otherwise; the IRAP rows are hidden.
		  		if(beanMaggiorCV!=null || beanNuovoCV!=null || beanMaggiorCarb!=null)
		  			myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");
		  		else
		  			myMP.getJLabelMAggRicPuntIVA().setText("Maggior "+ricavoCompenso.toLowerCase()+" ai fini dell'adeguamento");
	  			myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
	  			myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
	  			myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
	  			if(!CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codStudio, 2014))
	  				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
	  		}
	  		
	  		// KIALME is shown divided by 100 and KIRIST as stored; both must exist when
	  		// esenzioneIva is false.
	  		if(!esenzioneIva){
	  			double aliquota = Double.parseDouble(((DefaultNumericModel)hashCampi.get("KIALME")).getValue());
	  			aliquota = aliquota/100;
	  			app=numberFormat.format(aliquota);
	  			myMP.getJLabelAliquotaMediaVal().setText(app);
	  			double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KIRIST")).getValue());
	  			app = numberFormat.format(ivaDovutaStimato);
	  			myMP.getJLabelIVADovutaStimatoVal().setText(app);
	  		}
  			
  		}else if(isUK){
  			// When isUK is true the same values are filled, plus the minimum reload label, and the
  			// caption without IRAP always says compenso.
  			myMP.setRisultatiCongruitaNormalitaVisible(false, isCorrCrisi);
  			ricavoPuntualeCongruitaNormalita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIST")).getValue());
  			app=numberFormat.format(ricavoPuntualeCongruitaNormalita);
  			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("\u20ac "+app);
  			ricavoMinimoCongruitaNormalita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIMI")).getValue());
  			app=numberFormat.format(ricavoMinimoCongruitaNormalita);
  			myMP.getJLabelRicavoMinimoCongrNormVal().setText("\u20ac "+app);
  			myMP.getJLabelRicavoMinimoReload().setText("\u20ac "+app);
	  		
	  		maggiorRicavoPuntualeIVA=Math.max(ricavoPuntualeCongruitaNormalita-ricavoDichiarato,0);
	  		app=numberFormat.format(maggiorRicavoPuntualeIVA);
	  		myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
	  		myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);
			  	if(mostraIRAP){
		  			maggiorRicavoPuntualeIRAP=Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoIRAP);
		  			app=numberFormat.format(maggiorRicavoPuntualeIRAP);
		  			myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
		  			myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
		  		}else{
		  			myMP.getJLabelMAggRicPuntIVA().setText("Maggior compenso ai fini dell'adeguamento");
		  			myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
		  			myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
		  			myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
		  		}
	  		if(!esenzioneIva){
	  			double aliquota = Double.parseDouble(((DefaultNumericModel)hashCampi.get("KIALME")).getValue());
	  			aliquota = aliquota/100;
	  			app=numberFormat.format(aliquota);
	  			myMP.getJLabelAliquotaMediaVal().setText(app);
	  			double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KIRIST")).getValue());
	  			app = numberFormat.format(ivaDovutaStimato);
	  			myMP.getJLabelIVADovutaStimatoVal().setText(app);
	    	}
	  		// The ricavi message is appended only for studies not evolved in 2014, whether or not
	  		// IRAP is shown.
	  		if(!CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codStudio, 2014))
  				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
  		}
  	}

    private void impostaElencoReg(int numeroVariabiliReg){
    	// Fills the regression variable labels from the list kept by Esito.
    	associaModelViewElencoVariabiliAdReg(es.getElencoVariabiliReg(), myMP.getVLabelVariabileReg());
    }

    private void impostaElencoAd(int numeroVariabiliAD){
    	// Fills the AD variable labels from the list kept by Esito.
    	associaModelViewElencoVariabiliAdReg(es.getElencoVariabiliAD(), myMP.getVLabelVaribileAD());
    }

	private void associaModelViewElencoVariabiliAdReg(Vector<VariabileInElenco> elencoModel, Vector<JLabel> elencoComponentiView) {
		
		// Writes each variable as number - description, passed through spezzaStringaPerJLabel with
		// 250, into the label at the same index. The label vector must hold at least as many
		// entries as the list, or elementAt throws.
		VariabileInElenco beanModelVariabile = null;
		JLabel jlabelSuEsito = null;
		String testoLabel = "";
		
		for (int i = 0; i < elencoModel.size(); i++) {
			beanModelVariabile = elencoModel.elementAt(i);
			testoLabel = MetodiUtili.spezzaStringaPerJLabel(beanModelVariabile.getNumero() + " - " + beanModelVariabile.getDescrizione(), 250);
			jlabelSuEsito = elencoComponentiView.elementAt(i);
			jlabelSuEsito.setText(testoLabel);
		}
	}

	private void impostaTerritorialita(List<String> listaFileTerr, String codiceStudio, int tipoReddito) throws Exception {
		// Zero minimum and maximum fraction digits round weighted values to whole numbers, so 12.6
		// shows as 13.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumFractionDigits(0);
		String app = null;
		
		// A one-element list serves as an out-parameter: the FILTRO_IS_TERR_CORR3 filter may
		// replace element 0, which is read back after it runs.
		List<Boolean> listIsTerrCorr3 = new ArrayList<Boolean>();
		boolean isTerrCorr3 = false;
		listIsTerrCorr3.add(new Boolean(isTerrCorr3));
		ManagerFiltri managerFiltri=new ManagerFiltri();
		managerFiltri.filtra(TipologieFiltri.FILTRO_IS_TERR_CORR3, new Object[]{codiceStudio, listIsTerrCorr3});		

		isTerrCorr3 = listIsTerrCorr3.get(0);
		

		// The tab is removed only when there is no weighted, simple or CORR3 territoriality and no
		// description-only file. Its index depends on tabs already gone: without normality tabs 3
		// and 2 were removed, and without reductions impostaRiduzioni removed its tab, so with
		// isRiduzioni the index is one higher.
		if (!isTerrPond && !isTerrSempl && !isTerrCorr3 && numTerrDiff<=0) {
			// remove pannello con territorialita
			
			// prima bisogna controllare quale studio sia...
			if (CodiciStudio.CodiciStudioService.isNoNormalita(codiceStudio,tipoReddito)) {
				if (isRiduzioni){
					myMP.giveJTabbedPane().removeTabAt(4);
				}	
				else{
					myMP.giveJTabbedPane().removeTabAt(3);
				}
				
			} else {
				if (isRiduzioni){
					myMP.giveJTabbedPane().removeTabAt(6);
				}	
				else{
					myMP.giveJTabbedPane().removeTabAt(5);
				}
			}
			
		} else {
			
			// inseriamo le label dinamiche
			// all'interno ciclo for per i territori ponderati
			if (isTerrPond) {
				
				Esito.myDescrzioniValore[] arrayTerrPond = null;
				// Each weighted level finds its description and value label vectors by livelloTerr
				// in the frame. Label j gets entry j from es.setTerrPond, so the returned array
				// needs at least as many entries as there are labels.
				for (int i = 0; i < numTerr; i++) {
					String livelloTerr = es.myTerrPondParamS[i].livelloTerr;
					Vector descrClusterTerrVect = null;
					Vector valClusterTerrVect = null;
					
					// Both hash lookups must find the level; otherwise the vector is null and
					// size() throws.
					descrClusterTerrVect = myMP.getDescrClusterTerrHash().get(livelloTerr);
					valClusterTerrVect = myMP.getValClusterTerrHash().get(livelloTerr);
					
					// setTerrPond is called once per level with the level index and the file list.
					arrayTerrPond = es.setTerrPond(i, listaFileTerr);
					
					for (int j = 0; j < descrClusterTerrVect.size(); j++) {
						JLabel labelDescr = new JLabel();
						labelDescr = (JLabel) descrClusterTerrVect.elementAt(j);
						labelDescr.setText(arrayTerrPond[j].miaDescrizione);
												
						JLabel labelVal = new JLabel();
						labelVal = (JLabel) valClusterTerrVect.elementAt(j);
						app = numberFormat.format(arrayTerrPond[j].mioValore);
						labelVal.setText(app);
					}
					arrayTerrPond = null;
				}
			} 
			
			// all'interno ciclo for per i territori a descrizione
			if (isTerrSempl) {
				Esito.myDescrzioniDue[] arrayTerrSempl = null;
				
				// Simple territoriality uses the first numTerr files, so the list must hold at
				// least that many.
				List<String> listaTerrSempl=new ArrayList<String>(); 
				for(int k=0; k<numTerr; k++){
					listaTerrSempl.add(listaFileTerr.get(k));
				}
				arrayTerrSempl = es.setTerrSempl(listaTerrSempl);
				
				// Entries 0, 1 and 2 go to the Com, Prov and Reg label pairs and become visible;
				// entries from index 3 on are not shown.
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					
					if (i == 0) {
						myMP.getJLabelTitleTerrCom().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrCom().setVisible(true);
						myMP.getJLabelDescrTerrCom().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrCom().setVisible(true);
					} else if (i == 1) {
						myMP.getJLabelTitleTerrProv().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrProv().setVisible(true);
						myMP.getJLabelDescrTerrProv().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrProv().setVisible(true);
					} else if (i == 2) {
						myMP.getJLabelTitleTerrReg().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrReg().setVisible(true);
						myMP.getJLabelDescrTerrReg().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrReg().setVisible(true);
					}
					
				}
			} 
			
			// Description-only files are those after the first numTerr: 5 files with numTerr 3 use
			// files 3 and 4, each shown in the next territorialitaDiff label.
			if(numTerrDiff>0){
				Esito.myDescrzioniDue[] arrayTerrSempl = null;
				
				List<String> listaSoloDescr=new ArrayList<String>(); 
				for(int k=numTerr; k<(numTerr+numTerrDiff); k++){
					listaSoloDescr.add(listaFileTerr.get(k));
				}
				arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);

				// The frame must offer at least as many territorialitaDiff labels as there are
				// description-only files.
				for (int i=0; i<arrayTerrSempl.length; i++){
					myMP.getTerritorialitaDiffVec().get(i).setText(arrayTerrSempl[i].miaDescrizione);
					myMP.getTerritorialitaDiffVec().get(i).setVisible(true);
				}
			}
		}
	}

	private void impostaListener() {
		// Adds the PosizioneCtrl as listener to each row's recalculation and non-apply buttons. If
		// none is found, Swing ignores the null listener.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			myMP.getRisCongrNormRicalcoloVet().elementAt(i).addActionListener(estraiPosizioneCtrl(owner.getVecController()));
			myMP.getRisCongrNormNonApplicoVet().elementAt(i).addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}
	}

	private void impostaValoriDichiaratiRicalcolo(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect, String cmd) throws Exception {
		// Fills the recalculation panel rows and its header. For row i, the declared value comes
		// from the dichiarato code: with a euro sign for currency models, as raw text for others,
		// or as " -- " with the input disabled when absent. The input field then gets the
		// ricalcolo code as name and its model from hashCampi.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		GericoModel gModel = null;
		GericoModel gModelRicalcolo = null;
		double gModelValue = 0;
		String app = "";
		
		// Rows are matched by position to infoCampiRicalcoloVect; the panel was sized from the
		// size of the same vector.
		for (int i = 0; i < infoCampiRicalcoloVect.size(); i++) {
			
			gModel = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato());
			gModelRicalcolo = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			
			// instanceof is false for null, so a missing declared field falls to the else branch.
			if (gModel instanceof ValutaNumericModel) {
				
				gModelValue = Double.parseDouble(gModel.getValue());
				app = numberFormat.format(gModelValue);
				
				myMP.getVariabileCalcoloValDicVect().elementAt(i).setText("\u20AC " + app);

			} else {
				
				if (gModel != null) {
					myMP.getVariabileCalcoloValDicVect().elementAt(i).setText(gModel.getValue());
				} else {
					myMP.getVariabileCalcoloValDicVect().elementAt(i).setText(" -- ");
					myMP.getGericoTextFieldValRicalcoloVect().elementAt(i).setEnabled(false);
				}
			    // Non-currency rows blank the importo label with spaces.
			    myMP.getJLabelImportoVect().elementAt(i).setText("     ");
			}
			
			// Name and model are set on every row, disabled ones included; the model is null if
			// the ricalcolo code has no entry.
			myMP.getGericoTextFieldValRicalcoloVect().elementAt(i).setName(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			myMP.getGericoTextFieldValRicalcoloVect().elementAt(i).setGericoModel(gModelRicalcolo);
		}
		
		// attenzione qui andiamo a settare solo l'indice che ha richiesto le informazioni
		for (int i = 0; i < indiciNormalitaNE.length; i++) {
			// Only an indicator whose code ends the command fills the header; cmd is built by
			// impostaPannelloRicalcolo as RicalcolaIndicatore_ plus the code.
			if(cmd.endsWith(indiciNormalitaNE[i].getCodiceIndice())) {
				myMP.getJLabelTitoloRN().setText(MetodiUtili.spezzaStringaPerJLabel("  " + indiciNormalitaNE[i].getDescrizione().toUpperCase(), 100));
				myMP.getJLabelValoreCalcolatoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()));
				// The threshold uses the position and the code requested with false, as
				// impostaNormalita does; without a G key it shows " --- ".
				if(es.getIstanzaCalcolo().getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false)+"G")) {
					myMP.getJLabelValoreRiferimentoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()));
				} else {
					myMP.getJLabelValoreRiferimentoValRN().setText(" --- ");
				}
				myMP.getJLabelMaggiorRicavoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));
				// Non-calculable indicators show " --- " and NON CALCOLABILE, replacing the value
				// written above.
				if(!indiciNormalitaNE[i].isCalcolabile()) {
					myMP.getJLabelValoreCalcolatoValRN().setText(" --- ");
					myMP.getJLabelRisultatoValRN().setText("NON CALCOLABILE");
				} else {
					if(indiciNormalitaNE[i].isCoerente()) {
						myMP.getJLabelRisultatoValRN().setText("NORMALE");
					} else {
						myMP.getJLabelRisultatoValRN().setText("NON NORMALE");
					}
				}
				// The recalculated column is filled from the same code before the panel buttons
				// are bound.
				impostaRisultatiRicalcolo(indiciNormalitaNE[i].getCodiceIndice());
				
				// The Ricalcola_ and RipristinaDatiDichiarati_ commands carry the indicator code
				// after a fixed prefix; the listener is added again on every call.
				myMP.giveJButtonRicalcola().setActionCommand("Ricalcola_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRicalcola().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				
				myMP.giveJButtonRipristina().setActionCommand("RipristinaDatiDichiarati_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRipristina().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
			}
		}
	}

	private PosizioneCtrl estraiPosizioneCtrl(List listaController){
		// Returns the first PosizioneCtrl in the list, or null when there is none; callers pass
		// the owner's controller list.
		PosizioneCtrl pctrl=null;
		for(int i=0; i<listaController.size(); i++){
			if(listaController.get(i) instanceof PosizioneCtrl) return (PosizioneCtrl)listaController.get(i);
		}
		return pctrl;
	}

	public void impostaRisultatiRicalcolo(String codiceIndiceNE) throws Exception {
		NumberFormat numberFormat = NumberFormat.getInstance();
		// Fills the recalculated column from hashCampi fields named by the normality code plus a
		// suffix: C for the sign, D for the value, G for the optional threshold, L for the maggior
		// ricavo, A for calculability and B for the verdict. Every suffix except G must exist, or
		// getValue throws.
		numberFormat.setMinimumFractionDigits(2);
		
		GericoModel gModel = null;
		
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "C");
		
		// C equal to "0" gives a plus sign and anything else a minus. The sign is joined to the D
		// text before parsing, so "1234" with C "1" gives -1234 / 100 = -12.34.
		String segno = gModel.getValue().equalsIgnoreCase("0") ? "+" : "-";
		
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "D");
		myMP.getJLabelValoreRicalcolatoRN().setText(numberFormat.format((Double.parseDouble(segno + gModel.getValue()) / 100)));
		
		// riferimento eventuale indicatore
		if(hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G")) {
			// The threshold is stored in hundredths as well, so 4550 shows as 45.50.
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G");
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(numberFormat.format((Double.parseDouble(gModel.getValue()) / 100)));
		} else {
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(" --- ");
		}
		
		// L is shown as stored, without scaling.
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "L");
		myMP.getJLabelMaggiorRicavoRicalcolatoRN().setText(numberFormat.format(Double.parseDouble(gModel.getValue())));
		
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "A");
		// A equal to "1" means not calculable; any other value reads B, where "0" means NORMALE.
		if(gModel.getValue().equalsIgnoreCase("1")) {
			myMP.getJLabelValoreRicalcolatoRN().setText(" --- ");
			myMP.getJLabelRisultatoRicalcolatoRN().setText("NON CALCOLABILE");
		} else {
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "B");
			if(gModel.getValue().equalsIgnoreCase("0")) {
				myMP.getJLabelRisultatoRicalcolatoRN().setText("NORMALE");
			} else {
				myMP.getJLabelRisultatoRicalcolatoRN().setText("NON NORMALE");
			}
		}
		ManagerFiltri managerFiltri=new ManagerFiltri();
		// The rimanenze and durata scorte hook refreshes its own rows on the recalculation panel
		// for this indicator.
		managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_REFRESH_RICALCOLO, new Object[]{myMP, ((CodStudioModel)hashCampi.get("CodiceStudio")).getValue(), codiceIndiceNE, indiciNormalitaNE, hashCampi});
	}

	public void impostaPannelloRicalcolo(String codiceIndiceNE) throws Exception {
		// Opens the recalculation panel for one normality indicator. The info vector comes from
		// infoCampiRicalcoloHt, filled by impostaRisultatiCongruitaNormalita; an unknown code
		// gives null, and size() then throws.
		Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();

		infoCampiRicalcoloVect = infoCampiRicalcoloHt.get(codiceIndiceNE);
		
		// The frame needs the row count and the info before impostaJTabbedPaneRicalcoloNormalita
		// builds the tab, and the rows must exist before impostaValoriDichiaratiRicalcolo writes
		// into them.
		myMP.setNumVariabiliRicalcolo(infoCampiRicalcoloVect.size());
		myMP.setInfoCampiRicalcoloVect(infoCampiRicalcoloVect);
		myMP.impostaJTabbedPaneRicalcoloNormalita();
		impostaValoriDichiaratiRicalcolo(infoCampiRicalcoloVect, "RicalcolaIndicatore_" + codiceIndiceNE);
		
		// filtro per rimanenze finali e durata delle scorte sul pannello di ricalcolo RN
		String codiceStudio=es.getIstanzaCalcolo().getCodiceStudio();
		ManagerFiltri managerFiltri=new ManagerFiltri();
		// The filter runs after the rows are filled, with the frame, the calculation's study code,
		// this code, the indices and the fields.
		managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_PANNELLO_RICALCOLO, new Object[]{myMP, codiceStudio, codiceIndiceNE, indiciNormalitaNE, hashCampi});
				
		// The toolbar close button is switched to ChiudiRicalcolo_ plus the code, with the
		// PosizioneCtrl as listener. rimuoviPannelloRicalcolo undoes both, restoring Chiudi and
		// this controller.
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(this);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("ChiudiRicalcolo_" + codiceIndiceNE);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
	}

	public void rimuoviPannelloRicalcolo() {
		// Closes the recalculation tab and gives the toolbar close button back to this controller
		// with the plain Chiudi command.
		myMP.chiudiJTabbedPaneRicalcoloNormalita();
		
		// Removal works only if estraiPosizioneCtrl finds the same PosizioneCtrl that
		// impostaPannelloRicalcolo added.
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(estraiPosizioneCtrl(owner.getVecController()));
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("Chiudi");
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(this);
	}

	public void impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK() throws Exception {

		// Refreshes the reload labels when isUK is true, driven by the M flag of RendOraPrestNE. A
		// flag other than "0" zeroes row 0 and takes KRRIST and KRRIMI; "0" shows the last
		// indicator's maggior ricavo with KNRIST and KNRIMI. The flag field must be a
		// RangeNumericModel.
		NumberFormat myNumberFormat = NumberFormat.getInstance();

		myNumberFormat.setMinimumFractionDigits(2);

		String app = null;

		/*
		 * Valori GriCo
		 */
		double ricavoDichiaratoGricoDich = es.getIstanzaCalcolo().getRicavoDichiarato();
		/*
		 * Valori Studi
		 */
		double ricavoPuntuale = 0.0;
		double ricavoMinimo = 0.0;

		StringBuilder codiceIndicatoreNormalita = new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true)));

		// append returns the same builder, so the lookup key is the code followed by M.
		String flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();

		if (!flagApplicazione.equalsIgnoreCase("0")) {
			//Congruita
			// Annulla le casselle di congruita e normalita per l'indicatore che viene ricalcolato
			myMP.getRisCongrNormRicalcoloValVet().elementAt(0).setText("€ 0,00");
			// Ricavo puntuale
			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
			app = myNumberFormat.format(ricavoPuntuale);
			myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);


			// Ricavo minimo
			ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue());
			app = myNumberFormat.format(ricavoMinimo);

			myMP.getJLabelRicavoMinimoReload().setText("€ " + app);


		} else {
			// Maggior ricavo dell'ultimo indicatore

			app = myNumberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());

			// Only row 0 is written by this method.
			myMP.getRisCongrNormRicalcoloValVet().elementAt(0).setText("€ " + app);

			// Ricavo puntuale

			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());
			app = myNumberFormat.format(ricavoPuntuale);
			myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);

			// Ricavo minimo

			ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIMI")).getValue());
			app = myNumberFormat.format(ricavoMinimo);
			myMP.getJLabelRicavoMinimoReload().setText("€ " + app);


		}

		/*
		 * Maggior ricavo Ricavo Puntuale per Ai fini Iva
		 */

		double maggiorRicavoPuntualeIVA = Math.max((ricavoPuntuale - ricavoDichiaratoGricoDich), 0.0);
		// The VAT amount is the chosen puntuale minus the declared revenue, floored at 0, for
		// example 120000 - 100000 = 20000.
		app = myNumberFormat.format(maggiorRicavoPuntualeIVA);
		myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);

		if (esenzioneIva) {
			myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
		} else {
			double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
			// VAT is the amount times KIALME divided by 10000: 20000 * 2150 / 10000 = 4300. With
			// esenzioneIva the label is hidden instead.
			double ivaDovutaReload = (maggiorRicavoPuntualeIVA * aliquotaMedia) / 10000;

			// Math.round gives a whole euro value, shown with two zero decimals.
			ivaDovutaReload = Math.round(ivaDovutaReload);

			app = myNumberFormat.format(ivaDovutaReload);
			myMP.getJLabelIVADovutaStimatoReload().setText("€ " + app);
		}

	}

	/**
	 * @param tipoReddito tipo di reddito
	 * @param codStudio codice dello studio
	 */
	public void impostaValoriRicalcolatiRisultatiCongruitaNormalita(int tipoReddito, String codStudio) throws Exception {

		// Refreshes the reload column after a recalculation. It rebuilds the IRAP abatement from
		// the KR fields, checks whether any M flag is set (effettoCascata), then writes each row's
		// amount and recomputes the puntuale, minimum, VAT and IRAP reload values.
		NumberFormat myNumberFormat = NumberFormat.getInstance();

		myNumberFormat.setMinimumFractionDigits(2);
		String app = null;


		/*
		 * Valori GriCo
		 */
		boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito);
		// Declared revenue, KGRIST and the recalculated fields are read again on every call, so
		// the method reflects the current hashCampi.
		double ricavoDichiaratoGricoDich = 0.0;
		ricavoDichiaratoGricoDich = es.getIstanzaCalcolo().getRicavoDichiarato();
		/*
		 * Valori Studi
		 */
		double ricavoPuntualeCongruita = 0.0;
		// Ricavo puntuale
		ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue());
		app = myNumberFormat.format(ricavoPuntualeCongruita);

		myMP.getJLabelRicaviPuntualeValue().setText("€ " + app);

				/*
				 * Abbattimento IRAP - Costi CV
				 */

		// default 0.0
		double abbattimentoIRAPRicalc = 0.0;

		// The abatement follows impostaIRAP but reads KRMACV, KRNUCV and KRCARB; each bean that is
		// found is parsed again from hashCampi.
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi.get("KRMACV");

		ValutaNumericModel beanNuovoCV = (ValutaNumericModel) hashCampi.get("KRNUCV");

		ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel) hashCampi.get("KRCARB");


		if (beanMaggiorCV != null) {
			abbattimentoIRAPRicalc = abbattimentoIRAPRicalc + Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRMACV")).getValue());
		}
		if (beanNuovoCV != null) {
			abbattimentoIRAPRicalc = abbattimentoIRAPRicalc + Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRNUCV")).getValue());
		}

        /*
         * Abbattimento IRAP - Costo del carburante
        */
		if (beanMaggiorCarb != null) {
			// For VG72A the fuel part is max(0, ConsumiGiorNE cost + KRCARB - services cost), for
			// example 1000 + 500 - 1200 = 300. Without a ConsumiGiorNE, the cost stays 0.
			if (codStudio.equalsIgnoreCase("VG72A")) {

                /*
                 * Costo del carburante letto dall'indicatore ConsumiGiorNE
                 */
				double costoCarb = 0.0;
				for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
					String codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					// The match uses the class's simple name, which equals the code string tested
					// in impostaIRAP.
					if (codiceIndicatore.equalsIgnoreCase(ConsumiGiorNE.class.getSimpleName())) {
						ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE) indiciNormalitaNE[i];
						costoCarb = consumiGiorNE.getCostoCarb();
						break;
					}
				}

                /*
                 * Somma al maggior costo del carburante, al netto dei costi di produzione di servizi
                 */
				abbattimentoIRAPRicalc = abbattimentoIRAPRicalc + Math.max(0.0,
						costoCarb
								+
								Double.parseDouble(beanMaggiorCarb.getValue())

								-
								CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione())
				);

			} else {

				abbattimentoIRAPRicalc = abbattimentoIRAPRicalc + Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRCARB")).getValue());
			}
		}

		/*
		 * Controllo se c'e' almeno un indicatore di normalita da ricalcolare Annulla i ricavi di normalita per tutti gli indicatori
		 */
		boolean effettoCascata = false;
		// effettoCascata turns true at the first M flag other than "0". Every row then shows its
		// recalculated L amount, or 0,00 when isUK, instead of the first-computed maggior ricavo.
		StringBuilder codiceIndicatoreNormalita = new StringBuilder();
		String flagApplicazione = null;
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null) {
				codiceIndicatoreNormalita = new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita(
						indiciNormalitaNE[i].getCodiceIndice(), true)));
				// The M field must be a RangeNumericModel; a missing or differently typed field
				// throws.
				flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();
				if (!flagApplicazione.equalsIgnoreCase("0")) {
					effettoCascata = true;
					break;
				}
			}
		}

		double ricavoPuntuale = 0.0;
		double ricavoMinimo = 0.0;
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null) {

				// When isUK is true each row shows the last indicator's amount, and at the end of
				// the first pass i jumps to the last index, so the body runs once when the frame
				// count equals the array length.
				if (!effettoCascata) {
					if (isUK) {
						app = myNumberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());

					} else {
						app = myNumberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					}

					myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setText("€ " + app);
				} else {
					if (isUK) {
						app = "0,00";
					} else {
						app = ((ValutaNumericModel) hashCampi.get(new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(),
								true))).append("L").toString())).getValue();
						// L is parsed as a long, so it must be integer text; a value such as 12.5
						// throws NumberFormatException.
						app = myNumberFormat.format(Long.parseLong(app));

					}

					myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setText("€ " + app);
				}
			}
			// Everything from here to the end of the loop runs once per row and rewrites the same
			// labels, so the last pass decides what stays; impostaNonApplicoRicalcolo is repeated
			// per row too.
			impostaNonApplicoRicalcolo(isUK);

			// Ricavo puntuale

			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
			// The puntuale reload label shows KRRIST as stored.
			app = myNumberFormat.format(ricavoPuntuale);
			myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);

			// Ricavo minimo
			ricavoMinimo = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue());
			app = myNumberFormat.format(ricavoMinimo);
			myMP.getJLabelRicavoMinimoReload().setText("€ " + app);

            /*
             * Cerco il codice campo del RPuntualeCong accoppiato a RPuntualeMin
             */

			String codiceRicavoMin = "KNRIMI";

			String codiceRicavoStim = "KNRIST";

			String codiceRicavoMinRical = "KRRIMI";

			String codiceRicavoStimRical = "KRRIST";

			// BeanRicavi bundles the four codes for the crisis filter, which may change the
			// recalculated estimated code before it is read below.
			BeanRicavi beanRicavi = new BeanRicavi(codiceRicavoMin, codiceRicavoStim, codiceRicavoMinRical, codiceRicavoStimRical);

			ManagerFiltri managerFiltri = new ManagerFiltri();
			managerFiltri.filtra(TipologieFiltri.FILTRO_CRISI_PER_CODICI_CAMPO_RICAVI, new Object[]{beanRicavi});

			// The VAT amount uses the code returned by the filter, while the puntuale reload label
			// above uses KRRIST directly.
			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashCampi.get(beanRicavi.getCodiceCampoRicavoStimatoRicalc())).getValue());


			/*
			 * Maggior ricavo Ricavo Puntuale per Ai fini Iva
			 */
			double maggiorRicavoPuntualeIVA = 0.0;
			// Example: 120000 against a declared 100000 gives 20000; a lower estimate gives 0.
			maggiorRicavoPuntualeIVA = Math.max((ricavoPuntuale - ricavoDichiaratoGricoDich), 0.0);
			app = myNumberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);


			/*
			 * Maggior ricavo Ricavo Puntuale per Ai fini IRAP
			 */
			double maggiorRicavoPuntualeIRAP = Math.max(0.0, maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc);
			// IRAP subtracts the recalculated abatement with the same floor: 20000 - 5000 = 15000.
			app = myNumberFormat.format(maggiorRicavoPuntualeIRAP);
			myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " + app);


			// With esenzioneIva the VAT reload label is hidden and KIALME is not read.
			if (esenzioneIva) {
				myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
			} else {
				double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
				// Same VAT rule as the UK method: 20000 * 2150 / 10000 = 4300 after rounding.
				double ivaDovutaReload = (maggiorRicavoPuntualeIVA * aliquotaMedia) / 10000;

				ivaDovutaReload = Math.round(ivaDovutaReload);

				app = myNumberFormat.format(ivaDovutaReload);
				myMP.getJLabelIVADovutaStimatoReload().setText("€ " + app);
			}

			/*
			 * Per l'UK si salta all'ultimo indicatore
			 */
			if (isUK)
				i = indiciNormalitaNE.length - 1;
		}

	}

	/**
	 * @param pCodiceIndice String codice indice
	 */
	public void deselezionaNonApplico(String pCodiceIndice) {
		// Clears the non-apply checkbox of every row whose code equals the given one, ignoring
		// case.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null && indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(pCodiceIndice)) {
				myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
			}
		}
	}

	/**
	 * @param pCodiceIndice String codice indice
	 */
	public boolean isSelezionatoNonApplico(String pCodiceIndice) {
		// True when any row with a matching code has its non-apply checkbox selected; false when
		// no row matches.
		boolean risultato = false;
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null && indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(pCodiceIndice)) {
				if (myMP.getRisCongrNormNonApplicoVet().elementAt(i).isSelected()) {
					risultato = true;
				}
			}
		}
		return risultato;
	}

	/**
	 * @throws Exception
	 */
	public void impostaNonApplicoRicalcolo(boolean isUK) throws Exception {
		// Sets each row's non-apply checkbox and recalculation button from the maggior ricavo and
		// the M flag. A zero amount disables both. Otherwise M "1" enables and selects the
		// checkbox, "2" or "0" enables and clears it, and any other value leaves it unchanged.
		// When isUK is true, all rows use the last indicator's amount and only "0" clears.
		StringBuilder codiceIndicatoreNormalita = new StringBuilder();
		String flagApplicazione = null;
		codiceIndicatoreNormalita = new StringBuilder();
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null) {
				codiceIndicatoreNormalita = new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita(
						indiciNormalitaNE[i].getCodiceIndice(), true)));
				if (!isUK) {
					if (indiciNormalitaNE[i].getMaggiorRicavo() == 0.0) {
						// Disabilitare Checkbox per indices con dati mancanti
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(false);
						// Disabilito anche il ricalcolo
						myMP.getRisCongrNormRicalcoloVet().elementAt(i).setEnabled(false);
					} else {

						// The builder is new for each row, so append adds M once; the M field must
						// be a RangeNumericModel.
						flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();
						if (flagApplicazione.equalsIgnoreCase("1")) {
							// Impostare Checkbox selezionate per indices con ricalcolo più alto
							// Spuntare le checkbox solo se c'e' un ricalcolo del ricavo superiore al dichiarato
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(true);
						} else if (flagApplicazione.equalsIgnoreCase("2") || flagApplicazione.equalsIgnoreCase("0")) {
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
						}
					}
				} else {
					if (indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo() == 0.0) {
						// Disabilitare Checkbox per indices con dati mancanti
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(false);
						// Disabilito anche il ricalcolo
						myMP.getRisCongrNormRicalcoloVet().elementAt(i).setEnabled(false);
					} else {

						flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();
						if (flagApplicazione.equalsIgnoreCase("1")) {
							// Impostare Checkbox selezionate per indices con ricalcolo più alto
							// Spuntare le checkbox solo se c'e' un ricalcolo del ricavo superiore al dichiarato
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(true);
						} else if (flagApplicazione.equalsIgnoreCase("0")) {
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
						}
					}
				}
			}
		}
	}

	/**
	 * 
	 * @param codiceStudio
	 * @param calcoloConRiduzione
	 * @param tipoReddito 
	 */
	private void impostaRiduzioni(String codiceStudio,
			CalcoloConRiduzione calcoloConRiduzione, int tipoReddito) {

		// Fills the reductions tab when isRiduzioni is true and removes it otherwise. estraiDati
		// sets isRiduzioni only together with a non-null calcoloConRiduzione, so the call below
		// has an object to work on.
		if (isRiduzioni) {

			//1.1 Inserire a sinistra l indicazione delle riduzioni applicabili allo studio

			String messaggioCodiciCampoRiduzioni = calcoloConRiduzione.getCodiciCampoRiduzioni();
			// The title is a fixed prefix followed by the reduction field codes returned by the
			// calculation.
			StringBuilder sbTmp = new StringBuilder();
			sbTmp.append("   RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI ");
			sbTmp.append(messaggioCodiciCampoRiduzioni);

			myMP.getJLabelRiduzioniTitle().setText(sbTmp.toString());

			//1.2 riduzione riduzioni simulate

			//**** RIDUZIONI - RIDUZIONE 1
			// KSRIST-KNRIST

			NumberFormat myNumberFormat = NumberFormat.getInstance();
			myNumberFormat.setMinimumFractionDigits(2);

			GericoModel gm = null;
			// Reduction 1 is max(KSRIST - KNRIST, 0) and reduction 2 is max(KSRIMI - KNRIMI, 0).
			// KSRIST 110000 against KNRIST 100000 gives 10000; a simulated value below the normal
			// one gives 0.
			gm = (GericoModel) hashCampi.get("KSRIST");
			double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());


			gm = (GericoModel) hashCampi.get("KNRIMI");
			double ricavoMinimo = Double.parseDouble(gm.getValue());

			String app;


			gm = (GericoModel) hashCampi.get("KNRIST");
			double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());

			app = myNumberFormat.format(Math.max(dRicavoStimatoSimulato - dRicavoStimatoNormalita, 0.0));

			myMP.getJLabelRiduzione1Val().setText("€ " + app);

			//**** RIDUZIONI - RIDUZIONE 2
			// KSRIMI-KNRIMI

			gm = (GericoModel) hashCampi.get("KSRIMI");
			double dRicavoMinimoSimulato = Double.parseDouble(gm.getValue());

			app = myNumberFormat.format(Math.max(dRicavoMinimoSimulato - ricavoMinimo, 0.0));
			myMP.getJLabelRiduzione2Val().setText("€ " + app);

		} else {

			// senza riduzioni si rimuove la scheda relativa
			if (CodiciStudio.CodiciStudioService.isNoNormalita(codiceStudio, tipoReddito)) {
				// Without normality the reductions tab is at index 3, since tabs 3 and 2 were
				// removed earlier; otherwise it is at index 5.
				myMP.giveJTabbedPane().removeTabAt(3);
			} else // tolgo Riduzioni
			{
				myMP.giveJTabbedPane().removeTabAt(5);
			}
		}

	}

	public boolean isAdeguato(int numIndNorm) throws Exception{
		// True when any of the first numIndNorm normality indicators has an M flag other than "0";
		// the loop continues after a hit. A missing M field throws.
		boolean adeguato = false;
		String flagApplicazione = null;
		String codiceIndicatoreNormalita = "";
		for(int i =0; i < numIndNorm; i++){
			if(this.indiciNormalitaNE!=null){
				codiceIndicatoreNormalita = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
				flagApplicazione = ((RangeNumericModel)this.hashCampi.get(codiceIndicatoreNormalita+"M")).getValue();
				if(!flagApplicazione.equalsIgnoreCase("0"))
					adeguato =true;
			}
		}
        
		return adeguato;
	}

	private void rendiIVAInvisibile(){
		// Hides every VAT row, the reload label included.
		myMP.getJLabelIVA().setVisible(false);
		myMP.getJLabelSott7().setVisible(false);
		myMP.getJLabelAliquotaMedia().setVisible(false);
		myMP.getJLabelAliquotaMediaVal().setVisible(false);
		myMP.getJLabelIVADovutaStimato().setVisible(false);
		myMP.getJLabelIVADovutaStimatoVal().setVisible(false);
		myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
	}

	public void setTextJLabelRicPuntCorrReload(String app){
		// Sets the text of the corrected puntuale reload label for callers outside this class.
		myMP.getJLabelRicPuntCorrReload().setText(app);
	}

	public void setVisibleJLabelRicPuntCorrReload(boolean flag){
		// Visibility setter for the same label.
		myMP.getJLabelRicPuntCorrReload().setVisible(flag);		
	}

	public void setTextJLabelRicMinCorrReload(String app){
		myMP.getJLabelRicMinCorrReload().setText(app);
	}

	public void setVisibleJLabelRicMinCorrReload(boolean flag){
		// Visibility setter for the corrected minimum reload label; its text setter is just above.
		myMP.getJLabelRicMinCorrReload().setVisible(flag);	
	}

	private boolean isNormale(){
		
		// Uses the normality array set by estraiDati, which must not be null here.
		for (IndiceNE indiceNE: indiciNormalitaNE){
			if (!indiceNE.isCoerente()){
				return false;
			}	
		}
		
		return true;
	}

	private boolean isCoerente(){
		
		// Checks every index from getIndici, not the depurated list used for display, so an index
		// removed from the display still counts.
		for (Indice indice: es.getIstanzaCalcolo().getIndici()){

			if (!indice.isCoerente()){
				return false;
			}	
		}
		
		return true;
		
	}

    /**
     * Computes the weight shown as row G in the IncCnCompNE detail for studies in the PESO list;
     * getPESO dispatches on the study code.
     */
    private class PESO{
		
    	/**
    	 * Permette il calcolo del peso per il campo 
    	 * da mostrare nella tabella di normalità delle risposte inserite
    	 */
    	public double getPESO(String codiceStudio, Hashtable posizione) throws Exception{
			// Unknown study codes keep weight 0. Every helper reads its fields through
			// CalcoliUtili.getDoubleValue, whose exceptions propagate to impostaWarningEDettagli.
			double peso = 0;
			// Study codes are compared ignoring case.
			if(codiceStudio.equalsIgnoreCase("WK02U")){
				peso = calcolaPesoWK02U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK06U")){
				peso = calcolaPesoWK06U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK17U")){
				peso = calcolaPesoWK17U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("VK01U")){
				peso = calcolaPesoVK01U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("UK29U")){
				peso = calcolaPesoUK29U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK03U")){
				peso = calcolaPesoWK03U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK04U")){
				peso = calcolaPesoWK04U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK05U")){
				peso = calcolaPesoWK05U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("WK18U")){
				peso = calcolaPesoWK18U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("VK23U")){
				peso = calcolaPesoVK23U(posizione);
			}else if(codiceStudio.equalsIgnoreCase("VK24U")){
				peso = calcolaPesoVK24U(posizione);
			}
			else if(codiceStudio.equalsIgnoreCase("VK25U")){
				peso = calcolaPesoVK25U(posizione);
			}

			
			return peso;
		}
    	
    	/**
    	 * Each pair is an integer part and a hundredths part, so Z04102 30 with Z04103 50 is
    	 * 30.50. The two pairs are summed and divided by 100: (30.50 + 20.00) / 100 = 0.505.
    	 */
    	private double calcolaPesoVK25U(Hashtable posizione) throws Exception {

			double Z04102 			  	= CalcoliUtili.getDoubleValue("Z04102",posizione); 
			double Z04103 				= CalcoliUtili.getDoubleValue("Z04103",posizione); 
			double Z04202 				= CalcoliUtili.getDoubleValue("Z04202",posizione); 
			double Z04203 				= CalcoliUtili.getDoubleValue("Z04203",posizione); 
    		double  peso =  ((Z04102 + (Z04103 / 100)) + (Z04202 + (Z04203 / 100)) )/ 100;
			return peso;

    		
		}
    	/**
    	 * Same rule for the VK23U pairs: Z02702 10, Z02703 25, Z03002 5 and Z03003 0 give (10.25 +
    	 * 5.00) / 100 = 0.1525.
    	 */
    	private double calcolaPesoVK23U(Hashtable posizione) throws Exception {

            double  peso =  ((CalcoliUtili.getDoubleValue("Z02702", posizione) + (CalcoliUtili.getDoubleValue("Z02703", posizione) / 100)) + (CalcoliUtili.getDoubleValue("Z03002", posizione) + (CalcoliUtili.getDoubleValue("Z03003", posizione) / 100)))/ 100;
			return peso;

    		
		}
    	private double calcolaPesoVK24U(Hashtable posizione) throws Exception {
    		double  peso = 0;
			double Z03302 			  	= CalcoliUtili.getDoubleValue("Z03302",posizione); 
			double Z03303 				= CalcoliUtili.getDoubleValue("Z03303",posizione); 
			double Z03402 				= CalcoliUtili.getDoubleValue("Z03402",posizione); 
			double Z03403 				= CalcoliUtili.getDoubleValue("Z03403",posizione); 
    		// Same rule with the VK24U fields; only division by constants occurs, so no zero check
    		// is needed.
    		peso =  ((Z03302 + (Z03303 / 100)) + (Z03402 + (Z03403 / 100)))/ 100;
			return peso;
		}
    	private double calcolaPesoWK18U(Hashtable posizione) throws Exception {

    		// Five pairs for WK18U, summed and then divided by 100: five pairs of 10.00 give 0.5.
    		double  peso =  ((CalcoliUtili.getDoubleValue("Z01902", posizione) + (CalcoliUtili.getDoubleValue("Z01903", posizione) / 100)) + (CalcoliUtili.getDoubleValue("Z02102", posizione) + (CalcoliUtili.getDoubleValue("Z02103", posizione) / 100))+ (CalcoliUtili.getDoubleValue("Z02302", posizione) + (CalcoliUtili.getDoubleValue("Z02303", posizione) / 100))+ (CalcoliUtili.getDoubleValue("Z02502", posizione) + (CalcoliUtili.getDoubleValue("Z02503", posizione) / 100))+ (CalcoliUtili.getDoubleValue("Z02602", posizione) + (CalcoliUtili.getDoubleValue("Z02603", posizione) / 100)))/ 100;
			return peso;
		}
       	private double calcolaPesoWK05U(Hashtable posizione) throws Exception {

			double D04102_NEW 			  	= CalcoliUtili.getDoubleValue("D04102_NEW",posizione); 
			double D04103_NEW 				= CalcoliUtili.getDoubleValue("D04103_NEW",posizione); 
			double D05002_NEW 				= CalcoliUtili.getDoubleValue("D05002_NEW",posizione); 
			double D05003_NEW 				= CalcoliUtili.getDoubleValue("D05003_NEW",posizione); 
    		// WK05U reads its pairs from the _NEW fields and applies the same rule.
    		double  peso =  ((D04102_NEW + (D04103_NEW / 100)) + (D05002_NEW + (D05003_NEW / 100)) )/ 100;
			return peso;

    		
		}
		private double calcolaPesoWK04U(Hashtable posizione) throws Exception {
		
			double  peso = 0;
    		// Two pairs for WK04U, summed and divided by 100.
    		peso =  ((CalcoliUtili.getDoubleValue("Z01102",posizione) + (CalcoliUtili.getDoubleValue("Z01103",posizione)/100)) + (CalcoliUtili.getDoubleValue("Z01502",posizione) + (CalcoliUtili.getDoubleValue("Z01503",posizione)/ 100))) /100;
			return peso;
		}
		private double calcolaPesoWK03U(Hashtable posizione) throws Exception {
		
			double  peso = 0;
    		// Two pairs for WK03U, summed and divided by 100.
    		peso =  ((CalcoliUtili.getDoubleValue("Z02402",posizione) + (CalcoliUtili.getDoubleValue("Z02403",posizione)/100)) + (CalcoliUtili.getDoubleValue("Z02502",posizione) + (CalcoliUtili.getDoubleValue("Z02503",posizione)/ 100))) / 100;
			return peso;
		}
		private double calcolaPesoVK01U(Hashtable posizione) throws Exception {
		
			double  peso = 0;
			double D01101 			  	= CalcoliUtili.getDoubleValue("D01101",posizione); 
			double G00101 				= CalcoliUtili.getDoubleValue("G00101",posizione); 
			double D00803 				= CalcoliUtili.getDoubleValue("D00803",posizione); 
			double D00403 				= CalcoliUtili.getDoubleValue("D00403",posizione); 
			// The guard avoids dividing by zero and leaves 0 when G00101 is not positive. Example:
			// D01101 20, G00101 100, D00803 10 and D00403 5 give (20 + 80 * 15 / 100) / 100 =
			// 0.32.
			if(G00101 > 0){
	    		peso =  new Double((D01101 + (G00101 - D01101) * (D00803 + D00403) / 100)/G00101);
			}
			return peso;
		}
		
		private double calcolaPesoUK29U(Hashtable posizione) throws Exception {
			
			double  peso = 0;
			
    		// One hundred minus the sum of thirteen shares, divided by 100: a sum of 40 gives 0.6.
    		peso = (100 - (
    				(CalcoliUtili.getDoubleValue("D00102NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00202NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00302NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00402NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00502NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00602NEW",posizione) ) +  
    				(CalcoliUtili.getDoubleValue("D00702NEW",posizione) ) +
    				(CalcoliUtili.getDoubleValue("D00802NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D00902NEW",posizione) ) +
    				(CalcoliUtili.getDoubleValue("D01002NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D01102NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D01202NEW",posizione) ) + 
    				(CalcoliUtili.getDoubleValue("D01302NEW",posizione) )
    				))/100;
			return peso; 
		}
		private double calcolaPesoWK02U(Hashtable posizione) throws Exception {
			double  peso = 0;
			// Returns the sum of the two pairs as it is: 30, 50, 20 and 0 give 50.5.
			peso =	((CalcoliUtili.getDoubleValue("Z03302",posizione)+(CalcoliUtili.getDoubleValue("Z03303",posizione)/100))+
					(CalcoliUtili.getDoubleValue("Z03402",posizione)+(CalcoliUtili.getDoubleValue("Z03403",posizione)/100)));
			return peso;
		
		}
		
		private double calcolaPesoWK06U(Hashtable posizione) throws Exception {
			double  peso = 0;
			// Two pairs from the NEW02 and NEW03 fields are summed; the result is divided by 100
			// on return.
			peso =(CalcoliUtili.getDoubleValue("D035NEW02",posizione)+(CalcoliUtili.getDoubleValue("D035NEW03",posizione)/100))+
					(CalcoliUtili.getDoubleValue("D044NEW02",posizione)+(CalcoliUtili.getDoubleValue("D044NEW03",posizione)/100));
			return peso / 100;
			
		}
		private double calcolaPesoWK17U(Hashtable posizione) throws Exception {
			double  peso = 0;
			// Same shape for WK17U: 24.00 + 26.00 gives 0.5 on return.
			peso = (CalcoliUtili.getDoubleValue("Z02402",posizione)+(CalcoliUtili.getDoubleValue("Z02403",posizione)/100))+
					(CalcoliUtili.getDoubleValue("Z02502",posizione)+(CalcoliUtili.getDoubleValue("Z02503",posizione)/100));
			return peso / 100;
			
		}
		
		
	}
}
