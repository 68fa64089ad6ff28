/*
 * Holds one extra comparison between a value and a threshold, together with the algorithm level at
 * which it applies. The coherence checker reads the level to decide whether this case uses the
 * comparison, and only then calls isControlloSoddisfatto.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

public class ControlloAddizionale {

    double valoreDaControllare;
    double valoreSoglia;
    OPERATORE_MATEMATICO operatoreControllo;
    /**
     * Selects whether the check applies during coherence estimation, to infinite values, or to NaN
     * values.
     */
    ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO livelloAlgoritmo;

    public ControlloAddizionale(double valoreDaControllare, double valoreSoglia, OPERATORE_MATEMATICO operatoreControllo, ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO livelloAlgoritmo) {
        this.valoreDaControllare = valoreDaControllare;
        this.valoreSoglia = valoreSoglia;
        this.operatoreControllo = operatoreControllo;
        this.livelloAlgoritmo = livelloAlgoritmo;
    }

    protected ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO getLivelloAlgoritmo() {
        return livelloAlgoritmo;
    }

    /**
     * Returns true when value and threshold satisfy the operator. Any comparison with NaN is
     * false, so a NaN value or threshold always yields false, and a null operator makes the switch
     * throw NullPointerException. Example: value 5, threshold 10, MINORE gives true,
     * MAGGIORE_UGUALE false.
     */
    protected boolean isControlloSoddisfatto() {
        boolean esito = false;

        switch (operatoreControllo) {
            case UGUALE:
                if (valoreDaControllare == valoreSoglia) {
                    esito = true;
                } else {
                    esito = false;
                }
                break;
            case MINORE:
                if (valoreDaControllare < valoreSoglia) {
                    esito = true;
                } else {
                    esito = false;
                }
                break;
            case MAGGIORE:
                if (valoreDaControllare > valoreSoglia) {
                    esito = true;
                } else {
                    esito = false;
                }
                break;
            case MINORE_UGUALE:
                if (valoreDaControllare <= valoreSoglia) {
                    esito = true;
                } else {
                    esito = false;
                }
                break;
            case MAGGIORE_UGUALE:
                if (valoreDaControllare >= valoreSoglia) {
                    esito = true;
                } else {
                    esito = false;
                }
                break;
            default:
                esito = false;
                break;
        }
        return esito;
    }

    protected enum OPERATORE_MATEMATICO {

        UGUALE,
        MINORE,
        MAGGIORE,
        MINORE_UGUALE,
        MAGGIORE_UGUALE
    }
}
