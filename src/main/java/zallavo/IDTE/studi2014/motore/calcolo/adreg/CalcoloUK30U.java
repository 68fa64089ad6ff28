/*
 * Builds the two input vectors that this Calcolo subclass supplies for one position. getAD reads
 * eight D fields unchanged. getRegressione first stores territorial weights on the instance
 * through impostaTerrPonderata, then branches on tipoReddito: 1 builds cost, worker-time and asset
 * variables, 2 builds quadro G expenses, declared time and professional-age bands, and any other
 * value returns an empty vector. The remaining methods hand the caller fresh module objects for
 * the discriminant, matrix, ventili and aggi steps, and name the two fields that getRegressione
 * reads for hours and weeks.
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
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.TOTSER_CAN_OMAG_LIB;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabili.VBS;
import zallavo.IDTE.studi2014.motore.common.calcolo.elementicontabiliprof.CalcoliQuadroG;
import zallavo.IDTE.studi2014.motore.common.calcolo.numeroaddetti.NumeroAddettiA13;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

public class CalcoloUK30U extends Calcolo implements IStudioConOreSettimane {

		public CalcoloUK30U(Hashtable posizione) throws Exception {
			super(posizione);
		}

		@SuppressWarnings("unchecked")
		@Override
		public Vector getAD() throws Exception {
			// Each value is read with getDoubleValue and boxed. The order of addElement calls
			// fixes the position each field takes in the vector.
			Vector variabiliAD = new Vector();
			variabiliAD.addElement( new Double(getDoubleValue("D02501")) );
			variabiliAD.addElement( new Double(getDoubleValue("D08001")) );
			variabiliAD.addElement( new Double(getDoubleValue("D01101")) );
			variabiliAD.addElement( new Double(getDoubleValue("D04601")) );
			variabiliAD.addElement( new Double(getDoubleValue("D01501")) );
			variabiliAD.addElement( new Double(getDoubleValue("D01601")) );
			variabiliAD.addElement( new Double(getDoubleValue("D01701")) );
			variabiliAD.addElement( new Double(getDoubleValue("D05401")) );
			return variabiliAD; }
	
		@Override
		public String[] getDescrizioniGruppiOmogenei() {
			return new String[]{	"Contribuenti che operano in larga prevalenza per il committente principale",
									"Contribuenti che si occupano prevalentemente di consulenza in materia di sicurezza, redazione e coordinamento di piani di sicurezza",
									"Contribuenti che si occupano prevalentemente di attività e consulenza nell'ambito dei diritti di proprietà industriale",
									"Contribuenti che operano per una committenza diversificata",
									"Contribuenti specializzati nell'area \"ambiente, agricoltura, territorio e foreste\"",
									"Contribuenti che svolgono in prevalenza le attività di aerofotogrammetria, fotorestituzione digitale, georeferenziazione e redazione di carte tematiche"
								};
		}

		@SuppressWarnings("unchecked")
		@Override
		public Vector getRegressione() throws Exception {
			Vector variabiliReg = new Vector();
			// The second and fifth entries of the returned territorial array become n2 and n5.
			// These are later summed and divided by n to give the share of time assigned to those
			// clusters.
			double TERPOND[] = this.getClustersTerritoriali(SystemPath.FILE_SGPROVTR, new String[] { "B00101" }, true, true);
			double n2 = TERPOND[1];
			double n5 = TERPOND[4];
			double n = this.getUnitaLocaliCompilate(new String[] { "B00101" });
			// Runs before the tipoReddito branch, so the territorial weights are stored even when
			// the branch produces no variables.
			this.impostaTerrPonderata(TERPOND);

			// These field codes come from getCodiceOldCampoOreSettimanali and
			// getCodiceOldCampoSettimaneNellAnno below, so changing those methods changes what is
			// read here.
			String codiceCampoOreSettimanali = this.getCodiceOldCampoOreSettimanali();
			String codiceCampoSettimaneAnno = this.getCodiceOldCampoSettimaneNellAnno();
			
			// settimane/anno e ore/settimane:
			double oreSettimanali = CalcoliUtili.getDoubleValue(codiceCampoOreSettimanali, posizione);
			double settimaneAnno = CalcoliUtili.getDoubleValue(codiceCampoSettimaneAnno, posizione);
			
			if(tipoReddito == 1){
				// Setting n to 1 only in this branch keeps the TEMPO_I25 division defined when no
				// local units are filled in. The tipoReddito 2 branch keeps n at 0 and falls back
				// to the provincial cluster instead.
				if (n == 0) n = 1;
				
				ALTS_CAN_OMAG_LIB_DIP altsCanOmagLib = new ALTS_CAN_OMAG_LIB_DIP(posizione);
				double ALTS_CAN_OMAG_LIB_EURO = altsCanOmagLib.getALTS_CAN_OMAG_LIB_DIP_EURO();
				
				CE_SERVIZI ceServizi = new CE_SERVIZI(posizione);
				double CE_SERVIZI_EURO = ceServizi.getCE_SERVIZI_EURO();
				
				CE_SPS_DIP ceSpsDip = new CE_SPS_DIP(posizione, true);
				double CE_SPSDIP_EURO = ceSpsDip.getMAX_CE_SPS_DIP_EURO(true);
				
				CVPROD cvProd = new CVPROD(posizione);
				double CVPROD_EURO = cvProd.getCVPROD_EURO();
				double CVPROD_POS_EURO = Math.max(CVPROD_EURO, 0);
				
				TOTSER_CAN_OMAG_LIB totSerCanOmagLib = new TOTSER_CAN_OMAG_LIB(posizione);
				double TOTSER_CAN_OMAG_LIB_EURO = totSerCanOmagLib.getTOTSER_CAN_OMAG_LIB_2();
				
				VBS vbs = new VBS(posizione);
				double VBS_EURO = vbs.getVBS_EURO();
				
				NumeroAddettiA13 numeroAddetti = new NumeroAddettiA13(posizione);
				// The same count is taken twice, once with true and once with false. isCodFisc
				// decides below which one scales the time.
				double numAdd = numeroAddetti.getAddettiPerPesoOre(true);
				double numAddAss = numeroAddetti.getAddettiPerPesoOre(false);
				
				
				double IFAT_CORR = 0;
				double TEMPO_I = 0;
				
				// Caps hours per worker at 50 per week and weeks per worker at 48 times the month
				// weighting. Example: 60 hours, 96 weeks, 2 workers and a weighting of 1 give
				// (30/50)*(48/48) = 0.6. When isCodFisc is false and numAddAss is 0, IFAT_CORR
				// stays 0.
				if( isCodFisc() )
					IFAT_CORR = (Math.min(50, oreSettimanali/numAdd)/50) * (Math.min(48*getPonderazioneMesi(), settimaneAnno/numAdd)/48);	
				else
					if( numAddAss > 0 )
						IFAT_CORR = (Math.min(50, oreSettimanali/numAddAss)/50) * (Math.min(48*getPonderazioneMesi(), settimaneAnno/numAddAss)/48);	
				
				// Turns the factor back into hours by multiplying by the 50*48 ceiling and the
				// matching worker count. The example above gives 0.6*2400*2 = 2880.
				if( isCodFisc() )
					TEMPO_I = IFAT_CORR * 50 * 48 * numAdd;
				else 
					TEMPO_I = IFAT_CORR * 50 * 48 * numAddAss;
				
				// MaggiorTempo is added only when the key exists and its String value is not "-1".
				// A non-String value would fail the cast.
				if( posizione.get("MaggiorTempo")!=null ) 
					if( !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1") )
						TEMPO_I += this.getDoubleValue("MaggiorTempo");
				
				
				//INSERIMENTO VARIABILI NEL VETTORE DI VARIABILI:
				variabiliReg.addElement(ALTS_CAN_OMAG_LIB_EURO);
				variabiliReg.addElement(CE_SERVIZI_EURO);
				variabiliReg.addElement(CE_SPSDIP_EURO);
				variabiliReg.addElement(CVPROD_POS_EURO);
				
				variabiliReg.addElement(TEMPO_I);
				
				double TEMPO_I25 = 0;
				// Example: n2 = 1, n5 = 1 and n = 4 assign half of TEMPO_I, so 2880 becomes 1440.
				if ( n > 0 ) TEMPO_I25 = TEMPO_I*(n2+n5)/n;
				
				variabiliReg.addElement(TEMPO_I25);
				variabiliReg.addElement(TOTSER_CAN_OMAG_LIB_EURO);
				
				double TOT_COSTI = CVPROD_POS_EURO+CE_SERVIZI_EURO+ALTS_CAN_OMAG_LIB_EURO+CE_SPSDIP_EURO;
				variabiliReg.addElement(TOT_COSTI);
				
				// Totals of 1 or less, including zero and negative costs, are raised to 1 before
				// log10 is taken.
				double TOT_COSTI_LOG = log10(Math.max(1, TOT_COSTI));
				variabiliReg.addElement(TOT_COSTI_LOG);
				
				// Holds the square root of VBS_EURO scaled by the month weighting. The next entry
				// is the unrooted value scaled the same way.
				double VBS_05_POND = (Math.pow(VBS_EURO, 0.5))*getPonderazioneMesi();
				
				variabiliReg.addElement(VBS_05_POND);
				double VBS_05_POND_EURO = (VBS_EURO)*getPonderazioneMesi();
				variabiliReg.addElement(VBS_05_POND_EURO);
				
				
			}else if(tipoReddito == 2){

				CalcoliQuadroG formuleG = new CalcoliQuadroG(posizione);
				double QG_ALTRO_SPS_EURO = formuleG.getG00901(posizione);
				double QG_COMP_TERZ_EURO = formuleG.getG00701(posizione);
				double QG_CONS_EURO = formuleG.getG00801(posizione);
				double g05 = formuleG.getG00501(posizione);
				double g06 = formuleG.getG00601(posizione);
				
				//INSERIMENTO VARIABILI NEL VETTORE DI VARIABILI:
				variabiliReg.addElement(QG_ALTRO_SPS_EURO);
				variabiliReg.addElement(QG_COMP_TERZ_EURO);
				variabiliReg.addElement(QG_CONS_EURO);
				
				double SPS_LAV_DIP = 0;
				SPS_LAV_DIP = g05+g06;
				variabiliReg.addElement(SPS_LAV_DIP);
				
				double FAT_CORR = 0;
				double TEMPO_A = 0;
				
				// Unlike tipoReddito 1, the isCodFisc case here does not divide by the number of
				// workers, and the other case divides by A00601; an A00601 of 0 leaves FAT_CORR at
				// 0.
				if(isCodFisc())
					FAT_CORR = (Math.min(50, oreSettimanali)/50) * (Math.min(48*getPonderazioneMesi(), settimaneAnno)/48);
				else if (getDoubleValue("A00601") != 0)
					FAT_CORR = (Math.min(50, oreSettimanali/getDoubleValue("A00601"))/50)
							   * (Math.min(48*getPonderazioneMesi(), settimaneAnno/getDoubleValue("A00601"))/48);
				
				// As with FAT_CORR, the isCodFisc case is not multiplied by a worker count. The
				// other case multiplies by A00601.
				if(isCodFisc())
					TEMPO_A = FAT_CORR * 50 * 48;
				else
					TEMPO_A = FAT_CORR * 50 * 48 * getDoubleValue("A00601");
				
				if( posizione.get("MaggiorTempo")!=null )
					if( !((String)posizione.get("MaggiorTempo")).equalsIgnoreCase("-1") )
						TEMPO_A += this.getDoubleValue("MaggiorTempo");
				
				
				double ETA_PROF = 0;
				// Example: AnnoIscriz 2010, AnnoInizioAtt 0 and AnnoInter 0 give 2013 - 2010 - 0 =
				// 3. When both years are 0, ETA_PROF stays 0.
				if(getDoubleValue("AnnoIscriz")>0 || getDoubleValue("AnnoInizioAtt")>0)
					ETA_PROF = 2013-Math.max(getDoubleValue("AnnoIscriz"), getDoubleValue("AnnoInizioAtt"))-getDoubleValue("AnnoInter");
				
				// Values outside 0 to 100 are reset to 0. Such records then fall in both the
				// TEFINOA5 and TEFINOA6 bands below.
				if(ETA_PROF<0 || ETA_PROF >100) ETA_PROF = 0;
				
				double TEFINOA5 = 0;
				// An age of 6 fills only TEFINOA6, and ages 0 to 5 fill both. Each band carries
				// either the whole of TEMPO_A or 0.
				if ( ETA_PROF >=0 && ETA_PROF <= 5 ) TEFINOA5 = TEMPO_A;
				variabiliReg.addElement(TEFINOA5);
				
				double TEFINOA6 = 0;
				if ( ETA_PROF >=0 && ETA_PROF <= 6 ) TEFINOA6 = TEMPO_A;
				variabiliReg.addElement(TEFINOA6);
				
				variabiliReg.addElement(TEMPO_A);
				
				double TEMPO_A25 = 0;
				// With local units, TEMPO_A is split as in the TEMPO_I25 example. With none, the
				// whole of TEMPO_A goes to this entry only if the provincial cluster is 2 or 5;
				// otherwise the entry stays 0.
				if ( n > 0 )
					TEMPO_A25 = TEMPO_A*(n2+n5)/n;
				else{
					if ( (this.getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale")==2) || (this.getClusterAnagrafico(SystemPath.FILE_SGPROVTR, "provinciale")==5) )
						TEMPO_A25 = TEMPO_A;
				}
				variabiliReg.addElement(TEMPO_A25);
				
				double TOT_SPE = 0;
				// Sums the same five quadro G values added to the vector above, with g05 and g06
				// counted again here.
				TOT_SPE =QG_CONS_EURO + QG_ALTRO_SPS_EURO + QG_COMP_TERZ_EURO + g05 + g06;
				variabiliReg.addElement(TOT_SPE);
				
				double VBS_PROF = 0;
				VBS_PROF = formuleG.getG01401(posizione);
				variabiliReg.addElement(VBS_PROF*getPonderazioneMesi());
				
			}
			
			return variabiliReg;
		}

		@Override
		public CalcoloDiscriminante getModuloCalcoloDiscriminante() {
			// Each of these getters builds a new module bound to this instance on every call.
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
		  * GESTIONE SCORPORO AGGI (REGRESSIONE):
		  */

		@Override
		protected TipologiaScorporo getTipologiaScorporo() {
			// The remaining overrides select the 2012 technical-specification modules for saving,
			// calculability and the scorporo coefficient, plus the no-approximation scorporo
			// method.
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

		@Override
		public String getCodiceOldCampoOreSettimanali() {
			return "D08201";
		}

		@Override
		public String getCodiceOldCampoSettimaneNellAnno() {
			return "D08301";
		}

		@Override
		protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
			// Returns null rather than an array of positions.
			return null;
		}

	}
