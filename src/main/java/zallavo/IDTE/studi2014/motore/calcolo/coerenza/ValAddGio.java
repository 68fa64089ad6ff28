package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import static java.lang.Math.min;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.GestisciFormule;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiWM03A;

import java.lang.reflect.Method;
import java.util.Map;

public class ValAddGio extends Indice{
	public static final String CODICE_INDICE = "KC054";
	public static final String DESCRIZIONE_DEFAULT = "Valore aggiunto lordo giornaliero per addetto";

	/**
	 * Builds the index by running the private no-argument method whose name is passed in
	 * formulaCO. An unknown name fails with NoSuchMethodException, and an exception thrown inside
	 * the formula arrives wrapped in InvocationTargetException.
	 */
	public ValAddGio(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		
		/** Recupero la classe corrente grazie alla Reflection */
		Class c = Class.forName(this.getClass().toString().substring(6));
		
		/** Recupero il metodo formulaXXX indicato in formulaCO grazie alla Reflection */
		Method m = c.getDeclaredMethod(formulaCO);
		
		/** Invoco il metodo formulaXXX corrispondente che contiene i calcoli da eseguire */
		m.invoke(this);
	}
	
	/**
	 * Index computed as value added divided by the yearly working days of the staff, which is
	 * numAdd times 312.
	 */
	private void formula1_740() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());

			// Share of the 312-day year that was worked, capped at 1. For example, 156 days gives
			// 0.5 and 400 days gives 1.
			double pond = min(1,(
					calcolo.getSommaUnitaLocali("B00401") + 
					calcolo.getDoubleValue("B08201") + 
					calcolo.getDoubleValue("B08301")
					) / 312.0) ;
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_3, calcolo.getPosizione(), pond);
			
			// Dividing doubles by zero does not throw. A zero numAdd gives Infinity, or NaN when
			// the numerator is also zero, so the check below turns that result into an
			// ArithmeticException to reach the catch.
			valoreCalcolato = numeratore / (numAdd * 312.0);
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente **/
			
			valoreCalcolato = 0.0;
			// When the index cannot be computed it is always both not computable and not coherent,
			// and the value is reset to 0.
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Same as formula1_740, but the number of staff uses FORMULA_8.
	 */
	private void formula1_760() throws Exception {
		try {
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione());

			double pond = min(1,(
					calcolo.getSommaUnitaLocali("B00401") + 
					calcolo.getDoubleValue("B08201") + 
					calcolo.getDoubleValue("B08301")
					) / 312.0) ;
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_8, calcolo.getPosizione(), pond);
			
			valoreCalcolato = numeratore / (numAdd * 312.0);
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Days are measured against the months of activity whenever InizioCessazione is non-zero. For
	 * example, 6 months gives 156 days.
	 */
	private void formulaUM40B_740() throws Exception {
		try {
			
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			
			double pond = 1.0;
			
			double max_giornate = 0;
			
			//ponderazione calcolata con i mesi di attivita'
			if (getDoubleValue("InizioCessazione")!=0)
				max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
			else
				max_giornate = 312.0;

			// This form reads B10201 and B10301, while formula1_* reads B08201 and B08301.
			pond = Math.min (( calcolo.getSommaUnitaLocali("B00401") +
								getDoubleValue("B10201") +
								getDoubleValue("B10301")) / max_giornate , 1.0);
			
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo.getPosizione(), pond);

			valoreCalcolato = numeratore / (numAdd * 312.0);
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}	
	
	/**
	 * Same as formulaUM40B_740, but the number of staff uses FORMULA_94.
	 */
	private void formulaUM40B_760() throws Exception {
		try {
			
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			
			double pond = 1.0;
			
			double max_giornate = 0;
			
			//ponderazione calcolata con i mesi di attivita'
			if (getDoubleValue("InizioCessazione")!=0)
				max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
			else
				max_giornate = 312.0;

			pond = Math.min (( calcolo.getSommaUnitaLocali("B00401") +
								getDoubleValue("B10201") +
								getDoubleValue("B10301")) / max_giornate , 1.0);
			
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo.getPosizione(), pond);

			valoreCalcolato = numeratore / (numAdd * 312.0);
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}		

	
	/**
	 * Months of activity are used only when InizioCessazione is between 1 and 5 and MesiAttPerImp
	 * is positive, so max_giornate is never 0 here.
	 */
	private void formulaVM03C_740() throws Exception {
		try {
			
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			
			double pond = 1.0;
			
			double max_giornate = 0;
			
		
			
			if (getDoubleValue("InizioCessazione") >= 1 && 
				getDoubleValue("InizioCessazione") <=5 && 
				getDoubleValue("MesiAttPerImp") > 0)
				max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
			else
				max_giornate = 312.0;

			
			pond = Math.min (( calcolo.getSommaUnitaLocali("B00401") + getDoubleValue("B08201") +  getDoubleValue("B08301"))/ max_giornate , 1.0);
			
			
			if (pond > 1.0 )
				pond=1.0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_93, calcolo.getPosizione(), pond);

			// numAdd is raised to at least pond. With a positive pond the divisor cannot become
			// zero even if the staff formula returns 0. For example, pond 0.5 and numAdd 0 gives a
			// divisor of 0.5 × 312 = 156.
			if (numAdd<pond)
				numAdd=pond;
			valoreCalcolato = numeratore / (numAdd * 312.0);
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			// A zero month weighting overrides the range check and always leaves the index
			// coherent.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente, salvo ponderazione mesi nulla **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			// The same override applies in the error path. The index stays not computable but is
			// coherent when the month weighting is 0.
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	/**
	 * Same as formulaVM03C_740, but the number of staff uses FORMULA_94.
	 */
	private void formulaVM03C_760() throws Exception {
		try {
			
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			
			double pond = 1.0;
			
			double max_giornate = 0;
			
		
			
			if (getDoubleValue("InizioCessazione") >= 1 && 
				getDoubleValue("InizioCessazione") <=5 && 
				getDoubleValue("MesiAttPerImp") > 0)
				max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
			else
				max_giornate = 312.0;

			
			pond = Math.min (( calcolo.getSommaUnitaLocali("B00401") + getDoubleValue("B08201") +  getDoubleValue("B08301"))/ max_giornate , 1.0);
			
			
			if (pond > 1.0 )
				pond=1.0;
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
			double numAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_94, calcolo.getPosizione(), pond);

			if (numAdd<pond)
				numAdd=pond;
			valoreCalcolato = numeratore / (numAdd * 312.0);
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente, salvo ponderazione mesi nulla **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			if (calcolo.getPonderazioneMesi() == 0)
				coerente = 0;
			else
				coerente = 1;
		}
	}
	
	/**
	 * Here the divisor is the sum of the D00101 to D04101 fields read through the expression
	 * engine, not staff days. If the sum is zero the result is Infinity or NaN and ends in the
	 * catch.
	 */
	private void formulaUK28U_740() throws Exception {
		try {
			
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			
			double pond = 1.0;
			
			double max_giornate = 0;
			
			pond = GestisciFormule.calcolaEspressione("D00101+ D00201+ D00301+ D00401 + D00501 + D00601 + D00701 + D00801 + D00901 +D01001 + D01101 + D01201 + D01301 + D01401 +D01501 + D01601 + D01701 + D01801 + D01901 + D02001 + D02101 + D02201 + D02301 + D02401 + D02501 + D02601 + D02701 + D02801 + D02901 + D03001 + D03101 +D03201 + D03301 + D03401 + D03501 + D03601 + D03701 + D03801 + D03901 + D04001 + D04101", calcolo.getPosizione());
						
			valoreCalcolato = numeratore / pond;
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}	
	
	/**
	 * Same as formulaUK28U_740.
	 */
	private void formulaUK28U_760() throws Exception {
		try {
			
			double numeratore = CalcoliUtili.getValoreAggiunto2010(calcolo.getPosizione());
			
			double pond = 1.0;
			
			double max_giornate = 0;
			
			pond = GestisciFormule.calcolaEspressione("D00101+ D00201+ D00301+ D00401 + D00501 + D00601 + D00701 + D00801 + D00901 +D01001 + D01101 + D01201 + D01301 + D01401 +D01501 + D01601 + D01701 + D01801 + D01901 + D02001 + D02101 + D02201 + D02301 + D02401 + D02501 + D02601 + D02701 + D02801 + D02901 + D03001 + D03101 +D03201 + D03301 + D03401 + D03501 + D03601 + D03701 + D03801 + D03901 + D04001 + D04101", calcolo.getPosizione());
						
			valoreCalcolato = numeratore / pond;
			
			/** Se l'indice e' infinito o NaN **/
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			/** Se l'indice risulta negativo **/
			if (valoreCalcolato < 0)
				segno = 1;
			/** Se l'indice non rientra nel range [min, max] **/
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException ae) {
			/** Se si verifica un'eccezione aritmetica:
			 *  .allora il calcolo di questo indice non e' applicabile al soggetto
			 *  .allora l'indice e' incoerente **/
			
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}	
	
	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
	
	/**
	 * The 2013 formulas have no local try/catch. Checks on NaN, sign and range are left to
	 * StimaIndiceCoerenzaSvc.analizza, which must run after valoreCalcolato is set.
	 */
	private void formula2013_A12_740_01() throws Exception {
		double numeratore = getValoreAggiunto2013();
		double pond_gior = 1.0;
		
		//ponderazione calcolata con i mesi di attivita'
		double max_giornate = 0;
		if (getDoubleValue("InizioCessazione") != 0)
			max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
		else
			max_giornate = 312.0;
		
		pond_gior = Math.min ((calcolo.getSommaUnitaLocali("B00401") +  getDoubleValue("B10201") +  getDoubleValue("B10301"))	/ max_giornate , 1.0);
		
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		// The 740 forms pass true to getADD_N and the 750 forms pass false. This flag is the only
		// difference between matching 740 and 750 formulas.
		double numAdd = formulaNumAdd.getADD_N(pond_gior, true);
		
		valoreCalcolato = numeratore / (numAdd * 312.0);
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Unlike formula2013_A12_740_01, this form needs InizioCessazione between 1 and 5 and positive
	 * months, and it adds B10101 instead of B10301 to the days.
	 */
	private void formula2013_A12_740_02() throws Exception {
		double numeratore = getValoreAggiunto2013();
		double pond_gior = 1.0;
		
		//ponderazione calcolata con i mesi di attivita'
		double max_giornate = 0;
		if (getDoubleValue("InizioCessazione")>=1&&getDoubleValue("InizioCessazione")<=5&& getDoubleValue("MesiAttPerImp")>0)
			max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
		else
			max_giornate = 312.0;
		
		pond_gior = Math.min ((calcolo.getSommaUnitaLocali("B00401") + getDoubleValue("B10201") +  getDoubleValue("B10101")) / max_giornate , 1.0);
		
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(pond_gior, true);
		
		valoreCalcolato = numeratore / (numAdd * 312.0);
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Same as formula2013_A12_740_02, but the number of staff comes from NumeroAddettiWM03A.
	 */
	private void formula2013_WM03A_740() throws Exception {
		double numeratore = getValoreAggiunto2013();
		double pond_gior = 1.0;
		
		//ponderazione calcolata con i mesi di attivita'
		double max_giornate = 0;
		if (getDoubleValue("InizioCessazione")>=1&&getDoubleValue("InizioCessazione")<=5&& getDoubleValue("MesiAttPerImp")>0)
			max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
		else
			max_giornate = 312.0;
		
		pond_gior = Math.min ((calcolo.getSommaUnitaLocali("B00401") + getDoubleValue("B10201") +  getDoubleValue("B10101")) / max_giornate , 1.0);
		
		NumeroAddettiWM03A formulaNumAdd = new NumeroAddettiWM03A(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(pond_gior, true);
		
		valoreCalcolato = numeratore / (numAdd * 312.0);
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Same as formula2013_A12_740_01, but getADD_N receives false.
	 */
	private void formula2013_A12_750_01() throws Exception {
		double numeratore = getValoreAggiunto2013();
		double pond_gior = 1.0;
		
		//ponderazione calcolata con i mesi di attivita'
		double max_giornate = 0;
		if(getDoubleValue("InizioCessazione")!=0)
			max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
		else
			max_giornate = 312.0;
		
		pond_gior = Math.min ((calcolo.getSommaUnitaLocali("B00401") +  getDoubleValue("B10201") +  getDoubleValue("B10301"))	/ max_giornate , 1.0);
		
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(pond_gior, false);
		
		valoreCalcolato = numeratore / (numAdd * 312.0);
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Same as formula2013_A12_740_02, but getADD_N receives false.
	 */
	private void formula2013_A12_750_02() throws Exception {
		double numeratore = getValoreAggiunto2013();
		double pond_gior = 1.0;
		
		//ponderazione calcolata con i mesi di attivita'
		double max_giornate = 0;
		if (getDoubleValue("InizioCessazione")>=1&&getDoubleValue("InizioCessazione")<=5&& getDoubleValue("MesiAttPerImp")>0)
			max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
		else
			max_giornate = 312.0;
		
		pond_gior = Math.min(((calcolo.getSommaUnitaLocali("B00401") + getDoubleValue("B10201") + getDoubleValue("B10101")) / max_giornate), 1.0);
		
		NumeroAddettiA12 formulaNumAdd = new NumeroAddettiA12(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(pond_gior, false);
		
		valoreCalcolato = numeratore / (numAdd * 312.0);
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	/**
	 * Same as formula2013_WM03A_740, but getADD_N receives false.
	 */
	private void formula2013_WM03A_750() throws Exception {
		double numeratore = getValoreAggiunto2013();
		double pond_gior = 1.0;
		
		//ponderazione calcolata con i mesi di attivita'
		double max_giornate = 0;
		if (getDoubleValue("InizioCessazione")>=1&&getDoubleValue("InizioCessazione")<=5&& getDoubleValue("MesiAttPerImp")>0)
			max_giornate = getDoubleValue("MesiAttPerImp") * 26.0;
		else
			max_giornate = 312.0;
		
		pond_gior = Math.min ((calcolo.getSommaUnitaLocali("B00401") + getDoubleValue("B10201") +  getDoubleValue("B10101")) / max_giornate , 1.0);
		
		NumeroAddettiWM03A formulaNumAdd = new NumeroAddettiWM03A(calcolo.getPosizione());
		double numAdd = formulaNumAdd.getADD_N(pond_gior, false);
		
		valoreCalcolato = numeratore / (numAdd * 312.0);
		
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	/**
	 * Value added is revenue plus net commissions minus production costs, services, other service
	 * costs, operating charges and net other negative items. For example, 100000 + 2000 − 40000 −
	 * 10000 − 5000 − 1000 − 0 gives 46000.
	 */
	private double getValoreAggiunto2013() throws Exception{
		
		/** modulo RICAVI **/
		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
		
		/** modulo CV **/
		CV formuleCV = new CV(calcolo.getPosizione());
		
		/** modulo CV PRODUZIONE **/
		CVPROD formuleCVProd = new CVPROD(calcolo.getPosizione());
		
		/** modulo COSTI PER SERVIZI **/
		CE_SERVIZI formuleSpeseServizi = new CE_SERVIZI(calcolo.getPosizione());
		
		/** modulo QUADRO F **/
		CalcoliQuadroF calcoliF = new CalcoliQuadroF();
		
		double ricavi = formuleRicavi.getRICAVI();
		
		// Only a positive CV_AGGI reduces the commission revenue. A negative value counts as 0, so
		// it can never raise the commissions.
		double aggi = formuleRicavi.getRICAVI_AGGI() - Math.max(formuleCV.getCV_AGGI(), 0);
		
		// A negative production cost is treated as 0, so it never adds to the value added.
		double CVPROD_POS_EURO = Math.max(formuleCVProd.getCVPROD_EURO(), 0);
		
		double speseAcquistiServizi = formuleSpeseServizi.getCE_SERVIZI_EURO();

		double altriCostiPerServizi = calcoliF.getF01701(calcolo.getPosizione());
		
		double oneriDiversiDiGestione = calcoliF.getF02201(calcolo.getPosizione());
		
		// The difference F02301 − F02302 is floored at 0. For example, 300 − 500 counts as 0, not
		// −200.
		double altriComponentiNegativiAlNettoDegliUtiliAgliAssociati = Math.max(calcoliF.getF02301(calcolo.getPosizione()) - calcoliF.getF02302(calcolo.getPosizione()), 0);
		
		double valoreAggiunto = ricavi + aggi - CVPROD_POS_EURO - speseAcquistiServizi - altriCostiPerServizi - oneriDiversiDiGestione - altriComponentiNegativiAlNettoDegliUtiliAgliAssociati;
		
		return valoreAggiunto;
		
	}		
	
}
