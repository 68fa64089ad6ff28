package zallavo.IDPC.studi2014.beansUtility;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Studio di cui si mostra l'esito: gli elenchi delle variabili dell'analisi discriminante e della
 * regressione, numerate nell'ordine in cui il calcolo le ha passate al motore, con il valore
 * calcolato.
 */
public class BeanStudioInElaborazione {

	private final Vector<VariabileInElenco> elencoVariabiliAD;
	private final Vector<VariabileInElenco> elencoVariabiliReg;

	public BeanStudioInElaborazione(String codiceStudio, Hashtable campi, Calcolo calcolo) {
		this.elencoVariabiliAD = elenco(calcolo.getValoriCalcolatiAnalisiDiscriminante());
		this.elencoVariabiliReg = elenco(calcolo.getValoriCalcolatiRegressione());
	}

	private static Vector<VariabileInElenco> elenco(Vector valori) {
		Vector<VariabileInElenco> elenco = new Vector<VariabileInElenco>();
		// A null vector gives an empty list, never null.
		if (valori == null)
			return elenco;
		// This uses the default locale, at least two decimals and the default maximum of three: 3
		// becomes "3.00" and 1.23456 becomes "1.235" in an English locale.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		for (int i = 0; i < valori.size(); i++)
			elenco.add(new VariabileInElenco(i + 1, numberFormat.format(((Number) valori.get(i)).doubleValue())));
		return elenco;
	}

	public Vector<VariabileInElenco> getElencoVariabiliAD() {
		return elencoVariabiliAD;
	}

	public Vector<VariabileInElenco> getElencoVariabiliReg() {
		return elencoVariabiliReg;
	}
}
