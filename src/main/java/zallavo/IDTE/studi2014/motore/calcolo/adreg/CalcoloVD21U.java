/*
 * Builds, for one record held in the position table given to the constructor, the inputs of a
 * scoring study for eyewear makers and optical workshops. getAD gathers the discriminant variables
 * and getRegressione the regression variables, both by reading fields through inherited helpers
 * and scaling some terms by the months weighting. The getModulo methods pick the components that
 * consume these vectors: a Fisher discriminant, per-cluster regression matrices and a direct
 * ventili loader. The aggi methods set up the value-splitting strategy: regression-only splitting
 * with no approximation. Both vectors are positional, so element order is the only thing that
 * identifies each variable.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD21U extends Calcolo {
	/***
	 * Costruttore
	 * 
	 * @param posizione
	 * @throws Exception
	 */
	public CalcoloVD21U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	public Vector<Double> getAD() throws Exception {
		/*
		 * Gruppo 1 C00201 Prodotti finiti invenduti C00701 Rimanenze finali di
		 * materie prime,sussidiarie e di consumo C01201 Rimanenze finali di
		 * merci C01501 Rimanenze finali di opere,forniture e servizi C02001
		 * Rimanenze iniziali di prodotti in corso di lavorazione e semilavorati
		 * D01101 Merci:acquisti netti D03801 Prestazioni di servizi D03901
		 * Altri componenti positivi: tutti
		 */
		Vector<Double> variabiliAD = new Vector<Double>();
		// The instance is built from the months weighting and is used only for ADD_N below.
		NumeroAddetti numeroAddetti = NumeroAddetti
				.getInstance(getPonderazioneMesi());

		// Elements 0 to 7 are raw field values with no floor or cap, so their slots follow the
		// order of these calls.
		variabiliAD.addElement(new Double(getDoubleValue("C00201")));
		variabiliAD.addElement(new Double(getDoubleValue("C00701")));
		variabiliAD.addElement(new Double(getDoubleValue("C01201")));
		variabiliAD.addElement(new Double(getDoubleValue("C01501")));
		variabiliAD.addElement(new Double(getDoubleValue("C02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D03801")));
		variabiliAD.addElement(new Double(getDoubleValue("D03901")));

		/*
		 * Gruppo 2 ADD_N SE &CODFISC THEN DO; ADD_N=ADDETTI N ANNUI; END;
		 * ELSE DO; ADD_N=(ADDETTI DUP.+ADDETTI GEST.N ANNUI); END;
		 */

		double ADD_N = 0;
		// The branch changes only which NumeroAddetti formula is applied to the same position.
		if (isCodFisc()) {
			ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_115,
					getPosizione()); // ADDETTI_N_ANNUI;
		} else {
			ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_116,
					getPosizione()); // ADDETTI_GEST_DUP;
		}
		// ADD_N is floored at the months weighting: with a weighting of 1, an ADD_N of 0.4 becomes
		// 1, while an ADD_N of 3 stays 3.
		variabiliAD.addElement(new Double(max(ADD_N, getPonderazioneMesi())));

		variabiliAD.addElement(new Double(getDoubleValue("D03401_NEW")));

		// Element 10 sums sixteen fields running from D04001 to D05601, with D04701 left out,
		// which gives eleven AD variables in all.
		variabiliAD.addElement(new Double(sommaCampi("D04001", "D04101",
				"D04201", "D04301", "D04401", "D04501", "D04601", "D04801",
				"D04901", "D05001", "D05101", "D05201", "D05301", "D05401",
				"D05501", "D05601")));

		return variabiliAD;
	}

	/**
	 * Entry i describes homogeneous group i+1, so this study has three groups.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Imprese che realizzano montature complete per occhiali da vista e da sole",// GO
																							// 1
				"Laboratori ottici con vendita a privati", // GO 2
				"Imprese operanti in conto terzi che producono componentistica" };// GO
																					// 3
	}

	public Vector<Double> getRegressione() throws Exception {

		double df2ret = 0.0;
		Vector<Double> variabiliReg = new Vector<Double>();
		// The municipal differential for field B00101 is read from the SDCOMP1 differentials file
		// and then rounded to four decimals, and it is used only as the multiplier of SOCI_COL_N
		// in element 5.
		double df2df2 = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1,
				"B00101", new String[] { "B00101" }, false);
		df2ret = CalcoliUtili.roundSas8(df2df2, 4);

		NumeroAddetti numeroAddetti = NumeroAddetti
				.getInstance(getPonderazioneMesi());

		// Each new Double here is unboxed straight back into a primitive double.
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione())
				+ CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
				+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		// Negative movable-asset values are floored at zero before the clamps applied below.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));
		// The parentheses put only FORMULA_90 under max(0.0, ...), and FORMULA_89 is added after
		// the floor, so the sum itself is not floored.
		double SOCI_COL_N = new Double(max(0.0, numeroAddetti.calcola(
				NumeroAddetti.FORMULA_90, posizione))
				+ numeroAddetti.calcola(NumeroAddetti.FORMULA_89, posizione)); // SOCI_COL_N

		double TOT_COSTI = new Double(AL_COSTI_SPS_EURO + CV_PROD_POS_EURO);

		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));// 1
		// The cap applies to this element only: a TOT_COSTI of 150000 gives 100000 here, while
		// element 6 keeps the full 150000.
		variabiliReg.addElement(new Double(min(TOT_COSTI, 100000)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(new Double(SOCI_COL_N));
		variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));// 5 SOCI_COL_RETR
		variabiliReg.addElement(new Double(TOT_COSTI));
		// VBS is clamped to the range 1000 to 300000, raised to 0.3 and scaled by the weighting,
		// so a VBS of 0 with a weighting of 1 gives 1000^0.3, about 7.94.
		variabiliReg.addElement(new Double(Math.pow(
				min(max(VBS_EURO, 1000), 300000), 0.3)
				* getPonderazioneMesi()));
		// This term has a wider cap of 1500000 and an exponent of 0.4, so a VBS of 0 gives about
		// 15.85 times the weighting.
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 1000),
				1500000), 0.4)
				* getPonderazioneMesi()));
		// This is the ninth and last regression variable, with a cap of 110000 and an exponent of
		// 0.6.
		variabiliReg.addElement(new Double(Math.pow(
				min(max(VBS_EURO, 1000), 110000), 0.6)
				* getPonderazioneMesi()));
		// ORIGINE REG  --- > 9 variabili

		return variabiliReg;
	}

	/**
	 * Each factory passes this object, so the component reads this record's variables through it.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	// ***
	// GESTIONE AGGI
	// ***

	protected TipologiaScorporo getTipologiaScorporo() {
		// Splitting is applied to regression variables only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Sono considerate da scorporare tutte e sole le variabili da scorporare presenti nel gruppo omogeneo.
		// Questo metodo, in sede di implementazione della classe, restituisce null
		return null;
	}
}
