/*
 * Computes the KC001 index as the sum of four compensation fields divided by the sum of four
 * administered-unit fields. It passes the value to StimaIndiceCoerenzaSvc with a default checker
 * whose two flags are false, so infinite and NaN values take that checker's non-coherent branches.
 * The constructor runs the formula named by formulaCO through reflection.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class CompImAmmin extends Indice {

    /**
     * Istanziazione unica contenente il codice indice
     */
    public static final String CODICE_INDICE = "KC001";
    /**
     * Istanziazione unica contenente la descrizione di default
     */
    public static final String DESCRIZIONE_DEFAULT = "Compenso o ricavo medio per unita' immobiliare amministrata";

    public CompImAmmin(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);

        // invoca per riflessione il metodo della formula indicata
        Class classe = Class.forName(this.getClass().toString().substring(6));
        Method metodo = classe.getDeclaredMethod(formulaCO);
        metodo.invoke(this);

    }

    /**
     * formula CompImAmmin
     *
     * @throws java.lang.Exception
     */
    private void formula1()
            throws Exception {
        double compensi = getDoubleValue("D01701")
                + getDoubleValue("D01702")
                + getDoubleValue("D02501")
                + getDoubleValue("D02502");

        double unitaAmm = getDoubleValue("D01101")
                + getDoubleValue("D01102")
                + getDoubleValue("D01901")
                + getDoubleValue("D01902");

        // When the units sum to 0 the result is Infinity, or NaN if compensation is also 0.
        // Example: 12000 over 40 units gives 300.
        valoreCalcolato = compensi / unitaAmm;
        StimaIndiceCoerenzaSvc stimaIndiceService = new StimaIndiceCoerenzaSvc();
        stimaIndiceService.analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    @Override
    public String getCodiceIndice() {
        return CODICE_INDICE;
    }

    @Override
    String getDescrizioneDefault() {
        return DESCRIZIONE_DEFAULT;
    }
}
