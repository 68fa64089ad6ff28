/*
 * Builds the input variables of one sector-study calculation from the values of one position:
 * getAD returns thirteen values used in choosing the homogeneous group, getRegressione returns
 * sixty-four regression values, and the remaining overrides name the loaders, the Fisher
 * discriminant module and an absent scorporo. getAD starts by running init, which fills the
 * private fields through C. getADD_N and getRegressione read those fields without loading them, so
 * until init has run on the instance they read as 0 there. Most values either pair a field with a
 * companion read as hundredths, or split G00101 by activity percentages and floor each per-unit
 * amount at a provincial minimum read from a file.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali.MinimiProvinciali;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA05;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Besides the fields below, the class keeps no state of its own; it meets IStudioConOreSettimane
 * through getCodiceOldCampoOreSettimanali and getCodiceOldCampoSettimaneNellAnno near the end,
 * which return fixed codes.
 */
public class CalcoloWK05U extends Calcolo implements IStudioConOreSettimane {

	/**
	 * All twenty-three fields start at 0 and, being private, are assigned only in init. Every one
	 * of them is read later, in getADD_N or getRegressione, so a field read before init has run
	 * gives 0 rather than the position's value.
	 */
	private double A00101=0 ;
	private double A00201=0 ;
	private double A00301=0 ;
	/**
	 * The four D06101_new flags matter only to the TEMPO override in getRegressione, which fires
	 * only when _2, _3 and _5 equal 0 and _4 equals exactly 1; any other combination, such as 2 in
	 * _4 or 1 in _2, keeps the base TEMPO.
	 */
	private double D06101_new_2=0 ;
	private double D06101_new_3=0 ;
	private double D06101_new_4=0 ;
	private double D06101_new_5=0 ;
	/**
	 * D05401 and D05501 feed both getADD_N and FAT_CORR; in getADD_N D05401 is held to at most 50
	 * and D05501 to at most 48 times the month weight before each is scaled, so D05401 = 80 counts
	 * as 50 and gives a factor of 1.
	 */
	private double D05401=0 ;
	private double D05501=0 ;
	/**
	 * A00501 divides D05401 and D05501 and multiplies the result back, both in the
	 * eleven-character branch of getADD_N and in the TEMPO branch taken when isCodFisc is false; a
	 * value of 0 makes both contribute nothing instead of dividing by zero.
	 */
	private double A00501=0 ;
	/**
	 * These four fields feed PESO; D05002_NEW and D05003_NEW are also combined into the
	 * at-least-50 test of the TEMPO override.
	 */
	private double D04102_NEW=0 ;
	private double D04103_NEW=0 ;
	private double D05002_NEW=0 ;
	private double D05003_NEW=0 ;
	/**
	 * D01501_NEW through D01503_NEW are read only by W_MODATT_INOLTRO_TELEM_W;
	 * MODATT_INOLTRO_TELEM_W2 reads the same codes through getDoubleValue instead.
	 */
	private double D01501_NEW=0 ;
	private double D01502_NEW=0 ;
	private double D01503_NEW=0 ;
	/**
	 * As a field, G00101 is read only by the TEMPO override and by W_MODATT_INOLTRO_TELEM_W; every
	 * other share term reads G00101 through getDoubleValue, so only those two places depend on
	 * init for it.
	 */
	private double G00101=0 ;
	/**
	 * G00501 through G00901 make up TOTCOSTI_EURO; G00501 to G00701 also form the staff-cost sum
	 * that must be 0 for the TEMPO override and that P_SPS_DIP_COCO_TERZI_EURO weights by PESO.
	 */
	private double G00501=0 ;
	private double G00601=0 ;
	private double G00701=0 ;
	private double G00801=0 ;
	private double G00901=0 ;

	/**
	 * Assigns each field the result of C for the code spelled like the field. It runs at the top
	 * of getAD, so each getAD call refreshes all twenty-three fields before anything reads them.
	 * Renaming a field does not change the code string passed, and a new field needs its own line
	 * here or it stays 0.
	 */
	public void init(Hashtable posizione) throws Exception {

		A00101=C("A00101");
		A00201=C("A00201");
		A00301=C("A00301");
		D06101_new_2=C("D06101_new_2");
		D06101_new_3=C("D06101_new_3");
		D06101_new_4=C("D06101_new_4");
		D06101_new_5=C("D06101_new_5");
		D05401=C("D05401");
		D05501=C("D05501");
		A00501=C("A00501");
		D04102_NEW=C("D04102_NEW");
		D04103_NEW=C("D04103_NEW");
		D05002_NEW=C("D05002_NEW");
		D05003_NEW=C("D05003_NEW");
		D01501_NEW=C("D01501_NEW");
		D01502_NEW=C("D01502_NEW");
		D01503_NEW=C("D01503_NEW");
		G00101=C("G00101");
		G00501=C("G00501");
		G00601=C("G00601");
		G00701=C("G00701");
		G00801=C("G00801");
		G00901=C("G00901");
	}

	/**
	 * Only hands the position to Calcolo; no field is loaded here, so a freshly built instance
	 * reads 0 from every field until init runs.
	 */
	public CalcoloWK05U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Professionisti che offrono prevalentemente pacchetti integrati di servizi remunerati a forfait",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale e si occupano principalmente di procedure concorsuali,perizie e consulenze tecniche d'ufficio, incarichi giudiziali",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale e si occupano principalmente di contabilità, bilancio e dichiarazioni fiscali",
				"Professionisti che si occupano principalmente di contabilità, bilancio e dichiarazioni fiscali",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale e forniscono principalmente servizi di amministrazione del personale",
				"Professionisti che forniscono prevalentemente servizi di amministrazione del personale",
				"Professionisti che si occupano prevalentemente di perizie e consulenze tecniche d'ufficio, procedure concorsuali, incarichi giudiziali",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale erogando principalmente servizi di consulenza del lavoro",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale ed offrono principalmente pacchetti integrati di servizi remunerati a forfait",
				"Professionisti che offrono prevalentemente servizi vari di consulenza",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale e non risultano specializzati in una specifica tipologia di prestazione",
				"Professionisti che svolgono l'attività prevalentemente per il committente principale erogando principalmente servizi vari di consulenza",
				"Studi di più grandi dimensioni che offrono prevalentemente pacchetti integrati di servizi remunerati a forfait",
				"Professionisti che non risultano specializzati in una specifica tipologia di prestazione",
				"Professionisti che erogano prevalentemente servizi di consulenza del lavoro",
				"Professionisti che svolgono in prevalenza l'attività di sindaco e/o di revisore contabile" };

	}

	/**
	 * Il metodo calcola le variabili utilizzate nella determinazione del GRUPPO OMOGENEO
	 */
	@Override
	public Vector getAD() throws Exception {
		// init comes first because getADD_N, called for the ninth value, reads six fields; with
		// them still 0, each fiscal-code branch computes 0 and the ninth value would quietly
		// become the month weight.
		init(posizione);
		// The vector carries thirteen values that are told apart only by their order of addition;
		// moving one of the lines below changes the slot of every value added after it.
		Vector variabiliAD = new Vector();

		new NumeroAddettiA05(posizione);

		// First value: D05301 as read, with no hundredths companion.
		variabiliAD.addElement(getDoubleValue("D05301"));
		// Second value. Each term pairs a field ending in 02 with the matching field ending in 03
		// divided by 100, so 12 and 34 give 12.34; here the D036 and D037 pairs are summed, e.g.
		// 12.34 + 5.50 = 17.84.
		variabiliAD.addElement(getDoubleValue("D03602_NEW")
				+ ((getDoubleValue("D03603_NEW")) / 100)
				+
				getDoubleValue("D03702_NEW")
				+ ((getDoubleValue("D03703_NEW")) / 100));
		// Third value: the eight pairs D042 through D049, each combined the same way and summed.
		variabiliAD.addElement(getDoubleValue("D04202_NEW")
				+ ((getDoubleValue("D04203_NEW")) / 100)
				+
				getDoubleValue("D04302_NEW")
				+ ((getDoubleValue("D04303_NEW")) / 100)
				+
				getDoubleValue("D04402_NEW")
				+ ((getDoubleValue("D04403_NEW")) / 100)
				+
				getDoubleValue("D04502_NEW")
				+ ((getDoubleValue("D04503_NEW")) / 100)
				+
				getDoubleValue("D04602_NEW")
				+ ((getDoubleValue("D04603_NEW")) / 100)
				+
				getDoubleValue("D04702_NEW")
				+ ((getDoubleValue("D04703_NEW")) / 100)
				+
				getDoubleValue("D04802_NEW")
				+ ((getDoubleValue("D04803_NEW")) / 100)
				+
				getDoubleValue("D04902_NEW")
				+ ((getDoubleValue("D04903_NEW")) / 100));
		// Fourth value: the five pairs D024 through D028.
		variabiliAD.addElement(getDoubleValue("D02402_NEW")
				+ ((getDoubleValue("D02403_NEW")) / 100)
				+
				getDoubleValue("D02502_NEW")
				+ ((getDoubleValue("D02503_NEW")) / 100)
				+
				getDoubleValue("D02602_NEW")
				+ ((getDoubleValue("D02603_NEW")) / 100)
				+
				getDoubleValue("D02702_NEW")
				+ ((getDoubleValue("D02703_NEW")) / 100)
				+
				getDoubleValue("D02802_NEW")
				+ ((getDoubleValue("D02803_NEW")) / 100));
		// Fifth value: sixteen pairs, D001 through D010 and D014 through D019; the D011 to D013
		// pairs go only into the eleventh value, so no pair is counted in both.
		variabiliAD.addElement(getDoubleValue("D00102_NEW")
				+ ((getDoubleValue("D00103_NEW")) / 100)
				+
				getDoubleValue("D00202_NEW")
				+ ((getDoubleValue("D00203_NEW")) / 100)
				+
				getDoubleValue("D00302_NEW")
				+ ((getDoubleValue("D00303_NEW")) / 100)
				+
				getDoubleValue("D00402_NEW")
				+ ((getDoubleValue("D00403_NEW")) / 100)
				+
				getDoubleValue("D00502_NEW")
				+ ((getDoubleValue("D00503_NEW")) / 100)
				+
				getDoubleValue("D00602_NEW")
				+ ((getDoubleValue("D00603_NEW")) / 100)
				+
				getDoubleValue("D00702_NEW")
				+ ((getDoubleValue("D00703_NEW")) / 100)
				+
				getDoubleValue("D00802_NEW")
				+ ((getDoubleValue("D00803_NEW")) / 100)
				+
				getDoubleValue("D00902_NEW")
				+ ((getDoubleValue("D00903_NEW")) / 100)
				+
				getDoubleValue("D01002_NEW")
				+ ((getDoubleValue("D01003_NEW")) / 100)
				+
				getDoubleValue("D01402_NEW")
				+ ((getDoubleValue("D01403_NEW")) / 100)
				+
				getDoubleValue("D01502_NEW")
				+ ((getDoubleValue("D01503_NEW")) / 100)
				+
				getDoubleValue("D01602_NEW")
				+ ((getDoubleValue("D01603_NEW")) / 100)
				+
				getDoubleValue("D01702_NEW")
				+ ((getDoubleValue("D01703_NEW")) / 100)
				+
				getDoubleValue("D01802_NEW")
				+ ((getDoubleValue("D01803_NEW")) / 100)
				+
				getDoubleValue("D01902_NEW")
				+ ((getDoubleValue("D01903_NEW")) / 100));
		// Sixth value: the D033 to D035 pairs.
		variabiliAD.addElement(getDoubleValue("D03302_NEW")
				+ ((getDoubleValue("D03303_NEW")) / 100)
				+ getDoubleValue("D03402_NEW")
				+ ((getDoubleValue("D03403_NEW")) / 100)
				+ getDoubleValue("D03502_NEW")
				+ ((getDoubleValue("D03503_NEW")) / 100));
		// Seventh value: the D020 and D021 pairs.
		variabiliAD.addElement(getDoubleValue("D02002_NEW")
				+ ((getDoubleValue("D02003_NEW")) / 100)
				+ getDoubleValue("D02102_NEW")
				+ ((getDoubleValue("D02103_NEW")) / 100));
		// Eighth value: the D022 and D023 pairs.
		variabiliAD.addElement(getDoubleValue("D02202_NEW")
				+ ((getDoubleValue("D02203_NEW")) / 100)
				+ getDoubleValue("D02302_NEW")
				+ ((getDoubleValue("D02303_NEW")) / 100));
		// Ninth value: getADD_N with the month weight and the fiscal code; the code must not be
		// null, since getADD_N reads its length directly.
		variabiliAD.addElement(getADD_N(getPonderazioneMesi(),getCodiceFiscale()));
		// Tenth value: the single D031 pair.
		variabiliAD.addElement(getDoubleValue("D03102_NEW")
				+ ((getDoubleValue("D03103_NEW")) / 100));
		// Eleventh value: the D011 to D013 pairs left out of the fifth value.
		variabiliAD.addElement(getDoubleValue("D01102_NEW")
				+ ((getDoubleValue("D01103_NEW")) / 100)
				+ getDoubleValue("D01202_NEW")
				+ ((getDoubleValue("D01203_NEW")) / 100)
				+ getDoubleValue("D01302_NEW")
				+ ((getDoubleValue("D01303_NEW")) / 100));
		// Twelfth value: the single D030 pair.
		variabiliAD.addElement(getDoubleValue("D03002_NEW")
				+ ((getDoubleValue("D03003_NEW")) / 100));
		// Thirteenth and last value: the single D029 pair.
		variabiliAD.addElement(getDoubleValue("D02902_NEW")+((getDoubleValue("D02903_NEW"))/100));

		return variabiliAD;
	}

	/**numero addetti*/
	public double getADD_N(double pond,String CodFisc)  throws Exception {

		// Worked case for a sixteen-character code with pond 1: D05401 = 40 gives 40/50 = 0.8 and
		// D05501 = 24 gives 24/48 = 0.5, a product of 0.4; with A00101 + A00201 = 312 DIP_N is 1,
		// and with A00301 = 2 the result is 0.4 + 1 + 2 = 3.4.
		double ADD_N = 0;
		// DIP_N divides the summed A00101 and A00201 by 4 * 78 = 312; the operands are doubles, so
		// the division keeps fractions and a sum of 156 gives 0.5, not 0.
		double DIP_N = (A00101 + A00201) / (4 * 78);

		// The length of the fiscal code picks the formula. A length of 16 uses D05401 and D05501
		// as they stand. A length of 11 divides them by A00501 and multiplies the result back by
		// A00501, or adds nothing when A00501 is 0. Any other length leaves ADD_N at 0, so it falls
		// through to the fallback below.
		if (CodFisc.length() == 16)
			ADD_N = (min(5 * 10, D05401) / (5. * 10))
			* (min(4 * 12 * pond, D05501) / (4. * 12)) + DIP_N +
			A00301 * pond;
		else if (CodFisc.length() == 11)
			ADD_N = DIP_N + A00301 * pond + (A00501 == 0 ? 0 : A00501
			* (min(5 * 10, D05401 / A00501) / (5. * 10))
			* (min(4 * 12 * pond, D05501 / A00501) / (4. * 12)));

		// Exactly 0, whether from an unmatched code length or from every input being 0, is
		// replaced by pond: with all fields 0 and pond 0.5 the method returns 0.5. Any nonzero
		// result, however small, is kept.
		if (ADD_N == 0)
			ADD_N = pond;

		// For an eleven-character code the same ratios are taken per A00501 unit: A00501 = 2,
		// D05401 = 80 and D05501 = 48 with pond 1 give 40/50 × 24/48 = 0.4, times 2 = 0.8, which
		// is then added to DIP_N and A00301 * pond.
		return ADD_N;

	}

	@Override
	public Vector getRegressione() throws Exception {
		// variabiliReg receives sixty-four values: sixteen sums of share terms, each made only of
		// W1 terms or only of W2 terms, followed by forty-eight single values. Nothing but the
		// order of the addElement calls fixes each value's slot.
		Vector variabiliReg=new Vector();

		// TERPOND starts as null and is replaced by the territorial array before its first read,
		// further down.
		double TERPOND [] =  null;

		MinimiProvinciali	minimiProvinciali	=	new	MinimiProvinciali();

		// Loads the provincial minima with B00101 as the looked-up code. Each get below unboxes a
		// Double into a double, so a key missing from the returned map throws NullPointerException
		// instead of giving 0.
		Map	<String,Double>	mappaMinimiProvinciali	=	minimiProvinciali.getMinimiProvinciali(this,"WK05U_MINIMI_PROV_V2.txt","B00101", new	String[]	{"B00101"},	true,	true);
		// Each CU_..._MIN is the floor for one activity's per-unit amount. The key string decides
		// what is read, not the variable name: CU_MODATT_CONTAB_SEMP_NOFORF_MIN reads
		// WODATT_CONTAB_SEMP_NOFORF_PR and CU_MODATT_PRATICA_AMMIN_MIN reads MOD_PRATICA_AMMIN_PR.
		double	CU_WQZ_CONTAB_ORD_F1_MIN	=	mappaMinimiProvinciali.get("WQZ_CONTAB_ORD_F1_PR");
		double	CU_WQZ_CONTAB_ORD_F6_MIN	=	mappaMinimiProvinciali.get("WQZ_CONTAB_ORD_F6_PR");
		double	CU_WQZ_CONTAB_ORD_O6_MIN	=	mappaMinimiProvinciali.get("WQZ_CONTAB_ORD_O6_PR");
		double	CU_MODATT_CONTAB_SEMP_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_CONTAB_SEMP_NOFORF_PR");
		double	CU_WQZ_MOD730_CONV_MIN	=	mappaMinimiProvinciali.get("WQZ_MOD730_CONV_PR");
		double	CU_WQZ_MOD730_MIN	=	mappaMinimiProvinciali.get("WQZ_MOD730_PR");
		double	CU_WQZ_UNICO_NOIVA_MIN	=	mappaMinimiProvinciali.get("WQZ_UNICO_NOIVA_PR");
		double	CU_WQZ_UNICO_IVA_MIN	=	mappaMinimiProvinciali.get("WQZ_UNICO_IVA_PR");
		double	CU_MOD_UNICO_SOC_PERS_NOFORF_MIN	=	mappaMinimiProvinciali.get("MOD_UNICO_SOC_PERS_NOFORF_PR");
		double	CU_MODATT_UNICO_SOC_CAP_NOFORF_MIN	=	mappaMinimiProvinciali.get("MOD_UNICO_SOC_CAP_NOFORF_PR");
		double	CU_WQZ_MOD770_F1_MIN	=	mappaMinimiProvinciali.get("WQZ_MOD770_F1_PR");
		double	CU_WQZ_MOD770_F10_MIN	=	mappaMinimiProvinciali.get("WQZ_MOD770_F10_PR");
		double	CU_WQZ_MOD770_O10_MIN	=	mappaMinimiProvinciali.get("WQZ_MOD770_O10_PR");
		double	CU_MODATT_MOD_IVA_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_MOD_IVA_NOFORF_PR");
		double	CU_MODATT_INOLTRO_TELEM_MIN	=	mappaMinimiProvinciali.get("WODATT_INOLTRO_TELEM_PR");
		double	CU_WQZ_COMUNIC_IRREG_MIN	=	mappaMinimiProvinciali.get("WQZ_COMUNIC_IRREG_PR");
		double	CU_WQZ_ASSIST_PRECONT_MIN	=	mappaMinimiProvinciali.get("WQZ_ASSIST_PRECONT_PR");
		double	CU_WQZ_CONTENZIOSO_MIN	=	mappaMinimiProvinciali.get("WQZ_CONTENZIOSO_PR");
		double	CU_MODATT_REDAZ_BIL_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_REDAZ_BIL_NOFORF_PR");
		double	CU_WQZ_REVISORE_MIN	=	mappaMinimiProvinciali.get("WQZ_REVISORE_PR");
		double	CU_WQZ_COLLEGIO_NOFORF_MIN	=	mappaMinimiProvinciali.get("WQZ_COLLEGIO_NOFORF_PR");
		double	CU_MODATT_REVISIONE_ENTI_NOFORF_MIN	=	mappaMinimiProvinciali.get("MOD_REVISIONE_ENTI_NOFORF_PR");
		double	CU_MODATT_REVISIONE_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_REVISIONE_NOFORF_PR");
		double	CU_MODATT_CONSUL_FISC_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_CONSUL_FISC_NOFORF_PR");
		double	CU_WQZ_CONSUL_FIN_MIN	=	mappaMinimiProvinciali.get("WQZ_CONSUL_FIN_PR");
		double	CU_WQZ_CONSUL_STRAO_MIN	=	mappaMinimiProvinciali.get("WQZ_CONSUL_STRAO_PR");
		double	CU_WQZ_PERIZIA_PARTE_MIN	=	mappaMinimiProvinciali.get("WQZ_PERIZIA_PARTE_PR");
		double	CU_WQZ_CONSUL_CONC_MIN	=	mappaMinimiProvinciali.get("WQZ_CONSUL_CONC_PR");
		double	CU_WQZ_PERIZIA_UFF_MIN	=	mappaMinimiProvinciali.get("WQZ_PERIZIA_UFF_PR");
		double	CU_WQZ_GIUDIZIALE_MIN	=	mappaMinimiProvinciali.get("WQZ_GIUDIZIALE_PR");
		double	CU_WQZ_PROC_CONCOR_MIN	=	mappaMinimiProvinciali.get("WQZ_PROC_CONCOR_PR");
		double	CU_MODATT_FORMAZ_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_FORMAZ_NOFORF_PR");
		double	CU_WQZ_AMMIN_PERS_F1_MIN	=	mappaMinimiProvinciali.get("WQZ_AMMIN_PERS_F1_PR");
		double	CU_WQZ_AMMIN_PERS_F10_MIN	=	mappaMinimiProvinciali.get("WQZ_AMMIN_PERS_F10_PR");
		double	CU_WQZ_AMMIN_PERS_O10_MIN	=	mappaMinimiProvinciali.get("WQZ_AMMIN_PERS_O10_PR");
		double	CU_WQZ_LAVORO_NOFORF_MIN	=	mappaMinimiProvinciali.get("WQZ_LAVORO_NOFORF_PR");
		double	CU_MODATT_PERSONALE_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_PERSONALE_NOFORF_PR");
		double	CU_MODATT_PIANIFICAZ_NOFORF_MIN	=	mappaMinimiProvinciali.get("WODATT_PIANIFICAZ_NOFORF_PR");
		double	CU_MODATT_PRATICA_AMMIN_MIN	=	mappaMinimiProvinciali.get("MOD_PRATICA_AMMIN_PR");
		double	CU_MODATT_PARTECIPAZ_MIN	=	mappaMinimiProvinciali.get("WODATT_PARTECIPAZ_PR");
		double	CU_MODATT_CONTSEM_CONSFISC_FORF_MIN	=	mappaMinimiProvinciali.get("MOD_CONTSEM_CONSFISC_FORF_PR");
		double	CU_MODATT_CONTORD_CONSFISC_FORF_MIN	=	mappaMinimiProvinciali.get("MOD_CONTORD_CONSFISC_FORF_PR");
		double	CU_MODATT_CONTSEM_CONSLAV_FORF_MIN	=	mappaMinimiProvinciali.get("MOD_CONTSEM_CONSLAV_FORF_PR");
		double	CU_MODATT_CONTORD_CONSLAV_FORF_MIN	=	mappaMinimiProvinciali.get("MOD_CONTORD_CONSLAV_FORF_PR");
		double	CU_MODATT_CONTAB_ORD_BIL_FORF_MIN	=	mappaMinimiProvinciali.get("WODATT_CONTAB_ORD_BIL_FORF_PR");
		double	CU_MODATT_CONTAB_SEMP_BIL_FORF_MIN	=	mappaMinimiProvinciali.get("MOD_CONTAB_SEMP_BIL_FORF_PR");
		double	CU_MODATT_CONSUL_CONTA_BIL_FORF_MIN	=	mappaMinimiProvinciali.get("MOD_CONSUL_CONTA_BIL_FORF_PR");
		double	CU_MODATT_CONSUL_LAV_FORF_MIN	=	mappaMinimiProvinciali.get("WODATT_CONSUL_LAV_FORF_PR");



		// W1 share terms. Each takes the percentage of G00101 given for one activity (its field 02
		// plus field 03 in hundredths), divides it by the value in the activity's field 01, raises
		// that per-unit amount to the provincial minimum if it is lower, multiplies back by field
		// 01 and divides by 30. Example: G00101 = 100000 at 20% with field 01 = 10 gives 20000 /
		// 10 = 2000; with a minimum of 1500 it stays 2000 and 10 × 2000 / 30 = 666.67, while a
		// minimum of 2500 gives 833.33.
		double MODATT_CONTAB_SEMP_NOFORF_W1=0;
		// Both G00101 and field 01 must be positive; otherwise the term stays 0, which also keeps
		// the division by field 01 from ever meeting 0. A negative field 01 likewise leaves 0.
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00401_NEW")>0
				)
			MODATT_CONTAB_SEMP_NOFORF_W1=	getDoubleValue("D00401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00402_NEW")+
							(getDoubleValue("D00403_NEW")/100))/100)/
							getDoubleValue("D00401_NEW"),CU_MODATT_CONTAB_SEMP_NOFORF_MIN)/(30));
		double MODATT_FORMAZ_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03201_NEW")>0
				)
			MODATT_FORMAZ_NOFORF_W1=	getDoubleValue("D03201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03202_NEW")+
							(getDoubleValue("D03203_NEW")/100))/100)/
							getDoubleValue("D03201_NEW"),CU_MODATT_FORMAZ_NOFORF_MIN)/(30));
		// MODATT_MOD_IVA_NOFORF_W1 enters the first, second and sixth sums, and none of the other
		// three W1 sums.
		double MODATT_MOD_IVA_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01401_NEW")>0
				)
			MODATT_MOD_IVA_NOFORF_W1=getDoubleValue("D01401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01402_NEW")+
							(getDoubleValue("D01403_NEW")/100))/100)/
							getDoubleValue("D01401_NEW"),CU_MODATT_MOD_IVA_NOFORF_MIN)/(30));
		double MODATT_PARTECIPAZ_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04001_NEW")>0
				)
			MODATT_PARTECIPAZ_W1=getDoubleValue("D04001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04002_NEW")+
							(getDoubleValue("D04003_NEW")/100))/100)/
							getDoubleValue("D04001_NEW"),CU_MODATT_PARTECIPAZ_MIN)/(30));
		double MODATT_PERSONALE_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03701_NEW")>0
				)
			MODATT_PERSONALE_NOFORF_W1=getDoubleValue("D03701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03702_NEW")+
							(getDoubleValue("D03703_NEW")/100))/100)/
							getDoubleValue("D03701_NEW"),CU_MODATT_PERSONALE_NOFORF_MIN)/(30));
		double MODATT_PIANIFICAZ_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03801_NEW")>0
				)
			MODATT_PIANIFICAZ_NOFORF_W1=getDoubleValue("D03801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03802_NEW")+
							(getDoubleValue("D03803_NEW")/100))/100)/
							getDoubleValue("D03801_NEW"),CU_MODATT_PIANIFICAZ_NOFORF_MIN)/(30));
		double MODATT_UNICO_SOC_PERS_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00901_NEW")>0
				)
			MODATT_UNICO_SOC_PERS_NOFORF_W1=	getDoubleValue("D00901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00902_NEW")+
							(getDoubleValue("D00903_NEW")/100))/100)/
							getDoubleValue("D00901_NEW"),CU_MOD_UNICO_SOC_PERS_NOFORF_MIN)/(30));
		double W_QZ_AMMIN_PERS_F10_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03401_NEW")>0
				)
			W_QZ_AMMIN_PERS_F10_W1=getDoubleValue("D03401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03402_NEW")+
							(getDoubleValue("D03403_NEW")/100))/100)/
							getDoubleValue("D03401_NEW"),CU_WQZ_AMMIN_PERS_F10_MIN)/(30));
		double W_QZ_AMMIN_PERS_F1_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03301_NEW")>0
				)
			W_QZ_AMMIN_PERS_F1_W1=getDoubleValue("D03301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03302_NEW")+
							(getDoubleValue("D03303_NEW")/100))/100)/
							getDoubleValue("D03301_NEW"),CU_WQZ_AMMIN_PERS_F1_MIN)/(30));
		double W_QZ_AMMIN_PERS_O10_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03501_NEW")>0
				)
			W_QZ_AMMIN_PERS_O10_W1=getDoubleValue("D03501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03502_NEW")+
							(getDoubleValue("D03503_NEW")/100))/100)/
							getDoubleValue("D03501_NEW"),CU_WQZ_AMMIN_PERS_O10_MIN)/(30));
		double W_QZ_ASSIST_PRECONT_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01701_NEW")>0
				)
			W_QZ_ASSIST_PRECONT_W1=getDoubleValue("D01701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01702_NEW")+
							(getDoubleValue("D01703_NEW")/100))/100)/
							getDoubleValue("D01701_NEW"),CU_WQZ_ASSIST_PRECONT_MIN)/(30));
		double W_QZ_COMUNIC_IRREG_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01601_NEW")>0
				)
			W_QZ_COMUNIC_IRREG_W1=getDoubleValue("D01601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01602_NEW")+
							(getDoubleValue("D01603_NEW")/100))/100)/
							getDoubleValue("D01601_NEW"),CU_WQZ_COMUNIC_IRREG_MIN)/(30));
		double W_QZ_CONSUL_CONC_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02801_NEW")>0
				)
			W_QZ_CONSUL_CONC_W1=getDoubleValue("D02801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02802_NEW")+
							(getDoubleValue("D02803_NEW")/100))/100)/
							getDoubleValue("D02801_NEW"),CU_WQZ_CONSUL_CONC_MIN)/(30));
		// W_QZ_CONSUL_FIN_W1 is added to only one sum, the first.
		double W_QZ_CONSUL_FIN_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02501_NEW")>0
				)
			W_QZ_CONSUL_FIN_W1=getDoubleValue("D02501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02502_NEW")+
							(getDoubleValue("D02503_NEW")/100))/100)/
							getDoubleValue("D02501_NEW"),CU_WQZ_CONSUL_FIN_MIN)/(30));
		double W_QZ_CONSUL_STRAO_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02601_NEW")>0
				)
			W_QZ_CONSUL_STRAO_W1=getDoubleValue("D02601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02602_NEW")+
							(getDoubleValue("D02603_NEW")/100))/100)/
							getDoubleValue("D02601_NEW"),CU_WQZ_CONSUL_STRAO_MIN)/(30));
		// W_QZ_CONTAB_ORD_F1_W1 enters the first, second and sixth sums; the tenth, eleventh and
		// thirteenth leave it out.
		double W_QZ_CONTAB_ORD_F1_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00101_NEW")>0
				)
			W_QZ_CONTAB_ORD_F1_W1=getDoubleValue("D00101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00102_NEW")+
							(getDoubleValue("D00103_NEW")/100))/100)/
							getDoubleValue("D00101_NEW"),CU_WQZ_CONTAB_ORD_F1_MIN)/(30));
		double W_QZ_CONTAB_ORD_F6_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00201_NEW")>0
				)
			W_QZ_CONTAB_ORD_F6_W1=getDoubleValue("D00201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00202_NEW")+
							(getDoubleValue("D00203_NEW")/100))/100)/
							getDoubleValue("D00201_NEW"),CU_WQZ_CONTAB_ORD_F6_MIN)/(30));
		// W_QZ_CONTAB_ORD_O6_W1 enters the first, second, sixth and thirteenth sums; it is the
		// only CONTAB_ORD W1 term the thirteenth keeps.
		double W_QZ_CONTAB_ORD_O6_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00301_NEW")>0
				)
			W_QZ_CONTAB_ORD_O6_W1=getDoubleValue("D00301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00302_NEW")+
							(getDoubleValue("D00303_NEW")/100))/100)/
							getDoubleValue("D00301_NEW"),CU_WQZ_CONTAB_ORD_O6_MIN)/(30));
		// W_QZ_GIUDIZIALE_W1 is added to all six W1 sums: the first, second, sixth, tenth,
		// eleventh and thirteenth.
		double W_QZ_GIUDIZIALE_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03001_NEW")>0
				)
			W_QZ_GIUDIZIALE_W1=getDoubleValue("D03001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03002_NEW")+
							(getDoubleValue("D03003_NEW")/100))/100)/
							getDoubleValue("D03001_NEW"),CU_WQZ_GIUDIZIALE_MIN)/(30));
		double W_QZ_LAVORO_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03601_NEW")>0
				)
			W_QZ_LAVORO_NOFORF_W1=getDoubleValue("D03601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03602_NEW")+
							(getDoubleValue("D03603_NEW")/100))/100)/
							getDoubleValue("D03601_NEW"),CU_WQZ_LAVORO_NOFORF_MIN)/(30));
		double W_QZ_MOD730_CONV_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00501_NEW")>0
				)
			W_QZ_MOD730_CONV_W1=getDoubleValue("D00501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00502_NEW")+
							(getDoubleValue("D00503_NEW")/100))/100)/
							getDoubleValue("D00501_NEW"),CU_WQZ_MOD730_CONV_MIN)/(30));
		double W_QZ_MOD770_O10_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01301_NEW")>0
				)
			W_QZ_MOD770_O10_W1=getDoubleValue("D01301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01302_NEW")+
							(getDoubleValue("D01303_NEW")/100))/100)/
							getDoubleValue("D01301_NEW"),CU_WQZ_MOD770_O10_MIN)/(30));
		double W_QZ_PERIZIA_PARTE_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02701_NEW")>0
				)
			W_QZ_PERIZIA_PARTE_W1=getDoubleValue("D02701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02702_NEW")+
							(getDoubleValue("D02703_NEW")/100))/100)/
							getDoubleValue("D02701_NEW"),CU_WQZ_PERIZIA_PARTE_MIN)/(30));
		double W_QZ_PERIZIA_UFF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02901_NEW")>0
				)
			W_QZ_PERIZIA_UFF_W1=getDoubleValue("D02901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02902_NEW")+
							(getDoubleValue("D02903_NEW")/100))/100)/
							getDoubleValue("D02901_NEW"),CU_WQZ_PERIZIA_UFF_MIN)/(30));
		// W_QZ_PROC_CONCOR_W1, like the judicial term, appears in all six W1 sums.
		double W_QZ_PROC_CONCOR_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03101_NEW")>0
				)
			W_QZ_PROC_CONCOR_W1=getDoubleValue("D03101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03102_NEW")+
							(getDoubleValue("D03103_NEW")/100))/100)/
							getDoubleValue("D03101_NEW"),CU_WQZ_PROC_CONCOR_MIN)/(30));
		// Of the next nine terms, all but MODATT_CONSUL_FISC_NOFORF_W1 on D024 use the D042 to
		// D049 pairs that getAD sums into its third value.
		double MODATT_CONSUL_CONTA_BIL_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04801_NEW")>0
				)
			MODATT_CONSUL_CONTA_BIL_FORF_W1=getDoubleValue("D04801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04802_NEW")+
							(getDoubleValue("D04803_NEW")/100))/100)/
							getDoubleValue("D04801_NEW"),CU_MODATT_CONSUL_CONTA_BIL_FORF_MIN)/(30));
		double MODATT_CONSUL_FISC_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02401_NEW")>0
				)
			MODATT_CONSUL_FISC_NOFORF_W1=getDoubleValue("D02401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02402_NEW")+
							(getDoubleValue("D02403_NEW")/100))/100)/
							getDoubleValue("D02401_NEW"),CU_MODATT_CONSUL_FISC_NOFORF_MIN)/(30));
		double MODATT_CONSUL_LAV_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04901_NEW")>0
				)
			MODATT_CONSUL_LAV_FORF_W1=getDoubleValue("D04901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04902_NEW")+
							(getDoubleValue("D04903_NEW")/100))/100)/
							getDoubleValue("D04901_NEW"),CU_MODATT_CONSUL_LAV_FORF_MIN)/(30));
		double MODATT_CONTAB_ORD_BIL_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04601_NEW")>0
				)
			MODATT_CONTAB_ORD_BIL_FORF_W1=	getDoubleValue("D04601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04602_NEW")+
							(getDoubleValue("D04603_NEW")/100))/100)/
							getDoubleValue("D04601_NEW"),CU_MODATT_CONTAB_ORD_BIL_FORF_MIN)/(30));
		double MODATT_CONTAB_SEMP_BIL_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04701_NEW")>0
				)
			MODATT_CONTAB_SEMP_BIL_FORF_W1=getDoubleValue("D04701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04702_NEW")+
							(getDoubleValue("D04703_NEW")/100))/100)/
							getDoubleValue("D04701_NEW"),CU_MODATT_CONTAB_SEMP_BIL_FORF_MIN)/(30));
		double MODATT_CONTORD_CONSFISC_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04301_NEW")>0
				)
			MODATT_CONTORD_CONSFISC_FORF_W1=getDoubleValue("D04301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04302_NEW")+
							(getDoubleValue("D04303_NEW")/100))/100)/
							getDoubleValue("D04301_NEW"),CU_MODATT_CONTORD_CONSFISC_FORF_MIN)/(30));
		double MODATT_CONTORD_CONSLAV_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04501_NEW")>0
				)
			MODATT_CONTORD_CONSLAV_FORF_W1=getDoubleValue("D04501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04502_NEW")+
							(getDoubleValue("D04503_NEW")/100))/100)/
							getDoubleValue("D04501_NEW"),CU_MODATT_CONTORD_CONSLAV_FORF_MIN)/(30));
		double MODATT_CONTSEM_CONSFISC_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04201_NEW")>0
				)
			MODATT_CONTSEM_CONSFISC_FORF_W1=getDoubleValue("D04201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04202_NEW")+
							(getDoubleValue("D04203_NEW")/100))/100)/
							getDoubleValue("D04201_NEW"),CU_MODATT_CONTSEM_CONSFISC_FORF_MIN)/(30));
		double MODATT_CONTSEM_CONSLAV_FORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04401_NEW")>0
				)
			MODATT_CONTSEM_CONSLAV_FORF_W1=getDoubleValue("D04401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04402_NEW")+
							(getDoubleValue("D04403_NEW")/100))/100)/
							getDoubleValue("D04401_NEW"),CU_MODATT_CONTSEM_CONSLAV_FORF_MIN)/(30));
		double MODATT_PRATICA_AMMIN_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03901_NEW")>0
				)
			MODATT_PRATICA_AMMIN_W1=getDoubleValue("D03901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03902_NEW")+
							(getDoubleValue("D03903_NEW")/100))/100)/
							getDoubleValue("D03901_NEW"),CU_MODATT_PRATICA_AMMIN_MIN)/(30));
		double MODATT_REVISIONE_ENTI_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02201_NEW")>0
				)
			MODATT_REVISIONE_ENTI_NOFORF_W1=getDoubleValue("D02201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02202_NEW")+
							(getDoubleValue("D02203_NEW")/100))/100)/
							getDoubleValue("D02201_NEW"),CU_MODATT_REVISIONE_ENTI_NOFORF_MIN)/(30));
		double MODATT_REVISIONE_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02301_NEW")>0
				)
			MODATT_REVISIONE_NOFORF_W1=getDoubleValue("D02301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02302_NEW")+
							(getDoubleValue("D02303_NEW")/100))/100)/
							getDoubleValue("D02301_NEW"),CU_MODATT_REVISIONE_NOFORF_MIN)/(30));
		double W_QZ_CONTENZIOSO_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01801_NEW")>0
				)
			W_QZ_CONTENZIOSO_W1=	getDoubleValue("D01801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01802_NEW")+
							(getDoubleValue("D01803_NEW")/100))/100)/
							getDoubleValue("D01801_NEW"),CU_WQZ_CONTENZIOSO_MIN)/(30));
		double W_QZ_MOD730_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00601_NEW")>0
				)
			W_QZ_MOD730_W1=	getDoubleValue("D00601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00602_NEW")+
							(getDoubleValue("D00603_NEW")/100))/100)/
							getDoubleValue("D00601_NEW"),CU_WQZ_MOD730_MIN)/(30));
		double W_QZ_MOD770_F10_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01201_NEW")>0
				)
			W_QZ_MOD770_F10_W1=	getDoubleValue("D01201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01202_NEW")+
							(getDoubleValue("D01203_NEW")/100))/100)/
							getDoubleValue("D01201_NEW"),CU_WQZ_MOD770_F10_MIN)/(30));
		double W_QZ_MOD770_F1_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01101_NEW")>0
				)
			W_QZ_MOD770_F1_W1=getDoubleValue("D01101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01102_NEW")+
							(getDoubleValue("D01103_NEW")/100))/100)/
							getDoubleValue("D01101_NEW"),CU_WQZ_MOD770_F1_MIN)/(30));
		// W_QZ_REVISORE_W1 enters only the tenth, eleventh and thirteenth sums.
		double W_QZ_REVISORE_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02001_NEW")>0
				)
			W_QZ_REVISORE_W1=	getDoubleValue("D02001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02002_NEW")+
							(getDoubleValue("D02003_NEW")/100))/100)/
							getDoubleValue("D02001_NEW"),CU_WQZ_REVISORE_MIN)/(30));
		double W_QZ_UNICO_IVA_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00801_NEW")>0
				)
			W_QZ_UNICO_IVA_W1=getDoubleValue("D00801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00802_NEW")+
							(getDoubleValue("D00803_NEW")/100))/100)/
							getDoubleValue("D00801_NEW"),CU_WQZ_UNICO_IVA_MIN)/(30));
		// W_QZ_UNICO_NOIVA_W1 enters only the tenth and thirteenth sums.
		double W_QZ_UNICO_NOIVA_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00701_NEW")>0
				)
			W_QZ_UNICO_NOIVA_W1=getDoubleValue("D00701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00702_NEW")+
							(getDoubleValue("D00703_NEW")/100))/100)/
							getDoubleValue("D00701_NEW"),CU_WQZ_UNICO_NOIVA_MIN)/(30));
		// MODATT_REDAZ_BIL_NOFORF_W1 is added to one sum only, the thirteenth.
		double MODATT_REDAZ_BIL_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01901_NEW")>0
				)
			MODATT_REDAZ_BIL_NOFORF_W1=	getDoubleValue("D01901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01902_NEW")+
							(getDoubleValue("D01903_NEW")/100))/100)/
							getDoubleValue("D01901_NEW"),CU_MODATT_REDAZ_BIL_NOFORF_MIN)/(30));
		// W_QZ_COLLEGIO_NOFORF_W1 enters only the sixth and thirteenth sums.
		double W_QZ_COLLEGIO_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02101_NEW")>0
				)
			W_QZ_COLLEGIO_NOFORF_W1=getDoubleValue("D02101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02102_NEW")+
							(getDoubleValue("D02103_NEW")/100))/100)/
							getDoubleValue("D02101_NEW"),CU_WQZ_COLLEGIO_NOFORF_MIN)/(30));
		double MODATT_UNICO_SOC_CAP_NOFORF_W1=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01001_NEW")>0
				)
			MODATT_UNICO_SOC_CAP_NOFORF_W1=getDoubleValue("D01001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01002_NEW")+
							(getDoubleValue("D01003_NEW")/100))/100)/
							getDoubleValue("D01001_NEW"),CU_MODATT_UNICO_SOC_CAP_NOFORF_MIN)/(30));

		/*
		 *  BLOCCO VARIABILI ESCLUSIVE
		 */

		double MODATT_CONSUL_CONTA_BIL_FORF_W2=0;
		// The W2 terms repeat the W1 formula, guard and minimum with 5 in place of 30, so for one
		// activity W2 is six times W1: the 666.67 example above becomes 4000. No sum below mixes
		// W1 and W2 terms.
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04801_NEW")>0
				)
			MODATT_CONSUL_CONTA_BIL_FORF_W2=getDoubleValue("D04801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04802_NEW")+
							(getDoubleValue("D04803_NEW")/100))/100)/
							getDoubleValue("D04801_NEW"),CU_MODATT_CONSUL_CONTA_BIL_FORF_MIN)/(5));
		double MODATT_CONSUL_FISC_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02401_NEW")>0
				)
			MODATT_CONSUL_FISC_NOFORF_W2=	getDoubleValue("D02401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02402_NEW")+
							(getDoubleValue("D02403_NEW")/100))/100)/
							getDoubleValue("D02401_NEW"),CU_MODATT_CONSUL_FISC_NOFORF_MIN)/(5));
		double MODATT_CONSUL_LAV_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04901_NEW")>0
				)
			MODATT_CONSUL_LAV_FORF_W2=getDoubleValue("D04901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04902_NEW")+
							(getDoubleValue("D04903_NEW")/100))/100)/
							getDoubleValue("D04901_NEW"),CU_MODATT_CONSUL_LAV_FORF_MIN)/(5));
		double MODATT_CONTAB_ORD_BIL_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04601_NEW")>0
				)
			MODATT_CONTAB_ORD_BIL_FORF_W2=	getDoubleValue("D04601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04602_NEW")+
							(getDoubleValue("D04603_NEW")/100))/100)/
							getDoubleValue("D04601_NEW"),CU_MODATT_CONTAB_ORD_BIL_FORF_MIN)/(5));
		double MODATT_CONTAB_SEMP_BIL_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04701_NEW")>0
				)
			MODATT_CONTAB_SEMP_BIL_FORF_W2=	getDoubleValue("D04701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04702_NEW")+
							(getDoubleValue("D04703_NEW")/100))/100)/
							getDoubleValue("D04701_NEW"),CU_MODATT_CONTAB_SEMP_BIL_FORF_MIN)/(5));
		double MODATT_CONTAB_SEMP_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00401_NEW")>0
				)
			MODATT_CONTAB_SEMP_NOFORF_W2=	getDoubleValue("D00401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00402_NEW")+
							(getDoubleValue("D00403_NEW")/100))/100)/
							getDoubleValue("D00401_NEW"),CU_MODATT_CONTAB_SEMP_NOFORF_MIN)/(5));
		double MODATT_CONTORD_CONSFISC_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04301_NEW")>0
				)
			MODATT_CONTORD_CONSFISC_FORF_W2=	getDoubleValue("D04301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04302_NEW")+
							(getDoubleValue("D04303_NEW")/100))/100)/
							getDoubleValue("D04301_NEW"),CU_MODATT_CONTORD_CONSFISC_FORF_MIN)/(5));
		double MODATT_CONTORD_CONSLAV_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04501_NEW")>0
				)
			MODATT_CONTORD_CONSLAV_FORF_W2=	getDoubleValue("D04501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04502_NEW")+
							(getDoubleValue("D04503_NEW")/100))/100)/
							getDoubleValue("D04501_NEW"),CU_MODATT_CONTORD_CONSLAV_FORF_MIN)/(5));
		double MODATT_CONTSEM_CONSFISC_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04201_NEW")>0
				)
			MODATT_CONTSEM_CONSFISC_FORF_W2=	getDoubleValue("D04201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04202_NEW")+
							(getDoubleValue("D04203_NEW")/100))/100)/
							getDoubleValue("D04201_NEW"),CU_MODATT_CONTSEM_CONSFISC_FORF_MIN)/(5));
		double MODATT_CONTSEM_CONSLAV_FORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04401_NEW")>0
				)
			MODATT_CONTSEM_CONSLAV_FORF_W2=	getDoubleValue("D04401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04402_NEW")+
							(getDoubleValue("D04403_NEW")/100))/100)/
							getDoubleValue("D04401_NEW"),CU_MODATT_CONTSEM_CONSLAV_FORF_MIN)/(5));
		double MODATT_FORMAZ_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03201_NEW")>0
				)
			MODATT_FORMAZ_NOFORF_W2=	getDoubleValue("D03201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03202_NEW")+
							(getDoubleValue("D03203_NEW")/100))/100)/
							getDoubleValue("D03201_NEW"),CU_MODATT_FORMAZ_NOFORF_MIN)/(5));
		double MODATT_MOD_IVA_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01401_NEW")>0
				)
			MODATT_MOD_IVA_NOFORF_W2=	getDoubleValue("D01401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01402_NEW")+
							(getDoubleValue("D01403_NEW")/100))/100)/
							getDoubleValue("D01401_NEW"),CU_MODATT_MOD_IVA_NOFORF_MIN)/(5));
		double MODATT_PARTECIPAZ_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04001_NEW")>0
				)
			MODATT_PARTECIPAZ_W2=	getDoubleValue("D04001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04002_NEW")+
							(getDoubleValue("D04003_NEW")/100))/100)/
							getDoubleValue("D04001_NEW"),CU_MODATT_PARTECIPAZ_MIN)/(5));
		double MODATT_PERSONALE_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03701_NEW")>0
				)
			MODATT_PERSONALE_NOFORF_W2=	getDoubleValue("D03701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03702_NEW")+
							(getDoubleValue("D03703_NEW")/100))/100)/
							getDoubleValue("D03701_NEW"),CU_MODATT_PERSONALE_NOFORF_MIN)/(5));
		double MODATT_PIANIFICAZ_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03801_NEW")>0
				)
			MODATT_PIANIFICAZ_NOFORF_W2=	getDoubleValue("D03801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03802_NEW")+
							(getDoubleValue("D03803_NEW")/100))/100)/
							getDoubleValue("D03801_NEW"),CU_MODATT_PIANIFICAZ_NOFORF_MIN)/(5));
		double MODATT_PRATICA_AMMIN_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03901_NEW")>0
				)
			MODATT_PRATICA_AMMIN_W2=	getDoubleValue("D03901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03902_NEW")+
							(getDoubleValue("D03903_NEW")/100))/100)/
							getDoubleValue("D03901_NEW"),CU_MODATT_PRATICA_AMMIN_MIN)/(5));
		double MODATT_REVISIONE_ENTI_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02201_NEW")>0
				)
			MODATT_REVISIONE_ENTI_NOFORF_W2=	getDoubleValue("D02201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02202_NEW")+
							(getDoubleValue("D02203_NEW")/100))/100)/
							getDoubleValue("D02201_NEW"),CU_MODATT_REVISIONE_ENTI_NOFORF_MIN)/(5));
		double MODATT_REVISIONE_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02301_NEW")>0
				)
			MODATT_REVISIONE_NOFORF_W2=	getDoubleValue("D02301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02302_NEW")+
							(getDoubleValue("D02303_NEW")/100))/100)/
							getDoubleValue("D02301_NEW"),CU_MODATT_REVISIONE_NOFORF_MIN)/(5));
		double MODATT_UNICO_SOC_CAP_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01001_NEW")>0
				)
			MODATT_UNICO_SOC_CAP_NOFORF_W2=	getDoubleValue("D01001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01002_NEW")+
							(getDoubleValue("D01003_NEW")/100))/100)/
							getDoubleValue("D01001_NEW"),CU_MODATT_UNICO_SOC_CAP_NOFORF_MIN)/(5));
		double MODATT_UNICO_SOC_PERS_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00901_NEW")>0
				)
			MODATT_UNICO_SOC_PERS_NOFORF_W2=	getDoubleValue("D00901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00902_NEW")+
							(getDoubleValue("D00903_NEW")/100))/100)/
							getDoubleValue("D00901_NEW"),CU_MOD_UNICO_SOC_PERS_NOFORF_MIN)/(5));
		// MODATT_INOLTRO_TELEM_W2 has no W1 counterpart and appears in all ten W2 sums; it reads
		// the D015 codes through getDoubleValue, while W_MODATT_INOLTRO_TELEM_W further down reads
		// them from the fields loaded by init.
		double MODATT_INOLTRO_TELEM_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01501_NEW")>0
				)
			MODATT_INOLTRO_TELEM_W2=	getDoubleValue("D01501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01502_NEW")+
							(getDoubleValue("D01503_NEW")/100))/100)/
							getDoubleValue("D01501_NEW"),CU_MODATT_INOLTRO_TELEM_MIN)/(5));
		double MODATT_REDAZ_BIL_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01901_NEW")>0
				)
			MODATT_REDAZ_BIL_NOFORF_W2=	getDoubleValue("D01901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01902_NEW")+
							(getDoubleValue("D01903_NEW")/100))/100)/
							getDoubleValue("D01901_NEW"),CU_MODATT_REDAZ_BIL_NOFORF_MIN)/(5));
		double W_QZ_AMMIN_PERS_F10_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03401_NEW")>0
				)
			W_QZ_AMMIN_PERS_F10_W2=getDoubleValue("D03401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03402_NEW")+
							(getDoubleValue("D03403_NEW")/100))/100)/
							getDoubleValue("D03401_NEW"),CU_WQZ_AMMIN_PERS_F10_MIN)/(5));
		double W_QZ_AMMIN_PERS_F1_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03301_NEW")>0
				)
			W_QZ_AMMIN_PERS_F1_W2=getDoubleValue("D03301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03302_NEW")+
							(getDoubleValue("D03303_NEW")/100))/100)/
							getDoubleValue("D03301_NEW"),CU_WQZ_AMMIN_PERS_F1_MIN)/(5));
		double W_QZ_AMMIN_PERS_O10_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03501_NEW")>0
				)
			W_QZ_AMMIN_PERS_O10_W2=	getDoubleValue("D03501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03502_NEW")+
							(getDoubleValue("D03503_NEW")/100))/100)/
							getDoubleValue("D03501_NEW"),CU_WQZ_AMMIN_PERS_O10_MIN)/(5));
		double W_QZ_ASSIST_PRECONT_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01701_NEW")>0
				)
			W_QZ_ASSIST_PRECONT_W2=	getDoubleValue("D01701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01702_NEW")+
							(getDoubleValue("D01703_NEW")/100))/100)/
							getDoubleValue("D01701_NEW"),CU_WQZ_ASSIST_PRECONT_MIN)/(5));
		double W_QZ_COLLEGIO_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02101_NEW")>0
				)
			W_QZ_COLLEGIO_NOFORF_W2=getDoubleValue("D02101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02102_NEW")+
							(getDoubleValue("D02103_NEW")/100))/100)/
							getDoubleValue("D02101_NEW"),CU_WQZ_COLLEGIO_NOFORF_MIN)/(5));
		double W_QZ_COMUNIC_IRREG_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01601_NEW")>0
				)
			W_QZ_COMUNIC_IRREG_W2=getDoubleValue("D01601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01602_NEW")+
							(getDoubleValue("D01603_NEW")/100))/100)/
							getDoubleValue("D01601_NEW"),CU_WQZ_COMUNIC_IRREG_MIN)/(5));
		double W_QZ_CONSUL_CONC_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02801_NEW")>0
				)
			W_QZ_CONSUL_CONC_W2=getDoubleValue("D02801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02802_NEW")+
							(getDoubleValue("D02803_NEW")/100))/100)/
							getDoubleValue("D02801_NEW"),CU_WQZ_CONSUL_CONC_MIN)/(5));
		// W_QZ_CONSUL_FIN_W2 enters the fifth, seventh, ninth, twelfth, fourteenth, fifteenth and
		// sixteenth sums, not the third, fourth or eighth.
		double W_QZ_CONSUL_FIN_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02501_NEW")>0
				)
			W_QZ_CONSUL_FIN_W2=getDoubleValue("D02501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02502_NEW")+
							(getDoubleValue("D02503_NEW")/100))/100)/
							getDoubleValue("D02501_NEW"),CU_WQZ_CONSUL_FIN_MIN)/(5));
		double W_QZ_CONSUL_STRAO_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02601_NEW")>0
				)
			W_QZ_CONSUL_STRAO_W2=getDoubleValue("D02601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02602_NEW")+
							(getDoubleValue("D02603_NEW")/100))/100)/
							getDoubleValue("D02601_NEW"),CU_WQZ_CONSUL_STRAO_MIN)/(5));
		double W_QZ_CONTAB_ORD_F1_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00101_NEW")>0
				)
			W_QZ_CONTAB_ORD_F1_W2=getDoubleValue("D00101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00102_NEW")+
							(getDoubleValue("D00103_NEW")/100))/100)/
							getDoubleValue("D00101_NEW"),CU_WQZ_CONTAB_ORD_F1_MIN)/(5));
		double W_QZ_CONTAB_ORD_F6_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00201_NEW")>0
				)
			W_QZ_CONTAB_ORD_F6_W2=getDoubleValue("D00201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00202_NEW")+
							(getDoubleValue("D00203_NEW")/100))/100)/
							getDoubleValue("D00201_NEW"),CU_WQZ_CONTAB_ORD_F6_MIN)/(5));
		double W_QZ_CONTAB_ORD_O6_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00301_NEW")>0
				)
			W_QZ_CONTAB_ORD_O6_W2=getDoubleValue("D00301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00302_NEW")+
							(getDoubleValue("D00303_NEW")/100))/100)/
							getDoubleValue("D00301_NEW"),CU_WQZ_CONTAB_ORD_O6_MIN)/(5));
		double W_QZ_CONTENZIOSO_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01801_NEW")>0
				)
			W_QZ_CONTENZIOSO_W2=	getDoubleValue("D01801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01802_NEW")+
							(getDoubleValue("D01803_NEW")/100))/100)/
							getDoubleValue("D01801_NEW"),CU_WQZ_CONTENZIOSO_MIN)/(5));
		double W_QZ_GIUDIZIALE_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03001_NEW")>0
				)
			W_QZ_GIUDIZIALE_W2=getDoubleValue("D03001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03002_NEW")+
							(getDoubleValue("D03003_NEW")/100))/100)/
							getDoubleValue("D03001_NEW"),CU_WQZ_GIUDIZIALE_MIN)/(5));
		double W_QZ_MOD730_CONV_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00501_NEW")>0
				)
			W_QZ_MOD730_CONV_W2=getDoubleValue("D00501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00502_NEW")+
							(getDoubleValue("D00503_NEW")/100))/100)/
							getDoubleValue("D00501_NEW"),CU_WQZ_MOD730_CONV_MIN)/(5));
		double W_QZ_MOD730_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00601_NEW")>0
				)
			W_QZ_MOD730_W2=	getDoubleValue("D00601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00602_NEW")+
							(getDoubleValue("D00603_NEW")/100))/100)/
							getDoubleValue("D00601_NEW"),CU_WQZ_MOD730_MIN)/(5));
		double W_QZ_MOD770_F10_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01201_NEW")>0
				)
			W_QZ_MOD770_F10_W2=	getDoubleValue("D01201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01202_NEW")+
							(getDoubleValue("D01203_NEW")/100))/100)/
							getDoubleValue("D01201_NEW"),CU_WQZ_MOD770_F10_MIN)/(5));
		double W_QZ_MOD770_F1_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01101_NEW")>0
				)
			W_QZ_MOD770_F1_W2=getDoubleValue("D01101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01102_NEW")+
							(getDoubleValue("D01103_NEW")/100))/100)/
							getDoubleValue("D01101_NEW"),CU_WQZ_MOD770_F1_MIN)/(5));
		double W_QZ_MOD770_O10_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01301_NEW")>0
				)
			W_QZ_MOD770_O10_W2=getDoubleValue("D01301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01302_NEW")+
							(getDoubleValue("D01303_NEW")/100))/100)/
							getDoubleValue("D01301_NEW"),CU_WQZ_MOD770_O10_MIN)/(5));
		double W_QZ_PERIZIA_PARTE_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02701_NEW")>0
				)
			W_QZ_PERIZIA_PARTE_W2=	getDoubleValue("D02701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02702_NEW")+
							(getDoubleValue("D02703_NEW")/100))/100)/
							getDoubleValue("D02701_NEW"),CU_WQZ_PERIZIA_PARTE_MIN)/(5));
		double W_QZ_PERIZIA_UFF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02901_NEW")>0
				)
			W_QZ_PERIZIA_UFF_W2=	getDoubleValue("D02901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02902_NEW")+
							(getDoubleValue("D02903_NEW")/100))/100)/
							getDoubleValue("D02901_NEW"),CU_WQZ_PERIZIA_UFF_MIN)/(5));
		double W_QZ_PROC_CONCOR_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03101_NEW")>0
				)
			W_QZ_PROC_CONCOR_W2=getDoubleValue("D03101_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03102_NEW")+
							(getDoubleValue("D03103_NEW")/100))/100)/
							getDoubleValue("D03101_NEW"),CU_WQZ_PROC_CONCOR_MIN)/(5));
		double W_QZ_REVISORE_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02001_NEW")>0
				)
			W_QZ_REVISORE_W2=getDoubleValue("D02001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02002_NEW")+
							(getDoubleValue("D02003_NEW")/100))/100)/
							getDoubleValue("D02001_NEW"),CU_WQZ_REVISORE_MIN)/(5));
		double W_QZ_UNICO_IVA_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00801_NEW")>0
				)
			W_QZ_UNICO_IVA_W2=getDoubleValue("D00801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00802_NEW")+
							(getDoubleValue("D00803_NEW")/100))/100)/
							getDoubleValue("D00801_NEW"),CU_WQZ_UNICO_IVA_MIN)/(5));
		double W_QZ_UNICO_NOIVA_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00701_NEW")>0
				)
			W_QZ_UNICO_NOIVA_W2=getDoubleValue("D00701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00702_NEW")+
							(getDoubleValue("D00703_NEW")/100))/100)/
							getDoubleValue("D00701_NEW"),CU_WQZ_UNICO_NOIVA_MIN)/(5));
		// W_QZ_LAVORO_NOFORF_W2 enters every W2 sum except the seventh and the fifteenth.
		double W_QZ_LAVORO_NOFORF_W2=0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03601_NEW")>0
				)
			W_QZ_LAVORO_NOFORF_W2=getDoubleValue("D03601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03602_NEW")+
							(getDoubleValue("D03603_NEW")/100))/100)/
							getDoubleValue("D03601_NEW"),CU_WQZ_LAVORO_NOFORF_MIN)/(5));
		// PESO adds two percentages, each a field plus its hundredths companion, and turns the
		// total into a fraction: 30 + 50/100 + 20 + 0/100 = 50.5 gives 0.505. It scales all five
		// P_ values and is built from fields, so it is 0 until init has run.
		double	PESO	=	(D04102_NEW	+	D04103_NEW/100	+	D05002_NEW	+	D05003_NEW/100)/100;


		/* CALCOLO TEMPO DEMANDATO ALL'IMPRENDITORE */

		double FAT_CORR = 0;

		// When either year is positive, ETA_PROF is the fixed reference year in the code minus the
		// larger of the two; a year left at 0 loses the max to any positive one, so one filled
		// year is enough. A later year 3 below the reference gives 3; neither positive leaves 0.
		double ETA_PROF = 0;
		if(getDoubleValue("AnnoIscriz") > 0 || getDoubleValue("AnnoInizioAtt") > 0)
			ETA_PROF = 2013 - max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt"));
		// A year past the reference would give a negative age; it is raised to 0, which lands in
		// the lowest ORA_MIN bracket.
		if (ETA_PROF < 0) ETA_PROF = 0;

		// ORA_MIN brackets: at most 2 gives 8.22, above 2 up to 4 gives 12.57, above 4 up to 6
		// gives 16.06, so ETA_PROF = 3 gives 12.57. Above 6 it stays 0, but it is read only under
		// ETA_PROF <= 6, so that 0 never reaches TEMPO.
		double ORA_MIN = 0;
		if (ETA_PROF <= 2)
			ORA_MIN =	8.22D;
		else if (ETA_PROF > 2 && ETA_PROF <= 4)
			ORA_MIN =	12.57D;
		else if (ETA_PROF > 4 && ETA_PROF <= 6)
			ORA_MIN =	16.06D;

		// POND multiplies the 48 paired with D05501 inside FAT_CORR.
		double	POND	= getPonderazioneMesi();

		// TEMPO stays 0 when isCodFisc is false and A00501 is 0, before any MaggiorTempo is added.
		double TEMPO = 0;
		if (isCodFisc())	// Persona Fisica
		{
			// FAT_CORR has the shape of the sixteen-character factor in getADD_N, here through MIN
			// and the init-loaded D05401 and D05501.
			FAT_CORR = (MIN(5 * 10, D05401) / (5. * 10))
			* (MIN(4 * 12 * POND, D05501) / (4. * 12));
			// TEMPO is FAT_CORR times 50 × 48 = 2400, so a factor of 0.4 gives 960.
			TEMPO = FAT_CORR * (5. * 10) * (4. * 12);
			// The override applies only when the three staff-cost fields sum to 0, the D050 pair
			// is at least 50, D06101_new_4 is 1 with the other three flags at 0, and ETA_PROF is
			// at most 6. It then rebuilds TEMPO from G00101 divided by the base TEMPO and by
			// 24.02, passed to MIN with 1 and to MAX with ORA_MIN / 24.02.
			if ((G00501 + G00601 + G00701 == 0) && (D05002_NEW+D05003_NEW/100 >= 50) &&
					(D06101_new_2 == 0) && (D06101_new_3 == 0) && (D06101_new_4 == 1) &&
					(D06101_new_5==0) && (ETA_PROF <= 6))
				TEMPO = (MIN(5 * 10, D05401) / (5. * 10)) * (MIN(4 * 12
						* POND, D05501) / (4. * 12)) *
						MAX(MIN((G00101/(FAT_CORR * (5. * 10) * (4. * 12)))/ 24.02D, 1), ORA_MIN / 24.02D)
						* (5. * 10) * (4. * 12);

		}
		else if (A00501 != 0)
		{
			// For non-natural persons, the per-unit values are divided by A00501, and the time is
			// multiplied back by A00501 read through getDoubleValue; with A00501 at 0 FAT_CORR and
			// TEMPO stay 0.
			FAT_CORR = (MIN(5 * 10, D05401 / A00501) / (5. * 10))
			* (MIN(4 * 12 * POND, D05501 / A00501) / (4. * 12));
			// With a per-unit FAT_CORR of 0.4 and getDoubleValue giving 2 for A00501, TEMPO is 0.4
			// × 2400 × 2 = 1920.
			TEMPO = FAT_CORR * (5. * 10 * 4 * 12) * getDoubleValue("A00501");
		}

		// MaggiorTempo is added only when the position holds it and it is not "-1" in any letter
		// case; the stored value must be a String, since it is cast before the comparison. So "-1"
		// adds nothing, while any other value adds what getDoubleValue returns for that code.
		if ((posizione.get("MaggiorTempo")!=null) &&
				!((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
			TEMPO += getDoubleValue("MaggiorTempo");

		// TOTCOSTI_EURO sums the five G cost fields loaded by init; P_TOTCOSTI_EURO below is its
		// PESO-weighted form.
		double TOTCOSTI_EURO = G00501+G00601+G00701+G00801+G00901;

		// n2 and n5 take two entries of the territorial array and n the number of filled local
		// units; all three are set just below before use.
		double n2=0;
		double n5=0;
		double n=0;

		// The territorial array must have at least five entries, since indices 1 and 4 are read; a
		// shorter one throws ArrayIndexOutOfBoundsException.
		TERPOND = getClustersTerritoriali(SystemPath.FILE_SGPROVTR,
				new String [] {"B00101"}, true, true);
		n2=TERPOND[1];
		n5=TERPOND[4];
		n=getUnitaLocaliCompilate(new String [] {"B00101"});

		// The same TERPOND array is handed to impostaTerrPonderata after n2 and n5 have been
		// copied out of it.
		impostaTerrPonderata(TERPOND);

		// A count of 0 is raised to 1 so that P_TEMPO25 divides by a nonzero n; a count of 2
		// halves that term compared with a count of 1.
		if (n==0)
			n=1;

		// Third block: the same share formula with an activity-specific divisor in place of 30 or
		// 5, such as 1319 here. These terms read neither TEMPO nor the territorial values, and
		// each one enters variabiliReg once as a single value, never inside a sum.
		double MODATT_CONSUL_CONTA_BIL_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04801_NEW")>0
				)
			MODATT_CONSUL_CONTA_BIL_FORF_W=getDoubleValue("D04801_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04802_NEW")+
							(getDoubleValue("D04803_NEW")/100))/100)/
							getDoubleValue("D04801_NEW"),CU_MODATT_CONSUL_CONTA_BIL_FORF_MIN)/(1319));

		double MODATT_CONSUL_FISC_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02401_NEW")>0
				)
			MODATT_CONSUL_FISC_NOFORF_W=getDoubleValue("D02401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02402_NEW")+
							(getDoubleValue("D02403_NEW")/100))/100)/
							getDoubleValue("D02401_NEW"),CU_MODATT_CONSUL_FISC_NOFORF_MIN)/(709));

		double MODATT_CONSUL_LAV_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04901_NEW")>0
				)
			MODATT_CONSUL_LAV_FORF_W=getDoubleValue("D04901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04902_NEW")+
							(getDoubleValue("D04903_NEW")/100))/100)/
							getDoubleValue("D04901_NEW"),CU_MODATT_CONSUL_LAV_FORF_MIN)/(575));

		double MODATT_CONTAB_ORD_BIL_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04601_NEW")>0
				)
			MODATT_CONTAB_ORD_BIL_FORF_W=	getDoubleValue("D04601_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04602_NEW")+
							(getDoubleValue("D04603_NEW")/100))/100)/
							getDoubleValue("D04601_NEW"),CU_MODATT_CONTAB_ORD_BIL_FORF_MIN)/(1098));

		double MODATT_CONTAB_SEMP_BIL_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04701_NEW")>0
				)
			MODATT_CONTAB_SEMP_BIL_FORF_W=getDoubleValue("D04701_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04702_NEW")+
							(getDoubleValue("D04703_NEW")/100))/100)/
							getDoubleValue("D04701_NEW"),CU_MODATT_CONTAB_SEMP_BIL_FORF_MIN)/(463));

		double MODATT_CONTAB_SEMP_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00401_NEW")>0
				)
			MODATT_CONTAB_SEMP_NOFORF_W=	getDoubleValue("D00401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00402_NEW")+
							(getDoubleValue("D00403_NEW")/100))/100)/
							getDoubleValue("D00401_NEW"),CU_MODATT_CONTAB_SEMP_NOFORF_MIN)/(472));

		double MODATT_CONTORD_CONSFISC_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04301_NEW")>0
				)
			MODATT_CONTORD_CONSFISC_FORF_W=	getDoubleValue("D04301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04302_NEW")+
							(getDoubleValue("D04303_NEW")/100))/100)/
							getDoubleValue("D04301_NEW"),CU_MODATT_CONTORD_CONSFISC_FORF_MIN)/(1178));

		double MODATT_CONTORD_CONSLAV_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04501_NEW")>0
				)
			MODATT_CONTORD_CONSLAV_FORF_W=	getDoubleValue("D04501_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04502_NEW")+
							(getDoubleValue("D04503_NEW")/100))/100)/
							getDoubleValue("D04501_NEW"),CU_MODATT_CONTORD_CONSLAV_FORF_MIN)/(1245));

		double MODATT_CONTSEM_CONSFISC_FORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04201_NEW")>0
				)
			MODATT_CONTSEM_CONSFISC_FORF_W=	getDoubleValue("D04201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04202_NEW")+
							(getDoubleValue("D04203_NEW")/100))/100)/
							getDoubleValue("D04201_NEW"),CU_MODATT_CONTSEM_CONSFISC_FORF_MIN)/(536));

		double MODATT_CONTSEM_CONSLAV_FORF_W =0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04401_NEW")>0
				)
			MODATT_CONTSEM_CONSLAV_FORF_W=getDoubleValue("D04401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04402_NEW")+
							(getDoubleValue("D04403_NEW")/100))/100)/
							getDoubleValue("D04401_NEW"),CU_MODATT_CONTSEM_CONSLAV_FORF_MIN)/(608));

		double MODATT_FORMAZ_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03201_NEW")>0
				)
			MODATT_FORMAZ_NOFORF_W=	getDoubleValue("D03201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03202_NEW")+
							(getDoubleValue("D03203_NEW")/100))/100)/
							getDoubleValue("D03201_NEW"),CU_MODATT_FORMAZ_NOFORF_MIN)/(686));

		double MODATT_MOD_IVA_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01401_NEW")>0
				)
			MODATT_MOD_IVA_NOFORF_W=getDoubleValue("D01401_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01402_NEW")+
							(getDoubleValue("D01403_NEW")/100))/100)/
							getDoubleValue("D01401_NEW"),CU_MODATT_MOD_IVA_NOFORF_MIN)/(83));

		double MODATT_PARTECIPAZ_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D04001_NEW")>0
				)
			MODATT_PARTECIPAZ_W=getDoubleValue("D04001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D04002_NEW")+
							(getDoubleValue("D04003_NEW")/100))/100)/
							getDoubleValue("D04001_NEW"),CU_MODATT_PARTECIPAZ_MIN)/(1753));

		double MODATT_PRATICA_AMMIN_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D03901_NEW")>0
				)
			MODATT_PRATICA_AMMIN_W = getDoubleValue("D03901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D03902_NEW")+
							(getDoubleValue("D03903_NEW")/100))/100)/
							getDoubleValue("D03901_NEW"),CU_MODATT_PRATICA_AMMIN_MIN)/(53));

		double MODATT_REVISIONE_ENTI_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02201_NEW")>0
				)
			MODATT_REVISIONE_ENTI_NOFORF_W=getDoubleValue("D02201_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02202_NEW")+
							(getDoubleValue("D02203_NEW")/100))/100)/
							getDoubleValue("D02201_NEW"),CU_MODATT_REVISIONE_ENTI_NOFORF_MIN)/(1772));

		double MODATT_REVISIONE_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D02301_NEW")>0
				)
			MODATT_REVISIONE_NOFORF_W=	getDoubleValue("D02301_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D02302_NEW")+
							(getDoubleValue("D02303_NEW")/100))/100)/
							getDoubleValue("D02301_NEW"),CU_MODATT_REVISIONE_NOFORF_MIN)/(1045));

		double MODATT_UNICO_SOC_CAP_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D01001_NEW")>0
				)
			MODATT_UNICO_SOC_CAP_NOFORF_W=getDoubleValue("D01001_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D01002_NEW")+
							(getDoubleValue("D01003_NEW")/100))/100)/
							getDoubleValue("D01001_NEW"),CU_MODATT_UNICO_SOC_CAP_NOFORF_MIN)/(351));

		double MODATT_UNICO_SOC_PERS_NOFORF_W = 0;
		if(
				getDoubleValue("G00101")>0
				&&
				getDoubleValue("D00901_NEW")>0
				)
			MODATT_UNICO_SOC_PERS_NOFORF_W=getDoubleValue("D00901_NEW")*
			(max((getDoubleValue("G00101")*
					(getDoubleValue("D00902_NEW")+
							(getDoubleValue("D00903_NEW")/100))/100)/
							getDoubleValue("D00901_NEW"),CU_MOD_UNICO_SOC_PERS_NOFORF_MIN)/(247));

		// P_CONS_ALTRO_EURO reads G00801 and G00901 through getDoubleValue, while TOTCOSTI_EURO
		// uses the init-loaded fields for the same codes.
		double	P_CONS_ALTRO_EURO =	0;
		P_CONS_ALTRO_EURO =	(PESO	*	(getDoubleValue("G00801")	+
				getDoubleValue("G00901")));
		double	P_SPS_DIP_COCO_TERZI_EURO =	0;
		// P_SPS_DIP_COCO_TERZI_EURO weights by PESO the same three-field staff-cost sum that must
		// be 0 for the TEMPO override.
		P_SPS_DIP_COCO_TERZI_EURO	=	(PESO	*	(G00501	+
				G00601	+	G00701));
		double	P_TEMPO	=	0;
		// P_TEMPO weights TEMPO by PESO: 0.505 × 960 = 484.8.
		P_TEMPO	=	(PESO	*	TEMPO);
		double	P_TEMPO25	=	0;
		// P_TEMPO25 further scales by (n2 + n5) / n: with n2 = 0.3, n5 = 0.2 and n = 1, 484.8 ×
		// 0.5 = 242.4.
		P_TEMPO25	=	(PESO	*	TEMPO	*	(n2+n5)/n);
		double	P_TOTCOSTI_EURO	=	0;
		P_TOTCOSTI_EURO	=	(PESO	*	TOTCOSTI_EURO);


		// Unlike the terms around it, this one reads G00101 and the D015 codes from the fields and
		// uses MAX with divisor 5, so before init has run its guard fails and it stays 0 even
		// where getDoubleValue would give positive values.
		double W_MODATT_INOLTRO_TELEM_W = 0;
		 if ((G00101 > 0) && (D01501_NEW > 0)) W_MODATT_INOLTRO_TELEM_W=	D01501_NEW*(MAX(
         (G00101*(D01502_NEW +(D01503_NEW/100))/100/(D01501_NEW) ),CU_MODATT_INOLTRO_TELEM_MIN)/(5));


		 // The remaining third-block terms follow the share formula through getDoubleValue, each
		 // with its own divisor, here 430.
		 double W_MODATT_REDAZ_BIL_NOFORF_W = 0;
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D01901_NEW") > 0))  W_MODATT_REDAZ_BIL_NOFORF_W=
		 getDoubleValue("D01901_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D01902_NEW")+(getDoubleValue("D01903_NEW")/100))/100)/(getDoubleValue("D01901_NEW")) ,CU_MODATT_REDAZ_BIL_NOFORF_MIN)/(430));

		 double W_QZ_AMMIN_PERS_F10_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D03401_NEW") > 0)) W_QZ_AMMIN_PERS_F10_W=
		getDoubleValue("D03401_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D03402_NEW")+(getDoubleValue("D03403_NEW")/100))/100)/(getDoubleValue("D03401_NEW")) ,CU_WQZ_AMMIN_PERS_F10_MIN)/(114));

		double W_QZ_AMMIN_PERS_F1_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D03301_NEW") > 0)) W_QZ_AMMIN_PERS_F1_W=
		getDoubleValue("D03301_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D03302_NEW")+(getDoubleValue("D03303_NEW")/100))/100)/(getDoubleValue("D03301_NEW")) ,CU_WQZ_AMMIN_PERS_F1_MIN)/(235));

		double  W_QZ_AMMIN_PERS_O10_W = 0;
        if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D03501_NEW") > 0))  W_QZ_AMMIN_PERS_O10_W=
	    getDoubleValue("D03501_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D03502_NEW")+(getDoubleValue("D03503_NEW")/100))/100)/(getDoubleValue("D03501_NEW")) ,CU_WQZ_AMMIN_PERS_O10_MIN)/(64));

	     double  W_QZ_COLLEGIO_NOFORF_W = 0;
         if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D02101_NEW") > 0)) W_QZ_COLLEGIO_NOFORF_W=
	     getDoubleValue("D02101_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D02102_NEW")+(getDoubleValue("D02103_NEW")/100))/100)/(getDoubleValue("D02101_NEW")) ,CU_WQZ_COLLEGIO_NOFORF_MIN)/(1850));

	     double W_QZ_COMUNIC_IRREG_W = 0;
         if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D01601_NEW") > 0)) W_QZ_COMUNIC_IRREG_W=
         getDoubleValue("D01601_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D01602_NEW")+(getDoubleValue("D01603_NEW")/100))/100)/(getDoubleValue("D01601_NEW")) ,CU_WQZ_COMUNIC_IRREG_MIN)/(50));

		 double W_QZ_CONSUL_FIN_W = 0;
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D02501_NEW") > 0)) W_QZ_CONSUL_FIN_W=
		 getDoubleValue("D02501_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D02502_NEW")+(getDoubleValue("D02503_NEW")/100))/100)/(getDoubleValue("D02501_NEW")) ,CU_WQZ_CONSUL_FIN_MIN)/(1676));

		 double W_QZ_CONSUL_STRAO_W = 0;
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D02601_NEW") > 0)) W_QZ_CONSUL_STRAO_W=
		 getDoubleValue("D02601_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D02602_NEW")+(getDoubleValue("D02603_NEW")/100))/100)/(getDoubleValue("D02601_NEW")) ,CU_WQZ_CONSUL_STRAO_MIN)/(1897));

		 double W_QZ_CONTAB_ORD_F1_W = 0;
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D00101_NEW") > 0))W_QZ_CONTAB_ORD_F1_W=
		 getDoubleValue("D00101_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D00102_NEW")+(getDoubleValue("D00103_NEW")/100))/100)/(getDoubleValue("D00101_NEW")) ,CU_WQZ_CONTAB_ORD_F1_MIN)/(1000));

		 double W_QZ_CONTAB_ORD_F6_W = 0;
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D00201_NEW") > 0))W_QZ_CONTAB_ORD_F6_W=
		 getDoubleValue("D00201_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D00202_NEW")+(getDoubleValue("D00203_NEW")/100))/100)/(getDoubleValue("D00201_NEW")) ,CU_WQZ_CONTAB_ORD_F6_MIN)/(1500));

		 double W_QZ_CONTAB_ORD_O6_W = 0;
		 // The three W_QZ_CONTAB_ORD third-block terms use divisors 1000, 1500 and 6000, so for
		 // equal inputs their values stand in the ratio 6 : 4 : 1.
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D00301_NEW") > 0))W_QZ_CONTAB_ORD_O6_W=
		 getDoubleValue("D00301_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D00302_NEW")+(getDoubleValue("D00303_NEW")/100))/100)/(getDoubleValue("D00301_NEW")) ,CU_WQZ_CONTAB_ORD_O6_MIN)/(6000));

		 double W_QZ_CONTENZIOSO_W = 0;
		 if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D01801_NEW") > 0)) W_QZ_CONTENZIOSO_W=
		 getDoubleValue("D01801_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D01802_NEW")+(getDoubleValue("D01803_NEW")/100))/100)/(getDoubleValue("D01801_NEW")) ,CU_WQZ_CONTENZIOSO_MIN)/(372));

		 double W_QZ_GIUDIZIALE_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D03001_NEW") > 0)) W_QZ_GIUDIZIALE_W=
		getDoubleValue("D03001_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D03002_NEW")+(getDoubleValue("D03003_NEW")/100))/100)/(getDoubleValue("D03001_NEW")) ,CU_WQZ_GIUDIZIALE_MIN)/(998));

		double W_QZ_LAVORO_NOFORF_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D03601_NEW") > 0)) W_QZ_LAVORO_NOFORF_W=
		getDoubleValue("D03601_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D03602_NEW")+(getDoubleValue("D03603_NEW")/100))/100)/(getDoubleValue("D03601_NEW")) ,CU_WQZ_LAVORO_NOFORF_MIN)/(378));

		double W_QZ_MOD730_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D00601_NEW") > 0))  W_QZ_MOD730_W=
		getDoubleValue("D00601_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D00602_NEW")+(getDoubleValue("D00603_NEW")/100))/100)/(getDoubleValue("D00601_NEW")) ,CU_WQZ_MOD730_MIN)/(41));

		 double W_QZ_MOD770_F10_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D01201_NEW") > 0))  W_QZ_MOD770_F10_W=
		getDoubleValue("D01201_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D01202_NEW")+(getDoubleValue("D01203_NEW")/100))/100)/(getDoubleValue("D01201_NEW")) ,CU_WQZ_MOD770_F10_MIN)/(77));

		 double W_QZ_MOD770_F1_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D01101_NEW") > 0)) W_QZ_MOD770_F1_W=
		getDoubleValue("D01101_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D01102_NEW")+(getDoubleValue("D01103_NEW")/100))/100)/(getDoubleValue("D01101_NEW")) ,CU_WQZ_MOD770_F1_MIN)/(56));

		 double W_QZ_MOD770_O10_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D01301_NEW") > 0)) W_QZ_MOD770_O10_W=
		getDoubleValue("D01301_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D01302_NEW")+(getDoubleValue("D01303_NEW")/100))/100)/(getDoubleValue("D01301_NEW")) ,CU_WQZ_MOD770_O10_MIN)/(121));

		 double W_QZ_PERIZIA_PARTE_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D02701_NEW") > 0)) W_QZ_PERIZIA_PARTE_W=
	     getDoubleValue("D02701_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D02702_NEW")+(getDoubleValue("D02703_NEW")/100))/100)/(getDoubleValue("D02701_NEW")) ,CU_WQZ_PERIZIA_PARTE_MIN)/(1037));

		 double W_QZ_PERIZIA_UFF_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D02901_NEW") > 0)) W_QZ_PERIZIA_UFF_W=
	     getDoubleValue("D02901_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D02902_NEW")+(getDoubleValue("D02903_NEW")/100))/100)/(getDoubleValue("D02901_NEW")) ,CU_WQZ_PERIZIA_UFF_MIN)/(956));

		 double W_QZ_PROC_CONCOR_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D03101_NEW") > 0)) W_QZ_PROC_CONCOR_W=
		getDoubleValue("D03101_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D03102_NEW")+(getDoubleValue("D03103_NEW")/100))/100)/(getDoubleValue("D03101_NEW")) ,CU_WQZ_PROC_CONCOR_MIN)/(1107));

		 double W_QZ_REVISORE_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D02001_NEW") > 0)) W_QZ_REVISORE_W=
		getDoubleValue("D02001_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D02002_NEW")+(getDoubleValue("D02003_NEW")/100))/100)/(getDoubleValue("D02001_NEW")) ,CU_WQZ_REVISORE_MIN)/(1593));

		 double  W_QZ_UNICO_IVA_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D00801_NEW") > 0)) W_QZ_UNICO_IVA_W=
		getDoubleValue("D00801_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D00802_NEW")+(getDoubleValue("D00803_NEW")/100))/100)/(getDoubleValue("D00801_NEW")) ,CU_WQZ_UNICO_IVA_MIN)/(133));

		 double W_QZ_UNICO_NOIVA_W = 0;
		if ((getDoubleValue("G00101") > 0) && (getDoubleValue("D00701_NEW") > 0)) W_QZ_UNICO_NOIVA_W=
		getDoubleValue("D00701_NEW")*(max((getDoubleValue("G00101")*(getDoubleValue("D00702_NEW")+(getDoubleValue("D00703_NEW")/100))/100)/(getDoubleValue("D00701_NEW")) ,CU_WQZ_UNICO_NOIVA_MIN)/(58));

		/* LISTA VARIABILI PER LO STUDIO DI SETTORE */
		variabiliReg.addElement(
				MODATT_CONTAB_SEMP_NOFORF_W1+
				MODATT_FORMAZ_NOFORF_W1+
				MODATT_MOD_IVA_NOFORF_W1+
				MODATT_PARTECIPAZ_W1+
				MODATT_PERSONALE_NOFORF_W1+
				MODATT_PIANIFICAZ_NOFORF_W1+
				MODATT_UNICO_SOC_PERS_NOFORF_W1+
				W_QZ_AMMIN_PERS_F10_W1+
				W_QZ_AMMIN_PERS_F1_W1+
				W_QZ_AMMIN_PERS_O10_W1+
				W_QZ_ASSIST_PRECONT_W1+
				W_QZ_COMUNIC_IRREG_W1+
				W_QZ_CONSUL_CONC_W1+
				W_QZ_CONSUL_FIN_W1+
				W_QZ_CONSUL_STRAO_W1+
				W_QZ_CONTAB_ORD_F1_W1+
				W_QZ_CONTAB_ORD_F6_W1+
				W_QZ_CONTAB_ORD_O6_W1+
				W_QZ_GIUDIZIALE_W1+
				W_QZ_LAVORO_NOFORF_W1+
				W_QZ_MOD730_CONV_W1+
				W_QZ_MOD770_O10_W1+
				W_QZ_PERIZIA_PARTE_W1+
				W_QZ_PERIZIA_UFF_W1+
				W_QZ_PROC_CONCOR_W1);
		// Second sum: W1 only, holding seven of the eight forfait-named MODATT terms, all but
		// MODATT_CONSUL_CONTA_BIL_FORF_W1; the first sum, just above, is also W1 only and holds
		// none of those eight.
		variabiliReg.addElement(
				MODATT_CONSUL_LAV_FORF_W1+
				MODATT_CONTAB_ORD_BIL_FORF_W1+
				MODATT_CONTAB_SEMP_BIL_FORF_W1+
				MODATT_CONTORD_CONSFISC_FORF_W1+
				MODATT_CONTORD_CONSLAV_FORF_W1+
				MODATT_CONTSEM_CONSFISC_FORF_W1+
				MODATT_CONTSEM_CONSLAV_FORF_W1+
				MODATT_MOD_IVA_NOFORF_W1+
				MODATT_PARTECIPAZ_W1+
				MODATT_PERSONALE_NOFORF_W1+
				MODATT_PIANIFICAZ_NOFORF_W1+
				MODATT_PRATICA_AMMIN_W1+
				MODATT_REVISIONE_ENTI_NOFORF_W1+
				MODATT_UNICO_SOC_PERS_NOFORF_W1+
				W_QZ_AMMIN_PERS_F10_W1+
				W_QZ_AMMIN_PERS_F1_W1+
				W_QZ_AMMIN_PERS_O10_W1+
				W_QZ_ASSIST_PRECONT_W1+
				W_QZ_COMUNIC_IRREG_W1+
				W_QZ_CONSUL_CONC_W1+
				W_QZ_CONTAB_ORD_F1_W1+
				W_QZ_CONTAB_ORD_F6_W1+
				W_QZ_CONTAB_ORD_O6_W1+
				W_QZ_GIUDIZIALE_W1+
				W_QZ_LAVORO_NOFORF_W1+
				W_QZ_MOD730_CONV_W1+
				W_QZ_MOD730_W1+
				W_QZ_MOD770_F10_W1+
				W_QZ_MOD770_F1_W1+
				W_QZ_MOD770_O10_W1+
				W_QZ_PERIZIA_UFF_W1+
				W_QZ_PROC_CONCOR_W1+
				W_QZ_UNICO_IVA_W1
				);
		// Third sum: W2 only; it has MODATT_CONSUL_FISC_NOFORF_W2 and MODATT_REDAZ_BIL_NOFORF_W2
		// but not MODATT_CONSUL_CONTA_BIL_FORF_W2, MODATT_FORMAZ_NOFORF_W2 or
		// MODATT_PARTECIPAZ_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COLLEGIO_NOFORF_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Fourth sum: W2 only; among other differences from the third it has
		// MODATT_CONSUL_CONTA_BIL_FORF_W2 and lacks MODATT_CONSUL_FISC_NOFORF_W2,
		// MODATT_REDAZ_BIL_NOFORF_W2 and W_QZ_COLLEGIO_NOFORF_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSFISC_FORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Fifth sum: W2 only, with none of the eight forfait-named MODATT terms; it includes
		// W_QZ_REVISORE_W2 but not W_QZ_UNICO_NOIVA_W2 or W_QZ_MOD770_F10_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_PARTE_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_REVISORE_W2+
				W_QZ_UNICO_IVA_W2
				);
		// Sixth sum: W1 only; of the forfait-named MODATT terms it keeps just
		// MODATT_CONSUL_LAV_FORF_W1, MODATT_CONTORD_CONSLAV_FORF_W1 and
		// MODATT_CONTSEM_CONSLAV_FORF_W1.
		variabiliReg.addElement(
				MODATT_CONSUL_LAV_FORF_W1+
				MODATT_CONTAB_SEMP_NOFORF_W1+
				MODATT_CONTORD_CONSLAV_FORF_W1+
				MODATT_CONTSEM_CONSLAV_FORF_W1+
				MODATT_FORMAZ_NOFORF_W1+
				MODATT_MOD_IVA_NOFORF_W1+
				MODATT_PARTECIPAZ_W1+
				MODATT_PERSONALE_NOFORF_W1+
				MODATT_PIANIFICAZ_NOFORF_W1+
				MODATT_PRATICA_AMMIN_W1+
				MODATT_REVISIONE_ENTI_NOFORF_W1+
				MODATT_REVISIONE_NOFORF_W1+
				MODATT_UNICO_SOC_CAP_NOFORF_W1+
				MODATT_UNICO_SOC_PERS_NOFORF_W1+
				W_QZ_AMMIN_PERS_F10_W1+
				W_QZ_AMMIN_PERS_F1_W1+
				W_QZ_AMMIN_PERS_O10_W1+
				W_QZ_ASSIST_PRECONT_W1+
				W_QZ_COLLEGIO_NOFORF_W1+
				W_QZ_COMUNIC_IRREG_W1+
				W_QZ_CONSUL_CONC_W1+
				W_QZ_CONSUL_STRAO_W1+
				W_QZ_CONTAB_ORD_F1_W1+
				W_QZ_CONTAB_ORD_F6_W1+
				W_QZ_CONTAB_ORD_O6_W1+
				W_QZ_CONTENZIOSO_W1+
				W_QZ_GIUDIZIALE_W1+
				W_QZ_LAVORO_NOFORF_W1+
				W_QZ_MOD730_CONV_W1+
				W_QZ_MOD730_W1+
				W_QZ_MOD770_F10_W1+
				W_QZ_MOD770_F1_W1+
				W_QZ_MOD770_O10_W1+
				W_QZ_PERIZIA_UFF_W1+
				W_QZ_PROC_CONCOR_W1
				);
		// Seventh sum: every W2 term except W_QZ_LAVORO_NOFORF_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W2+
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSFISC_FORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COLLEGIO_NOFORF_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_PARTE_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_REVISORE_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Eighth sum: W2 only; it leaves out both REVISIONE terms, MODATT_PARTECIPAZ_W2 and the
		// CONSUL_CONTA_BIL, CONSUL_FISC and CONTORD_CONSFISC terms.
		variabiliReg.addElement(
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Ninth sum: all twenty-two MODATT W2 terms, but no W_QZ_COLLEGIO_NOFORF_W2,
		// W_QZ_GIUDIZIALE_W2, W_QZ_PERIZIA_UFF_W2 or W_QZ_PROC_CONCOR_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W2+
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSFISC_FORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_PARTE_W2+
				W_QZ_REVISORE_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Tenth sum: W1 only, with all eight forfait-named MODATT terms plus
		// MODATT_CONSUL_FISC_NOFORF_W1, but no MODATT_MOD_IVA_NOFORF_W1, no UNICO_SOC term and
		// none of the three W_QZ_CONTAB_ORD terms.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W1+
				MODATT_CONSUL_FISC_NOFORF_W1+
				MODATT_CONSUL_LAV_FORF_W1+
				MODATT_CONTAB_ORD_BIL_FORF_W1+
				MODATT_CONTAB_SEMP_BIL_FORF_W1+
				MODATT_CONTORD_CONSFISC_FORF_W1+
				MODATT_CONTORD_CONSLAV_FORF_W1+
				MODATT_CONTSEM_CONSFISC_FORF_W1+
				MODATT_CONTSEM_CONSLAV_FORF_W1+
				MODATT_FORMAZ_NOFORF_W1+
				MODATT_PARTECIPAZ_W1+
				MODATT_PERSONALE_NOFORF_W1+
				MODATT_PIANIFICAZ_NOFORF_W1+
				MODATT_PRATICA_AMMIN_W1+
				MODATT_REVISIONE_ENTI_NOFORF_W1+
				MODATT_REVISIONE_NOFORF_W1+
				W_QZ_AMMIN_PERS_F10_W1+
				W_QZ_AMMIN_PERS_F1_W1+
				W_QZ_AMMIN_PERS_O10_W1+
				W_QZ_ASSIST_PRECONT_W1+
				W_QZ_COMUNIC_IRREG_W1+
				W_QZ_CONSUL_CONC_W1+
				W_QZ_CONSUL_STRAO_W1+
				W_QZ_CONTENZIOSO_W1+
				W_QZ_GIUDIZIALE_W1+
				W_QZ_LAVORO_NOFORF_W1+
				W_QZ_MOD730_CONV_W1+
				W_QZ_MOD730_W1+
				W_QZ_MOD770_F10_W1+
				W_QZ_MOD770_F1_W1+
				W_QZ_MOD770_O10_W1+
				W_QZ_PERIZIA_PARTE_W1+
				W_QZ_PERIZIA_UFF_W1+
				W_QZ_PROC_CONCOR_W1+
				W_QZ_REVISORE_W1+
				W_QZ_UNICO_IVA_W1+
				W_QZ_UNICO_NOIVA_W1
				);
		// Eleventh sum: every term in it is also in the tenth; it drops
		// MODATT_CONSUL_FISC_NOFORF_W1, W_QZ_AMMIN_PERS_F10_W1, W_QZ_AMMIN_PERS_F1_W1,
		// W_QZ_COMUNIC_IRREG_W1 and every MOD770 and UNICO term.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W1+
				MODATT_CONSUL_LAV_FORF_W1+
				MODATT_CONTAB_ORD_BIL_FORF_W1+
				MODATT_CONTAB_SEMP_BIL_FORF_W1+
				MODATT_CONTORD_CONSFISC_FORF_W1+
				MODATT_CONTORD_CONSLAV_FORF_W1+
				MODATT_CONTSEM_CONSFISC_FORF_W1+
				MODATT_CONTSEM_CONSLAV_FORF_W1+
				MODATT_FORMAZ_NOFORF_W1+
				MODATT_PARTECIPAZ_W1+
				MODATT_PERSONALE_NOFORF_W1+
				MODATT_PIANIFICAZ_NOFORF_W1+
				MODATT_PRATICA_AMMIN_W1+
				MODATT_REVISIONE_ENTI_NOFORF_W1+
				MODATT_REVISIONE_NOFORF_W1+
				W_QZ_AMMIN_PERS_O10_W1+
				W_QZ_ASSIST_PRECONT_W1+
				W_QZ_CONSUL_CONC_W1+
				W_QZ_CONSUL_STRAO_W1+
				W_QZ_CONTENZIOSO_W1+
				W_QZ_GIUDIZIALE_W1+
				W_QZ_LAVORO_NOFORF_W1+
				W_QZ_MOD730_CONV_W1+
				W_QZ_MOD730_W1+
				W_QZ_PERIZIA_PARTE_W1+
				W_QZ_PERIZIA_UFF_W1+
				W_QZ_PROC_CONCOR_W1+
				W_QZ_REVISORE_W1
				);
		// Twelfth sum: all twenty-two MODATT W2 terms, but none of the three W_QZ_AMMIN_PERS terms
		// and neither W_QZ_MOD770_F10_W2 nor W_QZ_MOD770_O10_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W2+
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSFISC_FORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COLLEGIO_NOFORF_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_PERIZIA_PARTE_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_REVISORE_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Thirteenth sum: W1 only, the one sum holding MODATT_REDAZ_BIL_NOFORF_W1; of the three
		// W_QZ_CONTAB_ORD terms it keeps only the O6 one.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W1+
				MODATT_CONTAB_ORD_BIL_FORF_W1+
				MODATT_CONTAB_SEMP_BIL_FORF_W1+
				MODATT_CONTORD_CONSFISC_FORF_W1+
				MODATT_CONTSEM_CONSFISC_FORF_W1+
				MODATT_FORMAZ_NOFORF_W1+
				MODATT_PARTECIPAZ_W1+
				MODATT_PERSONALE_NOFORF_W1+
				MODATT_PIANIFICAZ_NOFORF_W1+
				MODATT_REVISIONE_ENTI_NOFORF_W1+
				MODATT_REVISIONE_NOFORF_W1+
				MODATT_UNICO_SOC_PERS_NOFORF_W1+
				MODATT_REDAZ_BIL_NOFORF_W1+
				W_QZ_ASSIST_PRECONT_W1+
				W_QZ_COLLEGIO_NOFORF_W1+
				W_QZ_CONSUL_CONC_W1+
				W_QZ_CONSUL_STRAO_W1+
				W_QZ_CONTAB_ORD_O6_W1+
				W_QZ_CONTENZIOSO_W1+
				W_QZ_GIUDIZIALE_W1+
				W_QZ_MOD730_CONV_W1+
				W_QZ_MOD730_W1+
				W_QZ_PERIZIA_PARTE_W1+
				W_QZ_PERIZIA_UFF_W1+
				W_QZ_PROC_CONCOR_W1+
				W_QZ_REVISORE_W1+
				W_QZ_UNICO_NOIVA_W1
				);
		// Fourteenth sum: the ninth sum's terms less W_QZ_PERIZIA_PARTE_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W2+
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSFISC_FORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_REVISORE_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Fifteenth sum: the same terms in the same order as the seventh sum.
		variabiliReg.addElement(
				MODATT_CONSUL_CONTA_BIL_FORF_W2+
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONSUL_LAV_FORF_W2+
				MODATT_CONTAB_ORD_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_BIL_FORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_CONTORD_CONSFISC_FORF_W2+
				MODATT_CONTORD_CONSLAV_FORF_W2+
				MODATT_CONTSEM_CONSFISC_FORF_W2+
				MODATT_CONTSEM_CONSLAV_FORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COLLEGIO_NOFORF_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_PARTE_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_REVISORE_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Sixteenth and last sum: like the fifth it has no forfait-named MODATT term; it adds
		// W_QZ_MOD770_F10_W2 and W_QZ_UNICO_NOIVA_W2 and leaves out W_QZ_REVISORE_W2.
		variabiliReg.addElement(
				MODATT_CONSUL_FISC_NOFORF_W2+
				MODATT_CONTAB_SEMP_NOFORF_W2+
				MODATT_FORMAZ_NOFORF_W2+
				MODATT_MOD_IVA_NOFORF_W2+
				MODATT_PARTECIPAZ_W2+
				MODATT_PERSONALE_NOFORF_W2+
				MODATT_PIANIFICAZ_NOFORF_W2+
				MODATT_PRATICA_AMMIN_W2+
				MODATT_REVISIONE_ENTI_NOFORF_W2+
				MODATT_REVISIONE_NOFORF_W2+
				MODATT_UNICO_SOC_CAP_NOFORF_W2+
				MODATT_UNICO_SOC_PERS_NOFORF_W2+
				MODATT_INOLTRO_TELEM_W2+
				MODATT_REDAZ_BIL_NOFORF_W2+
				W_QZ_AMMIN_PERS_F10_W2+
				W_QZ_AMMIN_PERS_F1_W2+
				W_QZ_AMMIN_PERS_O10_W2+
				W_QZ_ASSIST_PRECONT_W2+
				W_QZ_COMUNIC_IRREG_W2+
				W_QZ_CONSUL_CONC_W2+
				W_QZ_CONSUL_FIN_W2+
				W_QZ_CONSUL_STRAO_W2+
				W_QZ_CONTAB_ORD_F1_W2+
				W_QZ_CONTAB_ORD_F6_W2+
				W_QZ_CONTAB_ORD_O6_W2+
				W_QZ_CONTENZIOSO_W2+
				W_QZ_GIUDIZIALE_W2+
				W_QZ_LAVORO_NOFORF_W2+
				W_QZ_MOD730_CONV_W2+
				W_QZ_MOD730_W2+
				W_QZ_MOD770_F10_W2+
				W_QZ_MOD770_F1_W2+
				W_QZ_MOD770_O10_W2+
				W_QZ_PERIZIA_PARTE_W2+
				W_QZ_PERIZIA_UFF_W2+
				W_QZ_PROC_CONCOR_W2+
				W_QZ_UNICO_IVA_W2+
				W_QZ_UNICO_NOIVA_W2
				);
		// Forty-eight single values follow the sums: eighteen third-block MODATT terms, the five
		// PESO-weighted values, then twenty-five more third-block terms, each in its own slot.
		variabiliReg.addElement(MODATT_CONSUL_CONTA_BIL_FORF_W);
		variabiliReg.addElement(MODATT_CONSUL_FISC_NOFORF_W);
		variabiliReg.addElement(MODATT_CONSUL_LAV_FORF_W);
		variabiliReg.addElement(MODATT_CONTAB_ORD_BIL_FORF_W);
		variabiliReg.addElement(MODATT_CONTAB_SEMP_BIL_FORF_W);
		variabiliReg.addElement(MODATT_CONTAB_SEMP_NOFORF_W);
		variabiliReg.addElement(MODATT_CONTORD_CONSFISC_FORF_W);
		variabiliReg.addElement(MODATT_CONTORD_CONSLAV_FORF_W);
		variabiliReg.addElement(MODATT_CONTSEM_CONSFISC_FORF_W);
		variabiliReg.addElement(MODATT_CONTSEM_CONSLAV_FORF_W);
		variabiliReg.addElement(MODATT_FORMAZ_NOFORF_W);
		variabiliReg.addElement(MODATT_MOD_IVA_NOFORF_W);
		variabiliReg.addElement(MODATT_PARTECIPAZ_W);
		variabiliReg.addElement(MODATT_PRATICA_AMMIN_W);
		variabiliReg.addElement(MODATT_REVISIONE_ENTI_NOFORF_W);
		variabiliReg.addElement(MODATT_REVISIONE_NOFORF_W);
		variabiliReg.addElement(MODATT_UNICO_SOC_CAP_NOFORF_W);
		variabiliReg.addElement(MODATT_UNICO_SOC_PERS_NOFORF_W);
		// The five PESO-weighted values are the only entries that depend on PESO, TEMPO, POND or
		// the territorial array.
		variabiliReg.addElement(P_CONS_ALTRO_EURO);
		variabiliReg.addElement(P_SPS_DIP_COCO_TERZI_EURO);
		variabiliReg.addElement(P_TEMPO);
		variabiliReg.addElement(P_TEMPO25);
		variabiliReg.addElement(P_TOTCOSTI_EURO);
		// Each remaining slot holds one third-block term; W_MODATT_INOLTRO_TELEM_W is the only one
		// of them built from init-loaded fields.
		variabiliReg.addElement(W_MODATT_INOLTRO_TELEM_W);
		variabiliReg.addElement(W_MODATT_REDAZ_BIL_NOFORF_W);
		variabiliReg.addElement(W_QZ_AMMIN_PERS_F10_W);
		variabiliReg.addElement(W_QZ_AMMIN_PERS_F1_W);
		variabiliReg.addElement(W_QZ_AMMIN_PERS_O10_W);
		variabiliReg.addElement(W_QZ_COLLEGIO_NOFORF_W);
		variabiliReg.addElement(W_QZ_COMUNIC_IRREG_W);
		variabiliReg.addElement(W_QZ_CONSUL_FIN_W);
		variabiliReg.addElement(W_QZ_CONSUL_STRAO_W);
		variabiliReg.addElement(W_QZ_CONTAB_ORD_F1_W);
		variabiliReg.addElement(W_QZ_CONTAB_ORD_F6_W);
		variabiliReg.addElement(W_QZ_CONTAB_ORD_O6_W);
		variabiliReg.addElement(W_QZ_CONTENZIOSO_W);
		variabiliReg.addElement(W_QZ_GIUDIZIALE_W);
		variabiliReg.addElement(W_QZ_LAVORO_NOFORF_W);
		variabiliReg.addElement(W_QZ_MOD730_W);
		variabiliReg.addElement(W_QZ_MOD770_F10_W);
		variabiliReg.addElement(W_QZ_MOD770_F1_W);
		variabiliReg.addElement(W_QZ_MOD770_O10_W);
		variabiliReg.addElement(W_QZ_PERIZIA_PARTE_W);
		variabiliReg.addElement(W_QZ_PERIZIA_UFF_W);
		variabiliReg.addElement(W_QZ_PROC_CONCOR_W);
		variabiliReg.addElement(W_QZ_REVISORE_W);
		variabiliReg.addElement(W_QZ_UNICO_IVA_W);
		variabiliReg.addElement(W_QZ_UNICO_NOIVA_W);

		return variabiliReg;
	}

	/**
	 * Returns the same fixed code, without the _NEW suffix, on every call.
	 */
	@Override
	public String getCodiceOldCampoOreSettimanali() {
		return "D04401";
	}

	/**
	 * Returns the same fixed code, without the _NEW suffix, on every call.
	 */
	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D04501";
	}

	/**
	 * Each call builds a new CaricatoreVentiliDiretto bound to this instance, so no loader is
	 * shared between calls.
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}
	/**
	 * Each call builds a new per-cluster regression matrix loader bound to this instance.
	 */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	/**
	 * Each call builds a new Fisher discriminant module bound to this instance.
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	/**
	 * Declares no scorporo for this study; the scorporo-related getters below all return null
	 * alongside it.
	 */
	@Override protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}

	/**
	 * No aggi module is supplied; a caller that dereferences this result gets
	 * NullPointerException.
	 */
	@Override protected	IAggiCalcolabili	getModuloAggiCalcolabili()	{
		return	null;
	}

	/**
	 * No scorporo coefficient module is supplied; the result is null.
	 */
	@Override protected	ICoefficienteScorporo	getModuloCalcoloCoefficienteScorporo() {
		return	null;
	}

	/**
	 * No scorporo method module is supplied; the result is null.
	 */
	@Override protected	IMetodologiaScorporaValori	getModuloMetodologiaScorporaValori() {
		return	null;
	}

	/**
	 * No module for saving aggi fields is supplied; the result is null.
	 */
	@Override protected	ISalvaCampiAggi	getModuloSalvaCampiAggi() {
		return	null;
	}

	/**
	 * Returns null rather than an empty array, so a caller iterating the list must test for null
	 * first.
	 */
	@Override protected	int []	getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return	null;
	}
	
}
