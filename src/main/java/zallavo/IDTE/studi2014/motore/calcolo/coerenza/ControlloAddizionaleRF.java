/*
 * Extra check that also exposes its value and threshold through getters.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

public class ControlloAddizionaleRF extends ControlloAddizionale {

    /**
     * The subclass keeps its own copies of the value and threshold, set from the same constructor
     * arguments as the superclass fields, and the getters read these copies.
     */
    double valoreDaControllare;
    double valoreSoglia;

    public ControlloAddizionaleRF(double valoreDaControllare, double valoreSoglia, OPERATORE_MATEMATICO operatoreControllo, ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO livelloAlgoritmo) {
        super(valoreDaControllare, valoreSoglia, operatoreControllo, livelloAlgoritmo);
        this.valoreDaControllare = valoreDaControllare;
        this.valoreSoglia = valoreSoglia;
    }

    protected double getValoreRf() {
        return valoreDaControllare;
    }

    protected double getSogliaRF() {
        return valoreSoglia;
    }
}
