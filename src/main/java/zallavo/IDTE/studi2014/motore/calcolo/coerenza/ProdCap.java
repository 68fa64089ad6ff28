/*
 * Computes index KC016, whose default description is capital productivity. The reflective
 * constructor runs formula1, which divides revenue plus net aggi by the value of movable capital
 * goods weighted by ponderazioneMesi, and then passes the instance to StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class ProdCap extends Indice {

    public static final String CODICE_INDICE = "KC016";
    public static final String DESCRIZIONE_DEFAULT = "Produttivita' del capitale";

    public ProdCap(Calcolo calcolo, java.lang.String formulaCO,
            java.lang.String descrizione,
            Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        
        
        Class c = Class.forName(this.getClass().toString().substring(6));

        Method m = c.getDeclaredMethod(formulaCO);

        m.invoke(this);


    }

    private void formula1() throws Exception {

        double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione());
        // The aggi are net: revenue from aggi minus the related costs, both read from the same
        // position.
        double aggi = CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
                CalcoliUtili.getCvAggi(calcolo.getPosizione());

        double valBeniMob = CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione());
        double pond = calcolo.getPonderazioneMesi();

        // Example: revenue 200000, net aggi 10000, beni 50000 and pond 1 give 210000 / 50000 =
        // 4.2. A zero beni value or a zero pond gives Infinity or NaN, which analizza receives
        // unchanged.
        valoreCalcolato = (ricavi + aggi) / (valBeniMob * pond);

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(false, false));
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
