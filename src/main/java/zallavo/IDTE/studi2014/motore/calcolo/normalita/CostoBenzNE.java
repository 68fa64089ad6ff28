/*
 * Computes price per litre as cost divided by litres, rounded to two decimals, and sets coerente
 * to 1 when it falls below the minimum ventile threshold. valorizzaProprieta only resets the
 * inputs and sets the threshold; formulaCA01 reads the real cost and litres, which formulaMR01
 * reuses. So CA must run before MR. The MR step prices the litres at the threshold gap, reruns the
 * regression with that increment under KNCARB, keeps the positive gap from KGRIST, and stores
 * threshold times litres as the normal value.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

public class CostoBenzNE extends IndiceNormalitaNE{

	double	
			cost_sost,
	  		litr_cons,
	  		RIC_TEO_NEW1;
			
	public static final String CODICE_INDICE="KN085";
	public static final String CODICE_INDICE_RICALCOLO="KR085";
	public static final String DESCRIZIONE_DEFAULT = "Costo per litro di benzina o gasolio consumato durante il periodo di imposta";

	public CostoBenzNE(String codiceIndice, String descrizione, Calcolo calcolo,Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi,MaggiorRicavo beanMaggiorRicavo, String formulaCA, String formulaCO,
			String formulaMR, double minimoSogliaVentile,double massimoSogliaVentile, double indRiferimento,
			double coeffMR, double pondMesi,
			int progressivoIndicatore,boolean mRSeCalcolabile,boolean normaleSeIndeterminato,boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati) throws ClassNotFoundException,Exception {
		super(codiceIndice, descrizione, calcolo,hashcampi, sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA, formulaCO,
				formulaMR, minimoSogliaVentile, massimoSogliaVentile,indRiferimento,coeffMR, pondMesi, progressivoIndicatore,
				mRSeCalcolabile, normaleSeIndeterminato, normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta(){
		// Reset here so no value from an earlier run survives; formulaCA01 reads the real inputs.
		cost_sost = 0;
		litr_cons = 0;
		sogliaRiferimento = minimoSogliaVentile;
	}

	protected void formulaCA01_740() throws Exception{

		cost_sost = CalcoliUtili.getDoubleValue("D04601_NEW", hashcampi);
		litr_cons = CalcoliUtili.getDoubleValue("D05801", hashcampi);
            
		// Zero litres gives infinity or NaN, which becomes an ArithmeticException; e.g. 1500 /
		// 1000 = 1.50.
		valoreCalcolato = cost_sost / litr_cons;

		if (!Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato))
			valoreCalcolato=CalcoliUtili.roundSas8(valoreCalcolato, 2);
		else
			throw new ArithmeticException();

	}

	protected void formulaCO01_740() throws Exception{

		// Strictly below; a value equal to the threshold is not flagged.
		if (valoreCalcolato < sogliaRiferimento)
			coerente=1;
		else
			coerente=0;

	}
	
	protected void formulaMR01_740() throws Exception {

		// Litres times price gap, rounded to a whole amount; e.g. 1000 litres, threshold 1.60,
		// value 1.50 gives 100.
		double	
                MAGG_CARB = CalcoliUtili.roundSas8(litr_cons * (sogliaRiferimento - valoreCalcolato) , 0),
        		RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi),
                B = 0, E =0, F = 0;

		// The marker is present in hashcampi only while this rerun runs and is removed right
		// after.
		hashcampi.put("CODICE_INDICE_RICALCOLA_INCREMENTO_REG", "CostoBenzNE");
		RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione("KNCARB", MAGG_CARB);
		maggiorRicavo = CalcoliUtili.roundSas8(Math.max(0, RIC_TEO_NEW1 - RIC_TEO), 0);
		hashcampi.remove("CODICE_INDICE_RICALCOLA_INCREMENTO_REG");

        // Normal value is the threshold times litres re-read from D05801; e.g. 1.60 * 1000 =
        // 1600.00.
        B = getSogliaRiferimento();
        E = CalcoliUtili.getDoubleValue("D05801", hashcampi);
        F = B*E;
        valoreNormale = CalcoliUtili.roundSas8(F, 2);
        
		if (maggiorRicavo < 0) {
			maggiorRicavo = 0;
		}
	}
	public double getRicavoNormalizzato() {
		return RIC_TEO_NEW1;
	}

	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
