/*
 * Computes the KC019 index as a percentage: a margin times 100 over a revenue-like denominator.
 * The margin is revenue-like totals minus cost totals, each read from the calculation's posizione
 * through CalcoliUtili or the elementicontabili helpers. The constructor picks one private
 * no-argument formula by name through reflection and runs it at once, so the inherited result
 * fields are filled when construction ends. Formulas 1 to 12 grade the value themselves against
 * min and max and fall back to zero when the division fails. formula13_740 and the two 2013
 * formulas instead pass the raw value to StimaIndiceCoerenzaSvc.analizza.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineVG40U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.Costi;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

public class MolVen extends Indice {

	public static final String		CODICE_INDICE				= "KC019";
	public static final String		DESCRIZIONE_DEFAULT			= "Margine operativo lordo sulle vendite";

	/**
	 * formulaCO must name a no-argument method declared in this exact runtime class, e.g.
	 * "formula2013_1". An unknown name throws NoSuchMethodException, and an exception thrown
	 * inside the formula reaches the caller wrapped in InvocationTargetException.
	 */
	public MolVen(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore venti, Map<String, String> mappaMetaDati)
			throws Exception {
		super(calcolo, descrizione, venti, mappaMetaDati);

		// invoca per riflessione la formula indicata da formulaCO
		Class clazz = Class.forName(this.getClass().toString().substring(6));
		// The class on the previous line is found by cutting the six-character "class " prefix off
		// Class.toString(). getDeclaredMethod also returns private methods, which is how the
		// formulas can stay private.
		Method method = clazz.getDeclaredMethod(formulaCO);
		// The formula runs after super(...) has returned, so state the superclass constructor sets
		// up is already there when the formula reads it.
		method.invoke(this);

	}

	// ***************************************formule su 740***************************************************************
	// inizio formula 1******************************************************
	private void formula1_740() throws Exception {

		try {
			// (getValoreAggiunto minus calcolaAbbattimentoF12) * 100 / getRicavi. For example,
			// 50000 and 10000 over ricavi 200000 give 40000 * 100 / 200000 = 20.
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo
					.getPosizione())) * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());
			// Double division never throws. Ricavi 0 gives Infinity for a nonzero numerator and
			// NaN for 0/0, so both are turned into an ArithmeticException to reach the shared
			// fallback below.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				// segno marks a negative result. Nothing here resets it for a positive one.
				segno = 1;
			}

			// A value outside the closed range [min, max] sets coerente to 1. Values equal to min
			// or max count as inside.
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			// Fallback for an undefined ratio: the value becomes 0 and both calcolabile and
			// coerente are set to 1. segno is left as it was.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 1
	private void formula2_740() throws Exception {
		try {
			// Same as formula1_740, but the D04301 value is added to both numerator and
			// denominator. For example, (40000 + 5000) * 100 / (200000 + 5000) is about 21.95.
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto(calcolo.getPosizione()) + getDoubleValue("D04301") - CalcoliUtili
					.calcolaAbbattimentoF12(calcolo.getPosizione())) * 100 / (CalcoliUtili.getRicavi(calcolo.getPosizione()) + getDoubleValue("D04301"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 2
	private void formula3_740() throws Exception {
		try {
			// Differs from formula1_740 only in starting from getValoreAggiunto2005.
			valoreCalcolato = (CalcoliUtili.getValoreAggiunto2005(calcolo.getPosizione()) - CalcoliUtili.calcolaAbbattimentoF12(calcolo
					.getPosizione())) * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}

			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 3
	private void formula4_740() throws Exception {
		try {
			// The margin is ricavi minus getCvCond, getSpeseAcquistiServizi,
			// getCostoProduzioneServizi and calcolaAbbattimentoF12. getRicavi is called twice,
			// once for the numerator and once for the denominator.
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvCond(calcolo.getPosizione()) - CalcoliUtili
					.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili
					.calcolaAbbattimentoF12(calcolo.getPosizione())) * 100 / CalcoliUtili.getRicavi(calcolo.getPosizione());
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 4
	private void formula5_740() throws Exception {
		try {

			// Like formula4_740, but it deducts getCvProdCond and getAltriCostiServizi in place of
			// getCvCond and getCostoProduzioneServizi. Each amount is read once into a local.
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
			double cvProdCond = CalcoliUtili.getCvProdCond(calcolo.getPosizione()) ;
			double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
			double speseLavDip = CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione());
			double altriCostiServ = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			
			double numeratore = (ricavi - cvProdCond - speseAcqSer - altriCostiServ - speseLavDip) * 100;
			
			valoreCalcolato = numeratore / ricavi;
			
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 5
	private void formula6_740() throws Exception {
		try {
			// Deducts everything formula4_740 deducts, plus getAltriCostiServizi.
			valoreCalcolato = (CalcoliUtili.getRicavi(calcolo.getPosizione()) - CalcoliUtili.getCvCond(calcolo.getPosizione()) - CalcoliUtili
					.getSpeseAcquistiServizi(calcolo.getPosizione()) - CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - CalcoliUtili
					.calcolaAbbattimentoF12(calcolo.getPosizione()) - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())) * 100
					/ CalcoliUtili.getRicavi(calcolo.getPosizione());
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}

			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 6

	private void formula7_740() throws Exception {
		/**
		 * (ricavi- (costi produzione + servizi + altri costi + lavoro
		 * dipendente))*100/ricavi
		 */

		try {

			// Subtracting the bracketed sum is algebraically the same as the chain of subtractions
			// in formula5_740.
			double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione()) ;
			double num =  
			(ricavi - 
				( CalcoliUtili.getCvProdCond(calcolo.getPosizione()) + 
				  CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) + 
				  CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) + 
				  CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) )
			) * 100;
			valoreCalcolato = num / ricavi;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 7
	private void formula8_740() throws Exception {
		try {
			/**
			 * (ricavi-costi produzione - spese acquisti servizi- costi
			 * produzione servizi- oneri per rapporti lavoro dipendente-altri
			 * costi servizi)*100/ricavi
			 */
			double num = 
					CalcoliUtili.getRicavi(calcolo.getPosizione()) - 
					CalcoliUtili.getCvCond(calcolo.getPosizione()) -
					CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - 
					CalcoliUtili.getCostoProduzioneServizi(calcolo.getPosizione()) - 
					CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) - 
					CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
			// num holds the same deductions as formula6_740. Applying * 100 after the subtraction
			// gives the same ratio up to rounding.
			valoreCalcolato = num * 100/ CalcoliUtili.getRicavi(calcolo.getPosizione());
			
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 8

	private void formula9_740() throws Exception {
		try {
			/**
			 * ( (A-B2) + (A1 - B3) -B4-B5+/-B12-B6-B7-d03902)*100/ (A+(A1-B3))
			 */
			double numeratore = (CalcoliUtili.getValoreAggiunto2007(calcolo.getPosizione()) - CalcoliUtili.getSpeseLavDip(calcolo.getPosizione())) * 100;
			// The numerator is getValoreAggiunto2007 minus getSpeseLavDip. The denominator widens
			// ricavi by getRicaviAggi minus getCvAggi, e.g. 200000 + (8000 - 3000) = 205000.
			double denominatore = CalcoliUtili.getRicavi(calcolo.getPosizione())
								+ (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()));
			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 9

	private void formula10_740() throws Exception {
		/**
		 * ( A+(A1-B3) -B4-B5+/-B12-B6-B7-d03902)*100/ (A+(A1-B3))
		 */
		try {
			// A negative getCvProdDeltaArt93 is clamped to 0 so it can never raise the margin. For
			// example, -300 is subtracted as 0, while 1200 is subtracted in full.
			double cvProd = Math.max(0, CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()) );
			
			// Starts from the same widened ricavi as the denominator, then subtracts the clamped
			// amount and six further cost amounts before scaling by 100.
			double numeratore = 
					(CalcoliUtili.getRicavi(calcolo.getPosizione()) + 
					 (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())- 
					 CalcoliUtili.getCvAggi(calcolo.getPosizione()))   - 
					 cvProd 											- 
					 CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -  
					 CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())    - 
					 CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione() ) 	  - 
					 CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione())  - 
					 CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) - 
					 CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione())
					) * 100;
	

			// If ricavi plus the net aggi comes to zero, the division yields NaN or Infinity and
			// the catch path sets the value to 0.
			double denominatore = 						
					CalcoliUtili.getRicavi(calcolo.getPosizione()) + 
					(CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()));

			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 10

	private void formula11_740() throws Exception {
		try {
			// Uses getRicavi2007 as the base and adds the net aggi to both numerator and
			// denominator. The result is the share of that widened revenue left after costi and
			// getCeSpsDipEuro.
			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());  
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()) ;

			double costi = CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione()) +
						CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione()) +
						CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) + 
						CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) + 
						CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) + 
						CalcoliUtili.getOneriDiversi(calcolo.getPosizione());
			
			double spsDip = CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione());
    
			// Example: ricavi 100000, aggi 2000, costi 60000 and spsDip 20000 give (102000 -
			// 80000) * 100 / 102000 ≈ 21.57.
			double numeratore = (ricavi + aggi - (costi + spsDip)) * 100;
			double denominatore = ricavi + aggi;

			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 11
	private void formula12_740() throws Exception {
		// Computes the same value as formula11_740, with the same calls in the same order. Only
		// the name chosen through formulaCO differs.
		try {

			/**
			 * (A+a - (B2 + b + B3 + B4 + B5+ B6 - B12 + c))*100/(A+a)
			 */

			double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
			double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()) ;

			double costi = CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione()) +
						CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione()) +
						CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) + 
						CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) + 
						CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) + 
						CalcoliUtili.getOneriDiversi(calcolo.getPosizione());
			
			double spsDip = CalcoliUtili.getCeSpsDipEuro(calcolo.getPosizione());			
  
			double numeratore = (ricavi + aggi - (costi + spsDip)) * 100;
			double denominatore = ricavi + aggi;

			valoreCalcolato = numeratore / denominatore;

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) {
				throw new ArithmeticException();
			}
			if (valoreCalcolato < 0) {
				segno = 1;
			}
			if (valoreCalcolato < min || valoreCalcolato > max) {
				coerente = 1;
			}

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	// fine formula 12
	private void formula13_740() throws Exception {
		/**
		 * (A1+a -( F1+F2+F3+F4+F5+ B2+b+B13-c))*100/(A1+a)
		 */

		double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione());
		// Same numerator and denominator as formula12_740, except that the staff amount comes from
		// getCeSpsDipEuroMax.
		double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()) ;
		double costi = CalcoliUtili.getCvProdCondDeltaArt93(calcolo.getPosizione()) +
					CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione()) +
					CalcoliUtili.getCeServiziEuroMax(calcolo.getPosizione()) + 
					CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) + 
					CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione()) + 
					CalcoliUtili.getOneriDiversi(calcolo.getPosizione());
		
		double spsDip = CalcoliUtili.getCeSpsDipEuroMax(calcolo.getPosizione());			

		double numeratore = (ricavi + aggi - (costi + spsDip)) * 100;
		double denominatore = ricavi + aggi;

		// There is no try/catch and no NaN check here, so a zero denominator leaves NaN or
		// Infinity in valoreCalcolato for the service below.
		valoreCalcolato = numeratore / denominatore;

		// The inline segno, coerente and calcolabile handling of formulas 1 to 12 is absent here.
		// This object and its raw value go to StimaIndiceCoerenzaSvc.analizza with both
		// ControlloCalcoloIndiceCoerenzaDefault flags false.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));

	}

	// fine formula 13

	// ************************ fine formule su 740***************************************

	// formula 2013

	private void formula2013_1() throws Exception {
		/**
		 * ricavi relativi all'esercizio 
		 * (A+a − (B2+b+B3+c+B4+B5)) *100/(A+a) 
		 */
		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
        // The totals come from the elementicontabili helpers, built on the same posizione, rather
        // than from CalcoliUtili.
        CV formuleCV = new CV(calcolo.getPosizione());
		Costi formuleCosti = new Costi(calcolo.getPosizione(), false);
		CE_SPS_DIP formuleCeSpsDip = new CE_SPS_DIP(calcolo.getPosizione(), true);

		double ricavi = formuleRicavi.getRICAVI();
		// Only a positive CV_AGGI reduces aggi. RICAVI_AGGI 1000 with CV_AGGI -200 gives aggi
		// 1000; with CV_AGGI 300 it gives 700.
		double aggi = formuleRicavi.getRICAVI_AGGI() - Math.max(formuleCV.getCV_AGGI(), 0);
		
		double costi = formuleCosti.getCosti();
		double ceSpsDip = formuleCeSpsDip.getMAX_CE_SPS_DIP_EURO(false);
		// mol is (ricavi + aggi) minus the Costi total and the getMAX_CE_SPS_DIP_EURO(false)
		// amount. For example, 100000 + 1000 - (70000 + 15000) = 16000, which gives 16000 * 100 /
		// 101000 ≈ 15.84.
		double mol = ((ricavi + aggi) - (costi + ceSpsDip));
		
		// MOL*100/(A+a)
		
		double numeratore = mol * 100;
		double denominatore = ricavi + aggi;

		valoreCalcolato = numeratore / denominatore;

		// As in formula13_740, the raw value is handed to analizza with both flags false and no
		// NaN or Infinity check first.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	// fine formula 2013_1
	
	
	private void formula2013_2() throws Exception {
		/**
		 * ricavi relativi all'esercizio 
		 * (A+a − (B2+b+B3-B5+B6+B8+B18+B20)) *100/(A+a) 
		 */
		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
        CV formuleCV = new CV(calcolo.getPosizione());
		// The margin is taken whole from MargineVG40U.calcolaMargine_2, which is built from
		// calcolo rather than from the posizione. Only the denominator is assembled in this
		// method.
		MargineVG40U margineVG40U = new MargineVG40U(calcolo);
		
		double ricavi = formuleRicavi.getRICAVI();
		// aggi follows the same positive-only CV_AGGI rule as formula2013_1, so both 2013 formulas
		// use the same denominator.
		double aggi   = formuleRicavi.getRICAVI_AGGI() - Math.max(formuleCV.getCV_AGGI(), 0);
		double margine = margineVG40U.calcolaMargine_2();

		// MargineVG40U*100/(A+a)
		
		double numeratore = margine * 100;
		double denominatore = ricavi + aggi;

		valoreCalcolato = numeratore / denominatore;
		// This is the only formula in the class that passes true, true to
		// ControlloCalcoloIndiceCoerenzaDefault.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(true, true));
	}

	// fine formula 2013_2

	@Override
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	/**
	 * This override is package-private, so the method it overrides in Indice must be
	 * package-private too. Only code in the coerenza package can call it.
	 */
	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}

}
