/*
 * Turns one record, held in the Hashtable given to the superclass, into two ordered numeric
 * vectors: getAD builds the inputs for discriminant analysis and getRegressione builds the
 * regressors. Calcolo owns the shared state, and field values are read through getDoubleValue and
 * sommaCampi. getRegressione also computes territorial cluster weights and stores them with
 * impostaTerrPonderata before it returns, so that call is a side effect of building the vector.
 * The remaining methods choose the Fisher discriminant, the per-cluster regression matrix loader,
 * the direct band loader and the aggi settings, each creating a new instance on every call.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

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
 * Record-specific rules on top of Calcolo; the order of each returned vector is the contract with
 * the loaded matrices.
 */
public class CalcoloVM22C extends Calcolo {

	/**
	 * Only passes the record on; no fields of its own are set.
	 */
	public CalcoloVM22C(Hashtable posizione) throws Exception {

		super(posizione);
		
	}
       
    // Atomi AD ... sono definiti in increasing order rispetto agli elementi che devono prendere in ingresso ...
    
	public Vector<Double> getAD() throws Exception {
		// Eight elements in a fixed order, whose positions must line up with the discriminant
		// coefficients.
		Vector<Double>  variabiliAD = new Vector<>();
   		// Kept in a local because it is used twice: pushed first and multiplied into the last
   		// element.
   		double VAL_Z01;

  		//  Territorio
	    
        VAL_Z01 = (new Double (getDoubleValue("Z00101"))).doubleValue();
	    variabiliAD.addElement(new Double(VAL_Z01));        
        
		//  Area marketing         
		
        variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
 	    
		//  Spesa agenti         
		
	    variabiliAD.addElement(new Double(getDoubleValue("D03801")));
	    
		//  Spesa extraterritoriale         
		
 	    variabiliAD.addElement(new Double(getDoubleValue("D03901")));
 	    	    
		//  N° dipendenti         
		
 	    variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
 	    
		//  Costi accessori
        	    
        double VAL_CAB = (new Double (sommaCampi("Z00401","Z00501"))).doubleValue();
	    // Sum of two fields, counted as one element.
	    variabiliAD.addElement(new Double(VAL_CAB));
	    
		//  Rimanenze magazzino
 	    
 	    variabiliAD.addElement(new Double(getDoubleValue("D00601")));

		//  Matrice strutturale
	    
	    double VAL_1 = getDoubleValue("D00801new") + getDoubleValue("D00801new_1");
		// Scaled product, e.g. VAL_1 = 30 and VAL_Z01 = 2 give 60 / 100 = 0.6.
		double VAL_2 = (new Double ((VAL_1 * VAL_Z01))) .doubleValue()/100;
 	    variabiliAD.addElement(new Double(VAL_2));
 	    
		return variabiliAD;
		
	}
		
	// Atomi regressione ... Devono essere definiti in increasing order rispetto alla struttura della matrice delle regressioni ! 
    
	public Vector<Double> getRegressione() throws Exception {
		
        // Eleven elements whose positions must match the rows of the regression matrix.
        Vector<Double>  variabiliReg = new Vector<>();
		// Headcount formulas are weighted by the months factor taken from the base class.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		// A negative value is clamped to 0, so the square root and log10 below never see a
		// negative argument.
		double VBS_EURO = (new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.0))).doubleValue();
		double CE_SERVIZI_EURO = (new Double(CalcoliUtili.getCeServiziEuro(getPosizione())));
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
    	double AL_COSTI_SPS_EURO = (ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO  + CE_SERVIZI_EURO);		
    	double CVPROD_POS_EURO = 0;
		// The string "-1" selects a derived value from CalcoliUtili; any other value is read as
		// the number itself. When present, the field must hold a String, or the cast throws.
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		} else {
			CVPROD_POS_EURO = (new Double(getDoubleValue("KNNUCV"))).doubleValue();			
		}
        double TOT_COSTI = (CVPROD_POS_EURO + AL_COSTI_SPS_EURO); 
		// Formula 91 is added unchanged, and formula 92 only when positive; e.g. 1.5 and -0.5 give
		// 1.5.
		double SOCI_COL_N = (new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91,getPosizione())+max(numeroAddetti.calcola(numeroAddetti.FORMULA_92,getPosizione()),0.0))).doubleValue();
        			
		// Cluster weights read from sm21ter.txt, keyed on B00101, then stored in the base class.
		double[] TERPOND = getClustersTerritoriali("sm21ter.txt", new String[] { "B00101" }, false, true);		
		
		impostaTerrPonderata(TERPOND);
		
	    variabiliReg.addElement(AL_COSTI_SPS_EURO);
	    // Three caps give a piecewise cost term, e.g. TOT_COSTI = 250000 yields 100000, 200000 and
	    // 250000.
	    variabiliReg.addElement(min(TOT_COSTI, 100000.));
		variabiliReg.addElement(min(TOT_COSTI, 200000.));
	    variabiliReg.addElement(min(TOT_COSTI, 350000.));
		variabiliReg.addElement(CVPROD_POS_EURO);
	    double VAL_D33= getDoubleValue("D03301");
		// Percentage share of CVPROD_POS_EURO, e.g. 50000 with D03301 = 20 gives 10000.
		variabiliReg.addElement(CVPROD_POS_EURO * VAL_D33/100);
		variabiliReg.addElement(SOCI_COL_N);
		variabiliReg.addElement(TOT_COSTI);
		// The three VBS terms are each multiplied by the months weighting.
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.5) * getPonderazioneMesi()));
		// Adding 10 keeps the log at 1 or more; VBS_EURO = 0 gives log10(10) = 1.
		double VAL_10 = (new Double(log10(VBS_EURO + 10.0))).doubleValue();
	    variabiliReg.addElement(new Double(VAL_10) * getPonderazioneMesi());
	    variabiliReg.addElement(new Double(VBS_EURO) * getPonderazioneMesi());
		
		return variabiliReg;
		
	}

    public String[] getDescrizioniGruppiOmogenei() {
    	
		   String[] relativo = new String[] {
		   	        "Ingrossi che effettuano in prevalenza vendita al banco piuttosto che a libero servizio (cash&carry)",
		   	    	"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti)",
		   	    	"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) perlopiù di mobili ed articoli di arredamento per la casa",
		   	    	"Ingrossi che effettuano in prevalenza vendita sul territorio tramite telefono, fax, on line, ecc.",
		   	    	"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
		   	    	"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) perlopiù di mobili ed attrezzature (inclusi articoli tessili) per negozi, comunità (scuole, palestre, biblioteche, ecc.) ed alberghi"  
		   	    	};
		   	    	
		   	return relativo;
	}
    
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}
	
	// specifiche tecniche aggi 2011
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		ISalvaCampiAggi salva = new SalvaCampiAggiSpecificaTecnicaAggi2010();
		return salva;
	}
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		IAggiCalcolabili aggi = new AggiCalcolabiliSpecificaTecnicaAggi2011();
		return aggi;
	}
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		ICoefficienteScorporo tec = new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
		return tec;
	}
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		IMetodologiaScorporaValori approx = new MetodologiaScorporaValoriNoApprox();
		return approx;
	}
	/**
	 * Returns null, so no regression position is listed for scorporo.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
	
	
}
