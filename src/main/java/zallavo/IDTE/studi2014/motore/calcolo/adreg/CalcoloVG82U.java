/*
 * Computes the inputs of one sector study from a position table read through the inherited
 * helpers. One pass builds the group-analysis variables from activity percentages,
 * advertising-channel fields and office areas. A second builds the regression variables, choosing
 * one of two formula sets from the income type; both read the shared difference multipliers and a
 * worked-time figure from the inner Tempo class. Tempo reads the weekly-hours and weeks-per-year
 * fields named by the two field-code methods, so those codes and its formulas must stay in step.
 * The remaining methods pick which discriminant, matrix, ventili and separation modules the base
 * class uses for this study.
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
import zallavo.IDTE.studi2014.motore.calcolo.interfacce.IStudioConOreSettimane;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.CaricatoreVentili;
import zallavo.IDTE.studi2014.motore.calcolo.ventili.caricamento.diretto.CaricatoreVentiliDirettoDoppio;
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.ALTS_CAN_OMAG_LIB_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SERVIZI;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CE_SPS_DIP;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CVPROD;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.CalcoliQuadroF;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiVG82U;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Implements IStudioConOreSettimane so the hours and weeks field codes can be asked for by name;
 * the inner Tempo class reads its inputs through those same methods.
 */
public class CalcoloVG82U extends Calcolo implements IStudioConOreSettimane{

	/**
	 * The position table is handed unchanged to the base class, which owns it; every
	 * getDoubleValue and sommaCampi call below reads from it.
	 */
	public CalcoloVG82U( Hashtable posizione) throws Exception {
		super(posizione);
	}

	/**
	 * The vector is positional: each addElement fixes the index of one variable, so inserting,
	 * removing or reordering a line shifts every later variable.
	 */
	public Vector<Double> getAD() throws Exception {
		Vector<Double> variabiliAD = new Vector<Double>();
		double ADD_N=0;

		NumeroAddettiVG82U numeroAddVg82u=new NumeroAddettiVG82U(this.getPosizione());
		// ADD_N is the headcount that the percentage splits below share out.
		ADD_N= numeroAddVg82u.getADD_N( getPonderazioneMesi(), isCodFisc() , this.getTipoReddito() );
		// The summed Z fields are treated as percentages, so dividing by 100 gives a share; with
		// ADD_N 4 and fields summing to 25, ADD_CONC_INT_N is 4 * 25 / 100 = 1.0.
		double ADD_CONC_INT_N = ADD_N * sommaCampi( "Z00101" , "Z00201" , "Z00301" , "Z00401" , "Z00501" , "Z00601" , "Z00701" , "Z00801" , "Z00901" , "Z01001" , "Z01101" , "Z01201" ) / 100;
		variabiliAD.addElement(ADD_CONC_INT_N);
		
		// Same split as the line above, but over the D channel fields plus Z01301; the two shares
		// need not sum to ADD_N.
		double ADD_PUBBL_N = ADD_N * sommaCampi( "D00101" , "D00301" , "D00401" , "D00501" , "D00601" , "D00701" , "D00801" , "D00901" , "D01001" , "D01101" , "D01201" , "D01301" , "D01401" , "D01501" , "D01601" , "D01701" , "D01801" , "D01901" , "D02001" , "D02101" , "D02201" , "D02301" , "D02401" , "D02501" , "D02601" , "D02701" , "D02801" , "D02901" , "Z01301" ) / 100;
		variabiliAD.addElement(ADD_PUBBL_N);
		
		 // B00601 is summed across every local unit, then split with the same two percentage
		 // groups; 200 summed and a group total of 40 gives 200 * 40 / 100 = 80.
		 double sommaB06 = getSommaUnitaLocali("B00601");
	      double CUM_UFF_CONC_MQ = ((sommaB06) * sommaCampi( "Z00101", "Z00201", "Z00301", "Z00401", "Z00501", "Z00601", "Z00701", "Z00801", "Z00901", "Z01001", "Z01101", "Z01201" )) / 100;
	      variabiliAD.addElement(CUM_UFF_CONC_MQ);
	      
	      double CUM_UFF_PUBBL_MQ = ((sommaB06) * sommaCampi( "D00101", "D00301", "D00401", "D00501", "D00601", "D00701", "D00801", "D00901", "D01001", "D01101", "D01201", "D01301", "D01401", "D01501", "D01601", "D01701", "D01801", "D01901", "D02001", "D02101", "D02201", "D02301", "D02401", "D02501", "D02601", "D02701", "D02801", "D02901", "Z01301" )) / 100;
			variabiliAD.addElement(CUM_UFF_PUBBL_MQ);
			
	      variabiliAD.addElement(getDoubleValue("D00101")); //video
	      variabiliAD.addElement(getDoubleValue("D00301")); //internet
	      variabiliAD.addElement(this.getDoubleValue("D00401") + getDoubleValue("D00501")); //radio
	      variabiliAD.addElement(this.getDoubleValue("D00601")); //cinema
	      variabiliAD.addElement(this.getDoubleValue("D00701")); //quotidiani
	      variabiliAD.addElement(this.getDoubleValue("D00801")); //periodici
	      variabiliAD.addElement(this.getDoubleValue("D00901") + this.getDoubleValue("D01001")); //affissioni
	      variabiliAD.addElement(this.getDoubleValue("D01101")); //trasporto
	      variabiliAD.addElement(this.getDoubleValue("D01201")); //circuiti                  
	      // From here several channel fields are merged into one variable each, so each merged
	      // group fills a single slot in the vector.
	      variabiliAD.addElement(sommaCampi( "D01301", "D01401", "D01501"));
	      variabiliAD.addElement(sommaCampi( "D01601", "D01701", "D01801"));
	      variabiliAD.addElement(sommaCampi( "D01901", "D02001", "D02101", "D02201"));
	      variabiliAD.addElement(getDoubleValue("D02301"));
	      variabiliAD.addElement(getDoubleValue("D02401"));
	      variabiliAD.addElement(this.getDoubleValue("D02701"));
	      variabiliAD.addElement(this.getDoubleValue("D02801"));
	      variabiliAD.addElement(this.sommaCampi("D02501", "D02601", "D02901"));
	      variabiliAD.addElement(getDoubleValue("D03101"));
	      variabiliAD.addElement(sommaCampi("Z00101", "Z00201"));
	      variabiliAD.addElement(this.getDoubleValue("Z00501"));
	      variabiliAD.addElement(sommaCampi("Z00801", "Z00901", "Z01001", "Z01101", "Z01201"));
	      
	      // The next four values split two percentages. With Z01701 at 40 and Z00301 at 50, this
	      // gives round(40 * 50 / 100) = 20. The next line gives 40 - 20 = 20, the one after gives
	      // 50 - 20 = 30, and the last applies 60 / 100 to the sum of the other activity fields.
	      double INTERMEDIAZIONE_STAMPA_P = round((getDoubleValue("Z01701") * getDoubleValue("Z00301") / 100 ));
			variabiliAD.addElement(INTERMEDIAZIONE_STAMPA_P);
			
			double INTERMEDIAZIONE_NOSTAMPA_P = getDoubleValue("Z01701") - INTERMEDIAZIONE_STAMPA_P;
			variabiliAD.addElement(INTERMEDIAZIONE_NOSTAMPA_P);
			
			double VENDITA_STAMPA_P = getDoubleValue("Z00301") - INTERMEDIAZIONE_STAMPA_P;
			variabiliAD.addElement(VENDITA_STAMPA_P);
			
			double VENDITA_NOSTAMPA_P = round(((100 - getDoubleValue("Z01701")) * sommaCampi("Z00101", "Z00201", "Z00401", "Z00501", "Z00601", "Z00701", "Z00801", "Z00901", "Z01001", "Z01101", "Z01201") / 100));
			variabiliAD.addElement(VENDITA_NOSTAMPA_P);
			                    	 
	      		      
		return variabiliAD;
		
	}

	/**
	 * Returns 24 descriptions; callers get them only by position in the array, so their order must
	 * not change.
	 */
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[] {
				"Concessionarie di spazi pubblicitari operanti prevalentemente nel canale stampa",
				"Studi specializzati nell'organizzazione di eventi speciali",
				"Studi di consulenza strategica",
				"Studi di comunicazione e promozione pubblicitaria di piccole e medie",
				"Studi di relazioni pubbliche",
				"Studi specializzati nella progettazione e realizzazione di interventi formativi",
				"Studi di comunicazione specializzati nella progettazione e realizzazione dell'immagine coordinata",
				"Studi e centri media specializzati nell'acquisto di spazi pubblicitari",
				"Intermediari di spazi pubblicitari specializzati nel canale stampa",
				"Studi di comunicazione specializzati nel canale web",
				"Studi specializzati nell'organizzazione e realizzazione di campagne",
				"Concessionarie di spazi pubblicitari specializzate nel canale internet",
				"Concessionarie di spazi pubblicitari operanti in diversi ambiti",
				"Studi di progettazione e realizzazione di spazi espositivi",
				"Studi specializzati nella progettazione e realizzazione di azioni di direct",
				"Grandi concessionarie di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",
				"Studi specializzati nella creazione e realizzazione di campagne pubblicitarie",
				"Intermediari di spazi pubblicitari",
				"Piccole concessionarie di spazi pubblicitari specializzate nei canali affissioni e cartellonistica",
				"Studi di pubblicit\u00e0 specializzati nella creazione e realizzazione di cartellonistica",
				"Imprese di comunicazione e promozione pubblicitaria di grandi dimensioni",
				"Concessionarie di spazi/tempi pubblicitari specializzate nel canale tv e",
				"Grandi concessionarie di spazi pubblicitari operanti prevalentemente nel canale stampa",
				"Studi specializzati nella progettazione e realizzazione editoriale" };
	}

	/**
	 * The two income-type blocks are separate ifs, and each adds its own list of variables; an
	 * income type other than 1 or 2 returns an empty vector.
	 */
	public Vector<Double> getRegressione() throws Exception {
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// differenziali comunali arrotondati a 4 decimali
		double df2red = CalcoliUtili.roundSas8( getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[]{ "B00101" }, true ), 4 );
		// df2red and df2ret come from two different difference files, both keyed on B00101 and
		// rounded to 4 decimals. They are computed before the branch and are used only as
		// multipliers in it.
		double df2ret = CalcoliUtili.roundSas8( getSommaDifferenzialiComunali( SystemPath.FILE_DIFFERENZIALI_SGCOMP4, "B00101", new String[]{ "B00101" }, true ), 4 );
		
		if (getTipoReddito() == 1)
		{ 
			CE_SPS_DIP ce_sps_dip = new CE_SPS_DIP(posizione, true);
			// Computed once and reused in four variables below, so all of them share the same
			// staff-cost figure.
			double CE_SPS_DIP_EURO = ce_sps_dip.getMAX_CE_SPS_DIP_EURO(true);
			
			CalcoliQuadroF quadroF = new CalcoliQuadroF();
			double ALTS_CAN_OMAG_LIB_EURO = new ALTS_CAN_OMAG_LIB_DIP(posizione).getALTS_CAN_OMAG_LIB_DIP_EURO();
			variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
			// max(..., 0) stops negative service purchases from lowering the total; a value of
			// -500 adds 0.
			double AL_COSTI_SPS_EURO = ALTS_CAN_OMAG_LIB_EURO + this.max(quadroF.getSpesePerAcquistiServizi(posizione), 0) + CE_SPS_DIP_EURO;
			variabiliReg.addElement(AL_COSTI_SPS_EURO);
			
			double CE_SERVIZI_EURO = new CE_SERVIZI(posizione).getCE_SERVIZI_EURO();
			variabiliReg.addElement(CE_SERVIZI_EURO);
			
			variabiliReg.addElement(CE_SPS_DIP_EURO);
			
			double CVPROD_POS_EURO = getCVPROD_POS_EURO();
			// Z03601 is added to the production-cost value that getCVPROD_POS_EURO returns.
			double CVPROD_POS_CON_EURO = CVPROD_POS_EURO + getDoubleValue("Z03601");
			variabiliReg.addElement(CVPROD_POS_CON_EURO);
			
			// The min caps act as ceilings: 250000 becomes 100000, while 80000 passes through
			// unchanged.
			double CVP_CON_MIN100 = min(CVPROD_POS_CON_EURO, 100000);
			variabiliReg.addElement(CVP_CON_MIN100);
			
			NumeroAddettiVG82U numeroAddettiVG82U=new NumeroAddettiVG82U(this.posizione);
			double SOCI_REG_N = numeroAddettiVG82U.getSOCI_REG_N(getPonderazioneMesi());
            double COL_REG_N = numeroAddettiVG82U.getCOL_REG_N();
	
			double SOCI_COL_N = SOCI_REG_N + COL_REG_N;
			// Partners and collaborators are added, then scaled by the salary multiplier; 2 people
			// and df2ret 1.1234 give 2.2468.
			double SOCI_COL_RETR = SOCI_COL_N * df2ret;
			variabiliReg.addElement(SOCI_COL_RETR);
	
			double SPS_DIP_MIN100 = min(CE_SPS_DIP_EURO, 100000);
			variabiliReg.addElement(SPS_DIP_MIN100);
			
			double SPS_DIP_MIN200 = min(CE_SPS_DIP_EURO, 200000);
			variabiliReg.addElement(SPS_DIP_MIN200);
			
			// The total is built from the four cost parts already computed, so it matches the
			// variables added above.
			double TOT_COSTI_EURO = CVPROD_POS_CON_EURO + CE_SERVIZI_EURO + ALTS_CAN_OMAG_LIB_EURO +  CE_SPS_DIP_EURO;
			double TCOSTI_MIN1000 = min(TOT_COSTI_EURO, 1000000);
			variabiliReg.addElement(TCOSTI_MIN1000);
			
			// Because getTipoReddito is 1 here, Tempo.getTempo takes the per-employee formula, and
			// any extra time is then added by incrementaPerCalcoloNormalita.
			double TEMPO_I = calcolaTempo();

			double TEMPO_I_REDD = TEMPO_I * df2red;
			variabiliReg.addElement(TEMPO_I_REDD);
			
			double TOTSER_CAN_OMAG_LIB_EURO = ALTS_CAN_OMAG_LIB_EURO + CE_SERVIZI_EURO;
			variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
	
			double TOT_COSTI096 = Math.pow(TOT_COSTI_EURO, 0.96);
			variabiliReg.addElement(TOT_COSTI096);
			
			double TOT_COSTI098 = Math.pow(TOT_COSTI_EURO, 0.98);
			variabiliReg.addElement(TOT_COSTI098);
			
			variabiliReg.addElement(TOT_COSTI_EURO);
			
			// The floor of 1 keeps log10 at or above 0, so zero or negative costs give 0 instead
			// of negative infinity.
			double TOT_COSTI_LOG = log10(max(1, TOT_COSTI_EURO));
			
			double TOT_COSTI_LOG_REDD = TOT_COSTI_LOG * df2red;
			variabiliReg.addElement(TOT_COSTI_LOG_REDD);
						
			// Dividing by a million keeps the square in range; costs of 2000 give 4.
			double TOT_COSTI_QDR = TOT_COSTI_EURO * TOT_COSTI_EURO / 1000000;
			variabiliReg.addElement(TOT_COSTI_QDR);
			
			double VBS_EURO = new VBS(posizione).getVBS_EURO();
						
			// Each power of VBS is weighted by the month weighting, so a partial year scales all
			// four powers and the plain value alike.
			double VBS_05_POND = Math.pow(VBS_EURO, 0.5) * getPonderazioneMesi();
			variabiliReg.addElement(VBS_05_POND);
			
			double VBS_06_POND = Math.pow(VBS_EURO, 0.6)*getPonderazioneMesi();
			variabiliReg.addElement(VBS_06_POND);
	
			double VBS_07_POND = Math.pow(VBS_EURO, 0.7) * getPonderazioneMesi();
			variabiliReg.addElement(VBS_07_POND);
			
			double VBS_09_POND = Math.pow(VBS_EURO, 0.9) * getPonderazioneMesi();
			variabiliReg.addElement(VBS_09_POND);
						
			double VBS_POND_EURO = VBS_EURO * getPonderazioneMesi();
			variabiliReg.addElement(VBS_POND_EURO);
						
			// The intermediated volume is the plain sum of four Z fields, with no cap or
			// weighting.
			double VOLUME_INTERMEDIATO_EURO = sommaCampi("Z01801", "Z01901", "Z02001", "Z02101");
			variabiliReg.addElement(VOLUME_INTERMEDIATO_EURO);
		}
		if (getTipoReddito() == 2) 
		{ 
			// Income type 2 reads its costs and revenue from CalcoliQuadroG, not from the type-1
			// cost classes.
			CalcoliQuadroG quadroG = new CalcoliQuadroG(posizione);
			double CONS_ALTRO_SPS_EURO = quadroG.getCONS_ALTRO_SPS_EURO();
			variabiliReg.addElement(CONS_ALTRO_SPS_EURO);
			
			double SPS_DIP_COCO_TERZ_EURO = quadroG.getSPS_DIP_COCO_TERZ_EURO();
			variabiliReg.addElement(SPS_DIP_COCO_TERZ_EURO);

			double TEMPO = calcolaTempo();
			variabiliReg.addElement(TEMPO);
			
			// TERPOND holds per-cluster territorial values for the local units. It is stored
			// through impostaTerrPonderata before use, and entries 1 and 4 of it are read below as
			// clusters 2 and 5.
			double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_SGPROVTR, new String[]{ "B00101" } , true , true );			
			this.impostaTerrPonderata( TERPOND );

			double TEMPO25 = 0;
			
			double TOT_UL = getUnitaLocaliCompilate(new String[]{"B00101"});
			double FR_CLC2 = TERPOND[ 1 ];
			double FR_CLC5 = TERPOND[ 4 ];
			
			int clusterAnagrafico = getClusterAnagrafico( SystemPath.FILE_SGPROVTR , "provinciale" );
			// The registry cluster gives a 0/1 flag, 1 only for clusters 2 or 5, and it is used
			// only when no local units are filled in.
			double FR_CLC25_ANA = ( clusterAnagrafico != 2 && clusterAnagrafico != 5 ) ? 0 : 1;
						
			// With TEMPO 2000, FR_CLC2 1, FR_CLC5 1 and 4 units, TEMPO25 is 2000 * 2 / 4 = 1000;
			// with no units it is TEMPO or 0 from the flag, and a negative unit count leaves it at
			// 0.
			if ( TOT_UL > 0 )
			{
				TEMPO25 = TEMPO * ( ( FR_CLC2 + FR_CLC5 ) / TOT_UL );
			}
			else if ( TOT_UL == 0 )
			{
				TEMPO25 = TEMPO * FR_CLC25_ANA;
			}
			variabiliReg.addElement(TEMPO25);
				
			double TEMPO_REDD = TEMPO * df2red;
			variabiliReg.addElement(TEMPO_REDD);
								
			// Five G fields are summed into total expenses; each is read through quadroG rather
			// than straight from the table.
			double TOTALE_SPESE_EURO = quadroG.getG00501(posizione) + 
					quadroG.getG00601(posizione) + 
					quadroG.getG00701(posizione) + 
					quadroG.getG00801(posizione) + 
					quadroG.getG00901(posizione);
			variabiliReg.addElement(TOTALE_SPESE_EURO);

			// G01401 is the revenue base for the three weighted powers below, the professional
			// counterpart of VBS in the type-1 branch.
			double G01401 =quadroG.getG01401(posizione);
			double pond=getPonderazioneMesi();
		      
			double VBS05_PROF = Math.pow(G01401, 0.5) * pond;
			variabiliReg.addElement(VBS05_PROF);
							
			double VBS07_PROF = Math.pow(G01401, 0.7) * pond;
			variabiliReg.addElement(VBS07_PROF);

			double VBS09_PROF = Math.pow(G01401, 0.9) * pond;
			variabiliReg.addElement(VBS09_PROF);
		} 
		return variabiliReg;
	}
	
	/**
	 * @see Calcolo#getModuloCalcoloDiscriminante()
	 */
	public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
		// Each module method returns a new instance on every call. Those built with this read the
		// study back through it, so the base class decides when and how often they are made.
		return new CalcoloDiscriminanteFunzioneFisher(this);
	}
	
	/**
	 * @see Calcolo#getModuloCaricatoreMatriciRegressione()
	 */
	public CaricatoreMatrici getModuloCaricatoreMatriciRegressione() {
		// The regression matrices are loaded per cluster, which pairs with the clusters that the
		// discriminant module above assigns.
		return new CaricatoreMatriciRegrDirettoPerCluster(this);
	}
	
	/**
	 * @see Calcolo#getModuloCaricatoreVentili()
	 */
	public CaricatoreVentili getModuloCaricatoreVentili() {
		// Ventili are loaded by the direct double loader, which is given this study.
		return new CaricatoreVentiliDirettoDoppio(this);
	}
	
	/**
	 * Questo studio necessita dello scorporo solo in regressione
	 * @see Calcolo#getTipologiaScorporo()
	 */
	protected TipologiaScorporo getTipologiaScorporo() {
		return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
	}
	
	/**
	 * @see Calcolo#getModuloSalvaCampiAggi()
	 */
	protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
		// The save, calculability, coefficient and value-separation modules all belong to the same
		// technical specification and are returned as a set.
		return new SalvaCampiAggiSpecificaTecnicaAggi2012();
	}
	
	/**
	 * @see Calcolo#getModuloAggiCalcolabili()
	 */
	protected IAggiCalcolabili getModuloAggiCalcolabili() {
		return new AggiCalcolabiliSpecificaTecnicaAggi2012();
	}
	
	/**
	 * @see Calcolo#getModuloCalcoloCoefficienteScorporo()
	 */
	protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
		return new CoefficienteScorporoSpecificaTecnicaAggi2012(this);
	}
	
	/**
	 * @see Calcolo#getModuloMetodologiaScorporaValori()
	 */
	protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
		// The values are split with the method that applies no approximation.
		return new MetodologiaScorporaValoriNoApprox();
	}

	/**
	 * @see IStudioConOreSettimane#getCodiceOldCampoOreSettimanali()
	 */
	public String getCodiceOldCampoOreSettimanali() {
		// These two codes are the fields Tempo.init reads, so changing one changes which input
		// every time formula uses.
		return "D04601";
	}
	
	/**
	 * @see IStudioConOreSettimane#getCodiceOldCampoSettimaneNellAnno()
	 */
	public String getCodiceOldCampoSettimaneNellAnno() {
		return "D04701";
	}

	/**
	 * Restituisce i progressivi delle variabili di regressione che vanno scorporate
	 * @return	progressivi delle variabili di regressione da scorporare
	 * @see Calcolo#getElencoProgressiviVariabiliRegressioneDaScorporare()
	 */
	protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
		// Only one progressive is listed, so regression separation touches a single variable;
		// reordering getRegressione may change which variable this number points to.
		return new int[] {	
				7
		};
	}

	/**
	 * A KNNUCV of "-1", compared as a string and ignoring case, means the value must be computed
	 * through CVPROD; any other present value is read directly as a number.
	 */
	private double getCVPROD_POS_EURO() throws Exception {
		double CV_PROD_POS_EURO = 0;
		
		if ( getPosizione().get( "KNNUCV" ) != null && getPosizione().get( "KNNUCV" ).toString().equalsIgnoreCase( "-1" ) )
		{
			CVPROD cvprod = new CVPROD( getPosizione() );
			CV_PROD_POS_EURO = cvprod.getCVPROD_POS_EURO();
		}
		else
		{
			CV_PROD_POS_EURO = getDoubleValue( "KNNUCV" );
		}
		return CV_PROD_POS_EURO;
	}

	/**
	 * Aggiunge il maggior tempo, se indicato, alla variabile passata.
	 */
	private double incrementaPerCalcoloNormalita(double variabileDaIncrementare, Map posizione) throws Exception {
		double tmp = 0;
		// "-1" in MaggiorTempo means nothing is added; otherwise its numeric value is added, so
		// 1760 with 200 becomes 1960.
		if (posizione.get("MaggiorTempo") != null && ((String) posizione.get("MaggiorTempo")).equalsIgnoreCase("-1")) {
			tmp = variabileDaIncrementare;
		} else {
			tmp = variabileDaIncrementare + getDoubleValue("MaggiorTempo");
		}
		return tmp;
	}
	
	/**
	 * Creo la classe di appoggio tempo e per il tipo di reddito identifico il calcolo
	 * Tempo = calcolaTempo_I   reddito impresa
	 * Tempo = calcolaTempo     reddito autonomo
	 * **/
	private double calcolaTempo() throws Exception {
		// A new Tempo is built on each call, so it always reads the current hours and weeks
		// fields.
		Tempo tempoClass=new Tempo();
		double tempo= tempoClass.getTempo();
		tempo = incrementaPerCalcoloNormalita( tempo, posizione );
		return tempo;
	}
	
	
	
	/**
	 * Tempo is an inner class so it can use the outer class's field access, income type, month
	 * weighting and flag.
	 */
	private class Tempo {
		
		/**
		 * The constructor fills these fields through init before any formula reads them; they stay
		 * 0 until then.
		 */
		private double D04601 = 0;
		private double D04701 = 0;
				
		protected Tempo() throws Exception{
			init();
		}
		
		/**
		 * Metodo di inizializzazione locale, si recuperano le ore settimanali e le settimane nell'anno.
		 * 
		 * @throws Exception
		 */
		protected void init() throws Exception {
			double oreSettimanali = getDoubleValue(getCodiceOldCampoOreSettimanali());
			double settimaneAnno = getDoubleValue(getCodiceOldCampoSettimaneNellAnno());
			D04601 = oreSettimanali;
			D04701 = settimaneAnno;
		}
		
		/**
		 * Calcolo Tempo in base alla tipologia di reddito
		 */
		protected double getTempo() throws Exception{
			// Income type 1 selects the per-employee formula, and any other type uses the formula
			// scaled by A01101.
			double tmp = getTipoReddito() == 1 
					? calcolaTempo_I() 
					: calcolaTempo();
			return tmp;				
		}

		/**
		 * Hours are capped at 50 per person and weeks at 48 times POND, then scaled to a 2400-hour
		 * year. With 2 employees, 120 hours, 100 weeks and POND 1, the two factors are 50/50 and
		 * 48/48, giving 2400 * 2 = 4800.
		 */
		private double calcolaTempo_I() throws Exception {
			double TEMPO_I=0;
			double IFAT_CORR=0;
			
			double POND=getPonderazioneMesi();
			double noDipendenti=new NumeroAddettiVG82U(posizione).getNoDipendenti(isCodFisc(), false);

			// Only the non-flag branch checks the employee count; there, 0 employees leaves
			// IFAT_CORR at 0, so TEMPO_I is 0.
			if ( isCodFisc())
			{
				IFAT_CORR = MIN(50, D04601 / noDipendenti) / 50 * (MIN( 48 * POND , D04701 / noDipendenti) / 48);
				TEMPO_I = IFAT_CORR * 2400 * noDipendenti;
			}
			else
			{
				if (noDipendenti>0)
				 IFAT_CORR = MIN(50, D04601 /noDipendenti) / 50* (MIN( 48 * POND , D04701 / noDipendenti )/ 48);
				TEMPO_I = IFAT_CORR * 2400 * noDipendenti;
			}
	
			return TEMPO_I;
		}
		
		/**
		 * Without the flag, the hours and weeks fields are divided by A01101 before the caps and
		 * multiplied back afterwards; with the flag they are used as they stand.
		 */
		private double calcolaTempo() throws Exception {
			double FAT_CORR=0;
			double TEMPO=0;

			double POND=getPonderazioneMesi();
			
			if ( isCodFisc())
			{
				// Working 40 hours and 44 weeks with POND 1 gives 0.8 * 44/48 ≈ 0.7333, so TEMPO
				// is about 1760.
				FAT_CORR = MIN(50, D04601) / 50 * (MIN( 48 * POND , D04701) / 48);
				TEMPO = FAT_CORR * (2400);
			}
			else
			{
				double A01101 = new NumeroAddettiVG82U(posizione).D( NumeroAddettiVG82U.Campo.A01101, posizione );
				// D04601 and D04701 are divided by A01101 to give per-person values, then
				// multiplied back by it. An A01101 of 0 leaves FAT_CORR and TEMPO at 0.
				if (A01101 != 0)
					FAT_CORR = MIN(50, D04601 / A01101) / 50 * (MIN( 48 * POND , D04701 / A01101) / 48);
				TEMPO=FAT_CORR * (2400) * A01101;
			}
			
			return TEMPO;
		}
	}
	
}
