package zallavo.IDTE.studi2014.motore.controller;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.log.TipologiaCalcoloType;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.correttivi.CorrettivoAutomatico;
import zallavo.IDTE.studi2014.motore.common.fsm.FSMMotoreCalcolo;
import zallavo.IDTE.studi2014.motore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2014.motore.modelEntity.CalcoloSet;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Works on the shared hashCampi table: inputs are read from it and results are written back into
 * it as strings.
 */
public class MotoreCtrl implements GericoConstants {

	NormalitaCtrl normalitaCtrl = null;

	private Hashtable hashCampi;

	public MotoreCtrl(Hashtable hashCampi) {
		this.hashCampi = hashCampi;
	}

	/**
	 * Esegue il calcolo completo (congruita', normalita', correttivo) sui
	 * dati contenuti in hashCampi.
	 */
	public Calcolo calcola() throws Exception {

		// CodiceStudio chooses the calculation class that attivaCalcolo loads by reflection.
		String codiceStudio = (String) this.hashCampi.get("CodiceStudio");

		// *** Calcola i vari parametri ed i ricavi sulla base dei calcoli
		// specifici previsti per il singolo studio ***
		// *** Determina il grado di congruita' sulla base dallo studio del
		// Calcolo/Correttivo *** //
		Calcolo calcoloCongruita = attivaCalcolo(codiceStudio);

		// *** calcola e carica la normalita' in hashCampi ***//
		calcoloCongruita = attivaNormalita(codiceStudio, calcoloCongruita,
				false);

		// *** Applica il correttivo automatico ***
		CorrettivoAutomatico correttivo = new CorrettivoAutomatico(
				this.hashCampi, calcoloCongruita);

		// Runs after attivaNormalita, so the corrective sees the normality results already loaded
		// into hashCampi.
		if (correttivo.isDaApplicare())
			correttivo.applicaCorrettivoAutomatico();

		// *** ricavi finali, dopo i correttivi per la crisi ***
		hashCampi.put(CODE_RICAVO_STIMATO_CRISI, hashCampi.get(CODE_RICAVO_STIMATO_NORMALITA));
		hashCampi.put(CODE_RICAVO_MINIMO_CRISI, hashCampi.get(CODE_RICAVO_MINIMO_NORMALITA));

		// *** Calcola il flag di congruita' sulla base del ricavo dichiarato ***//
		boolean flagCongruo = determinaCongruita(calcoloCongruita);

		// *** carica il flag di congruita' ***//
		hashCampi
				.put("KFCONG", flagCongruo ? String.valueOf(0) : String.valueOf(1));
	
		// **** LOG di Esercizio Calcolo *** //
		this.log(calcoloCongruita, this.hashCampi);

		return calcoloCongruita;
	}

	/**
	 * Effettua il ricalcolo della normalita' a seguito di modifiche da parte
	 * dell'utente.
	 * 
	 * @param codiceStudio
	 * @param calcoloCongruita
	 * @throws Exception
	 */
	public Calcolo ricalcolaNormalita(String codiceStudio,
			Calcolo calcoloCongruita) throws Exception {
		// Returns the same Calcolo that was passed in; the normality results are written into
		// hashCampi.
		Calcolo calcolo = null;		
		// *** calcola e carica la normalita' in hashCampi ***//
		calcolo = this.attivaNormalita(codiceStudio, calcoloCongruita, true);
		
		// **** LOG di esercizio RICALCOLO_NE *** //
		this.log(calcolo, calcolo.getPosizione());
		
		return calcolo;
	}

	/**
	 * Effettua il ricalcolo della Congruità a seguito di modifiche da parte
	 * dell'utente.
	 * 
	 * @throws Exception
	 */
	public Calcolo calcolaCongruita(String codiceStudio)
			throws Exception {	
		return this.attivaCalcolo(codiceStudio);
	}

	public void salvaFattoreCorrettivo(Calcolo calcoloCongruita) throws Exception {
		String codiceStudio = calcoloCongruita.getCodiceStudio();
		if (CodiciStudio.CodiciStudioService.isStudioFattoreCorrettivo2010(codiceStudio)
				&& calcoloCongruita.getPosizione().containsKey("KNFCDI")) {
			// -1 means the factor was not calculated, so that key is left untouched in hashCampi.
			double fc = calcoloCongruita.getDoubleValue("KNFCDI");
			// -1 indica fattore correttivo non calcolato
			if (fc != new Double("-1").doubleValue()) {
				hashCampi.put("KNFCDI", MetodiUtili.trasformaComeDaSpecifica(11, fc, 5));
			}
			// Only KNFCDI is checked with containsKey; KNFCNO is read without that check.
			double fc_new = calcoloCongruita.getDoubleValue("KNFCNO");
			if (fc_new != new Double("-1").doubleValue()) {
				hashCampi.put("KNFCNO", MetodiUtili.trasformaComeDaSpecifica(11, fc_new, 5));
			}
		}
	}

	private boolean caricaRicaviNormalita(Calcolo calcolo,
			double maggiorRicavoTotale) {
		boolean flagCongruo = true;

		// setta il ricavo stimato comprensivo dell' eccedenza
		double ricavoStimato = calcolo.getRicavoStimato() + maggiorRicavoTotale;

		// setta il ricavo minimo comprensivo dell' eccedenza
		double ricavoMinimo = calcolo.getRicavoMinimo() + maggiorRicavoTotale;

		double ricavoSoglia = 0;
		ricavoSoglia = ricavoStimato;

		hashCampi.put("KNRIST", String.valueOf(ricavoStimato));
		hashCampi.put("KNRIMI", String.valueOf(ricavoMinimo));

		// The threshold equals the estimated revenue including the extra, and declared revenue
		// equal to it counts as congruous.
		flagCongruo = calcolo.getRicavoDichiarato() >= ricavoSoglia;
		// KFCONG is "0" when congruous and "1" otherwise, the same encoding calcola uses.
		hashCampi.put("KFCONG", flagCongruo ? String.valueOf(0) : String.valueOf(1));

		// CALCOLO IVA DOVUTA
		// aliquota media
		double aliquotaMedia = calcolo.getAliquotaMedia();
		double ricDic = calcolo.getRicavoDichiarato();
		/* intervalli */
		double ricMinDov = (ricavoMinimo - ricDic);
		// Example: threshold 105000, declared 100000 and average rate 20 give 5000 * 20 / 100 =
		// 1000. When declared revenue is above the threshold, max(..., 0) clamps the VAT due to 0.
		double ricPunDov = (ricavoSoglia - ricDic);
		/* puntuale ricavo soglia */
		double ivaDovutaPun = Math.max(
				Math.round((ricPunDov * aliquotaMedia / 100)), 0);

		double ivaDovutaMin = 0;
		ivaDovutaMin = Math.max((Math.round(ricMinDov * aliquotaMedia / 100)),
				0);

		hashCampi.put("KIRIMI", String.valueOf(ivaDovutaMin));
		hashCampi.put("KIRIST", String.valueOf(ivaDovutaPun));

		// riporta i valori presenti nella posizione del calcolo

		if (calcolo.getPosizione().get("KNMACV") != null)
			hashCampi.put("KNMACV", calcolo.getPosizione().get("KNMACV"));
		// Only keys present in the posizione are copied; missing ones keep whatever value
		// hashCampi already had.
		if (calcolo.getPosizione().get("KRMACV") != null)
			hashCampi.put("KRMACV", calcolo.getPosizione().get("KRMACV"));
		if (calcolo.getPosizione().get("KNNUCV") != null)
			hashCampi.put("KNNUCV", calcolo.getPosizione().get("KNNUCV"));
		if (calcolo.getPosizione().get("KRNUCV") != null)
			hashCampi.put("KRNUCV", calcolo.getPosizione().get("KRNUCV"));
		if (calcolo.getPosizione().get("KNCARB") != null)
			hashCampi.put("KNCARB", calcolo.getPosizione().get("KNCARB"));
		if (calcolo.getPosizione().get("KNNADD") != null)
			hashCampi.put("KNNADD", calcolo.getPosizione().get("KNNADD"));
		if (calcolo.getPosizione().get("KRCARB") != null)
			hashCampi.put("KRCARB", calcolo.getPosizione().get("KRCARB"));

		return flagCongruo;

	}

	/**
	 * Attiva il calcolo del ricavo stimato
	 * 
	 * @param codiceStudio
	 * @throws Exception
	 */
	private Calcolo attivaCalcolo(String codiceStudio) throws Exception {
		Calcolo calcolo = null;

		StringBuffer sbClasseCalcolo = new StringBuffer(
				"zallavo.IDTE.studi2014.motore.calcolo.adreg");
		sbClasseCalcolo.append(".Calcolo");
		sbClasseCalcolo.append(codiceStudio);

		// The class name is the package plus "Calcolo" plus codiceStudio. The class must exist and
		// have a public constructor taking a Hashtable, otherwise the reflection exception
		// propagates to the caller.
		Class classeCalcolo = Class.forName(sbClasseCalcolo.toString());
		Constructor costruttore = classeCalcolo
				.getConstructor(new Class[] { Hashtable.class });
		calcolo = (Calcolo) costruttore.newInstance(new Object[] { hashCampi });
		
		return calcolo;
	}

	/**
	 * Determina la congruita' calcolata
	 * 
	 * @param calcolo
	 */
	private boolean determinaCongruita(Calcolo calcolo) {

		// KNRIST is the congruity estimate that Calcolo writes, replaced by caricaRicaviNormalita
		// when normality runs.
		double ricavoStimatoCongruitaNormalita = new Double(
				(String) this.hashCampi.get("KNRIST")).doubleValue();
		double ricavoDichiarato = calcolo.getRicavoDichiarato();

		if (ricavoStimatoCongruitaNormalita <= ricavoDichiarato) {
			return true;
		} else
			return false;
	}

	/**
	 * Changes the shared state machine, and log reads that state to choose the calculation type.
	 */
	public void setStatoCalcolo(StatoMotoreCalcolo stato) {
		FSMMotoreCalcolo.getIstance().cambiaStatoCalcolo(stato);
	}

	private Calcolo attivaNormalita(String codiceStudio,
			Calcolo calcoloCongruita, boolean isRicalcolo) throws Exception{
		
		// Normality runs only when setting "n" is enabled; otherwise the Calcolo is returned
		// unchanged and hashCampi is not updated.
		if( SettaggiSviluppo.getEsito("n") ) {
			// *** calcola la normalita' ***//
			int modello = Integer.parseInt((String) this.hashCampi
					.get("ModelloDichiarazione"));
			// ModelloDichiarazione must be an integer string, otherwise parseInt throws
			// NumberFormatException.
			int tipoReddito = UtilityGerico
					.modelloDichiarazioneToTipologiaReddito(modello);
			this.calcolaNormalita(calcoloCongruita, tipoReddito, codiceStudio,
					isRicalcolo);			
		}
		
		return calcoloCongruita;
	}

	/**
	 * Calcola Normalita' per la tipologia di Reddito indicata
	 */
	private void calcolaNormalita(Calcolo calcoloCongruita, int tipoReddito,
			String codiceStudio, boolean isRicalcolo) throws Exception {

		// A new NormalitaCtrl replaces the field on every run. log reads this field; while normality
		// has not run it is null and log writes "null" for the normality indicator names.
		normalitaCtrl = new NormalitaCtrl(calcoloCongruita);

			// Attiva il calcolo della normalita'
			double maggiorRicavoTotale = normalitaCtrl.calcolaNormalita(
					codiceStudio, tipoReddito, isRicalcolo);

			// carica maggior ricavo totale
			calcoloCongruita.setMaggiorRicavoTotale(maggiorRicavoTotale);

			// carica ricavi normalita'
			this.caricaRicaviNormalita(calcoloCongruita, maggiorRicavoTotale);

	}

	private void log(Calcolo calcolo, Hashtable par_hashCampi) {
		// Does nothing unless setting "lx" is enabled.
		if( !SettaggiSviluppo.getEsito("lx") )
			return;
		
		String codiceStudio = (String) par_hashCampi.get("CodiceStudio");
		// *** TipologiaCalcolo ***						
		TipologiaCalcoloType tipologiaCalcolo = null;
		// Any state other than CALCOLO, SIMULAZIONE_RICAVI or RICALCOLO_NE, such as
		// INIZIALIZZAZIONE_MOTORE, leaves tipologiaCalcolo null.
		if( FSMMotoreCalcolo.getIstance().getStatoCalcolo().compareTo(StatoMotoreCalcolo.CALCOLO) == 0 )
			tipologiaCalcolo = TipologiaCalcoloType.DEFAULT;
		else if( FSMMotoreCalcolo.getIstance().getStatoCalcolo().compareTo(StatoMotoreCalcolo.SIMULAZIONE_RICAVI) == 0 )
			tipologiaCalcolo = TipologiaCalcoloType.CALCOLO_RICAVI_SIMULATI;
		else if( FSMMotoreCalcolo.getIstance().getStatoCalcolo().compareTo(StatoMotoreCalcolo.RICALCOLO_NE) == 0 )
			tipologiaCalcolo = TipologiaCalcoloType.RICALCOLO_NE;
		
		String[] nomiIndiciNormalita = null;
		String[] nomiIndiciCoerenza = null;
		
		// *** Nomi Indici Normalita' *** //
		if (normalitaCtrl != null)
			nomiIndiciNormalita = normalitaCtrl.getNomiIndiciNormalita();
		// *** Nomi Indici Coerenza *** //
		nomiIndiciCoerenza = (String[]) calcolo.getTabellaIndicatoriEconomici().get(codiceStudio);
		
		// *** Calcolo Analisi Discriminante *** //
		Vector righe = new Vector();
		righe.add("Log " + tipologiaCalcolo + " studio " + codiceStudio);
		righe.add("Indici normalita': " + Arrays.toString(nomiIndiciNormalita));
		righe.add("Indici coerenza: " + Arrays.toString(nomiIndiciCoerenza));
		righe.add("Analisi discriminante: " + calcolo.getValoriCalcolatiAnalisiDiscriminante());
								
		// *** Calcolo Regressione *** //
		righe.add("Regressione: " + calcolo.getValoriCalcolatiRegressione());
								
		// *** Calcolo Normalita' (Ricavo NE) *** //
		String maggiorRicavoTotale = Double.toString(calcolo.getMaggiorRicavoTotale()); 
		
		// *** Dati Input *** //
		String ricavoInput = Double.toString(calcolo.getRicavoDichiarato());
								
		// *** Calcolo Probabilita' Cluster *** //
		righe.add("Maggior ricavo normalita': " + maggiorRicavoTotale + ", ricavo dichiarato: " + ricavoInput);
		righe.add("Probabilita' cluster: " + Arrays.toString(calcolo.getValoriProbabilitaCluster()));
		CalcoloSet.scriviTrace(righe, SystemPath.FILE_TRACE, true);
	}
}
