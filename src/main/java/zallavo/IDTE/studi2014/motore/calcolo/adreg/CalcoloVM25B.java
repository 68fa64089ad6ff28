/*
 * Builds, for one position held in the Hashtable given to the constructor, the two ordered input
 * vectors that the shared Calcolo engine consumes: discriminant-analysis variables from getAD and
 * regression variables from getRegressione. Both read the same position through getDoubleValue,
 * getSommaUnitaLocali and the CalcoliUtili helpers, and neither stores anything between calls. The
 * vectors are positional, so inserting, removing or reordering an addElement shifts every later
 * index. The remaining overrides only return the group descriptions and fresh module instances:
 * Fisher discriminant, per-cluster direct regression matrices, direct ventili loading, and
 * regression-only scorporo with the 2010/2011 save, computability and coefficient modules.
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

public class CalcoloVM25B extends Calcolo {
	
	/**
	 * Hands the position map to Calcolo, which every getter below reads.
	 */
	public CalcoloVM25B(Hashtable posizione) throws Exception { 
		super(posizione);
	}
	
	@Override
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		// The same month weighting is given both to getInstance and to each calcola call.
		double pond = getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		
		double NUM_ADD = 0;
		// The tax-code check picks which of the two employee formulas applies.
		if(isCodFisc()){
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_121, posizione, pond);
		}else{
			NUM_ADD = numeroAddetti.calcola(numeroAddetti.FORMULA_122, posizione, pond);		
		}

		// il numero addetti non scende sotto la ponderazione mesi
		NUM_ADD = max(NUM_ADD, getPonderazioneMesi());
		
		// Without this guard an all-zero sum would give 0/0, which is NaN in double arithmetic, so
		// the share falls back to 0. Example: B00301=30, B00401=50, B00501=0, B00901=20 gives a
		// sum of 100 and a share of 30.
		if(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") +
				getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00901") > 0){		
				variabiliAD.addElement(new Double(getSommaUnitaLocali("B00301")/(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") +
						getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00901"))*100)); 	//"Percentuale territorio interno regione"
			}else{ 
				variabiliAD.addElement(new Double(0));
			}									
		
		// Uses the same four-field denominator as the share above; in that example B00901=20
		// yields 20.
		if(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") +
  				getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00901") > 0){
  		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00901")/(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401") +
  				getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00901"))*100)); //"Percentuale territorio estero area UE27 e Altri Paesi UE [B00308p11]",
  		}else{
  			variabiliAD.addElement(new Double(0));
  		}
		
		variabiliAD.addElement(new Double(getDoubleValue("D00101")+getDoubleValue("D00201")));//"Valore aggiunto prodotto [C00103p9]",
		
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));//"Altri costi sps [C00403p1]",
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));//"Altri beni [C00503p4]",
		
		variabiliAD.addElement(new Double(getDoubleValue("D02101")+getDoubleValue("D02201")+getDoubleValue("D02301")));//"Beni strumentali agricoli, industriali, commerciali[C00601p4]",
		variabiliAD.addElement(new Double(getDoubleValue("D02701")));//"Beni strumentali mobili[C00606p1]",
		
		variabiliAD.addElement(new Double(getDoubleValue("D02801")));//"Beni strumentali automezzi per trasporto merci [C00606p5]",
  		variabiliAD.addElement(new Double(getDoubleValue("D03101")));//"Altri investimenti [C00801p1]",
  		variabiliAD.addElement(new Double(getDoubleValue("D03201")));//"Altri investimenti cedolini [C00801p2]",
  		
  		
  		// After the max above, NUM_ADD is at least pond, so when pond > 0 the denominator is
  		// positive whenever D03701 is not negative. Example: D03602=624, NUM_ADD=3, D03701=1 gives
  		// (624/312)/(3+1)*100 = 50.
  		if(pond > 0){
  		variabiliAD.addElement((getDoubleValue("D03602")/312)/(NUM_ADD+getDoubleValue("D03701"))*100);//"Apprendisti %",
  		}else{
  			variabiliAD.addElement(new Double(0));
  		}
  			
  		if(pond > 0){
  		// Shares the denominator of the previous element; with NUM_ADD=3 and D03701=1 this gives
  		// 25.
  		variabiliAD.addElement(getDoubleValue("D03701")/(NUM_ADD+getDoubleValue("D03701"))*100);//"Collab continuativi %"
  		}else{
  			variabiliAD.addElement(new Double(0));
  		}
  		
  		variabiliAD.addElement(new Double(getDoubleValue("D03801")));//"Altri collaboratori",
  		variabiliAD.addElement(new Double(getDoubleValue("D04301")));//"Liquidità in euro"

		// Each branch adds exactly one element, so the vector always holds 14 values.
		return variabiliAD;  
	}

	
	@Override
	public Vector<Double> getRegressione() throws Exception {
		
		Vector<Double> variabiliREG = new Vector<Double>();
		
		// The abatement-adjusted employee-cost component counted in this sum is also kept on its
		// own as CE_SPS_DIP_EURO.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) +
				CalcoliUtili.getCeServiziEuro(getPosizione()) +
				CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		//key = KNNUCV
		
		double CVPROD_POS_EURO = 0;
		// A KNNUCV value of "-1" in any letter case switches to the computed figure; a missing key
		// or any other value is read as a number.
		if(posizione.get("KNNUCV") != null &&
				((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		}else{
			CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		}
		// Negative movable-asset totals are floored at zero, which keeps the powers and the
		// logarithm below defined.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());
		double CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuro(getPosizione());
		double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// Only the FORMULA_92 term is clamped at zero; the FORMULA_91 term is added as it is.
		double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92,posizione))
							+ numeroAddetti.calcola(numeroAddetti.FORMULA_91,posizione));
		// The summed municipal differential is rounded to 4 decimals before it is used as a
		// multiplier.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, true), 4);
		  
		variabiliREG.addElement(new Double((getDoubleValue("D00101")+getDoubleValue("D00201"))*AL_COSTI_SPS_EURO/100));// "Addetti_prodotto * Altri Costi SPS in euro",
		variabiliREG.addElement(new Double(AL_COSTI_SPS_EURO)); //"Altri costi SPS in euro",
		variabiliREG.addElement(new Double(CE_SPS_DIP_EURO));			//"Ce spese dipendenti in euro",
		  
		// Each interaction scales the value by a field read as a percentage. Example:
		// CVPROD_POS_EURO=50000 and D03201=40 give 20000.
		variabiliREG.addElement(new Double(CVPROD_POS_EURO)*getDoubleValue("D03201")/100);	//"Cv produttivo * Addetti cedolini",
		variabiliREG.addElement(new Double(CVPROD_POS_EURO)*getDoubleValue("D01101")/100);	//"Cv produttivo * Imprese di famiglia",
		variabiliREG.addElement(new Double(CVPROD_POS_EURO)*getDoubleValue("D01401")/100);	//"Cv produttivo * Attivita prevalente in conto terzi cedolini%",
		variabiliREG.addElement(new Double(CVPROD_POS_EURO)*getDoubleValue("D01001")/100);	//"Cv produttivo * Donne",
		variabiliREG.addElement(new Double(CVPROD_POS_EURO)*getDoubleValue("D00401")/100);	//"Cv produttivo * Addetti_straniero",
		variabiliREG.addElement(new Double(CVPROD_POS_EURO)*getDoubleValue("D01301")/100);	//"Cv produttivo * Addetti_media",
		  
		variabiliREG.addElement(new Double(CVPROD_POS_EURO));//"Cvprod",
		variabiliREG.addElement(new Double(SOCI_COL_N) * df2ret);	//"Soci lavoratori non in cedolino * SMCOMP3_B00101",
		variabiliREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO)); //"Costi servizi in euro (canone omaggio + servizi), "
		
		// Example: VBS_EURO=10000 gives about 39.81 here and 251.19 on the next line, each
		// multiplied by the month weighting.
		variabiliREG.addElement(new Double(Math.pow(VBS_EURO, 0.4)*getPonderazioneMesi()));//"Bs ^0.4 * PONDERAZIONE_MESI"
		variabiliREG.addElement(new Double(Math.pow(VBS_EURO, 0.6)*getPonderazioneMesi()));//"Bs ^0.6 * PONDERAZIONE_MESI"
		// Adding 10 to a value floored at zero makes the argument at least 10, so the log is at
		// least 1; VBS_EURO=0 yields exactly the month weighting.
		variabiliREG.addElement(new Double(log10(VBS_EURO+10)*getPonderazioneMesi())); //"Log10_Bs * PONDERAZIONE_MESI"
		  
		// Holds 15 values in the fixed order built above.
		return variabiliREG;
    }
	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// The order of the four descriptions is the order of the groups they label.
		String[] descrizioni= {
				  "Ingrossi che effettuano generalmente la vendita sul territorio tramite agenti e/o venditori",

				  "Ingrossi che effettuano generalmente la vendita al banco e/o a libero servizio (cash & carry)",

				  "Ingrossi che effettuano generalmente la vendita su catalogo o tramite rete telematica, via fax e/o on line",

				  
				  "Ingrossi che effettuano generalmente gli acquisti delle merci direttamente da imprese all'estero (importatori)"
				  	
		};
		return descrizioni;
	}

	/**
	 * Returns null, not an empty array of indices.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){ return null;}			

	
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Every module getter below builds a new instance on each call instead of caching one.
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

}
