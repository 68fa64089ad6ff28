/*
 * Computes the KC078 index, value added less other net negative components per staff member, in
 * thousands. The weighting from PondService sets a floor for the staff count read from
 * NumeroAddettiService. After the standard analysis a sign check runs, which sets coerente to 0
 * instead when the weighting is zero. The constructor runs the formula chosen by formulaCO
 * reflectively, so all of this happens during construction.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.COMPENSI;
import zallavo.IDTE.studi2014.motore.common.calcolo.nice.PondService;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiService;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class KC078 extends Indice {

	public static final String CODICE_INDICE = "KC078";
	public static final String DESCRIZIONE_DEFAULT = "Rendimento lordo per addetto";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC078(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);

		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/**
	 * (Valore Aggiunto - altre comp neg nette)/numero addetti in migliaia 
	 * @throws java.lang.Exception
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {

		double margine = 0;
		double numeroAddetti = 0;
		double pond = calcolaPonderazione(calcolo);

		Hashtable hc = calcolo.getPosizione();
		double valoreAggiunto = this.getValoreAggiunto(hc);
		double altreCompNegative = this.getAltreCompNegative(hc);

		numeroAddetti = new NumeroAddettiService().getAddetti(calcolo, pond);
		// The staff count is never below pond. Example: pond 1 and 0.5 staff become 1, so value
		// added 90,000 less 10,000 gives 80,000 / 1,000 = 80. With pond 0 and no staff the divisor
		// is 0 and the result is Infinity or NaN.
		if (numeroAddetti < pond) numeroAddetti = pond;

		valoreCalcolato = (valoreAggiunto - altreCompNegative) / (numeroAddetti * 1000);

		ControlloAddizionale ctrlMargine = new ControlloAddizionale(margine, 0.0, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
				ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);

		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaConControlloAddizionale(false, true, ctrlMargine));
		// Runs after analizza, so when pond is 0 the last assignment to coerente in this method is
		// 0. Otherwise the inherited no-argument sign check decides.
		stimaCoerenzaIndicatoreSegno(pond);
	}

	/** Con ponderazione nulla l'indice non e' coerente, altrimenti si valuta il segno **/
	private void stimaCoerenzaIndicatoreSegno(double pond) {
		if (pond == 0)
			coerente = 0;
		else
			this.stimaCoerenzaIndicatoreSegno();
	}

	private double calcolaPonderazione(Calcolo calcolo) throws Exception {
		double pond = new PondService().getPond(calcolo);
		return pond;
	}

	protected double getValoreAggiunto(Hashtable hashCampi) throws Exception {
		return new COMPENSI(hashCampi).getValoreAggiunto();
	}

	protected double getAltreCompNegative(Hashtable hashCampi) throws Exception {
		return new COMPENSI(hashCampi).getAltreComponentiNegativeNetteProf();
	}

	@Override
	public String getCodiceIndice() {
		return KC078.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
