/*
 * Computes the KC061 index, depreciation of owned movable capital goods times 100 over their value
 * scaled by the month weighting, and hands it to StimaIndiceCoerenzaSvc for checking. The
 * constructor selects the formula method by name through reflection, so the value is computed
 * during construction.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class AmmBeni extends Indice {

    /**
     * Istanziazione unica contenente il codice indice
     */
    public static final String CODICE_INDICE = "KC061";
    /**
     * Istanziazione unica contenente la descrizione di default
     */
    public static final String DESCRIZIONE_DEFAULT = "Incidenza degli ammortamenti per beni strumentali mobili rispetto al valore degli stessi";

    public AmmBeni(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);

        // invoca per riflessione il metodo della formula indicata
        Class classe = Class.forName(this.getClass().toString().substring(6));
        Method metodo = classe.getDeclaredMethod(formulaCO);
        metodo.invoke(this);

    }

    /**
     * metodo che implementa una formula di calcolo
     *
     * @throws java.lang.Exception
     */
    private void formula1()
            throws Exception {
        double numeratore = CalcoliUtili.getAmmortamentiMobStrum(calcolo.getPosizione()) * 100;
        // Negative asset values are clamped to 0, and a zero weighting also zeroes the
        // denominator; the division then gives Infinity, or NaN when depreciation is 0 too.
        // Example: 2000 over 10000 with weighting 1 gives 20.
        double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobiliProp(calcolo.getPosizione()), 0) * calcolo.getPonderazioneMesi();

        valoreCalcolato = numeratore / denominatore;
        StimaIndiceCoerenzaSvc stimaIndiceService = new StimaIndiceCoerenzaSvc();
        stimaIndiceService.analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, true, calcolo.getPonderazioneMesi()));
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
