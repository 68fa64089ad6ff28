/*
 * Wraps the additional-check algorithm so that a month weighting of exactly 0 overrides its
 * results.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

/**
 * Algoritmo stima coerenza:
 * <p>
 * Se ponderazione mese = 0 oppure controlloAddizionale restituisce un esito true allora stima indicatore segno
 */
public class ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi extends ControlloCalcoloIndiceCoerenzaConControlloAddizionale {

    double pondMesi;

    public ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(boolean coerenteSeNonCalcolabile, boolean coerenteSeIndeterminato, double pondMesi, ControlloAddizionale controllo) {
        super(coerenteSeNonCalcolabile, coerenteSeIndeterminato, controllo);
        this.pondMesi = pondMesi;
    }

    @Override
    public void analizzaValoreCalcolato(Indice indice) {
        super.analizzaValoreCalcolato(indice);
        // Runs after the superclass, so for a zero weighting it replaces whatever coerente value
        // the infinite or NaN branch set.
        if (pondMesi == 0) {
            indice.coerente = 0;
        }
    }

    @Override
    public void stimaCoerenza(Indice indice) {
        // A zero weighting bypasses the additional check entirely; any non-zero weighting,
        // negative included, defers to the superclass.
        if (pondMesi == 0) {
            stimaSegno(indice);
            indice.coerente = 0;
        } else {
            super.stimaCoerenza(indice);
        }
    }
}
