/*
 * Derives the model inputs for study UG99U from a position map handed to the parent Calcolo. getAD
 * first loads the activity table with sommaVarCode and then turns it into per-code shares, some of
 * them scaled by a staff count or by office area. getRegressione picks one of two variable lists
 * by income type. The inner Tempo class reads the hours and weeks fields, caps them into a
 * working-time figure and weights that figure by territorial income differentials. The remaining
 * overrides only name the modules and field codes that the parent framework uses.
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
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

@SuppressWarnings(value = { "unchecked" })
public class CalcoloUG99U extends Calcolo implements IStudioConOreSettimane {

	// Set by each getAD call and read by sommaPercConValore, so it is null until getAD has run at
	// least once.
	Hashtable tipoAttivitaHT;

	public CalcoloUG99U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector();

		// Must come before any sommaPercConValore call, because that helper sums over this table.
		tipoAttivitaHT = sommaVarCode("UG99U");

		// Only the argument codes decide what is summed; the number in a local variable's name is
		// not the code that gets passed.
		double CODICE98 = this.sommaPercConValore(77);
		variabiliAD.addElement(CODICE98);
		double ADD_N = this.calcolaADD_N();
		// Scales the share by the staff count, e.g. ADD_N 2 and a share of 25 give 2 × 25 / 100 =
		// 0.5.
		double a_DIM_CODICE_98 = ADD_N * CODICE98 / 100;
		variabiliAD.addElement(a_DIM_CODICE_98);
		
		// Read once and reused for both area-weighted shares below.
		double CUM_UFF_MQ = this.getSommaUnitaLocali("B00301");
		
		double uff_98_p = CUM_UFF_MQ * CODICE98 / 100;
		variabiliAD.addElement(uff_98_p);
		// Several codes are added into one share; each code is summed on its own through
		// sommaSetMerc and the results are totalled.
		double CODICE_1_10_9_3_8_5_13 = this.sommaPercConValore(1, 8, 7, 3, 6, 4, 9);
		variabiliAD.addElement(CODICE_1_10_9_3_8_5_13);
		double uff_1_10_9_3_8_5_13_p = CUM_UFF_MQ * CODICE_1_10_9_3_8_5_13 / 100;
		variabiliAD.addElement(uff_1_10_9_3_8_5_13_p);
		double a_DIM_CODICE_1_10_9_3_8_5_13 = ADD_N * CODICE_1_10_9_3_8_5_13 / 100;
		variabiliAD.addElement(a_DIM_CODICE_1_10_9_3_8_5_13);

		// From here on each entry is a plain share with no staff or area scaling.
		double CODICE2 = this.sommaPercConValore(2);
		variabiliAD.addElement(CODICE2);
		double CODICE_55_56 = this.sommaPercConValore(42, 43);
		variabiliAD.addElement(CODICE_55_56);
		double CODICE7 = this.sommaPercConValore(5);
		variabiliAD.addElement(CODICE7);
		double CODICE14 = this.sommaPercConValore(10);
		variabiliAD.addElement(CODICE14);
		double CODICE15 = this.sommaPercConValore(11);
		variabiliAD.addElement(CODICE15);
		double CODICE17 = this.sommaPercConValore(12);
		variabiliAD.addElement(CODICE17);
		double CODICE18 = this.sommaPercConValore(13);
		variabiliAD.addElement(CODICE18);
		double CODICE19 = this.sommaPercConValore(14);
		variabiliAD.addElement(CODICE19);
		double CODICE20 = this.sommaPercConValore(15);
		variabiliAD.addElement(CODICE20);
		double CODICE21 = this.sommaPercConValore(16);
		variabiliAD.addElement(CODICE21);
		double CODICE22 = this.sommaPercConValore(17);
		variabiliAD.addElement(CODICE22);
		double CODICE23 = this.sommaPercConValore(18);
		variabiliAD.addElement(CODICE23);
		double CODICE24 = this.sommaPercConValore(19);
		variabiliAD.addElement(CODICE24);
		double CODICE26 = this.sommaPercConValore(20);
		variabiliAD.addElement(CODICE26);
		double CODICE30 = this.sommaPercConValore(21);
		variabiliAD.addElement(CODICE30);
		double CODICE31 = this.sommaPercConValore(22);
		variabiliAD.addElement(CODICE31);
		double CODICE32 = this.sommaPercConValore(23);
		variabiliAD.addElement(CODICE32);
		double CODICE34 = this.sommaPercConValore(25);
		variabiliAD.addElement(CODICE34);
		double CODICE35 = this.sommaPercConValore(26);
		variabiliAD.addElement(CODICE35);
		double CODICE36 = this.sommaPercConValore(27);
		variabiliAD.addElement(CODICE36);
		double CODICE38 = this.sommaPercConValore(28);
		variabiliAD.addElement(CODICE38);
		double CODICE_39_40 = this.sommaPercConValore(29, 30);
		variabiliAD.addElement(CODICE_39_40);
		double CODICE41 = this.sommaPercConValore(31);
		variabiliAD.addElement(CODICE41);
		double CODICE43 = this.sommaPercConValore(32);
		variabiliAD.addElement(CODICE43);
		double CODICE44 = this.sommaPercConValore(33);
		variabiliAD.addElement(CODICE44);
		double CODICE_48_46_47 = this.sommaPercConValore(35, 36, 37);
		variabiliAD.addElement(CODICE_48_46_47);
		double CODICE49 = this.sommaPercConValore(38);
		variabiliAD.addElement(CODICE49);
		double CODICE50 = this.sommaPercConValore(39);
		variabiliAD.addElement(CODICE50);
		double CODICE52 = this.sommaPercConValore(41);
		variabiliAD.addElement(CODICE52);
		double CODICE57 = this.sommaPercConValore(44);
		variabiliAD.addElement(CODICE57);
		double CODICE59 = this.sommaPercConValore(45);
		variabiliAD.addElement(CODICE59);
		double CODICE61 = this.sommaPercConValore(47);
		variabiliAD.addElement(CODICE61);
		double CODICE62 = this.sommaPercConValore(48);
		variabiliAD.addElement(CODICE62);
		double CODICE64 = this.sommaPercConValore(50);
		variabiliAD.addElement(CODICE64);
		double CODICE65 = this.sommaPercConValore(51);
		variabiliAD.addElement(CODICE65);
		double CODICE66 = this.sommaPercConValore(52);
		variabiliAD.addElement(CODICE66);
		double CODICE67 = this.sommaPercConValore(53);
		variabiliAD.addElement(CODICE67);
		double CODICE68 = this.sommaPercConValore(54);
		variabiliAD.addElement(CODICE68);
		double CODICE69 = this.sommaPercConValore(55);
		variabiliAD.addElement(CODICE69);
		double CODICE70 = this.sommaPercConValore(56);
		variabiliAD.addElement(CODICE70);
		double CODICE_72_71_74 = this.sommaPercConValore(57, 58, 59);
		variabiliAD.addElement(CODICE_72_71_74);
		double CODICE_75_76_77_79 = this.sommaPercConValore(60, 61, 62, 64);
		variabiliAD.addElement(CODICE_75_76_77_79);
		double CODICE78 = this.sommaPercConValore(63);
		variabiliAD.addElement(CODICE78);
		double CODICE81 = this.sommaPercConValore(65);
		variabiliAD.addElement(CODICE81);
		double CODICE_83_82 = this.sommaPercConValore(66, 67);
		variabiliAD.addElement(CODICE_83_82);
		double CODICE_84_85 = this.sommaPercConValore(68, 69);
		variabiliAD.addElement(CODICE_84_85);
		double CODICE_90_88_87_86_91 = this.sommaPercConValore(70, 71, 72, 73, 74);
		variabiliAD.addElement(CODICE_90_88_87_86_91);

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		String[] dimDoc = { "Società che forniscono altri servizi",
				"Gestione impianti distribuzione carburante",
				"Servizi per gli animali da compagnia",
				"Servizi di rifornimento distributori automatici alimenti e bevande",
				"Attività di merchandising e altri servizi di promozione commerciale",
				"Servizi di distribuzione",
				"Periti calligrafici",
				"Gestione di studi medici",
				"Attività di arredamento negozi, uffici, barche",
				"Servizi di assistenza alla persona (baby-sitter, badanti)",
                "Servizi svolti presso famiglie e convivenze",
                "Servizi per l'associazionismo tra imprese",
                "Astrologi, spiritisti, cartomanti, chiromanti, maghi",
                "Servizi ai condomini",
                "Promozione turistica e culturale",
                "Altri servizi di consulenza",
                "Agenzie d'incontro/agenzie matrimoniali",
                "Consulenza nel settore dei trasporti",
                "Archeologi",
                "Servizi agli stabilimenti balneari e assistenza bagnanti",
                "Servizi informativi",
                "Attività di massaggi e altri trattamenti di benessere fisico",
                "Altre attività peritali",
                "Attività di mediazione",
                "Società che forniscono altri servizi di consulenza",
                "Decoratori",
                "Gestione dei diritti connessi alla proprietà industriale",
               "Farmacisti",
                "Attività di segretaria",
               "Montaggio e smontaggio mobili/scaffali e allestimento stand",
                "Vetrinisti",
               "Servizio di recupero crediti",
               "Servizi di portierato",
                "Enologi/consulenza enologica",
                "Chimici/analisi chimiche",
                "Pedagogisti",
 				"Gestione dei diritti connessi al diritto d'autore e/o al diritto",
                "Organizzazione di feste, cerimonie, ricevimenti",
                "Gestione di uffici temporanei/uffici residence",
                "Servizi di parcheggio",
                "Consulenza per la comunicazione e la cura dell'immagine",
               "Attività di naturopatia",
                "Lavori subacquei",
                "Modelli/indossatori",
                "Operatori audio/video",
                "Attività di archiviazione",
                "Servizi di lettura dei contatori",
                "Altri servizi",
                "Agenti siae",
                "Hostess/promoter",
                "Agenti/procacciatori per conto di privati/singoli artisti"
		};

		return dimDoc;
	}

	@Override
	public Vector<Double> getRegressione() throws Exception {
		// A tipoReddito of 1 selects the enterprise list, and any other value selects the
		// self-employed list.
		return this.getTipoReddito() == 1 ? this.getRegressioneImpresa()
				: this.getRegressioneAutonomo();
	}

	// Builds a 16-entry vector of cost, revenue-power and time variables for the enterprise case.
	private Vector<Double> getRegressioneImpresa() throws Exception {
		Vector<Double> vReg = new Vector();

		double pond = this.getPonderazioneMesi();

		ALTS_CAN_OMAG_LIB_DIP alts_CAN_OMAG_LIB_DIP = new ALTS_CAN_OMAG_LIB_DIP(this.posizione);
		double ALTS_CAN_OMAG_LIB_EURO = alts_CAN_OMAG_LIB_DIP.getALTS_CAN_OMAG_LIB_DIP_EURO();
		vReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
		CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(this.posizione, true);
		
		// Clamped at zero so that a negative staff-cost figure cannot pull the cost totals below
		// down.
		double CE_SPS_DIP_EURO = max(ce_SPS_DIP.getCE_SPS_DIP_EURO(true),0.0);
		CE_SERVIZI ce_SERVIZI = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO = ce_SERVIZI.getCE_SERVIZI_EURO();
		// The same three components reappear in TOTSER and TOT_COSTI below, so changing one of
		// them here affects all three sums.
		double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO + CE_SERVIZI_EURO;
		vReg.addElement(AL_COSTI_SPS_EURO);
		vReg.addElement(CE_SERVIZI_EURO);
		vReg.addElement(CE_SPS_DIP_EURO);
		// Either computed through CVPROD or read directly from KNNUCV, depending on the flag
		// checked in getCVPROD_POS_EURO.
		double CVPROD_POS_EURO = getCVPROD_POS_EURO();
		vReg.addElement(CVPROD_POS_EURO);
		VBS vbs = new VBS(this.posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		// Power transform weighted by the month weighting, e.g. VBS_EURO 10000 with exponent 0.5
		// gives 100, and a pond of 0.5 then gives 50.
		double STR_03_EURO_POND =  Math.pow(VBS_EURO, 0.3)*pond;
		vReg.addElement(STR_03_EURO_POND);
		
		double STR_05_EURO_POND = Math.pow(VBS_EURO, 0.5)*pond;
		vReg.addElement(STR_05_EURO_POND);
		
		double STR_07_EURO_POND = Math.pow(VBS_EURO, 0.7)*pond;
		vReg.addElement(STR_07_EURO_POND);
		
		// Here getTipoReddito is 1, so the Tempo inside takes the calcolaTempo_I path before the
		// territorial weighting is applied.
		double TEMPO_I_REDD = new Tempo().calcolaTEMPO_x_REDD();
		vReg.addElement(TEMPO_I_REDD);
		
		double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO;
		vReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
		
		// Equals AL_COSTI_SPS_EURO plus CVPROD_POS_EURO, with the addends in a different order.
		double TOT_COSTI = CVPROD_POS_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;
		vReg.addElement(TOT_COSTI);
		
		double TOT_COSTI_091 = Math.pow(TOT_COSTI, 0.91);
		vReg.addElement(TOT_COSTI_091);
		
		double TOT_COSTI_096 = Math.pow(TOT_COSTI, 0.96); 
		vReg.addElement(TOT_COSTI_096);
		
		double TOT_COSTI_098 = Math.pow(TOT_COSTI, 0.98);
		vReg.addElement(TOT_COSTI_098);
		
		double TOT_COSTI_099 = Math.pow(TOT_COSTI, 0.99);
		vReg.addElement(TOT_COSTI_099);
		
		// Divided by one million to keep the square in range, e.g. TOT_COSTI 2000 gives 4,000,000
		// / 1,000,000 = 4.
		double TOT_COSTI_QDR = (TOT_COSTI*TOT_COSTI)/1000000.0;
		vReg.addElement(TOT_COSTI_QDR);
		
		return vReg;
	}

	// Builds a 12-entry vector from quadro G amounts, time measures and experience-gated time for
	// the self-employed case.
	private Vector<Double> getRegressioneAutonomo() throws Exception {
		CalcoliQuadroG quadroG = new CalcoliQuadroG(this.posizione);

		// Computed once and shared by the three TEFINOA calls below.
		double ETA_PROF = this.calcolaETA_PROF();
		Tempo tempo = new Tempo();

		Vector<Double> vReg = new Vector();

		double CONS_ALSPE = quadroG.getCONS_ALTRO_SPS_EURO();
		vReg.addElement(CONS_ALSPE);

		double QG_ALTRO_SPS_EURO = quadroG.getG00901(this.posizione);
		vReg.addElement(QG_ALTRO_SPS_EURO);

		double QG_COMP_TERZ_EURO = quadroG.getG00701(this.posizione);
		vReg.addElement(QG_COMP_TERZ_EURO);
		
		double QG_CONS_EURO = quadroG.getG00801(this.posizione);
		vReg.addElement(QG_CONS_EURO);

		double SPSLAV = quadroG.getForzaLavoro(this.posizione);
		vReg.addElement(SPSLAV);

		double SPSLAVTERZ =  quadroG.getSPS_DIP_COCO_TERZ_EURO();
		vReg.addElement(SPSLAVTERZ);

		// Keeps TEMPO_A only when ETA_PROF is no more than the threshold, e.g. ETA_PROF 3 gives 0
		// for TEFINOA2 and the full time for TEFINOA3 and TEFINOA5.
		double TEFINOA2 = this.getTEFINOAi(2.0, ETA_PROF);
		vReg.addElement(TEFINOA2);

		double TEFINOA3 = this.getTEFINOAi(3.0, ETA_PROF);
		vReg.addElement(TEFINOA3);

		double TEFINOA5 = this.getTEFINOAi(5.0, ETA_PROF);
		vReg.addElement(TEFINOA5);

		// In this branch getTipoReddito is not 1, so getTempo uses calcolaTempo_A and then adds
		// MaggiorTempo.
		double TEMPO_A = tempo.getTempo();
		vReg.addElement(TEMPO_A);

		double TEMPO_A_REDD = tempo.calcolaTEMPO_x_REDD();
		vReg.addElement(TEMPO_A_REDD);

		// Calls the same quadroG getters again rather than reusing CONS_ALSPE and SPSLAVTERZ, and
		// sums the same two amounts.
		double TOT_SPE = quadroG.getCONS_ALTRO_SPS_EURO() + quadroG.getSPS_DIP_COCO_TERZ_EURO();
		vReg.addElement(TOT_SPE);

		return vReg;
	}
	
	
	
	// Each module getter returns a fresh instance, and the ones built with this keep a reference
	// back to this calculation.
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher (this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Marks scorporo as applying to the regression step only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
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
	public String getCodiceOldCampoOreSettimanali() {
		// Field read by Tempo.init as the weekly hours, capped at 50 in the time formulas.
		return "D03201";
	}

	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		// Field read by Tempo.init as the weeks in the year, capped at 48 × POND in the time
		// formulas.
		return "D03301";
	}
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
	// Income type 1 takes the enterprise staff count. Any other type takes the professional count
	// plus A00401 × pond, so with pond 0.5 and A00401 1 a zero professional count gives 0.5.
	private double calcolaADD_N() throws Exception {
		int tipoReddito = this.getTipoReddito();
		double addN;
		NumeroAddettiA13 numeroAddettiA13 = new NumeroAddettiA13(this.posizione);
		double A00401 = this.getDoubleValue("A00401");
		addN = tipoReddito == 1
				? numeroAddettiA13.getADD_N(this.getPonderazioneMesi(), this.isCodFisc())
				: (numeroAddettiA13.getADD_N_PROF(this, this.getPonderazioneMesi(), this.isCodFisc())+(A00401*this.getPonderazioneMesi()));
		
		// For type 2 only, a zero count falls back to the month weighting, so the staff-scaled
		// shares in getAD never become zero for that type. Other non-1 types keep the zero.
		if (tipoReddito == 2
                && addN == 0) {
			addN = this.getPonderazioneMesi();
		}

		return addN;
	}

	// Each code is passed as both ends of a single-code range; no arguments give 0.0, and a code
	// listed twice is counted twice.
	private double sommaPercConValore(int... codice) {
		double somma = 0.0d;
		for (int codiceSingolo : codice) {
			somma += this.sommaSetMerc(tipoAttivitaHT, codiceSingolo, codiceSingolo);
		}
		return somma;
	}
	
	// Holds the hours and weeks fields read at construction; every new Tempo reads them again from
	// the enclosing position.
	private class Tempo {
		private double D03201 = 0.0D;
		private double D03301 = 0.0D;

		protected Tempo() throws Exception {
			this.init();
		}

		protected void init() throws Exception {
			double oreSettimanali = CalcoloUG99U.this.getDoubleValue(CalcoloUG99U.this.getCodiceOldCampoOreSettimanali());
			double settimaneAnno = CalcoloUG99U.this.getDoubleValue(CalcoloUG99U.this.getCodiceOldCampoSettimaneNellAnno());

			this.D03201 = oreSettimanali;
			this.D03301 = settimaneAnno;
		}

		private double getTempo() throws Exception {
			
			// Switches on income type in the same way getRegressione does.
			double tempo = CalcoloUG99U.this.getTipoReddito() == 1
					? this.calcolaTempo_I() : this.calcolaTempo_A();
			
			tempo = this.incrementaPerCalcoloNormalita(tempo, CalcoloUG99U.this.posizione);
			
			return tempo;
		}

		/**
		 * Hours per employee are capped at 50 and weeks at 48 × POND, then rescaled by 50 × 48 ×
		 * employees. With 2 employees, 120 hours, 80 weeks and POND 1 the factor is 1 × 40/48,
		 * giving 0.8333 × 2400 × 2 = 4000.
		 */
		private double calcolaTempo_I() throws Exception {
			double TEMPO_I = 0.0d;
			double IFAT_CORR = 0.0d;

			double POND = CalcoloUG99U.this.getPonderazioneMesi();
			
			NumeroAddettiA13 numeroAddettiA13 = new NumeroAddettiA13(CalcoloUG99U.this.posizione);
			double noDipendenti = numeroAddettiA13.getNoDipendenti(CalcoloUG99U.this.isCodFisc());
						
			if (CalcoloUG99U.this.isCodFisc()) {
				IFAT_CORR = CalcoloUG99U.this.MIN(50, D03201/noDipendenti)/50
				* (CalcoloUG99U.this.MIN(48*POND,D03301/noDipendenti)/48);
				TEMPO_I = IFAT_CORR * 50 * 48 * noDipendenti;
				
			} else {
				// Without employees the factor stays 0, so TEMPO_I is 0.
				if (noDipendenti > 0) {
					IFAT_CORR = CalcoloUG99U.this.MIN(50, D03201/noDipendenti)/50
					* (CalcoloUG99U.this.MIN(48*POND,D03301/noDipendenti)/48);
				}
				TEMPO_I = IFAT_CORR * 50 * 48 * noDipendenti;				
			}

			return TEMPO_I;
		}

		private double calcolaTempo_A() throws Exception {
			double FAT_CORR = 0.0d;
			double TEMPO_A = 0.0d;

			double POND = CalcoloUG99U.this.getPonderazioneMesi();
			NumeroAddettiA13 numeroAddettiA13 = new NumeroAddettiA13(CalcoloUG99U.this.posizione);
			// Used as the divisor and multiplier in the non-codice-fiscale branch below.
			double A00601 = numeroAddettiA13.D(NumeroAddettiA13.Campo.A00601, CalcoloUG99U.this.posizione);

			// The first branch treats the position as one person, so the result is at most 50 × 48
			// × POND. The second branch works per A00601 and multiplies back; with
			// A00601 = 0 TEMPO_A stays 0.
			if (CalcoloUG99U.this.isCodFisc()) {
				// Example: 60 hours, 40 weeks and POND 1 give min(50,60)/50 = 1 and 40/48, so
				// TEMPO_A = 0.8333 × 2400 = 2000.
				FAT_CORR = CalcoloUG99U.this.MIN(50, D03201)/50*(CalcoloUG99U.this.MIN(48*POND,D03301)/48);
				TEMPO_A = FAT_CORR * 50 * 48;
			} else if (A00601 != 0) {
				FAT_CORR = CalcoloUG99U.this.MIN(50, D03201/A00601)/50
				* (CalcoloUG99U.this.MIN(48*POND,D03301/A00601)/48);
				TEMPO_A = FAT_CORR * 50 * 48 * A00601;
			}
			return TEMPO_A;
		}	
		
		
		/**
		 * Splits the time figure by the percentages in D00801 to D01601 and weights each part by a
		 * territorial income differential. With D00801 = 100 and the rest 0, TEMPO_x 2000 and
		 * df2red 1.1, the result is 2200.
		 */
		protected double calcolaTEMPO_x_REDD() throws Exception {
			
			
			double TEMPO_x_REDD = 0.0d;

			// A fresh Tempo rereads the fields, and getTempo already includes the MaggiorTempo
			// addition, so the weighting applies to the increased time.
			double TEMPO_x = new Tempo().getTempo();
			
			double D00801 = CalcoloUG99U.this.getDoubleValue("D00801");
			double D00901 = CalcoloUG99U.this.getDoubleValue("D00901");
			double D01001 = CalcoloUG99U.this.getDoubleValue("D01001");
			double D01101 = CalcoloUG99U.this.getDoubleValue("D01101");
			double D01201 = CalcoloUG99U.this.getDoubleValue("D01201");
			double D01301 = CalcoloUG99U.this.getDoubleValue("D01301");
			double D01401 = CalcoloUG99U.this.getDoubleValue("D01401");
			double D01501 = CalcoloUG99U.this.getDoubleValue("D01501");
			double D01601 = CalcoloUG99U.this.getDoubleValue("D01601");

			String codiceCatastaleComuneAnagrafico = CalcoloUG99U.this.getStringValue("CodiceCatastale");
			TerritorialitaService territorialitaService = new TerritorialitaService();
			// Loads the area differentials DF2RED1 to DF2RED5 for this study's resources; the ';'
			// and the 0 and 1 are the load's parse settings.
			TerrChiaveValoreResultCaseInsensitive terrRedditoAreaResult = territorialitaService.caricaMappaChiaveValore(CalcoloUG99U.this.mCorrispondenzaRisorseStudio,
					SystemPath.TERR_REDDITO_AREA, ";", 0, 1);
			
			Hashtable mappaDiffComunRed = CalcoloUG99U.this.leggiFileDifferenzialeComunale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO);
			// The commune differential is looked up by the position's cadastral code and parsed
			// from its text value.
			double df2red = Double.parseDouble((String) mappaDiffComunRed.get(codiceCatastaleComuneAnagrafico));
			
			double df2red_pro = CalcoloUG99U.this.getDifferenzialeProvinciale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "CodiceCatastale", false);

			double df2red_reg = CalcoloUG99U.this.getDifferenzialeRegionale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, "CodiceCatastale");

			double df2red1 = terrRedditoAreaResult.getValore("DF2RED1");
			double df2red2 = terrRedditoAreaResult.getValore("DF2RED2");
			double df2red3 = terrRedditoAreaResult.getValore("DF2RED3");
			double df2red4 = terrRedditoAreaResult.getValore("DF2RED4");
			double df2red5 = terrRedditoAreaResult.getValore("DF2RED5");
			
			TEMPO_x_REDD += D00801 / 100.0d * TEMPO_x * df2red;
			TEMPO_x_REDD += D00901 / 100.0d * TEMPO_x * df2red_pro;
			TEMPO_x_REDD += D01001 / 100.0d * TEMPO_x * df2red_reg;
			TEMPO_x_REDD += D01101 / 100.0d * TEMPO_x * df2red1;
			TEMPO_x_REDD += D01201 / 100.0d * TEMPO_x * df2red2;
			TEMPO_x_REDD += D01301 / 100.0d * TEMPO_x * df2red3;
			TEMPO_x_REDD += D01401 / 100.0d * TEMPO_x * df2red4;
			TEMPO_x_REDD += D01501 / 100.0d * TEMPO_x * df2red5;
			// The last percentage uses the largest of the five area differentials, e.g. values
			// 0.9, 1.0, 1.2, 0.8 and 1.1 give 1.2.
			TEMPO_x_REDD += D01601
					/ 100.0d
					* TEMPO_x
					* CalcoloUG99U.this.max(new double[] {  df2red1,
							df2red2, df2red3, df2red4, df2red5 });

			return TEMPO_x_REDD;
		}	
				
		/**
		 * A MaggiorTempo of "-1", in any case, leaves the value unchanged; any other value, or a
		 * missing key, adds getDoubleValue("MaggiorTempo").
		 */
		private double incrementaPerCalcoloNormalita(double variabileDaIncrementare, Map posizione)throws Exception {
			double tmp =  0.0d;
			if (posizione.get("MaggiorTempo")!=null && ((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
				tmp = variabileDaIncrementare;
			}else{
				tmp = variabileDaIncrementare +  CalcoloUG99U.this.getDoubleValue("MaggiorTempo");
			}		
			return tmp;
		}
	}		
	
	// Subtracts the later of the two start years and AnnoInter from 2013, e.g. AnnoIscriz 2005,
	// AnnoInizioAtt 2008 and AnnoInter 1 give 2013 − 2008 − 1 = 4.
	private double calcolaETA_PROF() throws Exception {
		double ETA_PROF = 0.0;
		if (this.getDoubleValue("AnnoIscriz") > 0.0D || this.getDoubleValue("AnnoInizioAtt") > 0.0D) {
			ETA_PROF = 2013 - (Math.max(this.getDoubleValue("AnnoIscriz"), this.getDoubleValue("AnnoInizioAtt"))) - this.getDoubleValue("AnnoInter");
		}
		// Results outside 0 to 100 are reset to 0, and so is the case with neither year set; both
		// then count as inside every TEFINOA threshold.
		if (ETA_PROF < 0 || ETA_PROF > 100) {
			ETA_PROF = 0.0;
		}
		return ETA_PROF;
	}
	
	// Builds a new Tempo on every call, so each threshold rereads the hours and weeks fields and
	// repeats the full time calculation.
	private double getTEFINOAi(double i, double ETA_PROF) throws Exception  {
		double TEFINOAi = 0.0;
		double TEMPO_A = new Tempo().getTempo();
		if(ETA_PROF >= 0 && ETA_PROF <= i){
			TEFINOAi = TEMPO_A;
		}
		return TEFINOAi;
	}
	
	// A KNNUCV of "-1", in any case, makes CVPROD compute the value; any other value, or an absent
	// key, is read directly through getDoubleValue.
	private double getCVPROD_POS_EURO() throws Exception{
		double CV_PROD_POS_EURO = 0.0d;
		if (this.getPosizione().get("KNNUCV") != null && this.getPosizione().get("KNNUCV").toString().equalsIgnoreCase("-1")){
			CVPROD cvprod =  new CVPROD(this.getPosizione());
			CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		}else{
			CV_PROD_POS_EURO =  this.getDoubleValue("KNNUCV");
		}
		return CV_PROD_POS_EURO;
	}
}
