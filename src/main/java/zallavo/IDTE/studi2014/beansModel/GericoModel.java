package zallavo.IDTE.studi2014.beansModel;

import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;

import java.util.Vector;

/**
 * Valore di un campo della posizione con il suo controllo formale (formato e lunghezza del model
 * del modello del form), il valore di default e gli ascoltatori delle modifiche.
 */
public class GericoModel {

	private final String id;
	private final TipologiaFormatoModel formato;
	private final int lunghezza;
	private final String valoreDefault;
	private String valore;
	private final Vector<ModelListener> ascoltatori = new Vector<ModelListener>();

	/**
	 * @param lunghezza numero massimo di caratteri (di cifre per i numeri); 0 senza limite
	 */
	public GericoModel(String id, TipologiaFormatoModel formato, int lunghezza) {
		this(id, formato, lunghezza, "");
	}

	protected GericoModel(String id, TipologiaFormatoModel formato, int lunghezza, String valoreDefault) {
		this.id = id;
		this.formato = formato;
		this.lunghezza = lunghezza;
		this.valoreDefault = valoreDefault;
		this.valore = valoreDefault;
	}

	public String getId() {
		return id;
	}

	public TipologiaFormatoModel getFormato() {
		return formato;
	}

	public int getLunghezza() {
		return lunghezza;
	}

	public String getValue() {
		return valore;
	}

	/**
	 * Imposta il valore dopo il controllo formale; un valore rifiutato lascia il precedente.
	 */
	public void setValue(String nuovoValore) throws ControlloFormaleException {
		// The value is normalised before the check, so the check sees the stored form.
		String v = normalizza(nuovoValore);
		// If the check throws, imposta is never reached and listeners are not notified.
		controllaFormato(v);
		imposta(v);
	}

	/**
	 * Imposta un valore che non viene dall'utente (risultato del calcolo, dati salvati) senza
	 * controllo formale: i controlli del documento lo verificano poi con controllaValore.
	 */
	public void impostaValore(String nuovoValore) {
		// No check runs here. A bad value stays stored until controllaValore rejects it.
		imposta(normalizza(nuovoValore));
	}

	public void setDefaultValue() {
		imposta(valoreDefault);
	}

	public boolean isDefaultValue() {
		// Compared with equals, so "0" and "" count as different values.
		return valoreDefault.equals(valore);
	}

	/**
	 * Controllo formale del valore attuale (impostato anche senza controllo).
	 */
	public void controllaValore() throws ControlloFormaleException {
		controllaFormato(valore);
	}

	public void addModelListener(ModelListener ascoltatore, boolean notifica) {
		// A listener that is already registered is not added twice.
		if (!ascoltatori.contains(ascoltatore))
			ascoltatori.addElement(ascoltatore);
	}

	public void removeModelListener(ModelListener ascoltatore) {
		ascoltatori.removeElement(ascoltatore);
	}

	protected String normalizza(String v) {
		return v == null ? valoreDefault : v;
	}

	private void imposta(String v) {
		String precedente = valore;
		valore = v;
		// Listeners hear only about real changes. Setting the same value again is silent.
		if (!v.equals(precedente)) {
			// Copia: un ascoltatore puo' togliersi durante la notifica
			ModelListener[] copia = ascoltatori.toArray(new ModelListener[ascoltatori.size()]);
			ModelEvent evento = new ModelEvent(this);
			for (ModelListener ascoltatore : copia)
				ascoltatore.modelChanged(evento);
		}
	}

	/**
	 * Controllo formale secondo il formato del model; il valore vuoto (campo non compilato) passa.
	 */
	protected void controllaFormato(String v) throws ControlloFormaleException {
		// An empty value passes, and so does any value when there is no format, including the
		// length check.
		if (v.length() == 0 || formato == null)
			return;
		String cifre = v;
		switch (formato) {
		case AlfanumericoSingolaLinea:
			verifica(v.indexOf('\n') < 0 && v.indexOf('\r') < 0, "il testo deve stare su una sola riga");
			break;
		case Casella:
			verifica(v.equals("0") || v.equals("1"), "sono ammessi solo i valori 0 e 1");
			break;
		case CodiceAttivita:
		case Importo:
		case Numerico:
			verifica(v.matches("\\d+"), "sono ammesse solo cifre");
			break;
		case ImportoSegno:
			verifica(v.matches("-?\\d+"), "sono ammesse solo cifre, con il segno meno davanti");
			// For signed and decimal formats the length counts digits only. For example, "-123.45"
			// counts as 5.
			cifre = v.replace("-", "");
			break;
		case Decimale:
			verifica(v.matches("-?\\d+(\\.\\d+)?"), "e' ammesso un numero con il punto decimale");
			cifre = v.replaceAll("\\D", "");
			break;
		case Percentuale:
			// The regex allows no sign, so negative percentages are rejected before the upper
			// bound of 100 is checked.
			verifica(v.matches("\\d+(\\.\\d+)?") && Double.parseDouble(v) <= 100, "e' ammessa una percentuale tra 0 e 100");
			cifre = v.replaceAll("\\D", "");
			break;
		case CodiceCatastale:
			verifica(v.matches("[A-Z]\\d{3}"), "il codice catastale e' una lettera maiuscola seguita da tre cifre");
			break;
		case CodiceFiscale:
			verifica(v.matches("[A-Z0-9]{16}|\\d{11}"), "il codice fiscale ha 16 caratteri alfanumerici o 11 cifre");
			break;
		case CodiceStudio:
			verifica(v.matches("[A-Z0-9]{5}"), "il codice studio ha 5 caratteri alfanumerici");
			break;
		case Provincia:
			verifica(v.matches("[A-Z]{2}"), "la provincia e' una sigla di due lettere maiuscole");
			break;
		default:
			break;
		}
		// A length of 0 or less means no limit.
		verifica(lunghezza <= 0 || cifre.length() <= lunghezza, "la lunghezza massima e' " + lunghezza);
	}

	private void verifica(boolean condizione, String motivo) throws ControlloFormaleException {
		if (!condizione)
			throw new ControlloFormaleException("Valore non ammesso per il campo " + id + ": " + motivo);
	}
}
