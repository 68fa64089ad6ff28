/*
 * Computes the index coded KC038 by dividing a revenue or fee amount by the product of field
 * E00501 and the month weighting from calcolo, then hands the finished index to
 * StimaIndiceCoerenzaSvc for analysis. The constructor picks the formula at runtime by invoking
 * the no-argument method named by formulaCO on the new object. Each formula method sets
 * valoreCalcolato before calling analizza, so the analysis sees the value just computed.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;

import java.lang.reflect.Method;
import java.util.Map;

public class ResaRiu extends Indice
{
	public static final String CODICE_INDICE = "KC038";
	public static final String DESCRIZIONE_DEFAULT ="Resa del riunito";	
	
		/**
		 * The superclass constructor runs first, so calcolo and getDoubleValue are usable when the
		 * formula runs; a formulaCO naming no method declared in this runtime class makes
		 * getDeclaredMethod throw NoSuchMethodException, and exceptions raised inside a formula
		 * arrive wrapped in InvocationTargetException.
		 */
		public ResaRiu(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
			super(calcolo, descrizione, ventilatore, mappaMetaDati);
			// Class.toString yields "class " followed by the qualified name, so dropping six
			// characters leaves a name forName can load.
			Class classe = Class.forName(this.getClass().toString().substring(6));			
			Method metodo = classe.getDeclaredMethod(formulaCO);
			metodo.invoke(this);
			
		}
			
			private void formula1() throws Exception
			{
				// A tipoReddito of 2 takes the declared fees as numerator; any other value takes
				// revenues plus aggi minus aggi costs.
				if (calcolo.tipoReddito==2)
				{
					// With fees 60000, E00501 of 2 and weighting 0.5 the index is 60000 / (2 *
					// 0.5) = 60000; a zero factor gives Infinity or NaN, not an exception.
					valoreCalcolato = CalcoliUtili.getCompensiDichiaratiG(calcolo.getPosizione()) / (getDoubleValue("E00501") * calcolo.getPonderazioneMesi());
				}
				else
				{
					valoreCalcolato =  (CalcoliUtili.getRicavi2007(calcolo.getPosizione()) + CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) - CalcoliUtili.getCvAggi(calcolo.getPosizione())) / (getDoubleValue("E00501") * calcolo.getPonderazioneMesi());
				}
				new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false,false));
				
			}
			
			/**
			 * Numerator comes from a RICAVI object and adds aggi without subtracting their costs;
			 * the check uses the month-weighted control.
			 */
			private void formula2013_1() throws Exception
			{
				   RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());				
					
					double ricavi=formuleRicavi.getRICAVI();
					double aggi=formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();					
					
					valoreCalcolato = (ricavi+aggi) / (getDoubleValue("E00501") * calcolo.getPonderazioneMesi());
					
					new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(true,false,calcolo.getPonderazioneMesi()));
						
								
			}
			/**
			 * Uses the G00101 amount as numerator with no tipoReddito test.
			 */
			private void formula2013_2() throws Exception
			{
				CalcoliQuadroG formuleG= new CalcoliQuadroG(calcolo.getPosizione());
				
				double g01= formuleG.getG00101(calcolo.getPosizione());				
				
				valoreCalcolato = g01 / (getDoubleValue("E00501") * calcolo.getPonderazioneMesi());
				
				
				new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(true,false,calcolo.getPonderazioneMesi()));
								
				
			}
			
			public String getCodiceIndice() {
				return CODICE_INDICE;
			}

			String getDescrizioneDefault() {
				return DESCRIZIONE_DEFAULT;
			}
}
