/*
 * Read-only view of a check: its error code, the fields examined and the erroneous ones, plus its
 * type, severity, record kind and section name.
 */
package zallavo.IDTE.studi2014.libreria.gerico;

import java.util.List;

public interface Controllo {
	
	public String getCodiceErrore();
	
	public List<String> getCampiControllati();

	/**
	 * Each entry is a String array, unlike the plain names returned by getCampiControllati.
	 */
	public List<String []> getCampiErrati();
	
	public TipologieControlli getTipologiaControllo();
	
	public TipologieGravita getGravitaErrore();
	
	public TipologieRecord getTipoRecord();
	
	public String getNomeQuadro();
}
