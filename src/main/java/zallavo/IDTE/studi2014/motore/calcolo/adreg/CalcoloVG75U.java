/*
 * Builds the study-specific inputs for one position held by Calcolo: the descriptions of the 23
 * homogeneous groups, a vector of AD variables and a vector of regression variables. The AD vector
 * mostly copies D and Z fields, plus a few shares weighted by a floored number of employees. The
 * regression vector mixes costs, capital goods, territorial clusters and income differentials. The
 * remaining methods pick the collaborating modules: a Fisher discriminant, a per-cluster
 * regression matrix loader, a double direct ventili loader and the scorporo, saving and aggi
 * strategies.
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
import zallavo.IDTE.studi2014.motore.calcolo.territorialita.TerritorialitaService;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.resources.codecs.territorialita.TerrChiaveValoreResultCaseInsensitive;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVG75U extends Calcolo
	{
	/**
	 * Hands the input table straight to Calcolo, and any exception its constructor throws
	 * propagates to the caller.
	 */
	public CalcoloVG75U(Hashtable p) throws Exception
		{
		super(p);
		}

	public String[] getDescrizioniGruppiOmogenei()
		{
		// A fresh array is built on each call, so a caller that changes it affects no other
		// caller; element i describes group i+1, as the trailing numbers show.
		String[] descrizioni = new String[] {
		"Imprese specializzate in impianti elettrici civili", // 01
			"Imprese specializzate in impianti e sistemi di sicurezza", // 02
			"Imprese specializzate in sistemi di illuminazione esterna per infrastrutture", // 03
			"Imprese specializzate in impianti di telefonia a centralino e trasmissione dati", // 04
			"Imprese di grandi dimensioni specializzate in impianti elettrici", // 05
			"Imprese specializzate in impianti audio, luci e strutture per eventi", // 06
			"Imprese specializzate nella manutenzione e riparazione di impianti di elevazione", // 07
			"Imprese specializzate in impianti elettrici", // 08
			"Imprese specializzate in impianti di irrigazione per giardini", // 09
			"Imprese specializzate nella posa in opera di infissi", // 10
			"Imprese di grandi dimensioni specializzate in impianti idraulici/termo-sanitari", // 11
			"Imprese specializzate in impianti di elevazione", // 12
			"Imprese specializzate in impianti fotovoltaici", // 13
			"Imprese specializzate in impianti idraulici/termo-sanitari", // 14
			"Imprese specializzate in impianti televisivi", // 15
			"Imprese specializzate in impianti solari termici", // 16
			"Imprese specializzate nella manutenzione e riparazione di impianti idraulici/termo-sanitari", // 17
			"Imprese specializzate nella posa in opera di materiali isolanti e/o nel completamento di interni", // 18
			"Imprese specializzate in impianti di ventilazione e condizionamento", // 19
			"Imprese specializzate nella posa in opera di arredi per negozi e di cucine su misura", // 20
			"Imprese specializzate in sistemi di delineatura e segnaletica stradale", // 21
			"Imprese specializzate in impianti elettrici industriali", // 22
			"Imprese despecializzate" //23
		};
		return descrizioni;
		}

	/**
	@return Calcola il valore della parte AD dei ventili.
	 */
	public Vector<Double> getAD() throws Exception
		{
		// Elements are appended in a fixed order, so each element's position is its index; adding
		// or moving a line shifts every later index.
		Vector<Double> variabiliAD = new Vector<Double>();
		double ADD_N = 0;

		// The instance is obtained with the month weighting, the same value that later sets the
		// lower bound of ADD_N.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		// The count formula depends on isCodFisc: FORMULA_96 when it is true, FORMULA_97
		// otherwise.
		if (isCodFisc())
			{
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_96, getPosizione());
			}
		else
			{
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_97, getPosizione());
			}

		// The count is never below the month weighting; for example, a computed 0.4 with a
		// weighting of 1 becomes 1.
		ADD_N = max(ADD_N, getPonderazioneMesi());

		// Employees scaled by a percentage sum; for example, ADD_N 2 with D00101 30 and D00201 20
		// gives 2 * 50 / 100 = 1.0.
		variabiliAD.addElement(new Double(ADD_N * (getDoubleValue("D00101") + getDoubleValue("D00201")) / 100.0));
		variabiliAD.addElement(new Double(ADD_N * getDoubleValue("D01101") / 100.0));
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		// Applies D00301 as a percentage to the sum of D02501 and D02601, then rounds to zero
		// decimals with roundSas8; for example, a sum of 40 with D00301 at 25 gives 10.
		variabiliAD.addElement(new Double(CalcoliUtili.roundSas8((getDoubleValue("D02501") + getDoubleValue("D02601")) * getDoubleValue("D00301") / 100.0, 0)));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));

		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		// Same rounded share as the D00301 element, here taken with D01101 as the percentage.
		variabiliAD.addElement(new Double(CalcoliUtili.roundSas8((getDoubleValue("D02501") + getDoubleValue("D02601")) * getDoubleValue("D01101") / 100.0, 0)));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));
		variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00101")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00501")));

		return variabiliAD;
		}

	public Vector<Double> getRegressione() throws Exception
		{
		Vector<Double> variabiliReg = new Vector<Double>();
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// Municipal differentials from the SGCOMP1 file summed for the B00101 field and rounded to
		// four decimals; the value is used only to scale SOCI_COL_N in element 12.
		double df2ret = CalcoliUtili.roundSas8( 
				getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP1, "B00101", new String[] { "B00101" }, true), 4);
		
		
		// Municipal, provincial and regional income differentials; they are used only inside
		// TCOSTIL_REDD, weighted by D03701, D03801 and D03901.
		double DF2RED = getDifferenziale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "CodiceCatastale");
		double DF2RED_PRO = getDifferenzialeProvinciale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "CodiceCatastale", false);
		double DF2RED_REG = getDifferenzialeRegionale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, "CodiceCatastale");


		TerritorialitaService territorialitaService = new TerritorialitaService();
		
		// Reads a key/value map from the area income resource, splitting lines on ';' with the key
		// in column 0 and the value in column 1; the five DF2RED1 to DF2RED5 values come from it.
		TerrChiaveValoreResultCaseInsensitive terrRedditoAreaResult = territorialitaService.caricaMappaChiaveValore(mCorrispondenzaRisorseStudio, SystemPath.TERR_REDDITO_AREA, ";", 0, 1);
		double DF2RED1 = terrRedditoAreaResult.getValore("DF2RED1");
		double DF2RED2 = terrRedditoAreaResult.getValore("DF2RED2");
		double DF2RED3 = terrRedditoAreaResult.getValore("DF2RED3");
		double DF2RED4 = terrRedditoAreaResult.getValore("DF2RED4");
		double DF2RED5 = terrRedditoAreaResult.getValore("DF2RED5");

		// Only the FORMULA_99 result is floored at zero, and the FORMULA_98 result is added
		// unchanged, so -1 and 2 give 2.
		double SOCI_COL_N = new Double(max(0.0, numeroAddetti.calcola(numeroAddetti.FORMULA_99, posizione)) + numeroAddetti.calcola(numeroAddetti.FORMULA_98, posizione));

		// Each of the three cluster codes is stored under its K key, and getModel is then called
		// with that same key for addTerr; the codes are also kept locally for the 2-or-5 tests
		// further down.
		int TERGEN = getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale");
		setValueInGericoModel("KTGENE", TERGEN);
		addTerr(getModel("KTGENE", "Territorialita' comunale"));
		int TERSPEC1 = getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale");
		setValueInGericoModel("KTS001", TERSPEC1);
		addTerr(getModel("KTS001", "Territorialita' provinciale"));
		int TERSPEC2 = getClusterAnagrafico(SystemPath.FILE_SG50TREG, "regionale");
		setValueInGericoModel("KTS002", TERSPEC2);
		addTerr(getModel("KTS002", "Territorialita' regionale"));
		
		double ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
		double ALTS_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltriCostiServizi(posizione) + CalcoliUtili.getOneriGiornaliOmaggio(posizione));
		
		double CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		double CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double CV_PROD_POS_EURO = 0.0;
		// The stored value must be a String for the cast. The literal -1 switches to the value
		// from getCvProdCondDeltaArt93, while any other value, or a missing one, is read as a
		// number.
		if(posizione.get("KNNUCV")!=null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			{
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
			}
		else
			{
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
			}

		double CVPROSE_POS_EURO = new Double(CE_SERVIZI_EURO + CV_PROD_POS_EURO);
		// Total of services, employee costs, other costs and production costs; CVPROSE_POS_EURO
		// above adds only services and production.
		double TOT_COSTI = new Double(CE_SERVIZI_EURO + CE_SPS_DIP_EURO + ALTS_CAN_OMAG_LIB_EURO + CV_PROD_POS_EURO);
		// The +10 keeps the logarithm defined when costs are zero: 0 gives 1, and 990 gives 3.
		double TOT_COSTI_LOG = new Double(log10(TOT_COSTI + 10));
		// Flooring at zero keeps the square roots below real; for example, a value of 10000 gives
		// VBS05_POND_EURO = 100 times the month weighting.
		double VBS_EURO = new Double(max(0.0, CalcoliUtili.getBeniStrumentaliMobili(getPosizione())));
		double VBS05_POND_EURO = new Double(Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi());
		// Square root taken after raising the value to at least 500, so 100 is treated as 500
		// (about 22.36 before weighting).
		double VBS05_500_EURO = new Double(Math.pow(max(VBS_EURO, 500), 0.5) * getPonderazioneMesi());

/*0*/variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO)); 
/*1*/variabiliReg.addElement(new Double(ALTS_OMAG_LIB_EURO));
/*2*/variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
/*3*/variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
/*4*/variabiliReg.addElement(new Double(CV_PROD_POS_EURO * getDoubleValue("D03401") / 100.0));
/*5*/variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
/*6*/variabiliReg.addElement(new Double(CV_PROD_POS_EURO * (getDoubleValue("D03501") + getDoubleValue("D03601")) / 100.0));
/*7*/variabiliReg.addElement(new Double(CVPROSE_POS_EURO));
				// Z00901 is kept only when it does not exceed CV_PROD_POS_EURO, otherwise element
				// 8 is zero; for example, 5000 against 4000 gives 0.
				double INSTALLAZ_TZ = 0.0;
/*8*/			if (getDoubleValue("Z00901") <= CV_PROD_POS_EURO)
					{
					INSTALLAZ_TZ = getDoubleValue("Z00901");
					}
				variabiliReg.addElement(new Double(INSTALLAZ_TZ));
				// D04701 gets the same cap against CV_PROD_POS_EURO to form element 9.
				double PROD_INST_RIADD = 0.0;
/*9*/			if (getDoubleValue("D04701") <= CV_PROD_POS_EURO)
					{
					PROD_INST_RIADD = getDoubleValue("D04701");
					}
				variabiliReg.addElement(new Double(PROD_INST_RIADD));
/*10*/		variabiliReg.addElement(new Double(getDoubleValue("D05301")));
/*11*/		variabiliReg.addElement(new Double(getDoubleValue("F01803")));
/*12*/		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
/*13*/		variabiliReg.addElement(new Double(min(CE_SPS_DIP_EURO, 750000)));
				// Each field from D03701 to D04501 acts as a percentage weight on the log of total
				// costs times one differential. The last term uses the largest of the five area
				// values. For example, D03701 100 with all other weights 0, TOT_COSTI_LOG 3 and
				// DF2RED 1.2 gives 3.6.
				double TCOSTIL_REDD = new Double(getDoubleValue("D03701")/100.0 * TOT_COSTI_LOG * DF2RED + 
					getDoubleValue("D03801")/100.0 * TOT_COSTI_LOG * DF2RED_PRO + 
					getDoubleValue("D03901")/100.0 * TOT_COSTI_LOG * DF2RED_REG + 
					getDoubleValue("D04001")/100.0 * TOT_COSTI_LOG * DF2RED1 + 
					getDoubleValue("D04101")/100.0 * TOT_COSTI_LOG * DF2RED2 + 
					getDoubleValue("D04201")/100.0 * TOT_COSTI_LOG * DF2RED3 + 
					getDoubleValue("D04301")/100.0 * TOT_COSTI_LOG * DF2RED4 + 
					getDoubleValue("D04401")/100.0 * TOT_COSTI_LOG * DF2RED5 + 
					getDoubleValue("D04501")/100.0 * TOT_COSTI_LOG * max(new double[] {DF2RED1, DF2RED2, DF2RED3, DF2RED4, DF2RED5}) );
/*14*/		variabiliReg.addElement(new Double(TCOSTIL_REDD));
/*15*/		variabiliReg.addElement(new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO));
/*16*/		variabiliReg.addElement(new Double(min(TOT_COSTI, 2500000)));
/*17*/		variabiliReg.addElement(new Double(min(TOT_COSTI, 550000)));
/*18*/		variabiliReg.addElement(new Double(min(TOT_COSTI, 600000)));
/*19*/		variabiliReg.addElement(new Double(min(TOT_COSTI, 650000)));
/*20*/		variabiliReg.addElement(new Double(min(TOT_COSTI, 700000)));
/*21*/		variabiliReg.addElement(new Double(min(TOT_COSTI, 900000)));
				// Adds the weighted capital-goods root once for each of the three clusters whose
				// code is 2 or 5, each with its own percentage; with no such cluster the element
				// is 0.
				double VBS05_25 = 0.0;
				VBS05_25 += (TERGEN == 2 || TERGEN == 5) ? VBS05_POND_EURO * getDoubleValue("D03701")/100.0 : 0.0;
				VBS05_25 += (TERSPEC1 == 2 || TERSPEC1 == 5) ? VBS05_POND_EURO * getDoubleValue("D03801")/100.0 : 0.0;
				VBS05_25 += (TERSPEC2 == 2 || TERSPEC2 == 5) ? VBS05_POND_EURO * getDoubleValue("D03901")/100.0 : 0.0;
/*22*/		variabiliReg.addElement(new Double(VBS05_25));
				// Same cluster test as VBS05_25, applied to the root floored at 500.
				double VBS05_500_25 = 0.0;
				VBS05_500_25 += (TERGEN == 2 || TERGEN == 5) ? VBS05_500_EURO * getDoubleValue("D03701")/100.0 : 0.0;
				VBS05_500_25 += (TERSPEC1 == 2 || TERSPEC1 == 5) ? VBS05_500_EURO * getDoubleValue("D03801")/100.0 : 0.0;
				VBS05_500_25 += (TERSPEC2 == 2 || TERSPEC2 == 5) ? VBS05_500_EURO * getDoubleValue("D03901")/100.0 : 0.0;
/*23*/		variabiliReg.addElement(new Double(VBS05_500_25));
/*24*/		variabiliReg.addElement(new Double(VBS05_500_EURO));
/*25*/		variabiliReg.addElement(new Double(VBS05_POND_EURO));
/*26*/		variabiliReg.addElement(new Double(max(VBS_EURO, 500)*getPonderazioneMesi()));
/*27*/		variabiliReg.addElement(new Double(VBS_EURO*getPonderazioneMesi()));
		
		// The vector holds 28 elements, indices 0 to 27 as marked beside each append.
		return variabiliReg;
		}


	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
		{
		// Each call returns a new Fisher discriminant bound to this calculation.
		return new CalcoloDiscriminanteFunzioneFisher(this);
		}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
		{
		// Regression matrices are loaded per cluster by a new loader bound to this calculation.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
		}

	public CaricatoreVentili getModuloCaricatoreVentili()
		{
		// A new double direct ventili loader bound to this calculation.
		return new CaricatoreVentiliDirettoDoppio(this);
		}


	protected TipologiaScorporo getTipologiaScorporo()
		{
		// Scorporo applies to the regression only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
		}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
		{
		// The field-saving strategy follows the 2010 technical specification, while the
		// calculability and coefficient modules below follow the 2011 one.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
		}

	protected IAggiCalcolabili getModuloAggiCalcolabili()
		{
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
		}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
		{
		// The coefficient module is the only scorporo strategy here that receives this
		// calculation.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
		}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
		{
		// Scorporo of values uses the method without approximation.
		return new MetodologiaScorporaValoriNoApprox();
		}

	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
		{
		return null;
		}
	}
