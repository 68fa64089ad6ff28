package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceSenzaVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Classe che rappresenta l'indice nice "KE004 - Incoerenza D - Valore del costo del venduto, relativo a prodotti soggetti ad aggio o ricavo fisso, superiore al valore dei corrispondenti ricavi"<br>
 */
public class KE004 extends IndiceNice implements IIndiceSenzaVentili {

	public static final String CODICE_INDICE = "KE004";
	public static final String DESCRIZIONE_DEFAULT = "Incoerenza D - Valore del costo del venduto, relativo a prodotti soggetti ad aggio o ricavo fisso, superiore al valore dei corrispondenti ricavi";

	/**
	 * Costruttore<br>
	 * 
	 */
	public KE004(Calcolo pCalcolo, String pFormulaCO, String pDescrizione, Ventilatore pVentilatore, Map<String, String> pMappaMetaDati) throws Exception {
		// The method named by pFormulaCO is looked up in this class and run at once, so a wrong
		// name throws before the object exists. substring(6) drops the "class " prefix.
		super(pCalcolo, pDescrizione, pVentilatore, pMappaMetaDati);
		// recupera la classe
		Class<?> cls = Class.forName(this.getClass().toString().substring(6));

		// recupera il metodo
		Method method = cls.getDeclaredMethod(pFormulaCO);

		// invoca il metodo
		method.invoke(this);
	}

	/**
	 * Verifica se il costo del venduto relativo a prodotti soggetti ad aggio o ricavo fisso supera i corrispondenti ricavi<br>
	 */
	private void formula1() throws Exception {

		valoreCalcolato = 0;

		Hashtable posizione = calcolo.getPosizione();
		// Unlike KE003, goods withdrawn are not subtracted here. The order of the terms does not
		// change the sum.
		double valoreCvAggi = CalcoliUtili.getDoubleValue("ESISTENZE_AGGI", posizione)
				- CalcoliUtili.getDoubleValue("RIMANENZE_AGGI", posizione)
				+ CalcoliUtili.getDoubleValue("ACQUISTI_AGGI", posizione);
		double valoreRicaviAggi = CalcoliUtili.getRicaviAggi(posizione);

		// Strictly greater only: a cost equal to the revenues is coherent. For example a cost of
		// 120 against revenues of 100 sets coerente to 1.
		if (valoreCvAggi > valoreRicaviAggi) {
			coerente = 1;
		} else {
			coerente = 0;
		}
	}

	/**
	 * Ritorna il codice dell'indice Nice<br>
	 * 
	 * @return				Codice dell'indice Nice
	 */
	public String getCodiceIndice() {

		return CODICE_INDICE;
	}

	/**
	 * Ritorna la descrizione dell'indice Nice<br>
	 * 
	 * @return				Descrizione dell'indice Nice
	 */
	String getDescrizioneDefault() {

		return DESCRIZIONE_DEFAULT;
	}
}
