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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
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

/**
 *      Calcolo dello studio UG98U
 */

public class CalcoloUG98U extends Calcolo {
	/**
	 * Costruttore.
	 * @param posizione
	 * @throws Exception
	 */
	public CalcoloUG98U (Hashtable posizione) throws Exception {
		super (posizione) ;
	}

	
	/**
	 * Creazione del vettore variabili AD (con l'aggiunta del numero addetti e dei metri quadri dei laboratori).
	 * @return Vector
	 * @throws Exception
	 */
	@Override
	public Vector getAD() throws Exception
	{
		Vector<Double> variabiliAD = new Vector<Double>();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
		variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03301")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03501")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04301")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04401")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E00201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E00301")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E00901")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E01001")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E01101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E01801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E01901")));
		// The order of the elements is the order of the discriminant variables, so it must match
		// the loaded matrices; inserting or moving an element shifts every later variable.
		variabiliAD.addElement(new Double(numeroAddetti.getADD_N(this.getPonderazioneMesi(), isCodFisc())));
		
		// The laboratory square metres are the sum over all local units of B00101's sibling field
		// B00401, added last.
		double CUM_LAB_MQ = this.getSommaUnitaLocali("B00401");
		variabiliAD.addElement(CUM_LAB_MQ);

		
		return variabiliAD;
	}

	
	/**
	 * Descrizione dei gruppi omogenei per il calcolo discriminante. L'ordine delle stringhe deve essere consistente
	 * con l'ordinamento dei gruppi.
	 * @return String[] : descrizioni dei gruppi
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] description = {"Laboratori che effettuano riparazioni di vario genere",
				"Laboratori specializzati nella riparazione di serrature e duplicazione di chiavi",
				"Laboratori specializzati nella modifica non sartoriale di articoli di vestiario",
				"Laboratori di più grandi dimensioni che effettuano riparazioni di vario genere",
				"Laboratori specializzati nella riparazione di telefoni fissi e cellulari",
				"Laboratori specializzati nella riparazione di biciclette che svolgono anche attività di vendita",
				"Laboratori di affilatura utensili che svolgono anche attività di vendita",
				"Riparatori di avvolgibili e tapparelle"};
	
		return description;
	}
	
//	 Calcolo del vettore delle variabili di regressione
	@Override
	public Vector getRegressione() throws Exception
	{
		Vector<Double> variabiliReg = new Vector<Double>();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);

		// TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO
		CVPROD cv = new CVPROD(posizione);
		AL_COSTI_SPS acs = new AL_COSTI_SPS(posizione,true);
		VBS vbs = new VBS(posizione);

		double TOT_COSTI;
		double VBS_EURO = vbs.getVBS_EURO();
		double CV_PROD_POS_EURO = cv.getCVPROD_POS_EURO();
		
		// se KNNUCV vale -1 si somma KNMACV, altrimenti si usa KNNUCV
		if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
			// When KNNUCV is "-1", KNMACV is added to the CVPROD value. Otherwise the CVPROD value
			// is discarded and replaced by KNNUCV alone. A missing KNNUCV also takes the
			// replacement branch.
			CV_PROD_POS_EURO += this.getDoubleValue("KNMACV");
		}
		else{ 
			CV_PROD_POS_EURO = this.getDoubleValue("KNNUCV");
		}

		double AL_COSTI_SPS_EURO = acs.getAL_COSTI_SPS_EURO_2(true);
		TOT_COSTI = CV_PROD_POS_EURO + AL_COSTI_SPS_EURO;

		String[] AL = {"B00101"};

		// The comunal differential is rounded to 4 decimals before it scales SOCI_COL_N, so
		// SOCI_COL_RETR carries that rounding.
		double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", AL, true), 4);
		double TERPOND[] = this.getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"},true,false);

		// A.1
		this.impostaTerrPonderata(TERPOND);

		// A.2
		double SOCI_COL_N = numeroAddetti.getSOCI_COL_N(this.getPonderazioneMesi());
		// This is the first regression variable. The order of additions below must follow the
		// coefficient order of the regression matrices.
		double SOCI_COL_RETR = SOCI_COL_N*df2ret;

		// 1. probabilita dei gruppi omogenei
		Vector<Double> probabilitaAD = this.getProbabilitaCluster();
		
		// 1.2
		// (SOCI_COL_N * df2ret) = SOCI_COL_RETR
		variabiliReg.addElement(SOCI_COL_RETR);
		variabiliReg.addElement(TOT_COSTI);
		// VBS is floored at 150 before the power, so small or negative values all give 150^0.3,
		// about 4.50, scaled by the months weighting.
		variabiliReg.addElement(Math.pow(Math.max(VBS_EURO, 150), 0.3)*this.getPonderazioneMesi());

		// 1.3 getRC :  P(X) * TOT_COSTI * numeroQM / n;
		// cluster 1				
		variabiliReg.addElement(this.getRC(1,"B157", probabilitaAD, TOT_COSTI));		
		variabiliReg.addElement(this.getRC(1,"B354", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"D612", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"D969", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"F205", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"F839", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"G273", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"H223", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"H224", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"H501", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"L219", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"L424", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(1,"L781", probabilitaAD, TOT_COSTI));
		
		// cluster 3				
		variabiliReg.addElement(this.getRC(3,"D612", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"D969", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"F205", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"F839", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"G273", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"G337", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"H501", probabilitaAD, TOT_COSTI));
		variabiliReg.addElement(this.getRC(3,"L219", probabilitaAD, TOT_COSTI));

	// calcolo dei RT
		// p(1), territorialita : 1 + comuni esclusi della lista del cluster 1 (territorialita 3)
		variabiliReg.addElement(this.getRTlistaCluster(3, 1, probabilitaAD,TERPOND,1,TOT_COSTI,1));	
		// p(1), comuni esclusi della lista del cluster 1 (territorialita 2)
		variabiliReg.addElement(this.getRTlistaCluster(2, 1, probabilitaAD,TERPOND,1,TOT_COSTI)); 
		// p(1), territorialita : 4
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,1,TOT_COSTI, 4));	
		// p(1), territorialita : 5
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,1,TOT_COSTI, 5));
	
		// p(2), listaTerritorialita 1 , lista 2 , lista 4 , lista 5
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,2,TOT_COSTI,
				/*lista1*/1,/*lista2*/ 2 ,/*lista4*/ 4, /*lista5*/5));
		// p(2), territorialita : 3
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,2,TOT_COSTI, 3));
	
		// p(3), listaTerritorialità : {1,4} + comuni esclusi della lista del cluster 3 (territorialita 3)
		variabiliReg.addElement(this.getRTlistaCluster(3, 3, probabilitaAD,TERPOND,3,TOT_COSTI,1,4));
		// p(3), listaTerritorialità : {5} + comuni esclusi della lista del cluster 3 (territorialita 2)
		variabiliReg.addElement(this.getRTlistaCluster(2, 3, probabilitaAD,TERPOND,3,TOT_COSTI,5));
	
		// p(4) , listaTerr : {1,3,4}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,4, TOT_COSTI, 1, 3 , 4 ));
		// p(4) , listaTerr : {2,5}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,4,TOT_COSTI, 2, 5));
	
		// p(5) , listaTerr : {1,3,4}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,5,TOT_COSTI, 1,3,4));
		// p(5) , listaTerr : {2,5}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,5,TOT_COSTI, 2, 5));
	
		// p(6) , listaTerr : {1, 2, 4, 5}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,6,TOT_COSTI, 1, 2, 4, 5));
		// p(6) , territorialita : 3
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,6,TOT_COSTI, 3));
	
		// p(7) , listaTerr : {1, 2, 4, 5}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,7,TOT_COSTI, 1, 2, 4, 5));
		// p(7) , territorialita : 3
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,7,TOT_COSTI, 3));
	
		// p(8) , listaTerr : {1, 2, 4, 5}
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,8, TOT_COSTI, 1, 2, 4, 5));
		// p(8) , territorialita : 3
		variabiliReg.addElement(this.getRT(probabilitaAD,TERPOND,8,TOT_COSTI, 3));

		return variabiliReg;
	}
	
	/**
	 * @return vettore delle probabiliataCluster ricevuto dal calcolo discriminante.
	 * @throws Exception
	 */
	private Vector<Double> getProbabilitaCluster() throws Exception
	{
		
		Motore m = new Motore(this.getCodiceStudio(), this.getCodiceRegione(),
				this.getModuloCalcoloDiscriminante(), this.getModuloCaricatoreMatriciRegressione());
		// The number of clusters is taken from the group descriptions, eight here, so that array
		// must list one entry per cluster in cluster order.
		m.setNumCluster(this.getDescrizioniGruppiOmogenei().length);
		Vector<Double> probabilita = new Vector<Double>();
		Vector<Double> ad = new Vector<Double>();
	
		// Passo 1
		m.caricaMatrici();
	
		// e l'analisi discriminante
		ad = this.getAD();
		m.setVettoreDiscriminante(ad);
	
		// P(i|AD)
		probabilita = m.calcolaAnalisiDiscriminante();
		return probabilita;
	}
	
	protected Double getRC (int cluster, String codiceComune, Vector<Double> probabilitaCluster, double TOT_COSTI) throws Exception{

		// a.2 : numeroQM / n
		// n : numero delle unita locali compilate
		
		double pX =  probabilitaCluster.get(cluster-1);
		double numeroQMComuneRichiesto = this.getNumeroQMComuniSpecifici(new String[]{codiceComune}, "B00101");
		double n = this.getUnitaLocaliCompilate(new String[]{"B00101"}) ; // numero delle unita locali compilate

		// With no compiled local units, n becomes 1 so the ratio below never divides by zero; the
		// result is then TOT_COSTI times pX times the raw count.
		n = n==0?n=1:n;

		// Example: TOT_COSTI 10000, pX 0.5, two units in the requested municipality and n 4 give
		// 10000 * 0.5 * 2 / 4 = 2500.
		double rc = TOT_COSTI*pX*numeroQMComuneRichiesto/n;
		
		return rc;
	
	
	}

	private Double getRT(Vector<Double> probabilitaClusterAD, double TERPOND[],int cluster, double TOT_COSTI, int ... clusterRange ) throws IOException, Exception {
		double rt_p, n;
		// a.2.2
		n = this.getUnitaLocaliCompilate(new String[] { "B00101" }); // numero delle unita locali compilate
		// Same guard as in getRC: n is forced to at least 1 so nNorm stays finite.
		n = n == 0 ? n = 1 : n;
		//
		// 2.3 calcoloTerritorialita :
		// territorialita :
		double nNorm = 0;
		double sommaNi = 0;
		// Territoriality codes are 1-based indexes into TERPOND, so every value passed must lie
		// between 1 and TERPOND.length. A code listed twice is summed twice.
		for (int i : clusterRange) {
			sommaNi = sommaNi + TERPOND[i - 1];
		}
		// normalizzazione della territorialita
		nNorm = sommaNi / n;

		double pX = probabilitaClusterAD.get(cluster - 1);

		// Example: TOT_COSTI 10000, pX 0.2, TERPOND entries 0.5 and 1.5 for the listed codes and n
		// 2 give nNorm 1 and rt_p 2000.
		rt_p = TOT_COSTI * pX * nNorm;
		return rt_p;

	}
	
	/**
	 * normalizzazione della territorialita di ni.
	 * @param nX : territorialita dei comuni esclusi dalla lista del cluster
	 * @param numListaCluster : cluster della lista dei comuni
	 * @param probabilitaClusterAD : del calcolo della discriminante
	 * @param TERPOND : territorialita
	 * @param clusterAd : del calcolo della discriminante 
	 * @param TOT_COSTI : totale dei costi
	 * @param clusterRange : range dei clusters (territorialita)
	 * @return RTlistaCluster (rt_p)
	 * @throws IOException
	 * @throws Exception
	 */
	private Double getRTlistaCluster(int nX, int numListaCluster,Vector<Double> probabilitaClusterAD, double TERPOND[],
			int clusterAd, double TOT_COSTI, int ... clusterRange) throws IOException, Exception {
		
		double rt_p, n;
		// a.2.2
		n = this.getUnitaLocaliCompilate(new String[] { "B00101" }); // numero delle unita locali compilate
		// Same guard against a zero count of compiled local units as in getRT.
		n = n == 0 ? n = 1 : n;

		// 2.3 calcoloTerritorialita :
		// territorialita :
		double nNorm = 0;
		double sommaNi = 0;
		for (int i : clusterRange) {
			sommaNi = sommaNi + TERPOND[i - 1];
		}
		// 2.3.1 si aggiungono i comuni esclusi dalla lista del cluster
		sommaNi = sommaNi + this.getNxListaCluster(nX, numListaCluster);

		// normalizzazione della territorialita
		nNorm = sommaNi / n;

		// clusterAd selects the probability and may differ from numListaCluster, which only
		// selects the municipality list.
		double pX = probabilitaClusterAD.get(clusterAd - 1);

		rt_p = TOT_COSTI * pX * nNorm;
		return rt_p;
	}
	
	/**
	 * Calcolo di una variabile sulla base di listaCluster.
	 * @param territorialita : territorial in cui è ubicato
	 * @param cluster : cluster della lista dei comuni
	 * @return Double 
	 * @throws Exception 
	 */
	private Double getNxListaCluster(int territorialita, int cluster) throws Exception {
		String[] listaCluster = null;
		// These lists must match the municipality codes passed to getRC for the same cluster in
		// getRegressione, or RC and RT would count the same units twice or miss them.
		String[] lista_clu1 = new String[] { "B157", "B354", "D612", "D969", "F205", "F839", "G273", "H223", "H224", "H501", "L219", "L424", "L781" };
		String[] lista_clu3 = new String[] { "D612", "D969", "F205", "F839", "G273", "G337", "H501", "L219" };

		// Only clusters 1 and 3 have their own lists. Any other value falls back to the cluster 1
		// list, so a new cluster needs its own case here.
		switch (cluster){
			case 1: listaCluster = lista_clu1; break;
			case 3: listaCluster = lista_clu3; break;
			// per default si usa la lista del cluster 1
		default: listaCluster = lista_clu1; break;
		}

		return (double) this.getNumeroQMComuniSpecificiEsclusi(SystemPath.FILE_GENTR,"B00101",listaCluster,0,territorialita);

	}
	
	/**
     * Restituisce un'istanza del modulo per il calcolo discriminante. 
     */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		// The discriminant uses the Fisher function module with this study as context.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	/**
     * Restituisce un'istanza a seconda del tipo di modulo per il caricamento delle matrici.
     */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		return new CaricatoreMatriciRegrDirettoMixed(this);
	}
	
	
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Only the regression part is subject to scorporo.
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
		// Only the regression variable with progressive 1 is subject to scorporo.
		return new int[]{1};
	}
	
	

}
