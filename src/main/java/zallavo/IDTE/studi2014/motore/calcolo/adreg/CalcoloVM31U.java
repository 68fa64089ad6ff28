/*
 * Prepares the inputs for another sector in the same way as the sibling class. getAD returns
 * fifteen raw field values unchanged, and getRegressione builds fourteen terms from the
 * contribution, other-costs and municipal-differential helpers. The module getters choose 2012
 * specification components and the double direct ventile loader. Regression progressives 12 and 13
 * are listed for splitting.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.AL_COSTI_SPS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM31U extends Calcolo
{
	public CalcoloVM31U( Hashtable posizione ) throws Exception
	{
		super( posizione );
	}

	/**
	 * Each value is read as a double straight from its field, in fixed order, with no derivation.
	 */
	public Vector getAD()
	throws Exception
	{
		Vector<Double> variabiliAD= new Vector<Double>();

		variabiliAD.addElement( new Double( this.getDoubleValue("D00601") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D00701") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D00901") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D01001") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D01401") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D01501") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D01601") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D01701") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("D03401") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("Z00201") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("Z00301") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("Z00401") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("Z00501") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("Z01501") ) );
		variabiliAD.addElement(new Double( this.getDoubleValue("Z01601") ) );		
				
		return variabiliAD;
	}

	public String[] getDescrizioniGruppiOmogenei()
	{
		// Nine group descriptions; they are returned in this order as a new array on each call.
		String[] tmp = {
			"Ingrossi con offerta prevalente di oreficeria usata che acquistano da privati e generalmente effettuano la raccolta di oreficeria usata destinata alla fusione/trasformazione",
			"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) per lo più di gioielleria in argento, posateria in argento, vasellame ed oggettistica varia in argento",
			"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti)",
			"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) per lo più di perle, pietre preziose, semipreziose e dure",
			"Ingrossi che effettuano prevalentemente vendita al banco o a libero servizio (cash&carry) per lo più di perle, pietre preziose, semipreziose e dure",
			"Ingrossi che effettuano in prevalenza vendita sul territorio diretta (senza venditori e/o agenti) per lo più di prodotti di orologeria",
			"Ingrossi che effettuano prevalentemente vendita al banco o a libero servizio (cash&carry)",
			"Ingrossi che effettuano in prevalenza vendita sul territorio tramite telefono, fax, on line, ecc.",
			"Ingrossi che effettuano in prevalenza vendita sul territorio indiretta (tramite venditori e/o agenti)" };

		return tmp;
	}
	
	public Vector getRegressione()
	throws Exception
	{

		Vector<Double> variabiliReg = new Vector<Double>();
		// The other-costs amount comes from the AL_COSTI_SPS helper built on the same position
		// map.
		AL_COSTI_SPS alCostiSps = new AL_COSTI_SPS(posizione,true);
		double AL_COSTI_SPS_EURO = alCostiSps.getAL_COSTI_SPS_EURO_2(true);
		CVPROD cvprod = new zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD(posizione);
		// The computed contribution is floored at zero before any KNNUCV adjustment.
		double CV_PROD_POS_EURO = this.MAX(cvprod.getCVPROD_EURO(), 0);
	      
		// With KNNUCV "-1", KNMACV is added to the floored amount; otherwise KNNUCV replaces it
		// outright. For example 5000 plus KNMACV 1000 gives 6000, while KNNUCV 8000 gives 8000
		// whatever was computed.
		if ( posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase( "-1" ) )
	    	  CV_PROD_POS_EURO = CV_PROD_POS_EURO + this.getDoubleValue("KNMACV") ;
		else
	    	  CV_PROD_POS_EURO= this.getDoubleValue("KNNUCV");
			
		// Total costs are the adjusted contribution plus the other costs, for example 6000 + 4000
		// = 10000.
		double TOT_COSTI = new Double( CV_PROD_POS_EURO +  AL_COSTI_SPS_EURO);
		
		// Family fields plus partner fields above the month weighting, plus A00902. With
		// A00702+A00802 at 100, A01002+A01102 at 200, weighting 1 and A00902 at 50, this gives 1 +
		// 1 + 0.5 = 2.5.
		double SOCI_COL_N = new Double((sommaCampi("A00702","A00802") / 100) + (max(0, sommaCampi("A01002","A01102")/100 - (1*this.getPonderazioneMesi()) ) + this.getDoubleValue("A00902")/100)); 

		// Unlike the sibling class, the differentials from SMCOMP3 are summed rather than divided
		// by a unit total, then rounded to four decimals.
		double df2ret = zallavo.IDTE.studi2014.motore.common.CalcoliUtili.roundSas8(this.getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP3, "B00101", new String[]{"B00101"}, false), 4);

      
/////////////////////////////////////////////
// impostazione delle variabili del vettore
/////////////////////////////////////////////
		variabiliReg.addElement(new Double(AL_COSTI_SPS_EURO));
      
		// The caps are not in ascending order, and each term's meaning comes from its position.
		// For example total costs of 70000 give 70000, 70000, 45000, 60000 and 70000.
		variabiliReg.addElement(new Double(min(TOT_COSTI,100000)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,140000)));		
		variabiliReg.addElement(new Double(min(TOT_COSTI,45000)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,60000)));
		variabiliReg.addElement(new Double(min(TOT_COSTI,80000)));
		
		
		// The contribution is capped at 140000, 320000, 60000 and 70000, then added uncapped.
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,140000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,320000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,60000)));
		variabiliReg.addElement(new Double(min(CV_PROD_POS_EURO,70000)));
		variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
		
		variabiliReg.addElement(new Double(SOCI_COL_N));
		variabiliReg.addElement(new Double(SOCI_COL_N * df2ret));
		
		variabiliReg.addElement(new Double(TOT_COSTI));
		return variabiliReg;
      
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

	public CaricatoreVentili getModuloCaricatoreVentili()
	{
		// The double direct ventile loader is used, unlike the plain one in the sibling class.
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
	
	protected TipologiaScorporo getTipologiaScorporo()
	{
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		// Saving, calculability and coefficient all follow the 2012 specification.
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2012( this );
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		// Progressives 12 and 13 of the regression vector are the ones split.
		return new int[] { 12, 13 };
	}
}
