/*
 * Computes index KC021, whose default description is the number of services per addetto. The
 * constructor lets Indice set up its state from the Calcolo, then finds by reflection the private
 * no-argument method named by formulaCO and runs it on this instance. Each formula adds three
 * input fields, divides the sum by a count from NumeroAddetti and hands the instance to
 * StimaIndiceCoerenzaSvc for evaluation. formulaCO must exactly match a method declared here, or
 * getDeclaredMethod throws NoSuchMethodException out of the constructor.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;

import java.lang.reflect.Method;
import java.util.Map;

public class NumServAdd extends Indice {

    public static final String CODICE_INDICE = "KC021";
    public static final String DESCRIZIONE_DEFAULT = "Numero di servizi per addetto";

    public NumServAdd(Calcolo calcolo, java.lang.String formulaCO,
            java.lang.String descrizione,
            Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        
        
        // Class.toString() returns "class " followed by the fully qualified name, so dropping the
        // first six characters leaves a name Class.forName can load; the lookup uses the runtime
        // class of this instance.
        Class c = Class.forName(this.getClass().toString().substring(6));

        Method m = c.getDeclaredMethod(formulaCO);

        // The call is made from inside this class, so the private method is reachable without
        // setAccessible; anything it throws arrives wrapped in InvocationTargetException.
        m.invoke(this);


    }

    /**
     * Divides D02901 + D03001 + D03101 by the FORMULA_3 count; for example 120 services over 4
     * addetti gives 30. A zero count gives Infinity, or NaN if the sum is also 0, not an
     * exception, and analizza receives that value unchanged.
     */
    private void formula1_740() throws Exception {

        double num_serv =
                this.getDoubleValue("D02901") + this.getDoubleValue("D03001") + this.getDoubleValue("D03101");

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        valoreCalcolato = num_serv / (numeroAddetti.calcola(numeroAddetti.FORMULA_3,
                calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    /**
     * Same numerator as formula1_740, but the count comes from FORMULA_8.
     */
    private void formula1_750() throws Exception {

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        double num_serv =
                this.getDoubleValue("D02901") + this.getDoubleValue("D03001") + this.getDoubleValue("D03101");

        valoreCalcolato = num_serv / (numeroAddetti.calcola(numeroAddetti.FORMULA_8,
                calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }

    /**
     * Sums D02601, D02701 and D02801 over the FORMULA_93 count; the control object passed to
     * analizza also carries ponderazioneMesi.
     */
    private void formula2_740() throws Exception {

        double num_serv =
                this.getDoubleValue("D02601") + this.getDoubleValue("D02701") + this.getDoubleValue("D02801");

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        valoreCalcolato = num_serv / (numeroAddetti.calcola(numeroAddetti.FORMULA_93,
                calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, this.calcolo.getPonderazioneMesi()));
    }

    /**
     * Same as formula2_750's sibling formula2_740, with the count taken from FORMULA_94.
     */
    private void formula2_750() throws Exception {

        double num_serv =
                this.getDoubleValue("D02601") + this.getDoubleValue("D02701") + this.getDoubleValue("D02801");

        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(calcolo.getPonderazioneMesi());

        valoreCalcolato = num_serv / (numeroAddetti.calcola(numeroAddetti.FORMULA_94,
                calcolo.getPosizione(), calcolo.getPonderazioneMesi()));

        new StimaIndiceCoerenzaSvc().analizza(this,
                new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false, false, this.calcolo.getPonderazioneMesi()));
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
