package zallavo.IDTE.studi2014.v8e1moto;

import java.util.Vector;

/**
 * Esito del calcolo di uno studio: ricavi dichiarato, atteso (puntuale) e minimo, aliquota IVA
 * media, IVA dovuta e probabilita' di appartenenza ai gruppi omogenei.
 */
public class Esito {

	/**
	 * All amounts stay 0.0 until set; Motore.calcola sets only the expected and minimum revenue
	 * and the cluster vector.
	 */
	private double ricavoDichiarato;
	private double ricavoAtteso;
	private double ricavoMinimo;
	private double aliquotaMedia;
	private double ivaDovuta;
	private double ivaDovutaMax;
	private boolean ivaForzata20;
	/**
	 * Un String[] per gruppo omogeneo, nell'ordine dei gruppi: [0] il numero del gruppo (da 1),
	 * [1] la probabilita' in percentuale con il punto decimale, es. "73.5".
	 */
	private Vector<String[]> vettoreCluster = new Vector<String[]>();

	public double getRicavoDichiarato() {
		return ricavoDichiarato;
	}

	public void setRicavoDichiarato(double ricavoDichiarato) {
		this.ricavoDichiarato = ricavoDichiarato;
	}

	public double getRicavoAtteso() {
		return ricavoAtteso;
	}

	public void setRicavoAtteso(double ricavoAtteso) {
		this.ricavoAtteso = ricavoAtteso;
	}

	public double getRicavoMinimo() {
		return ricavoMinimo;
	}

	public void setRicavoMinimo(double ricavoMinimo) {
		this.ricavoMinimo = ricavoMinimo;
	}

	public double getAliquotaMedia() {
		return aliquotaMedia;
	}

	public void setAliquotaMedia(double aliquotaMedia) {
		this.aliquotaMedia = aliquotaMedia;
	}

	public double getIvaDovuta() {
		return ivaDovuta;
	}

	public void setIvaDovuta(double ivaDovuta) {
		this.ivaDovuta = ivaDovuta;
	}

	public double getIvaDovutaMax() {
		return ivaDovutaMax;
	}

	public void setIvaDovutaMax(double ivaDovutaMax) {
		this.ivaDovutaMax = ivaDovutaMax;
	}

	/**
	 * @param ivaForzata20 true se l'aliquota media non e' calcolabile dai dati IVA ed e' stata forzata
	 */
	public void setIVAForzata20(boolean ivaForzata20) {
		this.ivaForzata20 = ivaForzata20;
	}

	/**
	 * Returns the stored vector itself, not a copy, so changes by the caller show here.
	 */
	public Vector<String[]> getVettoreCluster() {
		return vettoreCluster;
	}

	/**
	 * The given vector is stored by reference and replaces the empty default; passing null makes
	 * the getter return null.
	 */
	public void setVettoreCluster(Vector<String[]> vettoreCluster) {
		this.vettoreCluster = vettoreCluster;
	}
}
