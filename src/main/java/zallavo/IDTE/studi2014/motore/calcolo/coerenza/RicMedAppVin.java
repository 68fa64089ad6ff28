/*
 * Computes the average revenue per apparatus counted in E001, using the share of revenue given by
 * D010 or D011 (D011 to D013 in formula2013_1_740). As in the sibling indices, the constructor
 * uses reflection to run the formula named by formulaCO, which fills valoreCalcolato.
 * formula2013_3_740 hands the result to StimaIndiceCoerenzaSvc. The other formulas catch
 * ArithmeticException themselves and set segno, coerente and calcolabile. Some formulas also read
 * the sum of E002 to E011, which decides whether the value is computable or how an infinite result
 * is judged.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * In generale: rapporto tra ricavi sulle somme giocate sugli apparecchi con vincita in
 * denaro e numero apparecchi con vincita in denaro (campo E001)
 *
 */
public class RicMedAppVin extends Indice {

	public static final String CODICE_INDICE = "KC044";
	public static final String DESCRIZIONE_DEFAULT = "Ricavo medio per apparecchio con vincita in denaro";


	public RicMedAppVin(Calcolo cal, String formulaCO, String descr, Ventilatore v, Map<String, String> mMetaDati) throws Exception {
		super(cal, descr, v, mMetaDati);

		// toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula indicata
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		// Exceptions from the formula arrive wrapped in InvocationTargetException, so construction
		// fails as a whole.
		m.invoke(this);		
	}

	/**
	 * KC044 quadro 740
	 * (ricavi complessivi * D010 / 100) / (E001 * ponderazione mesi)
	 * @throws Exception
	 */
	private void formula1_740() throws Exception {

		try {
			// D01001 is a percentage: revenue 20000 at 30 gives 6000.
			double ricaviApp = CalcoliUtili.getRicavi(calcolo.getPosizione()) * getDoubleValue("D01001") / 100;
			double numeroApp = getDoubleValue("E00101");

			// With E001 at 3 and weighting 1 the value is 2000; a zero E001 or zero weighting
			// makes the quotient infinite or NaN.
			valoreCalcolato = ricaviApp / (numeroApp * calcolo.getPonderazioneMesi());

			// Infinite and NaN results are turned into an exception so that both end in the
			// not-computable branch.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();

			if(valoreCalcolato<0) segno = 1;

			if(valoreCalcolato<min || valoreCalcolato>max) coerente = 1;

		}
		catch(ArithmeticException ae){
			// A failure leaves 0, marked not computable and not coherent.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * KC044 quadro 740
	 * ((ricavi + ricavi aggi - costo aggi) * D010 / 100) / (E001 * ponderazione mesi)
	 * @throws Exception
	 */
	private void formula2_740() throws Exception {

		try {
			// The revenue base adds commission revenue and subtracts commission cost before the
			// D01001 share is applied.
			double ricaviApp = (CalcoliUtili.getRicavi2007(calcolo.getPosizione())+
						CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-
						CalcoliUtili.getCvAggi(calcolo.getPosizione()))*getDoubleValue("D01001")/100;
			double numeroApp = getDoubleValue("E00101");

			valoreCalcolato = ricaviApp / (numeroApp * calcolo.getPonderazioneMesi());	

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();

			if(valoreCalcolato<0) segno = 1;

			if(valoreCalcolato<min || valoreCalcolato>max) coerente = 1;
		}
		catch(ArithmeticException ae){
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * RicMedAppVin = (ricavi da vincite + aggi) * (D011 + D012 + D013) / 100 / E001 * ponderazione mesi
	 */
	private void formula2013_1_740() throws Exception {

		// The weighting is read outside the try so the finally block can use it after a failure.
		double pond = calcolo.getPonderazioneMesi();
		try {
			double e1 = getDoubleValue("E00101");
			double e2 = getDoubleValue("E00201");
			double e3 = getDoubleValue("E00301");
			double e4 = getDoubleValue("E00401");
			double e5 = getDoubleValue("E00501");
			double e6 = getDoubleValue("E00601");
			double e7 = getDoubleValue("E00701");
			double e8 = getDoubleValue("E00801");
			double e9 = getDoubleValue("E00901");
			double e10 = getDoubleValue("E01001");
			double e11 = getDoubleValue("E01101");
			
			// This sum is not the divisor: a zero value stops the formula as not computable, and
			// the sum is later read again when the result is infinite.
			double sommaDen = e2 + e3 + e4 + e5 + e6 + e7 + e8 + e9 + e10 + e11;
			if (sommaDen == 0) {
				throw new ArithmeticException();
			}

			// Only the positive part of F00201 minus F00202 is added; a negative difference counts
			// as zero.
			double ricaviVincita = getDoubleValue("F00101") + max(getDoubleValue("F00201")
					- getDoubleValue("F00202"), 0);
			double ricaviAggi = getDoubleValue("F00801") - max(getDoubleValue("F00901")
					- getDoubleValue("F01001") + getDoubleValue("F01101") - getDoubleValue("F03701"), 0);

			double ric = (ricaviVincita + ricaviAggi)
					* ((  getDoubleValue("D01101")
							+ getDoubleValue("D01201") 
							+ getDoubleValue("D01301")
							) / 100);
			
			// Example: ric 600 with E001 at 3 and weighting 0.5 gives 100.
			valoreCalcolato = ric / e1 * pond;

			if (Double.isNaN(valoreCalcolato)) throw new ArithmeticException();
			// Infinity comes from a zero E001 with non-zero ric; coerente is then 0 if ric or the
			// E002 to E011 sum is positive, though the range test below can still set it to 1.
			if (Double.isInfinite(valoreCalcolato)) coerente = (ric > 0 || sommaDen > 0 ? 0 : 1);

			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;

		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		} finally {
			if(pond==0.0){
				// A zero weighting forces coerente to 0 whatever happened above.
				coerente = 0;
			}
		}

	}

	/**
	 * RicMedAppVin = (ricavi + aggi) * D011 / 100 / E001 * ponderazione mesi
	 */
	private void formula2013_2_740() throws Exception {

		double pond = calcolo.getPonderazioneMesi();
		try {
			RICAVI ricavi = new RICAVI(calcolo.getPosizione());
			double e1 = getDoubleValue("E00101");
			double e2 = getDoubleValue("E00201");
			double e3 = getDoubleValue("E00301");
			double e4 = getDoubleValue("E00401");
			double e5 = getDoubleValue("E00501");
			double e6 = getDoubleValue("E00601");
			double e7 = getDoubleValue("E00701");
			double e8 = getDoubleValue("E00801");
			double e9 = getDoubleValue("E00901");
			double e10 = getDoubleValue("E01001");
			double e11 = getDoubleValue("E01101");
			
		
			// As in formula2013_1_740, a zero sum ends as not computable even though the divisor
			// is E001.
			double sommaDen = e2+e3+e4+e5+e6+e7+e8+e9+e10+e11;
			if (sommaDen == 0) {
				throw new ArithmeticException();
			}
			
			double ricaviVincita = ricavi.getRICAVI();
			double ricaviAggi = ricavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();

			// Only D011 sets the share here, unlike the three fields used in formula2013_1_740.
			double ric = ((ricaviVincita + ricaviAggi) * getDoubleValue("D01101")/100);
			
			valoreCalcolato = ric / e1 * pond;

			if (Double.isNaN(valoreCalcolato)) throw new ArithmeticException();
			if (Double.isInfinite(valoreCalcolato)) coerente = (ric > 0 || sommaDen > 0 ? 0 : 1);

			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException ae) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		} finally {
			if(pond==0.0){
				coerente = 0;
			}
		}
	}

	/**
	 * RicMedAppVin = (ricavi + aggi) * D010 / 100 / (E001 * ponderazione mesi)
	 */
	private void formula2013_3_740() throws Exception {
		double pond = calcolo.getPonderazioneMesi();
		RICAVI ricavi = new RICAVI(calcolo.getPosizione());
		// No zero test is made: with E001 or the weighting at zero the quotient is Infinity for
		// non-zero ric and NaN for zero ric.
		double numApparecchiArt110 = getDoubleValue("E00101");
		
		double numApparecchiSenzaVincitaDenaro = calcolo.sommaCampi("E00201", "E00301",
				"E00401", "E00501", "E00601", 
				"E00701", "E00801", "E00901", 
				"E01001", "E01101");

		
		double ricaviVincita = ricavi.getRICAVI();
		double ricaviAggi = ricavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		double ric = (ricaviVincita + ricaviAggi) * 
				getDoubleValue("D01001") / 100;
		
		valoreCalcolato = ric / (numApparecchiArt110 * pond);	
		
		// This is read before the service runs and decides whether the second check below is
		// needed.
		boolean isInfinity = Double.isInfinite(valoreCalcolato);
		ControlloAddizionale ctrl_ric = new ControlloAddizionale(ric,0, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
				ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);

		
		// Chiamata di StimaIndiceCoerenzaSvc
		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false, false, pond, ctrl_ric));
		
		// con denominatore nullo e ricavi non positivi si controlla anche il numero di apparecchi senza vincita
		if (isInfinity && ric<=0){
			// With ric at most zero and an infinite value, ric is negative and E001 or the
			// weighting is zero; a second service pass then compares the E002 to E011 sum with 0
			// using MAGGIORE.
			ControlloAddizionale ctrl_numApparecchiSenzaVincitaDenaro = new ControlloAddizionale(numApparecchiSenzaVincitaDenaro,0, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
					ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);
			(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false, false, pond, ctrl_numApparecchiSenzaVincitaDenaro));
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

}
