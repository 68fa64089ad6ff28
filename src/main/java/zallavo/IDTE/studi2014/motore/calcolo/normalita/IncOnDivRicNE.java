/*
 * Computes the KN019 index: oneriDiv as a percentage of KGRIST plus the partial extra-revenue sum.
 * valorizzaProprieta must run first, since it sets RIC_TEO, ind_max and COEFF_COSTI.
 * formulaCA01_740 then sets oneriDiv, which formulaCO01_740 and formulaMR01_740 compare with the
 * cap ind_max percent of that base.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

public class IncOnDivRicNE extends IndiceNormalitaNE {
	public final static String CODICE_INDICE = "KN019";
	public final static String CODICE_INDICE_RICALCOLO = "KR019";
	public final static String DESCRIZIONE_DEFAULT = "Incidenza degli oneri diversi di gestione sui ricavi";
	
	/**
	 * Set by formulaCA01_740; 0.0 before it runs.
	 */
	double oneriDiv = 0.0;
	double ind_max = 0.0;
	double RIC_TEO = 0.0;
	double COEFF_COSTI = 0.0;

	public IncOnDivRicNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA,
			String formulaCO, String formulaMR, double minimoSogliaVentile,
			double massimoSogliaVentile, double indRiferimento, double coeffMR,
			double pondMesi, int progressivoIndicatore, boolean mRSeCalcolabile, boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile, HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO, formulaMR,
				minimoSogliaVentile, massimoSogliaVentile, indRiferimento,
				coeffMR, pondMesi, progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato,
				normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta() throws Exception {
		COEFF_COSTI = coeffMR;
		ind_max = massimoSogliaVentile;
		sogliaRiferimento = massimoSogliaVentile;
		RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
	}

	protected void formulaCA01_740() throws Exception {
		
		// Floored at 0, so gifts exceeding the other charges give 0 rather than a negative cost.
		oneriDiv = Math.max(CalcoliUtili.getOneriDiversi(hashcampi)
				- CalcoliUtili.getOneriGiornaliOmaggio(hashcampi), 0);
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		this.valoreCalcolato = oneriDiv * 100.0 / ricCongNorEc;
		if (Double.isNaN(valoreCalcolato)
				|| Double.isInfinite(valoreCalcolato)) {
			throw new ArithmeticException();
		}
		this.valoreCalcolato = CalcoliUtili.roundSas8(this.valoreCalcolato, 2);
	}

	protected void formulaCO01_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		// Example: base 200000 and ind_max 3 give a cap of 6000; oneriDiv 8000 exceeds it, so
		// coerente is 1.
		double costi_MAX = ricCongNorEc * ind_max / 100.0;
		if (oneriDiv > costi_MAX) {
			this.coerente = 1;
		} else {
			this.coerente = 0;
		}
	}

	protected void formulaMR01_740() throws Exception {
		double ricCongNorEc = RIC_TEO + sommaParzialeMaggiorRicavi;
		double costi_MAX = ricCongNorEc * ind_max / 100.0;
		costi_MAX = CalcoliUtili.roundSas8(costi_MAX, 0);

		// NUOVO MAGGIOR RICAVO
		this.maggiorRicavo = CalcoliUtili.roundSas8(
				(oneriDiv - costi_MAX) * COEFF_COSTI, 0);

		// NUOVO VALORE DI NORMALITA'
		this.valoreNormale = costi_MAX;
		// Restores coeffMR to the value captured by valorizzaProprieta.
		this.coeffMR = COEFF_COSTI;
	}

	

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
