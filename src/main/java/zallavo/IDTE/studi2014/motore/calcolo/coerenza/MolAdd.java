/*
 * Computes the KC014 index for one position: a numerator, mostly the value added minus the F12
 * reduction, divided by a weighted head count times 1000. The constructor runs the base setup and
 * then uses reflection to call the one private no-argument formula method named by formulaCO. Each
 * formula reads its figures from calcolo and writes its outcome into the inherited fields
 * valoreCalcolato, segno, coerente and calcolabile instead of returning it. Most formulas build
 * the count from NumeroAddetti formulas or raw A-fields, and raise it through a fallback when it
 * falls below the month weighting pond. Every formula then flags a non-finite result, a negative
 * value or a value outside min..max.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Margine operativo lordo per addetto non dipendente.
 * Codice indice: KC014
 *
 */
public class MolAdd extends Indice {

	/**
	 * Code reported by getCodiceIndice for this index.
	 */
	public static final String CODICE_INDICE = "KC014";
	/**
	 * Text reported by getDescrizioneDefault when no description is supplied.
	 */
	public static final String DESCRIZIONE_DEFAULT = "Margine operativo lordo per addetto non dipendente";

	/**
	 * formulaCO must be the exact name of one of the private formula methods below. An unknown
	 * name makes getDeclaredMethod throw NoSuchMethodException. A failure inside the formula other
	 * than ArithmeticException, which each formula catches itself, reaches the caller wrapped in
	 * InvocationTargetException.
	 */
	public MolAdd(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		// Runs first so that calcolo, min and max are in place before the formula reads them.
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// Class.toString() yields "class " followed by the qualified name. substring(6) drops
		// those six characters, so forName receives a plain class name for the runtime class of
		// this.
		Class<?> c = Class.forName(this.getClass().toString().substring(6));
		// The empty parameter array matches only a no-argument overload, which is the shape of
		// every formula method here.
		Method m = c.getDeclaredMethod(formulaCO, new Class[]{});
		// The call is made from inside MolAdd, so the access check on the private target passes.
		// invoke returns nothing useful because the formula stores its result in the inherited
		// fields.
		m.invoke(this, new Object[]{});
	}
	
	/**
	 * Numerator is the value added minus the F12 reduction. The count is FORMULA_75, raised
	 * through FORMULA_81 when it falls below pond.
	 */
	private void formulaA08_740() throws Exception{
		try{
			// Both helpers read the same position table, so any change to how the position is
			// fetched affects numerator and count alike.
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			// The instance is built from pond, and its calcola evaluates a formula against the
			// position.
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_75, calcolo.getPosizione());
			// The fallback runs only when the primary count is below pond, and taking the max
			// means it can raise the count but never lower it. Example: pond 1, FORMULA_75 gives
			// 0.4, FORMULA_81 gives 0.7, so the count is 0.7; had FORMULA_81 given 0.2, it would
			// stay 0.4.
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_81, calcolo.getPosizione()));
				
			// The count is scaled by 1000. Example: numerator 45000 and count 1.5 give 45000 /
			// 1500 = 30.
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			// Double division by zero does not throw in Java; it yields Infinity, or NaN for 0/0.
			// This check turns those cases into the exception the catch expects.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno is only ever set to 1 here and never reset, so its starting value comes from
			// the base class.
			if(valoreCalcolato<0)
				segno=1;
			// Both comparisons are strict, so a value exactly equal to min or max counts as
			// coherent.
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			// The catch also takes any ArithmeticException thrown by the helper calls inside the
			// try. In every case the result becomes 0, flagged as not computable and not coherent,
			// while segno is left as it was.
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Same as formulaA08_740, except that the primary count is FORMULA_76; the FORMULA_81 fallback
	 * is unchanged.
	 */
	private void formulaA08_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);			
			// FORMULA_76 here is the only difference from formulaA08_740.
			double numNonAdd = numeroAddetti.calcola(numeroAddetti.FORMULA_76, calcolo.getPosizione());
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_81, calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The count is built from raw fields: pond plus four A-field percentages. When it is below
	 * pond, the fallback is pond minus the count from getDipendenti(3).
	 */
	private void formulaA03_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);			
			// The fields are summed, then divided by 100. Example: pond 1, A00702 = 50, A00802 =
			// 25 and the rest 0 give 1 + 0.75 = 1.75.
			double numNonAdd = 1.0d * pond + (CalcoliUtili.getDoubleValue("A00702",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione()))/100;
			// Example: count 0.6, pond 1, dependents 0.3 give max(0.6, 0.7) = 0.7.
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Same count and fallback as formulaA03_740, but the numerator also adds field D04301.
	 */
	private void formulaTM81U_740() throws Exception{
		try{
			// D04301 is read through the inherited single-argument getDoubleValue rather than
			// CalcoliUtili.
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-
					CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione())+
					getDoubleValue("D04301");
			double pond=calcolo.getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);			
			double numNonAdd = 1.0d * pond + (CalcoliUtili.getDoubleValue("A00702",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione()))/100;
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));

			// Kept in a separate variable, but it is the same count-times-1000 denominator used by
			// the other formulas.
			double denominatore=numNonAdd*1000;
			valoreCalcolato=numeratore/denominatore;
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Works on the position merged with the values without aggi, and has no below-pond fallback.
	 */
	private void formulaA03SenzaAggi_740() throws Exception{
		try{
			// Every read below uses this merged table in place of calcolo.getPosizione().
			Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(),calcolo.getValoriCampiSenzaAggi());
			// Uses the inherited getValoreAggiunto2007, not the CalcoliUtili one, applied to the
			// merged table.
			double numeratore=getValoreAggiunto2007(posizioneSenzaAggi)-CalcoliUtili.calcolaAbbattimentoF12(posizioneSenzaAggi);
			double pond=calcolo.getPonderazioneMesi();
			// Without a fallback, the count stays pond plus the percentages as given, even if
			// negative field values push it below pond.
			double numNonAdd = 1.0d * pond + (CalcoliUtili.getDoubleValue("A00702",  posizioneSenzaAggi)+
											  CalcoliUtili.getDoubleValue("A00802",  posizioneSenzaAggi)+
											  CalcoliUtili.getDoubleValue("A00902",  posizioneSenzaAggi)+
											  CalcoliUtili.getDoubleValue("A01002",  posizioneSenzaAggi))/100;
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The count starts from A01301 weighted by pond plus five A-field percentages. The dependents
	 * fallback is the same as in formulaA03_740.
	 */
	private void formulaA03_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double pond=calcolo.getPonderazioneMesi();
			// Only A01301 is multiplied by pond. Example: A01301 = 1, pond 0.5, A00802 = 100 give
			// 0.5 + 1 = 1.5.
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  calcolo.getPosizione())*pond
							   + (CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+						   
 								  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01102",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01202",  calcolo.getPosizione()))/100;						   
			// Example: A01301 = 0, percentages summing to 40, pond 1 give 0.4. With dependents
			// 0.2, the count becomes max(0.4, 0.8) = 0.8.
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));


			
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Same count as formulaA03_760, with D04301 added to the numerator.
	 */
	private void formulaTM81U_760() throws Exception{
		try{
			// D04301 again comes from the inherited getDoubleValue.
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) + getDoubleValue("D04301");
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double pond=calcolo.getPonderazioneMesi();
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  calcolo.getPosizione())*pond
							   + (CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+						   
 								  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01102",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01202",  calcolo.getPosizione()))/100;						   
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));

			
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The variant of formulaA03_760 on the table without aggi. Unlike the 740 variant, it keeps
	 * the dependents fallback.
	 */
	private void formulaA03SenzaAggi_760() throws Exception{
		try{
			// The dependents fallback below also reads this merged table, so both the count and
			// its floor reflect the values without aggi.
			Hashtable posizioneSenzaAggi = CalcoliUtili.mergeHashtable(calcolo.getPosizione(),calcolo.getValoriCampiSenzaAggi());
			double numeratore=getValoreAggiunto2007(posizioneSenzaAggi)-CalcoliUtili.calcolaAbbattimentoF12(posizioneSenzaAggi);
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double pond=calcolo.getPonderazioneMesi();
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  posizioneSenzaAggi)*pond
							   + (CalcoliUtili.getDoubleValue("A00802",  posizioneSenzaAggi)+						   
 								  CalcoliUtili.getDoubleValue("A00902",  posizioneSenzaAggi)+
 								  CalcoliUtili.getDoubleValue("A01002",  posizioneSenzaAggi)+
 								  CalcoliUtili.getDoubleValue("A01102",  posizioneSenzaAggi)+
 								  CalcoliUtili.getDoubleValue("A01202",  posizioneSenzaAggi))/100;						   
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), posizioneSenzaAggi));

			
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Same count as formulaA03_740, but the fallback is worked out directly from raw A-fields
	 * instead of through NumeroAddetti.
	 */
	private void formulaA05_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			NumeroAddetti.getInstance(
					pond);			
			double numNonAdd = 1.0d * pond + (CalcoliUtili.getDoubleValue("A00702",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione()))/100;
			// The raw sum A00101 + A00201 + A00301 + A00401 - A01401 is divided by 312 and
			// subtracted from pond. Example: 200 - 44 = 156, 156 / 312 = 0.5, pond 1 leaves 0.5.
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - (CalcoliUtili.getDoubleValue("A00101",calcolo.getPosizione())+
												    			 CalcoliUtili.getDoubleValue("A00201",calcolo.getPosizione())+
												    			 CalcoliUtili.getDoubleValue("A00301",calcolo.getPosizione())+
												    			 CalcoliUtili.getDoubleValue("A00401",calcolo.getPosizione())-
												    			 CalcoliUtili.getDoubleValue("A01401",calcolo.getPosizione()))/312);

			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Count as in formulaA03_760, with the raw-field fallback of formulaA05_740.
	 */
	private void formulaA05_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double pond=calcolo.getPonderazioneMesi();
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  calcolo.getPosizione())*pond
							   + (CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+						   
 								  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01102",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01202",  calcolo.getPosizione()))/100;						   
			// Same arithmetic as in formulaA05_740, applied after the A01301-based count.
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - (CalcoliUtili.getDoubleValue("A00101",calcolo.getPosizione())+
												    			 CalcoliUtili.getDoubleValue("A00201",calcolo.getPosizione())+
												    			 CalcoliUtili.getDoubleValue("A00301",calcolo.getPosizione())+
												    			 CalcoliUtili.getDoubleValue("A00401",calcolo.getPosizione())-
												    			 CalcoliUtili.getDoubleValue("A01401",calcolo.getPosizione()))/312);

			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The count is pond plus the associates counts for type TG_93_U and type 7. The fallback is
	 * pond minus the dependents for type 7.
	 */
	private void formulaUD02U_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			
			double pond = calcolo.getPonderazioneMesi();
			
			// getAssociati returns a formula string, which calcola then evaluates against the
			// position.
			String associatiTG93U = numeroAddetti.getAssociati(NumeroAddetti.CODICE_TIPOIMPRESA_TG_93_U);
			String associati7S = numeroAddetti.getAssociati(7);
			
			// Example: pond 1 with associate counts 0.5 and 0.25 gives 1.75, which is not below
			// pond, so no fallback applies.
			double numAdd = pond + numeroAddetti.calcola(associatiTG93U, calcolo.getPosizione())+
									numeroAddetti.calcola(associati7S, calcolo.getPosizione());
			
			if(numAdd < pond)
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(7), calcolo.getPosizione()));


			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Adds four NumeroAddetti counts (associates, partners, prevailing partners, non-partner
	 * administrators) with no pond base. The type 7 dependents fallback follows.
	 */
	private void formulaUD02U_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			
			double pond = calcolo.getPonderazioneMesi();
			
			String associati12U = numeroAddetti.getAssociati(12);
			String soci12U = numeroAddetti.getSoci(12);
			String sociPreviImprU = numeroAddetti.getSociPrevImp(2);
			String amminNonSociU = numeroAddetti.getAmmNonSoci(7);
			
			// By operator precedence, only the last term, the getAmmNonSoci(7) count, is
			// multiplied by pond; the first three are added as calcola returns them.
			double numAdd = numeroAddetti.calcola(associati12U, calcolo.getPosizione())+
							numeroAddetti.calcola(soci12U, calcolo.getPosizione())+
							numeroAddetti.calcola(sociPreviImprU, calcolo.getPosizione())+
							numeroAddetti.calcola(amminNonSociU, calcolo.getPosizione()) * pond;
			
			// Example: pond 1, summed count 0.3, dependents 0.5 give max(0.3, 0.5) = 0.5.
			if(numAdd < pond)
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(7), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The numerator subtracts getSpeseLavDip instead of the F12 reduction. The count is pond plus
	 * the associates for type 4 and for TG_93_U.
	 */
	private void formulaTG93U_740() throws Exception{
		try{
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			
			double pond = calcolo.getPonderazioneMesi();
			
			double numAdd = pond + numeroAddetti.calcola(numeroAddetti.getAssociati(4), calcolo.getPosizione()) +
									numeroAddetti.calcola(numeroAddetti.getAssociati(NumeroAddetti.CODICE_TIPOIMPRESA_TG_93_U), calcolo.getPosizione());
				
				
			// The fallback uses the dependents of type TG_93_U, the same type as the second
			// associates term.
			if(numAdd < pond)
				numAdd = max(numAdd, pond -  numeroAddetti.calcola(numeroAddetti.getDipendenti(NumeroAddetti.CODICE_TIPOIMPRESA_TG_93_U), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	/**
	 * Same numerator as formulaTG93U_740. The count is summed from partners, associates and
	 * prevailing partners, plus pond times the non-partner administrators.
	 */
	private void formulaTG93U_760() throws Exception{
		try{
			double numeratore = CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			
			double pond = calcolo.getPonderazioneMesi();
			
			
			// Only the administrators term carries pond; the other three terms are added
			// unweighted.
			double numAdd = numeroAddetti.calcola(numeroAddetti.getSoci(14), calcolo.getPosizione()) +
							numeroAddetti.calcola(numeroAddetti.getAssociati(12), calcolo.getPosizione()) +
							numeroAddetti.calcola(numeroAddetti.getSociPrevImp(12), calcolo.getPosizione()) +
							pond * numeroAddetti.calcola(numeroAddetti.getAmmNonSoci(NumeroAddetti.CODICE_TIPOIMPRESA_TG_93_U), calcolo.getPosizione());				
			
			if(numAdd < pond)
				numAdd = max(numAdd, pond -  numeroAddetti.calcola(numeroAddetti.getDipendenti(NumeroAddetti.CODICE_TIPOIMPRESA_TG_93_U), calcolo.getPosizione()));

			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Divides by FORMULA_39 alone, with no fallback, so a zero count always ends in the
	 * not-computable branch.
	 */
	private void formulaA07_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_39, calcolo.getPosizione());
			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * pond is read first here so the same value both builds the instance and drives the FORMULA_41
	 * fallback.
	 */
	private void formulaA07_760() throws Exception{
		try{
			double pond=calcolo.getPonderazioneMesi();
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);			
			// FORMULA_40 is the primary count; FORMULA_41 can only raise it when it falls below
			// pond.
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_40, calcolo.getPosizione());
			if(numAdd < pond)
				numAdd = max(numAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_41, calcolo.getPosizione()));
			
			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Same shape as formulaA07_760, but the fallback formula is FORMULA_44.
	 */
	private void formulaA01_760() throws Exception{
		try{
			double pond=calcolo.getPonderazioneMesi();
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);
			
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_40, calcolo.getPosizione());
			if(numAdd < pond)
				numAdd = max(numAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_44, calcolo.getPosizione()));
				
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Uses FORMULA_75 with no fallback, unlike formulaA08_740, which also uses FORMULA_75 but
	 * raises it through FORMULA_81.
	 */
	private void formulaA02_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_75, calcolo.getPosizione());
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Primary count FORMULA_76 with FORMULA_77 as the fallback.
	 */
	private void formulaA02_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_76, calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_77, calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The numerator subtracts getSpeseLavDip, as in the TG93U formulas. The count is FORMULA_45
	 * with no fallback.
	 */
	private void formulaA06_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_45, calcolo.getPosizione());
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Same numerator as formulaA06_740. The count is FORMULA_46, raised through FORMULA_47 when
	 * below pond.
	 */
	private void formulaA06_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.getSpeseLavDip(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_46, calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_47, calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Single-formula count FORMULA_82, with no fallback.
	 */
	private void formulaPERSONALE16_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_82, calcolo.getPosizione());
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Primary count FORMULA_83 with FORMULA_84 as the fallback.
	 */
	private void formulaPERSONALE16_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_83, calcolo.getPosizione());
			double pond = calcolo.getPonderazioneMesi();
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_84, calcolo.getPosizione()));
				
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Single-formula count FORMULA_78, with no fallback.
	 */
	private void formulaA04_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_78, calcolo.getPosizione());
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Primary count FORMULA_79 with FORMULA_80 as the fallback.
	 */
	private void formulaA04_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_79, calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_80, calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The fallback subtracts FORMULA_44 from pond, while formulaA09_760 uses FORMULA_44 directly.
	 * Example: pond 1 and FORMULA_44 = 0.3 give 0.7 here, but 0.3 in the 760 variant.
	 */
	private void formulaA09_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_39, calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, 1.0d*pond-numeroAddetti.calcola(numeroAddetti.FORMULA_44,calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Primary count FORMULA_40; FORMULA_44 is taken as is for the fallback.
	 */
	private void formulaA09_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double numNonAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_40, calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, numeroAddetti.calcola(numeroAddetti.FORMULA_44, calcolo.getPosizione()));
				
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Replaces pond with the smaller of pond and getPondStag(). That reduced weighting feeds the
	 * NumeroAddetti instance, the count base and the below-pond test.
	 */
	private void formulaUG58U_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond = calcolo.getPonderazioneMesi();
			double pond_stag = getPondStag();
			
			// Example: pond 1 and a seasonal weighting of 0.5 give 0.5, so the count starts from
			// 0.5 plus the percentages.
			double nuovoPond = Math.min(pond, pond_stag);
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					nuovoPond);
			
			double numNonAdd = 1.0d*nuovoPond + (CalcoliUtili.getDoubleValue("A00702",  calcolo.getPosizione())+
											  		 CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+
											  		 CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
											  		 CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione()))/100;
			if(numNonAdd < nuovoPond)
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The A01301-based count of formulaA03_760, with A01301 weighted by the reduced nuovoPond
	 * instead of pond.
	 */
	private void formulaUG58U_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond=calcolo.getPonderazioneMesi();
			double pond_stag = getPondStag();
			
			// The fallback dependents below are also subtracted from nuovoPond, not from the
			// original pond.
			double nuovoPond = Math.min(pond, pond_stag);
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					nuovoPond);			
			
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  calcolo.getPosizione()) * nuovoPond
							   + (CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+						   
 								  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01102",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01202",  calcolo.getPosizione()))/100;						   
			if(numNonAdd < nuovoPond)
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The numerator adds D01401. The count is FORMULA_39, with pond minus the type 7 dependents as
	 * its fallback.
	 */
	private void formulaUG72B_740() throws Exception{
		try{
			double pond = calcolo.getPonderazioneMesi();
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())+getDoubleValue("D01401")-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					pond);
			double numAdd=numeroAddetti.calcola(numeroAddetti.FORMULA_39, calcolo.getPosizione());
			
			if(numAdd < pond)
				numAdd = max(numAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(7), calcolo.getPosizione()));
			
			
			valoreCalcolato=numeratore/(numAdd*1000.);	
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The count comes entirely from raw fields read through the inherited getDoubleValue; the
	 * NumeroAddetti instance created above is not used.
	 */
	private void formulaUG72B_760() throws Exception{
		try{
			double pond = calcolo.getPonderazioneMesi();
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())+getDoubleValue("D01401")-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			NumeroAddetti.getInstance(
					pond);			
			
			// Example: A01202 = 50, A01302 = 50, the rest 0 and A01701 = 1 with pond 1 give 1.0 +
			// 1.0 = 2.0.
			double numAdd = (getDoubleValue("A01202")+
							 getDoubleValue("A01302")+
							 getDoubleValue("A01402")+
							 getDoubleValue("A01502")+
							 getDoubleValue("A01602"))/100+getDoubleValue("A01701")*pond;
			if(numAdd < pond){
				// The eight fields A00101 to A00801 are summed and divided by 312. Example: 312
				// gives 1.0, and pond 1 leaves 0.
				double numAdd2 = pond - (getDoubleValue("A00101")+
											  getDoubleValue("A00201")+
											  getDoubleValue("A00301")+
											  getDoubleValue("A00401")+
											  getDoubleValue("A00501")+
											  getDoubleValue("A00601")+
											  getDoubleValue("A00701")+
											  getDoubleValue("A00801"))/312;
				numAdd = max(numAdd, numAdd2);
			}
			valoreCalcolato=numeratore/(numAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Caps the day count from getMaxUnitaLocali at 365 and divides by 365, so it never exceeds 1.
	 * Example: 219 days give 0.6, and 400 days are capped to give 1.0.
	 */
	protected double getPondStag(){
		double val = 0;
		double pond_stag = 0;
		val = Math.min(calcolo.getMaxUnitaLocali("B00901", "B00901"), 365.0d);
        pond_stag = val/365.0d;
        return pond_stag;
	}
	
	/**
	 * Same count as formulaUG58U_740, but the seasonal weighting comes from getMaxVBS capped at
	 * 365 days.
	 */
	private void formulaUG60U_740() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond = calcolo.getPonderazioneMesi();
			// When the value is 365 or less, getMaxVBS runs twice, once for the test and once for
			// the result, repeating its loop over the multiple frames.
			double MAX_DAYS = getMaxVBS()>365.0d?365.0d:getMaxVBS();
			double pond_stag = MAX_DAYS/365.0d;
			
			// Example: getMaxVBS 73 gives 0.2, and with pond 1 the weighting used is 0.2.
			double nuovoPond = Math.min(pond, pond_stag);
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					nuovoPond);
			
			double numNonAdd = 1.0d*nuovoPond + (CalcoliUtili.getDoubleValue("A00702",  calcolo.getPosizione())+
											  		 CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+
											  		 CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
											  		 CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione()))/100;
			if(numNonAdd < nuovoPond)
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * The A01301-based count of formulaUG58U_760, with the getMaxVBS weighting of
	 * formulaUG60U_740.
	 */
	private void formulaUG60U_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione())-CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double pond = calcolo.getPonderazioneMesi();
			double MAX_DAYS =  getMaxVBS()>365.0d?365.0d:getMaxVBS();
			double pond_stag = MAX_DAYS/365.0d;
			
			double nuovoPond = Math.min(pond, pond_stag);
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					nuovoPond);			
			
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  calcolo.getPosizione()) * nuovoPond
							   + (CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+						   
 								  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01102",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01202",  calcolo.getPosizione()))/100;						   
			if(numNonAdd < nuovoPond)
				numNonAdd = max(numNonAdd, nuovoPond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	// Massimo, tra i quadri multipli, fra B029 (01+02), B025 e B028
	protected double getMaxVBS() throws Exception{
		// For each multiple frame, takes the largest of B02901+B02902, B02501 and B02801, then
		// returns the largest over all frames.
		double val = 0;
		// This local max hides the inherited field max inside the method. The max(...) calls still
		// reach the method because Java keeps fields and methods in separate namespaces.
		double max = 0;
		double maxTemp = 0;
		
		int nNumeroQuadri = calcolo.getNumeroQuadriMultipli();
		// With no multiple frames, the loop never runs and the method returns 0.
		for(int i = 0; i < nNumeroQuadri; i++){
			double maxB02901 = calcolo.getDoubleValueQuadroMultiplo("B02901", i);
			double maxB02902 = calcolo.getDoubleValueQuadroMultiplo("B02902", i);
			double maxB29 = maxB02901 + maxB02902;
			
			double maxB02501 = calcolo.getDoubleValueQuadroMultiplo("B02501", i);
			double maxB02801 = calcolo.getDoubleValueQuadroMultiplo("B02801", i);
			
			
			// Example: frame 0 has 100+50 = 150, 120 and 90, giving 150; frame 1 has 80, 200 and
			// 10, giving 200. The method returns 200.
			maxTemp = max(max(maxB29, maxB02501), maxB02801);
			
			// Because max starts at 0, a frame whose largest value is negative is never taken, so
			// the result is never below 0. val and max always hold the same value.
			if (maxTemp >= max) {
				val = maxTemp;
				max = maxTemp;
			}
		}

		return val;
	}
	
	/**
	 * The numerator is built from revenues and costs rather than from getValoreAggiunto2007. The
	 * count is as in formulaA03_740, minus one when D00101 is 1 or 2, and then clamped at zero.
	 */
	private void formulaUM04U_740() throws Exception{
		try{
			// The inner max(0, ...) keeps a negative production-cost term from adding to the
			// numerator. Example: 100 + 20 - 30 - 120 = -30 becomes 0.
			double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione())+
							  CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-
							  CalcoliUtili.getCvAggi(calcolo.getPosizione())-
							  max(0d, CalcoliUtili.getCvProd(calcolo.getPosizione())+
									  CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())-
									  CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())-
									  CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione()))-
							  CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())-
							  CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
							  CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-
							  CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-
							  CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())-
							  CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
							   
							 
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double pond= calcolo.getPonderazioneMesi();
			double numNonAdd = 1.0d * pond + (CalcoliUtili.getDoubleValue("A00702",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
											  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione()))/100;
			// Example: pond 1, zero percentages and D00101 = 2 bring the count from 1 to 0, which
			// then goes through the fallback.
			if(CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1 || CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2)
				numNonAdd -= 1;
			
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			// A count clamped to 0 makes the denominator 0, so the division gives Infinity or NaN
			// and ends in the not-computable branch rather than a negative ratio.
			if(numNonAdd < 0)
				numNonAdd = 0;
					
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	/**
	 * Same numerator, D00101 adjustment and zero clamp as formulaUM04U_740, over the A01301-based
	 * count of formulaA03_760.
	 */
	private void formulaUM04U_760() throws Exception{
		try{
			double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione())+
			  CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-
			  CalcoliUtili.getCvAggi(calcolo.getPosizione())-
			  max(0d, CalcoliUtili.getCvProd(calcolo.getPosizione())+
					  CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione())-
					  CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())-
					  CalcoliUtili.getDoubleValue("D05401", calcolo.getPosizione()))-
			  CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())-
			  CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
			  CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-
			  CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-
			  CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())-
			  CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			
			
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(
					calcolo.getPonderazioneMesi());
			double pond= calcolo.getPonderazioneMesi();
			
			double numNonAdd = CalcoliUtili.getDoubleValue("A01301",  calcolo.getPosizione())*pond
							   + (CalcoliUtili.getDoubleValue("A00802",  calcolo.getPosizione())+						   
 								  CalcoliUtili.getDoubleValue("A00902",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01002",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01102",  calcolo.getPosizione())+
 								  CalcoliUtili.getDoubleValue("A01202",  calcolo.getPosizione()))/100;						   
			
			// The decrement is applied before the below-pond fallback, so the fallback can restore
			// part of what was subtracted.
			if(CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 1 || CalcoliUtili.getDoubleValue("D00101", calcolo.getPosizione()) == 2)
				numNonAdd -= 1;
			
			
			if(numNonAdd < pond)
				numNonAdd = max(numNonAdd, pond - numeroAddetti.calcola(numeroAddetti.getDipendenti(3), calcolo.getPosizione()));
			
			// Example: count 0.2, decremented to -0.8; with pond 1 and dependents 1.5, the
			// fallback gives max(-0.8, -0.5) = -0.5, which is clamped to 0 and so marked not
			// computable.
			if(numNonAdd < 0)
				numNonAdd = 0;
			
			valoreCalcolato=numeratore/(numNonAdd*1000.);
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			if(valoreCalcolato<0)
				segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)
				coerente=1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}
	
	/**
	 * Reports KC014 to the base class machinery.
	 */
	@Override
	public String getCodiceIndice(){
		return CODICE_INDICE;
	}
	
	/**
	 * Package-private override that supplies the fallback description.
	 */
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
	
}
