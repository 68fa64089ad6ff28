package zallavo.IDPC.studi2014.controller;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.io.LettoreRisorse;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.IndiceNice;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceConApplicabilita;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.calcolo.precisione.PrecisioneCoerenza;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.GridBagConstraints;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Fills the outcome form from the calculation result and from the table of fields keyed by code.
 * Every row index refers at once to the calculated arrays and to the form's parallel label
 * vectors, so they must have matching lengths and order.
 */
public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {

	//--------------------------------------------------------------------------
	// Dati della classe
	
	/** Indica se visualizzare l'abbattimento IRAP. */
	private boolean					mostraIRAP = false;
	/** Importo dell'abbattimento IRAP. */
	private double					abbattimentoIRAP = 0.0;
	/** Form degli esiti. */
	private FrmEsito				myMP = null;
	/** Memorizza informazioni necessarie per la restituzione degli esiti. */
	private Esito					es = null;
	/** Tabella degli indicatori di normalita'. */
	private IndiceNE[]				indiciNormalitaNE = null;
	
	/** Tabella di hash contenente i campi. */
	private Hashtable				hashCampi 		= null;		
	
	//--------------------------------------------------------------------------
	// Metodi 
	
	/**
	 * Imposta l'abbattimento IRAP in base al codice dello studio di settore
	 * @throws Exception in caso di recupero di beans non esistenti
	 */
	private void impostaIRAP(String codStudio) throws Exception {
		// Missing beans add nothing. Each present value goes through Double.parseDouble, so a
		// blank or comma-decimal value throws and escapes through the declared Exception.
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
				// Worked example for VG72A: fuel cost 1000 plus KNCARB 500, minus a service
				// production cost of 1200, adds 300. With a production cost of 1700 it adds 0,
				// never a negative amount.
				for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
					// Recupero codice indicatore di normalita'
					String codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					// Se il codice e' consumi giornalieri
					if (codiceIndicatore.equalsIgnoreCase("ConsumiGiorNE")) {
						// Ri-cast
						ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE) indiciNormalitaNE[i];
						// Recupero costo carburante
						costoCarb = consumiGiorNE.getCostoCarb();
						// Only the first ConsumiGiorNE indicator is used. If none is found, the
						// fuel cost stays 0.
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
		// Any applicability flag equal to "1" turns on the IRAP display even when the summed
		// amount is zero.
		GericoModel beanNuovoCVAppl = null;
		GericoModel beanMaggiorCarbAppl = null;
		// Recupera i flag di applicabilita'
		beanDuScorteAppl		= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		beanNuovoCVAppl			= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		beanMaggiorCarbAppl 	= (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");
		// Se null, prova con la chiave di ConsumiGiorNE
		if (beanMaggiorCarbAppl == null) {
			// Studies without an IncCosCarNE flag keep it under the ConsumiGiorNE code instead, so
			// this lookup is the fallback.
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
		// Five decimals match the 1/100000 scale of the stored probability, so no digit is lost or
		// padded.
		numero.setMinimumFractionDigits(5);
		// Constraints per la JLabel dell'istogramma di probabilita di rientro (valore)
		GridBagConstraints constraintsLabelIstoValore;
		// Constraints per la JLabel dell'istogramma di probabilita di rientro (sfondo)
		GridBagConstraints constraintsLabelIstoSfondo;
				
		// Per tutti i gruppi omogenei trovati, imposta il cluster e la probabilita di rientro
		for (int i = 0; i < myMP.getNumGruppiOmogenei(); i++) {
			cluster = es.myClusterS[i];
			// La probabilita' e' memorizzata moltiplicata per centomila
			probabilita = (Double.valueOf(es.myClusterS[i].ValoreCluster).doubleValue() / 100000);
			// Example: ValoreCluster "87500" gives 0.875, formatted as "0,87500" or "0.87500"
			// depending on the default locale.
			prob = numero.format(Math.round(probabilita*100000) / 100000.0d);

			// Imposta descrizione gruppo omogeneo (cluster)
			((JLabel)myMP.getGruppiOmogeneiVect().elementAt(i)).setText(" " + cluster.DescrizioneCluster);
			// Imposta la probabilita di rientro
			((JLabel)myMP.getLabelProbVect().elementAt(i)).setText(prob);

			// Imposta costraints per istogramma valore
			constraintsLabelIstoValore = (GridBagConstraints)myMP.getConstraintsLabelIstoValoreVect().elementAt(i);
			// The formatted text may use a comma as the decimal separator, so it is turned back
			// into a dot before parsing. The value and background weights always add up to 1, so
			// the value bar takes that share of the row.
			constraintsLabelIstoValore.weightx = Double.parseDouble(prob.replace(",","."));
			// Imposta costraints  per istogramma sfondo
			constraintsLabelIstoSfondo = (GridBagConstraints)myMP.getConstraintsLabelIstoSfondoVect().elementAt(i);
			constraintsLabelIstoSfondo.weightx = 1 - Double.parseDouble(prob.replace(",","."));

			/*
			 * Aggiungi la JLabel Valore e Sfondo al pannello istogramma e valida
			 */
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).add(((JLabel)myMP.getLabelIstoValoreVect().elementAt(i)), constraintsLabelIstoValore);
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).add(((JLabel)myMP.getLabelIstoSfondoVect().elementAt(i)), constraintsLabelIstoSfondo);
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).validate();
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
		// Two decimals is the default. Ordinary indices raise it from their precision and set it
		// back afterwards, because the formatter is shared across iterations.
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
			if ((Object) indiciCoerenza[i] instanceof IndiceNice) {
				// Imposta il nome dell'indice
				((JLabel)myMP.getNomeIndicatoreCoVect().elementAt(i)).setText(MetodiUtili.spezzaStringaPerJLabel(indiciCoerenza[i].getDescrizione(), 70));
				// Nascondi tutti gli altri campi
				((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setVisible(false);
				((JLabel)myMP.getLabelValoreMinimoCoVect().elementAt(i)).setVisible(false);
				((JLabel)myMP.getLabelValoreMassimoCoVect().elementAt(i)).setVisible(false);
				((JLabel)myMP.getLabelCalcolatoCoVect().elementAt(i)).setVisible(false);
				((JLabel)myMP.getLabelMinimoCoVect().elementAt(i)).setVisible(false);
				((JLabel)myMP.getLabelMassimoCoVect().elementAt(i)).setVisible(false);
				// Ricast a nice
				IndiceNice indiceNice = (IndiceNice) (Object) indiciCoerenza[i];
				// Recupera codice indice nice
				String codiceIndiceNice = indiceNice.getCodiceIndice();
				// NICE indices that do not carry an applicability flag are always treated as
				// applicable. Those that do must have an "X" field, or the lookup returns null.
				boolean isApplicabile = true;
				// Se l'indice ha un flag di applicabilita'
				if ((Object) indiciCoerenza[i] instanceof IIndiceConApplicabilita) {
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
					((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON APPLICABILE");
				}
			}
			// Altrimenti indice di coerenza ordinario
			else {
				// calcolo precisione
				double dPrecisione =  PrecisioneCoerenza.getPrecisione(codiceStudio, es.getIstanzaCalcolo().getIndici()[i].getDescrizione());
				
				// normale
				int denominatore = (int) dPrecisione;
				// The stored values are integers scaled by the precision. A precision of 100 gives
				// 2 decimals, and a stored 1234 is shown as 12,34.
				nf.setMinimumFractionDigits((int) Math.log10(dPrecisione));
				// Memorizza la descrizione dell'indicatore
				((JLabel)myMP.getNomeIndicatoreCoVect().elementAt(i)).setText(
						es.getIstanzaCalcolo().getIndici()[i].getDescrizione());
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "D");
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / denominatore);
				// Recupero segno
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "C");
				// The stored value carries no sign. A "C" flag of "1" marks the calculated value
				// as negative.
				segno = gm.getValue().equals("1") ? "-" : "";
				stringApp = segno + stringApp;
				((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setText(stringApp);
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "E");
				// The minimum reads its value from "E" but its sign from "J".
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / denominatore);
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "J");
				
				// Recupero segno
				segno = gm.getValue().equals("1") ? "-" : "";
				stringApp = segno + stringApp;
				
				((JLabel)myMP.getLabelValoreMinimoCoVect().elementAt(i)).setText(stringApp);
				// Recupera il campo valore
				gm = (GericoModel)hashCampi.get(
						indiciCoerenza[i].getCodiceIndice() + "F");
				// The maximum has no sign flag and is always shown without one.
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / denominatore);
				((JLabel)myMP.getLabelValoreMassimoCoVect().elementAt(i)).setText(stringApp);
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
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("COERENTE");
					} else {
						// Non e' coerente
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON COERENTE");
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
					}
				}
				else
				if (gm.getValue().equalsIgnoreCase("1")) {
					// An "A" flag of "1" marks the index as not calculable. The "B" flag still
					// decides coherence.
					gm = (GericoModel)hashCampi.get(
							indiciCoerenza[i].getCodiceIndice() + "B");
					if (gm.getValue().equalsIgnoreCase("0")) {
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("COERENTE / NON CALCOLABILE");
					} else {
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON COERENTE / NON CALCOLABILE");
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
					}
				}
				else
				if (gm.getValue().equalsIgnoreCase("2")) {
					// An "A" flag of "2" marks the index as indeterminate. Any other "A" value
					// leaves the outcome label untouched.
					gm = (GericoModel)hashCampi.get(
							indiciCoerenza[i].getCodiceIndice() + "B");
					if (gm.getValue().equalsIgnoreCase("0")) {
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("COERENTE / INDETERMINATO");
					} else {
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON COERENTE / INDETERMINATO");
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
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
			((JLabel)myMP.getCoerenteVect().elementAt(indiceIndex)).setText("COERENTE");
		} else {
			// Il valore di coerenza e' diverso da 0
			((JLabel)myMP.getCoerenteVect().elementAt(indiceIndex)).setText("NON COERENTE");
			((JLabel)myMP.getCoerenteVect().elementAt(indiceIndex)).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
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
		// Two decimals apply to every normality figure. When the study has no normality
		// indicators, tab index 3 of the form is removed instead, which relies on the normality
		// tab being at that position.
		numberFormat.setMinimumFractionDigits(2);
		// flag per sapere se non ci sono indicatori di normalita
		boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito);
		// Se ci sono indicatori di normalita'
		if (!isUK)
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
				// With no indicator array, every row keeps whatever text the form already holds.
				if (indiciNormalitaNE != null) {
					// Memorizza il nome dell'indice
					((JLabel) myMP.getNomeIndicatoreNormVect().elementAt(i))
							.setText(indiciNormalitaNE[i].getDescrizione());
					// memorizza valore calcolato
					stringApp = numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato());
					((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(stringApp);
					// recupera codice
					codiceIndicatoreNormalita = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false);
					// se c'e' una soglia di riferimento
					if (es.getIstanzaCalcolo().getPosizione().containsKey(codiceIndicatoreNormalita + "G")) {
						// memorizza il minimo
						stringApp = numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento());
					} else {
						// Without a "G" key in the position, there is no reference threshold to
						// show.
						stringApp = " --- ";
					}
					// imposta il minimo
					((JLabel) myMP.getLabelValoreMinimoNormVect().elementAt(i)).setText(stringApp);
					// memorizza il maggior ricavo
					stringApp = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					((JLabel) myMP.getLabelValoreMassimoNormVect().elementAt(i)).setText(stringApp);
					// This stays empty, and so blanks the label, when the index is not calculable
					// and its code is neither 1 nor 2.
					String normaleCalcolabile = "";
					// mostra conclusioni normalita' a seconda dei flag (calcolabile o coerente)
					if (indiciNormalitaNE[i].isCalcolabile()) {
						// if coerente
						if (indiciNormalitaNE[i].isCoerente()) {
							normaleCalcolabile = "NORMALE";
						} else {
							// not coerente
							normaleCalcolabile = "NON NORMALE";
							((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
						}
					} else {
						// Non e' calcolabile quindi il valore calcolato non viene mostrato
						((JLabel) myMP.getLabelValoreCalcolatoNormVect().elementAt(i)).setText(" --- ");
						// Codes 1 and 2 mirror the "A" flag of the coherence indices: not
						// calculable and indeterminate.
						int esitoCalcolo = indiciNormalitaNE[i].getCalcolabile();
						if (esitoCalcolo == 1) {
							// Non calcolabile
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = "NORMALE / NON CALCOLABILE";
							} else {
								normaleCalcolabile = "NON NORMALE / NON CALCOLABILE";
								((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(
										new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
							}
						}
						if (esitoCalcolo == 2) {
							// Indeterminato
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = "NORMALE / INDETERMINATO";
							} else {
								normaleCalcolabile = "NON NORMALE / INDETERMINATO";
								((JLabel) myMP.getNormaleVect().elementAt(i)).setIcon(
										new ImageIcon(new LettoreRisorse().leggiUrlDaJar(SystemPath.ICONA_ATTENZ)));
							}
						}
					}
					// Imposta il dettaglio della normalita'
					((JLabel) myMP.getNormaleVect().elementAt(i)).setText(normaleCalcolabile);
				}
			}
		else {
			// rimuovi la scheda degli indicatori di normalita'
			myMP.giveJTabbedPane().removeTabAt(3);
		}		
	}
}
