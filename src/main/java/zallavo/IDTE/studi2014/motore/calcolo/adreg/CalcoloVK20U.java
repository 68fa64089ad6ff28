/*
 * Builds the two numeric input vectors for one study calculation from the declaration fields held
 * in the posizione table that the constructor passes to Calcolo. getAD turns the psychotherapy
 * counts and shares into percentages and splits them by whether the local units are promiscuous,
 * then appends fourteen values. getRegressione weights every amount by PESO_SSN, the part of
 * activity outside D03301, and adds working-time terms scaled by hours, weeks and professional
 * age. The module getters pick a Fisher discriminant, per-cluster direct matrix loading and direct
 * ventile loading, and declare no scorporo. The aggi modules and the index list of values to
 * scorporate are null.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo dello studio VK20U (psicologi)
 *
 */
public class CalcoloVK20U extends Calcolo implements IStudioConOreSettimane {

	/**
	 * costruttore
	 * 
	 * @param posizione
	 */
	public CalcoloVK20U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * descrizione gruppi omogenei
	 * 
	 * @return descrizioni
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array of twelve descriptions is built on each call, so callers may change the
		// returned array freely.
		return new String[] {
				"Psicologi che operano prevalentemente per associazioni e cooperative sociali",
				"Psicologi che operano prevalentemente per Enti ed Amministrazioni pubbliche",
				"Psicologi che svolgono generalmente attività diversificate",
				"Psicologi che si occupano prevalentemente di consulenza psicologica clinica",
				"Psicologi che si occupano prevalentemente di consulenza psicologica per il lavoro e le organizzazioni",
				"Studi di psicologia specializzati in psicoterapia individuale",
				"Psicologi che si occupano prevalentemente di formazione e didattica",
				"Psicologi specializzati in psicoterapia individuale operanti all'interno di locali utilizzati in uso promiscuo con l'abitazione",
				"Psicologi che operano prevalentemente per strutture sanitarie private",
				"Psicologi che operano prevalentemente per strutture sanitarie pubbliche",
				"Psicologi che operano prevalentemente per società ed enti sportivi",
				"Psicologi specializzati in psicoterapia della famiglia, di coppia e di gruppo" };
	}

	/**
	 * ritorna il vettore delle AD
	 * 
	 * @return AD
	 */
	public Vector<Double> getAD() throws Exception {
		// Fourteen values are appended at the end in a fixed order, and each value's meaning comes
		// only from its position.
		Vector<Double> variabiliAD = new Vector<Double>();
		
		double TOT_UL = new Double(this.getUnitaLocaliCompilate(new String[] {
				"B00101" }));
		double PROM = 0;
		// PROM becomes 1 only when the count of local units compiled on B00101 equals the summed
		// B00601_NEW values; for example, 2 units summing to 2 give 1, while a sum of 1 gives 0.
		if (TOT_UL == this.getSommaUnitaLocali("B00601_NEW")) {PROM = 1;}

		double PSICOTER_INDIV_NPESO = 0.0;
		// The guard keeps the eleven-field total from being a zero divisor; with D00601=30 and a
		// total of 120, PSICOTER_INDIV_NPESO is 30*100/120 = 25.
		if (sommaCampi("D00601", "D00701", "D00801", "D00901", "Z00201",
				"Z00301", "D01101", "D01201", "D01301", "D01401", "D01501") > 0) {
			PSICOTER_INDIV_NPESO = getDoubleValue("D00601") * 100
					/ sommaCampi("D00601", "D00701", "D00801", "D00901",
							"Z00201", "Z00301", "D01101", "D01201", "D01301",
							"D01401", "D01501");
		}

		double PSICOTER_INDIV_P = 0.0;
		// D00501 is split by D00601's share of D00601+D00701; with D00501=60, D00601=3 and
		// D00701=1, this gives 60*3/4 = 45. The guard tests the same sum as the divisor.
		if (sommaCampi("D00601", "D00701") > 0) {
			PSICOTER_INDIV_P = getDoubleValue("D00501")
					* (getDoubleValue("D00601") / (getDoubleValue("D00601") + 
							getDoubleValue("D00701")));
		}

		double PSICOTER_INDIV_N_PROMISCUO = 0;
		double PSICOTER_INDIV_N_ESCLUSIVO = 0;
		double PSICOTER_INDIV_P_PROMISCUO = 0;
		double PSICOTER_INDIV_P_ESCLUSIVO = 0;

		// Exactly one of each promiscuo/esclusivo pair gets the value, and the other stays 0, so
		// the pair together carries the PROM split.
		if (PROM == 1) {
			PSICOTER_INDIV_N_PROMISCUO = PSICOTER_INDIV_NPESO;
			PSICOTER_INDIV_P_PROMISCUO = PSICOTER_INDIV_P;
		} else {
			PSICOTER_INDIV_N_ESCLUSIVO = PSICOTER_INDIV_NPESO;
			PSICOTER_INDIV_P_ESCLUSIVO = PSICOTER_INDIV_P;
		}

		double PSICOTER_FAMIL_NPESO = 0.0;
		if (sommaCampi("D00601", "D00701", "D00801", "D00901", "Z00201",
				"Z00301", "D01101", "D01201", "D01301", "D01401", "D01501") > 0) {
			// This is the same percentage as PSICOTER_INDIV_NPESO but for D00701, and it is not
			// split by PROM.
			PSICOTER_FAMIL_NPESO = getDoubleValue("D00701") * 100
					/ sommaCampi("D00601", "D00701", "D00801", "D00901",
							"Z00201", "Z00301", "D01101", "D01201", "D01301",
							"D01401", "D01501");
		}

		double PSICOTER_FAMIL_P = 0.0;
		if (sommaCampi("D00601", "D00701") > 0) {
			// This is the complementary share, so PSICOTER_INDIV_P + PSICOTER_FAMIL_P equals
			// D00501 whenever D00601+D00701 is positive.
			PSICOTER_FAMIL_P = getDoubleValue("D00501")
					* (getDoubleValue("D00701") / (getDoubleValue("D00601") + 
							getDoubleValue("D00701")));
		}

		variabiliAD.addElement(new Double(PSICOTER_INDIV_N_PROMISCUO));
		variabiliAD.addElement(new Double(PSICOTER_INDIV_N_ESCLUSIVO));
		variabiliAD.addElement(new Double(PSICOTER_FAMIL_NPESO));
		variabiliAD.addElement(new Double(PSICOTER_INDIV_P_PROMISCUO));
		variabiliAD.addElement(new Double(PSICOTER_INDIV_P_ESCLUSIVO));
		variabiliAD.addElement(new Double(PSICOTER_FAMIL_P));
		variabiliAD.addElement(new Double(getDoubleValue("D00802")));
		variabiliAD.addElement(new Double(getDoubleValue("D01102")));
		variabiliAD.addElement(new Double(getDoubleValue("D01202")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		return variabiliAD;
	}

	/**
	 * ritorna il vettore delle variabili di regressione
	 * 
	 * @return variabili di regressione
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		// With D03301=20, PESO_SSN is 0.8, and it multiplies every element of the regression
		// vector.
		double PESO_SSN = new Double(
				(100 - getDoubleValue("D03301")) / 100.0);
		// This counts the years from the later of AnnoInizioAtt and AnnoIscriz to 2013, floored at
		// 0; for example, 2005 and 2008 give 5.
		double ETA_PROF = max(0, 2013 - max(getDoubleValue("AnnoInizioAtt"),
				getDoubleValue("AnnoIscriz")));
		
		// The provincial differential is rounded to 4 decimals and is used only in the
		// TEMPO*PESO_SSN*df2red element.
		double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101",
				new String[] { "B00101" }, 
				false, true), 4);
		
		double FAT_CORR = 0.0;
		double TEMPOSSN = 0.0;
		// g701 is G00701 minus X00101 minus 30% of (B00301+B00401 sums minus X00101), floored at
		// 0. For example, 1000, 100 and 500 give 1000-100-0.3*400 = 780.
		double g701 = new Double(max(0.0, this.getDoubleValue("G00701") - this.getDoubleValue("X00101") - (new Double(0.3).doubleValue() * (this.getSommaUnitaLocali("B00301") + this.getSommaUnitaLocali("B00401") - this.getDoubleValue("X00101")))));

		double TEMPO = 0.0;
		// With a codice fiscale the hours and weeks are taken as they are; otherwise they are
		// divided by A00501 and the time is multiplied back by A00501, and a zero A00501 leaves
		// FAT_CORR and TEMPO at 0.
		if (isCodFisc()) {
			// Hours are capped at 50 and weeks at 48 times the month weighting. With 40 hours, 48
			// weeks and a weighting of 1, FAT_CORR is 0.8*1 = 0.8 and TEMPO is 1920.
			FAT_CORR = min(50, getDoubleValue("D03601")) / 50.0
					* (min(48 * getPonderazioneMesi(), getDoubleValue("D03701")) / 48.0);
			TEMPO = FAT_CORR * 2400;
		} else if (getDoubleValue("A00501") != 0) {
			FAT_CORR = min(50, getDoubleValue("D03601") / getDoubleValue("A00501")) / 50.0
					* (min(48 * getPonderazioneMesi(), getDoubleValue("D03701") / getDoubleValue("A00501")) / 48.0);
			TEMPO = FAT_CORR * 2400 * getDoubleValue("A00501");
		}

		// MaggiorTempo is added only when the key exists and its value is not "-1". The cast
		// requires that value to be a String.
		if (posizione.get("MaggiorTempo") != null && !((String) posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")) {
			TEMPO = TEMPO + getDoubleValue("MaggiorTempo");
		}
		
		double TEFINOA4 = 0.0;
		double TEFINOA7 = 0.0;
		double TEFINOA8 = 0.0;
		double TEFINOA9 = 0.0;

		// The thresholds are cumulative: ETA_PROF=5 sets TEFINOA7, TEFINOA8 and TEFINOA9 to
		// TEMPO*PESO_SSN, and TEFINOA4 stays 0.
		if (ETA_PROF <= 4) TEFINOA4 = TEMPO * PESO_SSN;
		if (ETA_PROF <= 7) TEFINOA7 = TEMPO * PESO_SSN;
		if (ETA_PROF <= 8) TEFINOA8 = TEMPO * PESO_SSN;
		if (ETA_PROF <= 9) TEFINOA9 = TEMPO * PESO_SSN;

		double MODATT_CONSULENZA_CLINIC_WSSN = 0.0;
		double MODATT_FORMAZ_WSSN = 0.0;
		double MODATT_ORGANIZ_WSSN = 0.0;
		double MODATT_PSICOLOG_GIURID_WSSN = 0.0;
		double MODATT_PSICOLOG_SPORT_WSSN = 0.0;
		double MODATT_PSICOTERAPIA_WSSN = 0.0;
		double MODATT_SPERIMENTAZ_WSSN = 0.0;
		double QZ_MODATT_PREVEN_SALUTE_WSSN = 0.0;
		double QZ_MODATT_PSICOLOG_COMUNITA_WSSN = 0.0;

		// The first three elements are G00901, G00801 and G00501+G00601+g701, each weighted by
		// PESO_SSN.
		variabiliReg.addElement(new Double(getDoubleValue("G00901") * PESO_SSN));
		variabiliReg.addElement(new Double(getDoubleValue("G00801") * PESO_SSN));
		variabiliReg.addElement(new Double((getDoubleValue("G00501") + getDoubleValue("G00601") + g701) * PESO_SSN));
		
		if (getDoubleValue("D00801") > 0) {
			// Each activity term is count × clamp(G00101 share per unit, lower, upper)/upper ×
			// PESO_SSN. With D00801=10, G00101=100000 and D00802=20, the share is 2000 per unit,
			// giving 10*2000/22513*PESO_SSN. The >0 guard protects the division.
			MODATT_CONSULENZA_CLINIC_WSSN = getDoubleValue("D00801") * (min(max(getDoubleValue("G00101")
					* (getDoubleValue("D00802") / 100) / getDoubleValue("D00801"), 48),
					22513.0) / 22513.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_CONSULENZA_CLINIC_WSSN));

		if (getDoubleValue("D01201") > 0) {
			// The same pattern holds here with bounds 536 and 11757, and the following blocks
			// differ only in their fields and bounds.
			MODATT_FORMAZ_WSSN = getDoubleValue("D01201") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("D01202") / 100) / getDoubleValue("D01201"), 536),
					11757.0) / 11757.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_FORMAZ_WSSN));

		if (getDoubleValue("D01101") > 0) {
			MODATT_ORGANIZ_WSSN = getDoubleValue("D01101") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("D01102") / 100) / getDoubleValue("D01101"), 579),
					28738.0) / 28738.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_ORGANIZ_WSSN));

		if (getDoubleValue("D01401") > 0) {
			MODATT_PSICOLOG_GIURID_WSSN = getDoubleValue("D01401") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("D01402") / 100) / getDoubleValue("D01401"), 324),
					9304.0) / 9304.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_PSICOLOG_GIURID_WSSN));

		if (getDoubleValue("D01301") > 0) {
			MODATT_PSICOLOG_SPORT_WSSN = getDoubleValue("D01301") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("D01302") / 100) / getDoubleValue("D01301"), 286),
					7735.0) / 7735.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_PSICOLOG_SPORT_WSSN));

		if (getDoubleValue("D00601") + getDoubleValue("D00701") > 0) {
			// Psychotherapy uses the D00501 share of G00101 and the combined D00601+D00701 count
			// as both multiplier and divisor.
			MODATT_PSICOTERAPIA_WSSN = (getDoubleValue("D00601") + getDoubleValue("D00701"))
						* (min(max(getDoubleValue("G00101") * (getDoubleValue("D00501") / 100)
								/ (getDoubleValue("D00601") + getDoubleValue("D00701")), 59), 3345.0) / 3345.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_PSICOTERAPIA_WSSN));

		if (getDoubleValue("D00901") > 0) {
			MODATT_SPERIMENTAZ_WSSN = getDoubleValue("D00901") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("D00902") / 100) / getDoubleValue("D00901"), 834),
					18789.0) / 18789.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(MODATT_SPERIMENTAZ_WSSN));

		if (getDoubleValue("Z00201") > 0) {
			QZ_MODATT_PREVEN_SALUTE_WSSN = getDoubleValue("Z00201") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("Z00202") / 100) / getDoubleValue("Z00201"), 151),
					18354.0) / 18354.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(QZ_MODATT_PREVEN_SALUTE_WSSN));

		if (getDoubleValue("Z00301") > 0) {
			QZ_MODATT_PSICOLOG_COMUNITA_WSSN = getDoubleValue("Z00301") * (min(
					max(getDoubleValue("G00101") * (getDoubleValue("Z00302") / 100) / getDoubleValue("Z00301"), 416),
					26891.0) / 26891.0) * PESO_SSN;
		}
		variabiliReg.addElement(new Double(QZ_MODATT_PSICOLOG_COMUNITA_WSSN));

		// The tail appends the four age-limited time terms, the weighted TEMPO, TEMPO scaled by
		// df2red, and the weighted total of the G amounts.
		variabiliReg.addElement(new Double(TEFINOA4));
		variabiliReg.addElement(new Double(TEFINOA7));
		variabiliReg.addElement(new Double(TEFINOA8));
		variabiliReg.addElement(new Double(TEFINOA9));
		variabiliReg.addElement(new Double(TEMPO * PESO_SSN));
		variabiliReg.addElement(new Double(TEMPO * PESO_SSN * df2red));
		variabiliReg.addElement(new Double((getDoubleValue("G00501") + getDoubleValue("G00601") + g701 +
				getDoubleValue("G00801") + getDoubleValue("G00901")) * PESO_SSN));
		return variabiliReg;
	}
	
	/**
	 * ritorna il riferimento al modulo di calcolo discriminante scelto
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// A new module bound to this calculation is created on every call, so no instance is
		// cached.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	/**
	 * ritorna il riferimento al modulo di caricamento matrici scelto
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	/**
	 * ritorna il riferimento al modulo di caricamento ventili scelto
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}
	
	/**
	 * ritorna la "tipologia scorporo" da adottare per questo modulo
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		// This no-scorporo type goes with the null returns below for the aggi and scorporo
		// modules.
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// No aggi fields are saved for this study.
		return null;
	}

	/**
	 * ritorna il riferimento al modulo che implementa i metodi per identificare gli aggi presenti da scorporare
	 */
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return null;
	}

	/**
	 * ritorna il riferimento al modulo che implementa i metodi per calcolare i
	 * singoli coefficienti di scorporamento dagli aggi
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return null;
	}

	/**
	 * ritorna il riferimento al modulo che implementa i metodi per scorporare un
	 * valore regressivo con degli aggi
	 */
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return null;
	}
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// No regression variable is marked for scorporo.
		return null;
	}

	@Override
	public String getCodiceOldCampoOreSettimanali() {
		// These are the same hours and weeks fields that getRegressione reads to build FAT_CORR.
		return "D03601"; // [ore/sett]
	}

	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D03701"; // [sett/anno]
	}

}
