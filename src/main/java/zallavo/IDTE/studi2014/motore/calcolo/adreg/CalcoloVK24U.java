/*
 * Builds the numeric inputs of one study for discriminant analysis and for regression from a
 * position's field values, and tells the Calcolo superclass which loaders and calculators to use.
 * getAD first runs init, which caches a set of fields in instance doubles, then returns five
 * discriminant variables. getRegressione reads provincial minimum rates from a table, turns
 * percentage shares of G00101 into hour-scaled terms per activity, and returns a 21-element vector
 * in a fixed order. The cached fields stay 0 until init runs, and getRegressione reads several of
 * them without calling init, so init must run first for TEMPO, PESO and the last vector element to
 * see real data. The remaining methods return fixed field codes, new helper objects bound to this
 * instance, and an absent-scorporo setup whose modules are null.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali.MinimiProvinciali;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class CalcoloVK24U extends Calcolo implements IStudioConOreSettimane {

	/**
	 * Cost fields G00501 to G00901, cached by init; getAD uses them as the denominator of the
	 * third-party cost share.
	 */
	private double G00501 = 0d;
	private double G00601 = 0d;
	private double G00701 = 0d;
	private double G00801 = 0d;
	private double G00901 = 0d;
	/**
	 * D07701, D07801 and A00501 are read only by the FAT_CORR/TEMPO step of getRegressione, which
	 * does not call init itself.
	 */
	private double D07701 = 0d;
	private double D07801 = 0d;
	private double A00501 = 0d;
	/**
	 * The four Z033/Z034 values feed PESO in getRegressione; each pair is an integer part plus
	 * hundredths.
	 */
	private double Z03302 = 0d;
	private double Z03303 = 0d;
	private double Z03402 = 0d;
	private double Z03403 = 0d;
	/**
	 * G00101 and the Z020 trio are cached for the last regression element, the only one computed
	 * from fields instead of getDoubleValue.
	 */
	private double G00101 = 0d;
	private double Z02001 = 0d;
	private double Z02002 = 0d;
	private double Z02003 = 0d;

	/**
	 * Copies each listed field into its instance double through C; it has no other side effect
	 * here and can be called repeatedly, later calls overwriting earlier values.
	 */
	public void init() throws Exception {
		G00501 = C("G00501");
		G00601 = C("G00601");
		G00701 = C("G00701");
		G00801 = C("G00801");
		G00901 = C("G00901");
		D07701 = C("D07701");
		D07801 = C("D07801");
		A00501 = C("A00501");
		
		Z03302 = C("Z03302");
		Z03303 = C("Z03303");
		Z03402 = C("Z03402");
		Z03403 = C("Z03403");
		
		G00101 = C("G00101");
		Z02001 = C("Z02001");
		Z02002 = C("Z02002");
		Z02003 = C("Z02003");
	}
	
	/**
	 * Passes the position table to Calcolo; init is not called here, so every cached field is 0
	 * right after construction.
	 */
	public CalcoloVK24U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Variabili per l'analisi discriminante
	 */
	public Vector getAD() throws Exception {

		// Must run before the field reads below and before getRegressione, which depends on the
		// same cached values.
		init();
		
		// Five elements in a fixed order: D07201, the D051..D056 sum without D05501, D05501 alone,
		// the cost share, then the D046..D057 sum.
		Vector<Double> variabiliAD = new Vector<Double>();
		
		variabiliAD.addElement(getDoubleValue("D07201"));

		variabiliAD.addElement(sommaCampi("D05101", "D05201", "D05301", "D05401", "D05601"));

		variabiliAD.addElement(getDoubleValue("D05501"));

		double INC_COMP_TERZI = 0d;
		// The guard keeps the division away from a zero or negative total, which leaves the share
		// at 0. Example: G00701 = 1000 out of a total of 4000 gives 25, a percentage rather than a
		// fraction.
		if (G00501 + G00601 + G00701 + G00801 + G00901 > 0d)
			INC_COMP_TERZI = G00701 * 100d / (G00501 + G00601 + G00701 + G00801 + G00901);

		variabiliAD.addElement(INC_COMP_TERZI); //INCIDENZA DEI COMPENSI

		variabiliAD.addElement(sommaCampi("D04601", "D04701", "D04801", "D05001", "D05701", "D04901"));
		
		return variabiliAD;
			
	}

	/**
	 * Seven fixed descriptions indexed 0 to 6; the index order is the only link to anything else,
	 * so it must not be reshuffled.
	 */
	public String[] getDescrizioniGruppiOmogenei(){

		String[] descrizioni = new String[7];

		descrizioni[0] = "Contribuenti specializzati nel settore agrario/zootecnico che svolgono l'attività prevalentemente per il committente principale";
		descrizioni[1] = "Contribuenti specializzati nel settore agrario/zootecnico";
		descrizioni[2] = "Studi che presentano una significativa incidenza dei compensi corrisposti a terzi per prestazioni direttamente afferenti l'attività professionale sul totale delle spese sostenute per l'esercizio della professione";
		descrizioni[3] = "Contribuenti che svolgono l'attività prevalentemente per il committente principale";
		descrizioni[4] = "Studi che operano nell'ambito di più settori specialistici";
		descrizioni[5] = "Studi specializzati nel settore ambiente/territorio/urbanistica/edilizia";
		descrizioni[6] = "Studi specializzati nel settore estimativo/peritale";

		return descrizioni;		

	}
	
	public Vector getRegressione() throws Exception {
		
		// Filled in a strict positional order (seven sums, three time and cost terms, eleven
		// single terms); inserting or moving an element shifts every later index.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		/**
		 * LETTURA MINIMI PROVINCIALI DA TABELLA
		 */
		MinimiProvinciali minimiProvinciali = new MinimiProvinciali();
		
		// Loads the minimum rate table named here, keyed on the B00101 field; the returned map is
		// looked up below by names ending in _PR.
		Map<String, Double> mappaMinimiProvinciali = minimiProvinciali.getMinimiProvinciali(
				this,
				"VK24U_MINIMI_PROV_V1.txt",
				"B00101",
				new String[] { "B00101" },
				true,
				true);
		
		// Each rate is unboxed directly, so if the map has no entry for one of these keys, get
		// yields null and doubleValue throws a NullPointerException, aborting the whole method.
		double CU_QZ_PROG_EDILIZIA_MIN = mappaMinimiProvinciali.get("QZ_PROG_EDILIZIA_PR").doubleValue();
		double CU_QZ_PROG_VERDE_MIN = mappaMinimiProvinciali.get("QZ_PROG_VERDE_PR").doubleValue();
		double CU_QZ_ASS_VENDITA_MIN = mappaMinimiProvinciali.get("QZ_ASS_VENDITA_PR").doubleValue();
		double CU_QZ_DIR_AGRARIE_MIN = mappaMinimiProvinciali.get("QZ_DIR_AGRARIE_PR").doubleValue();
		double CU_QZ_ORTOFLORO_F30_MIN = mappaMinimiProvinciali.get("QZ_ORTOFLORO_F30_PR").doubleValue();
		double CU_QZ_ORTOFLORO_O30_MIN = mappaMinimiProvinciali.get("QZ_ORTOFLORO_O30_PR").doubleValue();
		double CU_QZ_ZOOTECNICO_MIN = mappaMinimiProvinciali.get("QZ_ZOOTECNICO_PR").doubleValue();
		double CU_QZ_CONSUL_TECNICA_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_TECNICA_PR").doubleValue();
		double CU_QZ_CONSUL_DIVERSE_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_DIVERSE_PR").doubleValue();
		double CU_QZ_STIMA_IMMOB_F61_MIN = mappaMinimiProvinciali.get("QZ_STIMA_IMMOB_F61_PR").doubleValue();
		double CU_QZ_STIMA_IMMOB_O61_MIN = mappaMinimiProvinciali.get("QZ_STIMA_IMMOB_O61_PR").doubleValue();
		double CU_QZ_STIMA_AGRARI_MIN = mappaMinimiProvinciali.get("QZ_STIMA_AGRARI_PR").doubleValue();
		double CU_QZ_PERIZIA_GRANDINE_MIN = mappaMinimiProvinciali.get("QZ_PERIZIA_GRANDINE_PR").doubleValue();
		double CU_QZ_ISPETTORE_MIN = mappaMinimiProvinciali.get("QZ_ISPETTORE_PR").doubleValue();
		double CU_QZ_COORDINATORE_MIN = mappaMinimiProvinciali.get("QZ_COORDINATORE_PR").doubleValue();
		double CU_QZ_RILEVATORE_MIN = mappaMinimiProvinciali.get("QZ_RILEVATORE_PR").doubleValue();
		double CU_QZ_ASSISTENTE_MIN = mappaMinimiProvinciali.get("QZ_ASSISTENTE_PR").doubleValue();
		double CU_QZ_ALTRA_PERIZIA_MIN = mappaMinimiProvinciali.get("QZ_ALTRA_PERIZIA_PR").doubleValue();
		double CU_QZ_LAVORO_CATASTALE_MIN = mappaMinimiProvinciali.get("QZ_LAVORO_CATASTALE_PR").doubleValue();
		double CU_QZ_PRATICA_PAC_MIN = mappaMinimiProvinciali.get("QZ_PRATICA_PAC_PR").doubleValue();
		double CU_QZ_ANALISI_AGRARIA_MIN = mappaMinimiProvinciali.get("QZ_ANALISI_AGRARIA_PR").doubleValue();
		double CU_QZ_CONTROLLO_COMM_MIN = mappaMinimiProvinciali.get("QZ_CONTROLLO_COMM_PR").doubleValue();
		double CU_QZ_CERT_PROD_MIN = mappaMinimiProvinciali.get("QZ_CERT_PROD_PR").doubleValue();
		double CU_QZ_STUDIO_AGRONOMICO_MIN = mappaMinimiProvinciali.get("QZ_STUDIO_AGRONOMICO_PR").doubleValue();
		double CU_QZ_IND_MERCATO_MIN = mappaMinimiProvinciali.get("QZ_IND_MERCATO_PR").doubleValue();
		double CU_QZ_INC_AGRICOLA_MIN = mappaMinimiProvinciali.get("QZ_INC_AGRICOLA_PR").doubleValue();
		double CU_QZ_DOCENZA_MIN = mappaMinimiProvinciali.get("QZ_DOCENZA_PR").doubleValue();
		double CU_QZ_GEST_SICUREZZA_MIN = mappaMinimiProvinciali.get("QZ_GEST_SICUREZZA_PR").doubleValue();
		double CU_QZ_CONTR_APPALTO_MIN = mappaMinimiProvinciali.get("QZ_CONTR_APPALTO_PR").doubleValue();
		
		// Every W1 block has the same shape: with G00101 and the activity's count (xx01) both
		// positive, the share (xx02 plus xx03 hundredths) percent of G00101 is spread over the
		// count, floored at the provincial minimum, divided by 172 and multiplied back by the
		// count. Example: G00101 = 10000, count 5, share 20 and 50 give 20.5%, 2050, 410 per unit;
		// with a minimum of 300 that stays 410, and 5 × 410 / 172 ≈ 11.92. Either input at 0 or
		// below leaves the term at 0.
		double W_QZ_ASSISTENTE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01901") > 0d)
			W_QZ_ASSISTENTE_W1 = getDoubleValue("Z01901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01902") + (getDoubleValue("Z01903") / 100d)) / 100d) / getDoubleValue("Z01901"), CU_QZ_ASSISTENTE_MIN) / 172d);
		
		double W_QZ_ASS_VENDITA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00301") > 0d)
			W_QZ_ASS_VENDITA_W1 = getDoubleValue("Z00301") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00302") + (getDoubleValue("Z00303") / 100d)) / 100d) / getDoubleValue("Z00301"), CU_QZ_ASS_VENDITA_MIN) / 172d);
		
		double W_QZ_CERT_PROD_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02501") > 0d)
			W_QZ_CERT_PROD_W1 = getDoubleValue("Z02501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02502") + (getDoubleValue("Z02503") / 100d)) / 100d) / getDoubleValue("Z02501"), CU_QZ_CERT_PROD_MIN) / 172d);
		
		double W_QZ_CONSUL_TECNICA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00801") > 0d)
			W_QZ_CONSUL_TECNICA_W1 = getDoubleValue("Z00801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00802") + (getDoubleValue("Z00803") / 100d)) / 100d) / getDoubleValue("Z00801"), CU_QZ_CONSUL_TECNICA_MIN) / 172d);
		
		double W_QZ_CONTROLLO_COMM_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02401") > 0d)
			W_QZ_CONTROLLO_COMM_W1 = getDoubleValue("Z02401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02402") + (getDoubleValue("Z02403") / 100d)) / 100d) / getDoubleValue("Z02401"), CU_QZ_CONTROLLO_COMM_MIN) / 172d);
		
		double W_QZ_CONTR_APPALTO_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z03101") > 0d)
			W_QZ_CONTR_APPALTO_W1 = getDoubleValue("Z03101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03102") + (getDoubleValue("Z03103") / 100d)) / 100d) / getDoubleValue("Z03101"), CU_QZ_CONTR_APPALTO_MIN) / 172d);
		
		double W_QZ_COORDINATORE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01701") > 0d)
			W_QZ_COORDINATORE_W1 = getDoubleValue("Z01701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01702") + (getDoubleValue("Z01703") / 100d)) / 100d) / getDoubleValue("Z01701"), CU_QZ_COORDINATORE_MIN) / 172d);
		
		double W_QZ_DIR_AGRARIE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00401") > 0d)
			W_QZ_DIR_AGRARIE_W1 = getDoubleValue("Z00401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00402") + (getDoubleValue("Z00403") / 100d)) / 100d) / getDoubleValue("Z00401"), CU_QZ_DIR_AGRARIE_MIN) / 172d);
		
		double W_QZ_DOCENZA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02901") > 0d)
			W_QZ_DOCENZA_W1 = getDoubleValue("Z02901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02902") + (getDoubleValue("Z02903") / 100d)) / 100d) / getDoubleValue("Z02901"), CU_QZ_DOCENZA_MIN) / 172d);
		
		double W_QZ_GEST_SICUREZZA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z03001") > 0d)
			W_QZ_GEST_SICUREZZA_W1 = getDoubleValue("Z03001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03002") + (getDoubleValue("Z03003") / 100d)) / 100d) / getDoubleValue("Z03001"), CU_QZ_GEST_SICUREZZA_MIN) / 172d);
		
		double W_QZ_INC_AGRICOLA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02801") > 0d)
			W_QZ_INC_AGRICOLA_W1 = getDoubleValue("Z02801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02802") + (getDoubleValue("Z02803") / 100d)) / 100d) / getDoubleValue("Z02801"), CU_QZ_INC_AGRICOLA_MIN) / 172d);
		
		double W_QZ_IND_MERCATO_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02701") > 0d)
			W_QZ_IND_MERCATO_W1 = getDoubleValue("Z02701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02702") + (getDoubleValue("Z02703") / 100d)) / 100d) / getDoubleValue("Z02701"), CU_QZ_IND_MERCATO_MIN) / 172d);
		
		double W_QZ_ISPETTORE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01601") > 0d)
			W_QZ_ISPETTORE_W1 = getDoubleValue("Z01601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01602") + (getDoubleValue("Z01603") / 100d)) / 100d) / getDoubleValue("Z01601"), CU_QZ_ISPETTORE_MIN) / 172d);
		
		double W_QZ_LAVORO_CATASTALE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02101") > 0d)
			W_QZ_LAVORO_CATASTALE_W1 = getDoubleValue("Z02101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02102") + (getDoubleValue("Z02103") / 100d)) / 100d) / getDoubleValue("Z02101"), CU_QZ_LAVORO_CATASTALE_MIN) / 172d);
		
		double W_QZ_ORTOFLORO_F30_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00501") > 0d)
			W_QZ_ORTOFLORO_F30_W1 = getDoubleValue("Z00501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00502") + (getDoubleValue("Z00503") / 100d)) / 100d) / getDoubleValue("Z00501"), CU_QZ_ORTOFLORO_F30_MIN) / 172d);
		
		double W_QZ_ORTOFLORO_O30_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00601") > 0d)
			W_QZ_ORTOFLORO_O30_W1 = getDoubleValue("Z00601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00602") + (getDoubleValue("Z00603") / 100d)) / 100d) / getDoubleValue("Z00601"), CU_QZ_ORTOFLORO_O30_MIN) / 172d);
		
		double W_QZ_PERIZIA_GRANDINE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01401") > 0d)
			W_QZ_PERIZIA_GRANDINE_W1 = getDoubleValue("Z01401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01402") + (getDoubleValue("Z01403") / 100d)) / 100d) / getDoubleValue("Z01401"), CU_QZ_PERIZIA_GRANDINE_MIN) / 172d);
		
		double W_QZ_PRATICA_PAC_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02201") > 0d)
			W_QZ_PRATICA_PAC_W1 = getDoubleValue("Z02201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02202") + (getDoubleValue("Z02203") / 100d)) / 100d) / getDoubleValue("Z02201"), CU_QZ_PRATICA_PAC_MIN) / 172d);
		
		double W_QZ_PROG_EDILIZIA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00101") > 0d)
			W_QZ_PROG_EDILIZIA_W1 = getDoubleValue("Z00101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00102") + (getDoubleValue("Z00103") / 100d)) / 100d) / getDoubleValue("Z00101"), CU_QZ_PROG_EDILIZIA_MIN) / 172d);
		
		double W_QZ_PROG_VERDE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00201") > 0d)
			W_QZ_PROG_VERDE_W1 = getDoubleValue("Z00201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00202") + (getDoubleValue("Z00203") / 100d)) / 100d) / getDoubleValue("Z00201"), CU_QZ_PROG_VERDE_MIN) / 172d);
		
		double W_QZ_RILEVATORE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01801") > 0d)
			W_QZ_RILEVATORE_W1 = getDoubleValue("Z01801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01802") + (getDoubleValue("Z01803") / 100d)) / 100d) / getDoubleValue("Z01801"), CU_QZ_RILEVATORE_MIN) / 172d);
		
		double W_QZ_STIMA_AGRARI_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01301") > 0d)
			W_QZ_STIMA_AGRARI_W1 = getDoubleValue("Z01301") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01302") + (getDoubleValue("Z01303") / 100d)) / 100d) / getDoubleValue("Z01301"), CU_QZ_STIMA_AGRARI_MIN) / 172d);
		
		double W_QZ_STIMA_IMMOB_F61_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01001") > 0d)
			W_QZ_STIMA_IMMOB_F61_W1 = getDoubleValue("Z01001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01002") + (getDoubleValue("Z01003") / 100d)) / 100d) / getDoubleValue("Z01001"), CU_QZ_STIMA_IMMOB_F61_MIN) / 172d);
		
		double W_QZ_STIMA_IMMOB_O61_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01101") > 0d)
			W_QZ_STIMA_IMMOB_O61_W1 = getDoubleValue("Z01101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01102") + (getDoubleValue("Z01103") / 100d)) / 100d) / getDoubleValue("Z01101"), CU_QZ_STIMA_IMMOB_O61_MIN) / 172d);
		
		double W_QZ_STUDIO_AGRONOMICO_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02601") > 0d)
			W_QZ_STUDIO_AGRONOMICO_W1 = getDoubleValue("Z02601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02602") + (getDoubleValue("Z02603") / 100d)) / 100d) / getDoubleValue("Z02601"), CU_QZ_STUDIO_AGRONOMICO_MIN) / 172d);
		
		double W_QZ_ZOOTECNICO_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00701") > 0d)
			W_QZ_ZOOTECNICO_W1 = getDoubleValue("Z00701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00702") + (getDoubleValue("Z00703") / 100d)) / 100d) / getDoubleValue("Z00701"), CU_QZ_ZOOTECNICO_MIN) / 172d);
		
		// Same formula applied to the Z020 fields, but floored by the ALTRA_PERIZIA minimum rather
		// than a minimum of its own.
		double Z12_Z20_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02001") > 0d)
			Z12_Z20_W1 = getDoubleValue("Z02001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02002") + (getDoubleValue("Z02003") / 100d)) / 100d) / getDoubleValue("Z02001"), CU_QZ_ALTRA_PERIZIA_MIN) / 172d);
		
		double W_QZ_ANALISI_AGRARIA_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02301") > 0d)
			W_QZ_ANALISI_AGRARIA_W1 = getDoubleValue("Z02301") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02302") + (getDoubleValue("Z02303") / 100d)) / 100d) / getDoubleValue("Z02301"), CU_QZ_ANALISI_AGRARIA_MIN) / 172d);
		
		double W_QZ_CONSUL_DIVERSE_W1 = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00901") > 0d)
			W_QZ_CONSUL_DIVERSE_W1 = getDoubleValue("Z00901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00902") + (getDoubleValue("Z00903") / 100d)) / 100d) / getDoubleValue("Z00901"), CU_QZ_CONSUL_DIVERSE_MIN) / 172d);
		
		// Years since the start year, counted from a fixed 2013. Example: a start of 2005 gives 8;
		// a missing or zero start year leaves 0, and a start after 2013 is clamped back to 0.
		double ETA_PROF = 0d;
		if (getDoubleValue("AnnoInizioAtt") > 0d)
			ETA_PROF = 2013d - getDoubleValue("AnnoInizioAtt");
		if (ETA_PROF < 0d)
			ETA_PROF = 0d;
		
		double PESO = 0d;
		// Example: Z03302 = 30, Z03303 = 0, Z03402 = 20, Z03403 = 50 give (30 + 20.5) / 100 =
		// 0.505. It reads the init-cached fields, so without a prior init PESO is 0 and so are
		// every term weighted by it.
		PESO = (Z03302 + (Z03303 / 100d) + Z03402 + (Z03403 / 100d)) / 100d;
		
		double TEMPO = 0d;
		
		double FAT_CORR = 0d;
		// TEMPO keeps 0 when neither branch applies, that is, not the isCodFisc case and A00501
		// equal to 0.
		if (isCodFisc()){
			
			// Each factor is capped at 1 by MIN on the left and scaled by the month weighting on
			// the right. Example: D07701 = 40, D07801 = 48 and a weighting of 1 give 0.8 × 1 =
			// 0.8, and TEMPO = 0.8 × 50 × 48 = 1920.
			FAT_CORR = (MIN(50d, D07701) / 50d) * ((MIN(48d * getPonderazioneMesi(), D07801) / 48d));
			TEMPO = FAT_CORR * 50d * 48d;
		}else if (A00501 != 0){
			// In this branch both values are first taken per A00501 unit before capping, and TEMPO
			// is multiplied back by A00501. Example: A00501 = 2, D07701 = 80, D07801 = 96 and a
			// weighting of 1 give FAT_CORR = 1 and TEMPO = 4800; A00501 = 0 leaves both at 0.
			FAT_CORR = (MIN(50d, D07701 / A00501) / 50d) * ((MIN(48d * getPonderazioneMesi(), D07801 / A00501) / 48d));
			TEMPO = FAT_CORR * 2400d * A00501;
		}
		
		// A MaggiorTempo entry other than "-1" is added to TEMPO, so it also reaches P_TEFINOA10
		// and P_TEMPO below. The entry is cast to String, so a value of another type in the table
		// throws ClassCastException.
		if (posizione.get("MaggiorTempo") != null
				&& !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
			TEMPO += getDoubleValue("MaggiorTempo");
		
		// Same five cost fields as the getAD share, read through sommaCampi here instead of the
		// init cache.
		double TOTCOSTI_EURO = sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901");
		
		// Sum of 26 of the 29 W1 terms, leaving out ANALISI_AGRARIA, CONSUL_DIVERSE and Z12_Z20.
		variabiliReg.addElement(new Double(W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_COORDINATORE_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_DOCENZA_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_LAVORO_CATASTALE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PRATICA_PAC_W1 + W_QZ_PROG_EDILIZIA_W1 + W_QZ_PROG_VERDE_W1 + W_QZ_RILEVATORE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_STUDIO_AGRONOMICO_W1 + W_QZ_ZOOTECNICO_W1));
		// Like the previous sum but without PRATICA_PAC and with Z12_Z20 added, still 26 terms.
		variabiliReg.addElement(new Double(W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_COORDINATORE_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_DOCENZA_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_LAVORO_CATASTALE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PROG_EDILIZIA_W1 + W_QZ_PROG_VERDE_W1 + W_QZ_RILEVATORE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_STUDIO_AGRONOMICO_W1 + W_QZ_ZOOTECNICO_W1 + Z12_Z20_W1));
		// Adds ANALISI_AGRARIA and CONSUL_DIVERSE and drops LAVORO_CATASTALE, PROG_EDILIZIA and
		// Z12_Z20.
		variabiliReg.addElement(new Double(W_QZ_ANALISI_AGRARIA_W1 + W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_DIVERSE_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_COORDINATORE_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_DOCENZA_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PRATICA_PAC_W1 + W_QZ_PROG_VERDE_W1 + W_QZ_RILEVATORE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_STUDIO_AGRONOMICO_W1 + W_QZ_ZOOTECNICO_W1));
		// Same set as the sum before it but without CONSUL_DIVERSE and with PROG_EDILIZIA back, 26
		// terms.
		variabiliReg.addElement(new Double(W_QZ_ANALISI_AGRARIA_W1 + W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_COORDINATORE_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_DOCENZA_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PRATICA_PAC_W1 + W_QZ_PROG_EDILIZIA_W1 + W_QZ_PROG_VERDE_W1 + W_QZ_RILEVATORE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_STUDIO_AGRONOMICO_W1 + W_QZ_ZOOTECNICO_W1));
		// A 22-term sum that also leaves out DOCENZA, PRATICA_PAC, PROG_EDILIZIA and RILEVATORE,
		// besides CONSUL_DIVERSE, LAVORO_CATASTALE and Z12_Z20.
		variabiliReg.addElement(new Double(W_QZ_ANALISI_AGRARIA_W1 + W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_COORDINATORE_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PROG_VERDE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_STUDIO_AGRONOMICO_W1 + W_QZ_ZOOTECNICO_W1));
		// 22 terms: compared with the sum before it, PRATICA_PAC and RILEVATORE come in while
		// PROG_VERDE and STUDIO_AGRONOMICO go out.
		variabiliReg.addElement(new Double(W_QZ_ANALISI_AGRARIA_W1 + W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_COORDINATORE_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PRATICA_PAC_W1 + W_QZ_RILEVATORE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_ZOOTECNICO_W1));
		// The widest sum, 27 terms: every W1 term except COORDINATORE and RILEVATORE.
		variabiliReg.addElement(new Double(W_QZ_ANALISI_AGRARIA_W1 + W_QZ_ASSISTENTE_W1 + W_QZ_ASS_VENDITA_W1 + W_QZ_CERT_PROD_W1 + W_QZ_CONSUL_DIVERSE_W1 + W_QZ_CONSUL_TECNICA_W1 + W_QZ_CONTROLLO_COMM_W1 + W_QZ_CONTR_APPALTO_W1 + W_QZ_DIR_AGRARIE_W1 + W_QZ_DOCENZA_W1 + W_QZ_GEST_SICUREZZA_W1 + W_QZ_INC_AGRICOLA_W1 + W_QZ_IND_MERCATO_W1 + W_QZ_ISPETTORE_W1 + W_QZ_LAVORO_CATASTALE_W1 + W_QZ_ORTOFLORO_F30_W1 + W_QZ_ORTOFLORO_O30_W1 + W_QZ_PERIZIA_GRANDINE_W1 + W_QZ_PRATICA_PAC_W1 + W_QZ_PROG_EDILIZIA_W1 + W_QZ_PROG_VERDE_W1 + W_QZ_STIMA_AGRARI_W1 + W_QZ_STIMA_IMMOB_F61_W1 + W_QZ_STIMA_IMMOB_O61_W1 + W_QZ_STUDIO_AGRONOMICO_W1 + W_QZ_ZOOTECNICO_W1 + Z12_Z20_W1));
		
		double P_TEFINOA10 = 0d;
		// Both bounds are inclusive, so 0 to 10 years qualify. ETA_PROF is never negative here, so
		// a missing start year (ETA_PROF 0) also qualifies and this element then equals P_TEMPO.
		if ((ETA_PROF > 0d || ETA_PROF == 0d) && (ETA_PROF < 10d || ETA_PROF == 10d))
			P_TEFINOA10 = TEMPO * PESO;
		variabiliReg.addElement(new Double(P_TEFINOA10));
		
		double P_TEMPO = 0d;
		// Always TEMPO × PESO, with no age condition. Example: TEMPO 1920 and PESO 0.505 give
		// 969.6.
		P_TEMPO = TEMPO * PESO;
		variabiliReg.addElement(new Double(P_TEMPO));
		
		// Total costs G00501 to G00901 weighted by the same PESO factor.
		variabiliReg.addElement(new Double(TOTCOSTI_EURO * PESO));
		
		// From here on, each single term reuses its W1 numerator with its own divisor instead of
		// 172, so it equals the W1 value times 172 over that divisor; for this one, W1 × 172 /
		// 761.
		double W_QZ_ANALISI_AGRARIA_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02301") > 0d)
			W_QZ_ANALISI_AGRARIA_W = getDoubleValue("Z02301") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02302") + (getDoubleValue("Z02303") / 100d)) / 100d) / getDoubleValue("Z02301"), CU_QZ_ANALISI_AGRARIA_MIN) / 761d);
		variabiliReg.addElement(W_QZ_ANALISI_AGRARIA_W);
		
		// Same numerator as W_QZ_CONSUL_DIVERSE_W1, divided by 834 instead of 172.
		double W_QZ_CONSUL_DIVERSE_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00901") > 0d)
			W_QZ_CONSUL_DIVERSE_W = getDoubleValue("Z00901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00902") + (getDoubleValue("Z00903") / 100d)) / 100d) / getDoubleValue("Z00901"), CU_QZ_CONSUL_DIVERSE_MIN) / 834d);
		variabiliReg.addElement(W_QZ_CONSUL_DIVERSE_W);
		
		// Same numerator as the COORDINATORE W1 term, divided by 282; 0 when G00101 or Z01701 is
		// not positive.
		double W_QZ_COORDINATORE_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01701") > 0d)
			W_QZ_COORDINATORE_W = getDoubleValue("Z01701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01702") + (getDoubleValue("Z01703") / 100d)) / 100d) / getDoubleValue("Z01701"), CU_QZ_COORDINATORE_MIN) / 282d);
		variabiliReg.addElement(W_QZ_COORDINATORE_W);
		
		// Same numerator as the DOCENZA W1 term, divided by 436.
		double W_QZ_DOCENZA_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02901") > 0d)
			W_QZ_DOCENZA_W = getDoubleValue("Z02901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02902") + (getDoubleValue("Z02903") / 100d)) / 100d) / getDoubleValue("Z02901"), CU_QZ_DOCENZA_MIN) / 436d);
		variabiliReg.addElement(W_QZ_DOCENZA_W);
		
		// Same numerator as the LAVORO_CATASTALE W1 term, divided by 425.
		double W_QZ_LAVORO_CATASTALE_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02101") > 0d)
			W_QZ_LAVORO_CATASTALE_W = getDoubleValue("Z02101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02102") + (getDoubleValue("Z02103") / 100d)) / 100d) / getDoubleValue("Z02101"), CU_QZ_LAVORO_CATASTALE_MIN) / 425d);
		variabiliReg.addElement(W_QZ_LAVORO_CATASTALE_W);
		
		// Same numerator as the PRATICA_PAC W1 term, divided by 420.
		double W_QZ_PRATICA_PAC_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02201") > 0d)
			W_QZ_PRATICA_PAC_W = getDoubleValue("Z02201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02202") + (getDoubleValue("Z02203") / 100d)) / 100d) / getDoubleValue("Z02201"), CU_QZ_PRATICA_PAC_MIN) / 420d);
		variabiliReg.addElement(W_QZ_PRATICA_PAC_W);
		
		// Same numerator as the PROG_EDILIZIA W1 term, divided by 935.
		double W_QZ_PROG_EDILIZIA_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00101") > 0d)
			W_QZ_PROG_EDILIZIA_W = getDoubleValue("Z00101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00102") + (getDoubleValue("Z00103") / 100d)) / 100d) / getDoubleValue("Z00101"), CU_QZ_PROG_EDILIZIA_MIN) / 935d);
		variabiliReg.addElement(W_QZ_PROG_EDILIZIA_W);
		
		// Same numerator as the PROG_VERDE W1 term, divided by 898.
		double W_QZ_PROG_VERDE_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z00201") > 0d)
			W_QZ_PROG_VERDE_W = getDoubleValue("Z00201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00202") + (getDoubleValue("Z00203") / 100d)) / 100d) / getDoubleValue("Z00201"), CU_QZ_PROG_VERDE_MIN) / 898d);
		variabiliReg.addElement(W_QZ_PROG_VERDE_W);
		
		// Same numerator as the RILEVATORE W1 term, divided by 221.
		double W_QZ_RILEVATORE_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z01801") > 0d)
			W_QZ_RILEVATORE_W = getDoubleValue("Z01801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01802") + (getDoubleValue("Z01803") / 100d)) / 100d) / getDoubleValue("Z01801"), CU_QZ_RILEVATORE_MIN) / 221d);
		variabiliReg.addElement(W_QZ_RILEVATORE_W);
		
		// Same numerator as the STUDIO_AGRONOMICO W1 term, divided by 674.
		double W_QZ_STUDIO_AGRONOMICO_W = 0d;
		if (getDoubleValue("G00101") > 0d && getDoubleValue("Z02601") > 0d)
			W_QZ_STUDIO_AGRONOMICO_W = getDoubleValue("Z02601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02602") + (getDoubleValue("Z02603") / 100d)) / 100d) / getDoubleValue("Z02601"), CU_QZ_STUDIO_AGRONOMICO_MIN) / 674d);
		variabiliReg.addElement(W_QZ_STUDIO_AGRONOMICO_W);
		
		double Z12_Z20_W = 0d;
		// Unlike the blocks above, this reads the init-cached fields and uses MAX, so it is 0
		// unless init has run; with the same inputs it matches Z12_Z20_W1 × 172 / 436.
		if (G00101 > 0d && Z02001 > 0d)
			Z12_Z20_W = Z02001 * (MAX((G00101 * (Z02002 + (Z02003 / 100d)) / 100d) / Z02001, CU_QZ_ALTRA_PERIZIA_MIN) / 436d);
		variabiliReg.addElement(Z12_Z20_W);
		
		// 21 elements: seven W1 sums, P_TEFINOA10, P_TEMPO, weighted costs, then the eleven single
		// terms in the order added above.
		return variabiliReg;	
	}

	/** 
	 * 
	 * @return codice campo ai di dati relativo al campo "Ore settimanali"
	 */
	public String getCodiceOldCampoOreSettimanali(){
		// Fixed field code for weekly hours, one of the two codes this class supplies through
		// IStudioConOreSettimane.
		return "D06001";		
	}
	
	/** 
	 * 
	 * @return codice campo ai di dati relativo al campo "Settimane nell'anno"
	 */
	public String getCodiceOldCampoSettimaneNellAnno(){
		// Fixed field code for weeks in the year, paired with the weekly-hours code above.
		return "D06101";		
	}
	
	/**
	 * 
	 * @return metodo di caricamento dei ventili
	 */
	public CaricatoreVentili getModuloCaricatoreVentili(){
		// Each call creates a new loader bound to this instance; nothing is cached between calls.
		return new CaricatoreVentiliDiretto(this);
	}

	/**
	 * 
	 * @return metodo di caricamento delle matrici da utilizzare in regressione
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		// A new per-cluster regression matrix loader bound to this instance on every call.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * 
	 * @return metodo col quale devono essere calcolate le f discriminanti
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		// A new Fisher-function discriminant calculator bound to this instance on every call.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/** 
	 * 
	 * @return la tipologia di gestione dello scorporo degli aggi (Valore fisso, Percentuale, Assente)
	 */
	protected TipologiaScorporo getTipologiaScorporo(){
		// Declares that no scorporo applies to this study, which goes with the null modules
		// returned below.
		return TipologiaScorporo.SCORPORO_ASSENTE;		
	}
	
	/** 
	 * 
	 * @return modulo per il calcolo degli aggi
	 */
	protected IAggiCalcolabili getModuloAggiCalcolabili(){
		// No aggi module is supplied; the result is null.
		return null; 
	}
	
	/** 
	 * 
	 * @return modulo per il calcolo del coefficiente di scorporo (utilizzata solo se lo scorporo e' in % o in valore fisso)  
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		// No coefficient module is supplied; the result is null.
		return null;
	}
	
	/** 
	 * 
	 * @return modulo metodo di scorporo dei campi della regressione
	 */
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		// No method for scorporo of regression values is supplied; the result is null.
		return null; 
	}

	/**
	 * 
	 * @return modulo che si occuperà di salvare i valori calcolati dalla formula di scorporo nei valori degli aggi
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
		// No module for saving aggi values is supplied; the result is null.
		return null;
	}
	
	/**
	 * 
	 * @return progressivi variabili che sono interessate dallo scorporo
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){
		// Returns null rather than an empty array, so no regression element index is listed for
		// scorporo.
		return null;
	}
}
