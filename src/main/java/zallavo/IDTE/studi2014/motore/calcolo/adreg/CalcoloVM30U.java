/*
 * Builds, from the position's field map, the two input vectors for one sector's estimate. getAD
 * returns five values: two summed unit fields, a worker count, D00501 and a sum of seven other D
 * fields. getRegressione returns eleven regression terms derived from cost helpers, territorial
 * clusters and municipal differentials; it computes and sets the territorial weights before it
 * reads the cluster unit sums. The remaining methods return fixed module implementations for the
 * discriminant, matrix and ventile loading and the split (scorporo) steps.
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
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloVM30U extends Calcolo
{
	public CalcoloVM30U( Hashtable posizione ) throws Exception
	{
		super( posizione );
	}

	/**
	 * Three homogeneous-group descriptions, built as a new array on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		String[] tmp = {
			"Negozi con offerta diversificata di surgelati",
			"Negozi con offerta prevalente di prodotti ittici surgelati di più grandi dimensioni",
			"Negozi con offerta focalizzata su prodotti ittici surgelati" };

		return tmp;
	}
	
	public Vector<Double> getAD() throws Exception
	{
	  Vector<Double> variabiliAD = new Vector<Double>();
	  // The worker-count helper is obtained for this position's month weighting, which also serves
	  // as the floor applied below.
	  NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
	  
	  variabiliAD.addElement( new Double( this.getSommaUnitaLocali( "B00401" ) ) );
	  variabiliAD.addElement( new Double(this.getSommaUnitaLocali( "B00501" )) );
	  double ADD_N = 0;
	  // The flag picks the formula: FORMULA_121 when isCodFisc() is true, FORMULA_122 otherwise.
	  if(this.isCodFisc() == true) 
		ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_121,this.getPosizione());
	  else 
		ADD_N = numeroAddetti.calcola(numeroAddetti.FORMULA_122,this.getPosizione());
	  
	  // The worker count is floored at the month weighting; for example ADD_N 0.5 with weighting 1
	  // gives 1.
	  variabiliAD.addElement( new Double(max(ADD_N,this.getPonderazioneMesi()) ) );

	  variabiliAD.addElement( new Double( this.getDoubleValue("D00501")) );
      // D00501 is already added on its own above, so this sum covers the other seven D fields.
      variabiliAD.addElement( new Double( this.sommaCampi("D00101", "D00201","D00301","D00401","D00601","D00701","D00801" )) );
      
	  
	  return variabiliAD;
	}

	public Vector<Double> getRegressione() throws Exception
	{
      Vector<Double> variabiliReg = new Vector<Double>();
/////////////////////////////////////////////
// calcolo e impostazione territoriale ponderata
/////////////////////////////////////////////
      double[ ] TERPOND = getClustersTerritoriali( SystemPath.FILE_COMTR, new String[ ] { "B00101" }, false, false );
      this.impostaTerrPonderata( TERPOND );
      double P_CLC3 = this.getSommaUnitaLocaliTerritoriale( SystemPath.FILE_COMTR, "B00401", 3, 3 );
      double P_CLC5 = this.getSommaUnitaLocaliTerritoriale( SystemPath.FILE_COMTR, "B00401", 5, 5 );
   
/////////////////////////////////////////////
// calcolo CVPROD_POS_EURO
/////////////////////////////////////////////
      double CVPROD_POS_EURO= 0.0;
      // The null check keeps the cast and compare from failing on a missing KNNUCV. A value of
      // "-1" switches to the derived amount from getCvProdCondDeltaArt93; any other value is read
      // as the number itself.
      if ( posizione.get("KNNUCV") != null && ((String)posizione.get("KNNUCV")).equalsIgnoreCase( "-1" ) )
    	  CVPROD_POS_EURO = new Double(zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getCvProdCondDeltaArt93(this.getPosizione()));
      else
    	  CVPROD_POS_EURO= new Double(this.getDoubleValue("KNNUCV") );

/////////////////////////////////////////////
// calcolo CE_SERVIZI_EURO_MAX
/////////////////////////////////////////////
      double CE_SERVIZI_EURO_MAX=new Double( zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getCeServiziEuroMax(this.getPosizione()));

/////////////////////////////////////////////
// calcolo CE_SPS_DIP_EURO_MAX
/////////////////////////////////////////////
      double CE_SPS_DIP_EURO_MAX=zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getCeSpsDipEuroAbbattimento( posizione );
      
/////////////////////////////////////////////
// calcolo ALTS_CAN_OMAG_LIB_EURO
/////////////////////////////////////////////
      double ALTS_CAN_OMAG_LIB_EURO = zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getAltsCanOmagLibEuro( posizione );

/////////////////////////////////////////////
// calcolo TOTSER_CAN_OMAG_LIB_EURO
/////////////////////////////////////////////
      double TOTSER_CAN_OMAG_LIB_EURO = CE_SERVIZI_EURO_MAX + ALTS_CAN_OMAG_LIB_EURO;
      
/////////////////////////////////////////////
// calcolo VBS_EURO
/////////////////////////////////////////////
      double VBS_EURO = new Double( max( zallavo.IDTE.studi2014.motore.common.CalcoliUtili.getBeniStrumentaliMobili( this.getPosizione() ) ,0) );
      
/////////////////////////////////////////////
// calcolo df2ret
/////////////////////////////////////////////
      double df2ret = zallavo.IDTE.studi2014.motore.common.CalcoliUtili.roundSas8( this.getProdottoDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SMCOMP1,"B00101",new String[]{"B00101"},"B00401") / ( this.getSommaUnitaLocali( "B00401" ) == 0 ? 1 : this.getSommaUnitaLocali( "B00401" ) ),4 );
    
      
/////////////////////////////////////////////     
//calcolo SOCI_COL_N
/////////////////////////////////////////////
      NumeroAddetti numeroAddetti = NumeroAddetti.getInstance(this.getPonderazioneMesi());
      // SOCI_COL_N is FORMULA_91 plus FORMULA_92 floored at zero; getSOCI_COL_N below is not used
      // here.
      double SOCI_COL_N = new Double(numeroAddetti.calcola(numeroAddetti.FORMULA_91,this.getPosizione()) +  max(numeroAddetti.calcola(numeroAddetti.FORMULA_92,this.getPosizione()),0)); 
/////////////////////////////////////////////
// impostazione delle variabili del vettore
/////////////////////////////////////////////
      variabiliReg.addElement( ALTS_CAN_OMAG_LIB_EURO );
      variabiliReg.addElement( CE_SERVIZI_EURO_MAX );
      variabiliReg.addElement( CE_SPS_DIP_EURO_MAX );
      // D02601_new is applied as a percentage, so 20000 with 25 gives 5000.
      variabiliReg.addElement( CVPROD_POS_EURO * this.getDoubleValue("D02601_new")/ 100 );
      // Capped copies of the same amount: with 30000 the caps at 10000 and 50000 give 10000 and
      // 30000, followed by the uncapped 30000.
      variabiliReg.addElement( min( CVPROD_POS_EURO, 10000 ) );
      variabiliReg.addElement( min( CVPROD_POS_EURO, 50000 ) );
      variabiliReg.addElement( CVPROD_POS_EURO );  
      // Share of CVPROD_POS_EURO weighted by the units in territorial clusters 3 and 5 over all
      // units. For example 20000 * (1 + 1) / 4 = 10000. A zero B00401 total divides by 1
      // instead.
      double CVP_CC35 = new Double(CVPROD_POS_EURO * ( P_CLC3 + P_CLC5 ) / ( this.getSommaUnitaLocali( "B00401" ) == 0 ? 1 : this.getSommaUnitaLocali( "B00401" ) ));
      variabiliReg.addElement( CVP_CC35 );
      // The collaborator count is scaled by the per-unit differential computed above.
      variabiliReg.addElement( SOCI_COL_N * df2ret );
      variabiliReg.addElement( TOTSER_CAN_OMAG_LIB_EURO );  
      // Capital goods are scaled by the month weighting.
      variabiliReg.addElement( VBS_EURO * this.getPonderazioneMesi() );

      return variabiliReg;
      
		    	    
      
	}
	
// SOCI_COL_N
	protected double getSOCI_COL_N()
	throws Exception
	{
		// Percent fields are divided by 100 to give person counts. Partners (A01102, A01202) above
		// the month weighting add to associates (A00902, A01002) and family members (A00702,
		// A00802). For example partners 300, weighting 1, associates 100 and family 0 give 2 + 1 =
		// 3.
		double SOCI_COL_N = 0;				/* OUT_VAR */
		double soci = 0;
		double associati = 0;
		double fam = 0;
		double pond = getPonderazioneMesi();
		soci = getDoubleValue("A01102") +
			   getDoubleValue("A01202");
		associati = getDoubleValue("A00902") +
					getDoubleValue("A01002");
		fam = getDoubleValue("A00702") + getDoubleValue("A00802");
		// With no partners the weighting is not subtracted, so the result is family plus
		// associates alone.
		if (soci == 0)
			SOCI_COL_N =  fam / 100 + associati / 100;
		else
			SOCI_COL_N = max(0, soci / 100 - pond) + associati / 100 + fam / 100;
		return SOCI_COL_N;
	}

	
  /**
   * The Fisher discriminant function is bound to this calculation.
   */
  public CalcoloDiscriminante getModuloCalcoloDiscriminante()
  {
        return new CalcoloDiscriminanteFunzioneFisher(this);
    }

  /**
   * Regression matrices are loaded directly, per cluster.
   */
  public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
  {
      return new CaricatoreMatriciRegrDirettoPerCluster(this);
  }

  /**
   * The plain direct ventile loader.
   */
  public CaricatoreVentili getModuloCaricatoreVentili()
  {
      return new CaricatoreVentiliDiretto(this);
  }

	protected TipologiaScorporo getTipologiaScorporo()
	{
		// Splitting applies to the regression only.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{
		// Saving uses the 2010 specification, while calculability and the coefficient below use
		// 2011.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}
	
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{
		return new CoefficienteScorporoSpecificaTecnicaAggi2011( this );
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{
		// Values are split with the no-approximation method.
		return new MetodologiaScorporaValoriNoApprox();
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		// No regression variable progressives are listed for splitting.
		return null;
	}
	


}
