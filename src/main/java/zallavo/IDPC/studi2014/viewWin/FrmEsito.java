/*
 * Builds the calculation-outcome panel: seven scrollable tabs of GridBag grids, whose labels,
 * buttons and checkboxes are created empty and sized from the constructor counts. Each group of
 * components is kept in fields or in parallel vectors indexed by group, indicator or cluster, and
 * handed out through getters so a controller can fill the text and toggle visibility. The
 * non-adjustment checkbox and setRisultatiCongruitaNormalitaVisible share the corrCrisi flag to
 * show or hide the recalculated column. For an indicator recalculation,
 * impostaJTabbedPaneRicalcoloNormalita swaps the tabs for a field grid built from values set
 * beforehand, and chiudiJTabbedPaneRicalcoloNormalita swaps them back.
 */
package zallavo.IDPC.studi2014.viewWin;

import zallavo.IDPC.studi2014.beansView.GericoTextField;
import zallavo.IDPC.studi2014.modelSession.Esito;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Pannello dell'esito del calcolo. Le schede, nell'ordine: analisi discriminante, coerenza, analisi
 * della normalita' economica, indicatori di normalita' economica, risultati, riduzioni,
 * territorialita' (EsitoCtrl toglie per indice quelle che non servono). Le etichette nascono vuote:
 * EsitoCtrl le riempie e mostra quelle nascoste che servono. Il ricalcolo di un indicatore di
 * normalita' apre al posto delle schede un pannello con i campi da ricalcolare.
 */
public class FrmEsito extends JPanel {

	/**
	 * Background of the positive outcome labels built by esito; the text on it is white.
	 */
	private static final Color COLORE_POSITIVO = new Color(60, 170, 60);
	/**
	 * Colour of the filled part of each probability bar, drawn against a white background bar.
	 */
	private static final Color COLORE_ISTOGRAMMA = new Color(70, 110, 190);

	/**
	 * Sets how many group rows creaAnalisiDiscriminante builds. The group vectors therefore hold
	 * exactly this many entries.
	 */
	private final int numGruppiOmogenei;
	/**
	 * Sets the size of every normality vector, both in the indicators tab and in the results tab.
	 * The loops in setAreaNormalitaVisible, setRisultatiCongruitaNormalitaVisible and
	 * disabilitaComponentiGrafici index up to this count.
	 */
	private final int numIndNormalita;
	/**
	 * Chooses the row set that creaAnalisiNormalita places: false gives the business rows, true
	 * gives the professional rows.
	 */
	private final boolean quadroG;
	/**
	 * Last crisis-correction flag passed to setRisultatiCongruitaNormalitaVisible. The checkbox
	 * listener reuses it because a click carries no such flag; it starts false.
	 */
	private boolean corrCrisi = false;

	/**
	 * The outcome tabs. They are removed from CENTER while the recalculation pane is shown and
	 * added back when it closes.
	 */
	private final JTabbedPane jTabbedPane = new JTabbedPane();
	/**
	 * Non-null only between opening and closing the recalculation pane.
	 */
	private JTabbedPane jTabbedPaneRicalcoloNormalita = null;

	// analisi discriminante
	private final Vector<JLabel> gruppiOmogeneiVect = new Vector<JLabel>();
	/**
	 * Probability text per group, at the same index as gruppiOmogeneiVect.
	 */
	private final Vector<JLabel> labelProbVect = new Vector<JLabel>();
	/**
	 * One bordered panel per group, with a 200x14 preferred size, meant to host the two bars of
	 * its histogram.
	 */
	private final Vector<JPanel> panelIstoVect = new Vector<JPanel>();
	private final Vector<JLabel> labelIstoValoreVect = new Vector<JLabel>();
	private final Vector<JLabel> labelIstoSfondoVect = new Vector<JLabel>();
	/**
	 * Constraints that put the value bar in column 0 and the background bar in column 1 of each
	 * histogram panel. The bars are not added to the panels here; bars and constraints are exposed
	 * by index through the getters.
	 */
	private final Vector<GridBagConstraints> constraintsLabelIstoValoreVect = new Vector<GridBagConstraints>();
	private final Vector<GridBagConstraints> constraintsLabelIstoSfondoVect = new Vector<GridBagConstraints>();
	/**
	 * Filled by elenco with one label per variable, in grid-row order.
	 */
	private final Vector<JLabel> vLabelVaribileAD = new Vector<JLabel>();
	private final Vector<JLabel> vLabelVariabileReg = new Vector<JLabel>();

	// coerenza
	private final Vector<JLabel> nomeIndicatoreCoVect = new Vector<JLabel>();
	/**
	 * Each coherence vector holds nIndicatoriCoerenza entries at the same index: the name, the
	 * three captions, the three values and the outcome.
	 */
	private final Vector<JLabel> labelCalcolatoCoVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreCalcolatoCoVect = new Vector<JLabel>();
	private final Vector<JLabel> labelMinimoCoVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreMinimoCoVect = new Vector<JLabel>();
	private final Vector<JLabel> labelMassimoCoVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreMassimoCoVect = new Vector<JLabel>();
	private final Vector<JLabel> coerenteVect = new Vector<JLabel>();

	// analisi della normalita' economica
	private final JLabel jLabelRicaviVal = new JLabel();
	private final JLabel jLabelAdeguamentoVal = new JLabel();
	private final JLabel jLabelAggiVal = new JLabel();
	private final JLabel jLabelTotRicaviVal = new JLabel();
	private final JLabel jLabelCostoDelVendutoVal = new JLabel();
	/**
	 * Error labels start hidden and red. Each one sits in the row whose detail button has the
	 * matching key in errorButtonHash.
	 */
	private final JLabel jLabelCostoDelVendutoError = errore();
	private final JLabel jLabelSpeseAcquisiVal = new JLabel();
	private final JLabel jLabelAltriCostiVal = new JLabel();
	private final JLabel jLabelCostiTerziVal = new JLabel();
	private final JLabel jLabelOneriDiversiVal = new JLabel();
	private final JLabel jLabelOneriDiversiError = errore();
	private final JLabel jLabelValAggVal = new JLabel();
	private final JLabel jLabelSpeseLavDipVal = new JLabel();
	private final JLabel jLabelMolVal = new JLabel();
	private final JLabel jLabelAmmorEAccanVal = new JLabel();
	private final JLabel jLabelRisGestVal = new JLabel();
	private final JLabel jLabelUtiliVal = new JLabel();
	private final JLabel jLabelRedditoImprVal = new JLabel();
	/**
	 * Captions kept as fields, unlike the plain String captions, so their visibility can be
	 * changed.
	 */
	private final JLabel jLabelValBeniStrum1 = new JLabel("VALORE DEI BENI STRUMENTALI MOBILI");
	private final JLabel jLabelValBeniStrumVal1 = new JLabel();
	private final JLabel jLabelValBeniStrumError1 = errore();
	/**
	 * Optional rows start hidden, caption and value together, until the controller shows the ones
	 * the study uses.
	 */
	private final JLabel jLabelValBeniStrum3 = nascosta("VALORE DEI BENI STRUMENTALI MOBILI IN LOCAZIONE FINANZIARIA");
	private final JLabel jLabelValBeniStrumVal2 = nascosta("");
	private final JLabel jLabelValBeniStrumError2 = errore();
	private final JLabel jLabelValBeniStrum2 = nascosta("COSTO DEI BENI STRUMENTALI MOBILI IN LOCAZIONE NON FINANZIARIA");
	private final JLabel jLabelCostoBeniNFinVal = nascosta("");
	private final JLabel jLabelValBeniStrumError3 = errore();
	private final JLabel jLabelConsumiEnerg = nascosta("CONSUMI DI ENERGIA ELETTRICA");
	private final JLabel jLabelConsumiEnergVal = nascosta("");
	private final JLabel jLabelConsumiEnergError = errore();
	private final JLabel jLabelCostiCarb = nascosta("COSTO DEL CARBURANTE");
	private final JLabel jLabelCostiCarbVal = nascosta("");
	private final JLabel jLabelCostiCarbError = errore();
	private final JLabel jLabelSpeseCarb = nascosta("SPESE PER CARBURANTE");
	private final JLabel jLabelSpeseCarbVal = nascosta("");
	private final JLabel jLabelQuantitaCarb = nascosta("QUANTITA' DI CARBURANTE");
	private final JLabel jLabelQuantitaCarbVal = nascosta("");
	private final JLabel jLabelQuantitaCarbError = errore();
	private final JLabel jLabelSpeseBenz = nascosta("SPESE PER BENZINA");
	private final JLabel jLabelSpeseBenzVal = nascosta("");
	private final JLabel jLabelSpeseBenzError = errore();
	private final JLabel jLabelVbsNe = nascosta("VALORE DEI BENI STRUMENTALI");
	private final JLabel jLabelVbsNEVal = nascosta("");
	private final JLabel jLabelVbsNEError = errore();
	private final JLabel jLabelNumeroGiorni = nascosta("NUMERO DELLE GIORNATE LAVORATE");
	private final JLabel jLabelNumeroGiorniVal = nascosta("");
	private final JLabel jLabelNumeroGiorniError = errore();
	private final JLabel jLabelNumeroOre = nascosta("NUMERO DELLE ORE LAVORATE");
	private final JLabel jLabelNumeroOreVal = nascosta("");
	private final JLabel jLabelNumeroOreError = errore();
	private final JLabel jLabelContrOrd = nascosta("CONTRIBUTI ORDINARI IN CONTO ESERCIZIO");
	private final JLabel jLabelContrOrdVal = nascosta("");
	/**
	 * Professional-row values; they are placed on a grid only when quadroG is true.
	 */
	private final JLabel jLabelCompensiVal = new JLabel();
	private final JLabel jLabelAltriProventiVal = new JLabel();
	private final JLabel jLabelTotCompensiVal = new JLabel();
	private final JLabel jLabelSpesePrestVal = new JLabel();
	private final JLabel jLabelSpesePrestCoCoCoVal = new JLabel();
	private final JLabel jLabelCompensiTerziVal = new JLabel();
	private final JLabel jLabelConsumiVal = new JLabel();
	private final JLabel jLabelAltreSpeseVal = new JLabel();
	private final JLabel jLabelAmmortVal = new JLabel();
	private final JLabel jLabelAltreCompNegVal = new JLabel();
	private final JLabel jLabelCompNegativeError = errore();
	private final JLabel jLabelCostiTotVal = new JLabel();
	private final JLabel jLabelGestStraordVal = new JLabel();
	private final JLabel jLabelReddPerdVal = new JLabel();
	/** Bottoni del dettaglio degli avvisi, per la chiave del dettaglio */
	private final Hashtable<String, JButton> errorButtonHash = new Hashtable<String, JButton>();
	/**
	 * Raw detail table read by the detail buttons at click time. setDettaglioWarning replaces it
	 * as a whole, and it starts empty.
	 */
	private Hashtable dettaglioWarning = new Hashtable();

	// indicatori di normalita' economica
	private final Vector<JLabel> nomeIndicatoreNormVect = new Vector<JLabel>();
	/**
	 * Normality vectors hold numIndNormalita entries each, at the same index as the names.
	 */
	private final Vector<JLabel> labelValoreCalcolatoNormVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreMinimoNormVect = new Vector<JLabel>();
	private final Vector<JLabel> labelValoreMassimoNormVect = new Vector<JLabel>();
	private final Vector<JLabel> normaleVect = new Vector<JLabel>();

	// risultati
	private final JLabel jLabelCorrCrisi2 = titolo("");
	/**
	 * The results tab opens with the empty bold title jLabelCorrCrisi2, then this title with its
	 * two outcome labels.
	 */
	private final JLabel jLabelAnalisiCongruitaTitle = titolo("ANALISI CONGRUITA'");
	/**
	 * Starts with the positive text and colours set by esito.
	 */
	private final JLabel jLabelMessaggioCongruita = esito("CONGRUO");
	private final JLabel jLabelRicaviDichDidasc = new JLabel();
	private final JLabel jLabelRicaviDichValue = new JLabel();
	private final JLabel jLabelRicavoPuntuale = new JLabel("Ricavo puntuale di riferimento da analisi della congruita'");
	private final JLabel jLabelRicaviPuntualeValue = new JLabel();
	private final JLabel jLabelRicavoMinimo = new JLabel("Ricavo minimo ammissibile da analisi della congruita'");
	private final JLabel jLabelRicaviMinimiValue = new JLabel();
	private final JLabel jLabelAnalisiNormalitaTitle = titolo("ANALISI NORMALITA' ECONOMICA");
	private final JLabel jLabelMessaggioCongruitaIndiceNE = esito("NORMALE");
	private final JLabel jLabelMessaggioCongruitaIndiceCO = esito("COERENTE");
	/**
	 * One entry per normality indicator, built in creaRisultati at the same index as the
	 * indicators tab.
	 */
	private final Vector<JLabel> risCongrNormIndVet = new Vector<JLabel>();
	private final Vector<JLabel> risCongrNormValVet = new Vector<JLabel>();
	private final Vector<JLabel> risCongrNormRicalcoloValVet = new Vector<JLabel>();
	private final Vector<JButton> risCongrNormRicalcoloVet = new Vector<JButton>();
	private final Vector<JCheckBox> risCongrNormNonApplicoVet = new Vector<JCheckBox>();
	/**
	 * Heading of the recalculated column; setRisultatiCongruitaNormalitaVisible shows and hides it
	 * with that column.
	 */
	private final JLabel jLabelTitoloRicalcolo = new JLabel("Valori ricalcolati");
	private final JLabel jLabelCorr3 = new JLabel("Ricavo puntuale di riferimento da analisi della congruita' e della normalita' economica");
	private final JLabel jLabelRicavoPuntualeCongrNormVal = new JLabel();
	private final JLabel jLabelRicavoPuntualeReload = new JLabel();
	/**
	 * Crisis-corrected recalculated values. They appear only when the recalculated column is shown
	 * and the crisis flag is true.
	 */
	private final JLabel jLabelRicPuntCorrReload = nascosta("");
	private final JLabel jLabelRicavoMinimoCongrNorm = new JLabel("Ricavo minimo ammissibile da analisi della congruita' e della normalita' economica");
	private final JLabel jLabelRicavoMinimoCongrNormVal = new JLabel();
	private final JLabel jLabelRicavoMinimoReload = new JLabel();
	private final JLabel jLabelRicMinCorrReload = nascosta("");
	private final JLabel jLabelValoriAdeguamento = titolo("VALORI AI FINI DELL'ADEGUAMENTO ");
	private final JLabel jLabelMAggRicPuntIVA = new JLabel("Maggior ricavo ai fini delle imposte dirette e dell'IVA");
	private final JLabel jLabelMAggRicPuntIVAVal = new JLabel();
	private final JLabel jLabelMAggRicPuntIVAReload = new JLabel();
	private final JLabel jLabelMAggRicPuntIRAP = new JLabel("Maggior ricavo ai fini dell'IRAP");
	private final JLabel jLabelMAggRicPuntIRAPVal = new JLabel();
	private final JLabel jLabelMAggRicPuntIRAPReload = new JLabel();
	private final JLabel jLabelIVA = titolo("IVA");
	private final JLabel jLabelSott7 = new JLabel("Imposta sul valore aggiunto relativa al maggior volume d'affari");
	private final JLabel jLabelAliquotaMedia = new JLabel("Aliquota media");
	private final JLabel jLabelAliquotaMediaVal = new JLabel();
	private final JLabel jLabelIVADovutaStimato = new JLabel("IVA dovuta sul maggior volume d'affari");
	private final JLabel jLabelIVADovutaStimatoVal = new JLabel();
	private final JLabel jLabelIVADovutaStimatoReload = new JLabel();
	/**
	 * Placed by creaRisultati; its listener is attached in the constructor after the tabs are
	 * built.
	 */
	private final JCheckBox jCheckBoxNonAdeguamento = new JCheckBox("Attestazione di non adeguamento ai maggiori ricavi da normalita' economica");

	// riduzioni
	private final JLabel jLabelRiduzioniTitle = titolo("");
	/**
	 * The two reduction values sit beside fixed captions; the tab title above them starts empty.
	 */
	private final JLabel jLabelRiduzione1Val = new JLabel();
	private final JLabel jLabelRiduzione2Val = new JLabel();

	// territorialita'
	private final Hashtable<String, Vector<JLabel>> descrClusterTerrHash = new Hashtable<String, Vector<JLabel>>();
	/**
	 * Per territorial level, the description and the percentage labels of its clusters, in cluster
	 * order.
	 */
	private final Hashtable<String, Vector<JLabel>> valClusterTerrHash = new Hashtable<String, Vector<JLabel>>();
	/**
	 * Municipal, provincial and regional rows start hidden, with empty text until the controller
	 * fills them.
	 */
	private final JLabel jLabelTitleTerrCom = nascosta("");
	private final JLabel jLabelDescrTerrCom = nascosta("");
	private final JLabel jLabelTitleTerrProv = nascosta("");
	private final JLabel jLabelDescrTerrProv = nascosta("");
	private final JLabel jLabelTitleTerrReg = nascosta("");
	private final JLabel jLabelDescrTerrReg = nascosta("");
	/**
	 * Hidden labels for territorialities that are only described, one per grid row.
	 */
	private final Vector<JLabel> territorialitaDiffVec = new Vector<JLabel>();

	// ricalcolo di un indicatore di normalita'
	private int numVariabiliRicalcolo = 0;
	/**
	 * Field info for the recalculation pane: entries 0 to numVariabiliRicalcolo-1 give the field
	 * captions. numVariabiliRicalcolo must not exceed its size, or the build loop fails with an
	 * index error.
	 */
	private Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();
	/**
	 * Rebuilt on every opening of the recalculation pane: the declared value, the euro sign and
	 * the input field for each field, at the same index.
	 */
	private final Vector<JLabel> variabileCalcoloValDicVect = new Vector<JLabel>();
	private final Vector<JLabel> jLabelImportoVect = new Vector<JLabel>();
	private final Vector<GericoTextField> gericoTextFieldValRicalcoloVect = new Vector<GericoTextField>();
	/**
	 * Created anew by each opening of the recalculation pane and null before the first one.
	 */
	private JButton jButtonRicalcola = null;
	private JButton jButtonRipristina = null;
	private final JLabel jLabelTitoloRN = titolo("");
	/**
	 * The result labels below are reused across openings. Adding them to a new grid moves them out
	 * of the previous one, as Swing allows a single parent.
	 */
	private final JLabel jLabelValoreCalcolatoValRN = new JLabel();
	private final JLabel jLabelValoreRicalcolatoRN = new JLabel();
	private final JLabel jLabelValoreRiferimentoValRN = new JLabel();
	private final JLabel jLabelRiferimentoRicalcolatoValRN = new JLabel();
	private final JLabel jLabelMaggiorRicavoValRN = new JLabel();
	private final JLabel jLabelMaggiorRicavoRicalcolatoRN = new JLabel();
	private final JLabel jLabelRisultatoValRN = new JLabel();
	private final JLabel jLabelRisultatoRicalcolatoRN = new JLabel();

	/**
	 * @param nCluster numero dei gruppi omogenei
	 * @param nIndicatoriCoerenza numero degli indicatori di coerenza mostrati
	 * @param nIndNorm numero degli indicatori di normalita' economica
	 * @param myTerrPondParamS territorialita' ponderate (numero dei cluster, tipo e livello)
	 * @param terrSempl lo studio ha territorialita' semplici
	 * @param terrPond lo studio ha territorialita' ponderate
	 * @param nTerrDiff territorialita' di cui si da' solo la descrizione
	 * @param quadroG esito di un reddito di lavoro autonomo (quadro G)
	 * @param adeguato e' gia' attestato il non adeguamento (un indicatore ricalcolato o non applicato)
	 * @param nVarAD numero delle variabili dell'analisi discriminante
	 * @param nVarReg numero delle variabili della regressione
	 */
	public FrmEsito(int nCluster, int nIndicatoriCoerenza, int nIndNorm, Esito.myTerrPondParam[] myTerrPondParamS,
			boolean terrSempl, boolean terrPond, int nTerrDiff, boolean quadroG, boolean adeguato, int nVarAD,
			int nVarReg) {
		// BorderLayout lets the tab pane, or the recalculation pane that replaces it, take the
		// whole centre.
		super(new BorderLayout());
		this.numGruppiOmogenei = nCluster;
		this.numIndNormalita = nIndNorm;
		this.quadroG = quadroG;

		// The builders run in tab order and fill their vectors here. Each grid is wrapped by
		// scorrevole.
		jTabbedPane.addTab("Analisi discriminante", scorrevole(creaAnalisiDiscriminante(nVarAD, nVarReg)));
		jTabbedPane.addTab("Coerenza", scorrevole(creaCoerenza(nIndicatoriCoerenza)));
		jTabbedPane.addTab("Analisi normalita' economica", scorrevole(creaAnalisiNormalita()));
		jTabbedPane.addTab("Indicatori di normalita' economica", scorrevole(creaIndicatoriNormalita()));
		jTabbedPane.addTab("Risultati", scorrevole(creaRisultati()));
		jTabbedPane.addTab("Riduzioni", scorrevole(creaRiduzioni()));
		jTabbedPane.addTab("Territorialita'", scorrevole(creaTerritorialita(myTerrPondParamS, nTerrDiff)));
		add(jTabbedPane, BorderLayout.CENTER);

		// The action command lets shared listeners tell this checkbox apart.
		jCheckBoxNonAdeguamento.setActionCommand("AttestazioneNonAdeguamento");
		// Starts selected when non-adjustment is already attested.
		jCheckBoxNonAdeguamento.setSelected(adeguato);
		// Toggling reuses the stored corrCrisi. Because the checkbox state is passed as visibile,
		// checking shows the recalculated column and unchecking hides it.
		jCheckBoxNonAdeguamento.addActionListener(e -> setRisultatiCongruitaNormalitaVisible(jCheckBoxNonAdeguamento.isSelected(), corrCrisi));
	}

	private JComponent creaAnalisiDiscriminante(int nVarAD, int nVarReg) {
		JPanel pannello = griglia();
		int riga = 0;
		// Row 0 holds the headers, then each group takes one row with its name, probability and
		// histogram panel.
		aggiungi(pannello, riga++, titolo("GRUPPO OMOGENEO"), titolo("PROBABILITA'"));
		for (int i = 0; i < numGruppiOmogenei; i++) {
			gruppiOmogeneiVect.add(new JLabel());
			labelProbVect.add(new JLabel());
			JPanel isto = new JPanel(new GridBagLayout());
			// The fixed preferred size gives every histogram the same 200-point track.
			isto.setPreferredSize(new Dimension(200, 14));
			isto.setBorder(BorderFactory.createLineBorder(Color.GRAY));
			panelIstoVect.add(isto);
			labelIstoValoreVect.add(barra(COLORE_ISTOGRAMMA));
			labelIstoSfondoVect.add(barra(Color.WHITE));
			// The value bar goes in column 0 and the background in column 1; both fill their cells
			// vertically and horizontally.
			constraintsLabelIstoValoreVect.add(vincoloBarra(0));
			constraintsLabelIstoSfondoVect.add(vincoloBarra(1));
			aggiungi(pannello, riga++, gruppiOmogeneiVect.get(i), labelProbVect.get(i), isto);
		}
		// elenco returns the next free row, so the regression list follows directly. For example,
		// 3 groups and 2 discriminant variables put that title at row 4, the variables at 5 and 6,
		// and the regression title at 7.
		riga = elenco(pannello, riga, "VARIABILI DELL'ANALISI DISCRIMINANTE", vLabelVaribileAD, nVarAD);
		elenco(pannello, riga, "VARIABILI DELLA REGRESSIONE", vLabelVariabileReg, nVarReg);
		return pannello;
	}

	private JComponent creaCoerenza(int nIndicatoriCoerenza) {
		JPanel pannello = griglia();
		// Eight header columns; the blank labels sit above the per-row captions calcolato, minimo
		// and massimo.
		aggiungi(pannello, 0, titolo("INDICATORE"), new JLabel(), titolo("VALORE"), new JLabel(), titolo("MINIMO"),
				new JLabel(), titolo("MASSIMO"), titolo("ESITO"));
		for (int i = 0; i < nIndicatoriCoerenza; i++) {
			nomeIndicatoreCoVect.add(new JLabel());
			labelCalcolatoCoVect.add(new JLabel("calcolato"));
			labelValoreCalcolatoCoVect.add(new JLabel());
			labelMinimoCoVect.add(new JLabel("minimo"));
			labelValoreMinimoCoVect.add(new JLabel());
			labelMassimoCoVect.add(new JLabel("massimo"));
			labelValoreMassimoCoVect.add(new JLabel());
			coerenteVect.add(new JLabel());
			// Indicator i goes on row i+1, below the header.
			aggiungi(pannello, i + 1, nomeIndicatoreCoVect.get(i), labelCalcolatoCoVect.get(i), labelValoreCalcolatoCoVect.get(i),
					labelMinimoCoVect.get(i), labelValoreMinimoCoVect.get(i), labelMassimoCoVect.get(i),
					labelValoreMassimoCoVect.get(i), coerenteVect.get(i));
		}
		return pannello;
	}

	/**
	 * Righe del conto economico riclassificato: per le imprese dal quadro F, per i professionisti
	 * dal quadro G; ogni riga con l'eventuale avviso e il bottone del suo dettaglio.
	 */
	private JComponent creaAnalisiNormalita() {
		JPanel pannello = griglia();
		// Each row has four cells: a caption (String or JLabel field), the value label, the error
		// label or null, and the detail key or null.
		Object[][] righe;
		// Only one of the two arrays is built per instance, so the labels shared by both
		// (adjustment, instrumental goods, days, VbsNE, fuel, energy) are placed once.
		if (!quadroG) {
			righe = new Object[][] {
				{ "RICAVI", jLabelRicaviVal, null, null },
				{ "ADEGUAMENTO", jLabelAdeguamentoVal, null, null },
				{ "AGGI", jLabelAggiVal, null, null },
				{ "TOTALE RICAVI", jLabelTotRicaviVal, null, null },
				{ "COSTO DEL VENDUTO", jLabelCostoDelVendutoVal, jLabelCostoDelVendutoError, "CostoDelVenduto" },
				{ "SPESE PER ACQUISTI DI SERVIZI", jLabelSpeseAcquisiVal, null, null },
				{ "ALTRI COSTI PER SERVIZI", jLabelAltriCostiVal, null, null },
				{ "COSTI PER GODIMENTO BENI DI TERZI", jLabelCostiTerziVal, null, null },
				{ "ONERI DIVERSI DI GESTIONE", jLabelOneriDiversiVal, jLabelOneriDiversiError, "OneriDiversi" },
				{ "VALORE AGGIUNTO", jLabelValAggVal, null, null },
				{ "SPESE PER PRESTAZIONI DI LAVORO DIPENDENTE", jLabelSpeseLavDipVal, null, null },
				{ "MARGINE OPERATIVO LORDO", jLabelMolVal, null, null },
				{ "AMMORTAMENTI E ACCANTONAMENTI", jLabelAmmorEAccanVal, null, null },
				{ "RISULTATO DELLA GESTIONE FINANZIARIA E STRAORDINARIA", jLabelRisGestVal, null, null },
				{ "UTILI SPETTANTI AI COLLABORATORI", jLabelUtiliVal, null, null },
				{ "REDDITO D'IMPRESA", jLabelRedditoImprVal, null, null },
				{ jLabelValBeniStrum1, jLabelValBeniStrumVal1, jLabelValBeniStrumError1, "ValBeniStrum" },
				{ jLabelValBeniStrum3, jLabelValBeniStrumVal2, jLabelValBeniStrumError2, "ValBeniStrumFin" },
				{ jLabelValBeniStrum2, jLabelCostoBeniNFinVal, jLabelValBeniStrumError3, "ValBeniStrumNFin" },
				{ jLabelConsumiEnerg, jLabelConsumiEnergVal, jLabelConsumiEnergError, "ConsumiEnerg" },
				{ jLabelCostiCarb, jLabelCostiCarbVal, jLabelCostiCarbError, "CostiCarb" },
				{ jLabelSpeseCarb, jLabelSpeseCarbVal, null, null },
				{ jLabelQuantitaCarb, jLabelQuantitaCarbVal, jLabelQuantitaCarbError, "CostoCarb" },
				{ jLabelSpeseBenz, jLabelSpeseBenzVal, jLabelSpeseBenzError, "CostoBenz" },
				{ jLabelVbsNe, jLabelVbsNEVal, jLabelVbsNEError, "VbsNE" },
				{ jLabelNumeroGiorni, jLabelNumeroGiorniVal, jLabelNumeroGiorniError, "NumeroGiorni" },
				{ jLabelContrOrd, jLabelContrOrdVal, null, null } };
		} else {
			righe = new Object[][] {
				{ "COMPENSI DICHIARATI", jLabelCompensiVal, null, null },
				{ "ADEGUAMENTO AGLI STUDI DI SETTORE", jLabelAdeguamentoVal, null, null },
				{ "ALTRI PROVENTI", jLabelAltriProventiVal, null, null },
				{ "TOTALE COMPENSI", jLabelTotCompensiVal, null, null },
				{ "SPESE PER PRESTAZIONI DI LAVORO DIPENDENTE", jLabelSpesePrestVal, null, null },
				{ "SPESE PER COLLABORAZIONI COORDINATE E CONTINUATIVE", jLabelSpesePrestCoCoCoVal, null, null },
				{ "COMPENSI CORRISPOSTI A TERZI", jLabelCompensiTerziVal, null, null },
				{ "CONSUMI", jLabelConsumiVal, null, null },
				{ "ALTRE SPESE", jLabelAltreSpeseVal, null, null },
				{ "AMMORTAMENTI", jLabelAmmortVal, null, null },
				{ "ALTRE COMPONENTI NEGATIVE", jLabelAltreCompNegVal, jLabelCompNegativeError, "CompNegative" },
				{ "TOTALE COSTI", jLabelCostiTotVal, null, null },
				{ "GESTIONE STRAORDINARIA", jLabelGestStraordVal, null, null },
				{ "REDDITO O PERDITA", jLabelReddPerdVal, null, null },
				{ jLabelValBeniStrum1, jLabelValBeniStrumVal1, jLabelValBeniStrumError1, "ValBeniStrum" },
				{ jLabelNumeroOre, jLabelNumeroOreVal, jLabelNumeroOreError, "NumeroOre" },
				{ jLabelNumeroGiorni, jLabelNumeroGiorniVal, jLabelNumeroGiorniError, "NumeroGiorni" },
				{ jLabelVbsNe, jLabelVbsNEVal, jLabelVbsNEError, "VbsNE" },
				{ jLabelCostiCarb, jLabelCostiCarbVal, jLabelCostiCarbError, "CostiCarb" },
				{ jLabelConsumiEnerg, jLabelConsumiEnergVal, jLabelConsumiEnergError, "ConsumiEnerg" } };
		}
		for (int i = 0; i < righe.length; i++) {
			// String captions become new labels; JLabel captions are the fields whose visibility
			// is toggled through the getters.
			JComponent didascalia = righe[i][0] instanceof String ? new JLabel((String) righe[i][0]) : (JComponent) righe[i][0];
			// An empty label fills a missing error cell, so every row keeps four columns.
			JComponent errore = righe[i][2] != null ? (JComponent) righe[i][2] : new JLabel();
			JComponent bottone = new JLabel();
			// Only rows with a detail key get a button; the others get an empty label.
			if (righe[i][3] != null) {
				bottone = bottoneDettaglio((String) righe[i][3]);
			}
			// Array row i becomes grid row i; this tab has no header row.
			aggiungi(pannello, i, didascalia, (JComponent) righe[i][1], errore, bottone);
		}
		return pannello;
	}

	private JButton bottoneDettaglio(final String chiave) {
		JButton bottone = new JButton("Dettaglio");
		// Hidden until it is shown with its error label.
		bottone.setVisible(false);
		bottone.addActionListener(e -> {
			// Looked up at click time, so the table set later by setDettaglioWarning is used; a
			// key with no entry shows nothing.
			Object dettaglio = dettaglioWarning.get(chiave);
			if (dettaglio != null)
				JOptionPane.showMessageDialog(this, new JLabel(dettaglio.toString()), "Dettaglio", JOptionPane.INFORMATION_MESSAGE);
		});
		// Keyed by detail key; if a key were repeated, only the last button would stay reachable
		// through errorButtonHash.
		errorButtonHash.put(chiave, bottone);
		return bottone;
	}

	private JComponent creaIndicatoriNormalita() {
		JPanel pannello = griglia();
		// Columns: name, computed value, then labelValoreMinimoNormVect under the threshold
		// heading, labelValoreMassimoNormVect under the higher-revenue heading, then the outcome.
		aggiungi(pannello, 0, titolo("INDICATORE"), titolo("VALORE CALCOLATO"), titolo("VALORE SOGLIA"),
				titolo("MAGGIORI RICAVI"), titolo("ESITO"));
		for (int i = 0; i < numIndNormalita; i++) {
			nomeIndicatoreNormVect.add(new JLabel());
			labelValoreCalcolatoNormVect.add(new JLabel());
			labelValoreMinimoNormVect.add(new JLabel());
			labelValoreMassimoNormVect.add(new JLabel());
			normaleVect.add(new JLabel());
			aggiungi(pannello, i + 1, nomeIndicatoreNormVect.get(i), labelValoreCalcolatoNormVect.get(i),
					labelValoreMinimoNormVect.get(i), labelValoreMassimoNormVect.get(i), normaleVect.get(i));
		}
		return pannello;
	}

	/**
	 * Ricavi della congruita', maggiori ricavi di ogni indicatore di normalita' con il ricalcolo e il
	 * "non applico", ricavi della congruita' e normalita', valori ai fini dell'adeguamento e IVA. La
	 * colonna dei valori ricalcolati si vede con l'attestazione di non adeguamento.
	 */
	private JComponent creaRisultati() {
		JPanel pannello = griglia();
		int riga = 0;
		aggiungi(pannello, riga++, jLabelCorrCrisi2);
		// The congruity title shares its row with the congruity and coherence outcome labels.
		aggiungi(pannello, riga++, jLabelAnalisiCongruitaTitle, jLabelMessaggioCongruita, jLabelMessaggioCongruitaIndiceCO);
		aggiungi(pannello, riga++, new JLabel("Ricavi dichiarati"), jLabelRicaviDichValue);
		aggiungi(pannello, riga++, jLabelRicaviDichDidasc);
		aggiungi(pannello, riga++, jLabelRicavoPuntuale, jLabelRicaviPuntualeValue);
		aggiungi(pannello, riga++, jLabelRicavoMinimo, jLabelRicaviMinimiValue);
		// The normality heading shares its row with the recalculated-column title, so column 2 of
		// the indicator rows below lines up with it.
		aggiungi(pannello, riga++, jLabelAnalisiNormalitaTitle, jLabelMessaggioCongruitaIndiceNE, jLabelTitoloRicalcolo);
		for (int i = 0; i < numIndNormalita; i++) {
			risCongrNormIndVet.add(new JLabel());
			risCongrNormValVet.add(new JLabel());
			risCongrNormRicalcoloValVet.add(new JLabel());
			risCongrNormRicalcoloVet.add(new JButton("Ricalcola"));
			risCongrNormNonApplicoVet.add(new JCheckBox("Non applico"));
			// For each indicator: name, value, recalculated value, the Ricalcola button and the
			// Non applico box. No listeners are attached here.
			aggiungi(pannello, riga++, risCongrNormIndVet.get(i), risCongrNormValVet.get(i), risCongrNormRicalcoloValVet.get(i),
					risCongrNormRicalcoloVet.get(i), risCongrNormNonApplicoVet.get(i));
		}
		// The base value, the recalculated value and the crisis-corrected value sit in columns 1
		// to 3.
		aggiungi(pannello, riga++, jLabelCorr3, jLabelRicavoPuntualeCongrNormVal, jLabelRicavoPuntualeReload, jLabelRicPuntCorrReload);
		aggiungi(pannello, riga++, jLabelRicavoMinimoCongrNorm, jLabelRicavoMinimoCongrNormVal, jLabelRicavoMinimoReload, jLabelRicMinCorrReload);
		// A row with one component spans the rest of the grid; see aggiungi.
		aggiungi(pannello, riga++, jCheckBoxNonAdeguamento);
		aggiungi(pannello, riga++, jLabelValoriAdeguamento);
		aggiungi(pannello, riga++, jLabelMAggRicPuntIVA, jLabelMAggRicPuntIVAVal, jLabelMAggRicPuntIVAReload);
		aggiungi(pannello, riga++, jLabelMAggRicPuntIRAP, jLabelMAggRicPuntIRAPVal, jLabelMAggRicPuntIRAPReload);
		aggiungi(pannello, riga++, jLabelIVA);
		aggiungi(pannello, riga++, jLabelSott7);
		aggiungi(pannello, riga++, jLabelAliquotaMedia, jLabelAliquotaMediaVal);
		aggiungi(pannello, riga++, jLabelIVADovutaStimato, jLabelIVADovutaStimatoVal, jLabelIVADovutaStimatoReload);
		return pannello;
	}

	private JComponent creaRiduzioni() {
		JPanel pannello = griglia();
		// Title on row 0, then the two reduction rows, each with its value in column 1.
		aggiungi(pannello, 0, jLabelRiduzioniTitle);
		aggiungi(pannello, 1, new JLabel("Riduzione del ricavo puntuale di riferimento"), jLabelRiduzione1Val);
		aggiungi(pannello, 2, new JLabel("Riduzione del ricavo minimo ammissibile"), jLabelRiduzione2Val);
		return pannello;
	}

	/**
	 * Per ogni territorialita' ponderata le righe dei suoi cluster (descrizione e percentuale),
	 * raccolte per livello; poi le territorialita' semplici e quelle solo descritte.
	 */
	private JComponent creaTerritorialita(Esito.myTerrPondParam[] myTerrPondParamS, int nTerrDiff) {
		JPanel pannello = griglia();
		int riga = 0;
		// Each weighted territoriality adds a title row, then numCluster rows. For example, two
		// entries with numCluster "3" and "2" use rows 0-3 and 4-6, so the municipal row lands at
		// 7.
		for (Esito.myTerrPondParam terrPond : myTerrPondParamS) {
			aggiungi(pannello, riga++, titolo(terrPond.tipoTerr), titolo("%"));
			Vector<JLabel> descrizioni = new Vector<JLabel>();
			Vector<JLabel> valori = new Vector<JLabel>();
			// numCluster is a String; a non-numeric value throws NumberFormatException while the
			// tab is built.
			for (int j = 0; j < Integer.parseInt(terrPond.numCluster); j++) {
				descrizioni.add(new JLabel());
				valori.add(new JLabel());
				aggiungi(pannello, riga++, descrizioni.get(j), valori.get(j));
			}
			// Keyed by livelloTerr. A second entry with the same level replaces the first in both
			// tables, while the first entry's labels stay on the grid.
			descrClusterTerrHash.put(terrPond.livelloTerr, descrizioni);
			valClusterTerrHash.put(terrPond.livelloTerr, valori);
		}
		aggiungi(pannello, riga++, jLabelTitleTerrCom, jLabelDescrTerrCom);
		aggiungi(pannello, riga++, jLabelTitleTerrProv, jLabelDescrTerrProv);
		aggiungi(pannello, riga++, jLabelTitleTerrReg, jLabelDescrTerrReg);
		for (int i = 0; i < nTerrDiff; i++) {
			// Hidden with empty text until the controller fills and shows them.
			territorialitaDiffVec.add(nascosta(""));
			aggiungi(pannello, riga++, territorialitaDiffVec.get(i));
		}
		return pannello;
	}

	/**
	 * Apre al posto delle schede dell'esito il pannello del ricalcolo dell'indicatore: per ogni campo
	 * (setInfoCampiRicalcoloVect) il valore dichiarato e il campo del valore da ricalcolare, poi i
	 * risultati dichiarati e ricalcolati e i bottoni Ricalcola e Ripristina dati dichiarati.
	 */
	public void impostaJTabbedPaneRicalcoloNormalita() {
		// Clears the previous opening's vectors so their indexes restart at 0.
		variabileCalcoloValDicVect.clear();
		jLabelImportoVect.clear();
		gericoTextFieldValRicalcoloVect.clear();
		JPanel campi = griglia();
		aggiungi(campi, 0, jLabelTitoloRN);
		aggiungi(campi, 1, titolo("CAMPO"), titolo("VALORE DICHIARATO"), new JLabel(), titolo("VALORE DA RICALCOLARE"));
		// Requires setNumVariabiliRicalcolo and setInfoCampiRicalcoloVect beforehand; field i
		// takes its caption from the code of infoCampiRicalcoloVect.get(i).
		for (int i = 0; i < numVariabiliRicalcolo; i++) {
			variabileCalcoloValDicVect.add(new JLabel());
			jLabelImportoVect.add(new JLabel("\u20AC"));
			GericoTextField campo = new GericoTextField();
			campo.setColumns(12);
			gericoTextFieldValRicalcoloVect.add(campo);
			// Field rows start at row 2, after the title and the header.
			aggiungi(campi, i + 2, new JLabel(infoCampiRicalcoloVect.get(i).getCodiceDichiarato()),
					variabileCalcoloValDicVect.get(i), jLabelImportoVect.get(i), campo);
		}
		// The results follow the fields. With 3 fields, rows 2-4 hold the fields, row 5 the
		// header, rows 6-9 the results and row 10 the buttons.
		int riga = numVariabiliRicalcolo + 2;
		aggiungi(campi, riga++, new JLabel(), titolo("DICHIARATO"), new JLabel(), titolo("RICALCOLATO"));
		aggiungi(campi, riga++, new JLabel("Valore calcolato"), jLabelValoreCalcolatoValRN, new JLabel(), jLabelValoreRicalcolatoRN);
		aggiungi(campi, riga++, new JLabel("Valore di riferimento"), jLabelValoreRiferimentoValRN, new JLabel(), jLabelRiferimentoRicalcolatoValRN);
		aggiungi(campi, riga++, new JLabel("Maggiori ricavi"), jLabelMaggiorRicavoValRN, new JLabel(), jLabelMaggiorRicavoRicalcolatoRN);
		aggiungi(campi, riga++, new JLabel("Esito"), jLabelRisultatoValRN, new JLabel(), jLabelRisultatoRicalcolatoRN);
		// Both buttons are new on each opening, so their listeners must be attached after this
		// call through giveJButtonRicalcola and giveJButtonRipristina.
		jButtonRicalcola = new JButton("Ricalcola");
		jButtonRipristina = new JButton("Ripristina dati dichiarati");
		aggiungi(campi, riga, new JLabel(), jButtonRicalcola, new JLabel(), jButtonRipristina);

		jTabbedPaneRicalcoloNormalita = new JTabbedPane();
		jTabbedPaneRicalcoloNormalita.addTab("Ricalcolo indicatore di normalita' economica", scorrevole(campi));
		// Swaps the centre component; revalidate and repaint make the change show.
		remove(jTabbedPane);
		add(jTabbedPaneRicalcoloNormalita, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Chiude il pannello del ricalcolo, stacca i campi dai loro modelli e torna alle schede.
	 */
	public void chiudiJTabbedPaneRicalcoloNormalita() {
		// Runs before the swap, so every field of the last opening is released even if the pane is
		// already gone.
		for (GericoTextField campo : gericoTextFieldValRicalcoloVect)
			campo.removeAllListeners();
		// The null check lets this run when the pane was never opened.
		if (jTabbedPaneRicalcoloNormalita != null)
			remove(jTabbedPaneRicalcoloNormalita);
		jTabbedPaneRicalcoloNormalita = null;
		// The outcome tabs come back in CENTER with their state unchanged since the swap.
		add(jTabbedPane, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * Mostra o nasconde le righe della normalita' nei risultati (studi senza indicatori di
	 * normalita').
	 */
	public void setAreaNormalitaVisible(boolean visibile) {
		// Only the recalculated cells of the IRAP and IVA rows are in this list; their captions
		// and base values keep their own visibility.
		JComponent[] area = { jLabelAnalisiNormalitaTitle, jLabelMessaggioCongruitaIndiceNE, jLabelTitoloRicalcolo, jLabelCorr3,
				jLabelRicavoPuntualeCongrNormVal, jLabelRicavoPuntualeReload, jLabelRicPuntCorrReload, jLabelRicavoMinimoCongrNorm,
				jLabelRicavoMinimoCongrNormVal, jLabelRicavoMinimoReload, jLabelRicMinCorrReload, jCheckBoxNonAdeguamento,
				jLabelMAggRicPuntIVAReload, jLabelMAggRicPuntIRAPReload, jLabelIVADovutaStimatoReload };
		for (JComponent componente : area)
			componente.setVisible(visibile);
		// Loops up to numIndNormalita, matching the vectors built in creaRisultati.
		for (int i = 0; i < numIndNormalita; i++) {
			risCongrNormIndVet.get(i).setVisible(visibile);
			risCongrNormValVet.get(i).setVisible(visibile);
			risCongrNormRicalcoloValVet.get(i).setVisible(visibile);
			risCongrNormRicalcoloVet.get(i).setVisible(visibile);
			risCongrNormNonApplicoVet.get(i).setVisible(visibile);
		}
	}

	/**
	 * Mostra la colonna dei valori ricalcolati (ricalcolo, "non applico" e ricavi ricalcolati) se
	 * richiesto o se e' attestato il non adeguamento; i ricavi corretti per la crisi solo con i
	 * correttivi crisi. Le righe nascoste dall'esito (IRAP, IVA) restano nascoste.
	 */
	public void setRisultatiCongruitaNormalitaVisible(boolean visibile, boolean isCorrCrisi) {
		// Stored so that the checkbox listener can repeat the crisis choice.
		corrCrisi = isCorrCrisi;
		// The checkbox overrides a false request: visibile false with the box selected still shows
		// the column.
		boolean mostra = visibile || jCheckBoxNonAdeguamento.isSelected();
		jLabelTitoloRicalcolo.setVisible(mostra);
		for (int i = 0; i < numIndNormalita; i++) {
			risCongrNormRicalcoloValVet.get(i).setVisible(mostra);
			risCongrNormRicalcoloVet.get(i).setVisible(mostra);
			risCongrNormNonApplicoVet.get(i).setVisible(mostra);
		}
		jLabelRicavoPuntualeReload.setVisible(mostra);
		jLabelRicavoMinimoReload.setVisible(mostra);
		// The crisis-corrected cells need both the column and the crisis flag; with the flag false
		// they are hidden even while the column shows.
		jLabelRicPuntCorrReload.setVisible(mostra && isCorrCrisi);
		jLabelRicMinCorrReload.setVisible(mostra && isCorrCrisi);
		jLabelMAggRicPuntIVAReload.setVisible(mostra);
		// The IRAP and IVA recalculated cells follow the visibility of their captions, so the
		// captions must be set before this call.
		jLabelMAggRicPuntIRAPReload.setVisible(mostra && jLabelMAggRicPuntIRAP.isVisible());
		jLabelIVADovutaStimatoReload.setVisible(mostra && jLabelIVADovutaStimato.isVisible());
	}

	/**
	 * Dettagli degli avvisi di normalita' (testo html) per la chiave del bottone che li mostra.
	 */
	public void setDettaglioWarning(Hashtable dettagli) {
		// Replaces the reference; the detail buttons read it on each click.
		this.dettaglioWarning = dettagli;
	}

	/**
	 * Esito in sola lettura: niente ricalcolo, "non applico" ne' attestazione.
	 */
	public void disabilitaComponentiGrafici() {
		// Disables without hiding. The Ricalcola and Ripristina buttons of the recalculation pane
		// are not touched here.
		jCheckBoxNonAdeguamento.setEnabled(false);
		for (int i = 0; i < numIndNormalita; i++) {
			risCongrNormRicalcoloVet.get(i).setEnabled(false);
			risCongrNormNonApplicoVet.get(i).setEnabled(false);
		}
	}

	/**
	 * Read only by the next impostaJTabbedPaneRicalcoloNormalita, so setting it changes nothing
	 * already built.
	 */
	public void setNumVariabiliRicalcolo(int numVariabiliRicalcolo) {
		this.numVariabiliRicalcolo = numVariabiliRicalcolo;
	}

	public void setInfoCampiRicalcoloVect(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect) {
		// Must hold at least numVariabiliRicalcolo entries before the recalculation pane is
		// opened.
		this.infoCampiRicalcoloVect = infoCampiRicalcoloVect;
	}

	// ---------------------------------------------------------------- componenti

	private static JPanel griglia() {
		// Every tab and the recalculation pane start from this grid with an 8-point empty border.
		JPanel pannello = new JPanel(new GridBagLayout());
		pannello.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		return pannello;
	}

	/** Aggiunge i componenti in una riga della griglia, una colonna ciascuno */
	private static void aggiungi(JPanel pannello, int riga, JComponent... componenti) {
		// Each component takes the next column. Rows are not checked, so callers must pass a fresh
		// row index each time.
		for (int colonna = 0; colonna < componenti.length; colonna++) {
			GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = colonna;
			gbc.gridy = riga;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = new Insets(2, 4, 2, 4);
			// A lone component spans to the end of the row, so a title or a checkbox is not
			// confined to column 0's width.
			if (colonna == componenti.length - 1 && componenti.length == 1)
				gbc.gridwidth = GridBagConstraints.REMAINDER;
			pannello.add(componenti[colonna], gbc);
		}
	}

	/**
	 * Puts the title on riga and one new label on each following row, then returns the next free
	 * row. For example, riga 5 and numero 2 fill rows 5-7 and return 8.
	 */
	private static int elenco(JPanel pannello, int riga, String titolo, Vector<JLabel> etichette, int numero) {
		aggiungi(pannello, riga++, titolo(titolo));
		for (int i = 0; i < numero; i++) {
			etichette.add(new JLabel());
			aggiungi(pannello, riga++, etichette.get(i));
		}
		return riga;
	}

	/** La scheda si allinea in alto a sinistra e scorre se non entra */
	private static JScrollPane scorrevole(JComponent contenuto) {
		// NORTH, then WEST, keeps the grid at its preferred size in the top-left corner instead of
		// stretching it to the viewport.
		JPanel contenitore = new JPanel(new BorderLayout());
		contenitore.add(contenuto, BorderLayout.NORTH);
		JPanel sinistra = new JPanel(new BorderLayout());
		sinistra.add(contenitore, BorderLayout.WEST);
		return new JScrollPane(sinistra);
	}

	/**
	 * Bold is derived from the label's own default font, keeping its family and size.
	 */
	private static JLabel titolo(String testo) {
		JLabel etichetta = new JLabel(testo);
		etichetta.setFont(etichetta.getFont().deriveFont(Font.BOLD));
		return etichetta;
	}

	/**
	 * Hidden at creation, so its row takes no space until setVisible(true).
	 */
	private static JLabel nascosta(String testo) {
		JLabel etichetta = new JLabel(testo);
		etichetta.setVisible(false);
		return etichetta;
	}

	/**
	 * Red text, hidden like nascosta until an error is shown.
	 */
	private static JLabel errore() {
		JLabel etichetta = nascosta("");
		etichetta.setForeground(Color.RED);
		return etichetta;
	}

	/** Esito positivo su fondo verde; EsitoCtrl ne cambia testo e fondo se negativo */
	private static JLabel esito(String testo) {
		// Spaces pad the text inside the coloured background; setOpaque is required for the
		// background to be painted.
		JLabel etichetta = titolo(" " + testo + " ");
		etichetta.setOpaque(true);
		etichetta.setBackground(COLORE_POSITIVO);
		etichetta.setForeground(Color.WHITE);
		return etichetta;
	}

	/**
	 * Opaque, so the colour is painted; the bar has no text and takes its size from the histogram
	 * layout.
	 */
	private static JLabel barra(Color colore) {
		JLabel etichetta = new JLabel();
		etichetta.setOpaque(true);
		etichetta.setBackground(colore);
		return etichetta;
	}

	/**
	 * Fills its cell both ways with vertical weight 1. No horizontal weight is set here, and gridy
	 * keeps its default.
	 */
	private static GridBagConstraints vincoloBarra(int colonna) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = colonna;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weighty = 1;
		return gbc;
	}

	// ---------------------------------------------------------------- accessi

	public JTabbedPane giveJTabbedPane() { return jTabbedPane; }
	/**
	 * Null until the first opening of the recalculation pane, and a different instance after each
	 * opening.
	 */
	public JButton giveJButtonRicalcola() { return jButtonRicalcola; }
	public JButton giveJButtonRipristina() { return jButtonRipristina; }
	public JCheckBox giveJCheckBoxNonAdeguamento() { return jCheckBoxNonAdeguamento; }
	/**
	 * Counts fixed at construction; the sizes of the vectors below follow them.
	 */
	public int getNumGruppiOmogenei() { return numGruppiOmogenei; }
	public int getNumIndNormalita() { return numIndNormalita; }

	/**
	 * Discriminant-analysis vectors: one entry per group, all at the same index, except the two
	 * variable lists, which are sized by nVarAD and nVarReg.
	 */
	public Vector<JLabel> getGruppiOmogeneiVect() { return gruppiOmogeneiVect; }
	public Vector<JLabel> getLabelProbVect() { return labelProbVect; }
	public Vector<JPanel> getPanelIstoVect() { return panelIstoVect; }
	public Vector<JLabel> getLabelIstoValoreVect() { return labelIstoValoreVect; }
	public Vector<JLabel> getLabelIstoSfondoVect() { return labelIstoSfondoVect; }
	public Vector<GridBagConstraints> getConstraintsLabelIstoValoreVect() { return constraintsLabelIstoValoreVect; }
	public Vector<GridBagConstraints> getConstraintsLabelIstoSfondoVect() { return constraintsLabelIstoSfondoVect; }
	public Vector<JLabel> getVLabelVaribileAD() { return vLabelVaribileAD; }
	public Vector<JLabel> getVLabelVariabileReg() { return vLabelVariabileReg; }

	/**
	 * Coherence vectors, all sized by nIndicatoriCoerenza and indexed alike.
	 */
	public Vector<JLabel> getNomeIndicatoreCoVect() { return nomeIndicatoreCoVect; }
	public Vector<JLabel> getLabelCalcolatoCoVect() { return labelCalcolatoCoVect; }
	public Vector<JLabel> getLabelValoreCalcolatoCoVect() { return labelValoreCalcolatoCoVect; }
	public Vector<JLabel> getLabelMinimoCoVect() { return labelMinimoCoVect; }
	public Vector<JLabel> getLabelValoreMinimoCoVect() { return labelValoreMinimoCoVect; }
	public Vector<JLabel> getLabelMassimoCoVect() { return labelMassimoCoVect; }
	public Vector<JLabel> getLabelValoreMassimoCoVect() { return labelValoreMassimoCoVect; }
	public Vector<JLabel> getCoerenteVect() { return coerenteVect; }

	/**
	 * Normality-indicator vectors, sized by numIndNormalita.
	 */
	public Vector<JLabel> getNomeIndicatoreNormVect() { return nomeIndicatoreNormVect; }
	public Vector<JLabel> getLabelValoreCalcolatoNormVect() { return labelValoreCalcolatoNormVect; }
	public Vector<JLabel> getLabelValoreMinimoNormVect() { return labelValoreMinimoNormVect; }
	public Vector<JLabel> getLabelValoreMassimoNormVect() { return labelValoreMassimoNormVect; }
	public Vector<JLabel> getNormaleVect() { return normaleVect; }

	/**
	 * Holds only the detail keys of the row set that was built, business or professional.
	 */
	public Hashtable<String, JButton> getErrorButtonHash() { return errorButtonHash; }
	/**
	 * Business-row labels. In a quadroG instance they are never placed on a grid, except
	 * jLabelAdeguamentoVal and the optional rows shared with the professional set.
	 */
	public JLabel getJLabelRicaviVal() { return jLabelRicaviVal; }
	public JLabel getJLabelAdeguamentoVal() { return jLabelAdeguamentoVal; }
	public JLabel getJLabelAggiVal() { return jLabelAggiVal; }
	public JLabel getJLabelTotRicaviVal() { return jLabelTotRicaviVal; }
	public JLabel getJLabelCostoDelVendutoVal() { return jLabelCostoDelVendutoVal; }
	public JLabel getJLabelCostoDelVendutoError() { return jLabelCostoDelVendutoError; }
	public JLabel getJLabelSpeseAcquisiVal() { return jLabelSpeseAcquisiVal; }
	public JLabel getJLabelAltriCostiVal() { return jLabelAltriCostiVal; }
	public JLabel getJLabelCostiTerziVal() { return jLabelCostiTerziVal; }
	public JLabel getJLabelOneriDiversiVal() { return jLabelOneriDiversiVal; }
	public JLabel getJLabelOneriDiversiError() { return jLabelOneriDiversiError; }
	public JLabel getJLabelValAggVal() { return jLabelValAggVal; }
	public JLabel getJLabelSpeseLavDipVal() { return jLabelSpeseLavDipVal; }
	public JLabel getJLabelMolVal() { return jLabelMolVal; }
	public JLabel getJLabelAmmorEAccanVal() { return jLabelAmmorEAccanVal; }
	public JLabel getJLabelRisGestVal() { return jLabelRisGestVal; }
	public JLabel getJLabelUtiliVal() { return jLabelUtiliVal; }
	public JLabel getJLabelRedditoImprVal() { return jLabelRedditoImprVal; }
	/**
	 * Caption fields of optional rows, returned so their visibility can be switched together with
	 * their value and error labels.
	 */
	public JLabel getJLabelValBeniStrum1() { return jLabelValBeniStrum1; }
	public JLabel getJLabelValBeniStrum2() { return jLabelValBeniStrum2; }
	public JLabel getJLabelValBeniStrum3() { return jLabelValBeniStrum3; }
	public JLabel getJLabelValBeniStrumVal1() { return jLabelValBeniStrumVal1; }
	public JLabel getJLabelValBeniStrumVal2() { return jLabelValBeniStrumVal2; }
	public JLabel getJLabelValBeniStrumError1() { return jLabelValBeniStrumError1; }
	public JLabel getJLabelValBeniStrumError2() { return jLabelValBeniStrumError2; }
	public JLabel getJLabelValBeniStrumError3() { return jLabelValBeniStrumError3; }
	public JLabel getJLabelCostoBeniNFinVal() { return jLabelCostoBeniNFinVal; }
	public JLabel getJLabelConsumiEnerg() { return jLabelConsumiEnerg; }
	public JLabel getJLabelConsumiEnergVal() { return jLabelConsumiEnergVal; }
	public JLabel getJLabelConsumiEnergError() { return jLabelConsumiEnergError; }
	public JLabel getJLabelCostiCarb() { return jLabelCostiCarb; }
	public JLabel getJLabelCostiCarbVal() { return jLabelCostiCarbVal; }
	public JLabel getJLabelCostiCarbError() { return jLabelCostiCarbError; }
	public JLabel getJLabelSpeseCarb() { return jLabelSpeseCarb; }
	public JLabel getJLabelSpeseCarbVal() { return jLabelSpeseCarbVal; }
	public JLabel getJLabelQuantitaCarb() { return jLabelQuantitaCarb; }
	public JLabel getJLabelQuantitaCarbVal() { return jLabelQuantitaCarbVal; }
	public JLabel getJLabelQuantitaCarbError() { return jLabelQuantitaCarbError; }
	public JLabel getJLabelSpeseBenz() { return jLabelSpeseBenz; }
	public JLabel getJLabelSpeseBenzVal() { return jLabelSpeseBenzVal; }
	public JLabel getJLabelSpeseBenzError() { return jLabelSpeseBenzError; }
	public JLabel getjLabelVbsNe() { return jLabelVbsNe; }
	public JLabel getjLabelVbsNEVal() { return jLabelVbsNEVal; }
	public JLabel getjLabelVbsNEError() { return jLabelVbsNEError; }
	public JLabel getJLabelNumeroGiorni() { return jLabelNumeroGiorni; }
	public JLabel getJLabelNumeroGiorniVal() { return jLabelNumeroGiorniVal; }
	public JLabel getJLabelNumeroGiorniError() { return jLabelNumeroGiorniError; }
	public JLabel getJLabelNumeroOre() { return jLabelNumeroOre; }
	public JLabel getJLabelNumeroOreVal() { return jLabelNumeroOreVal; }
	public JLabel getJLabelNumeroOreError() { return jLabelNumeroOreError; }
	public JLabel getJLabelContrOrd() { return jLabelContrOrd; }
	public JLabel getJLabelContrOrdVal() { return jLabelContrOrdVal; }
	/**
	 * Professional-row labels, placed only when quadroG is true.
	 */
	public JLabel getJLabelCompensiVal() { return jLabelCompensiVal; }
	public JLabel getJLabelAltriProventiVal() { return jLabelAltriProventiVal; }
	public JLabel getJLabelTotCompensiVal() { return jLabelTotCompensiVal; }
	public JLabel getJLabelSpesePrestVal() { return jLabelSpesePrestVal; }
	public JLabel getJLabelSpesePrestCoCoCoVal() { return jLabelSpesePrestCoCoCoVal; }
	public JLabel getJLabelCompensiTerziVal() { return jLabelCompensiTerziVal; }
	public JLabel getJLabelConsumiVal() { return jLabelConsumiVal; }
	public JLabel getJLabelAltreSpeseVal() { return jLabelAltreSpeseVal; }
	public JLabel getJLabelAmmortVal() { return jLabelAmmortVal; }
	public JLabel getJLabelAltreCompNegVal() { return jLabelAltreCompNegVal; }
	public JLabel getJLabelCompNegativeError() { return jLabelCompNegativeError; }
	public JLabel getJLabelCostiTotVal() { return jLabelCostiTotVal; }
	public JLabel getJLabelGestStraordVal() { return jLabelGestStraordVal; }
	public JLabel getJLabelReddPerdVal() { return jLabelReddPerdVal; }

	/**
	 * Results-tab labels; the outcome labels start with positive text and colours.
	 */
	public JLabel getJLabelCorrCrisi2() { return jLabelCorrCrisi2; }
	public JLabel getJLabelAnalisiCongruitaTitle() { return jLabelAnalisiCongruitaTitle; }
	public JLabel getJLabelMessaggioCongruita() { return jLabelMessaggioCongruita; }
	public JLabel getJLabelRicaviDichDidasc() { return jLabelRicaviDichDidasc; }
	public JLabel getJLabelRicaviDichValue() { return jLabelRicaviDichValue; }
	public JLabel getJLabelRicavoPuntuale() { return jLabelRicavoPuntuale; }
	public JLabel getJLabelRicaviPuntualeValue() { return jLabelRicaviPuntualeValue; }
	public JLabel getJLabelRicavoMinimo() { return jLabelRicavoMinimo; }
	public JLabel getJLabelRicaviMinimiValue() { return jLabelRicaviMinimiValue; }
	public JLabel getJLabelAnalisiNormalitaTitle() { return jLabelAnalisiNormalitaTitle; }
	public JLabel getjLabelMessaggioCongruitaIndiceNE() { return jLabelMessaggioCongruitaIndiceNE; }
	public JLabel getjLabelMessaggioCongruitaIndiceCO() { return jLabelMessaggioCongruitaIndiceCO; }
	/**
	 * Results vectors sized by numIndNormalita, indexed like the indicators tab.
	 */
	public Vector<JLabel> getRisCongrNormIndVet() { return risCongrNormIndVet; }
	public Vector<JLabel> getRisCongrNormValVet() { return risCongrNormValVet; }
	public Vector<JLabel> getRisCongrNormRicalcoloValVet() { return risCongrNormRicalcoloValVet; }
	public Vector<JButton> getRisCongrNormRicalcoloVet() { return risCongrNormRicalcoloVet; }
	public Vector<JCheckBox> getRisCongrNormNonApplicoVet() { return risCongrNormNonApplicoVet; }
	public JLabel getJLabelCorr3() { return jLabelCorr3; }
	public JLabel getJLabelRicavoPuntualeCongrNormVal() { return jLabelRicavoPuntualeCongrNormVal; }
	/**
	 * Recalculated cells whose visibility is driven by setRisultatiCongruitaNormalitaVisible.
	 */
	public JLabel getJLabelRicavoPuntualeReload() { return jLabelRicavoPuntualeReload; }
	public JLabel getJLabelRicPuntCorrReload() { return jLabelRicPuntCorrReload; }
	public JLabel getJLabelRicavoMinimoCongrNormVal() { return jLabelRicavoMinimoCongrNormVal; }
	public JLabel getJLabelRicavoMinimoReload() { return jLabelRicavoMinimoReload; }
	public JLabel getJLabelRicMinCorrReload() { return jLabelRicMinCorrReload; }
	public JLabel getJLabelValoriAdeguamento() { return jLabelValoriAdeguamento; }
	public JLabel getJLabelMAggRicPuntIVA() { return jLabelMAggRicPuntIVA; }
	public JLabel getJLabelMAggRicPuntIVAVal() { return jLabelMAggRicPuntIVAVal; }
	public JLabel getJLabelMAggRicPuntIVAReload() { return jLabelMAggRicPuntIVAReload; }
	public JLabel getJLabelMAggRicPuntIRAP() { return jLabelMAggRicPuntIRAP; }
	public JLabel getJLabelMAggRicPuntIRAPVal() { return jLabelMAggRicPuntIRAPVal; }
	public JLabel getJLabelMAggRicPuntIRAPReload() { return jLabelMAggRicPuntIRAPReload; }
	public JLabel getJLabelIVA() { return jLabelIVA; }
	public JLabel getJLabelSott7() { return jLabelSott7; }
	public JLabel getJLabelAliquotaMedia() { return jLabelAliquotaMedia; }
	public JLabel getJLabelAliquotaMediaVal() { return jLabelAliquotaMediaVal; }
	public JLabel getJLabelIVADovutaStimato() { return jLabelIVADovutaStimato; }
	public JLabel getJLabelIVADovutaStimatoVal() { return jLabelIVADovutaStimatoVal; }
	public JLabel getJLabelIVADovutaStimatoReload() { return jLabelIVADovutaStimatoReload; }

	/**
	 * Reductions-tab labels; the title starts empty.
	 */
	public JLabel getJLabelRiduzioniTitle() { return jLabelRiduzioniTitle; }
	public JLabel getJLabelRiduzione1Val() { return jLabelRiduzione1Val; }
	public JLabel getJLabelRiduzione2Val() { return jLabelRiduzione2Val; }

	/**
	 * Keyed by livelloTerr, each holding numCluster labels in cluster order.
	 */
	public Hashtable<String, Vector<JLabel>> getDescrClusterTerrHash() { return descrClusterTerrHash; }
	public Hashtable<String, Vector<JLabel>> getValClusterTerrHash() { return valClusterTerrHash; }
	public JLabel getJLabelTitleTerrCom() { return jLabelTitleTerrCom; }
	public JLabel getJLabelDescrTerrCom() { return jLabelDescrTerrCom; }
	public JLabel getJLabelTitleTerrProv() { return jLabelTitleTerrProv; }
	public JLabel getJLabelDescrTerrProv() { return jLabelDescrTerrProv; }
	public JLabel getJLabelTitleTerrReg() { return jLabelTitleTerrReg; }
	public JLabel getJLabelDescrTerrReg() { return jLabelDescrTerrReg; }
	/**
	 * Hidden description-only labels, one per nTerrDiff.
	 */
	public Vector<JLabel> getTerritorialitaDiffVec() { return territorialitaDiffVec; }

	/**
	 * Empty until the recalculation pane is opened, and rebuilt on every opening.
	 */
	public Vector<JLabel> getVariabileCalcoloValDicVect() { return variabileCalcoloValDicVect; }
	public Vector<JLabel> getJLabelImportoVect() { return jLabelImportoVect; }
	/**
	 * Input fields of the last opening; chiudiJTabbedPaneRicalcoloNormalita removes their
	 * listeners.
	 */
	public Vector<GericoTextField> getGericoTextFieldValRicalcoloVect() { return gericoTextFieldValRicalcoloVect; }
	public JLabel getJLabelTitoloRN() { return jLabelTitoloRN; }
	/**
	 * Reused result labels of the recalculation pane; they keep their text between openings unless
	 * the controller rewrites it.
	 */
	public JLabel getJLabelValoreCalcolatoValRN() { return jLabelValoreCalcolatoValRN; }
	public JLabel getJLabelValoreRicalcolatoRN() { return jLabelValoreRicalcolatoRN; }
	public JLabel getJLabelValoreRiferimentoValRN() { return jLabelValoreRiferimentoValRN; }
	public JLabel getJLabelRiferimentoRicalcolatoValRN() { return jLabelRiferimentoRicalcolatoValRN; }
	public JLabel getJLabelMaggiorRicavoValRN() { return jLabelMaggiorRicavoValRN; }
	public JLabel getJLabelMaggiorRicavoRicalcolatoRN() { return jLabelMaggiorRicavoRicalcolatoRN; }
	public JLabel getJLabelRisultatoValRN() { return jLabelRisultatoValRN; }
	public JLabel getJLabelRisultatoRicalcolatoRN() { return jLabelRisultatoRicalcolatoRN; }
}
