package zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio;

import java.util.Map;

/*
 * Classe base per il salvataggio dei valori dei campi della posizione prima dello scorporo aggi
 */
public abstract class SalvaCampiAggi implements ISalvaCampiAggi{
	
	// Restituisce il valore del campo; eccezione se il campo non e` presente
	protected String getStringValue(Map<String, String> posizione, String code) throws Exception
	{
		String valore = posizione.get(code);
		
		// A missing key and a key mapped to null both throw, so every field requested must be
		// present.
		if (valore == null)
		{
			throw new Exception();
		}
		return valore;
		
	}
}
