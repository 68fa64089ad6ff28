/*
 * Computes the KC064 index entirely inside the constructor: operating margin divided by weighted
 * non-employee workers times a study-specific factor. The constructor runs, by reflection, the
 * formula method named by formulaCO. That method reads the calculation through services, stores
 * the quotient in valoreCalcolato, then passes this object to StimaIndiceCoerenzaSvc with a check
 * that compares the margin with zero.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineService;
import zallavo.IDTE.studi2014.motore.common.calcolo.nice.FattoreMoltiplicativoKC064Service;
import zallavo.IDTE.studi2014.motore.common.calcolo.nice.PondService;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiService;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Margine per addetto non dipendente
 * MOL / (Num. Addetti non dipendenti ponderato x fattore moltiplicativo dello studio)
 */
public class KC064 extends Indice {
	public static final String CODICE_SOSE="S_IND_MOL_LD_ND_GG_CVPN_EURO";
	public static final String CODICE_INDICE="KC064";
	public static final String DESCRIZIONE_DEFAULT="Margine per addetto non dipendente (in migliaia di euro)";
	

	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
		
	public KC064(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza, mappaMetaDati);
		// Class.toString() returns "class " plus the qualified name, so substring(6) leaves a name
		// Class.forName accepts; formulaCO must name a no-argument method declared in this class,
		// such as formulaStandard, or getDeclaredMethod throws.
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
	/**
	 * MOL / (addetti non dipendenti ponderati x coefficiente)
	 */
	private  void formulaStandard() throws Exception {
	
		double margine=0;
		double numeroAddettiNonDipendenti=1;
		double pond=calcolaPonderazione(calcolo);
		double coeff=calcolaCoeff(calcolo);
		
		margine=(new MargineService()).calcolaMargine(calcolo);
		numeroAddettiNonDipendenti= (new NumeroAddettiService()).calcolaNumeroAddettiNonDipendenti(calcolo,pond);

		// Example: margine 60000, 1.5 weighted workers and coeff 1000 give 60000/1500 = 40; a zero
		// product makes the double division infinite or NaN instead of throwing.
		double indiceCopertura=margine/(numeroAddettiNonDipendenti*coeff);
		valoreCalcolato=indiceCopertura;

		ControlloAddizionale controlloMarginePositivo = new ControlloAddizionale(margine, 0,ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE
				,ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);
		// valoreCalcolato is set before this call because the analysis receives this object; the
		// weighting pond travels with the margin check.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaConControlloAddizionalePondMesi(false,true,pond
				,controlloMarginePositivo));
	}
	
	
	/**
	 * Calcola la ponderazione
	 * @param calcolo
	 * @throws Exception
	 */
	private double calcolaPonderazione(Calcolo calcolo)throws Exception{
		double pond = (new PondService()).getPond(calcolo);
		return pond;
	}
	
	
	/**
	 * Calcola il fattore moltiplicativo per il codice studio
	 *   
	 * @param calcolo
	 * @throws Exception
	 */
	private double calcolaCoeff(Calcolo calcolo)throws Exception{
		
		double coeff= (new FattoreMoltiplicativoKC064Service()).getFattoreMoltiplicativo(calcolo.getCodiceStudio());
		return coeff;
	}
	
	/**
	 * A zero weighting forces coerente to 0; any other value defers to the inherited sign
	 * estimate.
	 */
	protected void stimaCoerenzaIndicatoreSegno(double pond) {
		if(pond==0)
			coerente=0;
		else
			stimaCoerenzaIndicatoreSegno();
	}
	

}
