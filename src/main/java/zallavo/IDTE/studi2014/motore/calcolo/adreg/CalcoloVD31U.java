/*
 * Builds the declaration-derived inputs for a discriminant step and a regression step. getAD
 * returns twelve raw fields followed by three sums of product fields. getRegressione returns eight
 * values built from staff counts, total costs, a territorial share of those costs and power
 * transforms of VBS_EURO. getRegressione also hands the territorial weights it reads to
 * impostaTerrPonderata, a side effect beyond returning the vector. The remaining overrides choose
 * the discriminant, loader and aggi modules and mark one regression variable for scorporo.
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

public class CalcoloVD31U extends Calcolo {

	public CalcoloVD31U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Cluster Discriminante
	 */
	@Override
	public Vector getAD() throws Exception {
		// Entries are identified only by position: twelve raw fields, then MERCE_COSMETICI_P,
		// MERCE_DETERGENTI_P and MERCE_PROFUMI_P in that order.
		Vector <Double>variabiliAD = new Vector <Double>(); 
	
		//-----------------------------------------------------------------------
		//Numero addetti
		NumeroAddettiA16 numeroAddettiA16 = new NumeroAddettiA16(posizione);
		
		//-----------------------------------------------------------------------
		//Mercati di sbocco (elementi contabili)
		double MERCE_COSMETICI_P = sommaCampi(new String[] {"D05301", "D04201", "D04801", "D04901", "D05601"});
		// The three field lists share no field, and none of them repeats a raw field appended
		// below, so no field is counted twice in the vector.
		double MERCE_DETERGENTI_P = sommaCampi(new String[] {"D03301", "D02901", "D03601", "D03701", "D03801",
				"D03001", "D04001"});
		double MERCE_PROFUMI_P = sommaCampi(new String[] {"D04601", "D04401", "D04501"});

		variabiliAD.addElement(getDoubleValue("C00101"));
		variabiliAD.addElement(getDoubleValue("C00201"));
		variabiliAD.addElement(getDoubleValue("C00501"));
		variabiliAD.addElement(getDoubleValue("C00701"));
		variabiliAD.addElement(getDoubleValue("C00801"));
		variabiliAD.addElement(getDoubleValue("D00901"));
		variabiliAD.addElement(getDoubleValue("D01201"));
		variabiliAD.addElement(getDoubleValue("D02101"));
		variabiliAD.addElement(getDoubleValue("D02201"));
		variabiliAD.addElement(getDoubleValue("D02701"));
		variabiliAD.addElement(getDoubleValue("D02801"));
		variabiliAD.addElement(getDoubleValue("E01401"));
		variabiliAD.addElement(MERCE_COSMETICI_P);
		variabiliAD.addElement(MERCE_DETERGENTI_P);
		variabiliAD.addElement(MERCE_PROFUMI_P);
		return variabiliAD;
	}
	
	//-------------------------------------------------------------------------
	
	/**
	 * Descrizioni dei gruppi omogenei
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {"Imprese operanti in conto proprio che realizzano detergenti e prodotti vari per uso domestico, per industrie e comunità",   
				"Imprese operanti in conto terzi che realizzano detergenti e prodotti vari per uso domestico, per industrie e comunità",   
				"Imprese che producono prevalentemente profumi ed essenze/oli essenziali",   
				"Imprese operanti in conto terzi che realizzano prodotti per la cura e l'igiene della persona",   
				"Imprese operanti in conto proprio che realizzano prodotti per la cura e l'igiene della persona"};		
	}
	
	//-------------------------------------------------------------------------
	
	/**
	 * Equazioni di Regressione
	 */
	@Override
	public Vector getRegressione() throws Exception {
		// The vector is raw, and its elements are Double values autoboxed from the doubles below.
		Vector variabiliReg = new Vector();

		NumeroAddettiA16 numeroAddetti16 = new NumeroAddettiA16(posizione);
		
		// SOCI_REG_N takes the month weighting, while COL_REG_N below is read directly from two
		// fields.
		double SOCI_REG_N = 
			numeroAddetti16.getSOCI_REG_N(getPonderazioneMesi());
		
		// The two fields are summed and divided by 100, so A01202 + A01302 = 150 gives 1.5.
		double COL_REG_N = 
			sommaCampi(new String[] { "A01202", "A01302"}) / 100;
		
		double SOCI_COL_N = SOCI_REG_N + COL_REG_N;
		
		// This is the municipal differential for B00101, passed through roundSas8 with 4; in this
		// method it scales only SOCI_COL_N.
		double df2ret = 
			CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] { "B00101"}, false), 4);
		
		double SOCI_COL_RETR = 
			SOCI_COL_N * df2ret;
		
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProd.getCVPROD_EURO();
		// A negative CVPROD is clamped to zero before KNMACV is added, so the added value can only
		// raise the total.
		double CVPROD_POS_EURO = max(CVPROD_EURO, 0);
		CVPROD_POS_EURO = CVPROD_POS_EURO + getDoubleValue("KNMACV");
		
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS1 = alCostiSps.getAL_COSTI_SPS_EURO_2(true); 
		
		double TOT_COSTI = 
			CVPROD_POS_EURO + AL_COSTI_SPS1;

		// TERPOND is indexed from zero, so n2 and n5 read its second and fifth entries.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"}, false, false); 
		
		double n2 = TERPOND[1];
		double n5 = TERPOND[4];
		// n is the count of compiled local units for B00101 and serves as the divisor of
		// TOT_COSTI_CC25.
		double n = getUnitaLocaliCompilate(new String[] { "B00101" });

		// The weights are passed on before the vector is built, so this happens on every completed
		// call of getRegressione.
		impostaTerrPonderata(TERPOND);
		
		// Costi ripartiti sulla quota di unita' locali nei cluster territoriali 2 e 5
		double TOT_COSTI_CC25 = 
			TOT_COSTI * (n2 + n5) / n;
		
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		
		variabiliReg.addElement(SOCI_COL_RETR);
		variabiliReg.addElement(TOT_COSTI);
		// TOT_COSTI = 100000 with n2 = 1, n5 = 1 and n = 4 gives 100000 * 2 / 4 = 50000 here.
		variabiliReg.addElement(TOT_COSTI_CC25);
		// VBS_EURO is floored at 1000 before each power, so a VBS of 200 gives 1000^0.2 ≈ 3.98
		// times the month weighting. Only the last term is also capped, at 400000.
		variabiliReg.addElement(Math.pow(max(VBS_EURO,1000),0.2) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(max(VBS_EURO,1000),0.3) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(max(VBS_EURO,1000),0.6) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(max(VBS_EURO,1000),0.7) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,1000),400000),0.9) * getPonderazioneMesi());
		
		
		return variabiliReg;
	}

	/**
	 * Each module override builds a new instance per call, and those that take this read the
	 * calculation through this instance.
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() { return new CalcoloDiscriminanteFunzioneFisher(this); }

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() { return new CaricatoreMatriciRegrDirettoPerCluster(this);	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {	return new CaricatoreVentiliDirettoDoppio(this); }
	
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() { return new SalvaCampiAggiSpecificaTecnicaAggi2012();	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() { return new AggiCalcolabiliSpecificaTecnicaAggi2012();	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() { return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() { return new MetodologiaScorporaValoriNoApprox(); }

	@Override
	protected TipologiaScorporo getTipologiaScorporo() { return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE; }
	
	/**
	 * Progressive 1 names a regression variable by position, so it must follow any reordering of
	 * the vector built in getRegressione.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() { return new int[] {1}; }
	
}
