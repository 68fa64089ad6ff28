/*
 * Supplies another sector's inputs to the shared Calcolo engine: five group labels, a 4-value
 * vector from getAD and a 13-value regression vector of cost, staff and equipment measures, plus
 * the same module objects as CalcoloVM18A. getRegressione first fetches the territorial cluster
 * values and hands them to impostaTerrPonderata, then builds its entries from CalcoliUtili amounts
 * over the position table. Every module getter creates a new object on each call.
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

public class CalcoloVM18B extends Calcolo {

	public CalcoloVM18B(Hashtable pPosizione) throws Exception {
		super(pPosizione);
	}
	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {

		// Five labels at indices 0 to 4, so the array length is the number of groups described.
		String tipoGOMO[] = new String[5];

		tipoGOMO[0] = "Grossisti di bovini";
		tipoGOMO[1] = "Grossisti di suini";
		tipoGOMO[2] = "Grossisti di animali vivi con un'offerta generalmente diversificata";
		tipoGOMO[3] = "Grossisti di equini";
		tipoGOMO[4] = "Grossisti di bovini che si approvvigionano prevalentemente all'estero";

		return tipoGOMO;
	}

	
	@Override
	public Vector getAD() throws Exception {
		// Four positional entries, with D00901 appearing both on its own and inside the percentage
		// product.
		Vector vettAD = new Vector();

		vettAD.addElement(new Double(getDoubleValue("D00901")));
		vettAD.addElement(new Double(getDoubleValue("D00801")));
		vettAD.addElement(new Double(getDoubleValue("D00701")));
		// Takes D02801 as a percentage of D00901, so 200 with 25 gives 200 * 25 / 100 = 50.
		vettAD.addElement(new Double(getDoubleValue("D00901")
				* getDoubleValue("D02801") / 100D));

		return vettAD;
	}
	
	@Override
	public Vector getRegressione() throws Exception {
		Vector<Double> vettREG = new Vector<Double>();

		//Clusters territoriali
		double[] valTER = this.getClustersTerritoriali(SystemPath.FILE_SM21TER, 
				new String[]{"B00101"}, false, true);
		
		//"Ponderazione dell'Indicatore Territoriale per assetto societario"
		this.impostaTerrPonderata(valTER);
		
		// Follows the same KNNUCV rule as CalcoloVM18A. The string -1 (case ignored) switches to
		// getCvProdCondDeltaArt93, and anything else, including an absent key, is read by
		// getDoubleValue. A non-String value fails the cast.
		double CV_PROD_POS_EURO = 0.0;
		if(posizione.get("KNNUCV")!=null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO = new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())).doubleValue();
		else
			CV_PROD_POS_EURO = new Double(getDoubleValue("KNNUCV")).doubleValue();
			
		// »  ALTS+CAN+OMAG+LIB-DIP
		final double ALTS_CAN_OMAG_LIB_DIP_EURO = CalcoliUtili.getAltsCanOmagLibEuro(getPosizione())
				+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione());

		// »  ALTS+CAN+OMAG+LIB		
		final double ALTS_CAN_OMAG_LIB_EURO = CalcoliUtili.getAltsCanOmagLibEuro(posizione);

		//»ALTRI COSTI SPS
		final double AL_COSTI_SPS_EURO = new Double(CalcoliUtili
				.getAltsCanOmagLibEuro(getPosizione())
				+ CalcoliUtili.getCeServiziEuroMax(getPosizione())
				+ CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione()))
				.doubleValue();

		// The months weighting fixes the instance used by both formula calls, and only the
		// FORMULA_92 term passes through max with 0.
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// » SOCI DI COLL. N+1
		double SOCI_COL_N = new Double(max(0D,
				numeroAddetti.calcola(numeroAddetti.FORMULA_92, posizione))
						+ numeroAddetti.calcola(numeroAddetti.FORMULA_91,
								posizione)).doubleValue();


		// The equipment value passes through max with 0 before the last entry scales it by
		// getPonderazioneMesi.
		double VBS_EURO = new Double(max(CalcoliUtili
				.getBeniStrumentaliMobili(getPosizione()), 0D)).doubleValue();
		
		
		// Thirteen positional entries, so adding or moving one shifts the index of each later
		// entry.
		vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB_DIP_EURO));
		vettREG.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO));
		vettREG.addElement(new Double(AL_COSTI_SPS_EURO));
		// The same getCeServiziEuroMax call already summed into AL_COSTI_SPS_EURO, here stored as
		// its own entry and reused in the two cost-plus-services sums below.
		final double CE_SERVIZI_EURO = CalcoliUtili.getCeServiziEuroMax(getPosizione());
		// The primitive double is autoboxed, giving the same Double element as the explicit
		// wrappers around it.
		vettREG.addElement(CE_SERVIZI_EURO);
		final double CE_SPS_DIP_EURO = CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione());
		vettREG.addElement(CE_SPS_DIP_EURO);
		// Three caps on production cost; a CV_PROD_POS_EURO of 150000 gives 100000, 150000 and
		// 150000.
		vettREG.addElement(new Double(Math.min(CV_PROD_POS_EURO, 100000D)));
		vettREG.addElement(new Double(Math.min(CV_PROD_POS_EURO, 200000D)));
		vettREG.addElement(new Double(Math.min(CV_PROD_POS_EURO, 250000D)));
		vettREG.addElement(new Double(CV_PROD_POS_EURO));
		// Cost plus services, first uncapped and then capped at 200000, so 180000 plus 40000 gives
		// 220000 and 200000.
		vettREG.addElement(new Double(CV_PROD_POS_EURO + CE_SERVIZI_EURO)); 
		vettREG.addElement(new Double(Math.min(200000D, CV_PROD_POS_EURO + CE_SERVIZI_EURO))); 
		vettREG.addElement(new Double(SOCI_COL_N));
		// The Double is unboxed, multiplied by the months weighting and boxed again, so the stored
		// value is VBS_EURO times getPonderazioneMesi.
		vettREG.addElement(new Double(VBS_EURO) * getPonderazioneMesi());
		
		return vettREG;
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

	/**
	 * Returns null instead of an empty array, as CalcoloVM18A does.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return null;
	}

	
}
