package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaValoreCalcolato;

public class ControlloCalcoloIndiceDuScorteConRF  extends ControlloCalcoloIndiceCoerenzaConControlloAddizionale implements
		IControlloCalcoloIndiceCoerenza {
	
	double valoreRF=0;
	double sogliaRF=0;
	boolean testNaNoInfPerRf = false;
	

	public ControlloCalcoloIndiceDuScorteConRF(
			boolean coerenteSeNonCalcolabile_Infinity,
			boolean coerenteSeIndeterminato_NaN,
			ControlloAddizionaleRF controlloRF, boolean testNaNoInfPerRf) {
		super(coerenteSeNonCalcolabile_Infinity, coerenteSeIndeterminato_NaN, controlloRF);
		valoreRF = controlloRF.getValoreRf();
		sogliaRF = controlloRF.getSogliaRF();
		this.testNaNoInfPerRf=testNaNoInfPerRf;
	}
	
	@Override
	public void analizzaValoreCalcolato(Indice indice)  {
		super.analizzaValoreCalcolato(indice);
	}


	@Override
	public void stimaCoerenza(Indice indice) {

		//in qualsiasi condizione se il valore calcolato
		//è minore di zero il segno viene alterato
		if (indice.valoreCalcolato < 0) indice.segno = 1;
		
		//verifica min/max dell'indice e che il valore delle rimanenze rispetto ai ricavi
		//sia superiore alla soglia RF:
		//se Valore RF < sogliaRF allora non si può stabilire se l'indice è incoerente 
		//anche se supera il limite max
		if (testNaNoInfPerRf) {
			// A NaN or infinite RF counts as exceeding the threshold, so a value above max is
			// still flagged.
			if (indice.valoreCalcolato < indice.min
			   || (indice.valoreCalcolato > indice.max)
				   && (valoreRF > sogliaRF || Double.isNaN(valoreRF) || Double.isInfinite(valoreRF) ) ) 
				indice.coerente = 1;
			
		} else {
			// Comparisons with NaN are false, so here a NaN RF never lets a value above max be
			// flagged.
			if (indice.valoreCalcolato < indice.min
					   || (indice.valoreCalcolato > indice.max)
					   && (valoreRF > sogliaRF) ) 
					indice.coerente = 1;			
		}
		// This overwrites any type set earlier, so the result is always reported as computable.
		indice.tipologiaValoreCalcolato = TipologiaValoreCalcolato.CALCOLABILE;
	}

}
