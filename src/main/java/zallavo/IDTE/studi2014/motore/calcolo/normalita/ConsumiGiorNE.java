/*
 * Computes fuel cost per shift (cost divided by shifts, rounded to two decimals) and compares it
 * with the minimum ventile value held in ind_min. valorizzaProprieta fills costoCarb, numeroTurni
 * and the threshold. A CA formula then sets valoreCalcolato, and a CO formula sets coerente to 1
 * when the value is below ind_min and a licence field is nonzero. An MR formula turns the
 * per-shift shortfall into extra fuel cost, reruns the regression with it and keeps the positive
 * gap from KGRIST. The 02 variants read different fields, and formulaCA02 overwrites the fields
 * that formulaMR02 later uses, so CA must run before MR.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

public class ConsumiGiorNE extends IndiceNormalitaNE implements IndiceNE {
	public static final String CODICE_INDICE = "KN020";
	public static final String CODICE_INDICE_RICALCOLO = "KR020";
	public static final String DESCRIZIONE_DEFAULT = "Consumo giornaliero di carburanti per l'attivita' di taxi";

	/**
	 * Copy of minimoSogliaVentile taken in valorizzaProprieta; the CO formulas compare with it and
	 * the MR formulas subtract from it.
	 */
	double ind_min=0;

	/**
	 * Inputs of the last calculation, shared between the CA and MR formulas; RIC_TEO_NEW1 keeps
	 * the regression rerun result for getRicavoNormalizzato.
	 */
	double
			costoCarb,
			numeroTurni,
			RIC_TEO_NEW1;

	public ConsumiGiorNE(String codiceIndice, String descrizione, Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile, double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile, boolean normaleSeIndeterminato,boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile, indRiferimento, coeffMR, pondMesi,
				progressivoIndicatore, mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	/**
	 * Valorizzazione degli attributi di IndiceNE
	 * 
	 * @throws Exception
	 */
	@Override
	public void valorizzaProprieta() throws Exception {

		costoCarb = CalcoliUtili.getDoubleValue("D01401", hashcampi);
		numeroTurni = CalcoliUtili.getDoubleValue("D02601", hashcampi);
		ind_min=this.minimoSogliaVentile;
		sogliaRiferimento = minimoSogliaVentile;
	}

	protected void formulaCA01_740() throws Exception {
		// With zero shifts the division yields infinity, or NaN if the cost is also zero, and is
		// rejected below; e.g. 3000 / 250 = 12.00.
		valoreCalcolato = costoCarb / numeroTurni ;

		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato))
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		else
			throw new ArithmeticException();

	}
	
	protected void formulaCA02_740() throws Exception {

		// The 02 variant builds the cost from four fields and reads shifts from a different field,
		// replacing the values set in valorizzaProprieta.
		costoCarb = CalcoliUtili.getDoubleValue("Z00201", hashcampi)
				  + CalcoliUtili.getDoubleValue("Z00301", hashcampi)
				  + CalcoliUtili.getDoubleValue("Z00401", hashcampi)
				  + CalcoliUtili.getDoubleValue("Z00501", hashcampi);

		numeroTurni = CalcoliUtili.getDoubleValue("D02201", hashcampi);

		valoreCalcolato = costoCarb / numeroTurni ;

		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato))
			valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
		else
			throw new ArithmeticException();

	}

	protected void formulaCO01_740() throws Exception {

		boolean licenza = CalcoliUtili.getDoubleValue("D02001", hashcampi) != 0;

		// Needs isCalcolabile() as well, a check formulaCO02 leaves out.
		if (valoreCalcolato < ind_min && isCalcolabile() && licenza)
			coerente = 1;
		else
			coerente = 0;

	}
	protected void formulaCO02_740() throws Exception {

		boolean licenza = CalcoliUtili.getDoubleValue("D00101", hashcampi) != 0;

		if (valoreCalcolato < ind_min && licenza)
			coerente = 1;
		else
			coerente = 0;

	}

	protected void formulaMR01_740() throws Exception{

		// Shortfall per shift times shifts, rounded to a whole amount; e.g. ind_min 15, value 12,
		// 250 shifts gives 750. It is positive only when valoreCalcolato is below ind_min.
		double
			MAGG_CARB = CalcoliUtili.roundSas8((ind_min - valoreCalcolato) * numeroTurni, 0),
			RIC_TEO  = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		// MR01 reruns with the full new cost, costoCarb plus the increment, while MR02 passes only
		// the increment.
		RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("NEW_CARB", costoCarb + MAGG_CARB);
		// The increment is published in hashcampi under KNCARB, where it outlives this call.
		hashcampi.put("KNCARB", String.valueOf(MAGG_CARB));
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, RIC_TEO_NEW1 - RIC_TEO), 0);
		// After the rerun NEW_CARB is set back to "-1" rather than removed.
		hashcampi.put("NEW_CARB", "-1");
	}
	protected void formulaMR02_740() throws Exception{

		double
			MAGG_CARB = CalcoliUtili.roundSas8((ind_min - valoreCalcolato) * numeroTurni, 0),
			RIC_TEO  = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);

		RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("NEW_CARB", MAGG_CARB);
		hashcampi.put("KNCARB", String.valueOf(MAGG_CARB));
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, RIC_TEO_NEW1 - RIC_TEO), 0);
		hashcampi.put("NEW_CARB", "-1");
	}

	//Getters
	public double getCostoCarb(){
		return this.costoCarb;
	}
	public double getNumeroTurni(){
		return this.numeroTurni;
	}
	/**
	 * Stays 0 until an MR formula has run.
	 */
	public double getRicavoNormalizzato(){
		return RIC_TEO_NEW1;
	}

	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
