/*
 * Builds discriminant and regression inputs for one record in the posizione Hashtable, as a
 * Calcolo subclass that also implements IStudioConOreSettimane. getAD derives five variables from
 * D-section fields. getRegressione builds one of two variable lists, chosen by tipoReddito: seven
 * values when it is 2, eleven otherwise. The hour and week field codes come from the two interface
 * methods at the end, which getRegressione calls. The module methods select a Fisher discriminant,
 * per-cluster regression matrices, a direct ventili loader and the 2013 aggi components, with
 * scorporo on regression only.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.FattoreCorrettivoAssociazioni;
import zallavo.IDTE.studi2014.motore.calcolo.numeroaddetti.FattoreCorrettivoIndividuale;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.TOT_SPE;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG41U extends Calcolo implements IStudioConOreSettimane {

	public CalcoloVG41U(final Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * The five values are added in a fixed order, so each keeps a fixed index in the Vector.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		double D00302 = this.getDoubleValue("D00302");
		double D00101 = this.getDoubleValue("D00101");
		double D00201 = this.getDoubleValue("D00201");
		double D00301 = this.getDoubleValue("D00301");
		double D00401 = this.getDoubleValue("D00401");
		double D00501 = this.getDoubleValue("D00501");
		double D00601 = this.getDoubleValue("D00601");
		double D00701 = this.getDoubleValue("D00701");
		double D00801 = this.getDoubleValue("D00801");
		double D00901 = this.getDoubleValue("D00901");
		double ELAB_INCID = 0.0;
		// ELAB_INCID is D00301's share of the nine-field sum. Example: D00301 = 30 with a sum of
		// 120 gives 0.25. A sum of zero or less leaves it at 0.0 and avoids dividing by zero.
		double sommaD = D00101 + D00201 + D00301 + D00401 + D00501 + D00601 + D00701 + D00801 + D00901;
		if (sommaD > 0.0)
		{
			ELAB_INCID = D00301 / sommaD; // incidenza di D00301 sul totale dei campi D001-D009
		}
		double D05101 = this.getDoubleValue("D05101");
		double D01101 = this.getDoubleValue("D01101");
		double D01201 = this.getDoubleValue("D01201");
		double D01401 = this.getDoubleValue("D01401");
		double D01501 = this.getDoubleValue("D01501");
		double D01801 = this.getDoubleValue("D01801");
		// D05101 is a double, so (100 - D05101) / 100 is floating-point division. Example: fields
		// summing to 200 with D05101 = 25 give 200 * 0.75 = 150.
		double FIELD_LAB_PLURI_P = (D01101 + D01201 + D01401 + D01501 + D01801) * ((100 - D05101) / 100);
		double D01001 = this.getDoubleValue("D01001");
		double D01301 = this.getDoubleValue("D01301");
		double D01601 = this.getDoubleValue("D01601");
		double D01701 = this.getDoubleValue("D01701");
		// Uses the same D05101 scaling as FIELD_LAB_PLURI_P, applied to a disjoint set of four D
		// fields.
		double ALTRA_METOD_PLURI_P = (D01001 + D01301 + D01601 + D01701) * ((100 - D05101) / 100);

		variabiliAD.add(D00302);
		variabiliAD.add(ELAB_INCID);
		variabiliAD.add(D05101);
		variabiliAD.add(FIELD_LAB_PLURI_P);
		variabiliAD.add(ALTRA_METOD_PLURI_P);
		return variabiliAD;
	}

	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		// tipoReddito 2 yields the seven-value list built from CalcoliQuadroG, TOT_SPE and G01401.
		// Any other value yields the eleven-value list.
		if (this.tipoReddito == 2) {

			CalcoliQuadroG calcoliQuadroG = new CalcoliQuadroG(this.posizione);
			double CONS_ALSPE = calcoliQuadroG.getCONS_ALTRO_SPS_EURO();
			double SPSLAVTERZ = calcoliQuadroG.getSPS_DIP_COCO_TERZ_EURO();

			double FAT_CORR = 0.0;
			double TEMPO_A = 0.0;
			double pond = this.getPonderazioneMesi();
			// The age is floored at zero. Example: AnnoInizioAtt 2010 and AnnoInter 0 give 3,
			// while a start year of 2015 gives -2, which becomes 0.
			double eta_prof = 2013 - this.getDoubleValue("AnnoInizioAtt") - this.getDoubleValue("AnnoInter");
			if (eta_prof < 0)
			{
				eta_prof = 0.0;
			}
			double TEFINOA5 = 0.0;
			// For a codice fiscale record, TEMPO_A is the individual correction factor times 2400.
			// Otherwise the association factor is computed from A00701 and multiplied again by
			// A00701.
			if (this.isCodFisc())
			{
				FattoreCorrettivoIndividuale fci = new FattoreCorrettivoIndividuale();
				FAT_CORR = fci.calcola(this);
				TEMPO_A = FAT_CORR * 2400.0;
			}
			else
			{
				FattoreCorrettivoAssociazioni fca = new FattoreCorrettivoAssociazioni();
				double A00701 = this.getDoubleValue("A00701"); // N. SOCI PRESTAZIONE
				FAT_CORR = fca.calcola(this, A00701);
				// Example: a FAT_CORR of 0.5 with A00701 = 3 gives 0.5 * 2400 * 3 = 3600.
				TEMPO_A = FAT_CORR * 2400.0 * A00701;
			}
			// Because eta_prof was floored at zero, only the upper bound matters here. TEFINOA5
			// copies TEMPO_A when the age is 5 or less and stays 0.0 otherwise.
			if (eta_prof >= 0.0 && eta_prof <= 5.0)
			{
				TEFINOA5 = TEMPO_A;
			}

			TOT_SPE spe = new TOT_SPE(this.posizione);
			double TOT_SPE1 = spe.getTOT_SPE();
			double G01401 = this.getDoubleValue("G01401");
			// G01401 enters twice, linearly and as a 0.3 power, and both are scaled by the month
			// weighting.
			double VBS_PROF = G01401 * pond;
			double VBS_PROF_03 = Math.pow(G01401, 0.3) * pond;
			variabiliReg.add(CONS_ALSPE);
			variabiliReg.add(SPSLAVTERZ);
			variabiliReg.add(TEFINOA5);
			variabiliReg.add(TEMPO_A);
			variabiliReg.add(TOT_SPE1);
			variabiliReg.add(VBS_PROF);
			variabiliReg.add(VBS_PROF_03);
		} else {
			CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(this.posizione, true);
			double CE_SPS_DIP_EURO = ce_SPS_DIP.getMAX_CE_SPS_DIP_EURO(true);

			AL_COSTI_SPS al_costi_sps = new AL_COSTI_SPS(this.posizione, true);
			double AL_COSTI_SPS_EURO = al_costi_sps.getAL_COSTI_SPS_EURO(true);
			double pond = this.getPonderazioneMesi();

			// CUM_ATTIVITA_MQ_POND
			double CUM_ATTIVITA_MQ_POND = this.getSommaUnitaLocali("B00501") * pond;

			CVPROD cvProd = new CVPROD(this.posizione);
			double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
			// Caps the product cost at 60000, so 75000 becomes 60000.
			double CVPMIN60 = MIN(CVPROD_POS_EURO, 60000.0);

			VBS vbs = new VBS(this.posizione);
			double VBS_EURO = vbs.getVBS_EURO();
			double STR_06_EURO_POND = Math.pow(VBS_EURO, 0.6) * pond;

			// TEMPO LAVORATORI
			double A00801 = this.getDoubleValue("A00801");
			double A00901 = this.getDoubleValue("A00901");
			double A01001 = this.getDoubleValue("A01001");
			double A01101 = this.getDoubleValue("A01101");
			double A01201 = this.getDoubleValue("A01201");
			// These field codes come from this class's IStudioConOreSettimane overrides, which
			// return "D04801" and "D04901".
			double D04801 = this.getDoubleValue(this.getCodiceOldCampoOreSettimanali());
			double D04901 = this.getDoubleValue(this.getCodiceOldCampoSettimaneNellAnno());
			double TEMPO_I = 0.0;
			double PESO_ORE_I = 0.0;
			double PESO_SETT_I = 0.0;
			// calcolo di PESO_ORE_I e PESO_SETT_I
			if (this.isCodFisc()) {
				// The divisor counts the holder plus A00801, A00901 and A01001, so it is at least
				// 1 when those counts are zero. Example: D04801 = 60, D04901 = 96, one extra
				// worker and pond 1 give min(50, 30) / 50 = 0.6 and min(48, 48) / 48 = 1.
				PESO_ORE_I = MIN(50.0, D04801 / (1.0 + A00801 + A00901 + A01001)) / 50.0;
				// The week cap is 48 * pond but the divisor stays 48, so PESO_SETT_I never exceeds
				// pond. With pond 0.5, at most 0.5.
				PESO_SETT_I = MIN(48.0 * pond, D04901 / (1.0 + A00801 + A00901 + A01001)) / 48.0;
			}
			// For non-codice-fiscale records the divisor is A00901 + A01001 + A01101 + A01201. The
			// zero case is handled separately below, leaving both weights at 0.0 instead of
			// dividing by zero.
			if (!this.isCodFisc() && (A00901 + A01001 + A01101 + A01201) > 0.0) {
				PESO_ORE_I = MIN(50.0, D04801 / (A00901 + A01001 + A01101 + A01201)) / 50.0;
				PESO_SETT_I = MIN(48.0 * pond, D04901 / (A00901 + A01001 + A01101 + A01201)) / 48.0;
			}
			if (!this.isCodFisc() && (A00901 + A01001 + A01101 + A01201) == 0.0) {
				PESO_ORE_I = 0.0;
				PESO_SETT_I = 0.0;
			}
			// Continuing the example: 0.6 * 1 = 0.6, and TEMPO_I = 0.6 * 2400 * 2 = 2880.
			double IFAT_CORR = PESO_ORE_I * PESO_SETT_I;
			// Calcolo di TEMPO_I
			if (this.isCodFisc())
			{
				TEMPO_I = IFAT_CORR * 2400.0 * (1.0 + A00801 + A00901 + A01001);
			}
			else
			{
				// The multiplier is the same worker sum used as the divisor above. When that sum
				// is 0, TEMPO_I is 0.
				TEMPO_I = IFAT_CORR * 2400.0 * (A00901 + A01001 + A01101 + A01201);
			}

			TOTSER_CAN_OMAG_LIB totser_CAN_OMAG_LIB = new TOTSER_CAN_OMAG_LIB(this.posizione);
			double TOTSER_CAN_OMAG_LIB_EURO = totser_CAN_OMAG_LIB.getTOTSER_CAN_OMAG_LIB_2();

			double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

			// TOT_COSTI^0.99
			double TOT_COSTI_099 = Math.pow(TOT_COSTI, 0.99);

			// VBS ponderato
			double VBS_POND_EURO = VBS_EURO * pond;

			// Eleven values in a fixed order. This list differs in both length and content from
			// the tipoReddito 2 list.
			variabiliReg.add(AL_COSTI_SPS_EURO);
			variabiliReg.add(CE_SPS_DIP_EURO);
			variabiliReg.add(CUM_ATTIVITA_MQ_POND);
			variabiliReg.add(CVPMIN60);
			variabiliReg.add(CVPROD_POS_EURO);
			variabiliReg.add(STR_06_EURO_POND);
			variabiliReg.add(TEMPO_I);
			variabiliReg.add(TOTSER_CAN_OMAG_LIB_EURO);
			variabiliReg.add(TOT_COSTI);
			variabiliReg.add(TOT_COSTI_099);
			variabiliReg.add(VBS_POND_EURO);
		}
		return variabiliReg;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioniGruppiOmogenei = { "Contribuenti che utilizzano, quali metodologie di ricerca, colloqui individuali, interviste telefoniche e personali, panel, ricerche omnibus, indagini continuative o altre ricerche multi client e \"mistery shopping\"",
				"Contribuenti che operano attraverso metodologie di ricerca diversificate", "Contribuenti che operano quasi esclusivamente per il committente principale svolgendo attività diverse dalla sola rilevazione",
				"Contribuenti che svolgono attività di sola rilevazione",
				"Contribuenti che svolgono attività di sola rilevazione operando quasi esclusivamente per il committente principale",
				"Contribuenti che utilizzano, quali metodologie di ricerca, focus group, ricerche a tavolino, interviste on line ed interviste autocompilate", };
		return descrizioniGruppiOmogenei;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2013();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2013();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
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
	 * Returns null rather than an index array, so this class lists no regression variable for
	 * scorporo.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

	/**
	 * Supplies the code that getRegressione reads for the weekly hours field, through the
	 * IStudioConOreSettimane contract.
	 */
	@Override
	public String getCodiceOldCampoOreSettimanali() {
		return "D04801";
	}

	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D04901";
	}
}
