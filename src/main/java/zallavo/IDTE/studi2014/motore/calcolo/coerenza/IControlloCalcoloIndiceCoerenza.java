package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

/**
 * Interfaccia per i servizi che implementano controlli
 * di calcolo indice di coerenza
 */
public interface IControlloCalcoloIndiceCoerenza {

    /**
     * Metodo che verifica la fattibilità di un controllo di coerenza
     * 
     * Se restituisce TRUE, il controllo viene calcolato
     * 
     * @return Booleano che indica se il controllo è fattibile
     */
    public boolean isControlloValoreCalcolato();

    /**
     * Metodo che analizza il valore di un controllo di coerenza
     * 
     * @param indiceCoerenza Indice di coerenza da esaminare
     */
    public void analizzaValoreCalcolato(Indice indiceCoerenza);

    /**
     * Metodo che stima il range di partenza di un controllo di coerenza
     * a supporto di controllo
     * 
     * @param indiceCoerenza Indice di coerenza da esaminare
     */
    public void stimaCoerenza(Indice indiceCoerenza);

}
