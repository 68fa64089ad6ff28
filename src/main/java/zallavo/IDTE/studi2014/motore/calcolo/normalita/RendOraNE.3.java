package zallavo.IDTE.studi2014.motore.calcolo.normalita;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

/*
 * Formula routines that compute the hourly-yield indicator for the normality checks.
 * Each variant combines employee hours and declared hours, then validates and rounds
 * the result.
 */
public class RendOraNE extends IndiceNormalitaNE
{

	/**
	 * Kept as a field so the last value added read by any formula stays available after the call,
	 * including when the index throws.
	 */
	double valAgg = 0;

	protected void formulaCA24_750() throws Exception
	{
		// The CA24 variant takes value added from the 2010 computation, whereas the other variants
		// use the quadro G figure.
		valAgg = CalcoliUtili.getValoreAggiunto2010(hashcampi);

		// Ore lavorate = ore dipendenti + ore non dipendenti
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		// FORMULA_125 chooses how employees are counted for this study; pondMesi is passed to
		// getInstance so the count is weighted by months worked.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_125, hashcampi);

		// calcolo ore dipendenti:
		// numero_dipendenti * 50 settimane lavorate * contratto di lavoro pari
		// a 48 ore
		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		// Rounding is done by scaling to hundredths, rounding to zero decimals and dividing back,
		// e.g. 2.5 addetti gives 6000.0 hours, and 1.337 gives 3208.8 which stays 3208.8.
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// ore dichiarate dai non dipendenti, divise per il totale dei non dipendenti
		// (1 se non ce ne sono)
		double Tot_nodipendenti = numeroAddetti.calcola(numeroAddetti.FORMULA_130, hashcampi);
		// A zero count of non-employees is replaced by 1, so the declared hours are left undivided
		// instead of producing NaN or infinity; negative counts pass through unchanged.
		if (Tot_nodipendenti == 0) Tot_nodipendenti = 1;

		// Declared non-employee hours are the product of two form fields, e.g. 40 weekly hours
		// over 45 weeks gives 1800, then divided by the non-employee total.
		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi)) / Tot_nodipendenti;
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		// The stored hours are the rounded declared hours, not the total; setNOre must run before
		// the division so it is recorded even when the index then throws.
		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		// calcolo dell'indice
		valoreCalcolato = valAgg / oreLav;

		// A zero total of hours (no employees and no declared hours) makes the division yield NaN
		// or infinity; the method then throws instead of storing an unusable index, leaving
		// valoreCalcolato holding the unrounded bad value.
		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		// The final index is rounded to two decimals, e.g. 52345.0 value added over 7200 hours
		// gives 7.2701..., stored as 7.27.
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA25_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		// Ore dipendenti: 50 settimane lavorate * contratto di lavoro pari a
		// 48 ore

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		// CA25 counts employees with FORMULA_22, while CA26 to CA30 use FORMULA_15 and CA31 uses
		// FORMULA_64; changing the constant changes every hour figure below.
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		// The 2014 CA25/CA26 variants round directly to two decimals with roundSas8(x, 2) rather
		// than through the scale-by-100 form used elsewhere; the two are meant to give the same
		// hundredths.
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// ore lavorate non dipendenti
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);
		// This second rounding at scale 100 only feeds setNOre; the divisor below uses oreAddNoDip
		// directly, so the stored hours and the hours used in the index can differ if the two
		// roundings disagree.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);
	}

	protected void formulaCA25_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		// Ore dipendenti: 50 settimane lavorate * contratto di lavoro pari a 48
		// ore
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_22, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// ore lavorate non dipendenti
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D04801", hashcampi) * CalcoliUtili.getDoubleValue("D04901", hashcampi)) / CalcoliUtili.getDoubleValue("A00801", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);
		// Only setNOre receives this re-rounded value; the index below divides by oreAddNoDip as
		// rounded on the previous line.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCA26_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		// 50 settimane lavorate * contratto di lavoro pari a 48 ore
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);
		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);
		// ore lavorate non dipendenti
		double oreAddNoDip = CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);

		// Only setNOre receives this re-rounded value; the index below divides by oreAddNoDip as
		// rounded on the previous line.
		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCA26_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		ORE_DIPENDENTI = CalcoliUtili.roundSas8(ORE_DIPENDENTI, 2);

		// ore lavorate non dipendenti
		double oreAddNoDip = (CalcoliUtili.getDoubleValue("D06701", hashcampi) * CalcoliUtili.getDoubleValue("D06801", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		// arrotondamento a due decimali
		oreAddNoDip = CalcoliUtili.roundSas8(oreAddNoDip, 2);

		double arrot = CalcoliUtili.roundSas8(oreAddNoDip * 100.0, 0);

		setNOre(arrot / 100.0);

		valoreCalcolato = valAgg / (ORE_DIPENDENTI + oreAddNoDip);

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		// arrotondamento a due decimali
		valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 2);

	}

	protected void formulaCA27_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// ore dichiarate: ore settimanali lavorate per settimane lavorate

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA27_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// The divisor A00501 is not guarded here; a zero makes ORE_DICHIARATE NaN or infinite,
		// which reaches oreLav and is then rejected by the check on valoreCalcolato.
		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("OreLavSett", hashcampi) * CalcoliUtili.getDoubleValue("SettLav", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA28_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		// The 740 variants use the plain product of the two fields, while the matching 750
		// variants divide the same product by an addetti field.
		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA28_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05801", hashcampi) * CalcoliUtili.getDoubleValue("D05901", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA29_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA29_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D05501", hashcampi) * CalcoliUtili.getDoubleValue("D05601", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA30_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA30_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_15, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D04301", hashcampi) * CalcoliUtili.getDoubleValue("D04401", hashcampi)) / CalcoliUtili.getDoubleValue("A00501", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA31_740() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi));
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

	protected void formulaCA31_750() throws Exception
	{

		// VA di Bilancio
		valAgg = CalcoliUtili.getValoreAggiuntoQuadroG(hashcampi);

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pondMesi);
		double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_64, hashcampi);

		double ORE_DIPENDENTI = numAdd * 50 * 48.0;
		double arrot = CalcoliUtili.roundSas8(ORE_DIPENDENTI * 100.0, 0);
		ORE_DIPENDENTI = arrot / 100.0;

		double ORE_DICHIARATE = (CalcoliUtili.getDoubleValue("D07201", hashcampi) * CalcoliUtili.getDoubleValue("D07301", hashcampi)) / CalcoliUtili.getDoubleValue("A00601", hashcampi);
		arrot = CalcoliUtili.roundSas8(ORE_DICHIARATE * 100.0, 0);
		ORE_DICHIARATE = arrot / 100.0;

		setNOre(ORE_DICHIARATE);

		double oreLav = ORE_DIPENDENTI + ORE_DICHIARATE;

		valoreCalcolato = valAgg / oreLav;

		if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		{
			throw new ArithmeticException();
		}
		arrot = CalcoliUtili.roundSas8(valoreCalcolato * 100.0, 0);
		valoreCalcolato = arrot / 100.0;

	}

}
