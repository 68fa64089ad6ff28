/*
 * Builds, from one position (a Hashtable handed to the superclass), two ordered Vectors of Double
 * input variables: getAD and getRegressione. Both methods branch on tipoReddito and read the same
 * position through getDoubleValue, sommaCampi, getSommaUnitaLocali and the static helpers of
 * CalcoliUtili and NumeroAddetti. Only the element order identifies each value in the returned
 * Vectors, so adding, removing or reordering an addElement call shifts every later value. The
 * remaining methods return the modules used for discriminant, matrix, ventili, scorporo and saving
 * work, and name the fields that hold weekly hours and weeks per year.
 */
package zallavo.IDTE.studi2014.motore.calcolo.adreg;

import zallavo.IDTE.studi2014.motore.calcolo.aggi.TipologiaScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.AggiCalcolabiliSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.calcolabilita.IAggiCalcolabili;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.metodoscorporo.IMetodologiaScorporaValori;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.ISalvaCampiAggi;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.salvataggio.SalvaCampiAggiSpecificaTecnicaAggi2010;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.CoefficienteScorporoSpecificaTecnicaAggi2011;
import zallavo.IDTE.studi2014.motore.calcolo.aggi.scorporo.ICoefficienteScorporo;
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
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

/**
 * Adds no state of its own; every value is read from the position held by Calcolo, and
 * IStudioConOreSettimane is met by the two field-code getters near the end.
 */
public class CalcoloVK16U extends Calcolo implements IStudioConOreSettimane
{

	public CalcoloVK16U(Hashtable posizione) throws Exception
	{
		super(posizione);
	}

	
	/**
	 * Returns five fixed texts in a new array on each call, so a caller that changes the array
	 * does not affect later calls.
	 */
	public String getDescrizioniGruppiOmogenei()[]{
		return new String[]{
		"Contribuenti che si occupano principalmente di gestione immobiliare",
		"Contribuenti che amministrano un numero elevato di unità immobiliari attraverso l'ausilio di una struttura più articolata",
		"Contribuenti che generalmente si occupano di Facility Management",
		"Contribuenti che generalmente affiancano all'amministrazione immobiliare altre tipologie di attività",
		"Contribuenti che si occupano prevalentemente di amministrazione immobiliare"
		};
	}
	
	/**
	 * The first element is the staff count ADD_N, computed in one of two ways by tipoReddito. It
	 * is followed by raw fields and field sums, giving ten elements in all.
	 */
	public Vector getAD() throws Exception
	{
		Vector<Double> variabiliAD = new Vector<Double>();
		
		//calcoli preliminari
		NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi() );
		
		double ADD_N=0.0;
		if( tipoReddito == 1 ) {
			// The two cases differ only in the NumeroAddetti formula passed: FORMULA_111 when
			// isCodFisc() is true, FORMULA_112 otherwise.
			if( isCodFisc() ) //cod fisc 1
			{
				ADD_N =
						numeroAddetti.calcola(
								NumeroAddetti.FORMULA_111,
								getPosizione());
				
			} else  {//cod fisc no
				ADD_N =
						numeroAddetti.calcola(
								NumeroAddetti.FORMULA_112,
								getPosizione());
				
			}
			// Floors the count at getPonderazioneMesi(): with a weighting of 1.0 and ADD_N of 0.4,
			// the stored value is 1.0.
			variabiliAD.addElement(new Double( max(ADD_N, getPonderazioneMesi()) ) );
		}
		else
		{
			
			double DIP_N =
					numeroAddetti.calcola(
							NumeroAddetti.FORMULA_73,
							getPosizione());
			if( isCodFisc() )
			{
				// Adds to DIP_N a share built from hours per week capped at 50 and weeks capped at
				// 48 times the month weighting. For example, D06001 = 25, D06101 = 24 and
				// weighting 1 give 25/50 * 24/48 = 0.25. With D06001 = 60 the first factor is
				// capped at 1.
				ADD_N = DIP_N +
				(min(50, getDoubleValue("D06001")) / 50) * 
						( min((48*getPonderazioneMesi()), getDoubleValue("D06101")) / 48 );
			}
			else
			{
				// Same scaling applied per person, using hours and weeks averaged over A00501 and
				// then multiplied back by A00501. A zero A00501 adds nothing to DIP_N.
				ADD_N = DIP_N + (getDoubleValue("A00501") == 0 ? 0 : getDoubleValue("A00501")*
				(min(50, getDoubleValue("D06001") / getDoubleValue("A00501")) / 50)*
				( min((48*getPonderazioneMesi()), getDoubleValue("D06101") / getDoubleValue("A00501")) / 48 )); 
			}
						
			
			variabiliAD.addElement(new Double(ADD_N));
		}
		
		
		variabiliAD.addElement(new Double(getDoubleValue("D00101"))); 
		variabiliAD.addElement(new Double(getDoubleValue("D00201"))); 
		variabiliAD.addElement(new Double(getDoubleValue("D00301"))); 
		variabiliAD.addElement(new Double(getDoubleValue("D02901")));
		
		// totale immobili
		variabiliAD.addElement(new Double(sommaCampi("D00401", "D00501","D00601"))); /// Variabili totale immobili ad uso abitativo (le case di civile abitazione e pertinenze (cat cat. A01-A07), gli immobli rurali e i terreno agricoli) 
		
		variabiliAD.addElement(new Double(getDoubleValue("D00701NEW03") + getDoubleValue("D00701NEW11"))); /// Somma del totale (senza distinzioni) di uffici e studi privati, di negozi e botteghe, di laboratori per arti e professioni
		variabiliAD.addElement(new Double(getDoubleValue("D00701NEW04") + getDoubleValue("D00701NEW12"))); /// Somma del totale (senza distinzioni) di alberghi e pensioni, di teatri, cinematografi, sale da concerto e simili, di edifici o locali per esercizi sportivi, di impianti per attività sportive
		variabiliAD.addElement(new Double(getDoubleValue("D00701NEW05") + getDoubleValue("D00701NEW13"))); /// Somma degli stabilimenti balneari e di acque curative, di stabilimenti per bevande, mensa e simili ( categorie catastali dalla C01 alla C06) 
		
		
		variabiliAD.addElement(new Double(getDoubleValue("D04701"))); 
		
		return variabiliAD;
	}
	
	/**
	 * Returns 14 elements when tipoReddito == 1 and 13 otherwise. The two lists share only their
	 * last five elements and D02401, so a regressor's position depends on the branch.
	 */
	public Vector getRegressione() throws Exception
	{
		Vector<Double> variabiliReg = new Vector<Double>();

		if( tipoReddito == 1 ) {
			// variabili di costo/ricavo/
			NumeroAddetti numeroAddetti = NumeroAddetti.getInstance( getPonderazioneMesi() );
			
			
			double CE_SERVIZI_EURO = new Double( CalcoliUtili.getCeServiziEuroMax(getPosizione() ) ).doubleValue();
			double ALTS_CAN_OMAG_LIB_EURO = new Double( CalcoliUtili.getAltsCanOmagLibEuro( getPosizione() ) ).doubleValue();
			
			
			//modalita analitica di calcolo di altre sp
			double f015 = new Double(
					(getDoubleValue("F01501") -
					getDoubleValue("X00101") -
					0.30*((getSommaUnitaLocali("B00301") + getSommaUnitaLocali( "B00401")) - getDoubleValue("X00101")))
				).doubleValue();
			
			double CE_SPS_EURO = new Double( CalcoliUtili.getCeSpsDipEuroMax( getPosizione() ) ).doubleValue();
			
			// Adds f015 and the F00602 − F00702 difference to the CalcoliUtili value and floors
			// the result at zero, so a negative total is stored as 0.
			double CV_PROD_POS_EURO = new Double( 
					max((CalcoliUtili.getCv(getPosizione())+
							getDoubleValue("F00602")-
							getDoubleValue("F00702") + f015), 0.0)
								
			).doubleValue();
			
			// TOT_COSTI is used only in the two capped elements further down, not as an element on
			// its own.
			double TOT_COSTI = new Double(CV_PROD_POS_EURO +
					CE_SERVIZI_EURO + 
					CE_SPS_EURO + 
					ALTS_CAN_OMAG_LIB_EURO).doubleValue();

			
			double TOT_UNI=	(getDoubleValue("D00701NEW02") + getDoubleValue("D00701NEW10"));
			// TOT_UNI ponderato sul rapporto D05801/TOT_UNI, limitato a 2852
			double WTOT_UNI=0.0;
            // Scales TOT_UNI by the per-unit D05801 value, capped at 2852. TOT_UNI = 10 with
            // D05801 = 14260 gives a ratio of 1426, so WTOT_UNI = 10 * 1426/2852 = 5. The guard
            // skips the division when TOT_UNI is zero, leaving 0.
            if (TOT_UNI > 0) {WTOT_UNI= TOT_UNI * (min((getDoubleValue("D05801")/TOT_UNI), (2852.00)) / 2852.00) ;}
            
            double WTOT_LOCAZ = 0;
            // Same pattern for D02502 per D02501 with a cap of 63000. Any ratio at or above the
            // cap leaves WTOT_LOCAZ equal to D02501.
            if (getDoubleValue("D02501")>0) {WTOT_LOCAZ = getDoubleValue("D02501")*(min((getDoubleValue("D02502")/getDoubleValue("D02501")), (63000.00)) / 63000.00);}
			
			// soci e collaboratori: formula 133 (non negativa) + formula 132
			double SOCI_COL_N = new Double(
			    max(0.00,numeroAddetti.calcola(NumeroAddetti.FORMULA_133, posizione)) + 
			    numeroAddetti.calcola(NumeroAddetti.FORMULA_132, posizione)
			).doubleValue();
			
			
			variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO + 
					CE_SERVIZI_EURO + 
					CE_SPS_EURO));
			variabiliReg.addElement(new Double(CE_SPS_EURO));
			variabiliReg.addElement(new Double(CV_PROD_POS_EURO));
			variabiliReg.addElement(new Double(getDoubleValue("D05701")));
			variabiliReg.addElement(new Double(getDoubleValue("D02401")));
			variabiliReg.addElement(new Double(SOCI_COL_N));
			// The same cost total appears twice, capped at 157000 and at 250000, as two separate
			// elements.
			variabiliReg.addElement(new Double(min(TOT_COSTI, 157000))); 
			variabiliReg.addElement(new Double(min(TOT_COSTI, 250000)));
			
			variabiliReg.addElement(new Double(ALTS_CAN_OMAG_LIB_EURO + 
			                                      CE_SERVIZI_EURO));
			variabiliReg.addElement(new Double(getDoubleValue("D00701NEW05") + getDoubleValue("D00701NEW13")));
			
			// TOT_IMMOB_STR_PROP 
			double TOT_IMMOB_STR_PROP = getDoubleValue("D00701NEW02");
 			variabiliReg.addElement(new Double(TOT_IMMOB_STR_PROP));
			
			variabiliReg.addElement(new Double(TOT_UNI));
			variabiliReg.addElement(new Double(WTOT_UNI));
			variabiliReg.addElement(new Double(WTOT_LOCAZ));
			
		}
		else
		{
            // Same deduction as f015 in the other branch, but starting from G00701.
            double f07 = new Double( 
                    (getDoubleValue("G00701") - 
                            getDoubleValue("X00101") - 
                            0.30 * ((getSommaUnitaLocali("B00301") + getSommaUnitaLocali( "B00401")) - getDoubleValue("X00101")))).
                                    doubleValue();
			
            double TOT_UNI=	(
                             getDoubleValue("D00701NEW02") + 
                             getDoubleValue("D00701NEW10")
                            );
            
		    double SPSLAVTERZ = getDoubleValue("G00501") + getDoubleValue("G00601") + f07;
			double CONS_ALSPE = getDoubleValue("G00801") + getDoubleValue("G00901");
		    double TOT_SPE = CONS_ALSPE + SPSLAVTERZ; 
		    
		    // TOT_UNI ponderato sul rapporto D05801/TOT_UNI, limitato a 2371
		    double WTOT_UNI=0.0;
            // Same weighting as the other branch, with the cap lowered to 2371. The TOT_UNI > 0
            // guard again prevents a division by zero.
            if (TOT_UNI > 0){WTOT_UNI= (TOT_UNI * (min((getDoubleValue("D05801")/TOT_UNI), (2371.00)) / 2371.00)) ;}
        
            double WTOT_LOCAZ = 0;
            // Cap of 19840 here, against 63000 in the other branch.
            if (getDoubleValue("D02501")>0) {WTOT_LOCAZ=getDoubleValue("D02501") *  (min((getDoubleValue("D02502")/getDoubleValue("D02501")), (19840.00)) / 19840.00) ;}
            
            
            // fattore di correzione su ore settimanali e settimane nell'anno
            double FAT_CORR=0.0;
            // FAT_CORR stays 0 when isCodFisc() is true or A00501 is zero. Otherwise it averages
            // hours and weeks over A00501, as in getAD.
            if (!isCodFisc() && getDoubleValue("A00501") != 0) {FAT_CORR=	(min(50.00, (getDoubleValue("D06001") / getDoubleValue("A00501"))) / 50) * 
                                                ( min((48*getPonderazioneMesi()), (getDoubleValue("D06101")/ getDoubleValue("A00501"))) / 48); }
			
			// cons_alspe
			variabiliReg.addElement(new Double(CONS_ALSPE));
			variabiliReg.addElement(new Double(getDoubleValue("D02401")));
			variabiliReg.addElement(new Double(getDoubleValue("G00901")));
			variabiliReg.addElement(new Double(getDoubleValue("G00801")));
			// Computes A00501 * FAT_CORR less one month-weighting unit, floored at zero. A00501 =
			// 2, D06001 = 100, D06101 = 96 and weighting 1 give per-person values of 50 and 48, so
			// FAT_CORR = 1 and the element is 2 * 1 - 1 = 1. When FAT_CORR is 0 the element is
			// always 0.
			variabiliReg.addElement(new Double(max(((getDoubleValue("A00501")* FAT_CORR) -(1*getPonderazioneMesi())),0.0)));
			// SPSLAVTERZ
			variabiliReg.addElement(new Double(SPSLAVTERZ));
			// TOT_SPE
			variabiliReg.addElement(new Double(min(TOT_SPE, (260000.00))));
			// TOT_SPE is added twice, with caps of 260000 and 40000.
			variabiliReg.addElement(new Double(min(TOT_SPE, (40000.00))));
            // TOT_IMMOB_STR_PROP 
		    double TOT_IMMOB_STR_PROP = getDoubleValue("D00701NEW02");
			// Same sum of D00701NEW05 and D00701NEW13 as in getAD and the other branch; the four
			// elements that follow also keep the other branch's order.
			variabiliReg.addElement(new Double(getDoubleValue("D00701NEW05") + getDoubleValue("D00701NEW13")));
			variabiliReg.addElement(new Double(TOT_IMMOB_STR_PROP));
			variabiliReg.addElement(new Double(TOT_UNI));
			variabiliReg.addElement(new Double(WTOT_UNI));
			variabiliReg.addElement(new Double(WTOT_LOCAZ));
			
		}
		return variabiliReg;
	}
	

	/**
	 * Returns a new Fisher-function module bound to this instance on each call.
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {		
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}

	/**
	 * Returns a new per-cluster direct matrix loader on each call; it receives this instance.
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	/**
	 * Returns a new direct ventili loader on each call, also bound to this instance.
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		return new CaricatoreVentiliDiretto( this );
	}
	
	@Override
	protected TipologiaScorporo getTipologiaScorporo() {		
		// Selects SCORPORO_SOLO_REGRESSIONE, a constant of TipologiaScorporo, as the scorporo
		// mode.
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}

	@Override
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {		
		// The saving module carries 2010 in its name while the calcolabili and coefficient modules
		// below carry 2011.
		return new SalvaCampiAggiSpecificaTecnicaAggi2010();
	}

	@Override
	protected IAggiCalcolabili getModuloAggiCalcolabili() {		
		return new AggiCalcolabiliSpecificaTecnicaAggi2011();
	}

	@Override
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {		
		// The coefficient module receives this instance.
		return new CoefficienteScorporoSpecificaTecnicaAggi2011( this );
	}		
	
	@Override
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {		
		return null;
	}
	
	public String getCodiceOldCampoOreSettimanali() {
		// The same field is read as hours per week in getAD and in FAT_CORR.
		return "D06001";
	}

	public String getCodiceOldCampoSettimaneNellAnno() {
		// The same field is read as weeks per year in getAD and in FAT_CORR.
		return "D06101";
	}

	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare()
	{
		return null;
	}

}
