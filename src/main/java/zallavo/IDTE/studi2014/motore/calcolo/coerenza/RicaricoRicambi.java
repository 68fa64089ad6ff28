package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Index KC035: markup on the sale of spare parts and accessories.
 */
public class RicaricoRicambi extends Indice {
	
	public static final String CODICE_INDICE = "KC035";  
	
	public static final String DESCRIZIONE_DEFAULT = "Ricarico relativo all'attivita' di vendita di ricambi e accessori";
	
	
	
	/**
	 * Costruttore 
	 * 
	 * @param calcolo calcolo in corso
	 * @param formulaCO nome del metodo di calcolo del valore dell'indice  
	 * @param descrizione dell'indice
	 * @throws Exception
	 */
	public RicaricoRicambi(Calcolo calcolo,String formulaCO,String descrizione,Ventilatore ventilatore,Map<String,String> mappaMetaDati) throws Exception {
		
		super(calcolo,descrizione,ventilatore,mappaMetaDati);
		
		//Utilizzo la reflection per invocare la funzione con il nome passato in input
		Class classe = Class.forName( this.getClass().toString().substring(6) );
		Method metodo = classe.getDeclaredMethod(formulaCO);
		metodo.invoke(this);
		
	}
	
	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto tra i ricavi moltiplicati per la
	 * percentuale dei ricavi da vendita ricambi e il costo del venduto dei ricambi;
	 * se entrambi sono nulli l'indice vale zero
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	private  void formula1() throws Exception {
		
		// D00301 is a percentage of ricavi: 50000 at 30 gives 15000.
		double ricaviRicambi = CalcoliUtili.getRicavi(calcolo.getPosizione()) * getDoubleValue("D00301") / 100;
		// Cost of parts sold from four fields, two added and two subtracted.
		double cvRicambi = getDoubleValue("D02501") - getDoubleValue("D02601") + getDoubleValue("D02301") - getDoubleValue("D02401") ;
		// Both zero gives value 0 with calcolabile and coerente left at 0, skipping the control; a
		// zero cost alone goes to the control as Infinity.
		if (ricaviRicambi == 0 && cvRicambi == 0) {
			valoreCalcolato = 0;
			calcolabile = 0;
			coerente = 0;
		}
		else {
			valoreCalcolato = ricaviRicambi / cvRicambi;
			new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault( false, false));
		}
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
