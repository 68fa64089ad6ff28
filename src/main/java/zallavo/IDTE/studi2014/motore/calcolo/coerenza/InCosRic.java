package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Classe relativa all'indice di coerenza "Incidenza dei costi e spese sui
 * ricavi"
 */
public class InCosRic extends Indice {

	public static final String CODICE_INDICE = "KC007";
	public static final String DESCRIZIONE_DEFAULT = "Incidenza dei costi e spese sui ricavi";

	public InCosRic(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);
		// invoca per riflessione il metodo di calcolo indicato da formulaCO
		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		// Any exception thrown by the chosen formula reaches the caller wrapped in
		// InvocationTargetException.
		m.invoke(this);
	}

	/*
	 * 1) Valore calcolato = (CV per la produzione di servizi * 100) / [Ricavi]
	 */
	private void formula1() throws Exception {
		// Division by zero revenue is not guarded here; in double arithmetic it yields Infinity or
		// NaN, not an exception.
		valoreCalcolato =
				(CalcoliUtili.getCvProse(this.calcolo.getPosizione()) * 100) / CalcoliUtili.getRicavi(this.calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 2) Valore calcolato = (([CV per la produzione di beni Condivisa] + [Spese
	 * per servizi e acquisti]) * 100) / [Ricavi]
	 */
	private void formula2() throws Exception {
		valoreCalcolato =
				((CalcoliUtili.getCvProdCond(this.calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione())) * 100) /
						CalcoliUtili.getRicavi(this.calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 3) Valore calcolato = ([CV per la produzione di beni Condivisa] + [Spese
	 * per servizi e acquisti]) / [Ricavi]
	 */
	private void formula3() throws Exception {
		// Unlike formula2, there is no factor of 100, so the result is a ratio and not a
		// percentage.
		valoreCalcolato = (CalcoliUtili.getCvProdCond(this.calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione())) / CalcoliUtili.getRicavi(this.calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 4) Valore calcolato = ([CV per la produzione di beni] + [Esistenze ultra
	 * art.93] - [Rimanenze ultra art.93]) / [Ricavi delle commesse di durata
	 * ultra annuale]; se questi ultimi non sono positivi l'indice non è
	 * calcolabile.
	 */
	private void formula4() throws Exception {
		// Only this formula rejects a non-positive denominator, and it does so before
		// valoreCalcolato is assigned or analysed.
		if (CalcoliUtili.getRicaviEdilizia(this.calcolo.getPosizione()) <= 0)
			throw new java.lang.ArithmeticException();
		// Example: 500 + 100 - 50 = 550 over revenue of 1100 gives 0.5; like formula3, the result
		// is not scaled by 100.
		valoreCalcolato = (CalcoliUtili.getCvProd(this.calcolo.getPosizione()) +
				CalcoliUtili.getEsistenzeUltraArt93(this.calcolo.getPosizione()) -
				CalcoliUtili.getRimanenzeUltraArt93(this.calcolo.getPosizione())) /
				CalcoliUtili.getRicaviEdilizia(this.calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 6) Valore calcolato = (([CV per la produzione di beni Condivisa] + [Spese
	 * per servizi e acquisti]) * 100) / ([Ricavi art.85 a) b)] + D01401)
	 */
	private void formula6() throws Exception {
		// D01401 is read through the index metadata and not through CalcoliUtili, unlike the other
		// terms.
		valoreCalcolato = ((CalcoliUtili.getCvProdCond(this.calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione())) * 100) /
				(CalcoliUtili.getRicaviArt85ab(this.calcolo.getPosizione()) + this.getDoubleValue("D01401"));
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 7) Valore calcolato = ([CV per la produzione di beni] * 100) / [Ricavi]
	 */
	private void formula7() throws Exception {
		double ricavi = 0.0, cvProd = 0.0;

		ricavi = CalcoliUtili.getRicavi(this.calcolo.getPosizione());
		cvProd = CalcoliUtili.getCvProd(this.calcolo.getPosizione());

		valoreCalcolato = (cvProd * 100) / (ricavi);
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 8) Valore calcolato = (([CV per la produzione di beni Condivisa] + [Spese
	 * per servizi e acquisti] + [Altri costi per servizi]) * 100) / [Ricavi]
	 */
	private void formula8() throws Exception {
		double num = (CalcoliUtili.getCvProdCond(this.calcolo.getPosizione()) + CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione())
				+ CalcoliUtili.getAltriCostiServizi(this.calcolo.getPosizione())) * 100;
		valoreCalcolato = num / CalcoliUtili.getRicavi(this.calcolo.getPosizione());
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 9) Valore calcolato = ((max(0, [CV per la produzione di beni] + [Esistenze
	 * ultra art.93] - [Rimanenze ultra art.93]) + [Spese per servizi e acquisti]
	 * + [Altri costi per servizi] + [Costo per godimento di beni di terzi] +
	 * [Abbattimento F12] + [Oneri diversi di gestione] + [Componenti negativi
	 * netti]) * 100) / ([Ricavi] + [Ricavi per aggi] - [CV aggi])
	 */
	private void formula9() throws Exception {
		// The clamp keeps a negative cost of production from reducing the other costs, e.g. -200
		// counts as 0.
		double cvProd = Math.max(0, CalcoliUtili.getCvProd(this.calcolo.getPosizione())+
				CalcoliUtili.getEsistenzeUltraArt93(this.calcolo.getPosizione())-
				CalcoliUtili.getRimanenzeUltraArt93(this.calcolo.getPosizione()));
		double num = (cvProd + CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione()) + CalcoliUtili.getAltriCostiServizi(this.calcolo.getPosizione())
				+ CalcoliUtili.getCostoGodBeniTer(this.calcolo.getPosizione()) + 
				CalcoliUtili.calcolaAbbattimentoF12(this.calcolo.getPosizione()) + CalcoliUtili.getOneriDiversi(this.calcolo.getPosizione()) +
				CalcoliUtili.getComponentiNegativeNettoUtili(this.calcolo.getPosizione())
		) * 100;
		// Example: revenue 1000 plus commission revenue 300 minus commission cost 250 gives a
		// denominator of 1050.
		double deno = CalcoliUtili.getRicavi(this.calcolo.getPosizione()) + 
				( CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) -
				CalcoliUtili.getCvAggi(this.calcolo.getPosizione()));
		valoreCalcolato = num / deno;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 10) Valore calcolato = ((max(0, [CV per la produzione di beni] +
	 * [Esistenze ultra art.93] - [Rimanenze ultra art.93]) + [Spese per servizi
	 * e acquisti]) * 100) / ([Ricavi art.85 a) b)] + max([Altri proventi] -
	 * [Altri proventi 85F], 0) + max([Rimanenze], 0) - max([Esistenze], 0))
	 */
	private void formula10() throws Exception {
		double cvProd = Math.max(0, CalcoliUtili.getCvProd(this.calcolo.getPosizione())+ CalcoliUtili.getEsistenzeUltraArt93(this.calcolo.getPosizione()) 
				-CalcoliUtili.getRimanenzeUltraArt93(this.calcolo.getPosizione()));
		double num = (cvProd + CalcoliUtili.getSpeseAcquistiServizi(this.calcolo.getPosizione())) * 100;
		// Only the other income, closing stock and opening stock are clamped at zero; the art.85
		// revenue is taken as is.
		double deno = CalcoliUtili.getRicaviArt85ab(this.calcolo.getPosizione()) + 
				Math.max(CalcoliUtili.getAltriProventi(this.calcolo.getPosizione()) - CalcoliUtili.getAltriProventi85F(this.calcolo.getPosizione()),0) + 
				Math.max(CalcoliUtili.getRimanenze(this.calcolo.getPosizione()),0) -
				Math.max(CalcoliUtili.getEsistenze(this.calcolo.getPosizione()),0);
		valoreCalcolato = num / deno;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
	}

	/*
	 * 11) Valore calcolato = (([CV per la produzione Condivisa con delta art.93]
	 * + [Servizi]) * 100) / ([Ricavi] + [Ricavi per aggi] - [CV aggi])
	 */
	private void formula11() throws Exception {
		double cvProd = 0, num = 0, deno = 0;
		// This formula uses the 2007 revenue getter and the capped services value, not the getters
		// used in formula9.
		cvProd = CalcoliUtili.getCvProdCondDeltaArt93(this.calcolo.getPosizione());
		num = (cvProd + CalcoliUtili.getCeServiziEuroMax(this.calcolo.getPosizione())) * 100;
		deno = CalcoliUtili.getRicavi2007(this.calcolo.getPosizione()) +
				CalcoliUtili.getRicaviAggi(this.calcolo.getPosizione()) -
				CalcoliUtili.getCvAggi(this.calcolo.getPosizione());
		valoreCalcolato = num / deno;
		new StimaIndiceCoerenzaSvc().analizza(this, new ControlloCalcoloIndiceCoerenzaDefault(Boolean.FALSE,Boolean.FALSE));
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
