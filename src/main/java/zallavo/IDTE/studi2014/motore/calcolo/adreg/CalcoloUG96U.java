/*
 * Builds, for one posizione record, the discriminant vector (12 elements) and the regression
 * vector (12 elements) used by the superclass calculation. It also plugs in the same set of
 * modules as the other adreg calculations. The regression draws on two municipal differential
 * files, rounded to four decimals, and on a log10 of total costs. getSociNew derives a member
 * count from the A-section fields and handles only brick 3.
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
 * Implementa l'algoritmo di calcolo per il Gruppo N 96 URP.
 */
public class CalcoloUG96U extends Calcolo {

	/**
	 * Costruttore.
	 * Inizializza i valori provenienti dalla tabella posizione
	 * 
	 * @param posizione Hashtable: dati provenienti dalla tabella.
	 */
	public CalcoloUG96U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	/**
	 * A new array of seven descriptions is built on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
				"Imprese fornitrici di servizi di soccorso stradale", 
				"Imprese fornitrici di servizi di deposito giudiziario e soccorso stradale", 
				"Autolavaggi automatici", 
				"Imprese fornitrici di servizi di soccorso stradale e autostradale", 
				"Autolavaggi self-service", 
				"Autolavaggi specializzati nel lavaggio a mano", 
				"Imprese non specializzate"};
	}

	/**
	 * Calcola le variabili per la discriminante.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD=new Vector<Double>();
        NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
        double ADD_N=0;
        // The staff-count formula is chosen by isCodFisc: FORMULA_121 when it returns true,
        // FORMULA_122 otherwise.
        if (isCodFisc()) {
        	ADD_N=numeroAddetti.calcola(NumeroAddetti.FORMULA_121,getPosizione());
        } else {
        	ADD_N=numeroAddetti.calcola(NumeroAddetti.FORMULA_122,getPosizione());
        }
        
        // Raises the staff count to at least the months weighting; for example, 0.4 with a
        // weighting of 1 gives 1.
        variabiliAD.addElement(new Double(max(ADD_N,getPonderazioneMesi())));
        variabiliAD.addElement(new Double(getDoubleValue("D00301")));
        variabiliAD.addElement(new Double(getDoubleValue("D00401")));
        variabiliAD.addElement(new Double(getDoubleValue("D00501")));
        // Per its comment, D03401 acts as the weighting applied to D00701+D00801. The result is
        // appended autoboxed and reused in the remainder below.
        double SOCCORSO_AUTOSTRADALE_P=sommaCampi("D00701","D00801") * getDoubleValue("D03401"); // pond AUTO_STR_P
        variabiliAD.addElement(SOCCORSO_AUTOSTRADALE_P);
        variabiliAD.addElement(new Double(getDoubleValue("E00602")));
        variabiliAD.addElement(new Double(getDoubleValue("E00702")));
        variabiliAD.addElement(new Double(getDoubleValue("E00802")));
        // The part of D00701+D00801 not weighted above. For example, a sum of 10 and D03401 0.3
        // give 3 for the weighted element and 7 here.
        variabiliAD.addElement(new Double(getDoubleValue("D00701")+getDoubleValue("D00801")-SOCCORSO_AUTOSTRADALE_P));
        variabiliAD.addElement(new Double(getSommaUnitaLocali("B00801")));
        variabiliAD.addElement(new Double(getDoubleValue("D01201")+getDoubleValue("D01301")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
		return variabiliAD;
	}

	/**
	 * Calcola le variabili per la regressione.
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg=new Vector<Double>();
		 double ALTS_CAN_OMAG_LIB_EURO=CalcoliUtili.getAltsCanOmagLibEuro(posizione);
         double ALTS_OMAG_LIB=CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
         double CE_SERVIZI_EURO_MAX=new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
         double CE_SPS_DIP_EURO_MAX=CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
         double CVPROD_POS_EURO=0;         
         
         
         // A KNNUCV value of "-1" selects the computed value, as in the other groups; any other
         // value is read as a number.
         if (posizione.get("KNNUCV")!=null&&((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CVPROD_POS_EURO=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CVPROD_POS_EURO=new Double(getDoubleValue("KNNUCV"));
         // A differential read from the SGCOMP3 file, keyed on B00101 and rounded to four decimals
         // with roundSas8. It later scales SOCI_COL_N.
         double df2ret=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP3,"B00101",new String[]{"B00101"},true),4);
         NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());					
         // Here the FORMULA_92 result is clamped at zero before the FORMULA_91 result is added.
         double SOCI_COL_N=new Double(numeroAddetti.calcola(NumeroAddetti.FORMULA_91,getPosizione())+max(numeroAddetti.calcola(NumeroAddetti.FORMULA_92,getPosizione()),0.0));	         
         double TOTSER_CAN_OMAG_LIB_EURO=CE_SERVIZI_EURO_MAX+ALTS_CAN_OMAG_LIB_EURO;
         double QF_CST_CANONE_NOLO_EURO=CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
         // The sum of the four cost components; its log10 is used below.
         double TOT_COSTI=CE_SERVIZI_EURO_MAX+ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO_MAX+CVPROD_POS_EURO;
         double df2red=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[]{"B00101"},true),4);
         double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

         // Appends 12 elements in a fixed order; unlike the other group's regression, none is
         // scaled by a weight.
         variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
         variabiliReg.addElement(ALTS_OMAG_LIB);
         variabiliReg.addElement(CE_SERVIZI_EURO_MAX);
         variabiliReg.addElement(CE_SPS_DIP_EURO_MAX);
         variabiliReg.addElement(CVPROD_POS_EURO);
         variabiliReg.addElement(QF_CST_CANONE_NOLO_EURO);
         variabiliReg.addElement(new Double(getDoubleValue("Z00601")));
         variabiliReg.addElement(SOCI_COL_N*df2ret);
         variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
         // Clamping at 1 keeps the logarithm defined and non-negative. A total of 0 or less gives
         // 0, and a total of 1000 gives 3.
         double TOT_COSTI_LOG=new Double(log10(max(TOT_COSTI,1)));
         variabiliReg.addElement(TOT_COSTI_LOG);
         // The same logarithm scaled by the income differential read from the municipal reddito
         // file.
         variabiliReg.addElement(TOT_COSTI_LOG*df2red);
         // VBS_EURO was clamped at zero, so the square root is never NaN. For example, 10000 gives
         // 100 times the months weighting.
         variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi()));         
         
		return variabiliReg;
	}

	/**
     * Determina il numero di soci in funzione dei valori immessi dall'utente.
     * 
     * @param mattone  : int, numero del mattone da associare al gruppo
     * @return double  : double, valore della variabile 'col_n' per il gruppo N
     */
     protected double getSociNew(int mattone) throws Exception{
            // Computes the member count for a brick number. Inputs are divided by 100, and the
            // months weighting is taken off the soci part.
            double sociNew = 0.0;
    		double soci = 0.0; // col_new
    		double associati = 0.0; //associati
    		double pond = getPonderazioneMesi();

    		// Only brick 3 is handled; any other value returns 0.0.
    		switch (mattone)
	    {
		case 3:
		    soci = getDoubleValue("A01102") + getDoubleValue("A01202"); // uno o più addetti
		    associati = getDoubleValue("A00902") + getDoubleValue("A01002");
	    	// With no soci, only associati/100 counts. Otherwise soci/100 minus the weighting,
	    	// floored at 0, is added. For example, soci 300, weighting 1 and associati 50 give 2 +
	    	// 0.5 = 2.5.
	    	if (soci==0) {
	    		sociNew = associati / 100.0;
	    	} else
	    		sociNew = max(0.0,soci / 100.0 - pond) + associati / 100.0;
	    	break;
	    }
    		return sociNew;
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

	protected TipologiaScorporo getTipologiaScorporo() {
	    return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
	    return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}
	
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
	    return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
	    return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
	    return new MetodologiaScorporaValoriNoApprox();
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
}
