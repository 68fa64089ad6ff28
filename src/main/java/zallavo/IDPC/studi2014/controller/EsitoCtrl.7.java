package zallavo.IDPC.studi2014.controller;
import zallavo.IDPC.studi2014.beansUtility.VariabileInElenco;
import zallavo.IDPC.studi2014.beansView.GericoTextField;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.CodStudioModel;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Controller for the outcome frame: it fills the territory tab and the normality recalculation tab
 * from the Esito session and the field map, and routes their buttons to the PosizioneCtrl.
 */
public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {

	// per sapere se ci sono le riduzioni
	private boolean isRiduzioni = false;

	// per sapere se ci sono i territori
	private int numTerr = 0;
	private boolean isTerrPond = false;
	private boolean isTerrSempl = false;
	
	// territori per cui si puo' dare solo la descrizione
	private int numTerrDiff = 0;
	
	private FrmEsito myMP = null;
	private Esito es = null;
	
	/**
	 * Maps a field code to its GericoModel; the recalculation reads the indicator fields with
	 * suffixes A, B, C, D, G and L from here.
	 */
	private Hashtable hashCampi = null;
	
	/**
	 * For each normality indicator code, the fields shown in its recalculation panel, in the order
	 * of the view's component vectors.
	 */
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;
	private IndiceNE[] indiciNormalitaNE = null;
	
	/**
	 * elencoComponentiView must hold at least as many labels as elencoModel has entries; each text
	 * is wrapped at width 250.
	 */
	private void associaModelViewElencoVariabiliAdReg(Vector<VariabileInElenco> elencoModel, Vector<JLabel> elencoComponentiView) {
		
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
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(0);
		numberFormat.setMaximumFractionDigits(0);
		String app = null;
		
		// The filter reports its result by replacing element 0 of this list, so the flag stays
		// false unless the study sets it.
		List<Boolean> listIsTerrCorr3 = new ArrayList<Boolean>();
		boolean isTerrCorr3 = false;
		listIsTerrCorr3.add(new Boolean(isTerrCorr3));
		ManagerFiltri managerFiltri=new ManagerFiltri();
		managerFiltri.filtra(TipologieFiltri.FILTRO_IS_TERR_CORR3, new Object[]{codiceStudio, listIsTerrCorr3});		

		isTerrCorr3 = listIsTerrCorr3.get(0);
		

		// With no territory data of any kind the territory tab is removed. Its index shifts by one
		// when the reductions tab is present, and by two more for studies with normality.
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
				// Each weighted territory is filled through labels keyed by its level; the array
				// from setTerrPond must have at least as many entries as that level has labels.
				for (int i = 0; i < numTerr; i++) {
					String livelloTerr = es.myTerrPondParamS[i].livelloTerr;
					Vector descrClusterTerrVect = null;
					Vector valClusterTerrVect = null;
					
					descrClusterTerrVect = (Vector) myMP.getDescrClusterTerrHash().get(livelloTerr);
					valClusterTerrVect = (Vector) myMP.getValClusterTerrHash().get(livelloTerr);
					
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
				
				// The first numTerr entries of listaFileTerr are the weighted or simple
				// territories, and the next numTerrDiff are description-only. With numTerr=2 and
				// numTerrDiff=1, indices 0 and 1 go here and index 2 goes below.
				List<String> listaTerrSempl=new ArrayList<String>(); 
				for(int k=0; k<numTerr; k++){
					listaTerrSempl.add(listaFileTerr.get(k));
				}
				arrayTerrSempl = es.setTerrSempl(listaTerrSempl);
				
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					
					// Only the first three entries are shown, as municipality, province and
					// region; any further entries are ignored.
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
			
			if(numTerrDiff>0){
				Esito.myDescrzioniDue[] arrayTerrSempl = null;
				
				List<String> listaSoloDescr=new ArrayList<String>(); 
				for(int k=numTerr; k<(numTerr+numTerrDiff); k++){
					listaSoloDescr.add(listaFileTerr.get(k));
				}
				arrayTerrSempl = es.setTerrSoloDescr(listaSoloDescr);

				for (int i=0; i<arrayTerrSempl.length; i++){
					((JLabel)myMP.getTerritorialitaDiffVec().get(i)).setText(arrayTerrSempl[i].miaDescrizione);
					((JLabel)myMP.getTerritorialitaDiffVec().get(i)).setVisible(true);
				}
			}
		}
	}
	
	private void impostaListener() {
		// Both controls go to the PosizioneCtrl, not to this controller.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).addActionListener(estraiPosizioneCtrl(owner.getVecController()));
			((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i)).addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}
	}
	
	/**
	 * Each entry i of infoCampiRicalcoloVect is written to component i of the view's vectors. When
	 * no declared field exists, " -- " is shown and the recalculated field is disabled.
	 */
	private void impostaValoriDichiaratiRicalcolo(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect, String cmd) throws Exception {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		GericoModel gModel = null;
		GericoModel gModelRicalcolo = null;
		double gModelValue = 0;
		String app = "";
		
		for (int i = 0; i < infoCampiRicalcoloVect.size(); i++) {
			
			gModel = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato());
			gModelRicalcolo = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			
			if (gModel instanceof ValutaNumericModel) {
				
				gModelValue = Double.parseDouble(gModel.getValue());
				app = numberFormat.format(gModelValue);
				
				((JLabel) myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText("\u20AC " + app);

			} else {
				
				if (gModel != null) {
					((JLabel) myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText(gModel.getValue());
				} else {
					((JLabel) myMP.getVariabileCalcoloValDicVect().elementAt(i)).setText(" -- ");
					((GericoTextField) myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setEnabled(false);
				}
			    ((JLabel) myMP.getJLabelImportoVect().elementAt(i)).setText("     ");
			}
			
			((GericoTextField) myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setName(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			((GericoTextField) myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)).setGericoModel(gModelRicalcolo);
		}
		
		// attenzione qui andiamo a settare solo l'indice che ha richiesto le informazioni
		for (int i = 0; i < indiciNormalitaNE.length; i++) {
			// cmd ends with the indicator code, so only the indicator that asked for the panel is
			// shown.
			if(cmd.endsWith(indiciNormalitaNE[i].getCodiceIndice())) {
				myMP.getJLabelTitoloRN().setText(MetodiUtili.spezzaStringaPerJLabel("  " + indiciNormalitaNE[i].getDescrizione().toUpperCase(), 100));
				myMP.getJLabelValoreCalcolatoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()));
				// The reference threshold is shown only when the position holds the G field for
				// this indicator.
				if(es.getIstanzaCalcolo().getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false)+"G")) {
					myMP.getJLabelValoreRiferimentoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()));
				} else {
					myMP.getJLabelValoreRiferimentoValRN().setText(" --- ");
				}
				myMP.getJLabelMaggiorRicavoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));
				// A non-computable indicator overwrites the computed value that was set just
				// above.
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
				impostaRisultatiRicalcolo(indiciNormalitaNE[i].getCodiceIndice());
				
				myMP.giveJButtonRicalcola().setActionCommand("Ricalcola_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRicalcola().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				
				myMP.giveJButtonRipristina().setActionCommand("RipristinaDatiDichiarati_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRipristina().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
			}
		}
	}
	
	/**
	 * Returns the first PosizioneCtrl in the list, or null if there is none.
	 */
	private PosizioneCtrl estraiPosizioneCtrl(List listaController){
		PosizioneCtrl pctrl=null;
		for(int i=0; i<listaController.size(); i++){
			if(listaController.get(i) instanceof PosizioneCtrl) return (PosizioneCtrl)listaController.get(i);
		}
		return pctrl;
	}

	public void impostaRisultatiRicalcolo(String codiceIndiceNE) throws Exception {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		GericoModel gModel = null;
		
		// C is a sign flag, where "0" means positive, and D is the value in hundredths. For
		// example, C="1" and D="1250" give -12.50. C, D, L and A must be present, or this throws.
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "C");
		
		String segno = gModel.getValue().equalsIgnoreCase("0") ? "+" : "-";
		
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "D");
		myMP.getJLabelValoreRicalcolatoRN().setText(numberFormat.format((Double.parseDouble(segno + gModel.getValue()) / 100)));
		
		// riferimento eventuale indicatore
		if(hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G")) {
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G");
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(numberFormat.format((Double.parseDouble(gModel.getValue()) / 100)));
		} else {
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(" --- ");
		}
		
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "L");
		myMP.getJLabelMaggiorRicavoRicalcolatoRN().setText(numberFormat.format(Double.parseDouble(gModel.getValue())));
		
		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "A");
		// A equal to "1" means not computable, and B is read only otherwise, where "0" means
		// normal.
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
		// The filter runs after the standard labels are set, so it can add to or change them.
		managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_REFRESH_RICALCOLO, new Object[]{myMP, ((CodStudioModel)hashCampi.get("CodiceStudio")).getValue(), codiceIndiceNE, indiciNormalitaNE, hashCampi});
	}

	public void impostaPannelloRicalcolo(String codiceIndiceNE) throws Exception {
		Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();

		// infoCampiRicalcoloHt must contain codiceIndiceNE, or size() below throws.
		infoCampiRicalcoloVect = infoCampiRicalcoloHt.get(codiceIndiceNE);
		
		// The count and field list reach the frame before it builds the recalculation tab, so the
		// components filled afterwards exist one per field.
		myMP.setNumVariabiliRicalcolo(infoCampiRicalcoloVect.size());
		myMP.setInfoCampiRicalcoloVect(infoCampiRicalcoloVect);
		myMP.impostaJTabbedPaneRicalcoloNormalita();
		impostaValoriDichiaratiRicalcolo(infoCampiRicalcoloVect, "RicalcolaIndicatore_" + codiceIndiceNE);
		
		// filtro per rimanenze finali e durata delle scorte sul pannello di ricalcolo RN
		String codiceStudio=es.getIstanzaCalcolo().getCodiceStudio();
		ManagerFiltri managerFiltri=new ManagerFiltri();
		managerFiltri.filtra(TipologieFiltri.FILTRO_ESITO_VISUALE_AGGIUNGI_RIMANENZE_FINALI_DURATA_DELLE_SCORTE_PANNELLO_RICALCOLO, new Object[]{myMP, codiceStudio, codiceIndiceNE, indiciNormalitaNE, hashCampi});
				
		// While the panel is open, the toolbar close button belongs to the PosizioneCtrl with a
		// command carrying the indicator code. rimuoviPannelloRicalcolo restores "Chiudi" and this
		// listener.
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(this);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("ChiudiRicalcolo_" + codiceIndiceNE);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
	}
	
	public void rimuoviPannelloRicalcolo() {
		myMP.chiudiJTabbedPaneRicalcoloNormalita();
		
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(estraiPosizioneCtrl(owner.getVecController()));
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("Chiudi");
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(this);
	}
}
