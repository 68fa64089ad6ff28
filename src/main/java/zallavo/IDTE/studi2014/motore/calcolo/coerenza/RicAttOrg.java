/*
 * Computes the index coded KC042 as the ratio of two D-field sums read from the position and hands
 * it to StimaIndiceCoerenzaSvc. The constructor reflectively runs the method named by formulaCO,
 * and formula1 is the only formula declared.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

public class RicAttOrg extends Indice
{
	public static final String CODICE_INDICE = "KC042";
	public static final String DESCRIZIONE_DEFAULT ="Ricarico per l'attivita' d'organizzazione";	
	
		public RicAttOrg(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
			super(calcolo, descrizione, ventilatore, mappaMetaDati);
			Class classe = Class.forName(this.getClass().toString().substring(6));			
			Method metodo = classe.getDeclaredMethod(formulaCO);
			metodo.invoke(this);
			
		}
			
			
			private void formula1() throws Exception
			{
				double numeratore=getDoubleValue("D00101") + getDoubleValue("D00201");
				// With D00101 8000, D00201 2000, D00501 4000 and D00601 1000 the index is 10000 /
				// 5000 = 2; a zero denominator gives Infinity, or NaN when both sums are zero.
				double denominatore=getDoubleValue("D00501") + getDoubleValue("D00601");
				
				valoreCalcolato = numeratore / denominatore;
				
				// Unlike the other indices in this package, the default control is built with its
				// second flag set to true.
				new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(false,true));
			}
			
			public String getCodiceIndice() {
				return CODICE_INDICE;
			}

			String getDescrizioneDefault() {
				return DESCRIZIONE_DEFAULT;
			}
}
