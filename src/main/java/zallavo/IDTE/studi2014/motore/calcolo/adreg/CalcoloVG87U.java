/*
 * Builds the input variables for one sector's calculation from the values held in posizione. getAD
 * returns a positional vector for the discriminant step, and getRegressione returns a positional
 * vector for the regression whose content depends on getTipoReddito() (1 or 2). init loads the DCL
 * fields from the values returned by C, and it runs first in getRegressione because getTEMPO_I and
 * getFattoreCorr read those fields. getRegressione also stores three territorial cluster values in
 * the model under KTGENE, KTS001 and KTS002 and passes each to addTerr. The remaining methods
 * return fresh module instances (discriminant, matrix loader, ventili, scorporo), several of which
 * receive this object.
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
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG87U;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance works on the posizione table handed to the Calcolo constructor, and every vector
 * built here reads from it.
 */
public class CalcoloVG87U extends Calcolo {

	/*
	 * Variabili DCL
	 */
	private double A01001 = 0, A01101 = 0, A01201 = 0, A01301 = 0, A01401 = 0, D04201 = 0, D04301 = 0;
	/**
	 * The F fields keep 0 unless init runs with tipo reddito 1, so they only enter the tipo 1
	 * regression.
	 */
	private double F01701 = 0, F01803 = 0, F02202 = 0, F02203 = 0, F01601 = 0, F01602 = 0;

	/*
	 * Inizializza variabili DCL
	 */
	public void init() throws Exception {
		// The A and D fields are always loaded, because getFattoreCorr and getTEMPO_I use them in
		// both paths.
		A01001 = C("A01001");
		A01101 = C("A01101");
		A01201 = C("A01201");
		A01301 = C("A01301");
		A01401 = C("A01401");
		D04201 = C("D04201");
		D04301 = C("D04301");
		// init only assigns and never resets, so the F fields hold their last loaded values if the
		// tipo reddito later changes.
		if (this.getTipoReddito() == 1) {
			F01701 = C("F01701");
			F01803 = C("F01803");
			F02202 = C("F02202");
			F02203 = C("F02203");
			F01601 = C("F01601");
			F01602 = C("F01602");
		}
	}

	public CalcoloVG87U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * The vector has 14 entries whose order matters, one per ## tag below. Values come straight
	 * from getDoubleValue, so this method does not need init to have run.
	 */
	public Vector getAD() throws Exception
	{
		Vector variabiliAD = new Vector();

		// ##NumAdd
		NumeroAddettiVG87U numeroAddetti = new NumeroAddettiVG87U(posizione);
		double n = 0.0;
		// The addetti count depends on the month weighting, the tipo reddito and whether a codice
		// fiscale is present.
		variabiliAD.addElement(new Double(numeroAddetti.getADD_N(this.getPonderazioneMesi(), this.tipoReddito,this.isCodFisc())));

		// ##SpesTerr(B)
		double CUM_SOMMA_MQ = this.getSommaUnitaLocali("B00301") + this.getSommaUnitaLocali("B00401") + this.getSommaUnitaLocali("B00501") + this.getSommaUnitaLocali("B00601");
		// Four local-unit surface totals are summed into one value; each comes from
		// getSommaUnitaLocali.
		variabiliAD.addElement(new Double(CUM_SOMMA_MQ));

		// ##UsoTele_b
		variabiliAD.addElement(new Double(this.sommaCampi("D03303", "D03403", "D03503", "D03603", "D03703")));

		// ##Strumenti
		variabiliAD.addElement(new Double(this.getDoubleValue("D02201")));

		// ##DoAG
		double DIP_N = this.sommaCampi("A00101", "A00201", "A00301", "A00401", "A00501", "A00601") / 312;
		// DIP_N is the sum of six A fields divided by 312, so it is 0 only when that sum is 0. The
		// flag is 1 only if D04401 equals 1 and DIP_N is 0. Example: D04401=1 and sum 0 gives 1; a
		// sum of 312 gives DIP_N=1, so the flag is 0.
		double FL_MONOCOMM = this.getDoubleValue("D04401") == 1 && DIP_N == 0 ? 1.0 : 0.0;
		variabiliAD.addElement(new Double(FL_MONOCOMM));
		// ##DoSo
		variabiliAD.addElement(new Double(this.getDoubleValue("D04501")));
		// ##DoMa
		variabiliAD.addElement(new Double(this.getDoubleValue("D00201")));
		// ##DoES
		variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));
		// ##DoFI
		variabiliAD.addElement(new Double(this.getDoubleValue("D00401")));
		// ##Dolo
		variabiliAD.addElement(new Double(this.getDoubleValue("D00501")));
		// ##Dole
		variabiliAD.addElement(new Double(this.getDoubleValue("D00801")));
		// ##Oper
		variabiliAD.addElement(new Double(this.getDoubleValue("D01101")));
		// ##DoFi
		variabiliAD.addElement(new Double(this.getDoubleValue("D00701")));
		// ##DoAm
		variabiliAD.addElement(new Double(this.getDoubleValue("D00301")));

		return variabiliAD;
	}

	/**
	 * The 17 descriptions are returned in a fixed order, and a new array is built on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() 
	{
		String[] descrizioniGruppiOmogenei = {
			"Operatori specializzati in consulenza scolastica",
			"Operatori di medio-grandi dimensioni specializzati in consulenza logistica e di produzione",
			"Operatori di piccole dimensioni",
			"Operatori specializzati in consulenza di marketing",
			"Operatori di medio-grandi dimensioni specializzati in consulenza organizzativa",
			"Operatori di medio-grandi dimensioni specializzati in consulenza amministrativa",
			"Operatori specializzati in consulenza logistica e di produzione",
			"Operatori specializzati in consulenza finanziaria",
			"Operatori specializzati in consulenza amministrativa",
			"Operatori specializzati in informazioni commerciali",
			"Operatori monocommittenti",
			"Operatori di medio-grandi dimensioni specializzati in consulenza finanziaria",
			"Operatori specializzati in formazione",
			"Operatori di medie dimensioni",
			"Operatori che svolgono attività all'estero",
			"Operatori di grandi dimensioni",
			"Operatori specializzati in consulenza organizzativa"		
		};
		return descrizioniGruppiOmogenei;
	}	
	
	/**
	 * For tipo 1 the vector gets 18 entries, and for tipo 2 it gets 12. Any other tipo reddito
	 * returns an empty vector.
	 */
	public Vector getRegressione() throws Exception
	{
		// init must run before the tipo 1 branch, which reads the F fields directly and, through
		// getTEMPO_I, the A and D fields.
		this.init();
		
		Vector variabiliReg = new Vector();
		double TEMPO = 0.;		
		if (this.getTipoReddito() == 1)
		{

			// These helpers are built from posizione; acold supplies the cost total used for
			// TOT_COSTI further down.
			CVPROD cvprod = new CVPROD(posizione);
			ALTS_CAN_OMAG_LIB_DIP acold = new ALTS_CAN_OMAG_LIB_DIP(posizione);
			CE_SPS_DIP csd = new CE_SPS_DIP(posizione, true);

			// Both helper calls pass true, and the result is the personnel cost used in entry 1.4
			// and in TOT_COSTI.
			double CE_SPS_DIP_EURO = csd.getCE_SPS_DIP_EURO(true);
			double CVPROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
			// When KNNUCV is the string "-1", KNMACV is added to the computed CVPROD value. When
			// KNNUCV is absent or holds any other string, the computed value is replaced by
			// getDoubleValue("KNNUCV").
			if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
				CVPROD_POS_EURO +=getDoubleValue("KNMACV");
			}
			else
			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
			//F01701 + F01803 + F02202 + F02203
			double ALTS_CAN_OMAG_LIB_EURO = F01701 + F01803 + F02202 + F02203;
			//@max(F01601-F01602,0)
			double CE_SERVIZI_EURO = MAX(F01601-F01602, 0);
			double TOT_COSTI =  CVPROD_POS_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO +CE_SPS_DIP_EURO ;    
			
			//1.2) ALTS_CAN_OMAG_LIB_EURO
			variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
			
			// 1.3) CE_SERVIZI_EURO
			variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
			
			// 1.4) COSTI PER IL PERSONALE EURO
			variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
			
			// 1.5) minimo fra L_40000() e CVPROD_POS_EURO
			variabiliReg.addElement(new Double(min(40000,CVPROD_POS_EURO)));
			
			//1.6) CVPROD_POS_EURO()
			variabiliReg.addElement(new Double(CVPROD_POS_EURO));
			
			// 2.1) Tempo I
			double TEMPO_I = getTEMPO_I();
			// MaggiorTempo is added only when present and not "-1", so TEMPO_I25 and the
			// TE_I_FINOA entries use the increased value. Example: TEMPO_I 1920 plus MaggiorTempo
			// 300 gives 2220.
			if(posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
				TEMPO_I+=getDoubleValue("MaggiorTempo");
			}
			variabiliReg.addElement(TEMPO_I);
			
			//2.2) TER_CAT
			
			
			double TERCOM = this.getClusterAnagrafico(SystemPath.FILE_GENTR,"comunale");
			// Each cluster value is written to the model and then read back through getModel for
			// addTerr, so these steps must follow one another.
			this.setValueInGericoModel("KTGENE", TERCOM);
			this.addTerr(getModel("KTGENE"));
			double TERPROV = this.getClusterAnagrafico(SystemPath.FILE_SGPROVTR,"provinciale");
			this.setValueInGericoModel("KTS001", TERPROV);
			this.addTerr(getModel("KTS001"));
			double TERREG = this.getClusterAnagrafico(SystemPath.FILE_SG50TREG,"regionale");
			this.setValueInGericoModel("KTS002", TERREG);
			this.addTerr(getModel("KTS002"));
			
			//2.3) TEMPO_I_25()
			double TEMPO_I25 = 0.0;
			// Each level whose cluster is 2 or 5 adds its D percentage of TEMPO_I. Example:
			// TERCOM=2, D01401=40 and TEMPO_I=2400 give 960; no other level matches, so TEMPO_I25
			// is 960.
			if(TERCOM==2 || TERCOM==5){
				TEMPO_I25 += (getDoubleValue("D01401")*TEMPO_I)/100;
			}
			if(TERPROV==2 || TERPROV==5){
				TEMPO_I25 += (getDoubleValue("D01501")*TEMPO_I)/100;
			}
			if(TERREG==2 || TERREG==5){
				TEMPO_I25 += (getDoubleValue("D01601")*TEMPO_I)/100;
			}
			variabiliReg.addElement(new Double(TEMPO_I25));
			
			// 2.4) TE_I_FINOA4()
			double TE_I_FINOA4 = 0.0;
			double ETA_LAV = 0.0;
			if(this.isCodFisc()){
				// Years of activity are counted only with a codice fiscale, and a start year after
				// 2013 is clamped to 0. Example: a start year of 2010 gives 3, so TE_I_FINOA4
				// takes TEMPO_I.
				ETA_LAV = 2013 - this.getDoubleValue("AnnoInizioAtt");
			}
			if(ETA_LAV < 0){
				ETA_LAV = 0; 
			}
			if(this.isCodFisc() && ETA_LAV >= 0 && ETA_LAV <= 4){
				TE_I_FINOA4=TEMPO_I;
			}
			variabiliReg.addElement(new Double(TE_I_FINOA4));
			
			// 2.5) TE_I_FINOA5()
			double TE_I_FINOA5 = 0.0;
			// The age is recomputed the same way for the 5-year limit. A start year of 2008 gives
			// 5, which sets TE_I_FINOA5 but not TE_I_FINOA4.
			ETA_LAV = 0.0;
			if(this.isCodFisc()){
				ETA_LAV = 2013 - this.getDoubleValue("AnnoInizioAtt");
			}
			if(ETA_LAV < 0){
				ETA_LAV = 0; 
			}
			if(this.isCodFisc() && ETA_LAV >= 0 && ETA_LAV <= 5){
				TE_I_FINOA5=TEMPO_I;
			}
			variabiliReg.addElement(new Double(TE_I_FINOA5));
			
			//3) TOT_COSTI()
			TOT_COSTI =  CVPROD_POS_EURO + CE_SERVIZI_EURO + acold.getALTS_CAN_OMAG_LIB_DIP_EURO() +CE_SPS_DIP_EURO;
			// This total uses the acold value rather than the F-field sum ALTS_CAN_OMAG_LIB_EURO.
			// The entries that follow are caps of it, powers 0.96 and 0.98, and the base-10 log of
			// max(1, TOT_COSTI), so totals below 1 give a log of 0. Example: a total of 200000
			// gives caps of 130000, 150000, 200000, 200000 and 200000.
			variabiliReg.addElement(new Double(TOT_COSTI));
			
			//3.1) min(TOT_COSTI,130000) 	
			variabiliReg.addElement(new Double(min(TOT_COSTI,130000)));
			
			//3.2) min(TOT_COSTI,150000)	
			variabiliReg.addElement(new Double(min(TOT_COSTI,150000)));
			
			//3.3) min(TOT_COSTI,2000000)	
			variabiliReg.addElement(new Double(min(TOT_COSTI,2000000)));
			
			//3.4) min(TOT_COSTI,250000)	
			variabiliReg.addElement(new Double(min(TOT_COSTI,250000)));
			
			//3.5) min(TOT_COSTI,800000)	
			variabiliReg.addElement(new Double(min(TOT_COSTI,800000)));
			
			//3.6) TOT_COSTI**0.96	
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI,0.96)));
			
			//3.7) TOT_COSTI**0.98		
			variabiliReg.addElement(new Double(Math.pow(TOT_COSTI,0.98)));
			
			//3.8) sLog(TOT_COSTI)		
			variabiliReg.addElement(new Double(Math.log10(max(1,TOT_COSTI))));
			
		}
		// The tipo 2 branch uses getTEMPO, which reads posizione directly and not the DCL fields.
		if (this.getTipoReddito() == 2)
		{
			//REGRESSIONE
			//ETA_PROF max(0;((2013-AnnoInizioAtt)))#
			double ETA_PROF = new Double(max(0.0,  2013 - this.getDoubleValue("AnnoInizioAtt"))).doubleValue(); 
			// MaggiorTempo is added as in tipo 1, before TEMPO enters the age entries, TEMPO_25
			// and TEMPO_REDTOT.
			TEMPO = this.getTEMPO();
			if(posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
				TEMPO+=getDoubleValue("MaggiorTempo");
			}
			//4.1) G00801+G00901
			variabiliReg.addElement(new Double(this.getDoubleValue("G00801")+this.getDoubleValue("G00901")));			
			
			//4.2) G00501+G00601+G00701
			variabiliReg.addElement(new Double(this.sommaCampi("G00501","G00601","G00701")));
					
			// Variabile TEFINOAX(2)
			// 5)	Max(0,TEMPO*(ETA_PROF>=0 AND ETA_PROF<=2))#	Riferito ad altre variabili	Calcolata
			if (ETA_PROF >= 0 && ETA_PROF <= 2) 
				variabiliReg.addElement(new Double(TEMPO));
			else variabiliReg.addElement(new Double(0.0));			
			
			//6)	Max(0,TEMPO*(ETA_PROF>=0 AND ETA_PROF<=3))#	Riferito ad altre variabili	Calcolata
			if (ETA_PROF >= 0 && ETA_PROF <= 3) 
				variabiliReg.addElement(new Double(TEMPO));
			else variabiliReg.addElement(new Double(0.0));
			
			//7)	Max(0,TEMPO*(ETA_PROF>=0 AND ETA_PROF<=4))#	Riferito ad altre variabili	Calcolata
			if (ETA_PROF >= 0 && ETA_PROF <= 4) 
				variabiliReg.addElement(new Double(TEMPO));
			else variabiliReg.addElement(new Double(0.0));
			
			//8)	Max(0,TEMPO*(ETA_PROF>=0 AND ETA_PROF<=5))#	Riferito ad altre variabili	Calcolata
			if (ETA_PROF >= 0 && ETA_PROF <= 5) 
				variabiliReg.addElement(new Double(TEMPO));
			else variabiliReg.addElement(new Double(0.0));			
			
			//9)	Max(0,(TEMPO*(ETA_PROF>=0 AND ETA_PROF<=6)))#	Riferito ad altre variabili	Calcolata
			if (ETA_PROF >= 0 && ETA_PROF <= 6) 
				variabiliReg.addElement(new Double(TEMPO));
			else variabiliReg.addElement(new Double(0.0));
			
			//10)	TEMPO#	Riferito ad altre variabili	Calcolata
			variabiliReg.addElement(new Double(TEMPO));
			
			// 11) TER_CAT		
			double TERCOM = this.getClusterAnagrafico(SystemPath.FILE_GENTR,"comunale");
			// The clusters are computed and stored exactly as in the tipo 1 branch.
			this.setValueInGericoModel("KTGENE", TERCOM);	
			this.addTerr(getModel("KTGENE"));
			double TERPROV = this.getClusterAnagrafico(SystemPath.FILE_SGPROVTR,"provinciale");
			this.setValueInGericoModel("KTS001", TERPROV);	
			this.addTerr(getModel("KTS001"));
			double TERREG = this.getClusterAnagrafico(SystemPath.FILE_SG50TREG,"regionale");
			this.setValueInGericoModel("KTS002", TERREG);	
			this.addTerr(getModel("KTS002"));			
			
			// 12)	TEMPO_25()#	Riferito ad altre variabili	Calcolata
			double TEMPO_25 = 0.0;
			// The rule is the same as TEMPO_I25 but applied to TEMPO. Example: TERPROV=5,
			// D01501=50 and TEMPO=2000 add 1000.
			if(TERCOM==2 || TERCOM==5){
				TEMPO_25+=(this.getDoubleValue("D01401")*TEMPO)/100;
			}
			if(TERPROV==2 || TERPROV==5){
				TEMPO_25+=(this.getDoubleValue("D01501")*TEMPO)/100;
			}
			if(TERREG==2 || TERREG==5){
				TEMPO_25+=(this.getDoubleValue("D01601")*TEMPO)/100;
			}
			variabiliReg.addElement(new Double(TEMPO_25));	
			
			// The communal, provincial and regional differentials are each rounded to 4 decimals
			// with roundSas8. The provincial lookup also passes false.
			double df2red = CalcoliUtili.roundSas8(this.getDifferenziale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"CodiceCatastale"),4);
			double df2red_pro = CalcoliUtili.roundSas8(this.getDifferenzialeProvinciale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO,"CodiceCatastale",false),4);
			double df2red_reg = CalcoliUtili.roundSas8(this.getDifferenzialeRegionale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO,"CodiceCatastale"),4);
			// The area coefficients are loaded from TERR_REDDITO_AREA with ";" as separator and
			// column indices 0 and 1, then read by key.
			TerritorialitaService territorialitaService = new TerritorialitaService();
			
			TerrChiaveValoreResultCaseInsensitive terrRedditoAreaResult = territorialitaService
					.caricaMappaChiaveValore(
							mCorrispondenzaRisorseStudio,
							SystemPath.TERR_REDDITO_AREA,
							";",
							0,
							1);
			
			double DF2RED1 = terrRedditoAreaResult.getValore("DF2RED1");
			double DF2RED2 = terrRedditoAreaResult.getValore("DF2RED2");
			double DF2RED3 = terrRedditoAreaResult.getValore("DF2RED3");
			double DF2RED4 = terrRedditoAreaResult.getValore("DF2RED4");
			double DF2RED5 = terrRedditoAreaResult.getValore("DF2RED5");
			
			// This array exists so that the D02201 term can use the largest of the five area
			// coefficients.
			double[] vettCoeffTerr={DF2RED1,DF2RED2,DF2RED3,DF2RED4,DF2RED5};
			
			// 13)TEMPO_REDTOT#	Riferito ad altre variabili	Calcolata
			double TEMPO_REDTOT = new Double(
					(TEMPO*(getDoubleValue("D01401")/100)*df2red)+
					(TEMPO*(getDoubleValue("D01501")/100)*df2red_pro)+
					(TEMPO*(getDoubleValue("D01601")/100)*df2red_reg)+
					(TEMPO*(getDoubleValue("D01701")/100)*DF2RED1)+
					(TEMPO*(getDoubleValue("D01801")/100)*DF2RED2)+
					(TEMPO*(getDoubleValue("D01901")/100)*DF2RED3)+
					(TEMPO*(getDoubleValue("D02001")/100)*DF2RED4)+
					(TEMPO*(getDoubleValue("D02101")/100)*DF2RED5)+
					(TEMPO*(getDoubleValue("D02201")/100)*max(vettCoeffTerr))
					).doubleValue();
			// Each D field is a percentage of TEMPO weighted by its coefficient. Example: with
			// TEMPO 2400, D01401=50 with df2red 1.1 and D01701=50 with DF2RED1 0.9, the rest 0,
			// the result is 1320+1080=2400.
			variabiliReg.addElement(new Double(TEMPO_REDTOT));

			// 14)	TOTALE_SPESE#	Riferito ad altre variabili	Calcolata
			double TOTALE_SPESE=this.sommaCampi("G00501","G00601","G00701","G00801","G00901");
			// The same five G fields from entries 4.1 and 4.2 are summed again. The next entry
			// raises this sum to the power 0.96.
			variabiliReg.addElement(new Double(TOTALE_SPESE));
			
			// 15)	T_Costo#	Riferito ad altre variabili	Calcolata
			variabiliReg.addElement(new Double(Math.pow(TOTALE_SPESE,0.96)));
		}

		return variabiliReg;
	}

	/**
	 * The result is the correction factor times 2400 hours (50 by 48) times the number of figures.
	 * With a codice fiscale that number is 1 + A01001 + A01101 + A01201; otherwise it is A01101
	 * through A01401. The A fields must already be loaded by init.
	 */
	protected double getTEMPO_I() throws Exception
	{
		double TEMPO_I = 0.0;
		getPonderazioneMesi();
		double IFAT_CORR = getFattoreCorr();
		
		if (this.isCodFisc())
		{
			// Example: all A fields 0, D04201=40, D04301=48 and POND=1 give a factor of 0.8, so
			// TEMPO_I is 0.8 × 2400 × 1 = 1920.
			TEMPO_I = IFAT_CORR * 50 * 48 * (1 + A01001 + A01101 + A01201);
		}
		else
		{
			TEMPO_I = IFAT_CORR * 50 * 48 * (A01101 + A01201 + A01301 + A01401);			
		}
		return TEMPO_I;
	}

	/*
	 * Calcola il fattore di correzione come prodotto del peso delle ore (limite 50)
	 * e del peso delle settimane (limite 48 ponderato sui mesi), per figura.
	 */
	private double getFattoreCorr() throws Exception
	{
		
		double fattCorr = 0.0, PESO_ORE_I = 0.0, PESO_SETT_I = 0.0;
		double POND = getPonderazioneMesi();
		
		if (this.isCodFisc()) {
			// ore medie per figura, al massimo 50
			PESO_ORE_I = MIN(50, D04201 / (1 + A01001 + A01101 + A01201)) / 50;
			// settimane medie per figura, al massimo 48 ponderate
			PESO_SETT_I = MIN(48 * POND, D04301 / (1 + A01001 + A01101 + A01201)) / 48;
		}
		else {
			// A zero figure count skips the division and leaves both weights at 0, so TEMPO_I
			// becomes 0. A negative count matches neither branch, so both weights also stay 0.
			if ((A01101 + A01201 + A01301 + A01401) > 0) {
				PESO_ORE_I = MIN(50, D04201 / (A01101 + A01201 + A01301 + A01401)) / 50;
				PESO_SETT_I = MIN(48 * POND, D04301 / (A01101 + A01201 + A01301 + A01401)) / 48;
			}
			else
				if ((A01101 + A01201 + A01301 + A01401) == 0) {
					PESO_ORE_I = 0;
					PESO_SETT_I = 0;
				}
		}

		// Example: two figures with D04201=60 and D04301=96 at POND=1 give min(50,30)/50=0.6 and
		// min(48,48)/48=1, so the factor is 0.6.
		fattCorr = PESO_ORE_I * PESO_SETT_I;

		return fattCorr;
	}

	/*
	 * Calcola il TEMPO corretto per ore e settimane lavorate
	 */
	protected double getTEMPO() throws Exception
	{
		double FAT_CORR=0.0,TEMPO=0.0;
		double POND = getPonderazioneMesi();
		
		//Controllo codice fiscale.
		if (this.isCodFisc()){
			// With a codice fiscale, hours and weeks are capped directly, without dividing by a
			// figure count.
			FAT_CORR=(min(50,getDoubleValue("D04201"))/50)*(min(48*POND,getDoubleValue("D04301"))/48);
			TEMPO=FAT_CORR*50*48;
		}
		else{
			// A00901 is both the divisor and the multiplier, and when it is 0, TEMPO stays 0.
			// Example: A00901=2, D04201=80, D04301=96 and POND=1 give 0.8 × 1 × 2400 × 2 = 3840.
			if (getDoubleValue("A00901") != 0) {
				FAT_CORR=((min(50,getDoubleValue("D04201")/getDoubleValue("A00901")))/50)*((min(48*POND,getDoubleValue("D04301")/getDoubleValue("A00901")))/48);
				TEMPO=FAT_CORR*2400*getDoubleValue("A00901");
			}
		}

		return TEMPO;
	}

	/*
	 * Restituisce il TEMPO se l'anzianità professionale non supera l'indice, altrimenti 0
	 */
	protected double getTEFINOAX(int indice) throws Exception{
		// The same age rule as entries 5 to 9 of the tipo 2 regression, but MaggiorTempo is not
		// added to the returned TEMPO. Example: indice 3 with a start year of 2011 returns
		// getTEMPO().
		double ETA_PROF = new Double(max(0.0,  2013 - this.getDoubleValue("AnnoInizioAtt"))).doubleValue(); 
		double TEFINOAX = 0.0;
		if (ETA_PROF >= 0 && ETA_PROF <= indice)
			TEFINOAX = this.getTEMPO();

		return TEFINOAX;
	}

	/**
	 * Returns null, so this class supplies no list of regression progressives.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
	/**
	 * Each module getter builds a new instance, and the discriminant, matrix and ventili modules
	 * receive this calculation.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	/**
	 * Scorporo is applied to the regression only, through the three Aggi 2012 modules and the
	 * no-approximation method returned below.
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();		
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}	
	
	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}	
	
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		return new MetodologiaScorporaValoriNoApprox();		
	}	
	
}
