/*
 * Supplies the inputs for another Calcolo case: getAD returns five values from Z-fields, a
 * local-unit sum and a D-field gated on Z00201, and getRegressione returns five values built
 * through CalcoliUtili helpers and NumeroAddetti formulas 91 and 92. Results are positional
 * Vectors, so the order of addElement calls is what consumers see. The overrides choose the Fisher
 * discriminant, per-cluster regression matrices, direct ventile loading and the 2010 and 2011 aggi
 * modules, with splitting only on regression and no list of progressives.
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

/**
 * <p>
 * <b>CalcoloVM25A.java</b> <br>
 * Questa classe contiene le operazioni per il calcolo della 
 * variabile metodologa 25A.
 * </p>
 */
public class CalcoloVM25A extends Calcolo {
	
	// **************************** METODI COSTRUTTORI ****************************
	
	/**
	 * Popola lo HashMap dei valori
	 * @param posizione Hashtable con vettori di valori
	 */
	public CalcoloVM25A(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	// **************************** METODI PUBBLICI ****************************
	
	/**
	 * Ritorna le varibili AD
	 * @return Vector
	 */
	@Override
	public Vector<Double> getAD() throws Exception {
		
		Vector<Double> variabiliAD = new Vector<Double>();
		
		variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
		// The third value adds Z00401 and Z00501 through sommaCampi, and the fourth sums B00301
		// over the local units via getSommaUnitaLocali.
		variabiliAD.addElement(new Double(sommaCampi("Z00401","Z00501")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")));
		
		// D03801 counts only when Z00201 is positive; zero or a negative value puts 0 in the fifth
		// slot, so the Vector has five entries on both paths.
		if (getDoubleValue("Z00201") > 0)
			variabiliAD.addElement(new Double(getDoubleValue("D03801")));
		else
			variabiliAD.addElement(new Double(0D));
		
		return variabiliAD;
	}
	
	/**
	 * Calcola la Regressione
	 * @return Vector
	 */
	@Override
	public Vector<Double> getRegressione() throws Exception {
		
		// df2ret (B00101 municipal differentials, rounded to four decimals) and SOCI_COL_N meet
		// only at the end, where their product is the first regression entry. SOCI_COL_N clamps
		// formula 92 at zero but adds formula 91 as is: -0.5 and 2 give 2, while 1.5 and 2 give
		// 3.5.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// CAMPO df2ret
		//============================================================================
		double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, 
					     "B00101", 
					     new String[]{"B00101"}, true), 4);  
		
		// NUM ADDETTI
		//============================================================================
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// Numero Addetti - SOCI_COL_N (formule 92 e 91)
		//============================================================================
		double SOCI_COL_N = new Double(
				max(0D, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + 
					numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione)).doubleValue();
		
		// calcolo CE_SERVIZI_EURO
		//============================================================================
		double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione())); 
		
		// calcolo CE_SPS_DIP_EURO
		//============================================================================
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione); 
		
		// calcolo ALTS_CAN_OMAG_LIB_EURO
		//============================================================================
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		
		// calcolo AL_COSTI_SPS_EURO
		//============================================================================
		double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO + CE_SERVIZI_EURO;
		
		// calcolo CVPROD_POS_EURO
		//============================================================================
		double CVPROD_POS_EURO = 0;
		// A non-String under KNNUCV makes the cast throw; the text -1 selects
		// getCvProdCondDeltaArt93, and anything else, including a missing key, takes the number
		// read for KNNUCV outright.
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
			
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		}else{
			
			CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
		}
		
		// CAMPO TOT_COSTI
		//============================================================================
		double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;
		
		// Beni Strumentali - VBS_EURO 
		//============================================================================
		double VBS_EURO = new Double(max(
				CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));
		
		// aggiungo le variabili Regressione 
		//============================================================================
		variabiliReg.addElement(new Double(df2ret * SOCI_COL_N));
		// TOT_COSTI sums the chosen CVPROD_POS_EURO with AL_COSTI_SPS_EURO, which is itself
		// ALTS_CAN_OMAG_LIB_EURO plus CE_SPS_DIP_EURO plus CE_SERVIZI_EURO.
		variabiliReg.addElement(new Double(TOT_COSTI));
		// D02301 here and Z00501 on the next line act as percentages of TOT_COSTI: 25 with
		// TOT_COSTI 200000 gives 50000.
		variabiliReg.addElement(new Double(getDoubleValue("D02301") * TOT_COSTI/100));
		variabiliReg.addElement(new Double(getDoubleValue("Z00501") * TOT_COSTI/100));
		// VBS_EURO was floored at zero above, which keeps Math.pow with exponent 0.3 from
		// returning NaN; 1000 gives about 7.94 before month weighting.
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.3) * getPonderazioneMesi()));
		
		return variabiliReg;
	}
	
	/**
	 * Restituisce le descrizioni dei gruppi omogenei
	 * @return String[]
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Three descriptions, matched to groups only by array position.
		return new String[] {
			"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti)",
			"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
			"Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry)"};
	}
	
	// **************************** METODI GETTERS ****************************
	
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each getter builds a new module on every call; the discriminant and both loaders receive
		// this calculation.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}
	
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The save module follows the 2010 specification, while computability and coefficient
		// follow 2011.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}
	
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Returns null rather than an array, so code reading it must test for null before taking a
		// length or an element.
		return null;
	}
}
