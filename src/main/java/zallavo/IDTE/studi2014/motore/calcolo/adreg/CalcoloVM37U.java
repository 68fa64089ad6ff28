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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/**
 *	<CODE>
 *	DESCRIZIONE:	Classe che contiene la logica per la gestione delle variabili 
 *					relative alla AD (Allocazione Discriminante) e delle variabili 
 *					relative alla regressione (allocazione reddituale).
 *	IMPOSTAZIONE:	Il costruttore riceve la posizione (hashtable) e inoltra al 
 *					costruttore della superclasse.
 *	ELABORAZIONE:	Nel metodo costruttore viene inizializzato l'oggetto utilizzando
 *					la posizione corrente.
 *	</CODE>
 */
public class CalcoloVM37U extends Calcolo{

	/**
	 * 	<CODE>
	 *	DESCRIZIONE:        Costruttore del modulo.
	 *	IMPOSTAZIONE:       Multiple sul costruttore della superclasse.
	 *	ELABORAZIONE:       Richiama il costruttore della superclasse.
	 *	INPUT/OUTPUT:       Riceve la posizione corrente e inoltra al costruttore 
	 *						della superclasse.
	 *	VALORI RESTITUITI:  
	 *	</CODE>
	 */
	public CalcoloVM37U (Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 *	<CODE>
	 *	DESCRIZIONE:        Calcolo delle variabili AD. Le variabili AD sono quelle in input 
	 *						e/o derivate.
	 *	IMPOSTAZIONE:       Multiple del metodo getAD della superclasse.
	 *	ELABORAZIONE:       -
	 *	INPUT/OUTPUT:       La posizione corrente.
	 *	VALORI RESTITUITI:  Un vector con i valori delle variabili AD.
	 *	</CODE>
	 */
	public Vector getAD () throws Exception {
		Vector variabiliAD = new Vector();

		// These eight fields are read as they stand, and their order matches the discriminant
		// coefficients.
		variabiliAD.addElement(new Double(getDoubleValue("D00101")));
		variabiliAD.addElement(new Double(getDoubleValue("D00201")));
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));

		// The last AD variable is the B00401 total over the local units. It is added as returned,
		// without wrapping.
		variabiliAD.addElement(getSommaUnitaLocali("B00401"));
		
		return variabiliAD;
	}

	/**
	 *	<CODE>
	 *	DESCRIZIONE:        Descrizione per ogni gruppo omogeneo.
	 *	IMPOSTAZIONE:       Multipla di getDescrizioniGruppiOmogenei della classe superiore.
	 *	INPUT/OUTPUT:       -
	 *	VALORI RESTITUITI:  Stringa che contiene la descrizione del gruppo.
	 *	</CODE>
	 */
	public String[] getDescrizioniGruppiOmogenei () {

		// Seven groups, indexed from zero in this order; the index must match the group numbering
		// of the discriminant and regression matrices.
		final String[] descrizioniGruppiOmogeneiArray = {"Ingrossi con vendita prevalentemente sul territorio " + 
			"(tramite agenti/venditori e/o via fax, on line, ecc.) operanti principalmente nel comparto della detergenza",
			"Ingrossi con vendita prevalentemente ambulante (tentata vendita) operanti principalmente nel comparto della detergenza",
			"Ingrossi con vendita prevalentemente a libero servizio (cash & carry)",
			"Ingrossi con vendita prevalentemente al banco",
			"Ingrossi con vendita prevalentemente sul territorio (tramite agenti/venditori e/o via fax, on line, ecc.)",
			"Ingrossi con vendita prevalentemente sul territorio (tramite agenti/venditori e/o via fax, on line, ecc.) con assortimento focalizzato perlopiù sul comparto della cosmesi",
			"Ingrossi con vendita prevalentemente ambulante (tentata vendita)"
		};

		return descrizioniGruppiOmogeneiArray;
	}

	/**
	 *	<CODE>
	 *	DESCRIZIONE:        Metodo gestito in override per l'impostazione corretta delle
	 *						 variabili AR per il calcolo della regressione.
	 *	IMPOSTAZIONE:       Multipla di getRegressione della classe superiore.
	 *	ELABORAZIONE:       -
	 *	VALORI RESTITUITI:  Un Vector contente all'interno i valori di regressione.
	 *	</CODE>
	 */
	public Vector getRegressione() throws Exception {
		// The element order below is positional; each comment names the variable that its elements
		// feed.
		Vector variabiliReg = new Vector();
		
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12(posizione);
		
		CVPROD cv = new CVPROD(posizione);
		double CV_PROD_POS_EURO = new Double(cv.getCVPROD_POS_EURO()); 
		
		// A KNNUCV of "-1" adds KNMACV to the computed value; any other KNNUCV replaces it. For
		// example, a computed value of 50000 with KNMACV 3000 gives 53000.
		if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CV_PROD_POS_EURO += this.getDoubleValue("KNMACV");
		else
			CV_PROD_POS_EURO = this.getDoubleValue("KNNUCV");
		
		// The differential is rounded to 4 decimals in the SAS style before it multiplies the
		// partners/collaborators count.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[] {"B00101"}, false),4);
		double SOCI_COL_RETR = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()) * df2ret);			
		VBS vbs = new VBS(posizione);
		double VBS_EURO = new Double(vbs.getVBS_EURO());
		
		// Aggiungo i valori (in ordine) delle variabili regredite al Vector
		
		// AL_COSTI_SPS_EURO
		AL_COSTI_SPS al = new AL_COSTI_SPS(posizione, true);
		variabiliReg.addElement(new Double(al.getAL_COSTI_SPS_EURO_2(true)));
		
		// CE_SPS_DIP_EURO
		CE_SPS_DIP ce = new CE_SPS_DIP(posizione, true);
		variabiliReg.addElement(new Double(ce.getCE_SPS_DIP_EURO(true)));
		
		// CV_PROD_POS_EURO
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 200000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 45000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 460000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 520000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 770000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 85000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO , 890000)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));	
				
		// SOCI_COL_RETR	
		variabiliReg.addElement(new Double(SOCI_COL_RETR));
		
		// TOTSER_CAN_OMAG_LIB_EURO
		TOTSER_CAN_OMAG_LIB to = new TOTSER_CAN_OMAG_LIB(posizione);
		variabiliReg.addElement(new Double(to.getTOTSER_CAN_OMAG_LIB()));
		
		// VBS_POND_EURO
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,  0.20)) * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,  0.30))    * getPonderazioneMesi());
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO,  0.40))    * getPonderazioneMesi());
		// Adding 1 keeps the log defined at VBS 0, which gives 0. VBS 999 gives 3 before the
		// weighting is applied.
		variabiliReg.addElement(new Double(log10(VBS_EURO + 1)) * getPonderazioneMesi());

		return variabiliReg;
	}
	
	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloDiscriminante()
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreMatriciRegressione()
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreVentili()
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getTipologiaScorporo()
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloSalvaCampiAggi()
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloAggiCalcolabili()
	 */
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloCoefficienteScorporo()
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloMetodologiaScorporaValori()
	 */
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	/* (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getElencoProgressiviVariabiliRegressioneDaScorporare()
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Counted from zero, index 11 is the TOTSER_CAN_OMAG_LIB element: 2 leading costs, 7
		// capped values, the uncapped value and SOCI_COL_RETR come before it.
		return new int[] { 11 };
	}
	
}
