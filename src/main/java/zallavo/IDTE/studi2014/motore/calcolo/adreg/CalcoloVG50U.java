/*
 * Builds, from one taxpayer's declared fields, the two input vectors of an estimation model: the
 * discriminant-analysis variables from getAD and the regression variables from getRegressione. It
 * also gives the 22 homogeneous-group descriptions and the modules that run the model (Fisher
 * discriminant, per-cluster regression matrices, double ventili loading, aggi scorporo on
 * regression only). Every value is read from the position table given to the constructor, through
 * getDoubleValue, sommaCampi and CalcoliUtili helpers. Both vectors are filled in a fixed order,
 * so a value is identified only by its position and inserting or reordering one shifts every later
 * one.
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

public class CalcoloVG50U extends Calcolo  {
	
	/**
	 * The position table goes to Calcolo unchanged; every field read below goes through it.
	 */
	public CalcoloVG50U(Hashtable posizione) throws Exception {
		super(posizione);
	}
		
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		// The head-count helper is built with the month weighting, which is also used below as a
		// floor and a scale factor.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		double MONOCOMMITTENZA;
		// Stays zero unless the single-worker test near the end of this method succeeds.
		MONOCOMMITTENZA = new Double(0.0);
		//(C04001+C04101+C04201+C04301+C04501)*C03001/100
		double CLINOPRIP;
		// Sum of five turnover shares, then applied as a percentage of C03001: a sum of 80 with
		// C03001 = 50 gives APPALTO_P = 40.
		CLINOPRIP = new Double(sommaCampi("C04001","C04101","C04201","C04301","C04501"));
		double APPALTO_P;
		APPALTO_P = new Double(CLINOPRIP*getDoubleValue("C03001")/100);
		double CE_SPS_DIP_EURO;
		CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double ADD_N_NM;
		// The head-count formula depends on isCodFisc: FORMULA_93 in one case, FORMULA_94 in the
		// other.
		if(isCodFisc()) {
			ADD_N_NM = numeroAddetti.calcola(numeroAddetti.FORMULA_93, getPosizione());
		}else {
			ADD_N_NM = numeroAddetti.calcola(numeroAddetti.FORMULA_94, getPosizione());
		} 
		double ADD_N;
		// Floored at the month weighting: with a weighting of 1.0 and a formula result of 0.4,
		// ADD_N becomes 1.0.
		ADD_N = max(ADD_N_NM,getPonderazioneMesi());
		double ADD_TESTE_N_NM;
		// In the isCodFisc case a fixed 1 is counted plus A00701, A00801 and A00901. Otherwise
		// A00801 to A01101 are counted with no fixed 1. Both are scaled by the month weighting.
		// Example: weighting 1, A00801 = 1, the rest 0 gives 2 in the first case.
		if(isCodFisc()) {
			ADD_TESTE_N_NM = 1.0*getPonderazioneMesi()+
				 ((getDoubleValue("A00701")+getDoubleValue("A00801"))*getPonderazioneMesi())+
				(getDoubleValue("A00901")*getPonderazioneMesi());
		}else {
			ADD_TESTE_N_NM = ((getDoubleValue("A00801")+getDoubleValue("A00901"))*getPonderazioneMesi())+
				((getDoubleValue("A01001")+getDoubleValue("A01101"))*getPonderazioneMesi());
		} 
		double ADD_TESTE_N;
		ADD_TESTE_N = new Double(max(ADD_TESTE_N_NM,getPonderazioneMesi()));
		double monoaddetto_sn;
		monoaddetto_sn = 0.0;
		// Marks a sole-worker business: at most one head, no employee cost after abatement, and
		// A01201 zero.
		if(ADD_TESTE_N<=1.0 && CE_SPS_DIP_EURO==0.0 && getDoubleValue("A01201")==0.0 )  monoaddetto_sn = 1.0;
		// Only a sole worker with Z00301 set to 1 takes the share in Z00401; everyone else keeps
		// 0.
		if(getDoubleValue("Z00301")==1.0 && monoaddetto_sn==1.0) MONOCOMMITTENZA= getDoubleValue("Z00401");
		// Share of the head count tied to APPALTO_P: ADD_N = 2 and APPALTO_P = 40 give 0.8.
		variabiliAD.addElement(new Double(ADD_N*APPALTO_P/100));
		variabiliAD.addElement(new Double(getDoubleValue("C04701")));
		// C04101 weighted by the MONOCOMMITTENZA percentage, so it is zero whenever the
		// sole-worker test failed.
		variabiliAD.addElement(new Double(MONOCOMMITTENZA*getDoubleValue("C04101")/100));
		variabiliAD.addElement(new Double(MONOCOMMITTENZA));
		variabiliAD.addElement(new Double(getDoubleValue("C03101")));
		// Each remaining element is a raw field or a sum of fields; the grouping and order are
		// part of the model's variable layout.
		variabiliAD.addElement(new Double(sommaCampi("C00302","C00402","C00102","C00202")));
		variabiliAD.addElement(new Double(getDoubleValue("C00502")));
		variabiliAD.addElement(new Double(sommaCampi("C00602","C00702","C00802","C01202","C01902")));
		variabiliAD.addElement(new Double(sommaCampi("C00902","C01002","C01102","Z00102","C01402")));
		variabiliAD.addElement(new Double(sommaCampi("C01502","C01602","C01702","C01802")));
		variabiliAD.addElement(new Double(sommaCampi("C01302","C02701")));
		variabiliAD.addElement(new Double(sommaCampi("C02102","C02202")));
		variabiliAD.addElement(new Double(sommaCampi("C02302","C02402")));
		variabiliAD.addElement(new Double(sommaCampi("C02602","C02801")));
		return variabiliAD;
	}

	/**
	 * A new array is built on each call, so a caller may change it without affecting later calls;
	 * indexes run from 0 to 21.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		String[] descrizioniGruppiOmogenei;
		descrizioniGruppiOmogenei = new String[22];
		descrizioniGruppiOmogenei[0] = "Imprese di più grandi dimensioni che acquisiscono i lavori tramite gare d'appalto";
		descrizioniGruppiOmogenei[1] = "Imprese specializzate nei lavori di opera incerta/selciati e di pavimentazione stradale, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[2] = "Imprese specializzate nei lavori di tinteggiatura, verniciatura, decorazioni e/o posa in opera di parati, acquisiti in prevalenza con modalità differenti dalle gare di appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[3] = "Imprese specializzate nei lavori di posa in opera di cartongesso e/o di controsoffittatura, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[4] = "Imprese che si occupano di lavori diversi di completamento e finitura degli edifici, acquisiti in prevalenza con modalità differenti dalle gare d'appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[5] = "Imprese specializzate nei lavori di rivestimento di pavimenti e muri (in parquet e laminati, moquettes e altri tessuti, linoleum, gomma, plastica e pvc, legno, sughero, pelli e cuoio) e/o di levigatura pavimenti, acquisiti in prevalenza con modalità differenti dalle gare di appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[6] = "Imprese specializzate nei lavori di rivestimento di pavimenti e muri (in parquet e laminati, moquettes e altri tessuti, linoleum, gomma, plastica e pvc, legno, sughero, pelli e cuoio) e/o di levigatura pavimenti, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[7] = "Imprese specializzate nei lavori di tinteggiatura, verniciatura, decorazioni e/o posa in opera di parati, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[8] = "Imprese specializzate nei lavori di rivestimento di pavimenti e muri (in ceramica, cotto, graniglia, marmo e pietra) e/o di costruzione di sottofondi per pavimenti, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[9] = "Imprese che fanno ampio ricorso all'affidamento a terzi";
		descrizioniGruppiOmogenei[10] = "Imprese specializzate nei lavori di posa in opera di cartongesso e/o di controsoffittatura, acquisiti in prevalenza con modalità differenti dalle gare di appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[11] = "Contribuenti che dipendono fortemente dal committente principale (imprese di costruzioni)";
		descrizioniGruppiOmogenei[12] = "Imprese specializzate nei lavori in muratura interni e/o esterni, acquisiti in prevalenza con modalità differenti dalle gare di appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[13] = "Imprese specializzate nei lavori di opera incerta/selciati e di pavimentazione stradale, acquisiti in prevalenza con modalità differenti dalle gare di appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[14] = "Imprese specializzate nei lavori di rivestimento di pavimenti e muri (in ceramica, cotto, graniglia, marmo e pietra) e/o di costruzione di sottofondi per pavimenti, acquisiti in prevalenza con modalità differenti dalle gare d'appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[15] = "Imprese specializzate nei lavori di impermeabilizzazione e coibentazione e/o di installazione e manutenzione di grondaie, acquisiti in prevalenza con modalità differenti dalle gare d'appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[16] = "Imprese specializzate nei lavori in muratura interni e/o esterni, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[17] = "Imprese specializzate nei lavori di intonacatura, acquisiti in prevalenza con modalità differenti dalle gare d'appalto o dal sub-appalto";
		descrizioniGruppiOmogenei[18] = "Imprese specializzate nei lavori di posa in opera di vetrate e specchi";
		descrizioniGruppiOmogenei[19] = "Imprese specializzate nei lavori di impermeabilizzazione e coibentazione e/o di installazione e manutenzione di grondaie, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[20] = "Imprese specializzate nei lavori di intonacatura, acquisiti in sub-appalto";
		descrizioniGruppiOmogenei[21] = "Imprese che si occupano di lavori diversi di completamento e finitura degli edifici, acquisiti in sub-appalto";
		return descrizioniGruppiOmogenei;
	}
	
	/**
	 * Computes the regression variables: cost items, capped costs, capital-goods terms and log
	 * terms weighted by territorial differentials.
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		double df2ret;
		// All four differentials are looked up with the same key field Z01001, each from a
		// different source file. df2ret is used only to scale SOCI_COL_N.
		df2ret = getDifferenziale(SystemPath.FILE_DIFFERENZIALI_SGCOMP1, "Z01001");
		double DF2RED;
		DF2RED = getDifferenziale(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "Z01001");
		double DF2RED_PRO;
		DF2RED_PRO = getDifferenzialeProvinciale(SystemPath.FILE_DIFFERENZIALI_PROVINCIALE_REDDITO, "Z01001", false);
		double DF2RED_REG;
		DF2RED_REG = getDifferenzialeRegionale(SystemPath.FILE_DIFFERENZIALI_REGIONALE_REDDITO, "Z01001");
		TerritorialitaService territorialitaService = new TerritorialitaService();
		// Loads the area income table split on ";" with keys in column 0 and values in column 1;
		// the five area values DF2RED1 to DF2RED5 are read from it by name.
		TerrChiaveValoreResultCaseInsensitive terrRedditoAreaResult = territorialitaService.caricaMappaChiaveValore(mCorrispondenzaRisorseStudio, SystemPath.TERR_REDDITO_AREA, ";", 0, 1);
		double DF2RED1 = terrRedditoAreaResult.getValore("DF2RED1");
		double DF2RED2 = terrRedditoAreaResult.getValore("DF2RED2");
		double DF2RED3 = terrRedditoAreaResult.getValore("DF2RED3");
		double DF2RED4 = terrRedditoAreaResult.getValore("DF2RED4");
		double DF2RED5 = terrRedditoAreaResult.getValore("DF2RED5");
		double ALTS_CAN_OMAG_LIB_EURO;
		ALTS_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
		double CE_SERVIZI_EURO;
		CE_SERVIZI_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		double CE_SPS_DIP_EURO;
		CE_SPS_DIP_EURO = new Double(CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()));
		double CV_PROD_POS_EURO;
		CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		double TOT_COSTI;
		// Total costs: production cost, services, employee cost and other rents and fees.
		TOT_COSTI = new Double(CV_PROD_POS_EURO+CE_SERVIZI_EURO+CE_SPS_DIP_EURO+
				ALTS_CAN_OMAG_LIB_EURO);
		double VBS_EURO;
		// Floored at zero, so the log argument below is never under 10.
		VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0.0));
		double SOCI_COL_N;
		// Only the FORMULA_92 count is floored at zero; the FORMULA_91 count is added as returned.
		SOCI_COL_N = new Double(max(0.0,numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))+
				numeroAddetti.calcola(numeroAddetti.FORMULA_91, posizione));
		double TOT_COSTI_LOG;
		// Costs floored at 1 so the log is never negative: 0 gives 0, and 100000 gives 5.
		TOT_COSTI_LOG = new Double(log10(max(TOT_COSTI,1.0)));
		double VBS_LOG;
		// With no capital goods this is log10(10) = 1 times the month weighting.
		VBS_LOG = new Double(log10(VBS_EURO+10.0)*getPonderazioneMesi());
		double TOT_COSTI_LOG_REDD;
		// Percentage mix of differentials. Z01201 to Z01901 each pair with one differential, and
		// the Z02001 + Z02101 share takes the largest of the five area values. Example: Z01201 =
		// 100, the other shares 0, TOT_COSTI_LOG = 5, DF2RED = 0.2 gives 1.0.
		TOT_COSTI_LOG_REDD = new Double(getDoubleValue("Z01201")/100*TOT_COSTI_LOG*DF2RED+
				getDoubleValue("Z01301")/100*TOT_COSTI_LOG*DF2RED_PRO+
				getDoubleValue("Z01401")/100*TOT_COSTI_LOG*DF2RED_REG+
				getDoubleValue("Z01501")/100*TOT_COSTI_LOG*DF2RED1+
				getDoubleValue("Z01601")/100*TOT_COSTI_LOG*DF2RED2+
				getDoubleValue("Z01701")/100*TOT_COSTI_LOG*DF2RED3+
				getDoubleValue("Z01801")/100*TOT_COSTI_LOG*DF2RED4+
				getDoubleValue("Z01901")/100*TOT_COSTI_LOG*DF2RED5+
				(getDoubleValue("Z02001")+getDoubleValue("Z02101"))/100*TOT_COSTI_LOG*
				max(max(max(DF2RED1,DF2RED2),max(DF2RED3,DF2RED4)),
						DF2RED5));
		double VBS_LOG_REDD;
		// Same percentage weights and differentials as above, applied to VBS_LOG instead of the
		// cost log.
		VBS_LOG_REDD = new Double(getDoubleValue("Z01201")/100*VBS_LOG*DF2RED+
				getDoubleValue("Z01301")/100*VBS_LOG*DF2RED_PRO+
				getDoubleValue("Z01401")/100*VBS_LOG*DF2RED_REG+
				getDoubleValue("Z01501")/100*VBS_LOG*DF2RED1+
				getDoubleValue("Z01601")/100*VBS_LOG*DF2RED2+
				getDoubleValue("Z01701")/100*VBS_LOG*DF2RED3+
				getDoubleValue("Z01801")/100*VBS_LOG*DF2RED4+
				getDoubleValue("Z01901")/100*VBS_LOG*DF2RED5+
				(getDoubleValue("Z02001")+getDoubleValue("Z02101"))/100*VBS_LOG*
				max(max(max(DF2RED1,DF2RED2),max(DF2RED3,DF2RED4)),
						DF2RED5));
		// The regression layout starts here; as with getAD, each value is known only by where it
		// is added.
		variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO+ALTS_CAN_OMAG_LIB_EURO+CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(CE_SERVIZI_EURO));
		variabiliReg.addElement(new Double(CE_SPS_DIP_EURO));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(new Double(getDoubleValue("D00701")));
		// Partner and collaborator count scaled by the SGCOMP1 differential.
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
		variabiliReg.addElement(new Double(TOT_COSTI_LOG_REDD));
		// Total costs capped at several thresholds, which are not added in ascending order. With
		// TOT_COSTI = 250000 the values are 100000, 250000, 150000, 200000, 250000, 250000,
		// 250000, 250000.
		variabiliReg.addElement(new Double(min(TOT_COSTI,100000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,1000000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,150000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,200000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,300000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,500000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,600000.0)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,800000.0)));
		// Capital goods floored at 1000 before scaling, and in the next element before the square
		// root: VBS_EURO = 400 gives sqrt(1000), about 31.62, times the weighting.
		variabiliReg.addElement(new Double(max(VBS_EURO,1000.0)*getPonderazioneMesi()));
		variabiliReg.addElement(new Double((Math.pow(max(VBS_EURO,1000.0),0.5))*getPonderazioneMesi()));
		variabiliReg.addElement(new Double(VBS_LOG_REDD));
		// Unlike the two floored terms above, this is the raw value times the month weighting.
		variabiliReg.addElement(new Double(VBS_EURO*getPonderazioneMesi()));
		return variabiliReg;
	}
	
	/**
	 * The discriminant module gets this instance, so it can read the values this class computes.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	/**
	 * Regression matrices are loaded per cluster by a loader that receives this instance.
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	/**
	 * Scorporo applies to the regression estimate only.
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}
	
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}
	
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * No list of regression variable positions is supplied; the result is null rather than an
	 * empty array.
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}
	
}
