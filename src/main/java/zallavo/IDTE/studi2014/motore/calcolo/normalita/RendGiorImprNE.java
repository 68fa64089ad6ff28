package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * <p>
 * Title: Indice di Normalità della Congruità
 * </p>
 * 
 * <p>
 * Description: indice di Normalita' "Rendimento giornaliero".
 * </p>
 * 
 */
public class RendGiorImprNE extends IndiceNormalitaNE {

	// codice indicatore
	public static final String CODICE_INDICE = "KN084";

	// chiave del campo temporaneo con il codice stringa per gestire il
	// ricalcolo
	public static final String CODICE_INDICE_RICALCOLO = "KR084";

	// descrizione di default
	public static final String DESCRIZIONE_DEFAULT = "Rendimento giornaliero";

	// necessario per la Formula COERENZA
	double ind_max = 0d;

	// informazioni necessarie per i ricalcoli relativi alla Formula MR
	double valAgg = 0d;
	double RIC_TEO = 0d;

	/**
	 * Costruttore
	 * 
	 * @param codiceIndice
	 *            String
	 * @param descrizione
	 *            String
	 * @param calcolo
	 *            Calcolo
	 * @param hashcampi
	 *            Hashtable
	 * @param sommaParzialeMaggiorRicavi
	 *            double
	 * @param beanMaggiorRicavo
	 *            MaggiorRicavo
	 * @param formulaCA
	 *            String
	 * @param formulaCO
	 *            String
	 * @param formulaMR
	 *            String
	 * @param minimoSogliaVentile
	 *            double
	 * @param massimoSogliaVentile
	 *            double
	 * @param indRiferimento
	 *            double
	 * @param coeffMR
	 *            double
	 * @param pondMesi
	 *            double
	 * @param progressivoIndicatore
	 *            int
	 * @param mRSeCalcolabile
	 *            boolean
	 * @param normaleSeIndeterminato
	 *            boolean
	 * @param normaleSeNonCalcolabile
	 *            boolean
	 * @param mappaMetaDati
	 *            HashMap
	 * @throws ClassNotFoundException
	 * @throws Exception
	 */
	public RendGiorImprNE(String codiceIndice, String descrizione, Calcolo calcolo, Hashtable<String, String> hashcampi, double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento, double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile, boolean normaleSeIndeterminato,
			boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		// prepara i dati dello studio
		super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi, progressivoIndicatore,
				mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	/**
	 * Inizializza le variabili comuni a quelle necessarie per il calcolo
	 * 
	 */
	@Override
	public void valorizzaProprieta() throws Exception {
		// il valore teorico con cui confrontare l'indicatore
		this.ind_max = this.massimoSogliaVentile;
		// The reference threshold is the maximum ventile: coherence compares against the upper
		// bound.
		this.sogliaRiferimento = this.massimoSogliaVentile;

		// valore aggiunto
		this.valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);

		// ricavi
		this.RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
	}

	/**
	 * CA01 - studi di settore (modelli CA740U/T/V)
	 * 
	 * @throws Exception
	 */
	protected void formulaCA01_740() throws Exception {
		// Reloads valAgg and RIC_TEO so CA uses the current field values even when
		// valorizzaProprieta was not called first.
		this.valorizzaProprieta();
		// numero di giorni
		double giorDich = CalcoliUtili.getDoubleValue("D00501", this.hashcampi)
						+ CalcoliUtili.getDoubleValue("D00601", this.hashcampi)
						+ CalcoliUtili.getDoubleValue("D00701", this.hashcampi)
						+ CalcoliUtili.getDoubleValue("Z00101", this.hashcampi)
						+ CalcoliUtili.getDoubleValue("D00901_NEW", this.hashcampi);

		// The day count must be stored before dividing, because CO01 and MR01 read numGiorni
		// later.
		setNGiorni(giorDich);

		this.valoreCalcolato = this.valAgg / giorDich;

		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato)) {
			throw new ArithmeticException();
		}

		// arrotondamento come in SAS (metodo ROUND dell'OS)
		double arrot = CalcoliUtili.roundSas8(100 * this.valoreCalcolato, 0);
		this.valoreCalcolato = arrot / 100;
	}

	/**
	 * CO01 - studi di settore (modelli CA740U/T/V)
	 * 
	 * @throws Exception
	 */
	protected void formulaCO01_740() throws Exception {
		// numero giorni teorici
		double gioTeo = 0d;

		// determino il numero di addetti
		NumeroAddetti num = NumeroAddetti.getInstance(this.pondMesi);

		// Theoretical days are capped at 312 per addetto; ind_max of zero makes the first term
		// Infinity, so the cap then applies.
		gioTeo = Math.min(this.valAgg / this.ind_max, 312.0 * num.calcola(num.FORMULA_111, this.hashcampi));

		// Zero days on either side cannot be compared; the result then depends only on whether
		// pondMesi is nonzero.
		if (gioTeo == 0d || this.numGiorni == 0d) {
			if (this.pondMesi == 0d) {
				this.coerente = 0;
			} else {
				this.coerente = 1;
			}
		} else {
			if (gioTeo > this.numGiorni) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}
			// A zero pondMesi always forces coherence to 0, overriding the comparison above.
			if (this.pondMesi == 0d) {
				this.coerente = 0;
			}
		}
	}

	/**
	 * CO01 - studi di settore (modelli CA750U/T/V e modelli CA760U/T/V)
	 * 
	 * @throws Exception
	 */
	protected void formulaCO01_750() throws Exception {
		// numero giorni teorici
		double gioTeo = 0d;

		// determino il numero di addetti
		NumeroAddetti num = NumeroAddetti.getInstance(this.pondMesi);

		// Same as the 740 variant, but the addetti count uses FORMULA_112.
		gioTeo = Math.min(this.valAgg / this.ind_max, 312.0 * num.calcola(num.FORMULA_112, this.hashcampi));

		if (gioTeo == 0d || this.numGiorni == 0d) {
			if (this.pondMesi == 0d) {
				this.coerente = 0;
			} else {
				this.coerente = 1;
			}
		} else {
			if (gioTeo > this.numGiorni) {
				this.coerente = 1;
			} else {
				this.coerente = 0;
			}
			if (this.pondMesi == 0d) {
				this.coerente = 0;
			}
		}
	}

	/**
	 * MR01 - studi di settore (modelli CA740U/T/V)
	 * 
	 * @throws Exception
	 */
	protected void formulaMR01_740() throws Exception {
		// numero giorni teorici
		double gioTeo = 0d;
		double RIC_TEO_NEW;

		// determino il numero di addetti
		NumeroAddetti num = NumeroAddetti.getInstance(this.pondMesi);

		// Unlike CO01, the 312-day cap is also scaled by pondMesi; e.g. 2 addetti with pondMesi
		// 0.5 cap at 312 days.
		gioTeo = Math.min(this.valAgg / this.ind_max, 312.0 * this.pondMesi * num.calcola(num.FORMULA_111, this.hashcampi));
		gioTeo = CalcoliUtili.roundSas8(gioTeo, 2);
		// Only missing days count; e.g. gioTeo 250 against 230 declared gives 20 extra days.
		double MAGG_GIO = Math.max(0, gioTeo - this.numGiorni);
		MAGG_GIO = CalcoliUtili.roundSas8(MAGG_GIO, 2);
		RIC_TEO_NEW = this.ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);
		// Not clamped at zero, unlike PercGiorNE, so a negative regression result stays negative.
		this.maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW - this.RIC_TEO), 0);

		// calcolo del valore normale
		this.valoreNormale = gioTeo;

		// arrotondamento come in SAS (metodo ROUND dell'OS)
		double arrot = CalcoliUtili.roundSas8(100 * this.valoreNormale, 0);
		this.valoreNormale = arrot / 100;
	}

	/**
	 * MR01 - studi di settore (modelli CA750U/T/V e modelli CA760U/T/V)
	 * 
	 * @throws Exception
	 */
	protected void formulaMR01_750() throws Exception {
		// numero giorni teorici
		double gioTeo = 0d;
		double RIC_TEO_NEW;

		// determino il numero di addetti
		NumeroAddetti num = NumeroAddetti.getInstance(this.pondMesi);

		// Mirrors MR01_740 except the addetti count uses FORMULA_112.
		gioTeo = Math.min(this.valAgg / this.ind_max, 312.0 * this.pondMesi * num.calcola(num.FORMULA_112, this.hashcampi));
		gioTeo = CalcoliUtili.roundSas8(gioTeo, 2);
		double MAGG_GIO = Math.max(0, gioTeo - this.numGiorni);
		MAGG_GIO = CalcoliUtili.roundSas8(MAGG_GIO, 2);

		RIC_TEO_NEW = this.ricalcolaConIncrementoRegressione("MaggiorGiornateLavorateAnno", MAGG_GIO);
		this.maggiorRicavo = CalcoliUtili.roundSas8((RIC_TEO_NEW - this.RIC_TEO), 0);

		// calcolo del valore normale
		this.valoreNormale = gioTeo;

		// arrotondamento come in SAS (metodo ROUND dell'OS)
		double arrot = CalcoliUtili.roundSas8(100 * this.valoreNormale, 0);
		this.valoreNormale = arrot / 100;
	}

	/**
	 * Imposta il numero di giorni lavorati.
	 * 
	 * @param giorni
	 *            double
	 */
	public void setNGiorni(double giorni) {
		this.numGiorni = giorni;
	}

	/**
	 * Imposta il numero di ore.
	 * 
	 * @param ore
	 *            double
	 */
	public void setNOre(double ore) {
		this.numOre = ore;
		// Both fields receive the same value; only numOre is meant to be zeroed elsewhere.
		this.numOreNonAzzerate = ore;
	}

	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.normalita.IndiceNormalitaNE#getDescrizioneDefault()
	 */
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
