/*
 * For one input record held in the inherited posizione table, builds the two ordered Double
 * vectors the Calcolo subclass supplies. getAD copies and splits form fields. getRegressione
 * derives capped revenue and cost terms, staff counts and asset terms scaled by the month
 * weighting. The vectors carry no labels, so each value is identified only by its position, and
 * adding or reordering an element shifts every later index. The remaining methods return the group
 * descriptions and create the strategy objects (Fisher discriminant, per-cluster regression matrix
 * loader, direct loader, scorporo modules) for the inherited engine.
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


public class CalcoloVM16U extends Calcolo {

	public CalcoloVM16U(Hashtable posizione) throws Exception {
		super(posizione);	
	}
	
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		// The month weighting is passed both to the NumeroAddetti factory and to each calcola call
		// below, so both work with the same period.
		double pond = getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		boolean monopunto = getUnitaLocaliCompilate(new String[]{"B00401"}) == 1 ? true : false;
		double ADD_N = 0;
		
		// The isCodFisc test picks formula 121 or 122 for the staff count. The result only reaches
		// the vector through the single-unit or multi-unit pair further down.
		if(isCodFisc())
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121, posizione, pond);
		else 
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122, posizione, pond);
		
			
	
		// Thirteen fields are copied as they are, in this fixed order; they occupy indexes 0 to 12
		// of the result.
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));	
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		variabiliAD.addElement(new Double(getDoubleValue("D02501")));
		
		// The B00101 unit count fills each of the following pairs: one slot when it is exactly 1,
		// the other when it is above 1. If there are 3 units with a B00401 total of 250, the pair
		// is 0, 250. With 0 units both slots get 0.
		if(getUnitaLocaliCompilate(new String[]{"B00101"}) == 1)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
		else
			variabiliAD.addElement(new Double(0));
		
		if(getUnitaLocaliCompilate(new String[]{"B00101"}) > 1)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
		else 
			variabiliAD.addElement(new Double(0));
		
		// This is the same single-unit or multi-unit split, applied to the B00601 total.
		if(getUnitaLocaliCompilate(new String[]{"B00101"}) == 1)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
		else 
			variabiliAD.addElement(new Double(0));
		
		if(getUnitaLocaliCompilate(new String[]{"B00101"}) > 1)
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
		else 
			variabiliAD.addElement(new Double(0));
						
		
		// The same split is applied to ADD_N, so the staff count appears in at most one of the two
		// slots.
		if(getUnitaLocaliCompilate(new String[]{"B00101"}) == 1)
			variabiliAD.addElement(ADD_N);
		else 
			variabiliAD.addElement(new Double(0));
		
		if(getUnitaLocaliCompilate(new String[]{"B00101"}) > 1)
			variabiliAD.addElement(ADD_N);
		else 
			variabiliAD.addElement(new Double(0));
				
		// D02101 goes to one of the two slots only when exactly one of D02501 and D02401 is 1 and
		// the other is 0. For D02501=1, D02401=0 and D02101=40 the pair is 40, 0. If both are 1 or
		// both are 0, the pair is 0, 0.
		if(getDoubleValue("D02501") == 1 && getDoubleValue("D02401") == 0)
			variabiliAD.addElement(new Double((getDoubleValue("D02101") * getDoubleValue("D02501"))));
		else 
			variabiliAD.addElement(new Double(0));
		
		if(getDoubleValue("D02401") == 1 && getDoubleValue("D02501") == 0)
			variabiliAD.addElement(new Double((getDoubleValue("D02101") * getDoubleValue("D02401"))));
		else 
			variabiliAD.addElement(new Double(0));		
		
		return variabiliAD;
	}
	
		public Vector<Double> getRegressione() throws Exception {
			Vector<Double>  variabiliReg = new Vector<Double>();
			
			// The asset value is the movable capital goods figure plus the MaggiorVBS field. It is
			// floored at 0 further down.
			double vbs = CalcoliUtili.getBeniStrumentaliMobili(posizione) + getDoubleValue("MaggiorVBS");
			double pond = getPonderazioneMesi();
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
			// The max only clamps formula 92 at zero; formula 91 is added unclamped. For example,
			// -2 and 1.5 give 0 + 1.5 = 1.5.
			double SOCI_COL_N =  new Double(max(0.0, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));			
			double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
			double CV_PROD_POS_EURO = 0;
			
			// A KNNUCV of "-1" replaces the field with a value computed from the record. Any other
			// value is read directly as the revenue figure, and a missing key takes the same
			// branch.
			if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
				CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			else
				CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));			
			
			double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);			
			// Flooring at zero keeps the square root and log10 below defined. Since 10 is added
			// before the log, that term is never below 1.
			double VBS_EURO =  new Double(max(vbs, 0.0));
			
			// The municipal differentials are looked up per B00101 entry and summed, then rounded
			// to 4 decimals before being multiplied by SOCI_COL_N.
			double DF2ret =  CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"}, false), 4);
		
			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
			// Each min produces one capped copy of the figure. With CV_PROD_POS_EURO = 45000, the
			// five revenue caps give 45000, 20000, 30000, 45000 and 45000.
			variabiliReg.addElement(new Double(min(TOT_COSTI, 400000.0)));		
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 130000.0)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 20000.0)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 30000.0)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 50000.0)));
			variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO, 60000.0)));
						
			
			double DF2AFVE =  getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00401"}, "B00401");
			
			// Turns the product over local units into an average weighted by B00401, then rounds
			// to 4 decimals; with the total area at 0 the division is skipped, so the term
			// CV_PROD_POS_EURO * DF2AFVE stays finite.
			if(getSommaUnitaLocali("B00401") != 0)
				DF2AFVE = DF2AFVE / getSommaUnitaLocali("B00401");
			DF2AFVE =  CalcoliUtili.roundSas8(DF2AFVE, 4);
		
			// The revenue is multiplied by the rounded weighted differential computed above. The
			// next element is the uncapped revenue itself.
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO * DF2AFVE));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			// The D fields are read as percentages. For revenue 50000 and D00801 = 30, the term is
			// 50000 * 30 / 100 = 15000.
			variabiliReg.addElement((new Double(CV_PROD_POS_EURO) * getDoubleValue("D00801"))/100);
			variabiliReg.addElement((new Double(CV_PROD_POS_EURO) * getDoubleValue("D01101"))/100);
			variabiliReg.addElement((new Double(CV_PROD_POS_EURO) * getDoubleValue("D01001"))/100);
			variabiliReg.addElement(new Double(SOCI_COL_N));
			// Staff interacted with the rounded DF2ret differential.
			variabiliReg.addElement(new Double(SOCI_COL_N) * DF2ret);
			variabiliReg.addElement(new Double(TOT_COSTI));			
			// All three asset terms are multiplied by the month weighting. For VBS_EURO = 10000
			// and a weighting of 1 they are 100, about 4.0004, and 10000.
			variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.5)) * getPonderazioneMesi());	
			variabiliReg.addElement(new Double(log10(VBS_EURO+10)) * getPonderazioneMesi());		
			variabiliReg.addElement(new Double(VBS_EURO) * getPonderazioneMesi());	
			
			return variabiliReg;
		}

	    /**
	     * Returns a new array of twelve descriptions on each call.
	     */
	    public String[] getDescrizioniGruppiOmogenei() {
			return new String[] {"Profumerie con offerta focalizzata su cosmesi di trattamento e prodotti per il make-up",
					             "Punti vendita operanti prevalentemente nel comparto dell'igiene della persona e dei detersivi",
					             "Punti vendita di più grandi dimensioni operanti prevalentemente nel comparto dell'igiene della persona e dei detersivi",
					             "Profumerie con offerta integrata da servizi di estetica",
					             "Profumerie con offerta focalizzata sulla profumeria alcolica",
					             "Profumerie con offerta integrata da bigiotteria, accessori e prodotti di abbigliamento, pelletteria e/o valigeria",
					             "Punti vendita con assortimento ampio affiliati o in franchising",
					             "Punti vendita con assortimento ampio associati a gruppi di acquisto, unioni volontarie, consorzi, cooperative",
					             "Profumerie di più grandi dimensioni",
					             "Profumerie con assortimento tradizionale",
					             "Imprese che operano con più negozi con offerta costituita prevalentemente da prodotti di profumeria",
					             "Profumerie con offerta orientata generalmente verso gli utilizzatori professionali"
					             };
		}	
		
		/**
		 * Only mattone 3 is handled; any other value skips the switch and returns 0.0. The fields
		 * are divided by 100. For soci = 250, associati = 50 and a weighting of 1, the result is
		 * max(0, 2.5 - 1) + 0.5 = 2.0. When soci is 0, only associati / 100 is returned.
		 */
		protected double getSociNew(int mattone) throws Exception {
			double sociFam = 0.0;
			double soci = 0.0;
			double associati = 0.0;
			
			double pond = getPonderazioneMesi();
			
			switch (mattone) {

			case 3:			

				soci = getDoubleValue("A01102") + getDoubleValue("A01202");
				associati = getDoubleValue("A00902") + getDoubleValue("A01002");
				
				if (soci == 0)
					sociFam = associati / 100.0;
				else
					sociFam = max(0.0, soci / 100.0 - pond) + 
					                                         associati / 100.0;
				break;
			}

			return sociFam;
		}
		
		
		/**
		 * Each factory call creates a new module, passing this so the module can read back the
		 * calculation.
		 */
		public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
			return new CalcoloDiscriminanteFunzioneFisher(this);
		}

		public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
			return new CaricatoreMatriciRegrDirettoPerCluster(this);
		}
		
		public CaricatoreVentili getModuloCaricatoreVentili() {
			return new CaricatoreVentiliDiretto(this);
		}
		
		/**
		 * Scorporo is applied to regression values only.
		 */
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
