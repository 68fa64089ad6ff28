package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_WM04U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Index KC041: each formulaN computes ricavi over some cost base, then sets segno, calcolabile and
 * coerente from the result.
 */
public class Ricarico extends Indice {
	
	public static final String CODICE_INDICE = "KC041";  
	
	public static final String DESCRIZIONE_DEFAULT = "Ricarico";
	
	
	private Hashtable tabellaCampiExtra = new Hashtable();
	
	
	/**
	 * Costruttore 
	 * 
	 * @param calcolo calcolo in corso
	 * @param formulaCO nome del metodo di calcolo del valore dell'indice  
	 * @param descrizione dell'indice
	 * @throws Exception
	 */
	public Ricarico(Calcolo calcolo,String formulaCO,String descrizione,Ventilatore ventilatore,Map<String,String> mappaMetaDati) throws Exception {
		
		super(calcolo,descrizione,ventilatore,mappaMetaDati);
		
		//Utilizzo la reflection per invocare la funzione con il nome passato in input
		Class classe = Class.forName( this.getClass().toString().substring(6) );
		// getDeclaredMethod finds private methods of this class only, with no parameters; an
		// unknown name throws NoSuchMethodException and the index is never built.
		Method metodo = classe.getDeclaredMethod(formulaCO);
		// The formula runs inside the constructor, after super has set calcolo, min and max, so
		// every field it fills is ready once construction returns.
		metodo.invoke(this);
		
	}
	
	
	
	/**
	 * Questo metodo serve per calcolare il valore dell'indice
	 * Tale valore lo si trova facendo il rapporto tra i ricavi e il cv
	 * 
	 * @throws Exception eccezione con messaggio contenente la descrizione dell'errore verificato
	 */
	@SuppressWarnings("unused")
	private  void formula1() throws Exception {
			
			try {
				// Division of doubles never throws; a zero denominator gives Infinity or NaN,
				// which the next check turns into the non-calculable branch.
				valoreCalcolato =  CalcoliUtili.getRicavi(calcolo.getPosizione()) / CalcoliUtili.getCv(calcolo.getPosizione());
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				// Outside [min, max] marks the index as not coherent while it stays calculable; a
				// negative value is usually caught here too.
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;

			}
			catch(ArithmeticException ae) {
				// Any ArithmeticException, including one from the helpers, ends with value 0, not
				// calculable and not coherent.
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
					
	}
	
	
	@SuppressWarnings("unused")
	private  void formula2() throws Exception {
			
			try {
				valoreCalcolato =  CalcoliUtili.getRicavi(calcolo.getPosizione()) / CalcoliUtili.getCvProd(calcolo.getPosizione());
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
			
			
	}
	
	@SuppressWarnings("unused")
	private  void formula4() throws Exception {
			
			try {
				valoreCalcolato =  CalcoliUtili.getRicavi(calcolo.getPosizione()) / CalcoliUtili.getCvProdCond(calcolo.getPosizione());
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
	}
	

	@SuppressWarnings("unused")
	private  void formula5() throws Exception {
						
			try {
				// D05601 is subtracted from the cost before dividing; if it equals cv the divisor
				// is zero and the index becomes not calculable.
				valoreCalcolato =  CalcoliUtili.getRicavi(calcolo.getPosizione()) / ( CalcoliUtili.getCv(calcolo.getPosizione()) - getDoubleValue("D05601"));
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
	}


	@SuppressWarnings("unused")
	private  void formula6() throws Exception {
						
	        // Adjusted base: cvProd 1000 + esistenze 200 - rimanenze 300 gives 900; ricavi 1800
	        // then yields 2.0.
	        double cvProd = (CalcoliUtili.getCvProd(calcolo.getPosizione()) + 
                    		 CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - 
                    		 CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione())); 
	        
	        valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) /cvProd;
	        
	        // This formula leaves zero divisors and bounds to the shared control instead of the
	        // inline try/catch.
	        new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	        
	}


	@SuppressWarnings("unused")
	private  void formula7() throws Exception {
			
			try {
				double cv = CalcoliUtili.getCv(calcolo.getPosizione()) +  
		 				    CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -    
						    CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
			    valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / cv;
				
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
	}

	/**
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private  void formula8() throws Exception {
			
			try {
				// D03201 is taken off ricavi and D05401 off the cost base, so both sides of the
				// ratio drop their own extra field.
				double ricavi = CalcoliUtili.getRicavi(calcolo.getPosizione()) - 
							    getDoubleValue("D03201");  
				
				// --> cvProd + esistenze - rimanenze
				double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione())  +
								CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
								CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -
								getDoubleValue("D05401");
				valoreCalcolato = ricavi / cvProd; 
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
	}


	@SuppressWarnings("unused")
	private  void formula9() throws Exception {
			
			try {
				// --> cvProd + esistenze - rimanenze
				double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione())  +
								CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
								CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
				// Math.max clamps a negative base to 0, so a negative cost yields Infinity or NaN
				// and goes not calculable instead of giving a negative ratio.
				valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / Math.max(cvProd, 0) ;
				
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
			
	}

	@SuppressWarnings("unused")
	private  void formula10() throws Exception {
			
			try {
				// --> cvProd + esistenze - rimanenze
				double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione())  +
								CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
								CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
				// D04301 is added to ricavi before dividing.
				valoreCalcolato = ( CalcoliUtili.getRicavi(calcolo.getPosizione()) + getDoubleValue("D04301")) / cvProd;
				
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
			
	}

	@SuppressWarnings("unused")
	private  void formula11() throws Exception {
			try {
				double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione());
				
				// Only this branch and formula12 use ricavi 2007 with the delta-art.93 cost base.
				valoreCalcolato = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) / cvProd;
				
 				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
					
	}

	/**
	 * 
	 * Revisione motore quadro F quadro F/WM-01A
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private  void formula2013_01() throws Exception {
		CVPROD cvProd = new CVPROD(calcolo.getPosizione());
		double cvProdEuro = cvProd.getCVPROD_EURO();
	 	
    	RICAVI ricaviObj = new RICAVI(calcolo.getPosizione());
    	double ricavi = ricaviObj.getRICAVI(); 
	 	
	 	valoreCalcolato = (ricavi / cvProdEuro);
	 	
	 	new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false)); 		    

	}

	/**
	 * 
	 * Revisione motore quadro F quadro F/WM-04U
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private  void formulaWM04U() throws Exception {
		CalcoliQuadroF_WM04U calcoliQuadroF_WM04U = new CalcoliQuadroF_WM04U(calcolo.getPosizione());
		
		//quadro WM, sezione WM-04U, Costo del venduto
		double cvProdEuro = calcoliQuadroF_WM04U.getCVPROD_F_EURO();
	 	
		//quadro WM, sezione WM-04U, Ricavi
	 	double ricavi = calcoliQuadroF_WM04U.getRICAVI(); 
	 	
	 	valoreCalcolato = (ricavi / cvProdEuro);
	 
		// Rounded to 3 decimals only when the divisor is non-zero, so Infinity or NaN reach the
		// control untouched.
		if (cvProdEuro != 0) valoreCalcolato = CalcoliUtili.roundSas8(valoreCalcolato, 3);

      	new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false)); 		    
		
	}


	/**
	 * 
	 * Revisione motore quadro F quadro F/WM-01A
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private  void formula2013_02() throws Exception {
		CVPROD cvProd = new CVPROD(calcolo.getPosizione());
		double cvProdEuro = cvProd.getCVPROD_EURO();
	 	
    	RICAVI ricaviObj = new RICAVI(calcolo.getPosizione());
    	double ricavi = ricaviObj.getRICAVI(); 
	 	
	 	valoreCalcolato = (ricavi / cvProdEuro);
	 	
		// Unlike formula2013_01 the second control flag is true; formula2013_03 sets both to true.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, true));
	 	
	}

	
	
	/**
	 * 
	 * Revisione motore quadro F quadro F/WM-01A
	 * 
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private  void formula2013_03() throws Exception {
		CVPROD cvProd = new CVPROD(calcolo.getPosizione());
		double cvProdEuro = cvProd.getCVPROD_EURO();
	 	
    	RICAVI ricaviObj = new RICAVI(calcolo.getPosizione());
    	double ricavi = ricaviObj.getRICAVI(); 
	 	
	 	valoreCalcolato = (ricavi / cvProdEuro);
	 	
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(true, true));
	 	
	}


	/**
	 * Rapporto tra i ricavi 2007 e il cvProd con delta art. 93; se cvProd e ricavi sono
	 * entrambi nulli l'indice risulta non calcolabile ma coerente.
	 */
	@SuppressWarnings("unused")
	private  void formula12() throws Exception {
			
			try {
				double cvProd = CalcoliUtili.getCvProdDeltaArt93(calcolo.getPosizione());
				
				valoreCalcolato = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) / cvProd;
				
				// The zero-zero check uses getRicavi, not the getRicavi2007 numerator; when both
				// are 0 the index is not calculable yet stays coherent.
				if (cvProd == 0 &&
				 	   CalcoliUtili.getRicavi(calcolo.getPosizione()) == 0) {
					valoreCalcolato = 0;
					calcolabile = 1;
					coerente = 0;
				}				
		    	else {
					if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
						throw new ArithmeticException();
    		    
					// caso particolare in cui il valore dell'indice e' negativo, setto il segno
					if (valoreCalcolato < 0)
						segno = 1;
				
					if (valoreCalcolato < min || valoreCalcolato > max )
						coerente = 1;
		    	}

			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
	}

	@SuppressWarnings("unused")
	private  void formula13() throws Exception {
			
			try {
				double ricavi = CalcoliUtili.getRicavi2007(calcolo.getPosizione()) - 
							    getDoubleValue("D03001");  
				
				// --> costo venduto prodotti + esistenze - rimanenze
				double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione())  +
								CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
								CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()) -
								getDoubleValue("D05101");
				valoreCalcolato = ricavi / cvProd; 
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
					throw new ArithmeticException();
				
				// caso particolare in cui il valore dell'indice e' negativo, setto il segno
				if (valoreCalcolato < 0)
					segno = 1;
				
				if (valoreCalcolato < min || valoreCalcolato > max )
					coerente = 1;
			}
			
			catch(ArithmeticException ae) {
				valoreCalcolato = 0;
				calcolabile = 1;
				coerente = 1;
			}
			
	}

	@SuppressWarnings("unused")
	private  void formula14() throws Exception {
		// --> cvProd + esistenze - rimanenze
		double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione())  +
						CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
						CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
		valoreCalcolato = CalcoliUtili.getRicavi(calcolo.getPosizione()) / cvProd ;
		
		// Same as formula9 without the clamp, but first control flag true.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(true, false));
	}

	@SuppressWarnings("unused")
	private  void formula15() throws Exception {
		// --> cvProd + esistenze - rimanenze
		double cvProd = CalcoliUtili.getCvProd(calcolo.getPosizione())  +
						CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) -
						CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione());
		// D03801 is added to ricavi before dividing by the adjusted base.
		valoreCalcolato = ( CalcoliUtili.getRicavi(calcolo.getPosizione()) + getDoubleValue("D03801")) / cvProd;
		
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}


	@Override
	public String getCodiceIndice() {
		// Resolves to the static constant; the instance reference is not needed.
		return this.CODICE_INDICE;
		}


	@Override
	String getDescrizioneDefault() {
		
		return DESCRIZIONE_DEFAULT;
	}

}
