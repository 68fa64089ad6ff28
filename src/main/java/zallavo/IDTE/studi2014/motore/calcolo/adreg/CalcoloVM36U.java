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
 *	DESCRIZIONE:		Classe che contiene le istruzioni specifiche per il 
 *						calcolo degli indicatori VM36U. Viene fatto un 
 *						override dei metodi con le informazioni obbligatore: 
 *						- per il calcolo delle variabili AD (allocazione 
 *						discriminante); 
 *						- le descrizioni dei gruppi operali delle variabili 
 *						AD; 
 *						- per il calcolo delle variabili REGRESSIONE 
 *						(allocazione reddituale); 
 *						- il calcolatore del discriminante; 
 *						- le caratteristiche specifiche del ventilatore e 
 *						dello scorporatore. 
 *	IMPOSTAZIONE:		Il costruttore riceve la posizione (hashtable) e 
 *						inoltra al costruttore della superclasse.
 *	ELABORAZIONE:		Nel metodo costruttore viene inizializzato l'oggetto 
 *						utilizzando la posizione corrente.
 *	INTEGR@ CON:		
 *</CODE>
 */
public class CalcoloVM36U extends Calcolo {
	
	/**
	 *	<CODE>
	 *	DESCRIZIONE:		Costruttore.
	 *	IMPOSTAZIONE:		Multipla sul metodo costruttore della superclasse. 
	 *	ELABORAZIONE:		Richiama il costruttore della superclasse.
	 *	INPUT/OUTPUT:		Riceve la posizione corrente e inoltra al costruttore 
	 *						la classe superiore.
	 *	VALORI RESTITUITI:	
	 *	</CODE>
	 */
	public CalcoloVM36U (Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	/**
	 *	<CODE>
	 *	DESCRIZIONE:		Restituisce le variabili AD (allocazione discriminante).
	 *	IMPOSTAZIONE:		Multipla di getAD della superclasse.
	 *	ELABORAZIONE:		Le variabili restituite nel vettore sono in ordine.
	 *	INPUT/OUTPUT:		Posizione.
	 *	VALORI RESTITUITI:	Restituisce un vector con le variabili AD.
	 *	</CODE>
	 */
	public Vector getAD () throws Exception {
		// The AD variables are read by position, so the order of these five elements must stay
		// fixed; the discriminant calculator pairs each index with its own coefficient.
		Vector variabiliAD = new Vector();

		variabiliAD.addElement(new Double(getDoubleValue("D03501")));
		// Sums of two input fields form one AD variable, so the discriminant sees only their total
		// and not the split between them.
		variabiliAD.addElement(new Double(sommaCampi("Z00401", "Z00501")));
		variabiliAD.addElement(new Double(sommaCampi("Z00101", "Z00301")));
		variabiliAD.addElement(new Double(sommaCampi("D00802", "D00902")));
		variabiliAD.addElement(new Double(getDoubleValue("Z00201")));
		
		return variabiliAD;
	}
	
	/**
	 *	<CODE>
	 *	DESCRIZIONE:		Restituisce la descrizione per ogni gruppo omogeneo.
	 *	IMPOSTAZIONE:		Multipla di getDescrizioniGruppiOmogenei della classe
	 *						superiore.
	 *	ELABORAZIONE:		Nessuna
	 *	INPUT/OUTPUT:	
	 *	VALORI RESTITUITI:	Stringa che contiene la descrizione del gruppo.
	 *	</CODE>
	 */
	public String[] getDescrizioniGruppiOmogenei () {
		// One description per homogeneous group, in group order; the array index is the group
		// number counted from zero, so entries must not be reordered.
		final String[] descrizioniGruppiOmogeneiArray = {"Ingrossi che effettuano in prevalenza vendita sul territorio " + 
			"diretta (senza venditori e/o agenti) o tramite telefono, fax, on line, ecc.", 
				"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta " + 
			"(tramite venditori e/o agenti)",
			"Ingrossi che effettuano in prevalenza vendita al banco o a libero servizio" + "" +
					" (cash&carry)",
					"Ingrossi che effettuano in prevalenza vendita sul territorio diretta " + 
			"(senza venditori e/o agenti) o tramite telefono, fax, on line, ecc. perlopiù" + 
			" di editoria scolastica"
		};
		
		return descrizioniGruppiOmogeneiArray;
	}
	
	/**
	 *	<CODE>
	 *	DESCRIZIONE:		Metodo gestito in override per l'impostazione corretta delle
	 *						variabili AR per il calcolo della regressione.
	 *	IMPOSTAZIONE:		Multipla di getRegressione della classe superiore.
	 *	ELABORAZIONE:	
	 *	INPUT/OUTPUT:
	 *	VALORI RESTITUITI:	Restistuisce un vector contenente i valori di regressione.
	 *	</CODE>
	 */
	public Vector getRegressione() throws Exception {

		// Every value added below is a regression variable taken by position, so adding, removing
		// or moving one element changes which coefficient applies to each later element.
		Vector variabiliReg = new Vector();
		
		CVPROD cvprod = new CVPROD(posizione);
		AL_COSTI_SPS alCostiSps =
			new AL_COSTI_SPS(posizione, true);
		TOTSER_CAN_OMAG_LIB tcol = new TOTSER_CAN_OMAG_LIB(posizione);
		VBS vbs = new VBS(posizione);

		double TOTSER_CAN_OMAG_LIB_EURO = tcol.getTOTSER_CAN_OMAG_LIB();
		double VBS_EURO = vbs.getVBS_EURO();
		CE_SPS_DIP ceSpsDip =
			new CE_SPS_DIP(posizione, true);
		NumeroAddettiA12 numeroAddetti =
			new NumeroAddettiA12(posizione);
		double POND = getPonderazioneMesi();
		double SOCI_COL_N = numeroAddetti.getSOCI_COL_N(POND);
		double CVPROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		// When KNNUCV is exactly "-1" (ignoring case), KNMACV is added to the computed value. Any
		// other KNNUCV replaces the computed value entirely. For example, with a computed value of
		// 50000, KNNUCV "-1" and KNMACV 3000, the result is 53000; with KNNUCV "12000", the result
		// is 12000.
		if (posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
			CVPROD_POS_EURO += this.getDoubleValue("KNMACV");
		else
			CVPROD_POS_EURO = this.getDoubleValue("KNNUCV");
		
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		// Territorial weights come from the B00101 field of the local units. Only the first and
		// fourth entries are used in the ratio below.
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SM21TER, new String[] {"B00101"}, false,true);
		double n1 = TERPOND[0];
		double n4 = TERPOND[3];
		// The count of filled-in local units is the denominator of the territorial share in
		// element 4.
		double n = getUnitaLocaliCompilate(new String[] {"B00101"});
				// Passes the same weight array to the superclass so later steps can use it.
				impostaTerrPonderata(TERPOND);
		// The sum of the municipal differentials is rounded to 4 decimals in the SAS style before
		// it multiplies the partners/collaborators count.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[] {"B00101"}, false),4);
	
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
		variabiliReg.addElement(ceSpsDip.getCE_SPS_DIP_EURO(true));
		variabiliReg.addElement(new Double(
				min(CVPROD_POS_EURO,	80000)));
		variabiliReg.addElement(new Double(CVPROD_POS_EURO));
		// Scales the value by the weighted share of territories 1 and 4 over the filled-in units.
		// For example, with a value of 100000, n1 = 1, n4 = 1 and n = 4, the element is 50000.
		variabiliReg.addElement(new Double(CVPROD_POS_EURO*(n1+n4)/n));
		
		// The partners/collaborators count, already weighted by months, is multiplied by the
		// rounded differential.
		variabiliReg.addElement(new Double(SOCI_COL_N*df2ret));
				
		variabiliReg.addElement(new Double(TOTSER_CAN_OMAG_LIB_EURO));
		// The power 0.3 dampens large values. For example, VBS 1000 gives about 7.94 before the
		// months weighting is applied.
		variabiliReg.addElement(new Double(Math.pow(VBS_EURO, 0.3) * POND));
		// A negative F02901 minus F02902 is floored to 0. Adding 10 keeps the log argument at 10
		// or above, so the term is at least 1 times POND. A difference of 0 gives exactly POND.
		variabiliReg.addElement(new Double(Math.log10(max(0, 
				getDoubleValue("F02901")-this.getDoubleValue("F02902")) + 10) * POND));
		// The same term as above, but with the difference capped at 100000 before the log, so it
		// can never exceed about log10(100010), roughly 5.00004, times POND.
		variabiliReg.addElement(new Double(Math.log10(min(max(0, 
				getDoubleValue("F02901")-this.getDoubleValue("F02902")), 100000) + 10) * POND));
		
		return variabiliReg;
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloDiscriminante()
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreMatriciRegressione()
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCaricatoreVentili()
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDirettoDoppio(this);
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getTipologiaScorporo()
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloSalvaCampiAggi()
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloAggiCalcolabili()
	 */
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloCalcoloCoefficienteScorporo()
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getModuloMetodologiaScorporaValori()
	 */
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		return new MetodologiaScorporaValoriNoApprox();
	}

	/* 
	 * (non-Javadoc)
	 * @see zallavo.IDTE.studi2014.motore.calcolo.Calcolo#getElencoProgressiviVariabiliRegressioneDaScorporare()
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// The position, counted from zero, of the element that is split off. In the order built by
		// getRegressione, index 6 is TOTSER_CAN_OMAG_LIB_EURO; moving earlier elements means this
		// index has to change too.
		return new int[] { 6 };
	}
}
