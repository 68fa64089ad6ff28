/*
 * Builds two ordered vectors of derived numeric variables for the VK25U study from the field
 * values of one position: getAD yields nine values and getRegressione yields thirty-three. init()
 * copies sixteen field values into instance fields. getAD calls init() itself, but getRegressione
 * does not, while still reading those fields for PESO, the cost total, the time factor and one
 * service term, so init() (directly or through getAD) must run before getRegressione.
 * getRegressione also loads per-province minimum unit amounts from a data file through
 * MinimiProvinciali and floors each declared per-unit amount at its minimum. The remaining
 * overrides pick the direct loaders, the Fisher discriminant module and no scorporo.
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

/**
 * Reads values through getDoubleValue, sommaCampi and its own cached fields; the order of elements
 * in each returned Vector is the only thing that identifies each variable, so adding, removing or
 * moving an element shifts every later index.
 */
public class CalcoloVK25U extends Calcolo implements IStudioConOreSettimane {
    /*
    * STUDI
    * VK25U
    *
    */

	/*
    * Declare global US on INIT procedure
    */
    private double G00501=0;
    /**
     * All these fields start at 0 and are written only by init(); if getRegressione runs on an
     * instance where init() never ran, PESO, TEMPO, TOT_COSTI_EURO and the vegetation-study term
     * it builds from them all come out as 0.
     */
    private double G00601=0;
    private double G00701=0;
    private double G00801=0;
    private double G00901=0;
    private double D07501=0;
    private double D07601=0;
    private double A00501=0;
    private double Z04102=0;
    private double Z04103=0;
    private double Z04202=0;
    private double Z04203=0;
    private double G00101=0;
    private double Z03401=0;
    private double Z03402=0;
    private double Z03403=0;

    /**
     * Assigns each field the result of C called with the field's own name as the code, one call
     * per field; calling it again overwrites every field with the current results.
     */
    public void init() throws Exception{
	/*
	* Init global US
	*/
    G00501=C("G00501");
    G00601=C("G00601");
    G00701=C("G00701");
    G00801=C("G00801");
    G00901=C("G00901");
    D07501=C("D07501");
    D07601=C("D07601");
    A00501=C("A00501");
    Z04102=C("Z04102");
    Z04103=C("Z04103");
    Z04202=C("Z04202");
    Z04203=C("Z04203");
    G00101=C("G00101");
    Z03401=C("Z03401");
    Z03402=C("Z03402");
    Z03403=C("Z03403");
  }

  /**
   * Hands the position table to Calcolo; no other setup happens here, so the cached fields stay 0
   * until init() runs.
   */
  public CalcoloVK25U(Hashtable posizione) throws Exception {
  	super(posizione);
  }


  /**
   * Returns nine values in a fixed order: partnership flag, A00501 scaled by the time factor,
   * D07401, two sums of D fields, three four-field sums, the weighted staff count and the
   * third-party cost share.
   */
  public Vector getAD() throws Exception{
      // Runs first so that FAT_CORR below reads this position's D07501, D07601 and A00501 rather
      // than zeros or values left from an earlier call.
      init();
      Vector variabiliAD=new Vector();
      double FAT_CORR=0;
    // When isCodFisc() holds or A00501 is 0, the time factor is 0, so the second element is 0 in
    // those cases.
    if (isCodFisc()) 
      FAT_CORR=0;
    else if (A00501 != 0)
      FAT_CORR = MIN(50,(D07501/A00501))/50
                 *
      (MIN((48*getPonderazioneMesi()), (D07601/A00501))/48);
      // Flag for element 0: set to 1 when D08001 is positive, otherwise it stays 0.
      double SOCI_ASSOCIAZIONI = 0;
    if (getDoubleValue("D08001")>0)
      SOCI_ASSOCIAZIONI = 1;
      // Checked after the D08001 test, so a 16-character codice fiscale forces the flag back to 0
      // even when D08001 is positive; getCodiceFiscale() must not return null here, or length()
      // throws NullPointerException.
      if(getCodiceFiscale().length() == 16) 
        SOCI_ASSOCIAZIONI=0;
      
      // Element 0 of the vector; the additions that follow fill indices 1 to 8 in order.
      variabiliAD.addElement(SOCI_ASSOCIAZIONI);
      variabiliAD.addElement(getDoubleValue("A00501")* FAT_CORR);
      variabiliAD.addElement(getDoubleValue("D07401"));
      // Element 3 adds two single fields; elements 4, 5 and 6 below each add four fields through
      // sommaCampi.
      variabiliAD.addElement(getDoubleValue("D05601")+ getDoubleValue("D05801"));
      variabiliAD.addElement(sommaCampi("D04701","D04901","D05001","D05101"));
      variabiliAD.addElement(sommaCampi("D04501","D04601","D04801","D05701"));
      variabiliAD.addElement(sommaCampi("D05201","D05301","D05401","D05501"));
      // The sum of A00101 and A00201 is divided by 312; for example 624 gives DIP_N = 2.
      double DIP_N = sommaCampi("A00101","A00201")/312;
      // A00301 is scaled by getPonderazioneMesi() before adding; with DIP_N 2, A00301 1 and a
      // weighting of 0.5, DIPCOCO is 2.5.
      double DIPCOCO = DIP_N + getDoubleValue("A00301")* getPonderazioneMesi();
      variabiliAD.addElement(DIPCOCO);
      double INC_COMP_TERZI =0;
    // The sum of the five G cost fields must be positive before dividing, so a zero or negative
    // total leaves the share at 0 instead of dividing by zero; for example G00701 300 out of a
    // total of 1200 gives 100*300/1200 = 25.
    if (sommaCampi("G00501","G00601","G00701","G00801","G00901")>0)
      INC_COMP_TERZI = 100*getDoubleValue("G00701")/ sommaCampi("G00501","G00601","G00701","G00801","G00901");
      variabiliAD.addElement(INC_COMP_TERZI);
    return variabiliAD;
  }

  /**
   * Returns a new array of eleven fixed group descriptions on every call, so callers may change
   * their copy without touching later results.
   */
  public String[] getDescrizioniGruppiOmogenei(){
    return new String[] { "Studi che presentano una significativa incidenza dei compensi corrisposti a terzi per prestazioni direttamente afferenti l'attività professionale sul totale delle spese sostenute per l'esercizio della professione"
                          ,"Studi specializzati nel settore ambiente/territorio/urbanistica"
                          ,"Studi che operano nell'ambito di più settori specialistici"
                          ,"Contribuenti che esercitano la professione in forma collettiva"
                          ,"Studi che si avvalgono di dipendenti/collaboratori coordinati e continuativi"
                          ,"Studi specializzati nel settore edilizio"
                          ,"Studi specializzati nel settore agrario/zootecnico"
                          ,"Contribuenti specializzati nel settore agrario/zootecnico che svolgono l'attività prevalentemente per il committente principale"
                          ,"Contribuenti che svolgono l'attività prevalentemente per il committente principale"
                          ,"Contribuenti specializzati nel settore ambiente/territorio/urbanistica che svolgono l'attività prevalentemente per il committente principale"
                          ,"Studi specializzati nel settore economico/estimativo/peritale"
                        }  ;
 }


  /**
   * Returns thirty-three values: indices 0 to 10 are sums over different subsets of the W1 service
   * terms, 11 to 14 are products with PESO, and 15 to 32 are single service terms rescaled by
   * their own divisors; this method does not call init().
   */
  public Vector getRegressione() throws Exception{
      Vector variabiliReg=new Vector();
      // Looks up the per-province minimum amounts in the VK25U minimum file, keyed on field
      // B00101; every CU_..._MIN value below comes from this one map.
      MinimiProvinciali minimiProvinciali = new MinimiProvinciali();
      Map<String, Double> mappaMinimiProvinciali = minimiProvinciali.getMinimiProvinciali(this, "VK25U_MINIMI_PROV_V1.txt", "B00101", 
	  	   				new String[] {"B00101"}, true, true);
      // Each get result is unboxed into a double, so every key read here must be in the map: a
      // missing key gives null and the unboxing throws NullPointerException.
      double CU_QZ_PROG_RUR_F103_MIN = mappaMinimiProvinciali.get("QZ_PROG_RUR_F103_PR");
      double CU_QZ_PROG_RUR_O103_MIN = mappaMinimiProvinciali.get("QZ_PROG_RUR_O103_PR");
      double CU_QZ_PROG_FORESTAZ_MIN = mappaMinimiProvinciali.get("QZ_PROG_FORESTAZ_PR");
      double CU_QZ_PROG_FONDIARIO_MIN = mappaMinimiProvinciali.get("QZ_PROG_FONDIARIO_PR");
      double CU_QZ_PROG_PARCO_MIN = mappaMinimiProvinciali.get("QZ_PROG_PARCO_PR");
      double CU_QZ_PROG_ALTRO_MIN = mappaMinimiProvinciali.get("QZ_PROG_ALTRO_PR");
      double CU_QZ_DIREZ_LAVORI_MIN = mappaMinimiProvinciali.get("QZ_DIREZ_LAVORI_PR");
      double CU_QZ_COLLAUDO_MIN = mappaMinimiProvinciali.get("QZ_COLLAUDO_PR");
      double CU_QZ_CONSUL_ECONOMIC_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_ECONOMIC_PR");
      double CU_QZ_CONSUL_AGROIND_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_AGROIND_PR");
      double CU_QZ_CONSUL_AGRIC_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_AGRIC_PR");
      double CU_QZ_CONSUL_TECNICA_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_TECNICA_PR");
      double CU_QZ_CONSUL_DIVERSA_MIN = mappaMinimiProvinciali.get("QZ_CONSUL_DIVERSA_PR");
      double CU_QZ_ASSIST_IMMOBIL_MIN = mappaMinimiProvinciali.get("QZ_ASSIST_IMMOBIL_PR");
      double CU_QZ_STIMA_IMMOBIL_F103_MIN = mappaMinimiProvinciali.get("QZ_STIMA_IMMOBIL_F103_PR");
      double CU_QZ_STIMA_IMMOBIL_O103_MIN = mappaMinimiProvinciali.get("QZ_STIMA_IMMOBIL_O103_PR");
      double CU_QZ_STIMA_ACQUA_MIN = mappaMinimiProvinciali.get("QZ_STIMA_ACQUA_PR");
      double CU_QZ_STIMA_SCORTA_MIN = mappaMinimiProvinciali.get("QZ_STIMA_SCORTA_PR");
      double CU_QZ_PERIZIA_GRANDINE_MIN = mappaMinimiProvinciali.get("QZ_PERIZIA_GRANDINE_PR");
      double CU_QZ_ISPETTORE_MIN = mappaMinimiProvinciali.get("QZ_ISPETTORE_PR");
      double CU_QZ_COORDINATORE_MIN = mappaMinimiProvinciali.get("QZ_COORDINATORE_PR");
      double CU_QZ_RILEVATORE_MIN = mappaMinimiProvinciali.get("QZ_RILEVATORE_PR");
      double CU_QZ_ASSISTENTE_MIN = mappaMinimiProvinciali.get("QZ_ASSISTENTE_PR");
      double CU_QZ_ALTRA_PERIZIA_MIN = mappaMinimiProvinciali.get("QZ_ALTRA_PERIZIA_PR");
      double CU_QZ_FATTIBILITA_MIN = mappaMinimiProvinciali.get("QZ_FATTIBILITA_PR");
      double CU_QZ_ASSIST_PRODUZ_MIN = mappaMinimiProvinciali.get("QZ_ASSIST_PRODUZ_PR");
      double CU_QZ_LAVORO_CATASTALE_MIN = mappaMinimiProvinciali.get("QZ_LAVORO_CATASTALE_PR");
      double CU_QZ_ANALISI_CHIMICA_MIN = mappaMinimiProvinciali.get("QZ_ANALISI_CHIMICA_PR");
      double CU_QZ_STUDIO_VEGETAZ_MIN = mappaMinimiProvinciali.get("QZ_STUDIO_VEGETAZ_PR");
      double CU_QZ_INDAGINE_MIN = mappaMinimiProvinciali.get("QZ_INDAGINE_PR");
      double CU_QZ_IMPATTO_AMBIENTALE_MIN = mappaMinimiProvinciali.get("QZ_IMPATTO_AMBIENTALE_PR");
      double CU_QZ_CERTIF_BIOL_MIN = mappaMinimiProvinciali.get("QZ_CERTIF_BIOL_PR");
      double CU_QZ_GEST_SICUREZZA_MIN = mappaMinimiProvinciali.get("QZ_GEST_SICUREZZA_PR");
      double CU_QZ_DOCENZA_MIN = mappaMinimiProvinciali.get("QZ_DOCENZA_PR");
      double CU_QZ_PARTECIPAZ_MIN = mappaMinimiProvinciali.get("QZ_PARTECIPAZ_PR");

      // Every W1 term follows one pattern: a count field, two fields holding a percentage as a
      // whole part plus hundredths, and a provincial minimum; G00101 and the count must both be
      // positive, which keeps the division by the count from hitting zero.
      double W_QZ_ANALISI_CHIMICA_W1=0;
    // Worked example: G00101 100000, Z03302 12, Z03303 50 give 12.5 percent, so 12500 in all; over
    // a count of 5 that is 2500 per unit; Math.max with a minimum of 1000 keeps 2500, and
    // 5*2500/175 is about 71.43; a minimum of 3000 would instead give 5*3000/175, about 85.71.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03301")>0)
      W_QZ_ANALISI_CHIMICA_W1= getDoubleValue("Z03301") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03302") + getDoubleValue("Z03303")/100) /100 /getDoubleValue("Z03301")),CU_QZ_ANALISI_CHIMICA_MIN)/175);

      double W_QZ_ASSISTENTE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02801")>0)
      W_QZ_ASSISTENTE_W1= getDoubleValue("Z02801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02802") + getDoubleValue("Z02803")/100) /100 /getDoubleValue("Z02801")),CU_QZ_ASSISTENTE_MIN)/175);

      double W_QZ_ASSIST_IMMOBIL_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01601")>0)
      W_QZ_ASSIST_IMMOBIL_W1= getDoubleValue("Z01601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01602") + getDoubleValue("Z01603")/100) /100 /getDoubleValue("Z01601")),CU_QZ_ASSIST_IMMOBIL_MIN)/175);

      double W_QZ_ASSIST_PRODUZ_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03101")>0)
      W_QZ_ASSIST_PRODUZ_W1= getDoubleValue("Z03101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03102") + getDoubleValue("Z03103")/100) /100 /getDoubleValue("Z03101")),CU_QZ_ASSIST_PRODUZ_MIN)/175);

      double W_QZ_COLLAUDO_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00901")>0)
      W_QZ_COLLAUDO_W1= getDoubleValue("Z00901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00902") + getDoubleValue("Z00903")/100) /100 /getDoubleValue("Z00901")),CU_QZ_COLLAUDO_MIN)/175);

      double W_QZ_CONSUL_AGRIC_W1=0;
    // Reads the Z01101_new fields, while the agro-industrial term below reads the plain Z01101
    // fields, so the two terms draw on separate inputs with separate minima.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01101_new")>0)
      W_QZ_CONSUL_AGRIC_W1= getDoubleValue("Z01101_new") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01102_new") + getDoubleValue("Z01103_new")/100) /100 /getDoubleValue("Z01101_new")),CU_QZ_CONSUL_AGRIC_MIN)/175);

      double W_QZ_CONSUL_AGROIND_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01101")>0)
      W_QZ_CONSUL_AGROIND_W1= getDoubleValue("Z01101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01102") + getDoubleValue("Z01103")/100) /100 /getDoubleValue("Z01101")),CU_QZ_CONSUL_AGROIND_MIN)/175);

      double W_QZ_CONSUL_ECONOMIC_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01001")>0)
      W_QZ_CONSUL_ECONOMIC_W1= getDoubleValue("Z01001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01002") + getDoubleValue("Z01003")/100) /100 /getDoubleValue("Z01001")),CU_QZ_CONSUL_ECONOMIC_MIN)/175);

      double W_QZ_CONSUL_TECNICA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01401")>0)
      W_QZ_CONSUL_TECNICA_W1= getDoubleValue("Z01401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01402") + getDoubleValue("Z01403")/100) /100 /getDoubleValue("Z01401")),CU_QZ_CONSUL_TECNICA_MIN)/175);

      double W_QZ_COORDINATORE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02601")>0)
      W_QZ_COORDINATORE_W1= getDoubleValue("Z02601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02602") + getDoubleValue("Z02603")/100) /100 /getDoubleValue("Z02601")),CU_QZ_COORDINATORE_MIN)/175);

      double W_QZ_DIREZ_LAVORI_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00801")>0)
      W_QZ_DIREZ_LAVORI_W1= getDoubleValue("Z00801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00802") + getDoubleValue("Z00803")/100) /100 /getDoubleValue("Z00801")),CU_QZ_DIREZ_LAVORI_MIN)/175);

      double W_QZ_FATTIBILITA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03001")>0)
      W_QZ_FATTIBILITA_W1= getDoubleValue("Z03001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03002") + getDoubleValue("Z03003")/100) /100 /getDoubleValue("Z03001")),CU_QZ_FATTIBILITA_MIN)/175);

      double W_QZ_GEST_SICUREZZA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03801")>0)
      W_QZ_GEST_SICUREZZA_W1= getDoubleValue("Z03801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03802") + getDoubleValue("Z03803")/100) /100 /getDoubleValue("Z03801")),CU_QZ_GEST_SICUREZZA_MIN)/175);

      double W_QZ_INDAGINE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03501")>0)
      W_QZ_INDAGINE_W1= getDoubleValue("Z03501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03502") + getDoubleValue("Z03503")/100) /100 /getDoubleValue("Z03501")),CU_QZ_INDAGINE_MIN)/175);

      double W_QZ_ISPETTORE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02501")>0)
      W_QZ_ISPETTORE_W1= getDoubleValue("Z02501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02502") + getDoubleValue("Z02503")/100) /100 /getDoubleValue("Z02501")),CU_QZ_ISPETTORE_MIN)/175);

      double W_QZ_PARTECIPAZ_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z04001")>0)
      W_QZ_PARTECIPAZ_W1= getDoubleValue("Z04001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z04002") + getDoubleValue("Z04003")/100) /100 /getDoubleValue("Z04001")),CU_QZ_PARTECIPAZ_MIN)/175);

      double W_QZ_PERIZIA_GRANDINE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02301")>0)
      W_QZ_PERIZIA_GRANDINE_W1= getDoubleValue("Z02301") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02302") + getDoubleValue("Z02303")/100) /100 /getDoubleValue("Z02301")),CU_QZ_PERIZIA_GRANDINE_MIN)/175);

      double W_QZ_PROG_FONDIARIO_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00501")>0)
      W_QZ_PROG_FONDIARIO_W1= getDoubleValue("Z00501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00502") + getDoubleValue("Z00503")/100) /100 /getDoubleValue("Z00501")),CU_QZ_PROG_FONDIARIO_MIN)/175);

      double W_QZ_PROG_FORESTAZ_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00401")>0)
      W_QZ_PROG_FORESTAZ_W1= getDoubleValue("Z00401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00402") + getDoubleValue("Z00403")/100) /100 /getDoubleValue("Z00401")),CU_QZ_PROG_FORESTAZ_MIN)/175);

      double W_QZ_PROG_PARCO_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00601")>0)
      W_QZ_PROG_PARCO_W1= getDoubleValue("Z00601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00602") + getDoubleValue("Z00603")/100) /100 /getDoubleValue("Z00601")),CU_QZ_PROG_PARCO_MIN)/175);

      double W_QZ_RILEVATORE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02701")>0)
      W_QZ_RILEVATORE_W1= getDoubleValue("Z02701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02702") + getDoubleValue("Z02703")/100) /100 /getDoubleValue("Z02701")),CU_QZ_RILEVATORE_MIN)/175);

      double W_QZ_STIMA_ACQUA_W1=0;
    // Uses the Z01701_new_1 fields; the Z01701 and Z01701_new fields feed the two other valuation
    // terms below.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01701_new_1")>0)
      W_QZ_STIMA_ACQUA_W1= getDoubleValue("Z01701_new_1") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01702_new_1") + getDoubleValue("Z01703_new_1")/100) /100 /getDoubleValue("Z01701_new_1")),CU_QZ_STIMA_ACQUA_MIN)/175);

      double W_QZ_STIMA_IMMOBIL_F103_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01701")>0)
      W_QZ_STIMA_IMMOBIL_F103_W1= getDoubleValue("Z01701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01702") + getDoubleValue("Z01703")/100) /100 /getDoubleValue("Z01701")),CU_QZ_STIMA_IMMOBIL_F103_MIN)/175);

      double W_QZ_STIMA_SCORTA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02201")>0)
      W_QZ_STIMA_SCORTA_W1= getDoubleValue("Z02201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02202") + getDoubleValue("Z02203")/100) /100 /getDoubleValue("Z02201")),CU_QZ_STIMA_SCORTA_MIN)/175);

      double Z02_Z03_W1=0;
    // Pairs the Z00101_new fields with the RUR_O103 minimum, while W_QZ_PROG_RUR_F103_W1 further
    // down pairs the plain Z00101 fields with the RUR_F103 minimum.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00101_new")>0)
      Z02_Z03_W1= getDoubleValue("Z00101_new") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00102_new") + getDoubleValue("Z00103_new")/100) /100 /getDoubleValue("Z00101_new")),CU_QZ_PROG_RUR_O103_MIN)/175);

      double Z18_Z19_W1=0;
    // Pairs the Z01701_new fields with the STIMA_IMMOBIL_O103 minimum; the F103 valuation term
    // above uses the plain Z01701 fields.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01701_new")>0)
      Z18_Z19_W1= getDoubleValue("Z01701_new") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01702_new") + getDoubleValue("Z01703_new")/100) /100 /getDoubleValue("Z01701_new")),CU_QZ_STIMA_IMMOBIL_O103_MIN)/175);

      double W_QZ_ALTRA_PERIZIA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02901")>0)
      W_QZ_ALTRA_PERIZIA_W1= getDoubleValue("Z02901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02902") + getDoubleValue("Z02903")/100) /100 /getDoubleValue("Z02901")),CU_QZ_ALTRA_PERIZIA_MIN)/175);

      double W_QZ_CERTIF_BIOL_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03701")>0)
      W_QZ_CERTIF_BIOL_W1= getDoubleValue("Z03701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03702") + getDoubleValue("Z03703")/100) /100 /getDoubleValue("Z03701")),CU_QZ_CERTIF_BIOL_MIN)/175);

      double W_QZ_IMPATTO_AMBIENTALE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03601")>0)
      W_QZ_IMPATTO_AMBIENTALE_W1= getDoubleValue("Z03601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03602") + getDoubleValue("Z03603")/100) /100 /getDoubleValue("Z03601")),CU_QZ_IMPATTO_AMBIENTALE_MIN)/175);

      double W_QZ_LAVORO_CATASTALE_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03201")>0)
      W_QZ_LAVORO_CATASTALE_W1= getDoubleValue("Z03201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03202") + getDoubleValue("Z03203")/100) /100 /getDoubleValue("Z03201")),CU_QZ_LAVORO_CATASTALE_MIN)/175);

      double W_QZ_PROG_ALTRO_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00701")>0)
      W_QZ_PROG_ALTRO_W1= getDoubleValue("Z00701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00702") + getDoubleValue("Z00703")/100) /100 /getDoubleValue("Z00701")),CU_QZ_PROG_ALTRO_MIN)/175);
     
      double W_QZ_PROG_RUR_F103_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00101")>0)
      W_QZ_PROG_RUR_F103_W1= getDoubleValue("Z00101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00102") + getDoubleValue("Z00103")/100) /100 /getDoubleValue("Z00101")),CU_QZ_PROG_RUR_F103_MIN)/175);
     
      double W_QZ_DOCENZA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03901")>0)
      W_QZ_DOCENZA_W1= getDoubleValue("Z03901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03902") + getDoubleValue("Z03903")/100) /100 /getDoubleValue("Z03901")),CU_QZ_DOCENZA_MIN)/175);
     
      double W_QZ_STUDIO_VEGETAZ_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03401")>0)
      W_QZ_STUDIO_VEGETAZ_W1= getDoubleValue("Z03401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03402") + getDoubleValue("Z03403")/100) /100 /getDoubleValue("Z03401")),CU_QZ_STUDIO_VEGETAZ_MIN)/175);
     
      double W_QZ_CONSUL_DIVERSA_W1=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01501")>0)
      W_QZ_CONSUL_DIVERSA_W1= getDoubleValue("Z01501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01502") + getDoubleValue("Z01503")/100) /100 /getDoubleValue("Z01501")),CU_QZ_CONSUL_DIVERSA_MIN)/175);
     

      double PESO=0;
      // Adds two percentages, each given as a whole part plus hundredths, and turns the total into
      // a fraction: Z04102 30, Z04103 50, Z04202 20 and Z04203 0 give (30.5 + 20)/100 = 0.505; it
      // reads the init() fields.
      PESO= (Z04102 + Z04103/100 +Z04202 + Z04203/100)/100;
      // TEMPO stays 0 when isCodFisc() is false and A00501 is 0, because neither branch below
      // runs.
      double TEMPO=0;
      double FAT_CORR=0;
    // In this branch D07501 and D07601 are used as they stand, without dividing by A00501, and the
    // result is scaled by 50*48 = 2400 only.
    if (isCodFisc()){
      FAT_CORR=MIN(50,D07501)/50
                 *
               ( MIN((48* getPonderazioneMesi()), D07601)/48) ;
      TEMPO=(FAT_CORR*50*48);
    } else if (A00501 != 0) {
      // In this branch both ratios are divided by A00501 before use, and TEMPO is scaled by 2400
      // and also by A00501: a FAT_CORR of 0.5 with A00501 2 gives 0.5*2400*2 = 2400.
      FAT_CORR = MIN(50,(D07501/A00501))/50
                 *
                 (MIN((48*getPonderazioneMesi()), (D07601/A00501))/48);
      TEMPO=(FAT_CORR*2400*A00501);
    }
    // The extra time is added only when the position holds a MaggiorTempo entry that is not the
    // text -1 (case ignored); the entry is cast to String, so any other type there throws
    // ClassCastException, and the amount added is read through getDoubleValue.
    if (posizione.get("MaggiorTempo") != null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
      TEMPO += getDoubleValue("MaggiorTempo");
      // Built from the cached G fields, while the PESO elements below re-read the same G codes
      // through sommaCampi.
      double TOT_COSTI_EURO= G00501 + G00601 + G00701 + G00801 + G00901;
      // Index 0: this sum holds 26 of the 35 W1 terms; the sums through index 10 each add a
      // different fixed subset, so a term missing from a line is left out of that variable only.
      variabiliReg.addElement(W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ALTRA_PERIZIA_W1+W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_CERTIF_BIOL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_CERTIF_BIOL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_DOCENZA_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+W_QZ_STUDIO_VEGETAZ_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_CERTIF_BIOL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ALTRA_PERIZIA_W1+W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_CERTIF_BIOL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_DIVERSA_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_DOCENZA_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      // Index 6 is the only one of the eleven sums that adds all 35 W1 terms; the line before it
      // has the same terms except the vegetation-study one.
      variabiliReg.addElement(W_QZ_ALTRA_PERIZIA_W1+W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_CERTIF_BIOL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_DIVERSA_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_DOCENZA_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+W_QZ_STUDIO_VEGETAZ_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_CERTIF_BIOL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_DOCENZA_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ALTRA_PERIZIA_W1+W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      variabiliReg.addElement(W_QZ_ALTRA_PERIZIA_W1+W_QZ_ANALISI_CHIMICA_W1+W_QZ_ASSISTENTE_W1+W_QZ_ASSIST_IMMOBIL_W1+W_QZ_ASSIST_PRODUZ_W1+W_QZ_COLLAUDO_W1+W_QZ_CONSUL_AGRIC_W1+W_QZ_CONSUL_AGROIND_W1+W_QZ_CONSUL_ECONOMIC_W1+W_QZ_CONSUL_TECNICA_W1+W_QZ_COORDINATORE_W1+W_QZ_DIREZ_LAVORI_W1+W_QZ_FATTIBILITA_W1+W_QZ_GEST_SICUREZZA_W1+W_QZ_IMPATTO_AMBIENTALE_W1+W_QZ_INDAGINE_W1+W_QZ_ISPETTORE_W1+W_QZ_LAVORO_CATASTALE_W1+W_QZ_PARTECIPAZ_W1+W_QZ_PERIZIA_GRANDINE_W1+W_QZ_PROG_ALTRO_W1+W_QZ_PROG_FONDIARIO_W1+W_QZ_PROG_FORESTAZ_W1+W_QZ_PROG_PARCO_W1+W_QZ_PROG_RUR_F103_W1+W_QZ_RILEVATORE_W1+W_QZ_STIMA_ACQUA_W1+W_QZ_STIMA_IMMOBIL_F103_W1+W_QZ_STIMA_SCORTA_W1+Z02_Z03_W1+Z18_Z19_W1);
      // Indices 11 to 14 multiply PESO by the G00801 plus G00901 total, the G00501 to G00701
      // total, TEMPO and the cached cost total, so all four are 0 whenever PESO is 0.
      variabiliReg.addElement( PESO * sommaCampi("G00801","G00901"));
      variabiliReg.addElement( sommaCampi("G00501","G00601","G00701")* PESO);
      variabiliReg.addElement( TEMPO* PESO);
      variabiliReg.addElement( TOT_COSTI_EURO* PESO);
      double W_QZ_ALTRA_PERIZIA_W=0;
    // Indices 15 to 32 take the same per-unit amount as the matching W1 term but divide by their
    // own constant instead of 175; with the example inputs above, 5*2500/512 is about 24.41, and
    // whenever both are nonzero this value is the W1 value times 175/512.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z02901")>0)
      W_QZ_ALTRA_PERIZIA_W= getDoubleValue("Z02901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z02902") + getDoubleValue("Z02903")/100) /100 /getDoubleValue("Z02901")),CU_QZ_ALTRA_PERIZIA_MIN)/512);
      variabiliReg.addElement(W_QZ_ALTRA_PERIZIA_W);
      double W_QZ_ASSIST_PRODUZ_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03101")>0)
      W_QZ_ASSIST_PRODUZ_W= getDoubleValue("Z03101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03102") + getDoubleValue("Z03103")/100) /100 /getDoubleValue("Z03101")),CU_QZ_ASSIST_PRODUZ_MIN)/1902);
      variabiliReg.addElement(W_QZ_ASSIST_PRODUZ_W);
      double W_QZ_CERTIF_BIOL_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03701")>0)
      W_QZ_CERTIF_BIOL_W= getDoubleValue("Z03701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03702") + getDoubleValue("Z03703")/100) /100 /getDoubleValue("Z03701")),CU_QZ_CERTIF_BIOL_MIN)/1122);
      variabiliReg.addElement(W_QZ_CERTIF_BIOL_W);
      double W_QZ_CONSUL_DIVERSA_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01501")>0)
      W_QZ_CONSUL_DIVERSA_W= getDoubleValue("Z01501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01502") + getDoubleValue("Z01503")/100) /100 /getDoubleValue("Z01501")),CU_QZ_CONSUL_DIVERSA_MIN)/848);
      variabiliReg.addElement(W_QZ_CONSUL_DIVERSA_W);
      double W_QZ_CONSUL_ECONOMIC_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01001")>0)
      W_QZ_CONSUL_ECONOMIC_W= getDoubleValue("Z01001") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01002") + getDoubleValue("Z01003")/100) /100 /getDoubleValue("Z01001")),CU_QZ_CONSUL_ECONOMIC_MIN)/987);
      variabiliReg.addElement(W_QZ_CONSUL_ECONOMIC_W);
      double W_QZ_CONSUL_TECNICA_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z01401")>0)
      W_QZ_CONSUL_TECNICA_W= getDoubleValue("Z01401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z01402") + getDoubleValue("Z01403")/100) /100 /getDoubleValue("Z01401")),CU_QZ_CONSUL_TECNICA_MIN)/626);
      variabiliReg.addElement(W_QZ_CONSUL_TECNICA_W);
      double W_QZ_DIREZ_LAVORI_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00801")>0)
      W_QZ_DIREZ_LAVORI_W= getDoubleValue("Z00801") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00802") + getDoubleValue("Z00803")/100) /100 /getDoubleValue("Z00801")),CU_QZ_DIREZ_LAVORI_MIN)/1234);
      variabiliReg.addElement(W_QZ_DIREZ_LAVORI_W);
      double W_QZ_DOCENZA_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03901")>0)
      W_QZ_DOCENZA_W= getDoubleValue("Z03901") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03902") + getDoubleValue("Z03903")/100) /100 /getDoubleValue("Z03901")),CU_QZ_DOCENZA_MIN)/517);
      variabiliReg.addElement(W_QZ_DOCENZA_W);
      double W_QZ_IMPATTO_AMBIENTALE_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03601")>0)
      W_QZ_IMPATTO_AMBIENTALE_W= getDoubleValue("Z03601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03602") + getDoubleValue("Z03603")/100) /100 /getDoubleValue("Z03601")),CU_QZ_IMPATTO_AMBIENTALE_MIN)/878);
      variabiliReg.addElement(W_QZ_IMPATTO_AMBIENTALE_W);
      double W_QZ_INDAGINE_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03501")>0)
      W_QZ_INDAGINE_W= getDoubleValue("Z03501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03502") + getDoubleValue("Z03503")/100) /100 /getDoubleValue("Z03501")),CU_QZ_INDAGINE_MIN)/1090);
      variabiliReg.addElement(W_QZ_INDAGINE_W);
      double W_QZ_LAVORO_CATASTALE_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03201")>0)
      W_QZ_LAVORO_CATASTALE_W= getDoubleValue("Z03201") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z03202") + getDoubleValue("Z03203")/100) /100 /getDoubleValue("Z03201")),CU_QZ_LAVORO_CATASTALE_MIN)/486);
      variabiliReg.addElement(W_QZ_LAVORO_CATASTALE_W);
      double W_QZ_PROG_ALTRO_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00701")>0)
      W_QZ_PROG_ALTRO_W= getDoubleValue("Z00701") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00702") + getDoubleValue("Z00703")/100) /100 /getDoubleValue("Z00701")),CU_QZ_PROG_ALTRO_MIN)/1169);
      variabiliReg.addElement(W_QZ_PROG_ALTRO_W);
      double W_QZ_PROG_FONDIARIO_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00501")>0)
      W_QZ_PROG_FONDIARIO_W= getDoubleValue("Z00501") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00502") + getDoubleValue("Z00503")/100) /100 /getDoubleValue("Z00501")),CU_QZ_PROG_FONDIARIO_MIN)/1149);
      variabiliReg.addElement(W_QZ_PROG_FONDIARIO_W);
      double W_QZ_PROG_FORESTAZ_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00401")>0)
      W_QZ_PROG_FORESTAZ_W= getDoubleValue("Z00401") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00402") + getDoubleValue("Z00403")/100) /100 /getDoubleValue("Z00401")),CU_QZ_PROG_FORESTAZ_MIN)/944);
      variabiliReg.addElement(W_QZ_PROG_FORESTAZ_W);
      double W_QZ_PROG_PARCO_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00601")>0)
      W_QZ_PROG_PARCO_W= getDoubleValue("Z00601") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00602") + getDoubleValue("Z00603")/100) /100 /getDoubleValue("Z00601")),CU_QZ_PROG_PARCO_MIN)/956);
      variabiliReg.addElement(W_QZ_PROG_PARCO_W);
      double W_QZ_PROG_RUR_F103_W=0;
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00101")>0)
      W_QZ_PROG_RUR_F103_W= getDoubleValue("Z00101") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00102") + getDoubleValue("Z00103")/100) /100 /getDoubleValue("Z00101")),CU_QZ_PROG_RUR_F103_MIN)/1315);
      variabiliReg.addElement(W_QZ_PROG_RUR_F103_W);
      double W_QZ_STUDIO_VEGETAZ_W=0;
    // Unlike the other terms, the body reads the cached fields and calls MAX rather than Math.max,
    // while its guard reads through getDoubleValue; so this element depends on init() having
    // filled G00101, Z03401, Z03402 and Z03403 for the same position.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z03401")>0)
      W_QZ_STUDIO_VEGETAZ_W= Z03401 * (MAX((G00101 * (Z03402 + Z03403/100) /100 /Z03401),CU_QZ_STUDIO_VEGETAZ_MIN)/726);
      variabiliReg.addElement(W_QZ_STUDIO_VEGETAZ_W);
      double Z02_Z03_W=0;
    // Last element, index 32: same inputs and minimum as Z02_Z03_W1 but divided by 2256.
    if (getDoubleValue("G00101")>0 &&  getDoubleValue("Z00101_new")>0)
      Z02_Z03_W= getDoubleValue("Z00101_new") * (Math.max((getDoubleValue("G00101") * (getDoubleValue("Z00102_new") + getDoubleValue("Z00103_new")/100) /100 /getDoubleValue("Z00101_new")),CU_QZ_PROG_RUR_O103_MIN)/2256);
      variabiliReg.addElement(Z02_Z03_W);
      // The vector always has 33 elements, since each term is added even when its guard left it at
      // 0.
      return variabiliReg;
  }

  /**
   * Field code this study uses for weekly hours under the IStudioConOreSettimane interface.
   */
  public String getCodiceOldCampoOreSettimanali() {
    return "D06501";
  }

  /**
   * Field code this study uses for weeks worked in the year under the same interface.
   */
  public String getCodiceOldCampoSettimaneNellAnno() {
    return "D06601";
  }

    /**
     * Returns a new CaricatoreVentiliDiretto bound to this instance on every call; no module is
     * cached.
     */
    @Override
    public CaricatoreVentili getModuloCaricatoreVentili() {
        return new CaricatoreVentiliDiretto(this);
    }

    @Override
    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);
    }

    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

    @Override
    protected TipologiaScorporo getTipologiaScorporo() {
        return TipologiaScorporo.SCORPORO_ASSENTE;
    }

    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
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
        return null;
    }
}
