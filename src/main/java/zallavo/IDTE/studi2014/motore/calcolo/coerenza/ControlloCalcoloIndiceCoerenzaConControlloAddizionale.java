/*
 * Checks an index value like the default checker but lets one ControlloAddizionale override the
 * fixed outcome in a single case chosen by its level: infinite values, NaN values, or coherence
 * estimation. analizzaValoreCalcolato classifies the value and marks finite ones as checkable, and
 * stimaCoerenza decides how coherence is estimated.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.exception.IndicatoreIndeterminatoException;
import zallavo.IDTE.studi2014.motore.calcolo.exception.IndicatoreNonCalcolabileException;

public class ControlloCalcoloIndiceCoerenzaConControlloAddizionale extends ControlloCalcoloIndiceCoerenza implements IControlloCalcoloIndiceCoerenza {

    /**
     * Fallback outcomes for infinite and NaN values when the additional check does not apply to
     * that case.
     */
    boolean coerenteSeNonCalcolabile;
    boolean coerenteSeIndeterminato;
    ControlloAddizionale controlloAddizionale;

    protected enum LIVELLO_ALGORITMO {

        STIMA_COERENZA,
        NON_CALCOLABILE,
        INDETERMINATO;
    }

    public ControlloCalcoloIndiceCoerenzaConControlloAddizionale(boolean coerenteSeNonCalcolabile, boolean coerenteSeIndeterminato, ControlloAddizionale controllo) {
        this.coerenteSeNonCalcolabile = coerenteSeNonCalcolabile;
        this.coerenteSeIndeterminato = coerenteSeIndeterminato;
        this.controlloAddizionale = controllo;
    }

    @Override
    public void analizzaValoreCalcolato(Indice indice) {
        // The exceptions are thrown and caught here only to route control and never leave the
        // method; positive and negative infinity both count as non calculable.
        try {
            if (Double.isInfinite(indice.valoreCalcolato)) {
                throw new IndicatoreNonCalcolabileException();
            } else if (Double.isNaN(indice.valoreCalcolato)) {
                throw new IndicatoreIndeterminatoException();
            }
            // Reached only for finite values, so controlloOk stays false for infinite and NaN
            // results.
            setControlloOk();
        } catch (IndicatoreNonCalcolabileException infinity) {
            // The additional check replaces coerenteSeNonCalcolabile only at level
            // NON_CALCOLABILE; with level INDETERMINATO, for example, an infinite value still
            // follows the flag.
            if (controlloAddizionale.getLivelloAlgoritmo().equals(LIVELLO_ALGORITMO.NON_CALCOLABILE)) {
                //valuto il controllo addizionale
                boolean esitoControllo = controlloAddizionale.isControlloSoddisfatto();
                if (esitoControllo) //se controllo soddisfatto impostiamo il punto di controllo come coerente
                {
                    indice.impostaNonCalcolabileCoerente();
                } else {
                    indice.impostaNonCalcolabileNonCoerente();
                }
            } else if (coerenteSeNonCalcolabile) {
                indice.impostaNonCalcolabileCoerente();
            } else {
                indice.impostaNonCalcolabileNonCoerente();
            }
        } catch (IndicatoreIndeterminatoException NaN) {
            if (controlloAddizionale.getLivelloAlgoritmo().equals(LIVELLO_ALGORITMO.INDETERMINATO)) {
                //valuto il controllo addizionale
                boolean esitoControllo = controlloAddizionale.isControlloSoddisfatto();
                if (esitoControllo) //se controllo soddisfatto impostiamo il punto di controllo come coerente
                {
                    indice.impostaIndeterminatoCoerente();
                } else {
                    indice.impostaIndeterminatoNonCoerente();
                }
            } else if (coerenteSeIndeterminato) {
                indice.impostaIndeterminatoCoerente();
            } else {
                indice.impostaIndeterminatoNonCoerente();
            }
        }
    }

    @Override
    public void stimaCoerenza(Indice indice) {
        // At level STIMA_COERENZA a satisfied check skips the sign-based estimate, setting the
        // sign, marking the index calculable and setting coerente to 0; any other level or a
        // failed check uses stimaCoerenzaIndicatoreSegno.
        if (controlloAddizionale.getLivelloAlgoritmo().equals(LIVELLO_ALGORITMO.STIMA_COERENZA)) {
            boolean esitoControlloAddizionale = controlloAddizionale.isControlloSoddisfatto();
            if (esitoControlloAddizionale) {
                stimaSegno(indice);
                indice.coerente = 0;
            } else {
                indice.stimaCoerenzaIndicatoreSegno();
            }
        } else {
            indice.stimaCoerenzaIndicatoreSegno();
        }
    }
}
