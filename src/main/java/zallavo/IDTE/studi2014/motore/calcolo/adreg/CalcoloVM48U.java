/*
 * Builds the two input vectors for one study's estimate. getAD reads four D fields and adds a
 * derived share that counts only when D00101–D00501 sum to zero. getRegressione runs a Motore
 * discriminant analysis on that vector to get one probability per cluster. Many regression terms
 * are the production-cost value times a cluster probability times a share of local units in chosen
 * municipalities or territorial groups. The module getters choose the discriminant, matrix,
 * ventile and adjustment components the inherited Calcolo logic uses.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed.CaricatoreMatriciRegrDirettoMixed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM48U extends Calcolo{
	public CalcoloVM48U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	/**
	 *      Le registrazioni in AD per PET sono valorizzate solo se si è compilato il campo 
		MERCE-SETTORI-P-MANUALE con la SOMMA=0 e l'AD è costituito dalla
		variabile MERCE-CIBO-ACCESSORI-P.
	 */
	@Override
	public Vector getAD() throws Exception {
		// Five elements in a fixed order, the last being the derived share, so the Motore in
		// getProbabilitaCluster always receives a vector of this length and layout.
		Vector variabiliAD = new Vector();
		
		variabiliAD.addElement(new Double(this.getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01201")));
		variabiliAD.addElement(getMERCE_CIBO_ACCESSORI_P());		
		 	
		return variabiliAD;
	}
	
	private Double getMERCE_CIBO_ACCESSORI_P() throws Exception {
		// Sums the ten fields D00601–D01501 into one value, but it is used only when the first
		// five D fields sum to zero.
		Double MERCE_CIBO_ACCESSORI_P = sommaCampi("D00601","D00701","D00801","D00901","D01001","D01101","D01201","D01301","D01401","D01501");
		// Exact double comparison. With D00101–D00501 all 0 and D00601=30, D00701=20, the result
		// is 50. If D00201=10, the result is 0.0.
		boolean somma0 = sommaCampi("D00101","D00201","D00301","D00401","D00501")==0.0;
		return somma0 ? MERCE_CIBO_ACCESSORI_P.doubleValue(): 0.0;
	}


	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// The array length, three, is also the cluster count given to the Motore, so cluster
		// indices 1–3 used by getRC, getRT and getRTListaCluster depend on it.
		return new String[] { "Punti vendita con offerta costituita prevalentemente da pesci, cibo e accessori per pesci",
				"Punti vendita con offerta costituita prevalentemente da cibo e accessori per animali da affezione",
				"Punti vendita con offerta costituita prevalentemente da animali da affezione, cibo e accessori per animali" };
	}

	@Override
	public Vector getRegressione() throws Exception {

		Vector variabiliReg = new Vector();
		
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione); 
		VBS vbs = new VBS(posizione); 
		TOTSER_CAN_OMAG_LIB tcol = new TOTSER_CAN_OMAG_LIB(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = tcol.getTOTSER_CAN_OMAG_LIB();
		double SOCI_COL_N = numeroAddetti.getSOCI_COL_N(this.getPonderazioneMesi()); 
		CVPROD cvprod = new CVPROD(posizione);			
		double CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();		
		// When KNNUCV is the string "-1", KNMACV is added to the computed value. In any other
		// case, including a missing KNNUCV key, the computed value is replaced by KNNUCV's numeric
		// value.
		if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
			CV_PROD_POS_EURO += this.getDoubleValue("KNMACV");
		}				
		else {
			CV_PROD_POS_EURO = this.getDoubleValue("KNNUCV");
		}		
		
		// *** DIFFERENZIALI PONDERATI PER ADDETTI (SOCI_COL_N) E UL (B00301) *** //
		double df2afve_mu = this.getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[] {"B00101"}, "B00301");		
		// The summed B00301 weights are the divisor that turns the weighted product into an
		// average.
		double df2afve_den = this.getSommaUnitaLocali("B00301");
		// A zero divisor becomes 1, so with no weights the raw product is kept instead of dividing
		// by zero. Example: product 12.5 over weight 5 gives 2.5, rounded to four decimals.
		df2afve_den = df2afve_den==0 ? 1 : df2afve_den;
		double df2afve = CalcoliUtili.roundSas8(df2afve_mu / df2afve_den, 4);
		double df2ret_mu = this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[] {"B00101"}, false);	
		double df2ret = CalcoliUtili.roundSas8(df2ret_mu, 4);
		
		// One entry per territorial group, read 1-based by getRT and getRTListaCluster, so group g
		// is TERPOND[g-1].
		double[] TERPOND = this.getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] {"B00101"}, false, false);				 
		//Il vettore contiene le unità locali per gruppo territoriale ATTENZIONE: va ponderato x MM 
		this.impostaTerrPonderata(TERPOND);
	
		
		double VBS_EURO = vbs.getVBS_EURO();
		// max(0, …) keeps the logarithm defined for negative VBS. VBS 999 gives log10(1000)=3,
		// then scaled by the month weighting.
		double VBS_LOG1 = Math.log10(this.max(0, VBS_EURO)+1) * this.getPonderazioneMesi();
		
		CE_SPS_DIP ce = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ce.getCE_SPS_DIP_EURO(true);
							
		// Runs the full discriminant analysis. Element k-1 is the probability of cluster k.
		Vector<Double> probabilitaAD = this.getProbabilitaCluster();	
		
		// Element order fixes which coefficient each value meets.
		// getElencoProgressiviVariabiliRegressioneDaScorporare names a position in this vector, so
		// reordering changes what is separated out.
		variabiliReg.addElement(CV_PROD_POS_EURO);//X_ECO2_PET_1_CVPROD						 
		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);//X_ECO2_PET_2_TOTSER_LIB
		variabiliReg.addElement(CE_SPS_DIP_EURO);//X_ECO2_PET_3_CE_SPS_DIP						 
		variabiliReg.addElement(VBS_LOG1);//X_ECO2_PET_4_VBS_LOG1
		variabiliReg.addElement(SOCI_COL_N*df2ret);//X_ECO2_PET_4_SOC_RET
		variabiliReg.addElement(CV_PROD_POS_EURO*df2afve);//X_ECO2_PET_4_CVP_AFV
		
		// Cluster 2 pairs with exactly the six codes of lista_clu2 in getNxListaCluster. Cluster
		// 3, from the X_ECO2_PET_11 line on, pairs with the nine codes of lista_clu3.
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "D612", probabilitaAD));//X_ECO2_PET_5_RCH0CHD612
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "D969", probabilitaAD));//X_ECO2_PET_6_RCH0CHD969
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "F205", probabilitaAD));//X_ECO2_PET_7_RCH0CHF205
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "F839", probabilitaAD));//X_ECO2_PET_8_RCH0CHF839
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "H501", probabilitaAD));//X_ECO2_PET_9_RCH0CHH501
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "L219", probabilitaAD));//X_ECO2_PET_10_RCH0CHL219
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "B180", probabilitaAD));//X_ECO2_PET_11_RCH1CHB180
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "D969", probabilitaAD));//X_ECO2_PET_12_RCH1CHD969
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "F158", probabilitaAD));//X_ECO2_PET_13_RCH1CHF158
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "F205", probabilitaAD));//X_ECO2_PET_14_RCH1CHF205
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "F839", probabilitaAD));//X_ECO2_PET_15_RCH1CHF839
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "G273", probabilitaAD));//X_ECO2_PET_16_RCH1CHG273
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "H501", probabilitaAD));//X_ECO2_PET_17_RCH1CHH501
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "L049", probabilitaAD));//X_ECO2_PET_18_RCH1CHL049
		variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "L219", probabilitaAD));//X_ECO2_PET_19_RCH1CHL219
		// Trailing arguments are the territorial groups summed for the cluster. For example 1, 4
		// adds TERPOND[0] and TERPOND[3].
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  1, 1, 4));//X_ECO2_PET_20_RTL0Z0
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  1, 2, 7));//X_ECO2_PET_21_RTL0Z1
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  1, 3, 5));//X_ECO2_PET_22_RTL0Z2
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  1, 6));//X_ECO2_PET_23_RTL0Z3	
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  2, 1, 4));//X_ECO2_PET_24_RTL1Z0	
		// i=2 counts territoriality-2 municipalities outside the cluster-2 list, and j=7 adds
		// TERPOND[6]. Where j is 0, as for the X_ECO2_PET_27 term, no group is added.
		variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  2, 2, 7));//X_ECO2_PET_25_RTL1Z1
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  2, 3));//X_ECO2_PET_26_RTL1Z2
		variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  2, 5, 0));//X_ECO2_PET_27_RTL1Z3
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  2, 6));//X_ECO2_PET_28_RTL1Z4
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  3, 1));//X_ECO2_PET_29_RTL2Z0
		variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  3, 2, 7));//X_ECO2_PET_30_RTL2Z1
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  3, 3));//X_ECO2_PET_31_RTL2Z2
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  3, 4));//X_ECO2_PET_32_RTL2Z3
		variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  3, 5, 0));//X_ECO2_PET_33_RTL2Z4
		variabiliReg.addElement(getRT(CV_PROD_POS_EURO,  probabilitaAD, TERPOND,  3, 6));//X_ECO2_PET_34_RTL2Z5
		
		return variabiliReg;
	}
		 	
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Also called from getProbabilitaCluster, which builds a fresh instance on each call.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoMixed(this);
	}
	
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
	/** RELATIVO AL MODELLO AGGIUSTAMENTI **/
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Limits separation of values to the regression model.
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
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Selects the single regression variable at progressive 5 for separation.
		return new int[]{5};
	}
	/** FINE MODELLO AGGIUSTAMENTI **/

	private Vector<Double> getProbabilitaCluster() throws Exception {
		// Each call builds a new engine from study code, region and fresh module instances.
		Motore m = new Motore(this.getCodiceStudio(), 
				  this.getCodiceRegione(),
				  this.getModuloCalcoloDiscriminante(),
				  this.getModuloCaricatoreMatriciRegressione());
		// Three, from the description array.
		m.setNumCluster(this.getDescrizioniGruppiOmogenei().length);
					
		Vector<Double> probabilita = new Vector<Double>();
		// Matrices are loaded before the vector is set and the analysis run.
		m.caricaMatrici();
		// Recomputes the discriminant vector from the current field values.
		Vector<Double> ad = this.getAD(); 
		m.setVettoreDiscriminante(ad);
		probabilita = m.calcolaAnalisiDiscriminante();
		return probabilita;
	}
	
	protected Double getRC(double CV_PROD_POS_EURO,
			int cluster, String codiceComune, Vector<Double> probabilitaCluster ) throws Exception {
		
		
		// cluster is 1-based and must not exceed the probability vector size.
		double pX = probabilitaCluster.get(cluster-1);
		// Value for this one municipality code on field B00101.
		double numeroQMComuneRichiesto = this.getNumeroQMComuniSpecifici(new String[] {codiceComune}, "B00101");
		double n = this.getUnitaLocaliCompilate(new String[] {"B00101"});
		// Zero compiled units become 1 to avoid dividing by zero.
		n= n==0 ? n=1 : n;
		// Example: CV 1000, pX 0.6, municipality value 2, n 4 gives 1000·0.6·2/4 = 300.
		double rc = CV_PROD_POS_EURO * pX * numeroQMComuneRichiesto / n;
		return rc;
	}

	private Double getRT(double CV_PROD_POS_EURO,
			Vector<Double> probabilitaClusterAD, double[] TERPOND, int cluster,
			int ... clusterRange) throws IOException, Exception {
		// Same divisor as getRC, with zero replaced by 1.
		double n = this.getUnitaLocaliCompilate(new String[] {"B00101"});
		n= n==0 ? n=1 : n;
		double sommaNi =0;
		// With no group numbers the sum stays 0 and the term is 0.
		for (int i : clusterRange) {
			sommaNi += TERPOND[i-1];
		}
		
		double nNorm = sommaNi / n;
		double pX = probabilitaClusterAD.get(cluster-1);
		// Example: CV 1000, pX 0.5, TERPOND[0]=1, TERPOND[3]=2, n 4 gives 1000·0.5·0.75 = 375.
		double rt_p = CV_PROD_POS_EURO * pX * nNorm;
		return rt_p;
	}
	
	/**
	 * Variabile territoriale valorizzata con i comuni della territorialità i,
	 * esclusi quelli della lista del cluster; se j > 0 si aggiungono le unità
	 * locali del gruppo territoriale j.
	 */
	private Double getRTListaCluster(double CV_PROD_POS_EURO,
			Vector<Double> probabilitaClusterAD, double[] TERPOND, int cluster,int i, int j) throws IOException, Exception {
		
		double rt_lista_clu;		
		// Same B00101 divisor, with zero replaced by 1.
		double n = this.getUnitaLocaliCompilate(new String[] {"B00101"});
		n= n==0 ? n=1 : n;
		double p_i = probabilitaClusterAD.get(cluster-1);
		if(j>0) {
			// Example: CV 1000, p 0.4, 3 municipalities outside the list, TERPOND[j-1]=1, n 8
			// gives 1000·0.4·4/8 = 200.
			rt_lista_clu=	CV_PROD_POS_EURO * p_i * ( this.getNxListaCluster(i, cluster) + TERPOND[j-1]  ) / n;
		}
		else {
			rt_lista_clu=	CV_PROD_POS_EURO * p_i * this.getNxListaCluster(i, cluster) / n;
		}
		return rt_lista_clu;
	}

	/**
	 * Numero dei comuni della territorialità indicata, esclusi quelli della lista del cluster.
	 */
	private Double getNxListaCluster(int territorialita,
			int cluster) throws Exception {
		/*
		 * LISTA COMUNI CLUSTER2
		 * “D612”	“D969” ““F205” “F839” “H501” “L219”
		 * 
		 * LISTA COMUNI CLUSTER3
		 * ”B180” “D969” ““F158”“F205”
		   “F839” “G273” “H501” “L049” “L219”
		 */
		String [] listaCluster = null;
		String[] lista_clu2 = new String[]{"D612","D969","F205","F839","H501","L219"};
		String[] lista_clu3 = new String[]{"B180","D969","F158","F205","F839","G273","H501","L049","L219"};
		// Clusters other than 2 and 3 fall back to the cluster-2 list. getRegressione only passes
		// 2 and 3.
		switch (cluster) {
			case 2  :  listaCluster = lista_clu2;break;
			case 3  :  listaCluster = lista_clu3;break;
			default :  listaCluster = lista_clu2;
		}
		
		// The count is widened to double and boxed for the Double return.
		return (double) this.getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_COMTR, "B00101", listaCluster,0, territorialita);
	
	}
}
