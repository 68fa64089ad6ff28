package zallavo.IDTE.studi2014.filtri;

import zallavo.IDPC.v1.pdf.datamodel.InfoCrisiBean;
import zallavo.IDPC.v1.pdf.svc.CrisiSvc;
import zallavo.IDTE.studi2014.beansModel.GericoModel;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.filtri.TipologieFiltri;
import zallavo.IDTE.studi2014.libreria.io.SettaggiSviluppo;
import zallavo.IDTE.studi2014.modelSession.Posizione;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;

import java.util.List;
import java.util.Vector;

/**
 * Punti in cui il calcolo, l'esito e la stampa si adattano alle impostazioni: la normalita' dei beni
 * strumentali (settaggio "cvbsne") e i correttivi per la crisi (settaggio "vc"). Ogni filtro riceve
 * i suoi argomenti nell'ordine del chiamante e li modifica sul posto. I filtri che aggiungono
 * sezioni dell'esito e della stampa per i correttivi crisi e per le rimanenze finali della durata
 * delle scorte non hanno effetto: il programma non definisce quelle sezioni. Non hanno effetto
 * neppure quelli dei codici dei ricavi e della durata delle scorte in crisi.
 */
public class ManagerFiltri {

	/** Nome dell'indicatore di normalita' del valore dei beni strumentali */
	private static final String INDICATORE_VBS_NE = "VbsNE";

	/** Campi dei risultati dei correttivi per la crisi */
	private static final String[] CAMPI_CRISI = { GericoConstants.CODE_CONGIUNTURALE, GericoConstants.CODE_FC_DICH,
			GericoConstants.CODE_FC_NEW };

	/**
	 * argomenti must hold the types listed in each case. A different type throws
	 * ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public void filtra(TipologieFiltri filtro, Object[] argomenti) {
		// Read once per call. Only FILTRO_IS_TERR_CORR3 and the print filter use it.
		boolean crisi = SettaggiSviluppo.getEsito(GericoConstants.VERIFICA_CRISI);
		switch (filtro) {
		// If the cvbsne setting is off, VbsNE is removed from the caller's list. Otherwise the
		// list is left as is.
		case FILTRO_CALCOLO_ELENCO_INE_ELIMINA_VBS_NE:
			// {elenco dei nomi degli indicatori di normalita'}
			if (!SettaggiSviluppo.getEsito(GericoConstants.CONSIDERA_INE_VBS_NE))
				((Vector<String>) argomenti[0]).remove(INDICATORE_VBS_NE);
			break;
		case FILTRO_AZZERA_CAMPI_CRISI:
			// {posizione}: i risultati dei correttivi crisi si ricalcolano
			Posizione posizione = (Posizione) argomenti[0];
			// Fields missing from the position are skipped. The others go back to their default
			// value.
			for (String codice : CAMPI_CRISI) {
				GericoModel model = posizione.getCampo(codice);
				if (model != null)
					model.setDefaultValue();
			}
			break;
		case FILTRO_IS_TERR_CORR3:
			// {codice studio, lista con in 0 il flag}: correttivo congiunturale individuale territoriale
			if (crisi) {
				// When crisi is off, the flag in slot 0 stays as the caller set it.
				InfoCrisiBean info = new CrisiSvc().getListCorrettivi((String) argomenti[0]);
				((List<Boolean>) argomenti[1]).set(0,
						Boolean.valueOf(info.isCorr3Presente() && info.getCorr3Descr().contains("territoriale")));
			}
			break;
		case FILTRO_STAMPA_CONGRUO_PER_EFFETTO_CRISI:
			// {calcolo, lista con in 0 l'etichetta, lista con in 0 la sua x}
			Calcolo calcolo = (Calcolo) argomenti[0];
			// Label and x change only when crisi is on and the congiunturale field equals
			// FLAG_UNO. Otherwise both lists are left unchanged.
			if (crisi && GericoConstants.FLAG_UNO.equals(calcolo.getPosizione().get(GericoConstants.CODE_CONGIUNTURALE))) {
				((List<String>) argomenti[1]).set(0, "CONGRUO PER EFFETTO DEI CORRETTIVI CRISI");
				((List<Integer>) argomenti[2]).set(0, Integer.valueOf(300));
			}
			break;
		// Filters not listed here leave the arguments untouched.
		default:
			break;
		}
	}
}
