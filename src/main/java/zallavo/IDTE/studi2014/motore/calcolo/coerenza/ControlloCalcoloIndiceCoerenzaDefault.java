package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.exception.IndicatoreIndeterminatoException;
import zallavo.IDTE.studi2014.motore.calcolo.exception.IndicatoreNonCalcolabileException;

/**
 * Algoritmo di controllo di default per i controlli di coerenza
 */
public class ControlloCalcoloIndiceCoerenzaDefault extends ControlloCalcoloIndiceCoerenza implements IControlloCalcoloIndiceCoerenza {
    boolean coerenteSeNonCalcolabile;
    boolean coerenteSeIndeterminato;

    /**
     *
     * @param coerenteSeNonCalcolabile_Infinity indica se il punto di controllo passa nel caso in cui l'indice e'
     * contrassegnato come NON_CALCOLABILE
     * @param coerenteSeIndeterminato_NaN indica se il punto di controllo passa nel caso in cui l'indice e' contrassegnato
     * come INDETERMINATO
     */
    ControlloCalcoloIndiceCoerenzaDefault(boolean coerenteSeNonCalcolabile_Infinity, boolean coerenteSeIndeterminato_NaN) {
        this.coerenteSeNonCalcolabile = coerenteSeNonCalcolabile_Infinity;
        this.coerenteSeIndeterminato = coerenteSeIndeterminato_NaN;
    }

    @Override
    public void analizzaValoreCalcolato(Indice indice) {
        try {
            // The Infinity test must come before the NaN test because NaN is not infinite and the
            // two results differ.
            if (Double.isInfinite(indice.valoreCalcolato)) {
                throw new IndicatoreNonCalcolabileException();
            } else if (Double.isNaN(indice.valoreCalcolato)) {
                throw new IndicatoreIndeterminatoException();
            }
            // controlloOk is set only for finite values.
            setControlloOk();  // abilita
        } catch (IndicatoreNonCalcolabileException infinity) {
            if (coerenteSeNonCalcolabile) {
                indice.impostaNonCalcolabileCoerente();
            } else {
                indice.impostaNonCalcolabileNonCoerente();
            }
        } catch (IndicatoreIndeterminatoException NaN) {
            if (coerenteSeIndeterminato) {
                indice.impostaIndeterminatoCoerente();
            } else {
                indice.impostaIndeterminatoNonCoerente();
            }
        }
    }

    @Override
    public void stimaCoerenza(Indice indice) {
        indice.stimaCoerenzaIndicatoreSegno();
    }

}
