/*
 * Computes index KC026: a margin of revenue minus several cost items, divided by the value of
 * movable capital goods. For self-employment income the formula instead uses the G-named
 * compensation and expense values. The constructor runs the private formula method named by
 * formulaCO through reflection after Indice has set up the shared state, and each formula hands
 * valoreCalcolato to StimaIndiceCoerenzaSvc with flags false, false. getGodBeniTer supplies one of
 * the cost terms in the impresa margin.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Classe per il calcolo dell'Indice KC026 (Redditivita' dei beni strumentali
 * mobili)
 * 
 *
 */
public class RedBeniMob extends Indice {

    public final static String CODICE_INDICE = "KC026";
	
    public static final String DESCRIZIONE_DEFAULT="Redditivita' dei beni strumentali mobili";

    public RedBeniMob(Calcolo calcolo, String formulaCO, String descrizione,
            Ventilatore ventilatore, Map<String, String> mappaMetaDati)
            throws Exception {

        super(calcolo, descrizione, ventilatore, mappaMetaDati);
        //substring serve ad eliminare le prime 6 lettere, ossia "class " 
        Class classe = Class.forName(getClass().toString().substring(6));
        // An unknown formulaCO throws NoSuchMethodException, and errors inside the formula arrive
        // wrapped in InvocationTargetException.
        Method metodo = classe.getDeclaredMethod(formulaCO);
        metodo.invoke(this);
    }

    private void formula1() throws Exception {
    	// A negative variation is floored at 0, so it never adds to the margin.
    	double cvProd = Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()), 0);
        double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) 
        				  + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) 
        				  - cvProd
        				  - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) 
        				  - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())
        				  - this.getGodBeniTer(calcolo.getPosizione())
        				  - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) 
        				  - CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) 
        				  - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
        // Negative capital goods are floored at 0 and the amount is weighted by
        // calcolo.getPonderazioneMesi(); a zero result gives Infinity or NaN rather than an
        // exception.
        double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()), 0) * calcolo.getPonderazioneMesi();
        // Example: a margin of 60000 over goods of 200000 with weight 1 gives 0.3.
        this.valoreCalcolato = numeratore / denominatore;
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    private void formula2() throws Exception {
    	double cvProd = Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()), 0);
        // This body repeats formula1 term for term, so both give the same value for the same
        // position.
        double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) 
        				  + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) 
        				  - cvProd 
        				  - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) 
        				  - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) 
        				  - this.getGodBeniTer(calcolo.getPosizione())
        				  - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) 
        				  - CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) 
        				  - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
        double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()), 0) * calcolo.getPonderazioneMesi();
        this.valoreCalcolato = numeratore / denominatore;
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    private void formulaUG74U() throws Exception {
    	// TipRedd pari a 2 indica il reddito di lavoro autonomo
    	boolean isAutonomo = false;
    	// Only a TipRedd of exactly 2 selects the self-employment branch; any other value,
    	// including 0, takes the impresa branch.
    	if(calcolo.getDoubleValue("TipRedd")==2){
    		isAutonomo = true;
    	}
    	
    	if(isAutonomo){
    		// Example: compensation 80000 minus expenses totalling 30000, over goods worth 25000,
    		// gives 2.0.
    		double numeratore = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) 
    						  - CalcoliUtili.getSpeseLavDipG(calcolo.getPosizione())
    						  - CalcoliUtili.getSpeseCoCoCoG(calcolo.getPosizione()) 
    						  - CalcoliUtili.getCompensiTerziG(calcolo.getPosizione())
    						  - CalcoliUtili.getConsumiG(calcolo.getPosizione())
    						  - CalcoliUtili.getAltreSpeseG(calcolo.getPosizione());
    		// Unlike the impresa branch, this denominator is neither floored at 0 nor weighted by
    		// months.
    		double denominatore = CalcoliUtili.getValBeniStrumMobG(calcolo.getPosizione());
            this.valoreCalcolato = numeratore / denominatore;
    	}else{
    		//Formula indice di redditivita' per il reddito d'impresa
    		double cvProdPos = Math.max(CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione()), 0);
    		
    		double numeratore = CalcoliUtili.getRicavi(calcolo.getPosizione()) 
    						  + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione()))
    						  - cvProdPos 
    						  - CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) 
    						  - CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione()) 
    						  - this.getGodBeniTer(calcolo.getPosizione())
    						  - CalcoliUtili.calcolaAbbattimentoF12(calcolo.getPosizione()) 
    						  - CalcoliUtili.getOneriDiversi(calcolo.getPosizione()) 
    						  - CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
    		// The impresa branch matches formula1 exactly.
    		double denominatore = Math.max(CalcoliUtili.getBeniStrumentaliMobili(calcolo.getPosizione()), 0) * calcolo.getPonderazioneMesi();
            this.valoreCalcolato = numeratore / denominatore;
    	}
        
        new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
    }
    
    public double getGodBeniTer( final Hashtable posizione)throws Exception{
		double cosGod=0;
		// Values are read from calcolo.getPosizione(). The difference is floored at 0, so 12000
		// minus 2000 gives 10000, while 12000 minus 15000 gives 0.
		cosGod = Math.max(0, CalcoliUtili.getDoubleValue("COSTO_GOD_BENI_TER", calcolo.getPosizione())-CalcoliUtili.getDoubleValue("CONT_COSTO_GOD_BENI_TER_LOC_FIN", calcolo.getPosizione()));
		return cosGod;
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
