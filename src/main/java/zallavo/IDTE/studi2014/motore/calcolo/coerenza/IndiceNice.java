/*
 * Abstract subclass of Indice that adds no members; its one constructor passes the calculation,
 * description, ventilatoreCoerenza and metadata map unchanged to Indice.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;

import java.util.Map;

public abstract class IndiceNice extends Indice {
	
	public IndiceNice(Calcolo _calcolo,String _descrizione,Ventilatore ventilatoreCoerenza,Map<String, String> mappaMetaDati) throws Exception{
		super(_calcolo,_descrizione,ventilatoreCoerenza,mappaMetaDati );
	}

	
}
