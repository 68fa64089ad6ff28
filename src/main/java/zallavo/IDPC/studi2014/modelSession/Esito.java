package zallavo.IDPC.studi2014.modelSession;

import zallavo.IDPC.studi2014.beansUtility.BeanStudioInElaborazione;
import zallavo.IDPC.studi2014.beansUtility.VariabileInElenco;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.coerenza.Indice;
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.Territorialita;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Esito di un calcolo come lo mostrano la finestra dell'esito e la stampa: gruppi omogenei con la
 * probabilita' di appartenenza, indicatori di coerenza, variabili dell'analisi discriminante e della
 * regressione, territorialita'.
 */
public class Esito {

	/** Gruppo omogeneo: descrizione e probabilita' moltiplicata per centomila */
	public class myCluster {
		public String DescrizioneCluster;
		public String ValoreCluster;
	}

	/** Territorialita' ponderata: numero dei cluster territoriali, tipo e livello (comune, provincia, regione) */
	public class myTerrPondParam {
		public String numCluster;
		public String tipoTerr;
		public String livelloTerr;
	}

	/** Cluster territoriale con la percentuale delle unita' locali */
	public class myDescrzioniValore {
		public String miaDescrizione;
		public double mioValore;
	}

	/** Territorialita' con la descrizione del valore attribuito alla posizione */
	public class myDescrzioniDue {
		public String miaDescrizione;
		public String mioDescValore;
	}

	private final Calcolo calcolo;
	private final Map<String, GericoModel> campi;

	public myCluster[] myClusterS = new myCluster[0];
	public Indice[] myIndicatori = new Indice[0];
	public myTerrPondParam[] myTerrPondParamS = new myTerrPondParam[0];
	public Vector<VariabileInElenco> elencoVariabiliAD = new Vector<VariabileInElenco>();
	public Vector<VariabileInElenco> elencoVariabiliReg = new Vector<VariabileInElenco>();

	@SuppressWarnings("unchecked")
	public Esito(Calcolo calcolo, Map campi) {
		this.calcolo = calcolo;
		this.campi = campi;
	}

	public Calcolo getIstanzaCalcolo() {
		return calcolo;
	}

	public String getMessaggioRicavi() {
		return calcolo.getMessaggioRicavi();
	}

	/**
	 * Gruppi omogenei dalle descrizioni dello studio e dalle probabilita' del calcolo
	 * (stringhe con cinque decimali impliciti).
	 */
	public void setClusters() {
		String[] descrizioni = calcolo.getDescrizioniGruppiOmogenei();
		String[] probabilita = calcolo.getValoriProbabilitaCluster();
		// Sized by the descriptions: the probabilities array needs at least as many entries, or
		// this throws ArrayIndexOutOfBoundsException. No descriptions give an empty array.
		myClusterS = new myCluster[descrizioni.length];
		for (int i = 0; i < descrizioni.length; i++) {
			myClusterS[i] = new myCluster();
			myClusterS[i].DescrizioneCluster = descrizioni[i];
			// The calcolo's string is kept as it is, with no number conversion.
			myClusterS[i].ValoreCluster = probabilita[i];
		}
	}

	/** Indicatori di coerenza mostrati (senza i NICE non applicabili) */
	public void caricaIndicatori() {
		myIndicatori = calcolo.depuraConBrioNiceNonApplicabili(calcolo.getIndici());
	}

	public void caricaVettoriElenchiVariabili(BeanStudioInElaborazione beanStudio) throws Exception {
		elencoVariabiliAD = beanStudio.getElencoVariabiliAD();
		elencoVariabiliReg = beanStudio.getElencoVariabiliReg();
	}

	public Vector<VariabileInElenco> getElencoVariabiliAD() {
		return elencoVariabiliAD;
	}

	public Vector<VariabileInElenco> getElencoVariabiliReg() {
		return elencoVariabiliReg;
	}

	/**
	 * Parametri delle territorialita' ponderate da 0 a ultima compresa: i cluster sono i campi
	 * KTP&lt;n&gt;0&lt;j&gt; della posizione, tipo e livello vengono dal file della territorialita'.
	 */
	public void caricaParametriTerrPond(int ultima, List<String> listaFileTerr) {
		// Holds entries 0 to ultima inclusive, so listaFileTerr needs at least ultima + 1 files.
		// ultima = -1 gives an empty array.
		myTerrPondParamS = new myTerrPondParam[ultima + 1];
		for (int i = 0; i <= ultima; i++) {
			int numCluster = 0;
			// Counts consecutive codes from cluster 1 and stops at the first missing one, so
			// clusters after a gap are not counted.
			while (calcolo.getPosizione().containsKey(codiceTerrPond(i, numCluster)))
				numCluster++;
			String[] parole = nomeTerritorialita(listaFileTerr.get(i));
			myTerrPondParamS[i] = new myTerrPondParam();
			myTerrPondParamS[i].numCluster = String.valueOf(numCluster);
			// The level is the last word of the name. For a file not in Territorialita it is the
			// file name itself.
			myTerrPondParamS[i].livelloTerr = parole[parole.length - 1];
			myTerrPondParamS[i].tipoTerr = descrizioneTerritorialita(listaFileTerr.get(i));
		}
	}

	/** Cluster della territorialita' ponderata i con la percentuale delle unita' locali */
	public myDescrzioniValore[] setTerrPond(int i, List<String> listaFileTerr) {
		// Requires caricaParametriTerrPond to have run with an ultima of at least i. Otherwise the
		// array is too short and this throws.
		int numCluster = Integer.parseInt(myTerrPondParamS[i].numCluster);
		myDescrzioniValore[] cluster = new myDescrzioniValore[numCluster];
		for (int j = 0; j < numCluster; j++) {
			cluster[j] = new myDescrzioniValore();
			cluster[j].miaDescrizione = "Cluster " + (j + 1);
			// The code was counted from the posizione. A value that is in neither the model nor
			// the posizione reads as "null" and throws NumberFormatException.
			cluster[j].mioValore = Double.parseDouble(valore(codiceTerrPond(i, j)));
		}
		return cluster;
	}

	/**
	 * Territorialita' semplici nell'ordine del calcolo (generale, poi KTS002 e KTS001) con il cluster
	 * attribuito alla posizione.
	 */
	public myDescrzioniDue[] setTerrSempl(List<String> listaTerrSempl) {
		// Matched by position with listaTerrSempl. Entries after the third keep an empty value.
		String[] codici = { GericoConstants.CODE_CLUSTER_GENERALE, GericoConstants.PREFISSO_CLUSTER_SPECIFICO + "002",
				GericoConstants.PREFISSO_CLUSTER_SPECIFICO + "001" };
		myDescrzioniDue[] territorialita = setTerrSoloDescr(listaTerrSempl);
		for (int k = 0; k < territorialita.length && k < codici.length; k++)
			territorialita[k].mioDescValore = "Cluster " + valore(codici[k]);
		return territorialita;
	}

	/** Territorialita' previste dallo studio, solo descritte */
	public myDescrzioniDue[] setTerrSoloDescr(List<String> listaSoloDescr) {
		myDescrzioniDue[] territorialita = new myDescrzioniDue[listaSoloDescr.size()];
		for (int k = 0; k < territorialita.length; k++) {
			territorialita[k] = new myDescrzioniDue();
			territorialita[k].miaDescrizione = descrizioneTerritorialita(listaSoloDescr.get(k));
			territorialita[k].mioDescValore = "";
		}
		return territorialita;
	}

	private static String codiceTerrPond(int i, int j) {
		// Numbers are not padded: i=0, j=0 gives prefix + "101", and i=0, j=9 gives prefix +
		// "1010".
		return GericoConstants.PREFISSO_TERRITORIALITA_PONDERATA + (i + 1) + "0" + (j + 1);
	}

	/** Valore del campo: dal model se c'e', altrimenti dal calcolo */
	private String valore(String codice) {
		GericoModel model = campi.get(codice);
		// The model wins over the posizione. A code in neither gives the string "null".
		return model != null ? model.getValue() : String.valueOf(calcolo.getPosizione().get(codice));
	}

	/** Parole del nome della territorialita' del file (es. gentr.txt: "generale", "comune") */
	private static String[] nomeTerritorialita(String nomeFile) {
		for (Territorialita territorialita : Territorialita.values())
			if (territorialita.getNome().equalsIgnoreCase(nomeFile))
				return territorialita.name().substring("TERR_".length()).toLowerCase().split("_");
		return new String[] { nomeFile };
	}

	private static String descrizioneTerritorialita(String nomeFile) {
		String[] parole = nomeTerritorialita(nomeFile);
		if (parole.length == 1)
			return "Territorialita' " + parole[0];
		// ["generale", "comune"] gives "Territorialita' generale a livello di comune". A single
		// word has no level part.
		return "Territorialita' " + String.join(" ", Arrays.copyOf(parole, parole.length - 1))
				+ " a livello di " + parole[parole.length - 1];
	}
}
