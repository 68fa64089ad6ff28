/*
 * Computes index KC056 for one position: value added divided by the stock of capital goods. The
 * constructor runs the superclass setup, then uses reflection to find and invoke the private
 * no-argument method whose name arrives in formulaCO; formula1 is the only one declared here.
 * formula1 builds revenues, inventory changes and costs from CalcoliUtili and declared fields,
 * divides by the capital stock and hands the index to StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

public class ValCap extends Indice{
	public static final String CODICE_INDICE = "KC056";
	public static final String DESCRIZIONE_DEFAULT = "Valore aggiunto sul capitale";

	/**
	 * Costruttore per ValCap
	 * 
	 * @param calcolo Calcolo
	 * @param formulaCO String
	 * @param descrizione String
	 * @param ventilatore Ventilatore
	 * @param mappaMetaDati Map<String, String>
	 * @throws Exception 
	 */
	public ValCap(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// Class.toString() returns "class " followed by the qualified name, so substring(6) strips
		// that prefix before the lookup.
		Class c = Class.forName(this.getClass().toString().substring(6));
		// getDeclaredMethod also finds private methods, but only ones declared on this class; an
		// unknown name throws NoSuchMethodException.
		Method m = c.getDeclaredMethod(formulaCO);
		// Exceptions thrown inside the formula reach the caller wrapped in
		// InvocationTargetException.
		m.invoke(this);
	}
	
	/**
	 * formula1 per l'indice ValCap
	 */
	private void formula1() throws Exception {
		
		/** Ricavi **/
		double ricavi = CalcoliUtili.getRicaviArt85ab(calcolo.getPosizione()) + CalcoliUtili.getAltriProventi(calcolo.getPosizione()) -CalcoliUtili.getAltriProventi85F(calcolo.getPosizione()) ;
	
		/** Variaz. rimanenze**/
		double variazioneRimanenze = CalcoliUtili.getRimanenzeUltra(calcolo.getPosizione())-CalcoliUtili.getEsistenzeUltra(calcolo.getPosizione());
		
		/** Variaz. prod in corso di lav, semilavorati e finiti**/
		double variazioeProdFinSemilavotati = getDoubleValue("D05601") + getDoubleValue("D03101") - getDoubleValue("D05501") - getDoubleValue("D03001");
	
		/** Costi, se COSTI < 0 allora COSTI = 0 **/
		double sommaCosti = Math.max(CalcoliUtili.getCvProd(calcolo.getPosizione())-getDoubleValue("D05501") - getDoubleValue("D03001") + getDoubleValue("D05601") + getDoubleValue("D03101"),0);
	
		/** Valore Beni Strumentali **/
		double valBenStrum = CalcoliUtili.getStock(calcolo.getPosizione());
	
		double speseAcqSer = CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione());
		
		double altriCostiSer = CalcoliUtili.getAltriCostiServizi(calcolo.getPosizione());
		
		// Example: revenues 100000, inventory change 2000, production change 0, costs 40000,
		// services 10000 and 2000 give 50000; over a capital stock of 25000 the index is 2.0. A
		// zero stock yields Infinity or NaN rather than an exception.
		valoreCalcolato = (ricavi + variazioneRimanenze + variazioeProdFinSemilavotati - sommaCosti - speseAcqSer - altriCostiSer) / valBenStrum;
		
		// Runs last, so the analysis receives this index with valoreCalcolato already set.
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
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
