/*
 * Builds another study model's discriminant and regression input vectors for the Calcolo base
 * class. Most amounts come from dedicated accounting-element objects (AL_COSTI_SPS, CVPROD,
 * CE_SPS_DIP, R_COSTI_NO_SPSDIP, TOTSER_CAN_OMAG_LIB, VBS) and NumeroAddettiA16, each constructed
 * from the posizione field. getAD returns ten values and getRegressione returns nine. The
 * remaining overrides choose the Fisher discriminant, per-cluster matrix loading, direct ventili
 * loading and the 2013 aggi and scorporo helpers.
 * getElencoProgressiviVariabiliRegressioneDaScorporare names one position in the regression
 * vector, so it must stay in step with the add order in getRegressione.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.R_COSTI_NO_SPSDIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD39U extends Calcolo
{
	/**
	 * The position table goes straight to the Calcolo constructor; this class declares no fields
	 * of its own.
	 */
	public CalcoloVD39U(Hashtable posizione) throws Exception 
	{
		super(posizione);
	}
	
	
	/**
	 * Restituisce le variabili dell'analisi discriminante
	 *
	 * @return vettore di campi di tipo double
	 */
	@Override public Vector getAD() throws Exception {
		// The eight fields are read into locals and added in declaration order, which fixes them
		// at indices 0 to 7; ADD_N and the B00801 unit sum follow at 8 and 9. Autoboxing turns
		// each double into a Double.
		Vector<Double> variabiliAD = new Vector<Double>();
		double C01101 = getDoubleValue("C01101");
		double C01301 = getDoubleValue("C01301");
		double D00701 = getDoubleValue("D00701");
		double D02001 = getDoubleValue("D02001");
		double D02101 = getDoubleValue("D02101");
		double D02501 = getDoubleValue("D02501");
		double D02801 = getDoubleValue("D02801");
		double E00101 = getDoubleValue("E00101");
		double pond = getPonderazioneMesi();
		boolean isCodFisc = isCodFisc();
		variabiliAD.add(C01101);
		variabiliAD.add(C01301);
		variabiliAD.add(D00701);
		variabiliAD.add(D02001);
		variabiliAD.add(D02101);
		variabiliAD.add(D02501);
		variabiliAD.add(D02801);
		variabiliAD.add(E00101);
		NumeroAddettiA16 numeroAddettiA16 = new NumeroAddettiA16(this.posizione);
		// The headcount comes from a NumeroAddettiA16 built on the same posizione and depends on
		// both the month weighting and the isCodFisc flag read above.
		double ADD_N = numeroAddettiA16.getADD_N(pond, isCodFisc);
		variabiliAD.add(ADD_N);
		variabiliAD.add(getSommaUnitaLocali("B00801"));
		return variabiliAD;
	}
	
	
	/**
	 * Restituisce le variabili di regressione
	 *
	 * @return vettore di campi di tipo double
	 */
	@Override public Vector<Double> getRegressione() throws Exception {
		// Every amount is computed before any add call, and the nine adds at the end fix the
		// positions: AL_COSTI_SPS_EURO at index 0 through the last VBS term at index 8.
		Vector<Double> variabiliReg = new Vector<Double>();

		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(this.posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		
		CVPROD cvProd = new CVPROD(this.posizione);
		double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();
		
		// KNMACV is added to the production cost before it is stored and before TOT_COSTI_NOSPSDIP
		// is formed, so both the third and the sixth variable include it. For example, 40,000 plus
		// a KNMACV of 2,000 gives 42,000 in each.
		CVPROD_POS_EURO += getDoubleValue("KNMACV");
		
		CE_SPS_DIP ce_SPS_DIP = new CE_SPS_DIP(this.posizione, true);
		double CE_SPS_DIP_EURO = ce_SPS_DIP.getCE_SPS_DIP_EURO(true);
		
		double sommaDifferenzialiComunali = this.getSommaDifferenzialiComunali(
				SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[]{"B00101"}, false);
		
		this.getUnitaLocaliCompilate(new String[]{"B00101"});
		// df2ret is the municipal differential sum over B00101 passed through roundSas8 with 4. It
		// scales the partner count, so SOCI_COL_N of 1.5 and df2ret of 1.1 give a SOCI_COL_RETR of
		// 1.65.
		double df2ret = CalcoliUtili.roundSas8(sommaDifferenzialiComunali, 4);
		
		NumeroAddettiA16 numeroAddettiA16 = new NumeroAddettiA16(this.posizione);
		double SOCI_COL_N = numeroAddettiA16.getSOCI_COL_N(this.getPonderazioneMesi());
		
		double SOCI_COL_RETR = SOCI_COL_N*df2ret;
		TOTSER_CAN_OMAG_LIB can_OMAG_LIB = new TOTSER_CAN_OMAG_LIB(this.posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = can_OMAG_LIB.getTOTSER_CAN_OMAG_LIB();
		
		R_COSTI_NO_SPSDIP costi_NO_SPSDIP = new R_COSTI_NO_SPSDIP(this.posizione, true);
		// TOT_COSTI_NOSPSDIP adds the value of getR_COSTI_NO_SPSDIP_4() to the production cost,
		// which already includes KNMACV.
		double TOT_COSTI_NOSPSDIP = CVPROD_POS_EURO + costi_NO_SPSDIP.getR_COSTI_NO_SPSDIP_4();
		
		VBS vbs = new VBS(this.posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		
		double pond = getPonderazioneMesi();
		// Math.min caps each VBS term after MAX with 1000. When MAX(VBS_EURO,1000) yields
		// 2,000,000, this term is cut to 1,500,000 and gives about 295.4 before weighting; the
		// 400,000 and 600,000 caps below give about 174.1 and 2,930 for the same input.
		double VBS_04_POND_EURO_1500000 = Math.pow(
				Math.min(MAX(VBS_EURO,1000),1500000),0.4)
				*pond;
		
		double VBS_04_POND_EURO_400000 = Math.pow(
				Math.min(MAX(VBS_EURO,1000),400000),0.4)
				*pond;

		double VBS_06_POND_EURO_600000 = Math.pow(
				Math.min(MAX(VBS_EURO,1000),600000),0.6)
				*pond;
		
		variabiliReg.add(AL_COSTI_SPS_EURO);
		variabiliReg.add(CE_SPS_DIP_EURO);
		variabiliReg.add(CVPROD_POS_EURO);
		variabiliReg.add(SOCI_COL_RETR);
		variabiliReg.add(TOTSER_CAN_OMAG_LIB_EURO);
		variabiliReg.add(TOT_COSTI_NOSPSDIP);
		variabiliReg.add(VBS_04_POND_EURO_1500000);
		variabiliReg.add(VBS_04_POND_EURO_400000);
		variabiliReg.add(VBS_06_POND_EURO_600000);

		return variabiliReg;
	}
	
    /**
     * A newly built three-element array of group labels is returned on every call.
     */
    public String[] getDescrizioniGruppiOmogenei() 
	{
    	return new String[] {"Imprese di pi\u00f9 grandi dimensioni specializzate nella produzione di prodotti vernicianti per l'edilizia ed il fai-da-te",
    						 "Imprese specializzate nella produzione di prodotti vernicianti per l'edilizia ed il fai-da-te",
							 "Imprese specializzate nella produzione prevalentemente su commessa per l'industria manifatturiera"
    	};
	}
    
    
	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloDiscriminante()
	 * Metodo per l'estrazione del discriminante.
	 */
	@Override 
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreMatriciRegressione()
	 * Metodo per il caricamento delle matrici.
	 */
	@Override public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreVentili()
	 */
	@Override public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloSalvaCampiAggi()
	 */
	@Override protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The 2013 saving, calculability and coefficient helpers are chosen together here and in
		// the next two overrides.
		return new SalvaCampiAggiSpecificaTecnicaAggi2013();
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloAggiCalcolabili()
	 */
	@Override protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2013();
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloCoefficienteScorporo()
	 */
	@Override protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2013(this);
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloMetodologiaScorporaValori()
	 */
	@Override protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getTipologiaScorporo()
	 */
	@Override protected TipologiaScorporo getTipologiaScorporo() {
		// Regression-only scorporo is selected, used together with the single regression position
		// listed below.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}


	/**
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getElencoProgressiviVariabiliRegressioneDaScorporare()
	 */
	@Override protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// The one entry, 4, refers to a position in the getRegressione vector. Reordering the add
		// calls there changes which amount it designates: TOTSER_CAN_OMAG_LIB_EURO if counted from
		// 0, SOCI_COL_RETR if counted from 1.
		return new int[]{4};
	}
}
