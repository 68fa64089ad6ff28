/*
 * Builds two numeric vectors from a position map and chooses the modules that the base Calcolo
 * uses. Accounting totals come from the elementicontabili classes and staff counts from
 * NumeroAddettiA12. getAD puts the staff count and the movement-staff count into either a
 * cooperative slot or a non-cooperative slot, depending on the "Cooperativa" field. getRegressione
 * combines costs, an optional production-cost override, differentials and power transforms into
 * thirteen values. The remaining overrides choose the Fisher discriminant, per-cluster regression
 * matrices and a double direct loader, plus the 2012 modules. Scorporo is applied to the
 * regression part, at position 7.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG73A extends Calcolo 
{
	public CalcoloVG73A(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	@Override
	public Vector getAD() throws Exception 
	{
		Vector<Double> variabiliAD = new Vector<Double>();
	
		//Calcolo numero addetti
		
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		// ADD_N depends on both the month weighting and whether isCodFisc() is true.
		double ADD_N = numeroAddettiA12.getADD_N(getPonderazioneMesi(), isCodFisc());
		
		// D01403 is divided by 312 and added to D01401, floored at zero: 2 and 624 give 4.
		double ADDETTI_MOVIMENTAZIONE = max(getDoubleValue("D01401")+(getDoubleValue("D01403")/312),0);
		
		
		double ADDETTI_COOPERATIVA = 0;
		double COOP_SN = 0;
		double ADDETTI_MOVIMENTAZIONE_COOP = 0;
		
		double ADDETTI_NO_COOPERATIVA = ADD_N;
		double ADDETTI_MOVIMENTAZIONE_NOCOOP = ADDETTI_MOVIMENTAZIONE; 
		
		
		// Any positive value moves both counts to the cooperative slots and zeroes the others;
		// zero or a negative value leaves them on the non-cooperative side with COOP_SN at 0.
		if(getDoubleValue("Cooperativa")>0)
		 {
			 COOP_SN = 1;
			 ADDETTI_COOPERATIVA = ADD_N;
			 ADDETTI_MOVIMENTAZIONE_COOP = ADDETTI_MOVIMENTAZIONE;
			 
			 ADDETTI_NO_COOPERATIVA = 0;
			 ADDETTI_MOVIMENTAZIONE_NOCOOP = 0;
		 }
		
		
		//Costruzione parte ADDETTI
		variabiliAD.addElement(max(getDoubleValue("D00101")-getDoubleValue("D00201"),0));										//1) "NONROSA"
		variabiliAD.addElement(getDoubleValue("D00401"));																		//2)D00401 
		variabiliAD.addElement(COOP_SN);																						//3)"COOP_SN"
		variabiliAD.addElement(ADDETTI_COOPERATIVA);																			//4)"ADDETTI_COOPERATIVA"
		variabiliAD.addElement(ADDETTI_MOVIMENTAZIONE_COOP);																	//5)"ADDETTI_MOVIMENTAZIONE_COOP"
		variabiliAD.addElement(ADDETTI_NO_COOPERATIVA);																			//6)"ADDETTI_NO_COOPERATIVA"
		variabiliAD.addElement(ADDETTI_MOVIMENTAZIONE_NOCOOP);																	//7)"ADDETTI_MOVIMENTAZIONE_NOCOOP"
		// The B00401 values are summed over the local units and floored at zero.
		variabiliAD.addElement( Math.max(0, getSommaUnitaLocali("B00401") ));													//8)"MAGAZZINO"
		variabiliAD.addElement(sommaCampi("D02201","D02301","D02401","D02501","D02601")); 										//9)"VIOLAZIONI"
		// D00201 is also subtracted from D00101 in element 1, so the two elements split D00101
		// when D00201 does not exceed it.
		variabiliAD.addElement(getDoubleValue("D00201"));																		//10)"OFFERTA_AFFITTATI"
		
		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() 
	{
		// Seven group labels in a fixed order.
		return new String[]{"Imprese despecializzate","Imprese di facchinaggio di piccole dimensioni","Imprese di magazzinaggio di piccole dimensioni","Imprese di magazzinaggio di grandi dimensioni" ,"Imprese di facchinaggio di grandi dimensioni" ,"Cooperative di facchinaggio", "Imprese di magazzinaggio e di custodia presso il cliente"};
	}

	@Override
	public Vector getRegressione() throws Exception 
	{
		Vector<Double> variabiliReg = new Vector<Double>();
	
		//Calcolo numero addetti
				
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		ALTS_CAN_OMAG_LIB_DIP altsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
		
		double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO()  ;
		CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();
		
		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
		
		double CUM_MAG_REG_AFF = 0;
		// Zero whenever D01701 is positive; otherwise the B00401 total over local units, scaled by
		// the month weighting.
		if(getDoubleValue("D01701")>0)
			CUM_MAG_REG_AFF = 0;
		else
			CUM_MAG_REG_AFF = getSommaUnitaLocali("B00401")*getPonderazioneMesi();
		
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
		
		// A KNNUCV entry other than "-1" replaces the computed CVPROD value; an absent entry or
		// "-1" keeps it.
		if((posizione.get("KNNUCV")!=null) && !(((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")))
			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
		
	
		// Rounded to 4 decimals; df2ret feeds SOCI_COL_RETR and df2red scales the three VBS
		// powers.
		double df2ret    = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[]{"B00101"}, true), 4);
		double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101", new String[]{"B00101"}, false, true), 4);
		
		double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());
		double SOCI_COL_RETR = SOCI_COL_N*df2ret;
		
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		// Holds the AL_COSTI_SPS total only; production costs are added in the next lines.
		double TOT_COSTI = alCostiSps.getAL_COSTI_SPS_EURO(true);
		
		// A base of 100000 gives about 63096; a negative base with this fractional exponent makes
		// Math.pow return NaN.
		double TOT_COSTI_096 = Math.pow(CVPROD_POS_EURO + TOT_COSTI, 0.96d);
		
		// Adds D01701 to the same cost base, then takes the 0.98 power.
		double TOT_COSTI_AFF = CVPROD_POS_EURO + TOT_COSTI + getDoubleValue("D01701");
		double TOT_COSTI_AFF_098 = Math.pow(TOT_COSTI_AFF, 0.98d);
		
		variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);															//1)"ALTS_CAN_OMAG_LIB_EURO"
		variabiliReg.addElement(CE_SERVIZI_EURO);																	//2)"CE_SERVIZI_EURO"
		variabiliReg.addElement(CE_SPS_DIP_EURO);																	//3)"CE_SPS_DIP_EURO"
		variabiliReg.addElement(CUM_MAG_REG_AFF);																	//4)"CUM_MAG_REG_AFF"
		variabiliReg.addElement(CVPROD_POS_EURO);																	//5)"CVPROD_POS_EURO"
		variabiliReg.addElement(getDoubleValue("D01601")+getDoubleValue("D02001"));									//6)D01601 D02001
		variabiliReg.addElement(SOCI_COL_RETR);																		//7)"SOCI_COL_RETR"
		// With VBS of 10000, a weighting of 1 and df2red of 1, the 0.5, 0.7 and 0.8 powers give
		// 100, about 631 and about 1585.
		variabiliReg.addElement(Math.pow(VBS_EURO,0.5d)*getPonderazioneMesi()*df2red);										//8)"VBS_EURO_05"
		variabiliReg.addElement(Math.pow(VBS_EURO,0.7d)*getPonderazioneMesi()*df2red);										//9)"VBS_EURO_07"
		variabiliReg.addElement(Math.pow(VBS_EURO,0.8d)*getPonderazioneMesi()*df2red);										//10)"VBS_EURO_08"
		variabiliReg.addElement(TOT_COSTI_096);																		//11)"TOT_COSTI_096"
		variabiliReg.addElement(TOT_COSTI_AFF);																		//12)"TOT_COSTI_AFF"
		variabiliReg.addElement(TOT_COSTI_AFF_098);																	//13)"TOT_COSTI_AFF_098"
		
		return variabiliReg;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// A double direct loader replaces the single one used by other calculations.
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
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// The 7 matches the trailing number of SOCI_COL_RETR in getRegressione.
		return new int[]{7};
	}
}
