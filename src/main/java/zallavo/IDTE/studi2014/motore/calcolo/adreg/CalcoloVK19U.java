/*
 * Computes the inputs of a sector study whose group descriptions cover paramedical professions. It
 * builds a discriminant vector from section D answers and a regression vector whose content
 * depends on tipoReddito: business (1) or professional (2). Every regression variable is
 * multiplied by a private-share coefficient equal to one minus an SSN weight. The module overrides
 * select the Fisher discriminant, the per-cluster regression matrices, the double ventili loader
 * and the AGGI 2012 scorporo modules used by the Calcolo superclass. applicaSconto requests a
 * recalculation with the coefficient key set to 1.0, then clamps the resulting estimates into the
 * esito.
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
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConSconto;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNImprese2013;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNProfessionisti2013;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.v8e1moto.Esito;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Implements the hours/weeks interface through the D03701 and D03801 field codes, and the discount
 * interface through isApplicabile and applicaSconto.
 */
public class CalcoloVK19U extends Calcolo implements IStudioConOreSettimane, IStudioConSconto {

	//Chiave della mappa di incremento che, se presente, sostituisce il coefficiente della parte privata
	public static final String CODICE_INCREMENTO_COEFFPRIV = "ricalcoloCOEFFPRIV";
	

	public CalcoloVK19U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Returns 15 fixed descriptions, building a new array on each call.
		String descrizioniGruppi[] = {
			"\"Terapisti della riabilitazione\" che dipendono fortemente dal committente principale e svolgono l'attivit\u00e0 presso \"altre strutture private o pubbliche, sanitarie e non sanitarie\"",
			"Infermieri che operano presso \"altre strutture private o pubbliche, sanitarie e non sanitarie\"",
			"Paramedici che svolgono attivit\u00e0 di assistenza di tipo continuativo remunerate a forfait",
			"\"Terapisti della riabilitazione\" che operano presso \"altre strutture private o pubbliche, sanitarie e non sanitarie\"",
			"Paramedici titolari di studio proprio, diversi dai \"terapisti della riabilitazione\", che dipendono fortemente dal committente principale",
			"Paramedici, diversi da \"terapisti della riabilitazione\" ed infermieri, che operano presso \"altre strutture private o pubbliche, sanitarie e non sanitarie\"",
			"\"Terapisti della riabilitazione\" che erogano prestazioni domiciliari",
			"\"Terapisti della riabilitazione\" titolari di studio proprio",
			"Infermieri che dipendono fortemente dal committente principale ed operano presso \"altre strutture private o pubbliche, sanitarie e non sanitarie\"",
			"\"Terapisti della riabilitazione\" che dipendono fortemente dal committente principale ed erogano prestazioni domiciliari",
			"Infermieri che dipendono fortemente dal committente principale ed erogano prestazioni domiciliari",
			"Paramedici, diversi dai \"terapisti della riabilitazione\", titolari di studio proprio",
			"Paramedici, diversi da \"terapisti della riabilitazione\" ed infermieri, che dipendono fortemente dal committente principale ed operano presso \"altre strutture private o pubbliche, sanitarie e non sanitarie\"",
			"\"Terapisti della riabilitazione\" titolari di studio proprio che dipendono fortemente dal committente principale",
			"Paramedici, diversi dai \"terapisti della riabilitazione\", che erogano prestazioni domiciliari"
		};
		return descrizioniGruppi;
	}

	@Override
	public Vector getAD() throws Exception {
		// Six values in a fixed order: four D fields as read, the derived RIABILITAZIONE flag,
		// then D00701. Each element's position comes only from the order of the addElement calls.
		Vector variabiliAD = new Vector();
		//D02901
		variabiliAD.addElement(getDoubleValue("D02901"));
		//D03901
		variabiliAD.addElement(getDoubleValue("D03901"));
		//D00101
		variabiliAD.addElement(getDoubleValue("D00101"));
		//D00201
		variabiliAD.addElement(getDoubleValue("D00201"));
		//RIABILITAZIONE
		double RIABILITAZIONE    = 0;
		                                                                             
		// RIABILITAZIONE is 1 when at least one of the six fields equals exactly 1, otherwise 0.
		// For example, D00901 = 1 with all others 0 gives 1, while a value of 2 in every field
		// gives 0.
		if(getDoubleValue("D00401") == 1 || getDoubleValue("D00801") == 1 || (getDoubleValue("D00901") == 1)
				|| (getDoubleValue("D01001") == 1) || (getDoubleValue("D01201") == 1) || (getDoubleValue("D01701") == 1)) {
			RIABILITAZIONE = 1;
		}
		variabiliAD.addElement(RIABILITAZIONE);
		//D00701
		variabiliAD.addElement(getDoubleValue("D00701"));

		return variabiliAD;
	}

	@Override
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();
		//Terr. pond.
		double[] TERPOND  = getClustersTerritoriali(SystemPath.FILE_SGPROVTR, new String[]{"B00101"}, true, true);
		// TERPOND holds territorial cluster values for B00101. Entries 1 and 4 become n2 and n5,
		// and together with n, the count of compiled local units, they later split TEMPO_I and
		// TEMPO_A into TEMPO_I25 and TEMPO_A25.
		double n2 = TERPOND[1];
		double n5 = TERPOND[4];
		double n = getUnitaLocaliCompilate(new String[] {"B00101"});
		impostaTerrPonderata(TERPOND);

		// Hours per week and weeks per year are read through the codes returned by the two
		// getters, D03701 and D03801 in this class.
		String codiceCampoOreSettimanali	= getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno		= getCodiceOldCampoSettimaneNellAnno();
									
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, posizione);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, posizione);
											
		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(posizione); 

		// Business branch: six variables appended as AL_COSTI_SPS, CVPROD, TEMPO_I, TEMPO_I25,
		// TOT_COSTI and VBS, each multiplied by COEFFPRIV_I. A tipoReddito other than 1 or 2
		// returns an empty vector.
		if(tipoReddito==1){

			//AL_COSTI_SPS
			double SSN_AL_COSTI_SPS = 0;
			double AL_COSTI_SPS_EURO = 0;

			//AL_COSTI_SPS
			AL_COSTI_SPS alCostisps = new AL_COSTI_SPS(posizione, false);
			// Only the excess of F01701 over D03401 counts, never a negative amount. For example,
			// F01701 = 1000 and D03401 = 1500 add 0, leaving only the AL_COSTI_SPS_EURO_3 part.
			AL_COSTI_SPS_EURO = Math.max((getDoubleValue("F01701") - getDoubleValue("D03401")), 0) + alCostisps.getAL_COSTI_SPS_EURO_3(false);

			CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
			double PESO_SSN_I =  calcoloPesoSSN.getPesoSSN(this, posizione, "D036NEW03", false, false);

			double COEFFPRIV_I = 1-PESO_SSN_I;
			// The private share is 1 minus PESO_SSN_I unless posizione carries the override key,
			// whose value then replaces it outright rather than adjusting it.
			if(posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV))
				COEFFPRIV_I=getDoubleValue(CODICE_INCREMENTO_COEFFPRIV);			
			SSN_AL_COSTI_SPS = AL_COSTI_SPS_EURO * COEFFPRIV_I;
			variabiliReg.addElement(SSN_AL_COSTI_SPS);
			//AL_COSTI_SPS - fine

			//CVPROD
			double abbF01501  = Math.max(getDoubleValue("F01501") - getDoubleValue("X00101") -0.30*((getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501") - getDoubleValue("X00101"))),0); //Valori abbattuti 30% alla fine
			// abbF01501 removes X00101 and 30% of the B00401 plus B00501 local-unit totals net of
			// X00101, floored at 0. For example, F01501 = 10000, X00101 = 2000 and totals of 5000
			// give 10000 − 2000 − 0.3·3000 = 7100.
			CVPROD       cvProd = new CVPROD(posizione);
			double CVPROD_EURO  = cvProd.getCVPROD_EURO_VK19U() + abbF01501; 
			//ricalcolo
			
			double CVPROD_POS_EURO = Math.max(CVPROD_EURO, 0);					
			// The sum is clipped at zero before scaling, and TOT_COSTI reuses this clipped,
			// unscaled value.
			double SSN_CVPROD_POS	= CVPROD_POS_EURO * COEFFPRIV_I;
			variabiliReg.addElement(SSN_CVPROD_POS);							
			//CVPROD - fine

			//TEMPO_I
			double numAdd = numeroAddetti.getAddettiPerPesoOre(true);//ADDETTI_RICAVO_DIV
			double numAddAss = numeroAddetti.getAddettiPerPesoOre(false);//ADDETTI_COSTI_DIV
			//ricalcolo
			double IFAT_CORR 	= 0;
			double TEMPO_I	 	= 0;
			if(isCodFisc()){
				// IFAT_CORR caps hours per worker at 50 and weeks per worker at 48 times the month
				// weighting, each taken as a fraction of its cap. The non-tax-code case divides by
				// numAddAss only when it is positive; otherwise IFAT_CORR stays 0.
				IFAT_CORR 		= Math.min(50.0,oreSettimanali/numAdd)/50.0 * (Math.min(48*getPonderazioneMesi(),settimaneAnno/numAdd)/48.0);
			}else{
				if(numAddAss > 0){
					IFAT_CORR = Math.min(50.0,oreSettimanali/numAddAss)/50.0 * (Math.min(48*getPonderazioneMesi(),settimaneAnno/numAddAss)/48.0);
				}
			}
			if (isCodFisc()) {
				// Multiplying back by 50·48 and the worker count gives total hours. For example,
				// 60 hours, 44 weeks, one worker and weighting 1 give 1·(44/48)·2400 = 2200.
				TEMPO_I = IFAT_CORR*50*48*numAdd;
			} else {
				TEMPO_I = IFAT_CORR*50*48*numAddAss; //ADDETTI_COSTI_DIV
			}
			// MaggiorTempo is added only when present and not the string -1. The value is cast to
			// String, so it must be stored as one.
			if(posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
				TEMPO_I += getDoubleValue("MaggiorTempo"); 
			}
			
			//ricalcolo
			double SSN_TEMPO_I	=TEMPO_I * COEFFPRIV_I;
			variabiliReg.addElement(SSN_TEMPO_I);
			//TEMPO_I  - fine

			//TEMPO_I25
			double TEMPO_I25 = 0;
			// TEMPO_I25 keeps the share of TEMPO_I given by n2 and n5: with n = 4, n2 = 1 and n5 =
			// 1 it is half of TEMPO_I. With no compiled units, the whole value is used if the
			// provincial anagraphic cluster is 2 or 5; otherwise it stays 0.
			if(n>0){
				TEMPO_I25 = TEMPO_I*(n2+n5)/n;
			} else if(getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale") == 2 	
					|| getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale") == 5){
				TEMPO_I25 = TEMPO_I;
			}
			//ricalcolo
			double SSN_TEMPO_I25 = TEMPO_I25 * COEFFPRIV_I;
			variabiliReg.addElement(SSN_TEMPO_I25);
			//TEMPO_I25 fine

			//TOT_COSTI
			double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;
			//ricalcolo			
			double SSN_TOT_COSTI = TOT_COSTI * COEFFPRIV_I;
			// TOT_COSTI adds the clipped CVPROD and the unscaled AL_COSTI_SPS amounts, and applies
			// the coefficient only once to the total.
			variabiliReg.addElement(SSN_TOT_COSTI);
			//TOT_COSTI - fine

			//VBS_POND_EURO
			VBS vbs =  new VBS(posizione);
			double VBS_EURO = vbs.getVBS_EURO();
			// VBS is weighted by getPonderazioneMesi, the same factor that widens the weeks cap in
			// IFAT_CORR.
			double VBS_POND_EURO = VBS_EURO * this.getPonderazioneMesi();
			//ricalcolo			
			double SSN_VBS_EURO = VBS_POND_EURO * COEFFPRIV_I;
			variabiliReg.addElement(SSN_VBS_EURO);
			//VBS_POND_EURO - fine

		} else if(tipoReddito==2){

			// Professional branch: fourteen variables appended as ALTRO_SPS_SMALT, COMP_TERZI,
			// CONS, CONS_ALSPE, SPS_LAV, SPSLAVTERZ, TEFINOA2, TEFINOA4, TEFINOA5, TEFINOA8,
			// TEMPO_A, TEMPO_A25, TOT_SPE and VBS. TEMPO_A is computed before the TEFINOA values
			// but appended after TEFINOA8.
			CalcoliQuadroG formuleG = new CalcoliQuadroG(posizione);

			//Calcoli variabili
			//G00901
			double g09 = formuleG.getG00901(posizione);

			//G00701
			double g07 = formuleG.getG00701(posizione);

			//G00801
			double g08 = formuleG.getG00801(posizione);

			//G00501-G00601 
			double g05 = formuleG.getG00501(posizione);
			double g06 = formuleG.getG00601(posizione);

			//g014
			double g14 = formuleG.getG01401(posizione);

			CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
			double PESO_SSN_A =  calcoloPesoSSN.getPesoSSN(this, posizione, "D036NEW03", false, false);

			// Same override rule as COEFFPRIV_I, but with the weight from the professional SSN
			// module.
			double COEFFPRIV_A = 1-PESO_SSN_A;
			if(posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV))
				COEFFPRIV_A=getDoubleValue(CODICE_INCREMENTO_COEFFPRIV);			
						
			//ALTRO_SPS_SMALT
			double ALTRO_SPS_SMALT = 0;

			// ALTRO_SPS_SMALT is g09 minus D03401 when that difference is positive, else 0.
			if((g09 - getDoubleValue("D03401")) > 0) ALTRO_SPS_SMALT = g09 - getDoubleValue("D03401"); //ricalcolo
			//ricalcolo			
			double SSN_ALTRO_SPS_SMALT = ALTRO_SPS_SMALT * COEFFPRIV_A;			
			variabiliReg.addElement(SSN_ALTRO_SPS_SMALT);
			//ALTRO_SPS_SMALT - fine

			//COMP_TERZI
			double abbG00701 = Math.max(g07 - getDoubleValue("X00101") - 0.3*((getSommaUnitaLocali("B00401") + getSommaUnitaLocali("B00501") - getDoubleValue("X00101"))),0);//Valori abbattuti 30% alla fine
			//ricalcolo
			double SSN_COMP_TERZI = abbG00701 * COEFFPRIV_A;
			// COMP_TERZI applies the same 30% abatement as abbF01501, here to g07. The unscaled
			// abbG00701 is reused in SPSLAVTERZ and TOT_SPE.
			variabiliReg.addElement(SSN_COMP_TERZI);
			//COMP_TERZI - fine

			//CONS 
			//ricalcolo			
			double SSN_CONS		= g08 * COEFFPRIV_A;
			variabiliReg.addElement(SSN_CONS);
			//CONS - fine

			//CONS_ALSPE - ricalcolabilità garantita
			double SSN_CONS_ALSPE = SSN_CONS + SSN_ALTRO_SPS_SMALT;
			// CONS_ALSPE sums two values already multiplied by COEFFPRIV_A, so it equals (g08 +
			// ALTRO_SPS_SMALT) · COEFFPRIV_A.
			variabiliReg.addElement(SSN_CONS_ALSPE);	
			//CONS_ALSPE - fine
			
			//SPS_LAV
			//ricalcolo			
			double SSN_SPS_LAV = (g05+g06) * COEFFPRIV_A;
			variabiliReg.addElement(SSN_SPS_LAV);
			//SPS_LAV - fine
			
			//SPSLAVTERZ
			//ricalcolo
			double SSN_SPSLAVTERZ	= (g05+g06+abbG00701) * COEFFPRIV_A;			
			variabiliReg.addElement(SSN_SPSLAVTERZ);
			//SPSLAVTERZ - fine			

			//TEMPO_A
			double FAT_CORR = 0, TEMPO_A=0;
			if(isCodFisc()){
				// With a tax code, the caps apply directly to the declared hours and weeks, and
				// TEMPO_A is not multiplied by A00501. Otherwise, the per-A00501 values are capped
				// and then multiplied back by A00501.
				FAT_CORR 		= Math.min(50.0,oreSettimanali)/50.0 * (Math.min(48.0*getPonderazioneMesi(),settimaneAnno)/48.0);
			}else if(getDoubleValue("A00501") != 0){
				// A00501 is used as a divisor only when it is not zero, like numAddAss in the
				// business-income branch.
				FAT_CORR 		= Math.min(50.0,oreSettimanali/getDoubleValue("A00501"))/50.0 * (Math.min(48*getPonderazioneMesi(),settimaneAnno/getDoubleValue("A00501"))/48.0);
			}
			if (isCodFisc()) {
				TEMPO_A 		= FAT_CORR*50*48;
			} else {
				// When A00501 is 0, FAT_CORR stayed 0, so TEMPO_A is 0 here before any
				// MaggiorTempo is added.
				TEMPO_A 		= FAT_CORR*50*48*getDoubleValue("A00501");
			}
			if(posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")){
				TEMPO_A += getDoubleValue("MaggiorTempo"); 
			}
			//ricalcolo
			double SSN_TEMPO_A=TEMPO_A * COEFFPRIV_A;
			//TEMPO_A - fine

			//ETA_PROF
			double ETA_PROF=0;
			// ETA_PROF is 2013 minus AnnoInizioAtt minus AnnoInter; for example, 2010 and 0 give
			// 3. A result below 0 or above 100 becomes 0, which falls inside every TEFINOA band
			// below.
			ETA_PROF = 2013 - getDoubleValue("AnnoInizioAtt") - getDoubleValue("AnnoInter");
			if(ETA_PROF < 0 || ETA_PROF > 100)
				ETA_PROF = 0;

			//ETA_PROF - fine

			//TEFINOA2 - ricalcolabilità garantita
			double TEFINOA2=0;
			// The TEFINOA bands are cumulative: each copies the full TEMPO_A when ETA_PROF is at
			// most its bound. So ETA_PROF = 3 gives 0 for TEFINOA2 and TEMPO_A for TEFINOA4,
			// TEFINOA5 and TEFINOA8.
			if(ETA_PROF>=0 && ETA_PROF<=2){
				TEFINOA2=TEMPO_A;
			}
			//ricalcolo
			double SSN_TEFINOA2=TEFINOA2 * COEFFPRIV_A;
			variabiliReg.addElement(SSN_TEFINOA2);
			//TEFINOA2 - fine

			//TEFINOA4 - ricalcolabilità garantita
			double TEFINOA4=0;
			if(ETA_PROF>=0 && ETA_PROF<=4){
				TEFINOA4=TEMPO_A;
			}
			//ricalcolo			
			double SSN_TEFINOA4=TEFINOA4 * COEFFPRIV_A;			
			variabiliReg.addElement(SSN_TEFINOA4);
			//TEFINOA4 - fine

			//TEFINOA5 - ricalcolabilità garantita
			double TEFINOA5=0;
			if(ETA_PROF>=0 && ETA_PROF<=5){
				TEFINOA5=TEMPO_A;
			}			
			//ricalcolo			
			double SSN_TEFINOA5 = TEFINOA5 * COEFFPRIV_A;			
			variabiliReg.addElement(SSN_TEFINOA5);
			//TEFINOA5 - fine

			//TEFINOA8  - ricalcolabilità garantita
			double TEFINOA8=0;
			if(ETA_PROF>=0 && ETA_PROF<=8){
				TEFINOA8=TEMPO_A;
			}
			//ricalcolo			
			double SSN_TEFINOA8=TEFINOA8 * COEFFPRIV_A;
			variabiliReg.addElement(SSN_TEFINOA8);			
			//TEFINOA8 - fine
			//ricalcolo			
			variabiliReg.addElement(SSN_TEMPO_A);

			//TEMPO_A25
			double TEMPO_A25 = 0;
			// Same n2/n5 split and cluster fallback as TEMPO_I25, applied to TEMPO_A.
			if(n>0){
				TEMPO_A25 = TEMPO_A*(n2+n5)/n;
			} else if(getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale") == 2 	
					|| getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale") == 5){
				TEMPO_A25 = TEMPO_A;
			}
			//ricalcolo
			double SSN_TEMPO_A25 = TEMPO_A25 * COEFFPRIV_A;
			variabiliReg.addElement(SSN_TEMPO_A25);			
			//TEMPO_A25 - fine

			//TOT_SPE
			double TOT_SPE=g05+g06+abbG00701+g08+ALTRO_SPS_SMALT;
			//ricalcolo
			double SSN_TOT_SPE=TOT_SPE * COEFFPRIV_A;
			// TOT_SPE adds unscaled costs, so before scaling it equals the SPSLAVTERZ base plus
			// g08 plus ALTRO_SPS_SMALT.
			variabiliReg.addElement(SSN_TOT_SPE);
			//TOT_SPE - fine
			
			//VBS
			double VBS_PROF= g14 * this.getPonderazioneMesi();
			//ricalcolo
			double SSN_VBS_PROF	= VBS_PROF * COEFFPRIV_A;
			variabiliReg.addElement(SSN_VBS_PROF);
			//VBS - fine
		}
		return variabiliReg;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each module override returns a new instance on every call; the discriminant,
		// regression-matrix, ventili and coefficient modules receive this object.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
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
	public String getCodiceOldCampoOreSettimanali() {
		return "D03701";
	}

	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D03801";
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
	@Override
	public boolean isApplicabile(Hashtable posizione) throws Exception {
		// Any FLAG_SCONTO_DISATTIVO entry disables the discount, whatever its value.
		if(posizione.containsKey("FLAG_SCONTO_DISATTIVO"))
			return false; 
		return true;
	}

	@Override
	public void applicaSconto(Hashtable posizione, Esito esito) throws Exception {
		Map mapValoriInc = new Hashtable();
		mapValoriInc.put(CODICE_INCREMENTO_COEFFPRIV, 1.0);
		Ricalcolo ricalcolo = new Ricalcolo();
		// The increment map sets CODICE_INCREMENTO_COEFFPRIV to 1.0, the key getRegressione checks
		// to replace the private share. The table returned by the recalculation supplies KGRIST
		// and KGRIMI.
		Hashtable hashValori = ricalcolo.ricalcolo(mapValoriInc, posizione, false);
		double D036NEW03  = CalcoliUtili.getDoubleValue("D036NEW03", posizione);
		double STIMA_TEORICO_TOTALE = CalcoliUtili.getDoubleValue("KGRIST", hashValori);

		//Compenso teorico con minimo e massimo per il Contribuente
		double COMPENSO_TEORICO = Math.max(Math.min(STIMA_TEORICO_TOTALE, esito.getRicavoAtteso()+D036NEW03), D036NEW03);		
		// COMPENSO_TEORICO is kept between D036NEW03 and the current ricavoAtteso plus D036NEW03.
		// For example, an estimate of 50000, ricavoAtteso of 30000 and D036NEW03 of 10000 give
		// 40000. If the upper bound falls below D036NEW03, the outer max makes D036NEW03 win. The
		// minimum is bounded the same way using ricavoMinimo.
		double STIMA_MINIMO_TOTALE = CalcoliUtili.getDoubleValue("KGRIMI", hashValori);
		//Compenso minimo con limite massimo per la parte privata
		double COMPENSO_MINIMO = Math.max(Math.min(STIMA_MINIMO_TOTALE, esito.getRicavoMinimo()+D036NEW03), D036NEW03);

		//Aggiornamento esito
		esito.setRicavoAtteso(Math.round(COMPENSO_TEORICO));
		// Both results are rounded to the nearest whole unit and overwrite the esito's previous
		// atteso and minimo values.
		esito.setRicavoMinimo(Math.round(COMPENSO_MINIMO));		
	}
}
