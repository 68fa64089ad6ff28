/*
 * Computes, for the position held in the Hashtable given to the constructor, the two input vectors
 * this Calcolo subclass supplies: eight discriminant values and 44 regression values.
 * getRegressione first calls getProbabilitaCluster, which runs a Motore over getAD to get one
 * probability per homogeneous group. It then combines those probabilities with an adjusted
 * CV_PROD_POS_EURO, counts for single comuni and the territorial array TERPOND in getRC, getRT and
 * getRTListaCluster. The module getters return the Fisher discriminant, the mixed direct matrix
 * loader, the double direct ventili loader and the 2012 aggi and scorporo components, and one
 * regression value is marked for scorporo.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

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
import zallavo.IDTE.studi2014.v8e1moto.Motore;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.mixed.CaricatoreMatriciRegrDirettoMixed;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM45U extends Calcolo
{
  /**
   * 
   * @param hashtable
   *          rappresentazione della posizione del motore
   * @throws Exception
   */
  public CalcoloVM45U(Hashtable hashtable) throws Exception {
    super(hashtable);
  }

  /**
   * getProbabilitaCluster hands this vector unchanged to Motore.setVettoreDiscriminante, so
   * adding, removing or reordering entries changes the input to the discriminant analysis.
   */
  @Override
  public Vector<Double> getAD() throws Exception {
    Vector<Double> variabiliAD = new Vector<Double>();
    variabiliAD.addElement(getDoubleValue("D00401"));
    variabiliAD.addElement(getDoubleValue("D01201"));
    variabiliAD.addElement(getDoubleValue("D01701"));
    variabiliAD.addElement(getDoubleValue("D02701"));
    variabiliAD.addElement(getDoubleValue("D02801"));
    // Adds the sum of B00701 over the local units to the single field B11201.
    variabiliAD.addElement(getSommaUnitaLocali("B00701") + getDoubleValue("B11201"));
    variabiliAD.addElement(sommaCampi("D01001", "D01101"));
    // D02201 is taken as a percentage of D00601: for example 50 and 20 give 50 * 20 / 100 = 10.
    variabiliAD.addElement(getDoubleValue("D00601") * getDoubleValue("D02201") / 100);

    return variabiliAD;
  }

 
  
 

  /**
   * Gruppi omogenei
   */
  public String[] getDescrizioniGruppiOmogenei() {
    // The array length, six, is also the cluster count set on the Motore in getProbabilitaCluster.
    String[] cluster = new String[6];
    cluster[0] = "Punti vendita con offerta focalizzata prevalentemente su quadri e dipinti";
    cluster[1] = "Punti vendita con offerta focalizzata prevalentemente su mobili d'antiquariato";
    cluster[2] = "Punti vendita con offerta focalizzata prevalentemente su mobili usati";
    cluster[3] = "Punti vendita con offerta focalizzata prevalentemente su mobili d'antiquariato a cui in genere si affianca l'offerta di servizi";
    cluster[4] = "Punti vendita con offerta focalizzata prevalentemente sull'oggettistica";
    cluster[5] = "Punti vendita con offerta focalizzata prevalentemente su mobili usati a cui in genere si affianca l'offerta di servizi";
    return cluster;
  }

  /**
   * Returns 44 values in a fixed order: five values from the accounts, then 23 getRC terms for
   * single comuni in clusters 1, 2, 3 and 5, then 13 territorial terms. The discriminant step runs
   * first because every cluster term needs its probabilities.
   */
  public Vector<Double> getRegressione() throws Exception {

    Vector variabiliReg = new Vector();

    Vector<Double> probabilitaAD = getProbabilitaCluster();
    
    // df2ret is a sum over comuni from the differentials file for field B00101, passed through
    // CalcoliUtili.roundSas8 with 4 as the second argument; it is used only to scale
    // SOCI_COL_RETR.
    double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(zallavo.IDTE.studi2014.libreria.io.SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]
    { "B00101" }, false), 4);

    /* Calcolo le terr. Ponderata - TERPOND */
    double[] TERPOND = getClustersTerritoriali(zallavo.IDTE.studi2014.libreria.io.SystemPath.FILE_COMTR, new String[]
    { "B00101" }, false, false);
    // The same TERPOND array is passed to every getRT and getRTListaCluster call below, which
    // index it at positions 1 to 7, so it needs at least seven entries.
    impostaTerrPonderata(TERPOND);
    
    CVPROD cv = new CVPROD(posizione);
    // The branch below either adds KNMACV to this computed value when KNNUCV is "-1", or replaces
    // it with the KNNUCV value in every other case, including when KNNUCV is absent.
    double CV_PROD_POS_EURO = new Double(cv.getCVPROD_POS_EURO());

    if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
    {
      CV_PROD_POS_EURO += getDoubleValue("KNMACV"); // KNMA_CVEUR
    }
    else
    {

      CV_PROD_POS_EURO = getDoubleValue("KNNUCV"); // KNNU_CVEUR
    }

    // The adjusted CV_PROD_POS_EURO is also the common factor in every getRC, getRT and
    // getRTListaCluster term.
    variabiliReg.addElement(CV_PROD_POS_EURO);

    AL_COSTI_SPS al = new AL_COSTI_SPS(posizione, true);
    variabiliReg.addElement(new Double(al.getAL_COSTI_SPS_EURO(true)));

    // Caps CV at 30000: 45000 gives 30000, while 12000 stays 12000.
    double CVMIN_30000 = min(CV_PROD_POS_EURO, 30000.0);
    variabiliReg.addElement(CVMIN_30000);

    double VBS = getDoubleValue("F02901") - getDoubleValue("F02902");
    // Adding 10 keeps the logarithm at 1 or more when VBS is zero or negative; VBS = 990 gives
    // log10(1000) = 3 before the month weighting.
    double VBS_LOG = log10(max(0, VBS) + 10) * getPonderazioneMesi();
    variabiliReg.addElement(VBS_LOG);

    double SOCI_COL = getDoubleValue("A00702") + getDoubleValue("A00802");
    double RETR_PER_SOCI = (getDoubleValue("A01002") + getDoubleValue("A01102")) / 100;

    // Only the part of RETR_PER_SOCI above the month weighting counts. With weighting 1 and df2ret
    // 1, SOCI_COL 200 gives 2, RETR_PER_SOCI 1.5 gives 0.5 and A00902 0 gives 0, for 2.5. Counted
    // from one, this is the fifth value added, the position
    // getElencoProgressiviVariabiliRegressioneDaScorporare returns.
    double SOCI_COL_RETR = (SOCI_COL / 100 + (max(0, RETR_PER_SOCI - 1 * getPonderazioneMesi()) + getDoubleValue("A00902") / 100)) * df2ret;
    variabiliReg.addElement(SOCI_COL_RETR);

    // Each getRC term uses one cluster and one comune code; the codes per cluster are the same
    // lists getNxListaCluster holds, and clusters 4 and 6 have no such terms.
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 1, "D612", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 1, "F205", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 1, "H501", probabilitaAD));

    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "C351", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "D612", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "F158", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "F205", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "F839", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "G273", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "H223", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "H501", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 2, "L219", probabilitaAD));

    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "A390", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "A944", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "B157", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "D612", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "D969", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "F205", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "F839", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "G273", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "H501", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "L219", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 3, "L424", probabilitaAD));

    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 5, "F205", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 5, "F839", probabilitaAD));
    variabiliReg.addElement(getRC(CV_PROD_POS_EURO, 5, "H501", probabilitaAD));

    // getRT sums the TERPOND positions listed after the cluster. getRTListaCluster takes a
    // territoriality first, then TERPOND positions, and adds getNxListaCluster for that
    // territoriality and cluster. For example, the call for cluster 2 with territoriality 2 sums
    // TERPOND positions 1, 4, 6 and 7.
    variabiliReg.addElement(getRT(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 1, 1, 2, 4, 6, 7));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 1, 5, 3));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 2, 2, 1, 4, 6, 7));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 2, 5, 3));
    variabiliReg.addElement(getRT(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 3, 1, 4));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 3, 2, 6, 7));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 3, 5, 3));
    variabiliReg.addElement(getRT(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 4, 1, 2, 4, 6, 7));
    variabiliReg.addElement(getRT(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 4, 3, 5));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 5, 2, 1, 4, 6, 7));
    variabiliReg.addElement(getRTListaCluster(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 5, 5, 3));
    variabiliReg.addElement(getRT(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 6, 1, 2, 4, 6, 7));
    variabiliReg.addElement(getRT(CV_PROD_POS_EURO, probabilitaAD, TERPOND, 6, 3, 5));

    return variabiliReg;
  }

  /**
   * 
   * @return
   * @throws Exception
   */
  private Vector<Double> getProbabilitaCluster() throws Exception {
    // Builds a new Motore for this study and region with the discriminant and matrix modules
    // chosen below. It sets six clusters, loads the matrices, feeds in getAD and returns one
    // probability per cluster; getRegressione calls this once and reuses the result.
    Motore m = new Motore(getCodiceStudio(), 
    		getCodiceRegione(), 
    		getModuloCalcoloDiscriminante(),
    		getModuloCaricatoreMatriciRegressione());
    m.setNumCluster(getDescrizioniGruppiOmogenei().length);
    
    Vector<Double> probabilita = new Vector<Double>() ;
  
    m.caricaMatrici();
    Vector<Double> ad = getAD();
    m.setVettoreDiscriminante(ad);
    probabilita = m.calcolaAnalisiDiscriminante();
   
    return probabilita;
  }

  /**
   * 
   * @param CV_PROD_POS_EURO
   * @param cluster
   * @param codiceComune
   * @param probabilitaCluster
   * @return
   * @throws Exception
   */
  protected Double getRC(double CV_PROD_POS_EURO, int cluster, String codiceComune, Vector<Double> probabilitaCluster) throws Exception {
    // Cluster numbers are 1-based, so cluster 1 reads index 0; a number above the vector size
    // throws ArrayIndexOutOfBoundsException.
    double pX = probabilitaCluster.get(cluster - 1);
    double numeroQMComuneRichiesto = getNumeroQMComuniSpecifici(new String[]{codiceComune}, "B00101");
    double n = (getUnitaLocaliCompilate(new String[]{"B00101"}));
    // A zero count of compiled B00101 units becomes 1 so the division below cannot divide by zero;
    // any other value is kept.
    n=(n==0)? n=1 : n;
    // Example: CV 20000, probability 0.5, comune count 1 and n = 2 give 20000 * 0.5 * 1 / 2 =
    // 5000.
    double rc = CV_PROD_POS_EURO * pX * numeroQMComuneRichiesto / n;
    return rc;

  }

  /**
   * 
   * @param CV_PROD_POS_EURO
   * @param probabilitaClusterAD
   * @param TERPOND
   * @param cluster
   * @param clusterRange
   * @return
   * @throws IOException
   * @throws Exception
   */
  private Double getRT(double CV_PROD_POS_EURO, Vector<Double> probabilitaClusterAD, double[] TERPOND, int cluster, int... clusterRange) throws IOException, Exception {
    // Same zero-to-one guard on n as in getRC.
    double n = getUnitaLocaliCompilate(new String[]
    { "B00101" });
    n=(n==0)? n=1 : n;

    double sommaNi = 0;
    for (int i : clusterRange)
    {
      // clusterRange values are 1-based positions in TERPOND.
      sommaNi += TERPOND[i - 1];
    }

    double nNorm = sommaNi / n;

    double pX = probabilitaClusterAD.get(cluster - 1);
    
    // Example: CV 10000, probability 0.4, and TERPOND entries summing to 3 over n = 6 give 10000 *
    // 0.4 * 0.5 = 2000.
    double rt_p = CV_PROD_POS_EURO * pX * nNorm;

    return(rt_p );
  }


  
  /**
   * Each module getter returns a new object; getProbabilitaCluster passes the discriminant and
   * matrix modules into its Motore.
   */
  @Override
  public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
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
  protected TipologiaScorporo getTipologiaScorporo() {
	  return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  /**
   * This position refers to the order in which getRegressione adds its values, so reordering those
   * additions changes which value is selected.
   */
  @Override
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
	  return new int[]{5};		//5^a variabile 	
  }

  /**
   * 
   * @param CV_PROD_POS_EURO
   * @param probabilitaClusterAD
   * @param TERPOND
   * @param cluster
   * @param i
   *          territorialita
   * @param clusterRange
   * @return
   * @throws IOException
   * @throws Exception
   */
  private Double getRTListaCluster(double CV_PROD_POS_EURO , Vector<Double> probabilitaClusterAD, double[] TERPOND, int cluster, int i , int... clusterRange ) throws IOException, Exception
  {
    double n = getUnitaLocaliCompilate(new String[]{"B00101"});
    n=(n==0)? n=1 : n;
    // Cluster numbers are 1-based here as well.
    double p_i = probabilitaClusterAD.get(cluster - 1);
    double rt_lista_clu = 0;
    // Every call in getRegressione passes at least one TERPOND position, so the else branch is not
    // reached from there.
    if (clusterRange.length > 0)
    {
      double sommaNi = 0;
      for (int elemNi : clusterRange)
        sommaNi += TERPOND[elemNi - 1];

      // Example: CV 10000, p_i 0.2, getNxListaCluster 3, TERPOND position 3 equal to 1 and n = 4
      // give 10000 * 0.2 * 4 / 4 = 2000.
      rt_lista_clu = CV_PROD_POS_EURO * p_i * (getNxListaCluster(i, cluster) + sommaNi) / n;
    }
    else
    {
      rt_lista_clu = CV_PROD_POS_EURO * p_i * getNxListaCluster(i, cluster) / n;

    }
    return rt_lista_clu;
  }

  /**
   * 
   * @param territorialita
   * @param cluster
   * @return
   * @throws Exception
   */
  private Double getNxListaCluster(int territorialita, int cluster) throws Exception
  {
    // The four lists repeat the comune codes of the getRC calls for clusters 1, 2, 3 and 5, so a
    // change to one set needs the same change in the other.
    String listaCluster[] = null;

    String[] lista_clu1 =
    { "D612", "F205", "H501" };
    String[] lista_clu2 =
    { "C351", "D612", "F158", "F205", "F839", "G273", "H223", "H501", "L219" };
    String[] lista_clu3 =
    { "A390", "A944", "B157", "D612", "D969", "F205", "F839", "G273", "H501", "L219", "L424" };
    String[] lista_clu5 =
    { "F205", "F839", "H501" };


    switch (cluster)
    {
    case 1:
      listaCluster = lista_clu1;
      break;
    case 2:
      listaCluster = lista_clu2;
      break;
    case 3:
      listaCluster = lista_clu3;
      break;
    case 5:
      listaCluster = lista_clu5;
      break;

    // Clusters 4 and 6, and any other number, fall back to the cluster 1 list; getRegressione only
    // calls this for 1, 2, 3 and 5.
    default:
      listaCluster = lista_clu1;
    }

    // Passes the chosen list, field B00101, 0 and the territoriality to the COMTR file lookup,
    // then widens the result to double.
    return (double) getNumeroQMComuniSpecificiEsclusi(zallavo.IDTE.studi2014.libreria.io.SystemPath.FILE_COMTR, "B00101", listaCluster, 0, territorialita);

  }
}
