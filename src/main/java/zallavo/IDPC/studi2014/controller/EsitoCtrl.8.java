package zallavo.IDPC.studi2014.controller;

import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDPC.studi2014.viewWin.FrmEsito;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.RangeNumericModel;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.filtri.ManagerFiltri;
import zallavo.IDTE.studi2014.libreria.beans.BeanRicavi;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.motore.calcolo.correttivi.CalcoloConRiduzione;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.ConsumiGiorNE;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNE;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

// Controller of the result screen: fills it with recalculated revenue,
// normality-congruity and reduction figures, and enables or selects the
// "non applico" checkboxes.
public class EsitoCtrl extends Controller implements ActionListener, GericoConstants {

	private boolean esenzioneIva = false;

	private boolean isRiduzioni = false;

	private FrmEsito myMP = null;

	/*
	 * istanza di esito
	 */
	private Esito es = null;

	/**
	 * Maps field codes to their models. Values are numeric strings, and a missing key read without
	 * a null check ends in NullPointerException.
	 */
	private Hashtable hashCampi = null;

	private IndiceNE[] indiciNormalitaNE = null;

	public void impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK() throws Exception {

		// Formatting follows the default locale, while the fixed "0,00" strings use a comma
		// separator.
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
		double ricavoPuntualeCorr = 0.0;
		double ricavoMinimoCorr = 0.0;

		StringBuilder codiceIndicatoreNormalita = new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true)));

		// The indicator code plus "M" is the key of its application flag; "0" selects the
		// normality figures, any other value the recalculated ones.
		String flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();

		// Outside "0" the normality cell is zeroed and the recalculated KR figures are shown; with
		// "0" the last indicator's higher revenue and the KN figures are shown.
		if (!flagApplicazione.equalsIgnoreCase("0")) {
			//Congruita
			// Annulla le casselle di congruita e normalita per l'indicatore che viene ricalcolato
			((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("€ 0,00");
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

			((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(0)).setText("€ " + app);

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

		double maggiorRicavoPuntualeIVA = Math.max((ricavoPuntualeCorr - ricavoDichiaratoGricoDich), 0.0);
		app = myNumberFormat.format(maggiorRicavoPuntualeIVA);
		myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);

		// With the IVA exemption the estimated IVA label is hidden instead of set.
		if (esenzioneIva) {
			myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
		} else {
			double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
			// The result is product times rate divided by 10000, rounded to whole units. For
			// example, 20000.00 with KIALME 2200 gives 4400, shown with ",00" decimals.
			double ivaDovutaReload = (maggiorRicavoPuntualeIVA * aliquotaMedia) / 10000;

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

		NumberFormat myNumberFormat = NumberFormat.getInstance();

		myNumberFormat.setMinimumFractionDigits(2);
		String app = null;


		/*
		 * Valori GriCo
		 */
		boolean isUK = CodiciStudio.CodiciStudioService.isNoNormalita(codStudio, tipoReddito);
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

		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi.get("KRMACV");

		ValutaNumericModel beanNuovoCV = (ValutaNumericModel) hashCampi.get("KRNUCV");

		ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel) hashCampi.get("KRCARB");


		if (beanMaggiorCV != null) {
			// Each abatement field counts only if present in hashCampi; an absent field adds 0.
			abbattimentoIRAPRicalc = abbattimentoIRAPRicalc + Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRMACV")).getValue());
		}
		if (beanNuovoCV != null) {
			abbattimentoIRAPRicalc = abbattimentoIRAPRicalc + Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRNUCV")).getValue());
		}

        /*
         * Abbattimento IRAP - Costo del carburante
        */
		if (beanMaggiorCarb != null) {
			// For VG72A the fuel part is the ConsumiGiorNE fuel cost plus KRCARB minus the
			// production-services cost, floored at 0. For example, 500 + 300 - 1000 gives 0, not
			// -200. If no ConsumiGiorNE indicator is found, its cost stays 0.
			if (codStudio.equalsIgnoreCase("VG72A")) {

                /*
                 * Costo del carburante letto dall'indicatore ConsumiGiorNE
                 */
				double costoCarb = 0.0;
				for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
					String codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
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
		StringBuilder codiceIndicatoreNormalita = new StringBuilder();
		String flagApplicazione = null;
		// If any indicator's "M" flag is not "0", every row shows its stored "L" value (or 0,00
		// for UK) instead of the computed higher revenue.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null) {
				codiceIndicatoreNormalita = new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita(
						indiciNormalitaNE[i].getCodiceIndice(), true)));
				flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();
				if (!flagApplicazione.equalsIgnoreCase("0")) {
					effettoCascata = true;
					break;
				}
			}
		}

		double ricavoPuntuale = 0.0;
		double ricavoMinimo = 0.0;
		// For UK the last statement of the body sets i to the last array index, so the body runs
		// once when the row count does not exceed the array length.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null) {

				if (!effettoCascata) {
					if (isUK) {
						app = myNumberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());

					} else {
						app = myNumberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
					}

					((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("€ " + app);
				} else {
					if (isUK) {
						app = "0,00";
					} else {
						app = ((ValutaNumericModel) hashCampi.get(new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(),
								true))).append("L").toString())).getValue();
						// The "L" field is parsed as a long, so it must hold a whole number; a
						// decimal string throws NumberFormatException.
						app = myNumberFormat.format(Long.parseLong(app));

					}

					((JLabel) myMP.getRisCongrNormRicalcoloValVet().elementAt(i)).setText("€ " + app);
				}
			}
			// This runs once per row pass and rewrites all checkboxes each time, so the final
			// state is the one from the last pass.
			impostaNonApplicoRicalcolo(isUK);

			// Ricavo puntuale

			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue());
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

			BeanRicavi beanRicavi = new BeanRicavi(codiceRicavoMin, codiceRicavoStim, codiceRicavoMinRical, codiceRicavoStimRical);

			ManagerFiltri managerFiltri = new ManagerFiltri();
			// The filter may change the field codes held by beanRicavi, so the spot revenue below
			// is read through the bean rather than from KRRIST directly.
			managerFiltri.filtra(TipologieFiltri.FILTRO_CRISI_PER_CODICI_CAMPO_RICAVI, new Object[]{beanRicavi});

			ricavoPuntuale = Double.parseDouble(((ValutaNumericModel) hashCampi.get(beanRicavi.getCodiceCampoRicavoStimatoRicalc())).getValue());


			/*
			 * Maggior ricavo Ricavo Puntuale per Ai fini Iva
			 */
			double maggiorRicavoPuntualeIVA = 0.0;
			// IVA and IRAP differences are floored at 0. For example, 120000 declared 100000 gives
			// 20000; with 5000 of IRAP abatement, IRAP shows 15000.
			maggiorRicavoPuntualeIVA = Math.max((ricavoPuntuale - ricavoDichiaratoGricoDich), 0.0);
			app = myNumberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);


			/*
			 * Maggior ricavo Ricavo Puntuale per Ai fini IRAP
			 */
			double maggiorRicavoPuntualeIRAP = Math.max(0.0, maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc);
			app = myNumberFormat.format(maggiorRicavoPuntualeIRAP);
			myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " + app);


			if (esenzioneIva) {
				myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
			} else {
				double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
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
		// Every row whose index code matches, ignoring case, is cleared, not just the first.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null && indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(pCodiceIndice)) {
				((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
			}
		}
	}

	/**
	 * @param pCodiceIndice String codice indice
	 */
	public boolean isSelezionatoNonApplico(String pCodiceIndice) {
		// The result is true if any matching row is ticked, and false when there are no
		// indicators.
		boolean risultato = false;
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null && indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(pCodiceIndice)) {
				if (((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).isSelected()) {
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
		StringBuilder codiceIndicatoreNormalita = new StringBuilder();
		String flagApplicazione = null;
		codiceIndicatoreNormalita = new StringBuilder();
		// A higher revenue of 0 disables both the checkbox and the recalculation button. Flag "1"
		// enables and ticks the checkbox; "0" (and "2" outside UK) enables and clears it. Any
		// other flag leaves the row as it was.
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (indiciNormalitaNE != null) {
				// The builder is rebuilt on each pass because append("M") changes it in place;
				// reusing it would produce keys ending in "MM".
				codiceIndicatoreNormalita = new StringBuilder(String.valueOf(UtilityGerico.getCodiceIndicatoreNormalita(
						indiciNormalitaNE[i].getCodiceIndice(), true)));
				if (!isUK) {
					if (indiciNormalitaNE[i].getMaggiorRicavo() == 0.0) {
						// Disabilitare Checkbox per indices con dati mancanti
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
						// Disabilito anche il ricalcolo
						((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
					} else {

						flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();
						if (flagApplicazione.equalsIgnoreCase("1")) {
							// Impostare Checkbox selezionate per indices con ricalcolo più alto
							// Spuntare le checkbox solo se c'e' un ricalcolo del ricavo superiore al dichiarato
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
						} else if (flagApplicazione.equalsIgnoreCase("2") || flagApplicazione.equalsIgnoreCase("0")) {
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
						}
					}
				} else {
					// UK rows are all judged by the last indicator's higher revenue, and flag "2"
					// is not handled here.
					if (indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo() == 0.0) {
						// Disabilitare Checkbox per indices con dati mancanti
						((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(false);
						// Disabilito anche il ricalcolo
						((JButton) myMP.getRisCongrNormRicalcoloVet().elementAt(i)).setEnabled(false);
					} else {

						flagApplicazione = ((RangeNumericModel) hashCampi.get(codiceIndicatoreNormalita.append("M").toString())).getValue();
						if (flagApplicazione.equalsIgnoreCase("1")) {
							// Impostare Checkbox selezionate per indices con ricalcolo più alto
							// Spuntare le checkbox solo se c'e' un ricalcolo del ricavo superiore al dichiarato
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(true);
						} else if (flagApplicazione.equalsIgnoreCase("0")) {
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setEnabled(true);
							((JCheckBox) myMP.getRisCongrNormNonApplicoVet().elementAt(i)).setSelected(false);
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

		// Only with reductions is the reduction tab filled; otherwise that tab is removed.
		if (isRiduzioni) {

			//1.1 Inserire a sinistra l indicazione delle riduzioni applicabili allo studio

			String messaggioCodiciCampoRiduzioni = calcoloConRiduzione.getCodiciCampoRiduzioni();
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
			gm = (GericoModel) hashCampi.get("KSRIST");
			double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());


			gm = (GericoModel) hashCampi.get("KNRIMI");
			double ricavoMinimo = Double.parseDouble(gm.getValue());

			String app;


			gm = (GericoModel) hashCampi.get("KNRIST");
			double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());

			// A reduction is the simulated figure minus the normality figure, floored at 0. For
			// example, KSRIST 50000 and KNRIST 45000 give 5000.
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
				// removeTabAt shifts the later tabs left, so the index depends on the tab layout
				// and a second call would remove a different tab.
				myMP.giveJTabbedPane().removeTabAt(3);
			} else // tolgo Riduzioni
			{
				myMP.giveJTabbedPane().removeTabAt(5);
			}
		}

	}
}
