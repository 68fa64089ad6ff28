/*
 * Builds the two numeric input vectors of one sector's scoring model from the position map held by
 * the superclass: getAD assembles the discriminant-analysis inputs and getRegressione the
 * regressors. Per-unit loops over the multiple quadro (analizzaQM, getPesoTariffe) produce totals
 * and weights that are divided by the B03701 sum across units. The remaining methods pick the
 * plug-in modules: Fisher discriminant, direct per-cluster matrix loader, direct ventili loader,
 * and a scorporo coefficient that only the regression side applies. Each value's place in a
 * returned Vector is its only identity, so adding, removing or reordering an addElement shifts
 * every later variable.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoUM81U;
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

public class CalcoloVG36U extends Calcolo {
	/**
	 * Passes the position map straight to the superclass; all field reads below go through it.
	 */
	public CalcoloVG36U(Hashtable posizione) throws Exception{
		super(posizione);
	}
	
	/**
	 * A fresh 26-element array is built on each call, so a caller may change its copy; the label
	 * order is fixed.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] desc={"Pizzerie con bar","Esercizi stagionali con servizio al tavolo","Ristoranti con bar","Ristoranti di dimensioni medio-grandi specializzati in portate di pesce","Ristoranti di piccole dimensioni","Pizzerie al taglio dotate di posti a sedere","Birrerie con cucina","Ristoranti di medie dimensioni","Pizzerie con consegna a domicilio","Esercizi stagionali con preparazione di cibi da asporto","Pizzerie con forno elettrico","Gastronomie/rosticcerie dotate di posti a sedere","Ristoranti di piccole dimensioni specializzati in portate di pesce","Self-service stagionali","Enoteche con cucina","Ristorazione su sede pubblica a posteggio mobile","Gastronomie/rosticcerie","Self-service di piccole dimensioni","Pizzerie con forno a legna","Ristoranti specializzati in banchetti","Ristoranti/pizzerie di piccole dimensioni","Ristoranti di grandi dimensioni","Self-service di grandi dimensioni","Ristoranti con attività ricettiva","Ristoranti/pizzerie di dimensioni medio-grandi","Pizzerie al taglio"};
		return desc;
	}
	/**
	 * Returns 36 values in a fixed order; several slots are routed by comparing D00101, D00201 and
	 * D00301, so at most one of some paired slots carries data.
	 */
	public Vector getAD()throws Exception{
		Vector variabiliAD=new Vector();
		// Slot meaning follows analizzaQM: 0 max seasonal B01401, 1 seasonal B03701, then the
		// B03701 totals for units flagged as albergo, gastronomia, enoteca and birreria.
		double[] valori=analizzaQM();
		double CUM_DAYS_STAG_N=valori[0];
		double STAGIO =valori[1];
		double ALBERGO    =valori[2];
		double GASTRON        =valori[3];
		double ENOTECA     =valori[4];
		double BIRRERIA        =valori[5];
		
		// Every weight stays 0 when the B03701 sum is 0, because each division below is guarded by
		// that sum being positive.
		double ENOTECA_PESO=0.0d;
		double BIRRERIA_PESO=0.0d;
		double GASTRONOMIA_PESO=0.0d;
		double ALBERGO_PESO=0.0d;
		double STAGIONALE_PESO=0.0d;
		// A unit share, e.g. two units with B03701 30 and 70 where only the first is seasonal
		// gives 30 / 100 = 0.3.
		if(getSommaUnitaLocali("B03701")>0.0d)
				STAGIONALE_PESO = STAGIO / getSommaUnitaLocali("B03701");
		
		if(getSommaUnitaLocali("B03701")>0.0d )
			  ALBERGO_PESO =  ALBERGO/getSommaUnitaLocali("B03701");
		
		// Applies only when D00301 is strictly greater than both D00101 and D00201; any tie leaves
		// the weight at 0.
		if(getDoubleValue("D00301")>getDoubleValue("D00101") && getDoubleValue("D00301")>getDoubleValue("D00201") && getSommaUnitaLocali("B03701")>0.0d)
			GASTRONOMIA_PESO = GASTRON/getSommaUnitaLocali("B03701");
		
		// Enoteca and birreria weights share one condition: D00101 strictly greater than D00201
		// and D00301.
		if(getDoubleValue("D00101")>getDoubleValue("D00201") && getDoubleValue("D00101")>getDoubleValue("D00301") && getSommaUnitaLocali("B03701")>0.0d)
		     ENOTECA_PESO = ENOTECA/getSommaUnitaLocali("B03701");
		
		if(getDoubleValue("D00101")>getDoubleValue("D00201") && getDoubleValue("D00101")>getDoubleValue("D00301") && getSommaUnitaLocali("B03701")>0.0d)
		     BIRRERIA_PESO = BIRRERIA/getSommaUnitaLocali("B03701");	

		// The formula is chosen by isCodFisc; both go through the same month-weighted instance.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		double ADD_N = 0.0d;
		if(isCodFisc()){
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121, getPosizione());
		}else{
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122, getPosizione());
		}
		
		// Floors the headcount at the month weighting, e.g. weighting 0.5 and a computed 0.2 give
		// 0.5.
		ADD_N = max(this.getPonderazioneMesi(), ADD_N);
		variabiliAD.addElement(ADD_N);
		variabiliAD.addElement(getSommaUnitaLocali("B00301"));
		
		// When B01201 equals B01301 the tie picks B00501.
		if(getSommaUnitaLocali("B01201") >= getSommaUnitaLocali("B01301"))
		  variabiliAD.addElement(getSommaUnitaLocali("B00501"));
		else
      variabiliAD.addElement(getSommaUnitaLocali("B00601"));
		
	  // This slot and ASPO_TOT_POSTI_N are complementary: if D00101 + D00201 >= D00301 this one
	  // gets the larger of B01201 and B01301 and ASPO stays 0, otherwise this is 0 and ASPO gets
	  // their sum; e.g. 20 + 10 < 40 takes the ASPO branch.
	  if(getDoubleValue("D00101")+getDoubleValue("D00201") >= getDoubleValue("D00301"))
      variabiliAD.addElement(max(getSommaUnitaLocali("B01201"), getSommaUnitaLocali("B01301")));
	  else
      variabiliAD.addElement(Double.valueOf(0.0d));
		
		double ASPO_TOT_POSTI_N=0.0d;
		if(getDoubleValue("D00301")>(getDoubleValue("D00101")+getDoubleValue("D00201")))
		   ASPO_TOT_POSTI_N = getSommaUnitaLocali("B01201") + getSommaUnitaLocali("B01301");
		variabiliAD.addElement(ASPO_TOT_POSTI_N);
		// This slot follows ASPO, so it holds B00501 + B00601 only in the branch where D00301
		// dominates.
		if(ASPO_TOT_POSTI_N > 0.0d)
		   variabiliAD.addElement(getSommaUnitaLocali("B00501") + getSommaUnitaLocali("B00601"));
		else
      variabiliAD.addElement(Double.valueOf(0.0d));
		
		// D01101 is used as a percentage of total B01201 + B01301, e.g. 25 with 40 + 20 gives 15.
		variabiliAD.addElement( getDoubleValue("D01101")   * (getSommaUnitaLocali("B01201") + getSommaUnitaLocali("B01301")) / 100d);
		// The longest seasonal B01401 scaled by the seasonal share, so it is 0 when no unit is
		// seasonal.
		variabiliAD.addElement( CUM_DAYS_STAG_N   * STAGIONALE_PESO );
		variabiliAD.addElement(STAGIONALE_PESO);
		variabiliAD.addElement(ALBERGO_PESO);
		variabiliAD.addElement(getSommaUnitaLocali("B02101"));
		variabiliAD.addElement(getSommaUnitaLocali("B02201"));
		
		variabiliAD.addElement(GASTRONOMIA_PESO);
		variabiliAD.addElement(getDoubleValue("D00101"));
		variabiliAD.addElement(getDoubleValue("D00201"));
		variabiliAD.addElement(getDoubleValue("D00301"));
		variabiliAD.addElement(getDoubleValue("D00801"));
		variabiliAD.addElement(getDoubleValue("D00901"));
		variabiliAD.addElement(getDoubleValue("D01101"));
		
		// D01201 lands in this slot only when E00501 is positive and in the next slot only when
		// E00501 is exactly 0; a negative E00501 puts 0 in both.
		if(getDoubleValue("E00501") > 0.0d)
		   variabiliAD.addElement(getDoubleValue("D01201"));
		else
		  variabiliAD.addElement(Double.valueOf(0.0d));
		
		
		if( getDoubleValue("E00501") == 0.0d)
		   variabiliAD.addElement(getDoubleValue("D01201"));
		else
		  variabiliAD.addElement(Double.valueOf(0.0d));
		
		variabiliAD.addElement(getDoubleValue("D01301"));
		variabiliAD.addElement(getDoubleValue("D01401"));
		// These enoteca and birreria products are 0 unless D00101 is strictly the largest of the
		// three D values, because the weights are.
		variabiliAD.addElement(ENOTECA_PESO    * getDoubleValue("D01901"));
		variabiliAD.addElement(BIRRERIA_PESO   *  getDoubleValue("D02001"));
		// D03901 read as a percentage of D00101, e.g. 40 and 50 give 20.
		variabiliAD.addElement(getDoubleValue("D00101") * getDoubleValue("D03901") / 100.0);
		variabiliAD.addElement(getDoubleValue("D03901"));
		variabiliAD.addElement(ENOTECA_PESO    * getDoubleValue("D04101"));
		variabiliAD.addElement(BIRRERIA_PESO   * getDoubleValue("D04201"));
		variabiliAD.addElement(getDoubleValue("D04401"));
		variabiliAD.addElement(getDoubleValue("E00101"));
		variabiliAD.addElement(getDoubleValue("E00301"));
		variabiliAD.addElement(getDoubleValue("E02501"));
		variabiliAD.addElement(getDoubleValue("Z00301"));
		variabiliAD.addElement(ENOTECA_PESO);
		variabiliAD.addElement(BIRRERIA_PESO);    
       
      return variabiliAD;
    }
	
	/**
	 * Returns 29 regressors in a fixed order; cost and capital figures are scaled by coeffSc and
	 * several counts by the month weighting.
	 */
	public Vector getRegressione()throws Exception{
		Vector variabiliREG=new Vector();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		// coeffSc is 1 unless the aggi are calculable, in which case the scorporo coefficient is
		// subtracted, e.g. 0.2 leaves 0.8.
		double coeffSc = 1d;
		if(aggiCalcolabili())
			coeffSc = coeffSc - getModuloCalcoloCoefficienteScorporo().calcola(posizione);
		
		// Only the FORMULA_92 term is floored at 0; FORMULA_91 is added as computed.
		double SOCI_COL_N     = new Double(max(0d, numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) +  numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
		// Floored at 0 so that Math.pow(VBS_EURO, 0.7) below gets no negative base, which would
		// yield NaN.
		double VBS_EURO       = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()) * coeffSc, 0.0d));
		// Each differential product is read from its own file, divided by 100 and rounded to 4
		// decimals, e.g. 105 becomes 1.05.
		double df2red         = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{"B00101"}, "B03701") / 100d,4);
		double df2ret         = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP6, "B00101", new String[]{"B00101"}, "B03701") / 100d,4);
		double df2afve        = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"}, "B03701") / 100d,4);
		double CV_PROD_POS_EURO = 0d;
		// The string "-1" in KNNUCV, in any letter case, triggers the computed value; any other
		// entry is read as a number.
		if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CV_PROD_POS_EURO    = new Double(getDoubleValue("KNNUCV")); 
	  
	  // Computed once and reused only for the tariff slot.
	  double PESO_TARIFFE = getPesoTariffe();
	  
	  variabiliREG.addElement(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()) * coeffSc);
      // These counts are scaled by the month weighting; costs use coeffSc instead.
      variabiliREG.addElement(getSommaUnitaLocali("B01301") * getPonderazioneMesi());
      variabiliREG.addElement(getSommaUnitaLocali("B01201") * getPonderazioneMesi());
      variabiliREG.addElement((getSommaUnitaLocali("B01201")+getSommaUnitaLocali("B01301")) * getPonderazioneMesi());
      variabiliREG.addElement(getSommaUnitaLocali("B00801") * getPonderazioneMesi());
      variabiliREG.addElement(getSommaUnitaLocali("B00401") * getPonderazioneMesi());
      variabiliREG.addElement(CV_PROD_POS_EURO  * df2afve);
      variabiliREG.addElement(CV_PROD_POS_EURO * getDoubleValue("D04201") / 100.0d);
      variabiliREG.addElement(CV_PROD_POS_EURO * df2red    );
      // The caps are deliberately not in ascending order; their slot order must stay as is, e.g.
      // 120000 gives 100000 here and 120000 at every higher cap.
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 100000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 150000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 250000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO,  30000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 350000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 400000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO,  50000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 500000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO,  55000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 600000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO, 650000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO,  70000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO,  80000.0));
      variabiliREG.addElement(min(CV_PROD_POS_EURO,  95000.0));
      variabiliREG.addElement(CV_PROD_POS_EURO  * getDoubleValue("D03901") / 100.0);
      variabiliREG.addElement(CV_PROD_POS_EURO  );
      variabiliREG.addElement(CV_PROD_POS_EURO * PESO_TARIFFE);
      // Combines the partner count with the SGCOMP6 differential and the scorporo factor.
      variabiliREG.addElement(SOCI_COL_N     * df2ret * coeffSc);
      variabiliREG.addElement(new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuroMax(getPosizione())) * coeffSc);
      
      // Capital goods enter twice, linearly and with exponent 0.7, both scaled by the month
      // weighting.
      variabiliREG.addElement(VBS_EURO * this.getPonderazioneMesi());
        variabiliREG.addElement(Math.pow(VBS_EURO, 0.7) * this.getPonderazioneMesi());
      return variabiliREG;
	}
	 /**
	  * Adds 0.000001 before rounding so a value stored just below a .xx5 boundary still rounds up,
	  * e.g. 1.005 becomes 100.5001 after scaling and then 1.01.
	  */
	 private double round2(double i){
      i = i + 0.000001d;
      i = i * 100d;
      i = Math.round(i);
      
      return i/100d;      
    }
	/**
	 * With no multiple-quadro units every total stays 0.
	 */
	private double[] analizzaQM(){
		/*
		DAYS_STAG      double
		STAGIO         double
		ALBERGO        double
		GASTRONOMIA    double
		ENOTECA        double
		BIRRERIA       double  
		*/
		double[] valori=new double[6];
		for(int i=0;i<getNumeroQuadriMultipli();i++){
			// B01701 equal to 1 or 2 marks a unit as seasonal for the first two totals.
			if (getDoubleValueQuadroMultiplo("B01701", i) == 1 || getDoubleValueQuadroMultiplo("B01701", i) == 2)
                valori[0] = max(valori[0],getDoubleValueQuadroMultiplo("B01401", i));
            // The seasonal B03701 total counts only seasonal units whose B01401 is at most 186.
            if ((getDoubleValueQuadroMultiplo("B01401", i) <= 186) && ((getDoubleValueQuadroMultiplo("B01701", i) == 1) || (getDoubleValueQuadroMultiplo("B01701", i) ==2)))
            	valori[1] = valori[1] + getDoubleValueQuadroMultiplo("B03701", i);
            if (getDoubleValueQuadroMultiplo("B01801", i) == 1)
            	valori[2] = valori[2] + getDoubleValueQuadroMultiplo("B03701", i);
            if (getDoubleValueQuadroMultiplo("B02801", i) == 2)
            	valori[3] = valori[3] + getDoubleValueQuadroMultiplo("B03701", i);
            // A unit adds to at most one of the enoteca and birreria totals, since B02601 holds a
            // single value.
            if (getDoubleValueQuadroMultiplo("B02601", i) == 4)
            	valori[4] = valori[4] + getDoubleValueQuadroMultiplo("B03701", i);
            if (getDoubleValueQuadroMultiplo("B02601", i) == 5)
            	valori[5] = valori[5] + getDoubleValueQuadroMultiplo("B03701", i);
 		}
		return valori;
	}
	/**
	 * Sums over units a per-unit average ratio times that unit's B03701 share, giving a weighted
	 * mean in which units without any tariff field stay out.
	 */
	private double getPesoTariffe(){
		double PESO_TARIFFE =0.0d;
		
		for(int i=0;i<getNumeroQuadriMultipli();i++){
			double PESO_UNITA =0.0d;
			  double b29=0.0d;
			  double b30=0.0d;
			  double b31=0.0d;
			  double b32=0.0d;
			  double b33=0.0d;
			  double PESO_PE=0.0d;
	
			  // The gate checks only the first two fields of each group, while each ratio below
			  // also uses the third and fourth.
			  if (getDoubleValueQuadroMultiplo("B02901", i)> 0 || getDoubleValueQuadroMultiplo("B02902", i)> 0 || getDoubleValueQuadroMultiplo("B03001", i)>0 || getDoubleValueQuadroMultiplo("B03002", i)>0 || getDoubleValueQuadroMultiplo("B03101", i)>0 || getDoubleValueQuadroMultiplo("B03102", i)>0 ||
				     getDoubleValueQuadroMultiplo("B03201", i)> 0 || getDoubleValueQuadroMultiplo("B03202", i)> 0 || getDoubleValueQuadroMultiplo("B03301", i)>0 || getDoubleValueQuadroMultiplo("B03302", i)>0){
	
				  // Each ratio averages two values built as whole part plus hundredths, rounds to
				  // 2 decimals, divides by the group's constant and caps at 1, e.g. 8, 50, 9, 50
				  // give (8.50 + 9.50) / 2 = 9 and 9 / 16 = 0.5625.
				  b29 = min(1.0, round2((getDoubleValueQuadroMultiplo("B02901", i) + (getDoubleValueQuadroMultiplo("B02902", i) / 100d) + getDoubleValueQuadroMultiplo("B02903", i) + (getDoubleValueQuadroMultiplo("B02904", i) / 100d)) / 2d) / 16d);
				  b30 = min(1.0, round2((getDoubleValueQuadroMultiplo("B03001", i) + (getDoubleValueQuadroMultiplo("B03002", i) / 100d) + getDoubleValueQuadroMultiplo("B03003", i) + (getDoubleValueQuadroMultiplo("B03004", i) / 100d)) / 2d) / 23d);
				  b31 = min(1.0, round2((getDoubleValueQuadroMultiplo("B03101", i) + (getDoubleValueQuadroMultiplo("B03102", i) / 100d) + getDoubleValueQuadroMultiplo("B03103", i) + (getDoubleValueQuadroMultiplo("B03104", i) / 100d)) / 2d) / 28d);
				  b32 = min(1.0, round2((getDoubleValueQuadroMultiplo("B03201", i) + (getDoubleValueQuadroMultiplo("B03202", i) / 100d) + getDoubleValueQuadroMultiplo("B03203", i) + (getDoubleValueQuadroMultiplo("B03204", i) / 100d)) / 2d) / 11d);
				  b33 = min(1.0, round2((getDoubleValueQuadroMultiplo("B03301", i) + (getDoubleValueQuadroMultiplo("B03302", i) / 100d) + getDoubleValueQuadroMultiplo("B03303", i) + (getDoubleValueQuadroMultiplo("B03304", i) / 100d)) / 2d) / 54d);
	
			      double num=0.0d;
			      double denom=0.0d;
			
			      // Zero ratios are left out, so PESO_UNITA is the mean of the non-zero ones only.
			      if(b29!=0d){num+=b29;denom+=1d;}
			      if(b30!=0d){num+=b30;denom+=1d;}
			      if(b31!=0d){num+=b31;denom+=1d;}
			      if(b32!=0d){num+=b32;denom+=1d;}
			      if(b33!=0d){num+=b33;denom+=1d;}
			      PESO_UNITA = num/denom;
			// Divides the unit's B03701 by a conditional sum of B03701 keyed on the same ten
			// fields that gate this block.
			PESO_PE   = getDoubleValueQuadroMultiplo("B03701", i) / getSommaCondizionataUnitaLocali("B03701",new String[]{"B02901","B02902","B03001","B03002","B03101","B03102","B03201","B03202","B03301","B03302"});
						   
				  PESO_TARIFFE += PESO_UNITA * PESO_PE;
				 
			  }
		}
		
		return PESO_TARIFFE;
		
	 }
	

	/**
	 * Each call creates a new module bound to this instance.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		return new CalcoloDiscriminanteFunzioneFisher(this);		
	}
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione(){
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	public CaricatoreVentili getModuloCaricatoreVentili(){
		return new CaricatoreVentiliDiretto(this);
	};
	
	/**
	 * Left empty, in line with getTipologiaScorporo limiting scorporo to the regression side.
	 */
	protected void scorporaValoriQuadroAF(double coeff_sc){}; //SCORPORO QUADRO AF
	
	protected TipologiaScorporo getTipologiaScorporo(){
    	return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
    }
	
	/**
	 * Returns no module.
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
    	return null;
    }
	
	protected IAggiCalcolabili getModuloAggiCalcolabili(){
    	return new AggiCalcolabiliSpecificaTecnicaAggi2011();
    }
	
	/**
	 * The coefficient that getRegressione subtracts from 1 when the aggi are calculable.
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		return new CoefficienteScorporoUM81U(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		return null;
	}
	
	/**
	 * Returns no list of regression indices.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){
		return null;
	}

}
