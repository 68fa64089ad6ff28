/*
 * Builds the two input vectors a Calcolo subclass supplies for one position table and names the
 * module objects that consume them. getAD reads single fields, paired-field sums, local-unit
 * totals and a staff count into one ordered vector, which the Fisher discriminant module returned
 * below is paired with. getRegressione derives cost aggregates, a rounded municipal differential
 * and a bounded asset value, then expands them into power terms weighted by getPonderazioneMesi().
 * The remaining overrides only choose the matrix and ventili loaders and the aggi, scorporo and
 * saving strategies. The descriptions array lists the homogeneous groups as text.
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

public class CalcoloVD33U extends Calcolo {

	/**
	 * Does no work of its own: the given table is handed to Calcolo, and every getDoubleValue and
	 * getSommaUnitaLocali call below reads through the superclass.
	 */
	public CalcoloVD33U(Hashtable posizione) throws Exception {
		super(posizione);
	}

	@Override
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// Obtained per call with the month weighting, and used here only for the staff count that
		// is appended after the first seventeen values.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		
		// Some variables are the sum of two sibling fields, such as D02801 plus D02802, and fill a
		// single slot rather than two.
		variabiliAD.addElement(new Double(this.getDoubleValue("D02801") + this.getDoubleValue("D02802")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C00201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03201") + this.getDoubleValue("D03202")));
		variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B00601")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01202")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03401") + this.getDoubleValue("D03402")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03301") + this.getDoubleValue("D03302")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03101") + this.getDoubleValue("D03102")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D03701")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D02301")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C02201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00402")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01801")));
		double ADD_N;
		// The flag picks the formula: FORMULA_115 when isCodFisc() is true, FORMULA_116 otherwise;
		// both read the same position table.
		if (this.isCodFisc()) {
			ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_115, this.getPosizione());
		} else {
			ADD_N = numeroAddetti.calcola(NumeroAddetti.FORMULA_116, this.getPosizione());
		}
		// The count is floored by the month weighting through max, so a computed 0.4 with a
		// weighting of 0.5 is stored as 0.5.
		variabiliAD.addElement(new Double(max(ADD_N, this.getPonderazioneMesi())));
		variabiliAD.addElement(new Double(this.getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01701")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04001")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01302")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C00801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04901")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D06101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D04201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01402")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00502")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C01201")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00802")));
		variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B00501")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C01801")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C01701")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D02101")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C00501")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E00601")));
		variabiliAD.addElement(new Double(this.getSommaUnitaLocali("B00401")));
		variabiliAD.addElement(new Double(this.getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C00601")));
		variabiliAD.addElement(new Double(this.getDoubleValue("E00701")));
		variabiliAD.addElement(new Double(this.getDoubleValue("C00101")));

		return variabiliAD;
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] { 
				"Imprese operanti in conto terzi specializzate nella produzione di catename a macchina soprattutto in argento",
				"Imprese operanti in conto terzi specializzate nell'assemblaggio di semilavorati",
				"Imprese di più grandi dimensioni produttrici di gioielleria ed oreficeria con ciclo di produzione parzialmente esternalizzato",
				"Imprese specializzate nella produzione di vasellame, oggettistica ed altri prodotti in argento",
				"Imprese operanti in conto terzi specializzate nella produzione di gioielleria",
				"Imprese specializzate nella produzione di gioielleria in argento ed argenteria", 
				"Laboratori di oreficeria con vendita a privati",
				"Incastonatori",
				"Imprese specializzate nella produzione di gioielli ed oreficeria ed argenteria di minor pregio",
				"Imprese operanti in conto proprio specializzate nella produzione di gioielleria ed oreficeria", 
				"Imprese specializzate nella produzione e lavorazione di articoli in corallo e cammeo" 
		};
	}

	@Override
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
		
		// -------------- VARIABILI INTERMEDIE -------------------------
		double AL_COSTI_SPS_LAV_EURO = new Double(CalcoliUtili.getCeServiziEuroMax(this.getPosizione())
				+ CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione())
				+ CalcoliUtili.getCeSpsDipEuroAbbattimento(this.getPosizione())
				+ this.getDoubleValue("C01201")).doubleValue();

		// This production cost figure feeds both the net term after C01201 and TOT_COSTI.
		double CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(this.getPosizione())).doubleValue();

		// Only the FORMULA_90 result is clamped at zero before FORMULA_89 is added, so a negative
		// FORMULA_89 result can still lower the total.
		double SOCI_COL_N = new Double(max(0, numeroAddetti.calcola(NumeroAddetti.FORMULA_90, this.posizione))
				+ numeroAddetti.calcola(NumeroAddetti.FORMULA_89, this.posizione)).doubleValue();

		// Negative asset values become 0 here, and the power terms then raise that to their 800
		// floor.
		double VBS_EURO = new Double(max(CalcoliUtili.getBeniStrumentaliMobili(this.getPosizione()), 0))
				.doubleValue();
		
		// somma dei differenziali comunali arrotondata a 4 decimali con round sas8
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] { "B00101" }, false), 4);

		// Shares three components with AL_COSTI_SPS_LAV_EURO but uses CV_PROD_POS_EURO where that
		// one uses C01201.
		double TOT_COSTI = new Double(CV_PROD_POS_EURO
				+ CalcoliUtili.getAltsCanOmagLibEuro(this.getPosizione())
				+ CalcoliUtili.getCeServiziEuroMax(this.getPosizione())
				+ CalcoliUtili.getCeSpsDipEuroAbbattimento(this.getPosizione())).doubleValue();

		// -------------- VARIABILI REGRESSIONE -------------------------
		variabiliReg.addElement(new Double(AL_COSTI_SPS_LAV_EURO));
		// The local-unit total is scaled by the month weighting, as all the power terms at the end
		// are.
		variabiliReg.addElement(new Double(this.getSommaUnitaLocali("B00401") * this.getPonderazioneMesi()));
		// Clamped at zero: with CV_PROD_POS_EURO 1000 and C01201 300 the term is 700, and with
		// C01201 1200 it is 0 instead of -200.
		variabiliReg.addElement(new Double(max(CV_PROD_POS_EURO - this.getDoubleValue("C01201"), 0)));
		// The staff count is multiplied by the differential sum already rounded to four decimals,
		// so rounding happens before the product.
		variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
		// The two fields are read as a percentage of TOT_COSTI: 50000 with fields summing to 20
		// gives 10000.
		variabiliReg.addElement(new Double(TOT_COSTI * (this.getDoubleValue("D03201") + this.getDoubleValue("D03202")) / 100));
		// Same percentage form as the previous term, applied to C00801 alone.
		variabiliReg.addElement(new Double(TOT_COSTI * this.getDoubleValue("C00801") / 100));
		variabiliReg.addElement(new Double(TOT_COSTI));
		// Each power term floors the asset value at 800 and some also cap it; a zero value gives
		// 800^0.2 of about 3.81, times the weighting.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 800), .2) * this.getPonderazioneMesi()));
		// With a 2E5 cap, assets of 250000 are taken as 200000, giving about 11.49 before
		// weighting.
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 800), 2E5), .2) * this.getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 800), 4E5), .2) * this.getPonderazioneMesi()));
		// Exponent 0.3 terms follow the same pattern with caps of 1E5, 3E5 and 5E4 or none.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 800), .3) * this.getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 800), 1E5),.3) * this.getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 800), 3E5), .3) * this.getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 800), 5E4), .3) * this.getPonderazioneMesi()));
		// Exponent 0.4 comes uncapped here and capped at 9E4 on the next line.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 800), .4) * this.getPonderazioneMesi()));
		variabiliReg.addElement(new Double(Math.pow(min(max(VBS_EURO, 800), 9E4), .4) * this.getPonderazioneMesi()));
		// Uncapped: a zero asset value gives 800^0.5 of about 28.28 before weighting.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 800), .5) * this.getPonderazioneMesi()));
		// Highest exponent, uncapped; large asset values grow fastest in this term.
		variabiliReg.addElement(new Double(Math.pow(max(VBS_EURO, 800), .7) * this.getPonderazioneMesi()));
		
		return variabiliReg;
	}

	@Override
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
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
		// NESSUNA
		return null;
	}

}
