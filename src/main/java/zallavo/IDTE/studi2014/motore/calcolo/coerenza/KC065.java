/*
 * Computes the seasonal KC065 index during construction: operating margin per weighted
 * non-employee worker, in thousands. It uses the same reflective dispatch on formulaCO. Workers
 * are weighted by the smaller of the month weighting and the PondService weighting. The margin is
 * divided by that count times 1000, and the result goes to StimaIndiceCoerenzaSvc with a check
 * comparing the margin with zero.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineService;
import zallavo.IDTE.studi2014.motore.common.calcolo.nice.PondService;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiService;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * KC065 Margine per addetto non dipendente- stagionale
 * MOL/ [Num. Addetti non dipendenti ponderati x 1000]
 *
 */
public class KC065 extends Indice {

	public static final String CODICE_SOSE="S_IND_MOL_LD_ND_ST_CVPN_EURO";
	public static final String CODICE_INDICE="KC065";
	public static final String DESCRIZIONE_DEFAULT="Margine per addetto non dipendente - stagionale (in migliaia di euro)";

	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
	
	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
		
	public KC065(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}

	/**
	 * Gli addetti sono ponderati con il minimo tra ponderazione mesi e ponderazione stagionale
	 * @throws Exception
	 */
	private  void formulaStandard() throws Exception {
		
		double margine=0d;
		double pond=calcolo.getPonderazioneMesi();
		double pond_stag=calcolaPondStag();
		// Taking the minimum means a seasonal weighting of 0.5 against a month weighting of 1.0
		// counts workers at half.
		double p= Math.min(pond, pond_stag);

		calcolo.isCodFisc();
		calcolo.getPosizione();
	
		margine=(new MargineService()).calcolaMargine(calcolo);
		double numeroAddetti = (new NumeroAddettiService()).calcolaNumeroAddettiNonDipendenti(calcolo, p);
		 
		// Example: margine 30000 with 2 weighted workers gives 30000/2000 = 15, in thousands of
		// euro.
		double indiceCopertura=margine/(numeroAddetti*1000);
		valoreCalcolato=indiceCopertura;
		
		ControlloAddizionale controlloMarginePositivo = new ControlloAddizionale(margine, 0,ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE
				,ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);
		// The control receives pond, the month weighting, not the minimum p used for the worker
		// count.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false,true,pond
				,controlloMarginePositivo));
	}
	
	
	 private double calcolaPondStag() throws Exception {
		 double pondStag = new PondService().getPond(calcolo); 
		 return pondStag;
	}

	
	/**
	 * A zero weighting sets coerente to 0 without running the inherited sign estimate.
	 */
	protected void stimaCoerenzaIndicatoreSegno(double pond) {
		if(pond==0)
			coerente=0;
		else
			stimaCoerenzaIndicatoreSegno();
	}
	

}
