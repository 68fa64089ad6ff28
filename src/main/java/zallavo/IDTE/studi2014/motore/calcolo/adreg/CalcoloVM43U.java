/*
 * Supplies the inputs for one scoring model from a single position record. getAD turns fields of
 * that record into thirteen discriminant values. getRegressione combines accounting helpers,
 * municipal differentials and territorial cluster weights into twenty regression values. The VBS
 * helpers raise, cap or take the log of the VBS amount and scale it by the month weighting. The
 * constructor hands the position Hashtable to the superclass, and every accounting helper built
 * here reads that same map; the remaining overrides pick the Fisher discriminant, per-cluster
 * regression matrices, the double ventili loader and the 2012 scorporo modules.
 */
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

public class CalcoloVM43U extends Calcolo {
	public CalcoloVM43U(java.util.Hashtable posizione) throws java.lang.Exception {
		super(posizione);
	}

	/**
	 * Builds the discriminant vector in a fixed order, so inserting or moving an element shifts
	 * every later position.
	 */
	public java.util.Vector getAD() throws java.lang.Exception{
		// Element 10 scales Z00601 by the sum of D01201, D01001 and D01101, read as a percentage:
		// Z00601 = 200 with the fields summing to 30 gives 200 * 30 / 100 = 60.
		java.util.Vector variabiliAD = new java.util.Vector();

	    //1	
	    variabiliAD.addElement(new Double(getDoubleValue("D00101")));
	    //2
	    variabiliAD.addElement(new Double(getDoubleValue("D01001")));
	    //3
	    variabiliAD.addElement(new Double(getDoubleValue("D01201")));
	    //4
	    variabiliAD.addElement(new Double(getDoubleValue("D01401")));
	    //5
	    variabiliAD.addElement(new Double(getDoubleValue("D01501")));
	    //6
	    variabiliAD.addElement(new Double(sommaCampi("D00601", "D00501")));
	    //7
	    variabiliAD.addElement(new Double(sommaCampi("D00701", "D00201", "D00401", "D00301")));
	    //8
	    variabiliAD.addElement(new Double(getDoubleValue("Z00201")+ getDoubleValue("Z00101")));
	    //9
	    variabiliAD.addElement(new Double(getDoubleValue("Z00301")+ getDoubleValue("Z00501")));
	    //10
	    variabiliAD.addElement(new Double(getDoubleValue("Z00601")*sommaCampi("D01201", "D01001","D01101")/100.0));
	    //11
	    variabiliAD.addElement(new Double(sommaCampi("D01601", "D01801", "D01901")));      
	    //12
	    variabiliAD.addElement(new Double(getDoubleValue("Z00401")));
	    //13
	    variabiliAD.addElement(new Double(getDoubleValue("Z02701")));
	    
		return variabiliAD;
	}	

	/**
	 * Returns a new array of thirteen group descriptions on every call, so a caller that modifies
	 * it does not affect later calls.
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
			"Imprese con offerta generalmente integrata da servizi",
			"Imprese con offerta costituita per lo più da trattori nuovi che effettuano prevalentemente vendita al dettaglio e/o all'ingrosso in sede (al banco o a libero servizio)",
			"Imprese con offerta costituita per lo più da macchine e attrezzature nuove per vari impieghi agricoli e per il giardinaggio che effettuanoprevalentemente vendita al dettaglio e/o all'ingrosso in sede (al banco o a libero servizio)",
			"Imprese che effettuano prevalentemente vendita al dettaglio per lo più di concimi, fertilizzanti, anticrittogamici, antiparassitari, diserbanti, insetticidi, disinfestanti e affini",
			"Imprese che effettuano in prevalenza vendita all'ingrosso sul territorio (senza venditori e/o agenti)",
			"Imprese con offerta focalizzata per lo più su macchine e attrezzature nuove per il giardinaggio e boschive, che effettuano prevalentemente vendita al dettaglio",
			"Imprese con offerta costituita per lo più da trattori nuovi che effettuano in prevalenza vendita all'ingrosso sul territorio (senza venditori e/o agenti)",
			"Imprese che effettuano in prevalenza vendita all'ingrosso in sede (al banco o a libero servizio), con offerta generalmente ampia",
			"Imprese che effettuano in prevalenza vendita all'ingrosso sul territorio indiretta (tramite venditori e/o agenti)",
			"Imprese con offerta costituita per lo più da ricambi, che effettuano in prevalenza vendita all'ingrosso in sede (al banco o a libero servizio)",
			"Imprese con offerta costituita per lo più da ricambi, che effettuano prevalentemente vendita al dettaglio",
			"Imprese che effettuano prevalentemente vendita al dettaglio per lo più di prodotti per zootecnia, agricoltura e giardinaggio",
			"Imprese con offerta prevalente di macchine e attrezzature usate"
		};
	}	

	/**
	 * Computes costs, variable production cost, partner counts, municipal differentials and
	 * territorial weights first, then appends twenty values in fixed order; each VBS helper at the
	 * end rebuilds a VBS from the same position.
	 */
	public java.util.Vector getRegressione() throws java.lang.Exception {
		double TOT_COSTI;
		double AL_COSTI_SPS_EURO;
		double CV_PROD_POS_EURO;
		double SOCI_COL_N;
		java.util.Vector variabiliReg = new java.util.Vector();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12( posizione );
		TOTSER_CAN_OMAG_LIB tcol = new TOTSER_CAN_OMAG_LIB( posizione );
		CVPROD cvprod = new CVPROD( posizione );
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS( posizione, true );
		CE_SERVIZI ceServizi = new CE_SERVIZI( posizione );
		CE_SPS_DIP ceSpsDip= new CE_SPS_DIP( posizione, true );
		ALTS_CAN_OMAG_LIB_DIP altsCanOmgLibDip = new ALTS_CAN_OMAG_LIB_DIP(posizione);
		double df2ret, df2afve;
	
		// Computed once because it is used both inside TOT_COSTI and as its own element.
		AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2( true );
		CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO( );
	
		// KNNUCV overrides the computed cost. The string "-1" (case ignored) keeps the computed
		// value and adds KNMACV, so 30000 plus KNMACV 5000 gives 35000. Any other value, including
		// an absent key, replaces the cost with the KNNUCV field.
		if ((posizione.get("KNNUCV") != null) && (((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))) {
			CV_PROD_POS_EURO += getDoubleValue( "KNMACV" );
		} else {
			CV_PROD_POS_EURO = getDoubleValue( "KNNUCV" );
		};
		// Taken after the KNNUCV adjustment, so both the capped and the uncapped total cost
		// reflect it.
		TOT_COSTI = new Double( CV_PROD_POS_EURO + AL_COSTI_SPS_EURO );
		SOCI_COL_N = new Double(numeroAddetti.getSOCI_COL_N(getPonderazioneMesi()));
		double[] TERPOND;
		double n1, n4, n;
		// Municipal differential for the B00101 units, rounded to four decimals; it later
		// multiplies SOCI_COL_N.
		df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"},false),4);
		double sommaB04 = getSommaUnitaLocali("B00401");
		// df2afve stays 0 unless the B00401 total is positive, which avoids dividing by zero.
		// Otherwise it is the B00401-weighted product divided by that total: a product of 3.0 over
		// a total of 2.0 gives 1.5.
		df2afve = 0.0;
		if (sommaB04 > 0.0) {
			df2afve = CalcoliUtili.roundSas8(getProdottoDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"} , "B00401") / getSommaUnitaLocali("B00401"),4 );
		}
	
		// Territorial cluster weights: only positions 0 and 3 feed the regression, while the whole
		// array is also passed to impostaTerrPonderata.
		TERPOND = getClustersTerritoriali( SystemPath.FILE_COMTR, new String[]{"B00101"},false,false );
		n1 = TERPOND[0];
		n4 = TERPOND[3];
		impostaTerrPonderata( TERPOND );
		// Count of compiled B00101 local units; it divides the cluster-weighted cost, so it must
		// be nonzero for a finite element.
		n = getUnitaLocaliCompilate(
			new String[]{
			  "B00101"
		}
		);
		
		variabiliReg.addElement(altsCanOmgLibDip.getALTS_CAN_OMAG_LIB_DIP_EURO());
		variabiliReg.addElement(new Double( AL_COSTI_SPS_EURO) );
		variabiliReg.addElement( ceServizi.getCE_SERVIZI_EURO_2() );
		variabiliReg.addElement( ceSpsDip.getCE_SPS_DIP_EURO(true ) );                   
		// TOT_COSTI of 120000 enters as 90000, while CV_PROD_POS_EURO of 80000 stays 80000 under
		// its 95000 cap.
		variabiliReg.addElement(new Double( min( TOT_COSTI, 90000.0 )) );
		variabiliReg.addElement(new Double( min( CV_PROD_POS_EURO, 95000.0 )) );
		variabiliReg.addElement(new Double( CV_PROD_POS_EURO * df2afve) );
		variabiliReg.addElement(new Double( CV_PROD_POS_EURO) );
		// Variable cost weighted by the share of clusters 1 and 4: n1 0.25, n4 0.5, n 1 and a cost
		// of 40000 give 30000.
		variabiliReg.addElement(new Double( CV_PROD_POS_EURO * (n1+n4) / n ) );
		variabiliReg.addElement(new Double( SOCI_COL_N * df2ret) );
		variabiliReg.addElement(new Double( (tcol.getTOTSER_CAN_OMAG_LIB()))  );
		variabiliReg.addElement(new Double( (TOT_COSTI)));
		// The VBS terms differ only in exponent and cap; the _XXX variants cap VBS before raising
		// it.
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.2));
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.3));
		variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.3, 100000.0));
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.4));
		variabiliReg.addElement(getVBS_EXP_POND_EURO_XXX(0.4, 100000.0));
		variabiliReg.addElement(getVBS_EXP_POND_EURO(0.6));
		variabiliReg.addElement(getVBS_LOG( ));
		variabiliReg.addElement(getVBS_POND_EURO_XXX( 180000.0 ));
		return variabiliReg;
	}  
	
	/**
	 * VBS 10000 with exp 0.2 gives about 6.31 times POND; a negative VBS with a fractional
	 * exponent makes Math.pow return NaN.
	 */
	public Double getVBS_EXP_POND_EURO( Double exp )
	throws java.lang.Exception{
		VBS vbs = new VBS( posizione );
		double VBS_EURO = vbs.getVBS_EURO();
		double POND = getPonderazioneMesi();
	
	    return new Double( java.lang.Math.pow( VBS_EURO, exp.doubleValue() ) * POND );
	}
	
	/**
	 * Caps VBS_EURO at offset before weighting: 250000 with offset 180000 gives 180000 * POND.
	 */
	public Double getVBS_POND_EURO_XXX( Double  offset )
	throws java.lang.Exception{
		VBS vbs = new VBS( posizione );
		double VBS_EURO = vbs.getVBS_EURO();
		double POND = getPonderazioneMesi();
	    return new Double( java.lang.Math.min( VBS_EURO, offset.doubleValue() ) * POND );
	}

	/**
	 * Caps before raising, so 250000 with offset 100000 and exp 0.3 gives 100000^0.3, about 31.62,
	 * times POND.
	 */
	public Double getVBS_EXP_POND_EURO_XXX( Double exp, Double offset )
	throws java.lang.Exception{
		VBS vbs = new VBS( posizione );
		double VBS_EURO = vbs.getVBS_EURO();
		double POND = getPonderazioneMesi();
	    return new Double( java.lang.Math.pow( min( VBS_EURO, offset.doubleValue() ), exp.doubleValue() ) * POND );
	}
	
	/**
	 * Adding 10 keeps the log argument at least 10 for non-negative VBS, so VBS 0 yields exactly
	 * POND and VBS 990 yields 3 * POND.
	 */
	public Double getVBS_LOG( )
	throws java.lang.Exception{
	
		VBS vbs = new VBS( posizione );
		double VBS_EURO = vbs.getVBS_EURO();
		double POND = getPonderazioneMesi();
	    return new Double( java.lang.Math.log10( VBS_EURO + 10.0 ) * POND );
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
		return new CaricatoreVentiliDirettoDoppio(this);
	}	
	/**
	 * Scorporo is limited to the regression side and works with the 2012 specification modules and
	 * the no-approximation split method below.
	 */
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
	 * Only regression variable number 10 is split out for this model.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[]{10};
	}	
}
