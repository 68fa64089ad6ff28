/*
 * Supplies the Calcolo engine with the discriminant-analysis and regression inputs for one
 * position, read from the Hashtable given to the constructor, together with 15 group descriptions
 * and the same module choices as a regression-only scorporo model. getAD splits the B00401 and
 * B00801 area totals by whether the position has a single B00401 site, so each pair carries the
 * value in one slot and zero in the other. getRegressione derives cost and productive-value
 * figures, caps the productive value at several thresholds, and calls impostaTerrPonderata as a
 * side effect before it returns. getSociNew overrides the member count for case 3 only. The
 * vectors are positional, so reordering any addElement shifts every later index.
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

public class CalcoloVM29U extends Calcolo {
	
	/**
	 * Hands the position map to Calcolo, whose getters supply every value used below.
	 */
	public CalcoloVM29U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Fifteen descriptions whose order matches the group order; the trailing comma after the
		// last one is legal in a Java array initializer.
		String[] descrizioni= {
				"Negozi di poltrone e divani",
				"Negozi di complementi d'arredo e articoli per l'illuminazione",

				"Negozi con offerta prevalente di mobili per esterni e articoli in vimini",
				
				"Negozi di cucine",
				
				"Imprese che operano con pi\u00F9 negozi con offerta diversificata nei quali sono presenti locali adibiti a laboratorio per l'esecuzione di arredi su misura",
				
				"Imprese che operano con pi\u00F9 negozi di piccole dimensioni con offerta diversificata",
				"Negozi con offerta diversificata",
				"Negozi di materassi e guanciali",
				
				"Negozi in franchising o affiliati con offerta diversificata",
				"Imprese che operano con pi\u00F9 negozi di pi\u00F9 grandi dimensioni con offerta diversificata",
				"Negozi di piccole dimensioni con offerta diversificata",
				
				"Negozi con offerta diversificata nei quali sono presenti locali adibiti a laboratorio per l'esecuzione di arredi su misura",
				
				"Negozi di mobili da ufficio e/o per comunità, enti e alberghi",
				"Negozi di articoli in legno e in plastica (diversi dai mobili e dai complementi d'arredo)",
				
				"Negozi con offerta diversificata di più grandi dimensioni",
		};
		
		return descrizioni;
	}

	@Override
	public Vector<Double> getAD() throws Exception {
		
		Vector<Double> variabiliAD = new Vector<Double>();
		// Each pair below places the area in exactly one slot. Example: a B00401 total of 120 on a
		// single site gives [120, 0]; on several sites it gives [0, 120].
		if(isMonopunto(new String[]{"B00401"})){
			variabiliAD.addElement(getSommaUnitaLocali("B00401")); // PRESENZA DI UN SOLO NEGOZIO "Area di vendita metri quadri"
		}else{
			variabiliAD.addElement(new Double(0));
		}
			
		if(!isMonopunto(new String[]{"B00401"})){
			variabiliAD.addElement(getSommaUnitaLocali("B00401")); // PRESENZA DI PIU NEGOZI "Area di vendita metri quadri"
		}else{
			variabiliAD.addElement(new Double(0));
		}		
		
		// The laboratory area B00801 is split by the same single-site test on B00401, not by a
		// test on B00801.
		if(isMonopunto(new String[]{"B00401"})){
			variabiliAD.addElement(getSommaUnitaLocali("B00801")); // PRESENZA DI UN SOLO NEGOZIO "Laboratorio arredi su misura metri quadri"
		}else{
			variabiliAD.addElement(new Double(0));
		}
			
		if(!isMonopunto(new String[]{"B00401"})){
			variabiliAD.addElement(getSommaUnitaLocali("B00801")); // PRESENZA DI PIU NEGOZI "Laboratorio arredi su misura metri quadri"
		}else{
			variabiliAD.addElement(new Double(0));
		}		
		
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));//"Valore aggiunto prodotto",
		   
		// Scales D00301 by the complement of D03501, which is also appended on its own at the end.
		// Example: 1000 with D03501=0.25 gives 750.
		variabiliAD.addElement(new Double(getDoubleValue("D00301")*(1-getDoubleValue("D03501"))));//"Altri costi sps",
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));//"Costi servizi in euro",
		
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));//"Altri beni sps",
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));//"Altri costi sps",
		   
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));//"Beni strumentali agricoli,industriali,commerciali,automezzi per trasporto merci",
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));//"Beni strumentali mobili",
		   
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));//"Sperequazione movimento vendita",
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));//"Sperequazione incremento scorte merci e prodotti",
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));//"Messa a reddito di beni",
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));//"Componente cvprod * (Ponderazione mesi)",
		variabiliAD.addElement(new Double(getDoubleValue("D03501")));//"Quota monte contributivo",
	
		// Always 16 values: four split areas followed by twelve direct or derived fields.
		return variabiliAD;
	}

	@Override
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// Product-weighted rent differential averaged over the B00401 sum, or over 1 when that sum
		// is zero.
		double df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"}, "B00401") / (getSommaUnitaLocali("B00401") == 0 ? 1 : getSommaUnitaLocali("B00401")), 4);
		// Same construction as the retail differential in the other models, but read from the
		// SMCOMP2 file.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"}, true), 4);
		  
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
		// The three components are also kept separately, since several of them appear again below.
		double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO + CE_SERVIZI_EURO; 
		  
		double CVPROD_POS_EURO = 0;
		// A KNNUCV of "-1" in any letter case selects the computed productive value; a null or
		// other value is parsed as a number.
		if(posizione.get("KNNUCV") != null &&
				((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		}else{
			CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		}
		
		// Total costs combine the productive value with the summed cost components and feed both a
		// capped and an uncapped element.
		double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;
		
		// Only the FORMULA_92 count is clamped at zero before being added to FORMULA_91.
		double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91,getPosizione()) + max(numeroAddetti.calcola(numeroAddetti.FORMULA_92,getPosizione()),0));
		double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO;
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0));//Beni strumentali mobili
		// The territorial clusters are loaded from comtr.txt and stored through
		// impostaTerrPonderata; none of the elements below read the array, so the call matters
		// only for its effect on the inherited state.
		double[] TERPOND = getClustersTerritoriali("comtr.txt", new String[]{"B00101"}, false, false);
        impostaTerrPonderata(TERPOND);
		  
				   
		// The doubles are autoboxed into the vector without explicit Double construction.
		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		variabiliReg.addElement(CE_SPS_DIP_EURO);
		variabiliReg.addElement(min(TOT_COSTI, 40000));
		// Each cap is a min against a fixed threshold. Example: CVPROD_POS_EURO=160000 yields
		// 10000, 118000, 150000, 160000, 160000, 160000, 160000 and then 65000 for the last capped
		// element, which breaks the rising order of thresholds.
		variabiliReg.addElement(min(CVPROD_POS_EURO, 10000));//"Cvprod  x ventilati",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 118000)); //"CVPROD_x storni",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 150000));//"CVPROD_POS_EURO_150000",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 200000));//"CVPROD_POS_EURO_200000",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 215000));//"CVPROD_POS_EURO_215000",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 250000));//"CVPROD_POS_EURO_250000",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 340000));//"CVPROD_POS_EURO_340000",
		variabiliReg.addElement(min(CVPROD_POS_EURO, 65000));
		variabiliReg.addElement(CVPROD_POS_EURO * df2afve);//"Cvprod * afve",
		variabiliReg.addElement(CVPROD_POS_EURO);//"Cvprod",
		// The three interactions treat the fields as percentages, so D00301=40 on a value of 50000
		// gives 20000.
		variabiliReg.addElement(CVPROD_POS_EURO*(getDoubleValue("D00301")/100));//"Cvprod * female",
		variabiliReg.addElement(CVPROD_POS_EURO*(getDoubleValue("D00201")/100));//"Cvprod * Imprese di famiglia",
		variabiliReg.addElement(CVPROD_POS_EURO*(getDoubleValue("D04701")/100));//"Cvprod * Durata settimanale per addetto (media)",
		variabiliReg.addElement(SOCI_COL_N);//"Soci lavoratori non in cedolino",
		variabiliReg.addElement(SOCI_COL_N * df2ret);//"Soci lavoratori non in cedolino * retail",
		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);//"Costi servizi in euro (canone omaggio + servizi)",
		variabiliReg.addElement(TOT_COSTI);//"Tot costi x imprese fam",
		// VBS_EURO is floored at zero, so the log argument is at least 10 and the log at least 1.
		variabiliReg.addElement(log10(VBS_EURO+10)*getPonderazioneMesi());//"Log10_Bs * PONDERAZIONE_MESI",
		variabiliReg.addElement(VBS_EURO * getPonderazioneMesi());   //Bs_euro * PONDERAZIONE_MESI
		  
		// Holds 22 values in the fixed order above.
		return variabiliReg;
	}
	
	  @Override
	  protected double getSociNew(int mattone) throws Exception {
		  double sociFam = 0;
		  double soci = 0;
		  double associati = 0;
		  double pond = getPonderazioneMesi();
		  
		  switch(mattone){

		  case 3:
			  	 soci = getDoubleValue("A01102")+getDoubleValue("A01202");
			  	 associati = getDoubleValue("A00902")+getDoubleValue("A01002");
			  	 if(soci == 0){
			  		sociFam = associati/100;  
			  	 }else{
			  	 	sociFam = max(0,soci/100-pond)+associati/100;
			  	 }
		     break;
		  default: break;

		  }
		return sociFam;
		}
	  
	    @Override
	    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
			// As in the other regression-only models, every module getter here returns a new
			// instance on each call.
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
		protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
			// Returns null rather than an empty array of indices.
			return null;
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
