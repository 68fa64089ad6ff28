/*
 * Supplies the model-specific inputs that the Calcolo base class works on: eleven group
 * descriptions, a 20-value vector for discriminant analysis and a 22-value regression vector, both
 * read from the posizione data. It also selects the modules the base uses: a Fisher discriminant
 * function, a per-cluster regression matrix loader, a double direct ventili loader, and the 2012
 * aggi components with regression-only scorporo. The discriminant vector mixes raw fields with
 * three indicators computed by the protected helpers at the end. The regression vector first
 * derives cost totals, territorial weights and VBS_EURO, then emits capped and power-transformed
 * forms of them. getElencoProgressiviVariabiliRegressioneDaScorporare points at one entry of that
 * vector, so it depends on the order set in getRegressione.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM34U extends Calcolo
{

	public CalcoloVM34U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		// Eleven strings whose array index is the only link to a group, so moving one changes
		// which description a given group index returns.
		return new String[] { "Ingrossi che effettuano in prevalenza vendita a libero servizio (cash & carry)",
				"Ingrossi che effettuano in prevalenza vendita al banco per lo più di calzature",
				"Ingrossi che effettuano in prevalenza vendita al banco per lo più di accessori per la pelletteria e le calzature",
				"Ingrossi che effettuano in prevalenza vendita sul territorio e si rivolgono per lo più ai mercati esteri",
				"Ingrossi con offerta prevalente di articoli di pelletteria/valigeria",
				"Ingrossi che effettuano in prevalenza vendita al banco per lo più di articoli di pelletteria/valigeria",
				"Ingrossi che effettuano in prevalenza vendita sul territorio per lo più di accessori per la pelletteria e le calzature",
				"Ingrossi che effettuano in prevalenza vendita sul territorio",
				"Ingrossi che effettuano in prevalenza vendita al banco, per lo più localizzati in strutture organizzate",
				"Ingrossi che effettuano in prevalenza vendita ambulante",
				"Ingrossi che effettuano in prevalenza vendita sul territorio per lo più tramite agenti/rappresentanti" };
	}

	@Override
	public Vector getAD() throws Exception
	{
		// Twenty values in a fixed order, labelled by the G and P tags beside each line; inserting
		// or moving a line changes the index of every later value.
		Vector<Double> variabiliAD = new Vector();

		variabiliAD.addElement(new Double(getDoubleValue("D00101"))); // G01
		variabiliAD.addElement(new Double(getDoubleValue("D00201"))); // G02
		variabiliAD.addElement(new Double(getDoubleValue("D00601"))); // G03
		variabiliAD.addElement(new Double(getDoubleValue("D00701"))); // G04
		variabiliAD.addElement(new Double(getDoubleValue("D01201"))); // G05
		variabiliAD.addElement(new Double(getDoubleValue("D01301"))); // G06
		variabiliAD.addElement(new Double(getDoubleValue("D01401"))); // G07
		variabiliAD.addElement(new Double(getDoubleValue("D02401"))); // G08
		variabiliAD.addElement(new Double(getDoubleValue("D03001"))); // G09
		variabiliAD.addElement(new Double(getDoubleValue("D03401"))); // G10
		variabiliAD.addElement(new Double(getDoubleValue("D04201"))); // G11
		variabiliAD.addElement(new Double(getDoubleValue("D04301"))); // G12
		variabiliAD.addElement(new Double(getDoubleValue("D04501"))); // G13
		variabiliAD.addElement(new Double(getDoubleValue("E00201"))); // P06
		variabiliAD.addElement(new Double(getDoubleValue("E00401"))); // P07
		// Positions 16 to 19 hold derived indicators computed by the helpers below rather than raw
		// fields.
		variabiliAD.addElement(new Double(getAutonoma())); // P08
		variabiliAD.addElement(new Double(getBancoOrganizzata())); // P09
		variabiliAD.addElement(getSommaUnitaLocali("B00501")); // P10 NASCE IN REGRESSIONE
		variabiliAD.addElement(new Double(getExportTerri())); // P11
		variabiliAD.addElement(new Double(sommaCampi("D00901", "D01001", "D01101"))); // P12
		return variabiliAD;
	}

	@Override
	public Vector getRegressione() throws Exception
	{
		Vector<Double> variabiliReg = new Vector();

		// INIZIO CALCOLI PRELIMINARI
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
		CE_SPS_DIP ce = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP1 = ce.getCE_SPS_DIP_EURO(true);
		CVPROD cvprod = new CVPROD(posizione);
		double CVPROD_POS = new Double(cvprod.getCVPROD_POS_EURO());
		// A negative CVPROD result is clipped to 0 before any adjustment.
		double CV_PROD_POS_EURO = new Double(Math.max(CVPROD_POS, 0));
		// verifica presenza variabili uniche/mancanti costi d'acquisto
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
		{
			// When KNNUCV equals "-1" (any case), the clipped value is kept and KNMACV is added:
			// CVPROD_POS -500 clips to 0, and KNMACV 1200 then gives 1200. The cast requires a
			// stored KNNUCV to be a String.
			CV_PROD_POS_EURO = CV_PROD_POS_EURO + getDoubleValue("KNMACV");
		} else
		{
			// In every other case, including an absent KNNUCV, the computed value is dropped and
			// replaced by KNNUCV itself: KNNUCV 3000 gives 3000 whatever CVPROD returned.
			CV_PROD_POS_EURO = getDoubleValue("KNNUCV");
		}
		// costi SPS
		AL_COSTI_SPS costEur = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = costEur.getAL_COSTI_SPS_EURO_2(true);
		// costo totale (costi d'acquisto+costi SPS)
		double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
		// ponderazioni territoriali e altro
		double df2ret =  CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, false),4);
		// Only slots 0, 1 and 3 are read below, so the returned array must reach index 3.
		// impostaTerrPonderata receives the whole array.
		double TERPOND[] = getClustersTerritoriali(SystemPath.FILE_SM21TER, new String[]{"B00101"}, false, true);
		double n1 = TERPOND[0];
		double n2 = TERPOND[1];
		double n4 = TERPOND[3]; //UK
		impostaTerrPonderata(TERPOND);
		// n divides both territorial shares below; being double arithmetic, n = 0 yields Infinity
		// or NaN instead of an exception.
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});
		double SOCI_COL_N = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()); // numero addetti
		// Combines the month-weighted head count with df2ret, which was passed through roundSas8
		// with argument 4.
		double SOCI_COL_RETR = new Double(SOCI_COL_N * df2ret);
		// Base imponibile irf
		double VBS_EURO = max(getDoubleValue("F02901") - getDoubleValue("F02902"), 0);
		// FINE CALCOLI PRELIMINARI

		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP1));
		// The same total appears capped at two levels and uncapped: TOT_COSTI 350000 gives 300000
		// here, 350000 under the 800000 cap, and 350000 at position 10.
		variabiliReg.addElement(new Double(min(TOT_COSTI, 300000)));
		variabiliReg.addElement(new Double(min(TOT_COSTI, 800000)));

		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 200000)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		// Scales costs by the share (n1 + n4) / n: with n1 = 1, n4 = 1 and n = 4, CV 200000
		// becomes 100000. Position 11 applies the same share to TOT_COSTI.
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO * (n1 + n4) / n) );
		// D03301 is used as a percentage: CV 200000 with D03301 = 25 gives 50000.
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D03301") / 100.0));
		variabiliReg.addElement(new Double(SOCI_COL_RETR));

		// F01601 minus F01602, plus sommaCampi over four further fields; no floor at zero is
		// applied, so it can be negative.
		variabiliReg.addElement(getDoubleValue("F01601") - getDoubleValue("F01602") + sommaCampi("F01701", "F01803", "F02203", "F02202"));
		variabiliReg.addElement(new Double(TOT_COSTI));
		variabiliReg.addElement(new Double(TOT_COSTI * ((n1 + n4) / n)));
		// Ten terms follow, each raising VBS_EURO (capped where shown) to a small power and then
		// scaling by getPonderazioneMesi(). With VBS_EURO 100000 and weighting 1, this term and
		// the 100000-capped one both give 10, and the 60000 cap gives about 9.03.
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.2)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 100000), 0.2)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 190000), 0.2)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 230000), 0.2)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 60000), 0.2)) * getPonderazioneMesi());
		// The exponent rises from here on: 0.3, 0.4, then 0.5. With VBS_EURO 100000, the
		// 155000-capped 0.5 term gives about 316.2.
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 115000), 0.3)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 200000), 0.3)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 220000), 0.4)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 155000), 0.5)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO, 270000), 0.5)) * getPonderazioneMesi());

		return variabiliReg;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		// Each module getter builds a new instance on every call. Three of them receive this, so
		// they can read back the vectors and settings defined here.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo()
	{
		// Restricts the scorporo to the regression side, matching the single progressive number
		// returned at the end of the class.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		return new MetodologiaScorporaValoriNoApprox();
	}

	///// variabili AD derivate

	protected double getAutonoma() throws Exception
	{
		double AUTONOMA = 0.0;
		// Yields 1.0 only when getQMConSommaMax over B00301, B00401 and B00501 against B00701
		// returns exactly 1, otherwise 0.0.
		if (getQMConSommaMax(new String[] {"B00301","B00401","B00501"},"B00701") == 1)
			AUTONOMA = 1.0;

		return AUTONOMA;
	}
	
	protected double getBancoOrganizzata() throws Exception
	{
		// Uses the same getQMConSommaMax call as getAutonoma. The flag needs both D00101 strictly
		// above 50 and a result of 2 or 3: D00101 = 60 with result 3 gives 1, while D00101 = 50
		// gives 0.
		double CUM_LOCA_INGR_3_POLI = getQMConSommaMax(new String[] {"B00301","B00401","B00501"},"B00701");
		double banco_organizzata = 0;
		if (new Double(getDoubleValue("D00101")) > 50
				&& (CUM_LOCA_INGR_3_POLI == 2 || CUM_LOCA_INGR_3_POLI == 3))
			banco_organizzata = 1.0;

		return banco_organizzata;
	}

	protected double getExportTerri() throws Exception
	{
		// D00201 is turned into a fraction used to weight D02701.
		double PESO_TERRI = new Double(getDoubleValue("D00201")) / 100.0;
		double EXPORT_TERRI = 0;
		// The threshold is strict, so D02701 = 38 leaves 0. D02701 = 50 with D00201 = 40 gives
		// round(50 × 0.4) = 20, where Math.round returns a long that widens to double.
		if (new Double(getDoubleValue("D02701")) > 38)
			EXPORT_TERRI = (Math.round((new Double(getDoubleValue("D02701")).doubleValue() * PESO_TERRI)));

		return EXPORT_TERRI;
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		// Names one regression entry by progressive number. Adding or removing entries near the
		// start of getRegressione changes which value this number selects.
		return new int[] {9};
	}

}
