package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceSenzaVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

/**
 * Classe che rappresenta l'indice nice "KE003 - Incoerenza C - Valore negativo del costo del venduto, relativo a prodotti soggetti ad aggio o ricavo fisso"<br>
 */
public class KE003 extends IndiceNice implements IIndiceSenzaVentili {

	public static final String CODICE_INDICE = "KE003";
	public static final String DESCRIZIONE_DEFAULT = "Incoerenza C - Valore negativo del costo del venduto, relativo a prodotti soggetti ad aggio o ricavo fisso";

	/**
	 * Costruttore<br>
	 * 
	 */
	public KE003(Calcolo pCalcolo, String pFormulaCO, String pDescrizione, Ventilatore pVentilatore, Map<String, String> pMappaMetaDati) throws Exception {
		// The formula method is chosen by name: pFormulaCO must be a no-argument method declared
		// here, otherwise construction fails. substring(6) removes the "class " prefix from
		// Class.toString.
		super(pCalcolo, pDescrizione, pVentilatore, pMappaMetaDati);
		// recupera la classe
		Class<?> cls = Class.forName(this.getClass().toString().substring(6));

		// recupera il metodo
		Method method = cls.getDeclaredMethod(pFormulaCO);

		// invoca il metodo
		method.invoke(this);
	}

	/**
	 * Verifica se il costo del venduto relativo a prodotti soggetti ad aggio o ricavo fisso e' negativo<br>
	 */
	private void formula1() throws Exception {

		valoreCalcolato = 0;

		Hashtable posizione = calcolo.getPosizione();
		// Cost of goods sold for products on commission or fixed margin. For example 10 + 20 - 40
		// - 0 = -10, which flags the incoherence.
		double valoreCondizione = CalcoliUtili.getDoubleValue("ESISTENZE_AGGI", posizione)
				+ CalcoliUtili.getDoubleValue("ACQUISTI_AGGI", posizione)
				- CalcoliUtili.getDoubleValue("RIMANENZE_AGGI", posizione)
				- CalcoliUtili.getDoubleValue("BENI_AGGIO_RIC_FISSO", posizione);
		// Only strictly negative values set coerente to 1; zero counts as coherent.
		if (valoreCondizione < 0) {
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
