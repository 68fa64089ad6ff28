/*
 * Computes index KC008 as a percentage. The constructor selects formula1 or formula2 by name
 * through reflection; each divides a commission field by a sales field, scales by 100 and lets
 * StimaIndiceCoerenzaSvc evaluate the result.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class ProvAutoN extends Indice {

    public static final String CODICE_INDICE = "KC008";
    public static final String DESCRIZIONE_DEFAULT = "Provvigioni sulle vendite di veicoli nuovi";

    public ProvAutoN(Calcolo calcolo, java.lang.String formulaCO,
            java.lang.String descrizione,
            Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        Class c = Class.forName(this.getClass().toString().substring(6));

        Method m = c.getDeclaredMethod(formulaCO);

        m.invoke(this);
    }

    private void formula1() throws Exception {

        // Example: Z00102 = 3000 and Z00101 = 60000 give 3000 / 60000 * 100 = 5. A zero Z00101
        // yields Infinity or NaN, not an exception.
        valoreCalcolato = this.getDoubleValue("Z00102") / this.getDoubleValue("Z00101") * 100;

        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    private void formula2() throws Exception {

        valoreCalcolato = this.getDoubleValue("D01502") / this.getDoubleValue("D01501") * 100;

        // The ratio uses D01502 over D01501. Unlike formula1, the control object is built with its
        // second argument set to true.
        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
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
