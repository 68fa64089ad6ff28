/*
 * Supplies one sector-study calculation to its superclass Calcolo: labels for twelve homogeneous
 * groups, twelve discriminant-analysis inputs, a regression variable vector, and the modules the
 * superclass plugs in. getRegressione builds one of two 17-element variable sets chosen by
 * tipoReddito, the first from F-prefixed fields and the second from G-prefixed ones. Both sets
 * share the private getModAtt normalisation and a working-time measure built from D03501 and
 * D03601. Every value is read from the posizione Hashtable given to the constructor, through
 * inherited accessors such as getDoubleValue, and the class declares no fields of its own. The
 * returned vectors carry no field codes, so the order of the addElement calls alone fixes which
 * slot each value fills.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDiretto;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVK08U extends Calcolo implements IStudioConOreSettimane {

	/**
	 * costruttore 
	 * @param posizione 
	 * @throws Exception 
	 */
	public CalcoloVK08U (Hashtable posizione) throws Exception{
		// Later field lookups go through the posizione map handed to the superclass here, and
		// getRegressione also reads its MaggiorTempo key directly.
		super(posizione);
	}
	
	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// The array index is the group number noted at the end of each line, 0 to 11, so editing a
		// label must keep its position.
		return new String[] { 
				"Contribuenti specializzati nell'area tessile/abbigliamento",//0
				"Contribuenti che operano in larga prevalenza per il committente principale",//1
				"Contribuenti che si occupano prevalentemente dell'esecuzione di illustrazioni, bozzetti e fumetti",//2
				"Contribuenti non specializzati",//3
				"Contribuenti specializzati nell'area impiantistica",//4
				"Contribuenti specializzati nell'area edilizia che si occupano prevalentemente dell'esecuzione di disegni tecnici",//5
				"Contribuenti che si occupano prevalentemente dell'esecuzione di disegni tecnici per l'area meccanica",//6
				"Contribuenti che operano prevalentemente nell'ambito delle aree specialistiche pubblicità, multimedia ed editoria",//7
				"Contribuenti che operano prev. nell'ambito delle aree specialistiche arredamento e complementi per l'arredamento",//8
				"Contribuenti specializzati nell'area impiantistica che si occupano prev. dell'esecuzione di disegni tecnici",//9
				"Contribuenti specializzati nell'area edilizia",//10
				"Contribuenti specializzati nell'area meccanica",//11
		};
	}	
	
	
		
	/**
	 * ritorna le AD del cluster specifico
	 */	
	@Override
	public Vector getAD() throws Exception{		
		// The twelve values are positional, so reordering these lines changes which input each
		// slot receives even though the field codes stay the same.
		Vector<Double> variabiliAD = new Vector<Double>();
		variabiliAD.addElement(new Double(getDoubleValue("D00402")));
		variabiliAD.addElement(new Double(getDoubleValue("D00502")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));
		variabiliAD.addElement(new Double(getDoubleValue("D03301")));
		return variabiliAD;
	}
	/**
	 * ritorna le variabili del cluster
	 */	
    @Override
    public Vector getRegressione() throws Exception{
 		Vector<Double> variabiliReg = new Vector<Double>();		
	    // tipoReddito equal to 1 selects the F-field set; every other value falls through to the
	    // G-field set.
	    if (tipoReddito==1){
	    	// For example, F01501=10000, X00301=2000 and unit-location sums of 5000 and 1000 give
	    	// 10000-2000-0.30*(6000-2000)=6800.
	    	double f015=new Double(getDoubleValue("F01501")-getDoubleValue("X00301")-0.30*(getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501")-getDoubleValue("X00301")));
			// differenziale provinciale del reddito
	    	double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101", new String[]{"B00101"}, false, true), 4);
			// denominatore nel caso isCodFisc()
	    	double acodfis16=new Double(1+getDoubleValue("A00701")+getDoubleValue("A00801")+getDoubleValue("A00901"));
			// denominatore negli altri casi
	    	double acodfis11=new Double(getDoubleValue("A00801")+getDoubleValue("A00901")+getDoubleValue("A01001")+getDoubleValue("A01101"));
			
			//N_ALSERP
			double ALTS_CAN_OMAG_LIB_EURO=new Double(CalcoliUtili.getAltsCanOmagLibEuro (getPosizione()));
			//N_ALSPEP
			double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
			//N_SERP
			double CE_SERVIZI_EURO=new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
			//N_SPECPP
			double CV_PROD_POS_EURO=new Double(max(CalcoliUtili.getCv(getPosizione())+getDoubleValue("F00602")-getDoubleValue("F00702")+f015,0.0));
			// TOTSER sums the two service-cost figures and AL_COSTI_SPS adds staff costs on top;
			// both are emitted, and AL_COSTI_SPS is added to CV_PROD_POS_EURO again for the last
			// slot.
			double TOTSER_CAN_OMAG_LIB_EURO=new Double(ALTS_CAN_OMAG_LIB_EURO+CE_SERVIZI_EURO);
			double AL_COSTI_SPS_EURO=new Double(TOTSER_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO);			
			
			//		DA D035 A D036
		    //PESO ORE PRESTO LAVORO;  
		    double PESO_ORE_I=0;
		    // PESO SETT PRESTO LAVORO
		    double PESO_SETT_I=0;
		    //TEMPO LAVORO D'OPERA
		    double TEMPO_I=0;
		    // With A00701, A00801 and A00901 all zero the divisor is 1, so D03501=60, D03601=40
		    // and getPonderazioneMesi() returning 1 give min(50,60)/50=1, min(48,40)/48≈0.833 and
		    // TEMPO_I=1*0.833*2400*1=2000.
		    if (isCodFisc()) {
		    	PESO_ORE_I=min(50.0,(getDoubleValue("D03501")/acodfis16))/50.0;
		    	PESO_SETT_I=min(getPonderazioneMesi()*48.0,(getDoubleValue("D03601")/acodfis16))/48.0;
		    	TEMPO_I=PESO_ORE_I*PESO_SETT_I*50.0*48.0*acodfis16;
		    } else if (acodfis11>0) {	    	
		       	// acodfis11 is used as a divisor only after the >0 check; the weights are computed
		       	// per counted person and then scaled back up by acodfis11.
		       	PESO_ORE_I=min(50.0,(getDoubleValue("D03501")/acodfis11))/50.0;
		    	PESO_SETT_I=min(getPonderazioneMesi()*48.0,(getDoubleValue("D03601")/acodfis11))/48.0;
		    	TEMPO_I=PESO_ORE_I*PESO_SETT_I*50.0*48.0*acodfis11;
		    }else { 		  
		    	// When neither denominator applies, all three time values stay zero, but a
		    	// MaggiorTempo value below can still raise TEMPO_I.
		    	PESO_ORE_I=0;;
		    	PESO_SETT_I=0; 
		    	TEMPO_I=0;
		    }   
		    
		    //TEMPO
		    if (posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")) TEMPO_I=TEMPO_I+getDoubleValue("MaggiorTempo");
			
			
			// The order of these 17 additions is the layout of the F-field vector, and the G-field
			// branch below builds a different 17-slot layout.
			variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));	  // N_ALCSP 
			variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
			variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			
			// Each call caps the per-unit share of F00101 at its own constant, so a value of 1 per
			// unit means the cap was reached.
			variabiliReg.addElement(new Double(this.getModAtt("D004","F00101",14563.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D007","F00101",8740.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D005","F00101",41310.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D003","F00101",20885.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D006","F00101",23660.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D008","F00101",36537.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D001","F00101",27745.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D002","F00101",73668.0)));
			variabiliReg.addElement(new Double(TEMPO_I));
			// TEMPO_I scaled by the provincial income differential df2red; a zero differential
			// zeroes this slot but leaves the plain time slot above unchanged.
			variabiliReg.addElement(new Double(TEMPO_I*df2red));
			variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
			variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO + CV_PROD_POS_EURO));
	    }else { 
	    	// differenziale provinciale del reddito
	    	double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiProvinciali(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "B00101", new String[]{"B00101"}, false, true), 4);
	    	// Same deduction as f015 in the other branch, but starting from G00701.
	    	double g07=new Double(getDoubleValue("G00701")-getDoubleValue("X00301")-0.30*(getSommaUnitaLocali("B00401")+getSommaUnitaLocali("B00501")-getDoubleValue("X00301")));
	    	
	    	//		ETA				
	    	double ETA_PROF=max(0,2013-getDoubleValue("AnnoInizioAtt"));
	    	//SPESE LAV E COLL
	    	double SPSLAVTERZ= CalcoliUtili.getSpeseLavDipG(getPosizione())+getDoubleValue("G00601")+g07;
			// CONS_ALSPE combines G00801 and G00901 through sommaCampi; both fields are also
			// emitted separately further down.
			double CONS_ALSPE=sommaCampi("G00801","G00901");			
			
		    //PESO ORE PRESTO LAVORO
			 double TEMPO_A = 0.0;  
			 double PESO_ORE_A = 0.0;  
		  	 double PESO_SETT_A = 0.0;  
		    // Unlike the F-field branch, there is no divisor when isCodFisc() is true: D03501=40
		    // and D03601=24 with getPonderazioneMesi() returning 1 give 0.8*0.5*2400=960.
		    if (isCodFisc()) {   
		    	PESO_ORE_A=min(50.0,getDoubleValue("D03501"))/50;  
		    	PESO_SETT_A=min(getPonderazioneMesi()*48.0,getDoubleValue("D03601"))/48.0;   
		    	TEMPO_A= PESO_ORE_A*PESO_SETT_A*50*48; 
		    } else if (getDoubleValue("A00601") != 0) {    
		    	// As in the tipoReddito==1 branch, a zero divisor (here A00601) leaves the weights
		    	// and TEMPO_A at 0.
		    	PESO_ORE_A=min(50.0,getDoubleValue("D03501")/getDoubleValue("A00601"))/50;     
		    	// The weeks cap scales with getPonderazioneMesi(), so a smaller value lowers the
		    	// ceiling on weeks per person before the product is multiplied back by A00601.
		    	PESO_SETT_A=min(getPonderazioneMesi()*48.0,getDoubleValue("D03601")/getDoubleValue("A00601"))/48.0;     
		    	TEMPO_A= PESO_ORE_A*PESO_SETT_A*50*48*getDoubleValue("A00601");   
		    }    
		    
			//TEMPO
			if (posizione.get("MaggiorTempo")!=null && !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")) 
				TEMPO_A =TEMPO_A+getDoubleValue("MaggiorTempo");  
			
			// tempo considerato solo se l'attività è iniziata da al più 4, 5 o 10 anni
		    double TEFINOA4=0;
		  	double TEFINOA5=0;
		  	double TEFINOA10=0;
		  	// The thresholds are inclusive and nested: ETA_PROF 3 fills all three, 5 fills
		  	// TEFINOA5 and TEFINOA10, 8 only TEFINOA10, and 11 or more leaves all three zero.
		  	// Because MaggiorTempo was added before this point, each copy includes it.
		  	if (ETA_PROF<=4)TEFINOA4=TEMPO_A;
		  	if (ETA_PROF<=5)TEFINOA5=TEMPO_A;
		  	if (ETA_PROF<=10)TEFINOA10=TEMPO_A;
		  	
		    // This branch has no D007 term, so only seven getModAtt slots follow, against eight in
		    // the F-field set.
		    variabiliReg.addElement(new Double(CONS_ALSPE));
			variabiliReg.addElement(new Double(this.getModAtt("D004","G00101",8747.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D005","G00101",20550.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D003","G00101",13288.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D006","G00101",12588.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D008","G00101",16466.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D001","G00101",24212.0)));
			variabiliReg.addElement(new Double(this.getModAtt("D002","G00101",35559.0)));		
			variabiliReg.addElement(new Double(getDoubleValue("G00901")));
			variabiliReg.addElement(new Double(getDoubleValue("G00801")));
			variabiliReg.addElement(new Double(SPSLAVTERZ));
			variabiliReg.addElement(new Double(TEFINOA10));
			variabiliReg.addElement(new Double(TEFINOA4));
			variabiliReg.addElement(new Double(TEFINOA5));
			variabiliReg.addElement(new Double(TEMPO_A));
			// The same differential scaling as in the F-field branch, applied to TEMPO_A after
			// MaggiorTempo has been added.
			variabiliReg.addElement(new Double(TEMPO_A*df2red));
			// The last slot is total third-party labour spending plus CONS_ALSPE.
			variabiliReg.addElement(new Double(SPSLAVTERZ+CONS_ALSPE));
	    }
 	    return variabiliReg;
    }// fine regressione
	    
    /**
     * Reads campo+"01" as a base and campo+"02" as a percentage, and returns 0 when the base is
     * not positive, which also avoids dividing by zero. Example: D00401=2, F00101=100000 and
     * D00402=20 give 100000*0.20/2=10000; min(10000,14563)/14563≈0.687 and result≈1.373. With
     * D00402=30 the share of 15000 is capped, giving 2*1=2.
     */
    private double getModAtt(String campo, String moltiplicatore, double divisore) throws Exception{
	    double result=0.0;
	    if (getDoubleValue(campo+"01")>0.0){
	    	result=getDoubleValue(campo+"01")*(min(getDoubleValue(moltiplicatore)*(getDoubleValue(campo+"02")/100)/getDoubleValue(campo+"01"),divisore)/divisore);
	    }
    	return result;
    }
	    
    @Override
    public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
    	// Each of these module getters builds a new instance on every call; the discriminant,
    	// matrix, ventili and coefficient modules are constructed with this object.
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
    	// The save-fields module is the Aggi2010 variant, while the calcolabili and coefficient
    	// modules use the Aggi2011 variants.
    	return new SalvaCampiAggiSpecificaTecnicaAggi2010();
    }


    @Override
    protected IAggiCalcolabili getModuloAggiCalcolabili() {
    	return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }


	/**
	 * These two codes are the same fields the time weights in getRegressione read, capped there at
	 * 50 hours and 48 weeks.
	 */
	@Override
	public String getCodiceOldCampoOreSettimanali() {
		return "D03501";
	}
	@Override
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D03601";
	}


	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// This method and getElencoProgressiviVariabiliRegressioneDaScorporare return null, not an
		// empty object or array.
		return null;
	}


	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}


    @Override
    protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
    	// Unlike the save and calcolabili modules, which take no arguments, the coefficient module
    	// receives this calculation.
    	return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
    }

}// fine classe
