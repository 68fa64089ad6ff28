/*
 * Computes coherence index KC005 for one position, choosing the calculation when the object is
 * built. The constructor looks up the formula method named by formulaCO and invokes it. formula1
 * pairs with getSomma and formula2 with getSomma_2. Each formula scales a revenue figure by the
 * sum of D00201, D00301 and D00401 over 100, divides it by a month-weighted sum over the multiple
 * frames of calcolo, stores the result in valoreCalcolato, and then passes the index to
 * StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe relativa all'indice di coerenza "Giornate teoriche di pieno utilizzo
 * delle strutture di base"
 */
public class GiorTeo extends Indice {

    public static final String CODICE_INDICE = "KC005";
    public static final String DESCRIZIONE_DEFAULT = "Giornate teoriche di pieno utilizzo delle strutture di base";

    public GiorTeo(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // invoca per riflessione il metodo di calcolo indicato da formulaCO
        Class c = Class.forName(getClass().toString().substring(6));
        // getDeclaredMethod needs a no-argument method declared in this class with exactly that
        // name, such as formula1 or formula2; any other name throws NoSuchMethodException out of
        // the constructor.
        Method m = c.getDeclaredMethod(formulaCO);
        m.invoke(this);
    }

    /*
     * Numeratore = (Ricavi art.85 a) b) + max(Altri proventi - Altri proventi 85F, 0)
     * + max(Rimanenze, 0) - max(Esistenze, 0)) * (D00201 + D00301 + D00401) / 100.
     * [Valore calcolato] = Numeratore / getSomma()
     */
    private void formula1() throws Exception {
        double numeratore = 0.0;

        calcolo.getPonderazioneMesi();
        numeratore = (
                (CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + max(CalcoliUtili.getAltriProventi(calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(calcolo.getPosizione()), 0d) + max(CalcoliUtili.getRimanenze(calcolo.getPosizione()), 0d)  - max(CalcoliUtili.getEsistenze(calcolo.getPosizione()), 0d))
                *
                        (getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401"))
        )
                / 100.0;
        double denominatore = this.getSomma();
        // Example: revenues of 100000 with the other terms zero, and D fields summing to 50, give
        // a numerator of 50000; a getSomma of 500 then gives 100. A zero sum gives Infinity, or
        // NaN when the numerator is also zero, because double division does not throw.
        valoreCalcolato = numeratore / denominatore;

        // This call comes after the assignment, so the service gets the index with its computed
        // value set.
        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));

    }

    private void formula2() throws Exception {
        double numeratore = 0.0;

        calcolo.getPonderazioneMesi();

        numeratore = (
                (CalcoliUtili.getRicavi2007(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()))
                        *
                        (getDoubleValue("D00201") + getDoubleValue("D00301") + getDoubleValue("D00401"))
        ) / 100.0;


        double denominatore = this.getSomma_2();
        valoreCalcolato = numeratore / denominatore;

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));
    }

    /**
     * For each frame i, adds five products of paired fields, scales that frame total by the month
     * weighting and accumulates it; with no frames the sum is 0. Z00501 is removed from B01701
     * before B03301 is applied, and it is weighted by Z00601 instead. Example: one frame with
     * B01501 = 2, B03101 = 250, all other fields 0 and weighting 1 gives 500.
     */
    protected double getSomma() throws Exception {
        double somma = 0.0, sommaTmp=0.0;
        double pond = this.calcolo.getPonderazioneMesi();

        int nNumeroQuadri = this.calcolo.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            sommaTmp = (calcolo.getDoubleValueQuadroMultiplo("B01501", i) *  calcolo.getDoubleValueQuadroMultiplo("B03101", i)  +
                    ((calcolo.getDoubleValueQuadroMultiplo("B01701", i) - calcolo.getDoubleValueQuadroMultiplo("Z00501", i)) * calcolo.getDoubleValueQuadroMultiplo("B03301", i) ) +
                    calcolo.getDoubleValueQuadroMultiplo("Z00501", i) *  calcolo.getDoubleValueQuadroMultiplo("Z00601", i)  +
                    calcolo.getDoubleValueQuadroMultiplo("B01801", i) * calcolo.getDoubleValueQuadroMultiplo("B03401", i) +
                    calcolo.getDoubleValueQuadroMultiplo("B01901", i) *   calcolo.getDoubleValueQuadroMultiplo("B03201", i)) * pond;
            somma = somma+ sommaTmp;
        }
        return somma;
    }

    /**
     * Accumulates like getSomma over other fields: B01901 is taken out of B01801 before B03501 is
     * applied and is weighted by B03601 on its own, while B02001 and B02101 pair with B03701 and
     * B03401.
     */
    protected double getSomma_2() throws Exception {
        double somma = 0.0, sommaTmp = 0.0;
        double pond = this.calcolo.getPonderazioneMesi();

        int nNumeroQuadri = this.calcolo.getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {
            sommaTmp = (calcolo.getDoubleValueQuadroMultiplo("B01601", i) *  calcolo.getDoubleValueQuadroMultiplo("B03301", i) +
                    ((calcolo.getDoubleValueQuadroMultiplo("B01801", i) - calcolo.getDoubleValueQuadroMultiplo("B01901", i)) * calcolo.getDoubleValueQuadroMultiplo("B03501", i)) +
                    calcolo.getDoubleValueQuadroMultiplo("B01901", i) *  calcolo.getDoubleValueQuadroMultiplo("B03601", i) +
                    calcolo.getDoubleValueQuadroMultiplo("B02001", i) *  calcolo.getDoubleValueQuadroMultiplo("B03701", i) +
                    calcolo.getDoubleValueQuadroMultiplo("B02101", i) *  calcolo.getDoubleValueQuadroMultiplo("B03401", i)) * pond;
                    somma = somma+sommaTmp;
                }
        return somma;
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
