/*
 * Computes the index coded KC057: revenues plus net aggi divided by a local-unit field sum scaled
 * by the month weighting, then analysed by StimaIndiceCoerenzaSvc with the month-weighted control.
 * The constructor invokes the method named by formulaCO via reflection. The two formulas differ in
 * where revenues come from, how aggi costs are treated and which field forms the denominator.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CV;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

public class ResaSupCom extends Indice
{
	public static final String CODICE_INDICE = "KC057";
	public static final String DESCRIZIONE_DEFAULT ="Resa delle superfici commerciali";	
	
	
		public ResaSupCom(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
			super(calcolo, descrizione, ventilatore, mappaMetaDati);
			Class classe = Class.forName(this.getClass().toString().substring(6));			
			Method metodo = classe.getDeclaredMethod(formulaCO);
			metodo.invoke(this);
			
		}
			
			
			/**
			 * Denominator is the B00501 sum over local units times the weighting.
			 */
			private void formula1() throws Exception
			{
				double numeratore=CalcoliUtili.getRicavi2007(calcolo.getPosizione()) + (CalcoliUtili.getRicaviAggi(calcolo.getPosizione())-CalcoliUtili.getCvAggi(calcolo.getPosizione()));
				double denominatore=calcolo.getSommaUnitaLocali("B00501")*calcolo.getPonderazioneMesi();			
				
				valoreCalcolato= numeratore / denominatore;	
			
				new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi())); 
			}
			
			/**
			 * Reads revenues through RICAVI and CV objects instead of CalcoliUtili, and divides by
			 * the B00401 sum rather than B00501.
			 */
			private void formula2014_01() throws Exception
			{
			   RICAVI formuleRicavi= new RICAVI(calcolo.getPosizione()); 	
			   CV formuleCV=new CV(calcolo.getPosizione());
			   
			   // Negative aggi costs are floored at zero so they never raise the aggi: RICAVI_AGGI
			   // 1000 with CV_AGGI 300 gives 700, with CV_AGGI -200 gives 1000.
			   double aggi=formuleRicavi.getRICAVI_AGGI() - Math.max(formuleCV.getCV_AGGI(), 0.0);
			   		   
			   double numeratore=formuleRicavi.getRICAVI() + aggi ;
			   double denominatore=calcolo.getSommaUnitaLocali("B00401")*calcolo.getPonderazioneMesi();
			   
			   valoreCalcolato = numeratore / denominatore;
			   
			   new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefaultPondMesi(false,false,calcolo.getPonderazioneMesi()));
			   
			}
			public String getCodiceIndice() {
				return CODICE_INDICE;
			}

			String getDescrizioneDefault() {
				return DESCRIZIONE_DEFAULT;
			}
			
			/**
			 * Builds RICAVI from the supplied field table rather than from calcolo's position.
			 */
			protected double getRicavi(Hashtable hashCampi) throws Exception
			{
				return new RICAVI(hashCampi).getRICAVI();
			}
}
