/*
 * Builds, from one declaration's fields held in the inherited position table, two fixed-order
 * vectors of doubles: a fifteen-value vector for discriminant analysis and an eighteen-value
 * vector for regression. Values come from inherited accessors that read either a single field or
 * one field of each repeated local-unit frame. getRegressione combines cost figures from the
 * accounting-element classes with two tariff weights; each weight comes from getPesoTariffe, which
 * averages per-field conditional means produced by getMediaCondizionata. The remaining overrides
 * return the six group labels and the module objects used for loading, discriminant analysis and
 * scorporo; several of these modules receive this instance.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG85U extends Calcolo {
	/**
	 * getRegressione later reads the inherited posizione directly and passes it to each
	 * accounting-element class it builds.
	 */
	public CalcoloVG85U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	@SuppressWarnings("unchecked")
	public Vector getAD() throws Exception {

		Vector<Double> variabiliAD = new Vector<Double>();

		/***********************************************************************
		 * Disco_Commerc_Tendenza_SN
		 **********************************************************************/
		double DISCO_COMMERC_TENDENZA_SN = 0;
		// The flag becomes 1 only when D02001 or D02101 equals exactly 1; any other value in both
		// fields leaves it 0.
		if (getDoubleValue("D02001") == 1 || getDoubleValue("D02101") == 1) {
			DISCO_COMMERC_TENDENZA_SN = 1;
		}

		/**********************************************************************
		 * TITODIS_N
		 * *********************************************************************/
		double TITODIS_N = (sommaCampi("D03001", "D03101", "D03201"))
				* (getDoubleValue("D00101") / 100);

		/**********************************************************************
		 * DISSTAG_P
		 * *********************************************************************/
		double DISSTAG_P = 0;
		boolean cond = false;
		int i;
		// The loop stops at the first local unit whose B01601 is 1 or 2 and whose B01701 is at
		// most 186; one matching unit is enough. With no local units, cond stays false and
		// DISSTAG_P is 0.
		for (i = 0; i < getNumeroQuadriMultipli(); i++) {
			// Each pass overwrites cond, so a match survives to the check below only because of
			// the break; the ternary just yields the boolean result of the condition.
			cond = (getDoubleValueQuadroMultiplo("B01601", i) == 1 || getDoubleValueQuadroMultiplo(
					"B01601", i) == 2)
					&& (getDoubleValueQuadroMultiplo("B01701", i) <= 186) ? true
					: false;

			if (cond)
				break;
		}

		if (cond) {
			// DISSTAG_P takes the D00101 percentage itself rather than a share of it, so it is
			// either 0 or that percentage.
			DISSTAG_P = getDoubleValue("D00101");
		} else {
			DISSTAG_P = 0;
		}

		/**********************************************************************
		 * SPAZI_EST_DISCOSTAG_MQ
		 * *********************************************************************/
		double CUM_EST_MQ = getSommaUnitaLocali("B00501");
		// The summed B00501 area is scaled by the percentage: 400 square metres with DISSTAG_P at
		// 25 gives 100.
		double SPAZI_EST_DISCOSTAG_MQ = CUM_EST_MQ * (DISSTAG_P / 100);

		// The first element adds the B01001 and B01101 totals over all local units.
		variabiliAD.addElement(getSommaUnitaLocali("B01001")
				+ getSommaUnitaLocali("B01101"));
		variabiliAD.addElement(getSommaUnitaLocali("B01501"));
		variabiliAD.addElement(getDoubleValue("D01301"));
		variabiliAD
				.addElement(sommaCampi("D00401", "D00501", "D00601", "D00701"));
		variabiliAD.addElement(getDoubleValue("D01101"));
		variabiliAD.addElement(getDoubleValue("D03801"));
		variabiliAD.addElement(getDoubleValue("D00201"));
		variabiliAD.addElement(getDoubleValue("D02201"));
		variabiliAD.addElement(getDoubleValue("D00101"));
		variabiliAD.addElement(DISCO_COMMERC_TENDENZA_SN);
		// TITODIS_N is the sum of D03001, D03101 and D03201 taken at the D00101 percentage: a sum
		// of 200 with D00101 at 40 gives 80.
		variabiliAD.addElement(TITODIS_N);
		variabiliAD.addElement(DISSTAG_P);
		variabiliAD.addElement(SPAZI_EST_DISCOSTAG_MQ);
		variabiliAD.addElement(getDoubleValue("D00301"));
		variabiliAD.addElement(getDoubleValue("D02601"));

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// The array index is the group position, so these six labels must stay in this order.
		String[] descrizioni = new String[6];
		descrizioni[0] = "Scuole di danza";
		descrizioni[1] = "Locali con servizio di ristorazione";
		descrizioni[2] = "Discoteche stagionali";
		descrizioni[3] = "Night club";
		descrizioni[4] = "Discoteche";
		descrizioni[5] = "Sale da ballo";

		return descrizioni;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Vector getRegressione() throws Exception {

		Vector<Double> variabiliReg = new Vector<Double>();

		/**********************************************************************
		 * Numero addetti
		 * *********************************************************************/
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);

		/**********************************************************************
		 * ALTS_CAN_OMAG_LIB_EURO
		 **********************************************************************/
		ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibEuro = new ALTS_CAN_OMAG_LIB_DIP(
				posizione);
		double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLibEuro
				.getALTS_CAN_OMAG_LIB_DIP_EURO();

		/**********************************************************************
		 * CE_SERVIZI_EURO
		 **********************************************************************/
		CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();

		/**********************************************************************
		 * CE_SPS_DIP_EURO
		 **********************************************************************/
		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);

		// TOTSER_CAN_OMAG_LIB_EURO adds services to ALTS_CAN_OMAG_LIB_EURO, and AL_COSTI_SPS_EURO
		// adds the employee figure on top of that.
		double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO
				+ ALTS_CAN_OMAG_LIB_EURO;
		double AL_COSTI_SPS_EURO = TOTSER_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;

		/**********************************************************************
		 * CVPROD_EURO
		 **********************************************************************/
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProd.getCVPROD_EURO();

		// A negative CVPROD_EURO is floored at 0 before any adjustment.
		double CVPROD_POS_EURO = max(CVPROD_EURO, 0);

		// Only when KNNUCV is the string "-1", compared ignoring case, is KNMACV added to the
		// floored value; in every other case, a missing key included, the computed value is
		// discarded and replaced by getDoubleValue("KNNUCV").
		if (posizione.get("KNNUCV") != null
				&& ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
			CVPROD_POS_EURO = CVPROD_POS_EURO + getDoubleValue("KNMACV");
		} else {
			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
		}

		// PN_TARIFFE: media delle tariffe rapportate ai denominatori, sulle
		// unita' locali con almeno uno spazio compilato

		double PN_Tariffe = getPesoTariffe(new String[] { "B02201", "B02301",
				"B02401", "B02501", "B02601", "B02701" }, new double[] { 30,
				30, 30, 30, 130, 250 }, new String[] { "B00401", "B00501",
				"B00701", "B00801", "B01001", "B01101", "B01301", "B01401",
				"B01501" });

		// PESO_TARIFFE: come PN_TARIFFE con denominatori diversi

		double Peso_Tariffe = getPesoTariffe(new String[] { "B02201", "B02301",
				"B02401", "B02501", "B02601", "B02701" }, new double[] { 13,
				15, 15, 13, 70, 150 }, new String[] { "B00401", "B00501",
				"B00701", "B00801", "B01001", "B01101", "B01301", "B01401",
				"B01501" });

		// COSTO VENDUTO PONDERATO * PN_TARIFFE
		double C_CVP_NEW_NC = PN_Tariffe
				* max(CVPROD_POS_EURO
						- sommaCampi("D02801", "D03301", "D03401"), 0);

		// COSTO VENDUTO PONDERATO * PESO_TARIFFE
		double C_CVP_NEW_T = Peso_Tariffe
				* max(CVPROD_POS_EURO
						- sommaCampi("D02801", "D03301", "D03401"), 0);

		// TOT_COSTI = costo del venduto + costi per servizi e spese per
		// dipendenti
		double TOT_COSTI = (CVPROD_POS_EURO + AL_COSTI_SPS_EURO);

		// SOCI_COL_RETR
		// Differenziali comunali arrotondati a 4 decimali
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
				SystemPath.FILE_DIFFERENZIALI_SGCOMP7, "B00101",
				new String[] { "B00101" }, false), 4);
		// SOCI_COL_RETR multiplies the SOCI_COL_N count, obtained with the month weighting, by the
		// municipal differential rounded to four decimals.
		double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());
		double SOCI_COL_RETR = SOCI_COL_N * df2ret;

		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		// VBS05 is the square root of VBS_EURO times the month weighting: a VBS_EURO of 10000
		// gives 100 times that weighting.
		double VBS05 = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi();

		/**********************************************************************
		 * Variabili regressione (castelletto)
		 * *********************************************************************/
		variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		variabiliReg.addElement(CE_SERVIZI_EURO);
		variabiliReg.addElement(CE_SPS_DIP_EURO);
		// These four entries cap the same cost at rising thresholds: 250000 yields 180000, 200000,
		// 250000 and 250000, followed by 250000 uncapped.
		variabiliReg.addElement(min(180000, CVPROD_POS_EURO));
		variabiliReg.addElement(min(200000, CVPROD_POS_EURO));
		variabiliReg.addElement(min(300000, CVPROD_POS_EURO));
		variabiliReg.addElement(min(320000, CVPROD_POS_EURO));
		variabiliReg.addElement(CVPROD_POS_EURO);

		// Each C_CVP value is a tariff weight times CVPROD_POS_EURO less D02801, D03301 and
		// D03401, floored at 0: a weight of 0.5 with 100000 less 20000 gives 40000.
		variabiliReg.addElement(C_CVP_NEW_NC);
		variabiliReg.addElement(C_CVP_NEW_T);
		variabiliReg.addElement(getDoubleValue("D03701"));
		variabiliReg.addElement(SOCI_COL_RETR);
		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(TOT_COSTI);
		// The offset of 10 keeps the logarithm defined when TOT_COSTI is 0, where the argument is
		// 10.
		variabiliReg.addElement(log10((TOT_COSTI + 10)));
		variabiliReg.addElement(VBS05);
		// The last entry uses exponent 0.9 on VBS_EURO, again times the month weighting.
		variabiliReg.addElement(Math.pow(VBS_EURO, 0.9) * getPonderazioneMesi());

		return variabiliReg;
	}

	/**
	 * Pairs campi with denominatori by index, so both arrays need at least the same length. Each
	 * conditional mean is divided by its denominator and capped at 1: a mean of 60 over 30 gives
	 * 1, and 15 over 30 gives 0.5. mediaValori then averages the ratios. The two callers differ
	 * only in denominators, so the smaller denominators of PESO_TARIFFE give equal or higher
	 * ratios.
	 */
	@SuppressWarnings("unchecked")
	private double getPesoTariffe(String[] campi, double[] denominatori,
			String[] campiSpaziMq) throws Exception {

		Vector<Double> subMedie = new Vector<Double>();

		for (int i = 0; i < campi.length; i++) {
			subMedie
					.addElement(min(
							getMediaCondizionata(campi[i], campiSpaziMq)
									/ denominatori[i], 1));
		}

		return this.mediaValori(subMedie);
	}

	/**
	 * A local unit contributes its campoMedia value only if that value is positive and at least
	 * one of the space fields counts as filled. The collected values are then averaged with
	 * mediaValori.
	 */
	private double getMediaCondizionata(String campoMedia, String[] campiSpaziMq)
			throws Exception {

		Vector<Double> valoriMediaCampo = new Vector<Double>(); // Vettore in cui
		// sono
		// contenuti i
		// valori del
		// campo su cui
		// fare la
		// media
		double num = 0;

		int nNumeroQuadri = this.getNumeroQuadriMultipli();

		for (int i = 0; i < nNumeroQuadri; i++) {
			int j = 0;
			for (int k = 0; k < campiSpaziMq.length; k++) {
				String s = getStringValueQuadroMultiplo(campiSpaziMq[k], i);
				// Only the exact strings "0" and "0.0" count as zero here; any other numeric
				// string, such as "0.00", counts as filled.
				if (s.equals("0.0"))
					s = "0";
				try {
					Double.parseDouble(s);
					if (!s.equals("0"))
						j++;
				} catch (NumberFormatException e1) {
					// Text that does not parse as a number counts as filled unless it is blank
					// after trimming.
					if (!s.trim().equals("")) // la cella non e' vuota
						j++;
				}

			}
			if (j > 0 && getDoubleValueQuadroMultiplo(campoMedia, i) > 0) {
				valoriMediaCampo.addElement(getDoubleValueQuadroMultiplo(
						campoMedia, i));
			}
		}

		num = mediaValori(valoriMediaCampo);

		return num;
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// Each of these factory methods builds a new module on this instance, giving it access to
		// the values computed above.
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

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		// The aggi, separation-method and field-saving modules are built without a reference to
		// this instance, unlike the coefficient module.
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

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// The single entry 13 identifies the one regression variable selected for scorporo, out of
		// the eighteen that getRegressione returns.
		return new int[] { 13 };
	}
}
