/*
 * Supplies one sector-study variant of the Calcolo computation. It turns the inherited position
 * table into three things: a 16-value discriminant-analysis vector, a 14-value regression vector
 * and eleven group descriptions. It also picks the pluggable modules: the Fisher discriminant, the
 * direct per-cluster matrix loader, the direct ventili loader and the aggi scorporo/saving
 * modules. getRegressione has a side effect: it stores a territorial weighting through
 * impostaTerrPonderata before building its vector. The position of each value in the returned
 * vectors is fixed only by the order of the addElement calls.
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
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM22A extends Calcolo{
	/**
	 * Hands the position table straight to Calcolo; posizione used below is not declared here, so
	 * it is the inherited field.
	 */
	public CalcoloVM22A(Hashtable posizione) throws Exception{
		super(posizione);
	}
	/**
	 * Returns a new array of eleven descriptions on each call; their order is the only thing that
	 * ties a text to an index, so inserting or moving one shifts every later entry.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
	      return new String[]{
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) "+ 
	      "per lo più di elettrodomestici bianchi (da incasso, per il riscaldamento/condizionamento, per "+
	      "il lavaggio, il raffreddamento e la cottura)", 
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) "+ 
	      "per lo più di prodotti di telefonia",
	      "Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry) "+ 
	      "per lo più di materiale elettrico",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) "+ 
	      "per lo più di supporti audio-video (cd, dvd, etc.)",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) "+ 
	      "per lo più di apparecchi e materiale di illuminazione",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) "+
	      "per lo più di parti e accessori di elettrodomestici e di elettronica di consumo piuttosto che ricambi "+
	      "per elettrodomestici e per elettronica di consumo",
	      "Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry)",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti)",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio tramite telefono, fax, on line, ecc.",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) "+
	      "per lo più di materiale elettrico"
	      };
	}   

	// Caricamento variabili Analisi Discriminante
    public Vector<Double> getAD() throws Exception{
    	// Fills sixteen values in a fixed order; slots 11 and 12 are not single fields but the
    	// sums Z00801+Z00901 and Z00401+Z00501 from sommaCampi, so the vector is one shorter than
    	// the number of Z fields it reads.
    	Vector<Double> variabiliAD = new Vector<Double>();
    	variabiliAD.addElement(new Double(getDoubleValue("D00601")));
    	variabiliAD.addElement(new Double(getDoubleValue("D01401")));
    	variabiliAD.addElement(new Double(getDoubleValue("D01501")));
    	variabiliAD.addElement(new Double(getDoubleValue("D01601")));
    	variabiliAD.addElement(new Double(getDoubleValue("D01701")));
    	variabiliAD.addElement(new Double(getDoubleValue("D01801")));
    	variabiliAD.addElement(new Double(getDoubleValue("D01901")));
    	variabiliAD.addElement(new Double(getDoubleValue("D03301")));
    	variabiliAD.addElement(new Double(getDoubleValue("D04601")));
        variabiliAD.addElement(new Double(getDoubleValue("D04701")));
        variabiliAD.addElement(new Double(sommaCampi("Z00801","Z00901")));
        variabiliAD.addElement(new Double(sommaCampi("Z00401","Z00501")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00301")));
        variabiliAD.addElement(new Double(getDoubleValue("Z00701")));
		return variabiliAD;
	}
	
    // Caricamento variabili Regressione
	public Vector<Double> getRegressione() throws Exception{
		// Derives cost aggregates from the position, records the territorial weighting, then
		// appends fourteen values: eight cost terms followed by six powers of the movable capital
		// goods value.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// Inizializzo le variabili che saranno utilizzate in forumale
		double VBS_EURO=new Double(max( CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) ,0.0 ));;
		// Takes one of two sources: when KNNUCV is the string "-1", the value is computed by
		// getCvProdCondDeltaArt93; otherwise KNNUCV itself is read as a number. The cast assumes
		// the table entry is a String.
		double CVPROD_POS_EURO=0.0;
		
		// Costi variabili
	    if( posizione.get("KNNUCV")  != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")  ){
	    	CVPROD_POS_EURO= new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
	    }else{
	    	CVPROD_POS_EURO= new Double(getDoubleValue("KNNUCV"));
	    }
	    
	    // Costi servizi e spese personale
	    double CE_SERVIZI_EURO=new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
		double CE_SERVIZI_EURO_MAX=new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		// Both personnel variables are filled by the same getCeSpsDipEuroAbbattimento call, so
		// regression slot 2 equals the personnel part of AL_COSTI_SPS_EURO; services, by contrast,
		// use the Max variant inside AL_COSTI_SPS_EURO and the plain one in
		// TOTSER_CAN_OMAG_LIB_EURO.
		double CE_SPS_DIP_EURO_MAX=CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		double CE_SPS_DIP_EURO=CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
	    // Acquisti sup, tabacchi, gen, libri...
		double ALTS_CAN_OMAG_LIB_EURO=CalcoliUtili.getAltsCanOmagLibEuro(posizione);

		//	  Costi specifici di produzione e commercializzazione		  
		double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO_MAX+CE_SERVIZI_EURO_MAX;
	    // Example: CVPROD_POS_EURO 600,000 with AL_COSTI_SPS_EURO 600,000 gives TOT_COSTI
	    // 1,200,000, which slots 3 and 4 below cap to 1,000,000 and 800,000.
	    double TOT_COSTI = CVPROD_POS_EURO+AL_COSTI_SPS_EURO;
	    double TOTSER_CAN_OMAG_LIB_EURO= CE_SERVIZI_EURO+ALTS_CAN_OMAG_LIB_EURO;
	    
		// Territorio							
//		Cluster territoriali calcolati con id_stab, id_cod ateco, e B0010		
	    double [] TERPOND = getClustersTerritoriali("sm21ter.txt", new String[]{"B00101"}, false, true);
	    // Must run before the vector is returned, because it changes the object's state rather
	    // than adding a regression value.
	    impostaTerrPonderata(TERPOND);
		
		// Car. var. regressione
		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		variabiliReg.addElement(CE_SPS_DIP_EURO);
		
		// The same total enters several times with different caps (1E06 and 800,000, then 800,000
		// on variable costs alone), so each slot saturates at its own threshold.
		variabiliReg.addElement(min(TOT_COSTI,1E06));
		variabiliReg.addElement(min(TOT_COSTI,800000.0));
		variabiliReg.addElement(min(CVPROD_POS_EURO,800000.0));
		variabiliReg.addElement(CVPROD_POS_EURO);
		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(TOT_COSTI);
	
		//	Valori in cosi!
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.2)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.3)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.4)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.6)*getPonderazioneMesi()));
		// Only the last power caps the base first: VBS_EURO 100,000 is cut to 80,000 before
		// raising to 0.7.
		variabiliReg.addElement(new Double(Math.pow(min(VBS_EURO,80000.0),0.7)*getPonderazioneMesi()));
		return variabiliReg;
	  }	
	
	  /**
	   * Only mattone 3 is handled; any other value falls through the switch and returns 0.0. In
	   * case 3 the two soci fields and the two associati fields are each summed and divided by
	   * 100, and the month weighting is subtracted from the soci share only.
	   */
	  protected double getSociNew(int mattone) throws Exception{
		  
		  double sociFam=0.0, soci=0.0, associati=0.0, pond=getPonderazioneMesi();
		  switch(mattone){
			  case 3: // caso ipotesi 2
				  soci=getDoubleValue("A01102")+getDoubleValue("A01202");
				  associati=getDoubleValue("A00902")+getDoubleValue("A01002");	
				  
				  if(soci==0){
					  sociFam= associati/100;
				  }else{
					  // Example: soci 250, associati 50 and pond 1 give max(0, 2.5-1) + 0.5 = 2.0;
					  // when soci/100 is below pond, the soci part is floored at 0 and only
					  // associati/100 remains.
					  sociFam= max(0.0,soci/100-pond)+ associati/100;
				  }
				  break;
		  }
		  
		  return sociFam;
	  }
	  /**
	   * Every getModulo method builds a new object per call; the ones given this work against this
	   * calculation's position and vectors.
	   */
	  public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		  return new CalcoloDiscriminanteFunzioneFisher(this);
	  }
	  public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		  return new CaricatoreMatriciRegrDirettoPerCluster(this);
	  }

	  public CaricatoreVentili getModuloCaricatoreVentili(){
	  	return new CaricatoreVentiliDiretto(this);
	  }
	  
	  /**
	   * Scorporo is set to regression only, which pairs with the no-approximation scorporo method
	   * and the 2011 coefficient module below.
	   */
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
	   * Returns null, not an empty array, so callers get no list of regression indexes from this
	   * class.
	   */
	  protected int [] getElencoProgressiviVariabiliRegressioneDaScorporare(){
		  return null;
	  }
}
