/*
 * Computes the index coded KC040: a value-added figure, revenues plus net aggi minus production
 * costs and other cost items, divided by a local-unit field sum scaled by the month weighting. The
 * constructor reflectively runs the formula named by formulaCO; all four formulas build the
 * identical numerator and differ only in the denominator field: B00501 for formula1, B00301 for
 * formula2, B00401 for formula3 and formula4. Each then passes the index to StimaIndiceCoerenzaSvc
 * with the default control (false, false), so a change to the numerator must be repeated in every
 * copy.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class ResaSupVal extends Indice
{
	public static final String CODICE_INDICE = "KC040";
	public static final String DESCRIZIONE_DEFAULT ="Resa delle superfici commerciali rispetto al valore aggiunto";	
	
	
		/**
		 * A name matching no declared method fails construction with NoSuchMethodException;
		 * formula exceptions surface wrapped in InvocationTargetException.
		 */
		public ResaSupVal(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
			super(calcolo, descrizione, ventilatore, mappaMetaDati);
			Class classe = Class.forName(this.getClass().toString().substring(6));			
			Method metodo = classe.getDeclaredMethod(formulaCO);
			metodo.invoke(this);
			
		}
			
			private void formula1() throws Exception
			{
				// Production costs are adjusted by adding the esistenze and subtracting the
				// rimanenze from CalcoliUtili, then floored at zero: 1000 + 200 - 1500 = -300
				// becomes 0, so a large rimanenze never increases the numerator.
				double cvProd= Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));
				
				// Nothing bounds the result, so costs above revenues make the numerator and the
				// index negative: revenues 50000, net aggi 0 and total costs 60000 give -10000.
				double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
						          cvProd -
						          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -
						          CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
						          CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-
						          CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-
						          CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				
								      
				// A zero B00501 sum or zero weighting leaves a double division that yields
				// Infinity or NaN instead of throwing.
				double denominatore=calcolo.getSommaUnitaLocali("B00501")*calcolo.getPonderazioneMesi();
				
				// The value must be set before analizza, which reads it from this object.
				this.valoreCalcolato = numeratore / denominatore;	
			
				new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false)); 
			}
				

			/**
			 * Same body as formula3, dividing by the B00401 sum.
			 */
			private void formula4() throws Exception
			{
				double cvProd= Math.max(0, CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));
				
				double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
						          cvProd -
						          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -						          
						          CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
						          CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-						          
						          CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-
						          CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				
								      
				double denominatore=calcolo.getSommaUnitaLocali("B00401")*calcolo.getPonderazioneMesi();
				
				valoreCalcolato= numeratore / denominatore;	
			
				new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false)); 
				
			}
				
			/**
			 * Differs from the others only by dividing by the B00301 sum.
			 */
			private void formula2() throws Exception
			{
				double cvProd= Math.max(0,  CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));
				
				double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
						          cvProd -
						          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) -						          
						          CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
						          CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-						          
						          CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-
						          CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				
								      
				// E.g. numerator 30000, B00301 sum 150, weighting 1 gives 200.
				double denominatore=calcolo.getSommaUnitaLocali("B00301")*calcolo.getPonderazioneMesi();
				
				valoreCalcolato= numeratore / denominatore;	
			
				new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false)); 
				
			}
			
			/**
			 * Identical to formula4, B00401 denominator included.
			 */
			private void formula3() throws Exception
			{
				double cvProd= Math.max(0,  CalcoliUtili.getCvProd(calcolo.getPosizione()) + CalcoliUtili.getEsistenzeUltraArt93(calcolo.getPosizione()) - CalcoliUtili.getRimanenzeUltraArt93(calcolo.getPosizione()));
				
				double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione())) -
						          cvProd -
						          CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione()) - 						          
						          CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione())-
						          CalcoliUtili.getCostoGodBeniTer(calcolo.getPosizione())-						          
						          CalcoliUtili.getOneriDiversi(calcolo.getPosizione())-
						          CalcoliUtili.getComponentiNegativeNettoUtili(calcolo.getPosizione());
				
								      
				double denominatore=calcolo.getSommaUnitaLocali("B00401")*calcolo.getPonderazioneMesi();
				
				valoreCalcolato= numeratore / denominatore;	
			
				new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,false)); 
				
			}
			
			
			public String getCodiceIndice() {
				return CODICE_INDICE;
			}

			String getDescrizioneDefault() {
				return DESCRIZIONE_DEFAULT;
			}
}
