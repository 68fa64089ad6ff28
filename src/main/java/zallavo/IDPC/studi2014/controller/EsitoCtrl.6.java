package zallavo.IDPC.studi2014.controller;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.DefaultNumericModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Controller for the outcome form (FrmEsito). It reads the calculated values from hashCampi by
 * field code and writes them, formatted, into the form labels.
 */
public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {

	private boolean esenzioneIva=false;
	private boolean isQuadroG=false;
	private boolean isCongruo=false;
	private boolean mostraIRAP=false;
	private double abbattimentoIRAP=0;
	
	private FrmEsito myMP=null;
	private Esito es=null;
    private Hashtable hashCampi=null;
    
    // lista delle informazioni che servono per applicare il ricalcolo di un indicatore
  	// accoppiati per ogni indicatore
  	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt=null;
  	private IndiceNE[] indiciNormalitaNE = null; 

  	/**
  	 * Fills the compliance and normality sections. It throws if a required field code (KGRIST,
  	 * KGRIMI, KNRIST, KNRIMI, KIALME, KIRIST) is absent or its value is not a parsable number.
  	 */
  	private void impostaRisultatiCongruitaNormalita(int tipoReddito, final String codStudio) throws Exception {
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
      
      final ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
      final ValutaNumericModel beanNuovoCV = (ValutaNumericModel)hashCampi.get("KNNUCV");
      final ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel)hashCampi.get("KNCARB");
  		
      boolean congiunturale=false;
      final ToggleButtonModelGerico beanCongiunturale = (ToggleButtonModelGerico)hashCampi.get("KFCORR");
      // The flag is set only when the KFCORR field exists and its value is exactly "1".
      if(beanCongiunturale!=null)
        congiunturale=beanCongiunturale.getValue().equals("1");
  		
      // Uses the default locale and always shows at least two decimals, so 1500 is shown as
      // 1,500.00 in an English locale.
      final NumberFormat numberFormat = NumberFormat.getInstance();
  		numberFormat.setMinimumFractionDigits(2);
  		
  		// costruisco la string dettaglio del ricavo dichiarato
  		ricavoDichiarato=es.getIstanzaCalcolo().getRicavoDichiarato();
  		String ricaviDichDidasc="";
  		// The caption describes how the declared revenue is built: from the G form for quadro G,
  		// otherwise from the F form. Two studies add one more field.
  		if(isQuadroG){
  			ricaviDichDidasc="G01(Compensi)";
  		}else{
	  			ricaviDichDidasc="F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + " +
	  					"F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
  		}
  		if(codStudio.equalsIgnoreCase("UM81U")){
  			ricaviDichDidasc+=" + D67(Accise rimbors. U.T.F.)";
  		}
  		if(codStudio.equalsIgnoreCase("VG72B")){
  			ricaviDichDidasc+=" + D14(Contr.ord. in C.Eserc.)";
  		}
  		myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);
  		app=numberFormat.format(ricavoDichiarato);
  		myMP.getJLabelRicaviDichValue().setText("\u20ac "+app);
  		// Only a negative outcome changes these labels. A positive outcome leaves whatever the
  		// form already shows.
  		if(!isCongruo){
  			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
  			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
  		}
	      
	    if (!isNormale()) {
	      myMP.getjLabelMessaggioCongruitaIndiceNE().setBackground(new Color(230,50,20));
	      myMP.getjLabelMessaggioCongruitaIndiceNE().setText("NON NORMALE");
	    }
        	
	    if (!isCoerente()) {
	     myMP.getjLabelMessaggioCongruitaIndiceCO().setBackground(new Color(230,50,20));
	     myMP.getjLabelMessaggioCongruitaIndiceCO().setText("NON COERENTE");
	    }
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
  		
  		// Every form row reads an indicator. In the non-isUK branch indiciNormalitaNE needs at
  		// least getNumIndNormalita() elements.
  		for (int i=0; i<myMP.getNumIndNormalita(); i++){
        if (indiciNormalitaNE!=null) {
          if (isUK)
          {
            // In this branch each row takes its button and checkbox code from the first element,
            // and its description, value and code from the last element. An empty array gives
            // index -1 and throws.
            final int numInd = indiciNormalitaNE.length;
            
  	  				((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setActionCommand("RicalcolaIndicatore_"+indiciNormalitaNE[0].getCodiceIndice());
  	  				((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setName(indiciNormalitaNE[0].getCodiceIndice());
  	  				((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setActionCommand("NonApplico_"+indiciNormalitaNE[0].getCodiceIndice());
            app = numberFormat.format(indiciNormalitaNE[numInd-1].getMaggiorRicavo());
            ((JLabel)myMP.getRisCongrNormIndVet().elementAt(i)).setText(indiciNormalitaNE[numInd-1].getDescrizione());
            ((JLabel)myMP.getRisCongrNormValVet().elementAt(i)).setText("\u20ac "+app);
            maggiorRicavo += indiciNormalitaNE[numInd-1].getMaggiorRicavo();
            // Any single nonzero surplus makes the declaration adjustable.
            if(indiciNormalitaNE[numInd-1].getMaggiorRicavo()!=0)
              adeguabile=true;
            codiceIndicatoreNormalita[i] = indiciNormalitaNE[numInd-1].getCodiceIndice();
          } else
          {
  	  				((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setActionCommand("RicalcolaIndicatore_"+indiciNormalitaNE[i].getCodiceIndice());
  	  				((JButton)myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setName(indiciNormalitaNE[i].getCodiceIndice());
  	  				((JCheckBox)myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setActionCommand("NonApplico_"+indiciNormalitaNE[i].getCodiceIndice());
            app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
            ((JLabel)myMP.getRisCongrNormIndVet().elementAt(i)).setText(indiciNormalitaNE[i].getDescrizione());
            ((JLabel)myMP.getRisCongrNormValVet().elementAt(i)).setText("\u20ac "+app);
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
      
  		// With nothing to adjust, the non-adjustment checkbox is disabled and cleared. Otherwise
  		// the controller found by estraiPosizioneCtrl handles its clicks.
  		if(!adeguabile){
  			myMP.giveJCheckBoxNonAdeguamento().setEnabled(false);
  			myMP.giveJCheckBoxNonAdeguamento().setSelected(false);
  		}else{
  			myMP.giveJCheckBoxNonAdeguamento().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
  		}
        	if(esenzioneIva)
    				rendiIVAInvisibile();
  		
  		// The branches differ in who fills infoCampiRicalcoloHt: only this branch does, so the map
  		// stays null for isUK studies. The isUK branch also fills the minimum-reload label.
  		if(!isUK){
  			myMP.setRisultatiCongruitaNormalitaVisible(false, isCorrCrisi);
  			final RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML);
  			infoCampiRicalcoloHt = ricalcoloXmlSet.ottieniHtInformazioniCampiRicalcolo(codiceIndicatoreNormalita, codStudio, tipoReddito);
  			
  			// The coefficient notes are appended to the existing label text, so each call adds
  			// them again.
  			if(congiunturale){
  				myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
  				myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText()+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
  				myMP.getJLabelCorr3().setText(myMP.getJLabelCorr3().getText()+" (applicazione del coefficiente congiunturale territoriale)");
  			}
  			
  			ricavoPuntualeCongruitaNormalita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIST")).getValue());
  			app=numberFormat.format(ricavoPuntualeCongruitaNormalita);
  			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("\u20ac "+app);
  			ricavoMinimoCongruitaNormalita=Double.parseDouble(((ValutaNumericModel)hashCampi.get("KNRIMI")).getValue());
  			app=numberFormat.format(ricavoMinimoCongruitaNormalita);
  			myMP.getJLabelRicavoMinimoCongrNormVal().setText("\u20ac "+app);
  			
	  		// The surplus never goes below zero. Example: normality point value 120000 and
	  		// declared 100000 give 20000. A declared value of 130000 gives 0.
	  		maggiorRicavoPuntualeIVA=Math.max(ricavoPuntualeCongruitaNormalita-ricavoDichiarato,0);
	  		app=numberFormat.format(maggiorRicavoPuntualeIVA);
	  		myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
	  		myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);
	  		
	  		if(mostraIRAP){
	  			// The IRAP surplus is the IVA surplus minus the reduction, floored at zero.
	  			// Example: 20000 - 5000 = 15000.
	  			maggiorRicavoPuntualeIRAP=Math.max(0,maggiorRicavoPuntualeIVA-abbattimentoIRAP);
	  			app=numberFormat.format(maggiorRicavoPuntualeIRAP);
	  			myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
	  			myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
	  			myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
	  		}else{
		  		// The combined wording is used when any of the KNMACV, KNNUCV or KNCARB fields
		  		// exists for this study.
		  		if(beanMaggiorCV!=null || beanNuovoCV!=null || beanMaggiorCarb!=null)
		  			myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");
		  		else
		  			myMP.getJLabelMAggRicPuntIVA().setText("Maggior "+ricavoCompenso.toLowerCase()+" ai fini dell'adeguamento");
	  			myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
	  			myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
	  			myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
	  			// The revenue message is appended only for studies that are not marked evoluto for
	  			// 2014.
	  			if(!CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codStudio, 2014))
	  				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
	  		}
	  		
	  		if(!esenzioneIva){
	  			// The stored rate is divided by 100 before display. Example: 2150 is shown as
	  			// 21.50.
	  			double aliquota = Double.parseDouble(((DefaultNumericModel)hashCampi.get("KIALME")).getValue());
	  			aliquota = aliquota/100;
	  			app=numberFormat.format(aliquota);
	  			myMP.getJLabelAliquotaMediaVal().setText(app);
	  			double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)hashCampi.get("KIRIST")).getValue());
	  			app = numberFormat.format(ivaDovutaStimato);
	  			myMP.getJLabelIVADovutaStimatoVal().setText(app);
	  		}
  			
  		}else if(isUK){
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
	  		if(!CodiciStudio.CodiciStudioService.isStudioEvolutoAnno(codStudio, 2014))
  				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
  		}
  	}

    /**
     * Binds the Reg variable list of the session model to the form's labels. The count argument is
     * not read.
     */
    private void impostaElencoReg(int numeroVariabiliReg){
    	associaModelViewElencoVariabiliAdReg(es.getElencoVariabiliReg(), myMP.getVLabelVariabileReg());
    }

    /**
     * Binds the AD variable list of the session model to the form's labels. The count argument is
     * not read.
     */
    private void impostaElencoAd(int numeroVariabiliAD){
    	associaModelViewElencoVariabiliAdReg(es.getElencoVariabiliAD(), myMP.getVLabelVaribileAD());
    }
    
}//~
