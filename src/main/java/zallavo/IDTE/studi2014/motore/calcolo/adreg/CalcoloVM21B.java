/*
 * Supplies one study's variable vectors and module choices to the parent Calcolo. getAD returns
 * thirteen analysis values: twelve come straight from fields and one is the sum of two fields.
 * getRegressione first sets a territorial weighting looked up in sm21ter.txt by field B00101. It
 * then derives cost, production, staff and asset figures through CalcoliUtili and NumeroAddetti
 * and returns seventeen regression terms. The vectors carry no names, so element order is the only
 * link to whatever reads them, and the other overrides choose the modules the parent works with.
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
 * Calcolo dello studio VM21B - Ingrossi.
 * 
 */
public class CalcoloVM21B extends Calcolo {

	/**
	 * Costruttore base.
	 * 
	 * @param posizione
	 * @throws Exception
	 */
	public CalcoloVM21B(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * Each field read through getDoubleValue is boxed and appended in a fixed order, so the vector
	 * always has thirteen elements.
	 */
	public Vector getAD() throws Exception {
		Vector vettAD = new Vector();
		double pond = getPonderazioneMesi();
		NumeroAddetti.getInstance(pond);

		vettAD.addElement(new Double(getDoubleValue("D04101")));
		vettAD.addElement(new Double(getDoubleValue("D04201")));

		vettAD.addElement(new Double(getDoubleValue("Z00101")));
		vettAD.addElement(new Double(getDoubleValue("Z00201")));
		vettAD.addElement(new Double(getDoubleValue("Z00301")));
		vettAD.addElement(new Double(getDoubleValue("Z00901")));
		vettAD.addElement(new Double(getDoubleValue("Z01001")));
		vettAD.addElement(new Double(getDoubleValue("Z01101")));
		vettAD.addElement(new Double(getDoubleValue("Z01201")));
		vettAD.addElement(new Double(getDoubleValue("Z03001")));
		vettAD.addElement(new Double(getDoubleValue("Z03801")));
		vettAD.addElement(new Double(getDoubleValue("Z04201")));

		// The last element is one combined value, because the two fields are added before boxing;
		// for example, 30 and 20 give 50.
		vettAD.addElement(new Double(getDoubleValue("Z00501") + getDoubleValue("Z00601")));

		return vettAD;
	}

	// ******************************************************************* //
	// COEFFICIENTI DI REGRESSIONE PER IL MODELLO//
	// ******************************************************************* //

	public Vector getRegressione() throws Exception {
		Vector vettREG = new Vector();

		// The territorial weighting is computed and stored before any regression term is built,
		// using sm21ter.txt with B00101 as the key field.
		double TERPOND[] = this.getClustersTerritoriali("sm21ter.txt", new String[] { "B00101" }, false, true);
		this.impostaTerrPonderata(TERPOND);

		getUnitaLocaliCompilate(new String[] { "B00101" });
		getPonderazioneMesi();
		// This is the sum of three CalcoliUtili cost figures taken from the same position, and
		// TOT_COSTI below adds the production cost to this same sum.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		double CVPROD_POS_EURO = 0d;
		// A KNNUCV value equal to "-1", ignoring case, switches to the value derived by
		// getCvProdCondDeltaArt93; otherwise the field itself is read through getDoubleValue.
		if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1")) {
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		} else
			CVPROD_POS_EURO = new Double(this.getDoubleValue("KNNUCV")).doubleValue();

		// For example, a production cost of 500000 and the three cost figures 100000, 50000 and
		// 30000 give 680000.
		double TOT_COSTI = new Double(CVPROD_POS_EURO + CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()) + CalcoliUtili.getCeServiziEuro(getPosizione()) + CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())).doubleValue();
		// The asset value is floored at zero, so the fractional powers below never get a negative
		// base, which Math.pow would turn into NaN.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()), 0d)).doubleValue();
		double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione());
		double CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuro(getPosizione());
		double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		// The staff count is the FORMULA_91 result plus the FORMULA_92 result floored at zero, so
		// a negative second term never lowers the first; for example, 2 and -0.5 give 2, while 2
		// and 0.5 give 2.5.
		double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91, getPosizione())+ max(numeroAddetti.calcola(numeroAddetti.FORMULA_92, getPosizione()), 0d)).doubleValue();

		double df2ret = 0d;
		// The municipal differentials from the SMCOMP3 file for B00101 are summed and passed
		// through roundSas8 with 4, and the result is used only to scale the staff term further
		// down.
		df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[] { "B00101" }, true), 4);

		vettREG.addElement(new Double(AL_COSTI_SPS_EURO));
		vettREG.addElement(new Double(CE_SPS_DIP_EURO));
		// Four capped copies of the production cost come first; with 2000000 they are 1350000,
		// 2000000, 2000000 and 650000, and the uncapped term after them, floored at zero, is
		// 2000000.
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 1350000d)));
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 2200000d)));
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 2400000d)));
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 650000d)));
		vettREG.addElement(new Double(max(CVPROD_POS_EURO, 0d)));
		// This is the production cost times Z00601 divided by 100; for example, 2000000 and 15
		// give 300000, and the double result is boxed again when appended.
		vettREG.addElement(new Double(CVPROD_POS_EURO) * getDoubleValue("Z00601") / 100);
		vettREG.addElement(new Double(SOCI_COL_N));
		vettREG.addElement(new Double(SOCI_COL_N) * df2ret);
		// Adding 1 keeps the argument at 1 or more whenever total costs are not negative; for
		// example, 680000 becomes 680001.
		vettREG.addElement(new Double(log10(TOT_COSTI + 1d)));
		vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		vettREG.addElement(new Double(TOT_COSTI));
		// There are four powers of the floored asset value, each multiplied by the month
		// weighting; with 10000 and a weighting of 1 they are about 6.31, 15.85, 39.81 and 100.
		vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.2) * getPonderazioneMesi()));
		vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.3) * getPonderazioneMesi()));
		vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.4) * getPonderazioneMesi()));
		vettREG.addElement(new Double(Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi()));
		return vettREG;
	}

	public String[] getDescrizioniGruppiOmogenei() {
		String arrayTemp[] = { "Ingrossi che effettuano in prevalenza tentata vendita e/o porta a porta", "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti)", "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di liquori ed altre bevande alcoliche e superalcoliche", "Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di vini e mosti", "Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)",
				"Ingrossi che effettuano prevalentemente la vendita di prodotti a marchio proprio piuttosto che operazioni di trasformazione, confezionamento dei prodotti acquistati",
				"Ingrossi che effettuano in prevalenza vendita sul territorio (senza venditori e/o agenti) per lo più di acque minerali e bevande analcoliche", "Ingrossi che effettuano prevalentemente vendita al banco piuttosto che a libero servizio (cash&carry)",
				"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti) per lo più di vini e mosti" };
		return arrayTemp;
	}

	/**
	 * Only mattone 3 is computed, and any other value returns 0. Each field pair is summed and
	 * divided by 100, and the month weighting is subtracted from the soci share only, floored at
	 * zero. For example, soci 150, associati 50, fam 100 and weighting 1 give 0.5 + 0.5 + 1 = 2.
	 * When soci is zero, no weighting is subtracted.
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
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto(this);
	}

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

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Returns null rather than an empty array, so no regression progressives are listed for
		// scorporo.
		return null;
	}

}
