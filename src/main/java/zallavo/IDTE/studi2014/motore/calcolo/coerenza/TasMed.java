package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Index KC052: average occupancy as a percentage of bed-days.
 */
public class TasMed extends Indice {
	
	public static final String CODICE_INDICE = "KC052";  
	
	public static final String DESCRIZIONE_DEFAULT = "Tasso medio di occupazione";
	
	
	
	/**
	 * Costruttore 
	 * 
	 * @param calcolo calcolo in corso
	 * @param formulaCO nome del metodo di calcolo del valore dell'indice  
	 * @param descrizione dell'indice
	 * @throws Exception
	 */
	public TasMed(Calcolo calcolo,String formulaCO,String descrizione,Ventilatore ventilatore,Map<String,String> mappaMetaDati) throws Exception {
		
		super(calcolo,descrizione,ventilatore,mappaMetaDati);
		
		//Utilizzo la reflection per invocare la funzione con il nome passato in input
		Class classe = Class.forName( this.getClass().toString().substring(6) );
		Method metodo = classe.getDeclaredMethod(formulaCO);
		metodo.invoke(this);
		
	}
	
	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto percentuale tra le presenze e il prodotto
	 * tra la somma dei posti letto ( B008 ) e la somma dei giorni di utilizzo ( B016 )
	 * delle unita' locali
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	private  void formula1() throws Exception {
					
		
		double totPresenze = getPresenze_tg44u();
		// Product of two totals across local units, not a sum of per-unit products; it differs
		// from getPostiLetto when there are several units.
		double totPostiLetto = calcolo.getSommaUnitaLocali("B00801") * calcolo.getSommaUnitaLocali("B01601");
		// Presenze 1800 over 50 beds times 90 days gives 40.0; zero capacity is left to the
		// control.
		valoreCalcolato = ( totPresenze * 100 ) / totPostiLetto;			
				
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	// somma, sui quadri multipli, dei posti letto per i giorni di utilizzo
	protected double getPostiLetto() throws Exception {
		// Sum of B00801 times B01601 per repeated frame; with no frames it returns 0.
		double sommaPonderata = 0;
		for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i ++) {
			sommaPonderata = sommaPonderata + calcolo.getDoubleValueQuadroMultiplo("B00801",i) * calcolo.getDoubleValueQuadroMultiplo("B01601",i);
		}
		return sommaPonderata;
	}

	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto percentuale tra le presenze e la somma,
	 * sui quadri multipli, dei posti letto per i giorni di utilizzo
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	private  void formula2() throws Exception {
		
		
		
		double totPresenze = getPresenze_ug44u();
		double totPostiLetto = getPostiLetto();
		valoreCalcolato = ( totPresenze * 100 ) / totPostiLetto;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	protected double getPresenze_ug44u() throws Exception {
        double presenze =0;
        // D38_39 is computed but plays no part in the result; the sum covers only B00701.
        double D38_39 = calcolo.getDoubleValue("D03801") + calcolo.getDoubleValue("D03901");
        for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i ++) {
        	presenze = presenze + calcolo.getDoubleValueQuadroMultiplo("B00701", i);
        }
        return presenze;
    }
	
/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto percentuale tra la somma delle presenze
	 * delle unita' locali ( B015 ) e la somma, sui quadri multipli, di B006 per B022
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	private  void formula2014_1() throws Exception {
		
		
		
		// Same percentage as formula2, using the 2014 fields B01501 for presenze and B00601 times
		// B02201 for capacity.
		double totPresenze = calcolo.getSommaUnitaLocali("B01501");
		double totPostiLetto = getPostiLetto2014();
		valoreCalcolato = ( totPresenze * 100 ) / totPostiLetto;
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}	
	
	protected double getPostiLetto2014() throws Exception {
		double sommaPonderata = 0;
		for (int i = 0; i < calcolo.getNumeroQuadriMultipli(); i ++) {

			sommaPonderata = sommaPonderata + calcolo.getDoubleValueQuadroMultiplo("B00601",i) * calcolo.getDoubleValueQuadroMultiplo("B02201",i);
		}
		return sommaPonderata;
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
