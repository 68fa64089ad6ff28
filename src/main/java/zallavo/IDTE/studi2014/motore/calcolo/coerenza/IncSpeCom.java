/*
 * Computes coherence index KC009 for one position: cost items as a percentage of declared
 * compensation. The constructor invokes the formula method named by formulaCO. formula1 and
 * formula2 read their items through CalcoliUtili. formula2013_01 and formula2014_01 read them from
 * a CalcoliQuadroG built on the same position, and the 2014 version also adds other net negative
 * components. Every formula stores the result in valoreCalcolato before passing the index to
 * StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe relativa all'indice di coerenza "Incidenza delle spese sui Compensi"
 */
public class IncSpeCom extends Indice {

    public static final String CODICE_INDICE = "KC009";
    public static final String DESCRIZIONE_DEFAULT = "Incidenza delle spese sui Compensi";

    /**
     * The superclass constructor runs first. The formula then runs inside this constructor through
     * reflection, so a wrong formulaCO makes construction fail with NoSuchMethodException.
     */
    public IncSpeCom(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // invoca per riflessione il metodo di calcolo indicato da formulaCO
        Class c = Class.forName(this.getClass().toString().substring(6));
        Method m = c.getDeclaredMethod(formulaCO);
        m.invoke(this);
    }

    /*
     * Valore calcolato = (([Spese per prestazioni di lavoro dipendente] +
     * [Spese per collaborazioni coordinate e continuative] + [Compensi
     * corrisposti a terzi] + [Consumi] + [Altre spese]) * 100) / [Compensi
     * dichiarati].
     */
    private void formula1() throws Exception {

        double numeratore = CalcoliUtili.getSpeseLavDipG(this.calcolo.getPosizione())
                + CalcoliUtili.getSpeseCoCoCoG(this.calcolo.getPosizione())
                + CalcoliUtili.getCompensiTerziG(this.calcolo.getPosizione())
                + CalcoliUtili.getConsumiG(this.calcolo.getPosizione())
                + CalcoliUtili.getAltreSpeseG(this.calcolo.getPosizione());

        double denominatore = CalcoliUtili.getCompensiDichiaratiG(this.calcolo.getPosizione());

        // Example: items totalling 30000 against compensation of 100000 give 30. Zero compensation
        // yields Infinity, or NaN when the items are also zero, rather than an exception.
        valoreCalcolato = (numeratore * 100) / denominatore;

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));
    }

    private void formula2013_01() throws Exception {

        // Each G getter is passed the position again, even though the CalcoliQuadroG object was
        // already created from it.
        CalcoliQuadroG calcoliG = new CalcoliQuadroG(this.calcolo.getPosizione());

        double compensiDichiarati = calcoliG.getG00101(this.calcolo.getPosizione());
        double speseLavoroDip = calcoliG.getG00501(this.calcolo.getPosizione());
        double speseCoCo = calcoliG.getG00601(this.calcolo.getPosizione());
        double consumi = calcoliG.getG00801(this.calcolo.getPosizione());
        double compensiATerzi = calcoliG.getG00701(this.calcolo.getPosizione());
        double altreSpese = calcoliG.getG00901(this.calcolo.getPosizione());

        double numeratore = speseLavoroDip + speseCoCo + consumi + compensiATerzi + altreSpese;
        double denominatore = compensiDichiarati;
        valoreCalcolato = (numeratore * 100) / denominatore;

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));
    }

    private void formula2014_01() throws Exception {

        CalcoliQuadroG calcoliG = new CalcoliQuadroG(this.calcolo.getPosizione());

        double compensiDichiarati = calcoliG.getG00101(this.calcolo.getPosizione());

        double speseLavoroDip = calcoliG.getG00501(this.calcolo.getPosizione());
        double speseCoCo = calcoliG.getG00601(this.calcolo.getPosizione());
        double consumi = calcoliG.getG00801(this.calcolo.getPosizione());
        double compensiATerzi = calcoliG.getG00701(this.calcolo.getPosizione());
        double altreSpese = calcoliG.getG00901(this.calcolo.getPosizione());
        // Clamping at zero stops a negative balance from lowering the numerator. Example: items of
        // 30000 with other components at -1000 keep the numerator at 30000; at +1000 it becomes
        // 31000, giving 31 on compensation of 100000.
        double altreComp = Math.max(calcoliG.getAltreComponentiNegativeNette(this.calcolo.getPosizione()), 0d);
        

        double numeratore = speseLavoroDip + speseCoCo + consumi + compensiATerzi + altreSpese +altreComp;
        double denominatore = compensiDichiarati;
        valoreCalcolato = (numeratore * 100) / denominatore;

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));
    }


    private void formula2() throws Exception {

        // This is the same sum of the same five getters as in formula1, so formula1 and formula2
        // give the same value.
        double numeratore = CalcoliUtili.getSpeseLavDipG(this.calcolo.getPosizione())
                + CalcoliUtili.getSpeseCoCoCoG(this.calcolo.getPosizione())
                + CalcoliUtili.getCompensiTerziG(this.calcolo.getPosizione())
                + CalcoliUtili.getConsumiG(this.calcolo.getPosizione())
                + CalcoliUtili.getAltreSpeseG(this.calcolo.getPosizione());


        double denominatore = CalcoliUtili.getCompensiDichiaratiG(this.calcolo.getPosizione());

        valoreCalcolato = (numeratore * 100) / denominatore;

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));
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
