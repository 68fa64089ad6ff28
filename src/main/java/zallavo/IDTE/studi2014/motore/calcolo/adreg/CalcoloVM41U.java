/*
 * Turns one position, held in the Hashtable passed to the constructor, into the numeric inputs of
 * a model calculation and names the components that run it. getAD reads sixteen fields and returns
 * seven values, four of them sums of field groups. getRegressione combines accounting helpers,
 * municipal differentials and territorial cluster counts into eighteen values. Both vectors give
 * each value meaning only by its position, so their order must stay fixed. The remaining methods
 * return a fresh component on each call, the nine group descriptions, and the scorporo settings
 * that override Calcolo's hooks.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2013;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Every value comes from the position handed to super; the class adds no state of its own.
 */
public class CalcoloVM41U extends Calcolo
{
	public CalcoloVM41U(Hashtable pPosizione) throws Exception
	{
		super(pPosizione);
	}
	
	/**
	 * Builds seven values in a fixed order: the four group sums first, then Z00301, Z00401 and
	 * Z00501 unchanged. The fields that feed the sums are never added on their own.
	 */
	public Vector<Double> getAD() throws Exception
	{
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// read AD variables from the position file
		double Z00101 = getDoubleValue("Z00101");
		double Z00201 = getDoubleValue("Z00201");
		double D01101 = getDoubleValue("D01101");
		double D01201 = getDoubleValue("D01201");
		double D01301 = getDoubleValue("D01301");
		double D01401 = getDoubleValue("D01401");
		double D01501 = getDoubleValue("D01501");
		double D01601 = getDoubleValue("D01601");
		double D01701 = getDoubleValue("D01701");
		double D01801 = getDoubleValue("D01801");
		double D00801 = getDoubleValue("D00801");
		double D00901 = getDoubleValue("D00901");
		double D01001 = getDoubleValue("D01001");
		double Z00301 = getDoubleValue("Z00301");
		double Z00401 = getDoubleValue("Z00401");
		double Z00501 = getDoubleValue("Z00501");

		// compute derived AD variables
		double BANC_CARR = Z00101+Z00201;
		variabiliAD.add(BANC_CARR);
		// Each field read above lands in exactly one value: D01101 to D01601 here, and D00801 to
		// D01001 in PROD_INFO instead.
		double MACC_ATTR_UFFI = D01101+D01201+D01301+D01401+D01501+D01601;
		variabiliAD.add(MACC_ATTR_UFFI);
		double MOBI_UFFI = D01701+D01801;
		variabiliAD.add(MOBI_UFFI);
		double PROD_INFO = D00801+D00901+D01001;
		variabiliAD.add(PROD_INFO);
		
		// add the rest of AD variables
		variabiliAD.add(Z00301);
		variabiliAD.add(Z00401);
		variabiliAD.add(Z00501);
		
		return variabiliAD;
	}
	
	public Vector<Double> getRegressione() throws Exception
	{
		Vector<Double> variabiliReg = new Vector<Double>();
		
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO(true);
		TOTSER_CAN_OMAG_LIB totser_can_omag_lib = new TOTSER_CAN_OMAG_LIB(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = totser_can_omag_lib.getTOTSER_CAN_OMAG_LIB();
		CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ce_SPS_DIP.getCE_SPS_DIP_EURO(true);
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
		// When KNNUCV holds "-1", the KNMACV amount is added to the computed value; for example,
		// 10000 plus KNMACV read as 500 gives 10500. In every other case, including an absent
		// KNNUCV, the computed value is discarded and KNNUCV itself is used. The cast throws
		// ClassCastException if KNNUCV is not a String.
		if(posizione.get("KNNUCV")!= null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
		{
			CVPROD_POS_EURO  += getDoubleValue("KNMACV");
		}			
		else{
			CVPROD_POS_EURO  = getDoubleValue("KNNUCV");
		}		
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		double POND = getPonderazioneMesi();

		// The differential sum comes from FILE_DIFFERENZIALI_SMCOMP3 with B00101 as argument, goes
		// through roundSas8 with 4, and feeds only SOCI_COL_RETR.
		double sommaDifferenzialiComunali = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3,"B00101",new String[] { "B00101" }, false);
		double df2ret = CalcoliUtili.roundSas8(sommaDifferenzialiComunali,4); 
		

		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		// getPonderazioneMesi is called here and again for POND. SOCI_COL_N enters the vector both
		// on its own and scaled by df2ret.
		double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());
		
		double SOCI_COL_RETR = SOCI_COL_N*df2ret;
		
		// cluster territoriali
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SM21TER,new String[] { "B00101" },false,true);
		double n1 = TERPOND[0];
		double n4 = TERPOND[3];
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});
		
		impostaTerrPonderata(TERPOND);
		
		variabiliReg.add(AL_COSTI_SPS_EURO);
		variabiliReg.add(CE_SPS_DIP_EURO);
		// Each MIN call caps CVPROD_POS_EURO at a threshold; with 500000, the four capped values
		// are 250000, 300000, 500000 and 500000.
		double CVMIN_250000 = MIN(CVPROD_POS_EURO, 250000);
		variabiliReg.add(CVMIN_250000);
		double CVMIN_300000 = MIN(CVPROD_POS_EURO, 300000);
		variabiliReg.add(CVMIN_300000);
		double CVMIN_640000 = MIN(CVPROD_POS_EURO, 640000);
		variabiliReg.add(CVMIN_640000);
		double CVMIN_700000 = MIN(CVPROD_POS_EURO,700000);
		variabiliReg.add(CVMIN_700000);
		variabiliReg.add(CVPROD_POS_EURO);
		// Scales CVPROD by the share of n1 plus n4 over the compiled local units; n1 = 1, n4 = 1,
		// n = 4 and 100000 give 50000. With n = 0, the double division yields Infinity or NaN
		// rather than throwing.
		double CVP_CC14 = CVPROD_POS_EURO*((n1+n4)/n);
		variabiliReg.add(CVP_CC14);
		variabiliReg.add(SOCI_COL_N);
		variabiliReg.add(SOCI_COL_RETR);
		variabiliReg.add(TOTSER_CAN_OMAG_LIB_EURO);
		// Every VBS term is multiplied by POND, and a fractional power of a negative VBS_EURO
		// gives NaN. With VBS_EURO 10000 and POND 1, the 0.5 power gives 100.
		double VBS_02_POND_EURO_250000 = 
			Math.pow(MIN(VBS_EURO,250000),0.2)*POND;
		variabiliReg.add(VBS_02_POND_EURO_250000);
		double VBS_03_POND_EURO = 
			Math.pow(VBS_EURO,0.3)*POND;
		variabiliReg.add(VBS_03_POND_EURO);
		double VBS_03_POND_EURO_250000 = 
			Math.pow(MIN(VBS_EURO,250000),0.3)*POND;
		variabiliReg.add(VBS_03_POND_EURO_250000);
		double VBS_04_POND_EURO = 
			Math.pow(VBS_EURO,0.4)*POND;
		variabiliReg.add(VBS_04_POND_EURO);
		double VBS_05_POND_EURO = 
			Math.pow(VBS_EURO,0.5)*POND;
		variabiliReg.add(VBS_05_POND_EURO);
		double VBS_05_POND_EURO_400000 = 
			Math.pow(MIN(VBS_EURO,400000),0.5)*POND;
		variabiliReg.add(VBS_05_POND_EURO_400000);
		// Adding 1 keeps the logarithm at 0 for a zero VBS_EURO; 9999 gives exactly 4 before POND.
		double VBS_LOG1 = 
			Math.log10((VBS_EURO)+1)*POND;
		variabiliReg.add(VBS_LOG1);
		
		return variabiliReg;
	}

	/**
	 * Returns a new array on each call, with the nine texts in a fixed order, so a given index
	 * always yields the same description.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] descrizioni =
		{
				"Ingrossi che effettuano prevalentemente vendita in sede al banco o a libero servizio (cash&carry)",
				"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite agenti e/o rappresentanti, ecc.)",
				"Ingrossi che effettuano prevalentemente vendita in sede al banco o a libero servizio (cash&carry) per lo più di prodotti informatici",
				"Ingrossi che effettuano in prevalenza vendita sul territorio svolta direttamente dall'imprenditore (senza agenti e/o rappresentanti, ecc.) per lo più di prodotti elettronici e attrezzature per ufficio",
				"Ingrossi che effettuano in prevalenza vendita sul territorio tono, fax, on line, ecc. per lo più di prodotti informatici",
				"Ingrossi che effettuano in prevalenza vendita sul territorio svolta direttamente dall'imprenditore (senza agenti e/o rappresentanti, ecc.) per lo più di prodotti informatici",
				"Ingrossi che effettuano in prevalenza vendita sul territorio svolta direttamente dall'imprenditore (senza agenti e/o rappresentanti, ecc.)",
				"Ingrossi che effettuano in prevalenza vendita sul territorio tramite telefono, fax, on line, ecc.",
				"Ingrossi che effettuano prevalentemente vendita sul territorio per lo più di mobili per ufficio e negozi"
		};
		return descrizioni;
	}

	/**
	 * Each module getter builds a new instance on every call; those that take this are bound to
	 * this instance.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		return new CaricatoreVentiliDiretto(this);
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		return new SalvaCampiAggiSpecificaTecnicaAggi2013();
	}
	
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2013();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * Returns a new {9, 10} on each call. getRegressione fixes its values only by position, so any
	 * change to that order should be checked against these numbers.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[]{9, 10};
	}
}
