/*
 * Builds, for one record held in the position table, the inputs of a scoring study for lighting
 * and illuminated-sign producers. getAD reads twenty-one discriminant variables, twenty of them
 * raw fields and one derived as a percentage remainder. getRegressione derives twelve regression
 * variables from accounting-element helpers (AL_COSTI_SPS, CVPROD, VBS, NumeroAddettiA16), the
 * municipal differential and the months weighting. The getModulo methods pick a Fisher
 * discriminant, per-cluster regression matrices and a double direct ventili loader, and the aggi
 * methods select the 2012 strategy objects with regression-only splitting of progressives 4 and 5.
 * Both vectors are positional, so element order identifies each variable.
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

public class CalcoloVD22U extends Calcolo {
	public CalcoloVD22U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * The Vector is untyped, and each double is autoboxed into a Double as it is added.
	 */
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();
		// Gruppo di variabili sull'acquisto di beni
		variabiliAD.addElement(getDoubleValue("C00501"));
		variabiliAD.addElement(getDoubleValue("D01001"));
		variabiliAD.addElement(getDoubleValue("D01101"));
		// Gruppo di variabili sui servizi
		variabiliAD.addElement(getDoubleValue("D02101"));
		variabiliAD.addElement(getDoubleValue("D03101"));
		variabiliAD.addElement(getDoubleValue("D03201"));
		variabiliAD.addElement(getDoubleValue("D03301"));
		variabiliAD.addElement(getDoubleValue("D03401"));
		variabiliAD.addElement(getDoubleValue("D03501"));
		// Gruppo di variabili sulla vendita al pubblico
		variabiliAD.addElement(getDoubleValue("D03702"));
		variabiliAD.addElement(getDoubleValue("D03802"));
		// MERCE_NON_ILLUMIN_INSEGNA_P
		double MERCE_NON_ILLUMIN_INSEGNA_P = 100 - (sommaCampi("D03702",
				"D03802", "D04901", "D05001", "D05101"));
		variabiliAD.addElement(MERCE_NON_ILLUMIN_INSEGNA_P);
		// Gruppo a variabili a limitata funzione discriminante
		variabiliAD.addElement(getDoubleValue("Z00101"));
		variabiliAD.addElement(getDoubleValue("Z00201"));
		variabiliAD.addElement(getDoubleValue("Z00301"));
		variabiliAD.addElement(getDoubleValue("Z01101"));
		variabiliAD.addElement(getDoubleValue("Z01701"));
		variabiliAD.addElement(getDoubleValue("Z02001"));
		variabiliAD.addElement(getDoubleValue("Z02601"));
		variabiliAD.addElement(getDoubleValue("Z02701"));
		variabiliAD.addElement(getDoubleValue("Z02801"));

		return variabiliAD;
	}

	@Override
	public Vector getRegressione() throws Exception {
		Vector variabiliReg = new Vector();

		// Calcolo variabili di regressione

		// AL_COSTI_SPS_EURO
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);

		// CVPROD_POS_EURO
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProd.getCVPROD_EURO();
		// The floor is applied before KNMACV is added: a CVPROD of -500 with a KNMACV of 200 gives
		// 200.
		double CVPROD_POS_EURO = Math.max(CVPROD_EURO, 0);

		// TOT_COSTI and all three CVPROD-based elements use this adjusted value.
		CVPROD_POS_EURO = CVPROD_POS_EURO
				+ getDoubleValue("KNMACV");

		// TOT_COSTI
		double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

		// VBS_EURO
		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();

		// COL_REG_N
		NumeroAddettiA16 numAdd = new NumeroAddettiA16(posizione);
		// COL_REG_N takes no weighting, while SOCI_REG_N is computed with the months weighting.
		double COL_REG_N = numAdd.getCOL_REG_N();
		// SOCI_REG_N
		double SOCI_REG_N = numAdd.getSOCI_REG_N(getPonderazioneMesi());
		// SOCI_COL_N
		double SOCI_COL_N = SOCI_REG_N + COL_REG_N;
		// SOCI_COL_RETR
		double df2ret = 0.0;
		// The differential for B00101 is read from the SDCOMP1 file and rounded to four decimals,
		// and it is used only as the multiplier for SOCI_COL_RETR.
		double df2df2 = getSommaDifferenzialiComunali(
				SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101",
				new String[] { "B00101" }, false);
		df2ret = CalcoliUtili.roundSas8(df2df2, 4);
		double SOCI_COL_RETR = SOCI_COL_N * df2ret;

		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		// Element 1 caps the adjusted CVPROD at 250000, while element 2 keeps it uncapped.
		variabiliReg.addElement(Math.min(CVPROD_POS_EURO, 250000));
		variabiliReg.addElement(CVPROD_POS_EURO);
		variabiliReg.addElement(SOCI_COL_N);
		variabiliReg.addElement(SOCI_COL_RETR);
		// STOCK_O5_POND_04
		double STOCK_O5_POND_04 = Math.pow(Math.min(sommaCampi("Z03302",
				"Z03202"), VBS_EURO), 0.4)
				* getPonderazioneMesi();
		variabiliReg.addElement(STOCK_O5_POND_04);
		variabiliReg.addElement(TOT_COSTI);
		// VBS_02_POND_EURO
		double VBS_02_POND_EURO = Math.pow(Math.max(VBS_EURO, 500), 0.2)
				* getPonderazioneMesi();
		variabiliReg.addElement(VBS_02_POND_EURO);
		// VBS_03_POND_EURO
		double VBS_03_POND_EURO = Math.pow(Math.max(VBS_EURO, 500), 0.3)
				* getPonderazioneMesi();
		// This term and the three after it repeat the same floor with exponents 0.3, 0.4, 0.7 and
		// 0.8.
		variabiliReg.addElement(VBS_03_POND_EURO);
		// VBS_04_POND_EURO
		double VBS_04_POND_EURO = Math.pow(Math.max(VBS_EURO, 500), 0.4)
				* getPonderazioneMesi();
		variabiliReg.addElement(VBS_04_POND_EURO);
		// VBS_07_POND_EURO
		double VBS_07_POND_EURO = Math.pow(Math.max(VBS_EURO, 500), 0.7)
				* getPonderazioneMesi();
		variabiliReg.addElement(VBS_07_POND_EURO);
		// VBS_08_POND_EURO
		double VBS_08_POND_EURO = Math.pow(Math.max(VBS_EURO, 500), 0.8)
				* getPonderazioneMesi();
		// This is the twelfth element.
		variabiliReg.addElement(VBS_08_POND_EURO);

		//ORIGINE REG------->12 variabili

		return variabiliReg;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Imprese operanti in conto terzi, con forte dipendenza dal committente principale, che assemblano prodotti per l'industria illuminotecnica", // GO 1
				"Imprese di piccole dimensioni che assemblano altri prodotti illuminotecnici", // GO 2
				"Imprese di pi\u00f9 grandi dimensioni produttrici di apparecchi di illuminazione ed altri prodotti illuminotecnici con forte incidenza delle esportazioni", // GO 3
				"Piccole imprese che realizzano insegne luminose", // GO 4
				"Imprese di pi\u00f9 grandi dimensioni che producono ed installano insegne luminose", // GO5
				"Imprese di piccole dimensioni che assemblano e commercializzano apparecchi di illuminazione domestica" // GO 6
		};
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
		// This study uses the double variant of the direct ventili loader.
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	// ***
	// GESTIONE AGGI
	// ***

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

	protected TipologiaScorporo getTipologiaScorporo() {
		// Splitting is applied to regression variables only, and which of them is chosen by the
		// progressive list below.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// These progressive numbers select regression variables by position, so reordering
		// getRegressione changes which values are split.
		return new int[]{4,5};
	}
}
