/*
 * Computes the KC076 index, a return of capital on gross value added: revenue and aggi, less
 * production, service and other operating costs, over VBS_EURO weighted by the months factor from
 * calcolo. Each figure comes from a one-line helper that reads an elementicontabili calculator.
 * RICAVI, CVPROD, CE_SERVIZI and VBS are built on calcolo.getPosizione(), while CalcoliQuadroF is
 * created empty and given the position on every call. After the value is set, an extra check on
 * F01803 and the months factor are packed into the control passed to StimaIndiceCoerenzaSvc.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.RICAVI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;

import java.lang.reflect.Method;
import java.util.Map;

public class KC076 extends Indice {

	public static final String CODICE_INDICE = "KC076";
	public static final String DESCRIZIONE_DEFAULT = "Resa del capitale rispetto al valore aggiunto lordo";

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public KC076(Calcolo calcolo, String formulaCO, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception {
		super(calcolo, descrizione, ventilatore, mappaMetaDati);

		Class c = Class.forName(this.getClass().toString().substring(6));
		Method m = c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/*Resa del capitale rispetto al valore aggiunto lordo
		(ricavi + aggi - CVPROD_POS - servizi - F01701 - F02201 - Delta CN)
		/ (VBS * ponderazione mesi)
	 */
	@SuppressWarnings("unused")
	private void formulaStandard() throws Exception {

		// The months weighting from calcolo scales the VBS denominator and is also handed to the
		// control object, so the same value is used in both places.
		double pond = calcolo.getPonderazioneMesi();

		CalcoliQuadroF formuleQuadroF = getFormuleQuadroF();
		RICAVI formuleRicavi = getFormuleRicavi();
		CVPROD formuleCvProd = getFormuleCvProd();
		CE_SERVIZI formuleCeServizi = getFormuleCeServizi();
		VBS formuleVBS = getFormuleVBS();

		double Ricavi = getRicavi(formuleRicavi);
		double AggiDerivantiDallaVenditaDiGeneriSoggettiAdAggioORicavoFisso = getAggiDerivantiDallaVenditaDiGeneriSoggettiAdAggioORicavoFisso(formuleRicavi);
		double CVPROD_POS_EURO = getCVPROD_POS_EURO(formuleCvProd);
		double SpesePerAcquistiDiServizi = getSpesePerAcquistiDiServizi(formuleCeServizi);
		double AltriCostiPerServizi = getAltriCostiPerServizi(formuleQuadroF);
		double OneriDiversiDiGestione = getOneriDiversiDiGestione(formuleQuadroF);
		double AltriComponentiNegativiAlNettoDegliUtiliAgliAssociati = getAltriComponentiNegativiAlNettoDegliUtiliAgliAssociati(formuleQuadroF);
		double ValoreDeiBeniStrumentaliMobili = getValoreDeiBeniStrumentaliMobili(formuleVBS);

		// Example: Ricavi 500,000, aggi 0, CVPROD_POS 200,000, services 50,000, F01701 10,000,
		// F02201 5,000 and delta 15,000 leave 220,000. With VBS 100,000 and pond 0.5 the index is
		// 4.4. A zero VBS or pond makes the double result Infinity or NaN.
		valoreCalcolato = ((Ricavi + AggiDerivantiDallaVenditaDiGeneriSoggettiAdAggioORicavoFisso - CVPROD_POS_EURO - SpesePerAcquistiDiServizi - AltriCostiPerServizi - OneriDiversiDiGestione - AltriComponentiNegativiAlNettoDegliUtiliAgliAssociati) / (ValoreDeiBeniStrumentaliMobili * pond));

		// F01803 is read only for the additional check, not for the index value. The check
		// compares it with 0.0 using MAGGIORE and carries the NON_CALCOLABILE level.
		double costoGodimentoBeniTerzi = formuleQuadroF.getF01803(calcolo.getPosizione());

		ControlloAddizionale ctrlSuCostoGodimentoBeniTerzi = new ControlloAddizionale(costoGodimentoBeniTerzi, 0.0, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE,
				ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);

		// The control bundles the two false flags, pond and the F01803 check, so all three reach
		// StimaIndiceCoerenzaSvc in one object.
		ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi controllo = new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false,
				false, pond, ctrlSuCostoGodimentoBeniTerzi);

		new StimaIndiceCoerenzaSvc().analizza(this, controllo);
	}

	/**
	 * CalcoliQuadroF holds no position of its own here, so each getter below passes
	 * calcolo.getPosizione() explicitly.
	 */
	private CalcoliQuadroF getFormuleQuadroF() {
		CalcoliQuadroF calcoliQuadroF = new CalcoliQuadroF();
		return calcoliQuadroF;
	}

	private RICAVI getFormuleRicavi() throws Exception {
		RICAVI formuleRicavi = new RICAVI(calcolo.getPosizione());
		return formuleRicavi;
	}

	private CVPROD getFormuleCvProd() throws Exception {
		CVPROD formuleCvProd = new CVPROD(calcolo.getPosizione());
		return formuleCvProd;
	}

	private CE_SERVIZI getFormuleCeServizi() throws Exception {
		CE_SERVIZI formuleCeServizi = new CE_SERVIZI(calcolo.getPosizione());
		return formuleCeServizi;
	}

	private VBS getFormuleVBS() throws Exception {
		VBS formuleVBS = new VBS(calcolo.getPosizione());
		return formuleVBS;
	}

	private double getRicavi(RICAVI formuleRicavi) throws Exception {
		return formuleRicavi.getRICAVI();
	}

	private double getAggiDerivantiDallaVenditaDiGeneriSoggettiAdAggioORicavoFisso(RICAVI formuleRicavi) throws Exception {
		return formuleRicavi.getAggiDerivanteDallaVenditaDiGeneriSoggettiAdAggio();
	}

	private double getCVPROD_POS_EURO(CVPROD formuleCvProd) throws Exception {
		return formuleCvProd.getCVPROD_POS_EURO();
	}

	private double getSpesePerAcquistiDiServizi(CE_SERVIZI formuleCeServizi) throws Exception {
		return formuleCeServizi.getCE_SERVIZI_EURO();
	}

	private double getAltriCostiPerServizi(CalcoliQuadroF formuleQuadroF) throws Exception {
		return formuleQuadroF.getF01701(calcolo.getPosizione());
	}

	private double getOneriDiversiDiGestione(CalcoliQuadroF formuleQuadroF) throws Exception {
		return formuleQuadroF.getF02201(calcolo.getPosizione());
	}

	private double getAltriComponentiNegativiAlNettoDegliUtiliAgliAssociati(CalcoliQuadroF formuleQuadroF) throws Exception {
		// Clamped at 0 so a negative delta of the negative components never adds to the numerator.
		// For example, a delta of −2,000 counts as 0.
		return Math.max(formuleQuadroF.getDeltaComponentiNegativi(calcolo.getPosizione()), 0.0);
	}

	private double getValoreDeiBeniStrumentaliMobili(VBS formuleVBS) throws Exception {
		return formuleVBS.getVBS_EURO();
	}

	@Override
	public String getCodiceIndice() {
		return KC076.CODICE_INDICE;
	}

	@Override
	String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
}
