/*
 * Reuses the default coherence check but lets a zero pondMesi override it: analysis runs as in the
 * parent and estimation keeps only the sign step, then coerente is forced to 0 in both, so the
 * index is never flagged incoherent.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

public class ControlloCalcoloIndiceCoerenzaDefaultPondMesi extends
		ControlloCalcoloIndiceCoerenzaDefault {

	double pondMesi;
	
	ControlloCalcoloIndiceCoerenzaDefaultPondMesi(
			boolean coerenteSeNonCalcolabile_Infinity,
			boolean coerenteSeIndeterminato_NaN,
			double pondMesi) {
		super(coerenteSeNonCalcolabile_Infinity, coerenteSeIndeterminato_NaN);
		this.pondMesi = pondMesi;
	}

	@Override
	public void analizzaValoreCalcolato(Indice indice){
		super.analizzaValoreCalcolato(indice);
		if(pondMesi == 0) indice.coerente = 0;
	}

	@Override
	public void stimaCoerenza(Indice indice) {
		//se pondMesi = 0 l'indice non viene mai segnalato come incoerente
		if(pondMesi != 0) {
			super.stimaCoerenza(indice);
		}
		else {
			stimaSegno(indice);
			indice.coerente = 0;		
		}		
	}

}
