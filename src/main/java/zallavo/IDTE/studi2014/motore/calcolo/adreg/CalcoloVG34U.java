package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Title: CalcoloVG34U</p>
 */

public class CalcoloVG34U extends Calcolo{

	public CalcoloVG34U(Hashtable posizione) throws Exception{
		super(posizione);
	}

	/**
	 * Restituisce le descrizioni dei gruppi omogenei
	 * @return Array di stringhe contenente in ogni indice la descrizione del
	 * corrispondente cluster regressivo
	 */
  public String[] getDescrizioniGruppiOmogenei(){
	  return new String[]{
			  "Saloni di acconciatura per uomo",
			  "Esercizi localizzati in strutture sanitarie, militari e in case per anziani",
			  "Saloni di acconciatura di medie dimensioni",
			  "Saloni di acconciatura in locali ad uso promiscuo",
			  "Saloni di acconciatura per donna",
			  "Saloni di acconciatura di grandi dimensioni",
			  "Saloni di acconciatura in franchising",
			  "Saloni di acconciatura che offrono anche servizi estetici",
			  "Saloni di acconciatura in franchising di grandi dimensioni"
	  };
   }

	/**
	 * Restituisce le variabili AD necessarie per il calcolo del cluster
	 * AD.
	 * @return Vettore contenente per ogni indice il valore della corrispondente
	 * variabile AD
	 * @throws Exception
	 */
  public Vector<Double> getAD() throws Exception{

	  Vector<Double> variabiliAD = new Vector<Double>();
	  double ADD_N = 0D;

	  // Calcolo di BO1101, QM
	  double tot_b011 = getSommaUnitaLocali("B01101");
	  double tot_qm = getUnitaLocaliCompilate(new String[]{"B01101"});

	  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
	if (isCodFisc())
	        ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione());
	      else
	        ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione());
	  // The first AD variable is never below the month weighting, e.g. weighting 0.5 with ADD_N
	  // 0.2 gives 0.5. The element order of this vector is positional and must match what the
	  // discriminant loader expects.
	  variabiliAD.addElement(new Double(max(getPonderazioneMesi(),ADD_N)));

	  // Sostegno dei presidi sanitari - CUM_SANI_N
	  double CUM_SANI_N = 0D;

	  // Sets the flag only when the summed B01101 values average exactly 4 over the units that
	  // fill it in. If no unit fills B01101, tot_qm is zero and the quotient is NaN or infinite,
	  // never 4, so the flag stays 0.
	  if (tot_b011 / tot_qm == 4)
		  CUM_SANI_N = 1;
	  variabiliAD.addElement(new Double(CUM_SANI_N));

	  // Caratteristiche delle strutture che eroganno servizi
	  // CUM_USAB_MONO_SN
	  double CUM_USAB_MONO_SN = 0D;

	  // The flag is set only for a single-unit return whose conditional sum of B01301 over units
	  // with B00501 is exactly 1.
	  if (isMonopunto(new String[]{"B00501"}))
		  if (getSommaCondizionataUnitaLocali("B01301","B00501") == 1D)
			  CUM_USAB_MONO_SN = 1D;
	  variabiliAD.addElement(new Double(CUM_USAB_MONO_SN));

	  // variabili relative al quadro D
	  // D00201
	  variabiliAD.addElement(new Double(getDoubleValue("D00201")));
	  // D00401
	  variabiliAD.addElement(new Double(getDoubleValue("D00401")));
	  // D00501
	  variabiliAD.addElement(new Double(getDoubleValue("D00501")));
	  // Altri benefici a favore dei dipendenti
	  // D00701 + D00801 + D01001 + D01101
	  variabiliAD.addElement(new Double(sommaCampi("D00701","D00801","D01001","D01101")));
	  // D02701
	  variabiliAD.addElement(new Double(getDoubleValue("D02701")));
	  // E00101
	  variabiliAD.addElement(new Double(getDoubleValue("E00101")));


	  return variabiliAD;
   }

	/**
	 * Restituisce le variabili della regressione necessarie per il calcolo
	 * dello scorporo standard e per l'eventuale calcolo soft
	 * @return Vettore contenente per ogni indice il valore della corrispondente
	 * variabile della regressione
	 * @throws Exception
	 */
  public Vector<Double> getRegressione() throws Exception{
	  Vector<Double> variabiliReg = new Vector<Double>();
	  // Calcolo dei soci/addetti impegnati nella conduzione dell'azienda
	 NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

	double df2ret =  CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP5,
		  										  "B00101", new String[]{"B00101"}, false),4);
	double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
															 "B00101",new String[]{"B00101"},false),4);

	// Soci/addetti impegnati nella conduzione dell'azienda - SOCI_COL_N
	  double SOCI_COL_N = new Double(max(0D, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) +
			  numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));

	  // Beni Strumentali acquisiti nel periodo di imposta in corso alla data del 31.12 escluso leasing
	  double VBS_EURO = new Double(max(0D,CalcoliUtili.getBeniStrumentaliMobili(getPosizione())));

	  // Termine Ponderato delle zone territoriali - TERPOND
	  double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00101"}, false, false);

	  // Impostazione del territorio ponderato
	  impostaTerrPonderata(TERPOND);

	  // Caratteristiche delle strutture che eroganno servizi
	  // KWH Terzo cluster territoriale - KWH_CLC2
	  double KWH_CLC2 = new Double(getSommaCondizionataUnitaLocaliTerritoriale(SystemPath.FILE_GENTR,
		                                                           "B00101",
		                                                           "B00301",
			  													   "B00501",2,2));
	  // KWH Sesto cluster territoriale - KWH_CLC5
	  double KWH_CLC5 = new Double(getSommaCondizionataUnitaLocaliTerritoriale(SystemPath.FILE_GENTR,
		                                                           "B00101",
		                                                           "B00301",
			  													   "B00501",5,5));

	  // B00301
	  double TOT_KWH = new Double(getSommaCondizionataUnitaLocali("B00301","B00501"));

	  // Indicatore sintetici relativi alle tariffe applicate a favore dei clienti
	  // B014XX-B023XX
	  double PESO_TARIFFE = 0D;

	  double divPesoKWH = getDivisorePesoKwh();

	  int qm[] = getQMConCampiOr(new String[]{"B00501"});
	  int ultimoQm = -1;

	  for(int q:qm){
		  // Unit indexes are processed only in strictly increasing order, so a repeated or
		  // out-of-order index from getQMConCampiOr adds nothing a second time. The compiled-unit
		  // count is always non-negative here, so that half of the test never excludes a unit.
		  if ((getUnitaLocaliCompilate(new String[]{"B00501"}) >= 0D) && (q > ultimoQm)){
	         // A single unit contributes its full weight. With several units each weight is scaled
	         // by that unit's share of the KWH divisor, e.g. 100 of 400 KWH scales a weight of 0.6
	         // to 0.15. When the divisor is zero nothing is added, which avoids dividing by zero.
	         if (isMonopunto(new String[]{"B00501"}))
			  PESO_TARIFFE +=  getPesoUnita(q);
		     else if (divPesoKWH > 0D)
			  PESO_TARIFFE += (getPesoUnita(q) *
	                          (getDoubleValueQuadroMultiplo("B00301",q) / divPesoKWH));

		  }

		  ultimoQm = Math.max(q,ultimoQm);
	  }
	  // CV_PROD_POS_EURO
	  double CV_PROD_POS_EURO = 0D;
	  // A KNNUCV value of "-1" means the value is computed from the position instead of read
	  // directly.
	  if (posizione.get("KNNUCV") != null &&
			  ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
	    CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
	  else
		CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
	  // CUM_KWH
	  double CUM_KWH = 0D;
	  // A MaggiorKWH value of "-1" adds nothing to the B00301 total. Any other value is added to
	  // it.
	  if (posizione.get("MaggiorKWH") != null &&
		  ((String)posizione.get("MaggiorKWH")).equalsIgnoreCase("-1"))
		CUM_KWH = new Double(getSommaUnitaLocali("B00301"));
		else
		  CUM_KWH = new Double(getSommaUnitaLocali("B00301") +
									getDoubleValue("MaggiorKWH"));
	// Margine operativo lordo - ALTS_CAN_OMAG_LIB_EURO
	  double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));

	// Margine operativo lordo - CE_SERVIZI_EURO
	double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));

	// Margine operativo lordo - CE_SPS_DIP_EURO
	double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));

	// Margine operativo lordo - TOT_COSTI
	double TOT_COSTI = new Double(CV_PROD_POS_EURO +
								  CE_SERVIZI_EURO +
								  ALTS_CAN_OMAG_LIB_EURO +
								  CE_SPS_DIP_EURO);
	// Margine operativo lordo - TOT_COSTI_LOG
	double TOT_COSTI_LOG = log10(max(1D,TOT_COSTI));

	// Beni Strumentali acquisiti nel periodo di imposta in corso alla data del 31.12 escluso leasing. - VBS_400_EURO
	double VBS_400_EURO = new Double(max(VBS_EURO,400D) * getPonderazioneMesi());

	// Beni Strumentali acquisiti nel periodo di imposta in corso alla data del 31.12 escluso leasing. - VBS05_400_EURO
	double VBS05_400_EURO = new Double(Math.pow(max(VBS_EURO,400D),0.5) * getPonderazioneMesi());

	// Beni Strumentali acquisiti nel periodo di imposta in corso alla data del 31.12 escluso leasing. - VBS05_400PENS_EURO
	double VBS05_400PENS_EURO = 0D;
	// VBS05_400PENS_EURO carries the value only when a tax code is present and the Pensionato
	// field equals exactly 1. Otherwise it stays 0.
	if(isCodFisc() && getDoubleValue("Pensionato")==1D)
		VBS05_400PENS_EURO = VBS05_400_EURO;

	// Each territorial share is 0 when TOT_KWH is zero, which avoids dividing by zero. TOT_KWH
	// sums B00301 over units with B00501, the same filter as the KWH_CLC2 and KWH_CLC5 sums.
	double VBS05_400_CC2 = 0D;
	if(TOT_KWH > 0D)
		VBS05_400_CC2 = VBS05_400_EURO * (KWH_CLC2 / TOT_KWH);

	double VBS05_400_CC5 = 0D;
	if(TOT_KWH > 0D)
		VBS05_400_CC5 = VBS05_400_EURO * (KWH_CLC5 / TOT_KWH);

	double VBS05_400_CC25 = 0D;
	if(TOT_KWH > 0D)
		VBS05_400_CC25 = VBS05_400_EURO * ((KWH_CLC2+KWH_CLC5) / TOT_KWH);

	// The regression variables are added in a fixed positional order. Reordering, inserting or
	// removing an element shifts every coefficient after it.
	variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));

	variabiliReg.addElement(new Double(CE_SERVIZI_EURO));

	variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));

	variabiliReg.addElement(CUM_KWH);

	variabiliReg.addElement(new Double(CV_PROD_POS_EURO));

	variabiliReg.addElement(new Double(CV_PROD_POS_EURO * PESO_TARIFFE));

	// The D01401 and D01801 sum is read as a percentage, e.g. 20 gives a factor of 0.2.
	variabiliReg.addElement(new Double(CV_PROD_POS_EURO * sommaCampi("D01401","D01801") / 100D));

	variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));

	variabiliReg.addElement(new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO));

	variabiliReg.addElement(new Double(TOT_COSTI));

	variabiliReg.addElement(new Double(TOT_COSTI_LOG));

	variabiliReg.addElement(new Double(TOT_COSTI_LOG * df2red));

	variabiliReg.addElement(new Double(VBS05_400PENS_EURO));

	variabiliReg.addElement(new Double(VBS05_400_CC2));

	variabiliReg.addElement(new Double(VBS05_400_CC25));

	variabiliReg.addElement(new Double(VBS05_400_CC5));

	variabiliReg.addElement(new Double(VBS05_400_EURO));

	variabiliReg.addElement(new Double(VBS_400_EURO));

	return variabiliReg;
  }

  /**
   * Procedura di calcolo del peso unità
   * @return double
   */
  private double getPesoUnita(int i){
	  String campi[] = {"B01401",
			            "B01501",
			            "B01601",
			            "B01701",
			            "B01801",
			            "B01901",
			            "B02001",
			            "B02101",
			            "B02201",
			            "B02301"};

	  // Each divisor pairs by position with the field at the same index in campi, so the two
	  // arrays must keep the same length and order.
	  double divisori[] = {25D,14D,16D,35D,30D,23D,52D,45D,20D,35D};

	  Vector<Double> peso_campi = new Vector<Double>();

	  if(i >= 0D){
          for (int j = 0; j < campi.length; j++) {
	          if (getDoubleValueQuadroMultiplo(campi[j], i) > 0D){
              peso_campi.addElement(new Double(min(1D,getDoubleValueQuadroMultiplo(campi[j], i) / divisori[j])));
	          }
          }
          return mediaValori(peso_campi);
      }
      else
	      return 0D;
  }

  // Somma dei KWH (B00301) dei quadri con B00501 e almeno una tariffa B014XX-B023XX compilata
  private double getDivisorePesoKwh() {

	  double _divisore = 0D;

	  int numQuadriEsistenti = getNumeroQuadriMultipli();

	  int b14_23_comp[] = getQMConCampiOr(new String[]{"B01401",
			                                           "B01501",
			                                           "B01601",
			                                           "B01701",
			                                           "B01801",
			                                           "B01901",
			                                           "B02001",
			                                           "B02101",
			                                           "B02201",
			                                           "B02301"});


	  for (int i = 0; i < numQuadriEsistenti; i++) {

		  if(getDoubleValueQuadroMultiplo("B00501",i) > 0D){
			  boolean found = false;
			  // The scan stops at the first negative entry, which is treated as the end of the
			  // valid indexes.
			  for(int k = 0; (k < b14_23_comp.length) && (b14_23_comp[k] >= 0) && !found; k++){
				  if(i == b14_23_comp[k]){
				  	found = true;
				  	break;
			      }
		      }

		    if(found){
		    	_divisore+=getDoubleValueQuadroMultiplo("B00301", i);
		    }
		  }
	  }

	  return _divisore;
  }

  /**
   * Restituisce il calcolatore del discriminante corretto utilizzato
   * di default per tutti i gruppi omogenei
   * @return CalcoloDiscriminante
   */
  public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
	  return new CalcoloDiscriminanteFunzioneFisher(this);
  }

  /**
   * Restituisce il caricatore di matrici DEFAULT per gruppi omogenei
   * gestiti da modelli di regressi
   * @return CaricatoreMatrici
   */
  public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
	  return new CaricatoreMatriciRegrDirettoPerCluster(this);
  }

  /**
   * Restituisce il caricatore di ventili DEFAULT per gruppi omogenei
   * gestiti da modelli di regressione o ibridi tradizionali
   * @return CaricatoreVentili
   */
  public CaricatoreVentili getModuloCaricatoreVentili() {
	  return new CaricatoreVentiliDiretto(this);
  }

  /**
   * Restituisce l'indicazione della tipologia di scorporo calcolata per il
   * gruppo omogeneo
   * @return TipologiaScorporo
   */
  protected TipologiaScorporo getTipologiaScorporo(){
	  // Only the regression split applies to this group.
	  return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  /**
   * Restituisce il modulo di salvataggio valori aggiuntivi DEFAULT per
   * gruppi omogenei
   * @return ISalvaCampiAggi
   */
  protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
	  return new SalvaCampiAggiSpecificaTecnicaAggi2010();
  }

  /**
   * Restituisce il modulo di comunicazione dei valori aggiuntivi DEFAULT per
   * gruppi omogenei
   * @return IAggiCalcolabili
   */
  protected IAggiCalcolabili getModuloAggiCalcolabili(){
	  return new AggiCalcolabiliSpecificaTecnicaAggi2011();
  }

  /**
   * Restituisce un calcolatore di rapporti di scorporo DEFAULT per
   * gruppi omogenei
   * @return ICoefficienteScorporo
   */
  protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
	  return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
  }

  /**
   * Restituisce un modulo per la scorporo aggi dai valori DEFAULT per
   * gruppi omogenei
   * @return IMetodologiaScorporaValori
   */
  protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
	  return new MetodologiaScorporaValoriNoApprox();
  }

  /**
   * Restituisce l'elenco dei progressivi delle variabili di regressione da
   * sottoporre a scorporo AGGI
   * @return int[] - Progressivi delle variabili da scorporare
   */
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
	  // Returning null means no regression variable is selected for the AGGI split.
	  return null;
  }

}
