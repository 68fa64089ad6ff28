/*
 * Builds the inputs for one scoring model from the fields of the position table given to the
 * constructor, through the helper methods of Calcolo. getAD returns 42 values read mostly one
 * field at a time. getRegressione returns 21 values derived from cost, staff-count and territorial
 * figures. The other methods fix which collaborator classes handle the later steps. Each of those
 * methods builds a new object on every call, and several pass this so the object can read the same
 * position. Within each vector, the order of the add calls sets the index of each value, so
 * inserting or moving a line shifts every later entry.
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

public class CalcoloVD47U extends Calcolo {

	/**
	 * Hands the raw position table to Calcolo; every getDoubleValue, sommaCampi and
	 * getSommaUnitaLocali call below reads from it.
	 */
	public CalcoloVD47U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Returns 42 values: single fields, sums over fields, a 0/1 flag and one staff count with a
	 * floor. They are appended in a fixed order, so a value's index depends on how many lines come
	 * before it.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		// Built from the month weighting, which is also used below as the floor for the staff
		// count.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));		
		variabiliAD.addElement(new Double(getDoubleValue("C00501")));
	    // Uses getSommaUnitaLocali rather than getDoubleValue, so it takes a total across local
	    // units instead of a single field value; the same holds for B00401 and B00601 below.
	    variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
	     variabiliAD.addElement(new Double(getDoubleValue("D04001")));
	     variabiliAD.addElement(new Double(getDoubleValue("D03501")));
	     variabiliAD.addElement(new Double(getDoubleValue("D03401")));
	     variabiliAD.addElement(new Double(getDoubleValue("D03201")));
	     variabiliAD.addElement(new Double(getDoubleValue("D04301")));
	     variabiliAD.addElement(new Double(getDoubleValue("C01201")));		 		     
	     variabiliAD.addElement(new Double(getDoubleValue("E00101")));
	     variabiliAD.addElement(new Double(getDoubleValue("D03301")));
	     variabiliAD.addElement(new Double(getDoubleValue("E01301")));
	     variabiliAD.addElement(new Double (getSommaUnitaLocali("B00401")));
	     variabiliAD.addElement(new Double(getDoubleValue("D00201")));
	     variabiliAD.addElement(new Double(getDoubleValue("E02001")));
	     variabiliAD.addElement(new Double(getDoubleValue("D02801")));
	     // Adds the two fields together and stores them as one element.
	     variabiliAD.addElement(new Double(sommaCampi("Z00101","Z00201")));
	     variabiliAD.addElement(new Double(getDoubleValue("E00901")));
	     // Gives a flag that is 1 only when C00401 equals exactly 1. Any other value, such as 0, 2
	     // or 0.5, gives 0, so the raw field never enters the vector.
	     if (getDoubleValue("C00401")==1) variabiliAD.addElement(new Double(1));
	     else variabiliAD.addElement(new Double(0));
	     variabiliAD.addElement(new Double(getDoubleValue("D00301")));
	     variabiliAD.addElement(new Double(getDoubleValue("E01801")));
	     variabiliAD.addElement(new Double(getDoubleValue("C00701")));
	     variabiliAD.addElement(new Double(getDoubleValue("D02601")));
	     variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
	     variabiliAD.addElement (new Double(getDoubleValue("D00101")));
	     variabiliAD.addElement(new Double(getDoubleValue("E02601")));
	     variabiliAD.addElement (new Double(getDoubleValue("C01501")));
	     variabiliAD.addElement(new Double(getDoubleValue("D01901")));
	     variabiliAD.addElement(new Double(getDoubleValue("E00201")));
	     variabiliAD.addElement(new Double(getDoubleValue("D04601")));
	     variabiliAD.addElement(new Double(getDoubleValue("E01401")));
	     variabiliAD.addElement(new Double(getDoubleValue("D02901")));
	     variabiliAD.addElement(new Double(getDoubleValue("C02001")));
	     variabiliAD.addElement(new Double(getDoubleValue("D02701")));
	     variabiliAD.addElement(new Double(getDoubleValue("E01101")));
	     double ADD_N;
         // The staff count formula depends on isCodFisc(): FORMULA_115 when it is true,
         // FORMULA_116 otherwise. Both use the same position.
         if (isCodFisc()) {
        	 ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_115,getPosizione());
         }
         else {
        	 ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_116,getPosizione());
         }
	     // Uses the month weighting as a lower bound. For example, with ADD_N 0.4 and a weighting
	     // of 1, the stored value is 1.
	     variabiliAD.addElement(new Double(max(ADD_N,getPonderazioneMesi())));
	     variabiliAD.addElement(new Double(getDoubleValue("E01201")));
		 return variabiliAD;
	}

	/**
	 * Returns ten group descriptions in a fixed order. The array is built fresh on each call, so
	 * changing the returned copy does not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] nomiGruppiOmogenei={"Imprese specializzate nella produzione di imballaggi flessibili",
		                             "Imprese che effettuano in conto terzi lavorazioni di piegatura e incollatura imballaggi",
		                             "Imprese che effettuano la lavorazione del cartone pressato",
		                             "Imprese specializzate nella produzione di astucci e scatole pieghevoli",
		                             "Imprese di più grandi dimensioni specializzate nella produzione di imballaggi in cartone ondulato",
		                             "Imprese specializzate nella produzione di etichette",
		                             "Imprese che effettuano lavorazioni cartotecniche",
		                             "Imprese di più grandi dimensioni che effettuano altre lavorazioni della carta e del cartone",
		                             "Imprese specializzate nella produzione di imballaggi in cartone ondulato",
		                             "Imprese che effettuano altre lavorazioni della carta e del cartone"
		                             };
		return nomiGruppiOmogenei;		
	}
	
	/**
	 * Computes 21 regression values. The territorial and municipal lookups must run before the
	 * derived terms that use terPond1, terPond4 and df2ret.
	 */
	public Vector<Double> getRegressione() throws Exception{
		Vector<Double> variabiliReg=new Vector<Double>();
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(this.getPonderazioneMesi());
		// Returns an array that is read at indexes 1 and 4, so it needs at least five entries or
		// the next lines throw.
		double[] TERPOND=this.getClustersTerritoriali(SystemPath.FILE_GENTR,new String[]{"B00101"},false,false);
		double numeroUnitaLocali=this.getUnitaLocaliCompilate(new String[]{"B00101"});
        double terPond1=new Double(TERPOND[1]).doubleValue();
        double terPond4=new Double(TERPOND[4]).doubleValue(); 
        // Passes the whole territorial array to impostaTerrPonderata before the cost terms are
        // computed.
        this.impostaTerrPonderata(TERPOND);
		// The new Double(...).doubleValue() wrapping here and below only boxes and unboxes, so the
		// value stays the same.
		double CV_PROD_POS_EURO=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();		
		// The sum of municipal differentials, rounded by roundSas8 with argument 4. This df2ret
		// scales the COL_REG_RETR term and the two staff terms below.
		double df2ret=CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1,"B00101",new String[]{"B00101"},false),4);
		double CE_SPS_DIP_EURO=new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
		// Negative asset values are raised to 0 before the capped powers further down.
		double VBS_EURO=new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0)).doubleValue();  
		double TOTSER_CAN_OMAG_LIB_EURO=new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+CalcoliUtili.getCeServiziEuroMax(getPosizione())).doubleValue(); 
		// Only the FORMULA_90 count is clamped at zero; the FORMULA_89 count is added as it is.
		double SOCI_COL_N=new Double(max(0,numeroAddetti.calcola(NumeroAddetti.FORMULA_90, posizione))+numeroAddetti.calcola(NumeroAddetti.FORMULA_89, posizione)).doubleValue();
		// Scales by the average of the two territorial entries per local unit. Example: CV 10000,
		// entries 0.2 and 0.3, two units gives 10000*0.25 = 2500. With zero units, double division
		// yields Infinity or NaN instead of throwing.
		double CVP_CC25=new Double(CV_PROD_POS_EURO*((terPond1+terPond4)/numeroUnitaLocali)).doubleValue();
		// Adds A01402 to the clamped FORMULA_90 count as a fraction, so 50 adds 0.5.
		double SOCI_REG_N=new Double(max(numeroAddetti.calcola(NumeroAddetti.FORMULA_90, getPosizione()),0)+this.getDoubleValue("A01402")/100).doubleValue();
		// Applies the two Z fields as a combined percentage. Example: CV 20000 with Z00501 10 and
		// Z00601 20 gives 6000.
		double CV_AREAUE=new Double(CV_PROD_POS_EURO*sommaCampi("Z00501","Z00601")/100).doubleValue();
		double COL_REG_RETR=new Double((sommaCampi("A01202","A01302")/100)*df2ret).doubleValue();
		// The first element is the combined total of the two cost figures; each one also appears
		// separately, at elements 2 and 11.
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO+TOTSER_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(COL_REG_RETR));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(new Double(CVP_CC25));
		variabiliReg.addElement(new Double(CV_AREAUE));
		variabiliReg.addElement(new Double(getDoubleValue("C00601")));		 
		variabiliReg.addElement(new Double(SOCI_COL_N));		
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
		variabiliReg.addElement(new Double(SOCI_REG_N*df2ret));
		variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		// Each of these ten terms clamps VBS_EURO into [1000, cap], raises it to the power, then
		// multiplies by the month weighting. Example: VBS 0 becomes 1000^0.3 ≈ 7.94; VBS 2,000,000
		// against the 1,200,000 cap uses 1,200,000^0.3.
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),1200000),0.3))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),1700000),0.3))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),1300000),0.4))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),1600000),0.4))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),380000),0.4))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),480000),0.4))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),550000),0.4))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),600000),0.4))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),960000),0.5))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(min(max(VBS_EURO,1000),900000),0.6))*getPonderazioneMesi()));
		return variabiliReg;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	public CaricatoreVentili getModuloCaricatoreVentili(){
		return new CaricatoreVentiliDiretto(this);
	}

	protected TipologiaScorporo getTipologiaScorporo(){
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili(){
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * Returns null rather than an array of positions.
	 */
	protected int []  getElencoProgressiviVariabiliRegressioneDaScorporare(){
		return null;
	}
	
}
