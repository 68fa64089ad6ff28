/*
 * Turns the position table into the two ordered lists of input numbers that the base Calcolo works
 * on: getAD gathers the discriminant-analysis values, and getRegressione derives and gathers the
 * regression values. The remaining methods supply fixed settings: the labels of the fifteen
 * homogeneous groups, the scorporo type, and fresh module objects for discriminant, matrix,
 * ventili, saving, computability, coefficient and value-splitting work. Every value is placed by
 * position, so a list's order has to match whatever consumes it. getRegressione also stores
 * territorial weights through impostaTerrPonderata as a side effect.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVD35U extends Calcolo {
	
	/**
	 * Hands the position table straight to Calcolo; any exception raised there propagates
	 * unchanged to the caller.
	 */
	public CalcoloVD35U(Hashtable posizione) throws Exception {
		super(posizione);
	}
		
	/**
	 * Builds 94 values in a fixed order: one headcount, three local-unit sums, then single fields,
	 * sums of fields and one derived percentage. Inserting, removing or reordering an entry shifts
	 * every later value into the wrong slot.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// The helper is obtained for the current month weighting, and the headcount formulas below
		// are evaluated through it.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		//variabili per l'analisi discriminante
		double ADD_N;
		// Positions flagged by isCodFisc use formula 115 for the headcount; all others use formula
		// 116.
		if(isCodFisc())
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_115, getPosizione());
		else
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_116, getPosizione());
		// The headcount is never allowed below the month weighting: with ADD_N 0.3 and a weighting
		// of 0.5 the stored value is 0.5.
		variabiliAD.addElement( new Double(max(ADD_N, getPonderazioneMesi())) );
		// These three entries add up a field across the local units rather than reading a single
		// value.
		variabiliAD.addElement( new Double(getSommaUnitaLocali("B00401")) );
		variabiliAD.addElement( new Double(getSommaUnitaLocali("B00501")) );
		variabiliAD.addElement( new Double(getSommaUnitaLocali("B00801")) );
		variabiliAD.addElement( new Double(getDoubleValue("C00501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("C00601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("C01201" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D00101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D00301" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D00401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D00501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D00601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D00701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01201" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01301" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D01901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02801" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D02901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D03001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D03302" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D03501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D03901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04301" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04801" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D04901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D05001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D05401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06002" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06202" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06302" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06402" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D06801" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D07001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D07201" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D07401" )) );
		// Four fields collapse into one slot here, so this single entry stands for all four in the
		// ordered list.
		variabiliAD.addElement( sommaCampi("D07501", "D07601", "D07701", "D07801") );
		variabiliAD.addElement( new Double(getDoubleValue("D08001" )) );
		variabiliAD.addElement( sommaCampi("D08501", "D08601", "D08701", "D08801") );
		variabiliAD.addElement( new Double(getDoubleValue("D09001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D09101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D09601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D09701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D09801" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D09901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D10001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("D10201" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00201" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00301" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E00701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E01001" )) );
		// Each of these three slots holds the sum of a pair of fields, not the first field alone.
		variabiliAD.addElement( sommaCampi("E01101", "E01201") );
		variabiliAD.addElement( sommaCampi("E01301", "E01401") );
		variabiliAD.addElement( sommaCampi("E01601", "E01701") );
		variabiliAD.addElement( new Double(getDoubleValue("E01801" )) );
		// Digital share as a percentage of the five E fields. For example, E01901=10, E02001=30
		// and 20 in each of E01601, E01701 and E01801 gives 40/100*100 = 40.
		double QE_DIG_BIG_P = 0d;
		// The share is computed only when the two numerator fields sum to more than zero;
		// otherwise the slot keeps 0, and the division is never reached with an all-zero
		// numerator.
		if(getDoubleValue("E01901")+getDoubleValue("E02001")>0)
			QE_DIG_BIG_P = sommaCampi("E01901", "E02001") / sommaCampi("E01601", "E01701", "E01801", "E01901", "E02001") * 100d;
		variabiliAD.addElement( new Double(QE_DIG_BIG_P) );
		// The two numerator fields are also stored separately, right after the share.
		variabiliAD.addElement( new Double(getDoubleValue("E01901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02301" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02601" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02701" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02801" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E02901" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03001" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03101" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03201" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03301" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03401" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03501" )) );
		variabiliAD.addElement( new Double(getDoubleValue("E03701" )) );
		
		return variabiliAD;
	}

	/**
	 * The array index is the group number (0 to 14), so the order of the labels must not change. A
	 * new array is built on every call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
	    final String[] descrizioniGruppiOmogenei = {
	    "Piccoli editori di riviste e periodici",//0
	    "Tipografie",//1
	    "Imprese con attività focalizzata sulla stampa editoriale",//2
	    "Imprese che effettuano stampa digitale e prestampa",//3
	    "Tipografie di più grandi dimensioni",//4
	    "Imprese specializzate nella fornitura di servizi editoriali",//5
	    "Piccoli editori di libri",//6
	    "Editori di riviste e periodici",//7
	    "Editori di libri",//8
	    "Imprese specializzate nell'attività di prestampa",//9
	    "Imprese specializzate nella stampa digitale",//10
	    "Legatorie",//11
	    "Imprese di più grandi dimensioni specializzate nella stampa serigrafica",//12
	    "Imprese specializzate nella stampa serigrafica",//13
	    "Legatorie che affiancano attività di produzione/finitura"//14 
	    };
	    return descrizioniGruppiOmogenei;
	}	

	/**
	 * Returns null, so no progressive indices are supplied for regression scorporo.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

	/**
	 * Works out the derived amounts first, then appends 31 values in a fixed order. The capped
	 * power terms scale with the month weighting.
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// Municipal differential factor for field B00101, rounded by roundSas8 with precision 4.
		// It scales COL_REG_RETR and both partner counts further down.
		double fattoreDifferenziali = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[]{"B00101"}, false),4);
		
		// Territorial weights from gentr.txt, keyed on B00101. They are stored through
		// impostaTerrPonderata before any value is appended and are not used again in this method.
		double[] TERPOND = getClustersTerritoriali("gentr.txt", new String[]{"B00101"}, false, false);
		impostaTerrPonderata(TERPOND);
		
		// Wrapping in Double and unwrapping back to double has no effect on the value here or on
		// the lines below.
		double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		// A01202 and A01302 are percentages and are turned into a count. For example, 150 + 50
		// gives 2.0, which times a factor of 1.05 gives 2.1.
		double COL_REG_RETR = new Double((sommaCampi("A01202", "A01302") / 100d) * fattoreDifferenziali);
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		// Production value capped at 360000; the uncapped value is also stored, in the next slot
		// after this one.
		double CVMIN_360000 = new Double(min(CV_PROD_POS_EURO, 360000d));
		double QCD_CST_SIAE_EURO = getDoubleValue("D09701");
		// Sum of two CalcoliUtili amounts; it is stored on its own and also feeds
		// TOT_COSTI_NODIPSIAE.
		double TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0d));
		// Costs excluding the SIAE field, floored at zero. For example, 50000 + 30000 - 10000
		// gives 70000, while a negative result becomes 0.
		double TOT_COSTI_NODIPSIAE = new Double(max(TOTSER_CAN_OMAG_LIB_EURO + CV_PROD_POS_EURO - QCD_CST_SIAE_EURO, 0d));
		// The floored total is split by percentage fields: D07601, D07701 and D08101 together for
		// DIV, D07901 for OPER and D07601 alone for UNIV. With a total of 70000 and 20 percent,
		// the share is 14000.
		double CST_NODIPSIAE_DIV = new Double((TOT_COSTI_NODIPSIAE*sommaCampi("D07601", "D07701", "D08101"))/100d);
		double CST_NODIPSIAE_OPER = new Double((TOT_COSTI_NODIPSIAE*getDoubleValue("D07901"))/100d);
		double CST_NODIPSIAE_UNIV = new Double((TOT_COSTI_NODIPSIAE*getDoubleValue("D07601"))/100d);
		// Production value split by activity share. Each field is a percentage of
		// CV_PROD_POS_EURO, so 200000 at 15 percent gives 30000.
		double CV_FINITURA = new Double((CV_PROD_POS_EURO*getDoubleValue("D06701"))/100d);
		double CV_FLESSOGRAFICA = new Double((CV_PROD_POS_EURO*getDoubleValue("D03701"))/100d);
		double CV_OFFSET = new Double((CV_PROD_POS_EURO*getDoubleValue("D03501"))/100d);
		double CV_PGRAFICO = new Double((CV_PROD_POS_EURO*getDoubleValue("D06402"))/100d);
		double CV_TAMPOGRAFICA = new Double((CV_PROD_POS_EURO*getDoubleValue("D04001"))/100d);
		// Only formula 90 is floored at zero; the formula 89 result is added as it is. This line
		// reads the posizione field directly instead of calling getPosizione().
		double SOCI_COL_N = new Double(max(0d, numeroAddetti.calcola(numeroAddetti.FORMULA_90,posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_89,posizione));
		// Unlike SOCI_COL_N, the second part is A01402 read as a percentage and divided by 100.
		double SOCI_REG_N = new Double(max(numeroAddetti.calcola(numeroAddetti.FORMULA_90,getPosizione()),0d) + (getDoubleValue("A01402")/100d));
		
		variabiliReg.addElement( new Double(CE_SPS_DIP_EURO) );
		variabiliReg.addElement( new Double(COL_REG_RETR) );
		variabiliReg.addElement( new Double(CST_NODIPSIAE_DIV) );
		variabiliReg.addElement( new Double(CST_NODIPSIAE_OPER) );
		variabiliReg.addElement( new Double(CST_NODIPSIAE_UNIV) );
		variabiliReg.addElement( new Double(CVMIN_360000) );
		variabiliReg.addElement( new Double(CV_PROD_POS_EURO) );
		variabiliReg.addElement( new Double(CV_FINITURA) );
		variabiliReg.addElement( new Double(CV_FLESSOGRAFICA) );
		variabiliReg.addElement( new Double(CV_OFFSET) );
		variabiliReg.addElement( new Double(CV_PGRAFICO) );
		variabiliReg.addElement( new Double(CV_TAMPOGRAFICA) );
		// E04101_NEW is capped at 200000, raised to 0.4 and weighted by months. For example,
		// 100000 to the power 0.4 is 100, times a weighting of 1 gives 100.
		variabiliReg.addElement( new Double(Math.pow(min(getDoubleValue("E04101_NEW"), 200000d), 0.4) * getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(getDoubleValue("C00101")) );
		variabiliReg.addElement( new Double(QCD_CST_SIAE_EURO) );
		// The partner counts are multiplied by the differential factor only as they are stored;
		// the local variables stay unscaled.
		variabiliReg.addElement( new Double(SOCI_COL_N)*fattoreDifferenziali );
		variabiliReg.addElement( new Double(SOCI_REG_N)*fattoreDifferenziali );
		variabiliReg.addElement( new Double(TOTSER_CAN_OMAG_LIB_EURO) );
		variabiliReg.addElement( new Double(TOT_COSTI_NODIPSIAE) );
		// Movable capital goods are clamped to at least 1000, then capped at a slot-specific
		// ceiling before the power is taken. For example, 40000 with cap 150000 and power 0.5
		// gives 200, and 0 is lifted to 1000, giving about 31.6.
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 750000d), 0.3)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 800000d), 0.3)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 900000d), 0.3)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 100000d), 0.4)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 200000d), 0.4)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 700000d), 0.4)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 900000d), 0.4)*getPonderazioneMesi()) );
		// The ceilings in this run are not in ascending order; each slot's cap and power pair is
		// fixed by its position.
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 150000d), 0.5)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 1800000d), 0.5)*getPonderazioneMesi()));
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 200000d), 0.5)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 700000d), 0.5)*getPonderazioneMesi()) );
		variabiliReg.addElement( new Double(Math.pow(min(max(VBS_EURO,1000d), 800000d), 0.5)*getPonderazioneMesi()) );
		
		return variabiliReg;
	}

	/**
	 * Each call returns a new Fisher discriminant module bound to this instance.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Regression matrices are loaded through the per-cluster direct loader, which is tied to this
	 * instance.
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * Each call returns a new direct ventili loader bound to this instance.
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	/**
	 * Scorporo applies only to the regression side, not to the discriminant side.
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * Aggi fields are saved with the 2010 technical-specification module, while the modules below
	 * use the 2011 one.
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	/**
	 * The scorporo coefficient module receives this instance, unlike the saving and computability
	 * modules, which are built without arguments.
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	/**
	 * Values are split with the no-approximation method.
	 */
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}
}
