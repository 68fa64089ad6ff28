/*
 * Builds two ordered vectors of derived variables for one position, which is the Hashtable passed
 * to the constructor. getAD gives 28 values: counts, shares and mix indices of the activities.
 * getRegressione gives costs, surfaces and prices, many of them weighted by the FC coefficient and
 * by the months weighting. Both start by calling init, which fills sixty double members from C,
 * each keyed by the member's own name; the private helpers read those members or the position
 * directly. getRegressione also looks up municipal, provincial, regional and area price values
 * from resource files, keyed by the cadastral code. The remaining overrides supply the 19 group
 * descriptions and choose which loader, discriminant and scorporo modules the parent class gets.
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
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.FC_VG40U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreComunale;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreProvinciale;
import zallavo.IDTE.studi2014.resources.caricamento.territorialita.chiavevalore.CaricatoreTerritorialitaChiaveValoreRegionale;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG40U extends Calcolo {

	/**
	 * Each of these sixty members has the name of the input field that init reads into it through
	 * C. They stay 0 from construction until init runs, so getVALORIZ_FABBR_P and the sums that
	 * use them give real values only after init.
	 */
	private double D02701 = 0;
	private double D02801 = 0;
	private double D02901 = 0;
	private double D03001 = 0;
	private double D02301 = 0;

	private double D02302 = 0;
	private double D02303 = 0;
	private double D02304 = 0;
	private double D00901 = 0;
	private double D09701 = 0;
	private double D09501 = 0;
	private double F00602 = 0;
	private double F03801 = 0;
	private double D09801 = 0;
	private double D09601 = 0;
	private double F00702 = 0;
	private double D01501 = 0;
	private double D01701 = 0;
	private double D01901 = 0;
	private double D02101 = 0;
	private double D01502 = 0;
	private double D01702 = 0;
	private double D01902 = 0;
	private double D02102 = 0;
	private double D01503 = 0;
	private double D01703 = 0;
	private double D01903 = 0;
	private double D02103 = 0;
	private double D01504 = 0;
	private double D01704 = 0;
	private double D01904 = 0;
	private double D02104 = 0;
	private double D02501 = 0;
	private double D02502 = 0;
	private double D02503 = 0;
	private double D02504 = 0;
	private double D03201 = 0;
	private double D03501 = 0;
	private double D03601 = 0;
	private double D03701 = 0;
	private double D03801 = 0;
	private double D03901 = 0;
	private double D04101 = 0;
	private double D04102 = 0;
	private double D04103 = 0;
	private double D04104 = 0;
	private double D05301 = 0;
	private double D05401 = 0;
	private double D05501 = 0;
	private double D05601 = 0;
	private double D05701 = 0;
	private double D03101 = 0;
	private double D04001 = 0;
	private double D05801 = 0;
	private double D05901 = 0;
	private double F01201 = 0;
	private double F01401 = 0;
	private double F03601 = 0;
	private double F01301 = 0;
	private double F01501 = 0;

	/**
	 * Refills every member on each call, so the values follow the current position contents. getAD
	 * and getRegressione both call it first instead of relying on an earlier call, and any
	 * exception from C reaches their caller.
	 */
	public void init() throws Exception {

		D02701 = C("D02701");
		D02801 = C("D02801");
		D02901 = C("D02901");
		D03001 = C("D03001");
		D02301 = C("D02301");
		D02302 = C("D02302");
		D02303 = C("D02303");
		D02304 = C("D02304");
		D00901 = C("D00901");
		D09701 = C("D09701");
		D09501 = C("D09501");
		F00602 = C("F00602");
		F03801 = C("F03801");
		D09801 = C("D09801");
		D09601 = C("D09601");
		F00702 = C("F00702");
		D01501 = C("D01501");
		D01701 = C("D01701");
		D01901 = C("D01901");
		D02101 = C("D02101");
		D01502 = C("D01502");
		D01702 = C("D01702");
		D01902 = C("D01902");
		D02102 = C("D02102");
		D01503 = C("D01503");
		D01703 = C("D01703");
		D01903 = C("D01903");
		D02103 = C("D02103");
		D01504 = C("D01504");
		D01704 = C("D01704");
		D01904 = C("D01904");
		D02104 = C("D02104");
		D02501 = C("D02501");
		D02502 = C("D02502");
		D02503 = C("D02503");
		D02504 = C("D02504");
		D03201 = C("D03201");
		D03501 = C("D03501");
		D03601 = C("D03601");
		D03701 = C("D03701");
		D03801 = C("D03801");
		D03901 = C("D03901");
		D04101 = C("D04101");
		D04102 = C("D04102");
		D04103 = C("D04103");
		D04104 = C("D04104");
		D05301 = C("D05301");
		D05401 = C("D05401");
		D05501 = C("D05501");
		D05601 = C("D05601");
		D05701 = C("D05701");
		D03101 = C("D03101");
		D04001 = C("D04001");
		D05801 = C("D05801");
		D05901 = C("D05901");
		F01201 = C("F01201");
		F01401 = C("F01401");
		F03601 = C("F03601");
		F01301 = C("F01301");
		F01501 = C("F01501");
	}

	/**
	 * Only hands the position to the parent; init is not called here, so the double members keep
	 * their zero defaults until getAD or getRegressione runs.
	 */
	public CalcoloVG40U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Returns 28 values whose positions are fixed by the order of the addElement calls below, so
	 * inserting or moving one shifts the index of every later entry. Values come partly from the
	 * members set by init and partly from direct getDoubleValue and sommaCampi reads.
	 */
	@Override
	public Vector getAD() throws Exception {
		this.init();

		Vector<Double> variabiliAD = new Vector<Double>();
		double FABBR_VEN_N, FABBR_INVEN_N, VALORIZ_AREE_EDIF_P;

		// Sums the sixteen count fields D015xx, D017xx, D019xx and D021xx with suffixes 01 to 04;
		// getRegressione rebuilds the same sum with sommaCampi.
		FABBR_VEN_N = D01501 + D01701 + D01901 + D02101 + D01502 + D01702 + D01902 + D02102 + D01503 + D01703 + D01903 + D02103 + D01504 + D01704 + D01904 + D02104;

		FABBR_INVEN_N = D02701 + D02801 + D02901 + D03001;

		double AREE_EDIF_VEN_N = D02301 + D02302 + D02303 + D02304;

		// Computed before any element is added so that the three sums above can be passed in; it
		// is 0 when the total of all counted units is not positive.
		VALORIZ_AREE_EDIF_P = new Double(getVALORIZ_AREE_EDIF_P(AREE_EDIF_VEN_N, FABBR_VEN_N, FABBR_INVEN_N));

		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(sommaCampi("D02501", "D02502", "D02503", "D02504"));
		variabiliAD.addElement(AREE_EDIF_VEN_N);
		variabiliAD.addElement(new Double(getDoubleValue("D03101")));
		variabiliAD.addElement(VALORIZ_AREE_EDIF_P);
		// Buildings for sale plus buildings not for sale, appended only as one total.
		variabiliAD.addElement(new Double(FABBR_VEN_N + FABBR_INVEN_N));
		variabiliAD.addElement(getTOT_FABBR_VENDITA_MQ());
		variabiliAD.addElement(getVALORIZ_FABBR_P(FABBR_VEN_N, FABBR_INVEN_N, AREE_EDIF_VEN_N));

		// Product of two sums divided by 100: 40 across D00101..D00301 and 60 across
		// D00401..D01001 give 40 * 60 / 100 = 24. No guard is needed, since nothing is divided by
		// a field.
		double MISTO_LOCA_VENDITA = (sommaCampi("D00101", "D00201", "D00301") * sommaCampi("D00401", "D00501", "D00601", "D00701", "D00801", "D00901", "D01001")) / 100.0d;
		variabiliAD.addElement(new Double(MISTO_LOCA_VENDITA));
		variabiliAD.addElement(getMISTO_LOCA());
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getDoubleValue("D03701") + getDoubleValue("D05501")));
		// Clamped at zero, so D00501 = 30 with D10701 = 50 gives 0 rather than -20; D10701 is
		// appended on its own a few entries later.
		variabiliAD.addElement(new Double(max((getDoubleValue("D00501") - getDoubleValue("D10701")), 0.0)));
		variabiliAD.addElement(getFABBR_NOLOCA_COM_P());
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D03801") + getDoubleValue("D05601")));
		variabiliAD.addElement(new Double(getDoubleValue("D10701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D03901")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(sommaCampi("D04001", "D05801")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(sommaCampi("D04101", "D04102", "D04103", "D04104", "D05901")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(sommaCampi("D03501", "D05301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));

		return variabiliAD;
	}

	/**
	 * Builds a new 19-slot array on every call, with every slot filled, so callers get no null
	 * entries and one caller's changes are not seen by another.
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioniGruppiOmogenei = new String[19];

		descrizioniGruppiOmogenei[0] = "Imprese di grandi dimensioni specializzate nella locazione di immobili residenziali";
		descrizioniGruppiOmogenei[1] = "Imprese specializzate nell'affitto di aziende";
		descrizioniGruppiOmogenei[2] = "Imprese che effettuano compravendita e/o valorizzazione immobiliare di aree edificabili";
		descrizioniGruppiOmogenei[3] = "Imprese specializzate in sviluppo di progetti immobiliari, stime, valutazioni e studi di fattibilità";
		descrizioniGruppiOmogenei[4] = "Imprese specializzate nella locazione di fabbricati destinati ad altro uso";
		descrizioniGruppiOmogenei[5] = "Imprese che effettuano locazione mista";
		descrizioniGruppiOmogenei[6] = "Imprese di piccole dimensioni che effettuano compravendita e/o valorizzazione immobiliare";
		descrizioniGruppiOmogenei[7] = "Imprese con attività mista di compravendita e locazione";
		descrizioniGruppiOmogenei[8] = "Imprese specializzate nell'affitto di terreni agricoli";
		descrizioniGruppiOmogenei[9] = "Imprese di piccole dimensioni specializzate nella locazione di immobili residenziali";
		descrizioniGruppiOmogenei[10] = "Imprese di medie dimensioni che effettuano compravendita e/o valorizzazione immobiliare";
		descrizioniGruppiOmogenei[11] = "Imprese specializzate nella locazione di fabbricati ad uso commerciale";
		descrizioniGruppiOmogenei[12] = "Imprese specializzate nella locazione di centri commerciali";
		descrizioniGruppiOmogenei[13] = "Imprese di grandi dimensioni che effettuano compravendita e/o valorizzazione immobiliare";
		descrizioniGruppiOmogenei[14] = "Imprese specializzate nella locazione di fabbricati ad uso industriale";
		descrizioniGruppiOmogenei[15] = "Imprese specializzate nell'affitto di altri terreni";
		descrizioniGruppiOmogenei[16] = "Imprese specializzate nella compravendita di altri terreni";
		descrizioniGruppiOmogenei[17] = "Imprese di medie dimensioni specializzate nella locazione di immobili residenziali";
		descrizioniGruppiOmogenei[18] = "Imprese specializzate nella locazione di fabbricati ad uso ufficio";

		return descrizioniGruppiOmogenei;
	}

	/**
	 * Appends variables in a fixed sequence, so each variable's position in the returned Vector
	 * depends on every addElement before it; this matters for the single progressive listed in
	 * getElencoProgressiviVariabiliRegressioneDaScorporare.
	 */
	@Override
	public Vector getRegressione() throws Exception {
		init();

		Vector<Double> variabiliReg = new Vector<Double>();

		// Net difference between two groups of fields, never below zero. With D09701 = 1000,
		// D09501 = 500, F00602 = 300 and F03801 = 400, the inner MAX gives 0; with D09801 + D09601
		// + F00702 = 800 the result is 1500 - 800 = 700.
		double DRF_COST_POS = MAX(D09701 + D09501 + MAX(F00602 - F03801, 0) - (D09801 + D09601 + F00702), 0);

		TOTSER_CAN_OMAG_LIB totSerCanOmaggLibEuro = new TOTSER_CAN_OMAG_LIB(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = totSerCanOmaggLibEuro.getTOTSER_CAN_OMAG_LIB_2();

		// Can be negative, because the second MAX term is subtracted after the first has been
		// clamped. If F01201 + F01401 - F03601 = 200 and D09501 + D09701 = 500, the first part is
		// 0; then F01301 - D09801 - D09601 = 300 with F01501 = 0 gives -300, which the next line
		// clamps to 0.
		double CVPROD_COSTR_EURO = MAX(MAX(F01201 + F01401 - F03601, 0) - D09501 - D09701, 0) - MAX(F01301 - D09801 - D09601, 0) + F01501;

		double CVPROD_POS_COSTR_EURO = max(CVPROD_COSTR_EURO, 0.0);

		CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();

		CE_SPS_DIP ceSpsDipEuro = new CE_SPS_DIP(this.posizione,true);
		double CE_SPS_DIP_EURO = ceSpsDipEuro.getMAX_CE_SPS_DIP_EURO(true);
		// Only D03404 times the months weighting; it is computed here, ahead of the cumulative
		// bands that reuse it further down.
		double WQCD_FABBR_LOCA_O250_MQ = getDoubleValue("D03404") * getPonderazioneMesi();

		// Unweighted total: production cost clamped at zero, plus TOTSER_CAN_OMAG_LIB_EURO, plus
		// the employee cost. It is scaled by FC at WTOT_COSTI.
		double TOT_COSTI = CVPROD_POS_COSTR_EURO + TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;

		// Recupero il coefficiente FC
		double FC = 0;
		// FC comes from FC_VG40U only when KNFCNO is present and its text equals -1. Any other
		// value, and also a missing key, falls to getDoubleValue, so an explicit numeric KNFCNO
		// replaces the formula.
		if ((getPosizione().get("KNFCNO") != null) && (getPosizione().get("KNFCNO").toString().equalsIgnoreCase("-1"))) {
			FC_VG40U formulaFC = new FC_VG40U(posizione);
			FC = formulaFC.getFC_VG40U(posizione, true);
		} else {
			FC = getDoubleValue("KNFCNO");
		}

		// Sum of four F fields times FC, appended later exactly as computed.
		double WALTS_CAN_OMAG_LIB_EURO = (getDoubleValue("F01701") + getDoubleValue("F01803") + getDoubleValue("F02203") + getDoubleValue("F02202")) * FC;

		double WCE_SERVIZI_EURO = CE_SERVIZI_EURO * FC;
		double WCE_SPS_DIP_EURO = CE_SPS_DIP_EURO * FC;
		double WCVPROD_POS_COSTR_EURO = CVPROD_POS_COSTR_EURO * FC;
		double WTOT_COSTI = TOT_COSTI * FC;
		// FC scales only TOT_COSTI, and DRF_COST_POS is added unscaled: TOT_COSTI = 10000, FC =
		// 0.5 and DRF_COST_POS = 700 give 5000 + 700 = 5700.
		double DRF_TOTCOSTI = new Double(WTOT_COSTI + DRF_COST_POS);

		// The sum of A00702 and A00802 is divided by 100 before it is weighted by FC.
		double COL_REG_N = sommaCampi("A00702", "A00802") / 100.0d;
		double WCOL_REG_N = COL_REG_N * FC;
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		double SOCI_REG_N = numeroAddettiA12.getSOCI_REG_N(posizione, getPonderazioneMesi());
		double WSOCI_REG_N = SOCI_REG_N * FC;
		double WSOCI_COL_N = WSOCI_REG_N + WCOL_REG_N;

		// Clamped at zero so that the 0.4 and 0.5 powers below never get a negative base, which
		// Math.pow would turn into NaN.
		double VBS_EURO = max((getDoubleValue("F02901") - getDoubleValue("F02902")), 0.0);

		// The cadastral code is the only key passed to the municipal, provincial and regional
		// lookups below.
		String codiceCatastaleComuneAnagrafico = getStringValue("CodiceCatastale");

		// Recupero le risorse ancillari per calcolare DF2PRCO, DF2PRPV, DF2PRRE,
		// DF2PRAR 1-5
		CaricatoreTerritorialitaChiaveValoreComunale caricatoreTerritorialitaComunale = new CaricatoreTerritorialitaChiaveValoreComunale(SystemPath.FILE_TERR_PREZZI_IMMOBILI_COMUNE, this.mCorrispondenzaRisorseStudio);
		// These three lookups give the municipal, provincial and regional price values that weight
		// DRF_TOTCOSTI in W_DRF_TOTCOSTI_TER; the provincial lookup also gets false as a second
		// argument.
		double df2prco = caricatoreTerritorialitaComunale.valoreComunale(codiceCatastaleComuneAnagrafico);
		CaricatoreTerritorialitaChiaveValoreProvinciale caricatoreTerritorialitaProvinciale = new CaricatoreTerritorialitaChiaveValoreProvinciale(SystemPath.FILE_TERR_PREZZI_IMMOBILI_PROVINCIA, this.mCorrispondenzaRisorseStudio);
		double df2prpv = caricatoreTerritorialitaProvinciale.valoreProvinciale(codiceCatastaleComuneAnagrafico, false);
		CaricatoreTerritorialitaChiaveValoreRegionale caricatoreTerritorialitaRegionale = new CaricatoreTerritorialitaChiaveValoreRegionale(SystemPath.FILE_TERR_PREZZI_IMMOBILI_REGIONE, this.mCorrispondenzaRisorseStudio);
		double df2prre = caricatoreTerritorialitaRegionale.valoreRegionale(codiceCatastaleComuneAnagrafico);

		TerritorialitaService territorialitaService = new TerritorialitaService();
		// The area map is loaded with separator ";" and the arguments 0 and 1, and the five area
		// values are then fetched by key.
		TerrChiaveValoreResultCaseInsensitive terrPrezziImmobiliAreaResult = territorialitaService.caricaMappaChiaveValore(this.mCorrispondenzaRisorseStudio, SystemPath.TERR_PREZZI_IMMOBILI_AREA, ";", 0, 1);
		double df2prar1 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR1");
		double df2prar2 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR2");
		double df2prar3 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR3");
		double df2prar4 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR4");
		double df2prar5 = terrPrezziImmobiliAreaResult.getValore("DF2PRAR5");

		variabiliReg.addElement(new Double(DRF_COST_POS));
		variabiliReg.addElement(new Double(DRF_TOTCOSTI));
		// Two powers of DRF_TOTCOSTI, followed by a copy capped at 200000, so 250000 goes into the
		// capped slot as 200000.
		variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.98)));
		variabiliReg.addElement(new Double(Math.pow(DRF_TOTCOSTI, 0.99)));
		variabiliReg.addElement(new Double(min(DRF_TOTCOSTI, 200000.0)));
		// Each percentage field D06301..D07101 is divided by 100 and multiplies DRF_TOTCOSTI by
		// one price value; D07101 uses the largest of the five area values. D06301 = 60 and D06401
		// = 40, with the others 0, DRF_TOTCOSTI = 10000, df2prco = 1.1 and df2prpv = 0.9, give
		// 6000 * 1.1 + 4000 * 0.9 = 10200.
		double W_DRF_TOTCOSTI_TER = (getDoubleValue("D06301") / 100.0 * DRF_TOTCOSTI * df2prco) + (getDoubleValue("D06401") / 100.0 * DRF_TOTCOSTI * df2prpv) + (getDoubleValue("D06501") / 100.0 * DRF_TOTCOSTI * df2prre) + (getDoubleValue("D06601") / 100.0 * DRF_TOTCOSTI * df2prar1) + (getDoubleValue("D06701") / 100.0 * DRF_TOTCOSTI * df2prar2) + (getDoubleValue("D06801") / 100.0 * DRF_TOTCOSTI * df2prar3) + (getDoubleValue("D06901") / 100.0 * DRF_TOTCOSTI * df2prar4) + (getDoubleValue("D07001") / 100.0 * DRF_TOTCOSTI * df2prar5) + (getDoubleValue("D07101") / 100.0 * DRF_TOTCOSTI * max(new double[] { df2prar1, df2prar2, df2prar3, df2prar4, df2prar5 }));
		variabiliReg.addElement(new Double(W_DRF_TOTCOSTI_TER));
		variabiliReg.addElement(new Double(sommaCampi("D01601", "D01801", "D02001", "D02201")));
		variabiliReg.addElement(new Double(sommaCampi("D01602", "D01802", "D02002", "D02202")));
		double FABBR_VEN_MQ = new Double(sommaCampi("D01601", "D01801", "D02001", "D02201", "D01602", "D01802", "D02002", "D02202", "D01603", "D01803", "D02003", "D02203", "D01604", "D01804", "D02004", "D02204"));
		variabiliReg.addElement(FABBR_VEN_MQ);
		double FABBR_VEN_N = new Double(sommaCampi("D01501", "D01701", "D01901", "D02101", "D01502", "D01702", "D01902", "D02102", "D01503", "D01703", "D01903", "D02103", "D01504", "D01704", "D01904", "D02104"));
		variabiliReg.addElement(FABBR_VEN_N);
		// Only the 03 and 04 suffixes of the D016xx, D018xx, D020xx and D022xx fields, so this is
		// part of FABBR_VEN_MQ.
		double FABBR_VEN_O3000_MQ = new Double(sommaCampi("D01603", "D01604", "D01803", "D01804", "D02003", "D02004", "D02203", "D02204"));
		variabiliReg.addElement(FABBR_VEN_O3000_MQ);
		double QCD_VEN_TERRENO_F515_MQ = new Double(sommaCampi("D02601", "D02602"));
		variabiliReg.addElement(QCD_VEN_TERRENO_F515_MQ);
		double QCD_VEN_TERRENO_O15_MQ = new Double(sommaCampi("D02603", "D02604"));
		variabiliReg.addElement(QCD_VEN_TERRENO_O15_MQ);
		// Square of DRF_TOTCOSTI divided by one million: 2000 gives 4000000 / 1000000 = 4.
		double QDRF_TOTCOSTI = new Double(DRF_TOTCOSTI * DRF_TOTCOSTI / 1000000);
		variabiliReg.addElement(QDRF_TOTCOSTI);
		// The helper receives the FC-weighted total DRF_TOTCOSTI, so it splits the weighted amount
		// rather than TOT_COSTI.
		variabiliReg.addElement(getTOT_COSTI_CORR_NO_LOCA(DRF_TOTCOSTI));
		// VBS is capped at 100000 before the power, so any VBS_EURO of 100000 or more gives
		// 100000^0.4 = 100 before the months weighting and FC. The 0.5 version below tops out at
		// about 316.23.
		double VBS04_100000 = Math.pow(min(VBS_EURO, 100000.0), 0.4) * getPonderazioneMesi() * FC;
		variabiliReg.addElement(VBS04_100000);
		double VBS05_100000 = Math.pow(min(VBS_EURO, 100000.0), 0.5) * getPonderazioneMesi() * FC;
		variabiliReg.addElement(VBS05_100000);
		variabiliReg.addElement(WALTS_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(WCE_SERVIZI_EURO);
		variabiliReg.addElement(WCE_SPS_DIP_EURO);
		// Like DRF_TOTCOSTI, this pairs an FC-weighted cost with the unweighted DRF_COST_POS.
		double WCVPROD_DRF = WCVPROD_POS_COSTR_EURO + DRF_COST_POS;
		variabiliReg.addElement(WCVPROD_DRF );
		variabiliReg.addElement(WCVPROD_POS_COSTR_EURO);
		// The four surface bands D03401..D03404 summed and weighted by months. The lines that
		// follow append each band, then the cumulative bands built from them.
		double WFABBR_LOCA_PREZZO_MQ = (getDoubleValue("D03401") + getDoubleValue("D03402") + getDoubleValue("D03403") + getDoubleValue("D03404")) * getPonderazioneMesi();
		variabiliReg.addElement(WFABBR_LOCA_PREZZO_MQ);
		double WQCD_FABBR_LOCA_F150_MQ = getDoubleValue("D03402") * getPonderazioneMesi();
		variabiliReg.addElement(WQCD_FABBR_LOCA_F150_MQ);
		double WQCD_FABBR_LOCA_F250_MQ = getDoubleValue("D03403") * getPonderazioneMesi();
		variabiliReg.addElement(WQCD_FABBR_LOCA_F250_MQ);
		double WQCD_FABBR_LOCA_F50_MQ = getDoubleValue("D03401") * getPonderazioneMesi();
		variabiliReg.addElement(WQCD_FABBR_LOCA_F50_MQ);
		// Two capped copies of the D03401 band, at 700 and at 2000: a weighted 1500 is appended
		// first as 700, then as 1500.
		double WQCD_FABBR_LOCA_F50_MQ_700 = min(WQCD_FABBR_LOCA_F50_MQ, 700.0);
		variabiliReg.addElement(WQCD_FABBR_LOCA_F50_MQ_700);
		double WQCD_FABBR_LOCA_F50_MQ_2000 = min(WQCD_FABBR_LOCA_F50_MQ, 2000.0);
		variabiliReg.addElement(WQCD_FABBR_LOCA_F50_MQ_2000);
		// Cumulative bands, each already weighted by months: O150 is D03403 + D03404 and O50 is
		// D03402 + D03403 + D03404. A value in D03404 is therefore counted in O250, O150 and O50.
		double WQCD_FABBR_LOCA_O150_MQ = WQCD_FABBR_LOCA_O250_MQ + WQCD_FABBR_LOCA_F250_MQ;
		variabiliReg.addElement(WQCD_FABBR_LOCA_O150_MQ);
		variabiliReg.addElement(WQCD_FABBR_LOCA_O250_MQ);
		double WQCD_FABBR_LOCA_O50_MQ = WQCD_FABBR_LOCA_F150_MQ + WQCD_FABBR_LOCA_O250_MQ + WQCD_FABBR_LOCA_F250_MQ;
		variabiliReg.addElement(WQCD_FABBR_LOCA_O50_MQ);
		variabiliReg.addElement(WSOCI_COL_N);
		// Same as VBS05_100000 but without the 100000 cap, so the two differ only when VBS_EURO
		// exceeds 100000.
		double WSTR05 = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi() * FC;
		variabiliReg.addElement(WSTR05);
		variabiliReg.addElement(WTOT_COSTI);

		// Counts of rented buildings by type, each weighted by months; D03601 and D03701 share one
		// entry.
		double W_FABBR_LOCAT_ABIT_N = (getDoubleValue("D03501")) * getPonderazioneMesi();
		variabiliReg.addElement(W_FABBR_LOCAT_ABIT_N);
		double W_FABBR_LOCAT_ALTRO_N = getDoubleValue("D03901") * getPonderazioneMesi();
		variabiliReg.addElement(W_FABBR_LOCAT_ALTRO_N);
		double W_FABBR_LOCAT_COMM_IND_N = (getDoubleValue("D03601") + getDoubleValue("D03701")) * getPonderazioneMesi();
		variabiliReg.addElement(W_FABBR_LOCAT_COMM_IND_N);
		double W_FABBR_LOCAT_UFF_N = getDoubleValue("D03801") * getPonderazioneMesi();
		variabiliReg.addElement(W_FABBR_LOCAT_UFF_N);
		double W_LOCA_REND_CATASTALE = sommaCampi("D03502", "D03602", "D03702", "D03802", "D03902") * getPonderazioneMesi();
		variabiliReg.addElement(W_LOCA_REND_CATASTALE);

		// Surface bands of rented buildings weighted by months. Some entries merge fields, such as
		// D05001 with D05201 and D04403 with D04404, and the two _C entries sum eight and three
		// fields.
		double W_QCD_F1200_FAB_LOC_F25_MQ = getDoubleValue("D04801") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_F1200_FAB_LOC_F25_MQ);
		double W_QCD_F150_FAB_LOC_F25_MQ = getDoubleValue("D04401") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_F150_FAB_LOC_F25_MQ);
		double W_QCD_F150_FAB_LOC_F50_MQ = getDoubleValue("D04402") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_F150_FAB_LOC_F50_MQ);
		double W_QCD_F150_FAB_LOC_O50_MQ = (getDoubleValue("D04403") + getDoubleValue("D04404")) * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_F150_FAB_LOC_O50_MQ);
		double W_QCD_F600_FAB_LOC_F25_MQ = getDoubleValue("D04601") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_F600_FAB_LOC_F25_MQ);
		double W_QCD_F600_FAB_LOC_F50_MQ = getDoubleValue("D04602") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_F600_FAB_LOC_F50_MQ);
		double W_QCD_O1200_FAB_LOC_F25_MQ = (getDoubleValue("D05001") + getDoubleValue("D05201")) * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_O1200_FAB_LOC_F25_MQ);
		double W_QCD_O150_FAB_LOC_O50_MQ_C = sommaCampi("D04603", "D04604", "D04803", "D04804", "D05003", "D05004", "D05203", "D05204") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_O150_FAB_LOC_O50_MQ_C);
		double W_QCD_O600_FAB_LOC_F50_MQ_C = sommaCampi("D04802", "D05002", "D05202") * getPonderazioneMesi();
		variabiliReg.addElement(W_QCD_O600_FAB_LOC_F50_MQ_C);

		return variabiliReg;
	}

	/**
	 * Percentage that building land for sale plus D03101 makes of the total of all counted units:
	 * for sale, not for sale, rented and not rented. It stays 0 when that total is zero or
	 * negative, which keeps the division defined; 2 + 1 over a total of 12 gives 25.
	 */
	private Double getVALORIZ_AREE_EDIF_P(double AREE_EDIF_VEN_N, double FABBR_VEN_N, double FABBR_INVEN_N) throws Exception {
		double TOT_ALTRI_TERR_VENDITA_N, FABBR_LOCA_USO_N, ALTRI_TERRENI_LOCA_N, FABBR_NOLOCA_N, VALORIZ_AREE_EDIF_P;
		TOT_ALTRI_TERR_VENDITA_N = sommaCampi("D02501", "D02502", "D02503", "D02504", "D03201");
		FABBR_LOCA_USO_N = sommaCampi("D03501", "D03601", "D03701", "D03801", "D03901");
		ALTRI_TERRENI_LOCA_N = sommaCampi("D04101", "D04102", "D04103", "D04104");
		FABBR_NOLOCA_N = sommaCampi("D05301", "D05401", "D05501", "D05601", "D05701");
		VALORIZ_AREE_EDIF_P = 0.0d;
		// The same eleven-term total is written again as the denominator below, so the guard and
		// the divisor must be changed together.
		boolean is = (FABBR_VEN_N + FABBR_INVEN_N + AREE_EDIF_VEN_N + getDoubleValue("D03101") + TOT_ALTRI_TERR_VENDITA_N + FABBR_LOCA_USO_N + getDoubleValue("D04001") + ALTRI_TERRENI_LOCA_N + FABBR_NOLOCA_N + getDoubleValue("D05801") + getDoubleValue("D05901")) > 0;

		if (is) {
			double numeratore = AREE_EDIF_VEN_N + getDoubleValue("D03101");
			double denominatore = (FABBR_VEN_N + FABBR_INVEN_N + AREE_EDIF_VEN_N + getDoubleValue("D03101") + TOT_ALTRI_TERR_VENDITA_N + FABBR_LOCA_USO_N + getDoubleValue("D04001") + ALTRI_TERRENI_LOCA_N + FABBR_NOLOCA_N + getDoubleValue("D05801") + getDoubleValue("D05901"));

			VALORIZ_AREE_EDIF_P = (numeratore / denominatore) * 100;
		}
		return VALORIZ_AREE_EDIF_P;
	}

	/**
	 * Square metres of the sixteen for-sale fields plus the four not-for-sale fields
	 * D02702..D03002, read from the position and not from the members.
	 */
	private Double getTOT_FABBR_VENDITA_MQ() throws Exception {
		double FABBR_VEN_MQ = sommaCampi("D01601", "D01602", "D01603", "D01604", "D01801", "D01802", "D01803", "D01804", "D02001", "D02002", "D02003", "D02004", "D02201", "D02202", "D02203", "D02204");
		double FABBR_NOVEN_MQ = sommaCampi("D02702", "D02802", "D02902", "D03002");
		return new Double(FABBR_VEN_MQ + FABBR_NOVEN_MQ);
	}

	/**
	 * Same denominator and zero guard as getVALORIZ_AREE_EDIF_P, with the building counts as
	 * numerator: 6 buildings over a total of 12 give 50. It reads the members set by init, which
	 * getAD calls before it.
	 */
	private Double getVALORIZ_FABBR_P(double FABBR_VEN_N, double FABBR_INVEN_N, double AREE_EDIF_VEN_N) throws Exception {
		double TOT_ALTRI_TERR_VENDITA_N = D02501 + D02502 + D02503 + D02504 + D03201;

		double FABBR_LOCA_USO_N = D03501 + D03601 + D03701 + D03801 + D03901;

		double ALTRI_TERRENI_LOCA_N = D04101 + D04102 + D04103 + D04104;

		double FABBR_NOLOCA_N = D05301 + D05401 + D05501 + D05601 + D05701;

		double VALORIZ_FABBR_P = 0.0d;

		if ((FABBR_VEN_N + FABBR_INVEN_N + AREE_EDIF_VEN_N + D03101 + TOT_ALTRI_TERR_VENDITA_N + FABBR_LOCA_USO_N + D04001 + ALTRI_TERRENI_LOCA_N + FABBR_NOLOCA_N + D05801 + D05901) > 0) {
			VALORIZ_FABBR_P = ((FABBR_VEN_N + FABBR_INVEN_N) / ((FABBR_VEN_N + FABBR_INVEN_N + AREE_EDIF_VEN_N + D03101 + TOT_ALTRI_TERR_VENDITA_N + FABBR_LOCA_USO_N + D04001 + ALTRI_TERRENI_LOCA_N + FABBR_NOLOCA_N + D05801 + D05901))) * 100;
		}

		return new Double(VALORIZ_FABBR_P);
	}

	/**
	 * Mix index of rental activity: the product of one minus each of the five rental shares, times
	 * the rental share of all activity. D00401 = 50 and D00501 = 50, with no other activity, give
	 * 0.5 * 0.5 * 1 * 1 * 1 * 1 = 0.25, while a single category at 100 gives 0.
	 */
	private Double getMISTO_LOCA() throws Exception {
		double LOCAZ_TOT = sommaCampi("D00401", "D00501", "D00601", "D00701", "D00801");
		double NO_LOCAZ_TOT = sommaCampi("D00101", "D00201", "D00301", "D00901", "D01001", "D01101", "D01201", "D01301", "D01401");
		// The divisions run before the LOCAZ_TOT check. With no rental they can give NaN in double
		// arithmetic without raising an exception, and the return line replaces that with 0.
		double MISTO_LOCA = (1 - (getDoubleValue("D00401") / LOCAZ_TOT)) * (1 - (getDoubleValue("D00501") / LOCAZ_TOT)) * (1 - (getDoubleValue("D00601") / LOCAZ_TOT)) * (1 - (getDoubleValue("D00701") / LOCAZ_TOT)) * (1 - (getDoubleValue("D00801") / LOCAZ_TOT))
				* (1 - (NO_LOCAZ_TOT / (NO_LOCAZ_TOT + LOCAZ_TOT)));

		return new Double((LOCAZ_TOT > 0) ? MISTO_LOCA : 0.0d);
	}

	/**
	 * Ratio of D05401 to D03601 + D05401, between 0 and 1 for non-negative inputs and not
	 * multiplied by 100. It is 0 when the sum is not positive; the division runs first but does
	 * not raise in double arithmetic.
	 */
	private Double getFABBR_NOLOCA_COM_P() throws Exception {
		double FABBR_NOLOCA_COM_P = getDoubleValue("D05401") / sommaCampi("D03601", "D05401");
		return new Double((sommaCampi("D03601", "D05401") > 0) ? FABBR_NOLOCA_COM_P : 0.0d);
	}

	/**
	 * Part of DRF_TOTCOSTI that matches the share of square metres not rented: 300 not rented out
	 * of 1000 in total gives 30 percent, so 10000 becomes 3000. With no surface at all the share
	 * stays 0, and so does the result.
	 */
	private Double getTOT_COSTI_CORR_NO_LOCA(double DRF_TOTCOSTI) throws Exception {
		double FABBR_LOCA_PREZZO_MQ = sommaCampi("D03401", "D03402", "D03403", "D03404");
		double FABBR_NO_LOCA_MQ = sommaCampi("D05302", "D05402", "D05502", "D05602", "D05702");

		double TOT_MQ_LOCATI_E_NON = FABBR_LOCA_PREZZO_MQ + FABBR_NO_LOCA_MQ;

		double FABBR_NOLOCA_MQ_P = 0;
		if (TOT_MQ_LOCATI_E_NON > 0) {
			FABBR_NOLOCA_MQ_P = 100 * FABBR_NO_LOCA_MQ / TOT_MQ_LOCATI_E_NON;
		}
		double TOT_COSTI_CORR_NO_LOCA = DRF_TOTCOSTI * FABBR_NOLOCA_MQ_P / 100;

		return new Double(TOT_COSTI_CORR_NO_LOCA);
	}

	/**
	 * Each module getter returns a new instance on every call; the ventili loader, the matrix
	 * loader and the discriminant module receive this object.
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Selects SCORPORO_SOLO_REGRESSIONE. Of the scorporo modules below, only the coefficient
	 * module is given this object.
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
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
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	/**
	 * Lists one progressive, 32, from among the regression variables.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[] { 32 };
	}
}
