/*
 * Supplies a second sector-study variant of Calcolo with the same shape as its sibling but
 * different inputs. The discriminant vector has seven values, two of which split one sum by a
 * percentage field. The regression vector has eleven values, including a partner/collaborator
 * count from two NumeroAddetti formulas and three capital-goods terms weighted by months. Four
 * group descriptions are returned, and the same set of modules is chosen: Fisher discriminant,
 * direct per-cluster matrices, direct ventili, and regression-only scorporo.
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

public class CalcoloVM22B extends Calcolo{
	/**
	 * Passes the position table to Calcolo; the posizione referenced later is that inherited
	 * field.
	 */
	public CalcoloVM22B(Hashtable posizione) throws Exception{
		super(posizione);
	}

	// Caricamento variabili Analisi Discriminante
	public Vector<Double> getAD() throws Exception{
	  	// Five fields are copied as-is, then Z00101+Z00301 is split into two slots by the
	  	// percentage in D03301.
	  	Vector<Double> variabiliAD = new Vector<Double>();  	    	
	    	
	    variabiliAD.addElement( new Double(  getDoubleValue("Z00201")     ));// VARIABILE 1
	    variabiliAD.addElement( new Double(  getDoubleValue("D03801")     ));// VARIABILE 2
	    variabiliAD.addElement( new Double(  getDoubleValue("D03901")     ));// VARIABILE 3
	    variabiliAD.addElement( new Double(  getDoubleValue("Z00401")     ));// VARIABILE 4
	    variabiliAD.addElement( new Double(  getDoubleValue("Z00501")     ));// VARIABILE 5
	    double VAL=new Double(   sommaCampi("Z00101","Z00301")            );	    
	    double VAL_1=new Double( getDoubleValue("D03301")                 );
	    // Slots 6 and 7 together rebuild VAL: with VAL 10 and D03301 30, they are 10*30/100 = 3
	    // and 10*70/100 = 7.
	    variabiliAD.addElement( new Double(  VAL*VAL_1 )/100              );// VARIABILE 6
	    double VAL_2 = new Double( 100-VAL_1                              );
	  	variabiliAD.addElement( new Double(   VAL*VAL_2)/100              );// VARIABILE 7
	  	
	  	return variabiliAD;
	}  	
	
	public Vector<Double> getRegressione()   throws Exception {
		  Vector<Double> variabiliReg = new Vector<Double>();
		  
		  // The NumeroAddetti instance is obtained with the month weighting, so the formula
		  // results below depend on it.
		  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		  
		  double VBS_EURO=new Double(max( CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) ,0.0 ));
		  double CE_SERVIZI_EURO=new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
		  double CE_SPS_DIP_EURO=CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		  double ALTS_CAN_OMAG_LIB_EURO=CalcoliUtili.getAltsCanOmagLibEuro(posizione);

		  //	  Costi specifici di produzione e commercializzazione		  
		  double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO+CE_SERVIZI_EURO;
		  double CVPROD_POS_EURO=0.0;
			
		  
		  // Chooses the source the same way as the sibling: a computed value when KNNUCV is the
		  // string "-1", otherwise the numeric KNNUCV field.
		  if( posizione.get("KNNUCV")  != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")  ){
		    	CVPROD_POS_EURO= new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		    }else{
		    	CVPROD_POS_EURO= new Double(getDoubleValue("KNNUCV"));
		    }
		  
		  double TOT_COSTI = CVPROD_POS_EURO+AL_COSTI_SPS_EURO;
		  // Sums FORMULA_91 with FORMULA_92 floored at zero, so a negative second result cannot
		  // lower the first.
		  double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91, getPosizione())
				  +max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, getPosizione()),0.0));

		  variabiliReg.addElement(AL_COSTI_SPS_EURO);
		  // The caps differ by slot: a total of 200,000 enters as 174,000, and variable costs of
		  // 500,000 enter as 400,000 in slot 3 but uncapped in slot 4.
		  variabiliReg.addElement(min(TOT_COSTI,174000.0));
		  variabiliReg.addElement(min(CVPROD_POS_EURO,400000.0));
		  variabiliReg.addElement(CVPROD_POS_EURO);
		  double VAL_Z71=getDoubleValue("Z00701");
		  // Shares variable costs by the percentage fields; for example, 200,000 with Z00701 at 25
		  // gives 50,000, and the same is done with D03301.
		  variabiliReg.addElement(CVPROD_POS_EURO*VAL_Z71/100);
		  double VAL_D33=getDoubleValue("D03301");
		  variabiliReg.addElement(CVPROD_POS_EURO*VAL_D33/100);
		  variabiliReg.addElement(SOCI_COL_N);
		  variabiliReg.addElement(TOT_COSTI);
		  // Valori in cosi!		
		  variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.6)*getPonderazioneMesi()));
		  variabiliReg.addElement(new Double(VBS_EURO)*getPonderazioneMesi());
		  return variabiliReg;
	  }	

	/**
	 * Four descriptions in a fixed order; moving an entry shifts the index every later text sits
	 * at.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
	  return new String[]{"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) e si approvvigionano "+
	      "per lo più da imprese all'estero",
	      "Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry)",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
	      "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti)"
	  };
	  }	

	  /**
	   * Each getter creates a new module instance, passing this where the module works on the
	   * calculation.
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
	   * Regression-only scorporo, matched with the no-approximation method and the 2011
	   * coefficient module.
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
	   * Returns null rather than an empty array, so no list of regression indexes is given.
	   */
	  protected int [] getElencoProgressiviVariabiliRegressioneDaScorporare(){
		  return null;
	  }
}
