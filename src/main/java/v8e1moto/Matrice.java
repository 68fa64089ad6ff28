package v8e1moto;

import java.io.Serializable;

/**
 * Matrice di double (righe x colonne) con le operazioni usate dal motore di calcolo.
 */
public class Matrice implements Serializable {

	private static final long serialVersionUID = 1L;

	private double[][] valori;

	/**
	 * @param valori righe della matrice, tutte della stessa lunghezza
	 */
	public Matrice(double[][] valori) {
		// The array is kept, not copied, so later changes the caller makes to it show in the
		// matrix.
		this.valori = valori;
	}

	public int getNumeroRighe() {
		return valori.length;
	}

	public int getNumeroColonne() {
		// Zero rows give zero columns; otherwise the count comes from row 0, so all rows must have
		// that length.
		return valori.length == 0 ? 0 : valori[0].length;
	}

	public double getValore(int riga, int colonna) {
		return valori[riga][colonna];
	}

	/**
	 * Prodotto righe per colonne this x altra.
	 * 
	 * @throws MatriceException se le colonne di this non sono quante le righe di altra
	 */
	public Matrice prodotto(Matrice altra) throws MatriceException {
		if (getNumeroColonne() != altra.getNumeroRighe())
			throw new MatriceException("Prodotto non definito: matrice " + getNumeroRighe() + "x" + getNumeroColonne()
					+ " per matrice " + altra.getNumeroRighe() + "x" + altra.getNumeroColonne());
		// New Java arrays start at 0.0, so the sums below start from zero; a 2x3 by 3x4 product is
		// 2x4.
		double[][] risultato = new double[getNumeroRighe()][altra.getNumeroColonne()];
		for (int i = 0; i < getNumeroRighe(); i++)
			for (int j = 0; j < altra.getNumeroColonne(); j++)
				for (int k = 0; k < getNumeroColonne(); k++)
					risultato[i][j] += valori[i][k] * altra.valori[k][j];
		return new Matrice(risultato);
	}
}
