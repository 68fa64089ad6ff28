/*
 * Computes index KC025 as the percentage of commissions over sales volume, summing paired fields.
 * Each field whose code ends in 02, or in colonna2, has a partner ending in 01, or colonna1, on
 * the denominator side. The constructor uses reflection to pick the private formula method named
 * by formulaCO after Indice has set up the shared state. Every formula stores the percentage in
 * valoreCalcolato and passes it to StimaIndiceCoerenzaSvc. formula5 and formula2014 use the flag
 * pair false, true; the others use false, false.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe per il calcolo dell'Indice KC025 (Provvigioni sulle vendite)
 * 
 * 
 */
public class ProvVen extends Indice {
	public static final String CODICE_INDICE = "KC025";
	public static final String DESCRIZIONE_DEFAULT = "Provvigioni sulle vendite";

	public ProvVen(Calcolo calcolo, String formulaCO, String descrizione,
			Ventilatore ventilatore, Map<String, String> mappaMetaDati)
			throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// Removing the leading "class " from Class.toString() gives the class name to load, whose
		// declared methods alone are searched.
		Class classe = Class.forName(getClass().toString().substring(6));// substring
																			// serve
																			// ad
																			// eliminare
																			// le
																			// prime
																			// 6
																			// lettere,
																			// ossia
																			// "class
																			// "
																			// ,
																			// serve
																			// nel
																			// caso
																			// in
																			// cui
																			// si
																			// caricasse
																			// una
																			// classe
		Method metodo = classe.getDeclaredMethod(formulaCO);
		// Exceptions raised by the formula surface wrapped in InvocationTargetException.
		metodo.invoke(this);
	}

	private void formula1() throws Exception {
		// formula1 adds the C016 fields; formula2 swaps them for C017, and formula3 for the C20NEW
		// pair.
		double volTotProv = this.getDoubleValue("C01302")
				+ this.getDoubleValue("C01402") + this.getDoubleValue("C01502")
				+ this.getDoubleValue("C01602")
				+ this.getDoubleValue("C18NEWcolonna2")
				+ this.getDoubleValue("C19NEWcolonna2");
		double volTotVen = this.getDoubleValue("C01301")
				+ this.getDoubleValue("C01401") + this.getDoubleValue("C01501")
				+ this.getDoubleValue("C01601")
				+ this.getDoubleValue("C18NEWcolonna1")
				+ this.getDoubleValue("C19NEWcolonna1");
		// Example: commissions 5000 on sales 100000 give 5.0. Zero sales gives Infinity, or NaN
		// when commissions are also zero, since double division does not throw.
		this.valoreCalcolato = (volTotProv * 100) / volTotVen;
		new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula2() throws Exception {
		double volTotProv = this.getDoubleValue("C01302")
				+ this.getDoubleValue("C01402") + this.getDoubleValue("C01502")
				+ this.getDoubleValue("C01702")
				+ this.getDoubleValue("C18NEWcolonna2")
				+ this.getDoubleValue("C19NEWcolonna2");
		double volTotVen = this.getDoubleValue("C01301")
				+ this.getDoubleValue("C01401") + this.getDoubleValue("C01501")
				+ this.getDoubleValue("C01701")
				+ this.getDoubleValue("C18NEWcolonna1")
				+ this.getDoubleValue("C19NEWcolonna1");
		this.valoreCalcolato = (volTotProv * 100) / volTotVen;
		new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula3() throws Exception {
		double volTotProv = this.getDoubleValue("C01302")
				+ this.getDoubleValue("C01402") + this.getDoubleValue("C01502")
				+ this.getDoubleValue("C18NEWcolonna2")
				+ this.getDoubleValue("C19NEWcolonna2")
				+ this.getDoubleValue("C20NEWcolonna2");
		double volTotVen = this.getDoubleValue("C01301")
				+ this.getDoubleValue("C01401") + this.getDoubleValue("C01501")
				+ this.getDoubleValue("C18NEWcolonna1")
				+ this.getDoubleValue("C19NEWcolonna1")
				+ this.getDoubleValue("C20NEWcolonna1");
		this.valoreCalcolato = (volTotProv * 100) / volTotVen;
		new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}

	private void formula4() throws Exception {
		double volProv = this.getDoubleValue("Z00102")
				+ this.getDoubleValue("Z00202") + this.getDoubleValue("Z00302")
				+ this.getDoubleValue("Z00402");
		double volVend = this.getDoubleValue("Z00101")
				+ this.getDoubleValue("Z00201") + this.getDoubleValue("Z00301")
				+ this.getDoubleValue("Z00401");
		// Dividing before multiplying by 100 gives the same percentage as formula1 up to rounding,
		// e.g. 5000/100000*100 = 5.0.
		this.valoreCalcolato = (volProv / volVend) * 100;
		new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, false));
	}
	
	private void formula5() throws Exception {
		// Nine Z050 to Z058 pairs are summed here, against four Z001 to Z004 pairs in formula4.
		double volProv = this.getDoubleValue("Z05002")
				+ this.getDoubleValue("Z05102") + this.getDoubleValue("Z05202")
				+ this.getDoubleValue("Z05302")
				+ this.getDoubleValue("Z05402")
				+ this.getDoubleValue("Z05502")
				+ this.getDoubleValue("Z05602")
				+ this.getDoubleValue("Z05702")
				+ this.getDoubleValue("Z05802");	
		double volVend = this.getDoubleValue("Z05001")
				+ this.getDoubleValue("Z05101") + this.getDoubleValue("Z05201")
				+ this.getDoubleValue("Z05301")
				+ this.getDoubleValue("Z05401")
				+ this.getDoubleValue("Z05501")
				+ this.getDoubleValue("Z05601")
				+ this.getDoubleValue("Z05701")
				+ this.getDoubleValue("Z05801");
		this.valoreCalcolato = (volProv / volVend) * 100;
		new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
	}
	
	/**
	 * @throws Exception
	 */
	private void formula2014() throws Exception {
		// The 2014 layout reads fields C018 to C023, one pair per row.
		double volProv = this.getDoubleValue("C01802")
				+ this.getDoubleValue("C01902") + this.getDoubleValue("C02002")
				+ this.getDoubleValue("C02102")
				+ this.getDoubleValue("C02202")
				+ this.getDoubleValue("C02302");
		double volVend = this.getDoubleValue("C01801")
				+ this.getDoubleValue("C01901") + this.getDoubleValue("C02001")
				+ this.getDoubleValue("C02101")
				+ this.getDoubleValue("C02201")
				+ this.getDoubleValue("C02301");
		this.valoreCalcolato = (volProv / volVend) * 100;
		// Same flag pair as formula5, differing from formulas 1 to 4.
		new StimaIndiceCoerenzaSvc().analizza(	this, new ControlloCalcoloIndiceCoerenzaDefault(false, true));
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
