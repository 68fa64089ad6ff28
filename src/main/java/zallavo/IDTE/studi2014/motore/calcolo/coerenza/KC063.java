package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.calcolo.coerenza.MargineService;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Indice di copertura degli ammortamenti e dei costi per il godimento di beni di terzi
 * MOL/[Ammortamenti + Costi per il godimento di beni di terzi]
 *
 */
public class KC063 extends Indice {

	public static final String CODICE_SOSE="S_IND_MOL_AMM_CVPN_N";
	public static final String CODICE_INDICE="KC063";
	public static final String DESCRIZIONE_DEFAULT="Indice di copertura del costo per il godimento di beni di terzi e degli ammortamenti";
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}
	
	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
		
	
	public KC063(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza, mappaMetaDati);
		// getClass().toString() yields "class " plus the full name, so substring(6) leaves the
		// name Class.forName needs. The formula is picked at run time: formulaCO must name a
		// no-argument method declared in this class, such as formulaStandard, or getDeclaredMethod
		// throws NoSuchMethodException. Exceptions raised inside the formula arrive wrapped in
		// InvocationTargetException.
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
	
	/**
	 * formulaStandard
	 * Indice di copertura degli ammortamenti e dei costi per il godimento di beni di terzi
	 * MOL/[Ammortamenti + Costi per il godimento di beni di terzi]
	 */
	private  void formulaStandard() throws Exception {

		double margineNetto=0d;
		calcolo.getPosizione();
		margineNetto = (new MargineService()).calcolaMargineNetto(calcolo,ventilatoreCoerenza);
		double denominatore = getDenominatore();
		// Plain double division, so a zero denominator gives Infinity or NaN rather than an
		// exception. Example: margine netto 50000 over 20000 + 30000 gives 1.0.
		double indiceCopertura=margineNetto/denominatore;
		valoreCalcolato=indiceCopertura;

		ControlloAddizionale controlloMarginePositivo = new ControlloAddizionale(margineNetto, 0
				, ControlloAddizionale.OPERATORE_MATEMATICO.MAGGIORE, ControlloCalcoloIndiceCoerenzaConControlloAddizionale.LIVELLO_ALGORITMO.NON_CALCOLABILE);
		// valoreCalcolato is set before this call because the analysis receives this index.
		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaConControlloAddizionale(false,true
				,controlloMarginePositivo));
	}


	/**
	 * Costi per il godimento di beni di terzi
	 */
	private double getCostiGodimentoBeniTerzi(Map hashCampi) throws Exception  {
		return   new CalcoliQuadroF().getF01801(hashCampi);
	}
	/**
	 * Ammortamenti (quadro F)
	 */
	private double getAmmortamenti(Map hashCampi) throws Exception {
		
		return  new CalcoliQuadroF().getF02001(hashCampi);

	} 
	
	/**
	 * Canoni di locazione finanziario di beni immobili utilizzati nell'esercizio dell'arte,
	 * della professione o dell'impresa
	 */
	private double getCanoniLocazioneFinanziariaBeniImmobili() throws Exception{
		Map map = calcolo.getPosizione();
		return new CalcoliQuadroG(map).getG02001();
	}

	/**
	 * Canoni di locazione finanziario di beni mobili strumentali
	 */
	private double  getCanoniLocazioneFinanziariaBeniMobili() throws Exception{
		Map map = calcolo.getPosizione();
		return new CalcoliQuadroG(map).getG02101();
	}
	
	/**
	 * Ammortamenti dei beni strumentali mobili e immobili
	 */
	private double getAmmortamentiG() throws Exception{
		Map map = calcolo.getPosizione();
		return new CalcoliQuadroG(map).getG01101();
	}

	
	private double getDenominatore() throws Exception  {
		//Tipologia reddito 2: G020 + G021 + G011
		//altrimenti: F018 + F020
		
		double  denominatore=0d;
		// Throws NumberFormatException if ModelloDichiarazione is absent or not an integer.
		int modello=Integer.parseInt((String) calcolo.getPosizione().get("ModelloDichiarazione"));
		
		int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);
		
		// Tipologia reddito 2 takes the quadro G fields; every other tipologia takes the quadro F
		// fields.
		if(tipoReddito==2){
		
			 double canoniLocazioneFinanziariaBeniImmobili = getCanoniLocazioneFinanziariaBeniImmobili();
			 double canoniLocazioneFinanziariaBeniMobili = getCanoniLocazioneFinanziariaBeniMobili();
			 double ammortamenti=	getAmmortamentiG(); 
			 
			 denominatore=canoniLocazioneFinanziariaBeniImmobili+canoniLocazioneFinanziariaBeniMobili+ammortamenti;
			
		}else{

			double costiGodimentoBeniTerzi=getCostiGodimentoBeniTerzi(calcolo.getPosizione());
			double ammortamenti= getAmmortamenti(calcolo.getPosizione());
			denominatore = costiGodimentoBeniTerzi+ammortamenti;
			
		}
		return denominatore;
	}
	
	
}
