/*
 * Builds the input vectors of a statistical calculation for one position, a Hashtable of field
 * codes to values held by the superclass Calcolo. getAD returns six variables derived from a head
 * count ADD_N, and getRegressione returns the regression variables. Both methods branch on
 * getTipoReddito: 1 and 2 select different formulas and, for the regression, entirely different
 * variable lists. Any other value leaves ADD_N at 0 in getAD and returns an empty regression
 * vector. Both methods read weekly hours and weeks per year through the two getCodiceOld...
 * overrides at the end, so they read D06001 and D06101. The remaining overrides give the
 * superclass fixed strategy objects for the discriminant, matrix and ventile loading, and value
 * splitting.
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
import zallavo.IDTE.studi2014.motore.calcolo.minimi.provinciali.MinimiProvinciali;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.FC_VK23U;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA14;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Calcolo subclass with no fields of its own: every value comes from the inherited posizione map
 * and the inherited getters. It meets IStudioConOreSettimane by naming the hours and weeks field
 * codes in the two getCodiceOld... overrides.
 */
public class CalcoloVK23U extends Calcolo implements IStudioConOreSettimane{

	/**
	 * Passes the position map straight to Calcolo. Every getter used below reads from that map, so
	 * it must hold the field codes these formulas name.
	 */
	public CalcoloVK23U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	/**
	 * Returns exactly six values in this order: ADD_QZ_INDUSTRIALE_P, Z04401, MQ_QZ_INDUSTRIALE_P,
	 * Z04501, MQ_QZ_CIVILE_P, ADD_QZ_CIVILE_P. ADD_N is found first by income type, then spread by
	 * the percentage fields Z04401 and Z04301.
	 */
	@Override
	public Vector getAD() throws Exception
	{
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// All start at 0, so an income type other than 1 or 2 leaves ADD_N at 0 and the two ADD_
		// products below become 0 too.
		double ADD_N=0;
		double ADD_QZ_INDUSTRIALE_P=0;
		double CUM_ATTIVITA_MQ=0;
		double MQ_QZ_INDUSTRIALE_P=0;
		double MQ_QZ_CIVILE_P=0;
		double ADD_QZ_CIVILE_P=0;
		
		//Calcolo della ponderazione
		double POND = getPonderazioneMesi();
		
		// DIP_N is the sommaCampi result over A00101 and A00201 divided by 312. A result of 624
		// gives DIP_N = 2.0. Only the type 2 formulas use it.
		double DIP_N = (sommaCampi("A00101","A00201"))/312D;
		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(posizione);
		// For type 1 the two branches differ only in the boolean passed to getADD_N, which is
		// isCodFisc() itself.
		if (getTipoReddito()==1 && isCodFisc()) {
			ADD_N = numeroAddetti.getADD_N(POND,true);
			
		}
		else if (getTipoReddito()==1 && !isCodFisc())
		{
			ADD_N = numeroAddetti.getADD_N(POND,false);
		}
		
		// Floors the type 1 head count at POND. With POND 1 and ADD_N 0.4, ADD_N becomes 1.
		if (getTipoReddito()==1 && ADD_N<POND) {
			ADD_N=POND;
		}
		
		// These codes come from the overrides at the end of the class, D06001 for hours and D06101
		// for weeks.
		String codiceCampoOreSettimanali = getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, posizione);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, posizione);
		
		if (getTipoReddito()==2 && isCodFisc()) {
			// Hours are capped at 50 and weeks at 48 times POND, and each is scaled to a 0..1
			// factor. Example: hours 60 gives 50/50 = 1.0, and weeks 24 with POND 1 gives 24/48 =
			// 0.5, so the product is 0.5. Adding DIP_N 2 and A00301 1 times POND 1 gives ADD_N
			// 3.5.
			ADD_N=Math.min(50D, oreSettimanali)/50D*(Math.min(48D*POND, settimaneAnno)/48D)+DIP_N+getDoubleValue("A00301")*POND;
		}
		else if (getTipoReddito()==2 && !isCodFisc())
		{
			// Here hours and weeks are first divided by A00501 to get a per-head figure, capped,
			// and multiplied back by A00501; a zero A00501 adds nothing, so ADD_N is DIP_N plus
			// A00301 weighted by POND.
			ADD_N=(getDoubleValue("A00501") == 0 ? 0 : Math.min(50D, oreSettimanali/getDoubleValue("A00501"))/50D*(Math.min(48D*POND, settimaneAnno/getDoubleValue("A00501"))/48D)*getDoubleValue("A00501"))+DIP_N+getDoubleValue("A00301")*POND;
		}
		
		// Only an exact zero is replaced by POND. Small positive results are kept as they are,
		// unlike the floor applied to type 1.
		if(getTipoReddito()==2 && ADD_N==0)
		{
			ADD_N = POND;
		}
		
		//Variabili
		CUM_ATTIVITA_MQ = getSommaUnitaLocali("B00601");
		// Z04401 is read as a percentage. ADD_N 3.5 with Z04401 40 gives 1.4.
		ADD_QZ_INDUSTRIALE_P = ADD_N*getDoubleValue("Z04401")/100D;
		variabiliAD.addElement(ADD_QZ_INDUSTRIALE_P);
		
		// The raw percentage itself is also a variable, in second position.
		variabiliAD.addElement(new Double(getDoubleValue("Z04401")));
		
		// With CUM_ATTIVITA_MQ 200 and Z04401 40, MQ_QZ_INDUSTRIALE_P is 80.
		MQ_QZ_INDUSTRIALE_P = CUM_ATTIVITA_MQ*getDoubleValue("Z04401")/100D;
		variabiliAD.addElement(new Double(MQ_QZ_INDUSTRIALE_P));
		
		// Z04501 goes in raw. Unlike Z04401 and Z04301, it is not multiplied by ADD_N or by the
		// floor area.
		variabiliAD.addElement(new Double(getDoubleValue("Z04501")));
		
		// Same split as the industrial one, with Z04301 as the percentage. 200 square units at 25
		// percent gives 50.
		MQ_QZ_CIVILE_P = CUM_ATTIVITA_MQ*getDoubleValue("Z04301")/100D;
		variabiliAD.addElement(new Double(MQ_QZ_CIVILE_P));
		
		// Last element. It uses the same ADD_N as ADD_QZ_INDUSTRIALE_P, so the two ADD_ values
		// together are ADD_N times (Z04401 + Z04301) / 100.
		ADD_QZ_CIVILE_P = ADD_N*getDoubleValue("Z04301")/100D;
		variabiliAD.addElement(new Double(ADD_QZ_CIVILE_P));
		
		
		return variabiliAD;
	}

	/**
	 * Builds a new array of five labels on each call, so a caller that changes the array does not
	 * affect later calls. Keep the positions stable when editing.
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{
			"Studi di ingegneria integrata che operano nell'ambito dell'ingegneria civile e ambientale",
			"Studi di ingegneria integrata che operano nell'ambito dell'ingegneria dell'informazione",
			
			"Studi di ingegneria integrata di più grandi dimensioni che operano nell'ambito dell'ingegneria civile e ambientale",
			"Studi di ingegneria integrata di più grandi dimensioni che operano nell'ambito dell'ingegneria industriale",
			"Studi di ingegneria integrata che operano nell'ambito dell'ingegneria industriale"
		};
	}

	/**
	 * Returns 12 values for income type 1 and 28 for type 2: eight aggregates followed by 20
	 * per-activity terms. Any other type returns an empty vector. The element order is fixed by
	 * the sequence of addElement calls.
	 */
	@Override
	public Vector getRegressione() throws Exception
	{
		Vector<Double> variabiliReg = new Vector();

		String codiceCampoOreSettimanali = getCodiceOldCampoOreSettimanali();
		String codiceCampoSettimaneAnno = getCodiceOldCampoSettimaneNellAnno();
		
		double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, posizione);
		double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, posizione);
		
		NumeroAddettiA14 numeroAddetti = new NumeroAddettiA14(posizione);
		
		// The true and false variants of getAddettiPerPesoOre give the divisors for the type 1
		// time factor. isCodFisc picks which one is used. Both are computed even for type 2, which
		// ignores them.
		double numAdd = numeroAddetti.getAddettiPerPesoOre(true);
		double numAddAss = numeroAddetti.getAddettiPerPesoOre(false);
		
		if (getTipoReddito()==1) {
			
			double DRF_COST_POS=0;
			double DRF_TOTCOSTI_098=0;
			double DRF_TOTCOSTI_099=0;
			double TOTSER_CAN_OMAG_LIB_EURO=0;
			double CVPROD_COSTR_EURO=0;
			double CVPROD_POS_COSTR_EURO=0;
			double TOT_COSTI=0;
			double DENOM_FC=0;
			double CV_COSTR_EURO=0;
			double CE_SERVIZI_EUR=0;
			double CE_SPS_DIP_EURO=0;
			double WTOT_COSTI=0;
			double DRF_TOTCOSTI=0;
			double MINDRFTOTCOSTI40=0;
			double MINDRFTOTCOSTI60=0;
			double WALTS_CAN_OMAG_LIB_EURO=0;
			double WCE_SERVIZI_EURO=0;
			double WCE_SPS_DIP_EURO=0;
			double WCVPROD_POS_COSTR_EURO=0;
			double WSTR03_REDD=0;
			double WSTR05_REDD=0;
			double WTEMPO_I = 0;
			
			// Source of DRF_COST_POS and the two CVPROD values used below.
			CalcoliQuadroF_VK23U formuleF = new CalcoliQuadroF_VK23U(posizione);
			DRF_COST_POS = formuleF.getDRF_COST_POS();
			
			TOTSER_CAN_OMAG_LIB totserCanOmagLib = new TOTSER_CAN_OMAG_LIB(posizione);
			TOTSER_CAN_OMAG_LIB_EURO = totserCanOmagLib.getTOTSER_CAN_OMAG_LIB_2();
			
			CVPROD_COSTR_EURO = formuleF.getCVPROD_COSTR_EURO();
			
			CVPROD_POS_COSTR_EURO = formuleF.getCVPROD_POS_COSTR_EURO();
			
			// The false arguments are passed both to the constructor and to
			// getMAX_CE_SPS_DIP_EURO. CE_SPS_DIP1 feeds TOT_COSTI, the FC computation and
			// WCE_SPS_DIP_EURO.
			CE_SPS_DIP formuleSpsDip = new CE_SPS_DIP(posizione,false);
			double CE_SPS_DIP1 = formuleSpsDip.getMAX_CE_SPS_DIP_EURO(false);
			
			// TOT_COSTI is the base that FC scales into WTOT_COSTI.
			TOT_COSTI = CVPROD_POS_COSTR_EURO+TOTSER_CAN_OMAG_LIB_EURO+CE_SPS_DIP1;
			
			CE_SERVIZI formuleCE = new CE_SERVIZI(posizione);
			double SERVIZI_EURO = formuleCE.getCE_SERVIZI_EURO();

			double FC = 0;
			// When KNFCNO is present and equals "-1" (case ignored), FC is computed by FC_VK23U
			// from services and staff costs. Otherwise the stored KNFCNO value itself is used as
			// the factor. FC multiplies every W-prefixed type 1 variable, so an FC of 0 zeroes all
			// of them.
			if(getPosizione().get("KNFCNO")!=null && getPosizione().get("KNFCNO").toString().equalsIgnoreCase("-1")) {
				FC_VK23U formuleFC_VK23U = new FC_VK23U();
				FC =formuleFC_VK23U.getFC(posizione, SERVIZI_EURO,CE_SPS_DIP1);
			} else {
				FC = getDoubleValue("KNFCNO");
			}
				
			
			WTOT_COSTI = TOT_COSTI * FC;
			
			// DRF_COST_POS is added after scaling, so it is not multiplied by FC, unlike
			// WTOT_COSTI.
			DRF_TOTCOSTI = WTOT_COSTI+DRF_COST_POS;
			
			// Math.pow with a fractional exponent returns NaN for a negative base, so these two
			// depend on DRF_TOTCOSTI being non-negative. Example: 10000 gives about 8318 for 0.98
			// and about 9120 for 0.99.
			DRF_TOTCOSTI_098=Math.pow(DRF_TOTCOSTI,(98D/100D));
			DRF_TOTCOSTI_099=Math.pow(DRF_TOTCOSTI,(99D/100D));
			
			// Both go through the inherited min, with bounds of 40000 and 60000. A DRF_TOTCOSTI of
			// 50000 gives 40000 and 50000.
			MINDRFTOTCOSTI40 = min(DRF_TOTCOSTI,40000D);
			MINDRFTOTCOSTI60 = min(DRF_TOTCOSTI,60000D);
			
			// Four F fields are combined by sommaCampi and then scaled by FC.
			WALTS_CAN_OMAG_LIB_EURO = sommaCampi("F01701","F01803","F02203","F02202")*FC;
			
			WCE_SERVIZI_EURO = SERVIZI_EURO * FC;
			
			WCE_SPS_DIP_EURO = CE_SPS_DIP1 * FC;
			
			WCVPROD_POS_COSTR_EURO = CVPROD_POS_COSTR_EURO * FC;
			
			VBS vbs = new VBS(posizione);
			// df2red comes from getSommaDifferenzialiProvinciali on the provincial income file,
			// keyed by B00101. It is then passed through CalcoliUtili.roundSas8 with 4 as the
			// precision argument, and multiplies both WSTR variables.
			double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101", new String[] {"B00101"}, false, true),4);
			
			// VBS_EURO is raised to 0.3 and 0.5, then multiplied by POND, FC and df2red. With
			// VBS_EURO 10000 and the other factors at 1, the results are about 15.85 and exactly
			// 100.
			WSTR03_REDD = Math.pow(vbs.getVBS_EURO(), 0.3D)*getPonderazioneMesi()*FC*df2red;
			WSTR05_REDD = Math.pow(vbs.getVBS_EURO(), 0.5D)*getPonderazioneMesi()*FC*df2red;
			
			double IFAT_CORR = 0;
			double TEMPO_I = 0;
			
			// Hours and weeks are first split per head, then capped as in getAD. In the non-codice
			// fiscale case, the numAddAss > 0 guard leaves IFAT_CORR at 0 when there are no heads.
			// The codice fiscale branch divides by numAdd without such a guard.
			if (isCodFisc())
			{
				IFAT_CORR=(Math.min(50, oreSettimanali/numAdd)/50)*((Math.min(48*getPonderazioneMesi(), settimaneAnno/numAdd))/48);
			}
			else if(numAddAss > 0)
			{
				IFAT_CORR=(Math.min(50, oreSettimanali/numAddAss)/50)*((Math.min(48*getPonderazioneMesi(), settimaneAnno/numAddAss))/48);
			}
			
			// Turns the 0..1 factor back into hours: 50 times 48 is 2400 per head. Example: hours
			// 80 and weeks 96 over numAdd 2 with POND 1 give 40/50 = 0.8 and a capped 48/48 = 1.0.
			// That makes IFAT_CORR 0.8 and TEMPO_I 0.8 × 2400 × 2 = 3840.
			if (isCodFisc()) {
				TEMPO_I=IFAT_CORR*50*48*numAdd;
			} else {
				TEMPO_I=IFAT_CORR*50*48*numAddAss;
			}
			
			WTEMPO_I = TEMPO_I*FC;
			
			// Twelve elements in a fixed order. Inserting or reordering here shifts every later
			// position of the regression vector.
			variabiliReg.addElement(new Double(DRF_COST_POS));
			variabiliReg.addElement(new Double(DRF_TOTCOSTI_098));
			variabiliReg.addElement(new Double(DRF_TOTCOSTI_099));
			variabiliReg.addElement(new Double(MINDRFTOTCOSTI40));
			variabiliReg.addElement(new Double(MINDRFTOTCOSTI60));
			variabiliReg.addElement(new Double(WALTS_CAN_OMAG_LIB_EURO));
			variabiliReg.addElement(new Double(WCE_SERVIZI_EURO));
			variabiliReg.addElement(new Double(WCE_SPS_DIP_EURO));
			variabiliReg.addElement(new Double(WCVPROD_POS_COSTR_EURO));
			variabiliReg.addElement(new Double(WSTR03_REDD));
			variabiliReg.addElement(new Double(WSTR05_REDD));
			variabiliReg.addElement(new Double(WTEMPO_I));
			
		} else if (getTipoReddito()==2) {
			// Type 2 scales costs and time by the share PESO and builds activity terms from
			// provincial minimum unit fees. Each activity term is left at 0 unless both its count
			// and G00101 are positive.
			double ETA_PROF = 0;
			double PESO = 0;
			
			double TOTCOSTI_EURO=0;
			double P_CONS_ALTRO_EURO = 0;
			double P_SPS_DIP_COCO_TERZI_EURO = 0;
			double P_TEFINOA5 = 0;
			double P_TEMPO = 0;
			double FAT_CORR = 0;
			double TEMPO_A = 0;
			double P_TOTCOSTI_EURO = 0;
			
			
			double QZ_AVVIAMENTO_W1 = 0;
			double QZ_CERT_ACUST_W1 = 0;
			double QZ_CONTENZIOSO_W1 = 0;
			double QZ_CONTR_QUALITA_W1 = 0;
			double QZ_FORMAZIONE_W1 = 0;
			double QZ_GEST_ESERCIZIO_W1 = 0;
			double QZ_PREL_PRIV_O258_W1 = 0;
			double QZ_PROJECT_MANAGEMENT_W1 = 0;
			
			double QZ_ATT_CONSULENZA_W2 = 0;
			double QZ_AVVIAMENTO_W2 = 0;
			double QZ_CERT_ACUST_W2 = 0;
			double QZ_CERT_ENERG_W2 = 0;
			double QZ_COLLAUDO_ALL_W2 = 0;
			double QZ_CONSUL_TECNICA_W2 = 0;
			double QZ_CONTENZIOSO_W2 = 0;
			double QZ_CONTR_QUALITA_W2 = 0;
			double QZ_DIREZ_LAV_F258_W2 = 0;
			double QZ_DIREZ_LAV_F51_W2 = 0;
			double QZ_DIREZ_LAV_0258_W2 = 0;
			double QZ_DIREZ_PUBBL_OPERA_W2 = 0;
			double QZ_ESEC_PRIV_F258_W2 = 0;
			double QZ_ESEC_PRIV_F51_W2 = 0;
			double QZ_ESEC_PRIV_O258_W2 = 0;
			double QZ_FORMAZIONE_W2 = 0;
			double QZ_GEST_ESERCIZIO_W2 = 0;
			double QZ_GEST_SICUREZZA_W2 = 0;
			double QZ_MISURA_W2 = 0;
			double QZ_PERIZIA_ESTIM_W2 = 0;
			double QZ_PREL_PRIV_F258_W2 = 0;
			double QZ_PREL_PRIV_F51_W2 = 0;
			double QZ_PREL_PRIV_O258_W2 = 0;
			double QZ_PROG_PUBBL_OPERA_W2 = 0;
			double QZ_STUDIO_INDAGINE_W2 = 0;
			
			double QZ_PROJECT_MANAGEMENT_W5 = 0;
			
			double ALTRO_1 = 0;
			double ALTRO_2 = 0;
			double ALTRO_5 = 0;
			
			//WEIGHTS
			
			//----MINIMI PROVINCIALI--------//
			MinimiProvinciali minimiProvinciali = new MinimiProvinciali();
			// Loads the provincial minimums from VK23U_MINIMI_PROV_V1.txt, keyed by B00101. Every
			// one of the 26 keys read below must be present: a missing key makes get return null,
			// and the (double) cast then throws a NullPointerException.
			Map<String, Double> mappaMinimiProvinciali = minimiProvinciali.getMinimiProvinciali(this,"VK23U_MINIMI_PROV_V1.txt","B00101",new String[]{"B00101"},true,true);
		
			double CU_QZ_ATT_CONSULENZA_MIN   = (double)mappaMinimiProvinciali.get("QZ_ATT_CONSULENZA_PR");
			double CU_QZ_AVVIAMENTO_MIN  	  = (double)mappaMinimiProvinciali.get("QZ_AVVIAMENTO_PR");
			double CU_QZ_CERT_ACUST_MIN  	  = (double)mappaMinimiProvinciali.get("QZ_CERT_ACUST_PR");
			double CU_QZ_CERT_ENERG_MIN  	  = (double)mappaMinimiProvinciali.get("QZ_CERT_ENERG_PR");
			double CU_QZ_COLLAUDO_ALL_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_COLLAUDO_ALL_PR");
			double CU_QZ_CONSUL_TECNICA_MIN   = (double)mappaMinimiProvinciali.get("QZ_CONSUL_TECNICA_PR");
			double CU_QZ_CONTENZIOSO_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_CONTENZIOSO_PR");
			double CU_QZ_CONTR_QUALITA_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_CONTR_QUALITA_PR");
			double CU_QZ_DIREZ_LAV_F258_MIN   = (double)mappaMinimiProvinciali.get("QZ_DIREZ_LAV_F258_PR");
			double CU_QZ_DIREZ_LAV_F51_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_DIREZ_LAV_F51_PR");
			double CU_QZ_DIREZ_LAV_O258_MIN   = (double)mappaMinimiProvinciali.get("QZ_DIREZ_LAV_O258_PR");
			double CU_QZ_DIREZ_PUBBL_OPERA_MIN= (double)mappaMinimiProvinciali.get("QZ_DIREZ_PUBBL_OPERA_PR");
			double CU_QZ_ESEC_PRIV_F258_MIN   = (double)mappaMinimiProvinciali.get("QZ_ESEC_PRIV_F258_PR");
			double CU_QZ_ESEC_PRIV_F51_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_ESEC_PRIV_F51_PR");
			double CU_QZ_ESEC_PRIV_O258_MIN   = (double)mappaMinimiProvinciali.get("QZ_ESEC_PRIV_O258_PR");
			double CU_QZ_FORMAZIONE_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_FORMAZIONE_PR");
			double CU_QZ_GEST_ESERCIZIO_MIN   = (double)mappaMinimiProvinciali.get("QZ_GEST_ESERCIZIO_PR");
			double CU_QZ_GEST_SICUREZZA_MIN   = (double)mappaMinimiProvinciali.get("QZ_GEST_SICUREZZA_PR");
			double CU_QZ_MISURA_MIN 		  = (double)mappaMinimiProvinciali.get("QZ_MISURA_PR");
			double CU_QZ_PERIZIA_ESTIM_MIN    = (double)mappaMinimiProvinciali.get("QZ_PERIZIA_ESTIM_PR");
			double CU_QZ_PREL_PRIV_F258_MIN   = (double)mappaMinimiProvinciali.get("QZ_PREL_PRIV_F258_PR");
			double CU_QZ_PREL_PRIV_F51_MIN 	  = (double)mappaMinimiProvinciali.get("QZ_PREL_PRIV_F51_PR");
			double CU_QZ_PREL_PRIV_O258_MIN   = (double)mappaMinimiProvinciali.get("QZ_PREL_PRIV_O258_PR");
			double CU_QZ_PROG_PUBBL_OPERA_MIN = (double)mappaMinimiProvinciali.get("QZ_PROG_PUBBL_OPERA_PR");
			double CU_QZ_PROJECT_MANAGEMENT_MIN = (double)mappaMinimiProvinciali.get("QZ_PROJECT_MANAGEMENT_PR");
			double CU_QZ_STUDIO_INDAGINE_MIN    = (double)mappaMinimiProvinciali.get("QZ_STUDIO_INDAGINE_PR");
			//------------END MINIMI--------------------//
			
			if (getDoubleValue("AnnoInizioAtt")>0) {
				// ETA_PROF is a fixed reference year minus AnnoInizioAtt, set only when that field
				// is positive; otherwise it stays 0.
				ETA_PROF=2013-getDoubleValue("AnnoInizioAtt");
			}

			// Out-of-range ages fall back to 0. Since 0 passes the 0..5 test later, such a
			// position gets P_TEFINOA5 equal to P_TEMPO.
			if (ETA_PROF<0 || ETA_PROF>100) {
				ETA_PROF=0;
			}
			
			// Each pair is an integer part plus a hundredths part of a percentage, and the total
			// is turned into a fraction. Example: Z02702 30, Z02703 50, Z03002 20 and Z03003 0
			// give (30 + 0.5 + 20 + 0) / 100 = 0.505.
			PESO=(getDoubleValue("Z02702")+getDoubleValue("Z02703")/100D+getDoubleValue("Z03002")+getDoubleValue("Z03003")/100D)/100D;

			
			// G00101 is the amount every activity term takes its percentage share of. The five
			// other G values are the cost items summed below.
			CalcoliQuadroG formuleG = new CalcoliQuadroG(posizione);
			double G00101 = formuleG.getG00101(posizione);
			double G00501 = formuleG.getG00501(posizione);
			double G00601 = formuleG.getG00601(posizione);
			double G00701 = formuleG.getG00701(posizione);
			double G00801 = formuleG.getG00801(posizione);
			double G00901 = formuleG.getG00901(posizione);
			
			// The two later partial sums, P_CONS_ALTRO_EURO over G00801+G00901 and
			// P_SPS_DIP_COCO_TERZI_EURO over G00501+G00601+G00701, add up to P_TOTCOSTI_EURO.
			TOTCOSTI_EURO=G00501+G00601+G00701+G00801+G00901;

			if (isCodFisc())
			{
				// Same capping as in getAD; in the other branch hours and weeks are split over
				// A00501 and multiplied back in TEMPO_A, and a zero A00501 leaves FAT_CORR at 0.
				FAT_CORR=(Math.min(50, oreSettimanali)/50)*(Math.min(48*getPonderazioneMesi(),settimaneAnno)/48);
			} else if (getDoubleValue("A00501") != 0)
			{
				FAT_CORR=(Math.min(50, oreSettimanali/getDoubleValue("A00501"))/50)*(Math.min(48*getPonderazioneMesi(),settimaneAnno/getDoubleValue("A00501"))/48);
			}
			
			if (isCodFisc()) {
				// Example: hours 40 and weeks 48 with POND 1 give FAT_CORR 0.8 × 1.0, so TEMPO_A
				// is 0.8 × 2400 = 1920.
				TEMPO_A = FAT_CORR*50*48;
			} else {
				TEMPO_A = FAT_CORR*50*48*getDoubleValue("A00501");
			}
			
			// MaggiorTempo is added only when present and not "-1", and the value is cast to
			// String before comparison. This happens before PESO is applied, so the extra time is
			// weighted too.
			if (posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")) {
				TEMPO_A = TEMPO_A + getDoubleValue("MaggiorTempo");
			}

			// Continuing the examples, 1920 × 0.505 gives P_TEMPO 969.6.
			P_TEMPO = TEMPO_A*PESO;
			// P_TEFINOA5 copies P_TEMPO only for ages 0 to 5 and otherwise stays 0.
			if (ETA_PROF>=0 && ETA_PROF<=5) {
				P_TEFINOA5 = P_TEMPO;
			}
			
			P_TOTCOSTI_EURO = TOTCOSTI_EURO*PESO;

			P_CONS_ALTRO_EURO = PESO*(G00801+G00901);
			
			P_SPS_DIP_COCO_TERZI_EURO = PESO*(G00501+G00601+G00701);
			
			// Each activity uses a count field (code ending 01) and a percentage split into
			// integer (02) and hundredths (03) parts. The activity's share of G00101 is divided by
			// the count, floored at the provincial minimum, divided by 435 for W1, then multiplied
			// back by the count. Example: G00101 100000, Z01801 4, Z01802 20 and a minimum of 3000
			// give 20000/4 = 5000, then 5000/435 × 4 ≈ 45.98.
			if (G00101>0 && getDoubleValue("Z01801")>0) {
				QZ_AVVIAMENTO_W1 = getDoubleValue("Z01801")*(Math.max(((G00101*(getDoubleValue("Z01802")+getDoubleValue("Z01803")/100D)/100D)/getDoubleValue("Z01801")),CU_QZ_AVVIAMENTO_MIN)/435D);
			}

			if (G00101>0 && getDoubleValue("Z02901")>0) {
				QZ_CERT_ACUST_W1 = getDoubleValue("Z02901")*(Math.max(((G00101*(getDoubleValue("Z02902")+getDoubleValue("Z02903")/100D)/100D)/getDoubleValue("Z02901")),CU_QZ_CERT_ACUST_MIN)/435D);
			}
			
			if (G00101>0 && getDoubleValue("Z02401")>0) {
				QZ_CONTENZIOSO_W1 = getDoubleValue("Z02401")*(Math.max(((G00101*(getDoubleValue("Z02402")+getDoubleValue("Z02403")/100D)/100D)/getDoubleValue("Z02401")),CU_QZ_CONTENZIOSO_MIN)/435D);
			}
			
			if (G00101>0 && getDoubleValue("Z01601")>0) {
				QZ_CONTR_QUALITA_W1 = getDoubleValue("Z01601")*(Math.max(((G00101*(getDoubleValue("Z01602")+getDoubleValue("Z01603")/100D)/100D)/getDoubleValue("Z01601")),CU_QZ_CONTR_QUALITA_MIN)/435D);
			}

			if (G00101>0 && getDoubleValue("Z01701")>0) {
				QZ_FORMAZIONE_W1 = getDoubleValue("Z01701")*(Math.max(((G00101*(getDoubleValue("Z01702")+getDoubleValue("Z01703")/100D)/100D)/getDoubleValue("Z01701")),CU_QZ_FORMAZIONE_MIN)/435D);
			}

			if (G00101>0 && getDoubleValue("Z02201")>0) {
				QZ_GEST_ESERCIZIO_W1 = getDoubleValue("Z02201")*(Math.max(((G00101*(getDoubleValue("Z02202")+getDoubleValue("Z02203")/100D)/100D)/getDoubleValue("Z02201")),CU_QZ_GEST_ESERCIZIO_MIN)/435D);
			}

			if (G00101>0 && getDoubleValue("Z00501")>0) {
				QZ_PREL_PRIV_O258_W1 = getDoubleValue("Z00501")*(Math.max(((G00101*(getDoubleValue("Z00502")+getDoubleValue("Z00503")/100D)/100D)/getDoubleValue("Z00501")),CU_QZ_PREL_PRIV_O258_MIN)/435D);
			}

			if (G00101>0 && getDoubleValue("Z00901")>0) {
				QZ_PROJECT_MANAGEMENT_W1 = getDoubleValue("Z00901")*(Math.max(((G00101*(getDoubleValue("Z00902")+getDoubleValue("Z00903")/100D)/100D)/getDoubleValue("Z00901")),CU_QZ_PROJECT_MANAGEMENT_MIN)/435D);
			}

			// The W2 terms repeat the W1 formula with divisor 276. For an activity present in both
			// sets, the W1 value equals the W2 value times 276/435.
			if (G00101>0 && getDoubleValue("Z02501")>0) {
				QZ_ATT_CONSULENZA_W2 = getDoubleValue("Z02501")*(Math.max(((G00101*(getDoubleValue("Z02502")+getDoubleValue("Z02503")/100D)/100D)/getDoubleValue("Z02501")),CU_QZ_ATT_CONSULENZA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01801")>0) {
				QZ_AVVIAMENTO_W2 = getDoubleValue("Z01801")*(Math.max(((G00101*(getDoubleValue("Z01802")+getDoubleValue("Z01803")/100D)/100D)/getDoubleValue("Z01801")),CU_QZ_AVVIAMENTO_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z02901")>0) {
				QZ_CERT_ACUST_W2 = getDoubleValue("Z02901")*(Math.max(((G00101*(getDoubleValue("Z02902")+getDoubleValue("Z02903")/100D)/100D)/getDoubleValue("Z02901")),CU_QZ_CERT_ACUST_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z02801")>0) {
				QZ_CERT_ENERG_W2 = getDoubleValue("Z02801")*(Math.max(((G00101*(getDoubleValue("Z02802")+getDoubleValue("Z02803")/100D)/100D)/getDoubleValue("Z02801")),CU_QZ_CERT_ENERG_MIN)/276D);
			}

			// This activity reads the _NEW variants of its count and percentage codes.
			if (G00101>0 && getDoubleValue("Z01901_NEW")>0) {
				QZ_COLLAUDO_ALL_W2 = getDoubleValue("Z01901_NEW")*(Math.max(((G00101*(getDoubleValue("Z01902_NEW")+getDoubleValue("Z01903_NEW")/100D)/100D)/getDoubleValue("Z01901_NEW")),CU_QZ_COLLAUDO_ALL_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z02301")>0) {
				QZ_CONSUL_TECNICA_W2 = getDoubleValue("Z02301")*(Math.max(((G00101*(getDoubleValue("Z02302")+getDoubleValue("Z02303")/100D)/100D)/getDoubleValue("Z02301")),CU_QZ_CONSUL_TECNICA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z02401")>0) {
				QZ_CONTENZIOSO_W2 = getDoubleValue("Z02401")*(Math.max(((G00101*(getDoubleValue("Z02402")+getDoubleValue("Z02403")/100D)/100D)/getDoubleValue("Z02401")),CU_QZ_CONTENZIOSO_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01601")>0) {
				QZ_CONTR_QUALITA_W2 = getDoubleValue("Z01601")*(Math.max(((G00101*(getDoubleValue("Z01602")+getDoubleValue("Z01603")/100D)/100D)/getDoubleValue("Z01601")),CU_QZ_CONTR_QUALITA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01201")>0) {
				QZ_DIREZ_LAV_F258_W2 = getDoubleValue("Z01201")*(Math.max(((G00101*(getDoubleValue("Z01202")+getDoubleValue("Z01203")/100D)/100D)/getDoubleValue("Z01201")),CU_QZ_DIREZ_LAV_F258_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01101")>0) {
				QZ_DIREZ_LAV_F51_W2 = getDoubleValue("Z01101")*(Math.max(((G00101*(getDoubleValue("Z01102")+getDoubleValue("Z01103")/100D)/100D)/getDoubleValue("Z01101")),CU_QZ_DIREZ_LAV_F51_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01301")>0) {
				QZ_DIREZ_LAV_0258_W2 = getDoubleValue("Z01301")*(Math.max(((G00101*(getDoubleValue("Z01302")+getDoubleValue("Z01303")/100D)/100D)/getDoubleValue("Z01301")),CU_QZ_DIREZ_LAV_O258_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01001")>0) {
				QZ_DIREZ_PUBBL_OPERA_W2 = getDoubleValue("Z01001")*(Math.max(((G00101*(getDoubleValue("Z01002")+getDoubleValue("Z01003")/100D)/100D)/getDoubleValue("Z01001")),CU_QZ_DIREZ_PUBBL_OPERA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00701")>0) {
				QZ_ESEC_PRIV_F258_W2 = getDoubleValue("Z00701")*(Math.max(((G00101*(getDoubleValue("Z00702")+getDoubleValue("Z00703")/100D)/100D)/getDoubleValue("Z00701")),CU_QZ_ESEC_PRIV_F258_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00601")>0) {
				QZ_ESEC_PRIV_F51_W2 = getDoubleValue("Z00601")*(Math.max(((G00101*(getDoubleValue("Z00602")+getDoubleValue("Z00603")/100D)/100D)/getDoubleValue("Z00601")),CU_QZ_ESEC_PRIV_F51_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00801")>0) {
				QZ_ESEC_PRIV_O258_W2 = getDoubleValue("Z00801")*(Math.max(((G00101*(getDoubleValue("Z00802")+getDoubleValue("Z00803")/100D)/100D)/getDoubleValue("Z00801")),CU_QZ_ESEC_PRIV_O258_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01701")>0) {
				QZ_FORMAZIONE_W2 = getDoubleValue("Z01701")*(Math.max(((G00101*(getDoubleValue("Z01702")+getDoubleValue("Z01703")/100D)/100D)/getDoubleValue("Z01701")),CU_QZ_FORMAZIONE_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z02201")>0) {
				QZ_GEST_ESERCIZIO_W2 = getDoubleValue("Z02201")*(Math.max(((G00101*(getDoubleValue("Z02202")+getDoubleValue("Z02203")/100D)/100D)/getDoubleValue("Z02201")),CU_QZ_GEST_ESERCIZIO_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01501")>0) {
				QZ_GEST_SICUREZZA_W2 = getDoubleValue("Z01501")*(Math.max(((G00101*(getDoubleValue("Z01502")+getDoubleValue("Z01503")/100D)/100D)/getDoubleValue("Z01501")),CU_QZ_GEST_SICUREZZA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z01401")>0) {
				QZ_MISURA_W2 = getDoubleValue("Z01401")*(Math.max(((G00101*(getDoubleValue("Z01402")+getDoubleValue("Z01403")/100D)/100D)/getDoubleValue("Z01401")),CU_QZ_MISURA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z02601")>0) {
				QZ_PERIZIA_ESTIM_W2 = getDoubleValue("Z02601")*(Math.max(((G00101*(getDoubleValue("Z02602")+getDoubleValue("Z02603")/100D)/100D)/getDoubleValue("Z02601")),CU_QZ_PERIZIA_ESTIM_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00401")>0) {
				QZ_PREL_PRIV_F258_W2 = getDoubleValue("Z00401")*(Math.max(((G00101*(getDoubleValue("Z00402")+getDoubleValue("Z00403")/100D)/100D)/getDoubleValue("Z00401")),CU_QZ_PREL_PRIV_F258_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00301")>0) {
				QZ_PREL_PRIV_F51_W2 = getDoubleValue("Z00301")*(Math.max(((G00101*(getDoubleValue("Z00302")+getDoubleValue("Z00303")/100D)/100D)/getDoubleValue("Z00301")),CU_QZ_PREL_PRIV_F51_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00501")>0) {
				QZ_PREL_PRIV_O258_W2 = getDoubleValue("Z00501")*(Math.max(((G00101*(getDoubleValue("Z00502")+getDoubleValue("Z00503")/100D)/100D)/getDoubleValue("Z00501")),CU_QZ_PREL_PRIV_O258_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00201")>0) {
				QZ_PROG_PUBBL_OPERA_W2 = getDoubleValue("Z00201")*(Math.max(((G00101*(getDoubleValue("Z00202")+getDoubleValue("Z00203")/100D)/100D)/getDoubleValue("Z00201")),CU_QZ_PROG_PUBBL_OPERA_MIN)/276D);
			}

			if (G00101>0 && getDoubleValue("Z00101")>0) {
				QZ_STUDIO_INDAGINE_W2 = getDoubleValue("Z00101")*(Math.max(
						((G00101*(getDoubleValue("Z00102")+getDoubleValue("Z00103")/100D)/100D)/getDoubleValue("Z00101")),CU_QZ_STUDIO_INDAGINE_MIN)/276D);
			}

			// The same formula and divisor as a W2 term, kept separately because only ALTRO_5 uses
			// it.
			if (G00101>0 && getDoubleValue("Z00901")>0) {
				QZ_PROJECT_MANAGEMENT_W5 = getDoubleValue("Z00901")*(Math.max(((G00101*(getDoubleValue("Z00902")+getDoubleValue("Z00903")/100D)/100D)/getDoubleValue("Z00901")),CU_QZ_PROJECT_MANAGEMENT_MIN)/276D);
			}

			// ALTRO_1 adds the eight W1 terms.
			ALTRO_1 = (QZ_AVVIAMENTO_W1+QZ_CERT_ACUST_W1+QZ_CONTENZIOSO_W1+QZ_CONTR_QUALITA_W1
						+QZ_FORMAZIONE_W1+QZ_GEST_ESERCIZIO_W1+QZ_PREL_PRIV_O258_W1
						+QZ_PROJECT_MANAGEMENT_W1
						);

			// ALTRO_2 adds all 25 W2 terms.
			ALTRO_2 = (QZ_ATT_CONSULENZA_W2+QZ_AVVIAMENTO_W2+QZ_CERT_ACUST_W2+QZ_CERT_ENERG_W2
						+QZ_COLLAUDO_ALL_W2+QZ_CONSUL_TECNICA_W2+QZ_CONTENZIOSO_W2+QZ_CONTR_QUALITA_W2
						+QZ_DIREZ_LAV_F258_W2+QZ_DIREZ_LAV_F51_W2+QZ_DIREZ_LAV_0258_W2
						+QZ_DIREZ_PUBBL_OPERA_W2+QZ_ESEC_PRIV_F258_W2+QZ_ESEC_PRIV_F51_W2
						+QZ_ESEC_PRIV_O258_W2+QZ_FORMAZIONE_W2+QZ_GEST_ESERCIZIO_W2
						+QZ_GEST_SICUREZZA_W2+QZ_MISURA_W2+QZ_PERIZIA_ESTIM_W2
						+QZ_PREL_PRIV_F258_W2+QZ_PREL_PRIV_F51_W2+QZ_PREL_PRIV_O258_W2
						+QZ_PROG_PUBBL_OPERA_W2
						+QZ_STUDIO_INDAGINE_W2
						);

			// ALTRO_5 has 21 terms. It leaves out the consulting, collaudo, training,
			// safety-management and PREL_PRIV_F51 W2 terms, and adds QZ_PROJECT_MANAGEMENT_W5.
			ALTRO_5 = (QZ_AVVIAMENTO_W2+QZ_CERT_ACUST_W2+QZ_CERT_ENERG_W2
						+QZ_CONSUL_TECNICA_W2+QZ_CONTENZIOSO_W2+QZ_CONTR_QUALITA_W2
						+QZ_DIREZ_LAV_F258_W2+QZ_DIREZ_LAV_F51_W2+QZ_DIREZ_LAV_0258_W2
						+QZ_DIREZ_PUBBL_OPERA_W2+QZ_ESEC_PRIV_F258_W2+QZ_ESEC_PRIV_F51_W2
						+QZ_ESEC_PRIV_O258_W2+QZ_GEST_ESERCIZIO_W2+QZ_MISURA_W2
						+QZ_PERIZIA_ESTIM_W2+QZ_PREL_PRIV_F258_W2+QZ_PREL_PRIV_O258_W2
						+QZ_PROG_PUBBL_OPERA_W2+QZ_PROJECT_MANAGEMENT_W5
						+QZ_STUDIO_INDAGINE_W2
						);



			// The eight aggregates come first, in this order, before the 20 per-activity terms.
			variabiliReg.addElement(new Double(ALTRO_1));
			variabiliReg.addElement(new Double(ALTRO_2));
			variabiliReg.addElement(new Double(ALTRO_5));
			variabiliReg.addElement(new Double(P_CONS_ALTRO_EURO));
			variabiliReg.addElement(new Double(P_SPS_DIP_COCO_TERZI_EURO));
			variabiliReg.addElement(new Double(P_TEFINOA5));
			variabiliReg.addElement(new Double(P_TEMPO));
			variabiliReg.addElement(new Double(P_TOTCOSTI_EURO));
			// From here each activity term is computed and appended at once, so statement order is
			// output order. They use the inherited max rather than Math.max, and each activity has
			// its own divisor, here 795.
			double QZ_ATT_CONSULENZA_W = 0;
			if (G00101>0 && getDoubleValue("Z02501")>0) {
				QZ_ATT_CONSULENZA_W = (getDoubleValue("Z02501")*(max(((G00101*(getDoubleValue("Z02502")+getDoubleValue("Z02503")/100D)/100D)/getDoubleValue("Z02501")),CU_QZ_ATT_CONSULENZA_MIN)/795));
			}
			variabiliReg.addElement(new Double(QZ_ATT_CONSULENZA_W));
			double QZ_CERT_ENERG_W = 0;
			if (G00101>0 && getDoubleValue("Z02801")>0){
				// The divisor is 276, the same as QZ_CERT_ENERG_W2, while the neighbouring
				// per-activity terms use their own constants.
				QZ_CERT_ENERG_W = (getDoubleValue("Z02801")*(max(((G00101*(getDoubleValue("Z02802")+getDoubleValue("Z02803")/100D)/100D)/getDoubleValue("Z02801")),CU_QZ_CERT_ENERG_MIN)/276));
			}
			
			variabiliReg.addElement(new Double(QZ_CERT_ENERG_W));
			double QZ_COLLAUDO_ALL_W = 0;
			if (G00101>0 && getDoubleValue("Z01901_NEW")>0) {
				QZ_COLLAUDO_ALL_W = (getDoubleValue("Z01901_NEW")*(max(((G00101*(getDoubleValue("Z01902_NEW")+getDoubleValue("Z01903_NEW")/100D)/100D)/getDoubleValue("Z01901_NEW")),CU_QZ_COLLAUDO_ALL_MIN)/703));
			}
			variabiliReg.addElement(new Double(QZ_COLLAUDO_ALL_W));
			double QZ_CONSUL_TECNICA_W = 0;
			if (G00101>0 && getDoubleValue("Z02301")>0) {
				QZ_CONSUL_TECNICA_W = (getDoubleValue("Z02301")*(max(((G00101*(getDoubleValue("Z02302")+getDoubleValue("Z02303")/100D)/100D)/getDoubleValue("Z02301")),CU_QZ_CONSUL_TECNICA_MIN)/571));
			}
			variabiliReg.addElement(new Double(QZ_CONSUL_TECNICA_W));
			double QZ_DIREZ_LAV_F258_W = 0;
			if (G00101>0 && getDoubleValue("Z01201")>0) {
				// Example with divisor 1653: a count of 2 and a per-unit share of 8265 above the
				// minimum give 2 × 8265/1653 = 10.
				QZ_DIREZ_LAV_F258_W = (getDoubleValue("Z01201")*(max(((G00101*(getDoubleValue("Z01202")+getDoubleValue("Z01203")/100D)/100D)/getDoubleValue("Z01201")),CU_QZ_DIREZ_LAV_F258_MIN)/1653));
			}
			variabiliReg.addElement(new Double(QZ_DIREZ_LAV_F258_W));
			double QZ_DIREZ_LAV_F51_W = 0;
			if (G00101>0 && getDoubleValue("Z01101")>0) {
				QZ_DIREZ_LAV_F51_W = (getDoubleValue("Z01101")*(max(((G00101*(getDoubleValue("Z01102")+getDoubleValue("Z01103")/100D)/100D)/getDoubleValue("Z01101")),CU_QZ_DIREZ_LAV_F51_MIN)/960));
			}
			variabiliReg.addElement(new Double(QZ_DIREZ_LAV_F51_W));
			double QZ_DIREZ_LAV_O258_W = 0;
			if (G00101>0 && getDoubleValue("Z01301")>0) {
				QZ_DIREZ_LAV_O258_W = (getDoubleValue("Z01301")*(max(((G00101*(getDoubleValue("Z01302")+getDoubleValue("Z01303")/100D)/100D)/getDoubleValue("Z01301")),CU_QZ_DIREZ_LAV_O258_MIN)/2759));
			}
			variabiliReg.addElement(new Double(QZ_DIREZ_LAV_O258_W));
			double QZ_DIREZ_PUBBL_OPERA_W = 0;
			if (G00101>0 && getDoubleValue("Z01001")>0) {
				QZ_DIREZ_PUBBL_OPERA_W = (getDoubleValue("Z01001")*(max(((G00101*(getDoubleValue("Z01002")+getDoubleValue("Z01003")/100D)/100D)/getDoubleValue("Z01001")),CU_QZ_DIREZ_PUBBL_OPERA_MIN)/1661));
			}
			variabiliReg.addElement(new Double(QZ_DIREZ_PUBBL_OPERA_W));
			double QZ_ESEC_PRIV_F258_W = 0;
			if (G00101>0 && getDoubleValue("Z00701")>0){
				QZ_ESEC_PRIV_F258_W = (getDoubleValue("Z00701")*(max(((G00101*(getDoubleValue("Z00702")+getDoubleValue("Z00703")/100D)/100D)/getDoubleValue("Z00701")),CU_QZ_ESEC_PRIV_F258_MIN)/1472));
			}
			variabiliReg.addElement(new Double(QZ_ESEC_PRIV_F258_W));
			double QZ_ESEC_PRIV_F51_W = 0;
			if (G00101>0 && getDoubleValue("Z00601")>0) {
				QZ_ESEC_PRIV_F51_W = (getDoubleValue("Z00601")*(max(((G00101*(getDoubleValue("Z00602")+getDoubleValue("Z00603")/100D)/100D)/getDoubleValue("Z00601")),CU_QZ_ESEC_PRIV_F51_MIN)/816)); 
			}
			variabiliReg.addElement(new Double(QZ_ESEC_PRIV_F51_W));
			double QZ_ESEC_PRIV_O258_W = 0;
			if (G00101>0 && getDoubleValue("Z00801")>0) {
				// Same pattern as the other terms, with divisor 2211. A zero count keeps the term
				// at 0, so the division by the count is never reached.
				QZ_ESEC_PRIV_O258_W = (getDoubleValue("Z00801")*(max(((G00101*(getDoubleValue("Z00802")+getDoubleValue("Z00803")/100D)/100D)/getDoubleValue("Z00801")),CU_QZ_ESEC_PRIV_O258_MIN)/2211));
			}
			variabiliReg.addElement(new Double(QZ_ESEC_PRIV_O258_W));
			double QZ_FORMAZIONE_W = 0;
			if (G00101>0 && getDoubleValue("Z01701")>0) {
				QZ_FORMAZIONE_W = (getDoubleValue("Z01701")*(max(((G00101*(getDoubleValue("Z01702")+getDoubleValue("Z01703")/100D)/100D)/getDoubleValue("Z01701")),CU_QZ_FORMAZIONE_MIN)/719));
			}
			variabiliReg.addElement(new Double(QZ_FORMAZIONE_W));
			double QZ_GEST_SICUREZZA_W = 0;
			if (G00101>0 && getDoubleValue("Z01501")>0) {
				QZ_GEST_SICUREZZA_W = (getDoubleValue("Z01501")*(max(((G00101*(getDoubleValue("Z01502")+getDoubleValue("Z01503")/100D)/100D)/getDoubleValue("Z01501")),CU_QZ_GEST_SICUREZZA_MIN)/792));
			}
			variabiliReg.addElement(new Double(QZ_GEST_SICUREZZA_W));
			double QZ_MISURA_W = 0;
			if (G00101>0 && getDoubleValue("Z01401")>0) {
				QZ_MISURA_W = (getDoubleValue("Z01401")*(max(((G00101*(getDoubleValue("Z01402")+getDoubleValue("Z01403")/100D)/100D)/getDoubleValue("Z01401")),CU_QZ_MISURA_MIN)/694));
			}
			variabiliReg.addElement(new Double(QZ_MISURA_W));
			double QZ_PERIZIA_ESTIM_W = 0;
			if (G00101>0 && getDoubleValue("Z02601")>0) {
				QZ_PERIZIA_ESTIM_W = (getDoubleValue("Z02601")*(max(((G00101*(getDoubleValue("Z02602")+getDoubleValue("Z02603")/100D)/100D)/getDoubleValue("Z02601")),CU_QZ_PERIZIA_ESTIM_MIN)/425));
			}
			variabiliReg.addElement(new Double(QZ_PERIZIA_ESTIM_W));
			double QZ_PREL_PRIV_F258_W = 0;
			if (G00101>0 && getDoubleValue("Z00401")>0){
				// Divisor 1057. This and QZ_PREL_PRIV_F51_W are both per-activity terms, while
				// ALTRO_5 includes only the F258 variant.
				QZ_PREL_PRIV_F258_W = (getDoubleValue("Z00401")*(max(((G00101*(getDoubleValue("Z00402")+getDoubleValue("Z00403")/100D)/100D)/getDoubleValue("Z00401")),CU_QZ_PREL_PRIV_F258_MIN)/1057));

			}
			variabiliReg.addElement(new Double(QZ_PREL_PRIV_F258_W));
			double QZ_PREL_PRIV_F51_W = 0;
			if (G00101>0 && getDoubleValue("Z00301")>0) {
				QZ_PREL_PRIV_F51_W = (getDoubleValue("Z00301")*(max(((G00101*(getDoubleValue("Z00302")+getDoubleValue("Z00303")/100D)/100D)/getDoubleValue("Z00301")),CU_QZ_PREL_PRIV_F51_MIN)/750));
			}
			variabiliReg.addElement(new Double(QZ_PREL_PRIV_F51_W));
			double QZ_PROG_PUBBL_OPERA_W = 0;
			if (G00101>0 && getDoubleValue("Z00201")>0) {
				QZ_PROG_PUBBL_OPERA_W = (getDoubleValue("Z00201")*(max(((G00101*(getDoubleValue("Z00202")+getDoubleValue("Z00203")/100D)/100D)/getDoubleValue("Z00201")),CU_QZ_PROG_PUBBL_OPERA_MIN)/1865));
			}
			variabiliReg.addElement(new Double(QZ_PROG_PUBBL_OPERA_W));
			double QZ_PROJECT_MANAGEMENT_W = 0;
			if (G00101>0 && getDoubleValue("Z00901")>0) {
				// QZ_PROJECT_MANAGEMENT_W uses divisor 1648, while the W1 and W5 terms for the
				// same activity use 435 and 276.
				QZ_PROJECT_MANAGEMENT_W = (getDoubleValue("Z00901")*(max(((G00101*(getDoubleValue("Z00902")+getDoubleValue("Z00903")/100D)/100D)/getDoubleValue("Z00901")),CU_QZ_PROJECT_MANAGEMENT_MIN)/1648));
			}
			variabiliReg.addElement(new Double(QZ_PROJECT_MANAGEMENT_W));
			double QZ_STUDIO_INDAGINE_W = 0;
			if (G00101>0 && getDoubleValue("Z00101")>0) {
				QZ_STUDIO_INDAGINE_W = (getDoubleValue("Z00101")*(max(((G00101*(getDoubleValue("Z00102")+getDoubleValue("Z00103")/100D)/100D)/getDoubleValue("Z00101")),CU_QZ_STUDIO_INDAGINE_MIN)/1022));
			}
			// Final element: the type 2 vector ends here with 28 entries.
			variabiliReg.addElement(new Double(QZ_STUDIO_INDAGINE_W));
			
		}
		
		return variabiliReg;
	}


	//OVERRIDDEN METHODS-------------------------

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each factory override builds a new object on every call. The ones given this can read
		// the position and settings of this calculation through it.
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
		// Tells the superclass to apply value splitting to the regression only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The saving, calculability and coefficient modules all use the classes that share the
		// SpecificaTecnicaAggi2012 suffix.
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
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// The splitting method is the NoApprox variant.
		return new MetodologiaScorporaValoriNoApprox();
	}


	@Override
	public String getCodiceOldCampoOreSettimanali() {
		// getAD and getRegressione both read weekly hours from this code.
		return "D06001";
	}

	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		// getAD and getRegressione both read weeks in the year from this code; they cap it at 48
		// times POND.
		return "D06101";
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Returns null rather than an empty array, so this class supplies no list of regression
		// variable positions to split.
		return null;
	}

}
