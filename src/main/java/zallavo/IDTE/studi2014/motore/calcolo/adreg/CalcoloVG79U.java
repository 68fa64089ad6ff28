/*
 * Builds the two input vectors for one rental-sector study from a position Hashtable, and supplies
 * the strategy objects that the Calcolo superclass takes through overridden methods. getAD reads D
 * and E fields directly and adds one derived percentage. getRegressione turns accounting elements,
 * municipal differentials and the month weighting into cost and revenue variables. The position
 * passed to the constructor is shared state: both builders read it, and every accounting-element
 * object is given it. Each vector's order of additions fixes each variable's position, so
 * reordering shifts what the scorporo progressive at the end selects.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG77U_VG79U;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG79U extends Calcolo
{

	public CalcoloVG79U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	public Vector getAD() throws Exception
	{
		Vector variabiliAD = new Vector();
		// Vehicle total over nineteen fields (E00101 to E01801 plus E02701). It is used only as
		// the denominator of the commercial-vehicle share.
		double Tot_veicoli_N =
			sommaCampi
				(
						"E00101",
						"E00201",
						"E00301",
						"E00401",
						"E00501",
						"E00601",
						"E00701",
						"E00801",
						"E00901",
						"E01001",
						"E01101",
						"E01201",
						"E01301",
						"E01401",
						"E01501",
						"E01601",
						"E01701",
						"E01801",
						"E02701");
		double INC_VEICOLI_COMM_P = 0.0;
		// A zero or negative total leaves the share at 0 instead of dividing by it. Example:
		// E01001 + E01101 = 5 with a total of 20 gives 100 * 5 / 20 = 25.
		if (Tot_veicoli_N>0.0)
			INC_VEICOLI_COMM_P =
				100
					* sommaCampi(
						"E01001",
						"E01101")
					/ Tot_veicoli_N;
		double FRANC = 0.0;
		// FRANC carries D03401 only when D02301 is exactly 1.0; any other value, including a
		// missing one read as 0, leaves it at 0.
		if (getDoubleValue("D02301")==1.0) FRANC= getDoubleValue("D03401");
		// Nine values, in this fixed order: three D fields, two E-field sums, one D-field sum, the
		// percentage, the D02301 flag and FRANC.
		variabiliAD.addElement(getDoubleValue("D00101"));
		variabiliAD.addElement(getDoubleValue("D00201"));
		variabiliAD.addElement(getDoubleValue("D00301"));
		variabiliAD.addElement(sommaCampi(
			"E01601",
			"E01701"));
		variabiliAD.addElement(
			sommaCampi(
					"E00701",
					"E00801",
					"E00901",
					"E02701"));
		variabiliAD.addElement(sommaCampi(
			"D00501",
			"D00601"));
		variabiliAD.addElement(INC_VEICOLI_COMM_P);
		variabiliAD.addElement(getDoubleValue("D02301"));
		variabiliAD.addElement(FRANC);
		
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[] {
			"Noleggio a breve termine di autovetture",
			"Noleggio a breve termine di veicoli commerciali",
			"Noleggio di motocicli, ciclomotori e biciclette",
			"Noleggio a medio/lungo termine di autovetture",
			"Noleggio a medio/lungo termine di veicoli commerciali",
			"Noleggio di camper/roulotte",
			"Noleggio a breve termine di autovetture in franchising" };
	}

	public Vector getRegressione() throws Exception
	{
		Vector variabiliReg = new Vector();
		NumeroAddettiVG77U_VG79U numeroAddettiVG79U =
			new NumeroAddettiVG77U_VG79U(posizione);
		ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibDip =
			new ALTS_CAN_OMAG_LIB_DIP(posizione);
		double ALTS_CAN_OMAG_LIB_EURO=
			altsCanOmagLibDip.getALTS_CAN_OMAG_LIB_DIP_EURO();
		CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO=ceServizi.getCE_SERVIZI_EURO();
		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProd.getCVPROD_EURO();
		
		// Negative production costs are clamped to 0 before any of the sums below.
		double CVPROD_POS_EURO =
			max(CVPROD_EURO, 0.0);
		// KNNUCV, when present and not "-1", overrides the computed value
		if (posizione.get("KNNUCV")!=null && 
				!((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
		{
			// The override is read as it stands and is not passed through the max clamp above.
			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
		}
		// Uses the possibly overridden CVPROD_POS_EURO, so the override also changes this sum. The
		// services cost is requested from ceServizi a second time rather than taken from
		// CE_SERVIZI_EURO.
		double CVPROSE_POS_EURO = 
			CVPROD_POS_EURO 
			+ ceServizi.getCE_SERVIZI_EURO();
		// Both differentials are municipal sums keyed by B00101, rounded to 4 decimals with
		// roundSas8. df2ret comes from the SGCOMP8 file and scales headcount; df2red comes from
		// the income file and scales the VBS powers.
		double df2ret =
			CalcoliUtili.roundSas8(
				getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_SGCOMP8,
					"B00101",
					new String[] { "B00101" }, false),
				4);
		double df2red =
			CalcoliUtili.roundSas8(
				getSommaDifferenzialiComunali(
					SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,
					"B00101",
					new String[] { "B00101" }, false),
				4);
		double SOCI_COL_N=
			numeroAddettiVG79U.getSOCI_COL_N(this.getPonderazioneMesi());
		// Example: 2 weighted partners with df2ret 0.95 give 1.9.
		double SOCI_COL_RETR=
			SOCI_COL_N * df2ret;
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		// Example for the square-root variant: VBS 1,000,000 gives 1000, times weighting 1 and
		// df2red 1.1, for 1100.
		double STR_03_EURO_POND_REDD=
			Math.pow(VBS_EURO, 0.3) * this.getPonderazioneMesi() * df2red;
		double STR_05_EURO_POND_REDD=
			Math.pow(VBS_EURO, 0.5) * this.getPonderazioneMesi() * df2red;

		// The same four-cost sum is raised to 0.91, 0.98 and 0.99. Example: a sum of 100,000 gives
		// about 35,481 at 0.91.
		double TOT_COSTI_091 =
	         Math.pow(CVPROD_POS_EURO
            + ALTS_CAN_OMAG_LIB_EURO
            + CE_SERVIZI_EURO
            + CE_SPS_DIP_EURO, 0.91);
		double TOT_COSTI_098 = Math.pow(CVPROD_POS_EURO
            + ALTS_CAN_OMAG_LIB_EURO
            + CE_SERVIZI_EURO
            + CE_SPS_DIP_EURO, 0.98);
		double TOT_COSTI_099 = Math.pow(CVPROD_POS_EURO
            + ALTS_CAN_OMAG_LIB_EURO
            + CE_SERVIZI_EURO
            + CE_SPS_DIP_EURO, 0.99);
		double VBS_POND_EURO = VBS_EURO * this.getPonderazioneMesi();
		// Twelve regression values, in this fixed order; the progressive returned at the end
		// refers to one of these positions.
		variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(CE_SERVIZI_EURO);
		variabiliReg.addElement(CE_SPS_DIP_EURO);
		variabiliReg.addElement(CVPROD_POS_EURO);
		variabiliReg.addElement(CVPROSE_POS_EURO);
		variabiliReg.addElement(SOCI_COL_RETR);
		variabiliReg.addElement(STR_03_EURO_POND_REDD);
		variabiliReg.addElement(STR_05_EURO_POND_REDD);
		variabiliReg.addElement(TOT_COSTI_091);
		variabiliReg.addElement(TOT_COSTI_098);
		variabiliReg.addElement(TOT_COSTI_099);
		variabiliReg.addElement(VBS_POND_EURO);
		
		return variabiliReg;
	}

	protected TipologiaScorporo getTipologiaScorporo()
	{
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * Each factory below returns a new instance on every call. Those built with this get a
	 * reference back to this calculation.
	 */
	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		return new MetodologiaScorporaValoriNoApprox();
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
	/**
	 * The single progressive 6 is the regression position selected for scorporo under the
	 * regression-only type above.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		return new int[] { 6 };
	}
}
