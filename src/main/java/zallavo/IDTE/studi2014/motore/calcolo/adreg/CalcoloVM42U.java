/*
 * Turns one position, held in the Hashtable passed to the constructor, into model input vectors
 * and names the components that compute with them. It follows the same pattern as CalcoloVM41U but
 * with different fields, files and 2012 components. getAD returns twenty-two values, mostly fields
 * read directly. getRegressione derives a total cost, municipal differentials and three
 * territorial cluster shares, and returns twenty values identified only by order. The module
 * getters create a new object on each call, and the scorporo overrides return
 * SCORPORO_SOLO_REGRESSIONE and the single index 10.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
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

public class CalcoloVM42U extends Calcolo 
{
	public CalcoloVM42U (Hashtable pPosizione) throws Exception
	{
		super(pPosizione);
	}
	
	/**
	 * Seventeen fields go in unchanged, then ADD_N, the unit-local sums for B00401 and B00301, and
	 * two field sums. Unlike CalcoloVM41U, the method is declared to return a raw Vector.
	 */
	public Vector getAD() throws Exception 
	{
		Vector<Double> variabiliAD = new Vector<Double>();
	
		variabiliAD.addElement(getDoubleValue("D00201"));
		variabiliAD.addElement(getDoubleValue("D00301"));
		variabiliAD.addElement(getDoubleValue("D00401"));
		variabiliAD.addElement(getDoubleValue("D00501"));
		variabiliAD.addElement(getDoubleValue("D00601"));
		variabiliAD.addElement(getDoubleValue("D01001"));
		variabiliAD.addElement(getDoubleValue("D01701"));
		variabiliAD.addElement(getDoubleValue("D01801"));
		variabiliAD.addElement(getDoubleValue("D01901"));
		variabiliAD.addElement(getDoubleValue("D02001"));
		variabiliAD.addElement(getDoubleValue("D02101"));
		variabiliAD.addElement(getDoubleValue("D02201"));
		variabiliAD.addElement(getDoubleValue("D02301"));
		variabiliAD.addElement(getDoubleValue("D02801"));
		variabiliAD.addElement(getDoubleValue("D02901"));
		variabiliAD.addElement(getDoubleValue("D03901"));
		variabiliAD.addElement(getDoubleValue("D04001"));
		// ADD_N takes both getPonderazioneMesi and isCodFisc as inputs.
		NumeroAddettiA12 numAdd = new NumeroAddettiA12(posizione);
		double ADD_N = numAdd.getADD_N(getPonderazioneMesi(), isCodFisc());
		variabiliAD.addElement(ADD_N);
		variabiliAD.addElement(getSommaUnitaLocali("B00401"));
		variabiliAD.addElement(getSommaUnitaLocali("B00301"));
		// D01101 is grouped with D00101 here, not with D01201 to D01601 as in CalcoloVM41U's
		// MACC_ATTR_UFFI sum.
		variabiliAD.addElement(sommaCampi("D01201", "D01301", "D01401", "D01501", "D01601"));
		variabiliAD.addElement(sommaCampi("D00101", "D01101"));
		
		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
	       String[] descrizioni = 
	       {
					"Punti vendita con assortimento alquanto ampio e diversificato",
					"Punti vendita con offerta prevalente di ausili uditivi",
					"Punti vendita con assortimento focalizzato perlopiù su prodotti ortopedici di serie che si approvvigionano prevalentemente da produttori",
					"Punti vendita con assortimento focalizzato perlopiù su prodotti ortopedici di serie che si approvvigionano prevalentemente da commercianti all'ingrosso",
					"Punti vendita con assortimento costituito prevalentemente da prodotti medicali e ortopedici",
					"Punti vendita con assortimento costituito generalmente da prodotti ortopedici di serie e/o su misura",
					"Punti vendita di più grandi dimensioni"
				};
	       return descrizioni;
	}

	
	public Vector getRegressione() throws Exception 
	{
		Vector<Double> variabiliReg = new Vector<Double>();

		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);

		CE_SPS_DIP ce = new CE_SPS_DIP(posizione,true);
		AL_COSTI_SPS costEur = new AL_COSTI_SPS(posizione,true);

		// This class uses getAL_COSTI_SPS_EURO_2 where CalcoloVM41U uses getAL_COSTI_SPS_EURO.
		double AL_COSTI_SPS_EURO = costEur.getAL_COSTI_SPS_EURO_2(true);
		double CE_SPS_DIP1 = ce.getCE_SPS_DIP_EURO(true);

		CVPROD cvprod = new CVPROD(posizione);
		double CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		// Same override as in CalcoloVM41U: "-1" adds KNMACV to the computed value, and anything
		// else, including a missing KNNUCV, replaces it with KNNUCV. It must run before TOT_COSTI,
		// which sums the final value.
		if(posizione.get("KNNUCV")!= null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
		{
			CV_PROD_POS_EURO  += getDoubleValue("KNMACV");
		} 
		else 
		{
			CV_PROD_POS_EURO  = getDoubleValue("KNNUCV");
		}
		
		// new Double boxes the sum, which is unboxed straight back; for example, 60000 plus 30000
		// gives a TOT_COSTI of 90000.
		double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);
		
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,
				"B00101",new String[] { "B00101" }, false),4); 
		
		// SOCI_COL_N only scales df2ret; unlike in CalcoloVM41U, it is not added to the vector
		// itself.
		double SOCI_COL_N = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi());
		double SOCI_COL_RETR = new Double(SOCI_COL_N*df2ret);
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		// Reads FILE_COMTR with the last flag false and uses elements 0, 3 and 4; the full array
		// is still passed to impostaTerrPonderata.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR,new String[] { "B00101" },false,false);
		double n1 = TERPOND[0];
		double n4 = TERPOND[3];
		double n5 = TERPOND[4];
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});
		
		impostaTerrPonderata(TERPOND);
		
		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		variabiliReg.addElement(CE_SPS_DIP1);
		// The caps are added in the order 120000, 80000, 84000, not ascending. With TOT_COSTI
		// 90000, the three values are 90000, 80000 and 84000.
		variabiliReg.addElement(min(TOT_COSTI, 120000));
		variabiliReg.addElement(min(TOT_COSTI, 80000));
		variabiliReg.addElement(min(TOT_COSTI, 84000));
		variabiliReg.addElement(CV_PROD_POS_EURO);
		// Each share divides by n; n1 = 2, n = 5 and 100000 give 40000. With n = 0, the result is
		// Infinity or NaN instead of an exception.
		variabiliReg.addElement(CV_PROD_POS_EURO*((n1)/ n));
		variabiliReg.addElement(CV_PROD_POS_EURO*((n4) / n));
		variabiliReg.addElement(CV_PROD_POS_EURO*((n5) / n));
		variabiliReg.addElement(SOCI_COL_RETR);
		variabiliReg.addElement(TOT_COSTI);
		variabiliReg.addElement(Math.pow(TOT_COSTI,0.9));
		variabiliReg.addElement(TOT_COSTI*((n1+n4)/n));
		variabiliReg.addElement(TOT_COSTI*((n5)/n));
		// If CE_SPS_DIP1 exceeds TOT_COSTI, the base is negative and the 0.9 power gives NaN.
		variabiliReg.addElement(Math.pow(TOT_COSTI-CE_SPS_DIP1,0.9));
		// getPonderazioneMesi is called once per term rather than kept in a variable; each VBS
		// term is capped, raised to its power and then weighted.
		variabiliReg.addElement(Math.pow(min(VBS_EURO,100000),0.3)*getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VBS_EURO,120000),0.5)*getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VBS_EURO,160000),0.5)*getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VBS_EURO,200000),0.5)*getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VBS_EURO,86000),0.7)*getPonderazioneMesi());
		return variabiliReg;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante()	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * Uses CaricatoreVentiliDirettoDoppio, while CalcoloVM41U uses CaricatoreVentiliDiretto.
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * All four scorporo modules here are the 2012 variants, where CalcoloVM41U uses the 2013 ones;
	 * each call returns a new object.
	 */
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		SalvaCampiAggiSpecificaTecnicaAggi2012 tec = new SalvaCampiAggiSpecificaTecnicaAggi2012();
		return tec;
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		AggiCalcolabiliSpecificaTecnicaAggi2012 aggi = new AggiCalcolabiliSpecificaTecnicaAggi2012();
		return aggi;
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		CoefficienteScorporoSpecificaTecnicaAggi2012 spe = new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
		return spe;
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		MetodologiaScorporaValoriNoApprox approx = new MetodologiaScorporaValoriNoApprox();
		return approx;
	}

	/**
	 * Only index 10 is returned. getRegressione fixes its values only by position, so reordering
	 * them requires checking this number.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[]{10};
	}
}
