/*
 * Builds the input vectors for one sector's estimate, reading the declaration fields of the
 * position held by the Calcolo superclass. getAD returns the variables of the discriminant
 * analysis: raw fields, a weighted staff count, sums over local units and 0/1 flags.
 * getRegressione derives the regression variables from cost, CVPROD and VBS amounts, staff counts
 * and territorial weights, and also records the territorial weighting on the object through
 * impostaTerrPonderata. The other overrides choose the collaborating modules: a Fisher
 * discriminant, per-cluster regression matrices, a double ventili loader, the 2012 aggi modules
 * and a regression-only scorporo of four variables.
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
 * 
 * Calcolo Salumifici.
 *
 */
public class CalcoloVD05U extends Calcolo
{
	/**
	 * The posizione table goes to Calcolo, and the other methods read it back through the
	 * inherited posizione field.
	 */
	public CalcoloVD05U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	@Override
	public Vector getAD() throws Exception{
		// Elements are positional: the number in each trailing comment is the variable's index.
		// Inserting, removing or reordering a line shifts every later variable and changes what
		// the discriminant module receives.
		Vector variabiliAD=new Vector();
		variabiliAD.addElement(getDoubleValue("C00201"));	/* 01. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("C00501"));	/* 02. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("C01101"));	/* 03. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("C01401"));	/* 04. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D00801"));	/* 05. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D00901"));	/* 06. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01001"));	/* 07. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01201"));	/* 08. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01301"));	/* 09. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01401"));	/* 10. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01501"));	/* 11. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01601"));	/* 12. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01701"));	/* 13. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01801"));	/* 14. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01802"));	/* 15. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D01901"));	/* 16. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02001"));	/* 17. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02101"));	/* 18. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02201"));	/* 19. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02301"));	/* 20. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02401"));	/* 21. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02501"));	/* 22. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02601"));	/* 23. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02801"));	/* 24. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D02901"));	/* 25. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D03001"));	/* 26. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D03301"));	/* 27. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D03401"));	/* 28. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D03601"));	/* 29. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D03901"));	/* 30. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D04001"));	/* 31. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D04301"));	/* 32. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D04401"));	/* 33. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("D04501"));	/* 34. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E00101"));	/* 35. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E00201"));	/* 36. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E00301"));	/* 37. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E00401"));	/* 38. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E00501"));	/* 39. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E00901"));	/* 40. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01001"));	/* 41. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01301"));	/* 42. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01401"));	/* 43. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01501"));	/* 44. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01601"));	/* 45. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01701"));	/* 46. VAR_ADREG	*/
		variabiliAD.addElement(getDoubleValue("E01801"));	/* 47. VAR_ADREG	*/
	
		NumeroAddettiA16 numAdd=new NumeroAddettiA16(posizione);
		// The staff count is weighted by the months of activity, and isCodFisc() is passed through
		// as a flag.
		double ADD_N=numAdd.getADD_N(getPonderazioneMesi(),isCodFisc());
		variabiliAD.addElement(ADD_N); //48. VAR_ADREG  N addetti
		//49,50,51,52
		variabiliAD.addElement(getSommaUnitaLocali("B00401"));
		variabiliAD.addElement(getSommaUnitaLocali("B00601"));
		variabiliAD.addElement(getSommaUnitaLocali("B00501"));
		variabiliAD.addElement(getSommaUnitaLocali("B00801"));
		
		// 53. INDREG.MATPROD_AVICOLA_PROP_SN
		double MATPROD_AVICOLA_PROP_SN;
		// Flags 53 to 61 are 1 only when the field is strictly positive. Zero or a negative value
		// gives 0, for example D00601 = 3.5 gives 1 and D00601 = 0 gives 0.
		if (getDoubleValue("D00601")>0d){
			MATPROD_AVICOLA_PROP_SN=1d;
		}
		else MATPROD_AVICOLA_PROP_SN=0d;
		variabiliAD.addElement(MATPROD_AVICOLA_PROP_SN);

		// 54. INDREG.MATPROD_AVICOLA_TZ_SN
		double MATPROD_AVICOLA_TZ_SN;
		if (getDoubleValue("D00602")>0d){
			MATPROD_AVICOLA_TZ_SN=1d;
		}
		else MATPROD_AVICOLA_TZ_SN=0d;
		variabiliAD.addElement(MATPROD_AVICOLA_TZ_SN);

		// 55. INDREG.MATPROD_BOVINO_PROP_SN
		double MATPROD_BOVINO_PROP_SN;
		if (getDoubleValue("D00101")>0d){
			MATPROD_BOVINO_PROP_SN=1d;
		}
		else MATPROD_BOVINO_PROP_SN=0d;
		variabiliAD.addElement(MATPROD_BOVINO_PROP_SN);

		// 56. INDREG.MATPROD_BOVINO_TZ_SN
		double MATPROD_BOVINO_TZ_SN;
		if (getDoubleValue("D00102")>0d){
			MATPROD_BOVINO_TZ_SN=1d;
		}
		else MATPROD_BOVINO_TZ_SN=0d;
		variabiliAD.addElement(MATPROD_BOVINO_TZ_SN);

		// 57. INDREG.MATPROD_OVINO_PROP_SN
		double MATPROD_OVINO_PROP_SN;
		if (getDoubleValue("D00201")>0d){
			MATPROD_OVINO_PROP_SN=1d;
		}
		else MATPROD_OVINO_PROP_SN=0d;
		variabiliAD.addElement(MATPROD_OVINO_PROP_SN);

		// 58. INDREG.MATPROD_OVINO_TZ_SN
		double MATPROD_OVINO_TZ_SN;
		if (getDoubleValue("D00202")>0d){
			MATPROD_OVINO_TZ_SN=1d;
		}
		else MATPROD_OVINO_TZ_SN=0d;
		variabiliAD.addElement(MATPROD_OVINO_TZ_SN);

		// 59. INDREG.MATPROD_SELVAGG_PROP_SN
		double MATPROD_SELVAGG_PROP_SN;
		if (getDoubleValue("D00701")>0d){
			MATPROD_SELVAGG_PROP_SN=1d;
		}
		else MATPROD_SELVAGG_PROP_SN=0d;
		variabiliAD.addElement(MATPROD_SELVAGG_PROP_SN);

		// 60. INDREG.MATPROD_SUINO_PROP_SN
		double MATPROD_SUINO_PROP_SN;
		if (getDoubleValue("D00301")>0d){
			MATPROD_SUINO_PROP_SN=1d;
		}
		else MATPROD_SUINO_PROP_SN=0d;
		variabiliAD.addElement(MATPROD_SUINO_PROP_SN);

		// 61. INDREG.MATPROD_SUINO_TZ_SN
		double MATPROD_SUINO_TZ_SN;
		if (getDoubleValue("D00302")>0d){
			MATPROD_SUINO_TZ_SN=1d;
		}
		else MATPROD_SUINO_TZ_SN=0d;
		variabiliAD.addElement(MATPROD_SUINO_TZ_SN);
		
		//62 NUM_COM1_SN
		double NUM_COM1_SN;
		// The test is exact equality with 1, so a value of 2 or 0.5 gives 0, unlike the positive
		// tests above.
		if(getDoubleValue("C00401")==1)NUM_COM1_SN=1d;
		else NUM_COM1_SN=0d;
		variabiliAD.addElement(NUM_COM1_SN);
		
		// The vector holds 62 elements: 47 raw fields, the staff count, four local-unit sums and
		// ten flags.
		return variabiliAD;
	}
	
	@Override
	public Vector getRegressione() throws Exception{
		Vector variabiliReg=new Vector();
		
		// The true arguments are passed to the AL_COSTI_SPS constructor and to
		// getAL_COSTI_SPS_EURO_2 as they stand. The result is variable 1 and also goes into
		// TOT_COSTI.
		AL_COSTI_SPS alCostiSps=new AL_COSTI_SPS(posizione,true);
		double AL_COSTI_SPS_EURO=alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		variabiliReg.addElement(AL_COSTI_SPS_EURO); //01.VAR_REG.AL_COSTI_SPS_EURO
		
		CVPROD cvProd=new CVPROD(posizione);
		double CVPROD_EURO=cvProd.getCVPROD_EURO();
		// A negative CVPROD is floored at zero before KNMACV is added, so the floor does not bound
		// the sum: CVPROD = -5000 with KNMACV = 1200 gives 1200.
		double CVPROD_POS_EURO=Math.max(CVPROD_EURO,0.0d);
		CVPROD_POS_EURO+= getDoubleValue ("KNMACV") ;
		
		// Total costs combine the adjusted CVPROD with the SPS costs and feed variables 3, 11 and
		// 12.
		double TOT_COSTI=CVPROD_POS_EURO+AL_COSTI_SPS_EURO;
		
		
		VBS vbs=new VBS(posizione);
		double VBS_EURO=vbs.getVBS_EURO();
		
		NumeroAddettiA16 numAdd=new NumeroAddettiA16(posizione);
		// COL_REG_N is taken unweighted, while SOCI_REG_N is weighted by the months of activity.
		double COL_REG_N=numAdd.getCOL_REG_N();
		double SOCI_REG_N=numAdd.getSOCI_REG_N(getPonderazioneMesi());
		
		// The municipal differentials for the B00101 field are summed and rounded to four decimals
		// with roundSas8. The result weights only variable 9.
		double df2ret=CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(
				SystemPath.FILE_DIFFERENZIALI_SDCOMP2,"B00101",new String[]{"B00101"},false),4);
		
		// TERPOND holds one weight per territorial cluster. The code uses the second (index 1) and
		// fifth (index 4) entries and passes the whole array to impostaTerrPonderata below.
		double[] TERPOND=getClustersTerritoriali(SystemPath.FILE_GENTR,new String[]{"B00101"},false,false);
		double n2=TERPOND[1];
		double n5=TERPOND[4];
		// n is the count of filled-in local units and divides variables 6, 7 and 12. With n = 0
		// the double division gives NaN or Infinity and throws no exception.
		double n=getUnitaLocaliCompilate(new String[]{"B00101"});
	
		
//		Ponderazione territoriale
		impostaTerrPonderata(TERPOND);
		
		//2 COLREG_Totale Collaboratori regolari
		variabiliReg.addElement(COL_REG_N);
		
		//3 CMIN650000_COSTI_SPS 
		double COSTIMIN_650000=Math.min(TOT_COSTI,650000d);
		// Example: TOT_COSTI = 900000 gives 650000, and TOT_COSTI = 400000 stays 400000.
		variabiliReg.addElement(COSTIMIN_650000);
		
		//4 CMIN800000_CV
		double CVMIN_800000=Math.min(CVPROD_POS_EURO,800000d);
		// The cap applies to the adjusted CVPROD, KNMACV included, so 1,000,000 becomes 800000.
		variabiliReg.addElement(CVMIN_800000);
		
		//5 CV
		variabiliReg.addElement(CVPROD_POS_EURO);
			
		//6 CV_PND1
		variabiliReg.addElement(CVPROD_POS_EURO*(n2/n));
		
		//7 CV_PND2
		variabiliReg.addElement(CVPROD_POS_EURO*(n5/n));
		
		//8.SOCI_COL	ped.	Soci + Collaboratori Regolari
		double SOCI_COL_N=SOCI_REG_N+COL_REG_N;
		// The sum of partners and regular collaborators is used plain as variable 8 and scaled by
		// df2ret as variable 9.
		variabiliReg.addElement(SOCI_COL_N);
		
		//9.SOCI_COL_PON	ped.	Soci+collaboratori regolari ponderata con indice territoriale
		variabiliReg.addElement(SOCI_COL_N*df2ret);
		
		//10.SOCI_REG	ped.	Soci ponderati
		variabiliReg.addElement(SOCI_REG_N);
		
		//11.TOT_COSTI	ped.	Totale costi SPS
		variabiliReg.addElement(TOT_COSTI);
		
		//12.TOT_COSTI_P2
		variabiliReg.addElement(TOT_COSTI*((n2+n5)/n));
		
		//13.VBS1
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),650000),0.3)*getPonderazioneMesi());
		
		//14.VBS10
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),300000),0.4)*getPonderazioneMesi());
		
		//15.VBS13
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),700000),0.4)*getPonderazioneMesi());
		
		//16.VBS6
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),1500000),0.5)*getPonderazioneMesi());
		
		//17.VBS7
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),2200000),0.5)*getPonderazioneMesi());
		
		//18.VBS8
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),700000),0.5)*getPonderazioneMesi());
		
		//19.VBS9
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),1600000),0.7)*getPonderazioneMesi());
		
		//20.VBS11
		variabiliReg.addElement(Math.pow(Math.min(Math.max(VBS_EURO, 700),400000),0.7)*getPonderazioneMesi());
		
		// Variables 13 to 20 clamp VBS to at least 700 and at most a cap, raise it to an exponent
		// and multiply by the month weighting. For VBS6, VBS = 2,000,000 is capped to 1,500,000
		// and its square root is about 1224.74 before weighting. The vector holds 20 elements.
		return variabiliReg;
	}
	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// A new array of nine descriptions is built on each call, so callers may change it without
		// affecting later calls.
		return new String[] {
				"Salumifici di grandi dimensioni",
				"Imprese specializzate nella produzione di prodotti a base di carne precotti o pronti da cuocere",
				"Macelli",
				"Salumifici specializzati nella produzione di prosciutto cotto",
				"Imprese specializzate nella produzione di prosciutto crudo",
				"Salumifici di piccole dimensioni",
				"Imprese che effettuano lavorazioni di carni",
				"Imprese specializzate nella lavorazione di carni avicole",
				"Laboratori che effettuano sezionamento e taglio della carne in conto terzi"
		};
	}
	
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each module receives this instance, so it can read the position and the vectors built
		// above.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// The regression matrices are loaded per cluster through this instance.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// The ventili loader likewise works on this instance.
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The saving module takes no arguments, unlike the modules that receive this.
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		// The scorporo coefficient is computed with access to this instance, while the
		// value-splitting method below takes none.
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// Values are split by the NoApprox methodology chosen here.
		return new MetodologiaScorporaValoriNoApprox();
	}

	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// This setting selects scorporo for the regression only; the progressives listed below say
		// which regression variables it applies to.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// The progressives are 1-based positions in the getRegressione vector: 2 COL_REG_N, 8
		// SOCI_COL_N, 9 SOCI_COL_N times df2ret and 10 SOCI_REG_N. Reordering that vector without
		// updating these numbers would apply the scorporo to the wrong variables.
		return new int[] {2,8,9,10};
	}
}
