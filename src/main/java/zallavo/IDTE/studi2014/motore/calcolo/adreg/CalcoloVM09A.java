/*
 * Builds the numeric inputs of one scoring model from a single record of field codes and supplies
 * the strategy objects that the base Calcolo uses to process them. The record travels through the
 * constructor into the base class, and every getter here reads it back through getDoubleValue,
 * sommaCampi, getSommaUnitaLocali or the posizione field. getAD and getRegressione return vectors
 * whose meaning depends only on element position, so entries must keep their order. The getModulo
 * methods pick the discriminant, matrix, ventile and scorporo implementations; each call creates a
 * new instance.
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

public class CalcoloVM09A extends Calcolo{

	
	/**
	 * Hands the record to the base class, which holds it for every later field lookup in this
	 * class.
	 */
	public CalcoloVM09A(Hashtable posizione) throws Exception{
		super(posizione);
	}
	
	/*
	 * Funzione che restituisce un vettore contenente, nell'ordine, le descrizioni degli 11 gruppi omogenei che si riferiscono al codice attività.
	 */	
	@Override
    public String[] getDescrizioniGruppiOmogenei(){
		// A new array is built on each call, so a caller that changes it does not affect later
		// calls.
		String[] descrizioniGruppiOmogeneiVM09A = new String[]{
				"Intermediari per il commercio di veicoli nuovi",
				"Rivenditori prevalentemente di veicoli usati che generalmente prestano servizi di assistenza post-vendita",
				"Commercianti di veicoli nuovi ed usati che generalmente prestano servizi di assistenza post-vendita",
				"Commercianti di veicoli a motore destinati al trasporto di merci aventi almeno 4 ruote e/o di rimorchi e semirimorchi (ad esclusione dei caravan)",
				"Commercianti di autocaravan e/o caravan",
				"Commercianti prevalentemente di veicoli nuovi che generalmente acquistano da concessionarie (reti ufficiali di vendita) e/o da altri commercianti di veicoli",
				"Commercianti che generalmente effettuano la vendita di veicoli nuovi in regime di concessione (concessionarie) con servizi di assistenza post-vendita",
				"Commercianti che generalmente effettuano la vendita di veicoli nuovi in regime di concessione (concessionarie)",
				"Rivenditori prevalentemente di veicoli usati",
				"Intermediari per il commercio di veicoli usati",
				"Commercianti che importano e/o acquistano veicoli all'interno della Comunità Europea"};
		return descrizioniGruppiOmogeneiVM09A;
	}

	/*
	 * Funzione che restituisce un vettore di classe Double contenente, nell'ordine, i valori delle variabili
	 * utili per l'analisi discriminante accertativa.
	 */
	@Override
	public Vector<Double> getAD() throws Exception{
		// The vector always holds 22 entries: every conditional step adds exactly one value on
		// each branch.
		Vector<Double> variabiliAD = new Vector<Double>();

		double pond = this.getPonderazioneMesi();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);

		double ADD_N = 0;

		// Both sums are divided by the same constant 312 before being compared with the number of
		// workers below.
		double sommaAppADD = this.sommaCampi("D02301", "D02401", "D02501") / 312;
		double sommaAppORE = this.getDoubleValue("D02601") / 312;

		double W_ADD_MANODOPERA_P = 0;
		double W_ORE_MANODOPERA_P = 0;

		// isCodFisc decides which of the two head-count formulas applies to this record.
		if (isCodFisc()){
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121, this.getPosizione());
		} else{
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122, this.getPosizione());
		}
		// The head count is raised to at least the month weighting, so with a positive weighting
		// the division below cannot be by zero.
		ADD_N = this.max(ADD_N, this.getPonderazioneMesi());

		// Worked example: a field sum of 624 gives sommaAppADD 2, and with ADD_N 4 the share is
		// 50. An hours value of 4992 gives sommaAppORE 16, divided by 4*8=32 it is also 50. When
		// ADD_N is 0 both shares stay 0.
		if (ADD_N > 0) {
			W_ADD_MANODOPERA_P = (sommaAppADD / ADD_N) * 100;
			W_ORE_MANODOPERA_P = (sommaAppORE / (ADD_N * 8)) * 100;
		}
		// Capping keeps both percentages in the range 0 to 100 even when the reported values
		// exceed the head count.
		W_ADD_MANODOPERA_P = this.min(W_ADD_MANODOPERA_P, 100);
		W_ORE_MANODOPERA_P = this.min(W_ORE_MANODOPERA_P, 100);



		variabiliAD.addElement(new Double(this.getDoubleValue("Z00201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D001NEW01")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D002NEW01")));
		variabiliAD.addElement(new Double(this.sommaCampi("D02001", "D02101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(this.getDoubleValue("Z00601")));
		variabiliAD.addElement(new Double(this.getDoubleValue("Z00701")));

		// Total over all local units and the B091 to B095 fields; it is the denominator of the
		// B00501 share that follows.
		double W_CUM_OFF_P = this.getSommaUnitaLocali("B00301")+
							 this.getSommaUnitaLocali("B00401")+
							 this.getSommaUnitaLocali("B00501")+
							 this.getSommaUnitaLocali("B00601")+
							 this.getSommaUnitaLocali("B00701")+
							 this.getSommaUnitaLocali("B00801")+
							 this.getSommaUnitaLocali("B008NEW01")+
							 this.getDoubleValue("B09101")+this.getDoubleValue("B09201")+this.getDoubleValue("B09301")+
							 this.getDoubleValue("B09401")+this.getDoubleValue("B09501");

		// A zero total would divide by zero, so the share falls back to 0.
		if (W_CUM_OFF_P > 0){
			variabiliAD.addElement(new Double(100*(this.getSommaUnitaLocali("B00501")/W_CUM_OFF_P)));
		} else{
			variabiliAD.addElement(0D);
		}

		variabiliAD.addElement(new Double(this.getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("Z00901")));
		variabiliAD.addElement(W_ADD_MANODOPERA_P);
		// This share and the one added later split D00601 plus D00901 into two complementary
		// percentages: 30 and 10 give 75 and 25. When both are zero each entry is 0.
		if (this.getDoubleValue("D00601")+this.getDoubleValue("D00901") > 0){
			variabiliAD.addElement(new Double((this.getDoubleValue("D00601") / (this.getDoubleValue("D00601") + this.getDoubleValue("D00901"))) * 100));
		} else{
			variabiliAD.addElement(new Double(0));
		}
		variabiliAD.addElement(new Double(this.getDoubleValue("D017NEW01")+this.getDoubleValue("D017NEW02")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(this.getDoubleValue("Z01001")));
		variabiliAD.addElement(W_ORE_MANODOPERA_P);
		variabiliAD.addElement(new Double(this.getDoubleValue("Z00801") - this.getDoubleValue("Z00901")));
		if (this.getDoubleValue("D00601")+this.getDoubleValue("D00901") > 0){
			variabiliAD.addElement(new Double((this.getDoubleValue("D00901") / (this.getDoubleValue("D00601") + this.getDoubleValue("D00901"))) * 100));
		} else{
			variabiliAD.addElement(new Double(0));
		}

		// D00401 is treated as a percentage of the D02701 plus D02801 sum: a sum of 1000 with
		// D00401 at 20 gives 200.
		variabiliAD.addElement(new Double((this.sommaCampi("D02701", "D02801") * this.getDoubleValue("D00401")) / 100));
		variabiliAD.addElement(new Double(this.getDoubleValue("Z00501")));


		return variabiliAD;
	}
	
	/*
	 * Funzione che restituisce un vettore di classe Double contenente il valore delle 25 variabili utili per ottenere
	 * il valore della regressione visitativa.
	 */
	@Override
	public Vector<Double> getRegressione() throws Exception{
		// Returns 25 entries in a fixed order; several are the same amount capped at different
		// thresholds.
		Vector<Double> variabiliReg = new Vector<Double>();
		// Territorial clusters are read from the municipal file using the B00101 code and passed
		// on to the base class before any regression value is computed.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_COMTR,new String[]{"B00101"},false,false);
		impostaTerrPonderata(TERPOND);
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione()) 
				+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double CE_SERVIZI_EURO_max = CalcoliUtili.getCeServiziEuroMax(posizione);
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		getPonderazioneMesi();
		getUnitaLocaliCompilate(new String[] {"B00101"}); 
		double ALTS_CAN_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getCostoGodBeniTerLocazione(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		// The summed municipal differentials are rounded to four decimals and later multiply the
		// partner count.
		double df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,"B00101", new String[] {"B00101"}, false), 4);
		
		double CV_PROD_POS_EURO = 0d;
		// A KNNUCV value of "-1" means the amount is derived from the record through
		// getCvProdCondDeltaArt93; a missing key or any other value is read as a number.
		if(posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		
		// Provincial income differentials, also rounded to four decimals, scale CV_PROD_POS_EURO
		// below.
		double df2red_p = CalcoliUtili.roundSas8(this.getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO,"B00101", new String[] {"B00101"}, false, true), 4);
		// The formula 92 count is floored at zero before the formula 91 count is added.
		double SOCI_COL_N = (this.max((numeroAddetti.calcola(numeroAddetti.FORMULA_92,this.getPosizione())),0))+(numeroAddetti.calcola(numeroAddetti.FORMULA_91,this.getPosizione()));
		double SOCI_COL_RETR = SOCI_COL_N * df2ret;
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO_max;

		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB));
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(CE_SERVIZI_EURO_max);
		variabiliReg.addElement(CE_SPS_DIP_EURO);
		// Capping one amount at rising thresholds yields a piecewise series: 260000 gives 200000,
		// 250000, 260000, 260000, 260000 and then 260000 for the floored copy.
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,200000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,250000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,300000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,500000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,800000)));
		variabiliReg.addElement(new Double(max(CV_PROD_POS_EURO,0)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO * df2red_p));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO * (getDoubleValue("D00401") / 100)));
		// The combined value is floored at zero: 100 minus 300 plus 50 gives -150, which enters
		// the vector as 0.
		variabiliReg.addElement(new Double(max(0,getDoubleValue("D03101")-getDoubleValue("D03201")+getDoubleValue("D03301"))));
		variabiliReg.addElement(new Double(getDoubleValue("D03001")));
		variabiliReg.addElement(new Double(getDoubleValue("D01101")));
		variabiliReg.addElement(new Double(getDoubleValue("D01501")));
		variabiliReg.addElement(new Double(getDoubleValue("D01601")));
		variabiliReg.addElement(new Double(SOCI_COL_RETR));
		variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(min(VBS_EURO,150000)));
		variabiliReg.addElement(new Double(min(VBS_EURO,330000)));
		// Unlike the capped copies, this entry scales the asset value by the month weighting.
		variabiliReg.addElement(new Double(VBS_EURO) * getPonderazioneMesi());
		// The same D01501 plus D01601 total is added uncapped and then capped at 350000 and
		// 900000.
		variabiliReg.addElement(new Double(getDoubleValue("D01501")+getDoubleValue("D01601")));
		variabiliReg.addElement(new Double(min(getDoubleValue("D01501")+getDoubleValue("D01601"),350000)));
		variabiliReg.addElement(new Double(min(getDoubleValue("D01501")+getDoubleValue("D01601"),900000)));
		return variabiliReg;
	}

	
	
	
	
	/*
	 * Calcola i soci familiari per il mattone indicato; solo il mattone 3 ha un valore diverso da zero.
	 */
	@Override
	protected double getSociNew(int mattone) throws Exception{		
		// Only block 3 is computed; every other block number leaves the result at 0.
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double pond = this.getPonderazioneMesi();
		
		switch (mattone) {
		case 3:
			soci = this.getDoubleValue("A01102") + this.getDoubleValue("A01202");
			associati = this.getDoubleValue("A00902") + this.getDoubleValue("A01002");

			// With no partner share the result is the associates' share alone. Otherwise the
			// partner share, less the month weighting and floored at zero, is added to it:
			// partners 250, weighting 1 and associates 50 give max(0, 2.5-1)+0.5 = 2.0.
			if (soci == 0){
				sociFam = associati / 100;
			} else {
				sociFam = this.max(0, (soci / 100) - pond) + (associati / 100);
			}
			break;
		}
			
		return sociFam;
	}
	
	
	
	/**
	 * Selects the Fisher-function variant of the discriminant calculation, built on this instance.
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// Regression matrices are loaded through the per-cluster loader, which receives this
		// instance.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// Ventiles are loaded with the direct loader built on this instance.
		return new CaricatoreVentiliDiretto(this);
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Only the regression side is subject to scorporo for this model.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}


	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// Field saving uses the 2010 technical specification, while the two modules that follow
		// use the 2011 one.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}


	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}


	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		// The coefficient calculator receives this instance, unlike the saving and eligibility
		// modules, which take no argument.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}


	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// Values are separated using the variant without approximation.
		return new MetodologiaScorporaValoriNoApprox();
	}


	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// nessuna variabile di regressione da scorporare
		return null;
	}
	
	
}
