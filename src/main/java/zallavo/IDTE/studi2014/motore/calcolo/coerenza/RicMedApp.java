/*
 * Computes the average revenue per apparatus counted in fields E002 to E011 for the position held
 * by the Calcolo passed in. The constructor runs the formula named by formulaCO, so the whole
 * calculation happens during construction. Each formula divides a percentage share of revenue by
 * that apparatus sum and the month weighting, then stores the result in valoreCalcolato.
 * formula1_740, formula2_740 and formula2013_2_740 leave flagging to StimaIndiceCoerenzaSvc;
 * formula2013_1_740 sets segno, coerente and calcolabile itself.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * In generale: rapporto tra ricavi e numero apparecchi senza vincita in denaro (campi E002 : E011)
 *
 */
public class RicMedApp extends Indice {
	
	public static final String CODICE_INDICE = "KC043";
	public static final String DESCRIZIONE_DEFAULT = "Ricavo medio per apparecchio senza vincita in denaro";

	public RicMedApp(Calcolo cal, String formulaCO, String descr, Ventilatore v,
			Map<String, String> mMetaDati) throws Exception {
		super(cal, descr, v, mMetaDati);
		
		// toString() restituisce "class <nome>": si toglie il prefisso e si invoca la formula indicata
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		// An exception thrown inside the formula reaches the caller wrapped in
		// InvocationTargetException and aborts construction.
		m.invoke(this);		
	}
	
	/**
	 * KC043 quadro 740
	 * Ricavi * (somma D011 : D020) / 100 / (somma E002 : E011 * ponderazione mesi)
	 * @throws Exception
	 */
	private void formula1_740() throws Exception {
		// For example, an apparatus sum of 4 with weighting 0.5 gives a denominator of 2.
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
		double pond = calcolo.getPonderazioneMesi();
		double sommaDen = (e2 + e3 + e4 + e5 + e6 + e7 + e8 + e9 + e10 + e11) * pond;

		// Nothing catches this here, so a zero denominator aborts the formula before
		// StimaIndiceCoerenzaSvc runs.
		if (sommaDen == 0) throw new ArithmeticException();

		// Percentages become a fraction: D011 at 30 plus D012 at 20 gives 0.5.
		double ricaviVincita = (	getDoubleValue("D01101")+
					getDoubleValue("D01201")+
					getDoubleValue("D01301")+
					getDoubleValue("D01401")+
					getDoubleValue("D01501")+
					getDoubleValue("D01601")+
					getDoubleValue("D01701")+
					getDoubleValue("D01801")+
					getDoubleValue("D01901")+
					getDoubleValue("D02001"))/100;
		double ric = CalcoliUtili.getRicavi(calcolo.getPosizione());
		// Revenue 10000, fraction 0.5 and denominator 2 give 2500.
		valoreCalcolato = ric * ricaviVincita / sommaDen;

		// Chiamata di StimaIndiceCoerenzaSvc
		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	/**
	 * KC043 quadro 740
	 * (Ricavi + ricavi aggi - costo aggi) * (D013 + D019 + D019_NEW) / 100 / (somma E002 : E011 * ponderazione mesi)
	 * @throws Exception
	 */
	private void formula2_740() throws Exception {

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
		double pond = calcolo.getPonderazioneMesi();

		double sommaDen = (e2 + e3 + e4 + e5 + e6 + e7 + e8 + e9 + e10 + e11) * pond;

		if (sommaDen == 0) throw new ArithmeticException();

		double ricaviVincita = (getDoubleValue("D01301")+
						getDoubleValue("D01901")+
						getDoubleValue("D01901_NEW"))/100;

		// Commission revenue is added and commission cost subtracted, so a negative base gives a
		// negative index.
		double ric = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()); 
		valoreCalcolato = ric * ricaviVincita / sommaDen;

		// Chiamata di StimaIndiceCoerenzaSvc
		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	/**
	 * RicMedApp = (ricavi da vincite + aggi) * (D011 + D012 + D013) / 100 / somma E002 : E011 * ponderazione mesi
	 */
	private void formula2013_1_740() throws Exception {

		// The weighting is read before the try so the finally block can test it after a failure.
		double pond = calcolo.getPonderazioneMesi();
		try {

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
			// Unlike the older formulas, the weighting multiplies the quotient instead of the
			// denominator: ric 1000, sum 4 and weighting 0.5 give 125.
			double sommaDen = e2 + e3 + e4 + e5 + e6 + e7 + e8 + e9 + e10 + e11;

			if (sommaDen == 0) throw new ArithmeticException();

			double ricaviVincita = getDoubleValue("F00101")+max(getDoubleValue("F00201")-getDoubleValue("F00202"),0);
			// Only the positive part of F009 - F010 + F011 - F037 is subtracted, so this can still
			// fall below zero.
			double ricaviAggi = getDoubleValue("F00801")-
						max(getDoubleValue("F00901")-
						    getDoubleValue("F01001")+
						    getDoubleValue("F01101")-
						    getDoubleValue("F03701"),0);

			double ric = (ricaviVincita+ricaviAggi)*((getDoubleValue("D01101")+
								  getDoubleValue("D01201")+
								  getDoubleValue("D01301"))/100);

			valoreCalcolato = ric/sommaDen*pond;

			// An infinite value sets coerente to 0 when ric or E001 is positive, otherwise 1; the
			// range test below can still set it to 1.
			if (Double.isNaN(valoreCalcolato)) throw new ArithmeticException();
			if (Double.isInfinite(valoreCalcolato)) coerente = ric>0||getDoubleValue("E00101")>0?0:1;

			if(valoreCalcolato<0) segno = 1;
			if(valoreCalcolato<min || valoreCalcolato>max) coerente = 1;

		}
		catch(ArithmeticException ae){
			// Any arithmetic failure leaves a value of 0, marked not computable and not coherent.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
		finally{
			// A zero weighting forces coerente to 0 on both the normal and the failed path.
			if(pond==0.0){
				coerente = 0;
			}
		}
	}

	/**
	 * RicMedApp = (ricavi + aggi) * (D011 + D012 + D013) / 100 / somma E002 : E011 * ponderazione mesi
	 */
	private void formula2013_2_740() throws Exception {
		double pond = calcolo.getPonderazioneMesi();
		RICAVI ricavi = new RICAVI(calcolo.getPosizione());
		
		// There is no zero test: a zero sum gives Infinity when ric is non-zero and NaN when it is
		// zero.
		double numApparecchiSenzaVincitaDenaro = calcolo.sommaCampi("E00201", "E00301",
				"E00401", "E00501", "E00601", 
				"E00701", "E00801", "E00901", 
				"E01001", "E01101");

		double ricaviVincita = ricavi.getRICAVI();
		double ricaviAggi = ricavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
		

		double ric = (ricaviVincita + ricaviAggi) * (
				(getDoubleValue("D01101") +
				getDoubleValue("D01201") + 
				getDoubleValue("D01301"))/100);

		
		valoreCalcolato = ric / numApparecchiSenzaVincitaDenaro * pond;
		
		boolean isInfinity = Double.isInfinite(valoreCalcolato);
		// The extra check compares ric with 0 using MAGGIORE at level NON_CALCOLABILE and goes to
		// the service together with the weighting.
		ControlloAddizionale ctrl_ric = new ControlloAddizionale(ric,0, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
				ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);

		
		// Chiamata di StimaIndiceCoerenzaSvc
		(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false, false, pond, ctrl_ric));
		
		// con denominatore nullo e ricavi non positivi si controlla anche il numero di apparecchi E001
		if (isInfinity && ric<=0){
			// Because 0/0 is NaN, this branch runs only with a negative ric and a zero apparatus
			// sum.
			ControlloAddizionale ctrl_E00101 = new ControlloAddizionale(getDoubleValue("E00101"),0, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
					ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);
			(new StimaIndiceCoerenzaSvc()).analizza(this, new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false, false, pond, ctrl_E00101));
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
