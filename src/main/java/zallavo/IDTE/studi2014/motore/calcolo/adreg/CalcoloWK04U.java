package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.minimi.circondariali.MinimiCircondariali;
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

/*
 * Classe che effettua il calcolo per il questionario WK04U del 2013
 */
public class CalcoloWK04U extends Calcolo implements IStudioConOreSettimane{
	/*
	 * Campi del Questionario
	 */
	private double G00501 = 0, G00601 = 0, G00701 = 0, D04901 = 0, D05001 = 0, Z01102 = 0, Z01103 = 0, D00101 = 0, D00201 = 0, D00301 = 0, D00401 = 0, D00501 = 0, A00501 = 0, G00101 = 0;

	public void init() throws Exception {
	G00501 = C("G00501");
	G00601 = C("G00601");
	G00701 = C("G00701");
	D04901 = C("D04901");
	D05001 = C("D05001");
	Z01102 = C("Z01102");
	Z01103 = C("Z01103");
	D00101 = C("D00101");
	D00201 = C("D00201");
	D00301 = C("D00301");
	D00401 = C("D00401");
	D00501 = C("D00501");
	A00501 = C("A00501");
	G00101 = C("G00101");
	}

	public CalcoloWK04U(Hashtable posizione) throws Exception{
		super(posizione);
	}
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
				"Studi legali che in genere svolgono l'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi agli organi giurisdizionali di merito in materia civile (compreso il diritto internazionale) e/o tributaria e/o amministrativa",
				"Studi legali che in genere svolgono l'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi agli organi giurisdizionali di merito inmateria penale",
				"Studi legali che si avvalgono di dipendenti/collaboratori coordinati e continuativi",
				"Studi legali che in genere svolgono l'attività di consulenza legale ed assistenza stragiudiziale",
				"Contribuenti che svolgono l'attività prevalentemente per il committente principale",
				"Contribuenti che esercitano la professione in forma collettiva",
				"Patrocinanti dinanzi alle giurisdizioni superiori",
				"Avvocati che dipendono fortemente dal committente principale ed esercitano la professione prevalentemente presso studi legali di terzi",
				"Studi legali che presentano una significativa incidenza delle somme corrisposte a terzi per prestazioni direttamente afferenti l'attività professionale sul totale delle spese sostenute per lo svolgimento dell'attività professionale"
		};
		}

	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		double FAT_CORR = 0;
		double D3_ESCL = 0;

		// D3_ESCL is set only when D00301 is exactly 1 and the other four D flags are exactly 0;
		// any other combination leaves it 0.
		if (this.getDoubleValue("D00101") == 0 && this.getDoubleValue("D00201") == 0 && this.getDoubleValue("D00301") == 1 && this.getDoubleValue("D00401") == 0 && this.getDoubleValue("D00501") == 0){

			D3_ESCL = 1;

		}

		//FAT_CORR - Fattore correttivo
		if (this.isCodFisc()) {

			FAT_CORR = 0;

		} else if (this.getDoubleValue("A00501") != 0) {

			// Ratio capped at 50 over 50 times ratio capped at 48*POND over 48, so each factor
			// lies in [0,1] when inputs are non-negative. Example: D04901/A00501 = 40 and
			// D05001/A00501 = 24 with POND = 1 give 40/50 * 24/48 = 0.4. A00501 = 0 leaves
			// FAT_CORR at 0.
			FAT_CORR = min(50, this.getDoubleValue("D04901") / this.getDoubleValue("A00501")) / 50 * (min(48 * getPonderazioneMesi(), this.getDoubleValue("D05001") / this.getDoubleValue("A00501")) / 48);
		}

		//SOCI_NORM - Numero di soci o di contitolari
		double SOCI_NORM = this.getDoubleValue("A00501") * FAT_CORR;
		// The order of elements in this vector is the order the discriminant analysis consumes
		// them; adding, removing or reordering entries shifts every later variable.
		variabiliAD.addElement(new Double(SOCI_NORM));

		//MODORG_ASS_SOC_SN - Modello organizzativo associativo o societario
		double MODORG_ASS_SOC_SN = 0;

		if (this.getDoubleValue("D00401") == 1 || this.getDoubleValue("D00501") > 0) {

			MODORG_ASS_SOC_SN = 1;

		}

		// This override runs after the previous test, so under isCodFisc the flag is always 0
		// whatever D00401 and D00501 hold.
		if (this.isCodFisc()) {

			MODORG_ASS_SOC_SN = 0;
		}

		// Autoboxed to Double, the same element type as the other entries.
		variabiliAD.addElement(MODORG_ASS_SOC_SN);

		//D04801 se D3_ESCL = 1
		if (D3_ESCL == 1) {

			variabiliAD.addElement(new Double(this.getDoubleValue("D04801")));

		} else {

			variabiliAD.addElement(new Double(0));

		}

		//D04801 se D3_ESCL = 0
		if (D3_ESCL == 0){

			variabiliAD.addElement(new Double(this.getDoubleValue("D04801")));

		} else {

			variabiliAD.addElement(new Double(0));
		}

		//Incidenza percentuale di G00701 sul totale delle spese (G00501 - G00901)
		if (this.sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901") > 0){

			variabiliAD.addElement(new Double(100 * (this.getDoubleValue("G00701") / this.sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901"))));

		} else {

			variabiliAD.addElement(new Double(0));

		}
		//DIP_COCO - Numero di dipendenti o collaboratori coordinati e continuativi, espressi in unità 							
		double DIP_COCO = this.sommaCampi("A00101", "A00201") / 312 + this.getDoubleValue("A00301") * getPonderazioneMesi();
		variabiliAD.addElement(new Double(DIP_COCO));

		//MERITO_P - Peso delle attività di merito in materia civile, tributaria e amministrativa
		double MERITO_P = this.getDoubleValue("Z00102") + this.getDoubleValue("Z00103") / 100 + this.getDoubleValue("Z00202") + this.getDoubleValue("Z00203") / 100 + this.getDoubleValue("Z00302") + this.getDoubleValue("Z00303") / 100 + this.getDoubleValue("Z00402") + this.getDoubleValue("Z00403") / 100;
		variabiliAD.addElement(new Double(MERITO_P));

		//MER_PENALE_P - Peso dei valori imputabili all'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi ai tribunali e alle corti d'appello in materia penale sul totale dei valori imputabili all'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi agli organi giurisdizionali in materia civile, tributaria e amministrativa, all'attività di rappresentanza, assistenza e difesa nei giudizi penali dinanzi al tribunale, alla corte di assise, alla corte di assise di appello e alla corte di cassazione, e all'attività di rappresentanza, assistenza nel corso delle procedure stragiudiziali di risoluzione delle controversie
		double MER_PENALE_P = this.getDoubleValue("Z00502") + this.getDoubleValue("Z00503") / 100;
		variabiliAD.addElement(new Double(MER_PENALE_P));

		//SUPERIORE_P - Peso dei valori imputabili all'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi alle giurisdizioni superiori, in materia civile e penale
		double SUPERIORE_P = this.getDoubleValue("Z00602") + this.getDoubleValue("Z00603") / 100 + this.getDoubleValue("Z00702") + this.getDoubleValue("Z00703") / 100;
		variabiliAD.addElement(new Double(SUPERIORE_P));

		//W_QZ_STRAGIUDIZIALE_P - Peso delle attività stragiudiziali
		double W_QZ_STRAGIUDIZIALE_P = this.getDoubleValue("Z00802") + this.getDoubleValue("Z00803") / 100 + this.getDoubleValue("Z00902") + this.getDoubleValue("Z00903") / 100 + this.getDoubleValue("Z01002") + this.getDoubleValue("Z01003") / 100;
		variabiliAD.addElement(new Double(W_QZ_STRAGIUDIZIALE_P));

		return variabiliAD;
	}

	public Vector getRegressione() throws Exception {
		// Fields read through C() are loaded here, so the TEMPO block below depends on init()
		// running first.
		this.init();

		Vector variabiliReg = new Vector();
		
		MinimiCircondariali minimiCircondariali = new MinimiCircondariali();
		// Every key read below must be present in the returned map; a missing key makes the
		// unboxing to double throw a NullPointerException.
		Map<String, Double> mappaMinimiAttivitaValori = minimiCircondariali.getMinimiPerCircondario(this, "WK04U_CIRCONDARI_2013.txt", "WK04U_MINIMI_CIRC_V2.txt", "B00101", new String[]{"B00101"}, true);
		
		double CU_QZ_MER_CIV_F51_MIN 		= mappaMinimiAttivitaValori.get("QZ_MER_CIV_F51_TR");
		double CU_QZ_MER_CIV_F516_MIN 		= mappaMinimiAttivitaValori.get("QZ_MER_CIV_F516_TR");
		double CU_QZ_MER_CIV_O516_MIN 		= mappaMinimiAttivitaValori.get("QZ_MER_CIV_O516_TR");
		double CU_QZ_MER_AMMIN_MIN 			= mappaMinimiAttivitaValori.get("QZ_MER_AMMIN_TR");
		double CU_QZ_MER_PENALE_MIN			= mappaMinimiAttivitaValori.get("QZ_MER_PENALE_TR");
		double CU_QZ_SUP_CIVILE_MIN			= mappaMinimiAttivitaValori.get("QZ_SUP_CIVILE_TR");
		double CU_QZ_SUP_PENALE_MIN			= mappaMinimiAttivitaValori.get("QZ_SUP_PENALE_TR");
		double CU_QZ_STRAGIUDIZ_F5_MIN		= mappaMinimiAttivitaValori.get("QZ_STRAGIUDIZ_F5_TR");
		double CU_QZ_STRAGIUDIZ_F51_MIN		= mappaMinimiAttivitaValori.get("QZ_STRAGIUDIZ_F51_TR");
		double CU_QZ_STRAGIUDIZ_O51_MIN		= mappaMinimiAttivitaValori.get("QZ_STRAGIUDIZ_O51_TR");
		double CU_QZ_PARTECIPAZ_MIN	 		= mappaMinimiAttivitaValori.get("QZ_PARTECIPAZ_TR");
		double CU_QZ_ARBITRO_UNICO_MIN 		= mappaMinimiAttivitaValori.get("QZ_ARBITRO_UNICO_TR");
		double CU_QZ_CONCILIAZIONE_MIN 		= mappaMinimiAttivitaValori.get("QZ_CONCILIAZIONE_TR");
		double CU_WMODATT_DOMICILIAZIONE_MIN 		= mappaMinimiAttivitaValori.get("WMODATT_DOMICILIAZIONE_TR");
		double CU_WMOD_LETTERA_DIFFIDA_MIN 			= mappaMinimiAttivitaValori.get("WMOD_LETTERA_DIFFIDA_TR");
		//ETA_PROF - Controllo sull' età professionale
		double ETA_PROF = 0;
		if (this.getDoubleValue("AnnoIscriz") > 0 || this.getDoubleValue("AnnoInizioAtt") > 0) {

			// Years are counted from the later of the two start years; when only one is filled the
			// other (0) never wins the max.
			ETA_PROF = 2013 - Math.max(this.getDoubleValue("AnnoInizioAtt"), this.getDoubleValue("AnnoIscriz"));
		}

		// A start year after 2013 would give a negative age, clamped to 0 here.
		if (ETA_PROF < 0) {

			ETA_PROF = 0;
		}
		// ORA_MIN stays 0 when ETA_PROF is above 6; it is only used below when ETA_PROF <= 6.
		double ORA_MIN =0;
		if (ETA_PROF <= 2) {
			ORA_MIN = 5.85;
		}

		if (ETA_PROF > 2 && ETA_PROF <= 4) {

			ORA_MIN = 11.38;
		}

		if (ETA_PROF > 4 && ETA_PROF <= 6) {

			ORA_MIN = 12.04;
		}


		double FAT_CORR = 0;
		double TEMPO = 0;

		double POND = this.getPonderazioneMesi();

		//TEMPO - 1. TEMPO_MIN.
		if (this.isCodFisc()) {

			// Unlike the other branch, the raw totals are not divided by A00501 here.
			FAT_CORR = this.MIN(50, this.D04901) / 50 * (this.MIN(48 * POND, this.D05001) / 48);
			
			// The reduced time applies only with no expenses in G00501..G00701, Z01102 +
			// Z01103/100 of at least 50, the D flags in the single pattern D00301 = 1, and
			// ETA_PROF <= 6.
			if (this.G00501 + this.G00601 + this.G00701 == 0 && this.Z01102 + this.Z01103 / 100 >= 50 && this.D00101 == 0 && this.D00201 == 0 && this.D00301 == 1 && this.D00401 == 0 && this.D00501 == 0 && ETA_PROF <= 6) {
				// The leading product equals FAT_CORR, so TEMPO = FAT_CORR*2400 scaled by a ratio
				// clamped to at most 1 and at least ORA_MIN/18.87. FAT_CORR = 0 makes the inner
				// division by zero; the result then depends on G00101.
				TEMPO = this.MIN(50, this.D04901) / 50 * (this.MIN(48 * POND, this.D05001) / 48) * this.MAX(this.MIN(this.G00101 / (FAT_CORR * 50 * 48) / 18.87, 1), ORA_MIN / 18.87) * 50 * 48;
				
			} else {

				TEMPO = FAT_CORR * 50 * 48;
			}

		} else if (this.A00501 != 0) {
			
			// Per-partner averages are capped, then multiplied back by A00501 so TEMPO covers all
			// partners. Example: FAT_CORR 0.4 and A00501 = 2 give 0.4*50*48*2 = 1920. A00501 = 0
			// leaves FAT_CORR and TEMPO at 0.
			FAT_CORR = this.MIN(50, this.D04901 / this.A00501) / 50 * (this.MIN(48 * POND, this.D05001 / this.A00501) / 48);
			TEMPO = FAT_CORR * 50 * 48 * this.A00501;
		}

		//PESO - A. Peso
		double PESO = 0;
		// Percentage pairs are summed and divided by 100, so 60 + 50/100 gives PESO 0.605.
		PESO = (this.getDoubleValue("Z01102")  + this.getDoubleValue("Z01103") / 100 + this.getDoubleValue("Z01502") + this.getDoubleValue("Z01503") / 100) / 100;
		
		// MaggiorTempo is added only when present and not the string "-1"; this happens after
		// TEMPO is fixed, so it reaches every *_TEMPO variable below.
		if(posizione.get("MaggiorTempo")!= null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
			TEMPO+=this.getDoubleValue("MaggiorTempo");

		// This runs the full discriminant analysis, including getAD(), and expects at least nine
		// probabilities in group order.
		Vector clusterProbabilita = this.getProbabilitaCluster();
		double P1 = ((Double)clusterProbabilita.get(0)).doubleValue();
		double P2 = ((Double)clusterProbabilita.get(1)).doubleValue();
		double P3 = ((Double)clusterProbabilita.get(2)).doubleValue();
		double P4 = ((Double)clusterProbabilita.get(3)).doubleValue();
		double P5 = ((Double)clusterProbabilita.get(4)).doubleValue();
		double P6 = ((Double)clusterProbabilita.get(5)).doubleValue();
		double P7 = ((Double)clusterProbabilita.get(6)).doubleValue();
		double P8 = ((Double)clusterProbabilita.get(7)).doubleValue();
		double P9 = ((Double)clusterProbabilita.get(8)).doubleValue();
		/*
		 * 0 Studi legali che in genere svolgono l'attività di rappresentanza, assistenza e difesa nei giudizi 
		 * dinanzi agli organi giurisdizionali di merito in materia civile (compreso il diritto internazionale) e/o tributaria e/o amministrativa
1 Studi legali che in genere svolgono l'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi agli organi giurisdizionali di merito inmateria penale
2 Studi legali che si avvalgono di dipendenti/collaboratori coordinati e continuativi
3 Studi legali che in genere svolgono l'attività di consulenza legale ed assistenza stragiudiziale 
4 Contribuenti che svolgono l'attività prevalentemente per il committente principale 
5 Contribuenti che esercitano la professione in forma collettiva 
6 Patrocinanti dinanzi alle giurisdizioni superiori 
7 Avvocati che dipendono fortemente dal committente principale ed esercitano la professione prevalentemente presso studi legali di terzi
8 Studi legali che presentano una significativa incidenza delle somme corrisposte a terzi per prestazioni direttamente afferenti l'attività professionale sul totale delle spese sostenute per lo svolgimento dell'attività professionale 
		 */

		double[] TERPOND = this.getClustersTerritoriali(SystemPath.FILE_SGPROVTR,new String[]{"B00101"},true, true);		 // Ponderi
		// Indices 1 and 4 of the territorial weights feed the *_TEMPO25 terms.
		double n2 = TERPOND[1];
		double n5 = TERPOND[4];
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});
		
		// Weights are stored before n is clamped; the clamp only protects the divisions by n
		// below.
		this.impostaTerrPonderata(TERPOND);
		// With no local units filled in, n becomes 1 so (n2 + n5) / n cannot divide by zero.
		if (n == 0) {

			n = 1;
		}

		double TOT_COSTI_EURO = this.sommaCampi("G00501", "G00601", "G00701", "G00801", "G00901");
		
		
		//NODO 0 Studi legali che in genere svolgono l'attività di rappresentanza, assistenza e difesa nei giudizi
		// dinanzi agli organi giurisdizionali di merito in materia civile (compreso il diritto internazionale) e/o tributaria e/o amministrativa
		//P1_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P1_CONS_ALTRO_EURO = 0;
		// Every Pk_* term below is the same quantity times PESO times that group's probability, so
		// with probabilities summing to 1 the group terms of one kind add up to the unweighted
		// value times PESO.
		P1_CONS_ALTRO_EURO = this.sommaCampi("G00801", "G00901") * PESO * P1;

		// The order of addElement calls below is the column order of the regression coefficients;
		// it must match them one to one.
		variabiliReg.addElement(new Double(P1_CONS_ALTRO_EURO));

		//P1_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e collaboratori
		double P1_SPS_DIP_COCO_TERZI_EURO = 0;
		P1_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P1;

		variabiliReg.addElement(new Double(P1_SPS_DIP_COCO_TERZI_EURO));

		//P1_TEMPO - Partecipazione attiva
		double P1_TEMPO = 0;
		P1_TEMPO = TEMPO * PESO * P1;

		variabiliReg.addElement(new Double(P1_TEMPO));

		//P1_TEMPO25 - Partecipazione attiva
		double P1_TEMPO25 = 0;
		
		P1_TEMPO25 = TEMPO * PESO * P1 * (n2 + n5) / n;

		variabiliReg.addElement(new Double(P1_TEMPO25));

		//NODO 1 Studi legali che in genere svolgono l'attività di rappresentanza, assistenza e difesa nei giudizi dinanzi agli organi giurisdizionali di merito inmateria penale
		//P2_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P2_CONS_ALTRO_EURO = 0;
		P2_CONS_ALTRO_EURO = this.sommaCampi("G00801", "G00901") * PESO * P2;

		variabiliReg.addElement(new Double(P2_CONS_ALTRO_EURO));

		//P2_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e collaboratori
		double P2_SPS_DIP_COCO_TERZI_EURO = 0;
		P2_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P2;

		variabiliReg.addElement(new Double(P2_SPS_DIP_COCO_TERZI_EURO));

		//P2_TEMPO - Partecipazione attiva
		double P2_TEMPO = 0;
		P2_TEMPO = TEMPO * PESO * P2;

		variabiliReg.addElement(new Double(P2_TEMPO));

		//NODO 2 Studi legali che si avvalgono di dipendenti/collaboratori coordinati e continuativi
		//P3_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P3_CONS_ALTRO_EURO = 0;
		P3_CONS_ALTRO_EURO = this.sommaCampi("G00801", "G00901") * PESO * P3;

		variabiliReg.addElement(new Double(P3_CONS_ALTRO_EURO));

		//P3_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e collaboratori
		double P3_SPS_DIP_COCO_TERZI_EURO = 0;
		P3_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P3;

		variabiliReg.addElement(new Double(P3_SPS_DIP_COCO_TERZI_EURO));

		//P3_TEMPO - Partecipazione attiva
		double P3_TEMPO = 0;
		P3_TEMPO = TEMPO * PESO * P3;

		variabiliReg.addElement(new Double(P3_TEMPO));

		// 3 - Studi legali che in genere svolgono l'attività di consulenza legale
		// ed assistenza stragiudiziale

		//P4_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P4_CONS_ALTRO_EURO = 0;
		P4_CONS_ALTRO_EURO = this.sommaCampi("G00801", "G00901") * PESO * P4;

		variabiliReg.addElement(new Double(P4_CONS_ALTRO_EURO));

		//P4_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e collaboratori
		double P4_SPS_DIP_COCO_TERZI_EURO = 0;
		P4_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P4;

		variabiliReg.addElement(new Double(P4_SPS_DIP_COCO_TERZI_EURO));

		//P4_TEMPO - Partecipazione attiva
		double P4_TEMPO = 0;
		P4_TEMPO = TEMPO * PESO * P4;

		variabiliReg.addElement(new Double(P4_TEMPO));

		//NODO 4 - Contribuenti che svolgono l'attività prevalentemente per il committente principale
		//P5_TEMPO - 2. Tempo di partecipazione attiva
		double P5_TEMPO = 0;
		P5_TEMPO = TEMPO * PESO * P5;

		variabiliReg.addElement(new Double(P5_TEMPO));

		//P5_TEMPO25 - Tempo* PESO * (n2 + n5) / n
		double P5_TEMPO25 = 0;
		P5_TEMPO25 = TEMPO * PESO * P5 * (n2 + n5) / n;

		variabiliReg.addElement(new Double(P5_TEMPO25));

		//P5_TOTCOSTI_EURO - Spese Sostenute
		double P5_TOTCOSTI_EURO = 0;
		P5_TOTCOSTI_EURO = TOT_COSTI_EURO * PESO * P5;

		variabiliReg.addElement(new Double(P5_TOTCOSTI_EURO));

		//NODO 5
		//Contribuenti che esercitano la professione in forma collettiva
		//P6_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P6_CONS_ALTRO_EURO = 0;
		P6_CONS_ALTRO_EURO =  this.sommaCampi("G00801", "G00901")  * PESO * P6;

		variabiliReg.addElement(new Double(P6_CONS_ALTRO_EURO));

		//P6_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e collaboratori
		double P6_SPS_DIP_COCO_TERZI_EURO = 0;
		P6_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P6;

		variabiliReg.addElement(new Double(P6_SPS_DIP_COCO_TERZI_EURO));

		//P6_TEMPO - Tempo
		double P6_TEMPO = 0;
		P6_TEMPO = TEMPO * PESO * P6;

		variabiliReg.addElement(new Double(P6_TEMPO));

		//NODO 6
		//Patrocinanti dinanzi alle giurisdizioni superiori
		//P7_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P7_CONS_ALTRO_EURO = 0;
		P7_CONS_ALTRO_EURO = this.sommaCampi("G00801", "G00901") * PESO * P7;

		variabiliReg.addElement(new Double(P7_CONS_ALTRO_EURO));

		//P7_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e coco
		double P7_SPS_DIP_COCO_TERZI_EURO = 0;
		P7_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P7;

		variabiliReg.addElement(new Double(P7_SPS_DIP_COCO_TERZI_EURO));

		//P7_TEMPO - Tempo
		double P7_TEMPO = 0;
		P7_TEMPO =  TEMPO * PESO * P7;

		variabiliReg.addElement(new Double(P7_TEMPO));

		//P7_TEMPO25 - Tempo * (n2 + n5) / n
		double P7_TEMPO25 =  0;
		P7_TEMPO25 = TEMPO * PESO * P7 * (n2 + n5) / n;

		variabiliReg.addElement(new Double(P7_TEMPO25));

		//NODO 7
		//Avvocati che dipendono fortemente dal committente principale ed esercitano la professione prevalentemente presso studi legali di terzi
		//P8_TEMPO - Tempo
		double P8_TEMPO = 0;
		P8_TEMPO = TEMPO * PESO * P8;

		variabiliReg.addElement(new Double(P8_TEMPO));

		//P8_TOTCOSTI_EURO - Spese Sostenute
		double P8_TOTCOSTI_EURO = 0;
		P8_TOTCOSTI_EURO = TOT_COSTI_EURO * PESO * P8;

		variabiliReg.addElement(new Double(P8_TOTCOSTI_EURO));

		//NODO 8
		//P9_CONS_ALTRO_EURO - A. Prestazioni di consulenza ed assistenza e altri costi
		double P9_CONS_ALTRO_EURO =  0;
		P9_CONS_ALTRO_EURO= this.sommaCampi("G00801", "G00901") * PESO * P9;

		variabiliReg.addElement(new Double(P9_CONS_ALTRO_EURO));

		//P9_SPS_DIP_COCO_TERZI_EURO - 1. Spese per dipendenti e collaboratori
		double P9_SPS_DIP_COCO_TERZI_EURO = 0;
		P9_SPS_DIP_COCO_TERZI_EURO = this.sommaCampi("G00501", "G00601", "G00701") * PESO * P9;

		variabiliReg.addElement(new Double(P9_SPS_DIP_COCO_TERZI_EURO));

		//P9_TEMPO
		double P9_TEMPO = 0;
		P9_TEMPO = TEMPO * PESO * P9;

		variabiliReg.addElement(new Double(P9_TEMPO));

		//WMODATT_DOMICILIAZIONE_W - B. Domiciliazioni e sostituzioni presso terzi;
		double WMODATT_DOMICILIAZIONE_W = 0;
		// Pattern used by the W_ terms: count * max(revenue share per unit, territorial minimum) /
		// constant. Example: G00101 = 100000, share 10 % and Z01401_NEW = 20 give 500 per unit; if
		// that beats the minimum the term is 20*500/174. Both guards must be positive, or the term
		// stays 0 and the division is skipped.
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01401_NEW") > 0) {
			WMODATT_DOMICILIAZIONE_W = this.getDoubleValue("Z01401_NEW") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01402_NEW") + this.getDoubleValue("Z01403_NEW") / 100) / 100 / this.getDoubleValue("Z01401_NEW"), CU_WMODATT_DOMICILIAZIONE_MIN) / 174);
		}

		variabiliReg.addElement(new Double(WMODATT_DOMICILIAZIONE_W));

		//WMOD_LETTERA_DIFFIDA_W - C. Spese relative all'attività di costituzione in mora;
		double WMOD_LETTERA_DIFFIDA_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01401_NEW_1") > 0) {
			WMOD_LETTERA_DIFFIDA_W = this.getDoubleValue("Z01401_NEW_1") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01402_NEW_1") + this.getDoubleValue("Z01403_NEW_1") / 100) / 100 / this.getDoubleValue("Z01401_NEW_1"), CU_WMOD_LETTERA_DIFFIDA_MIN) / 82);
		}

		variabiliReg.addElement(new Double(WMOD_LETTERA_DIFFIDA_W));

		//QZ_ARBITRO_UNICO - B. Partecipazione in qualita' di arbitro unico

		double W_QZ_ARBITRO_UNICO_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01301") > 0) {

			W_QZ_ARBITRO_UNICO_W = this.getDoubleValue("Z01301") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01302") + this.getDoubleValue("Z01303") / 100) / 100 / this.getDoubleValue("Z01301"), CU_QZ_ARBITRO_UNICO_MIN) / 922);
		}

		variabiliReg.addElement(new Double(W_QZ_ARBITRO_UNICO_W));

		//W_QZ_CONCILIAZIONE_W - B. Spese relative all'attività di partecipazione al tentativo di conciliazione diretta;
		double W_QZ_CONCILIAZIONE_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01401") > 0) {

			W_QZ_CONCILIAZIONE_W = this.getDoubleValue("Z01401") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01402") + this.getDoubleValue("Z01403") / 100) / 100 / this.getDoubleValue("Z01401"), CU_QZ_CONCILIAZIONE_MIN) / 235);
		}

		variabiliReg.addElement(new Double(W_QZ_CONCILIAZIONE_W));

		//W_QZ_MER_AMMIN_PZ_W - C. Spese relative alla partecipazione alle procedure;
		double W_QZ_MER_AMMIN_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00404") > 0) {

			// The _PZ terms are filled only when both per-unit amounts, the first and the second
			// count, fall below the minimum. The first ratio divides by Z00401, which is not
			// checked here; if it is 0 the quotient is infinite or NaN and the test is false.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00402") + this.getDoubleValue("Z00403") / 100) / 100 / this.getDoubleValue("Z00401") < CU_QZ_MER_AMMIN_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00405") + this.getDoubleValue("Z00406") / 100) / 100 / this.getDoubleValue("Z00404") < CU_QZ_MER_AMMIN_MIN) {

				// The count is the second one (Z00404), while the per-unit amount comes from the
				// first pair's share over Z00401.
				W_QZ_MER_AMMIN_PZ_W = this.getDoubleValue("Z00404") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00402") + this.getDoubleValue("Z00403") / 100) / 100 / this.getDoubleValue("Z00401"), CU_QZ_MER_AMMIN_MIN) / 1042);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_MER_AMMIN_PZ_W));

		//W_QZ_MER_AMMIN_W - B. Spese relative all'attività di assistenza nelle procedure presso le autorità amministrative aventi funzioni giurisdizionali;
		double W_QZ_MER_AMMIN_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00401") > 0) {

			W_QZ_MER_AMMIN_W = this.getDoubleValue("Z00401") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00402") + this.getDoubleValue("Z00403") / 100) / 100 / this.getDoubleValue("Z00401"), CU_QZ_MER_AMMIN_MIN) / 1042);
		}

		variabiliReg.addElement(new Double(W_QZ_MER_AMMIN_W));

		//W_QZ_MER_CIV_F516_PZ - A. Spese relative all'attività di partecipazione alle procedure;
		double W_QZ_MER_CIV_F516_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00204") > 0) {

			// Same double-below-minimum rule as the administrative _PZ term, on the Z002 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00202") + this.getDoubleValue("Z00203") / 100) / 100 / this.getDoubleValue("Z00201") < CU_QZ_MER_CIV_F516_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00205") + this.getDoubleValue("Z00206") / 100) / 100 / this.getDoubleValue("Z00204") < CU_QZ_MER_CIV_F516_MIN) {

				W_QZ_MER_CIV_F516_PZ_W = this.getDoubleValue("Z00204") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00202") + this.getDoubleValue("Z00203") / 100) / 100 / this.getDoubleValue("Z00201"), CU_QZ_MER_CIV_F516_MIN) / 1634);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_MER_CIV_F516_PZ_W));

		//W_QZ_MER_CIV_F516_W - B. Spese relative all'assistenza nelle procedure concorsuali presso le autorità giudiziarie civili;
		double W_QZ_MER_CIV_F516_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00201") > 0) {

			W_QZ_MER_CIV_F516_W = this.getDoubleValue("Z00201") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00202") + this.getDoubleValue("Z00203") / 100) / 100 / this.getDoubleValue("Z00201"), CU_QZ_MER_CIV_F516_MIN) / 1634);
		}

		variabiliReg.addElement(new Double(W_QZ_MER_CIV_F516_W));

		//W_QZ_MER_CIV_F51_PZ - A. Spese relative all'attività di partecipazione alle procedure;
		double W_QZ_MER_CIV_F51_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00104") > 0) {

			// Same double-below-minimum rule, on the Z001 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00102") + this.getDoubleValue("Z00103") / 100) / 100 / this.getDoubleValue("Z00101") < CU_QZ_MER_CIV_F51_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00105") + this.getDoubleValue("Z00106") / 100) / 100 / this.getDoubleValue("Z00104") < CU_QZ_MER_CIV_F51_MIN) {

				W_QZ_MER_CIV_F51_PZ_W = this.getDoubleValue("Z00104") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00102") + this.getDoubleValue("Z00103") / 100) / 100 / this.getDoubleValue("Z00101"), CU_QZ_MER_CIV_F51_MIN) / 780);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_MER_CIV_F51_PZ_W));

		//W_QZ_MER_CIV_F51_W - B. Spese relative all'assistenza nelle procedure concorsuali presso le autorità giudiziarie civili
		double W_QZ_MER_CIV_F51_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00101") > 0) {

			W_QZ_MER_CIV_F51_W = this.getDoubleValue("Z00101") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00102") + this.getDoubleValue("Z00103") / 100) / 100 / this.getDoubleValue("Z00101"), CU_QZ_MER_CIV_F51_MIN) / 780);
		}

		variabiliReg.addElement(new Double(W_QZ_MER_CIV_F51_W));

		//W_QZ_MER_CIV_O516_PZ - A. Spese relative alla partecipazione alle procedure in materia civile dinanzi al giudice ordinario classificate con rito diverso da quello per le controversie in materia previdenziale;
		double W_QZ_MER_CIV_O516_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00304") > 0) {

			// Same double-below-minimum rule, on the Z003 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00302") + this.getDoubleValue("Z00303") / 100) / 100 / this.getDoubleValue("Z00301") < CU_QZ_MER_CIV_O516_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00305") + this.getDoubleValue("Z00306") / 100) / 100 / this.getDoubleValue("Z00304") < CU_QZ_MER_CIV_O516_MIN) {

				W_QZ_MER_CIV_O516_PZ_W = this.getDoubleValue("Z00304") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00302") + this.getDoubleValue("Z00303") / 100) / 100 / this.getDoubleValue("Z00301"), CU_QZ_MER_CIV_O516_MIN) / 2784);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_MER_CIV_O516_PZ_W));


		//W_QZ_MER_CIV_O516_W - B. Spese per la domanda di fallimento e/o di concordato preventivo e/o provvedimenti cautelari e/o opposizioni, in materia civile;
		double W_QZ_MER_CIV_O516_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00301") > 0) {

			W_QZ_MER_CIV_O516_W = this.getDoubleValue("Z00301") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00302") + this.getDoubleValue("Z00303") / 100) / 100 / this.getDoubleValue("Z00301"), CU_QZ_MER_CIV_O516_MIN) / 2784);
		}

		variabiliReg.addElement(new Double(W_QZ_MER_CIV_O516_W));

		//W_QZ_MER_PENALE_PZ - A. Spese relative all'attività di partecipazione alle procedure;
		double W_QZ_MER_PENALE_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00504") > 0) {

			// Same double-below-minimum rule, on the Z005 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00502") + this.getDoubleValue("Z00503") / 100) / 100 / this.getDoubleValue("Z00501") < CU_QZ_MER_PENALE_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00505") + this.getDoubleValue("Z00506") / 100) / 100 / this.getDoubleValue("Z00504") < CU_QZ_MER_PENALE_MIN) {

				W_QZ_MER_PENALE_PZ_W = this.getDoubleValue("Z00504") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00502") + this.getDoubleValue("Z00503") / 100) / 100 / this.getDoubleValue("Z00501"), CU_QZ_MER_PENALE_MIN) / 653); 
			}
		}

		variabiliReg.addElement(new Double(W_QZ_MER_PENALE_PZ_W));

		//W_QZ_MER_PENALE_W - B. Spese relative alla difesa nei processi penali
		double W_QZ_MER_PENALE_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00501") > 0) {

			W_QZ_MER_PENALE_W = this.getDoubleValue("Z00501") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00502") + this.getDoubleValue("Z00503") / 100) / 100 / this.getDoubleValue("Z00501"), CU_QZ_MER_PENALE_MIN) / 653);
		}

		variabiliReg.addElement(new Double(W_QZ_MER_PENALE_W));

		//W_QZ_PARTECIPAZ_W - B. Spese relative all'attività di partecipazione a tavoli tecnici, commissioni paritetiche o collegi tecnici;
		double W_QZ_PARTECIPAZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01201") > 0) {

			W_QZ_PARTECIPAZ_W = this.getDoubleValue("Z01201") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01202") + this.getDoubleValue("Z01203") / 100) / 100 / this.getDoubleValue("Z01201"), CU_QZ_PARTECIPAZ_MIN) / 1402);
		}

		variabiliReg.addElement(new Double(W_QZ_PARTECIPAZ_W));

		//W_QZ_STRAGIUDIZ_F51_PZ_W - A. Spese pro zona territorio
		double W_QZ_STRAGIUDIZ_F51_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00904") > 0) {

			// Same double-below-minimum rule, on the Z009 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00902") + this.getDoubleValue("Z00903") / 100) / 100 / this.getDoubleValue("Z00901") < CU_QZ_STRAGIUDIZ_F51_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00905") + this.getDoubleValue("Z00906") / 100) / 100 / this.getDoubleValue("Z00904") < CU_QZ_STRAGIUDIZ_F51_MIN) {

				W_QZ_STRAGIUDIZ_F51_PZ_W = this.getDoubleValue("Z00904") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00902") + this.getDoubleValue("Z00903") / 100) / 100 / this.getDoubleValue("Z00901"), CU_QZ_STRAGIUDIZ_F51_MIN) / 703);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_STRAGIUDIZ_F51_PZ_W));

		//W_QZ_STRAGIUDIZ_F51_W - B. Spese relative alle procedure
		double W_QZ_STRAGIUDIZ_F51_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00901") > 0) {

			W_QZ_STRAGIUDIZ_F51_W = this.getDoubleValue("Z00901") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00902") + this.getDoubleValue("Z00903") / 100) / 100 / this.getDoubleValue("Z00901"), CU_QZ_STRAGIUDIZ_F51_MIN) / 703);
		}
		variabiliReg.addElement(new Double(W_QZ_STRAGIUDIZ_F51_W));

		//W_QZ_STRAGIUDIZ_F5_W - A. Spese relative all'attività di mediazione;
		double W_QZ_STRAGIUDIZ_F5_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00801") > 0) {

			W_QZ_STRAGIUDIZ_F5_W = this.getDoubleValue("Z00801") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00802") + this.getDoubleValue("Z00803") / 100) / 100 / this.getDoubleValue("Z00801"), CU_QZ_STRAGIUDIZ_F5_MIN) / 147);
		}

		variabiliReg.addElement(new Double(W_QZ_STRAGIUDIZ_F5_W));

		//W_QZ_STRAGIUDIZ_O51_PZ - A. Spese relative all'attività di partecipazione alle procedure dinanzi agli arbitrati rituali irrituali;
		double W_QZ_STRAGIUDIZ_O51_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01004") > 0) {

			// Same double-below-minimum rule, on the Z010 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z01002") + this.getDoubleValue("Z01003") / 100) / 100 / this.getDoubleValue("Z01001") < CU_QZ_STRAGIUDIZ_O51_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z01005") + this.getDoubleValue("Z01006") / 100) / 100 / this.getDoubleValue("Z01004") < CU_QZ_STRAGIUDIZ_O51_MIN) {

				W_QZ_STRAGIUDIZ_O51_PZ_W = this.getDoubleValue("Z01004") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01002") + this.getDoubleValue("Z01003") / 100) / 100 / this.getDoubleValue("Z01001"), CU_QZ_STRAGIUDIZ_O51_MIN) / 1444);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_STRAGIUDIZ_O51_PZ_W));

		//W_QZ_STRAGIUDIZ_O51_W - B. Spese relative alle procedure
		double W_QZ_STRAGIUDIZ_O51_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z01001") > 0) {

			W_QZ_STRAGIUDIZ_O51_W = this.getDoubleValue("Z01001") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z01002") + this.getDoubleValue("Z01003") / 100) / 100 / this.getDoubleValue("Z01001"), CU_QZ_STRAGIUDIZ_O51_MIN) / 1444);
		}

		variabiliReg.addElement(new Double(W_QZ_STRAGIUDIZ_O51_W));

		//W_QZ_SUP_CIVILE_PZ - A. Spese relative alle procedure
		double W_QZ_SUP_CIVILE_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00604") > 0) {

			// Same double-below-minimum rule, on the Z006 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00602") + this.getDoubleValue("Z00603") / 100) / 100 / this.getDoubleValue("Z00601") < CU_QZ_SUP_CIVILE_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00605") + this.getDoubleValue("Z00606") / 100) / 100 / this.getDoubleValue("Z00604") < CU_QZ_SUP_CIVILE_MIN) {

				W_QZ_SUP_CIVILE_PZ_W = this.getDoubleValue("Z00604") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00602") + this.getDoubleValue("Z00603") / 100) / 100 / this.getDoubleValue("Z00601"), CU_QZ_SUP_CIVILE_MIN) / 1358);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_SUP_CIVILE_PZ_W));

		//W_QZ_SUP_CIVILE_W - B. Spese relative alle procedure
		double W_QZ_SUP_CIVILE_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00601") > 0) {

			W_QZ_SUP_CIVILE_W = this.getDoubleValue("Z00601") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00602") + this.getDoubleValue("Z00603") / 100) / 100 / this.getDoubleValue("Z00601"), CU_QZ_SUP_CIVILE_MIN) / 1358);
		}

		variabiliReg.addElement(new Double(W_QZ_SUP_CIVILE_W));

		//W_QZ_SUP_PENALE_PZ - A. Spese relative alle procedure per cause di competenza della corte di assise
		double W_QZ_SUP_PENALE_PZ_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00704") > 0) {

			// Same double-below-minimum rule, on the Z007 fields.
			if (this.getDoubleValue("G00101") * (this.getDoubleValue("Z00702") + this.getDoubleValue("Z00703") / 100) / 100 / this.getDoubleValue("Z00701") < CU_QZ_SUP_PENALE_MIN && this.getDoubleValue("G00101") * (this.getDoubleValue("Z00705") + this.getDoubleValue("Z00706") / 100) / 100 / this.getDoubleValue("Z00704") < CU_QZ_SUP_PENALE_MIN) {

				W_QZ_SUP_PENALE_PZ_W = this.getDoubleValue("Z00704") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00702") + this.getDoubleValue("Z00703") / 100) / 100 / this.getDoubleValue("Z00701"), CU_QZ_SUP_PENALE_MIN) / 991);
			}
		}

		variabiliReg.addElement(new Double(W_QZ_SUP_PENALE_PZ_W));

		//W_QZ_SUP_PENALE_W - B. Spese relative alle procedure per cause di competenza della corte di cassazione
		double W_QZ_SUP_PENALE_W = 0;
		if (this.getDoubleValue("G00101") > 0 && this.getDoubleValue("Z00701") > 0) {

			W_QZ_SUP_PENALE_W = this.getDoubleValue("Z00701") * (max(this.getDoubleValue("G00101") * (this.getDoubleValue("Z00702") + this.getDoubleValue("Z00703") / 100) / 100 / this.getDoubleValue("Z00701"), CU_QZ_SUP_PENALE_MIN) / 991);
		}

		variabiliReg.addElement(new Double(W_QZ_SUP_PENALE_W));


		return variabiliReg;
	}

	/**
	 * Field codes for weekly hours and weeks per year, used through IStudioConOreSettimane.
	 */
	public String getCodiceOldCampoOreSettimanali() {
		return "D04101";
	}

	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D04201";
	}

	private Vector getProbabilitaCluster() throws Exception {
		// A fresh engine is built each call, and matrices are loaded before the discriminant
		// vector is set.
		Motore m = new Motore(getCodiceStudio(), getCodiceRegione(), getModuloCalcoloDiscriminante(), getModuloCaricatoreMatriciRegressione());
		// The number of groups follows the description array, so adding a description changes the
		// expected cluster count.
		m.setNumCluster(this.getDescrizioniGruppiOmogenei().length);
		Vector probabilita = new Vector();
		Vector ad = new Vector();
		m.caricaMatrici();
		ad = getAD();
		m.setVettoreDiscriminante(ad);
		probabilita = m.calcolaAnalisiDiscriminante();

		return probabilita;
	}

	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		return new CaricatoreVentiliDiretto(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoUnica(this);
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * No scorporo applies to this study, so the scorporo modules below return null.
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_ASSENTE;
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return null;
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return null;
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return null;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return null;
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}	
}
