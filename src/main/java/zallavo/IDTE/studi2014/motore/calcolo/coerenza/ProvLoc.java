/*
 * Computes index KC024 by scaling revenue by the sum of two D percentages and dividing by a sum of
 * two D counts. The constructor runs the private formula method named by formulaCO through
 * reflection after Indice has set up the shared state. The chosen method sets valoreCalcolato and
 * either delegates the coherence check to StimaIndiceCoerenzaSvc or, in formula2, sets the flags
 * itself.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe per il calcolo dell'Indice KC024 (Provvigione per trattativa conclusa
 * di locazione residenziale e industriale)
 * 
 *
 */
public class ProvLoc extends Indice {
	
	public static final String CODICE_INDICE = "KC024";
	public static final String DESCRIZIONE_DEFAULT = "Provvigione per trattativa conclusa di locazione residenziale e industriale";
	
    public ProvLoc(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception
    {
    	super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // Stripping the "class " prefix leaves the runtime class name, whose own declared methods
        // are then searched.
        Class classe = Class.forName(getClass().toString().substring(6));//substring serve ad eliminare le prime 6 lettere, ossia "class " , serve nel caso in cui si caricasse una classe
        // A formulaCO naming no private no-argument method here throws NoSuchMethodException.
        Method metodo = classe.getDeclaredMethod(formulaCO);
        metodo.invoke(this);
    }

    private void formula1() throws Exception{
        double ricCompr = (CalcoliUtili.getRicavi(calcolo.getPosizione()) * (this.getDoubleValue("D00301") + this.getDoubleValue("D00801"))) / 100;
        // formula1 and the 2014 formulas divide by D01803 and D02003, while formula2 divides by
        // D01703 and D01903.
        double tratConcl = this.getDoubleValue("D01803") + this.getDoubleValue("D02003");
        // Example: revenue 100000 with percentages summing to 20 over 10 deals gives 2000; zero
        // deals gives Infinity or NaN without throwing.
        this.valoreCalcolato = ricCompr / tratConcl;
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    private void formula2() throws Exception{
    	try{
    		double ricCompr = (CalcoliUtili.getRicavi(calcolo.getPosizione()) * (this.getDoubleValue("D00301") + this.getDoubleValue("D00801"))) / 100;
    		double tratConcl = this.getDoubleValue("D01703") + this.getDoubleValue("D01903");
    		this.valoreCalcolato = ricCompr / tratConcl;
    		// Division by zero does not throw for doubles, so this throw sends Infinity and NaN to
    		// the catch branch.
    		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
    			throw new ArithmeticException();
    		if (this.valoreCalcolato < 0)
    			this.segno = 1;
    		if ((this.valoreCalcolato < this.min) || (this.valoreCalcolato > this.max))
    			this.coerente = 1;	
    	}catch(ArithmeticException ae){	
    		// Zero revenue share and zero deals count as coherent (0); any other non-finite case
    		// is marked incoherent (1).
    		if ((((CalcoliUtili.getRicavi(calcolo.getPosizione()) * (this.getDoubleValue("D00301") + this.getDoubleValue("D00801"))) / 100) == 0) && 
    				((this.getDoubleValue("D01703") + this.getDoubleValue("D01903")) == 0)){
    			this.coerente = 0;
    		}
    		else
    			this.coerente = 1;
    		// The value is reset to 0 and calcolabile set to 1 whichever branch was taken.
    		this.valoreCalcolato = 0;
    		this.calcolabile = 1;
    	}
    }
    
    private void formula2014_1() throws Exception{
    	// Revenue here is RICAVI's total plus aggi rather than CalcoliUtili.getRicavi.
    	RICAVI r = new RICAVI(calcolo.getPosizione());
		double ricavi = r.getRICAVI();
		double aggi = r.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
        double ricLoc = ((ricavi + aggi) * (this.getDoubleValue("D00301") + this.getDoubleValue("D00801"))) / 100;
        double tratConcl = this.getDoubleValue("D01803") + this.getDoubleValue("D02003");
        this.valoreCalcolato = ricLoc / tratConcl;
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    /**
     * Stesso calcolo di formula2014_1, con un diverso controllo di coerenza
     */
    private void formula2014_2() throws Exception{
    	RICAVI r = new RICAVI(calcolo.getPosizione());
		double ricavi = r.getRICAVI();
		double aggi = r.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
        double ricLoc = ((ricavi + aggi) * (this.getDoubleValue("D00301") + this.getDoubleValue("D00801"))) / 100;
        double tratConcl = this.getDoubleValue("D01803") + this.getDoubleValue("D02003");
        this.valoreCalcolato = ricLoc / tratConcl;
        // Only the second flag differs from formula2014_1.
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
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
