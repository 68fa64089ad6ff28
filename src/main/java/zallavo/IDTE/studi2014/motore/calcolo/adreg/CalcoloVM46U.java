/*
 * Supplies, for the position in the constructor's Hashtable, a 17-value discriminant vector read
 * directly from D fields. It also builds a six-value regression vector from AL_COSTI_SPS, an
 * adjusted CV_PROD_POS_EURO, their sum and three month-weighted powers of VBS. The five group
 * descriptions set the number of clusters. The module getters return the Fisher discriminant, a
 * per-cluster direct matrix loader, the double direct ventili loader and the 2012 aggi components,
 * and no regression value is marked for scorporo.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM46U extends Calcolo {

	/**
	 *
	 * @param hashtable
	 * @throws Exception 
	 */

	public CalcoloVM46U(Hashtable hashtable) throws Exception {
		super(hashtable);

	}


	/**
	 * Reads 17 fields in this fixed order, each boxed as a Double; the order is the layout of the
	 * discriminant vector.
	 */
	@Override
	public Vector getAD() throws Exception {
		Vector variabiliAD = new Vector();

		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01001")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D01301")));
		variabiliAD.addElement(new Double(getDoubleValue("D01401")));
		variabiliAD.addElement(new Double(getDoubleValue("D01501")));
		variabiliAD.addElement(new Double(getDoubleValue("D01601")));
		variabiliAD.addElement(new Double(getDoubleValue("D01801")));
		variabiliAD.addElement(new Double(getDoubleValue("D01901")));
		variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D02101")));
		variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));

		return variabiliAD;
	}


/**
 * Gruppi omogenei per Ingrosso di Strumenti Ottici
 */
	
	public String[] getDescrizioniGruppiOmogenei() {
		// Five entries, one per homogeneous group.
		String[] cluster = new String[5];
		cluster[0] = "Ingrossi che effettuano in prevalenza vendita di articoli per fotografia e cinematografia";
		cluster[1]= "Ingrossi che effettuano in prevalenza vendita di strumenti e attrezzature di misurazione per uso scientifico e/o per qualsiasi tipo di analisi";
		cluster[2]="Ingrossi che presentano in genere un assortimento alquanto diversificato";
		cluster[3]= "Ingrossi che effettuano in prevalenza vendita di articoli per ottica";
		cluster[4]= "Ingrossi che effettuano in prevalenza vendita tramite telefono, fax, on line, ecc. perlopi\u00f9 di articoli per ottica";

		return cluster;
	}


	/**
	 * Values are added in the order AL_COSTI_SPS_EURO, CV_PROD_POS_EURO, TOT_COSTI, then VBS
	 * raised to 0.3, 0.4 and 0.5; the raw Vector holds Double elements.
	 */
	public Vector getRegressione() throws Exception {


		/* Dichiarazione della matrice che conterrà i valori delle singole variabili di REGRESSIONE e che verra' calcolata nel proseguimento del modulo. */

		Vector variabiliReg = new Vector();


		new NumeroAddettiA12(posizione);

		VBS vb = new VBS(posizione);
		double VBS = new Double(vb.getVBS_EURO());

		CVPROD cv = new CVPROD(posizione);
		double CV1 = new Double(cv.getCVPROD_POS_EURO());

		// Negative CVPROD values become 0 before the KNNUCV override below.
		double CV = new Double(Math.max(CV1, 0));

		/* CV_PROD_POS_EURO in euro */
		double CV_PROD_POS_EURO = CV;

		// When KNNUCV is "-1", KNMACV is added to the clamped CV; in every other case, including
		// when KNNUCV is absent, the KNNUCV value replaces it.
		if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
		{
			CV_PROD_POS_EURO += (Double)getDoubleValue("KNMACV"); // KNMA_CVEUR
		}
		else
			CV_PROD_POS_EURO= getDoubleValue("KNNUCV"); // KNNU_CVEUR


		AL_COSTI_SPS al= new AL_COSTI_SPS(posizione, true);
		double AL_COSTI_SPS_EURO=al.getAL_COSTI_SPS_EURO(true);

		variabiliReg.addElement((Double)AL_COSTI_SPS_EURO);

		// TOT_COSTI uses the adjusted CV, so it includes any KNMACV addition or KNNUCV
		// replacement; for example 8000 plus 2000 gives 10000.
		double TOT_COSTI = new Double(CV_PROD_POS_EURO + AL_COSTI_SPS_EURO);

		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		variabiliReg.addElement(TOT_COSTI);



		// Each power is multiplied by getPonderazioneMesi after raising; VBS 10000 gives about
		// 15.85, 39.81 and 100 before the weighting.
		variabiliReg.addElement(new Double(Math.pow(VBS, 0.3))*getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(VBS, 0.4))*getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(VBS, 0.5))*getPonderazioneMesi());


		return variabiliReg;




	}
	
  @Override
  public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
    return new CalcoloDiscriminanteFunzioneFisher(this);
  }

  /**
   * Unlike CalcoloVM45U, which uses the mixed loader, this class loads regression matrices per
   * cluster.
   */
  @Override
  public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
        return new CaricatoreMatriciRegrDirettoPerCluster(this);

  }

  @Override
  public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);

  }
  @Override
  protected TipologiaScorporo getTipologiaScorporo() {
	  return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
  }

  @Override
  protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
	  return new SalvaCampiAggiSpecificaTecnicaAggi2012();
  }

  @Override
  protected IAggiCalcolabili getModuloAggiCalcolabili() {
	  return new AggiCalcolabiliSpecificaTecnicaAggi2012();
  }

  @Override
  protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
	  return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
  }

  @Override
  protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
	  return new MetodologiaScorporaValoriNoApprox();
  }

  /**
   * An empty array means no regression value is selected for scorporo, even though the type above
   * is SCORPORO_SOLO_REGRESSIONE.
   */
  @Override
  protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
	  return new int[0];		//nessuna	
  }

}
