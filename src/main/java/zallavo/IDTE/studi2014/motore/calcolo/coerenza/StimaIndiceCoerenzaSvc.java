package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

public class StimaIndiceCoerenzaSvc {

/**
 * Analizza il valore calcolato dell'indice e, se il controllo lo prevede,
 * ne stima la coerenza.
 * 
 * @param indice indice da analizzare
 * @param controlloCalcoloIndiceCoerenza controllo da applicare all'indice
 */

	public void analizza(Indice indice, IControlloCalcoloIndiceCoerenza controlloCalcoloIndiceCoerenza){
		
		//Analisi del valore calcolato dell'indice
		controlloCalcoloIndiceCoerenza.analizzaValoreCalcolato(indice);
		
		//se e' previsto il controllo sull'indice di coerenza
		if (controlloCalcoloIndiceCoerenza.isControlloValoreCalcolato()) {

			//Calcolo dell'indice di coerenza
			controlloCalcoloIndiceCoerenza.stimaCoerenza(indice);

		}
		
	}

	
}
