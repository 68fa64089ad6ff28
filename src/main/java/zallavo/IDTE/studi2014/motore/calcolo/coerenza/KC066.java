package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.lang.reflect.Method;
import java.util.Map;

/**
 *  Superficie complessiva dei locali per riunito KC066
 *	formula totSupCatCatB/ num unita riunite
 *
 */
public class KC066 extends Indice {
	
	public static final String CODICE_SOSE="S_IND_INC_MQ_RIUNITO_MQ";
	public static final String CODICE_INDICE="KC066";
	public static final String DESCRIZIONE_DEFAULT=" Superficie complessiva dei locali per riunito (mq)";
	
	public String getCodiceIndice() {
		return CODICE_INDICE;
	}

	 String getDescrizioneDefault() {
		return DESCRIZIONE_DEFAULT;
	}
		
	public KC066(Calcolo calcolo, String formulaCO,String descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(calcolo, descrizione, ventilatoreCoerenza,mappaMetaDati);
		// Same reflective dispatch as the other indices; formulaCO must name a no-argument method
		// declared here.
		Class c= Class.forName(this.getClass().toString().substring(6));
		Method m=c.getDeclaredMethod(formulaCO);
		m.invoke(this);
	}
	
	/**
	 * Superficie complessiva dei locali per riunito
	 * = SUP CAT B/num riuniti
	 * SUP CAT B= somma sulle unità locali del campo B00501
	 * Num riuniti= E00501	Numero di unita' riunite o di posti	
	 * @throws Exception 
	 */
	private  void formulaStandard() throws Exception {
		
		double superficieLocaliEsclusivamentePerAttivita=calcolo.getSommaUnitaLocali("B00501");
		double riunito=getDoubleValue("E00501");
		// Example: 120 mq summed over the unità locali and 3 riuniti give 40 mq. An E00501 of zero
		// gives Infinity or NaN.
		double superficieLocaliRiunito=superficieLocaliEsclusivamentePerAttivita/riunito;
		valoreCalcolato=superficieLocaliRiunito;

		new StimaIndiceCoerenzaSvc().analizza(this,new ControlloCalcoloIndiceCoerenzaDefault(true,true));
	}


}
