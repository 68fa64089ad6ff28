/*
 * Computes, for the position held in the inherited posizione map, the two value vectors used by
 * the statistical model: getAD builds the discriminant-analysis inputs and getRegressione builds
 * the regression inputs, branching on tipoReddito 1 or 2. The vectors carry values by position
 * only, so the order of addElement calls is the only thing that identifies each variable. The
 * factory overrides choose the Fisher discriminant, per-cluster regression matrices, the double
 * ventili loader and the 2012 scorporo modules. applicaSconto reruns the whole computation through
 * Ricalcolo with COEFFPRIV forced to 1 and D05701 zeroed, then clamps the expected and minimum
 * results.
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
import zallavo.IDTE.studi2014.motore.calcolo.differenziali.Differenziali;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConSconto;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNImprese2013;
import zallavo.IDTE.studi2014.motore.calcolo.peso.pesossn.moduli.CalcoloPesoSSNProfessionisti2013;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.Ricalcolo;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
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
 * Implements IStudioConOreSettimane through the two field-code overrides near the end, and
 * IStudioConSconto through isApplicabile and applicaSconto.
 */
public class CalcoloWK21U extends Calcolo implements IStudioConOreSettimane, IStudioConSconto {

	/**
	 * Position key that, when present, replaces the computed COEFFPRIV in both branches of
	 * getRegressione; applicaSconto puts 1 under it for its rerun.
	 */
	public static final String CODICE_INCREMENTO_COEFFPRIV = "ricalcoloCOEFFPRIV"; 

	/**
	 * The map passed here is the source of every getDoubleValue and sommaCampi read below.
	 */
	public CalcoloWK21U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
			"Studi odontoiatrici specializzati in protesi", // 1
			"Studi odontoiatrici specializzati in ortodonzia",  // 2
			"Contribuenti che svolgono l'attivit\u00e0 prevalentemente per il committente principale",  // 3
			"Studi odontoiatrici con fabbricazione in proprio di protesi dentarie e apparecchi ortodontici",  // 4
			"Contribuenti che dipendono fortemente dal committente principale ed esercitano l'attivit\u00e0 presso altri studi professionali",  // 5
			"Studi odontoiatrici che operano nell'ambito di pi\u00f9 branche specialistiche",  // 6
			"Studi odontoiatrici di pi\u00f9 grandi dimensioni",  // 7
			"Contribuenti che dispongono di pi\u00f9 di uno studio odontoiatrico",  // 8
			"Studi odontoiatrici con attivit\u00e0 di implantologia, parodontologia e chirurgia orale" }; //9
	}
	
	 /**
	  * Always adds 11 values in a fixed order. CTR_ATT, POND, DIP_N, ODONTOTECNICI and
	  * SPS_FABBRICAZ only steer other variables and are not added themselves.
	  */
	 public Vector getAD() throws Exception
	   {
	      Vector variabiliAD = new Vector();
	// 1) CTR_ATT
	double CTR_ATT = getUnitaLocaliCompilate(new String[] { "B00501" } );
	// 2) POND
	double POND = getPonderazioneMesi();
	// 3) ADD_N
	double ADD_N = 0;
	// A00101 plus A00201 divided by 312, e.g. 624 gives 2.0; it is used only by the tipoReddito 2
	// formula.
	double DIP_N = sommaCampi("A00101","A00201")/312;
	NumeroAddettiA14 numeroAddetti= new NumeroAddettiA14(posizione);
	// For tipoReddito 1 the count comes from NumeroAddettiA14, with isCodFisc passed as its flag,
	// and is then raised to at least POND: POND 0.5 and ADD_N 0.3 give 0.5. For any tipoReddito
	// other than 1 or 2, ADD_N stays 0.
	if (getTipoReddito() == 1 && this.isCodFisc())
		ADD_N = numeroAddetti.getADD_N(POND,true);
	else if (getTipoReddito() == 1 && !this.isCodFisc())
		ADD_N = numeroAddetti.getADD_N(POND,false);
	// ADD_N non può essere inferiore al numero di ponderazioni

	if (getTipoReddito() == 1 && ADD_N < POND)
		ADD_N = POND;
	// Codici dei Vecchi questionari
	String codiceCampoOreSettimanali = getCodiceOldCampoOreSettimanali();
	// These resolve to D04501 and D04601 through the overrides below.
	String codiceCampoSettimaneAnno = getCodiceOldCampoSettimaneNellAnno();
	
	// Read straight from posizione with CalcoliUtili rather than through the inherited
	// getDoubleValue.
	double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali,posizione);
	double settimaneAnno  = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno,posizione);
	// For tipoReddito 2, weekly hours are capped at 50 and weeks at 48 times POND. For example, 40
	// hours over 44 weeks with POND 1 gives 0.8 * 0.9167 = 0.733, before DIP_N and A00301 * POND
	// are added. In the non-codice-fiscale branch, hours and weeks are divided by A00501 and the
	// result is multiplied back by it, or add nothing when A00501 is 0.
	if (getTipoReddito() == 2 && this.isCodFisc())
		ADD_N = (Math.min(50,oreSettimanali)/50)*( Math.min((48*POND) ,settimaneAnno) / 48) + DIP_N + getDoubleValue("A00301") * POND;
	else if (getTipoReddito() == 2 && !this.isCodFisc())
		ADD_N = (getDoubleValue("A00501") == 0 ? 0 : (Math.min(50, (oreSettimanali/getDoubleValue("A00501")))/50) * (Math.min((48 * POND) , settimaneAnno/getDoubleValue("A00501"))/48) * getDoubleValue("A00501")) + DIP_N + getDoubleValue("A00301") * POND;
	
	// ADD_N nullo viene portato al numero di ponderazioni
	if (getTipoReddito() == 2 && ADD_N == 0)
		ADD_N = POND;
	// ADD_N is always the first element of the AD vector.
	variabiliAD.addElement(ADD_N);
	    
	//4) QE_RIUNITO_N
	double QE_RIUNITO_N = getDoubleValue("E00501");
	variabiliAD.addElement(QE_RIUNITO_N);
	 
	//5) DIMENS_SPESE
	double DIMENS_SPESE =0;
	// Plain sum of the four expense fields, with no floor and no scaling.
	DIMENS_SPESE = sommaCampi("D03401","D03501","D04301","D04401");
	variabiliAD.addElement(DIMENS_SPESE);
	   
	//6) MLV_ATT
	double MLV_ATT = 0;
	// CTR_ATT counts compiled local units for B00501, and only with more than one unit do MLV_ATT
	// and FL_MULTIP become nonzero; with a single unit both stay 0.
	if(CTR_ATT > 1)
		MLV_ATT = (new Double(getSommaUnitaLocali("B00501"))).doubleValue();
	variabiliAD.addElement(MLV_ATT);
	     
	//7) FL_MULTIP
	double FL_MULTIP = 0;
	if(CTR_ATT > 1)
		FL_MULTIP = 1;
	variabiliAD.addElement(FL_MULTIP);
	     
	//8) TIPSPE_ORTODONZIA_P
	double TIPSPE_ORTODONZIA_P = getDoubleValue("D00101");
	variabiliAD.addElement(TIPSPE_ORTODONZIA_P);
	     
	//9) TIPSPE_PROTESI_P
	double TIPSPE_PROTESI_P = getDoubleValue("D00201");
	variabiliAD.addElement(TIPSPE_PROTESI_P);
	      
	//10) CHIR_IMPL_PAROD
	double CHIR_IMPL_PAROD = 0;
	CHIR_IMPL_PAROD = sommaCampi("D00401","D00501","D00701");
	variabiliAD.addElement(CHIR_IMPL_PAROD);
	      
	//11) COMMIT_ALTRI
	// Formula collegata a quella di QCD_RICAVI_COMMIT_PRINC_P variabile AD prog. 12  
	double COMMIT_ALTRI = 0;
	// Share of D04801 given by D04901 as a percentage: D04801 60 and D04901 50 give 30. A zero or
	// negative D04901 leaves 0.
	if(getDoubleValue("D04901") > 0)
		COMMIT_ALTRI = getDoubleValue("D04801") * getDoubleValue("D04901")/100;
	variabiliAD.addElement(COMMIT_ALTRI);
	      
	//12) QCD_RICAVI_COMMIT_PRINC_P
	// Formula collegata a quella di COMMIT_ALTRI variabile AD prog. 11
	double QCD_RICAVI_COMMIT_PRINC_P = getDoubleValue("D04801");
	variabiliAD.addElement(QCD_RICAVI_COMMIT_PRINC_P);
	       
	//13) SPS_FABBRICAZ
	// si aggiunge una variabile dummy : FL_ODONTOT_SPS_ADD
	double SPS_FABBRICAZ = 0;
	// Only the flag is added, not the sums.
	double ODONTOTECNICI = 0;
	double FL_ODONTOT_SPS_ADD = 0;
	
	SPS_FABBRICAZ = sommaCampi("D03801","D03901");
	ODONTOTECNICI = sommaCampi("D02401","D02901");	
	// The flag is 1 only when both sums are positive; D03801 100 with no D02401 or D02901 gives 0.
	if(SPS_FABBRICAZ>0 && ODONTOTECNICI>0)
		FL_ODONTOT_SPS_ADD = 1;
	variabiliAD.addElement(FL_ODONTOT_SPS_ADD);
	       
	
	return variabiliAD;
	    
	  
	   }

	   
	   
	   
	   /**
	    * df2red and diff_prov are computed before the branch and shared by both. COEFFPRIV is 1
	    * minus the SSN weight from the calculator for that income type, unless the override key is
	    * present, and it scales almost every value. Each branch adds 15 values; any other
	    * tipoReddito returns an empty vector.
	    */
	   public Vector getRegressione() throws Exception  {
	   Vector variabiliReg = new Vector();
	    
	   // variabili particolari usate da + di una formula 
	   // 1) df2red 
	   double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[] { "B00101" }, true), 4);

	   // differenziali
	    Differenziali ds= new Differenziali();
	    // Also rounded to 4 decimals; it multiplies the time variable in the last element of each
	    // branch.
	    double diff_prov= CalcoliUtili.roundSas8(getDifferenzialeProvinciale("WK21U_DIFFPROV_V1_F1", true, "B00101", new String[] { "B00101" }, true), 4);

	    double COEFFPRIV = 0;
	    
	   // 4) ore settimanali
	   	String codiceCampoOreSettimanali = getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = getCodiceOldCampoSettimaneNellAnno();
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali,posizione);
	   	double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno,posizione);
	   
	   if (tipoReddito == 1)
		{
		   CalcoloPesoSSNImprese2013 calcoloPesoSSN = new CalcoloPesoSSNImprese2013();
		   // The SSN weight comes from the D04901_NEW_3 field. A weight of 0.25 gives COEFFPRIV
		   // 0.75, so each SSN_ value below is 75% of its raw amount.
		   double PESO_SSN_I = calcoloPesoSSN.getPesoSSN(this, posizione, "D04901_NEW_3", false, false);
		   
		   COEFFPRIV = 1 - PESO_SSN_I; 
		   
		   // The override wins regardless of the computed weight; applicaSconto sets it to 1 so
		   // that the variables carry full amounts.
		   if (posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV))
			   COEFFPRIV = getDoubleValue(CODICE_INCREMENTO_COEFFPRIV);

		   // 13) REGRESSIONE 
		   // CREO VARIABILE ASSIST_INFERSSN
		   double ASSIST_INFERSSN = 0;
		   ASSIST_INFERSSN = sommaCampi("D02502","D02602","D03002","D03102") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(ASSIST_INFERSSN));
		      
		   // 14) REGRESSIONE 
		   //	CREO VARIABILE ASSIST_SEGRETSSN
		   double ASSIST_SEGRETSSN = 0;
		   // Its fields are the union of those of ASSIST_INFERSSN and SEGRETSSN, so it equals
		   // their sum.
		   ASSIST_SEGRETSSN = sommaCampi("D02502","D02602","D03002","D03102","D02802","D03302") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(ASSIST_SEGRETSSN));
		      
		   // 15) REGRESSIONE 
		   //	CREO VARIABILE SEGRETSSN	
		   double SEGRETSSN = 0;
		   SEGRETSSN = sommaCampi("D02802","D03302") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(SEGRETSSN));		   
		   
		   // 16) REGRESSIONE 
		   //	CREO VARIABILE SSN_ALTS_CAN_OMAG_LIB	
		   double SSN_ALTS_CAN_OMAG_LIB = 0;
		   SSN_ALTS_CAN_OMAG_LIB = sommaCampi("F01701","F01803","F02203","F02202") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_ALTS_CAN_OMAG_LIB));
		   
		   // 17) REGRESSIONE 
		   //	CREO VARIABILE SSN_AL_COSTI_SPS	
		   double SSN_AL_COSTI_SPS = 0;
		   AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, false);
		   double AL_COSTI_SPS1 = alCostiSps.getAL_COSTI_SPS_EURO(false);
		   SSN_AL_COSTI_SPS = AL_COSTI_SPS1 *  COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_AL_COSTI_SPS));
		   
		   // 18) REGRESSIONE 
		   //	CREO VARIABILE SSN_CE_SERVIZI	
		   double SSN_CE_SERVIZI = 0;
		   CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
		   SSN_CE_SERVIZI = ceServizi.getCE_SERVIZI_EURO() * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_CE_SERVIZI));
		   
		   // 19) REGRESSIONE 
		   //	CREO VARIABILE SSN_CE_SPS_DIP	
		   double SSN_CE_SPS_DIP = 0;
		   CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, false);
		   SSN_CE_SPS_DIP =  ceSpsDip.getMAX_CE_SPS_DIP_EURO(false) * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_CE_SPS_DIP));
		   
		   // 20) REGRESSIONE 
		   //	CREO VARIABILE SSN_CVPROD_POS_D57	
		   double SSN_CVPROD_POS_D57 = 0;
		   // F01501 minus X00301 and minus 30% of the B00301 plus B00401 unit sums net of X00301,
		   // floored at 0. Example: 1000 − 100 − 0.3·(400 − 100) = 810.
		   double abbF01501 = Math.max(getDoubleValue("F01501") - getDoubleValue("X00301")
				   						- 0.3 * ( getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") - getDoubleValue("X00301")),0 );
		   CVPROD cvProdParz = new CVPROD(posizione);
		   // D05701 is subtracted here, and applicaSconto zeroes it for its rerun, which raises
		   // this value.
		   double CVPROD_POS_D57 = Math.max(cvProdParz.getCVPROD_EURO_VK19U()+abbF01501-getDoubleValue("D05701"),0);			
		   SSN_CVPROD_POS_D57 = CVPROD_POS_D57 * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_CVPROD_POS_D57));
		   
		   // 21) REGRESSIONE 
		   // CREO VARIABILE SSN_TEMPO_I 
		   NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(posizione);
		   // The true and false flag counts; the codice fiscale case uses numAdd, otherwise
		   // numAddAss is used, and a zero numAddAss leaves IFAT_CORR at 0.
		   double numAdd = numeroAddetti.getAddettiPerPesoOre(true);
		   double numAddAss = numeroAddetti.getAddettiPerPesoOre(false);
		   
		   
		   double IFAT_CORR = 0;
		   double TEMPO_I = 0;
		   // Hours and weeks per addetto, capped at 50 and at 48·POND, each normalised. Example:
		   // 80 hours, 88 weeks, 2 addetti, POND 1 give min(50,40)/50 = 0.8 and min(48,44)/48 ≈
		   // 0.9167, so IFAT_CORR ≈ 0.733.
		   if (this.isCodFisc())
			   IFAT_CORR =	(Math.min(50,oreSettimanali/numAdd)/50)*(Math.min((48 * getPonderazioneMesi()),settimaneAnno/numAdd)/48);
		   else if (numAddAss > 0)
			   IFAT_CORR =	(Math.min(50,oreSettimanali/numAddAss)/50)*(Math.min((48 * getPonderazioneMesi()),settimaneAnno/numAddAss)/48);
		   
		   // Scaling back by 50·48 and the head count turns the factor into hours: continuing the
		   // example, 0.733·2400·2 ≈ 3520.
		   if (this.isCodFisc())
			   TEMPO_I = IFAT_CORR * 50 * 48 * numAdd;
		   else
			   TEMPO_I = IFAT_CORR * 50 * 48 * numAddAss;
		   
		   // MaggiorTempo is added unless it is absent or the string "-1"; the value is cast to
		   // String for the test and read as a number for the sum.
		   if (posizione.get("MaggiorTempo") != null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
				TEMPO_I = TEMPO_I + getDoubleValue("MaggiorTempo");
		   
		   double SSN_TEMPO_I = TEMPO_I * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_TEMPO_I));
	       
		   
		   // 22) REGRESSIONE 
		 	// CREO VARIABILE SSN_TEMPO_REDD_I
		   		   
		   double SSN_TEMPO_REDD_I = SSN_TEMPO_I * (df2red);// df2red già calcolato sopra
		   variabiliReg.addElement(new Double(SSN_TEMPO_REDD_I));
		   
		   // 23) REGRESSIONE 
			// CREO VARIABILE SSN_TOTSER_CAN_OMAG_LIB
		   double SSN_TOTSER_CAN_OMAG_LIB = 0;
		   TOTSER_CAN_OMAG_LIB tot = new TOTSER_CAN_OMAG_LIB(posizione);
		   SSN_TOTSER_CAN_OMAG_LIB = tot.getTOTSER_CAN_OMAG_LIB_2() * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_TOTSER_CAN_OMAG_LIB));
		   
		   // 24) REGRESSIONE 
			// CREO VARIABILE SSN_TOT_COSTI
		   double SSN_TOT_COSTI = 0;
		   // SSN_CVPROD_POS_D57 is already scaled, so this equals SSN_CVPROD_POS_D57 plus
		   // SSN_AL_COSTI_SPS.
		   SSN_TOT_COSTI = SSN_CVPROD_POS_D57 + AL_COSTI_SPS1  * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_TOT_COSTI));
		      
		   // 25) REGRESSIONE 
		   	// CREO VARIABILE SSN_VBS_05_POND
		   double F02901 = Math.max(getDoubleValue("F02901") - getDoubleValue("X00201")-0.5*getDoubleValue("X00101"),0);
		   double F02902 = getDoubleValue("F02902");
		   // Square root of the non-negative gap: F02901 10000 and F02902 1900 give √8100 = 90,
		   // which is then multiplied by POND and COEFFPRIV.
		   double SSN_VBS_05_POND = Math.pow(max(0.0,F02901 -F02902),0.5) * getPonderazioneMesi() * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_VBS_05_POND));
		   
		   // 26) REGRESSIONE 
			// CREO VARIABILE SSN_VBS_POND
			double SSN_VBS_POND = Math.max(0.0, F02901 - F02902) * getPonderazioneMesi() * COEFFPRIV;
			variabiliReg.addElement(new Double(SSN_VBS_POND));
			
			// 27) REGRESSIONE
			// CREO VARIABILE TEMPO_ISSN_DIFF
			double TEMPO_ISSN_DIFF =   SSN_TEMPO_I * diff_prov  ;
			variabiliReg.addElement(new Double(TEMPO_ISSN_DIFF));
			
			

		}
	   else if (tipoReddito == 2) {
			   
		   CalcoliQuadroG formuleG = new CalcoliQuadroG(posizione);

		   // Costi
		   double g09 = formuleG.getG00901(posizione);
		   double g07 = formuleG.getG00701(posizione);
		   double g08 = formuleG.getG00801(posizione);
		   double g05 = formuleG.getG00501(posizione);
		   double g06 = formuleG.getG00601(posizione);


		   // This adjusted G01401 feeds both VBS variables of this branch.
		   double abbG14 = Math.max(formuleG.getG01401(posizione)-getDoubleValue("X00201")-0.5*getDoubleValue("X00101"),0);

		   CalcoloPesoSSNProfessionisti2013 calcoloPesoSSN = new CalcoloPesoSSNProfessionisti2013();
		   // The professionisti calculator reads the same D04901_NEW_3 field as the imprese one.
		   double PESO_SSN_A = calcoloPesoSSN.getPesoSSN(this, posizione, "D04901_NEW_3", false, false);
		   COEFFPRIV = 1 - PESO_SSN_A;
		   
		   if (posizione.containsKey(CODICE_INCREMENTO_COEFFPRIV))
			   COEFFPRIV = getDoubleValue(CODICE_INCREMENTO_COEFFPRIV);

		   // 13) REGRESSIONE 
		   // determinare variabile ETA_PROF		   
		   double ETA_PROF = 0;
		   // ETA_PROF is 2013 minus the later of the two years minus AnnoInter: AnnoIscriz 2008,
		   // AnnoInizioAtt 2010 and AnnoInter 1 give 2. With neither year set, or a result outside
		   // 0..100, it is 0, which counts inside both windows below.
		   if (getDoubleValue("AnnoIscriz") > 0 || getDoubleValue("AnnoInizioAtt") > 0)
			   ETA_PROF = 2013 - Math.max(getDoubleValue("AnnoInizioAtt"),getDoubleValue("AnnoIscriz")) - getDoubleValue("AnnoInter");
		   if (ETA_PROF < 0 || ETA_PROF > 100)
			   ETA_PROF =0;
		   
		   // 13.1) REGRESSIONE 
		   // CREO VARIABILE ASSIST_INFERSSN
		   double ASSIST_INFERSSN = 0;
		   ASSIST_INFERSSN = sommaCampi("D02502","D02602","D03002","D03102") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(ASSIST_INFERSSN));
		      
		   // 13.2) REGRESSIONE 
		   //	CREO VARIABILE ASSIST_SEGRETSSN
		   double ASSIST_SEGRETSSN = 0;
		   ASSIST_SEGRETSSN = sommaCampi("D02502","D02602","D03002","D03102","D02802","D03302") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(ASSIST_SEGRETSSN));
		      
		   // 13.3) REGRESSIONE 
		   //	CREO VARIABILE SEGRETSSN	
		   double SEGRETSSN = 0;
		   SEGRETSSN = sommaCampi("D02802","D03302") *  COEFFPRIV;
		   variabiliReg.addElement(new Double(SEGRETSSN));
		   
		   // 13.4) REGRESSIONE 
		   //	CREO VARIABILE SSN_ALTRO_SPS_D57
		   double SSN_ALTRO_SPS_D57 = 0;
		   // G00901 is read directly from the position, net of D05701, and floored at 0.
		   double ALTRE_SPESE_D57 = Math.max(getDoubleValue("G00901") -  getDoubleValue("D05701"),0);
		   SSN_ALTRO_SPS_D57 = ALTRE_SPESE_D57 * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_ALTRO_SPS_D57));
		   
		   // 13.5) REGRESSIONE 
		   //	CREO VARIABILE SSN_COMP_TERZ 	
		   double SSN_COMP_TERZ = 0;
		   // The same 30% local-unit adjustment as abbF01501, applied to the G00701 value from
		   // CalcoliQuadroG.
		   double abbG00701 = Math.max( g07-getDoubleValue("X00301") -0.3 * ( getSommaUnitaLocali("B00301")+getSommaUnitaLocali("B00401")-getDoubleValue("X00301")),0);
		   SSN_COMP_TERZ = abbG00701 * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_COMP_TERZ));
		   
		   // 13.6) REGRESSIONE 
		   //	CREO VARIABILE SSN_CONS  
		   double SSN_CONS = 0;
		   SSN_CONS = g08  * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_CONS));			   
			   
		   // 13.7) REGRESSIONE 
		   //	CREO VARIABILE SSN_CONS_ALSPE_D57 
		   double SSN_CONS_ALSPE_D57  = 0; 
		   // Sum of two values that are already scaled, so COEFFPRIV is not applied twice.
		   SSN_CONS_ALSPE_D57  = SSN_CONS + SSN_ALTRO_SPS_D57;
		   variabiliReg.addElement(new Double(SSN_CONS_ALSPE_D57));
		   
		   // 13.8) REGRESSIONE 
		   // CREO VARIABILE SSN_SPSLAV
		   double SSN_SPSLAV = 0;
		   SSN_SPSLAV = (g05 + g06 ) * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_SPSLAV));
		   
		   // 13.9) REGRESSIONE 
		   // CREO VARIABILE SSN_TEMPO_A 
		   double FAT_CORR = 0;
		   double SSN_TEFINOA6 = 0;
		   double TEMPO = 0;
		   // Same caps as ADD_N: 50 hours and 48 times the months weight. In the
		   // non-codice-fiscale branch, values are divided per A00501 and then multiplied back in
		   // TEMPO; a zero A00501 leaves FAT_CORR at 0.
		   if (this.isCodFisc())
			   FAT_CORR =	Math.min(50,oreSettimanali)/50*( Math.min((48 * getPonderazioneMesi()),settimaneAnno)/48);
		   else if (getDoubleValue("A00501") != 0)
			   FAT_CORR =	Math.min(50,(oreSettimanali/getDoubleValue("A00501")))/50*( Math.min((48 * getPonderazioneMesi()),(settimaneAnno/getDoubleValue("A00501")))/48);
		   
		   // With A00501 at 2, 80 hours and 88 weeks at POND 1, FAT_CORR ≈ 0.733 and TEMPO ≈
		   // 0.733·2400·2 ≈ 3520.
		   if (this.isCodFisc())
			   TEMPO = FAT_CORR * 50 * 48;
		   else
			   TEMPO = FAT_CORR * 50 * 48 * getDoubleValue("A00501");

		   if (posizione.get("MaggiorTempo") != null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1"))
				TEMPO = TEMPO + getDoubleValue("MaggiorTempo");
		   
		   double SSN_TEMPO_A = TEMPO * COEFFPRIV;
		   
		   
		   // After the clamp ETA_PROF is never negative, so the windows are 0–6 and 0–7; ETA_PROF
		   // 7 fills only SSN_TEFINOA7. The added order is SSN_TEFINOA6, SSN_TEFINOA7, then
		   // SSN_TEMPO_A.
		   if (ETA_PROF>=0  && ETA_PROF<=6) 
			   SSN_TEFINOA6=TEMPO  * COEFFPRIV;
		   variabiliReg.addElement(SSN_TEFINOA6);

		   
		   double SSN_TEFINOA7 = 0;
		   if (ETA_PROF>=0  && ETA_PROF<=7) 
			   SSN_TEFINOA7=TEMPO  * COEFFPRIV;
		   variabiliReg.addElement(SSN_TEFINOA7);

		   variabiliReg.addElement(new Double(SSN_TEMPO_A));
		   
		   // 13.10) REGRESSIONE 
		   // CREO VARIABILE SSN_TEMPO_REDD_A
		   double SSN_TEMPO_REDD_A = 0;
		   // Equals SSN_TEMPO_A times df2red.
		   SSN_TEMPO_REDD_A  =  TEMPO * COEFFPRIV * df2red;// df2red già calcolato sopra
		   variabiliReg.addElement(new Double(SSN_TEMPO_REDD_A));
		   
		   // 13.11) REGRESSIONE 
		   // CREO VARIABILE SSN_VBS05_PROF
		   double SSN_VBS05_PROF = 0;
		   // Square root of the non-negative abbG14, e.g. 8100 gives 90.
		   double VBS_05 = Math.pow(abbG14,0.5);
		   SSN_VBS05_PROF = VBS_05 * getPonderazioneMesi() * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_VBS05_PROF));
		   
		   
		   // 13.12) REGRESSIONE 
		   // CREO VARIABILE SSN_VBS_PROF
		   double SSN_VBS_PROF = 0;
		   SSN_VBS_PROF = abbG14 * getPonderazioneMesi() * COEFFPRIV;
		   variabiliReg.addElement(new Double(SSN_VBS_PROF));
		   
		   // 13.13) REGRESSIONE 
		   // CREO LA VARIABILE TEMPO_SSN_DIFF
		   double TEMPO_SSN_DIFF = 0;
		   // Last element of the tipoReddito 2 vector.
		   TEMPO_SSN_DIFF =   TEMPO * COEFFPRIV * diff_prov;
		   variabiliReg.addElement(new Double(TEMPO_SSN_DIFF));
		   			   
	   }
		   // Empty when tipoReddito is neither 1 nor 2.
		   return variabiliReg;
	   }
	   
	  
	   	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	    {
	        // The module receives this instance.
	        return new CalcoloDiscriminanteFunzioneFisher(this);
	    }

	    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	    {
	        return  new CaricatoreMatriciRegrDirettoPerCluster(this);
	    }
	    
	    public CaricatoreVentili getModuloCaricatoreVentili()
	    {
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
			return "D04501";
		}
		@Override
		public String getCodiceOldCampoSettimaneNellAnno() {
			return "D04601";
		}
		/**
		 * Returns null instead of an array of progressive numbers.
		 */
		@Override
		protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
			return null;
		}


		@Override
		public boolean isApplicabile(Hashtable posizione) throws Exception {
			// Only the presence of the key is tested; its value is ignored.
			if (posizione.containsKey("FLAG_SCONTO_DISATTIVO"))
				return false;				
			else
				return true;
		}

		/**
		 * The rerun's KGRIST and KGRIMI, computed with full COEFFPRIV and no D05701, cap the
		 * expected and minimum results, and D04901_NEW_3 serves as their floor.
		 */
		@Override
		public void applicaSconto(Hashtable posizione, Esito esito) throws Exception {
			   // ricalcolo con coefficiente privato pieno e D05701 azzerato
			   Map mapValoriInc = new Hashtable();
			   mapValoriInc.put(CODICE_INCREMENTO_COEFFPRIV, 1d);
			   
			   mapValoriInc.put("D05701", 0d);
			   Ricalcolo ricalcolo = new Ricalcolo();
			   // The override map is applied over the position, and the returned table is read
			   // only for KGRIST and KGRIMI.
			   Hashtable hashValori = ricalcolo.ricalcolo(mapValoriInc, posizione , false);
			   
			   // Qui applico lo sconto 
			   double D04901NEW3 = CalcoliUtili.getDoubleValue("D04901_NEW_3", posizione);
			   double D05801 = CalcoliUtili.getDoubleValue("D05801", posizione);
			   
			   // Applico lo sconto sul compenso
			   double STIMA_TEORICO_TOTALE = CalcoliUtili.getDoubleValue("KGRIST", hashValori);
			   // Bounded above by the current expected result plus D04901_NEW_3 and D05801, and
			   // below by D04901_NEW_3. Example: KGRIST 120000, expected 80000, D04901_NEW_3 20000
			   // and D05801 5000 give 105000; KGRIST 15000 gives 20000. The floor wins when the
			   // bounds cross.
			   double COMPENSO_TEORICO = Math.max(Math.min(STIMA_TEORICO_TOTALE, esito.getRicavoAtteso()+D04901NEW3+D05801), D04901NEW3);
			   
			   double STIMA_MINIMO_TOTALE = CalcoliUtili.getDoubleValue("KGRIMI", hashValori);		   
			   double COMPENSO_MINIMO = Math.max(Math.min(STIMA_MINIMO_TOTALE, esito.getRicavoMinimo()+D04901NEW3+D05801), D04901NEW3);

			   // Both results are rounded to the nearest whole number before being stored.
			   esito.setRicavoAtteso(Math.round(COMPENSO_TEORICO));
			   esito.setRicavoMinimo(Math.round(COMPENSO_MINIMO));
			   
		}

}
