/*
 * Supplies the inputs of one calculation over the posizione Hashtable passed to the Calcolo
 * constructor. getAD appends 28 values: a B00401 unit sum, a worker count floored at the months
 * weighting, 25 single D fields and a 0/1 flag. getRegressione appends 19 values built from costs,
 * the production value (taken from KNNUCV or estimated), municipal differentials, territorial
 * cluster shares and instrumental goods. getSociNew overrides the partner count for mattone 3
 * only, and getDescrizioniGruppiOmogenei returns 20 group texts. The remaining overrides return
 * fresh discriminant, matrix-loader, ventili-loader and scorporo modules.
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

public class CalcoloVM06A extends Calcolo {

	public CalcoloVM06A(Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * A new array is built on each call. Each text is tied to a group only by its index, so
	 * inserting or moving one text changes the pairing for every later group.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return (new String[] {
						"Punti vendita organizzati in franchising/affiliati piuttosto che associati/affiliati ad unione volontaria e/o gruppo d'acquisto con offerta focalizzata prevalentemente su articoli per la casa quali, casalinghi (inclusi gli apparecchi domestici non elettrici), cristallerie e vasellame, articoli da regalo (oggettistica), ecc.",
						"Punti vendita organizzati in franchising/affiliati piuttosto che associati/affiliati ad unione volontaria e/o gruppo d'acquisto con offerta costituita prevalentemente da prodotti per la telefonia",
						"Punti vendita con offerta costituita prevalentemente da prodotti per la telefonia",
						"Punti vendita con offerta focalizzata prevalentemente su complementi di arredo",
						"Punti vendita con offerta focalizzata prevalentemente su grandi elettrodomestici (frigoriferi, lavatrici, lavastoviglie, ecc.) e piccoli elettrodomestici",
						"Punti vendita con offerta costituita prevalentemente da tende e tendine",
						"Punti vendita con offerta focalizzata prevalentemente su apparecchi per illuminazione",
						"Punti vendita con offerta focalizzata prevalentemente su ricambi per elettrodomestici",
						"Punti vendita con offerta focalizzata prevalentemente su articoli ed accessori per l'igiene e la pulizia della casa (esclusi i detersivi) e/o altri articoli per la casa",
						"Punti vendita con offerta costituita prevalentemente da apparecchi radio TV, HI-FI, lettori e registratori audio-video, ecc",
						"Punti vendita con offerta costituita prevalentemente da dischi, nastri, cd e videocassette e DVD",
						"Punti vendita con offerta focalizzata prevalentemente su cristallerie e vasellame e articoli da regalo (oggettistica)",
						"Punti vendita con offerta costituita prevalentemente da climatizzatori",
						"Punti vendita con assortimento alquanto ampio",
						"Punti vendita con offerta costituita prevalentemente da macchine per cucire e per maglieria",
						"Punti vendita di più grandi dimensioni con offerta focalizzata prevalentemente su articoli per la casa quali, casalinghi (inclusi gli apparecchi domestici non elettrici), cristallerie e vasellame, articoli da regalo (oggettistica), ecc.",
						"Punti vendita organizzati in franchising/affiliati piuttosto che associati/affiliati ad unione volontaria e/o gruppo d'acquisto che presentano un assortimento alquanto ampio",
						"Punti vendita con offerta focalizzata prevalentemente su casalinghi (inclusi gli apparecchi domestici non elettrici)",
						"Punti vendita organizzati in franchising/affiliati piuttosto che associati/affiliati ad unione volontaria e/o gruppo d'acquisto con offerta focalizzata prevalentemente su elettrodomestici ed elettronica",
						"Punti vendita di elettrodomestici ed elettronica con offerta generalmente integrata da servizi di installazione, assistenza e riparazione" });
	}

	/**
	 * Values are identified only by their position in the vector, so adding, removing or moving an
	 * element shifts every later one. The first element, before the 1x marker, is the unit sum for
	 * B00401.
	 */
	public Vector getAD() throws Exception {
		Vector vettAD = new Vector();
		double pond;
		pond = getPonderazioneMesi();
		// The NumeroAddetti instance is obtained with the same months weighting that later floors
		// the count.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(pond);
		vettAD.addElement(new Double(getSommaUnitaLocali("B00401")));
		//1x
		double n;
		// isCodFisc picks FORMULA_121 when true and FORMULA_122 otherwise; both read the same
		// posizione.
		if (this.isCodFisc()) {
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_121, this.getPosizione());
		} else {
			n = numeroAddetti.calcola(numeroAddetti.FORMULA_122, this.getPosizione());
		}
		// This floors the count at the months weighting. With a weighting of 0.5 and a computed
		// 0.3 the element becomes 0.5, while a computed 2.0 stays 2.0.
		if (n < this.getPonderazioneMesi()) n = this.getPonderazioneMesi();
		vettAD.addElement(new Double(n));
		//2x
		vettAD.addElement(new Double(this.getDoubleValue("D00101")));
		//3x
		vettAD.addElement(new Double(this.getDoubleValue("D00201")));
		//4x
		vettAD.addElement(new Double(this.getDoubleValue("D00301")));
		//5x
		vettAD.addElement(new Double(this.getDoubleValue("D00401")));
		//6x
		vettAD.addElement(new Double(this.getDoubleValue("D00501")));
		//7x
		vettAD.addElement(new Double(this.getDoubleValue("D00601")));
		//8x
		vettAD.addElement(new Double(this.getDoubleValue("D00701")));
		//9x
		vettAD.addElement(new Double(this.getDoubleValue("D00801")));
		//10x
		vettAD.addElement(new Double(this.getDoubleValue("D00901")));
		//11x
		vettAD.addElement(new Double(this.getDoubleValue("D01001")));
		//12x
		vettAD.addElement(new Double(this.getDoubleValue("D01101")));
		//13x
		vettAD.addElement(new Double(this.getDoubleValue("D01201")));
		//14x
		vettAD.addElement(new Double(this.getDoubleValue("D01301")));
		//15x
		vettAD.addElement(new Double(this.getDoubleValue("D01501")));
		//16x
		vettAD.addElement(new Double(this.getDoubleValue("D01401")));
		//17x
		vettAD.addElement(new Double(this.getDoubleValue("D01601")));
		//18x
		vettAD.addElement(new Double(this.getDoubleValue("D01701")));
		//19x
		vettAD.addElement(new Double(this.getDoubleValue("D01801")));
		//20x
		vettAD.addElement(new Double(this.getDoubleValue("D02301")));
		//21x
		vettAD.addElement(new Double(this.getDoubleValue("D02401")));
		//22x
		vettAD.addElement(new Double(this.getDoubleValue("D02501")));
		//23x
		vettAD.addElement(new Double(this.getDoubleValue("D02801")));
		//24x
		vettAD.addElement(new Double(this.getDoubleValue("D03201")));
		//25x
		vettAD.addElement(new Double(this.getDoubleValue("D03501")));
		//26x
		vettAD.addElement(new Double(this.getDoubleValue("D04501")));
		//27x
		if ((this.getDoubleValue("D04201")==1)||(this.getDoubleValue("D04301")==1)) {
			// The last element is a 0/1 flag. It is 1 when D04201 or D04301 equals exactly 1; for
			// example, D04201=0 and D04301=1 give 1. Any other values, including 2 or 0.5 in both
			// fields, give 0.
			vettAD.addElement(new Double(1));
		} else {
			vettAD.addElement(new Double(0));
			}
		return vettAD;
	}

	/**
	 * All derived quantities are computed first and then appended in a fixed order of 19 values.
	 * As in getAD, only the position identifies each value.
	 */
	public Vector getRegressione() throws Exception {
		Vector vettREG = new Vector();
		double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(posizione);
		double CVPROD_POS_EURO;
		double TOTSER_CAN_OMAG_LIB_EURO, SOCI_COL_N, VBS_EURO;
		double df2afve, df2ret;
		// Rent differential averaged over B00401 units and rounded to 4 decimals. If the B00401
		// sum is 0, it divides by 1 instead.
		df2afve = CalcoliUtili.roundSas8(this.getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"}, "B00401") / (this.getSommaUnitaLocali("B00401") == 0 ? 1 : this.getSommaUnitaLocali("B00401")),4);

		getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] {"B00101"}, false, false);
		CVPROD_POS_EURO = 0;
		// A KNNUCV of "-1", matched case-insensitively, selects the estimate. When the key is
		// absent, the else branch still reads KNNUCV through getDoubleValue.
		if ((this.posizione.get("KNNUCV") != null) && (((String)this.posizione.get("KNNUCV")).equalsIgnoreCase("-1"))) {
			// SE KNNUCV è -1 ==> eseguiamo la stima
			CVPROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione()));
		}
		else {
			// altrimenti si usa il valore di KNNUCV
			CVPROD_POS_EURO = new Double(getDoubleValue("KNNUCV"));
		}
		double n;
		// TERCOM holds territorial cluster values for B00101. It is handed to impostaTerrPonderata
		// before its elements 0 and 3 are read as n1 and n4.
		double[] TERCOM = getClustersTerritoriali(SystemPath.FILE_COMTR, new String[] {"B00101"}, false, false);
		impostaTerrPonderata(TERCOM);
		double n1 = TERCOM[0];
		double n4 = TERCOM[3];
		// n counts the compiled units for B00101 and is the divisor of the n1+n4 share appended
		// below.
		n = this.getUnitaLocaliCompilate(new String[] {"B00101"});
		TOTSER_CAN_OMAG_LIB_EURO = new Double(CalcoliUtili.getAltsCanOmagLibEuro(posizione) + CalcoliUtili.getCeServiziEuro(posizione));
		// Negative instrumental-goods values are raised to 0, so every VBS_EURO term below starts
		// from a non-negative base.
		VBS_EURO = new Double(this.max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()),0));
		NumeroAddetti numeroAddetti;
		numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		// This is the sum of the SMCOMP2 municipal differentials for B00101, rounded to 4 decimals
		// with roundSas8. It scales SOCI_COL_N when appended.
		df2ret = CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"}, false),4);
		// Only the FORMULA_92 count is floored at 0 before FORMULA_91 is added. Values of -1 and 2
		// give 2; values of 3 and 2 give 5.
		SOCI_COL_N = new Double(this.max(0, numeroAddetti.calcola(numeroAddetti.FORMULA_92,this.posizione))+ numeroAddetti.calcola(numeroAddetti.FORMULA_91,this.posizione));

		vettREG.addElement(new Double(CE_SPS_DIP_EURO));
		// These are four capped copies of the production value. With CVPROD_POS_EURO=20000 they
		// are 11000, 13000, 20000 and 20000.
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 11000)));
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 13000)));
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 35000)));
		vettREG.addElement(new Double(min(CVPROD_POS_EURO, 40000)));
		vettREG.addElement(new Double(CVPROD_POS_EURO * df2afve));
		vettREG.addElement(new Double(CVPROD_POS_EURO));
		// The production value is scaled by the share n1+n4 of the n compiled units. For example,
		// n1=0.5, n4=0.5 and n=2 give CVPROD_POS_EURO*0.5.
		vettREG.addElement(new Double(CVPROD_POS_EURO * ((n1 + n4) / n)));
		// The D fields are read as percentages, so D00701=25 contributes 0.25*CVPROD_POS_EURO.
		vettREG.addElement(new Double(CVPROD_POS_EURO * this.getDoubleValue("D00701") / 100));
		vettREG.addElement(new Double(CVPROD_POS_EURO * this.getDoubleValue("D00401") / 100));
		vettREG.addElement(new Double(CVPROD_POS_EURO * this.getDoubleValue("D03201") / 100));
		vettREG.addElement(new Double(SOCI_COL_N*df2ret));
		vettREG.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		// The power terms cap VBS_EURO first. With VBS_EURO=200000 this term is 100000^0.3, about
		// 31.62, times the months weighting, while the next two use the 300000 cap.
		vettREG.addElement(new Double(Math.pow(min(VBS_EURO, 100000), 0.3) * getPonderazioneMesi()));
		vettREG.addElement(new Double(Math.pow(min(VBS_EURO, 300000), 0.3) * getPonderazioneMesi()));
		vettREG.addElement(new Double(Math.pow(min(VBS_EURO, 300000), 0.4) * getPonderazioneMesi()));
		// Adding 10 keeps the log10 argument at 10 or more, since VBS_EURO is never below 0.
		vettREG.addElement(new Double(log10(VBS_EURO + 10) * getPonderazioneMesi()));
		vettREG.addElement(new Double(VBS_EURO * getPonderazioneMesi()));
		vettREG.addElement(new Double(log10(min(VBS_EURO, 300000) + 10) * getPonderazioneMesi()));

		return vettREG;
	}

	@Override
	protected double getSociNew(int mattone) throws Exception {
		double sociFam = 0;
		double soci = 0;
		double associati = 0;
		double pond = getPonderazioneMesi();
		// Only mattone 3 sets a value; any other mattone returns 0.
		switch (mattone) {
		case 3:
			soci = this.getDoubleValue("A01102") +
					this.getDoubleValue("A01202");
			associati =	this.getDoubleValue("A00902") +
					this.getDoubleValue("A01002");
			// With no soci the result is associati/100. Otherwise it is soci/100 minus the months
			// weighting, floored at 0, plus associati/100. For example, soci=150, pond=1 and
			// associati=50 give 0.5+0.5=1.0.
			if (soci == 0) {
				sociFam = associati / 100;}
			else {
				sociFam = max(0, soci / 100  - pond)+ associati / 100;}
			break;
		}
		return sociFam;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// This getter and the module getters below create a new instance on every call. Those
		// constructed with this are bound to this calculation's posizione.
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
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// No list of regression variable indices is supplied here: the method returns null, not an
		// empty array.
		return null;
	}
}
