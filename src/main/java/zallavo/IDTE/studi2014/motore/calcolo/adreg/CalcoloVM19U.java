/*
 * Builds the input variables for one position under the VM19U model, reading field codes from the
 * position table and its repeated local-unit frames. getAD returns the discriminant-analysis
 * variables and getRegressione the regression variables, each as a Vector whose element order is
 * the variable order. Private and protected helpers aggregate or pick values across the local-unit
 * frames. The remaining methods hand the Calcolo framework fresh module instances for discriminant
 * calculation, matrix and ventili loading, and the scorporo steps.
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

/** Calcolo per il modello VM19U (commercio all'ingrosso). */
public class CalcoloVM19U extends Calcolo {

	/**
	 * The position table is keyed by field code (for example "KNNUCV") and is passed unchanged to
	 * Calcolo.
	 */
	public CalcoloVM19U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/** Restituisce la lista di tutte le descrizioni dei gruppi omogenei. */
	public String[] getDescrizioniGruppiOmogenei() {
		// A fresh 23-element array is built on each call, so changing the returned array does not
		// affect later calls.
		return new String[] {
  "Ingrossi con vendita al banco localizzati in strutture organizzate",
  "Ingrossi con vendita sul territorio e offerta focalizzata su tessuti per usi specifici (industriali, non tessuti, etc.) ed altri impieghi",
  "Ingrossi con vendita a libero servizio (cash & carry) localizzati in strutture organizzate",
  "Ingrossi con vendita sul territorio e offerta focalizzata su tessuti per l'arredamento interno/esterno, tessuti e biancheria per la casa",
  "Ingrossi con vendita sul territorio che si approvvigionano perlopi\u00f9 da imprese all'estero",
  "Ingrossi con vendita al banco e offerta focalizzata su abbigliamento intimo e assimilabili (costumi da bagno, etc.)",
  "Ingrossi con vendita al banco e offerta focalizzata su filati e mercerie",
  "Ingrossi con vendita sul territorio e offerta focalizzata su abbigliamento intimo e assimilabili (costumi da bagno, etc.)",
  "Ingrossi con vendita sul territorio e offerta focalizzata su abbigliamento esterno in tessuto, in pelle e/o montone",
  "Ingrossi con vendita al banco e offerta focalizzata su accessori in tessuto o in maglia",
  "Ingrossi con vendita sul territorio e offerta focalizzata su abbigliamento tecnico specializzato da lavoro e/o sportivo",
  "Ingrossi con vendita al dettaglio",
  "Ingrossi con vendita al banco e offerta focalizzata su tessuti per l'arredamento interno/esterno, tessuti e biancheria per la casa",
  "Ingrossi con vendita al banco che si approvvigionano perlopi\u00f9 da imprese all'estero",
  "Ingrossi con vendita a libero a servizio (cash & carry)",
  "Ingrossi con vendita al banco e offerta focalizzata su abbigliamento tecnico specializzato da lavoro e/o sportivo",
  "Ingrossi con vendita sul territorio che si avvalgono generalmente di una rete di agenti rappresentanti",
  "Ingrossi con vendita sul territorio e offerta focalizzata su accessori in tessuto o in maglia",
  "Ingrossi con vendita al banco e offerta focalizzata su abbigliamento esterno in tessuto, in pelle e/o montone",
  "Ingrossi con vendita a libero servizio (cash & carry) che si approvvigionano perlopi\u00f9 da imprese all'estero",
  "Ingrossi con vendita al banco e offerta focalizzata su tessuti e fodere per abbigliamento",
  "Ingrossi con vendita sul territorio e offerta focalizzata su filati e mercerie",
  "Ingrossi con vendita sul territorio e offerta focalizzata su tessuti e fodere per abbigliamento"
		};
	}
	
	/**
	 * Each variable's index is its position in the vector, so adding, removing or moving one
	 * element shifts every element after it.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();

        double pond = getPonderazioneMesi();
        NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
        double NUM_ADD = 0.0;
        // The staff count uses FORMULA_121 when isCodFisc() is true and FORMULA_122 otherwise,
        // both with the same month weighting.
        if (isCodFisc()) {
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_121, posizione, pond);
        }
        else {
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_122, posizione, pond);
        }
		
		variabiliAD.addElement(new Double(NUM_ADD));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
		// Indicator variable: 1.0 if any local unit has B00701 equal to 2 or 3, else 0.0.
		if (cumLocaCentroCheck())
			variabiliAD.addElement(new Double(1.0));
		else variabiliAD.addElement(new Double(0.0));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		// Some variables are sums of two fields; here D00301 = 10 and D00401 = 5 give 15.
		variabiliAD.addElement(new Double(getDoubleValue("D00301")+getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")+getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")+getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")+getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		variabiliAD.addElement(new Double(getDoubleValue("D05001")));
		variabiliAD.addElement(new Double(getDoubleValue("D03101")));
		variabiliAD.addElement(new Double(getDoubleValue("D03201")));
		// Product of two fields scaled by 100; D03201 = 40 and D00101 = 50 give 20.
		variabiliAD.addElement(new Double(getDoubleValue("D03201")*getDoubleValue("D00101")/100));
		// D03902 divided by the constant 312; 624 gives 2.0.
		variabiliAD.addElement(new Double(getDoubleValue("D03902")/312));
		variabiliAD.addElement(new Double(getDoubleValue("D04001")));
		variabiliAD.addElement(new Double(getDoubleValue("D04101")));
		variabiliAD.addElement(new Double(getDoubleValue("D04301")));
		variabiliAD.addElement(new Double(getDoubleValue("D02501_NEW2")));
		variabiliAD.addElement(new Double(getDoubleValue("D04501")));
		variabiliAD.addElement(new Double(getDoubleValue("D04601")));
		
		return variabiliAD;
	}
	
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		// MaggiorVBS is added to the movable capital goods value before the clamp at zero below.
		double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
		double pond = getPonderazioneMesi();

		double CV_PROD_POS_EURO = 0;
		// The null check comes first so equalsIgnoreCase is never called on a missing key; "-1"
		// selects the computed value instead of the stored one.
		if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		}else{
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));	
		}
		
		
		// Sum of three cost components; the same service and other-cost terms appear again without
		// the staff term further down.
		double AL_COSTI_SPS_EURO = new Double(
				CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + 
				CalcoliUtili.getCeServiziEuro(getPosizione()) + 
				CalcoliUtili.getCeSpsDipEuro(getPosizione())
		);
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// Only the FORMULA_92 term is clamped at zero; with -0.5 from FORMULA_92 and 2 from
		// FORMULA_91 the result is 0 + 2 = 2.
		double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))
				+numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));

		// Clamped at zero because Math.pow with a negative base and a fractional exponent returns
		// NaN, and the log term below takes VBS_EURO + 10, which is then at least 10.
		double VBS_EURO = new Double(
				max(vbs 
						, 0)
		);
		
		double CE_SPS_DIP_EURO =   CalcoliUtili.getCeSpsDipEuro(getPosizione());
		// The comunal differential for B00101 is rounded to 4 decimals before it is multiplied by
		// SOCI_COL_N.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101",new String[]{"B00101"}, false), 4);

		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(CE_SPS_DIP_EURO);

		// Two capped copies of the value: with 500000, the first gives 160000 and the second
		// 500000.
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 160000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 1700000)));
		
		// Field value times CV_PROD_POS_EURO divided by 100; D01301 = 20 with 200000 gives 40000.
		variabiliReg.addElement(new Double(getDoubleValue("D01301")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(getDoubleValue("D01201")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(getDoubleValue("D01501")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(getDoubleValue("D03201")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(getDoubleValue("D04501")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(getDoubleValue("D01101")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(new Double(getDoubleValue("D03001")*CV_PROD_POS_EURO/100));
		variabiliReg.addElement(new Double(getDoubleValue("D03101")*CV_PROD_POS_EURO/100));
		
		// D04401 is never allowed to exceed CV_PROD_POS_EURO.
		variabiliReg.addElement(new Double(min(getDoubleValue("D04401"), CV_PROD_POS_EURO)));

		variabiliReg.addElement(SOCI_COL_N);
		variabiliReg.addElement(SOCI_COL_N*df2ret);

		// Equal to AL_COSTI_SPS_EURO minus the staff cost term.
		variabiliReg.addElement(new Double(CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())));

		// Fractional powers weighted by the month factor; VBS_EURO = 100000 with pond = 1 gives
		// 10, about 31.62, 100 and 1000 for exponents 0.2, 0.3, 0.4 and 0.6.
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.2)*pond));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.3)*pond));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.4)*pond));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.6)*pond));

		variabiliReg.addElement(new Double(log10(VBS_EURO + 10)*pond));
		return variabiliReg;
	}

	/** Controlla se c'è almeno un'unità locale con B00701 pari a 2 o 3. */
	private boolean cumLocaCentroCheck() {
		// Stops at the first matching frame; with no frames it returns false.
		for (int i = 0; i < getNumeroQuadriMultipli(); i++)
			if ((getDoubleValueQuadroMultiplo("B00701", i) == 2) ||
			   (getDoubleValueQuadroMultiplo("B00701", i) == 3))
				return true;
		return false;
	}
	
	/**
	 * Only mattone 3 is computed; every other value returns 0.
	 */
	protected double getSociNew(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		
		double pond = getPonderazioneMesi();
		
		switch (mattone) {
		case 3:
			soci = getDoubleValue("A01102") + getDoubleValue("A01202");
			associati = getDoubleValue("A00902") + getDoubleValue("A01002");
			// With no partners the weighting is not subtracted, so only the associates term
			// counts.
			if (soci == 0) {
				sociFam = associati/100;
				break;
			}
			// Example: A01102 + A01202 = 250, pond = 1, associates 50 give max(0, 2.5 - 1) + 0.5 =
			// 2.0.
			sociFam = max(0, soci/100 - pond) + associati/100;
			break;
		default:
			break;
		}
		
		return sociFam;
	}
	
	/**
	 * Returns B00901 from the frame with the largest B00301 + B00401 + B00501; with no frames it
	 * returns 0.
	 */
	protected double getMaxUnitaLocaliUM19U() throws Exception {
		double val = 0;
		double max = -1;
		double maxTemp = 0;
		
		int nNumeroQuadri = getNumeroQuadriMultipli();
        for (int i = 0; i < nNumeroQuadri; i++) {    
        	
        	maxTemp = getDoubleValueQuadroMultiplo("B00301", i)
			+getDoubleValueQuadroMultiplo("B00401", i)
			+getDoubleValueQuadroMultiplo("B00501", i);
        	
        	// Strict comparison keeps the first frame on ties; sums of 3, 5, 5 select the frame at
        	// index 1.
        	if (maxTemp > max){
        		val = getDoubleValueQuadroMultiplo("B00901", i);
        		max = maxTemp;
        	}
        }
        return val;
	}
	
	
	/**
	 * Adds campo over the frames where at least one of the condition fields is non-zero.
	 */
	protected double getSommaCondizionataUnitaLocaliUM19U(String campo, String[] condizioni){
		double somma = 0;
		
		int nNumeroQuadri = getNumeroQuadriMultipli();
		for (int i=0; i<nNumeroQuadri; i++) {			
			boolean cond = false;
			// Stops at the first non-zero condition; condition values 0 and 2 include the frame. A
			// non-numeric value makes Double.parseDouble throw NumberFormatException.
			for (int k=0; k<condizioni.length; k++){
				String sVal = getStringValueQuadroMultiplo(condizioni[k], i);
				if (Double.parseDouble(sVal) != 0){
					cond = true;
					break;
				}
			}
			if (cond){
				somma += getDoubleValueQuadroMultiplo(campo, i);
			}
		}
		
		return somma;
	}
	
	  /** Restituisce il modulo per il Calcolo Discriminante. */
	  public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
	    // Each module getter builds a new instance on every call; these three receive this
	    // calculation.
	    return new CalcoloDiscriminanteFunzioneFisher(this);
	  }
	  
	  /** Restituisce il modulo per il Caricamento Matrici Regressione.
	     * Il caricamento è diretto. */
	    public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
	      return new CaricatoreMatriciRegrDirettoPerCluster(this);
	    }
	    
	    /** Restituisce il modulo per il Caricamento Ventili.
	     * Il caricamento è diretto. */
	    public CaricatoreVentili getModuloCaricatoreVentili() {
	      return new CaricatoreVentiliDiretto(this);
	    }
	    
	    /** Restituisce la tipologia di scorporo (si veda classe TipologiaScorporo
	     * per la spiegazione di come vanno impostati i parametri). */
	    protected TipologiaScorporo getTipologiaScorporo() {
	      // Splitting is applied to the regression only.
	      return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	    }

	    protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
	    	return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	    }
	    
	    protected IAggiCalcolabili getModuloAggiCalcolabili() {
	    	return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	    }
	    
	    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
	    	// Unlike the two getters above, this module is given this calculation.
	    	return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	    }
	    
	    protected IMetodologiaScorporaValori
	    getModuloMetodologiaScorporaValori() {
	    	return new MetodologiaScorporaValoriNoApprox();
	    }
	    
	    protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
	    	// Returns null, not an empty array.
	    	return null;
	    }

}
