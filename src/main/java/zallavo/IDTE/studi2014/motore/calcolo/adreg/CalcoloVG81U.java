/*
 * Builds the discriminant and regression input vectors for a machinery-rental study from a
 * position Hashtable, and returns the strategy objects the Calcolo superclass takes through
 * overrides. getAD copies sixteen D and E fields unchanged. getRegressione yields eleven values: a
 * headcount scaled by a municipal differential, total costs and their 0.9 power, and eight
 * month-weighted powers of VBS, each capped at its own threshold. The position given to the
 * constructor is shared by both builders and by every accounting-element object. Positions in the
 * regression vector matter because progressive 1 is named for scorporo.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA10;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG81U extends Calcolo
{
	public CalcoloVG81U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	public Vector getAD() throws Exception
	{
		Vector variabiliAD = new Vector();
		// Sixteen raw field values, in this fixed order, with no derivation.
		variabiliAD.addElement(this.getDoubleValue("D00701"));
		variabiliAD.addElement(this.getDoubleValue("D00901"));
		variabiliAD.addElement(this.getDoubleValue("D01001"));
		variabiliAD.addElement(this.getDoubleValue("D01401"));
		variabiliAD.addElement(this.getDoubleValue("D01501"));
		variabiliAD.addElement(this.getDoubleValue("D01701"));
		variabiliAD.addElement(this.getDoubleValue("D01801"));
		variabiliAD.addElement(this.getDoubleValue("D01901"));
		variabiliAD.addElement(this.getDoubleValue("D02101"));
		variabiliAD.addElement(this.getDoubleValue("D02201"));
		variabiliAD.addElement(this.getDoubleValue("D02501"));
		variabiliAD.addElement(this.getDoubleValue("E00201"));
		variabiliAD.addElement(this.getDoubleValue("E00301"));
		variabiliAD.addElement(this.getDoubleValue("E02601"));
		variabiliAD.addElement(this.getDoubleValue("E02701"));
		variabiliAD.addElement(this.getDoubleValue("E02901"));
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[] {
			"Imprese specializzate nel noleggio di macchine per movimento terra con manovratore",
			"Imprese che noleggiano macchine e attrezzature per sollevamento e trasporto con manovratore",
			"Imprese di più piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo con manovratore",
			"Imprese specializzate nel noleggio di ponteggi",
			"Imprese che noleggiano macchine per produzione, lavorazione e trasporto di calcestruzzo e malta",
			"Imprese specializzate nel noleggio di macchine per movimento terra",
			"Imprese specializzate nel noleggio di macchine per sollevamento e trasporto",
			"Imprese di più piccole dimensioni che noleggiano macchine ed attrezzature di vario tipo" };
	}

	public Vector getRegressione() throws Exception
	{
		Vector variabiliReg = new Vector();
		NumeroAddettiA10 NUM_ADDETTI_10 = new NumeroAddettiA10(posizione);
		CVPROD cvProd = new CVPROD(posizione);
		AL_COSTI_SPS AL_COSTI_SPS = new AL_COSTI_SPS(posizione,true);

		// Municipal differential keyed by B00101 from the SGCOMP8 file, rounded to 4 decimals.
		double df2ret =
			CalcoliUtili.roundSas8(
				this.getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_SGCOMP8,
					"B00101",
					new String[] { "B00101" }, false),
				4);
		// Month-weighted headcount times df2ret. Example: 3 weighted workers with df2ret 1.05 give
		// 3.15.
		double ADD_N =
			NUM_ADDETTI_10.getADD_N(this.getPonderazioneMesi());
		double X_SOCI_COL_RETR = ADD_N * df2ret;
		// Negative production costs are clamped to 0 before being added to the cost total.
		double CVPROD_POS = 
				max(cvProd.getCVPROD_EURO(), 0.0);
		
		// The true flag is passed both here and to the constructor above.
		double AL_COSTI_SPS_EURO = AL_COSTI_SPS.getAL_COSTI_SPS_EURO_2(true);
		double TOT_COSTI = AL_COSTI_SPS_EURO + CVPROD_POS;
		// Example: TOT_COSTI of 100,000 raised to 0.9 is about 31,623.
		double TOT_COSTI_EXP = Math.pow(TOT_COSTI,0.9);
		VBS VBS = new VBS(posizione);
		double VBS_EURO=VBS.getVBS_EURO();

		variabiliReg.addElement(X_SOCI_COL_RETR);
		variabiliReg.addElement(TOT_COSTI);
		variabiliReg.addElement(TOT_COSTI_EXP);
		// Each VBS term caps VBS with min before raising it to a power, then multiplies by the
		// month weighting. Below the cap, the cap has no effect.
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 800000.0),
			0.3) * this.getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 500000.0),
			0.4) * this.getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 700000.0),
			0.4) * this.getPonderazioneMesi());
		// Example: VBS 2,000,000 is capped to 1,400,000, whose square root is about 1183.2. VBS
		// 900,000 stays uncapped and gives about 948.7.
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 1400000.0),
			0.5) * this.getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 2500000.0),
			0.5) * this.getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 700000.0),
			0.5) * this.getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 900000.0),
			0.5) * this.getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(
			min(VBS_EURO, 1700000.0),
			0.6) * this.getPonderazioneMesi());
		// Eleven values: headcount, two cost terms and eight capped VBS powers.
		return variabiliReg;
	}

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
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		// Each factory returns a new instance per call. The scorporo-coefficient strategy is also
		// given this calculation.
		SalvaCampiAggiSpecificaTecnicaAggi2012 aggi = new SalvaCampiAggiSpecificaTecnicaAggi2012();
		return aggi;
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		AggiCalcolabiliSpecificaTecnicaAggi2012 aggi = new AggiCalcolabiliSpecificaTecnicaAggi2012();
		return aggi;
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		CoefficienteScorporoSpecificaTecnicaAggi2012 tec = new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
		return tec;
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		MetodologiaScorporaValoriNoApprox approx = new MetodologiaScorporaValoriNoApprox();
		return approx;
	}

	protected TipologiaScorporo getTipologiaScorporo()
	{
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * Progressive 1 selects one position of the regression vector for scorporo under the
	 * regression-only type returned above.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		return new int[] { 1 };
	}

}
