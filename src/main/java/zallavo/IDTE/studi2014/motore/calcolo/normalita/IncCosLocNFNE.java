/*
 * Computes a ratio index from charges for assets under non-finance leases and their value, read
 * from hashcampi by valorizzaProprieta, which must run before the CA method. The CO method marks
 * the result coherent (1) only when the ratio is 0 or the index is not calculable. The MR method
 * computes maggiorRicavo as the rise, floored at 0, of KGRIST over a theoretical revenue
 * recomputed with the asset value added as the MaggiorVBS increment. It keeps both revenues for
 * the getters.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

public class IncCosLocNFNE extends IndiceNormalitaNE implements IndiceNE {

	public static final String CODICE_INDICE = "KN015";
	public static final String CODICE_INDICE_RICALCOLO = "KR015";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria rispetto al valore storico degli stessi";

	double ind_max = 0;
	double canoniBeniMobNFin = 0;
	double valBeniMobNFin = 0;
	/**
	 * Set only by formulaMR01_740; they stay 0 until it runs.
	 */
	double ricavoTeoricoCanoni; 
	double ricavoTeoricoVal; 

	public IncCosLocNFNE(String codiceIndice, String descrizione, Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati)
			throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	/**
	 * Loads both amounts and the threshold; formulaCA01_740 reads the amounts without loading
	 * them.
	 */
	public void valorizzaProprieta() throws Exception {

		canoniBeniMobNFin = CalcoliUtili.getCostoGodBeniTerLocazione(hashcampi);
		valBeniMobNFin = CalcoliUtili.getValBeniStrumMobLocazione(hashcampi);
		ind_max = this.massimoSogliaVentile;
		this.sogliaRiferimento = this.massimoSogliaVentile;
	}

	protected void formulaCA01_740() throws Exception {

		// Example: charges 600, value 5000, pondMesi 1 give 12. A zero divisor raises
		// ArithmeticException on the next line.
		this.valoreCalcolato = canoniBeniMobNFin * 100 / (valBeniMobNFin * this.pondMesi);
		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
			throw new java.lang.ArithmeticException();
		this.valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCO01_740() throws Exception {

		// A nonzero ratio on a calculable index gives 0; a zero ratio or an index that is not
		// calculable gives 1.
		if (!(this.valoreCalcolato == 0) && this.isCalcolabile()) {
			this.coerente = 0;
		} else {
			this.coerente = 1;
		}
	}

	protected void formulaMR01_740() throws Exception {

		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// ricavo teorico ricalcolato con l'incremento del valore dei beni in locazione non finanziaria
		double RIC_TEO_NEW1 = this.ricalcolaConIncrementoRegressione("MaggiorVBS", valBeniMobNFin);

		// After the recalculation, the MaggiorVBS entry in hashcampi is left at 0.0.
		hashcampi.put("MaggiorVBS", "0.0");
		
		ricavoTeoricoCanoni = RIC_TEO;
		ricavoTeoricoVal = RIC_TEO_NEW1;
		
		// Example: KGRIST 50000 and a recalculated revenue of 52300 give 2300. A recalculated
		// revenue below KGRIST gives 0.
		this.maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, (RIC_TEO_NEW1) - RIC_TEO), 0);

	}
	
	public double getRicavoTeoricoCanoni() {
		return ricavoTeoricoCanoni;
	}
	public double getRicavoTeoricoVal() {
		return ricavoTeoricoVal;
	}

	String getDescrizioneDefault() {

		return DESCRIZIONE_DEFAULT;

	}
}
