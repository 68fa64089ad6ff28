package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * Normality index on the incidence of fuel and lubricant costs over revenue net of subvection
 * costs; minimum-threshold index.
 */
public class IncCosCarNE extends IndiceNormalitaNE {

	/**Codice dell'indice*/
	public static final String CODICE_INDICE = "KN018";
	/**Codice indice utilizzato nel calcolo del concordato*/
	public static final String CODICE_INDICE_RICALCOLO = "KR018";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza del costo per lubrificanti e carburanti al netto dei costi di subvezione";
	/**Ricavi dichiarati dal soggetto in esame.*/
	double ricavi;
	/**Minimo della soglia dei valori normali*/
	double ind_min = 0.0;
	/**L'ammontare dei costi per servizi di cui alla sottovoce nella classe j*/
	double costiSubvezione;
	/**Costo relativo ai carburanti e ai lubrificanti*/
	double costoCarb;
	/**Valore del ricavo normalizzato, relativo alla formula MR01_740*/
	double RIC_TEO_NEW1;
	/**Valore dei costi per carburanti e lubrificanti normalizzato*/
	double NEW_CARB;
	
	/**Costruttore della classe		 * 
	 * @param codiceIndice Codice indice dell'indicatore univoco.	 * 
	 * @param descrizione Descrizione dell'indicatore.	 *
	 * @param calcolo Oggetto appartenente al package adreg dal quale ottenere il coefficiente di regressione
	 *        riferito alla variabile indipendente dell'indicatore (es. ricavo) e la relativa intercetta attribuita alla variabile dipendente
	 *        dell'indicatore (es. incidenza del costo).	
	 * @param hashcampi Attributi e relativi valori estratti dall'input per il calcolo del singolo indicatore 
	 * (tipicamente quelli del DB 'tabelladichiarazione' e 'datiesplanazioneallegati')	 * 
	 * @param sommaParzialeMaggiorRicavi Sommatoria progressiva dei maggiori ricavi ricalcolata dopo ogni calcolo indice.	 *
	 * @param beanMaggiorRicavo Bean di scambio dati tra obj di tipo Esistenza al costruttore dell'indicatore 
	 * per annotare: presenza dati aziendali a sostegno di voci di costi + punteggio esistenza + eventuale danno erariale.	 * 
	 * @param formulaCA Formula per il calcolo del valore Indice.	 *
	 * @param formulaCO Formula per la definizione della coerenza dell'indice.	 *
	 * @param formulaMR Formula per il calcolo analitico del maggiorricavo (se diverso da 0).	 *
	 * @param minimoSogliaVentile
	 * @param massimoSogliaVentile
	 * @param indRiferimento
	 * @param coeffMR Coefficiente ammontare maggior ricavo, determinato in genere dalle elaborazioni espresse	
	 * dalla circolare di riferimento.	 * 
	 * @param pondMesi Coefficiente ponderale di travaso tra differenti esercizi	 *
	 * @param progressivoIndicatore Identifica la posizione di calcolo nel bean datonormcomparto (col significato daPos_X).
	 * @param mRSeCalcolabile Indica se esiste l'ammontare del maggior ricavo (vero se esiste, altrimenti falso).	 * 
	 * @param normaleSeIndeterminato Indica se fissare a valore normale un indeterminato (inf/0 oppure 0/0).	 * 
	 * @param normaleSeNonCalcolabile Indica se fissare a valore normale un null	 * 
	 * @param mappaMetaDati una mappa contenete i metadati (utili per personalizzazioni) dell'indice.
	 * @throws ClassNotFoundException	 
	 * @throws Exception	 */
	public IncCosCarNE(String codiceIndice, String descrizione, Calcolo calcolo,
			Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,
			MaggiorRicavo beanMaggiorRicavo, String formulaCA,
			String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore,
			boolean mRSeCalcolabile, boolean normaleSeIndeterminato,
			boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile,
				indRiferimento, coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	/**
	 * Inizializza le proprietà utilizzate nei metodi per il calcolo dell'indicatore in uno specifico punto 
	 * della gamma dei calcoli previsti nella singola valorizzazione, vale a dire in una singola operazione
	 * di calcolo nel processo iterativo.	 *  
	 */
	@Override
	public void valorizzaProprieta() throws Exception {
		ricavi = CalcoliUtili.getRicavi(hashcampi);		
		ind_min = minimoSogliaVentile;
		sogliaRiferimento = minimoSogliaVentile;
		costiSubvezione = CalcoliUtili.getDoubleValue("D05001",hashcampi); 
		costoCarb = CalcoliUtili.getDoubleValue("D04501",hashcampi); 		
		// NEW_CARB is coeffMR percent of the revenue net of subvection costs, floored at zero;
		// e.g. revenue 200000, subvection 50000 and coeffMR 4 give 6000. A loss of net revenue
		// therefore yields a normal cost of 0, never a negative one.
		NEW_CARB = Math.max(((ricavi - costiSubvezione)
				* coeffMR / 100.0), 0.0);
		NEW_CARB = CalcoliUtili.roundSas8(NEW_CARB,0);
		
	}

	/**
	 * Calcolo del valoreCalcolato dell'indicatore
	 * 
	 */
	protected void formulaCA01_740() throws Exception {
		valorizzaProprieta();

		// The denominator is revenue net of subvection costs: when the two are equal the result is
		// infinite or NaN and the method throws, so no rounded value is produced for that case.
		valoreCalcolato = ((costoCarb * 100) / (ricavi - costiSubvezione));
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
		double incCosCar = ((costoCarb * 100) / (ricavi - costiSubvezione));
		// Incoherence needs both an incidence below the minimum threshold and positive net
		// revenue; the second test excludes the case where a zero or negative denominator makes
		// the ratio negative and thus trivially below the minimum.
		if (incCosCar < ind_min && ricavi > costiSubvezione) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

	/**
	 * Calcolo analitico del maggior ricavo dell'indicatore
	 * 
	 */
	protected void formulaMR01_740() throws Exception {

		// RIC_TEO is read from the field map as already present, so the theoretical revenue must
		// have been stored under this exact key before this method runs.
		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST",hashcampi);  // TODO da controllare, sono case sensitive
		// KNCARB is published for later use as the normal fuel cost minus the production cost of
		// services, floored at zero, and is written even when no extra revenue results.
		hashcampi.put("KNCARB",String.valueOf(Math.max(NEW_CARB - CalcoliUtili.getCostoProduzioneServizi(hashcampi),0.0)));
		// A declared fuel cost at or above the normal one gives no extra revenue, and the
		// regression recalculation is skipped.
		if (NEW_CARB <= costoCarb) {
			maggiorRicavo = 0.0;
		} else {
			// The regression is rerun with NEW_CARB in place of the declared cost; the extra
			// revenue is the rise over RIC_TEO, rounded to units and never negative.
			RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("NEW_CARB",NEW_CARB);
			maggiorRicavo = CalcoliUtili.roundSas8(Math.max((RIC_TEO_NEW1 - RIC_TEO), 0.0), 0);
		}
		// NEW_CARB is reset to -1 in the field map after every run, so a later recalculation does
		// not see the value substituted here.
		hashcampi.put("NEW_CARB","-1");
		// For this index the normal value reported is the coefficient itself, not an amount.
		valoreNormale = coeffMR;
	}

	public double getCostiSubvezione() {
		return costiSubvezione;
	}

	public double getCostoCarb() {
		return costoCarb;
	}

	public double getRicavoNormalizzato() {
		return RIC_TEO_NEW1;
	}

	public double getNEW_CARB() {
		return NEW_CARB;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
