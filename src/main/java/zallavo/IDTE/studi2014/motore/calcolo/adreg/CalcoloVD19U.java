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
import zallavo.IDTE.studi2014.motore.common.CalcoliUtili;
import zallavo.IDTE.studi2014.motore.common.NumeroAddetti;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.CalcoloDiscriminante;
import zallavo.IDTE.studi2014.v8e1moto.analdisc.fisher.CalcoloDiscriminanteFunzioneFisher;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.CaricatoreMatrici;
import zallavo.IDTE.studi2014.v8e1moto.matrici.caricamento.diretto.gls.CaricatoreMatriciRegrDirettoPerCluster;

import java.util.Hashtable;
import java.util.Vector;

/*
 * Calcolo dello studio VD19U: variabili di analisi discriminante (funzione di Fisher)
 * e variabili di regressione.
 */
public class CalcoloVD19U extends Calcolo{
	
	/** Costruttore. */
	public CalcoloVD19U(Hashtable posizione) throws Exception {
		super(posizione);
	}
	
	@Override
	public Vector<Double> getAD() throws Exception{
		// Values are positional: three C fields, sixteen D fields, six 0/1 group flags and two E
		// fields, 27 in all. Adding, removing or reordering one shifts every later position. Each
		// flag is 1 only when its fields sum above zero, so a group holding 5 and -5 gives 0.
		Vector<Double> variabiliAD = new Vector<Double>();
		
		// Prime variabili da aggiungere in input dal questionario
		variabiliAD.addElement(new Double(getDoubleValue("C01201")));
		variabiliAD.addElement(new Double(getDoubleValue("C01601")));
		variabiliAD.addElement(new Double(getDoubleValue("C01801")));
		
		// Variabili AD del quadro D
		variabiliAD.addElement(new Double(getDoubleValue("D00301")));
		variabiliAD.addElement(new Double(getDoubleValue("D00401")));
		variabiliAD.addElement(new Double(getDoubleValue("D00501")));
		variabiliAD.addElement(new Double(getDoubleValue("D00601")));
		variabiliAD.addElement(new Double(getDoubleValue("D00701")));
		variabiliAD.addElement(new Double(getDoubleValue("D00801")));
		variabiliAD.addElement(new Double(getDoubleValue("D00901")));
		variabiliAD.addElement(new Double(getDoubleValue("D01101")));
		variabiliAD.addElement(new Double(getDoubleValue("D01201")));
		variabiliAD.addElement(new Double(getDoubleValue("D02001")));
		variabiliAD.addElement(new Double(getDoubleValue("D02201")));
		variabiliAD.addElement(new Double(getDoubleValue("D02301")));
		variabiliAD.addElement(new Double(getDoubleValue("D02401")));
		variabiliAD.addElement(new Double(getDoubleValue("D03001")));
		variabiliAD.addElement(new Double(getDoubleValue("D03101")));
		variabiliAD.addElement(new Double(getDoubleValue("D03201")));
		
		 //   Variabile 1 o 0: vale 1 se almeno un campo del gruppo e' valorizzato
	    if (sommaCampi("D04201","D04301","D04401","D04501","D04601","D04701","D04801","D04901") > 0)
	    		variabiliAD.addElement(new Double(1));
	    else
	    		variabiliAD.addElement(new Double(0));
	    
		 //   Variabile 1 o 0: vale 1 se almeno un campo del gruppo e' valorizzato
	    if (sommaCampi("D05001","D05101","D05201","D05301","D05401") > 0)
	    		variabiliAD.addElement(new Double(1));
	    else
	    		variabiliAD.addElement(new Double(0));
	    
		 //   Variabile 1 o 0: vale 1 se almeno un campo del gruppo e' valorizzato
	    if (sommaCampi("D05501","D05601","D05701","D05801","D05901") > 0)
	    		variabiliAD.addElement(new Double(1));
	    else
	    		variabiliAD.addElement(new Double(0));
	    
		 //   Variabile 1 o 0: vale 1 se almeno un campo del gruppo e' valorizzato
	    if (sommaCampi("D06001","D06101","D06201","D06301") > 0)
	    		variabiliAD.addElement(new Double(1));
	    else
	    		variabiliAD.addElement(new Double(0));
	    
		 //   Variabile 1 o 0: vale 1 se almeno un campo del gruppo e' valorizzato
	    if (sommaCampi("D06401","D06501","D06601","D06701","D06801","D06901") > 0)
	    		variabiliAD.addElement(new Double(1));
	    else
	    		variabiliAD.addElement(new Double(0));
	    
		 //   Variabile 1 o 0: vale 1 se almeno un campo del gruppo e' valorizzato
	    if (sommaCampi("D07001","D07101","D07201","D07301","D07401") > 0)
	    		variabiliAD.addElement(new Double(1));
	    else
	    		variabiliAD.addElement(new Double(0));
		
		// Ultime variabili da aggiungere in input dal questionario
		variabiliAD.addElement(new Double(getDoubleValue("E02001")));
		variabiliAD.addElement(new Double(getDoubleValue("E02101")));
		
		// Always 27 elements, whatever the field values.
		return variabiliAD;
	}

	
	@Override
	public String[] getDescrizioniGruppiOmogenei() {
		// Eight descriptions; a new array is built on each call.
		return new String[]{
			"Produttori di infissi metallici con clientela costituita prevalentemente da imprese di costruzione",
			"Produttori di tende da sole e tende tecniche con clientela costituita prevalentemente da rivenditori",
			"Produttori di infissi metallici con clientela costituita prevalentemente da privati",
			"Produttori di tende da sole e tende tecniche con clientela costituita prevalentemente da privati",
			"Produttori di facciate continue ed infissi metallici",
			"Imprese specializzate nella produzione di porte e portoni in metallo",
			"Imprese specializzate nella produzione di avvolgibili e zanzariere",
			"Produttori di carpenteria metallica"
		};
	};
	
	
	
	@Override
	public Vector<Double> getRegressione() throws Exception{
		// Costs enter three times: capped at 200000, capped at 80000 and uncapped. With TOT_COSTI
		// 150000 the first two are 150000 and 80000. VBS_EURO is clamped below at 0, then raised
		// to at least 1000 before each power, so any value up to 1000 gives 1000^0.5 ≈ 31.62 for
		// the tenth term before month weighting. The ninth and eleventh terms also cap the base at
		// 420000 and 717000. The twelfth uses log10(VBS_EURO+10), so a value of 0 gives 1 times
		// the weighting times df2red.
		Vector<Double> variabiliReg = new Vector<Double>();
		
		// The instance is obtained for the month weighting, which also multiplies terms seven to
		// twelve.
		NumeroAddetti numeroAddetti=NumeroAddetti.getInstance(getPonderazioneMesi());
		
		// Differenziale comunale da sdcomp1
		double df2ret = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_SDCOMP1, "B00101", new String[] {"B00101"}, false), 4);
		
		// Differenziale comunale del reddito
		double df2red = CalcoliUtili.roundSas8(getSommaDifferenzialiComunali(SystemPath.FILE_DIFFERENZIALI_COMUNALE_REDDITO, "B00101", new String[] {"B00101"}, false), 4);
		
		// Ricavo il cluster territoriale del contribuente
		double[] TERPOND = getClustersTerritoriali(SystemPath.FILE_GENTR, new String[] {"B00101"}, false, false);
		// TERPOND is stored here, and n2 and n5 below are read from the same array.
		impostaTerrPonderata(TERPOND);
		
		// Numero di unita' locali compilate
		double n = getUnitaLocaliCompilate(new String[] {"B00101"});
		
		// Ricavo le variabili del cluster territoriale del contribuente
		double n2 = new Double(TERPOND[1]);
		// n2 and n5 are the second and fifth TERPOND entries, so the array needs at least five.
		// The sixth term scales costs by (n2+n5)/n; for example 0.3 and 0.2 over 2 compiled units
		// give 0.25.
		double n5 = new Double(TERPOND[4]);
		
		// Numero di soci e collaboratori
		double SOCI_COL_N = new Double(max(0,numeroAddetti.calcola(numeroAddetti.FORMULA_90,posizione))+numeroAddetti.calcola(numeroAddetti.FORMULA_89,posizione));
		
		// Totale costi dal questionario
		double TOT_COSTI=new Double(CalcoliUtili.getCvProdCondDeltaArt93(getPosizione())
									+CalcoliUtili.getCeServiziEuroMax(getPosizione())
									+CalcoliUtili.getCeSpsDipEuroAbbattimento(getPosizione())
									+CalcoliUtili.getAltsCanOmagLibEuro(getPosizione()));
							
		// Valore dei beni strumentali mobili
		double VBS_EURO=new Double(max(CalcoliUtili.getBeniStrumentaliMobili(getPosizione()),0));
		
		//Prima Variabile della Matrice di Regressione
		variabiliReg.add(new Double(min(TOT_COSTI,200000)));
		
		//Seconda Variabile della Matrice di Regressione
		variabiliReg.add(new Double(min(TOT_COSTI,80000)));
		
		//Terza Variabile della Matrice di Regressione
		variabiliReg.add(new Double(SOCI_COL_N));
		
		//Quarta Variabile della Matrice di Regressione
		variabiliReg.add(new Double(SOCI_COL_N*df2ret));
		
		//Quinta Variabile della Matrice di Regressione
		variabiliReg.add(new Double(TOT_COSTI));
		
		//Sesta Variabile della Matrice di Regressione
		variabiliReg.add(new Double(TOT_COSTI*((n2+n5)/n)));
		
		//Settima Variabile della Matrice di Regressione
		variabiliReg.add(new Double(Math.pow(max(VBS_EURO,1000),.3)*getPonderazioneMesi()));
		
		//Ottava Variabile della Matrice di Regressione
		variabiliReg.add(new Double(Math.pow(max(VBS_EURO,1000),.4)*getPonderazioneMesi()));
		
		//Nona Variabile della Matrice di Regressione
		variabiliReg.add(new Double(Math.pow(min(max(VBS_EURO,1000),420000),.5)*getPonderazioneMesi()));
		
		//Decima Variabile della Matrice di Regressione
		variabiliReg.add(new Double(Math.pow(max(VBS_EURO,1000),.5)*getPonderazioneMesi()));
		
		//Undicesima Variabile della Matrice di Regressione
		variabiliReg.add(new Double(Math.pow(min(max(VBS_EURO,1000),717000),.9)*getPonderazioneMesi()));
		
		//Dodicesima Variabile della Matrice di Regressione
		variabiliReg.add(new Double(log10(VBS_EURO+10)*getPonderazioneMesi()*df2red));
		
		// Twelve values, in the order of the labels above.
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
		protected TipologiaScorporo getTipologiaScorporo() {
			return TipologiaScorporo.SCORPORO_SOLO_REGRESSIONE;
		}
	
		@Override
		protected ISalvaCampiAggi getModuloSalvaCampiAggi() {
			return new SalvaCampiAggiSpecificaTecnicaAggi2010();
		}
	
		@Override
		protected IAggiCalcolabili getModuloAggiCalcolabili() {
			return new AggiCalcolabiliSpecificaTecnicaAggi2011();
		}
	
		@Override
		protected ICoefficienteScorporo getModuloCalcoloCoefficienteScorporo() {
			return new CoefficienteScorporoSpecificaTecnicaAggi2011(this);
		}
			
		@Override
		protected IMetodologiaScorporaValori getModuloMetodologiaScorporaValori() {
			return new MetodologiaScorporaValoriNoApprox();
		}
	
		// Nessun elenco di variabili di regressione da scorporare
		@Override
		protected int[] getElencoProgressiviVariabiliRegressioneDaScorporare() {
			return null;
		}

		@Override
		public CaricatoreVentili getModuloCaricatoreVentili() {
			return new CaricatoreVentiliDiretto(this);
		}

	}
