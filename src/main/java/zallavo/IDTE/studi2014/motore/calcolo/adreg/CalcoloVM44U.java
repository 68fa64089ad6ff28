/*
 * Supplies the inputs for a second scoring model on the same base class. getAD reads sixteen
 * discriminant values, mixing raw D fields with an employee count, local-unit sums and a derived
 * goods share. getRegressione assembles thirteen regression values from accounting helpers,
 * municipal differentials and a VBS amount taken straight from two F fields. Every helper reads
 * the position Hashtable passed to the constructor. The overrides select the Fisher discriminant,
 * per-cluster matrices, the double ventili loader and the 2012 scorporo modules, and mark
 * regression variables 8 and 9 for splitting.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA12;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

/* Classe per il calcolo del VM44U */
public class CalcoloVM44U extends zallavo.IDTE.studi2014.motore.calcolo.adreg.Calcolo
{
	public CalcoloVM44U(java.util.Hashtable posizione) throws java.lang.Exception{
		super(posizione);
	}

	/**
	 * Sixteen values in fixed positions: eleven raw D fields, then ADD_N, the B00501 and B00401
	 * local-unit sums, and two derived percentages.
	 */
	@Override
	public java.util.Vector getAD() throws java.lang.Exception {
		java.util.Vector variabiliAD = new java.util.Vector();
		NumeroAddettiA12 numAdd = new NumeroAddettiA12( posizione );

	    //1
	    variabiliAD.addElement( new Double( getDoubleValue("D00101")) );
	    //2	
	    variabiliAD.addElement( new Double( getDoubleValue("D00201")) );
	    //3
	    variabiliAD.addElement( new Double( getDoubleValue("D00301")) );
	    //4
	    variabiliAD.addElement( new Double( getDoubleValue("D00401")) );
	    //5
	    variabiliAD.addElement( new Double( getDoubleValue("D00501")) );
	    //6
	    variabiliAD.addElement( new Double( getDoubleValue("D00901")) );
	    //7
	    variabiliAD.addElement( new Double( getDoubleValue("D01001")) );
	    //8
	    variabiliAD.addElement( new Double( getDoubleValue("D01901")) );
	    //9
	    variabiliAD.addElement( new Double( getDoubleValue("D02001")) );
	    //10
	    variabiliAD.addElement( new Double( getDoubleValue("D02101")) );
	    //11
	    variabiliAD.addElement( new Double( getDoubleValue("D03801")) );
	
		NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		// ADD_N depends on both the month weighting and isCodFisc(), so that flag can change the
		// count produced for the same record.
		double ADD_N = numeroAddettiA12.getADD_N(getPonderazioneMesi(),isCodFisc() );
		//12
		variabiliAD.addElement(new Double(ADD_N));
		//13
		variabiliAD.addElement(getSommaUnitaLocali("B00501"));
		//14
		variabiliAD.addElement(getSommaUnitaLocali("B00401"));
		
		double MERCE_FOTOCOP_NSERV_P = new Double( getDoubleValue("D00701") );
		double MERCE_W_SERVIZI_P = new Double( sommaCampi("D02301","D02401", "D02501") );
		// The D00701 share is reduced by the service percentage before D00601 and D00801 are
		// added. D00701 40 with services 25 gives 40 * 75 / 100 = 30; adding D00601 10 and D00801
		// 5 gives 45.
		MERCE_FOTOCOP_NSERV_P = MERCE_FOTOCOP_NSERV_P * ( 100.0 - MERCE_W_SERVIZI_P ) / 100.0;
		double MERCE_W_AUDIO_FOTOC_P = new Double( getDoubleValue("D00601") ) + MERCE_FOTOCOP_NSERV_P + new Double( getDoubleValue("D00801" ) );
		//15
		variabiliAD.addElement( new Double( MERCE_W_AUDIO_FOTOC_P) );
		//16
		variabiliAD.addElement( new Double( MERCE_W_SERVIZI_P) );
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei(){
		return new String[]{
			"Punti vendita con offerta costituita per lo più da mobili per ufficio",
			"Negozi di prodotti informatici di più grandi dimensioni con offerta prevalente di sistemi hardware",
			"Negozi di prodotti informatici con offerta prevalente di sistemi hardware",
			"Punti vendita con offerta integrata da servizi",
			"Punti vendita generalmente organizzati in franchising o affiliati",
			"Punti vendita con offerta focalizzata sulle attrezzature per ufficio",
			"Punti vendita di più grandi dimensioni",
			"Negozi di prodotti informatici con offerta focalizzata per lo più su sistemi software",
			"Punti vendita con ampio assortimento focalizzato su articoli di consumo"
		};
	}	
	/* Metodo per recuperare le variabili di regressione utilizzate dal modello   */
	/* VM44U */
	public java.util.Vector getRegressione() throws java.lang.Exception {
		// Unlike CalcoloVM43U, the variable cost is floored at zero before the KNNUCV override,
		// and VBS_EURO comes from two F fields rather than a VBS helper.
		double CE_SST_DIP1,CVPROD_POS,CV_PROD_POS_EURO,AL_COSTI_SPS_EURO,df2ret,SOCI_COL_N,SOCI_COL_RETR,VBS_EURO,df2afve;

		java.util.Vector variabiliReg = new java.util.Vector();
		NumeroAddettiA12 numeroAddetti = new NumeroAddettiA12( posizione );

		// 1 
		CE_SPS_DIP ce = new CE_SPS_DIP(posizione, true);
		CE_SST_DIP1 = ce.getCE_SPS_DIP_EURO( true );
	
		// 2
		CVPROD cvprod = new CVPROD( posizione );
		CVPROD_POS = new Double( cvprod.getCVPROD_POS_EURO( ) );
		// The floor comes before the KNNUCV check, so -2000 with KNNUCV "-1" and KNMACV 3000 gives
		// 3000. Any other KNNUCV value, or none, replaces the cost entirely.
		CV_PROD_POS_EURO = new Double( java.lang.Math.max( CVPROD_POS, 0.0) );
		if ((posizione.get("KNNUCV") != null) && (((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))) {
			CV_PROD_POS_EURO += getDoubleValue( "KNMACV" );           
		} else {
			CV_PROD_POS_EURO = getDoubleValue( "KNNUCV" );
		};
		
		// 3
		AL_COSTI_SPS costEur = new AL_COSTI_SPS( posizione, true );
		AL_COSTI_SPS_EURO = costEur.getAL_COSTI_SPS_EURO(true);
	
		// 4
		df2ret = CalcoliUtili.roundSas8( getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_SMCOMP2, "B00101", new String[]{"B00101"},false ),4);
		
		// 5
		SOCI_COL_N = numeroAddetti.getSOCI_COL_N(getPonderazioneMesi());
		// The partner count weighted by the rounded municipal differential; it enters the vector
		// right after the raw count.
		SOCI_COL_RETR = new Double( SOCI_COL_N * df2ret );

		// 6
		VBS_EURO = java.lang.Math.max( getDoubleValue("F02901") - getDoubleValue("F02902"), 0.0 )  ;
	
		// 7
		double sommaB04 = getSommaUnitaLocali("B00401");
		df2afve = 0.0;
		// Without a positive B00401 total the rent differential stays 0, which avoids a division
		// by zero; a product of 3.0 over a total of 2.0 gives 1.5.
		if (sommaB04 > 0.0) {
			df2afve = CalcoliUtili.roundSas8( getProdottoDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_COMUNALE_CANONE_AFFITTO_LOCALI, "B00101", new String[]{"B00101"} , "B00401")  / getSommaUnitaLocali("B00401"),4);            
		} 	
		variabiliReg.addElement( new Double( AL_COSTI_SPS_EURO) );
		variabiliReg.addElement( new Double( CE_SST_DIP1) );
		// Three caps on the same cost: 70000 enters as 70000, 50000 and 60000.
		variabiliReg.addElement( new Double( java.lang.Math.min(CV_PROD_POS_EURO, 200000.0)) );
		variabiliReg.addElement( new Double( java.lang.Math.min(CV_PROD_POS_EURO, 50000.0) ));
		variabiliReg.addElement( new Double( java.lang.Math.min(CV_PROD_POS_EURO, 60000.0) ));
		variabiliReg.addElement( new Double( CV_PROD_POS_EURO * df2afve) );
		variabiliReg.addElement( new Double( CV_PROD_POS_EURO ));
		variabiliReg.addElement( new Double( SOCI_COL_N ));
		variabiliReg.addElement( new Double( SOCI_COL_RETR));
		// F01601 less F01602, plus four more F fields, enters as a single element.
		variabiliReg.addElement( new Double( getDoubleValue("F01601") - getDoubleValue("F01602") + sommaCampi("F01701","F01803", "F02203", "F02202" ) ));
		// The VBS terms are weighted inline by the month factor: VBS 100000 gives 100000^0.3,
		// about 31.62, times the weighting.
		variabiliReg.addElement( new Double( java.lang.Math.pow( VBS_EURO, 0.3 ) ) * getPonderazioneMesi() );
		variabiliReg.addElement( new Double( log10( VBS_EURO + 10.0 ) * getPonderazioneMesi() ));
		variabiliReg.addElement( new Double( VBS_EURO ) * getPonderazioneMesi() );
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
	 * Regression variables 8 and 9 are the ones split out for this model.
	 */
	@Override
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		return new int[]{8,9};
	}		
}
