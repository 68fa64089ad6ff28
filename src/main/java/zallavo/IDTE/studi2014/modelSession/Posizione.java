package zallavo.IDTE.studi2014.modelSession;

import zallavo.IDTE.studi.libreria.xml.modello.v1.CellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.CheckboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ComboboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.FormType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.GridType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.HboxType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelCellType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.ModelType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.RowType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TextfieldType;
import zallavo.IDTE.studi.libreria.xml.modello.v1.TitoloType;
import zallavo.IDTE.studi2014.anomalie.ControlloCampo;
import zallavo.IDTE.studi2014.anomalie.ManagerAnomalie;
import zallavo.IDTE.studi2014.beansModel.CodStudioModel;
import zallavo.IDTE.studi2014.beansModel.ControlloFormaleException;
import zallavo.IDTE.studi2014.beansModel.DefaultNumericModel;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.beansModel.RangeNumericModel;
import zallavo.IDTE.studi2014.beansModel.ToggleButtonModelGerico;
import zallavo.IDTE.studi2014.beansModel.ValutaNumericModel;
import zallavo.IDTE.studi2014.libreria.gerico.CodiciStudio;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.TipologiaFormatoModel;
import zallavo.IDTE.studi2014.libreria.gerico.TipologieControlli;
import zallavo.IDTE.studi2014.libreria.gerico.UtilityGerico;
import zallavo.IDTE.studi2014.libreria.gerico.quadromultiplo.QuadroMultiploInfo;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import zallavo.IDTE.studi2014.libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import zallavo.IDTE.studi2014.modelEntity.PosizioneSet;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.normalita.MappaturaNormalita;
import zallavo.IDTE.studi2014.motore.controller.MotoreCtrl;
import zallavo.IDTE.studi2014.motore.common.fsm.StatoMotoreCalcolo;
import zallavo.IDTE.studi2014.services.studio.StudioService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.bind.JAXBElement;

/**
 * Posizione aperta: un model per ogni campo del modello dello studio (piu' i campi della chiave e
 * quelli dell'area di calcolo), i controlli formali del documento, dei quadri e dei quadri multipli,
 * il calcolo attraverso il motore e il salvataggio nell'archivio locale.
 */
public class Posizione implements GestioneQuadroMultiplo {

	private static final String PREFISSO_NORMALITA = GericoConstants.PREFISSO_NORMALITA;
	private static final String PREFISSO_RICALCOLO = GericoConstants.PREFISSO_RICALCOLO;
	/** Suffisso dei campi con il valore ricalcolato di un dato (es. F01201Ricalc) */
	private static final String SUFFISSO_RICALCOLO = "Ricalc";

	/** Campi che devono essere compilati perche' la posizione si possa calcolare */
	private static final String[] CAMPI_OBBLIGATORI = { GericoConstants.CODE_STUDIO, GericoConstants.CODE_FISCALE,
			GericoConstants.CODE_ATTIVITA, GericoConstants.CODE_MODELLO_DICHIARAZIONE };

	/** Importi dell'area di calcolo (congruita', normalita', ricalcolo, IVA) */
	private static final List<String> IMPORTI_AREA_CALCOLO = Arrays.asList(GericoConstants.CODE_RICAVO_STIMATO_CONG,
			GericoConstants.CODE_RICAVO_MINIMO_CONG, GericoConstants.CODE_RICAVO_STIMATO_SIMULATO,
			GericoConstants.CODE_RICAVO_MINIMO_SIMULATO, GericoConstants.CODE_RICAVO_STIMATO_NORMALITA,
			GericoConstants.CODE_RICAVO_MINIMO_NORMALITA, GericoConstants.CODE_RICAVO_STIMATO_CRISI,
			GericoConstants.CODE_RICAVO_MINIMO_CRISI, GericoConstants.CODE_RICAVO_STIMATO_RICALC,
			GericoConstants.CODE_RICAVO_MINIMO_RICALC, GericoConstants.CODE_IVA_DOVUTA_STIMATO,
			GericoConstants.CODE_IVA_DOVUTA_MINIMO, GericoConstants.CODICE_INCREMENTO_MAGAZZINO,
			GericoConstants.CODE_MAGGIOR_CV_RICALCOLO, GericoConstants.CODICE_NUOVO_INCREMENTO_MAGAZZINO,
			GericoConstants.CODE_NUOVO_CV_RICALCOLO, GericoConstants.CODICE_MAGGIOR_CARBURANTE,
			GericoConstants.CODE_MAGGIOR_CARBURANTE_RICALCOLO);

	/** Risultati della normalita' e i loro campi di ricalcolo */
	private static final String[] RISULTATI_NORMALITA = { GericoConstants.CODE_RICAVO_STIMATO_NORMALITA,
			GericoConstants.CODE_RICAVO_MINIMO_NORMALITA, GericoConstants.CODICE_INCREMENTO_MAGAZZINO,
			GericoConstants.CODICE_NUOVO_INCREMENTO_MAGAZZINO, GericoConstants.CODICE_MAGGIOR_CARBURANTE,
			GericoConstants.CODICE_NUMERO_ADDETTI_NE };
	/**
	 * This array is parallel to RISULTATI_NORMALITA: index i here is the ricalcolo field of index
	 * i there. Both arrays need the same length and order.
	 */
	private static final String[] RISULTATI_RICALCOLO = { GericoConstants.CODE_RICAVO_STIMATO_RICALC,
			GericoConstants.CODE_RICAVO_MINIMO_RICALC, GericoConstants.CODE_MAGGIOR_CV_RICALCOLO,
			GericoConstants.CODE_NUOVO_CV_RICALCOLO, GericoConstants.CODE_MAGGIOR_CARBURANTE_RICALCOLO,
			GericoConstants.CODE_NUMERO_ADDETTI_NE_RICALCOLO };

	private final ChiaveStudio chiave;
	/**
	 * A Hashtable, so neither codes nor values may be null. Entries are added but never removed.
	 */
	private final Hashtable<String, GericoModel> campi = new Hashtable<String, GericoModel>();
	/** Codici dei campi di ogni quadro (form), per titolo del quadro */
	private final Map<String, List<String>> campiPerQuadro = new LinkedHashMap<String, List<String>>();
	/** Codici dei campi del quadro multiplo, senza il numero del quadro */
	private final List<String> codiciQuadroMultiplo = new ArrayList<String>();
	private final int numeroMaxQuadri;

	private final ManagerAnomalie managerAnomalie = new ManagerAnomalie();
	/** Un elemento (l'indice del quadro) per ogni quadro multiplo con il controllo costruito */
	private final Vector<Integer> controlliQM = new Vector<Integer>();
	private final Vector<Integer> warningQM = new Vector<Integer>();

	private Calcolo calcolo = null;
	/**
	 * Filled by salvaCampiRicalcolo and read by caricaCampiRicalcoloDaSalvataggio. It holds one
	 * indicator at a time.
	 */
	private final Hashtable<String, String> campiRicalcoloSalvati = new Hashtable<String, String>();
	/** Valori dichiarati dei campi di un indicatore ricalcolato all'ultimo ricalcolo */
	private final Hashtable<String, String> dichiaratiAlRicalcolo = new Hashtable<String, String>();

	public Posizione(ChiaveStudio chiave, StudioService studioService) {
		this.chiave = chiave;
		for (QuadroMultiploInfo quadro : studioService.getQuadriMultipli())
			codiciQuadroMultiplo.addAll(quadro.getCodiciCampi());
		numeroMaxQuadri = studioService.getNumeroRighiQuadroMultiplo();
		// Forms are read before the key fields below are added. aggiungiSeAssente keeps the first
		// model, so a definition in the modello wins over those defaults.
		for (FormType form : studioService.getModello().getForms().getForm()) {
			List<String> codiciForm = new ArrayList<String>();
			for (Object elemento : form.getIncludeOrGrid()) {
				// A form element may come wrapped in a JAXBElement or as the grid itself. Anything
				// that is not a grid is skipped.
				Object grid = elemento instanceof JAXBElement ? ((JAXBElement<?>) elemento).getValue() : elemento;
				if (grid instanceof GridType)
					leggiGrid((GridType) grid, codiciForm);
			}
			// Forms with the same title overwrite each other here, and the last one read wins.
			campiPerQuadro.put(getTitolo(form.getTitolo()), codiciForm);
		}
		// Campi della chiave e numero dei quadri multipli, se il modello non li ha
		aggiungiSeAssente(new CodStudioModel(GericoConstants.CODE_STUDIO));
		aggiungiSeAssente(new GericoModel(GericoConstants.CODE_FISCALE, TipologiaFormatoModel.CodiceFiscale, 16));
		aggiungiSeAssente(new GericoModel(GericoConstants.CODE_ATTIVITA, TipologiaFormatoModel.CodiceAttivita, 6));
		aggiungiSeAssente(new GericoModel(GericoConstants.CODE_PROGRESSIVO, TipologiaFormatoModel.Alfanumerico, 0));
		aggiungiSeAssente(new GericoModel(GericoConstants.CODE_ANNO, TipologiaFormatoModel.Numerico, 4));
		aggiungiSeAssente(new GericoModel(GericoConstants.CODE_MODELLO_DICHIARAZIONE, TipologiaFormatoModel.Numerico, 2));
		aggiungiSeAssente(new GericoModel(GericoConstants.CODE_TIPO_REDDITO, TipologiaFormatoModel.Numerico, 1));
		aggiungiSeAssente(new RangeNumericModel(GericoConstants.CODE_NUMERO_QUADRI_MULTIPLI, TipologiaFormatoModel.Numerico, 2));
	}

	private void leggiGrid(GridType grid, List<String> codiciForm) {
		// A missing or zero occorrenze means the grid is not repeated.
		int occorrenze = grid.getOccorrenze() == null ? 0 : grid.getOccorrenze().intValue();
		List<String> codiciGrid = new ArrayList<String>();
		Map<String, GericoModel> modelGrid = new LinkedHashMap<String, GericoModel>();
		for (RowType row : grid.getChildren().getRow())
			leggiCelle(row.getCell(), modelGrid);
		if (occorrenze > 0) {
			// Each cell code gets the quadro number: "A10" with occorrenze 3 gives "A1001",
			// "A1002", "A1003", listed code by code. Only the numbered codes enter campi; the cell
			// model only lends its format and length.
			for (String codice : modelGrid.keySet()) {
				for (int i = 0; i < occorrenze; i++) {
					GericoModel m = modelGrid.get(codice);
					String codiceQuadro = codiceQuadroMultiplo(codice, i);
					codiciGrid.add(codiceQuadro);
					aggiungiSeAssente(creaModel(codiceQuadro, m.getFormato(), m.getLunghezza()));
				}
			}
		} else {
			for (GericoModel m : modelGrid.values()) {
				codiciGrid.add(m.getId());
				// A code already in campi from an earlier grid keeps its first model.
				aggiungiSeAssente(m);
			}
		}
		codiciForm.addAll(codiciGrid);
	}

	private void leggiCelle(List<JAXBElement<? extends CellType>> celle, Map<String, GericoModel> modelGrid) {
		for (JAXBElement<? extends CellType> elemento : celle) {
			CellType cella = elemento.getValue();
			if (cella instanceof HboxType) {
				leggiCelle(((HboxType) cella).getCell(), modelGrid);
			} else if (cella instanceof ModelCellType) {
				String codice = ((ModelCellType) cella).getCodice();
				// The same code twice in one grid keeps its first cell.
				if (modelGrid.containsKey(codice))
					continue;
				if (cella instanceof TextfieldType) {
					ModelType model = ((TextfieldType) cella).getModel();
					// A missing lunghezza becomes 0.
					int lunghezza = model.getLunghezza() == null ? 0 : model.getLunghezza().intValue();
					modelGrid.put(codice, creaModel(codice, formato(model.getFormato()), lunghezza));
				} else if (cella instanceof CheckboxType) {
					modelGrid.put(codice, new ToggleButtonModelGerico(codice));
				} else if (cella instanceof ComboboxType) {
					modelGrid.put(codice, new GericoModel(codice, TipologiaFormatoModel.Lista, 0));
				} else {
					modelGrid.put(codice, new GericoModel(codice, TipologiaFormatoModel.Alfanumerico, 0));
				}
			}
		}
	}

	private static TipologiaFormatoModel formato(String nome) {
		// Enum names match ignoring case. An unknown format throws IllegalArgumentException, and
		// the posizione cannot be built.
		for (TipologiaFormatoModel tipologia : TipologiaFormatoModel.values())
			if (tipologia.name().equalsIgnoreCase(nome))
				return tipologia;
		throw new IllegalArgumentException("Formato del model sconosciuto: " + nome);
	}

	/**
	 * Model del campo secondo il formato: Importo/ImportoSegno valuta, Numerico intero,
	 * Decimale/Percentuale decimale, Casella, CodiceStudio; gli altri formati alfanumerici.
	 */
	private static GericoModel creaModel(String codice, TipologiaFormatoModel formato, int lunghezza) {
		switch (formato) {
		case Importo:
		case ImportoSegno:
			return new ValutaNumericModel(codice, formato, lunghezza);
		case Numerico:
			return new RangeNumericModel(codice, formato, lunghezza);
		case Decimale:
		case Percentuale:
			return new DefaultNumericModel(codice, formato, lunghezza);
		case Casella:
			return new ToggleButtonModelGerico(codice);
		case CodiceStudio:
			return new CodStudioModel(codice);
		default:
			return new GericoModel(codice, formato, lunghezza);
		}
	}

	/**
	 * Model di un campo dell'area di calcolo che il modello dello studio non dichiara: flag (KF...)
	 * casella, aliquota media decimale, importi e maggiori ricavi (suffisso L) valuta, flag di
	 * applicazione degli indicatori ricalcolati (KR...M) intero, gli altri valori numerici decimali.
	 */
	private static GericoModel creaModelAreaCalcolo(String codice, String valore) {
		String prefisso = GericoConstants.PREFISSO_AREA_CALCOLO;
		// The checks run in this order, so an F flag stays a checkbox even if it is also listed
		// among the importi.
		if (codice.startsWith(prefisso + "F"))
			return new ToggleButtonModelGerico(codice);
		if (codice.equals(GericoConstants.CODE_ALIQUOTA_MEDIA))
			return new DefaultNumericModel(codice, TipologiaFormatoModel.Decimale, 0);
		// Indicator codes must have exactly LUNGHEZZA_CODICE_CAMPO characters. Codes of any other
		// length fall through to the value test.
		boolean indicatoreNE = codice.length() == GericoConstants.LUNGHEZZA_CODICE_CAMPO
				&& (codice.startsWith(PREFISSO_NORMALITA) || codice.startsWith(PREFISSO_RICALCOLO));
		if (IMPORTI_AREA_CALCOLO.contains(codice) || (indicatoreNE && codice.endsWith(GericoConstants.SUFFISSO_MAGGIOR_RICAVO)))
			return new ValutaNumericModel(codice, TipologiaFormatoModel.ImportoSegno, 0);
		if (indicatoreNE && codice.endsWith(GericoConstants.SUFFISSO_FLAG_APPLICAZIONE))
			return new RangeNumericModel(codice, TipologiaFormatoModel.Numerico, 1);
		// Here the first value decides the type: "12.5" gives a decimal model, while "12,5" or
		// "ABC" gives an alphanumeric one. valore only picks the type and is never stored.
		try {
			Double.parseDouble(valore);
			return new DefaultNumericModel(codice, TipologiaFormatoModel.Decimale, 0);
		} catch (NumberFormatException e) {
			return new GericoModel(codice, TipologiaFormatoModel.Alfanumerico, 0);
		}
	}

	private void aggiungiSeAssente(GericoModel model) {
		// The first model for a code stays, and later calls never replace it.
		if (!campi.containsKey(model.getId()))
			campi.put(model.getId(), model);
	}

	private static String getTitolo(List<TitoloType> titoli) {
		// The tab title (style "titoloTab") is preferred, then the first title. No titles gives
		// "".
		for (TitoloType titolo : titoli)
			if ("titoloTab".equals(titolo.getStyleClass()))
				return titolo.getContent();
		return titoli.isEmpty() ? "" : titoli.get(0).getContent();
	}

	private static String codiceQuadroMultiplo(String codice, int indiceQuadro) {
		// indiceQuadro counts from 0 and the suffix from 01: index 0 gives "01", 9 gives "10", and
		// 99 gives "100".
		return codice + String.format("%02d", indiceQuadro + 1);
	}

	// ------------------------------------------------------------------ campi e chiave

	public Hashtable<String, GericoModel> getCampi() {
		return campi;
	}

	public GericoModel getCampo(String codice) {
		return campi.get(codice);
	}

	public ChiaveStudio getChiave() {
		return chiave;
	}

	/**
	 * Riporta la chiave nei campi della posizione.
	 */
	public void valorizzaBean(ChiaveStudio chiaveStudio) throws ControlloFormaleException {
		// The constructor guarantees all these fields exist. A null modelloDic leaves its field as
		// it is, and a tipo reddito never set is written as "0".
		campi.get(GericoConstants.CODE_STUDIO).setValue(chiaveStudio.getCodiceStudio());
		campi.get(GericoConstants.CODE_FISCALE).setValue(chiaveStudio.getCodiceFiscale());
		campi.get(GericoConstants.CODE_ATTIVITA).setValue(chiaveStudio.getCodiceAttivita());
		campi.get(GericoConstants.CODE_PROGRESSIVO).setValue(chiaveStudio.getProgressivo());
		campi.get(GericoConstants.CODE_ANNO).setValue(String.valueOf(chiaveStudio.getAnno()));
		if (chiaveStudio.getModelloDic() != null)
			campi.get(GericoConstants.CODE_MODELLO_DICHIARAZIONE).setValue(chiaveStudio.getModelloDic());
		campi.get(GericoConstants.CODE_TIPO_REDDITO).setValue(String.valueOf(chiaveStudio.getTipoReddito()));
	}

	/**
	 * Valori di tutti i campi, per il salvataggio, il recovery e il motore di calcolo.
	 */
	public Hashtable<String, String> getStudioDaSalvare() {
		// Returns a new table on each call, so callers may change it. Every model value must be
		// non-null, or Hashtable.put throws.
		Hashtable<String, String> valori = new Hashtable<String, String>();
		for (GericoModel model : campi.values())
			valori.put(model.getId(), model.getValue());
		return valori;
	}

	// ------------------------------------------------------------------ archivio

	/**
	 * Legge la posizione salvata con la chiave data.
	 * @return false se non e' nell'archivio o e' stata eliminata
	 */
	public boolean apriPosizione(ChiaveStudio chiaveStudio) throws ControlloFormaleException {
		Hashtable<String, String> dati = new PosizioneSet().leggiPosizione(chiaveStudio);
		// An eliminated position comes back null, so it does not open.
		if (dati == null || !leggi(dati))
			return false;
		UtilityGerico.correggiCodiceStudio(campi, chiaveStudio);
		return true;
	}

	/**
	 * Carica i valori (salvati o di recovery) senza controllo formale: lo fanno i controlli del
	 * documento. I campi dell'area di calcolo che il modello non dichiara vengono creati.
	 * @return false se non ci sono dati
	 */
	public boolean leggi(Hashtable<String, String> dati) {
		if (dati == null || dati.isEmpty())
			return false;
		// Codes the modello lacks get a model here and are saved again with the position. A
		// "Ricalc" field takes its data field's format only if that field already exists when it
		// is met, and the Hashtable gives no order.
		for (Map.Entry<String, String> dato : dati.entrySet())
			impostaRisultato(dato.getKey(), dato.getValue());
		return true;
	}

	/**
	 * @throws IOException se il salvataggio non riesce
	 */
	public void salva() throws IOException {
		PosizioneSet posizioneSet = new PosizioneSet();
		// errore always writes two elements, so lastElement is the message.
		if (!posizioneSet.salva(chiave, getStudioDaSalvare()))
			throw new IOException(posizioneSet.getMessaggioErrore().lastElement());
	}

	/**
	 * @return true se nell'archivio non c'e' una posizione (nemmeno eliminata) con la chiave data
	 */
	public boolean controllaPresenzaChiave(ChiaveStudio chiaveStudio) {
		// True means the key is free. An eliminated position still holds its key because its file
		// remains.
		return !new PosizioneSet().esiste(chiaveStudio);
	}

	// ------------------------------------------------------------------ controlli

	public ManagerAnomalie getManagerAnomalie() {
		return managerAnomalie;
	}

	/**
	 * Controlli bloccanti di tutto il documento: il formato di ogni campo e i campi obbligatori.
	 * @return true se non ci sono anomalie bloccanti
	 */
	public boolean eseguiControlliDocumento() {
		// Each run replaces the anomalies of the previous one.
		managerAnomalie.svuota();
		for (String codice : CAMPI_OBBLIGATORI) {
			GericoModel model = campi.get(codice);
			// The constructor creates every field in CAMPI_OBBLIGATORI, so the model is never
			// null.
			if (model.getValue().length() == 0)
				managerAnomalie.aggiungi(new ControlloCampo("OBBLIGATORIO", TipologieControlli.CONTROLLO_BLOCCANTE, null,
						codice, "", "Il campo " + codice + " e' obbligatorio"));
		}
		// A field may get both an OBBLIGATORIO and a FORMATO anomaly, and the result counts both.
		return controllaFormato(campi.keySet(), null);
	}

	/**
	 * Controlli non bloccanti del documento. Il modello dello studio non ne definisce: le anomalie non
	 * bloccanti restano quelle dei controlli gia' eseguiti.
	 * @return true se non ci sono anomalie non bloccanti
	 */
	public boolean eseguiWarningDocumento() {
		// Reads without clearing, so the answer reflects the last controlli run.
		return managerAnomalie.getListaAnomalieDiTipo(TipologieControlli.CONTROLLO_NON_BLOCCANTE).isEmpty();
	}

	/**
	 * Controlli bloccanti dei campi del quadro (form) con il titolo dato.
	 */
	public boolean eseguiControlliQuadro(String nomeQuadro) {
		managerAnomalie.svuota();
		List<String> codici = campiPerQuadro.get(nomeQuadro);
		// An unknown title has no fields and passes.
		return codici == null || controllaFormato(codici, nomeQuadro);
	}

	public boolean eseguiWarningQuadro(String nomeQuadro) {
		return eseguiWarningDocumento();
	}

	/**
	 * Costruisce i controlli dei quadri multipli fino al quadro numeroQuadri - 1 compreso.
	 */
	public void costruisciControlloQM(int numeroQuadri) {
		// The vectors only grow, and element i holds i. From size 2, a call with 5 adds 2, 3 and
		// 4; a smaller number changes nothing.
		while (controlliQM.size() < numeroQuadri) {
			controlliQM.addElement(Integer.valueOf(controlliQM.size()));
			warningQM.addElement(Integer.valueOf(warningQM.size()));
		}
	}

	public Vector<Integer> getControlliQM() {
		return controlliQM;
	}

	public Vector<Integer> getWarningQM() {
		return warningQM;
	}

	/**
	 * Controlli bloccanti dei campi del quadro multiplo indiceQuadro.
	 */
	public boolean eseguiControlloQM(int indiceQuadro) {
		managerAnomalie.svuota();
		List<String> codici = new ArrayList<String>();
		for (GericoModel model : getQuadroMultiplo(indiceQuadro, 0))
			codici.add(model.getId());
		return controllaFormato(codici, null);
	}

	public boolean eseguiWarningQuadroQM(int indiceQuadro) {
		return eseguiWarningDocumento();
	}

	private boolean controllaFormato(Collection<String> codici, String nomeQuadro) {
		for (String codice : codici) {
			GericoModel model = campi.get(codice);
			// Codes without a model are skipped.
			if (model == null)
				continue;
			try {
				model.controllaValore();
			} catch (ControlloFormaleException e) {
				managerAnomalie.aggiungi(new ControlloCampo("FORMATO", TipologieControlli.CONTROLLO_BLOCCANTE, nomeQuadro,
						codice, model.getValue(), e.getMessage()));
			}
		}
		return managerAnomalie.getListaAnomalieDiTipo(TipologieControlli.CONTROLLO_BLOCCANTE).isEmpty();
	}

	// ------------------------------------------------------------------ quadri multipli

	public List<String> getQuadroMultiplo() {
		List<String> codici = new ArrayList<String>();
		// Listed quadro by quadro, each with all its codes. The constructor lists the same fields
		// code by code instead.
		for (int i = 0; i < numeroMaxQuadri; i++)
			for (String codice : codiciQuadroMultiplo)
				codici.add(codiceQuadroMultiplo(codice, i));
		return codici;
	}

	public Vector<GericoModel> getQuadroMultiplo(int indiceQuadro, int indiceCampo) {
		Vector<GericoModel> models = new Vector<GericoModel>();
		// A code missing from campi gives a null element, so indiceQuadro must name a quadro whose
		// fields were created.
		for (int i = indiceCampo; i < codiciQuadroMultiplo.size(); i++)
			models.addElement(campi.get(codiceQuadroMultiplo(codiciQuadroMultiplo.get(i), indiceQuadro)));
		return models;
	}

	public String getCodiceNumeroQM() {
		return GericoConstants.CODE_NUMERO_QUADRI_MULTIPLI;
	}

	public int getNumeroQuadriMultipli() {
		// The field must hold a number; an empty value throws NumberFormatException.
		return Integer.parseInt(campi.get(GericoConstants.CODE_NUMERO_QUADRI_MULTIPLI).getValue());
	}

	public int getNumeroMaxQuadri() {
		return numeroMaxQuadri;
	}

	/**
	 * @return gli indici dei quadri multipli aperti senza alcun campo compilato
	 */
	public int[] getIndiciQuadriMultipliAssenti() {
		List<Integer> assenti = new ArrayList<Integer>();
		for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
			boolean compilato = false;
			// A quadro counts as empty only when every field still has its default value.
			for (GericoModel model : getQuadroMultiplo(i, 0))
				compilato = compilato || !model.isDefaultValue();
			if (!compilato)
				assenti.add(Integer.valueOf(i));
		}
		int[] indici = new int[assenti.size()];
		for (int i = 0; i < indici.length; i++)
			indici[i] = assenti.get(i).intValue();
		return indici;
	}

	/**
	 * @return l'indice del primo quadro multiplo senza dati, -1 se sono tutti compilati
	 */
	public int getIndiceAssenzaQM() {
		int[] assenti = getIndiciQuadriMultipliAssenti();
		return assenti.length == 0 ? -1 : assenti[0];
	}

	// ------------------------------------------------------------------ calcolo

	/**
	 * Calcola la posizione con il motore su una copia in stringhe dei campi (come primo calcolo:
	 * il costo del venduto da ricalcolare e nessun maggior costo del venduto) e riporta i risultati
	 * nei model. Con un indicatore ricalcolato o non applicato anche i campi di ricalcolo (KR...)
	 * si ricalcolano sui dati attuali, dove il valore da ricalcolare di un dato e' rimasto quello
	 * dichiarato anche il nuovo valore dichiarato; l'esito resta quello del calcolo.
	 */
	public Calcolo calcola() throws Exception {
		// This first calculation sets calcolo, which getNomiIndiciNE reads just below.
		Calcolo principale = calcola(StatoMotoreCalcolo.CALCOLO);
		if (verificaNonApplicoOrRicalcoloNE(getNomiIndiciNE())) {
			// A ricalcolo field still equal to the declared value taken at the last ricalcola
			// follows the new declared value. For example, declared 100 then, ricalc still 100,
			// now declared 120 gives ricalc 120. A ricalc changed by hand to 90 stays 90.
			for (Vector<InformazioneCampiRicalcolo> info : getInformazioniCampiRicalcolo().values())
				for (InformazioneCampiRicalcolo campo : info)
					if (campi.containsKey(campo.getCodiceRicalcolo()) && campi.get(campo.getCodiceRicalcolo()).getValue()
							.equals(dichiaratiAlRicalcolo.get(campo.getCodiceDichiarato())))
						azzeraOValorizza(campo.getCodiceRicalcolo(), campo.getCodiceDichiarato(), false);
			ricalcola();
			// ricalcola overwrote calcolo, so it is set back. calcolo and the result are then
			// those of the calculation on declared data.
			calcolo = principale;
		}
		return principale;
	}

	/**
	 * Calcolo con le riduzioni: i ricavi di normalita' del calcolo sui dati dichiarati vanno nei
	 * ricavi simulati (KSRIST, KSRIMI), poi il motore in simulazione dei ricavi applica le riduzioni
	 * e nell'area di calcolo vanno i risultati del calcolo ridotto.
	 */
	public Calcolo calcolaConRiduzioni() throws Exception {
		// Runs first so the normalita' ricavi copied below are fresh.
		calcola();
		impostaRisultato(GericoConstants.CODE_RICAVO_STIMATO_SIMULATO,
				campi.get(GericoConstants.CODE_RICAVO_STIMATO_NORMALITA).getValue());
		impostaRisultato(GericoConstants.CODE_RICAVO_MINIMO_SIMULATO,
				campi.get(GericoConstants.CODE_RICAVO_MINIMO_NORMALITA).getValue());
		return calcola(StatoMotoreCalcolo.SIMULAZIONE_RICAVI);
	}

	/**
	 * In SIMULAZIONE_RICAVI il motore riduce i dati dichiarati della copia: nei model tornano solo
	 * i risultati dell'area di calcolo.
	 */
	private Calcolo calcola(StatoMotoreCalcolo stato) throws Exception {
		// The soglia fields must exist before the copy, or the motore has nowhere to write them.
		creaCampiSogliaNormalita();
		Hashtable<String, String> copia = getStudioDaSalvare();
		// Only the copy is changed and the models keep their values. These two values make every
		// run a first calculation.
		copia.put(GericoConstants.CODICE_NUOVO_INCREMENTO_MAGAZZINO, GericoConstants.FLAG_CVPROD_NON_REIMPOSTATO);
		copia.put(GericoConstants.CODICE_INCREMENTO_MAGAZZINO, "0");
		MotoreCtrl motoreCtrl = new MotoreCtrl(copia);
		motoreCtrl.setStatoCalcolo(stato);
		calcolo = motoreCtrl.calcola();
		motoreCtrl.salvaFattoreCorrettivo(calcolo);
		// Done before the comparison, so the -1 signal never reaches a model.
		azzeraSegnaleCostoDelVenduto(copia);
		// Takes a snapshot of the models, which the motore does not touch, so only values that
		// changed are written back.
		Hashtable<String, String> prima = getStudioDaSalvare();
		for (Map.Entry<String, String> campo : copia.entrySet())
			if (!campo.getValue().equals(prima.get(campo.getKey())) && (stato == StatoMotoreCalcolo.CALCOLO
					|| campo.getKey().startsWith(GericoConstants.PREFISSO_AREA_CALCOLO)))
				impostaRisultato(campo.getKey(), campo.getValue());
		// Needs the calcolo set above to know the indicators.
		creaCampiRicalcolo(copia);
		return calcolo;
	}

	/**
	 * Ricalcolo della normalita': gli indicatori ricalcolati (flag di applicazione "2") usano i
	 * valori dei loro campi di ricalcolo al posto di quelli dichiarati; i risultati della normalita'
	 * (KN...) vanno nei campi di ricalcolo (KR...), tranne quelli che il motore scrive gia' nei KR;
	 * gli altri risultati (congruita', coerenza) restano quelli del calcolo sui dati dichiarati.
	 */
	public Calcolo ricalcola() throws Exception {
		// Unlike calcola, CODICE_INCREMENTO_MAGAZZINO is passed as the model holds it.
		Hashtable<String, String> copia = getStudioDaSalvare();
		copia.put(GericoConstants.CODICE_NUOVO_INCREMENTO_MAGAZZINO, GericoConstants.FLAG_CVPROD_NON_REIMPOSTATO);
		Map<String, Vector<InformazioneCampiRicalcolo>> info = getInformazioniCampiRicalcolo();
		// This applies only to indicators whose flag is FLAG_INDICATORE_MODIFICATO. The copy gets
		// the ricalcolo value in place of the declared one, and the declared one is remembered for
		// calcola. The swapped values never reach the declared models.
		for (Map.Entry<String, Vector<InformazioneCampiRicalcolo>> indicatore : info.entrySet())
			if (GericoConstants.FLAG_INDICATORE_MODIFICATO.equals(getValoreFlagApplicazione(indicatore.getKey())))
				for (InformazioneCampiRicalcolo campo : indicatore.getValue())
					if (campi.containsKey(campo.getCodiceRicalcolo())) {
						dichiaratiAlRicalcolo.put(campo.getCodiceDichiarato(), copia.get(campo.getCodiceDichiarato()));
						copia.put(campo.getCodiceDichiarato(), campi.get(campo.getCodiceRicalcolo()).getValue());
					}
		// Taken after the swap, so changes are measured against what the motore received.
		Hashtable<String, String> prima = new Hashtable<String, String>(copia);
		String codiceStudio = chiave.getCodiceStudio();
		MotoreCtrl motoreCtrl = new MotoreCtrl(copia);
		motoreCtrl.setStatoCalcolo(StatoMotoreCalcolo.RICALCOLO_NE);
		// Congruita' runs first, and its result feeds the normalita' ricalcolo.
		calcolo = motoreCtrl.ricalcolaNormalita(codiceStudio, motoreCtrl.calcolaCongruita(codiceStudio));
		azzeraSegnaleCostoDelVenduto(copia);
		for (Map.Entry<String, String> campo : copia.entrySet()) {
			String codice = campo.getKey();
			String codiceRicalcolo = codiceRicalcolo(codice);
			if (codiceRicalcolo != null) {
				// A normalita' result goes into its KR field unless the motore already changed
				// that KR field in the copy. A KR field absent from the copy is filled as well.
				if (copia.get(codiceRicalcolo) == null || copia.get(codiceRicalcolo).equals(prima.get(codiceRicalcolo)))
					impostaRisultato(codiceRicalcolo, campo.getValue());
			} else if (codice.startsWith(PREFISSO_RICALCOLO) && !campo.getValue().equals(prima.get(codice))) {
				impostaRisultato(codice, campo.getValue());
			}
		}
		return calcolo;
	}

	/**
	 * Ricalcolo degli studi senza indicatori di normalita': i ricavi della congruita' calcolati
	 * sui dati attuali vanno nei ricavi ricalcolati.
	 */
	public Calcolo ricalcolaUK() throws Exception {
		// getStudioDaSalvare gives a new table, so the motore cannot alter the models.
		MotoreCtrl motoreCtrl = new MotoreCtrl(getStudioDaSalvare());
		motoreCtrl.setStatoCalcolo(StatoMotoreCalcolo.RICALCOLO_NE);
		calcolo = motoreCtrl.calcolaCongruita(chiave.getCodiceStudio());
		impostaRisultato(GericoConstants.CODE_RICAVO_STIMATO_RICALC, String.valueOf(calcolo.getRicavoStimato()));
		impostaRisultato(GericoConstants.CODE_RICAVO_MINIMO_RICALC, String.valueOf(calcolo.getRicavoMinimo()));
		return calcolo;
	}

	/**
	 * Il motore scrive la soglia di riferimento di un indicatore di normalita' (KN...G) solo nei
	 * campi che la posizione ha: uno per ogni indicatore di normalita' dello studio.
	 */
	private void creaCampiSogliaNormalita() throws Exception {
		// Skipped unless SettaggiSviluppo answers true for "n".
		if (!SettaggiSviluppo.getEsito("n"))
			return;
		String studio = chiave.getCodiceStudio();
		// Impresa means not lavoro autonomo and tipologia reddito 1. Modello dichiarazione must
		// hold a number, or parseInt throws.
		boolean isImpresa = !CodiciStudio.CodiciStudioService.isLavoroAutonomo(studio)
				&& UtilityGerico.modelloDichiarazioneToTipologiaReddito(
						Integer.parseInt(campi.get(GericoConstants.CODE_MODELLO_DICHIARAZIONE).getValue())) == 1;
		for (String nome : new MappaturaNormalita(studio).getTabellaIndicatoriPerStudio(isImpresa)) {
			String codice = codiceIndicatore(nome, false) + GericoConstants.SUFFISSO_VALORE_RIFERIMENTO;
			// The "0" only picks the model type and is never stored.
			if (!campi.containsKey(codice))
				campi.put(codice, creaModelAreaCalcolo(codice, "0"));
		}
	}

	/**
	 * Il segnale "costo del venduto da ricalcolare" (-1) che il motore riceve non e' un importo: se
	 * il motore non lo ha sostituito, nei campi della posizione torna 0.
	 */
	private static void azzeraSegnaleCostoDelVenduto(Hashtable<String, String> copia) {
		// Only the untouched signal is replaced; a value the motore wrote stays.
		if (GericoConstants.FLAG_CVPROD_NON_REIMPOSTATO.equals(copia.get(GericoConstants.CODICE_NUOVO_INCREMENTO_MAGAZZINO)))
			copia.put(GericoConstants.CODICE_NUOVO_INCREMENTO_MAGAZZINO, "0");
	}

	/**
	 * @return il campo di ricalcolo di un risultato della normalita': KR&lt;indice&gt;&lt;suffisso&gt; per
	 *         KN&lt;indice&gt;&lt;suffisso&gt;, i ricavi e i maggiori valori ricalcolati; null per gli altri campi
	 */
	private static String codiceRicalcolo(String codice) {
		// The pattern is the normalita' prefix, three digits and one capital letter. The prefix is
		// swapped and the rest kept. Other codes go through the parallel arrays.
		if (codice.matches(PREFISSO_NORMALITA + "\\d{3}[A-Z]"))
			return PREFISSO_RICALCOLO + codice.substring(PREFISSO_NORMALITA.length());
		int i = Arrays.asList(RISULTATI_NORMALITA).indexOf(codice);
		return i < 0 ? null : RISULTATI_RICALCOLO[i];
	}

	private void impostaRisultato(String codice, String valore) {
		// Values are set with impostaValore. Unknown codes get a model built on the spot.
		GericoModel model = campi.get(codice);
		if (model == null) {
			model = creaModelMancante(codice, valore);
			campi.put(codice, model);
		}
		model.impostaValore(valore);
	}

	/**
	 * Model di un campo che il modello dello studio non dichiara: il campo di ricalcolo di un dato
	 * (codice del dato seguito da "Ricalc") ha il formato del dato, gli altri sono dell'area di calcolo.
	 */
	private GericoModel creaModelMancante(String codice, String valore) {
		// Strips "Ricalc" to find the data field. If that field is missing, the code is typed as
		// an area di calcolo field.
		GericoModel dichiarato = codice.endsWith(SUFFISSO_RICALCOLO)
				? campi.get(codice.substring(0, codice.length() - SUFFISSO_RICALCOLO.length())) : null;
		if (dichiarato != null)
			return creaModel(codice, dichiarato.getFormato(), dichiarato.getLunghezza());
		return creaModelAreaCalcolo(codice, valore);
	}

	/**
	 * Azzera l'area di calcolo (i campi K...) quando la posizione non si puo' calcolare.
	 */
	public void formattaAreaCalcolo() {
		// Also resets the flags of applicazione and the ricalcolo fields, since they share the
		// prefix.
		for (GericoModel model : campi.values())
			if (model.getId().startsWith(GericoConstants.PREFISSO_AREA_CALCOLO))
				model.setDefaultValue();
	}

	// ------------------------------------------------------------------ ricalcolo degli indicatori di normalita'

	private String[] getNomiIndiciNE() {
		// Empty until the first calculation.
		return calcolo == null ? new String[0] : calcolo.creaElencoNomiIndiciNE();
	}

	private String codiceIndicatore(String nomeIndicatore, boolean isRicalcolo) throws Exception {
		return UtilityGerico.getCodiceIndicatoreNormalita(nomeIndicatore, isRicalcolo);
	}

	private Map<String, Vector<InformazioneCampiRicalcolo>> getInformazioniCampiRicalcolo() throws Exception {
		String[] nomi = getNomiIndiciNE();
		// With no indicators, ricalcolo.xml is not read.
		if (nomi.length == 0)
			return new Hashtable<String, Vector<InformazioneCampiRicalcolo>>();
		int tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(
				Integer.parseInt(campi.get(GericoConstants.CODE_MODELLO_DICHIARAZIONE).getValue()));
		return new RicalcoloXmlSet(SystemPath.FILE_RICALCOLO_XML).ottieniHtInformazioniCampiRicalcolo(nomi,
				chiave.getCodiceStudio(), tipoReddito);
	}

	private String getValoreFlagApplicazione(String nomeIndicatore) throws Exception {
		// Returns null until creaCampiRicalcolo has created the flag.
		// verificaNonApplicoOrRicalcoloNE reads null as neither value.
		GericoModel flag = campi.get(codiceIndicatore(nomeIndicatore, true) + GericoConstants.SUFFISSO_FLAG_APPLICAZIONE);
		return flag == null ? null : flag.getValue();
	}

	/**
	 * Dopo un calcolo ogni risultato della normalita' (KN...) ha il suo campo di ricalcolo (KR...),
	 * ogni dato che il ricalcolo puo' modificare il suo campo di ricalcolo e ogni indicatore di
	 * normalita' il suo flag di applicazione (default "0").
	 */
	private void creaCampiRicalcolo(Hashtable<String, String> risultati) throws Exception {
		// Creates missing fields only; existing ones keep their values.
		for (String codice : risultati.keySet()) {
			String codiceRicalcolo = codiceRicalcolo(codice);
			if (codiceRicalcolo != null && !campi.containsKey(codiceRicalcolo))
				campi.put(codiceRicalcolo, creaModelAreaCalcolo(codiceRicalcolo, "0"));
		}
		for (Vector<InformazioneCampiRicalcolo> info : getInformazioniCampiRicalcolo().values())
			for (InformazioneCampiRicalcolo campo : info)
				if (!campi.containsKey(campo.getCodiceRicalcolo()) && campi.containsKey(campo.getCodiceDichiarato()))
					campi.put(campo.getCodiceRicalcolo(), creaModelMancante(campo.getCodiceRicalcolo(), "0"));
		for (String nome : getNomiIndiciNE()) {
			// The value passed only chooses the model type, so the flag starts at the model's
			// default.
			String codice = codiceIndicatore(nome, true) + GericoConstants.SUFFISSO_FLAG_APPLICAZIONE;
			if (!campi.containsKey(codice))
				campi.put(codice, creaModelAreaCalcolo(codice, GericoConstants.FLAG_INDICATORE_NON_MODIFICATO));
		}
	}

	/**
	 * @return true se almeno un indicatore e' non applicato o ricalcolato
	 */
	public boolean verificaNonApplicoOrRicalcoloNE(String[] nomiIndiciNE) throws Exception {
		for (String nome : nomiIndiciNE) {
			String flag = getValoreFlagApplicazione(nome);
			if (GericoConstants.FLAG_INDICATORE_NON_APPLICATO.equals(flag) || GericoConstants.FLAG_INDICATORE_MODIFICATO.equals(flag))
				return true;
		}
		return false;
	}

	public void impostaFlagApplicazioneIndicatoriNE(String flag) throws Exception {
		for (String nome : getNomiIndiciNE())
			campi.get(codiceIndicatore(nome, true) + GericoConstants.SUFFISSO_FLAG_APPLICAZIONE).setValue(flag);
	}

	/** Copia nel campo di ricalcolo il valore dichiarato, o lo azzera */
	private void azzeraOValorizza(String codiceRicalcolo, String codiceDichiarato, boolean azzera) {
		GericoModel ricalcolo = campi.get(codiceRicalcolo);
		GericoModel dichiarato = campi.get(codiceDichiarato);
		// With no ricalcolo field there is nothing to do. With no declared field, the ricalcolo
		// field is reset.
		if (ricalcolo == null)
			return;
		if (azzera || dichiarato == null)
			ricalcolo.setDefaultValue();
		else
			ricalcolo.impostaValore(dichiarato.getValue());
	}

	/** Ricavi ricalcolati (KRRIST, KRRIMI) dai ricavi della normalita' */
	public void azzeraOValorizzaRicaviRicalcoloConValoriDichiarati(boolean azzera) {
		azzeraOValorizza(GericoConstants.CODE_RICAVO_STIMATO_RICALC, GericoConstants.CODE_RICAVO_STIMATO_NORMALITA, azzera);
		azzeraOValorizza(GericoConstants.CODE_RICAVO_MINIMO_RICALC, GericoConstants.CODE_RICAVO_MINIMO_NORMALITA, azzera);
	}

	/** Ricavi ricalcolati degli studi senza normalita', dai ricavi della congruita' */
	public void azzeraOValorizzaRicaviRicalcoloConValoriDichiaratiUK(boolean azzera) {
		azzeraOValorizza(GericoConstants.CODE_RICAVO_STIMATO_RICALC, GericoConstants.CODE_RICAVO_STIMATO_CONG, azzera);
		azzeraOValorizza(GericoConstants.CODE_RICAVO_MINIMO_RICALC, GericoConstants.CODE_RICAVO_MINIMO_CONG, azzera);
	}

	/** Campi di ricalcolo dei dati dell'indicatore (da ricalcolo.xml) */
	public void azzeraOValorizzaCodiciCampoRicalcoloConValoriDichiarati(String nomeIndicatore, boolean azzera) throws Exception {
		Vector<InformazioneCampiRicalcolo> info = getInformazioniCampiRicalcolo().get(nomeIndicatore);
		if (info != null)
			for (InformazioneCampiRicalcolo campo : info)
				azzeraOValorizza(campo.getCodiceRicalcolo(), campo.getCodiceDichiarato(), azzera);
	}

	/** Risultati ricalcolati dell'indicatore (KR...), tranne il flag di applicazione e il maggior ricavo */
	public void azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(String nomeIndicatore, boolean azzera) throws Exception {
		String codiceRicalcolo = codiceIndicatore(nomeIndicatore, true);
		String codiceDichiarato = codiceIndicatore(nomeIndicatore, false);
		// Iterates a copy of the codes. It matches exactly the indicator's ricalcolo code plus one
		// character, paired with the normalita' code plus the same character.
		for (String codice : new ArrayList<String>(campi.keySet())) {
			if (codice.length() != codiceRicalcolo.length() + 1 || !codice.startsWith(codiceRicalcolo))
				continue;
			String suffisso = codice.substring(codiceRicalcolo.length());
			if (!suffisso.equals(GericoConstants.SUFFISSO_FLAG_APPLICAZIONE) && !suffisso.equals(GericoConstants.SUFFISSO_MAGGIOR_RICAVO))
				azzeraOValorizza(codice, codiceDichiarato + suffisso, azzera);
		}
	}

	public void azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(String nomeIndicatore, boolean azzera) throws Exception {
		azzeraOValorizza(codiceIndicatore(nomeIndicatore, true) + GericoConstants.SUFFISSO_MAGGIOR_RICAVO,
				codiceIndicatore(nomeIndicatore, false) + GericoConstants.SUFFISSO_MAGGIOR_RICAVO, azzera);
	}

	public void azzeraOValorizzaAltriCampiIndicatoriNERicalcoloConValoriDichiarati(boolean azzera) throws Exception {
		for (String nome : getNomiIndiciNE())
			azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati(nome, azzera);
	}

	public void azzeraOValorizzaMaggiorRicavoIndicatoriNERicalcoloConValoriDichiarati(boolean azzera) throws Exception {
		for (String nome : getNomiIndiciNE())
			azzeraOValorizzaMaggiorRicavoRicalcoloConValoriDichiarati(nome, azzera);
	}

	/**
	 * Conserva i campi di ricalcolo dell'indicatore (dati, risultati e ricavi ricalcolati) per
	 * poterli ripristinare con caricaCampiRicalcoloDaSalvataggio.
	 */
	public void salvaCampiRicalcolo(String nomeIndicatore) throws Exception {
		// Only one indicator is kept, so a new call discards the previous one.
		campiRicalcoloSalvati.clear();
		List<String> codici = new ArrayList<String>(Arrays.asList(GericoConstants.CODE_RICAVO_STIMATO_RICALC,
				GericoConstants.CODE_RICAVO_MINIMO_RICALC));
		Vector<InformazioneCampiRicalcolo> info = getInformazioniCampiRicalcolo().get(nomeIndicatore);
		if (info != null)
			for (InformazioneCampiRicalcolo campo : info)
				codici.add(campo.getCodiceRicalcolo());
		String codiceRicalcolo = codiceIndicatore(nomeIndicatore, true);
		// Unlike azzeraOValorizzaAltriCampiIndicatoreRicalcoloConValoriDichiarati, this includes
		// the flag of applicazione and the maggior ricavo.
		for (String codice : campi.keySet())
			if (codice.length() == codiceRicalcolo.length() + 1 && codice.startsWith(codiceRicalcolo))
				codici.add(codice);
		for (String codice : codici)
			if (campi.containsKey(codice))
				campiRicalcoloSalvati.put(codice, campi.get(codice).getValue());
	}

	public void caricaCampiRicalcoloDaSalvataggio() {
		for (Map.Entry<String, String> campo : campiRicalcoloSalvati.entrySet())
			campi.get(campo.getKey()).impostaValore(campo.getValue());
	}
}
