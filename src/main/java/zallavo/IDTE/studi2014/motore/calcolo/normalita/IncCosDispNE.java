package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Normality index on usage costs of movable capital goods over their value; maximum-threshold
 * index with two extra-revenue variants.
 */
public class IncCosDispNE extends IndiceNormalitaNE {

	/**Codice dell'indice*/
	public static final String CODICE_INDICE = "KN004";
	/**Codice indice utilizzato nel calcolo del concordato*/
	public static final String CODICE_INDICE_RICALCOLO = "KR004";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi di disponibilita' dei beni strumentali mobili rispetto al valore storico degli stessi";
	/** Costi per disponibilità diretta dei beni strumentali mobili L10 (belle riferite a dati dichiarati)*/
	double cosDispBeniSM = 0.0;
	/**Stock beni strumentali mobili di proprietà (L10) */
	double Stockl10 = 0.0;
	/** Valore dei beni strumentali mobili, non negativo*/
	double valBeniSM = 0.0;
	/** Valore massimo della soglia dei valori normali*/
	double ind_max = 0.0;
	
	/**
	 * Costruttore della classe
	 * 
	 * @param codiceIndice Codice indice dell'indicatore univoco.	 * 
	 * @param descrizione Descrizione dell'indicatore.
	 * @param calcolo Oggetto appartenente al package adreg dal quale ottenere il coefficiente di regressione
	 *        riferito alla variabile indipendente dell'indicatore  (es. ricavo) e la relativa intercetta attribuita alla variabile dipendente
	 *        dell'indicatore (es. incidenza del costo).
	 * @param hashcampi Attributi e relativi valori estratti dall'input per il calcolo del singolo indicatore 
	 * (tipicamente quelli del DB 'tabelladichiarazione' e 'datiesplanazioneallegati')
	 * @param sommaParzialeMaggiorRicavi Sommatoria progressiva dei maggiori ricavi ricalcolata dopo ogni calcolo indice.
	 * @param beanMaggiorRicavo Bean di scambio dati tra obj di tipo Esistenza al costruttore dell'indicatore 
	 * per annotare: presenza dati aziendali a sostegno di voci di costi + punteggio esistenza + eventuale danno erariale.
	 * @param formulaCA Formula per il calcolo del valore Indice.
	 * @param formulaCO Formula per la definizione della coerenza dell'indice.
	 * @param formulaMR Formula per il calcolo analitico del maggiorricavo (se diverso da 0).
	 * @param minimoSogliaVentile
	 * @param massimoSogliaVentile
	 * @param indRiferimento
	 * @param coeffMR Coefficiente ammontare maggior ricavo, determinato in genere dalle elaborazioni espresse	
	 * dalla circolare di riferimento.	 * 
	 * @param pondMesi Coefficiente ponderale di travaso tra differenti esercizi.	
	 * @param progressivoIndicatore Identifica la posizione di calcolo nel bean datonormcomparto (col significato daPos_X).	 *
	 * @param mRSeCalcolabile Indica se esiste l'ammontare del maggior ricavo (vero se esiste, altrimenti falso).
	 * @param normaleSeIndeterminato Indica se fissare a valore normale un indeterminato (inf/0 oppure 0/0).	 * 
	 * @param normaleSeNonCalcolabile Indica se fissare a valore normale un null.
	 * @param mappaMetaDati una mappa contenete i metadati (utili per personalizzazioni) dell indice.
	 * @throws ClassNotFoundException	 
	 * @throws Exception	 */
	public IncCosDispNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA,
			String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore,
			boolean mRSeCalcolabile, boolean normaleSeIndeterminato,
			boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile,
				indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta() throws Exception{
		cosDispBeniSM = CalcoliUtili.getCostiDispBeniStrMob(hashcampi);
		Stockl10 = CalcoliUtili.getBeniStrumentaliMobili(hashcampi);
		// Negative stock is floored to zero, so a negative value leads to a division by zero
		// rather than a negative ratio.
		valBeniSM = Math.max(Stockl10,0.0);
		ind_max = massimoSogliaVentile;
		sogliaRiferimento = massimoSogliaVentile;
	}

	/**
	 * Calcolo del valoreCalcolato dell'indicatore
	 * 
	 * @throws ArithmeticException
	 */
	protected void formulaCA01_740() throws ArithmeticException{
		
		// pondMesi scales the asset value by the share of the period; a zero value or zero
		// pondMesi makes the division infinite or NaN, which is rejected below.
		valoreCalcolato = ((cosDispBeniSM * 100) / (valBeniSM * pondMesi));

		if (Double.isNaN(valoreCalcolato)
				|| Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}
		// arrotondamento dell'indicatore alla seconda cifra decimale
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato,2);
	}

	/**
	 * Calcolo della coerenza dell'indicatore
	 * 
	 */
	protected void formulaCO01_740() throws Exception {
		// Maximum admissible cost: e.g. assets 100000, pondMesi 1, ind_max 20 give 20000; costs
		// above that make the index incoherent.
		double amm_max = (valBeniSM * pondMesi * ind_max) / 100;

		if (cosDispBeniSM > amm_max) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

		/**
	 * Calcolo analitico del maggior ricavo dell'indicatore
	 * 
	 * @throws Exception
	 */
	protected void formulaMR01_740() throws Exception {

		double amm_max = (valBeniSM * pondMesi * ind_max) / 100;
		
		// da SAS: amm_max = round(amm_max,1)
		amm_max = CalcoliUtili.roundSas8(amm_max,0);
		// Extra revenue is the excess of the cost over the rounded maximum times coeffMR; not
		// floored, so it is negative when the cost is below the maximum.
		maggiorRicavo = CalcoliUtili.roundSas8((cosDispBeniSM - amm_max) * coeffMR,0);
		valoreNormale = amm_max;

	}
	/**
	 * Calcolo analitico del maggior ricavo dell'indicatore
	 * 
	 * @throws Exception
	 */
	protected void formulaMR02_740() throws Exception {

		double amm_max = (valBeniSM * pondMesi * ind_max) / 100;
		
		// da SAS: amm_max = round(amm_max,1)
		amm_max = CalcoliUtili.roundSas8(amm_max,0);
		// The weight removes the percentage found in D00201; e.g. 30 gives 0.7, and values above
		// 100 make it negative.
		double PESO_SSN = 1.0 - (CalcoliUtili.getDoubleValue("D00201",hashcampi))/ 100.0;
		maggiorRicavo = CalcoliUtili.roundSas8((cosDispBeniSM - amm_max) * PESO_SSN * coeffMR,0);
		valoreNormale = amm_max;

	}
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
