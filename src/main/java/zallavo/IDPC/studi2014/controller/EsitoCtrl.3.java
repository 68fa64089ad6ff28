package zallavo.IDPC.studi2014.controller;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.VbsNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;

public class EsitoCtrl extends Controller implements ActionListener,GericoConstants {
	private FrmEsito myMP = null;
	private Esito es = null;
	private IndiceNE indiciNormalitaNE[] = null;



	/**
	 * Imposta visibilità e contenuto della finestra che presenta le risultanze dell'analisi di normalità
	 * @param tipoReddito tipo di reddito
	 * @throws Exception
	 */
	@SuppressWarnings("deprecation")
	private void impostaAnalisiNormalitaImpr( int tipoReddito ) throws Exception{

		// Requires es, myMP and indiciNormalitaNE to be set. Each amount is computed from
		// posizione and written to its label in euro, and later totals reuse the values above.
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;

	    // Default-locale format with at least two and at most three decimals. For example, 1234.5
	    // shows as 1.234,50 in an Italian locale, and 0.125 keeps all three digits.
	    NumberFormat numberFormat = NumberFormat.getInstance();
	    numberFormat.setMinimumFractionDigits(2);


		// Ricavi
		double ricavi = CalcoliUtili.getRicaviEdilizia(posizione);
		String codiceStudio = (String)posizione.get("CodiceStudio");
		// The study code must be present in posizione, or this throws a NullPointerException. Only
		// these two studies add an extra amount to revenue.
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
		app = numberFormat.format(aggi);
		myMP.getJLabelAggiVal().setText("€ " + app );

		// Totale Ricavi
		double totRicavi = ricavi + adeguamento + aggi;
		app = numberFormat.format(totRicavi);
		myMP.getJLabelTotRicaviVal().setText("€ " + app );

		// Costo del Venduto
		double costoVenduto = CalcoliUtili.getCvProdDeltaArt93(posizione);
		String app_fabbric = (String)posizione.get("KNMACV");
		// A missing KNMACV key or a non-numeric string throws here and stops the whole window
		// setup. The deprecated Double constructor is why the method suppresses deprecation
		// warnings.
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
		altriCosti = altriCosti + CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		app = numberFormat.format(altriCosti);
		myMP.getJLabelAltriCostiVal().setText("€ " + app );

		// Costi per godimento beni di terzi
		double costiTerzi = CalcoliUtili.getCostoGodBeniTer(posizione);
		app = numberFormat.format(costiTerzi);
		myMP.getJLabelCostiTerziVal().setText("€ " + app );

		// Oneri diversi di gestione
		double oneri = CalcoliUtili.getOneriDiversi(posizione) + CalcoliUtili.getComponentiNegativeNettoUtili(posizione);
		// The gift and newspaper charges added to altriCosti are taken back out here. They move
		// between the two lines without changing the cost total used for valAgg. Example: with 100
		// of such charges, altriCosti rises by 100 and oneri falls by 100.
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


		// Index codes are compared case-insensitively and every branch is tested, with no break.
		// Labels are only ever made visible, never hidden, so anything not matched keeps the
		// form's initial state. A null array throws; an empty one shows no optional rows.
		for( int k=0 ; k < indiciNormalitaNE.length;k++){
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE") ){
				myMP.getJLabelConsumiEnerg().setVisible(true);
				myMP.getJLabelConsumiEnergVal().setVisible(true);
			}
			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendOraNE") ){
				NumberFormat numberFormat_zero = NumberFormat.getInstance();
				numberFormat_zero.setMinimumFractionDigits(0);
				// The fuel-cost labels are reused to show hours worked. If IncCosCarNE or
				// PercGiorNE are also present, they share the same pair of labels.
				myMP.getJLabelCostiCarb().setText("NUMERO DELLE ORE LAVORATE DAGLI ADDETTI NON DIPENDENTI");
				myMP.getJLabelCostiCarb().setVisible( true );
				myMP.getJLabelCostiCarbVal().setVisible( true );
				double numero_ore_appo = indiciNormalitaNE[k].getNumOreNonAzzerate();
				// Math.round gives the nearest whole number, so 1234.5 hours are shown as 1235
				// with no decimals.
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
				// With no minimum decimals, a value such as 1500.5 keeps its fraction, while 1500
				// shows with none.
				app = numberFormat_zero.format(CalcoliUtili.getDoubleValue("D04601_NEW", posizione));
				myMP.getJLabelSpeseBenzVal().setText("" + "€ " + app);
			}

			if( indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("VbsNE") ){
				// The cast assumes that every index with code VbsNE is a VbsNE instance; otherwise
				// a ClassCastException is thrown.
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
		// This replaces both the caption and the value set earlier on the same label. After the
		// method returns, the window shows only the owned share of movable assets.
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

		// The study code is read from the calculation instance here, not from posizione as above.
		// If D01401 cannot be read, the label shows 0, whereas the same read at the top of the
		// method lets the exception propagate.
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

		// Professional-income version of the window. Same preconditions as the business version,
		// and totals are built from the amounts shown above them.
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;
		double numero_giorni_appo = 0;
		double numero_giorni = 0;
		double numero_ore_appo = 0;
		double numero_ore = 0;

	    NumberFormat numberFormat = NumberFormat.getInstance();
	    numberFormat.setMinimumFractionDigits(2);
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
		app = numberFormat.format(val_ben_strum);
		myMP.getJLabelValBeniStrumVal1().setText("€ " + app );

		for( int i=0 ; i<indiciNormalitaNE.length; i++ ){
			if( indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendOraNE") ){
				myMP.getJLabelNumeroOre().setVisible(true);
				myMP.getJLabelNumeroOreVal().setVisible(true);
				numero_ore_appo = indiciNormalitaNE[i].getNumOreNonAzzerate();
				numero_ore = Math.round(numero_ore_appo);
				app = numberFormat_zero.format(numero_ore);
				myMP.getJLabelNumeroOreVal().setText( app + "" );
			}
			// Unlike the business version, which matches RendGiorImprNE, this matches RendGiorNE
			// and leaves the caption text as set by the form.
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
				// This changes the formatter shared across the whole loop. Any hours or days
				// formatted after a VbsNE entry will therefore also show at least two decimals, so
				// the order of the index array affects the output.
				numberFormat_zero.setMinimumFractionDigits(2);
				app = numberFormat_zero.format(vbsNE.getmValoreBeniStrumentali());
				myMP.getjLabelVbsNEVal().setText("" + "€ " + app);
			}
		}
	}




}
