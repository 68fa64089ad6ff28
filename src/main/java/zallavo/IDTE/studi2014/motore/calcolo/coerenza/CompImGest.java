/*
 * Computes the KC002 index, one compensation field divided by one managed-unit field. It passes
 * the value to StimaIndiceCoerenzaSvc with a default checker whose two flags are false, so
 * infinite and NaN values take that checker's non-coherent branches. The formula method is chosen
 * by name through reflection in the constructor.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class CompImGest extends Indice {

    /**
     * Istanziazione unica contenente il codice indice
     */
    public static final String CODICE_INDICE = "KC002";
    /**
     * Istanziazione unica contenente la descrizione di default
     */
    public static final String DESCRIZIONE_DEFAULT = "Compenso o ricavo medio per unita' immobiliare gestita";

    public CompImGest(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);

        // invoca per riflessione il metodo della formula indicata
        Class classe = Class.forName(this.getClass().toString().substring(6));
        Method metodo = classe.getDeclaredMethod(formulaCO);
        metodo.invoke(this);
    }

    /**
     * formula CompImGest
     *
     * @throws java.lang.Exception
     */
    private void formula1() throws Exception {
        double compensi = getDoubleValue("D02901");
        double unitaGest = getDoubleValue("D02601");
        // A zero unit count gives Infinity, or NaN with zero compensation. Example: 9000 over 30
        // units gives 300.
        valoreCalcolato = compensi / unitaGest;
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
