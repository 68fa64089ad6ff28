/*
 * Builds the two input vectors for one study model: a discriminant vector from declaration fields
 * and a regression vector weighted by cluster probabilities. getRegressione drives the flow. It
 * calls init to cache fields, then getProbabilitaCluster, which loads matrices into a Motore,
 * feeds it getAD and returns ten probabilities. Those probabilities, together with a percentage
 * weight PESO, a time estimate TEMPO, territorial cluster values and provincial minimums loaded
 * from a text table, scale every regression variable. The remaining methods name the field codes
 * for weekly hours and weeks, choose the Fisher discriminant and direct loaders, and declare that
 * no scorporo applies.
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

public class CalcoloWK18U extends Calcolo implements IStudioConOreSettimane {
	/**
	 * These cached values are written only by init and stay 0 until it runs. getRegressione calls
	 * init before reading them, while getAD reads its inputs through getDoubleValue and does not
	 * use them.
	 */
	private double G00501=0;
	private double G00601=0;
	private double G00701=0;
	private double G00801=0;
	private double G00901=0;
	private double Z02502=0;
	private double Z02503=0;
	private double D06101=0;
	private double D06201=0;
	private double D06301=0;
	private double D05801=0;
	private double D05901=0;
	private double D06001=0;
	private double A00501=0;
	private double G00101=0;
	private double Z01204=0;
	private double Z01202=0;
	private double Z01203=0;
	private double Z01201=0;
	private double Z01205=0;
	private double Z01206=0;
	
	/**
	 * Assigns each cached field the value C returns for the code that matches its name. Any field
	 * read before this runs is still 0.
	 */
	public void init() throws Exception
	{
		this.G00501 = this.C("G00501");
		this.G00601 = this.C("G00601");
		this.G00701 = this.C("G00701");
		this.G00801 = this.C("G00801");
		this.G00901 = this.C("G00901");
		this.Z02502 = this.C("Z02502");
		this.Z02503 = this.C("Z02503");
		this.D06101 = this.C("D06101");
		this.D06201 = this.C("D06201");
		this.D06301 = this.C("D06301");
		this.D05801 = this.C("D05801");
		this.D05901 = this.C("D05901");
		this.D06001 = this.C("D06001");
		this.G00101 = this.C("G00101");
		this.A00501 = this.C("A00501");
		this.Z01204 = this.C("Z01204");
		this.Z01202 = this.C("Z01202");
		this.Z01203 = this.C("Z01203");
		this.Z01201 = this.C("Z01201");
		this.Z01205 = this.C("Z01205");
		this.Z01206 = this.C("Z01206");
	}
	
	public CalcoloWK18U(Hashtable pos) throws Exception {
		super(pos);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
				"Studi di architettura specializzati in edilizia",
				"Contribuenti specializzati in ambiente/urbanistica che svolgono l'attività prevalentemente per il committente principale",
				"Contribuenti specializzati in edilizia che svolgono l'attività prevalentemente per il committente principale",
				"Studi di architettura che presentano una significativa incidenza dei compensi corrisposti a terzi per prestazioni direttamente afferenti l'attività professionale sul totale delle spese sostenute per l'esercizio della professione",
				"Studi di architettura specializzati in architettura d'interni/design",
				"Studi di architettura specializzati in ambiente/urbanistica",
				"Studi di architettura che si avvalgono di dipendenti/collaboratori coordinati e continuativi",
				"Contribuenti specializzati in architettura d'interni/design che svolgono l'attività prevalentemente per il committente principale",
				"Contribuenti che esercitano la professione in forma collettiva",
				"Contribuenti che dipendono fortemente dal committente principale ed esercitano la professione prevalentemente presso studi e/o strutture di terzi" };
	}
	
	
	@Override
	public Vector getAD() throws Exception{

		Vector vettAD = new Vector();

		// FAT_CORR stays 0 for a 16-character code, for any other length except 11, and when
		// A00501 is 0, which also prevents a division by zero. Example: D05801 = 40, D05901 = 96,
		// A00501 = 2 and a month weighting of 1 give min(50, 20)/50 = 0.4 and min(48, 48)/48 = 1,
		// so FAT_CORR = 0.4.
		double FAT_CORR=0;

		/**FAT_CORR*/
		if (getCodiceFiscale().length()==16)
			FAT_CORR=0; 
		else if (getCodiceFiscale().length()==11 && getDoubleValue("A00501")!=0)
			FAT_CORR=(Math.min(50, getDoubleValue("D05801")/getDoubleValue("A00501"))/50)
			*(Math.min(48*getPonderazioneMesi(), getDoubleValue("D05901")/getDoubleValue("A00501"))/48);

		/** D62_ESCL*/

		double D62_ESCL=0;

		// D62_ESCL becomes 1 only when D06001, D06101 and D06301 are all 0 and D06201 is exactly
		// 1. Any other D06201 value, such as 2, leaves it at 0.
		if (getDoubleValue("D06001")==0
				&& getDoubleValue("D06101")==0
				&& getDoubleValue("D06301")==0
				&& getDoubleValue("D06201")==1)
			D62_ESCL=1;

		double SOCI_ASSOCIAZIONI=0;

		// The flag is first set from a positive D06301. The isCodFisc check runs afterwards and
		// wins, so it forces the flag back to 0 whatever D06301 holds.
		if (getDoubleValue("D06301")>0)
			SOCI_ASSOCIAZIONI=1;

		if (isCodFisc())
			SOCI_ASSOCIAZIONI=0;

		vettAD.addElement(new Double(SOCI_ASSOCIAZIONI));
		// Second element. With the FAT_CORR example above (A00501 = 2, FAT_CORR = 0.4) this is
		// 0.8, and it is 0 whenever FAT_CORR stayed 0.
		vettAD.addElement(new Double((getDoubleValue("A00501")*FAT_CORR)));
		vettAD.addElement(new Double(sommaCampi("D02601",    "D02701",    "D02801",    "D02901",    "D03001",    "D03101",    "D03501",    "D04201")));
		vettAD.addElement(new Double(sommaCampi("D03201",    "D03301",    "D03401",    "D03601")));
		vettAD.addElement(new Double(sommaCampi("D03701",    "D03801",    "D03901",    "D04001",    "D04101")));
		// DIP_N divides the sum of A00101 and A00201 by 312, for example 624 gives 2. The appended
		// element adds A00301 scaled by the month weighting.
		double DIP_N = sommaCampi("A00101",    "A00201")/312;
		vettAD.addElement(new Double(DIP_N + (getDoubleValue("A00301") * getPonderazioneMesi() )));

		double COMMIT_PRINC_D62=0;

		// D05501 lands in exactly one of the next two elements, chosen by D62_ESCL, and the other
		// element stays 0.
		if ( D62_ESCL == 1 )
			COMMIT_PRINC_D62=getDoubleValue("D05501");

		vettAD.addElement(new Double(COMMIT_PRINC_D62));

		double COMMIT_PRINC_NOD62=0;

		if ( D62_ESCL == 0 )
			COMMIT_PRINC_NOD62=getDoubleValue("D05501");

		vettAD.addElement(new Double(COMMIT_PRINC_NOD62));

		double INC_COMP_TERZI=0;

		// The share is computed only when the five-cost total is positive, which avoids dividing
		// by zero. Example: G00701 = 300 and a total of 1200 give 300*100/1200 = 25. A zero or
		// negative total leaves 0.
		if (sommaCampi("G00501", "G00601", "G00701", "G00801","G00901")>0)
			INC_COMP_TERZI=((getDoubleValue("G00701")*100)/ (sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901")));

		vettAD.addElement(new Double(INC_COMP_TERZI)); //INC_COMP_TERZI
		return vettAD;
	}

	@Override
	public Vector getRegressione() throws Exception{
		// Without this call the cached fields would all read 0, so TEMPO, FAT_CORR and
		// W_QZ_DIREZ_PRIV_F258_PZ_W would be computed from zeros.
		init();

		Vector variabiliReg = new Vector();

		double[] minimiProvincialiD = null;

		// recupero le probabilita del cluster

		Vector clusterProbabilita = this.getProbabilitaCluster();

		// Vector.get throws if the discriminant result has fewer than ten entries. P1 to P10 are
		// simply positions 0 to 9 of that result.
		double P1 = ((Double)clusterProbabilita.get(0)).doubleValue();
		double P2 = ((Double)clusterProbabilita.get(1)).doubleValue();
		double P3 = ((Double)clusterProbabilita.get(2)).doubleValue();
		double P4 = ((Double)clusterProbabilita.get(3)).doubleValue();
		double P5 = ((Double)clusterProbabilita.get(4)).doubleValue();
		double P6 = ((Double)clusterProbabilita.get(5)).doubleValue();
		double P7 = ((Double)clusterProbabilita.get(6)).doubleValue();
		double P8 = ((Double)clusterProbabilita.get(7)).doubleValue();
		double P9 = ((Double)clusterProbabilita.get(8)).doubleValue();
		double P10 = ((Double)clusterProbabilita.get(9)).doubleValue();


		MinimiProvinciali minimiProvinciali = new MinimiProvinciali();
		// Provincial minimums are looked up by B00101 in the named table. Each key read below is
		// unboxed with doubleValue, so a key missing from the returned map raises a
		// NullPointerException.
		Map<String,Double> mappaMinimiProvinciali = minimiProvinciali.getMinimiProvinciali(this, "WK18U_MINIMI_PROV_V1.txt", "B00101", new String[]{"B00101"},true,true);
		double CU_QZ_FATTIBILITA_MIN = mappaMinimiProvinciali.get("QZ_FATTIBILITA_PR").doubleValue();
		double CU_QZ_PROG_PUBBL_OPERA_MIN = mappaMinimiProvinciali.get("QZ_PROG_PUBBL_OPERA_PR").doubleValue();
		double CU_QZ_DIREZ_PUBBL_OPERA_MIN = mappaMinimiProvinciali.get("QZ_DIREZ_PUBBL_OPERA_PR").doubleValue();
		double CU_QZ_PREL_ES_PRIV_F51_MIN = mappaMinimiProvinciali.get("QZ_PREL_ES_PRIV_F51_PR").doubleValue();
		double CU_QZ_PREL_PRIV_F258_MIN = mappaMinimiProvinciali.get("QZ_PREL_PRIV_F258_PR").doubleValue();
		double CU_QZ_PREL_PRIV_O258_MIN = mappaMinimiProvinciali.get("QZ_PREL_PRIV_O258_PR").doubleValue();
		double CU_QZ_PREL_ESEC_F258_MIN = mappaMinimiProvinciali.get("QZ_PREL_ESEC_F258_PR").doubleValue();
		double CU_QZ_PREL_ESEC_O258_MIN = mappaMinimiProvinciali.get("QZ_PREL_ESEC_O258_PR").doubleValue();
		double CU_QZ_URBANISTICA_MIN = mappaMinimiProvinciali.get("QZ_URBANISTICA_PR").doubleValue();
		double CU_QZ_PROG_ALTRO_MIN = mappaMinimiProvinciali.get("QZ_PROG_ALTRO_PR").doubleValue();
		double CU_QZ_DIREZ_PRIV_F51_MIN = mappaMinimiProvinciali.get("QZ_DIREZ_PRIV_F51_PR").doubleValue();
		double CU_QZ_DIREZ_PRIV_F258_MIN = mappaMinimiProvinciali.get("QZ_DIREZ_PRIV_F258_PR").doubleValue();
		double CU_QZ_DIREZ_PRIV_O258_MIN = mappaMinimiProvinciali.get("QZ_DIREZ_PRIV_O258_PR").doubleValue();
		double CU_QZ_MISURA_MIN = mappaMinimiProvinciali.get("QZ_MISURA_PR").doubleValue();
		double CU_QZ_COLLAUDO_MIN = mappaMinimiProvinciali.get("QZ_COLLAUDO_PR").doubleValue();
		double CU_QZ_GEST_SICUREZZA_MIN = mappaMinimiProvinciali.get("QZ_GEST_SICUREZZA_PR").doubleValue();
		double CU_QZ_IMPATTO_AMBIENTALE_MIN = mappaMinimiProvinciali.get("QZ_IMPATTO_AMBIENTALE_PR").doubleValue();
		double CU_QZ_PERIZIA_PART_MIN = mappaMinimiProvinciali.get("QZ_PERIZIA_PART_PR").doubleValue();
		double CU_QZ_RILIEVO_DIG_MIN = mappaMinimiProvinciali.get("QZ_RILIEVO_DIG_PR").doubleValue();
		double CU_QZ_CONTENZIOSO_MIN = mappaMinimiProvinciali.get("QZ_CONTENZIOSO_PR").doubleValue();
		double CU_QZ_CERT_ENERG_MIN = mappaMinimiProvinciali.get("QZ_CERT_ENERG_PR").doubleValue();


		// If isCodFisc is false and A00501 is 0, both values stay 0. Every TEMPO-based variable is
		// then 0 unless MaggiorTempo adds time.
		double FAT_CORR=0;
		double TEMPO=0;

		// With a tax code the time comes from the raw D05801 and D05901. Otherwise both are taken
		// per A00501 and TEMPO is scaled back by A00501. Example: FAT_CORR = 0.4 and A00501 = 2
		// give 0.4 * 2400 * 2 = 1920; A00501 = 0 leaves FAT_CORR and TEMPO at 0.
		if (isCodFisc())
		{
			FAT_CORR=MIN(50, D05801) / 50 * (MIN(48*getPonderazioneMesi(), D05901) / 48);
			// With the raw fields, D05801 is capped at 50 and D05901 at 48 times the month
			// weighting, so a half-weighted year caps the second factor at 24/48 = 0.5. For
			// example, D05801 = 50, D05901 = 48 and a weighting of 1 give FAT_CORR = 1 and TEMPO =
			// 2400.
			TEMPO=FAT_CORR*50 * 48;
		}
		else if (A00501!=0)
		{
			FAT_CORR=MIN(50, D05801/A00501) / 50 * (MIN(48*getPonderazioneMesi(), D05901/A00501) / 48);
			TEMPO=FAT_CORR*2400*this.getDoubleValue("A00501");
		}


		double ETA_PROF=0;

		// ETA_PROF uses the later of the two years when either is positive, and a zero year never
		// wins the max against a positive one. When both are 0 it stays 0 and falls into the
		// lowest band below.
		if (getDoubleValue("AnnoIscriz")>0||getDoubleValue("AnnoInizioAtt")>0)
			ETA_PROF=2013-Math.max(getDoubleValue("AnnoInizioAtt"), getDoubleValue("AnnoIscriz"));

		// This clamp keeps a year later than the fixed reference year in the code from producing a
		// negative age.
		if (ETA_PROF<0)
			ETA_PROF=0;

		/**ORA_MIN*/

		double ORA_MIN=0;
		// Bands: up to 2 gives 5.58, above 2 up to 4 gives 9.08, above 4 up to 6 gives 10.8, and
		// above 6 leaves ORA_MIN at 0. That last case never matters below, because the override
		// requires ETA_PROF <= 6.
		if (ETA_PROF<=2)
			ORA_MIN=5.58;
		else if (ETA_PROF>2&&ETA_PROF<=4)
			ORA_MIN=9.08;
		else if (ETA_PROF>4&&ETA_PROF<=6)
			ORA_MIN=10.8;


		// This override replaces TEMPO only when every listed condition holds: isCodFisc, zero
		// G00501+G00601+G00701, a Z02502/Z02503 percentage of at least 50, the D062 pattern that
		// sets D62_ESCL in getAD, and ETA_PROF at most 6.
		if (isCodFisc() 
				&& (G00501+ G00601+ G00701==0) 
				&& ((Z02502+ (Z02503/100))>=50) 
				&& D06001==0 
				&& D06101==0 
				&& D06201==1 
				&& D06301==0
				&& ETA_PROF<=6 )
		{
			// Under isCodFisc the leading factor repeats the FAT_CORR formula, so TEMPO becomes
			// FAT_CORR*2400 times a ratio clamped between ORA_MIN/16.28 and 1. Example: FAT_CORR =
			// 1, G00101 = 19536 and ETA_PROF = 2 give 19536/2400 = 8.14, 8.14/16.28 = 0.5,
			// max(0.5, 0.343) = 0.5, so TEMPO = 1200.
			TEMPO=MIN(50, D05801)/50*(MIN(48*getPonderazioneMesi(), D05901) /48)*MAX(MIN( G00101/ (FAT_CORR*50*48)/16.28,1), ORA_MIN/16.28)*50 *48 ;
		}

		//tempo aggiuntivo: se esiste lo aggiungo
		if (posizione.get("MaggiorTempo")!=null&&!((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
		{
			// This runs after the override, so the extra time is added on top of whichever TEMPO
			// was chosen. A missing key or the text -1, in any case, skips it.
			TEMPO=TEMPO+ getDoubleValue("MaggiorTempo");
		}




		// Territorial cluster weights are looked up by B00101 and also registered through
		// impostaTerrPonderata. Only positions 1 and 4 feed the TEMPO25 variables.
		double[] TERPOND=this.getClustersTerritoriali(SystemPath.FILE_SGPROVTR,new String[] {"B00101"},true,true);

		//dal Vettore del territorio, calcolo le variabili che servono più avanti
		double n2 = TERPOND[1];
		double n5 = TERPOND[4];

		//unità locali compilate

		double n=getUnitaLocaliCompilate(new String[] {"B00101"});


		//registrazione ponderazione territoriale
		this.impostaTerrPonderata(TERPOND);

		//valore teorico se non presenti unità locali in una zona
		//altrimenti avrei divisioni per zero!
		if (n==0)
			n=1;

		// PESO adds five percentages, each stored as a whole part plus hundredths, and divides by
		// 100. Example: five parts of 20.00 give 100/100 = 1, while 30 with 50 hundredths counts
		// as 30.5.
		double PESO = (this.getDoubleValue("Z01902")+(this.getDoubleValue("Z01903")/100) +
				this.getDoubleValue("Z02102")+(this.getDoubleValue("Z02103")/100) + this.getDoubleValue("Z02302")+(this.getDoubleValue("Z02303")/100) +
				this.getDoubleValue("Z02502")+(this.getDoubleValue("Z02503")/100) + this.getDoubleValue("Z02602")+(this.getDoubleValue("Z02603")/100))/100;
		
		
		/** TOTCOSTI_EURO */
		double TOTCOSTI_EURO=(G00501+ G00601+ G00701+ G00801+G00901);


		/** P10_CONS_ALTRO_EURO*/
		double P10_CONS_ALTRO_EURO=(this.getDoubleValue("G00801")+ this.getDoubleValue("G00901"))*PESO * P10;
		// Each Pk variable below has the form amount * PESO * Pk, where the amount is
		// G00801+G00901, G00501+G00601+G00701, TEMPO or the five-cost total. A cluster with
		// near-zero probability therefore contributes almost nothing.
		variabiliReg.addElement(new Double(P10_CONS_ALTRO_EURO));

		/**P10_SPS_DIP_COCO_TERZI_EURO*/
		double P10_SPS_DIP_COCO_TERZI_EURO= sommaCampi("G00501",    "G00601",    "G00701")*PESO * P10;
		variabiliReg.addElement(new Double(P10_SPS_DIP_COCO_TERZI_EURO));

		/** P10_TEMPO*/
		double P10_TEMPO=TEMPO*PESO * P10;
		variabiliReg.addElement(new Double(P10_TEMPO));

		/** P1_CONS_ALTRO_EURO*/
		double P1_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")*PESO * P1;
		variabiliReg.addElement(new Double(P1_CONS_ALTRO_EURO));

		/** P1_SPS_DIP_COCO_TERZI_EURO*/
		double P1_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO * P1;
		variabiliReg.addElement(new Double(P1_SPS_DIP_COCO_TERZI_EURO));

		/** P1_TEMPO*/
		double P1_TEMPO=TEMPO*PESO * P1;
		variabiliReg.addElement(new Double(P1_TEMPO));

		/** P1_TEMPO25*/
		double P1_TEMPO25=TEMPO*PESO * P1* (n2+n5)/n;
		// TEMPO25 variables also scale by (n2+n5)/n, where n is at least 1 from the guard above.
		// Example: n2 = 1, n5 = 1 and n = 4 give a factor of 0.5.
		variabiliReg.addElement(new Double(P1_TEMPO25));

		/** P2_TEMPO*/
		double P2_TEMPO=TEMPO*PESO * P2;
		variabiliReg.addElement(new Double(P2_TEMPO));

		/** P2_TOTCOSTI_EURO*/
		double P2_TOTCOSTI_EURO=TOTCOSTI_EURO*PESO * P2;
		// P2 and P8 use the full five-cost total instead of the two separate cost groups that the
		// other clusters use.
		variabiliReg.addElement(new Double(P2_TOTCOSTI_EURO));

		/** P3_CONS_ALTRO_EURO*/
		double P3_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")*PESO * P3;
		variabiliReg.addElement(new Double(P3_CONS_ALTRO_EURO));

		/** P3_SPS_DIP_COCO_TERZI_EURO*/
		double P3_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO*P3;
		variabiliReg.addElement(new Double(P3_SPS_DIP_COCO_TERZI_EURO));
		/** P3_TEMPO*/
		double P3_TEMPO=TEMPO*PESO * P3;
		variabiliReg.addElement(new Double(P3_TEMPO));

		/** P4_CONS_ALTRO_EURO*/
		double P4_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")*PESO * P4;
		variabiliReg.addElement(new Double(P4_CONS_ALTRO_EURO));

		/** P4_SPS_DIP_COCO_TERZI_EURO*/
		double P4_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO * P4;
		variabiliReg.addElement(new Double(P4_SPS_DIP_COCO_TERZI_EURO));
		/** P4_TEMPO*/
		double P4_TEMPO=TEMPO*PESO * P4;
		variabiliReg.addElement(new Double(P4_TEMPO));

		/** P5_CONS_ALTRO_EURO*/
		double P5_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")*PESO * P5;
		variabiliReg.addElement(new Double(P5_CONS_ALTRO_EURO));

		/** P5_SPS_DIP_COCO_TERZI_EURO*/
		double P5_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO * P5;
		variabiliReg.addElement(new Double(P5_SPS_DIP_COCO_TERZI_EURO));

		/** P5_TEMPO*/
		double P5_TEMPO=TEMPO*PESO * P5;
		variabiliReg.addElement(new Double(P5_TEMPO));

		/**	P6_CONS_ALTRO_EURO*/
		double P6_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")*PESO * P6;
		variabiliReg.addElement(new Double(P6_CONS_ALTRO_EURO));

		/**P6_SPS_DIP_COCO_TERZI_EURO*/
		double P6_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO * P6;
		variabiliReg.addElement(new Double(P6_SPS_DIP_COCO_TERZI_EURO));

		/** P6_TEMPO*/
		double P6_TEMPO=TEMPO*PESO * P6;
		variabiliReg.addElement(new Double(P6_TEMPO));

		/** P6_TEMPO25*/
		double P6_TEMPO25=TEMPO*PESO * P6* (n2+n5)/n;
		variabiliReg.addElement(new Double(P6_TEMPO25));

		/** P7_CONS_ALTRO_EURO*/
		double P7_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")* PESO * P7;
		variabiliReg.addElement(new Double(P7_CONS_ALTRO_EURO));

		/** P7_SPS_DIP_COCO_TERZI_EURO*/
		double P7_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO * P7;
		variabiliReg.addElement(new Double(P7_SPS_DIP_COCO_TERZI_EURO));

		/**P7_TEMPO*/
		double P7_TEMPO=TEMPO*PESO * P7;
		variabiliReg.addElement(new Double(P7_TEMPO));

		/**P8_TEMPO*/
		double P8_TEMPO=TEMPO*PESO * P8;
		variabiliReg.addElement(new Double(P8_TEMPO));

		/**P8_TEMPO25*/
		double P8_TEMPO25=TEMPO*PESO * P8* (n2+n5)/n;
		// Only P1, P6 and P8 carry a TEMPO25 variant.
		variabiliReg.addElement(new Double(P8_TEMPO25));

		/** P8_TOTCOSTI_EURO*/
		double P8_TOTCOSTI_EURO=TOTCOSTI_EURO*PESO * P8;
		variabiliReg.addElement(new Double(P8_TOTCOSTI_EURO));

		/** P9_CONS_ALTRO_EURO*/
		double P9_CONS_ALTRO_EURO=sommaCampi("G00801",    "G00901")*PESO * P9;
		variabiliReg.addElement(new Double(P9_CONS_ALTRO_EURO));

		/**	P9_SPS_DIP_COCO_TERZI_EURO*/
		double P9_SPS_DIP_COCO_TERZI_EURO=sommaCampi("G00501",    "G00601",    "G00701")*PESO * P9;
		variabiliReg.addElement(new Double(P9_SPS_DIP_COCO_TERZI_EURO));

		/** P9_TEMPO*/
		double P9_TEMPO=TEMPO*PESO * P9;
		variabiliReg.addElement(new Double(P9_TEMPO));

		/**W_QZ_CERT_ENERG_W*/
		double W_QZ_CERT_ENERG_W=0;
		// W pattern: with positive G00101 and count Z02401, the per-unit share
		// G00101*(Z02402+Z02403/100)/100/Z02401 is floored at the provincial minimum, multiplied
		// back by the count and divided by 262. Example: G00101 = 100000, 10%, 5 units and a
		// minimum of 1500 give max(2000, 1500)*5/262 ≈ 38.17.
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z02401")>0)
			W_QZ_CERT_ENERG_W=(getDoubleValue("Z02401")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z02402")+(getDoubleValue("Z02403")/100))/100 / getDoubleValue("Z02401"), CU_QZ_CERT_ENERG_MIN))/262));
		variabiliReg.addElement(new Double(W_QZ_CERT_ENERG_W));

		/**W_QZ_COLLAUDO_W*/
		double W_QZ_COLLAUDO_W=0;
		// Same W pattern for the Z015 fields with divisor 600. Each later non-PZ W variable
		// repeats it with its own field group and divisor.
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01501")>0)
			W_QZ_COLLAUDO_W=(getDoubleValue("Z01501")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01502")+(getDoubleValue("Z01503")/100))/100 / getDoubleValue("Z01501"), CU_QZ_COLLAUDO_MIN))/600));
		;
		variabiliReg.addElement(new Double(W_QZ_COLLAUDO_W));

		/**W_QZ_CONTENZIOSO_W*/
		double W_QZ_CONTENZIOSO_W=0;
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z02201")>0)
			W_QZ_CONTENZIOSO_W=(getDoubleValue("Z02201")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z02202")+(getDoubleValue("Z02203")/100))/100 / getDoubleValue("Z02201"), CU_QZ_CONTENZIOSO_MIN))/537));
		;
		variabiliReg.addElement(new Double(W_QZ_CONTENZIOSO_W));

		/**W_QZ_DIREZ_PRIV_F258_PZ_W */
		double W_QZ_DIREZ_PRIV_F258_PZ_W=0;
		// PZ pattern, written here with the cached fields. It fires only when both per-unit
		// shares, from the 02/03 percentage over Z01201 and the 05/06 percentage over Z01204, are
		// below the minimum. Inside the branch the max therefore returns the minimum, giving
		// Z01204 * minimum / 2004. Example: 3 units and a minimum of 1000 give ≈ 1.497.
		if (G00101>0 && Z01204>0 )
			if ((G00101*((Z01202+(Z01203/100))/100))/Z01201<CU_QZ_DIREZ_PRIV_F258_MIN &&
					(G00101*((Z01205+(Z01206/100))/100))/Z01204< CU_QZ_DIREZ_PRIV_F258_MIN)
			{
				W_QZ_DIREZ_PRIV_F258_PZ_W=(Z01204*((((MAX((G00101*((Z01202+(Z01203/100))/100))/Z01201 , CU_QZ_DIREZ_PRIV_F258_MIN)/2004))))) ;;
			}
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_F258_PZ_W));

		/** W_QZ_DIREZ_PRIV_F258_W */
		double W_QZ_DIREZ_PRIV_F258_W=0;
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01201")>0)
			W_QZ_DIREZ_PRIV_F258_W=(getDoubleValue("Z01201")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01202")+(getDoubleValue("Z01203")/100))/100 / getDoubleValue("Z01201"), CU_QZ_DIREZ_PRIV_F258_MIN))/2004));
		;
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_F258_W));

		/**W_QZ_DIREZ_PRIV_F51_PZ_W*/

		double W_QZ_DIREZ_PRIV_F51_PZ_W=0;
		// Same PZ pattern read through getDoubleValue. The guard checks Z01104, but the first
		// share divides by Z01101. A zero Z01101 yields an infinite or NaN share, the comparison
		// is then false, and the variable stays 0.
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01104")>0 )
			if (( getDoubleValue("G00101")*((getDoubleValue("Z01102")+(getDoubleValue("Z01103")/100))/100))/ getDoubleValue("Z01101")<CU_QZ_DIREZ_PRIV_F51_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z01105")+(getDoubleValue("Z01106")/100))/100))/ getDoubleValue("Z01104")< CU_QZ_DIREZ_PRIV_F51_MIN)
			{
				W_QZ_DIREZ_PRIV_F51_PZ_W= getDoubleValue("Z01104")*(((Math.max((( getDoubleValue("G00101")*((getDoubleValue("Z01102")+(getDoubleValue("Z01103")/100))/100))/ getDoubleValue("Z01101")) , CU_QZ_DIREZ_PRIV_F51_MIN))/1001));
			}
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_F51_PZ_W));

		/**W_QZ_DIREZ_PRIV_F51_W*/
		double W_QZ_DIREZ_PRIV_F51_W=0;
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01101")>0)
			W_QZ_DIREZ_PRIV_F51_W=(getDoubleValue("Z01101")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01102")+(getDoubleValue("Z01103")/100))/100 / getDoubleValue("Z01101"), CU_QZ_DIREZ_PRIV_F51_MIN))/1001));
		;
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_F51_W));

		/** W_QZ_DIREZ_PRIV_O258_PZ_W */
		double W_QZ_DIREZ_PRIV_O258_PZ_W=0;
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01304")>0 )
			if ((getDoubleValue("G00101")*((getDoubleValue("Z01302")+(getDoubleValue("Z01303")/100))/100))/ getDoubleValue("Z01301")<CU_QZ_DIREZ_PRIV_O258_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z01305")+(getDoubleValue("Z01306")/100))/100))/ getDoubleValue("Z01304")< CU_QZ_DIREZ_PRIV_O258_MIN)
			{
				W_QZ_DIREZ_PRIV_O258_PZ_W=getDoubleValue("Z01304")*(((Math.max((getDoubleValue("G00101")*((getDoubleValue("Z01302")+(getDoubleValue("Z01303")/100))/100))/ getDoubleValue("Z01301"), CU_QZ_DIREZ_PRIV_O258_MIN))/3709));
			}
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_O258_PZ_W));

		/** W_QZ_DIREZ_PRIV_O258_W*/
		double W_QZ_DIREZ_PRIV_O258_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z01301")>0)
			W_QZ_DIREZ_PRIV_O258_W=(getDoubleValue("Z01301")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01302")+(getDoubleValue("Z01303")/100))/100 / getDoubleValue("Z01301"), CU_QZ_DIREZ_PRIV_O258_MIN))/3709));
		;
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PRIV_O258_W));

		/** W_QZ_DIREZ_PUBBL_OPERA_PZ_W */
		double W_QZ_DIREZ_PUBBL_OPERA_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00304")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00302")+(getDoubleValue("Z00303")/100))/100))/ getDoubleValue("Z00301")<CU_QZ_DIREZ_PUBBL_OPERA_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00305")+(getDoubleValue("Z00306")/100))/100))/ getDoubleValue("Z00304")< CU_QZ_DIREZ_PUBBL_OPERA_MIN)
			{
				W_QZ_DIREZ_PUBBL_OPERA_PZ_W=getDoubleValue("Z00304")*(((Math.max((getDoubleValue("G00101")*((getDoubleValue("Z00302")+(getDoubleValue("Z00303")/100))/100))/ getDoubleValue("Z00301"), CU_QZ_DIREZ_PUBBL_OPERA_MIN))/1637));
			}
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PUBBL_OPERA_PZ_W));

		/**W_QZ_DIREZ_PUBBL_OPERA_W */
		double W_QZ_DIREZ_PUBBL_OPERA_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00301")>0)
			W_QZ_DIREZ_PUBBL_OPERA_W=(getDoubleValue("Z00301")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z00302")+(getDoubleValue("Z00303")/100))/100 / getDoubleValue("Z00301"), CU_QZ_DIREZ_PUBBL_OPERA_MIN))/1637));
		;
		variabiliReg.addElement(new Double(W_QZ_DIREZ_PUBBL_OPERA_W));

		/** W_QZ_FATTIBILITA_W*/
		double W_QZ_FATTIBILITA_W=0;
		// Fattibilità has only the non-PZ W form, with divisor 1019.
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00101")>0)
			W_QZ_FATTIBILITA_W=(getDoubleValue("Z00101")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z00102")+(getDoubleValue("Z00103")/100))/100 / getDoubleValue("Z00101"), CU_QZ_FATTIBILITA_MIN))/1019));
		;
		variabiliReg.addElement(new Double(W_QZ_FATTIBILITA_W));

		/** W_QZ_GEST_SICUREZZA_PZ_W */
		double W_QZ_GEST_SICUREZZA_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z01604")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z01602")+(getDoubleValue("Z01603")/100))/100))/ getDoubleValue("Z01601")<CU_QZ_GEST_SICUREZZA_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z01605")+(getDoubleValue("Z01606")/100))/100))/ getDoubleValue("Z01604")< CU_QZ_GEST_SICUREZZA_MIN)
			{
				W_QZ_GEST_SICUREZZA_PZ_W=getDoubleValue("Z01604")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z01602")+(getDoubleValue("Z01603")/100))/100))/ getDoubleValue("Z01601"), CU_QZ_GEST_SICUREZZA_MIN))/866));
			}
		variabiliReg.addElement(new Double(W_QZ_GEST_SICUREZZA_PZ_W));

		/** W_QZ_GEST_SICUREZZA_W */
		double W_QZ_GEST_SICUREZZA_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z01601")>0)
			W_QZ_GEST_SICUREZZA_W=(getDoubleValue("Z01601")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01602")+(getDoubleValue("Z01603")/100))/100 / getDoubleValue("Z01601"), CU_QZ_GEST_SICUREZZA_MIN))/866));
		;
		variabiliReg.addElement(new Double(W_QZ_GEST_SICUREZZA_W));

		/** W_QZ_IMPATTO_AMBIENTALE_W*/
		double W_QZ_IMPATTO_AMBIENTALE_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z01701")>0)
			W_QZ_IMPATTO_AMBIENTALE_W=(getDoubleValue("Z01701")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01702")+(getDoubleValue("Z01703")/100))/100 / getDoubleValue("Z01701"), CU_QZ_IMPATTO_AMBIENTALE_MIN))/1545));
		;
		variabiliReg.addElement(new Double(W_QZ_IMPATTO_AMBIENTALE_W));

		/**W_QZ_MISURA_W*/
		double W_QZ_MISURA_W=0;
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01401")>0)
			W_QZ_MISURA_W=(getDoubleValue("Z01401")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01402")+(getDoubleValue("Z01403")/100))/100 / getDoubleValue("Z01401"), CU_QZ_MISURA_MIN))/612));
		;
		variabiliReg.addElement(new Double(W_QZ_MISURA_W));

		/** W_QZ_PERIZIA_PART_W*/
		double W_QZ_PERIZIA_PART_W=0;
		if (getDoubleValue("G00101")>0 && getDoubleValue("Z01801")>0)
			W_QZ_PERIZIA_PART_W=(getDoubleValue("Z01801")*((Math.max(getDoubleValue("G00101")*(getDoubleValue("Z01802")+(getDoubleValue("Z01803")/100))/100 / getDoubleValue("Z01801"), CU_QZ_PERIZIA_PART_MIN))/345));
		;
		variabiliReg.addElement(new Double(W_QZ_PERIZIA_PART_W));

		/**W_QZ_PREL_ESEC_F258_PZ_W*/
		double W_QZ_PREL_ESEC_F258_PZ_W=0;
		// From here each field group with a PZ form appends its PZ variable first and its plain W
		// variable second. Both use the same divisor (1679 for this group), so they differ only in
		// the count and in the below-minimum condition.
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00704")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00702")+(getDoubleValue("Z00703")/100))/100))/ getDoubleValue("Z00701")<CU_QZ_PREL_ESEC_F258_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00705")+(getDoubleValue("Z00706")/100))/100))/ getDoubleValue("Z00704")< CU_QZ_PREL_ESEC_F258_MIN)
			{
				W_QZ_PREL_ESEC_F258_PZ_W= getDoubleValue("Z00704")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00702")+(getDoubleValue("Z00703")/100))/100))/ getDoubleValue("Z00701"), CU_QZ_PREL_ESEC_F258_MIN))/1679));
			}
		variabiliReg.addElement(new Double(W_QZ_PREL_ESEC_F258_PZ_W));

		/**W_QZ_PREL_ESEC_F258_W*/
		double W_QZ_PREL_ESEC_F258_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00701")>0)
			W_QZ_PREL_ESEC_F258_W= getDoubleValue("Z00701")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00702")+(getDoubleValue("Z00703")/100))/100) / getDoubleValue("Z00701"), CU_QZ_PREL_ESEC_F258_MIN))/1679));
		;
		variabiliReg.addElement(new Double(W_QZ_PREL_ESEC_F258_W));

		/**W_QZ_PREL_ESEC_O258_PZ_W*/
		double W_QZ_PREL_ESEC_O258_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00804")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00802")+(getDoubleValue("Z00803")/100))/100))/ getDoubleValue("Z00801")<CU_QZ_PREL_ESEC_O258_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00805")+(getDoubleValue("Z00806")/100))/100))/ getDoubleValue("Z00804")< CU_QZ_PREL_ESEC_O258_MIN)
			{
				W_QZ_PREL_ESEC_O258_PZ_W= getDoubleValue("Z00804")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00802")+(getDoubleValue("Z00803")/100))/100))/ getDoubleValue("Z00801"), CU_QZ_PREL_ESEC_O258_MIN))/3392));
			}
		variabiliReg.addElement(new Double(W_QZ_PREL_ESEC_O258_PZ_W));

		/**W_QZ_PREL_ESEC_O258_W*/
		double W_QZ_PREL_ESEC_O258_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00801")>0)
			W_QZ_PREL_ESEC_O258_W= getDoubleValue("Z00801")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00802")+(getDoubleValue("Z00803")/100))/100) / getDoubleValue("Z00801"), CU_QZ_PREL_ESEC_O258_MIN))/3392));
		;
		variabiliReg.addElement(new Double(W_QZ_PREL_ESEC_O258_W));

		/** W_QZ_PREL_ES_PRIV_F51_PZ_W  */
		double W_QZ_PREL_ES_PRIV_F51_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00404")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00402")+(getDoubleValue("Z00403")/100))/100))/ getDoubleValue("Z00401")<CU_QZ_PREL_ES_PRIV_F51_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00405")+(getDoubleValue("Z00406")/100))/100))/ getDoubleValue("Z00404")< CU_QZ_PREL_ES_PRIV_F51_MIN)
			{
				W_QZ_PREL_ES_PRIV_F51_PZ_W= getDoubleValue("Z00404")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00402")+(getDoubleValue("Z00403")/100))/100))/ getDoubleValue("Z00401"), CU_QZ_PREL_ES_PRIV_F51_MIN))/1037));
			}
		variabiliReg.addElement(new Double(W_QZ_PREL_ES_PRIV_F51_PZ_W));

		/** W_QZ_PREL_ES_PRIV_F51_W    */
		double W_QZ_PREL_ES_PRIV_F51_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00401")>0)
			W_QZ_PREL_ES_PRIV_F51_W= getDoubleValue("Z00401")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00402")+(getDoubleValue("Z00403")/100))/100) / getDoubleValue("Z00401"), CU_QZ_PREL_ES_PRIV_F51_MIN))/1037));
		;
		variabiliReg.addElement(new Double(W_QZ_PREL_ES_PRIV_F51_W));

		/** W_QZ_PREL_PRIV_F258_PZ_W    */
		double W_QZ_PREL_PRIV_F258_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00504")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00502")+(getDoubleValue("Z00503")/100))/100))/ getDoubleValue("Z00501")<CU_QZ_PREL_PRIV_F258_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00505")+(getDoubleValue("Z00506")/100))/100))/ getDoubleValue("Z00504")< CU_QZ_PREL_PRIV_F258_MIN)
			{
				W_QZ_PREL_PRIV_F258_PZ_W= getDoubleValue("Z00504")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00502")+(getDoubleValue("Z00503")/100))/100))/ getDoubleValue("Z00501"), CU_QZ_PREL_PRIV_F258_MIN))/997));
			}
		variabiliReg.addElement(new Double(W_QZ_PREL_PRIV_F258_PZ_W));

		/** W_QZ_PREL_PRIV_F258_W*/
		double W_QZ_PREL_PRIV_F258_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00501")>0)
			W_QZ_PREL_PRIV_F258_W= getDoubleValue("Z00501")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00502")+(getDoubleValue("Z00503")/100))/100) / getDoubleValue("Z00501"), CU_QZ_PREL_PRIV_F258_MIN))/997));
		;
		variabiliReg.addElement(new Double(W_QZ_PREL_PRIV_F258_W));

		/** W_QZ_PREL_PRIV_O258_PZ_W*/
		double W_QZ_PREL_PRIV_O258_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00604")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00602")+(getDoubleValue("Z00603")/100))/100))/ getDoubleValue("Z00601")<CU_QZ_PREL_PRIV_O258_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00605")+(getDoubleValue("Z00606")/100))/100))/ getDoubleValue("Z00604")< CU_QZ_PREL_PRIV_O258_MIN)
			{
				W_QZ_PREL_PRIV_O258_PZ_W= getDoubleValue("Z00604")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00602")+(getDoubleValue("Z00603")/100))/100))/ getDoubleValue("Z00601"), CU_QZ_PREL_PRIV_O258_MIN))/1442));
			}
		variabiliReg.addElement(new Double(W_QZ_PREL_PRIV_O258_PZ_W));

		/**W_QZ_PREL_PRIV_O258_W*/
		double W_QZ_PREL_PRIV_O258_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00601")>0)
			W_QZ_PREL_PRIV_O258_W= getDoubleValue("Z00601")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00602")+(getDoubleValue("Z00603")/100))/100) / getDoubleValue("Z00601"), CU_QZ_PREL_PRIV_O258_MIN))/1442));
		;
		variabiliReg.addElement(new Double(W_QZ_PREL_PRIV_O258_W));

		/** W_QZ_PROG_ALTRO_W  */
		double W_QZ_PROG_ALTRO_W=0;
		// Like fattibilità, this group and the following rilievo group have no PZ variant.
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z01001")>0)
			W_QZ_PROG_ALTRO_W= getDoubleValue("Z01001")*(((Math.max( (getDoubleValue("G00101")*(getDoubleValue("Z01002")+(getDoubleValue("Z01003")/100))/100) / getDoubleValue("Z01001"), CU_QZ_PROG_ALTRO_MIN))/930));
		;
		variabiliReg.addElement(new Double(W_QZ_PROG_ALTRO_W));

		/** W_QZ_PROG_PUBBL_OPERA_PZ_W */
		double W_QZ_PROG_PUBBL_OPERA_PZ_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00204")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00202")+(getDoubleValue("Z00203")/100))/100))/ getDoubleValue("Z00201")<CU_QZ_PROG_PUBBL_OPERA_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00205")+(getDoubleValue("Z00206")/100))/100))/ getDoubleValue("Z00204")< CU_QZ_PROG_PUBBL_OPERA_MIN)
			{
				W_QZ_PROG_PUBBL_OPERA_PZ_W= getDoubleValue("Z00204")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00202")+(getDoubleValue("Z00203")/100))/100))/ getDoubleValue("Z00201"), CU_QZ_PROG_PUBBL_OPERA_MIN))/1704));
			}
		variabiliReg.addElement(new Double(W_QZ_PROG_PUBBL_OPERA_PZ_W));

		/** W_QZ_PROG_PUBBL_OPERA_W*/
		double W_QZ_PROG_PUBBL_OPERA_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00201")>0)
			W_QZ_PROG_PUBBL_OPERA_W= getDoubleValue("Z00201")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00202")+(getDoubleValue("Z00203")/100))/100) / getDoubleValue("Z00201"), CU_QZ_PROG_PUBBL_OPERA_MIN))/1704));
		;
		variabiliReg.addElement(new Double(W_QZ_PROG_PUBBL_OPERA_W));

		/**W_QZ_RILIEVO_DIG_W*/
		double W_QZ_RILIEVO_DIG_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z02001")>0)
			W_QZ_RILIEVO_DIG_W= getDoubleValue("Z02001")*(((Math.max( (getDoubleValue("G00101")*(getDoubleValue("Z02002")+(getDoubleValue("Z02003")/100))/100) / getDoubleValue("Z02001"), CU_QZ_RILIEVO_DIG_MIN))/634));
		;
		variabiliReg.addElement(new Double(W_QZ_RILIEVO_DIG_W));

		/**W_QZ_URBANISTICA_PZ_W    */
		double W_QZ_URBANISTICA_PZ_W=0;
		// Urbanistica is the last pair, and both variables divide by 2863.
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00904")>0)
			if ((getDoubleValue("G00101")*((getDoubleValue("Z00902")+(getDoubleValue("Z00903")/100))/100))/ getDoubleValue("Z00901")<CU_QZ_URBANISTICA_MIN &&
					(getDoubleValue("G00101")*((getDoubleValue("Z00905")+(getDoubleValue("Z00906")/100))/100))/ getDoubleValue("Z00904")< CU_QZ_URBANISTICA_MIN)
			{
				W_QZ_URBANISTICA_PZ_W= getDoubleValue("Z00904")*(((Math.max(( getDoubleValue("G00101")*((getDoubleValue("Z00902")+(getDoubleValue("Z00903")/100))/100))/ getDoubleValue("Z00901"), CU_QZ_URBANISTICA_MIN))/2863));
			}
		variabiliReg.addElement(new Double(W_QZ_URBANISTICA_PZ_W));

		/** W_QZ_URBANISTICA_W*/
		double W_QZ_URBANISTICA_W=0;
		if ( getDoubleValue("G00101")>0 && getDoubleValue("Z00901")>0)
			W_QZ_URBANISTICA_W= getDoubleValue("Z00901")*(((Math.max((getDoubleValue("G00101")*(getDoubleValue("Z00902")+(getDoubleValue("Z00903")/100))/100) / getDoubleValue("Z00901"), CU_QZ_URBANISTICA_MIN))/2863));
		;
		variabiliReg.addElement(new Double(W_QZ_URBANISTICA_W));

		// The vector holds 30 probability-weighted variables followed by 32 W variables, all in
		// fixed positions.
		return variabiliReg;
	}

	public String getCodiceOldCampoOreSettimanali()
	{
		// Field code that this study reports for weekly hours through IStudioConOreSettimane.
		return "D04801";
	}

	public String getCodiceOldCampoSettimaneNellAnno()
	{
		// Field code for weeks in the year, paired with the hours code above.
		return "D04901";
	}

	/**
	 * Runs the discriminant analysis. The Motore is built from this study's code, region and the
	 * two module factories below, and given the cluster count from the descriptions array.
	 * Matrices are loaded before the getAD vector is set and evaluated, and the probabilities come
	 * back in cluster order.
	 */
	private Vector getProbabilitaCluster() throws Exception
	{
		// getAD builds the vector from getDoubleValue and not from the cached fields, so this
		// works whether or not init has run.
		Motore m = new Motore(this.getCodiceStudio(), this.getCodiceRegione(), this.getModuloCalcoloDiscriminante(), this.getModuloCaricatoreMatriciRegressione());
		m.setNumCluster(this.getDescrizioniGruppiOmogenei().length);

		Vector probabilita = new Vector();
		Vector valori = new Vector();

		m.caricaMatrici();

		Vector ad = this.getAD();

		m.setVettoreDiscriminante(ad);

		probabilita = m.calcolaAnalisiDiscriminante();

		return probabilita;
	}

	public CaricatoreVentili getModuloCaricatoreVentili()	
	{
		// Ventile loader that is given this instance directly.
		return new CaricatoreVentiliDiretto(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		// Regression matrix loader used by the Motore in getProbabilitaCluster.
		return new CaricatoreMatriciRegrDirettoUnica(this);
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		// Selects the Fisher discriminant function as the calculation Motore uses.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// This study declares no scorporo, and each scorporo-related hook below returns null
		// accordingly.
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		// No aggi-calculability module is supplied.
		return null;
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return null;
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return null;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return null;
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// There are no regression variable indices to split out, in line with SCORPORO_ASSENTE.
		return null;
	}
}
