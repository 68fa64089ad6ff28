/*
 * Computes an index as revenue per unit of consumption, where consumption is a field summed over
 * the local units held in the shared hashcampi table. It checks that index against the upper
 * ventile threshold and, when it falls short, estimates how much consumption and revenue would be
 * needed to reach it. valorizzaProprieta loads ricavi, aggi and consumi, which must happen first.
 * A formulaCA variant then sets the rounded valoreCalcolato, a formulaCO variant sets coerente,
 * and a formulaMR variant sets valoreNormale and maggiorRicavo. Each step reads fields written by
 * the earlier ones.
 */
package zallavo.IDTE.studi2014.motore.calcolo.normalita;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.HashMap;
import java.util.Hashtable;

public class ResaConsumiNE extends IndiceNormalitaNE {

	/**
	 * Set in valorizzaProprieta, but formulaCA03_740, formulaCA2014_01_740 and
	 * formulaMR2014_01_740 overwrite it with KGRIST plus sommaParzialeMaggiorRicavi, so later
	 * steps see whichever value was written last.
	 */
	double ricavi = 0.;

	/**
	 * Net aggi, meaning revenue aggi minus cost aggi. Only valorizzaProprieta sets it, and the 03
	 * and 2014 variants leave it out of the ratio.
	 */
	double aggi = 0.;

	public static final String CODICE_INDICE = "KN010";

	public static final String CODICE_INDICE_RICALCOLO = "KR010";

	public static final String DESCRIZIONE_DEFAULT = "Resa dei consumi di energia elettrica";

	public ResaConsumiNE(String codiceIndice, String descrizione,
			Calcolo calcolo, Hashtable<String, String> hashcampi,
			double sommaParzialeMaggiorRicavi, MaggiorRicavo beanMaggiorRicavo,
			String formulaCA, String formulaCO, String formulaMR,
			double minimoSogliaVentile, double massimoSogliaVentile,
			double indRiferimento, double coeffMR, double pondMesi,
			int progressivoIndicatore, boolean mRSeCalcolabile,
			boolean normaleSeIndeterminato, boolean normaleSeNonCalcolabile,
			HashMap<String, String> mappaMetaDati)
			throws ClassNotFoundException, Exception {
		super(codiceIndice, descrizione, calcolo, hashcampi,
				sommaParzialeMaggiorRicavi, beanMaggiorRicavo, formulaCA,
				formulaCO, formulaMR, minimoSogliaVentile, massimoSogliaVentile,
				indRiferimento, coeffMR, pondMesi, progressivoIndicatore,
				mRSeCalcolabile, normaleSeIndeterminato,
				normaleSeNonCalcolabile, mappaMetaDati);
	}

	@Override
	public void valorizzaProprieta() throws Exception {

		ricavi = CalcoliUtili.getRicavi(hashcampi);

		aggi = CalcoliUtili.getRicaviAggi(hashcampi)
				- CalcoliUtili.getCvAggi(hashcampi);

		// Summed across all units when B00401 is not a plain key; formulaCA02_740 and
		// formulaCA03_740 replace this total.
		consumi = getSommaUnitaLocali( "B00401" );

		sogliaRiferimento = massimoSogliaVentile;

	}

	protected void formulaCA01_740() throws Exception {
		// Example: ricavi 1000, aggi 0, consumi 300 give 3.3333. Scaling by 100 before roundSas8
		// and dividing by 100 after moves the rounding to the hundredths. A zero consumi gives an
		// infinite or NaN result and throws ArithmeticException.
		valoreCalcolato = (ricavi + aggi) / consumi;
		if( !Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100., 0);
			valoreCalcolato = arrot/100.;
		} else 
			throw new ArithmeticException();
	}

	protected void formulaCA02_740() throws Exception {
		// Counts B00401 only for units whose B00801 is a nonzero number or a non-numeric,
		// non-empty string. The result replaces consumi for the later CO and MR steps.
		consumi = getSommaCondizionataUnitaLocali( "B00401", "B00801" );
		valoreCalcolato = (ricavi + aggi) / consumi;
		if( !Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100., 0);
			valoreCalcolato = arrot/100.;
		} else 
			throw new ArithmeticException();
	}

	protected void formulaCA03_740() throws Exception {
		ricavi = CalcoliUtili.getDoubleValue("KGRIST", hashcampi) + sommaParzialeMaggiorRicavi;
		consumi = getSommaUnitaLocali( "B00301" );
		valoreCalcolato = ricavi / consumi;
		if( !Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100., 0);
			valoreCalcolato = arrot/100.;
		} else 
			throw new ArithmeticException();
	}
	
	protected void formulaCA2014_01_740() throws Exception {
		ricavi = CalcoliUtili.getDoubleValue("KGRIST", hashcampi) + sommaParzialeMaggiorRicavi;
		consumi = getSommaUnitaLocali( "B00401" );
		valoreCalcolato = ricavi / consumi;
		if( !Double.isNaN(valoreCalcolato) && !Double.isInfinite(valoreCalcolato)) {
			double arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100., 0);
			valoreCalcolato = arrot/100.;
		} else 
			throw new ArithmeticException();
	}

	protected void formulaCO01_740() throws Exception {
		if (valoreCalcolato > massimoSogliaVentile) {
			coerente = 1;
		} else
			coerente = 0;
	}

	protected void formulaCO02_740() throws Exception {
			// When revenue or consumption is zero, a zero consumi counts as coherent and a zero
			// revenue with nonzero consumi does not.
			if (ricavi + aggi != 0. && consumi != 0.) {
			if (valoreCalcolato > massimoSogliaVentile) {
				coerente = 1;
			} else
				coerente = 0;
		} else
			if (consumi == 0.)
				coerente = 1;
			else
				coerente = 0;
	}

	protected void formulaCO03_740() throws Exception {
		// An index that cannot be calculated is treated as coherent. A NaN valoreCalcolato fails
		// the comparison, so it would also give 0 if still calculable.
		if (isCalcolabile() && !(valoreCalcolato > massimoSogliaVentile)) {
			coerente = 0;
		} else
			coerente = 1;
	}

	protected void formulaMR01_740() throws Exception {

		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// Consumption at which the ratio would equal the threshold, minus the actual consumption,
		// floored at 0. Example: revenue 3000, threshold 5, consumi 400 give 600 - 400 = 200 extra
		// units, and valoreNormale becomes 600.
		double MAGG_KWH = Math.max(((ricavi + aggi) / massimoSogliaVentile - consumi), 0.);

		MAGG_KWH = CalcoliUtili.roundSas8(MAGG_KWH, 0);

		// metto KNMACV a zero
		String maggMag = hashcampi.get("KNMACV");
		// KNMACV is forced to 0 only for the duration of the regression recompute, then the saved
		// value is put back, so the shared table ends unchanged.
		hashcampi.put("KNMACV", String.valueOf(0.));

		// ricalcolo ricavo potenziale
		double RIC_TEO_NEW1 = ricalcolaConIncrementoRegressione( "MaggiorKWH", MAGG_KWH);

		// ripristino il MAGG
		hashcampi.put("KNMACV", maggMag);

		// calcolo il MAGG_RIC
		double MAGG_RIC_RESA_KWH = RIC_TEO_NEW1 - RIC_TEO;

		// arrotondo il maggior ricavo
		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_RESA_KWH, 0);

		// The consumption that would bring the index up to the threshold.
		valoreNormale = consumi + MAGG_KWH;

	}

	protected void formulaMR02_740() throws Exception {

		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		double MAGG_KWH = Math.max(((ricavi + aggi)
				/ massimoSogliaVentile - consumi), 0.);

		MAGG_KWH = CalcoliUtili.roundSas8(MAGG_KWH, 0);

		// metto KNMACV a zero
		String maggMag = hashcampi.get("KNMACV");

		// metto KNNUCV a -1
		String maggCv = hashcampi.get("KNNUCV");

		hashcampi.put("KNMACV", String.valueOf(0.));

		// Besides zeroing KNMACV, this variant also sets KNNUCV to -1 during the recompute and
		// restores both afterwards.
		hashcampi.put("KNNUCV", "-1");

		// ricalcolo ricavo potenziale
		double RIC_TEO_NEW2 = ricalcolaConIncrementoRegressione( "MaggiorKWH", MAGG_KWH);

		// ripristino il MAGG
		hashcampi.put("KNMACV", maggMag);

		// ripristino il CV
		hashcampi.put("KNNUCV", maggCv);

		// calcolo il MAGG_RIC
		double MAGG_RIC_RESA_KWH = RIC_TEO_NEW2 - RIC_TEO;

		// arrotondo il maggior ricavo
		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_RESA_KWH, 0);

		valoreNormale = consumi + MAGG_KWH;

	}

	protected void formulaMR2014_01_740() throws Exception {

		double RIC_TEO = CalcoliUtili.getDoubleValue("KGRIST", hashcampi);
		// Same revenue basis as formulaCA2014_01_740, with no aggi. This variant leaves hashcampi
		// untouched around the recompute.
		ricavi = CalcoliUtili.getDoubleValue("KGRIST", hashcampi) + sommaParzialeMaggiorRicavi;
		double MAGG_KWH = Math.max(ricavi
				/ massimoSogliaVentile - consumi, 0.);

		MAGG_KWH = CalcoliUtili.roundSas8(MAGG_KWH, 0);

		// ricalcolo ricavo potenziale
		double RIC_TEO_NEW3 = ricalcolaConIncrementoRegressione( "MaggiorKWH", MAGG_KWH);

		// calcolo il MAGG_RIC
		double MAGG_RIC_RESA_KWH = RIC_TEO_NEW3 - RIC_TEO;

		// arrotondo il maggior ricavo
		maggiorRicavo = CalcoliUtili.roundSas8(MAGG_RIC_RESA_KWH, 0);

		valoreNormale = consumi + MAGG_KWH;

	}

	/**
	 * A code missing from hashcampi as a plain key is read as a per-unit field and summed over
	 * QuadriMultipli units. Otherwise its single value is returned.
	 */
	private double getSommaUnitaLocali(String codice) throws Exception {

		double somma = 0.;
		int nNumeroQuadri = getNumeroQuadriMultipli();
		if( appartieneAlQM(codice) ) 
			for (int i = 0; i < nNumeroQuadri; i++)
				somma += getDoubleValueQuadroMultiplo( codice, i );
		else
			somma = getDoubleValue(codice);
		
		return somma;
	}

	private int getNumeroQuadriMultipli() {
		// Parsed as a double and truncated, so "3.0" gives 3. A missing key makes the Double
		// constructor throw.
		return new Double(hashcampi.get("QuadriMultipli")).intValue();
	}

	// il codice appartiene al quadro multiplo se non e' presente come campo semplice
	private boolean appartieneAlQM(String codice) {
		
		boolean esito;
		if( hashcampi.containsKey(codice) ) esito = false;
		else 
			esito = true;
		return esito;
	}

	protected double getSommaCondizionataUnitaLocali(String campo,
			String condizione) {

		double somma = 0.;
		int nNumeroQuadri = getNumeroQuadriMultipli();

		// Each unit's condition decides whether its campo value is added. A numeric zero excludes
		// the unit, while any other number or non-empty text includes it.
		for (int i = 0; i < nNumeroQuadri; i++) {
			String sVal = getStringValueQuadroMultiplo( condizione, i );
			double dVal;
			try {
				dVal = Double.parseDouble( sVal );
				if ( dVal != 0.)
					somma += getDoubleValueQuadroMultiplo( campo, i );
			} catch (NumberFormatException e) {
				if ( sVal.length() > 0)
					somma += getDoubleValueQuadroMultiplo( campo, i );
			}
		}
		return somma;
	}

	// il codice del quadro multiplo ha come suffisso il progressivo a due cifre
	protected String getStringValueQuadroMultiplo(String codice, int multiplo) {
		
		String valore;
		valore = null;
		StringBuffer sbCodice;
		sbCodice = new StringBuffer(codice);
		// Builds a two-digit, one-based suffix: index 0 gives "01", 8 gives "09", 9 gives "10".
		// B00801 for the first unit becomes B0080101.
		if( multiplo < 9) sbCodice.append("0");
		sbCodice.append(multiplo + 1);
		valore = hashcampi.get( sbCodice.toString() );
		return valore;
	}

	private double getDoubleValueQuadroMultiplo(String codice, int multiplo) {
		
		double valore;
		valore = 0.;
		StringBuffer sbCodice;
		sbCodice = new StringBuffer(codice);
		if( multiplo < 9) sbCodice.append("0");
		sbCodice.append(multiplo + 1);
		// Uses the same suffix rule as getStringValueQuadroMultiplo, and the Double constructor
		// throws when the suffixed key is absent or not numeric.
		valore = new Double( hashcampi.get( sbCodice.toString() ) );
		return valore;
	}

	private double getDoubleValue(String code) throws Exception {

		Object obj = hashcampi.get(code);

		// A Double is returned as is and a String is parsed. Anything else, including a missing
		// key, prints the code and CodiceFiscale to stderr and throws a plain Exception.
		if (obj instanceof Double)
			return (Double) obj;

		else if (obj instanceof String) {

			return Double.parseDouble((String) obj);

		} else {

			System.err	.println( "Metodo: ResaEnergiaNE.getDoubleValue, CF: " + hashcampi.get( "CodiceFiscale" ));
			System.err.println( "Codice in errore passato: " + code );
			throw new Exception();
		}

	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
