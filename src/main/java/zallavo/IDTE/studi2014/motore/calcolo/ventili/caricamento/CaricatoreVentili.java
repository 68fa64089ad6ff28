package zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento;

import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventile;
import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;

import java.util.List;

/**
 * Caricatore della tabella ventili di uno studio.
 */
public interface CaricatoreVentili {
	/**
	 * Carica i ventili dello studio.
	 * 
	 * @param codiceStudio codice dello studio
	 * @param codiceRegione codice della regione, vuoto se lo studio non ha ventili regionali
	 * @param isImpresa true per il reddito d'impresa, false per quello di lavoro autonomo
	 * @return le righe della tabella ventili
	 * @throws CaricatoreRisorsaException
	 */
	List<Ventile> caricaVentili(String codiceStudio, String codiceRegione, boolean isImpresa) throws CaricatoreRisorsaException;
}
