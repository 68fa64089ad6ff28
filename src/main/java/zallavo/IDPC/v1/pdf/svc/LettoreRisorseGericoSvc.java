/*
 * Hands off to the CaricatoreRisorse singleton to read a resource file for a given year, keyed on
 * the given column, and lets its read exception propagate.
 */
package zallavo.IDPC.v1.pdf.svc;

import zallavo.IDPC.v1.pdf.exception.ErroreLetturaFileDiRisorsaException;
import zallavo.IDPC.v1.pdf.risorse.CaricatoreRisorse;

import java.util.Map;

/*
 * Lettore di un file di risorsa tramite il CaricatoreRisorse.
 */
public class LettoreRisorseGericoSvc
{
	public Map<String, ?> getFile(String fileName, String anno, int colonnaChiaveMappa)
	        throws ErroreLetturaFileDiRisorsaException {

	    return CaricatoreRisorse.getInstance().getFile(fileName, anno, colonnaChiaveMappa );
	}
}
