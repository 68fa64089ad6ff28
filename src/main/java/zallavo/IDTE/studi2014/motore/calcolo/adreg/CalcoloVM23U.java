/*
 * Turns one record, held in the Hashtable given to the superclass, into two ordered numeric
 * vectors: getAD builds the discriminant inputs and getRegressione builds the regressors. getAD
 * reads fifteen fields directly and adds two 0/1 flags derived from threshold tests.
 * getRegressione relies on helper objects (AL_COSTI_SPS, CVPROD, CE_SPS_DIP, VBS,
 * NumeroAddettiA12), each built from the same record, plus a sum of municipal differentials. The
 * module methods choose the Fisher discriminant, the per-cluster regression loader and a double
 * direct band loader. The aggi methods follow the 2012 settings and mark one regression position
 * for scorporo.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM23U extends Calcolo {

		
		/**
		 * Only passes the record on; no fields of its own are set.
		 */
		public CalcoloVM23U(Hashtable posizione) throws Exception {
			
			super(posizione);
			
		}
		
  

		// Atomi AD ... sono definiti in increasing order rispetto agli elementi che devono prendere in ingresso ...
		
		public Vector getAD() throws Exception {
			
			// Seventeen elements: fifteen raw fields followed by the two flags, in the order the
			// discriminant expects.
			Vector  variabiliAD = new Vector();
			
			double FL_AG_PRES_SN = 0.0;
			double FL_ALTRO_TERR_SN = 0.0;
			double MERCE_ALTRO100_P = 0.0;
			
			// The flag is 1 only when all three strict tests hold, e.g. D00301 = 80 fails because
			// 80 is not greater than 80. D00901 is tested here but is not placed in the vector.
			if ( (getDoubleValue("D05401") > 0.0) && (getDoubleValue("D00301") > 80) && (getDoubleValue("D00901") > 70) ){
		        FL_AG_PRES_SN = 1.0;
			}

			// The five summed fields serve only the flag below; they are not pushed themselves.
			MERCE_ALTRO100_P = sommaCampi("D01001","D01701","D02001","D01501","D02101");

			// Both tests are strict, e.g. D00301 = 60 with a sum of exactly 50 leaves the flag at
			// 0.
			if ( (getDoubleValue("D00301") > 50.0) && (MERCE_ALTRO100_P > 50) ){
		        FL_ALTRO_TERR_SN = 1.0;
			}
			 
			variabiliAD.addElement(new Double(getDoubleValue("D00301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00801")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01201")));
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D01401")));
			variabiliAD.addElement(new Double(getDoubleValue("D01601")));
			variabiliAD.addElement(new Double(getDoubleValue("D01801")));
			variabiliAD.addElement(new Double(getDoubleValue("D01901")));
			variabiliAD.addElement(new Double(getDoubleValue("D02901")));
			variabiliAD.addElement(new Double(getDoubleValue("D03001")));
			variabiliAD.addElement(new Double(getDoubleValue("D03101")));
			variabiliAD.addElement(new Double(getDoubleValue("D05401")));
		    variabiliAD.addElement(new Double(FL_AG_PRES_SN));
		    variabiliAD.addElement(new Double(FL_ALTRO_TERR_SN));
		    
			return variabiliAD;
			
		}
		
	
		// Ridefinisco getDescrizioniGruppiOmogenei
		
	    @Override
	    public String[] getDescrizioniGruppiOmogenei() {
	    	
			   String[] relativo = new String[] {
				    "Ingrossi con offerta focalizzata generalmente su specialità medicinali ad uso umano",
	                "Ingrossi con offerta focalizzata generalmente su integratori alimentari, prodotti di erboristeria, prodotti cosmetici e di profumeria",
	                "Ingrossi con offerta focalizzata generalmente su materiali di consumo dentale",
	                "Ingrossi con assortimento alquanto diversificato",
	                "Ingrossi con offerta costituita prevalentemente da presidi medico chirurgici (ad uso umano e/o veterinario) che effettuano generalmente vendita sul territorio",
	                "Ingrossi con offerta focalizzata generalmente su prodotti per protesi e ortesi",
	                "Ingrossi con offerta costituita prevalentemente da presidi medico chirurgici (ad uso umano e/o veterinario) che effettuano generalmente vendita sul territorio tramite agenti/venditori",
	                "Ingrossi con offerta costituita prevalentemente da strumenti e attrezzature medicali elettronici/computerizzati",
	                "Ingrossi con offerta focalizzata generalmente su medicinali veterinari",
	                "Ingrossi con offerta costituita prevalentemente da strumenti e attrezzature medicali",
	                "Ingrossi che effettuano generalmente vendita sul territorio (tramite agenti/venditori e/o via fax, on line, ecc.)"
		    	    	}; 
			   
			return relativo;
	}
	
		// Atomi regressione ... Devono essere definiti in increasing order rispetto alla struttura della matrice delle regressioni ! 
		
		public Vector getRegressione() throws Exception {
			
			Vector  variabiliReg = new Vector();
	
	  		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione,true);
	  		CVPROD cvprod = new CVPROD(posizione);
			double CVPROD_POS = (new Double (cvprod.getCVPROD_POS_EURO())).doubleValue();
			// The computed value is clamped at 0. KNNUCV equal to "-1" keeps it and adds KNMACV;
			// any other value throws it away and uses KNNUCV directly. When present, the field
			// must hold a String, or the cast throws.
			double CVPROD_POS_EURO = (new Double (Math.max(CVPROD_POS,0.0))).doubleValue();
			if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
				CVPROD_POS_EURO += getDoubleValue("KNMACV");
			} else {
				CVPROD_POS_EURO = getDoubleValue ("KNNUCV");
			}
		
			// Both cost helpers are built with the flag true and called with true.
			double AL_COSTI_SPS_EURO = (new Double (alCostiSps.getAL_COSTI_SPS_EURO_2(true))).doubleValue();
						
			CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione,true);
			double CE_SPS_DIP_EURO = (new Double (ceSpsDip.getCE_SPS_DIP_EURO(true))).doubleValue();
			
			// Municipal differential sum keyed on B00101, rounded to four decimals with roundSas8.
			double df2ret = (new Double (CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[] { "B00101" }, false),4))).doubleValue();
			NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
			
			// The headcount is scaled by the differential, e.g. 2.0 people with 0.95 gives 1.9.
			double SOCI_COL_RETR = (new Double (numeroAddetti.getSOCI_COL_N( getPonderazioneMesi()))).doubleValue() * df2ret;

			   double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;
			   // Math.pow returns NaN if TOT_COSTI is negative.
			   double TOT_COSTI_09 = Math.pow(TOT_COSTI,0.9);
			   // Total costs minus CE_SPS_DIP_EURO.
			   double TOT_COSTI_NOSPSDIP = TOT_COSTI - CE_SPS_DIP_EURO;
			   VBS vbs = new VBS(posizione);
			   
			   // Four fractional powers and one linear term of VBS_EURO, each times the months
			   // weighting, e.g. VBS_EURO = 10000 gives 100 for the 0.5 power before weighting.
			   double VBS_04_POND_EURO = Math.pow(vbs.getVBS_EURO(),0.4) * getPonderazioneMesi();
			   double VBS_05_POND_EURO = Math.pow(vbs.getVBS_EURO(),0.5) * getPonderazioneMesi();
			   double VBS_06_POND_EURO = Math.pow(vbs.getVBS_EURO(),0.6) * getPonderazioneMesi();
			   double VBS_07_POND_EURO = Math.pow(vbs.getVBS_EURO(),0.7) * getPonderazioneMesi();
			   double VBS_POND_EURO = vbs.getVBS_EURO() * getPonderazioneMesi();
	
	       		// Fourteen elements in a fixed order that must match the regression matrix.
	       		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
	     		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
	    		// Two caps, e.g. TOT_COSTI = 1000000 enters as 800000 and CVPROD_POS_EURO = 950000
	    		// as 900000.
	    		variabiliReg.addElement(new Double(min(TOT_COSTI,800000.)));
		   		variabiliReg.addElement(new Double(min(CVPROD_POS_EURO,900000.)));
		   		variabiliReg.addElement(new Double(CVPROD_POS_EURO));
		   		variabiliReg.addElement(new Double(SOCI_COL_RETR));
		   		variabiliReg.addElement(new Double(TOT_COSTI));
				variabiliReg.addElement(new Double(TOT_COSTI_09));
				variabiliReg.addElement(new Double(TOT_COSTI_NOSPSDIP));
				variabiliReg.addElement(new Double(VBS_04_POND_EURO));
				variabiliReg.addElement(new Double(VBS_05_POND_EURO));
				variabiliReg.addElement(new Double(VBS_06_POND_EURO));
				variabiliReg.addElement(new Double(VBS_07_POND_EURO));
				variabiliReg.addElement(new Double(VBS_POND_EURO));					

				return variabiliReg;
			
		}
		
		public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
			return new CalcoloDiscriminanteFunzioneFisher(this);
		}
		
		public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
			return new CaricatoreMatriciRegrDirettoPerCluster(this);
		}
		
		public CaricatoreVentili getModuloCaricatoreVentili() {
			// Uses the double direct band loader.
			return new CaricatoreVentiliDirettoDoppio(this);
		}
		
		
		// specifiche tecniche aggi 2012
		protected TipologiaScorporo getTipologiaScorporo() {
			// Scorporo applies only to the regression side.
			return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
		}
		protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
			ISalvaCampiAggi salva = new SalvaCampiAggiSpecificaTecnicaAggi2012();
			return salva;
		}
		protected IAggiCalcolabili getModuloAggiCalcolabili() {
			IAggiCalcolabili aggi = new AggiCalcolabiliSpecificaTecnicaAggi2012();
			return aggi;
		}
		protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
			ICoefficienteScorporo tec = new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
			return tec;
		}
		protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
			IMetodologiaScorporaValori approx = new MetodologiaScorporaValoriNoApprox();
			return approx;
		}
		protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
			// One position, 6, is listed for scorporo.
			return new int[] {6};								
		}

}
