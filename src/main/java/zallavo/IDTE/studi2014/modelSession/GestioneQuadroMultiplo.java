package zallavo.IDTE.studi2014.modelSession;

import zallavo.IDTE.studi2014.beansModel.GericoModel;

import java.util.List;
import java.util.Vector;

/**
 * Quadri multipli (unita' locali) di una posizione: i campi di ogni quadro hanno il codice del
 * campo seguito dal numero del quadro su due cifre (primo quadro "01").
 */
public interface GestioneQuadroMultiplo {

	/** Codici di tutti i campi di tutti i quadri multipli */
	public List<String> getQuadroMultiplo();

	/** Model del quadro indiceQuadro (da 0), dal campo indiceCampo (da 0) in poi */
	public Vector<GericoModel> getQuadroMultiplo(int indiceQuadro, int indiceCampo);

	/** Numero dei quadri multipli aperti */
	public int getNumeroQuadriMultipli();

	/** Numero massimo di quadri multipli dello studio, 0 se lo studio non ne ha */
	public int getNumeroMaxQuadri();
}
