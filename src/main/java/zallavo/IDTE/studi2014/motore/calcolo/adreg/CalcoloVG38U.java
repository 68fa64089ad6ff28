/*
 * Builds the model inputs for one taxpayer record held in the posizione Hashtable, as a Calcolo
 * subclass. getAD returns seven discriminant-analysis variables and getRegressione returns seven
 * regression variables, all read or derived from posizione fields and helper classes. The
 * remaining methods pick the components this study uses: a Fisher discriminant, per-cluster
 * regression matrices, a double direct ventili loader and the 2012 aggi modules. Scorporo applies
 * only to regression, on the variable labelled 4.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG38U extends Calcolo {

	public CalcoloVG38U(final Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Returns seven values: four D fields as read, then three flags that are each 1.0 or 0.0. The
	 * add order fixes each value's index in the Vector, so reordering moves them.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		// The flag needs both a positive D01401 and a result of 1 from getMaxUnitaLocaliPrimo over
		// B00301/B00701. With D01401 at 0 it stays 0.0 whatever that result is.
		double CHIAVI_A_P_SN = 0.0;
		if (this.getDoubleValue("D01401") > 0.0)
			if (this.getMaxUnitaLocaliPrimo("B00301", "B00701") == 1)
				CHIAVI_A_P_SN = 1.0;

		double CUM_LIC_DETT_SN = 0.0;
		if (this.getMaxUnitaLocaliPrimo("B00301", "B00501") == 1)
			CUM_LIC_DETT_SN = 1.0;

		double LOCA_COMMERCIALE_SN = 0.0;
		// Same call as the CHIAVI_A_P_SN test, but this flag is set by a result of 2 instead of 1.
		if (this.getMaxUnitaLocaliPrimo("B00301", "B00701") == 2)
			LOCA_COMMERCIALE_SN = 1.0;

		variabiliAD.add(getDoubleValue("D01001"));
		variabiliAD.add(getDoubleValue("D01301"));
		variabiliAD.add(getDoubleValue("D01401"));
		variabiliAD.add(getDoubleValue("D01601"));

		variabiliAD.addElement(new Double(CHIAVI_A_P_SN));
		variabiliAD.addElement(new Double(CUM_LIC_DETT_SN));
		variabiliAD.addElement(new Double(LOCA_COMMERCIALE_SN));

		return variabiliAD;
	}

	/**
	 * Returns seven values in the order of the numbered comments below. Elsewhere in this class,
	 * getElencoProgressiviVariabiliRegressioneDaScorporare refers to that numbering.
	 */
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();

		AL_COSTI_SPS alCostiSpsCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSpsCostiSps.getAL_COSTI_SPS_EURO(true);
		CVPROD cvProdProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProdProd.getCVPROD_EURO();
		// Negative results are floored at zero, so a CVPROD_EURO of -500 becomes 0.
		double CVPROD_POS_EURO = Math.max(CVPROD_EURO, 0.0);
		// KNNUCV a "-1" indica che il valore va integrato con KNMACV, altrimenti lo sostituisce
		if (this.posizione.get("KNNUCV") != null && ((String) this.posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
		{
			// KNNUCV is checked for null before the cast, so a missing key falls to the else
			// branch. Example: with "-1", a KNMACV of 300 and a floored CVPROD of 1200, the value
			// becomes 1500.
			CVPROD_POS_EURO += getDoubleValue("KNMACV");
		}
		else
		{
			// When KNNUCV is absent or holds any value other than "-1", the CVPROD figure is
			// discarded. TOT_COSTI is then built on getDoubleValue("KNNUCV").
			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
		}
		double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

		VBS vbsVbs = new VBS(posizione);
		// The floor at zero keeps the later fractional powers defined, because Math.pow of a
		// negative base with exponent 0.2 or 0.3 yields NaN.
		double VBS_EURO = Math.max(vbsVbs.getVBS_EURO(), 0.0);

		// The differential sum for B00101 is rounded by roundSas8 with argument 4 before it scales
		// SOCI_COL_N into SOCI_COL_RETR.
		double differenzialeComunale = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[] { "B00101" }, false), 4);
		// Caps total costs, so 55000 gives 40000 while 12000 stays 12000.
		double COSTIMIN_40000 = Math.min(TOT_COSTI, 40000.0);
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(this.posizione);
		double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(this.getPonderazioneMesi());
		double SOCI_COL_RETR = SOCI_COL_N * differenzialeComunale;
		// Both powers are multiplied by the month weighting. Example: a VBS_EURO of 100000 gives
		// 10 for the 0.2 power and about 31.62 for the 0.3 power, each before weighting.
		double VBS_02_POND_EURO = Math.pow(VBS_EURO, 0.2) * getPonderazioneMesi();
		double VBS_03_POND_EURO = Math.pow(VBS_EURO, 0.3) * getPonderazioneMesi();

		variabiliReg.add(AL_COSTI_SPS_EURO); // 1
		variabiliReg.add(COSTIMIN_40000); // 2
		variabiliReg.add(CVPROD_POS_EURO); // 3
		variabiliReg.add(SOCI_COL_RETR); // 4
		variabiliReg.add(TOT_COSTI); // 5
		variabiliReg.add(VBS_02_POND_EURO); // 6
		variabiliReg.add(VBS_03_POND_EURO); // 7

		return variabiliReg;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioniGruppiOmogenei = { "Calzolai con vendita di calzature e articoli di pelletteria e/o in cuoio", "Calzolai tradizionali", "Calzolai localizzati in centri commerciali/ipermercati",
				"Calzolai che offrono anche il servizio di riproduzione chiavi e incisione targhe" };
		return descrizioniGruppiOmogenei;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * The single entry 4 matches the "// 4" label on SOCI_COL_RETR in getRegressione.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[] { 4 };
	}
}
