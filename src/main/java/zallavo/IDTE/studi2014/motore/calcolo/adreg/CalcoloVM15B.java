/*
 * Builds the input variables for one sector's study calculation from a position's declared fields,
 * and picks the modules the inherited calculation flow uses for the other steps. getAD reads staff
 * counts, local-unit sizes and D-section fields into a fixed-order vector. getRegressione derives
 * costs, capped values of the produced-goods cost, territorial-cluster shares, municipal
 * differentials and powers of the capital-goods value into a second fixed-order vector. The
 * remaining overrides return a group-description table, a Fisher discriminant, a per-cluster
 * direct regression-matrix loader, a direct ventili loader and the scorporo strategies, with
 * scorporo applied to regression only.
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

public class CalcoloVM15B extends Calcolo {


	/**
	 * The posizione table holds the field values read below; its "KNNUCV" entry, when present, is
	 * cast to String.
	 */
	public CalcoloVM15B(Hashtable posizione) throws Exception {
		super(posizione);
	}


	@Override
	public String[] getDescrizioniGruppiOmogenei() {
	// Eight group descriptions, built as a new array on each call, so a caller that edits the
	// result does not change what later calls return.
	String[] ret=new String[]{
			"Negozi di ottica aderenti a gruppi di acquisto, unioni volontarie, consorzi, cooperative",
			"Negozi di ottica",
			"Negozi con offerta rappresentata prevalentemente da materiale fotografico di consumo e servizio di sviluppo e stampa",
			"Imprese che operano con più negozi di ottica",
			"Negozi di ottica di più grandi dimensioni",
			"Negozi di fotografia con vendita prevalente di videocamere, macchine fotografiche e accessori",
			"Negozi di ottica organizzati in franchising/affiliati",
			"Negozi di fotografia con offerta estesa ai servizi fotografici e video riprese"
	};
	return ret;
	}



@Override
public Vector<Double> getAD() throws Exception {

	
	
	// The order of the addElement calls fixes each variable's position in the returned vector, so
	// inserting or moving one shifts every later position.
	Vector<Double> variabiliAD=new Vector<Double>();
	double pond=getPonderazioneMesi();
	NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(pond);

	double NUM_ADD=0;

	if(isCodFisc()){
		NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_93,posizione);
	}else{
		NUM_ADD=numeroAddetti.calcola(numeroAddetti.FORMULA_94,posizione);
	}

	// Sets a floor at the months weighting: with pond 0.5 and a computed count of 0.3, the value
	// stored is 0.5.
	NUM_ADD=max(pond,NUM_ADD);
	variabiliAD.addElement(new Double(NUM_ADD));

	double CTR_VEN=this.getUnitaLocaliCompilate(new String[]{"B00401"});
	// Only exactly one compiled B00401 unit fills the next two positions; with zero or several
	// units both get 0.
	if (CTR_VEN==1){
		variabiliAD.addElement(this.getSommaUnitaLocali("B00401"));
	}else{
		variabiliAD.addElement(new Double(0));
	}
	
	if (CTR_VEN==1){
		variabiliAD.addElement(this.getSommaUnitaLocali("B00501") + getDoubleValue("B14101"));
	}else{
		variabiliAD.addElement(new Double(0));
	}

	double MLV_VEN_MQ=0;
	// The multi-unit case: with two or more units the summed B00401 goes here and positions 2 and
	// 3 above hold 0, so the single-unit and multi-unit areas never both appear.
	if (CTR_VEN>1){
		MLV_VEN_MQ=this.getSommaUnitaLocali("B00401");
	}
	variabiliAD.addElement(MLV_VEN_MQ);

	// Indicator for the multi-unit area: 1 when that area is positive, otherwise 0 (including
	// every single-unit or empty case).
	if (MLV_VEN_MQ>0){
		variabiliAD.addElement(new Double(1));
	}else{
		variabiliAD.addElement(new Double(0));
	}

	variabiliAD.addElement(new Double(getDoubleValue("D00301")));
	variabiliAD.addElement(new Double(getDoubleValue("D00901")));
	variabiliAD.addElement(new Double(getDoubleValue("D00101")));
	// Product of two fields, so the entry is 0 whenever either is 0.
	variabiliAD.addElement(new Double(getDoubleValue("D02501")*getDoubleValue("D02101")));
	variabiliAD.addElement(new Double(getDoubleValue("D02501")));
	variabiliAD.addElement(new Double(getDoubleValue("D01101")));
	variabiliAD.addElement(new Double(getDoubleValue("D00401")));
	variabiliAD.addElement(new Double(getDoubleValue("D02601")*(getDoubleValue("D00101")+getDoubleValue("D00201"))));

	return variabiliAD;

}


@Override
public Vector<Double> getRegressione() throws Exception  {

	Vector<Double> variabiliReg=new Vector<Double>();


	// The cluster weights are computed and stored on this object before the per-cluster B00401
	// sums below are read.
	double[] TERPOND=getClustersTerritoriali(SystemPath.FILE_COMTR,new String[]{"B00401"},false,false);
	this.impostaTerrPonderata(TERPOND);
	// Each call uses the same cluster as lower and upper bound, so it sums B00401 for one cluster
	// only; cluster 2 is not read here.
	double P_CLC1=this.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR,"B00401",1,1);
	double P_CLC3=this.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR,"B00401",3,3);
	double P_CLC4=this.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR,"B00401",4,4);
	double P_CLC5=this.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR,"B00401",5,5);
	double P_CLC6=this.getSommaUnitaLocaliTerritoriale(SystemPath.FILE_COMTR,"B00401",6,6);
	

	double CE_SERVIZI_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
			+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
			+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();

	CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuroMax(posizione);
	double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);

	getPonderazioneMesi();

	int CTR_VEN=(int)this.getUnitaLocaliCompilate(new String[]{"B00101"});
	double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
	NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
	// The differential is a weighted sum over local units divided by the total B00401 area and
	// rounded to 4 decimals; if the total is zero it divides by 1 instead, before it flows into
	// SOCI_COL_RETR.
	double df2ret = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00401"},"B00401")/(getSommaUnitaLocali("B00401") == 0 ? 1 : getSommaUnitaLocali("B00401")),4);

	double CV_PROD_POS_EURO=0;
	// A literal "-1" (any case) makes the value come from the article-93 helper; when the field is
	// absent or holds anything else, it is read directly.
	if ((posizione.get("KNNUCV")!=null)&&((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1")){
		CV_PROD_POS_EURO=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
	}else{
		CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
	}


	// Only the FORMULA_92 part is floored at zero; the FORMULA_91 part is added as computed.
	double SOCI_COL_N=max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, getPosizione()),0)+numeroAddetti.calcola(numeroAddetti.FORMULA_91, getPosizione());

	double SOCI_COL_RETR=SOCI_COL_N*df2ret;


	// Flooring at zero keeps the fractional powers used at the end real, since Math.pow of a
	// negative base with exponent 0.4 or 0.5 gives NaN.
	double VBS_EURO=new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0)).doubleValue();
	// Same weighted-differential pattern as df2ret, but from the rental-fee file, and it scales
	// CV_PROD_POS_EURO instead of the staff count.
	double df2afve=CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00401"},"B00401")/(getSommaUnitaLocali("B00401") == 0 ? 1 : getSommaUnitaLocali("B00401")),4);

	variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
	variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
	variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
	// The caps are not ascending; each min call is a separate fixed position, e.g. a value of
	// 200000 gives 10000, 200000, 160000, 200000, 200000, 200000, 90000.
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,10000)));
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,1500000)));
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,160000)));
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,260000)));
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,350000)));
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,700000)));
	variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,90000)));
	variabiliReg.addElement(new Double(CV_PROD_POS_EURO)*df2afve);
	variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
	// Scales the cost by the B00401 share in clusters 1 and 4: with 60 and 20 out of 100 and a
	// cost of 200000, the result is 160000; a zero total is replaced by 1.
	double CVP_CC14=CV_PROD_POS_EURO*((P_CLC1+P_CLC4)/(getSommaUnitaLocali("B00401") == 0 ? 1 : getSommaUnitaLocali("B00401")));
	variabiliReg.addElement(CVP_CC14);
	double CVP_CC356=CV_PROD_POS_EURO*((P_CLC3+P_CLC5+P_CLC6)/(this.getSommaUnitaLocali("B00401") == 0 ? 1 : this.getSommaUnitaLocali("B00401")));
	variabiliReg.addElement(CVP_CC356);
	// Turns the two percentages into a fraction: 30 and 20 give 0.5.
	double UL_DI_UL_B004=(getDoubleValue("D01701") + getDoubleValue("D01901"))/100.0;
	variabiliReg.addElement(new Double(CV_PROD_POS_EURO*UL_DI_UL_B004));
	variabiliReg.addElement(new Double(SOCI_COL_RETR));
	variabiliReg.addElement(new Double(CE_SERVIZI_EURO+ALTS_CAN_OMAG_LIB_EURO));
	// With VBS_EURO 10000 and weighting 1, the 0.4 power gives about 39.81 and the 0.5 power gives
	// 100.
	variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.4)*getPonderazioneMesi()));
	variabiliReg.addElement(new Double(Math.pow(VBS_EURO,0.5)*getPonderazioneMesi()));

	return variabiliReg;
}





@Override
public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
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


/**
 * Scorporo is applied to the regression part only.
 */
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
/**
 * Returns null instead of a list of regression-variable positions.
 */
@Override
protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
	return null;
}


}
