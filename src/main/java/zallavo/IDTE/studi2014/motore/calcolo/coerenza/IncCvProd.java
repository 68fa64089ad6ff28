package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe relativa all'indice di coerenza "Incidenza del Costo del Venduto e del
 * Costo per la produzione di servizi sui ricavi"
 */
public class IncCvProd extends Indice {

    public static final String CODICE_INDICE = "KC018";
    public static final String DESCRIZIONE_DEFAULT = "Incidenza del Costo del Venduto e del Costo per la produzione di servizi sui ricavi";

    public IncCvProd(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // invoca per riflessione il metodo di calcolo indicato da formulaCO
        Class c = Class.forName(this.getClass().toString().substring(6));
        Method m = c.getDeclaredMethod(formulaCO);
        m.invoke(this);
    }

    /*
     *1) Valore calcolato = ([CV per la produzione con delta art.93] * 100) / [Ricavi].
     */
    private void formula1() throws Exception {
		// This uses the cost of production with the art.93 delta applied, not the plain getCvProd.
		double cvProd = CalcoliUtili.getCvProdDeltaArt93(this.calcolo.getPosizione());
		double ricavi = CalcoliUtili.getRicavi(this.calcolo.getPosizione());
        // Example: cost 400 over revenue 1000 gives 40; zero revenue yields Infinity or NaN.
        valoreCalcolato = (cvProd * 100) / ricavi;

        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE, Boolean.FALSE));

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
