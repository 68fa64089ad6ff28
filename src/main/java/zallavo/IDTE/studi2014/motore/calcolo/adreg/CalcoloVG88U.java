/*
 * Builds, for one position (a Hashtable of declared field codes and values), the input vectors for
 * the VG88U activity group's calculation. getAD returns twelve values and getRegressione returns
 * twenty, each in a fixed order that the consuming modules read by position. Both methods read
 * fields through inherited helpers and through accounting-item objects built from the same
 * position. The remaining methods pick the ventile loader, matrix loader, discriminant and
 * scorporo modules for the inherited Calcolo to use.
 * getElencoProgressiviVariabiliRegressioneDaScorporare ties into the order of getRegressione's
 * vector.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Classe che definisce i Calcoli del Gruppo di attivita VG88U
 * (Agenzie di disbrigo pratiche automobilistiche)
 */
public class CalcoloVG88U extends Calcolo
{
	
	public CalcoloVG88U(Hashtable posizione) throws Exception
	{
		// No state is kept beyond what Calcolo holds; every later method reads the inherited
		// posizione.
		super(posizione);
	}
		



	/**
	 * Restituisce il vettore delle variabili anagrafiche del
	 * gruppo di attivita' e nell'ordine previsto
	 *
	 * @return	Oggetto Vector contenente le variabili anagrafiche
	 * @throws Exception
	 */
	public Vector getAD() throws Exception
	{
		Vector variabiliAD = new Vector();

		//Calcolo Numero addetti
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		// The employee count is weighted by the months-of-activity factor and depends on the
		// tax-code flag from the base class.
		double ADD_N = numeroAddettiA12.getADD_N(getPonderazioneMesi(), isCodFisc());


		// Each counter is the number of compiled local units of one kind; the three counters
		// decide which pair of area/post variables gets filled.
		double CTR_UFF = getUnitaLocaliCompilate(new String[] {"B00501"});
		double CTR_AUL = getUnitaLocaliCompilate(new String[] {"B00301"});
		double CTR_SER = getUnitaLocaliCompilate(new String[] {"B00601"});

		double ULV_AULE_MQ = 0;
		double ulv_post = 0;

		// The two conditions are complements, so exactly one pair (ULV or MLV) receives the summed
		// area and posts and the other stays 0. For example, counts 1, 3 and 0 fill MLV_AULE_MQ
		// and mlv_post, while ULV_AULE_MQ and ulv_post stay 0.
		if (CTR_UFF < 2 && CTR_AUL < 2 && CTR_SER < 2)
		{
			ULV_AULE_MQ = getSommaUnitaLocali("B00301");
			ulv_post = getSommaUnitaLocali("B00401");
		}

		double MLV_AULE_MQ = 0;
		double mlv_post = 0;

		if (CTR_UFF > 1 || CTR_AUL > 1 || CTR_SER > 1)
		{
			MLV_AULE_MQ = getSommaUnitaLocali("B00301");
			mlv_post = getSommaUnitaLocali("B00401");
		}

		double TOT_SCUOLA_NAUT_P = sommaCampi("D00601", "D00701", "D00801", "D00901", "D01001");

		double TOT_PRAT_COMM_VIS_P = sommaCampi("D01902", "D02001");

		double PRAT_AUT_FRANC_P = 0;

		// The franchising count takes D01202 only when D06301 is exactly 1 and D06901 is positive;
		// otherwise it stays 0.
		if (getDoubleValue("D06301") == 1 && getDoubleValue("D06901") > 0)
		{
			PRAT_AUT_FRANC_P = getDoubleValue("D01202");
		}




		// Twelve entries; their order must not change, since consumers read them by position.
		variabiliAD.addElement(new Double(ADD_N));
		variabiliAD.addElement(new Double(ULV_AULE_MQ));
		variabiliAD.addElement(new Double(ulv_post));
		variabiliAD.addElement(new Double(MLV_AULE_MQ));
		variabiliAD.addElement(new Double(mlv_post));
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01202")));
		variabiliAD.addElement(new Double(getDoubleValue("D05703")));
		variabiliAD.addElement(new Double(TOT_SCUOLA_NAUT_P));
		variabiliAD.addElement(new Double(TOT_PRAT_COMM_VIS_P));
		variabiliAD.addElement(new Double(PRAT_AUT_FRANC_P));

		return variabiliAD;
	}



	/**
	 * Restituisce le descrizioni di ciascun gruppo omogeneo della attivita'
	 *
	 * @return	Vettore dei nomi dei gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		// Ten descriptions, where array index plus one equals the group number noted beside each
		// entry.
		return new String[] {"Agenzie di disbrigo pratiche",            			           //1
						     "Piccole agenzie di disbrigo pratiche automobilistiche",          //2
						     "Autoscuole multispecializzate",                                  //3
						     "Autoscuole tradizionali",                                        //4
						     "Agenzie di disbrigo pratiche commerciali e visure camerali",     //5
						     "Agenzie di disbrigo pratiche automobilistiche operanti in franchising",//6
						     "Autoscuole multi-specializzate operanti in più sedi",            //7
						     "Grandi agenzie di disbrigo pratiche automobilistiche",           //8
						     "Scuole nautiche",                                                //9
						     "Autoscuole tradizionali operanti in più sedi"};                  //10
	}



	/**
	 * Restituisce il vettore delle variabili di regressione del
	 * gruppo di attivita' e nell'ordine previsto
	 *
	 * @return	Oggetto Vector contenente le variabili di regressione
	 * @throws Exception
	 */
	public Vector getRegressione() throws Exception
	{
		Vector variabiliReg = new Vector();




		//Calcolo Numero addetti
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);



		ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibDip = new ALTS_CAN_OMAG_LIB_DIP(posizione);

		double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLibDip.getALTS_CAN_OMAG_LIB_DIP_EURO();




		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione, true);

		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO(true);

		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);

		double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);

		CVPROD cvProd = new CVPROD(posizione);

		double CVPROD_EURO = cvProd.getCVPROD_EURO();
		
		//CVPROD_POS
		double CVPROD_POS_EURO = max(CVPROD_EURO, 0);

		// Negative CVPROD is first clamped to 0. If KNNUCV is the string "-1" (case-insensitive),
		// KNMACV is added; any other case, including a missing KNNUCV, replaces the value with
		// KNNUCV. Example: CVPROD -500, KNNUCV "-1", KNMACV 200 gives 200; KNNUCV "3000" gives
		// 3000.
		if (posizione.get("KNNUCV") != null && ((String)(posizione.get("KNNUCV"))).equalsIgnoreCase("-1"))
		{
			CVPROD_POS_EURO += getDoubleValue("KNMACV");
		}
		else
		{
			CVPROD_POS_EURO = getDoubleValue("KNNUCV");
		}




		CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);

		double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();


		// Both municipal differentials are rounded to four decimals with roundSas8 before they
		// scale SOCI_COL_RETR and TOT_COSTI_LOG_REDD.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP8, "B00101", new String[] {"B00101"}, true), 4);

		double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[] {"B00101"}, true), 4);



		double ISCR_PATAB_NOFORM = 0;

		// The sum is kept only if it does not exceed D07001; otherwise the variable is 0. Example:
		// 30 + 20 = 50 against D07001 = 60 gives 50; against 40 it gives 0.
		if (sommaCampi("D07401", "D07201") <= getDoubleValue("D07001"))
		{
			ISCR_PATAB_NOFORM = sommaCampi("D07401", "D07201");
		}





		double PRAT_AUTOCP = 0;

		// This follows the same cap rule as above, this time bounded by D01201.
		if (sommaCampi("D07801", "D07901") <= getDoubleValue("D01201"))
		{
			PRAT_AUTOCP = sommaCampi("D07801", "D07901");
		}



		double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N(getPonderazioneMesi());




		double SOCI_COL_RETR = SOCI_COL_N * df2ret;

		double TOT_COSTI = CVPROD_POS_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO;

		// Adding 10 keeps the logarithm defined when total costs are zero (log10(10) = 1). For
		// example, TOT_COSTI 990 gives 3.
		double TOT_COSTI_LOG = Math.log10(TOT_COSTI + 10);

		double TOT_COSTI_LOG_REDD = TOT_COSTI_LOG * df2red;


		VBS vbs = new VBS(posizione);

		double VBS_EURO = vbs.getVBS_EURO();


		// The square root of VBS is scaled by the months factor; the 0.6 and 0.8 powers below use
		// the same scaling.
		double VBS05 = Math.pow(VBS_EURO,0.5) * getPonderazioneMesi();



		// TERGEN holds per-cluster local-unit counts, so index 1 is cluster 2 and index 4 is
		// cluster 5. It is passed to impostaTerrPonderata before these entries are read.
		double[] TERGEN = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[] {"B00301","B00501","B00601"}, true, false);

		impostaTerrPonderata(TERGEN);

		double TOT_UL =  getUnitaLocaliCompilate(new String[] {"B00301","B00501","B00601"});

		double fr_clc2 = TERGEN[1];
		double fr_clc5 = TERGEN[4];
		double fr_clcana = 0;

		// The flag is 1 when the position's municipal cluster is 2 or 5; it is used only when no
		// local units are compiled.
		if (getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale") == 2 || getClusterAnagrafico(SystemPath.FILE_GENTR, "comunale") == 5) fr_clcana = 1;

		double VBS05_CC25 = 0;



		// With local units present, VBS05 is weighted by the share of units in clusters 2 and 5;
		// the TOT_UL > 0 check also avoids dividing by zero. Example: TOT_UL 4 with one unit each
		// in clusters 2 and 5 gives VBS05 * 0.5.
		if (TOT_UL > 0)
		{
			VBS05_CC25 = VBS05 * ((fr_clc2 + fr_clc5) / TOT_UL);
		}
		else
		{
			VBS05_CC25 = VBS05 * fr_clcana;
		}



		double VBS06 = Math.pow(VBS_EURO,0.6) * getPonderazioneMesi();


		double VBS06_CC25 = 0;

		double VBS08 = Math.pow(VBS_EURO,0.8) * getPonderazioneMesi();

		double VBS08_CC25 = 0;


		// The same weighting rule is applied to the 0.6 and 0.8 powers.
		if (TOT_UL > 0)
		{
			VBS06_CC25 = VBS06 * ((fr_clc2 + fr_clc5) / TOT_UL);

			VBS08_CC25 = VBS08 * ((fr_clc2 + fr_clc5) / TOT_UL);
		}
		else
		{
			VBS06_CC25 = VBS06 * fr_clcana;

			VBS08_CC25 = VBS08 * fr_clcana;
		}



		double VBS_POND_EURO = VBS_EURO * getPonderazioneMesi();



		// Twenty entries in a fixed order; inserting or moving one shifts the position used by
		// getElencoProgressiviVariabiliRegressioneDaScorporare.
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(CVPROD_POS_EURO));
		variabiliReg.addElement(new Double(ISCR_PATAB_NOFORM));
		variabiliReg.addElement(new Double(PRAT_AUTOCP));
		variabiliReg.addElement(new Double(getDoubleValue("D07001")));
		variabiliReg.addElement(new Double(getDoubleValue("D07701")));
		variabiliReg.addElement(new Double(getDoubleValue("D01201")));
		variabiliReg.addElement(new Double(SOCI_COL_RETR));
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO));//Variabile da scorporare
		variabiliReg.addElement(new Double(TOT_COSTI_LOG_REDD));
		variabiliReg.addElement(new Double(VBS05));
		variabiliReg.addElement(new Double(VBS05_CC25));
		variabiliReg.addElement(new Double(VBS06));
		variabiliReg.addElement(new Double(VBS06_CC25));
		variabiliReg.addElement(new Double(VBS08));
		variabiliReg.addElement(new Double(VBS08_CC25));
		variabiliReg.addElement(new Double(VBS_POND_EURO));


		return variabiliReg;
	}



	//Moduli del Calcolo -------------------------------------------------------

	/**
	 * Restituisce il modulo di caricamento ventili del Calcolo
	 *
	 * @return	Oggetto CaricatoreVentili
	 */
	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		// A new loader is created on each call and receives this calculation, which gives it
		// access to the position.
		return new CaricatoreVentiliDirettoDoppio(this);	
	}



	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}



	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}



	protected TipologiaScorporo getTipologiaScorporo()
	{
		// The scorporo is applied to regression variables only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}



	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}



	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}



	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		return new MetodologiaScorporaValoriNoApprox();
	}



	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}



	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		// 11 is the zero-based position, in getRegressione's vector, of the CE_SERVIZI_EURO +
		// ALTS_CAN_OMAG_LIB_EURO entry marked as the value to separate.
		return new int[] {11};
	}
}
