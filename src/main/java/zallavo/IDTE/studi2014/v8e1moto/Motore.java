package zallavo.IDTE.studi2014.v8e1moto;

import zallavo.IDTE.studi2014.resources.caricamento.CaricatoreRisorsaException;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminanteException;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Vector;

import v8e1moto.Matrice;
import v8e1moto.MatriceException;

/**
 * Motore di calcolo di uno studio: l'analisi discriminante assegna a ogni gruppo omogeneo
 * (cluster) una probabilita' di appartenenza, la regressione stima per ogni cluster il ricavo
 * puntuale e il ricavo minimo dalle variabili dello studio; i ricavi attesi sono la media delle
 * stime pesata con le probabilita'. Con un'equazione unica (variabili gia' pesate dallo studio)
 * la stima e' quella dell'unica equazione.
 */
public class Motore {

	private String codiceStudio;
	private String codiceRegione;
	private CalcoloDiscriminante calcoloDiscriminante;
	private CaricatoreMatrici caricatoreMatrici;
	private Esito esito;
	private int numCluster;
	private Vector<Double> vettoreDiscriminante;
	private Matrice matriceVariabiliRegressione;

	public Motore(String codiceStudio, String codiceRegione, CalcoloDiscriminante calcoloDiscriminante,
			CaricatoreMatrici caricatoreMatrici) {
		this.codiceStudio = codiceStudio;
		this.codiceRegione = codiceRegione;
		this.calcoloDiscriminante = calcoloDiscriminante;
		this.caricatoreMatrici = caricatoreMatrici;
	}

	public void setEsito(Esito esito) {
		this.esito = esito;
	}

	public void setNumCluster(int numCluster) {
		this.numCluster = numCluster;
	}

	/**
	 * Carica i coefficienti dell'analisi discriminante e della regressione dello studio; il numero
	 * dei cluster va impostato prima.
	 */
	public void caricaMatrici() throws CalcoloDiscriminanteException, CaricatoreRisorsaException {
		// The discriminant coefficients load first; if they fail, the regression matrices keep
		// their previous values.
		calcoloDiscriminante.caricaCoefficienti(codiceStudio, codiceRegione, numCluster);
		caricatoreMatrici.caricaMatrici(codiceStudio, codiceRegione, numCluster, false);
	}

	/**
	 * Come caricaMatrici, con le matrici di regressione dedicate ai professionisti degli studi con
	 * doppio quadro contabile.
	 */
	public void caricaMatriciProf() throws CalcoloDiscriminanteException, CaricatoreRisorsaException {
		calcoloDiscriminante.caricaCoefficienti(codiceStudio, codiceRegione, numCluster);
		caricatoreMatrici.caricaMatrici(codiceStudio, codiceRegione, numCluster, true);
	}

	public void setVettoreDiscriminante(Vector<Double> vettoreDiscriminante) {
		this.vettoreDiscriminante = vettoreDiscriminante;
	}

	public void setMatriceVariabiliRegressione(Matrice matriceVariabiliRegressione) {
		this.matriceVariabiliRegressione = matriceVariabiliRegressione;
	}

	/**
	 * Trasforma un vettore di numeri in una matrice colonna.
	 * 
	 * @throws VettoreException se un elemento non e' un numero
	 */
	public static Matrice vector2matrix(Vector vettore) throws VettoreException {
		// A vector of n numbers becomes an n x 1 column; an empty vector gives a matrix with no
		// rows, and a null element fails the Number check.
		double[][] valori = new double[vettore.size()][1];
		for (int i = 0; i < vettore.size(); i++) {
			if (!(vettore.get(i) instanceof Number))
				throw new VettoreException("Elemento " + (i + 1) + " del vettore non numerico: " + vettore.get(i));
			valori[i][0] = ((Number) vettore.get(i)).doubleValue();
		}
		return new Matrice(valori);
	}

	/**
	 * @return le probabilita' (da 0 a 1) di appartenenza ai cluster, nell'ordine dei cluster
	 */
	public Vector<Double> calcolaAnalisiDiscriminante() throws CalcoloDiscriminanteException {
		return calcoloDiscriminante.calcolaProbabilita(vettoreDiscriminante);
	}

	/**
	 * Calcola probabilita', ricavo atteso e ricavo minimo e li scrive nell'esito.
	 */
	public void calcola() throws CalcoloDiscriminanteException, MatriceException {
		Vector<Double> probabilita = calcolaAnalisiDiscriminante();
		// Each coefficient row is one equation; pondera reads one estimate per row from column 0
		// of the product.
		Matrice stimeAttese = caricatoreMatrici.getCoefficientiRicavoAtteso().prodotto(matriceVariabiliRegressione);
		Matrice stimeMinime = caricatoreMatrici.getCoefficientiRicavoMinimo().prodotto(matriceVariabiliRegressione);

		esito.setRicavoAtteso(pondera(stimeAttese, probabilita));
		esito.setRicavoMinimo(pondera(stimeMinime, probabilita));

		// Percentages use a dot and one to six decimals: a probability of 0.25 gives "25.0",
		// 0.73512 gives "73.512".
		DecimalFormat formatoPercentuale = new DecimalFormat("0.0#####", new DecimalFormatSymbols(Locale.US));
		Vector<String[]> vettoreCluster = new Vector<String[]>();
		for (int k = 0; k < probabilita.size(); k++)
			vettoreCluster.add(new String[] {String.valueOf(k + 1), formatoPercentuale.format(probabilita.get(k) * 100)});
		esito.setVettoreCluster(vettoreCluster);
	}

	/**
	 * Con una riga di stime (equazione unica) restituisce la stima; altrimenti la somma delle stime
	 * dei cluster pesate con le probabilita'.
	 */
	private double pondera(Matrice stime, Vector<Double> probabilita) {
		// The single-equation case ignores the probabilities, which are still used for the cluster
		// vector below.
		if (stime.getNumeroRighe() == 1)
			return stime.getValore(0, 0);
		double ricavo = 0;
		// Needs at least as many probabilities as estimate rows. Example: probabilities 0.7 and
		// 0.3 with estimates 100000 and 200000 give 70000 + 60000 = 130000.
		for (int k = 0; k < stime.getNumeroRighe(); k++)
			ricavo += probabilita.get(k) * stime.getValore(k, 0);
		return ricavo;
	}
}
