/*
 * Builds inputs for another scoring model from the same kind of position table, extending Calcolo.
 * getAD copies eleven fields unchanged. getRegressione combines a municipal differential, a staff
 * count, production and service costs, and asset value into five terms, using the
 * element-calculator classes instead of the CalcoliUtili helpers. The remaining methods choose the
 * collaborators for the later stages and mark position 1 of the regression list for splitting out.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD49U extends Calcolo{

	
	public CalcoloVD49U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	/**
	 * Reads the eleven fields into locals first and then appends them in the same order;
	 * autoboxing turns each double into a Double. The declared return type is a raw Vector.
	 */
	public Vector getAD() throws Exception{
		Vector<Double> variabiliAD=new Vector<Double>();
		double D00301=getDoubleValue("D00301");
		double D00501=getDoubleValue("D00501");
		double D00601=getDoubleValue("D00601");
		double D00701=getDoubleValue("D00701");
		double D00901=getDoubleValue("D00901");
		double D01001=getDoubleValue("D01001");
		double D01101=getDoubleValue("D01101");
		double D02801=getDoubleValue("D02801");
		double D02901=getDoubleValue("D02901");
		double D03001=getDoubleValue("D03001");
		double D03101=getDoubleValue("D03101");
		variabiliAD.add(D00301);
		variabiliAD.add(D00501);
		variabiliAD.add(D00601);
		variabiliAD.add(D00701);
		variabiliAD.add(D00901);
		variabiliAD.add(D01001);
		variabiliAD.add(D01101);
		variabiliAD.add(D02801);
		variabiliAD.add(D02901);
		variabiliAD.add(D03001);
		variabiliAD.add(D03101);
		return variabiliAD;
	}
	
	public Vector getRegressione() throws Exception{
		Vector<Double> variabiliReg=new Vector<Double>();
		// Uses the SDCOMP3 differential file keyed on B00101. The result is rounded by roundSas8
		// with argument 4 and then scales the staff count.
		double sommaDifferenzialiComunali=this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP3,"B00101",new String[]{"B00101"},false);
		double df2ret=CalcoliUtili.roundSas8(sommaDifferenzialiComunali,4);
		double pond=getPonderazioneMesi();
		// A new calculator is built on each call; the month weighting is passed to its method and
		// is not stored.
		NumeroAddettiA16 numeroAddettiA16=new NumeroAddettiA16(posizione);
		double SOCI_COL_N=numeroAddettiA16.getSOCI_COL_N(pond);
		double SOCI_COL_RETR=SOCI_COL_N*df2ret;
		CVPROD cvProd=new CVPROD(posizione);
		double CVPROD_POS_EURO=cvProd.getCVPROD_POS_EURO();
		// KNMACV is added on top of the production cost from CVPROD before that cost enters
		// TOT_COSTI.
		CVPROD_POS_EURO+=this.getDoubleValue("KNMACV");
		TOTSER_CAN_OMAG_LIB totser_CAN_OMAG_LIB=new TOTSER_CAN_OMAG_LIB(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO=totser_CAN_OMAG_LIB.getTOTSER_CAN_OMAG_LIB();
		// The true flags passed to the constructor and the getter select CVPROD's variant of the
		// calculation; the value then joins the service costs in AL_COSTI_SPS_EURO.
		CE_SPS_DIP ce_SPS_DIP=new CE_SPS_DIP(posizione,true);
		double CE_SPS_DIP_EURO=ce_SPS_DIP.getCE_SPS_DIP_EURO(true);
		double AL_COSTI_SPS_EURO=TOTSER_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO;
		// Totals production cost plus the two other cost items into one term, so none of them
		// appears separately in the vector.
		double TOT_COSTI=CVPROD_POS_EURO+AL_COSTI_SPS_EURO;
		VBS vbs=new VBS(posizione);
		double VBS_EURO=vbs.getVBS_EURO();
		// Asset value is raised to a floor of 500 but has no upper cap. Example: VBS 100 becomes
		// 500^0.2 ≈ 3.47, times the weighting.
		double VBS_02_POND_EURO=Math.pow(MAX(VBS_EURO,500),0.2)*pond;
		double VBS_03_POND_EURO=Math.pow(MAX(VBS_EURO,500),0.3)*pond;
		double VBS_04_POND_EURO=Math.pow(MAX(VBS_EURO,500),0.4)*pond;
		// Five terms in a fixed order; the position list returned further down refers to this
		// ordering.
		variabiliReg.add(SOCI_COL_RETR);
		variabiliReg.add(TOT_COSTI);
		variabiliReg.add(VBS_02_POND_EURO);
		variabiliReg.add(VBS_03_POND_EURO);
		variabiliReg.add(VBS_04_POND_EURO);
		return variabiliReg;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		String[] nomiGruppiOmogenei={"Imprese specializzate nella produzione di materassi a molle",
		                             "Imprese che realizzano materassi in vari materiali",
		                             "Imprese specializzate nella produzione di materassi in poliuretano e lattice",
		                             "Imprese che effettuano la rigenerazione e/o produzione di materassi in lana"
		                             };
		return nomiGruppiOmogenei;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	public CaricatoreVentili getModuloCaricatoreVentili(){
		return new CaricatoreVentiliDiretto(this);
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
		return new SalvaCampiAggiSpecificaTecnicaAggi2013();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili(){
		return new AggiCalcolabiliSpecificaTecnicaAggi2013();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected TipologiaScorporo getTipologiaScorporo(){
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * Names one regression position, 1, for the split step that SCORPORO_SOLO_REGRESSIONE selects.
	 */
	protected int [] getElencoProgressiviVariabiliRegressioneDaScorporare(){
		int[] elenco={1};
		return elenco;
	}
	
}
