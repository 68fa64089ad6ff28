/*
 * Computes index KC023 by scaling revenue by the sum of four D percentages and dividing by a sum
 * of two D counts. The constructor lets Indice set up the shared state, then uses reflection to
 * run the private no-argument method named by formulaCO. That method fills valoreCalcolato and may
 * set the segno, coerente and calcolabile flags. Most formula methods hand the result to
 * StimaIndiceCoerenzaSvc; formula3 instead checks it against min and max itself.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe per il calcolo dell'Indice KC023 (Provvigione per trattativa conclusa
 * di compravendita)
 * 
 *
 */
public class ProvCom extends Indice {
	
	public static final String CODICE_INDICE = "KC023";
	public static final String DESCRIZIONE_DEFAULT = "Provvigione per trattativa conclusa di compravendita";
	
    public ProvCom(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception
    {
    	super(calcolo, descrizione, ventilatore, mappaMetaDati);
        // Class.toString() returns "class " followed by the class name, so dropping 6 characters
        // leaves a name Class.forName accepts; getDeclaredMethod then searches only methods
        // declared in that exact class.
        Class classe = Class.forName(getClass().toString().substring(6));//substring serve ad eliminare le prime 6 lettere, ossia "class " , serve nel caso in cui si caricasse una classe
        // formulaCO must equal one of the private no-argument formula methods; any other name
        // throws NoSuchMethodException and construction fails.
        Method metodo = classe.getDeclaredMethod(formulaCO);
        // Any exception thrown inside the chosen formula reaches the caller wrapped in an
        // InvocationTargetException.
        metodo.invoke(this);
    }

    private void formula2() throws Exception{
        // Example: revenue 200000 with percentages summing to 30 gives 60000.
        double ricCompr = (CalcoliUtili.getRicavi(calcolo.getPosizione()) * (this.getDoubleValue("D00101") + this.getDoubleValue("D00201") + this.getDoubleValue("D00601") + this.getDoubleValue("D00701"))) / 100;
        double tratConcl = this.getDoubleValue("D01703") + this.getDoubleValue("D01903");
        // Double division never throws, so a zero count yields Infinity, or NaN when both terms
        // are zero, and that value goes to the analysis as is.
        this.valoreCalcolato = ricCompr / tratConcl;
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    private void formula3() throws Exception{
    	try{
    		double ricCompr = (CalcoliUtili.getRicavi(calcolo.getPosizione()) * (this.getDoubleValue("D00101") + this.getDoubleValue("D00201") + this.getDoubleValue("D00601") + this.getDoubleValue("D00701"))) / 100;
    		double tratConcl = this.getDoubleValue("D01603") + this.getDoubleValue("D01803");
    		this.valoreCalcolato = ricCompr / tratConcl;
    		// The explicit throw is what routes Infinity and NaN to the catch branch, since the
    		// division itself cannot.
    		if (Double.isNaN(this.valoreCalcolato) || Double.isInfinite(this.valoreCalcolato))
    			throw new ArithmeticException();
    		if (this.valoreCalcolato < 0)
    			this.segno = 1;
    		// Values inside the range leave coerente as Indice set it.
    		if ((this.valoreCalcolato < this.min) || (this.valoreCalcolato > this.max))
    			this.coerente = 1;
    	}catch(ArithmeticException ae){	
    		// Both terms are recomputed. Zero share with zero deals counts as coherent (0). A
    		// nonzero share with zero deals, e.g. 60000/0, is marked incoherent (1).
    		if ((((CalcoliUtili.getRicavi(calcolo.getPosizione()) * (this.getDoubleValue("D00101") + this.getDoubleValue("D00201") + this.getDoubleValue("D00601") + this.getDoubleValue("D00701"))) / 100) == 0) && 
    				((this.getDoubleValue("D01603") + this.getDoubleValue("D01803")) == 0)){
    			this.coerente = 0;
    		}
    		else
    			this.coerente = 1;
    		// In either case the value is reset to 0 and calcolabile is set to 1.
    		this.valoreCalcolato = 0;
    		this.calcolabile = 1;
    	}
    }
    
    private void formula2014_1() throws Exception{
    	// Unlike formula2 and formula3, revenue here is RICAVI's total plus its aggi.
    	RICAVI r = new RICAVI(calcolo.getPosizione());
		double ricavi = r.getRICAVI();
		double aggi = r.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
        double ricCompr = ((ricavi + aggi) * (this.getDoubleValue("D00101") + this.getDoubleValue("D00201") + this.getDoubleValue("D00601") + this.getDoubleValue("D00701"))) / 100;
        double tratConcl = this.getDoubleValue("D01703") + this.getDoubleValue("D01903");
        this.valoreCalcolato = ricCompr / tratConcl;
        
        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    /**
     * Stesso calcolo di formula2014_1, con un diverso controllo di coerenza
     */
    private void formula2014_2() throws Exception{
    	RICAVI r = new RICAVI(calcolo.getPosizione());
		double ricavi = r.getRICAVI();
		double aggi = r.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
        double ricCompr = ((ricavi + aggi) * (this.getDoubleValue("D00101") + this.getDoubleValue("D00201") + this.getDoubleValue("D00601") + this.getDoubleValue("D00701"))) / 100;
        double tratConcl = this.getDoubleValue("D01703") + this.getDoubleValue("D01903");
        this.valoreCalcolato = ricCompr / tratConcl;
        // The only difference from formula2014_1 is the second flag, true instead of false.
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
