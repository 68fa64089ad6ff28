/*
 * Supplies another study's variable vectors and module choices to the parent Calcolo. getAD
 * returns seven analysis values, and three of them each come from a sommaCampi call over several
 * fields. getRegressione first sets a territorial weighting looked up in sm21ter.txt by five
 * fields. It then derives cost, production, staff and asset figures through CalcoliUtili and
 * NumeroAddetti and returns seven regression terms. Both vectors are positional, so element order
 * matters, and the other overrides choose the discriminant, matrix, ventili, aggi and scorporo
 * modules.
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

public class CalcoloVM21C extends Calcolo {

	Hashtable settMercHT;

	/**
	 * Costruttore base.
	 * 
	 * @param posizione
	 * @throws Exception
	 */
	public CalcoloVM21C(Hashtable posizione) throws Exception {
		super(posizione);

	}

	// ******************************************************************* //
	// Cluster //
	// ******************************************************************* //
	public String[] getDescrizioniGruppiOmogenei() {

		String arrayTemp[] = { 
				"Imprese che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
				"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti)",
				"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di pesce e altri prodotti ittici congelati e surgelati",														
				"Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta",
				"Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry)"												
		};
		return arrayTemp;
	}

	public Vector getAD() throws Exception {
		Vector vettAD = new Vector();

		double pond = getPonderazioneMesi();
		NumeroAddetti.getInstance(pond);

		vettAD.addElement(new Double(getDoubleValue("D03901")));
		// Each sommaCampi call over several fields fills exactly one element, which keeps the
		// vector at seven entries.
		vettAD.addElement(new Double(sommaCampi("Z01601","Z01701","Z01801","Z01901","Z02001")));
		vettAD.addElement(new Double(sommaCampi("Z00901","Z01001","Z01101","Z01201","Z01301")));
		vettAD.addElement(new Double(getDoubleValue("Z00101")));
		vettAD.addElement(new Double(sommaCampi("Z00501","Z00601")));
		vettAD.addElement(new Double(getDoubleValue("Z00301")));
		vettAD.addElement(new Double(getDoubleValue("Z04601")));

		return vettAD;
	}

	// ******************************************************************* //
	// COEFFICIENTI DI REGRESSIONE PER IL MODELLO//
	// ******************************************************************* //

	public Vector getRegressione() throws Exception {
		Vector vettREG = new Vector();

		// Five fields drive the territorial cluster lookup here, while the differential sum below
		// uses B00101 alone.
		double TERPOND[] = this.getClustersTerritoriali("sm21ter.txt", new String[] { "B00401","B00501","B5B","B00601","B00701"}, false, true);
		this.impostaTerrPonderata(TERPOND);

		getPonderazioneMesi();
		double AL_COSTI_SPS_EURO= new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())+CalcoliUtili.getCeServiziEuro(getPosizione())+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
		double CVPROD_POS_EURO = 0d;
		// A KNNUCV value equal to "-1", ignoring case, takes the production cost from
		// getCvProdCondDeltaArt93; otherwise the field is read as a number through getDoubleValue.
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
			CVPROD_POS_EURO= new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		} else
			CVPROD_POS_EURO= new Double(this.getDoubleValue("KNNUCV")).doubleValue();

		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// The FORMULA_92 result is floored at zero before adding, so for example 3 and -1 give 3,
		// while 3 and 1 give 4.
		double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91,getPosizione())+max(numeroAddetti.calcola(numeroAddetti.FORMULA_92,getPosizione()),0d)).doubleValue();

		double df2ret =0d;
		df2ret= CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, true), 4);
		// The asset value is floored at zero, which keeps the fractional powers below from getting
		// a negative base and keeps the logarithm argument at 10 or more.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0d)).doubleValue();

		vettREG.addElement(new Double(AL_COSTI_SPS_EURO));
		// A negative production cost goes in as 0; for example, -5000 gives 0, while 80000 stays
		// 80000.
		vettREG.addElement(new Double(max(CVPROD_POS_EURO, 0)));
		vettREG.addElement(new Double(SOCI_COL_N));
		// The staff count is scaled by the rounded differential sum; for example, 3 and 0.25 give
		// 0.75.
		vettREG.addElement(new Double(SOCI_COL_N) * df2ret);
		vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.2) * getPonderazioneMesi()));
		vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.4) * getPonderazioneMesi()));
		// Adding 10 keeps the logarithm argument at 10 or more when assets are zero, and like the
		// two powers above, the term is multiplied by the month weighting.
		vettREG.addElement(new Double(log10(VBS_EURO + 10) * getPonderazioneMesi()));

		return vettREG;
	}

	/**
	 * Only mattone 3 yields a value, and any other value returns 0. For example, soci 0, associati
	 * 100 and fam 200 give 3, with no weighting subtracted. With soci 80 and weighting 1, the soci
	 * share is max(0, 0.8 - 1) = 0, so a soci sum below 100 times the weighting adds nothing.
	 */
	protected double getSociFam(int mattone) throws Exception {
		double sociFam=0d;
		double soci=0d;
		double associati=0d;
		double fam=0d;
		double pond = getPonderazioneMesi();

		switch (mattone) {
		case 3:			
			soci=getDoubleValue("A01102")+getDoubleValue("A01202");
			associati=getDoubleValue("A00902")+getDoubleValue("A01002");
			fam=getDoubleValue("A00702")+getDoubleValue("A00802");

			if (soci==0){
				sociFam = fam/100+associati/100;
			}
			else
			{
				sociFam=max(0,soci/100-pond)+associati/100+fam/100;
			}
			break;
		}
		return sociFam;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Analisi discriminante con funzione di Fisher
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// Carica i coefficienti di regressione per cluster
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// Salva i campi degli aggi
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		// Indica quali aggi sono calcolabili
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		// Metodo per il calcolo del coefficiente di scorporo
		return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Returning null rather than an empty array means no regression progressives are listed
		// for scorporo.
		return null;
	}
}
