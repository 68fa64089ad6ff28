/*
 * Turns one position's facility counts and accounting figures into the inputs of a larger
 * estimation pipeline, with the shared steps run by the Calcolo superclass. getAD sorts the mix of
 * facilities (tennis, the E019–E022 fields, pools, the E010–E012 fields, golf, riding) into mostly
 * exclusive cases and buckets each case's total into levels 1–3. getRegressione builds twenty
 * regression values from accounting elements, the getPonderazioneMesi month weighting and two
 * rounded municipal differentials. The remaining methods return new instances of the discriminant,
 * matrix, ventili, saving, calcolabilità and scorporo modules, and fix scorporo to regression
 * variable 12 only.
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

import java.util.Hashtable;
import java.util.Vector;


public class CalcoloVG83U extends Calcolo
{

	/**
	 * Hands the hashtable straight to Calcolo; this class adds no fields of its own.
	 */
	public CalcoloVG83U(Hashtable p) throws Exception
	{
		super(p);
	}

	/**
	 * Returns thirteen Doubles whose meaning is set only by the addElement order at the end, so
	 * adding, removing or swapping a value shifts every value after it.
	 */
	public Vector getAD() throws Exception
	{
		Vector v = new Vector();;


		// Every level and flag starts at 0, so a position that matches none of the cases below
		// yields zeros rather than missing entries.
		double PL_TENNIS = 0; double PL_POLISPORTIVE = 0; double PL_PALESTRE_PISCINE = 0;
		double PL_TENNIS_CALC = 0; double FLAG_POLIV_SN = 0; double FLAG_PISCINE_SN = 0; double FLAG_PISCINE_AP_SN = 0;
		double FL_MANEGGIO_SN = 0;

		double TOT_CAMPI_TENNIS_N = 0;
		// Tennis courts count only when the four E019–E022 fields sum to zero; a mix of both types
		// is handled by TOT_CALCIO_TENNIS_N instead.
		if (sommaCampi("E01901", "E01902", "E02101", "E02201") == 0)
		{
			TOT_CAMPI_TENNIS_N = sommaCampi("E03201", "E03202");
		}


		// Buckets are (0,1]→1, (1,4]→2, above 4→3; for example 3 courts give 2 and 5 give 3, and a
		// fractional 0.5 still gives 1.
		if (TOT_CAMPI_TENNIS_N > 0)
		{
			if (TOT_CAMPI_TENNIS_N <= 1)
			{
				PL_TENNIS = 1;
			}

			if (TOT_CAMPI_TENNIS_N > 1 && TOT_CAMPI_TENNIS_N <= 4)
			{
				PL_TENNIS = 2;
			}

			if (TOT_CAMPI_TENNIS_N > 4)
			{
				PL_TENNIS = 3;
			}
		}

		double TOT_CAMPI_POLIVALENTI_N = 0;
		// The E019–E022 fields count alone only when the tennis, pool and E010–E012 groups are all
		// zero.
		if (sommaCampi("E03201", "E03202") == 0 && sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702") == 0 && sommaCampi("E01001", "E01101", "E01201") == 0)
		{
			TOT_CAMPI_POLIVALENTI_N = sommaCampi("E01901", "E01902", "E02101", "E02201");
		}

		if (TOT_CAMPI_POLIVALENTI_N > 0)
		{
			FLAG_POLIV_SN = 1;
		}

		double TOT_CALCIO_TENNIS_N = 0;
		// Needs both tennis and E019–E022 fields; the final test uses ||, so it passes when at
		// least one of the pool and E010–E012 groups is zero.
		if (sommaCampi("E01901", "E01902", "E02101", "E02201") > 0 && sommaCampi("E03201", "E03202") > 0 && (sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702") == 0 || sommaCampi("E01001", "E01101", "E01201") == 0))
		{
			TOT_CALCIO_TENNIS_N = sommaCampi("E01901", "E01902", "E02101", "E02201", "E03201", "E03202");
		}

		// Example: 2 E019–E022 fields plus 3 tennis courts give 5, which falls in (4,8] and yields
		// level 2.
		if (TOT_CALCIO_TENNIS_N > 0)
		{
			if (TOT_CALCIO_TENNIS_N <= 4)
			{
				PL_TENNIS_CALC = 1;
			}

			if (TOT_CALCIO_TENNIS_N > 4 && TOT_CALCIO_TENNIS_N <= 8)
			{
				PL_TENNIS_CALC = 2;
			}

			if (TOT_CALCIO_TENNIS_N > 8)
			{
				PL_TENNIS_CALC = 3;
			}
		}

		double TOT_PISCINE_N = 0;
		// The gate checks only the *01 pool fields, but the total adds the *02 fields as well, and
		// it applies only when E010–E012 is zero.
		if (sommaCampi("E01301", "E01501", "E01701") > 0 && sommaCampi("E01001", "E01101", "E01201") == 0)
		{
			TOT_PISCINE_N = sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702");
		}


		// Summed with no condition, so golf can be non-zero together with any other case.
		double TOT_CAMPI_GOLF_N = sommaCampi("E02501", "E02601", "E02701", "E02801", "E02901");

		if (TOT_PISCINE_N > 0)
		{
			FLAG_PISCINE_SN = 1;
		}

		double PISCINE_SOLO_APERTO_N = 0;
		// Needs the *01 pool fields to be zero, while TOT_PISCINE_N needs them positive, so at
		// most one of the two counts is positive.
		if (sommaCampi("E01301", "E01501", "E01701") == 0 && sommaCampi("E01302", "E01502", "E01702") > 0 && sommaCampi("E01001", "E01101", "E01201") == 0)
		{
			PISCINE_SOLO_APERTO_N = sommaCampi("E01302", "E01502", "E01702");
		}

		if (PISCINE_SOLO_APERTO_N > 0)
		{
			FLAG_PISCINE_AP_SN = 1;
		}

		double TOT_MANEGGIO_N = sommaCampi("E03001", "E03002");

		if (TOT_MANEGGIO_N > 0)
		{
			FL_MANEGGIO_SN = 1;
		}

		double TOT_PALESTRE_PISCINE_N = 0;
		// Pools and E010–E012 with no tennis or E019–E022 fields; for example 2 pools plus 3
		// E010–E012 fields give 5 and level 2.
		if (sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702") > 0 && sommaCampi("E01001", "E01101", "E01201") > 0 && sommaCampi("E03201", "E03202", "E01901", "E01902", "E02101", "E02201") == 0)
		{
				TOT_PALESTRE_PISCINE_N = sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702") + sommaCampi("E01001", "E01101", "E01201");
		}


		if (TOT_PALESTRE_PISCINE_N > 0)
		{
			if (TOT_PALESTRE_PISCINE_N <= 4)
			{
				PL_PALESTRE_PISCINE = 1;
			}

			if (TOT_PALESTRE_PISCINE_N > 4 && TOT_PALESTRE_PISCINE_N <= 8)
			{
				PL_PALESTRE_PISCINE = 2;
			}

			if (TOT_PALESTRE_PISCINE_N > 8)
			{
				PL_PALESTRE_PISCINE = 3;
			}
		}


		double TOT_POLISPORTIVI_N = 0;
		// The same pool and E010–E012 test as above, but here the tennis and E019–E022 fields must
		// be positive, so it never matches the same position as TOT_PALESTRE_PISCINE_N.
		if (sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702") > 0 && sommaCampi("E01001", "E01101", "E01201") > 0 && sommaCampi("E03201", "E03202", "E01901", "E01902", "E02101", "E02201") > 0)
		{
			TOT_POLISPORTIVI_N = sommaCampi("E01301", "E01302", "E01501", "E01502", "E01701", "E01702") + sommaCampi("E01001", "E01101", "E01201") + sommaCampi("E03201", "E03202") + sommaCampi("E01901", "E01902", "E02101", "E02201");
		}

		if (TOT_POLISPORTIVI_N > 0)
		{
			if (TOT_POLISPORTIVI_N <= 4)
			{
				PL_POLISPORTIVE = 1;
			}

			if (TOT_POLISPORTIVI_N > 4 && TOT_POLISPORTIVI_N <= 8)
			{
				PL_POLISPORTIVE = 2;
			}

			if (TOT_POLISPORTIVI_N > 8)
			{
				PL_POLISPORTIVE = 3;
			}
		}


		v.addElement ( new Double( PL_TENNIS ) );
		v.addElement ( new Double( TOT_CAMPI_POLIVALENTI_N ) );
		v.addElement ( new Double( FLAG_POLIV_SN ) );
		v.addElement ( new Double( PL_TENNIS_CALC ) );
		// E03101 is read as a single value rather than summed, and it has no level or flag of its
		// own.
		v.addElement ( new Double( getDoubleValue("E03101") ) );
		v.addElement ( new Double( TOT_CAMPI_GOLF_N ) );
		v.addElement ( new Double( FLAG_PISCINE_SN ) );
		v.addElement ( new Double( PISCINE_SOLO_APERTO_N ) );
		v.addElement ( new Double( FLAG_PISCINE_AP_SN ) );
		v.addElement ( new Double( TOT_MANEGGIO_N ) );
		v.addElement ( new Double( FL_MANEGGIO_SN ) );
		v.addElement ( new Double( PL_PALESTRE_PISCINE ) );
		v.addElement ( new Double( PL_POLISPORTIVE ) );

		return v;
	}

	/**
	 * Builds a new eleven-label array on each call.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[] { "Gestione di piscine coperte",
													"Gestione di impianti sportivi dotati di campi da tennis e campi polivalenti",
													"Gestione di piste da motociclismo/motocross/go-kart",
													"Gestione di impianti sportivi dotati di palestra e piscina",
													"Gestione di centri equitazione",
													"Gestione di palestre",
													"Gestione di campi da tennis",
													"Gestione di campi da golf",
													"Gestione di campi polivalenti",
													"Gestione di impianti polisportivi",
													"Gestione di piscine scoperte"
												};
		}

	/**
	 * Returns twenty Doubles, again placed by position alone.
	 */
	public Vector getRegressione() throws Exception
	{
		Vector v = new Vector();

    NumeroAddettiA12 numeroAddettiA12 = new NumeroAddettiA12(posizione);
		CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
		// The CE_SPS_DIP maximum is folded into ALTS_CAN_OMAG_LIB_DIP_EURO just below, so the
		// first output value already contains it while position four also reports it alone.
		double CE_SPS_DIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
		ALTS_CAN_OMAG_LIB_DIP altsCanOmagLibEuro = new ALTS_CAN_OMAG_LIB_DIP(posizione);		
		double ALTS_CAN_OMAG_LIB_DIP_EURO = altsCanOmagLibEuro.getALTS_CAN_OMAG_LIB_DIP_EURO();

    ALTS_CAN_OMAG_LIB_DIP_EURO += CE_SPS_DIP_EURO;

    CVPROD cvProd = new CVPROD(posizione);
    double CVPROD_POS_EURO = cvProd.getCVPROD_POS_EURO();

    // When KNNUCV is the string "-1", KNMACV is added to the computed CVPROD; in every other case,
    // including a missing key, the computed value is replaced by getDoubleValue("KNNUCV").
    if (posizione.get("KNNUCV") != null && ((String) posizione.get("KNNUCV")).equalsIgnoreCase("-1"))
    {
      CVPROD_POS_EURO += getDoubleValue("KNMACV");
    } else {
      CVPROD_POS_EURO = getDoubleValue("KNNUCV");
    }

		CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
		double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();

    double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_DIP_EURO +CE_SERVIZI_EURO;


		// Each count is multiplied by getPonderazioneMesi; this sum uses three of the four fields
		// that getAD groups with it.
		double REG_CAMPI_CALCETTO_N = sommaCampi("E01901", "E01902", "E02101") * getPonderazioneMesi();

		double REG_CAMPI_TENNIS_N = sommaCampi("E03201", "E03202") * getPonderazioneMesi();

		double REG_CUM_ATT_FISICA_CHIUSO_MQ = getSommaUnitaLocali("B00801") * getPonderazioneMesi();

		double REG_PISCINE_APERTO_N = 0;
		double REG_PISCINE_TOT_N = 0;

		REG_PISCINE_APERTO_N = sommaCampi("E01302", "E01502", "E01702") * getPonderazioneMesi();

		// The same as (*01 + *02 pool fields) × month weight; the *02 part alone is
		// REG_PISCINE_APERTO_N.
		REG_PISCINE_TOT_N = sommaCampi("E01301", "E01501", "E01701") * getPonderazioneMesi() +
												sommaCampi("E01302", "E01502", "E01702") * getPonderazioneMesi();

		// Both municipal differentials are keyed on B00101 and rounded to 4 decimals with
		// roundSas8; df2ret scales only SOCI_COL_RETR, while df2red scales the log cost and the
		// VBS value.
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SGCOMP7, "B00101", new String [] {"B00101"}, false), 4);
   	double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String [] {"B00101"},false), 4);


   	double SOCI_COL_N = numeroAddettiA12.getSOCI_COL_N( getPonderazioneMesi() );
		double SOCI_COL_RETR = SOCI_COL_N * df2ret;

		TOTSER_CAN_OMAG_LIB TOTSER_CAN_OMAG_LIB_EURO = new TOTSER_CAN_OMAG_LIB(posizione);

		double TOT_COSTI = CVPROD_POS_EURO + AL_COSTI_SPS_EURO;

		// Adding 10 keeps the logarithm defined at zero cost, where TOT_COSTI = 0 gives log10(10)
		// = 1, and 990 gives log10(1000) = 3 before the df2red factor.
		double TOT_COSTI_LOG = Math.log10(TOT_COSTI + 10);
		double TOT_COSTI_LOG_REDD = TOT_COSTI_LOG * df2red;

		VBS vbs = new VBS(posizione);
		double VBS_EURO = vbs.getVBS_EURO();
		// VBS is floored at 3000 before the power is taken; VBS 1000 gives 3000^0.4 ≈ 24.6, then
		// the month weight is applied.
		double VBS04_3000_EURO = Math.pow( max(VBS_EURO, 3000), 0.4 ) * getPonderazioneMesi();

		double VBS_POND_3000_EURO = max(VBS_EURO, 3000) * getPonderazioneMesi();

		double VBS_3000_REDD = VBS_POND_3000_EURO * df2red;





		v.addElement ( new Double( ALTS_CAN_OMAG_LIB_DIP_EURO ) );
		v.addElement ( new Double( AL_COSTI_SPS_EURO ) );
		v.addElement ( new Double( CE_SERVIZI_EURO ) );
		v.addElement ( new Double( CE_SPS_DIP_EURO ) );
		v.addElement ( new Double( CVPROD_POS_EURO ) );
		// Two sums are built inline rather than kept in variables; the one at the later position
		// equals TOT_COSTI.
		v.addElement ( new Double( CVPROD_POS_EURO + CE_SERVIZI_EURO ) );
		v.addElement ( new Double( REG_CAMPI_CALCETTO_N ) );
		v.addElement ( new Double( REG_CAMPI_TENNIS_N ) );
		v.addElement ( new Double( REG_CUM_ATT_FISICA_CHIUSO_MQ ) );
		v.addElement ( new Double( REG_PISCINE_APERTO_N ) );
		v.addElement ( new Double( REG_PISCINE_TOT_N ) );
		v.addElement ( new Double( SOCI_COL_RETR ) );
		v.addElement ( new Double( TOTSER_CAN_OMAG_LIB_EURO.getTOTSER_CAN_OMAG_LIB_2() ) );
		v.addElement ( new Double( CVPROD_POS_EURO + AL_COSTI_SPS_EURO ) );
		v.addElement ( new Double( TOT_COSTI_LOG_REDD ) );
		v.addElement ( new Double( VBS04_3000_EURO ) );

		// Square-root and 0.8-power forms of the same floored VBS, each weighted by month like the
		// 0.4 form.
		v.addElement ( new Double( Math.pow(max(VBS_EURO, 3000), 0.5) * getPonderazioneMesi() ) );
		v.addElement ( new Double( Math.pow(max(VBS_EURO, 3000), 0.8) * getPonderazioneMesi() ) );
		v.addElement ( new Double( VBS_POND_3000_EURO * df2red ) );
		v.addElement ( new Double( VBS_POND_3000_EURO ) );

		return v;
	}

	public CalcoloDiscriminante getModuloCalcoloDiscriminante()
	{
		 // Each module factory returns a new instance on every call; the ones given this can reach
		 // this calculation's methods.
		 return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione()
	{
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}

  public CaricatoreVentili getModuloCaricatoreVentili(){
	return new CaricatoreVentiliDirettoDoppio( this );
  }

	protected ISalvaCampiAggi getModuloSalvaCampiAggi()
	{


		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}

	protected IAggiCalcolabili getModuloAggiCalcolabili()
	{

		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}

	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo()
	{


		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}

	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori()
	{


		return new MetodologiaScorporaValoriNoApprox();
	}

	protected TipologiaScorporo getTipologiaScorporo()
	{
		// Scorporo is applied to the regression only, and not to the discriminant step.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
    // Only the regression variable with progressive number 12 is subject to scorporo.
    return new int[] {12};
	}

}
