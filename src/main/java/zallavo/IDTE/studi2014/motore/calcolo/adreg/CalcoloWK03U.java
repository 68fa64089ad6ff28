/*
 * Turns one filer's values, read through getDoubleValue, into the two input vectors of an
 * eleven-group model. getAD derives eight discriminant variables. getProbabilitaCluster builds a
 * Motore with Fisher discriminant functions, loads its matrices and returns one probability per
 * group listed in getDescrizioniGruppiOmogenei. getRegressione weights working time and costs by
 * those probabilities and by PESO, compares each service's share of G00101 per declared unit with
 * provincial minimums from a text file, and returns the regression variables in a fixed order.
 * init() fills the twelve cached fields and runs at the start of every getAD call, and the
 * remaining overrides choose the loader modules and declare no scorporo.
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
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoUnica;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class CalcoloWK03U extends Calcolo implements IStudioConOreSettimane
{

	/**
	 * Cached copies of the input codes with the same names. init() refills them, and only the
	 * single-filer branch that recomputes TEMPO in getRegressione reads them.
	 */
	private double G00501 = 0;
	private double G00601 = 0;
	private double G00701 = 0;
	private double Z02402 = 0;
	private double Z02403 = 0;
	private double D06101 = 0;
	private double D06201 = 0;
	private double D06301 = 0;
	private double D06401 = 0;
	private double D05901 = 0;
	private double D06001 = 0;
	private double G00101 = 0;

	
	/**
	 * Reloads every cached field from C using the field's own code. getAD calls it first, so every
	 * discriminant run refreshes the cache.
	 */
	public void init() throws Exception
	{
		G00501 = C("G00501");
		G00601 = C("G00601");
		G00701 = C("G00701");
		Z02402 = C("Z02402");
		Z02403 = C("Z02403");
		D06101 = C("D06101");
		D06201 = C("D06201");
		D06301 = C("D06301");
		D06401 = C("D06401");
		D05901 = C("D05901");
		D06001 = C("D06001");
		G00101 = C("G00101");
	}

	/**
	 * Hands the posizione table to Calcolo; getRegressione later reads its MaggiorTempo entry
	 * through the inherited posizione field.
	 */
	public CalcoloWK03U(Hashtable posizione) throws Exception
	{
		super(posizione);
		
	}

    /**
     * Position i here is group i + 1. setNumCluster in getProbabilitaCluster takes the length, 11,
     * and getRegressione reads probabilities 0 to 10 as P1 to P11, so adding, removing or
     * reordering entries shifts the meaning of every group.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
            return new String[]
            {
                    "Geometri che si avvalgono di dipendenti/collaboratori coordinati e continuativi",                                           //CLUSTER1
                    "Geometri che operano in ambito \"catastale\"",                                                                                           //CLUSTER2
                    "Geometri che operano in ambito \"gestionale\"",                                                                                          //CLUSTER3
                    "Geometri che esercitano la professione in forma collettiva",                                                                            //CLUSTER4
                    "Geometri che operano in ambito \"estimativo\"",                                                                                          //CLUSTER5
                    "Geometri che operano in ambito \"progettuale/edile\"",                                                                                   //CLUSTER6
                    "Geometri che operano in ambito \"progettuale/edile\" e svolgono l'attivit\u00E0 prevalentemente per il committente principale", //CLUSTER7
                    "Geometri che esercitano l'attivit\u00E0 in ambiti di intervento diversificati",                                                                      //CLUSTER8
                    "Geometri che operano in ambito \"catastale\" e svolgono l'attivit\u00E0 prevalentemente per il committente principale",            //CLUSTER9
                    "Geometri che svolgono l'attivit\u00E0 prevalentemente per il committente principale",                                                             //CLUSTER10
                    "Geometri che operano in ambito \"estimativo\" e svolgono l'attivit\u00E0 prevalentemente per il committente principale",            //CLUSTER11
      
            };
    }
	
	/**
	 * Calls init() and then builds the eight discriminant inputs in a fixed order: normalised
	 * associates, an organisation flag, D05801 as read, staff equivalents, and four summed
	 * activity percentages. getProbabilitaCluster passes this vector to the Motore as it stands,
	 * so its length and order are exactly what the analysis receives.
	 */
	public Vector getAD() throws Exception
	{
		init();
		Vector vettAD = new Vector();
		double SOCI_NORM = 0;
		double FAT_CORR = 0;
		double MODORG_ASS_PROF_SN = 0;
		double DIPCOCO = 0;
		double EDILE_P = 0;
		double GESTIONALE_P = 0;
		double ESTIMATIVO_P = 0;
		double CATASTALE_P = 0;

		if (!isCodFisc() && getDoubleValue("A00501") != 0)
		{
			// FAT_CORR is the average per associate of two caps multiplied together. The first is
			// D05901 capped at 50 and divided by 50. The second is D06001 capped at 48 ×
			// getPonderazioneMesi() and divided by 48. Example: A00501 2, D05901 100, D06001 96
			// and a weighting of 1 give 1 * 1 = 1. For a single filer (codice fiscale), or with
			// A00501 at 0, FAT_CORR stays 0, so SOCI_NORM is 0.
			FAT_CORR = min(50, getDoubleValue("D05901") / getDoubleValue("A00501")) / 50 * (min(48 * getPonderazioneMesi(), getDoubleValue("D06001") / getDoubleValue("A00501")) / 48);
		}
		// With the example above, A00501 2 and FAT_CORR 1 give SOCI_NORM 2. Lowering D05901 to 50
		// makes the first factor 0.5 and SOCI_NORM 1.
		SOCI_NORM = getDoubleValue("A00501") * FAT_CORR;
		// The flag becomes 1 when D06401 is positive, but the isCodFisc check below runs
		// afterwards and forces it back to 0, so only filers who are not single can keep it.
		if (getDoubleValue("D06401") > 0)
		{
			MODORG_ASS_PROF_SN = 1;
		}

		if (isCodFisc())
		{
			MODORG_ASS_PROF_SN = 0;
		}

		// Staff equivalents are A00101 plus A00201 divided by 312, plus A00301 scaled by
		// getPonderazioneMesi(). Example: 624 and 0 with A00301 1 and a weighting of 1 give 2 + 1
		// = 3.
		DIPCOCO = (getDoubleValue("A00101") + getDoubleValue("A00201")) / 312 + getDoubleValue("A00301") * getPonderazioneMesi();

		// Each pair adds a whole-number column to a second column divided by 100, so 12 and 50
		// read as 12.5. EDILE_P sums ten such pairs from rows Z001 to Z010.
		EDILE_P = getDoubleValue("Z00102") + getDoubleValue("Z00103") / 100 +

		getDoubleValue("Z00202") + getDoubleValue("Z00203") / 100 +

		getDoubleValue("Z00302") + getDoubleValue("Z00303") / 100 +

		getDoubleValue("Z00402") + getDoubleValue("Z00403") / 100 +

		getDoubleValue("Z00502") + getDoubleValue("Z00503") / 100 +

		getDoubleValue("Z00602") + getDoubleValue("Z00603") / 100 +

		getDoubleValue("Z00702") + getDoubleValue("Z00703") / 100 +

		getDoubleValue("Z00802") + getDoubleValue("Z00803") / 100 +

		getDoubleValue("Z00902") + getDoubleValue("Z00903") / 100 +

		getDoubleValue("Z01002") + getDoubleValue("Z01003") / 100;

		// Uses the same whole-plus-hundredths scheme over rows Z021, D019, D020 and Z023; the two
		// D rows read their hundredths from the _NEW codes.
		GESTIONALE_P = getDoubleValue("Z02102") + getDoubleValue("Z02103") / 100 +
		getDoubleValue("D01902") + getDoubleValue("D01903_NEW") / 100 + getDoubleValue("D02002") + getDoubleValue("D02003_NEW") / 100
		+ getDoubleValue("Z02302") + getDoubleValue("Z02303") / 100;

		// Rows Z016 and Z017 take their percentage from columns 03 and 04, while Z018 uses 02 and
		// 03. The same columns feed the WW variables and W_QZ_STIMA_ALTRO_W in getRegressione.
		ESTIMATIVO_P = getDoubleValue("Z01603") + getDoubleValue("Z01604") / 100 + getDoubleValue("Z01703") + getDoubleValue("Z01704") / 100 + getDoubleValue("Z01802") + getDoubleValue("Z01803") / 100;

		// Sums the percentages of rows Z011 to Z013, using columns 02 and 03 of each.
		CATASTALE_P = getDoubleValue("Z01102") + getDoubleValue("Z01103") / 100 + getDoubleValue("Z01202") + getDoubleValue("Z01203") / 100 + getDoubleValue("Z01302") + getDoubleValue("Z01303") / 100;

		// The append order fixes positions 0 to 7 of the vector, so a variable inserted here moves
		// every later one.
		vettAD.addElement(new Double(SOCI_NORM));
		vettAD.addElement(new Double(MODORG_ASS_PROF_SN));

		// D05801 goes in third, exactly as read and with no derivation.
		vettAD.addElement(new Double(getDoubleValue("D05801")));

		vettAD.addElement(new Double(DIPCOCO));
		vettAD.addElement(new Double(EDILE_P));
		vettAD.addElement(new Double(GESTIONALE_P));
		vettAD.addElement(new Double(ESTIMATIVO_P));
		vettAD.addElement(new Double(CATASTALE_P));
		return vettAD;

	}

	/**
	 * Builds the regression vector. It derives PESO, ETA_PROF, TEMPO and the cost totals, then
	 * gets the eleven group probabilities through getProbabilitaCluster, which reruns getAD and
	 * init. It then loads the provincial minimums and appends each variable with addElement.
	 * Append order alone fixes each variable's position, so any insertion or move shifts every
	 * later entry.
	 */
	public Vector getRegressione() throws Exception
	{
		Vector variabiliReg = new Vector();
	
		double PESO = 0;
		// PESO adds two percentages, each a whole-number column plus hundredths, and turns the
		// total into a fraction. Example: Z02402 60, Z02403 50, Z02502 20 and Z02503 0 give (60.5
		// + 20) / 100 = 0.805. Every probability-weighted variable below multiplies by it, so a
		// PESO of 0 makes all of them 0.
		PESO = (getDoubleValue("Z02402") + getDoubleValue("Z02403") / 100 + getDoubleValue("Z02502") + getDoubleValue("Z02503") / 100) / 100;

		double ETA_PROF = 0;
		// Counts years against 2013 from the later of the start year and the registration year. If
		// both are 0 or less, ETA_PROF stays 0. Example: start 2005 and registration 2008 give 5.
		if (getDoubleValue("AnnoInizioAtt") > 0 || getDoubleValue("AnnoIscriz") > 0)
		{
			ETA_PROF = 2013 - Math.max(getDoubleValue("AnnoInizioAtt"), getDoubleValue("AnnoIscriz"));
		}
		// A year after 2013 would give a negative span. It is clamped to 0, which also puts the
		// filer in the lowest ORA_MIN band.
		if (ETA_PROF < 0)
		{

			ETA_PROF = 0;
		}

		double FAT_CORR = 0;
		double TEMPO = 0;
		// A single filer uses D05901 and D06001 directly, each capped, and TEMPO is FAT_CORR ×
		// 2400, the product of the caps 50 and 48. Example: D05901 40, D06001 48 and a weighting
		// of 1 give 0.8 × 1 = 0.8, so TEMPO is 1920.
		if (isCodFisc())
		{
			FAT_CORR = min(50, getDoubleValue("D05901")) / 50 * (min(48 * getPonderazioneMesi(), getDoubleValue("D06001")) / 48);
			TEMPO = FAT_CORR * 50 * 48;

		} else if (getDoubleValue("A00501") != 0)
		{

			FAT_CORR = min(50, getDoubleValue("D05901") / getDoubleValue("A00501")) / 50 * (min(48 * getPonderazioneMesi(), getDoubleValue("D06001") / getDoubleValue("A00501")) / 48);
			// For associates, FAT_CORR is the per-head version also used in getAD, and TEMPO
			// scales 2400 by the head count. Example: A00501 2 with FAT_CORR 1 gives 4800. When
			// A00501 is 0, FAT_CORR and TEMPO both stay 0.
			TEMPO = FAT_CORR * 2400 * getDoubleValue("A00501");
		}
		double ORA_MIN = 0;

		// ORA_MIN is set by band: up to 2 years gives 5.52, over 2 up to 4 gives 6.33, and over 4
		// up to 6 gives 8.63. Beyond 6 it stays 0, and the override below never sees that case
		// because it also requires ETA_PROF of 6 or less.
		if (ETA_PROF <= 2)
		{

			ORA_MIN = 5.52;
		} else if (ETA_PROF > 2 && ETA_PROF <= 4)
		{

			ORA_MIN = 6.33;
		} else if (ETA_PROF > 4 && ETA_PROF <= 6)
		{
			ORA_MIN = 8.63;
		}

		// This single-filer override applies only when G00501, G00601 and G00701 sum to 0, the
		// Z02402 percentage is 50 or more, D06101, D06201 and D06401 are 0, D06301 is exactly 1,
		// and ETA_PROF is 6 or less. It reads the cached fields rather than calling
		// getDoubleValue.
		if (isCodFisc() && G00501 + G00601 + G00701 == 0 && Z02402 + Z02403 / 100 >= 50 && D06101 == 0 && D06201 == 0 && D06301 == 1 && D06401 == 0 && ETA_PROF <= 6)
		{
			// Scales the capped time by the ratio of G00101 per unit of FAT_CORR × 2400 to 11.39.
			// That ratio is capped at 1 and floored at ORA_MIN / 11.39. Example: FAT_CORR 1,
			// G00101 20000 and ETA_PROF 3 give 20000 / 2400 / 11.39 ≈ 0.732, which is above 6.33 /
			// 11.39 ≈ 0.556, so TEMPO ≈ 0.732 × 2400 ≈ 1756 instead of 2400.
			TEMPO = MIN(50, D05901) / 50 * (MIN(48 * getPonderazioneMesi(), D06001) / 48) * MAX(MIN((G00101 / (FAT_CORR * 50 * 48) / 11.39), 1), ORA_MIN / 11.39) * 50 * 48;
		}
		// MaggiorTempo is added whenever posizione holds an entry for it other than -1. This runs
		// after every other TEMPO rule, so the override above cannot discard it.
		if (posizione.get("MaggiorTempo") != null && !((String) posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
		{
			TEMPO = TEMPO + getDoubleValue("MaggiorTempo");
		}

		// The Motore result is read by index 0 to 10 as P1 to P11, in the order of
		// getDescrizioniGruppiOmogenei. A vector with fewer than eleven entries makes get throw.
		Vector clusterProbabilita = getProbabilitaCluster();

		double P1 = (Double) clusterProbabilita.get(0);
		double P2 = (Double) clusterProbabilita.get(1);
		double P3 = (Double) clusterProbabilita.get(2);
		double P4 = (Double) clusterProbabilita.get(3);
		double P5 = (Double) clusterProbabilita.get(4);
		double P6 = (Double) clusterProbabilita.get(5);
		double P7 = (Double) clusterProbabilita.get(6);
		double P8 = (Double) clusterProbabilita.get(7);
		double P9 = (Double) clusterProbabilita.get(8);
		double P10 = (Double) clusterProbabilita.get(9);
		double P11 = (Double) clusterProbabilita.get(10);

		double P8_TEFINOA10 = 0;
		double P10_TEFINOA10 = 0;

		double P8_TEMPO = 0;
		double P9_TEMPO = 0;
		double P10_TEMPO = 0;
		double P11_TEMPO = 0;

		double P11_TOTCOSTI_EURO = 0;
		double TOT_COSTI_EURO = 0;
		
		// The TEFINOA10 variables keep their value only for ETA_PROF of 10 or less. For more
		// senior filers they stay 0, while P8_TEMPO and P10_TEMPO below are always set.
		if (ETA_PROF >= 0 && ETA_PROF <= 10)
		{
			P8_TEFINOA10 = TEMPO * PESO * P8;
			P10_TEFINOA10 = TEMPO * PESO * P10;
		}
		
		// Each group's time is TEMPO × PESO × that group's probability. Example: TEMPO 2400, PESO
		// 0.805 and P9 0.5 give P9_TEMPO 966.
		P8_TEMPO = TEMPO * PESO * P8;
		P9_TEMPO = TEMPO * PESO * P9;
		P10_TEMPO = TEMPO * PESO * P10;
		P11_TEMPO = TEMPO * PESO * P11;
		
		// TOT_COSTI_EURO is taken over G00501 to G00901. The CONS_ALTRO and SPS_DIP_COCO_TERZI
		// variables below use the last two and the first three of these codes.
		TOT_COSTI_EURO = sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901");
	
		P11_TOTCOSTI_EURO = TOT_COSTI_EURO * PESO * P11;
		
		// n2 and n5 are the second and fifth entries of TERPOND, and they feed only the two
		// TEMPO25 variables. impostaTerrPonderata receives the same array.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SGPROVTR,new String[] { "B00101" }, true , true); 
	   	
			double n2=TERPOND[1];
			double n5=TERPOND[4];
		
			double n=getUnitaLocaliCompilate(new String[] { "B00101" } );
			impostaTerrPonderata(TERPOND);
			// With no local units counted, the TEMPO25 lines would divide by zero, so n is raised
			// to 1 and the factor becomes n2 + n5. Example: n2 0.3, n5 0.2 and n 2 give a factor
			// of 0.25.
			if (n==0){
				n=1;
			}
		
		MinimiProvinciali minimiProvinciali=new MinimiProvinciali();
  	   	
  	   // The minimums come from WK03U_MINIMI_PROV_V1.txt, keyed by B00101. In each W and WW
  	   // variable below, one service's amount per unit is raised to its constant.
  	   Map<String,Double> mappaMinimiProvinciali=minimiProvinciali.getMinimiProvinciali(this,"WK03U_MINIMI_PROV_V1.txt", "B00101", new String[] { "B00101" }, true, true);
  	  
  	   // Every key read here must be present. Map.get returns null for a missing key, and the
  	   // doubleValue() call then throws NullPointerException, which aborts the whole regression.
  	   final double CU_QZ_PROG_PUBBL_OPERA_MIN= mappaMinimiProvinciali.get("QZ_PROG_PUBBL_OPERA_PR").doubleValue();	
     final double CU_QZ_DIREZ_PUBBL_OPERA_MIN= mappaMinimiProvinciali.get("QZ_DIREZ_PUBBL_OPERA_PR").doubleValue();	
     final double CU_QZ_PROG_NUOVO_F51_MIN= mappaMinimiProvinciali.get("QZ_PROG_NUOVO_F51_PR").doubleValue();		
     final double CU_QZ_PROG_NUOVO_O51_MIN= mappaMinimiProvinciali.get("QZ_PROG_NUOVO_O51_PR").doubleValue();		
     final double CU_QZ_PROG_RESTAURO_F51_MIN = mappaMinimiProvinciali.get("QZ_PROG_RESTAURO_F51_PR").doubleValue();	
     final double CU_QZ_PROG_RESTAURO_O51_MIN= mappaMinimiProvinciali.get("QZ_PROG_RESTAURO_O51_PR").doubleValue();	
     final double CU_QZ_DIREZ_PRIV_F51_MIN= mappaMinimiProvinciali.get("QZ_DIREZ_PRIV_F51_PR").doubleValue();		
     final double CU_QZ_DIREZ_PRIV_O51_MIN= mappaMinimiProvinciali.get("QZ_DIREZ_PRIV_O51_PR").doubleValue();	
     final double CU_QZ_COLLAUDO_TZ_MIN = mappaMinimiProvinciali.get("QZ_COLLAUDO_TZ_PR").doubleValue();			
     final double CU_QZ_GEST_SICUREZZA_MIN = mappaMinimiProvinciali.get("QZ_GEST_SICUREZZA_PR").doubleValue();			
     final double CU_QZ_CATASTALE_MIN = mappaMinimiProvinciali.get("QZ_CATASTALE_PR").doubleValue();			
     final double CU_QZ_RILIEVO_GPS_MIN = mappaMinimiProvinciali.get("QZ_RILIEVO_GPS_PR").doubleValue();			
     final double CU_QZ_ALTRO_RILIEVO_MIN = mappaMinimiProvinciali.get("QZ_ALTRO_RILIEVO_PR").doubleValue();		
     final double CU_QZ_CONSUL_TECNICA_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_TECNICA_PR").doubleValue();		
     final double CU_QZ_CONTENZIOSO_MIN = mappaMinimiProvinciali.get("QZ_CONTENZIOSO_PR").doubleValue();			
     final double CU_QZ_STIMA_IMM_GIORN_MIN = mappaMinimiProvinciali.get("QZ_STIMA_IMM_GIORN_PR").doubleValue();	
     final double CU_QZ_STIMA_DANNI_GIORN_MIN = mappaMinimiProvinciali.get("QZ_STIMA_DANNI_GIORN_PR").doubleValue();	
     final double CU_QZ_STIMA_ALTRO_MIN = mappaMinimiProvinciali.get("QZ_STIMA_ALTRO_PR").doubleValue();			
     final double CU_QZ_CERT_ENERG_MIN = mappaMinimiProvinciali.get("QZ_CERT_ENERG_PR").doubleValue();				
     final double CU_QZ_CERT_ACUST_MIN = mappaMinimiProvinciali.get("QZ_CERT_ACUST_PR").doubleValue();			
     final double CU_QZ_AMMINIS_BENI_MIN = mappaMinimiProvinciali.get("QZ_AMMINIS_BENI_PR").doubleValue();		
     final double CU_MODATT_DICHIARAZ_REDD_MIN = mappaMinimiProvinciali.get("MODATT_DICHIARAZ_REDD_PR").doubleValue();		
     final double CU_MODATT_DICHIARAZ_SUCC_MIN = mappaMinimiProvinciali.get("MODATT_DICHIARAZ_SUCC_PR").doubleValue();		
     final double CU_QZ_TAB_MILLES_MIN = mappaMinimiProvinciali.get("QZ_TAB_MILLES_PR").doubleValue();	
	
		double P10_CONS_ALTRO_EURO = 0;
		
		// From here on, each variable is appended right after it is computed, so its position
		// follows source order, starting with P10_CONS_ALTRO_EURO at index 0.
		P10_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P10;
		
	variabiliReg.addElement(new Double(P10_CONS_ALTRO_EURO));

	double P10_SPS_DIP_COCO_TERZI_EURO = 0;

	P10_SPS_DIP_COCO_TERZI_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P10;	
	variabiliReg.addElement(new Double(P10_SPS_DIP_COCO_TERZI_EURO));
	
	// These three, together with P11_TOTCOSTI_EURO, were computed before the minimums were loaded;
	// they are appended as indexes 2 to 5.
	variabiliReg.addElement(new Double(P10_TEFINOA10));
	variabiliReg.addElement(new Double(P10_TEMPO));
	variabiliReg.addElement(new Double(P11_TEMPO));
	variabiliReg.addElement(new Double(P11_TOTCOSTI_EURO));
	
	double P1_CONS_ALTRO_EURO = 0;

	P1_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P1;
	
	variabiliReg.addElement(new Double(P1_CONS_ALTRO_EURO));
	

	double P1_SPS_DIP_COCO_TERZI_EURO = 0;

	P1_SPS_DIP_COCO_TERZI_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P1;
	
	variabiliReg.addElement(new Double(P1_SPS_DIP_COCO_TERZI_EURO));
	

	double P1_TEMPO = 0;

	P1_TEMPO = TEMPO * PESO * P1;
	variabiliReg.addElement(new Double(P1_TEMPO));
	

	double P2_CONS_ALTRO_EURO = 0;

	P2_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P2;
	variabiliReg.addElement(new Double(P2_CONS_ALTRO_EURO));
	

	
	double P2_SPS_DIP_COCO_TERZI_EURO = 0;
	P1_CONS_ALTRO_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P2;
	variabiliReg.addElement(new Double(P1_CONS_ALTRO_EURO));

	
	
	double P2_TEMPO = 0;

	P2_TEMPO = TEMPO * PESO * P2;
	variabiliReg.addElement(new Double(P2_TEMPO));
	

	double P3_CONS_ALTRO_EURO = 0;

	P3_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P3;
	variabiliReg.addElement(new Double(P3_CONS_ALTRO_EURO));
	
	

	double P3_SPS_DIP_COCO_TERZI_EURO = 0;

	P3_SPS_DIP_COCO_TERZI_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P3;
	variabiliReg.addElement(new Double(P3_SPS_DIP_COCO_TERZI_EURO));
	
	double P3_TEMPO = 0;

	P3_TEMPO = TEMPO * PESO * P3;
	variabiliReg.addElement(new Double(P3_TEMPO));
	

	double P4_CONS_ALTRO_EURO = 0;

	P4_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P4;
	variabiliReg.addElement(new Double(P4_CONS_ALTRO_EURO));
	
	

	double P4_SPS_DIP_COCO_TERZI_EURO = 0;

	P4_SPS_DIP_COCO_TERZI_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P4;
	variabiliReg.addElement(new Double(P4_SPS_DIP_COCO_TERZI_EURO));
	
	
	double P4_TEMPO = 0;

	P4_TEMPO = TEMPO * PESO * P4;
	variabiliReg.addElement(new Double(P4_TEMPO));
	

	// Groups 5, 7, 9 and 11 get no CONS_ALTRO or SPS_DIP_COCO_TERZI variables; their costs enter
	// only through the TOTCOSTI variables.
	double P5_TEMPO = 0;

	P5_TEMPO = TEMPO * PESO * P5;
	variabiliReg.addElement(new Double(P5_TEMPO));
	

	double P5_TOTCOSTI_EURO = 0;

	P5_TOTCOSTI_EURO = TOT_COSTI_EURO * PESO * P5;
	variabiliReg.addElement(new Double(P5_TOTCOSTI_EURO));


	double P6_CONS_ALTRO_EURO = 0;

	P6_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P6;
	variabiliReg.addElement(new Double(P6_CONS_ALTRO_EURO));


	double P6_SPS_DIP_COCO_TERZI_EURO = 0;

	P6_SPS_DIP_COCO_TERZI_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P6;
	variabiliReg.addElement(new Double(P6_SPS_DIP_COCO_TERZI_EURO));
	
	
	
	double P6_TEMPO = 0;

	P6_TEMPO = TEMPO * PESO * P6;
	variabiliReg.addElement(new Double(P6_TEMPO));
	

	double P7_TEMPO = 0;

	P7_TEMPO = TEMPO * PESO * P7;
	variabiliReg.addElement(new Double(P7_TEMPO));
	
	double P7_TEMPO25 =0;
	
	// quota territoriale dei gruppi 2 e 5 sulle unita' locali compilate
	P7_TEMPO25 =TEMPO * PESO * P7 * (n2+n5)/n;

	variabiliReg.addElement(new Double(P7_TEMPO25));
	
	
	double P7_TOTCOSTI_EURO = 0;

	P7_TOTCOSTI_EURO = TOT_COSTI_EURO * PESO * P7;
	variabiliReg.addElement(new Double(P7_TOTCOSTI_EURO));


	double P8_CONS_ALTRO_EURO = 0;

	P8_CONS_ALTRO_EURO = sommaCampi("G00801", "G00901") * PESO * P8;
	variabiliReg.addElement(new Double(P8_CONS_ALTRO_EURO));
	

	double P8_SPS_DIP_COCO_TERZI_EURO = 0;

	P8_SPS_DIP_COCO_TERZI_EURO = sommaCampi("G00501", "G00601", "G00701") * PESO * P8;
	variabiliReg.addElement(new Double(P8_SPS_DIP_COCO_TERZI_EURO));
	// P8_TEFINOA10 and P8_TEMPO come from the block before the minimums were loaded. Only groups 7
	// and 8 also get a TEMPO25 variable.
	variabiliReg.addElement(new Double(P8_TEFINOA10));
	variabiliReg.addElement(new Double(P8_TEMPO));
	
	double P8_TEMPO25 =0;
	
	// quota territoriale dei gruppi 2 e 5 sulle unita' locali compilate
	P8_TEMPO25 =TEMPO * PESO * P8 * (n2+n5)/n;
	

	variabiliReg.addElement(new Double(P8_TEMPO25));
	
	
	variabiliReg.addElement(new Double(P9_TEMPO));
	
	double P9_TOTCOSTI_EURO = 0;

	P9_TOTCOSTI_EURO = TOT_COSTI_EURO * PESO * P9;
	variabiliReg.addElement(new Double(P9_TOTCOSTI_EURO));


	double WW_QZ_STIMA_DANNI_GIORN_W = 0;

	// Both G00101 and the count must be positive, which also keeps the division by the count away
	// from zero. Otherwise the variable is appended as 0.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01702") > 0)
	{
		// The per-unit amount is G00101 times the percentage (Z01703 plus Z01704 hundredths),
		// divided by 100 and by the count Z01702. It is raised to the provincial minimum, divided
		// by 233 and multiplied back by the count. Example: G00101 100000, 10.5 percent and a
		// count of 20 give 525 per unit, and with a minimum of 300 the result is 20 × 525 / 233 ≈
		// 45.1.
		WW_QZ_STIMA_DANNI_GIORN_W = getDoubleValue("Z01702") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01703") + getDoubleValue("Z01704") / 100) / 100 / getDoubleValue("Z01702"),CU_QZ_STIMA_DANNI_GIORN_MIN)/ 233);
	}

	variabiliReg.addElement(new Double(WW_QZ_STIMA_DANNI_GIORN_W));
	
	
	double WW_QZ_STIMA_IMM_GIORN_W = 0;

	// Uses the same scheme with count Z01602, percentage Z01603 plus Z01604 hundredths, and
	// divisor 131.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01602") > 0)
	{
		WW_QZ_STIMA_IMM_GIORN_W = getDoubleValue("Z01602") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01603") + getDoubleValue("Z01604") / 100) / 100 /  getDoubleValue("Z01602"),CU_QZ_STIMA_IMM_GIORN_MIN)/ 131);
	}
	variabiliReg.addElement(new Double(WW_QZ_STIMA_IMM_GIORN_W));
	
	
	double W_MODATT_DICHIARAZ_RED_W = 0;

	// Uses the same scheme with count D01901, percentage D01902 plus D01903_NEW hundredths, and
	// divisor 56.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("D01901") > 0)

	{
		W_MODATT_DICHIARAZ_RED_W = getDoubleValue("D01901") * (max(getDoubleValue("G00101")* (getDoubleValue("D01902") + getDoubleValue("D01903_NEW") / 100) / 100 / getDoubleValue("D01901"),CU_MODATT_DICHIARAZ_REDD_MIN) / 56);
	}
	variabiliReg.addElement(new Double(W_MODATT_DICHIARAZ_RED_W));
	
	
	double W_MODATT_DICHIARAZ_SUC_W = 0;

	// Uses the same scheme with count D02001, percentage D02002 plus D02003_NEW hundredths, and
	// divisor 286.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("D02001") > 0)

	{
		W_MODATT_DICHIARAZ_SUC_W = getDoubleValue("D02001") * (max(getDoubleValue("G00101") * (getDoubleValue("D02002") + getDoubleValue("D02003_NEW") / 100) / 100 / getDoubleValue("D02001"),CU_MODATT_DICHIARAZ_SUCC_MIN) / 286);
	}

	variabiliReg.addElement(new Double(W_MODATT_DICHIARAZ_SUC_W));
	
	
	double W_QZ_ALTRO_RILIEVO_PZ_W = 0;

	// The PZ variant needs a positive Z01304 and both per-unit amounts below the minimum: row 01's
	// share of G00101 per Z01301 unit, and row 04's share (columns 05 and 06) per Z01304 unit.
	// Inside the branch, the first argument of max is already below the minimum, so the result is
	// Z01304 × CU_QZ_ALTRO_RILIEVO_MIN / 503. Example: a minimum of 200 and Z01304 of 5 give 1000
	// / 503 ≈ 1.99.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01304") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01302") + getDoubleValue("Z01303") / 100) / 100) / getDoubleValue("Z01301") < CU_QZ_ALTRO_RILIEVO_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01305") + getDoubleValue("Z01306") / 100) / 100) / getDoubleValue("Z01304") < CU_QZ_ALTRO_RILIEVO_MIN)

	{
		W_QZ_ALTRO_RILIEVO_PZ_W = getDoubleValue("Z01304") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01302") + getDoubleValue("Z01303") / 100) / 100 / getDoubleValue("Z01301"),CU_QZ_ALTRO_RILIEVO_MIN) / 503);
	}

	variabiliReg.addElement(new Double(W_QZ_ALTRO_RILIEVO_PZ_W));

	double W_QZ_ALTRO_RILIEVO_W = 0;

	// The plain variable uses the same per-unit amount over all Z01301 units, with the same
	// divisor 503 as its PZ twin just above.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01301") > 0)

	{
		W_QZ_ALTRO_RILIEVO_W = getDoubleValue("Z01301") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01302") + getDoubleValue("Z01303") / 100) / 100 / getDoubleValue("Z01301"),CU_QZ_ALTRO_RILIEVO_MIN) / 503);
	}

	variabiliReg.addElement(new Double(W_QZ_ALTRO_RILIEVO_W));
	

	double W_QZ_AMMINIS_BENI_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z02101") > 0)

	{
		W_QZ_AMMINIS_BENI_W = getDoubleValue("Z02101") * (max(getDoubleValue("G00101") * (getDoubleValue("Z02102") + getDoubleValue("Z02103") / 100) / 100 /  getDoubleValue("Z02101"),CU_QZ_AMMINIS_BENI_MIN) / 497);
	}

	variabiliReg.addElement(new Double(W_QZ_AMMINIS_BENI_W));
	


	double W_QZ_CATASTALE_PZ_W = 0;

	// Catastale PZ twin, built from row Z011 columns 01 to 03 and 04 to 06, against
	// CU_QZ_CATASTALE_MIN with divisor 379.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01104") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01102") + getDoubleValue("Z01103") / 100) / 100) / getDoubleValue("Z01101") < CU_QZ_CATASTALE_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01105") + getDoubleValue("Z01106") / 100) / 100) / getDoubleValue("Z01104") < CU_QZ_CATASTALE_MIN)

	{
		W_QZ_CATASTALE_PZ_W = getDoubleValue("Z01104") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01102") + getDoubleValue("Z01103") / 100) / 100 / getDoubleValue("Z01101"),CU_QZ_CATASTALE_MIN) / 379);
	}

	variabiliReg.addElement(new Double(W_QZ_CATASTALE_PZ_W));

	double W_QZ_CATASTALE_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01101") > 0)
	{
		// Example: G00101 100000, Z01102 10, Z01103 50 and Z01101 20 give 10500 / 20 = 525 per
		// unit. With a minimum below 525, the result is 20 × 525 / 379 ≈ 27.7.
		W_QZ_CATASTALE_W = getDoubleValue("Z01101") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01102") + getDoubleValue("Z01103") / 100) / 100 / getDoubleValue("Z01101"),CU_QZ_CATASTALE_MIN) / 379);
	}

	variabiliReg.addElement(new Double(W_QZ_CATASTALE_W));
	


	double W_QZ_CERT_ACUST_W = 0;

	// Rows Z020 here and Z019 next follow the plain scheme, with divisors 291 and 238.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z02001") > 0)
	{
		W_QZ_CERT_ACUST_W = getDoubleValue("Z02001") * (max(getDoubleValue("G00101") * (getDoubleValue("Z02002") + getDoubleValue("Z02003") / 100) / 100 /  getDoubleValue("Z02001"),CU_QZ_CERT_ACUST_MIN) / 291);
	}

	variabiliReg.addElement(new Double(W_QZ_CERT_ACUST_W));
	


	double W_QZ_CERT_ENERG_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01901") > 0)
	{
		W_QZ_CERT_ENERG_W = getDoubleValue("Z01901") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01902") + getDoubleValue("Z01903") / 100) / 100 / getDoubleValue("Z01901"),CU_QZ_CERT_ENERG_MIN) / 238);
	}

	variabiliReg.addElement(new Double(W_QZ_CERT_ENERG_W));
	

	double W_QZ_COLLAUDO_TZ_W = 0;

	// Row Z009 follows the plain scheme with divisor 448 and has no PZ twin.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00901") > 0)
	{
		W_QZ_COLLAUDO_TZ_W = getDoubleValue("Z00901") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00902") + getDoubleValue("Z00903") / 100) / 100 / getDoubleValue("Z00901"),CU_QZ_COLLAUDO_TZ_MIN) / 448);
	}

	variabiliReg.addElement(new Double(W_QZ_COLLAUDO_TZ_W));
	

	double W_QZ_CONSUL_TECNICA_PZ_W = 0;

	// PZ twin for row Z014, with divisor 518. Like every PZ variable, it is appended before its
	// plain counterpart.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01404") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01402") + getDoubleValue("Z01403") / 100) / 100) / getDoubleValue("Z01401") < CU_QZ_CONSUL_TECNICA_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01405") + getDoubleValue("Z01406") / 100) / 100) / getDoubleValue("Z01404") < CU_QZ_CONSUL_TECNICA_MIN)

	{
		W_QZ_CONSUL_TECNICA_PZ_W = getDoubleValue("Z01404") * (max( getDoubleValue("G00101") * (getDoubleValue("Z01402") + getDoubleValue("Z01403") / 100)/ 100 / getDoubleValue("Z01401"),CU_QZ_CONSUL_TECNICA_MIN) / 518);
	}

	variabiliReg.addElement(new Double(W_QZ_CONSUL_TECNICA_PZ_W));
	
	
	double W_QZ_CONSUL_TECNICA_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01401") > 0)
	{
		W_QZ_CONSUL_TECNICA_W = getDoubleValue("Z01401") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01402") + getDoubleValue("Z01403") / 100) / 100 / getDoubleValue("Z01401"),CU_QZ_CONSUL_TECNICA_MIN) / 518);
	}

	variabiliReg.addElement(new Double(W_QZ_CONSUL_TECNICA_W));
	

	double W_QZ_CONTENZIOSO_W = 0;

	// Row Z015 follows the plain scheme with divisor 404.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01501") > 0)
	{
		W_QZ_CONTENZIOSO_W = getDoubleValue("Z01501") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01502") + getDoubleValue("Z01503") / 100) / 100 / getDoubleValue("Z01501"),CU_QZ_CONTENZIOSO_MIN) / 404);
	}

	variabiliReg.addElement(new Double(W_QZ_CONTENZIOSO_W));
	


	double W_QZ_DIREZ_PRIV_F51_PZ_W = 0;

	// The DIREZ_PRIV pairs use row Z007 with divisor 466 and row Z008 with divisor 756, each PZ
	// variable followed by its plain twin.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00704") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00702") + getDoubleValue("Z00703") / 100) / 100) / getDoubleValue("Z00701") < CU_QZ_DIREZ_PRIV_F51_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00705") + getDoubleValue("Z00706") / 100) / 100) / getDoubleValue("Z00704") < CU_QZ_DIREZ_PRIV_F51_MIN)
	{
		W_QZ_DIREZ_PRIV_F51_PZ_W = getDoubleValue("Z00704") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00702") + getDoubleValue("Z00703") / 100) / 100 / getDoubleValue("Z00701"),CU_QZ_DIREZ_PRIV_F51_MIN) / 466);
	}

	variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_F51_PZ_W));
	

	double W_QZ_DIREZ_PRIV_F51_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00701") > 0)
	{
		W_QZ_DIREZ_PRIV_F51_W = getDoubleValue("Z00701") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00702") + getDoubleValue("Z00703") / 100) / 100 / getDoubleValue("Z00701"),CU_QZ_DIREZ_PRIV_F51_MIN) / 466);
	}


	variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_F51_W));
	

	double W_QZ_DIREZ_PRIV_O51_PZ_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00804") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00802") + getDoubleValue("Z00803") / 100) / 100) / getDoubleValue("Z00801") < CU_QZ_DIREZ_PRIV_O51_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00805") + getDoubleValue("Z00806") / 100) / 100) / getDoubleValue("Z00804") < CU_QZ_DIREZ_PRIV_O51_MIN)
	{
		W_QZ_DIREZ_PRIV_O51_PZ_W = getDoubleValue("Z00804") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00802") + getDoubleValue("Z00803") / 100) / 100 / getDoubleValue("Z00801"),CU_QZ_DIREZ_PRIV_O51_MIN) / 756);
	}

	variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_O51_PZ_W));
	


	double W_QZ_DIREZ_PRIV_O51_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00801") > 0)
	{
		W_QZ_DIREZ_PRIV_O51_W = getDoubleValue("Z00801") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00802") + getDoubleValue("Z00803") / 100) / 100 / getDoubleValue("Z00801"),CU_QZ_DIREZ_PRIV_O51_MIN) / 756);
	}

	variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_O51_W));
	


	double W_QZ_DIREZ_PUBBL_OPERA_W = 0;

	// Row Z002 has only the plain variable, with divisor 944.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00201") > 0)
	{
		W_QZ_DIREZ_PUBBL_OPERA_W = getDoubleValue("Z00201") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00202") + getDoubleValue("Z00203") / 100) / 100 / getDoubleValue("Z00201"),CU_QZ_DIREZ_PUBBL_OPERA_MIN) / 944);
	}

	variabiliReg.addElement(new Double(W_QZ_DIREZ_PUBBL_OPERA_W));
	


	double W_QZ_GEST_SICUREZZA_PZ_W = 0;

	// Row Z010 forms a PZ and plain pair with divisor 551, checked against
	// CU_QZ_GEST_SICUREZZA_MIN.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01004") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01002") + getDoubleValue("Z01003") / 100) / 100) / getDoubleValue("Z01001") < CU_QZ_GEST_SICUREZZA_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z01005") + getDoubleValue("Z01006") / 100) / 100) / getDoubleValue("Z01004") < CU_QZ_GEST_SICUREZZA_MIN)
	{
		W_QZ_GEST_SICUREZZA_PZ_W = getDoubleValue("Z01004") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01002") + getDoubleValue("Z01003") / 100) / 100 / getDoubleValue("Z01001"),CU_QZ_GEST_SICUREZZA_MIN) / 551);
	}


	variabiliReg.addElement(new Double(W_QZ_GEST_SICUREZZA_PZ_W));
	


	double W_QZ_GEST_SICUREZZA_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01001") > 0)
	{
		W_QZ_GEST_SICUREZZA_W = getDoubleValue("Z01001") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01002") + getDoubleValue("Z01003") / 100) / 100 / getDoubleValue("Z01001"),CU_QZ_GEST_SICUREZZA_MIN) / 551);
	}

	variabiliReg.addElement(new Double(W_QZ_GEST_SICUREZZA_W));
	


	double W_QZ_PROG_NUOVO_F51_PZ_W = 0;

	// The PROG_NUOVO pairs use row Z003 with divisor 553 and row Z004 with divisor 831.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00304") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00302") + getDoubleValue("Z00303") / 100) / 100) / getDoubleValue("Z00301") < CU_QZ_PROG_NUOVO_F51_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00305") + getDoubleValue("Z00306") / 100) / 100) / getDoubleValue("Z00304") < CU_QZ_PROG_NUOVO_F51_MIN)
	{
		W_QZ_PROG_NUOVO_F51_PZ_W = getDoubleValue("Z00304") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00302") + getDoubleValue("Z00303") / 100) / 100 / getDoubleValue("Z00301"),CU_QZ_PROG_NUOVO_F51_MIN) / 553);
	}


	variabiliReg.addElement(new Double(W_QZ_PROG_NUOVO_F51_PZ_W));
	


	double W_QZ_PROG_NUOVO_F51_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00301") > 0)
	{
		W_QZ_PROG_NUOVO_F51_W = getDoubleValue("Z00301") * (max( getDoubleValue("G00101") * (getDoubleValue("Z00302") + getDoubleValue("Z00303") / 100) / 100 / getDoubleValue("Z00301"),CU_QZ_PROG_NUOVO_F51_MIN) / 553);
	}

	variabiliReg.addElement(new Double(W_QZ_PROG_NUOVO_F51_W));
	


	double W_QZ_PROG_NUOVO_O51_PZ_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00404") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00402") + getDoubleValue("Z00403") / 100) / 100) / getDoubleValue("Z00401") < CU_QZ_PROG_NUOVO_O51_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00405") + getDoubleValue("Z00406") / 100) / 100) / getDoubleValue("Z00404") < CU_QZ_PROG_NUOVO_O51_MIN)
	{
		W_QZ_PROG_NUOVO_O51_PZ_W = getDoubleValue("Z00404") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00402") + getDoubleValue("Z00403") / 100) / 100 / getDoubleValue("Z00401"),CU_QZ_PROG_NUOVO_O51_MIN) / 831);
	}


	variabiliReg.addElement(new Double(W_QZ_PROG_NUOVO_O51_PZ_W));
	


	double W_QZ_PROG_NUOVO_O51_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00401") > 0)
	{
		W_QZ_PROG_NUOVO_O51_W = getDoubleValue("Z00401") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00402") + getDoubleValue("Z00403") / 100) / 100 / getDoubleValue("Z00401"),CU_QZ_PROG_NUOVO_O51_MIN) / 831);
	}


	variabiliReg.addElement(new Double(W_QZ_PROG_NUOVO_O51_W));
	


	double W_QZ_PROG_PUBBL_OPERA_W = 0;

	// Row Z001, like Z002, has only the plain variable; its divisor is 958.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00101") > 0)
	{
		W_QZ_PROG_PUBBL_OPERA_W = getDoubleValue("Z00101") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00102") + getDoubleValue("Z00103") / 100) / 100 / getDoubleValue("Z00101"),CU_QZ_PROG_PUBBL_OPERA_MIN) / 958);
	}


	variabiliReg.addElement(new Double(W_QZ_PROG_PUBBL_OPERA_W));
	


	double W_QZ_PROG_RESTAURO_F51_PZ_W = 0;

	// The PROG_RESTAURO pairs use row Z005 with divisor 520 and row Z006 with divisor 730.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00504") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00502") + getDoubleValue("Z00503") / 100) / 100) / getDoubleValue("Z00501") < CU_QZ_PROG_RESTAURO_F51_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00505") + getDoubleValue("Z00506") / 100) / 100) / getDoubleValue("Z00504") < CU_QZ_PROG_RESTAURO_F51_MIN)
	{
		W_QZ_PROG_RESTAURO_F51_PZ_W = getDoubleValue("Z00504") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00502") + getDoubleValue("Z00503") / 100) / 100 / getDoubleValue("Z00501"),CU_QZ_PROG_RESTAURO_F51_MIN) / 520);
	}

	variabiliReg.addElement(new Double(W_QZ_PROG_RESTAURO_F51_PZ_W));
	


	double W_QZ_PROG_RESTAURO_F51_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00501") > 0)
	{
		W_QZ_PROG_RESTAURO_F51_W = getDoubleValue("Z00501") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00502") + getDoubleValue("Z00503") / 100) / 100 / getDoubleValue("Z00501"),CU_QZ_PROG_RESTAURO_F51_MIN) / 520);
	}


	variabiliReg.addElement(new Double(W_QZ_PROG_RESTAURO_F51_W));
	


	double W_QZ_PROG_RESTAURO_O51_PZ_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00604") > 0
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00602") + getDoubleValue("Z00603") / 100) / 100) / getDoubleValue("Z00601") < CU_QZ_PROG_RESTAURO_O51_MIN
			&& getDoubleValue("G00101") * ((getDoubleValue("Z00605") + getDoubleValue("Z00606") / 100) / 100) / getDoubleValue("Z00604") < CU_QZ_PROG_RESTAURO_O51_MIN)
	{
		W_QZ_PROG_RESTAURO_O51_PZ_W = getDoubleValue("Z00604") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00602") + getDoubleValue("Z00603") / 100) / 100 / getDoubleValue("Z00601"),CU_QZ_PROG_RESTAURO_O51_MIN) / 730);
	}


	variabiliReg.addElement(new Double(W_QZ_PROG_RESTAURO_O51_PZ_W));
	

	double W_QZ_PROG_RESTAURO_O51_W = 0;

	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z00601") > 0)
	{
		W_QZ_PROG_RESTAURO_O51_W = getDoubleValue("Z00601") * (max(getDoubleValue("G00101") * (getDoubleValue("Z00602") + getDoubleValue("Z00603") / 100) / 100 / getDoubleValue("Z00601"),CU_QZ_PROG_RESTAURO_O51_MIN) / 730);
	}

	variabiliReg.addElement(new Double(W_QZ_PROG_RESTAURO_O51_W));
	


	double W_QZ_RILIEVO_GPS_W = 0;

	// Row Z012 has only the plain variable, with divisor 615.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01201") > 0)
	{
		W_QZ_RILIEVO_GPS_W = getDoubleValue("Z01201") * (max(getDoubleValue("G00101") * (getDoubleValue("Z01202") + getDoubleValue("Z01203") / 100) / 100 / getDoubleValue("Z01201"),CU_QZ_RILIEVO_GPS_MIN) / 615);
	}

	variabiliReg.addElement(new Double(W_QZ_RILIEVO_GPS_W));
	


	double W_QZ_STIMA_ALTRO_W = 0;

	// Row Z018 takes its percentage from columns 02 and 03, as in ESTIMATIVO_P, with divisor 271.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z01801") > 0)
	{
		W_QZ_STIMA_ALTRO_W = getDoubleValue("Z01801")  * (max( getDoubleValue("G00101") *(getDoubleValue("Z01802") + getDoubleValue("Z01803") / 100)/ 100 /getDoubleValue("Z01801"),CU_QZ_STIMA_ALTRO_MIN) / 271);
	}
	variabiliReg.addElement(new Double(W_QZ_STIMA_ALTRO_W));
	


	double W_QZ_TAB_MILLES_W = 0;

	// Row Z023, with divisor 276, gives the last entry; nothing is appended after it.
	if (getDoubleValue("G00101") > 0 && getDoubleValue("Z02301") > 0)
	{
		W_QZ_TAB_MILLES_W = getDoubleValue("Z02301") * (max(getDoubleValue("G00101") * (getDoubleValue("Z02302") + getDoubleValue("Z02303") / 100) / 100 / getDoubleValue("Z02301"),CU_QZ_TAB_MILLES_MIN) / 276);
	}

	variabiliReg.addElement(new Double(W_QZ_TAB_MILLES_W));
	
	return variabiliReg;
	}
	
	
	/**
	 * Returns D04601 as this study's code for weekly hours under IStudioConOreSettimane.
	 */
	public String getCodiceOldCampoOreSettimanali() 
	{
		
		return "D04601";
	}

	/**
	 * Returns D04701 as the code for weeks in the year.
	 */
	public String getCodiceOldCampoSettimaneNellAnno() 
	{
		
		return "D04701";
	}
	
	
	/**
	 * Builds a fresh Motore on every call, from the study code, the region, the Fisher
	 * discriminant module and the single direct regression-matrix loader. It loads the matrices,
	 * sets getAD's vector and then runs the analysis. Each call therefore also reruns getAD and
	 * init().
	 */
	private Vector getProbabilitaCluster() throws Exception
    {
   	 Motore m=new Motore(getCodiceStudio(), getCodiceRegione(),getModuloCalcoloDiscriminante(),getModuloCaricatoreMatriciRegressione() );
   	 // The cluster count follows the description list, so it is 11 only while that array has
   	 // eleven entries.
   	 m.setNumCluster(getDescrizioniGruppiOmogenei().length);
   	Vector probabilita= new Vector();
   	Vector prob= new Vector();
   	m.caricaMatrici();
   	Vector ad = getAD();
   	
   	m.setVettoreDiscriminante(ad);
   	probabilita= m.calcolaAnalisiDiscriminante();
   	return probabilita;
   	 
   
    }
	
	
    /**
     * Each module getter returns a new instance bound to this calculation.
     */
    public CaricatoreVentili getModuloCaricatoreVentili()
	{
		
		return new CaricatoreVentiliDiretto(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoUnica(this);
	}
	
	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	
	/**
	 * No scorporo is declared. The four scorporo module getters below and the list of regression
	 * variables to split all return null.
	 */
	protected TipologiaScorporo getTipologiaScorporo()
	{
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}
	
	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return null;
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return null;
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
	return null;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
	return null;
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		return null;
	}

}
