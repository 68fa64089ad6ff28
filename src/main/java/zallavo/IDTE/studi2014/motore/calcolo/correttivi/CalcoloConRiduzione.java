package zallavo.IDTE.studi2014.motore.calcolo.correttivi;

import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;

/**
 * Calcolo con riduzioni (correttivo non automatico): le riduzioni sono le percentuali indicate nei
 * campi CODICE_RIDUZIONE_1 e CODICE_RIDUZIONE_2 della posizione; in simulazione dei ricavi i costi
 * dei quadri F e G su cui si fonda la stima si riducono della loro somma.
 */
public class CalcoloConRiduzione implements GericoConstants {

	/** Costi ridotti, con i nomi della mappatura dei campi contabili */
	private static final String[] COSTI = {"ACQUISTI", "COSTO_PROD_SER", "SPESE_ACQ_SER", "ALTRI_COSTI_SERV",
			"COSTO_GOD_BENI_TER", "SPESE_LAV_DIP", "G_SPESE_PREST_LAV_DIP", "G_SPESE_PREST_COCOCO", "G_COMPENSI_TERZI",
			"G_CONSUMI", "G_ALTRE_SPESE"};

	private static final String[] CODICI_CAMPO_RIDUZIONI = {CODICE_RIDUZIONE_1, CODICE_RIDUZIONE_2};

	private Hashtable posizione;

	private double percentualeRiduzione = 0;

	private boolean isApplicabile;

	public CalcoloConRiduzione(Hashtable posizione) throws Exception {
		this.posizione = posizione;
		// Both reduction percentages are added together, and an absent field adds nothing. For
		// example, 10 and 5 give 15, so each cost is later multiplied by 0.85.
		for (String codice : CODICI_CAMPO_RIDUZIONI)
			if (posizione.get(codice) != null)
				percentualeRiduzione += CalcoliUtili.getDoubleValue(codice, posizione);
		// Applicable only when the summed percentage is positive. A zero or negative sum disables
		// it.
		isApplicabile = percentualeRiduzione > 0;
	}

	public boolean isApplicabile() {
		return isApplicabile;
	}

	/**
	 * Overrides the value derived in the constructor. applicaRiduzioni does not read this flag.
	 */
	public void setIsApplicabile(boolean isApplicabile) {
		this.isApplicabile = isApplicabile;
	}

	/**
	 * Riduce nella posizione i costi presenti della percentuale di riduzione.
	 */
	public void applicaRiduzioni() throws Exception {
		for (String costo : COSTI) {
			String codiceCampo = CalcoliUtili.getCodiceCampoDaMappatura(costo);
			if (posizione.get(codiceCampo) != null) {
				double valore = CalcoliUtili.getDoubleValue(codiceCampo, posizione);
				// Each present cost is scaled by (1 - p/100): with p = 15, 1000 becomes 850. The
				// value is written back as a string, so a second call compounds the reduction.
				posizione.put(codiceCampo, Double.toString(valore * (1 - percentualeRiduzione / 100)));
			}
		}
	}

	/**
	 * @return i codici dei campi delle riduzioni, es. "(X99901, X99902)"
	 */
	public String getCodiciCampoRiduzioni() {
		return "(" + CODICE_RIDUZIONE_1 + ", " + CODICE_RIDUZIONE_2 + ")";
	}
}
