/*
 * Builds the numeric inputs that the overridden getAD and getRegressione return, reading each
 * value from the declaration data in posizione through inherited accessors. getAD returns 47
 * values: 42 raw fields followed by five derived values. getRegressione returns 24 values, mostly
 * costs and asset values that are capped, raised to a power and scaled by the month weighting. The
 * other overrides only pick the discriminant, matrix-loading, ventili-loading and aggi modules,
 * and list which regression variables are scorporated. Each call builds fresh helper objects, so
 * the methods share no state beyond posizione and the base-class accessors.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA17;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD30U extends Calcolo {

	/**
	 * Only forwards posizione to Calcolo; every later calculation reads the declaration through
	 * that inherited field.
	 */
	public CalcoloVD30U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Cluster Discriminante
	 */
	@Override
	public Vector getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>(); 

		// The helper is rebuilt from posizione on every call, so getAD caches nothing between
		// calls.
		NumeroAddettiA17 numeroAddettiA17 = new NumeroAddettiA17(posizione);
		
		// ADD_N depends on both the month weighting and the isCodFisc flag from the base class, so
		// it changes if either of them does.
		double ADD_N = numeroAddettiA17.getADD_N(getPonderazioneMesi(), isCodFisc());
		
		// The three surface totals are each floored at zero, so a local-unit sum of -10 enters the
		// vector as 0.
		double CUM_MAG_MQ = max(0, getSommaUnitaLocali("B00601"));
		
		double CUM_PROD_MQ = max(0, getSommaUnitaLocali("B00401"));

		double CUM_PROD_SCOP_MQ = max(0, getSommaUnitaLocali("B00501"));
		
		// Unlike the surface totals, this two-field sum is passed on without a floor.
		double MERCE_PLASTICA_TOTALE = sommaCampi("D01301", "D01401");
		
		// The vector holds bare doubles with no names, so each value is identified only by its
		// position. The 42 raw fields come first, then the five derived values in the order
		// appended from ADD_N onward. Inserting or reordering an entry shifts every later
		// position.
		variabiliAD.addElement(new Double(getDoubleValue("C01101")));
		variabiliAD.addElement(new Double(getDoubleValue("C01801")));
		variabiliAD.addElement(new Double(getDoubleValue("C02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(getDoubleValue("D03201")));
		variabiliAD.addElement(new Double(getDoubleValue("D03301")));
		variabiliAD.addElement(new Double(getDoubleValue("D03401")));
		variabiliAD.addElement(new Double(getDoubleValue("D03601")));
		variabiliAD.addElement(new Double(getDoubleValue("D03901")));
		variabiliAD.addElement(new Double(getDoubleValue("D04001")));
		variabiliAD.addElement(new Double(getDoubleValue("D04101")));
		variabiliAD.addElement(new Double(getDoubleValue("D04301")));
		variabiliAD.addElement(new Double(getDoubleValue("D04401")));
		variabiliAD.addElement(new Double(getDoubleValue("D04501")));
		variabiliAD.addElement(new Double(getDoubleValue("D04601")));
		variabiliAD.addElement(new Double(getDoubleValue("D04701")));
		variabiliAD.addElement(new Double(getDoubleValue("D04801")));
		variabiliAD.addElement(new Double(getDoubleValue("D04901")));
		variabiliAD.addElement(new Double(getDoubleValue("D05101")));
		variabiliAD.addElement(new Double(getDoubleValue("D05601")));
		variabiliAD.addElement(new Double(getDoubleValue("D06001")));
		variabiliAD.addElement(new Double(getDoubleValue("D06101")));
		variabiliAD.addElement(new Double(getDoubleValue("E00301")));
		variabiliAD.addElement(new Double(getDoubleValue("E00601")));
		variabiliAD.addElement(new Double(getDoubleValue("E00901")));
		variabiliAD.addElement(new Double(getDoubleValue("E01001")));
		variabiliAD.addElement(new Double(getDoubleValue("E01101")));
		variabiliAD.addElement(new Double(getDoubleValue("E01201")));
		variabiliAD.addElement(new Double(getDoubleValue("E01301")));
		variabiliAD.addElement(new Double(getDoubleValue("E01401")));
		variabiliAD.addElement(new Double(getDoubleValue("E01501")));
		variabiliAD.addElement(new Double(getDoubleValue("E01601")));
		variabiliAD.addElement(new Double(getDoubleValue("E01801")));
		variabiliAD.addElement(new Double(getDoubleValue("E02101")));
		variabiliAD.addElement(new Double(getDoubleValue("E02502")));
		variabiliAD.addElement(new Double(getDoubleValue("E02601")));
		// The derived values are autoboxed instead of wrapped with new Double, with the same
		// result.
		variabiliAD.addElement(ADD_N);
		variabiliAD.addElement(CUM_MAG_MQ);
		variabiliAD.addElement(CUM_PROD_MQ);
		variabiliAD.addElement(CUM_PROD_SCOP_MQ);
		variabiliAD.addElement(MERCE_PLASTICA_TOTALE);
		
		return variabiliAD;
	}
	
	/**
	 * Descrizioni dei gruppi omogenei
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Array index i holds the description of group i+1, as the trailing numbers mark, so index
		// 0 is group 1 and index 9 is group 10.
		return new String[] {"Imprese specializzate nel riciclaggio dei metalli ferrosi", //1
				"Imprese specializzate nel riciclaggio delle materie plastiche", //2
				"Imprese specializzate nella raccolta dei metalli ferrosi", //3
				"Imprese che affiancano all'attività di riciclaggio la prestazione di altri servizi connessi", //4
				"Imprese specializzate nella raccolta e nel trattamento di tessuti",  //5
				"Autodemolitori", //6
				"Imprese specializzate nel riciclaggio di rifiuti, rottami e cascami", //7
				"Imprese specializzate nella raccolta multimateriale",  //8
				"Imprese specializzate nel riciclaggio di carta e cartone",  //9
				"Imprese specializzate nel trattamento e/o lavorazione dei rifiuti, rottami e cascami con ottenimento del prodotto finito"}; //10
	}

	/**
	 * Equazioni di Regressione
	 */
	@Override
	public Vector getRegressione() throws Exception {

		Vector<Double> variabiliReg = new Vector<Double>();
		
		NumeroAddettiA17 numeroAddetti17 = new NumeroAddettiA17(posizione);
		// Both cost helpers are built with true and read with true; the meaning of these flags is
		// defined in the helper classes.
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		
		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
		double CE_SPS_DIP_EURO = ceSpsDip.getCE_SPS_DIP_EURO(true);
		
		// df2ret is the municipal differential sum for B00101 read from
		// FILE_DIFFERENZIALI_SDCOMP1, passed through CalcoliUtili.roundSas8 with 4. It is later
		// multiplied into three staff-count terms.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] {"B00101"}, false), 4);

		double COL_REG_N = numeroAddetti17.getCOL_REG_N(posizione);
		double SOCI_REG_N = numeroAddetti17.getSOCI_REG_N(posizione, getPonderazioneMesi());

		// The sum of the two regular counts enters the vector both plain and scaled by df2ret.
		double SOCI_COL_N = SOCI_REG_N + COL_REG_N;			
		
		double COL_REG_RETR = 
			COL_REG_N * df2ret;	
		
		CVPROD cvProd = new CVPROD(posizione);
		double CVPROD_EURO = cvProd.getCVPROD_EURO();
		// A negative CVPROD is clamped to zero before KNMACV is added, so CVPROD -5000 with KNMACV
		// 2000 gives 2000, not -3000.
		double CVPROD_POS_EURO = max(CVPROD_EURO, 0);
		CVPROD_POS_EURO= CVPROD_POS_EURO + getDoubleValue("KNMACV"); 

		// TOT_COSTI is used uncapped and also under two different caps in the vector below.
		double TOT_COSTI = 
			CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();

		// Vetusta': valore dei beni strumentali, limitato al totale VBS
		double VETUSTA_O5 = 
			min(sommaCampi("Z00902", "Z00802"), VBS_EURO) ;
		
		// Only Z00802 is taken here, and it is still capped at VBS_EURO, so Z00802 = 80000 with
		// VBS_EURO = 60000 gives 60000.
		double VETUSTA_O9 = 
			min(getDoubleValue("Z00802"), VBS_EURO);
		
		TOTSER_CAN_OMAG_LIB totSerCanOmagLib = new TOTSER_CAN_OMAG_LIB(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = totSerCanOmagLib.getTOTSER_CAN_OMAG_LIB();
	
		//---------------------------------------------------------------------
		//Regressioni
		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		// Like those of getAD, these 24 entries are identified only by position, and the
		// progressives listed at the end of this class refer to regression variables. Reordering
		// here therefore changes which entries those progressives denote.
		variabiliReg.addElement(CE_SPS_DIP_EURO);
		variabiliReg.addElement(COL_REG_RETR);
		// Two caps apply to the same total: with TOT_COSTI = 1200000 this entry is 1000000 and the
		// next is 1200000.
		variabiliReg.addElement(min(TOT_COSTI,1000000));
		variabiliReg.addElement(min(TOT_COSTI,1300000));
		variabiliReg.addElement(CVPROD_POS_EURO);
		variabiliReg.addElement(SOCI_COL_N);
		variabiliReg.addElement(SOCI_COL_N * df2ret);
		variabiliReg.addElement(SOCI_REG_N * df2ret);
		// Each term caps first, then takes the power, then multiplies by the month weighting, so
		// the weighting itself is never raised to the power. For example, VETUSTA_O5 = 600000
		// gives 450000^0.5 ≈ 670.8 times the weighting.
		variabiliReg.addElement(Math.pow(min(VETUSTA_O5,450000),0.5) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VETUSTA_O5,550000),0.5) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VETUSTA_O5,1300000),0.7) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(VETUSTA_O9,1700000),0.8) * getPonderazioneMesi());
		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(TOT_COSTI);
		// VBS_EURO is raised to a floor of 700 before each cap. So VBS_EURO = 0 gives 700^0.4 ≈
		// 13.7 times the weighting here, and 2000000 is cut to 550000 before the power.
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),550000),0.4) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),400000),0.5) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),450000),0.5) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),550000),0.5) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),1100000),0.6) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),1200000),0.7) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),1300000),0.7) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),1700000),0.8) * getPonderazioneMesi());
		variabiliReg.addElement(Math.pow(min(max(VBS_EURO,700),900000),0.8) * getPonderazioneMesi());
		
		return variabiliReg;
	}
	/**
	 * Each module override builds a new instance per call, and those that take this read the
	 * calculation through this instance.
	 */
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
		return new CaricatoreVentiliDirettoDoppio(this);
	}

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
	 * Progressives 3, 7, 8 and 9 name regression variables by position, so they must be updated
	 * whenever getRegressione gains, loses or reorders an entry.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() { return new int[] {3, 7, 8, 9}; }

}
