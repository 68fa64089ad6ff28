/*
 * Supplies one sector's inputs to the shared Calcolo engine: six group labels, an 11-value vector
 * from getAD and an 8-value regression vector built from fields of the position table, plus the
 * module objects the base class uses for discriminant, matrix and ventile handling and for
 * scorporo. getAD and getRegressione read fields through inherited accessors, and getAD relies on
 * getMaxUnitaLocali to scan the repeated quadro instances. Each module getter builds a new object
 * per call, and the matrix, discriminant and scorporo-coefficient modules receive this instance.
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

public class CalcoloVM18A extends Calcolo {

	/**
	 * Passes the position table straight to Calcolo, and any exception from the base constructor
	 * propagates to the caller.
	 */
	public CalcoloVM18A(Hashtable pPosizione) throws Exception {
		super(pPosizione);
	}

	@Override
	public String[] getDescrizioniGruppiOmogenei() {

		// Six labels at indices 0 to 5, so the array length is the number of groups this class
		// describes.
		String tipoGOMO[] = new String[6];

		tipoGOMO[0] = "Ingrossi che effettuano prevalentemente la vendita al banco e/o la vendita a libero servizio (cash & carry)";
		tipoGOMO[1] = "Ingrossi che effettuano prevalentemente la tentata vendita giornaliera";
		tipoGOMO[2] = "Ingrossi con offerta prevalente di piante ornamentali e piante da esterno";
		tipoGOMO[3] = "Ingrossi che effettuano prevalentemente la vendita sul territorio ad altri commercianti all'ingrosso";
		tipoGOMO[4] = "Ingrossi che effettuano prevalentemente la vendita tramite posteggio presso mercati floreali o mercati generali";
		tipoGOMO[5] = "Ingrossi che effettuano prevalentemente la vendita sul territorio";

		return tipoGOMO;

	}

	@Override
	public Vector getAD() throws Exception {
		// Entries are positional, so inserting or reordering one shifts the index of every later
		// entry.
		Vector vettAD = new Vector();
		double tmp = 0d;

		// The flag is 1.0 only when B00901 equals exactly 4 in the quadro instance with the
		// largest B00401+B00501+B00601+B00701 sum. For example, sums of 3 and 7 pick the second
		// instance, and a B00901 of 4 there gives 1.0.
		tmp = getMaxUnitaLocali("B00901", "B00401", "B00501", "B00601",
				"B00701") == 4D ? 1.0 : 0.0;
		vettAD.addElement(new Double(tmp));
		vettAD.addElement(new Double(getDoubleValue("D00301")));
		vettAD.addElement(new Double(getDoubleValue("D00401")));
		vettAD.addElement(new Double(getDoubleValue("D01801")));
		vettAD.addElement(new Double(getDoubleValue("Z00801")));
		vettAD.addElement(new Double(getDoubleValue("Z00901")));
		// Squares Z01001 and divides by 100, so a value of 50 gives 50 * 0.5 = 25.
		vettAD.addElement(new Double(getDoubleValue("Z01001")
				* (getDoubleValue("Z01001") / 100d)));
		vettAD.addElement(new Double(getDoubleValue("Z01101")));
		vettAD.addElement(new Double(getDoubleValue("Z01201")));
		vettAD.addElement(new Double(getDoubleValue("Z01301")));
		vettAD.addElement(new Double(getDoubleValue("Z01401")));

		return vettAD;
	}

	@Override
	public Vector getRegressione() throws Exception {
		Vector<Double> vettREG = new Vector<Double>();

		// The months weighting fixes the NumeroAddetti instance that both formula calls below
		// share.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());

		//Clusters territoriali
		this.getClustersTerritoriali(SystemPath.FILE_SM21TER, 
				new String[]{"B00101"}, false, true);
		
		// Only the FORMULA_92 result goes through max with 0, while the FORMULA_91 result is added
		// as it is. For example, -0.5 and 2 give 0 + 2 = 2.
		double SOCI_COL_N = new Double(max(0D,
				numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))
						+ numeroAddetti.calcola(numeroAddetti.FORMULA_91,
								posizione)).doubleValue();

		double CV_PROD_POS_EURO = 0.0;
		// When KNNUCV is the string -1 (case ignored), the cost comes from
		// getCvProdCondDeltaArt93. Otherwise, including when the key is absent, getDoubleValue
		// reads it. A non-String value under KNNUCV fails the cast with ClassCastException.
		if(posizione.get("KNNUCV")!=null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		else
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue(); 
			
		// Sums three CalcoliUtili amounts, using getCeServiziEuro where CalcoloVM18B uses
		// getCeServiziEuroMax.
		double AL_COSTI_SPS_EURO = new Double(CalcoliUtili
					.getAltsCanOmagLibEuro(getPosizione())
					+ CalcoliUtili.getCeServiziEuro(getPosizione())
					+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()))
					.doubleValue();
	

		double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO)
				.doubleValue();
		double VBS_EURO = new Double(max(CalcoliUtili
				.getBeniStrumentaliMobili(getPosizione()), 0D)).doubleValue();


		// Three caps on the same total; a TOT_COSTI of 45000 gives 45000, 30000 and 45000.
		vettREG.addElement(new Double(Math.min(TOT_COSTI, 140000D)));
		vettREG.addElement(new Double(Math.min(TOT_COSTI, 30000D)));
		vettREG.addElement(new Double(Math.min(TOT_COSTI, 60000D)));
		vettREG.addElement(new Double(SOCI_COL_N));
		// The +10 shift keeps the argument at 10 or more for a non-negative total, so zero costs
		// give log10(10) = 1.
		double TOT_COSTI_LOG = log10(TOT_COSTI + 10d);
		vettREG.addElement(new Double(TOT_COSTI_LOG));
		vettREG.addElement(new Double(TOT_COSTI));
		// Both equipment entries are scaled by getPonderazioneMesi, and here the log is taken
		// before the scaling, not after.
		vettREG.addElement(new Double(log10(VBS_EURO + 10d)
				* getPonderazioneMesi()));
		vettREG.addElement(new Double(VBS_EURO * getPonderazioneMesi()));
		

		return vettREG;
	}

	/**
	 * Sums the codiciMax fields of each repeated quadro instance and returns codiceOut from the
	 * instance with the largest sum. The strict > keeps the first instance on ties, and because
	 * max starts at -1, instance 0 wins when every sum is 0. With no instances the result is 0.0.
	 */
	protected double getMaxUnitaLocali(String codiceOut, String... codiciMax)
			throws Exception {

		double val = 0.0;
		double max = -1.0;
		double maxTemp = 0.0;
		int nNumeroQuadri = getNumeroQuadriMultipli();

		for (int i = 0; i < nNumeroQuadri; i++) {
			maxTemp = 0.0;
			for (String codice : codiciMax)
				maxTemp += getDoubleValueQuadroMultiplo(codice, i);

			if (maxTemp > max) {
				val = getDoubleValueQuadroMultiplo(codiceOut, i);
				max = maxTemp;
			}
		}
		return val;
	}
	
	/**
	 * Hands this instance to the Fisher discriminant module, and a new module is created on every
	 * call.
	 */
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

	/**
	 * Returns null rather than an empty array, so no regression variable is listed here for
	 * scorporo.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

}
