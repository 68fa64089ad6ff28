/*
 * Computes the input variables of a tourism-lodging study (holiday villages and campsites): a
 * discriminant-analysis vector in getAD and a regression vector in getRegressione, both built from
 * the record held by the Calcolo superclass. Both vectors are positional, with no names attached,
 * so each value's index is what identifies it. The private helpers read per-frame values through
 * getDoubleValueQuadroMultiplo. They derive a seasonal day span, non-forfait presences, a
 * per-structure weight and a presence-weighted correction factor. The remaining overrides choose
 * the Fisher discriminant, per-cluster matrix loading, direct ventilation loading and the
 * aggi/scorporo strategy objects, creating a new instance on each call.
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

public class CalcoloVG58U extends Calcolo {

	/**
	 * Hands the record to the superclass, which every getDoubleValue and getSommaUnitaLocali call
	 * below reads from.
	 */
	public CalcoloVG58U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {

		// Nine labels for the homogeneous groups, in the order of the group indexes.
		String[] out = { "Villaggi turistici con servizio di mezza pensione e/o pensione completa", "Campeggi di piccole dimensioni", "Campeggi di medie dimensioni", "Campeggi di transito",
				"Campeggi di grandi dimensioni", "Campeggi con servizi accessori a gestione diretta", "Campeggi con utenza a forfait", "Camping-village", "Villaggi turistici" };

		return out;
	}

	/**
	 * Restituisce il vettore delle variabili di analisi discriminante.
	 */
	@Override
	public Vector<Double> getAD() throws Exception {

		// Each addElement below fixes one variable's position, so inserting, removing or
		// reordering a line shifts every later variable.
		Vector<Double> variabiliAD = new Vector<Double>();

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B02701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B02901")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		// Sums six unit-level fields into one housing total; getRegressione rebuilds the same sum
		// for TOT_ABITAZIONI_POND.
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B02401") + getSommaUnitaLocali("B02402") + getSommaUnitaLocali("B02501") + getSommaUnitaLocali("B02502")
				+ getSommaUnitaLocali("B02601") + getSommaUnitaLocali("B02602")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B01901") + getSommaUnitaLocali("B02001")));
		// Product of two D fields scaled by 100, e.g. 200 and 30 give 60.
		variabiliAD.addElement(new Double((getDoubleValue("D00101") * getDoubleValue("D00201")) / 100d));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B02801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));

		double ADD_N;

		// isCodFisc picks the staff formula: FORMULA_93 when it is true, FORMULA_94 otherwise.
		if (isCodFisc())
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione());
		else
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione());

		// The staff count is never below the month weighting returned by getPonderazioneMesi.
		variabiliAD.addElement(new Double(max(getPonderazioneMesi(), ADD_N)));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B01401")));

		return variabiliAD;
	}

	@Override
	public Vector<Double> getRegressione() throws Exception {

		Vector<Double> variabiliReg = new Vector<Double>();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		// The average differential per unit is rounded to 4 decimals. If the sum of B00401 is 0,
		// it divides by 1 instead.
		double df2ret = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP6, "B00101", new String[] { "B00401" }, "B00401")
				/ (getSommaUnitaLocali("B00401") == 0 ? 1 : getSommaUnitaLocali("B00401")), 4);

		// Only the FORMULA_92 term is floored at zero; the FORMULA_91 term is added unfloored.
		double SOCI_COL_N = new Double(max(0d, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));

		double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
		double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
		// Floored at zero here, and floored again at 1500 in the last two regression variables.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0d));
		double POND_STAG = new Double(getPondStag());
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double PRES_NOFORF = new Double(getPresNoForf());

		// Each unit total is scaled by the smaller of the month weighting and the seasonal span
		// over 365, e.g. 265 days gives about 0.726.
		double TOT_ABITAZIONI_POND = new Double((getSommaUnitaLocali("B02401") + getSommaUnitaLocali("B02402") + getSommaUnitaLocali("B02501") + getSommaUnitaLocali("B02502")
				+ getSommaUnitaLocali("B02601") + getSommaUnitaLocali("B02602")) * min(getPonderazioneMesi(), (POND_STAG / 365d)));

		double TOT_PIAZZOLE_POND = new Double((getSommaUnitaLocali("B01901") + getSommaUnitaLocali("B02001")) * min(getPonderazioneMesi(), (POND_STAG / 365d)));

		/* Crea Vettore delle regressioni */
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO + CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		// Capped copies of the presences at 150000 and 22000 sit beside the uncapped value, e.g.
		// 30000 presences give 30000 and 22000.
		variabiliReg.addElement(new Double(min(PRES_NOFORF, 150000d)));
		variabiliReg.addElement(new Double(min(PRES_NOFORF, 22000d)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(new Double(PRES_NOFORF));
		// getFattoreCorrezione returns 0 when no frame has both structure weight and presences,
		// which zeroes this variable.
		variabiliReg.addElement(new Double(PRES_NOFORF * getFattoreCorrezione()));
		variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO));
		variabiliReg.addElement(new Double(TOT_ABITAZIONI_POND));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO + CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(TOT_PIAZZOLE_POND));
		// Fixed assets floored at 1500 and raised to 0.4, then season-scaled; e.g. 10000 gives
		// about 39.8 before scaling.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1500d), 0.4d) * min(getPonderazioneMesi(), (POND_STAG / 365d))));
		// Same base with exponent 0.5: 10000 gives 100 before scaling.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 1500d), 0.5d) * min(getPonderazioneMesi(), (POND_STAG / 365d))));

		return variabiliReg;
	}

	/**
	 * Longest day span over all frames, with the first field capped at 365, e.g. 400 and 100 give
	 * 265. delta_max starts at 0, so the result is never negative and is 0 with no frames.
	 */
	private double getPondStag() {

		double delta_max = 0d;

		for (int i = 0; i < getNumeroQuadriMultipli(); i++) {
			delta_max = max(delta_max, min(getDoubleValueQuadroMultiplo("B00901", i), 365d) - getDoubleValueQuadroMultiplo("B01001", i));
		}

		return delta_max;
	}

	/**
	 * Sum over frames of the positive part of B00401 minus B00401_NEW, e.g. 5000 and 1200 add
	 * 3800. A frame where the second value is larger adds 0.
	 */
	private double getPresNoForf() {

		double sum_maxdelta = 0d;

		for (int i = 0; i < getNumeroQuadriMultipli(); i++) {

			sum_maxdelta = sum_maxdelta + max(getDoubleValueQuadroMultiplo("B00401", i) - getDoubleValueQuadroMultiplo("B00401_NEW", i), 0.0d);
		}

		return sum_maxdelta;
	}

	/**
	 * For each prefix, reads fields suffixed 1 to 4. Fields 2 and 4 are divided by 100 and added
	 * to fields 1 and 3, then the total is halved and rounded to 2 decimals. Each positive result
	 * is divided by its paired divisor and capped at 1. The kept values go to mediaValori.
	 */
	private double getPesoStrutture(int qm) {

		String[] prefix_campi = { "B0300", "B0310", "B0320", "B0330", "B0340", "B0350", "B0360", "B0370" };
		// Divisors pair with prefix_campi by index; both arrays must stay the same length and
		// order.
		double[] _divisori = { 44d, 32d, 38d, 39d, 115d, 150d, 620d, 800d };
		Vector<Double> peso_campi = new Vector<Double>();

		if (qm >= 0) {
			for (int ci = 0; ci < prefix_campi.length; ci++) {

				// E.g. 40, 50, 44 and 0 give (40 + 0.5 + 44 + 0) / 2 = 42.25, and 42.25 / 44 is
				// about 0.96.
				double peso = new Double(CalcoliUtili.roundSas8(
						(((getDoubleValueQuadroMultiplo(prefix_campi[ci] + Integer.toString(1), qm) + (getDoubleValueQuadroMultiplo(prefix_campi[ci] + Integer.toString(2), qm) / 100d) + getDoubleValueQuadroMultiplo(
								prefix_campi[ci] + Integer.toString(3), qm)) + (getDoubleValueQuadroMultiplo(prefix_campi[ci] + Integer.toString(4), qm) / 100d)) / 2d), 2));

				if (peso > 0)
					peso_campi.addElement(new Double(min(1d, peso / _divisori[ci])));
			}
		}

		// A negative qm or no positive structure value gives 0, which getFattoreCorrezione treats
		// as a frame to skip.
		if (!peso_campi.isEmpty())
			return mediaValori(peso_campi);
		else
			return 0d;
	}

	/**
	 * Presence-weighted average of structure weights: sum of pss times maxb over sum of maxb. Only
	 * frames with pss above 0 count. E.g. (0.5, 1000) and (0.8, 3000) give (500 + 2400) / 4000 =
	 * 0.725.
	 */
	private double getFattoreCorrezione() {

		int[] qm = getQMConCampiAnd(new String[] { "B00401" });

		double fattore_correzione_int = new Double(0d);
		double fattore_correzione = new Double(0d);
		double tot_pres = new Double(0d);

		// The loop runs once per entry of qm and reads frames by position i.
		for (int i = 0; i < qm.length; i++) {

			double pss = getPesoStrutture(i);
			double maxb = max(0d, getDoubleValueQuadroMultiplo("B00401", i) - getDoubleValueQuadroMultiplo("B00401_NEW", i));

			if (pss > 0d) {
				if (maxb > 0)
					fattore_correzione_int = fattore_correzione_int + (pss * maxb);
				else
					fattore_correzione_int = fattore_correzione_int + 0d;

				tot_pres = tot_pres + maxb;
			}
		}

		// With no qualifying presences the factor is 0, avoiding a division by zero.
		if (tot_pres > 0d)
			fattore_correzione = fattore_correzione_int / tot_pres;

		else
			fattore_correzione = 0d;

		return fattore_correzione;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Restituisce il <b>modulo di caricamento delle matrici dei parametri di
	 * regressione necessari al calcolo</b>. Non può restituire un
	 * <b>valore null</b>.
	 * 
	 * @return il modulo di caricamento matrici di regressione.
	 */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * Restituisce un <b>modulo di caricamento ventilazioni</b>. Non può
	 * restituire un <b>valore nullo</b>.
	 * 
	 * @return il modulo di caricamento ventilazioni.
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	/**
	 * Restituisce la tipologia di scorporo
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Scorporo is applied only to the regression part.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

}
