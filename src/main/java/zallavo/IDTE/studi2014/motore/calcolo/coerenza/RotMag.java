package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Index KC051: stock turnover, some cost base divided by the average stock from getGm.
 */
public class RotMag extends Indice {
	
	public static final String CODICE_INDICE = "KC051";  
	
	public static final String DESCRIZIONE_DEFAULT = "Rotazione di magazzino";
	
	
	
	/**
	 * Costruttore 
	 * 
	 * @param calcolo calcolo in corso
	 * @param formulaCO nome del metodo di calcolo del valore dell'indice  
	 * @param descrizione dell'indice
	 * @throws Exception
	 */
	public RotMag(Calcolo calcolo,String formulaCO,String descrizione,Ventilatore ventilatore,Map<String,String> mappaMetaDati) throws Exception {
		
		super(calcolo,descrizione,ventilatore,mappaMetaDati);
		//Utilizzo la reflection per invocare la funzione con il nome passato in input
		Class classe = Class.forName( this.getClass().toString().substring(6) );
		Method metodo = classe.getDeclaredMethod(formulaCO);
		metodo.invoke(this);
		
	}
	
	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto tra il cvProd e le giacenze medie
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	private  void formula1() throws Exception {
						
					
		// A zero getGm yields Infinity or NaN; handling it falls to the shared control.
		valoreCalcolato= CalcoliUtili.getCvProd(calcolo.getPosizione()) / CalcoliUtili.getGm(calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto tra il cv e le giacenze medie
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	
	@SuppressWarnings("unused")
	private  void formula2() throws Exception {
						
					
		valoreCalcolato= CalcoliUtili.getCv(calcolo.getPosizione()) / CalcoliUtili.getGm(calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
		

	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto tra il cvProd condizionato e le giacenze medie
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	@SuppressWarnings("unused")
	private  void formula5() throws Exception {
						
					
		valoreCalcolato= CalcoliUtili.getCvProdCond(calcolo.getPosizione()) / CalcoliUtili.getGm(calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto tra il cv, diminuito del campo D05601,
	 * e le giacenze medie
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	@SuppressWarnings("unused")
	private  void formula6() throws Exception {
						
		// D05601 is taken off cv before dividing: cv 1200, D05601 200 and giacenze medie 250 give
		// 4.0.
		valoreCalcolato=  (CalcoliUtili.getCv(calcolo.getPosizione()) -   
                		   getDoubleValue("D05601")) / 
						  CalcoliUtili.getGm(calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	@Override
	public String getCodiceIndice() {
		return this.CODICE_INDICE;
		}


	@Override
	String getDescrizioneDefault() {
		
		return DESCRIZIONE_DEFAULT;
	}

}
