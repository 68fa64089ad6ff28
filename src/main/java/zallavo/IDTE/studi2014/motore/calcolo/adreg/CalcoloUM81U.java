/*
 * Supplies the sector-specific inputs and modules that the Calcolo superclass needs for one
 * computation. getAD reads declared fields into a fixed-order vector. getRegressione derives
 * eleven regression variables, scaling cost and capital values by a scorporo factor when aggi are
 * calculable. getDescrizioniGruppiOmogenei returns the texts of the eight homogeneous groups. The
 * one-line factory methods choose the Fisher discriminant, the direct per-cluster matrix loader,
 * the direct ventili loader and the UM81U-specific aggi and scorporo modules.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliTipoUM81U;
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

public class CalcoloUM81U extends Calcolo {

	
	
	
	
	/**
	 * The position table goes straight to the superclass, which is where getDoubleValue and the
	 * inherited posizione read their values.
	 */
	public CalcoloUM81U(Hashtable posizione) throws Exception {
		
		super(posizione);
		
	}
	
	/**
	 * Builds 28 entries in a fixed order, so inserting or moving a field shifts the position of
	 * every entry after it.
	 */
	public Vector getAD() throws Exception {
		
	    Vector<Double> vettAD = new Vector<Double>();
	    vettAD.addElement(new Double(getDoubleValue("D00601")));
	    vettAD.addElement(new Double(getDoubleValue("D00701")));
	    vettAD.addElement(new Double(getDoubleValue("D00801")));
	    vettAD.addElement(new Double(getDoubleValue("D00901")));
	    vettAD.addElement(new Double(getDoubleValue("D01301")));
	    vettAD.addElement(new Double(getDoubleValue("D01501")));
	    vettAD.addElement(new Double(getDoubleValue("D01601")));
	    vettAD.addElement(new Double(getDoubleValue("D01701")));
	    vettAD.addElement(new Double(getDoubleValue("D01801")));
	    vettAD.addElement(new Double(getDoubleValue("D02201")));
	    vettAD.addElement(new Double(getDoubleValue("D02701")));
	    vettAD.addElement(new Double(getDoubleValue("D02801")));
	    vettAD.addElement(new Double(getDoubleValue("D02901")));
	    vettAD.addElement(new Double(getDoubleValue("D04001")));
	    vettAD.addElement(new Double(getDoubleValue("D04701")));
	    vettAD.addElement(new Double(getDoubleValue("D04901")));
	    vettAD.addElement(new Double(getDoubleValue("D06001")));
	    vettAD.addElement(new Double(getDoubleValue("E00201")));
	    // Z01001 and Z01101 are added into one entry at index 18, so the vector has one element
	    // fewer than the 29 fields read.
	    vettAD.addElement(new Double(getDoubleValue("Z01001") + getDoubleValue("Z01101")));
	    vettAD.addElement(new Double(getDoubleValue("Z00101")));
	    vettAD.addElement(new Double(getDoubleValue("Z00301")));
	    vettAD.addElement(new Double(getDoubleValue("Z00401")));
	    vettAD.addElement(new Double(getDoubleValue("Z00701")));
	    vettAD.addElement(new Double(getDoubleValue("Z00801")));
	    vettAD.addElement(new Double(getDoubleValue("Z00901")));
	    vettAD.addElement(new Double(getDoubleValue("Z01201")));
	    vettAD.addElement(new Double(getDoubleValue("Z01401")));
	    vettAD.addElement(new Double(getDoubleValue("Z01501")));
	    
	    return vettAD;
	}
	
	public String[] getDescrizioniGruppiOmogenei()  {
		
		// The array index is what ties each description to its group, so the order of these eight
		// texts is significant.
		String descrizioniNucleoSector[] = {
			"Ingrossi che effettuano prevalentemente vendita in sede a sportello presso i propri magazzini/unità locali",
			"Ingrossi con offerta focalizzata prevalentemente su GPL",
			"Ingrossi con offerta focalizzata prevalentemente su lubrificanti",
			"Ingrossi che effettuano prevalentemente vendita sul territorio indiretta (tramite venditori e/o agenti)",
			"Ingrossi con offerta orientata prevalentemente verso distributori di benzina/gasolio/GPL/metano",
			"Ingrossi con offerta focalizzata prevalentemente su gasolio",
			"Ingrossi con offerta merceologica focalizzata prevalentemente su gasolio e orientata per lo più verso imprese di trasporto, movimento terra, "+
					"costruzione, imprese agricole, compagnie di navigazione",
			"Ingrossi con offerta focalizzata prevalentemente su legna da ardere e/o carbone"
		};
		
		return descrizioniNucleoSector;
	}
	
	public Vector getRegressione() throws Exception {
		
		Vector<Double> VariabiliReg = new Vector<Double>();
		// The counting helper is built with the month weighting of the position, so staff counts
		// come back already weighted by the months of activity.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// coefficiente di scorporo degli aggi, applicato solo se gli aggi sono calcolabili
		double coeffSc=1.0;
		// The factor is 1 minus the computed coefficient: a coefficient of 0.2 gives 0.8, cutting
		// every scaled value by a fifth, while non-calculable aggi leave it at 1 and the values
		// unchanged.
		if (aggiCalcolabili()==true) coeffSc = 1-getModuloCalcoloCoefficienteScorporo().calcola(posizione);
		// Only the FORMULA_92 count is floored at zero before the FORMULA_91 count is added; for
		// example, -1 and 2 give 0 + 2 = 2.
		double SOCI_COL_N = new Double((max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione))).doubleValue();
		// The municipal differential sum for B00201 is rounded to four decimals before it
		// multiplies the staff count in the sixth variable.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3,"B00201",new String[]{"B00201"},true),4);
		// The scaled capital goods value is clamped at zero because Math.pow of a negative base
		// with the fractional exponents used below returns NaN.
		double VBS_EURO= new Double(max((CalcoliUtili.getBeniStrumentaliMobili(getPosizione())*coeffSc),0)).doubleValue();
		double CV_PROD_POS_EURO = 0;
		// A KNNUCV value of "-1", compared ignoring case, selects the derived art. 93 figure; any
		// other present value is read as the number itself.
		if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		}else{
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
		}
		
		// D00701 and Z00801 act as percentages of CV_PROD_POS_EURO, so 10000 with 25 gives 2500;
		// unlike the cost entries, these first three variables are not scaled by coeffSc.
		VariabiliReg.addElement(CV_PROD_POS_EURO*getDoubleValue("D00701")/100.0);
		VariabiliReg.addElement(CV_PROD_POS_EURO*getDoubleValue("Z00801")/100.0);
		VariabiliReg.addElement(CV_PROD_POS_EURO);
		// The fourth variable is the total of the three cost components, and the fifth and seventh
		// split the same total into staff cost and the remaining two parts.
		VariabiliReg.addElement((CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)+CalcoliUtili.getCeServiziEuroMax(posizione)+CalcoliUtili.getAltsCanOmagLibEuro(posizione))*coeffSc);
		VariabiliReg.addElement(CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione)*coeffSc);
		VariabiliReg.addElement(new Double(SOCI_COL_N*df2ret)*coeffSc);
		VariabiliReg.addElement((CalcoliUtili.getCeServiziEuroMax(posizione)+CalcoliUtili.getAltsCanOmagLibEuro(posizione))*coeffSc);
		// The last four variables are power transforms of the clamped capital value, each weighted
		// by months; for example, 10000 raised to 0.5 is 100, which becomes 50 at a weighting of
		// 0.5.
		VariabiliReg.addElement(Math.pow(VBS_EURO,0.4)*getPonderazioneMesi());
		VariabiliReg.addElement(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi());
		VariabiliReg.addElement(Math.pow(VBS_EURO,0.6)*getPonderazioneMesi());
		VariabiliReg.addElement(Math.pow(VBS_EURO,0.8)*getPonderazioneMesi());

		return VariabiliReg;
		
	}	
	
	protected TipologiaScorporo getTipologiaScorporo(){ return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE; }
	/**
	 * Each call builds a new module instance bound to this calcolo rather than returning a shared
	 * one.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante(){ return new CalcoloDiscriminanteFunzioneFisher(this); }
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() { return new CaricatoreMatriciRegrDirettoPerCluster(this); }
	protected ISalvaCampiAggi getModuloSalvaCampiAggi(){ return null; }
	protected IAggiCalcolabili getModuloAggiCalcolabili() { return new AggiCalcolabiliTipoUM81U(); }
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() { return new CoefficienteScorporoUM81U(this); }
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori(){ return null; }
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare(){ return null; }
	public CaricatoreVentili getModuloCaricatoreVentili() { return new CaricatoreVentiliDiretto(this); }
	/**
	 * The hook takes no action here, so the scorporo coefficient reaches values in this class
	 * through coeffSc in getRegressione.
	 */
	protected void scorporaValoriQuadroAF(double coeff_sc) {}
	
}
