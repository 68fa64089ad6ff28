/*
 * Computes the index coded KC039: revenues plus aggi net of aggi costs, divided by a
 * month-weighted sum of seven B fields, then passed to StimaIndiceCoerenzaSvc. The constructor
 * reflectively invokes the method named by formulaCO, and formula1 is the only formula declared
 * here.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class ResaSup extends Indice
{
	public static final String CODICE_INDICE = "KC039";
	public static final String DESCRIZIONE_DEFAULT ="Resa delle superfici";	
	
	
		public ResaSup(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
			super(calcolo, descrizione, ventilatore, mappaMetaDati);
			// Only methods declared in the exact runtime class are found, since lookup uses
			// getDeclaredMethod on this.getClass().
			Class classe = Class.forName(this.getClass().toString().substring(6));			
			Method metodo = classe.getDeclaredMethod(formulaCO);
			metodo.invoke(this);
			
		}
			
		
			private void formula1() throws Exception
			{
				double numeratore=CalcoliUtili.getRicavi(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione()));
				// Four fields are summed over local units by calcolo and three are read directly;
				// e.g. 100 + 50 + 0 + 50 = 200 with weighting 0.5 gives 100, so a numerator of
				// 40000 yields 400, while a zero total gives Infinity or NaN.
				double denominatore=(calcolo.getSommaUnitaLocali("B00401") + calcolo.getSommaUnitaLocali("B00501") + calcolo.getSommaUnitaLocali("B00601") + calcolo.getSommaUnitaLocali("B00701")+ this.getDoubleValue("B14101") + this.getDoubleValue("B14201") + this.getDoubleValue("B14301"))*calcolo.getPonderazioneMesi();
				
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
