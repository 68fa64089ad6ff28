/*
 * Computes one model's input variables from the Hashtable of declared fields passed to the
 * constructor. getAD builds the discriminant-analysis vector from the D fields: merchandise-group
 * percentages, de-specialised shares and products of sales-channel fields. getRegressione builds
 * the regression vector from cost aggregates, territorial clusters, municipal differentials and
 * VBS powers weighted by months. The VBS helpers and the MERCE_SPEC getters are the per-value
 * versions of these steps. The remaining methods return, on each call, a fresh instance of a fixed
 * module or label set.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Calcolo AD
 */
public class CalcoloVM11U extends Calcolo {

  /**
   * posizione is passed on to Calcolo, and getRegressione later reads this.posizione directly and
   * hands it to CVPROD, CE_SERVIZI, CE_SPS_DIP and VBS.
   */
  public CalcoloVM11U(Hashtable posizione) throws Exception {
    super(posizione);
  }

  /**
   * Every value is computed from scratch on each call and nothing is stored on the object, so
   * repeated calls return equal vectors for the same posizione.
   */
  public Vector getAD() throws Exception {
    Vector<Double> variabiliAD = new Vector<Double>();
    double MAX_SPEC=0;
    double MERCE_COLORIFICI_P=0;
    double MERCE_COSTRUZIONE_P=0;
    double MERCE_FERRAMENTA_P=0;
    double MERCE_LEGNO_P=0;
    double MERCE_TERMOIDRAULICA_P=0;
    double DESPECIALIZZATI_BANCO=0;
    double DESPECIALIZZATI_DETTA=0;
    double DESPECIALIZZATI_TERRI=0;
    double MERCE_SPEC_COLORIFICI_P=0;
    double MERCE_SPEC_COSTRUZIONE_P=0;
    double MERCE_SPEC_FERRAMENTA_P=0;
    double MERCE_SPEC_LEGNAME_P=0;
    double MERCE_SPEC_TERMOIDRAULICA_P=0;
    
    // Each group total adds the same D fields that the matching specialisation test below treats
    // as "this group"; changing a list here without changing it below makes the test and the
    // stored value disagree.
    MERCE_COLORIFICI_P = sommaCampi("D01401", "D01501", "D01601", "D01701", "D01801", "D02001", "D01901");
    MERCE_COSTRUZIONE_P = sommaCampi("D00701", "D01301", "D02401", "D02501");
    MERCE_FERRAMENTA_P = sommaCampi("D00101", "D00401", "D00501", "D00601", "D02201", "D02801");
    MERCE_LEGNO_P = sommaCampi("D01001", "D01101", "D01201");
    MERCE_TERMOIDRAULICA_P = sommaCampi("D00301", "D00801", "D02301");
    // Maximum over three single fields and the five group totals, taken by collectionMax. Example:
    // D00201=10, D00901=5, D03001=0, ferramenta total 60, others lower gives MAX_SPEC=60.
    MAX_SPEC = collectionMax(getDoubleValue("D00201"), getDoubleValue("D00901"), getDoubleValue("D03001"), MERCE_COLORIFICI_P, MERCE_COSTRUZIONE_P, MERCE_FERRAMENTA_P, MERCE_LEGNO_P, MERCE_TERMOIDRAULICA_P);
    // The non-specialised remainder (100 - MAX_SPEC) is split by the channel share. With
    // MAX_SPEC=60 and D04001=50, this is 40*50/100 = 20. A MAX_SPEC above 100 gives a negative
    // result.
    DESPECIALIZZATI_BANCO =  (100d - MAX_SPEC)*(getDoubleValue("D04001"))/100d;
    DESPECIALIZZATI_DETTA =  (100d  - MAX_SPEC)*(getDoubleValue("D04201"))/100d;
    DESPECIALIZZATI_TERRI =  (100d  -  MAX_SPEC)*(getDoubleValue("D04101"))/100d;
////////////////////////////////////
//Calcolo delle quote merceologiche specializzate (MERCE_SPEC_*).
////////////////////////////////////
    if(sommaCampi("D00101", "D00201", "D00301", "D00401", "D00501", "D00601", "D00701",
                  "D00801", "D00901", "D01001", "D01101", "D01201", "D01301",
                  "D02101", "D02201", "D02301", "D02401", "D02501", "D02601",
                  "D02701", "D02801", "D02901", "D03001", "D03101", "D03201") <
       MERCE_COLORIFICI_P)
      MERCE_SPEC_COLORIFICI_P =
         sommaCampi("D01401", "D01501", "D01601", "D01701", "D01801", "D02001", "D01901");
    // As in the colorifici block above, a specialised value is set only when its group total is
    // strictly greater than the sum of the other listed fields; otherwise it keeps its initial 0.
    // Example: costruzione total 55 against 45 elsewhere gives 55, while 50 against 50 gives 0.
    if(sommaCampi("D00101", "D00201", "D00301", "D00401", "D00501", "D00601", "D00801",
                  "D00901", "D01001", "D01101", "D01201", "D01401", "D01501",
                  "D01601", "D01701", "D01801", "D01901", "D02001", "D02101",
                  "D02201", "D02301", "D02601", "D02701", "D02801", "D02901",
                  "D03101", "D03201") <  MERCE_COSTRUZIONE_P)
      MERCE_SPEC_COSTRUZIONE_P = sommaCampi("D00701", "D01301", "D02401", "D02501");
    if(sommaCampi("D00201", "D00301", "D00701", "D00801", "D00901", "D01001", "D01101",
                  "D01201", "D01301", "D01401", "D01501", "D01601", "D01701",
                  "D01801", "D01901", "D02001", "D02101", "D02301", "D02401",
                  "D02501", "D02601", "D02701", "D02901", "D03001", "D03101",
                  "D03201") <
       MERCE_FERRAMENTA_P)
      MERCE_SPEC_FERRAMENTA_P =
         sommaCampi("D00101", "D00401", "D00501", "D00601", "D02201", "D02801");
    if(sommaCampi("D00101","D00201","D00301","D00401","D00501","D00601",
                   "D00701","D00801","D00901","D01301","D01401","D01501",
                   "D01601","D01701","D01801","D01901","D02001","D02101",
                   "D02201","D02301","D02401","D02501","D02601","D02701",
                   "D02801","D02901","D03001","D03101","D03201") <
                  MERCE_LEGNO_P)
      MERCE_SPEC_LEGNAME_P = sommaCampi("D01001", "D01101", "D01201");
    if(sommaCampi("D00101", "D00201", "D00401","D00501","D00601","D00701",
                  "D00901","D01001","D01101","D01201","D01301","D01401",
                  "D01501","D01601","D01701","D01801","D01901","D02001",
                  "D02101","D02201","D02401","D02501","D02601","D02701",
                  "D02801","D02901","D03001","D03101","D03201") <
       MERCE_TERMOIDRAULICA_P)
      MERCE_SPEC_TERMOIDRAULICA_P = sommaCampi("D00301", "D00801", "D02301");
    // The order of these additions fixes each variable's position in the returned vector (20
    // entries). Inserting or moving one shifts every later position.
    variabiliAD.addElement(new Double(getDoubleValue("D00201")));
    variabiliAD.addElement(new Double(getDoubleValue("D00901")));
    variabiliAD.addElement(new Double(getDoubleValue("D03001")));
    variabiliAD.addElement(new Double(getDoubleValue("D04001")));
    variabiliAD.addElement(new Double(getDoubleValue("D04101")));
    variabiliAD.addElement(new Double(getDoubleValue("D04201")));
    variabiliAD.addElement(DESPECIALIZZATI_BANCO);
    variabiliAD.addElement(DESPECIALIZZATI_DETTA);
    variabiliAD.addElement(DESPECIALIZZATI_TERRI);
    variabiliAD.addElement(MERCE_SPEC_COLORIFICI_P);
    variabiliAD.addElement(MERCE_SPEC_COSTRUZIONE_P);
    variabiliAD.addElement(MERCE_SPEC_FERRAMENTA_P);
    variabiliAD.addElement(MERCE_SPEC_LEGNAME_P);
    variabiliAD.addElement(MERCE_SPEC_TERMOIDRAULICA_P);
    // Both D06401 and D06501 are multiplied by the same D04001 and summed, which equals
    // (D06401+D06501)*D04001. The next line does the same with D04201.
    variabiliAD.addElement(new Double((getDoubleValue("D06401")*getDoubleValue("D04001")) + (getDoubleValue("D06501")*getDoubleValue("D04001"))));
    variabiliAD.addElement(new Double((getDoubleValue("D06401")*getDoubleValue("D04201")) +  (getDoubleValue("D06501")*getDoubleValue("D04201"))));
    variabiliAD.addElement(new Double(getDoubleValue("D06301")*getDoubleValue("D04001")));
    variabiliAD.addElement(new Double(getDoubleValue("D06301")*getDoubleValue("D04201")));
    variabiliAD.addElement(new Double(getDoubleValue("D06701")*getDoubleValue("D04001")));
    variabiliAD.addElement(new Double(getDoubleValue("D06701")*getDoubleValue("D04201")));
    return variabiliAD;
  }

  /**
   * Returns 26 labels in a fixed, non-alphabetical order. Reordering them changes which label a
   * given array index yields.
   */
  public String[] getDescrizioniGruppiOmogenei() {
     return new String[]{"Grossisti di prodotti in legno con vendita prevalente sul territorio",
"Grossisti di piastrelle, ceramiche e materiali per pavimentazioni e rivestimenti con vendita prevalente al banco",
"Punti vendita al dettaglio di piastrelle, ceramiche e materiali per pavimentazioni e rivestimenti",
"Grossisti di prodotti in legno con vendita prevalente al banco",
"Punti vendita al dettaglio di vernici e colori",
"Grossisti associati a gruppi d'acquisto, in franchising o in affiliazione commerciale con vendita prevalente al banco",
"Grossisti di legname con vendita prevalente sul territorio",
"Punti vendita al dettaglio associati a gruppi d'acquisto, in franchising o in affiliazione commerciale",
"Punti vendita al dettaglio di materiale elettrico",
"Punti vendita al dettaglio di materiale edile",
"Grossisti di materiale edile con vendita prevalente sul territorio",
"Colorifici con vendita prevalente sul territorio",
"Grossisti di materiale termoidraulico con vendita prevalente sul territorio",
"Grossisti di ferramenta con vendita prevalente al banco",
"Grossisti despecializzati con vendita prevalente al banco",
"Punti vendita al dettaglio di prodotti in legno",
"Punti vendita al dettaglio di ferramenta",
"Grossisti di ferramenta con vendita prevalente sul territorio",
"Punti vendita al dettaglio di materiale termoidraulico",
"Grossisti despecializzati con vendita prevalente sul territorio",
"Grossisti di legname con vendita prevalente al banco",
"Punti vendita al dettaglio con assortimento despecializzato",
"Colorifici con vendita prevalente al banco",
"Grossisti di piastrelle, ceramiche e materiali per pavimentazioni e rivestimenti con vendita prevalente sul territorio",
"Grossisti di materiale termoidraulico con vendita prevalente al banco",
"Grossisti di materiale edile con vendita prevalente al banco"
};
  }

  /**
   * Builds the 21 regression variables. The position of each addElement is its index in the
   * returned vector.
   */
  public Vector getRegressione() throws Exception {
    Vector<Double> variabiliReg = new Vector<Double>();
    CVPROD cvprod=new CVPROD(this.posizione);
	// The computed production cost is floored at 0. It is then either increased by KNMACV when
	// KNNUCV is "-1" (any case), or replaced entirely by getDoubleValue("KNNUCV") in every other
	// case, including when the key is absent.
	double CVPROD_POS_EURO = max(cvprod.getCVPROD_EURO(),0);
    if(this.posizione.get("KNNUCV")!=null && ((String)this.posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
  	     CVPROD_POS_EURO += getDoubleValue("KNMACV");
    else CVPROD_POS_EURO = getDoubleValue("KNNUCV");
    // Sum of A00702 and A00802 over 100, plus the excess of (A01002+A01102)/100 over the month
    // weighting (never below 0), plus A00902/100. Example with weighting 1: 100, 0, 200, 50 gives
    // 1 + max(0, 2-1) + 0.5 = 2.5.
    double SOCI_COL_N = new Double(
                                 (sommaCampi("A00702", "A00802"
                                            )/100d 
								   + ( max(0d,
								        (sommaCampi("A01002", "A01102"))/100d
                                                - 1d*getPonderazioneMesi()
												)		
									 + (getDoubleValue("A00902"))/100d)
                                ));
    CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
    CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
    // Adds the production cost from above (already floored or overridden), services, four F fields
    // and the larger personnel-cost figure returned by CE_SPS_DIP.
    double TOT_COSTI = new Double(  CVPROD_POS_EURO +
                                   ceServizi.getCE_SERVIZI_EURO_2() +
						   sommaCampi("F01701", "F01803", "F02203", "F02202") +
                           ceSpsDip.getMAX_CE_SPS_DIP_EURO(true)
						   );
    // cluster territoriali: TERSPEC[0] -> Nc1, TERSPEC[3] -> Nc4
    double [ ] TERSPEC = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] {"B00101"},
                                                  false,false);
    // Only clusters 0 and 3 of the territorial array enter the model. The full array is still
    // handed to impostaTerrPonderata.
    double nc1 = TERSPEC[0];
    double nc4 = TERSPEC[3];
	impostaTerrPonderata(TERSPEC);
    // n is the divisor of the cluster share in the second variable. If n is 0, the double division
    // yields NaN or an infinity instead of throwing.
    double n =  getUnitaLocaliCompilate(new String[] {"B00101"});
	double DF2RET = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,"B00101",new String[]{"B00101"},false);
	double df2ret;
	double df2afve;
	// The differential sum is rounded through roundSas8 with precision argument 4 before use.
	// df2afve defaults to 0 so that the first variable is 0 when no unit reports B00401.
	df2ret = CalcoliUtili.roundSas8(DF2RET,4);
	df2afve = 0.0d;
    double sommaB00401=getSommaUnitaLocali("B00401");
	// The guard keeps the division by the B00401 total from running on zero. When it is positive,
	// the result is the differential product weighted by B00401 divided by that total, i.e. a
	// B00401-weighted average, then rounded like df2ret.
	if(sommaB00401>0.0d)
		df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(
					      SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,
                          "B00101",new String[]{"B00101"},
                          "B00401")/sommaB00401,
                          4
					);
    // Variable 0 is the production cost times the rent differential. Variable 1 is the same cost
    // times the share of units in clusters 0 and 3. Variable 2 is the partner count times the
    // differential sum. Variable 3 is TOT_COSTI.
    variabiliReg.addElement(new Double(CVPROD_POS_EURO*df2afve));
    variabiliReg.addElement(new Double(CVPROD_POS_EURO * ((nc1+nc4)/n)));
    variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
    variabiliReg.addElement(new Double(TOT_COSTI));
    // The remaining 17 variables are VBS raised to 0.2 to 0.6, some uncapped and some capped at
    // the given amount. Each call constructs its own VBS object.
    variabiliReg.addElement(getVBS_EXP_POND_EURO(0.2d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.2d,150000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO(0.3d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.3d,1500000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.3d,300000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO(0.4d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.4d,1000000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.4d,150000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.4d,1500000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.4d,200000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.4d,500000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.5d,200000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.5d,500000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO(0.6d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.6d,100000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.6d,200000.0d));
    variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.6d,400000.0d));
    return variabiliReg;
  }
  
	/**
	 * Copies the arguments into a Vector, sorts it in descending order and returns the first
	 * element. No arguments makes firstElement throw NoSuchElementException, and a null argument
	 * makes the sort throw NullPointerException.
	 */
	public Double collectionMax ( Double ... doubles )
	{
		Vector<Double> valoriCampi = new Vector<Double>();
		for( Double d : doubles )
		{
			valoriCampi.add( d )  ;
		}
		  
		Collections.sort(  valoriCampi , Collections.reverseOrder() );
		Double max = valoriCampi.firstElement() ;
		
		return max ;
		
	}
	
	/**
	 * Sorts the caller's vector in place, so its order is changed after the call. The head is
	 * unboxed and reboxed as the result, and an empty vector throws NoSuchElementException.
	 */
	public Double vectorMax ( Vector<Double> valori )
	{
		Collections.sort(   valori , Collections.reverseOrder()  );
		double max = valori.firstElement() ;
		return max ;	
	}

	
	/**
	 * Repeats the colorifici test of getAD for a given group total: the other listed fields are
	 * summed and compared with it. getAD writes the same lists inline rather than calling this
	 * method, so the two must be edited together.
	 */
	public Double getMERCE_SPEC_COLORIFICI_P ( Double MERCE_COLORIFICI_P ) throws Exception
	{

		Double sommatoria = 
				
				sommaCampi("D00101", "D00201", "D00301", "D00401", "D00501", 
						"D00601", "D00701", "D00801", "D00901", "D01001",
		                "D01101", "D01201", "D01301", "D02101", "D02201",
		                "D02301", "D02401", "D02501", "D02601", "D02701", 
		                "D02801", "D02901", "D03001", "D03101", "D03201")
		                ;
				
		Double MERCE_SPEC_COLORIFICI_P = 
				
				sommaCampi(
						"D01401", "D01501", "D01601", "D01701", 
						"D01801", "D02001", "D01901"
						)
						;

		// The Double/int conditional unboxes to double, so a null argument throws
		// NullPointerException. The comparison is strict, so equal sums return 0.
		return sommatoria < MERCE_COLORIFICI_P ? MERCE_SPEC_COLORIFICI_P : 0;
	}

	/**
	 * Same rule for costruzione: return the four-field group sum only when the listed other fields
	 * sum to strictly less than the given total.
	 */
	public Double getMERCE_SPEC_COSTRUZIONE_P ( Double MERCE_COSTRUZIONE_P ) throws Exception
	{

		Double sommatoria = 
				
				sommaCampi("D00101", "D00201", "D00301", "D00401", "D00501", 
						"D00601", "D00801", "D00901", "D01001", "D01101",
		                "D01201", "D01401", "D01501", "D01601", "D01701",
		                "D01801", "D01901", "D02001", "D02101", "D02201", 
		                "D02301", "D02601", "D02701", "D02801", "D02901",
		                "D03101", "D03201")
		                ;
				
		Double MERCE_SPEC_COSTRUZIONE_P =
				
				sommaCampi("D00701","D01301","D02401", "D02501")
				;

		return sommatoria < MERCE_COSTRUZIONE_P ? MERCE_SPEC_COSTRUZIONE_P : 0;
		
	}
		
	/**
	 * Same rule for ferramenta, over the six ferramenta fields; the comparison list leaves those
	 * six out.
	 */
	public Double getMERCE_SPEC_FERRAMENTA_P ( Double MERCE_FERRAMENTA_P ) throws Exception
	{
		
		Double sommatoria = 
				sommaCampi("D00201", "D00301", "D00701", "D00801", "D00901", 
						"D01001", "D01101", "D01201", "D01301",	"D01401", 
		                "D01501", "D01601", "D01701", "D01801",	"D01901",
		                "D02001", "D02101", "D02301", "D02401", "D02501", 
		                "D02601", "D02701", "D02901",	"D03001",
		                "D03101", "D03201")
				;
		
		Double MERCE_SPEC_FERRAMENTA_P =
				
				sommaCampi("D00101", "D00401", "D00501", "D00601", "D02201", "D02801")
				;
	
		return sommatoria < MERCE_FERRAMENTA_P ? MERCE_SPEC_FERRAMENTA_P : 0;	
	}
	
	/**
	 * Same rule for legname, whose group sum is D01001, D01101 and D01201.
	 */
	public Double getMERCE_SPEC_LEGNAME_P ( Double MERCE_LEGNO_P ) throws Exception
	{

		Double sommatoria = 
				
				sommaCampi("D00101", "D00201", "D00301", "D00401", "D00501", 
						"D00601", "D00701", "D00801", "D00901", "D01301",
		                "D01401", "D01501", "D01601", "D01701", "D01801",
		                "D01901", "D02001", "D02101", "D02201", "D02301", 
		                "D02401", "D02501", "D02601", "D02701", "D02801",
		                "D02901", "D03001", "D03101", "D03201")
				;
				
		Double MERCE_SPEC_LEGNAME_P = 
				
				sommaCampi("D01001", "D01101", "D01201" )
				;

		return sommatoria < MERCE_LEGNO_P ? MERCE_SPEC_LEGNAME_P : 0;
		
	}
	
	/**
	 * Same rule for termoidraulica, whose group sum is D00301, D00801 and D02301.
	 */
	public Double getMERCE_SPEC_TERMOIDRAULICA_P ( Double MERCE_TERMOIDRAULICA_P ) throws Exception
	{

		Double sommatoria = 
				
				sommaCampi("D00101", "D00201", "D00401", "D00501", "D00601", 
						"D00701", "D00901", "D01001", "D01101", "D01201",
		                "D01301", "D01401", "D01501", "D01601", "D01701",
		                "D01801", "D01901", "D02001", "D02101", "D02201", 
		                "D02401", "D02501", "D02601", "D02701", "D02801",
		                "D02901", "D03001", "D03101", "D03201")
		        ;
				
		Double MERCE_SPEC_TERMOIDRAULICA_P = 

				sommaCampi("D00301", "D00801", "D02301" )	
				;

		return sommatoria < MERCE_TERMOIDRAULICA_P ? MERCE_SPEC_TERMOIDRAULICA_P : 0;
			
	}
	
	// (VBS_EURO ^ exp) * ponderazione mesi
	public Double getVBS_EXP_POND_EURO (  Double exp  ) throws Exception
	{

		// Example: VBS_EURO 1,000,000 with exp 0.5 gives 1000 times the month weighting. A
		// negative VBS_EURO with a fractional exponent makes Math.pow return NaN.
		VBS vbs = new VBS(posizione) ;
		double VBS_EURO = vbs.getVBS_EURO()  ;
		double POND = getPonderazioneMesi()  ;
		
		return new Double( Math.pow(  VBS_EURO , exp )
				* POND );
	}
	
	// (min(VBS_EURO, offset) ^ exp) * ponderazione mesi
	public Double getVBS_EXP_POND_EURO_XXX (  Double exp ,Double offset )  throws Exception
	{

		VBS vbs = new VBS(posizione) ;
		double VBS_EURO = vbs.getVBS_EURO()  ;
		double POND = getPonderazioneMesi()  ;

		// The amount is capped before the power is taken. Example: offset 200,000 and exp 0.5 with
		// VBS_EURO 90,000 gives 300 times the weighting, and with VBS_EURO 1,000,000 gives about
		// 447.2 times the weighting.
		return new Double( Math.pow( min( VBS_EURO , offset )  , exp )
				* POND );

	}
  
  /**
   * Returns a new Fisher-function discriminant calculator bound to this object, so it reads the
   * same posizione.
   */
  public CalcoloDiscriminante getModuloCalcoloDiscriminante()
  {
	  return new CalcoloDiscriminanteFunzioneFisher(this);
  }

  /**
   * Returns a new per-cluster direct matrix loader for the regression, bound to this object.
   */
  public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
  {
	  return new CaricatoreMatriciRegrDirettoPerCluster(this);
  }

  /**
   * Returns a new CaricatoreVentiliDirettoDoppio bound to this object.
   */
  public CaricatoreVentili getModuloCaricatoreVentili()
  {
	  return new CaricatoreVentiliDirettoDoppio(this);
  }
  
  /**
   * Fixes the separation type as SCORPORO_SOLO_REGRESSIONE for this model.
   */
  protected TipologiaScorporo getTipologiaScorporo()
  {
	return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  /**
   * The save, computability and coefficient modules returned here and below are the 2012
   * technical-specification variants, each created fresh per call.
   */
  protected ISalvaCampiAggi getModuloSalvaCampiAggi()
  {
	return new SalvaCampiAggiSpecificaTecnicaAggi2012() ;
  }

  protected IAggiCalcolabili getModuloAggiCalcolabili()
  {
	return new AggiCalcolabiliSpecificaTecnicaAggi2012();
  }

  protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
  {
	return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
  }

  /**
   * Returns the MetodologiaScorporaValoriNoApprox method of separating values.
   */
  protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
  {
	return new MetodologiaScorporaValoriNoApprox();
  }
  /**
   * Lists only progressive 3 as the regression variable to separate. Changing the order in
   * getRegressione can change which variable this refers to.
   */
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
  {
	return new int[]{3};
  }
}
