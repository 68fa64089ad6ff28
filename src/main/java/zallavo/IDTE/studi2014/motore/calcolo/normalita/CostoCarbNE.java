/*
 * Computes fuel cost per litre from net expense over net quantity, with each difference floored at
 * zero. The threshold is the maximum ventile value, and coerente is set to 1 when the value
 * exceeds it or the indicator is not calculable. valorizzaProprieta fills spese_carb and qnt_carb,
 * which the CA, CO and MR formulas all read, so it must run first. The MR step works out how many
 * litres the expense would buy at the threshold price and takes the litres beyond the declared
 * quantity. It reruns the regression with them under KNCARB and keeps the positive gap from
 * KGRIST.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

public class CostoCarbNE extends IndiceNormalitaNE {
	
	public static final String CODICE_INDICE="KN083";
	public static final String CODICE_INDICE_RICALCOLO="KR083";
	public static final String DESCRIZIONE_DEFAULT = "Costo del carburante al litro";

	double 
		spese_carb,
  		qnt_carb,
  		RIC_TEO_NEW2;
        
	@Override
	public void valorizzaProprieta() throws Exception{
		// A deduction larger than the gross amount gives 0, not a negative; e.g. 2000 - 500 =
		// 1500.
		spese_carb = Math.max(0, CalcoliUtili.getDoubleValue("D08101", hashcampi) - CalcoliUtili.getDoubleValue("D08201", hashcampi));
		qnt_carb = Math.max(0, CalcoliUtili.getDoubleValue("D08701", hashcampi) - CalcoliUtili.getDoubleValue("D08801", hashcampi));
		sogliaRiferimento = massimoSogliaVentile;
	}

	public CostoCarbNE(String codiceIndice, String descrizione, Calcolo calcolo,Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile,double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi,
			int progressivoIndicatore,boolean mRSeCalcolabile,boolean normaleSeIndeterminato,boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException,Exception {
		super(codiceIndice, descrizione, calcolo,hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile,indRiferimento,coeffMR, pondMesi, progressivoIndicatore,
				mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	protected void formulaCA01_740() throws Exception {
        // Here rounding runs before the NaN/infinity check; zero quantity gives infinity, or NaN
        // when the expense is also zero. Example: 1500 / 1000 = 1.50.
        valoreCalcolato = CalcoliUtili.roundSas8(spese_carb / qnt_carb, 2);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
			throw new ArithmeticException();
	}

	protected void formulaCO01_740() throws Exception{
		
		// A non-calculable indicator is flagged as well, whatever its value.
		if (valoreCalcolato > sogliaRiferimento || !isCalcolabile())
			coerente=1;
		else
			coerente = 0;
	}

    protected void formulaMR01_740() throws Exception{

        // Litres the expense buys at the threshold minus declared litres; e.g. 1500 / 1.25 = 1200,
        // minus 1000 gives 200.
        double
            RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi),
        	MAGG_CARB = Math.max((spese_carb / sogliaRiferimento) - qnt_carb, 0);
           
		/* MAGG_CARB non deve essere negativo */
		hashcampi.put("CODICE_INDICE_RICALCOLA_INCREMENTO_REG", "CostoCarbNE");
		RIC_TEO_NEW2 = ricalcolaConIncrementoRegressione("KNCARB", MAGG_CARB);
		hashcampi.remove("CODICE_INDICE_RICALCOLA_INCREMENTO_REG");

		// Floored at zero, so a re-run result lower than KGRIST gives 0.
		maggiorRicavo = Math.max(0, CalcoliUtili.roundSas8(RIC_TEO_NEW2 - RIC_TEO, 0));
		// Here the normal value is the extra litres to two decimals, not a price.
		valoreNormale = CalcoliUtili.roundSas8(MAGG_CARB, 2);
	}
		
	// Getters
	public double getSpesePerCarburante(){
		return this.spese_carb;
	}
	
	public double getQuantitaCarburante(){
		return this.qnt_carb;
	}

	/**
	 * Zero until formulaMR01 has run.
	 */
	public double getRicavoNormalizzato() {
		return RIC_TEO_NEW2;
	}

	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
