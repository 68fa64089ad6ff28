/*
 * Supplies, for one sector model, the input vectors and plug-in modules that the Calcolo base
 * class works with. getAD reads declaration fields from the posizione table into a positional
 * vector of discriminant variables. getRegressione derives collaborator, capital, cost and VBS
 * terms into a positional vector of regression variables, and stores the weighted territorial data
 * as a side effect. The per-taxpayer values come from the posizione table given to the
 * constructor, with territorial factors read from files named through SystemPath.
 * getDescrizioniGruppiOmogenei returns group descriptions by index, and the module getters choose
 * the Fisher discriminant, per-cluster regression matrices, a double ventili loader and the 2012
 * aggi components with regression-only scorporo.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.libreria.io.SystemPath;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.MetodologiaScorporaValoriNoApprox;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2012;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA16;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Concrete Calcolo for this model; it declares no fields, so any state lives in the base class
 * built from the posizione table.
 */
public class CalcoloVD17U extends Calcolo{

	/**
	 * Costruttore comune
	 */
	public CalcoloVD17U(Hashtable posizione) throws Exception { super(posizione); }



	
	// =========================================== Discriminante ============================================
	

	
	@Override
	public Vector getAD() throws Exception{
		// Elements are identified only by their position, so adding, removing or reordering a line
		// shifts every later variable. The first 78 entries are raw field values from sections C,
		// D and E, in fixed order.
		Vector variabiliAD=new Vector(); // vettore per inserire le variabili discriminanti da codice
		variabiliAD.addElement(getDoubleValue("C00201"));
		variabiliAD.addElement(getDoubleValue("C00501"));
		variabiliAD.addElement(getDoubleValue("C00601"));
		variabiliAD.addElement(getDoubleValue("C01001"));
		variabiliAD.addElement(getDoubleValue("C01101"));
		variabiliAD.addElement(getDoubleValue("C01201"));
		variabiliAD.addElement(getDoubleValue("C01301"));
		variabiliAD.addElement(getDoubleValue("C01401"));
		variabiliAD.addElement(getDoubleValue("C01501"));
		variabiliAD.addElement(getDoubleValue("C01601"));
		variabiliAD.addElement(getDoubleValue("C01701"));
		variabiliAD.addElement(getDoubleValue("C01901"));
		variabiliAD.addElement(getDoubleValue("C02001"));
		variabiliAD.addElement(getDoubleValue("C02101"));
		variabiliAD.addElement(getDoubleValue("D00201"));
		variabiliAD.addElement(getDoubleValue("D00401"));
		variabiliAD.addElement(getDoubleValue("D00501"));
		variabiliAD.addElement(getDoubleValue("D00701"));
		variabiliAD.addElement(getDoubleValue("D00801"));
		variabiliAD.addElement(getDoubleValue("D01201"));
		variabiliAD.addElement(getDoubleValue("D01401"));
		variabiliAD.addElement(getDoubleValue("D01601"));
		variabiliAD.addElement(getDoubleValue("D01701"));
		variabiliAD.addElement(getDoubleValue("D01901"));
		variabiliAD.addElement(getDoubleValue("D02301"));
		variabiliAD.addElement(getDoubleValue("D03001"));
		variabiliAD.addElement(getDoubleValue("D03101"));
		variabiliAD.addElement(getDoubleValue("D03301"));
		variabiliAD.addElement(getDoubleValue("D03401"));
		variabiliAD.addElement(getDoubleValue("D03701"));
		variabiliAD.addElement(getDoubleValue("D03801"));
		variabiliAD.addElement(getDoubleValue("D03901"));
		variabiliAD.addElement(getDoubleValue("D04001"));
		variabiliAD.addElement(getDoubleValue("D04101"));
		variabiliAD.addElement(getDoubleValue("D04201"));
		variabiliAD.addElement(getDoubleValue("D04401"));
		variabiliAD.addElement(getDoubleValue("D04501"));
		variabiliAD.addElement(getDoubleValue("D04601"));
		variabiliAD.addElement(getDoubleValue("D04801"));
		variabiliAD.addElement(getDoubleValue("D05101"));
		variabiliAD.addElement(getDoubleValue("D05301"));
		variabiliAD.addElement(getDoubleValue("D05601"));
		variabiliAD.addElement(getDoubleValue("D05701"));
		variabiliAD.addElement(getDoubleValue("D05901"));
		variabiliAD.addElement(getDoubleValue("D06001"));
		variabiliAD.addElement(getDoubleValue("D06401"));
		variabiliAD.addElement(getDoubleValue("D06501"));
		variabiliAD.addElement(getDoubleValue("D06601"));
		variabiliAD.addElement(getDoubleValue("D06901"));
		variabiliAD.addElement(getDoubleValue("D07101"));
		variabiliAD.addElement(getDoubleValue("D07201"));
		variabiliAD.addElement(getDoubleValue("D07301"));
		variabiliAD.addElement(getDoubleValue("D07501"));
		variabiliAD.addElement(getDoubleValue("D07601"));
		variabiliAD.addElement(getDoubleValue("D07801"));
		variabiliAD.addElement(getDoubleValue("D08101"));
		variabiliAD.addElement(getDoubleValue("D08201"));
		variabiliAD.addElement(getDoubleValue("D08301"));
		variabiliAD.addElement(getDoubleValue("D08401"));
		variabiliAD.addElement(getDoubleValue("D08501"));
		variabiliAD.addElement(getDoubleValue("D08601"));
		variabiliAD.addElement(getDoubleValue("D08701"));
		variabiliAD.addElement(getDoubleValue("D08901"));
		variabiliAD.addElement(getDoubleValue("D09101"));
		variabiliAD.addElement(getDoubleValue("D09201"));
		variabiliAD.addElement(getDoubleValue("D09301"));
		variabiliAD.addElement(getDoubleValue("D09401"));
		variabiliAD.addElement(getDoubleValue("D09601"));
		variabiliAD.addElement(getDoubleValue("D09701"));
		variabiliAD.addElement(getDoubleValue("E00401"));
		variabiliAD.addElement(getDoubleValue("E00701"));
		variabiliAD.addElement(getDoubleValue("E00801"));
		variabiliAD.addElement(getDoubleValue("E00901"));
		variabiliAD.addElement(getDoubleValue("E01001"));
		variabiliAD.addElement(getDoubleValue("E01101"));
		variabiliAD.addElement(getDoubleValue("E01201"));
		variabiliAD.addElement(getDoubleValue("E01401"));
		variabiliAD.addElement(getDoubleValue("E02601"));
		//-------------------------------------------------------------------------------------------------------------------------------
		NumeroAddettiA16 numAddA16=new NumeroAddettiA16(posizione);
		// Entry 78 (zero-based) is the ADD_N staff count from NumeroAddettiA16, computed with
		// getPonderazioneMesi() and isCodFisc(); the next three entries come from
		// getSommaUnitaLocali for B00501, B00401 and B00701.
		variabiliAD.addElement(numAddA16.getADD_N(getPonderazioneMesi(),isCodFisc()));
		variabiliAD.addElement(getSommaUnitaLocali("B00501"));
		variabiliAD.addElement(getSommaUnitaLocali("B00401"));
		variabiliAD.addElement(getSommaUnitaLocali("B00701"));
		// Dummy variable: 1.0 only when C00401 equals exactly 1; any other value, including 0 or
		// 2, yields 0.0.
		if (getDoubleValue("C00401")==1) {
			variabiliAD.addElement(1.0);
		}
		else {
			variabiliAD.addElement(0.0);
		}
		// Second dummy: 1.0 when either C00801 or C00901 equals 1, e.g. C00801=0 and C00901=1
		// gives 1.0; if neither equals 1 it is 0.0.
		if (getDoubleValue("C00801")==1 || getDoubleValue("C00901")==1) {
			variabiliAD.addElement(1.0);
		}
		else {
			variabiliAD.addElement(0.0);
		}
		// The vector holds 84 entries: 78 raw fields, one staff count, three local-unit sums and
		// two dummies.
		return variabiliAD;
	}
	
	
	
	
	// =========================================== Regressione ================================================
	

	@Override
	public Vector getRegressione() throws Exception{
		// As in getAD, the result is positional; the order of the addElement calls below is each
		// variable's only identity.
		Vector variabiliReg=new Vector();

		// Differential factor from the SDCOMP1 file keyed on B00101, rounded to 4 decimals by
		// CalcoliUtili.roundSas8; it scales only the first regression variable.
		double df2ret=CalcoliUtili.roundSas8(
				getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[]{"B00101"}, false),
				4);

		// VBS_EURO feeds the three stock terms and all the VBS terms below; each term applies its
		// own floor or cap.
		VBS vbs=new VBS(posizione);
		double VBS_EURO=vbs.getVBS_EURO();

		AL_COSTI_SPS alCostiSps=new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO=alCostiSps.getAL_COSTI_SPS_EURO_2(true);

		CVPROD cvProd=new CVPROD(posizione);
		double CVPROD_EURO=cvProd.getCVPROD_EURO();
		// Negative CVPROD is clipped to zero before KNMACV is added, then the AL_COSTI_SPS amount
		// is added; e.g. CVPROD_EURO=-2000, KNMACV=500 and AL_COSTI_SPS_EURO=10000 give
		// 0+500+10000 = 10500 for TOT_COSTI.
		double CVPROD_POS_EURO=Math.max(CVPROD_EURO,0d);
		CVPROD_POS_EURO+=getDoubleValue("KNMACV");
		double TOT_COSTI=CVPROD_POS_EURO+AL_COSTI_SPS_EURO;

		//		====================================  CALCOLO DATI TERRITORIALI LEGATI ALL'AZIENDA  =================================================
		double[] TERPOND=getClustersTerritoriali(SystemPath.FILE_GENTR,new String[]{"B00101"},false,false);
		// Only slots 1 and 4 of the weighted territorial array are used locally, as the shares
		// summed in the TOT_COSTI ratio below.
		double n2=TERPOND[1];
		double n5=TERPOND[4];
		// n is the divisor of that ratio; with n equal to zero the double division yields Infinity
		// or NaN instead of throwing.
		double n=getUnitaLocaliCompilate(new String[]{"B00101"});
		// Hands the whole territorial array to impostaTerrPonderata, so calling getRegressione
		// changes state as well as returning the vector.
		impostaTerrPonderata(TERPOND);



		//		==================  COLLABORATORI  =================================

		NumeroAddettiA16 numAddA16=new NumeroAddettiA16(posizione);
		double SOCI_COL_N=numAddA16.getSOCI_COL_N(getPonderazioneMesi());
		// First regression variable: SOCI_COL_N from NumeroAddettiA16, weighted by months,
		// multiplied by df2ret; e.g. 2.0 and df2ret 1.05 give 2.1.
		variabiliReg.addElement(SOCI_COL_N*df2ret);


//		====================================  STOCK CAPITALE O9  =================================================
		double STOCK_O9_04_638000=Math.pow(Math.min(Math.min(getDoubleValue("Z00802"),VBS_EURO),638000d),0.4)*getPonderazioneMesi();
		variabiliReg.addElement(STOCK_O9_04_638000);
		double STOCK_O9_05_2100000=Math.pow(Math.min(Math.min(getDoubleValue("Z00802"),VBS_EURO),2100000d),0.5)*getPonderazioneMesi();
		variabiliReg.addElement(STOCK_O9_05_2100000);
		double STOCK_O9_06_652000=Math.pow(Math.min(Math.min(getDoubleValue("Z00802"),VBS_EURO),652000d),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(STOCK_O9_06_652000);


//		======================================   VARIABILI CON NUMEROSITA'  =================================================

		variabiliReg.addElement(TOT_COSTI);
		// TOT_COSTI enters three times: as is, to the power 0.9, and scaled by the territorial
		// share (n2+n5)/n; e.g. TOT_COSTI=10500 with n2=0.2, n5=0.3 and n=1 gives 5250.
		variabiliReg.addElement(Math.pow(TOT_COSTI,0.9));
		variabiliReg.addElement(TOT_COSTI*((n2+n5)/n));
		
		// Every VBS term floors VBS_EURO at 1000 first, then applies an optional cap, a power and
		// the months weighting; e.g. VBS_EURO=300 becomes 1000, and 1000^0.5 ≈ 31.62 for the
		// uncapped 0.5 term.
		double VBS_03_POND_EURO=Math.pow(Math.max(VBS_EURO,1000d),0.3)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_03_POND_EURO);
		double VBS_04_POND_EURO=Math.pow(Math.max(VBS_EURO,1000d),0.4)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_04_POND_EURO);
		double VBS_04_POND_EURO_205000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),205000d),0.4)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_04_POND_EURO_205000);
		double VBS_04_POND_EURO_638000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),638000d),0.4)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_04_POND_EURO_638000);
		double VBS_055_POND_EURO=Math.pow(Math.max(VBS_EURO,1000d),0.55)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_055_POND_EURO);
		double VBS_05_POND_EURO=Math.pow(Math.max(VBS_EURO,1000d),0.5)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_05_POND_EURO);
		// The floor comes before the cap, so for VBS_EURO=3,000,000 this term uses 1,600,000^0.5 ≈
		// 1264.9, while the uncapped 0.5 term above uses about 1732.1.
		double VBS_05_POND_EURO_1600000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),1600000d),0.5)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_05_POND_EURO_1600000);
		double VBS_05_POND_EURO_2100000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),2100000d),0.5)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_05_POND_EURO_2100000);
		double VBS_06_POND_EURO=Math.pow(Math.max(VBS_EURO,1000d),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_06_POND_EURO);
		double VBS_06_POND_EURO_1500000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),1500000d),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_06_POND_EURO_1500000);
		double VBS_06_POND_EURO_1676000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),1676000d),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_06_POND_EURO_1676000);
		double VBS_06_POND_EURO_290000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),290000d),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_06_POND_EURO_290000);
		double VBS_06_POND_EURO_652000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),652000d),0.6)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_06_POND_EURO_652000);
		double VBS_07_POND_EURO=Math.pow(Math.max(VBS_EURO,1000d),0.7)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_07_POND_EURO);
		double VBS_07_POND_EURO_1725000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),1725000d),0.7)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_07_POND_EURO_1725000);
		double VBS_07_POND_EURO_400000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),400000d),0.7)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_07_POND_EURO_400000);
		double VBS_08_POND_EURO_500000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),500000d),0.8)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_08_POND_EURO_500000);
		double VBS_08_POND_EURO_819000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),819000d),0.8)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_08_POND_EURO_819000);
		double VBS_08_POND_EURO_855000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),855000d),0.8)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_08_POND_EURO_855000);
		double VBS_09_POND_EURO_626000=Math.pow(Math.min(Math.max(VBS_EURO,1000d),626000d),0.9)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_09_POND_EURO_626000);
		// The last two terms apply no power: the floored VBS, and the floored VBS capped at
		// 490,000, each times the months weighting.
		double VBS_POND_EURO=Math.max(VBS_EURO,1000d)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_POND_EURO);
		double VBS_POND_EURO_490000=Math.min(Math.max(VBS_EURO,1000d),490000d)*getPonderazioneMesi();
		variabiliReg.addElement(VBS_POND_EURO_490000);

		// Returns 29 variables: one collaborator term, three stock terms, three cost terms and 22
		// VBS terms.
		return variabiliReg;
	}
	
	// ===================================== Classificazioni e Cluster ===================================



	

	@Override
	public String[] getDescrizioniGruppiOmogenei(){
		// Index i holds the description of group i, from 0 to 28 as the trailing comments mark;
		// the array literal builds a new array on each call, so a caller changing it does not
		// affect later calls.
		String[] descrizioniGruppiOmogenei={
				"Imprese che producono prevalentemente parti ed accessori per elettrodomestici e macchine ed apparecchi elettrici/elettronici/elettromeccanici", //0
				"Imprese che realizzano prevalentemente prodotti in gomma", //1
				"Imprese che producono prevalentemente imballaggi per alimenti", //2
				"Imprese che realizzano prodotti mediante stampaggio a compressione", //3
				"Imprese specializzate nella realizzazione di prodotti in vetroresina", //4
				"Imprese che producono prevalentemente materiale isolante e articoli vari per l'edilizia",//5
				"Imprese di più grandi dimensioni che realizzano prevalentemente prodotti finiti in plastica", //6
				"Imprese che producono prevalentemente imbottiture/schiumati per il settore del mobile/arredamento", //7
				"Imprese che producono prevalentemente parti ed accessori per auto, moto e altri mezzi di trasporto", //8
				"Imprese che realizzano prevalentemente imballaggi rigidi ed altri prodotti mediante soffiaggio", //9
				"Imprese che producono tubi, raccorderia ed altri articoli per fluidodinamica", //10
				"Imprese che producono prevalentemente dispositivi medici e da laboratorio ed altri prodotti per il settore biomedicale ecosmetico/farmaceutico", //11
				"Imprese che producono articoli per la casa/per comunità", //12
				"Imprese che realizzano prevalentemente prodotti finiti di vario genere in materie plastiche", //13
				"Imprese che lavorano prevalentemente materie plastiche in lastre e nastri", //14
				"Imprese che realizzano prodotti calandrati", //15
				"Imprese che realizzano prevalentemente prodotti per il settore mobile/arredamento", //16
				"Imprese che fabbricano prevalentemente prodotti in plastica per agricoltura e zootecnia", //17
				"Imprese che realizzano prodotti termoformati", //18
				"Imprese che realizzano prodotti estrusi/trafilati", //19
				"Imprese che producono prevalentemente articoli per lo sport ed il tempo libero", //20
				"Imprese che producono prevalentemente articoli di cancelleria e per ufficio", //21
				"Imprese che realizzano infissi e loro parti", //22
				"Imprese che producono imballaggi flessibili", //23
				"Imprese che realizzano prodotti vari in materie plastiche mediante stampaggio a iniezione e assemblaggio", //24
				"Imprese che producono articoli vari per il settore tessile/abbigliamento/calzature", //25
				"Imprese terziste monocommittenti", //26
				"Imprese che realizzano prevalentemente materiale elettrico e altri prodotti per il settore elettromeccanico ed elettronico", //27
				"Imprese specializzate nella produzione stampi e nello stampaggio ad iniezione di materie plastiche" //28
		};
		return descrizioniGruppiOmogenei;
	}

	
	

	// =========================================== Moduli ========================================
	
	/*
	 * I moduli sono le componenti che gestiscono il comportamento degli oggetti
	 * in base alla codifica utilizzata (quindi sono legati alla metodologia stessa non alle variabili).
	 */

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each module getter returns a new object per call; the ones constructed with this receive
		// a reference to the current calculation.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Regression matrices come from the direct per-cluster loader.
	 */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	
	/**
	 * Ventili come from the double direct loader.
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	

	
	// ================================ MODULI AGGI ================================

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The aggi modules follow the 2012 technical specification; field saving and calcolability
		// take no reference to this instance, unlike the scorporo coefficient.
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}
	
	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	/**
	 * Values are split with MetodologiaScorporaValoriNoApprox.
	 */
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * SCORPORO_SOLO_REGRESSIONE restricts scorporo to the regression side, matching the regression
	 * progressive listed below.
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Progressive 1 is the only regression variable listed for scorporo; a new array is
		// returned on each call.
		return new int[]{1};
	}


}
