/*
 * Turns the fields of a position table into the two input vectors of the calculation: the
 * discriminant-analysis variables from getAD and the regression variables from getRegressione. It
 * also names four homogeneous groups and picks the modules the Calcolo base uses for the
 * discriminant function, matrix loading, ventili loading and the aggi steps. Besides returning its
 * vector, getRegressione passes the territorial cluster weights to impostaTerrPonderata, so that
 * state is set only once it has run.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD23U extends Calcolo{

	public CalcoloVD23U(Hashtable posizione) throws Exception {
		super(posizione);
	}
		
	
	/**
	 * The 17 elements go in this fixed order: 13 raw fields, then ADD_N, then three local-unit
	 * sums. Inserting or removing one shifts the position of every later element.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		
		variabiliAD.addElement(getDoubleValue("C00301"));
		
		variabiliAD.addElement(getDoubleValue("D00201"));
		variabiliAD.addElement(getDoubleValue("D00301"));
		variabiliAD.addElement(getDoubleValue("D00401"));
		variabiliAD.addElement(getDoubleValue("D00901"));
		variabiliAD.addElement(getDoubleValue("D01101"));
		variabiliAD.addElement(getDoubleValue("D01301"));
		variabiliAD.addElement(getDoubleValue("D01401"));
		variabiliAD.addElement(getDoubleValue("D01501"));
		variabiliAD.addElement(getDoubleValue("D01601"));
		variabiliAD.addElement(getDoubleValue("D01701"));
		variabiliAD.addElement(getDoubleValue("D01801"));
		variabiliAD.addElement(getDoubleValue("D01901"));

		NumeroAddettiA16 numAdd = new NumeroAddettiA16(posizione);
		// ADD_N depends on the month weighting and on the isCodFisc flag, so the same fields can
		// yield different counts.
		double ADD_N = numAdd.getADD_N(getPonderazioneMesi(), isCodFisc());
		variabiliAD.addElement(ADD_N);
		
		// Negative sums are clamped, so a sum of -3 goes in as 0. Each of these three local-unit
		// values is therefore zero or more.
		variabiliAD.addElement(Math.max(0,getSommaUnitaLocali("B00801")));
		variabiliAD.addElement(Math.max(0,getSommaUnitaLocali("B00401")));
		variabiliAD.addElement(Math.max(0,getSommaUnitaLocali("B00701")));
		
	
		return variabiliAD;
	}

	
	/**
	 * Builds 8 elements in this order: retributed partners, two territorial shares of TOT_COSTI,
	 * TOT_COSTI itself and four powers of VBS. impostaTerrPonderata is called along the way.
	 */
	public Vector getRegressione() throws Exception {
		
		Vector variabiliReg = new Vector();
		
		double df2ret = getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", 
				new String[]{"B00101"}, false);
		// The differential is rounded to 4 decimals before it scales SOCI_COL_N, so the product
		// uses the rounded value.
		df2ret = CalcoliUtili.roundSas8(df2ret, 4);
		
	
		NumeroAddettiA16 numAddA16 = new NumeroAddettiA16(posizione);
		double SOCI_COL_N = numAddA16.getSOCI_COL_N(getPonderazioneMesi());
		double SOCI_COL_RETR=SOCI_COL_N*df2ret;
		
		
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProd.getCVPROD_EURO();
		// A negative CVPROD counts as 0 before KNMACV is added. For example, CVPROD -500 with
		// KNMACV 100 gives 100.
		double CVPROD_POS_EURO = Math.max(CVPROD_EURO,0d);
		CVPROD_POS_EURO += getDoubleValue("KNMACV");
		
		double TOT_COSTI = CVPROD_POS_EURO+AL_COSTI_SPS_EURO;
		
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		
		// Zero-based indices 1, 2 and 4 are read into n2, n3 and n5. n is the count of local units
		// compiled for B00101 and is the denominator of both shares below.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"}, false, false);
		double n2 = TERPOND[1];
		double n3 = TERPOND[2];
		double n5 = TERPOND[4];
		double n = getUnitaLocaliCompilate(new String[]{"B00101"});
		
		impostaTerrPonderata(TERPOND);
		
		
		variabiliReg.addElement(SOCI_COL_RETR);
		// The division is done in double. For example, n2=1, n5=1 and n=4 give TOT_COSTI*0.5.
		variabiliReg.addElement(TOT_COSTI*(((n2+n5))/n));
		// With n3=2 and n=4, this element is TOT_COSTI*0.5.
		variabiliReg.addElement(TOT_COSTI*n3/n);
		variabiliReg.addElement(TOT_COSTI);
		
		// VBS is floored at 200 before the power is taken. For example, a VBS of 100 gives 200^0.1
		// ≈ 1.699, times the month weighting; the next three elements differ only in exponent.
		double VBS_01_POND_EURO = Math.pow(Math.max(VBS_EURO, 200),0.1)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_01_POND_EURO);

		double VBS_02_POND_EURO = Math.pow(Math.max(VBS_EURO, 200),0.2)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_02_POND_EURO);
		
		double VBS_03_POND_EURO = Math.pow(Math.max(VBS_EURO, 200),0.3)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_03_POND_EURO);
		
		double VBS_06_POND_EURO = Math.pow(Math.max(VBS_EURO, 200),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_06_POND_EURO);
	
		return variabiliReg;
	}
	
	/**
	 * Builds and returns a new four-element array on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		
		String[] descrizioni={"Imprese che effettuano prevalentemente produzione di cornici in serie", 
			"Laboratori di corniciai tradizionali" ,
			"Laboratori di corniciai con attività di riparazione e restauro",
			"Laboratori di corniciai con attività di vendita di dipinti, grafica d'autore, stampe, poster e complementi d'arredo"};
		
		return descrizioni;
	}
	
	
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}	

	
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
	/**
	 * All four aggi modules below come from the 2012 technical specification.
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}	

	
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}	

	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}
	
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	/**
	 * Lists progressive 1 as the only regression variable to split off, alongside the
	 * regression-only split type returned above.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[]{1};
	}
	
}
