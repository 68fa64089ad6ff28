/*
 * Base for coherence checkers: it tracks whether the computed value passed the check and provides
 * the shared sign estimation.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaValoreCalcolato;

public abstract class ControlloCalcoloIndiceCoerenza {

    boolean controlloOk;

    public ControlloCalcoloIndiceCoerenza() {
        controlloOk = false;
    }

    public boolean isControlloValoreCalcolato() {
        return controlloOk;
    }

    public void setControlloOk() {
        controlloOk = true;
    }

    public void stimaSegno(Indice indice) {
        // Only negative values set segno to 1; a non-negative value leaves segno as it was.
        if (indice.valoreCalcolato < 0) {
            indice.segno = 1;
        }
        indice.setTipologiaValoreCalcolato(TipologiaValoreCalcolato.CALCOLABILE);
        indice.calcolabile = 0;
    }
}
