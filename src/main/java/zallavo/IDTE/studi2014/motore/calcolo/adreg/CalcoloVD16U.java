/*
 * Builds the study-specific input vectors for the VD16U calculation and picks the modules the
 * Calcolo superclass uses. getAD assembles the discriminant variables from declared fields, three
 * percentages of the D004–D010 block, getSommaUnitaLocali values and a headcount with a floor.
 * getRegressione assembles the regression variables: headcount formulas scaled by a municipal
 * differential factor, a four-part cost total, and capped power and log transforms of capital
 * goods value, partly weighted by territorial cluster shares. Both vectors are positional, so the
 * order of addElement calls fixes each variable's slot.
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

/**
 * Modulo che contiene i calcoli per lo studio VD16U<br/>
 * <br/>
 */
public class CalcoloVD16U extends Calcolo{

	/**
	 * Inizializza i dati necessari per il calcolo
	 */
	public CalcoloVD16U(Hashtable posizione) throws Exception{
		super(posizione);
	}
	
	/**
	 * Ritorna il vettore con le AD calcolate
	 */
	@Override
	public Vector<Double> getAD() throws Exception{
	
			Vector<Double> variabiliAD = new Vector<Double>();
			double ADD_N;
	
			NumeroAddetti numeroAddetti =   NumeroAddetti.getInstance(getPonderazioneMesi());
			// The sum of the seven first-column D004–D010 fields is the denominator for the three
			// percentages below, e.g. D00901=30 with a sum of 120 gives 25.
			double SUM_D4_D10 = getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801") +getDoubleValue("D00901") + getDoubleValue("D01001");
			// Only a positive sum is divided by; zero or a negative sum yields 0 instead of a
			// division result.
			if (SUM_D4_D10 >0.0)
				variabiliAD.addElement(new Double((((getDoubleValue("D00901")/ SUM_D4_D10))))*100);
			else variabiliAD.addElement(new Double(0));
	
			// The second-column values are interleaved between the percentages, so moving any line
			// shifts every later position.
			variabiliAD.addElement(new Double(getDoubleValue("D00502")));
			if (SUM_D4_D10 >0)
				variabiliAD.addElement(new Double((((getDoubleValue("D00601")/ SUM_D4_D10))))*100);
			else variabiliAD.addElement(new Double(0));
	
			variabiliAD.addElement(new Double(getDoubleValue("C00501")));
			variabiliAD.addElement(new Double(getDoubleValue("C00701")));
			variabiliAD.addElement(new Double(getDoubleValue("D00101")));
			variabiliAD.addElement(new Double(getDoubleValue("D01301")));
			variabiliAD.addElement(new Double(getDoubleValue("D00602")));
			variabiliAD.addElement(new Double(getDoubleValue("D00902")));
			variabiliAD.addElement(new Double(getDoubleValue("D00702")));
			variabiliAD.addElement(new Double(getDoubleValue("D00402")));
			variabiliAD.addElement(new Double(getDoubleValue("D01101")));
			if (SUM_D4_D10 >0)
				variabiliAD.addElement(new Double(((getDoubleValue("D00501")/ SUM_D4_D10)))*100);
			else variabiliAD.addElement(new Double(0));
			variabiliAD.addElement(new Double(getDoubleValue("D01002")));
			variabiliAD.addElement(new Double(getDoubleValue("C00401")));
	
	
	
			variabiliAD.addElement(new Double(getDoubleValue("E00101")));
	
	
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00601")));
			variabiliAD.addElement(new Double(getDoubleValue("D00201")));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
			variabiliAD.addElement(new Double(getDoubleValue("E00201")));
			variabiliAD.addElement(new Double(getDoubleValue("D00802")));
	
			// The headcount formula depends on isCodFisc: FORMULA_119 when it is true, FORMULA_120
			// otherwise.
			if (isCodFisc()){
					ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_119, getPosizione());
			}
			else{
					ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_120, getPosizione());
			}
	
	
			// The headcount never drops below the month weighting, e.g. ADD_N 0.4 with a weighting
			// of 0.75 gives 0.75.
			variabiliAD.addElement(new Double(max(ADD_N,getPonderazioneMesi())));
			variabiliAD.addElement(new Double(getSommaUnitaLocali("B00401")));
	
			return variabiliAD;
	
	}
	
	@Override
	public String[] getDescrizioniGruppiOmogenei(){
		
		// A new array is built on every call, and it holds eight descriptions, one for each
		// homogeneous group in this order.
		String[] gruppiOmogenei = new String[]{"Laboratori di riparazione con clientela privati",
                  "Laboratori che effettuano confezione e riparazione per commercianti di abbigliamento",
                  "Laboratori di produzione e riparazione di maglieria",
                  "Laboratori specializzati nella sartoria maschile",
                  "Laboratori specializzati nella sartoria femminile",
                  "Sartorie specializzate nella confezione di abiti da sposa",
                  "Sartorie che effettuano confezione e riparazione per imprese, associazioni o enti",
                  "Camicerie su misura"};
		
		return gruppiOmogenei;
	}
	
	/**
	 * Calcola il vettore delle variabili di regressione per l'attività 16U
	 */
	@Override
	public Vector<Double> getRegressione() throws Exception{
		
			Vector<Double> variabiliReg = new Vector<Double>();
	
			// The differential factor is rounded to four decimals and scales the three headcount
			// regression variables below.
			double fattoreDifferenziali = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP3, "B00101", new String[]{"B00101"}, true),4);
			NumeroAddetti numeroAddetti =   NumeroAddetti.getInstance(getPonderazioneMesi());
			// SOCI_COL_N is FORMULA_90 floored at 0 plus FORMULA_89; the nested Double wrappers do
			// not change the value.
			double SOCI_COL_N = new Double(new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_90, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_89,posizione)).doubleValue());


			// A negative capital goods value is clamped to 0, so the log terms below receive an
			// argument of at least 10.
			double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));

			// The cluster array is stored through impostaTerrPonderata, and only its second and
			// fifth entries are read here as n2 and n5.
			double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[]{"B00101"}, true, false);
			impostaTerrPonderata(TERPOND);
			double n2 = TERPOND[1];
			double n5 = TERPOND[4];

			// n is the denominator for the cluster shares n2/n, n5/n and (n2+n5)/n used below.
			double n=getUnitaLocaliCompilate(new String[]{"B00101"});

			// VBS is clamped to between 100 and the cap, raised to the power, and weighted by
			// months, e.g. VBS 50 gives 100^0.3≈3.98 and VBS 50000 with cap 40000 gives
			// 40000^0.3≈24.02, each times the weighting.
			double VBS_03_POND_30000 = new Double(Math.pow(min(max(VBS_EURO,100),30000),0.3)*getPonderazioneMesi());
			double VBS_03_POND_40000 = new Double(Math.pow(min(max(VBS_EURO,100),40000),0.3)*getPonderazioneMesi());
			double VBS_04_POND_40000 = new Double(Math.pow(min(max(VBS_EURO,100),40000),0.4)*getPonderazioneMesi());
			double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuro(getPosizione()));
			double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
			double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
			// TOT_COSTI adds the four cost components and feeds the total cost variable as well as
			// the two percentage-based cost shares.
			double TOT_COSTI=ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO+CV_PROD_POS_EURO+CE_SERVIZI_EURO;


			// ---- INIZIO DEFINIZIONE VARIABILI DI REGRESSIONE -----------------

			variabiliReg.addElement(new Double(
					 numeroAddetti.calcola(numeroAddetti.getAssociati(17), getPosizione())*fattoreDifferenziali)
					 );
			variabiliReg.addElement(new Double(SOCI_COL_N*fattoreDifferenziali));
			// FORMULA_90 is floored at 0, then A01402/100 is added before the differential factor
			// is applied.
			variabiliReg.addElement(new Double((max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_90, posizione)) + (getDoubleValue("A01402")/100))*fattoreDifferenziali));
			variabiliReg.addElement(new Double(TOT_COSTI));
			// D01101 is applied as a percentage of total costs, e.g. 20 with costs of 50000 gives
			// 10000; the next line treats D00702 the same way.
			variabiliReg.addElement(new Double((getDoubleValue("D01101")*TOT_COSTI))/100);
			variabiliReg.addElement(new Double((getDoubleValue("D00702")*TOT_COSTI))/100);


			// The capital goods terms here are weighted by the share of clusters 2 and 5 among n,
			// and the next two lines weight them by each cluster alone.
			variabiliReg.addElement(new Double(VBS_03_POND_40000) * ((n2+n5)/n));
			variabiliReg.addElement(new Double(VBS_03_POND_30000) * (n2/n));
			variabiliReg.addElement(new Double(VBS_03_POND_30000) * (n5/n));

			variabiliReg.addElement(VBS_03_POND_30000);
			variabiliReg.addElement(VBS_03_POND_40000);


			// This variant uses its own cap of 97000 and is not stored in a local variable.
			variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO,100),97000),0.3)*getPonderazioneMesi()));
			variabiliReg.addElement(new Double(VBS_04_POND_40000) * ((n2+n5)/n));
			variabiliReg.addElement(VBS_04_POND_40000);
			// With VBS at least 0, log10(VBS+10) is at least 1, e.g. VBS 0 gives 1 times the
			// weighting and VBS 990 gives 3.
			variabiliReg.addElement(new Double(log10(VBS_EURO+10)*getPonderazioneMesi()));
			variabiliReg.addElement(new Double((log10(VBS_EURO+10)*getPonderazioneMesi())*((n2+n5)/n)));

			

			return variabiliReg;
	
	}
	
	//Calcola il numero di soci ed associati dividendo per 100 le percentuali
	//di soci ad inizio anno e quelli nuovi nel corso dell'anno e sommandoli
	protected double getSociNew() throws Exception{
		double sociCol=0;
		double soci=0;
		double associati=0;
		double pond=getPonderazioneMesi();

		// Both soci fields are read as hundredths, like the associati fields, and are divided by
		// 100 below.
		soci = getDoubleValue("A01602") + getDoubleValue("A01702");
	 
		associati=getDoubleValue("A01402") + getDoubleValue("A01502");

		// Il numero di soci è la somma dei soci ad inizio anno e di quelli aggiunti nel corso dell'anno,
		// al netto della ponderazione dei mesi; gli associati si sommano interamente
		sociCol=max(0, (soci/100)-pond)+ (associati/100);
		// Example: soci fields 150 and 50 give 2, which minus a weighting of 1 leaves 1; associati
		// fields summing to 100 add 1, for a result of 2.
		return sociCol;
	}
		
	/**
	 * The discriminant analysis for this study uses the Fisher function form.
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// The regression matrices are loaded per cluster with the direct loader.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili(){
		return new CaricatoreVentiliDiretto(this);
	}
	
	@Override
	protected TipologiaScorporo getTipologiaScorporo(){
		// Scorporo is applied to the regression result only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}
	
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili(){
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo(){
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){
		return new MetodologiaScorporaValoriNoApprox();
	}
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Returns null rather than an array, so this study lists no regression variable
		// progressives for scorporo.
		return null;
	}

}
