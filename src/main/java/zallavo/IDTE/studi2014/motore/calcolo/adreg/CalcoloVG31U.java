/*
 * Supplies the guide-item-specific pieces of a calculation built on Calcolo for one firm position.
 * It provides the labels of the homogeneous groups, a vector of AD variables and a vector of
 * regression variables, and chooses the strategy objects for the discriminant, matrix and ventile
 * loading, and value separation. Both vectors are built by reading fields from the position
 * through inherited getters and by deriving cost aggregates through CalcoliUtili. The vectors are
 * positional, so element order alone ties each value to its column. The class holds no fields of
 * its own; every method works only from the position given to the constructor.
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
 * modulo di calcolo per la voce di guida VG31U
 * @see	Calcolo
 */
public class CalcoloVG31U extends Calcolo {
	/**
	 * Costruttore della classe
	 * @param posizione	posizione ditta
	 * @throws Exception 
	 */
	public CalcoloVG31U(Hashtable posizione) throws Exception{
		// The position table is handed to the base class. The getters used below (getPosizione,
		// posizione, getDoubleValue, getSommaUnitaLocali) then read from it.
		super(posizione);
	}

	/**
	 * Metodo per l'ottenimento delle descrizioni dei gruppi omogenei
	 * @return	descrizioni dei gruppi omogenei
	 */
	@Override
	public String[] getDescrizioniGruppiOmogenei(){
		// There are 28 labels. Each array index matches the group number in the trailing comment
		// (00 to 27), so inserting or removing an entry renumbers every later group.
		return new String[] { "Officine autorizzate/targate specializzate nella riparazione di carrozzeria",//00
				"Officine autorizzate/targate di grandi dimensioni",//01
				"Officine specializzate nella rettifica motori",//02
				"Officine specializzate nella vendita e installazione di apparecchiature elettriche ed elettroniche",//03
				"Officine indipendenti specializzate nell'assistenza a motoveicoli",//04
				"Officine autorizzate/targate specializzate nell'assistenza a veicoli commerciali o industriali",//05
				"Officine specializzate nell'installazione e manutenzione di impianti a gas",//06
				"Officine indipendenti di piccole dimensioni specializzate nella riparazione di carrozzeria",//07
				"Officine autorizzate/targate di piccole dimensioni",//08
				"Officine autorizzate/targate specializzate nell'assistenza a motoveicoli",//09
				"Officine indipendenti di grandi dimensioni specializzate nella riparazione di carrozzeria",//10
				"Officine di grandi dimensioni specializzate in attività che riguardano i pneumatici",//11
				"Officine specializzate nell'assistenza a flotte aziendali",//12
				"Officine specializzate nella riparazione e installazione di parti e apparecchiature elettriche ed elettroniche di veicoli commerciali e industriali",//13
				"Officine specializzate nella riparazione di radiatori",//14
				"Officine specializzate nella riparazione e manutenzione di pompe diesel",//15
				"Officine specializzate nell'assistenza corse e preparazione/elaborazione veicoli per gare",//16
				"Officine specializzate nella riparazione e manutenzione di carburatori e impianti ad iniezione",//17
				"Officine specializzate nella riparazione di carrozzeria di veicoli commerciali o industriali",//18
				"Officine specializzate nella revisione autorizzata di autoveicoli e motoveicoli",//19
				"Officine indipendenti",//20
				"Officine che servono principalmente i commercianti di veicoli",//21
				"Officine di piccole dimensioni specializzate in attività che riguardano i pneumatici",//22
				"Officine operanti principalmente in convenzione con compagnie assicurative",//23
				"Officine indipendenti di medie dimensioni specializzate nella riparazione di carrozzeria",//24
				"Officine specializzate nella riparazione e installazione di parti e apparecchiature elettriche ed elettroniche",//25
				"Officine indipendenti specializzate nell'assistenza ai veicoli commerciali o industriali",//26
				"Officine specializzate nell'installazione/sostituzione di cristalli"};//27
	}
	
	/**
	 * Metodo per l'ottenimento delle variabili AD
	 * @return	vettore colonne AD
	 * @throws Exception
	 */
	@Override
	public Vector<Double> getAD() throws Exception {
		// Builds 42 values in a fixed order: the worker count, two local-unit sums, then single or
		// paired D, E and Z fields.
		Vector<Double> variabiliAD = new Vector<>();
		// The worker counter is obtained for the current month weighting, so its formulas work on
		// the same period scaling used elsewhere in this class.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		double ADD_N = 0;
		// The worker formula is chosen by isCodFisc(): FORMULA_121 when it is true, FORMULA_122
		// otherwise.
		if (isCodFisc())
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121,getPosizione());
		else
			ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122,getPosizione());

		// The worker count never drops below the month weighting. For example, a computed count of
		// 0.3 with a weighting of 0.5 stores 0.5.
		variabiliAD.addElement(new Double(max(ADD_N,getPonderazioneMesi())));
		// These two values are sums over the position's local units rather than single fields.
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00501")));
		variabiliAD.addElement(new Double(getSommaUnitaLocali("B00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		// D00201 and D00301 are added into one column. D03501 and D03601 are combined the same way
		// further down.
		variabiliAD.addElement(new Double(getDoubleValue("D00201") + getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));

		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		variabiliAD.addElement(new Double(getDoubleValue("D02501")));
		variabiliAD.addElement(new Double(getDoubleValue("D02601")));
		variabiliAD.addElement(new Double(getDoubleValue("D02801")));
		variabiliAD.addElement(new Double(getDoubleValue("D02901")));
		variabiliAD.addElement(new Double(getDoubleValue("D03001")));
		variabiliAD.addElement(new Double(getDoubleValue("D03101")));
		variabiliAD.addElement(new Double(getDoubleValue("D03401")));
		variabiliAD.addElement(new Double(getDoubleValue("D03501") + getDoubleValue("D03601")));

		variabiliAD.addElement(new Double(getDoubleValue("D04501")));
		variabiliAD.addElement(new Double(getDoubleValue("D04801")));
		variabiliAD.addElement(new Double(getDoubleValue("D04901")));
		variabiliAD.addElement(new Double(getDoubleValue("D06201")));
		variabiliAD.addElement(new Double(getDoubleValue("E00401")));
		variabiliAD.addElement(new Double(getDoubleValue("E00901")));
		variabiliAD.addElement(new Double(getDoubleValue("E01201")));
		variabiliAD.addElement(new Double(getDoubleValue("E01301")));
		variabiliAD.addElement(new Double(getDoubleValue("E01601")));
		variabiliAD.addElement(new Double(getDoubleValue("E01901")));
		variabiliAD.addElement(new Double(getDoubleValue("E02001")));
		variabiliAD.addElement(new Double(getDoubleValue("E02701")));
		variabiliAD.addElement(new Double(getDoubleValue("E02801")));
		variabiliAD.addElement(new Double(getDoubleValue("E03301")));
		variabiliAD.addElement(new Double(getDoubleValue("E03401")));
		variabiliAD.addElement(new Double(getDoubleValue("E03501")));
		variabiliAD.addElement(new Double(getDoubleValue("E04701")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
		return variabiliAD;
	}

	/**
	 * Metodo per l'ottenimento delle variabili di regressione
	 * @return	vettore colonne regressione
	 * @throws Exception
	 */
	@Override
	public Vector<Double> getRegressione() throws Exception {
		// Builds 19 values. Several are cost aggregates derived once and reused in capped, logged
		// and scaled forms.
		Vector<Double> variabiliReg = new Vector<>();
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);
		double ALTS_OMAG_LIB = CalcoliUtili.getAltriCostiServizi(posizione)+CalcoliUtili.getOneriGiornaliOmaggio(posizione);
		double CE_SERVIZI_EURO_MAX = new Double(CalcoliUtili.getCeServiziEuroMax(getPosizione()));
		double CE_SPS_DIP_EURO_MAX = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		// TOTSER_CAN_OMAG_LIB_EURO is services plus other services. AL_COSTI_SPS_EURO then adds
		// employee costs on top of it.
		double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO_MAX + ALTS_CAN_OMAG_LIB_EURO;
		double AL_COSTI_SPS_EURO = TOTSER_CAN_OMAG_LIB_EURO+ CE_SPS_DIP_EURO_MAX;
		double CVPROD_POS_EURO = 0;
		// A string "-1" under KNNUCV makes the production cost come from getCvProdCondDeltaArt93.
		// A missing key or any other value falls back to reading the field directly.
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		else
			CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		double QF_CST_CANONE_NOLO_EURO = CalcoliUtili.getCostoGodBeniTerLocazione(posizione);
		// Movable capital goods are floored at 0. This keeps the square root taken later from
		// receiving a negative argument, which would yield NaN.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0.0));

		// Both comunal differentials are summed on B00101 from their own files and rounded to 4
		// decimals. They differ only in the file and the final boolean flag.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP3, "B00101", new String[] { "B00101" }, false),4);
		// TOT_COSTI equals AL_COSTI_SPS_EURO plus production cost. For example, services 20000,
		// other services 5000, employees 30000 and production 10000 give 65000.
		double TOT_COSTI = CE_SERVIZI_EURO_MAX + ALTS_CAN_OMAG_LIB_EURO + CE_SPS_DIP_EURO_MAX + CVPROD_POS_EURO;
		double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[] { "B00101" }, true), 4);
		// The comunal rent differential product is divided by the summed "B00501" values (1 when
		// they sum to 0) to give a value per unit, rounded to 4 decimals before it scales TOT_COSTI.
		double df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI,"B00101", new String[] { "B00101" },"B00501")/ (getSommaUnitaLocali("B00501") == 0 ? 1 : getSommaUnitaLocali("B00501")),4);
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// The partner/collaborator count is FORMULA_91 plus FORMULA_92. The FORMULA_92 term is
		// floored at 0 so it can only add to the first term.
		double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91,getPosizione())+ max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, getPosizione()),0));

		variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
		variabiliReg.addElement(ALTS_OMAG_LIB);
		variabiliReg.addElement(AL_COSTI_SPS_EURO);
		variabiliReg.addElement(CE_SERVIZI_EURO_MAX);
		variabiliReg.addElement(CE_SPS_DIP_EURO_MAX);
		variabiliReg.addElement(CVPROD_POS_EURO);
		variabiliReg.addElement(new Double(getDoubleValue("D06201")));
		variabiliReg.addElement(QF_CST_CANONE_NOLO_EURO);
		// The partner count is scaled by the rounded df2ret differential rather than stored raw.
		variabiliReg.addElement(SOCI_COL_N * df2ret);
		// The square root of the capital goods value is scaled by the month weighting. The
		// weighting is applied after the root, not inside it.
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi()));
		// The same total is capped at two thresholds. With TOT_COSTI = 120000, these give 100000
		// and 120000; with 65000, both give 65000.
		variabiliReg.addElement(new Double(min(TOT_COSTI, 100000)));
		variabiliReg.addElement(new Double(min(TOT_COSTI, 150000)));
		variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);

		// Taking the logarithm of max(TOT_COSTI, 1) maps zero or negative totals to 0 instead of
		// -Infinity or NaN. For example, 100000 gives 5.
		double TOT_COSTIL = new Double(log10(max(TOT_COSTI, 1)));
		variabiliReg.addElement(TOT_COSTIL);
		// The logged total is scaled by the income differential. The unlogged total below is
		// scaled by the per-unit rent differential.
		variabiliReg.addElement(new Double(TOT_COSTIL * df2red));
		variabiliReg.addElement(new Double(TOT_COSTI * df2afve));
		// Unlike the earlier square-root column, this one scales the full capital goods value by
		// the month weighting.
		variabiliReg.addElement(new Double(VBS_EURO) * getPonderazioneMesi());
		// D06401 and D02901 are treated as percentages of TOT_COSTI. For example, 20 with
		// TOT_COSTI = 65000 gives 13000.
		variabiliReg.addElement(new Double(getDoubleValue("D06401") * TOT_COSTI) / 100);
		variabiliReg.addElement(new Double(getDoubleValue("D02901") * TOT_COSTI) / 100);

		return variabiliReg;
	}
	
	/**
	 * Metodo per l'ottenimento del metodo di calcolo del discriminante da utilizzare
	 * @return metodo di calcolo del discriminante della voce di guida
	 */
	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// The Fisher discriminant receives this instance, so it can reach the vectors and group
		// data defined here.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	/**
	 * Metodo per l'ottenimento del metodo di caricamento delle matrici di regressione
	 * @return metodo di caricamento delle matrici di regressione
	 */
	@Override
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// Regression matrices are loaded by cluster through a direct loader bound to this
		// calculation.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/**
	 * Metodo per l'ottenimento del metodo di caricamento dei ventili
	 * @return metodo di caricamento dei ventili
	 */
	@Override
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// Ventiles are loaded by a direct loader that also receives this instance.
		return new CaricatoreVentiliDiretto(this);
	}
	
	/**
	 * Metodo per per l'ottenimento della tipologia di scorporo da adottare
	 * @return tipologiaScorporo	tipologia di scorporo da adottare
	 */
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {
		// Separation is restricted to regression values.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}


	/**
	 * Each of these module getters returns a new instance on every call. The saving module follows
	 * the 2010 specification, while calculability and the coefficient follow the 2011 one.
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
		// Only the coefficient module among these receives this instance; the other three are
		// built without arguments.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// Values are separated without approximation.
		return new MetodologiaScorporaValoriNoApprox();
	}
	
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// No progressives are listed for separation; the method returns null rather than an empty
		// array.
		return null;
	}
}
