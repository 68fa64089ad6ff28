/*
 * Builds, for one position (the Hashtable of field values handed to the Calcolo superclass), the
 * case-specific inputs of a sector calculation. It supplies twelve homogeneous-group descriptions,
 * a positional vector of discriminant variables taken mostly straight from fields, and a
 * positional vector of regression variables. The regression variables are derived from cost
 * helpers in CalcoliUtili, territorial cluster weights, municipal differentials and employee
 * counts from NumeroAddetti. The remaining overrides return the strategy objects chosen for this
 * case: Fisher discriminant, per-cluster regression matrices, direct ventile loading and the aggi
 * saving, calculability, coefficient and no-approximation scorporo modules.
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

public class CalcoloVM08U extends Calcolo{
	
	public CalcoloVM08U(Hashtable posizione) throws Exception{
		super(posizione);
	}
	
	/**
	 * Builds a new array of twelve descriptions on each call, so callers cannot alter a shared
	 * copy.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		String[] ret={"Negozi con offerta focalizzata sul modellismo",
					  "Negozi con offerta focalizzata prevalentemente su articoli per l'infanzia (abbigliamento, lettini, carrozzine, seggioloni, ecc.)",
					  "Punti vendita organizzati in franchising o affiliati piuttosto che associati a gruppi di acquisto, unioni volontarie, consorzi, cooperative con offerta focalizzata prevalentemente su giochi e giocattoli",
					  "Punti vendita organizzati in franchising o affiliati piuttosto che associati a gruppi di acquisto, unioni volontarie, consorzi, cooperative con offerta costituita prevalentemente da articoli sportivi (abbigliamento, attrezzature e accessori per varie discipline sportive)",
					  "Punti vendita con assortimento alquanto ampio",
					  "Punti vendita con offerta focalizzata prevalentemente su prodotti tecnico-sportivi per caccia e pesca",
					  "Punti vendita con offerta focalizzata prevalentemente su prodotti tecnico-sportivi per attività subacquea",
					  "Punti vendita con offerta focalizzata prevalentemente su armi e munizioni",
					  "Punti vendita con offerta focalizzata prevalentemente su biciclette e accessori",
					  "Punti vendita con offerta costituita prevalentemente da prodotti tecnico-sportivi per varie discipline sportive",
					  "Punti vendita con offerta focalizzata prevalentemente su giochi e giocattoli",
					  "Punti vendita con offerta focalizzata prevalentemente su prodotti per la montagna (alpinismo, roccia, ecc.), lo sci ed altri sport invernali",
					  };
		return ret;
	}
	/**
	 * Appends thirty values in a fixed order, so each variable is identified only by its index;
	 * inserting, removing or reordering an element shifts every later position.
	 */
	public Vector getAD() throws Exception{
		Vector vettAD=new Vector();
		vettAD.addElement(new Double(getDoubleValue("D02101")));
		vettAD.addElement(new Double(getDoubleValue("D01201")));
		
		vettAD.addElement(new Double(getDoubleValue("D03601")));
		vettAD.addElement(new Double(getDoubleValue("D02401")));
		vettAD.addElement(new Double(getDoubleValue("D01101_NEW")));
		vettAD.addElement(new Double(getDoubleValue("D01501")));
		vettAD.addElement(new Double(getDoubleValue("Z00201")));
		vettAD.addElement(new Double(getDoubleValue("D00901")));
		//Quota residua: 100 meno la somma di tutte le altre quote
		vettAD.addElement(new Double(100-(sommaCampi("D01601","D01701","D01801","D01201","D03301","D01501","D03201","D00801","D00901","D03001",
									  				"D00501","D00701","D01301","D01401","D03101","Z00101","Z00201","Z00301","Z00401","Z00501",
	  												"Z00601","D02101","D02401","D01901")+(getDoubleValue("D01001_NEW")+getDoubleValue("D01101_NEW")))));
		// The residual share subtracts the listed fields plus D01001_NEW and D01101_NEW from 100,
		// with no lower bound: listed fields summing to 70 and the two NEW fields to 20 give 10,
		// while shares above 100 give a negative value.
		vettAD.addElement(new Double(getDoubleValue("D01001_NEW")));
		vettAD.addElement(new Double(getDoubleValue("Z00101")));
		vettAD.addElement(new Double(getDoubleValue("D00801")));
		vettAD.addElement(new Double(getDoubleValue("D01301")));
		vettAD.addElement(new Double(getDoubleValue("D00501")));
		vettAD.addElement(new Double(getDoubleValue("D01401")));
		vettAD.addElement(new Double(getDoubleValue("D00701")));
		vettAD.addElement(new Double(getDoubleValue("Z00301")));
		vettAD.addElement(new Double(getDoubleValue("D03001")));
		vettAD.addElement(new Double(getDoubleValue("D03101")));
		vettAD.addElement(new Double(getDoubleValue("D04701")));
		vettAD.addElement(new Double(getDoubleValue("D03201")));
		vettAD.addElement(new Double(getDoubleValue("D04601")));
		vettAD.addElement(new Double(getDoubleValue("Z00401")));
		vettAD.addElement(new Double(getDoubleValue("D03301")));
		// B00901 is summed over the local units and floored at zero, so a negative total enters as
		// 0.
		vettAD.addElement(new Double(max(getSommaUnitaLocali("B00901"),0)));
		vettAD.addElement(new Double(getDoubleValue("Z00601")));
		vettAD.addElement(new Double(getDoubleValue("D01801")));
		vettAD.addElement(new Double(getDoubleValue("D01701")));
		vettAD.addElement(new Double(getDoubleValue("Z00501")));
		vettAD.addElement(new Double(getDoubleValue("D01601")));
		//Chiusura l'elenco delle AD.
		return vettAD;
	}
	/**
	 * Appends seventeen values in a fixed order, each computed from the position before any
	 * element is added.
	 */
	public Vector getRegressione() throws Exception{
		Vector vettREG=new Vector();
		// The instance is obtained with the month weighting, and both employee figures below are
		// computed through it.
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
		//Aggiungo le variabili per la regressione
		double SOCI_COL_N=new Double(max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92,posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_91,posizione)).doubleValue();
		
		// Territorial cluster weights for the municipality in B00101; they are also stored through
		// impostaTerrPonderata, and only indices 0, 1 and 3 are read here.
		double[] TERPOND=
			getClustersTerritoriali(SystemPath.FILE_COMTR, new String[]{"B00101"}, false, false);
			impostaTerrPonderata(TERPOND);
		double n1=TERPOND[0];
		double n2=TERPOND[1];
		double n4=TERPOND[3];
		getDoubleValue("MaggiorVBS");
		// Count of local units with B00401 filled in; it is used below as the divisor of the
		// cluster 1, 2 and 4 share.
		double n=getUnitaLocaliCompilate(new String[]{"B00401"});
		getPonderazioneMesi();
		
		// Sum of three cost components, including the employee services expense that is also
		// returned separately as CE_SPS_DIP_EURO.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+
												CalcoliUtili.getCeServiziEuro(getPosizione())+
			    CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
		
		
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		// Both municipal differentials are rounded to four decimals by roundSas8 before they
		// multiply other variables.
		double df2ret=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2,"B00101",new String[]{"B00101"},true),4);
		double df2red_p=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO,"B00101",new String[]{"B00101"},false),4);
		
						//SOCI_REG_N=sum(soci16-@@MesiLavorati@@,soci23)
		double SOCI_REG_N=new Double(max(0,numeroAddetti.calcola(numeroAddetti.getSoci(16),posizione)-getPonderazioneMesi())+numeroAddetti.calcola(numeroAddetti.getAssociati(23),posizione)).doubleValue();
		
		// A KNNUCV value of "-1" selects the computed product cost from getCvProdCondDeltaArt93;
		// any other value, or a missing key, falls back to getDoubleValue("KNNUCV").
		double CV_PROD_POS_EURO=0;
		if (posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		else
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
		
		// Same as AL_COSTI_SPS_EURO without the employee services component.
		double TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+ /*SERVIZI*/
                CalcoliUtili.getCeServiziEuro(getPosizione())).doubleValue();
		double TOT_COSTI = new Double(CV_PROD_POS_EURO+AL_COSTI_SPS_EURO).doubleValue();
		// Movable capital goods plus MaggiorVBS, floored at zero.
		double VBS_EURO= new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione())+getDoubleValue("MaggiorVBS"),0)).doubleValue();

		vettREG.addElement(new Double(AL_COSTI_SPS_EURO ));
		vettREG.addElement(new Double(CE_SPS_DIP_EURO ));
		// Caps the expense at 80000: 95000 enters as 80000, 50000 stays 50000.
		vettREG.addElement(new Double(min(CE_SPS_DIP_EURO, 80000)));
		// A00702 and A00802 are percentages, so 40 and 20 become 0.6.
		vettREG.addElement(new Double((sommaCampi("A00702","A00802"))/100));
		vettREG.addElement(new Double((sommaCampi("A00702","A00802"))/100)*df2ret);
		vettREG.addElement(new Double(CV_PROD_POS_EURO));
		// Product cost scaled by clusters 1, 2 and 4 per compiled unit: weights 0.5, 0.2 and 0.1
		// with n=1 give 0.8 times the cost.
		vettREG.addElement(new Double(CV_PROD_POS_EURO*((n1+n2+n4)/n)));
		// D03001 is a percentage, so a value of 25 keeps a quarter of the product cost.
		vettREG.addElement(new Double(CV_PROD_POS_EURO)*getDoubleValue("D03001")/100);
		vettREG.addElement(new Double(SOCI_COL_N));
		vettREG.addElement(new Double(SOCI_COL_N*df2ret));
		vettREG.addElement(new Double(SOCI_REG_N));
		vettREG.addElement(new Double(SOCI_REG_N)*df2ret);
		vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		vettREG.addElement(new Double(TOT_COSTI));
		// Adding 10 keeps the logarithm defined when costs are zero: TOT_COSTI=0 gives
		// log10(10)=1.
		vettREG.addElement(new Double(log10(TOT_COSTI+10)));
		// Capital goods are weighted by the months worked, and the next element also multiplies by
		// the income differential.
		vettREG.addElement(new Double(VBS_EURO*getPonderazioneMesi()));
		vettREG.addElement(new Double(VBS_EURO*getPonderazioneMesi()*df2red_p));
		//Chiudo l'elenco delle variabili per la regressione.
		return vettREG;
	}

	 


	/**
	 * Discriminant analysis for this case uses the Fisher function form.
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Regression matrices are loaded directly, one set per cluster.
	 */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * Ventiles are loaded with the direct loader.
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	/**
	 * Scorporo is applied to the regression only, not to other parts of the calculation.
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/**
	 * Aggi fields are saved with the 2010 technical-specification module, while calculability and
	 * the coefficient use the 2011 modules.
	 */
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

	/**
	 * Values are split with no approximation step.
	 */
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
}
