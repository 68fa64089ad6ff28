/*
 * Holds one coherence indicator computed over a declaration position held by a Calcolo. The
 * constructor reads the study code and the declaration model, maps the model number to the _740 or
 * _750 label, and, unless the subclass implements IIndiceSenzaVentili, loads the min/max
 * thresholds from the Ventilatore by simple class name. The protected helpers read position fields
 * and derive the inputs (correction factors, employee counts, presences, added value) for a value
 * stored in valoreCalcolato. stimaCoerenzaIndicatoreSegno or one of the imposta methods then sets
 * the sign, computability, coherence and tipologia flags. The string getters format value and
 * thresholds using the precision from PrecisioneCoerenza for the study and indicator code.
 */
package zallavo.IDTE.studi2014.motore.calcolo.coerenza;

import zallavo.IDTE.studi2014.libreria.common.MetodiUtili;
import zallavo.IDTE.studi2014.libreria.gerico.GericoConstants;
import zallavo.IDTE.studi2014.libreria.gerico.TipologiaValoreCalcolato;
import zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndicatore;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IIndiceSenzaVentili;
import zallavo.IDTE.studi2014.motore.calcolo.precisione.PrecisioneCoerenza;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.SogliaMinimaMassima;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.Ventilatore;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;

import java.util.Hashtable;
import java.util.Map;

public abstract class Indice implements IIndicatore, GericoConstants{

	private String codiceStudio;
	private static Hashtable distrVent;		
	protected Calcolo calcolo;
	protected String modelloDichiarazione;
	public double  valoreCalcolato; 		// valore dell'indicatore
	/**
	 * Starts at 0 (SEGNO_POSITIVO); only stimaCoerenzaIndicatoreSegno changes it, and only to
	 * SEGNO_NEGATIVO.
	 */
	public int     segno;
	/**
	 * Starts at 0, which equals CALCOLABILE, so an indicator counts as computable until an imposta
	 * method sets NON_CALCOLABILE or INDETERMINATO.
	 */
	public int 	   calcolabile; 			
	/**
	 * Starts at 0, which equals COERENTE, so the indicator is coherent unless a check or an
	 * imposta method marks it NON_COERENTE.
	 */
	public int 	   coerente;
	public double  min;
	/**
	 * Set by the constructor to 1 when min is negative, else 0; stays 0 for indicators without
	 * thresholds.
	 */
	public int     segnoValoreMinimo; 				// segno del minimo della soglia di attenzione
	public double  max;  					// massimo della soglia di attenzione
	
	/**
	 * The two labels the constructor may assign to modelloDichiarazione, chosen from the numeric
	 * declaration model.
	 */
	protected String _740 = "_740";
	protected String _750 = "_750";
	
	// indices names
	public static final String RotMag = "RotMag";
	public static final String ProdAdd = "ProdAdd";
	public static final String Ricarico = "Ricarico";
	public static final String ResaCap = "ResaCap";
	public static final String ResaOra = "ResaOra";
	public static final String InCosRic = "InCosRic";
	public static final String RicPres = "RicPres";
	public static final String ValAdd = "ValAdd";
	public static final String ValCap = "ValCap";
	public static final String ValOraAdd = "ValOraAdd";
	public static final String ResCam = "ResCam";
	public static final String Reddit = "Reddit";
	public static final String DuScorte = "DuScorte";
	public static final String GiorTeo = "GiorTeo";
	public static final String ResaKm = "ResaKm";
	public static final String CompImAmmin = "CompImAmmin";
	public static final String CompImGest = "CompImGest";
	public static final String MolVen = "MolVen";
	public static final String MolRic = "MolRic";
	public static final String RicServ = "RicServ";
	public static final String KgPescato = "KgPescato";
	public static final String ProvVen = "ProvVen";
	public static final String ProvCom = "ProvCom";
	public static final String RicMedOra = "RicMedOra";
	public static final String CostiKm = "CostiKm";
	public static final String NumPostAdd = "NumPostAdd";
	public static final String ResaRiu = "ResaRiu";
	public static final String NumServAdd = "NumServAdd";
	public static final String IncCosComp = "IncCosComp";
	public static final String RicMedPat = "RicMedPat";
	public static final String RicMqLocato = "RicMqLocato";
	public static final String RicAttOrg = "RicAttOrg";
	public static final String MargIntComPac = "MargIntComPac";
	public static final String MargIntComSer = "MargIntComSer";
	public static final String RicMedApp = "RicMedApp";
	public static final String RicMedAppVin = "RicMedAppVin";
	public static final String MolAdd = "MolAdd";
	public static final String ResaCapVal = "ResaCapVal";
	public static final String RedBeniMob = "RedBeniMob";
	public static final String IncSpeCom = "IncSpeCom";
	public static final String RedOraProf = "RedOraProf";
	public static final String ValGio = "ValGio"; 
	public static final String ResaGior = "ResaGior"; 
	public static final String TasMed = "TasMed"; 
	public static final String ResaConsumi = "ResaConsumi"; 
	public static final String ResaBeniMob = "ResaBeniMob"; 
	public static final String ResaSupVal = "ResaSupVal"; 
	public static final String ValAddGio = "ValAddGio"; 
	public static final String MolAddGio = "MolAddGio";
	public static final String ResaSup = "ResaSup"; 
	public static final String ResaSupCom = "ResaSupCom"; 
	public static final String ProvLoc = "ProvLoc";
	public static final String ProdCap = "ProdCap";
	public static final String IncCvProd = "IncCvProd";
	public static final String ProvAutoN = "ProvAutoN";
	public static final String ProvAutoU = "ProvAutoU";
	public static final String DuScorteRicambi = "DuScorteRicambi";
	public static final String RicaricoRicambi = "RicaricoRicambi";
	public static final String RicPresFo = "RicPresFo";
	public static final String RicPresNoFo = "RicPresNoFo";
	public static final String CostoBenz = "CostoBenz";
	public static final String AmmBeni = "AmmBeni";
	public static final String IncCosLoc = "IncCosLoc";
	
	/**
	 * The zero codes match the default of an int field, so segno, calcolabile and coerente start
	 * as positive, computable and coherent.
	 */
	protected static final int SEGNO_POSITIVO		= 0;
	protected static final int SEGNO_NEGATIVO 		= 1;
	protected static final int CALCOLABILE 			= 0;
	protected static final int NON_CALCOLABILE 		= 1; 
	protected static final int INDETERMINATO 		= 2;
	protected static final int COERENTE				= 0;
	public	  static final int NON_COERENTE			= 1; 
	
	/**
	 * Model numbers read by the constructor switch; A05 is absent because PF (5) covers that case.
	 */
	protected static final int A01					= 1;
	protected static final int A02					= 2;
	protected static final int A03					= 3;
	protected static final int A04					= 4;
	protected static final int A06					= 6;
	protected static final int A07					= 7;
	protected static final int A08					= 8;
	protected static final int A09					= 9;
	
	/**
	 * PNF has the same value as A06, so only A06 appears as a switch label; two equal case labels
	 * would not compile.
	 */
	protected static final int PF					= 5;
	protected static final int PNF					= 6;
	
	private String descrizione;
	
	protected Ventilatore ventilatoreCoerenza;
	protected Map<String, String> mappaMetaDati;
	
	/**
	 * Mirrors calcolabile in enum form; every imposta method and stimaCoerenzaIndicatoreSegno
	 * update both together.
	 */
	protected TipologiaValoreCalcolato tipologiaValoreCalcolato = TipologiaValoreCalcolato.CALCOLABILE;
	
	/**
	 * Costruttore
	 * @param calcolo Oggetto che ha gestito la coerenza di una posizione
	 * @param descrizione Descrizione dell'indicatore
	 * @param ventilatore Ventilatore per la coerenza
	 * @param mappaMetaDati Mappa dei codici metadati con i relativi valori
	 * @throws Exception 
	 */
	public Indice(Calcolo calcolo, String descrizione, Ventilatore ventilatore, Map<String, String> mappaMetaDati) throws Exception{
		this.calcolo = calcolo;
		this.ventilatoreCoerenza = ventilatore;
		codiceStudio = calcolo.getCodiceStudio(); 
		// getDescrizioneDefault runs here, before subclass field initializers, so its override
		// must not depend on subclass instance fields.
		this.descrizione = (descrizione != null) ? descrizione : this.getDescrizioneDefault();
		this.mappaMetaDati = mappaMetaDati;
		
		// Integer.parseInt throws NumberFormatException if ModelloDichiarazione is missing or not
		// numeric, which aborts construction.
		int modello = Integer.parseInt((String)calcolo.getPosizione().get("ModelloDichiarazione")); 
		
		// Models 1–3 map to _740 and 4–10 to _750; any other number leaves modelloDichiarazione
		// null.
		switch(modello){
			case A01:
			case A02:
			case A03:
				modelloDichiarazione = _740;
				break;
			case A04:
			case PF :
			case A06:
			case A07:
			case A08:
			case A09:
			case 10:
				modelloDichiarazione = _750;
				break;
		}
		
		if(!(this instanceof IIndiceSenzaVentili)){
			
			// getClass().toString() yields "class " plus the qualified name, so taking the text
			// after the last dot gives the simple name, e.g. "Ricarico", used as the key for the
			// thresholds.
			String className = this.getClass().toString();
			String nomeIndicatore = className.substring(className.lastIndexOf(".")+1);
			SogliaMinimaMassima smm = ventilatoreCoerenza.individuaSoglie(nomeIndicatore);
			this.min = smm.getMinimo();
			this.max = smm.getMassimo();
			// Example: a minimum of -2.5 gives 1 and a minimum of 0 gives 0.
			this.segnoValoreMinimo = (this.min < 0) ? 1 : 0;
		}
		
	}
	
	
	public int calcolabile(){
		return this.calcolabile;
	}
	
	public int coerente(){
		return this.coerente;
	}
	
	/**
	 * Verifica se l'indicatore e' coerente.
	 * @return True se l'indicatore e' coerente, False se non e' coerente
	 */
	public boolean isCoerente(){
		if (this.coerente == COERENTE) return true;
		else return false;
	}

	/**
	 * fattore correttivo in caso di abilitazione per 12 mesi 740
	 * @throws Exception
	 */
	protected double fattoreCorrettivoProf740() throws Exception{

		// Returns the product of two capped ratios for the study code, or 0 for a study with no
		// branch.
		double fattoreCorrettivo = 0;
		double pond = 0;
	
		// pond scales the weeks cap by the share of the year worked; when InizioCessazione is 0 it
		// is forced to 1.
		pond = getDoubleValue("MesiAttPerImp")/12; 
		if (getDoubleValue("InizioCessazione") == 0) pond = 1;
		
		// The first branches match the study code with case-sensitive compareTo; the last ones use
		// equalsIgnoreCase and take the month weighting from calcolo.getPonderazioneMesi() instead
		// of pond.
		if ( codiceStudio.compareTo("TK27U") == 0) {
			fattoreCorrettivo += 
					((min(40, getDoubleValue("OreLav")) /40) 
							* (min(45, getDoubleValue("SettLav"))/45));
		}else if (codiceStudio.compareTo("UK01U") == 0){
			// Example: D02701=25, D02801=48, pond=0.5 gives min(50,25)/50=0.5 times
			// min(24,48)/48=0.5, so 0.25. Because the divisor stays 48, the second ratio never
			// exceeds pond.
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D02701")) / 50) 
					* (min(48 *pond, getDoubleValue("D02801"))/48);
		}else if (codiceStudio.compareTo("UG74U") == 0){
			fattoreCorrettivo += 
					((min(40 , getDoubleValue("D08701")) /40)
							*(min(45, getDoubleValue("D08801")) /45));
		}else if (codiceStudio.compareTo("UK08U") == 0){
			fattoreCorrettivo += 
					((min(50, getDoubleValue("D03701")) /50 )
							* (min(48*pond, getDoubleValue("D03801")) /48 ));    
		}else if (codiceStudio.compareTo("UK16U") == 0){
			fattoreCorrettivo += 
					(min(50, getDoubleValue("D07001")) /50 )
							* (min(48*pond, getDoubleValue("D07101")) / 48);
		}else if (codiceStudio.compareTo("UK20U") == 0){
			fattoreCorrettivo +=
					(min(50, getDoubleValue("D04201")) /50) 
					* (min(48*pond, getDoubleValue("D04301")) /48); 
		}else if (codiceStudio.compareTo("TK29U") == 0){
			// TK27U, UG74U and UK02U leave the weeks cap unweighted, while TK29U and UK56U weight
			// a cap of 45 instead of 48.
			fattoreCorrettivo += (min(40, getDoubleValue("D04801")) /40 )* (min(45*pond, getDoubleValue("D04901")) /45);
		}else if (codiceStudio.compareTo("UK02U") == 0){
			fattoreCorrettivo += (min(50, getDoubleValue("D05801")) /50 )* (min(48, getDoubleValue("D05901")) /48);

		}else if (codiceStudio.compareTo("UK56U") == 0){
			fattoreCorrettivo += (min(40, getDoubleValue("D02701")) /40 )* (min(45*pond,getDoubleValue("D02801")) /45);    
		}else if (codiceStudio.compareTo("UK10U") == 0){
			fattoreCorrettivo += (min(50, getDoubleValue("D06701")) /50 )* (min(48*pond, getDoubleValue("D06801")) /48 );    

		}else if (codiceStudio.compareTo("UK19U") == 0){
			fattoreCorrettivo += (min(50, getDoubleValue("D03901"))/50)* (min(48*pond,getDoubleValue("D04001"))/48);
		}else if (codiceStudio.compareTo("UK22U") == 0){
			fattoreCorrettivo += (min(50, getDoubleValue("D04701"))/50 )* (min(48*pond, getDoubleValue("D04801"))/48);
		}else if(codiceStudio.equalsIgnoreCase("VK05U")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04401")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04501"))/48);
		}else if(codiceStudio.equalsIgnoreCase("tk30u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D08301")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D08401"))/48);
		}else if(codiceStudio.equalsIgnoreCase("vk03u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04601")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04701"))/48);
		}else if(codiceStudio.equalsIgnoreCase("vk04u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04101")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04201"))/48);
		}else if(codiceStudio.equalsIgnoreCase("vk18u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04801")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04901"))/48);
		}else if(codiceStudio.equalsIgnoreCase("uk24u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D06001")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D06101"))/48);
		}else if(codiceStudio.equalsIgnoreCase("uk25u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D06501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D06601"))/48);
		}


		return fattoreCorrettivo;

	}

	/**
	 * fattore correttivo in caso di abilitazione per 12 mesi 750 e 760
	 * @throws Exception
	 */
	protected double fattoreCorrettivoProf750760() throws Exception{

		// Same factors as fattoreCorrettivoProf740, but each hours and weeks value is first
		// divided by the count in A00501, or A00601 for UG74U, UK08U and tk30u.
		double fattoreCorrettivo = 0;
		double pond = 0;
	
		pond = getDoubleValue("MesiAttPerImp")/12; 
		if (getDoubleValue("InizioCessazione") == 0) pond = 1;
		
		if ( codiceStudio.compareTo("TK27U") == 0) {
			// With a zero count the division gives Infinity (the min picks the cap, so the ratio
			// is 1) or, for 0/0, NaN, which Math.min passes through into the result.
			fattoreCorrettivo += 
					((min(40, getDoubleValue("OreLav")/ getDoubleValue("A00501"))/40 ) 
							* (min(45, getDoubleValue("SettLav") /getDoubleValue("A00501"))/45));
		}else if (codiceStudio.compareTo("UG74U") == 0){
			fattoreCorrettivo += 
					((min(40 , getDoubleValue("D08701") / getDoubleValue("A00601")) /40)
							* (min(45, getDoubleValue("D08801")/ getDoubleValue("A00601")) /45));
		}else if (codiceStudio.compareTo("UK08U") == 0){
			fattoreCorrettivo += 
					((min(50, getDoubleValue("D03701")/getDoubleValue("A00601")) /50 )
					* (min(48 * pond, getDoubleValue("D03801")/getDoubleValue("A00601")) /48 ));
		}else if (codiceStudio.compareTo("UK01U") == 0){
			fattoreCorrettivo += 
					(min(50 , getDoubleValue("D02701")/getDoubleValue("A00501")) / 50) 
					* (min(48 * pond, getDoubleValue("D02801")/getDoubleValue("A00501"))/48);
		}else if (codiceStudio.compareTo("UK16U") == 0){
			fattoreCorrettivo += 
					(min(50, getDoubleValue("D07001")/getDoubleValue("A00501")) /50 )
					* (min(48*pond, getDoubleValue("D07101")/getDoubleValue("A00501")) / 48);
		}else if (codiceStudio.compareTo("UK20U") == 0){
			fattoreCorrettivo +=
					(min(50, getDoubleValue("D04201")/getDoubleValue("A00501")) /50) 
					* (min(48*pond, getDoubleValue("D04301")/getDoubleValue("A00501")) /48); 
		}else if (codiceStudio.compareTo("TK29U") == 0){
			fattoreCorrettivo += 
					(min(40, getDoubleValue("D04801")/getDoubleValue("A00501")) /40 )
					* (min(45*pond, getDoubleValue("D04901")/getDoubleValue("A00501")) /45);
		}else if (codiceStudio.compareTo("UK02U") == 0){
			fattoreCorrettivo += 
					(min(50, getDoubleValue("D05801")/getDoubleValue("A00501")) /50 )
					* (min(48, getDoubleValue("D05901")/getDoubleValue("A00501")) /48);
		}else if (codiceStudio.compareTo("UK19U") == 0){
			fattoreCorrettivo += 
					(min(50, getDoubleValue("D03901")/getDoubleValue("A00501"))/50)
					* (min(48*pond,getDoubleValue("D04001")/getDoubleValue("A00501"))/48);
		}else if (codiceStudio.compareTo("UK10U") == 0){
			fattoreCorrettivo += 
					(min(50, getDoubleValue("D06701")/getDoubleValue("A00501")) /50 )
					* (min(48*pond, getDoubleValue("D06801")/getDoubleValue("A00501")) /48 );
		}else if (codiceStudio.compareTo("UK22U") == 0){
			fattoreCorrettivo += 
					(min(50, getDoubleValue("D04701")/getDoubleValue("A00501"))/50 )
					* (min(48*pond, getDoubleValue("D04801")/getDoubleValue("A00501"))/48);
		}else if (codiceStudio.compareTo("UK56U") == 0){
			fattoreCorrettivo += 
					(min(40, getDoubleValue("D02701")/getDoubleValue("A00501")) /40 )
					* (min(45*pond,getDoubleValue("D02801")/getDoubleValue("A00501"))/45 );    
		}else if(codiceStudio.equalsIgnoreCase("VK05U")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04401")/getDoubleValue("A00501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04501")/getDoubleValue("A00501"))/48);
		}else if(codiceStudio.equalsIgnoreCase("tk30u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D08301")/getDoubleValue("A00601")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D08401")/getDoubleValue("A00601"))/48);
		}else if(codiceStudio.equalsIgnoreCase("vk03u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04601")/getDoubleValue("A00501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04701")/getDoubleValue("A00501"))/48);
		}else if(codiceStudio.equalsIgnoreCase("vk04u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04101")/getDoubleValue("A00501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04201")/getDoubleValue("A00501"))/48);
		}else if(codiceStudio.equalsIgnoreCase("vk18u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D04801")/getDoubleValue("A00501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D04901")/getDoubleValue("A00501"))/48);
		}else if(codiceStudio.equalsIgnoreCase("uk24u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D06001")/getDoubleValue("A00501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D06101")/getDoubleValue("A00501"))/48);
		}else if(codiceStudio.equalsIgnoreCase("uk25u")){
			fattoreCorrettivo +=
					(min(50 , getDoubleValue("D06501")/getDoubleValue("A00501")) / 50) 
					* (min(48 * calcolo.getPonderazioneMesi(), getDoubleValue("D06601")/getDoubleValue("A00501"))/48);
		}

		return fattoreCorrettivo;

	}


	// costo del venduto rettificato con i campi Y00201 e Y00601
	protected double getCv_3() throws Exception{
		// Cost of goods sold from CalcoliUtili, less Y00201, plus Y00601.
		return CalcoliUtili.getCv(calcolo.getPosizione()) -
				this.getDoubleValue("Y00201") + this.getDoubleValue("Y00601");
	}

	/**
	 * Both readers delegate to Calcolo, which resolves the field code on the current position; the
	 * Aggi variant reads the aggi-based values.
	 */
	protected double getDoubleValue(String code) throws Exception{

		return calcolo.getDoubleValue(code);

	}

	protected double getDoubleValueAggi(String code) throws Exception{

		return calcolo.getDoubleValueAggi(code);

	}

	/**
	 * Employee count for tg44u under model 740. Part-time figures A00101–A00401 are divided by
	 * 312, and the other staff plus one are weighted by the largest B01601 over the multiple
	 * frames.
	 */
	protected double getNumAdd740_tg44u() throws Exception{

		double val = 0;
		double vFin = 0;

		// valore massimo di B01601 tra i quadri multipli

		for(int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++){
			val = calcolo.getDoubleValueQuadroMultiplo("B01601", i);
			if(val > vFin){
				vFin = val; 
			}
		}

		// Example: vFin=182.5 gives 0.5; A00101–A00401 summing 624 give 2, and
		// A00501+A00701+A00901=1 gives (1+1)*0.5=1, so 3.
		double pesoPond = min(1, vFin/365);

		double numero_add = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + 
				getDoubleValue("A00401"))/312 + 
				(getDoubleValue("A00501") + getDoubleValue("A00701") + getDoubleValue("A00901") + 
						1)*pesoPond; 


		// Floors the count at pesoPond, so with vFin of at least 365 the result is never below 1.
		if(numero_add < pesoPond) {
			numero_add = pesoPond ;
		}

		return numero_add;



	}

	/**
	 * Same scheme as getNumAdd740_tg44u, but the weighted staff are A00501, A00901, A01101 and
	 * A01301, with no added unit, so only the pesoPond floor keeps the count positive.
	 */
	protected double getNumAdd750760_tg44u() throws Exception{

		double val = 0;
		double vFin = 0;

		// valore massimo di B01601 tra i quadri multipli

		for(int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++){
			val = calcolo.getDoubleValueQuadroMultiplo("B01601", i);
			if(val > vFin){
				vFin = val; 
			}
		}

		double pesoPond = min(1, vFin/365);

		double numero_add = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + 
				getDoubleValue("A00401"))/312 + 
				(getDoubleValue("A00501") + getDoubleValue("A00901") + getDoubleValue("A01101") + 
						getDoubleValue("A01301"))*pesoPond; 


		if(numero_add < pesoPond) {
			numero_add = pesoPond ;
		}

		return numero_add;



	}

	protected double getPresenze_tg44u() throws Exception{


		double val = 0;

		// Sums B00701 over every multiple frame, negatives included; no frames gives 0.
		for(int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++)
			val += calcolo.getDoubleValueQuadroMultiplo("B00701", i);

		return val;
	}


	protected double getPresenze_tg58u() throws Exception{


		double val = 0;

		for(int i = 0; i < calcolo.getNumeroQuadriMultipli(); i++){
			// Unlike getPresenze_tg44u, only positive B00401 values are summed, so negative or
			// zero frames are skipped.
			if (calcolo.getDoubleValueQuadroMultiplo("B00401", i) > 0)
				val += calcolo.getDoubleValueQuadroMultiplo("B00401", i);
		}

		return val;
	}

	//VALORE AGGIUNTO
	/**
	 * metodo che calcola il valore aggiunto 2007, utilizzato per il calcolo di alcuni indicatori
	 * 
	 * @param posizione
	 * @return double
	 * @throws Exception 
	 */
	protected double getValoreAggiunto2007(Hashtable posizione) throws Exception{

		// Revenue plus aggi revenue, less aggi cost, the production cost adjusted for long-term
		// stocks clamped at zero, purchased services, other service costs, third-party asset use,
		// sundry charges and net negative components.
		double valAdd = 0;
		valAdd = CalcoliUtili.getRicavi(posizione) + CalcoliUtili.getRicaviAggi(posizione) -
				CalcoliUtili.getCvAggi(posizione) -  
				this.max(0,
						CalcoliUtili.getCvProd(posizione) +
								CalcoliUtili.getEsistenzeUltraArt93(posizione) -
								CalcoliUtili.getRimanenzeUltraArt93(posizione)) -
								CalcoliUtili.getSpeseAcquistiServizi(posizione) -
								CalcoliUtili.getAltriCostiServizi(posizione) -
								CalcoliUtili.getCostoGodBeniTer(posizione) -
								CalcoliUtili.getOneriDiversi(posizione) -
								CalcoliUtili.getComponentiNegativeNettoUtili(posizione);

		return valAdd; 
	}



	/**
	 * metodo che calcola il valore aggiunto 2005, utilizzato per il calcolo di alcuni indicatori:
	 * ricavi - Cv_prod_cond - spese di acquisto servizi (valore con aggi)
	 * 
	 * @return double
	 * @throws Exception 
	 */
	protected double getValoreAggiunto2005Aggi() throws Exception{

		// Reads revenue and conditioned production cost from the position, but takes purchased
		// services through the aggi reader.
		double valAdd = 
				CalcoliUtili.getRicavi(calcolo.getPosizione()) 
				- 
				CalcoliUtili.getCvProdCond(calcolo.getPosizione()) 

				- 
				this.getDoubleValueAggi(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"));
		return valAdd; 
	}

	/**
	 * metodo che calcola il valore aggiunto delle SM80U,
	 * usando i valori dei campi senza aggi quando disponibili
	 */
	protected double getValoreAggiuntoSM80U() throws Exception {
		// When a map of values without aggi exists, production and service costs come from it as
		// strings parsed by new Double, which throws on a missing or non-numeric entry; cost of
		// goods sold is then subtracted separately.
		if (calcolo.getValoriCampiSenzaAggi()!=null) {
			return 	CalcoliUtili.getRicavi(calcolo.getPosizione())
							+ getAggi()
							- CalcoliUtili.getCv(calcolo.getPosizione())
							-	new Double((String) calcolo.getValoriCampiSenzaAggi().get(CalcoliUtili.getCodiceCampoDaMappatura("COSTO_PROD_SER"))).doubleValue()
							- new Double((String) calcolo.getValoriCampiSenzaAggi().get(CalcoliUtili.getCodiceCampoDaMappatura("SPESE_ACQ_SER"))).doubleValue()
							-	getDoubleValue("D02001");
		} else return 	CalcoliUtili.getRicavi(calcolo.getPosizione())
						+ getAggi()
						- CalcoliUtili.getCvProd(calcolo.getPosizione())
						- CalcoliUtili.getSpeseAcquistiServizi(calcolo.getPosizione())
						-	getDoubleValue("D02001");
	}


	public double getDoubleValueValoreCalcolato(){
		return this.valoreCalcolato;
	}

	public double getDoubleValueValoreMassimo(){
		return this.max;
	}

	public double getDoubleValueValoreMinimo(){
		return this.min;
	}


	public String getValoreCalcolato(){
		// The decimal exponent of the precision is passed as the digit count with width 11; the
		// int cast truncates toward zero, so a log just above -2 becomes -1.
		double precisione = Math.log10(this.getPrecisione());
		return MetodiUtili.trasformaComeDaSpecifica(11, this.valoreCalcolato, (int)precisione );
	}
	
	public String getValoreMassimo(){
		double precisione = Math.log10(this.getPrecisione());
		return MetodiUtili.trasformaComeDaSpecifica(11, this.max, (int)precisione );
	}
	
	public String getValoreMinimo(){
		double precisione = Math.log10(this.getPrecisione());
		return MetodiUtili.trasformaComeDaSpecifica(11, this.min, (int)precisione );
	}

	/**
	 * max goes through calcolo.max while min uses Math.min, so the two helpers may treat special
	 * values differently.
	 */
	protected double max (double a, double b){
		return calcolo.max(a, b);
	}

	protected double min(double a, double b){
		return Math.min(a, b);
	}


	public int segno(){
		return this.segno;
	}

	/**
	 * Net aggi margin (aggi revenue less aggi cost) floored at zero, so a loss on aggi never
	 * lowers the values that add it.
	 */
	protected double getAggi() throws Exception{
		return this.max(
				CalcoliUtili.getRicaviAggi(calcolo.getPosizione()) -
				CalcoliUtili.getCvAggi(calcolo.getPosizione()), 0);
	}
	
	/**
	 * Looked up on each call from the study code and getCodiceIndice(), and shared by the three
	 * string getters.
	 */
	public final double getPrecisione(){
		String codiceStudio = this.calcolo.getCodiceStudio();
		String codiceIndicatore = this.getCodiceIndice();
		
		double precisione = PrecisioneCoerenza.getPrecisione(codiceStudio, codiceIndicatore);
		return precisione;
	}
	
	/**
	 * Package-private abstract, so only subclasses in this package can implement it; the
	 * constructor calls it when no description is given.
	 */
	abstract String getDescrizioneDefault();
	
	@Override
	public String getDescrizione(){
		return descrizione;
	}
	
	/**
	 * Each imposta method zeroes the value and sets calcolabile, tipologia and coerente together;
	 * the four differ only in the computable state and the coherence flag.
	 */
	protected void impostaNonCalcolabileCoerente(){
		this.valoreCalcolato = 0;
		this.calcolabile = NON_CALCOLABILE;
		this.tipologiaValoreCalcolato = TipologiaValoreCalcolato.NON_CALCOLABILE;
		this.coerente = COERENTE;
	}
	
	protected void impostaNonCalcolabileNonCoerente(){
		this.valoreCalcolato = 0;
		this.calcolabile = NON_CALCOLABILE;
		this.tipologiaValoreCalcolato = TipologiaValoreCalcolato.NON_CALCOLABILE;
		this.coerente = NON_COERENTE;
	}
	
	protected void impostaIndeterminatoCoerente(){
		this.valoreCalcolato = 0;
		this.calcolabile = INDETERMINATO;
		this.tipologiaValoreCalcolato = TipologiaValoreCalcolato.INDETERMINATO;
		this.coerente = COERENTE;
	}
	
	protected void impostaIndeterminatoNonCoerente(){
		this.valoreCalcolato = 0;
		this.calcolabile = INDETERMINATO;
		this.tipologiaValoreCalcolato = TipologiaValoreCalcolato.INDETERMINATO;
		this.coerente = NON_COERENTE;
	}
	
	/**
	 * Only moves flags toward negative and non-coherent and never resets them, so a second call on
	 * the same instance keeps earlier results.
	 */
	protected void stimaCoerenzaIndicatoreSegno(){
		if(this.valoreCalcolato < 0){
			this.segno = SEGNO_NEGATIVO;
		}
		// Bounds are inclusive: with min 0 and max 10, 10 is coherent and -1 is not, which also
		// sets segno to 1. A NaN value fails both comparisons and stays coherent.
		if(this.valoreCalcolato < min || this.valoreCalcolato > max){
			this.coerente = NON_COERENTE;  
		}
		// Forces tipologia to CALCOLABILE but leaves the calcolabile int unchanged, so an earlier
		// imposta call leaves the two out of step.
		this.tipologiaValoreCalcolato = TipologiaValoreCalcolato.CALCOLABILE;
	}
	
	/**
	 * Overwrites tipologia only; calcolabile and coerente keep whatever was set before.
	 */
	public void setTipologiaValoreCalcolato(TipologiaValoreCalcolato tipologia){
		this.tipologiaValoreCalcolato = tipologia;
	}
	
	public TipologiaValoreCalcolato getTipologiaValoreCalcolato(){
		return this.tipologiaValoreCalcolato;
	}
	
	public int getSegnoValoreMinimo(){
		return this.segnoValoreMinimo;
	}
	
	
}
